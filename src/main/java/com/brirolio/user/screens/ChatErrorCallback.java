/*
 * Turns a failed Volley request into user-visible text for one of two screens, chosen by mode. In
 * both branches it decodes an HTTP error body as JSON, taking "message" and the nested
 * "errors.session" string. A 401 status shows the session text, any other status shows "Error: "
 * plus the message, and a missing response shows "Network error: " plus Volley's message. Mode 0
 * routes this through ChatActivity.showToast, while any other mode uses toasts and the responseMsg
 * dialog of a Complain screen. Only the Complain branch also dismisses a loading dialog.
 */
package com.brirolio.user.screens;

import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

public final class ChatErrorCallback implements Response.ErrorListener {

    /**
     * Must match the activity's real class: 0 for ChatActivity, anything else for Complain, or the
     * cast in onErrorResponse throws ClassCastException.
     */
    private final int mode;

    private final AppCompatActivity activity;

    public ChatErrorCallback(AppCompatActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        switch (mode) {
            case 0: {
                ChatActivity activity = (ChatActivity) this.activity;
                // networkResponse is null when no HTTP reply arrived at all, such as on a timeout
                // or lost connection, which selects the network-error branch.
                NetworkResponse response = error.networkResponse;
                if (response != null) {
                    // These defaults survive a parse failure: a non-JSON body leaves session empty
                    // and the message at "An error occurred.".
                    String session = "";
                    String errorMessage = "An error occurred.";
                    try {
                        // The body bytes are always decoded as UTF-8, whatever charset the
                        // response declares.
                        String responseData = new String(response.data, StandardCharsets.UTF_8);
                        JSONObject errorObj = new JSONObject(responseData);
                        // optString returns the fallback when "message" is missing, so a body
                        // without it still yields readable text.
                        errorMessage = errorObj.optString("message", "An error occurred.");
                        if (errorObj.has("errors")) {
                            // getJSONObject throws if "errors" holds something other than an
                            // object; the catch then keeps whatever message was already read.
                            JSONObject errors = errorObj.getJSONObject("errors");
                            if (errors.has("session")) {
                                session = errors.getString("session");
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Log.e("@@@", e.getMessage());

                    }
                    int statusCode = response.statusCode;
                    // Example: a 401 with body
                    // {"message":"Unauthorized","errors":{"session":"Expired"}} shows "Expired". A
                    // 401 without errors.session shows an empty string.
                    if (statusCode == 401) {
                        activity.showToast(session);
                        Log.e("@@@", session);
                    } else {
                        activity.showToast("Error: " + errorMessage);
                        Log.e("@@@", "Error: " + errorMessage);
                    }
                } else {
                    activity.showToast("Network error: " + error.getMessage());
                    Log.e("@@@", "Network error: " + error.getMessage());
                }
                break;
            }

            default: {
                // Every mode other than 0 lands here, so the activity must be a Complain screen.
                Complain activity = (Complain) this.activity;
                NetworkResponse response = error.networkResponse;
                if (response != null) {
                    String session = "";
                    String errorMessage = "An error occurred.";
                    try {
                        String responseData = new String(response.data, StandardCharsets.UTF_8);
                        JSONObject errorObj = new JSONObject(responseData);
                        errorMessage = errorObj.optString("message", "An error occurred.");
                        if (errorObj.has("errors")) {
                            JSONObject errors = errorObj.getJSONObject("errors");
                            if (errors.has("session")) {
                                session = errors.getString("session");
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Log.e("@@@", e.getMessage());

                    }
                    int statusCode = response.statusCode;
                    if (statusCode == 401) {
                        // On 401 the dialog is shown, filled with both the message and the session
                        // text, and then attached to the activity and its loading dialog.
                        activity.responseMsg.show();
                        activity.responseMsg.setMessage(errorMessage, session);
                        activity.responseMsg.attach(activity, activity.loading);
                        Toast.makeText(activity, session, Toast.LENGTH_SHORT).show();
                        Log.e("@@@", session);
                    } else {
                        Toast.makeText(activity, "Error: " + errorMessage, Toast.LENGTH_SHORT).show();
                        Log.e("@@@", "Error: " + errorMessage);
                    }
                } else {
                    Toast.makeText(activity, "Network error: " + error.getMessage(), Toast.LENGTH_SHORT).show();
                    Log.e("@@@", "Network error: " + error.getMessage());
                }
                // Runs after every outcome of this branch, including a body that failed to parse,
                // so the loading dialog never stays up after an error.
                activity.loading.dismiss();
                break;
            }
        }
    }
}
