package ir.solvonix;

import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.UncheckedIOException;
import java.net.BindException;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import apiserver.ApiServer;
import ir.solvonix.config.Config;
import ir.solvonix.ui.activities.LoginActivity;

/** Test helper: the API stand-in server on the port of the app's api_url setting, waiting on the main looper, reading views and signing in. */
public final class TestSupport {
    private TestSupport() {
    }

    /** Starts the stand-in server once per JVM (Robolectric may load this class in several sandboxes). */
    public static void startServer() {
        synchronized (System.class) {
            if (System.getProperty("apiserver.running") != null) return;
            try {
                ApiServer.start(Uri.parse(Config.getApiUrl(RuntimeEnvironment.getApplication())).getPort());
            } catch (UncheckedIOException e) {
                // Already started by the README's server command: the app talks to that one.
                if (!(e.getCause() instanceof BindException)) throw e;
            }
            System.setProperty("apiserver.running", "true");
        }
    }

    /** Runs the main looper (real time passes for HTTP answers) until the value is non-null. */
    public static <T> T waitFor(Supplier<T> value) {
        long end = System.currentTimeMillis() + 15000;
        T result;
        while ((result = value.get()) == null) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        return result;
    }

    public static void waitUntil(BooleanSupplier condition) {
        waitFor(() -> condition.getAsBoolean() ? Boolean.TRUE : null);
    }

    public static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Fills LoginActivity's fields and taps its button. */
    public static LoginActivity signIn(String name, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.edit_text_login_name)).setText(name);
        ((EditText) login.findViewById(R.id.edit_text_login_password)).setText(password);
        login.findViewById(R.id.button_login).performClick();
        return login;
    }
}
