/*
 * Gson model pairing a game name with its rate, both kept as Strings from the keys gameName and
 * gameRate.
 */
package com.bridanix.Mvvm.Models;

import com.google.gson.annotations.SerializedName;

public class StarLineRateModel {
    @SerializedName("gameRate")
    String GameRate;

    public String getGameRate() {
        return GameRate;
    }

    @SerializedName("gameName")
    String GameName;

    public String getGameName() {
        return GameName;
    }
}
