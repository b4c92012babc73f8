/*
 * Converts date strings between UTC and the device's default time zone, and reports the current
 * date in either zone. Each method builds its own SimpleDateFormat instances, so no formatter
 * state is shared between calls. The date-only methods use "MM/dd/yyyy", and the time-of-day
 * conversion relies on the deprecated Date(String) parser.
 */
package com.solsavo.scm_mobile.utilities;

import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class GlobalTimeZone {

    /***
     * this method is converting time to local time
     * <p/>
     * input format "MM/dd/yyyy HH:mm:ss 'GMT'"
     */


    public static String getLocalTimefromUTCString(String utcTime, String requiredPattern) {

        try {

            // The appended suffix makes Date(String) below read the time as UTC. For example, "…
            // 18:30:00" formatted with "HH:mm" on a UTC+5:30 device yields "00:00" of the next
            // day.
            String input = utcTime.concat(" GMT");
            Log.d("getLocalTimefromUTCString", "input time ->" + input);

            SimpleDateFormat formatter = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss 'GMT'", Locale.US);
            formatter.setTimeZone(TimeZone.getTimeZone("Etc/UTC"));

            System.out.println("timestamp after formatting " + input);

            TimeZone tz = TimeZone.getDefault();

            System.out.println("TimeZone.getDefault() " + tz);

                /* date formatter in local timezone */
            SimpleDateFormat sdf = new SimpleDateFormat(requiredPattern);
            sdf.setTimeZone(TimeZone.getDefault());

            // The current offset taken from this is only logged and does not affect the result.
            long nowMillis = Long.valueOf(System.currentTimeMillis());// its need to be in milisecond
            Date now = new Date(nowMillis);
            Date utcDate = new Date(input);

            System.out.println("timezone offset  " + tz.getOffset(now.getTime()));


            String local = sdf.format(utcDate);

            System.out.println("Local time " + local);

            System.out.println("GMT time " + input);


            return local;
        } catch (Exception e) {
            // Catches everything: a null utcTime, an input Date(String) cannot read and an invalid
            // requiredPattern all give "".
            return "";
        }
    }

    /***
     *
     * @param localTime (current localTime as a parameter)
     * @return gmtime as String
     */
    public static String getGMTTimefromLocal(String localTime) {

        String input = localTime;

        Log.d("getGMTTimefromLocal", "input time ->" + input);

        SimpleDateFormat local = null, gmt = null;
        // Both formatters use a date-only pattern, so the input is parsed as local midnight. On a
        // UTC+5:30 device, local midnight is 18:30 UTC of the previous day, so the returned date
        // is one day earlier.
        local = new SimpleDateFormat("MM/dd/yyyy", Locale.getDefault());
        local.setTimeZone(TimeZone.getDefault());
        gmt = new SimpleDateFormat("MM/dd/yyyy", Locale.getDefault());
        gmt.setTimeZone(TimeZone.getTimeZone("Etc/UTC"));

        Date parsedDate = null;
        try {
            // parse reads from the start and ignores trailing text, and the default lenient mode
            // rolls out-of-range fields over, e.g. month 13 becomes January of the next year. Only
            // a ParseException returns "".
            parsedDate = local.parse(input);
            System.out.println(parsedDate);
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }

        // The normalised local date is only written to the log.
        String localTim = local.format(parsedDate);
        Date tempLocalTime = null;
        try {
            tempLocalTime = local.parse(localTim);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        String gmtTim = gmt.format(parsedDate);


        System.out.println("GMT time " + gmtTim);
        System.out.println("Local time " + localTim);

        return gmtTim;
    }

    /****this method is using for get the current time in GMT
     ***/

    public static String getCurrenttimeInGmt() {
        SimpleDateFormat formatter = new SimpleDateFormat(
                "MM/dd/yyyy");


        // Near midnight this UTC date can differ by one day from the local date returned by
        // getCurrentLocaltime.
        formatter.setTimeZone(TimeZone.getTimeZone("Etc/UTC"));
        System.out.println("current time in gmt ->" + formatter.format(new Date()));
        return formatter.format(new Date());
    }

    public static String getCurrentLocaltime() {
        SimpleDateFormat formatter = new SimpleDateFormat(
                "MM/dd/yyyy");


        formatter.setTimeZone(TimeZone.getDefault());
        System.out.println("current local time ->" + formatter.format(new Date()));
        return formatter.format(new Date());
    }


}
