package com.brirolio.user.screens;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.brirolio.user.R;
import com.brirolio.user.extras.Helper;
import com.brirolio.user.fragments.ResponseErrorHandler;

/**
 * Sends a remittance from the balance to a number.
 */
public class RemittanceActivity extends AppCompatActivity implements View.OnClickListener {
    public EditText numberField;
    public EditText amountField;
    public ProgressDialog loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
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
                new RemittanceActivity$5(this), new ResponseErrorHandler(this, loading));
    }
}
