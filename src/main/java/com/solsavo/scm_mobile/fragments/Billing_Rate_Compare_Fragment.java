/*
 * Shows a grouped bar chart that compares monthly consumed values under the account's current plan
 * against one other plan passed in the fragment arguments. onCreateView parses that plan, sends
 * the GetRateAnalysisMob request and reads chart colours from the ColorHandler singleton. The
 * response callback turns the two returned JSON arrays into firstList and secondList, then rereads
 * the colours and calls setChart on the UI thread. setChart derives axis bounds and month labels
 * and hands the two value lists to compareMeBarChartData, which builds the bar sets and paints the
 * two legend swatches. The plan colour fields, the two lists and the view references are state
 * shared by these steps.
 */
package com.solsavo.scm_mobile.fragments;

import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.mikephil.latest.animation.Easing;
import com.github.mikephil.latest.charts.CombinedChart;
import com.github.mikephil.latest.components.AxisBase;
import com.github.mikephil.latest.components.Legend;
import com.github.mikephil.latest.components.XAxis;
import com.github.mikephil.latest.components.YAxis;
import com.github.mikephil.latest.data.BarData;
import com.github.mikephil.latest.data.BarDataSet;
import com.github.mikephil.latest.data.BarEntry;
import com.github.mikephil.latest.data.CombinedData;
import com.github.mikephil.latest.data.Entry;
import com.github.mikephil.latest.formatter.IAxisValueFormatter;
import com.github.mikephil.latest.formatter.IValueFormatter;
import com.github.mikephil.latest.utils.ViewPortHandler;
import com.solsavo.scm_mobile.Handler.ColorHandler;
import com.solsavo.scm_mobile.R;
import com.solsavo.scm_mobile.api.CreateRequestApi;
import com.solsavo.scm_mobile.dataset.ChartColorDataset;
import com.solsavo.scm_mobile.dataset.CompareList;
import com.solsavo.scm_mobile.dataset.RateChartData;
import com.solsavo.scm_mobile.utilities.Constant;
import com.solsavo.scm_mobile.webservices.WebServicesPost;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.NoSuchElementException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Billing_Rate_Compare_Fragment extends BaseFragment {

    View view_legend1, view_legend2;
    LinearLayout li_chartlayout;
    CreateRequestApi apiRequest;
    /**
     * Rows for the current plan (first) and the other plan (second), filled by the response
     * callback; row i of each list is drawn in group i, and only firstList supplies the month
     * labels.
     */
    ArrayList<RateChartData> firstList, secondList;
    CombinedChart rate_analysis_mpchart;
    TextView txtSelectedPlan;
    CompareList compare;
    /**
     * Colour strings for Color.parseColor; they stay null until setColorDataset finds the matching
     * config options.
     */
    String currentPlanColor=null,otherPlanColor=null;
    private ColorHandler commonSingleton;

    private CreateRequestApi.GetResponse response = new CreateRequestApi.GetResponse() {
        @Override
        public void getResponse(String result) {
            if (result == null)
                return;
            try {
                // parseResponse unwraps the raw result under the GetRateAnalysisMobResult key, and
                // that text must itself be a JSON object holding a json1 array of two arrays.
                JSONObject jsoninside = new JSONObject(apiRequest.parseResponse(result, "GetRateAnalysisMobResult"));
                JSONArray array = jsoninside.optJSONArray("json1");
                // Index 0 is the current plan and index 1 the other plan; if json1 or either inner
                // array is absent, optJSONArray yields null, the next call on it throws, and the
                // catch below ends the callback without drawing.
                JSONArray currentplan = array.optJSONArray(0);
                JSONArray otherplan = array.optJSONArray(1);
                firstList = new ArrayList<>(currentplan.length());
                secondList = new ArrayList<>(otherplan.length());
                for (int i = 0; i < currentplan.length(); i++) {
                    RateChartData listdataset = new RateChartData(currentplan.optJSONObject(i));
                    firstList.add(listdataset);
                }
                for (int i = 0; i < otherplan.length(); i++) {
                    RateChartData listdataset = new RateChartData(otherplan.optJSONObject(i));
                    secondList.add(listdataset);
                }

                // Chart and view updates are posted to the UI thread, and setColorDataset runs
                // again here because the colour fetch started in onCreateView may have completed
                // since the first read.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        setColorDataset();
                        setChart();
                    }
                });

            } catch (Exception exception) {
                // Only the exception's cause is printed, which can be null, and the chart is left
                // empty.
                System.out.println(exception.getCause());
            }
        }

        // Request errors are ignored, so a failed call leaves the chart empty.
        @Override
        public void getErrorResponse(int code, String errResult) {

        }

    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        setLayout(inflater, container, R.layout.fragment_rate_compare);
        setDefaultVariables();
        initalize();
        commonSingleton = ColorHandler.getInstance();
        // The colour fetch runs asynchronously, while setColorDataset reads the cache right away.
        // The plan colours are filled here only if they were already cached, and are read again
        // before the chart is built.
        if (!commonSingleton.validateArrayList(commonSingleton.getArrayChartColorDataSet())) {
            commonSingleton.getChartColorAsync(getActivity());
        }
        setColorDataset();
        return mainView;
    }

    private void initalize() {
        try {
            txtSelectedPlan = (TextView) mainView.findViewById(R.id.txtSelectedPlan);
            li_chartlayout = (LinearLayout) mainView.findViewById(R.id.li_chartlayout);
            rate_analysis_mpchart = (CombinedChart) mainView.findViewById(R.id.rate_analysis_mpchart);
            view_legend1 = mainView.findViewById(R.id.view_legend1);
            view_legend2 = mainView.findViewById(R.id.view_legend2);
            // The compareObject argument must be a JSON object string; its plan id goes into the
            // request and its plan name is shown above the chart.
            compare = new CompareList(new JSONObject(String.valueOf(getArguments().getString("compareObject"))));
            txtSelectedPlan.setText(compare.getPlanName());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Account number and session code come from saved preferences and the plan id from the
        // argument; IsCompare is fixed to 1 for this comparison call.
        apiRequest = new CreateRequestApi.CreateBuilder(getActivity())
                .addParams("AccountNumber", sharedpref.loadPreferences(Constant.DEFAULTACCOUNTNUMBER))
                .addParams("PlanId", compare.getPlanId())
                .addParams("SessionCode", sharedpref.loadPreferences("sessioncode"))
                .addParams("IsCompare", "1")
                .addEncType()
                .addEncQueryAndBuild(response);

        // A localized wait dialog is shown while the request runs.
        apiRequest.showDialog(DBNew.getLabelText(getString(R.string.Common_Please_Wait), languageCode));
        apiRequest.runApi(Constant.BASE_URLlocal + "UserBilling" + WebServicesPost.getSVC() + "GetRateAnalysisMob");
        globalvariables.findAlltexts(mainView);
    }

    /**
     * Number parse failures, a missing resource and an all-blank plan are caught here and leave
     * the chart as it was.
     */
    private void setChart() {
        try {

            double[] currentValues = new double[firstList.size()];
            double[] otherValues = new double[secondList.size()];

            List<Float> currentPln = new ArrayList<>();
            List<Float> othPln = new ArrayList<>();

            // Blank consumed values are kept as null, so currentPln stays aligned with the month labels.
            for (int i = 0; i < firstList.size(); i++) {
                if (!firstList.get(i).getConsumed().equalsIgnoreCase("")) {
                    currentPln.add(Float.parseFloat(firstList.get(i).getConsumed()));

                    currentValues[i] = Double.parseDouble(firstList.get(i).getConsumed());
                    System.out.println("current value : " + firstList.get(i).getConsumed());
                } else {
                    currentPln.add(null);
                }
            }
            for (int i = 0; i < secondList.size(); i++) {
                if (!secondList.get(i).getConsumed().equalsIgnoreCase("")) {
                    othPln.add(Float.parseFloat(secondList.get(i).getConsumed()));
                    otherValues[i] = Double.parseDouble(secondList.get(i).getConsumed());
                    System.out.println("previous value : " + secondList.get(i).getConsumed());
                } else {
                    othPln.add(null);
                }
            }


            // Copies without the null gaps are used only for the axis bounds; if every value of
            // either plan is blank, Collections.max throws NoSuchElementException and nothing is
            // drawn.
            List<Float> curParsed = new ArrayList<>(currentPln);
            curParsed.removeAll(Collections.singleton((Float) null));
            List<Float> othParsed = new ArrayList<>(othPln);
            othParsed.removeAll(Collections.singleton((Float) null));
            float maxCurPln = Collections.max(curParsed);
            float maxOthPln = Collections.max(othParsed);

            float minCurPln = Collections.min(curParsed);
            float minOthPln = Collections.min(othParsed);

            // Bounds span both plans: current values 120 and 180 with other values 90 and 200 give
            // maxVals 200 and minVals 90.
            float maxVals = Math.max(maxCurPln, maxOthPln);
            float minVals = Math.min(minCurPln, minOthPln);

            rate_analysis_mpchart.setDrawValueAboveBar(true);
            rate_analysis_mpchart.setPinchZoom(false);
            rate_analysis_mpchart.setDrawGridBackground(false);
            Legend lg = rate_analysis_mpchart.getLegend();
            lg.setEnabled(false);
            rate_analysis_mpchart.getDescription().setEnabled(false);
            YAxis rightYAxis = rate_analysis_mpchart.getAxisRight();
            rightYAxis.setEnabled(false);
            YAxis leftAxis = rate_analysis_mpchart.getAxisLeft();
            leftAxis.setDrawGridLines(true);
            leftAxis.setDrawAxisLine(true);
            // The 10% headroom (200 becomes 220) leaves space for the value labels drawn above the
            // bars, and the minimum is the smallest real value rather than zero.
            leftAxis.setAxisMaximum((float) (maxVals * 1.1));
            leftAxis.setAxisMinimum(minVals);

            final XAxis xAxis = rate_analysis_mpchart.getXAxis();
            xAxis.setDrawAxisLine(false);
            xAxis.setTextSize(getResources().getInteger(R.integer.textsize_usage_axis));
            xAxis.setDrawGridLines(false);
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
            xAxis.setDrawAxisLine(true);
            xAxis.setGranularity(1f);
            // One label per row of firstList, localized by setMonth; the other plan has no labels
            // of its own, so its rows sit under the current plan's months by index.
            final ArrayList<String> xVals2 = new ArrayList<>();
            for (int i = 0; i < firstList.size(); i++) {
                String modd = setMonth(firstList.get(i).getMOD());
                xVals2.add(i, "" + modd);
            }
            xAxis.setValueFormatter(new IAxisValueFormatter() {
                @Override
                public String getFormattedValue(float value, AxisBase axis) {
                    try {
                        // Axis values are rounded to the nearest group index; positions outside
                        // the label list fall into the catch and draw no label.
                        return xVals2.get(Math.round(value));
                    } catch (Exception e) {
                        return "";
                    }
                }
            });
            // Centred labels pair with the group width of exactly 1 built in
            // compareMeBarChartData, so each month name sits under its pair of bars.
            xAxis.setCenterAxisLabels(true);
            CombinedData data = new CombinedData();
            // planname is passed empty, so the second set carries no legend label; the chart
            // legend is disabled and view_legend1 and view_legend2 stand in for it.
            data.setData(this.compareMeBarChartData(currentPln, othPln, xVals2, "", currentPlanColor, otherPlanColor));


            rate_analysis_mpchart.animateY(2500);
            rate_analysis_mpchart.animateX(2500, Easing.EasingOption.EaseInOutQuart);
            rate_analysis_mpchart.setData(data);
            // Between 3 and 5 x units, one month each, are visible at once; longer lists are
            // reached by scrolling the chart.
            rate_analysis_mpchart.setVisibleXRange(3, 5);
            rate_analysis_mpchart.invalidate();

        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchElementException e) {
            e.printStackTrace();
        }

    }

    /**
     * Turns two index-aligned value lists into a grouped BarData and colours the legend swatches
     * to match; returns null if any step throws, for example on a colour string Color.parseColor
     * cannot read.
     */
    public BarData compareMeBarChartData(List<Float> input, List<Float> input2, ArrayList<String> xValList, String planname, String currentPlnColor, String oldPlnColor) {

        BarData bd = null;
        try {
            float[] currValue = new float[input.size()];

            for (int i = 0; i < input.size(); i++) {
                Float val = input.get(i);
                // Null gaps become NaN so they take the placeholder branch below.
                currValue[i] = val != null ? val : Float.NaN;
            }
            ArrayList<BarEntry> barcurrentEntries = new ArrayList<BarEntry>();
            for (int k = 0; k < currValue.length; k++) {
                // NaN fails every comparison, so blanks, zeros and negatives all become a -1
                // entry, and each index keeps one entry so both sets stay paired. Example: 5.2,
                // null, 0 becomes 5.2, -1, -1.
                if (currValue[k] > 0 && currValue[k] > 0.0)
                    barcurrentEntries.add(new BarEntry(k, currValue[k]));
                else
                    barcurrentEntries.add(new BarEntry(k, (float) -1));
            }
            BarDataSet set = new BarDataSet(barcurrentEntries, "");
            set.setDrawValues(true);
            set.setValueTextSize(10f);
            // Every label goes through MyValueFormatter, so the -1 placeholders show as -1.00.
            set.setValueFormatter(new MyValueFormatter());
            set.setColor(Color.parseColor(currentPlnColor));

            float[] lastValue = new float[input2.size()];

            for (int i = 0; i < input2.size(); i++) {
                Float val = input2.get(i);
                lastValue[i] = val != null ? val : Float.NaN;
            }

            ArrayList<BarEntry> barLastEntries = new ArrayList<BarEntry>();
            for (int l = 0; l < lastValue.length; l++) {
                // The other plan's x starts at 1 rather than 0, but groupBars below reassigns x
                // for every entry of both sets, so only entry order matters.
                if (lastValue[l] > 0 && lastValue[l] > 0.0)
                    barLastEntries.add(new BarEntry((l + 1), lastValue[l]));
                else
                    barLastEntries.add(new BarEntry((l + 1), (float) -1));
            }

            BarDataSet barLastDataSet = new BarDataSet(barLastEntries, planname);
            barLastDataSet.setColor(Color.parseColor(oldPlnColor));
            barLastDataSet.setDrawValues(true);
            barLastDataSet.setValueFormatter(new MyValueFormatter());
            barLastDataSet.setHighLightColor(Color.rgb(244, 117, 117));
            set.setAxisDependency(YAxis.AxisDependency.LEFT);
            barLastDataSet.setAxisDependency(YAxis.AxisDependency.LEFT);

            view_legend1.setBackgroundColor(Color.parseColor(currentPlnColor));
            view_legend2.setBackgroundColor(Color.parseColor(oldPlnColor));
            // Set order fixes position inside each group: current plan on the left, other plan on
            // the right.
            BarData chartData = new BarData(set, barLastDataSet);
            // The width must be set before groupBars, which reads it: 2 bars of 0.35 plus 2 bar
            // spaces of 0.02 plus a group space of 0.26 give 1.0, so each month's group fills
            // exactly one x unit starting at 0.
            chartData.setBarWidth(0.35f);
            chartData.groupBars(0f, 0.26f, 0.02f);
            chartData.setDrawValues(true);
            chartData.setBarWidth(0.35f);
            chartData.setValueTextSize(10f);
            bd = chartData;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return bd;
    }

    /**
     * Picks the two plan colours from the cached config; both fields stay unchanged when the cache
     * does not validate, and when several entries share an option the last one wins.
     */
    private void setColorDataset() {
        ArrayList<ChartColorDataset> chartColorDataset = commonSingleton.getArrayChartColorDataSet();
        if (commonSingleton.validateArrayList(chartColorDataset)) {
            for (int x = 0; x < chartColorDataset.size(); x++) {
                ChartColorDataset data = chartColorDataset.get(x);
                if (data.getConfigOption().equalsIgnoreCase("CurrentPlan")) currentPlanColor = data.getConfigValue();
                if (data.getConfigOption().equalsIgnoreCase("OtherPlan")) otherPlanColor = data.getConfigValue();
            }
        }
    }

    /**
     * Maps a month given as an English abbreviation inside the text, or as a number 1 to 12, to
     * its localized label; the checks run in calendar order and the first hit wins. "10" fails the
     * exact match against "1" and reaches the October branch, "Sept" contains "Sep", but contains
     * is case-sensitive so "jan" matches nothing. Text that matches no branch is returned
     * unchanged.
     */
    public String setMonth(String MOD) {
        try {
            if (MOD.contains("Jan") || MOD.equalsIgnoreCase("1"))
                MOD = DBNew.getLabelText("ML_SvngLdr_LstItem_1", languageCode);
            else if (MOD.contains("Feb") || MOD.equalsIgnoreCase("2"))
                MOD = DBNew.getLabelText("ML_SvngLdr_LstItem_2", languageCode);
            else if (MOD.contains("Mar") || MOD.equalsIgnoreCase("3"))
                MOD = DBNew.getLabelText("ML_SvngLdr_LstItem_3", languageCode);
            else if (MOD.contains("Apr") || MOD.equalsIgnoreCase("4"))
                MOD = DBNew.getLabelText("ML_CompareSpending_ListItem_Apr", languageCode);
            else if (MOD.contains("May") || MOD.equalsIgnoreCase("5"))
                MOD = DBNew.getLabelText("ML_Month_May", languageCode);
            else if (MOD.contains("Jun") || MOD.equalsIgnoreCase("6"))
                MOD = DBNew.getLabelText("ML_SvngLdr_LstItem_6", languageCode);
            else if (MOD.contains("Jul") || MOD.equalsIgnoreCase("7"))
                MOD = DBNew.getLabelText("ML_SvngLdr_LstItem_7", languageCode);
            else if (MOD.contains("Aug") || MOD.equalsIgnoreCase("8"))
                MOD = DBNew.getLabelText("ML_SvngLdr_LstItem_8", languageCode);
            else if (MOD.contains("Sep") || MOD.equalsIgnoreCase("9"))
                MOD = DBNew.getLabelText("ML_SvngLdr_LstItem_9", languageCode);
            else if (MOD.contains("Oct") || MOD.equalsIgnoreCase("10"))
                MOD = DBNew.getLabelText("ML_SvngLdr_LstItem_10", languageCode);
            else if (MOD.contains("Nov") || MOD.equalsIgnoreCase("11"))
                MOD = DBNew.getLabelText("ML_SvngLdr_LstItem_11", languageCode);
            else if (MOD.contains("Dec") || MOD.equalsIgnoreCase("12"))
                MOD = DBNew.getLabelText("ML_SvngLdr_LstItem_12", languageCode);
        } catch (Exception e) {
            // A failed lookup is only printed, and MOD keeps the value it had before that lookup.
            e.printStackTrace();
        }
        return MOD;
    }

    /**
     * Formats the value labels drawn on both bar sets.
     */
    public class MyValueFormatter implements IValueFormatter {
        /*
        * @param value    float value to be formatted
        * @param entry    The entry the value belongs to - in e.g. BarChart, this is of
        *                 class BarEntry
        * @param dataSetIndex the index of the DataSet the entry in focus is
        *                     located in
        * @param viewPortHandler provides information about the current chart state
        * @return formatted string to be drawn
        */
        @Override
        public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
            try {
                // Formats with at least one integer digit and exactly two decimals, so 12.5
                // becomes 12.50 and 3 becomes 3.00.
                return new DecimalFormat("#0.00").format(Double.parseDouble(String.valueOf(value)));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Reached only when formatting throws; that bar then shows an empty label.
            return "";
        }
    }


}
