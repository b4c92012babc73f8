/*
 * Draws a combined bar or line chart that sets the account's monthly usage beside a comparison
 * series (previous, ZIP, utility, or all of them together), and fills a sideways list of value
 * cards for one chosen month. drawChart picks the comparison list and its color, then createChart
 * turns the string values into float lists and hands them to generateBarData, generateLineData or
 * AllocationLineData. SetTopValues rebuilds the cards whenever a month is chosen: on the first
 * draw, on a chart tap, or from monthDailog. The fields selectedmonth, monthslist and
 * CompareToData are shared by all of these paths. mChart (through getCombinedChart), rvTopValues,
 * ll_LegendLayout, txtPeriodDetail and both arrows must be assigned before drawChart runs, because
 * it uses them without null checks.
 */
package com.solsavo.scm_mobile.activity.Compare;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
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
import com.github.mikephil.latest.charts.CombinedChart;
import com.github.mikephil.latest.components.AxisBase;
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
import com.github.mikephil.latest.highlight.Highlight;
import com.github.mikephil.latest.listener.OnChartValueSelectedListener;
import com.solsavo.scm_mobile.Handler.ColorHandler;
import com.solsavo.scm_mobile.R;
import com.solsavo.scm_mobile.activity.BaseActivity;
import com.solsavo.scm_mobile.dataset.ChartColorDataset;
import com.solsavo.scm_mobile.dataset.CompareSpendingDataSet;
import com.solsavo.scm_mobile.dataset.UsageTopValueDataset;
import com.solsavo.scm_mobile.dataset.UsagesDashboardDetailDataset;
import com.solsavo.scm_mobile.utilities.Constant;
import com.solsavo.scm_mobile.utilities.GlobalAccess;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BaseCompareActivity extends BaseActivity {

    public GlobalAccess globalvariables;
    public String accountNo = "", loginToken = "", SessionCode = "",CustomerType= "0";
    public String progressDailogMesssage = "",topValueExtension="";
    /**
     * Chart style switch: a value equal to "line", ignoring case, draws lines, and every other
     * value, including the default "Column", draws grouped bars.
     */
    String ChartType="Column";

    CombinedChart mChart;

    /**
     * Display flags read by SetTopValues, generateBarData, generateLineData and showRangeLegend.
     * They are Boolean objects with no initial value, so each one reached on a path must be
     * assigned first, or unboxing it throws.
     */
    Boolean   soFarVisible,summaryVisible,projectUsageVisible,compareMe,compareZip
            ,compareUtility,isBioMonthly,isWaterAllocationEnable;

    Boolean isDecimal = true;
    /**
     * Per-month series in the same month order. createChart and SetTopValues read each comparison
     * list at currentData's index, so every list in use must be at least as long as currentData.
     */
    ArrayList<CompareSpendingDataSet> currentData = null;
    ArrayList<CompareSpendingDataSet> previousData = null;
    ArrayList<CompareSpendingDataSet> utilityData = null;
    ArrayList<CompareSpendingDataSet> zipListData = null;
    /**
     * The series drawn against currentData. drawChart chooses it from previousData, zipListData or
     * utilityData, and it can be null in mode 4 when previousData is absent.
     */
    ArrayList<CompareSpendingDataSet> CompareToData = null;
    /**
     * isMe_Zip_Utility_All selects the comparison: 1 uses previousData, 2 zipListData, 3
     * utilityData, and 4 draws every available series together. isPower_Water_Gas selects the
     * water (2), power (1) or Co2 (3) getters of tentativeData. isKwh_Doller_GL selects the plain
     * getters (2), the unit getters (1), or the unit getters multiplied by 748.0 (3).
     */
    int isKwh_Doller_GL = 2,isPower_Water_Gas=2,isMe_Zip_Utility_All=2;
    /**
     * When isShowAllocation is true, the allocation series is added to the chart, the legend and
     * the cards.
     */
    Boolean isShowAllocation = false,isDisclaimerShow=true;
    private ColorHandler commonSingleton;

    /**
     * Default series colors as hex strings for Color.parseColor. setColorDataset overwrites them
     * with configured values, and drawChart copies one of previousColor, zipColor or utilityColor
     * into compareToColor.
     */
    private String currentColor = "#C56E64",previousColor = "#7CAB92",utilityColor = "#D39D76",
            zipColor = "#7A99BB",waterAllocationColor="#229ED4",compareToColor="#7CAB92";
    /**
     * Colors for the so-far card, chosen by getTextColor against the range fields.
     */
    public String low_usage = "#4ADEA0",high_usage = "#EB557B",medium_usage = "#E9CC57";

    LinearLayout ll_LegendLayout;
    TextView leftArrow,rightArrow,txtPeriodDetail;

    /**
     * Number patterns used by isConvertTODecimal. setDecimalFormat replaces noFormat according to
     * the decimal-places preference, while noFormatDollar always keeps two places.
     */
    DecimalFormat noFormat = new DecimalFormat("#0.00");
    DecimalFormat noFormatDollar = new DecimalFormat("#0.00");
    RecyclerView rvTopValues = null;
    /**
     * Kept so that setLeftRightArrow can remove the listener it added on the previous rebuild
     * before it adds a new one.
     */
    private RecyclerView.OnScrollListener topValuesScrollListener = null;
    /**
     * Source of the so-far and projected values. SetTopValues reads only its last element, so it
     * must be non-empty when the cards are built.
     */
    public ArrayList<UsagesDashboardDetailDataset> tentativeData = null;
    /**
     * Thresholds passed to getTextColor. While both are 0.0, any so-far value above zero is
     * colored high_usage.
     */
    double monthlyLowRangeKwh = 0.0, monthlyHighRangeKwh = 0.0, monthlyLowRangeDollar = 0.0,
            monthlyHighRangeDollar = 0.0, monthlyLowrangeGallon = 0.0, monthlyHighRangeGallon = 0.0;
    double biomonthlyLowRangeDollar = 0.0, biomonthlyHighRangeDollar = 0.0, biomonthlyLowRangeGallon = 0.0,
            biomonthlyHighRangeGallon = 0.0, biomonthlyLowRangeKwh = 0.0, biomonthlyHighRangeKwh = 0.0;
    private Context mContext;


    /**
     * Loads account, token, customer type and the decimal preference before setDecimalFormat,
     * because that method depends on decimalPlaces. It then asks ColorHandler to fetch chart
     * colors only when the cached list fails validation, and applies whatever the list holds
     * through setColorDataset.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        accountNo = sharedpref.loadPreferences(Constant.DEFAULTACCOUNTNUMBER);
        loginToken = sharedpref.loadPreferences("logintoken");
        globalvariables = (GlobalAccess) getApplicationContext();
        SessionCode = sharedpref.loadPreferences(SessionCode);
        decimalPlaces=sharedpref.loadPreferencesInt("UptoDecimalPlaces");
        CustomerType = sharedpref.loadPreferences("CustomerType");
        progressDailogMesssage = DBNew.getLabelText(getString(R.string.Common_Please_Wait), languageCode);
        setDecimalFormat();

        commonSingleton = ColorHandler.getInstance();
        if (!commonSingleton.validateArrayList(commonSingleton
                .getArrayChartColorDataSet())) {
            commonSingleton.getChartColorAsync(mContext);
        }
        // Runs straight after the fetch request. If the list is still invalid at this point,
        // setColorDataset changes nothing and the default colors stay.
        setColorDataset();
    }

    /**
     * Maps decimalPlaces to a pattern. Values 1 to 4 set that many fraction digits; 0 clears
     * isDecimal but leaves noFormat at two digits; any other value changes nothing. For example,
     * with 3 places, 12.3456 formats as 12.346.
     */
    private void setDecimalFormat() {
        switch (decimalPlaces) {
            case 0 :     isDecimal=false;
                break;
            case 1:
                noFormat=new DecimalFormat("#0.0");
                break;
            case 2 :    noFormat=new DecimalFormat("#0.00");
                break;
            case 3 :    noFormat=new DecimalFormat("#0.000");
                break;
            case 4 :    noFormat=new DecimalFormat("#0.0000");
                break;

        }
    }


    /**
     * The default of 1 applies only until onCreate overwrites it with the stored preference.
     */
    int decimalPlaces=1;

    /**
     * Shows a single-choice list with currentSelection checked. A tap records the index in
     * selectedItem, passes the dialog and the index to the caller's listener, then dismisses.
     * Because the caller's listener runs before dismiss, it still receives a live dialog.
     */
    public void showDailog(final DialogInterface.OnClickListener onClick, List<String> listArray, String message, int currentSelection) {
        selectedItem = currentSelection;
        CharSequence[] arr;
        arr = listArray.toArray(new CharSequence[listArray.size()]);
        AlertDialog.Builder builder;
        builder = new AlertDialog.Builder(BaseCompareActivity.this);
        builder.setTitle(message);
        builder.setSingleChoiceItems(arr, currentSelection,
                new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, int which) {
                        // user checked an item
                        selectedItem = which;
                        onClick.onClick(dialog, selectedItem);
                        dialog.dismiss();
                    }
                });
        AlertDialog setMeterDailog = builder.create();

        // The window attributes are changed before show, which anchors the dialog to the bottom
        // and applies the usage animation style.
        WindowManager.LayoutParams wmlp = setMeterDailog.getWindow().getAttributes();
        wmlp.gravity = Gravity.BOTTOM;
        wmlp.windowAnimations = R.style.DialogAnimation_usage;
        setMeterDailog.show();

    }

    /**
     * Index of the last choice made in showDailog.
     */
    int selectedItem = 0;

    /**
     * Entry point for drawing. It hides the cards while the chart is rebuilt and applies fixed
     * chart settings. It returns without drawing when checkArrayNotNull rejects currentData or,
     * outside mode 4, the chosen comparison list; the cards then stay hidden.
     */
    public void drawChart() {
        rvTopValues.setVisibility(View.GONE);
        mChart.setDrawBarShadow(false);
        mChart.setHighlightFullBarEnabled(false);
        mChart.getDescription().setEnabled(false);
        mChart.setBackgroundColor(Color.WHITE);
        mChart.setDrawGridBackground(true);
        mChart.setDoubleTapToZoomEnabled(false);
        mChart.setPinchZoom(true);
        mChart.setDrawGridBackground(false);
        // Modes 1 to 3 each pair currentData with a single list. Any other value leaves
        // CompareToData and compareToColor as the previous draw set them.
        if(isMe_Zip_Utility_All==1){
            CompareToData=previousData;
            compareToColor=previousColor;
        }else if(isMe_Zip_Utility_All ==2){
            CompareToData=zipListData;
            compareToColor=zipColor;
        }else if(isMe_Zip_Utility_All ==3){
            CompareToData=utilityData;
            compareToColor=utilityColor;
        }

        // Mode 4 needs only currentData. previousData becomes the paired series even when it is
        // null, and createChart adds the utility and ZIP series on its own.
        if(isMe_Zip_Utility_All ==4){
            if (!checkArrayNotNull(currentData)) return;
            CompareToData=previousData;
            compareToColor=previousColor;
        }else {
            if (!(checkArrayNotNull(currentData) && checkArrayNotNull(CompareToData)))
                return;
        }
        createChart();
    }


    /**
     * Converts the string series to float lists, sets up both axes, builds bar or line data, then
     * picks a month for the cards and wires chart taps. Any exception stops the build at that
     * point and is only printed, so the chart and legend may stay as they were.
     */
    private void createChart() {
        try {
            ArrayList<Float> currentConsumed = new ArrayList<>();
            ArrayList<Float> previosDataConsumed = new ArrayList<>();
            ArrayList<Float> utilityDataConsumed = new ArrayList<>();
            ArrayList<Float> zipDataConsumed = new ArrayList<>();
            ArrayList<Float> allocationValues = new ArrayList<>();
            final ArrayList<String> xVals = new ArrayList<String>();
            String consumed, prevConsume, uConsume, zipConsume, allocationValue;

            // Months whose consumed string is empty are skipped in every series. Chart x positions
            // therefore count only months that have a value, while monthslist and SetTopValues
            // count every month of currentData.
            for (int i = 0; i < currentData.size(); i++) {
                CompareSpendingDataSet cBean = currentData.get(i);
                CompareSpendingDataSet pBean = null;
                // pBean is read at currentData's index, so a shorter CompareToData throws here and
                // ends the whole build.
                if (CompareToData != null) {
                    pBean = CompareToData.get(i);

                }

                // The month picker list is rebuilt only when its length differs from currentData.
                // It is cleared at the first index, and selectedmonth is set to the last index, so
                // a new data set opens on its latest month. When the lengths already match, the
                // old labels and selection are kept.
                if (monthslist.size() != currentData.size()) {
                    if (i == 0) monthslist.clear();
                    monthslist.add(setMonth(Constant.setMonthXAxis(cBean.getMOD()))+" "+cBean.getYOD());
                    if (i == currentData.size() - 1) {
                        selectedmonth = i;
                    }
                }
                uConsume = null;
                zipConsume = null;
                // Utility and ZIP values are gathered only in mode 4, and only when their compare
                // flag is on and their list exists.
                if (isMe_Zip_Utility_All == 4) {
                    if(compareUtility && utilityData != null)
                        uConsume = utilityData.get(i).getConsumed();
                    if(compareZip && zipListData != null)
                        zipConsume = zipListData.get(i).getConsumed();
                }
                consumed = cBean.getConsumed();
                prevConsume = pBean == null ? null : pBean.getConsumed();
                allocationValue = cBean.getAllocationValue();

                // All the float lists grow inside this check, so each holds one value per kept
                // month. A null consumed string throws here instead of being skipped.
                if (!consumed.equalsIgnoreCase("")) {
                    currentConsumed.add(ConvertStringtoFloat(consumed));
                    if (prevConsume != null) {
                        previosDataConsumed
                                .add(ConvertStringtoFloat(prevConsume));
                    }

                    if (isShowAllocation) {
                        allocationValues.add(ConvertStringtoFloat(allocationValue));
                    }

                    xVals.add(Constant.setMonthXAxis(setMonth(cBean
                            .getMOD().toString())));
                    if (isMe_Zip_Utility_All == 4) {
                        if (uConsume != null) {
                            utilityDataConsumed.add(ConvertStringtoFloat(uConsume));
                        }
                        if (zipConsume != null) {
                            zipDataConsumed.add(ConvertStringtoFloat(zipConsume));
                        }

                    }
                }
            }

            // The right axis is disabled, so the left axis alone carries every data set.
            XAxis xAxis = mChart.getXAxis();
            YAxis rightAxis = mChart.getAxisRight();
            rightAxis.setEnabled(false);
            xAxis.setTextColor(getResources().getColor(R.color.usage_dark_gray));
            xAxis.setTextSize(getResources().getInteger(R.integer.textsize_usage_axis));
            xAxis.setDrawAxisLine(false);
            xAxis.setDrawGridLines(false);
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
            xAxis.setGranularity(1f);
            // The label formatter rounds the axis value to the nearest index into xVals; for
            // example, 1.6 shows the label at index 2. An index outside the list gives an empty
            // label.
            xAxis.setValueFormatter(new IAxisValueFormatter() {
                @Override
                public String getFormattedValue(float value, AxisBase axis) {
                    String values = "";
                    try {
                        int position = Math.round(value);
                        values = xVals.get(position);
                    } catch (Exception e) {

                    }
                    return values;
                }
            });

            YAxis axisLeft = mChart.getAxisLeft();
            // Starts at 10 so that, when currentConsumed is empty, Collections.max throws and the
            // catch leaves the axis top at 10 × 1.3 = 13. Otherwise the value becomes the largest
            // across every filled series.
            Float maxV = Float.valueOf(10.0f);
            try {
                maxV = Collections.max(currentConsumed);
                if (checkArrayNotNull(previosDataConsumed)) {
                    maxV = Math.max(maxV,Collections.max(previosDataConsumed));
                }
                if (checkArrayNotNull(utilityDataConsumed)) {
                    maxV = Math.max(maxV,Collections.max(utilityDataConsumed));
                }
                if (checkArrayNotNull(zipDataConsumed)) {
                    maxV = Math.max(maxV,Collections.max(zipDataConsumed));
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            axisLeft.setDrawZeroLine(true);
            axisLeft.setDrawLabels(true);
            axisLeft.setLabelCount(6);
            axisLeft.setAxisMinimum(0f);
            // Adds 30% headroom above the tallest value: a maximum of 200 gives an axis top of
            // 260.
            axisLeft.setAxisMaximum((float) (maxV * 1.3));
            axisLeft.setDrawGridLines(false);
            mChart.animateY(2500);
            mChart.animateX(2500, Easing.EasingOption.EaseInOutQuart);
            mChart.getLegend().setEnabled(false);
            CombinedData combineData = new CombinedData();
            // Bar groups span whole x units, so labels are centred under each group. Line points
            // sit on integer x, so their labels stay on the points.
            if(ChartType.equalsIgnoreCase("line"))
                xAxis.setCenterAxisLabels(false);
            else
                xAxis.setCenterAxisLabels(true);

            // Mode 4 passes the utility and ZIP series along; other modes pass null for both. In
            // bar style with allocation, the allocation line and the bars go into separate slots
            // of CombinedData, so both are drawn together.
            if (isMe_Zip_Utility_All == 4) {
                if(isShowAllocation && checkArrayNotNull(allocationValues)) {
                    if(ChartType.equalsIgnoreCase("line")) {
                        combineData.setData(generateLineData(currentConsumed, previosDataConsumed, utilityDataConsumed, zipDataConsumed, allocationValues));
                    }
                    else {
                        combineData.setData(AllocationLineData(allocationValues));
                        combineData.setData(generateBarData(currentConsumed, previosDataConsumed, utilityDataConsumed, zipDataConsumed));
                    }
                }
                else {
                    if(ChartType.equalsIgnoreCase("line"))
                        combineData.setData(generateLineData(currentConsumed, previosDataConsumed, utilityDataConsumed, zipDataConsumed, null));
                    else
                        combineData.setData(generateBarData(currentConsumed, previosDataConsumed, utilityDataConsumed, zipDataConsumed));
                }
                mChart.setData(combineData);
                // Mode 4 can put up to four bars in each month, so the window shows 1 to 2 months
                // at a time; other modes show 3 to 4.
                mChart.setVisibleXRange(1, 2);

            } else {
                if(isShowAllocation && checkArrayNotNull(allocationValues)) {
                    if(ChartType.equalsIgnoreCase("line"))
                        combineData.setData(generateLineData(currentConsumed, previosDataConsumed, null, null, allocationValues));
                    else {
                        combineData.setData(AllocationLineData(allocationValues));
                        combineData.setData(generateBarData(currentConsumed, previosDataConsumed, null, null));
                    }
                }
                else {
                    if(ChartType.equalsIgnoreCase("line"))
                        combineData.setData(generateLineData(currentConsumed, previosDataConsumed, null, null, null));
                    else
                        combineData.setData(generateBarData(currentConsumed, previosDataConsumed, null, null));
                }
                mChart.setData(combineData);
                mChart.setVisibleXRange(3, 4);
            }
            // Extends the x axis one unit past the last value, so the final bar group, which spans
            // i to i+1, lies fully inside the axis.
            xAxis.setAxisMaximum(combineData.getXMax()+1.0f);
            mChart.setDrawBarShadow(false);
            mChart.setDrawValueAboveBar(false);
            mChart.invalidate();
            rvTopValues.setVisibility(View.VISIBLE);

            // Builds the cards for selectedmonth from the first non-empty comparison list:
            // CompareToData, then (in mode 4) utilityData, then zipListData. Chart taps and the
            // month dialog use the same order.
            if (checkArrayNotNull(CompareToData)) {
                SetTopValues(selectedmonth, CompareToData);
            } else if (isMe_Zip_Utility_All == 4) {
                if (checkArrayNotNull(utilityData)) {
                    SetTopValues(selectedmonth, utilityData);
                } else if (checkArrayNotNull(zipListData)) {
                    SetTopValues(selectedmonth, zipListData);
                }
            }

            // Scrolls so the selected month is at the left edge. Each month's group is one x unit
            // wide, so the month index equals its x position.
            mChart.moveViewToX(selectedmonth);
            // Left axis labels reuse the card formatting; at one decimal place, 1500.0 becomes
            // 1.5K.
            axisLeft.setValueFormatter(new IAxisValueFormatter() {
                @Override
                public String getFormattedValue(float value, AxisBase axis) {
                    try {
                        return isConvertTODecimal(value+"");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return "";
                }
            });
            mChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
                @Override
                public void onValueSelected(Entry e, Highlight h) {
                    // Floor maps any x inside a month's group to that month's index. A bar drawn
                    // at x 3.2 and an allocation point at 3.5 both give month 3.
                    int selectedPos = (int) Math.floor(e.getX());
                    if (checkArrayNotNull(CompareToData)) {
                        SetTopValues(selectedPos, CompareToData);
                    } else if (isMe_Zip_Utility_All == 4) {
                        if (checkArrayNotNull(utilityData)) {
                            SetTopValues(selectedPos, utilityData);
                        } else if (checkArrayNotNull(zipListData)) {
                            SetTopValues(selectedPos, zipListData);
                        }
                    }
                }

                @Override
                public void onNothingSelected() {

                }
            });
            ll_LegendLayout.setVisibility(View.VISIBLE);
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * Labels for the month dialog, one per entry of currentData, filled by createChart.
     */
    private ArrayList<String> monthslist = new ArrayList<>();

    /**
     * Rebuilds the value cards for one month and stores that month in selectedmonth. The first
     * cards come from currentData and the comparison list at position. The so-far and projected
     * cards always come from the last element of tentativeData, whatever month is chosen. Any
     * exception, such as an index past either list, is printed and leaves the old cards and arrows
     * in place.
     */
    private void SetTopValues(int position, ArrayList<CompareSpendingDataSet> compareSpendingDataSet) {
        try {
            ArrayList<UsageTopValueDataset> topValueDataset = new ArrayList<>();
            selectedmonth = position;

            String conDate = "", meUsage = "", prevDate = "", prevUsage = "",
                    zipUsage = "", utilityUsage = "",allocationValues="";
            // The current and comparison cards are titled with each list's getYOD value, not with
            // a series name.
            conDate = currentData.get(position).getYOD();
            meUsage = currentData.get(position).getConsumed();
            prevDate = compareSpendingDataSet.get(position).getYOD();
            prevUsage = compareSpendingDataSet.get(position).getConsumed();
            allocationValues = currentData.get(position).getAllocationValue();
            try {
                txtPeriodDetail.setText(Constant.setMonthXAxis(currentData.get(position).getMOD()) + " " + conDate);
            } catch (Exception e) {
                e.printStackTrace();
            }


            String ZIPLabel = DBNew.getLabelText(getString(R.string.Compare_ZIP), languageCode);
            String utilityLabel =  DBNew.getLabelText(getString(R.string.Compare_Utility), languageCode);

            // The current-usage card always comes first and is drawn in currentColor.
            topValueDataset.add(new UsageTopValueDataset(conDate, meUsage, "", false, currentColor,topValueExtension));
            // A comparison card is added in mode 1, and in mode 4 when previousData is present.
            // Its color is compareToColor, which drawChart set to previousColor in both of these
            // cases.
            if (isMe_Zip_Utility_All == 1 || (isMe_Zip_Utility_All == 4 && checkArrayNotNull(previousData)))
                topValueDataset.add(new UsageTopValueDataset(prevDate, prevUsage, "", false, compareToColor,topValueExtension));
            if (isMe_Zip_Utility_All == 2 || isMe_Zip_Utility_All == 4) {
                if(compareZip) {
                    if (isMe_Zip_Utility_All == 4 && checkArrayNotNull(zipListData)) {
                        zipUsage = zipListData.get(position).getConsumed();
                        topValueDataset.add(new UsageTopValueDataset(ZIPLabel, zipUsage, "", false, zipColor,topValueExtension));
                    }
                    // Mode 2 labels the CompareToData value as ZIP, while mode 4 reads zipListData
                    // directly and colors it zipColor. Both cases need compareZip, or no ZIP card
                    // appears.
                    if (isMe_Zip_Utility_All == 2)
                        topValueDataset.add(new UsageTopValueDataset(ZIPLabel, prevUsage, "", false, compareToColor,topValueExtension));
                }
            }
            if (isMe_Zip_Utility_All == 3 || isMe_Zip_Utility_All == 4) {
                if(compareUtility) {
                    if (isMe_Zip_Utility_All == 4 && checkArrayNotNull(utilityData)) {
                        utilityUsage = utilityData.get(position).getConsumed();
                        topValueDataset.add(new UsageTopValueDataset(utilityLabel, utilityUsage, "", false, utilityColor,topValueExtension));
                    }
                    // Mode 3 labels the CompareToData value as utility, in compareToColor. As with
                    // ZIP, compareUtility must be true, or no utility card appears.
                    if (isMe_Zip_Utility_All == 3)
                        topValueDataset.add(new UsageTopValueDataset(utilityLabel, prevUsage, "", false, compareToColor,topValueExtension));
                }
            }




            String  currentUsageLabel,soFarValue="",soFarThisMonthLabel;
            String  projectedUsageLabel,projectedUsageInfo,projectedValue ="";
            String waterAllocationLabel;


                currentUsageLabel =DBNew.getLabelText(getString(R.string.CurrentUsage), languageCode);
                soFarThisMonthLabel =DBNew.getLabelText(getString(R.string.Usage_SoFarThisMonth), languageCode);
                projectedUsageInfo =DBNew.getLabelText(getString(R.string.Usage_ProjectedUsage), languageCode);
                projectedUsageLabel=DBNew.getLabelText(getString(R.string.ProjectedUsage), languageCode);
                waterAllocationLabel=DBNew.getLabelText(getString(R.string.Usage_WaterAlloc), languageCode);
            Boolean isWaterModule = false;
            // For water, isKwh_Doller_GL 2 reads the plain expected and so-far getters and 1 reads
            // the unit getters. Value 3 converts the unit getters and adds its cards right away,
            // because the shared block below skips isKwh_Doller_GL 3.
            if (isPower_Water_Gas == 2) {
                isWaterModule = true;
                if (isKwh_Doller_GL == 2) {
                    projectedValue = tentativeData.get(tentativeData.size() - 1).getWaterExpectedUsage().toString();
                    soFarValue = tentativeData.get(tentativeData.size() - 1).getWaterUsageSoFar().toString();
                } else if (isKwh_Doller_GL == 1) {
                    projectedValue = tentativeData.get(tentativeData.size() - 1).getWaterunitexpectedusage().toString();
                    soFarValue = tentativeData.get(tentativeData.size() - 1).getWaterunitusagesofar().toString();
                } else if (isKwh_Doller_GL == 3) {
                    // unit usage shown in gallons
                    Double  waterG = Double.parseDouble(tentativeData.get(tentativeData.size() - 1).getWaterunitexpectedusage() )* 748.0;
                    Double  waterunitusagesofarG = Double.parseDouble(tentativeData.get(tentativeData.size() - 1).getWaterunitusagesofar()) * 748.0;

                        // The gallon so-far color is judged in water mode, so it is low_usage up
                        // to monthlyHighRangeGallon. The projected card has no color, and the
                        // adapter draws it black.
                        if (summaryVisible) {
                            if (soFarVisible) {
                                topValueDataset.add(new UsageTopValueDataset(currentUsageLabel, waterunitusagesofarG+"",
                                        soFarThisMonthLabel, true,getTextColor(waterunitusagesofarG+"",monthlyLowrangeGallon,monthlyHighRangeGallon,true),topValueExtension));
                            }

                            if (projectUsageVisible) {
                                topValueDataset.add(new UsageTopValueDataset(projectedUsageLabel, waterG + "",
                                        projectedUsageInfo, true, "",topValueExtension));
                            }
                        }

                }


            } else if (isPower_Water_Gas == 1) {
                // For power, isKwh_Doller_GL 3 sets neither value, and no so-far or projected card
                // is added.
                if (isKwh_Doller_GL == 2) {
                    projectedValue = tentativeData.get(tentativeData.size() - 1).getPowerExpectedUsage().toString();
                    soFarValue = tentativeData.get(tentativeData.size() - 1).getPowerUsageSoFar().toString();
                } else if (isKwh_Doller_GL == 1) {
                    soFarValue = tentativeData.get(tentativeData.size() - 1).getPowerunitusagesofar().toString();
                    projectedValue = tentativeData.get(tentativeData.size() - 1).getPowerunitexpectedusage().toString();
                }

            } else if (isPower_Water_Gas == 3) {
                // Co2 uses the unit getters for every isKwh_Doller_GL other than 2, including 3.
                // Value 3 still adds no card, because the block below skips it.
                if (isKwh_Doller_GL == 2) {
                    projectedValue = tentativeData.get(tentativeData.size() - 1).getCo2ExpectedUsage().toString();
                    soFarValue = tentativeData.get(tentativeData.size() - 1).getCo2UsageSoFar().toString();
                } else {
                    projectedValue = tentativeData.get(tentativeData.size() - 1).getCo2unitexpectedusage().toString();
                    soFarValue = tentativeData.get(tentativeData.size() - 1).getCo2unitusagesofar().toString();
                }
            }

                // Shared so-far and projected cards for every module except the gallon case
                // handled above.
                if (summaryVisible && isKwh_Doller_GL !=3 ) {
                    if (soFarVisible) {
                            // Water with isKwh_Doller_GL 2 is always colored low_usage. Value 1 is
                            // colored against the kWh range, and non-water 2 against the dollar
                            // range. Water with value 1 passes isWaterModule true, so only the
                            // high threshold matters.
                            if (isWaterModule &&
                                    isKwh_Doller_GL == 2) {

                                topValueDataset.add(new UsageTopValueDataset(currentUsageLabel, soFarValue,
                                        soFarThisMonthLabel, true, low_usage,topValueExtension));
                            } else if (isKwh_Doller_GL == 1) {
                                topValueDataset.add(new UsageTopValueDataset(currentUsageLabel, soFarValue,
                                        soFarThisMonthLabel, true,
                                        getTextColor(soFarValue, monthlyLowRangeKwh, monthlyHighRangeKwh, isWaterModule),topValueExtension));
                            } else if (isKwh_Doller_GL == 2) {
                                topValueDataset.add(new UsageTopValueDataset(currentUsageLabel, soFarValue,
                                        soFarThisMonthLabel, true,
                                        getTextColor(soFarValue, monthlyLowRangeDollar, monthlyHighRangeDollar, isWaterModule),topValueExtension));
                            }

                    }
                    // The projected card has an empty color, so the adapter draws it black.
                    if (projectUsageVisible) {
                        topValueDataset.add(new UsageTopValueDataset(projectedUsageLabel, projectedValue, projectedUsageInfo, true,
                                "",topValueExtension));
                    }
                }

                // The allocation card shows currentData's allocation for the chosen month, unlike
                // the so-far cards, which always use the last element of tentativeData.
                if(isShowAllocation){
                    topValueDataset.add(new UsageTopValueDataset(waterAllocationLabel, allocationValues,
                            "", false, waterAllocationColor,topValueExtension));
                }

            // A new adapter is set on every call, and setLeftRightArrow then checks the arrows
            // against the new card count.
            rvTopValues.setAdapter(new TopValueAdapter(topValueDataset));
            setLeftRightArrow(topValueDataset);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Adapter for the value cards. Each card is half the display width, so two cards together span
     * the screen; this is why setLeftRightArrow hides both arrows when there are two cards or
     * fewer.
     */
    public class TopValueAdapter extends RecyclerView.Adapter<TopValueAdapter.MyViewHolder> {

        private List<UsageTopValueDataset> topValues;
        private int width=0;

        public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            public TextView txtTital;
            TextView txtValue;

            public TextView txtInfo;
            LinearLayout ll_topLaout;

            /**
             * Tapping the info icon passes the icon's tag to alertmessage; onBindViewHolder sets
             * that tag to the card's information text.
             */
            public MyViewHolder(View view) {
                super(view);
                txtTital = (TextView) view.findViewById(R.id.txtTital);
                txtValue = (TextView) view.findViewById(R.id.txtValue);
                txtInfo = (TextView) view.findViewById(R.id.txtInfo);
                ll_topLaout = (LinearLayout) view.findViewById(R.id.ll_topLaout);
                txtInfo.setOnClickListener(this);
            }

            @Override
            public void onClick(View view) {
                alertmessage((String) view.getTag());
            }
        }

        public TopValueAdapter(ArrayList<UsageTopValueDataset> topValuesList) {
            this.topValues = topValuesList;
            setWidth();
        }

        /**
         * Reads the display width in pixels and halves it: on a 1080-pixel-wide display, each card
         * is 540 pixels wide.
         */
        public void setWidth() {
            DisplayMetrics displaymetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
            width = displaymetrics.widthPixels / 2;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.usage_topvalue, parent, false);
            return new MyViewHolder(itemView);

        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {

            UsageTopValueDataset valueDataset = topValues.get(position);
            holder.txtTital.setText(valueDataset.getTitle());
            String meUsage=valueDataset.getValue();

            // A null or empty value shows the localized Na label and leaves the text color the
            // recycled holder already had.
            if (meUsage != null && !meUsage.equalsIgnoreCase("")) {
                String extension=valueDataset.getValueExtension();
                // An extension containing "$" goes before the number and any other extension goes
                // after it. With topValueExtension "$", the value "1500" shows as $1.50K.
                if (extension.contains("$"))
                    holder.txtValue.setText(extension + isConvertTODecimal(meUsage));
                else
                    holder.txtValue.setText(isConvertTODecimal(meUsage) + extension);
                try {
                    // A color string that fails to parse throws inside this try, so the text keeps
                    // its previous color. An empty color draws black.
                    String colorHex = valueDataset.getColorCode();
                    if (colorHex != null && !colorHex.equals(""))
                        holder.txtValue.setTextColor(Color.parseColor(colorHex));
                    else
                        holder.txtValue.setTextColor(Color.BLACK);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else
                holder.txtValue.setText(DBNew.getLabelText(getString(R.string.Usage_Na), languageCode));

            // Only the so-far and projected cards are built with the flag set, so only they show
            // the info icon.
            if (valueDataset.getInfoIconVisible())
                holder.txtInfo.setVisibility(View.VISIBLE);
            else
                holder.txtInfo.setVisibility(View.GONE);
            holder.txtInfo.setTag(valueDataset.getInformationIconTxt());
            // The fixed width is set on every bind, so recycled views always keep the half-screen
            // width.
            holder.ll_topLaout.setLayoutParams(new LinearLayout.LayoutParams(width,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
        }

        @Override
        public int getItemCount() {
            return topValues.size();
        }
    }


    /**
     * Empties the container and fills it with a newly built chart, which is stored in mChart. The
     * previous chart and any settings made on it are discarded, so drawChart must run after this
     * call.
     */
    @NonNull
    public CombinedChart getCombinedChart(LinearLayout rlChart) {
        rlChart.removeAllViews();
        addCombinedChart();
        rlChart.addView(mChart);
        return mChart;
    }

    @NonNull
    private CombinedChart addCombinedChart() {

        // The chart is built on the application context and fills its parent. The no-data text
        // shows until drawChart supplies data.
        mChart = new CombinedChart(getApplicationContext());
        mChart.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

        mChart.setNoDataText(DBNew.getLabelText(getString(R.string.Common_NoDataDisplay), languageCode));
        mChart.setNoDataTextColor(Color.RED);

        return mChart;
    }



    /**
     * Builds grouped bars with one entry per month at x = index. Each list passed in must hold at
     * least as many values as currentConsumed. Group sizes are chosen so that each month's group
     * spans exactly one x unit; for two sets, 2 × (0.35 + 0.02) + 0.26 = 1.0.
     */
    private BarData generateBarData(ArrayList<Float> currentConsumed,
                                    ArrayList<Float> previousConsumed,ArrayList<Float> utilityConsumed,
                                    ArrayList<Float> zipConsumed) {
        BarData valueSet = null;
        try {
            // Without previous data the first available comparison series takes its place
            if (!checkArrayNotNull(previousConsumed)){
                // The substitute series is drawn in compareToColor as the second bar set. The utility
                // list is always dropped afterwards so it is not drawn twice.
                if(checkArrayNotNull(utilityConsumed)){
                    previousConsumed = utilityConsumed;
                }else if(checkArrayNotNull(zipConsumed)){
                    previousConsumed = zipConsumed;
                    zipConsumed = null;
                }
                    utilityConsumed = null;
            }

            ArrayList<BarEntry> currentEntry = new ArrayList<BarEntry>();
            ArrayList<BarEntry> previousEntry = new ArrayList<BarEntry>();
            ArrayList<BarEntry> utilityEntry = new ArrayList<BarEntry>();
            ArrayList<BarEntry> zipEntry = new ArrayList<BarEntry>();

            // Utility and ZIP bars are added only when their compare flag is on; passing a
            // non-empty list alone is not enough.
            for (int i = 0; i < currentConsumed.size(); i++) {
                Float meValue = currentConsumed.get(i);
                // If no comparison list holds data, previousConsumed is still empty here, so
                // get(0) throws and the method returns null.
                Float prevValue = previousConsumed.get(i);
                if (compareUtility && checkArrayNotNull(utilityConsumed)) {
                    utilityEntry.add(new BarEntry(i, utilityConsumed.get(i)));
                }
                if (compareZip && checkArrayNotNull(zipConsumed)) {
                    zipEntry.add(new BarEntry(i, zipConsumed.get(i)));
                }

                currentEntry.add(new BarEntry(i, meValue));
                previousEntry.add(new BarEntry(i, prevValue));

            }

            BarDataSet meDataSet = new BarDataSet(currentEntry, "");
            try {
                meDataSet.setColor(Color.parseColor(currentColor));
            } catch (Exception e) {
                e.printStackTrace();
            }
            meDataSet.setAxisDependency(YAxis.AxisDependency.LEFT);

            BarDataSet prevDataSet = new BarDataSet(previousEntry, "");
            try {
                prevDataSet.setColor(Color.parseColor(compareToColor));
            } catch (Exception e) {
                e.printStackTrace();
            }
            prevDataSet.setAxisDependency(YAxis.AxisDependency.LEFT);

            BarDataSet uDataSet = null;
            if (compareUtility && checkArrayNotNull(utilityEntry)) {
                uDataSet = new BarDataSet(utilityEntry, "");
                try {
                    uDataSet.setColor(Color.parseColor(utilityColor));
                    uDataSet.setDrawValues(false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            BarDataSet zipDataSet = null;
            if (compareZip && checkArrayNotNull(zipEntry)) {
                zipDataSet = new BarDataSet(zipEntry, "");
                try {
                    zipDataSet.setColor(Color.parseColor(zipColor));
                    zipDataSet.setDrawValues(false);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
            meDataSet.setDrawValues(false);
            prevDataSet.setDrawValues(false);

            // Four sets: 4 × (0.15 + 0.03) + 0.28 = 1.0 unit per month.
            if (uDataSet != null && zipDataSet != null) {
                valueSet = new BarData(meDataSet, prevDataSet, uDataSet, zipDataSet);
                valueSet.setBarWidth(0.15f);
                valueSet.groupBars(0, 0.28f, 0.03f);
            } else if (uDataSet == null && zipDataSet == null) {
                valueSet = new BarData(meDataSet, prevDataSet);
                valueSet.setBarWidth(0.35f);
                valueSet.groupBars(0, 0.26f, 0.02f);
            } else {
                if (uDataSet != null) {
                    valueSet = new BarData(meDataSet, prevDataSet, uDataSet);
                } else if (zipDataSet != null) {
                    valueSet = new BarData(meDataSet, prevDataSet, zipDataSet);
                }
                // Three sets: 3 × (0.17 + 0.04) + 0.37 = 1.0, the same one-unit group as the other
                // cases.
                valueSet.setBarWidth(0.17f);
                valueSet.groupBars(0, 0.37f, 0.04f);
            }
            valueSet.setHighlightEnabled(true);
            return valueSet;
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure returns null rather than partial data.
            return null;
        }
    }





    /**
     * Builds one line per series at x = index, substituting the first available comparison series
     * in the same way as generateBarData. Only a null previousConsumed skips the previous line; a
     * non-null list must be as long as currentConsumed.
     */
    private LineData generateLineData(ArrayList<Float> currentConsumed,
                                      ArrayList<Float> previousConsumed,
                                      ArrayList<Float> utilityConsumed,
                                      ArrayList<Float> zipConsumed,ArrayList<Float> waterAllocations) {
        LineData values = null;
        try {
            // Without previous data the first available comparison series takes its place
            if (!checkArrayNotNull(previousConsumed)){
                if(checkArrayNotNull(utilityConsumed)){
                    previousConsumed = utilityConsumed;
                }else if(checkArrayNotNull(zipConsumed)){
                    previousConsumed = zipConsumed;
                    zipConsumed = null;
                }
                utilityConsumed = null;
            }
            ArrayList<Entry> currentEntry = new ArrayList<Entry>();
            ArrayList<Entry> previousEntry = new ArrayList<Entry>();
            ArrayList<Entry> utilityEntry = new ArrayList<Entry>();
            ArrayList<Entry> zipEntry = new ArrayList<Entry>();
            ArrayList<Entry> allocationEntry = new ArrayList<Entry>();

            for (int i = 0; i < currentConsumed.size(); i++) {
                Float meValue = currentConsumed.get(i);
                Float prevValue = null;
                if (previousConsumed != null) {
                    prevValue = previousConsumed.get(i);
                }
                if (checkArrayNotNull(utilityConsumed) && compareUtility) {
                    utilityEntry.add(new Entry(i, utilityConsumed.get(i)));
                }

                if (checkArrayNotNull(zipConsumed) && compareZip) {
                    zipEntry.add(new Entry(i, zipConsumed.get(i)));
                }

                currentEntry.add(new Entry(i, meValue));
                if (prevValue != null) {
                    previousEntry.add(new Entry(i, prevValue));
                }

                // Allocation points are added only when the list passed in is non-empty;
                // createChart passes null when allocation is off.
                if (checkArrayNotNull(waterAllocations)) {
                allocationEntry.add(new Entry(i, waterAllocations.get(i)));
                }

            }

            LineDataSet meDataSet = new LineDataSet(currentEntry, "");
            try {
                meDataSet.setColor(Color.parseColor(currentColor));
            } catch (Exception e) {
                e.printStackTrace();
            }
            meDataSet.setLineWidth(3);
            meDataSet.setAxisDependency(YAxis.AxisDependency.LEFT);

            LineDataSet prevDataSet = new LineDataSet(previousEntry, "");
            try {
                prevDataSet.setColor(Color.parseColor(compareToColor));
                prevDataSet.setDrawValues(false);
                meDataSet.setDrawValues(false);
            } catch (Exception e) {
                e.printStackTrace();
            }
            prevDataSet.setLineWidth(3);
            prevDataSet.setAxisDependency(YAxis.AxisDependency.LEFT);

            LineDataSet uDataSet = null;
            if (checkArrayNotNull(utilityEntry)) {
                uDataSet = new LineDataSet(utilityEntry, "");
                try {
                    uDataSet.setColor(Color.parseColor(utilityColor));
                    uDataSet.setDrawValues(false);
                    uDataSet.setLineWidth(3);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            LineDataSet zipDataSet = null;
            if (checkArrayNotNull(zipEntry)) {
                zipDataSet = new LineDataSet(zipEntry, "");
                try {
                    zipDataSet.setColor(Color.parseColor(zipColor));
                    zipDataSet.setDrawValues(false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                zipDataSet.setLineWidth(3);
            }

            LineDataSet alocationDataSet = null;
            if (checkArrayNotNull(allocationEntry)) {
                alocationDataSet = new LineDataSet(allocationEntry, "");
                try {
                    alocationDataSet.setColor(Color.parseColor(waterAllocationColor));
                    alocationDataSet.setDrawValues(false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                alocationDataSet.setLineWidth(3);
            }

            // The previous line is always included, even with no points. The data set order is
            // current, comparison, then utility, ZIP and allocation as present.
            if (uDataSet != null && zipDataSet != null) {
                if(alocationDataSet != null)
                    values = new LineData(meDataSet, prevDataSet, uDataSet, zipDataSet,alocationDataSet);
                else
                    values = new LineData(meDataSet, prevDataSet, uDataSet, zipDataSet);
            }  else if (uDataSet != null) {
                if(alocationDataSet != null)
                    values = new LineData(meDataSet, prevDataSet, uDataSet,alocationDataSet);
                else
                    values = new LineData(meDataSet, prevDataSet, uDataSet);
            } else if (zipDataSet != null) {
                if(alocationDataSet != null)
                    values = new LineData(meDataSet, prevDataSet, zipDataSet,alocationDataSet);
                else
                    values = new LineData(meDataSet, prevDataSet, zipDataSet);
            }else {
                if(alocationDataSet != null)
                    values = new LineData(meDataSet, prevDataSet,alocationDataSet);
                else
                    values = new LineData(meDataSet, prevDataSet);
            }
            // If any step fails, values stays null and null is returned.
            values.setHighlightEnabled(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return values;
    }

    /**
     * Builds the allocation overlay for bar style. Each point sits at index + 0.5, the centre of
     * that month's one-unit bar group, so month 2's point is at x 2.5, above its bars. A null or
     * empty list gives a line set with no points.
     */
    private LineData AllocationLineData(ArrayList<Float> waterAllocations) {
        LineData values=null;
        try{
            ArrayList<Entry> allocationEntry = new ArrayList<Entry>();
            if (checkArrayNotNull(waterAllocations)) {
            for (int i = 0; i < waterAllocations.size(); i++) {
                allocationEntry.add(new Entry(i + 0.5f,waterAllocations.get(i)));
            }
            }

            LineDataSet alocationDataSet = new LineDataSet(allocationEntry, "");
            try {
                alocationDataSet.setColor(Color.parseColor(waterAllocationColor));
                alocationDataSet.setDrawValues(false);
                alocationDataSet.setCircleRadius(5f);
            } catch (Exception e) {
                e.printStackTrace();
            }
            alocationDataSet.setLineWidth(3);
            alocationDataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
                values = new LineData(alocationDataSet);
            values.setHighlightEnabled(true);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return values;
    }

    /**
     * Sets the container height from getHeight. getLayoutParams must not return null here.
     */
    public void setChartLayoutParams(final LinearLayout linearLayout) {
        ViewGroup.LayoutParams layoutParams = linearLayout.getLayoutParams();
        layoutParams.height = getHeight();
        linearLayout.setLayoutParams(layoutParams);
    }

    public int getHeight() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // The chart height is the display height divided by 2.2: a 1920-pixel-high display gives
        // 872 pixels after truncation.
        return (int) (displayMetrics.heightPixels / 2.2);
    }

    /**
     * Copies configured colors into the color fields by matching each entry's option name,
     * ignoring case. A later entry with the same option wins and unknown options are ignored.
     * compareToColor is not touched here; drawChart sets it.
     */
    private void setColorDataset() {
        ArrayList<ChartColorDataset> chartColorArray = commonSingleton.getArrayChartColorDataSet();
        if (commonSingleton.validateArrayList(chartColorArray)) {
            for (int i = 0; i < chartColorArray.size(); i++) {
                ChartColorDataset chartColor = chartColorArray.get(i);
                if (chartColor.getConfigOption().equalsIgnoreCase("Current")) {
                    currentColor =chartColor.getConfigValue();
                }
                if (chartColor.getConfigOption().equalsIgnoreCase("Previous")) {
                    previousColor = chartColor.getConfigValue();
                }
                if (chartColor.getConfigOption().equalsIgnoreCase("Utility")) {
                    utilityColor = chartColor.getConfigValue();
                }
                if (chartColor.getConfigOption().equalsIgnoreCase("Zip")) {
                    zipColor = chartColor.getConfigValue();
                }
                if (chartColor.getConfigOption().equalsIgnoreCase("High")) {
                    high_usage = chartColor.getConfigValue();
                }
                if (chartColor.getConfigOption().equalsIgnoreCase("Low")) {
                    low_usage = chartColor.getConfigValue();
                }
                if (chartColor.getConfigOption().equalsIgnoreCase("Mid")) {
                    medium_usage = chartColor.getConfigValue();
                }
                if (chartColor.getConfigOption().equalsIgnoreCase("WaterAllocation")) {
                    waterAllocationColor = chartColor.getConfigValue();
                }
            }
        }
    }

    /**
     * Formats a numeric string for the cards and the axis labels. An empty string stays empty, and
     * text that is not a number is returned unchanged after the parse failure is printed. Values
     * above 1000 are divided by 1000 and given a K suffix: at one decimal place, 2345 becomes
     * 2.3K.
     */
    private String isConvertTODecimal(String value) {
        try {
            if (value.equals(""))
                return "";

            double parsed = Double.parseDouble(value);
            // With decimals off, values from 1 to 1000 inclusive are rounded to whole numbers, so
            // 250.6 shows as 251. Values below 1 or above 1000 still use the decimal patterns,
            // where noFormat keeps two places.
            if (!isDecimal && !(parsed < 1.0) && !(parsed > 1000.0))
                return String.valueOf(Math.round(parsed));
            // The dollar pattern applies whenever topValueExtension contains "$", whatever the
            // card's own extension is.
            if (topValueExtension.contains("$"))
                return (parsed > 1000.0) ? (noFormatDollar.format(parsed / 1000.0) + "K")
                        : noFormatDollar.format(parsed);
            else
                return (parsed > 1000.0) ? (noFormat.format(parsed / 1000.0) + "K")
                        : noFormat.format(parsed);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }
    /**
     * Returns a hex color for a so-far value compared with a low and a high threshold. Water uses
     * two bands split at the high threshold; other modules use three. With low 100 and high 200, a
     * non-water 150 is medium_usage and 250 is high_usage, while a water value of 150 is
     * low_usage.
     */
    public String getTextColor(String currentValue, Double monthlyLowRange, Double monthlyHighRange, Boolean isWaterModule) {
        String returnString = "#000000";
        // If currentValue does not parse, all three values stay 0 and the result is low_usage,
        // because 0 is not above 0. A null currentValue throws NullPointerException, which this
        // catch does not handle.
        Float currentNumber = Float.valueOf(0), lowRangeValue = Float.valueOf(0), highRangeValue = Float.valueOf(0);
        try {
            currentNumber = Float.parseFloat(currentValue);
            lowRangeValue = Float.parseFloat(monthlyLowRange + "");
            highRangeValue = Float.parseFloat(monthlyHighRange + "");
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        if (isWaterModule) {
            if (currentNumber <= highRangeValue) {
                returnString = low_usage;
            } else if (currentNumber > highRangeValue) {
                returnString = high_usage;
            }
        } else {
            if (currentNumber <= lowRangeValue) {
                returnString = low_usage;
            } else if (currentNumber > lowRangeValue && currentNumber <= highRangeValue) {
                returnString = medium_usage;
            } else if (currentNumber > highRangeValue) {
                returnString = high_usage;
            }
        }
        return returnString;
    }


    /**
     * Index of the month shown on the cards. createChart sets it to the last month of a new list,
     * SetTopValues sets it on every selection, and monthDailog uses it as the checked item.
     */
    int selectedmonth = 0;

    /**
     * Lists the labels from monthslist with the current month checked. Nothing is shown until
     * createChart has filled the list.
     */
    public void monthDailog() {
        try {
            if (monthslist.size() > 0) {
                CharSequence[] arr = null;
                arr = monthslist.toArray(new CharSequence[monthslist.size()]);
                android.app.AlertDialog.Builder builder;
                builder = new android.app.AlertDialog.Builder(mContext);
                builder.setTitle(DBNew.getLabelText(getString(R.string.Compare_Months), languageCode));
                builder.setSingleChoiceItems(arr, selectedmonth, new DialogInterface.OnClickListener() {
                    // The picked index is used for both the value cards and the chart position.
                    // The cards use the same list choice as the chart build.
                    public void onClick(final DialogInterface dialog, int which) {
                        // user checked an item
                        if (checkArrayNotNull(CompareToData)) {
                            SetTopValues(which, CompareToData);
                        } else if (isMe_Zip_Utility_All == 4) {
                            if (checkArrayNotNull(utilityData)) {
                                SetTopValues(which, utilityData);
                            } else if (checkArrayNotNull(zipListData)) {
                                SetTopValues(which, zipListData);
                            }
                        }
                        // Only scrolls the chart; no bar is highlighted, and selectedmonth was
                        // already updated by SetTopValues.
                        mChart.moveViewToX(which);
                        dialog.dismiss();
                    }
                });
                android.app.AlertDialog alert = builder.create();
                alert.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Rebuilds the legend row: the current series first, then the comparison series for the mode,
     * then allocation when isShowAllocation is set. Each entry is a small circle in the series
     * color followed by its localized label. Colors are parsed before any entry is added, so a bad
     * color string leaves the legend empty.
     */
    public void showRangeLegend(LinearLayout ll_RangeLegendLayout) {

        try {
            ll_RangeLegendLayout.removeAllViews();
            ArrayList<String> listLegend = new ArrayList<>();
            ArrayList<Integer> listColor = new ArrayList<>();
            String meLable = DBNew.getLabelText(getString(R.string.Compare_Me), languageCode);
            String ZIPLabel = DBNew.getLabelText(getString(R.string.Compare_ZIP), languageCode);
            String utilityLabel =  DBNew.getLabelText(getString(R.string.Compare_Utility), languageCode);
            String previousLabel = DBNew.getLabelText(getString(R.string.Compare_Previous), languageCode);


            // Modes 1 to 3 each list exactly two entries: the current series and the mode's
            // series, in their base colors.
            if(isMe_Zip_Utility_All==1){
                listLegend.add(meLable);
                listLegend.add(previousLabel);
                listColor.add(Color.parseColor(currentColor));
                listColor.add(Color.parseColor(previousColor));
            }else if(isMe_Zip_Utility_All==2){
                listLegend.add(meLable);
                listLegend.add(ZIPLabel);
                listColor.add(Color.parseColor(currentColor));
                listColor.add(Color.parseColor(zipColor));
            }else if(isMe_Zip_Utility_All==3){
                listLegend.add(meLable);
                listLegend.add(utilityLabel);
                listColor.add(Color.parseColor(currentColor));
                listColor.add(Color.parseColor(utilityColor));
            }else if(isMe_Zip_Utility_All==4){
                listLegend.add(meLable);
                listColor.add(Color.parseColor(currentColor));
                // In mode 4, each extra entry depends only on its compare flag, not on whether its
                // data list is present.
                if(compareMe) {
                    listLegend.add(previousLabel);
                    listColor.add(Color.parseColor(previousColor));
                }
                if(compareZip) {
                    listLegend.add(ZIPLabel);
                    listColor.add(Color.parseColor(zipColor));
                }
                if(compareUtility) {
                    listLegend.add(utilityLabel);
                    listColor.add(Color.parseColor(utilityColor));
                }
            }

            if(isShowAllocation) {
                listLegend.add(DBNew.getLabelText(getString(R.string.Usage_WaterAlloc), languageCode));
                listColor.add(Color.parseColor(waterAllocationColor));
            }
            for (int i = 0; i < listLegend.size(); i++) {

                LinearLayout layout = new LinearLayout(mContext);
                layout.setOrientation(LinearLayout.HORIZONTAL);
                layout.setGravity(Gravity.CENTER);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                        Constant.getPixels(TypedValue.COMPLEX_UNIT_DIP, 30));
                layoutParams.gravity = Gravity.CENTER;
                layout.setLayoutParams(layoutParams);

                LinearLayout.LayoutParams layoutParamsImage = new LinearLayout.LayoutParams(Constant.getPixels(TypedValue.COMPLEX_UNIT_DIP, 8),
                        Constant.getPixels(TypedValue.COMPLEX_UNIT_DIP, 8));

                // mutate gives each circle its own drawable state, so coloring one entry does not
                // recolor the others that share the resource.
                GradientDrawable bgShape = (GradientDrawable)getResources().getDrawable(R.drawable.circle).mutate();
                bgShape.setColor(listColor.get(i));
                layoutParamsImage.leftMargin = Constant.getPixels(TypedValue.COMPLEX_UNIT_DIP, 3);
                ImageView iconImageView = new ImageView(mContext);
                iconImageView.setBackgroundDrawable(bgShape);

                iconImageView.setLayoutParams(layoutParamsImage);
                layout.addView(iconImageView);

                LinearLayout.LayoutParams layoutTxtParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);

                layoutTxtParams.leftMargin = Constant.getPixels(TypedValue.COMPLEX_UNIT_DIP, 3);
                layoutTxtParams.rightMargin = (int) getResources().getDimension(R.dimen.usage_range_margin_right);

                final TextView tv = new TextView(mContext);

                tv.setLayoutParams(layoutTxtParams);
                tv.setTextColor(ContextCompat.getColor(mContext, R.color.usage_dark_gray));
                tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.usage_range_text_size));
                tv.setText(listLegend.get(i));
                layout.addView(tv);
                ll_RangeLegendLayout.addView(layout);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the card scroll arrows; with more than two cards, only the right arrow shows at first.
     * A null list leaves both arrows hidden, even after scrolls. The listener from the previous
     * call is removed before the new one is added, so only one listener acts on the list.
     */
    private void setLeftRightArrow(ArrayList<UsageTopValueDataset> topValuessList) {


        leftArrow.setVisibility(View.INVISIBLE);
        rightArrow.setVisibility(View.INVISIBLE);
        final int size = (topValuessList != null) ? topValuessList.size() : 0;
        if(topValuessList != null) {
            if (size <= 2) {
                leftArrow.setVisibility(View.INVISIBLE);
                rightArrow.setVisibility(View.INVISIBLE);
            } else {
                leftArrow.setVisibility(View.INVISIBLE);
                rightArrow.setVisibility(View.VISIBLE);
            }
        }
        if (topValuesScrollListener != null)
            rvTopValues.removeOnScrollListener(topValuesScrollListener);
        topValuesScrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if(topValuessList != null) {
                        // After a scroll settles, two or fewer cards hide both arrows.
                        if (size <= 2) {
                            leftArrow.setVisibility(View.INVISIBLE);
                            rightArrow.setVisibility(View.INVISIBLE);
                        } else {
                            LinearLayoutManager layoutManager = ((LinearLayoutManager) recyclerView.getLayoutManager());
                            // Adding one turns the last fully visible index into a count of cards
                            // up to that point. With 5 cards, index 4 gives 5 (the end), so only
                            // the left arrow shows; index 2 gives 3, so both show. Index 0 gives
                            // 1, and -1 (no card fully visible) gives 0, so in both cases only the
                            // right arrow shows.
                            int lastCompletelyVisibleItemPosition = layoutManager.findLastCompletelyVisibleItemPosition();
                            lastCompletelyVisibleItemPosition = lastCompletelyVisibleItemPosition + 1;
                            if (size == lastCompletelyVisibleItemPosition) {
                                leftArrow.setVisibility(View.VISIBLE);
                                rightArrow.setVisibility(View.INVISIBLE);

                            } else if (size > lastCompletelyVisibleItemPosition && lastCompletelyVisibleItemPosition > 1) {
                                leftArrow.setVisibility(View.VISIBLE);
                                rightArrow.setVisibility(View.VISIBLE);

                            } else if (size > lastCompletelyVisibleItemPosition) {
                                leftArrow.setVisibility(View.INVISIBLE);
                                rightArrow.setVisibility(View.VISIBLE);
                            }
                        }
                    }

                }
            }
        };
        rvTopValues.addOnScrollListener(topValuesScrollListener);
    }

}
