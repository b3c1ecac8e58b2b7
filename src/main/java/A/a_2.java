package A;

import android.view.View;

/**
 * Deferred view action. Mode 7 shows the video dialog's new_button panel.
 */
public final class a_2 implements Runnable {
    private final int mode;
    private final View view;

    public a_2(int mode, View view) {
        this.mode = mode;
        this.view = view;
    }

    @Override
    public void run() {
        view.setVisibility(View.VISIBLE);
    }
}
