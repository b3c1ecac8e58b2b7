/*
 * Success listener for a sent chat message on MessageActivity. When the reply's "success" flag is
 * true, it appends the sent text as a Chats entry whose sender is the stored user id. It then
 * notifies the adapter, scrolls to the new item, clears the input and posts the server's message
 * as a toast 100 ms later. A false flag leaves the list and input unchanged.
 */
package com.brirolio.user.screens;

import android.os.Handler;
import android.util.Log;

import com.android.volley.Response;
import com.brirolio.user.model.Chats;

import org.json.JSONException;
import org.json.JSONObject;

public final class SendMessageCallback implements Response.Listener<JSONObject> {

    private final MessageActivity activity;
    private final String message;

    public SendMessageCallback(MessageActivity activity, int receiverId, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void onResponse(JSONObject response) {
        // The sent text is copied to msg because the local named message inside the if hides the
        // field of the same name.
        String msg = message;
        try {
            boolean success = response.getBoolean("success");
            if (success) {
                String message = response.getString("message");
                Chats msg_model = new Chats();
                // user_id falls back to 0 when it is absent from the stored preferences.
                msg_model.senderId = activity.preferences.sharedPreferences.getInt("user_id", 0);
                msg_model.message = msg;
                activity.messages.add(msg_model);
                activity.chatAdapter.notifyItemInserted(activity.messages.size() - 1);
                activity.messageList.scrollToPosition(activity.messages.size() - 1);
                // The scroll is repeated in a posted runnable so it also takes effect after the
                // inserted row is laid out.
                activity.messageList.post(new ScrollToBottomRunnable(activity, 1));
                activity.messageInput.setText("");
                new Handler().postDelayed(new ToastMessageRunnable(activity, message, 0), 100);
            }
        } catch (JSONException e) {
            // A missing or non-boolean "success" is only logged, so the typed text stays in the
            // input.
            Log.e("@@@", "Error1: " + e.getMessage());
        }
    }
}
