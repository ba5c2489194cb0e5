/*
 * Pages through a list of photo paths in full screen and lets the user download or share the
 * current one. The list comes from the "array" string-list extra and feeds an ImagePagerAdapter on
 * the ViewPager; the toolbar title comes from an optional bundle key. Downloads are queued in
 * ApplicationExtendar. A Runnable then polls that queue every 100 ms on the main-thread Handler
 * and keeps the download indicator visible until the current photo's path leaves the queue.
 * Sharing writes the bitmap on screen to a PNG on external storage and offers it through a send
 * chooser. The isInQueue flag, set by the polling and by updateDownloadState, blocks repeat
 * download requests.
 */
package com.welvobex.satsang;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.welvobex.satsang.sections.ImagePagerAdapter;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Random;

public class FullScreenPhotoActivity extends AppCompatActivity {
    private File downloadDirectory;
    private ArrayList photoPaths;
    private ViewPager viewPager;
    private ImagePagerAdapter photoAdapter;
    private LinearLayout downloadLayout;
    private String downloadPath = "/sdcard/WelvoBex/";
    /**
     * True while the photo on the current page is in the download queue; the download menu action
     * is ignored while it holds.
     */
    private boolean isInQueue = false;
    private Handler handler = new Handler();
    private ImageView downloadImageView;
    /**
     * Checks the photo at the pager's current position, not the one that was downloaded. Swiping
     * to a photo that is not queued therefore hides the layout and ends the polling.
     */
    private Runnable queueCheckRunnable = new Runnable() {

        @Override
        public void run() {
            isInQueue = ApplicationExtendar.getInstance().alreadyInQueue(String.valueOf(photoPaths.get(viewPager.getCurrentItem())));
            if (isInQueue) {
                handler.postDelayed(this, 100);
            } else {
                downloadLayout.setVisibility(View.GONE);
                handler.removeCallbacks(this);
            }
        }
    };
    private Toolbar toolbar;

    /**
     * Acts only when NetworkChecker reports a connection; otherwise the tap does nothing. Calling
     * run() directly makes the first queue check happen at once instead of after a delay.
     */
    private void downloadPhoto(String photoPath) {
        if (NetworkChecker.getInstance(getApplicationContext()).available()) {
            downloadLayout.setVisibility(View.VISIBLE);
            ApplicationExtendar.getInstance().addIntoDownloadRequestQueue(photoPath, downloadImageView, MediaType.Image);
            queueCheckRunnable.run();
        }
    }

    /**
     * Run once from onCreate for the first page shown. If that photo is already queued, it shows
     * the layout with an infinitely rotating progress icon.
     */
    private void updateDownloadState() {
        isInQueue = ApplicationExtendar.getInstance().alreadyInQueue(String.valueOf(photoPaths.get(viewPager.getCurrentItem())));
        if (isInQueue) {
            downloadLayout.setVisibility(View.VISIBLE);
            downloadImageView.setImageResource(R.drawable.ic_donut_large_black_24dp);
            Animation animation = AnimationUtils.loadAnimation(FullScreenPhotoActivity.this, R.anim.rotate_infinite);
            downloadImageView.startAnimation(animation);
        } else {
            downloadLayout.setVisibility(View.GONE);
        }
    }

    private void sharePhoto() {

        // findViewWithTag only finds the page if its view was tagged with its boxed Integer
        // position. The cast below also requires a BitmapDrawable; a failure in either case is
        // caught and printed in onOptionsItemSelected.
        View view = viewPager.findViewWithTag(viewPager.getCurrentItem());
        ImageView swipeImageView = (ImageView) view.findViewById(R.id.swipeImageView);
        BitmapDrawable bitmapDrawable = (BitmapDrawable) swipeImageView.getDrawable();
        Bitmap bitmap = bitmapDrawable.getBitmap();

        File dir = Environment.getExternalStorageDirectory();
        File folder = new File(dir.getAbsolutePath() + "/welvobex/");
        folder.mkdirs();

        Random random = new Random();
        // nextInt(size) gives 0 to size-1, e.g. 0 to 4 for five photos. Names can therefore
        // repeat, and an older file with the same name is deleted first.
        File f = new File(folder, random.nextInt(photoPaths.size()) + ".png");

        try {
            // On a write error nothing is shared.
            if (f.exists()) f.delete();
            FileOutputStream out = new FileOutputStream(f);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        try {
            // Errors while starting the chooser are swallowed.
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("image/png");
            share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(f));
            startActivity(Intent.createChooser(share, "Ajaib Bani Photo"));
        } catch (Exception exp) {

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_screen_photo_activty);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        Bundle bundle = getIntent().getExtras();

        // Used unless the extras carry the FullScreenPhotoActivity_BUNDLE_NAME key.
        String toolbarTitle = "Photo Gallery";

        if (bundle != null) {
            String name = "FullScreenPhotoActivity_BUNDLE_NAME";
            if (bundle.containsKey(name)) {
                toolbarTitle = bundle.getString(name);
            }
        }

        getSupportActionBar().setTitle(toolbarTitle);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_keyboard_backspace_white_24dp);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        viewPager = (ViewPager) findViewById(R.id.view_pager);
        downloadImageView = (ImageView) findViewById(R.id.imageview_download);
        downloadLayout = (LinearLayout) findViewById(R.id.linear_layout_download);

        // Read without a null check, so callers must supply the "array" extra.
        photoPaths = getIntent().getExtras().getStringArrayList("array");
        photoAdapter = new ImagePagerAdapter(photoPaths, FullScreenPhotoActivity.this);
        viewPager.setAdapter(photoAdapter);

        updateDownloadState();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_photo, menu);

        return true;
    }

    @Override
    protected void onDestroy() {
        try {
            // Drops any pending poll, so the runnable does not touch views after the activity is
            // destroyed.
            handler.removeCallbacks(queueCheckRunnable);
        } catch (Exception ex) {
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_photo_share) {
            // After a share, with or without an error, the remaining id checks fail and the method
            // ends at super.onOptionsItemSelected.
            try {
                sharePhoto();

            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        if (id == R.id.action_photo_download) {
            // While the current photo is queued the request is skipped and control falls through
            // to super. mkdir creates only the last directory level, so its parent must already
            // exist.
            if (!isInQueue) {
                downloadDirectory = new File(downloadPath);
                if (!downloadDirectory.exists()) {
                    downloadDirectory.mkdir();
                }
                downloadPhoto(String.valueOf(photoPaths.get(viewPager.getCurrentItem())));
                return true;
            }
        }

        if (id == android.R.id.home) {
            super.onBackPressed();

            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
