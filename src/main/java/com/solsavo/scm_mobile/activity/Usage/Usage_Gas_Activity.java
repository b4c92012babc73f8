/*
 * Shows gas usage charts for the signed-in account. It first loads the account's gas meters, then
 * the tentative data and the threshold ranges, and only then asks for chart data for the chosen
 * interval and unit. Each request goes through UsageWebServiceHandler and comes back on a
 * UsageResponseInterface callback, which draws a bar chart into ll_drawChartlayout and rebuilds
 * the scrollable row of summary cards. The startup chain is multiMeterResponse, then
 * getTentativeData, then rengeResponse, then selectDollerCCF, then changeUnit and the matching
 * getMonthly, getDaily, gethourly or getSeasonal. Every user action (meter or interval dialog,
 * dollar/CCF toggle, calendar, voice) changes a shared field and reloads through changeUnit.
 */
package com.solsavo.scm_mobile.activity.Usage;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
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
import android.view.ViewGroup;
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
import java.util.Date;
import java.util.Hashtable;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Receives every UsageResponseInterface callback, but only the multimeter, tentative, range,
 * monthly, daily, hourly and seasonal ones do any work here; the generation, minute and net
 * callbacks are empty. Click handling for the header controls is routed through onClick below.
 */
public class Usage_Gas_Activity extends BaseUsageActivity implements UsageResponseInterface,
		View.OnClickListener
{

    //my global views
    private Context mContext;
    /**
     * Horizontal list of summary cards; setTopValue gives it a new adapter after each chart
     * response, and setLeftRightArrow keeps the arrow hints in step with its scroll position.
     */
    private RecyclerView rvTopValues;
    private LinearLayout ll_meterLayout, ll_unitLayout, ll_CCF;
	private LinearLayout ll_dollar, ll_drawChartlayout, ll_periodDetail;
	private TextView txtUnitTital, txtHeading;
	private TextView tv_back, tv_YAxisTital, leftArrow;
	private TextView tvCalenderIcon, tv_disclaimer, tv_read_more;
	private TextView rightArrow;
	private View viewDoller, viewCCF;
	
	/**
	 * Sent as the meterNumber parameter of every chart request; ChangeMeter leaves it empty when
	 * the localized "All" entry is picked.
	 */
	private String selectedMeterNumber = "";
	/**
	 * Stays empty until DatePickerFragment.onDateSet fills it as MM/dd/yyyy; only getDaily and
	 * gethourly send it, and only when it is non-empty.
	 */
	private String selectedDate = "";
	
	/**
	 * Feature switches refreshed by setHideShow. Hourly and daily are forced off for non-AMI
	 * meters, so they also decide which entries UnitItems holds.
	 */
	private Boolean isHourlyVisible = false, isDailyVisible = false, isCcfVisible = false,
			isDollarVisible = false, isMonthlyVisible = false, isSeasonalVisible = false,
			isWeatherEnable=false;
	/**
	 * These start true and setHideShow only ever turns them off, so a feature that is disabled
	 * once stays hidden for the life of the activity; setTopValue reads them to decide which cards
	 * to add.
	 */
	private Boolean isSoFarVisible=true, isMonthlyAverageVisible=true, isHighestYearVisible=true,
			isProjectedUsageVisible=true;
	/**
	 * Localized interval labels in the fixed order monthly, daily, hourly, seasonal, filtered by
	 * the feature switches. FlagUnitDailogPosition is an index into this list, and changeUnit
	 * matches the chosen entry against the same labels to pick the request.
	 */
	private List<String> UnitItems = new ArrayList<>();
	
	//    for ccf and dollar    == 1- ccf , 2- $
	private int isCcfOrDoller = 2;
	
	private TextView txtPeriodDetail;
	/**
	 * Held so setLeftRightArrow can detach the previous listener before adding a new one; without
	 * this, every chart reload would add another listener bound to an old card list.
	 */
	private RecyclerView.OnScrollListener topValueScrollListener;

	//        for dialog item position clicked
	private int FlagUnitDailogPosition = 0, FlagMeterDailogPosition = 0;

	//range values per mode and type
	private double hourlylowrangekwh = 0.0, dailyLowRangeKwh = 0.0, monthlyLowRangeKwh = 0.0,
			hourlyhighrangekwh = 0.0, dailyHighRangeKwh = 0.0, monthlyHighRangeKwh = 0.0,
			seasonalLowRangeDollar = 0.0, seasonalHighRangeDollar = 0.0,
			seasonalLowRangekwh = 0.0, seasonalHighRangeKwh = 0.0,
			hourlyLowRangeDollar = 0.0, dailyLowRangeDollar = 0.0, monthlyLowRangeDollar = 0.0,
			hourlyHighRangeDollar = 0.0, dailyHighRangeDollar = 0.0, monthlyhighRangeDollar = 0.0;

    /**
     * The range fields above are keyed by mode (hourly, daily, monthly, seasonal) and by type; the
     * CCF set is used when isCcfOrDoller is 1 and the dollar set when it is 2. They stay 0.0 until
     * rengeResponse fills them.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gas_usage);
        initView();
        // Starts the request chain; no chart data is asked for until the range response has
        // arrived.
        getAllMeter();
        showRangeLegend(ll_LegendLayout, false);
    }

    // Initialize all view and set component
    private void initView() {
		// Binds the views, sets up the toolbar and click listeners, and wires the high-usage-alert
		// shortcut. Several of the assigned views (txtMeterTital, rightAxisTital, ll_LegendLayout,
		// tv_highUsageAlert) are inherited fields from BaseUsageActivity.
		mContext = Usage_Gas_Activity.this;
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
		ll_LegendLayout = findViewById(R.id.ll_LegendLayout);
		leftArrow = findViewById(R.id.leftArrow);
		rightArrow = findViewById(R.id.rightArrow);
		tv_highUsageAlert = findViewById(R.id.tv_highUsageAlert);
		setChartLayoutParams(ll_drawChartlayout);

		ll_meterLayout = findViewById(R.id.ll_meterLayout);
		ll_unitLayout = findViewById(R.id.ll_unitLayout);
		ll_periodDetail = findViewById(R.id.ll_periodDetail);
		ll_dollar = findViewById(R.id.ll_dollar);
		ll_CCF = findViewById(R.id.ll_CCF);
		viewDoller = findViewById(R.id.viewDoller);
		viewCCF = findViewById(R.id.viewCCF);
		rvTopValues = findViewById(R.id.rvTopValues);
		rvTopValues.setHasFixedSize(true);
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
		// Horizontal orientation is what setLeftRightArrow relies on when it reads the last
		// completely visible card position.
		linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		rvTopValues.setLayoutManager(linearLayoutManager);

		final Toolbar toolbar = findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowHomeEnabled(true);
		getSupportActionBar().setTitle("");
		final TextView toolbar_title = toolbar.findViewById(R.id.toolbar_title);
		toolbar_title.setText(DBNew.getLabelText(getString(R.string.Usage_USAGE), languageCode));

		// The disclaimer text is only filled when the feature is on; checkTextviewEllipsized also
		// gets the read-more view to work with.
		if(DBNew.getFeatureShowStatus("Usage.Disclaimer")){
			checkTextviewEllipsized(
					tv_disclaimer,
					tv_read_more,
					DBNew.getLabelText(getString(R.string.Usage_Disclaimer), languageCode)
			);
		}
		ll_meterLayout.setOnClickListener(this);
		ll_unitLayout.setOnClickListener(this);
		ll_dollar.setOnClickListener(this);
		ll_CCF.setOnClickListener(this);
		tvCalenderIcon.setOnClickListener(this);
		ll_periodDetail.setOnClickListener(this);

		tv_highUsageAlert.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent i = new Intent(mContext, HighUsgaeNotification.class);
				i.putExtra("isPowerWaterGas", 3);//1- power, 2- water, 3- Gas
				// The alert screen is told which gas intervals are enabled by reading the same
				// feature keys that setHideShow uses.
				i.putExtra("isMonthlyVisible", DBNew.getFeatureShowStatus("Gas.Monthly"));
				i.putExtra("isDailyVisible", DBNew.getFeatureShowStatus("Gas.Daily"));
				startActivity(i);
			}
		});

		// Microphone, shared component setup and text lookup share one try block, so a failure in
		// setMicroPhone also skips the two calls after it.
		try {
			setMicroPhone();
			setComponent(this);
			globalvariables.findAlltexts((ViewGroup) findViewById(android.R.id.content));
		} catch (Exception e) {
			e.printStackTrace();
		}
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any toolbar item, including the home/up arrow turned on in initView, closes the screen.
        finish();
        return super.onOptionsItemSelected(item);
    }
	
	@Override
    public void onClick(View v) {
        switch (v.getId()) {
			case R.id.tv_back:
				finish();
				break;
            case R.id.ll_dollar:
                // The mode is only changed, and data only reloaded, when the tapped unit is not
                // already selected, so repeated taps send no extra requests.
                if (isCcfOrDoller != 2) {
                    isCcfOrDoller = 2;
					selectDollerCCF();
                }
                break;
            case R.id.ll_CCF:
                if (isCcfOrDoller != 1) {
                    isCcfOrDoller = 1;
                    selectDollerCCF();
                }
                break;
            case R.id.tvCalenderIcon:
                showCalender();
                break;
			case R.id.ll_meterLayout:
				// Both dialogs share dialogeOnClick; the last argument is the tag that the
				// listener later reads back through flagForDailog to tell meter picks from
				// interval picks.
				showDailog(dialogeOnClick, meterNumber, DBNew.getLabelText(getString(R.string.Usage_SelectMeterNumber), languageCode), FlagMeterDailogPosition, "meter");
				break;
			case R.id.ll_unitLayout:
				showDailog(dialogeOnClick, UnitItems, DBNew.getLabelText("ML_SelectTimeInterval", languageCode), FlagUnitDailogPosition, "unit");
				break;
            case R.id.ll_periodDetail:
                // The period header acts as a reload button only while the calendar icon is shown,
                // which gethourly and getDaily switch on and getMonthly and getSeasonal switch
                // off.
                if (tvCalenderIcon.getVisibility() == View.VISIBLE)
                    selectDollerCCF();
                break;
        }
    }
	
	private void showCalender() {
        try {
            // The fragment reports back through onDateSet, which casts its host activity to this
            // class.
            DialogFragment newFragment = new DatePickerFragment();
            newFragment.show(getFragmentManager(), "datePicker");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
	
	DialogInterface.OnClickListener dialogeOnClick = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            // flagForDailog is an inherited field holding the tag passed to showDailog; any tag
            // other than "unit" is treated as a meter choice.
            if (flagForDailog.equalsIgnoreCase("unit")) {
                changeUnit(which);
            } else {
                ChangeMeter(which);
            }
            
        }
    };
	
	/**
	 * Switches to another meter. The AMI flag is read from arrListMultiMeter at the same index, so
	 * that list and meterNumber are expected to share order. Because setHideShow(true) rebuilds
	 * UnitItems and an AMI change can shrink it (all features on: four entries for an AMI meter,
	 * only monthly and seasonal otherwise), the interval index is reset to 0 before reloading.
	 */
	private void ChangeMeter(int position) {
        // An index beyond the meter list is ignored, leaving meter, interval and chart unchanged.
        if (meterNumber != null && meterNumber.size() > position) {
            FlagMeterDailogPosition = position;
            String selectedMeter = meterNumber.get(position);
            txtMeterTital.setText(selectedMeter);
            if (selectedMeter.equalsIgnoreCase(DBNew.getLabelText(getString(R.string.Usage_All), languageCode)))
                selectedMeterNumber = "";
            else
                selectedMeterNumber = selectedMeter;
			if(arrListMultiMeter != null && arrListMultiMeter.size() > position) {
				isAmi = arrListMultiMeter.get(position).getAmi();
			}
			FlagUnitDailogPosition = 0;
			// Passing true keeps the dollar/CCF toggles and the current isCcfOrDoller as they are
			// and only rebuilds the interval list and feature flags.
			setHideShow(true);
			changeUnit(FlagUnitDailogPosition);
        }
    }
	
	private void getAllMeter() {
		try {
			if (globalvariables.haveNetworkConnection(mContext)) {
				Hashtable<String,String> request = new Hashtable<>();
				// MeterType "G" limits the meter list to gas meters; the reply arrives in
				// multiMeterResponse.
				request.put("AccountNumber", accountNo);
				request.put("Token", loginToken);
				request.put("MeterType", "G");
				new UsageWebServiceHandler(mContext, progressDailogMesssage, UsageWebServiceHandler.webServiceType.PowerMultimeter).
						execute(request);
			} else {
				globalvariables.Networkalertmessage(this);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void getTentativeData(){
		try {
			// Tentative data is fetched once and cached in the inherited tentativeData field;
			// later calls skip the request.
			if(tentativeData == null) {
				if (globalvariables.haveNetworkConnection(mContext)){
					Hashtable<String,String> request = new Hashtable<>();
					request.put("AccountNumber", "" + accountNo);
					request.put("Token", loginToken);
					new UsageWebServiceHandler(mContext, progressDailogMesssage,
							UsageWebServiceHandler.webServiceType.PowerTentative).execute(request);
				}else {
					globalvariables.Networkalertmessage(this);
				}
			}
			// The range request is issued here whether or not tentative data was requested, and
			// tentativeResponse issues it again when the tentative reply arrives, so rengeResponse
			// can run more than once and each run reloads the chart.
			getRengeData();
		}catch (Exception ex){
			ex.printStackTrace();
		}
	}

	private void getRengeData(){
		Hashtable<String,String> request = new Hashtable<>();
		request.put("AccountNumber", "" + accountNo);
		try{
			new UsageWebServiceHandler(mContext, progressDailogMesssage,
					UsageWebServiceHandler.webServiceType.PowerRenge).execute(request);
		}catch (Exception ex){
			ex.printStackTrace();
		}
	}

	@Override
	public void multiMeterResponse(String response) {
		if(response != null){
			parseMultiMeterResponse(response,"gas");
		}
		getTentativeData();
	}

	@Override
	public void tentativeResponse(ArrayList<UsagesDashboardDetailDataset> response) {
		// Stores the list that setTopValue reads its so-far and projected cards from, using its
		// last entry.
		tentativeData = response;
		getRengeData();
	}

	@Override
	public void rengeResponse(ArrayList<UsagesRangeDataset> response) {
		setHideShow(false);
		try{
			if(response != null) {
				// Each entry fills the pair for its mode (H, D, M, S) and type (K or D); a later
				// entry with the same pair overwrites an earlier one, and unknown pairs are
				// ignored.
				for (int count = 0; count < response.size(); count++) {
					String mode = response.get(count).getRangeMode();
					String type = response.get(count).getType();
					double lowrange = response.get(count).getLowRange();
					double highrange = response.get(count).getHighRange();
					if (mode.equalsIgnoreCase("H") && type.equalsIgnoreCase("K")) {
						hourlylowrangekwh = lowrange;
						hourlyhighrangekwh = highrange;
					}else if (mode.equalsIgnoreCase("H") && type.equalsIgnoreCase("D")) {
						hourlyLowRangeDollar = lowrange;
						hourlyHighRangeDollar = highrange;
					}else if (mode.equalsIgnoreCase("D") && type.equalsIgnoreCase("K")) {
						dailyLowRangeKwh = lowrange;
						dailyHighRangeKwh = highrange;
					}else if ( mode.equalsIgnoreCase("D") && type.equalsIgnoreCase("D")) {
						dailyLowRangeDollar = lowrange;
						dailyHighRangeDollar = highrange;
					}else if ( mode.equalsIgnoreCase("M") && type.equalsIgnoreCase("K")) {
						monthlyLowRangeKwh = lowrange;
						monthlyHighRangeKwh = highrange;
					}else if ( mode.equalsIgnoreCase("M") && type.equalsIgnoreCase("D")) {
						monthlyLowRangeDollar = lowrange;
						monthlyhighRangeDollar = highrange;
					} else if (mode.equalsIgnoreCase("S") && type.equalsIgnoreCase("D")) {
						seasonalLowRangeDollar = lowrange;
						seasonalHighRangeDollar = highrange;
					} else if (mode.equalsIgnoreCase("S") && type.equalsIgnoreCase("K")) {
						seasonalLowRangekwh = lowrange;
						seasonalHighRangeKwh = highrange;
					}
				}
			}
			selectDollerCCF();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reads feature switches into the flags and rebuilds UnitItems. When called with false it also
	 * sets the dollar/CCF toggles. If dollar is disabled the mode becomes 1, and if CCF is
	 * disabled it becomes 2; with both disabled the second check wins and the mode ends at 2.
	 */
	private void setHideShow(Boolean isFromMeterChange) {
    	try {
			// Hourly and daily data exist only for AMI meters, so for other meters they are
			// dropped from the interval list whatever the feature settings say.
			if(isAmi == false){
				isHourlyVisible = false;
				isDailyVisible = false;
			}else {
				isHourlyVisible = DBNew.getFeatureShowStatus("Gas.Hourly");
				isDailyVisible = DBNew.getFeatureShowStatus("Gas.Daily");
			}
			isCcfVisible = DBNew.getFeatureShowStatus("Gas.CCF");
			isDollarVisible = DBNew.getFeatureShowStatus("Gas.$");
			isMonthlyVisible = DBNew.getFeatureShowStatus("Gas.Monthly");
			isSeasonalVisible = DBNew.getFeatureShowStatus("Gas.Seasonal");
			isWeatherEnable=DBNew.getFeatureShowStatus("Usage.IsWeatherOverlay");
			if (!isFromMeterChange) {
				if (!isDollarVisible) {
					ll_dollar.setVisibility(View.GONE);
					isCcfOrDoller = 1;
				} else {
					ll_dollar.setVisibility(View.VISIBLE);
				}

				if (!isCcfVisible) {
					ll_CCF.setVisibility(View.GONE);
					isCcfOrDoller = 2;
				} else {
					ll_CCF.setVisibility(View.VISIBLE);
				}
			}

			String monthly = DBNew.getLabelText(getString(R.string.Usage_Monthly), languageCode);
			String hourly = DBNew.getLabelText(getString(R.string.Usage_Hourly), languageCode);
			String daily = DBNew.getLabelText(getString(R.string.Usage_Daily), languageCode);
			String seasonal = DBNew.getLabelText(getString(R.string.Usage_Seasonal), languageCode);
			// Clearing before re-adding keeps the list free of duplicate labels across repeated
			// calls.
			UnitItems.clear();
			if (isMonthlyVisible)
				UnitItems.add(monthly);
			if (isDailyVisible)
				UnitItems.add(daily);
			if (isHourlyVisible)
				UnitItems.add(hourly);
			if (isSeasonalVisible)
				UnitItems.add(seasonal);

			if(DBNew.getFeatureShowStatus("Usage.SoFar") == false) isSoFarVisible = false;
			if(DBNew.getFeatureShowStatus("Usage.MonthlyAverage") == false) isMonthlyAverageVisible = false;
			if(DBNew.getFeatureShowStatus("Usage.HighestThisYear") == false) isHighestYearVisible = false;
			if(DBNew.getFeatureShowStatus("ProjectUsage") == false) isProjectedUsageVisible = false;
			// The alert link is shown when its feature is on, but hidden again when monthly data
			// is off unless the inherited forBellIcon flag is set.
			if(DBNew.getFeatureShowStatus("Gas.HighUsageAlert")) tv_highUsageAlert.setVisibility(View.VISIBLE);
			if (!isMonthlyVisible&&!forBellIcon){
				tv_highUsageAlert.setVisibility(View.GONE);
			}
		}catch (Exception e) {
			e.printStackTrace();
		}

	}
    
    @Override
    public void monthlyResponse(ArrayList<UsageMonthlydataset> response) {
		// A fresh chart is set up on every response, before the data is checked, so an empty or
		// null response leaves a blank chart and no old bars.
		getCombinedChart(ll_drawChartlayout, isDecimal);
		String highTital = DBNew.getLabelText(getString(R.string.Usage_HighestThisYear), languageCode);
		String averageTitle = DBNew.getLabelText(getString(R.string.Usage_MonthlyAverage), languageCode);
        boolean isNoData = false;
        if (checkArrayNotNull(response)) {
            try {
				UsageMonthlydataset info = response.get(0);

                // A single row with empty average and empty total is how an empty period arrives;
                // it empties the cards and shows the raw from/to dates instead of a chart.
                if (response.size() == 1 && info.getAverage().equalsIgnoreCase("") && info.getTotalValue().equalsIgnoreCase("")) {
                    isNoData = true;
                }

                if (!isNoData) {
					setTopValue(averageTitle, info.getAverage(), highTital, info.getHighest());
                    txtPeriodDetail.setText(" " + setMonth(info.getMonth()) + " " + info.getYear() + " " +DBNew.getLabelText(getString(R.string.Usage_Lbl_To), languageCode) + " " + setMonth(response.get(response.size() - 1).getMonth()) + " " + response.get(response.size() - 1).getYear());
                    ArrayList<Float> dataset = new ArrayList<>();
                    ArrayList<String> xAxis = new ArrayList<>();

                    for (int i = 0; i < response.size(); i++) {
                        UsageMonthlydataset curInfo = response.get(i);
                        String yAxisVal = curInfo.getTotalValue();
                        if (!yAxisVal.equalsIgnoreCase("")) {
                            dataset.add(ConvertStringtoFloat(yAxisVal));
                            if (info.getYear().length() > 2)
                                xAxis.add(setMonth(curInfo.getMonth()) + " " + curInfo.getYear().substring(curInfo.getYear().length() - 2));
                            else
                                xAxis.add("" + setMonth(curInfo.getMonth()));
                        }
                    }
                    createBarChart(dataset, null, null, xAxis, null, null);
                } else {
					setTopValue(averageTitle, "", highTital, "");
					txtPeriodDetail.setText(" " + info.getFromDate() + " " +DBNew.getLabelText(getString(R.string.Usage_Lbl_To), languageCode)+" " + info.getToDate());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    
    @Override
    public void hourlyResponse(ArrayList<UsageHourlydataset> response) {
		getCombinedChart(ll_drawChartlayout, isDecimal);
		String highTital = DBNew.getLabelText(getString(R.string.Usage_HighestThisDay), languageCode);
		String averageTitle = DBNew.getLabelText(getString(R.string.Usage_HourlyAverage), languageCode);
		if (checkArrayNotNull(response)) {
            boolean isNoData = false;
            if (response.size() == 1 && response.get(0).getAverage().equalsIgnoreCase("") && response.get(0).getHourly().equalsIgnoreCase("")) {
                isNoData = true;
            }
            
            try {
                if (!isNoData) {
					setTopValue(averageTitle, response.get( 0).getAverage(), highTital, response.get(0).getHighest());
                    txtPeriodDetail.setText(" " + response.get(0).getDateOfReading());

					ArrayList<Float> dataset = new ArrayList<>();
					ArrayList<String> xAxis = new ArrayList<>();
					ArrayList<Float> weatherTemp = new ArrayList<>();
					ArrayList<Bitmap> weatherIcon = new ArrayList<>();

					for (int i = 0; i < response.size(); i++) {
						UsageHourlydataset curInfo = response.get(i);
						String yAxisVal = "";
						String yAxisWeatherTemp = "0";
						Bitmap bitmapIcon = null;
						try {
							yAxisVal = curInfo.getUnit();
							if (curInfo.getHigh_fahrenheit() != "") {
								yAxisWeatherTemp = curInfo.getHigh_fahrenheit().substring(0, curInfo.getHigh_fahrenheit().length() - 2);
								bitmapIcon = curInfo.getWeatherBitmapIcon();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}

						if (!yAxisVal.equalsIgnoreCase("")) {
							dataset.add(ConvertStringtoFloat(yAxisVal));
							weatherTemp.add(ConvertStringtoFloat(yAxisWeatherTemp));
							weatherIcon.add(bitmapIcon);
							xAxis.add("" + curInfo.getHourly());
						}
					}
					UsageWeatherDataSet usageWeatherDataSet = null;
					// The overlay is built only when at least one row was kept and the weather
					// feature is on; the request always sends IsWeatherEnable=1, so the switch is
					// applied here.
					if (weatherTemp.size() > 0&& isWeatherEnable)
					 {
						usageWeatherDataSet = new UsageWeatherDataSet();
						usageWeatherDataSet.setLineDataValue(weatherTemp);
						usageWeatherDataSet.setIconBitmap(weatherIcon);
					}
					createBarChart(dataset, null, null, xAxis,usageWeatherDataSet,null);
                }else {
					setTopValue(averageTitle, "", highTital, "");
					// For an empty period only the from-date is shown, since an hourly view covers
					// a single day.
					txtPeriodDetail.setText(" " + response.get(0).getFromDate());
				}
            }catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

	@Override
	public void dailyResponse(ArrayList<UsageDailydataset> response) {
    	getCombinedChart(ll_drawChartlayout, isDecimal);
		String average = DBNew.getLabelText(getString(R.string.Usage_DailyAverage), languageCode);
		String highest = DBNew.getLabelText(getString(R.string.Usage_HighestThisMonth), languageCode);
		try {
			if (checkArrayNotNull(response)) {
				UsageDailydataset info=response.get(0);
				boolean isNoData = false;
				if (response.size() == 1 && info.getAverage().equalsIgnoreCase("") && info.getTotalValue().equalsIgnoreCase("")) {
					isNoData = true;
				}
				if (!isNoData) {
					setTopValue(average, info.getAverage(), highest, info.getHighest());
					txtPeriodDetail.setText(" " + info.getDateOfReading() + " " +DBNew.getLabelText(getString(R.string.Usage_Lbl_To), languageCode) + " " + response.get(response.size() - 1).getDateOfReading());

					ArrayList<Float> dataset = new ArrayList<>();
					ArrayList<String> xAxis = new ArrayList<>();
					ArrayList<Float> weatherTemp = new ArrayList<>();
					ArrayList<Bitmap> weatherIcon = new ArrayList<>();

					for (int i = 0; i < response.size(); i++) {
						UsageDailydataset curInfo = response.get(i);
						String yAxisVal = "0";
						String weatherTempStr = "0";
						Bitmap bitmapIcon = null;
						try {
							yAxisVal = curInfo.getTotalValue();
							if (curInfo.getHigh_fahrenheit() != "") {
								weatherTempStr = curInfo.getHigh_fahrenheit().substring(0, curInfo.getHigh_fahrenheit().length() - 2);
								bitmapIcon = curInfo.getWeatherBitmapIcon();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						if (!yAxisVal.equalsIgnoreCase("")) {
							dataset.add(ConvertStringtoFloat(yAxisVal));
							String strDate = curInfo.getDateOfReading();
							weatherTemp.add(ConvertStringtoFloat(weatherTempStr));
							weatherIcon.add(bitmapIcon);
							if (!strDate.equalsIgnoreCase("")) {
								strDate = strDate.substring(0,5);
							}
							xAxis.add("" + strDate);
						}
					}
					UsageWeatherDataSet usageWeatherDataSet = null;
					if (weatherTemp.size() > 0&& isWeatherEnable)
						{
						usageWeatherDataSet = new UsageWeatherDataSet();
						usageWeatherDataSet.setIconBitmap(weatherIcon);
						usageWeatherDataSet.setLineDataValue(weatherTemp);
					}
					createBarChart(dataset, null, null, xAxis,usageWeatherDataSet,null);
				}else {
					// Unlike the other intervals, an empty daily period leaves the period header
					// as it was.
					setTopValue(average, "", highest, "");
				}
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
	}

    @Override
    public void seasonalResponse(ArrayList<UsageSeasonaldataset> response) {
		String highest = DBNew.getLabelText(getString(R.string.Usage_HighestThisSeason), languageCode);
		String averageTitle = DBNew.getLabelText(getString(R.string.Usage_SeasonalAverage), languageCode);
        txtPeriodDetail.setText("");
        getCombinedChart(ll_drawChartlayout, isDecimal);
        if (checkArrayNotNull(response)) {
            UsageSeasonaldataset info = response.get(0);
            boolean isNoData = false;
            
            if (response.size() == 1 && info.getAverage().equalsIgnoreCase("") && info.getTotalValue().equalsIgnoreCase("")) {
                isNoData = true;
            }
            if (!isNoData) {
				setTopValue(averageTitle, info.getAverage(), highest, info.getHighest());


				ArrayList<Float> dataset = new ArrayList<Float>();
				ArrayList<String> xAxis = new ArrayList<String>();
				
				for (int i = 0; i < response.size(); i++) {
					UsageSeasonaldataset curInfo = response.get(i);
					String yAxisVal = curInfo.getTotalValue();
					if (!yAxisVal.equalsIgnoreCase("")) {
						dataset.add(ConvertStringtoFloat(yAxisVal));
						xAxis.add("" + curInfo.getSeasonName());
					}
				}
				createBarChart(dataset, null, null, xAxis,null,null);
            }else {
				setTopValue(averageTitle, "", highest, "");
			}
        }
    }
    
    
    
    /**
     * Requests monthly data. It copies the monthly thresholds for the current unit into the
     * inherited lowRange and middleRange before the request goes out, so the chart drawn from the
     * reply sees the matching band. Type is "C" for CCF and "D" for dollars; any other mode value
     * would send an empty type. No date is sent, which is why the calendar is hidden.
     */
    private void getMonthly() {
		String type = "";
		changeVisibilityCalenderIcon(View.GONE);
		if (isCcfOrDoller == 1) {
			type = "C";
			lowRange = monthlyLowRangeKwh;
			middleRange = monthlyHighRangeKwh;
		} else if (isCcfOrDoller == 2) {
			type = "D";
			lowRange = monthlyLowRangeDollar;
			middleRange = monthlyhighRangeDollar;
		}
		Hashtable<String, String> requetMap = new Hashtable<>();
		requetMap.put("AccountNumber", "" + accountNo);
		requetMap.put("Type", type);
		requetMap.put("Mode", "M");
		requetMap.put("meterNumber", selectedMeterNumber);
		requetMap.put("Token", loginToken);
	
		try {
			new UsageWebServiceHandler(mContext, progressDailogMesssage, UsageWebServiceHandler.webServiceType.GasMonthly).execute(requetMap);
		} catch (Exception e) {
			e.printStackTrace();
		}
    }

	/**
	 * Reloads the current interval first, then repaints the toggle underlines and y-axis title.
	 * topValueExtension is the suffix (" CCF") or prefix ("$ ") passed to every summary card.
	 */
	void selectDollerCCF() {
    	changeUnit(FlagUnitDailogPosition);
    	viewDoller.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), android.R.color.white));
		viewCCF.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), android.R.color.white));

		if (isCcfOrDoller == 2) {
			topValueExtension = "$ ";
			viewDoller.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary));
			tv_YAxisTital.setText(DBNew.getLabelText(getString(R.string.Usage_NrmlDollar), languageCode));
		} else {
			topValueExtension = " CCF";
			viewCCF.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary));
			tv_YAxisTital.setText(DBNew.getLabelText(getString(R.string.Usage_Nrml_Gas), languageCode));
		}
	}
	
	/**
	 * Hides the legend and sends the request matching UnitItems[position], comparing against the
	 * same localized labels setHideShow added. An index beyond the list, including the empty list
	 * when every interval is disabled, clears the chart instead. A label matching none of the four
	 * sends nothing.
	 */
	private void changeUnit(int position) {
    	ll_LegendLayout.setVisibility(View.GONE);
    	if (UnitItems != null && UnitItems.size() > position) {
			FlagUnitDailogPosition = position;
			String selectedUnit = UnitItems.get(position);
			txtUnitTital.setText(selectedUnit);
			if (selectedUnit.equalsIgnoreCase(DBNew.getLabelText(getString(R.string.Usage_Monthly), languageCode))) {
				txtHeading.setText("");
				getMonthly();
			} else if (selectedUnit.equalsIgnoreCase(DBNew.getLabelText(getString(R.string.Usage_Hourly), languageCode))) {
				txtHeading.setText(DBNew.getLabelText(getString(R.string.Usage_HourlyUsage), languageCode));
				gethourly();
			} else if (selectedUnit.equalsIgnoreCase(DBNew.getLabelText(getString(R.string.Usage_Daily), languageCode))) {
				txtHeading.setText("");
				getDaily();
			} else if (selectedUnit.equalsIgnoreCase(DBNew.getLabelText(getString(R.string.Usage_Seasonal), languageCode))) {
				txtHeading.setText("");
				getSeasonal();
			}
		} else {
			ll_drawChartlayout.removeAllViews();
		}
    }

	/**
	 * Requests hourly data for the selected meter and, if one was picked, the selected date. The
	 * thresholds copied into lowRange and middleRange follow the current unit. The calendar icon
	 * is shown because hourly views can be moved to another day.
	 */
	private void gethourly() {
		changeVisibilityCalenderIcon(View.VISIBLE);
		String type = "";
		if (isCcfOrDoller == 1) {
			type = "C";
			lowRange = hourlylowrangekwh;
			middleRange = hourlyhighrangekwh;
		} else if (isCcfOrDoller == 2) {
			type = "D";
			lowRange = hourlyLowRangeDollar;
			middleRange = hourlyHighRangeDollar;
		}
		
		Hashtable<String, String> requetMap = new Hashtable<>();
		requetMap.put("AccountNumber", "" + accountNo);
		requetMap.put("Type", type);
		requetMap.put("Mode", "H");
		requetMap.put("meterNumber", selectedMeterNumber);

		requetMap.put("IsWeatherEnable", "1");

		if(!selectedDate.equalsIgnoreCase(""))
			requetMap.put("date", selectedDate);
		
		requetMap.put("Token", loginToken);
		// HourlyType and IsWeatherEnable are sent as fixed values on every hourly request.
		requetMap.put("HourlyType", "F");
	
		try {
			new UsageWebServiceHandler(mContext, progressDailogMesssage, UsageWebServiceHandler.webServiceType.GasHourly).execute(requetMap);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	/**
	 * Same pattern as gethourly for daily data: unit-specific thresholds into
	 * lowRange/middleRange, optional date, calendar icon shown, and weather always requested.
	 */
	private void getDaily() {
		changeVisibilityCalenderIcon(View.VISIBLE);
		String type = "";
		if (isCcfOrDoller == 1) {
			type = "C";
			lowRange = dailyLowRangeKwh;
			middleRange = dailyHighRangeKwh;
		} else if (isCcfOrDoller == 2) {
			type = "D";
			lowRange = dailyLowRangeDollar;
			middleRange = dailyHighRangeDollar;
		}
		
		Hashtable<String, String> requetMap = new Hashtable<String, String>();
		requetMap.put("AccountNumber", "" + accountNo);
		requetMap.put("Type", type);
		requetMap.put("Mode", "D");
		requetMap.put("meterNumber", selectedMeterNumber);
		if(!selectedDate.equalsIgnoreCase(""))
			requetMap.put("date", selectedDate);
		requetMap.put("Token", loginToken);
		requetMap.put("IsWeatherEnable","1");
		
		try {
			new UsageWebServiceHandler(mContext, progressDailogMesssage, UsageWebServiceHandler.webServiceType.GasDaily).execute(requetMap);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	/**
	 * Seasonal request: no date parameter and the calendar hidden. SeasonType is always "0" and
	 * SessionCode comes from the inherited field.
	 */
	private void getSeasonal() {
		changeVisibilityCalenderIcon(View.GONE);
		String type = "";
		if (isCcfOrDoller == 1) {
			type = "C";
			lowRange = seasonalLowRangekwh;
			middleRange = seasonalHighRangeKwh;
		} else if (isCcfOrDoller == 2) {
			type = "D";
			lowRange = seasonalLowRangeDollar;
			middleRange = seasonalHighRangeDollar;
		}
		
		Hashtable<String, String> requetMap = new Hashtable<String, String>();
		requetMap.put("AccountNumber", "" + accountNo);
		requetMap.put("Type", type);
		requetMap.put("Mode", "S");
		requetMap.put("meterNumber", selectedMeterNumber);
		requetMap.put("Token", loginToken);
		requetMap.put("SeasonType", "0");
		requetMap.put("SessionCode", SessionCode);
	
		try {
			new UsageWebServiceHandler(mContext, progressDailogMesssage, UsageWebServiceHandler.webServiceType.GasSeasonal).execute(requetMap);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	
	private void changeVisibilityCalenderIcon(int visibilityValue) {
		tvCalenderIcon.setVisibility(visibilityValue);
	}

	/**
	 * Rebuilds the summary cards for the latest chart reply. Average and highest come from the
	 * chart data and are added only if their switches allow. The current-usage and projected cards
	 * come from the last tentativeData entry and need an AMI meter. The dollar branch reads the
	 * Co2ExpectedUsage/Co2UsageSoFar getters and colours current usage against the monthly dollar
	 * band; the CCF branch reads the co2unit getters and the monthly CCF band.
	 */
	private void setTopValue(String averageTitle, String averageVal, String highestTitle, String highestVal) {
		ArrayList<UsageTopValueDataset> arrayList = new ArrayList<>();

		String currentUsage = DBNew.getLabelText(getString(R.string.CurrentUsage), languageCode);
		String usageSoFar = DBNew.getLabelText(getString(R.string.Usage_SoFarThisMonth), languageCode);
		String projectedUsageInfo = DBNew.getLabelText(getString(R.string.Usage_ProjectedUsage), languageCode);
		String projectedUsageLabel = DBNew.getLabelText(getString(R.string.ProjectedUsage), languageCode);

		String co2unitexpectedusage = "";
		String co2unitusagesofar = "";
		try {
			if (isCcfOrDoller == 2) {
				if(isMonthlyAverageVisible){
					arrayList.add(new UsageTopValueDataset(
							averageTitle,
							averageVal,
							"",
							false,
							getTextColor(averageVal, false),
							topValueExtension
					));
				}
				if(isHighestYearVisible){
					arrayList.add(new UsageTopValueDataset(
							highestTitle,
							highestVal,
							"",
							false, getTextColor(highestVal, false),
							topValueExtension
					));
				}
				if(tentativeData != null && tentativeData.size() > 0){
					// toString on these getter results throws if either is null; the outer catch
					// then leaves the old adapter and arrows in place.
					co2unitexpectedusage = tentativeData.get(tentativeData.size() - 1).getCo2ExpectedUsage().toString();
					co2unitusagesofar = tentativeData.get(tentativeData.size() - 1).getCo2UsageSoFar().toString();
					if(isAmi) {
						if(isSoFarVisible){
							arrayList.add(new UsageTopValueDataset(
									currentUsage,
									co2unitusagesofar,
									usageSoFar,
									true,
									getTextColor(co2unitusagesofar, monthlyLowRangeDollar, monthlyhighRangeDollar, false),
									topValueExtension

							));
						}
						if(isProjectedUsageVisible){
							arrayList.add(new UsageTopValueDataset(
									projectedUsageLabel,
									co2unitexpectedusage,
									projectedUsageInfo,
									true, "",
									topValueExtension
							));
						}
					}
				}
			} else {
				if(isMonthlyAverageVisible){
					arrayList.add(new UsageTopValueDataset(
							averageTitle,
							averageVal,
							"",
							false,
							getTextColor(averageVal,false),
							topValueExtension
					));
				}
				if(isHighestYearVisible) {
					arrayList.add(new UsageTopValueDataset(
							highestTitle,
							highestVal,
							"",
							false,
							getTextColor(highestVal, false),
							topValueExtension
					));
				}
				if(tentativeData != null && tentativeData.size() > 0){
					co2unitexpectedusage = tentativeData.get(tentativeData.size() - 1).getCo2unitexpectedusage().toString();
					co2unitusagesofar = tentativeData.get(tentativeData.size() - 1).getCo2unitusagesofar().toString();
					if (isAmi){
						if(isSoFarVisible){
							arrayList.add(new UsageTopValueDataset(
									currentUsage,
									co2unitusagesofar,
									usageSoFar,
									true,
									getTextColor(co2unitusagesofar, monthlyLowRangeKwh, monthlyHighRangeKwh, false),
									topValueExtension
							));
						}
						if(isProjectedUsageVisible){
							arrayList.add(new UsageTopValueDataset(
									projectedUsageLabel,
									co2unitexpectedusage,
									projectedUsageInfo,
									true,
									"",
									topValueExtension
							));
						}
					}
				}
			}
			// A new adapter is set on every call rather than updating the old one, and the arrows
			// are reset to match the new count.
			rvTopValues.setAdapter(new BaseUsageActivity.TopValueAdapter(arrayList));
			setLeftRightArrow(arrayList);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Shows left/right hints for the card list. With two or fewer cards both arrows are gone.
	 * Otherwise, when scrolling stops, n = last completely visible position + 1 is compared with
	 * the card count. With four cards, n = 4 means the end is reached (left only), n = 2 means the
	 * middle (both arrows), and n = 1 means the start (right only). INVISIBLE keeps the arrow's
	 * space so the layout does not shift.
	 */
	private void setLeftRightArrow(final ArrayList<UsageTopValueDataset> topValueDatasets) {
		leftArrow.setVisibility(View.GONE);
		rightArrow.setVisibility(View.GONE);

		int size = 0;
		if (topValueDatasets != null) {
			size = topValueDatasets.size();
			if(size <= 2){
				leftArrow.setVisibility(View.GONE);
				rightArrow.setVisibility(View.GONE);
			}else {
				leftArrow.setVisibility(View.INVISIBLE);
				rightArrow.setVisibility(View.VISIBLE);
			}
		}
		// Size and list are captured so the listener judges the list it was built for; the
		// listener is swapped on each call.
		final int finalSize = size;
		if (topValueScrollListener != null)
			rvTopValues.removeOnScrollListener(topValueScrollListener);
		topValueScrollListener = new RecyclerView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				if (newState == RecyclerView.SCROLL_STATE_IDLE && topValueDatasets != null) {
					if (finalSize <= 2) {
						leftArrow.setVisibility(View.GONE);
						rightArrow.setVisibility(View.GONE);
					} else {
						final LinearLayoutManager layoutManager = ((LinearLayoutManager) recyclerView.getLayoutManager());
						int visibleitem = layoutManager.findLastCompletelyVisibleItemPosition() + 1;
						if (finalSize == visibleitem) {
							leftArrow.setVisibility(View.VISIBLE);
							rightArrow.setVisibility(View.INVISIBLE);
						} else if (finalSize > visibleitem && visibleitem > 1) {
							leftArrow.setVisibility(View.VISIBLE);
							rightArrow.setVisibility(View.VISIBLE);
						} else if (finalSize > visibleitem) {
							leftArrow.setVisibility(View.INVISIBLE);
							rightArrow.setVisibility(View.VISIBLE);
						}
					}
				}
			}
		};
		rvTopValues.addOnScrollListener(topValueScrollListener);
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			case REQ_CODE_SPEECH_INPUT:
				if (resultCode == RESULT_OK && null != data) {
					ArrayList<String> result = data
							.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
					String spokenText = result.get(0).toLowerCase();
					if(spokenText.contains("dollar")){
						if (isDollarVisible) {
							isCcfOrDoller = 2;
						}
						selectDollerCCF();
					}else if(spokenText.contains("ccf")){
						if(isCcfVisible) {
							isCcfOrDoller = 1;
						}
						selectDollerCCF();
					}else if(spokenText.contains("back")){
						finish();
					}else {
						// get value from itemlist
						if(UnitItems != null && UnitItems.size() > 0) {
							for (int i = 0; i < UnitItems.size(); i++) {
								if(spokenText.contains(UnitItems.get(i).toLowerCase())){
									FlagUnitDailogPosition = i;
									changeUnit(FlagUnitDailogPosition);
									break;
								}
							}
						}
					}
				}
				break;
		}
	}

	@Override
	public void generationResponse(ArrayList<generation_dataset> response) {}
	@Override
	public void minuteResponse(ArrayList<UsageMinutesdataset> response) {}

	@Override
	public void netDailyResponse(ArrayList<NetUsagesDailydataset> response) {

	}

	@Override
	public void netHourlyResponse(ArrayList<NetUsagesHourlydataset> response) {

	}

	@Override
	public void netMonthlyResponse(ArrayList<NetUsagesMonthlydataset> response) {

	}

	@Override
	public void netSeasonResponse(ArrayList<NetUsageSeasonaldataset> response) {

	}

	/**
	 * onDateSet writes the activity's selectedDate and calls changeUnit.
	 */
	@SuppressLint("ValidFragment")
	public static class DatePickerFragment extends DialogFragment implements
			DatePickerDialog.OnDateSetListener{

		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState) {
			DatePickerDialog dpd = null;
			// Create a new instance of DatePickerDialog and return it, defaulting to yesterday
			try {
				final Calendar c = Calendar.getInstance();

				c.setTimeInMillis(c.getTimeInMillis()
						- TimeUnit.MILLISECONDS.convert(1, TimeUnit.DAYS));
				final int year = c.get(Calendar.YEAR);
				final int month = c.get(Calendar.MONTH);
				final int date = c.get(Calendar.DAY_OF_MONTH);

				dpd = new DatePickerDialog(getActivity(), this, year, month, date);

				final DatePicker picker = dpd.getDatePicker();
				try {
					c.set(2011, 0, 1, 0, 0, 1);
					picker.setMinDate(c.getTimeInMillis());
					picker.setMaxDate(System.currentTimeMillis() - (1000 * 60 * 60 * 24));
				} catch (Exception e) {
					e.printStackTrace();
				}
				picker.setCalendarViewShown(false);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return dpd;
		}

		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
			try {
				SimpleDateFormat sdfSourceOut = new SimpleDateFormat("MM/dd/yyyy");
				Date mandatoryDate = sdfSourceOut.parse((monthOfYear + 1) + "/" + dayOfMonth + "/" + year);
				Usage_Gas_Activity activity = (Usage_Gas_Activity) getActivity();
				activity.selectedDate = sdfSourceOut.format(mandatoryDate);
				activity.changeUnit(activity.FlagUnitDailogPosition); // reload data for the chosen date
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
    }
}
