/*
 * Keeps the two views of one row together, so a row's number and its amount field are reached
 * through the same object. It holds view references, not values.
 */
package com.bridanix.Mvvm.Models;

import android.view.View;

/**
 * The views of one jantari row: the number it shows and the field for its amount.
 */
public class JantariViewmodel {
    View viewtext;
    View viewetxt;

    public JantariViewmodel(View viewtext, View viewetxt) {
        this.viewtext = viewtext;
        this.viewetxt = viewetxt;
    }

    public View getViewtext() {
        return viewtext;
    }

    public View getViewetxt() {
        return viewetxt;
    }
}
