/*
 * Runs deferred UI work for the Recharge activity. Step 0 opens the YouTube popup with the id held
 * in BkashDashboardFragment.rechargeVideoUrl; step 1 or any other value dismisses the progress
 * dialog, as RechargeCallback posts with steps 1 and 2.
 */
package com.brirolio.user.screens;

import com.brirolio.user.fragments.BkashDashboardFragment;

public final class RechargeDismissTask implements Runnable {
    public final int step;
    public final Recharge recharge;

    public RechargeDismissTask(Recharge recharge, int step) {
        this.step = step;
        this.recharge = recharge;
    }

    public final void run() {
        Recharge activity = recharge;

        switch (step) {
            case 0: {
                String YOUTUBE_VIDEO_ID = BkashDashboardFragment.rechargeVideoUrl;
                activity.youtubePopupPlayer.showVideo(YOUTUBE_VIDEO_ID,null);
                break;
            }
            case 1: {
                activity.progressDialog.dismiss();
                break;
            }
            default: {
                activity.progressDialog.dismiss();
                break;
            }
        }
    }
}
