/*
 * Handles clicks on MessageActivity, with mode choosing the action. Mode 0 sends the trimmed input
 * as a JSON body holding "message" and "receiver_id" through a TokenRequest to the activity's
 * sendUrl. That request uses SendMessageCallback for the reply and ChatHistoryCallback mode 0 for
 * errors. Any other mode closes the activity.
 */
package com.brirolio.user.screens;

import android.view.View;

import com.android.volley.toolbox.Volley;
import com.brirolio.user.extras.Helper;
import com.brirolio.user.extras.TokenRequest;

import org.json.JSONException;
import org.json.JSONObject;

public final class SendMessageClickListener implements View.OnClickListener {

    private final MessageActivity activity;

    private final int mode;

    public SendMessageClickListener(MessageActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (mode) {
            case 0: {
                String messageText = Helper.trimmedText(activity.messageInput);
                // Input that is empty after trimming gets an inline error and focus instead of a
                // request.
                if (!messageText.isEmpty()) {
                    int receiverId = activity.receiverId;

                    JSONObject postData = new JSONObject();
                    try {
                        postData.put("message", messageText);
                        postData.put("receiver_id", receiverId);
                    } catch (JSONException e) {
                        // put with a literal key and a String or int value does not fail here, so
                        // the checked exception is rethrown as unchecked.
                        throw new RuntimeException(e);
                    }

                    // The typed text goes to the callback so the list can show it after success
                    // without reading the input again.
                    TokenRequest sendMessageRequest = new TokenRequest(
                            activity,
                            activity.sendUrl,
                            postData,
                            new SendMessageCallback(activity, receiverId, messageText),
                            new ChatHistoryCallback(activity, 0)
                    );
                    // A new Volley RequestQueue is created on each click, and the request is added
                    // to it.
                    Volley.newRequestQueue(activity).add(sendMessageRequest);

                } else {
                    activity.messageInput.setError("Message is required...");
                    activity.messageInput.requestFocus();
                }
                break;
            }

            default: {
                activity.finish();
                break;
            }
        }
    }
}
