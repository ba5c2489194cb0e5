/*
 * Describes one navigation drawer row: its title, heading, tag, level, count and flags, plus two
 * child lists, one of nested drawer items and one of audio categories. getIconResource chooses a
 * drawable from keywords in the title, not from the stored icon fields. The title must therefore
 * be set before that method is called.
 */
package com.welvobex.satsang.model;

import com.welvobex.satsang.R;

import java.util.ArrayList;
import java.util.List;

public class NavigationDrawerItem {
    private int level;
    private String title;
    private String icon;
    private String heading;
    private String tag;
    private boolean showNotify;
    private int count;
    private int iconResourceId;

    /**
     * Starts empty, and setChildren replaces it with the caller's list. The same holds for the
     * audio category list below.
     */
    private List<NavigationDrawerItem> children = new ArrayList<NavigationDrawerItem>();

    private boolean showSeparator;

    private List<AudioCategory> child = new ArrayList<>();

    public List<AudioCategory> getChild() {
        return child;
    }

    public NavigationDrawerItem() {
        super();
    }

    /**
     * Sets only the notify flag and title. Every other field keeps its default: 0 for level and
     * count, and null for the strings.
     */
    public NavigationDrawerItem(boolean showNotify, String title) {
        super();

        this.showNotify = showNotify;
        this.title = title;
    }

    public List<NavigationDrawerItem> getChildren() {
        return children;
    }

    public int getCount() {
        return count;
    }

    public String getHeading() {
        return heading;
    }

    public String getIcon() {
        return icon;
    }


    /**
     * Tests keywords in a fixed order, and the first match wins. "Video Stills" gets the photo
     * icon because "stills" is checked before "video", and "Audio Books" gets the headset icon. A
     * title with no keyword gets the turned-in icon, and a null title throws at the first
     * toLowerCase call.
     */
    public int getIconResource(){

        if (title.toLowerCase().contains("stills") || title.toLowerCase().contains("photo")) {
            return R.drawable.ic_photo_black_48dp ;
        }
        else if (title.toLowerCase().contains("video")) {
            return R.drawable.ic_video_library_black_48dp ;
        }
        else if (title.toLowerCase().contains("audio")) {
            return R.drawable.ic_headset_black_48dp ;
        }
        else if (title.toLowerCase().contains("book") || title.toLowerCase().contains("magazine")) {
            return R.drawable.ic_book_black_48dp ;
        }
        else if (title.toLowerCase().contains("website") ) {
            return R.drawable.ic_public_black_48dp ;
        }
        else {
            return R.drawable.ic_turned_in_black_48dp ;
        }

    }

    public int getLevel() {
        return level;
    }

    public boolean getShowSeparator() {
        return showSeparator;
    }

    public String getTag() {
        return tag;
    }

    public String getTitle() {
        return title;
    }

    public boolean isShowNotify() {
        return showNotify;
    }

    public void setChild(List<AudioCategory> child) {
        this.child = child;
    }

    public void setChildren(List<NavigationDrawerItem> children) {
        this.children = children;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setHeading(String heading) {
        this.heading = heading;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
    public void setIconResourceId(int iconResourceId) {
        this.iconResourceId = iconResourceId;
    }
    public void setLevel(int level) {
        this.level = level;
    }

    public void setShowNotify(boolean showNotify) {
        this.showNotify = showNotify;
    }

    public void setShowSeparator(boolean showSeparator) {
        this.showSeparator = showSeparator;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
