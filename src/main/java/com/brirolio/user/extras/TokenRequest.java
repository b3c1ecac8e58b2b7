/*
 * Volley JSON request that adds an Accept header and a Bearer header built from the token saved
 * under "token". The superclass picks GET for a null body and POST for any other body.
 */
package com.brirolio.user.extras;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * A JSON request that carries the saved session token. A null body makes it a GET, any other a
 * POST.
 */
public class TokenRequest extends JsonObjectRequest {
    private final Preferences preferences;

    public TokenRequest(Context context, String url, JSONObject body,
                        Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(url, body, listener, errorListener);
        this.preferences = new Preferences(context);
    }

    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<>();
        headers.put("Accept", "application/json");
        // With no saved token, the header reads "Bearer " with nothing after it. The token is read
        // each time the headers are built, not at construction.
        headers.put("Authorization", "Bearer " + preferences.sharedPreferences.getString("token", ""));
        return headers;
    }
}
