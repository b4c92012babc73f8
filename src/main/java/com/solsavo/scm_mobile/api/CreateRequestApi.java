/*
 * Builds an encrypted request body and hands it to a CallSCMApi for posting. CreateBuilder
 * collects parameters and adds the encType field. addEncQueryAndBuild turns the parameters into a
 * key=value query joined by ampersands with URL-encoded values, encrypts it with EncryptDecryptKey
 * and stores it under EncQuery. It then creates the request, which owns a fresh CallSCMApi wired
 * to the callback. addEncType must come before addEncQueryAndBuild, parameters added to the
 * builder afterwards are not sent, and runApi then posts the JSON.
 */
package com.solsavo.scm_mobile.api;

import android.app.Activity;
import android.content.Context;
import com.solsavo.scm_mobile.utilities.DataEncryptDecrypt;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class CreateRequestApi {

    LinkedHashMap<String, String> params;
    JSONObject object;
    CallSCMApi scmApi;
    /**
     * Static, so it is shared by every request; changing it changes the key used by all later
     * getUrl calls.
     */
    public static String EncryptDecryptKey = "YOUR_16_CHAR_KEY";

    private CreateRequestApi(CreateBuilder builder, GetResponse response) {
        params = builder.params;
        object = builder.object;
        scmApi = new CallSCMApi(builder.context);
        setInterface(response);
    }

    public JSONObject getJsonToSend() {
        return object;
    }

    public void runApi(String url) {
        runApi(url, null);
    }

    /**
     * A non-null files string is posted as the body in place of the built JSON.
     */
    public void runApi(String url, String files) {
        try {
            if (files == null)
                scmApi.post(url, getJsonToSend().toString());
            else
                scmApi.post(url, files);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void setInterface(GetResponse response) {
        scmApi.setInterface(response);
    }

    public static class CreateBuilder {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        JSONObject object = new JSONObject();
        Context context;

        public CreateBuilder(Activity mContext) {
            context = mContext;
        }

        public CreateBuilder addParams(String key, String value) {
            params.put(key, value);
            return this;
        }

        public CreateBuilder addLinkedHashMap(LinkedHashMap<String, String> map) {
            // Replaces the map instead of merging, so earlier addParams entries are dropped; the
            // caller's map is kept by reference, and a null map goes through the no-parameter
            // branch of getUrl.
            params = map;
            return this;
        }

        public CreateBuilder addEncType() {
            try {
                object.put("encType", "A");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return this;
        }

        public CreateRequestApi addEncQueryAndBuild(GetResponse response) {
            try {
                object.put("EncQuery", getUrl());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return new CreateRequestApi(this, response);
        }

        private String getUrl() {

            DataEncryptDecrypt obj = new DataEncryptDecrypt();

            StringBuffer buffer = new StringBuffer();
            String encryptedData = "";

            if (params != null && !params.isEmpty()) {

                for (Map.Entry<String, String> entry : params.entrySet()) {
                    // Example: {a="x y", b="1+2"} becomes a=x+y&b=1%2B2; a null value fails both
                    // decode and encode and is appended as the text null.
                    buffer.append(entry.getKey() + "=");
                    String value;
                    try {
                        // Undoes a caller's own percent-encoding (Uri.encode) but keeps a plus
                        // sign; a value that does not decode is encoded as it is.
                        value = encodeValue(URLDecoder.decode(entry.getValue().replace("+", "%2B"), "UTF-8"));
                    } catch (Exception e) {
                        e.printStackTrace();
                        value = encodeValue(entry.getValue());
                    }
                    buffer.append(value + "&");
                }
                // Drops the trailing ampersand; the map is non-empty here, so the buffer has at
                // least one character.
                buffer.deleteCharAt(buffer.length() - 1);

                String data = buffer.toString();
                // Falls back to the unencrypted query if encryption fails
                encryptedData = data;

                try {
                    encryptedData = obj.Encrypt(data, EncryptDecryptKey);
                } catch (Exception e1) {
                    e1.printStackTrace();
                }

                System.out.println("encrpted data : " + encryptedData);

            } else {

                // With no parameters the empty query is still encrypted; if Encrypt throws,
                // EncQuery is set to an empty string.
                try {
                    encryptedData = obj.Encrypt("", EncryptDecryptKey);
                } catch (Exception e1) {
                    e1.printStackTrace();
                }

                System.out.println("encrpted data : " + encryptedData);

            }
            return encryptedData;
        }

        private String encodeValue(String value) {
            String encodedValue = value;
            try {
                encodedValue = URLEncoder.encode(value, "UTF-8");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return encodedValue;
        }
    }

    public interface GetResponse {
        void getResponse(String response);

        void getErrorResponse(int errorcode, String response);
    }

    public String parseResponse(String response, String key) throws IOException {
        String wholeresult = "";

        // Null or empty input, a JSON null, the text null under the key or a missing key all
        // return an empty string.
        if (response == null || response.equalsIgnoreCase("")) {
            return "";
        }

        try {
            JSONObject json = new JSONObject(response);
            wholeresult = json.getString(key);
            if (wholeresult.equalsIgnoreCase("null")) {
                return "";
            }else {
                try {
                    System.out.println("wholeresult : " + wholeresult);
                    return wholeresult;
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return wholeresult;
    }

    /**
     * Dialogs shown here are dismissed by the request's task when its call ends, so they must be
     * shown before the call completes to be dismissed.
     */
    public void showDialog(String msg) {
        showDialog("", msg);
    }

    public void showDialog(String title, String msg) {
        scmApi.showDailoge(title, msg);
    }
}
