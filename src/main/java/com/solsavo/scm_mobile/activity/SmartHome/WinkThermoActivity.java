/*
 * Runs a thermostat screen for a Wink-connected device. It first loads device details from the
 * intent, then runs three chained web requests: one finds the account's Wink row, one gets a Wink
 * token, and one fetches the device list. The controls are then filled from the thermostat entry
 * found. Each request's callback builds and starts the next, and they all share the requestApi
 * field, which the running callback uses to parse its own reply. Mode, fan, away and set-point
 * buttons only change fields and highlights. Nothing is sent until Done calls
 * saveThermostateSetting, which posts those fields with the token from the second request.
 */
package com.solsavo.scm_mobile.activity.SmartHome;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solsavo.scm_mobile.R;
import com.solsavo.scm_mobile.api.CreateRequestApi;
import com.solsavo.scm_mobile.dataset.CheckUserInDBThermostate;
import com.solsavo.scm_mobile.dataset.ThermostateDetail;
import com.solsavo.scm_mobile.dataset.ThermostateType;
import com.solsavo.scm_mobile.utilities.Constant;
import com.solsavo.scm_mobile.utilities.GlobalAccess;
import com.solsavo.scm_mobile.utilities.ICommonData;
import com.solsavo.scm_mobile.utilities.SharedprefStorage;
import com.solsavo.scm_mobile.utilities.SmartUtility;
import com.solsavo.scm_mobile.webservices.WebServicesPost;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen state lives in plain fields: coolTemp and heatTemp are the set-point counters,
 * modeSelected is the mode string that gets sent, isThermoOn gates the Off button, and token holds
 * the Wink token used by both the device fetch and the save.
 */
public class WinkThermoActivity extends BaseSmartActivity {
    TextView txtCool, txtHeat, txtAuto, txtOff, txtFanOn, txtFanAuto,
            txtHome, txtAway, txtDone, txtTempType,
            txtThermoName, txtThermoHome, txtCoalUp, txtCoalTemp, txtCoalDown,
            txtHeatUp, txtHeatTemp, txtHeatDown;
    LinearLayout layCool, layHeat, layFan;
    CheckUserInDBThermostate checkThermo;
    String token;
    JSONObject object1;
    ThermostateDetail thermoDetail;
    ThermostateType thermotype;
    CreateRequestApi requestApi;
    ImageView imgFanAuto;
    /**
     * isThermoOn starts false. It becomes true when setValues finds a Wink connection or when
     * Cool, Heat or Auto is chosen, and only the Off button sets it back to false.
     */
    boolean isThermoOn, isFanOn;
    /**
     * Both counters start at 0 and are first loaded in setValues; the arrow buttons then move them
     * by one within the device limits.
     */
    int heatTemp, coolTemp;
    /**
     * Holds "cool_only", "heat_only", "auto", the empty string for Off, or the value read from the
     * device; it stays null until one of those is set.
     */
    String modeSelected;
    private View.OnClickListener doneClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Nothing is sent until setValues has loaded the device state.
            if (modeSelected == null)
                return;
            // saveThermostateSetting reads every field at click time, so the request carries
            // whatever the last button presses left in them.
            saveThermostateSetting();
        }
    };
    /**
     * First step of the load chain, started by callApi: reads the account's thermostat rows, keeps
     * the Wink one and asks for a Wink token with its stored login, device id and account number.
     */
    private CreateRequestApi.GetResponse response = new CreateRequestApi.GetResponse() {
        @Override
        public void getResponse(String response) {
            // A null reply returns here without starting the next request.
            if (response == null)
                return;
            try {
                // Parsing must happen before requestApi is replaced below, because parseResponse
                // is called on the builder that issued this request.
                JSONObject object = new JSONObject(requestApi.parseResponse(response, "CheckUserThermostatInDBMobResult"));
                JSONArray array = object.optJSONArray("Table");
                // A missing "Table" becomes an empty array, so the loop is skipped and winkRow
                // stays null.
                if (array == null)
                    array = new JSONArray();
                JSONObject winkRow = null;
                // Every row is checked and the last row whose DeviceName matches "wink" (ignoring
                // case) wins. With no match, winkRow stays null.
                for (int i = 0; i < array.length(); i++) {
                    if (array.optJSONObject(i).optString("DeviceName").equalsIgnoreCase("wink")) {
                        winkRow = array.optJSONObject(i);
                    }
                }
                checkThermo = new CheckUserInDBThermostate(winkRow);
                requestApi = new CreateRequestApi.CreateBuilder(WinkThermoActivity.this)
                        .addParams("username", checkThermo.getLoginName())
                        .addParams("password", checkThermo.getLoginPassword())
                        .addParams("Mode", "2")
                        .addParams("deviceid", checkThermo.getDeviceID())
                        .addParams("AccountNumber", SharedprefStorage.loadPreferences(Constant.DEFAULTACCOUNTNUMBER))
                        .addEncType().addEncQueryAndBuild(WinkTokenMobResponse);
                // Each URL joins BASE_URLlocal, "winkAPI", the service suffix from getSVC and the
                // method name; the leading "" makes the whole expression string concatenation.
                requestApi.runApi("" + Constant.BASE_URLlocal + "winkAPI" + WebServicesPost.getSVC() + "CreateUserWinkTokenMob");

            } catch (Exception e) {
                // Any failure while parsing or building the next request stops the chain here, so
                // the later steps never run.
                showError();
            }
        }

        @Override
        public void getErrorResponse(int errorCode, String message) {
            showError();
        }
    };

    /**
     * Second step: takes the Wink token from the first row of "Table1" and requests every Wink
     * device for that token.
     */
    private CreateRequestApi.GetResponse WinkTokenMobResponse = new CreateRequestApi.GetResponse() {
        @Override
        public void getResponse(String response) {
            if (response == null)
                return;
            try {
                JSONObject object = new JSONObject(requestApi.parseResponse(response, "CreateUserWinkTokenMobResult"));
                JSONArray array = object.optJSONArray("Table1");
                if (array == null)
                    array = new JSONArray();
                // With an empty Table1 the token field keeps its earlier value, which is null on
                // the first load, and the device request is still sent with it.
                if (array.length() > 0) {
                    token = array.optJSONObject(0).optString("UserWinkToken");
                }

                // As in the first step, requestApi is reassigned only after this reply has been
                // parsed.
                requestApi = new CreateRequestApi.CreateBuilder(WinkThermoActivity.this)
                        .addParams("token", token)
                        .addEncType().addEncQueryAndBuild(WinkDeviceResponse);
                requestApi.runApi("" + Constant.BASE_URLlocal + "winkAPI" + WebServicesPost.getSVC() + "GetAllWinkDevicesMob");


            } catch (Exception e) {
                showError();
            }
        }

        @Override
        public void getErrorResponse(int errorCode, String message) {
            showError();
        }
    };
    /**
     * Last step of the load chain and the only one that calls dismissDialog, closing the dialog
     * opened in callApi; it then fills the screen.
     */
    private CreateRequestApi.GetResponse WinkDeviceResponse = new CreateRequestApi.GetResponse() {
        @Override
        public void getResponse(String response) {
            dismissDialog();
            if (response == null)
                return;
            try {
                JSONObject object = new JSONObject(requestApi.parseResponse(response, "GetAllWinkDevicesMobResult"));
                // Unlike the earlier steps there is no fallback array here; if "data" is absent,
                // the length call throws inside the try and the catch calls showError.
                JSONArray array = object.optJSONArray("data");
                if (array.length() > 0) {
                    for (int i = 0; i < array.length(); i++) {
                        // Only rows with a "thermostat_id" key replace thermoDetail, and the last
                        // such row wins; with none, the detail built in onCreate is kept.
                        if (array.optJSONObject(i).has("thermostat_id")) {
                            thermoDetail = new ThermostateDetail(array.optJSONObject(i));
                        }
                    }
                }
                // setValues runs even when no thermostat row matched, using whatever thermoDetail
                // already holds.
                setValues();
            } catch (Exception e) {
                showError();
            }

        }

        @Override
        public void getErrorResponse(int errorCode, String message) {
            showError();

        }


    };
    /**
     * Home and Away only change isUserAway and the highlight; the value is sent later by
     * saveThermostateSetting.
     */
    private View.OnClickListener homeClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            setAwayActive(false);
        }
    };
    private View.OnClickListener awayClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            setAwayActive(true);
        }
    };
    /**
     * True means the user is away. It is set from isUsers_away(), set true by
     * the Away button, and sent unchanged as "users_away" when saving.
     */
    boolean isUserAway = true;
    private View.OnClickListener coolClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // This string is sent as "mode" on save; the enum passed to setSelectedOption only
            // drives the highlight and which set-point panels show.
            modeSelected = "cool_only";
            setSelectedOption(ICommonData.Modes.COOL);
        }
    };
    private View.OnClickListener heatClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            modeSelected = "heat_only";
            setSelectedOption(ICommonData.Modes.HEAT);
        }
    };
    private View.OnClickListener autoClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            modeSelected = "auto";
            setSelectedOption(ICommonData.Modes.AUTO);
        }
    };
    private View.OnClickListener offClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The guard makes a second Off press do nothing; isThermoOn turns true again only
            // through Cool, Heat, Auto or a connected device in setValues.
            if (isThermoOn) {
                isThermoOn = false;
                // An empty mode is what makes saveThermostateSetting send "powered" as "false".
                modeSelected = "";
                setSelectedOption(ICommonData.Modes.OFF);
            }

        }
    };
    /**
     * Handles the reply to the save request: closes the dialog and, when the parsed result has a
     * "data" key, shows the localized settings-changed alert; otherwise nothing is shown.
     */
    private CreateRequestApi.GetResponse responseUpdateClick = new CreateRequestApi.GetResponse() {
        @Override
        public void getResponse(String response) {
            dismissDialog();
            try {
                // There is no null check on the reply here; a JSONException or IOException from
                // parsing ends in showError.
                JSONObject object = new JSONObject(requestApi.parseResponse(response, "SaveWinkThermostatMobResult"));
                if (object.has("data")) {
                    GlobalAccess.showAlert(WinkThermoActivity.this,
                            DBNew.getLabelText(getString(R.string.Common_Message), languageCode),
                            DBNew.getLabelText(getString(R.string.SmartHome_Thermostate_Setting_Changed), languageCode),
                            1, DBNew.getLabelText(getString(R.string.Common_OK), languageCode), "");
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
        public void getErrorResponse(int errorCode, String message) {
            showError();
        }
    };
    private View.OnClickListener fanOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // isFanOn starts false and only these two buttons change it; it is sent as
            // "fan_timer_active".
            isFanOn = true;
            setFanAutoOption(FanOption.FAN_ON);
        }
    };
    private View.OnClickListener fanAutoClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            isFanOn = false;
            setFanAutoOption(FanOption.AUTO);

        }
    };
    private View.OnClickListener coolUpClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Increments only while the maximum is above the counter: with a maximum of 80 and
            // coolTemp 79, one press gives 80 and further presses change nothing.
            if (thermoDetail.getCoolTempMax() > coolTemp) {
                coolTemp++;
                showTemp();
            }

        }
    };
    private View.OnClickListener coolDownClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Mirrors the up button: decrements only while the minimum is below the counter, so
            // the value never drops under getCoolTempMin.
            if (thermoDetail.getCoolTempMin() < coolTemp) {
                coolTemp--;
                showTemp();
            }
        }
    };
    private View.OnClickListener heatUpClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The heat counter follows the same one-step rule against the heat limits.
            if (thermoDetail.getHeatTempMax() > heatTemp) {
                heatTemp++;
                showTemp();
            }
        }
    };
    private View.OnClickListener heatDownClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (thermoDetail.getHeatTempMin() < heatTemp) {
                heatTemp--;
                showTemp();
            }

        }
    };

    /**
     * Builds thermoDetail from the "ThermoValue" extra before any request. If reading the extras
     * or parsing fails, it falls back to a detail built from thermotype, which is still null when
     * "THERMO_TYPE" was absent. Both paths call initalize, which starts the request chain.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wink_thermostate);
        setHeader();
        setComponent(this);
        setMicroPhone();
        imgHeaderLeftOption.setText(R.string.smart_back);
        // This title is replaced by the device name once setValues runs.
        txtHeaderText.setText("Wink " + DBNew.getLabelText(getString(R.string.SmartHome_Thermosater_heading), languageCode));
        imgHeaderRightOption.setVisibility(View.GONE);
        try {
            if (getIntent().hasExtra("THERMO_TYPE")) {
                thermotype = new ThermostateType(new JSONObject(getIntent().getStringExtra("THERMO_TYPE")));

            }
            parseData(new JSONObject(getIntent().getStringExtra("ThermoValue")));
            initalize();
        } catch (Exception e) {
            thermoDetail = new ThermostateDetail(thermotype);
            initalize();
            e.printStackTrace();
        }
    }

    private void parseData(JSONObject object) {
        thermoDetail = new ThermostateDetail(object);
    }

    /**
     * Binds the views, attaches every click listener and then starts the request chain. The
     * listeners are live before any reply arrives, so early arrow presses use the limits from the
     * detail built in onCreate.
     */
    private void initalize() {
        // INVISIBLE hides the humidity icon but keeps its layout space.
        findViewById(R.id.imgHumidity).setVisibility(View.INVISIBLE);
        txtThermoName = findViewById(R.id.txtThermoName);
        txtThermoHome = findViewById(R.id.txtThermoHome);
        imgFanAuto = findViewById(R.id.imgFanAuto);
        txtCoalUp = findViewById(R.id.txtCoalUp);
        txtCoalTemp = findViewById(R.id.txtCoalTemp);
        txtCoalDown = findViewById(R.id.txtCoalDown);
        txtHeatUp = findViewById(R.id.txtHeatUp);
        txtHeatTemp = findViewById(R.id.txtHeatTemp);
        txtHeatDown = findViewById(R.id.txtHeatDown);
        txtCool = findViewById(R.id.txtCool);
        txtAuto = findViewById(R.id.txtAuto);
        txtHeat = findViewById(R.id.txtHeat);
        txtOff = findViewById(R.id.txtOff);
        txtFanOn = findViewById(R.id.txtFanOn);
        txtFanAuto = findViewById(R.id.txtFanAuto);
        txtHome = findViewById(R.id.txtHome);
        txtAway = findViewById(R.id.txtAway);
        txtDone = findViewById(R.id.txtDone);
        txtTempType = findViewById(R.id.txtTempType);
        layCool = findViewById(R.id.layCool);
        layHeat = findViewById(R.id.layHeat);
        layFan = findViewById(R.id.layFan);
        txtCool.setOnClickListener(coolClick);
        txtHeat.setOnClickListener(heatClick);
        txtAuto.setOnClickListener(autoClick);
        txtOff.setOnClickListener(offClick);
        txtFanOn.setOnClickListener(fanOnClick);
        txtFanAuto.setOnClickListener(fanAutoClick);
        txtCoalUp.setOnClickListener(coolUpClick);
        txtCoalDown.setOnClickListener(coolDownClick);
        txtHeatUp.setOnClickListener(heatUpClick);
        txtHeatDown.setOnClickListener(heatDownClick);
        txtHome.setOnClickListener(homeClick);
        txtAway.setOnClickListener(awayClick);
        txtDone.setOnClickListener(doneClick);
        ViewGroup vg = findViewById(android.R.id.content);
        global_access.findAlltexts(vg);
        callApi();
    }

    /**
     * Starts the chain with Mode "1" and the stored default account number; the dialog opened here
     * is closed in WinkDeviceResponse.
     */
    private void callApi() {
        showDialog();
        requestApi = new CreateRequestApi.CreateBuilder(this).addParams("AccountNumber", SharedprefStorage.loadPreferences(Constant.DEFAULTACCOUNTNUMBER))
                .addParams("Mode", "1").addEncType().addEncQueryAndBuild(response);
        requestApi.runApi("" + Constant.BASE_URLlocal + "winkAPI" + WebServicesPost.getSVC() + "CheckUserThermostatInDBMob");


    }

    /**
     * Copies the fetched state into the fields and views. setSelectedOption runs before the
     * Wink-connection check because it re-enables the four arrow buttons; the check afterwards can
     * then disable them again, along with the fan and Off buttons.
     */
    private void setValues() {
        txtHeaderText.setText(thermoDetail.getName());
        txtThermoName.setText("");
        setSelectedOption(thermoDetail.getModeSelected());
        coolTemp = thermoDetail.getCoolTemp();
        heatTemp = thermoDetail.getHeatTemp();
        // The highlight above comes from getModeSelected, while the string sent on save comes from
        // getMode.
        modeSelected = thermoDetail.getMode();
        txtTempType.setText("" + SmartUtility.getDegreeSymble()
                + (thermoDetail.isUseCelsius() ? " C" : " F"));
        // The current reading is passed through convertCelciusToFahrenheitFloat before display,
        // independent of the unit label set just above.
        txtThermoHome.setText("" + SmartUtility.convertCelciusToFahrenheitFloat(thermoDetail.getActualTemperature()) + SmartUtility.getDegreeSymble());
        showTemp();
        setAwayActive(thermoDetail.isUsers_away());
        // Without a Wink connection isThermoOn keeps its value, and the disabled controls stay
        // disabled until a mode button calls setSelectedOption, which re-enables only the four
        // arrows.
        if (!thermoDetail.isWinkConnection()) {
            txtCoalDown.setEnabled(false);
            txtCoalUp.setEnabled(false);
            txtHeatDown.setEnabled(false);
            txtHeatUp.setEnabled(false);
            txtFanOn.setEnabled(false);
            txtFanAuto.setEnabled(false);
            txtOff.setEnabled(false);
        } else {
            isThermoOn = true;
        }
    }

    /**
     * Writes both counters with the degree symbol and no unit conversion; each arrow press calls
     * it so the text matches coolTemp and heatTemp.
     */
    public void showTemp() {
        txtCoalTemp.setText(String.valueOf(coolTemp)
                + SmartUtility.getDegreeSymble());
        txtHeatTemp.setText(String.valueOf(heatTemp)
                + SmartUtility.getDegreeSymble());
    }

    /**
     * Clears both Home and Away, then highlights one. A true argument highlights Away and false
     * highlights Home.
     */
    private void setAwayActive(boolean isUserAway) {
        // Storing the flag first keeps isUserAway in step with whichever button ends up
        // highlighted.
        this.isUserAway = isUserAway;
        txtHome.setBackgroundColor(ContextCompat.getColor(this, R.color.thermo_option_unselected_back));
        txtHome.setTextAppearance(this, R.style.ThermoOptionUnselected);
        txtAway.setBackgroundColor(ContextCompat.getColor(this, R.color.thermo_option_unselected_back));
        txtAway.setTextAppearance(this, R.style.ThermoOptionUnselected);
        if (isUserAway) {
            txtAway.setBackgroundColor(ContextCompat.getColor(this, R.color.header_color));
            txtAway.setTextAppearance(this, R.style.ThermoOptionSelected);

        } else {
            txtHome.setBackgroundColor(ContextCompat.getColor(this, R.color.header_color));
            txtHome.setTextAppearance(this, R.style.ThermoOptionSelected);
        }
    }

    /**
     * Resets every mode button, both set-point panels and the arrow states, then applies the
     * chosen mode. Cool shows only the cool panel, Heat only the heat panel, Auto both, and Off
     * shows both greyed with the arrows disabled. Off leaves isThermoOn unchanged, while the other
     * three set it true.
     */
    private void setSelectedOption(ICommonData.Modes modes) {

        txtCoalUp.setTextColor(ContextCompat.getColor(this, R.color.header_color));
        txtCoalTemp.setTextColor(ContextCompat.getColor(this, R.color.header_color));
        txtCoalDown.setTextColor(ContextCompat.getColor(this, R.color.header_color));
        txtHeatUp.setTextColor(ContextCompat.getColor(this, R.color.header_color));
        txtHeatTemp.setTextColor(ContextCompat.getColor(this, R.color.heatTemp));
        txtHeatDown.setTextColor(ContextCompat.getColor(this, R.color.header_color));
        txtCoalDown.setEnabled(true);
        txtCoalUp.setEnabled(true);
        txtHeatDown.setEnabled(true);
        txtHeatUp.setEnabled(true);
        layHeat.setVisibility(View.GONE);
        layCool.setVisibility(View.GONE);
        txtCool.setBackgroundColor(ContextCompat.getColor(this, R.color.thermo_option_unselected_back));
        txtCool.setTextAppearance(this, R.style.ThermoOptionUnselected);
        txtHeat.setBackgroundColor(ContextCompat.getColor(this, R.color.thermo_option_unselected_back));
        txtHeat.setTextAppearance(this, R.style.ThermoOptionUnselected);
        txtAuto.setBackgroundColor(ContextCompat.getColor(this, R.color.thermo_option_unselected_back));
        txtAuto.setTextAppearance(this, R.style.ThermoOptionUnselected);
        txtOff.setTextColor(ContextCompat.getColor(this, R.color.header_color));
        // Any other mode value leaves everything in the reset state, with both panels hidden.
        switch (modes) {
            case COOL:
                isThermoOn = true;
                layCool.setVisibility(View.VISIBLE);
                txtCool.setBackgroundColor(ContextCompat.getColor(this, R.color.header_color));
                txtCool.setTextAppearance(this, R.style.ThermoOptionSelected);
                break;
            case HEAT:
                isThermoOn = true;
                layHeat.setVisibility(View.VISIBLE);
                txtHeat.setBackgroundColor(ContextCompat.getColor(this, R.color.header_color));
                txtHeat.setTextAppearance(this, R.style.ThermoOptionSelected);
                break;
            case AUTO:
                isThermoOn = true;
                layCool.setVisibility(View.VISIBLE);
                layHeat.setVisibility(View.VISIBLE);
                txtAuto.setBackgroundColor(ContextCompat.getColor(this, R.color.header_color));
                txtAuto.setTextAppearance(this, R.style.ThermoOptionSelected);
                break;
            case OFF:
                txtCoalDown.setEnabled(false);
                txtCoalUp.setEnabled(false);
                txtHeatDown.setEnabled(false);
                txtHeatUp.setEnabled(false);
                layCool.setVisibility(View.VISIBLE);
                layHeat.setVisibility(View.VISIBLE);

                txtCoalUp.setTextColor(ContextCompat.getColor(this, R.color.text_color_dark));
                txtCoalTemp.setTextColor(ContextCompat.getColor(this, R.color.text_color_dark));
                txtCoalDown.setTextColor(ContextCompat.getColor(this, R.color.text_color_dark));
                txtHeatUp.setTextColor(ContextCompat.getColor(this, R.color.text_color_dark));
                txtHeatTemp.setTextColor(ContextCompat.getColor(this, R.color.text_color_dark));
                txtHeatDown.setTextColor(ContextCompat.getColor(this, R.color.text_color_dark));
                txtOff.setTextColor(ContextCompat.getColor(this, R.color.text_color_light));
                break;

        }
    }

    /**
     * Sends the current screen state with the Wink token. Both counters go through
     * convertFahrenheitToCelcius as strings, so they are handled as Fahrenheit here; heatTemp
     * becomes "min_set_point" and coolTemp "max_set_point".
     */
    private void saveThermostateSetting() {
        showDialog();
        requestApi = new CreateRequestApi.CreateBuilder(this)
                .addParams("token", token)
                .addParams("devicetype", "thermostats")
                .addParams("deviceid", thermoDetail.getThermostat_id())
                .addParams("max_set_point", String.valueOf(
                        SmartUtility.convertFahrenheitToCelcius(String.valueOf(coolTemp))))
                .addParams("min_set_point", String.valueOf(
                        SmartUtility.convertFahrenheitToCelcius(String.valueOf(heatTemp))))
                .addParams("users_away", isUserAway ? "true" : "false")
                .addParams("fan_timer_active", isFanOn ? "true" : "false")
                .addParams("mode", modeSelected)
                .addParams("powered", "".equals(modeSelected) ? "false" : "true")
                .addEncType().addEncQueryAndBuild(responseUpdateClick);
        // The reply is parsed in responseUpdateClick with this same requestApi, so no other
        // request may replace it before that reply arrives.
        requestApi.runApi("" + Constant.BASE_URLlocal + "winkAPI" + WebServicesPost.getSVC() + "SaveWinkThermostatMob");


    }

    /**
     * Clears both fan buttons, then highlights one and sets the matching icon; DISABLE leaves both
     * cleared and the icon unchanged.
     */
    private void setFanAutoOption(FanOption option) {
        txtFanOn.setBackgroundColor(ContextCompat.getColor(this, R.color.thermo_option_unselected_back));
        txtFanOn.setTextAppearance(this, R.style.ThermoOptionUnselected);
        txtFanAuto.setBackgroundColor(ContextCompat.getColor(this, R.color.thermo_option_unselected_back));
        txtFanAuto.setTextAppearance(this, R.style.ThermoOptionUnselected);
        if (option == FanOption.FAN_ON) {
            imgFanAuto.setImageResource(R.drawable.fan_on);
            txtFanOn.setBackgroundColor(ContextCompat.getColor(this, R.color.header_color));
            txtFanOn.setTextAppearance(this, R.style.ThermoOptionSelected);
        } else if (option == FanOption.AUTO) {
            imgFanAuto.setImageResource(R.drawable.auto);
            txtFanAuto.setBackgroundColor(ContextCompat.getColor(this, R.color.header_color));
            txtFanAuto.setTextAppearance(this, R.style.ThermoOptionSelected);
        }
    }

    /**
     * setFanAutoOption accepts DISABLE, but no listener here passes it.
     */
    enum FanOption {
        FAN_ON,
        AUTO,
        DISABLE
    }
}
