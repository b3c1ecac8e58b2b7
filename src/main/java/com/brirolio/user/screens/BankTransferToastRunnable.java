/*
 * Shows the stored message as a short toast on the given BankTransfer screen when run, so the
 * toast can be posted for later through a Handler or view; both mode branches show the same toast.
 */
package com.brirolio.user.screens;

import android.widget.Toast;

public final class BankTransferToastRunnable implements Runnable {

    private final int mode;

    private final BankTransfer activity;
    private final String message;

    public BankTransferToastRunnable(BankTransfer activity, String message, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0: {
                // Toast.makeText needs a thread with a Looper, which is the case when this runs
                // from a main-thread Handler.
                Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                break;
            }
            default: {
                Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                break;
            }
        }
    }
}
