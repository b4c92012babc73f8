/*
 * A TextView that draws its text in the "smarthome.ttf" asset font. Every constructor calls init,
 * which takes the typeface from a static cache shared by all instances. The font is loaded from
 * assets only when it is not already cached.
 */
package com.solsavo.scm_mobile.utilities;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.LruCache;
import android.widget.TextView;

public class SmartHomeFont extends TextView{

    private static final String NAME = "smarthome";
    /**
     * Shared across all instances so the asset is decoded once and not once per view. Only the one
     * key is ever stored, so the capacity of 18 is never reached.
     */
    private static LruCache<String, Typeface> sTypefaceCache =
            new LruCache<String, Typeface>(18);

    public SmartHomeFont(Context context) {

        super(context);
        init();
    }

    public SmartHomeFont(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SmartHomeFont(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public void init() {
        Typeface typeface =  sTypefaceCache.get(NAME);

        if(typeface == null) {

            typeface = Typeface.createFromAsset(getContext().getAssets(),
                    NAME + ".ttf");
            sTypefaceCache.put(NAME, typeface);

        }

        setTypeface(typeface);
    }

}
