/*
 * One photo entry: an image URL plus DBFileItem's category fields.
 */
package com.welvobex.satsang.model;

public class DBPhotoItem extends DBFileItem {
    private String url;

    public String getUrl() {
        return url;
    }
}
