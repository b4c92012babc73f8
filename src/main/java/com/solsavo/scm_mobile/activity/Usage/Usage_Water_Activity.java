/*
 * Shows a water-usage screen with a bar chart, a strip of summary cards and a colour legend, for
 * one meter, one unit (HCF, dollars or gallons) and one interval (monthly, bimonthly, daily,
 * hourly or seasonal). Loading is a chain of UsageResponseInterface callbacks: getAllMeter leads
 * to multiMeterResponse, then getTentativeData, then getRengeData, then rengeResponse, then
 * selectDollarHcfGallon and changeUnit, which sends one of four chart requests whose response
 * method draws the chart. Every reload reads shared fields: isHcf_Dollar_Gl,
 * FlagUnitDailogPosition into UnitItems, selectedMeterNumber, selectedDate and the range
 * thresholds. Taps, selection dialogs, speech results and the date-picker fragment all end in
 * changeUnit.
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
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solsavo.scm.database.DBHelper;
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
import com.solsavo.scm_mobile.utilities.Constant;
import com.solsavo.scm_mobile.utilities.SharedprefStorage;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The activity is both the click listener for its own tabs and pickers and the receiver of every
 * web-service result. Callbacks for net usage, generation and minute data have empty bodies, so
 * those results are dropped.
 */
public class Usage_Water_Activity extends BaseUsageActivity implements View.OnClickListener, UsageResponseInterface {
    private TextView txtUnitTital, tv_read_more, tv_disclaimer, txtPeriodDetail;
    private Context mContext;
    private LinearLayout ll_meterLayout, ll_unitLayout, ll_drawChartlayout, ll_periodDetail, ll_dollar, ll_hcf, ll_gallon;
    private RecyclerView rvTopValues;
    private TextView txtHeading, tvCalenderIcon, leftArrow, rightArrow, tv_YAxisTital;
    private View viewDoller, viewHcf, viewGallon;
    /**
     * An empty string means no date: gethourly and getDaily then send no "date" parameter.
     * DatePickerFragment sets it in MM/dd/yyyy form, and it stays set across interval and unit
     * changes.
     */
    private String selectedDate = "";
    String utility_Account_Number;
    /**
     * Feature flags, refreshed from the DBHelper feature table by setHideShow. Hourly and daily
     * are forced off for meters that are not AMI.
     */
    private Boolean isHourlyVisible = false, isDailyVisible = false, isGallonVisible = false, isBiMonthly =
            false, isHcfVisible = false, isDollarVisible = false,
            isMonthlyVisible = false, isSeasonalVisible = false, isSolarEnable = true, isWeatherEnable = false;
    /**
     * Summary-card switches. They start true, and setHideShow can only turn them off; nothing in
     * this class turns them back on.
     */
    private Boolean isWaterAllocationEnable = false, isSoFarVisible = true, isMonthlyAverageVisible = true,
            isHighestYearVisible = true, isProjectedUsageVisible = true;
    /**
     * Interval labels offered in the interval dialog and matched by changeUnit and by the speech
     * handler. The order is Monthly, Daily, Hourly, Seasonal, keeping only the enabled ones, or
     * the single literal "BIMonthly".
     */
    private List<String> UnitItems = new ArrayList<>();
    /**
     * Selected unit: 1 is HCF (the default), 2 is dollars and 3 is gallons. It picks the request
     * "Type" (W, D or G), the range pair, the top-value suffix and the tentative fields that
     * setTopValue reads.
     */
    private int isHcf_Dollar_Gl = 1;
    /**
     * Low/high thresholds keyed by interval and unit, filled by rengeResponse and copied into
     * lowRange and middleRange before each request. The "Kwh" fields hold the server's type-W
     * rows, which serve the HCF unit. Any pair the server does not send stays 0.
     */
    double hourlyLowRangeKwh = 0, dailyLowRangeGallon = 0, monthlyLowRangeGallon = 0, seasonalLowRangeGallon = 0,
            hourlyHighRangekwh = 0, dailyhighRangeGallon = 0,
            monthlyHighRangeGallon = 0, seasonalhighRangeGallon = 0, hourlyLowRangeDollar = 0, dailyLowRangeDollar =
            0,
            monthlyLowRangeDollar = 0, seasonalLowRangeDollar = 0, hourlyHighRangeDollar = 0,
            dailyHighRangeDollar = 0, monthlyHighRangeDollar = 0, seasonalHighRangeDollar = 0;
    double dailyLowRangeKwh = 0, dailyHighRangeKwh = 0, monthlyLowRangeKwh = 0, monthlyHighRangeKwh = 0,
            seasonalLowRangeKwh = 0, seasonalHighRangeKwh = 0, hourlyHighRangeGallon = 0, hourlyLowRangeGallon = 0;
    double biomonthlyLowRangeDollar = 0, biomonthlyHighRangeDollar = 0, biomonthlyLowRangeKwh = 0,
            biomonthlyHighRangeKwh = 0, biomonthlyHighRangeGallon = 0, biomonthlyLowRangeGallon = 0;

    /**
     * Positions of the current choice in UnitItems and meterNumber. They are passed to showDailog
     * as the preselected row.
     */
    private int FlagUnitDailogPosition = 0, FlagMeterDailogPosition = 0;
    String moduleName = "Water";
    /**
     * Parallel legend lists: entry i of rangeusage is drawn with colour i of rangecolor.
     * showWaterLegend walks rangeusage and indexes rangecolor, so both must always have the same
     * length.
     */
    ArrayList<String> rangeusage = new ArrayList<>();
    ArrayList<Integer> rangecolor = new ArrayList<>();
    /**
     * Kept so setLeftRightArrow can remove the previous listener before adding a new one. Without
     * that, each reload would stack another listener on rvTopValues.
     */
    private RecyclerView.OnScrollListener topValueScrollListener;

    /**
     * Builds the views, reads the utility account number, then starts the loading chain with
     * getAllMeter. Nothing is drawn until the meter, tentative and range callbacks have all
     * returned.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_usage_water);
        initView();
        sharedpref = SharedprefStorage.getInstance(this);

        DBNew = DBHelper.getInstance(Usage_Water_Activity.this);

        utility_Account_Number = sharedpref.loadPreferences(Constant.UTILITY_ACCOUNT_NUMBER);

        // Starts the chain. If there is no network connection, the alert is shown and nothing
        // further loads.
        getAllMeter();
    }

    /**
     * Binds views, sets up the horizontal top-value list and the toolbar, and attaches the click
     * handlers. It reads DBNew and languageCode for labels, so both must already be usable when
     * this runs.
     */
    private void initView() {
        mContext = this;
        txtUnitTital = findViewById(R.id.txtUnitTital);
        txtMeterTital = findViewById(R.id.txtMeterTital);
        txtHeading = findViewById(R.id.txtHeading);
        tv_YAxisTital = findViewById(R.id.tv_YAxisTital);
        rightAxisTital = findViewById(R.id.maxDemandTital);
        txtPeriodDetail = findViewById(R.id.txtPeriodDetail);
        tvCalenderIcon = findViewById(R.id.tvCalenderIcon);
        tv_disclaimer = findViewById(R.id.tv_disclaimer);
        tv_read_more = findViewById(R.id.tv_read_more);
        ll_drawChartlayout = findViewById(R.id.ll_drawChartlayout);
        ll_LegendLayout = findViewById(R.id.ll_LegendLayout);
        leftArrow = findViewById(R.id.leftArrow);
        tv_highUsageAlert = findViewById(R.id.tv_highUsageAlert);
        rightArrow = findViewById(R.id.rightArrow);
        // Sizes the chart container. onConfigurationChanged calls this again so the chart fits the
        // new orientation.
        setChartLayoutParams(ll_drawChartlayout);

        ll_meterLayout = findViewById(R.id.ll_meterLayout);
        ll_unitLayout = findViewById(R.id.ll_unitLayout);
        ll_periodDetail = findViewById(R.id.ll_periodDetail);
        ll_dollar = findViewById(R.id.ll_dollar);
        ll_hcf = findViewById(R.id.ll_hcf);
        ll_gallon = findViewById(R.id.ll_gallon);

        viewDoller = findViewById(R.id.viewDoller);
        viewHcf = findViewById(R.id.viewHcf);
        viewGallon = findViewById(R.id.viewGallon);

        rvTopValues = findViewById(R.id.rvTopValues);
        // A fixed-size, horizontal RecyclerView holds the summary cards; setLeftRightArrow steers
        // its scroll arrows.
        rvTopValues.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvTopValues.setLayoutManager(linearLayoutManager);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("");
        TextView toolbar_title = toolbar.findViewById(R.id.toolbar_title);
        // Labels come from DBNew.getLabelText with the language code, so the same string resource
        // can show translated text.
        toolbar_title.setText(DBNew.getLabelText(getString(R.string.Usage_USAGE), languageCode));

        // The disclaimer text is filled only when the "Usage.Disclaimer" feature is on;
        // checkTextviewEllipsized also receives tv_read_more for the truncated case.
        if (DBNew.getFeatureShowStatus("Usage.Disclaimer")) {

            checkTextviewEllipsized(tv_disclaimer, tv_read_more, DBNew.getLabelText(getString(R.string
                    .Usage_Water_Disclaimer), languageCode));
        }

        ll_meterLayout.setOnClickListener(this);
        ll_unitLayout.setOnClickListener(this);
        ll_dollar.setOnClickListener(this);
        ll_hcf.setOnClickListener(this);
        ll_gallon.setOnClickListener(this);
        tvCalenderIcon.setOnClickListener(this);
        ll_periodDetail.setOnClickListener(this);
        // The meter picker starts hidden, although its click handler is still registered.
        ll_meterLayout.setVisibility(View.GONE);

        // The high-usage screen receives the monthly and daily feature flags, read from DBNew at
        // the moment of the tap rather than at creation.
        tv_highUsageAlert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, HighUsgaeNotification.class);
                intent.putExtra("isPowerWaterGas", 2);
                intent.putExtra("isMonthlyVisible", DBNew.getFeatureShowStatus("Water.Monthly"));
                intent.putExtra("isDailyVisible", DBNew.getFeatureShowStatus("Water.Daily"));
                startActivity(intent);
            }
        });

        // Speech and shared text setup run last, after all views exist, because findAlltexts walks
        // the whole content view tree. A failure there is printed and the screen still works
        // without it.
        try {
            setMicroPhone();
            setComponent(this);
            globalvariables.findAlltexts((ViewGroup) this.findViewById(android.R.id.content));

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Any menu item, including the toolbar up arrow, closes the screen.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        finish();
        return super.onOptionsItemSelected(item);
    }

    /**
     * Switches to meter index which and reloads. An index outside meterNumber is ignored with no
     * change.
     */
    private void ChangeMeter(int which) {
        if (meterNumber != null && meterNumber.size() > which) {
            FlagMeterDailogPosition = which;
            String meter = meterNumber.get(which);
            txtMeterTital.setText("" + meter);

            // Choosing the translated "All" label clears selectedMeterNumber. The requests then
            // send an empty meterNumber instead of a meter id.
            if (meter.equalsIgnoreCase(DBNew.getLabelText(getString(R.string.Usage_All), languageCode))) {
                selectedMeterNumber = "";
            } else {
                selectedMeterNumber = meter;
            }
            // The AMI flag is taken from the multi-meter list at the same index, so meterNumber
            // and arrListMultiMeter are expected to line up. If the second list is shorter, isAmi
            // keeps the previous meter's value.
            if (arrListMultiMeter != null && arrListMultiMeter.size() > which) {
                isAmi = arrListMultiMeter.get(which).getAmi();
            }
            // The interval resets to the first entry and UnitItems is rebuilt before changeUnit.
            // Example: moving from an AMI meter with Monthly, Daily and Hourly to a non-AMI meter
            // shrinks the list to Monthly and Seasonal at most, so an old position of 2 would no
            // longer exist.
            FlagUnitDailogPosition = 0;
            setHideShow(true);
            changeUnit(FlagUnitDailogPosition);
        }
    }

    /**
     * Unit tabs reload only when the tap changes isHcf_Dollar_Gl; tapping the tab already selected
     * does nothing.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.ll_dollar:
                // Setting the code before selectDollarHcfGallon matters, because that method reads
                // it both to build the request and to highlight the tab.
                if (isHcf_Dollar_Gl != 2) {
                    isHcf_Dollar_Gl = 2;
                    selectDollarHcfGallon();
                }
                break;
            case R.id.ll_hcf:
                if (isHcf_Dollar_Gl != 1) {
                    isHcf_Dollar_Gl = 1;
                    selectDollarHcfGallon();
                }
                break;
            case R.id.ll_gallon:
                if (isHcf_Dollar_Gl != 3) {
                    isHcf_Dollar_Gl = 3;
                    selectDollarHcfGallon();
                }
                break;
            case R.id.tvCalenderIcon:
                showCalender();
                break;
            case R.id.ll_unitLayout:
                // The tag "unit" or "meter" passed here is what dialogeOnClick later checks
                // through flagForDailog.
                showDailog(dialogeOnClick, UnitItems, DBNew.getLabelText("ML_SelectTimeInterval", languageCode),
                        FlagUnitDailogPosition, "unit");
                break;

            case R.id.ll_meterLayout:
                showDailog(dialogeOnClick, meterNumber, DBNew.getLabelText(getString(R.string
                        .Usage_SelectMeterNumber), languageCode), FlagMeterDailogPosition, "meter");
                break;
            case R.id.ll_periodDetail:
                // The period text opens the calendar only while the calendar icon is visible, that
                // is, only for hourly and daily.
                if (tvCalenderIcon.getVisibility() == View.VISIBLE)
                    showCalender();
                break;
        }
    }

    /**
     * Routes the picked row: "unit" (any case) goes to changeUnit, and any other flag value is
     * treated as a meter choice.
     */
    DialogInterface.OnClickListener dialogeOnClick = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            if (flagForDailog.equalsIgnoreCase("unit")) {
                changeUnit(which);
            } else {
                ChangeMeter(which);
            }

        }
    };

    /**
     * The picker is a DialogFragment; its onDateSet stores the date on this activity and reloads
     * the current interval.
     */
    private void showCalender() {
        try {
            DialogFragment newFragment = new DatePickerFragment();
            newFragment.show(getFragmentManager(), "datePicker");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks for the account's water meters ("W"); the result comes back through multiMeterResponse.
     */
    private void getAllMeter() {
        try {
            if (globalvariables.haveNetworkConnection(mContext)) {
                Hashtable<String, String> params = new Hashtable<String, String>();
                params.put("AccountNumber", accountNo);
                params.put("Token", loginToken);
                // Meter type "W" limits the list to water meters, and the result arrives through
                // the PowerMultimeter callback.
                params.put("MeterType", "W");
                new UsageWebServiceHandler(mContext, progressDailogMesssage, UsageWebServiceHandler
                        .webServiceType.PowerMultimeter).execute(params);
            } else {
                globalvariables.Networkalertmessage(Usage_Water_Activity.this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A null response stops the chain here. Otherwise the meter list is parsed for "water" before
     * the tentative data is requested, because setHideShow later reads isAmi from it.
     */
    @Override
    public void multiMeterResponse(String response) {
        if (response != null) {
            parseMultiMeterResponse(response, "water");
            getTentativeData();
        }
    }

    /**
     * tentativeData is cached, so the tentative service is called at most once per activity
     * instance while it stays non-null. A cached value skips straight to the range request, just
     * as tentativeResponse does after a fetch.
     */
    private void getTentativeData() {

        try {
            // A null cache triggers a fetch; any non-null list, even an empty one, counts as
            // loaded.
            if (tentativeData == null) {
                if (globalvariables.haveNetworkConnection(mContext)) {
                    Hashtable<String, String> params = new Hashtable<String, String>();
                    params.put("AccountNumber", "" + accountNo);
                    params.put("Token", loginToken);
                    new UsageWebServiceHandler(mContext, progressDailogMesssage, UsageWebServiceHandler
                            .webServiceType.PowerTentative).execute(params);
                } else {
                    globalvariables.Networkalertmessage(Usage_Water_Activity.this);
                }
            } else {
                getRengeData();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the result even when it is null; setTopValue checks for null and empty before reading
     * it.
     */
    @Override
    public void tentativeResponse(ArrayList<UsagesDashboardDetailDataset> usagesDashboardDetailDatasets) {
        tentativeData = usagesDashboardDetailDatasets;
        getRengeData();
    }

    /**
     * Requests the threshold table for the account; rengeResponse receives it.
     */
    private void getRengeData() {
        Hashtable<String, String> params = new Hashtable<>();
        params.put("AccountNumber", "" + accountNo);

        try {
            new UsageWebServiceHandler(Usage_Water_Activity.this, progressDailogMesssage,
                    UsageWebServiceHandler.webServiceType.WaterRenge).execute(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Applies feature flags, loads thresholds, then triggers the first chart through
     * selectDollarHcfGallon. A null list leaves every threshold at its previous value, 0 at first,
     * and still draws.
     */
    @Override
    public void rengeResponse(ArrayList<UsagesRangeDataset> usagesRangeDatasets) {
        // Passing false lets setHideShow hide the gallon and HCF tabs; a meter change does not
        // repeat this.
        setHideShow(false);
        try {
            if (usagesRangeDatasets != null) {
                for (int i = 0; i < usagesRangeDatasets.size(); i++) {
                    String RangeMode = usagesRangeDatasets.get(i).getRangeMode();
                    String Type = usagesRangeDatasets.get(i).getType();
                    Double LowRange = usagesRangeDatasets.get(i).getLowRange();
                    Double HighRange = usagesRangeDatasets.get(i).getHighRange();

                    // Each row is matched case-insensitively on mode (H, D, M, S, B) and type (W,
                    // D, G). For example, a row with "m" and "G" fills monthlyLowRangeGallon and
                    // monthlyHighRangeGallon. Rows that match no pair are skipped, and a later
                    // duplicate overwrites an earlier one. A null mode or type throws and jumps to
                    // the catch, which also skips selectDollarHcfGallon, so no chart is requested.
                    if (RangeMode.equalsIgnoreCase("H") && Type.equalsIgnoreCase("W")) {
                        hourlyLowRangeKwh = LowRange;
                        hourlyHighRangekwh = HighRange;
                    } else if (RangeMode.equalsIgnoreCase("H") && Type.equalsIgnoreCase("D")) {
                        hourlyLowRangeDollar = LowRange;
                        hourlyHighRangeDollar = HighRange;
                    } else if (RangeMode.equalsIgnoreCase("D") && Type.equalsIgnoreCase("W")) {
                        dailyLowRangeKwh = LowRange;
                        dailyHighRangeKwh = HighRange;
                    } else if (RangeMode.equalsIgnoreCase("D") && Type.equalsIgnoreCase("D")) {
                        dailyLowRangeDollar = LowRange;
                        dailyHighRangeDollar = HighRange;
                    } else if (RangeMode.equalsIgnoreCase("M") && Type.equalsIgnoreCase("W")) {
                        monthlyLowRangeKwh = LowRange;
                        monthlyHighRangeKwh = HighRange;
                    } else if (RangeMode.equalsIgnoreCase("M") && Type.equalsIgnoreCase("D")) {
                        monthlyLowRangeDollar = LowRange;
                        monthlyHighRangeDollar = HighRange;
                    } else if (RangeMode.equalsIgnoreCase("S") && Type.equalsIgnoreCase("W")) {
                        seasonalLowRangeKwh = LowRange;
                        seasonalHighRangeKwh = HighRange;
                    } else if (RangeMode.equalsIgnoreCase("S") && Type.equalsIgnoreCase("D")) {
                        seasonalLowRangeDollar = LowRange;
                        seasonalHighRangeDollar = HighRange;
                    } else if (RangeMode.equalsIgnoreCase("D") && Type.equalsIgnoreCase("G")) {
                        dailyLowRangeGallon = LowRange;
                        dailyhighRangeGallon = HighRange;
                    } else if (RangeMode.equalsIgnoreCase("M") && Type.equalsIgnoreCase("G")) {
                        monthlyLowRangeGallon = LowRange;
                        monthlyHighRangeGallon = HighRange;
                    } else if (RangeMode.equalsIgnoreCase("S") && Type.equalsIgnoreCase("G")) {
                        seasonalLowRangeGallon = LowRange;
                        seasonalhighRangeGallon = HighRange;
                    } else if (RangeMode.equalsIgnoreCase("H") && Type.equalsIgnoreCase("G")) {
                        hourlyLowRangeGallon = LowRange;
                        hourlyHighRangeGallon = HighRange;
                    } else if (RangeMode.equalsIgnoreCase("B") && Type.equalsIgnoreCase("D")) {
                        biomonthlyLowRangeDollar = LowRange;
                        biomonthlyHighRangeDollar = HighRange;
                    } else if (RangeMode.equalsIgnoreCase("B") && Type.equalsIgnoreCase("G")) {
                        biomonthlyLowRangeGallon = LowRange;
                        biomonthlyHighRangeGallon = HighRange;
                    } else if (RangeMode.equalsIgnoreCase("B") && Type.equalsIgnoreCase("W")) {
                        biomonthlyLowRangeKwh = LowRange;
                        biomonthlyHighRangeKwh = HighRange;
                    }
                }
            }

            // Only reached once the rows are stored, so the first request already sees the
            // thresholds.
            selectDollarHcfGallon();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reloads the current interval in the selected unit, then resets all three tab underlines to
     * white, highlights the chosen one and sets the y-axis title.
     */
    private void selectDollarHcfGallon() {
        // The request is issued before topValueExtension and the axis title change; the response
        // handlers read topValueExtension when they build the cards.
        changeUnit(FlagUnitDailogPosition);
        viewDoller.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), android.R.color.white));
        viewHcf.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), android.R.color.white));
        viewGallon.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), android.R.color.white));

        // A code outside 1 to 3 leaves every underline white and keeps the previous suffix and
        // axis title.
        if (isHcf_Dollar_Gl == 2) {// dollar
            topValueExtension = "$ ";
            viewDoller.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary));
            tv_YAxisTital.setText(DBNew.getLabelText(getString(R.string.Usage_NrmlDollar), languageCode));
        } else if (isHcf_Dollar_Gl == 1) {// hcf
            topValueExtension = " HCF";
            viewHcf.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary));
            tv_YAxisTital.setText(DBNew.getLabelText(getString(R.string.Usage_Nrml_HCF), languageCode));
        } else if (isHcf_Dollar_Gl == 3) {// gallon
            topValueExtension = " Gal";
            viewGallon.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary));
            tv_YAxisTital.setText(DBNew.getLabelText(getString(R.string.Usage_Nrml_Galon), languageCode));
        }
        showWaterLegend();
    }

    /**
     * After rotation the cards and the chart container are re-measured, so the activity is
     * expected to handle configuration changes itself rather than be recreated.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        RecyclerView.Adapter adapter = rvTopValues.getAdapter();

        if (adapter != null) {
            // The cast holds because setTopValue is the only place here that sets this adapter,
            // and it always sets a TopValueAdapter.
            TopValueAdapter topValueAdapter = (TopValueAdapter) adapter;

            topValueAdapter.setWidth();
            adapter.notifyDataSetChanged();
        }

        setChartLayoutParams(ll_drawChartlayout);
    }

    /**
     * Maps position choice in UnitItems to a request. The label text decides which request is
     * sent, so the labels must match those built in setHideShow. An out-of-range choice, such as 0
     * on an empty list, clears the chart and sends nothing.
     */
    private void changeUnit(int choice) {
        // The legend is hidden at the start of every reload.
        ll_LegendLayout.setVisibility(View.GONE);
        if (UnitItems != null && UnitItems.size() > choice) {
            FlagUnitDailogPosition = choice;
            String item = UnitItems.get(choice);
            txtUnitTital.setText(item);

            // The literal "BIMonthly" entry also routes here; getMonthly then sends mode "B"
            // because isBiMonthly is set.
            if (item.equalsIgnoreCase(DBNew.getLabelText(getString(R.string.Usage_Monthly), languageCode)) || item
                    .equalsIgnoreCase("BIMonthly")) {
                txtHeading.setText("");
                getMonthly();
            } else if (item.equalsIgnoreCase(DBNew.getLabelText(getString(R.string.Usage_Hourly), languageCode))) {
                txtHeading.setText(DBNew.getLabelText(getString(R.string.Usage_HourlyUsage), languageCode));
                gethourly();
            } else if (item.equalsIgnoreCase(DBNew.getLabelText(getString(R.string.Usage_Daily), languageCode))) {
                txtHeading.setText("");
                getDaily();
            } else if (item.equalsIgnoreCase(DBNew.getLabelText(getString(R.string.Usage_Seasonal), languageCode))) {
                txtHeading.setText("");
                getSeasonal();
            }
        } else {
            // With no enabled interval, the chart area is emptied and FlagUnitDailogPosition keeps
            // its old value.
            ll_drawChartlayout.removeAllViews();
        }
    }

    /**
     * Shows the calendar icon, copies the hourly range pair for the unit into lowRange and
     * middleRange, and sends the hourly request. The response comes back through hourlyResponse.
     */
    private void gethourly() {
        changeVisibilityCalenderIcon(View.VISIBLE);

        String type = "";
        if (isHcf_Dollar_Gl == 1) {
            type = "W";
            lowRange = hourlyLowRangeKwh;
            middleRange = hourlyHighRangekwh;
        } else if (isHcf_Dollar_Gl == 2) {
            type = "D";
            // For dollars, every interval uses the fixed pair 5000 and 50000 instead of the
            // server's dollar rows.
            lowRange = 5.00 * 1000;
            middleRange = 50.00 * 1000;
        } else if (isHcf_Dollar_Gl == 3) {
            type = "G";
            lowRange = hourlyLowRangeGallon;
            middleRange = hourlyHighRangeGallon;
        }

        Hashtable<String, String> params = new Hashtable<String, String>();
        params.put("WaterAccountNumber", "" + accountNo);
        params.put("Type", type);
        params.put("Mode", "H");// Hourly
        params.put("meterNumber", selectedMeterNumber);
        params.put("IsWeatherEnable", "1");
        // The date goes only when the user has picked one; otherwise the server chooses the day.
        if (selectedDate != null && !selectedDate.isEmpty())
            params.put("date", selectedDate);
        params.put("Token", loginToken);
        try {
            new UsageWebServiceHandler(mContext, progressDailogMesssage, UsageWebServiceHandler
                    .webServiceType.WaterHourly).execute(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same flow as gethourly with mode "D" and the daily ranges; the response comes back through
     * dailyResponse.
     */
    private void getDaily() {
        changeVisibilityCalenderIcon(View.VISIBLE);

        String type = "";

        if (isHcf_Dollar_Gl == 1) {
            type = "W";
            lowRange = dailyLowRangeKwh;
            middleRange = dailyHighRangeKwh;
        } else if (isHcf_Dollar_Gl == 2) {
            type = "D";
            lowRange = 5.00 * 1000;
            middleRange = 50.00 * 1000;
        } else if (isHcf_Dollar_Gl == 3) {
            type = "G";
            lowRange = dailyLowRangeGallon;
            middleRange = dailyhighRangeGallon;
        }

        Hashtable<String, String> params = new Hashtable<String, String>();
        params.put("WaterAccountNumber", "" + accountNo);
        params.put("Type", type);
        params.put("Mode", "D");// Daily
        params.put("IsWeatherEnable", "1");
        params.put("meterNumber", selectedMeterNumber);

        // The empty-string check alone is enough here, because selectedDate starts as "" and is
        // only set to formatted dates.
        if (!selectedDate.equalsIgnoreCase("")) {
            params.put("date", selectedDate);
        }
        params.put("Token", loginToken);

        try {
            new UsageWebServiceHandler(mContext, progressDailogMesssage, UsageWebServiceHandler
                    .webServiceType.WaterDaily).execute(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hides the calendar because this request sends no date. Mode is "M", or "B" when bimonthly is
     * enabled. Both use the monthly range pair, and the result comes back through monthlyResponse.
     */
    private void getMonthly() {
        changeVisibilityCalenderIcon(View.GONE);

        String type = "";

        if (isHcf_Dollar_Gl == 1) {
            type = "W";
            lowRange = monthlyLowRangeKwh;
            middleRange = monthlyHighRangeKwh;
        } else if (isHcf_Dollar_Gl == 2) {
            type = "D";
            lowRange = 5.00 * 1000;
            middleRange = 50.00 * 1000;
        } else if (isHcf_Dollar_Gl == 3) {
            type = "G";
            lowRange = monthlyLowRangeGallon;
            middleRange = monthlyHighRangeGallon;
        }

        String mode = "M";
        // isBiMonthly is set by setHideShow, which always runs before any chart request.
        if (isBiMonthly) {
            mode = "B";
        }

        Hashtable<String, String> params = new Hashtable<String, String>();
        params.put("WaterAccountNumber", "" + accountNo);
        params.put("Type", type);
        params.put("Mode", mode);
        params.put("meterNumber", selectedDate);
        params.put("Token", loginToken);
        params.put("meterNumber", selectedMeterNumber);
        params.put("LanguageCode", languageCode);
        params.put("UtilityAccountNumber", utility_Account_Number);
        params.put("seasontype", "0");

        try {
            new UsageWebServiceHandler(mContext, progressDailogMesssage, UsageWebServiceHandler
                    .webServiceType.WaterMonthly).execute(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hides the calendar, copies the seasonal range pair for the unit into lowRange and
     * middleRange, and sends mode "S" with SessionCode, language and utility account. The response
     * comes back through seasonalResponse.
     */
    private void getSeasonal() {
        changeVisibilityCalenderIcon(View.GONE);

        String type = "";
        if (isHcf_Dollar_Gl == 1) {
            type = "W";
            lowRange = seasonalLowRangeKwh;
            middleRange = seasonalHighRangeKwh;
        } else if (isHcf_Dollar_Gl == 2) {
            type = "D";
            lowRange = 5.00 * 1000;
            middleRange = 50.00 * 1000;
        } else if (isHcf_Dollar_Gl == 3) {
            type = "G";
            lowRange = seasonalLowRangeGallon;
            middleRange = seasonalhighRangeGallon;
        }

        Hashtable<String, String> params = new Hashtable<String, String>();
        params.put("meterNumber", selectedMeterNumber);
        params.put("WaterAccountNumber", "" + accountNo);
        params.put("Type", type);
        params.put("Mode", "S");
        params.put("Token", loginToken);
        params.put("SessionCode", SessionCode);
        params.put("LanguageCode", languageCode);
        params.put("UtilityAccountNumber", utility_Account_Number);
        params.put("SeasonType", "0");
        try {
            new UsageWebServiceHandler(mContext, progressDailogMesssage, UsageWebServiceHandler
                    .webServiceType.WaterSeasonal).execute(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The icon's visibility also controls whether tapping the period text opens the calendar, as
     * checked in onClick.
     */
    private void changeVisibilityCalenderIcon(int visibility) {
        tvCalenderIcon.setVisibility(visibility);
    }

    /**
     * Reloads every feature flag and rebuilds UnitItems. isFromChangeMeter is true on a meter
     * switch, which skips hiding the unit tabs and leaves them as set on first load.
     */
    private void setHideShow(Boolean isFromChangeMeter) {
        try {
            //Visibility
            if (!isAmi) {
                isHourlyVisible = false;
                isDailyVisible = false;
            } else {
                isHourlyVisible = DBNew.getFeatureShowStatus("Water.Hourly");
                isDailyVisible = DBNew.getFeatureShowStatus("Water.Daily");
            }

            isDollarVisible = DBNew.getFeatureShowStatus("Water.$");
            isHcfVisible = DBNew.getFeatureShowStatus("Water.HCF");
            isGallonVisible = DBNew.getFeatureShowStatus("Water.GAL");
            isMonthlyVisible = DBNew.getFeatureShowStatus("Water.Monthly");
            isSeasonalVisible = DBNew.getFeatureShowStatus("Water.Seasonal");
            isBiMonthly = DBNew.getFeatureShowStatus("Water.BiMonthly");
            isWaterAllocationEnable = DBNew.getFeatureShowStatus("Water.WaterAllocation");

            isWeatherEnable = DBNew.getFeatureShowStatus("Usage.IsWeatherOverlay");

            // With allocation off, the medium and high values are copied from the low value,
            // making all three equal.
            if (!isWaterAllocationEnable) {
                high_usage = low_usage;
                medium_usage = low_usage;
            }

            // Gallon and HCF tabs are only ever hidden here, never shown again. The dollar tab is
            // not hidden in this class; isDollarVisible only gates the speech handler.
            if (!isFromChangeMeter) {
                if (!isGallonVisible) {
                    ll_gallon.setVisibility(View.GONE);
                }
                if (!isHcfVisible) {
                    ll_hcf.setVisibility(View.GONE);
                }
            }

            // Cleared first so that repeated calls, such as on meter changes, do not duplicate
            // entries.
            UnitItems.clear();
            // Bimonthly replaces every other interval and hides the interval picker, leaving a
            // single "BIMonthly" entry.
            if (isBiMonthly) {
                UnitItems.add("BIMonthly");
                ll_unitLayout.setVisibility(View.GONE);
            } else {
                String item_monthly = DBNew.getLabelText(getString(R.string.Usage_Monthly), languageCode);
                String item_hourly = DBNew.getLabelText(getString(R.string.Usage_Hourly), languageCode);
                String item_daily = DBNew.getLabelText(getString(R.string.Usage_Daily), languageCode);
                String item_seasonal = DBNew.getLabelText(getString(R.string.Usage_Seasonal), languageCode);
                if (isMonthlyVisible)
                    UnitItems.add(item_monthly);
                if (isDailyVisible)
                    UnitItems.add(item_daily);
                if (isHourlyVisible)
                    UnitItems.add(item_hourly);
                if (isSeasonalVisible)
                    UnitItems.add(item_seasonal);
            }

            // These flags only go to false; once a feature is off, it stays off for this activity.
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
            // The alert link is first shown when its feature is on. The next check can hide it
            // again when monthly is off and forBellIcon is false.
            if (DBNew.getFeatureShowStatus("Water.HighUsageAlert")) {
                tv_highUsageAlert.setVisibility(View.VISIBLE);
            }

            // For example, with the alert feature on, monthly off and forBellIcon false, the link
            // ends up hidden.
            if (!isMonthlyVisible && !forBellIcon)
                tv_highUsageAlert.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Draws the monthly or bimonthly chart: summary cards, legend, period text, then bars with
     * labels, colours and optional allocation values. The chart is set up before the null check,
     * so it runs even for a null or empty response.
     */
    @Override
    public void monthlyResponse(ArrayList<UsageMonthlydataset> usageMonthlydatasets) {
        ArrayList<Float> barDataValue = new ArrayList<>();
        ArrayList<String> XAXIS = new ArrayList<>();
        ArrayList<Float> allocationValues = new ArrayList<>();
        // Called before any data is read, so each response starts from a newly built chart in
        // ll_drawChartlayout.
        getCombinedChart(ll_drawChartlayout, isDecimal);
        String highestLabel = DBNew.getLabelText(getString(R.string.Usage_HighestThisYear), languageCode);
        String averageLabel = DBNew.getLabelText(getString(R.string.Usage_MonthlyAverage), languageCode);

        if (checkArrayNotNull(usageMonthlydatasets)) {
            try {
                UsageMonthlydataset usageMonthlydataset = usageMonthlydatasets.get(0);

                // A single entry with blank average and blank total counts as no data. The cards
                // are then cleared and the period is taken from the entry's from and to dates.
                boolean isEmpty = (usageMonthlydatasets.size() == 1 && usageMonthlydataset.getAverage()
                        .equalsIgnoreCase("") && usageMonthlydataset.getTotalValue()
                        .equalsIgnoreCase("")) ? true : false;

                if (!isEmpty) {
                    setTopValue(averageLabel, usageMonthlydataset.getAvgUsage(),
                            highestLabel, usageMonthlydataset.getHighUsage());

                    setLegendsMonthlyValue(usageMonthlydataset);
                    showWaterLegend();

                    // The period runs from the first entry's month and year to the last entry's
                    // month and year, joined by the translated "To" label.
                    txtPeriodDetail.setText(" " + setMonth(usageMonthlydataset.getMonth()) + " " +
                            usageMonthlydataset.getYear() + " " + DBNew.getLabelText(getString(R.string.Usage_Lbl_To),
                            languageCode) + " " +
                            setMonth(usageMonthlydatasets.get(usageMonthlydatasets.size() - 1).getMonth()) + " " +
                            usageMonthlydatasets.get(usageMonthlydatasets.size() - 1).getYear());

                    ArrayList<String> barColors = new ArrayList<>();

                    // A bar and its label are added only for entries with a non-blank total, so
                    // bar values and labels stay index-aligned. Allocation values are collected
                    // separately and can differ in count.
                    for (int i = 0; i < usageMonthlydatasets.size(); i++) {
                        UsageMonthlydataset monthEntry = usageMonthlydatasets.get(i);

                        String monthlyBarValue = monthEntry.getTotalValue();
                        String allocationValue = monthEntry.getAllocationValue();
                        String colorCode = usageMonthlydatasets.get(i).getColorCode();


                        if (!monthlyBarValue.equalsIgnoreCase("")) {
                            barDataValue.add(ConvertStringtoFloat(monthlyBarValue));
                            if (colorCode != "") {
                                barColors.add(colorCode);
                            }

                            // The label style is chosen from the first entry and applied to every
                            // row. A month such as "1-2" becomes setMonth("1") + " - " +
                            // setMonth("2").
                            if (usageMonthlydataset.getMonth().contains("-")) {
                                XAXIS.add(setMonth(monthEntry.getMonth().substring(0, monthEntry
                                        .getMonth().indexOf("-"))) + " - " +
                                        setMonth(monthEntry.getMonth().substring(monthEntry
                                                .getMonth().indexOf("-") + 1, monthEntry.getMonth()
                                                .length())));
                            } else if (usageMonthlydataset.getYear().length() > 2) {
                                // With a year longer than two characters, only its last two are
                                // kept, so a four-character year shows its final two digits after
                                // the month.
                                XAXIS.add(setMonth(monthEntry.getMonth()) + " " +
                                        monthEntry.getYear().substring(monthEntry
                                                .getYear().length() - 2));
                            } else {
                                XAXIS.add("" + setMonth(monthEntry.getMonth()));
                            }

                        }
                        // Allocation values are collected only when water allocation is enabled;
                        // otherwise allocationValues stays empty.
                        if (!allocationValue.equalsIgnoreCase("") && isWaterAllocationEnable) {
                            allocationValues.add(ConvertStringtoFloat(allocationValue));
                        }
                    }

                    // No weather overlay is passed for monthly charts.
                    createBarChart(barDataValue, allocationValues, null, XAXIS, null, barColors);

                } else {
                    // The cards are rebuilt with empty values so stale numbers from an earlier
                    // view are not left on screen.
                    setTopValue(averageLabel, "", highestLabel, "");
                    txtPeriodDetail.setText(" " + usageMonthlydataset.getFromDate() + " " +
                            DBNew.getLabelText(getString(R.string.Usage_Lbl_To), languageCode) + " " +
                            usageMonthlydataset.getToDate());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Replaces the legend with three rows: low, average and high, using the colours from this
     * entry. Color.parseColor throws on a malformed colour, and the caller's catch then stops
     * before the chart is drawn.
     */
    private void setLegendsMonthlyValue(UsageMonthlydataset usageMonthlydataset) {
        if (rangecolor.size() > 0) {
            rangecolor.clear();
            rangeusage.clear();
        }

        // The colour order must match the label order below, because showWaterLegend pairs them by
        // index.
        rangecolor.add(Color.parseColor(usageMonthlydataset.getLowColor()));
        rangecolor.add(Color.parseColor(usageMonthlydataset.getAverageColor()));
        rangecolor.add(Color.parseColor(usageMonthlydataset.getHighColor()));

        rangeusage.add(DBNew.getLabelText(getString(R.string.Usage_LowUsage), languageCode));
        rangeusage.add(DBNew.getLabelText(getString(R.string.Usage_AverageUsage), languageCode));
        rangeusage.add(DBNew.getLabelText(getString(R.string.Usage_HighUsage), languageCode));

    }

    /**
     * Draws the hourly chart for one day. Bars, high-usage flags, temperatures, icons and labels
     * are appended together, so the lists stay aligned. The weather line is added only when the
     * overlay feature is on.
     */
    @Override
    public void hourlyResponse(ArrayList<UsageHourlydataset> usageHourlydatasets) {
        ArrayList<Float> barValues = new ArrayList<>();
        ArrayList<String> xAxisLabels = new ArrayList<>();
        ArrayList<Float> allocationValues = new ArrayList<>();
        ArrayList<Float> arrWeatherValue = new ArrayList<>();
        ArrayList<String> highUsage = new ArrayList<>();
        ArrayList<Bitmap> weatherIconList = new ArrayList<>();

        getCombinedChart(ll_drawChartlayout, isDecimal);
        String highestLabel = DBNew.getLabelText(getString(R.string.Usage_HighestThisDay), languageCode);
        String averageLabel = DBNew.getLabelText(getString(R.string.Usage_HourlyAverage), languageCode);

        if (checkArrayNotNull(usageHourlydatasets)) {
            // A single entry with blank average and blank hour counts as no data.
            boolean isEmpty = (usageHourlydatasets.size() == 1 && usageHourlydatasets.get(0).getAverage()
                    .equalsIgnoreCase("") && usageHourlydatasets.get(0).getHourly()
                    .equalsIgnoreCase("")) ? true : false;

            try {
                if (!isEmpty) {
                    setTopValue(averageLabel, usageHourlydatasets.get(0).getAverage(),
                            highestLabel, usageHourlydatasets.get(0).getHighest());

                    txtPeriodDetail.setText(" " + usageHourlydatasets.get(0).getDateOfReading());

                    for (int i = 0; i < usageHourlydatasets.size(); i++) {
                        UsageHourlydataset usageHourlydataset = usageHourlydatasets.get(i);

                        String val = "";
                        String highUsageVal = "";
                        String temperatureString = "0";
                        Bitmap bitmap = null;

                        // val is read first, so if the temperature parsing throws, the bar is
                        // still kept, with temperature "0" and no icon.
                        try {
                            val = usageHourlydataset.getTotalValue();
                            highUsageVal = usageHourlydataset.getHighUsage();
                            if (usageHourlydataset.getHigh_fahrenheit() != "") {
                                // The last two characters of the temperature string are dropped
                                // before parsing; a value shorter than two characters throws and
                                // is caught just below.
                                temperatureString = usageHourlydataset.getHigh_fahrenheit().substring(0,
                                        usageHourlydataset.getHigh_fahrenheit().length() - 2);
                                bitmap = usageHourlydataset.getWeatherBitmapIcon();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        String allocationValue = "";

                        // A blank total skips the whole hour, keeping all five lists the same
                        // length.
                        if (!val.equalsIgnoreCase("")) {
                            barValues.add(ConvertStringtoFloat(val));
                            highUsage.add(highUsageVal);
                            arrWeatherValue.add(ConvertStringtoFloat(temperatureString));
                            weatherIconList.add(bitmap);
                            xAxisLabels.add("" + usageHourlydataset.getHourly());
                        }

                        if (!allocationValue.equalsIgnoreCase("") && isWaterAllocationEnable) {
                            allocationValues.add(ConvertStringtoFloat(allocationValue));
                        }
                    }

                    UsageWeatherDataSet dataSet = null;

                    // The overlay is built only when the feature is on and at least one hour was
                    // added.
                    if (arrWeatherValue.size() > 0 && isWeatherEnable) {
                        dataSet = new UsageWeatherDataSet();
                        dataSet.setLineDataValue(arrWeatherValue);
                        dataSet.setIconBitmap(weatherIconList);
                    }

                    // High-usage flags go in the slot where monthly and seasonal charts pass bar
                    // colours.
                    createBarChart(barValues, null, null, xAxisLabels, dataSet, highUsage);

                } else {
                    setTopValue(averageLabel, "", highestLabel, "");
                    txtPeriodDetail.setText(" " + usageHourlydatasets.get(0).getFromDate());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The net usage, net interval, generation and minute callbacks are required by
     * UsageResponseInterface but have empty bodies here, so those results are ignored.
     */
    @Override
    public void generationResponse(ArrayList<generation_dataset> generationDatasets) {

    }

    @Override
    public void netHourlyResponse(ArrayList<NetUsagesHourlydataset> netUsagesHourlydatasets) {

    }

    /**
     * Draws the daily chart. It follows the hourly flow, but also collects allocation values and
     * shows the period from the first to the last reading date.
     */
    @Override
    public void dailyResponse(ArrayList<UsageDailydataset> usageDailydatasets) {
        ArrayList<Float> barValues = new ArrayList<>();
        ArrayList<String> xAxisLabels = new ArrayList<>();
        ArrayList<Float> allocationValues = new ArrayList<>();

        getCombinedChart(ll_drawChartlayout, isDecimal);
        String averageLabel = DBNew.getLabelText(getString(R.string.Usage_DailyAverage), languageCode);
        String highestLabel = DBNew.getLabelText(getString(R.string.Usage_HighestThisMonth), languageCode);

        if (checkArrayNotNull(usageDailydatasets)) {
            UsageDailydataset usageDailydataset = usageDailydatasets.get(0);

            // a single entry with blank average and total value means there is no data to show

            boolean isEmpty = (usageDailydatasets.size() == 1 && usageDailydataset.getAverage()
                    .equalsIgnoreCase("") && usageDailydataset.getTotalValue().equalsIgnoreCase("")) ? true : false;

            try {
                if (!isEmpty) {
                    setTopValue(averageLabel, usageDailydataset.getAverage(),
                            highestLabel, usageDailydataset.getHighest());

                    txtPeriodDetail.setText(" " + usageDailydataset.getDateOfReading() + " " +
                            DBNew.getLabelText(getString(R.string.Usage_Lbl_To), languageCode) + " " +
                            usageDailydatasets.get(usageDailydatasets.size() - 1).getDateOfReading());

                    ArrayList<Float> arrWeatherValue = new ArrayList<>();
                    ArrayList<Bitmap> weatherIconList = new ArrayList<>();
                    ArrayList<String> highUsage = new ArrayList<>();

                    // Each day's temperature and icon are read inside their own try block. As in
                    // the hourly flow, a failure there keeps the day's bar with temperature "0".
                    for (int i = 0; i < usageDailydatasets.size(); i++) {
                        UsageDailydataset dayEntry = usageDailydatasets.get(i);
                        String val = "0";
                        String allocationValue = "";
                        String highUsageVal = "";
                        String temperatureString = "0";
                        Bitmap bitmap = null;

                        try {
                            val = dayEntry.getTotalValue();

                            allocationValue = dayEntry.getAllocationValue();
                            highUsageVal = dayEntry.getHighUsage();

                            if (dayEntry.getHigh_fahrenheit() != "") {

                                temperatureString = dayEntry.getHigh_fahrenheit().substring(0,
                                        dayEntry.getHigh_fahrenheit().length() - 2);

                                bitmap = dayEntry.getWeatherBitmapIcon();
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // Only days with a non-blank total add a bar, label, temperature, icon and
                        // flag, so these lists stay aligned.
                        if (!val.equalsIgnoreCase("")) {
                            barValues.add(ConvertStringtoFloat(val));

                            String heading = dayEntry.getDateOfReading();
                            arrWeatherValue.add(ConvertStringtoFloat(temperatureString));
                            highUsage.add(highUsageVal);
                            weatherIconList.add(bitmap);

                            // The label keeps the first five characters of the reading date. A
                            // non-empty date shorter than that throws, and the outer catch
                            // abandons the chart.
                            if (!heading.equalsIgnoreCase("")) {
                                heading = heading.substring(0, 5);
                            }
                            xAxisLabels.add("" + heading);
                        }

                        if (!allocationValue.equalsIgnoreCase("") && isWaterAllocationEnable) {
                            allocationValues.add(ConvertStringtoFloat(allocationValue));
                        }
                    }

                    UsageWeatherDataSet dataSet = null;

                    // The overlay needs the feature on and at least one day added.
                    if (arrWeatherValue.size() > 0 && isWeatherEnable) {
                        dataSet = new UsageWeatherDataSet();
                        dataSet.setIconBitmap(weatherIconList);
                        dataSet.setLineDataValue(arrWeatherValue);
                    }

                    createBarChart(barValues, allocationValues, null, xAxisLabels, dataSet, highUsage);
                } else {
                    setTopValue(averageLabel, "", highestLabel, "");
                    txtPeriodDetail.setText(" " + usageDailydataset.getFromDate() + " " +
                            DBNew.getLabelText(getString(R.string.Usage_Lbl_To), languageCode) + " " +
                            usageDailydataset.getToDate());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void netDailyResponse(ArrayList<NetUsagesDailydataset> netUsagesDailydatasets) {

    }

    /**
     * Draws seasonal bars with their server colours and season names. The period text is cleared
     * because seasons carry no date range here.
     */
    @Override
    public void seasonalResponse(ArrayList<UsageSeasonaldataset> usageSeasonaldatasets) {
        ArrayList<Float> barValues = new ArrayList<>();
        ArrayList<String> xAxisLabels = new ArrayList<>();
        ArrayList<Float> allocationValues = new ArrayList<>();
        ArrayList<String> barColors = new ArrayList<>();

        String highestLabel = DBNew.getLabelText(getString(R.string.Usage_HighestThisSeason), languageCode);
        String averageLabel = DBNew.getLabelText(getString(R.string.Usage_SeasonalAverage), languageCode);

        // Cleared before the data check, so even an empty or null response leaves no old period on
        // screen.
        txtPeriodDetail.setText("");
        getCombinedChart(ll_drawChartlayout, isDecimal);

        if (checkArrayNotNull(usageSeasonaldatasets)) {
            UsageSeasonaldataset usageSeasonaldataset = usageSeasonaldatasets.get(0);
            boolean isEmpty = (usageSeasonaldatasets.size() == 1 && usageSeasonaldataset.getAverage()
                    .equalsIgnoreCase("") && usageSeasonaldataset.getTotalValue()
                    .equalsIgnoreCase("")) ? true : false;

            try {
                if (!isEmpty) {
                    setTopValue(averageLabel, usageSeasonaldataset.getAverage(),
                            highestLabel, usageSeasonaldataset.getHighest());

                    setLegendsSeasonalValue(usageSeasonaldataset);

                    showWaterLegend();


                    for (int i = 0; i < usageSeasonaldatasets.size(); i++) {
                        UsageSeasonaldataset seasonEntry = usageSeasonaldatasets.get(i);
                        String monthlyBarValue = seasonEntry.getTotalValue();
                        String allocationValue = seasonEntry.getAllocationValue();
                        String colorCode = seasonEntry.getColorCode();

                        // A colour is added with every bar, even a blank one, so bar colours stay
                        // aligned with bars.
                        if (!monthlyBarValue.equalsIgnoreCase("")) {
                            barValues.add(ConvertStringtoFloat(monthlyBarValue));
                            xAxisLabels.add("" + seasonEntry.getSeasonName());
                            barColors.add(colorCode);
                        }

                        if (!allocationValue.equalsIgnoreCase("") && isWaterAllocationEnable) {
                            allocationValues.add(ConvertStringtoFloat(allocationValue));
                        }
                    }

                    createBarChart(barValues, allocationValues, null, xAxisLabels, null, barColors);

                } else {
                    setTopValue(averageLabel, "", highestLabel, "");
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void netSeasonResponse(ArrayList<NetUsageSeasonaldataset> netUsageSeasonaldatasets) {

    }

    @Override
    public void netMonthlyResponse(ArrayList<NetUsagesMonthlydataset> netUsagesMonthlydatasets) {

    }

    @Override
    public void minuteResponse(ArrayList<UsageMinutesdataset> usageMinutesdatasets) {

    }

    /**
     * Same as setLegendsMonthlyValue but reads the seasonal entry's colours. rangecolor and
     * rangeusage are replaced together so they keep equal length.
     */
    private void setLegendsSeasonalValue(UsageSeasonaldataset usageSeasonaldataset) {
        if (rangecolor.size() > 0) {
            rangecolor.clear();
            rangeusage.clear();
        }

        rangecolor.add(Color.parseColor(usageSeasonaldataset.getLowColor()));
        rangecolor.add(Color.parseColor(usageSeasonaldataset.getAverageColor()));
        rangecolor.add(Color.parseColor(usageSeasonaldataset.getHighColor()));

        rangeusage.add(DBNew.getLabelText(getString(R.string.Usage_LowUsage), languageCode));
        rangeusage.add(DBNew.getLabelText(getString(R.string.Usage_AverageUsage), languageCode));
        rangeusage.add(DBNew.getLabelText(getString(R.string.Usage_HighUsage), languageCode));

    }

    /**
     * Builds up to four cards: average and highest come from the chart response, while current and
     * projected come from the last tentativeData entry and appear only for AMI meters. Each unit
     * reads its own tentative fields and threshold pair, then the adapter and arrows are replaced.
     */
    private void setTopValue(String averageLabel, String averageValue,
                             String highestLabel, String highestValue) {
        ArrayList<UsageTopValueDataset> topValueDatasets = new ArrayList<>();


        String lable_current = DBNew.getLabelText(getString(R.string.CurrentUsage), languageCode);
        String lable_sofarthismonth = DBNew.getLabelText(getString(R.string.Usage_SoFarThisMonth), languageCode);
        String lable_projectusage = DBNew.getLabelText(getString(R.string.Usage_ProjectedUsage), languageCode);
        String projectedUsage = DBNew.getLabelText(getString(R.string.ProjectedUsage), languageCode);

        try {
            // Dollars use the account-level expected and so-far fields with the monthly dollar
            // thresholds.
            if (isHcf_Dollar_Gl == 2) {
                String mTotalExpectedUsage = "", mWaterUsageSoFar = "";

                UsageTopValueDataset usageTopValueDataset;

                if (isMonthlyAverageVisible) {
                    usageTopValueDataset = new UsageTopValueDataset(averageLabel, averageValue, "",
                            false, getTextColor(averageValue, true), topValueExtension);

                    topValueDatasets.add(usageTopValueDataset);
                }

                if (isHighestYearVisible) {
                    usageTopValueDataset = new UsageTopValueDataset(highestLabel, highestValue, "",
                            false, getTextColor(highestValue, true), topValueExtension);
                    topValueDatasets.add(usageTopValueDataset);
                }

                // The last tentative entry is used; an empty or null list skips the current and
                // projected cards.
                if (tentativeData != null && tentativeData.size() > 0) {
                    mTotalExpectedUsage = tentativeData.get(tentativeData.size() - 1).getWaterExpectedUsage()
                            .toString();
                    mWaterUsageSoFar = tentativeData.get(tentativeData.size() - 1).getWaterUsageSoFar().toString();

                    // Current and projected cards require an AMI meter, even when their features
                    // are on.
                    if (isAmi) {
                        if (isSoFarVisible) {
                            usageTopValueDataset = new UsageTopValueDataset(lable_current, mWaterUsageSoFar,
                                    lable_sofarthismonth, true, getTextColor(mWaterUsageSoFar, monthlyLowRangeDollar,
                                    monthlyHighRangeDollar, true), topValueExtension);
                            topValueDatasets.add(usageTopValueDataset);
                        }

                        if (isProjectedUsageVisible) {
                            usageTopValueDataset = new UsageTopValueDataset(projectedUsage,
                                    mTotalExpectedUsage, lable_projectusage, true, "",
                                    topValueExtension);
                            topValueDatasets.add(usageTopValueDataset);
                        }
                    }
                }
            } else if (isHcf_Dollar_Gl == 1) {
                // HCF uses the unit-based tentative fields with the type-W monthly thresholds
                // stored in the "Kwh" fields.
                UsageTopValueDataset usageTopValueDataset;

                if (isMonthlyAverageVisible) {
                    usageTopValueDataset = new UsageTopValueDataset(averageLabel, averageValue, "",
                            false, getTextColor(averageValue, true), topValueExtension);
                    topValueDatasets.add(usageTopValueDataset);
                }
                if (isHighestYearVisible) {
                    usageTopValueDataset = new UsageTopValueDataset(highestLabel, highestValue, "",
                            false, getTextColor(highestValue, true), topValueExtension);
                    topValueDatasets.add(usageTopValueDataset);
                }

                // Same gating as the dollar branch: tentative data present, AMI meter, and each
                // card's feature flag.
                if (tentativeData != null && tentativeData.size() > 0) {
                    String mWaterUnitExpectedUsage = "", mWaterunitusagesofar = "";

                    mWaterUnitExpectedUsage = tentativeData.get(tentativeData.size() - 1)
                            .getWaterunitexpectedusage().toString();
                    mWaterunitusagesofar = tentativeData.get(tentativeData.size() - 1).getWaterunitusagesofar()
                            .toString();

                    if (isAmi) {
                        if (isSoFarVisible) {
                            usageTopValueDataset = new UsageTopValueDataset(lable_current, mWaterunitusagesofar,
                                    lable_sofarthismonth, true, getTextColor(mWaterunitusagesofar,
                                    monthlyLowRangeKwh, monthlyHighRangeKwh, true), topValueExtension);
                            topValueDatasets.add(usageTopValueDataset);
                        }

                        if (isProjectedUsageVisible) {
                            usageTopValueDataset = new UsageTopValueDataset(projectedUsage,
                                    mWaterUnitExpectedUsage,
                                    lable_projectusage, true, "",
                                    topValueExtension);
                            topValueDatasets.add(usageTopValueDataset);
                        }
                    }
                }
            } else if (isHcf_Dollar_Gl == 3) {
                // Gallons start from the HCF tentative fields and convert them, then colour them
                // against the monthly gallon thresholds.
                UsageTopValueDataset usageTopValueDataset;

                if (isMonthlyAverageVisible) {
                    usageTopValueDataset = new UsageTopValueDataset(averageLabel, averageValue, "",
                            false, getTextColor(averageValue, true), topValueExtension);
                    topValueDatasets.add(usageTopValueDataset);
                }
                if (isHighestYearVisible) {
                    usageTopValueDataset = new UsageTopValueDataset(highestLabel, highestValue, "",
                            false, getTextColor(highestValue, true), topValueExtension);
                    topValueDatasets.add(usageTopValueDataset);
                }

                if (tentativeData != null && tentativeData.size() > 0) {
                    // The HCF figures are multiplied by 748. For example, "2" HCF becomes 1496.0
                    // and is shown as the string "1496.0". A value that does not parse is caught
                    // here, leaving only the average and highest cards.
                    try {
                        // HCF to gallons
                        Double gallonExpectedUsage = Double.parseDouble(tentativeData.get(tentativeData.size
                                () - 1).getWaterunitexpectedusage()) * 748.0;

                        Double gallonUsageSoFar = Double.parseDouble(tentativeData.get(tentativeData
                                .size() - 1).getWaterunitusagesofar()) * 748.0;

                        if (isAmi) {
                            if (isSoFarVisible) {
                                usageTopValueDataset = new UsageTopValueDataset(lable_current, gallonUsageSoFar
                                        + "",
                                        lable_sofarthismonth, true, getTextColor(gallonUsageSoFar + ""
                                        , monthlyLowRangeGallon, monthlyHighRangeGallon, true), topValueExtension);
                                topValueDatasets.add(usageTopValueDataset);
                            }


                            if (isProjectedUsageVisible) {
                                usageTopValueDataset = new UsageTopValueDataset(projectedUsage,
                                        gallonExpectedUsage + "",
                                        lable_projectusage, true, "",
                                        topValueExtension);
                                topValueDatasets.add(usageTopValueDataset);

                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            // A new adapter is set on every call instead of updating the old one, so the card list
            // always matches the latest response.
            rvTopValues.setAdapter(new TopValueAdapter(topValueDatasets));
            setLeftRightArrow(topValueDatasets);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the scroll arrows only when more than two cards exist, and updates them when a scroll
     * ends. finalSize copies size so the listener sees the count from this call.
     */
    private void setLeftRightArrow(ArrayList<UsageTopValueDataset> topValueDatasets) {
        leftArrow.setVisibility(View.GONE);
        rightArrow.setVisibility(View.GONE);

        int size = 0;

        if (topValueDatasets != null) {
            size = topValueDatasets.size();
            // Two or fewer cards fit without scrolling, so both arrows stay gone and nested
            // scrolling is turned off.
            if (size <= 2) {
                leftArrow.setVisibility(View.GONE);
                rightArrow.setVisibility(View.GONE);
                rvTopValues.setNestedScrollingEnabled(false);
            } else {
                // INVISIBLE keeps the left arrow's space so the layout does not shift when it
                // appears.
                leftArrow.setVisibility(View.INVISIBLE);
                rightArrow.setVisibility(View.VISIBLE);

                rvTopValues.setNestedScrollingEnabled(true);
            }
        }

        int finalSize = size;

        // Removing the old listener matters because setTopValue calls this on every reload.
        if (topValueScrollListener != null) {
            rvTopValues.removeOnScrollListener(topValueScrollListener);
        }
        topValueScrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Arrows update only once scrolling has stopped.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && topValueDatasets != null) {
                    if (finalSize <= 2) {
                        leftArrow.setVisibility(View.GONE);
                        rightArrow.setVisibility(View.GONE);
                    } else {
                        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView
                                .getLayoutManager();
                        // last is the count of cards up to the last fully visible one. With 4
                        // cards and cards 2 and 3 fully visible, last is 4, so only the left arrow
                        // shows. With cards 0 and 1 visible, last is 2, so both show. If none is
                        // fully visible, the position is -1, last is 0, and only the right arrow
                        // shows.
                        int last = linearLayoutManager.findLastCompletelyVisibleItemPosition() + 1;

                        if (finalSize == last) {
                            leftArrow.setVisibility(View.VISIBLE);
                            rightArrow.setVisibility(View.INVISIBLE);
                        } else if (finalSize > last && last > 1) {
                            leftArrow.setVisibility(View.VISIBLE);
                            rightArrow.setVisibility(View.VISIBLE);
                        } else if (finalSize > last) {
                            leftArrow.setVisibility(View.INVISIBLE);
                            rightArrow.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        };
        rvTopValues.addOnScrollListener(topValueScrollListener);
    }

    /**
     * Rebuilds the legend rows from rangeusage and rangecolor; each row is a coloured dot followed
     * by its label. Empty lists leave the legend with no rows.
     */
    public void showWaterLegend() {
        ll_LegendLayout.removeAllViews();

        // Each loop pass makes one horizontal row 30 dp tall. rangecolor.get(i) throws if
        // rangecolor is shorter than rangeusage.
        for (int i = 0; i < rangeusage.size(); i++) {
            // code for legend
            LinearLayout linearLayout = new LinearLayout(mContext);
            //LinearLayout The direction in which they are laid out
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
            //Center the children vertically
            linearLayout.setGravity(Gravity.CENTER_VERTICAL);

            LinearLayout.LayoutParams linerLayoutParm = new LinearLayout.LayoutParams
                    (LinearLayout.LayoutParams.WRAP_CONTENT, Constant.getPixels(TypedValue.COMPLEX_UNIT_DIP,
                            30.0f));
            //Position layout
            linerLayoutParm.gravity = Gravity.CENTER;

            linearLayout.setLayoutParams(linerLayoutParm);

            // create Legend side view
            LinearLayout.LayoutParams sideViewParam = new LinearLayout.LayoutParams(Constant.getPixels(TypedValue.COMPLEX_UNIT_DIP, 12.0f),
                    Constant.getPixels(TypedValue.COMPLEX_UNIT_DIP, 12.0f));
            sideViewParam.leftMargin = Constant.getPixels(TypedValue.COMPLEX_UNIT_DIP, 8.0f);
            // mutate gives each row its own copy of the circle drawable's state, so setting one
            // row's colour does not recolour the other dots.
            GradientDrawable shape = (GradientDrawable) getResources().getDrawable(R.drawable.circle).mutate();
            shape.setColor(rangecolor.get(i));

            ImageView sideView = new ImageView(mContext);
            sideView.setBackgroundDrawable(shape);
            sideView.setLayoutParams(sideViewParam);

            //Adding side view to the layout
            linearLayout.addView(sideView);

            //Setting layout parameters TextVIew
            LinearLayout.LayoutParams textViewParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams
                    .WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            textViewParam.leftMargin = Constant.getPixels(TypedValue.COMPLEX_UNIT_DIP, getResources()
                    .getDimension(R.dimen.usage_range_margin_left));
            textViewParam.rightMargin = Constant.getPixels(TypedValue.COMPLEX_UNIT_DIP, getResources()
                    .getDimension(R.dimen.usage_range_margin_right));

            //Legend label shown next to the side view
            TextView legendText = new TextView(mContext);

            //set textView parameter
            legendText.setLayoutParams(textViewParam);
            //set text color
            legendText.setTextColor(getResources().getColor(R.color.gray_holo_dark));
            //set TextSize
            legendText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen
                    .usage_range_text_size));

            //set TextView text
            legendText.setText(rangeusage.get(i));
            //Add TextView after the side view
            linearLayout.addView(legendText);

            //Add Linearlayout to Parent LinearLayout
            ll_LegendLayout.addView(linearLayout);
        }
    }

    /**
     * Handles speech results by matching words against units, the word "back" and interval names.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // REQ_CODE_SPEECH_INPUT carries speech results. Only the first match is used, lowercased, and
        // tested in this order: dollar, hcf, gal, back, then interval names. The first hit wins,
        // so "daily in gallons" switches to gallons and keeps the current interval. A unit whose
        // tab is off is not selected, but the current view still reloads.
        if (requestCode == REQ_CODE_SPEECH_INPUT && resultCode == RESULT_OK && data != null) {
            ArrayList<String> result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
            String matchVal = result.get(0).toLowerCase();

            if (matchVal.contains("dollar")) {
                if (isDollarVisible) {
                    isHcf_Dollar_Gl = 2;
                }
                selectDollarHcfGallon();
            } else if (matchVal.contains("hcf")) {
                if (isHcfVisible) {
                    isHcf_Dollar_Gl = 1;
                }
                selectDollarHcfGallon();
            } else if (matchVal.contains("gal")) {
                if (isGallonVisible) {
                    isHcf_Dollar_Gl = 3;
                }
                selectDollarHcfGallon();
            } else if (matchVal.contains("back")) {
                finish();
            } else if (UnitItems != null && UnitItems.size() > 0) {
                // Intervals are compared by lowercased label in UnitItems order. For example,
                // "show hourly" matches Hourly and reloads it, while a phrase matching nothing
                // leaves the screen as it is.
                for (int i = 0; i < UnitItems.size(); i++) {
                    if (matchVal.contains(UnitItems.get(i).toLowerCase())) {
                        FlagUnitDailogPosition = i;
                        changeUnit(FlagUnitDailogPosition);
                        break;
                    }
                }
            }
        }
    }

    /**
     * The fragment writes selectedDate on the activity that shows it.
     */
    @SuppressLint("ValidFragment")
    public static class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {

        /**
         * Opens a spinner-style date picker preset to yesterday and limited to dates between the
         * fixed minimum and yesterday. An exception leaves datePickerDialog null, which is what
         * gets returned.
         */
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Use yesterday as the default date in the picker
            final Calendar c = Calendar.getInstance();
            DatePickerDialog datePickerDialog = null;
            try {
                long nowMillis = c.getTimeInMillis();
                // One day converted to milliseconds is 86,400,000; subtracting it from now gives
                // yesterday's year, month and day for the initial selection.
                long oneDayMillis = TimeUnit.MILLISECONDS.convert(1, TimeUnit.DAYS);
                c.setTimeInMillis(nowMillis - oneDayMillis);

                int year = c.get(Calendar.YEAR);
                int month = c.get(Calendar.MONTH);
                int day = c.get(Calendar.DAY_OF_MONTH);

                DatePickerDialog.OnDateSetListener listener = this;

                // Create a new instance of DatePickerDialog and return it
                datePickerDialog = new DatePickerDialog(getActivity(), listener, year, month, day);
                DatePicker datePicker = datePickerDialog.getDatePicker();

                try {
                    // The same Calendar is reused for the minimum date; this is safe because year,
                    // month and day were already read from it.
                    c.set(2011, Calendar.JANUARY, 1, 0, 0, 1);
                    long minDate = c.getTimeInMillis();
                    datePicker.setMinDate(minDate);
                    long maxDate = System.currentTimeMillis() - 86400000;  //yesterday's date
                    datePicker.setMaxDate(maxDate);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The calendar view is turned off, leaving the spinner fields.
                datePicker.setCalendarViewShown(false);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return datePickerDialog;
        }

        /**
         * Converts the picked date to MM/dd/yyyy and stores it on the host activity, then reloads
         * the current interval. The date affects only hourly and daily requests, but every
         * interval reloads.
         */
        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {
            try {
                SimpleDateFormat df = new SimpleDateFormat("MM/dd/yyyy");
                // DatePicker months start at 0, so the pre-increment adds 1. Picking the third
                // month, fifth day gives "3/5/" plus the year, and the parse and format below
                // zero-pad it to "03/05/" plus the year.
                String dateString = ++month + "/" + day + "/" + year;

                Date date = df.parse(dateString);
                // The host must be Usage_Water_Activity. Any other host throws a
                // ClassCastException, which the catch prints, leaving the date unset.
                Usage_Water_Activity activity = (Usage_Water_Activity) getActivity();
                activity.selectedDate = df.format(date);

                // Reusing FlagUnitDailogPosition reloads whichever interval is showing with the
                // new date.
                activity.changeUnit(activity.FlagUnitDailogPosition);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
