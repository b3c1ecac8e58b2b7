/*
 * Posts a mobile number, amount, recharge type and a PIN split over four fields as one JSON object
 * to the recharge endpoint. The back button and the prepaid, postpaid and Skitto radio buttons go
 * through RechargeClickListener in modes 0 to 3, which receives this activity. Nothing in this
 * class sets rechargeType or calls setOperatorImage, so both are left to outside callers. One
 * RechargeCallback handles the reply and the popup's dismissal, and the video button posts a
 * RechargeDismissTask without sending.
 */
package com.brirolio.user.screens;

import android.app.ProgressDialog;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;

import androidx.appcompat.app.AppCompatActivity;

import com.brirolio.user.R;
import com.brirolio.user.extras.Helper;
import com.brirolio.user.extras.SessionDialog;
import com.brirolio.user.utils.YoutubePopupPlayer;

/**
 * Recharges a mobile number: prepaid, postpaid or Skitto, after the user's 4-digit PIN.
 */
public class Recharge extends AppCompatActivity implements View.OnClickListener {
    public EditText mobileInput;
    public EditText amountInput;
    public RadioButton prepaidButton;
    public RadioButton postpaidButton;
    public RadioButton skittoButton;
    public View optionsLayout;
    public ImageView operatorImage;
    /**
     * Starts empty, so a send before any type is chosen posts type as an empty string.
     */
    public String rechargeType = "";
    public EditText firstInput;
    public EditText secondInput;
    public EditText thirdInput;
    public EditText fourthInput;
    public ProgressDialog progressDialog;
    public SessionDialog sessionDialog;
    public YoutubePopupPlayer youtubePopupPlayer;
    public MediaPlayer mediaPlayer;
    private RechargeCallback callback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge);
        mobileInput = findViewById(R.id.mobile_input);
        amountInput = findViewById(R.id.amount_input);
        prepaidButton = findViewById(R.id.prepaid_button);
        postpaidButton = findViewById(R.id.postpaid_button);
        skittoButton = findViewById(R.id.skitto_button);
        optionsLayout = findViewById(R.id.options_layout);
        operatorImage = findViewById(R.id.operator_image);
        // Unlike in MobileBanking and PayBill, these PIN fields get no backspace listener.
        firstInput = findViewById(R.id.pin_digit_1);
        secondInput = findViewById(R.id.pin_digit_2);
        thirdInput = findViewById(R.id.pin_digit_3);
        fourthInput = findViewById(R.id.pin_digit_4);
        progressDialog = Helper.loadingDialog(this);
        sessionDialog = new SessionDialog(this);
        callback = new RechargeCallback(this);
        youtubePopupPlayer = new YoutubePopupPlayer(this);
        youtubePopupPlayer.dismissListener = callback;
        findViewById(R.id.back_button).setOnClickListener(new RechargeClickListener(this, 0));
        prepaidButton.setOnClickListener(new RechargeClickListener(this, 1));
        postpaidButton.setOnClickListener(new RechargeClickListener(this, 2));
        skittoButton.setOnClickListener(new RechargeClickListener(this, 3));
        findViewById(R.id.send_button).setOnClickListener(this);
        findViewById(R.id.video_button).setOnClickListener(this);
    }

    /**
     * Takes a drawable resource id; operatorImage is bound only in onCreate, so this can be called
     * only after it.
     */
    public void setOperatorImage(int resource) {
        operatorImage.setImageResource(resource);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.video_button) {
            new Handler().post(new RechargeDismissTask(this, 0));
            return;
        }
        // Digits join in field order after trimming; a blank field adds nothing, so 1, 2, blank, 4
        // gives 124.
        String pin = Helper.trimmedText(firstInput) + Helper.trimmedText(secondInput)
                + Helper.trimmedText(thirdInput) + Helper.trimmedText(fourthInput);
        progressDialog.show();
        // Only rechargeType carries the choice; the radio buttons' checked state is never read
        // here.
        Helper.send(this, "recharge", Helper.json("number", Helper.trimmedText(mobileInput),
                "amount", Helper.trimmedText(amountInput), "type", rechargeType, "pin", pin), callback, callback);
    }
}
