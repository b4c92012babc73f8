/*
 * Collects a service request: the requester's name parts, phones, account number, email, and
 * request date and time as text, plus a list of chosen reason entries. String fields start as ""
 * and the list starts empty, so a fresh object yields no null until a setter is given one.
 */
package com.solsavo.scm_mobile.dataset;

import java.util.ArrayList;

public class ServiceRequestdataset {

    public String FirstName = "";
    public String MiddleName = "";
    public String LastName = "";
    public String HomePhone = "";
    public String BusinessPhone = "";
    public String AccountNumber = "";
    public String EmailId = "";
    /**
     * Date and time are held as two separate strings with no format check; combining them is left
     * to the caller.
     */
    public String RequestDate = "";
    public String RequestTime = "";

    /**
     * Starts as an empty list, so getTopicList can be iterated before any setter runs, and callers
     * may add to it in place.
     */
    public ArrayList<Service_reason_detail_dataset> topicList = new ArrayList<Service_reason_detail_dataset>();

    public String getFirstName() {
        return FirstName;
    }

    public void setFirstName(String firstName) {
        FirstName = firstName;
    }

    public String getMiddleName() {
        return MiddleName;
    }

    public void setMiddleName(String middleName) {
        MiddleName = middleName;
    }

    public String getLastName() {
        return LastName;
    }

    public void setLastName(String lastName) {
        LastName = lastName;
    }

    public String getHomePhone() {
        return HomePhone;
    }

    public void setHomePhone(String homePhone) {
        HomePhone = homePhone;
    }

    public String getEmailId() {
        return EmailId;
    }

    public void setEmailId(String emailId) {
        EmailId = emailId;
    }

    public String getRequestDate() {
        return RequestDate;
    }

    public void setRequestDate(String requestDate) {
        RequestDate = requestDate;
    }

    public String getRequestTime() {
        return RequestTime;
    }

    public void setRequestTime(String requestTime) {
        RequestTime = requestTime;
    }

    public String getAccountNumber() {
        return AccountNumber;
    }

    public void setAccountNumber(String accountNumber) {
        AccountNumber = accountNumber;
    }

    public ArrayList<Service_reason_detail_dataset> getTopicList() {
        return topicList;
    }

    /**
     * Writes the same topicList field as setTopicList and stores the passed list itself, so
     * whichever of the two runs last decides what getTopicList returns.
     */
    public void setPowerBillList(ArrayList<Service_reason_detail_dataset> topicList) {
        this.topicList = topicList;
    }
    public void setTopicList(ArrayList<Service_reason_detail_dataset> topicList) {
        this.topicList = topicList;
    }


    public String getBusinessPhone() {
        return BusinessPhone;
    }

    public void setBusinessPhone(String businessPhone) {
        BusinessPhone = businessPhone;
    }
}
