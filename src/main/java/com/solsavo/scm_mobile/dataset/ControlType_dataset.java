/*
 * Holds the settings and current state of one form control as plain mutable data: labels and keys,
 * min and max validation limits, input type, mandatory and visibility flags, password-rule flags,
 * security question and answer text, help icon text and the entered value. Every field is public
 * and has a matching getter and setter that only read or assign it, so callers may use either
 * route and no check runs on the way in. It also keeps an Android EditText, which ties an instance
 * to a live view; it does no parsing, validation or persistence itself.
 */
package com.solsavo.scm_mobile.dataset;

import android.widget.EditText;

/**
 * Dataset for usercontrol
 */
public class ControlType_dataset {
    /**
     * String fields like this one start as empty strings rather than null, so reading code can
     * call String methods on them before any setter runs, unless a setter is later handed null.
     */
    public String ControlName = "";
    /**
     * The limits start at -1 and 100; the setters accept any int and never compare the two, so
     * keeping the minimum at or below the maximum is up to the caller.
     */
    public int ControlMinValidation = -1;
    public int ControlMaxValidation = 100;
    /**
     * Starts at -1, as do Security_Level and Video_Type, while ControlType and ControlId start at
     * 0; keep these defaults in mind wherever code tests whether a value has been assigned.
     */
    public int ControlInputType = -1;
    /**
     * Both flags start false and only change through their setters or by assigning the public
     * field directly.
     */
    public boolean ControlIsMandatory = false;
    public boolean ControlShowMobile = false;
    public int ControlType = 0;
    public String ControlMultiLingualKey = "";
    public String EditTextValue = "";
    public String Security_AnswerText = "";
    /**
     * Five independent password-rule flags, all false by default; nothing in this class reads or
     * enforces them, they are only stored for other code to read.
     */
    public boolean Passwordminmax = false;
    public boolean PasswordNumber = false;
    public boolean PasswordUppercase = false;
    public boolean PasswordCharacter = false;
    public boolean PasswordSP_Character = false;
    /**
     * Holds a reference to an Android EditText, null until setFocusEditText is called; while an
     * instance is reachable, that view stays reachable too.
     */
    public EditText FocusEditText = null;
    public String ParameterName = "";
    public String AnsName = "";
    public String SecurityQuestionValue = "";


    public String SecurityQuestionText = "";
    public boolean Use_Email_ID_as_User_ID = false;
    /**
     * Value, EditTextValue and Security_AnswerText are separate fields; nothing here copies
     * between them, so setting one leaves the others unchanged.
     */
    public String Value = "";
    /**
     * False by default and independent of every text field in the class.
     */
    public boolean CheckBoxisChecked = false;
    public String InvalidErrorMessage = "";
    public int ControlId = 0;

    public int Security_Level = -1;
    public String Bill_Sample_Choose = "";

    public int Video_Type = -1;

    public boolean HelpIcon = false;
    public String HelpIconText = "";

    /**
     * Unlike the other String fields, URL_Link has no initializer and so is null until setURL_Link
     * is called; check for null before calling methods on it.
     */
    public String URL_Link;

    public String getURL_Link() {
        return URL_Link;
    }

    public void setURL_Link(String URL_Link) {
        this.URL_Link = URL_Link;
    }

    public int getControlType() {
        return ControlType;
    }

    public void setControlType(int controlType) {
        ControlType = controlType;
    }

    public String getControlName() {
        return ControlName;
    }

    public void setControlName(String controlName) {
        ControlName = controlName;
    }

    public String getEditTextValue() {
        return EditTextValue;
    }

    public void setEditTextValue(String editTextValue) {
        EditTextValue = editTextValue;
    }

    public boolean isControlIsMandatory() {
        return ControlIsMandatory;
    }

    public boolean isControlShowMobile() {
        return ControlShowMobile;
    }

    public void setControlShowMobile(boolean controlShowMobile) {
        ControlShowMobile = controlShowMobile;
    }

    public int getControlMinValidation() {
        return ControlMinValidation;
    }

    public void setControlMinValidation(int controlMinValidation) {
        ControlMinValidation = controlMinValidation;
    }

    public int getControlMaxValidation() {
        return ControlMaxValidation;
    }

    public void setControlMaxValidation(int controlMaxValidation) {
        ControlMaxValidation = controlMaxValidation;
    }

    public int getControlInputType() {
        return ControlInputType;
    }

    public void setControlInputType(int controlInputType) {
        ControlInputType = controlInputType;
    }

    public void setControlIsMandatory(boolean controlIsMandatory) {
        ControlIsMandatory = controlIsMandatory;
    }

    public String getControlMultiLingualKey() {
        return ControlMultiLingualKey;
    }

    public void setControlMultiLingualKey(String controlMultiLingualKey) {
        ControlMultiLingualKey = controlMultiLingualKey;
    }

    public String getSecurity_AnswerText() {
        return Security_AnswerText;
    }

    public void setSecurity_AnswerText(String security_AnswerText) {
        Security_AnswerText = security_AnswerText;
    }

    public boolean isPasswordminmax() {
        return Passwordminmax;
    }

    public void setPasswordminmax(boolean passwordminmax) {
        Passwordminmax = passwordminmax;
    }

    public boolean isPasswordNumber() {
        return PasswordNumber;
    }

    public void setPasswordNumber(boolean passwordNumber) {
        PasswordNumber = passwordNumber;
    }

    public boolean isPasswordUppercase() {
        return PasswordUppercase;
    }

    public void setPasswordUppercase(boolean passwordUppercase) {
        PasswordUppercase = passwordUppercase;
    }

    public boolean isPasswordCharacter() {
        return PasswordCharacter;
    }

    public void setPasswordCharacter(boolean passwordCharacter) {
        PasswordCharacter = passwordCharacter;
    }

    public boolean isPasswordSP_Character() {
        return PasswordSP_Character;
    }

    public void setPasswordSP_Character(boolean passwordSP_Character) {
        PasswordSP_Character = passwordSP_Character;
    }

    public String getParameterName() {
        return ParameterName;
    }

    public void setParameterName(String parameterName) {
        ParameterName = parameterName;
    }

    public String getAnsName() {
        return AnsName;
    }

    public void setAnsName(String ansName) {
        AnsName = ansName;
    }


    public String getSecurityQuestionValue() {
        return SecurityQuestionValue;
    }

    public void setSecurityQuestionValue(String securityQuestionValue) {
        SecurityQuestionValue = securityQuestionValue;
    }


    public boolean isUse_Email_ID_as_User_ID() {
        return Use_Email_ID_as_User_ID;
    }

    public void setUse_Email_ID_as_User_ID(boolean use_Email_ID_as_User_ID) {
        Use_Email_ID_as_User_ID = use_Email_ID_as_User_ID;
    }

    public String getValue() {
        return Value;
    }

    public void setValue(String value) {
        Value = value;
    }

    public boolean isCheckBoxisChecked() {
        return CheckBoxisChecked;
    }

    public void setCheckBoxisChecked(boolean checkBoxisChecked) {
        CheckBoxisChecked = checkBoxisChecked;
    }

    public String getInvalidErrorMessage() {
        return InvalidErrorMessage;
    }

    public void setInvalidErrorMessage(String invalidErrorMessage) {
        InvalidErrorMessage = invalidErrorMessage;
    }

    public EditText getFocusEditText() {
        return FocusEditText;
    }

    public void setFocusEditText(EditText focusEditText) {
        FocusEditText = focusEditText;
    }

    public int getControlId() {
        return ControlId;
    }

    public void setControlId(int controlId) {
        ControlId = controlId;
    }

    public int getSecurity_Level() {
        return Security_Level;
    }

    public void setSecurity_Level(int security_Level) {
        Security_Level = security_Level;
    }

    public String getBill_Sample_Choose() {
        return Bill_Sample_Choose;
    }

    public void setBill_Sample_Choose(String bill_Sample_Choose) {
        Bill_Sample_Choose = bill_Sample_Choose;
    }

    public int getVideo_Type() {
        return Video_Type;
    }

    public void setVideo_Type(int video_Type) {
        Video_Type = video_Type;
    }


    public boolean isHelpIcon() {
        return HelpIcon;
    }

    public void setHelpIcon(boolean helpIcon) {
        HelpIcon = helpIcon;
    }

    public String getHelpIconText() {
        return HelpIconText;
    }

    public void setHelpIconText(String helpIconText) {
        HelpIconText = helpIconText;
    }

    public String getSecurityQuestionText() {
        return SecurityQuestionText;
    }

    public void setSecurityQuestionText(String securityQuestionText) {
        SecurityQuestionText = securityQuestionText;
    }


}
