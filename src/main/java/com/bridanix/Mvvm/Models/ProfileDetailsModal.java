/*
 * Gson fills the five fields from a profile_details entry. Room keeps lists of these as JSON,
 * through ListConverters, inside ProfileDetailListTable.
 */
package com.bridanix.Mvvm.Models;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model of the member's profile. It is also stored in Room (ProfileDetailListTable). The
 * wallet balance is a whole number as text.
 */
public class ProfileDetailsModal {

    @SerializedName("member_name")
    String member_name;

    public String getMember_name() {
        return member_name;
    }

    @SerializedName("member_mobile")
    String member_mobile;

    public String getMember_mobile() {
        return member_mobile;
    }

    @SerializedName("member_status")
    String member_status;

    public String getMember_status() {
        return member_status;
    }

    /**
     * Parse this value before doing arithmetic with it: Integer.parseInt("2500") gives 2500, and
     * parseInt throws on an empty or null value.
     */
    @SerializedName("member_wallet_balance")
    String member_wallet_balance;

    public String getMember_wallet_balance() {
        return member_wallet_balance;
    }

    @SerializedName("member_bettingstatus")
    String member_bettingstatus;

    public String getMember_bettingstatus() {
        return member_bettingstatus;
    }
}
