/*
 * Builds a thermostat model from a device JSON response, flattening targets, limits, unit, HVAC
 * mode, fan state, connection flag and one scheduled event into fields read through getters. The
 * JSON constructor reads its blocks in a fixed order (desired_state, last_reading, settings,
 * runtime, events), and later blocks overwrite fields set by earlier ones. So settings can replace
 * the unit, limits and mode, and runtime then converts its targets using whichever useCelsius is
 * current at that point. A missing block is replaced by an empty object, so absent data leaves
 * fields at their defaults. A second constructor gives fixed defaults for a device with no JSON.
 */
package com.solsavo.scm_mobile.dataset;

import com.solsavo.scm_mobile.utilities.ICommonData;
import com.solsavo.scm_mobile.utilities.SmartUtility;

import org.json.JSONArray;
import org.json.JSONObject;

public class ThermostateDetail implements ICommonData {

    String name;
    /**
     * Raw desired_state block. It is never null after the JSON constructor, but stays null after
     * the ThermostateType constructor.
     */
    JSONObject desieredObject;
    /**
     * Targets and limits in whole degrees, in the unit that useCelsius held when each value was
     * parsed.
     */
    int coolTemp, heatTemp, coolTempMax, heatTempMax, coolTempMin, heatTempMin;
    String mode, short_name;
    boolean useCelsius;
    String thermostat_id;
    boolean winkConnection;
    boolean users_away;

    // Reading Array In Thermostat Details
    JSONObject lastReading;
    /**
     * actualTemperature is the raw last_reading string. actualHumidity is set only by the runtime
     * block and stays null otherwise.
     */
    String actualTemperature, actualHumidity;

    boolean isfanControlOn;

    // settings In Thermostat Details
    boolean autCoolHeatOn;
    boolean coolAllowed, heatAllowed, autoAllowed;
    /**
     * Derived from the mode strings below rather than read directly. fanState stays null unless
     * runtime gives exactly "auto" or "on".
     */
    ICommonData.Modes modeSelected;
    FanOption fanState;

    // Eco Actual Temp
    String ecoActualTemp;
    // Runtime Event
    Events eventsList;

    /**
     * Fallback with no device data: only the name, a cool-only mode and two upper limits are set.
     * Every other int stays 0, strings and objects stay null, and booleans stay false.
     */
    public ThermostateDetail(ThermostateType deviceDetail) {
        super();
        name = deviceDetail.getDeviceName();
        coolTempMax = 68;
        heatTempMax = 80;
        modeSelected = ICommonData.Modes.COOL;
        mode = "cool_only";
    }

    public ThermostateDetail(JSONObject jsonObject) {
        super();

        if (jsonObject == null)
            jsonObject = new JSONObject();
        name = jsonObject.optString("name");

        desieredObject = jsonObject.optJSONObject("desired_state");
        if (desieredObject == null)
            desieredObject = new JSONObject();

        // parse desired_state objects data

        if (jsonObject.has("desired_state")) {
            // Case-sensitive substring test: "f" or "fahrenheit" keeps Fahrenheit, while "F", "c"
            // or a missing units value selects Celsius.
            useCelsius = !desieredObject.optString("units").contains("f");
            // In Celsius the set point is parsed straight as an integer string, so a missing or
            // decimal value throws NumberFormatException out of the constructor. Otherwise it goes
            // through SmartUtility.convertCelciusToFahrenheit.
            coolTemp = useCelsius ? Integer.parseInt(desieredObject
                    .optString("max_set_point")) : SmartUtility
                    .convertCelciusToFahrenheit(desieredObject
                            .optString("max_set_point"));
            heatTemp = useCelsius ? Integer.parseInt(desieredObject
                    .optString("min_set_point")) : SmartUtility
                    .convertCelciusToFahrenheit(desieredObject
                            .optString("min_set_point"));
            // Fixed limits for this block: 10 to 32 in Celsius, 50 to 90 in Fahrenheit. The
            // settings and runtime blocks may replace them.
            coolTempMax = useCelsius ? 32 : 90;
            coolTempMin = useCelsius ? 10 : 50;
            heatTempMax = useCelsius ? 32 : 90;
            heatTempMin = useCelsius ? 10 : 50;
            mode = desieredObject.optString("mode");
            short_name = desieredObject.optString("short_name");
            users_away = desieredObject.optString("users_away").contains("true");
            // Ignores case. "aux" maps to OFF and "eco" to COOL, and any unlisted value, including
            // a missing one, falls back to AUTO; for example "heat_only" gives HEAT.
            if (desieredObject.optString("mode").equalsIgnoreCase("auto"))
                modeSelected = ICommonData.Modes.AUTO;
            else if (desieredObject.optString("mode").equalsIgnoreCase(
                    "cool_only"))
                modeSelected = ICommonData.Modes.COOL;
            else if (desieredObject.optString("mode").equalsIgnoreCase(
                    "heat_only"))
                modeSelected = ICommonData.Modes.HEAT;
            else if (desieredObject.optString("mode").equalsIgnoreCase("aux"))
                modeSelected = ICommonData.Modes.OFF;
            else if (desieredObject.optString("mode").equalsIgnoreCase("eco"))
                modeSelected = ICommonData.Modes.COOL;
            else
                modeSelected = ICommonData.Modes.AUTO;
            // Checked after the mode chain so it wins. Mode "heat_only" with powered "False" gives
            // OFF, while the mode string still reads "heat_only".
            if (desieredObject.optString("powered").equalsIgnoreCase("false"))
                modeSelected = ICommonData.Modes.OFF;
        }
        thermostat_id = jsonObject.optString("thermostat_id");

        // parse last reading objects data

        try {
            lastReading = jsonObject.optJSONObject("last_reading");
            if (lastReading == null)
                lastReading = new JSONObject();
            actualTemperature = lastReading.optString("temperature");
            //If Object Not Contain fanFlag
            if (lastReading.optString("has_fan").equals("false") || lastReading.optString("has_fan").equals("0")) {
                isfanControlOn = false;
            }
            //Device powered flag
            winkConnection = lastReading.optString("powered")
                    .contains("1") ? true : false;
            winkConnection = lastReading.optString("powered")
                    .contains("true") ? true : false;
            //Check which modes are allowed
            JSONArray modesAllowed = lastReading.optJSONArray("modes_allowed");
            if (modesAllowed == null)
                modesAllowed = new JSONArray();
            // Entries are compared with equals against exact strings, so non-string entries and
            // unlisted modes are skipped. The flags can only turn on.
            for (int i = 0; i < modesAllowed.length(); i++) {
                if (modesAllowed.opt(i).equals("cool_only"))
                    coolAllowed = true;
                else if (modesAllowed.opt(i).equals("heat_only"))
                    heatAllowed = true;
                else if (modesAllowed.opt(i).equals("auto"))
                    autoAllowed = true;
            }
        } catch (NumberFormatException e) {

        }
        //Settings Response contain details
        JSONObject settingsResponse = jsonObject.optJSONObject("settings");
        if (settingsResponse == null)
            settingsResponse = new JSONObject();
        // The block runs only when these three keys exist. heatMinTemp is not checked here, yet it
        // is still read and parsed below.
        if (settingsResponse.has("coolMaxTemp")
                && settingsResponse.has("coolMinTemp")
                && settingsResponse.has("heatMaxTemp")) {
            // Replaces the unit chosen from desired_state.
            useCelsius = settingsResponse.optString("useCelsius").contains("true") ? true
                    : false;
            // Raw values are treated as Fahrenheit. With Celsius selected each is converted,
            // rounded and then passed to divideTempByTen; otherwise it is parsed as an integer and
            // passed to divideTempByTen directly.
            coolTempMax = useCelsius ? SmartUtility.divideTempByTen(Math
                    .round(SmartUtility.convertFahrenheitToCelcius(settingsResponse
                            .optString("coolMaxTemp")))) : SmartUtility
                    .divideTempByTen(Integer
                            .parseInt(settingsResponse
                                    .optString("coolMaxTemp")));
            coolTempMin = useCelsius ? SmartUtility.divideTempByTen(Math
                    .round(SmartUtility.convertFahrenheitToCelcius(settingsResponse
                            .optString("coolMinTemp")))) : SmartUtility
                    .divideTempByTen(Integer
                            .parseInt(settingsResponse
                                    .optString("coolMinTemp")));
            heatTempMax = useCelsius ? SmartUtility.divideTempByTen(Math
                    .round(SmartUtility.convertFahrenheitToCelcius(settingsResponse
                            .optString("heatMaxTemp")))) : SmartUtility
                    .divideTempByTen(Integer
                            .parseInt(settingsResponse.optString("heatMaxTemp")));
            heatTempMin = useCelsius ? SmartUtility.divideTempByTen(Math
                    .round(SmartUtility.convertFahrenheitToCelcius(settingsResponse
                            .optString("heatMinTemp")))) : SmartUtility
                    .divideTempByTen(Integer
                            .parseInt(settingsResponse
                                    .optString("heatMinTemp")));
            //Seting Autocoolheat On Or Off
            autCoolHeatOn = settingsResponse.optString(
                    "autoHeatCoolFeatureEnabled").contains("true") ? true
                    : false;
            // Overwrites the desired_state mode. "off" maps to OFF, "eco" to COOL and any unlisted
            // value to AUTO, and no powered override applies in this block.
            mode = settingsResponse.optString("hvacMode");
            //Parse Mode State
            if (settingsResponse.optString("hvacMode").equalsIgnoreCase("auto"))
                modeSelected = ICommonData.Modes.AUTO;
            else if (settingsResponse.optString("hvacMode").equalsIgnoreCase(
                    "cool"))
                modeSelected = ICommonData.Modes.COOL;
            else if (settingsResponse.optString("hvacMode").equalsIgnoreCase(
                    "heat"))
                modeSelected = ICommonData.Modes.HEAT;
            else if (settingsResponse.optString("hvacMode").equalsIgnoreCase(
                    "off"))
                modeSelected = ICommonData.Modes.OFF;
            else if (settingsResponse.optString("hvacMode").equalsIgnoreCase(
                    "eco"))
                modeSelected = ICommonData.Modes.COOL;
            else
                modeSelected = ICommonData.Modes.AUTO;
            //FanControlRequired Flag Not Contain
            if (settingsResponse.optString("fanControlRequired").equals("false"))
                isfanControlOn = false;
        }

        JSONObject deviceRuntime = jsonObject.optJSONObject("runtime");
        if (deviceRuntime == null)
            deviceRuntime = new JSONObject();

        // parse runtime objects data
        if (deviceRuntime.has("desiredCool")
                && deviceRuntime.has("desiredHeat")
                && deviceRuntime.has("actualHumidity")) {
            // useCelsius here is the value from settings if that block ran, else from
            // desired_state, else false.
            coolTemp = SmartUtility.divideTempByTen(useCelsius ? Math
                    .round(SmartUtility.convertFahrenheitToCelcius(deviceRuntime
                            .optString("desiredCool"))) : Integer
                    .parseInt(deviceRuntime.optString("desiredCool")));
            heatTemp = SmartUtility.divideTempByTen(useCelsius ? Math
                    .round(SmartUtility.convertFahrenheitToCelcius(deviceRuntime
                            .optString("desiredHeat"))) : Integer
                    .parseInt(deviceRuntime.optString("desiredHeat")));

            actualHumidity = deviceRuntime.optString("actualHumidity");
            //parse last temperature for eco device
            ecoActualTemp = String.valueOf(SmartUtility
                    .divideTempByTenFloat(Integer.parseInt(deviceRuntime
                            .optString("actualTemperature"))));
            //Check Object contail DesiredFanMode
            if (deviceRuntime.optString("desiredFanMode").equals("auto"))
                fanState = FanOption.AUTO;
            else if (deviceRuntime.optString("desiredFanMode").equals("on"))
                fanState = FanOption.FAN_ON;
            //Check Object Contain DesiredHeatRange
            if (deviceRuntime.has("desiredHeatRange")) {
                JSONArray heatRange = deviceRuntime.optJSONArray("desiredHeatRange");
                if (heatRange.length() > 0)
                    heatTempMin = SmartUtility
                            .divideTempByTen(useCelsius ? Math
                                    .round(SmartUtility
                                            .convertFahrenheitToCelcius(String
                                                    .valueOf(heatRange.opt(0))))
                                    : Integer.parseInt(String.valueOf(heatRange
                                    .opt(0))));
                if (heatRange.length() > 1)
                    heatTempMax = SmartUtility
                            .divideTempByTen(useCelsius ? Math
                                    .round(SmartUtility
                                            .convertFahrenheitToCelcius(String
                                                    .valueOf(heatRange.opt(1))))
                                    : Integer.parseInt(String.valueOf(heatRange
                                    .opt(1))));
            }
            //Check Object Contain DesiredCoolRange
            if (deviceRuntime.has("desiredCoolRange")) {
                // Same rule as the heat range: index 0 sets the minimum and index 1 the maximum.
                JSONArray coolRange = deviceRuntime.optJSONArray("desiredCoolRange");
                if (coolRange.length() > 0)
                    coolTempMin = SmartUtility
                            .divideTempByTen(useCelsius ? Math
                                    .round(SmartUtility
                                            .convertFahrenheitToCelcius(String
                                                    .valueOf(coolRange.opt(0))))
                                    : Integer.parseInt(String.valueOf(coolRange
                                    .opt(0))));
                if (coolRange.length() > 1)
                    coolTempMax = SmartUtility
                            .divideTempByTen(useCelsius ? Math
                                    .round(SmartUtility
                                            .convertFahrenheitToCelcius(String
                                                    .valueOf(coolRange.opt(1))))
                                    : Integer.parseInt(String.valueOf(coolRange
                                    .opt(1))));
            }
        }
        //Parse Events Data
        JSONArray events = jsonObject.optJSONArray("events");
        if (events == null)
            events = new JSONArray();
        // Each event named "auto" replaces the previous one, so the last match is kept. eventsList
        // stays null when no event matches.
        for (int j = 0; j < events.length(); j++) {
            if (events.optJSONObject(j).optString("name").equals("auto"))
                eventsList = new Events(events.optJSONObject(j));
        }
    }

    /**
     * Non-static inner class, so it can be created only through an enclosing ThermostateDetail.
     */
    public class Events {
        String startDate, startTime, endDate, endTime;
        int position;

        /**
         * Missing fields become empty strings before parseStartEndTime derives position from all
         * four.
         */
        public Events(JSONObject event) {
            super();
            if (event == null)
                event = new JSONObject();
            startDate = event.optString("startDate");
            startTime = event.optString("startTime");
            endDate = event.optString("endDate");
            endTime = event.optString("endTime");
            position = SmartUtility.parseStartEndTime(startDate, startTime,
                    endDate, endTime);
        }

        public int getPosition() {
            return position;
        }

    }

    public String getThermostat_id() {
        return thermostat_id;
    }

    /**
     * Returns the held object itself, so a caller's edits show up here.
     */
    public JSONObject getDesieredObject() {
        return desieredObject;
    }

    public String getName() {
        return name;
    }

    public int getCoolTempMax() {
        return coolTempMax;
    }

    public int getHeatTempMax() {
        return heatTempMax;
    }

    public ICommonData.Modes getModeSelected() {
        return modeSelected;
    }

    public String getMode() {
        return mode;
    }

    public String getShort_name() {
        return short_name;
    }

    public int getCoolTemp() {
        return coolTemp;
    }

    public int getHeatTemp() {
        return heatTemp;
    }

    public FanOption getFanState() {
        return fanState;
    }

    public int getCoolTempMin() {
        return coolTempMin;
    }

    public int getHeatTempMin() {
        return heatTempMin;
    }

    public boolean isUseCelsius() {
        return useCelsius;
    }

    public String getActualHumidity() {
        return actualHumidity;
    }

    public String getActualTemperature() {
        return actualTemperature;
    }

    public String getEcoActualTemp() {
        return ecoActualTemp;
    }

    public boolean isWinkConnection() {
        return winkConnection;
    }

    /**
     * Null when no "auto" event was found, or after the ThermostateType constructor.
     */
    public Events getEventsList() {
        return eventsList;
    }

    public boolean isUsers_away() {
        return users_away;
    }

}
