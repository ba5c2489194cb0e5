/*
 * Binds a list of AudioItems to RecyclerView rows, each with a title, a listen button and a
 * download button. onBindViewHolder picks the title text and shows a spinning icon while
 * ApplicationExtendar reports the item's link as queued. A click on the title or the listen button
 * sends the item as Gson JSON under "SONG" to FullScreenAudioActivity. The download button makes
 * the download folder if it is absent and queues the link with ApplicationExtendar. The list is
 * the caller's own, and delete changes it in place.
 */
package com.welvobex.satsang.sections;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import com.welvobex.satsang.ApplicationExtendar;
import com.welvobex.satsang.FullScreenAudioActivity;
import com.welvobex.satsang.MediaType;
import com.welvobex.satsang.R;
import com.welvobex.satsang.model.AudioItems;
import com.welvobex.satsang.util.SpanFormatter;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;

public class AudioAdapter extends RecyclerView.Adapter<AudioAdapter.AudioViewHolder> {
    private LayoutInflater inflater;
    private Context context;
    ArrayList<AudioItems> audioItems;
    String downloadPath = "/sdcard/WelvoBex/";
    File downloadDirectory;
    /**
     * Overwritten on each click with the clicked row's title and link; songLink is what gets
     * queued for download.
     */
    String songTitle, songLink;

    /**
     * Takes a raw ArrayList, so nothing checks that its elements are AudioItems until a bind or a
     * click reads them.
     */
    public AudioAdapter(Context context, ArrayList audioitems) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.audioItems = audioitems;
    }
    /**
     * True when mediaTranslate is set, or when the title contains "Talks", "Talk" or "Scenes". For
     * example, "Evening Talk" gives true, while "Bhajan" gives false unless the item is
     * translated.
     */
    private boolean isTalkTitle(String title, boolean mediaTranslate) {
        return mediaTranslate || (title.contains("Talks") || title.contains("Talk") || title.contains("Scenes")) ? true : false;
    }
    /**
     * Removes the item from the shared list and notifies only that position; items after it shift
     * down by one.
     */
    public void delete(int position) {
        audioItems.remove(position);
        notifyItemRemoved(position);
    }

    @Override
    public AudioViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = inflater.inflate(R.layout.audio_item_row, parent, false);
        AudioViewHolder holder = new AudioViewHolder(view);
        return holder;
    }

    @Override
    public int getItemCount() {
        return audioItems.size();
    }

    @Override
    public void onBindViewHolder(AudioViewHolder holder, int position) {
        // There are three cases. A title of only whitespace shows the description. A talk-like or
        // translated item shows its date through SpanFormatter.apply. Any other item shows its
        // title. Because getTitle().trim() is called, a null title throws.
        if (audioItems.get(position).getTitle().trim().length() > 0) {
            if (isTalkTitle(this.audioItems.get(position).getTitle(), this.audioItems.get(position).isTranslate())) {
                SpanFormatter.getInstance(context).apply(holder.titleView, this.audioItems.get(position).getDate(), true, this.audioItems.get(position).isTranslate());
            } else {
                holder.titleView.setText(String.format("%s", this.audioItems.get(position).getTitle()));
            }
        } else {
            holder.titleView.setText(String.format("%s", this.audioItems.get(position).getDescription()));
        }
        // The queue is checked on each bind, so the icon shows the queue state as of the last time
        // this row was bound.
        if (ApplicationExtendar.getInstance().alreadyInQueue(this.audioItems.get(position).getLinkOfSong())) {
            holder.downloadButton.setImageResource(R.drawable.ic_donut_large_black_24dp);
            Animation rotationAnimation = AnimationUtils.loadAnimation(context, R.anim.rotate_infinite);
            holder.downloadButton.startAnimation(rotationAnimation);
        } else {
            // Needed because a recycled holder may still carry the rotation from an item that was
            // queued.
            holder.downloadButton.clearAnimation();
            holder.downloadButton.setImageResource(R.drawable.ic_action_download);
        }

    }

    class AudioViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView titleView;
        ImageView listenButton, downloadButton;

        public AudioViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.nameBhajan);
            listenButton = (ImageView) itemView.findViewById(R.id.listenBhajan);
            downloadButton = (ImageView) itemView.findViewById(R.id.downloadBhajan);
            listenButton.setOnClickListener(this);
            downloadButton.setOnClickListener(this);
            titleView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition is read at click time, so a row moved by an earlier delete uses
            // its current position.
            songTitle = audioItems.get(getAdapterPosition()).getTitle().toString();
            songLink = audioItems.get(getAdapterPosition()).getLinkOfSong().toString();
            AudioItems audio = audioItems.get(getAdapterPosition());
            if (v == listenButton || v == titleView) {
                // Serialize the selected item and hand it to the player screen
                Type type = new TypeToken<AudioItems>() {
                }.getType();
                // Gson is given the AudioItems type explicitly, so the item is written according
                // to that declared type.
                String json = new Gson().toJson(audio, type);
                Intent intent = new Intent(context, FullScreenAudioActivity.class);
                intent.putExtra("SONG", json);
                context.startActivity(intent);
            }
            if (v == downloadButton) {
                // mkdir creates only the last folder in the path, and its result is not checked,
                // so the link is queued whether or not the folder was made.
                downloadDirectory = new File(downloadPath);
                if (!downloadDirectory.exists()) {
                    downloadDirectory.mkdir();
                }
                ApplicationExtendar.getInstance().addIntoDownloadRequestQueue(songLink, v, MediaType.Audio);
            }
        }
    }
}
