/*
 * Drives AddMoney end to end: it waits for both gateway lists to load, checks their rows, then
 * clicks a bank row with an amount and follows the new request into HistoryActivity. A second test
 * clicks a wallet row with no amount and expects the screen to stop before any request goes out.
 */
package com.brirolio.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.brirolio.user.screens.AddMoney;
import com.brirolio.user.screens.HistoryActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class AddMoneyTest extends ServerTest {
    private static AddMoney open() {
        AddMoney screen = start(AddMoney.class, null);
        // The lists are read only once the loading dialog is no longer showing, which marks the
        // gateway request as finished.
        idleUntil(() -> !screen.loading.isShowing());
        return screen;
    }

    @Test
    public void gatewaysListAndAPickRecordsAPendingAddMoney() {
        AddMoney screen = open();
        RecyclerView banks = screen.findViewById(R.id.bank_list);
        RecyclerView wallets = screen.findViewById(R.id.mobile_list);
        // Position 1 is each list's second row; the expected names come from the test server's
        // data.
        assertEquals("City Bank", rowText(banks, 1, R.id.title_text));
        assertEquals("Nagad Personal", rowText(wallets, 1, R.id.title_text));
        assertTrue(wallets.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.logo_image) instanceof ImageView);

        screen.amountField.setText("300");
        banks.findViewHolderForAdapterPosition(1).itemView.performClick();
        // Waits for the confirmation toast, whose text carries the typed amount, 300 here.
        idleUntil(() -> "Add money request of 300 BDT sent".equals(ShadowToast.getTextOfLatestToast()));
        HistoryActivity history = start(HistoryActivity.class, null);
        // Four history rows are expected, with the new request at index 0.
        idleUntil(() -> history.items.size() == 4);
        // Joined into one string so a single assertion covers type, amount, status and the Gateway
        // detail.
        assertEquals("Add Money/300/Pending/City Bank", history.items.get(0).historyType + "/" + history.items.get(0).amount
                + "/" + history.items.get(0).status + "/" + history.items.get(0).details.get("Gateway"));
    }

    @Test
    public void emptyAmountShowsAnErrorAndSendsNothing() {
        AddMoney screen = open();
        RecyclerView wallets = screen.findViewById(R.id.mobile_list);
        // Called only for its effect before the click; the returned text is unused.
        rowText(wallets, 0, R.id.title_text);
        wallets.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("Amount is required", screen.amountField.getError().toString());
        // The dialog not showing stands here for no request having been sent.
        assertFalse(screen.loading.isShowing());
    }
}
