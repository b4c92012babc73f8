// Plain stand-in for the chart library (no registry serves it): a chart View keeps its data, axes, legend, description, marker, listener and settings so tests can read them back, and draws bars, lines and candles plainly.
package com.github.mikephil.latest.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.github.mikephil.latest.animation.Easing;
import com.github.mikephil.latest.components.AxisBase;
import com.github.mikephil.latest.components.Description;
import com.github.mikephil.latest.components.Legend;
import com.github.mikephil.latest.components.MarkerView;
import com.github.mikephil.latest.components.XAxis;
import com.github.mikephil.latest.components.YAxis;
import com.github.mikephil.latest.data.BarData;
import com.github.mikephil.latest.data.BarEntry;
import com.github.mikephil.latest.data.CandleDataSet;
import com.github.mikephil.latest.data.CandleEntry;
import com.github.mikephil.latest.data.ChartData;
import com.github.mikephil.latest.data.CombinedData;
import com.github.mikephil.latest.data.Entry;
import com.github.mikephil.latest.data.LineDataSet;
import com.github.mikephil.latest.formatter.IValueFormatter;
import com.github.mikephil.latest.highlight.Highlight;
import com.github.mikephil.latest.interfaces.datasets.IBarDataSet;
import com.github.mikephil.latest.interfaces.datasets.IDataSet;
import com.github.mikephil.latest.listener.OnChartValueSelectedListener;
import com.github.mikephil.latest.utils.MPPointF;
import com.github.mikephil.latest.utils.ViewPortHandler;

import java.text.DecimalFormat;

public abstract class Chart<T extends ChartData<?>> extends ViewGroup {
    /** getPaint(PAINT_INFO) gives the paint of the no-data text. */
    public static final int PAINT_INFO = 7;

    private T data;
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    private final YAxis axisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    private final Legend legend = new Legend();
    private final Description description = new Description();
    private final ViewPortHandler viewPortHandler = new ViewPortHandler();
    private final Paint infoPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final DecimalFormat plainFormat = new DecimalFormat("#0.##");
    private String noDataText = "No chart data available.";
    private MarkerView marker;
    private OnChartValueSelectedListener selectionListener;
    private Highlight[] highlighted;

    private boolean drawBarShadow;
    private boolean drawValueAboveBar = true;
    private boolean highlightFullBarEnabled;
    private boolean drawGridBackground;
    private int gridBackgroundColor = Color.rgb(240, 240, 240);
    private boolean drawBorders;
    private int borderColor = Color.BLACK;
    private boolean pinchZoom;
    private boolean doubleTapToZoomEnabled = true;
    private boolean dragEnabled = true;
    private boolean scrollEnabled = true;
    private int maxVisibleValueCount = 100;
    private float visibleXRangeMinimum;
    private float visibleXRangeMaximum;
    private float viewLeftX = Float.NaN;

    // the x window and content area of the current onDraw
    private float[] drawWindow;
    private RectF drawContent;

    private float touchDownX;
    private float lastTouchX;
    private boolean dragging;

    public Chart(Context context) {
        super(context);
        init();
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setWillNotDraw(false);
        infoPaint.setColor(Color.rgb(247, 189, 51));
        infoPaint.setTextAlign(Paint.Align.CENTER);
        infoPaint.setTextSize(dp(12f));
    }

    public void setData(T data) {
        this.data = data;
        highlighted = null;
        invalidate();
    }

    public T getData() {
        return data;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public Legend getLegend() {
        return legend;
    }

    public Description getDescription() {
        return description;
    }

    /** Shown instead of the chart while it has no entries. */
    public void setNoDataText(String text) {
        noDataText = text;
        invalidate();
    }

    public String getNoDataText() {
        return noDataText;
    }

    public void setNoDataTextColor(int color) {
        infoPaint.setColor(color);
        invalidate();
    }

    public Paint getPaint(int which) {
        // Any other constant gives null here, including the description paint constant, whereas
        // the library's Chart also returns its description paint.
        return which == PAINT_INFO ? infoPaint : null;
    }

    public void setMarker(MarkerView marker) {
        this.marker = marker;
    }

    public MarkerView getMarker() {
        return marker;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        selectionListener = listener;
    }

    /** Selects the entry of the highlight's data set nearest its x and tells the listener; null clears the selection. */
    public void highlightValue(Highlight highlight) {
        // The listener is told on every call here, whereas the library's one-argument
        // highlightValue does not call the listener.
        Entry entry = entryFor(highlight);
        if (entry == null) {
            highlighted = null;
            if (selectionListener != null) {
                selectionListener.onNothingSelected();
            }
        } else {
            highlighted = new Highlight[]{highlight};
            if (selectionListener != null) {
                selectionListener.onValueSelected(entry, highlight);
            }
        }
        invalidate();
    }

    /** Marks these values without telling the listener; null clears the marks. */
    public void highlightValues(Highlight[] highlights) {
        highlighted = highlights;
        invalidate();
    }

    public Highlight[] getHighlighted() {
        return highlighted;
    }

    public void setDrawBarShadow(boolean enabled) {
        drawBarShadow = enabled;
        invalidate();
    }

    /** Value texts above the bar end (true) or inside it (false). */
    public void setDrawValueAboveBar(boolean enabled) {
        drawValueAboveBar = enabled;
        invalidate();
    }

    public void setHighlightFullBarEnabled(boolean enabled) {
        // This flag is only stored, and a highlighted bar here is always shaded over its whole
        // stack, whereas in the library the flag chooses between the whole stack and one part of
        // it.
        highlightFullBarEnabled = enabled;
    }

    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
        invalidate();
    }

    public void setGridBackgroundColor(int color) {
        gridBackgroundColor = color;
        invalidate();
    }

    public void setDrawBorders(boolean enabled) {
        drawBorders = enabled;
        invalidate();
    }

    public void setBorderColor(int color) {
        borderColor = color;
        invalidate();
    }

    /** Kept only: the stand-in does not zoom. */
    public void setPinchZoom(boolean enabled) {
        pinchZoom = enabled;
    }

    /** Kept only: the stand-in does not zoom. */
    public void setDoubleTapToZoomEnabled(boolean enabled) {
        doubleTapToZoomEnabled = enabled;
    }

    /** Whether a sideways drag scrolls the visible x range. */
    public void setDragEnabled(boolean enabled) {
        dragEnabled = enabled;
    }

    /** While dragging, the parent may not take over the touch. */
    public void enableScroll() {
        // In the library this call at once lets the parent intercept touches again, but here it
        // only sets a flag that already starts true.
        scrollEnabled = true;
    }

    /** Value texts are drawn only while fewer entries than this are visible. */
    public void setMaxVisibleValueCount(int count) {
        maxVisibleValueCount = count;
        invalidate();
    }

    /** At most maxXRange x units are shown at once (0: all); the rest is reached by dragging. */
    public void setVisibleXRange(float minXRange, float maxXRange) {
        // The minimum is stored but never read, so it does not limit zooming in as it does in the
        // library, and only the maximum narrows the window in xWindow.
        visibleXRangeMinimum = minXRange;
        visibleXRangeMaximum = maxXRange;
        invalidate();
    }

    /** Scrolls so that the visible range starts at this x, as far as the data allows. */
    public void moveViewToX(float xValue) {
        viewLeftX = xValue;
        invalidate();
    }

    public float getLowestVisibleX() {
        return data == null ? 0f : xWindow()[0];
    }

    public float getHighestVisibleX() {
        return data == null ? 0f : xWindow()[1];
    }

    /** The stand-in does not animate: the chart is redrawn at once. */
    public void animateX(int durationMillis) {
        invalidate();
    }

    /** The stand-in does not animate: the chart is redrawn at once. */
    public void animateX(int durationMillis, Easing.EasingOption easing) {
        invalidate();
    }

    /** The stand-in does not animate: the chart is redrawn at once. */
    public void animateY(int durationMillis) {
        invalidate();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // a chart holds no child views
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (data == null || data.getEntryCount() == 0) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touchDownX = event.getX();
                lastTouchX = touchDownX;
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragEnabled && !dragging && Math.abs(event.getX() - touchDownX)
                        > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    dragging = true;
                    if (scrollEnabled && getParent() != null) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                }
                if (dragging) {
                    RectF content = viewPortHandler.getContentRect();
                    if (content.width() > 0) {
                        float[] window = xWindow();
                        viewLeftX = window[0] - (event.getX() - lastTouchX) / content.width() * (window[1] - window[0]);
                        invalidate();
                    }
                    lastTouchX = event.getX();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (!dragging) {
                    selectAt(event.getX());
                    performClick();
                }
                dragging = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /** A tap selects the entry whose x is nearest the tapped x. */
    private void selectAt(float touchX) {
        RectF content = viewPortHandler.getContentRect();
        if (!data.isHighlightEnabled() || content.width() <= 0) {
            return;
        }
        float[] window = xWindow();
        float x = window[0] + (touchX - content.left) / content.width() * (window[1] - window[0]);
        int bestSet = -1;
        Entry best = null;
        for (int s = 0; s < data.getDataSetCount(); s++) {
            IDataSet<? extends Entry> set = data.getDataSetByIndex(s);
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                if (best == null || Math.abs(e.getX() - x) < Math.abs(best.getX() - x)) {
                    best = e;
                    bestSet = s;
                }
            }
        }
        highlightValue(best == null ? null : new Highlight(best.getX(), best.getY(), bestSet));
    }

    private Entry entryFor(Highlight h) {
        if (data == null || h == null || h.getDataSetIndex() < 0 || h.getDataSetIndex() >= data.getDataSetCount()) {
            return null;
        }
        IDataSet<? extends Entry> set = data.getDataSetByIndex(h.getDataSetIndex());
        Entry best = null;
        for (int i = 0; i < set.getEntryCount(); i++) {
            Entry e = set.getEntryForIndex(i);
            if (best == null || Math.abs(e.getX() - h.getX()) < Math.abs(best.getX() - h.getX())) {
                best = e;
            }
        }
        return best;
    }

    private boolean isHighlighted(int setIndex, Entry e) {
        if (highlighted == null) {
            return false;
        }
        for (Highlight h : highlighted) {
            if (h != null && h.getDataSetIndex() == setIndex && entryFor(h) == e) {
                return true;
            }
        }
        return false;
    }

    private BarData barData() {
        if (data instanceof BarData) {
            return (BarData) data;
        }
        if (data instanceof CombinedData) {
            return ((CombinedData) data).getBarData();
        }
        return null;
    }

    /** The visible x range: the axis range (data range plus half a bar, or the axis' own bounds), cut to the visible maximum. */
    private float[] xWindow() {
        BarData bars = barData();
        // Bars always get half a bar width of room at each end here, so width 0.85 over x 0..5
        // gives -0.425..5.425, whereas the library's BarChart adds this only when it fits bars.
        float pad = bars != null && bars.getDataSetCount() > 0 ? bars.getBarWidth() / 2f : 0.5f;
        float min = xAxis.isAxisMinCustom() ? xAxis.getAxisMinimum() : data.getXMin() - pad;
        float max = xAxis.isAxisMaxCustom() ? xAxis.getAxisMaximum() : data.getXMax() + pad;
        if (max <= min) {
            max = min + 1f;
        }
        float visible = max - min;
        if (visibleXRangeMaximum > 0f && visibleXRangeMaximum < visible) {
            visible = visibleXRangeMaximum;
        }
        float start = Float.isNaN(viewLeftX) ? min : Math.max(min, Math.min(viewLeftX, max - visible));
        return new float[]{start, start + visible};
    }

    /** The axis' own bounds, or 0 (or the lowest value) up to the highest value plus the top space. */
    private float[] yRange(YAxis axis) {
        float dataMin = data.getYMin(axis.getAxisDependency());
        float dataMax = data.getYMax(axis.getAxisDependency());
        // The library pads below the data by the bottom space and does not force zero, but here
        // the bottom is 0 unless the data goes lower, and the top space is a percentage of max
        // minus min, so data 0..16 with 10% gives 0..17.6.
        float min = axis.isAxisMinCustom() ? axis.getAxisMinimum() : Math.min(0f, dataMin);
        float max = axis.isAxisMaxCustom() ? axis.getAxisMaximum()
                : dataMax + (dataMax - min) * axis.getSpaceTop() / 100f;
        if (max <= min) {
            // An empty range is widened upward by 1 here, whereas the library widens it by 1 on
            // both sides.
            max = min + 1f;
        }
        return new float[]{min, max};
    }

    private float px(float x) {
        return drawContent.left + (x - drawWindow[0]) / (drawWindow[1] - drawWindow[0]) * drawContent.width();
    }

    private float py(float y, float[] range) {
        return drawContent.bottom - (y - range[0]) / (range[1] - range[0]) * drawContent.height();
    }

    private float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    private boolean showsLabels(AxisBase axis) {
        return axis.isEnabled() && axis.isDrawLabelsEnabled();
    }

    private void useTextPaint(AxisBase axis) {
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(axis.getTextColor());
        paint.setTextSize(dp(axis.getTextSize()));
    }

    private void useLinePaint(int color) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(color);
        paint.setStrokeWidth(dp(1f));
    }

    private String axisLabel(AxisBase axis, float value) {
        String text = axis.getValueFormatter() != null
                ? axis.getValueFormatter().getFormattedValue(value, axis) : plainFormat.format(value);
        return text == null ? "" : text;
    }

    private String valueText(IDataSet<? extends Entry> set, float value, Entry e, int setIndex) {
        IValueFormatter formatter = set.getValueFormatter();
        String text = formatter != null
                ? formatter.getFormattedValue(value, e, setIndex, viewPortHandler) : plainFormat.format(value);
        return text == null ? "" : text;
    }

    private float[] yLabelValues(YAxis axis, float[] range) {
        // Labels are spaced exactly evenly from min to max, with the count raised to at least 2,
        // so 0..10 with 6 labels gives 0, 2, 4, 6, 8, 10, whereas the library rounds the step to a
        // tidy interval.
        int count = Math.max(2, axis.getLabelCount());
        float[] values = new float[count];
        for (int k = 0; k < count; k++) {
            values[k] = range[0] + k * (range[1] - range[0]) / (count - 1);
        }
        return values;
    }

    private float widestLabel(YAxis axis, float[] range) {
        useTextPaint(axis);
        float widest = 0f;
        for (float v : yLabelValues(axis, range)) {
            widest = Math.max(widest, paint.measureText(axisLabel(axis, v)));
        }
        return widest;
    }

    /** One step per granularity (or per range / label count), doubled while more than 12 labels would show. */
    private float xStep() {
        float range = drawWindow[1] - drawWindow[0];
        float step = xAxis.isGranularityEnabled() && xAxis.getGranularity() > 0f
                ? xAxis.getGranularity() : range / Math.max(1, xAxis.getLabelCount());
        while (range / step > 12f) {
            step *= 2f;
        }
        return step;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null || data.getEntryCount() == 0) {
            if (!TextUtils.isEmpty(noDataText)) {
                canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, infoPaint);
            }
            return;
        }
        drawWindow = xWindow();
        float[] leftRange = yRange(axisLeft);
        float[] rightRange = yRange(axisRight);

        float left = dp(8f);
        float right = dp(8f);
        float bottom = dp(8f);
        if (showsLabels(axisLeft)) {
            left += widestLabel(axisLeft, leftRange) + dp(4f);
        }
        if (showsLabels(axisRight)) {
            right += widestLabel(axisRight, rightRange) + dp(4f);
        }
        if (showsLabels(xAxis)) {
            bottom += dp(xAxis.getTextSize()) + dp(4f);
        }
        drawContent = new RectF(left, dp(16f), getWidth() - right, getHeight() - bottom);
        viewPortHandler.setContentRect(drawContent);
        if (drawContent.width() <= 0 || drawContent.height() <= 0) {
            return;
        }

        if (drawGridBackground) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(gridBackgroundColor);
            canvas.drawRect(drawContent, paint);
        }
        drawGridLines(canvas, leftRange, rightRange);

        // This counts only the entries inside the window, whereas the library compares the data's
        // total entry count with the maximum times the zoom scale.
        boolean showValues = visibleEntryCount() < maxVisibleValueCount;
        BarData bars = barData();
        float barWidth = bars != null ? bars.getBarWidth() : 0.85f;
        canvas.save();
        canvas.clipRect(drawContent.left, 0f, drawContent.right, drawContent.bottom);
        for (int s = 0; s < data.getDataSetCount(); s++) {
            IDataSet<? extends Entry> set = data.getDataSetByIndex(s);
            float[] range = set.getAxisDependency() == YAxis.AxisDependency.RIGHT ? rightRange : leftRange;
            if (set instanceof IBarDataSet) {
                drawBars(canvas, (IBarDataSet) set, s, range, barWidth, showValues);
            } else if (set instanceof LineDataSet) {
                drawLine(canvas, (LineDataSet) set, s, range, showValues);
            } else if (set instanceof CandleDataSet) {
                drawCandles(canvas, (CandleDataSet) set, s, range, showValues);
            }
        }
        canvas.restore();

        drawAxes(canvas, leftRange, rightRange);
        if (drawBorders) {
            useLinePaint(borderColor);
            canvas.drawRect(drawContent, paint);
        }
        drawMarkers(canvas, leftRange, rightRange);
    }

    private int visibleEntryCount() {
        int count = 0;
        for (int s = 0; s < data.getDataSetCount(); s++) {
            IDataSet<? extends Entry> set = data.getDataSetByIndex(s);
            for (int i = 0; i < set.getEntryCount(); i++) {
                float x = set.getEntryForIndex(i).getX();
                if (x >= drawWindow[0] && x <= drawWindow[1]) {
                    count++;
                }
            }
        }
        return count;
    }

    private void drawGridLines(Canvas canvas, float[] leftRange, float[] rightRange) {
        useLinePaint(Color.LTGRAY);
        if (xAxis.isEnabled() && xAxis.isDrawGridLinesEnabled()) {
            float step = xStep();
            for (float v = (float) Math.ceil(drawWindow[0] / step) * step; v <= drawWindow[1]; v += step) {
                canvas.drawLine(px(v), drawContent.top, px(v), drawContent.bottom, paint);
            }
        }
        YAxis[] axes = {axisLeft, axisRight};
        float[][] ranges = {leftRange, rightRange};
        for (int a = 0; a < 2; a++) {
            if (axes[a].isEnabled() && axes[a].isDrawGridLinesEnabled()) {
                for (float v : yLabelValues(axes[a], ranges[a])) {
                    float y = py(v, ranges[a]);
                    canvas.drawLine(drawContent.left, y, drawContent.right, y, paint);
                }
            }
        }
    }

    private void drawAxes(Canvas canvas, float[] leftRange, float[] rightRange) {
        if (xAxis.isEnabled()) {
            if (xAxis.isDrawAxisLineEnabled()) {
                useLinePaint(Color.DKGRAY);
                canvas.drawLine(drawContent.left, drawContent.bottom, drawContent.right, drawContent.bottom, paint);
            }
            if (xAxis.isDrawLabelsEnabled()) {
                useTextPaint(xAxis);
                paint.setTextAlign(Paint.Align.CENTER);
                float step = xStep();
                float first = (float) Math.floor(drawWindow[0] / step) * step;
                float slack = step / 1000f;
                for (int k = 0; k < 1000; k++) {
                    float v = first + k * step;
                    float at = xAxis.isCenterAxisLabelsEnabled() ? v + step / 2f : v;
                    if (at > drawWindow[1] + slack) {
                        break;
                    }
                    if (at >= drawWindow[0] - slack) {
                        canvas.drawText(axisLabel(xAxis, v), px(at), drawContent.bottom + dp(4f) + paint.getTextSize(), paint);
                    }
                }
                paint.setTextAlign(Paint.Align.LEFT);
            }
        }
        drawYAxis(canvas, axisLeft, leftRange, drawContent.left, Paint.Align.RIGHT, -dp(4f));
        drawYAxis(canvas, axisRight, rightRange, drawContent.right, Paint.Align.LEFT, dp(4f));
    }

    private void drawYAxis(Canvas canvas, YAxis axis, float[] range, float lineX, Paint.Align align, float textShift) {
        if (!axis.isEnabled()) {
            return;
        }
        if (axis.isDrawAxisLineEnabled()) {
            useLinePaint(Color.DKGRAY);
            canvas.drawLine(lineX, drawContent.top, lineX, drawContent.bottom, paint);
        }
        if (axis.isDrawZeroLineEnabled() && range[0] <= 0f && range[1] >= 0f) {
            useLinePaint(Color.GRAY);
            canvas.drawLine(drawContent.left, py(0f, range), drawContent.right, py(0f, range), paint);
        }
        if (axis.isDrawLabelsEnabled()) {
            useTextPaint(axis);
            paint.setTextAlign(align);
            for (float v : yLabelValues(axis, range)) {
                canvas.drawText(axisLabel(axis, v), lineX + textShift, py(v, range) + paint.getTextSize() / 3f, paint);
            }
            paint.setTextAlign(Paint.Align.LEFT);
        }
    }

    private void useValuePaint(IDataSet<? extends Entry> set) {
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(set.getValueTextColor());
        paint.setTextSize(dp(set.getValueTextSize()));
        paint.setTextAlign(Paint.Align.CENTER);
    }

    private boolean drawsValues(IDataSet<? extends Entry> set, boolean showValues) {
        return showValues && set.isDrawValuesEnabled() && set.getValueTextSize() > 0f;
    }

    /** Stacks go up from 0 for positive parts and down for negative ones; a stacked entry i takes colours i * stack size + k. */
    private void drawBars(Canvas canvas, IBarDataSet set, int setIndex, float[] range, float barWidth, boolean showValues) {
        float half = barWidth / 2f;
        for (int i = 0; i < set.getEntryCount(); i++) {
            BarEntry e = set.getEntryForIndex(i);
            if (e.getX() + half < drawWindow[0] || e.getX() - half > drawWindow[1]) {
                continue;
            }
            float left = px(e.getX() - half);
            float right = px(e.getX() + half);
            if (drawBarShadow) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(Color.argb(40, 0, 0, 0));
                canvas.drawRect(left, drawContent.top, right, drawContent.bottom, paint);
            }
            float[] parts = e.getYVals() != null ? e.getYVals() : new float[]{e.getY()};
            float pos = 0f;
            float neg = 0f;
            paint.setStyle(Paint.Style.FILL);
            for (int k = 0; k < parts.length; k++) {
                float from;
                if (parts[k] >= 0f) {
                    from = pos;
                    pos += parts[k];
                } else {
                    from = neg;
                    neg += parts[k];
                }
                float to = parts[k] >= 0f ? pos : neg;
                paint.setColor(set.getColor(e.getYVals() != null ? i * parts.length + k : i));
                canvas.drawRect(left, py(Math.max(from, to), range), right, py(Math.min(from, to), range), paint);
            }
            if (isHighlighted(setIndex, e)) {
                paint.setColor(set.getHighLightColor());
                paint.setAlpha(120);
                canvas.drawRect(left, py(pos, range), right, py(neg, range), paint);
            }
            float end = e.getY() >= 0f ? py(pos, range) : py(neg, range);
            float above = end;
            if (drawsValues(set, showValues)) {
                useValuePaint(set);
                float size = paint.getTextSize();
                // above the end of a positive bar, below the end of a negative one; the reverse inside
                boolean up = (e.getY() >= 0f) == drawValueAboveBar;
                float y = up ? end - dp(3f) : end + size + dp(2f);
                canvas.drawText(valueText(set, e.getY(), e, setIndex), (left + right) / 2f, y, paint);
                if (up && e.getY() >= 0f) {
                    above = y - size;
                }
            }
            Drawable icon = e.getIcon();
            if (icon != null) {
                int size = (int) dp(16f);
                int cx = (int) ((left + right) / 2f);
                int iconBottom = (int) (above - dp(2f));
                icon.setBounds(cx - size / 2, iconBottom - size, cx + size / 2, iconBottom);
                icon.draw(canvas);
            }
        }
    }

    private void drawLine(Canvas canvas, LineDataSet set, int setIndex, float[] range, boolean showValues) {
        if (set.getEntryCount() == 0) {
            return;
        }
        Path path = new Path();
        for (int i = 0; i < set.getEntryCount(); i++) {
            Entry e = set.getEntryForIndex(i);
            if (i == 0) {
                path.moveTo(px(e.getX()), py(e.getY(), range));
            } else {
                path.lineTo(px(e.getX()), py(e.getY(), range));
            }
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(set.getColor(0));
        paint.setStrokeWidth(dp(set.getLineWidth()));
        canvas.drawPath(path, paint);
        float radius = dp(set.getCircleRadius());
        for (int i = 0; i < set.getEntryCount(); i++) {
            Entry e = set.getEntryForIndex(i);
            float x = px(e.getX());
            float y = py(e.getY(), range);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(set.getCircleColor());
            canvas.drawCircle(x, y, radius, paint);
            if (isHighlighted(setIndex, e)) {
                useLinePaint(Color.DKGRAY);
                canvas.drawLine(x, drawContent.top, x, drawContent.bottom, paint);
            }
            if (drawsValues(set, showValues)) {
                useValuePaint(set);
                canvas.drawText(valueText(set, e.getY(), e, setIndex), x, y - radius - dp(3f), paint);
            }
        }
    }

    /** A candle is a shadow line from low to high and a body from open to close, styled as rising when close >= open. */
    private void drawCandles(Canvas canvas, CandleDataSet set, int setIndex, float[] range, boolean showValues) {
        for (int i = 0; i < set.getEntryCount(); i++) {
            CandleEntry e = set.getEntryForIndex(i);
            float x = px(e.getX());
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(set.getShadowColor());
            paint.setStrokeWidth(dp(set.getShadowWidth()));
            canvas.drawLine(x, py(e.getHigh(), range), x, py(e.getLow(), range), paint);
            // Open equal to close counts as rising here, whereas the library draws such a candle
            // in its neutral colour.
            boolean rising = e.getClose() >= e.getOpen();
            paint.setStyle(rising ? set.getIncreasingPaintStyle() : set.getDecreasingPaintStyle());
            paint.setColor(rising ? set.getIncreasingColor() : set.getDecreasingColor());
            paint.setStrokeWidth(dp(1f));
            float top = py(Math.max(e.getOpen(), e.getClose()), range);
            float bottom = Math.max(top + 1f, py(Math.min(e.getOpen(), e.getClose()), range));
            canvas.drawRect(px(e.getX() - 0.35f), top, px(e.getX() + 0.35f), bottom, paint);
            if (drawsValues(set, showValues)) {
                useValuePaint(set);
                canvas.drawText(valueText(set, e.getHigh(), e, setIndex), x, py(e.getHigh(), range) - dp(3f), paint);
            }
        }
    }

    /** The marker is refreshed for each selected entry and drawn at its offset from the entry, kept inside the chart. */
    private void drawMarkers(Canvas canvas, float[] leftRange, float[] rightRange) {
        if (marker == null || highlighted == null) {
            return;
        }
        for (Highlight h : highlighted) {
            Entry e = entryFor(h);
            if (e == null || e.getX() < drawWindow[0] || e.getX() > drawWindow[1]) {
                continue;
            }
            IDataSet<? extends Entry> set = data.getDataSetByIndex(h.getDataSetIndex());
            float[] range = set.getAxisDependency() == YAxis.AxisDependency.RIGHT ? rightRange : leftRange;
            marker.refreshContent(e, h);
            MPPointF offset = marker.getOffset();
            float dx = px(e.getX()) + offset.x;
            float dy = py(e.getY(), range) + offset.y;
            dx = Math.max(0f, Math.min(dx, getWidth() - marker.getWidth()));
            dy = Math.max(0f, Math.min(dy, getHeight() - marker.getHeight()));
            canvas.save();
            canvas.translate(dx, dy);
            marker.draw(canvas);
            canvas.restore();
        }
    }
}
