/*
 * Keeps favourite videos in a single SQLite table, "videos", inside FavoriteVideos.db. Rows are
 * found by the video's own id, stored in the videoId column. ifExist counts matches, addVideo
 * inserts a new row, updateForFavorite rewrites the matching one, and getVideo reads it back into
 * a Video. The constants name the columns, and getVideo depends on their order in the CREATE
 * statement.
 */
package com.welvobex.satsang;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.welvobex.satsang.model.Video;

public class FavoriteVideosDbHelper extends SQLiteOpenHelper {
    //region Declarations

    public static final String tableVideos = "videos";
    /**
     * Row key; addVideo never sets it, so SQLite fills it in as the INTEGER PRIMARY KEY.
     */
    public static final String id = "id";
    public static final String isFavourite = "isFavourite";
    public static final String videoId = "videoId";
    public static final String englishUrl = "englishUrl";
    public static final String hindiUrl = "hindiUrl";
    public static final String title = "title";
    public static final String description = "Description";
    public static final String location = "Location";
    public static final String thumnbail = "Thumnbail";
    public static final String date = "Date";
    public static final String duration = "Duration";

    public static final String audioUrl = "audio_url";
    /**
     * Raising this value makes onUpgrade drop and recreate the table, so every stored favourite is
     * lost.
     */
    private static final int databaseVersion = 1;
    public static final String databaseName = "FavoriteVideos.db";
    //endregion

    public FavoriteVideosDbHelper(Context context) {
        super(context, databaseName, null, databaseVersion);
    }

    //region Override Methods

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Column positions follow this order, from id at 0 to duration at 11, and getVideo reads
        // by those numbers, so adding or moving a column here means changing its indexes too.
        String createTable = "CREATE TABLE " + tableVideos + "(" + id
                + " INTEGER PRIMARY KEY ," + isFavourite + " TEXT," + videoId + " INTEGER,"
                + englishUrl + " TEXT," + hindiUrl + " TEXT," + title + " TEXT,"
                + description + " TEXT," + location + " TEXT," + thumnbail + " TEXT,"
                + date + " TEXT," + audioUrl + " TEXT,"
                + duration +" TEXT)";

        db.execSQL(createTable);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drop older table if existed
        db.execSQL("DROP TABLE IF EXISTS " + tableVideos);

        // Create tables again
        onCreate(db);
    }

    //endregion

    //region Other Methods

    // Adding new video
    public void addVideo(Video v) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(videoId, v.getId());
        values.put(englishUrl, v.getEnglishUrl());
        values.put(hindiUrl, v.getHindiUrl());
        values.put(title, v.getTitle());
        values.put(description, v.getDescription());
        values.put(location, v.getLocation());
        values.put(thumnbail, v.getThumnbail());
        // The date is stored as its toString text, and getVideo does not read it back.
        values.put(date, v.getDate().toString());
        values.put(duration, v.getDuration());
        // Stored as text so that getVideo can parse it back with Boolean.valueOf
        values.put(isFavourite, String.valueOf(v.getIsFavourite()));
        values.put(audioUrl, v.getAudioUrl());

        // Inserting Row
        db.insert(tableVideos, null, values);
        // SQLiteOpenHelper opens the database again on the next get call.
        db.close(); // Closing database connection
    }

    // Getting video
    public Video getVideo(int id) {
        // The id is an int, so concatenating it puts only a number into the SQL text.
        String selectQuery = "SELECT  * FROM " + tableVideos + " where " + videoId + " = " + id;

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        Video v = null;
        // Each matching row overwrites v, so with duplicate videoId rows the last one wins; with
        // no match, null is returned.
        if (cursor.moveToFirst()) {
            do {
                v = new Video();

                // Boolean.valueOf gives true only for "true" in any letter case; null or any other
                // text gives false.
                v.setIsFavourite(Boolean.valueOf(cursor.getString(1)));
                v.setId(Integer.parseInt(cursor.getString(2)));
                v.setEnglishUrl(cursor.getString(3));
                v.setHindiUrl(cursor.getString(4));
                v.setTitle(cursor.getString(5));
                v.setDescription(cursor.getString(6));
                v.setLocation(cursor.getString(7));
                v.setThumnbail(cursor.getString(8));
                v.setDuration(cursor.getString(11));

                v.setAudioUrl(cursor.getString(10));

            } while (cursor.moveToNext());
        }
        cursor.close();

        return v;
    }

    /**
     * Check If The Video Is Exist Or Not
     */

    public boolean ifExist(int vId) {
        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = db.rawQuery("select * from " + tableVideos + " where " + videoId + " = " + vId, null);
        int count = cursor.getCount();
        cursor.close();
        // Any number of matching rows above zero counts as existing.
        if (count == 0)
            return false;
        else
            return true;
    }

    // Updating single video
    public void updateForFavorite(Video v) {
        SQLiteDatabase db = this.getWritableDatabase();

        // audio_url and Date are not put here, so an update keeps their stored values; rows are
        // matched by videoId, not by the id key.
        ContentValues values = new ContentValues();
        values.put(videoId, v.getId());
        values.put(englishUrl, v.getEnglishUrl());
        values.put(hindiUrl, v.getHindiUrl());
        values.put(title, v.getTitle());
        values.put(description, v.getDescription());
        values.put(location, v.getLocation());
        values.put(thumnbail, v.getThumnbail());
        values.put(duration, v.getDuration());

        values.put(isFavourite, v.getIsFavourite().toString());

        // Updating Row
        db.update(tableVideos, values, videoId + " =?", new String[]{v.getId() + ""});

    }

    //endregion
}
