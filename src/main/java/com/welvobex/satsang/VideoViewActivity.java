/*
 * Shows one video's details and lets the user watch it on YouTube, play its audio track through
 * the app's shared player, share a link or queue a download. onCreate reads a Video serialized as
 * JSON in the intent and swaps it for the application's copy with the same id. It then makes sure
 * the database holds a record and fills either the standard views or, when IS_VIDEO_WITH_TRANS is
 * set, the translation views. If the shared player is already playing this video's audio, the
 * controller is reattached. The flags isAudioAttached, alreadyQueued and controllerVisible carry
 * state between onCreate, the menu actions and the tap handlers.
 */
package com.welvobex.satsang;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.TextView;

import com.welvobex.satsang.model.AudioItems;
import com.welvobex.satsang.model.Video;
import com.welvobex.satsang.util.SpanFormatter;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.IOException;

public class VideoViewActivity extends AppCompatActivity   {

    private ImageView imageVideoView, playYoutubeIcon;
    private Toolbar toolbar;
    private Context context = this;
    Video video;
    Video storedVideo;
    TextView headingView;
    TextView titleView;
    TextView detailsView;
    File downloadFolder;
    //FOR VideoWithTranslation
    TextView descriptionView, locationView, descriptionMoreView, dvdView, durationView, staticTextView;
    boolean isVideoWithTrans = false;
    // END
    private TextView dateView;
    FrameLayout mediaControllerFrame;

    /**
     * The Hindi URL is the one checked against the download queue, shared and downloaded.
     */
    String videoUrl;
    LinearLayout downloadLayout;
    LinearLayout clickLayout;
    ImageView downloadImage;
    Button playButton;
    /**
     * Created with mkdir, which makes only the last folder, when a download is requested.
     */
    String downloadPath = "/sdcard/WelvoBex/";
    boolean isAudioAttached = false;
    /**
     * Read from the queue once in onCreate; startDownload does not change it.
     */
    boolean alreadyQueued = false;
    /**
     * Tracked locally because the controller's visibility is toggled rather than queried.
     */
    boolean controllerVisible = false;

    private void startDownload(String linkForDownload) {
        // Offline, the request is dropped with no message. Online, the progress layout is shown
        // and the download icon is handed to the queue with MediaType.Video.
        if (NetworkChecker.getInstance(getApplicationContext()).available()) {
            downloadLayout.setVisibility(View.VISIBLE);
            ApplicationExtendar.getInstance().addIntoDownloadRequestQueue(linkForDownload, downloadImage, MediaType.Video);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_view);
        // Defaults to false, so the standard layout is used unless the extra is present.
        isVideoWithTrans = getIntent().getBooleanExtra("IS_VIDEO_WITH_TRANS", false);
        mediaControllerFrame = (FrameLayout) findViewById(R.id.framelay_mediaController);
        downloadImage = (ImageView) findViewById(R.id.imageview_download);
        downloadLayout = (LinearLayout) findViewById(R.id.linear_layout_download);
        playButton = (Button) findViewById(R.id.button_1);
        headingView = (TextView) findViewById(R.id.textview_1);
        titleView = (TextView) findViewById(R.id.textview_2);
        detailsView = (TextView) findViewById(R.id.textview_3);
        dateView=(TextView) findViewById(R.id.textview_date);
        clickLayout = (LinearLayout) findViewById(R.id.linear_layout_1);
        descriptionView = (TextView) findViewById(R.id.textview_video_with_trans_2);
        locationView = (TextView) findViewById(R.id.textview_video_with_trans_3);
        descriptionMoreView = (TextView) findViewById(R.id.textview_video_with_trans_dm);
        dvdView = (TextView) findViewById(R.id.textview_video_with_trans_dvd);
        durationView = (TextView) findViewById(R.id.textview_video_with_trans_duration);
        staticTextView = (TextView) findViewById(R.id.textview_video_with_trans_static_text);

        playButton.setVisibility(View.GONE);
        Gson gson = new Gson();

        // Only the id of the deserialized Video is used, since the object is replaced by the
        // result of getVideoFile.
        video = gson.fromJson(getIntent().getStringExtra("SERIALIZED_VIDEO_OBJECT"), Video.class);
        video = ApplicationExtendar.getInstance().getVideoFile(video.getId());


        storedVideo = ApplicationExtendar.getInstance().getDatabaseHelper().getVideo(video.getId());
        // A video seen for the first time is stored, so later lookups by id find it.
        if (storedVideo == null) {
            storedVideo = video;
            ApplicationExtendar.getInstance().getDatabaseHelper().addVideo(storedVideo);
        }

        videoUrl = video.getHindiUrl();

        alreadyQueued = ApplicationExtendar.getInstance().alreadyInQueue(videoUrl);
        // A queued download shows the progress layout with an endlessly rotating icon. Otherwise
        // the layout stays invisible but keeps its space.
        if (alreadyQueued) {
            downloadLayout.setVisibility(View.VISIBLE);
            downloadImage.setImageResource(R.drawable.ic_donut_large_black_24dp);
            Animation rotationAnimation = AnimationUtils.loadAnimation(context, R.anim.rotate_infinite);
            downloadImage.startAnimation(rotationAnimation);
        } else {
            downloadLayout.setVisibility(View.INVISIBLE);
        }
        headingView.setText(LanguageSettings.language);
        StringBuilder stringBuilder = new StringBuilder();

            // The description is skipped when it only repeats the current language, compared
            // ignoring case, so "Hindi" against "hindi" is skipped.
            if (!video.getDescription().equalsIgnoreCase(LanguageSettings.language)) {
                stringBuilder.append(video.getDescription());
            }
            String titleHtml = "<br>" + SpanFormatter.getInstance(getApplicationContext()).checkForEnglish(video.getTitle());
            titleView.setText(Html.fromHtml(titleHtml));

        // Html.fromHtml turns the br tag into a line break. When the description is skipped, the
        // details start with a blank line before the location.
        String detailsHtml = stringBuilder.toString() + "<br>" + video.getLocation();
        detailsView.setText(Html.fromHtml(detailsHtml));
        SpanFormatter.getInstance(getApplicationContext()).apply(dateView,video.getDate(),false,video.isTranslate());
        imageVideoView = (ImageView) findViewById(R.id.imageVideoView);
        playYoutubeIcon = (ImageView) findViewById(R.id.play_youtube_icon);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(video.getSubcategory());
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_keyboard_backspace_white_24dp);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // All three conditions must hold: something is playing, the current song came from a
        // video, and its link equals this video's audio URL ignoring case. The controller is
        // attached hidden, so controllerVisible starts false.
        if (ApplicationExtendar.getInstance().nowPlaying() && ApplicationExtendar.getInstance().getAppSong().isVideo() && ApplicationExtendar.getInstance().getAppSong().getLinkOfSong().equalsIgnoreCase(video.getAudioUrl())) {

            isAudioAttached = true;
            controllerVisible = false;
            AudioPlayerControls.getInstance(getApplicationContext()).assignMediaController(this, mediaControllerFrame);
        }
        // Exceptions thrown while starting the load are ignored, leaving the thumbnail empty.
        try {
            Picasso.get().load(video.getThumnbail()).into(imageVideoView);
        } catch (Exception e) {
            //IGNORE
        }
        imageVideoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stopping the shared player first keeps the audio track from playing over the
                // YouTube video.
                ApplicationExtendar.getInstance().stopPlaying();
                Intent intent = new Intent(VideoViewActivity.this, FullScreenVideoYoutube.class);
                intent.putExtra("VIDEOURL", video.getYoutubeurl());
                startActivity(intent);
            }
        });
        // Raises the play icon above the thumbnail in the drawing order.
        playYoutubeIcon.bringToFront();
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ApplicationExtendar.getInstance().stopPlaying();
                Intent intent = new Intent(VideoViewActivity.this, FullScreenVideoYoutube.class);
                intent.putExtra("VIDEOURL", video.getYoutubeurl());
                startActivity(intent);
            }
        });
        clickLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Taps do nothing until audio is attached. The no-argument show becomes show(0) in
                // AudioPlayerControls, so the controller stays up until the next tap calls hide.
                if (isAudioAttached) {
                    boolean controllerWasVisible = controllerVisible;
                    MediaController mediaController = AudioPlayerControls.getInstance(getApplicationContext()).getMediaController();
                    if (!controllerWasVisible) mediaController.show();
                    else mediaController.hide();
                    controllerVisible = !controllerVisible;
                }
            }
        });
        // Translation mode hides the three standard text views and shows the six translation views
        // instead.
        if(isVideoWithTrans){
            headingView.setVisibility(View.GONE);
            titleView.setVisibility(View.GONE);
            detailsView.setVisibility(View.GONE);
            descriptionView.setVisibility(View.VISIBLE);
            locationView.setVisibility(View.VISIBLE);
            descriptionMoreView.setVisibility(View.VISIBLE);
            dvdView.setVisibility(View.VISIBLE);
            durationView.setVisibility(View.VISIBLE);
            staticTextView.setVisibility(View.VISIBLE);
            descriptionView.setText(video.getDescription());
            descriptionMoreView.setText(video.getDescriptionmore());

            locationView.setText(video.getLocation());
            dvdView.setText("DVD No."+video.getDvd());
            durationView.setText(video.getDuration());
            // Overwrites the SpanFormatter output above with the plain date at 14sp.
            dateView.setText(video.getDate());
            dateView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_video, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_share) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            // The shared text holds the Hindi URL, not the YouTube link that opens on tap.
            intent.putExtra(Intent.EXTRA_TEXT, "Check out this link! " + videoUrl);
            intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
            startActivity(intent);
            return true;
        } else if (id == R.id.action_audio) {
            // Audio starts at most once per screen; once it has started, later taps do nothing
            // because isAudioAttached stays true.
            if (!isAudioAttached) {
                // Any current playback is stopped before the dialog opens and the controller is
                // rebuilt on this screen.
                ApplicationExtendar.getInstance().stopPlaying();

                ApplicationExtendar.getInstance().showDialog(this);
                AudioPlayerControls.getInstance(getApplicationContext()).assignMediaController(this, mediaControllerFrame);
                try {
                    // The AudioItems records the link, the video flag and the id; the link and the
                    // video flag are what the reattach check in onCreate later compares.
                    AudioItems videoAudio = new AudioItems();
                    videoAudio.setLinkOfSong(video.getAudioUrl());
                    videoAudio.setVideo(true);
                    videoAudio.setId(video.getId());
                    ApplicationExtendar.getInstance().setAppSong(videoAudio);
                    // reset clears the previous source before the new one is set, and prepareAsync
                    // returns before the track is ready.
                    ApplicationExtendar.getInstance().getAppPlayer().reset();
                    ApplicationExtendar.getInstance().getAppPlayer().setDataSource(video.getAudioUrl());
                    ApplicationExtendar.getInstance().getAppPlayer().prepareAsync();
                    // Set only once the source is taken, so a failed attempt can be retried.
                    isAudioAttached = true;

                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            return true;
        } else if (id == R.id.action_download) {
            // Skipped when the video was already queued at screen open; otherwise the folder is
            // made if absent and the download is started.
            if (!alreadyQueued) {
                downloadFolder = new File(downloadPath);
                if (!downloadFolder.exists()) downloadFolder.mkdir();
                startDownload(videoUrl);
            }
            return true;
        }
        // The toolbar's up arrow behaves like the back key.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }


}
