/*
 * Shows the stored text as a short toast on the MobileBanking screen when run.
 * MobileBankingCallback posts it with a 100 ms delay, using mode 0 for success and 1 for failures,
 * but both branches show the same toast.
 */
package com.brirolio.user.screens;

import android.widget.Toast;

public final class MobileBankingToastRunnable implements Runnable {

    private final int mode;

    private final MobileBanking banking;
    private final String message;

    public MobileBankingToastRunnable(MobileBanking banking, String message, int mode) {
        this.mode = mode;
        this.banking = banking;
        this.message = message;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0: {
                Toast.makeText(banking, message, Toast.LENGTH_SHORT).show();
                break;
            }

            default: {
                Toast.makeText(banking, message, Toast.LENGTH_SHORT).show();
                break;
            }
        }
    }
}
