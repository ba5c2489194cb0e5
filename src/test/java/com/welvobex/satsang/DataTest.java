/*
 * Robolectric tests that drive the splash screen through several starts: first start, failed or
 * empty fetch, offline with nothing stored, a later start with stored data, and bundled data. They
 * then check the main screen's storage-permission request and the download flow from audio rows,
 * video and book details, photos and magazines. A document is served through the inherited
 * serveDocument. When answerGate is set, the test comments describe it as holding the server's
 * answer back until it is counted down, so the activity can be paused or checked before data
 * arrives. Splash tests wait with idleUntil for a started intent and then read it with
 * getNextStartedActivity, which consumes it, so a second read returning null proves there was only
 * one start. The download tests share downloadsOnceAndOpens, which asks twice and completes the
 * queued request by broadcasting its id.
 */
package com.welvobex.satsang;

import android.Manifest;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDownloadManager;

import java.util.concurrent.CountDownLatch;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DataTest extends AppTestBase {
    /**
     * A document whose profile name differs from the bundled one ("WelvoBex Satsang"), so each
     * assertion shows which source the app applied.
     */
    private static final String OTHER_DOCUMENT = "{\"profile\":{\"name\":\"Served Profile\"}}";

    /**
     * Builds the splash and runs it through create, start and resume in one call, so any fetch it
     * begins is already under way on return.
     */
    private SplashScreenActivity startSplash() {
        return Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
    }

    /**
     * Depth-first search of the view tree for a TextView whose whole text equals the given string;
     * partial matches do not count, and a leaf that is not a TextView yields false.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    @Test
    public void firstStartFetchesStoresAndOpensMainOnTheServedData() throws Exception {
        serveDocument(OTHER_DOCUMENT);
        SplashScreenActivity splash = startSplash();
        // Peek waits without consuming the intent, so the next line can still take it with
        // getNextStartedActivity.
        idleUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        // The store must hold the served text exactly as received, not a reserialized form.
        assertEquals(OTHER_DOCUMENT, JsonPreferenceStore.getInstance(app()).getJson());
        assertEquals("Served Profile", app().getData().getProfile().getName());
    }

    @Test
    public void splashLeftAndBackBeforeTheDataOpensMainOnce() throws Exception {
        serveDocument(OTHER_DOCUMENT);
        // Set before the splash is built, so the fetch is still pending during the pause, stop and
        // restart below.
        answerGate = new CountDownLatch(1);
        ActivityController<SplashScreenActivity> controller = Robolectric.buildActivity(SplashScreenActivity.class).setup();
        // The user leaves the splash and comes back before the document arrives.
        controller.pause().stop().restart().start().resume();
        // Releases the answer only after the splash has resumed again, so any start tied to the
        // earlier lifecycle pass would show up as a second intent.
        answerGate.countDown();
        SplashScreenActivity splash = controller.get();
        idleUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        // The first get consumed the one start; null here proves main was not started twice.
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void failedOrEmptyFetchStoresNothingAndStays() throws Exception {
        // Covers both a null body and an empty one; each round builds a fresh splash.
        for (String body : new String[]{null, ""}) {
            serveDocument(body);
            SplashScreenActivity splash = startSplash();
            idleUntil(() -> shows(splash.getWindow().getDecorView(), "Please try again later"));
            assertNull(shadowOf(splash).getNextStartedActivity());
            // An empty string in the store means nothing was saved.
            assertEquals("", JsonPreferenceStore.getInstance(app()).getJson());
            // Stops the server at the end of each round, so the next serveDocument call serves the
            // next body.
            server.stop(0);
        }
    }

    @Test
    public void offlineWithNothingStoredFetchesNothingAndStays() throws Exception {
        serveDocument(OTHER_DOCUMENT);
        ConnectivityManager connectivity = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Clearing the active network makes the device look offline before the splash starts.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        SplashScreenActivity splash = startSplash();
        idleUntil(() -> shows(splash.getWindow().getDecorView(), "Please try again later"));
        // Runs the scheduler past the 2000 ms window used for the bundled-data start, so a delayed
        // start of main would have appeared by now.
        idleFor(3000);
        // A real sleep, unlike idleFor, gives any background request time to reach the server
        // before the request count is read.
        Thread.sleep(200);
        assertNull(shadowOf(splash).getNextStartedActivity());
        // Zero requests shows the splash did not even try to fetch while offline.
        assertEquals(0, requests.get());
        assertEquals("", JsonPreferenceStore.getInstance(app()).getJson());
    }

    @Test
    public void laterStartAppliesStoredDataRefreshesAndOpensOneMain() throws Exception {
        // Stores the bundled document first, so this start counts as a later start with data
        // already present.
        JsonPreferenceStore.getInstance(app()).saveJson(bundledDocument());
        serveDocument(OTHER_DOCUMENT);
        // The server answers only once the stored data has been seen applied.
        answerGate = new CountDownLatch(1);
        SplashScreenActivity splash = startSplash();
        // Read before the gate opens, so the stored profile is proven applied ahead of any
        // refresh.
        assertEquals("WelvoBex Satsang", app().getData().getProfile().getName());
        answerGate.countDown();

        // The refresh arrives first: its broadcast opens the main screen, which the host starts.
        idleUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
        // Builds main from the intent the splash started; the asserts after it run once that main
        // screen is set up.
        Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup();
        assertEquals("Served Profile", app().getData().getProfile().getName());
        assertEquals(OTHER_DOCUMENT, JsonPreferenceStore.getInstance(app()).getJson());
        // Waits another 2000 ms and expects no second start, so the stored-data path and the
        // refresh together open main only once.
        idleFor(2000);
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void bundledDataOpensMainAfterTwoSeconds() {
        // Setting use_dummy makes the splash apply the bundled data without a fetch; commit is
        // synchronous, so the flag is written before the splash reads it.
        PreferenceManager.getDefaultSharedPreferences(app()).edit().putBoolean("use_dummy", true).commit();
        SplashScreenActivity splash = startSplash();
        assertEquals("WelvoBex Satsang", app().getData().getProfile().getName());
        // Main must not start by 1900 ms but must by 2100 ms (1900 + 200), which pins the delay
        // near two seconds.
        idleFor(1900);
        assertNull(shadowOf(splash).getNextStartedActivity());
        idleFor(200);
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void mainAsksForStoragePermissionsUnlessWriteIsGranted() {
        // With write access denied, main must request both write and read storage together under
        // request code 45.
        shadowOf(app()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = startMain().get();
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        assertEquals(45, request.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, request.requestedPermissions);

        shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Once write is granted, a fresh main makes no request at all; read access alone is not
        // checked.
        assertNull(shadowOf(startMain().get()).getLastRequestedPermission());
    }

    // Downloads

    private static ShadowDownloadManager downloads() {
        // The shadow of the platform download manager records every enqueued request, so tests can
        // count and inspect them without real downloads.
        return shadowOf((DownloadManager) app().getSystemService(Context.DOWNLOAD_SERVICE));
    }

    private static void complete(long reference) {
        // Sends the same completion broadcast the platform would send for the given download id;
        // the short idle lets receivers run before assertions.
        app().sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, reference));
        idleFor(10);
    }

    /**
     * Asks twice: one request is queued and the icon turns; on completion the file opens with the
     * MIME type of its kind.
     */
    private static void downloadsOnceAndOpens(MainActivity main, Runnable ask, View icon, String url, String mimeType) {
        // The count before asking doubles as the id of the request about to be queued, which
        // getRequest(before) and complete(before) both rely on.
        int before = downloads().getRequestCount();
        ask.run();
        ask.run();
        // Two asks for the same link must queue only one request, because the second is seen as
        // already in the queue.
        assertEquals(before + 1, downloads().getRequestCount());
        assertEquals(url, shadowOf(downloads().getRequest(before)).getUri().toString());
        assertTrue(app().alreadyInQueue(url));
        // A non-null animation on the icon is how the tests tell it is turning.
        assertNotNull(icon.getAnimation());

        complete(before);
        assertFalse(app().alreadyInQueue(url));
        assertNull(icon.getAnimation());
        // The open intent is read from main's shadow, even when the download was asked for from
        // another screen.
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("file:///sdcard/WelvoBex/" + url.substring(url.lastIndexOf('/') + 1), open.getDataString());
        assertEquals(mimeType, open.getType());
    }

    @Test
    public void audioRowDownload() {
        MainActivity main = startMain().get();
        openDrawerRow(main, "Audio", "Satsangs");
        RecyclerView list = (RecyclerView) main.findViewById(R.id.audioList);
        // Audio rows are nested: the outer list's first section holds its own RecyclerView of
        // items.
        RecyclerView rows = (RecyclerView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rv_child);
        final View button = rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.downloadBhajan);
        downloadsOnceAndOpens(main, button::performClick, button, "https://media.example.org/audio/satsang-1.mp3", "audio/mp3");

        // A queued row, bound again to an item not queued, stops turning.
        button.performClick();
        // Rebinding the same holder to position 1, whose item is not queued, must clear the
        // animation left by position 0.
        rows.getAdapter().bindViewHolder(rows.findViewHolderForAdapterPosition(0), 1);
        assertNull(button.getAnimation());
    }

    @Test
    public void videoDetailDownload() {
        MainActivity main = startMain().get();
        // The serialized video carries only its id, 102.
        Intent intent = new Intent(app(), VideoViewActivity.class).putExtra("SERIALIZED_VIDEO_OBJECT", "{\"id\":102}");
        VideoViewActivity detail = Robolectric.buildActivity(VideoViewActivity.class, intent).setup().get();
        downloadsOnceAndOpens(main, () -> shadowOf(detail).clickMenuItem(R.id.action_download),
                detail.findViewById(R.id.imageview_download), "https://media.example.org/video/satsang-102.mp4", "video/*");
    }

    @Test
    public void photoDownloadHidesProgressWhenDone() {
        MainActivity main = startMain().get();
        Intent intent = new Intent(app(), FullScreenPhotoActivity.class);
        // The photo screen receives its links as a string list extra; one link is enough here.
        intent.putStringArrayListExtra("array", new java.util.ArrayList<>(java.util.Arrays.asList("https://media.example.org/photos/p1.jpg")));
        ActivityController<FullScreenPhotoActivity> controller = Robolectric.buildActivity(FullScreenPhotoActivity.class, intent).setup();
        FullScreenPhotoActivity photo = controller.get();
        View progress = photo.findViewById(R.id.linear_layout_download);
        // The download progress layout starts hidden before any request.
        assertEquals(View.GONE, progress.getVisibility());
        downloadsOnceAndOpens(main, () -> shadowOf(photo).clickMenuItem(R.id.action_photo_download),
                photo.findViewById(R.id.imageview_download), "https://media.example.org/photos/p1.jpg", "image/*");
        // Idles past the completion so any delayed hide has run, then expects the progress layout
        // to be gone again.
        idleFor(200);
        assertEquals(View.GONE, progress.getVisibility());
    }

    @Test
    public void magazineTapDownload() {
        MainActivity main = startMain().get();
        openDrawerRow(main, "Magazines", "Monthly Magazine");
        GridView grid = (GridView) main.findViewById(R.id.magazinesfragmentgrid);
        // The first visible cell of the grid; its position and id are both 0 in the click below.
        View cell = grid.getChildAt(0);
        downloadsOnceAndOpens(main, () -> grid.performItemClick(cell, 0, 0), cell.findViewById(R.id.magazinedownload),
                "https://media.example.org/magazines/2017-01.pdf", "application/pdf");
    }

    @Test
    public void bookDetailDownload() {
        MainActivity main = startMain().get();
        Intent intent = new Intent(app(), DetailBookActivity.class).putExtra("SERIALIZED_BOOK_OBJECT",
                "{\"title\":\"Letters of Love\",\"url\":\"https://media.example.org/books/letters-of-love.pdf\"}");
        DetailBookActivity detail = Robolectric.buildActivity(DetailBookActivity.class, intent).setup().get();
        downloadsOnceAndOpens(main, () -> detail.findViewById(R.id.bookdownload).performClick(),
                detail.findViewById(R.id.bookdownloadicon), "https://media.example.org/books/letters-of-love.pdf", "application/pdf");
    }

    @Test
    public void completionOfAnUnknownDownloadChangesNothing() {
        MainActivity main = startMain().get();
        View icon = new View(main);
        // Queues a link directly through the app, tying it to a plain View so its animation can be
        // observed.
        app().addIntoDownloadRequestQueue("https://media.example.org/audio/satsang-2.mp3", icon, MediaType.Audio);
        // No request has this id (five past the count), so the completion must not match the
        // queued link.
        complete(downloads().getRequestCount() + 5);
        assertTrue(app().alreadyInQueue("https://media.example.org/audio/satsang-2.mp3"));
        assertNotNull(icon.getAnimation());
        // No file is opened for an id the app does not know.
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
