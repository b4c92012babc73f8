/*
 * Shows solar generation readings for an account as a bar chart with an optional weather line. It
 * also shows a row of summary cards and lets the user switch between dollars and kWh or pick an
 * end date. onCreate reads feature flags, binds the views and asks the web-service handler for the
 * meter list and for tentative data. When tentative data is present, either already held or
 * delivered to tentativeResponse, selectDollerKwh requests generation data. generationResponse
 * then draws the chart and calls setTopValue, which builds the cards and wires the scroll arrows
 * through setLeftRightArrow. The unit choice isKwhOrDoller, the picked date selectedDate and the
 * inherited tentativeData are the state these steps share.
 */
package com.solsavo.scm_mobile.activity.Usage;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solsavo.scm_mobile.R;
import com.solsavo.scm_mobile.dataset.NetUsageSeasonaldataset;
import com.solsavo.scm_mobile.dataset.NetUsagesDailydataset;
import com.solsavo.scm_mobile.dataset.NetUsagesHourlydataset;
import com.solsavo.scm_mobile.dataset.NetUsagesMonthlydataset;
import com.solsavo.scm_mobile.dataset.UsageDailydataset;
import com.solsavo.scm_mobile.dataset.UsageHourlydataset;
import com.solsavo.scm_mobile.dataset.UsageMinutesdataset;
import com.solsavo.scm_mobile.dataset.UsageMonthlydataset;
import com.solsavo.scm_mobile.dataset.UsageSeasonaldataset;
import com.solsavo.scm_mobile.dataset.UsageTopValueDataset;
import com.solsavo.scm_mobile.dataset.UsageWeatherDataSet;
import com.solsavo.scm_mobile.dataset.UsagesDashboardDetailDataset;
import com.solsavo.scm_mobile.dataset.UsagesRangeDataset;
import com.solsavo.scm_mobile.dataset.generation_dataset;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Hashtable;
import java.util.concurrent.TimeUnit;

/**
 * Acts as the callback target for every UsageWebServiceHandler it starts and as the click listener
 * for the unit toggles, the calendar icon and the period row.
 */
public class Usage_Generation_Activity extends BaseUsageActivity implements UsageResponseInterface,
        View.OnClickListener {

    private LinearLayout ll_drawChartlayout, ll_kwh, ll_dollar, ll_periodDetail;
    /**
     * The four card flags start true and are only ever cleared by setHideShow, so a card is shown
     * unless its feature is switched off; isWeatherEnable decides whether weather temperatures and
     * icons are read from each reading.
     */
    private Boolean isKwhVisible = false, isDollarVisible = false,
            isWeatherEnable = false, isSoFarVisible = true, isMonthlyAverageVisible = true,
            isHighestYearVisible = true, isProjectedUsageVisible = true;
    private TextView tv_read_more, tv_disclaimer, leftArrow, tv_YAxisTital, tvCalenderIcon,
            rightArrow, txtPeriodDetail;
    /**
     * Assigned to this at the start of initView; the network checks in getAllMeter and
     * getTentativeData read it, so initView must run before them, as onCreate does.
     */
    private Context mContext;
    /**
     * Empty means no date has been picked and no "date" key is sent; onDateSet fills it in
     * MM/dd/yyyy form.
     */
    private String selectedDate = "";
    private View viewDoller, viewKwh;



    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the inherited solar flag before the layout is inflated and before any request is
        // started.
        isSolar = true;
        setContentView(R.layout.activity_usage_generation);

        //check Weather overlay feature enabled or not
        isWeatherEnable = DBNew.getFeatureShowStatus("Usage.IsWeatherOverlay");

        //call initview
        initView();

        //get multimeter data
        getAllMeter();

        //get tentative data
        getTentativeData();

        //set hide or show according to features
        setHideShow();

    }


    private void setHideShow() {

        // Each unit toggle is hidden when its feature is off, and the unit is forced to the one
        // that stays shown.
        isKwhVisible = DBNew.getFeatureShowStatus("Power.kWh");

        isDollarVisible = DBNew.getFeatureShowStatus("Power.$");

        if (!isDollarVisible) {
            ll_dollar.setVisibility(View.GONE);
            isKwhOrDoller = 1;
        } else {
            ll_dollar.setVisibility(View.VISIBLE);
        }


        // This check runs after the dollar check, so when both features are off isKwhOrDoller ends
        // at 2 (dollars), even though both toggles are hidden.
        if (!isKwhVisible) {
            ll_kwh.setVisibility(View.GONE);
            isKwhOrDoller = 2;
        } else {
            ll_kwh.setVisibility(View.VISIBLE);
        }
        if (!DBNew.getFeatureShowStatus("Usage.SoFar")) {
            isSoFarVisible = false;
        }
        if (!DBNew.getFeatureShowStatus("Usage.MonthlyAverage")) {
            isMonthlyAverageVisible = false;
        }
        if (!DBNew.getFeatureShowStatus("Usage.HighestThisYear")) {
            isHighestYearVisible = false;
        }
        if (!DBNew.getFeatureShowStatus("ProjectUsage")) {
            isProjectedUsageVisible = false;
        }
    }

    @Override
    public void onClick(View v) {
        // Tapping a unit toggle sets the unit and re-requests data through selectDollerKwh, even
        // if that unit is already selected.
        switch (v.getId()) {

            case R.id.ll_dollar:
                isKwhOrDoller = 2;
                selectDollerKwh();
                break;
            case R.id.ll_kwh:
                isKwhOrDoller = 1;
                selectDollerKwh();
                break;
            case R.id.tvCalenderIcon:
                showCalender();
                break;

            case R.id.ll_periodDetail:
                // The period row opens the picker only while the calendar icon is visible;
                // initView makes it visible, so in this code the row and the icon act the same.
                if(tvCalenderIcon.getVisibility()==View.VISIBLE) {
                    showCalender();
                }
                break;


        }
    }

    private void showCalender() {
        try {
            // Uses the platform DialogFragment, so it is shown through getFragmentManager and not
            // the support fragment manager.
            DialogFragment newFragment = new DatePickerFragment();
            newFragment.show(getFragmentManager(), "datePicker");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getAllMeter() {
        try {
            if (globalvariables.haveNetworkConnection(mContext)) {
                // Asks for the account's electric meters (MeterType "E"); the handler gets this
                // activity, whose multiMeterResponse parses the reply. Without a connection only
                // the alert is shown and nothing is requested.
                Hashtable<String, String> hashtable = new Hashtable<String, String>();
                hashtable.put("AccountNumber", accountNo);
                hashtable.put("Token", loginToken);
                hashtable.put("MeterType", "E");

                new UsageWebServiceHandler(this, progressDailogMesssage, UsageWebServiceHandler.webServiceType.PowerMultimeter)
                        .execute(hashtable);
            } else {
                globalvariables.Networkalertmessage(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void selectDollerKwh() {

        // The generation request is sent before the toggle colors change, using whatever
        // isKwhOrDoller holds at this moment, so callers must set the unit first.
        getGenerationData();

        // Both underline views are reset to white, then only the selected one is colored, so
        // exactly one shows as selected after each call.
        viewDoller.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), android.R.color.white));
        viewKwh.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), android.R.color.white));


        if (isKwhOrDoller == 2) {

            // topValueExtension is the suffix or prefix that setTopValue passes to every card, so
            // it must match the unit before the response arrives.
            topValueExtension = "$ ";
            viewDoller.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary));
            tv_YAxisTital.setText(DBNew.getLabelText(getString(R.string.Usage_NrmlDollar), languageCode));
        } else {
            topValueExtension = " kWh";
            viewKwh.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary));
            tv_YAxisTital.setText(DBNew.getLabelText(getString(R.string.Usage_NrmlKwh), languageCode));
        }
    }

    /**
     * Static nested fragment, so it keeps no reference to the activity and reaches it through
     * getActivity when a date is set.
     */
    @SuppressLint("ValidFragment")
    public static class DatePickerFragment extends DialogFragment
            implements DatePickerDialog.OnDateSetListener {

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            DatePickerDialog datePickerDialog = null;
            try {
                // Use yesterday's date as the default date in the picker
                final Calendar c = Calendar.getInstance();
                // Steps back 24 hours in milliseconds so the picker opens on the day before today.
                c.setTimeInMillis(c.getTimeInMillis() - TimeUnit.MILLISECONDS.convert(1, TimeUnit.DAYS));

                // Year, month and day are read out before c is reused for the minimum date below;
                // reading them later would pick up the fixed minimum instead.
                int year = c.get(Calendar.YEAR);
                int month = c.get(Calendar.MONTH);
                int day = c.get(Calendar.DATE);

                // Create a new instance of DatePickerDialog and return it
                datePickerDialog = new DatePickerDialog(getActivity(), this, year, month, day);
                DatePicker datePicker = datePickerDialog.getDatePicker();


                try {
                    // Reuses the same Calendar to build the earliest selectable moment, and the
                    // maximum is now minus one day, so today and future days cannot be chosen.
                    c.set(2011, 0, 1, 0, 0, 1);
                    datePicker.setMinDate(c.getTimeInMillis());
                    datePicker.setMaxDate(System.currentTimeMillis() - TimeUnit.MILLISECONDS.convert(1, TimeUnit.DAYS));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Shows only the spinner fields, without the calendar grid.
                datePicker.setCalendarViewShown(false);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return datePickerDialog;
        }


        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {
            //get sekected year, month and day and convert into slash seperated values
            try {
                SimpleDateFormat df = new SimpleDateFormat("MM/dd/yyyy");
                Date d;
                // DatePicker months are zero-based, so 1 is added; month index 2 becomes 3, and
                // parsing then formatting with MM/dd zero-pads it, so "3/" comes out as "03/".
                d = df.parse((month + 1) + "/" + day + "/" + year);
                String cdate = df.format(d); // Display: 08/04/2013
                // The cast assumes the fragment is hosted by this activity; any failure, including
                // a parse error, is caught and no request is sent.
                Usage_Generation_Activity activity = (Usage_Generation_Activity) getActivity();
                activity.selectedDate = cdate;
                // Saves the date on the activity first so the request built in getGenerationData
                // includes it.
                activity.getGenerationData();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * 1 means kWh and 2 means dollars; getGenerationData turns this into IsUSD "0" or "1", and
     * setTopValue uses it to choose which tentative fields to show.
     */
    private int isKwhOrDoller = 2;
    private RecyclerView rvTopValues;
    /**
     * Kept so the previous listener can be removed before a new one is added for each new set of
     * cards.
     */
    private RecyclerView.OnScrollListener topValuesScrollListener;


    private void getTentativeData() {
        try {
            // Tentative data is fetched only once; when it is already held, the generation request
            // is made right away through selectDollerKwh. Either way, generation data is requested
            // only after tentative data exists.
            if (tentativeData == null) {

                if (globalvariables.haveNetworkConnection(mContext)) {
                    Hashtable<String, String> hashtable = new Hashtable<String, String>();

                    hashtable.put("AccountNumber", "" + accountNo);
                    hashtable.put("Token", loginToken);

                    new UsageWebServiceHandler(this, progressDailogMesssage, UsageWebServiceHandler.webServiceType.PowerTentative)
                            .execute(hashtable);
                } else {
                    globalvariables.Networkalertmessage(this);
                }
            } else {
                selectDollerKwh();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getGenerationData() {
        try {
            if (globalvariables.haveNetworkConnection(mContext)) {
                Hashtable<String, String> hashtable = new Hashtable<String, String>();

                String isDoller = "";
                // Any other value of isKwhOrDoller would send an empty IsUSD.
                if (isKwhOrDoller == 1) {
                    isDoller = "0";
                } else if (isKwhOrDoller == 2) {
                    isDoller = "1";
                }
                hashtable.put("AccountNumber", "" + accountNo);
                hashtable.put("Token", loginToken);
                // IsWeatherEnable is always sent as "1"; the isWeatherEnable flag only decides
                // whether the returned temperatures are used when drawing.
                hashtable.put("IsLastTendays", "1");
                hashtable.put("IsUSD", "" + isDoller);
                hashtable.put("IsWeatherEnable", "1");
                hashtable.put("meterNumber", "");
                // The date key is added only after a date was picked; until then the server's
                // default period applies.
                if (!selectedDate.equalsIgnoreCase("")) {
                    hashtable.put("date", selectedDate);
                }
                hashtable.put("Token", loginToken);

                new UsageWebServiceHandler(this, progressDailogMesssage, UsageWebServiceHandler.webServiceType.GenerationData)
                        .execute(hashtable);
            } else {
                globalvariables.Networkalertmessage(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void tentativeResponse(ArrayList<UsagesDashboardDetailDataset> tentativeData) {
        // Stored before selectDollerKwh so that setTopValue, run later from generationResponse,
        // can read the latest entry.
        this.tentativeData = tentativeData;
        selectDollerKwh();
    }


    /**
     * The daily, hourly, minute, monthly, net, range and seasonal callbacks are left empty,
     * because this screen only starts multimeter, tentative and generation requests.
     */
    @Override
    public void dailyResponse(ArrayList<UsageDailydataset> DateReadings) {

    }

    @Override
    public void hourlyResponse(ArrayList<UsageHourlydataset> HoursReadings) {

    }

    @Override
    public void minuteResponse(ArrayList<UsageMinutesdataset> minuteReadings) {

    }

    @Override
    public void monthlyResponse(ArrayList<UsageMonthlydataset> MonthsReadings) {

    }

    @Override
    public void netDailyResponse(final ArrayList<NetUsagesDailydataset> NetDailyDateReadings) {

    }


    @Override
    public void netHourlyResponse(ArrayList<NetUsagesHourlydataset> NetHourlyHoursReadings) {

    }

    @Override
    public void netMonthlyResponse(ArrayList<NetUsagesMonthlydataset> NetMonthlyReadings) {

    }

    @Override
    public void netSeasonResponse(ArrayList<NetUsageSeasonaldataset> NetSeasonalityReadings) {

    }

    @Override
    public void rengeResponse(ArrayList<UsagesRangeDataset> RangeReadings) {
    }

    @Override
    public void seasonalResponse(ArrayList<UsageSeasonaldataset> SeasonalityReadings) {

    }

    @Override
    public void generationResponse(ArrayList<generation_dataset> generationReadings) {
        // The legend is hidden and the chart area is rebuilt before the null check, so the old
        // chart is replaced even when the response is rejected.
        ll_LegendLayout.setVisibility(View.GONE);
        getCombinedChart(ll_drawChartlayout, isDecimal);

        String lastTenDay = DBNew.getLabelText(getString(R.string.Usage_10daysAverage), languageCode), highestValue = DBNew
                .getLabelText(getString(R.string.Usage_HighestIn10Days), languageCode);

        try {
            if (!checkArrayNotNull(generationReadings)) {
                return;
            }

            //A single entry without reading date and unit means there is no data for the period
            if (generationReadings.size() == 1
                    && generationReadings.get(0).getODateOfReading().equalsIgnoreCase("")
                    && generationReadings.get(0).getTotalUnit().equalsIgnoreCase("")) {

                setTopValue(lastTenDay, "", highestValue, "");
                txtPeriodDetail.setText(" " + generationReadings.get(0).getFromDate()
                        + " " + DBNew.getLabelText(getString(R.string.Usage_Lbl_To), languageCode) + " " + generationReadings.get(0).getToDate());
                return;
            }

            // The period label runs from the first reading's display date to the last one's, so it
            // assumes the list is in date order.
            generation_dataset firstReading = generationReadings.get(0);
            txtPeriodDetail.setText(" " + firstReading.getODateOfReading() + " " +
                    DBNew.getLabelText(getString(R.string.Usage_Lbl_To), languageCode) + " " +
                    generationReadings.get(generationReadings.size() - 1).getODateOfReading());


            String hdata, dateDate, weatherTemp;
            ArrayList<Float> linedataValue = new ArrayList<Float>();
            ArrayList<Float> valuesDaily = new ArrayList<Float>();
            ArrayList<String> xDate = new ArrayList<String>();
            ArrayList<Bitmap> bitmaps = new ArrayList<Bitmap>();
            // The running sum of the plotted readings; it is divided
            // by their count below. For example, readings 4, 5 and 6 give a sum of 15, an average
            // of 5 and a highest value of 6.
            float dailyValueSum = 0;
            for (int i = 0; i < generationReadings.size(); i++) {
                generation_dataset dailyDataset = generationReadings.get(i);
                // Each reading starts with temperature 0 and no icon, so a reading without weather
                // still adds one entry to the line and icon lists.
                weatherTemp = "0";
                Bitmap bitmap_temp = null;
                try {
                    hdata = dailyDataset.getTotalUnit();
                    try {
                        // The last two characters of the high temperature are dropped before it is
                        // converted to a number; a value shorter than two characters makes
                        // substring throw, and the inner catch keeps 0 and no icon.
                        if (dailyDataset.getHigh_fahrenheit() != "" && isWeatherEnable) {
                            weatherTemp = dailyDataset.getHigh_fahrenheit().substring(0,
                                    dailyDataset.getHigh_fahrenheit().length() - 2);
                            bitmap_temp = dailyDataset.getWeatherBitmapIcon();
                        }
                    } catch (Exception Ex) {
                        Ex.printStackTrace();
                    }
                } catch (Exception Ex) {
                    Ex.printStackTrace();
                    // If reading the total unit throws, the reading is treated as 0 and still
                    // plotted.
                    hdata = "0";
                }
                // Readings with an empty total unit are skipped completely, so values,
                // temperatures, icons and x labels stay aligned index by index.
                if (!hdata.equalsIgnoreCase("")) {
                    float dailyValue = ConvertStringtoFloat(hdata);
                    valuesDaily.add(dailyValue);
                    dateDate = dailyDataset.getDateOfReading();


                    linedataValue.add(ConvertStringtoFloat(weatherTemp));
                    bitmaps.add(bitmap_temp);

                    String dailySub;
                    if (!dateDate.equalsIgnoreCase("")) {
                        // The x label is the first five characters of the reading date, which is a
                        // different getter from the one used for the period label.
                        dailySub = dateDate.substring(0, 5);
                    } else {
                        dailySub = "" + dateDate;
                    }
                    xDate.add(dailySub);
                    dailyValueSum = dailyValueSum + dailyValue;
                }
            }
            UsageWeatherDataSet usageWeatherDataSet = null;
            // linedataValue grows with valuesDaily, so the weather set is passed whenever any
            // reading was plotted, even when weather is off (all temperatures 0, all icons null).
            if (linedataValue.size() > 0) {
                usageWeatherDataSet = new UsageWeatherDataSet();
                usageWeatherDataSet.setIconBitmap(bitmaps);
                usageWeatherDataSet.setLineDataValue(linedataValue);
            }
            createBarChart(valuesDaily, null, null, xDate, usageWeatherDataSet, null);
            try {
                // If no reading was plotted, Collections.max throws on the empty list and the
                // top-value cards are rebuilt with empty values for this response.
                setTopValue(lastTenDay, "" + dailyValueSum / valuesDaily.size(), highestValue,
                        "" + Collections.max(valuesDaily));
            } catch (Exception e) {
                setTopValue(lastTenDay, "", highestValue, "");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void multiMeterResponse(String response) {
        // A null reply is ignored; any other reply is parsed with an empty second argument.
        if (response != null) {
            parseMultiMeterResponse(response, "");
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any menu item, including the toolbar home arrow, closes the screen.
        finish();
        return super.onOptionsItemSelected(item);
    }


    private void setTopValue(String averageLabel, String averageValue, String highestLabel, String highestValue) {
        // Cards are added in a fixed order: average, highest, so far, then projected, each only
        // when its feature flag is on. With all flags on and tentative data present there are 4
        // cards; without tentative data there are 2.
        ArrayList<UsageTopValueDataset> usageTopValueDatasets = new ArrayList<>();

        String currentUsageLabel, soFarThisMonthLabel;
        currentUsageLabel = DBNew.getLabelText(getString(R.string.CurrentUsage), languageCode);
        soFarThisMonthLabel = DBNew.getLabelText(getString(R.string.Usage_SoFarThisMonth), languageCode);

        //setting sofar and projected usage value
        String projectedUsageInfo, projectedUsageLabel;

        //customising projectedUsageInfo for labelling
        projectedUsageInfo = DBNew.getLabelText(getString(R.string.Usage_ProjectedUsage), languageCode);
        projectedUsageLabel = DBNew.getLabelText(getString(R.string.ProjectedUsage), languageCode);

        try {
            String projectedValue = "", soFarValue = "";
            // In dollars the money fields of the newest tentative entry are shown; the kWh branch
            // below reads the unit fields of the same entry.
            if (isKwhOrDoller == 2) {

                if (isMonthlyAverageVisible)
                    usageTopValueDatasets.add(new UsageTopValueDataset(averageLabel, averageValue, "", false, "", topValueExtension));
                if (isHighestYearVisible)
                    usageTopValueDatasets.add(new UsageTopValueDataset(highestLabel, highestValue, "", false, "", topValueExtension));

                if (tentativeData != null && tentativeData.size() > 0) {

                    // If either getter returns null, toString throws, the exception is caught and
                    // the adapter is not replaced.
                    projectedValue = tentativeData.get(tentativeData.size() - 1).getSolarExpectedUsage().toString();
                    soFarValue = tentativeData.get(tentativeData.size() - 1).getSolarUsageSoFar().toString();

                    //so far
                    if (isSoFarVisible)
                        usageTopValueDatasets.add(new UsageTopValueDataset(currentUsageLabel, soFarValue, soFarThisMonthLabel, true, "", topValueExtension));
                    if (isProjectedUsageVisible)
                        usageTopValueDatasets.add(new UsageTopValueDataset(projectedUsageLabel, projectedValue, projectedUsageInfo, true, "", topValueExtension));

                }
            } else {

                if (isMonthlyAverageVisible)
                    usageTopValueDatasets.add(new UsageTopValueDataset(averageLabel, averageValue, "", false, "", topValueExtension));
                if ( isHighestYearVisible)
                    usageTopValueDatasets.add(new UsageTopValueDataset(highestLabel, highestValue, "", false, "", topValueExtension));

                if (tentativeData != null && tentativeData.size() > 0) {

                    projectedValue = tentativeData.get(tentativeData.size() - 1).getSolarunitexpectedusage().toString();
                    soFarValue = tentativeData.get(tentativeData.size() - 1).getSolarunitusagesofar().toString();

                    //so far
                    if (isSoFarVisible)
                        usageTopValueDatasets.add(new UsageTopValueDataset(currentUsageLabel, soFarValue, soFarThisMonthLabel, true, "", topValueExtension));
                    if (isProjectedUsageVisible)
                        usageTopValueDatasets.add(new UsageTopValueDataset(projectedUsageLabel, projectedValue, projectedUsageInfo, true, "", topValueExtension));

                }
            }

            // Reached only if building the list did not throw, so a failure leaves the previous
            // cards and arrows in place.
            rvTopValues.setAdapter(new TopValueAdapter(usageTopValueDatasets));
            setLeftRightArrow(usageTopValueDatasets);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setLeftRightArrow(final ArrayList<UsageTopValueDataset> usageTopValueDatasets) {
        // Both arrows start hidden. With more than two cards the left arrow is INVISIBLE, so it
        // keeps its space, and the right arrow is shown, since the list starts at the first card.
        leftArrow.setVisibility(View.GONE);
        rightArrow.setVisibility(View.GONE);

        final int finalSize;
        if (usageTopValueDatasets != null) {
            finalSize = usageTopValueDatasets.size();
            if (finalSize <= 2) {
                leftArrow.setVisibility(View.GONE);
                rightArrow.setVisibility(View.GONE);
            } else {
                leftArrow.setVisibility(View.INVISIBLE);
                rightArrow.setVisibility(View.VISIBLE);
            }
        } else {
            finalSize = 0;
        }

        // Removing the old listener stops listeners from piling up, because every generation
        // response calls this method again.
        if (topValuesScrollListener != null) {
            rvTopValues.removeOnScrollListener(topValuesScrollListener);
        }
        topValuesScrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

                // Arrows are updated only once scrolling stops, using the size captured when the
                // listener was made.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && usageTopValueDatasets != null) {

                    if (finalSize <= 2) {
                        leftArrow.setVisibility(View.GONE);
                        rightArrow.setVisibility(View.GONE);
                    } else {
                        final LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                        // lastPos is the count of cards up to and including the last fully visible
                        // one. With 4 cards, index 1 gives 2 and both arrows show; index 3 gives
                        // 4, which equals the size, so only the left arrow shows.
                        int lastPos = layoutManager.findLastCompletelyVisibleItemPosition() + 1;
                        if (finalSize == lastPos) {

                            leftArrow.setVisibility(View.VISIBLE);
                            rightArrow.setVisibility(View.INVISIBLE);

                        } else if (finalSize > lastPos && lastPos > 1) {
                            leftArrow.setVisibility(View.VISIBLE);
                            rightArrow.setVisibility(View.VISIBLE);

                        } else if (finalSize > lastPos) {
                            leftArrow.setVisibility(View.INVISIBLE);
                            rightArrow.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        };
        rvTopValues.addOnScrollListener(topValuesScrollListener);
    }

    private void initView() {
        mContext = this;
        tv_YAxisTital = (TextView) findViewById(R.id.tv_YAxisTital);
        rightAxisTital = (TextView) findViewById(R.id.maxDemandTital);
        txtPeriodDetail = (TextView) findViewById(R.id.txtPeriodDetail);
        tvCalenderIcon = (TextView) findViewById(R.id.tvCalenderIcon);
        tv_disclaimer = (TextView) findViewById(R.id.tv_disclaimer);
        tv_read_more = (TextView) findViewById(R.id.tv_read_more);
        ll_drawChartlayout = (LinearLayout) findViewById(R.id.ll_drawChartlayout);
        ll_LegendLayout = (LinearLayout) findViewById(R.id.ll_LegendLayout);
        leftArrow = (TextView) findViewById(R.id.leftArrow);
        rightArrow = (TextView) findViewById(R.id.rightArrow);
        ll_periodDetail = (LinearLayout) findViewById(R.id.ll_periodDetail);
        // The chart container's layout is set here, before any response can draw into it.
        setChartLayoutParams(ll_drawChartlayout);

        ll_dollar = (LinearLayout) findViewById(R.id.ll_dollar);
        ll_kwh = (LinearLayout) findViewById(R.id.ll_kwh);
        viewDoller = findViewById(R.id.viewDoller);
        viewKwh = findViewById(R.id.viewKwh);
        rvTopValues = (RecyclerView) findViewById(R.id.rvTopValues);
        // The cards scroll sideways in a horizontal LinearLayoutManager; setLeftRightArrow casts
        // the layout manager to this type.
        rvTopValues.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvTopValues.setLayoutManager(linearLayoutManager);
        Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("");

        TextView tv_title = (TextView) mToolbar.findViewById(R.id.toolbar_title);
        tv_title.setText(DBNew.getLabelText(getString(R.string.Usage_USAGE), languageCode));

        //check if feature status is enable then only set text
        if (DBNew.getFeatureShowStatus("Usage.Disclaimer")) {
            //setting disclaimer
            checkTextviewEllipsized(tv_disclaimer, tv_read_more, DBNew.getLabelText(getString(R.string.Usage_Solar_Disclaimer), languageCode));
        }

        tvCalenderIcon.setVisibility(View.VISIBLE);

        ll_dollar.setOnClickListener(this);
        ll_kwh.setOnClickListener(this);
        tvCalenderIcon.setOnClickListener(this);
        ll_periodDetail.setOnClickListener(this);


        // Microphone and shared components are set up inside their own try, so a failure there
        // does not stop the click listeners above from being in place.
        try {
            setMicroPhone();
            setComponent(this);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQ_CODE_SPEECH_INPUT: {
                if (resultCode == RESULT_OK && null != data) {
                    ArrayList<String> result = data
                            .getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                    // Only the first recognition result is used, lowercased before matching.
                    String VoiceText = result.get(0).toLowerCase();
                    // "dollar" is checked before "kwh", so a phrase with both words picks dollars.
                    if (VoiceText.contains("dollar")) {
                        // If the spoken unit's feature is off, the unit stays as it was, but
                        // selectDollerKwh still re-requests the data.
                        if (isDollarVisible)
                            isKwhOrDoller = 2;
                        selectDollerKwh();
                    } else if (VoiceText.contains("kwh")) {
                        if (isKwhVisible)
                            isKwhOrDoller = 1;
                        selectDollerKwh();
                    } else if (VoiceText.contains("back")) {
                        finish();
                    }
                }
                break;
            }
        }
    }
}
