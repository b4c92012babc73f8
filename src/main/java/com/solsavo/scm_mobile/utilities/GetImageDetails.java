/*
 * Reads GPS coordinates from an image's EXIF data and returns them as signed decimal-degree
 * strings. getExifTag picks latitude or longitude by comparing the tag name without regard to
 * case, then reads the rational value and its hemisphere reference and converts the value with
 * convertToDegree. The last result is also kept in the static Latitude or Longitude field, shared
 * by all callers.
 */
package com.solsavo.scm_mobile.utilities;

import android.media.ExifInterface;

public class GetImageDetails {
    static float Latitude;
    static float Longitude;

    /**
     * Returns "" for any other tag name, or when the value or its reference is absent.
     */
    public static String getExifTag(ExifInterface exif, String tag) {

        String returnedValue = "";
        String attributes;
        String refAttributes = "";

        if (tag.equalsIgnoreCase("TAG_GPS_LATITUDE")) {
            attributes = exif.getAttribute(ExifInterface.TAG_GPS_LATITUDE);
            refAttributes = exif.getAttribute(ExifInterface.TAG_GPS_LATITUDE_REF);

            if (null != attributes && null != refAttributes) {
                // Any reference other than "N" (likewise "E" below) makes the result negative.
                if (refAttributes.equals("N"))
                    Latitude = convertToDegree(attributes);
                else
                    Latitude = 0 - convertToDegree(attributes);
                returnedValue = String.valueOf(Latitude);
            }
        } else if (tag.equalsIgnoreCase("TAG_GPS_LONGITUDE")) {

            attributes = exif.getAttribute(ExifInterface.TAG_GPS_LONGITUDE);
            refAttributes = exif.getAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF);

            if (null != attributes && null != refAttributes) {

                if (refAttributes.equals("E"))
                    Longitude = convertToDegree(attributes);
                else
                    Longitude = 0 - convertToDegree(attributes);
                returnedValue = String.valueOf(Longitude);
            }

        }
        return returnedValue;
    }


    /**
     * Expects three comma-separated num/den rationals, e.g. "40/1,26/1,4600/100" gives 40 + 26/60
     * + 46/3600 ≈ 40.44611. Fewer parts throw ArrayIndexOutOfBoundsException and non-numeric parts
     * throw NumberFormatException, both propagating through getExifTag. A zero denominator yields
     * Infinity or NaN.
     */
    private static Float convertToDegree(String stringDMS) {
        Float result;
        String[] DMS = stringDMS.split(",", 3);

        String[] stringD = DMS[0].split("/", 2);
        Double D0 = Double.valueOf(stringD[0]);
        Double D1 = Double.valueOf(stringD[1]);
        Double degrees = D0 / D1;

        String[] stringM = DMS[1].split("/", 2);
        Double M0 = Double.valueOf(stringM[0]);
        Double M1 = Double.valueOf(stringM[1]);
        Double minutes = M0 / M1;

        String[] stringS = DMS[2].split("/", 2);
        Double S0 = Double.valueOf(stringS[0]);
        Double S1 = Double.valueOf(stringS[1]);
        Double seconds = S0 / S1;

        result = (float) (degrees + (minutes / 60) + (seconds / 3600));
        System.out.println("GPS result : " + result);
        return result;
    }

}
