/*
 * Opens drawer items on the home page and checks what each one does. The change-password form
 * checks the confirmation, then the old password, and then stores the new one on the test API.
 * Logout clears the stored customer id and starts login. Invite, how-to-play and rate-app start
 * share or view intents. Intents are read from what the home activity started, not from a launched
 * screen.
 */
package com.bridanix.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.bridanix.Activity.HomePageActivity;
import com.bridanix.Activity.LoginActivity;
import com.bridanix.AppTestCase;
import com.bridanix.NavigationPackage.ChangePasswordFragment;
import com.bridanix.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class DrawerTest extends AppTestCase {

    @Test
    public void changePasswordChecksTheOldOneAndTheConfirmation() {
        HomePageActivity home = home();
        drawer(home, R.id.nav_changePassword);
        assertTrue(shown(home) instanceof ChangePasswordFragment);
        View root = root(home);
        type(root, R.id.edt_OldPassword, "wrong");
        type(root, R.id.edt_NewPassword, "next123");
        type(root, R.id.edt_ConfirmNewPassword, "other123");
        // The submit button of this form has the id btnAddPoints. The confirmation differs from
        // the new password, so this attempt fails on the match check before the old password is
        // looked at.
        click(root, R.id.btnAddPoints);
        waitForToast("Both password can't match");
        // Clearing the toast record lets the next wait see a new toast with the same text, not the
        // one already shown.
        ShadowToast.reset();
        // This differs from next123 only in case, so the match check must be case sensitive.
        type(root, R.id.edt_ConfirmNewPassword, "Next123");
        click(root, R.id.btnAddPoints);
        waitForToast("Both password can't match");
        type(root, R.id.edt_ConfirmNewPassword, "next123");
        click(root, R.id.btnAddPoints);
        // With the new fields now matching, the form goes on to the old password, which the API
        // refuses.
        waitForToast("Old Password is Wrong");
        type(root, R.id.edt_OldPassword, "ravi123");
        click(root, R.id.btnAddPoints);
        waitForToast("Password change successfully");
        // The member record on the API is read so the change is proved on the server side and not
        // only by the toast.
        assertEquals("next123", api.member("member_id", "1001").get("password").getAsString());
    }

    @Test
    public void aPasswordChangeLeftBeforeItsReplyStillChangesItWithoutACrash() {
        HomePageActivity home = home();
        drawer(home, R.id.nav_changePassword);
        View root = root(home);
        type(root, R.id.edt_OldPassword, "ravi123");
        type(root, R.id.edt_NewPassword, "next123");
        type(root, R.id.edt_ConfirmNewPassword, "next123");
        // The tap is made and the fragment left at once, so the reply arrives after the fragment
        // is gone. The test passes if the password still changes and the final idle throws
        // nothing.
        root.findViewById(R.id.btnAddPoints).performClick();
        leave(shown(home));
        waitFor("the change", () -> api.member("member_id", "1001").get("password").getAsString().equals("next123"));
        idle();
    }

    @Test
    public void logoutClearsTheMemberAndOpensLogin() {
        HomePageActivity home = home();
        drawer(home, R.id.nav_logout);
        assertEquals(LoginActivity.class.getName(), startedBy(home).getComponent().getClassName());
        assertEquals("", home.getSharedPreferences("CustomerDetails", Context.MODE_PRIVATE).getString("CustomerId", ""));
    }

    @Test
    public void inviteSharesTheMembersLink() {
        HomePageActivity home = home();
        drawer(home, R.id.nav_Refer);
        Intent share = startedBy(home);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("http://127.0.0.1:8080/app?invite*1001", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void howToPlayShowsAndOpensTheLink() {
        HomePageActivity home = home();
        drawer(home, R.id.nav_howToPlay);
        View root = root(home);
        waitFor("the link", () -> text(root, R.id.youtube_link).equals("https://www.youtube.com/watch?v=how-to-play"));
        click(root, R.id.youtube_link);
        Intent view = startedBy(home);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://www.youtube.com/watch?v=how-to-play", view.getDataString());
    }

    @Test
    public void rateAppOpensTheAppsUrl() {
        HomePageActivity home = home();
        drawer(home, R.id.nav_RateApp);
        Intent view = startedBy(home);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://127.0.0.1:8080/app", view.getDataString());
    }
}
