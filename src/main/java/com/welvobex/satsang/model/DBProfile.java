/*
 * Holds profile text: a name, a website and two URL strings. All are null until set and are
 * returned as stored, without validation.
 */
package com.welvobex.satsang.model;

public class DBProfile {
    private String name;
    private String website;
    private String abouturl;
    private String avaatarurl;

    public String getAbouturl() {
        return abouturl;
    }

    public String getAvaatarurl() {
        return avaatarurl;
    }

    public String getName() {
        return name;
    }

    public String getWebsite() {
        return website;
    }

    public void setAbouturl(String abouturl) {
        this.abouturl = abouturl;
    }

    public void setAvaatarurl(String avaatarurl) {
        this.avaatarurl = avaatarurl;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setWebsite(String website) {
        this.website = website;
    }
}
