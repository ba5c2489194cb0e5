/*
 * A book or magazine entry as Gson fills it from the document, with category and subcategory
 * inherited from DBFileItem.
 */
package com.welvobex.satsang.model;

/**
 * A book or a magazine: its title, the PDF's url and a cover thumbnail.
 */
public class BooksItem extends DBFileItem {
    private String title;
    private String url;
    private String thumbnail;

    public String getThumbnail() {
        return thumbnail;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
