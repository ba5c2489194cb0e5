/*
 * Pages through a list of image addresses, one page per element, loading each into a swipe_layout
 * page with Picasso. instantiateItem adds the inflated page to the container and returns the view
 * itself as the page's key. isViewFromObject therefore compares by identity, and destroyItem
 * removes that same view.
 */
package com.welvobex.satsang.sections;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.welvobex.satsang.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class ImagePagerAdapter extends PagerAdapter {

    /**
     * Raw list. The string form of each element, from toString(), is used as the image address.
     */
    private ArrayList items;
    private Context context;
    private LayoutInflater inflater;

    public ImagePagerAdapter(ArrayList items, Context ctx) {
        this.items = items;
        this.context = ctx;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The key is the page view itself, cast to LinearLayout. The root of swipe_layout must be
        // a LinearLayout, or this method and destroyItem throw ClassCastException.
        return view == ((LinearLayout) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        inflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.swipe_layout, container, false);
        // Tagged with its position, so that the page showing can be found among the pager's children.
        view.setTag(position);
        ImageView imageView = (ImageView) view.findViewById(R.id.swipeImageView);
        Picasso.get().load(items.get(position).toString()).into(imageView);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((LinearLayout) object);
    }
}
