/*
 * Holds an attribute key and value plus a list of entries of this same type, so instances can nest
 * into a tree.
 */
package com.solsavo.scm_mobile.dataset;

import java.util.ArrayList;

public class Ecobee_Getdevicedetaildataset {
    public String getAttributeValue() {
        return AttributeValue;
    }

    public void setAttributeValue(String attributeValue) {
        AttributeValue = attributeValue;
    }

    public ArrayList<Ecobee_Getdevicedetaildataset> getRevisionList() {
        return RevisionList;
    }

    public void setRevisionList(ArrayList<Ecobee_Getdevicedetaildataset> revisionList) {
        RevisionList = revisionList;
    }

    public String getAttributeKey() {
        return AttributeKey;
    }

    public void setAttributeKey(String attributeKey) {
        AttributeKey = attributeKey;
    }

    public String AttributeValue = "";

    /**
     * Starts as an empty list, so it can be iterated without a null check unless setRevisionList
     * is given null; that setter stores the given list itself, not a copy.
     */
    public ArrayList<Ecobee_Getdevicedetaildataset> RevisionList = new ArrayList<>();
    public String AttributeKey = "";
}
