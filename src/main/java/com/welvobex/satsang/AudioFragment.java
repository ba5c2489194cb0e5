/*
 * Shows the audio entries for one category and subcategory in a RecyclerView, with an options-menu
 * filter that switches which section number is loaded. onCreate reads both names from the
 * arguments, and onCreateView builds the adapter over section 1. onCreateOptionsMenu later builds
 * filter items from whatever the list holds at that moment. Every load goes through
 * getAudioSectionData, which refills the one list the adapter also holds, so reloadAudios only has
 * to notify the adapter afterwards.
 */
package com.welvobex.satsang;

import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.welvobex.satsang.sections.AudioSectionAdapter;
import com.welvobex.satsang.model.AudioSection;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class AudioFragment extends Fragment {
    private String category;
    private String subcategory;
    private Context context;
    /**
     * This fragment's own list. The list handed to the adapter is this same object, which is why
     * it is refilled in place rather than replaced.
     */
    private ArrayList<AudioSection> audioSections;
    private AudioSectionAdapter audioAdapter;
    private RecyclerView recyclerView;
    private AudioManager audioManager;
    public AudioFragment() {
        // Each new instance starts with an empty list.
        audioSections = new ArrayList<AudioSection>();

    }

    /**
     * Called from the filter menu with the clicked item's id as the section number; the list is
     * refilled first because notifyDataSetChanged makes the adapter redraw from it.
     */
    private void reloadAudios(int section)
    {
        getAudioSectionData(category,subcategory, section);
        audioAdapter.notifyDataSetChanged();
    }

    public ArrayList getAudioSectionData(String category, String subcategory, int section) {
        // Clearing and adding keeps the same list object, so the adapter built in onCreateView
        // sees the new entries; assigning a new list here would leave it showing the old ones.
        audioSections.clear();

        audioSections.addAll(ApplicationExtendar.getInstance().filterAudioByCategory(category,subcategory, section));

        return audioSections;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both values come from the arguments bundle, so the fragment must be created with one
        // holding "Category" and "Subcategory"; without arguments getArguments returns null and
        // this line throws.
        category = getArguments().getString("Category");
        subcategory = getArguments().getString("Subcategory");
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_filter_list,menu);
        MenuItem filterMenuItem = menu.findItem(R.id.action_filter);
        if(filterMenuItem != null){

            // The "Show All" item gets id 1, so clicking it reloads section 1, the same section
            // onCreateView loads first.
            filterMenuItem.getSubMenu().add(Menu.NONE,1,Menu.FIRST,"Show All")
                    .setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem item) {

                            reloadAudios(item.getItemId());

                            return true;
                        }
                    });

            // Keyed by section number, so repeated sections collapse to one item, and items keep
            // the order in which sections first appear in the list.
            Map<Integer, String> itemsToAdd = new LinkedHashMap<>();

            for(AudioSection audioSection : audioSections){

                // Only sections whose text starts with a digit get an item; the whole text is then
                // parsed as the item id, so section "3" gives id 3 and label "3".
                if(Character.isDigit(audioSection.getSection().charAt(0)))
                    itemsToAdd.put(new Integer((audioSection.getSection())),""+audioSection.getSection());

            }

            for(Integer section:itemsToAdd.keySet()){
                filterMenuItem.getSubMenu().add(Menu.NONE,section,Menu.FIRST,""+section)
                        .setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                            @Override
                            public boolean onMenuItemClick(MenuItem item) {

                                reloadAudios(item.getItemId());

                                return true;
                            }
                        });
            }
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_audios, container, false);

        setHasOptionsMenu(true);

        context = getActivity();

        // The music button is looked up in the hosting activity's layout, not in rootView, and is
        // shown only if some audio is playing when the view is built.
        View fabMusic = getActivity().findViewById(R.id.fabMusic);
        audioManager = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
        fabMusic.setVisibility(audioManager.isMusicActive()?View.VISIBLE:View.GONE);

        recyclerView = (RecyclerView) rootView.findViewById(R.id.audioList);
        DividerItemDecoration decoration = new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL_LIST);

        recyclerView.addItemDecoration(decoration);

        audioAdapter = new AudioSectionAdapter(context, getAudioSectionData(category,subcategory,1));
        recyclerView.setAdapter(audioAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));

        recyclerView.setHasFixedSize(true);

        return rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();

    }
}
