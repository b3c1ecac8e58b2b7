/*
 * Cleans up after the video popup closes: it re-enables the button that opened the popup, removes
 * the player's dim overlay from the group it was added to, and then notifies the player's own
 * dismiss listener.
 */
package com.brirolio.user.utils;

import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

public final class PopupDismissListener implements PopupWindow.OnDismissListener {
    public final YoutubePopupPlayer player;
    public final Button button;
    public final ViewGroup group;

    public PopupDismissListener(YoutubePopupPlayer player, Button button, ViewGroup viewGroup) {
        this.player = player;
        this.button = button;
        this.group = viewGroup;
    }
    public final void onDismiss() {
        if (this.button != null) {
            this.button.setEnabled(true);
        }

        if (this.player.dimView != null) {
            this.group.removeView(this.player.dimView);
            // Clearing the field stops a later dismissal from trying to remove the same overlay
            // again.
            this.player.dimView = null;
        }

        if (this.player.dismissListener != null) {
            this.player.dismissListener.onDismiss();
        }

    }
}
