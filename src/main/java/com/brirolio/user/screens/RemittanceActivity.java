/*
 * Posts a number and an amount to the remittance endpoint and reports the reply in a toast. The
 * activity itself is the success listener, while failures go to a ResponseErrorHandler that is
 * given the same loading dialog.
 */
package com.brirolio.user.screens;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Response;
import com.brirolio.user.R;
import com.brirolio.user.extras.Helper;
import com.brirolio.user.fragments.ResponseErrorHandler;

import org.json.JSONObject;

/**
 * Sends a remittance from the balance to a number.
 */
public class RemittanceActivity extends AppCompatActivity implements View.OnClickListener, Response.Listener<JSONObject> {
    public EditText numberField;
    public EditText amountField;
    public ProgressDialog loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the activity_transfer layout; its video button is hidden and gets no click
        // handler here.
        setContentView(R.layout.activity_transfer);
        numberField = findViewById(R.id.number_field);
        amountField = findViewById(R.id.amount_field);
        findViewById(R.id.video_button).setVisibility(View.GONE);
        loading = Helper.loadingDialog(this);
        findViewById(R.id.send_button).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        loading.show();
        Helper.send(this, "remittance", Helper.json("number", Helper.trimmedText(numberField),
                "amount", Helper.trimmedText(amountField)),
                this, new ResponseErrorHandler(this, loading));
    }

    // Toasts the reply and dismisses the loading dialog
    @Override
    public void onResponse(JSONObject response) {
        // A missing status reads as false, so the reply counts as a failure and the fields keep
        // their text.
        boolean status = response.optBoolean("status");
        if (status) {
            numberField.setText("");
            amountField.setText("");
        }
        // Success shows message and failure shows errors as a string; a missing key gives an empty
        // toast.
        Toast.makeText(this, response.optString(status ? "message" : "errors"), Toast.LENGTH_SHORT).show();
        // The dialog closes through DismissRunnable mode 1, posted so it runs after this callback
        // returns.
        new Handler().post(new DismissRunnable(1, this));
    }
}
