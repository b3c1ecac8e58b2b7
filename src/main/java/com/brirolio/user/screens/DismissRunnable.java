/*
 * Runs one deferred action on an activity passed as a plain Object. Modes 0 and 1 dismiss the
 * activity's loading dialog. Modes 2 to 4 and the default open its popup player on a static video
 * URL held by the dashboard fragment.
 */
package com.brirolio.user.screens;

import com.brirolio.user.fragments.BkashDashboardFragment;

/**
 * Deferred UI action chosen by mode. The target must be ChatActivity (0), RemittanceActivity (1),
 * AddMoney (2), BankTransfer (3), PayBill (4) or SendMoney (other), or the cast throws.
 */
public final class DismissRunnable implements Runnable {

    /**
     * Nothing checks that mode and target agree when the object is built; a mismatch surfaces only
     * when run() casts.
     */
    private final int mode;

    /**
     * Kept as Object so one class can serve six activity types; the type is fixed only by the cast
     * inside run().
     */
    private final Object target;

    public DismissRunnable(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0: {
                // A wrong target type throws ClassCastException here, on whichever thread runs
                // this, not in the constructor.
                ChatActivity activity = (ChatActivity) target;
                activity.loading.dismiss();
                break;
            }

            case 1: {
                RemittanceActivity activity = (RemittanceActivity) target;
                activity.loading.dismiss();
                break;
            }

            case 2: {
                AddMoney activity = (AddMoney) target;
                activity.youtubePlayer.showVideo(BkashDashboardFragment.addMoneyVideoUrl, null);
                break;
            }

            case 3: {
                BankTransfer activity = (BankTransfer) target;
                activity.youtubePlayer.showVideo(BkashDashboardFragment.bankTransferVideoUrl, null);
                break;
            }

            case 4: {
                PayBill activity = (PayBill) target;
                activity.youtubePlayer.showVideo(BkashDashboardFragment.payBillVideoUrl, null);
                break;
            }

            default: {
                SendMoney activity = (SendMoney) target;
                // SendMoney exposes its player as popupPlayer, while the other video cases use
                // youtubePlayer.
                activity.popupPlayer.showVideo(BkashDashboardFragment.sendMoneyVideoUrl, null);
                break;

            }
        }
    }
}
