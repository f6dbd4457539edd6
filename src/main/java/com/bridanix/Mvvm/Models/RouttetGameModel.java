/*
 * Gson fills one roulette_game_list entry; all five values are text, duration included.
 */
package com.bridanix.Mvvm.Models;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model of one roulette game: its open and close times, the minutes it runs and its status
 * ("Active", "Close" or "Removed").
 */
public class RouttetGameModel {

    @SerializedName("game_id")
    String game_id;

    public String getGameid() {
        return game_id;
    }

    @SerializedName("game_open_time")
    String game_open_time;

    public String getGameOpenTime() {
        return game_open_time;
    }

    @SerializedName("game_close_time")
    String game_close_time;

    public String getGameCloseTime() {
        return game_close_time;
    }

    /**
     * A number of minutes as text, such as "15". It must be parsed before it is added to a time.
     */
    @SerializedName("duration")
    String duration;

    public String getDuration() {
        return duration;
    }

    /**
     * These values start with a capital ("Active"), unlike a market's "active", so a
     * case-sensitive check written for one will not match the other.
     */
    @SerializedName("game_active_status")
    String game_active_status;

    public String getGameActiveStatus() {
        return game_active_status;
    }
}
