/*
 * Reads bundled assets through the context's AssetManager, either decoding one into a Bitmap or
 * reading one whole into a String. Neither method throws: failures are logged or swallowed, and a
 * null Bitmap or an empty String comes back instead.
 */
package com.welvobex.satsang;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

public class AssetReader {

    /**
     * If the asset cannot be opened, the stream stays null and decodeStream returns null. An
     * opened stream is closed after decoding.
     */
    public static Bitmap readBitmap(Context context, String assetName){
        AssetManager assets = context.getAssets();
        InputStream buf = null;
        try {
            buf = assets.open(assetName);
        } catch (IOException e) {
            e.printStackTrace();
        }
        Bitmap bitmap = BitmapFactory.decodeStream(buf);
        if (buf != null) {
            try {
                buf.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return bitmap;


    }

    public static String readFile(Context context, String fileName) {
        AssetManager assets = context.getAssets();
        InputStream buf = null;
        try {
            // Any exception, including a missing asset, makes the method return an empty string.
            buf = assets.open(fileName);
            // The buffer is sized from available() and then filled by a single read call.
            int size = buf.available();
            byte[] buffer = new byte[size];
            buf.read(buffer);
            buf.close();
            // The bytes are decoded with the platform default charset.
            String text = new String(buffer);
            return text;
        }
        catch (Exception ed) {return  "";}

    }
}
