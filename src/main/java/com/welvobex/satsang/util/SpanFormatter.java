/*
 * Sets styled text on TextViews by wrapping the trimmed string in CustomTypefaceSpan spans. Fonts
 * come from two places: Roboto faces from TypefaceUtil and a Hindi font from FontManager.
 * applyHindi puts one span over the whole string, while apply puts one span on each character.
 * Both catch any exception and fall back to setting the raw text.
 */
package com.welvobex.satsang.util;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.util.TypedValue;
import android.widget.TextView;

import com.welvobex.satsang.CustomTypefaceSpan;
import com.welvobex.satsang.FontManager;

public class SpanFormatter {
    private Context context;
    /**
     * Created by the first getInstance call. The context passed on that call is used for every
     * later call, and later arguments are ignored.
     */
    private static SpanFormatter instance;

    private SpanFormatter(Context context) {
        this.context = context;
    }

    /**
     * synchronized so two threads calling at once cannot each create an instance.
     */
    public static synchronized SpanFormatter getInstance(Context context) {
        if (instance == null) {
            instance = new SpanFormatter(context);
        }
        return instance;
    }

    public void applyHindi(TextView textView, String text) {
        applyHindi(textView, text, false);
    }

    public void applyHindi(TextView textView, String text, boolean grid) {
        try {
            Typeface tf = TypefaceUtil.getTypeface(context);
            Typeface hindiFont = FontManager.getInstance(context).getHindiFont();
            CustomTypefaceSpan span;
            String displayName;
            // The trimmed string is what gets spanned, and end is its length. The fallback in the
            // catch uses the untrimmed text instead.
            displayName = text.trim();
            int end = displayName.length();
            SpannableStringBuilder sb = new SpannableStringBuilder(displayName);
            // In grid mode the text always gets regular Roboto. Otherwise, names containing "Talk"
            // get regular Roboto and all others get the Hindi font.
            if (grid) {
                span = new CustomTypefaceSpan("", tf, 0);
            } else {
                if (text.contains("Talks") || text.contains("Talk")) {
                    span = new CustomTypefaceSpan("", tf, 0);
                } else {
                    span = new CustomTypefaceSpan("", hindiFont, 0);
                }
            }
            sb.setSpan(span, 0, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            textView.setText(sb);
        } catch (Exception e) {
            // If text is null, trim throws and this passes the same null to setText.
            textView.setText(text);
        }

    }

    public void apply(TextView textView, String text, boolean grid,boolean english) {
        try {
            Typeface tfMedium = TypefaceUtil.getTypefaceMedium(context);
            Typeface hindiFont = FontManager.getInstance(context).getHindiFont();


            String displayName;
            displayName = text.trim();
            int end = displayName.length();
            SpannableStringBuilder sb = new SpannableStringBuilder(displayName);
            CustomTypefaceSpan span;
            // Each character gets its own span. Digits always get medium Roboto at 16 sp in grid
            // mode or 14 sp otherwise. Other characters get the same medium Roboto when english is
            // true, and the Hindi font otherwise. For example, "Part 2" with english false puts
            // the Hindi font on "Part " and medium Roboto at 14 sp on "2".
            for (int i = 0; i <= end - 1; i++) {
                if (Character.isDigit(displayName.charAt(i))) {
                    int fontSize = grid ? 16 : 14;
                    span = new CustomTypefaceSpan("", tfMedium, toPixels(fontSize));
                } else {
                    if (english) {
                        int fontSize = grid ? 16 : 14;
                        span = new CustomTypefaceSpan("", tfMedium, toPixels(fontSize));
                    } else {
                        span = new CustomTypefaceSpan("", hindiFont, 0);
                    }

                }
                // The span covers the range [i, i+1), so exactly one character.
                sb.setSpan(span, i, i + 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            }
            textView.setText(sb);
        } catch (Exception e) {
            textView.setText(text);
        }

    }


    /**
     * Scales by screen density and the user's font scale. For example, 14 at density 3.0 and
     * font scale 1.0 gives 42.0 pixels.
     */
    private float toPixels(float sp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, this.context.getResources().getDisplayMetrics());
    }

    /**
     * Returns an empty string for names containing "Talk" or "Scenes", and the section unchanged
     * otherwise. For example, "Scenes" gives "" and "Kirtan" gives "Kirtan".
     */
    public String checkForEnglish(String section) {
        if (section.contains("Talks") || section.contains("Talk") || section.contains("Scenes")) {
            return "";
        } else {
            return section;
        }
    }

}
