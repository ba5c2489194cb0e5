/*
 * Drives a cold start through the launcher intent. The splash screen fetches the bundled document
 * from a local test server, then starts MainActivity, whose toolbar and drawer are checked.
 */
package com.welvobex.satsang;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest extends AppTestBase {

    @Test
    public void launcherStartReachesMainScreenWithProfileAndDrawer() throws Exception {
        // The served file is the bundled one, so the fetched document equals the assets and the
        // counts below are the bundled ones.
        serveDocument(bundledDocument());
        Intent launcher = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class, launcher).setup().get();

        // The fetch runs on another thread, so the looper is turned until the splash has started
        // its next activity.
        idleUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // The toolbar starts with the app's name.
        assertEquals("WelvoBex Satsang", ((Toolbar) main.findViewById(R.id.toolbar)).getTitle().toString());

        RecyclerView drawer = (RecyclerView) main.findViewById(R.id.drawerList);
        layout(main.getWindow().getDecorView());
        // Eleven rows while every header is closed.
        assertEquals(11, drawer.getAdapter().getItemCount());
        // Opens the header at position 1, so its first child lands at position 2.
        drawer.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.panel).performClick();
        layout(main.getWindow().getDecorView());
        TextView satsangs = (TextView) drawer.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.title);
        TextView count = (TextView) drawer.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.count);
        assertEquals("Satsangs", satsangs.getText().toString());
        // The count label shows getCount for that child row over the document.
        assertEquals("3", count.getText().toString());
    }
}
