/*
 * Represents one selectable dropdown topic with a name, a location type id and a checked flag, and
 * implements Parcelable so it can be passed between Android components. writeToParcel and the
 * Parcel constructor write and read the three fields in one fixed order, and CREATOR is what the
 * platform calls to rebuild instances from a Parcel.
 */
package com.solsavo.scm_mobile.dataset;

import android.os.Parcel;
import android.os.Parcelable;

public class Dropdowntopic_dataset implements Parcelable {
    String topicName = "";
    boolean isChecked;
    String locationTypeId = "";

    public Dropdowntopic_dataset() {

    }

    public String getLocationTypeId() {
        return locationTypeId;
    }

    public void setLocationTypeId(String locationTypeId) {
        this.locationTypeId = locationTypeId;
    }

    /**
     * Reads fields in the order writeToParcel writes them: topicName, then one byte for isChecked,
     * where any non-zero byte means true, then locationTypeId. Keep both methods in step.
     */
    public Dropdowntopic_dataset(Parcel in) {
        topicName = in.readString();
        isChecked = in.readByte() != 0;
        locationTypeId = in.readString();
    }

    /**
     * Copies the three fields, so later setter calls on either object do not affect the other; a
     * null argument throws NullPointerException.
     */
    public Dropdowntopic_dataset(Dropdowntopic_dataset selectedItem) {
        this.topicName = selectedItem.topicName;
        this.isChecked = selectedItem.isChecked;
        this.locationTypeId = selectedItem.locationTypeId;
    }

    public static final Creator<Dropdowntopic_dataset> CREATOR = new Creator<Dropdowntopic_dataset>() {
        @Override
        public Dropdowntopic_dataset createFromParcel(Parcel in) {
            return new Dropdowntopic_dataset(in);
        }

        @Override
        public Dropdowntopic_dataset[] newArray(int size) {
            // Returns an array of the requested size whose entries are all null.
            return new Dropdowntopic_dataset[size];
        }
    };

    public String getTopicName() {
        return topicName;
    }

    public void setTopicName(String topicName) {
        this.topicName = topicName;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public static Creator<Dropdowntopic_dataset> getCREATOR() {
        return CREATOR;
    }
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(topicName);
        // isChecked travels as a single byte, 1 for true and 0 for false.
        dest.writeByte((byte) (isChecked ? 1 : 0));
        dest.writeString(locationTypeId);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
