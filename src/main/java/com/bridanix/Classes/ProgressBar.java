/*
 * Wraps a Dialog that shows only a spinner. Callers show it before a request and hide it in both
 * the success and failure callbacks.
 */
package com.bridanix.Classes;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;

/**
 * A progress dialog that blocks the screen while a request runs. Hiding it when it is not shown
 * does nothing.
 */
public class ProgressBar {
    Dialog dialog;

    public ProgressBar(Activity activity) {
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Not cancelable, so the back button does not close it; only hideDiaolg does.
        dialog.setCancelable(false);
        // A transparent window background leaves just the spinner visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(new android.widget.ProgressBar(activity));
    }

    public void showDialog() {
        // The isShowing guards make repeated showDialog calls, and hideDiaolg calls with nothing
        // open, do nothing.
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public void hideDiaolg() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
