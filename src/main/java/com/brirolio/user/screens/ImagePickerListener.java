/*
 * Launches the camera (item 0) or the gallery picker (item 1) for a result on the Profile activity
 * when an entry of the chooser dialog is tapped; any other index does nothing.
 */
package com.brirolio.user.screens;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.MediaStore;

public final class ImagePickerListener implements DialogInterface.OnClickListener {
    public final Profile profile;

    public ImagePickerListener(Profile profile) {
        this.profile = profile;
    }

    public final void onClick(DialogInterface dialog, int which) {
        Profile activity = profile;

        if (which == 0) {
            // Take Photo: Open the Camera
            Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // Request codes 101 and 102 are what tell the two results apart when they come back to
            // the activity.
            activity.startActivityForResult(cameraIntent, 101);
        } else if (which == 1) {
            // Choose from Gallery: Open the Gallery
            Intent galleryIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            activity.startActivityForResult(galleryIntent, 102);
        }
    }
}
