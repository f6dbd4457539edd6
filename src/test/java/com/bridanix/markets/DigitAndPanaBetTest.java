/*
 * Places bets through each of a market's five digit and pana game screens and checks the bets the
 * API stored and the member's wallet. bet fills the number, amount and session and presses
 * continue. placed waits for the success card, compares bets() with the expected lines, and checks
 * wallet 1001 against 25000 less the total. Other tests cover the amount limits, closed sessions
 * and markets, a recreated screen, deleted rows, HTTP errors and a missing session.
 */
package com.bridanix.markets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bridanix.Activity.GameCategoriesActivity;
import com.bridanix.Activity.ReplaceActivity;
import com.bridanix.AppTestCase;
import com.bridanix.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The five digit and pana games of a market, from its tile to the stored bet. */
public class DigitAndPanaBetTest extends AppTestCase {

    /** Types the numbers and the amount, picks the session and continues. */
    View bet(ReplaceActivity game, String numbers, String amount, int session) {
        View root = root(game);
        type(root, R.id.number_betting, numbers);
        type(root, R.id.number_amount, amount);
        click(root, session);
        click(root, R.id.openGameContinue);
        return root;
    }

    /**
     * Each expected line holds the number, amount, a 1, the game name and the session, one line
     * per bet in the order entered. For example, two jodi pairs at 20 give a total of 40 and leave
     * 24960.
     */
    void placed(View root, String bets, int total) {
        waitFor("the success card", () -> root.findViewById(R.id.open_game_success_layout).getVisibility() == View.VISIBLE);
        assertEquals(bets, bets());
        assertEquals(25000 - total, wallet("1001"));
    }

    @Test
    public void singleDigitZeroIsABet() {
        View root = bet(game("KALYAN", R.id.imgSingleDigit), "0", "50", R.id.radioBtnOpenSinglePana);
        // A zero digit still counts as a single-digit bet.
        placed(root, "0 50 1 Single Digit Open\n", 50);
    }

    @Test
    public void jodiTakesPairs() {
        // The digits 1234 split into the pairs 12 and 34, each at 20, so the total shown before
        // placing is 40.
        View root = bet(game("KALYAN", R.id.imgJodiDigit), "1234", "20", R.id.radioBtnCloseSinglePana);
        assertEquals("40", text(root, R.id.openGameTotalAmount));
        placed(root, "12 20 1 Jodi Close\n34 20 1 Jodi Close\n", 40);
    }

    @Test
    public void singlePanaTakesThreeDigits() {
        // Six digits split into the panas 128 and 370, giving two bets of 10 and a total of 20.
        View root = bet(game("KALYAN", R.id.imgSinglePanna), "128370", "10", R.id.radioBtnOpenSinglePana);
        placed(root, "128 10 1 Single Pana Open\n370 10 1 Single Pana Open\n", 20);
    }

    @Test
    public void doublePanaTakesThreeDigits() {
        View root = bet(game("KALYAN", R.id.imgDoublePanna), "112", "10", R.id.radioBtnCloseSinglePana);
        placed(root, "112 10 1 Double Pana Close\n", 10);
    }

    @Test
    public void triplePanaTakesThreeDigits() {
        View root = bet(game("KALYAN", R.id.imgTriplePanna), "555", "30", R.id.radioBtnOpenSinglePana);
        placed(root, "555 30 1 Triple Pana Open\n", 30);
    }

    @Test
    public void aSecondContinueSendsOnlyTheNewNumbers() {
        ReplaceActivity game = game("KALYAN", R.id.imgSingleDigit);
        View root = bet(game, "3", "10", R.id.radioBtnOpenSinglePana);
        // seeded is the bet count before the test, so the waits count only the bets this test
        // adds.
        waitFor("the first bet", () -> api.bets.size() == seeded + 1);
        // Only the number changes. The amount and session carry over, and the stored lines show
        // that 3 is not sent a second time.
        type(root, R.id.number_betting, "7");
        click(root, R.id.openGameContinue);
        waitFor("the second bet", () -> api.bets.size() == seeded + 2);
        idle();
        assertEquals("3 10 1 Single Digit Open\n7 10 1 Single Digit Open\n", bets());
    }

    @Test
    public void amountsOutsideTheLimitsOrAboveTheBalanceAreRefused() {
        ReplaceActivity game = game("KALYAN", R.id.imgJodiDigit);
        View root = root(game);
        // Each attempt is refused with its own toast. 5 is under the minimum of 10, and 10001 is
        // over the maximum of 10000. Six pairs at 5000 make 30000, which is above the 25000
        // balance.
        bet(game, "12", "5", R.id.radioBtnOpenSinglePana);
        waitForToast("Minimum betting amount is 10");
        bet(game, "12", "10001", R.id.radioBtnOpenSinglePana);
        waitForToast("maximum betting amount is 10000");
        bet(game, "121314151617", "5000", R.id.radioBtnOpenSinglePana);
        waitForToast("Insufficient Fund on Wallet");
        idle();
        assertEquals(seeded, api.bets.size());
        assertEquals(View.GONE, root.findViewById(R.id.open_game_success_layout).getVisibility());
    }

    @Test
    public void openIsRefusedAfterTheOpenTimeAndAClosedMarketTakesNoBet() {
        View root = root(game("MILAN DAY", R.id.imgSingleDigit));
        // MILAN DAY is past its open time, so choosing Open shows a toast and the group stays on
        // Close.
        click(root, R.id.radioBtnOpenSinglePana);
        waitForToast("Market is currently Open Time closed");
        assertEquals(R.id.radioBtnCloseSinglePana, ((android.widget.RadioGroup) root.findViewById(R.id.radioGroupSinglePana)).getCheckedRadioButtonId());

        // TIME BAZAR lets the form be filled and continued, but the bet is refused with a toast
        // and nothing is stored.
        View closed = bet(game("TIME BAZAR", R.id.imgSingleDigit), "4", "10", R.id.radioBtnCloseSinglePana);
        waitForToast("Betting has been close on today");
        idle();
        assertEquals(seeded, api.bets.size());
        assertEquals(View.GONE, closed.findViewById(R.id.open_game_success_layout).getVisibility());
    }

    static final int[] TILES = {R.id.imgSingleDigit, R.id.imgJodiDigit, R.id.imgSinglePanna, R.id.imgDoublePanna, R.id.imgTriplePanna};

    @Test
    public void aRotatedGameKeepsWhatWasTypedAndBetsIt() {
        String[] numbers = {"0", "1234", "128", "112", "555"};
        String[] placed = {"0 10 1 Single Digit Close\n", "12 10 1 Jodi Close\n34 10 1 Jodi Close\n", "128 10 1 Single Pana Close\n",
                "112 10 1 Double Pana Close\n", "555 10 1 Triple Pana Close\n"};
        GameCategoriesActivity categories = categories("KALYAN");
        for (int i = 0; i < TILES.length; i++) {
            // Bets pile up across rounds, so each round expects what was stored before plus its
            // own line.
            String earlier = bets();
            ReplaceActivity typed = game(categories, TILES[i]);
            type(root(typed), R.id.number_betting, numbers[i]);
            type(root(typed), R.id.number_amount, "10");
            click(root(typed), R.id.radioBtnCloseSinglePana);
            // The form is filled on the first instance and continue is pressed only on the
            // recreated one, so the stored bet proves the typed values survive recreation.
            View root = root(recreate(typed));
            click(root, R.id.openGameContinue);
            waitFor("the success card", () -> root.findViewById(R.id.open_game_success_layout).getVisibility() == View.VISIBLE);
            assertEquals(earlier + placed[i], bets());
        }
    }

    @Test
    public void continueAfterEveryRowIsDeletedAsksForTheAmount() {
        GameCategoriesActivity categories = categories("KALYAN");
        String[] numbers = {"5", "12", "128", "112", "555"};
        for (int i = 0; i < TILES.length; i++) {
            View root = root(game(categories, TILES[i]));
            type(root, R.id.number_betting, numbers[i]);
            type(root, R.id.number_amount, "10");
            click(root, R.id.radioBtnOpenSinglePana);
            idle();
            RecyclerView list = root.findViewById(R.id.game_list_recycler);
            // Deleting the only row leaves nothing to bet, so continue must ask for an amount and
            // not send anything.
            click(list.findViewHolderForAdapterPosition(0).itemView, R.id.deleteMultiList);
            ShadowToast.reset();
            click(root, R.id.openGameContinue);
            waitForToast("please Enter Amount");
        }
        assertEquals(seeded, api.bets.size());
    }

    @Test
    public void anHttpErrorOnTheBetTakesTheProgressDialogDownWithAMessage() throws Exception {
        GameCategoriesActivity categories = categories("KALYAN");
        failing("open_game_bet");
        String[] numbers = {"5", "12", "128", "112", "555"};
        for (int i = 0; i < TILES.length; i++) {
            ShadowToast.reset();
            bet(game(categories, TILES[i]), numbers[i], "10", R.id.radioBtnCloseSinglePana);
            waitForToast("Network Connection Failure");
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        }
    }

    @Test
    public void aDigitOrPanaBetWithoutOpenOrCloseIsRefused() {
        GameCategoriesActivity categories = categories("KALYAN");
        int[] tiles = {R.id.imgSingleDigit, R.id.imgSinglePanna, R.id.imgDoublePanna, R.id.imgTriplePanna};
        String[] numbers = {"5", "128", "112", "555"};
        for (int i = 0; i < tiles.length; i++) {
            View root = root(game(categories, tiles[i]));
            type(root, R.id.number_betting, numbers[i]);
            type(root, R.id.number_amount, "10");
            ShadowToast.reset();
            click(root, R.id.openGameContinue);
            // No session radio is clicked, so each game must refuse before any request is sent, as
            // the unchanged bet count confirms.
            waitForToast("Please select Open or Close");
        }
        idle();
        assertEquals(seeded, api.bets.size());
    }
}
