package com.solsavo.scm_mobile.dataset.dynamicform;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One option of a dynamic form list, Parcelable so the option list fragment can take a list of
 * them in its arguments. Gson also fills it from option list replies, so the field names equal the
 * reply's keys (Gson's upper camel case policy turns name into "Name").
 */
public class OptionsListingBO implements Parcelable {

	private String name;
	private String value;
	private String imageUri;
	private int order;
	private boolean isChecked;
	/**
	 * The child form opened by this option, 0 when it has none.
	 */
	public int templateId;

	public OptionsListingBO() {

	}

	public OptionsListingBO(String name, String value, String imageUri, int order) {
		this.name = name;
		this.value = value;
		this.imageUri = imageUri;
		this.order = order;
	}

	/**
	 * Reads fields in exactly the order writeToParcel writes them.
	 */
	protected OptionsListingBO(Parcel in) {
		name = in.readString();
		value = in.readString();
		imageUri = in.readString();
		order = in.readInt();
		isChecked = in.readByte() != 0;
		templateId = in.readInt();
	}

	public static final Creator<OptionsListingBO> CREATOR = new Creator<OptionsListingBO>() {
		@Override
		public OptionsListingBO createFromParcel(Parcel in) {
			return new OptionsListingBO(in);
		}

		@Override
		public OptionsListingBO[] newArray(int size) {
			return new OptionsListingBO[size];
		}
	};

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getImageUri() {
		return imageUri;
	}

	public int getOrder() {
		return order;
	}

	public void setOrder(int order) {
		this.order = order;
	}

	public boolean isChecked() {
		return isChecked;
	}

	public void setChecked(boolean checked) {
		isChecked = checked;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(name);
		dest.writeString(value);
		dest.writeString(imageUri);
		dest.writeInt(order);
		dest.writeByte((byte) (isChecked ? 1 : 0));
		dest.writeInt(templateId);
	}
}
