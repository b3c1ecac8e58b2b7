/*
 * A deferred toast for one of two screens, chosen by mode. Mode 0 treats the activity as
 * MessageActivity and only shows the toast. Any other mode treats it as Profile, dismisses its
 * progress dialog, calls refreshProfile and then shows the toast. SendMessageCallback posts it
 * with mode 0 after a successful send.
 */
package com.brirolio.user.screens;

import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

public final class ToastMessageRunnable implements Runnable {

    private final int mode;

    private final AppCompatActivity activity;
    private final String message;

    public ToastMessageRunnable(AppCompatActivity activity, String message, int mode) {
        this.mode = mode;
        this.message = message;
        this.activity = activity;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0: {
                // A mode that does not match the real activity type throws ClassCastException here
                // when the runnable runs.
                MessageActivity activity = (MessageActivity) this.activity;
                Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                break;
            }

            default: {
                Profile activity = (Profile) this.activity;
                // The dialog is dismissed before the refresh and the toast, in that order.
                activity.progressDialog.dismiss();
                activity.refreshProfile();
                Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                break;
            }
        }
    }
}
