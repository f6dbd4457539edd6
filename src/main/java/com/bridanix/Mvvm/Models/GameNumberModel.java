/*
 * Pairs one number from a reply's number list with a selection flag. Gson fills only number;
 * selected keeps false unless the constructor sets it.
 */
package com.bridanix.Mvvm.Models;

import com.google.gson.annotations.SerializedName;

/**
 * One game number, such as "7", "45" or "128", with whether it is selected.
 */
public class GameNumberModel {

    @SerializedName("number")
    String number;

    boolean selected;

    public GameNumberModel(String number, boolean selected) {
        this.number = number;
        this.selected = selected;
    }

    public String getNumber() {
        return number;
    }
}
