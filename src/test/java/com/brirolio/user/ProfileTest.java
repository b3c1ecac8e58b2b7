/*
 * Exercises the Profile screen against the server: loading and updating details, server-side field
 * errors, PIN and password changes, status-less replies handed to the callback, and picking a
 * gallery image. open starts the screen and waits for the fetch to finish, so every test begins
 * with filled fields and no progress dialog.
 */
package com.brirolio.user;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.brirolio.user.screens.Profile;
import com.brirolio.user.screens.ProfileCallback;

import java.io.FileInputStream;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ProfileTest extends ServerTest {
    /**
     * Requires both a filled name and a closed dialog, so a test starts only once the load has
     * finished.
     */
    private static Profile open() {
        Profile profile = start(Profile.class, null);
        idleUntil(() -> text(profile.nameInput).length() > 0 && !profile.progressDialog.isShowing());
        return profile;
    }

    @Test
    public void detailsFillAndAnUpdateIsStored() {
        Profile profile = open();
        assertEquals("Rahim Uddin/01711111111/rahim@example.com",
                text(profile.nameInput) + "/" + text(profile.phoneInput) + "/" + text(profile.emailInput));
        profile.nameInput.setText("Karim Ahmed");
        profile.findViewById(R.id.update_button).performClick();
        idleUntil(() -> "Profile updated successfully".equals(ShadowToast.getTextOfLatestToast()));
        // A second, fresh screen fetches the details again, which proves the server stored the new
        // name and the screen did not merely keep it.
        assertEquals("Karim Ahmed", text(open().nameInput));
    }

    @Test
    public void serverFieldErrorsLandOnTheInputs() {
        Profile profile = open();
        // The four-digit phone is sent as it is; the server rejects it, and its message lands on
        // the field.
        profile.phoneInput.setText("0171");
        profile.findViewById(R.id.update_button).performClick();
        idleUntil(() -> profile.phoneInput.getError() != null);
        assertEquals("The phone must be 11 digits.", profile.phoneInput.getError().toString());
        assertFalse(profile.progressDialog.isShowing());
    }

    /**
     * Puts newPin in both the new and confirm fields, so only its length or the old PIN can fail.
     */
    private static void changePin(Profile profile, String oldPin, String newPin) {
        profile.oldPinInput.setText(oldPin);
        profile.newPinInput.setText(newPin);
        profile.confirmPinInput.setText(newPin);
        profile.findViewById(R.id.pin_button).performClick();
    }

    @Test
    public void pinChangesOnceAndTheOldPinIsRefusedAfter() {
        Profile profile = open();
        changePin(profile, "1234", "4321");
        idleUntil(() -> "PIN changed successfully".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", text(profile.oldPinInput) + text(profile.newPinInput));
        // The first change succeeded, so the old PIN is now wrong and the server says so.
        changePin(profile, "1234", "5678");
        idleUntil(() -> profile.oldPinInput.getError() != null);
        assertEquals("Old PIN is incorrect", profile.oldPinInput.getError().toString());
    }

    @Test
    public void shortNewPinIsNotSent() {
        Profile profile = open();
        changePin(profile, "1234", "432");
        // No wait is needed: the error is set at once on click and the dialog never opens, so no
        // request went out.
        assertEquals("New pin must be 4 digits", profile.newPinInput.getError().toString());
        assertFalse(profile.progressDialog.isShowing());
    }

    @Test
    public void passwordOfAnyLengthChangesWithAnExactConfirmation() {
        Profile profile = open();
        profile.oldPasswordInput.setText("secret12");
        profile.newPasswordInput.setText("Secret34");
        profile.confirmPasswordInput.setText("secret34");
        profile.findViewById(R.id.password_button).performClick();
        // The confirmation differs only in case, and that alone is refused before anything is
        // sent.
        assertEquals("Confirm password doesn't matched", profile.confirmPasswordInput.getError().toString());
        assertFalse(profile.progressDialog.isShowing());
        profile.confirmPasswordInput.setText("Secret34");
        profile.findViewById(R.id.password_button).performClick();
        idleUntil(() -> "Password changed successfully".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void repliesWithoutStatusCloseTheDialog() throws Exception {
        Profile profile = open();
        profile.progressDialog.show();
        // A reply that carries data but no status, passed with 0 as the second argument, only has
        // to close the dialog.
        new ProfileCallback(profile, 0).onResponse(new JSONObject("{\"data\":{}}"));
        idleUntil(() -> !profile.progressDialog.isShowing());
        profile.progressDialog.show();
        // With 7 and a message but no status, the dialog closes and the generic error toast shows.
        new ProfileCallback(profile, 7).onResponse(new JSONObject("{\"message\":\"Saved\"}"));
        idleUntil(() -> !profile.progressDialog.isShowing());
        assertEquals("An error occurred.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void galleryPickFillsTheImage() throws Exception {
        Profile profile = open();
        profile.profileImageView.performClick();
        ListView items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // The second entry of the chooser list is the gallery choice.
        assertEquals("Choose from Gallery", items.getAdapter().getItem(1));
        items.performItemClick(null, 1, 1);
        shadowOf(getMainLooper()).idle();
        ShadowActivity.IntentForResult pick = shadowOf(profile).getNextStartedActivityForResult();
        assertEquals(102, pick.requestCode);
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        Uri picked = Uri.parse("content://media/1");
        // Serves a local image file for the content URI that the pick result will carry; the path
        // is relative to the working directory.
        shadowOf(profile.getContentResolver()).registerInputStream(picked, new FileInputStream("stubs/img/profile.png"));
        shadowOf(profile).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
        // The picked PNG ends up stored as base64 text behind a JPEG data URI prefix.
        assertTrue(profile.profilePath.startsWith("data:image/jpeg;base64,"));
    }
}
