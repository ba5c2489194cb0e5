/*
 * Keeps one parsed content document for the whole app and answers every screen's questions about
 * it by filtering its files on category, subcategory, section or year. The document arrives three
 * ways: bundled in the assets, from the JSON store, or fetched in the background and then stored.
 * Each of these replaces the data object outright, so lists built earlier keep the items of the
 * old one. The same object owns the lazily made media player with its loading dialog. It also owns
 * a queue that pairs each DownloadManager id with the view spinning for it until the system's
 * completion broadcast arrives. Screens reach it through the static instance set in onCreate.
 */
package com.welvobex.satsang;

import android.app.Activity;
import android.app.Application;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.welvobex.satsang.model.AudioItems;
import com.welvobex.satsang.model.AudioSection;
import com.welvobex.satsang.model.BooksItem;
import com.welvobex.satsang.model.DBFileItem;
import com.welvobex.satsang.model.DBMain;
import com.welvobex.satsang.model.DBPhotoItem;
import com.welvobex.satsang.model.Video;
import com.welvobex.satsang.model.VideoSection;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds the loaded document, the shared media player and the download queue for every screen.
 * Settings come from res/values/settings.xml; a value stored under the same key in the default
 * SharedPreferences takes their place.
 */
public class ApplicationExtendar extends Application {

    /**
     * What a drawer row opens. The data's drawer tags are these names.
     */
    public enum ContentType {
        HOME, AUDIO, AUDIO_TRANSLATION, VIDEO, VIDEO_TRANSLATION, BOOK, MAGAZINE, PHOTO, GALLERY, STILL_VIDEO, WEBSITE
    }

    /**
     * Action of the local broadcast sent when a fetch ends, whether or not it brought data; a
     * listener has to register for this same string to hear it.
     */
    private static final String DATA_READY = "com.welvobex.satsang.broadcaster_local";
    /**
     * Downloads are written into this folder and opened from it. Both paths are built from it plus
     * the URL's last path segment, so the two must stay the same.
     */
    private static final String DOWNLOAD_FOLDER = "/sdcard/WelvoBex/";

    /**
     * Set in onCreate; getInstance returns null until the Application has been created.
     */
    private static ApplicationExtendar instance;

    /**
     * Replaced whole by each parse; before any load it is an empty DBMain.
     */
    private DBMain data = new DBMain();
    private FavoriteVideosDbHelper databaseHelper;
    private MediaPlayer appPlayer;
    /**
     * The audio item the player is working on, kept here so any screen can read it; nothing in the
     * player sets it.
     */
    private AudioItems appSong;
    /**
     * The dialog from the last showDialog call, handed to the controls once the player is
     * prepared; null until showDialog runs.
     */
    private ProgressDialog progressDialog;
    /**
     * Downloads enqueued by this process and not yet seen finishing. Each one holds the
     * DownloadManager id, the URL, the file name, the media type and the view that spins. The
     * queue lives only in memory.
     */
    private final List<DownloadItem> downloadQueue = new ArrayList<>();

    /**
     * Takes a finished download out of the queue, stops its view turning and opens the file while
     * a MainActivity exists.
     */
    private final BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // -1 when the extra is absent; a reference that is not in the queue falls through the
            // loop and is ignored.
            long reference = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            for (DownloadItem item : downloadQueue) {
                if (item.getReference() == reference) {
                    // Removing inside the for-each works only because the method returns straight
                    // after; going on with the loop would throw ConcurrentModificationException.
                    downloadQueue.remove(item);
                    item.getView().clearAnimation();
                    if (MainActivity.getInstance() != null) {
                        // Rebuilds the same path the request wrote to, DOWNLOAD_FOLDER plus the
                        // stored name. MainActivity opens it by the media type recorded at enqueue
                        // time; with no MainActivity, the file stays on disk unopened.
                        MainActivity.getInstance().openMedia(Uri.fromFile(new File(DOWNLOAD_FOLDER, item.getName())).toString(), item.getDownloadMediaType());
                    }
                    return;
                }
            }
        }
    };

    public static ApplicationExtendar getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Published first, so the helper, the receiver and everything after onCreate can use
        // getInstance.
        instance = this;
        databaseHelper = new FavoriteVideosDbHelper(this);
        // Registered on the Application itself, so completions are heard whatever screen is in
        // front.
        registerReceiver(downloadReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }

    public DBMain getData() {
        return data;
    }

    public FavoriteVideosDbHelper getDatabaseHelper() {
        return databaseHelper;
    }

    //region Settings
    private SharedPreferences settings() {
        // Looked up on every call, so a value written to the default preferences is seen on the
        // next read without a restart.
        return PreferenceManager.getDefaultSharedPreferences(this);
    }

    public boolean useDummy() {
        return settings().getBoolean("use_dummy", getResources().getBoolean(R.bool.use_dummy));
    }

    public String getYoutubeKey() {
        return settings().getString("youtube_key", getString(R.string.youtube_key));
    }
    //endregion

    //region Loading the document
    private void parseData(String json) {
        // Gson fills DBMain field by field from JSON keys of the same names, and skips keys that
        // have no field.
        data = new Gson().fromJson(json, DBMain.class);
    }

    /** Parses the JSON that JsonPreferenceStore holds. */
    public void assignData() {
        // Reads whatever the store last saved, which fetchJsonFromServer writes just before
        // calling this.
        parseData(JsonPreferenceStore.getInstance(this).getJson());
    }

    /** Parses the document bundled in the assets. */
    public void addDummyData() {
        parseData(AssetReader.readFile(this, "satsang.json"));
    }

    /**
     * Off the main thread, reads the document from the data_url setting. Back on the main thread, a
     * non-empty answer is stored and applied; the local broadcast is sent either way.
     */
    public void fetchJsonFromServer() {
        // Read on the calling thread before the worker starts, so a later data_url change does not
        // affect a fetch already under way.
        final String dataUrl = settings().getString("data_url", getString(R.string.data_url));
        // The request runs off the main thread, where Android throws NetworkOnMainThreadException
        // for network calls.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String json = download(dataUrl);
                // Posting to the main looper makes the store write, the swap of data and the
                // broadcast happen on the main thread, in that order. A receiver of DATA_READY
                // therefore finds the new document already in place.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // An empty answer, from any failure or from an empty 200 body, leaves both
                        // the stored JSON and the current data as they were.
                        if (json.length() > 0) {
                            JsonPreferenceStore.getInstance(ApplicationExtendar.this).saveJson(json);
                            assignData();
                        }
                        // Sent even after a failed fetch, so a screen waiting for it can go on
                        // with what it has.
                        LocalBroadcastManager.getInstance(ApplicationExtendar.this).sendBroadcast(new Intent(DATA_READY));
                    }
                });
            }
        }).start();
    }

    /** The body of a successful GET, or "" on any failure. */
    private static String download(String address) {
        try {
            // No network I/O happens yet; the connect happens at getResponseCode below, which is
            // where the 15-second connect timeout applies.
            HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            try {
                // Any status other than 200, even another 2xx such as 204, gives "" without
                // reading the body.
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) return "";
                InputStream in = connection.getInputStream();
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                // read returns -1 at the end of the stream and, with a non-empty buffer, never 0.
                // The bytes are gathered first and decoded once, so a multi-byte UTF-8 character
                // split between two reads still decodes whole.
                for (int n; (n = in.read(buffer)) > 0; ) body.write(buffer, 0, n);
                return body.toString("UTF-8");
            } finally {
                // Also runs on the early return, so the connection is released on every path after
                // it was opened.
                connection.disconnect();
            }
        } catch (IOException e) {
            // Timeouts, refused connections and malformed addresses all land here as IOException
            // subclasses; the caller sees only "", the same as for a non-200 answer.
            Log.e(ApplicationExtendar.class.getName(), "Could not fetch " + address, e);
            return "";
        }
    }
    //endregion

    //region Filters
    private static boolean matches(DBFileItem item, String category, String subcategory) {
        // Both comparisons ignore case, so "AUDIO" matches "audio". An item with a null category
        // or subcategory never matches. The arguments must not be null, since equalsIgnoreCase is
        // called on them.
        return category.equalsIgnoreCase(item.getCategory()) && subcategory.equalsIgnoreCase(item.getSubcategory());
    }

    /**
     * The matching audios grouped by section in first-seen order. Section 1 ("Show All") gives
     * every group, another number only the group of that number.
     */
    public ArrayList<AudioSection> filterAudioByCategory(String category, String subcategory, int section) {
        ArrayList<AudioSection> sections = new ArrayList<>();
        for (AudioItems audio : data.getFiles().getAudios()) {
            if (!matches(audio, category, subcategory)) continue;
            // The section number is compared as text, so section 2 keeps only items whose section
            // string is exactly "2".
            if (section != 1 && !String.valueOf(section).equals(audio.getSection())) continue;
            AudioSection group = null;
            // Linear search over the groups made so far, and no two groups share a section string.
            // For example, items in sections 3, 2, 3 give [3 with two items, 2 with one].
            for (AudioSection existing : sections) {
                if (existing.getSection().equals(audio.getSection())) group = existing;
            }
            if (group == null) {
                group = new AudioSection(audio.getSection());
                sections.add(group);
            }
            // Items keep their document order within a group.
            group.getAudioItems().add(audio);
        }
        return sections;
    }

    /**
     * Every match in document order, not grouped; getCount uses its size for video rows.
     */
    public ArrayList<Video> filterVideoByCategory(String category, String subcategory) {
        ArrayList<Video> videos = new ArrayList<>();
        for (Video video : data.getFiles().getVideos()) {
            if (matches(video, category, subcategory)) videos.add(video);
        }
        return videos;
    }

    /**
     * The matching videos grouped by year in first-seen order. Year 1 ("Show All") gives every
     * year.
     */
    public ArrayList<VideoSection> filterVideoByCategorySections(String category, String subcategory, int year) {
        ArrayList<VideoSection> sections = new ArrayList<>();
        // Category matching is done by filterVideoByCategory, so the year step sees only matching
        // videos.
        for (Video video : filterVideoByCategory(category, subcategory)) {
            if (year != 1 && video.getYear() != year) continue;
            // The section name is the year as text, for example 2015 becomes "2015", which the
            // screens show as a header.
            String name = String.valueOf(video.getYear());
            VideoSection group = null;
            for (VideoSection existing : sections) {
                if (existing.getSection().equals(name)) group = existing;
            }
            if (group == null) {
                group = new VideoSection(name);
                sections.add(group);
            }
            group.getVideoItems().add(video);
        }
        return sections;
    }

    /**
     * Matches on subcategory alone, ignoring case; category is not checked, because books and
     * magazines come from their own lists.
     */
    private static <T extends DBFileItem> ArrayList<T> bySubcategory(List<T> items, String subcategory) {
        ArrayList<T> found = new ArrayList<>();
        for (T item : items) {
            if (subcategory.equalsIgnoreCase(item.getSubcategory())) found.add(item);
        }
        return found;
    }

    public ArrayList<BooksItem> filterBooks(String subcategory) {
        return bySubcategory(data.getFiles().getBooks(), subcategory);
    }

    public ArrayList<BooksItem> filterMagazines(String subcategory) {
        return bySubcategory(data.getFiles().getMagazines(), subcategory);
    }

    /**
     * How many items the screen of a drawer row lists; 0 for the screens without a list.
     */
    public int getCount(String tag, String subcategory) {
        // valueOf is case-sensitive and throws IllegalArgumentException for any tag that is not
        // exactly a constant's name.
        ContentType type = ContentType.valueOf(tag);
        switch (type) {
            case AUDIO:
            case AUDIO_TRANSLATION:
                int count = 0;
                // The tag doubles as the category, and section 1 takes every section, so the sum
                // is all matching audios. For example, three items in sections 3, 2, 3 give groups
                // of 2 and 1, so 3.
                for (AudioSection section : filterAudioByCategory(tag, subcategory, 1)) {
                    count += section.getAudioItems().size();
                }
                return count;
            case VIDEO:
            case VIDEO_TRANSLATION:
                return filterVideoByCategory(tag, subcategory).size();
            case BOOK:
                return filterBooks(subcategory).size();
            case MAGAZINE:
                return filterMagazines(subcategory).size();
            case PHOTO:
            case GALLERY:
                // As PhotosFragment reads them.
                int photos = 0;
                // GALLERY counts the galleries list and PHOTO the photos list, each filtered on
                // tag and subcategory.
                for (DBPhotoItem photo : type == ContentType.GALLERY ? data.getFiles().getGalleries() : data.getFiles().getPhotos()) {
                    if (matches(photo, tag, subcategory)) photos++;
                }
                return photos;
            case STILL_VIDEO:
                // Stills are counted whole; subcategory plays no part.
                return data.getFiles().getVideostills().size();
            default:
                // HOME and WEBSITE, which open no list, end up here.
                return 0;
        }
    }

    /**
     * Linear scan returning the first video with that id, or null when none has it.
     */
    public Video getVideoFile(int id) {
        for (Video video : data.getFiles().getVideos()) {
            if (video.getId() == id) return video;
        }
        return null;
    }
    //endregion

    //region Shared player
    /**
     * The one player of the app. Once prepared it plays, and the controls replace the loading
     * dialog.
     */
    public MediaPlayer getAppPlayer() {
        // Created on first use and reused after that, so the prepared listener below is set once
        // for the life of the player.
        if (appPlayer == null) {
            appPlayer = new MediaPlayer();
            appPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer player) {
                    // Callers set a source and prepare; starting playback is left to this
                    // listener.
                    player.start();
                    // Passes whatever dialog showDialog made last, or null if it never ran, so
                    // showDialog has to come before prepare for a dialog to be replaced.
                    AudioPlayerControls.getInstance(ApplicationExtendar.this).showMediaController(progressDialog);
                }
            });
        }
        return appPlayer;
    }

    public void showDialog(Activity activity) {
        // The dialog belongs to the given activity's window and is kept until the next call.
        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage("Loading...");
        progressDialog.show();
    }

    public AudioItems getAppSong() {
        return appSong;
    }

    public void setAppSong(AudioItems appSong) {
        this.appSong = appSong;
    }

    public boolean nowPlaying() {
        // False before the player is first made; this check never creates it.
        return appPlayer != null && appPlayer.isPlaying();
    }

    public void stopPlaying() {
        // Only a playing player is stopped; a paused or merely prepared one is left as it is.
        if (nowPlaying()) appPlayer.stop();
    }
    //endregion

    //region Downloads
    /**
     * Queues the URL with DownloadManager into the app's download folder, unless it is queued
     * already. The view turns until the download completes.
     */
    public void addIntoDownloadRequestQueue(String url, View view, MediaType mediaType) {
        // Only running items with exactly the same URL count, so a URL can be queued again once
        // its download has finished and left the queue.
        if (alreadyInQueue(url)) return;
        Uri uri = Uri.parse(url);
        // The file name is the URL's last path segment, so a path ending in /a.pdf is saved as
        // a.pdf; two URLs ending in the same name share one destination file.
        String name = uri.getLastPathSegment();
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setTitle(name);
        request.setDestinationUri(Uri.fromFile(new File(DOWNLOAD_FOLDER, name)));
        // enqueue returns the id that the completion broadcast carries back in EXTRA_DOWNLOAD_ID;
        // it is stored so the receiver can find this item.
        long reference = ((DownloadManager) getSystemService(DOWNLOAD_SERVICE)).enqueue(request);

        DownloadItem item = new DownloadItem();
        item.setReference(reference);
        item.setUrl(url);
        item.setView(view);
        item.setName(name);
        item.setDownloadMediaType(mediaType);
        // Makes the item count for alreadyInQueue.
        item.setRunning(true);
        downloadQueue.add(item);

        // Any ImageView has its picture swapped for the progress icon; other views only spin.
        if (view instanceof ImageView) ((ImageView) view).setImageResource(R.drawable.ic_donut_large_black_24dp);
        // The rotation runs until the receiver clears it when the download completes.
        view.startAnimation(AnimationUtils.loadAnimation(this, R.anim.rotate_infinite));
    }

    public boolean alreadyInQueue(String url) {
        for (DownloadItem item : downloadQueue) {
            if (item.isRunning() && item.getUrl().equals(url)) return true;
        }
        return false;
    }
    //endregion
}
