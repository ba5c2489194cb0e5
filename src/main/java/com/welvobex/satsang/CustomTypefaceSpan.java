/*
 * A span that swaps the paint's typeface for a fixed one and can also set a text size. It applies
 * the same change for both measuring and drawing, so line layout matches what is painted.
 */
package com.welvobex.satsang;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.TypefaceSpan;

/**
 * Class representing Custom Typeface Support for
 * fonts not allowed by Android default fonts
 */
public class CustomTypefaceSpan extends TypefaceSpan {
    private final Typeface typeface;
    private final float textSize;

    public CustomTypefaceSpan(String family, Typeface type, float textSize) {
        super(family);
        typeface = type;

        this.textSize = textSize;
    }

    //region Overriden methods

    @Override
    public void updateDrawState(TextPaint ds) {
        applyStyle(ds, typeface, textSize);
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        applyStyle(paint, typeface, textSize);
    }

    //endregion

    //region Helper Methods

    private static void applyStyle(Paint paint, Typeface tf, float textSize) {
        int oldStyle;

        Typeface old = paint.getTypeface();
        if (old == null) {
            oldStyle = 0;
        } else {
            oldStyle = old.getStyle();
        }

        // Styles the old paint had but the new typeface lacks are simulated: old BOLD_ITALIC (3)
        // with a BOLD face (1) gives 3 & ~1 = 2, so only the -0.25 skew is added.
        int fakeStyle = oldStyle & ~tf.getStyle();
        if ((fakeStyle & Typeface.BOLD) != 0) {
            paint.setFakeBoldText(true);
        }

        if ((fakeStyle & Typeface.ITALIC) != 0) {
            paint.setTextSkewX(-0.25f);
        }

        // A size of zero or less leaves the paint's current size unchanged.
        if (textSize > 0) {
            paint.setTextSize(textSize);
        }

        paint.setTypeface(tf);
    }

    //endregion
}
