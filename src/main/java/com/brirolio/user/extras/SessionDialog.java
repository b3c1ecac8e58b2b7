/*
 * A non-cancelable dialog shown when the server answers 401. ResponseErrorHandler shows it, fills
 * its two text views through setMessage, then attaches the activity and the loading dialog. Its
 * one button clears the saved session and restarts the app at Login.
 */
package com.brirolio.user.extras;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.brirolio.user.R;
import com.brirolio.user.screens.Login;

/**
 * Tells that the session has expired. Its button dismisses the attached loading dialog, clears
 * the saved session and returns to Login.
 */
public class SessionDialog extends Dialog implements View.OnClickListener {
    private Activity activity;
    private Dialog loading;

    public SessionDialog(Activity activity) {
        super(activity);
        this.activity = activity;
        setContentView(R.layout.dialog_session);
        setCancelable(false);
        findViewById(R.id.session_button).setOnClickListener(this);
    }

    public void setMessage(String message, String session) {
        ((TextView) findViewById(R.id.session_message)).setText(message);
        ((TextView) findViewById(R.id.session_text)).setText(session);
    }

    public void attach(Activity activity, Dialog loading) {
        this.activity = activity;
        this.loading = loading;
    }

    @Override
    public void onClick(View view) {
        // loading stays null until attach runs, so it is checked before being dismissed.
        if (loading != null) {
            loading.dismiss();
        }
        new Preferences(activity).sharedPreferences.edit().clear().apply();
        dismiss();
        // NEW_TASK together with CLEAR_TASK drops every activity in the task, so Back cannot
        // return to a screen of the expired session.
        activity.startActivity(new Intent(activity, Login.class)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        activity.finish();
    }
}
