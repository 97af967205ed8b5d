/*
 * Base class for the tests that need the app's backend. Before each test it starts server.Server
 * on a free port and routes the JVM's HTTP traffic through it as a proxy; after each test it
 * undoes both. The helpers poll rather than block. waitFor sleeps and idles the main looper until
 * a condition holds, and the other helpers use it to wait for Retrofit calls, Glide pictures or a
 * filled grid. next builds the screen that an activity started.
 */
package com.pelnerex.hairstyle;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.TransitionDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;

import com.pelnerex.hairstyle.api.RetrofitClient;
import com.sun.net.httpserver.HttpServer;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;

import server.Server;

/** Starts the server stand-in and points the app at it through the JVM's proxy setting. */
public abstract class ServerTest {
    protected HttpServer server;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system choose a free port, which is read back below.
        server = Server.start(0);
        // The proxy properties send every plain HTTP request, whatever its host, to the local
        // server, so the app's URLs need no change.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
    }

    @After
    public void stopServer() {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        server.stop(0);
    }

    /** Waits until the app's server calls are answered, then runs their callbacks. */
    protected static void waitForRequests() throws Exception {
        // The calls are read from OkHttp's dispatcher, reached through Retrofit's call factory. If
        // no call has been queued yet, the count is already 0 and the wait ends at once.
        final okhttp3.Dispatcher calls = ((okhttp3.OkHttpClient) RetrofitClient.getClient().callFactory()).dispatcher();
        waitFor(() -> calls.runningCallsCount() + calls.queuedCallsCount() == 0);
        // This final idle delivers the Retrofit callbacks that were posted to the main thread.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits until Glide has put a picture from the server in place of the placeholder. */
    protected static void waitForPicture(final ImageView view) throws Exception {
        // Either drawable type means Glide has set the picture.
        waitFor(() -> view.getDrawable() instanceof TransitionDrawable || view.getDrawable() instanceof GlideDrawable);
    }

    /** Runs the main looper until the condition holds; fails after 10 s. */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        // 200 tries of 50 ms each make the 10 s limit, and the condition is checked before the
        // first sleep.
        for (int i = 0; i < 200 && !condition.call(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Checking once more makes a timeout fail the test with an assertion rather than pass
        // silently.
        assertTrue(condition.call());
    }

    /** The grid of activity, once the server's answer has filled it. */
    protected static RecyclerView loadedGrid(Activity activity) throws Exception {
        final RecyclerView grid = (RecyclerView) activity.findViewById(R.id.recyclerView);
        // Child count is used rather than item count, because cells exist only after the answer
        // has been bound and laid out.
        waitFor(() -> grid.getChildCount() > 0);
        return grid;
    }

    /** The screen that activity started, created. */
    protected static Activity next(Activity activity) throws Exception {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        @SuppressWarnings("unchecked")
        Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }
}
