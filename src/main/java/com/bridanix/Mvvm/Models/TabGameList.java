/*
 * Gson model for one tab entry. Its field tab_game_name reads the JSON key game_name, and
 * market_game_id reads the key of its own name.
 */
package com.bridanix.Mvvm.Models;

import com.google.gson.annotations.SerializedName;

public class TabGameList {
    @SerializedName("game_name")
    String tab_game_name;

    public String getTab_game_name() {
        return tab_game_name;
    }



    @SerializedName("market_game_id")
    String market_game_id;

    public String getMarket_game_id() {
        return market_game_id;
    }
}
