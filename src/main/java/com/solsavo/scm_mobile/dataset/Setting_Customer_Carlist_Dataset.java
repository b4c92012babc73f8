/*
 * Represents one of a customer's cars with an id, a name and a selection flag, and can be passed
 * between Android components as a Parcelable. Only the name and the id travel through a Parcel.
 */
package com.solsavo.scm_mobile.dataset;

import android.os.Parcel;
import android.os.Parcelable;

public class Setting_Customer_Carlist_Dataset implements Parcelable {

    public String CustomerCarId="";
    public String CustomerCarName="";

    /**
     * Not written by writeToParcel, so an object rebuilt through CREATOR always has Carchecked
     * false, whatever the sender held.
     */
    public boolean Carchecked=false;

    public String getCustomerCarId() {
        return CustomerCarId;
    }

    public void setCustomerCarId(String customerCarId) {
        CustomerCarId = customerCarId;
    }

    public String getCustomerCarName() {
        return CustomerCarName;
    }

    public void setCustomerCarName(String customerCarName) {
        CustomerCarName = customerCarName;
    }


    public static final Parcelable.Creator<Setting_Customer_Carlist_Dataset> CREATOR
            = new Parcelable.Creator<Setting_Customer_Carlist_Dataset>() {
        @Override
        public Setting_Customer_Carlist_Dataset createFromParcel(Parcel in) {
            return new Setting_Customer_Carlist_Dataset(in);
        }

        @Override
        public Setting_Customer_Carlist_Dataset[] newArray(int size) {
            return new Setting_Customer_Carlist_Dataset[size];
        }
    };

    /**
     * Needed alongside the Parcel constructor so callers can create an empty entry and fill it
     * with the setters.
     */
    public Setting_Customer_Carlist_Dataset() {

    }

    // Reads in the same order as writeToParcel writes
    private Setting_Customer_Carlist_Dataset(Parcel in) {

        CustomerCarName = in.readString();
        CustomerCarId =  in.readString();

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The name is written before the id; a new field must be written here and read in the
        // Parcel constructor at the same position, or values shift into the wrong fields.
        dest.writeString(CustomerCarName);
        dest.writeString(CustomerCarId);

    }
}
