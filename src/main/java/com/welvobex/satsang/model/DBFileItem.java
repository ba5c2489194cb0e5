/*
 * Base for content items, holding their category and subcategory text.
 */
package com.welvobex.satsang.model;

public class DBFileItem  {
    private String category;
    private String subcategory;

    public String getCategory() {
        return category;
    }

    public String getSubcategory() {
        return subcategory;
    }

    /**
     * Case-insensitive substring test. A category of "Video Translation" gives true, and a null
     * category gives false instead of throwing.
     */
    public boolean isTranslate () {
        return (category != null ? category.toLowerCase().contains("translation") : false) ;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setSubcategory(String subcategory) {
        this.subcategory = subcategory;
    }
}
