/*
 * Drives a thermostat control screen by chaining web requests and then sending the user's edits
 * back. onCreate loads initial detail from the intent, wires the views in initalize and calls
 * callApi. Each response callback parses its result through the shared requestApi and, on success,
 * starts the next request: account lookup, token refresh, device list, then the selected
 * thermostat's detail. setValues copies that detail into the working fields coolTemp, heatTemp,
 * modeSelected and isFanOn. The click listeners edit those fields, and doneClick submits them
 * along with the access token held in objectRefreshToken.
 */
package com.solsavo.scm_mobile.activity.SmartHome;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.solsavo.scm_mobile.R;
import com.solsavo.scm_mobile.api.CreateRequestApi;
import com.solsavo.scm_mobile.dataset.CheckUserInDBThermostate;
import com.solsavo.scm_mobile.dataset.EcobeeThermoDetails;
import com.solsavo.scm_mobile.dataset.ThermostateDetail;
import com.solsavo.scm_mobile.dataset.ThermostateType;
import com.solsavo.scm_mobile.utilities.Constant;
import com.solsavo.scm_mobile.utilities.ICommonData;
import com.solsavo.scm_mobile.utilities.SmartUtility;
import com.solsavo.scm_mobile.webservices.WebServicesPost;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps one mutable copy of the thermostat settings in fields. The server response callbacks
 * overwrite those fields, and the buttons edit them. The screen shows them through showTemp,
 * setSelectedOption and setFanAutoOption.
 */
public class EcoBeeActivity extends BaseSmartActivity {
    /**
     * Id of the thermostat currently shown. It is set to the first device when the device list
     * arrives and replaced on every spinner selection. doneClick sends it as "thermostatid".
     */
    String thermoId;
    /**
     * Working setpoints loaded in setValues and stepped by one per tap within the detail's min and
     * max. They are the values sent on Done.
     */
    int coolTemp, heatTemp;
    /**
     * Mode string sent as "hvacmode". It holds the detail's getMode() after setValues, or "cool",
     * "heat", "auto" or "off" after a mode tap.
     */
    String modeSelected;
    /**
     * isThermoOn only decides whether the Off tap does anything. isFanOn picks between "on" and
     * "auto" for the fan parameter.
     */
    boolean isThermoOn, isFanOn;
    TextView txtThermoName, txtCoalUp, txtCoalTemp, txtDone, txtCoalDown, txtHeatUp, txtHeatTemp,
            txtHeatDown, txtCool, txtAuto, txtOff, txtTempType, txtFanOn, txtFanAuto, txtHome, txtAway, txtHeat,txtThermoHome;
    ImageView imgFanAuto;
    LinearLayout layCoolAuto, layHeat, layCool, layFan;
    Spinner thermoSpinner, hourlySpinner;
    ThermostateType thermotype;
    ThermostateDetail thermoDetail;
    CreateRequestApi requestApi;
    /**
     * spinnerList and thermostateList are filled index for index, so a spinner position maps
     * directly to the list entry with the same index.
     */
    String[] spinnerList;
    ArrayList<EcobeeThermoDetails> thermostateList;
    /**
     * First step of the chain, started by callApi. It finds the user's stored thermostat record
     * and uses its login token to ask for a refreshed access token.
     */
    private CreateRequestApi.GetResponse response = new CreateRequestApi.GetResponse() {
        @Override
        public void getResponse(String response) {
            try {
                // A null body ends the chain silently: neither showError nor any later request
                // runs.
                if (response == null) return;
                // requestApi still refers to the request that just finished, so it is used here to
                // unwrap the result before the field is replaced below. A missing "Table" becomes
                // an empty array, and that empty array leads to showError.
                JSONArray table = new JSONObject(
                        requestApi.parseResponse(response,
                                "CheckUserThermostatInDBMobResult")).optJSONArray("Table");
                if (table == null) table = new JSONArray();
                // Keeps the row whose DeviceID is "1". If several rows match, the last one wins,
                // because checkThermo is overwritten on each match.
                for (int i = 0; i < table.length(); i++) {

                    if (table.optJSONObject(i).optString("DeviceID").equals("1")) {
                        checkThermo = new CheckUserInDBThermostate(table.optJSONObject(i));
                    }
                }
                // checkThermo is a field, so a record kept from an earlier response would also
                // pass this check.
                if (checkThermo == null) {
                    showError();
                    return;
                }

                // Mode "2" with the stored refresh token asks the service for a new access token.
                // The answer arrives in responseRefreshToken.
                requestApi = new CreateRequestApi.CreateBuilder(EcoBeeActivity.this)
                        .addParams("Mode", "2")
                        .addParams("deviceid", "1")
                        .addParams("AccountNumber", sharedpref.loadPreferences(Constant.DEFAULTACCOUNTNUMBER))
                        .addParams("RefreshToken", checkThermo.getLoginToken())
                        .addEncType()
                        .addEncQueryAndBuild(responseRefreshToken);

                requestApi.runApi(Constant.BASE_URLlocal + "EcobeeService" + WebServicesPost.getSVC() + "RefreshTokenMob");
            } catch (JSONException e) {
                showError();
                e.printStackTrace();
            } catch (IOException e) {
                showError();
                e.printStackTrace();
            }
        }
        @Override
        public void getErrorResponse(int statusCode, String errorResponse) {
            showError();
        }
    };
    /**
     * Access token holder filled by the refresh step. The device list, thermostat detail and Done
     * requests all read its "access_token", so none of them can run before this field is set.
     */
    JSONObject objectRefreshToken = null;
    /**
     * Second step. It stores the first refreshed token object and requests the account's device
     * list with the new access token and the app's login token.
     */
    private CreateRequestApi.GetResponse responseRefreshToken = new CreateRequestApi.GetResponse() {
        @Override
        public void getResponse(String response) {
            try {
                if (response == null) return;
                JSONArray jsonarray = new JSONArray(
                        requestApi.parseResponse(response,
                                "RefreshTokenMobResult"));
                // Only the first array element is used. An empty array leaves the field as it was,
                // and it is still null on the first run, which ends in showError.
                if (jsonarray.length() > 0)
                    objectRefreshToken = jsonarray.optJSONObject(0);
                if (objectRefreshToken == null) {
                    showError();
                    return;
                }
                requestApi = new CreateRequestApi.CreateBuilder(EcoBeeActivity.this)
                        .addParams("accesstoken", objectRefreshToken.optString("access_token"))
                        .addParams("accountnumber", sharedpref
                                .loadPreferences(Constant.DEFAULTACCOUNTNUMBER)).addParams("Token", sharedpref.loadPreferences("logintoken"))
                        .addEncType()
                        .addEncQueryAndBuild(responseGetDeviceMob);
                requestApi.runApi(Constant.BASE_URLlocal + "EcobeeService" + WebServicesPost.getSVC() + "GetDevicesMob");
            } catch (JSONException e) {
                showError();
                e.printStackTrace();
            } catch (IOException e) {
                showError();
                e.printStackTrace();
            }
        }

        @Override
        public void getErrorResponse(int statusCode, String errorResponse) {
            showError();
        }
    };
    /**
     * Third step. It turns the device "revisionList" into the spinner entries and selects the
     * first thermostat as current.
     */
    private CreateRequestApi.GetResponse responseGetDeviceMob = new CreateRequestApi.GetResponse() {
        @Override
        public void getResponse(String response) {
            try {
                if (response == null) return;
                JSONArray jsonarray = new JSONArray(
                        requestApi.parseResponse(response,
                                "GetDevicesMobResult"));
                JSONObject jsonObject = null;
                if (jsonarray.length() > 0)
                    jsonObject = jsonarray.optJSONObject(0);
                if (jsonObject == null) {
                    showError();
                    return;
                }
                JSONArray revistionlist = jsonObject.optJSONArray("revisionList");
                // An absent or empty list ends the flow with showError, so the code below always
                // has at least one entry and get(0) has something to read.
                if (revistionlist == null || revistionlist.length() == 0) {
                    showError();
                    return;
                }
                thermostateList = new ArrayList<>(revistionlist.length());
                spinnerList = new String[revistionlist.length()];
                if (revistionlist.length() > 0) {
                    for (int i = 0; i < revistionlist.length(); i++) {
                        // Each entry is colon-separated. The text before the first colon and the
                        // text between the first and second colons become the two constructor
                        // arguments. For "a:b:c" these are "a" and "b", and anything after the
                        // second colon is ignored.
                        String value = revistionlist.optString(i);
                        thermostateList.add(
                                new EcobeeThermoDetails(
                                        value.substring(0, value.indexOf(":")),
                                        value.substring(value.indexOf(":") + 1, value.indexOf(":", value.indexOf(":") + 1))
                                ));
                        spinnerList[i] = thermostateList.get(i).getThermoName();
                    }
                }
                // Sets the current id before any selection arrives, so it already points at the
                // first device.
                thermoId = thermostateList.get(0).getThermostateId();
                ArrayAdapter thermospin = new ArrayAdapter(EcoBeeActivity.this, android.R.layout.simple_dropdown_item_1line, spinnerList);
                thermoSpinner.setAdapter(thermospin);
                // The listener is attached after the adapter is set. Selections, including the
                // spinner's initial one, then load that thermostat through callGetThermoData.
                thermoSpinner.setOnItemSelectedListener(thermoSpinnerListener);
            } catch (JSONException e) {
                showError();
                e.printStackTrace();
            } catch (IOException e) {
                showError();
                e.printStackTrace();
            }
        }

        @Override
        public void getErrorResponse(int statusCode, String errorResponse) {
            showError();
        }
    };
    /**
     * Turns a spinner position into the matching thermostat id and fetches its detail, which leads
     * to responseGetThermostate and setValues.
     */
    private AdapterView.OnItemSelectedListener thermoSpinnerListener = new AdapterView.OnItemSelectedListener() {

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // The progress dialog opened here is closed in responseGetThermostate.
            showDialog();
            thermoId = thermostateList.get(position).getThermostateId();
            callGetThermoData(thermoId);
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    };
    /**
     * Labels for the hold-duration spinner. Their order 0 to 3 must match the position mapping in
     * hourlySpinnerListener.
     */
    String holdaction_array[];
    /**
     * Maps a spinner position to the hold value sent on Done. For example, position 1 gives
     * "hold4Hours". Any position other than 0, 1 or 2 falls to "indefinite".
     */
    private AdapterView.OnItemSelectedListener hourlySpinnerListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            if (position == 0)
                hourlySelection = "hold2Hours";
            else if (position == 1)
                hourlySelection = "hold4Hours";
            else if (position == 2)
                hourlySelection = "nextTransition";
            else hourlySelection = "indefinite";
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    };
    /**
     * Stays null until the hourly spinner reports a selection. setValues positions that spinner
     * from the loaded detail.
     */
    String hourlySelection;
    /**
     * Stored thermostat record from the first step. Its login token feeds the refresh request.
     */
    CheckUserInDBThermostate checkThermo;
    /**
     * Final step for a chosen thermostat. It takes the first entry of "thermostatList", rebuilds
     * thermoDetail from it and refreshes the whole screen.
     */
    private CreateRequestApi.GetResponse responseGetThermostate = new CreateRequestApi.GetResponse() {
        @Override
        public void getResponse(String response) {

            // The dialog is dismissed before the null check, so it closes even when the body is
            // null.
            dismissDialog();
            if (response == null) return;
            try {
                JSONArray jsonarray = new JSONArray(
                        requestApi.parseResponse(response,
                                "GetThermostatMobResult"));
                JSONObject jobj = null;
                if (jsonarray.length() > 0)
                    jobj = jsonarray.optJSONObject(0);
                if (jobj == null) {
                    showError();
                    return;
                }
                JSONArray jarrConfig = jobj.optJSONArray("thermostatList");
                if (jarrConfig == null) {
                    showError();
                    return;
                }

                // An empty thermostatList does not stop the flow. null is passed on to parseData,
                // and setValues still runs.
                if (jarrConfig.length() > 0)
                    jobj = jarrConfig.optJSONObject(0);
                else
                    jobj = null;

                parseData(jobj);


                // Must follow parseData, because setValues reads every value from the new
                // thermoDetail.
                setValues();
            } catch (JSONException e) {
                showError();
                e.printStackTrace();
            } catch (IOException e) {
                showError();
                e.printStackTrace();
            }

        }

        @Override
        public void getErrorResponse(int statusCode, String errorResponse) {
            showError();
        }
    };
    /**
     * Submits the current working fields to the set-hold endpoint. The result comes back in
     * responseDone.
     */
    private View.OnClickListener doneClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            showDialog();
            // Sends the current on-screen state. The fan follows the server state loaded in
            // setValues or the last fan click. hvacmode comes from the last mode click, or from the server value
            // loaded in setValues.
            requestApi = new CreateRequestApi.CreateBuilder(EcoBeeActivity.this)
                    .addParams("thermostatid", thermoId)
                    .addParams("cooltemp", String.valueOf(coolTemp))
                    .addParams("heattemp", String.valueOf(heatTemp))
                    .addParams("fan", isFanOn ? "on" : "auto")
                    .addParams("holdtype", "")
                    .addParams("hvacmode", modeSelected)
                    .addParams("accesstoken", objectRefreshToken.optString("access_token"))
                    .addParams("Token", sharedpref.loadPreferences("logintoken"))
                    .addParams("holdtype", hourlySelection)
                    .addEncType()
                    .addEncQueryAndBuild(responseDone);
            // The dialog opened in this listener is closed at the start of responseDone.
            requestApi.runApi(Constant.BASE_URLlocal + "EcobeeService" + WebServicesPost.getSVC() + "SetHoldMob");

        }
    };
    /**
     * Reads the status of the set-hold call. A code of "0" shows the success message. Any other
     * code shows the failure message. Both are localized through DBNew and languageCode.
     */
    private CreateRequestApi.GetResponse responseDone = new CreateRequestApi.GetResponse() {
        @Override
        public void getResponse(String response) {

            dismissDialog();
            if (response == null) return;
            try {
                JSONArray jsonarray = new JSONArray(
                        requestApi.parseResponse(response,
                                "SetHoldMobResult"));
                // Only the first element's "status" object is examined.
                JSONObject jobj = jsonarray.optJSONObject(0).optJSONObject("status");
                if (jobj.optString("code").equals("0")) {

                    global_access
                            .showAlert(
                                    EcoBeeActivity.this,
                                    DBNew.getLabelText(getString(R.string.Common_Message),languageCode),
                                    DBNew.getLabelText(getString(R.string.SmartHome_Thermostate_Setting_Changed),languageCode),
                                    1,
                                    DBNew.getLabelText(getString(R.string.Common_OK),languageCode), "");


                } else {
                    global_access
                            .showAlert(
                                    EcoBeeActivity.this,
                                    DBNew.getLabelText(getString(R.string.Common_Message),languageCode),
                                    DBNew.getLabelText(getString(R.string.SmartHome_Thermostate_Setting_Failed),languageCode),
                                    1,
                                    DBNew.getLabelText(getString(R.string.Common_OK),languageCode), "");

                }


            } catch (JSONException e) {
                showError();
                e.printStackTrace();
            } catch (IOException e) {
                showError();
                e.printStackTrace();
            }

        }

        @Override
        public void getErrorResponse(int statusCode, String errorResponse) {
            showError();
        }
    };
    /**
     * Home and Away only change the enabled state of the mode buttons and which option is
     * highlighted. The row that holds them is hidden in initalize.
     */
    private View.OnClickListener homeClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            setHomeActive(true);
        }
    };
    private View.OnClickListener awayClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            setHomeActive(false);
        }
    };
    /**
     * Each mode tap records the string sent on Done and redraws the mode controls.
     * setSelectedOption also sets isThermoOn back to true.
     */
    private View.OnClickListener coolClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            modeSelected = "cool";
            setSelectedOption(ICommonData.Modes.COOL);
        }
    };
    private View.OnClickListener heatClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            modeSelected = "heat";
            setSelectedOption(ICommonData.Modes.HEAT);
        }
    };
    private View.OnClickListener autoClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            modeSelected = "auto";
            setSelectedOption(ICommonData.Modes.AUTO);
        }
    };
    /**
     * Off acts only while isThermoOn is true. Once off is applied, setSelectedOption's OFF case
     * clears the flag, so further taps do nothing until another mode is chosen.
     */
    private View.OnClickListener offClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (isThermoOn) {
                isThermoOn = false;
                modeSelected = "off";
                setSelectedOption(ICommonData.Modes.OFF);
            }
        }
    };
    /**
     * Fan taps set isFanOn and redraw both fan options. The value takes effect only when Done is
     * pressed.
     */
    private View.OnClickListener fanOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            isFanOn = true;
            setFanAutoOption(ICommonData.FanOption.FAN_ON);
        }
    };
    private View.OnClickListener fanAutoClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            isFanOn = false;
            setFanAutoOption(ICommonData.FanOption.AUTO);
        }
    };
    /**
     * Raises the cool setpoint only while it is below the detail's maximum. With a max of 80 and a
     * setpoint of 79, one tap gives 80, and later taps are ignored.
     */
    private View.OnClickListener coolUpClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (thermoDetail.getCoolTempMax() > coolTemp) {
                coolTemp++;
                showTemp();
            }
        }
    };
    /**
     * Lowers the cool setpoint only while it stays above the minimum. With a min of 60, the value
     * stops at 60.
     */
    private View.OnClickListener coolDownClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (thermoDetail.getCoolTempMin() < coolTemp) {
                coolTemp--;
                showTemp();
            }
        }
    };
    /**
     * Same bounded step as the cool buttons, checked against the heat maximum.
     */
    private View.OnClickListener heatUpClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (thermoDetail.getHeatTempMax() > heatTemp) {
                heatTemp++;
                showTemp();
            }
        }
    };
    /**
     * Same bounded step as the cool buttons, checked against the heat minimum.
     */
    private View.OnClickListener heatDownClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (thermoDetail.getHeatTempMin() < heatTemp) {
                heatTemp--;
                showTemp();
            }
        }
    };
    /**
     * Sets up the header, reads the optional device type and initial detail from the intent
     * extras, then runs initalize, which starts the network chain.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ecobee_thermo);
        setHeader();
        setComponent(this);
        setMicroPhone();
        imgHeaderLeftOption.setText(R.string.smart_back);
        imgHeaderRightOption.setVisibility(View.GONE);
        // Without "THERMO_TYPE", thermotype stays null and the header text is left unchanged.
        if (getIntent().hasExtra("THERMO_TYPE")) {
            try {
                thermotype = new ThermostateType(new JSONObject(getIntent().getStringExtra("THERMO_TYPE")));
                txtHeaderText.setText(thermotype.getDeviceName() + " " + DBNew.getLabelText(getString(R.string.SmartHome_Thermosater_heading),languageCode));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        try {
            // If "ThermoValue" is missing or is not valid JSON, the exception is caught below.
            parseData(new JSONObject(getIntent().getStringExtra("ThermoValue")));
            initalize();

        } catch (Exception e) {
            // Fallback when the intent value can't be parsed. The detail is built from the device
            // type instead, and initalize still runs, so the screen and the request chain start in
            // either case.
            thermoDetail = new ThermostateDetail(thermotype);
            initalize();
            e.printStackTrace();
        }
    }

    /**
     * Replaces the whole detail object. Later reads in setValues and the setpoint buttons go
     * through the new instance.
     */
    private void parseData(JSONObject jsonObject) {
        thermoDetail = new ThermostateDetail(jsonObject);
    }

    /**
     * Looks up the views, fills the hold-duration spinner, attaches every listener, applies
     * findAlltexts to the content view and then starts the request chain. callApi comes last so
     * that the spinners and text views exist before any response arrives.
     */
    private void initalize() {
        txtThermoName = (TextView) findViewById(R.id.txtThermoName);
        imgFanAuto = (ImageView) findViewById(R.id.imgFanAuto);
        txtCoalUp = (TextView) findViewById(R.id.txtCoalUp);
        txtCoalTemp = (TextView) findViewById(R.id.txtCoalTemp);
        txtCoalDown = (TextView) findViewById(R.id.txtCoalDown);
        txtHeatUp = (TextView) findViewById(R.id.txtHeatUp);
        txtHeatTemp = (TextView) findViewById(R.id.txtHeatTemp);
        txtHeatDown = (TextView) findViewById(R.id.txtHeatDown);
        txtCool = (TextView) findViewById(R.id.txtCool);
        txtAuto = (TextView) findViewById(R.id.txtAuto);
        txtHeat = (TextView) findViewById(R.id.txtHeat);
        txtOff = (TextView) findViewById(R.id.txtOff);
        txtFanOn = (TextView) findViewById(R.id.txtFanOn);
        txtFanAuto = (TextView) findViewById(R.id.txtFanAuto);
        txtHome = (TextView) findViewById(R.id.txtHome);
        txtAway = (TextView) findViewById(R.id.txtAway);
        txtDone = (TextView) findViewById(R.id.txtDone);

        txtTempType = (TextView) findViewById(R.id.txtTempType);
        txtThermoHome = (TextView) findViewById(R.id.txtThermoHome);
        layFan = (LinearLayout) findViewById(R.id.layFan);
        layCoolAuto = (LinearLayout) findViewById(R.id.layCoolAuto);
        thermoSpinner = (Spinner) findViewById(R.id.thermoSpinner);
        hourlySpinner = (Spinner) findViewById(R.id.hourlySpinner);

        holdaction_array = new String[4];
        holdaction_array[0]= DBNew.getLabelText(getString(R.string.SmartHome_Thermostate_System_Two_Hour),languageCode);
        holdaction_array[1]= DBNew.getLabelText(getString(R.string.SmartHome_Thermostate_System_Four_Hour),languageCode);
        holdaction_array[2]= DBNew.getLabelText(getString(R.string.SmartHome_Thermostate_System_Next_Transc),languageCode);
        holdaction_array[3]= DBNew.getLabelText(getString(R.string.SmartHome_Thermostate_System_Infinite),languageCode);
        // The adapter order follows holdaction_array, which is why position alone identifies the
        // hold type.
        ArrayAdapter hourlyAdapter = new ArrayAdapter(this, android.R.layout.simple_dropdown_item_1line, holdaction_array);
        hourlySpinner.setAdapter(hourlyAdapter);
        hourlySpinner.setOnItemSelectedListener(hourlySpinnerListener);

        layCool = (LinearLayout) findViewById(R.id.layCool);
        layHeat = (LinearLayout) findViewById(R.id.layHeat);
        // The Home/Away row is hidden, although its listeners are still attached below.
        findViewById(R.id.layHomeAway).setVisibility(View.GONE);
        txtCool.setOnClickListener(coolClick);
        txtHeat.setOnClickListener(heatClick);
        txtAuto.setOnClickListener(autoClick);
        txtDone.setOnClickListener(doneClick);
        txtOff.setOnClickListener(offClick);
        txtFanOn.setOnClickListener(fanOnClick);
        txtFanAuto.setOnClickListener(fanAutoClick);
        txtCoalUp.setOnClickListener(coolUpClick);
        txtCoalDown.setOnClickListener(coolDownClick);
        txtHeatUp.setOnClickListener(heatUpClick);
        txtHeatDown.setOnClickListener(heatDownClick);
        txtHome.setOnClickListener(homeClick);
        txtAway.setOnClickListener(awayClick);
        global_access.findAlltexts((ViewGroup) findViewById(android.R.id.content));
        callApi();
    }

    /**
     * Opens the progress dialog and asks for the user's thermostat records with Mode "1". The
     * reply is handled by the response field, which starts the rest of the chain.
     */
    private void callApi() {
        showDialog();
        requestApi = new CreateRequestApi.CreateBuilder(this)
                .addParams("AccountNumber", sharedpref.loadPreferences(Constant.DEFAULTACCOUNTNUMBER))
                .addParams("Mode", "1")
                .addEncType()
                .addEncQueryAndBuild(response);
        requestApi.runApi(Constant.BASE_URLlocal + "winkAPI" + WebServicesPost.getSVC() + "CheckUserThermostatInDBMob");
    }

    /**
     * Fetches one thermostat's detail with the refreshed access token. It needs objectRefreshToken
     * to have been set by the refresh step.
     */
    public void callGetThermoData(String thermostatId) {
        requestApi = new CreateRequestApi.CreateBuilder(this)
                .addParams("accesstoken", objectRefreshToken.optString("access_token"))
                .addParams("thermostat", thermostatId)
                .addEncType()
                .addEncQueryAndBuild(responseGetThermostate);
        requestApi.runApi(Constant.BASE_URLlocal + "EcobeeService" + WebServicesPost.getSVC() + "GetThermostatMob");

    }

    /**
     * Copies the loaded detail into the working fields and view state. The mode buttons are drawn
     * first, then the setpoints, unit label, hold position and fan option are applied.
     */
    private void setValues() {
        txtThermoName.setText("" + thermoDetail.getActualHumidity() + SmartUtility.getDegreeSymble() + "");
        txtThermoHome.setText("" + thermoDetail.getEcoActualTemp() + SmartUtility.getDegreeSymble() + "");

        // setSelectedOption also resets isThermoOn from the loaded mode, so the Off button works
        // again unless the mode is OFF.
        setSelectedOption(thermoDetail.getModeSelected());
        coolTemp = thermoDetail.getCoolTemp();
        heatTemp = thermoDetail.getHeatTemp();
        modeSelected = thermoDetail.getMode();
        txtTempType.setText("" + SmartUtility.getDegreeSymble() + "" + (thermoDetail.isUseCelsius() ? " C" : " F"));
        showTemp();

        // The detail's event position selects the hold spinner entry. That selection sets
        // hourlySelection through hourlySpinnerListener.
        hourlySpinner.setSelection(thermoDetail.getEventsList().getPosition());
        // isFanOn is true only for FAN_ON. AUTO and DISABLE both make Done send "auto".
        isFanOn = thermoDetail.getFanState() == ICommonData.FanOption.FAN_ON;
        setFanAutoOption(thermoDetail.getFanState());
    }

    /**
     * Redraws both setpoints with the degree symbol. It is called after every change to coolTemp
     * or heatTemp.
     */
    public void showTemp() {
        txtCoalTemp.setText("" + coolTemp + SmartUtility.getDegreeSymble() + "");
        txtHeatTemp.setText("" + heatTemp + SmartUtility.getDegreeSymble() + "");
    }

    /**
     * Set only by setHomeActive, and starts as true.
     */
    boolean isUserHome = true;

    /**
     * Resets both options to unselected and then highlights the chosen one. Away disables the four
     * mode buttons, and Home enables them again.
     */
    private void setHomeActive(boolean isHome) {
        isUserHome = isHome;
        txtHome.setBackgroundColor(ContextCompat.getColor(this,R.color.thermo_option_unselected_back));
        txtHome.setTextAppearance(this, R.style.ThermoOptionUnselected);
        txtAway.setBackgroundColor(ContextCompat.getColor(this,R.color.thermo_option_unselected_back));
        txtAway.setTextAppearance(this, R.style.ThermoOptionUnselected);
        if (isHome) {
            txtCool.setEnabled(true);
            txtHeat.setEnabled(true);
            txtAuto.setEnabled(true);
            txtOff.setEnabled(true);
            txtHome.setBackgroundColor(ContextCompat.getColor(this,R.color.header_color));
            txtHome.setTextAppearance(this, R.style.ThermoOptionSelected);
        } else {
            txtCool.setEnabled(false);
            txtHeat.setEnabled(false);
            txtAuto.setEnabled(false);
            txtOff.setEnabled(false);
            txtAway.setBackgroundColor(ContextCompat.getColor(this,R.color.header_color));
            txtAway.setTextAppearance(this, R.style.ThermoOptionSelected);
        }
    }

    /**
     * Resets every control to its "on" look, then applies the chosen mode. COOL shows the cool
     * panel, HEAT shows the heat panel, AUTO shows both, and OFF shows both dimmed and disabled.
     */
    private void setSelectedOption(ICommonData.Modes mode) {
        // The default is on. Only the OFF case below sets it to false, which is what arms and
        // disarms the Off button.
        isThermoOn = true;
        txtCoalDown.setEnabled(true);
        txtCoalUp.setEnabled(true);
        txtHeatDown.setEnabled(true);
        txtHeatUp.setEnabled(true);
        txtCoalUp.setTextColor(ContextCompat.getColor(this,R.color.header_color));
        txtCoalTemp.setTextColor(ContextCompat.getColor(this,R.color.header_color));
        txtCoalDown.setTextColor(ContextCompat.getColor(this,R.color.header_color));
        txtHeatUp.setTextColor(ContextCompat.getColor(this,R.color.header_color));
        txtHeatTemp.setTextColor(ContextCompat.getColor(this,R.color.heatTemp));
        txtHeatDown.setTextColor(ContextCompat.getColor(this,R.color.header_color));
        imgFanAuto.setVisibility(View.VISIBLE);
        layHeat.setVisibility(View.GONE);
        layCool.setVisibility(View.GONE);
        txtCool.setBackgroundColor(ContextCompat.getColor(this,R.color.thermo_option_unselected_back));
        txtCool.setTextAppearance(this, R.style.ThermoOptionUnselected);
        txtHeat.setBackgroundColor(ContextCompat.getColor(this,R.color.thermo_option_unselected_back));
        txtHeat.setTextAppearance(this, R.style.ThermoOptionUnselected);
        txtAuto.setBackgroundColor(ContextCompat.getColor(this,R.color.thermo_option_unselected_back));
        txtAuto.setTextAppearance(this, R.style.ThermoOptionUnselected);
        txtOff.setTextColor(ContextCompat.getColor(this,R.color.header_color));

        switch (mode) {
            case COOL:
                layCool.setVisibility(View.VISIBLE);
                txtCool.setBackgroundColor(ContextCompat.getColor(this,R.color.header_color));
                txtCool.setTextAppearance(this, R.style.ThermoOptionSelected);

                break;
            case HEAT:
                layHeat.setVisibility(View.VISIBLE);
                txtHeat.setBackgroundColor(ContextCompat.getColor(this,R.color.header_color));
                txtHeat.setTextAppearance(this, R.style.ThermoOptionSelected);
                break;
            case AUTO:
                layCool.setVisibility(View.VISIBLE);
                layHeat.setVisibility(View.VISIBLE);
                txtAuto.setBackgroundColor(ContextCompat.getColor(this,R.color.header_color));
                txtAuto.setTextAppearance(this, R.style.ThermoOptionSelected);
                break;
            // In OFF, both panels stay visible, but the up and down buttons are disabled and
            // dimmed and the fan image is hidden. Because of this, coolTemp and heatTemp can't
            // change while off.
            case OFF:
                isThermoOn = false;
                txtCoalDown.setEnabled(false);
                txtCoalUp.setEnabled(false);
                txtHeatDown.setEnabled(false);
                txtHeatUp.setEnabled(false);
                layCool.setVisibility(View.VISIBLE);
                layHeat.setVisibility(View.VISIBLE);
                txtCoalUp.setTextColor(ContextCompat.getColor(this,R.color.text_color_dark));
                txtCoalTemp.setTextColor(ContextCompat.getColor(this,R.color.text_color_dark));
                txtCoalDown.setTextColor(ContextCompat.getColor(this,R.color.text_color_dark));
                txtHeatUp.setTextColor(ContextCompat.getColor(this,R.color.text_color_dark));
                txtHeatTemp.setTextColor(ContextCompat.getColor(this,R.color.text_color_dark));
                txtHeatDown.setTextColor(ContextCompat.getColor(this,R.color.text_color_dark));
                imgFanAuto.setVisibility(View.INVISIBLE);
                txtOff.setTextColor(ContextCompat.getColor(this,R.color.text_color_light));
                break;

        }
    }

    /**
     * Both fan options are enabled and shown unselected first. FAN_ON or AUTO then highlights one
     * option and sets the fan image.
     */
    private void setFanAutoOption(ICommonData.FanOption selectedOpt) {
        txtFanAuto.setEnabled(true);
        txtFanOn.setEnabled(true);
        txtFanOn.setBackgroundColor(ContextCompat.getColor(this,R.color.thermo_option_unselected_back));
        txtFanOn.setTextAppearance(this, R.style.ThermoOptionUnselected);
        txtFanAuto.setBackgroundColor(ContextCompat.getColor(this,R.color.thermo_option_unselected_back));
        txtFanAuto.setTextAppearance(this, R.style.ThermoOptionUnselected);
        if (selectedOpt == ICommonData.FanOption.FAN_ON) {
            imgFanAuto.setImageResource(R.drawable.fan_on);
            txtFanOn.setBackgroundColor(ContextCompat.getColor(this,R.color.header_color));
            txtFanOn.setTextAppearance(this, R.style.ThermoOptionSelected);
        } else if (selectedOpt == ICommonData.FanOption.AUTO) {
            imgFanAuto.setImageResource(R.drawable.auto);
            txtFanAuto.setBackgroundColor(ContextCompat.getColor(this,R.color.header_color));
            txtFanAuto.setTextAppearance(this, R.style.ThermoOptionSelected);
        } else if (selectedOpt == ICommonData.FanOption.DISABLE) {
            txtFanAuto.setEnabled(false);
            txtFanOn.setEnabled(false);
        }
    }
}
