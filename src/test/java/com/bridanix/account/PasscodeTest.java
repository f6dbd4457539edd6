/*
 * Tests the four-digit passcode screen for a logged-in member: the right keys open the home page,
 * a wrong passcode is refused and going back to login forgets the member, and an HTTP failure
 * still takes the progress dialog down.
 */
package com.bridanix.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.view.View;

import com.bridanix.Activity.HomePageActivity;
import com.bridanix.Activity.LoginActivity;
import com.bridanix.Activity.PinLoginActivity;
import com.bridanix.AppTestCase;
import com.bridanix.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class PasscodeTest extends AppTestCase {

    /**
     * Each key is clicked and the looper idled in turn, as separate taps would be.
     */
    void press(View root, int... keys) {
        for (int key : keys) {
            click(root, key);
        }
    }

    @Test
    public void theRightPasscodeOpensHome() {
        loggedIn();
        PinLoginActivity pin = launch(PinLoginActivity.class);
        press(root(pin), R.id.button1, R.id.button2, R.id.button3, R.id.button4);
        assertEquals(HomePageActivity.class.getName(), startedBy(pin).getComponent().getClassName());
    }

    @Test
    public void aWrongPasscodeIsRefusedAndBackToLoginClearsTheMember() {
        loggedIn();
        PinLoginActivity pin = launch(PinLoginActivity.class);
        View root = root(pin);
        // The back key is mixed into the entry. Whatever it erases, only 9s remain, and they
        // cannot match the seed passcode 1234.
        press(root, R.id.button9, R.id.button9, R.id.btn_bakcpress, R.id.button9, R.id.button9, R.id.button9);
        waitForToast("Enter Valid Passcode");
        click(root, R.id.txtBackLogin);
        assertEquals(LoginActivity.class.getName(), startedBy(pin).getComponent().getClassName());
        // Going back to login must also clear the stored member id.
        assertEquals("", pin.getSharedPreferences("CustomerDetails", Context.MODE_PRIVATE).getString("CustomerId", ""));
    }

    @Test
    public void anHttpErrorTakesTheProgressDialogDownWithAMessage() throws Exception {
        // Set before launch, so the passcode request meets the 404 from its first call.
        failing("passcode");
        loggedIn();
        PinLoginActivity pin = launch(PinLoginActivity.class);
        press(root(pin), R.id.button1, R.id.button2, R.id.button3, R.id.button4);
        waitForToast("Network Connection Failure");
        // The latest dialog is the progress dialog shown for the request, and it must have been
        // dismissed.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
