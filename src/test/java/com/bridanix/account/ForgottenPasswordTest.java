/*
 * Tests the OTP reset of the password and of the passcode through their screens. A code is sent,
 * the real code is read from the server, and the new value is then used to log in. A shared helper
 * fills the form for both flows, and a last test covers an unknown number and a wrong code.
 */
package com.bridanix.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.bridanix.Activity.ForgatePasscodeActivity;
import com.bridanix.Activity.HomePageActivity;
import com.bridanix.Activity.LoginActivity;
import com.bridanix.Activity.PinLoginActivity;
import com.bridanix.Activity.ReplaceActivity;
import com.bridanix.AppTestCase;
import com.bridanix.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class ForgottenPasswordTest extends AppTestCase {

    /**
     * Both new-value fields get the same text, so one helper serves either form. The wait for the
     * OTP panel makes sure the send reply arrived before the code is typed, and the code is taken
     * from the server's record for the number.
     */
    void resetWithOtp(View root, String newValue) {
        type(root, R.id.edit_mobile, "9876543210");
        click(root, R.id.sendOtp);
        waitFor("the OTP panel", () -> root.findViewById(R.id.layoutOPT).getVisibility() == View.VISIBLE);
        type(root, R.id.edit_OTP, api.otpFor("9876543210"));
        type(root, R.id.edit_Password, newValue);
        type(root, R.id.edit_passcode, newValue);
        click(root, R.id.forgatePassEdit);
    }

    @Test
    public void aNewPasswordSetWithTheOtpLogsIn() {
        // With typeId 2, ReplaceActivity shows the password reset form used here.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReplaceActivity.class).putExtra("typeId", "2");
        ReplaceActivity screen = launch(ReplaceActivity.class, intent);
        resetWithOtp(root(screen), "fresh123");
        waitForToast("Password Changed Successfully");
        // isFinishing shows that the screen closed itself after the success.
        assertTrue(screen.isFinishing());

        LoginActivity login = launch(LoginActivity.class);
        type(root(login), R.id.phone_num_login, "9876543210");
        type(root(login), R.id.password_login, "fresh123");
        click(root(login), R.id.loginBtn);
        assertEquals(HomePageActivity.class.getName(), startedBy(login).getComponent().getClassName());
    }

    @Test
    public void aNewPasscodeSetWithTheOtpOpensHome() {
        ForgatePasscodeActivity screen = launch(ForgatePasscodeActivity.class);
        resetWithOtp(root(screen), "2468");
        waitForToast("Passcode Changed Successfully");
        assertTrue(screen.isFinishing());

        loggedIn();
        PinLoginActivity pin = launch(PinLoginActivity.class);
        // Keys 2, 4, 6 and 8 enter the passcode 2468 that was just set.
        for (int id : new int[]{R.id.button2, R.id.button4, R.id.button6, R.id.button8}) {
            click(root(pin), id);
        }
        assertEquals(HomePageActivity.class.getName(), startedBy(pin).getComponent().getClassName());
    }

    @Test
    public void anUnregisteredMobileOrAWrongOtpIsRefused() {
        ForgatePasscodeActivity screen = launch(ForgatePasscodeActivity.class);
        View root = root(screen);
        type(root, R.id.edit_mobile, "9000099999");
        click(root, R.id.sendOtp);
        waitForToast("Mobile Number Not Registered");
        type(root, R.id.edit_mobile, "9876543210");
        click(root, R.id.sendOtp);
        waitFor("the OTP panel", () -> root.findViewById(R.id.layoutOPT).getVisibility() == View.VISIBLE);
        // Picks a code that cannot match the real OTP: 0000, or 1111 when the real code is 0000.
        type(root, R.id.edit_OTP, api.otpFor("9876543210").equals("0000") ? "1111" : "0000");
        type(root, R.id.edit_passcode, "2468");
        click(root, R.id.forgatePassEdit);
        waitForToast("Otp Incorrect");
    }
}
