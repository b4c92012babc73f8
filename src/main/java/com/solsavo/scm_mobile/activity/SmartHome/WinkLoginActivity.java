/*
 * Collects a login for the selected product and posts it, together with the device id and the
 * stored account number, to a service method that creates a user token. onCreate parses the
 * productSelected extra into selectedProduct before the header and initalize read it. The sign-in
 * listener checks the fields, shows a progress dialog, then builds and runs the request. The
 * response callback dismisses the dialog and reads the first row of Table, where a Status of "0"
 * means the credentials were rejected and any other value brings up a success alert.
 */
package com.solsavo.scm_mobile.activity.SmartHome;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.solsavo.scm_mobile.R;
import com.solsavo.scm_mobile.api.CreateRequestApi;
import com.solsavo.scm_mobile.dataset.ThermostateType;
import com.solsavo.scm_mobile.utilities.Constant;
import com.solsavo.scm_mobile.utilities.SharedprefStorage;
import com.solsavo.scm_mobile.webservices.WebServicesPost;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WinkLoginActivity extends BaseSmartActivity {
    EditText edtEmailAddress, edtPassword;
    CreateRequestApi apiRequest;
    TextView txtLoginType, txtSignIn;
    ThermostateType selectedProduct;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wink_login);
        try {
            // The header and login text below both read selectedProduct, so this extra must hold valid
            // JSON.
            selectedProduct = new ThermostateType(new JSONObject(getIntent().getStringExtra("productSelected")));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        setHeader();
        txtHeaderText.setText(DBNew.getLabelText(getString(R.string.SmartHome_Connect), languageCode)+" "+selectedProduct.getDeviceName());
        imgHeaderRightOption.setVisibility(View.GONE);

        global_access.findAlltexts((ViewGroup) findViewById(android.R.id.content));

        initalize();
    }

    /**
     * Sets the field hints and the login title through label lookups by language code; the title
     * uses selectedProduct's device name.
     */
    private void initalize() {
        txtLoginType = (TextView) findViewById(R.id.txtLoginType);
        edtEmailAddress = (EditText) findViewById(R.id.edtEmailAddress);
        edtPassword = (EditText) findViewById(R.id.edtPassword);
        txtSignIn = (TextView) findViewById(R.id.txtSignIn);

        edtEmailAddress.setHint(DBNew.getLabelText("ML_Register_Lbl_EmailId", languageCode));
        edtPassword.setHint(DBNew.getLabelText("ML_LOGIN_Lbl_Password", languageCode));
        txtLoginType.setText(selectedProduct.getDeviceName()+" "+ DBNew.getLabelText("ML_Default_Btn_Login", languageCode));
        txtSignIn.setOnClickListener(signUpClick);
    }


    private View.OnClickListener signUpClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Email is checked before password, so only the first empty field raises an alert and
            // takes focus.
            String emailId = edtEmailAddress.getText().toString(),
                    password = edtPassword.getText().toString();
                if (emailId.isEmpty()) {
                    Constant.showAlert(WinkLoginActivity.this, DBNew.getErrorMessageText("ML_LoginSupport_txtbx_Other_Email_ID", languageCode));
                    edtEmailAddress.requestFocus();
                } else if (password.isEmpty()) {
                    Constant.showAlert(WinkLoginActivity.this, DBNew.getErrorMessageText("ML_LOGIN_Lbl_Password", languageCode));
                    edtPassword.requestFocus();
                } else {
                    // The dialog is shown before the request runs, and getResponse dismisses it.
                    showDialog();
                    // Kept in a field because the response callback calls parseResponse on the
                    // same object. Mode is a fixed "2", the account number is loaded from shared
                    // preferences under DEFAULTACCOUNTNUMBER, and the callback is attached when
                    // the request is built.
                    apiRequest = new CreateRequestApi.CreateBuilder(WinkLoginActivity.this)
                            .addParams("username", emailId)
                            .addParams("password", password)
                            .addParams("Mode", "2")
                            .addParams("deviceid", selectedProduct.getDeviceID())
                            .addParams("AccountNumber", SharedprefStorage.loadPreferences(Constant.DEFAULTACCOUNTNUMBER))
                            .addEncType().addEncQueryAndBuild(response);
                    // The URL joins the base address, a path segment, the service suffix and the
                    // method name.
                    apiRequest.runApi(Constant.BASE_URLlocal + "winkAPI" + WebServicesPost.getSVC() + "CreateUserWinkTokenMob");
                }
        }
    };

    private CreateRequestApi.GetResponse response = new CreateRequestApi.GetResponse() {
        @Override
        public void getResponse(String result) {
            dismissDialog();
            // On a null result, the dialog is already gone and nothing more is shown.
            if (result == null) return;
            try {
                JSONArray array = new JSONObject(apiRequest.parseResponse(result,
                        "CreateUserWinkTokenMobResult")).optJSONArray("Table");
                // A missing Table is treated as empty, so no alert of any kind appears.
                if (array == null) {
                    array = new JSONArray();
                }
                if (array.length() > 0) {
                    JSONObject responseObj = array.optJSONObject(0);
                    // The comparison ignores case. optString gives an empty string for a missing
                    // key, so a row without Status takes the success branch; on rejection the
                    // password is cleared and refocused.
                    if (responseObj.optString("Status").equalsIgnoreCase("0")) {
                        Constant.showAlert(WinkLoginActivity.this, DBNew.getLabelText("ML_CheckCredential", languageCode));
                        edtPassword.setText("");
                        edtPassword.requestFocus();
                    } else {
                        showSuccessAlert(WinkLoginActivity.this, DBNew.getLabelText(getString(R.string.Common_Message), languageCode),
                                DBNew.getLabelText("ML_DeviceAdded", languageCode),
                                DBNew.getLabelText(getString(R.string.Common_OK), languageCode)
                        );
                    }
                }
            } catch (Exception e) {
                // Any failure while parsing lands here, including a first row that is not an
                // object and so comes back as null.
                showError();
                e.printStackTrace();
            }
        }

        @Override
        public void getErrorResponse(int statusCode, String result) {
            // Any error status shows the generic error; the status code and body are not read.
            showError();
        }
    };

}
