/*
 * Checks the home page for the default member and for a pending one. It covers the header and
 * toolbar values and the market grid with what tapping its rows does. It also covers the offer
 * marquee and the admin numbers in the call dialog. Last come the tiles and toolbar icons, which
 * either start another activity or put a fragment into the home screen. Each test builds its own
 * home screen and reads started intents from it.
 */
package com.bridanix.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;
import android.view.View;

import com.bridanix.Activity.ChartActivity;
import com.bridanix.Activity.GameCategoriesActivity;
import com.bridanix.Activity.HomePageActivity;
import com.bridanix.Activity.NotificationActivity;
import com.bridanix.Activity.PlayGaliDeshawarActivity;
import com.bridanix.Activity.SpinnerGameActivity;
import com.bridanix.Activity.StarLineMarketActivity;
import com.bridanix.AppTestCase;
import com.bridanix.NavigationPackage.AddFundsFragment;
import com.bridanix.NavigationPackage.HowToPlayFragment;
import com.bridanix.NavigationPackage.WithdrawPointsFragment;
import com.bridanix.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class HomePageTest extends AppTestCase {

    @Test
    public void homeShowsTheMembersNameMobileAndBalance() {
        HomePageActivity home = home();
        View root = root(home);
        // The header name and toolbar balance are both filled by later loads, so the wait holds
        // until both show. The mobile number and header wallet are then read directly.
        waitFor("the header", () -> text(root, R.id.userNameHeader).equals("Ravi Kumar") && text(root, R.id.wallet_balanceToolbar).equals("25000"));
        assertEquals("9876543210", text(root, R.id.headerMemberMobileNumber));
        assertEquals("25000", text(root, R.id.walletAmountHeader));
    }

    @Test
    public void marketGridOpensAnOpenMarketShakesAClosedOneAndOpensTheChart() {
        HomePageActivity home = home();
        View root = root(home);
        // Rows are looked up by their market_name text, not by position, so the checks below do
        // not depend on the grid's order.
        waitFor("the markets", () -> rows(root, R.id.marketListRecycler) == 4);
        View kalyan = row(root, R.id.marketListRecycler, R.id.market_name, "KALYAN");
        assertEquals("11:59 PM", text(kalyan, R.id.market_open_time));
        // KALYAN is the open market here. Its status reads as running, and tapping it starts the
        // categories screen with its id and open time as extras.
        assertEquals("Betting is Running", text(kalyan, R.id.market_betting_status_title));
        click(kalyan, R.id.game_list_linear_layout);
        Intent categories = startedBy(home);
        assertEquals(GameCategoriesActivity.class.getName(), categories.getComponent().getClassName());
        assertEquals("1", categories.getStringExtra("marketId"));
        assertEquals("11:59 PM", categories.getStringExtra("marketOpenTime"));

        click(row(root, R.id.marketListRecycler, R.id.market_name, "MAIN BAZAR"), R.id.game_list_linear_layout);
        // The tap on MAIN BAZAR is checked only through the vibrator shadow, which records a 500
        // ms vibration.
        assertEquals(500, shadowOf((Vibrator) home.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());

        click(kalyan, R.id.img_graph);
        Intent chart = startedBy(home);
        assertEquals(ChartActivity.class.getName(), chart.getComponent().getClassName());
        assertEquals("1", chart.getStringExtra("MarketId"));
    }

    @Test
    public void offersMarqueeAndTheAdminsNumbersInTheCallDialog() {
        HomePageActivity home = home();
        View root = root(home);
        waitFor("the offer", () -> text(root, R.id.ti).equals("Add 1000 points and play all markets - results every day"));
        assertEquals("9000000001", text(root, R.id.dailNumber));
        assertEquals("9000000002", text(root, R.id.chatWhatsappNumber));
        click(root, R.id.dailPhoneNumberLinearLayout);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.CallLiner).performClick();
        Intent dial = startedBy(home);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:9000000001", dial.getDataString());
    }

    @Test
    public void tilesAndToolbarIconsOpenTheirScreens() {
        HomePageActivity home = home();
        View root = root(home);
        // The two arrays are parallel: tile i must start screens[i]. A new tile needs its activity
        // at the same index.
        int[] tiles = {R.id.roulatteGame, R.id.startLineLayout, R.id.notification_icon, R.id.roulatteGameIcon};
        Class<?>[] screens = {PlayGaliDeshawarActivity.class, StarLineMarketActivity.class, NotificationActivity.class, SpinnerGameActivity.class};
        for (int i = 0; i < tiles.length; i++) {
            click(root, tiles[i]);
            assertEquals(screens[i].getName(), startedBy(home).getComponent().getClassName());
        }
        click(root, R.id.addpointsLinearLayout);
        // Fragment transactions run on the main looper, so it is idled before the current fragment
        // is read, and again after back so the next click hits the restored screen.
        idle();
        assertTrue(shown(home) instanceof AddFundsFragment);
        home.onBackPressed();
        idle();
        click(root(home), R.id.withdraw);
        idle();
        assertTrue(shown(home) instanceof WithdrawPointsFragment);
        home.onBackPressed();
        idle();
        click(root(home), R.id.nav_howToPlay);
        idle();
        assertTrue(shown(home) instanceof HowToPlayFragment);
    }

    @Test
    public void aPendingMemberSeesNoMarketsButTheWaitingText() {
        // Member 1003 is the pending member. The market section is hidden as soon as the screen is
        // built, while the waiting text arrives with a later load.
        HomePageActivity home = home("1003");
        View root = root(home);
        assertEquals(View.GONE, root.findViewById(R.id.front_market).getVisibility());
        assertEquals(View.VISIBLE, root.findViewById(R.id.paddingUserText).getVisibility());
        waitFor("the pending text", () -> text(root, R.id.paddingUserText).equals("Your account is waiting for the admin's approval."));
    }
}
