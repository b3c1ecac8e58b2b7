/*
 * Makes the given view visible when run, so the change can be posted to a handler and happen
 * later.
 */
package com.brirolio.user.utils;

import android.view.View;

/**
 * Deferred view action: shows the video dialog's new_button panel.
 */
public final class ShowViewRunnable implements Runnable {
    private final View view;

    public ShowViewRunnable(View view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.setVisibility(View.VISIBLE);
    }
}
