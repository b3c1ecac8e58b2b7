/*
 * Gathers an account, billing date, customer name and number, an amount and a PIN spread over four
 * fields, and posts them as one JSON object to the pay-bill endpoint. One PayBillCallback, built
 * in mode 0, receives the reply and the video popup's dismissal. The video button posts a
 * DismissRunnable in mode 4 and returns without sending; any other click arriving here can only be
 * the send button.
 */
package com.brirolio.user.screens;

import android.app.ProgressDialog;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.brirolio.user.R;
import com.brirolio.user.extras.Helper;
import com.brirolio.user.extras.SessionDialog;
import com.brirolio.user.utils.YoutubePopupPlayer;

/**
 * Pays a bill from the balance, after the user's 4-digit PIN.
 */
public class PayBill extends AppCompatActivity implements View.OnClickListener {
    public EditText accountField;
    public EditText billingDateField;
    public EditText customerNameField;
    public EditText customerNumberField;
    public EditText amountField;
    public EditText pinDigitField1;
    public EditText pinDigitField2;
    public EditText pinDigitField3;
    public EditText pinDigitField4;
    public ProgressDialog loading;
    public SessionDialog responseMsg;
    public YoutubePopupPlayer youtubePlayer;
    public MediaPlayer mediaPlayer;
    private PayBillCallback callback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_bill);
        accountField = findViewById(R.id.account_field);
        billingDateField = findViewById(R.id.billing_date_field);
        customerNameField = findViewById(R.id.customer_name_field);
        customerNumberField = findViewById(R.id.customer_number_field);
        amountField = findViewById(R.id.amount_field);
        pinDigitField1 = findViewById(R.id.pin_digit_1);
        pinDigitField2 = findViewById(R.id.pin_digit_2);
        pinDigitField3 = findViewById(R.id.pin_digit_3);
        pinDigitField4 = findViewById(R.id.pin_digit_4);
        // Fields 2 to 4 each get a backspace listener tied to the field before; the third
        // arguments 3 to 5 differ from MobileBanking's 0 to 2.
        pinDigitField2.setOnKeyListener(new BackspaceFocusListener(pinDigitField2, pinDigitField1, 3));
        pinDigitField3.setOnKeyListener(new BackspaceFocusListener(pinDigitField3, pinDigitField2, 4));
        pinDigitField4.setOnKeyListener(new BackspaceFocusListener(pinDigitField4, pinDigitField3, 5));
        loading = Helper.loadingDialog(this);
        responseMsg = new SessionDialog(this);
        callback = new PayBillCallback(this, 0);
        youtubePlayer = new YoutubePopupPlayer(this);
        // Assigned before the buttons are wired, so dismissing the video always has a listener to
        // tell.
        youtubePlayer.dismissListener = callback;
        findViewById(R.id.send_button).setOnClickListener(this);
        findViewById(R.id.video_button).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.video_button) {
            new Handler().post(new DismissRunnable(4, this));
            return;
        }
        // Blank digits trim to nothing, so a partly filled PIN yields a shorter string, e.g. 1, 2,
        // blank, 4 gives 124.
        String pin = Helper.trimmedText(pinDigitField1) + Helper.trimmedText(pinDigitField2)
                + Helper.trimmedText(pinDigitField3) + Helper.trimmedText(pinDigitField4);
        // Shown before the request is queued; this class never dismisses it, the callback must.
        loading.show();
        // Every field goes out as trimmed text; billing_date and amount are neither parsed nor
        // checked here, so the server sees exactly what was typed.
        Helper.send(this, "pay-bill", Helper.json("account", Helper.trimmedText(accountField),
                "billing_date", Helper.trimmedText(billingDateField),
                "customer_name", Helper.trimmedText(customerNameField),
                "customer_number", Helper.trimmedText(customerNumberField),
                "amount", Helper.trimmedText(amountField), "pin", pin),
                callback, callback);
    }
}
