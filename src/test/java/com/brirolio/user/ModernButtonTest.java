/*
 * Checks ModernButton, a hold-to-complete control, without the server. press holds the icon down
 * for a given time on the paused looper clock, lets go, then runs on three more seconds so any
 * fill or reset finishes. JUnit gives each test a fresh instance, so the completion count starts
 * at zero.
 */
package com.brirolio.user;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.MotionEvent;
import android.view.View;

import com.zenvato.modernbutton.ModernButton;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ModernButtonTest {
    /**
     * A one-element array, so the listener lambda can count its calls.
     */
    private final int[] completed = {0};

    private ModernButton press(long millis) {
        ModernButton button = new ModernButton(RuntimeEnvironment.getApplication(), null);
        button.setOnProgressCompleteListener(() -> completed[0]++);
        button.icon.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(millis));
        button.icon.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        return button;
    }

    @Test
    public void holdingUntilTheBarIsFullCallsTheListenerOnce() {
        // Holding for three seconds fills the bar to 100 and calls the listener exactly once.
        ModernButton button = press(3000);
        assertEquals(1, completed[0]);
        assertEquals(100, button.progressBar.getProgress());
    }

    @Test
    public void lettingGoEarlyResetsWithoutACall() {
        // 200 ms is too short to fill the bar, so letting go must undo the progress.
        ModernButton button = press(200);
        assertEquals(0, completed[0]);
        assertEquals(0, button.progressBar.getProgress());
        assertEquals(View.GONE, button.progressBar.getVisibility());
    }

    @Test
    public void attributeDrawablesLandOnTheIconAndTheBar() {
        // The attribute set names drawable resources by reference, and the test then checks which
        // resource each drawable was created from.
        ModernButton button = new ModernButton(RuntimeEnvironment.getApplication(), Robolectric.buildAttributeSet()
                .addAttribute(R.attr.iconDrawable, "@drawable/skitto")
                .addAttribute(R.attr.progressDrawable, "@drawable/circle_shape").build());
        assertEquals(R.drawable.skitto, shadowOf(button.icon.getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.circle_shape, shadowOf(button.progressBar.getProgressDrawable()).getCreatedFromResId());
    }
}
