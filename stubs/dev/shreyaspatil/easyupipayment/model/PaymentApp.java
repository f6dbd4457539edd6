// Stand-in for EasyUpiPayment (a UPI payment service, not served here): the UPI app to pay with.
package dev.shreyaspatil.easyupipayment.model;

public enum PaymentApp {
    ALL, PAYTM, PHONE_PE, GOOGLE_PAY
}
