/*
 * Chart marker that, when an entry is highlighted, fills up to three text views from parallel
 * lists indexed by the entry's x value. These are the main bar value, the allocated units and the
 * generation value. Labels come from DBHelper in the given language, and each number passes
 * through isConvertTODecimal, which rounds it, formats it with two decimals or scales it to
 * thousands with a "K" suffix. The offset places the popup centred above the point.
 */
package com.solsavo.scm_mobile.utilities;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.github.mikephil.latest.components.MarkerView;
import com.github.mikephil.latest.data.Entry;
import com.github.mikephil.latest.highlight.Highlight;
import com.github.mikephil.latest.utils.MPPointF;
import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_mobile.R;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class NewMarkerView extends MarkerView {
    private TextView tvContent;
    private TextView tvGenerationBar;
    private TextView tvDemandOrAllocation;
    /**
     * When false, values from 1 to 1000 are shown as whole numbers.
     */
    Boolean isDecimal = true;
    ArrayList<Float> barChartData;
    ArrayList<Float> demandOrAllocationLineData;
    ArrayList<Float> generationData;
    ArrayList<String> waterBarColor;
    Context mContext;
    DBHelper DBNew;
    String languageCode, topValueExtension;
    private MPPointF mOffset;
    private DecimalFormat mFormat = new DecimalFormat("#0.00");
    /**
     * Replaced by the formatter passed to the constructor; it formats non-dollar values.
     */
    DecimalFormat noFormatter = new DecimalFormat("#0.00");
    /**
     * Fixed "#0.00" format used whenever the unit type contains "$".
     */
    DecimalFormat noFormatDollar = new DecimalFormat("#0.00");

    Boolean isSolar = false;

    public NewMarkerView(Context context, int layoutResource, Boolean isdec,
                         ArrayList<Float> barData, ArrayList<Float> lineData, ArrayList<Float> lineGenerationData, ArrayList<String> color, Context mContext, String langCode, String unitType,
                         DecimalFormat noFormatter, Boolean isSolar) {
        // context inflates the layout, while mContext is used only to obtain DBHelper.
        super(context, layoutResource);
        isDecimal = isdec;
        barChartData = barData;
        demandOrAllocationLineData = lineData;
        generationData = lineGenerationData;
        waterBarColor = color;
        tvContent = (TextView) findViewById(R.id.tvContent);
        tvGenerationBar = (TextView) findViewById(R.id.tvGenerationBar);
        tvDemandOrAllocation = (TextView) findViewById(R.id.tvDemandOrAllocation);
        this.mContext = mContext;
        DBNew = DBHelper.getInstance(mContext);
        this.languageCode = langCode;
        this.noFormatter = noFormatter;
        this.topValueExtension = unitType;
        this.isSolar = isSolar;

    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        try {
            if (barChartData != null) {
                // The x value is rounded to a list index, e.g. 2.6 reads item 3. A negative index
                // throws, and the catch below swallows the exception.
                int position = Math.round(e.getX());
                if (barChartData.size() > position) {

                    if (isSolar) {
                        tvContent.setText(DBNew.getLabelText("ML_GenData", languageCode) + ":" + isConvertTODecimal("" + String.valueOf(barChartData.get(position))));

                    } else {
                        // A null unit type reaches isConvertTODecimal, which then returns the raw
                        // number text unformatted.
                        if (topValueExtension != null) {
                            if (topValueExtension.contains("$")) {
                                tvContent.setText("$ " + isConvertTODecimal("" + String.valueOf(barChartData.get(position))));
                            } else {
                                tvContent.setText(isConvertTODecimal("" + String.valueOf(barChartData.get(position))));
                            }
                        } else {
                            tvContent.setText(isConvertTODecimal("" + String.valueOf(barChartData.get(position))));

                        }
                    }
                    // Views are only ever made visible here; an entry whose index is past a list's
                    // end leaves that view's earlier text on screen.
                    tvContent.setVisibility(View.VISIBLE);
                }

            }
            // The allocated-units line is shown only when the bar colour list is non-empty.
            if (waterBarColor != null && waterBarColor.size() > 0) {

                if (demandOrAllocationLineData != null) {
                    int position = Math.round(e.getX());
                    if (demandOrAllocationLineData.size() > position) {
                        tvDemandOrAllocation.setText(DBNew.getLabelText("ML_UnitsAllocated", languageCode) + ":" + isConvertTODecimal("" + String.valueOf(demandOrAllocationLineData.get(position))));
                        tvDemandOrAllocation.setVisibility(View.VISIBLE);
                    }
                }

            }
            if (generationData != null) {
                int position = Math.round(e.getX());
                if (generationData.size() > position) {
                    tvGenerationBar.setText(DBNew.getLabelText("ML_GenData", languageCode) + ":" + isConvertTODecimal("" + String.valueOf(generationData.get(position))));
                    tvGenerationBar.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Runs even after an exception, so the marker still lays out with whatever text was set.
        super.refreshContent(e, highlight);
    }

    @Override
    public MPPointF getOffset() {
        // Cached on first use, e.g. width 200 and height 80 give (-100, -140); later size changes
        // are not reflected.
        if (mOffset == null) {
            // center the marker horizontally, above the entry
            mOffset = new MPPointF(-(getWidth() / 2), -getHeight() - 60);
        }
        return mOffset;
    }

    /**
     * Examples: with isDecimal false, 12.6 gives "13" and 1000 gives "1000". With isDecimal true,
     * 2500 gives "2.50K" and 1000 gives "1000.00", because only values above 1000 are scaled.
     * Parse failures or a null unit type return cur unchanged.
     */
    private String isConvertTODecimal(String cur) {
        try {
            if (cur.equals("")) {
                return "";
            } else {
                double d = Double.parseDouble(cur);
                if (!isDecimal && !(d < 1.0) && !(d > 1000.0)) {
                    return String.valueOf(Math.round(d));
                } else if (topValueExtension.contains("$")) {
                    if (d > 1000.0) {
                        if (d > 1000.0) {
                            return noFormatDollar.format(d / 1000) + "K";
                        }
                    } else {
                        return noFormatDollar.format(d);
                    }
                } else {
                    if (d > 1000.0) {
                        if (d > 1000.0) {
                            return noFormatter.format(d / 1000) + "K";
                        }
                    } else {
                        return noFormatter.format(d);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return cur;
        }
        return cur;
    }
}
