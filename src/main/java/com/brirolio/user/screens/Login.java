/*
 * Login screen. The button checks that phone and password are not blank, shows the loading dialog
 * and POSTs both to "login". A true status saves the token and user_id to the session preferences
 * that TokenRequest reads, then opens MainActivity and finishes. A false status shows the message
 * on the password field and in a toast.
 */
package com.brirolio.user.screens;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Response;
import com.brirolio.user.R;
import com.brirolio.user.extras.Helper;
import com.brirolio.user.extras.Preferences;
import com.brirolio.user.fragments.ResponseErrorHandler;

import org.json.JSONObject;

/**
 * The launcher: logs in with phone and password and saves the session.
 */
public class Login extends AppCompatActivity implements View.OnClickListener, Response.Listener<JSONObject> {
    public EditText phoneInput;
    public EditText passwordInput;
    public ProgressDialog loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        phoneInput = findViewById(R.id.phone_input);
        passwordInput = findViewById(R.id.password_input);
        loading = Helper.loadingDialog(this);
        findViewById(R.id.login_button).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        String phone = Helper.trimmedText(phoneInput);
        String password = Helper.trimmedText(passwordInput);
        // Phone is checked first, so with both fields blank only the phone field gets the error
        // and the focus.
        if (phone.isEmpty()) {
            phoneInput.setError("Phone number is required");
            phoneInput.requestFocus();
        } else if (password.isEmpty()) {
            passwordInput.setError("Password is required");
            passwordInput.requestFocus();
        } else {
            loading.show();
            // Before the first login no token is saved, so this request carries "Bearer " with an
            // empty token.
            Helper.send(this, "login", Helper.json("phone", phone, "password", password),
                    this, new ResponseErrorHandler(this, loading));
        }
    }

    @Override
    public void onResponse(JSONObject response) {
        loading.dismiss();
        if (response.optBoolean("status")) {
            // optString and optInt give "" and 0 for missing keys, so a true status without them
            // saves an empty token and user id 0.
            new Preferences(this).sharedPreferences.edit()
                    .putString("token", response.optString("token"))
                    .putInt("user_id", response.optInt("user_id"))
                    .apply();
            startActivity(new Intent(this, MainActivity.class));
            // finish removes Login from the back stack, so Back from MainActivity does not return
            // here.
            finish();
        } else {
            String message = response.optString("message");
            passwordInput.setError(message);
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        }
    }
}
