package com.brirolio.user.screens;

import android.app.ProgressDialog;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.brirolio.user.R;
import com.brirolio.user.extras.Helper;
import com.brirolio.user.extras.SessionDialog;

/**
 * The support contacts: Messenger, Telegram, WhatsApp and YouTube.
 */
public class Complain extends AppCompatActivity {
    public ProgressDialog loading;
    public SessionDialog responseMsg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complain);
        loading = Helper.loadingDialog(this);
        responseMsg = new SessionDialog(this);
        loading.show();
        Helper.send(this, "contacts", null, new Complain$1(this), new ChatErrorCallback(this, 1));
    }
}
