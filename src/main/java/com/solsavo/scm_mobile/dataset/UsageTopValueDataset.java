/*
 * Holds one labelled value for display: a title, the value text, a suffix, a colour string, and
 * optional information text with a flag for showing its icon. Every field is set once in the
 * constructor and only getters are exposed, so an instance does not change after creation.
 */
package com.solsavo.scm_mobile.dataset;

public class UsageTopValueDataset {

    public Boolean getInfoIconVisible() {
        return isInfoIconVisible;
    }

    public String getInformationIconTxt() {
        return informationIconTxt;
    }

    /**
     * The constructor always replaces the false default. Passing null leaves a null Boolean here,
     * which throws if it is unboxed to boolean.
     */
    Boolean isInfoIconVisible = false;
    String title = "";
    String value = "";
    String informationIconTxt = "";

    public String getColorCode() {
        return colorCode;
    }

    String colorCode = "";

    public String getValueExtension() {
        return valueExtension;
    }

    String valueExtension;

    public UsageTopValueDataset(String title, String value, String informationIconTxt, Boolean isInfoIconVisible, String colorCode,String valueExtension) {
        this.title = title;
        this.value = value;
        this.informationIconTxt = informationIconTxt;
        this.isInfoIconVisible = isInfoIconVisible;
        this.colorCode = colorCode;
        this.valueExtension = valueExtension;
    }

    public String getTitle() {
        return title;
    }

    public String getValue() {
        return value;
    }


}
