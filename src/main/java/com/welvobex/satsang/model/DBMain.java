/*
 * Root of the loaded data, joining the navigation menu, profile and content files. Each part
 * starts as an empty object, so chained getter calls reach a real object even before anything is
 * set.
 */
package com.welvobex.satsang.model;

public class DBMain {

    private DBMainMenu navigationmenu = new DBMainMenu();
    private DBProfile profile = new DBProfile();
    private DBFile files = new DBFile();

    public DBFile getFiles() {
        return files;
    }

    public DBMainMenu getNavigationmenu() {
        return navigationmenu;
    }

    public DBProfile getProfile() {
        return profile;
    }

    public void setFiles(DBFile files) {
        this.files = files;
    }

    public void setNavigationmenu(DBMainMenu navigationmenu) {
        this.navigationmenu = navigationmenu;
    }

    public void setProfile(DBProfile profile) {
        this.profile = profile;
    }
}
