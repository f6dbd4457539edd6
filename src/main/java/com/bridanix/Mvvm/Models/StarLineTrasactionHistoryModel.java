/*
 * Gson model for one history row. It holds the transaction id and amount, member id, game name,
 * bat_number and bat_date, all as Strings read from JSON keys of the same names.
 */
package com.bridanix.Mvvm.Models;

import com.google.gson.annotations.SerializedName;

public class StarLineTrasactionHistoryModel {



    @SerializedName("transaction_id")
    String transaction_id;

    public String getTransaction_id() {
        return transaction_id;
    }

    /**
     * The amount stays text, so callers must parse it before doing arithmetic. A missing key gives
     * null here, not zero.
     */
    @SerializedName("transaction_amount")
    String transaction_amount;

    public String getTransaction_amount() {
        return transaction_amount;
    }

    @SerializedName("member_id")
    String member_id;

    public String getMember_id() {
        return member_id;
    }


    @SerializedName("game_name")
    String game_name;

    public String getGame_name() {
        return game_name;
    }


    @SerializedName("bat_number")
    String bat_number;

    public String getBat_number() {
        return bat_number;
    }

    @SerializedName("bat_date")
    String bat_date;

    public String getBat_date() {
        return bat_date;
    }





}
