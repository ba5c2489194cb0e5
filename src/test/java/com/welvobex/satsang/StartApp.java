/*
 * Launches the app from its launcher intent into SplashScreenActivity, waits until the splash has
 * started another activity, and builds MainActivity from that intent. It then prints the toolbar
 * title, clicks open the panel of every drawer row, and prints each row: a row with no count view
 * prints its bare title, and any other row prints indented with its count in brackets.
 */
package com.welvobex.satsang;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start: the app launched as a phone launches it, on the content server that the
 * data_url setting names, then what its main screen shows. Left out of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp extends AppTestBase {

    @Test
    public void start() throws Exception {
        Intent launcher = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class, launcher).setup().get();
        // Peeking leaves the started intent queued, so getNextStartedActivity below can still take
        // it.
        idleUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);

        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        System.out.println("Title: " + ((Toolbar) main.findViewById(R.id.toolbar)).getTitle());

        // Every header opened, the last first, so that the positions above stay put.
        RecyclerView drawer = (RecyclerView) main.findViewById(R.id.drawerList);
        // Laying out first lets the RecyclerView bind its view holders, because
        // findViewHolderForAdapterPosition gives null for a position that has no bound view.
        layout(main.getWindow().getDecorView());
        for (int position = drawer.getAdapter().getItemCount() - 1; position >= 0; position--) {
            drawer.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.panel).performClick();
        }
        // Opening headers adds rows, so the layout is redone before the second loop reads holders
        // at the new positions.
        layout(main.getWindow().getDecorView());
        for (int position = 0; position < drawer.getAdapter().getItemCount(); position++) {
            View row = drawer.findViewHolderForAdapterPosition(position).itemView;
            TextView count = (TextView) row.findViewById(R.id.count);
            System.out.println(count == null ? ((TextView) row.findViewById(R.id.title)).getText()
                    : "    " + ((TextView) row.findViewById(R.id.title)).getText() + " (" + count.getText() + ")");
        }
    }
}
