/*
 * Click handler that sets the view given at construction to GONE, whichever view was clicked; the
 * clicked view itself is ignored.
 */
package com.brirolio.user.addmoney;

import android.view.View;

/**
 * Hides the view it is given, as the video dialog's Watch now button does with its panel.
 */
public final class ViewClickListener implements View.OnClickListener {
    private final View view;

    public ViewClickListener(View view) {
        this.view = view;
    }

    @Override
    public void onClick(View clicked) {
        view.setVisibility(View.GONE);
    }
}
