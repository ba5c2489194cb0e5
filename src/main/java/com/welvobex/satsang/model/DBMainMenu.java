/*
 * Wraps the list of main menu items. The list starts empty and is returned directly, so callers
 * can add to it.
 */
package com.welvobex.satsang.model;

import java.util.ArrayList;

public class DBMainMenu {
    private ArrayList<DBMainMenuItem> menuitems = new ArrayList<>();

    public ArrayList<DBMainMenuItem> getMenuitems() {
        return menuitems;
    }

    public void setMenuitems(ArrayList<DBMainMenuItem> menuitems) {
        this.menuitems = menuitems;
    }

}
