/*
 * Covers sign-in and the main screen: a good login that opens the dashboard and stores the
 * session, a wrong password, an empty field, and a stale token that leads back to login. The
 * dashboard test also follows clicks on a service, an offer and the history button to the screens
 * they start.
 */
package com.brirolio.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.brirolio.user.fragments.BkashDashboardFragment;
import com.brirolio.user.screens.Login;
import com.brirolio.user.screens.MainActivity;
import com.brirolio.user.screens.MobileBanking;
import com.brirolio.user.screens.Recharge;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class StartTest extends ServerTest {
    /**
     * Fills both fields on a fresh Login screen and clicks login; callers wait for the outcome
     * themselves.
     */
    private Login login(String phone, String password) {
        Login login = start(Login.class, null);
        login.phoneInput.setText(phone);
        login.passwordInput.setText(password);
        login.findViewById(R.id.login_button).performClick();
        return login;
    }

    @Test
    public void loginOpensTheDashboard() throws Exception {
        // Removes the login done in setup, so this sign-in goes through the screen.
        prefs().edit().clear().commit();
        Login login = login("01711111111", "secret12");
        Intent next = nextStarted(login);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(login.isFinishing());
        assertEquals(1, prefs().getInt("user_id", 0));
        assertEquals(36, prefs().getString("token", "").length());

        MainActivity main = start(MainActivity.class, next);
        RecyclerView services = main.findViewById(R.id.service_list);
        RecyclerView offers = main.findViewById(R.id.offer_list);
        // Waits until both lists hold their full counts: three services and two offers.
        idleUntil(() -> services.getAdapter().getItemCount() == 3 && offers.getAdapter().getItemCount() == 2);
        assertEquals("Nagad", rowText(services, 1, R.id.name_text));
        ImageView logo = services.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.icon_image);
        // The icon is set after the row appears, so it needs a wait of its own.
        idleUntil(() -> logo.getDrawable() != null);
        assertEquals("Free 1GB with 100 BDT", rowText(offers, 1, R.id.banner_title));
        // Loading the dashboard also sets the static video link that the MobileBanking screen
        // uses.
        assertTrue(BkashDashboardFragment.mobileBankingVideoUrl.contains("youtu"));

        services.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent service = shadowOf(main).getNextStartedActivity();
        assertEquals(MobileBanking.class.getName(), service.getComponent().getClassName());
        // The clicked service's name travels to MobileBanking as the service extra.
        assertEquals("Nagad", service.getStringExtra("service"));
        offers.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(Recharge.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.history_button).performClick();
        assertEquals("com.brirolio.user.screens.HistoryActivity", shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void wrongPasswordShowsTheServersError() throws Exception {
        Login login = login("01711111111", "wrong");
        idleUntil(() -> login.passwordInput.getError() != null);
        assertEquals("Invalid phone or password", login.passwordInput.getError().toString());
        // A refused login keeps the Login screen open and starts nothing.
        assertFalse(login.isFinishing());
        assertEquals(null, shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void emptyFieldShowsItsErrorAndSendsNothing() throws Exception {
        Login login = login("", "secret12");
        // Checked at once with no wait: the empty phone is caught on click and the loading dialog
        // never opens, so nothing is sent.
        assertEquals("Phone number is required", login.phoneInput.getError().toString());
        assertFalse(login.loading.isShowing());
    }

    @Test
    public void staleTokenOpensTheSessionDialog() throws Exception {
        prefs().edit().putString("token", "stale").commit();
        MainActivity main = start(MainActivity.class, null);
        // The dialog must also contain session_text, which tells it apart from any other dialog
        // shown earlier.
        idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.session_text) != null);
        Dialog session = ShadowDialog.getLatestDialog();
        assertEquals("Your session has expired, please login again.", text(session.findViewById(R.id.session_text)));
        session.findViewById(R.id.session_button).performClick();
        assertEquals(Login.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // The session button clears the stored token, starts Login and finishes the dashboard.
        assertEquals(null, prefs().getString("token", null));
        assertTrue(main.isFinishing());
    }
}
