/*
 * Gson reads one entry of payment_details into these eight text fields; a field stays null when
 * the reply lacks its key.
 */
package com.bridanix.Mvvm.Models;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model of the member's saved payment numbers and bank account.
 */
public class PaymentDetailsModel {

    /**
     * The three wallet numbers use the keys paytm_num, google_pay_num and phone_pay_num; the last
     * is spelled phone_pay, not phonepe.
     */
    @SerializedName("paytm_num")
    String paytm_num;

    public String getPaytmNum() {
        return paytm_num;
    }

    @SerializedName("google_pay_num")
    String google_pay_num;

    public String getGooglePayNum() {
        return google_pay_num;
    }

    @SerializedName("phone_pay_num")
    String phone_pay_num;

    public String getPhonePayNum() {
        return phone_pay_num;
    }

    @SerializedName("account_holder_name")
    String account_holder_name;

    public String getAccountHolderName() {
        return account_holder_name;
    }

    /**
     * The account number and IFSC code stay text, which keeps leading zeros that a numeric type
     * would drop.
     */
    @SerializedName("account_num")
    String account_num;

    public String getAccountNum() {
        return account_num;
    }

    @SerializedName("ifsc_code")
    String ifsc_code;

    public String getIfscCode() {
        return ifsc_code;
    }

    @SerializedName("bank_name")
    String bank_name;

    public String getBankName() {
        return bank_name;
    }

    @SerializedName("branch_name")
    String branch_name;

    public String getBranchName() {
        return branch_name;
    }
}
