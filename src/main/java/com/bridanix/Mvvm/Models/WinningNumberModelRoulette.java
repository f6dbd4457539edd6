/*
 * Gson model for one result row, holding the winning date, time and number, each kept as the
 * String the server sends under its snake_case key.
 */
package com.bridanix.Mvvm.Models;

import com.google.gson.annotations.SerializedName;

public class WinningNumberModelRoulette {

    @SerializedName("winning_date")
    String winnningDate;

    public String getWinnningDate() {
        return winnningDate;
    }

    @SerializedName("winning_time")
    String winningTime;

    public String getWinningTime() {
        return winningTime;
    }


    @SerializedName("winning_number")
    String winningNumber;

    public String getWinningNumber() {
        return winningNumber;
    }
}
