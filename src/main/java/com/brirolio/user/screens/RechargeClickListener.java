/*
 * Handles taps on the recharge screen: step 0 closes it, and 1, 2 and any other value select
 * Prepaid, Postpaid or Skitto. Each selection checks its own button and unchecks the other two, so
 * the three act as one exclusive group; it also hides optionsLayout and records the choice in
 * rechargeType.
 */
package com.brirolio.user.screens;

import android.view.View;

import com.brirolio.user.R;

public final class RechargeClickListener implements View.OnClickListener {
    /**
     * Picks the action; any value other than 0, 1 and 2 acts as Skitto.
     */
    public final int step;
    public final Recharge recharge;

    public RechargeClickListener(Recharge recharge, int step) {
        this.step = step;
        this.recharge = recharge;
    }

    public final void onClick(View view) {
        Recharge activity = recharge;

        switch (step) {
            case 0: {
                // close the screen
                activity.finish();
                break;
            }
            case 1: {
                // recharge prepaid
                activity.prepaidButton.setChecked(true);
                activity.postpaidButton.setChecked(false);
                activity.skittoButton.setChecked(false);
                activity.optionsLayout.setVisibility(View.GONE);
                if (activity.prepaidButton.isChecked()) {
                    activity.rechargeType = "Prepaid";
                }
                break;
            }
            case 2: {
                // recharge postpaid
                activity.postpaidButton.setChecked(true);
                activity.prepaidButton.setChecked(false);
                activity.skittoButton.setChecked(false);
                activity.optionsLayout.setVisibility(View.GONE);
                if (activity.postpaidButton.isChecked()) {
                    activity.rechargeType = "Postpaid";
                }
                break;
            }
            default: {
                // recharge skitto

                activity.postpaidButton.setChecked(false);
                activity.prepaidButton.setChecked(false);
                activity.skittoButton.setChecked(true);
                activity.optionsLayout.setVisibility(View.GONE);
                if (activity.skittoButton.isChecked()) {
                    activity.rechargeType = "Skitto";

                    // Only the Skitto choice also swaps the operator image; Prepaid and Postpaid
                    // leave the image as it was.
                    activity.setOperatorImage(R.drawable.skitto);

                }
            }

        }
    }
}
