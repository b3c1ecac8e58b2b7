/*
 * Shows and edits the signed-in user's details. The profile is requested on opening, and the
 * update, PIN, password, back and image clicks all go through ProfileClickListener with modes 0 to
 * 4. A new photo becomes a JPEG data URI in profilePath and appears in the image view. showErrors
 * places the server's name and phone errors on those inputs.
 */
package com.brirolio.user.screens;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Base64;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.brirolio.user.R;
import com.brirolio.user.extras.Helper;
import com.brirolio.user.extras.SessionDialog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The user's details, with forms to update them and to change the PIN and the password.
 */
public class Profile extends AppCompatActivity {
    public EditText nameInput;
    public EditText phoneInput;
    public EditText emailInput;
    public ImageView profileImageView;
    public EditText oldPinInput;
    public EditText newPinInput;
    public EditText confirmPinInput;
    public EditText oldPasswordInput;
    public EditText newPasswordInput;
    public EditText confirmPasswordInput;
    public ProgressDialog progressDialog;
    public SessionDialog sessionDialog;
    /**
     * Empty until a photo is chosen; afterwards it holds the whole data URI, not a file path.
     */
    public String profilePath = "";
    public String updateProfileUrl;
    public String changePinUrl;
    public String changePasswordUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        nameInput = findViewById(R.id.name_input);
        phoneInput = findViewById(R.id.phone_input);
        emailInput = findViewById(R.id.email_input);
        profileImageView = findViewById(R.id.profile_image);
        oldPinInput = findViewById(R.id.old_pin_input);
        newPinInput = findViewById(R.id.new_pin_input);
        confirmPinInput = findViewById(R.id.confirm_pin_input);
        oldPasswordInput = findViewById(R.id.old_password_input);
        newPasswordInput = findViewById(R.id.new_password_input);
        confirmPasswordInput = findViewById(R.id.confirm_password_input);
        progressDialog = Helper.loadingDialog(this);
        sessionDialog = new SessionDialog(this);
        updateProfileUrl = getString(R.string.base_url) + "profile/update";
        changePinUrl = getString(R.string.base_url) + "profile/pin";
        changePasswordUrl = getString(R.string.base_url) + "profile/password";
        findViewById(R.id.update_button).setOnClickListener(new ProfileClickListener(this, 0));
        findViewById(R.id.pin_button).setOnClickListener(new ProfileClickListener(this, 1));
        findViewById(R.id.password_button).setOnClickListener(new ProfileClickListener(this, 2));
        findViewById(R.id.back_button).setOnClickListener(new ProfileClickListener(this, 3));
        profileImageView.setOnClickListener(new ProfileClickListener(this, 4));
        // Runs last, after progressDialog exists, because refreshProfile shows it at once.
        refreshProfile();
    }

    /**
     * Shows the loading dialog and requests the profile with one ProfileCallback in mode 0 for
     * both listener slots; nothing here dismisses the dialog.
     */
    public void refreshProfile() {
        progressDialog.show();
        ProfileCallback callback = new ProfileCallback(this, 0);
        Helper.send(this, "profile", null, callback, callback);
    }

    // Puts the server's field errors on the name and phone inputs
    public void showErrors(JSONObject response) {
        // Dismissed first, so the dialog closes even when the reply holds no errors.
        progressDialog.dismiss();
        JSONObject errors = response.optJSONObject("errors");
        // A missing errors object or field leaves that input untouched, and only the first message
        // of each array is shown, e.g. errors.phone of taken and short puts just taken on
        // phoneInput.
        JSONArray name = errors == null ? null : errors.optJSONArray("name");
        JSONArray phone = errors == null ? null : errors.optJSONArray("phone");
        if (name != null) {
            nameInput.setError(name.optString(0));
        }
        if (phone != null) {
            phoneInput.setError(phone.optString(0));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or empty results change neither the photo nor profilePath.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        Bitmap photo = null;
        // Request 101 reads a Bitmap stored in the extras under data; request 102 decodes the
        // returned content URI; any other code leaves photo null, so nothing changes.
        if (requestCode == 101 && data.getExtras() != null) {
            photo = (Bitmap) data.getExtras().get("data");
        } else if (requestCode == 102 && data.getData() != null) {
            // try-with-resources closes the stream after decoding; a stream that cannot be decoded
            // gives a null bitmap, which the check below skips.
            try (InputStream picked = getContentResolver().openInputStream(data.getData())) {
                photo = BitmapFactory.decodeStream(picked);
            } catch (IOException e) {
                // A stream that cannot be opened or closed drops the result silently, keeping the
                // previous photo.
                return;
            }
        }
        if (photo != null) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            // Always re-encoded as JPEG at quality 90 whatever the source format, matching the
            // image/jpeg prefix below.
            photo.compress(Bitmap.CompressFormat.JPEG, 90, bytes);
            // NO_WRAP keeps the Base64 on one line, so the data URI contains no line breaks.
            profilePath = "data:image/jpeg;base64," + Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP);
            profileImageView.setImageBitmap(photo);
        }
    }
}
