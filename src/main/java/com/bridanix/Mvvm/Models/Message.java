/*
 * Gson fills one entry of a messages array. Comparing sender with "member" tells the member's own
 * messages from the rest; time stays text.
 */
package com.bridanix.Mvvm.Models;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model of one chat message; sender is "member" for the member's own messages.
 */
public class Message {

    @SerializedName("message")
    String message;

    public String getMessage() {
        return message;
    }

    @SerializedName("sender")
    String sender;

    public String getSender() {
        return sender;
    }

    @SerializedName("time")
    String time;

    public String getTime() {
        return time;
    }
}
