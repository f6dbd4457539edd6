/*
 * Gson fills both links as plain strings from one refer_details entry; either stays null when its
 * key is missing.
 */
package com.bridanix.Mvvm.Models;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model of the refer details: the how-to-play video link and the member's invite link.
 */
public class ReferDetailModel {

    @SerializedName("youtubelink")
    String youtubelink;

    public String getYoutubelink() {
        return youtubelink;
    }

    @SerializedName("appurl")
    String appurl;

    public String getAppurl() {
        return appurl;
    }
}
