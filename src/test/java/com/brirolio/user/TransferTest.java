/*
 * Drives three money screens through their widgets under Robolectric. Each transfer test sends one
 * amount that succeeds and then a second that must be refused, and checks the outcome only by the
 * text of the latest toast.
 */
package com.brirolio.user;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import com.brirolio.user.screens.BankTransfer;
import com.brirolio.user.screens.RemittanceActivity;
import com.brirolio.user.screens.SendMoney;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class TransferTest extends ServerTest {
    /**
     * Works on any screen whose layout has number_field, amount_field and send_button. It always
     * enters the same ten-digit number, then idles until the latest toast matches the expected
     * text exactly.
     */
    private static void send(Activity screen, String amount, String toast) {
        ((EditText) screen.findViewById(R.id.number_field)).setText("1234567890");
        ((EditText) screen.findViewById(R.id.amount_field)).setText(amount);
        screen.findViewById(R.id.send_button).performClick();
        idleUntil(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void bankTransferSucceedsThenIsRefusedOverTheBalance() {
        BankTransfer screen = start(BankTransfer.class, null);
        // The amounts assume a starting balance of 5000 BDT: 4000 leaves 1000, so 1001 is refused,
        // just as 5000 then 1 is below.
        send(screen, "4000", "Bank transfer of 4000 BDT submitted");
        // A successful send is expected to clear the amount field.
        assertEquals("", text(screen.amountField));
        send(screen, "1001", "Insufficient balance");
    }

    @Test
    public void remittanceSucceedsThenIsRefusedOverTheBalance() {
        RemittanceActivity screen = start(RemittanceActivity.class, null);
        send(screen, "5000", "Remittance of 5000 BDT sent");
        // The second send waits until the loading dialog has closed.
        idleUntil(() -> !screen.loading.isShowing());
        send(screen, "1", "Insufficient balance");
    }

    @Test
    public void sendMoneyOpensItsVideo() {
        SendMoney screen = start(SendMoney.class, null);
        screen.findViewById(R.id.video_button).performClick();
        // Runs the work the click posted to the main looper before checking the popup.
        shadowOf(getMainLooper()).idle();
        assertTrue(screen.popupPlayer.popupWindow.isShowing());
    }
}
