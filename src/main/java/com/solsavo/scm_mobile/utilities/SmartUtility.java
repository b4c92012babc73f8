/*
 * Stateless numeric and time helpers that turn server values into display values: temperature
 * conversions, scaling by ten or a hundred, epoch-second timestamps formatted in the device zone,
 * density-based pixel sizes and a time-span classifier. Parse failures in the number helpers
 * return 0, which looks the same as a real 0.
 */
package com.solsavo.scm_mobile.utilities;

import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

public class SmartUtility {

    /**
     * Used to get Fahrenheit temperature
     * from Celsius
     */
    public static int convertCelciusToFahrenheit(String iCelciusValue) {

        try {

            float iCelciusValueFloat = Float.parseFloat(iCelciusValue);
            // For "25" this gives 77, and for "36.6" it gives 97.88, which rounds to 98.
            float iFahrenheitTemp = ((iCelciusValueFloat * 9 / 5) + 32);
            return Math.round(iFahrenheitTemp);

        } catch (NumberFormatException e) {
        }

        return 0;

    }

    /**
     * Used to get Fahrenheit temperature
     * from Celsius in float
     */
    public static float convertCelciusToFahrenheitFloat(String iCelciusValue) {

        try {

            float iCelciusValueFloat = Float.parseFloat(iCelciusValue);
            float iFahrenheitTemp = ((iCelciusValueFloat * 9 / 5) + 32);
            return iFahrenheitTemp;

        } catch (NumberFormatException e) {
        }

        return 0;

    }

    /**
     * Used to get Celsius temperature from
     * Fahrenheit
     */
    public static float convertFahrenheitToCelcius(String iFahrenheit) {

        try {

            float iFahrenheitFloat = Float.parseFloat(iFahrenheit);
            // For "212" this gives 180 * 5 / 9 = 100.
            float iCelcius = ((iFahrenheitFloat - 32) * 5 / 9f);
            return iCelcius;

        } catch (NumberFormatException e) {
        }
        return 0;


    }

    /**
     * Used to divide teperature by tenes
     *
     */
    public static int divideTempByTen(int iTemp) {

        try {

            // Math.round rounds halves upward, so 215 gives 22 but -215 gives -21.
            float iTemperature = iTemp / 10f;
            return Math.round(iTemperature);

        } catch (NumberFormatException e) {
        }
        return 0;

    }

    /**
     * Used to divide teperature by tenes
     *
     */
    public static float divideTempByTenFloat(int iTemp) {

        float iTemperature = iTemp / 10f;
        return iTemperature;

    }

    /**
     * Used to get Degree Symble
     *
     */
    public static char getDegreeSymble() {

        return (char) 0x00B0;

    }

    /**
     * Used to get Timestamp to date
     */

    public static String ConvertTimeStampToDate(String iTimeStamp) {

        String iDate;

        // Empty or shorter input returns null. Otherwise the first 11 characters lose any dot, so
        // "1500000000.123" yields 1500000000 seconds.
        if (iTimeStamp.isEmpty() || iTimeStamp.length() < 11)
            return null;
        String timestampSeconds = iTimeStamp.substring(0, 11).replace(".", "");

        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(TimeUnit.SECONDS.toMillis(Long.parseLong(timestampSeconds)));

        SimpleDateFormat formatter = new SimpleDateFormat("dd MMM yyyy HH:mm aa");
        formatter.setTimeZone(Calendar.getInstance().getTimeZone());
        iDate = formatter.format(cal.getTime());

        return iDate;

    }

    public static String getTimeSlot(String iTimeStamp,String iDuration){


         // Up to the first 10 characters are parsed as epoch seconds. iDuration
         // is also in seconds and is added to get the end time.
         long startSeconds = Long.parseLong(iTimeStamp.substring(0,Math.min(10,iTimeStamp.length())));

        Calendar startCal = Calendar.getInstance();
        startCal.setTimeInMillis(TimeUnit.SECONDS.toMillis(startSeconds));
        Calendar endCal = Calendar.getInstance();
        endCal.setTimeInMillis(TimeUnit.SECONDS.toMillis(startSeconds) +
                TimeUnit.SECONDS.toMillis(Long.parseLong(iDuration)));
        // Both ends use the device zone and are joined as "start - end". For example, a duration
        // of "3600" puts the end one hour after the start.
        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm aa");
        formatter.setTimeZone(Calendar.getInstance().getTimeZone());
        return formatter.format(startCal.getTime()) + " - " + formatter.format(endCal.getTime());

    }


    /**
     * iValue is a TypedValue unit such as COMPLEX_UNIT_DIP, scaled by the system display metrics
     * and truncated. At density 2.0, 16 dip gives 32.
     */
    public static int getPixels(int iValue, float iSize) {
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        int px = (int)TypedValue.applyDimension(iValue, iSize, metrics);
        return px;
    }

    public static int getRangeValue(String arViewValue) {

        int iViewValue;

        try {

            iViewValue = Integer.parseInt(arViewValue);
            // For "5" this gives 500.
            iViewValue = iViewValue * 100;

            return iViewValue;

        } catch (NumberFormatException e) {
        }
        return 0;

    }

    public static int getBatterStatus(String arViewValue) {

        float iBatteryLvl;
        int iViewValue;

        try {

            iBatteryLvl = Float.parseFloat(arViewValue);
            // For "3.7" this gives 37.
            iViewValue = Math.round(iBatteryLvl * 10);
            return iViewValue;

        } catch (NumberFormatException e) {
        }
        return 0;

    }

    /**
     * Returns a code: 3 if either value fails to parse or the end is exactly midnight. Otherwise
     * the code comes from the whole hours between start and end.
     */
    public static int parseStartEndTime(String startDate,String startTime, String endDate, String endTime){
        String start=startDate+" "+startTime;
        String end=endDate+" "+endTime;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date startDateTime = null;
        Date endDateTime = null;
        try {
            startDateTime = format.parse(start);
            endDateTime = format.parse(end);
        } catch (ParseException e) {
            e.printStackTrace();
            return 3;
        }
        // an end time of exactly midnight is reported as 3
        if(endDateTime.getHours()==0&& endDateTime.getMinutes()==0&&endDateTime.getSeconds()==0){
            return 3;
        }

        // The whole hours are taken modulo 24. A 10:00:00 to 14:30:00 span is 4 hours, giving 1. A
        // 26-hour span reduces to 2, giving 0. Any other count, including a negative span, gives
        // 2.
        long hours = (endDateTime.getTime() - startDateTime.getTime()) / 3600000 % 24;
        if(Integer.parseInt(String.valueOf(hours))==2){
            return 0;
        }else if(Integer.parseInt(String.valueOf(hours))==4){
            return 1;
        }else {
            return 2;
        }
    }
}
