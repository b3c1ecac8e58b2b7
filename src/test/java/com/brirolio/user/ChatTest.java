/*
 * Tests chatting across ChatActivity and MessageActivity. Picking an admin row yields the intent
 * that opens the conversation, each send grows the message list, and reopening with the same
 * intent loads the sent messages back. It also checks that a blank message is refused, and that a
 * stale token gives the session-expired toast while the screen stays open. The helpers wait on the
 * message count rather than on fixed delays.
 */
package com.brirolio.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.brirolio.user.screens.ChatActivity;
import com.brirolio.user.screens.MessageActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class ChatTest extends ServerTest {
    private static MessageActivity history(Intent intent, int size) {
        MessageActivity screen = start(MessageActivity.class, intent);
        // Waits for exactly size messages, so the count also checks the loaded history length.
        idleUntil(() -> screen.messages.size() == size);
        return screen;
    }

    private static void send(MessageActivity screen, String message) {
        int before = screen.messages.size();
        screen.messageInput.setText(message);
        screen.findViewById(R.id.send_button).performClick();
        // A send counts as done once the list grows by one, so the next send starts only after
        // that.
        idleUntil(() -> screen.messages.size() == before + 1);
    }

    @Test
    public void pickAnAdminReadAndSend() {
        ChatActivity chat = start(ChatActivity.class, null);
        RecyclerView admins = chat.findViewById(R.id.list);
        idleUntil(() -> admins.getAdapter().getItemCount() == 2 && !chat.loading.isShowing());
        assertEquals("Support Admin", rowText(admins, 0, R.id.title_text));
        admins.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The intent this click started is reused below to open MessageActivity directly and to
        // reopen it.
        Intent intent = shadowOf(chat).getNextStartedActivity();

        MessageActivity screen = history(intent, 2);
        assertEquals("Hello! How can we help you?", rowText(screen.messageList, 0, R.id.message_text));
        // View types tell senders apart: 2 for the other party's rows, 1 for the logged-in user's
        // own.
        assertEquals(2, screen.chatAdapter.getItemViewType(0)); // the admin's
        assertEquals(1, screen.chatAdapter.getItemViewType(1)); // the user's own
        send(screen, "first");
        send(screen, "second");
        assertEquals("second", rowText(screen.messageList, 3, R.id.message_text));
        // The input is expected to be cleared after a successful send.
        assertEquals("", text(screen.messageInput));

        // A fresh screen from the same intent must load 4 messages: the 2 seeded plus the 2 just
        // sent.
        MessageActivity again = history(intent, 4);
        assertEquals("first", again.messages.get(2).message);
        // The user's own messages come back with senderId 1.
        assertEquals(1, again.messages.get(3).senderId);
    }

    @Test
    public void emptyMessageIsNotSent() {
        // Receiver 2 is given directly, without going through ChatActivity.
        Intent intent = new Intent().putExtra("receiverId", 2);
        MessageActivity screen = history(intent, 2);
        screen.messageInput.setText("   ");
        screen.findViewById(R.id.send_button).performClick();
        assertEquals("Message is required...", screen.messageInput.getError().toString());
        // A fresh screen reaching exactly 2 messages confirms the blank message was never stored.
        history(intent, 2);
        assertEquals(2, screen.messages.size());
    }

    @Test
    public void expiredSessionToastsTheSessionText() {
        // commit writes synchronously, so the stale token is in place before ChatActivity starts.
        prefs().edit().putString("token", "stale").commit();
        ChatActivity chat = start(ChatActivity.class, null);
        idleUntil(() -> !chat.loading.isShowing());
        assertEquals("Your session has expired, please login again.", ShadowToast.getTextOfLatestToast());
        // The expired session toasts but does not close the list screen.
        assertFalse(chat.isFinishing());
    }
}
