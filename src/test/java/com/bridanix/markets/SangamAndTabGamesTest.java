package com.bridanix.markets;

import static org.junit.Assert.assertEquals;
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

/** Half and full sangam, the open game and jantari tabs, and the market chart. */
public class SangamAndTabGamesTest extends AppTestCase {

    @Test
    public void halfSangamSendsTheDigitAndPanaOfTheChosenSession() {
        ReplaceActivity game = game("KALYAN", R.id.imgHalfSangam);
        View root = root(game);
        click(root, R.id.radioBtnCloseHalfSangam);
        type(root, R.id.HalfSangamCloseDigite, "5");
        type(root, R.id.HalfSangmaOpenPana, "128");
        type(root, R.id.halfSangamClosePoints, "100");
        click(root, R.id.halfCloseSangamBtn);
        waitFor("the success card", () -> root.findViewById(R.id.successHalfSangamBat).getVisibility() == View.VISIBLE);
        assertEquals("5-128 100 1 Half Sangam Close\n", bets());
        assertEquals(24900, wallet("1001"));
    }

    @Test
    public void fullSangamTakesTheMinimumAmount() {
        ReplaceActivity game = game("KALYAN", R.id.imgFullSangam);
        View root = root(game);
        type(root, R.id.fullSangamOpenPana, "128");
        type(root, R.id.fullSangmaClosePana, "370");
        type(root, R.id.fullSangamPoints, "10");
        click(root, R.id.fullSangamBtn);
        waitFor("the success card", () -> root.findViewById(R.id.successFullSangamBat).getVisibility() == View.VISIBLE);
        assertEquals("128-370 10 1 Full Sangam FullSangamBatType\n", bets());
    }

    GameCategoriesActivity categories() {
        home();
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
        assertEquals(3, tabs.getTabCount());
        assertEquals("Jantari", tabs.getTabAt(2).getText().toString());
        click(root(categories), R.id.imgTriplePanna);
        Intent game = startedBy(categories);
        assertEquals("7", game.getStringExtra("typeId"));
        assertEquals("1", game.getStringExtra("marketId"));
        assertEquals("KALYAN", game.getStringExtra("marketName"));
    }

    @Test
    public void openGameTabBetsItsPairsAndTheToolbarShowsTheNewBalance() {
        GameCategoriesActivity categories = categories();
        ((ViewPager) categories.findViewById(R.id.viewPager)).setCurrentItem(1);
        idle();
        View page = ((ViewPager) categories.findViewById(R.id.viewPager)).getChildAt(1);
        assertNull(page.findViewById(R.id.radioGroupSinglePana));
        type(page, R.id.number_betting, "4590");
        type(page, R.id.number_amount, "25");
        click(page, R.id.openGameContinue);
        waitFor("the success card", () -> page.findViewById(R.id.open_game_success_layout).getVisibility() == View.VISIBLE);
        assertEquals("45 25 1 Jodi \n90 25 1 Jodi \n", bets());
        waitFor("the new balance", () -> text(root(categories), R.id.wallet_balanceToolbar).equals("24950"));
    }

    @Test
    public void jantariBetsTheAmountOfEachNumberAndShowsTheTotal() {
        GameCategoriesActivity categories = categories();
        ViewPager pager = categories.findViewById(R.id.viewPager);
        pager.setCurrentItem(2);
        idle();
        View page = root(categories).findViewById(R.id.countingRecycler).getRootView();
        RecyclerView grid = page.findViewById(R.id.countingRecycler);
        ((EditText) grid.findViewHolderForAdapterPosition(7).itemView.findViewById(R.id.jan_enumber)).setText("20");
        ((EditText) grid.findViewHolderForAdapterPosition(12).itemView.findViewById(R.id.jan_enumber)).setText("30");
        assertEquals("50", text(page, R.id.jan_total_amt));
        click(page, R.id.btn_continitue);
        waitFor("the success card", () -> page.findViewById(R.id.jantari_card_view_success).getVisibility() == View.VISIBLE);
        assertEquals("07 20 1 Jodi \n12 30 1 Jodi \n", bets());
    }

    @Test
    public void theMarketChartListsTheDeclaredResults() {
        loggedIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChartActivity.class).putExtra("MarketId", "1");
        View root = root(launch(ChartActivity.class, intent));
        waitFor("the results", () -> rows(root, R.id.list_chart) == 2);
        View row = row(root, R.id.list_chart, R.id.winnigNumberRoulette, "128-10-370");
        assertEquals(java.time.LocalDate.now().minusDays(1).toString(), text(row, R.id.winnigDateRoulette));
    }
}
