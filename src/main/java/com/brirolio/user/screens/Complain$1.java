package com.brirolio.user.screens;

import com.android.volley.Response;
import com.brirolio.user.R;

import org.json.JSONObject;

/**
 * Complain's reply listener: gives each contact button its handle.
 */
public final class Complain$1 implements Response.Listener<JSONObject> {
    private static final int[] BUTTONS = {R.id.messenger_button, R.id.telegram_button,
            R.id.whatsapp_button, R.id.youtube_button};
    private static final String[] KEYS = {"messenger", "telegram", "whatsapp", "youtube"};

    public final Complain complain;

    public Complain$1(Complain complain) {
        this.complain = complain;
    }

    @Override
    public void onResponse(JSONObject response) {
        for (int i = 0; i < BUTTONS.length; i++) {
            complain.findViewById(BUTTONS[i]).setOnClickListener(
                    new SocialLinkClickListener(this, response.optString(KEYS[i]), i));
        }
        complain.loading.dismiss();
    }
}
