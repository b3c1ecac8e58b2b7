/*
 * Shows the stored message as a short toast on the Recharge activity when run, after
 * RechargeCallback posts it through a Handler. Step 0 marks a success and any other value an
 * error, but both branches show the toast the same way.
 */
package com.brirolio.user.screens;

import android.widget.Toast;

public final class RechargeToastTask implements Runnable {
    public final int step;
    public final Recharge recharge;
    public final String message;

    public RechargeToastTask(Recharge recharge, String message, int step) {
        this.step = step;
        this.recharge = recharge;
        this.message = message;
    }

    public final void run() {
        String toastMessage = message;
        Recharge activity = recharge;

        switch (step) {
            case 0: {
                // success  toast
                Toast.makeText(activity, toastMessage, Toast.LENGTH_SHORT).show();
                break;
            }

            default: {
                // error  toast
                Toast.makeText(activity, toastMessage, Toast.LENGTH_SHORT).show();
            }

        }
    }
}
