/*
 * Runs the login request for the login screen inside a retained fragment and, once the server
 * answers, sends the user on to the next screen. onCreate reads the redirect arguments and starts
 * LoginDataTask at once. That task sends the credentials held in Login_Screen's static fields
 * along with a new session code, then copies the returned account, label and payment settings into
 * shared preferences, Constant statics and the label database. Depending on IsEnableHideShow, the
 * result goes either straight to performaction or first through GetDynamicHideShowTask, and
 * performaction picks the next screen, sometimes after loadAddressdatatask has fetched address
 * details. The globalvariables.loginScreenloginButtonclick flag is raised on creation and lowered
 * when a route is taken or an error is shown, and it decides whether the wait dialog appears.
 */
package com.solsavo.scm_mobile.fragments;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;

import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_mobile.Handler.CacheHandler;
import com.solsavo.scm_mobile.Handler.ColorHandler;
import com.solsavo.scm_mobile.R;
import com.solsavo.scm_mobile.activity.Dashboard_Screen;
import com.solsavo.scm_mobile.activity.Login_Screen;
import com.solsavo.scm_mobile.activity.SmartFormActivity;
import com.solsavo.scm_mobile.activity.TutorialActivity;
import com.solsavo.scm_mobile.dataset.Labeldataset;
import com.solsavo.scm_mobile.dataset.Logindataset;
import com.solsavo.scm_mobile.fragments.smartforms.SmartFormFragment;
import com.solsavo.scm_mobile.utilities.Constant;
import com.solsavo.scm_mobile.utilities.GlobalAccess;
import com.solsavo.scm_mobile.utilities.SharedprefStorage;
import com.solsavo.scm_mobile.webservices.WebServicesPost;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Formatter;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Loading login api and Set Session
 */

public class LoginAysnc_Fragment extends Fragment {
    /**
     * Created and started once in onCreate; because the instance is retained, the same task keeps
     * running across activity recreation.
     */
    private LoginDataTask mTask;
    private SharedprefStorage sharedpref;
    /**
     * Application object cast from the activity's application context; it holds the shared login
     * flags and the remembered credentials that both the tasks and performaction read and write.
     */
    private GlobalAccess globalvariables;
    private DBHelper DBNew = null;
    private ProgressDialog progressdialog;
    /**
     * Source alphabet for session codes: 10 digits, 26 capital letters and six more digits, 42
     * characters in all, so '1', '2' and '3' each appear three times.
     */
    private static final String ALPHA_NUM = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ112233";
    private static final SecureRandom RANDOM = new SecureRandom();
    /**
     * Sent to the login service as 0 or 1; it is set in doInBackground from the ISALREADYLOGGED
     * preference and read later by performaction to choose between the tutorial and the dashboard
     * paths.
     */
    private int alreadyLoggedFlag=0;
    /**
     * redirect, topic, subject and loginUsing come from the fragment arguments, homeinfostatus and
     * customerType from the login reply; customerType stays "0" until a successful reply replaces
     * it.
     */
    private String redirect="",topic="",subject="",homeinfostatus="",languageCode,customerType="0",loginUsing="";
    @Override
    public void onAttach(Context context) {

        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Everything here runs once, because setRetainInstance keeps this fragment alive when the
        // activity is recreated, so the login call is never sent twice; any exception is only
        // printed, and then no task is started.
        try {
            globalvariables = (GlobalAccess) getActivity().getApplicationContext();
            sharedpref = SharedprefStorage.getInstance(getActivity());
            DBNew = DBHelper.getInstance(getActivity());
            languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);
            // Raised before the task starts so that onActivityCreated shows the wait dialog; later
            // code lowers it on each route or error.
            globalvariables.loginScreenloginButtonclick = true;
            setRetainInstance(true);
            Bundle bundle = getArguments();
            // Without arguments, redirect stays "" and loginUsing stays "", so the connect-me
            // redirect and the touchId credential clearing are both skipped.
            if(bundle!=null)
            {
                redirect = bundle.getString("redirect");
                topic =  bundle.getString("topic");
                subject = bundle.getString("subject");
                loginUsing = bundle.getString("loginusing");
            }
            mTask = new LoginDataTask();

            mTask.execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // On a retained instance, onCreate is not called again after a configuration change but
        // this method is, so the dialog is shown again only while the login is still in progress,
        // that is, while the flag is still true.
        if (globalvariables.loginScreenloginButtonclick) {
            progressdialog = ProgressDialog.show(getActivity(), null, DBNew.getLabelText(getString(R.string.Common_Please_Wait),languageCode));
        }
    }

    @Override
    public void onDetach() {

        // Other methods here call onDetach directly as a way to dismiss the wait dialog once they
        // have navigated away or failed.
        super.onDetach();
        hideProgressDialog();
    }

    /**
     * after login api call perform some action
     */
    void performaction(String customerid)
    {
        // An empty customer id does nothing at all: no screen is opened and the flag stays as it
        // was.
        if (!customerid.equalsIgnoreCase("")) {
            if (globalvariables.haveNetworkConnection(getActivity())) {
                // Redirect comes first: a "yes" redirect opens the connect-me smart form with the
                // subject, topic and home-info status, whatever the tutorial or already-logged
                // state.
                if (redirect != null && redirect.equalsIgnoreCase("yes")) {
                    globalvariables.loginScreenloginButtonclick = false;
                    Bundle args = new Bundle();
                    args.putString("Subject", subject);
                    args.putString("topic", topic);
                    args.putString("homeinfostatus", homeinfostatus);
                    SmartFormActivity.startSmartFormActivity(getActivity(), SmartFormFragment.Module.CONNECT_ME, args, false);
                    onDetach();
                } else if (alreadyLoggedFlag != 0 && !sharedpref.loadPreferencesBoolean(globalvariables.ISTUTORIALSHOW)) {
                    // A home-info status of "false" means address details are fetched first, and
                    // loadAddressdatatask then decides between the dashboard and an about-my-home
                    // or about-my-business form.
                    if (homeinfostatus.equalsIgnoreCase("false")) {
                        Hashtable<String, String> addressListParams = getParamsForAddressList();
                        loadAddressdatatask loadAddressTask = new loadAddressdatatask();
                        // The activity is handed to the task explicitly because its onPreExecute
                        // shows its own progress dialog on that context.
                        loadAddressTask.applicationContext = getActivity();
                        loadAddressTask.execute(addressListParams);
                        onDetach();
                    } else {
                        startActivity(new Intent(getActivity(), Dashboard_Screen.class));
                        globalvariables.loginScreenloginButtonclick = false;
                        onDetach();
                    }
                } else {
                    Intent intent = new Intent(getActivity(), TutorialActivity.class);
                    globalvariables.loginScreenloginButtonclick = false;
                    startActivity(intent);
                    onDetach();
                }
            } else {
                // With no network the dialog is not dismissed here and no screen is opened; only
                // the network alert is shown.
                globalvariables.Networkalertmessage(getActivity());
                globalvariables.loginScreenloginButtonclick = false;
            }
        }
    }

    /**
     *  Loading login api and Set Session
     */
    private class LoginDataTask extends AsyncTask<Void,Void, String>
    {
        /**
         * Read from the ISALREADYLOGGED preference in doInBackground and used again in
         * onPostExecute to decide whether that preference must be set now.
         */
        boolean alreadyLogged;

        protected void onPreExecute()
        {
            try {
                // Saves the remember-me state and credentials that are already in globalvariables
                // before the new request is sent; onPostExecute overwrites them from the login
                // screen once a reply succeeds.
                sharedpref.savePreferences("isrememberme",globalvariables.IsRememberMe);
                sharedpref.savePreferences("loginid",globalvariables.LASTLOGINID);
                sharedpref.savePreferences("password",globalvariables.LASTPASSWORD);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        protected String doInBackground(Void... params) {
            String result = null;
            try {
                // Reset first so a flag left over from an earlier run cannot leak into this
                // request.
                alreadyLoggedFlag=0;
                alreadyLogged = sharedpref.loadPreferencesBoolean(globalvariables.ISALREADYLOGGED);
                if(alreadyLogged){
                    alreadyLoggedFlag=1;
                }else{
                    alreadyLoggedFlag=0;
                }
                // The password goes over the wire only in the form produced by
                // GlobalAccess.encryptPassword_AES.
                String encryptpass = GlobalAccess.encryptPassword_AES(Login_Screen.UserPass);
                // The timestamp stored after the last label download; the server gets it with the
                // request, and onPostExecute replaces it whenever new labels arrive.
                String midnightUpdateDate=sharedpref.loadPreferences(Constant.DATE);
                // A new 10-character session code is created for every attempt and read back from
                // preferences for the request; getParamsForAddressList later sends the same stored
                // code, and failure paths reset it to "".
                sharedpref.savePreferences("sessioncode",getAlphaNumeric(10));
                String regId = "";
                // A missing push registration id is sent as an empty string rather than null.
                if(Login_Screen.regId!=null){
                    regId = Login_Screen.regId;
                }
                result = WebServicesPost.Login(Login_Screen.UserId, encryptpass, regId, alreadyLoggedFlag, Constant.getLocalIpAddress(), midnightUpdateDate,sharedpref.loadPreferences("sessioncode"),languageCode);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Stays null if any step throws, and onPostExecute treats that the same as a "null"
            // reply.
            return result;
        }

        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                // A null result and the literal text "null" both go to the final else branch,
                // which clears the session code and customer id and shows the service-unavailable
                // alert.
                if (result != null && !result.equalsIgnoreCase("null")) {
                    if(!result.equalsIgnoreCase("null")) {
                        // The reply must be a JSON array; if parsing fails, or its first element
                        // is not an object, the outer catch handles the failure as service
                        // unavailable.
                        JSONArray resObj = new JSONArray(result);
                        Constant.logResponse("Login Data ","= "+resObj);
                        {
                            // When the reply includes labels, the local label table is refreshed
                            // and both DATE and VALIDATION_LAST_UPDATE are set to the current time
                            // in GMT, so the next login sends this timestamp as its update date.
                            if(resObj.optJSONObject(0).has("MultilingualLabels") && resObj.optJSONObject(0).optString("MultilingualLabels")!=null){
                                JSONArray jarray = resObj.optJSONObject(0).optJSONArray("MultilingualLabels");
                                if(jarray!=null) {
                                    Date date = new Date();
                                    SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss",Locale.getDefault());
                                    dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
                                    String dateStr = dateFormat.format(date);
                                    SharedprefStorage.getInstance(getActivity()).savePreferences(Constant.DATE,dateStr);
                                    SharedprefStorage.getInstance(getActivity()).savePreferences(Constant.VALIDATION_LAST_UPDATE,dateStr);
                                    List<Labeldataset> mLabeldataset = new ArrayList<>();
                                    // Each label object becomes one Labeldataset row; for example,
                                    // three objects in the array give three rows, and missing keys
                                    // become empty strings through optString.
                                    for(int i=0;i<jarray.length();i++)
                                    {
                                        Labeldataset table = new Labeldataset();
                                        table.setControlGuId(jarray.getJSONObject(i).optString("ControlGuId"));
                                        table.setControlId(jarray.getJSONObject(i).optString("ControlId"));
                                        table.setControlText(jarray.getJSONObject(i).optString("ControlText"));
                                        table.setLanguageCode(jarray.getJSONObject(i).optString("LanguageCode"));
                                        mLabeldataset.add(table);
                                    }
                                    // An empty label array leaves the table untouched, although
                                    // the timestamps above have already been updated.
                                    if(mLabeldataset.size()>0){
                                        DBNew.updateLabelTable(mLabeldataset);
                                    }
                                }
                            }
                            // The presence of a Login array is what marks a successful sign-in;
                            // without it the reply is read as a Status and Message pair in the
                            // else branch.
                            if (resObj.optJSONObject(0).optJSONArray("Login") != null) {
                                try {
                                    Logindataset loginData = new Logindataset();
                                    // Only the first object of the Login array is used; if it is
                                    // missing, json is null, and the json.optString call after the
                                    // if block throws into the catch below, which reports the
                                    // service as unavailable.
                                    JSONObject json = resObj.optJSONObject(0).optJSONArray("Login").optJSONObject(0);
                                    if (json != null) {
                                        loginData.setCustomerid(json.optString("Customerid"));
                                        loginData.setName(json.optString("Name"));
                                        loginData.setAddressid(json.optString("Addressid"));
                                        loginData.setAddress(json.optString("Address"));
                                        loginData.setAccountNumber(json.optString("AccountNumber"));
                                        loginData.setUtilityPackages(json.optString("UtilityPackages"));
                                        loginData.setSwipScreen(json.optString("SwipScreen"));
                                        loginData.setTokenValue(json.optString("TokenValue"));
                                        loginData.setMeterType(json.optString("MeterType"));
                                        loginData.setIsEnableHideShow(json.optString("IsEnableHideShow"));
                                        loginData.setIsEnableHideShow(json.optString("IsEnableHideShow"));
                                        loginData.setIsShowGallon(json.optString("IsShowGallon"));
                                        loginData.setIsShowHCF(json.optString("IsShowHCF"));
                                        loginData.setCustomerType(json.optString("CustomerType"));
                                        loginData.setHomeInfoStatus(json.optString("HomeInfoStatus"));
                                        loginData.setEmailID(json.optString("EmailID"));
                                        loginData.setCityName(json.optString("CityName"));
                                        loginData.setStateName(json.optString("StateName"));
                                        loginData.setCountryName(json.optString("CountryName"));
                                        loginData.setIsCollective(json.optString("IsCollective"));
                                        // Saved without an emptiness check, so a missing key
                                        // stores an empty string.
                                        sharedpref.savePreferences("ABOUT_MY_HOME_TEMPLATE_ID_KEY", json.optString("TemplateTypeId_HomeBusiness"));
                                        try{
                                            sharedpref.savePreferences("ModuleId_HomeBusiness_KEY", json.optString("ModuleId_HomeBusiness"));
                                        }catch (Exception e){e.printStackTrace();}
                                        sharedpref.savePreferences("CUSTOMER_NO", json.optString("CustomerNo"));
                                        // Also kept in a static, because loadAddressdatatask reads
                                        // it later to decide whether to go straight to the
                                        // dashboard.
                                        Constant.IS_COLLECTIVE_STATUS = json.optString("IsCollective");
                                        // optInt gives 0 when the key is missing or is not a
                                        // number.
                                        sharedpref.savePreferences("UptoDecimalPlaces", json.optInt("UptoDecimalPlaces"));
                                        sharedpref.savePreferences("isHomeInfo", json.optString("HomeInfoStatus"));
                                        sharedpref.savePreferences("MeterType", json.optString("MeterType"));
                                        sharedpref.savePreferences(Constant.LANDSCAPE_GRAPH_KEY,DBNew.getLabelText(getString(R.string.Compare_GraphView),languageCode));
                                        homeinfostatus = json.optString("HomeInfoStatus");
                                        // The global payment setting is replaced only when the
                                        // server sends a non-empty value; otherwise the earlier
                                        // value stays.
                                        if (!json.optString("DefaultPaymentType").equalsIgnoreCase("")) {
                                            globalvariables.PAYMENTCONFIG = json.optString("DefaultPaymentType");
                                        }

                                        // These keyed values are copied into Constant statics and
                                        // into preferences under keys named by those same statics,
                                        // and only when the key is present, so values from an
                                        // earlier session remain when it is absent.
                                        if(json.has("PaymentMode")){
                                            Constant.PAYMENT_MODE = json.optString("PaymentMode");
                                            sharedpref.savePreferences(Constant.PAYMENT_MODE,json.optString("PaymentMode"));
                                        }

                                        if(json.has("AccountID")){
                                            Constant.ACCOUNT_ID = json.optString("AccountID");
                                            sharedpref.savePreferences(Constant.ACCOUNT_ID,json.optString("AccountID"));
                                        }

                                        if(json.has("KubraToken")){
                                            Constant.KURBATOKEN = json.optString("KubraToken");
                                            sharedpref.savePreferences(Constant.KURBATOKEN,json.optString("KubraToken"));
                                        }

                                        if(json.has("MerchantPin")){
                                            Constant.MERCHANTPIN = json.optString("MerchantPin");
                                            sharedpref.savePreferences(Constant.MERCHANTPIN,json.optString("MerchantPin"));
                                        }
                                        // The blocks that follow store a field only when it is
                                        // non-empty, so an empty or missing value keeps whatever
                                        // was stored by an earlier login.
                                        if(!json.optString("LoginToken").equalsIgnoreCase("")){
                                            loginData.setLoginToken(json.optString("LoginToken"));
                                            sharedpref.savePreferences("logintoken",json.optString("LoginToken"));
                                        }
                                        if(!json.optString("IsEnableHideShow").equalsIgnoreCase("")){
                                            loginData.setIsEnableHideShow(json.optString("IsEnableHideShow"));
                                            sharedpref.savePreferences("enablehideshow",json.optString("IsEnableHideShow"));
                                        }
                                        if(!json.optString("IsShowGallon").equalsIgnoreCase("")){
                                            loginData.setIsShowGallon(json.optString("IsShowGallon"));
                                            // The text is turned into a boolean, so any value
                                            // other than a case-insensitive "true" is stored as
                                            // false.
                                            sharedpref.savePreferences("showgallon",Boolean.parseBoolean(json.optString("IsShowGallon")));
                                        }
                                        if(!json.optString("IsShowHCF").equalsIgnoreCase("")){
                                            loginData.setIsShowHCF(json.optString("IsShowHCF"));
                                            sharedpref.savePreferences("showhcf",Boolean.parseBoolean(json.optString("IsShowHCF")));
                                        }
                                        // A non-empty language code from the server replaces the
                                        // stored preference; the languageCode field of this
                                        // fragment still keeps the value read in onCreate.
                                        if(!json.optString("LanguageCode").equalsIgnoreCase("")){
                                            loginData.setLanguageCode(json.optString("LanguageCode"));
                                            sharedpref.savePreferences(Constant.LANGUAGE_CODE,json.optString("LanguageCode"));
                                        }
                                        if (!json.optString("UtilityAccountNumber").equalsIgnoreCase("")) {
                                            sharedpref.savePreferences(Constant.UTILITY_ACCOUNT_NUMBER, json.optString("UtilityAccountNumber"));
                                        }
                                        if (!json.optString("BPNumber").equalsIgnoreCase("")) {
                                            sharedpref.savePreferences(Constant.BPNumber, json.optString("BPNumber"));
                                        }
                                        // Each external-link flag, when present, is stored
                                        // together with its link; the link itself is stored even
                                        // if it is empty.
                                        if (!json.optString("IsExternalPowerRateLink").equalsIgnoreCase("")) {
                                            sharedpref.savePreferences("IsExternalPowerRateLink", json.optString("IsExternalPowerRateLink"));
                                            sharedpref.savePreferences("ExternalPowerRateLink", json.optString("ExternalPowerRateLink"));
                                        }
                                        if (!json.optString("IsExternalWaterRateLink").equalsIgnoreCase("")) {
                                            sharedpref.savePreferences("IsExternalWaterRateLink", json.optString("IsExternalWaterRateLink"));
                                            sharedpref.savePreferences("ExternalWaterRateLink", json.optString("ExternalWaterRateLink"));
                                        }
                                        if (!json.optString("IsExternalGasRateLink").equalsIgnoreCase("")) {
                                            sharedpref.savePreferences("IsExternalGasRateLink", json.optString("IsExternalGasRateLink"));
                                            sharedpref.savePreferences("ExternalGasRateLink", json.optString("ExternalGasRateLink"));
                                        }
                                        if (!json.optString("IsExternalPaymentLink").equalsIgnoreCase("")) {
                                            sharedpref.savePreferences("IsExternalPaymentLink", json.optString("IsExternalPaymentLink"));
                                            sharedpref.savePreferences("ExternalPaymentLink", json.optString("ExternalPaymentLink"));
                                        }
                                    }

                                    // The whole raw reply is parsed again by CacheHandler, and its
                                    // job list is kept in the static GlobalAccess.cachearray for
                                    // other screens.
                                    CacheHandler cacheHanlder = new CacheHandler();
                                    cacheHanlder.setParserObjIntoObj(result);
                                    GlobalAccess.cachearray = cacheHanlder.fetchJobsList();
                                    sharedpref.savePreferences("dashboard_view",json.optString("DashboardView"));
                                    sharedpref.savePreferences("ThermostateValue",json.optString("ThermostatVersion"));
                                    sharedpref.savePreferences(Constant.CUSTID,loginData.getCustomerid());
                                    sharedpref.savePreferences(Constant.CUSTNAME,loginData.getName());
                                    sharedpref.savePreferences(Constant.DEFAULTACCOUNTNUMBER,loginData.getAccountNumber());
                                    sharedpref.savePreferences(Constant.DEFAULTADDRESSID,loginData.getAddressid());
                                    sharedpref.savePreferences(Constant.DEFAULTADDRESS,loginData.getAddress());
                                    sharedpref.savePreferences(Constant.TOKENVALUE,loginData.getTokenValue());
                                    sharedpref.savePreferences("CustomerType",loginData.getCustomerType());
                                    // Kept in the field as well, because loadAddressdatatask uses
                                    // it later to choose the business form ("2") or the home form.
                                    customerType = loginData.getCustomerType();
                                    sharedpref.savePreferences(Constant.CUSTOMER_EMAIL_ID,loginData.getEmailID());
                                    sharedpref.savePreferences(Constant.CityName,loginData.getCityName());
                                    sharedpref.savePreferences(Constant.StateName,loginData.getStateName());
                                    sharedpref.savePreferences(Constant.CountryName,loginData.getCountryName());
                                    // Remember-me state and credentials are now taken from the
                                    // login screen's static fields, replacing the values saved in
                                    // onPreExecute.
                                    globalvariables.IsRememberMe = Login_Screen.cb_rememberme.isChecked();
                                    globalvariables.LASTLOGINID = Login_Screen.UserId;
                                    globalvariables.LASTPASSWORD = Login_Screen.UserPass;
                                    sharedpref.savePreferences("isrememberme",globalvariables.IsRememberMe);
                                    sharedpref.savePreferences("loginid",globalvariables.LASTLOGINID);
                                    // The password is stored only when remember-me is checked;
                                    // otherwise any stored password is removed.
                                    if (globalvariables.IsRememberMe) {
                                        sharedpref.savePreferences("password",globalvariables.LASTPASSWORD);
                                    } else {
                                        sharedpref.removePrefrence("password");
                                    }
                                    // A first-time login only records that a login has happened,
                                    // so the next attempt sends flag 1 and can take the
                                    // non-tutorial path in performaction.
                                    if (!alreadyLogged) {
                                        sharedpref.savePreferences(globalvariables.ISALREADYLOGGED,true);
                                    }
                                    else{
                                        if(!loginData.UtilityPackages.equalsIgnoreCase(null))
                                            Constant.DEFAULT_PACKAGE_VALUE=loginData.UtilityPackages;
                                        if (!loginData.SwipScreen.equalsIgnoreCase(null))
                                            Constant.DEFAULT_SWIPE_PACKAGE_VALUE=loginData.SwipScreen;
                                    }

                                    // When hide/show is enabled, navigation waits for the
                                    // hide/show status download, and GetDynamicHideShowTask calls
                                    // performaction itself; otherwise navigation starts at once.
                                    if (loginData.getIsEnableHideShow().equalsIgnoreCase("1")) {
                                        GetDynamicHideShowTask loadhidetask = new GetDynamicHideShowTask();
                                        loadhidetask.context = getActivity();
                                        loadhidetask.execute(loginData.getCustomerid());
                                    }else{
                                        performaction(loginData.getCustomerid());
                                    }
                                } catch (Exception e) {
                                    // Any failure while applying a successful reply clears the
                                    // session code, lowers the flag, dismisses the dialog and
                                    // shows the service-unavailable alert, without clearing saved
                                    // credentials.
                                    e.printStackTrace();
                                    globalvariables.loginScreenloginButtonclick = false;
                                    sharedpref.savePreferences("sessioncode","");
                                    hideProgressDialog();
                                    Constant.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Service_Unavailable),languageCode));
                                }
                            }
                            else{
                                // Without login data the session code is cleared at once, before
                                // Status is examined.
                                sharedpref.savePreferences("sessioncode","");
                                String Status = resObj.optJSONObject(0).optString("Status");
                                String Message = resObj.optJSONObject(0).optString("Message");
                                // Status "0" carries the server's own message, which is shown as
                                // it is; the password field is cleared and chart colours are
                                // fetched while the user stays on the login screen.
                                if(Status.equalsIgnoreCase("0")){
                                    hideProgressDialog();
                                    globalvariables.loginScreenloginButtonclick = false;
                                    sharedpref.savePreferences(Constant.CUSTID,"");
                                    Constant.showAlert(getActivity(), Message);
                                    Login_Screen.et_userpassword.setText("");
                                    callColorService(getActivity());
                                    // After a failed touchId login the remembered credentials are
                                    // removed from both memory and preferences, so the same stored
                                    // credentials are not offered again.
                                    if(loginUsing!=null && loginUsing.equalsIgnoreCase("touchId")){
                                        globalvariables.IsRememberMe = false;
                                        globalvariables.LASTLOGINID = "";
                                        globalvariables.LASTPASSWORD = "";
                                        sharedpref.removePrefrence("isrememberme");
                                        sharedpref.removePrefrence("loginid");
                                        sharedpref.removePrefrence("password");
                                    }
                                    onDetach();

                                }else{
                                    // Any other status is shown with the generic
                                    // service-unavailable text instead of the server message.
                                    hideProgressDialog();
                                    globalvariables.loginScreenloginButtonclick = false;
                                    Constant.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Service_Unavailable),languageCode));
                                }
                            }
                        }
                    }
                } else {
                    // Handles a null or "null" reply, including a request that threw in
                    // doInBackground.
                    sharedpref.savePreferences("sessioncode","");
                    hideProgressDialog();
                    globalvariables.loginScreenloginButtonclick = false;
                    sharedpref.savePreferences(Constant.CUSTID,"");
                    Constant.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Service_Unavailable),languageCode));
                    Login_Screen.et_userpassword.setText("");
                    if(loginUsing!=null && loginUsing.equalsIgnoreCase("touchId")){
                        globalvariables.IsRememberMe = false;
                        globalvariables.LASTLOGINID = "";
                        globalvariables.LASTPASSWORD = "";
                        sharedpref.removePrefrence("isrememberme");
                        sharedpref.removePrefrence("loginid");
                        sharedpref.removePrefrence("password");
                    }
                }
            } catch (Exception e) {
                // Catches parse errors and any other failure in the code above, and applies the
                // same clean-up as the null case except that the customer id and password field
                // are left as they are.
                e.printStackTrace();
                sharedpref.savePreferences("sessioncode","");
                hideProgressDialog();
                globalvariables.loginScreenloginButtonclick = false;
                Constant.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Service_Unavailable),languageCode));
                if(loginUsing!=null && loginUsing.equalsIgnoreCase("touchId")){
                    globalvariables.IsRememberMe = false;
                    globalvariables.LASTLOGINID = "";
                    globalvariables.LASTPASSWORD = "";
                    sharedpref.removePrefrence("isrememberme");
                    sharedpref.removePrefrence("loginid");
                    sharedpref.removePrefrence("password");
                }
            }
        }
    }

    /**
     * Builds the address-list request from values saved during login, so it must run only after
     * onPostExecute has stored the customer id and session code; IsAboutMyHome is always "1".
     */
    private Hashtable<String, String> getParamsForAddressList() {
        Hashtable<String, String> addressListParams = new Hashtable<String, String>();
        addressListParams.put("CustomerId", sharedpref.loadPreferences(Constant.CUSTID));
        addressListParams.put("IsAboutMyHome", "1");
        addressListParams.put("SessionCode", sharedpref.loadPreferences("sessioncode"));
        return addressListParams;
    }
    /**
     * Fetches address details after login and opens a screen based on the count the service
     * returns.
     */
    private class loadAddressdatatask extends AsyncTask<Hashtable<String, String>, Void,Integer> {
        protected Context applicationContext;
        /**
         * Separate from the fragment's own dialog, because this one is shown on the context handed
         * in by performaction after the fragment's dialog has been dismissed.
         */
        private ProgressDialog progressdialog;
        /**
         * Stays 0 if the call throws, which sends the user to the dashboard in onPostExecute.
         */
        int returnValue=0;

        @Override
        protected void onPreExecute() {
            try {
                progressdialog = ProgressDialog.show(applicationContext, null, DBNew.getLabelText(getString(R.string.Common_Please_Wait),languageCode));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected Integer doInBackground(Hashtable<String, String>... params) {
            try {
                returnValue = WebServicesPost.loadaddrssdetail(params[0]);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return returnValue;
        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            try {
                progressdialog.cancel();
                // A positive result leads to a form unless the account is collective; zero or a
                // failed call goes to the dashboard.
                if (result != null && result > 0) {
                    // Collective accounts always go to the dashboard; otherwise CustomerType "2"
                    // opens the business form and any other value opens the home form.
                    if(Constant.IS_COLLECTIVE_STATUS.equalsIgnoreCase("1")){
                        globalvariables.loginScreenloginButtonclick = false;
                        Intent intent = new Intent(getActivity(), Dashboard_Screen.class);
                        startActivity(intent);
                        globalvariables.loginScreenloginButtonclick = false;
                        onDetach();
                    }else if (customerType.equals("2")) {
                        SmartFormActivity.startSmartFormActivity(getActivity(), SmartFormFragment.Module.ABOUT_MY_BUSINESS, false);
                    } else {
                        SmartFormActivity.startSmartFormActivity(getActivity(), SmartFormFragment.Module.ABOUT_MY_HOME, false);
                    }
                    globalvariables.loginScreenloginButtonclick = false;
                }else {
                    Intent intent = new Intent(getActivity(), Dashboard_Screen.class);
                    startActivity(intent);
                    globalvariables.loginScreenloginButtonclick = false;
                    onDetach();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }


    /**
     * Retrieves hide/show flag status from api
     */
    private class GetDynamicHideShowTask extends AsyncTask<String, Void, Integer>
    {
        /**
         * The activity context, set by the caller before execute.
         */
        protected Context context;
        /**
         * Kept from the execute argument so onPostExecute can pass the same id to performaction.
         */
        String customerid="";

        protected Integer doInBackground(String... params) {
            try {
                customerid=params[0];
                // The status table is updated only with a non-empty reply; any exception,
                // including a null reply, is only printed and the task still goes on to
                // navigation.
                String result = WebServicesPost.GetDynamicHideShowStatus();
                if(!result.isEmpty()){
                    DBNew.updateStatusTable(result);
                }
            } catch (Exception e) {

                e.printStackTrace();

            }
            // The return value is always 0 and is not used by onPostExecute.
            return 0;
        }
        protected void onPostExecute(Integer result)
        {
            super.onPostExecute(result);
            try {

                Date date = new Date();
                System.out.println("date is>>>>>>>" + date);
                // Uses the same GMT pattern as the label timestamp in LoginDataTask, but with a
                // fixed US locale.
                SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss",Locale.US);
                dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
                String dateStr = dateFormat.format(date);
                System.out.println("updated date is>>>>>>>" + dateStr);
                // The stored DATE is replaced with the current time whether or not the status
                // download succeeded.
                sharedpref.removePrefrence(Constant.DATE);
                sharedpref.savePreferences(Constant.DATE, dateStr);
                // The dialog is dismissed before performaction, so it is already gone when the
                // next screen opens or the network alert appears.
                hideProgressDialog();
                performaction(customerid);

            } catch (Exception e) {
                // If something fails here, performaction is never reached, so the user stays on
                // the login screen with the session code cleared.
                sharedpref.savePreferences("sessioncode","");
                hideProgressDialog();
                e.printStackTrace();

            }
        }
    }

    private void hideProgressDialog() {
        /*
         * Function hides the progress dialog if showing.
         */
        if ((progressdialog != null) && (progressdialog.isShowing())) {
            progressdialog.dismiss();
        }
    }
    private String encryptPassword(String password) {
        String SHAstring = "";
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            digest.update(password.getBytes());
            byte messageDigest[] = digest.digest();
            SHAstring = byteToHex(messageDigest);

        }catch (NoSuchAlgorithmException ex){
            ex.printStackTrace();
        }catch (Exception ex){
            ex.printStackTrace();
        }
        return SHAstring;
    }
    private static String byteToHex(final byte[] hash)
    {
        Formatter formatter = new Formatter();
        for (byte b : hash)
        {
            formatter.format("%02x", b);
        }
        String result = formatter.toString();
        Log.e("SHA string-->  ",result);
        formatter.close();
        return result;
    }
    /**
     * Draws len characters independently from ALPHA_NUM with SecureRandom; because '1', '2' and
     * '3' each occur three times among 42 characters, each has a 3/42 chance per position, against
     * 1/42 for every other character.
     */
    public String getAlphaNumeric(int len) {
        StringBuffer sb = new StringBuffer(len); // Number of digits
        try {
            for (int i = 0; i < len; i++) {
                int ndx = RANDOM.nextInt(ALPHA_NUM.length());
                sb.append(ALPHA_NUM.charAt(ndx));
            }
        }catch (Exception ex){ex.printStackTrace();}
        return sb.toString();
    }

    /**
     * Method for calling chart color service
     *
     * @param context {Activity Context}
     */
    private void callColorService(Context context) {
        // Asks for the chart colours only when the cached colour list does not pass
        // validateArrayList, so an earlier successful fetch is reused.
        ColorHandler colorHandler = ColorHandler.getInstance();
        if (!colorHandler.validateArrayList(colorHandler.getArrayChartColorDataSet())) {
            colorHandler.getChartColorAsync(context);
        }
    }
}
