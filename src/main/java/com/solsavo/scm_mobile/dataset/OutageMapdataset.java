/*
 * Groups lists of latitude and longitude points under an outage id string, using one HashMap
 * created when the object is constructed.
 */
package com.solsavo.scm_mobile.dataset;

import java.util.ArrayList;
import java.util.HashMap;

public class OutageMapdataset {

    HashMap<String, ArrayList<Zipcodelatlong_dataset>> latlongdata = new HashMap<String, ArrayList<Zipcodelatlong_dataset>>();

    /**
     * Returns the map itself, so any change a caller makes to it changes this object's data.
     */
    public HashMap<String, ArrayList<Zipcodelatlong_dataset>> getLatlongdata() {
        return latlongdata;
    }

    /**
     * A repeated outageId replaces the list stored earlier under it.
     */
    public void setLatlongdata(String outageId,
                               ArrayList<Zipcodelatlong_dataset> points) {
        latlongdata.put(outageId, points);
    }



}
