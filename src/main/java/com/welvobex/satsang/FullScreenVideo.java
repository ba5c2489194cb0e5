/*
 * Plays one video URL from the "VIDEOURL" extra in a VideoView with a standard MediaController. A
 * cancelable loading dialog stays up until the stream is prepared. Cancelling the dialog, by back
 * or by a touch outside it, finishes the activity. Once preparation completes, the dialog is
 * dismissed and playback starts.
 */
package com.welvobex.satsang;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.MediaController;
import android.widget.VideoView;

public class FullScreenVideo extends AppCompatActivity {

    ProgressDialog loadingDialog;
    VideoView videoView;
    String videoUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_screen_video);

        videoView = (VideoView) findViewById(R.id.VideoView);
        loadingDialog = new ProgressDialog(this);
        loadingDialog.setMessage("Loading...");
        loadingDialog.setIndeterminate(false);
        loadingDialog.setCancelable(true);
        loadingDialog.setCanceledOnTouchOutside(true);
        loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                FullScreenVideo.this.finish();
            }
        });
        loadingDialog.show();

        // A missing or malformed extra is only logged. No prepared callback follows, so the dialog
        // stays up until the user cancels it.
        try {
            videoUrl = getIntent().getStringExtra("VIDEOURL");
            MediaController mediaController = new MediaController(this);
            mediaController.setAnchorView(videoView);
            Uri uri = Uri.parse(videoUrl);
            videoView.setMediaController(mediaController);
            videoView.setVideoURI(uri);
        } catch (Exception ex) {
            Log.e(FullScreenVideo.class.getName(), "Error" + ex.getMessage());
        }

        videoView.requestFocus();

        // VideoView prepares asynchronously, so a listener set after setVideoURI still gets the
        // callback.
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

            @Override
            public void onPrepared(MediaPlayer mp) {
                loadingDialog.dismiss();
                videoView.start();
            }
        });
    }
}
