/*
 * Turns the JSON text of a generated-and-expected usage response into a list of generation_dataset
 * rows, which a caller reads back with fetchgenerationList after calling setParserObjIntoObj. The
 * inner result is itself JSON text and is parsed a second time. Each entry of its UsageData array
 * becomes one row. When UsageData is empty, the list instead holds a single row carrying only the
 * first UsagePeriod entry's FromDate and ToDate. Each call that gets past the result check
 * replaces the list rather than appending to it, and JSON errors are printed and swallowed, so the
 * caller sees only whatever list the call left behind.
 */
package com.solsavo.scm_mobile.Handler;

import com.solsavo.scm_mobile.dataset.generation_dataset;
import com.solsavo.scm_mobile.utilities.DataEncryptDecrypt;
import com.solsavo.scm_mobile.webservices.WebServicesPost;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each handler keeps its own list. A call whose result is "null" keeps this handler's
 * previous call's list.
 */
public class GenerationHandler {
    /**
     * Stays null until a call gets past the "null" result check, so fetchgenerationList returns
     * null before then.
     */
    private ArrayList<generation_dataset> generationList ;
    /**
     * Holds the outer object of the latest response; it is only read within setParserObjIntoObj.
     */
    JSONObject wholedata = null;
    /**
     * Reused across loop iterations; each row gets a fresh instance before it is filled, so rows
     * already added are not overwritten.
     */
    generation_dataset generationObject = null;
    DataEncryptDecrypt dataDecrpyt = new DataEncryptDecrypt();

    // **Setting jsonobject to the list**
    public void setParserObjIntoObj(String responce) {
        try {
            wholedata = new JSONObject(responce);
            // optString gives "" when the key is absent and the text "null" when the key holds
            // JSON null. Only the second counts as no result, so "" goes on and fails in the parse
            // below with a JSONException, leaving an empty list.
            String wholeresult = wholedata.optString("GetGeneratedAndExpectedMobResult");
            if (!wholeresult.equalsIgnoreCase("null")) {
                // The list is replaced before any parsing, so a call that later fails leaves an
                // empty or partly filled list, not the previous one.
                generationList = new ArrayList<generation_dataset>();
                try {
                    System.out.println("wholeresult : " + wholeresult);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                if (!wholeresult.equalsIgnoreCase("null")) {

                    // The result field carries JSON as a string, so it needs its own parse.
                    JSONObject jsonObject = new JSONObject(wholeresult);
                    // getJSONArray throws if UsageData is absent or not an array, ending the call
                    // with the empty list made above.
                    JSONArray dataArray = jsonObject.getJSONArray("UsageData");

                    if (dataArray != null && dataArray.length() > 0) {

                        for (int i = 0; i < dataArray.length(); i++) {
                            generationObject = new generation_dataset();
                            // The GenerationDate value is stored through setODateOfReading,
                            // separate from DateOfReading. A key missing from the row yields "",
                            // which passes this test, so the setter receives an empty string; only
                            // a JSON null leaves the field unset.
                            if (!dataArray.getJSONObject(i).optString("GenerationDate").toString().equals("null"))
                                generationObject.setODateOfReading(dataArray.getJSONObject(i).optString("GenerationDate"));
                            if (!dataArray.getJSONObject(i).optString("DateOfReading").toString().equals("null"))
                                generationObject.setDateOfReading(dataArray.getJSONObject(i).optString("DateOfReading"));
                            if (!dataArray.getJSONObject(i).optString("DayName").toString().equals("null"))
                                generationObject.setDayName(dataArray.getJSONObject(i).optString("DayName"));
                            if (!dataArray.getJSONObject(i).optString("TotalUnit").toString().equals("null"))
                                generationObject.setTotalUnit(dataArray.getJSONObject(i).optString("TotalUnit"));
                            if (!dataArray.getJSONObject(i).optString("HighTemp").toString().equals("null"))
                                generationObject.setHighTemp(dataArray.getJSONObject(i).optString("HighTemp"));
                            if (!dataArray.getJSONObject(i).optString("Lowtemp").toString().equals("null"))
                                generationObject.setLowtemp(dataArray.getJSONObject(i).optString("Lowtemp"));
                            if (!dataArray.getJSONObject(i).optString("WtypName").toString().equals("null"))
                                generationObject.setWtypName(dataArray.getJSONObject(i).optString("WtypName"));
                            // From here on the keys are guarded with has(), so an absent key
                            // leaves the field unset rather than set to "".
                            if (dataArray.getJSONObject(i).has("High_fahrenheit")) {
                                if (!dataArray.getJSONObject(i).optString("High_fahrenheit").toString().equals("null"))
                                    generationObject.setHigh_fahrenheit(dataArray.getJSONObject(i).optString("High_fahrenheit"));
                            }
                            if (dataArray.getJSONObject(i).has("Low_fahrenheit")) {
                                if (!dataArray.getJSONObject(i).optString("Low_fahrenheit").toString().equals("null"))
                                    generationObject.setLow_fahrenheit(dataArray.getJSONObject(i).optString("Low_fahrenheit"));
                            }
                            if (dataArray.getJSONObject(i).has("Maxhumidity")) {
                                if (!dataArray.getJSONObject(i).optString("Maxhumidity").toString().equals("null"))
                                    generationObject.setMaxhumidity(dataArray.getJSONObject(i).optString("Maxhumidity"));
                            }
                            if (dataArray.getJSONObject(i).has("Minhumidity")) {
                                if (!dataArray.getJSONObject(i).optString("Minhumidity").toString().equals("null"))
                                    generationObject.setMinhumidity(dataArray.getJSONObject(i).optString("Minhumidity"));
                            }
                            if (dataArray.getJSONObject(i).has("Icon")) {
                                if (!dataArray.getJSONObject(i).optString("Icon").toString().equals("null"))
                                    generationObject.setIcon(dataArray.getJSONObject(i).optString("Icon"));
                            }
                            if (dataArray.getJSONObject(i).has("Icon_url")) {
                                String iconUrl = dataArray.getJSONObject(i).optString("Icon_url");
                                if (!iconUrl.toString().equals("null")) {
                                    generationObject.setIcon_url(iconUrl);
                                    // The bitmap is made during parsing, one URLToBitmap call per
                                    // row with a usable Icon_url, before the row is added to the
                                    // list.
                                    generationObject.setWeatherBitmapIcon(WebServicesPost.URLToBitmap(iconUrl));
                                }
                            }
                            if (dataArray.getJSONObject(i).has("Avehumidity")) {
                                if (!dataArray.getJSONObject(i).optString("Avehumidity").toString().equals("null"))
                                    generationObject.setAvehumidity(dataArray.getJSONObject(i).optString("Avehumidity"));
                            }
                            // A row is added only after all its fields are set; a JSONException
                            // inside the loop drops the current row but keeps the rows added
                            // before it.
                            generationList.add(generationObject);
                        }
                    } else {
                        // Reached only when UsageData is an empty array; a missing UsagePeriod
                        // throws and leaves the list empty.
                        JSONArray UsagePeriod = jsonObject.getJSONArray("UsagePeriod");
                        if (UsagePeriod != null && UsagePeriod.length() > 0) {
                            generationObject = new generation_dataset();
                            // Replaces the list made above, which is still empty at this point.
                            generationList = new ArrayList<generation_dataset>();
                            // Only the first period entry is read and any further entries are
                            // ignored; an absent FromDate or ToDate leaves that field unset.
                            JSONObject periodObject = UsagePeriod.getJSONObject(0);
                            if (periodObject.has("FromDate")) {
                                generationObject.setFromDate(periodObject.optString("FromDate"));
                            }
                            if (periodObject.has("ToDate")) {
                                generationObject.setToDate(periodObject.optString("ToDate"));
                            }
                            generationList.add(generationObject);
                        }
                    }
                }
            }
        }
        catch (JSONException e) {
            // The error is only printed and the method returns normally, so a failed parse shows
            // up to callers only through the list contents.
            e.printStackTrace();
        }
    }

    // **Getting value from list**
    public ArrayList<generation_dataset> fetchgenerationList() {

        // Returns the handler's own list instance, not a copy, until a later call that passes the
        // result check swaps in a new one.
        return generationList;

    }

}
