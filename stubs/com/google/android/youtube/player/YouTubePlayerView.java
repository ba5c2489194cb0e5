/*
 * Stand-in for the YouTube Android Player API, which no registry serves. It keeps the members
 * that the app calls and shows, in place of a real player, the id of the video it was given.
 */
package com.google.android.youtube.player;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A view that, once initialized, hands its listener a player. The player shows the id of the
 * video it loads.
 */
public class YouTubePlayerView extends FrameLayout implements YouTubePlayer.Provider {
    private final TextView videoView;

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        videoView = new TextView(context);
        videoView.setTextColor(Color.WHITE);
        videoView.setGravity(Gravity.CENTER);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Like the real view, answers after the caller's onCreate has returned. */
    @Override
    public void initialize(String developerKey, final YouTubePlayer.OnInitializedListener listener) {
        // The developer key is ignored and onInitializationFailure is never called, unlike the
        // real view, which checks the key and can fail.
        post(new Runnable() {
            @Override
            public void run() {
                listener.onInitializationSuccess(YouTubePlayerView.this, new YouTubePlayer() {
                    @Override
                    public void loadVideo(String videoId) {
                        videoView.setText("YouTube video " + videoId);
                    }
                }, false);
            }
        });
    }
}
