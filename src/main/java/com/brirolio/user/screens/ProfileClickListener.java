/*
 * Handles taps on the profile screen, with step choosing the action: 0 sends a profile update, 1 a
 * PIN change, 2 a password change, 3 closes the screen, and any other value opens a
 * camera-or-gallery chooser. The three sending actions first validate trimmed inputs, flagging the
 * first bad field with an error and focus and sending nothing. When the inputs pass, they hide the
 * keyboard, show the shared progress dialog and queue a TokenRequest whose success and error
 * listeners are ProfileCallback instances with paired steps. ProfileCallback and
 * ProfileDismissTask take over the dialog from there.
 */
package com.brirolio.user.screens;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.brirolio.user.extras.Helper;
import com.brirolio.user.extras.TokenRequest;

import org.json.JSONException;
import org.json.JSONObject;

public final class ProfileClickListener implements View.OnClickListener {
    /**
     * Chooses the action in onClick; any value outside 0 to 3 opens the image chooser.
     */
    public final int step;
    public final Profile profile;

    public ProfileClickListener(Profile profile, int step) {
        this.step = step;
        this.profile = profile;
    }

    public final void onClick(View it) {
        Profile activity = profile;

        switch (step) {
            case 0: {
                // update profile information
                String nameValue = Helper.trimmedText(activity.nameInput); // Fetch name input
                String phoneValue = Helper.trimmedText(activity.phoneInput); // Fetch phone input

                // Validate inputs
                if (nameValue.isEmpty()) {
                    activity.nameInput.setError("Name is required");
                    activity.nameInput.requestFocus();
                } else if (phoneValue.isEmpty()) {
                    activity.phoneInput.setError("Phone number is required");
                    activity.phoneInput.requestFocus();
                } else {
                    Helper.hideKeyboard(activity);
                    activity.progressDialog.show();

                    // Android's JSONObject.put drops the key when the value is null, so a null
                    // profilePath sends no "profile" field at all.
                    String profilePath = activity.profilePath;
                    String registerUrl = activity.updateProfileUrl;

                    JSONObject jsonBody = new JSONObject();
                    try {
                        jsonBody.put("profile",profilePath);
                        jsonBody.put("name", nameValue);
                        jsonBody.put("phone", phoneValue);
                    } catch (JSONException e) {
                        // put only throws for invalid numbers or a null name, which these String
                        // entries never are, so this rethrow is not expected to run.
                        throw new RuntimeException(e);
                    }

                    // Initialize a new request
                    JsonObjectRequest registerRequest = new TokenRequest(
                            activity,
                            registerUrl, // URL
                            jsonBody, // JSON body
                            new ProfileCallback(activity,7), // Success listener
                            new ProfileCallback(activity,1)  // Error listener

                    );

                    // The request above reports success to ProfileCallback step 7, which has no
                    // case of its own and so takes the profile-update default branch, and errors
                    // to step 1, which only toasts. A new queue is built per tap from the
                    // application context.
                    RequestQueue requestQueue = Volley.newRequestQueue(activity.getApplicationContext());
                    // 10000 ms first timeout with Volley's default retry count (1) and backoff
                    // (1.0): a timed-out attempt is retried once with a 20000 ms timeout.
                    registerRequest.setRetryPolicy(new DefaultRetryPolicy(10000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

                    // Add request to the request queue
                    requestQueue.add(registerRequest);
                }
                break;
            }
            case 1: {
                // ---- Change PIN ----
                String oldPin = Helper.trimmedText(activity.oldPinInput);
                String newPin = Helper.trimmedText(activity.newPinInput);
                String confirmPin = Helper.trimmedText(activity.confirmPinInput);

                // Order of checks: old PIN present, new PIN exactly 4 characters after trimming,
                // confirmation equal to the new PIN ignoring case.
                if (oldPin.isEmpty()) {
                    activity.oldPinInput.setError("Old pin is required");
                    activity.oldPinInput.requestFocus();
                } else if (newPin.length() != 4) {
                    activity.newPinInput.setError("New pin must be 4 digits");
                    activity.newPinInput.requestFocus();
                } else if (!confirmPin.equalsIgnoreCase(newPin)) {
                    activity.confirmPinInput.setError("Confirm pin doesn't matched");
                    activity.confirmPinInput.requestFocus();
                } else {
                    Helper.hideKeyboard(activity);
                    activity.progressDialog.show();

                    JSONObject jsonBody = new JSONObject();
                    try {
                        jsonBody.put("oldPin", oldPin);
                        // confirmPin is sent as the new PIN; by this point it equals newPin
                        // ignoring case.
                        jsonBody.put("newPin", confirmPin);
                    } catch (JSONException e) {
                        throw new RuntimeException(e);
                    }

                    // Success goes to ProfileCallback step 4 and errors to step 5, each handled by
                    // the PIN branches there.
                    RequestQueue requestQueue = Volley.newRequestQueue(activity);
                    JsonObjectRequest jsonRequest = new TokenRequest(
                            activity,
                            activity.changePinUrl,
                            jsonBody,
                            new ProfileCallback(activity,4), // Success listener
                            new ProfileCallback(activity,5)  // Error listener
                    );

                    // Set retry policy
                    jsonRequest.setRetryPolicy(new DefaultRetryPolicy(10000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

                    // Add the request to the queue
                    requestQueue.add(jsonRequest);
                }
                break;
            }

            case 2: {
                // ---- Change Password ----
                String oldPass = Helper.trimmedText(activity.oldPasswordInput);
                String newPass = Helper.trimmedText(activity.newPasswordInput);
                String confirmPass = Helper.trimmedText(activity.confirmPasswordInput);

                // Non-empty old value, new value of at least 4 characters, confirmation matching
                // exactly.
                if (oldPass.isEmpty()) {
                    activity.oldPasswordInput.setError("Old password is required");
                    activity.oldPasswordInput.requestFocus();
                } else if (newPass.length() < 4) {
                    activity.newPasswordInput.setError("New password must be at least 4 characters");
                    activity.newPasswordInput.requestFocus();
                } else if (!confirmPass.equals(newPass)) {
                    activity.confirmPasswordInput.setError("Confirm password doesn't matched");
                    activity.confirmPasswordInput.requestFocus();
                } else {
                    Helper.hideKeyboard(activity);
                    activity.progressDialog.show();

                    JSONObject jsonBody = new JSONObject();
                    try {
                        jsonBody.put("oldPassword", oldPass);
                        jsonBody.put("newPassword", newPass);
                    } catch (JSONException e) {
                        throw new RuntimeException(e);
                    }

                    // Password change pairs step 2 for success with step 3 for errors.
                    RequestQueue requestQueue = Volley.newRequestQueue(activity);
                    JsonObjectRequest jsonRequest = new TokenRequest(
                            activity,
                            activity.changePasswordUrl,
                            jsonBody,
                            new ProfileCallback(activity,2), // Success listener
                            new ProfileCallback(activity,3)  // Error listener
                    );

                    // Set retry policy
                    jsonRequest.setRetryPolicy(new DefaultRetryPolicy(10000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

                    // Add the request to the queue
                    requestQueue.add(jsonRequest);
                }
                break;
            }
            case 3: {
                // close the screen
                activity.finish();
                break;
            }

            default: {
                // image selector dialog
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle("Choose an option");

                // Item order matters: ImagePickerListener reads index 0 as camera and 1 as
                // gallery.
                String[] images = new String[2];
                images[0] = "Take Photo";
                images[1] = "Choose from Gallery";

                // Tapping an item hands control to ImagePickerListener, which starts the camera or
                // gallery for a result on the activity.
                ImagePickerListener imagePickerListener = new ImagePickerListener(activity);
                builder.setItems(images, imagePickerListener);
                builder.create().show();
            }

        }
    }
}
