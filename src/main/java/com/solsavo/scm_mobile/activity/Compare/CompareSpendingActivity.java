/*
 * Shows a comparison chart of one utility's usage or spending for an account, against its own
 * earlier data, its ZIP area, the utility, or all of these. Which utility is shown comes from the
 * launching intent, and feature flags decide which comparison modes and unit buttons are offered.
 * Loading is a chain of web requests, each started by the callback of the one before: chart type,
 * then tentative data, then range thresholds, then the comparison data, which finally draws the
 * chart. Most of the state this chain fills in is inherited from BaseCompareActivity: the utility
 * code isPower_Water_Gas (1 power, 2 water, 3 gas), the unit code isKwh_Doller_GL (1 volume, 2
 * dollar, 3 gallon), the comparison code isMe_Zip_Utility_All, the monthly ranges and the data
 * lists.
 */
package com.solsavo.scm_mobile.activity.Compare;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solsavo.scm_mobile.R;
import com.solsavo.scm_mobile.dataset.CompareDataset;
import com.solsavo.scm_mobile.dataset.UsagesDashboardDetailDataset;
import com.solsavo.scm_mobile.dataset.UsagesRangeDataset;
import com.solsavo.scm_mobile.utilities.Constant;
import com.solsavo.scm_mobile.utilities.GlobalAccess;
import com.solsavo.scm_mobile.utilities.SharedprefStorage;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CompareSpendingActivity extends BaseCompareActivity implements View.OnClickListener, CompareResponseInterface {

    private TextView txtUnitTital, txtButtonDoller, txtButtonHcf, txtButtongallon;
    private LinearLayout ll_hcf, ll_gallon, ll_dollar, ll_drawChartlayout, ll_unitLayout, ll_periodDetail;
    private TextView tv_read_more, tv_YAxisTital, tv_disclaimer, tvCalenderIcon, tv_back;
    /**
     * Labels of the enabled comparison modes, in the order Me, ZIP, Utility, All. The index of
     * each label is its row in the selection dialog.
     */
    private List<String> UnitItems = new ArrayList<>();
    /**
     * Index into UnitItems of the comparison now shown. It starts at 0, the first enabled mode,
     * and each data response redraws at this index.
     */
    private int FlagUnitDailogPosition = 0;
    private View viewDoller, viewHcf, viewGallon;
    private Context mContext;

    /**
     * Called when the activity is first created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comapre_spending);
        // initView must run before setHideShow, which changes the visibility of the views it looks
        // up. setModule must also run first, because the unit buttons are chosen from
        // isPower_Water_Gas.
        initView();
        setModule();
        setHideShow();
        // Starts the request chain. Nothing is drawn until the chain reaches compareDataResponse.
        getChartType();
    }

    /**
     * Turns the feature flags into visible options. It fills UnitItems with the enabled comparison
     * modes and shows the unit buttons that apply to the current utility. It also picks the
     * starting unit and copies flags into inherited fields that later steps read.
     */
    public void setHideShow() {
        Boolean isPower_Dollar = DBNew.getFeatureShowStatus("Power.$");
        Boolean isGas_Dollar = DBNew.getFeatureShowStatus("Gas.$");
        Boolean isCompare_All = DBNew.getFeatureShowStatus("Compare.All");
        Boolean isGas_CCF = DBNew.getFeatureShowStatus("Gas.CCF");
        compareMe = DBNew.getFeatureShowStatus("Compare.Me");
        Boolean isPower_kWh = DBNew.getFeatureShowStatus("Power.kWh");
        compareUtility = DBNew.getFeatureShowStatus("Compare.Utility");
        compareZip = DBNew.getFeatureShowStatus("Compare.Zip");
        DBNew.getFeatureShowStatus("Water.GAL");
        Boolean isWater_Hcf = DBNew.getFeatureShowStatus("Water.HCF");
        DBNew.getFeatureShowStatus("Water.$");
        // These are fixed at false, whatever the flags say, so the water branch below never turns
        // on the gallon or dollar button.
        Boolean isWater_Gal = false;
        Boolean isWater_Dollar = false;
        isWaterAllocationEnable = DBNew.getFeatureShowStatus("Water.WaterAllocation");

        projectUsageVisible = DBNew.getFeatureShowStatus("ProjectUsage");
        summaryVisible = DBNew.getFeatureShowStatus("Compare.Summary");
        soFarVisible = DBNew.getFeatureShowStatus("Usage.SoFar");
        isBioMonthly = DBNew.getFeatureShowStatus("Water.BiMonthly");

        if (!Boolean.valueOf(DBNew.getFeatureShowStatus("Compare.Month"))) {
            ll_periodDetail.setVisibility(View.GONE);
        }
        // A payment configuration of "0" turns off the dollar option for every utility, even when
        // its flag is set.
        if (globalvariables.PAYMENTCONFIG.equalsIgnoreCase("0")) {
            isPower_Dollar = false;
            isWater_Dollar = false;
            isGas_Dollar = false;
        }

        String meLbl = DBNew.getLabelText(getString(R.string.Compare_Me), languageCode);
        String zipLbl = DBNew.getLabelText(getString(R.string.Compare_ZIP), languageCode);
        String utilityLbl = DBNew.getLabelText(getString(R.string.Compare_Utility), languageCode);
        String allLbl = DBNew.getLabelText(getString(R.string.Compare_All), languageCode);
        // Clearing first keeps a repeated call from adding duplicate rows. changeUnit later maps a
        // row back to a mode by comparing it with these same localized labels.
        UnitItems.clear();
        if (compareMe) {
            UnitItems.add(meLbl);
        }
        if (compareZip) {
            UnitItems.add(zipLbl);
        }
        if (compareUtility) {
            UnitItems.add(utilityLbl);
        }
        if (isCompare_All) {
            UnitItems.add(allLbl);
        }
        // The selector is shown only when there is a real choice. With a single mode, index 0
        // selects it silently. With none, changeUnit finds the list too short and draws nothing.
        ll_unitLayout.setVisibility(UnitItems.size() > 1 ? View.VISIBLE : View.GONE);
        // Each enabled unit overwrites isKwh_Doller_GL, so the last one enabled becomes the
        // starting unit. For example, power with both kWh and $ enabled starts on dollars (2). If
        // none is enabled, the value set earlier is kept.
        if (isPower_Water_Gas == 1) {
            if (isPower_kWh) {
                ll_hcf.setVisibility(View.VISIBLE);
                isKwh_Doller_GL = 1;
                txtButtonHcf.setText(DBNew.getLabelText(getString(R.string.Compare_ViewkWh), languageCode));
            }
            if (isPower_Dollar) {
                ll_dollar.setVisibility(View.VISIBLE);
                isKwh_Doller_GL = 2;
            }
        } else if (isPower_Water_Gas == 2) {
            if (isWater_Gal) {
                ll_gallon.setVisibility(View.VISIBLE);
                isKwh_Doller_GL = 3;
            }
            if (isWater_Hcf) {
                ll_hcf.setVisibility(View.VISIBLE);
                isKwh_Doller_GL = 1;
                txtButtonHcf.setText(DBNew.getLabelText(getString(R.string.Compare_ViewHCF), languageCode));
            }
            if (isWater_Dollar) {
                ll_dollar.setVisibility(View.VISIBLE);
                isKwh_Doller_GL = 2;
            }
        } else if (isPower_Water_Gas == 3) {
            if (isGas_CCF) {
                ll_hcf.setVisibility(View.VISIBLE);
                isKwh_Doller_GL = 1;
                txtButtonHcf.setText(DBNew.getLabelText(getString(R.string.Compare_ViewCCF), languageCode));
            }
            if (isGas_Dollar) {
                ll_dollar.setVisibility(View.VISIBLE);
                isKwh_Doller_GL = 2;
            }
        }
        isDisclaimerShow = DBNew.getFeatureShowStatus("Compare.Disclaimer");
    }

    /**
     * First request in the chain, sent with no parameters. Without a network connection, only an
     * alert is shown and loading stops.
     */
    private void getChartType() {
        if (GlobalAccess.haveNetworkConnection(mContext)) {
            Hashtable<String, String> paramList = new Hashtable<>();
            new CompareWebServiceHandler(mContext, progressDailogMesssage, CompareWebServiceHandler.webServiceType.chartType).execute(paramList);
        } else {
            GlobalAccess.Networkalertmessage(this);
        }
    }


    /**
     * Sends the tentative-data request only when tentativeData has not been loaded yet; otherwise
     * it goes straight on to the range request. tentativeResponse stores the result and then
     * continues the same way.
     */
    private void getTentativeData() {
        try {
            if (tentativeData == null) {
                if (GlobalAccess.haveNetworkConnection(mContext)) {
                    Hashtable<String, String> paramList = new Hashtable<>();
                    paramList.put("AccountNumber", accountNo + "");
                    paramList.put("Token", loginToken);
                    new CompareWebServiceHandler(mContext, progressDailogMesssage, CompareWebServiceHandler.webServiceType.Tentative).execute(paramList);
                } else {
                    GlobalAccess.Networkalertmessage(this);
                }
            } else {
                getRengeData();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Gas (3) also uses the PowerRenge request; rengeResponse reads its rows by the "K" type, as
     * for power. If isPower_Water_Gas is outside 1 to 3, the handler stays null and the resulting
     * exception is only printed.
     */
    private void getRengeData() {
        Hashtable<String, String> paramList = new Hashtable<>();
        paramList.put("AccountNumber", accountNo + "");
        CompareWebServiceHandler mWebServiceHandler = null;
        try {
            if (isPower_Water_Gas == 1) {
                mWebServiceHandler = new CompareWebServiceHandler(mContext, progressDailogMesssage, CompareWebServiceHandler.webServiceType.PowerRenge);
            } else if (isPower_Water_Gas == 2) {
                mWebServiceHandler = new CompareWebServiceHandler(mContext, progressDailogMesssage, CompareWebServiceHandler.webServiceType.WaterRenge);
            } else if (isPower_Water_Gas == 3) {
                mWebServiceHandler = new CompareWebServiceHandler(mContext, progressDailogMesssage, CompareWebServiceHandler.webServiceType.PowerRenge);
            }
            mWebServiceHandler.execute(paramList);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // After a configuration change, the adapter recomputes its item widths and redraws, and
        // the chart container gets its layout parameters again for the new screen size.
        RecyclerView.Adapter adapter = rvTopValues.getAdapter();
        if (adapter != null) {
            TopValueAdapter mAdapter = ((TopValueAdapter)adapter);
            mAdapter.setWidth();
            mAdapter.notifyDataSetChanged();
        }
        setChartLayoutParams(ll_drawChartlayout);
    }

    /**
     * Requests the comparison data for the current utility and unit. The unit code is mapped to
     * the request type: 1→"K", 2→"D", 3→"GL". If the unit code is anything else, Type is sent as
     * an empty string.
     */
    private void getCompareData() {
        Hashtable<String, String> paramList = new Hashtable<>();
        String MODE = "";
        if (isKwh_Doller_GL == 1) {
            MODE = "K";
        } else if (isKwh_Doller_GL == 2) {
            MODE = "D";
        } else if (isKwh_Doller_GL == 3) {
            MODE = "GL";
        }
        // Reset on every request, so allocation is shown only when the water branch below turns it
        // on again.
        isShowAllocation = false;
        paramList.put("AccountNumber", accountNo);
        paramList.put("Type", MODE);
        paramList.put("Token", loginToken);
        paramList.put("UtilityAccountNumber", SharedprefStorage.loadPreferences(Constant.UTILITY_ACCOUNT_NUMBER));
        CompareWebServiceHandler mWebServiceHandler = null;
        if (isPower_Water_Gas == 1) {
            mWebServiceHandler = new CompareWebServiceHandler(mContext, progressDailogMesssage, CompareWebServiceHandler.webServiceType.ComparePower);
        } else if (isPower_Water_Gas == 2) {
            // Bimonthly water billing adds a second mode key, "B", and the session code, alongside
            // the Type parameter.
            if (isBioMonthly) {
                paramList.put("MODE", "B");
                paramList.put("SessionCode", SessionCode);
            }

            // Allocation can apply only to water volume (HCF or gallons), never to dollars.
            if ((isKwh_Doller_GL == 1) || (isKwh_Doller_GL == 3)) {
                isShowAllocation = isWaterAllocationEnable;
            } else {
                isShowAllocation = false;
            }
            mWebServiceHandler = new CompareWebServiceHandler(mContext, progressDailogMesssage, CompareWebServiceHandler.webServiceType.CompareWater);
        } else if (isPower_Water_Gas == 3) {
            mWebServiceHandler = new CompareWebServiceHandler(mContext, progressDailogMesssage, CompareWebServiceHandler.webServiceType.CompareGas);
        }
        mWebServiceHandler.execute(paramList);

    }

    /**
     * Redraws the chart for the comparison at the given position. The legend is hidden and the
     * chart container rebuilt before the position is checked. A position at or beyond the size of
     * UnitItems therefore leaves an empty chart without a legend.
     */
    private void changeUnit(int position) {
        ll_LegendLayout.setVisibility(View.GONE);
        getCombinedChart(ll_drawChartlayout);

        String disclaimerTxt = "";
        if (UnitItems != null && UnitItems.size() > position) {
            FlagUnitDailogPosition = position;
            String unit = UnitItems.get(position);
            txtUnitTital.setText(unit);
            // The label is matched back to its mode code. For example, with Me off and ZIP and
            // Utility on, UnitItems is [ZIP, Utility], so position 1 gives Utility and code 3. If
            // no label matches, the code is unchanged and the disclaimer text stays empty.
            if (unit.equalsIgnoreCase(DBNew.getLabelText(getString(R.string.Compare_Me), languageCode))) {
                isMe_Zip_Utility_All = 1;
                disclaimerTxt = DBNew.getLabelText(getString(R.string.Compare_CompareMeenablesto), languageCode);
            } else if (unit.equalsIgnoreCase(DBNew.getLabelText(getString(R.string.Compare_ZIP), languageCode))) {
                isMe_Zip_Utility_All = 2;
                disclaimerTxt = DBNew.getLabelText(getString(R.string.Compare_Disclaimer_Zip), languageCode);
            } else if (unit.equalsIgnoreCase(DBNew.getLabelText(getString(R.string.Compare_Utility), languageCode))) {
                isMe_Zip_Utility_All = 3;
                disclaimerTxt = DBNew.getLabelText(getString(R.string.Compare_Disclaimer_Utility), languageCode);
            } else if (unit.equalsIgnoreCase(DBNew.getLabelText(getString(R.string.Compare_All), languageCode))) {
                isMe_Zip_Utility_All = 4;
                disclaimerTxt = DBNew.getLabelText(getString(R.string.Compare_Disclaimer_All), languageCode);
            }
            showRangeLegend(ll_LegendLayout);
            // The disclaimer is written only when the Compare.Disclaimer flag was set in
            // setHideShow.
            if (isDisclaimerShow) {
                checkTextviewEllipsized(tv_disclaimer, tv_read_more, disclaimerTxt);
            }
            drawChart();
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item, including the toolbar up arrow, closes the screen.
        finish();
        return super.onOptionsItemSelected(item);
    }


    /**
     * The launching intent must carry the TabSelected extra; if it is missing, equalsIgnoreCase
     * throws. Any value other than Power, Water or Gas leaves isPower_Water_Gas unchanged.
     */
    private void setModule() {
        String selectedTab = getIntent().getStringExtra("TabSelected");
        if (selectedTab.equalsIgnoreCase("Power")) {
            isPower_Water_Gas = 1;
        } else if (selectedTab.equalsIgnoreCase("Water")) {
            isPower_Water_Gas = 2;
        } else if (selectedTab.equalsIgnoreCase("Gas")) {
            isPower_Water_Gas = 3;
        }
    }


    private void initView() {
        // Set first, because the network checks and request handlers in the methods that follow
        // use it.
        mContext = this;
        txtUnitTital = (TextView)findViewById(R.id.txtUnitTital);
        tv_back = (TextView)findViewById(R.id.tv_back);
        tv_YAxisTital = (TextView)findViewById(R.id.tv_YAxisTital);
        txtPeriodDetail = (TextView)findViewById(R.id.txtPeriodDetail);
        tvCalenderIcon = (TextView)findViewById(R.id.tvCalenderIcon);
        tv_disclaimer = (TextView)findViewById(R.id.tv_disclaimer);
        txtButtonDoller = (TextView)findViewById(R.id.txtButtonDoller);
        txtButtonHcf = (TextView)findViewById(R.id.txtButtonHcf);
        txtButtongallon = (TextView)findViewById(R.id.txtButtongallon);
        tv_read_more = (TextView)findViewById(R.id.tv_read_more);
        ll_drawChartlayout = (LinearLayout)findViewById(R.id.ll_drawChartlayout);
        ll_LegendLayout = (LinearLayout)findViewById(R.id.ll_LegendLayout);
        leftArrow = (TextView)findViewById(R.id.leftArrow);
        rightArrow = (TextView)findViewById(R.id.rightArrow);
        // The same layout parameters are applied again in onConfigurationChanged.
        setChartLayoutParams(ll_drawChartlayout);
        ll_unitLayout = (LinearLayout)findViewById(R.id.ll_unitLayout);
        ll_periodDetail = (LinearLayout)findViewById(R.id.ll_periodDetail);
        ll_dollar = (LinearLayout)findViewById(R.id.ll_dollar);
        ll_hcf = (LinearLayout)findViewById(R.id.ll_hcf);
        ll_gallon = (LinearLayout)findViewById(R.id.ll_gallon);
        viewDoller = findViewById(R.id.viewDoller);
        viewHcf = findViewById(R.id.viewHcf);
        viewGallon = findViewById(R.id.viewGallon);
        rvTopValues = (RecyclerView)findViewById(R.id.rvTopValues);

        rvTopValues.setHasFixedSize(true);
        // The top-values list scrolls horizontally.
        LinearLayoutManager horizontalLayoutManager = new LinearLayoutManager(mContext);
        horizontalLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvTopValues.setLayoutManager(horizontalLayoutManager);

        Toolbar toolbar = (Toolbar)findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("");
        TextView tv = (TextView)toolbar.findViewById(R.id.toolbar_title);
        tv.setText(DBNew.getLabelText(getString(R.string.Compare), languageCode));
        ll_unitLayout.setOnClickListener(this);
        ll_dollar.setOnClickListener(this);
        ll_hcf.setOnClickListener(this);
        ll_gallon.setOnClickListener(this);
        tvCalenderIcon.setOnClickListener(this);
        ll_periodDetail.setOnClickListener(this);
        // The comparison selector starts hidden; setHideShow shows it when there is a choice.
        ll_unitLayout.setVisibility(View.GONE);
        // If any of these setup calls fails, the error is only printed and the screen still opens.
        try{
            setMicroPhone();
            setComponent(this);
            globalvariables.findAlltexts((ViewGroup) findViewById(android.R.id.content));}
        catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Receives the row picked in the comparison dialog, which was filled from UnitItems, and
     * redraws with that row as the index.
     */
    DialogInterface.OnClickListener dialogeOnClick = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            changeUnit(which);
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_dollar:
                // Each unit button requests new data only when it changes the unit; tapping the
                // unit already selected does nothing.
                if (isKwh_Doller_GL != 2) {
                    isKwh_Doller_GL = 2;
                    selectDollerKwhGL();
                }
                break;

            case R.id.ll_gallon:
                if (isKwh_Doller_GL != 3) {
                    isKwh_Doller_GL = 3;
                    selectDollerKwhGL();
                }
                break;
            case R.id.ll_hcf:
                if (isKwh_Doller_GL != 1) {
                    isKwh_Doller_GL = 1;
                    selectDollerKwhGL();
                }
                break;
            // The period row and the calendar icon both open the same month dialog.
            case R.id.ll_periodDetail:
                monthDailog();
                break;

            case R.id.ll_unitLayout:
                showDailog(dialogeOnClick, UnitItems, DBNew.getLabelText("ML_Selectparameter", languageCode), FlagUnitDailogPosition);
                break;
            case R.id.tvCalenderIcon:
                monthDailog();
                break;

        }
    }

    /**
     * Applies the current unit code. It starts the comparison request first, then updates the
     * indicators and labels while the request runs. All three underlines are reset to white, and
     * then only the selected one is colored.
     */
    void selectDollerKwhGL() {
        getCompareData();
        viewDoller.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), android.R.color.white));
        viewHcf.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), android.R.color.white));
        viewGallon.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), android.R.color.white));

        // The dollar text is "$ " with a trailing space, while the volume texts begin with a
        // space, for example " kWh". For volume, the text and axis title depend on the utility:
        // kWh for power, CCF for gas, HCF for water.
        if (isKwh_Doller_GL == 2) {
            viewDoller.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary));
            topValueExtension = "$ ";
            tv_YAxisTital.setText(DBNew.getLabelText(getString(R.string.Usage_NrmlDollar), languageCode));

        } else if (isKwh_Doller_GL == 1) {
            viewHcf.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary));

            if (isPower_Water_Gas == 1) {
                topValueExtension = " kWh";
                tv_YAxisTital.setText(DBNew.getLabelText(getString(R.string.Usage_NrmlKwh), languageCode));
            } else if (isPower_Water_Gas == 3) {
                topValueExtension = " CCF";
                tv_YAxisTital.setText(DBNew.getLabelText(getString(R.string.Usage_Nrml_Gas), languageCode));
            } else if (isPower_Water_Gas == 2) {
                topValueExtension = " HCF";
                tv_YAxisTital.setText(DBNew.getLabelText(getString(R.string.Usage_Nrml_HCF), languageCode));
            }
        } else if (isKwh_Doller_GL == 3) {
            viewGallon.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary));
            topValueExtension = " Gal";
            tv_YAxisTital.setText(DBNew.getLabelText(getString(R.string.Usage_Nrml_Galon), languageCode));
        }
    }

    @Override
    public void tentativeResponse(ArrayList<UsagesDashboardDetailDataset> tentativeData) {
        this.tentativeData = tentativeData;
        getRengeData();
    }

    /**
     * The response must be a JSON object whose GetGUISettingMobResult field holds a JSON array as
     * a string. Only the first element is read. An empty CompareChartType keeps the current
     * ChartType. IsDecimal is copied both to this screen and to the global Constant.isDecimal.
     */
    @Override
    public void chartTypeResponse(String chartTypeResponse) {
        try {
            //   for chart type
            JSONObject jsonObject = new JSONObject(chartTypeResponse);
            String result = jsonObject.getString("GetGUISettingMobResult");
            JSONArray jsonArray = new JSONArray(result);
            String chartName = jsonArray.getJSONObject(0).optString("CompareChartType");
            if (!chartName.equalsIgnoreCase("")) {
                ChartType = chartName;
            }

            isDecimal = jsonArray.getJSONObject(0).optBoolean("IsDecimal");
            Constant.isDecimal = isDecimal;
        } catch (JSONException e) {
            ChartType = "Column";
            e.printStackTrace();
        }
        getTentativeData();
    }

    /**
     * Keeps only the monthly ("M") ranges. When several rows match, a later row overwrites an
     * earlier one. A null list throws, and the exception is only printed, so the chain stops
     * before any comparison data is requested.
     */
    @Override
    public void rengeResponse(ArrayList<UsagesRangeDataset> rengeResponse) {
        try {
            for (int i = 0; i < rengeResponse.size(); i++) {
                UsagesRangeDataset item = rengeResponse.get(i);
                String rangeMode = item.getRangeMode();
                String type = item.getType();
                double LowRange = item.getLowRange();
                double HighRange = item.getHighRange();

                // The kWh range fields hold the volume range for each utility: type "W" rows for
                // water, and type "K" rows for power and gas.
                if (isPower_Water_Gas == 2) {
                    if (rangeMode.equalsIgnoreCase("M") && type.equalsIgnoreCase("W")) {
                        monthlyLowRangeKwh = LowRange;
                        monthlyHighRangeKwh = HighRange;
                    }
                } else {
                    if (rangeMode.equalsIgnoreCase("M") && type.equalsIgnoreCase("K")) {
                        monthlyLowRangeKwh = LowRange;
                        monthlyHighRangeKwh = HighRange;
                    }
                }

                if (rangeMode.equalsIgnoreCase("M") && type.equalsIgnoreCase("D")) {
                    monthlyLowRangeDollar = LowRange;
                    monthlyHighRangeDollar = HighRange;
                }

                // The match is by containment, so any type that includes "G", for example "G" or
                // "GL", fills the gallon range.
                if (rangeMode.equalsIgnoreCase("M") && type.contains("G")) {
                    monthlyLowrangeGallon = LowRange;
                    monthlyHighRangeGallon = HighRange;
                }
            }
            // With the ranges in place, this applies the starting unit chosen in setHideShow and
            // requests the comparison data.
            selectDollerKwhGL();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Keeps the previous, utility and ZIP lists only when their comparison flag is on, and stores
     * null otherwise. A null response clears all four lists. Both paths redraw at the current
     * dialog position, so the chart always reflects the latest response.
     */
    @Override
    public void compareDataResponse(CompareDataset compareDataResponse) {
        if(compareDataResponse!=null){
            currentData = compareDataResponse.getCurrentList();
        if (compareMe) {
            previousData = compareDataResponse.getPreviousList();
        }else {
            previousData =null; }
        if (compareUtility) {
            utilityData = compareDataResponse.getUtilityList();
        }else {
            utilityData=null; }
        if (compareZip) {
            zipListData = compareDataResponse.getZipList();
        } else {
            zipListData=null; }
        changeUnit(FlagUnitDailogPosition);
            }else{
            currentData=null;
            previousData=null;
            utilityData=null;
            zipListData=null;
            changeUnit(FlagUnitDailogPosition); }

    }
}
