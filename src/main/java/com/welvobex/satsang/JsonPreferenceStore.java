/*
 * Keeps one JSON string in private shared preferences behind a single process-wide instance.
 * saveJson and getJson use the same preferences file and key, so getJson returns what saveJson
 * last wrote.
 */
package com.welvobex.satsang;

import android.content.Context;
import android.content.SharedPreferences;

public class JsonPreferenceStore {

    Context context;
    static JsonPreferenceStore instance;

    private JsonPreferenceStore (Context context)
    {
        this.context = context;
    }

    /**
     * Synchronized so that two threads cannot both see null and build separate instances. Only the
     * first call's context is kept, and later calls ignore their argument.
     */
    public synchronized static JsonPreferenceStore getInstance(Context context)
    {
        if (instance == null)
        {
            instance = new JsonPreferenceStore(context);
        }
        return instance;
    }

    public void init(){

    }

    public void saveJson (String json) {
        SharedPreferences settings = context.getSharedPreferences("com_welvobex_satsang_sharedpreference", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("json_key", json);

        // Commit the edits!
        editor.commit();
    }

    public String getJson ()
    {
        SharedPreferences settings = context.getSharedPreferences("com_welvobex_satsang_sharedpreference", Context.MODE_PRIVATE);
        // Returns an empty string when nothing has been saved yet.
        String json = settings.getString("json_key", "");
        return json;
    }

}
