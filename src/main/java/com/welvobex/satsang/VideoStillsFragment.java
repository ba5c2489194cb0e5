/*
 * Shows the video still entries from the app's loaded data in a grid. Tapping one opens the
 * full-screen photo activity with the tapped entry and every entry after it. getData rebuilds a
 * static list from ApplicationExtendar's data on each call, and both the adapter setup and the
 * click handler call it.
 */
package com.welvobex.satsang;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.welvobex.satsang.sections.StillsAdapter;

import java.util.ArrayList;

public class VideoStillsFragment extends Fragment {
    private GridView gridView;
    private StillsAdapter adapter;
    private static ArrayList videoStills;


    /**
     * Assigns a fresh list to the static field on every call. The adapter keeps the list it got in
     * onCreateView, while each later call produces a separate copy.
     */
    public static ArrayList getData() {
        videoStills = new ArrayList();
        videoStills.addAll(ApplicationExtendar.getInstance().getData().getFiles().getVideostills());

        return videoStills;
    }

    public VideoStillsFragment() {
        // Required empty public constructor
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_stills_from_videos, container, false);

        gridView = (GridView) rootView.findViewById(R.id.photosfragmentgrid);
        adapter = new StillsAdapter(getActivity(),getData());
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                ArrayList photoGalleryURLs = new ArrayList();
                // Copies from the tapped position to the end. With five stills and position 2,
                // entries 2, 3 and 4 are sent, so the gallery starts at the tapped image.
                for (int i = position; i < getData().size(); i++)
                {
                    photoGalleryURLs.add(getData().get(i));
                }
                Intent myIntent = new Intent(getActivity(), FullScreenPhotoActivity.class);
                Bundle bundle = new Bundle();
                bundle.putStringArrayList("array",photoGalleryURLs );
                // The full-screen activity receives the list under "array" and the "Photo Gallery"
                // text under this key in the same extras bundle.
                bundle.putString("FullScreenPhotoActivity_BUNDLE_NAME", "Photo Gallery");
                myIntent.putExtras(bundle);
                startActivity(myIntent);
            }
        });

        return rootView;
    }


    @Override
    public void onDetach() {
        super.onDetach();

    }



}
