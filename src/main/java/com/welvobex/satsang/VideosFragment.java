/*
 * Lists the videos of one category and subcategory, taken from the fragment arguments, in sections
 * in a RecyclerView. It also adds a filter submenu with "Show All" and one entry per distinct
 * year. onCreate must store category before onCreateView uses it, and onCreateView fills videos,
 * which the menu code reads. A menu click passes its item id to refreshSection, which refills the
 * shared videoSections list in place and notifies the adapter.
 */
package com.welvobex.satsang;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.view.ViewGroup;

import com.welvobex.satsang.model.Video;
import com.welvobex.satsang.model.VideoSection;
import com.welvobex.satsang.sections.SectionAdapter;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class VideosFragment extends Fragment {
    private ArrayList<Video> videos;
    private ArrayList<Video> allVideos;
    private RecyclerView recyclerView;
    private SectionAdapter adapter;
    private String category;
    private String subcategory;
    private List<Video> filteredVideos;
    /**
     * Created once in the constructor and handed to the adapter in onCreateView.
     * getVideoSectionData refills this same object, so the adapter sees new sections without being
     * replaced.
     */
    private ArrayList<VideoSection> videoSections;

    public VideosFragment() {
        // Required empty public constructor
        videoSections = new ArrayList<>();
    }

    public interface VideoSelectionListener {
        public void onVideoItemSelected (int pos);
    }

    /**
     * The value goes straight to filterVideoByCategorySections. Show All passes its item id 1, the
     * same value onCreateView uses for the first load.
     */
    private void refreshSection( int sectionYear)
    {
        getVideoSectionData( category,  subcategory, sectionYear);
        adapter.notifyDataSetChanged();
    }

    /**
     * Builds a new list on every call and also stores it in filteredVideos.
     */
    public List<Video> getData( String category, String subcategory) {
        filteredVideos = new ArrayList<Video>();
        filteredVideos.addAll(ApplicationExtendar.getInstance().filterVideoByCategory(category, subcategory));
        return filteredVideos;
    }

    /**
     * Clears and refills rather than reassigning, because the adapter holds this list instance and
     * would otherwise keep showing the old sections.
     */
    public ArrayList getVideoSectionData( String category, String subcategory, int selectedYear) {
        videoSections.clear();
        videoSections.addAll(ApplicationExtendar.getInstance().filterVideoByCategorySections(category, subcategory,selectedYear));
        return videoSections;
    }

    public void setVideoListener(VideoSelectionListener listener)
    {

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires an arguments bundle with "Category" and "Subcategory". Without a bundle,
        // getArguments() returns null and this line throws.
        category = getArguments().getString("Category");
        subcategory = getArguments().getString("Subcategory");

    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_filter_list, menu);
        MenuItem item = menu.findItem(R.id.action_filter);
        if (item != null) {
            SubMenu subMenu = item.getSubMenu();

            // Create menu items
            MenuItem showall = subMenu.add(Menu.NONE, 1, Menu.FIRST, "Show All");
            showall.setOnMenuItemClickListener
                    (new MenuItem.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem item) {
                            refreshSection(item.getItemId());
                            return true;
                        }
                    });
            // LinkedHashMap keeps years in first-seen order and drops repeats. Videos from 2015,
            // 2016 and 2015 give two entries, 2015 then 2016.
            LinkedHashMap<Integer,String> yearMap = new LinkedHashMap<>();
            for (Video video : videos)
            {
                if (!yearMap.containsKey(video.getYear())) {
                    yearMap.put(video.getYear(), "" + video.getYear());
                }
            }

            List<Integer> keys = new ArrayList<Integer>(yearMap.keySet());

            for (Integer key:keys)
            {
                // Uses the year as the item id so the click handler can read it back through
                // getItemId and pass it on as the section year.
                MenuItem yearItem = subMenu.add(Menu.NONE, key, Menu.FIRST, "" + key);
                yearItem.setOnMenuItemClickListener
                        (new MenuItem.OnMenuItemClickListener() {
                            @Override
                            public boolean onMenuItemClick(MenuItem item) {
                                refreshSection(item.getItemId());
                                return true;
                            }
                        });

            }

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_videos, container, false);
        // Enables onCreateOptionsMenu, which reads the videos list filled further down in this
        // method.
        setHasOptionsMenu(true);

        recyclerView = (RecyclerView) rootView.findViewById(R.id.videoList);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        videos = new ArrayList<>();
        allVideos = new ArrayList<>();
        videos.addAll(getData( category, subcategory));
        allVideos.addAll(videos);
        // The first load uses year value 1, the same as Show All. The third argument is true only
        // when category equals the name of VIDEO_TRANSLATION.
        adapter = new SectionAdapter(getActivity(), getVideoSectionData( category, subcategory, 1),
                category.equals(ApplicationExtendar.ContentType.VIDEO_TRANSLATION.name()));
        recyclerView.setAdapter(adapter);

        return rootView;
    }


    @Override
    public void onDetach() {
        super.onDetach();

    }

}
