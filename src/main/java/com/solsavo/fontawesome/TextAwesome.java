package com.solsavo.fontawesome;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.LruCache;
import android.widget.TextView;

/**
 * A TextView drawn in the icon font, so a glyph string (from the string resources) shows as an icon.
 */
public class TextAwesome extends TextView {

    /** Asset file of the icon font; shared with SCMButtonAwesome. */
    static final String FONT_FILE = "fontawesome-webfont.ttf";

    private static LruCache<String, Typeface> sTypefaceCache = new LruCache<String, Typeface>(1);

    public TextAwesome(Context context) {
        super(context);
        init();
    }

    public TextAwesome(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TextAwesome(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        setTypeface(getIconTypeface(getContext()));
    }

    /**
     * Reads the font from assets once per process.
     */
    static Typeface getIconTypeface(Context context) {
        Typeface typeface = sTypefaceCache.get(FONT_FILE);
        if (typeface == null) {
            typeface = Typeface.createFromAsset(context.getAssets(), FONT_FILE);
            sTypefaceCache.put(FONT_FILE, typeface);
        }
        return typeface;
    }
}
