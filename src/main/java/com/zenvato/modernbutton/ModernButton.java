/*
 * Compound control that inflates progress_button into itself, pairing a progress bar with an icon
 * whose touches go to a HoldTouchListener. The optional progressDrawable, iconBackground and
 * iconDrawable attributes replace the layout's defaults. The progress count, running flag,
 * main-thread handler and completion listener are public fields. reset returns the view to its
 * idle look.
 */
package com.zenvato.modernbutton;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.core.content.ContextCompat;

public class ModernButton extends FrameLayout {
    public static final int DEFAULT = 0;
    public final ProgressBar progressBar;
    public final ImageView icon;
    /**
     * Bound to the main looper, so anything posted to it runs on the UI thread, whichever thread
     * posts it.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public int progress = 0;
    public boolean running = false;
    public OnProgressCompleteListener progressCompleteListener;

    public ModernButton(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        inflate(context, R.layout.progress_button, this);
        progressBar = findViewById(R.id.progress_bar);
        icon = findViewById(R.id.icon_view);
        TypedArray ta = context.getTheme().obtainStyledAttributes(attributeSet, R.styleable.ModernButton, 0, 0);
        try {
            Drawable progressDrawable = ta.getDrawable(R.styleable.ModernButton_progressDrawable);
            Drawable iconBackground = ta.getDrawable(R.styleable.ModernButton_iconBackground);
            Drawable iconDrawable = ta.getDrawable(R.styleable.ModernButton_iconDrawable);

            // Each drawable is applied only when its attribute is set; otherwise the drawable from
            // the layout stays.
            if (progressDrawable != null) progressBar.setProgressDrawable(progressDrawable);
            if (iconBackground != null) icon.setBackground(iconBackground);
            if (iconDrawable != null) icon.setImageDrawable(iconDrawable);
        } finally {
            // Placed in finally so the TypedArray is recycled even if applying a drawable throws.
            ta.recycle();
        }

        icon.setOnTouchListener(new HoldTouchListener(this));
    }


    public final void reset() {
        progress = 0;
        progressBar.setProgress(0);
        progressBar.setVisibility(GONE);
        icon.setVisibility(VISIBLE);
        // Sets the icon background back to circle_shape, replacing any iconBackground given in
        // XML.
        icon.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.circle_shape));
    }

    public void setOnProgressCompleteListener(OnProgressCompleteListener listener) {
        this.progressCompleteListener = listener;
    }
}
