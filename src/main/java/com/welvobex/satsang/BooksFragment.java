/*
 * Shows the books for one subcategory in a grid and opens a detail screen for the tapped book.
 * onCreate reads the arguments. onCreateView fills booksData through getData and hands that same
 * list to the adapter, so the click handler can look up the tapped position in it and send that
 * book on as JSON.
 */
package com.welvobex.satsang;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.google.gson.Gson;
import com.welvobex.satsang.sections.BookAdapter;
import com.welvobex.satsang.model.BooksItem;

import java.util.ArrayList;

public class BooksFragment extends Fragment {
    private String category;
    private String subcategory;
    /**
     * This fragment's own list. The click handler indexes it by grid position, so it must stay the
     * list given to the adapter.
     */
    private ArrayList<BooksItem> booksData;
    private BookAdapter booksAdapter;
    private GridView gridView;



    /**
     * Builds a new list on each call and stores it in booksData; category is accepted, but only
     * subcategory is passed to the filter.
     */
    public ArrayList<BooksItem> getData (String category, String subcategory) {
        booksData = new ArrayList<BooksItem>();

        booksData.addAll(ApplicationExtendar.getInstance().filterBooks(subcategory));

        return booksData;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both names come from the arguments bundle supplied by whoever creates this fragment; a
        // missing bundle makes getArguments return null.
        category = getArguments().getString("Category");
        subcategory = getArguments().getString("Subcategory");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_books, container, false);

        gridView = (GridView) rootView.findViewById(R.id.booksfragmentgrid);
        booksAdapter = new BookAdapter(getActivity(), getData(category, subcategory));
        gridView.setAdapter(booksAdapter);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Get the Book from the booksData
                BooksItem book = booksData.get(position);

                // Create a new intent to open the {@link DetailBookActivity}
                Intent bookDetailIntent = new Intent(getActivity(), DetailBookActivity.class);

                // Pass in the data of the current book, and start the DetailBookActivity

                Gson gson = new Gson();
                // The book travels as a JSON string built by Gson from its fields, under the key
                // "SERIALIZED_BOOK_OBJECT".
                bookDetailIntent.putExtra("SERIALIZED_BOOK_OBJECT",gson.toJson(book));
                startActivity(bookDetailIntent);
            }
        });

        return rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
}
