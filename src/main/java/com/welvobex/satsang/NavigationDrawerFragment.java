/*
 * Builds and hosts the navigation drawer: a profile header plus a list built from the navigation
 * menu in the application data. getData flattens each menu entry and its submenus into
 * NavigationDrawerItem objects held in a static list. That list feeds the adapter and is read
 * again by the tap handler. Leaf taps set LanguageSettings.language, report the tag and title to
 * the DrawerItemListener, and close the drawer. The host must call setDrawerListener and setUp
 * before any tap, because the handlers use the listener, drawerLayout and drawerView they store.
 */
package com.welvobex.satsang;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvobex.satsang.model.DBMainMenuItem;
import com.welvobex.satsang.model.DBMainSubMenuItem;
import com.welvobex.satsang.model.NavigationDrawerItem;
import com.welvobex.satsang.sections.NavigationDrawerAdapter;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;
import java.util.List;

public class NavigationDrawerFragment extends Fragment {
    private RecyclerView drawerList;
    private ImageView profileImageView;
    private TextView profileNameView;
    private NavigationDrawerAdapter adapter;
    private ActionBarDrawerToggle drawerToggle;
    private DrawerLayout drawerLayout;
    /**
     * Static, so every instance shares one list, and each getData call replaces it wholesale.
     */
    private static List<NavigationDrawerItem> navigationItems;
    private DrawerItemListener drawerItemListener;
    private View drawerView;

    public static List<NavigationDrawerItem> getData() {
        loadNavigationItems();
        return navigationItems;
    }

    private static void loadNavigationItems() {
        navigationItems = new ArrayList<>();

        // Each main entry becomes one item, and its submenus become children that carry the
        // parent's tag rather than a tag of their own.
        for (DBMainMenuItem mainItem: ApplicationExtendar.getInstance().getData().getNavigationmenu().getMenuitems()) {
            NavigationDrawerItem item = new NavigationDrawerItem();
            item.setTitle(mainItem.getName());
            item.setTag(mainItem.getTag());
            item.setIconResourceId(mainItem.getIconresourceid());
            ArrayList<NavigationDrawerItem> child = new ArrayList<>();
            for (DBMainSubMenuItem submenuItem: mainItem.getSubmenus()) {
                NavigationDrawerItem subitem = new NavigationDrawerItem();
                subitem.setTitle(submenuItem.getName());
                subitem.setTag(mainItem.getTag());
                subitem.setHeading(submenuItem.getHeading());
                // The count is written back onto the source submenu model as well as copied onto
                // the drawer item.
                submenuItem.setCount(ApplicationExtendar.getInstance().getCount(mainItem.getTag(), submenuItem.getName()));
                subitem.setCount(submenuItem.getCount());
                subitem.setLevel(submenuItem.getLevel());
                child.add(subitem);
            }
            // setChildren is called only when at least one submenu exists; an entry with no
            // submenus never has it called.
            if (child.size() > 0) item.setChildren(child);
            navigationItems.add(item);
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View drawerFragmentView = inflater.inflate(R.layout.fragment_navigation_drawer, container, false);
        drawerList = (RecyclerView) drawerFragmentView.findViewById(R.id.drawerList);

        profileImageView = (ImageView) drawerFragmentView.findViewById(R.id.profileImage);
        profileNameView = (TextView) drawerFragmentView.findViewById(R.id.profileName);
        profileNameView.setText(ApplicationExtendar.getInstance().getData().getProfile().getName());
        // The placeholder shows while the avatar loads, and the same icon replaces it if loading
        // fails.
        RequestCreator requestCreator = Picasso.get().load(ApplicationExtendar.getInstance().getData().getProfile().getAvaatarurl());
        requestCreator.placeholder(R.drawable.ic_profile);
        requestCreator.error(R.drawable.ic_profile);
        requestCreator.into(profileImageView);
        profileImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Position -1 and the HOME tag mark a profile tap, with the profile name passed as
                // the subcategory.
                drawerItemListener.onDrawerItemSelected(v, -1, ApplicationExtendar.ContentType.HOME.name(), ApplicationExtendar.getInstance().getData().getProfile().getName());
                drawerLayout.closeDrawer(drawerView);
            }
        });
        // The adapter gets a freshly rebuilt list, the same one the tap handler indexes by
        // position.
        adapter = new NavigationDrawerAdapter(getActivity(), getData());
        drawerList.setAdapter(adapter);
        drawerList.setLayoutManager(new LinearLayoutManager(getActivity()));
        drawerList.addOnItemTouchListener(new RecyclerTouchListener(getActivity(), drawerList, new ClickListener() {
            @Override
            public void onClick(View view, int position) {

                // Only entries without children are selectable. The heading is stored before the
                // listener runs, so the listener already sees the new language.
                if (navigationItems.get(position).getChildren().size() == 0) {
                    LanguageSettings.language = navigationItems.get(position).getHeading();
                    drawerItemListener.onDrawerItemSelected(view, position, navigationItems.get(position).getTag(), navigationItems.get(position).getTitle());
                    drawerLayout.closeDrawer(drawerView);
                }
            }

            @Override
            public void onLongClick(View view, int position) {


            }


        }));


        return drawerFragmentView;
    }

    public void setDrawerListener(DrawerItemListener listener) {
        this.drawerItemListener = listener;
    }

    /**
     * fragmentId must be the id this fragment sits under in the activity layout, because the view
     * found there is the one the handlers close.
     */
    public void setUp(int fragmentId, DrawerLayout drawerLayout, final Toolbar toolbar) {
        drawerView = getActivity().findViewById(fragmentId);
        this.drawerLayout = drawerLayout;
        // Both opening and closing invalidate the options menu, so the activity rebuilds it for
        // the new drawer state.
        drawerToggle = new ActionBarDrawerToggle(getActivity(), drawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close) {
            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                getActivity().invalidateOptionsMenu();
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                getActivity().invalidateOptionsMenu();
            }

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                super.onDrawerSlide(drawerView, slideOffset);
                // Fades the toolbar as the drawer opens: offset 0 gives alpha 1, half open gives
                // 0.75, and fully open gives 0.5.
                toolbar.setAlpha(1 - slideOffset / 2);
            }
        };
        this.drawerLayout.addDrawerListener(drawerToggle);
        // syncState is posted so it runs after the layout has restored its open or closed state.
        this.drawerLayout.post(new Runnable() {
            @Override
            public void run() {
                drawerToggle.syncState();
            }
        });
    }

    public interface DrawerItemListener {
        void onDrawerItemSelected(View view, int position, String tag, String subCategory);
    }

}
