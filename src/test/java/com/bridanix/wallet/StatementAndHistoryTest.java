/*
 * Tests the wallet statement buttons, the transaction history, the bank details form and the bid
 * and winning history searches, each opened from the home drawer. history opens a history screen,
 * ticks linearcheck1 and searches a date range. search repeats only the range and the button, so
 * one screen can be searched again. The expected row counts come from the bets the server was
 * seeded with and the results declared for them.
 */
package com.bridanix.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.bridanix.Activity.HomePageActivity;
import com.bridanix.AppTestCase;
import com.bridanix.NavigationPackage.AddFundsFragment;
import com.bridanix.NavigationPackage.ManageBankDetailsFragment;
import com.bridanix.NavigationPackage.TransectionHistory;
import com.bridanix.NavigationPackage.WithdrawPointsFragment;
import com.bridanix.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;

/** The wallet statement, transaction history, bank details and the bid and winning histories. */
public class StatementAndHistoryTest extends AppTestCase {

    @Test
    public void walletStatementButtonsOpenTheirScreens() {
        HomePageActivity home = home();
        // buttons and screens run in parallel: buttons[i] must bring up screens[i].
        int[] buttons = {R.id.bt_viewhistory, R.id.bankbutton, R.id.withdrawbutton, R.id.bt_add};
        Class<?>[] screens = {TransectionHistory.class, ManageBankDetailsFragment.class, WithdrawPointsFragment.class, AddFundsFragment.class};
        for (int i = 0; i < buttons.length; i++) {
            // The drawer is reopened each round because each button replaces the statement screen.
            drawer(home, R.id.nav_wallet_history);
            click(root(home), buttons[i]);
            idle();
            // The shown fragment is checked by class, and a failure names the class that was
            // expected.
            assertTrue(screens[i].getSimpleName(), screens[i].isInstance(shown(home)));
        }
    }

    @Test
    public void transactionHistoryListsEveryWalletMovement() {
        HomePageActivity home = home();
        drawer(home, R.id.nav_transferFunds);
        type(root(home), R.id.transferMobileEdt, "9123456780");
        type(root(home), R.id.transferPonitsEdt, "300");
        // The transfer is the one wallet movement expected, since the seeded bets are stored
        // without a wallet movement; the list then holds a single row.
        click(root(home), R.id.transferPointsBtn);
        waitForToast("Points Transfer Successfully");
        drawer(home, R.id.nav_wallet_history);
        click(root(home), R.id.bt_viewhistory);
        View root = root(home);
        waitFor("the movement", () -> rows(root, R.id.transectionHistoryRecycler) == 1);
        // The row whose title names the receiver shows the 300 points moved.
        assertEquals("300", text(row(root, R.id.transectionHistoryRecycler, R.id.transection_title, "Transfer to Sunil Verma"), R.id.history_bat_amount));
    }

    @Test
    public void bankDetailsArePrefilledAndSavedWithTheAccountConfirmed() {
        HomePageActivity home = home();
        // The saved bank details come through the home fragment's static field, and waiting for
        // them lets the bank screen prefill its fields.
        waitFor("the saved details", () -> "Ravi Kumar".equals(com.bridanix.NavigationPackage.HomeFragment.accountHolderNameString));
        drawer(home, R.id.nav_manageBank);
        View root = root(home);
        // The saved account number is prefilled, and only the confirm field is typed by the test.
        assertEquals("123456789012", text(root, R.id.edt_AccountNumber));
        type(root, R.id.edt_ConfirmAccountNumber, "123456789099");
        click(root, R.id.btnSave);
        // A confirm number that differs from the account number is refused.
        waitForToast("Account Num And Confirm Account Num Can't Match");
        type(root, R.id.edt_ConfirmAccountNumber, "123456789012");
        type(root, R.id.edt_BankName, "Punjab Bank");
        click(root, R.id.btnSave);
        waitForToast("Bank Account Details Updated Successfully");
        // The server keeps the saved bank name under the member's bank object.
        assertEquals("Punjab Bank", api.member("member_id", "1001").getAsJsonObject("bank").get("bank_name").getAsString());
    }

    View history(int item, String from, String to) {
        HomePageActivity home = home();
        drawer(home, item);
        View root = root(home);
        // linearcheck1 is ticked before the dates are typed and searched.
        click(root, R.id.linearcheck1);
        search(root, from, to);
        return root;
    }

    void search(View root, String from, String to) {
        type(root, R.id.dateFrom, from);
        type(root, R.id.dateTo, to);
        click(root, R.id.showBidHistoryBtn);
    }

    @Test
    public void bidHistoryListsTheBetsBetweenTheDates() {
        LocalDate today = LocalDate.now();
        View root = history(R.id.nav_bidHistory, today.minusDays(3).toString(), today.toString());
        // Five seeded bets fall between three days ago and today, both days included.
        waitFor("the bets", () -> rows(root, R.id.bidHistoryRecycler) == 5);
        assertEquals("KALYAN Jodi", text(row(root, R.id.bidHistoryRecycler, R.id.history_bat_number, "59"), R.id.transection_title));
    }

    @Test
    public void bidAndWinningHistoriesShowOnlyTheRowsOfTheLastSearchedDates() {
        LocalDate yesterday = LocalDate.now().minusDays(1);
        // The from date is typed without zero padding and the to date in ISO form. The server's
        // y-M-d pattern reads both, since its single letters take one or two digits.
        String picked = yesterday.getYear() + "-" + yesterday.getMonthValue() + "-" + yesterday.getDayOfMonth();
        String today = LocalDate.now().toString();
        int[] items = {R.id.nav_bidHistory, R.id.nav_winning_history};
        // found holds what yesterday has for each screen, 4 bets of which 3 won. A search of today
        // alone finds none, and one from yesterday to today finds the same rows again.
        int[] found = {4, 3};
        String[] none = {"No Data Found", "No Any Transactions"};
        for (int i = 0; i < items.length; i++) {
            // Copied into a local the waitFor lambdas can capture, since found[i] cannot be
            // captured while i changes.
            int expected = found[i];
            View root = history(items[i], picked, yesterday.toString());
            waitFor("the rows", () -> rows(root, R.id.bidHistoryRecycler) == expected);
            search(root, today, today);
            waitFor("no rows", () -> rows(root, R.id.bidHistoryRecycler) == 0);
            assertEquals(none[i], text(root, R.id.txt));
            assertEquals(View.VISIBLE, root.findViewById(R.id.txt).getVisibility());
            search(root, picked, today);
            waitFor("the rows again", () -> rows(root, R.id.bidHistoryRecycler) == expected);
            // With rows back, the empty message is hidden again.
            assertEquals(View.GONE, root.findViewById(R.id.txt).getVisibility());
        }
    }

    @Test
    public void aBidHistoryHttpErrorTakesTheProgressDialogDown() throws Exception {
        // The bid_history call fails from the start, so the first search gets an error.
        failing("bid_history");
        LocalDate today = LocalDate.now();
        history(R.id.nav_bidHistory, today.toString(), today.toString());
        waitForToast("Network Connection Failure");
        // The progress dialog is down after the error.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void historiesLeftBeforeTheirRequestFailsDoNotCrash() {
        String today = LocalDate.now().toString();
        for (int item : new int[] {R.id.nav_bidHistory, R.id.nav_winning_history}) {
            HomePageActivity home = home();
            drawer(home, item);
            View root = root(home);
            click(root, R.id.linearcheck1);
            type(root, R.id.dateFrom, today);
            type(root, R.id.dateTo, today);
            // Nothing listens on port 1, so the search fails with a connection error instead of
            // getting a reply.
            System.setProperty("bridanix.api.url", "http://127.0.0.1:1/");
            root.findViewById(R.id.showBidHistoryBtn).performClick();
            // The screen is left before the failure comes back, and idle then runs the failure
            // against a screen that is gone; the test passes if nothing throws.
            leave(shown(home));
            idle();
            // The URL is set back before the next round's home() and before later tests reach the
            // server.
            System.setProperty("bridanix.api.url", "http://127.0.0.1:" + api.port() + "/");
        }
    }

    @Test
    public void winningHistoryListsTheWinsBetweenTheDates() {
        LocalDate today = LocalDate.now();
        View root = history(R.id.nav_winning_history, today.minusDays(3).toString(), today.toString());
        waitFor("the wins", () -> rows(root, R.id.bidHistoryRecycler) == 3);
        assertEquals("450", text(row(root, R.id.bidHistoryRecycler, R.id.transection_title, "Won KALYAN Single Digit"), R.id.history_bat_amount));
    }
}
