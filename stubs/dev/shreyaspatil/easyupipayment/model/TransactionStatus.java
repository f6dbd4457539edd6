// Stand-in for EasyUpiPayment (a UPI payment service, not served here): a payment's outcome.
package dev.shreyaspatil.easyupipayment.model;

public enum TransactionStatus {
    SUCCESS, FAILURE, SUBMITTED
}
