/*
 * Handles the MobileBanking screen's submit request and the dismissal of its video popup. A reply
 * with status true clears the number, amount and four PIN fields and toasts the server message. A
 * reply with status false puts the "errors" text on the amount field. After handling a reply,
 * toasts and the loading dismissal are posted 100 ms later. HTTP errors are decoded as in the
 * other callbacks: 401 opens the session dialog, and anything else shows an error toast. onDismiss
 * swaps the screen's shared mediaPlayer for a fresh click sound.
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

public final class MobileBankingCallback implements YoutubePopupPlayer.OnDismissListener,
        Response.Listener<JSONObject>, Response.ErrorListener {

    private final MobileBanking banking;

    public MobileBankingCallback(MobileBanking banking) {
        this.banking = banking;
    }

    @Override
    public void onResponse(JSONObject response) {
        try {
            // This reply uses "status" as its flag. A missing key throws into the catch, which
            // posts an error toast and the dismiss.
            boolean success = response.getBoolean("status");
            if (success) {
                // getString throws if "message" is absent, so a true status without it falls to
                // the catch and the fields stay filled.
                String message = response.getString("message");
                banking.numberField.setText("");
                banking.amountField.setText("");
                banking.pinDigitField1.setText("");
                banking.pinDigitField2.setText("");
                banking.pinDigitField3.setText("");
                banking.pinDigitField4.setText("");
                // new Handler() binds to the calling thread's looper, which is the thread Volley
                // delivered the reply on, so the toast shows 100 ms later on that thread.
                new Handler().postDelayed(new MobileBankingToastRunnable(banking, message, 0), 100);
            } else {
                // On a false status "errors" is read as text. It is shown both inline on the
                // amount field and as a toast.
                String message = response.getString("errors");
                banking.amountField.setError(message);
                new Handler().postDelayed(new MobileBankingToastRunnable(banking, message, 1), 100);
            }
            // Dismiss loading dialog
            new Handler().postDelayed(new DialogDismissRunnable(banking, 2), 100);
        } catch (JSONException e) {
            Log.e("@@@", "Error1: " + e.getMessage());
            new Handler().postDelayed(new MobileBankingToastRunnable(banking, "An error occurred.", 1), 100);
            // Mode 1 and the mode 2 used on the normal path both just dismiss the loading dialog.
            new Handler().postDelayed(new DialogDismissRunnable(banking, 1), 100);
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        NetworkResponse response = error.networkResponse;
        if (response != null) {
            // These defaults remain if the body is not JSON: a generic message and an empty
            // session text.
            String errorMessage = "An error occurred.";
            String session = "";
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
            }
            int statusCode = response.statusCode;
            // Example: a 401 body {"message":"M","errors":{"session":"S"}} fills the dialog with M
            // and S and toasts S. Any other status toasts "Error: M".
            if (statusCode == 401) {
                banking.responseMsg.show();
                banking.responseMsg.setMessage(errorMessage, session);
                banking.responseMsg.attach(banking, banking.loading);
                Toast.makeText(banking, session, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(banking, "Error: " + errorMessage, Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(banking, "Network error: " + error.getMessage(), Toast.LENGTH_SHORT).show();
        }

        // Dismiss loading dialog
        new Handler().postDelayed(new DialogDismissRunnable(banking, 1), 100);
    }

    @Override
    public void onDismiss() {
        // Stops and releases the previous player before replacing it, so repeated dismissals do
        // not pile up MediaPlayer instances. Setting it to null means a failed create below leaves
        // no stale reference.
        if (banking.mediaPlayer != null) {
            if (banking.mediaPlayer.isPlaying()) {
                banking.mediaPlayer.stop();
            }
            banking.mediaPlayer.release();
            banking.mediaPlayer = null;
        }

        // raw sound resource
        banking.mediaPlayer = MediaPlayer.create(banking, R.raw.click);
        // MediaPlayer.create returns null when the resource cannot be prepared, so start is
        // guarded.
        if (banking.mediaPlayer != null) {
            banking.mediaPlayer.start();
        }
    }
}
