/*
 * Moves focus to an earlier EditText when backspace is pressed in an empty one. It is set as the
 * key listener of the watched field and checks each key event. When the delete key goes down while
 * that field holds no text, it asks the earlier field for focus and consumes the event.
 */
package com.brirolio.user.screens;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

public final class BackspaceFocusListener implements View.OnKeyListener {

    /**
     * Picks a switch branch, but every listed branch and the default run the same test, so any int
     * behaves the same.
     */
    private final int mode;

    private final EditText source;
    private final EditText target;

    /**
     * current is the field whose text is checked; previous may be null, and then this listener
     * never consumes a key.
     */
    public BackspaceFocusListener(EditText current, EditText previous, int mode) {
        this.mode = mode;
        this.source = current;
        this.target = previous;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        switch (mode) {
            case 0: {
                // Checking only ACTION_DOWN moves focus once per press rather than again on
                // ACTION_UP. The empty-text test lets backspace delete normally while the field
                // still holds characters.
                if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN && source.getText().toString().isEmpty() && target != null) {
                    target.requestFocus();
                    // Returning true consumes the key, so the now-unfocused empty field does not
                    // also process the delete.
                    return true;
                }
                // Returning false hands the key back to the EditText, which types or deletes as
                // usual.
                return false;
            }

            case 1: {
                if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN && source.getText().toString().isEmpty() && target != null) {
                    target.requestFocus();
                    return true;
                }
                return false;
            }

            case 2: {
                if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN && source.getText().toString().isEmpty() && target != null) {
                    target.requestFocus();
                    return true;
                }
                return false;
            }

            case 3: {
                if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN && source.getText().toString().isEmpty() && target != null) {
                    target.requestFocus();
                    return true;
                }
                return false;
            }

            case 4: {
                if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN && source.getText().toString().isEmpty() && target != null) {
                    target.requestFocus();
                    return true;
                }
                return false;
            }

            default: {
                if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN && source.getText().toString().isEmpty() && target != null) {
                    target.requestFocus();
                    return true;
                }
                return false;

            }
        }
    }
}
