/*
 * Shows the details of one audio item and starts it on the shared application player. The item
 * arrives as a JSON string in the "SONG" intent extra and is parsed with Gson into an AudioItems
 * object. Its title, section, description and date fill the text views, and isTranslate() plus
 * words in the title and subcategory decide the layout. Playback goes through
 * ApplicationExtendar's single player: if that player is already playing the same link, nothing is
 * restarted; otherwise it is reset, given the new link and prepared asynchronously. The controller
 * from AudioPlayerControls is attached to the audio layout and is shown or hidden on focus, touch
 * and pause events.
 */
package com.welvobex.satsang;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welvobex.satsang.model.AudioItems;
import com.welvobex.satsang.util.SpanFormatter;

import java.io.IOException;
import java.lang.reflect.Type;

public class FullScreenAudioActivity extends AppCompatActivity {
    TextView subcategoryTextView;
    TextView dateTextView;
    TextView descriptionMoreTextView;
    TextView categoryTextView;
    TextView nameTextView;
    private Toolbar toolbar;
    View audioLayout;
    /**
     * The parsed item for this screen, set once in onCreate and read by the playback block.
     */
    AudioItems audioItem = null;

    /**
     * The match is case-sensitive. Example: "Evening Talk" gives true and hides the name view in
     * onCreate, while "evening talk" gives false and is shown.
     */
    public boolean hideTitle(String description) {
        return description.contains("Talks") || description.contains("Talk") || description.contains("Scenes");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_screen_audio);
        ImageView audioImage = (ImageView) findViewById(R.id.audioFullScreen);

        audioLayout = findViewById(R.id.liaudioFullScreen);

        nameTextView = (TextView) findViewById(R.id.name_of_audio);
        dateTextView = (TextView) findViewById(R.id.date_of_audio);
        categoryTextView = (TextView) findViewById(R.id.audio_category);
        subcategoryTextView = (TextView) findViewById(R.id.audio_subcategory);
        descriptionMoreTextView = (TextView) findViewById(R.id.description_more);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_keyboard_backspace_white_24dp);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // MainActivity.openNowPlaying writes the item with Gson under "SONG", so the same
        // AudioItems type token reads it back.
        String songDetails = getIntent().getStringExtra("SONG");
        Type type = new TypeToken<AudioItems>() {
        }.getType();

        audioItem = new Gson().fromJson(songDetails, type);

        // A non-blank title is shown unless hideTitle matches it. A blank or whitespace-only
        // title, e.g. "  ", falls back to the description.
        if (audioItem.getTitle().trim().length() > 0) {
            if (hideTitle(audioItem.getTitle())) {
                nameTextView.setVisibility(View.GONE);
            } else {
                nameTextView.setText(audioItem.getTitle());
            }
        } else {
            nameTextView.setText(audioItem.getDescription());
        }

        getSupportActionBar().setTitle("" + audioItem.getSubcategory());

        // Translated items hide the category and name views and show only the section. The name
        // view may already be gone from the title check above.
        if (audioItem.isTranslate()) {
            categoryTextView.setText("");
            categoryTextView.setVisibility(View.GONE);
            subcategoryTextView.setText(String.format("%s", audioItem.getSection()));
            nameTextView.setVisibility(View.GONE);
        } else {
            // A subcategory containing "Series" or "Bhajans" gets its section rendered through
            // SpanFormatter.applyHindi at 16sp, with the description as the category. Other
            // subcategories show the current LanguageSettings.language as the category.
            if (audioItem.getSubcategory().contains("Series") || audioItem.getSubcategory().contains("Bhajans")) {
                SpanFormatter.getInstance(this).applyHindi(subcategoryTextView, audioItem.getSection());
                categoryTextView.setText(audioItem.getDescription());
                subcategoryTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            } else {
                categoryTextView.setText(LanguageSettings.language);
                subcategoryTextView.setText(String.format("%s", audioItem.getSection()));
            }
        }

        // Shown only for non-translated items with non-empty text; otherwise the view keeps the
        // visibility set in the layout.
        if (!audioItem.isTranslate() && !TextUtils.isEmpty(audioItem.getDescriptionmore())) {
            descriptionMoreTextView.setVisibility(View.VISIBLE);
            descriptionMoreTextView.setText(String.format("%s", audioItem.getDescriptionmore()));
        }

        SpanFormatter.getInstance(getApplicationContext()).apply(dateTextView, "" + audioItem.getDate(), true, audioItem.isTranslate());

        // Binds the shared controller to this screen's layout. onTouchEvent, onWindowFocusChanged
        // and onPause later show or hide that same controller.
        AudioPlayerControls.getInstance(getApplicationContext()).assignMediaController(this, audioLayout);

        try {
            MediaPlayer mediaPlayer;
            // If the shared player is playing a song whose link matches this one (ignoring case),
            // onCreate returns early and playback carries on. Every other case replaces the song.
            if (ApplicationExtendar.getInstance().nowPlaying()) {
                if (ApplicationExtendar.getInstance().getAppSong().getLinkOfSong().equalsIgnoreCase(audioItem.getLinkOfSong())) {

                    return;
                } else {
                    // setAppSong records the new item, so both the same-link check above and
                    // MainActivity's music button see it. reset() puts the MediaPlayer back in the
                    // idle state, the only state in which setDataSource is accepted.
                    ApplicationExtendar.getInstance().showDialog(this);
                    ApplicationExtendar.getInstance().setAppSong(audioItem);
                    ApplicationExtendar.getInstance().getAppPlayer().reset();
                    ApplicationExtendar.getInstance().getAppPlayer().setDataSource(audioItem.getLinkOfSong());
                    mediaPlayer = ApplicationExtendar.getInstance().getAppPlayer();
                }
            } else {
                ApplicationExtendar.getInstance().showDialog(this);
                ApplicationExtendar.getInstance().setAppSong(audioItem);
                ApplicationExtendar.getInstance().getAppPlayer().reset();
                ApplicationExtendar.getInstance().getAppPlayer().setDataSource(audioItem.getLinkOfSong());
                mediaPlayer = ApplicationExtendar.getInstance().getAppPlayer();
            }
            // Returns at once while preparation continues in the background; the player is not
            // started here.
            mediaPlayer.prepareAsync();
        } catch (IOException e) {
            // setDataSource can throw IOException for a link that cannot be opened. The error is
            // logged and the screen stays open without playback.
            Log.e(AudioFragment.class.getName(), "Could not open file " + audioItem.getLinkOfSong() + " for playback.", e);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The toolbar's up arrow acts like the back button.
        if (id == android.R.id.home) {
            super.onBackPressed();

            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        // Any exception from hiding the controller is swallowed, so pausing always reaches
        // super.onPause().
        try {
            AudioPlayerControls.getInstance(getApplicationContext()).getMediaController().hide();
        } catch (Exception ex) {
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any touch on the activity shows the controller. Returning false leaves the event
        // unconsumed.
        AudioPlayerControls.getInstance(getApplicationContext()).getMediaController().show();

        return false;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Regaining focus shows the controller again; failures are ignored.
        if (hasFocus) {
            try {
                AudioPlayerControls.getInstance(getApplicationContext()).getMediaController().show();
            } catch (Exception ex) {
            }
        }
    }
}
