/*
 * Describes one field of a form layout: its control, label, row and column position, sort order,
 * mandatory and fixed flags, allowed special characters and parent link. It can be passed between
 * Android components as a Parcelable. The Parcel constructor reads values in exactly the order
 * writeToParcel writes them. parentPosition and smartFormBO are not written, so a copy rebuilt
 * through CREATOR has both set to null. Any field added to the parcel must go at the same place in
 * both methods, or every later value is read into the wrong field.
 */
package com.solsavo.scm_mobile.dataset.dynamicform;

import android.os.Parcel;
import android.os.Parcelable;

public class SmartFormFieldBO implements Parcelable {


	private int ControlId;
	private boolean IsFixed;
	private String Field;
	private int SortOrder;
	private int ModuleId;
	private boolean IsMandatory;
	private int TemplateTypeId;
	private int TCollectionId;
	private int ColumnNo;
	private int RowNo;
	private String labelName;
	private String allowedSpecialCharacters;
	private boolean isRegistrationField;
	private boolean isChild;
	/**
	 * Boxed Integer, so null can mean no parent position has been set; it is not parcelled.
	 */
	private Integer parentPosition;
	/**
	 * Attached response and validation data; it is not written to the parcel, so it is lost on a
	 * round trip through CREATOR.
	 */
	private SmartFormBO smartFormBO;

	public SmartFormFieldBO(){

	}
	/**
	 * Reads in writeToParcel's order; each boolean comes back from one byte, and any nonzero byte
	 * counts as true.
	 */
	protected SmartFormFieldBO(Parcel in) {
		ControlId = in.readInt();
		IsFixed = in.readByte() != 0;
		Field = in.readString();
		SortOrder = in.readInt();
		ModuleId = in.readInt();
		IsMandatory = in.readByte() != 0;
		TemplateTypeId = in.readInt();
		TCollectionId = in.readInt();
		ColumnNo = in.readInt();
		RowNo = in.readInt();
		labelName = in.readString();
		allowedSpecialCharacters = in.readString();
		isRegistrationField = in.readByte() != 0;
		isChild = in.readByte() != 0;
	}


	/**
	 * Android rebuilds instances from a Parcel through this public static field, which must be
	 * named CREATOR.
	 */
	public static final Creator<SmartFormFieldBO> CREATOR = new Creator<SmartFormFieldBO>() {
		@Override
		public SmartFormFieldBO createFromParcel(Parcel in) {
			return new SmartFormFieldBO(in);
		}

		@Override
		public SmartFormFieldBO[] newArray(int size) {
			// Returns an array of nulls of the given size, for the caller to fill.
			return new SmartFormFieldBO[size];
		}
	};

	public int getControlId() {
		return ControlId;
	}

	public void setControlId(int controlId) {
		ControlId = controlId;
	}

	public boolean isFixed() {
		return IsFixed;
	}

	public void setFixed(boolean isFixed) {
		IsFixed = isFixed;
	}

	public String getField() {
		return Field;
	}

	public void setField(String field) {
		Field = field;
	}

	public int getSortOrder() {
		return SortOrder;
	}

	public void setSortOrder(int sortOrder) {
		SortOrder = sortOrder;
	}

	public int getModuleId() {
		return ModuleId;
	}

	public void setModuleId(int moduleId) {
		ModuleId = moduleId;
	}

	public boolean isMandatory() {
		return IsMandatory;
	}

	public void setMandatory(boolean isMandatory) {
		IsMandatory = isMandatory;
	}

	public int getTemplateTypeId() {
		return TemplateTypeId;
	}

	public void setTemplateTypeId(int templateTypeId) {
		TemplateTypeId = templateTypeId;
	}

	public int getTCollectionId() {
		return TCollectionId;
	}

	public void setTCollectionId(int tCollectionId) {
		TCollectionId = tCollectionId;
	}

	public int getColumnNo() {
		return ColumnNo;
	}

	public void setColumnNo(int columnNo) {
		ColumnNo = columnNo;
	}

	public int getRowNo() {
		return RowNo;
	}

	public void setRowNo(int rowNo) {
		RowNo = rowNo;
	}

	public String getLabelName() {
		return labelName;
	}

	public void setLabelName(String label) {
		labelName = label;
	}

	public String getAllowedSpecialCharacters() {
		return allowedSpecialCharacters;
	}

	public void setAllowedSpecialCharacters(String allowedSpecialCharacters) {
		this.allowedSpecialCharacters = allowedSpecialCharacters;
	}

	public boolean isRegistrationField() {
		return isRegistrationField;
	}

	public void setRegistrationField(boolean registrationField) {
		isRegistrationField = registrationField;
	}

	public Integer getParentPosition() {
		return parentPosition;
	}

	public void setParentPosition(Integer parentPosition) {
		this.parentPosition = parentPosition;
	}

	public SmartFormBO getSmartFormBO() {
		return smartFormBO;
	}

	public void setSmartFormBO(SmartFormBO smartFormBO) {
		this.smartFormBO = smartFormBO;
	}

	public boolean isChild() {
		return isChild;
	}

	public void setChild(boolean child) {
		isChild = child;
	}

	@Override
	public int describeContents() {
		// Zero means the parcelled contents hold no special objects such as file descriptors.
		return 0;
	}

	/**
	 * Writes the same fields in the same order the Parcel constructor reads them, and ignores
	 * flags. Each boolean goes out as a single byte, e.g. IsMandatory true writes 1, which reads
	 * back as 1 != 0, that is true.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(ControlId);
		dest.writeByte((byte) (IsFixed ? 1 : 0));
		// Strings may be null here; Parcel writes a null marker and readString returns null for
		// it.
		dest.writeString(Field);
		dest.writeInt(SortOrder);
		dest.writeInt(ModuleId);
		dest.writeByte((byte) (IsMandatory ? 1 : 0));
		dest.writeInt(TemplateTypeId);
		dest.writeInt(TCollectionId);
		dest.writeInt(ColumnNo);
		dest.writeInt(RowNo);
		dest.writeString(labelName);
		dest.writeString(allowedSpecialCharacters);
		dest.writeByte((byte) (isRegistrationField ? 1 : 0));
		dest.writeByte((byte) (isChild ? 1 : 0));
	}

}
