/*
 * Shared Volley error listener. It dismisses the loading dialog first, then toasts a network error
 * when there is no HTTP response. Otherwise it reads "message" and "errors.session" from the body;
 * a 401 opens a SessionDialog with those texts, and any other status toasts the message.
 */
package com.brirolio.user.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.brirolio.user.extras.SessionDialog;

import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Error listener of the dashboard and the screens that load or send through it: dismisses the
 * loading dialog, opens the session dialog on 401 and toasts any other error.
 */
public class ResponseErrorHandler implements Response.ErrorListener {
    public final Activity activity;
    public final Dialog loading;

    public ResponseErrorHandler(Activity activity, Dialog loading) {
        this.activity = activity;
        this.loading = loading;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        loading.dismiss();
        NetworkResponse response = error.networkResponse;
        // Timeouts and lost connections reach here with no response, so there is no body or status
        // to read.
        if (response == null) {
            Toast.makeText(activity, "Network error: " + error.getMessage(), Toast.LENGTH_SHORT).show();
            return;
        }
        String message = "An error occurred.";
        String session = "";
        try {
            // The body is decoded as UTF-8. If it is not JSON, the catch keeps the default message
            // and an empty session text.
            JSONObject body = new JSONObject(new String(response.data, StandardCharsets.UTF_8));
            message = body.optString("message", message);
            JSONObject errors = body.optJSONObject("errors");
            if (errors != null) {
                session = errors.optString("session");
            }
        } catch (JSONException e) {
            Log.e("@@@", e.getMessage());
        }
        if (response.statusCode == 401) {
            // The dialog is shown before its texts are set, and before attach hands it the loading
            // dialog that its button will dismiss.
            SessionDialog sessionDialog = new SessionDialog(activity);
            sessionDialog.show();
            sessionDialog.setMessage(message, session);
            sessionDialog.attach(activity, loading);
        } else {
            Toast.makeText(activity, "Error: " + message, Toast.LENGTH_SHORT).show();
        }
    }
}
