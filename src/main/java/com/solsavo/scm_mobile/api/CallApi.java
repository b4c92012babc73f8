/*
 * Posts a parameter map to a service method and extracts string fields from JSON replies.
 * requestApi builds a CreateRequestApi whose JSON body carries the encryption type and the
 * encrypted query, posts it to the base URL plus the service name, ".svc/" and the method, and the
 * reply reaches mGetResponse asynchronously.
 */
package com.solsavo.scm_mobile.api;

import android.app.Activity;

import com.solsavo.scm_mobile.utilities.Constant;

import java.io.IOException;
import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class CallApi {

    public static void requestApi(LinkedHashMap<String, String> linkedHashMap, String serviceName, String method, final CreateRequestApi.GetResponse mGetResponse, final Activity mActivity) {
        new CreateRequestApi.CreateBuilder(mActivity)
                .addLinkedHashMap(linkedHashMap)
                .addEncType()
                .addEncQueryAndBuild(mGetResponse)
                .runApi(Constant.BASE_URLlocal + serviceName + ".svc/" + method);
    }

    public static String parseResponse(String response, String key) throws IOException {
        String wholeresult = "";

        if (response != null && !response.equalsIgnoreCase("")) {
            try {
                JSONObject json = new JSONObject(response);
                wholeresult = json.getString(key);
                // getString yields the text null for a JSON null, so that value, a missing key or
                // unparseable text all come back as an empty string.
                if (!wholeresult.equalsIgnoreCase("null")) {
                    System.out.println("wholeresult : " + wholeresult);
                    return wholeresult;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return "";

    }

}
