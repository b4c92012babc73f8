/*
 * Shows a customer's monthly budget goal beside their usage history and a zip-code average, and
 * lets them change the goal and its notification switch. onCreateView binds the views, picks the
 * input limit from the stored customer type and starts loadbudgetdatatask. That task's
 * onPostExecute parses the reply through Budgetmybill_monthlygoal_Handler into budgetdata and
 * Arraybudgetchartdata, fills the form and summary values, then draws the chart through
 * generateBarData and showrangelegend. The submit button checks the amount against
 * MonthlyBudgetMaxLimit before sendbudgetdatatask posts it, and a reply with status 1 starts a
 * fresh loadbudgetdatatask. The three series colors come from setColorDataset, which runs before
 * either task, and all label text is looked up through DBHelper in the stored language.
 */
package com.solsavo.scm_mobile.fragments;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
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
import com.github.mikephil.latest.formatter.IAxisValueFormatter;
import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_mobile.Handler.Budgetmybill_monthlygoal_Handler;
import com.solsavo.scm_mobile.Handler.ColorHandler;
import com.solsavo.scm_mobile.R;
import com.solsavo.scm_mobile.dataset.ChartColorDataset;
import com.solsavo.scm_mobile.dataset.budgetmybill_monthlygoal_dataset;
import com.solsavo.scm_mobile.switch_button_helper.SwitchButton;
import com.solsavo.scm_mobile.utilities.Constant;
import com.solsavo.scm_mobile.utilities.GlobalAccess;
import com.solsavo.scm_mobile.utilities.InputFilterMinMax;
import com.solsavo.scm_mobile.utilities.SharedprefStorage;
import com.solsavo.scm_mobile.utilities.VerticalTextView;
import com.solsavo.scm_mobile.webservices.WebServicesPost;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;

/**
 * Every field below is written on the UI thread except togglevalue, which sendbudgetdatatask sets
 * from its background step.
 */
public class Budgetmybill_MonthlyGoalFragment extends Fragment {
    public TextView tv_editmode, tv_modulename, tv_usage_value, tv_budget_value,
            tv_zip_average_value;
    LinearLayout usagelegendlayout, li_monthlychart;
    EditText et_totalsavinggoalvalue;
    Button iv_information, bt_submit;
    VerticalTextView tv_yaxistitle;
    SwitchButton sw_budgetnotification;
    boolean editmode = false;
    String languageCode;
    DBHelper DBNew = null;
    SharedprefStorage sharedpref;
    GlobalAccess globalvariables;
    /**
     * Holds one row per month from the last load, and each load replaces the list. The chart bars,
     * x-axis labels and summary values all read from it, with the summary values taken from the
     * last row.
     */
    ArrayList<budgetmybill_monthlygoal_dataset> Arraybudgetchartdata = new ArrayList<budgetmybill_monthlygoal_dataset>();
    /**
     * Holds the header data from the last load: notification flag, current budget and notify text.
     * It stays null until loadbudgetdatatask finishes, so an early tap on the info button ends in
     * that listener's catch without a dialog.
     */
    budgetmybill_monthlygoal_dataset budgetdata;
    ColorHandler commonSingleton = ColorHandler.getInstance();
    /**
     * Label text fetched in onCreateView. When it holds a comma it is split in order into
     * MonthlyGoal, AnnualGoal and EfficiencyRank; otherwise those three stay empty.
     */
    String tabskey = "";
    String MonthlyGoal = "";
    String AnnualGoal = "";
    String EfficiencyRank = "";

    /**
     * Set to 1 when the notification switch was on at submit time, else 0, and sent with the
     * budget amount.
     */
    int togglevalue = 0;
    /**
     * Defaults for the usage, budget and zip-average series. setColorDataset replaces any of them
     * found in the chart color list, and each is read through Color.parseColor, so it must be a
     * color string that method accepts.
     */
    private String myBudgetColor = "#CD5C5C";
    private String myUsageColor = "#000080";
    private String zipAverageColor = "#008080";

    /**
     * Upper bound for the submit check. onCreateView sets it from the constant matching the
     * customer type before the submit listener is attached.
     */
    private double MonthlyBudgetMaxLimit = 0.0;
    /**
     * Read from shared preferences in onCreateView; only the value 2 selects the commercial limit.
     */
    private String CustomerType = "0";// For Commercial and Residential customer

    private CombinedChart mChart;


    /**
     * Runs in this order: service lookups, color setup, label split, view binding, the data load,
     * summary colors, then the input limit, filters and listeners. The load task starts before the
     * filters and listeners are attached. Its results are delivered on the UI thread, which is
     * busy with this method, so they arrive only after every view here is bound.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        ViewGroup rootView = (ViewGroup) inflater.inflate(
                R.layout.fragment_budgetmybill_monthly, container, false);
        try {
            // The application object is cast to GlobalAccess, which supplies the network check and
            // alert helpers used throughout the fragment.
            globalvariables = (GlobalAccess) getActivity()
                    .getApplicationContext();
            sharedpref = SharedprefStorage.getInstance(getActivity());
            DBNew = DBHelper.getInstance(getActivity());
            languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);
            mChart = (CombinedChart) rootView.findViewById(R.id.chart1);
        } catch (Exception e) {
            e.printStackTrace();
        }

        commonSingleton = ColorHandler.getInstance();
        // Starts a color fetch only when the cached list fails validation. setColorDataset runs
        // right after without waiting, so colors fetched by this call are not sure to reach this
        // visit, and the defaults stay for any option that is missing.
        if (!commonSingleton.validateArrayList(commonSingleton
                .getArrayChartColorDataSet())) {
            commonSingleton.getChartColorAsync(getActivity());
        }

        setColorDataset();

        try {
            tabskey = DBNew.getLabelText(
                    getString(R.string.Efficiency_my_seg_central), languageCode);

            // An empty label leaves the three goal titles empty; a label with a comma must have at
            // least three parts for the split below.
            if (!tabskey.equalsIgnoreCase("")) {
                if (tabskey.contains(",")) {
                    String[] separated = tabskey.split(",");
                    MonthlyGoal = separated[0];
                    AnnualGoal = separated[1];
                    EfficiencyRank = separated[2];
                }
            }
            /** reference related */
            tv_modulename = (TextView) getActivity().findViewById(
                    R.id.tv_modulename);
            // tv_modulename and tv_editmode belong to the host activity's layout, not rootView, so
            // they are found through getActivity(). The edit-mode label is hidden on this screen.
            tv_editmode = (TextView) getActivity().findViewById(
                    R.id.tv_editmode);
            tv_editmode.setVisibility(View.GONE);

            tv_usage_value = (TextView) rootView
                    .findViewById(R.id.tv_usage_value);
            tv_budget_value = (TextView) rootView
                    .findViewById(R.id.tv_budget_value);
            tv_zip_average_value = (TextView) rootView
                    .findViewById(R.id.tv_zip_average_value);

            bt_submit = (Button) rootView.findViewById(R.id.bt_submit);

            et_totalsavinggoalvalue = (EditText) rootView
                    .findViewById(R.id.et_totalsavinggoalvalue);

            sw_budgetnotification = (SwitchButton) rootView
                    .findViewById(R.id.sw_budgetnotification);

            tv_yaxistitle = (VerticalTextView) rootView
                    .findViewById(R.id.tv_yaxistitle);
            usagelegendlayout = (LinearLayout) rootView
                    .findViewById(R.id.usagelegendlayout);
            li_monthlychart = (LinearLayout) rootView
                    .findViewById(R.id.li_monthlychart);
            iv_information = (Button) rootView.findViewById(R.id.iv_information);
            /**
             * Header set on bar
             */

            tv_modulename.setText(DBNew.getLabelText(
                    getString(R.string.Billing_BudgetMyBill), languageCode));

            // The load only starts when a connection is present. Otherwise the shared network
            // alert is shown and the form stays empty.
            try {
                if (globalvariables.haveNetworkConnection(getActivity())) {
                    loadbudgetdatatask loadbudget = new loadbudgetdatatask();
                    // The context must be set before execute, since onPreExecute uses it to show
                    // the progress dialog.
                    loadbudget.applicationContext = getActivity();
                    loadbudget.execute();
                } else {
                    globalvariables.Networkalertmessage(getActivity());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            /** set color to TextView Value */
            try{
                // Each summary value gets its series color as background so it pairs with the
                // legend. A bad color string leaves the default background and is only printed.
                tv_usage_value.setBackgroundColor(Color.parseColor(myUsageColor));
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }

            try{
                tv_budget_value.setBackgroundColor(Color.parseColor(myBudgetColor));
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }

            try{
                tv_zip_average_value.setBackgroundColor(Color.parseColor(zipAverageColor));
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }

            try {
                // If the constant does not parse, the limit stays 0.0 here. It is set again below
                // from the customer type, before the submit check (1 <= amount <= limit) is set up.
                MonthlyBudgetMaxLimit = Double
                        .parseDouble(Constant.MonthlyBudgetMaxLimit);
            } catch (NumberFormatException e) {

                e.printStackTrace();
            }

        } catch (Resources.NotFoundException e1) {
            e1.printStackTrace();
        }

        try {

            // Any value other than 2 after trimming, in any letter case, uses the residential
            // limit.
            CustomerType = sharedpref.loadPreferences("CustomerType");

            String maxLimit;
            // Customer type "2" selects the commercial limit, for this input filter, its warning
            // and MonthlyBudgetMaxLimit, which the submit check uses.
            if (CustomerType.trim().equalsIgnoreCase("2")) {
                maxLimit = Constant.Commercial_MonthlyBudgetMaxLimit;
            } else {
                maxLimit = Constant.MonthlyBudgetMaxLimit;
            }
            MonthlyBudgetMaxLimit = Double.parseDouble(maxLimit);

            // Limit according to customer type
            et_totalsavinggoalvalue.setFilters(new InputFilter[]{
                    new InputFilterMinMax("0.0", maxLimit) {
                        // Android runs the filters in array order, so this range filter sees each
                        // edit before DecimalDigitsInputFilter limits the decimals. When the
                        // parent range filter returns an empty result, the edit is rejected, and
                        // this override also checks the would-be text against the limit to show
                        // why.
                        @Override
                        public CharSequence filter(CharSequence source,
                                                   int start, int end, Spanned dest, int dstart,
                                                   int dend) {
                            try {
                                // A null result from the parent makes the toString below throw.
                                // The catch then returns the parent's result from a second call.
                                CharSequence myStringOutput = super.filter(
                                        source, start, end, dest, dstart, dend);
                                if (myStringOutput.toString().equals("")) {
                                    // The candidate text is the old text with the new characters
                                    // appended, whatever the cursor position. With a limit of 500,
                                    // typing 9 after 60 gives 609, which fails the check and shows
                                    // the maximum alert.
                                    String newVal = dest.toString()
                                            + source.toString();
                                    try {

                                        // The warning uses the limit of the customer type. A value
                                        // that does not parse, such as ".", skips the warning
                                        // through the empty catch.
                                        boolean result = getValueEvalutate(
                                                Float.parseFloat("0.0"),
                                                Float.parseFloat(maxLimit), Float.parseFloat(newVal));

                                        if (!result) {
                                            // The label's XXXXX token is replaced with the limit
                                            // text, so the alert names the bound that applies to
                                            // this customer type.
                                            String messageMax = DBNew.getLabelText(getString(R.string.Compare_Spending_Alert_Maximum_Budget), languageCode);
                                            messageMax = messageMax.replace("XXXXX",
                                                    maxLimit);
                                            Constant.showAlert(getActivity(),
                                                    messageMax);
                                        }
                                    } catch (NumberFormatException nfe) {
                                    }
                                }
                                // The parent's result is returned unchanged, so showing the alert
                                // never lets a rejected edit through.
                                return myStringOutput;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            return super.filter(source, start, end, dest,
                                    dstart, dend);
                        }

                    }, new DecimalDigitsInputFilter(2)});


            et_totalsavinggoalvalue.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Tapping the field moves the cursor to the end, so typed digits append where
                    // the range filter's candidate text assumes they go.
                    et_totalsavinggoalvalue
                            .setSelection(et_totalsavinggoalvalue
                                    .getText().length());
                }
            });

            /** iv_information onclik */
            iv_information.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    try {
                        // Reads the notify text of the last successful load and shows it in a
                        // modal dialog with a localized title and OK button.
                        String text = budgetdata.getNotifyText();
                        AlertDialog.Builder alertbox = new AlertDialog.Builder(
                                getActivity());
                        alertbox.setTitle(DBNew.getLabelText(
                                getResources().getString(R.string.Common_Message), languageCode));
                        alertbox.setMessage(text).setCancelable(false)
                                .setPositiveButton(DBNew.getLabelText(
                                                getString(R.string.Common_OK), languageCode),
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(
                                                    DialogInterface dialog,
                                                    int id) {
                                                dialog.cancel();
                                            }
                                        });
                        AlertDialog alert = alertbox.create();
                        alert.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            /** bt_submit setOnClickListener */
            bt_submit.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    try {
                        // An empty field never reaches the parse; it gets the minimum-budget alert
                        // at the end instead.
                        if (!et_totalsavinggoalvalue.getText().toString()
                                .equalsIgnoreCase("")) {

                            // Both bounds are inclusive: with a limit of 500, 1 and 500 pass,
                            // while 0.5 and 500.01 fall to the else branch. Text the parser cannot
                            // read, such as a lone period, throws into the outer catch and shows
                            // no alert.
                            if (Double.parseDouble(et_totalsavinggoalvalue
                                    .getText().toString()) >= 1
                                    && Double
                                    .parseDouble(et_totalsavinggoalvalue
                                            .getText().toString()) <= MonthlyBudgetMaxLimit) {

                                try {
                                    if (globalvariables
                                            .haveNetworkConnection(getActivity())) {
                                        sendbudgetdatatask sendbudget = new sendbudgetdatatask();
                                        sendbudget.applicationContext = getActivity();
                                        // The task copies the amount and switch state itself in
                                        // onPreExecute, so the values sent are the ones on screen
                                        // when it starts.
                                        sendbudget.execute();
                                    } else {
                                        globalvariables
                                                .Networkalertmessage(getActivity());
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            } else {
                                try {
                                    // Only amounts below 1 reach the minimum alert here, since 1
                                    // itself passed the range check. For example, 0.5 shows the
                                    // minimum message.
                                    if (Double
                                            .parseDouble(et_totalsavinggoalvalue
                                                    .getText().toString()) > MonthlyBudgetMaxLimit) {
                                        String messageMax = DBNew.getLabelText(getString(R.string.Compare_Spending_Alert_Maximum_Budget), languageCode);
                                        // maxLimit is the local chosen from the customer type and
                                        // captured by this listener, so the message matches the
                                        // bound used in the check.
                                        messageMax = messageMax.replace("XXXXX",
                                                maxLimit);
                                        Constant.showAlert(getActivity(),
                                                messageMax);
                                    } else if (Double
                                            .parseDouble(et_totalsavinggoalvalue
                                                    .getText().toString()) <= 1) {

                                        Constant.showAlert(
                                                getActivity(),
                                                DBNew.getLabelText(
                                                        getString(R.string.Compare_Spending_Alert_Minimum_Budget),
                                                        languageCode));
                                    }
                                } catch (NumberFormatException nfa) {
                                    nfa.printStackTrace();
                                }

                            }
                        } else {

                            Constant.showAlert(
                                    getActivity(),
                                    DBNew.getLabelText(
                                            getString(R.string.Compare_Spending_Alert_Minimum_Budget),
                                            languageCode));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            globalvariables.findAlltexts(rootView);

        } catch (Exception e) {
            e.printStackTrace();
        }
        // The view is returned even when a step above failed and was only printed.
        return rootView;
    }


    /**
     * Converts a size in the given unit to whole pixels using the system display metrics,
     * truncating the result. For example, 10 dip at a density of 2 gives 20.
     */
    int getPixels(int unit, float size) {
        return (int) TypedValue.applyDimension(unit, size, Resources
                .getSystem().getDisplayMetrics());
    }

    /**
     * Builds one bar series each for zip consumption, budget and current consumption, with one
     * entry per row at x equal to the row index. Empty strings count as 0, and any value of 0 or
     * less becomes an entry of -1. That way every month keeps its slot in each series and the
     * groups stay aligned. Number or resource failures before the data is built return null.
     */
    private BarData generateBarData(
            ArrayList<budgetmybill_monthlygoal_dataset> monthlylistwrapper) {
        BarData barData = null;
        try {
            List<Float> previousvalue = new ArrayList<Float>();
            List<Float> budgetvalue = new ArrayList<Float>();
            List<Float> currentvalue = new ArrayList<Float>();
            // Fixed US symbols keep the decimal point a period, so the formatted text parses back
            // with Float.parseFloat. For example, 12.3456 becomes 12.35. Only current consumption
            // is rounded this way.
            DecimalFormat df = new DecimalFormat("#0.00", DecimalFormatSymbols.getInstance(Locale.US));
            for (int i = 0; i < monthlylistwrapper.size(); i++) {
                if (!monthlylistwrapper.get(i).getZipConsumed()
                        .equalsIgnoreCase("")) {
                    previousvalue.add(Float.parseFloat(monthlylistwrapper.get(i).getZipConsumed()));
                } else {
                    previousvalue.add(0F);
                }
            }
            float[] PreviousAmount = new float[previousvalue.size()];
            for (int i = 0; i < monthlylistwrapper.size(); i++) {
                Float n = previousvalue.get(i);
                PreviousAmount[i] = (n != null ? n : Float.NaN);
            }
            for (int i = 0; i < monthlylistwrapper.size(); i++) {
                if (!monthlylistwrapper.get(i).getMonthlybudget()
                        .equalsIgnoreCase("")) {
                    budgetvalue.add(Float.parseFloat(monthlylistwrapper.get(i).getMonthlybudget()));
                } else {
                    budgetvalue.add(0F);
                }
            }
            float[] BudgetAmount = new float[budgetvalue.size()];
            for (int i = 0; i < monthlylistwrapper.size(); i++) {
                Float n = budgetvalue.get(i);

                BudgetAmount[i] = (n != null ? n : Float.NaN);
            }
            for (int i = 0; i < monthlylistwrapper.size(); i++) {
                if (!monthlylistwrapper.get(i).getCurrentConsumed()
                        .equalsIgnoreCase("")) {
                    currentvalue.add(Float.parseFloat(df.format(Double.parseDouble(monthlylistwrapper.get(i).getCurrentConsumed()))));
                } else {
                    currentvalue.add(0F);
                }
            }
            float[] CurAmount = new float[currentvalue.size()];
            for (int i = 0; i < monthlylistwrapper.size(); i++) {
                Float n = currentvalue.get(i);
                CurAmount[i] = (n != null ? n : Float.NaN);
            }

            ArrayList<BarEntry> previousEntries = new ArrayList<>();
            ArrayList<BarEntry> budgetEntries = new ArrayList<>();
            ArrayList<BarEntry> currentEntries = new ArrayList<>();

            int[] colors=new int[4*PreviousAmount.length];
            // Each series is checked on its own, so a month may show a budget bar but no usage
            // bar.
            for (int index = 0; index < previousvalue.size(); index++) {
                if (PreviousAmount[index] > 0) {
                    previousEntries.add(new BarEntry(index,
                            PreviousAmount[index]));
                    try {

                        colors[index] = Color.parseColor(myUsageColor);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else
                    previousEntries.add(new BarEntry(index, -1f));

                if (BudgetAmount[index] > 0) {
                    budgetEntries.add(new BarEntry(index,
                            BudgetAmount[index]));
                    try {
                        colors[index] = Color.parseColor(myBudgetColor);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else
                    budgetEntries.add(new BarEntry(index, -1f));

                if (CurAmount[index] > 0) {
                    currentEntries.add(new BarEntry(index,
                            CurAmount[index]));
                    try {
                        colors[index+1] = Color.parseColor(zipAverageColor);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else
                    currentEntries.add(new BarEntry(index, -1f));


            }
            tv_yaxistitle.setText(DBNew.getLabelText(
                    "ML_Graph_Lbl_Nrml_Dollar", languageCode));
            // The datasets are passed to BarData in this order, which is also the left-to-right
            // order of the bars inside each month group.
            BarDataSet previousdataset = new BarDataSet(previousEntries, "");
            try {
                previousdataset.setColor(Color.parseColor(myUsageColor));
            } catch (Exception e) {
                e.printStackTrace();
            }
            previousdataset.setDrawValues(true);
            previousdataset.setValueTextSize(0f);
            previousdataset.setAxisDependency(YAxis.AxisDependency.LEFT);

            BarDataSet budgetdataset = new BarDataSet(budgetEntries, "");
            try {
                budgetdataset.setColors(new int[]{Color
                        .parseColor(myBudgetColor)});
            } catch (Exception e) {
                e.printStackTrace();
            }
            budgetdataset.setDrawValues(true);
            budgetdataset.setValueTextSize(0f);

            budgetdataset.setAxisDependency(YAxis.AxisDependency.LEFT);

            BarDataSet currentdataset = new BarDataSet(currentEntries, "");
            currentdataset.setDrawValues(true);
            currentdataset.setValueTextSize(0f);

            currentdataset.setAxisDependency(YAxis.AxisDependency.LEFT);
            try {
                currentdataset.setColor(Color.parseColor(zipAverageColor));
            } catch (Exception e) {
                e.printStackTrace();
            }


            barData = new BarData(previousdataset, budgetdataset, currentdataset);
            barData.setValueTextSize(0f);
            //groupbars here
            barData.setBarWidth(0.17f);

            // Group width is 3 times (0.17 bar plus 0.04 space) plus 0.37 group space, which is
            // 1.0. Each month group therefore fills exactly one x unit starting at 0, matching the
            // axis granularity of 1 set by the caller. Changing the bar width or spaces without
            // keeping this sum at 1 shifts the groups away from the month labels.
            barData.groupBars(0f, 0.37f, 0.04f);

        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        return barData;
    }

    /**
     * Rebuilds the legend from scratch, and removeAllViews first keeps a reload after submit from
     * stacking duplicate rows. Labels and colors are paired by list index, so both lists must stay
     * in the same order and length. Each row is a 10dp colored circle followed by an 11sp label,
     * inside a 30dp tall row.
     */
    public void showrangelegend() {
        try {
            usagelegendlayout.removeAllViews();
            ArrayList<String> displayLabels = new ArrayList<String>();
            ArrayList<Integer> usageColors = new ArrayList<Integer>();

            displayLabels.add(DBNew.getLabelText("ML_Budget_My_Lbl_My_Usage",
                    languageCode));
            displayLabels.add(DBNew.getLabelText("ML_Budget_My_Lbl_My_Budget",
                    languageCode));
            displayLabels.add(DBNew.getLabelText("ML_Budget_My_Lbl_Zip_Avg",
                    languageCode));

            usageColors.add(Integer.valueOf(Color.parseColor(myUsageColor)));
            usageColors.add(Integer.valueOf(Color.parseColor(myBudgetColor)));
            usageColors.add(Integer.valueOf(Color.parseColor(zipAverageColor)));

            for (int i = 0; i < displayLabels.size(); i++) {
                LinearLayout ll_circle = new LinearLayout(getActivity());
                ll_circle.setOrientation(LinearLayout.HORIZONTAL);
                ll_circle.setGravity(Gravity.CENTER_VERTICAL);
                LinearLayout.LayoutParams lp_linearlayout = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        Constant.getPixels(TypedValue.COMPLEX_UNIT_DIP, 30));
                lp_linearlayout.gravity = Gravity.CENTER;
                ll_circle.setLayoutParams(lp_linearlayout);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        Constant.getPixels(TypedValue.COMPLEX_UNIT_DIP, 10), Constant.getPixels(TypedValue.COMPLEX_UNIT_DIP, 10));
                // mutate gives this circle its own drawable state, so setting its color does not
                // recolor other views that use the same circle resource.
                GradientDrawable gd = (GradientDrawable) getResources().getDrawable(R.drawable.circle).mutate();
                gd.setColor(usageColors.get(i));
                lp.leftMargin = Constant.getPixels(TypedValue.COMPLEX_UNIT_DIP, 8);
                ImageView circle = new ImageView(getActivity());
                circle.setBackgroundDrawable(gd);
                circle.setLayoutParams(lp);
                ll_circle.addView(circle);

                LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                lp1.leftMargin = Constant.getPixels(TypedValue.COMPLEX_UNIT_DIP, 3);

                TextView usg_value = new TextView(getActivity());
                usg_value.setLayoutParams(lp1);
                usg_value.setTextColor(getResources().getColor(R.color.black));
                usg_value.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
                usg_value.setText(displayLabels.get(i));
                ll_circle.addView(usg_value);

                usagelegendlayout.addView(ll_circle);

            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the soft keyboard whenever the screen is paused, for example when the user leaves
        // with the amount field focused.
        Constant.keyboardhide(getActivity());
    }

    /**
     * Fetches the budget data for the default account with the stored login token and session
     * code, then fills the form, summary values, chart and legend. The caller must set
     * applicationContext before execute. The same task serves the first load and the reload after
     * a successful submit.
     */
    private class loadbudgetdatatask extends AsyncTask<Void, Void, String> {
        protected Context applicationContext;
        private ProgressDialog progressdialog;

        @Override
        protected void onPreExecute() {
            try {
                progressdialog = ProgressDialog.show(applicationContext, null,
                        DBNew.getLabelText(
                                getString(R.string.Common_Please_Wait),
                                languageCode));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected String doInBackground(Void... params) {
            // Stays empty when the call throws, and that empty text is still handed to the handler
            // in onPostExecute.
            String result = "";
            String accnumber = null;
            String userToken = null;

            try {
                accnumber = sharedpref
                        .loadPreferences(Constant.DEFAULTACCOUNTNUMBER);
                userToken = sharedpref.loadPreferences("logintoken");

            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // String concatenation turns a null account number into the text null rather than
                // passing null on.
                String accno = accnumber + "";
                result = WebServicesPost.loadbudgetmybill_monthlygoal(accno,
                        userToken, sharedpref.loadPreferences("sessioncode"));
            } catch (Exception e) {
                e.printStackTrace();

            }
            return result;
        }

        /**
         * Closes the progress dialog, then parses the reply. Status 0 shows the service message
         * and leaves the screen when the user taps OK. Any other status fills the form; it then
         * draws the chart when chart rows exist, and otherwise shows the service-unavailable
         * alert. Any failure is only printed, which can leave the chart half set up.
         */
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                progressdialog.cancel();
                Budgetmybill_monthlygoal_Handler handler = new Budgetmybill_monthlygoal_Handler();
                handler.setParserObjIntoObj(result);
                budgetdata = handler.fetchbudgetmybilldata();
                Arraybudgetchartdata = handler.fetchbudgetmybillchartdata();
                String status = handler.fetchbudgetmybillStatus();
                String message = handler.fetchbudgetmybillMessage();

                if (status.equalsIgnoreCase("0")) {

                    AlertDialog.Builder alertbox = new AlertDialog.Builder(
                            getActivity());
                    alertbox.setTitle(DBNew.getLabelText(
                            getResources().getString(R.string.Common_Message), languageCode));
                    alertbox.setMessage(message).setCancelable(false)
                            .setPositiveButton(DBNew.getLabelText(
                                            getString(R.string.Common_OK), languageCode),
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(
                                                DialogInterface dialog, int id) {
                                            dialog.cancel();
                                            getActivity().onBackPressed();

                                            return;
                                        }
                                    });
                    AlertDialog alert = alertbox.create();
                    alert.show();
                } else {
                    if (budgetdata != null) {

                        // Only the flag 1 turns the switch on; any other value turns it off.
                        if (budgetdata.getBudgetNotify().equalsIgnoreCase("1")) {
                            sw_budgetnotification.setChecked(true);
                        } else {
                            sw_budgetnotification.setChecked(false);
                        }

                        if (!budgetdata.getCurrentMonthBudget().equalsIgnoreCase(
                                "")) {
                            // The stored budget is shown with exactly two decimals, so 75 appears
                            // as 75.00. An empty budget leaves whatever the field already held.
                            DecimalFormat df = new DecimalFormat("#0.00");
                            String twoDigits = df.format(Double
                                    .parseDouble(budgetdata
                                            .getCurrentMonthBudget()));
                            et_totalsavinggoalvalue.setText("" + twoDigits);
                        }

                    }

                    if (Arraybudgetchartdata.size() > 0) {
                        double[] BudgetAmount = new double[Arraybudgetchartdata
                                .size()];
                        double[] PreviousAmount = new double[Arraybudgetchartdata
                                .size()];
                        double[] CurAmount = new double[Arraybudgetchartdata
                                .size()];
                        // These lists take only non-empty values, unlike generateBarData, which
                        // turns empty strings into 0. The maxima below therefore skip empty
                        // months, while the double arrays keep 0 at those indexes.
                        List<Float> budgetvalue = new ArrayList<Float>();
                        List<Float> previousvalue = new ArrayList<Float>();
                        List<Float> currentvalue = new ArrayList<Float>();
                        for (int i = 0; i < Arraybudgetchartdata.size(); i++) {
                            if (!Arraybudgetchartdata.get(i).getMonthlybudget()
                                    .equalsIgnoreCase("")) {
                                budgetvalue.add(Float.parseFloat(Arraybudgetchartdata.get(i).getMonthlybudget()));
                                BudgetAmount[i] = Double
                                        .parseDouble(Arraybudgetchartdata.get(i)
                                                .getMonthlybudget());
                                System.out
                                        .println("current value : "
                                                + Arraybudgetchartdata.get(i)
                                                .getMonthlybudget());
                            }
                        }
                        for (int i = 0; i < Arraybudgetchartdata.size(); i++) {
                            if (!Arraybudgetchartdata.get(i).getZipConsumed()
                                    .equalsIgnoreCase("")) {
                                previousvalue.add(Float.parseFloat(Arraybudgetchartdata.get(i).getZipConsumed()));
                                PreviousAmount[i] = Double
                                        .parseDouble(Arraybudgetchartdata.get(i)
                                                .getZipConsumed());
                                System.out
                                        .println("previous value : "
                                                + Arraybudgetchartdata.get(i)
                                                .getZipConsumed());
                            }
                        }
                        for (int i = 0; i < Arraybudgetchartdata.size(); i++) {
                            if (!Arraybudgetchartdata.get(i)
                                    .getCurrentConsumed().equalsIgnoreCase("")) {
                                currentvalue.add(Float.parseFloat(Arraybudgetchartdata.get(i).getCurrentConsumed()));
                                CurAmount[i] = Double.parseDouble(Arraybudgetchartdata
                                        .get(i).getCurrentConsumed());
                                System.out
                                        .println("previous value : "
                                                + Arraybudgetchartdata.get(i)
                                                .getCurrentConsumed());
                            }
                        }
                        // Collections.max throws on an empty list. When no row has a value for one
                        // of the three series, the outer catch ends setup before the chart is
                        // drawn.
                        float maxCurrent = Collections.max(currentvalue);
                        float maxPrevious = Collections.max(previousvalue);
                        float maxBudget = Collections.max(budgetvalue);

                        // The y-axis top is 10% above the largest of the current usage,
                        // zip-average and budget maxima, e.g. 200 gives 220.
                        float maxamount = Math.max(maxCurrent, maxPrevious >= maxBudget ? maxPrevious
                                : maxBudget);
                        mChart.setDrawValueAboveBar(true);
                        mChart.getDescription().setEnabled(false);
                        mChart.setPinchZoom(false);
                        mChart.setDrawGridBackground(false);
                        mChart.setDoubleTapToZoomEnabled(false);
                        // draw shadows for each bar that show the maximum value
                        mChart.setDrawBarShadow(false);


                        // i holds the last row's index for the budget summary and is reused later
                        // as the label loop counter.
                        int i = Arraybudgetchartdata.size() - 1;
                        System.out.print("value of i" + i);
                        // The three summary values come from the last row of the chart list. Only
                        // the budget is reformatted to two decimals, an empty one as 0; the other
                        // two are shown as received.
                        tv_usage_value.setText("$"
                                + Arraybudgetchartdata.get(
                                Arraybudgetchartdata.size() - 1).getCurrentConsumed());

                        DecimalFormat df = new DecimalFormat("#0.00");
                        String twoDigits = df.format(BudgetAmount[i]);

                        tv_budget_value.setText("$"+twoDigits);
                        tv_zip_average_value.setText("$"
                                + Arraybudgetchartdata.get(
                                Arraybudgetchartdata.size() - 1).getZipConsumed());




                        mChart.getLegend().setEnabled(false);
                        mChart.getAxisRight().setEnabled(false);

                        YAxis leftAxis = mChart.getAxisLeft();
                        leftAxis.setDrawGridLines(true);
                        leftAxis.setDrawAxisLine(false);
                        // The minimum is fixed at 0, which also keeps the -1 placeholder bars from
                        // generateBarData below the visible range.
                        leftAxis.setAxisMaxValue((float) (maxamount * 1.1));
                        leftAxis.setAxisMinValue(0);
                        leftAxis.setTextSize(getResources().getInteger(R.integer.textsize_usage_axis));

                        XAxis xAxis = mChart.getXAxis();
                        xAxis.setDrawAxisLine(false);
                        xAxis.setTextSize(getResources().getInteger(R.integer.textsize_usage_axis));

                        xAxis.setDrawGridLines(false);
                        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

                        // Adds one label per row from getMOD, indexed like the bar entries.
                        final ArrayList<String> xVals = new ArrayList<String>();
                        for (i = 0; i < Arraybudgetchartdata.size(); i++) {
                            xVals.add(i,
                                    "" + Arraybudgetchartdata.get(i).getMOD().toString());
                        }
                        xAxis.setGranularity(1f); // only intervals

                        xAxis.setValueFormatter(new IAxisValueFormatter() {

                            @Override
                            public String getFormattedValue(float v, AxisBase axisBase) {
                                try {
                                    // The axis value is rounded to the nearest row index. A value
                                    // outside the list yields an empty label instead of an error.
                                    return xVals.get(Math.round(v));
                                } catch (Exception e) {

                                }
                                return "";
                            }
                        });

                        xAxis.setCenterAxisLabels(true);

                        CombinedData data = new CombinedData();
                        data.setData(generateBarData(Arraybudgetchartdata));
                        mChart.setData(data);
                        mChart.invalidate();

                        // Shows between 2 and the resource's bar count of month groups at once,
                        // each one x unit wide, so longer histories scroll sideways.
                        mChart.setVisibleXRange(2, getResources().getInteger(R.integer.usagebarnumber));

                        mChart.animateY(2500);
                        mChart.animateX(2500, Easing.EasingOption.EaseInOutQuart);

                        // The legend is built only when chart rows exist, so a reply without rows
                        // leaves any legend from an earlier load in place.
                        showrangelegend();
                    } else {
                        Constant.showAlert(
                                getActivity(),
                                DBNew.getLabelText(
                                        getString(R.string.Common_Service_Unavailable),
                                        languageCode));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Posts the goal amount and notification flag for the default account, then reports the
     * result. The caller must set applicationContext before execute. The form values are copied in
     * onPreExecute because that runs on the UI thread, while doInBackground must not touch views.
     */
    private class sendbudgetdatatask extends AsyncTask<Void, Void, String> {
        String Result = "";
        protected Context applicationContext;
        private ProgressDialog progressdialog;
        boolean sw_budgetnotification_value = false;
        String et_totalsavinggoalvalue_new = "";

        @Override
        protected void onPreExecute() {
            try {
                progressdialog = ProgressDialog.show(applicationContext, null,
                        DBNew.getLabelText(
                                getString(R.string.Common_Please_Wait),
                                languageCode));
                sw_budgetnotification_value = sw_budgetnotification.isChecked();

                et_totalsavinggoalvalue_new = et_totalsavinggoalvalue.getText()
                        .toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected String doInBackground(Void... params) {
            try {
                if (sw_budgetnotification_value == true) {
                    // togglevalue is a fragment field, so the latest submit's flag stays there
                    // after this task ends.
                    togglevalue = 1;
                } else {
                    togglevalue = 0;
                }

                String acc_no = sharedpref
                        .loadPreferences(Constant.DEFAULTACCOUNTNUMBER);

                String userToken = sharedpref.loadPreferences("logintoken");

                // Sends the amount text exactly as typed through the input filters, without
                // reformatting it.
                Result = WebServicesPost.sendBillingbudget(acc_no, togglevalue,
                        et_totalsavinggoalvalue_new, userToken, sharedpref.loadPreferences("sessioncode"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return Result;
        }

        @Override
        protected void onPostExecute(final String result) {
            super.onPostExecute(result);
            try {
                progressdialog.cancel();

                // Result is parsed rather than the result parameter, but both hold the same text.
                // An empty or non-JSON reply throws here, and the empty catch ends silently after
                // the progress dialog has closed.
                JSONArray jArray = new JSONArray(Result);

                // Status and Message are read from the first object of the array.
                final String status = jArray.optJSONObject(0).optString("Status");
                final String message = jArray.optJSONObject(0).optString("Message");

                // The field is checked again when the reply arrives. If it is empty, the
                // valid-amount message is shown whatever the status.
                if (!et_totalsavinggoalvalue.getText().toString()
                        .equalsIgnoreCase("")) {

                    if (status.equalsIgnoreCase("1")) {

                        AlertDialog.Builder alertbox = new AlertDialog.Builder(
                                getActivity());
                        alertbox.setTitle(DBNew.getLabelText(
                                getResources().getString(R.string.Common_Message), languageCode));
                        alertbox.setMessage(message).setCancelable(false)
                                .setPositiveButton(DBNew.getLabelText(
                                                getString(R.string.Common_OK), languageCode),
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(
                                                    DialogInterface dialog, int id) {
                                                // Tapping OK reloads the data, when a connection is
                                                // present, so the chart and summary show the new
                                                // budget.
                                                if (globalvariables
                                                        .haveNetworkConnection(getActivity())) {
                                                    loadbudgetdatatask reloadTask = new loadbudgetdatatask();
                                                    reloadTask.applicationContext = getActivity();
                                                    reloadTask
                                                            .execute();
                                                } else {
                                                    globalvariables
                                                            .Networkalertmessage(getActivity());
                                                }

                                                dialog.cancel();
                                            }
                                        });
                        AlertDialog alert = alertbox.create();
                        alert.show();

                    } else {
                        // Any status other than 1 shows the generic service-unavailable message
                        // instead of the server's message.
                        globalvariables.showAlert(getActivity(), DBNew
                                        .getLabelText(
                                                getResources().getString(R.string.Common_Message), languageCode),
                                DBNew.getLabelText(
                                        getString(R.string.Common_Service_Unavailable),
                                        languageCode), 1, DBNew.getLabelText(
                                        getResources().getString(R.string.Common_OK), languageCode),
                                "");

                    }
                } else {
                    globalvariables.showAlert(getActivity(), DBNew
                                    .getLabelText(
                                            getResources().getString(R.string.Common_Message), languageCode),
                            DBNew.getLabelText(
                                    getString(R.string.Billing_Msg_Valid_Amount),
                                    languageCode), 1, DBNew.getLabelText(
                                    getResources().getString(R.string.Common_OK), languageCode),
                            "");
                }
            } catch (Exception e) {
            }
        }
    }

    // Filter Class
    public class DecimalDigitsInputFilter implements InputFilter {

        /**
         * The largest number of digits allowed after the separator; this fragment uses 2.
         */
        private final int decimalDigits;

        public DecimalDigitsInputFilter(int decimalDigits) {
            this.decimalDigits = decimalDigits;
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end,
                                   Spanned dest, int dstart, int dend) {
            // Find the decimal separator in the current text, if it exists.
            // If the digits after it exceed decimalDigits, discard the input,
            // else accept it.
            int dotIndex = -1;
            // Only the text before the edit is examined, so a separator arriving in this same edit
            // is not counted here.
            int len = dest.length();
            for (int i = 0; i < len; i++) {
                char c = dest.charAt(i);
                if (c == '.' || c == ',') {
                    dotIndex = i;
                    break;
                }
            }
            if (dotIndex >= 0) {
                if (source.equals(".") || source.equals(",")) { // Dont allow
                    // more dots.
                    return "";
                }
                if (dend <= dotIndex) {
                    // When cursor is on the left of the ".", dont care. Allow
                    // typing.
                    return null;
                }
                // len - dotIndex counts the separator plus the digits after it. For 12.3 it is 2,
                // not above 2, so one more digit is accepted to give 12.34. For 12.34 it is 3, so
                // the edit is refused.
                if (len - dotIndex > decimalDigits) {
                    return "";
                }
            }
            return null;
        }
    }

    /**
     * Setting Dynamic color graph
     */

    private void setColorDataset() {
        // Walks the shared chart color list and takes the config value for the options MyBudget,
        // MyUsage and ZipAverage, matched without regard to case. When an option appears more than
        // once, the last one wins. An invalid list leaves all three defaults.
        ArrayList<ChartColorDataset> ChartColor = commonSingleton
                .getArrayChartColorDataSet();
        if (commonSingleton.validateArrayList(ChartColor)) {
            for (int i = 0; i < ChartColor.size(); i++) {
                ChartColorDataset colorDataset = ChartColor.get(i);
                if (colorDataset.getConfigOption().equalsIgnoreCase("MyBudget")) {
                    myBudgetColor = colorDataset.getConfigValue();
                }
                if (colorDataset.getConfigOption().equalsIgnoreCase("MyUsage")) {
                    myUsageColor = colorDataset.getConfigValue();
                }

                if (colorDataset.getConfigOption().equalsIgnoreCase("ZipAverage")) {
                    zipAverageColor = colorDataset.getConfigValue();
                }
            }
        }
    }

    /**
     * *************** AmountFormat 2 position
     *****************/
    private String ConvertAmountToFloat(String getvalue) {

        // Returns amounts up to 1 formatted with two decimals, so 0.5 becomes 0.50. Larger amounts
        // come back in Double's own text form, so 12 becomes 12.0. Empty or unparseable input is
        // returned unchanged.
        String returnvalue = getvalue;
        DecimalFormat df = new DecimalFormat("#0.00");
        df.setMaximumFractionDigits(2);
        df.setMaximumFractionDigits(2);

        try {
            if (!getvalue.equals("")) {
                if (Double.parseDouble(getvalue) <= 1) {
                    return df.format(Double.parseDouble(getvalue));
                } else {
                    return String.valueOf(Double.parseDouble(getvalue));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return returnvalue;
    }

    /**
     * ****************** check between max and minimum according to
     * configuration *****************
     */
    private boolean getValueEvalutate(float minPoint, float maxPoint,
                                      float enterValue) {
        // An inclusive range check that accepts the bounds in either order. With min 0 and max
        // 500, 500 is in range and 600 is not. With the bounds swapped, the else branch checks the
        // same interval. Equal bounds admit only that one value.
        boolean inRange = false;
        boolean boolMax = false;
        boolean boolMin = false;
        if (maxPoint > minPoint) {
            if (enterValue >= minPoint) {
                boolMin = true;
            }
            if (enterValue <= maxPoint) {
                boolMax = true;
            }
        } else {
            if (enterValue >= maxPoint) {
                boolMin = true;
            }
            if (enterValue <= minPoint) {
                boolMax = true;
            }
        }
        if (boolMax && boolMin) {
            inRange = true;
        } else {
            inRange = false;
        }
        return inRange;
    }
}
