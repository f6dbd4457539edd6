/*
 * Gson sets each field from the key in its @SerializedName. Getter names mix camel case and
 * underscores and can change freely, but the key strings must match the server's spelling exactly,
 * misspellings included. Every value is a String, numbers too, and a key the reply lacks leaves
 * its field null.
 */
package com.bridanix.Mvvm.Models;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model of the admin's settings: offer, contact numbers, UPI ids and notes, and the deposit
 * and betting limits (whole numbers as text).
 */
public class AdminDetaisModel {

    @SerializedName("offer_code")
    String offer_code;

    public String getOfferCode() {
        return offer_code;
    }

    @SerializedName("offer_amount")
    String offer_amount;

    public String getOfferAmount() {
        return offer_amount;
    }

    @SerializedName("admin_name")
    String admin_name;

    public String getAdmin_name() {
        return admin_name;
    }

    @SerializedName("mobile_number")
    String mobile_number;

    public String getMobile_number() {
        return mobile_number;
    }

    @SerializedName("whatsapp_number")
    String whatsapp_number;

    public String getWhatsappNumber() {
        return whatsapp_number;
    }

    @SerializedName("upi_id")
    String upi_id;

    public String getUpi_id() {
        return upi_id;
    }

    /**
     * The key keeps the spelling "marchant_code"; the field stays null if the annotation is
     * corrected.
     */
    @SerializedName("marchant_code")
    String marchant_code;

    public String getMarchant_code() {
        return marchant_code;
    }

    @SerializedName("app_url")
    String app_url;

    public String getApp_url() {
        return app_url;
    }

    /**
     * A limit as text such as "500": Integer.parseInt turns it into 500 for a comparison, and
     * throws on an empty or null value.
     */
    @SerializedName("min_deposit_rate")
    String min_deposit_rate;

    public String getMin_deposit_rate() {
        return min_deposit_rate;
    }

    /**
     * The key is spelled "max_deposite_rate", with the extra e, unlike the minimum's key.
     */
    @SerializedName("max_deposite_rate")
    String max_deposite_rate;

    public String getMax_deposite_rate() {
        return max_deposite_rate;
    }

    /**
     * The id keys and note keys below follow no single spelling pattern (phonpe_upiid against
     * phonepe_upinote, googlepay_upiid against google_paynote), so each key must be copied
     * exactly, not by pattern.
     */
    @SerializedName("paytm_upiid")
    String paytm_upiid;

    public String getPaytm_upiid() {
        return paytm_upiid;
    }

    @SerializedName("phonpe_upiid")
    String phonpe_upiid;

    public String getPhonpe_upiid() {
        return phonpe_upiid;
    }

    @SerializedName("googlepay_upiid")
    String googlepay_upiid;

    public String getGooglepay_upiid() {
        return googlepay_upiid;
    }

    @SerializedName("otherupi_id")
    String otherupi_id;

    public String getOtherupi_id() {
        return otherupi_id;
    }

    @SerializedName("google_paynote")
    String google_paynote;

    public String getGoogle_paynote() {
        return google_paynote;
    }

    @SerializedName("paytm_upinote")
    String paytm_upinote;

    public String getPaytm_upinote() {
        return paytm_upinote;
    }

    @SerializedName("phonepe_upinote")
    String phonepe_upinote;

    public String getPhonepe_upinote() {
        return phonepe_upinote;
    }

    @SerializedName("other_paynote")
    String other_paynote;

    public String getOther_paynote() {
        return other_paynote;
    }

    /**
     * Betting limits come as whole-number text and must be compared after parsing: as strings "5"
     * sorts after "10", but as numbers a bid of 5 is below a minimum of 10.
     */
    @SerializedName("min_betting_rate")
    String min_betting_rate;

    public String getMin_betting_rate() {
        return min_betting_rate;
    }

    @SerializedName("maximum_bid_amount")
    String maximum_bid_amount;

    public String getMaximum_bid_amount() {
        return maximum_bid_amount;
    }
}
