/*
 * A plain holder that a reply parser fills through the setters and that screens then read back.
 * Every text field starts as "", so a value the reply lacked can be shown or concatenated without
 * a null check. The two coordinates are primitive doubles, so an outage whose position was never
 * set sits at 0.0, 0.0. Nothing here parses, validates or links the fields to one another.
 */
package com.solsavo.scm_mobile.dataset;

/**
 * One outage (current or planned) from the LatLongDetails part of the outage map reply.
 * The marker position is kept as numbers; every other value as the text the reply gave.
 */
public class Zipcode_outage_dataset {

    private String ZipCode = "";
    /**
     * Defaults to 0.0 when never set, with no flag to tell a real zero from a missing value, so a
     * reader must check the source before trusting a 0.0 marker position.
     */
    private double OutageLatitude;
    private double OutageLongitude;
    private String Title = "";
    private String Position = "";
    private String Area = "";
    private String Status = "";
    /**
     * RestorationTime and Restorationdate are two independent strings; nothing here joins or
     * checks them, so their format is whatever the setter received.
     */
    private String RestorationTime = "";
    private String Outagedate = "";
    private String OutageReportInfo = "";
    private String Circuit = "";
    private String Restorationdate = "";
    /**
     * Stored as text like the rest, so a count used in arithmetic has to be parsed by the reader
     * and may not be numeric.
     */
    private String CustomersAffected = "";
    private String CommunityAffected = "";

    public String getZipCode() {
        return ZipCode;
    }

    public void setZipCode(String zipCode) {
        ZipCode = zipCode;
    }

    public double getOutageLatitude() {
        return OutageLatitude;
    }

    public void setOutageLatitude(double outageLatitude) {
        OutageLatitude = outageLatitude;
    }

    public double getOutageLongitude() {
        return OutageLongitude;
    }

    public void setOutageLongitude(double outageLongitude) {
        OutageLongitude = outageLongitude;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getPosition() {
        return Position;
    }

    public void setPosition(String position) {
        Position = position;
    }

    public String getArea() {
        return Area;
    }

    public void setArea(String area) {
        Area = area;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getRestorationTime() {
        return RestorationTime;
    }

    public void setRestorationTime(String restorationTime) {
        RestorationTime = restorationTime;
    }

    public String getOutagedate() {
        return Outagedate;
    }

    public void setOutagedate(String outagedate) {
        Outagedate = outagedate;
    }

    public String getOutageReportInfo() {
        return OutageReportInfo;
    }

    public void setOutageReportInfo(String outageReportInfo) {
        OutageReportInfo = outageReportInfo;
    }

    public String getCircuit() {
        return Circuit;
    }

    public void setCircuit(String circuit) {
        Circuit = circuit;
    }

    public String getRestorationdate() {
        return Restorationdate;
    }

    public void setRestorationdate(String restorationdate) {
        Restorationdate = restorationdate;
    }

    public String getCustomersAffected() {
        return CustomersAffected;
    }

    public void setCustomersAffected(String customersAffected) {
        CustomersAffected = customersAffected;
    }

    public String getCommunityAffected() {
        return CommunityAffected;
    }

    public void setCommunityAffected(String communityAffected) {
        CommunityAffected = communityAffected;
    }
}
