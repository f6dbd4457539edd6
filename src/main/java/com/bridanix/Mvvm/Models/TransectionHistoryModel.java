/*
 * Maps each JSON key onto a getter-only field, and several Java names differ from their keys. A
 * field or getter can therefore be renamed freely, but editing an annotation changes which key is
 * read.
 */
package com.bridanix.Mvvm.Models;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model for one row of the bid, winning and transaction histories. Every value is a String,
 * and absent keys give null.
 */
public class TransectionHistoryModel {

    /**
     * ReciverName and SenderName (further down) are the only keys here that start with a capital
     * letter. They must match the server's spelling and case exactly, or the fields stay null.
     */
    @SerializedName("ReciverName")
    String reciver_name;

    public String getReciver_name() {
        return reciver_name;
    }

    @SerializedName("transaction_id")
    String transaction_id;

    public String getTransaction_id() {
        return transaction_id;
    }


    /**
     * The field title reads transaction_title, so getTitle is the accessor for that key.
     */
    @SerializedName("transaction_title")
    String title;

    public String getTitle() {
        return title;
    }


    @SerializedName("transaction_amount")
    String transaction_amount;

    public String getTransaction_amount() {
        return transaction_amount;
    }

    /**
     * The update date is kept as the raw String the server sends; no date parsing or time zone
     * handling happens here.
     */
    @SerializedName("transaction_update_date")
    String transaction_update_date;

    public String getTransaction_update_date() {
        return transaction_update_date;
    }

    @SerializedName("transaction_type")
    String transaction_type;

    public String getTransaction_type() {
        return transaction_type;
    }

    @SerializedName("market_name")
    String market_name;

    public String getMarket_name() {
        return market_name;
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


    @SerializedName("SenderName")
    String sender_name;

    public String getSender_name() {
        return sender_name;
    }

}
