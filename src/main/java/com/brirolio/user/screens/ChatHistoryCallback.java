/*
 * Handles replies for MessageActivity. It acts both as the success listener that loads chat
 * history and as an error listener. onResponse rebuilds the activity's messages list from a
 * "messages" array, inserting each entry into chatAdapter and scrolling messageList as it goes.
 * onErrorResponse only shows a toast, whose wording depends on mode. Because it writes
 * MessageActivity's fields directly, it must run on the UI thread.
 */
package com.brirolio.user.screens;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.brirolio.user.model.Chats;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ChatHistoryCallback implements Response.ErrorListener, Response.Listener<JSONObject> {

    private final MessageActivity activity;

    /**
     * Used only by onErrorResponse; SendMessageClickListener passes 0 when using this as the send
     * request's error listener.
     */
    private final int mode;

    public ChatHistoryCallback(MessageActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject response) {
        try {
            if (response.has("messages")) {
                // The list is cleared before refilling, so each reply replaces the shown history.
                // A reply without "messages" leaves the old list untouched.
                activity.messages.clear();
                JSONArray messagesArray = response.getJSONArray("messages");
                for (int i = 0; i < messagesArray.length(); i++) {
                    JSONObject messageObj = messagesArray.getJSONObject(i);

                    Chats msg = new Chats();
                    // id and receiver_id are read but not kept. getInt still throws if either is
                    // missing or not numeric, which stops the loop with the messages added so far
                    // left in place.
                    messageObj.getInt("id");
                    msg.senderId = messageObj.getInt("sender_id");
                    messageObj.getInt("receiver_id");
                    msg.message = messageObj.getString("message");
                    activity.messages.add(msg);
                    // Each entry is announced and scrolled to at once, and a posted scroll repeats
                    // this after layout. Example: three messages land at positions 0, 1 and 2, and
                    // every scroll ends at 2.
                    activity.chatAdapter.notifyItemInserted(activity.messages.size() - 1);
                    activity.messageList.scrollToPosition(activity.messages.size() - 1);
                    activity.messageList.post(new ScrollToBottomRunnable(activity, 0));
                }

                // Auto-scroll logic
                if (!activity.atBottom && activity.scrollingDown) {
                    // Keep position if not at bottom and user is scrolling
                    // Do nothing
                } else {
                    // Auto-scroll to bottom
                    if (!activity.messages.isEmpty()) {
                        // The isEmpty guard avoids scrolling to size() - 1 = -1.
                        activity.messageList.scrollToPosition(activity.messages.size() - 1);
                    }
                }
                // The full refresh also covers the earlier clear(), which the adapter was never
                // told about.
                activity.chatAdapter.notifyDataSetChanged();
            } else {
                Toast.makeText(activity, "No messages found.", Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            // A malformed reply is only printed; the user sees no toast.
            e.printStackTrace();
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Mode 0 shows Volley's own message after "Network error: "; any other mode shows fixed
        // text.
        switch (mode) {
            case 0: {
                Toast.makeText(activity, "Network error: " + error.getMessage(), Toast.LENGTH_SHORT).show();
                break;
            }

            default: {
                Toast.makeText(activity, "Error fetching messages", Toast.LENGTH_SHORT).show();
                break;
            }
        }
    }
}
