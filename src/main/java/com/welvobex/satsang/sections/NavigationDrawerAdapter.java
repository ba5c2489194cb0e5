/*
 * Shows a drawer menu in a RecyclerView where level-0 items are headers and items of any other
 * level are rows with a count. The adapter works directly on the caller's list. A header expands
 * by inserting its children right after itself. It collapses by removing the rows that follow it
 * while their level is above 0. getItemViewType returns the level, and onCreateViewHolder picks
 * the header layout only for 0.
 */
package com.welvobex.satsang.sections;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvobex.satsang.R;
import com.welvobex.satsang.model.NavigationDrawerItem;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class NavigationDrawerAdapter extends RecyclerView.Adapter<NavigationDrawerAdapter.NavigationViewHolder> {
    /**
     * The empty default is replaced in the constructor. The passed list must support add and
     * remove at an index, because expanding, collapsing and delete all change it in place.
     */
    List<NavigationDrawerItem> items = Collections.emptyList();
    private LayoutInflater inflater;

    public NavigationDrawerAdapter(Context context, List<NavigationDrawerItem> navigationItems) {
        this.inflater = LayoutInflater.from(context);
        this.items = navigationItems;
    }

    /**
     * Removes one row only. If that row is an expanded header, its child rows stay in the list.
     */
    public void delete(int position) {
        items.remove(position);
        notifyItemRemoved(position);
    }

    @Override
    public NavigationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // The view type is the item's level, so 0 gives a HeaderViewHolder and every other level a
        // CountViewHolder. onBindViewHolder casts the holder using the same level test.
        if (viewType == 0) {
            view = inflater.inflate(R.layout.navigation_drawer_header, parent, false);
            NavigationViewHolder holder = new HeaderViewHolder(view);
            return holder;
        } else {
            view = inflater.inflate(R.layout.navigation_drawer_row, parent, false);
            NavigationViewHolder holder = new CountViewHolder(view);
            return holder;
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getLevel();
    }

    @Override
    public void onBindViewHolder(final NavigationViewHolder holder, int position) {
        final NavigationDrawerItem drawerItem = items.get(position);
        holder.titleView.setText(drawerItem.getTitle());
        if (drawerItem.getLevel() == 0) {

            ((HeaderViewHolder) holder).iconView.setImageResource(drawerItem.getIconResource());
            if (drawerItem.getShowSeparator()) {
                ((HeaderViewHolder) holder).separatorView.setVisibility(View.VISIBLE);
            } else {
                ((HeaderViewHolder) holder).separatorView.setVisibility(View.INVISIBLE);
            }
            // The toggle shows only when the header has children, and getChildren must not return
            // null here.
            int childCount = drawerItem.getChildren().size();
            if (childCount > 0) {
                ((HeaderViewHolder) holder).toggleView.setVisibility(View.VISIBLE);
            } else {
                ((HeaderViewHolder) holder).toggleView.setVisibility(View.INVISIBLE);
            }
            // The toggle follows the list: a header whose next row is a child is open, so a
            // recycled holder does not keep the state of the header it showed before.
            boolean expanded = position + 1 < items.size() && items.get(position + 1).getLevel() > 0;
            ((HeaderViewHolder) holder).toggleView.setTag(expanded ? "close" : "open");
            ((HeaderViewHolder) holder).toggleView.setImageResource(expanded ? R.drawable.ic_keyboard_arrow_up_black_48dp : R.drawable.ic_keyboard_arrow_down_black_48dp);
            // A new listener is set on each bind. It captures drawerItem and finds its current
            // index with indexOf at click time, so a header shifted by earlier expands or
            // collapses still finds where its children go.
            holder.panel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String tag = ((HeaderViewHolder) holder).toggleView.getTag() != null ? ((HeaderViewHolder) holder).toggleView.getTag().toString() : null;
                    // Compared by reference. This matches because the tags set in this method are
                    // the same string literals. "close" collapses; null or "open" expands.
                    if (tag != null && tag != "open") {
                        // Collapse: remove the child rows that follow this header
                        int noOfChildren = 0;
                        int index = items.indexOf(drawerItem);
                        int start = index + 1;
                        // Stops at the end of the list or at the next level-0 row. For example, a
                        // header at index 2 with children at 3, 4 and 5 has index 3 removed three
                        // times, then notifies a range of 3 rows from 3.
                        while (items.size() > start && items.get(start).getLevel() > 0) {
                            items.remove(start);
                            noOfChildren++;
                        }
                        notifyItemRangeRemoved(start, noOfChildren);
                        ((HeaderViewHolder) holder).toggleView.setTag("open");
                        ((HeaderViewHolder) holder).toggleView.setImageResource(R.drawable.ic_keyboard_arrow_down_black_48dp);

                    } else {
                        // Expand: insert the children right after this header
                        int index = items.indexOf(drawerItem);
                        int start = index + 1;
                        Iterator iterator = drawerItem.getChildren().iterator();
                        while (iterator.hasNext()) {
                            NavigationDrawerItem child = (NavigationDrawerItem) iterator.next();
                            items.add(start, child);
                            start++;
                        }
                        // start has moved past the inserted rows, so start - index - 1 is the
                        // number of children. For example, a header at 2 with 3 children ends with
                        // start at 6 and notifies 3 rows from index 3.
                        notifyItemRangeInserted(index + 1, start - index - 1);
                        ((HeaderViewHolder) holder).toggleView.setTag("close");
                        ((HeaderViewHolder) holder).toggleView.setImageResource(R.drawable.ic_keyboard_arrow_up_black_48dp);
                    }
                }
            });
        } else {
            ((CountViewHolder) holder).countView.setText(String.valueOf(drawerItem.getCount()));
        }
    }

    /**
     * Both holder types share the title and the panel view. Headers look these up in
     * navigation_drawer_header, count rows in navigation_drawer_row.
     */
    class NavigationViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        View panel;

        public NavigationViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.title);
            // Only header rows get a click listener on the panel; count rows get none here.
            panel = itemView.findViewById(R.id.panel);
        }
    }

    class HeaderViewHolder extends NavigationViewHolder {
        ImageView iconView;
        ImageView toggleView;
        View separatorView;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            iconView = (ImageView) itemView.findViewById(R.id.icon);
            toggleView = (ImageView) itemView.findViewById(R.id.toggle);
            separatorView = itemView.findViewById(R.id.separator);
        }
    }

    class CountViewHolder extends NavigationViewHolder {
        TextView countView;

        public CountViewHolder(View itemView) {
            super(itemView);
            countView = (TextView) itemView.findViewById(R.id.count);
        }
    }
}
