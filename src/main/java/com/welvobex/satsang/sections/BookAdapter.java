/*
 * Fills an adapter view with BooksItem entries, each showing a cover loaded by Picasso and a
 * title. getView reuses the view it is passed when there is one and binds the book at that
 * position to it.
 */
package com.welvobex.satsang.sections;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvobex.satsang.R;
import com.welvobex.satsang.model.BooksItem;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class BookAdapter extends BaseAdapter {

    private Context context;
    /**
     * Raw list. getView casts each element to BooksItem, so an element of any other type throws
     * ClassCastException.
     */
    private ArrayList books;
    LayoutInflater inflater;

    public BookAdapter(Context context, ArrayList books) {
        this.context = context;
        this.books = books;
    }

    @Override
    public int getCount() {
        return books.size();
    }

    @Override
    public Object getItem(int position) {
        return books.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every item reports id 0, so item ids cannot tell books apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The inflater is looked up again on every call and stored in the field.
        inflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        View view;
        if (convertView == null) {
            // Inflated with a null parent, so the row root's layout parameters are not resolved
            // against the parent.
            view = inflater.inflate(R.layout.book_item_row, null);
        } else {
            view = convertView;
        }
        ImageView image = (ImageView) view.findViewById(R.id.bookimage);
        TextView name = (TextView) view.findViewById(R.id.bookname);
        BooksItem book = (BooksItem) getItem(position);
        Picasso.get().load(book.getThumbnail()).into(image);
        name.setText(book.getTitle());
        return view;
    }
}
