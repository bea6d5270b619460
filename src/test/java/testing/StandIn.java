/*
 * server() is meant for each test's @Before. It starts the one server lazily and points api.url at
 * it. It also cancels the previous test's calls, clears the app's singletons, gives the app its
 * signing certificate again and binds UserSession to the new application. The steps run in a set
 * order: endCalls must come before AppUtils.apiService is cleared, since it finds the HTTP client
 * through that field. await is how tests wait for server replies, which arrive on other threads
 * and are posted to the main looper.
 */
package testing;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.Signature;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import app.core.data.AppPreferences;
import app.core.data.QuizPreferences;
import app.core.database.BibleDatabase;
import app.core.media.AppPaths;
import app.logging.UserSession;
import app.core.utils.AppUtils;
import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import server.StandInServer;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * What the tests share: the stand-in server (started once on a free port, the app pointed at it
 * with api.url) and waiting for its replies on the main looper.
 */
public final class StandIn {
    /**
     * Static, so one server serves every test in the JVM.
     */
    public static StandInServer server;

    /**
     * Starts the server when needed and forgets the singletons of the previous test's
     * application (each Robolectric test has a new one).
     */
    public static StandInServer server() throws IOException {
        if (server == null) {
            // Port 0 lets the system pick a free port; apiUrl gives the resulting address.
            server = StandInServer.start(0);
        }
        System.setProperty("api.url", server.apiUrl());
        endCalls();
        // Clearing these makes each getInstance build again against the new test's application.
        AppPreferences.instance = null;
        QuizPreferences.instance = null;
        UserSession.instance = null;
        AppUtils.requestQueue = null;
        AppUtils.apiService = null;
        BibleDatabase.instance = null;
        sign();
        AppPaths.instance = null;
        // bound now to this application, before a request still running for the previous test
        // binds it to that one's settings
        UserSession.getInstance(RuntimeEnvironment.getApplication());
        return server;
    }

    /**
     * Cancels the previous test's community requests and waits for them to end: one still asking
     * for a token would otherwise store a token for the next test's first signed-in user in the
     * settings (one file for all the tests).
     */
    private static void endCalls() throws IOException {
        if (AppUtils.apiService == null) {
            return;
        }
        try {
            // apiService is a Retrofit proxy. Its handler is an inner class of Retrofit, and
            // this$0 is its reference to the enclosing Retrofit.
            InvocationHandler handler = Proxy.getInvocationHandler(AppUtils.apiService);
            Field retrofit = handler.getClass().getDeclaredField("this$0");
            retrofit.setAccessible(true);
            // The cast holds when the Retrofit uses an OkHttpClient, Retrofit's default call
            // factory. Any other factory throws a ClassCastException, which is not caught here.
            Dispatcher calls = ((OkHttpClient) ((Retrofit) retrofit.get(handler)).callFactory()).dispatcher();
            calls.cancelAll();
            // Waits at most 500 rounds of 10 ms, that is 5 s. If calls are still running after
            // that, it goes on without an error.
            for (int i = 0; i < 500 && calls.runningCallsCount() > 0; i++) {
                Thread.sleep(10);
            }
        } catch (ReflectiveOperationException | InterruptedException e) {
            // Wrapped so that server() only has to declare IOException.
            throw new IOException(e);
        }
    }

    /**
     * Gives the app the signing certificate that an installed app has on a device (the host has
     * none; the app reads its hash at start).
     */
    public static void sign() {
        Context context = RuntimeEnvironment.getApplication();
        // Replaces the package's signatures with one fixed certificate, so every test's app reads
        // the same one.
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName()).signatures =
                new Signature[]{new Signature("30820122300d06092a864886f70d01010105000382010f003082010a0282010100")};
    }

    /** Runs the main looper, its clock going on, until the condition holds (at most 10 s). */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        // Each round moves the looper's clock by 20 ms, so delayed messages run, and sleeps 20 ms
        // of real time, so server and HTTP threads can post their replies. That makes at most 500
        // rounds, 10 s in all.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        // Runs whatever became due, even when the condition already held at the first check.
        shadowOf(Looper.getMainLooper()).idle();
        // Checked once more after the final idle, so a condition that held only before it fails
        // too.
        if (!condition.getAsBoolean()) {
            throw new AssertionError("timed out");
        }
    }
}
