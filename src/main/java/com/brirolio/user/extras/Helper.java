/*
 * Static helpers the screens share for the request cycle. They trim field text, build flat JSON
 * bodies, make a non-cancelable loading dialog, and send token-carrying requests to paths under
 * the base_url string resource. A typical screen shows the dialog and calls send; its listener or
 * error handler then dismisses the dialog.
 */
package com.brirolio.user.extras;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.android.volley.Response;
import com.android.volley.toolbox.Volley;
import com.brirolio.user.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * What the screens share: hiding the keyboard, the loading dialog, a field's trimmed text, JSON
 * bodies and token requests.
 */
public class Helper {
    public static void hideKeyboard(Activity activity) {
        // With no focused view there is no window token to pass, so the keyboard is left as it is.
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    // The loading dialog the screens show while a request runs
    public static ProgressDialog loadingDialog(Context context) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage("Please wait...");
        dialog.setCancelable(false);
        return dialog;
    }

    // The field's text without leading and trailing white space
    public static String trimmedText(EditText field) {
        return field.getText().toString().trim();
    }

    // A JSON object from key and value pairs
    public static JSONObject json(String... pairs) {
        JSONObject object = new JSONObject();
        try {
            // Keys sit at even indexes and each value at the index after, so ("amount", "50")
            // gives {"amount":"50"}. Callers pass an even count; an odd count throws
            // ArrayIndexOutOfBoundsException.
            for (int i = 0; i < pairs.length; i += 2) {
                object.put(pairs[i], pairs[i + 1]);
            }
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        return object;
    }

    // Sends a token request to the server's path: a GET with a null body, else a POST
    public static void send(Context context, String path, JSONObject body,
                            Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        // Each call builds a new Volley request queue. The path is appended to base_url as is, so
        // "login" becomes base_url followed by "login".
        Volley.newRequestQueue(context).add(new TokenRequest(context,
                context.getString(R.string.base_url) + path, body, listener, errorListener));
    }
}
