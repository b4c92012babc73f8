/*
 * Supplies the chart, legend, meter list and summary cards that usage screens build on. onCreate
 * loads account, decimal and color settings into fields. A screen then calls getCombinedChart to
 * put a fresh CombinedChart into its container. After that, createBarChart fills the chart with
 * bars (range-colored, stacked or colored per bar) and an optional line on the left or right axis.
 * parseMultiMeterResponse parses the meter list on a worker thread into arrListMultiMeter and
 * meterNumber, updates isAmi, forBellIcon and isDecimal, and posts title and bell-icon changes to
 * the UI thread. Axis labels and TopValueAdapter's cards both go through isConvertTODecimal, whose
 * output depends on isDecimal, noFormat and topValueExtension.
 */
package com.solsavo.scm_mobile.activity.Usage;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.mikephil.latest.animation.Easing;
import com.github.mikephil.latest.charts.Chart;
import com.github.mikephil.latest.charts.CombinedChart;
import com.github.mikephil.latest.components.AxisBase;
import com.github.mikephil.latest.components.Description;
import com.github.mikephil.latest.components.XAxis;
import com.github.mikephil.latest.components.YAxis;
import com.github.mikephil.latest.data.BarData;
import com.github.mikephil.latest.data.BarDataSet;
import com.github.mikephil.latest.data.BarEntry;
import com.github.mikephil.latest.data.CombinedData;
import com.github.mikephil.latest.data.Entry;
import com.github.mikephil.latest.data.LineData;
import com.github.mikephil.latest.data.LineDataSet;
import com.github.mikephil.latest.formatter.IAxisValueFormatter;
import com.github.mikephil.latest.formatter.IValueFormatter;
import com.github.mikephil.latest.utils.ViewPortHandler;
import com.solsavo.scm_mobile.Handler.ColorHandler;
import com.solsavo.scm_mobile.R;
import com.solsavo.scm_mobile.activity.BaseActivity;
import com.solsavo.scm_mobile.dataset.ChartColorDataset;
import com.solsavo.scm_mobile.dataset.UsageMultiMeterDataset;
import com.solsavo.scm_mobile.dataset.UsageTopValueDataset;
import com.solsavo.scm_mobile.dataset.UsageWeatherDataSet;
import com.solsavo.scm_mobile.dataset.UsagesDashboardDetailDataset;
import com.solsavo.scm_mobile.utilities.Constant;
import com.solsavo.scm_mobile.utilities.GlobalAccess;
import com.solsavo.scm_mobile.utilities.NewMarkerView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/* USAGE BASE ACTIVITY
 holds the chart, legend, meter selection and top value functionality shared by the usage screens
 */
public class BaseUsageActivity extends BaseActivity {

    /**
     * Default hex color strings for the three usage tiers. setColorDataset can replace each one
     * from the ColorHandler list, and every later Color.parseColor call reads whatever value is
     * current.
     */
    public String low_usage = "#4ADEA0", high_usage = "#EB557B", medium_usage = "#E9CC57";
    /**
     * Used for the first segment of each stacked bar in generateBarData and for the fourth legend
     * entry in showRangeLegend; setColorDataset never replaces it.
     */
    public String netgeneration_usage = "#018dc8";
    public String solarColor = "#E9CC57";
    /**
     * generateLineData paints every line data set with this color, whichever axis the line is
     * bound to.
     */
    public String waterAllocationColor = "#229ED4";
    /**
     * In createBarChart, CustomerType "2" is the only value that can enable the right-hand axis.
     */
    public String accountNo = "", loginToken = "", SessionCode = "", CustomerType = "0", progressDailogMesssage = "";
    /**
     * Not assigned in this class, so a subclass must set them. createBarChart writes
     * rightAxisTital unconditionally, while parseMultiMeterResponse writes txtMeterTital only when
     * it is non-null.
     */
    public TextView txtMeterTital, rightAxisTital;
    /**
     * Must be assigned before createBarChart runs, because that method makes it visible as its
     * last step.
     */
    LinearLayout ll_LegendLayout;
    Context mContext;
    /**
     * Filled by parseMultiMeterResponse from a worker thread. When meters exist, index 0 is the
     * synthetic "All" entry, unless exactly one real meter was added and "All" was removed.
     */
    public List<UsageMultiMeterDataset> arrListMultiMeter = new ArrayList<>();
    /**
     * isAmi becomes false once any parsed meter is not AMI, and forBellIcon becomes true once any
     * meter is AMI. isDecimal switches how isConvertTODecimal formats axis and card values.
     */
    public Boolean isAmi = true, isDecimal = false,forBellIcon=false;
    public String flagForDailog = "", selectedMeterNumber = "";
    public ArrayList<UsagesDashboardDetailDataset> tentativeData = null;
    /**
     * Upper bounds of the low and medium tiers used for coloring. Values at or below lowRange are
     * low, values up to middleRange are medium, and values above middleRange are high.
     */
    public double lowRange = 0, middleRange = 0;
    public List<String> meterNumber = new ArrayList<>();
    public GlobalAccess globalvariables;
    /**
     * Must be assigned by the subclass; setBellIconColor recolors it, and an exception thrown
     * there is caught inside the posted runnable.
     */
    public TextView tv_highUsageAlert;
    /**
     * Singleton source of chart colors, read by setColor and setColorDataset.
     */
    ColorHandler commonSingleton;
    /* For Combine chart creation */
    CombinedChart mChart;
    /**
     * When true, generateBarData paints every bar in solarColor instead of range colors. The flag
     * is also passed to the marker view.
     */
    Boolean isSolar = false;
    /**
     * A value containing "$" makes isConvertTODecimal use the fixed two-place dollar format
     * instead of noFormat.
     */
    String topValueExtension = "";
    /**
     * noFormat is set by setDecimalFormat from decimalPlaces, and isConvertTODecimal resets it to
     * two places whenever isDecimal is false.
     */
    DecimalFormat noFormat = new DecimalFormat("#0.00");
    DecimalFormat noFormatDollar = new DecimalFormat("#0.00");
    /**
     * Number of places after the point used by noFormat. Values 1 to 4 pick a pattern, 0 clears
     * isDecimal, and anything else keeps the "#0.00" default.
     */
    int decimalPlaces =1;

    /**
     * Index of the checked row in showDailog; it is updated when the user taps a row.
     */
    int selectedItem = 0;

    /**
     * Reads account number, decimal places, token and customer type from shared preferences and
     * prepares the colors and the number format that the chart methods rely on.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assigned before setColor, because setColor passes mContext to the color fetch.
        mContext = this;
        setColor();
        accountNo = sharedpref.loadPreferences(Constant.DEFAULTACCOUNTNUMBER);
        decimalPlaces = sharedpref.loadPreferencesInt("UptoDecimalPlaces");
        loginToken = sharedpref.loadPreferences("logintoken");
        globalvariables = (GlobalAccess) getApplicationContext();
        SessionCode = sharedpref.loadPreferences(SessionCode);
        CustomerType = sharedpref.loadPreferences("CustomerType");
        // The wait message is localized once here through DBNew so subclasses can show it in
        // progress dialogs.
        progressDailogMesssage = DBNew.getLabelText(getString(R.string.Common_Please_Wait), languageCode);
        // Must run after decimalPlaces is loaded, because the pattern is chosen from it.
        setDecimalFormat();
        // Replaces any value setDecimalFormat gave isDecimal, so the shared Constant flag, which
        // parseMultiMeterResponse writes, decides formatting when the screen is created.
        this.isDecimal = Constant.isDecimal;
    }
    /**
     * Chooses the noFormat pattern from decimalPlaces. For example, 3 selects "#0.000", so 12.3456
     * is shown as "12.346".
     */
    private void setDecimalFormat()
    {
        switch (decimalPlaces)
        {
            case 0:
                this.isDecimal = false;
                break;
            case 1:
                noFormat = new DecimalFormat("#0.0");
                break;
            case 2:
                noFormat = new DecimalFormat("#0.00");
                break;
            case 3:
                noFormat = new DecimalFormat("#0.000");
                break;
            case 4:
                noFormat = new DecimalFormat("#0.0000");
                break;
            default:
                break;
        }
    }

    /**
     * If the ColorHandler singleton holds no valid color list, it is asked to fetch one using
     * mContext. setColorDataset then copies whatever list is present at that moment, so when none
     * is valid the hard-coded defaults remain.
     */
    private void setColor() {
        commonSingleton = ColorHandler.getInstance();
        if (!commonSingleton.validateArrayList(commonSingleton.getArrayChartColorDataSet()))
            commonSingleton.getChartColorAsync(mContext);
        setColorDataset();

    }

    /**
     * Clears the given container and adds a newly built chart, which is stored in mChart.
     * createBarChart draws on mChart, so this method must be called first.
     */
    @NonNull
    public CombinedChart getCombinedChart(LinearLayout linearLayoutMainChart, boolean isDecimal) {
        linearLayoutMainChart.removeAllViews();
        addCombinedChart();
        linearLayoutMainChart.addView(mChart);
        return mChart;
    }

    /**
     * Copies each recognised option (High, Low, Mid, SolarGeneration, WaterAllocation), matched
     * case-insensitively, into its color field. If an option appears more than once, the last one
     * wins; unrecognised options are ignored.
     */
    private void setColorDataset() {
        ArrayList<ChartColorDataset> arrayChartColorDataset = commonSingleton.getArrayChartColorDataSet();
        if (commonSingleton.validateArrayList(arrayChartColorDataset)) {
            for (int i = 0; i < arrayChartColorDataset.size(); i++) {
                ChartColorDataset chartColorDataset = arrayChartColorDataset.get(i);
                if (chartColorDataset.getConfigOption().equalsIgnoreCase("High"))
                    high_usage = chartColorDataset.getConfigValue();
                if (chartColorDataset.getConfigOption().equalsIgnoreCase("Low"))
                    low_usage = chartColorDataset.getConfigValue();
                if (chartColorDataset.getConfigOption().equalsIgnoreCase("Mid"))
                    medium_usage = chartColorDataset.getConfigValue();
                if (chartColorDataset.getConfigOption().equalsIgnoreCase("SolarGeneration"))
                    solarColor = chartColorDataset.getConfigValue();
                if (chartColorDataset.getConfigOption().equalsIgnoreCase("WaterAllocation"))
                    waterAllocationColor = chartColorDataset.getConfigValue();

            }
        }
    }

    /* Meter Number selection dailog function */
    public void showDailog(final DialogInterface.OnClickListener onClick, List<String> arrListMeterNumber, String title, int selectedValue, String flag) {

        //Setting up selected Index to AlertDialog
        selectedItem = selectedValue;
        // Kept in a field so the code handling the pick can read which flag opened this dialog.
        flagForDailog = flag;
        //Converting List of String to CharSequnce[]
        final CharSequence[] items = arrListMeterNumber.toArray(new CharSequence[arrListMeterNumber.size()]);
        //Creating Dailog
        AlertDialog.Builder builder = new AlertDialog.Builder(BaseUsageActivity.this);
        //Setting Title
        builder.setTitle(title);
        //Setting up list item to dailog
        builder.setSingleChoiceItems(items, selectedValue, new DialogInterface.OnClickListener() {
            // Records the tapped index, passes it to the caller's listener and then closes the
            // dialog, so one tap both selects and dismisses.
            public void onClick(DialogInterface dialog, int item) {

                //Getting selected Insex from the dailog
                selectedItem = item;
                onClick.onClick(dialog, selectedItem);
                dialog.dismiss();
            }

        });


        AlertDialog alertDialog = builder.create();

        //Lastly setting animation to the Dailog
        WindowManager.LayoutParams wmlp = alertDialog.getWindow().getAttributes();
        // The window attributes are changed after create and before show, so the list opens at the
        // bottom of the screen with the usage animation style.
        wmlp.gravity = Gravity.BOTTOM;
        wmlp.windowAnimations = R.style.DialogAnimation_usage;
        //Show dailog
        alertDialog.show();
    }

    /* BAR CHART creation */
    public void createBarChart(final ArrayList<Float> arrLineGraphData, ArrayList<Float> arrYForLineData, final ArrayList<Float> floatsPositiveValue, final ArrayList<String> xVals, UsageWeatherDataSet usageWeatherDataSet, ArrayList<String> color) {

        // The tap marker receives the same data lists, colors and formatting settings as the
        // chart, so its popup can show the values at the highlighted index.
        NewMarkerView mv = new NewMarkerView(mContext, R.layout.layout_markerview, isDecimal, arrLineGraphData, arrYForLineData, floatsPositiveValue, color, mContext, languageCode, topValueExtension, noFormat, isSolar);
        // set the marker to the chart
        mChart.setMarker(mv);
        mChart.setDrawBarShadow(false);
        mChart.setHighlightFullBarEnabled(false);
        Description description = mChart.getDescription();
        description.setEnabled(false);
        mChart.setBackgroundColor(Color.WHITE);
        mChart.setDrawGridBackground(true);
        mChart.setDoubleTapToZoomEnabled(false);
        mChart.setPinchZoom(true);
        mChart.setDrawGridBackground(false);
        CombinedData data = new CombinedData();
        YAxis yAxis = mChart.getAxisLeft();
        // The top of the left axis is 10% above the highest bar; for example, a peak of 50 gives
        // 55. With no bar data the maximum stays 0.
        Float maxYbar = 0.0f;
        if (arrLineGraphData != null && arrLineGraphData.size() > 0)
            maxYbar = Collections.max(arrLineGraphData);
        yAxis.setDrawZeroLine(true); // draw a zero line
        yAxis.setDrawLabels(true);
        yAxis.setLabelCount(6);
        yAxis.setAxisMaximum((float) (maxYbar * 1.1));
        yAxis.setSpaceTop(20f);
        yAxis.setDrawGridLines(false);
        // A non-empty color list selects the per-bar-colored path, which can add a line on the
        // left axis. Otherwise the bars are range-colored, or stacked when floatsPositiveValue is
        // given.
        if (color != null && color.size() > 0) {
            data.setData(generateBarDataWater(arrLineGraphData, color, usageWeatherDataSet));
            if (arrYForLineData != null && arrYForLineData.size() > 0) {
                Float maxLine = Collections.max(arrYForLineData);
                // The line is added only when its peak is positive, and the axis top then covers
                // the larger of the two peaks. For example, bars up to 40 and a line up to 60 give
                // a top of 66.
                if (maxLine > 0) {
                    float max = Math.max(maxYbar, maxLine);
                    yAxis.setAxisMaximum((float) (max * 1.1));
                    data.setData(generateLineData(arrYForLineData, true)); // line Data
                }
            }
        } else {
            data.setData(generateBarData(arrLineGraphData, floatsPositiveValue, usageWeatherDataSet));
        }


        // The bottom of the left axis is 1.3 times the smallest value in floatsPositiveValue; for
        // example, a minimum of -10 gives -13. Without that list the axis starts at 0.
        if (floatsPositiveValue != null)
            yAxis.setAxisMinimum((float) ((Collections.min(floatsPositiveValue)) * 1.3));
        else
            yAxis.setAxisMinimum(0);

        YAxis rightAxis = mChart.getAxisRight();
        // The right axis is used only for CustomerType "2" with a positive line peak and no
        // per-bar color list. Its range runs from a sixth of the line minimum to 10% above the
        // line maximum; for example, values from 12 to 60 give an axis from 2 to 66.
        if (arrYForLineData != null && arrYForLineData.size() > 0 && CustomerType.equalsIgnoreCase("2") && Collections.max(arrYForLineData) > 0 && color == null) {
            rightAxisTital.setText(DBNew.getLabelText(getString(R.string.Usage_maxdemand_msg), languageCode));
            // This line is bound to the right axis, unlike the left-axis line of the
            // per-bar-colored path.
            data.setData(generateLineData(arrYForLineData, false));
            rightAxis.setEnabled(true);
            rightAxis.setAxisMinimum(((Collections.min(arrYForLineData)) / 6));
            rightAxis.setDrawLabels(true);
            rightAxis.setLabelCount(6);
            rightAxis.setSpaceTop(8f);
            rightAxis.setAxisMaximum((Collections.max(arrYForLineData) * 1.1f));
            rightAxis.setDrawGridLines(false);
            rightAxis.setTextColor(getResources().getColor(R.color.usage_dark_gray));
            rightAxis.setTextSize(getResources().getInteger(R.integer.textsize_usage_axis));


        } else {
            rightAxis.setEnabled(false);
            rightAxisTital.setText("");
        }
        yAxis.setTextColor(getResources().getColor(R.color.usage_dark_gray));
        yAxis.setTextSize(getResources().getInteger(R.integer.textsize_usage_axis));

        final XAxis xAxis = mChart.getXAxis();
        xAxis.setTextColor(getResources().getColor(R.color.usage_dark_gray));
        xAxis.setTextSize(getResources().getInteger(R.integer.textsize_usage_axis));
        xAxis.setDrawAxisLine(true);
        xAxis.setDrawGridLines(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setCenterAxisLabels(false);
        xAxis.setGranularity(1f);

        // Each x position is rounded to an index into xVals. Positions outside the list throw, and
        // the catch shows them as an empty label.
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                String year = "";
                try {
                    year = xVals.get(Math.round(value));
                } catch (Exception e) {
                    e.printStackTrace();
                    year = "";
                }
                return year;
            }

        });

        // Both y axes format their ticks through isConvertTODecimal, so whole numbers, decimals
        // and "K" thousands follow the same rules as the summary cards.
        yAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                String yaixValue = "";
                try {
                    yaixValue = isConvertTODecimal(value + "");
                } catch (Exception e) {
                    e.printStackTrace();
                    yaixValue = "";
                }
                return yaixValue;
            }

        });

        rightAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                String yaixValue = "";
                try {
                    yaixValue = isConvertTODecimal(value + "");
                } catch (Exception e) {
                    e.printStackTrace();
                    yaixValue = "";
                }
                return yaixValue;
            }

        });

        // Both axes animate over 2.5 seconds, and the x animation uses an ease-in-out curve. The
        // library legend is turned off; this method shows ll_LegendLayout at the end instead.
        mChart.animateY(2500);
        mChart.animateX(2500, Easing.EasingOption.EaseInOutQuart);
        mChart.getLegend().setEnabled(false);
        // set data
        mChart.setData(data);
        // Half a unit of padding on each side keeps the first and last bars from being cut off at
        // the chart edges.
        xAxis.setAxisMaximum(data.getXMax() + 0.5f);
        xAxis.setAxisMinimum(data.getXMin() - 0.5f);
        // Fixes the viewport at six x units, so longer series are scrolled rather than squeezed.
        // It is called after setData because the visible range depends on the loaded data.
        mChart.setVisibleXRange(6, 6);
        mChart.invalidate();
        ll_LegendLayout.setVisibility(View.VISIBLE);
    }

    /* To set Data for the Line in the chart */
    private LineData generateLineData(ArrayList<Float> lineValue, Boolean isLeft) {

        // Builds one LineDataSet whose x values are the list indexes. These match the bar entries'
        // indexes, so each point sits over its bar.
        LineData data = new LineData();
        ArrayList<Entry> entries = new ArrayList<Entry>();

        for (int index = 0; index < lineValue.size(); index++) {
            entries.add(new Entry(index, lineValue.get(index)));
        }

        LineDataSet set = new LineDataSet(entries, "Line DataSet");
        set.setLineWidth(1f);
        try {
            // If waterAllocationColor cannot be parsed, the exception is caught and the set keeps
            // the library's default colors.
            int lineColor=Color.parseColor(waterAllocationColor);
            set.setColor(lineColor);
            set.setCircleColor(lineColor);
            set.setFillColor(lineColor);
            set.setCircleRadius(3.0f);
            set.setFillColor(lineColor);
        } catch (Exception e) {
            e.printStackTrace();
        }

        set.setLineWidth(2.0f);

        set.setMode(LineDataSet.Mode.LINEAR);
        set.setDrawValues(false);
        set.setValueTextSize(10f);
        set.setValueTextColor(ContextCompat.getColor(mContext, R.color.usage_dark_gray));

        // isLeft true binds the line to the left axis (the per-bar-colored path); false binds it
        // to the right axis that is enabled for CustomerType "2".
        if (isLeft)
            set.setAxisDependency(YAxis.AxisDependency.LEFT);
        else
            set.setAxisDependency(YAxis.AxisDependency.RIGHT);
        data.addDataSet(set);
        return data;
    }

    /* To set Data for the bar in the chart */
    private BarData generateBarData(List<Float> value, List<Float> lineValue, final UsageWeatherDataSet usageWeatherDataSet) {
        // Holds one color per bar, filled by range tier in the loop below. A bar whose color could
        // not be parsed keeps the array's default of 0.
        int[] col = new int[value.size()];
        ArrayList<Float> iconLineData = null;
        ArrayList<Bitmap> bitmaps = null;
        // Weather data is optional. When present, its bitmaps and line values are read with the
        // same index as value, so each list must be at least as long as value.
        if (usageWeatherDataSet != null) {
            iconLineData = usageWeatherDataSet.getLineDataValue();
            bitmaps = usageWeatherDataSet.getIconBitmap();
        }

        final ArrayList<Float> finalWeatherLineData = iconLineData;

        BarData barData = new BarData();
        try {
            ArrayList<BarEntry> entries = new ArrayList<BarEntry>();
            for (int index = 0; index < value.size(); index++) {
                Float bar = value.get(index);
                BitmapDrawable bitmapDrawable = null;
                if (bitmaps != null) {
                    bitmapDrawable = new BitmapDrawable(getResources(), bitmaps.get(index));
                }
                // When lineValue is given, each bar becomes a two-part stack: the line value first
                // and the usage value second. lineValue must then have an entry for every bar.
                if (lineValue != null) {
                    Float line = lineValue.get(index);
                    if (bitmapDrawable != null)
                        entries.add(new BarEntry(index, new float[]{line, bar}, bitmapDrawable));
                    else
                        entries.add(new BarEntry(index, new float[]{line, bar}));
                } else {
                    if (bitmapDrawable != null)
                        entries.add(new BarEntry(index, bar, bitmapDrawable));
                    else
                        entries.add(new BarEntry(index, bar));
                }

                // The double ranges are converted to Float through their string form. With
                // lowRange 10 and middleRange 20, a bar of 15 is medium, 20 is still medium, and
                // 20.1 is high.
                try {
                    Float lowRangeValue = Float.parseFloat(lowRange + "");
                    Float middleRangeValue = Float.parseFloat(middleRange + "");

                    if (bar <= lowRangeValue) {
                        col[index] = Color.parseColor(low_usage);
                    } else if (bar > lowRangeValue && bar <= middleRangeValue) {
                        col[index] = Color.parseColor(medium_usage);
                    } else if (bar > middleRangeValue) {
                        col[index] = Color.parseColor(high_usage);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            BarDataSet barSet = new BarDataSet(entries, "");

            // Solar mode replaces both stacked and tier coloring with a single color for every
            // bar.
            if (isSolar) {
                barSet.setColor(Color.parseColor(solarColor));
            } else if (lineValue != null) {
                // Stacked bars need one color per segment, so the array is twice as long. Even
                // slots take netgeneration_usage for the first segment, and odd slots take the
                // bar's tier color; for example, slot 3 uses col[1].
                int color[] = new int[value.size() * 2];
                for (int index = 0; index < color.length; index++) {
                    if (index % 2 == 0) {
                        try {
                            color[index] = Color.parseColor(netgeneration_usage);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else
                        color[index] = col[index / 2];
                }
                barSet.setColors(color);
            } else {
                barSet.setColors(col);
            }

            // Each bar's value label shows the weather line value at the entry's x, rounded and
            // followed by a unit character. A zero or missing value gives an empty label, so
            // nothing is drawn above that bar.
            barSet.setValueFormatter(new IValueFormatter() {
                @Override
                public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                    String weatherValue = "";
                    try {
                        if (finalWeatherLineData != null) {
                            String currentValue = "" + finalWeatherLineData.get(Math.round((entry.getX())));
                            if (!currentValue.equals("0") && !currentValue.equals("0.0")) {
                                weatherValue = Math.round(Float.parseFloat(currentValue)) + " \u2109";
                            }
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    return weatherValue;
                }
            });
            barSet.setDrawValues(true);
            barSet.setValueTextColor(getResources().getColor(R.color.usage_dark_gray));
            barSet.setValueTextSize(8f);
            barData.setDrawValues(true);
            // Each bar takes up 0.3 of an x unit, which leaves gaps between neighbouring indexes.
            barData.setBarWidth(.3f);
            barData.addDataSet(barSet);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        return barData;
    }

    /**
     * Builds bars the same way as generateBarData, but without stacking or range tiers. Colors
     * come from colorStringArr in order, and an entry that cannot be parsed leaves 0 in its slot.
     */
    private BarData generateBarDataWater(List<Float> value, ArrayList<String> colorStringArr, UsageWeatherDataSet usageWeatherDataSet) {
        int[] col = null;
        ArrayList<Float> iconLineData = null;
        ArrayList<Bitmap> bitmaps = null;
        if (usageWeatherDataSet != null) {
            iconLineData = usageWeatherDataSet.getLineDataValue();
            bitmaps = usageWeatherDataSet.getIconBitmap();
        }

        final ArrayList<Float> finalWeatherLineData = iconLineData;

        BarData barData = new BarData();
        try {
            ArrayList<BarEntry> entries = new ArrayList<BarEntry>();

            for (int index = 0; index < value.size(); index++) {
                Float bar = value.get(index);
                BitmapDrawable bitmapDrawable = null;
                if (bitmaps != null) {
                    bitmapDrawable = new BitmapDrawable(getResources(), bitmaps.get(index));
                }
                if (bitmapDrawable != null)
                    entries.add(new BarEntry(index, bar, bitmapDrawable));
                else
                    entries.add(new BarEntry(index, bar));
            }

            try {
                if (colorStringArr != null && colorStringArr.size() > 0) {
                    col = new int[colorStringArr.size()];
                    for (int index = 0; index < colorStringArr.size(); index++) {
                        String colorString = colorStringArr.get(index);
                        try {
                            col[index] = Color.parseColor(colorString);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            BarDataSet barSet = new BarDataSet(entries, "");
            try {
                // When there is no usable color list, every bar falls back to low_usage.
                if (col != null) {
                    barSet.setColors(col);
                } else {
                    barSet.setColor(Color.parseColor(low_usage));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            barSet.setValueFormatter(new IValueFormatter() {
                @Override
                public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                    String weatherValue = "";
                    try {
                        if (finalWeatherLineData != null) {
                            String currentValue = "" + finalWeatherLineData.get(Math.round((entry.getX())));
                            if (!currentValue.equals("0") && !currentValue.equals("0.0")) {
                                weatherValue = Math.round(Float.parseFloat(currentValue)) + " \u2109";
                            }
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    return weatherValue;
                }
            });
            barSet.setDrawValues(true);
            barSet.setValueTextColor(getResources().getColor(R.color.usage_dark_gray));
            barSet.setValueTextSize(8f);
            barData.setDrawValues(true);
            barData.setBarWidth(.3f);
            barData.addDataSet(barSet);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        return barData;
    }

    /*To add combine chart*/
    @NonNull
    private CombinedChart addCombinedChart() {

        // A new chart is created on each call, so earlier data, markers and axis settings are
        // dropped. The chart fills its parent in both directions.
        mChart = new CombinedChart(getApplicationContext());
        mChart.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        // The localized no-data text is shown until createBarChart supplies data, and the info
        // paint is enlarged so that text is readable on the empty chart.
        mChart.setNoDataText(DBNew.getLabelText(getString(R.string.Usage_nodata), languageCode));
        mChart.setNoDataTextColor(Color.RED);
        Paint p = mChart.getPaint(Chart.PAINT_INFO);
        if (p != null) {
            p.setTextSize(32f);
        }
        return mChart;
    }

    /**
     * Maps a numeric string to a tier color using the activity's lowRange and middleRange. For
     * water days only two tiers apply: at or below middleRange is low, above it is high. If the
     * value does not parse, all three numbers stay 0 and the result is low_usage.
     */
    public String getTextColor(String value, Boolean isWaterDays) {
        Float middleRangeValue = 0f, lowRangeValue = 0f, yValue = 0f;
        String color = "#000000";
        try {
            yValue = Float.parseFloat(value);
            lowRangeValue = Float.parseFloat(lowRange + "");
            middleRangeValue = Float.parseFloat(middleRange + "");
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        if (isWaterDays) {
            if (yValue <= middleRangeValue) {
                color = low_usage;
            } else if (yValue > middleRangeValue) {
                color = high_usage;
            }
        } else {
            if (yValue <= lowRangeValue) {
                color = low_usage;
            } else if (yValue > lowRangeValue && yValue <= middleRangeValue) {
                color = medium_usage;
            } else if (yValue > middleRangeValue) {
                color = high_usage;
            }
        }
        return color;
    }

    /**
     * Uses the same tiering as the overload above, with the thresholds passed in. For example, low
     * 5, mid 10 and value "7" give medium_usage when isWaterDays is false, and low_usage when it
     * is true.
     */
    public String getTextColor(String value, Double lowRange, Double midRange, Boolean isWaterDays) {
        Float middleRangeValue = 0f, lowRangeValue = 0f, yValue = 0f;
        String color = "#000000";
        try {
            yValue = Float.parseFloat(value);
            lowRangeValue = Float.parseFloat(lowRange + "");
            middleRangeValue = Float.parseFloat(midRange + "");
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        if (isWaterDays) {
            if (yValue <= middleRangeValue) {
                color = low_usage;
            } else if (yValue > middleRangeValue) {
                color = high_usage;
            }
        } else {
            if (yValue <= lowRangeValue) {
                color = low_usage;
            } else if (yValue > lowRangeValue && yValue <= middleRangeValue) {
                color = medium_usage;
            } else if (yValue > middleRangeValue) {
                color = high_usage;
            }
        }
        return color;
    }

    /* To get the screen height*/
    public int getHeight() {
        // Returns the screen height divided by 2.2 and truncated; for example, 1920 pixels gives
        // 872. setChartLayoutParams uses this as the chart container's height.
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int height = displaymetrics.heightPixels;
        return (int) (height / 2.2);
    }


    /* TO show Graph range Legend */
    public void showRangeLegend(LinearLayout legendsLayout, Boolean ismyEnergy) {
        // Rebuilds the legend from scratch with three localized tier labels. When ismyEnergy is
        // true, a fourth label (Usage_NavigationSolar) is added. Labels are paired by index with
        // colors in legendColour, and the fourth label uses netgeneration_usage.
        try {
            legendsLayout.removeAllViews();
            ArrayList<String> legend = new ArrayList<>();
            ArrayList<Integer> legendColour = new ArrayList<>();

            legend.add(DBNew.getLabelText(getString(R.string.Usage_LowUsage), languageCode));
            legend.add(DBNew.getLabelText(getString(R.string.Usage_AverageUsage), languageCode));
            legend.add(DBNew.getLabelText(getString(R.string.Usage_HighUsage), languageCode));

            if (ismyEnergy) {
                legend.add(DBNew.getLabelText(getString(R.string.Usage_NavigationSolar), languageCode));
            }

            try {
                legendColour.add(Color.parseColor(low_usage));
                legendColour.add(Color.parseColor(medium_usage));
                legendColour.add(Color.parseColor(high_usage));
                if (ismyEnergy) {
                    legendColour.add(Color.parseColor(netgeneration_usage));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Each entry is a horizontal row 30dp high, holding an 8dp circle filled with the
            // entry's color followed by the label text.
            for (int index = 0; index < legend.size(); index++) {

                LinearLayout linearLayout = new LinearLayout(mContext);
                linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                linearLayout.setGravity(Gravity.CENTER);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, Constant.getPixels(TypedValue.COMPLEX_UNIT_DIP, 30));
                layoutParams.gravity = Gravity.CENTER;
                linearLayout.setLayoutParams(layoutParams);

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(Constant.getPixels(TypedValue.COMPLEX_UNIT_DIP, 8), Constant.getPixels(TypedValue.COMPLEX_UNIT_DIP, 8));
                GradientDrawable sd = (GradientDrawable) getResources().getDrawable(R.drawable.circle);
                sd.setColor(legendColour.get(index));
                params.leftMargin = Constant.getPixels(TypedValue.COMPLEX_UNIT_DIP, 3);
                ImageView imgview = new ImageView(mContext);
                imgview.setBackgroundDrawable(sd);
                imgview.setLayoutParams(params);
                linearLayout.addView(imgview);

                LinearLayout.LayoutParams layoutParamsTxtView = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParamsTxtView.leftMargin = Constant.getPixels(TypedValue.COMPLEX_UNIT_DIP, 3);
                layoutParamsTxtView.rightMargin = Constant.getPixels(TypedValue.COMPLEX_UNIT_DIP, getResources().getDimension(R.dimen.usage_range_margin_right));
                TextView txtview = new TextView(mContext);
                txtview.setLayoutParams(layoutParamsTxtView);
                txtview.setTextColor(ContextCompat.getColor(mContext, R.color.usage_dark_gray));
                txtview.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.usage_range_text_size));
                txtview.setText(legend.get(index));
                linearLayout.addView(txtview);

                legendsLayout.addView(linearLayout);
            }

        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the container's height to getHeight(). The layout must already have layout params,
     * because they are read and modified in place.
     */
    public void setChartLayoutParams(LinearLayout linearLayout) {
        //Setting height of the chart
        ViewGroup.LayoutParams layoutParams = linearLayout.getLayoutParams();
        layoutParams.height = getHeight();
        linearLayout.setLayoutParams(layoutParams);
    }

    /**
     * Parsing runs on a new thread and writes the shared meter fields from there; only the title
     * and bell changes are posted to the UI thread. Callers should therefore read
     * arrListMultiMeter and meterNumber only after the thread has finished.
     */
    public void parseMultiMeterResponse(final String meterServiceResponse, final String isFrom) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject jsonObject = new JSONObject(meterServiceResponse);
                    // The meter result is a JSON string nested inside the outer object, so it is
                    // parsed a second time.
                    String servicesResult = jsonObject.optString("GetMultiMeterMobResult");
                    if (servicesResult != null) {
                        System.out.println("wholeresult : " + servicesResult);
                        JSONObject whole_result = new JSONObject(servicesResult);
//                    Meter Details
                        JSONArray jsonArray = whole_result.getJSONArray("MeterDetails");
                    /*Getting meter number array size */
                        if (jsonArray.length() > 0) {
                            // A localized "All" entry with a blank type is inserted at index 0,
                            // ahead of the real meters. After the loop its AMI flag is set from
                            // isAmi, which is false once any meter is not AMI.
                            UsageMultiMeterDataset allMeters = new UsageMultiMeterDataset();
                            allMeters.setMeterNumber(DBNew.getLabelText(getString(R.string.Usage_All), languageCode));
                            allMeters.setAmi(false);
                            allMeters.setStatus("0");
                            allMeters.setMeterTye("");
                            UsageMultiMeterDataset multiMeterDataset;
                            /*All multi meter added on the first place in array*/
                            arrListMultiMeter.add(0, allMeters);
                            // arrListMultiMeter is not cleared first, so each call adds to
                            // whatever the list already holds.
                            for (int index = 0; index < jsonArray.length(); index++) {
                                JSONObject jMultiMet = jsonArray.getJSONObject(index);
                                multiMeterDataset = new UsageMultiMeterDataset();
                                multiMeterDataset.setAmi(jMultiMet.optBoolean("IsAMI"));
                                multiMeterDataset.setMeterNumber(jMultiMet.optString("MeterNumber"));
                                multiMeterDataset.setMeterTye(jMultiMet.optString("MeterType"));
                                multiMeterDataset.setStatus(jMultiMet.optString("Status"));
                                arrListMultiMeter.add(multiMeterDataset);
                                if (jMultiMet.optBoolean("IsAMI")) {

                                        // at least one AMI meter is present
                                    forBellIcon=true;

                                }
                                if (!jMultiMet.optBoolean("IsAMI")) {  // not every meter is an AMI meter
                                    isAmi = false;
                                }
                            }
                            arrListMultiMeter.get(0).setAmi(isAmi); // All meter check AMI in arr 0
                        }
                        // Read only when the meter list is non-empty. With several entries the
                        // last IsDecimal wins, and it is also stored in Constant so later screens
                        // pick it up in onCreate.
                        JSONArray jsonArrayIsAmi = whole_result.getJSONArray("MeterCheckIsAMI");
                        if (jsonArrayIsAmi != null && jsonArray.length() > 0) {
                            for (int i = 0; i < jsonArrayIsAmi.length(); i++) {
                                JSONObject object = jsonArrayIsAmi.getJSONObject(i);
                                isDecimal = object.optBoolean("IsDecimal");
                                Constant.isDecimal = isDecimal;
                            }
                        }
                        try
                        {
                            // A missing HighUsage array is caught separately, so the meter list is
                            // still finalized below. Only entries whose MeterType matches the
                            // screen ("power" to E, "gas" to G, "water" to W, case-insensitive)
                            // recolor the bell, and when several match, the last one posted wins.
                            JSONArray jsonHighUsage = whole_result.getJSONArray("HighUsage");
                            if (jsonHighUsage != null && jsonHighUsage.length() > 0) {
                                for (int i = 0; i < jsonHighUsage.length(); i++) {
                                    JSONObject object = jsonHighUsage.getJSONObject(i);
                                    String MeterType = object.optString("MeterType");
                                    int HighUsageFlag = object.optInt("HighUsageFlag");
                                    if(isFrom.equalsIgnoreCase("power"))
                                    {
                                        if(MeterType.equalsIgnoreCase("E"))
                                        {
                                            setBellIconColor(HighUsageFlag);
                                        }
                                    }
                                    else if(isFrom.equalsIgnoreCase("gas"))
                                    {
                                        if(MeterType.equalsIgnoreCase("G"))
                                        {
                                            setBellIconColor(HighUsageFlag);
                                        }
                                    }
                                    else if(isFrom.equalsIgnoreCase("water"))
                                    {
                                        if(MeterType.equalsIgnoreCase("w"))
                                        {
                                            setBellIconColor(HighUsageFlag);
                                        }
                                    }
                                }

                            }
                        }
                        catch (JSONException ex)
                        {
                            ex.printStackTrace();
                        }

                    }
                    /*By Defaul set first meter on textview*/
                    if (arrListMultiMeter != null && arrListMultiMeter.size() == 2) {
                        arrListMultiMeter.remove(0);
                        selectedMeterNumber = arrListMultiMeter.get(0).getMeterNumber();
                        isAmi = arrListMultiMeter.get(0).getAmi();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (txtMeterTital != null)
                                    txtMeterTital.setText(selectedMeterNumber);
                            }
                        });
                    }
                    // meterNumber mirrors arrListMultiMeter in the same order and supplies the
                    // strings that showDailog lists.
                    for (int i = 0; i < arrListMultiMeter.size(); i++) {
                        meterNumber.add(arrListMultiMeter.get(i).getMeterNumber());
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
        thread.start();
    }

    /* To convert String value to Decimal number */
    private String isConvertTODecimal(String strValue) {
        // When isDecimal is false, noFormat is reset to two places, overriding the
        // setDecimalFormat pattern. If the text does not parse, the input is returned unchanged.
        try {
            if (!isDecimal)
                noFormat = new DecimalFormat("#0.00");

            String formatted = "";
            if (strValue.equals(""))
                return strValue;
            Double number = Double.parseDouble(strValue);
            // Values below 1 or above 1000 keep decimals, and values above 1000 are divided into
            // thousands with "K". All other values are rounded to whole numbers unless isDecimal
            // is true. For example, with isDecimal false, 250.6 gives "251", 0.5 gives "0.50" and
            // 2500 gives "2.50K".
            if (isDecimal || number < 1 || number > 1000)
                if (topValueExtension.contains("$")) {
                    if (number > 1000) {
                        double thousands = number / 1000;
                        formatted = noFormatDollar.format(thousands) + "K";
                    } else {
                        formatted = noFormatDollar.format(number);
                    }
                } else {
                    if (number > 1000) {
                        double thousands = number / 1000;
                        formatted = noFormat.format(thousands) + "K";
                    } else {
                        formatted = noFormat.format(number);
                    }
                    }

            else
                formatted = String.valueOf(Math.round(number));

            return formatted;
        } catch (Exception e) {
            e.printStackTrace();
            return strValue;
        }
    }
    /**
     * Posts the recolor to the UI thread, so it can be called from the parsing thread. Flags other
     * than 0, 1 and 2 leave the color unchanged.
     */
    public void setBellIconColor(final int flag) {
        try {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        //green #30f152
                        //black #a9a8a8
                        //red #ec4d53
                        /*HighUsageFlag=1 : Green Color
                        HighUsageFlag=0 : Black Color
                        HighUsageFlag=2 : Red Color*/
                        if (flag == 1) {
                            tv_highUsageAlert.setTextColor(Color.parseColor("#30f152"));
                        } else if (flag == 2) {
                            tv_highUsageAlert.setTextColor(Color.parseColor("#ec4d53"));
                        } else if (flag == 0) {
                            tv_highUsageAlert.setTextColor(Color.parseColor("#a9a8a8"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows summary cards, each half the screen width, with a title, a formatted value and an
     * optional info view. Tapping the info view shows its text in an alert.
     */
    public class TopValueAdapter extends RecyclerView.Adapter<TopValueAdapter.MyViewHolder> {

        private List<UsageTopValueDataset> topValues;
        /**
         * Half the screen width in pixels, computed once when the adapter is built and applied to
         * every card.
         */
        private int width = 0;

        public TopValueAdapter(ArrayList<UsageTopValueDataset> topValue) {
            this.topValues = topValue;
            setWidth();
        }

        public void setWidth() {
            DisplayMetrics displaymetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
            width = displaymetrics.widthPixels / 2;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.usage_topvalue, parent, false);
            return new MyViewHolder(v);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            try {
                UsageTopValueDataset item = topValues.get(position);
                holder.txtTital.setText(item.getTitle());
                String value=item.getValue();
                if(value!=null&&!value.equalsIgnoreCase(""))
                {

                    // A "$" extension is placed before the number; any other extension goes after
                    // it. The number's format inside isConvertTODecimal still follows the
                    // activity's topValueExtension, not this item's extension.
                    String valueExtension=item.getValueExtension();
                    if(valueExtension.contains("$"))
                    {
                        holder.txtValue.setText(valueExtension+isConvertTODecimal(value));
                    }
                    else
                    {
                        holder.txtValue.setText(isConvertTODecimal(value)+valueExtension);
                    }
                    try
                    {
                        // The value text uses the item's own color code, or white when no code is
                        // given.
                        String colorCode=item.getColorCode();
                        if(colorCode!=null&&!colorCode.equals(""))
                        {
                            holder.txtValue.setTextColor(Color.parseColor(colorCode));
                        }
                        else {
                            holder.txtValue.setTextColor(Color.WHITE);
                        }
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
                else
                {
                    // A null or empty value shows the localized not-available text in white.
                    holder.txtValue.setText(DBNew.getLabelText(getString(R.string.Usage_Na), languageCode));
                    holder.txtValue.setTextColor(Color.WHITE);
                }
                if (item.getInfoIconVisible()) {
                    holder.txtInfo.setVisibility(View.VISIBLE);
                } else {
                    holder.txtInfo.setVisibility(View.GONE);
                }
                // The info text is stored in the view's tag and read back by MyViewHolder.onClick.
                holder.txtInfo.setTag(item.getInformationIconTxt());
                // Layout params are rebuilt on every bind, so recycled cards keep the computed
                // half-screen width.
                LinearLayout.LayoutParams  mParams = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT);
                holder.ll_topLaout.setLayoutParams(mParams);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public int getItemCount() {
            return topValues.size();
        }

        public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            public TextView txtTital;
            public TextView txtInfo;
            TextView txtValue;
            LinearLayout ll_topLaout;

            public MyViewHolder(View view) {
                super(view);
                txtTital = (TextView) view.findViewById(R.id.txtTital);
                txtValue = (TextView) view.findViewById(R.id.txtValue);
                txtInfo = (TextView) view.findViewById(R.id.txtInfo);
                ll_topLaout = (LinearLayout) view.findViewById(R.id.ll_topLaout);
                // The holder itself listens for taps on the info view, so each tap reaches onClick
                // with that view.
                txtInfo.setOnClickListener(this);

            }

            @Override
            public void onClick(View v) {
                // Shows the tag set in onBindViewHolder as an alert; the tag must be a String for
                // this cast to succeed.
                alertmessage((String) v.getTag());
            }
        }
    }
}
