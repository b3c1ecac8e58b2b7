/*
 * Called by HoldTouchListener once, when a hold fills the bar.
 */
package com.zenvato.modernbutton;

/**
 * Told once when a ModernButton's bar is full.
 */
public interface OnProgressCompleteListener {
    void onProgressComplete();
}
