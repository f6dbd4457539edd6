// Stand-in for EasyUpiPayment (a UPI payment service, not served here): what a payment reports.
package dev.shreyaspatil.easyupipayment.model;

/**
 * Holds a payment's id, amount and status; only status has a getter.
 */
public class TransactionDetails {
    private final String transactionId;
    private final String amount;
    private final TransactionStatus transactionStatus;

    public TransactionDetails(String transactionId, String amount, TransactionStatus transactionStatus) {
        this.transactionId = transactionId;
        this.amount = amount;
        this.transactionStatus = transactionStatus;
    }

    public TransactionStatus getTransactionStatus() {
        return transactionStatus;
    }

    @Override
    public String toString() {
        return "TransactionDetails(transactionId=" + transactionId + ", amount=" + amount + ", status=" + transactionStatus + ")";
    }
}
