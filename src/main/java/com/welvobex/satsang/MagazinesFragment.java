/*
 * Shows the magazines for one subcategory in a grid and queues a PDF download when one is tapped.
 * onCreateView fills the magazines list through getData and hands that same list to the adapter,
 * so the click handler can look up the tapped position in it. Each click makes sure the storage
 * folder exists, then passes the magazine's URL and the cell's download icon to the shared
 * download queue.
 */
package com.welvobex.satsang;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import com.welvobex.satsang.sections.MagazineAdapter;
import com.welvobex.satsang.model.BooksItem;

import java.io.File;
import java.util.ArrayList;

public class MagazinesFragment extends Fragment {
    private String subcategory;
    private GridView gridView;
    /**
     * A fixed external storage folder, checked again on every click.
     */
    String storagePath = "/sdcard/WelvoBex/";
    File downloadDir;

    /**
     * This fragment's own list. The click handler indexes it by grid position, so it must be the
     * same list handed to the adapter.
     */
    private ArrayList<BooksItem> magazines;
    private MagazineAdapter magazinesAdapter;

    /**
     * Builds a new list on each call and keeps it in magazines.
     */
    public ArrayList<BooksItem> getData(String magazineCategory) {
        magazines = new ArrayList<>();
        magazines.addAll(ApplicationExtendar.getInstance().filterMagazines(magazineCategory));
        return magazines;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        subcategory = getArguments().getString("Subcategory");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_magazines, container, false);

        gridView = (GridView) rootView.findViewById(R.id.magazinesfragmentgrid);
        magazinesAdapter = new MagazineAdapter(getActivity(), getData(subcategory));
        gridView.setAdapter(magazinesAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Get the Magazine

                    BooksItem magazine = magazines.get(position);

                    final String magazineUrl = magazine.getUrl();

                    downloadDir = new File(storagePath);

                    if(!downloadDir.exists()){
                        // mkdir makes just this one folder level, and its boolean result is
                        // ignored.
                        downloadDir.mkdir();
                    }

                    // The icon is taken from the tapped cell's own view, so the queue gets the
                    // view for that exact item.
                    ImageView img = (ImageView) view.findViewById(R.id.magazinedownload);

                    ApplicationExtendar.getInstance().addIntoDownloadRequestQueue(magazineUrl, img, MediaType.PDFDocument);

            }
        });

        return rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
}
