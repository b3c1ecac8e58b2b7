/*
 * Click handler that dismisses the given YoutubePopupPlayer's popup; action 0 and every other
 * action value take the same path, so the number passed in changes nothing.
 */
package com.brirolio.user.utils;

import android.view.View;

public final class DismissClickListener implements View.OnClickListener {
    public final int action;
    public final YoutubePopupPlayer player;

    public DismissClickListener(YoutubePopupPlayer player, int i) {
        this.action = i;
        this.player = player;
    }
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                this.player.dismiss();
                return;
            default:
                this.player.dismiss();
                return;
        }

    }
}
