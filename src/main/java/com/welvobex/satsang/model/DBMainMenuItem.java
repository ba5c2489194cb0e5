/*
 * One main menu entry with a name, icon resource id, tag, submenu list and separator flag.
 */
package com.welvobex.satsang.model;

import java.util.ArrayList;

public class DBMainMenuItem {

    private String name;
    private int iconresourceid;
    private String tag;
    private ArrayList<DBMainSubMenuItem> submenus = new ArrayList<>();
    /**
     * False unless set.
     */
    private boolean seperator;

    /**
     * Each constructor chains to the next simpler one and sets one more field. The name-only
     * constructor copies name into tag, and this one then overwrites tag. For example, new
     * DBMainMenuItem("Videos", icon) keeps tag "Videos", while adding a third argument "v" makes
     * it "v".
     */
    public DBMainMenuItem(String name, int iconresourceid, String tag) {
    this(name,iconresourceid);
    this.tag = tag;
    }

    public DBMainMenuItem(String name, int iconresourceid) {
        this(name);
        this.iconresourceid = iconresourceid;
    }

    public DBMainMenuItem(String name) {
        this();
        this.name = name;
        this.tag  =  name;
    }

    public DBMainMenuItem() {
    }

    public int getIconresourceid() {
        return iconresourceid;
    }

    public String getName() {
        return name;
    }

    public ArrayList<DBMainSubMenuItem> getSubmenus() {
        return submenus;
    }

    public String getTag() {
        return tag;
    }

    public boolean isSeperator() {
        return seperator;
    }

    public void setIconresourceid(int iconresourceid) {
        this.iconresourceid = iconresourceid;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSeperator(boolean seperator) {
        this.seperator = seperator;
    }

    public void setSubmenus(ArrayList<DBMainSubMenuItem> submenus) {
        this.submenus = submenus;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
