/*
 * Describes one nearby place: its coordinates, distance and phone as text, and its marker icon as
 * a drawable id. writeToParcel writes the fields, and Android rebuilds the object through CREATOR,
 * which calls the Parcel constructor. Both must list the same fields in the same order with the
 * same types, or values land in the wrong fields on the receiving side.
 */
package com.solsavo.scm_mobile.dataset;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One footprint location (a place near the customer), Parcelable so the map, list and detail
 * fragments can pass it in a Bundle. Every field travels in the parcel.
 */
public class Footprintdataset implements Parcelable {
    public String Name = "";
    public String FpTitle = "";
    public String FpSubTitle = "";
    /**
     * Latitude and Longitude are kept as text, so whatever places the marker must parse them into
     * numbers first.
     */
    public String Latitude = "";
    public String Longitude = "";
    public String Distance = "";
    public String PhoneNo = "";
    public String LocationTypeId = "";
    /**
     * The localized label of the location type, as the detail screen compares it with its labels.
     */
    public String Locationtype = "";
    /**
     * Drawable resource id of the marker icon for the location type.
     */
    public int Image = 0;

    /**
     * Builds an instance to be filled field by field; the String fields keep their empty defaults
     * and Image stays 0.
     */
    public Footprintdataset() {

    }

    /**
     * Reads in the same order that writeToParcel writes.
     */
    public Footprintdataset(Parcel in) {
        Name = in.readString();
        FpTitle = in.readString();
        FpSubTitle = in.readString();
        Latitude = in.readString();
        Longitude = in.readString();
        Distance = in.readString();
        PhoneNo = in.readString();
        LocationTypeId = in.readString();
        Locationtype = in.readString();
        // Image is read with readInt to match the writeInt in writeToParcel; reading any other
        // type here would misread the parcel.
        Image = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(Name);
        dest.writeString(FpTitle);
        dest.writeString(FpSubTitle);
        dest.writeString(Latitude);
        dest.writeString(Longitude);
        dest.writeString(Distance);
        dest.writeString(PhoneNo);
        dest.writeString(LocationTypeId);
        dest.writeString(Locationtype);
        // A String field set to null is written as a null string and comes back as null, not as
        // the empty default.
        dest.writeInt(Image);
    }

    /**
     * Returns 0 because the object holds no file descriptors that the Parcel would need to flag.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this field by name when unparcelling, so it must stay public, static and
     * named CREATOR.
     */
    public static final Parcelable.Creator<Footprintdataset> CREATOR = new Parcelable.Creator<Footprintdataset>() {
        public Footprintdataset createFromParcel(Parcel in) {
            return new Footprintdataset(in);
        }

        // Supplies a typed array of the requested size for parcelled arrays; each slot starts as
        // null.
        public Footprintdataset[] newArray(int size) {
            return new Footprintdataset[size];
        }
    };

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getFpTitle() {
        return FpTitle;
    }

    public void setFpTitle(String fpTitle) {
        FpTitle = fpTitle;
    }

    public String getFpSubTitle() {
        return FpSubTitle;
    }

    public void setFpSubTitle(String fpSubTitle) {
        FpSubTitle = fpSubTitle;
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

    public String getDistance() {
        return Distance;
    }

    public void setDistance(String distance) {
        Distance = distance;
    }

    public String getPhoneNo() {
        return PhoneNo;
    }

    public void setPhoneNo(String phoneNo) {
        PhoneNo = phoneNo;
    }

    public String getLocationTypeId() {
        return LocationTypeId;
    }

    public void setLocationTypeId(String locationTypeId) {
        LocationTypeId = locationTypeId;
    }

    public String getLocationtype() {
        return Locationtype;
    }

    public void setLocationtype(String locationtype) {
        Locationtype = locationtype;
    }

    public int getImage() {
        return Image;
    }

    public void setImage(int image) {
        Image = image;
    }
}
