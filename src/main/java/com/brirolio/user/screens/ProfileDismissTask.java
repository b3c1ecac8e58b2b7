/*
 * Dismisses the Profile activity's shared progress dialog when run; ProfileCallback schedules it
 * through a Handler 100 ms after a reply. Every step does the same thing, so the value only labels
 * which reply posted it, and 3 or any other value takes the default branch.
 */
package com.brirolio.user.screens;

public final class ProfileDismissTask implements Runnable {
    public final int step;
    public final Profile profile;

    public ProfileDismissTask(Profile profile, int step) {
        this.step = step;
        this.profile = profile;
    }

    public final void run() {
        Profile activity = profile;

        switch (step) {
            case 0: {
                // dismiss profile dialog
                activity.progressDialog.dismiss();
                break;
            }
            case 1: {
                // change password
                activity.progressDialog.dismiss();
                break;
            }
            case 2: {
                //change pin
                activity.progressDialog.dismiss();
                break;
            }
            default: {
                activity.progressDialog.dismiss();
                break;
            }
        }
    }
}
