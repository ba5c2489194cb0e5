/*
 * TextView that switches to FontManager's Hindi font as soon as it is built, whether created in
 * code or inflated from XML. It first remembers the typeface it had, so resetLanguage can switch
 * back.
 */
package com.welvobex.satsang;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class LanguageTextView extends TextView {
    /**
     * Typeface left by the base constructor, including any XML style, captured before the Hindi
     * font replaces it.
     */
    private Typeface defaultTypeface;

    public LanguageTextView(Context context) {
        super(context);
        defaultTypeface = getTypeface();
        setTypeface(FontManager.getInstance(context).getHindiFont());
    }

    public LanguageTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        defaultTypeface = getTypeface();
        setTypeface(FontManager.getInstance(context).getHindiFont());
    }

    public LanguageTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        defaultTypeface = getTypeface();
        setTypeface(FontManager.getInstance(context).getHindiFont());
    }

    /**
     * Restores the typeface that was captured before the Hindi font was applied. Every
     * constructor captures it.
     */
    public void resetLanguage() {
        setTypeface(defaultTypeface);
    }
}
