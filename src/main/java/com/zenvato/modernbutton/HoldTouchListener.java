/*
 * One object is both the touch listener and the repeating task. ACTION_DOWN posts it to the
 * button's handler, and each run adds STEP to progress and reposts itself after STEP_DELAY until
 * the bar reaches its max. The button's running flag is the shared state that ends the loop: true
 * on press, false on release or on completion.
 */
package com.zenvato.modernbutton;

import android.view.MotionEvent;
import android.view.View;

/**
 * ModernButton's touch listener. Holding the icon fills the bar step by step through the button's
 * handler; letting go before it is full resets the button; a full bar tells the listener once.
 */
public final class HoldTouchListener implements View.OnTouchListener, Runnable {
    /**
     * For a max of 100 the bar fills in 50 steps, about one second at 20 ms each, plus scheduling
     * delay.
     */
    private static final int STEP = 2;
    private static final long STEP_DELAY = 20L;

    private final ModernButton button;

    public HoldTouchListener(ModernButton button) {
        this.button = button;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                button.running = true;
                button.progressBar.setVisibility(View.VISIBLE);
                // Progress is not zeroed on press; the loop continues from whatever value progress
                // holds.
                button.handler.post(this);
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                // Only an unfinished hold resets; after completion running is already false, so
                // lifting the finger keeps the full bar.
                if (button.running) {
                    button.running = false;
                    button.handler.removeCallbacks(this);
                    button.reset();
                }
                return true;
            }
            default:
                return false;
        }
    }

    @Override
    public void run() {
        // Stops a run that was already queued when the press ended.
        if (!button.running) {
            return;
        }
        button.progress += STEP;
        button.progressBar.setProgress(button.progress);
        // With an odd max, progress overshoots by one, e.g. 99 is passed as 100; the listener
        // still fires once, because running is cleared first.
        if (button.progress < button.progressBar.getMax()) {
            button.handler.postDelayed(this, STEP_DELAY);
        } else {
            button.running = false;
            if (button.progressCompleteListener != null) {
                button.progressCompleteListener.onProgressComplete();
            }
        }
    }
}
