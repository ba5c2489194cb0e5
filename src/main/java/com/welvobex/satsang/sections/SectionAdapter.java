/*
 * Shows a list of video sections, one row per VideoSection, each with a title and its own nested
 * list of videos. The constructor takes the section list and a showDetails flag. Binding a row
 * sets the title from getSection() and gives the nested RecyclerView a fresh VideoAdapter that
 * gets the same context and flag. delete removes a row from the shared list and tells the
 * RecyclerView to animate only that row away.
 */
package com.welvobex.satsang.sections;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welvobex.satsang.DividerItemDecoration;
import com.welvobex.satsang.R;
import com.welvobex.satsang.model.Video;
import com.welvobex.satsang.model.VideoSection;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SectionAdapter extends RecyclerView.Adapter<SectionAdapter.HeaderViewHolder> {

    private Context context;
    private LayoutInflater inflater;
    /**
     * The constructor stores the caller's list object itself, not a copy, so delete and any change
     * made by the caller act on the same list.
     */
    List<VideoSection> sections = Collections.emptyList();
    private boolean showDetails;

    public SectionAdapter(Context context,List<VideoSection> sections, boolean showDetails){
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.sections = sections;
        this.showDetails = showDetails;
    }

    @Override
    public HeaderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches row views itself; attaching here
        // would add the view twice.
        View header = inflater.inflate(R.layout.video_item_header,parent,false);
        HeaderViewHolder holder =  new HeaderViewHolder(header);
        return holder;
    }

    @Override
    public int getItemViewType(int position) {

        // Every position returns the same type, so all rows use the header layout and share one
        // pool of recycled holders.
        return 0;
    }

    @Override
    public void onBindViewHolder(HeaderViewHolder holder, int position) {
        // The adapter position is used directly as the list index, so the list order is the
        // on-screen order.
        VideoSection videoSection = sections.get(position);
        holder.title.setText(videoSection.getSection());
        setupChildList(holder.childList,videoSection.getVideoItems());
    }

    @Override
    public int getItemCount() {
        return sections.size();
    }

    /**
     * This is an inner (non-static) class so its constructor can read the adapter's context for
     * the divider.
     */
    class HeaderViewHolder extends RecyclerView.ViewHolder{
        TextView title;
        RecyclerView childList;


        public HeaderViewHolder(View itemView) {
            super(itemView);
            title = (TextView)itemView.findViewById(R.id.tv_header);
            childList = (RecyclerView)itemView.findViewById(R.id.rv_child);
            // The divider is added here, once per holder. Adding it on bind would stack another
            // decoration each time a holder is recycled.
            childList.addItemDecoration(new DividerItemDecoration(context, LinearLayoutManager.VERTICAL));
        }
    }

    /**
     * Runs on every bind, so a recycled header always gets a new VideoAdapter and layout manager
     * for the current section's videos. Its divider is added once, when the holder is made.
     */
    private void setupChildList(RecyclerView recyclerView, ArrayList<Video> arrayList){
        VideoAdapter videoAdapter = new VideoAdapter(context,arrayList,showDetails);
        recyclerView.setAdapter(videoAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);

    }
    /**
     * Returns true whenever the name contains "Talk", which also covers "Talks". For example,
     * "Weekly Talk" gives true and "Bhajans" gives false.
     */
    public boolean hideTitle(String section){
        if (section.contains("Talks") || section.contains("Talk")){
            return true;
        }
        return false;
    }

    /*
     * Remove a section from the list
     */

    public void delete(int position) {
        // List.remove throws on an out-of-range position before the notify runs. Notifying the
        // same position keeps the adapter's count and the RecyclerView in step.
        sections.remove(position);
        notifyItemRemoved(position);
    }


}
