package com.brirolio.user.screens;

import android.os.Handler;
import android.util.Log;

import com.android.volley.Response;
import com.brirolio.user.model.Users;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * ChatActivity's reply listener: fills the admin list.
 */
public final class ChatActivity$1 implements Response.Listener<JSONObject> {
    public final ChatActivity activity;

    public ChatActivity$1(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject response) {
        try {
            JSONArray admins = response.getJSONArray("admins");
            for (int i = 0; i < admins.length(); i++) {
                Users user = new Users();
                user.userId = admins.getJSONObject(i).getInt("id");
                user.userName = admins.getJSONObject(i).getString("name");
                activity.users.add(user);
            }
            activity.adminAdapter.notifyDataSetChanged();
        } catch (JSONException e) {
            Log.e("@@@", "Error1: " + e.getMessage());
        }
        new Handler().post(new DismissRunnable(0, this));
    }
}
