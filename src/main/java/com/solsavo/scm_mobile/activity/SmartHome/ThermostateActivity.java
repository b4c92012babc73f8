/*
 * Shows one thermostat's name, mode, fan choice and cool and heat set points, and lets the user
 * change them on screen. onCreate builds thermoDetail from the intent's JSON extras, and initalize
 * binds the views and listeners before setValues seeds the counters and paints the mode. Mode taps
 * store a mode string and call setSelectedOption, which resets every option's styling, highlights
 * one, shows the matching set-point panels and sets the fan buttons through setFanAutoOption.
 * Set-point taps change coolTemp and heatTemp and redraw through showTemp, while home and away
 * only enable or disable the mode buttons.
 */
package com.solsavo.scm_mobile.activity.SmartHome;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solsavo.scm_mobile.R;
import com.solsavo.scm_mobile.api.CreateRequestApi;
import com.solsavo.scm_mobile.dataset.ThermostateDetail;
import com.solsavo.scm_mobile.dataset.ThermostateType;
import com.solsavo.scm_mobile.utilities.ICommonData;
import com.solsavo.scm_mobile.utilities.SmartUtility;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class ThermostateActivity extends BaseSmartActivity {
    ThermostateType thermotype;
    /**
     * Working set points shown on screen. setValues seeds them from the detail's maxima, only the
     * four up and down listeners change them, and this activity does not write them back into
     * thermoDetail.
     */
    int coolTemp, heatTemp;
    /**
     * Panels that hold the cool and heat set-point controls; setSelectedOption hides both and then
     * shows one or both, depending on the mode.
     */
    LinearLayout layCool, layHeat;
    CreateRequestApi requestApi;

    /**
     * The txtCoal views are the cool set-point controls: the up button, the value and the down
     * button.
     */
    TextView txtThermoName,
            txtCoalUp, txtCoalTemp, txtCoalDown,
            txtHeatUp, txtHeatTemp, txtHeatDown;
    /**
     * Image that follows the fan choice; Off mode makes it invisible.
     */
    ImageView imgFanAuto;


    TextView txtCool, txtAuto, txtHeat, txtOff;
    TextView txtHome, txtAway;
    ThermostateDetail thermoDetail;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_thermostate);
        setHeader();
        imgHeaderLeftOption.setText(R.string.smart_back);
        txtHeaderText.setText(DBNew.getLabelText(getString(R.string.SmartHome_Thermosater_heading), languageCode));
        imgHeaderRightOption.setVisibility(View.GONE);
        try {
            // THERMO_TYPE is optional. When it is absent, thermotype stays null, and that null is
            // what the fallback in the catch block receives.
            if(getIntent().hasExtra("THERMO_TYPE")){
                thermotype = new ThermostateType(new JSONObject(getIntent().getStringExtra("THERMO_TYPE")));
            }
            // When ThermoValue is missing, getStringExtra gives null and the JSONObject
            // constructor throws, so control moves to the catch block.
            parseData(new JSONObject(getIntent().getStringExtra("ThermoValue")));
            initalize();
        } catch (Exception e) {
            // Fall back to a detail built from the thermostat type alone
            thermoDetail = new ThermostateDetail(thermotype);
            // Any exception in the try block lands here, including one thrown part way through
            // initalize, so initalize can run twice; it only rebinds views and listeners and then
            // redraws.
            initalize();
            e.printStackTrace();
        }
    }

    /**
     * Replaces thermoDetail with a detail built from the ThermoValue JSON; setValues later reads
     * the name, the mode and the set-point maxima from it.
     */
    private void parseData(JSONObject object) {
        thermoDetail = new ThermostateDetail(object);

    }

    /**
     * Must run after setContentView and after thermoDetail is assigned, because it ends with
     * setValues, which reads both the views and the detail.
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

        layCool = (LinearLayout) findViewById(R.id.layCool);
        layHeat = (LinearLayout) findViewById(R.id.layHeat);
        // The home and away row is hidden, so its buttons cannot be tapped, yet setValues still
        // calls setHomeActive(true) so that the four mode buttons start enabled.
        findViewById(R.id.layHomeAway).setVisibility(View.GONE);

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
        setValues();
    }

    private TextView txtFanOn, txtFanAuto;

    private View.OnClickListener homeClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            setHomeActive(true);
        }
    };
    private View.OnClickListener awayClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            setHomeActive(false);
        }
    };

    /**
     * setSelectedOption reads getModeSelected, while modeSelected is filled from the separate
     * getMode. Example: with a cool max of 78 and a heat max of 70, the display shows 78° and 70°,
     * and the up buttons do nothing until a down tap lowers a value.
     */
    private void setValues() {
        txtThermoName.setText(thermoDetail.getName());
        setSelectedOption(thermoDetail.getModeSelected());
        coolTemp = thermoDetail.getCoolTempMax();
        heatTemp = thermoDetail.getHeatTempMax();
        modeSelected = thermoDetail.getMode();
        showTemp();
        setHomeActive(true);
    }

    /**
     * Holds the last value passed to setHomeActive; it starts as true.
     */
    boolean isUserHome = true;
    /**
     * Mode string, seeded from the detail and then overwritten by the four mode listeners with
     * fixed strings.
     */
    String modeSelected;

    private View.OnClickListener coolClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Each mode listener records its string and repaints; none of them sends anything to
            // the device.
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
            // The Off option is paired with the string "aux".
            modeSelected = "aux";
            setSelectedOption(ICommonData.Modes.OFF);
        }
    };

    private CreateRequestApi.GetResponse responseUpdateClick = new CreateRequestApi.GetResponse() {
        @Override
        public void getResponse(String result) {
            dismissDialog();
            try {
                JSONObject object = new JSONObject(requestApi.parseResponse(result, "UpdateDesiredStateResult"));
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void getErrorResponse(int statusCode, String result) {
            dismissDialog();
            showToast(result);
        }
    };

    private View.OnClickListener fanOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The fan listeners set isFanOn and repaint only the fan buttons; the next mode tap
            // resets the fan buttons again through setSelectedOption.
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
            // Steps up only while the value is below the detail's cool maximum. Example: with a
            // max of 78, the value goes 76 to 77 to 78, and further taps leave it at 78.
            if(thermoDetail.getCoolTempMax() > coolTemp) {
                coolTemp++;
                showTemp();
            }
        }
    };
    private View.OnClickListener coolDownClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Lowers the value by one on each tap and then redraws it.
            coolTemp--;
            showTemp();
        }
    };

    private View.OnClickListener heatUpClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Same rule as the cool side: it increments only while the value is below the detail's
            // heat maximum.
            if(thermoDetail.getHeatTempMax() > heatTemp) {
                heatTemp++;
                showTemp();
            }
        }
    };
    private View.OnClickListener heatDownClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            heatTemp--;
            showTemp();
        }
    };


    boolean isFanOn;

    /**
     * The text is not bound to the counters, so this must be called after every change to coolTemp
     * or heatTemp; it appends the degree symbol to each value.
     */
    public void showTemp() {
        txtCoalTemp.setText(String.valueOf(coolTemp) + SmartUtility.getDegreeSymble());
        txtHeatTemp.setText(String.valueOf(heatTemp) + SmartUtility.getDegreeSymble());
    }

    /**
     * Clears both buttons to unselected and then highlights one. Away disables the four mode
     * buttons so the mode cannot change, but the set-point and fan buttons stay enabled.
     */
    private void setHomeActive(boolean isHome) {
        isUserHome = isHome;
        txtHome.setBackgroundColor(ContextCompat.getColor(this,R.color.thermo_option_unselected_back));
        txtHome.setTextAppearance(this,R.style.ThermoOptionUnselected);
        txtAway.setBackgroundColor(ContextCompat.getColor(this,R.color.thermo_option_unselected_back));
        txtAway.setTextAppearance(this,R.style.ThermoOptionUnselected);
        if (isHome) {
            txtCool.setEnabled(true);
            txtHeat.setEnabled(true);
            txtAuto.setEnabled(true);
            txtOff.setEnabled(true);

            txtHome.setBackgroundColor(ContextCompat.getColor(this,R.color.header_color));
            txtHome.setTextAppearance(this,R.style.ThermoOptionSelected);
        } else {
            txtCool.setEnabled(false);
            txtHeat.setEnabled(false);
            txtAuto.setEnabled(false);
            txtOff.setEnabled(false);

            txtAway.setBackgroundColor(ContextCompat.getColor(this,R.color.header_color));
            txtAway.setTextAppearance(this,R.style.ThermoOptionSelected);
        }
    }

    /**
     * Resets text colors, panel visibility and all four mode buttons before the switch. Cool, heat
     * and auto each force the fan display to AUTO.
     */
    private void setSelectedOption(ICommonData.Modes option) {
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
        txtCool.setTextAppearance(this,R.style.ThermoOptionUnselected);
        txtHeat.setBackgroundColor(ContextCompat.getColor(this,R.color.thermo_option_unselected_back));
        txtHeat.setTextAppearance(this,R.style.ThermoOptionUnselected);
        txtAuto.setBackgroundColor(ContextCompat.getColor(this,R.color.thermo_option_unselected_back));
        txtAuto.setTextAppearance(this,R.style.ThermoOptionUnselected);
        txtOff.setBackgroundColor(ContextCompat.getColor(this,R.color.thermo_option_unselected_back));
        txtOff.setTextAppearance(this,R.style.ThermoOptionUnselected);
        switch (option) {
            case AUTO:
                setFanAutoOption(FanOption.AUTO);
                layCool.setVisibility(View.VISIBLE);
                layHeat.setVisibility(View.VISIBLE);
                txtAuto.setBackgroundColor(ContextCompat.getColor(this,R.color.header_color));
                txtAuto.setTextAppearance(this,R.style.ThermoOptionSelected);
                break;
            case COOL:
                setFanAutoOption(FanOption.AUTO);
                layCool.setVisibility(View.VISIBLE);
                txtCool.setBackgroundColor(ContextCompat.getColor(this,R.color.header_color));
                txtCool.setTextAppearance(this,R.style.ThermoOptionSelected);
                break;
            case HEAT:
                setFanAutoOption(FanOption.AUTO);
                layHeat.setVisibility(View.VISIBLE);
                txtHeat.setBackgroundColor(ContextCompat.getColor(this,R.color.header_color));
                txtHeat.setTextAppearance(this,R.style.ThermoOptionSelected);
                break;
            // Off shows both panels with dark text. DISABLE leaves neither fan button selected,
            // and INVISIBLE hides the fan image while keeping its space in the layout.
            case OFF:
                setFanAutoOption(FanOption.DISABLE);
                layCool.setVisibility(View.VISIBLE);
                layHeat.setVisibility(View.VISIBLE);
                txtCoalUp.setTextColor(ContextCompat.getColor(this,R.color.text_color_dark));
                txtCoalTemp.setTextColor(ContextCompat.getColor(this,R.color.text_color_dark));
                txtCoalDown.setTextColor(ContextCompat.getColor(this,R.color.text_color_dark));
                txtHeatUp.setTextColor(ContextCompat.getColor(this,R.color.text_color_dark));
                txtHeatTemp.setTextColor(ContextCompat.getColor(this,R.color.text_color_dark));
                txtHeatDown.setTextColor(ContextCompat.getColor(this,R.color.text_color_dark));
                imgFanAuto.setVisibility(View.INVISIBLE);
                txtOff.setBackgroundColor(ContextCompat.getColor(this,R.color.header_color));
                txtOff.setTextAppearance(this,R.style.ThermoOptionSelected);
                break;
        }
    }

    /**
     * Clears both fan buttons first. FAN_ON and AUTO each highlight one button and swap the image,
     * while DISABLE passes both tests and leaves both buttons cleared and the image unchanged.
     */
    private void setFanAutoOption(FanOption option) {
        txtFanOn.setBackgroundColor(ContextCompat.getColor(this,R.color.thermo_option_unselected_back));
        txtFanOn.setTextAppearance(this,R.style.ThermoOptionUnselected);
        txtFanAuto.setBackgroundColor(ContextCompat.getColor(this,R.color.thermo_option_unselected_back));
        txtFanAuto.setTextAppearance(this,R.style.ThermoOptionUnselected);
        if (option == FanOption.FAN_ON) {
            imgFanAuto.setImageResource(R.drawable.fan_on);
            txtFanOn.setBackgroundColor(ContextCompat.getColor(this,R.color.header_color));
            txtFanOn.setTextAppearance(this,R.style.ThermoOptionSelected);
        } else if (option == FanOption.AUTO) {
            imgFanAuto.setImageResource(R.drawable.auto);
            txtFanAuto.setBackgroundColor(ContextCompat.getColor(this,R.color.header_color));
            txtFanAuto.setTextAppearance(this,R.style.ThermoOptionSelected);
        }
    }

    /**
     * Within this activity, only Off mode uses DISABLE.
     */
    enum FanOption {
        FAN_ON, AUTO, DISABLE
    }
}
