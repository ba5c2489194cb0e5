/*
 * Holds every content list of the loaded data: videos, audio, books, magazines, photos, galleries
 * and video stills. Each list starts empty, so a getter returns null only after a setter was given
 * null. Getters return the stored list itself, so a caller that changes it changes this object.
 * Books and magazines share one item type, and photos and galleries share another.
 */
package com.welvobex.satsang.model;

import java.util.ArrayList;

public class DBFile {
    private ArrayList<Video> videos = new ArrayList<>();

    private ArrayList<AudioItems> audios = new ArrayList<>();

    private ArrayList<BooksItem> books = new ArrayList<>();

    private ArrayList<DBPhotoItem> photos = new ArrayList<>();

    /**
     * Unlike the other lists, this one holds plain strings. VideoStillsFragment copies them into
     * its grid and hands them to the full-screen activity as a string list.
     */
    private ArrayList<String> videostills = new ArrayList<>();

    private ArrayList<BooksItem> magazines = new ArrayList<>();

    private ArrayList<DBPhotoItem> galleries = new ArrayList<>();

    public ArrayList<AudioItems> getAudios() {
        return audios;
    }

    public ArrayList<BooksItem> getBooks() {
        return books;
    }

    public ArrayList<DBPhotoItem> getGalleries() {
        return galleries;
    }

    public ArrayList<BooksItem> getMagazines() {
        return magazines;
    }

    public ArrayList<DBPhotoItem> getPhotos() {
        return photos;
    }

    public ArrayList<Video> getVideos() {
        return videos;
    }

    public ArrayList<String> getVideostills() {
        return videostills;
    }

    public void setAudios(ArrayList<AudioItems> audios) {
        this.audios = audios;
    }

    public void setBooks(ArrayList<BooksItem> books) {
        this.books = books;
    }

    public void setGalleries(ArrayList<DBPhotoItem> galleries) {
        this.galleries = galleries;
    }

    public void setMagazines(ArrayList<BooksItem> magazines) {
        this.magazines = magazines;
    }

    public void setPhotos(ArrayList<DBPhotoItem> photos) {
        this.photos = photos;
    }

    public void setVideos(ArrayList<Video> videos) {
        this.videos = videos;
    }

    public void setVideostills(ArrayList<String> videostills) {
        this.videostills = videostills;
    }
}
