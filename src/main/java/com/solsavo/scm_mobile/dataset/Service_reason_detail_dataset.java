/*
 * Describes one service reason by id, display name, image URL and template id. The fields are
 * private and uninitialized, so each getter returns null until its setter has run, unlike the
 * empty-string defaults in the other dataset classes here.
 */
package com.solsavo.scm_mobile.dataset;

public class Service_reason_detail_dataset {

    private String ReasonId;
    private String ReasonName;
    private String ImageUrl;
    private String templateID;

    public String getReasonId() {
        return ReasonId;
    }

    public void setReasonId(String reasonId) {
        ReasonId = reasonId;
    }

    public String getReasonName() {
        return ReasonName;
    }

    public void setReasonName(String reasonName) {
        ReasonName = reasonName;
    }

    public String getImageUrl() {
        return ImageUrl;
    }

    public void setImageUrl(String imageUrl) {
        ImageUrl = imageUrl;
    }

    public String getTemplateID() {
        return templateID;
    }

    public void setTemplateID(String templateID) {
        this.templateID = templateID;
    }
}
