/*
 * Tests the splash: it fetches the admin offer, waits out a delay, and then sends a visitor to
 * login and a stored member to the passcode screen, storing the referral id from an opening link.
 * idleFor advances the looper's clock, so the delay takes no real time, and further tests check
 * that a recreated or closed splash routes only once or not at all.
 */
package com.bridanix.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.bridanix.Activity.LoginActivity;
import com.bridanix.Activity.MainActivity;
import com.bridanix.Activity.PinLoginActivity;
import com.bridanix.AppTestCase;

import org.junit.Test;

import java.time.Duration;

public class StartTest extends AppTestCase {

    @Test
    public void splashSendsAVisitorToLoginAfterFetchingTheOffer() {
        MainActivity splash = launch(MainActivity.class);
        // offerCode is a static field, and WELCOME is the offer in the seed data.
        waitFor("the admin offer", () -> "WELCOME".equals(MainActivity.offerCode));
        // Five seconds of looper time let the splash's delayed routing run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(LoginActivity.class.getName(), startedBy(splash).getComponent().getClassName());
    }

    @Test
    public void aSplashRecreatedDuringTheDelayRoutesOnceAndAClosedOneNowhere() {
        // animations end at once, so the splash's does not run the delay out at launch
        ValueAnimator.setDurationScale(0);
        // The splash is recreated straight after launch, inside the delay, and the new instance is
        // the one checked.
        MainActivity splash = (MainActivity) recreate(launch(MainActivity.class));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(LoginActivity.class.getName(), startedBy(splash).getComponent().getClassName());
        // Robolectric's started-activity queue is empty after the first Intent is taken, so the
        // recreation led to one start and not one per instance.
        assertNull(shadowOf(splash).getNextStartedActivity());

        MainActivity closed = launch(MainActivity.class);
        // Destroyed before its delay runs out, so no Intent may follow.
        destroy(closed);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertNull(shadowOf(closed).getNextStartedActivity());
    }

    @Test
    public void splashSendsAStoredMemberToThePasscodeAndStoresALinksReferralId() {
        loggedIn();
        // The id after the * in the link, 1001, is expected under referid.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("http://127.0.0.1:8080/app?invite*1001"));
        MainActivity splash = launch(MainActivity.class, link);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(PinLoginActivity.class.getName(), startedBy(splash).getComponent().getClassName());
        assertEquals("1001", splash.getSharedPreferences("CustomerDetails", Context.MODE_PRIVATE).getString("referid", ""));
    }
}
