/*
 * Holds one audio entry's descriptive text fields and two flags, on top of the category and
 * subcategory it inherits from DBFileItem. Every text field is stored and returned exactly as set,
 * with no parsing or checks, so a caller that needs dates or durations as values must convert them
 * itself.
 */
package com.welvobex.satsang.model;

public class AudioItems extends DBFileItem{

    /**
     * Reads as 0 until setId is called.
     */
    private int id = 0;

    private String title;

    private String descriptionmore;

    /**
     * Kept as free text; the format of date and duration is whatever the data supplied.
     */
    private String date;

    private String duration;

    private String linkOfSong;

    private String location;

    private String description;

    private String section;

    /**
     * False unless set explicitly.
     */
    private boolean deflanguage =  false;

    /**
     * False unless setVideo(true) is called. It is separate from the inherited category text that
     * isTranslate inspects, so the two can disagree.
     */
    private boolean video = false;

    public String getDate() {
        return date;
    }

    public String getDescription() {
        return description;
    }

    public String getDescriptionmore() {
        return descriptionmore;
    }

    public String getDuration() {
        return duration;
    }

    public int getId() {
        return id;
    }

    public String getLinkOfSong() {
        return linkOfSong;
    }

    public String getLocation() {
        return location;
    }

    public String getSection() {
        return section;
    }

    public String getTitle() {
        return title;
    }

    public boolean isDeflanguage() {
        return deflanguage;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDeflanguage(boolean deflanguage) {
        this.deflanguage = deflanguage;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDescriptionmore(String descriptionmore) {
        this.descriptionmore = descriptionmore;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLinkOfSong(String linkOfSong) {
        this.linkOfSong = linkOfSong;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setSection(String section) {
        this.section = section;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isVideo() {
        return video;
    }

    public void setVideo(boolean video) {
        this.video = video;
    }
}
