/*
 * Holds a title, a description and a view type kept as the int ordinal of an ItemViewType. Every
 * constructor sets the view type. The no-argument and title-only constructors use
 * ItemViewType.Item.
 */
package com.welvobex.satsang.model;

public class VideoGroupAndItem {
    private String title;
    private String description;
    /**
     * Stored as an ordinal, so reordering the ItemViewType constants changes what stored values
     * mean. setViewType accepts any int without checking it against the enum.
     */
    private int viewType;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Defaults the title to "Item"; the description stays null.
     */
    public VideoGroupAndItem() {
        this.title = "Item";
        this.viewType = ItemViewType.Item.ordinal();
    }
    public VideoGroupAndItem(String title) {
        this.title = title;
        this.viewType = ItemViewType.Item.ordinal();
    }

    public VideoGroupAndItem(String title, ItemViewType viewType) {
        this.title = title;
        this.viewType = viewType.ordinal();
    }

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }
}
