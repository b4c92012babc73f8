/*
 * Holds one saved form answer: a response GUID string, template type id, a collection id with its
 * value, the field label and a parent marker; each setter stores its argument as given.
 */
package com.solsavo.scm_mobile.dataset.dynamicform;

public class TemplateResponseBO {
    private String responseGuId;
    private int templateTypeId;
    private int tCollectionID;
    private String tCollectionValue;
    private String fieldLabel;
    /**
     * Kept as an int, not a boolean; the shown code does not limit it to 0 and 1.
     */
    private int isParent;

    public String getResponseGuId() {
        return responseGuId;
    }

    public void setResponseGuId(String responseGuId) {
        this.responseGuId = responseGuId;
    }

    public int getTemplateTypeId() {
        return templateTypeId;
    }

    public void setTemplateTypeId(int templateTypeId) {
        this.templateTypeId = templateTypeId;
    }

    /**
     * The accessors keep the field's lowercase t, giving gettCollectionID and settCollectionID.
     */
    public int gettCollectionID() {
        return tCollectionID;
    }

    public void settCollectionID(int tCollectionID) {
        this.tCollectionID = tCollectionID;
    }

    public String gettCollectionValue() {
        return tCollectionValue;
    }

    public void settCollectionValue(String tCollectionValue) {
        this.tCollectionValue = tCollectionValue;
    }

    public String getFieldLabel() {
        return fieldLabel;
    }

    public void setFieldLabel(String fieldLabel) {
        this.fieldLabel = fieldLabel;
    }

    public int getIsParent() {
        return isParent;
    }

    public void setIsParent(int isParent) {
        this.isParent = isParent;
    }
}
