/*
 * A singleton that hands out the Hindi typeface from the app's font asset. The first caller's
 * Context is kept for all later calls, and getHindiFont loads a new Typeface from the asset each
 * time it is called.
 */
package com.welvobex.satsang;

import android.content.Context;
import android.graphics.Typeface;

/**
 * Font Manager Singleton class for Hindi Font
 */
public class FontManager{
    private static FontManager instance;

    private Context context;

    private FontManager(Context ctx){
        this.context = ctx;
    }

    public static synchronized FontManager getInstance(Context context){
        if(instance==null){
            instance = new FontManager(context);
        }

        return instance;
    }

    //region Getter Properties
    public  Typeface getHindiFont(){
        return Typeface.createFromAsset(context.getAssets(), "fonts/S0714892.TTF");
    }
    //endregion
}
