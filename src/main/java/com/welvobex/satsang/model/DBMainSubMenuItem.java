/*
 * One child row of the drawer as read from the document; its count is set afterwards through the
 * setter.
 */
package com.welvobex.satsang.model;

/**
 * A child row of a drawer menu. Child rows need a level above 0, since level 0 draws a header.
 */
public class DBMainSubMenuItem {
    private String name;
    private String heading;
    private int count;
    /**
     * Gson builds this class with its no-argument constructor, so a row without a level key keeps
     * 1 and draws as a child.
     */
    private int level = 1;

    public int getCount() {
        return count;
    }

    public String getHeading() {
        return heading;
    }

    public int getLevel() {
        return level;
    }

    public String getName() {
        return name;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
