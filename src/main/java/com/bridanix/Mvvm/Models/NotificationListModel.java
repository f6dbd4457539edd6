/*
 * Gson fills title, content and date from a notification array. type has no JSON key, so it is
 * null on parsed items and is set only through the constructor, which is how the "load" row is
 * told apart.
 */
package com.bridanix.Mvvm.Models;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model of one notification. A model made with the type "load" is the placeholder row that
 * stands at the end of the list while more pages remain.
 */
public class NotificationListModel {

    String type;

    @SerializedName("title")
    String title;

    @SerializedName("content")
    String content;

    @SerializedName("date")
    String date;

    public NotificationListModel(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getDate() {
        return date;
    }
}
