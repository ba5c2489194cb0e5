/*
 * Shows a vertical list of AudioSection rows, each with a header and a nested RecyclerView of that
 * section's audio items. Binding a section sets the header's text and size, then gives the nested
 * list a fresh AudioAdapter over the section's own list, so deletes made there change the
 * section's data. Each holder records its header's layout text size when it is made. A row
 * switched to 18sp can then be set back when it is reused for a name that starts with a digit.
 */
package com.welvobex.satsang.sections;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welvobex.satsang.DividerItemDecoration;
import com.welvobex.satsang.R;
import com.welvobex.satsang.model.AudioItems;
import com.welvobex.satsang.model.AudioSection;
import com.welvobex.satsang.util.SpanFormatter;

import java.util.ArrayList;

public class AudioSectionAdapter extends RecyclerView.Adapter<AudioSectionAdapter.SectionViewHolder> {
    private LayoutInflater inflater;
    private Context context;
    /**
     * Held by reference. The adapter does not copy the list and is not told about changes made to
     * it from outside.
     */
    private ArrayList<AudioSection> sections;

    public AudioSectionAdapter(Context context, ArrayList<AudioSection> sections) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.sections = sections;
    }
    /**
     * Runs on every bind, so a recycled row gets a new AudioAdapter. Its DividerItemDecoration is
     * added once, when the row's holder is made.
     */
    private void setupChildList(RecyclerView childList, ArrayList<AudioItems> audioItems) {
        childList.setAdapter(new AudioAdapter(context, audioItems));
        // A new LinearLayoutManager is also made on each bind. setHasFixedSize tells the nested
        // list that its own size does not change when its content changes.
        childList.setLayoutManager(new LinearLayoutManager(this.context));
        childList.setHasFixedSize(true);
    }
    @Override
    public SectionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = inflater.inflate(R.layout.audio_specialseries_headeritems, parent, false);
        return new SectionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SectionViewHolder holder, int position) {
        AudioSection audioSection = sections.get(position);
        // The section name must be non-empty, because charAt(0) is read. Names starting with a
        // digit are shown as plain text at the layout's size; all others go through applyHindi at
        // 18sp.
        if(Character.isDigit(audioSection.getSection().charAt(0))) {
            // Restores the size recorded in the holder, in pixels because getTextSize returns
            // pixels. Without this, a reused row would keep the 18sp set for an earlier section.
            holder.headerView.setTextSize(TypedValue.COMPLEX_UNIT_PX, holder.layoutTextSize);
            holder.headerView.setText(audioSection.getSection());
        } else {
            holder.headerView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            SpanFormatter.getInstance(context).applyHindi(holder.headerView, audioSection.getSection());
        }
        this.setupChildList(holder.childList, audioSection.getAudioItems());
    }

    @Override
    public int getItemCount() {
        return sections.size();
    }

    public class SectionViewHolder extends RecyclerView.ViewHolder {
        TextView headerView;
        RecyclerView childList;
        float layoutTextSize;

        public SectionViewHolder(final View itemView) {
            super(itemView);
            headerView = (TextView) itemView.findViewById(R.id.tv_header);
            // Read before any bind changes the size, so it holds the layout's own size.
            layoutTextSize = headerView.getTextSize();
            childList = (RecyclerView) itemView.findViewById(R.id.rv_child);
            childList.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL_LIST));
        }
    }
}
