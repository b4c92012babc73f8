// Plain stand-in for the chart library (no registry serves it): a marker inflates its layout into itself; the chart refreshes it for the selected entry and draws it at getOffset() from the entry.
package com.github.mikephil.latest.components;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.github.mikephil.latest.data.Entry;
import com.github.mikephil.latest.highlight.Highlight;
import com.github.mikephil.latest.utils.MPPointF;

public class MarkerView extends RelativeLayout {

    public MarkerView(Context context, int layoutResource) {
        super(context);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        LayoutInflater.from(context).inflate(layoutResource, this);
        sizeToContent();
    }

    /** Subclasses fill their views for the entry first; this then sizes the marker to them. */
    public void refreshContent(Entry e, Highlight highlight) {
        sizeToContent();
    }

    /** Where the marker's top left corner goes, relative to the entry's point. */
    public MPPointF getOffset() {
        return new MPPointF(0f, 0f);
    }

    private void sizeToContent() {
        int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        measure(unspecified, unspecified);
        layout(0, 0, getMeasuredWidth(), getMeasuredHeight());
    }
}
