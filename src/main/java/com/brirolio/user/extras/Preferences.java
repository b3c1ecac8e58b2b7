/*
 * Opens the app's private "session" preferences, where Login saves the token and user id and
 * SessionDialog clears them.
 */
package com.brirolio.user.extras;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The saved session: "token" and "user_id".
 */
public class Preferences {
    public final SharedPreferences sharedPreferences;

    public Preferences(Context context) {
        sharedPreferences = context.getSharedPreferences("session", Context.MODE_PRIVATE);
    }
}
