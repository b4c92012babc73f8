package com.solsavo.scm_mobile.dataset;

import org.json.JSONObject;

/**
 * One plan of the rate analysis that the customer can compare with the current plan, read from one
 * JSON object. The object itself is kept, so it can be handed on to the compare screen.
 */
public class CompareList {

    String PlanId;
    String PlanName;
    String Description;
    JSONObject jsonObject;

    public CompareList(JSONObject jsonObject) {
        // A null object is swapped for an empty one, so every field becomes "".
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        this.jsonObject = jsonObject;
        PlanId = jsonObject.optString("PlanId");
        PlanName = jsonObject.optString("PlanName");
        Description = jsonObject.optString("Description");
    }

    public String getPlanId() {
        return PlanId;
    }

    public String getPlanName() {
        return PlanName;
    }

    public String getDescription() {
        return Description;
    }

    public JSONObject getJsonObject() {
        return jsonObject;
    }
}
