/*
 * Stand-in for the YouTube Android Player API, which no registry serves. It keeps the members
 * that the app calls and shows, in place of a real player, the id of the video it was given.
 */
package com.google.android.youtube.player;

/**
 * Only loadVideo here; the real interface also has play and pause.
 */
public interface YouTubePlayer {

    void loadVideo(String videoId);

    interface Provider {
        void initialize(String developerKey, OnInitializedListener listener);
    }

    interface OnInitializedListener {
        void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);

        void onInitializationFailure(Provider provider, YouTubeInitializationResult result);
    }
}
