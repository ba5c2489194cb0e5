/*
 * Adapts the app-wide player from ApplicationExtendar.getInstance().getAppPlayer() to the
 * MediaController.MediaPlayerControl interface, so a MediaController widget can drive it. One
 * shared instance is created lazily. assignMediaController must run before showMediaController or
 * getMediaController, because the controller field starts null. Each assignment builds a fresh
 * controller anchored to the given view. Its buttons call back into the transport methods below,
 * which forward straight to the shared player.
 */
package com.welvobex.satsang;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.View;
import android.widget.MediaController;

public class AudioPlayerControls implements MediaController.MediaPlayerControl {

    private static AudioPlayerControls instance;

    /**
     * Synchronized so that concurrent first calls create only one instance. The context argument
     * goes to a constructor that keeps nothing.
     */
    public static synchronized AudioPlayerControls getInstance(Context context) {
        if (instance == null) {
            instance = new AudioPlayerControls(context);
        }
        return instance;
    }

    private MediaController mediaController;

    public MediaController getMediaController() {
        return mediaController;
    }

    AudioPlayerControls(Context context){
    }

    public void assignMediaController(Context context, View anchorView) {
        mediaController = new MediaController(context) {
            @Override
            public void show(int timeout) {
                // keep the controller visible until hidden explicitly
                super.show(0);
            }
        };
        mediaController.setMediaPlayer(this);
        mediaController.setAnchorView(anchorView);
    }

    public void showMediaController(ProgressDialog progressDialog) {
        if (progressDialog != null) progressDialog.dismiss();
        // Uses the no-argument show, which the override above turns into show(0).
        mediaController.show();
    }

    public void init() {


    }

    @Override
    public boolean canPause() {
        return true;
    }

    @Override
    public boolean canSeekBackward() {
        return true;
    }


    @Override
    public boolean canSeekForward() {
        return true;
    }

    @Override
    public int getAudioSessionId() {
        return 0;
    }

    @Override
    public int getBufferPercentage() {
        return 0;
    }

    @Override
    public int getCurrentPosition() {
        return     ApplicationExtendar.getInstance().getAppPlayer().getCurrentPosition();

    }

    @Override
    public int getDuration() {

        return ApplicationExtendar.getInstance().getAppPlayer().getDuration();
    }

    @Override
    public boolean isPlaying() {
        return ApplicationExtendar.getInstance().getAppPlayer().isPlaying();
    }

    @Override
    public void pause() {

        // Pauses only while playing, so a stopped player is never sent pause.
        if (ApplicationExtendar.getInstance().getAppPlayer().isPlaying()) ApplicationExtendar.getInstance().getAppPlayer().pause();

    }

    @Override
    public void seekTo(int pos) {
        ApplicationExtendar.getInstance().getAppPlayer().seekTo(pos);

    }

    @Override
    public void start() {
        ApplicationExtendar.getInstance().getAppPlayer().start();
    }
}
