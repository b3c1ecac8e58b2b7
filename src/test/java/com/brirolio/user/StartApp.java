/*
 * Prints what the Login and main screens show during a real sign-in by walking each window's view
 * tree. It asserts nothing beyond the waits succeeding.
 */
package com.brirolio.user;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brirolio.user.screens.Login;
import com.brirolio.user.screens.MainActivity;

import org.junit.Test;

/**
 * The app's start (README): with the stub server running, opens the launcher, signs the seeded
 * user in and prints the texts on each screen. Left out of the default test run.
 */
public class StartApp extends ServerTest {
    private static void print(Activity screen) {
        System.out.println("== " + screen.getClass().getSimpleName());
        print(screen.getWindow().getDecorView());
    }

    private static void print(View view) {
        if (view instanceof TextView) {
            TextView field = (TextView) view;
            // An empty field with a hint prints the hint in brackets; a field with text, or with
            // no hint, prints its text.
            System.out.println(field.length() > 0 || field.getHint() == null ? field.getText() : "[" + field.getHint() + "]");
        }
        if (view instanceof RecyclerView) {
            // Lays a list out before walking it, so its rows exist as children.
            view.measure(0, 0);
            view.layout(0, 0, 1000, 4000);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            print(((ViewGroup) view).getChildAt(i));
        }
    }

    @Test
    public void run() {
        // Clearing the login stored in setup makes the screen start signed out.
        prefs().edit().clear().commit();
        Login login = start(Login.class, null);
        print(login);
        login.phoneInput.setText("01711111111");
        login.passwordInput.setText("secret12");
        login.findViewById(R.id.login_button).performClick();
        // The started intent is replayed into a new MainActivity, because Robolectric does not
        // launch started screens by itself.
        MainActivity main = start(MainActivity.class, nextStarted(login));
        RecyclerView services = main.findViewById(R.id.service_list);
        idleUntil(() -> services.getAdapter().getItemCount() > 0);
        print(main);
    }
}
