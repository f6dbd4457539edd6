/*
 * Drives the star line screens under Robolectric and checks both what they show and what the
 * server ends up holding. Most tests open a screen through the AppTestCase helpers and wait for
 * its rows or texts to appear. They then find a row by one of its texts before reading its other
 * fields. The bet tests share starLineGame, which opens the category screen straight from an
 * intent, taps one game tile and launches the screen that tile started. Wallet and bet assertions
 * read the server through wallet, bets and seeded.
 */
package com.bridanix.starline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bridanix.Activity.HomePageActivity;
import com.bridanix.Activity.ReplaceActivity;
import com.bridanix.Activity.StarLineCategoryActivity;
import com.bridanix.Activity.StarLineChartActivity;
import com.bridanix.Activity.StarLineMarketActivity;
import com.bridanix.Activity.StarLineRateActivity;
import com.bridanix.Activity.StarLineTransectionHistoryAcitvity;
import com.bridanix.Activity.StarLineWinningHistoryActivity;
import com.bridanix.AdapterClasses.StarLineMarketAdapter;
import com.bridanix.AppTestCase;
import com.bridanix.Mvvm.Models.StarLineMarketModel;
import com.bridanix.R;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.time.LocalDate;
import java.util.List;

public class StarLineTest extends AppTestCase {

    @Test
    public void slotsShowTheirStatusAndResultAndOnlyAnActiveOneOpens() {
        HomePageActivity home = home();
        // Tapping the home tile must start the market screen; launch is handed the intent home
        // started, so the market screen gets exactly what home sent.
        click(root(home), R.id.startLineLayout);
        StarLineMarketActivity market = launch(StarLineMarketActivity.class, startedBy(home));
        View root = root(market);
        // The list is filled only once the slots arrive, so the count is awaited rather than read
        // at once.
        waitFor("the slots", () -> rows(root, R.id.starLineMarketRecyclerView) == 3);
        waitFor("the balance", () -> text(root, R.id.wallet_balanceToolbar).equals("25000"));
        // The closed slot is picked by its declared result, a pana with its digit after the dash:
        // 5+5+5 is 15, whose last digit is 5.
        View closed = row(root, R.id.starLineMarketRecyclerView, R.id.starLineWinningNumber, "555-5");
        assertEquals("Closed", text(closed, R.id.starLineGameStatus));
        click(closed, R.id.startLineTopLayout);
        // A closed slot opens nothing; only the toast shows.
        waitForToast("Betting Open Coming Soon Please Wait");
        click(row(root, R.id.starLineMarketRecyclerView, R.id.starLineGameStatus, "Active"), R.id.startLineTopLayout);
        Intent category = startedBy(market);
        assertEquals(StarLineCategoryActivity.class.getName(), category.getComponent().getClassName());
        // The slot's time travels to the category screen as the bettingTimeStarLine extra, which
        // starLineGame sets by hand.
        assertEquals("11:59 PM", category.getStringExtra("bettingTimeStarLine"));

        // the countdowns stop with the screen
        View active = row(root, R.id.starLineMarketRecyclerView, R.id.starLineGameStatus, "Active");
        // The active row is looked up before destroy because it is read afterwards; after five
        // seconds of main looper time its timer text must be unchanged, which it would not be if a
        // countdown were still ticking.
        destroy(market);
        String left = text(active, R.id.timerRouletteMarket);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(left, text(active, R.id.timerRouletteMarket));
    }

    @Test
    public void aSlotShowsItsTimeAndItsCountdownAsHoursMinutesSecondsWhichGoOnWhenTheRowIsBoundAgain() {
        // A Duration of 90 minutes is expected on screen as 01 : 30 : 00; a tick may already have
        // passed when the text is read, so 01 : 29 : 59 is accepted too.
        StarLineMarketModel slot = new Gson().fromJson("{\"market_time\":\"09:00 PM\",\"active_status\":\"Active\",\"Duration\":90}", StarLineMarketModel.class);
        RecyclerView list = new RecyclerView(RuntimeEnvironment.getApplication());
        list.setLayoutManager(new androidx.recyclerview.widget.LinearLayoutManager(RuntimeEnvironment.getApplication()));
        list.setAdapter(new StarLineMarketAdapter(RuntimeEnvironment.getApplication(), List.of(slot), v -> { }));
        // With no item animator, a changed item is rebound without a second view kept for a change
        // animation, so child 0 is always the freshly bound row.
        list.setItemAnimator(null);
        // The list is never attached to a window, so it is measured and laid out by hand; layout
        // is what creates and binds the row.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        idle();
        assertEquals("09:00 PM", text(list.getChildAt(0), R.id.bettingTime));
        String shown = text(list.getChildAt(0), R.id.timerRouletteMarket);
        assertTrue(shown, shown.equals("01 : 30 : 00") || shown.equals("01 : 29 : 59"));

        // One minute of main looper time, then a rebind: the row must show 01 : 29 : 00 (or one
        // second less), so the countdown carries on from where it was instead of starting again
        // from 90 minutes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        list.getAdapter().notifyItemChanged(0);
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        idle();
        String later = text(list.getChildAt(0), R.id.timerRouletteMarket);
        assertTrue(later, later.equals("01 : 29 : 00") || later.equals("01 : 28 : 59"));
    }

    /**
     * Opens the game screen for a slot time and a game tile; home() is called only for what it
     * sets up, and its activity is not used.
     */
    ReplaceActivity starLineGame(String slot, int tile) {
        home();
        // Both extras are set as the market screen would send them; the status is always Active,
        // even for the closed slot test.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StarLineCategoryActivity.class)
                .putExtra("bettingTimeStarLine", slot).putExtra("statusStarLine", "Active");
        StarLineCategoryActivity category = launch(StarLineCategoryActivity.class, intent);
        click(root(category), tile);
        ReplaceActivity game = launch(ReplaceActivity.class, startedBy(category));
        // The game screen's data must be in before the caller types into it.
        waitForData();
        return game;
    }

    @Test
    public void aStarLineBetIsSentOnceWithItsGameAndSlot() {
        View root = root(starLineGame("11:59 PM", R.id.imgstarLineSinglePana));
        // 137 has three different digits, so it is a Single Pana, the game of the tile picked for
        // this test.
        type(root, R.id.number_betting, "137");
        type(root, R.id.number_amount, "10");
        click(root, R.id.openGameContinue);
        waitFor("the success card", () -> root.findViewById(R.id.open_game_success_layout).getVisibility() == View.VISIBLE);
        idle();
        // bets() must hold only the bet just placed, once, with its number, amount, slot and game;
        // a second send would add a second line.
        assertEquals("137 10 11:59 PM Single Pana \n", bets());
        // 25000 less the 10 points staked.
        assertEquals(24990, wallet("1001"));
    }

    @Test
    public void aClosedSlotTakesNoBet() {
        // The 10:00 AM slot is expected to be closed; the bet is typed and sent as usual.
        View root = root(starLineGame("10:00 AM", R.id.imgstarLineSingelDigite));
        type(root, R.id.number_betting, "5");
        type(root, R.id.number_amount, "10");
        click(root, R.id.openGameContinue);
        waitForToast("No Bet");
        // The number of bets is still what was seeded, so nothing was stored.
        assertEquals(seeded, api.bets.size());
    }

    @Test
    public void chartListsEachDaysDeclaredPanasAndDigits() {
        loggedIn();
        View root = root(launch(StarLineChartActivity.class));
        waitFor("the chart", () -> rows(root, R.id.listTimeCartStarLine) == 2);
        // Rows are found by ISO date, and each row keeps each slot's pana and digit in numbered
        // columns: today's 555 (digit 5) is in the first, yesterday's 240 (2+4+0 = 6) in the
        // second.
        View today = row(root, R.id.listTimeCartStarLine, R.id.date, LocalDate.now().toString());
        assertEquals("555", text(today, R.id.txt1));
        assertEquals("5", text(today, R.id.text1));
        View yesterday = row(root, R.id.listTimeCartStarLine, R.id.date, LocalDate.now().minusDays(1).toString());
        assertEquals("240", text(yesterday, R.id.txt2));
        assertEquals("6", text(yesterday, R.id.text2));
    }

    @Test
    public void transactionHistoryListsTheMembersStarLineBets() {
        loggedIn();
        View root = root(launch(StarLineTransectionHistoryAcitvity.class));
        waitFor("the bets", () -> rows(root, R.id.list_chart) == 1);
        View row = row(root, R.id.list_chart, R.id.star_history_bat_number, "240");
        // The title joins the game name with the slot time.
        assertEquals("Single Pana 11:00 AM", text(row, R.id.star_transection_title));
    }

    @Test
    public void winningHistoryListsTheStarLineWins() {
        loggedIn();
        View root = root(launch(StarLineWinningHistoryActivity.class));
        waitFor("the wins", () -> rows(root, R.id.list_chart) == 1);
        assertEquals("1400", text(row(root, R.id.list_chart, R.id.history_bat_number, "240"), R.id.history_bat_amount));
    }

    @Test
    public void ratesListTheStarLineGames() {
        loggedIn();
        View root = root(launch(StarLineRateActivity.class));
        // Four rows, one for each star line game.
        waitFor("the rates", () -> rows(root, R.id.list_chart) == 4);
        assertEquals("10 ka 1400", text(row(root, R.id.list_chart, R.id.gameName, "Single Pana"), R.id.gameRate));
    }
}
