/*
 * Shows the user's current power, gas, water and electric-vehicle plans next to alternative plans
 * fetched from the GetRateAnalysisMob web service. When the user taps an alternative, its JSON is
 * passed to the host activity. onAttach requires the host to implement the listener. onCreateView
 * builds the layout, then initalize looks up views, reads the stored meter types, sets DBNew and
 * starts the request, and setHideShow runs after that because it needs DBNew. The response
 * callback fills the current-plan labels and adds one tappable cell per comparison entry.
 */
package com.solsavo.scm_mobile.fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_mobile.R;
import com.solsavo.scm_mobile.api.CreateRequestApi;
import com.solsavo.scm_mobile.dataset.CompareList;
import com.solsavo.scm_mobile.dataset.CurrentPlan;
import com.solsavo.scm_mobile.utilities.Constant;
import com.solsavo.scm_mobile.utilities.SharedprefStorage;
import com.solsavo.scm_mobile.webservices.WebServicesPost;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Billing section used for rate analysis comparison.
 */
public class Billing_Rate_Analysis_Fragment extends BaseFragment {

    /**
     * Set in onAttach to the host activity; tapping a comparison cell calls it.
     */
    Billing_Rate_Analysis_Fragment_Listener rateListener;
    TextView txt_PowerPlan;
    TextView txt_WaterPlan;
    TextView txt_GasPlan;
    TextView txt_ElectricPlan;
    CurrentPlan currentPlan;
    /**
     * Filled in response order, one entry per comparison cell added to layCompareItems.
     */
    ArrayList<CompareList> compareList;
    CreateRequestApi apiRequest;
    LinearLayout layCompareItems;
    LinearLayout ll_power, ll_water, ll_gas;
    DBHelper DBNew = null;
    /**
     * Meter-type codes loaded from the "MeterType" preference; setHideShow checks them for "W",
     * "E" and "G".
     */
    List<String> meterTypeHideShow = null;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        setLayout(inflater, container, R.layout.fragment_rate_analysis);
        setDefaultVariables();
        initalize();
        setHideShow();
        return mainView;
    }

    /**
     * A section is shown only when its database feature flag is on and the meter-type check for
     * its code passes. Otherwise it is hidden with GONE, so it takes no space.
     */
    private void setHideShow() {

        if (DBNew.getFeatureShowStatus("Water") && Constant.getMeterTypeHideShow(meterTypeHideShow, "W")) {
            ll_water.setVisibility(View.VISIBLE);
        } else {
            ll_water.setVisibility(View.GONE);
        }

        if (DBNew.getFeatureShowStatus("Power") && Constant.getMeterTypeHideShow(meterTypeHideShow, "E")) {
            ll_power.setVisibility(View.VISIBLE);
        } else {
            ll_power.setVisibility(View.GONE);
        }

        if (DBNew.getFeatureShowStatus("Gas") && Constant.getMeterTypeHideShow(meterTypeHideShow, "G")) {
            ll_gas.setVisibility(View.VISIBLE);
        } else {
            ll_gas.setVisibility(View.GONE);
        }

    }

    //#region Initial Task

    public interface Billing_Rate_Analysis_Fragment_Listener {
        void onCompareClick(JSONObject obj);
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        try {
            // The host activity must implement the listener; otherwise the cast error is thrown
            // again with a message.
            rateListener = (Billing_Rate_Analysis_Fragment_Listener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnHeadlineSelectedListener");
        }
    }

    private void initalize() {
        txt_PowerPlan = (TextView) mainView.findViewById(R.id.txt_PowerPlan);
        txt_WaterPlan = (TextView) mainView.findViewById(R.id.txt_WaterPlan);
        txt_GasPlan = (TextView) mainView.findViewById(R.id.txt_GasPlan);
        txt_ElectricPlan = (TextView) mainView.findViewById(R.id.txt_ElectricPlan);
        layCompareItems = (LinearLayout) mainView.findViewById(R.id.layCompareItems);

        ll_power = mainView.findViewById(R.id.ll_power);
        ll_water = mainView.findViewById(R.id.ll_water);
        ll_gas = mainView.findViewById(R.id.ll_gas);
        meterTypeHideShow = Constant.convertStringToArrayList(sharedpref.loadPreferences("MeterType"));


        DBNew = DBHelper.getInstance(getActivity());
        // The request carries the account number and session code from preferences, plus IsCompare
        // "0". The response callback below is registered when the request is built, and the field
        // already exists because field initializers run at construction.
        apiRequest = new CreateRequestApi.CreateBuilder(getActivity())
                .addParams("AccountNumber", sharedpref.loadPreferences(Constant.DEFAULTACCOUNTNUMBER))
                .addParams("SessionCode", sharedpref.loadPreferences("sessioncode"))
                .addParams("IsCompare", "0")
                .addEncType()
                .addEncQueryAndBuild(response);

        // A wait dialog is shown before the call, with its text taken from the localized label
        // table.
        apiRequest.showDialog(DBNew.getLabelText(getString(R.string.Common_Please_Wait), languageCode));

        // The endpoint is BASE_URLlocal + "UserBilling" + the service suffix +
        // "GetRateAnalysisMob".
        apiRequest.runApi(Constant.BASE_URLlocal + "UserBilling" + WebServicesPost.getSVC() + "GetRateAnalysisMob");

        globalvariables.findAlltexts(mainView);
    }

    //#endregion

    //#region Api Response

    private CreateRequestApi.GetResponse response = new CreateRequestApi.GetResponse() {
        @Override
        public void getResponse(String responseString) {
            // A null response shows the no-data alert and stops before any parsing.
            if (responseString == null) {
                Constant.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Billing_RateAnalysis_NoData), languageCode));
                return;
            }
            try {

                String result = apiRequest.parseResponse(responseString, "GetRateAnalysisMobResult");
                JSONObject json = new JSONObject(result);
                JSONArray json1 = json.optJSONArray("json1");
                if (json1 == null) {
                    Constant.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Billing_RateAnalysis_NoData), languageCode));
                } else if (json1.length() == 2) {
                    JSONArray current = json1.optJSONArray(0);
                    JSONArray compareArray = json1.optJSONArray(1);
                    compareList = new ArrayList<>(compareArray.length());

                    currentPlan = new CurrentPlan(current.optJSONObject(0));

                    setCurrentItems();

                    // An ID needs at least two characters to count, so a one-character ID such as
                    // "0" counts as no plan. If all four IDs fail this check, a message dialog
                    // appears, and its OK button closes the dialog and goes back.
                    if (currentPlan.getPowerPlanId().length() > 1 || currentPlan.getGasPlanId().length() > 1 || currentPlan.getWaterPlanId().length() > 1 || currentPlan.getElectricVehiclePlanid().length() > 1) {
                        for (int i = 0; i < compareArray.length(); i++) {

                            CompareList item = new CompareList(compareArray.optJSONObject(i));
                            setCompareItem(item);
                            compareList.add(item);
                        }
                    } else {

                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        builder.setTitle(DBNew.getLabelText(getString(R.string.Common_Message), languageCode));
                        builder.setMessage(DBNew.getLabelText(getString(R.string.SmartHome_Appliance_Detail_Not_Available), languageCode)).setCancelable(false).setPositiveButton(DBNew.getLabelText(getString(R.string.Common_OK), languageCode), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                                dialog.cancel();
                                getActivity().onBackPressed();

                            }
                        });

                        AlertDialog alert = builder.create();
                        alert.show();

                    }

                }

            } catch (Exception ex) {
                // Parse errors print only their cause, so the screen keeps whatever was filled in
                // before the error.
                System.out.println(ex.getCause());
            }
        }

        @Override
        public void getErrorResponse(int status, String errorResponse) {
            // Every error status leads to the same no-data alert.
            Constant.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Billing_RateAnalysis_NoData), languageCode));
        }
    };

    //#endregion

    //#region Helper Function


    private void setCurrentItems() {

        // A plan name with at most one character is replaced by the label looked up under the
        // No_Due_Date key. The same rule applies to gas, water and electric vehicle.
        if (currentPlan.getPowerPlanName().length() > 1)
            txt_PowerPlan.setText(currentPlan.getPowerPlanName());

        else
            txt_PowerPlan.setText(DBNew.getLabelText(getString(R.string.No_Due_Date), languageCode));


        if (currentPlan.getGasPlanName().length() > 1)
            txt_GasPlan.setText(currentPlan.getGasPlanName());

        else
            txt_GasPlan.setText(DBNew.getLabelText(getString(R.string.No_Due_Date), languageCode));


        if (currentPlan.getWaterPlanName().length() > 1)
            txt_WaterPlan.setText(currentPlan.getWaterPlanName());

        else
            txt_WaterPlan.setText(DBNew.getLabelText(getString(R.string.No_Due_Date), languageCode));

        if (currentPlan.getElectricVehiclePlanName().length() > 1)
            txt_ElectricPlan.setText(currentPlan.getElectricVehiclePlanName());

        else
            txt_ElectricPlan.setText(DBNew.getLabelText(getString(R.string.No_Due_Date), languageCode));
    }

    /**
     * Each cell is inflated without a parent and gets its layout params when it is added to
     * layCompareItems, in the order entries arrive. The description is rendered as HTML. The
     * item's JSON object is stored as the cell's tag, and a click passes that tag to the listener.
     */
    private void setCompareItem(CompareList item) {
        View cell = getActivity().getLayoutInflater().inflate(
                R.layout.cell_rate_analysis, null);
        TextView txt_Heading = (TextView) cell.findViewById(R.id.txt_Heading);
        TextView txt_Description = (TextView) cell
                .findViewById(R.id.txt_Description);

        txt_Heading.setText(item.getPlanName());
        txt_Description.setText(Html.fromHtml(item.getDescription()
                .toString()));

        cell.setTag(item.getJsonObject());
        cell.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                rateListener.onCompareClick((JSONObject) v.getTag());

            }
        });

        layCompareItems.addView(cell);
    }

    //#endregion
}
