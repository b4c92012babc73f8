package com.solsavo.scm_mobile.HtmlTextViewHelper;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView that shows an HTML string: markup is rendered and links can be tapped.
 */
public class HtmlTextView extends TextView {

    public HtmlTextView(Context context) {
        super(context);
    }

    public HtmlTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HtmlTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Renders html into this view. &lt;img&gt; tags are resolved through imageGetter; a
     * LocalImageGetter looks them up among the app's drawables.
     */
    public void setHtmlFromString(String html, Html.ImageGetter imageGetter) {
        if (imageGetter instanceof LocalImageGetter) {
            ((LocalImageGetter) imageGetter).context = getContext();
        }
        setText(Html.fromHtml(html, imageGetter, null));
        setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Resolves an image source such as "ic_logo", "ic_logo.png" or "drawable/ic_logo" to the app's
     * drawable of that name. A source with no such drawable gives null.
     */
    public static class LocalImageGetter implements Html.ImageGetter {

        Context context;

        public LocalImageGetter() {
        }

        @Override
        public Drawable getDrawable(String source) {
            if (context == null || source == null) {
                return null;
            }
            String name = source.substring(source.lastIndexOf('/') + 1);
            int dot = name.indexOf('.');
            if (dot >= 0) {
                name = name.substring(0, dot);
            }
            int id = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
            if (id == 0) {
                return null;
            }
            Drawable drawable = ContextCompat.getDrawable(context, id);
            if (drawable != null) {
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            }
            return drawable;
        }
    }
}
