/*
 * Robolectric tests for playback on the app-wide MediaPlayer. They cover the full-screen audio
 * screen opened from an audio row, the mini-player button on the main screen, the video detail
 * screen with its audio, share and YouTube actions, and the full-screen video player. The @Before
 * method registers each audio link with the media player shadow, so preparation completes once the
 * scheduler advances. Each test then idles 200 ms after starting playback and checks state shared
 * through app(): the current player, the current song and the AudioPlayerControls singleton's
 * controller. Video intents are built by serializing the app's dummy data with Gson, the same form
 * the detail screen reads back.
 */
package com.welvobex.satsang;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import com.google.gson.Gson;
import com.welvobex.satsang.model.Video;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MediaTest extends AppTestBase {
    private static final String SATSANG_1 = "https://media.example.org/audio/satsang-1.mp3";
    private static final String SATSANG_2 = "https://media.example.org/audio/satsang-2.mp3";
    private static final String VIDEO_101_AUDIO = "https://media.example.org/audio/video-101.mp3";

    /** The platform's media: what each link holds, ready 100 ms after it is asked for. */
    @Before
    public void registerMedia() {
        for (String link : new String[]{SATSANG_1, SATSANG_2, VIDEO_101_AUDIO}) {
            // Each link gets a 60000 ms duration and a 100 ms preparation delay, so the 200 ms
            // idles in the tests always carry preparation through to playback.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(link), new ShadowMediaPlayer.MediaInfo(60000, 100));
        }
    }

    /** The intent that a tap on the listen button of the audio row opens. */
    private static Intent tapListen(MainActivity main, int section, int row) {
        // Audio rows are two-level: the outer list's holder at the section index contains an inner
        // RecyclerView whose holder at the row index has the listen button.
        RecyclerView list = (RecyclerView) main.findViewById(R.id.audioList);
        RecyclerView audios = (RecyclerView) list.findViewHolderForAdapterPosition(section).itemView.findViewById(R.id.rv_child);
        audios.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.listenBhajan).performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    private static String text(android.app.Activity activity, int id) {
        // Casts the view to TextView, so an id pointing to any other view type throws
        // ClassCastException.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void audioRowPlaysOnTheSharedPlayerWithControls() {
        MainActivity main = startMain().get();
        openDrawerRow(main, "Audio", "Satsangs");
        Intent song = tapListen(main, 0, 0);
        assertEquals(FullScreenAudioActivity.class.getName(), song.getComponent().getClassName());

        FullScreenAudioActivity screen = Robolectric.buildActivity(FullScreenAudioActivity.class, song).setup().get();
        assertEquals("Morning Satsang", text(screen, R.id.name_of_audio));
        assertEquals("12-01-2015", text(screen, R.id.date_of_audio));
        assertEquals("Hindi", text(screen, R.id.audio_category));
        assertEquals("2", text(screen, R.id.audio_subcategory));
        // A loading ProgressDialog is expected to be showing before preparation finishes.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading instanceof ProgressDialog && loading.isShowing());
        assertEquals("Loading...", shadowOf((ProgressDialog) loading).getMessage().toString());

        // Idling 200 ms passes the 100 ms preparation delay; after it the player plays the link,
        // the dialog is gone and the shared controller is shown.
        idleFor(200);
        MediaPlayer player = app().getAppPlayer();
        assertTrue(player.isPlaying());
        assertEquals(DataSource.toDataSource(SATSANG_1), shadowOf(player).getDataSource());
        assertFalse(loading.isShowing());
        assertTrue(AudioPlayerControls.getInstance(app()).getMediaController().isShowing());
    }

    @Test
    public void sameLinkKeepsPlayingAndAnotherLinkSwitches() {
        MainActivity main = startMain().get();
        openDrawerRow(main, "Audio", "Satsangs");
        Intent first = tapListen(main, 0, 0);
        Robolectric.buildActivity(FullScreenAudioActivity.class, first).setup();
        idleFor(200);
        MediaPlayer player = app().getAppPlayer();
        // Moves to 5000 ms, so a restart on reopening would show as a position below that.
        player.seekTo(5000);

        // Reopens with the very same intent; the position check after it proves the same link
        // keeps playing instead of restarting.
        Robolectric.buildActivity(FullScreenAudioActivity.class, first).setup();
        idleFor(200);
        assertTrue(player.isPlaying());
        assertTrue(player.getCurrentPosition() >= 5000);

        Robolectric.buildActivity(FullScreenAudioActivity.class, tapListen(main, 0, 1)).setup();
        idleFor(200);
        // A different link must reuse the same MediaPlayer instance, only with a new data source
        // and current song.
        assertSame(player, app().getAppPlayer());
        assertTrue(player.isPlaying());
        assertEquals(DataSource.toDataSource(SATSANG_2), shadowOf(player).getDataSource());
        assertEquals(SATSANG_2, app().getAppSong().getLinkOfSong());
    }

    @Test
    public void miniPlayerFollowsPlaybackAndReopensWhatPlays() {
        ActivityController<MainActivity> controller = startMain();
        MainActivity main = controller.get();
        View fab = main.findViewById(R.id.fabMusic);
        // With nothing playing yet, the mini-player button is not shown.
        assertFalse(fab.isShown());

        openDrawerRow(main, "Audio", "Satsangs");
        Robolectric.buildActivity(FullScreenAudioActivity.class, tapListen(main, 0, 0)).setup();
        idleFor(200);
        // Back on the main screen.
        controller.pause().resume();
        idleFor(500);
        assertEquals(View.VISIBLE, fab.getVisibility());
        fab.performClick();
        Intent reopened = shadowOf(main).getNextStartedActivity();
        assertEquals(FullScreenAudioActivity.class.getName(), reopened.getComponent().getClassName());
        // The reopened intent carries the current song under "SONG", and its text includes the
        // playing link.
        assertTrue(reopened.getStringExtra("SONG").contains(SATSANG_1));

        // After playback stops, the same pause and resume must hide the button again.
        app().stopPlaying();
        controller.pause().resume();
        idleFor(500);
        assertFalse(fab.isShown());
    }

    private static Intent videoIntent(int id, boolean withTranslation) {
        // Loads the bundled data so getVideoFile can find the id; the video is passed as Gson
        // JSON, the form the detail screen reads.
        app().addDummyData();
        Intent intent = new Intent(app(), VideoViewActivity.class);
        intent.putExtra("SERIALIZED_VIDEO_OBJECT", new Gson().toJson(app().getVideoFile(id)));
        intent.putExtra("IS_VIDEO_WITH_TRANS", withTranslation);
        return intent;
    }

    @Test
    public void videoDetailShowsTheVideoAndStoresItOnTheFirstVisitOnly() {
        // The detail screen's first text line shows this static language value.
        LanguageSettings.language = "Hindi";
        VideoViewActivity detail = Robolectric.buildActivity(VideoViewActivity.class, videoIntent(101, false)).setup().get();
        assertEquals("Hindi", text(detail, R.id.textview_1));
        assertEquals("Satsang in the Hall", text(detail, R.id.textview_2).trim());
        assertEquals("Satsang\nRajasthan", text(detail, R.id.textview_3));
        assertEquals("14-02-2014", text(detail, R.id.textview_date));
        assertEquals("Satsang in the Hall", app().getDatabaseHelper().getVideo(101).getTitle());

        // Changing the in-memory title after the first visit, then visiting again, shows the
        // database copy was written only once.
        app().getData().getFiles().getVideos().get(0).setTitle("Renamed");
        Robolectric.buildActivity(VideoViewActivity.class, videoIntent(101, false)).setup();
        assertEquals("Satsang in the Hall", app().getDatabaseHelper().getVideo(101).getTitle());

        VideoViewActivity translated = Robolectric.buildActivity(VideoViewActivity.class, videoIntent(104, true)).setup().get();
        // A video with translation hides the language line and fills the translation views
        // instead.
        assertEquals(View.GONE, translated.findViewById(R.id.textview_1).getVisibility());
        assertEquals("Satsang with English subtitles", text(translated, R.id.textview_video_with_trans_2));
        assertEquals("DVD No.31", text(translated, R.id.textview_video_with_trans_dvd));
        assertEquals("20-08-2016", text(translated, R.id.textview_date));
    }

    @Test
    public void videoAudioPlaysOnceAndTheControllerToggles() {
        VideoViewActivity detail = Robolectric.buildActivity(VideoViewActivity.class, videoIntent(101, false)).setup().get();
        shadowOf(detail).clickMenuItem(R.id.action_audio);
        idleFor(200);
        MediaPlayer player = app().getAppPlayer();
        assertTrue(player.isPlaying());
        assertEquals(DataSource.toDataSource(VIDEO_101_AUDIO), shadowOf(player).getDataSource());
        assertTrue(app().getAppSong().isVideo());
        // After a seek to 7000 ms, a second tap on the audio action must leave the position in
        // place rather than restart.
        player.seekTo(7000);
        shadowOf(detail).clickMenuItem(R.id.action_audio);
        idleFor(200);
        assertTrue(player.getCurrentPosition() >= 7000);

        android.widget.MediaController controller = AudioPlayerControls.getInstance(app()).getMediaController();
        assertTrue(controller.isShowing());
        // Reopened while its audio plays, the screen attaches the controller; taps toggle it.
        VideoViewActivity again = Robolectric.buildActivity(VideoViewActivity.class, videoIntent(101, false)).setup().get();
        // Fetched again after the second screen is built, so the toggle checks use whatever
        // controller the singleton holds now.
        controller = AudioPlayerControls.getInstance(app()).getMediaController();
        again.findViewById(R.id.linear_layout_1).performClick();
        assertTrue(controller.isShowing());
        again.findViewById(R.id.linear_layout_1).performClick();
        assertFalse(controller.isShowing());
    }

    @Test
    public void miniPlayerReopensTheVideoWhoseAudioPlays() {
        VideoViewActivity detail = Robolectric.buildActivity(VideoViewActivity.class, videoIntent(101, false)).setup().get();
        shadowOf(detail).clickMenuItem(R.id.action_audio);
        idleFor(200);
        // Main is built only after the video's audio plays, so the button must reopen that video
        // rather than the audio screen.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.fabMusic).performClick();
        Intent reopened = shadowOf(main).getNextStartedActivity();
        assertEquals(VideoViewActivity.class.getName(), reopened.getComponent().getClassName());
        assertEquals(101, new Gson().fromJson(reopened.getStringExtra("SERIALIZED_VIDEO_OBJECT"), Video.class).getId());
    }

    @Test
    public void videoShareAndYoutubeOpen() {
        VideoViewActivity detail = Robolectric.buildActivity(VideoViewActivity.class, videoIntent(101, false)).setup().get();
        shadowOf(detail).clickMenuItem(R.id.action_share);
        Intent share = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("Check out this link! https://media.example.org/video/satsang-101.mp4", share.getStringExtra(Intent.EXTRA_TEXT));

        shadowOf(detail).clickMenuItem(R.id.action_audio);
        idleFor(200);
        // Tapping the image stops the app's audio first, then opens the YouTube screen with the
        // video's id string under "VIDEOURL".
        detail.findViewById(R.id.imageVideoView).performClick();
        assertFalse(app().nowPlaying());
        Intent youtube = shadowOf(detail).getNextStartedActivity();
        assertEquals(FullScreenVideoYoutube.class.getName(), youtube.getComponent().getClassName());
        assertEquals("ytSatsang101", youtube.getStringExtra("VIDEOURL"));

        FullScreenVideoYoutube player = Robolectric.buildActivity(FullScreenVideoYoutube.class, youtube).setup().get();
        idleFor(200);
        assertTrue(textIn((android.view.ViewGroup) player.findViewById(R.id.VideoView)).contains("ytSatsang101"));
    }

    private static String textIn(android.view.ViewGroup group) {
        // Joins the text of direct TextView children only; nested layouts are not searched.
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i) instanceof TextView) text.append(((TextView) group.getChildAt(i)).getText());
        }
        return text.toString();
    }

    @Test
    public void fullScreenVideoStartsWhenPreparedAndCancelCloses() {
        Intent intent = new Intent(app(), FullScreenVideo.class).putExtra("VIDEOURL", "https://media.example.org/video/satsang-101.mp4");
        FullScreenVideo screen = Robolectric.buildActivity(FullScreenVideo.class, intent).setup().get();
        VideoView videoView = (VideoView) screen.findViewById(R.id.VideoView);
        assertEquals("https://media.example.org/video/satsang-101.mp4", shadowOf(videoView).getVideoURIString());
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        // Preparation is simulated by calling the registered listener directly; a null player is
        // enough for the screen to start the video and dismiss the dialog.
        shadowOf(videoView).getOnPreparedListener().onPrepared(null);
        assertTrue(videoView.isPlaying());
        assertFalse(loading.isShowing());

        FullScreenVideo other = Robolectric.buildActivity(FullScreenVideo.class, intent).setup().get();
        // Cancelling the second screen's loading dialog must finish that screen after a short
        // idle.
        ShadowDialog.getLatestDialog().cancel();
        idleFor(10);
        assertTrue(other.isFinishing());
    }
}
