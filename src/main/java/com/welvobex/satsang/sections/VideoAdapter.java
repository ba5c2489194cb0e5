/*
 * Binds a list of Video objects to RecyclerView rows in one of two layouts, chosen by
 * withTranslation when the adapter is built. Without translation, the title goes through
 * SpanFormatter.applyHindi, the description hides when it is empty, and the date is formatted by
 * SpanFormatter.apply. With translation, the fields are set as plain text, with location and date
 * at 14sp. In both modes each row loads its thumbnail with Picasso and, on click, opens
 * VideoViewActivity with the video as Gson JSON and the translation flag.
 */
package com.welvobex.satsang.sections;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;

import com.welvobex.satsang.R;
import com.welvobex.satsang.VideoViewActivity;
import com.welvobex.satsang.model.Video;
import com.welvobex.satsang.util.SpanFormatter;
import com.squareup.picasso.Picasso;

import java.util.Collections;
import java.util.List;

public class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.VideoViewHolder> {
    private LayoutInflater inflater;
    private Context context;
    List<Video> videos = Collections.emptyList();
    /**
     * Fixed for the adapter's life. It picks both the row layout in onCreateViewHolder and the
     * branch in onBindViewHolder, so every row of one adapter uses the same layout and branch.
     */
    private boolean withTranslation;

    public VideoAdapter(Context context, List<Video> videos, boolean withTranslation) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.videos = videos;
        this.withTranslation = withTranslation;
    }

    /**
     * Removes the item from the caller's list and notifies only that position; later items shift
     * down by one.
     */
    public void delete(int position) {
        videos.remove(position);
        notifyItemRemoved(position);
    }

    @Override
    public VideoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The holder reads the same six ids from whichever layout is chosen, so both layouts must
        // contain all of them.
        final View view = inflater.inflate(!withTranslation ? R.layout.video_item_row : R.layout.video_with_trans_item_row, parent, false);
        VideoViewHolder holder = new VideoViewHolder(view);
        return holder;
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    /**
     * A plain substring test on the title. For example, "Satsang at dawn" contains "Satsang", so
     * its title is hidden.
     */
    public boolean hideTitle(String title) {
        return title.contains("Talks") || title.contains("Talk") || title.contains("Scenes") || title.contains("Satsang") || title.contains("Question & Answers") && withTranslation;
    }

    @Override
    public void onBindViewHolder(VideoViewHolder holder, int position) {
        final Video video = videos.get(position);
        if (!withTranslation) {
            // The text is set before visibility is decided, so a hidden title still holds the
            // formatted text.
            SpanFormatter.getInstance(context).applyHindi(holder.titleView, video.getTitle());
            if(hideTitle(video.getTitle())) {
                holder.titleView.setVisibility(View.GONE);
            } else {
                holder.titleView.setVisibility(View.VISIBLE);
            }
            // TextUtils.isEmpty treats null and "" alike, so either one hides the description.
            if (TextUtils.isEmpty(video.getDescription())) {
                 holder.descriptionView.setVisibility(View.GONE);
            } else {
                holder.descriptionView.setVisibility(View.VISIBLE);
                holder.descriptionView.setText(video.getDescription());
            }
            holder.locationView.setText(video.getLocation());
            holder.durationView.setText(video.getDuration());
            // The date goes through SpanFormatter.apply with false as the third argument, where
            // AudioAdapter passes true.
            SpanFormatter.getInstance(context).apply(holder.dateView, video.getDate(), false, video.isTranslate());
        } else {
            if(hideTitle(video.getTitle())) {
                holder.titleView.setVisibility(View.GONE);
            } else if(video.getTitle()!= null && video.getTitle().length() > 0) {
                holder.titleView.setVisibility(View.VISIBLE);
                holder.titleView.setText(video.getTitle());
            } else {
                holder.titleView.setVisibility(View.GONE);
            }
            holder.locationView.setText(video.getLocation());
            holder.durationView.setText(video.getDuration());
            holder.descriptionView.setText(video.getDescription());
            holder.dateView.setText(video.getDate());
            // The sizes are set on every bind in this branch. The other branch leaves the layout's
            // sizes, and one adapter never mixes the two branches.
            holder.locationView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            holder.dateView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        }
        // The thumbnail string is passed straight to Uri.parse, and each bind loads into the
        // reused thumbnail view.
        Uri uri = Uri.parse(video.getThumnbail());
        Picasso.get().load(uri).into(holder.thumbnailView);
        // A new listener on each bind captures this row's video, so a recycled row opens the video
        // it now shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, VideoViewActivity.class);
                // The whole Video, including the fields it inherits, is written to JSON, so the
                // activity receives a copy rather than this object.
                intent.putExtra("SERIALIZED_VIDEO_OBJECT", new Gson().toJson(video));
                intent.putExtra("IS_VIDEO_WITH_TRANS", withTranslation);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        // Always 0, because the layout choice depends on withTranslation, not on position.
        return 0;
    }

    class VideoViewHolder extends RecyclerView.ViewHolder {
        TextView titleView, descriptionView, locationView, durationView, dateView;
        ImageView thumbnailView;

        public VideoViewHolder(final View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.title);
            descriptionView = (TextView) itemView.findViewById(R.id.description);
            dateView = (TextView) itemView.findViewById(R.id.date);
            locationView = (TextView) itemView.findViewById(R.id.location);
            thumbnailView = (ImageView) itemView.findViewById(R.id.thumbnail);
            durationView = (TextView) itemView.findViewById(R.id.duration);
        }
    }
}
