/*
 * Loads the history list from the server, then checks each row's status text and colour and how
 * the first row's details are formatted.
 */
package com.brirolio.user;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brirolio.user.screens.HistoryActivity;

import org.junit.Test;

public class HistoryTest extends ServerTest {
    @Test
    public void listsTheTransactionsWithDetailsAndStatusColours() {
        HistoryActivity screen = start(HistoryActivity.class, null);
        RecyclerView list = screen.findViewById(R.id.list);
        // Waits until exactly three rows exist, the number the server returns for the seeded user.
        idleUntil(() -> list.getAdapter().getItemCount() == 3);
        // Rows come in the order rejected, pending, success, and each status maps to its own
        // colour.
        int[] colours = {R.color.red_color_text, R.color.text_orange_color, R.color.text_green_color};
        String[] statuses = {"Rejected", "Pending", "Success"};
        for (int i = 0; i < 3; i++) {
            assertEquals(statuses[i], rowText(list, i, R.id.tv_status));
            TextView status = list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.tv_status);
            assertEquals(screen.getColor(colours[i]), status.getCurrentTextColor());
        }
        assertEquals("Bank Transfer", rowText(list, 0, R.id.tv_transaction_method));
        assertEquals("250.5 BDT", rowText(list, 0, R.id.tv_amount));
        assertEquals("2024-05-05 09:05", rowText(list, 0, R.id.tv_date));
        // The account and the reason share one text view, joined by a line break.
        assertEquals("Account: 1234567890\nReason: Account mismatch", rowText(list, 0, R.id.tv_sender_account));
    }
}
