/*
 * Holds one row of an inbox list as string values, with one boolean selection flag. Text values
 * arrive through the setters or the public fields and are read back through the getters. The
 * Checked flag is the only field not tied to message data, which fits it for tracking which rows
 * the user has selected in a list. Nothing here validates or converts values.
 */
package com.solsavo.scm_mobile.dataset;

public class Inboxgriddataset {
    /**
     * All text fields default to "", so an unfilled row shows empty text instead of causing null
     * checks.
     */
    public String MessageId = "";
    public String Reason = "";
    public String Subject = "";
    public String MessageBody = "";
    public String MailFrom = "";
    public String PlaceHolderName = "";
    public String CreatedDate = "";
    /**
     * The read, saved, trashed and reply states are kept as strings rather than booleans, so tests
     * against them are string comparisons made by the caller.
     */
    public String IsRead = "";
    public String IsSaved = "";
    public String IsTrashed = "";
    public String IsReply = "";
    public String Attachment = "";
    /**
     * The count is kept as text; any numeric use needs parsing by the caller, and a "" default
     * cannot be parsed as a number.
     */
    public String MessageCount = "";
    /**
     * A primitive boolean that starts false and is the only field not of type String.
     */
    public boolean Checked = false;

    public String getMessageId() {
        return MessageId;
    }

    public void setMessageId(String messageId) {
        MessageId = messageId;
    }

    public String getReason() {
        return Reason;
    }

    public void setReason(String reason) {
        Reason = reason;
    }

    public String getSubject() {
        return Subject;
    }

    public void setSubject(String subject) {
        Subject = subject;
    }

    public String getMessageBody() {
        return MessageBody;
    }

    public void setMessageBody(String messageBody) {
        MessageBody = messageBody;
    }

    public String getMailFrom() {
        return MailFrom;
    }

    public void setMailFrom(String mailFrom) {
        MailFrom = mailFrom;
    }

    public String getPlaceHolderName() {
        return PlaceHolderName;
    }

    public void setPlaceHolderName(String placeHolderName) {
        PlaceHolderName = placeHolderName;
    }

    public String getCreatedDate() {
        return CreatedDate;
    }

    public void setCreatedDate(String createdDate) {
        CreatedDate = createdDate;
    }

    public String getIsRead() {
        return IsRead;
    }

    public void setIsRead(String isRead) {
        IsRead = isRead;
    }

    public String getIsSaved() {
        return IsSaved;
    }

    public void setIsSaved(String isSaved) {
        IsSaved = isSaved;
    }

    public String getIsTrashed() {
        return IsTrashed;
    }

    public void setIsTrashed(String isTrashed) {
        IsTrashed = isTrashed;
    }

    public String getIsReply() {
        return IsReply;
    }

    public void setIsReply(String isReply) {
        IsReply = isReply;
    }

    public String getAttachment() {
        return Attachment;
    }

    public void setAttachment(String attachment) {
        Attachment = attachment;
    }

    public String getMessageCount() {
        return MessageCount;
    }

    public void setMessageCount(String messageCount) {
        MessageCount = messageCount;
    }

    /**
     * Uses the is prefix that JavaBean naming gives to boolean getters, unlike the get prefix on
     * the string getters.
     */
    public boolean isChecked() {
        return Checked;
    }

    public void setChecked(boolean checked) {
        Checked = checked;
    }
}
