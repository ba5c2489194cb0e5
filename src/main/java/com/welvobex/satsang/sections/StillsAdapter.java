/*
 * Grid of video stills that works exactly like PhotosAdapter, only under its own type name.
 */
package com.welvobex.satsang.sections;

import android.content.Context;

import java.util.ArrayList;

/**
 * Grid of video stills, drawn as PhotosAdapter draws photos.
 */
public class StillsAdapter extends PhotosAdapter {
    public StillsAdapter(Context context, ArrayList stills) {
        super(context, stills);
    }
}
