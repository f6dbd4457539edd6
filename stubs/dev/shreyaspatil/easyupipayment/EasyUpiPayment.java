// Stand-in for EasyUpiPayment (a UPI payment service, not served here). No UPI app can be reached,
// so a payment is answered unpaid (FAILURE); only a test's own call to answerWith changes that.
package dev.shreyaspatil.easyupipayment;

import android.app.Activity;

import dev.shreyaspatil.easyupipayment.listener.PaymentStatusListener;
import dev.shreyaspatil.easyupipayment.model.PaymentApp;
import dev.shreyaspatil.easyupipayment.model.TransactionDetails;
import dev.shreyaspatil.easyupipayment.model.TransactionStatus;

public class EasyUpiPayment {
    private static TransactionStatus answer = TransactionStatus.FAILURE;
    private final String transactionId;
    private final String amount;
    private PaymentStatusListener listener;

    private EasyUpiPayment(String transactionId, String amount) {
        this.transactionId = transactionId;
        this.amount = amount;
    }

    /** For tests only: the outcome that the next payments report. */
    public static void answerWith(TransactionStatus status) {
        answer = status;
    }

    public void setPaymentStatusListener(PaymentStatusListener listener) {
        this.listener = listener;
    }

    public void startPayment() {
        // Reports at once on the calling thread, whereas the library opens a UPI app and reports
        // only when that app returns.
        listener.onTransactionCompleted(new TransactionDetails(transactionId, amount, answer));
    }

    public static class Builder {
        private String transactionId, amount;

        public Builder(Activity activity) {
        }

        public Builder with(PaymentApp paymentApp) {
            return this;
        }

        public Builder setPayeeVpa(String vpa) {
            return this;
        }

        public Builder setPayeeName(String payeeName) {
            return this;
        }

        public Builder setTransactionId(String transactionId) {
            this.transactionId = transactionId;
            return this;
        }

        public Builder setTransactionRefId(String transactionRefId) {
            return this;
        }

        public Builder setPayeeMerchantCode(String merchantCode) {
            return this;
        }

        public Builder setDescription(String description) {
            return this;
        }

        public Builder setAmount(String amount) {
            this.amount = amount;
            return this;
        }

        /**
         * Unlike the library's build, nothing is validated here, and the payee, app and
         * description are ignored.
         */
        public EasyUpiPayment build() {
            return new EasyUpiPayment(transactionId, amount);
        }
    }
}
