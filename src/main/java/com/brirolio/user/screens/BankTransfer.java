/*
 * Bank transfer screen. The send button POSTs the trimmed account and amount to "bank-transfer",
 * and a successful reply clears both fields. Either outcome posts a BankTransferToastRunnable,
 * with 0 for the message and 1 for the errors. The video button instead posts a DismissRunnable
 * with code 3.
 */
package com.brirolio.user.screens;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Response;
import com.brirolio.user.R;
import com.brirolio.user.extras.Helper;
import com.brirolio.user.fragments.ResponseErrorHandler;
import com.brirolio.user.utils.YoutubePopupPlayer;

import org.json.JSONObject;

/**
 * Transfers money from the balance to a bank account.
 */
public class BankTransfer extends AppCompatActivity implements View.OnClickListener, Response.Listener<JSONObject> {
    public EditText accountField;
    public EditText amountField;
    public ProgressDialog loading;
    public YoutubePopupPlayer youtubePlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transfer);
        accountField = findViewById(R.id.number_field);
        amountField = findViewById(R.id.amount_field);
        loading = Helper.loadingDialog(this);
        youtubePlayer = new YoutubePopupPlayer(this);
        findViewById(R.id.send_button).setOnClickListener(this);
        findViewById(R.id.video_button).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Only two views are registered, so any click other than the video button comes from the
        // send button.
        if (view.getId() == R.id.video_button) {
            new Handler().post(new DismissRunnable(3, this));
            return;
        }
        // Unlike Login and AddMoney, this screen has no empty check, so blank fields are sent as
        // empty strings.
        loading.show();
        Helper.send(this, "bank-transfer", Helper.json("account", Helper.trimmedText(accountField),
                "amount", Helper.trimmedText(amountField)),
                this, new ResponseErrorHandler(this, loading));
    }

    @Override
    public void onResponse(JSONObject response) {
        loading.dismiss();
        // optBoolean gives false when "status" is absent, so a reply without it is treated as a
        // failure.
        if (response.optBoolean("status")) {
            accountField.setText("");
            amountField.setText("");
            new Handler().post(new BankTransferToastRunnable(this, response.optString("message"), 0));
        } else {
            new Handler().post(new BankTransferToastRunnable(this, response.optString("errors"), 1));
        }
    }
}
