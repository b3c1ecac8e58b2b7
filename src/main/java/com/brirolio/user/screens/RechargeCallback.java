/*
 * Handles the recharge request's Volley replies and the video popup's dismissal for the Recharge
 * activity. A successful reply clears the form and toasts the server message, a rejected one flags
 * the amount field, and a failed one parses the error body and may open the session dialog on a
 * 401. Toasts and the progress-dialog dismiss are mostly posted through Handlers as
 * RechargeToastTask and RechargeDismissTask runs 100 ms later. onDismiss plays the raw click
 * resource through the activity's single MediaPlayer field.
 */
package com.brirolio.user.screens;

import android.media.MediaPlayer;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.brirolio.user.R;
import com.brirolio.user.utils.YoutubePopupPlayer;

import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

public final class RechargeCallback implements YoutubePopupPlayer.OnDismissListener, Response.Listener<JSONObject>, Response.ErrorListener {
    public final Recharge recharge;

    public RechargeCallback(Recharge recharge) {
        this.recharge = recharge;
    }

    @Override
    public void onDismiss() {
        Recharge activity = recharge;
        // The previous player is stopped and released before a new one replaces it, so only one
        // MediaPlayer is held at a time and its resources are freed.
        if (activity.mediaPlayer != null) {
            if (activity.mediaPlayer.isPlaying()) {
                activity.mediaPlayer.stop();
            }
            activity.mediaPlayer.release();
            activity.mediaPlayer = null;
        }

        // MediaPlayer.create returns null when the resource can't be prepared, hence the second
        // null check.
        activity.mediaPlayer = MediaPlayer.create(activity, R.raw.click);
        if (activity.mediaPlayer != null) {
            activity.mediaPlayer.start();
        }
    }

    @Override
    public void onResponse(JSONObject response) {
        Recharge activity = recharge;

        try {
            // A missing key jumps to the catch below, which posts an error toast and the dismiss.
            boolean status = response.getBoolean("status");
            if (status) {
                String message = response.getString("message");

                // Fields are cleared only after "message" was read, so a reply with status true
                // but no message throws before any field changes.
                activity.mobileInput.setText(""); // mobile
                activity.amountInput.setText(""); // amount
                activity.prepaidButton.setChecked(false); // prepaid
                activity.postpaidButton.setChecked(false); // postpaid
                activity.firstInput.setText("");
                activity.secondInput.setText("");
                activity.thirdInput.setText("");
                activity.fourthInput.setText("");

                // success toast
                Handler errorHandler = new Handler();
                errorHandler.postDelayed(new RechargeToastTask(activity ,message,0), 100);
            } else {
                // A false status without "errors" shows nothing; only the dismiss below runs.
                if (response.has("errors")) {
                    String errorMessage = response.getString("errors");
                    activity.amountInput.setError(errorMessage);

                    // error toast
                    Handler errorHandler = new Handler();
                    errorHandler.postDelayed(new RechargeToastTask(activity ,errorMessage,1), 100);
                }
            }

            //recharge dismiss
            Handler handler = new Handler();
            // Posted on every path that doesn't throw; steps 1 and 2 both just dismiss the
            // progress dialog.
            handler.postDelayed(new RechargeDismissTask(activity,1), 100);
        } catch (JSONException e) {
            Log.e("@@@", "Error1: " + e.getMessage());
            // Each throwing call sits before any post in its branch, so this catch never doubles a
            // toast or dismiss already posted.
            new Handler().postDelayed(new RechargeToastTask(activity, "An error occurred.", 1), 100);
            new Handler().postDelayed(new RechargeDismissTask(activity, 2), 100);
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Recharge activity = recharge;
        Log.e("@@@", "" + error.toString());
        if (error.networkResponse != null) {
            NetworkResponse networkResponse = error.networkResponse;
            String message = "An error occurred.";
            String errorDetails = "";

            try {
                byte[] responseData = networkResponse.data;
                // Decoded as UTF-8; a body that isn't a JSON object leaves message and
                // errorDetails at their defaults.
                String responseString = new String(responseData, StandardCharsets.UTF_8);
                JSONObject errorResponse = new JSONObject(responseString);

                // Extract the desired fields
                message = errorResponse.optString("message", "An error occurred.");

                // Check if "errors" field exists and extract session if available
                if (errorResponse.has("errors")) {
                    // A non-object "errors" throws here after message was read, so message is kept
                    // and errorDetails stays empty.
                    JSONObject errors = errorResponse.getJSONObject("errors");
                    if (errors.has("session")) {
                        errorDetails = errors.getString("session"); // Accessing "session"
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Example: a 401 with {"message":"Unauthenticated","errors":{"session":"Expired"}}
            // opens the session dialog with both strings and toasts "Expired"; a 422 with
            // {"message":"Low balance"} toasts "Error: Low balance".
            if (networkResponse.statusCode == 401) {
                activity.sessionDialog.show();
                activity.sessionDialog.setMessage(message, errorDetails);
                activity.sessionDialog.attach(activity,activity.progressDialog);
                Toast.makeText(activity, errorDetails, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(activity, "Error: " + message, Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(activity, "Network error: " + error.getMessage(), Toast.LENGTH_SHORT).show();
        }

        //recharge dismiss
        Handler handler = new Handler();
        // Unlike the success path, the toasts above are shown at once; only the dismiss is delayed
        // 100 ms.
        handler.postDelayed(new RechargeDismissTask(activity,2), 100);
    }
}
