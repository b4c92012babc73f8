/*
 * Shows the smart thermostats linked to the signed-in account, and opens the screen that adds new
 * ones. onCreate wires the views and calls callApi, which fetches the full device list; that
 * response then triggers a second request that checks which devices the account already has. The
 * two callbacks share the array, finalArray, thermostateTypes and requestApi fields, so the second
 * request must only start from inside the first callback. Both add buttons pass the flagged device
 * list on to FindSubProductsActivity.
 */
package com.solsavo.scm_mobile.activity.SmartHome;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solsavo.scm_mobile.R;
import com.solsavo.scm_mobile.adapters.ProductsListAdapter;
import com.solsavo.scm_mobile.api.CreateRequestApi;
import com.solsavo.scm_mobile.dataset.ThermostateType;
import com.solsavo.scm_mobile.utilities.Constant;
import com.solsavo.scm_mobile.utilities.SharedprefStorage;
import com.solsavo.scm_mobile.webservices.WebServicesPost;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddThermosatetActivity extends BaseSmartActivity {

    RecyclerView recy_find_products;
    LinearLayout layAddThermostate;
    CreateRequestApi requestApi;
    ArrayList<ThermostateType> thermostateTypes;
    ProductsListAdapter productsListAdapter;
    TextView tv_modulename,txtAddThermo, tv_back, txtAdd;
    /**
     * array holds the device rows from the first request; finalArray holds the same row objects
     * after they are flagged; both stay null until the first response arrives.
     */
    JSONArray array, finalArray;

    /**
     * Handles the device-list reply; a null body only closes the progress dialog and leaves every
     * field as it was.
     */
    private CreateRequestApi.GetResponse response = new CreateRequestApi.GetResponse() {
        @Override
        public void getResponse(String response) {
            dismissDialog();
            if (response == null) {
                return;
            }
            try {
                // The first request was built on requestApi, so its parseResponse unwraps the
                // reply under the GetSetSmartDeviceResult key.
                JSONObject object = new JSONObject(requestApi.parseResponse(response, "GetSetSmartDeviceResult"));
                array = object.optJSONArray("Table");
                if (array == null)
                    array = new JSONArray();
                // A missing Table is treated as an empty list, so the rest of this method and the
                // matching step run with zero devices.
                finalArray = new JSONArray();
                thermostateTypes = new ArrayList<>(array.length());
                // every device starts inactive until the account check marks it
                for (int i = 0; i < array.length(); i++) {
                    // JSONObject.put returns the same object, so finalArray and array hold the
                    // same row instances, each now flagged IsActive "false".
                    finalArray.put(array.optJSONObject(i).put("IsActive","false"));
                }
                // requestApi is replaced here, and thermoStatResponse later calls parseResponse on
                // this new builder; building it before runApi keeps that order.
                requestApi = new CreateRequestApi.CreateBuilder(AddThermosatetActivity.this)
                        .addParams("AccountNumber", SharedprefStorage.loadPreferences(Constant.DEFAULTACCOUNTNUMBER)).addParams("Mode", "1").addEncType().addEncQueryAndBuild(thermoStatResponse);
                requestApi.runApi(Constant.BASE_URLlocal + "winkAPI" + WebServicesPost.getSVC() + "CheckUserThermostatInDBMob");
            }catch (IOException e){
                showError();
                e.printStackTrace();
            }
            catch (JSONException e) {
                showError();
                e.printStackTrace();
            }
        }

        @Override
        public void getErrorResponse(int responseCode, String errResponse) {
            dismissDialog();
            showError();
        }
    };

    /**
     * Handles the account check and marks each listed device active in the shared rows.
     */
    private CreateRequestApi.GetResponse thermoStatResponse = new CreateRequestApi.GetResponse() {
        @Override
        public void getResponse(String response) {
            dismissDialog();
            if (response == null) {
                return;
            }
            try {
                JSONObject object = new JSONObject(requestApi.parseResponse(response, "CheckUserThermostatInDBMobResult"));
                JSONArray thermoStateArray = object.optJSONArray("Table");
                if(thermoStateArray == null)
                    thermoStateArray = new JSONArray();
                // For each returned DeviceID, every row in finalArray is scanned; for example,
                // with rows A, B and C and a reply listing only B, row B becomes "true", A and C
                // stay "false", and thermostateTypes ends with one entry. A DeviceID that appears
                // twice adds a second entry.
                for (int i = 0; i < thermoStateArray.length(); i++) {
                    JSONObject activeObject = thermoStateArray.optJSONObject(i);
                    for (int j = 0; j < finalArray.length(); j++){
                        JSONObject inObj = finalArray.optJSONObject(j);
                        if(activeObject.optString("DeviceID").equals(inObj.optString("DeviceID"))) {
                            array.optJSONObject(j).put("IsActive", "true");
                            inObj.put("IsActive","true");
                            thermostateTypes.add(new ThermostateType(inObj));
                        }
                    }
                }
                // With no match, the list is hidden and the txtAdd prompt is shown in its place.
                if (thermostateTypes.size() < 1) {
                    txtAdd.setVisibility(View.VISIBLE);
                    recy_find_products.setVisibility(View.GONE);
                } else {
                    productsListAdapter = new ProductsListAdapter(AddThermosatetActivity.this, thermostateTypes);
                    LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
                    recy_find_products.setLayoutManager(mLayoutManager);
                    recy_find_products.setItemAnimator(new DefaultItemAnimator());
                    recy_find_products.setAdapter(productsListAdapter);
                }

            } catch (Exception e) {
                showError();
            }
        }

        @Override
        public void getErrorResponse(int responseCode, String errResponse) {

            // showError closes the progress dialog itself, and its OK button finishes this screen.
            showError();
        }
    };
    /**
     * Clicks before the first response arrives are ignored, because array is still null.
     */
    private View.OnClickListener addThermostate = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (array == null) {
                return;
            }
            Intent intent = new Intent(AddThermosatetActivity.this, FindSubProductsActivity.class);
            // The extra carries every device row with its IsActive flag, so the next screen can
            // tell linked devices from new ones.
            intent.putExtra("THERMO_DEVICE_LIST", array.toString());
            startActivity(intent);
        }
    };

    private View.OnClickListener backClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            onBackPressed();
        }
    };

    private View.OnClickListener plusIconClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (array == null) {
                return;
            }
            Intent intent = new Intent(AddThermosatetActivity.this, FindSubProductsActivity.class);
            intent.putExtra("THERMO_DEVICE_LIST", array.toString());
            startActivity(intent);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_thermostate);
        setComponent(this);
        setMicroPhone();
        initalize();
    }

    private void initalize() {
        layAddThermostate = (LinearLayout) findViewById(R.id.layAddThermostate);
        tv_modulename = (TextView) findViewById(R.id.tv_modulename);
        txtAddThermo = (TextView) findViewById(R.id.txtAddThermo);
        tv_back = (TextView) findViewById(R.id.tv_back);
        recy_find_products = (RecyclerView) findViewById(R.id.recy_find_products);
        txtAdd = (TextView) findViewById(R.id.txtAdd);

        txtAdd.setVisibility(View.GONE);
        tv_modulename.setText(DBNew.getLabelText(getString(R.string.DashBoard_SmartHome), languageCode));
        layAddThermostate.setOnClickListener(addThermostate);
        tv_back.setOnClickListener(backClick);
        txtAdd.setOnClickListener(plusIconClick);
        txtAddThermo.setText(DBNew.getLabelText(getString(R.string.SmartHome_Add), languageCode) +" " + DBNew.getLabelText(getString(R.string.SmartHome_Thermosater_heading), languageCode) );
        global_access.findAlltexts((ViewGroup) findViewById(android.R.id.content));

        callApi();
    }


    /**
     * Opens the progress dialog that either callback closes, then starts the first request, which
     * sends mode 1.
     */
    private void callApi() {
        showDialog();
        requestApi = new CreateRequestApi.CreateBuilder(AddThermosatetActivity.this)
                .addParams("mode","1").addEncType().addEncQueryAndBuild(response);
        requestApi.runApi(Constant.BASE_URLlocal + "EcobeeService" + WebServicesPost.getSVC() + "GetSetSmartDevice");
    }
}
