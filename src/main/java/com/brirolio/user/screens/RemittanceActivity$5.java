package com.brirolio.user.screens;

import android.os.Handler;
import android.widget.Toast;

import com.android.volley.Response;

import org.json.JSONObject;

/**
 * RemittanceActivity's reply listener: toasts the reply and dismisses the loading dialog.
 */
public final class RemittanceActivity$5 implements Response.Listener<JSONObject> {
    public final RemittanceActivity activity;

    public RemittanceActivity$5(RemittanceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject response) {
        boolean status = response.optBoolean("status");
        if (status) {
            activity.numberField.setText("");
            activity.amountField.setText("");
        }
        Toast.makeText(activity, response.optString(status ? "message" : "errors"), Toast.LENGTH_SHORT).show();
        new Handler().post(new DismissRunnable(1, this));
    }
}
