/*
 * Hosts the navigation drawer, the toolbar and a content container whose fragment is swapped on
 * each drawer selection. openFragment maps a content-type name to a fragment, puts category and
 * subcategory (or a url and website flag) in its arguments, replaces the container and sets the
 * toolbar title; startup opens HOME this way. A floating music button shows while
 * ApplicationExtendar's shared player is playing and reopens the current item in the video or
 * audio screen. A static field exposes the live activity from onCreate until onDestroy. Storage
 * permissions are checked at startup.
 */
package com.welvobex.satsang;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welvobex.satsang.model.AudioItems;

import java.lang.reflect.Type;

public class MainActivity extends AppCompatActivity implements NavigationDrawerFragment.DrawerItemListener {

    /**
     * Set in onCreate and cleared in onDestroy, so getInstance returns null when no MainActivity
     * is alive.
     */
    private static MainActivity instance;

    /**
     * Both are requested together under code 45, but only the write permission is checked
     * beforehand.
     */
    private static String[] storagePermissions = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };
    private FloatingActionButton musicFab;
    private NavigationDrawerFragment navigationDrawer;
    private Toolbar toolbar;
    /**
     * Replaced on each openFragment call; only the latest bundle is kept.
     */
    private Bundle fragmentArgs;

    /**
     * valueOf throws IllegalArgumentException for a name that is not a ContentType constant. A
     * type with no case here leaves fragment null, and the screen is left unchanged. Example:
     * "AUDIO_TRANSLATION" with title "Bhajans" opens an AudioFragment with Category
     * "AUDIO_TRANSLATION" and Subcategory "Bhajans", and the toolbar reads "Bhajans".
     */
    private void openFragment(int position, String contentType, String title) {
        Fragment fragment = null;
        switch (ApplicationExtendar.ContentType.valueOf(contentType)) {
            case AUDIO:
            case AUDIO_TRANSLATION:
                fragment = new AudioFragment();
                fragmentArgs = new Bundle();
                fragmentArgs.putString("Category", contentType);
                fragmentArgs.putString("Subcategory", title);
                fragment.setArguments(fragmentArgs);
                break;
            case VIDEO:
            case VIDEO_TRANSLATION:
                fragment = new VideosFragment();
                fragmentArgs = new Bundle();
                fragmentArgs.putString("Category", contentType);
                fragmentArgs.putString("Subcategory", title);
                fragment.setArguments(fragmentArgs);
                break;
            case BOOK:
                fragment = new BooksFragment();
                fragmentArgs = new Bundle();
                fragmentArgs.putString("Category", contentType);
                fragmentArgs.putString("Subcategory", title);
                fragment.setArguments(fragmentArgs);
                break;
            case MAGAZINE:
                fragment = new MagazinesFragment();
                fragmentArgs = new Bundle();
                fragmentArgs.putString("Category", contentType);
                fragmentArgs.putString("Subcategory", title);
                fragment.setArguments(fragmentArgs);
                break;
            case PHOTO:
                fragment = new PhotosFragment();
                fragmentArgs = new Bundle();
                fragmentArgs.putString("Category", contentType);
                fragmentArgs.putString("Subcategory", title);
                fragment.setArguments(fragmentArgs);
                // The fragment still receives the drawer title as Subcategory; only the toolbar
                // title is replaced.
                title = "Stills from video";
                break;
            case GALLERY:
                fragment = new PhotosFragment();
                fragmentArgs = new Bundle();
                fragmentArgs.putString("Category", contentType);
                fragmentArgs.putString("Subcategory", title);
                fragment.setArguments(fragmentArgs);
                break;
            case STILL_VIDEO:
                fragment = new VideoStillsFragment();
                fragmentArgs = new Bundle();
                fragmentArgs.putString("Category", contentType);
                fragmentArgs.putString("Subcategory", title);
                fragment.setArguments(fragmentArgs);
                break;
            // The home page is a fixed HTML snippet of image tags. It is passed under "url" with
            // website set, the same keys the WEBSITE case uses for the profile's site address.
            case HOME:
                fragment = new ContentFragment();
                fragmentArgs = new Bundle();
               String content="<p><img src=\"images/j1.jpg\"></p><p><img src=\"images/j2.jpg\"><p><img src=\"images/j3.jpg\"></p><p><img src=\"images/j4.jpg\"></p><p><img src=\"images/j5.jpg\"></p><p><img src=\"images/j6.jpg\">";
                fragmentArgs.putString("url", content);
                fragmentArgs.putBoolean("website", true);
                fragment.setArguments(fragmentArgs);
                break;
            case WEBSITE:
                fragment = new ContentFragment();
                fragmentArgs = new Bundle();
                fragmentArgs.putString("url", ApplicationExtendar.getInstance().getData().getProfile().getWebsite());
                fragmentArgs.putBoolean("website", true);
                fragment.setArguments(fragmentArgs);
                break;
        }

        if (fragment != null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.container, fragment);
            transaction.commit();
            // After each swap, updateMiniPlayer re-checks the player so the music button matches
            // the playback state.
            getSupportActionBar().setTitle(title);
            updateMiniPlayer();
        }
    }

    /**
     * bringToFront keeps the button above the fragment that was just placed in the container.
     */
    private void updateMiniPlayer() {
        if (ApplicationExtendar.getInstance().nowPlaying()) {
            musicFab.show();
            musicFab.bringToFront();
        } else {
            musicFab.hide();
        }
    }

    /**
     * A video item is looked up again by id through the database helper, and the full record goes
     * as JSON under "SERIALIZED_VIDEO_OBJECT". An audio item is serialized straight from the
     * current song under "SONG", which FullScreenAudioActivity parses back. Because that link is
     * already playing, the audio screen leaves playback untouched.
     */
    private void openNowPlaying() {
        if (ApplicationExtendar.getInstance().getAppSong().isVideo()) {
            Intent intent = new Intent(this, VideoViewActivity.class);
            intent.putExtra("SERIALIZED_VIDEO_OBJECT", new Gson().toJson(ApplicationExtendar.getInstance().getDatabaseHelper().getVideo(ApplicationExtendar.getInstance().getAppSong().getId())));
            startActivity(intent);
        } else {

            Type type = new TypeToken<AudioItems>() {
            }.getType();
            String audioStringItem = new Gson().toJson(ApplicationExtendar.getInstance().getAppSong(), type);

            Intent intent = new Intent(this, FullScreenAudioActivity.class);
            intent.putExtra("SONG", audioStringItem);
            startActivity(intent);
        }
    }

    public static MainActivity getInstance() {
        return instance;
    }

    /**
     * Receives the request code after a denied or cancelled request; it does nothing here.
     */
    protected void onPermissionDenied(int requestCode) {

    }

    /**
     * Receives the request code after a grant, or at once when the permission is already held; it
     * does nothing here.
     */
    protected void onPermissionGranted(int requestCode) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Runs before instance is set. When a request is made, its outcome arrives later through
        // onRequestPermissionsResult.
        verifyStoragePermissions(this);

        instance = this;

        musicFab = (FloatingActionButton) findViewById(R.id.fabMusic);
        musicFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openNowPlaying();
            }
        });

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);

        toolbar.setContentInsetsAbsolute(0, 0);
        // The drawer fragment comes from the layout, so it exists after setContentView. setUp ties
        // it to the drawer layout and toolbar, and selections come back through
        // onDrawerItemSelected.
        navigationDrawer = (NavigationDrawerFragment) getSupportFragmentManager().findFragmentById(R.id.navigation_drawer);
        navigationDrawer.setUp(R.id.navigation_drawer, (DrawerLayout) findViewById(R.id.drawer_layout), toolbar);
        navigationDrawer.setDrawerListener(this);
        // Titled with the profile name from ApplicationExtendar's loaded data.
        openFragment(0, ApplicationExtendar.ContentType.HOME.name(), ApplicationExtendar.getInstance().getData().getProfile().getName());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.main, menu);

        return true;
    }

    @Override
    protected void onDestroy() {
        instance = null;
        super.onDestroy();
    }

    @Override
    public void onDrawerItemSelected(View view, int position, String contentType, String subCategory) {
        // The subcategory doubles as the toolbar title in openFragment.
        openFragment(position, contentType, subCategory);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        // The settings item is consumed with no further action.
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the first result is checked, which is the write permission in storagePermissions
        // order. An empty array, as for a cancelled request, counts as denied.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            onPermissionGranted(requestCode);
        } else {
            onPermissionDenied(requestCode);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Coming back from the audio screen or elsewhere re-syncs the music button with the
        // player.
        updateMiniPlayer();
    }

    /**
     * Hands the file or URL to an app the system picks by MIME type; audio is always sent as
     * audio/mp3.
     */
    public void openMedia(String filepath, MediaType type) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        Uri uri = Uri.parse(filepath);

        switch (type) {
            case Video:
                intent.setDataAndType(uri, "video/*");
                break;
            case Image:
                intent.setDataAndType(uri, "image/*");
                break;
            case Audio:
                intent.setDataAndType(uri, "audio/mp3");
                break;
            case PDFDocument:
                intent.setDataAndType(uri, "application/pdf");
                break;
        }

        startActivity(intent);
    }

    public void verifyStoragePermissions(Activity activity) {
        int permission = ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        if (permission != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, storagePermissions, 45);
        } else {
            // The same code 45 a request would use is passed here, so the grant hook sees one code
            // either way.
            onPermissionGranted(45);
        }
    }

}
