/*
 * Feeds a grid with centre-cropped image cells, one per list entry, each loaded through Picasso
 * from the entry's string form. Cells are reused as the grid scrolls. Only a cell's first use sets
 * its size and scale type, and every use reloads the picture.
 */
package com.welvobex.satsang.sections;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Grid cells of images. Each item's toString() is the image address handed to Picasso.
 */
public class PhotosAdapter extends BaseAdapter {
    private Context context;
    /**
     * A raw list, so anything whose toString() is an image address can be shown, such as plain URL
     * strings.
     */
    private ArrayList photos;

    public PhotosAdapter(Context context, ArrayList photos) {
        this.context = context;
        this.photos = photos;
    }

    @Override
    public int getCount() {
        return photos.size();
    }

    @Override
    public Object getItem(int position) {
        return photos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView image;
        if (convertView == null) {
            image = new ImageView(context);
            // The 120 is in dp and is turned into pixels by the screen density, so 240 px at
            // density 2.0; the width fills the column.
            image.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, (int) (120 * context.getResources().getDisplayMetrics().density)));
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        } else {
            // A recycled cell already has its size and scale type.
            image = (ImageView) convertView;
        }
        // Picasso cancels an earlier load aimed at the same ImageView, so a quickly recycled cell
        // ends up with this position's picture.
        Picasso.get().load(getItem(position).toString()).into(image);
        return image;
    }
}
