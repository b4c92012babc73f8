/*
 * Fetches an account's efficiency-rank data from a web service and draws it as two charts. One is
 * a three-bar chart of last month's values for efficient neighbours, the user and inefficient
 * neighbours; the other is a line chart of the monthly rank over the year. onCreateView binds the
 * views, reads localized labels from DBHelper by key and languageCode, and starts
 * loadbudgetdatatask when a network connection exists. Its onPostExecute parses the response into
 * the shared fields rankmonthdata and array_yearrank, then calls lastyearrankchart and
 * lastmonthrankchart, which read those fields. Both chart methods must therefore run only after
 * parsing.
 */
package com.solsavo.scm_mobile.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.github.mikephil.latest.animation.Easing;
import com.github.mikephil.latest.charts.BarChart;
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
import com.github.mikephil.latest.formatter.IValueFormatter;
import com.github.mikephil.latest.utils.ViewPortHandler;
import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_mobile.Handler.budgetmybill_rank_Handler;
import com.solsavo.scm_mobile.R;
import com.solsavo.scm_mobile.dataset.Budgetmybill_rank_lastmonth_dataset;
import com.solsavo.scm_mobile.dataset.Budgetmybill_rank_lastyear_dataset;
import com.solsavo.scm_mobile.utilities.Constant;
import com.solsavo.scm_mobile.utilities.GlobalAccess;
import com.solsavo.scm_mobile.utilities.SharedprefStorage;
import com.solsavo.scm_mobile.webservices.WebServicesPost;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class Budgetmybill_RankFragment extends Fragment {

    /**
     * Bar chart for last month: index 0 is efficient neighbours, 1 is the user, 2 is inefficient
     * neighbours.
     */
    private BarChart montlhyneighbor_rank_barchart;
    /**
     * Combined chart that holds only line data, one point per month of rank history.
     */
    private CombinedChart yearlyrank_linechart;
    /**
     * The application context cast to GlobalAccess; it supplies the network check, the network
     * alert and findAlltexts.
     */
    GlobalAccess globalvariables;
    TextView tv_editmode, tv_piechart_value, tv_modulename, tv_month, tv_area, tv_similarhomes, tv_ranklastmonth, tv_rankstatus, tv_rankdetails, tv_annual, tv_rank;
    SharedprefStorage sharedpref;
    /**
     * Supplies every displayed label through getLabelText(key, languageCode), and feature flags
     * through getFeatureShowStatus.
     */
    DBHelper DBNew = null;
    String languageCode;
    /**
     * Starts as an empty instance and is replaced by the parsed month record in onPostExecute
     * before lastmonthrankchart reads it.
     */
    Budgetmybill_rank_lastmonth_dataset rankmonthdata = new Budgetmybill_rank_lastmonth_dataset();
    /**
     * Rank history replaced in onPostExecute; lastyearrankchart treats its last element as the
     * most recent month.
     */
    ArrayList<Budgetmybill_rank_lastyear_dataset> array_yearrank = new ArrayList<>();
    LinearLayout li_rank,relneighbor_efficiecy_rankchart,li_monthlychartlegend;

    /**
     * Raw comma-separated segment titles; only the second and third parts are shown by this
     * fragment.
     */
    String tabskey = "";
    String MonthlyGoal = "";
    String AnnualGoal = "";
    String EfficiencyRank = "";


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //   inflate and get view handles
        ViewGroup myView = (ViewGroup) inflater.inflate(R.layout.fragment_budgetmybill_rank, container, false);
        try {
            // A failed cast or any later exception in this block goes to the catch, which leaves
            // the rest of setup undone but still returns the inflated view.
            globalvariables = (GlobalAccess) getActivity().getApplicationContext();
            sharedpref = SharedprefStorage.getInstance(getActivity());
            DBNew = DBHelper.getInstance(getActivity());
            // Every getLabelText call in this fragment uses this code, so labels follow the
            // language stored in preferences.
            languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);

            montlhyneighbor_rank_barchart = (BarChart) myView.findViewById(R.id.montlhyneighbor_rank_barchart);
            yearlyrank_linechart = (CombinedChart) myView.findViewById(R.id.yearlyrank_linechart);
            tv_annual = (TextView) myView.findViewById(R.id.tv_annual);
            tv_rank = (TextView) myView.findViewById(R.id.tv_rank);
            tabskey = DBNew.getLabelText("ML_Budget_My_SegCntrl_Title", languageCode);
            // The label must hold at least three comma-separated parts; with only two, strtabs[2]
            // throws and the outer catch skips all remaining setup, including the data task.
            if (!tabskey.equalsIgnoreCase("")) {
                if (tabskey.contains(",")) {
                    String[] strtabs = tabskey.split(",");
                    MonthlyGoal = strtabs[0];
                    AnnualGoal = strtabs[1];
                    EfficiencyRank = strtabs[2];
                    tv_annual.setText(AnnualGoal);
                    tv_rank.setText(EfficiencyRank);
                }
            }
            li_rank = (LinearLayout) myView.findViewById(R.id.li_rank);
            relneighbor_efficiecy_rankchart = (LinearLayout) myView.findViewById(R.id.relneighbor_efficiecy_rankchart);
            li_monthlychartlegend = (LinearLayout) myView.findViewById(R.id.li_monthlychartlegend);
            // tv_editmode and tv_modulename come from the host activity's layout, not from myView,
            // so the activity must contain them.
            tv_editmode = (TextView) getActivity().findViewById(R.id.tv_editmode);
            tv_modulename = (TextView) getActivity().findViewById(R.id.tv_modulename);
            tv_month = (TextView) myView.findViewById(R.id.tv_month);
            tv_area = (TextView) myView.findViewById(R.id.tv_area);
            tv_similarhomes = (TextView) myView.findViewById(R.id.tv_similarhomes);
            tv_ranklastmonth = (TextView) myView.findViewById(R.id.tv_ranklastmonth);
            tv_rankstatus = (TextView) myView.findViewById(R.id.tv_rankstatus);
            tv_rankdetails = (TextView) myView.findViewById(R.id.tv_rankdetails);
            tv_piechart_value = (TextView) myView.findViewById(R.id.tv_piechart_value);
            tv_editmode.setVisibility(View.GONE);
            tv_modulename.setText(DBNew.getLabelText("ML_Budget_My_Lbl_Rank", languageCode));

            // When the Efficiency.Goal feature is on, this title replaces the one set just above.
            if (DBNew.getFeatureShowStatus("Efficiency.Goal"))
                tv_modulename.setText(DBNew.getLabelText("ML_EFFICIENCY_Lbl_Goal_Rank", languageCode));

            // Without a connection only an alert is shown, and both charts stay empty.
            if (globalvariables.haveNetworkConnection(getActivity())) {
                loadbudgetdatatask budgetmybilldatatask = new loadbudgetdatatask();
                // The activity is passed because ProgressDialog.show in onPreExecute needs an
                // activity context to open a window.
                budgetmybilldatatask.applicationContext = getActivity();
                budgetmybilldatatask.execute();
            } else {
                globalvariables.Networkalertmessage(getActivity());
            }
            globalvariables.findAlltexts(myView);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return myView;
    }

    /**
     * Runs the fetch off the UI thread: onPreExecute shows a wait dialog, doInBackground calls the
     * service, and onPostExecute parses the result and fills the views on the UI thread. It is an
     * inner class, so it reads and writes the fragment's fields directly.
     */
    private class loadbudgetdatatask extends AsyncTask<Void, Void, String> {
        /**
         * Must be set before execute(); onPreExecute uses it as the dialog's context.
         */
        protected Context applicationContext;
        private ProgressDialog progressdialog;

        @Override
        protected void onPreExecute() {
            try {
                // The wait text is found by using a string resource as the label key. If show
                // throws, progressdialog stays null and the cancel call in onPostExecute throws
                // into its empty catch, so nothing is rendered.
                progressdialog = ProgressDialog.show(applicationContext, null, DBNew.getLabelText(getString(R.string.Common_Please_Wait), languageCode));

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected String doInBackground(Void... params) {
            // Starting from "" means any exception during the call returns an empty string, which
            // onPostExecute treats as a failed call.
            String response = "";
            try {
                String defaultselectednumber = sharedpref.loadPreferences(Constant.DEFAULTACCOUNTNUMBER);
                String Token = sharedpref.loadPreferences("logintoken");

                // Concatenating with "" turns a missing (null) account number into the text "null"
                // before it is sent.
                response = WebServicesPost.loadbudget_efficiencyrank(defaultselectednumber + "", Token);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return response;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                // The dialog is closed first so it disappears on both the success and the failure
                // branch.
                progressdialog.cancel();
                // Null, an empty response or the literal text "null" counts as a failed call.
                if (result != null && !result.isEmpty() && !result.equalsIgnoreCase("null")) {
                    budgetmybill_rank_Handler budgetmybillHandler = new budgetmybill_rank_Handler();
                    // The handler must be given the response before the two fetch calls, which
                    // read its parsed state.
                    budgetmybillHandler.setParserObjIntoObj(result);

                    array_yearrank = budgetmybillHandler.fetchbudgetmybill_yeardata();
                    rankmonthdata = budgetmybillHandler.fetchbudgetmybill_monthdata();


                    tv_month.setText(rankmonthdata.getMonthYear());
                    // The month text is set but the view is hidden.
                    tv_month.setVisibility(View.GONE);
                    tv_area.setText(rankmonthdata.getAreaDefined()
                            + " "
                            + DBNew.getLabelText(
                            "ML_Budget_My_Lbl_Sq_Ft_Home", languageCode));
                    tv_similarhomes.setText(rankmonthdata.getTotalHomes()
                            + " "
                            + DBNew.getLabelText(
                            "ML_Budget_My_Lbl_Similar_home_in_Zip", languageCode));

                    // With a home count such as "120", the text reads " <Out of> 120 <Neighbour>".
                    // An empty count or the literal "null" puts the not-applicable label in place
                    // of the number.
                    if (!rankmonthdata.getTotalHomes().isEmpty() && !rankmonthdata.getTotalHomes().equalsIgnoreCase("null")) {
                        tv_rankdetails.setText(" "
                                + DBNew.getLabelText("ML_Budget_My_Lbl_Out_of", languageCode)
                                + " "
                                + rankmonthdata.getTotalHomes()
                                + " "
                                + DBNew.getLabelText(
                                "ML_Budget_My_Lbl_Neighbour", languageCode));
                    } else {
                        tv_rankdetails.setText(" "
                                + DBNew.getLabelText("ML_Budget_My_Lbl_Out_of", languageCode)
                                + " "
                                + DBNew.getLabelText(getString(R.string.Efficiency_not_applicable), languageCode)
                                + " "
                                + DBNew.getLabelText(
                                "ML_Budget_My_Lbl_Neighbour", languageCode));
                    }
                    // The yearly chart is skipped with an alert when there is no history, but the
                    // monthly chart below is still drawn.
                    if (array_yearrank.size() > 0)
                        lastyearrankchart(array_yearrank);
                    else
                        Constant.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Efficiency_rank_no_data_available), languageCode));
                } else {
                    Constant.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Service_Unavailable), languageCode));
                    // Returning here skips lastmonthrankchart, so a failed call leaves the bar
                    // chart empty.
                    return;
                }

                lastmonthrankchart();
            } catch (Exception e) {

            }
        }
    }

    /**
     * Rounds the three monthly values to two decimals, sizes the y axis from the largest
     * magnitude, sets the bars through generateBarData, and then appends one legend row for the
     * efficient group and one for the inefficient group. It reads the rankmonthdata field, so it
     * must run after onPostExecute has replaced it.
     */
    public void lastmonthrankchart() {
        try {
            float rankstatusvalue;
            // US symbols force '.' as the decimal separator, so Float.parseFloat can read the
            // formatted text back; for example "12.3456" becomes "12.35" and then 12.35f.
            DecimalFormat f = new DecimalFormat("#0.00", DecimalFormatSymbols.getInstance(Locale.US));
            montlhyneighbor_rank_barchart.removeAllViews();

            float aboveme, belowme;
            // An empty string gives 0. Any other value is parsed, rounded to two places and parsed
            // again; text that is not a number throws NumberFormatException, which is caught at
            // the end.
            aboveme = (!rankmonthdata.getAboveMe().equalsIgnoreCase("")) ? Float.parseFloat(f.format(Float.parseFloat(rankmonthdata.getAboveMe()))) : 0;
            belowme = (!rankmonthdata.getBelowMe().equalsIgnoreCase("")) ? Float.parseFloat(f.format(Float.parseFloat(rankmonthdata.getBelowMe()))) : 0;
            rankstatusvalue = (!rankmonthdata.getMyDifference().equalsIgnoreCase("")) ? Float.parseFloat(f.format(Float.parseFloat(rankmonthdata.getMyDifference()))) : 0;


            float rankmax = 0;

            // Magnitudes are used because generateBarData draws negative values as positive bars.
            // For example, aboveme -4.2, you 3.1 and belowme 6.0 give rankmax 6.0.
            rankmax = Math.max(Math.max(Math.abs(aboveme), Math.abs(rankstatusvalue)), Math.abs(belowme));

            final ArrayList<String> xVals = new ArrayList<String>();

            // The label indexes 0, 1 and 2 must match the BarEntry x positions 0, 1 and 2 set in
            // generateBarData.
            xVals.add(0, "" + DBNew.getLabelText("ML_Budget_My_Lbl_Effecient_Neighbor", languageCode));
            xVals.add(1, "" + DBNew.getLabelText("ML_Budget_My_Lbl_You", languageCode));
            xVals.add(2, "" + DBNew.getLabelText("ML_Billing_Span_Inefficient", languageCode));

            montlhyneighbor_rank_barchart.setDrawValueAboveBar(true);
            montlhyneighbor_rank_barchart.getDescription().setEnabled(false);

            montlhyneighbor_rank_barchart.setPinchZoom(false);
            montlhyneighbor_rank_barchart.setDrawGridBackground(false);
            montlhyneighbor_rank_barchart.setDrawBarShadow(false);

            YAxis rightAxis = montlhyneighbor_rank_barchart.getAxisRight();
            rightAxis.setEnabled(false);


            YAxis leftAxis = montlhyneighbor_rank_barchart.getAxisLeft();
            leftAxis.setDrawGridLines(false);
            // Leaves 30% headroom above the tallest bar for the value text drawn above it; rankmax
            // 6.0 gives an axis maximum of 7.8.
            leftAxis.setAxisMaximum((float) (rankmax * 1.3));
            leftAxis.setAxisMinimum(0f); // this replaces setStartAtZero(true)


            XAxis xLabels = montlhyneighbor_rank_barchart.getXAxis();

            xLabels.setDrawGridLines(false);
            xLabels.setPosition(XAxis.XAxisPosition.BOTTOM);
            // A granularity of 1 keeps axis labels on whole x positions, which map directly to
            // xVals indexes.
            xLabels.setGranularity(1f);
            xLabels.setValueFormatter(new IAxisValueFormatter() {
                @Override
                public String getFormattedValue(float value, AxisBase axis) {
                    try {
                        // The x value is rounded to an index; an index outside 0..2 throws, and
                        // the catch turns that into a blank label.
                        return xVals.get(Math.round(value));
                    } catch (Exception e) {
                        return "";
                    }
                }
            });


            // generateBarData parses the raw strings again, treating an empty value as 0. An
            // unparsable value throws NumberFormatException, which is caught below, and the legend
            // is then never built.
            generateBarData(rankmonthdata, xVals);
            montlhyneighbor_rank_barchart.animateY(2500);
            montlhyneighbor_rank_barchart.animateX(2500, Easing.EasingOption.EaseInOutQuart);
            // color legend for the last month chart

            for (int i = 0; i < 2; i++) {
                if (i == 0) {
                    LinearLayout rankparentlayout = new LinearLayout(getActivity());
                    rankparentlayout.setOrientation(LinearLayout.HORIZONTAL);
                    LayoutParams param = new LayoutParams(
                            LayoutParams.WRAP_CONTENT,
                            LayoutParams.WRAP_CONTENT);
                    param.rightMargin = 5;
                    rankparentlayout.setLayoutParams(param);
                    LayoutParams rankparam = new LayoutParams(30, 30);
                    rankparam.topMargin = 5;

                    final LayoutParams prm = new LayoutParams(
                            LayoutParams.WRAP_CONTENT,
                            LayoutParams.WRAP_CONTENT);
                    prm.leftMargin = 10;
                    TextView zeffindicatetext = new TextView(getActivity());
                    zeffindicatetext.setLayoutParams(prm);
                    zeffindicatetext.setTextColor(getResources().getColor(R.color.low_usage));
                    zeffindicatetext.setCompoundDrawablePadding(15);
                    zeffindicatetext.setTypeface(Typeface.DEFAULT_BOLD);
                    zeffindicatetext.setCompoundDrawablesWithIntrinsicBounds(R.drawable.legend_efficient, 0, 0, 0);
                    zeffindicatetext.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.chart_legend_text));
                    zeffindicatetext.setGravity(Gravity.CENTER_VERTICAL);

                    // When your difference is zero or positive, you are counted in the efficient
                    // group: an above-me count of "3" shows as "4 <Neighbour Including You>".
                    // Otherwise the count is shown as given. An empty count leaves the text blank,
                    // but the row is still added.
                    if (!rankmonthdata.getAboveMeHomes().equalsIgnoreCase("")) {
                        if (rankstatusvalue >= 0)
                            zeffindicatetext.setText(((Integer.parseInt(rankmonthdata.getAboveMeHomes()) + 1) + " " + DBNew.getLabelText("ML_Budget_My_Lbl_Neighbour_Including_You", languageCode)));
                        else
                            zeffindicatetext.setText((rankmonthdata
                                    .getAboveMeHomes()
                                    + " "
                                    + DBNew
                                    .getLabelText(
                                            "ML_Budget_My_Lbl_Neighbour_Including_You",
                                            languageCode)));

                    }

                    rankparentlayout.addView(zeffindicatetext);
                    li_monthlychartlegend.addView(rankparentlayout);
                } else {
                    LinearLayout rankparentlayout = new LinearLayout(getActivity());
                    rankparentlayout.setOrientation(LinearLayout.HORIZONTAL);
                    LayoutParams param = new LayoutParams(
                            LayoutParams.WRAP_CONTENT,
                            LayoutParams.WRAP_CONTENT);

                    rankparentlayout.setLayoutParams(param);
                    LayoutParams rankparam = new LayoutParams(30, 30);
                    rankparam.topMargin = 3;

                    final LayoutParams prm = new LayoutParams(
                            LayoutParams.WRAP_CONTENT,
                            LayoutParams.WRAP_CONTENT);
                    prm.leftMargin = 10;

                    TextView zeffindicatetext = new TextView(getActivity());
                    zeffindicatetext.setLayoutParams(prm);
                    zeffindicatetext.setCompoundDrawablePadding(15);
                    zeffindicatetext.setCompoundDrawablesWithIntrinsicBounds(R.drawable.legend_inefficient, 0, 0, 0);
                    zeffindicatetext.setTextColor(getResources().getColor(R.color.high_usage));
                    zeffindicatetext.setTypeface(Typeface.DEFAULT_BOLD);
                    zeffindicatetext.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.chart_legend_text));
                    zeffindicatetext.setGravity(Gravity.CENTER);
                    // This mirrors the efficient row: with a negative difference you join this
                    // group, so "5" shows as "6 <Neighbour>"; with zero or more the count is shown
                    // unchanged.
                    if (!rankmonthdata.getBelowMeHomes().equalsIgnoreCase("")) {
                        if (rankstatusvalue >= 0)
                            zeffindicatetext.setText((rankmonthdata.getBelowMeHomes()
                                    + " "
                                    + DBNew
                                    .getLabelText(
                                            "ML_Budget_My_Lbl_Neighbour",
                                            languageCode)));
                        else
                            zeffindicatetext.setText(((Integer.parseInt(rankmonthdata.getBelowMeHomes()) + 1) + " " + DBNew.getLabelText("ML_Budget_My_Lbl_Neighbour", languageCode)));
                    }

                    rankparentlayout.addView(zeffindicatetext);
                    li_monthlychartlegend.addView(rankparentlayout);
                }
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }


    /**
     * Maps an English three-letter month abbreviation, in any case, to its localized label. Any
     * other text is returned unchanged, and a null input falls through the catch and returns null.
     */
    public String setMonth(String Month) {
        try {
            String strObject = Month;
            if (strObject.equalsIgnoreCase("Jan")) {
                strObject = DBNew.getLabelText("ML_SvngLdr_LstItem_1", languageCode);
            } else if (strObject.equalsIgnoreCase("Feb")) {
                strObject = DBNew.getLabelText("ML_SvngLdr_LstItem_2", languageCode);
            } else if (strObject.equalsIgnoreCase("Mar")) {
                strObject = DBNew.getLabelText("ML_SvngLdr_LstItem_3", languageCode);
            } else if (strObject.equalsIgnoreCase("Apr")) {
                strObject = DBNew.getLabelText("ML_CompareSpending_ListItem_Apr", languageCode);
            } else if (strObject.equalsIgnoreCase("May")) {
                strObject = DBNew.getLabelText("ML_Month_May", languageCode);
            } else if (strObject.equalsIgnoreCase("Jun")) {
                strObject = DBNew.getLabelText("ML_SvngLdr_LstItem_6", languageCode);
            } else if (strObject.equalsIgnoreCase("Jul")) {
                strObject = DBNew.getLabelText("ML_SvngLdr_LstItem_7", languageCode);
            } else if (strObject.equalsIgnoreCase("Aug")) {
                strObject = DBNew.getLabelText("ML_SvngLdr_LstItem_8", languageCode);
            } else if (strObject.equalsIgnoreCase("Sep")) {
                strObject = DBNew.getLabelText("ML_SvngLdr_LstItem_9", languageCode);
            } else if (strObject.equalsIgnoreCase("Oct")) {
                strObject = DBNew.getLabelText("ML_SvngLdr_LstItem_10", languageCode);
            } else if (strObject.equalsIgnoreCase("Nov")) {
                strObject = DBNew.getLabelText("ML_SvngLdr_LstItem_11", languageCode);
            } else if (strObject.equalsIgnoreCase("Dec")) {
                strObject = DBNew.getLabelText("ML_SvngLdr_LstItem_12", languageCode);
            }

            return strObject;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Month;
    }

    // efficiency rank chart for the last year

    public void lastyearrankchart(ArrayList<Budgetmybill_rank_lastyear_dataset> rankyeardata) {
        // The caller in onPostExecute only passes a non-empty list; the else branch below covers
        // any other caller.
        if (rankyeardata.size() > 0) {
            // Shows the latest rank with a leading '#', for example "#7".
            tv_ranklastmonth.setText("#"
                    + rankyeardata.get(rankyeardata.size() - 1).getRankNo());
            yearlyrank_linechart.removeAllViews();

            // Compares the last two ranks, where a lower number is better: 5 after 8 shows the
            // improve label, 8 after 5 the decline label. An empty or non-numeric rank here throws
            // out of this method.
            if (rankyeardata.size() >= 2) {
                int rpr = Integer.parseInt(rankyeardata.get(rankyeardata.size() - 1).getRankNo());
                int ls = Integer.parseInt(rankyeardata.get(rankyeardata.size() - 2).getRankNo());
                if (rpr < ls) {
                    tv_rankstatus.setText(DBNew.getLabelText("ML_Budget_My_Lbl_Rank_Improve", languageCode));
                } else if (rpr == ls) {
                    tv_rankstatus.setText(DBNew.getLabelText("ML_EfficiencyRank_Lbl_ConstRank", languageCode));
                } else if (rpr > ls) {
                    tv_rankstatus.setText(DBNew.getLabelText("ML_Budget_My_Lbl_Rank_Decline", languageCode));
                }
            }


            List<float[]> mdata = new ArrayList<float[]>();
            float[] systemrank = new float[rankyeardata.size()];
            final List<Double> lstrank = new ArrayList<Double>();

            // Empty ranks are left out of lstrank, and their slot in systemrank stays 0, which
            // generateLineData draws as -1.
            for (int i = 0; i < rankyeardata.size(); i++) {
                if (!rankyeardata.get(i).getRankNo().equalsIgnoreCase("")) {
                    lstrank.add(Double.parseDouble(rankyeardata.get(i).getRankNo()));
                    systemrank[i] = Float.parseFloat(rankyeardata.get(i).getRankNo());
                    System.out.println("current value : " + rankyeardata.get(i).getRankNo());
                }
            }
            mdata.add(systemrank);

            // These throw NoSuchElementException if every rank string is empty, because lstrank is
            // then empty.
            final double rankmax = Collections
                    .max(lstrank);
            final double rankmin = Collections
                    .min(lstrank);


            final ArrayList<String> xVals = new ArrayList<String>();
            // Labels follow list order, one per index, so x position i on the chart is month i of
            // rankyeardata.
            for (int i = 0; i < rankyeardata.size(); i++) {
                xVals.add(i, "" + setMonth(rankyeardata.get(i).getMonth()));
            }

            yearlyrank_linechart.setDrawValueAboveBar(true);
            yearlyrank_linechart.getDescription().setEnabled(false);

            yearlyrank_linechart.setPinchZoom(false);
            yearlyrank_linechart.setDragEnabled(true);
            yearlyrank_linechart.enableScroll();
            yearlyrank_linechart.canScrollHorizontally(2);
            yearlyrank_linechart.setDrawGridBackground(false);
            yearlyrank_linechart.setDrawBarShadow(false);
            yearlyrank_linechart.getLegend().setEnabled(false);
            YAxis rightAxis = yearlyrank_linechart.getAxisRight();
            rightAxis.setEnabled(false);


            YAxis leftAxis = yearlyrank_linechart.getAxisLeft();
            leftAxis.setDrawGridLines(false);

            // The top is 1.2 times the highest rank, so ranks up to 10 give 12. The second
            // setAxisMinValue call replaces the rankmin one, so the axis starts at 0.
            leftAxis.setAxisMaxValue((float) (rankmax * 1.2));
            leftAxis.setAxisMinValue((float) (rankmin * 1.0));
            leftAxis.setAxisMinValue(0f); // this replaces setStartAtZero(true)

            XAxis xLabels = yearlyrank_linechart.getXAxis();
            xLabels.setDrawGridLines(false);
            xLabels.setGranularity(1f);
            xLabels.setValueFormatter(new IAxisValueFormatter() {
                @Override
                public String getFormattedValue(float value, AxisBase axis) {
                    try {
                        // Rounds the x value to a month index; positions outside the list give a
                        // blank label.
                        return xVals.get(Math.round(value));
                    } catch (Exception e) {
                        return "";
                    }
                }
            });

            xLabels.setPosition(XAxis.XAxisPosition.BOTTOM);

            CombinedData combinedData = new CombinedData();
            // Ranks become line entries; a rank of 0 or below is plotted as -1.
            LineData linedata = generateLineData(systemrank);
            linedata.setValueTextSize(10f);
            combinedData.setData(linedata);

            yearlyrank_linechart.setData(combinedData);
            yearlyrank_linechart.invalidate();
            yearlyrank_linechart.animateY(2500);
            yearlyrank_linechart.animateX(2500, Easing.EasingOption.EaseInOutQuart);

            // Shows at most five x units at a time; the rest is reached by dragging. It follows
            // setData because the visible range is applied against the data's x extent.
            yearlyrank_linechart.setVisibleXRange(0, 5);
            yearlyrank_linechart.setDoubleTapToZoomEnabled(false);
        } else {
            // Reached only with an empty list, in which case no chart is drawn.
            tv_ranklastmonth.setText(DBNew.getLabelText(getString(R.string.Efficiency_not_applicable), languageCode));
        }

    }

    // line chart data for the yearly rank points; non-positive ranks are drawn as -1

    private LineData generateLineData(float[] y) {
        // Copies the primitive ranks into a boxed list and back. Because the values start as
        // primitives, none are null and none become NaN.
        LineData d = new LineData();
        DecimalFormat df = new DecimalFormat("#0.00");
        List<Float> yValue = new ArrayList<>();
        for (int i = 0; i < y.length; i++) {
            yValue.add(y[i]);
        }

        float[] floatData = new float[yValue.size()];
        for (int i = 0; i < y.length; i++) {
            Float f = yValue.get(i);
            floatData[i] = (f != null ? f : Float.NaN);
        }

        ArrayList<Entry> entries = new ArrayList<Entry>();
        for (int i = 0; i < floatData.length; i++) {
            // Both tests are the same check. Ranks [4, 0, 6] become entries (0,4), (1,-1) and
            // (2,6), so every month keeps its x position.
            if (floatData[i] > 0 && (floatData[i]) > 0) {

                entries.add(new Entry(i, (floatData[i])));
            } else {
                entries.add(new Entry(i, (-1)));

            }
        }
        LineDataSet set;
        // The empty label is never seen, because lastyearrankchart turns the chart legend off.
        set = new LineDataSet(entries, "");
        set.setColor(getResources().getColor(R.color.low_usage));
        set.setLineWidth(2.5f);
        set.setCircleColor(getResources().getColor(R.color.low_usage));
        set.setCircleSize(5f);
        set.setFillColor(getResources().getColor(R.color.low_usage));
        set.setDrawValues(true);
        set.setValueTextSize(10f);
        set.setValueTextColor(Color.rgb(0, 0, 0));

        // Bound to the left axis, which is the only axis enabled and the one whose range
        // lastyearrankchart sets.
        set.setAxisDependency(YAxis.AxisDependency.LEFT);

        d.addDataSet(set);

        return d;
    }

    /**
     * Splits the amount into five equal steps, working in hundredths. For amount = 1.0: number = 100,
     * step = 20, giving 0.20, 0.40, 0.60, 0.80 and 1.00. Zero or a negative amount returns an
     * empty list, because the loop condition is false from the start.
     */
    public static ArrayList<String> getDoublePoints(double amount, int decimals) {
        ArrayList<String> strpoints = new ArrayList<String>();
        if (!strpoints.isEmpty()) {
            strpoints.clear();
        }
        DecimalFormat df = new DecimalFormat("#0.00");
        // Six slots are enough: the loop starts at fration and adds at least fration each pass, so
        // at most five values fit under the limit of number.
        double dynamicpointlist[] = new double[6];

        // Zero returns the empty list straight away.
        if (amount != 0.0) {
            int leastnumber = 5;
            int i = 0, quotient1 = 0, rem = 0;
            int number = 0;


            // Works in whole hundredths: 1.234 becomes 123.
            number = (int) Math.round(amount * 100);
            // The remainder is only printed; it does not change the points.
            rem = number % leastnumber;

            System.out.println("rem is " + rem);

            // Each step is rounded to whole hundredths, then the raw step is added to the rounded
            // value, so rounding can carry forward. For amount = 0.08: step = 1.6, giving 0.02, 0.04,
            // 0.06 and 0.08.
            double fration = number / (double) leastnumber;
            double quotient = fration;
            System.out.println("fraction is " + quotient);
            System.out.println("fraction is " + (leastnumber * quotient));

            // split the value (in hundredths) into steps of one fifth
            while (compare(quotient, number)) {

                // Rounds the running total to the nearest hundredth before storing it as a value
                // in whole units.
                quotient1 = (int) Math.round(quotient);
                double finalquotient = quotient1 / (double) 100;
                dynamicpointlist[i] = finalquotient;
                // Adds fration to whichever is larger, the rounded or the unrounded total, so each
                // step grows the total by at least fration.
                quotient = (quotient1 + fration > quotient) ? quotient1 + fration : quotient + fration;
                i++;
            }

            // decimals == 2 formats with String.format, always showing two decimals in the default
            // locale, e.g. "0.20". Any other decimals value uses Double's own text, e.g. "0.2".
            if (decimals == 2) {
                for (int loop = 0; loop < i; loop++) {
                    System.out.println("number " + loop + " " + dynamicpointlist[loop]);
                    strpoints.add(String.format("%.2f", dynamicpointlist[loop]));
                    System.out.println("format number " + loop + " " + df.format(dynamicpointlist[loop]));
                }
            } else {
                for (int loop = 0; loop < i; loop++) {
                    strpoints.add(dynamicpointlist[loop] + "");
                }
            }
        }

        return strpoints;
    }

    /**
     * The test is inclusive, so a step that lands exactly on the limit is kept; with 100 ≤ 100 the
     * final 1.00 is added.
     */
    public static boolean compare(double a, double b) {
        return (a <= b);
    }

    // builds the monthly bar data and sets it on the bar chart

    private BarData generateBarData(Budgetmybill_rank_lastmonth_dataset rankusagemonthlydata, ArrayList<String> xValuesBar) {
        // Each value is drawn as its magnitude and coloured by its sign: negative uses high_usage
        // and zero or positive uses low_usage. For example, AboveMe "-3.5" gives a 3.5 bar in
        // high_usage. The colours are added in the same order as the three entries, so colour i
        // belongs to bar i.
        ArrayList<BarEntry> entries = new ArrayList<BarEntry>();
        ArrayList<Integer> colors = new ArrayList<Integer>();


        Float yValueAboveme = 00f;
        Float yValueBelowme = 00f;
        Float yValueme = 00f;
        // Values are parsed from the raw strings here, not from the two-decimal values that
        // lastmonthrankchart rounded.
        if (parseAmountOrZero(rankusagemonthlydata.getAboveMe()) < 0) {
            yValueAboveme = parseAmountOrZero(rankusagemonthlydata.getAboveMe()) * -1;
            colors.add(getResources().getColor(R.color.high_usage));

        } else {
            yValueAboveme = parseAmountOrZero(rankusagemonthlydata.getAboveMe());
            colors.add(getResources().getColor(R.color.low_usage));

        }
        if (parseAmountOrZero(rankusagemonthlydata.getMyDifference()) < 0) {
            yValueme = parseAmountOrZero(rankusagemonthlydata.getMyDifference()) * -1;
            colors.add(getResources().getColor(R.color.high_usage));
        } else {
            yValueme = parseAmountOrZero(rankusagemonthlydata.getMyDifference());
            colors.add(getResources().getColor(R.color.low_usage));

        }
        if (parseAmountOrZero(rankusagemonthlydata.getBelowMe()) < 0) {
            yValueBelowme = parseAmountOrZero(rankusagemonthlydata.getBelowMe()) * -1;
            colors.add(getResources().getColor(R.color.high_usage));

        } else {
            yValueBelowme = parseAmountOrZero(rankusagemonthlydata.getBelowMe());
            colors.add(getResources().getColor(R.color.low_usage));

        }


        entries.add(new BarEntry(0f, yValueAboveme));
        entries.add(new BarEntry(1f, yValueme));
        entries.add(new BarEntry(2f, yValueBelowme));

        // The null label does not show, because the chart legend is turned off below.
        BarDataSet d = new BarDataSet(entries, null);

        d.setColors(colors);
        // Bar value text is shown in dollar form, for example "$ 12.35".
        d.setValueFormatter(new MyValueFormatter());
        d.setValueTextSize(6f);

        BarData cd = new BarData(d);
        // Setting the size on the BarData applies it to every data set, so 12 replaces the 6 set
        // just above.
        cd.setValueTextSize(12f);
        montlhyneighbor_rank_barchart.getLegend().setEnabled(false);
        montlhyneighbor_rank_barchart.setData(cd);
        // Passing null clears any highlighted bar left from earlier data.
        montlhyneighbor_rank_barchart.highlightValues(null);
        montlhyneighbor_rank_barchart.invalidate();


        // Callers get null; the chart is updated as a side effect of this method.
        return null;
    }

    /**
     * An empty string gives 0. A null value or text that is not a number throws instead.
     */
    private static float parseAmountOrZero(String value) {
        return value.isEmpty() ? 0f : Float.parseFloat(value);
    }

    /**
     * Inner value formatter used for the monthly bars; only the float value is used, and the
     * entry, data set index and view port are ignored.
     */
    public class MyValueFormatter implements IValueFormatter {

        private DecimalFormat mFormat;

        public MyValueFormatter() {
            // This format uses the device's default locale, so the decimal separator may be a
            // comma, unlike the US-symbol format in lastmonthrankchart.
            mFormat = new DecimalFormat("#0.00");
        }

        @Override
        public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
            // Always two decimals, so 12.5 becomes "$ 12.50".
            return "$ " + mFormat.format(value); // e.g. append a dollar-sign
        }
    }

}
