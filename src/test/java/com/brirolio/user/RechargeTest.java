/*
 * Tests the Recharge screen's type buttons, a recharge sent to the server, and the reply callback
 * called directly. fill starts the screen, clicks the view with the given id to choose a type, and
 * fills the number, the amount and the four PIN digits.
 */
package com.brirolio.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.brirolio.user.screens.Recharge;
import com.brirolio.user.screens.RechargeCallback;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class RechargeTest extends ServerTest {
    private static Recharge fill(int type) {
        Recharge screen = start(Recharge.class, null);
        // Any view id works here; clicking one that is not a type button leaves the type unset.
        screen.findViewById(type).performClick();
        screen.mobileInput.setText("01911111111");
        screen.amountInput.setText("50");
        screen.firstInput.setText("1");
        screen.secondInput.setText("2");
        screen.thirdInput.setText("3");
        screen.fourthInput.setText("4");
        return screen;
    }

    @Test
    public void skittoIsCheckedAloneWithItsImage() {
        Recharge screen = start(Recharge.class, null);
        screen.prepaidButton.performClick();
        // Choosing skittoButton after prepaid must uncheck prepaid, set the type text, hide the
        // options and switch the operator image.
        screen.skittoButton.performClick();
        assertTrue(screen.skittoButton.isChecked());
        assertFalse(screen.prepaidButton.isChecked() || screen.postpaidButton.isChecked());
        assertEquals("Skitto", screen.rechargeType);
        assertEquals(View.GONE, screen.optionsLayout.getVisibility());
        assertEquals(R.drawable.skitto, shadowOf(screen.operatorImage.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void rechargeClearsTheFormAndToasts() {
        Recharge screen = fill(R.id.postpaid_button);
        assertEquals("Postpaid", screen.rechargeType);
        screen.findViewById(R.id.send_button).performClick();
        idleUntil(() -> "Recharge of 50 BDT to 01911111111 successful".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", text(screen.mobileInput) + text(screen.amountInput) + text(screen.fourthInput));
        // A success also unchecks the chosen type and closes the dialog.
        assertFalse(screen.postpaidButton.isChecked() || screen.progressDialog.isShowing());
    }

    @Test
    public void noTypeShowsTheServersErrorOnTheAmount() {
        Recharge screen = fill(R.id.options_layout); // no type chosen
        // The request is still sent without a type, and the server's refusal shows on the amount
        // field.
        screen.findViewById(R.id.send_button).performClick();
        idleUntil(() -> screen.amountInput.getError() != null);
        assertEquals("Please select the recharge type", screen.amountInput.getError().toString());
    }

    @Test
    public void aReplyWithoutStatusClosesTheDialogAndToasts() throws Exception {
        Recharge screen = start(Recharge.class, null);
        // Shown first so the callback's closing of it can be seen; the reply it gets lacks a
        // status.
        screen.progressDialog.show();
        new RechargeCallback(screen).onResponse(new JSONObject("{\"message\":\"Done\"}"));
        idleUntil(() -> "An error occurred.".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(screen.progressDialog.isShowing());
    }
}
