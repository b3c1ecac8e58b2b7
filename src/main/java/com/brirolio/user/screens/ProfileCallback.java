/*
 * Handles Volley replies for the profile screen, with one instance per request kind chosen by
 * step. onResponse switches on 0 to fill the form from the profile details, on 2 and 4 to report
 * password and PIN changes, and on any other step to handle a profile update. onErrorResponse
 * gives steps 1, 3 and 5 a plain network-error toast, while any other step parses the error body
 * and opens the session dialog on a 401. Most paths end by dismissing the shared progress dialog,
 * often through a ProfileDismissTask posted 100 ms later.
 */
package com.brirolio.user.screens;

import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;

import org.json.JSONException;
import org.json.JSONObject;

public final class ProfileCallback implements Response.Listener<JSONObject>, Response.ErrorListener {
    /**
     * Selects the branch in both callbacks; ProfileClickListener pairs 7 with 1, 2 with 3 and 4
     * with 5 as success and error listeners.
     */
    public final int step;
    public final Profile profile;

    public ProfileCallback(Profile profile, int step) {
        this.step = step;
        this.profile = profile;
    }

    @Override public void onResponse(JSONObject response) {
        Profile activity = profile;

        // Steps with no case here, such as 7 used for profile updates, fall to the default branch.
        switch (step) {
            case 0: {
                // ---- Profile details ----
                try {
                    // A missing "status" or data key throws before the dismiss is posted; the
                    // catch then dismisses at once.
                    boolean status = response.getBoolean("status");

                    // When status is false the form is left untouched, but the dismiss below still
                    // runs.
                    if (status) {
                        // Get the nested data object
                        JSONObject data = response.getJSONObject("data");

                        // Extract data fields
                        String name = data.getString("name");
                        activity.nameInput.setText(name);
                        String phone = data.getString("phone");
                        activity.phoneInput.setText(phone);
                        String email = data.getString("email");
                        activity.emailInput.setText(email);
                        // The "profile" value is handed to Glide unchanged and drawn
                        // circle-cropped into the avatar view.
                        String imagePath = data.getString("profile");

                        Glide.with(activity)
                                .load(imagePath)
                                .circleCrop()
                                .into(activity.profileImageView);
                    }

                    // new Handler() binds to the calling thread's Looper, so the dismiss task runs
                    // on that same thread 100 ms later.
                    Handler handler = new Handler();
                    handler.postDelayed(new ProfileDismissTask(activity,0), 100);
                } catch (JSONException e) {
                    activity.progressDialog.dismiss();
                }
                break;
            }
            case 2: {
                // change password
                try {

                    // Posted before any parsing, so the dismiss happens 100 ms later on every path
                    // that gets here, including a reply with neither "message" nor "errors", which
                    // changes nothing else.
                    Handler handler = new Handler();
                    handler.postDelayed(new ProfileDismissTask(activity,1), 100);
                    if (response.has("message")) {
                        String message = response.getString("message");
                        Toast.makeText(activity.getApplicationContext(), message, Toast.LENGTH_LONG).show();
                        // All three fields are cleared only on success, so the entered values stay
                        // for correction when the server returns errors.
                        activity.oldPasswordInput.setText("");
                        activity.newPasswordInput.setText("");
                        activity.confirmPasswordInput.setText("");
                    } else if (response.has("errors")) {
                        String error = response.getString("errors");
                        // The "errors" value is read as a single string and shown both on the
                        // old-password field and in a toast.
                        activity.oldPasswordInput.requestFocus();
                        activity.oldPasswordInput.setError(error);
                        Toast.makeText(activity, error, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    activity.progressDialog.dismiss();
                }
                break;
            }
            case 4: {
                //  change pin
                try {
                    Handler handler = new Handler();
                    // Same flow as the password branch: the dismiss is posted first, the inputs
                    // are cleared on "message", and the old-PIN field is flagged on "errors".
                    handler.postDelayed(new ProfileDismissTask(activity,2), 100);
                    if (response.has("message")) {
                        String message = response.getString("message");
                        Toast.makeText(activity.getApplicationContext(), message, Toast.LENGTH_LONG).show();
                        activity.oldPinInput.setText("");
                        activity.newPinInput.setText("");
                        activity.confirmPinInput.setText("");
                    } else if (response.has("errors")) {
                        String error = response.getString("errors");
                        activity.oldPinInput.requestFocus();
                        activity.oldPinInput.setError(error);
                        Toast.makeText(activity, error, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    activity.progressDialog.dismiss();
                }
                break;
            }
            default: {
                //profile update
                try {
                    // A reply without "status" throws and lands in the catch, which dismisses the
                    // dialog at once and shows a generic toast.
                    boolean status = response.getBoolean("status");
                    if (status) {
                        String message = response.getString("message");
                        Handler errorHandler = new Handler();
                        // The success message is handed to ToastMessageRunnable to show after 1000
                        // ms; this branch posts no ProfileDismissTask.
                        errorHandler.postDelayed(new ToastMessageRunnable(activity, message,1), 1000);
                    } else {
                        if (response.has("errors")) {
                            // With status false, showErrors gets the whole reply; a false status
                            // with no "errors" key does nothing here.
                            activity.showErrors(response);
                            Log.e("@@@", "Res Error: " + response);
                        }
                    }
                } catch (JSONException e) {
                    Log.e("@@@", "Error1: " + e.getMessage());
                    activity.progressDialog.dismiss();
                    Toast.makeText(activity, "An error occurred.", Toast.LENGTH_SHORT).show();
                }
                break;
            }
        }
    }

    @Override public void onErrorResponse(VolleyError error) {
        Profile activity = profile;

        switch (step) {
            // Steps 1, 3 and 5 are the error listeners for profile update, password change and PIN
            // change; they dismiss immediately and show only a generic toast.
            case 1: {
                activity.progressDialog.dismiss();
                Log.e("@@@", "Error2: " + error.toString());
                Toast.makeText(activity, "Network error. Please try again.", Toast.LENGTH_SHORT).show();
                break;
            }
            case 3: {
                activity.progressDialog.dismiss();
                Log.e("@@@", "Error2: " + error.toString());
                Toast.makeText(activity, "Network error. Please try again.", Toast.LENGTH_SHORT).show();
                break;
            }
            case 5: {
                activity.progressDialog.dismiss();
                Log.e("@@@", "Error2: " + error.toString());
                Toast.makeText(activity, "Network error. Please try again.", Toast.LENGTH_SHORT).show();
                break;
            }

            // Any other step, such as 0 for the profile details, gets the detailed handling below.
            default: {
                // A null error.networkResponse means no response reached the app, so only the exception message
                // is shown.
                if (error.networkResponse != null) {
                    NetworkResponse networkResponse = error.networkResponse;
                    String message = "An error occurred.";
                    String errorDetails = "";

                    try {
                        byte[] responseData = networkResponse.data;
                        // Decoded with the platform default charset; a body that isn't a JSON
                        // object throws and leaves message and errorDetails at their defaults.
                        String responseString = new String(responseData);
                        JSONObject errorResponse = new JSONObject(responseString);

                        // Extract the desired fields
                        message = errorResponse.optString("message", "An error occurred.");

                        // Check if "errors" field exists and extract session if available
                        if (errorResponse.has("errors")) {
                            // If "errors" is not an object, this throws after message was already
                            // read, so message survives and errorDetails stays empty.
                            JSONObject errors = errorResponse.getJSONObject("errors");
                            if (errors.has("session")) {
                                errorDetails = errors.getString("session"); // Accessing "session"
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // Example: a 401 with body
                    // {"message":"Unauthenticated","errors":{"session":"Expired"}} opens the
                    // session dialog with both strings and toasts "Expired"; a 500 with
                    // {"message":"Server"} toasts "Error: Server".
                    if (networkResponse.statusCode == 401) {
                        activity.sessionDialog.show();
                        activity.sessionDialog.setMessage(message, errorDetails);
                        activity.sessionDialog.attach(activity,activity.progressDialog);
                        Toast.makeText(activity, errorDetails, Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(activity, "Error: " + message, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(activity, "Network error: " + error.getMessage(), Toast.LENGTH_SHORT).show();
                }

                // dismiss progress dialog
                Handler handler = new Handler();
                // Runs 100 ms later on every path of this branch, after the toasts and any session
                // dialog have been shown.
                handler.postDelayed(new ProfileDismissTask(activity,3), 100);
            }

        }
    }
}
