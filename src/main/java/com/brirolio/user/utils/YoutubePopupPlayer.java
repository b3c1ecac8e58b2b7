/*
 * Shows a YouTube video in a centered popup over a dim overlay on the activity's content view.
 * showVideo disables the trigger button, builds the popup from the dialog_video layout and wires
 * its buttons. The player listener loads the video once the player is ready, or shows a toast and
 * closes the popup on error. The popup, the overlay and the ready player are kept in fields that
 * PopupDismissListener and pause read. Each close of the popup fires PopupDismissListener, which
 * removes the overlay, re-enables the button and calls dismissListener.
 */
package com.brirolio.user.utils;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.brirolio.user.R;
import com.brirolio.user.addmoney.ViewClickListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

import androidx.appcompat.app.AppCompatActivity;

public class YoutubePopupPlayer {
    public final AppCompatActivity activity;
    public PopupWindow popupWindow;
    public View dimView;

    /**
     * Null until the player view reports ready, which is why pause checks it.
     */
    public YouTubePlayer youTubePlayer;


    public YoutubePopupPlayer(AppCompatActivity activity) {
        this.activity = activity;
    }

    public final void dismiss() {
        // Only a showing popup is dismissed, so repeated calls do nothing. PopupDismissListener
        // reports the dismissal.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    public interface OnDismissListener {
        void onDismiss();
    }

    /**
     * Called by PopupDismissListener after the overlay is removed; it may be left null.
     */
    public OnDismissListener dismissListener;

    /**
     * Pauses playback only if the player has become ready, then closes the popup in either case.
     */
    public final void pause() {
        if (this.youTubePlayer != null) {
            this.youTubePlayer.pause();
        }
        this.dismiss();
    }

    public final void showVideo(String videoUrl,Button button) {

        try {
            if (button != null) {
                // Disabled first so it cannot be tapped again while the popup is open;
                // PopupDismissListener or the catch block below enables it again.
                button.setEnabled(false);
            }

            View dialogView = this.activity.getLayoutInflater().inflate(R.layout.dialog_video, null);
            YouTubePlayerView playerView = dialogView.findViewById(R.id.youtube_player_view);
            // Registering the player view as a lifecycle observer lets the library's view follow
            // the activity's lifecycle events.
            this.activity.getLifecycle().addObserver(playerView);

            class PlayerListener extends AbstractYouTubePlayerListener {
                @Override
                public void onError(YouTubePlayer player, PlayerConstants.PlayerError error) {
                    String reason = "";
                    // Error values not listed here leave reason empty, so the toast text ends
                    // right after the colon.
                    switch (error) {
                        case UNKNOWN:
                            reason = "UNKNOWN";
                            break;
                        case INVALID_PARAMETER_IN_REQUEST:
                            reason = "INVALID_PARAMETER_IN_REQUEST";
                            break;
                        case HTML_5_PLAYER:
                            reason = "HTML_5_PLAYER";
                            break;
                        case VIDEO_NOT_FOUND:
                            reason = "VIDEO_NOT_FOUND";
                            break;
                        case VIDEO_NOT_PLAYABLE_IN_EMBEDDED_PLAYER:
                            reason = "VIDEO_NOT_PLAYABLE_IN_EMBEDDED_PLAYER";
                    }

                    Toast.makeText(activity, "Video playback failed: " + reason, Toast.LENGTH_SHORT).show();
                    // Closing here also runs PopupDismissListener, which removes the overlay and
                    // re-enables the button.
                    YoutubePopupPlayer.this.dismiss();
                }

                @Override
                public void onReady(YouTubePlayer player) {
                    YoutubePopupPlayer.this.youTubePlayer = player;
                    String videoId = null;
                    try {
                        Uri uri = Uri.parse(videoUrl);
                        // A youtu.be link takes its last path segment as the ID, and a youtube.com
                        // link takes its v query parameter. For example, a watch link with v set
                        // to abc gives abc.
                        if (videoUrl.contains("youtu.be")) {
                            // Short YouTube link
                            videoId = uri.getLastPathSegment();
                        } else if (videoUrl.contains("youtube.com") && uri.getQueryParameter("v") != null) {
                            // Full YouTube link with query parameter (?v=)
                            videoId = uri.getQueryParameter("v");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    player.loadVideo(videoId, 0.0F);
                }
            }

            playerView.addYouTubePlayerListener(new PlayerListener());
            // The close button and the dismiss button both close the popup, because
            // DismissClickListener ignores the action number.
            dialogView.findViewById(R.id.button_close).setOnClickListener(new DismissClickListener(YoutubePopupPlayer.this, 0));
            Button watchNowButton = dialogView.findViewById(R.id.button_watch_now);
            Button dismissButton = dialogView.findViewById(R.id.button_dismiss);
            LinearLayout newBtn = dialogView.findViewById(R.id.new_button);
            // After one second, ShowViewRunnable runs with the new_button layout on the looper of
            // the thread that called showVideo.
            new Handler().postDelayed(new ShowViewRunnable(newBtn), 1000L);
            watchNowButton.setOnClickListener(new ViewClickListener(newBtn));
            dismissButton.setOnClickListener(new DismissClickListener(YoutubePopupPlayer.this, 1));
            // A 24 dp margin on each side. Example: 1080 px width at density
            // 3.0 gives margin 72 and width 936.
            float margin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24.0F, this.activity.getResources().getDisplayMetrics());
            int width = this.activity.getResources().getDisplayMetrics().widthPixels - (int)margin * 2;

            // A full-screen overlay behind the popup, kept in a field so PopupDismissListener can
            // remove it from the content view on close.
            this.dimView = new View(this.activity);
            this.dimView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            this.dimView.setBackgroundColor(Color.parseColor("#80000000"));

            ViewGroup contentView = this.activity.findViewById(android.R.id.content);
            contentView.addView(this.dimView);

            // The height wraps content. The later setFocusable(false) overrides the true passed
            // here.
            this.popupWindow = new PopupWindow(dialogView, width, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            this.popupWindow.setElevation(20.0F);
            this.popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            this.popupWindow.setOutsideTouchable(false);
            this.popupWindow.setTouchable(true);
            // Outside touches do not close the popup, so it closes through dismiss, called from
            // its buttons, the error handler or pause.
            this.popupWindow.setFocusable(false);

            // Given the same content view the overlay was added to, so the listener can remove the
            // overlay from it.
            this.popupWindow.setOnDismissListener(new PopupDismissListener(this, button, contentView));
            this.popupWindow.showAtLocation(contentView, Gravity.CENTER, 0, 0);

        } catch (Exception e) {
            Log.e("@@@", e.getMessage());
            // On failure the button is enabled again, so the user can try once more.
            Toast.makeText(this.activity, "Failed to show video: " + e.getMessage(), Toast.LENGTH_SHORT).show();
            if (button != null) {
                button.setEnabled(true);
            }

        }
    }
}
