/*
 * Support contacts screen. It sends a GET to "contacts" and, on reply, gives each of the four
 * buttons a SocialLinkClickListener with that contact's value and the button's index. Errors go to
 * a ChatErrorCallback with code 1.
 */
package com.brirolio.user.screens;

import android.app.ProgressDialog;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Response;
import com.brirolio.user.R;
import com.brirolio.user.extras.Helper;
import com.brirolio.user.extras.SessionDialog;

import org.json.JSONObject;

/**
 * The support contacts: Messenger, Telegram, WhatsApp and YouTube.
 */
public class Complain extends AppCompatActivity implements Response.Listener<JSONObject> {
    /**
     * BUTTONS and KEYS are parallel: the button at index i gets the reply value stored under
     * KEYS[i]. For example, whatsapp_button reads "whatsapp".
     */
    private static final int[] BUTTONS = {R.id.messenger_button, R.id.telegram_button,
            R.id.whatsapp_button, R.id.youtube_button};
    private static final String[] KEYS = {"messenger", "telegram", "whatsapp", "youtube"};

    public ProgressDialog loading;
    public SessionDialog responseMsg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complain);
        loading = Helper.loadingDialog(this);
        responseMsg = new SessionDialog(this);
        loading.show();
        Helper.send(this, "contacts", null, this, new ChatErrorCallback(this, 1));
    }

    // Gives each contact button its handle
    @Override
    public void onResponse(JSONObject response) {
        for (int i = 0; i < BUTTONS.length; i++) {
            // The buttons have no listener until the reply arrives. optString gives an empty
            // string for a missing key, so every button still gets a listener.
            findViewById(BUTTONS[i]).setOnClickListener(
                    new SocialLinkClickListener(this, response.optString(KEYS[i]), i));
        }
        loading.dismiss();
    }
}
