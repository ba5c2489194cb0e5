/*
 * Holds the data for one video entry: title and descriptions, place, date and length, links for
 * English, Hindi, YouTube and audio versions, a thumbnail link and a favourite flag. VideoAdapter
 * reads these fields to fill a row. On click it passes the whole object, serialized with a default
 * Gson, to VideoViewActivity, so the field names here become the JSON keys in that intent extra.
 */
package com.welvobex.satsang.model;

public class Video extends DBFileItem {
    /**
     * id and year are primitives and read as 0 until set, while the String fields without an
     * initializer read as null.
     */
    private int id;
    private int year;
    private String title;
    private String dvd;
    private String location;
    private String date;
    private String duration;
    /**
     * Starts as false rather than null, so getIsFavourite and getFavourite return a non-null value
     * until a setter stores null.
     */
    private Boolean isFavourite = false;
    private String englishUrl;
    private String hindiUrl;
    private String descriptionmore;
    /**
     * youtubeurl and audioUrl start as empty strings rather than null, so their getters return
     * non-null values until a setter passes null.
     */
    private String youtubeurl = "";
    private String description;
    /**
     * Renaming this field, like any other here, changes its key in the Gson output that
     * VideoAdapter sends to the player screen.
     */
    private String thumnbail;
    private String audioUrl = "";

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDvd() {
        return dvd;
    }

    public void setDvd(String dvd) {
        this.dvd = dvd;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getEnglishUrl() {
        return englishUrl;
    }

    public void setEnglishUrl(String url) {
        this.englishUrl = url;
    }

    public String getHindiUrl() {
        return hindiUrl;
    }

    public void setHindiUrl(String url) {
        this.hindiUrl = url;
    }

    public Boolean getIsFavourite() {
        return isFavourite;
    }

    public void setIsFavourite(Boolean isFavourite) {
        this.isFavourite = isFavourite;
    }

    public String getDescriptionmore() {
        return descriptionmore;
    }

    public void setDescriptionmore(String descriptionmore) {
        this.descriptionmore = descriptionmore;
    }

    public String getDescription() {
        return this.description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getThumnbail() {
        return this.thumnbail;
    }

    public void setThumnbail(final String thumnbail) {
        this.thumnbail = thumnbail;
    }

    public String getYoutubeurl() {
        return this.youtubeurl;
    }

    public void setYoutubeurl(final String youtubeurl) {
        this.youtubeurl = youtubeurl;
    }

    public String getAudioUrl() {
        return audioUrl;
    }

    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }

    /**
     * Reads and writes the same isFavourite field as getIsFavourite and setIsFavourite, so a value
     * set through one pair is seen through the other.
     */
    public Boolean getFavourite() {
        return isFavourite;
    }

    public void setFavourite(Boolean favourite) {
        isFavourite = favourite;
    }
}
