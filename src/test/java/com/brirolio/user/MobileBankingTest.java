/*
 * Drives the MobileBanking screen through a transfer sent with a good and a bad PIN, a reply
 * handed to its callback directly, and back-stepping between PIN digit fields. It also covers the
 * popup video player, whose network, bridge and toasts are simulated. The send helper fills the
 * form and clicks send, and the tests then use idleUntil to wait for the toast or field error that
 * the reply sets.
 */
package com.brirolio.user;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.brirolio.user.fragments.BkashDashboardFragment;
import com.brirolio.user.screens.MobileBanking;
import com.brirolio.user.screens.MobileBankingCallback;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayerBridge;

import java.time.Duration;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowToast;

public class MobileBankingTest extends ServerTest {
    /**
     * Splits pin over the four digit fields, one character each with any rest in the last field,
     * so pin needs at least three characters and four are expected.
     */
    private MobileBanking send(String amount, String pin) {
        MobileBanking screen = start(MobileBanking.class, new Intent().putExtra("service", "bKash"));
        screen.numberField.setText("01811111111");
        screen.amountField.setText(amount);
        screen.pinDigitField1.setText(pin.substring(0, 1));
        screen.pinDigitField2.setText(pin.substring(1, 2));
        screen.pinDigitField3.setText(pin.substring(2, 3));
        screen.pinDigitField4.setText(pin.substring(3));
        screen.findViewById(R.id.send_button).performClick();
        return screen;
    }

    @Test
    public void transferClearsTheFieldsAndToasts() {
        MobileBanking screen = send("150", "1234");
        idleUntil(() -> "Transfer of 150 BDT to 01811111111 successful".equals(ShadowToast.getTextOfLatestToast()));
        // The three texts join to an empty string only if every one of them was cleared.
        assertEquals("", text(screen.numberField) + text(screen.amountField) + text(screen.pinDigitField4));
        assertFalse(screen.loading.isShowing());
    }

    @Test
    public void wrongPinSetsTheAmountError() {
        MobileBanking screen = send("150", "9999");
        idleUntil(() -> screen.amountField.getError() != null);
        assertEquals("Invalid PIN", screen.amountField.getError().toString());
        // A refused transfer leaves the amount in place for another try.
        assertEquals("150", text(screen.amountField));
    }

    @Test
    public void aReplyWithoutStatusClosesTheDialogAndToasts() throws Exception {
        MobileBanking screen = start(MobileBanking.class, new Intent());
        // Shows the dialog first so that the callback's closing of it can be seen.
        screen.loading.show();
        // The reply has a message but no status, which takes the callback's generic error path.
        new MobileBankingCallback(screen).onResponse(new JSONObject("{\"message\":\"Sent\"}"));
        idleUntil(() -> "An error occurred.".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(screen.loading.isShowing());
    }

    @Test
    public void deleteInAnEmptyDigitMovesBack() {
        MobileBanking screen = start(MobileBanking.class, new Intent());
        screen.pinDigitField3.requestFocus();
        // DEL in an empty digit field moves focus to the field before it.
        screen.pinDigitField3.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        assertTrue(screen.pinDigitField2.isFocused());
        screen.pinDigitField2.setText("5");
        // With a digit in the field, DEL keeps focus in place rather than moving back.
        screen.pinDigitField2.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        assertTrue(screen.pinDigitField2.isFocused());
    }

    /**
     * Depth-first search that checks the children before the view itself and returns the first
     * WebView found, or null.
     */
    private static WebView webView(View view) {
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            WebView found = webView(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return view instanceof WebView ? (WebView) view : null;
    }

    /**
     * Returns the player's JavaScript interface, through which the test pushes player events. The
     * popup must already be open, because the WebView is found in its content view.
     */
    private static YouTubePlayerBridge bridge(MobileBanking screen) {
        ConnectivityManager network = screen.getSystemService(ConnectivityManager.class);
        for (ConnectivityManager.NetworkCallback callback : shadowOf(network).getNetworkCallbacks()) {
            callback.onAvailable(ShadowNetwork.newInstance(1)); // the player starts once it sees a network
        }
        shadowOf(getMainLooper()).idle();
        WebView player = webView(screen.youtubePlayer.popupWindow.getContentView());
        return (YouTubePlayerBridge) shadowOf(player).getJavascriptInterface("YouTubePlayerBridge");
    }

    @Test
    public void videoPopupOpensAndClosesWithTheClick() {
        // Every data source reports a duration of 100 ms and no preparation delay, so the screen's
        // media player can prepare and play.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
        MobileBanking screen = start(MobileBanking.class, new Intent());
        screen.findViewById(R.id.video_button).performClick();
        shadowOf(getMainLooper()).idle();
        View popup = screen.youtubePlayer.popupWindow.getContentView();
        assertTrue(screen.youtubePlayer.popupWindow.isShowing());
        assertTrue(screen.youtubePlayer.dimView.getParent() != null);
        assertEquals(View.GONE, popup.findViewById(R.id.new_button).getVisibility());
        // new_button becomes visible only after one second of looper time.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, popup.findViewById(R.id.new_button).getVisibility());
        popup.findViewById(R.id.button_watch_now).performClick();
        assertEquals(View.GONE, popup.findViewById(R.id.new_button).getVisibility());

        popup.findViewById(R.id.button_close).performClick();
        assertFalse(screen.youtubePlayer.popupWindow.isShowing());
        assertNull(screen.youtubePlayer.dimView);
        assertTrue(screen.mediaPlayer.isPlaying());
    }

    @Test
    public void readyLoadsTheIdOfEitherLinkFormAndAnErrorToastsItsReason() {
        // The short form and the watch?v= form both end in the eleven-character id that loadVideo
        // must receive.
        String[] links = {"https://youtu.be/aaaaaaaaaaa", "https://www.youtube.com/watch?v=bbbbbbbbbbb"};
        for (String link : links) {
            // The static field carries over between rounds and tests, so it is set before each
            // screen starts.
            BkashDashboardFragment.mobileBankingVideoUrl = link;
            MobileBanking screen = start(MobileBanking.class, new Intent());
            screen.findViewById(R.id.video_button).performClick();
            shadowOf(getMainLooper()).idle();
            bridge(screen).sendReady();
            shadowOf(getMainLooper()).idle();
            WebView player = webView(screen.youtubePlayer.popupWindow.getContentView());
            // The load can arrive as evaluated JavaScript or as a loaded URL, so both are joined
            // and searched.
            String loaded = shadowOf(player).getLastEvaluatedJavascript() + shadowOf(player).getLastLoadedUrl();
            assertTrue(loaded, loaded.contains("loadVideo('" + link.substring(link.length() - 11) + "'"));

            // Error code 100 must show as VIDEO_NOT_FOUND in the toast and close the popup.
            bridge(screen).sendError("100");
            shadowOf(getMainLooper()).idle();
            assertEquals("Video playback failed: VIDEO_NOT_FOUND", ShadowToast.getTextOfLatestToast());
            assertFalse(screen.youtubePlayer.popupWindow.isShowing());
        }
    }
}
