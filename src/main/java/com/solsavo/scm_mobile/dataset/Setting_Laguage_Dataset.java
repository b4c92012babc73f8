/*
 * Describes one selectable language by code, name and description, all public and starting as
 * empty strings; the accessors only read or replace them. SettingDataSet keeps a list of these
 * alongside its single LanguageCode string.
 */
package com.solsavo.scm_mobile.dataset;

public class Setting_Laguage_Dataset {

    public String LanguageCode="";
    public String LanguageName="";
    public String LanguageDescription="";

    public String getLanguageDescription() {
        return LanguageDescription;
    }

    public void setLanguageDescription(String languageDescription) {
        LanguageDescription = languageDescription;
    }

    public String getLanguageCode() {
        return LanguageCode;
    }

    public void setLanguageCode(String languageCode) {
        LanguageCode = languageCode;
    }

    public String getLanguageName() {
        return LanguageName;
    }

    public void setLanguageName(String languageName) {
        LanguageName = languageName;
    }

}
