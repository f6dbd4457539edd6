/*
 * Drives the add funds, withdraw and transfer screens, each reached from the home drawer. It
 * checks the toasts and panels shown together with the wallets the server holds, read through
 * wallet with a member id. The UPI payment outcome is chosen with EasyUpiPayment.answerWith, which
 * a test sets before paying and unpaid sets back to FAILURE afterwards. failing is given the name
 * of the server call the test expects to fail.
 */
package com.bridanix.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.bridanix.Activity.HomePageActivity;
import com.bridanix.AppTestCase;
import com.bridanix.R;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import dev.shreyaspatil.easyupipayment.EasyUpiPayment;
import dev.shreyaspatil.easyupipayment.model.TransactionStatus;

/** Add funds, withdraw and transfer points. */
public class FundsTest extends AppTestCase {

    @After
    public void unpaid() {
        EasyUpiPayment.answerWith(TransactionStatus.FAILURE);
    }

    HomePageActivity addFunds() {
        HomePageActivity home = home();
        drawer(home, R.id.nav_addFunds);
        // The minimum deposit text shows that the admin's limits have arrived, which the refusal
        // checks need.
        waitFor("the limits", () -> text(root(home), R.id.txt_minamount).equals("Minimum Deposit Amount ₹100"));
        return home;
    }

    @Test
    public void anUnpaidPaymentLeavesTheWalletAndAPaidOneCreditsIt() {
        HomePageActivity home = addFunds();
        View root = root(home);
        click(root, R.id.layoutno1);
        click(root, R.id.layoutno2);
        // The two preset tiles together leave 1500 in the amount field.
        assertEquals("1500", text(root, R.id.wallet_amount_add));
        click(root, R.id.layoutGoogle);
        // An unpaid payment ends in the Failed toast and credits nothing.
        waitForToast("Failed");
        assertEquals(25000, wallet("1001"));

        EasyUpiPayment.answerWith(TransactionStatus.SUCCESS);
        click(root, R.id.layoutPaytm);
        waitForToast("Add Money Request has been successfully send");
        assertEquals(View.VISIBLE, root.findViewById(R.id.successAddmoneyCard).getVisibility());
        // 25000 plus the 1500 paid.
        assertEquals(26500, wallet("1001"));
    }

    @Test
    public void httpErrorsOnTheTransactionIdOrTheAddMoneyRequestShowNoSuccess() throws Exception {
        HomePageActivity home = addFunds();
        View root = root(home);
        click(root, R.id.layoutno1);
        EasyUpiPayment.answerWith(TransactionStatus.SUCCESS);
        // The payment succeeds but the add_money call fails, so the member sees only the
        // connection toast and no success card.
        failing("add_money");
        click(root, R.id.layoutPaytm);
        waitForToast("Connection Failure");
        assertEquals(View.GONE, root.findViewById(R.id.successAddmoneyCard).getVisibility());
        // The progress dialog is down even though the request failed.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // Earlier toasts are cleared, so the next wait can only be met by a new Connection Failure
        // toast.
        ShadowToast.reset();
        // This time the call that fetches the transaction id fails instead.
        failing("transaction_id");
        click(root, R.id.layoutPaytm);
        waitForToast("Connection Failure");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Neither attempt credited anything.
        assertEquals(25000, wallet("1001"));
    }

    @Test
    public void theQrCodeButtonOpensThePaymentLinkForTheMemberAndAmount() {
        HomePageActivity home = addFunds();
        type(root(home), R.id.wallet_amount_add, "700");
        click(root(home), R.id.qrcode_button);
        Intent pay = startedBy(home);
        assertEquals(Intent.ACTION_VIEW, pay.getAction());
        // The rest of the TXN id changes on each call, so only its prefix and the member id at the
        // end are checked.
        assertTrue(pay.getDataString(), pay.getDataString().startsWith("upi://pay?pa=disawarking@upi&pn=Disawar%20King&am=700&tr=TXN"));
        assertTrue(pay.getDataString().endsWith("&tn=1001"));
    }

    @Test
    public void depositsOutsideTheAdminsLimitsAreRefused() {
        HomePageActivity home = addFunds();
        View root = root(home);
        type(root, R.id.wallet_amount_add, "50");
        click(root, R.id.layoutOther);
        // 50 is under the minimum and 60000 over the maximum; they are refused through two
        // different buttons, so both paths are shown to check the limits.
        waitForToast("Minimum Deposit Amount is ₹100");
        type(root, R.id.wallet_amount_add, "60000");
        click(root, R.id.addmoney);
        waitForToast("Maximum Deposit Amount is ₹50000");
        assertEquals(25000, wallet("1001"));
    }

    @Test
    public void withdrawTakesPointsWithinTheBalanceOnly() {
        HomePageActivity home = home();
        // The expected refusal is not the text the server's withdraw answer carries, so the
        // balance check relies on HomePageActivity.wallet_amt being loaded first.
        waitFor("the balance", () -> HomePageActivity.wallet_amt.equals("25000"));
        drawer(home, R.id.nav_withdrawFunds);
        View root = root(home);
        type(root, R.id.edt_withdrawPoints, "30000");
        click(root, R.id.withdrawBtn);
        waitForToast("Insufficient Fund on Wallet");
        type(root, R.id.edt_withdrawPoints, "1000");
        click(root, R.id.withdrawBtn);
        waitFor("the success panel", () -> root.findViewById(R.id.successwWithdraBat).getVisibility() == View.VISIBLE);
        // 25000 less the 1000 withdrawn.
        assertEquals(24000, wallet("1001"));
    }

    @Test
    public void transferMovesPointsToAnotherMember() {
        HomePageActivity home = home();
        drawer(home, R.id.nav_transferFunds);
        View root = root(home);
        // This mobile belongs to member 1002, whose wallet grows by 500 to 600.
        type(root, R.id.transferMobileEdt, "9123456780");
        type(root, R.id.transferPonitsEdt, "500");
        click(root, R.id.transferPointsBtn);
        waitForToast("Points Transfer Successfully");
        assertEquals(24500, wallet("1001"));
        assertEquals(600, wallet("1002"));
        // The transfer screen stays on after success.
        assertEquals(View.VISIBLE, root.findViewById(R.id.parentRelativeLayoutTransnfer).getVisibility());
    }

    @Test
    public void aTransferLeftBeforeItsReplyMovesThePointsWithoutACrash() {
        HomePageActivity home = home();
        drawer(home, R.id.nav_transferFunds);
        View root = root(home);
        type(root, R.id.transferMobileEdt, "9123456780");
        type(root, R.id.transferPonitsEdt, "500");
        // performClick sends the transfer at once, and leave takes the screen away before the
        // reply arrives. The points must still move, and idle then runs the late reply, which must
        // not crash.
        root.findViewById(R.id.transferPointsBtn).performClick();
        leave(shown(home));
        waitFor("the transfer", () -> wallet("1002") == 600);
        idle();
    }

    @Test
    public void transferRefusesAnUnknownMobileAndTooManyPoints() {
        HomePageActivity home = home();
        drawer(home, R.id.nav_transferFunds);
        View root = root(home);
        // This mobile belongs to no member, and 50000 is more than the 25000 held.
        type(root, R.id.transferMobileEdt, "9000099999");
        type(root, R.id.transferPonitsEdt, "500");
        click(root, R.id.transferPointsBtn);
        waitForToast("Mobile Number Not Registered");
        type(root, R.id.transferMobileEdt, "9123456780");
        type(root, R.id.transferPonitsEdt, "50000");
        click(root, R.id.transferPointsBtn);
        waitForToast("Insufficient Points in Wallet");
        // Neither attempt took anything.
        assertEquals(25000, wallet("1001"));
    }
}
