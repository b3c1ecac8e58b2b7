/*
 * Pays a bill through the PayBill screen against the server, once with an accepted amount and once
 * with one the server refuses. It also hands the reply callback a reply that lacks a status. The
 * pay helper fills every field with fixed values and PIN 1234, so only the amount varies between
 * tests.
 */
package com.brirolio.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.brirolio.user.screens.PayBill;
import com.brirolio.user.screens.PayBillCallback;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class PayBillTest extends ServerTest {
    private PayBill pay(String amount) {
        PayBill screen = start(PayBill.class, null);
        screen.accountField.setText("DESCO-1001");
        screen.billingDateField.setText("2026-12");
        screen.customerNameField.setText("Rahim Uddin");
        screen.customerNumberField.setText("01711111111");
        screen.amountField.setText(amount);
        screen.pinDigitField1.setText("1");
        screen.pinDigitField2.setText("2");
        screen.pinDigitField3.setText("3");
        screen.pinDigitField4.setText("4");
        screen.findViewById(R.id.send_button).performClick();
        return screen;
    }

    @Test
    public void payingClearsTheFormAndToasts() {
        PayBill screen = pay("750");
        idleUntil(() -> "Bill of 750 BDT paid".equals(ShadowToast.getTextOfLatestToast()));
        // Joining all nine texts gives an empty string only when the whole form, PIN digits
        // included, was cleared.
        assertEquals("", text(screen.accountField) + text(screen.billingDateField) + text(screen.customerNameField)
                + text(screen.customerNumberField) + text(screen.amountField) + text(screen.pinDigitField1)
                + text(screen.pinDigitField2) + text(screen.pinDigitField3) + text(screen.pinDigitField4));
        assertFalse(screen.loading.isShowing());
    }

    @Test
    public void overTheBalanceSetsTheAmountError() {
        // The server refuses this amount as above the balance, so the error lands on the amount
        // field and the dialog closes.
        PayBill screen = pay("5001");
        idleUntil(() -> screen.amountField.getError() != null);
        assertEquals("Insufficient balance", screen.amountField.getError().toString());
        assertFalse(screen.loading.isShowing());
    }

    @Test
    public void aReplyWithoutStatusClosesTheDialogAndToasts() throws Exception {
        PayBill screen = start(PayBill.class, null);
        screen.loading.show();
        // The second argument is 0 here. A reply with a message but no status must still close the
        // dialog and show the generic error.
        new PayBillCallback(screen, 0).onResponse(new JSONObject("{\"message\":\"Paid\"}"));
        idleUntil(() -> "An error occurred.".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(screen.loading.isShowing());
    }
}
