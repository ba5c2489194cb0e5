/*
 * Shows the photo URLs for one category and subcategory in a grid and opens a full-screen viewer
 * starting from the tapped photo. onCreateView collects the matching URLs and gives that list to
 * the adapter. The click handler copies the list from the tapped position to the end and passes
 * that copy, with the subcategory, to FullScreenPhotoActivity.
 */
package com.welvobex.satsang;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.welvobex.satsang.sections.PhotosAdapter;
import com.welvobex.satsang.model.DBPhotoItem;

import java.util.ArrayList;

public class PhotosFragment extends Fragment {
    private String category;
    private String subcategory;
    private GridView gridView;
    private TextView titleView;

    /**
     * This fragment's own list, rebuilt on every onCreateView. The click handler reads the list
     * built last.
     */
    private ArrayList photoUrls;
    private PhotosAdapter photosAdapter;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        category = getArguments().getString("Category");
        subcategory = getArguments().getString("Subcategory");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_photos, container, false);

        gridView = (GridView) rootView.findViewById(R.id.photosfragmentgrid);
        titleView = (TextView) rootView.findViewById(R.id.titlePhotos);
        // The subcategory text serves as the screen title and, on click, as the viewer's bundle
        // name.
        titleView.setText(subcategory);

        photoUrls = new ArrayList();

        // A category of "gallery", in any letter case, reads the galleries list; every other
        // category reads the photos list.
        if (category.equalsIgnoreCase("gallery")) {

            for (DBPhotoItem item : ApplicationExtendar.getInstance().getData().getFiles().getGalleries()) {
                // Both names are compared ignoring case, so "Events" and "events" match.
                if (category.equalsIgnoreCase(item.getCategory()) && subcategory.equalsIgnoreCase(item.getSubcategory())) {

                    photoUrls.add(item.getUrl());
                }
            }
        } else {
            for (DBPhotoItem item : ApplicationExtendar.getInstance().getData().getFiles().getPhotos()) {
                if (category.equalsIgnoreCase(item.getCategory()) && subcategory.equalsIgnoreCase(item.getSubcategory())) {

                    photoUrls.add(item.getUrl());
                }
            }
        }

        // The adapter gets the same list the click handler reads.
        photosAdapter = new PhotosAdapter(getActivity(), photoUrls);
        gridView.setAdapter(photosAdapter);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ArrayList array = new ArrayList();
                // The viewer gets only the photos from the tapped one onward: with 5 URLs and a
                // tap at position 2 it receives indexes 2, 3 and 4, so the tapped photo comes
                // first.
                for (int j = position; j < photoUrls.size(); j++) {
                    array.add(photoUrls.get(j));
                }

                Intent intent = new Intent(getActivity(), FullScreenPhotoActivity.class);
                Bundle extras = new Bundle();
                extras.putStringArrayList("array", array);
                extras.putString("FullScreenPhotoActivity_BUNDLE_NAME", subcategory);
                intent.putExtras(extras);
                startActivity(intent);
            }
        });

        return rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
}
