/*
 * Groups audio items under one section name.
 */
package com.welvobex.satsang.model;

import java.util.ArrayList;

public class AudioSection {

    private String section;
    /**
     * Starts as an empty list, so callers can add items straight through getAudioItems. That
     * getter returns the live list, and setAudioItems replaces it with the caller's list.
     */
    private ArrayList<AudioItems> audioItems = new ArrayList<>();

    public AudioSection ()
    {

    }
    public AudioSection( String section) {
this ();
        this.section = section;


    }

    public ArrayList<AudioItems> getAudioItems() {
        return audioItems;
    }

    public String getSection() {
        return section;
    }

    public void setAudioItems(ArrayList<AudioItems> audioItems) {
        this.audioItems = audioItems;
    }

    public void setSection(String section) {
        this.section = section;
    }
}
