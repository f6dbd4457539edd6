/*
 * Tests the Gali Deshawar screens reached from the home page: the market list and its rate, a
 * market's chart and games, a Jodi bet, a refresh that returns no markets, and the bid and winning
 * histories of a member with and without such bets. Bets are checked through bets(), which lists
 * only those the server received in this test.
 */
package com.bridanix.gali;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bridanix.Activity.ChartActivity;
import com.bridanix.Activity.GaliDeshawarBidHistoryActivity;
import com.bridanix.Activity.GaliDeshawarWinningHistoryActivity;
import com.bridanix.Activity.GameCategoriesActivity;
import com.bridanix.Activity.HomePageActivity;
import com.bridanix.Activity.PlayGaliDeshawarActivity;
import com.bridanix.Activity.ReplaceActivity;
import com.bridanix.AppTestCase;
import com.bridanix.R;
import com.google.gson.JsonArray;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

public class GaliDeshawarTest extends AppTestCase {

    @Test
    public void marketListWithItsRateOpensAMarketWhoseBetsWork() {
        HomePageActivity home = home();
        click(root(home), R.id.roulatteGame);
        // The Intent this click starts is launched as PlayGaliDeshawarActivity.
        PlayGaliDeshawarActivity gali = launch(PlayGaliDeshawarActivity.class, startedBy(home));
        View root = root(gali);
        // The seed data gives two markets, GALI and DESHAWAR.
        waitFor("the markets", () -> rows(root, R.id.recycleViewGaliDwshawar) == 2);
        assertEquals("Gali Deshawar rate: 10 points pay 900", text(root, R.id.txt_delhirate));

        click(row(root, R.id.recycleViewGaliDwshawar, R.id.market_name, "DESHAWAR"), R.id.game_list_linear_layout);
        // The DESHAWAR tap is checked by its 500 ms vibration. The next startedBy must still give
        // GALI's chart Intent, so that tap queued no Intent before it.
        assertEquals(500, shadowOf((Vibrator) gali.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
        View market = row(root, R.id.recycleViewGaliDwshawar, R.id.market_name, "GALI");
        click(market, R.id.img_graph);
        // The chart Intent carries market id 11 under the extra MarketId, with a capital M.
        assertEquals("11", startedBy(gali).getStringExtra("MarketId"));
        click(market, R.id.game_list_linear_layout);
        GameCategoriesActivity categories = launch(GameCategoriesActivity.class, startedBy(gali));
        // The Jodi tile, so the bet below is recorded with game Jodi.
        click(root(categories), R.id.imgJodiDigit);
        ReplaceActivity game = launch(ReplaceActivity.class, startedBy(categories));
        waitForData();
        View bet = root(game);
        type(bet, R.id.number_betting, "27");
        type(bet, R.id.number_amount, "10");
        click(bet, R.id.openGameContinue);
        waitFor("the success card", () -> bet.findViewById(R.id.open_game_success_layout).getVisibility() == View.VISIBLE);
        // Number 27, amount 10, market_id 11, game Jodi and an empty bet_type, which leaves a
        // space before the newline.
        assertEquals("27 10 11 Jodi \n", bets());
    }

    @Test
    public void aRefreshThatFindsNoMarketsLeavesTheShownRowsWorking() throws Exception {
        HomePageActivity home = home();
        click(root(home), R.id.roulatteGame);
        PlayGaliDeshawarActivity gali = launch(PlayGaliDeshawarActivity.class, startedBy(home));
        View root = root(gali);
        waitFor("the markets", () -> rows(root, R.id.recycleViewGaliDwshawar) == 2);
        View market = row(root, R.id.recycleViewGaliDwshawar, R.id.market_name, "GALI");
        // The server is replaced by one whose gali_markets list is empty, so the refresh finds no
        // markets while the rows bound earlier stay on screen.
        api.stop();
        api = withData(data -> data.add("gali_markets", new JsonArray()));
        // SwipeRefreshLayout keeps its listener in the private mListener field, and calling
        // onRefresh directly runs a refresh without a swipe gesture.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(root.findViewById(R.id.swipeRefreshLayout))).onRefresh();
        // The progress dialog closing marks the empty reply as handled.
        waitFor("the empty reply", () -> !ShadowDialog.getLatestDialog().isShowing());
        click(market, R.id.game_list_linear_layout);
        // The row taken before the refresh must still open market 11, here under marketId with a
        // lower-case m, unlike the chart's MarketId.
        assertEquals("11", startedBy(gali).getStringExtra("marketId"));
    }

    @Test
    public void bidHistoryListsTheMembersGaliBets() {
        loggedIn();
        View root = root(launch(GaliDeshawarBidHistoryActivity.class));
        // The seed member has one Gali bet, number 45 for 10 points.
        waitFor("the bets", () -> rows(root, R.id.list_chart) == 1);
        View row = row(root, R.id.list_chart, R.id.history_bat_number, "45");
        assertEquals("GALI Jodi", text(row, R.id.transection_title));
        assertEquals("10", text(row, R.id.history_bat_amount));
    }

    @Test
    public void winningHistoryListsTheBetsThatMatchTheResults() {
        loggedIn();
        View root = root(launch(GaliDeshawarWinningHistoryActivity.class));
        waitFor("the wins", () -> rows(root, R.id.list_chart) == 1);
        View row = row(root, R.id.list_chart, R.id.history_bat_number, "45");
        assertEquals("Won GALI Jodi", text(row, R.id.transection_title));
        // 900 is the payout for the 10-point bet at the rate shown on the list screen, 900 for
        // every 10 points.
        assertEquals("900", text(row, R.id.history_bat_amount));
    }

    @Test
    public void aMemberWithoutGaliBetsSeesEmptyHistories() {
        // Member 1003 has no Gali bets in the seed data, so both screens show the empty text and
        // no rows.
        loggedIn("1003");
        // Both history screens use the list_chart and noListText ids, so one loop checks each of
        // them.
        for (Class<? extends android.app.Activity> screen : java.util.List.of(GaliDeshawarBidHistoryActivity.class, GaliDeshawarWinningHistoryActivity.class)) {
            View root = root(launch(screen));
            waitFor("the empty list", () -> root.findViewById(R.id.noListText).getVisibility() == View.VISIBLE);
            assertEquals(0, rows(root, R.id.list_chart));
        }
    }
}
