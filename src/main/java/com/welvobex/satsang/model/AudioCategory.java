/*
 * Pairs a song category name with its audio sections. The list stays null until setAudioSections
 * is called, because the field has no initial value.
 */
package com.welvobex.satsang.model;

import java.util.List;

public class AudioCategory {
    private String categoryOfSong;
    private List<AudioSection>  audioSections;


    public List<AudioSection> getAudioSections() {
        return audioSections;
    }

    public String getCategoryOfSong() {
        return categoryOfSong;
    }

    public void setAudioSections(List<AudioSection> audioSections) {
        this.audioSections = audioSections;
    }

    public void setCategoryOfSong(String categoryOfSong) {
        this.categoryOfSong = categoryOfSong;
    }





}
