/*
 * Shows details for one selected thermostat product and starts linking it to an account. The
 * product arrives as a JSON string extra and is wrapped in ThermostateType. Its device name picks
 * the image, the header and which click handler the login text gets. Wink and Nest names open
 * WinkLoginActivity with the same JSON. Every other name runs a two-step Ecobee exchange: request
 * a PIN, show numbered instructions containing it, then on submit request a token using the code
 * returned with the PIN. The requestApi, ecobeePin and ecoBeeCode fields carry state between these
 * steps, so the token request can only follow a successful PIN response.
 */
package com.solsavo.scm_mobile.activity.SmartHome;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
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

public class ProductWinkDetailActivity extends BaseSmartActivity {

    ImageView imgProductImage;
    TextView txtThermoName,txtThermoDes,txtLoginWink;
    ThermostateType selectedProduct;
    String ecobeePin;
    String ecoBeeCode;
    Dialog ecobeeDialog;
    CreateRequestApi requestApi;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_wink_detail);
        try {
            // The "productSelected" extra must hold a JSON object string; the same JSON is passed
            // on unchanged to WinkLoginActivity by the winkLogin handler.
            selectedProduct = new ThermostateType(new JSONObject(getIntent().getStringExtra("productSelected")));

            setHeader();
            setComponent(this);
            // Sets a generic header from the device name; initalize below overwrites it with a
            // fixed brand prefix for each branch.
            txtHeaderText.setText(selectedProduct.getDeviceName()+" "+DBNew.getLabelText(getString(R.string.SmartHome_Thermosater_heading),languageCode));
            imgHeaderLeftOption.setText(R.string.smart_back);
            imgHeaderRightOption.setVisibility(View.GONE);

            //find all the textview or button from layout
            global_access.findAlltexts((ViewGroup) findViewById(android.R.id.content));

        }catch (JSONException e){e.printStackTrace();}

        initalize();
    }

    private void initalize() {

        txtThermoName = (TextView)findViewById(R.id.txtThermoName);
        txtLoginWink = (TextView)findViewById(R.id.txtLoginWink);
        txtThermoDes = (TextView)findViewById(R.id.txtThermoDes);
        imgProductImage = (ImageView) findViewById(R.id.imgProductImage);

        txtThermoName.setText(selectedProduct.getDeviceName());

        // The checks run in order and are case-sensitive, so a name containing both "Wink" and
        // "Nest" takes the Wink branch. Any name matching neither, including an empty one, falls
        // through to the Ecobee handling.
        if (selectedProduct.getDeviceName().contains("Wink")) {
            //Wink
            imgProductImage.setImageResource(R.drawable.winkdesc);
            txtHeaderText.setText("Wink "+DBNew.getLabelText(getString(R.string.SmartHome_Thermosater_heading),languageCode));

            txtThermoDes.setText(DBNew.getLabelText("ML_ThermostatDetails",languageCode));

            txtLoginWink.setOnClickListener(winkLogin);

        } else if (selectedProduct.getDeviceName().contains("Nest")) {
            //Nest
            txtHeaderText.setText("Nest "+DBNew.getLabelText(getString(R.string.SmartHome_Thermosater_heading),languageCode));
            // Nest reuses the Wink login handler and keeps the layout's default image and
            // description, since neither is set here.
            txtLoginWink.setOnClickListener(winkLogin);

        } else {
            imgProductImage.setImageResource(R.drawable.ecobee_thermo);
            txtHeaderText.setText("Ecobee "+DBNew.getLabelText(getString(R.string.SmartHome_Thermosater_heading),languageCode));
            txtThermoDes.setText(DBNew.getLabelText("ML_ThermostatDetails_Ecobee",languageCode));
            //Ecobee
            txtLoginWink.setOnClickListener(ecobeeLoginClick);
        }
    }

    private View.OnClickListener winkLogin = new View.OnClickListener(){
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(ProductWinkDetailActivity.this,WinkLoginActivity.class);
            intent.putExtra("productSelected",selectedProduct.getJson().toString());
            startActivity(intent);
        }
    };


    /**
     * Starts the PIN request. The builder gets requestPinResponse as its callback, and the result
     * is stored in the requestApi field because that callback later calls parseResponse on it.
     */
    private View.OnClickListener ecobeeLoginClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            showDialog();
         requestApi = new CreateRequestApi.CreateBuilder(ProductWinkDetailActivity.this)
                    .addEncType()
                    .addEncQueryAndBuild(requestPinResponse);
            requestApi.runApi(Constant.BASE_URLlocal + "EcobeeService" + WebServicesPost.getSVC() + "RequestPinMob");
        }
    };


    /**
     * Handles the PIN reply by building the instruction dialog. It also installs the submit
     * handler that sends the token request.
     */
    private CreateRequestApi.GetResponse requestPinResponse = new CreateRequestApi.GetResponse(){

        @Override
        public void getErrorResponse(int statusCode, String response) {
            showError();
        }

        @Override
        public void getResponse(String response) {
            // A null body returns immediately, before dismissDialog, so nothing on screen changes.
            if(response==null)return;
            try {
                dismissDialog();
                JSONArray jsonArray = new JSONArray(requestApi.parseResponse(response,"RequestPinMobResult"));
                JSONObject jsonObject=null;
                if (jsonArray.length() > 0) {
                    jsonObject = jsonArray.optJSONObject(0);
                }
                ecobeePin = jsonObject.optString("ecobeePin");
                // The "code" value is kept for the later token request. ecobeePin is only
                // displayed, as step 4 of the instructions.
                ecoBeeCode = jsonObject.optString("code");

                ecobeeDialog = new Dialog(ProductWinkDetailActivity.this);
                ecobeeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                ecobeeDialog.setContentView(R.layout.dialog_ecobee_des);
                // Because the dialog is not cancelable, back presses and outside touches do not
                // close it. In this code only the txCross listener dismisses it.
                ecobeeDialog.setCancelable(false);



                ((TextView)ecobeeDialog.findViewById(R.id.txtEcoDialogeOne)).setText("1. "+DBNew.getLabelText("ML_EcobeeUnAuthorized",languageCode));
                ((TextView)ecobeeDialog.findViewById(R.id.txtEcoDialogeTwo)).setText("2. "+DBNew.getLabelText("ML_LoginMessage",languageCode));
                ((TextView)ecobeeDialog.findViewById(R.id.txtEcoDialogeThree)).setText("3. "+DBNew.getLabelText("ML_PostLoginMessage",languageCode));
                ((TextView)ecobeeDialog.findViewById(R.id.txtFourthIns)).setText("4. "+DBNew.getLabelText("ML_Enterkey",languageCode)+" \""+ecobeePin+"\" "+DBNew.getLabelText("ML_InApps",languageCode));
                ((TextView)ecobeeDialog.findViewById(R.id.txtEcoDialogeFive)).setText("5. "+DBNew.getLabelText("ML_AuthorizationClick",languageCode));
                ((TextView)ecobeeDialog.findViewById(R.id.txtEcoDialogeSix)).setText("6. "+DBNew.getLabelText("ML_KeyAuthorised",languageCode));
                ((TextView)ecobeeDialog.findViewById(R.id.txtSevenIns)).setText("7. "+DBNew.getLabelText("ML_SmartHome_Revisit",languageCode));



                ecobeeDialog.findViewById(R.id.txCross).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        ecobeeDialog.dismiss();

                    }
                });

                ((Button)ecobeeDialog.findViewById(R.id.butsubmit)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showDialog();
                        // Replaces requestApi so that requestTokenResponse parses with the builder
                        // that sent this request. The fixed Mode "2" and deviceid "1" go with the
                        // saved account number, customer id and the Ecobee code as
                        // authorizationtoken.
                        requestApi = new CreateRequestApi.CreateBuilder(ProductWinkDetailActivity.this)
                                .addParams("Mode","2")
                                .addParams("deviceid","1")
                                .addParams("AccountNumber",SharedprefStorage.loadPreferences(Constant.DEFAULTACCOUNTNUMBER))
                                .addParams("CustomerId",SharedprefStorage.loadPreferences(Constant.CUSTID))
                                .addParams("authorizationtoken",ecoBeeCode)
                                .addEncType()
                                .addEncQueryAndBuild(requestTokenResponse);
                        requestApi.runApi(Constant.BASE_URLlocal + "EcobeeService" + WebServicesPost.getSVC() + "RequestTokenMob");
                    }
                });

                global_access.findAlltexts((ViewGroup) ecobeeDialog.findViewById(R.id.layEcobeeDialoge));
                ecobeeDialog.show();

            }catch (Exception e){showError();}
        }
    };

    /**
     * Reports the outcome of the token request.
     */
    private CreateRequestApi.GetResponse requestTokenResponse = new CreateRequestApi.GetResponse(){

        @Override
        public void getErrorResponse(int statusCode, String response) {
            showError();
        }

        @Override
        public void getResponse(String response) {
            if(response==null)return;
            try {
                dismissDialog();
                JSONArray jsonArray = new JSONArray(requestApi.parseResponse(response,"RequestTokenMobResult"));
                JSONObject jsonObject=null;
                if (jsonArray.length() > 0) {
                    jsonObject = jsonArray.optJSONObject(0);
                }

                // A Status of exactly "0" means the key was not authorized, and an alert that does
                // not finish the activity is shown. Any other value, including a missing Status
                // read as an empty string, is treated as success.
                if(jsonObject.optString("Status").equals("0")){
                    showAlertNoFinish(ProductWinkDetailActivity.this, DBNew.getLabelText(getString(R.string.Common_Message),languageCode), DBNew.getLabelText("ML_KeyUnauthoized",languageCode), DBNew.getLabelText(getString(R.string.Common_OK),languageCode));
                }
                else{

                    showSuccessAlert(ProductWinkDetailActivity.this, DBNew.getLabelText(getString(R.string.Common_Message),languageCode), DBNew.getLabelText("ML_DeviceAdded",languageCode), DBNew.getLabelText(getString(R.string.Common_OK),languageCode));

                }


            }catch (Exception e){showError();}
        }
    };
}
