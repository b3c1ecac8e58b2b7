/*
 * Handles the PayBill screen's submit request and the dismissal of its video popup. A reply with
 * status true clears the account, billing date, customer name and number, amount and four PIN
 * fields, then posts a success toast. A reply with status false puts the "errors" text on the
 * amount field. Either way the loading dialog is dismissed at once rather than through a delayed
 * runnable. For errors, mode 0 decodes the HTTP body and opens a session dialog on 401, while any
 * other mode only shows a network-error toast. onDismiss swaps the screen's shared mediaPlayer for
 * the tap sound.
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

public final class PayBillCallback implements Response.ErrorListener, YoutubePopupPlayer.OnDismissListener, Response.Listener<JSONObject> {

    /**
     * Affects only onErrorResponse; onResponse and onDismiss ignore it.
     */
    private final int mode;

    private final PayBill bill;

    public PayBillCallback(PayBill bill, int mode) {
        this.mode = mode;
        this.bill = bill;
    }

    @Override
    public void onResponse(JSONObject response) {
        try {
            // The flag is "status". A missing key jumps to the catch, which skips the field
            // clearing, toasts an error and dismisses.
            boolean success = response.getBoolean("status");
            if (success) {
                // A true status without "message" throws here, before any field is cleared, and
                // the catch reports a generic error.
                String message = response.getString("message");
                bill.accountField.setText("");
                bill.billingDateField.setText("");
                bill.customerNameField.setText("");
                bill.customerNumberField.setText("");
                bill.amountField.setText("");
                bill.pinDigitField1.setText("");
                bill.pinDigitField2.setText("");
                bill.pinDigitField3.setText("");
                bill.pinDigitField4.setText("");
                // The toast is posted 100 ms ahead through a Handler on the calling thread, so it
                // appears after the immediate dismissal below.
                new Handler().postDelayed(new PayBillToastRunnable(bill, message, 0), 100);
            } else {
                // "errors" is read as plain text and shown both inline on the amount field and as
                // a toast.
                String message = response.getString("errors");
                bill.amountField.setError(message);
                new Handler().postDelayed(new PayBillToastRunnable(bill, message, 1), 100);
            }
            // Dismiss loading dialog
            bill.loading.dismiss();
        } catch (JSONException e) {
            Log.e("@@@", "Error1: " + e.getMessage());
            new Handler().postDelayed(new PayBillToastRunnable(bill, "An error occurred.", 1), 100);
            // The catch also dismisses the dialog, so a malformed reply does not leave loading on
            // screen.
            bill.loading.dismiss();
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        switch (mode) {
            case 0: {
                // A null networkResponse means no HTTP reply arrived, which leads to the "Network
                // error: " toast.
                NetworkResponse response = error.networkResponse;
                if (response != null) {
                    // These defaults remain when the body is not JSON or lacks the keys.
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
                    // Example: a 401 body {"message":"M","errors":{"session":"S"}} puts M and S in
                    // the dialog and toasts S. Any other status toasts "Error: M".
                    if (statusCode == 401) {
                        bill.responseMsg.show();
                        bill.responseMsg.setMessage(errorMessage, session);
                        // attach receives the loading dialog, which is also dismissed right after
                        // this branch.
                        bill.responseMsg.attach(bill, bill.loading);
                        Toast.makeText(bill, session, Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(bill, "Error: " + errorMessage, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(bill, "Network error: " + error.getMessage(), Toast.LENGTH_SHORT).show();
                }

                // Dismiss loading dialog
                bill.loading.dismiss();
                break;
            }

            default: {
                // No body is parsed here, so even an HTTP error with a JSON body reads as a
                // network error. A null Volley message prints as "Network error: null".
                Toast.makeText(bill, "Network error: " + error.getMessage(), Toast.LENGTH_SHORT).show();
                // Dismiss loading dialog
                bill.loading.dismiss();
                break;
            }
        }
    }

    @Override
    public void onDismiss() {
        // Releases any previous player first so repeated dismissals do not leak MediaPlayer
        // instances. Setting it to null covers a failed create below.
        if (bill.mediaPlayer != null) {
            if (bill.mediaPlayer.isPlaying()) {
                bill.mediaPlayer.stop();
            }
            bill.mediaPlayer.release();
            bill.mediaPlayer = null;
        }

        // raw sound resource
        bill.mediaPlayer = MediaPlayer.create(bill, R.raw.tap);
        // MediaPlayer.create returns null when the sound cannot be prepared, hence the check
        // before start.
        if (bill.mediaPlayer != null) {
            bill.mediaPlayer.start();
        }
    }
}
