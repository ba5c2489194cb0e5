/*
 * Checks the main screen's browsing on the bundled document: the drawer's profile, its expansion
 * and its counts, plus each screen's list, its filter menu and what a tap opens. Most tests start
 * MainActivity on the bundled file, open a drawer row and read the views. Two tests instead load
 * small JSON documents through the store and check the filter methods' grouping and counts
 * directly. Filter menu items are chosen by id: 1 means show all, and any other id is the section
 * or year to keep.
 */
package com.welvobex.satsang;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.SubMenu;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvobex.satsang.model.AudioSection;
import com.welvobex.satsang.model.VideoSection;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BrowseTest extends AppTestBase {

    private static String title(MainActivity main) {
        // Each opened screen sets this title.
        return ((Toolbar) main.findViewById(R.id.toolbar)).getTitle().toString();
    }

    /**
     * The list must be laid out so that every position has a holder.
     */
    private static List<String> sectionHeaders(RecyclerView list) {
        List<String> headers = new ArrayList<>();
        for (int position = 0; position < list.getAdapter().getItemCount(); position++) {
            headers.add(((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_header)).getText().toString());
        }
        return headers;
    }

    private static SubMenu filterMenu(MainActivity main) {
        // The menu is rebuilt after a posted invalidation, so the looper runs before it is read.
        idleFor(100);
        return ((Toolbar) main.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_filter).getSubMenu();
    }

    private static List<String> titles(SubMenu menu) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < menu.size(); i++) titles.add(menu.getItem(i).getTitle().toString());
        return titles;
    }

    private static void choose(MainActivity main, SubMenu menu, int id) {
        // Runs the item as if it were picked; the id is a section number or year, or 1 for show
        // all.
        menu.performIdentifierAction(id, 0);
        // The chosen filter rebinds the list, so it is laid out again before its headers are read.
        layout(main.getWindow().getDecorView());
    }

    @Test
    public void drawerShowsProfileAndOpensChildRowScreen() {
        MainActivity main = startMain().get();
        // The profile's name and image come from the document.
        assertEquals("WelvoBex Satsang", ((TextView) main.findViewById(R.id.profileName)).getText().toString());
        assertNotNull(((ImageView) main.findViewById(R.id.profileImage)).getDrawable());

        DrawerLayout drawerLayout = (DrawerLayout) main.findViewById(R.id.drawer_layout);
        // Opened without animation, so the row taps below find the drawer already open.
        drawerLayout.openDrawer(GravityCompat.START, false);
        openDrawerRow(main, "Books", "English Books");
        // The drawer slides shut as it is drawn, frame by frame.
        Canvas canvas = new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888));
        // Sixty frames of 20 ms give 1.2 s of looper time. DrawerLayout moves its drawer from
        // computeScroll, which runs while drawing, so without drawing it would stay open.
        for (int frame = 0; frame < 60; frame++) {
            idleFor(20);
            main.getWindow().getDecorView().draw(canvas);
        }
        assertEquals("English Books", title(main));
        // Picking an English row sets the shared language.
        assertEquals("English", LanguageSettings.language);
        assertFalse(drawerLayout.isDrawerOpen(GravityCompat.START));
        // English Books holds a single book in the bundled document.
        assertEquals(1, ((GridView) main.findViewById(R.id.booksfragmentgrid)).getAdapter().getCount());

        // The profile image leads back home: the app's title over a web view.
        main.findViewById(R.id.profileImage).performClick();
        idleFor(100);
        assertEquals("WelvoBex Satsang", title(main));
        assertNotNull(main.findViewById(R.id.webView));
    }

    @Test
    public void drawerHeaderExpandsThenCollapsesToTheSameRows() {
        MainActivity main = startMain().get();
        RecyclerView drawer = (RecyclerView) main.findViewById(R.id.drawerList);
        layout(main.getWindow().getDecorView());
        // Row count with every header closed.
        int rows = drawer.getAdapter().getItemCount();
        int books = rowPosition(drawer, "Books");

        drawer.findViewHolderForAdapterPosition(books).itemView.findViewById(R.id.panel).performClick();
        // Books has two children, inserted right below it in order, which pushes Magazines from
        // books+1 to books+3.
        assertEquals(rows + 2, drawer.getAdapter().getItemCount());
        assertEquals(books + 1, rowPosition(drawer, "Hindi Books"));
        assertEquals(books + 2, rowPosition(drawer, "English Books"));
        assertEquals(books + 3, rowPosition(drawer, "Magazines"));

        drawer.findViewHolderForAdapterPosition(books).itemView.findViewById(R.id.panel).performClick();
        // Closing removes exactly the rows that opening added.
        assertEquals(rows, drawer.getAdapter().getItemCount());
        assertEquals(books + 1, rowPosition(drawer, "Magazines"));

        // The open Books header's row, recycled for Magazines, opens Magazines.
        drawer.findViewHolderForAdapterPosition(books).itemView.findViewById(R.id.panel).performClick();
        RecyclerView.ViewHolder row = drawer.findViewHolderForAdapterPosition(books);
        // After Books is reopened, the holder at position books is rebound to the Magazines
        // header's position, as recycling would do.
        drawer.getAdapter().bindViewHolder(row, books + 3);
        // The click must act on the row the holder shows now. Magazines opens with its one child,
        // so the count rises from rows+2 to rows+3 instead of Books closing.
        row.itemView.findViewById(R.id.panel).performClick();
        assertEquals(rows + 3, drawer.getAdapter().getItemCount());
    }

    /** Adds a second screen beside the one shown, as a pager's next page would be, its menu hidden. */
    private static View besideIt(MainActivity main, Fragment fragment, String category, String subcategory) {
        // Taken before the add, so this is the screen opened from the drawer, not the new one.
        View shown = ((ViewGroup) main.findViewById(R.id.container)).getChildAt(0);
        Bundle arguments = new Bundle();
        arguments.putString("Category", category);
        arguments.putString("Subcategory", subcategory);
        fragment.setArguments(arguments);
        // Hiding its menu keeps the toolbar's filter menu with the shown screen.
        fragment.setMenuVisibility(false);
        // commitNow adds the fragment synchronously, so its views exist when the layout runs.
        main.getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).commitNow();
        layout(main.getWindow().getDecorView());
        return shown;
    }

    @Test
    public void screensSideBySideKeepTheirOwnLists() {
        MainActivity main = startMain().get();
        openDrawerRow(main, "Audio", "Satsangs");
        // This is the shown Satsangs list, not the added Bhajans one.
        RecyclerView audios = (RecyclerView) besideIt(main, new AudioFragment(), "AUDIO", "Bhajans").findViewById(R.id.audioList);
        SubMenu filter = filterMenu(main);
        // The menu lists Satsangs' sections, so the added screen did not take it over.
        assertEquals(Arrays.asList("Show All", "2", "3"), titles(filter));
        choose(main, filter, 3);
        // The filter changes only the list of the screen it belongs to.
        assertEquals(Arrays.asList("3"), sectionHeaders(audios));

        openDrawerRow(main, "Video", "Satsang Videos");
        RecyclerView videos = (RecyclerView) besideIt(main, new VideosFragment(), "VIDEO_TRANSLATION", "English Subtitles").findViewById(R.id.videoList);
        // 2015 picks that year's videos on the shown screen.
        choose(main, filterMenu(main), 2015);
        assertEquals(Arrays.asList("2015"), sectionHeaders(videos));

        openDrawerRow(main, "Books", "Hindi Books");
        GridView books = (GridView) besideIt(main, new BooksFragment(), "BOOK", "English Books").findViewById(R.id.booksfragmentgrid);
        // Position 1 of Hindi Books is the book the detail test opens, so the tap used the shown
        // grid's own list.
        books.performItemClick(books.getChildAt(1), 1, 0);
        assertTrue(shadowOf(main).getNextStartedActivity().getStringExtra("SERIALIZED_BOOK_OBJECT").contains("Songs of the Masters"));

        openDrawerRow(main, "Magazines", "Monthly Magazine");
        GridView magazines = (GridView) besideIt(main, new MagazinesFragment(), "MAGAZINE", "Weekly").findViewById(R.id.magazinesfragmentgrid);
        magazines.performItemClick(magazines.getChildAt(1), 1, 0);
        // Tapping a magazine queues its PDF, here the Monthly Magazine entry at position 1 rather
        // than a Weekly one.
        assertTrue(app().alreadyInQueue("https://media.example.org/magazines/2017-02.pdf"));

        openDrawerRow(main, "Photos", "Tours");
        GridView photos = (GridView) besideIt(main, new PhotosFragment(), "GALLERY", "Ashram").findViewById(R.id.photosfragmentgrid);
        photos.performItemClick(photos.getChildAt(1), 1, 0);
        // The photos handed over are the tapped Tours photo and the one after it, so the tap used
        // Tours' list, not Ashram's.
        assertEquals(Arrays.asList("file:///android_asset/images/j3.jpg", "file:///android_asset/images/j4.jpg"),
                shadowOf(main).getNextStartedActivity().getStringArrayListExtra("array"));
    }

    @Test
    public void everyDrawerCountMatchesTheListItsRowOpens() {
        MainActivity main = startMain().get();
        RecyclerView drawer = (RecyclerView) main.findViewById(R.id.drawerList);
        // One child row under each header, covering every list type getCount handles.
        String[][] rows = {{"Audio", "Satsangs"}, {"Audio", "Bhajans"}, {"Audio with Translation", "English Translation"},
                {"Video", "Satsang Videos"}, {"Video with Translation", "English Subtitles"}, {"Books", "Hindi Books"},
                {"Magazines", "Monthly Magazine"}, {"Photos", "Tours"}, {"Gallery", "Ashram"}, {"Stills from Videos", "Stills"}};
        for (String[] row : rows) {
            openDrawerRow(main, row[0], row[1]);
            String count = ((TextView) drawer.findViewHolderForAdapterPosition(rowPosition(drawer, row[1])).itemView.findViewById(R.id.count)).getText().toString();
            // The first argument is the failure message; the label must equal the number of items
            // the screen lists.
            assertEquals(row[1], count, String.valueOf(listed(main)));
            // Closes the header again, so that the next one is found where it was.
            drawer.findViewHolderForAdapterPosition(rowPosition(drawer, row[0])).itemView.findViewById(R.id.panel).performClick();
        }
    }

    /** How many items the screen in the container lists. */
    private static int listed(MainActivity main) {
        // Books, magazines and photos use grids whose adapters list their items directly.
        int[] grids = {R.id.booksfragmentgrid, R.id.magazinesfragmentgrid, R.id.photosfragmentgrid};
        for (int grid : grids) {
            // Looked up inside the container, so only the shown screen's grid counts.
            GridView view = (GridView) main.findViewById(R.id.container).findViewById(grid);
            if (view != null) return view.getAdapter().getCount();
        }
        // Audio and video lists hold one row per section, so items are summed from each row's
        // inner list; for example, sections of 2 and 1 give 3.
        RecyclerView list = (RecyclerView) main.findViewById(R.id.audioList);
        if (list == null) list = (RecyclerView) main.findViewById(R.id.videoList);
        int items = 0;
        for (int position = 0; position < list.getAdapter().getItemCount(); position++) {
            items += ((RecyclerView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.rv_child)).getAdapter().getItemCount();
        }
        return items;
    }

    @Test
    public void homeShowsTheImagesFromTheAssets() {
        MainActivity main = startMain().get();
        WebView webView = (WebView) main.findViewById(R.id.webView);
        // The HTML is loaded with the assets folder as its base, so the relative image paths in it
        // resolve to bundled files.
        assertEquals("file:///android_asset/", shadowOf(webView).getLastLoadDataWithBaseURL().baseUrl);
        String html = shadowOf(webView).getLastLoadDataWithBaseURL().data;
        // Every one of the six numbered images is referenced.
        for (int image = 1; image <= 6; image++) assertTrue(html.contains("images/j" + image + ".jpg"));
        // The last image also decodes from the assets.
        assertTrue(AssetReader.readBitmap(main, "images/j6.jpg") != null);
    }

    @Test
    public void websiteLoadsTheProfileAddress() {
        MainActivity main = startMain().get();
        // A null child taps the Website header itself, which has no children.
        openDrawerRow(main, "Website", null);
        // The web view loads the profile's site address.
        assertEquals("https://www.example.org/", shadowOf((WebView) main.findViewById(R.id.webView)).getLastLoadedUrl());
        assertEquals("Website", title(main));
    }

    @Test
    public void audioListShowsSectionsAndFiltersThem() {
        MainActivity main = startMain().get();
        openDrawerRow(main, "Audio", "Satsangs");
        RecyclerView list = (RecyclerView) main.findViewById(R.id.audioList);
        // Sections appear in the order the document first names them.
        assertEquals(Arrays.asList("2", "3"), sectionHeaders(list));
        // Position 1 is the section "3" row; its inner list holds the talks.
        RecyclerView talks = (RecyclerView) list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.rv_child);
        // A talk shows its date in place of its title.
        assertEquals("02-03-2016", ((TextView) talks.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.nameBhajan)).getText().toString());
        RecyclerView satsangs = (RecyclerView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rv_child);
        // Items in section "2" show their titles.
        assertEquals("Morning Satsang", ((TextView) satsangs.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.nameBhajan)).getText().toString());

        SubMenu filter = filterMenu(main);
        assertEquals(Arrays.asList("Show All", "2", "3"), titles(filter));
        // Id 3 keeps only section "3".
        choose(main, filter, 3);
        assertEquals(Arrays.asList("3"), sectionHeaders(list));
        // Id 1 brings every section back, in the same order.
        choose(main, filter, 1);
        assertEquals(Arrays.asList("2", "3"), sectionHeaders(list));
        // Rows bound again keep one divider each.
        assertEquals(1, ((RecyclerView) list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.rv_child)).getItemDecorationCount());
    }

    @Test
    public void videoListGroupsByYearAndOpensTheTappedVideo() {
        MainActivity main = startMain().get();
        openDrawerRow(main, "Video", "Satsang Videos");
        RecyclerView list = (RecyclerView) main.findViewById(R.id.videoList);
        // Years appear in the order the document first names them.
        assertEquals(Arrays.asList("2014", "2015"), sectionHeaders(list));
        SubMenu filter = filterMenu(main);
        assertEquals(Arrays.asList("Show All", "2014", "2015"), titles(filter));
        choose(main, filter, 2015);
        assertEquals(Arrays.asList("2015"), sectionHeaders(list));
        choose(main, filter, 1);
        assertEquals(Arrays.asList("2014", "2015"), sectionHeaders(list));
        // As with audio, a rebound row keeps a single divider.
        assertEquals(1, ((RecyclerView) list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.rv_child)).getItemDecorationCount());

        openDrawerRow(main, "Video with Translation", "English Subtitles");
        list = (RecyclerView) main.findViewById(R.id.videoList);
        RecyclerView videos = (RecyclerView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rv_child);
        // Taps the first video of the first year section.
        videos.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(VideoViewActivity.class.getName(), opened.getComponent().getClassName());
        // A translation row sends this flag set.
        assertTrue(opened.getBooleanExtra("IS_VIDEO_WITH_TRANS", false));
        // The video goes over as JSON; it is the first English Subtitles video in the bundled
        // file.
        assertTrue(opened.getStringExtra("SERIALIZED_VIDEO_OBJECT").contains("\"id\":104"));
    }

    @Test
    public void bookTapOpensItsDetail() {
        MainActivity main = startMain().get();
        openDrawerRow(main, "Books", "Hindi Books");
        GridView grid = (GridView) main.findViewById(R.id.booksfragmentgrid);
        // Hindi Books has two books.
        assertEquals(2, grid.getAdapter().getCount());
        // performItemClick calls the grid's item listener with the cell and its position, as a
        // real tap would.
        grid.performItemClick(grid.getChildAt(1), 1, 0);
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(DetailBookActivity.class.getName(), opened.getComponent().getClassName());

        // The detail activity starts from the same intent, so it reads the book from its extra.
        DetailBookActivity detail = Robolectric.buildActivity(DetailBookActivity.class, opened).setup().get();
        assertEquals("Songs of the Masters", ((TextView) detail.findViewById(R.id.booktitle)).getText().toString());
    }

    @Test
    public void magazinesShowWithDownloadIcons() {
        MainActivity main = startMain().get();
        openDrawerRow(main, "Magazines", "Monthly Magazine");
        GridView grid = (GridView) main.findViewById(R.id.magazinesfragmentgrid);
        // Both monthly issues are laid out as grid cells.
        assertEquals(2, grid.getChildCount());
        assertEquals("February 2017", ((TextView) grid.getChildAt(1).findViewById(R.id.magazinename)).getText().toString());
        // Each cell draws a download icon.
        assertNotNull(((ImageView) grid.getChildAt(1).findViewById(R.id.magazinedownload)).getDrawable());
    }

    @Test
    public void photoTapOpensThePhotosFromItOnTitledBySubcategory() {
        MainActivity main = startMain().get();
        openDrawerRow(main, "Photos", "Tours");
        // The Photos screen shows this fixed title, while Gallery shows its subcategory.
        assertEquals("Stills from video", title(main));
        GridView grid = (GridView) main.findViewById(R.id.photosfragmentgrid);
        assertEquals(3, grid.getAdapter().getCount());
        // Taps position 1 of 3.
        grid.performItemClick(grid.getChildAt(1), 1, 0);
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(FullScreenPhotoActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("Tours", opened.getStringExtra("FullScreenPhotoActivity_BUNDLE_NAME"));
        // Only the photos from the tapped one to the end are passed: two of the three.
        assertEquals(Arrays.asList("file:///android_asset/images/j3.jpg", "file:///android_asset/images/j4.jpg"), opened.getStringArrayListExtra("array"));

        openDrawerRow(main, "Gallery", "Ashram");
        // Gallery is titled with its subcategory.
        assertEquals("Ashram", title(main));
        assertEquals(2, ((GridView) main.findViewById(R.id.photosfragmentgrid)).getAdapter().getCount());
    }

    @Test
    public void stillTapOpensThePhotoGallery() {
        MainActivity main = startMain().get();
        openDrawerRow(main, "Stills from Videos", "Stills");
        GridView grid = (GridView) main.findViewById(R.id.photosfragmentgrid);
        // Taps the first still.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        Intent opened = shadowOf(main).getNextStartedActivity();
        // Stills open under a fixed name rather than a subcategory.
        assertEquals("Photo Gallery", opened.getStringExtra("FullScreenPhotoActivity_BUNDLE_NAME"));
        // From position 0, all three stills are passed.
        assertEquals(3, opened.getStringArrayListExtra("array").size());
    }

    @Test
    public void fullScreenPhotosPageAndShareTheCurrentPageAsPng() throws Exception {
        // The shared document is loaded before the activity starts, as it would be after
        // startMain.
        app().addDummyData();
        Intent intent = new Intent(app(), FullScreenPhotoActivity.class);
        intent.putStringArrayListExtra("array", new ArrayList<>(Arrays.asList("file:///android_asset/images/j2.jpg",
                "file:///android_asset/images/j3.jpg", "file:///android_asset/images/j4.jpg")));
        intent.putExtra("FullScreenPhotoActivity_BUNDLE_NAME", "Tours");
        // The extras are the same ones a grid tap sends: asset addresses and a title.
        FullScreenPhotoActivity photos = Robolectric.buildActivity(FullScreenPhotoActivity.class, intent).setup().get();
        assertEquals("Tours", ((Toolbar) photos.findViewById(R.id.toolbar)).getTitle().toString());
        ViewPager pager = (ViewPager) photos.findViewById(R.id.view_pager);
        assertEquals(3, pager.getAdapter().getCount());
        // Moved one page at a time without smooth scrolling, so each change happens at once.
        pager.setCurrentItem(1, false);
        pager.setCurrentItem(2, false);
        assertEquals(2, pager.getCurrentItem());
        layout(photos.getWindow().getDecorView());

        // Picasso decodes off the main thread, so the looper is turned until every page the pager
        // has made shows its picture. With ViewPager's default offscreen limit of 1, those are
        // pages 1 and 2.
        idleUntil(() -> {
            for (int child = 0; child < pager.getChildCount(); child++) {
                if (((ImageView) pager.getChildAt(child).findViewById(R.id.swipeImageView)).getDrawable() == null) return false;
            }
            return true;
        });
        // Sharing after the pictures are in place lets the current page's image be written out.
        shadowOf(photos).clickMenuItem(R.id.action_photo_share);
        Intent chooser = shadowOf(photos).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the actual share intent.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/png", share.getType());
        File png = new File(((android.net.Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
        // The PNG was written to a file with content.
        assertTrue(png.length() > 0);
    }

    @Test
    public void audioFilterGroupsBySectionInFirstSeenOrderAndOneShowsAll() {
        // Four audios: a and c in section 3, b in section 2 with its category and subcategory in
        // other cases, and d under Bhajans.
        JsonPreferenceStore.getInstance(app()).saveJson("{\"files\":{\"audios\":["
                + "{\"category\":\"AUDIO\",\"subcategory\":\"Satsangs\",\"section\":\"3\",\"title\":\"a\"},"
                + "{\"category\":\"audio\",\"subcategory\":\"SATSANGS\",\"section\":\"2\",\"title\":\"b\"},"
                + "{\"category\":\"AUDIO\",\"subcategory\":\"Satsangs\",\"section\":\"3\",\"title\":\"c\"},"
                + "{\"category\":\"AUDIO\",\"subcategory\":\"Bhajans\",\"section\":\"3\",\"title\":\"d\"}]},"
                + "\"videos\":[]}");
        app().assignData();
        List<AudioSection> all = app().filterAudioByCategory("AUDIO", "Satsangs", 1);
        // Show all groups Satsangs into 3 then 2, first seen first; d is left out by its
        // subcategory.
        assertEquals(2, all.size());
        assertEquals("3", all.get(0).getSection());
        assertEquals(2, all.get(0).getAudioItems().size());
        // c follows a inside section 3, in document order.
        assertEquals("c", all.get(0).getAudioItems().get(1).getTitle());
        assertEquals("2", all.get(1).getSection());
        List<AudioSection> two = app().filterAudioByCategory("AUDIO", "Satsangs", 2);
        assertEquals(1, two.size());
        // Section 2 keeps only b, which matches despite its case.
        assertEquals("b", two.get(0).getAudioItems().get(0).getTitle());
        // A section that no item has gives no groups.
        assertEquals(0, app().filterAudioByCategory("AUDIO", "Satsangs", 7).size());
        // Counts three items, a, b and c, with the subcategory matched ignoring case.
        assertEquals(3, app().getCount("AUDIO", "satsangs"));
        // HOME opens no list, so its count is 0.
        assertEquals(0, app().getCount("HOME", "Home"));
    }

    @Test
    public void videoSectionsAreYearsInFirstSeenOrderAndOneShowsAll() {
        // Videos 1 and 3 are from 2016, video 2 from 2014, and video 4 is in another category.
        JsonPreferenceStore.getInstance(app()).saveJson("{\"files\":{\"videos\":["
                + "{\"id\":1,\"category\":\"VIDEO\",\"subcategory\":\"S\",\"year\":2016},"
                + "{\"id\":2,\"category\":\"VIDEO\",\"subcategory\":\"S\",\"year\":2014},"
                + "{\"id\":3,\"category\":\"VIDEO\",\"subcategory\":\"S\",\"year\":2016},"
                + "{\"id\":4,\"category\":\"VIDEO_TRANSLATION\",\"subcategory\":\"S\",\"year\":2016}]}}");
        app().assignData();
        // Lower-case arguments still match.
        List<VideoSection> all = app().filterVideoByCategorySections("video", "s", 1);
        assertEquals(2, all.size());
        assertEquals("2016", all.get(0).getSection());
        // 2016 comes first and holds videos 1 and 3; video 4 is excluded by its category.
        assertEquals(2, all.get(0).getVideoItems().size());
        assertEquals("2014", all.get(1).getSection());
        List<VideoSection> year = app().filterVideoByCategorySections("VIDEO", "S", 2014);
        assertEquals(1, year.size());
        // Year 2014 keeps only video 2.
        assertEquals(2, year.get(0).getVideoItems().get(0).getId());
        // Lookup by id does not depend on category or year.
        assertEquals(3, app().getVideoFile(3).getId());
    }
}
