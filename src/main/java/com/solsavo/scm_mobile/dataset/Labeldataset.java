/*
 * Holds one localized label entry for a screen control: its text, title and placeholder, the
 * language code, identifiers for the control and its module, and a last-updated value. Every field
 * is a string that defaults to "", with a getter and setter for each. Implementing Serializable
 * lets an instance pass through Java serialization.
 */
package com.solsavo.scm_mobile.dataset;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the runtime derives one from the class shape; adding,
 * removing or retyping fields makes earlier serialized instances unreadable.
 */
public class Labeldataset implements Serializable {

    /**
     * Declared apart from the control fields, it sits in the same object, so a label entry can
     * carry an error message alongside its control text.
     */
    public String ErrorMessage = "";

    public String getErrorMessage() {
        return ErrorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        ErrorMessage = errorMessage;
    }

    public String ControlGuId = "";
    public String ControlId = "";
    public String ControlPlaceHolder = "";
    public String ControlText = "";
    public String ControlTitle = "";
    public String LanguageCode = "";
    public String ModuleGuId = "";
    public String LastUpdated = "";

    public String getControlGuId() {
        return ControlGuId;
    }

    public void setControlGuId(String controlGuId) {
        ControlGuId = controlGuId;
    }

    public String getControlId() {
        return ControlId;
    }

    public void setControlId(String controlId) {
        ControlId = controlId;
    }

    public String getControlPlaceHolder() {
        return ControlPlaceHolder;
    }

    public void setControlPlaceHolder(String controlPlaceHolder) {
        ControlPlaceHolder = controlPlaceHolder;
    }

    public String getControlText() {
        return ControlText;
    }

    public void setControlText(String controlText) {
        ControlText = controlText;
    }

    public String getControlTitle() {
        return ControlTitle;
    }

    public void setControlTitle(String controlTitle) {
        ControlTitle = controlTitle;
    }

    public String getLanguageCode() {
        return LanguageCode;
    }

    public void setLanguageCode(String languageCode) {
        LanguageCode = languageCode;
    }

    public String getModuleGuId() {
        return ModuleGuId;
    }

    public void setModuleGuId(String moduleGuId) {
        ModuleGuId = moduleGuId;
    }

    public String getLastUpdated() {
        return LastUpdated;
    }

    public void setLastUpdated(String lastUpdated) {
        LastUpdated = lastUpdated;
    }
}
