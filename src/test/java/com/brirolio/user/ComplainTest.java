/*
 * Checks that each contact button on the Complain screen fires a view intent for its own link,
 * that a missing app leads to a toast, and that a refused token leads to the session dialog. Both
 * tests first wait for the screen's loading dialog to close.
 */
package com.brirolio.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.brirolio.user.screens.Complain;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class ComplainTest extends ServerTest {
    @Test
    public void eachButtonOpensItsChannel() {
        Complain complain = start(Complain.class, null);
        idleUntil(() -> !complain.loading.isShowing());
        // buttons and links are parallel arrays, so the button at index i must produce the link at
        // index i.
        int[] buttons = {R.id.messenger_button, R.id.telegram_button, R.id.whatsapp_button, R.id.youtube_button};
        String[] links = {"fb-messenger://user/brirolio.support", "https://t.me/brirolio_support",
                "https://api.whatsapp.com/send?phone=8801700000000", "https://www.youtube.com/@brirolio"};
        for (int i = 0; i < buttons.length; i++) {
            complain.findViewById(buttons[i]).performClick();
            Intent intent = shadowOf(complain).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, intent.getAction());
            assertEquals(links[i], intent.getDataString());
        }
        // From here on, an intent with no matching activity fails to start, so the messenger click
        // takes the screen's install-prompt path instead.
        shadowOf(complain.getApplication()).checkActivities(true);
        complain.findViewById(R.id.messenger_button).performClick();
        assertEquals("Please Install Facebook Messenger", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void expiredSessionOpensTheSessionDialog() {
        // Overwrites the token stored by the login in setup, so the server refuses the screen's
        // request.
        prefs().edit().putString("token", "stale").commit();
        Complain complain = start(Complain.class, null);
        idleUntil(() -> !complain.loading.isShowing());
        assertTrue(complain.responseMsg.isShowing());
        assertEquals("Your session has expired, please login again.", text(complain.responseMsg.findViewById(R.id.session_text)));
    }
}
