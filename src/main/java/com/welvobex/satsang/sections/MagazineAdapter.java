/*
 * Fills an adapter view with BooksItem entries as magazines: a cover loaded by Picasso, the title
 * and a download icon. While ApplicationExtendar reports the magazine's url as queued, the icon
 * spins; otherwise it shows the static download image. The icon's state is set only in getView, so
 * it changes only when the adapter view asks for the row again.
 */
package com.welvobex.satsang.sections;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvobex.satsang.ApplicationExtendar;
import com.welvobex.satsang.R;
import com.welvobex.satsang.model.BooksItem;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class MagazineAdapter extends BaseAdapter {
    private Context context;
    /**
     * Raw list. Each element is cast to BooksItem in getView, so any other type there throws
     * ClassCastException.
     */
    private ArrayList magazines;
    LayoutInflater inflater;

    public MagazineAdapter(Context context, ArrayList magazinesArrayList) {
        this.context = context;
        this.magazines = magazinesArrayList;
    }

    @Override
    public int getCount() {
        return magazines.size();
    }

    @Override
    public Object getItem(int position) {
        return magazines.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every item reports id 0, so item ids cannot tell magazines apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        inflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        View view;
        if (convertView == null) {
            // Inflated with a null parent, so the row root's layout parameters are not resolved
            // against the parent.
            view = inflater.inflate(R.layout.magazines_items_view, null);
        } else {
            view = convertView;
        }
        ImageView magazineImage = (ImageView) view.findViewById(R.id.magazineimage);
        TextView magazineName = (TextView) view.findViewById(R.id.magazinename);
        ImageView downloadMagazine = (ImageView) view.findViewById(R.id.magazinedownload);
        BooksItem magazine = (BooksItem) this.getItem(position);
        Picasso.get().load(magazine.getThumbnail()).into(magazineImage);
        magazineName.setText(magazine.getTitle());
        if(ApplicationExtendar.getInstance().alreadyInQueue(magazine.getUrl())) {
            // This branch sets no image, so while it spins the icon keeps the drawable the reused
            // view last had.
            Animation rotationAnimation = AnimationUtils.loadAnimation(context, R.anim.rotate_infinite);
            downloadMagazine.startAnimation(rotationAnimation);
        } else {
            downloadMagazine.setImageResource(R.drawable.ic_file_download_black_18dp);
            // The animation is cleared because convertView may come from a row that was spinning.
            downloadMagazine.clearAnimation();
        }
        return view;
    }
}
