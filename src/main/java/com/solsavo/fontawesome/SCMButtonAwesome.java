package com.solsavo.fontawesome;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * A Button drawn in the icon font, so a glyph string shows as an icon on the button.
 */
public class SCMButtonAwesome extends Button {

    public SCMButtonAwesome(Context context) {
        super(context);
        init();
    }

    public SCMButtonAwesome(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SCMButtonAwesome(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        setTypeface(TextAwesome.getIconTypeface(getContext()));
    }
}
