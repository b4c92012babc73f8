/*
 * Draws a rate chart for the usage-rate popup. When the arguments carry a non-empty "icon value",
 * it takes its rows from UsageRate_Screen.RatepopupElectricdataList. If the first row's plan type
 * is "Hourly", the rows are split into AM and PM lists and drawn as a bar chart that the two
 * buttons rebuild inside li_graphlayout. Any other plan type gets a candle per tier, spanning that
 * tier's from and to bounds, in the layout's candlestick chart. Bar colours come from
 * ColorHandler's chart-colour list, and the three hex defaults stay when that list holds no
 * matching entry. Labels are localised through DBHelper.getLabelText with the language code from
 * shared preferences.
 */
package com.solsavo.scm_mobile.fragments;

import android.app.Fragment;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.mikephil.latest.animation.Easing;
import com.github.mikephil.latest.charts.BarChart;
import com.github.mikephil.latest.charts.CandleStickChart;
import com.github.mikephil.latest.components.AxisBase;
import com.github.mikephil.latest.components.Legend;
import com.github.mikephil.latest.components.XAxis;
import com.github.mikephil.latest.components.YAxis;
import com.github.mikephil.latest.data.BarData;
import com.github.mikephil.latest.data.BarDataSet;
import com.github.mikephil.latest.data.BarEntry;
import com.github.mikephil.latest.data.CandleData;
import com.github.mikephil.latest.data.CandleDataSet;
import com.github.mikephil.latest.data.CandleEntry;
import com.github.mikephil.latest.data.Entry;
import com.github.mikephil.latest.formatter.IAxisValueFormatter;
import com.github.mikephil.latest.formatter.IValueFormatter;
import com.github.mikephil.latest.interfaces.datasets.IBarDataSet;
import com.github.mikephil.latest.utils.ViewPortHandler;
import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_mobile.Handler.ColorHandler;
import com.solsavo.scm_mobile.R;
import com.solsavo.scm_mobile.activity.UsageRate_Screen;
import com.solsavo.scm_mobile.dataset.Billing_ratepopup_detail_dataset;
import com.solsavo.scm_mobile.dataset.ChartColorDataset;
import com.solsavo.scm_mobile.utilities.Constant;
import com.solsavo.scm_mobile.utilities.GlobalAccess;
import com.solsavo.scm_mobile.utilities.SharedprefStorage;
import com.solsavo.scm_mobile.utilities.VerticalTextView;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class UsageRate_Graph_Fragment extends Fragment{

    /**
     * li_graphlayout holds the bar chart that barGraph creates; rel_ampm is the row with the AM/PM
     * buttons and is shown only for hourly plans.
     */
    LinearLayout li_graphlayout,rel_ampm;
    Button bt_am,bt_pm;
    TextView tv_modulename;
    GlobalAccess globalvariables;
    SharedprefStorage sharedpref;
    DBHelper DBNew = null;
    VerticalTextView tv_yaxistitle;
    private CandleStickChart usage_rate_cschart;
    /**
     * Stays -1 until onCreateView reads the size of RatepopupdataList.
     */
    int datasetSize = -1;
    /**
     * The AM lists and the PM lists each run in parallel: index i of the rate, label and hex-code
     * lists all describe the same source row.
     */
    public ArrayList<Float> amRateList;
    public ArrayList<Float> pmRateList;
    public ArrayList<String> am_x_lables;
    public ArrayList<String> pm_x_lables;
    public ArrayList<String> amHexaCodeList;
    public ArrayList<String> pmHexaCodeList;
    String type ="";
    String ylabel ="";
    /**
     * These come from the arguments. When both are 0, barGraph uses the min and max of the plotted
     * list as the colour ranges instead.
     */
    double hourlyhighrangedollar = 0;
    double hourlylowrangedollar = 0;
    String languageCode;
    /**
     * Starts empty, so when there is no "icon value" argument, datasetSize becomes 0 and the tier
     * branch draws nothing.
     */
    public ArrayList<Billing_ratepopup_detail_dataset> RatepopupdataList = new ArrayList<>();

    private ColorHandler commonSingleton;
    /**
     * Default bar colours in the form Color.parseColor accepts. setColorDataset replaces them with
     * the configured "Low", "High" and "Mid" values.
     */
    private String low_usage = "#4ADEA0";
    private String high_usage = "#EB557B";
    private String medium_usage = "#E9CC57";

    public UsageRate_Graph_Fragment() {
        // Required empty public constructor
    }

    /**
     * Builds the whole view in one pass. It wires the views, reads shared state and arguments,
     * then picks the hourly bar layout or the tier candle layout. Each stage has its own try
     * block, so a failure in one stage leaves the following stages to run with whatever values are
     * already set.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(
                R.layout.graph_popup, container, false);

        try {

            li_graphlayout = (LinearLayout) rootView.findViewById(R.id.li_graphlayout);
            rel_ampm = (LinearLayout) rootView.findViewById(R.id.rel_ampm);
            bt_am = (Button) rootView.findViewById(R.id.bt_am);
            bt_pm = (Button) rootView.findViewById(R.id.bt_pm);
            tv_yaxistitle = (VerticalTextView) rootView.findViewById(R.id.tv_yaxistitle);


            // setColorDataset reads the shared colour list as it stands at this point. If the list
            // is still not valid then, the three default hex codes stay in use.
            commonSingleton = ColorHandler.getInstance();

            if(!commonSingleton.validateArrayList(commonSingleton.getArrayChartColorDataSet())){
                commonSingleton.getChartColorAsync(getActivity());
            }
            setColorDataset();

        }catch (Exception e) {
            e.printStackTrace();
        }

        try{
            // The application object is used at the end to pass over the finished view tree.
            globalvariables = (GlobalAccess)getActivity().getApplicationContext();
            sharedpref= SharedprefStorage.getInstance(getActivity());
            DBNew = DBHelper.getInstance(getActivity());
            languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);
        }catch (Exception e) {
            e.printStackTrace();
        }
        try{
            // The module title view belongs to the hosting activity, not to this fragment's
            // layout, so it is looked up through getActivity().
            tv_modulename = (TextView) getActivity().findViewById(R.id.tv_modulename);
            tv_modulename.setText(DBNew.getLabelText("ML_Settings_Usagerate", languageCode));
        }catch (Exception e) {
            e.printStackTrace();
        }


        try {

            // The lists are created fresh on every onCreateView, so a recreated view does not
            // append rows to data left from an earlier one.
            amRateList = new	ArrayList<>();
            pmRateList = new	ArrayList<>();
            am_x_lables = new	ArrayList<>();
            pm_x_lables = new	ArrayList<>();
            amHexaCodeList = new	ArrayList<>();
            pmHexaCodeList = new	ArrayList<>();
        }catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // The candlestick chart is configured here in both layouts, but it only receives data
            // in the tier branch.
            usage_rate_cschart = (CandleStickChart) rootView.findViewById(R.id.usage_rate_cschart);
            usage_rate_cschart.getDescription().setEnabled(false);
            usage_rate_cschart.setMaxVisibleValueCount(60);
            usage_rate_cschart.setPinchZoom(false);
            usage_rate_cschart.setDrawGridBackground(false);

        }catch (Exception e) {
            e.printStackTrace();
        }



        try {
            // Argument keys read here: "icon value", "hourlyhighrangedollar",
            // "hourlylowrangedollar" and "ylabel". A missing double key gives 0.0, which barGraph
            // treats as "no range passed" when both are 0.
            Bundle mArgs = this.getArguments();
            if(mArgs!=null){
                type = mArgs.getString("icon value");
                hourlyhighrangedollar = mArgs.getDouble("hourlyhighrangedollar");
                hourlylowrangedollar = mArgs.getDouble("hourlylowrangedollar");
                ylabel = mArgs.getString("ylabel");
            }

        }catch (Exception e) {
            e.printStackTrace();
        }
        try{
            // The type value is only tested for being non-empty. The fragment then holds the
            // screen's static list object itself, not a separate list.
            if(!type.equalsIgnoreCase("")){
                RatepopupdataList = UsageRate_Screen.RatepopupElectricdataList;

            }
            datasetSize = RatepopupdataList.size();
        }catch (Exception e) {
            e.printStackTrace();
        }

        // The PM button does not clear li_graphlayout itself, because barGraph removes the old
        // chart before adding a new one.
        bt_pm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                try {

                    bt_pm.setBackgroundColor(getResources().getColor(
                            R.color.apptheme_primary_color));
                    bt_am.setBackgroundColor(getResources().getColor(
                            R.color.white));
                    bt_pm.setTextColor(getResources()
                            .getColor(R.color.usagebutton_selected_textcolor));
                    bt_am.setTextColor(getResources().getColor(
                            R.color.apptheme_primary_color));

                    barGraph(pmRateList,pm_x_lables,pmHexaCodeList);
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                }

            }
        });

        // Selects the AM colours and redraws the AM bars from the lists built in onCreateView. The
        // PM listener does the same for the PM lists.
        bt_am.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                try {

                    li_graphlayout.removeAllViews();

                    bt_pm.setBackgroundColor(getResources().getColor(
                            R.color.white));
                    bt_am.setBackgroundColor(getResources().getColor(
                            R.color.apptheme_primary_color));
                    bt_pm.setTextColor(getResources().getColor(
                            R.color.apptheme_primary_color));
                    bt_am.setTextColor(getResources().getColor(
                            R.color.usagebutton_selected_textcolor));

                    barGraph(amRateList,am_x_lables,amHexaCodeList);



                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                }
            }
        });

        // The first row's plan type decides the layout for every row. An empty list goes to the
        // tier branch, which draws nothing. "Hourly" gets AM/PM bar charts, and any other plan
        // type gets tier candles.
        if(datasetSize > 0 && RatepopupdataList.get(0).getPlanType().equalsIgnoreCase("Hourly")){

            rel_ampm.setVisibility(View.VISIBLE);
            // A row whose meridian is neither "AM" nor "PM" is left out of both lists. The rate is
            // parsed before anything is added, so a rate that fails to parse drops the whole row
            // and keeps the rate, label and hex-code lists aligned.
            for (int hourIndex = 0; hourIndex < datasetSize; hourIndex++) {
                try {
                    if(RatepopupdataList.get(hourIndex).getTimeMeridian().equalsIgnoreCase("AM")){
                        amRateList.add(Float.parseFloat(RatepopupdataList.get(hourIndex).getRate()));
                        am_x_lables.add(RatepopupdataList.get(hourIndex).getCurrentTime());
                        amHexaCodeList.add(RatepopupdataList.get(hourIndex).getHexaCode());
                    }
                    if(RatepopupdataList.get(hourIndex).getTimeMeridian().equalsIgnoreCase("PM")){
                        pmRateList.add(Float.parseFloat(RatepopupdataList.get(hourIndex).getRate()));
                        pm_x_lables.add(RatepopupdataList.get(hourIndex).getCurrentTime());
                        pmHexaCodeList.add(RatepopupdataList.get(hourIndex).getHexaCode());
                    }

                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }

            }

            // The AM half is shown first, so the button colours start in the AM-selected state.
            try {

                bt_pm.setBackgroundColor(getResources().getColor(
                        R.color.usagebutton_unselected_color));
                bt_am.setBackgroundColor(getResources().getColor(
                        R.color.apptheme_primary_color));
                bt_pm.setTextColor(getResources().getColor(
                        R.color.apptheme_primary_color));
                bt_am.setTextColor(getResources().getColor(
                        R.color.usagebutton_selected_textcolor));
                barGraph(amRateList, am_x_lables, amHexaCodeList);

            }catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }
        }else {
            try {
                rel_ampm.setVisibility(View.GONE);

                usage_rate_cschart.setVisibility(View.VISIBLE);

            } catch (Exception e) {
                e.printStackTrace();
            }

            // Here datasetSize is 0 for an empty list, and then the chart is left without data.
            if(datasetSize!=0) {

                try {
                    List<Float> tierTo = new ArrayList<>();
                    List<Float> tierFrom = new ArrayList<>();

                    // A blank bound is stored as null, so tierFrom and tierTo stay indexed by row.
                    // The candle loop below skips rows that lack either bound.
                    for (int i = 0; i < datasetSize; i++) {
                        if(!RatepopupdataList.get(i).getTierFrom().equalsIgnoreCase("")) {
                            tierFrom.add(Float.parseFloat(RatepopupdataList.get(i).getTierFrom()));
                        } else {
                            tierFrom.add(null);
                        }
                        if(!RatepopupdataList.get(i).getTierTo().equalsIgnoreCase("")) {
                            tierTo.add(Float.parseFloat(RatepopupdataList.get(i).getTierTo()));
                        } else {
                            tierTo.add(null);
                        }
                    }
                    ArrayList<CandleEntry> candleEntries = new ArrayList<CandleEntry>();

                    for (int i = 0; i < datasetSize; i++) {
                        if (tierFrom.get(i) != null && tierTo.get(i) != null) {
                            // The arguments are x, shadow high, shadow low, open and close, with
                            // open set to tierFrom and close to tierTo. For from 0 and to 500, the
                            // candle rises from 0 to 500 and uses the increasing style, a filled
                            // candle in the primary colour. If to is below from, the candle is a
                            // red outline. x is the row index, so skipped rows leave a gap at
                            // their position.
                            candleEntries.add(new CandleEntry(i, (float) tierTo.get(i), (float) tierFrom.get(i),
                                    (float) tierFrom.get(i), (float) tierTo.get(i)));
                        }
                    }

                    // One label is made per row, including rows that got no candle, so candle x
                    // positions and label indexes stay the same.
                    final ArrayList<String> xVals = new ArrayList<String>();
                    for (int i = 0; i < datasetSize; i++) {
                        xVals.add(""+setTier(RatepopupdataList.get(i).getTierName()));
                    }

                    final String[] formattedRates = new String[datasetSize];
                    final DecimalFormat df = new DecimalFormat("#0.00");
                    for (int i = 0 ; i < formattedRates.length ; i++) {
                        double amount = Double.parseDouble(RatepopupdataList.get(i).getRate());
                        formattedRates[i] = df.format(amount);
                    }

                    XAxis xAxis = usage_rate_cschart.getXAxis();
                    // A granularity of 1 keeps labels at whole x positions. The formatter rounds
                    // each position to a row index, e.g. 2.0 gives xVals.get(2), and any index
                    // outside the list gives an empty label.
                    xAxis.setGranularity(1f);
                    xAxis.setValueFormatter(new IAxisValueFormatter() {

                        @Override
                        public String getFormattedValue(float value, AxisBase axis) {

                            String val = "";
                            try {
                                val = xVals.get(Math.round(value));
                            }catch (Exception e){
                                // positions without a tier get an empty label
                            }
                            return val;
                        }

                    });


                    CandleDataSet candleDataSet = new CandleDataSet(candleEntries, ylabel);
                    candleDataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
                    candleDataSet.setShadowColor(Color.DKGRAY);
                    candleDataSet.setShadowWidth(0.7f);
                    candleDataSet.setDecreasingColor(Color.RED);
                    candleDataSet.setDecreasingPaintStyle(Paint.Style.STROKE);
                    candleDataSet.setIncreasingColor(getResources().getColor(R.color.apptheme_primary_color));
                    candleDataSet.setIncreasingPaintStyle(Paint.Style.FILL);
                    candleDataSet.setValueTextSize(10f);

                    // Candle values are printed with two decimals, e.g. 500 shows as "500.00". The
                    // same df instance is shared by this formatter.
                    candleDataSet.setValueFormatter(new IValueFormatter() {
                        @Override
                        public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                            String txt = "";
                            try {
                                txt = df.format(value);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            return txt;
                        }
                    });

                    Legend legend = usage_rate_cschart.getLegend();
                    legend.setEnabled(false);

                    CandleData data = new CandleData(candleDataSet);

                    // The y-axis title is the localised range header followed by the unit label
                    // passed in "ylabel".
                    tv_yaxistitle.setText(DBNew.getLabelText("ML_Billing_Header_Range", languageCode) + " " + ylabel);
                    // The animations are started after setData, and both axes animate over 2500
                    // ms.
                    usage_rate_cschart.setData(data);
                    usage_rate_cschart.invalidate();
                    usage_rate_cschart.animateY(2500);
                    usage_rate_cschart.animateX(2500, Easing.EasingOption.EaseInOutQuart);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                }
            }
        }

        // Called after all content is set, on the fragment's own inflated tree.
        globalvariables.findAlltexts((ViewGroup) rootView);

        return rootView;
    }



    /**
     * Converts a size in the given TypedValue unit to whole pixels using the system display
     * metrics. The int cast truncates, e.g. 10 dip at density 1.5 gives 15.
     */
    int getPixels(int unit, float size) {

        return (int) TypedValue.applyDimension(unit, size,
                Resources.getSystem().getDisplayMetrics());
    }
    /**
     * Builds a new BarChart on every call and puts it in place of whatever li_graphlayout held.
     * The y-axis top is set from the list's max, and the labels map to bar positions by index.
     */
    private void barGraph(final ArrayList<Float> rateList, final ArrayList<String> x_lables, final ArrayList<String> hexaCodeList){
        try {
            li_graphlayout.removeAllViews();
            BarChart barChart = new BarChart(getActivity());
            barChart.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            li_graphlayout.addView(barChart);

            // These start from the arguments, so if rateList is empty, all three keep the argument
            // values.
            double axisMax = hourlyhighrangedollar;
            double highRange = hourlyhighrangedollar;
            double lowRange = hourlylowrangedollar;
            try {
                // The axis top follows this list's max. The colour ranges come from the arguments,
                // or from this list's max and min when no ranges were passed. On an empty list
                // max() throws, the exception is caught, and the argument values stay.
                axisMax = Collections.max(rateList);
                if (hourlyhighrangedollar == 0 && hourlylowrangedollar == 0) {
                    highRange = axisMax;
                    lowRange = Collections.min(rateList);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            Log.e("High", Double.toString(highRange));
            Log.e("Low", Double.toString(lowRange));

            barChart.setDrawValueAboveBar(true);
            barChart.getDescription().setEnabled(false);
            barChart.setPinchZoom(false);
            barChart.setDrawGridBackground(false);
            barChart.setDrawBarShadow(false);

            Legend legend = barChart.getLegend();
            legend.setEnabled(false);
            barChart.getAxisRight().setEnabled(false);

            YAxis yAxis = barChart.getAxisLeft();
            yAxis.setDrawGridLines(false);
            // Leaves 10% headroom above the tallest bar, e.g. a max rate of 0.30 gives an axis top
            // of 0.33. With the minimum at 0, bars that generateBarData places at -1 fall below
            // the visible area.
            yAxis.setAxisMaximum((float) (axisMax*1.1));
            yAxis.setAxisMinimum(0f);

            XAxis xAxis = barChart.getXAxis();
            xAxis.setDrawGridLines(false);
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
            xAxis.setGranularity(1f);

            // Copies the labels so that the formatter's index lookup matches the bar x values,
            // which are also list indexes.
            final ArrayList<String> xVals = new ArrayList<String>();
            for (int x = 0; x < x_lables.size(); x++) {
                xVals.add(x, "" + x_lables.get(x));
            }

            xAxis.setValueFormatter(new IAxisValueFormatter() {

                @Override
                public String getFormattedValue(float value, AxisBase axis) {

                    String val = "";
                    try {
                        val = xVals.get(Math.round(value));
                    }catch (Exception e){
                        // positions without a time get an empty label
                    }
                    return val;
                }

            });

            barChart.setData(generateBarData(rateList, lowRange, highRange));
            barChart.invalidate();
            // Set after setData, since the visible range is worked out from the chart's data. With
            // more bars than the resource count, the chart shows that many and the rest are
            // reached by scrolling.
            barChart.setVisibleXRange(0, getResources().getInteger(R.integer.usagebarnumber));
            barChart.animateY(2500);
            barChart.animateX(2500, Easing.EasingOption.EaseInOutQuart);
            // The title key is itself read from a string resource and then localised through the
            // label table.
            tv_yaxistitle.setText(DBNew.getLabelText(getString(R.string.Compare_CostOfUnitsConsumed), languageCode));
        }catch (Exception e){
            Log.e("exectiop", e.getMessage().toString());

        }

    }

    /**
     * Makes one bar entry and one colour per value, both at index i, so set.setColors lines up
     * colour i with bar i.
     */
    private BarData generateBarData(List<Float> values, double lowRange, double highRange) {
        BarData barData = null;

        try {
            List<Float> yAxisVal = new ArrayList<>();
            int[] colors = new int[values.size()];


            DecimalFormat df = new DecimalFormat("#0.00");


            for (int i = 0; i < values.size(); i++) {
                try {
                    if (!values.get(i).toString().equalsIgnoreCase("")) {
                        yAxisVal.add(values.get(i));
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }


            }

            ArrayList<BarEntry> entries = new ArrayList<>();

            for (int i = 0; i < values.size(); i++) {
                // A positive rate is rounded to two decimals before it becomes a bar. A rate that
                // rounds to 0.00 (e.g. 0.004) keeps its unrounded value. Zero and negative rates get a
                // bar at -1, which lies below the axis minimum of 0.
                if (values.get(i) > 0) {
                    float rounded = 0;
                    // BigDecimal is built from the Float's decimal text, so rounding works on the
                    // digits as printed. With HALF_EVEN, 0.125 gives 0.12 and 0.135 gives 0.14.
                    rounded = new BigDecimal(values.get(i).toString()).setScale(2, RoundingMode.HALF_EVEN).floatValue();
                    if (rounded > 0) {
                        entries.add(new BarEntry(i, rounded));
                    } else {
                        entries.add(new BarEntry(i, values.get(i)));
                    }
                } else {
                    entries.add(new BarEntry(i, -1));
                }


                try {
                    // From barGraph, lowRange and highRange are the argument ranges, or the min and
                    // max of this same list when none were passed. Rates up to lowRange are low, up
                    // to highRange are mid, and above are high. A value matching no branch keeps
                    // colour 0.
                    if (values.get(i) >= 0f && values.get(i) <= lowRange) {
                        colors[i] = Color.parseColor(low_usage);

                    } else if (values.get(i) > lowRange && values.get(i) <= highRange) {
                        colors[i] = Color.parseColor(medium_usage);

                    } else if (values.get(i) > highRange) {
                        colors[i] = Color.parseColor(high_usage);

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }


            // A single data set holds every bar, so the colours array, which has one slot per
            // value, covers all entries in order.
            BarDataSet set = new BarDataSet(entries, "Cost of Units Consumed ($)");
            set.setColors(colors);
            set.setValueTextColor(Color.rgb(0, 0, 0));
            // Bar values are printed with two decimals. A bar at -1 would print as "-1.00", but it
            // sits below the axis minimum.
            set.setValueFormatter(new IValueFormatter() {
                @Override
                public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                    String txt = "";
                    try {
                        txt = df.format(value);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return txt;
                }
            });
            set.setValueTextSize(10f);
            set.setAxisDependency(YAxis.AxisDependency.LEFT);

            ArrayList<IBarDataSet> dataSets = new ArrayList<>();
            dataSets.add(set);

            barData = new BarData(dataSets);

            barData.setValueTextSize(10f);
            // A bar width of 0.9 of one x unit leaves a small gap between neighbouring hours.
            barData.setBarWidth(0.9f);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        // The result stays null when one of the caught exceptions stops construction before the
        // BarData is built.
        return barData;
    }




    /**
     * Replaces a tier name containing "Tier1" to "Tier5" with its localised label, testing in that
     * order. Any other name is returned unchanged, and a failure during lookup also returns the
     * input as given.
     */
    public String setTier(String cTier){

        try {
            if (cTier.contains("Tier1")) {
                cTier = DBNew.getLabelText("ML_Rate_Tier1", languageCode);

            } else if (cTier.contains("Tier2")) {
                cTier = DBNew.getLabelText("ML_Rate_Tier2", languageCode);

            } else if (cTier.contains("Tier3")) {
                cTier = DBNew.getLabelText("ML_Rate_Tier3", languageCode);

            } else if (cTier.contains("Tier4")) {
                cTier = DBNew.getLabelText("ML_Rate_Tier4", languageCode);

            } else if (cTier.contains("Tier5")) {
                cTier = DBNew.getLabelText("ML_Rate_Tier5", languageCode);

            }

        }catch (Exception e){
            e.printStackTrace();
        }
        return cTier;
    }

    /**
     * Scans the shared colour list case-insensitively for the "High", "Low" and "Mid" options.
     * When an option appears more than once, the last entry wins. The values are used later with
     * Color.parseColor, and a value it rejects is caught per bar in generateBarData, which leaves
     * that bar with colour 0.
     */
    private void setColorDataset() {

        ArrayList<ChartColorDataset> arrayChartColorDataSet =commonSingleton.getArrayChartColorDataSet();
        if(commonSingleton.validateArrayList(arrayChartColorDataSet)) {
            for (int i = 0; i < arrayChartColorDataSet.size(); i++) {
                ChartColorDataset chartColorDataset = arrayChartColorDataSet.get(i);

                if (chartColorDataset.getConfigOption().equalsIgnoreCase("High")) {
                    high_usage = chartColorDataset.getConfigValue();
                }
                if (chartColorDataset.getConfigOption().equalsIgnoreCase("Low")) {
                    low_usage = chartColorDataset.getConfigValue();
                }
                if (chartColorDataset.getConfigOption().equalsIgnoreCase("Mid")) {
                    medium_usage = chartColorDataset.getConfigValue();
                }
            }
        }

    }

}
