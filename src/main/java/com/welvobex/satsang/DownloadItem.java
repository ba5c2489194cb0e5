/*
 * A plain mutable holder for one download: a long reference, its source URL and display name, a
 * media type, a running flag and the view tied to it. Fields are set one at a time through setters
 * after the no-argument constructor, and nothing here checks them or links them to each other.
 */
package com.welvobex.satsang;

import android.view.View;

public class DownloadItem {
    /**
     * Holds whatever long id the caller assigns; this class never generates one.
     */
    private long reference;
    private String url;
    private View view;
    private boolean running;
    private String name;

    private MediaType mediaType;

    public MediaType getDownloadMediaType() {
        return this.mediaType;
    }

    public String getName() {
        return this.name;
    }

    public long getReference() {
        return this.reference;
    }

    public String getUrl() {
        return this.url;
    }

    public View getView() {
        return this.view;
    }

    public boolean isRunning() {
        return this.running;
    }

    public void setDownloadMediaType(MediaType value) {
        this.mediaType = value;
    }

    public void setName(String value) {
        this.name = value;
    }

    public void setReference(long value) {
        this.reference = value;
    }

    public void setRunning(boolean value) {
        this.running = value;
    }

    public void setUrl(String value) {
        this.url = value;
    }

    public void setView(View value) {
        this.view = value;
    }

    public DownloadItem() {
    }
}
