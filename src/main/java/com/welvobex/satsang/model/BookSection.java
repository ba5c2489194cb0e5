/*
 * Pairs a book language with a list of book items. Both stay null until set, because neither field
 * is initialised.
 */
package com.welvobex.satsang.model;

import java.util.ArrayList;

public class BookSection {
    private String bookLanguage;
    private ArrayList<BooksItem> booksItems;



    public String getBookLanguage() {
        return bookLanguage;
    }

    public ArrayList<BooksItem> getBooksItems() {
        return booksItems;
    }

    public void setBookLanguage(String bookLanguage) {
        this.bookLanguage = bookLanguage;
    }

    public void setBooksItems(ArrayList<BooksItem> booksItems) {
        this.booksItems = booksItems;
    }



}
