/*
 * Exercises the roulette screens. The wheel spins to the declared number and leads to the games
 * list. The list opens active games and refuses closed ones. The betting screen checks the balance
 * and the number. The winning-number and transaction history lists are read last. One test holds a
 * socket that never answers, to check that leaving the list while its request is pending throws
 * nothing.
 */
package com.bridanix.roulette;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.bridanix.Activity.BettingRouletteActivity;
import com.bridanix.Activity.HomePageActivity;
import com.bridanix.Activity.ReplaceActivity;
import com.bridanix.Activity.RouletteTransactionHistoryActivity;
import com.bridanix.Activity.RouletteWinnigNumberHistory;
import com.bridanix.Activity.SpinnerGameActivity;
import com.bridanix.AppTestCase;
import com.bridanix.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.time.Duration;

public class RouletteTest extends AppTestCase {

    @Test
    public void theWheelTurnsToTheDeclaredNumberAndPlayNowOpensTheGames() {
        HomePageActivity home = home();
        click(root(home), R.id.roulatteGameIcon);
        SpinnerGameActivity wheel = launch(SpinnerGameActivity.class, startedBy(home));
        View root = root(wheel);
        // The expected rotation works out to 1800 - 270 = 1530 degrees. Each poll moves the main
        // looper on by one second so the spin can finish.
        waitFor("the spin", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            // ten sectors of 36 degrees: five rounds less the middle of sector 7
            return root.findViewById(R.id.luckyWheel).getRotation() == 1800 - (7 * 36 + 18);
        });
        waitFor("the balance", () -> text(root, R.id.wallet_balanceToolbar).equals("25000"));
        click(root, R.id.btnPlayNow);
        // Play now starts the games list with typeId 8, the same extra the next tests launch it
        // with.
        assertEquals("8", startedBy(wheel).getStringExtra("typeId"));
    }

    @Test
    public void theGamesListOpensAnActiveGameAndRefusesAClosedOne() {
        loggedIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReplaceActivity.class).putExtra("typeId", "8");
        ReplaceActivity games = launch(ReplaceActivity.class, intent);
        View root = root(games);
        waitFor("the games", () -> rows(root, R.id.routtetRecyclerView) == 2);
        // Rows are found by their status text. The Close row only shows a toast, while the Active
        // row starts the betting screen with game id 21 and duration 15.
        click(row(root, R.id.routtetRecyclerView, R.id.activeStatus, "Close"), R.id.routtetTopLayout);
        waitForToast("Betting Open Coming Soon Please Wait");
        click(row(root, R.id.routtetRecyclerView, R.id.activeStatus, "Active"), R.id.routtetTopLayout);
        Intent bet = startedBy(games);
        assertEquals(BettingRouletteActivity.class.getName(), bet.getComponent().getClassName());
        assertEquals("21", bet.getStringExtra("gamdid"));
        assertEquals("15", bet.getStringExtra("duration"));
    }

    @Test
    public void theGamesListLeftBeforeItsRequestFailsDoesNotCrash() throws Exception {
        loggedIn();
        // a server that takes the request and fails it only when closed
        try (ServerSocket silent = new ServerSocket(0, 10, InetAddress.getLoopbackAddress())) {
            System.setProperty("bridanix.api.url", "http://127.0.0.1:" + silent.getLocalPort() + "/");
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReplaceActivity.class).putExtra("typeId", "8");
            ReplaceActivity games = launch(ReplaceActivity.class, intent);
            leave(games.getSupportFragmentManager().findFragmentById(R.id.replaceMainActivity));
        }
        // Idling after the socket closes lets the failed request's callback run with its fragment
        // gone. The test passes if nothing throws.
        idle();
        idle();
    }

    BettingRouletteActivity betScreen() {
        home();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BettingRouletteActivity.class)
                .putExtra("batOpenTime", "10:00 AM").putExtra("batCloseTime", "10:15 AM").putExtra("duration", "15").putExtra("gamdid", "21");
        return launch(BettingRouletteActivity.class, intent);
    }

    @Test
    public void aBetDebitsTheWalletAndShowsTheSuccessPanel() {
        View root = root(betScreen());
        type(root, R.id.roulletNumber, "4");
        type(root, R.id.roulettePointEdt, "100");
        click(root, R.id.rouletteBatBtn);
        waitFor("the success panel", () -> root.findViewById(R.id.successRouletteBat).getVisibility() == View.VISIBLE);
        // The stored line holds number 4 and 100 points with an empty field between them. The
        // wallet falls from 25000 to 24900.
        assertEquals("4 100  Roulette \n", bets());
        assertEquals(24900, wallet("1001"));
    }

    @Test
    public void pointsAboveTheBalanceOrANumberOutsideTheWheelAreRefused() {
        View root = root(betScreen());
        type(root, R.id.roulletNumber, "4");
        // 30000 points is above the 25000 balance, so the bet is refused with a toast.
        type(root, R.id.roulettePointEdt, "30000");
        click(root, R.id.rouletteBatBtn);
        waitForToast("Insufficient Fund on Wallet");
        // An empty number is refused with an error on the field itself, not with a toast.
        type(root, R.id.roulletNumber, "");
        type(root, R.id.roulettePointEdt, "100");
        click(root, R.id.rouletteBatBtn);
        assertEquals("Enter a number from 0 to 9", ((android.widget.EditText) root.findViewById(R.id.roulletNumber)).getError().toString());
        idle();
        assertEquals(seeded, api.bets.size());
    }

    @Test
    public void winningNumbersListTheDeclaredNumbers() {
        loggedIn();
        View root = root(launch(RouletteWinnigNumberHistory.class));
        waitFor("the numbers", () -> rows(root, R.id.winningNumberRouletteRecyclerView) == 2);
        // The row for number 7 is found by its text, so the list's order is not relied on.
        assertEquals("09:45 AM", text(row(root, R.id.winningNumberRouletteRecyclerView, R.id.winnigNumberRoulette, "7"), R.id.winnigTimeRoulette));
    }

    @Test
    public void transactionHistoryListsTheMembersRouletteBets() {
        loggedIn();
        View root = root(launch(RouletteTransactionHistoryActivity.class));
        waitFor("the bets", () -> rows(root, R.id.roulette_transection_history_recyclerView) == 1);
        View row = row(root, R.id.roulette_transection_history_recyclerView, R.id.roulette_history_bat_number, "3");
        // The member's single roulette bet is number 3 for 20 points, shown with the 10:15 AM open
        // time.
        assertEquals("10:15 AM", text(row, R.id.roulette_history_bat_open_date));
        assertEquals("20", text(row, R.id.roulette_history_bat_amount));
    }
}
