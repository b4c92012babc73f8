/*
 * Plain holder for one form field's id, type string, validation type name, response value and
 * minimum length; each setter stores its argument as given, without checks.
 */
package com.solsavo.scm_mobile.dataset.dynamicform;

public class SmartFormBO {
    private int FormFieldId;
    private String FormFiledTypeString;
    private String ValidationType;
    /**
     * Starts as an empty string, so a field that was never answered reads as "" rather than null;
     * the other strings start as null and minimumLength as 0.
     */
    private String ResponseValue = "";
    private int minimumLength;

    public int getMinimumLength() {
        return minimumLength;
    }

    public void setMinimumLength(int minimumLength) {
        this.minimumLength = minimumLength;
    }

    public String getResponseValue() {
        return ResponseValue;
    }

    public void setResponseValue(String responseValue) {
        ResponseValue = responseValue;
    }

    public int getFormFieldId() {
        return FormFieldId;
    }

    public void setFormFieldId(int formFieldId) {
        FormFieldId = formFieldId;
    }

    public String getFormFiledTypeString() {
        return FormFiledTypeString;
    }

    public void setFormFiledTypeString(String formFiledTypeString) {
        FormFiledTypeString = formFiledTypeString;
    }

    public String getValidationType() {
        return ValidationType;
    }

    public void setValidationType(String validationType) {
        ValidationType = validationType;
    }
}
