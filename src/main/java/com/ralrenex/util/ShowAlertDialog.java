/*
 * Builds and shows, at once, an alert with the given title and message and a single OK button.
 */
package com.ralrenex.util;

import android.app.AlertDialog;
import android.content.Context;

/**
 * Shows a message in an alert with a single OK button.
 */
public class ShowAlertDialog {

    public static void showAlertDialog(Context context, String title, String message, Boolean status) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("OK", null)
                .show();
    }
}
