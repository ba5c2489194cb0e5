/*
 * Gives the Robolectric tests one set of helpers. Before each test it sets up the Picasso provider
 * and the storage permission, and clears the static instances a previous test left behind;
 * afterwards the server is stopped. Tests that start from the splash screen serve a document over
 * HTTP and turn the looper until the background fetch lands. The other tests load the bundled
 * document directly. Views are laid out by hand at a fixed size, so every row of a list has a
 * holder to find and tap.
 */
package com.welvobex.satsang;

import android.Manifest;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.squareup.picasso.PicassoProvider;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the host does around the app in the tests: a content server on a loopback port, the main
 * looper driven until something happens, a fresh start for the app's singletons, and taps.
 */
public abstract class AppTestBase {
    protected HttpServer server;
    /** The content server answers once this is open. */
    protected CountDownLatch answerGate = new CountDownLatch(0);
    /**
     * Counted before the gate, so requests still being held are included.
     */
    protected final AtomicInteger requests = new AtomicInteger();

    @Before
    public void resetSingletons() throws Exception {
        // The system installs the providers of a started app; Picasso takes its context from its own.
        Robolectric.setupContentProvider(PicassoProvider.class, "com.welvobex.satsang.com.squareup.picasso");
        // A user who has let the app write to storage, so that no permission request comes between.
        shadowOf(ApplicationExtendar.getInstance()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Static fields outlive a single test, so the store and the activity instance are cleared;
        // otherwise a store bound to an earlier context, or an old MainActivity, would be seen.
        JsonPreferenceStore.instance = null;
        // The field is private, so it is cleared through reflection, which depends on its name
        // staying "instance".
        java.lang.reflect.Field mainInstance = MainActivity.class.getDeclaredField("instance");
        mainInstance.setAccessible(true);
        mainInstance.set(null, null);
    }

    @After
    public void stopServer() {
        // Frees the port; stop(0) returns without waiting for open exchanges.
        if (server != null) server.stop(0);
    }

    protected static ApplicationExtendar app() {
        return ApplicationExtendar.getInstance();
    }

    /** Serves the body (status 200) or nothing (404 when null) and points the data_url setting at it. */
    protected void serveDocument(final String body) throws Exception {
        // Port 0 lets the system pick a free port, which is read back below to build the URL.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/satsang.json", exchange -> {
            requests.incrementAndGet();
            try {
                // The server's thread blocks here, not the test thread, so the app's fetch waits
                // while the looper keeps running.
                answerGate.await();
            } catch (InterruptedException e) {
                throw new IOException(e);
            }
            byte[] bytes = body == null ? new byte[0] : body.getBytes(StandardCharsets.UTF_8);
            // For null, the length -1 means no body, so the write below sends nothing; otherwise
            // the exact byte length is announced.
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        // commit writes synchronously, so the setting is in place before the app's next read of
        // data_url.
        PreferenceManager.getDefaultSharedPreferences(app()).edit()
                .putString("data_url", "http://127.0.0.1:" + server.getAddress().getPort() + "/satsang.json").commit();
    }

    protected static String bundledDocument() {
        return AssetReader.readFile(app(), "satsang.json");
    }

    /**
     * Runs the main looper, its clock moving on 10 ms a turn as the other threads' delays need,
     * until the condition holds, for ten seconds at most.
     */
    protected static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        // Ten seconds of wall-clock time, not looper time.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            idleFor(10);
            if (condition.getAsBoolean()) return;
            assertTrue("timed out", System.currentTimeMillis() < end);
            // The real sleep gives the background threads time to run between turns; moving the
            // looper clock alone would not run them.
            Thread.sleep(20);
        }
    }

    /** MainActivity on the bundled document. */
    protected static ActivityController<MainActivity> startMain() {
        // Loaded before the activity is built, so the drawer and its counts come from the bundled
        // file and nothing waits on the network.
        app().addDummyData();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        layout(controller.get().getWindow().getDecorView());
        return controller;
    }

    protected static void layout(View view) {
        // 480 by 3000 pixels is tall enough for every drawer and list row to be bound;
        // findViewHolderForAdapterPosition returns null for a row that is not laid out.
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 3000);
    }

    /** Runs the main looper with its clock moving on, so that frames and animations run. */
    protected static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The adapter position of the drawer row with that title. */
    protected static int rowPosition(RecyclerView drawer, String title) {
        layout(drawer.getRootView());
        // Every row must be bound, or the lookup below fails on a null holder; the first row with
        // exactly that title wins.
        for (int position = 0; position < drawer.getAdapter().getItemCount(); position++) {
            TextView titleView = (TextView) drawer.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.title);
            if (titleView.getText().toString().equals(title)) return position;
        }
        throw new AssertionError("no drawer row " + title);
    }

    /** Opens the header's children and taps the child row; with no child, taps the header. */
    protected static void openDrawerRow(MainActivity main, String header, String child) {
        RecyclerView drawer = (RecyclerView) main.findViewById(R.id.drawerList);
        if (child != null) {
            // Clicking the header's panel expands it; the child row itself is reached by a touch
            // tap below.
            drawer.findViewHolderForAdapterPosition(rowPosition(drawer, header)).itemView.findViewById(R.id.panel).performClick();
            // The rows move into place before a finger can find them.
            layout(drawer.getRootView());
            idleFor(1000);
        }
        tapRow(drawer, rowPosition(drawer, child != null ? child : header));
        // Lets the click's posted work and any fragment change run before the caller looks.
        idleFor(100);
        layout(main.getWindow().getDecorView());
    }

    /** A finger down and up on the row at that adapter position. */
    protected static void tapRow(RecyclerView list, int position) {
        layout(list.getRootView());
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        // getLeft and getTop are relative to the list, the same frame the list's touch events use,
        // so this is the row's centre.
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        // A down-up pair runs through the list's own touch handling, which performClick on the row
        // would bypass. The 10 ms between them is far below the long-press delay, so it counts as
        // a tap.
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
        // Runs anything the tap posted, such as the click itself.
        shadowOf(Looper.getMainLooper()).idle();
        layout(list.getRootView());
    }
}
