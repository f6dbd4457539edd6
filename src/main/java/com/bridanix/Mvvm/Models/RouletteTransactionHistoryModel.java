/*
 * Gson also sets the fields declared in the superclass, so one roulette_history item fills its
 * star line part and these three roulette fields in a single parse.
 */
package com.bridanix.Mvvm.Models;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model of one roulette bet of the member: a star line transaction's fields and the roulette
 * game's open and close times and betting date.
 */
public class RouletteTransactionHistoryModel extends StarLineTrasactionHistoryModel {

    @SerializedName("roulette_open_time")
    String roulette_open_time;

    public String getRoulette_open_time() {
        return roulette_open_time;
    }

    @SerializedName("roulette_close_time")
    String roulette_close_time;

    public String getRoulette_close_time() {
        return roulette_close_time;
    }

    /**
     * The betting date and both times stay text as sent and are not parsed here.
     */
    @SerializedName("roulette_betting_date")
    String roulette_betting_date;

    public String getRoulette_betting_date() {
        return roulette_betting_date;
    }
}
