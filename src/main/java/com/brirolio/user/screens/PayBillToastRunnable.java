/*
 * Shows the stored text as a short toast on the PayBill screen when run. PayBillCallback posts it
 * 100 ms ahead with mode 0 or 1, and both branches behave the same.
 */
package com.brirolio.user.screens;

import android.widget.Toast;

public final class PayBillToastRunnable implements Runnable {

    private final int mode;

    private final PayBill bill;
    private final String message;

    public PayBillToastRunnable(PayBill bill, String message, int mode) {
        this.mode = mode;
        this.bill = bill;
        this.message = message;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0: {
                Toast.makeText(bill, message, Toast.LENGTH_SHORT).show();
                break;
            }

            default: {
                Toast.makeText(bill, message, Toast.LENGTH_SHORT).show();
                break;
            }
        }
    }
}
