/*
 * Tests registration in ReplaceActivity opened with typeId 1. The form is filled, an OTP is sent
 * and checked, and the server creates a member carrying the stored referral id. Other tests cover
 * a number already registered, a short or wrong OTP, and leaving the screen while the check is
 * still in flight.
 */
package com.bridanix.account;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.bridanix.Activity.HomePageActivity;
import com.bridanix.Activity.ReplaceActivity;
import com.bridanix.AppTestCase;
import com.bridanix.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class RegistrationTest extends AppTestCase {

    /**
     * Fills every field except the OTP, and only the mobile number changes, so each test can pick
     * a number that is new or already registered.
     */
    ReplaceActivity open(String mobile) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReplaceActivity.class).putExtra("typeId", "1");
        ReplaceActivity screen = launch(ReplaceActivity.class, intent);
        View root = root(screen);
        type(root, R.id.nameRegistration, "Meena Devi");
        type(root, R.id.phone_num_registration, mobile);
        type(root, R.id.pass_registration, "meena123");
        type(root, R.id.passcode_registration, "5678");
        type(root, R.id.emailRegistration, "meena@example.com");
        return screen;
    }

    @Test
    public void registrationWithTheOtpAndTheStoredReferralOpensHome() {
        // The referral id is stored before the screen opens, as the splash does from an invite
        // link, and the new member's refer_id must carry it.
        RuntimeEnvironment.getApplication().getSharedPreferences("CustomerDetails", Context.MODE_PRIVATE).edit().putString("referid", "1001").commit();
        ReplaceActivity screen = open("9000011111");
        View root = root(screen);
        click(root, R.id.sendOtpRegistration);
        waitFor("the OTP panel", () -> root.findViewById(R.id.layoutOPT).getVisibility() == View.VISIBLE);
        // api.otpFor is read after the resend, so it gives the last code the server holds for the
        // number.
        click(root, R.id.resendOtpRegistration);
        waitForToast("Otp Resend Successfully");
        type(root, R.id.registerPinOtp, api.otpFor("9000011111"));
        click(root, R.id.verifyotpRegistration);
        assertEquals(HomePageActivity.class.getName(), startedBy(screen).getComponent().getClassName());
        // The id is read from the app's preferences and then looked up on the server, so the
        // stored id must be the one the server created.
        String memberId = screen.getSharedPreferences("CustomerDetails", Context.MODE_PRIVATE).getString("CustomerId", "");
        assertEquals("Meena Devi", api.member("member_id", memberId).get("name").getAsString());
        assertEquals("1001", api.member("member_id", memberId).get("refer_id").getAsString());
    }

    @Test
    public void registrationRefusesARegisteredNumberAndAWrongOtp() {
        View root = root(open("9876543210"));
        click(root, R.id.sendOtpRegistration);
        waitForToast("Mobile Number All Ready Register");
        type(root, R.id.phone_num_registration, "9000022222");
        click(root, R.id.sendOtpRegistration);
        waitFor("the OTP panel", () -> root.findViewById(R.id.layoutOPT).getVisibility() == View.VISIBLE);
        // Two digits is too short, and this case is refused apart from the wrong full-length code
        // below.
        type(root, R.id.registerPinOtp, "12");
        click(root, R.id.verifyotpRegistration);
        waitForToast("Enter Valid Otp");
        // 0000, or 1111 when the real code is 0000, so the code never matches.
        String wrong = api.otpFor("9000022222").equals("0000") ? "1111" : "0000";
        type(root, R.id.registerPinOtp, wrong);
        click(root, R.id.verifyotpRegistration);
        waitForToast("Otp Incorrect");
    }

    @Test
    public void registrationLeftBeforeTheOtpCheckAnswersDoesNotCrash() {
        ReplaceActivity screen = open("9000033333");
        View root = root(screen);
        click(root, R.id.sendOtpRegistration);
        waitFor("the OTP panel", () -> root.findViewById(R.id.layoutOPT).getVisibility() == View.VISIBLE);
        type(root, R.id.registerPinOtp, api.otpFor("9000033333"));
        // performClick is called directly instead of click(), so the looper does not run and the
        // check's reply is still pending when the fragment is removed.
        root.findViewById(R.id.verifyotpRegistration).performClick();
        // The fragment is removed at once, and the two idles then deliver the reply to a fragment
        // that is gone. The test passes if nothing throws.
        leave(screen.getSupportFragmentManager().findFragmentById(R.id.replaceMainActivity));
        idle();
        idle();
    }
}
