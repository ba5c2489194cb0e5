/*
 * Loads Roboto faces from the app's assets folder. Each getter calls Typeface.createFromAsset
 * again every time it is called. When a getter receives a null context it falls back to the static
 * appContext, so setContext must have run first or getAssets fails on null. A missing font file
 * makes createFromAsset throw a RuntimeException.
 */
package com.welvobex.satsang.util;

import android.content.Context;
import android.graphics.Typeface;

public class TypefaceUtil {
    /**
     * Assigned only by setContext and read only when a getter receives a null context.
     */
    static Context appContext;

    public static Typeface getTypeface(Context context){
        // A non-null argument always takes precedence over the stored context.
        Context tmpAppContext = (context==null)?appContext:context;
        Typeface typeface = Typeface.createFromAsset(tmpAppContext.getAssets(),"fonts/Roboto-Regular.ttf");
        return typeface;
    }
    public static Typeface getTypefaceLight(Context context){
        Context tmpAppContext = (context==null)?appContext:context;
        Typeface typeface = Typeface.createFromAsset(tmpAppContext.getAssets(),"fonts/Roboto-Light.ttf");
        return typeface;
    }
    public static Typeface getTypefaceBoldThin(Context context){
        Context tmpAppContext = (context==null)?appContext:context;
        Typeface typeface = Typeface.createFromAsset(tmpAppContext.getAssets(),"fonts/RobotoCondensed-Bold.ttf");
        return typeface;
    }
    public static Typeface getTypefaceBold(Context context){
        Context tmpAppContext = (context==null)?appContext:context;
        Typeface typeface = Typeface.createFromAsset(tmpAppContext.getAssets(),"fonts/Roboto-Bold.ttf");
        return typeface;
    }
    public static Typeface getTypefaceMedium(Context context){
        Context tmpAppContext = (context==null)?appContext:context;
        Typeface typeface = Typeface.createFromAsset(tmpAppContext.getAssets(),"fonts/Roboto-Medium.ttf");
        return typeface;
    }
    public static Typeface getTypefaceThin(Context context){
        Context tmpAppContext = (context==null)?appContext:context;
        Typeface typeface = Typeface.createFromAsset(tmpAppContext.getAssets(),"fonts/Roboto-Thin.ttf");
        return typeface;
    }
    public static Typeface getTypefaceThinItalic(Context context){
        Context tmpAppContext = (context==null)?appContext:context;
        Typeface typeface = Typeface.createFromAsset(tmpAppContext.getAssets(),"fonts/Roboto-ThinItalic.ttf");
        return typeface;
    }

    /**
     * Each call replaces the stored context, so the last call wins.
     */
    public static void setContext(Context context) {
        appContext = context;
    }

}
