/*
 * Plays a YouTube video full screen, with no title bar, through the YouTube Android Player API.
 * The player view is initialized with the key from ApplicationExtendar. The video id read from the
 * "VIDEOURL" extra is loaded once initialization succeeds, and a toast reports a failed
 * initialization.
 */
package com.welvobex.satsang;

import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;

public class FullScreenVideoYoutube extends YouTubeBaseActivity implements YouTubePlayer.OnInitializedListener {

    YouTubePlayerView youtubePlayerView;

    String videoUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Must come before setContentView; requesting a window feature after content is added
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_youtube_screen);

        youtubePlayerView = (YouTubePlayerView) findViewById(R.id.VideoView);
        // Results arrive asynchronously through this activity's listener methods after onCreate
        // returns. By then videoUrl, read below, is already set.
        youtubePlayerView.initialize(ApplicationExtendar.getInstance().getYoutubeKey(), this);

        try {
            videoUrl = getIntent().getStringExtra("VIDEOURL");
        } catch (Exception ex) {
            Log.e(FullScreenVideo.class.getName(), "Error" + ex.getMessage());
        }
    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult result) {
        Toast.makeText(this, "Failed to initialize.", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored) {
        if (null == player) return;

        // A restored player keeps its earlier state and nothing is reloaded. Otherwise loadVideo
        // starts the given id.
        if (!wasRestored) {
            player.loadVideo(videoUrl);
        }

    }
}
