package com.cyneno.voissapp;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.cyneno.voissapp.utility.Utils;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.function.BooleanSupplier;

import backend.CampusFeedServer;

/**
 * Runs each test against a fresh backend stand-in on this machine, the app pointed at it through
 * the voissapp.base_url setting before ApiBuilder is first used.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class BackendTest {
    /**
     * Chosen once when the class loads, so every test shares one port and one base URL.
     */
    private static final int PORT = freePort();

    static {
        System.setProperty("voissapp.base_url", "http://127.0.0.1:" + PORT + "/api/");
    }

    private CampusFeedServer server;

    @Before
    public void startBackend() throws IOException {
        // A fresh server per test, so no test sees another's changes.
        server = CampusFeedServer.start(PORT);
    }

    @After
    public void stopBackend() {
        server.stop();
    }

    /** Takes the backend away, as a lost network does, or brings it back afresh. */
    protected void backend(boolean up) throws IOException {
        if (up) server = CampusFeedServer.start(PORT);
        else server.stop();
    }

    private static int freePort() {
        // Port 0 lets the system pick a free port. The socket closes on leaving the try, so the
        // server can bind that port.
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Idles the main looper, where Volley hands its answers, until done holds (at most 10 s). */
    protected static void waitFor(BooleanSupplier done) {
        boolean met = false;
        // 400 rounds of 25 ms make the 10 s. done is checked first, so a condition already met
        // returns without idling.
        for (int i = 0; i < 400 && !(met = done.getAsBoolean()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        assertTrue("timed out waiting for the backend's answer", met);
    }

    /** Fills the sign-in screen's fields and taps its button, as a user does. */
    protected static SignInActivity signIn(SignInActivity screen, String username, String password) {
        ((EditText) screen.findViewById(R.id.usernameEditText)).setText(username);
        ((EditText) screen.findViewById(R.id.passwordEditText)).setText(password);
        // The answer arrives later; next waits for the activity it starts.
        screen.findViewById(R.id.signInButton).performClick();
        return screen;
    }

    /** Signs in as a seed student, as SignInActivity leaves it: the id under "user_id". */
    protected static void signedInAs(String studentId) {
        Utils.setDefaults("user_id", studentId, RuntimeEnvironment.getApplication());
    }

    /** The activity that the given one started last, waited for and built from its intent. */
    protected static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent[] started = new Intent[1];
        // getNextStartedActivity takes the intent off the shadow's queue, so polling stops at the
        // first one not yet taken.
        waitFor(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertTrue(started[0].getComponent().getClassName(),
                started[0].getComponent().getClassName().equals(type.getName()));
        // setup brings the activity through create, start and resume and makes it visible.
        return Robolectric.buildActivity(type, started[0]).setup().get();
    }
}
