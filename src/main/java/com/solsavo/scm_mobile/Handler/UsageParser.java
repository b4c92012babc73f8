/*
 * Turns a JSON usage response into lists of usage records for one of five granularities, chosen by
 * UsageType. parseResponse clears all five lists and reads the array stored under the caller's
 * key. It sends each element to the add method for the chosen type, which copies known keys into a
 * new dataset object and appends it to that type's list. When the array is empty,
 * setDateForNullData instead appends one record holding only the from and to dates of the first
 * UsagePeriod entry. Callers run parseResponse first and then read the matching getter; the lists
 * are shared fields, so each call replaces the previous results.
 */
package com.solsavo.scm_mobile.Handler;

import com.solsavo.scm_mobile.dataset.UsageDailydataset;
import com.solsavo.scm_mobile.dataset.UsageHourlydataset;
import com.solsavo.scm_mobile.dataset.UsageMinutesdataset;
import com.solsavo.scm_mobile.dataset.UsageMonthlydataset;
import com.solsavo.scm_mobile.dataset.UsageSeasonaldataset;
import com.solsavo.scm_mobile.utilities.Constant;
import com.solsavo.scm_mobile.webservices.WebServicesPost;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UsageParser {

    /**
     * The five result lists are null until a parse gets past building the JSONArray. After that
     * all five exist, but only the one for the requested UsageType receives rows and the others
     * stay empty.
     */
    private ArrayList<UsageHourlydataset> hourlyDataSet = null;
    private ArrayList<UsageMonthlydataset> monthlyDataSet = null;
    private ArrayList<UsageSeasonaldataset> seasonalDataSet = null;
    private ArrayList<UsageDailydataset> dailyDataSet = null;
    private ArrayList<UsageMinutesdataset> usageMinuteData = null;

    /**
     * for parsing the usage list stored under the given key of the response
     *
     * @param result        resultant string which we get from the response
     * @param resultKey     key of the usage list in the response
     * @param usageTypeName Either hourly/monthly/seasonal/daily/minute
     */
    public void parseResponse(String result, String resultKey,
                              UsageType usageTypeName) {
        // Reset first so a failed or "null" parse leaves every getter returning null rather than
        // rows from the previous call.
        monthlyDataSet = null;
        hourlyDataSet = null;
        seasonalDataSet = null;
        dailyDataSet = null;
        usageMinuteData = null;
        try {

            // A result that isn't a JSON object throws here and is caught below, with all lists
            // still null.
            JSONObject obj = new JSONObject(result);
            // optString gives "" for an absent key, which is not "null", so the code goes on and
            // new JSONArray("") throws, again leaving all lists null.
            String usageResult = obj.optString(resultKey);
            Constant.showLog("usage result", usageResult);
            // The check ignores case, so "NULL" or "Null" also skips parsing and leaves the lists
            // null.
            if (!usageResult.equalsIgnoreCase("null")) {
                JSONArray array = new JSONArray(usageResult);
                // Lists are created only after the array parsed, so null from a getter means the
                // response itself was unusable, while an empty list means it parsed but nothing
                // was added for that type.
                hourlyDataSet = new ArrayList<UsageHourlydataset>();
                monthlyDataSet = new ArrayList<UsageMonthlydataset>();
                seasonalDataSet = new ArrayList<UsageSeasonaldataset>();
                dailyDataSet = new ArrayList<UsageDailydataset>();
                usageMinuteData = new ArrayList<UsageMinutesdataset>();
                // An empty array falls to the else branch, which adds a date-range record instead
                // of usage rows.
                if (array.length() > 0) {
                    for (int i = 0; i < array.length(); i++) {
                        // getJSONObject throws if an element isn't an object, and the catch then
                        // ends the loop while keeping rows already added; e.g. with elements 0 and
                        // 1 valid and element 2 a number, the list holds two rows.
                        JSONObject jsonObject = array.getJSONObject(i);
                        // Only the branch for the requested type runs, so every element of the
                        // array lands in the same list.
                        if (usageTypeName == UsageType.HOURLY) {
                            addHourlyData(jsonObject);
                        } else if (usageTypeName == UsageType.MONTHLY) {
                            addMonthlyData(jsonObject);
                        } else if (usageTypeName == UsageType.SEASONAL) {
                            addSeasonalData(jsonObject);
                        } else if (usageTypeName == UsageType.DAILY) {
                            addDailyData(jsonObject);
                        } else if (usageTypeName == UsageType.MINUTE) {
                            addMinuteData(jsonObject);
                        }
                    }
                } else {
                    // Passes the whole response rather than the array, because the date range is
                    // read from UsagePeriod beside the usage list.
                    setDateForNullData(obj,
                            usageTypeName);
                }
            }
        } catch (Exception e) {
            // Every failure, JSON or otherwise, is only printed; the caller learns of it only
            // through what the getters return.
            e.printStackTrace();
        }

    }

    /**
     * Builds one minute-level record. Every key is guarded by has(), so an absent key leaves its
     * setter uncalled, and values equal to "null" in any letter case are dropped. The rest are
     * stored as the strings optString returns, numbers included, e.g. 12.5 becomes "12.5".
     */
    private void addMinuteData(JSONObject jsonObject) {

        UsageMinutesdataset usageMinute = new UsageMinutesdataset();
        if (jsonObject.has("UsageDate")) {
            String veriUsageDate = jsonObject.optString("UsageDate");

            if (!jsonObject.optString("UsageDate").toString()
                    .equalsIgnoreCase("null")) {

                usageMinute.setUsageDate(veriUsageDate);
            }
        }

        if (jsonObject.has("Hourly")) {
            String veriHourly = jsonObject.optString("Hourly");

            if (!jsonObject.optString("Hourly").toString()
                    .equalsIgnoreCase("null")) {

                usageMinute.setHourly(veriHourly);
            }
        }

        if (jsonObject.has("Unit")) {
            String veriUnit = jsonObject.optString("Unit");

            if (!jsonObject.optString("Unit").toString()
                    .equalsIgnoreCase("null")) {

                usageMinute.setUnit(veriUnit);
            }
        }

        if (jsonObject.has("AVERAGE")) {
            String veriAverage = jsonObject.optString("AVERAGE");

            if (!jsonObject.optString("AVERAGE").toString()
                    .equalsIgnoreCase("null")) {

                usageMinute.setAverage(veriAverage);
            }
        }

        if (jsonObject.has("HIGHEST")) {
            String veriHighest = jsonObject.optString("HIGHEST");

            if (!jsonObject.optString("HIGHEST").toString()
                    .equalsIgnoreCase("null")) {

                usageMinute.setHighest(veriHighest);
            }
        }

        if (jsonObject.has("DemandValue")) {
            String veriDemand = jsonObject.optString("DemandValue");

            if (!veriDemand.toString().equalsIgnoreCase("null")) {
                usageMinute.setDemandValue(veriDemand);
            }

        }

        if (jsonObject.has("HighUsage")) {
            String veriusage = jsonObject.optString("HighUsage");

            if (!veriusage.toString().equalsIgnoreCase("null")) {

                usageMinute.setHighUsage(veriusage);
            }
        }

        // Relies on parseResponse having created usageMinuteData just before the loop.
        usageMinuteData.add(usageMinute);
    }

    /**
     * Builds one daily record. UsageDate and TotalValue are read without has(), so an absent key
     * passes "" to the setter, while every other key is set only when present. The comparison with
     * "null" here is case-sensitive, unlike in addMinuteData.
     */
    private void addDailyData(JSONObject jsonObject) {
        UsageDailydataset usageDaily = new UsageDailydataset();
        // UsageDate is stored as the record's date of reading, the same field the hourly records
        // use.
        String veridateofreading = jsonObject.optString("UsageDate");
        if (!veridateofreading.toString().equals("null")) {
            usageDaily.setDateOfReading(veridateofreading);
        }
        String veriusagevalue = jsonObject.optString("TotalValue");
        if (!veriusagevalue.toString().equals("null")) {
            usageDaily.setTotalValue(veriusagevalue);
        }

        if (jsonObject.has("Low_fahrenheit")) {
            String verilow_fahrenheit = jsonObject
                    .optString("Low_fahrenheit");
            if (!verilow_fahrenheit.toString().equals("null")) {
                usageDaily.setLow_fahrenheit(verilow_fahrenheit);
            }
        }
        if (jsonObject.has("Maxhumidity")) {
            String verimaxhumidity = jsonObject.optString("Maxhumidity");
            if (!verimaxhumidity.toString().equals("null")) {
                usageDaily.setMaxhumidity(verimaxhumidity);
            }
        }
        if (jsonObject.has("High_fahrenheit")) {
            String veriHigh_fahrenheit = jsonObject
                    .optString("High_fahrenheit");
            if (!veriHigh_fahrenheit.toString().equals("null")) {
                usageDaily.setHigh_fahrenheit(veriHigh_fahrenheit);
            }
        }
        if (jsonObject.has("Minhumidity")) {
            String veriminhumidity = jsonObject.optString("Minhumidity");

            if (!veriminhumidity.toString().equals("null")) {
                usageDaily.setMinhumidity(veriminhumidity);
            }
        }

        if (jsonObject.has("Icon")) {
            String veriicon = jsonObject.optString("Icon");
            if (!veriicon.toString().equals("null")) {
                usageDaily.setIcon(veriicon);
            }
        }
        if (jsonObject.has("Icon_url")) {
            String veriicon_url = jsonObject.optString("Icon_url");

            if (!veriicon_url.toString().equals("null")) {

                usageDaily.setIcon_url(veriicon_url);
                // URLToBitmap is called directly for each row that has an icon URL, so the parse
                // waits on it row by row.
                usageDaily.setWeatherBitmapIcon(WebServicesPost.URLToBitmap(veriicon_url));
            }
        }
        if (jsonObject.has("Avehumidity")) {
            String veriavghumidity = jsonObject.optString("Avehumidity");

            if (!veriavghumidity.toString().equals("null")) {

                usageDaily.setAvehumidity(veriavghumidity);
            }

        }
        if (jsonObject.has("IsWeatherEnable")) {
            String veriisweatherenable = jsonObject.optString("IsWeatherEnable");

            if (!veriisweatherenable.toString().equals("null")) {
                usageDaily.setIsWeatherEnable(veriisweatherenable);
            }

        }
        if (jsonObject.has("AVERAGE")) {
            String veriaverage = jsonObject.optString("AVERAGE");

            if (!veriaverage.toString().equals("null")) {

                usageDaily.setAverage(veriaverage);
            }

        }
        if (jsonObject.has("HIGHEST")) {
            String veriHighest = jsonObject.optString("HIGHEST");

            if (!veriHighest.toString().equals("null")) {

                usageDaily.setHighest(veriHighest);
            }
        }

        if (jsonObject.has("AllocationValue")) {
            String veriallocationvalue = jsonObject
                    .optString("AllocationValue");
            if (!veriallocationvalue.toString().equals("null")) {
                usageDaily.setAllocationValue(veriallocationvalue);
            }
        }

        if (jsonObject.has("DemandValue")) {
            String veridemandvalue = jsonObject.optString("DemandValue");
            if (!veridemandvalue.toString().equals("null")) {
                usageDaily.setDemandValue(veridemandvalue);
            }
        }

        if (jsonObject.has("HighUsage")) {
            String verihighusage = jsonObject.optString("HighUsage");

            if (!verihighusage.toString().equals("null")) {
                usageDaily.setHighUsage(verihighusage);
            }
        }

        // Appended in array order, so list index i matches element i of the response.
        dailyDataSet.add(usageDaily);
    }

    /**
     * Builds one record for the requested type holding only FromDate and ToDate from the first
     * UsagePeriod element, so the list carries the period even with no usage rows. getJSONArray
     * throws when UsagePeriod is absent or not an array; the exception reaches parseResponse's
     * catch and the lists stay empty.
     */
    private void setDateForNullData(JSONObject joObject,
                                    UsageType usageTypeName) throws JSONException {

        JSONArray jaUsagePeriodArray = joObject.getJSONArray("UsagePeriod");
        if (jaUsagePeriodArray != null && jaUsagePeriodArray.length() > 0) {
            // Only index 0 is read; e.g. with two periods listed, the second one's dates never
            // appear.
            JSONObject firstPeriod = jaUsagePeriodArray.getJSONObject(0);
            // The branches differ only in dataset class and target list; the period's dates go
            // into FromDate and ToDate, not into the usage date fields the add methods fill.
            if (usageTypeName == UsageType.MONTHLY) {
                UsageMonthlydataset monthlyobj = new UsageMonthlydataset();
                String veriMonthFromDate = firstPeriod.optString("FromDate");
                if (!veriMonthFromDate.toString().equals("null")) {
                    monthlyobj.setFromDate(veriMonthFromDate);
                }
                String veriMonthToDate = firstPeriod.optString("ToDate");
                if (!veriMonthToDate.toString().equals("null")) {
                    monthlyobj.setToDate(veriMonthToDate);
                }
                monthlyDataSet.add(monthlyobj);
            } else if (usageTypeName == UsageType.HOURLY) {
                UsageHourlydataset hourlyobj = new UsageHourlydataset();
                String veriHourlyFromDate = firstPeriod.optString("FromDate");
                if (!veriHourlyFromDate.toString().equals("null")) {
                    hourlyobj.setFromDate(veriHourlyFromDate);
                }
                String veriHourlyToDate = firstPeriod.optString("ToDate");
                if (!veriHourlyToDate.toString().equals("null")) {
                    hourlyobj.setToDate(veriHourlyToDate);
                }
                hourlyDataSet.add(hourlyobj);
            } else if (usageTypeName == UsageType.SEASONAL) {
                UsageSeasonaldataset seasonalobj = new UsageSeasonaldataset();
                String veriSessionalFromDate = firstPeriod.optString("FromDate");
                if (!veriSessionalFromDate.toString().equals("null")) {
                    seasonalobj.setFromDate(veriSessionalFromDate);
                }
                String veriSessionalToDate = firstPeriod.optString("ToDate");
                if (!veriSessionalToDate.toString().equals("null")) {
                    seasonalobj.setToDate(veriSessionalToDate);
                }
                seasonalDataSet.add(seasonalobj);
            } else if (usageTypeName == UsageType.DAILY) {
                UsageDailydataset dailyobj = new UsageDailydataset();
                String veriDailyFromDate = firstPeriod.optString("FromDate");
                if (!veriDailyFromDate.toString().equals("null")) {
                    dailyobj.setFromDate(veriDailyFromDate);
                }
                String veriDailyToDate = firstPeriod.optString("ToDate");
                if (!veriDailyToDate.toString().equals("null")) {
                    dailyobj.setToDate(veriDailyToDate);
                }
                dailyDataSet.add(dailyobj);
            } else if (usageTypeName == UsageType.MINUTE) {
                UsageMinutesdataset minuteobj = new UsageMinutesdataset();
                String veriMinuteFromDate = firstPeriod.optString("FromDate");
                if (!veriMinuteFromDate.toString().equals("null")) {
                    minuteobj.setFromDate(veriMinuteFromDate);
                }
                String veriMinuteToDate = firstPeriod.optString("ToDate");
                if (!veriMinuteToDate.toString().equals("null")) {
                    minuteobj.setToDate(veriMinuteToDate);
                }
                usageMinuteData.add(minuteobj);
            }
        }
    }

    /**
     * Builds one seasonal record. Most keys are read without has(), so absent ones pass "" to
     * their setters. Only GenerationValue, AVERAGE, HIGHEST, DemandValue, HighUsage, AvgUsage and
     * the four colour keys are skipped when absent.
     */
    private void addSeasonalData(JSONObject jsonObject) {
        UsageSeasonaldataset usageSeasonal = new UsageSeasonaldataset();
        String veriAllSessonalID = jsonObject.optString("SeasonID");
        if (!veriAllSessonalID.toString().equals("null")) {
            usageSeasonal.setSeasonID(veriAllSessonalID);
        }
        String veriAllSessonalUsageDate = jsonObject
                .optString("MonthUsageDate");
        if (!veriAllSessonalUsageDate.toString().equals("null")) {
            usageSeasonal.setMonthUsageDate(veriAllSessonalUsageDate);
        }
        String veriAllSessonalusage = jsonObject.optString("UsageDate");
        if (!veriAllSessonalusage.toString().equals("null")) {
            usageSeasonal.setUsageDate(veriAllSessonalusage);
        }

        if (!jsonObject.optString("SeasonName").toString().equals("null")) {
            usageSeasonal
                    .setSeasonName(jsonObject.optString("SeasonName"));
        }

        String veriAllSessonaltotalValue = jsonObject
                .optString("TotalValue");
        if (!veriAllSessonaltotalValue.toString().equals("null")) {
            usageSeasonal.setTotalValue(veriAllSessonaltotalValue);
        }

        String veriAllSessonalgenarationDate = jsonObject
                .optString("GenerationDate");
        if (!veriAllSessonalgenarationDate.toString().equals("null")) {
            usageSeasonal.setGenerationDate(veriAllSessonalgenarationDate);
        }

        String veriAllSessonallowfarenheat = jsonObject
                .optString("Low_fahrenheit");
        if (!veriAllSessonallowfarenheat.toString().equals("null")) {
            usageSeasonal.setLow_fahrenheit(veriAllSessonallowfarenheat);
        }

        String veriAllSessonaMaxHumidity = jsonObject
                .optString("Maxhumidity");
        if (!veriAllSessonaMaxHumidity.toString().equals("null")) {
            usageSeasonal.setMaxhumidity(veriAllSessonaMaxHumidity);
        }

        String veriAllSessonaHighFarenheat = jsonObject
                .optString("High_fahrenheit");
        if (!veriAllSessonaHighFarenheat.toString().equals("null")) {
            usageSeasonal.setHigh_fahrenheit(veriAllSessonaHighFarenheat);
        }

        String veriAllSessonaMinHumidity = jsonObject
                .optString("Minhumidity");
        if (!veriAllSessonaMinHumidity.toString().equals("null")) {
            usageSeasonal.setMinhumidity(veriAllSessonaMinHumidity);
        }

        String veriAllSessonaIcon = jsonObject.optString("Icon");
        if (!veriAllSessonaIcon.toString().equals("null")) {
            usageSeasonal.setIcon(veriAllSessonaIcon);
        }

        String veriAllSessonaIcon_url = jsonObject.optString("Icon_url");
        if (!veriAllSessonaIcon_url.toString().equals("null")) {
            // Unlike the daily and hourly parsers, the icon URL is stored without fetching a
            // bitmap.
            usageSeasonal.setIcon_url(veriAllSessonaIcon_url);
        }

        String veriAllSessonaAveHumidity = jsonObject
                .optString("Avehumidity");
        if (!veriAllSessonaAveHumidity.toString().equals("null")) {
            usageSeasonal.setAvehumidity(veriAllSessonaAveHumidity);
        }

        String veriAllSessonaIsWeatherEnable = jsonObject
                .optString("IsWeatherEnable");
        if (!veriAllSessonaIsWeatherEnable.toString().equals("null")) {
            usageSeasonal.setIsWeatherEnable(veriAllSessonaIsWeatherEnable);
        }


        if (jsonObject.has("GenerationValue")) {
            String veriAllSessonaGenerationValue = jsonObject
                    .optString("GenerationValue");
            if (!veriAllSessonaGenerationValue.toString().equals("null")) {
                usageSeasonal.setGenerationValue(veriAllSessonaGenerationValue);
            }
        }

        if (jsonObject.has("AVERAGE")) {
            String veriAllSessonaAverage = jsonObject.optString("AVERAGE");
            if (!veriAllSessonaAverage.toString().equals("null")) {
                usageSeasonal.setAverage(veriAllSessonaAverage);
            }
        }

        if (jsonObject.has("HIGHEST")) {
            String veriAllSessonaHighest = jsonObject.optString("HIGHEST");

            if (!veriAllSessonaHighest.toString().equals("null")) {
                usageSeasonal.setHighest(veriAllSessonaHighest);
            }
        }

        String veriAllSessonaAllocationValue = jsonObject
                .optString("AllocationValue");
        if (!veriAllSessonaAllocationValue.toString().equals("null")) {
            usageSeasonal.setAllocationValue(veriAllSessonaAllocationValue);
        }

        if (jsonObject.has("DemandValue")) {
            String veriAllSessonaDemandValue = jsonObject
                    .optString("DemandValue");

            if (!veriAllSessonaDemandValue.toString().equals("null")) {

                usageSeasonal.setDemandValue(veriAllSessonaDemandValue);
            }
        }

        if (jsonObject.has("HighUsage")) {

            String veriAllSessonaHighUsage = jsonObject.optString("HighUsage");

            if (!veriAllSessonaHighUsage.toString().equals("null")) {

                usageSeasonal.setHighUsage(veriAllSessonaHighUsage);
            }
        }

        if (jsonObject.has("AvgUsage")) {
            String veriAllSessonaAvgUsage = jsonObject.optString("AvgUsage");

            if (!jsonObject.optString("AvgUsage").toString()
                    .equals("null")) {
                usageSeasonal.setAvgUsage(veriAllSessonaAvgUsage);
            }

        }

        if (jsonObject.has("ColorCode")) {
            String veriAllSessonaColorCode = jsonObject
                    .optString("ColorCode");

            if (!jsonObject.optString("ColorCode").toString()
                    .equals("null")) {
                usageSeasonal.setColorCode(veriAllSessonaColorCode);
            }

        }

        if (jsonObject.has("LowColor")) {
            String veriAllSessonaLowColor = jsonObject.optString("LowColor");

            if (!jsonObject.optString("LowColor").toString()
                    .equals("null")) {
                usageSeasonal.setLowColor(veriAllSessonaLowColor);
            }

        }

        if (jsonObject.has("AverageColor")) {
            String veriAllSessonaAverageColor = jsonObject
                    .optString("AverageColor");

            if (!jsonObject.optString("AverageColor").toString()
                    .equals("null")) {
                usageSeasonal.setAverageColor(veriAllSessonaAverageColor);
            }

        }

        if (jsonObject.has("HighColor")) {
            String veriAllSessonaHighColor = jsonObject.optString("HighColor");

            if (!jsonObject.optString("HighColor").toString()
                    .equals("null")) {
                usageSeasonal.setHighColor(veriAllSessonaHighColor);
            }

        }

        seasonalDataSet.add(usageSeasonal);
    }

    /**
     * Builds one monthly record. Month, Year and TotalValue are read without has(), so an absent
     * key passes "", while all other keys are copied only when present and not "null".
     */
    private void addMonthlyData(JSONObject jsonObject) {
        UsageMonthlydataset usageMonthly = new UsageMonthlydataset();
        String veriAllSessonalmonth = jsonObject.optString("Month");
        if (!veriAllSessonalmonth.toString().equals("null")) {
            // Drops one leading zero: "07" becomes "7", "12" stays "12", and "00" becomes "0".
            veriAllSessonalmonth = veriAllSessonalmonth.startsWith("0") ? veriAllSessonalmonth.substring(1) : veriAllSessonalmonth;
            usageMonthly.setMonth(veriAllSessonalmonth);
        }
        String veriAllSessonalyear = jsonObject.optString("Year");
        if (!veriAllSessonalyear.toString().equals("null")) {
            usageMonthly.setYear(veriAllSessonalyear);
        }
        String veriAllSessonaltotalvalue = jsonObject.optString("TotalValue");
        if (!veriAllSessonaltotalvalue.toString().equals("null")) {
            usageMonthly.setTotalValue(veriAllSessonaltotalvalue);
        }

        if (jsonObject.has("AVERAGE")) {
            String veriAllSessonalAverage = jsonObject.optString("AVERAGE");

            if (!jsonObject.optString("AVERAGE").toString()
                    .equals("null")) {
                usageMonthly.setAverage(veriAllSessonalAverage);
            }

        }

        if (jsonObject.has("HIGHEST")) {
            String veriAllSessonalHighest = jsonObject.optString("HIGHEST");

            if (!jsonObject.optString("HIGHEST").toString()
                    .equals("null")) {
                usageMonthly.setHighest(veriAllSessonalHighest);
            }
        }

        if (jsonObject.has("AllocationValue")) {
            String veriAllSessonalallocationvalue = jsonObject
                    .optString("AllocationValue");

            if (!jsonObject.optString("AllocationValue").toString()
                    .equals("null")) {
                usageMonthly
                        .setAllocationValue(veriAllSessonalallocationvalue);
            }

        }

        if (jsonObject.has("DemandValue")) {
            String veriAllSessonalDemandValue = jsonObject
                    .optString("DemandValue");

            if (!jsonObject.optString("DemandValue").toString()
                    .equals("null")) {
                usageMonthly.setDemandValue(veriAllSessonalDemandValue);
            }
        }

        if (jsonObject.has("HighUsage")) {

            String veriAllSessonalHighUsage = jsonObject.optString("HighUsage");

            if (!jsonObject.optString("HighUsage").toString()
                    .equals("null")) {
                usageMonthly.setHighUsage(veriAllSessonalHighUsage);
            }
        }

        if (jsonObject.has("AvgUsage")) {

            String veriAllSessonalAvgUsage = jsonObject.optString("AvgUsage");

            if (!jsonObject.optString("AvgUsage").toString()
                    .equals("null")) {
                usageMonthly.setAvgUsage(veriAllSessonalAvgUsage);
            }
        }

        if (jsonObject.has("LowColor")) {
            String veriAllSessonaLowColor = jsonObject.optString("LowColor");

            if (!jsonObject.optString("LowColor").toString()
                    .equals("null")) {
                usageMonthly.setLowColor(veriAllSessonaLowColor);
            }

        }

        if (jsonObject.has("AverageColor")) {
            String veriAllSessonaAverageColor = jsonObject
                    .optString("AverageColor");

            if (!jsonObject.optString("AverageColor").toString()
                    .equals("null")) {
                usageMonthly.setAverageColor(veriAllSessonaAverageColor);
            }

        }

        if (jsonObject.has("HighColor")) {
            String veriAllSessonaHighColor = jsonObject.optString("HighColor");

            if (!jsonObject.optString("HighColor").toString()
                    .equals("null")) {
                usageMonthly.setHighColor(veriAllSessonaHighColor);
            }

        }

        if (jsonObject.has("ColorCode")) {
            String veriAllSessonalColorCode = jsonObject.optString("ColorCode");
            if (!veriAllSessonalColorCode.toString().equals("null")) {
                usageMonthly.setColorCode(veriAllSessonalColorCode);
            }
        }
        monthlyDataSet.add(usageMonthly);
    }

    /**
     * Builds one hourly record. The date, hour, unit, total, weather and icon keys are read
     * without has(), so absent ones pass "", while AVERAGE, HIGHEST, DemandValue and HighUsage are
     * set only when present.
     */
    private void addHourlyData(JSONObject jsonObject) {
        UsageHourlydataset usageHourly = new UsageHourlydataset();
        String veridateofreading = jsonObject.optString("UsageDate");
        if (!veridateofreading.toString().equals("null")) {
            usageHourly.setDateOfReading(veridateofreading);
        }
        String veriusagehour = jsonObject.optString("Hourly");
        if (!veriusagehour.toString().equals("null")) {
            usageHourly.setHourly(veriusagehour);
        }
        String veriusageUnit = jsonObject.optString("Unit");
        if (!veriusageUnit.toString().equals("null")) {
            usageHourly.setUnit(veriusageUnit);
        }
        String veriusagevalue = jsonObject.optString("TotalValue");
        if (!veriusagevalue.toString().equals("null")) {
            usageHourly.setTotalValue(veriusagevalue);
        }

        String veririse = jsonObject.optString("Low_fahrenheit");
        if (!veririse.toString().equals("null")) {
            usageHourly.setLow_fahrenheit(veririse);
        }

        String verimaxhumidity = jsonObject.optString("Maxhumidity");
        if (!verimaxhumidity.toString().equals("null")) {
            usageHourly.setMaxhumidity(verimaxhumidity);
        }

        String veriHigh_fahrenheit = jsonObject.optString("High_fahrenheit");

        if (!veriHigh_fahrenheit.toString().equals("null")) {

            usageHourly.setHigh_fahrenheit(veriHigh_fahrenheit);
        }

        String veriminhumidity = jsonObject.optString("Minhumidity");
        if (!veriminhumidity.toString().equals("null")) {

            usageHourly.setMinhumidity(veriminhumidity);
        }

        String veriicon = jsonObject.optString("Icon");
        if (!veriicon.toString().equals("null")) {
            usageHourly.setIcon(veriicon);
        }

        String veriicon_url = jsonObject.optString("Icon_url");

        if (!veriicon_url.toString().equals("null")) {

            usageHourly.setIcon_url(veriicon_url);
            // As in addDailyData, the bitmap is fetched during the parse, once per row with an
            // icon URL.
            usageHourly.setWeatherBitmapIcon(WebServicesPost.URLToBitmap(veriicon_url));
        }

        String veriavghumidity = jsonObject.optString("Avehumidity");

        if (!veriavghumidity.toString().equals("null")) {

            usageHourly.setAvehumidity(veriavghumidity);
        }

        String veriisweatherenable = jsonObject.optString("IsWeatherEnable");
        if (!veriisweatherenable.toString().equals("null")) {

            usageHourly.setIsWeatherEnable(veriisweatherenable);
        }

        if (jsonObject.has("AVERAGE")) {
            String veriaverage = jsonObject.optString("AVERAGE");
            if (!veriaverage.toString().equals("null")) {
                usageHourly.setAverage(veriaverage);
            }
        }

        if (jsonObject.has("HIGHEST")) {
            String veriHighest = jsonObject.optString("HIGHEST");
            if (!veriHighest.toString().equals("null")) {
                usageHourly.setHighest(veriHighest);
            }
        }

        if (jsonObject.has("DemandValue")) {
            String veriDemand = jsonObject.optString("DemandValue");
            if (!veriDemand.toString().equals("null")) {
                usageHourly.setDemandValue(veriDemand);
            }

        }

        if (jsonObject.has("HighUsage")) {
            String veriusage = jsonObject.optString("HighUsage");

            if (!veriusage.toString().equals("null")) {

                usageHourly.setHighUsage(veriusage);
            }
        }

        hourlyDataSet.add(usageHourly);
    }

    /**
     * Returns the list field itself, null before any parse or when the last parse failed before
     * the array was read. A later parseResponse assigns a new list to the field and leaves a list
     * already handed out unchanged.
     */
    public ArrayList<UsageHourlydataset> getHourlyDataSet() {
        return hourlyDataSet;
    }

    public ArrayList<UsageDailydataset> getDailyDataSet() {
        return dailyDataSet;
    }

    public ArrayList<UsageMonthlydataset> getMonthlyDataSet() {
        return monthlyDataSet;
    }

    public ArrayList<UsageSeasonaldataset> getSeasonalDataSet() {
        return seasonalDataSet;
    }

    public ArrayList<UsageMinutesdataset> getUsageMinuteData() {
        return usageMinuteData;
    }


    /**
     * Picks both the add method and the list parseResponse fills; a new constant also needs a
     * branch in parseResponse and setDateForNullData, or nothing is added for it.
     */
    public enum UsageType {HOURLY, MONTHLY, SEASONAL, DAILY, MINUTE }
}
