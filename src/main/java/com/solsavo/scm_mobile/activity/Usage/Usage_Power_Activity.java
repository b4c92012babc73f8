/*
 * Shows an electricity usage screen: it loads the account's meters, the current-period projections
 * and the colour ranges from a web service, then draws the selected interval as a bar chart with a
 * row of summary cards. Control runs in a fixed chain. onCreate calls getAllMeter, its reply calls
 * getTentativeData, that leads to getRengeData, and the range reply calls selectDollerKwh, which
 * goes through changeUnit to one of the get* request builders. Each request comes back through the
 * matching *Response callback, which fills the cards via setTopValue and hands parallel value
 * lists to createBarChart. The activity's fields carry the state between these steps: the chosen
 * unit (isKwhOrDoller), the interval position, the net-usage switch, the picked date and the
 * per-interval range limits. Toggles, dialogs, the date picker and voice commands all change that
 * state and then call changeUnit again.
 */
package com.solsavo.scm_mobile.activity.Usage;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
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
import com.solsavo.scm_mobile.switch_button_helper.SwitchButton;
import com.solsavo.scm_mobile.utilities.Constant;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;

/**
 * Acts as the UsageResponseInterface receiver for every usage request it starts, and as the single
 * click listener for the unit, meter, period and calendar views wired in initView. Most of the
 * non-view fields it uses (DBNew, languageCode, accountNo, loginToken, isAmi, lowRange,
 * middleRange and others) are not declared here, so they come from BaseUsageActivity.
 */
public class Usage_Power_Activity extends BaseUsageActivity implements UsageResponseInterface
        , View.OnClickListener {
    private LinearLayout ll_periodDetail, ll_netUsage, ll_kwh, ll_dollar, ll_meterLayout, ll_unitLayout, ll_drawChartlayout;
    private View viewKwh, viewDoller;
    private TextView tv_back, txtUnitTital, tv_greenButton, tv_read_more, txtHeading, tv_YAxisTital, tv_disclaimer;
    private TextView tvCalenderIcon;
    private Context mContext;
    /**
     * Set only by the net-usage switch (directly, or through a voice command that flips the
     * switch). When true, changeUnit picks the net request for monthly, daily, hourly and
     * seasonal, which also return generation values for the chart.
     */
    private Boolean isNetUsage = false;
    /**
     * Empty until the user confirms a date in DatePickerFragment, which stores it zero-padded as
     * MM/dd/yyyy. While empty, the hourly, daily and 15-minute requests leave out the "date"
     * parameter. Once set, the value is sent on every later request of those kinds, including
     * after a meter or unit change.
     */
    private String selectedDate = "";
    private SwitchButton sw_netusage;
    /**
     * Visibility flags for the intervals, units, cards and overlays, mostly refreshed from DBNew
     * feature switches in setHideShow. The four card flags (so far, monthly average, highest,
     * projected) start true, and setHideShow only ever turns them off.
     */
    private Boolean isGreenButtonEnable = true, isHourlyVisible = false, isDailyVisible = false, isFifteenMinVisible = false, isKwhVisible = false, isDollarVisible = false, isMonthlyVisible = false, isSeasonalVisible = false, isSolarEnable = true, isWeatherEnable = false, isSoFarVisible = true, isMonthlyAverageVisible = true, isHighestYearVisible = true, isProjectedUsageVisible = true;
    /**
     * Localised interval labels in the fixed order Monthly, Daily, Hourly, 15 min, Seasonal,
     * keeping only the visible ones. FlagUnitDailogPosition indexes into this list. For example,
     * with monthly hidden, position 0 means Daily.
     */
    private List<String> UnitItems = new ArrayList<String>();
    /**
     * Unit selector: 1 means kWh and 2 means dollars; no other value is assigned anywhere in the
     * code shown. It starts at 2. setHideShow forces it to the only unit left when the other
     * unit's toggle is hidden.
     */
    private int isKwhOrDoller = 2;
    private TextView leftArrow, rightArrow;
    /**
     * Low and high colour limits for each interval and unit pair, filled by rengeResponse. Each
     * get* method copies its pair into lowRange and middleRange before requesting data. Pairs the
     * server does not send stay at 0.0.
     */
    private double hourlylowrangekwh = 0.0, dailyLowRangeKwh = 0.0, monthlyLowRangeKwh = 0.0, hourlyhighrangekwh = 0.0, dailyHighRangeKwh = 0.0, monthlyHighRangeKwh = 0.0, seasonalLowRangeDollar = 0.0, seasonalHighRangeDollar = 0.0, seasonalLowRangekwh = 0.0, seasonalHighRangeKwh = 0.0, hourlyLowRangeDollar = 0.0, dailyLowRangeDollar = 0.0, monthlyLowRangeDollar = 0.0, hourlyHighRangeDollar = 0.0, dailyHighRangeDollar = 0.0, monthlyhighRangeDollar = 0.0, fifteenMinLowRangeDollar = 0.0, fifteenMinHighRangeDollar = 0.0, fifteenMinLowRangeKwh = 0.0, fifteenMinHighRangeKwh = 0.0;
    private TextView txtPeriodDetail;
    /**
     * Horizontal list of summary cards. Its adapter is created once, in setTopValue, over
     * topValueDatasets.
     */
    private RecyclerView rvTopValues;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // initView has to run before getAllMeter, because the reply chain it starts ends in
        // changeUnit and the response handlers, and those write to the views looked up here.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_powerusage_new);
        initView();
        getAllMeter();


        // Draws the range legend for the plain-usage state on first show. The net-usage switch
        // redraws it with its own checked state.
        showRangeLegend(ll_LegendLayout, isNetUsage);

    }

    private void initView() {
        mContext = Usage_Power_Activity.this;
        txtUnitTital = findViewById(R.id.txtUnitTital);
        txtMeterTital = findViewById(R.id.txtMeterTital);
        tv_back = findViewById(R.id.tv_back);
        txtHeading = findViewById(R.id.txtHeading);
        tv_YAxisTital = findViewById(R.id.tv_YAxisTital);
        rightAxisTital = findViewById(R.id.maxDemandTital);
        txtPeriodDetail = findViewById(R.id.txtPeriodDetail);
        tvCalenderIcon = findViewById(R.id.tvCalenderIcon);
        tv_disclaimer = findViewById(R.id.tv_disclaimer);
        tv_read_more = findViewById(R.id.tv_read_more);
        ll_drawChartlayout = findViewById(R.id.ll_drawChartlayout);
        ll_LegendLayout = (LinearLayout) findViewById(R.id.ll_LegendLayout);
        leftArrow = findViewById(R.id.leftArrow);
        rightArrow = findViewById(R.id.rightArrow);
        tv_highUsageAlert = findViewById(R.id.tv_highUsageAlert);
        // Sizes the chart container as soon as it is found; onConfigurationChanged repeats the
        // call when the screen configuration changes.
        setChartLayoutParams(ll_drawChartlayout);
        ll_meterLayout = findViewById(R.id.ll_meterLayout);
        ll_unitLayout = findViewById(R.id.ll_unitLayout);
        ll_periodDetail = findViewById(R.id.ll_periodDetail);
        ll_netUsage = findViewById(R.id.ll_netUsage);
        ll_dollar = findViewById(R.id.ll_dollar);
        ll_kwh = findViewById(R.id.ll_kwh);
        sw_netusage = findViewById(R.id.sw_netusage);
        viewDoller = findViewById(R.id.viewDoller);
        viewKwh = findViewById(R.id.viewKwh);
        tv_greenButton = findViewById(R.id.tv_greenButton);
        rvTopValues = findViewById(R.id.rvTopValues);
        rvTopValues.setHasFixedSize(true);
        LinearLayoutManager layoutManager
                = new LinearLayoutManager(mContext);
        // Cards scroll sideways. setLeftRightArrow relies on this LinearLayoutManager to find the
        // last fully visible card.
        layoutManager.setOrientation
                (LinearLayoutManager.HORIZONTAL);

        // Set LayoutManager on Recycler View
        rvTopValues.setLayoutManager(layoutManager);


        Toolbar toolbar = findViewById(R.id.toolbar);  //top tool bar
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("");


        TextView toolbar_title = (TextView) toolbar.findViewById(R.id.toolbar_title);
        // Screen labels are looked up through DBNew.getLabelText with the resource string as key
        // and the current languageCode, so the title follows the user's language.
        toolbar_title.setText(DBNew.getLabelText(getString(R.string.Usage_USAGE), languageCode));

        // The power disclaimer is only filled in when the "Usage.Disclaimer" feature is on;
        // checkTextviewEllipsized receives the read-more view along with the text.
        if (DBNew.getFeatureShowStatus("Usage.Disclaimer")) {
            checkTextviewEllipsized(tv_disclaimer, tv_read_more, DBNew.getLabelText(getString(R.string.Usage_Disclaimer_power), languageCode));
        }

        ll_kwh.setOnClickListener(this);
        ll_dollar.setOnClickListener(this);
        ll_meterLayout.setOnClickListener(this);
        ll_unitLayout.setOnClickListener(this);
        tvCalenderIcon.setOnClickListener(this);
        ll_periodDetail.setOnClickListener(this);


        tv_greenButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The green-button screen opens only once a specific meter is selected. The "All
                // meters" choice leaves selectedMeterNumber empty, so a tap does nothing.
                if (!selectedMeterNumber.equals("")) {
                    Intent intent = new Intent(mContext, Usage_Green_Button_Activity.class);
                    intent.putExtra("selectedMeterNumber", selectedMeterNumber);
                    startActivity(intent);
                }
            }
        });
        tv_highUsageAlert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(mContext, HighUsgaeNotification.class);
                // Passes 1 as isPowerWaterGas, plus the monthly and daily power feature flags and
                // the decimal setting, so the alert screen can match this screen's setup.
                intent.putExtra("isPowerWaterGas", 1);
                intent.putExtra("isMonthlyVisible", DBNew.getFeatureShowStatus("Power.Monthly"));
                intent.putExtra("isDailyVisible", DBNew.getFeatureShowStatus("Power.Daily"));
                intent.putExtra("isDecimal", isDecimal);
                startActivity(intent);
            }
        });
        try {
            List<String> meterProviders = Constant.convertStringToArrayList(sharedpref.loadPreferences("MeterType"));
            // The net-usage row stays only when the stored meter types include "PV" and the
            // "solar" feature is on; otherwise it is hidden. A failure while reading the
            // preference is printed and the row keeps its layout visibility.
            if (Constant.getMeterTypeHideShow(meterProviders, "PV") && DBNew.getFeatureShowStatus("solar")) {
            } else {
                ll_netUsage.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        sw_netusage.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Flipping the switch records the new mode and reloads the current interval at its
                // saved position, so the chart swaps between usage and net data without changing
                // the chosen interval.
                isNetUsage = isChecked;
                changeUnit(FlagUnitDailogPosition);
                showRangeLegend(ll_LegendLayout, isChecked);

            }
        });
        // Microphone and text setup run in their own try block, so an exception there is printed
        // and does not stop the rest of the screen from working.
        try {
            setMicroPhone();
            setComponent(this);
            globalvariables.findAlltexts((ViewGroup) findViewById(android.R.id.content));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * First request in the loading chain. It asks for the account's meters with MeterType "E".
     * With no network it shows the alert and nothing further loads, because later steps start only
     * from multiMeterResponse.
     */
    private void getAllMeter() {


        try {
            if (globalvariables.haveNetworkConnection(mContext)) {
                Hashtable<String, String> params = new Hashtable<>();
                params.put("AccountNumber", accountNo);
                params.put("Token", loginToken);
                params.put("MeterType", "E");

                new UsageWebServiceHandler(mContext, progressDailogMesssage, UsageWebServiceHandler.webServiceType.PowerMultimeter).execute(params);
            } else {
                globalvariables.Networkalertmessage(Usage_Power_Activity.this);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Fetches the projection data only when none is cached yet. With a cached list it goes
     * straight to the range request. In both cases the chain reaches getRengeData, either directly
     * or through tentativeResponse.
     */
    private void getTentativeData() {


        try {
            if (tentativeData == null) {
                if (globalvariables.haveNetworkConnection(mContext)) {
                    Hashtable<String, String> params = new Hashtable<>();
                    params.put("AccountNumber", accountNo + "");
                    params.put("Token", loginToken);

                    new UsageWebServiceHandler(mContext, progressDailogMesssage, UsageWebServiceHandler.webServiceType.PowerTentative).execute(params);
                } else {
                    globalvariables.Networkalertmessage(Usage_Power_Activity.this);
                }
            } else {
                getRengeData();
            }


        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Requests the colour ranges with only the account number. Its reply, rengeResponse, is the
     * step that triggers the first chart load.
     */
    private void getRengeData() {

        Hashtable<String, String> params = new Hashtable<>();
        params.put("AccountNumber", accountNo + "");

        try {
            new UsageWebServiceHandler(mContext, progressDailogMesssage, UsageWebServiceHandler.webServiceType.PowerRenge).execute(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Monthly usage request. The unit branch picks both the "K" or "D" Type sent to the server and
     * the matching monthly range pair for colouring. The calendar icon is hidden because monthly
     * data has no date parameter.
     */
    private void getMonthly() {

        changeVisibilityCalenderIcon(View.GONE);
        String unitType = "";
        // With isKwhOrDoller at 1 the request uses kWh ranges; at 2 it uses dollar ranges. Any
        // other value would send an empty Type and keep the previous lowRange and middleRange.
        if (isKwhOrDoller == 1) {
            unitType = "K";
            lowRange = monthlyLowRangeKwh;
            middleRange = monthlyHighRangeKwh;
        } else if (isKwhOrDoller == 2) {
            unitType = "D";
            lowRange = monthlyLowRangeDollar;
            middleRange = monthlyhighRangeDollar;
        }
        // UsageOrGeneration "1" is sent by all four plain-usage requests (monthly, hourly, daily,
        // seasonal). The net and 15-minute requests leave it out.
        Hashtable<String, String> params = new Hashtable<>();
        params.put("AccountNumber", accountNo + "");
        params.put("UsageOrGeneration", "1");
        params.put("Type", unitType);
        params.put("Mode", "M");
        params.put("meterNumber", selectedMeterNumber);
        params.put("Token", loginToken);
        try {
            new UsageWebServiceHandler(mContext, progressDailogMesssage, UsageWebServiceHandler.webServiceType.PowerMonthly).execute(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The icon's visibility also gates the period row. onClick opens the calendar from
     * ll_periodDetail only while this icon is visible, which is true after the hourly, daily or
     * 15-minute builders have run.
     */
    private void changeVisibilityCalenderIcon(int visibility) {
        tvCalenderIcon.setVisibility(visibility);
    }

    /**
     * Net counterpart of getMonthly. It uses the same monthly ranges and mode "M" but a different
     * service type, and its reply comes back through netMonthlyResponse with generation values.
     */
    private void getNetMonthly() {
        changeVisibilityCalenderIcon(View.GONE);
        String unitType = "";
        if (isKwhOrDoller == 1) {
            unitType = "K";
            lowRange = monthlyLowRangeKwh;
            middleRange = monthlyHighRangeKwh;
        } else if (isKwhOrDoller == 2) {
            unitType = "D";
            lowRange = monthlyLowRangeDollar;
            middleRange = monthlyhighRangeDollar;
        }
        Hashtable<String, String> params = new Hashtable<>();
        params.put("AccountNumber", accountNo + "");
        params.put("Type", unitType);
        params.put("Mode", "M");
        params.put("meterNumber", selectedMeterNumber);
        params.put("Token", loginToken);

        try {
            new UsageWebServiceHandler(mContext, progressDailogMesssage, UsageWebServiceHandler.webServiceType.netMonthly).execute(params);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Hourly usage request with the weather overlay requested. Showing the calendar icon lets the
     * user choose which day's hours to load.
     */
    private void gethourly() {
        changeVisibilityCalenderIcon(View.VISIBLE);
        String unitType = "";
        if (isKwhOrDoller == 1) {
            unitType = "K";
            lowRange = hourlylowrangekwh;
            middleRange = hourlyhighrangekwh;
        } else if (isKwhOrDoller == 2) {
            unitType = "D";
            lowRange = hourlyLowRangeDollar;
            middleRange = hourlyHighRangeDollar;
        }
        Hashtable<String, String> params = new Hashtable<>();
        params.put("AccountNumber", accountNo + "");
        params.put("UsageOrGeneration", "1");
        params.put("Type", unitType);
        params.put("Mode", "H");
        params.put("meterNumber", selectedMeterNumber);
        params.put("IsWeatherEnable", "1");
        // The date is added only after the user has picked one in DatePickerFragment; until then
        // the request carries no date.
        if (!selectedDate.equalsIgnoreCase("")) {
            params.put("date", selectedDate);
        }
        params.put("Token", loginToken);
        // Only the plain hourly request sends both SeasonType "0" and HourlyType "F" together.
        // getSeasonal sends SeasonType alone, and getNetSeasonal pairs it with HourlyType "H".
        params.put("SeasonType", "0");
        params.put("HourlyType", "F");
        try {

            new UsageWebServiceHandler(mContext, progressDailogMesssage, UsageWebServiceHandler.webServiceType.PowerHourly).execute(params);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Net hourly request. It uses the hourly range pair, like gethourly, and sends the date only
     * after one has been picked.
     */
    private void getNetHourly() {
        changeVisibilityCalenderIcon(View.VISIBLE);
        String unitType = "";
        if (isKwhOrDoller == 1) {
            unitType = "K";
            lowRange = hourlylowrangekwh;
            middleRange = hourlyhighrangekwh;
        } else if (isKwhOrDoller == 2) {
            unitType = "D";
            lowRange = hourlyLowRangeDollar;
            middleRange = hourlyHighRangeDollar;
        }
        Hashtable<String, String> params = new Hashtable<>();
        params.put("AccountNumber", accountNo + "");
        params.put("Type", unitType);
        params.put("Mode", "H");
        params.put("meterNumber", selectedMeterNumber);


        if (!selectedDate.equalsIgnoreCase("")) {
            params.put("date", selectedDate);
        }
        params.put("Token", loginToken);

        params.put("IsWeatherEnable", "1");
        try {

            new UsageWebServiceHandler(mContext, progressDailogMesssage, UsageWebServiceHandler.webServiceType.netHourly).execute(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Daily usage request. It uses the daily ranges, sends the weather flag, and adds the picked
     * date when there is one.
     */
    private void getDaily() {
        changeVisibilityCalenderIcon(View.VISIBLE);
        String unitType = "";
        if (isKwhOrDoller == 1) {
            unitType = "K";
            lowRange = dailyLowRangeKwh;
            middleRange = dailyHighRangeKwh;
        } else if (isKwhOrDoller == 2) {
            unitType = "D";
            lowRange = dailyLowRangeDollar;
            middleRange = dailyHighRangeDollar;
        }
        Hashtable<String, String> params = new Hashtable<>();
        params.put("AccountNumber", accountNo + "");
        params.put("UsageOrGeneration", "1");
        params.put("Type", unitType);
        params.put("Mode", "D");
        params.put("meterNumber", selectedMeterNumber);

        if (!selectedDate.equalsIgnoreCase("")) {
            params.put("date", selectedDate);
        }
        params.put("Token", loginToken);
        params.put("IsWeatherEnable", "1");
        try {
            new UsageWebServiceHandler(mContext, progressDailogMesssage, UsageWebServiceHandler.webServiceType.PowerDaily).execute(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Seasonal usage request. Seasonal data has no date parameter, so the calendar icon is hidden.
     */
    private void getSeasonal() {
        changeVisibilityCalenderIcon(View.GONE);
        String unitType = "";
        if (isKwhOrDoller == 1) {
            unitType = "K";
            lowRange = seasonalLowRangekwh;
            middleRange = seasonalHighRangeKwh;
        } else if (isKwhOrDoller == 2) {
            unitType = "D";
            lowRange = seasonalLowRangeDollar;
            middleRange = seasonalHighRangeDollar;
        }
        Hashtable<String, String> params = new Hashtable<>();
        params.put("AccountNumber", accountNo + "");
        params.put("UsageOrGeneration", "1");
        params.put("Type", unitType);
        params.put("Mode", "S");
        params.put("meterNumber", selectedMeterNumber);
        params.put("Token", loginToken);
        params.put("SeasonType", "0");
        // SessionCode is an inherited field not set anywhere in the code shown here, and it is
        // sent as-is.
        params.put("SessionCode", SessionCode);

        try {

            new UsageWebServiceHandler(mContext, progressDailogMesssage, UsageWebServiceHandler.webServiceType.PowerSeasonal).execute(params);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Net daily request. It mirrors getDaily with the same ranges and date handling, but goes to
     * the net daily service and replies through netDailyResponse.
     */
    private void getNetDaily() {
        changeVisibilityCalenderIcon(View.VISIBLE);
        String unitType = "";
        if (isKwhOrDoller == 1) {
            unitType = "K";
            lowRange = dailyLowRangeKwh;
            middleRange = dailyHighRangeKwh;
        } else if (isKwhOrDoller == 2) {
            unitType = "D";
            lowRange = dailyLowRangeDollar;
            middleRange = dailyHighRangeDollar;
        }
        Hashtable<String, String> params = new Hashtable<>();
        params.put("AccountNumber", accountNo + "");
        params.put("Type", unitType);
        params.put("Mode", "D");
        params.put("meterNumber", selectedMeterNumber);

        params.put("IsWeatherEnable", "1");

        if (!selectedDate.equalsIgnoreCase("")) {
            params.put("date", selectedDate);
        }
        params.put("Token", loginToken);
        try {
            new UsageWebServiceHandler(mContext, progressDailogMesssage, UsageWebServiceHandler.webServiceType.netDaily).execute(params);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Net seasonal request. It uses the seasonal ranges and sends no date, so the calendar icon is
     * hidden.
     */
    private void getNetSeasonal() {
        changeVisibilityCalenderIcon(View.GONE);
        String unitType = "";
        if (isKwhOrDoller == 1) {
            unitType = "K";
            lowRange = seasonalLowRangekwh;
            middleRange = seasonalHighRangeKwh;
        } else if (isKwhOrDoller == 2) {
            unitType = "D";
            lowRange = seasonalLowRangeDollar;
            middleRange = seasonalHighRangeDollar;
        }
        Hashtable<String, String> params = new Hashtable<>();
        params.put("AccountNumber", accountNo + "");
        params.put("HourlyType", "H");
        params.put("Type", unitType);
        params.put("Mode", "S");
        params.put("meterNumber", selectedMeterNumber);
        params.put("Token", loginToken);
        params.put("SeasonType", "0");
        try {

            new UsageWebServiceHandler(mContext, progressDailogMesssage, UsageWebServiceHandler.webServiceType.netSeason).execute(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 15-minute request with mode "MI", matching the "MI" range rows. changeUnit calls it for the
     * 15-minute interval whether or not the net switch is on.
     */
    private void getMinute() {
        changeVisibilityCalenderIcon(View.VISIBLE);
        String unitType = "";
        if (isKwhOrDoller == 1) {
            unitType = "K";
            lowRange = fifteenMinLowRangeKwh;
            middleRange = fifteenMinHighRangeKwh;
        } else if (isKwhOrDoller == 2) {
            unitType = "D";
            lowRange = fifteenMinLowRangeDollar;
            middleRange = fifteenMinHighRangeDollar;
        }
        Hashtable<String, String> params = new Hashtable<>();
        params.put("AccountNumber", accountNo + "");
        params.put("Type", unitType);
        params.put("Mode", "MI");
        params.put("meterNumber", selectedMeterNumber);

        if (!selectedDate.equalsIgnoreCase("")) {
            params.put("date", selectedDate);
        }
        params.put("Token", loginToken);
        try {

            new UsageWebServiceHandler(mContext, progressDailogMesssage, UsageWebServiceHandler.webServiceType.PowerMinute).execute(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The list the card adapter was built over. setTopValue clears and refills this same instance,
     * so notifyDataSetChanged is enough to show new cards.
     */
    ArrayList<UsageTopValueDataset> topValueDatasets = new ArrayList<>();

    /**
     * A null reply ends the loading chain. Otherwise the meters are parsed under the "power" kind
     * before the projection request starts, so later steps see the parsed meter state.
     */
    @Override
    public void multiMeterResponse(String response) {
        if (response != null) {
            parseMultiMeterResponse(response, "power");
            getTentativeData();

        }
    }

    /**
     * Caches the projection rows, so later calls to getTentativeData skip this request, then
     * continues to the range request.
     */
    @Override
    public void tentativeResponse(ArrayList<UsagesDashboardDetailDataset> response) {

        tentativeData = response;
        getRengeData();

    }

    /**
     * Rebuilds the card list. First come the average and highest cards when their flags allow.
     * Then, from the projection data, either max demand and load factor for CustomerType "2", or
     * current-so-far and projected cards for AMI meters. Dollar mode reads the dollar getters and
     * kWh mode the unit getters. Any exception is printed and leaves the list partly filled.
     */
    private void setTopValue(String averageLabel, String averageValue, String highestLabel, String highestValue) {


        topValueDatasets.clear();
        String CurrentUsage = DBNew.getLabelText(getString(R.string.CurrentUsage), languageCode);
        String Usage_SoFarThisMonth = DBNew.getLabelText(getString(R.string.Usage_SoFarThisMonth), languageCode);
        String Usage_ProjectedUsage = DBNew.getLabelText(getString(R.string.Usage_ProjectedUsage), languageCode);
        String ProjectedUsage = DBNew.getLabelText(getString(R.string.ProjectedUsage), languageCode);
        String Usage_maxdemand = DBNew.getLabelText(getString(R.string.Usage_maxdemand), languageCode);
        String Usage_loadFactor = DBNew.getLabelText(getString(R.string.Usage_loadFactor), languageCode);
        try {
            // Dollar branch. The average and highest values arrive already in the unit that was
            // requested, so only the projection getters differ between the two branches.
            if (isKwhOrDoller == 2) {
                if (isMonthlyAverageVisible)
                    topValueDatasets.add(new UsageTopValueDataset(averageLabel, averageValue, "", false, getTextColor(averageValue, false), topValueExtension));
                if (isHighestYearVisible)
                    topValueDatasets.add(new UsageTopValueDataset(highestLabel, highestValue, "", false, getTextColor(highestValue, false), topValueExtension));
                if (tentativeData != null && tentativeData.size() > 0) {
                    // All four values come from the last tentative entry.
                    String expectedUsage = tentativeData.get(tentativeData.size() - 1).getPowerExpectedUsage().toString();
                    String peakload = tentativeData.get(tentativeData.size() - 1).getPeakLoadDollar().toString();
                    String loadfactor = tentativeData.get(tentativeData.size() - 1).getLoadFactorDollar().toString();
                    String SoFar = tentativeData.get(tentativeData.size() - 1).getPowerUsageSoFar().toString();

                    // CustomerType "2" always shows max demand in kW and load factor in %,
                    // whatever unit is selected, and never shows the so-far or projected cards.
                    if (CustomerType.equals("2")) {
                        topValueDatasets.add(new UsageTopValueDataset(Usage_maxdemand, peakload, "", false, "", "kW"));

                        topValueDatasets.add(new UsageTopValueDataset(Usage_loadFactor, loadfactor, "", false, "", "%"));
                    } else if (isAmi) {
                        if (isSoFarVisible)
                            topValueDatasets.add(new UsageTopValueDataset(CurrentUsage, SoFar, Usage_SoFarThisMonth, true, getTextColor(SoFar, monthlyLowRangeDollar, monthlyhighRangeDollar, false), topValueExtension));

                        if (isProjectedUsageVisible)
                            topValueDatasets.add(new UsageTopValueDataset(ProjectedUsage, expectedUsage, Usage_ProjectedUsage, true, "", topValueExtension));

                    }
                }


            } else {
                // kWh branch. It mirrors the dollar branch but reads the unit getters and colours
                // so-far against the monthly kWh range.
                if (isMonthlyAverageVisible)
                    topValueDatasets.add(new UsageTopValueDataset(averageLabel, averageValue, "", false, getTextColor(averageValue, false), topValueExtension));
                if (isHighestYearVisible)
                    topValueDatasets.add(new UsageTopValueDataset(highestLabel, highestValue, "", false, getTextColor(highestValue, false), topValueExtension));


                // Without projection rows, only the average and highest cards can appear.
                if (tentativeData != null && tentativeData.size() > 0) {
                    String peakload = tentativeData.get(tentativeData.size() - 1).getPeakLoadKWH().toString();
                    String loadfactor = tentativeData.get(tentativeData.size() - 1).getLoadFactorKWH().toString();
                    String unitusagesofar = tentativeData.get(tentativeData.size() - 1).getPowerunitusagesofar().toString();
                    String unitexpectedusage = tentativeData.get(tentativeData.size() - 1).getPowerunitexpectedusage().toString();

                    if (CustomerType.equals("2")) {
                        topValueDatasets.add(new UsageTopValueDataset(Usage_maxdemand, peakload, "", false, "", "kW"));

                        topValueDatasets.add(new UsageTopValueDataset(Usage_loadFactor, loadfactor, "", false, "", "%"));
                    } else if (isAmi) {
                        if (isSoFarVisible)
                            topValueDatasets.add(new UsageTopValueDataset(CurrentUsage, unitusagesofar, Usage_SoFarThisMonth, true, getTextColor(unitusagesofar, monthlyLowRangeKwh, monthlyHighRangeKwh, false), topValueExtension));

                        if (isProjectedUsageVisible)
                            topValueDatasets.add(new UsageTopValueDataset(ProjectedUsage, unitexpectedusage, Usage_ProjectedUsage, true, "", topValueExtension));

                    }
                }
            }

            // The adapter and the arrow scroll listener are set up only the first time. Later
            // calls only refresh the shared list, so setLeftRightArrow runs once.
            if (rvTopValues.getAdapter() != null) {
                rvTopValues.getAdapter().notifyDataSetChanged();
            } else {
                rvTopValues.setAdapter(new TopValueAdapter(topValueDatasets));
                setLeftRightArrow(topValueDatasets);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Sorts each range row into its field by mode (H, D, M, S, MI) and type (K or D), then loads
     * the first chart. Rows with any other pair are ignored, and a later row with the same pair
     * overwrites an earlier one. For example, mode "H" with type "K", low 1.5 and high 3.0 sets
     * hourlylowrangekwh to 1.5 and hourlyhighrangekwh to 3.0.
     */
    @Override
    public void rengeResponse(ArrayList<UsagesRangeDataset> rengeList) {
        // Feature flags and UnitItems must be ready before selectDollerKwh runs, because
        // changeUnit indexes UnitItems and the request builders read isKwhOrDoller.
        setHideShow(false);
        try {
            if (rengeList != null) {
                for (int i = 0; i < rengeList.size(); i++) {
                    String rangeMode = rengeList.get(i).getRangeMode();
                    String rangeType = rengeList.get(i).getType();
                    double lowRange = rengeList.get(i).getLowRange();
                    double highRange = rengeList.get(i).getHighRange();
                    if (rangeMode.equalsIgnoreCase("H") && rangeType.equalsIgnoreCase("K")) {
                        hourlylowrangekwh = lowRange;
                        hourlyhighrangekwh = highRange;
                    } else if (rangeMode.equalsIgnoreCase("H") && rangeType.equalsIgnoreCase("D")) {
                        hourlyLowRangeDollar = lowRange;
                        hourlyHighRangeDollar = highRange;
                    } else if (rangeMode.equalsIgnoreCase("D") && rangeType.equalsIgnoreCase("K")) {
                        dailyLowRangeKwh = lowRange;
                        dailyHighRangeKwh = highRange;
                    } else if (rangeMode.equalsIgnoreCase("D") && rangeType.equalsIgnoreCase("D")) {
                        dailyLowRangeDollar = lowRange;
                        dailyHighRangeDollar = highRange;
                    } else if (rangeMode.equalsIgnoreCase("M") && rangeType.equalsIgnoreCase("K")) {
                        monthlyLowRangeKwh = lowRange;
                        monthlyHighRangeKwh = highRange;
                    } else if (rangeMode.equalsIgnoreCase("M") && rangeType.equalsIgnoreCase("D")) {
                        monthlyLowRangeDollar = lowRange;
                        monthlyhighRangeDollar = highRange;
                    } else if (rangeMode.equalsIgnoreCase("S") && rangeType.equalsIgnoreCase("D")) {
                        seasonalLowRangeDollar = lowRange;
                        seasonalHighRangeDollar = highRange;
                    } else if (rangeMode.equalsIgnoreCase("S") && rangeType.equalsIgnoreCase("K")) {
                        seasonalLowRangekwh = lowRange;
                        seasonalHighRangeKwh = highRange;
                    } else if (rangeMode.equalsIgnoreCase("MI") && rangeType.equalsIgnoreCase("D")) {
                        fifteenMinLowRangeDollar = lowRange;
                        fifteenMinHighRangeDollar = highRange;
                    } else if (rangeMode.equalsIgnoreCase("MI") && rangeType.equalsIgnoreCase("K")) {
                        fifteenMinLowRangeKwh = lowRange;
                        fifteenMinHighRangeKwh = highRange;
                    }
                }
            }
            // Starts the first chart request at the saved interval position, which is 0 unless
            // changed. It runs even when rengeList is null, in which case every range stays at its
            // previous value.
            selectDollerKwh();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Monthly reply. A single entry with an empty average and an empty total means no usage: the
     * cards are blanked and the entry's from and to dates are shown. Otherwise the cards, the
     * first-to-last month label and the bars are built from the rows.
     */
    @Override
    public void monthlyResponse(ArrayList<UsageMonthlydataset> arrUsagemonthlydataset) {
        // The chart is reset before the data is checked, so an empty or null reply leaves a fresh
        // chart with no bars.
        getCombinedChart(ll_drawChartlayout, isDecimal);
        //set top value
        try {
            String Usage_HighestThisYear = DBNew.getLabelText(getString(R.string.Usage_HighestThisYear), languageCode);
            String Usage_MonthlyAverage = DBNew.getLabelText(getString(R.string.Usage_MonthlyAverage), languageCode);
            if (checkArrayNotNull(arrUsagemonthlydataset)) {

                UsageMonthlydataset usageMonthlydataset = arrUsagemonthlydataset.get(0);
                boolean NoUsageFound = false;
                if (arrUsagemonthlydataset.size() == 1 && usageMonthlydataset.getAverage().equalsIgnoreCase("") && usageMonthlydataset.getTotalValue().equalsIgnoreCase("")) {
                    NoUsageFound = true;
                }
                if (!NoUsageFound) {
                    setTopValue(Usage_MonthlyAverage, usageMonthlydataset.getAverage(), Usage_HighestThisYear, usageMonthlydataset.getHighest());


                    // The period label runs from the first row's month and year to the last row's,
                    // with the localised "to" label between them.
                    txtPeriodDetail.setText(" " + setMonth(usageMonthlydataset.getMonth()) + " " + usageMonthlydataset.getYear() + " " + DBNew.getLabelText(getString(R.string.Usage_Lbl_To), languageCode) + " " + setMonth(arrUsagemonthlydataset.get(arrUsagemonthlydataset.size() - 1).getMonth()) + " " + arrUsagemonthlydataset.get(arrUsagemonthlydataset.size() - 1).getYear());

                    ArrayList<Float> dataValues = new ArrayList<>();
                    ArrayList<String> graphTitle = new ArrayList<>();
                    ArrayList<Float> maxDemandValue = new ArrayList<>();
                    for (int i = 0; i < arrUsagemonthlydataset.size(); i++) {
                        UsageMonthlydataset entry = arrUsagemonthlydataset.get(i);
                        String Month = entry.getMonth();
                        String Year = entry.getYear();
                        String UnitValue = entry.getTotalValue();
                        String Demandvalue = entry.getDemandValue();

                        // A bar and its label are added only for rows with a value. The demand
                        // value is added for every row, so with three rows and an empty middle
                        // value the chart gets two bars and three demand values.
                        if (!UnitValue.equalsIgnoreCase("")) {
                            dataValues.add(ConvertStringtoFloat(UnitValue));
                            // The test uses the first row's year for every row. A four-digit year
                            // leaves only its last two digits after the month name; a year of two
                            // or fewer characters shows the month alone.
                            if (usageMonthlydataset.getYear().length() > 2)
                                graphTitle.add("" + setMonth(Month) + " " + Year.substring(Year.length() - 2));
                            else
                                graphTitle.add("" + setMonth(Month));

                        }

                        maxDemandValue.add(ConvertStringtoFloat(Demandvalue));

                    }
                    // Plain usage passes no generation and no weather data to the chart.
                    createBarChart(dataValues, maxDemandValue, null, graphTitle, null, null);

                } else {
                    setTopValue(Usage_MonthlyAverage, "", Usage_HighestThisYear, "");
                    UsageMonthlydataset entry = arrUsagemonthlydataset.get(0);
                    txtPeriodDetail.setText(" " + entry.getFromDate() + " " + DBNew.getLabelText(getString(R.string.Usage_Lbl_To), languageCode) + " " + entry.getToDate());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Hourly reply. It uses the same no-usage test as the monthly reply, but checks the hour field
     * rather than a total, and the period label shows the first row's reading date.
     */
    @Override
    public void hourlyResponse(ArrayList<UsageHourlydataset> arrHourlyDataset) {
        getCombinedChart(ll_drawChartlayout, isDecimal);
        //set top value
        String Usage_HighestThisDay = DBNew.getLabelText(getString(R.string.Usage_HighestThisDay), languageCode);
        String Usage_HourlyAverage = DBNew.getLabelText(getString(R.string.Usage_HourlyAverage), languageCode);
        if (checkArrayNotNull(arrHourlyDataset)) {

            boolean NoUsageFound = false;
            // This reply reads and tests the first row before the try block starts, so an
            // exception there is not caught here.
            if (arrHourlyDataset.size() == 1 && arrHourlyDataset.get(0).getAverage().equalsIgnoreCase("") && arrHourlyDataset.get(0).getHourly().equalsIgnoreCase("")) {
                NoUsageFound = true;
            }
            try {

                if (!NoUsageFound) {
                    setTopValue(Usage_HourlyAverage, arrHourlyDataset.get(0).getAverage(), Usage_HighestThisDay, arrHourlyDataset.get(0).getHighest());




                    txtPeriodDetail.setText(" " + arrHourlyDataset.get(0).getDateOfReading());
                    ArrayList<Float> dataValues = new ArrayList<>();
                    ArrayList<String> graphTitle = new ArrayList<>();
                    ArrayList<Float> maxDemandValue = new ArrayList<>();
                    ArrayList<Float> lineDataValue = new ArrayList<>();
                    ArrayList<Bitmap> graphBitmap = new ArrayList<>();

                    for (int i = 0; i < arrHourlyDataset.size(); i++) {
                        UsageHourlydataset entry = arrHourlyDataset.get(i);
                        String UnitValue = "";
                        String Demandvalue = "";
                        String High_fahrenheit = "0";
                        Bitmap bitmap = null;
                        try {
                            UnitValue = entry.getUnit();
                            Demandvalue = entry.getDemandValue();
                            // The temperature is read only when the weather overlay is enabled.
                            // Dropping the last two characters turns a value like "78°F" into
                            // "78". Rows without a temperature keep "0" and a null icon.
                            if (entry.getHigh_fahrenheit() != "" && isWeatherEnable) {
                                High_fahrenheit = entry.getHigh_fahrenheit().substring(0, entry.getHigh_fahrenheit().length() - 2);
                                bitmap = entry.getWeatherBitmapIcon();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // The temperature and icon lists grow together with the bars, one entry
                        // per bar, so they stay index-aligned with dataValues and graphTitle.
                        if (!UnitValue.equalsIgnoreCase("")) {
                            dataValues.add(ConvertStringtoFloat(UnitValue));
                            lineDataValue.add(ConvertStringtoFloat(High_fahrenheit));
                            graphBitmap.add(bitmap);
                            graphTitle.add("" + entry.getHourly());
                        }


                        maxDemandValue.add(ConvertStringtoFloat(Demandvalue));
                    }


                    // Because a temperature, at least "0", is added for every bar, a weather data
                    // set is passed whenever there is at least one bar, even with the overlay off.
                    UsageWeatherDataSet weatherDataSet = null;
                    if (lineDataValue.size() > 0) {
                        weatherDataSet = new UsageWeatherDataSet();
                        weatherDataSet.setLineDataValue(lineDataValue);
                        weatherDataSet.setIconBitmap(graphBitmap);

                    }
                    createBarChart(dataValues, maxDemandValue, null, graphTitle, weatherDataSet, null);

                } else {
                    // No-usage case: the cards are blanked, the period label shows the first row's
                    // start date, and no bars are drawn.
                    setTopValue(Usage_HourlyAverage, "", Usage_HighestThisDay, "");
                    txtPeriodDetail.setText(" " + arrHourlyDataset.get(0).getFromDate());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


    }

    /**
     * Daily reply. The period runs from the first reading date to the last, and each bar is
     * labelled with a shortened date.
     */
    @Override
    public void dailyResponse(ArrayList<UsageDailydataset> arrUsageDailyDataset) {
        getCombinedChart(ll_drawChartlayout, isDecimal);
        //set top value
        String Usage_DailyAverage = DBNew.getLabelText(getString(R.string.Usage_DailyAverage), languageCode);
        String Usage_HighestThisMonth = DBNew.getLabelText(getString(R.string.Usage_HighestThisMonth), languageCode);
        try {


            if (checkArrayNotNull(arrUsageDailyDataset)) {

                UsageDailydataset usageDailydataset = arrUsageDailyDataset.get(0);
                boolean NoUsageFound = false;
                if (arrUsageDailyDataset.size() == 1 && usageDailydataset.getAverage().equalsIgnoreCase("") && usageDailydataset.getTotalValue().equalsIgnoreCase("")) {
                    NoUsageFound = true;
                }
                if (!NoUsageFound) {
                    setTopValue(Usage_DailyAverage, usageDailydataset.getAverage(), Usage_HighestThisMonth, usageDailydataset.getHighest());


                    txtPeriodDetail.setText(" " + usageDailydataset.getDateOfReading() + " " + DBNew.getLabelText(getString(R.string.Usage_Lbl_To), languageCode) + " " + arrUsageDailyDataset.get(arrUsageDailyDataset.size() - 1).getDateOfReading());

                    ArrayList<Float> dataValues = new ArrayList<>();
                    ArrayList<String> graphTitle = new ArrayList<>();
                    ArrayList<Float> maxDemandValue = new ArrayList<>();
                    ArrayList<Float> lineDataValue = new ArrayList<>();
                    ArrayList<Bitmap> graphBitmap = new ArrayList<>();

                    for (int i = 0; i < arrUsageDailyDataset.size(); i++) {
                        UsageDailydataset entry = arrUsageDailyDataset.get(i);
                        String UnitValue = "0";
                        String Demandvalue = "0";
                        String High_fahrenheit = "0";
                        Bitmap bitmap = null;


                        try {
                            UnitValue = entry.getTotalValue();
                            Demandvalue = entry.getDemandValue();
                            // Temperature and icon are read whether or not the weather overlay is
                            // on. The overlay flag is checked only when the temperature list is
                            // built below.
                            if (entry.getHigh_fahrenheit() != "") {
                                High_fahrenheit = entry.getHigh_fahrenheit().substring(0, entry.getHigh_fahrenheit().length() - 2);
                                bitmap = entry.getWeatherBitmapIcon();
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (!UnitValue.equalsIgnoreCase("")) {
                            dataValues.add(ConvertStringtoFloat(UnitValue));
                            String date = entry.getDateOfReading();

                            // Temperatures are collected only with the weather overlay on, so the
                            // weather data set is left null when it is off. Icons are still added
                            // for every bar.
                            if (isWeatherEnable)
                                lineDataValue.add(ConvertStringtoFloat(High_fahrenheit));

                            graphBitmap.add(bitmap);
                            // Keeps the first five characters of the reading date as the axis
                            // label; a non-empty date shorter than that throws and ends the chart
                            // build through the outer catch.
                            if (!date.equalsIgnoreCase("")) {
                                date = date.substring(0, 5);
                            }
                            graphTitle.add("" + date);
                        }


                        maxDemandValue.add(ConvertStringtoFloat(Demandvalue));

                    }

                    UsageWeatherDataSet weatherDataSet = null;
                    if (lineDataValue.size() > 0) {
                        weatherDataSet = new UsageWeatherDataSet();
                        weatherDataSet.setIconBitmap(graphBitmap);
                        weatherDataSet.setLineDataValue(lineDataValue);
                    }
                    createBarChart(dataValues, maxDemandValue, null, graphTitle, weatherDataSet, null);


                } else {
                    setTopValue(Usage_DailyAverage, "", Usage_HighestThisMonth, "");

                    txtPeriodDetail.setText(" " + usageDailydataset.getFromDate() + " " + DBNew.getLabelText(getString(R.string.Usage_Lbl_To), languageCode) + " " + usageDailydataset.getToDate());
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Seasonal reply. Seasons have no date range, so the period label is cleared up front and only
     * the cards and per-season bars are filled.
     */
    @Override
    public void seasonalResponse(ArrayList<UsageSeasonaldataset> arrSeasonaldataset) {
        // Cleared before the data is checked, so an empty reply also leaves no stale period text
        // from the previous interval.
        txtPeriodDetail.setText("");
        //set top value
        String Usage_HighestThisSeason = DBNew.getLabelText(getString(R.string.Usage_HighestThisSeason), languageCode);
        String Usage_SeasonalAverage = DBNew.getLabelText(getString(R.string.Usage_SeasonalAverage), languageCode);
        getCombinedChart(ll_drawChartlayout, isDecimal);
        if (checkArrayNotNull(arrSeasonaldataset)) {
            boolean NoUsageFound = false;
            try {
                UsageSeasonaldataset seasonaldataset = arrSeasonaldataset.get(0);
                if (arrSeasonaldataset.size() == 1 && seasonaldataset.getAverage().equalsIgnoreCase("") && seasonaldataset.getTotalValue().equalsIgnoreCase("")) {
                    NoUsageFound = true;
                }
                if (!NoUsageFound) {
                    setTopValue(Usage_SeasonalAverage, seasonaldataset.getAverage(), Usage_HighestThisSeason, seasonaldataset.getHighest());

                    ArrayList<Float> dataValues = new ArrayList<>();
                    ArrayList<String> graphTitle = new ArrayList<>();
                    ArrayList<Float> maxDemandValue = new ArrayList<>();
                    for (int i = 0; i < arrSeasonaldataset.size(); i++) {
                        UsageSeasonaldataset entry = arrSeasonaldataset.get(i);
                        String UnitValue = entry.getTotalValue();
                        String Demandvalue = entry.getDemandValue();

                        if (!UnitValue.equalsIgnoreCase("")) {
                            dataValues.add(ConvertStringtoFloat(UnitValue));
                            graphTitle.add("" + entry.getSeasonName());
                        }

                        maxDemandValue.add(ConvertStringtoFloat(Demandvalue));
                    }
                    createBarChart(dataValues, maxDemandValue, null, graphTitle, null, null);
                } else {
                    setTopValue(Usage_SeasonalAverage, "", Usage_HighestThisSeason, "");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 15-minute reply. Bars are labelled by the hour field and no weather or generation data is
     * passed.
     */
    @Override
    public void minuteResponse(ArrayList<UsageMinutesdataset> arr15minuteDataset) {
        //set top value
        String Usage_HighestThisDay = DBNew.getLabelText(getString(R.string.Usage_HighestThisDay), languageCode);
        String Usage_15minAverage = DBNew.getLabelText(getString(R.string.Usage_15minAverage), languageCode);
        getCombinedChart(ll_drawChartlayout, isDecimal);
        if (checkArrayNotNull(arr15minuteDataset)) {
            boolean NoUsageFound = false;
            try {
                UsageMinutesdataset minutesDataset = arr15minuteDataset.get(0);
                if (arr15minuteDataset.size() == 1 && minutesDataset.getAverage().equalsIgnoreCase("") && minutesDataset.getUnit().equalsIgnoreCase("")) {
                    NoUsageFound = true;
                }
                // The cards are filled from the first row before the no-usage test, and the
                // no-usage branch then overwrites them with blanks.
                setTopValue(Usage_15minAverage, minutesDataset.getAverage(), Usage_HighestThisDay, minutesDataset.getHighest());
                if (!NoUsageFound) {
                    txtPeriodDetail.setText(" " + minutesDataset.getUsageDate());

                    ArrayList<Float> dataValues = new ArrayList<>();
                    ArrayList<String> graphTitle = new ArrayList<>();
                    ArrayList<Float> maxDemandValue = new ArrayList<>();
                    for (int i = 0; i < arr15minuteDataset.size(); i++) {
                        UsageMinutesdataset entry = arr15minuteDataset.get(i);
                        String UnitValue = entry.getUnit();
                        String Demandvalue = entry.getDemandValue();

                        if (!UnitValue.equalsIgnoreCase("")) {
                            dataValues.add(ConvertStringtoFloat(UnitValue));
                            graphTitle.add("" + entry.getHourly());
                        }

                        maxDemandValue.add(ConvertStringtoFloat(Demandvalue));
                    }
                    createBarChart(dataValues, maxDemandValue, null, graphTitle, null, null);
                } else {

                    setTopValue(Usage_15minAverage, "", Usage_HighestThisDay, "");
                    txtPeriodDetail.setText(" " + minutesDataset.getFromDate());

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Net monthly reply. It follows monthlyResponse but reads usage instead of total and also
     * builds a generation series for the chart.
     */
    @Override
    public void netMonthlyResponse(ArrayList<NetUsagesMonthlydataset> arrNetUsagemonthlydataset) {
        String Usage_HighestThisYear = DBNew.getLabelText(getString(R.string.Usage_HighestThisYear), languageCode);
        String Usage_MonthlyAverage = DBNew.getLabelText(getString(R.string.Usage_MonthlyAverage), languageCode);
        //set top value
        getCombinedChart(ll_drawChartlayout, isDecimal);
        try {
            if (checkArrayNotNull(arrNetUsagemonthlydataset)) {

                NetUsagesMonthlydataset firstMonth = arrNetUsagemonthlydataset.get(0);
                boolean NoUsageFound = false;
                if (arrNetUsagemonthlydataset.size() == 1 && firstMonth.getAverage().equalsIgnoreCase("") && firstMonth.getUsage().equalsIgnoreCase("")) {
                    NoUsageFound = true;
                }
                if (!NoUsageFound) {
                    setTopValue(Usage_MonthlyAverage, firstMonth.getAverage(), Usage_HighestThisYear, firstMonth.getHighest());

                    txtPeriodDetail.setText(" " + setMonth(firstMonth.getMonth()) + " " + firstMonth.getYear() + " " + DBNew.getLabelText(getString(R.string.Usage_Lbl_To), languageCode) + " " + setMonth(arrNetUsagemonthlydataset.get(arrNetUsagemonthlydataset.size() - 1).getMonth()) + " " + arrNetUsagemonthlydataset.get(arrNetUsagemonthlydataset.size() - 1).getYear());

                    ArrayList<Float> dataValues = new ArrayList<>();
                    ArrayList<Float> Generationdata = new ArrayList<>();
                    ArrayList<String> graphTitle = new ArrayList<>();
                    ArrayList<Float> maxDemandValue = new ArrayList<>();
                    for (int i = 0; i < arrNetUsagemonthlydataset.size(); i++) {
                        NetUsagesMonthlydataset entry = arrNetUsagemonthlydataset.get(i);
                        String Month = entry.getMonth();
                        String Year = entry.getYear();
                        String UnitValue = entry.getUsage();
                        String Demandvalue = entry.getDemandValue();
                        // Generation is negated by prefixing a minus sign, so "12.5" becomes
                        // "-12.5" and those bars sit below the usage bars.
                        String Generation = "-" + entry.getGeneration();

                        if (!UnitValue.equalsIgnoreCase("")) {
                            dataValues.add(ConvertStringtoFloat(UnitValue));
                            Generationdata.add(ConvertStringtoFloat(Generation));
                            if (firstMonth.getYear().length() > 2)
                                graphTitle.add("" + setMonth(Month) + " " + Year.substring(Year.length() - 2));
                            else
                                graphTitle.add("" + setMonth(Month));
                        }

                        maxDemandValue.add(ConvertStringtoFloat(Demandvalue));

                    }

                    // The generation list lines up with dataValues, since both are filled only for
                    // rows with a usage value.
                    createBarChart(dataValues, maxDemandValue, Generationdata, graphTitle, null, null);

                } else {
                    setTopValue(Usage_MonthlyAverage, "", Usage_HighestThisYear, "");
                    NetUsagesMonthlydataset entry = arrNetUsagemonthlydataset.get(0);
                    txtPeriodDetail.setText(" " + entry.getFromDate() + " " + DBNew.getLabelText(getString(R.string.Usage_Lbl_To), languageCode) + " " + entry.getToDate());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Net hourly reply. It reads usage and generation per hour and adds temperature and icon
     * entries only when the weather overlay is on.
     */
    @Override
    public void netHourlyResponse(ArrayList<NetUsagesHourlydataset> arrNetUsageHourlyDataset) {
        String Usage_HighestThisDay = DBNew.getLabelText(getString(R.string.Usage_HighestThisDay), languageCode);
        String Usage_HourlyAverage = DBNew.getLabelText(getString(R.string.Usage_HourlyAverage), languageCode);
        getCombinedChart(ll_drawChartlayout, isDecimal);
        if (checkArrayNotNull(arrNetUsageHourlyDataset)) {
            boolean NoUsageFound = false;


            if (arrNetUsageHourlyDataset.size() == 1 && arrNetUsageHourlyDataset.get(0).getAverage().equalsIgnoreCase("") && arrNetUsageHourlyDataset.get(0).getHourly().equalsIgnoreCase("")) {
                NoUsageFound = true;
            }
            try {
                if (!NoUsageFound) {
                    setTopValue(Usage_HourlyAverage, arrNetUsageHourlyDataset.get(0).getAverage(), Usage_HighestThisDay, arrNetUsageHourlyDataset.get(0).getHighest());
                    txtPeriodDetail.setText(" " + arrNetUsageHourlyDataset.get(0).getDateOfReading());
                    ArrayList<Float> dataValues = new ArrayList<>();
                    ArrayList<Float> Generationdata = new ArrayList<>();
                    ArrayList<String> graphTitle = new ArrayList<>();
                    ArrayList<Float> maxDemandValue = new ArrayList<>();
                    ArrayList<Float> temperatureValues = new ArrayList<>();
                    ArrayList<Bitmap> graphBitmap = new ArrayList<>();

                    for (int i = 0; i < arrNetUsageHourlyDataset.size(); i++) {
                        NetUsagesHourlydataset entry = arrNetUsageHourlyDataset.get(i);
                        String UnitValue = entry.getUsage();
                        String Demandvalue = entry.getDemandValue();
                        String Generation = "-" + entry.getGeneration();


                        String temperature = "0";
                        Bitmap bitmap = null;

                        // Unlike the plain hourly reply, the temperature is trimmed before the
                        // overlay flag is checked. The value is used only if the flag allows it
                        // below.
                        if (!entry.getHigh_fahrenheit().equalsIgnoreCase("")) {
                            temperature = entry.getHigh_fahrenheit().substring(0, entry.getHigh_fahrenheit().length() - 2);
                            bitmap = entry.getWeatherBitmapIcon();
                        }

                        if (!UnitValue.equalsIgnoreCase("")) {
                            dataValues.add(ConvertStringtoFloat(UnitValue));
                            Generationdata.add(ConvertStringtoFloat(Generation));
                            graphTitle.add("" + entry.getHourly());
                            // With the overlay off, the temperature list stays empty and no
                            // weather data set is passed, unlike the plain hourly reply.
                            if (isWeatherEnable) {

                                temperatureValues.add(ConvertStringtoFloat(temperature));
                                graphBitmap.add(bitmap);
                            }
                        }


                        maxDemandValue.add(ConvertStringtoFloat(Demandvalue));
                    }

                    UsageWeatherDataSet weatherDataSet = null;
                    if (temperatureValues.size() > 0) {
                        weatherDataSet = new UsageWeatherDataSet();
                        weatherDataSet.setLineDataValue(temperatureValues);
                        weatherDataSet.setIconBitmap(graphBitmap);
                    }
                    createBarChart(dataValues, maxDemandValue, Generationdata, graphTitle, weatherDataSet, null);

                } else {
                    setTopValue(Usage_HourlyAverage, "", Usage_HighestThisDay, "");
                    txtPeriodDetail.setText(" " + arrNetUsageHourlyDataset.get(0).getFromDate());

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Net seasonal reply. It clears the period label and builds usage bars plus negated generation
     * bars per season.
     */
    @Override
    public void netSeasonResponse(ArrayList<NetUsageSeasonaldataset> arrNetUsageSeasonaldataset) {
        String Usage_HighestThisSeason = DBNew.getLabelText(getString(R.string.Usage_HighestThisSeason), languageCode);
        String Usage_SeasonalAverage = DBNew.getLabelText(getString(R.string.Usage_SeasonalAverage), languageCode);
        //set top value
        txtPeriodDetail.setText("");
        getCombinedChart(ll_drawChartlayout, isDecimal);
        if (checkArrayNotNull(arrNetUsageSeasonaldataset)) {
            boolean NoUsageFound = false;
            NetUsageSeasonaldataset firstSeason = arrNetUsageSeasonaldataset.get(0);
            if (arrNetUsageSeasonaldataset.size() == 1 && firstSeason.getAverage().equalsIgnoreCase("") && firstSeason.getUsageValue().equalsIgnoreCase("")) {
                NoUsageFound = true;
            }
            try {
                if (!NoUsageFound) {
                    setTopValue(Usage_SeasonalAverage, firstSeason.getAverage(), Usage_HighestThisSeason, firstSeason.getHighest());
                    ArrayList<Float> dataValues = new ArrayList<>();
                    ArrayList<Float> Generationdata = new ArrayList<>();
                    ArrayList<String> graphTitle = new ArrayList<>();
                    ArrayList<Float> maxDemandValue = new ArrayList<>();
                    for (int i = 0; i < arrNetUsageSeasonaldataset.size(); i++) {
                        NetUsageSeasonaldataset entry = arrNetUsageSeasonaldataset.get(i);
                        String UnitValue = entry.getUsageValue();
                        String Demandvalue = entry.getDemandValue();
                        // The minus sign puts generation below zero, the same way as in the other
                        // net replies.
                        String Generation = "-" + entry.getGenerationValue();

                        if (!UnitValue.equalsIgnoreCase("")) {
                            dataValues.add(ConvertStringtoFloat(UnitValue));
                            Generationdata.add(ConvertStringtoFloat(Generation));
                            graphTitle.add("" + entry.getSeasonName());
                        }

                        maxDemandValue.add(ConvertStringtoFloat(Demandvalue));
                    }

                    createBarChart(dataValues, maxDemandValue, Generationdata, graphTitle, null, null);
                } else {
                    setTopValue(Usage_SeasonalAverage, "", Usage_HighestThisSeason, "");

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Net daily reply. The period label is set before the cards, and each bar carries usage,
     * negated generation, demand and a temperature slot.
     */
    @Override
    public void netDailyResponse(ArrayList<NetUsagesDailydataset> arrNetUsageDailydataset) {
        String Usage_DailyAverage = DBNew.getLabelText(getString(R.string.Usage_DailyAverage), languageCode);
        String Usage_HighestThisMonth = DBNew.getLabelText(getString(R.string.Usage_HighestThisMonth), languageCode);
        //set top value
        getCombinedChart(ll_drawChartlayout, isDecimal);
        if (checkArrayNotNull(arrNetUsageDailydataset)) {
            try {
                NetUsagesDailydataset usagesDailydataset = arrNetUsageDailydataset.get(0);
                boolean NoUsageFound = false;

                if (arrNetUsageDailydataset.size() == 1 && usagesDailydataset.getAverage().equalsIgnoreCase("") && usagesDailydataset.getUsage().equalsIgnoreCase("")) {
                    NoUsageFound = true;
                }
                if (!NoUsageFound) {
                    String Average = usagesDailydataset.getAverage();
                    String Highest = usagesDailydataset.getHighest();
                    txtPeriodDetail.setText(" " + usagesDailydataset.getDateOfReading() + " " + DBNew.getLabelText(getString(R.string.Usage_Lbl_To), languageCode) + " " + arrNetUsageDailydataset.get(arrNetUsageDailydataset.size() - 1).getDateOfReading());
                    setTopValue(Usage_DailyAverage, Average, Usage_HighestThisMonth, Highest);



                    ArrayList<Float> dataValues = new ArrayList<>();
                    ArrayList<Float> Generationdata = new ArrayList<>();
                    ArrayList<String> graphTitle = new ArrayList<>();
                    ArrayList<Float> maxDemandValue = new ArrayList<>();
                    ArrayList<Float> temperatureValues = new ArrayList<>();
                    ArrayList<Bitmap> graphBitmap = new ArrayList<>();

                    for (int i = 0; i < arrNetUsageDailydataset.size(); i++) {
                        NetUsagesDailydataset entry = arrNetUsageDailydataset.get(i);
                        String UnitValue = entry.getUsage();
                        String Demandvalue = entry.getDemandValue();
                        String Generation = "-" + entry.getGeneration();

                        String High_fahrenheit = "";
                        Bitmap bitmap = null;
                        // With the overlay off or no reading, High_fahrenheit stays an empty
                        // string and is still added to the temperature list below.
                        if (!entry.getHigh_fahrenheit().equalsIgnoreCase("") && isWeatherEnable) {
                            High_fahrenheit = entry.getHigh_fahrenheit().substring(0, entry.getHigh_fahrenheit().length() - 2);
                            bitmap = entry.getWeatherBitmapIcon();
                        }


                        if (!UnitValue.equalsIgnoreCase("")) {
                            dataValues.add(ConvertStringtoFloat(UnitValue));
                            Generationdata.add(ConvertStringtoFloat(Generation));
                            String date = entry.getDateOfReading();
                            // A temperature entry is added for every bar, so the weather data set
                            // is created whenever there is at least one bar, whatever the overlay
                            // setting.
                            temperatureValues.add(ConvertStringtoFloat(High_fahrenheit));
                            graphBitmap.add(bitmap);
                            if (!date.equalsIgnoreCase("")) {
                                date = date.substring(0, 5);
                            }
                            graphTitle.add("" + date);
                        }


                        maxDemandValue.add(ConvertStringtoFloat(Demandvalue));
                    }

                    UsageWeatherDataSet weatherDataSet = null;
                    if (temperatureValues.size() > 0) {
                        weatherDataSet = new UsageWeatherDataSet();
                        weatherDataSet.setIconBitmap(graphBitmap);
                        weatherDataSet.setLineDataValue(temperatureValues);
                    }

                    createBarChart(dataValues, maxDemandValue, Generationdata, graphTitle, weatherDataSet, null);
                } else {
                    setTopValue(Usage_DailyAverage, "", Usage_HighestThisMonth, "");
                    txtPeriodDetail.setText(" " + usagesDailydataset.getFromDate() + " " + DBNew.getLabelText(getString(R.string.Usage_Lbl_To), languageCode) + " " + usagesDailydataset.getToDate());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Required by UsageResponseInterface. This screen never requests generation data, so the
     * callback does nothing.
     */
    @Override
    public void generationResponse(ArrayList<generation_dataset> arrGenerationDataset) {

    }

    /**
     * Recomputes the feature flags and the interval list. With isReset false, as on the range
     * reply, it also shows or hides the net-usage, dollar and kWh toggles and may force the unit.
     * With isReset true, as after a meter change, those toggles and the unit are left untouched.
     */
    private void setHideShow(Boolean isReset) {

        try {

            // Non-AMI meters never get hourly, daily or 15-minute intervals, whatever the feature
            // switches say.
            if (!isAmi) {
                isHourlyVisible = false;
                isDailyVisible = false;
                isFifteenMinVisible = false;
            } else {
                isHourlyVisible = DBNew.getFeatureShowStatus("Power.Hourly");
                isDailyVisible = DBNew.getFeatureShowStatus("Power.Daily");
                isFifteenMinVisible = DBNew.getFeatureShowStatus("Power.15");
            }
            isKwhVisible = DBNew.getFeatureShowStatus("Power.kWh");
            isDollarVisible = DBNew.getFeatureShowStatus("Power.$");
            isMonthlyVisible = DBNew.getFeatureShowStatus("Power.Monthly");
            isSeasonalVisible = DBNew.getFeatureShowStatus("Power.Seasonal");
            isSolarEnable = DBNew.getFeatureShowStatus("Solar");
            isWeatherEnable = DBNew.getFeatureShowStatus("Usage.IsWeatherOverlay");

            // The kWh check runs second, so if both units are hidden isKwhOrDoller ends up 2. With
            // only dollars hidden it becomes 1, and with only kWh hidden it becomes 2.
            if (!isReset) {
                if (!isSolarEnable)
                    ll_netUsage.setVisibility(View.GONE);
                if (!isDollarVisible) {
                    ll_dollar.setVisibility(View.GONE);
                    isKwhOrDoller = 1;
                } else {
                    ll_dollar.setVisibility(View.VISIBLE);
                }
                if (!isKwhVisible) {
                    ll_kwh.setVisibility(View.GONE);

                    isKwhOrDoller = 2;
                } else {
                    ll_kwh.setVisibility(View.VISIBLE);
                }
            }


            String Usage_Monthly = DBNew.getLabelText(getString(R.string.Usage_Monthly), languageCode);
            String Usage_Hourly = DBNew.getLabelText(getString(R.string.Usage_Hourly), languageCode);
            String Usage_Daily = DBNew.getLabelText(getString(R.string.Usage_Daily), languageCode);
            String Usage_Seasonal = DBNew.getLabelText(getString(R.string.Usage_Seasonal), languageCode);
            String Usage_15min = DBNew.getLabelText(getString(R.string.Usage_15min), languageCode);
            // The list is rebuilt from scratch, so after a meter change the positions shift. This
            // is why ChangeMeter resets the interval position to 0.
            UnitItems.clear();
            if (isMonthlyVisible)
                UnitItems.add(Usage_Monthly);
            if (isDailyVisible)
                UnitItems.add(Usage_Daily);
            if (isHourlyVisible)
                UnitItems.add(Usage_Hourly);
            if (isFifteenMinVisible)
                UnitItems.add(Usage_15min);
            if (isSeasonalVisible)
                UnitItems.add(Usage_Seasonal);

            // These card flags can only be turned off here. A later call with the feature back on
            // does not restore them in this code.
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

            if (DBNew.getFeatureShowStatus("Power.HighUsageAlert"))
                tv_highUsageAlert.setVisibility(View.VISIBLE);

            isGreenButtonEnable = DBNew.getFeatureShowStatus("Usage.IsGreenButton");

            // The green-button link appears only when a specific meter is already selected and the
            // feature is on. ChangeMeter updates it when the selection changes.
            if (!selectedMeterNumber.isEmpty() && isGreenButtonEnable)
                tv_greenButton.setVisibility(View.VISIBLE);

            // The high-usage alert is hidden when monthly data is unavailable, unless the
            // inherited forBellIcon is set. This runs after the step that may have shown it, so it
            // takes precedence.
            if (!isMonthlyVisible && !forBellIcon) {
                tv_highUsageAlert.setVisibility(View.GONE);
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Every menu item, including the up arrow enabled in initView, closes the screen.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {


        finish();
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_dollar:
                // Selecting the unit that is already active does nothing, which avoids a repeated
                // request.
                if (isKwhOrDoller != 2) {
                    isKwhOrDoller = 2;
                    selectDollerKwh();
                }
                break;
            case R.id.ll_kwh:
                if (isKwhOrDoller != 1) {
                    isKwhOrDoller = 1;
                    selectDollerKwh();
                }
                break;

            case R.id.ll_meterLayout: {
                showDailog(dialogeOnClick, meterNumber, DBNew.getLabelText(getString(R.string.Usage_SelectMeterNumber), languageCode), FlagMeterDailogPosition, "meter");
            }
            break;
            case R.id.ll_periodDetail: {
                // Tapping the period row opens the calendar only in the date-based intervals,
                // which are the ones where getX left the calendar icon visible.
                if (tvCalenderIcon.getVisibility() == View.VISIBLE)
                    showCalender();
            }
            break;
            case R.id.ll_unitLayout: {
                showDailog(dialogeOnClick, UnitItems, DBNew.getLabelText("ML_SelectTimeInterval", languageCode), FlagUnitDailogPosition, "unit");
            }
            break;
            case R.id.tvCalenderIcon:
                showCalender();
                break;
            case R.id.tv_back:
                finish();
                break;
        }
    }

    /**
     * Uses the framework fragment manager, which matches DatePickerFragment extending
     * android.app.DialogFragment.
     */
    private void showCalender() {
        try {
            DatePickerFragment newFragment = new DatePickerFragment();
            newFragment.show(getFragmentManager(), "datePicker");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    DialogInterface.OnClickListener dialogeOnClick = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            // flagForDailog tells which dialog was answered, and anything other than "unit" is
            // treated as a meter choice. The chosen position comes in as which.
            if (flagForDailog.equalsIgnoreCase("unit")) {
                changeUnit(which);
            } else {
                ChangeMeter(which);
            }
        }
    };
    /**
     * Saved positions in UnitItems and in the meter list. They are reused when the unit, date or
     * net switch changes, and when the dialogs open.
     */
    private int FlagUnitDailogPosition = 0, FlagMeterDailogPosition = 0;


    /**
     * Out-of-range positions are ignored. A valid pick sets the meter title, the selected meter
     * number and the AMI state, then rebuilds the intervals and reloads from the first interval.
     */
    private void ChangeMeter(int position) {

        if (meterNumber != null && meterNumber.size() > position) {
            FlagMeterDailogPosition = position;

            String selectedMeter = meterNumber.get(position);
            txtMeterTital.setText(selectedMeter);
            // The localised "All" entry stands for every meter: an empty selectedMeterNumber is
            // sent, and the green-button link is hidden because it needs one meter.
            if (selectedMeter.equalsIgnoreCase(DBNew.getLabelText(getString(R.string.Usage_All), languageCode))) {
                selectedMeterNumber = "";
                tv_greenButton.setVisibility(View.GONE);
            } else {
                selectedMeterNumber = selectedMeter;
                if (isGreenButtonEnable)
                    tv_greenButton.setVisibility(View.VISIBLE);
            }



            // Takes the AMI flag from the same index, so this relies on meterNumber and
            // arrListMultiMeter listing meters in the same order. If the list is shorter, the
            // previous isAmi value is kept.
            if(arrListMultiMeter!=null && arrListMultiMeter.size()>position)
                isAmi = arrListMultiMeter.get(position).getAmi();
            // setHideShow must run before changeUnit so that UnitItems already reflects the new
            // meter's AMI state when position 0 is looked up.
            FlagUnitDailogPosition = 0;

            setHideShow(true);
            changeUnit(FlagUnitDailogPosition);

        }
    }

    /**
     * Central reload step. It saves the position, sets the interval title, and matches the label
     * against each localised interval name to choose the plain or net request. If the position is
     * outside UnitItems, including when the list is empty, it clears the chart and makes no
     * request.
     */
    private void changeUnit(int position) {

        // The legend is hidden on every reload; the net switch is the only code shown here that
        // makes it visible again, through showRangeLegend.
        ll_LegendLayout.setVisibility(View.GONE);
        if (UnitItems != null && UnitItems.size() > position) {
            FlagUnitDailogPosition = position;
            String Seletedvalue = UnitItems.get(position);
            txtUnitTital.setText(Seletedvalue);
            // The net row is shown again for every interval when solar is enabled. The 15-minute
            // branch below hides it once more, because that interval has no net request.
            if (isSolarEnable)
                ll_netUsage.setVisibility(View.VISIBLE);
            // Matching is done on the displayed text, so it depends on UnitItems holding exactly
            // the labels that DBNew.getLabelText returns for the same language.
            if (Seletedvalue.equalsIgnoreCase(DBNew.getLabelText(getString(R.string.Usage_Monthly), languageCode))) {
                txtHeading.setText("");
                if (isNetUsage)
                    getNetMonthly();
                else
                    getMonthly();
            } else if (Seletedvalue.equalsIgnoreCase(DBNew.getLabelText(getString(R.string.Usage_Hourly), languageCode))) {
                txtHeading.setText(DBNew.getLabelText(getString(R.string.Usage_HourlyUsage), languageCode));
                if (isNetUsage)
                    getNetHourly();
                else
                    gethourly();
            } else if (Seletedvalue.equalsIgnoreCase(DBNew.getLabelText(getString(R.string.Usage_Daily), languageCode))) {
                txtHeading.setText("");
                if (isNetUsage)
                    getNetDaily();
                else
                    getDaily();
            } else if (Seletedvalue.equalsIgnoreCase(DBNew.getLabelText(getString(R.string.Usage_Seasonal), languageCode))) {
                txtHeading.setText("");
                if (isNetUsage)
                    getNetSeasonal();
                else
                    getSeasonal();
            } else if (Seletedvalue.equalsIgnoreCase(DBNew.getLabelText(getString(R.string.Usage_15min), languageCode))) {

                txtHeading.setText(DBNew.getLabelText(getString(R.string.Usage_Lbl15MinUsage), languageCode));
                getMinute();

                // The 15-minute branch ignores isNetUsage and calls getMinute.
                ll_netUsage.setVisibility(View.GONE);
            }
        } else {
            // With no interval to show, the previous chart views are removed so stale bars do not
            // stay on screen.
            ll_drawChartlayout.removeAllViews();
        }

    }

    /**
     * Reloads the current interval in the active unit, then marks the chosen toggle and sets the
     * card suffix and the y-axis title. It is called after range loading, unit taps and voice
     * commands.
     */
    void selectDollerKwh() {

        // The request is built with the current isKwhOrDoller, so callers must set the unit before
        // calling this method.
        changeUnit(FlagUnitDailogPosition);
        // Both indicator bars are reset to white first, so exactly one of them ends up in the
        // primary colour.
        viewDoller.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), android.R.color.white));
        viewKwh.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), android.R.color.white));
        if (isKwhOrDoller == 2) {
            topValueExtension="$ ";
            viewDoller.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary));
            tv_YAxisTital.setText(DBNew.getLabelText(getString(R.string.Usage_NrmlDollar), languageCode));
        } else {
            topValueExtension=" kWh";
            viewKwh.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary));
            tv_YAxisTital.setText(DBNew.getLabelText(getString(R.string.Usage_NrmlKwh), languageCode));
        }

    }

    /**
     * Writes selectedDate and calls changeUnit on the activity that shows it.
     */
    @SuppressLint("ValidFragment")
    public static class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {

        /**
         * Builds the picker. Its initial date is one day before now, and the same cut-off is used
         * as the latest selectable date, so today and future days cannot be picked. If building
         * the dialog throws, null is returned.
         */
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            DatePickerDialog datePickerDialog = null;
            try {
                // Default to yesterday's date in the picker
                final Calendar mcurrentDate = Calendar.getInstance();
                final long DAY_IN_MS = 1000 * 60 * 60 * 24;
                // Goes back one day by subtracting 86,400,000 ms, the same amount as DAY_IN_MS,
                // computed here with TimeUnit.
                mcurrentDate.setTimeInMillis(mcurrentDate.getTimeInMillis() - java.util.concurrent.TimeUnit.MILLISECONDS.convert(1, java.util.concurrent.TimeUnit.DAYS));
                int year = mcurrentDate.get(Calendar.YEAR);
                int month = mcurrentDate.get(Calendar.MONTH);
                int day = mcurrentDate.get(Calendar.DAY_OF_MONTH);
                // Create a new instance of DatePickerDialog and return it
                datePickerDialog = new DatePickerDialog(getActivity(), this, year, month, day);
                DatePicker dp = datePickerDialog.getDatePicker();

                try {
                    // mcurrentDate is reused for the earliest allowed date, a fixed day set in
                    // code. This is safe only because year, month and day were already read out of
                    // it above.
                    mcurrentDate.set(2011, Calendar.JANUARY, 1, 0, 0, 1);
                    dp.setMinDate(mcurrentDate.getTimeInMillis());

                    // DAY_IN_MS is 86,400,000, which fits in an int, so the latest selectable
                    // moment is exactly 24 hours before now.
                    dp.setMaxDate(System.currentTimeMillis() - DAY_IN_MS);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Only the spinner-style picker is shown, without the calendar grid.
                dp.setCalendarViewShown(false);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return datePickerDialog;
        }


        /**
         * Stores the picked date on the host activity in zero-padded MM/dd/yyyy form, then reloads
         * the current interval so the date is sent with the request.
         */
        public void onDateSet(DatePicker view, int year, int month, int day) {
            try {
                SimpleDateFormat curFormater = new SimpleDateFormat("MM/dd/yyyy");
                // DatePicker months count from 0, hence the +1. Parsing and reformatting pads the
                // fields, so month 2 and day 5 become "3/5/..." and then "03/05/...".
                Date dateObj = curFormater.parse((month + 1) + "/" + day + "/" + year);
                // The cast requires the dialog to be shown from this activity; any other host
                // throws ClassCastException, which is printed, and nothing reloads.
                Usage_Power_Activity activity = (Usage_Power_Activity) getActivity();
                activity.selectedDate = curFormater.format(dateObj);

                // Reuses the saved interval position, so only the date changes and the chosen
                // interval and unit stay the same.
                activity.changeUnit(activity.FlagUnitDailogPosition);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * After a configuration change, the card widths are recalculated and redrawn, and the chart
     * container is resized.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        RecyclerView.Adapter adapter = rvTopValues.getAdapter();
        if (adapter != null) {
            TopValueAdapter topValueAdapter = (TopValueAdapter) adapter;
            topValueAdapter.setWidth();
            topValueAdapter.notifyDataSetChanged();
        }

        setChartLayoutParams(ll_drawChartlayout);
    }


    /**
     * Shows the right arrow when there are more than two cards, and the left arrow only after
     * scrolling. finalSize fixes the count at the moment the adapter is first attached. For
     * example, with four cards and the last fully visible index at 1, finalPosition is 2, so both
     * arrows show. At index 3 only the left arrow shows, and at index 0 only the right one.
     */
    private void setLeftRightArrow(final ArrayList<UsageTopValueDataset> topValueDatasets) {

        leftArrow.setVisibility(View.INVISIBLE);
        rightArrow.setVisibility(View.INVISIBLE);
        int size = 0;
        if (topValueDatasets != null) {
            size = topValueDatasets.size();


            // Two cards or fewer fit without scrolling, so both arrows stay hidden.
            if (size <= 2) {
                leftArrow.setVisibility(View.INVISIBLE);
                rightArrow.setVisibility(View.INVISIBLE);
            } else {
                leftArrow.setVisibility(View.INVISIBLE);
                rightArrow.setVisibility(View.VISIBLE);
            }
        }


        // The count is captured once because the anonymous listener needs a final value. The
        // listener is added only on the first setTopValue call.
        final int finalSize = size;
        rvTopValues.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (topValueDatasets != null) {

                        if (finalSize <= 2) {
                            leftArrow.setVisibility(View.INVISIBLE);
                            rightArrow.setVisibility(View.INVISIBLE);
                        } else {
                            // Arrows are updated only when scrolling stops (idle state), using the
                            // last card that is fully on screen.
                            int lastCompletelyVisibleItemPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastCompletelyVisibleItemPosition();
                            int finalPosition = lastCompletelyVisibleItemPosition + 1;
                            if (finalSize == finalPosition) {
                                leftArrow.setVisibility(View.VISIBLE);
                                rightArrow.setVisibility(View.INVISIBLE);
                            } else if (finalSize > finalPosition && finalPosition > 1) {
                                leftArrow.setVisibility(View.VISIBLE);
                                rightArrow.setVisibility(View.VISIBLE);
                            } else if (finalSize > finalPosition) {
                                leftArrow.setVisibility(View.INVISIBLE);
                                rightArrow.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }
            }

        });

    }

    /**
     * Handles voice commands. The checks run in order: "dollar", "kwh", "back", the word "on" or
     * "net", then "of", then interval names.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // REQ_CODE_SPEECH_INPUT with RESULT_OK carries speech-recognition results, and only the top
        // match is used.
        if (requestCode == REQ_CODE_SPEECH_INPUT && resultCode == RESULT_OK) {
            if (data != null) {
                ArrayList<String> result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                String VoiceCommand = result.get(0).toLowerCase();
                // Dollars are chosen only if that toggle is visible, but the chart reloads either
                // way, in the current unit if the switch was refused.
                if (VoiceCommand.contains("dollar")) {
                    if (isDollarVisible)
                        isKwhOrDoller = 2;
                    selectDollerKwh();
                } else if (VoiceCommand.contains("kwh")) {
                    if (isKwhVisible)
                        isKwhOrDoller = 1;
                    selectDollerKwh();
                } else if (VoiceCommand.contains("back")) {
                    finish();
                } else if ((" " + VoiceCommand + " ").contains(" on ") || VoiceCommand.contains("net")) {
                    sw_netusage.setChecked(true);
                } else if (VoiceCommand.contains("of")) {
                    sw_netusage.setChecked(false);
                } else {

                    // Falls back to interval names. The first label found inside the spoken text,
                    // in UnitItems order, becomes the current interval and is loaded.
                    if (UnitItems != null && UnitItems.size() > 0)
                        for (int i = 0; i < UnitItems.size(); i++) {
                            if (VoiceCommand.contains(UnitItems.get(i).toLowerCase())) {
                                FlagUnitDailogPosition = i;
                                changeUnit(FlagUnitDailogPosition);

                                break;
                            }
                        }

                }
            }
        }
    }
}
