/*
 * Covers the sangam games and the tabs of the categories screen. Half and full sangam bets are
 * placed with typed or picked numbers, some across an activity recreation, and checked against the
 * stored bet lines. categories() launches the categories screen for market 1 straight from an
 * intent. openGame and jantari drive the second and third ViewPager pages. The last test opens the
 * chart screen and reads its declared results.
 */
package com.bridanix.markets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bridanix.Activity.ChartActivity;
import com.bridanix.Activity.GameCategoriesActivity;
import com.bridanix.Activity.ReplaceActivity;
import com.bridanix.AppTestCase;
import com.bridanix.R;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Half and full sangam, the open game and jantari tabs, and the market chart. */
public class SangamAndTabGamesTest extends AppTestCase {

    @Test
    public void halfSangamSendsTheDigitAndPanaOfTheChosenSession() {
        ReplaceActivity game = game("KALYAN", R.id.imgHalfSangam);
        View root = root(game);
        // With Close chosen, the close digit and the open pana are sent, joined as 5-128.
        click(root, R.id.radioBtnCloseHalfSangam);
        type(root, R.id.HalfSangamCloseDigite, "5");
        type(root, R.id.HalfSangmaOpenPana, "128");
        type(root, R.id.halfSangamClosePoints, "100");
        click(root, R.id.halfCloseSangamBtn);
        waitFor("the success card", () -> root.findViewById(R.id.successHalfSangamBat).getVisibility() == View.VISIBLE);
        assertEquals("5-128 100 1 Half Sangam Close\n", bets());
        // The 100 points come off the 25000 balance, leaving 24900.
        assertEquals(24900, wallet("1001"));
    }

    @Test
    public void fullSangamTakesTheMinimumAmount() {
        ReplaceActivity game = game("KALYAN", R.id.imgFullSangam);
        View root = root(game);
        // The open pana is chosen through the search picker, while the close pana is typed
        // straight into its field.
        pick(root, R.id.fullSangamOpenPana, "128");
        type(root, R.id.fullSangmaClosePana, "370");
        type(root, R.id.fullSangamPoints, "10");
        click(root, R.id.fullSangamBtn);
        waitFor("the success card", () -> root.findViewById(R.id.successFullSangamBat).getVisibility() == View.VISIBLE);
        assertEquals("128-370 10 1 Full Sangam FullSangamBatType\n", bets());
    }

    /** Picks the number from the list that the field's tap opens. */
    void pick(View root, int field, String number) {
        // Tapping the field opens a dialog, and that latest dialog's decor view is searched for
        // the list and the search box.
        click(root, field);
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        waitFor("the numbers", () -> rows(picker, R.id.searchListRecycler) > 0);
        type(picker, R.id.editSearch, number);
        // Typing the number filters the list. Fewer than ten rows shows the filter has run before
        // the matching row is tapped.
        waitFor("the search", () -> rows(picker, R.id.searchListRecycler) < 10);
        click(row(picker, R.id.searchListRecycler, R.id.numberBetting, number), R.id.selectLayout);
        // Selecting a row writes its number back into the field that opened the picker.
        assertEquals(number, text(root, field));
    }

    @Test
    public void halfSangamNumbersArePickedAndTheOpenButtonBetsTheOpenSide() {
        View root = root(game("KALYAN", R.id.imgHalfSangam));
        // No session radio is used here. Pressing the open button itself bets the open side with
        // digit 5 and close pana 128.
        pick(root, R.id.HalfSangamOpenDigite, "5");
        pick(root, R.id.HalfSangmaClosePana, "128");
        type(root, R.id.halfSangamOpenPoints, "100");
        click(root, R.id.halfSangamOpenBtn);
        waitFor("the success card", () -> root.findViewById(R.id.successHalfSangamBat).getVisibility() == View.VISIBLE);
        assertEquals("5-128 100 1 Half Sangam Open\n", bets());
    }

    @Test
    public void rotatedSangamGamesKeepWhatWasTypedAndBetIt() {
        GameCategoriesActivity categories = categories("KALYAN");
        ReplaceActivity half = game(categories, R.id.imgHalfSangam);
        type(root(half), R.id.HalfSangamOpenDigite, "5");
        type(root(half), R.id.HalfSangmaClosePana, "128");
        type(root(half), R.id.halfSangamOpenPoints, "100");
        // Values are typed on the first instance and the button is pressed on the recreated one,
        // so the stored bet shows they survived.
        View halfRoot = root(recreate(half));
        click(halfRoot, R.id.halfSangamOpenBtn);
        waitFor("the half sangam bet", () -> halfRoot.findViewById(R.id.successHalfSangamBat).getVisibility() == View.VISIBLE);

        ReplaceActivity full = game(categories, R.id.imgFullSangam);
        type(root(full), R.id.fullSangamOpenPana, "128");
        type(root(full), R.id.fullSangmaClosePana, "370");
        type(root(full), R.id.fullSangamPoints, "10");
        View fullRoot = root(recreate(full));
        click(fullRoot, R.id.fullSangamBtn);
        waitFor("the full sangam bet", () -> fullRoot.findViewById(R.id.successFullSangamBat).getVisibility() == View.VISIBLE);
        // Both bets are placed in this test, so the expected text holds the half sangam line and
        // then the full sangam line.
        assertEquals("5-128 100 1 Half Sangam Open\n128-370 10 1 Full Sangam FullSangamBatType\n", bets());
    }

    GameCategoriesActivity categories() {
        home();
        // The screen is launched from an intent carrying KALYAN's id, name, status and times, not
        // through a tap on the home grid.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameCategoriesActivity.class)
                .putExtra("marketId", "1").putExtra("marketName", "KALYAN").putExtra("marketStatus", "active")
                .putExtra("marketOpenTime", "11:59 PM").putExtra("marketCloseTime", "11:59 PM");
        GameCategoriesActivity categories = launch(GameCategoriesActivity.class, intent);
        waitForData();
        return categories;
    }

    @Test
    public void theCategoriesShowTheGamesOpenGameAndJantariTabs() {
        GameCategoriesActivity categories = categories();
        TabLayout tabs = categories.findViewById(R.id.tabLayout);
        // Three tabs are expected, the third being Jantari. Tapping the triple pana tile starts a
        // game with typeId 7 and the market's id and name.
        assertEquals(3, tabs.getTabCount());
        assertEquals("Jantari", tabs.getTabAt(2).getText().toString());
        click(root(categories), R.id.imgTriplePanna);
        Intent game = startedBy(categories);
        assertEquals("7", game.getStringExtra("typeId"));
        assertEquals("1", game.getStringExtra("marketId"));
        assertEquals("KALYAN", game.getStringExtra("marketName"));
    }

    /** The open game tab, with the numbers bet at 25 each. */
    View openGame(GameCategoriesActivity categories, String numbers) {
        ViewPager pager = categories.findViewById(R.id.viewPager);
        pager.setCurrentItem(1);
        idle();
        View page = pager.getChildAt(1);
        type(page, R.id.number_betting, numbers);
        type(page, R.id.number_amount, "25");
        click(page, R.id.openGameContinue);
        return page;
    }

    /** The jantari tab, with the amount typed at the number. */
    View jantari(GameCategoriesActivity categories, int number, String amount) {
        ((ViewPager) categories.findViewById(R.id.viewPager)).setCurrentItem(2);
        idle();
        // The grid's holder at position n gets the amount, and position n is bet as jodi n padded
        // to two digits. Number 7 is stored as 07.
        View page = root(categories).findViewById(R.id.countingRecycler).getRootView();
        RecyclerView grid = page.findViewById(R.id.countingRecycler);
        ((EditText) grid.findViewHolderForAdapterPosition(number).itemView.findViewById(R.id.jan_enumber)).setText(amount);
        return page;
    }

    @Test
    public void openGameTabBetsItsPairsAndTheToolbarShowsTheNewBalance() {
        GameCategoriesActivity categories = categories();
        View page = openGame(categories, "4590");
        // The open game page has no open or close radio group, and its bets are stored with a
        // blank session.
        assertNull(page.findViewById(R.id.radioGroupSinglePana));
        waitFor("the success card", () -> page.findViewById(R.id.open_game_success_layout).getVisibility() == View.VISIBLE);
        // 4590 splits into the pairs 45 and 90 at 25 each. The toolbar balance then falls by 50 to
        // 24950.
        assertEquals("45 25 1 Jodi \n90 25 1 Jodi \n", bets());
        waitFor("the new balance", () -> text(root(categories), R.id.wallet_balanceToolbar).equals("24950"));
    }

    @Test
    public void jantariBetsTheAmountOfEachNumberAndShowsTheTotal() {
        GameCategoriesActivity categories = categories();
        jantari(categories, 7, "20");
        View page = jantari(categories, 12, "30");
        // The total adds the cells: 20 plus 30 is 50.
        assertEquals("50", text(page, R.id.jan_total_amt));
        click(page, R.id.btn_continitue);
        waitFor("the success card", () -> page.findViewById(R.id.jantari_card_view_success).getVisibility() == View.VISIBLE);
        assertEquals("07 20 1 Jodi \n12 30 1 Jodi \n", bets());
    }

    @Test
    public void aRotatedCategoriesScreenKeepsItsMarketInEveryTab() {
        GameCategoriesActivity shown = categories();
        ((ViewPager) shown.findViewById(R.id.viewPager)).setCurrentItem(2);
        idle();
        // The screen is recreated while on the jantari tab. Both tabs and the game tile must still
        // use market 1 afterwards.
        GameCategoriesActivity categories = (GameCategoriesActivity) recreate(shown);
        View page = jantari(categories, 7, "20");
        click(page, R.id.btn_continitue);
        waitFor("the jantari bet", () -> page.findViewById(R.id.jantari_card_view_success).getVisibility() == View.VISIBLE);
        View open = openGame(categories, "45");
        waitFor("the open game bet", () -> open.findViewById(R.id.open_game_success_layout).getVisibility() == View.VISIBLE);
        assertEquals("07 20 1 Jodi \n45 25 1 Jodi \n", bets());
        ((ViewPager) categories.findViewById(R.id.viewPager)).setCurrentItem(0);
        idle();
        click(root(categories), R.id.imgTriplePanna);
        assertEquals("1", startedBy(categories).getStringExtra("marketId"));
    }

    @Test
    public void httpErrorsOnOpenGameAndJantariBetsTakeTheProgressDialogDown() throws Exception {
        GameCategoriesActivity categories = categories();
        failing("open_game_bet");
        failing("jantari_bet");
        openGame(categories, "45");
        waitForToast("Network Connection Failure");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Each failing endpoint must show its toast and close the progress dialog.
        click(jantari(categories, 7, "20"), R.id.btn_continitue);
        waitForToast("Connection Failure");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void theMarketChartListsTheDeclaredResults() {
        loggedIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChartActivity.class).putExtra("MarketId", "1");
        View root = root(launch(ChartActivity.class, intent));
        waitFor("the results", () -> rows(root, R.id.list_chart) == 2);
        View row = row(root, R.id.list_chart, R.id.winnigNumberRoulette, "128-10-370");
        // The matching row's date is expected to be yesterday's ISO date, worked out when the test
        // runs.
        assertEquals(java.time.LocalDate.now().minusDays(1).toString(), text(row, R.id.winnigDateRoulette));
    }
}
