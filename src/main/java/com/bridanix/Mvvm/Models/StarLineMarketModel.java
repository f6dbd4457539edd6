/*
 * Gson model for one market entry. The time, date, winning number and active status are Strings
 * read from keys of the same names, and Duration is a number.
 */
package com.bridanix.Mvvm.Models;

import com.google.gson.annotations.SerializedName;

public class StarLineMarketModel {
    @SerializedName("market_time")
    String market_time;

    public String getMarket_time() {
        return market_time;
    }

    @SerializedName("market_date")
    String market_date;

    public String getMarket_date() {
        return market_date;
    }


    @SerializedName("winningNumberStarLine")
    String winningNumberStarLine;

    public String getWinningNumberStarLine() {
        return winningNumberStarLine;
    }


    @SerializedName("active_status")
    String active_status;

    public String getActive_status() {
        return active_status;
    }

    /**
     * Duration is a primitive long, so an absent key leaves 0 rather than null, and a value Gson
     * cannot read as a long makes the whole parse fail.
     */
    @SerializedName("Duration")
    long Duration;

    public long getDuration() {
        return Duration;
    }
}
