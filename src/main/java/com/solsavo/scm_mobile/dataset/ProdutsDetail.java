/*
 * Describes one product, built by one of three constructors that each fill a different subset of
 * fields; the rest stay null. There are no setters, and the fields are package-private, so only
 * code in this package can change them after construction.
 */
package com.solsavo.scm_mobile.dataset;

import org.json.JSONObject;

public class ProdutsDetail {
    String prodDesc;
    String name;
    String realName;
    String icon;
    String upc_code;
    JSONObject object;


    public ProdutsDetail(String name, String icon) {
        this.name = name;
        this.icon = icon;
    }

    public ProdutsDetail(String name, String prodDesc,String icon) {
        this.name = name;
        this.prodDesc = prodDesc;
        this.icon = icon;
    }


    /**
     * A null argument is swapped for an empty JSONObject, so optString returns "" for each missing
     * key instead of throwing. Both name and realName read the same "name" key. prodDesc and icon
     * stay null on this path.
     */
    public ProdutsDetail(JSONObject object) {
        this.object=object == null ? new JSONObject() : object;
        this.name = this.object.optString("name");
        this.realName = this.object.optString("name");
        this.upc_code = this.object.optString("upc_code");
    }
    public String getProdDesc() {
        return prodDesc;
    }

    public String getName() {
        return name;
    }

    public String getRealName() {
        return realName;
    }

    public String getIcon() {
        return icon;
    }

    public String getUpc_code() {
        return upc_code;
    }

    public JSONObject getObject() {
        return object;
    }
}
