/*
 * Parses a dashboard banner from JSON into a link URL, banner text, page id and a navigation flag,
 * all read once in the constructor and exposed through getters.
 */
package com.solsavo.scm_mobile.dataset;

import org.json.JSONObject;

public class DashBoardBannerContent {
    String LinkURL;
    String BannerContent;
    String PageID;
    boolean NavigationMode = false;


    public DashBoardBannerContent(JSONObject jsonObject) {
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        LinkURL = jsonObject.optString("LinkURL");
        BannerContent = jsonObject.optString("BannerContent");
        PageID = jsonObject.optString("PageID");
        // The flag is a substring test on the text, so "true", "1", "10" or "false1" give true,
        // while "TRUE", "0", "false" or a missing key leave it false.
        if (jsonObject.optString("NavigationMode").contains("true") || jsonObject.optString("NavigationMode").contains("1")) {
            NavigationMode = true;
        }
    }

    public String getBannerContent() {
        return BannerContent;
    }

    public String getLinkURL() {
        return LinkURL;
    }

    public boolean isNavigationMode() {
        return NavigationMode;
    }

    public String getPageID() {
        return PageID;
    }
}
