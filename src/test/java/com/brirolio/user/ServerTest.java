/*
 * Base for the server-backed tests. Before each test it starts the StubServer on port 8765 and
 * logs in over HTTP, storing the token and user id so screens start signed in; after each test it
 * stops the server. Its helpers start activities, wait for replies while advancing the paused main
 * looper, and read texts from views and list rows.
 */
package com.brirolio.user;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import com.brirolio.stub.StubServer;
import com.brirolio.user.extras.Preferences;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Starts the stub server on the app's port, logs the seeded user in, and waits for replies. */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {
    protected StubServer server;

    @Before
    public void startServer() throws Exception {
        // The login request goes straight to the server, outside the app, before any screen
        // starts.
        server = StubServer.start(8765);
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:8765/api/login").openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = c.getOutputStream()) {
            out.write("{\"phone\":\"01711111111\",\"password\":\"secret12\"}".getBytes(StandardCharsets.UTF_8));
        }
        JSONObject reply = new JSONObject(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
        // commit writes synchronously, so the token is in place before the test starts a screen.
        prefs().edit().putString("token", reply.getString("token")).putInt("user_id", reply.getInt("user_id")).commit();
    }

    /**
     * Builds a new Preferences wrapper on each call; tests use it to read, clear or overwrite what
     * the app stores.
     */
    public static SharedPreferences prefs() {
        return new Preferences(RuntimeEnvironment.getApplication()).sharedPreferences;
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper (its clock too) until cond holds; the network threads are real. */
    public static void idleUntil(BooleanSupplier cond) {
        for (int i = 0; i < 1000; i++) { // about 10 s
            if (cond.getAsBoolean()) {
                return;
            }
            // Each pass advances the looper clock by 50 ms, so posted delays and timeouts also
            // elapse while waiting.
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
            LockSupport.parkNanos(10_000_000L); // Thread.sleep is the paused clock here
        }
        // Reached only when cond never held in all 1000 passes.
        fail("timed out");
    }

    public static <T extends Activity> T start(Class<T> screen, Intent intent) {
        // setup takes the activity through create, start and resume, so its views are ready on
        // return.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Waits for the screen to start another one and returns its intent. */
    public static Intent nextStarted(Activity activity) {
        // A one-element array, so the lambda can hand the found intent back.
        Intent[] next = new Intent[1];
        idleUntil(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    public static String text(View view) {
        // The view must be a TextView; any other view throws ClassCastException.
        return ((TextView) view).getText().toString();
    }

    /** The text of a view in a list's row. */
    public static String rowText(RecyclerView list, int position, int id) {
        // Measures and lays the list out large enough that its rows are bound; without this the
        // view holder lookup can return null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        return text(list.findViewHolderForAdapterPosition(position).itemView.findViewById(id));
    }
}
