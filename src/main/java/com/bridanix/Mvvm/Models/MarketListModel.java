/*
 * Gson fills the six fields from a market reply, and Room stores lists of these as JSON through
 * ListConverters. The @SerializedName keys therefore decide both the wire format and the stored
 * text, so changing one alters rows already saved.
 */
package com.bridanix.Mvvm.Models;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model of one market. It is also stored in Room (MarketDetailsListTable). Times read like
 * "09:30 AM"; the status is "active", "Close" or "Betting".
 */
public class MarketListModel {

    @SerializedName("market_id")
    String market_id;

    public String getMarketId() {
        return market_id;
    }

    @SerializedName("market_name")
    String market_name;

    public String getMarketName() {
        return market_name;
    }

    @SerializedName("market_open_time")
    String market_open_time;

    public String getMarketOpenTime() {
        return market_open_time;
    }

    @SerializedName("market_close_time")
    String market_close_time;

    public String getMarketCloseTime() {
        return market_close_time;
    }

    /**
     * Compared as text, and the values mix letter case ("active", "Close"), so a check that uses
     * equals rather than equalsIgnoreCase must match the exact case.
     */
    @SerializedName("market_active_status")
    String market_active_status;

    public String getMarketActiveStatus() {
        return market_active_status;
    }

    @SerializedName("market_result")
    String market_result;

    public String getMarketResult() {
        return market_result;
    }
}
