/*
 * Holds one charging station: its name, address, coordinates, rate, unit, distance, and a status
 * and message. The object can be passed between Android components through Parcel. Each field
 * starts as "". writeToParcel and the Parcel constructor handle the same six fields in the same
 * order, and CREATOR ties the two together.
 */
package com.solsavo.scm_mobile.dataset;

import android.os.Parcel;
import android.os.Parcelable;

public class PevChargeStationdataset implements Parcelable {
    public String LocationName = "";
    public String Address1 = "";
    public String Address2 = "";
    public String Latitude = "";
    public String Longitude = "";
    public String Rate = "";
    public String UOM = "";
    public String Distance = "";
    /**
     * messsage and status are not part of the Parcel data. After a round trip they keep their ""
     * defaults.
     */
    public String messsage = "";
    public String status = "";

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMesssage() {
        return messsage;
    }

    public void setMesssage(String messsage) {
        this.messsage = messsage;
    }

    /**
     * Returns 0 because only strings are written to the Parcel, with no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * This constructor does not take Address2, UOM, status or messsage, so those fields keep ""
     * until their setters are called.
     */
    public PevChargeStationdataset(String locationName, String address1,
                                   String latitude, String longitude, String rate, String distance) {
        this.LocationName = locationName;
        this.Address1 = address1;
        this.Latitude = latitude;
        this.Longitude = longitude;
        this.Rate = rate;
        this.Distance = distance;
    }

    public PevChargeStationdataset() {

    }

    public String getLocationName() {
        return LocationName;
    }

    public void setLocationName(String locationName) {
        LocationName = locationName;
    }

    public String getAddress1() {
        return Address1;
    }

    public void setAddress1(String address1) {
        Address1 = address1;
    }

    public String getLatitude() {
        return Latitude;
    }

    public void setLatitude(String latitude) {
        Latitude = latitude;
    }

    public String getLongitude() {
        return Longitude;
    }

    public void setLongitude(String longitude) {
        Longitude = longitude;
    }

    public String getRate() {
        return Rate;
    }

    public void setRate(String rate) {
        Rate = rate;
    }

    public String getDistance() {
        return Distance;
    }

    public void setDistance(String distance) {
        Distance = distance;
    }

    /**
     * The read order must match the write order in writeToParcel exactly. If the two differ, for
     * example by swapping Latitude and Longitude in one of them, values land in the wrong fields
     * without any error.
     */
    public PevChargeStationdataset(Parcel in) {
        LocationName = in.readString();
        Address1 = in.readString();
        Latitude = in.readString();
        Longitude = in.readString();
        Rate = in.readString();
        Distance = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(LocationName);
        dest.writeString(Address1);
        dest.writeString(Latitude);
        dest.writeString(Longitude);
        dest.writeString(Rate);
        dest.writeString(Distance);

    }

    /**
     * The Android framework uses this static field to rebuild instances and arrays from a Parcel.
     * Without it, the class cannot be read back from a Bundle or Intent.
     */
    public static final Parcelable.Creator<PevChargeStationdataset> CREATOR = new Parcelable.Creator<PevChargeStationdataset>() {
        public PevChargeStationdataset createFromParcel(Parcel in) {
            return new PevChargeStationdataset(in);
        }

        public PevChargeStationdataset[] newArray(int size) {
            return new PevChargeStationdataset[size];
        }
    };

    /**
     * UOM is not part of the Parcel data, so an unparcelled object always has UOM set to "".
     */
    public String getUOM() {
        return UOM;
    }

    public void setUOM(String UOM) {
        this.UOM = UOM;
    }

    public String getAddress2() {
        return Address2;
    }

    public void setAddress2(String Address2) {
        this.Address2 = Address2;
    }

}
