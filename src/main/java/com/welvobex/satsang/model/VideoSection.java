/*
 * Groups a list of Video objects under a section name. Both constructors start with a new empty
 * list, and getVideoItems and setVideoItems hand that list over by reference.
 */
package com.welvobex.satsang.model;

import java.util.ArrayList;

public class VideoSection {
    private String section;
    private ArrayList<Video> videoItems;

    public VideoSection() {
        videoItems = new ArrayList<>();
    }

    public VideoSection(String section) {
        this();
        this.section = section;
    }

    public String getSection() {
        return section;
    }

    public void setSection(String section) {
        this.section = section;
    }

    public ArrayList<Video> getVideoItems() {
        return videoItems;
    }

    public void setVideoItems(ArrayList<Video> videoItems) {
        this.videoItems = videoItems;
    }

}
