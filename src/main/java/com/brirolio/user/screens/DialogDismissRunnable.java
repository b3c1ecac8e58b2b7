/*
 * Runs one deferred action on the MobileBanking screen, chosen by mode. Mode 0 opens its popup
 * player on the dashboard fragment's static mobile-banking video URL. Modes 1, 2 and any other
 * value dismiss its loading dialog. MobileBankingCallback posts modes 1 and 2 with a 100 ms delay
 * after handling a reply.
 */
package com.brirolio.user.screens;

import com.brirolio.user.fragments.BkashDashboardFragment;

public final class DialogDismissRunnable implements Runnable {

    private final int mode;

    private final MobileBanking banking;

    public DialogDismissRunnable(MobileBanking banking, int mode) {
        this.mode = mode;
        this.banking = banking;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0: {
                banking.youtubePlayer.showVideo(BkashDashboardFragment.mobileBankingVideoUrl, null);
                break;
            }

            case 1: {
                banking.loading.dismiss();
                break;
            }

            default: {
                banking.loading.dismiss();
                break;
            }
        }
    }
}
