/*
 * Shows and edits one account's settings: payment type, paperless billing, language, quiet hours,
 * the electric vehicle list, water units, and which channels (text, email, push, IVR) each
 * notification module uses. On creation LoadSettingDataAsyncTask fetches the account's settings,
 * and its onPostExecute fills the views that onCreateView binds. Row taps disable their row and
 * hand off to the host through Setting_fragment_Listener, and setUIArguments takes the
 * sub-screen's choices back as a Bundle and updates fields and labels. Submit runs
 * SendSettingDataAsynkTask, first passing through a consent dialog when IVR or text choices
 * changed; a successful save either reloads the settings or, after a language change, restarts at
 * Login_Screen. The payment dialog saves on its own through sendsettingpaymentconfigtask, and the
 * static TimePickerFragment writes quiet-hour times back through static fields.
 */
package com.solsavo.scm_mobile.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Point;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_mobile.HtmlTextViewHelper.HtmlTextView;
import com.solsavo.scm_mobile.R;
import com.solsavo.scm_mobile.activity.Login_Screen;
import com.solsavo.scm_mobile.dataset.SettingDataSet;
import com.solsavo.scm_mobile.dataset.Setting_Customer_Carlist_Dataset;
import com.solsavo.scm_mobile.dataset.Setting_notification_types_dataset;
import com.solsavo.scm_mobile.switch_button_helper.SwitchButton;
import com.solsavo.scm_mobile.utilities.Constant;
import com.solsavo.scm_mobile.utilities.GlobalAccess;
import com.solsavo.scm_mobile.utilities.SharedprefStorage;
import com.solsavo.scm_mobile.webservices.WebServicesPost;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;

public class Setting_fragment extends Fragment implements View.OnClickListener {
    /**
     * Static so the static TimePickerFragment can read labels through it; assigned in onCreate
     * from DBHelper.getInstance and used by every label lookup on this screen.
     */
    static DBHelper DBNew = null;
    /**
     * Static and shared with TimePickerFragment; it starts from preferences in onCreate, is
     * replaced by the server's code in LoadSettingDataAsyncTask and by the chosen code after a
     * confirmed language change, and it is the value SendSettingDataAsynkTask sends.
     */
    static String languageCode = "";
    GlobalAccess globalvariables;
    /**
     * Whether water usage is shown in HCF and in gallons; set from the server or from the unit
     * screen, sent with every settings save, and stored as showhcf and showgallon after a
     * successful one.
     */
    boolean water_hcf, water_gallon;

    SwitchButton sw_quiethours;
    CheckBox sw_papaerlessbill;
    /**
     * Both quiet-hour fields are static so TimePickerFragment can read their current values and
     * compare a new pick against the other bound.
     */
    static EditText et_hoursfrom;
    static EditText et_hoursto;
    /**
     * Resource id of the quiet-hour field whose picker is open; each field's click listener sets
     * it before the picker is shown, and onTimeSet reads it to decide which field to fill.
     */
    static int selectedviewid = 0;
    TextView tv_powerplandetail, tv_paparlessbill_value,
            tv_paymentdetail, tv_waterplandetail, tv_languauedetail, tv_gasplandetail, tv_hours_value
            ,tv_outagedetail, tv_connectmedetail, tv_serviceedetail, tv_billingdetail
            ,tv_landscapegraph_detail, tv_outage, tv_billing, tv_service,
            tv_connectme, tv_budgetnotification, tv_utility_plan,tv_budgetnotificationdetail,
            tv_leaknotification,tv_leaknotificationdetail,tv_budgetlimit,tv_budgetlimitdetail,
            tv_electric_vehicle, tv_electric_vehicle_detail;
    LinearLayout ll_ev, ll_payment_config, ll_userdetail, ll_outagelayout,
            ll_connectmelayout, ll_servicelayout, ll_billinglayout, ll_quiet, ll_Leaklayout,
            ll_Budgetlayout, ll_budegtlimitlayout,ll_ev_layout,ll_language
            ,ll_paperlessbill,ll_ev_detail,ll_waterdetail,ll_gasdetail,ll_landscapegraph_layout;
    /**
     * Containers for the usage statistics, utility bill and electric vehicle cards; the usage card
     * is hidden as soon as it is bound, and the utility bill card is hidden in SetHideShow.
     */
    RelativeLayout cv_usagestats, cv_utility_bill, cv_electric_vehicle,rel_quiethoursset;
    ScrollView sclSetting;
    Button bt_submit;
    String accountnumber = "";
    String sw_quiethours_String;
    String sw_papaerlessbill_String;

    public TextView tv_editmode;
    SharedprefStorage sharedpref;
    TextView tv_modulename;
    Boolean ev = true;
    String Viewtype = "";
    /**
     * Static handle to the inflated layout; TimePickerFragment looks up the target field in it by
     * selectedviewid, so it must refer to the live view when a time is picked.
     */
    static View fragmentview;
    int tabselected = 1;
    /**
     * moduletype records which sub-screen last returned through setUIArguments; the value 4
     * (language) is checked after a successful save to choose between reloading the settings and
     * restarting at the login screen.
     */
    int usagesvalues = -1, paymentvalues = -1, payremindervalue = -1, moduletype = 0;
    /**
     * Meter type of the stored property whose account number matches the default account; it is
     * filled in onCreateView.
     */
    String selectedmetertype = "";
    TextView iv_cararrow;   /*car decrease icon*/
    ListView lv_cardetails; /*listview for carlist of user*/
    Setting_fragment.EvehicleAdapter EVAdapter;
    /**
     * Car list shown under the electric vehicle row; public and static, it is replaced by the
     * server's list on each load and by the CARLIST extra in setUIArguments.
     */
    public static ArrayList<Setting_Customer_Carlist_Dataset> ArrayEV = new ArrayList<>();
    Setting_Customer_Carlist_Dataset EVehicledata;
    /**
     * Server settings for the account; LoadSettingDataAsyncTask replaces the whole list on every
     * load, and its first entry supplies the usage, payment and language values.
     */
    public static ArrayList<SettingDataSet> settingDataSetArrayList = new ArrayList<>();
    ArrayList<Setting_notification_types_dataset> notification = new ArrayList<>();
    /**
     * Per-type notification records (type name, id, IsNotify, EmailORPhone); setUIArguments writes
     * the current channel choices into them, and ConvertStringToXml serialises them in list order.
     */
    ArrayList<Setting_notification_types_dataset> set_notification_type = new ArrayList<>();
    /**
     * others holds the free budget threshold returned from the budget-limit screen; the text "" or
     * "0" means no extra threshold is shown.
     */
    String others = "", HoursFrom = "", HoursTo = "", mStrOthers = "0.0",HCF = "",Gallon = "";
    /**
     * Fixed budget alert thresholds of 50, 75 and 90 percent; they are passed to the budget-limit
     * screen and read back from it by setUIArguments.
     */
    boolean budget_fifty, budget_seventyfive, budget_ninety;
    List<String> meterTypeHideShow = null;

    // ---Notification status for Text, email, and IVR ------------------------------------------------------------------

    boolean outage_text, outage_email, outage_push, outage_ivr;
    /**
     * Each module keeps four channel flags plus the phone number, email address and IVR number
     * that go with them; the values are handed to the notification screen when the module's row is
     * tapped, and written into set_notification_type when choices come back.
     */
    String outage_smsText = "", outage_emailText = "", outage_ivrText = "";
    boolean connectme_text, connectme_email, connectme_push, connectme_ivr;
    String connectme_smsText = "", connectme_emailText = "", connectme_ivrText = "";
    boolean service_text, service_email, service_push, service_ivr;
    String service_smsText = "", service_emailText = "", service_ivrText = "";
    boolean billing_text, billing_email, billing_push, billing_ivr;
    String billing_smsText = "", billing_emailText = "", billing_ivrText = "";
    boolean budget_text, budget_email, budget_push, budget_ivr;
    String budget_smsText = "", budget_emailText = "", budget_ivrText = "";
    boolean leak_text, leak_email, leak_push, leak_ivr;
    String leak_smsText = "", leak_emailText = "", leak_ivrText = "";

    //  ---------------------------------------------------------------------------------------------------------------------
    HashMap<String, ArrayList<String>> Status_Notification = new HashMap<>();

    //  ----------------------------------------------------------------------------------------------------------------
    // dailog related
    CheckBox check_box_agree_tc;
    RadioButton radio_button_pre_payment;
    RadioButton radio_button_post_payment;
    Button button_payment_save;
    TextView text_view_message;
    TextView text_view_configure_payment;
    TextView text_view_select_payment_type;
    TextView btn_cancel_dialog;
    TextView tv_content_check, tv_content_uncheck, tv_uncheck, tv_check;

    // -----------------------------------------------------------------------------------------------------------------

    String mStrOutage_Text = "", mStrOutage_Email = "", mStrOutage_Ivr = "";
    String mStrBilling_Text = "", mStrBilling_Email = "", mStrBilling_Ivr = "";
    String mStrService_Text = "", mStrService_Email = "", mStrService_Ivr = "";
    String termsdialogString = "";

    // -----------------------------------Selected CheckBox values---------------------------------------------------
    boolean email = false, pushnotification = false, ivr = false, text = false;

    /**
     * Names of modules whose IVR or text consent was turned on (checkedModules) or off
     * (uncheckedModules) since the last submit; a non-empty list makes submit show the consent
     * dialog first, and each add checks contains, so a name appears at most once per list.
     */
    ArrayList<String> checkedModules = new ArrayList<String>();
    ArrayList<String> uncheckedModules = new ArrayList<String>();

    Button btn_Agree;
    Button btn_DisAgree;
    ImageView iv_cross;
    TextView tv_dialog_title;
    TextView tv_content;

    /**
     * Casts the host to Setting_fragment_Listener so the row taps can call it; a host that does
     * not implement it fails here with a ClassCastException naming the requirement, before any
     * view exists.
     */
    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        try {
            mCallback = (Setting_fragment_Listener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement Setting_fragment_Listener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the default account, language and meter types from preferences, then starts
        // loading the account's settings when a network is present, and shows the network alert
        // otherwise. The task's onPostExecute writes into views that onCreateView binds, so it
        // relies on those fields being set by then. Any exception is printed and swallowed, and
        // fields it had not reached keep their defaults.
        try {

            sharedpref = SharedprefStorage.getInstance(getActivity());
            accountnumber = sharedpref.loadPreferences(Constant.DEFAULTACCOUNTNUMBER);
            // The application object is cast to GlobalAccess, which also holds the shared
            // USAGESCONFIG and PAYMENTCONFIG values that this screen reads and writes.
            globalvariables = (GlobalAccess) getActivity().getApplicationContext();
            DBNew = DBHelper.getInstance(getActivity());
            languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);
            meterTypeHideShow = com.solsavo.scm_mobile.utilities.Constant.convertStringToArrayList(sharedpref.loadPreferences("MeterType"));
            if (globalvariables.haveNetworkConnection(getActivity())) {


                // applicationContext has to be set before execute, because onPreExecute builds the
                // progress dialog from it.
                LoadSettingDataAsyncTask mLoadSettingDataAsyncTask = new LoadSettingDataAsyncTask();
                mLoadSettingDataAsyncTask.applicationContext = getActivity();
                mLoadSettingDataAsyncTask.execute();
            } else {
                globalvariables.Networkalertmessage(getActivity());
            }


        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Inflates the settings layout, binds the views into fields and attaches the listeners. Each
     * row listener disables its own row before calling the host, and a disabled view does not run
     * its click listener, so a second tap does nothing until setlayoutEanbled turns the row back
     * on. Exceptions are printed, and the inflated view is still returned.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        fragmentview = inflater.inflate(R.layout.fragment_setting_new, container, false);
        try {

            tv_powerplandetail = (TextView) fragmentview.findViewById(R.id.tv_powerplandetail);
            tv_paymentdetail = (TextView) fragmentview.findViewById(R.id.tv_paymentdetail);
            tv_electric_vehicle_detail = (TextView) fragmentview.findViewById(R.id.tv_electric_vehicle_detail);
            // tv_modulename and tv_editmode are looked up in the host activity's layout, not in
            // this fragment's, so they depend on ids the activity provides.
            tv_modulename = (TextView) getActivity().findViewById(R.id.tv_modulename);
            tv_waterplandetail = (TextView) fragmentview.findViewById(R.id.tv_waterplandetail);
            tv_utility_plan = (TextView) fragmentview.findViewById(R.id.tv_utility_plan);
            tv_gasplandetail = (TextView) fragmentview.findViewById(R.id.tv_gasplandetail);
            tv_languauedetail = (TextView) fragmentview.findViewById(R.id.tv_languauedetail);

            tv_outagedetail = (TextView) fragmentview.findViewById(R.id.tv_outagedetail);
            tv_outage = (TextView) fragmentview.findViewById(R.id.tv_outage);
            tv_connectmedetail = (TextView) fragmentview.findViewById(R.id.tv_connectmedetail);
            tv_connectme = (TextView) fragmentview.findViewById(R.id.tv_connectme);
            tv_serviceedetail = (TextView) fragmentview.findViewById(R.id.tv_serviceedetail);
            tv_service = (TextView) fragmentview.findViewById(R.id.tv_service);
            tv_billingdetail = (TextView) fragmentview.findViewById(R.id.tv_billingdetail);
            tv_billing = (TextView) fragmentview.findViewById(R.id.tv_billing);

            tv_budgetnotificationdetail = (TextView) fragmentview.findViewById(R.id.tv_budgetnotificationdetail);
            tv_budgetnotification = (TextView) fragmentview.findViewById(R.id.tv_budgetnotification);
            tv_leaknotificationdetail = (TextView) fragmentview.findViewById(R.id.tv_leaknotificationdetail);
            tv_leaknotification = (TextView) fragmentview.findViewById(R.id.tv_leaknotification);
            tv_budgetlimitdetail = (TextView) fragmentview.findViewById(R.id.tv_budgetlimitdetail);
            tv_budgetlimit = (TextView) fragmentview.findViewById(R.id.tv_budgetlimit);

            tv_landscapegraph_detail = (TextView) fragmentview.findViewById(R.id.tv_landscapegraph_detail);
            tv_paparlessbill_value = (TextView) fragmentview.findViewById(R.id.tv_paparlessbill_value);
            tv_hours_value = (TextView) fragmentview.findViewById(R.id.tv_hours_value);
            tv_electric_vehicle = (TextView) fragmentview.findViewById(R.id.tv_electric_vehicle);
            sclSetting = (ScrollView) fragmentview.findViewById(R.id.sclSetting);
            iv_cararrow = (TextView) fragmentview.findViewById(R.id.iv_cararrow);
            bt_submit = (Button) fragmentview.findViewById(R.id.bt_submit);
            // The fragment itself handles submit; onClick switches on the view id, and only
            // bt_submit is handled there.
            bt_submit.setOnClickListener(this);
            sw_papaerlessbill = (CheckBox) fragmentview.findViewById(R.id.sw_papaerlessbill);
            sw_quiethours = (SwitchButton) fragmentview.findViewById(R.id.sw_quiethours);
            ll_ev = (LinearLayout) fragmentview.findViewById(R.id.ll_ev);
            ll_ev_detail = (LinearLayout) fragmentview.findViewById(R.id.ll_ev_detail);
            ll_payment_config = (LinearLayout) fragmentview.findViewById(R.id.ll_payment_config);
            ll_language = (LinearLayout) fragmentview.findViewById(R.id.ll_language);
            ll_landscapegraph_layout = (LinearLayout) fragmentview.findViewById(R.id.ll_landscapegraph_layout);

            ll_outagelayout = (LinearLayout) fragmentview.findViewById(R.id.ll_outagelayout);
            ll_billinglayout = (LinearLayout) fragmentview.findViewById(R.id.ll_billinglayout);
            ll_Budgetlayout = (LinearLayout) fragmentview.findViewById(R.id.ll_Budgetlayout);
            ll_Leaklayout = (LinearLayout) fragmentview.findViewById(R.id.ll_Leaklayout);
            ll_budegtlimitlayout = (LinearLayout) fragmentview.findViewById(R.id.ll_budegtlimitlayout);


            rel_quiethoursset = (RelativeLayout) fragmentview.findViewById(R.id.rel_quiethoursset);

            ll_userdetail = (LinearLayout) fragmentview.findViewById(R.id.ll_userdetail);
            ll_waterdetail = (LinearLayout) fragmentview.findViewById(R.id.ll_waterdetail);
            ll_gasdetail = (LinearLayout) fragmentview.findViewById(R.id.ll_gasdetail);
            ll_ev_layout = (LinearLayout) fragmentview.findViewById(R.id.ll_ev_layout);
            ll_quiet = (LinearLayout) fragmentview.findViewById(R.id.ll_quiet);
            ll_paperlessbill = (LinearLayout) fragmentview.findViewById(R.id.ll_paperlessbill);
            ll_connectmelayout = (LinearLayout) fragmentview.findViewById(R.id.ll_connectmelayout);
            ll_servicelayout = (LinearLayout) fragmentview.findViewById(R.id.ll_servicelayout);

            btn_info_paperbill = (TextView) fragmentview.findViewById(R.id.btn_info_paperbill);

            cv_electric_vehicle = (RelativeLayout) fragmentview.findViewById(R.id.cv_electric_vehicle);
            cv_utility_bill = (RelativeLayout) fragmentview.findViewById(R.id.cv_utility_bill);
            cv_usagestats = (RelativeLayout) fragmentview.findViewById(R.id.cv_usagestats);
            // The usage statistics card is always hidden here; nothing shown here makes it visible
            // again.
            cv_usagestats.setVisibility(View.GONE);
            // An empty stored graph view type shows the localized full-view label; any other
            // stored text is shown exactly as stored.
            Viewtype = sharedpref.loadPreferences(Constant.LANDSCAPE_GRAPH_KEY);
            if (Viewtype.equalsIgnoreCase("")) {
                tv_landscapegraph_detail.setText(DBNew.getLabelText(getString(R.string.Compare_FullView), languageCode));
            } else {
                tv_landscapegraph_detail.setText(Viewtype);
            }
            lv_cardetails = (ListView) fragmentview.findViewById(R.id.lv_cardetails);
            et_hoursfrom = (EditText) fragmentview.findViewById(R.id.et_hoursfrom);
            et_hoursto = (EditText) fragmentview.findViewById(R.id.et_hoursto);
            tv_editmode = (TextView)this.getActivity().findViewById(R.id.tv_editmode);
            // Checks every stored property and keeps the meter type of the last one whose account
            // number matches the default account, ignoring case; with no match the field stays "".
            if(globalvariables.arrayuserproperty.size()>0){
                for (int i=0;i<globalvariables.arrayuserproperty.size();i++){
                    if(globalvariables.arrayuserproperty.get(i).getAccountNumber().equalsIgnoreCase(accountnumber)){
                        selectedmetertype = globalvariables.arrayuserproperty.get(i).getMeterType();
                    }
                }
            }
            // The info icon beside paperless billing shows a one-button help alert with localized
            // title, text and OK label.
            btn_info_paperbill.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    globalvariables.showAlert(getActivity(),DBNew.getLabelText(getString(R.string.Common_Alert),languageCode),DBNew.getLabelText(getString(R.string.MyAccount_Msg_Help_Icon_1),languageCode),1,DBNew.getLabelText(getString(R.string.Common_OK),languageCode),"");
                }
            });

            /*Landscape graph listener */
            ll_landscapegraph_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Disabling first means a quick double tap cannot open the graph view
                    // selection twice.
                    ll_landscapegraph_layout.setEnabled(false);
                    mCallback.onSetting_Landscapegraph_selected();
                }
            });
            /*Payment config listener */
            ll_payment_config.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    filterDialoguePayment(getActivity());
                }
            });

            /*Outage notification listener */
            ll_outagelayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The module label sent here must match, in the current language, the label
                    // setUIArguments compares MODULENAME against, or the returned choices are
                    // ignored.
                    ll_outagelayout.setEnabled(false);
                    mCallback.onSetting_notification_selected(DBNew.getLabelText(getString(R.string.Outage_Dashboard_Label), languageCode), outage_text, outage_email, outage_push, outage_ivr,
                            outage_smsText, outage_emailText, outage_ivrText);
                }
            });

            /*Connect me notification listener */
            ll_connectmelayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ll_connectmelayout.setEnabled(false);
                    mCallback.onSetting_notification_selected(DBNew.getLabelText(getString(R.string.ConnectMe_Dashbord_level), languageCode), connectme_text, connectme_email, connectme_push, connectme_ivr,
                            connectme_smsText, connectme_emailText, connectme_ivrText);
                }
            });

            /*Service  notification listener */
            ll_servicelayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ll_servicelayout.setEnabled(false);
                    mCallback.onSetting_notification_selected(DBNew.getLabelText(getString(R.string.Service_Dashboard_Label), languageCode), service_text, service_email, service_push, service_ivr,
                            service_smsText, service_emailText, service_ivrText);
                }
            });

            /* Billing   notification listener */
            ll_billinglayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ll_billinglayout.setEnabled(false);
                    // Billing passes its row title rather than a fixed label, because the title
                    // reads either the prepay label or the billing label depending on the payment
                    // type, and setUIArguments accepts both as the billing module.
                    mCallback.onSetting_notification_selected(tv_billing.getText().toString(), billing_text, billing_email, billing_push, billing_ivr,
                            billing_smsText, billing_emailText, billing_ivrText);
                }
            });

            /*Budget   notification listener */
            ll_Budgetlayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ll_Budgetlayout.setEnabled(false);
                    mCallback.onSetting_notification_selected(DBNew.getLabelText(getString(R.string.Setting_Budget), languageCode), budget_text, budget_email, budget_push, budget_ivr,
                            budget_smsText, budget_emailText, budget_ivrText);

                }
            });

            /*Leak  notification listener */
            ll_Leaklayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ll_Leaklayout.setEnabled(false);
                    mCallback.onSetting_notification_selected(DBNew.getLabelText(getString(R.string.DashBoard_Leak_Alert), languageCode), leak_text, leak_email, leak_push, leak_ivr,
                            leak_smsText, leak_emailText, leak_ivrText);
                }
            });

            /*Budget limit  notification listener */
            ll_budegtlimitlayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ll_budegtlimitlayout.setEnabled(false);
                    // Budget limit uses the literal name "BudgetLimit", which setUIArguments
                    // matches in order to read back FiFTY, SEVENTYFIVE, NINETY and OTHERS.
                    mCallback.onSetting_budgetlimit_selected("BudgetLimit", budget_fifty, budget_seventyfive, budget_ninety,others);

                }
            });
            /*Language layout listener */
            ll_language.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ll_language.setEnabled(false);
                    mCallback.onSetting_language_selected(languageCode);
                }
            });



            // select time from listener
            et_hoursfrom.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Records which field the picker will fill; TimePickerFragment reads this
                    // static id, so it has to be set before show.
                    selectedviewid = R.id.et_hoursfrom;
                    DialogFragment newFragment = new TimePickerFragment();
                    newFragment.show(getFragmentManager(), "timePicker");
                }
            });

            // select time to listener
            et_hoursto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedviewid = R.id.et_hoursto;
                    DialogFragment newFragment = new TimePickerFragment();
                    newFragment.show(getFragmentManager(), "timePicker");
                }
            });

            // Turning quiet hours on shows the time pane, focuses the from field and scrolls to
            // the bottom. The scroll is posted so that it runs after the pane's visibility change
            // has been laid out; scrolling at once would stop short of the new pane. Turning it
            // off hides the pane but leaves the entered times in the fields.
            sw_quiethours.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                    if (isChecked) {
                        tv_hours_value.setText(DBNew.getLabelText(getString(R.string.Electric_Vehicle_On), languageCode));
                        tv_hours_value.setVisibility(View.VISIBLE);
                        et_hoursfrom.requestFocus();
                        rel_quiethoursset.setVisibility(View.VISIBLE);
                        sw_quiethours_String = "true";
                        sclSetting.post(new Runnable() {
                            @Override
                            public void run() {
                                sclSetting.fullScroll(ScrollView.FOCUS_DOWN);
                            }
                        });
                    } else {
                        tv_hours_value.setText(DBNew.getLabelText(getString(R.string.SmartHome_Thermostate_System_Details_Off), languageCode));
                        rel_quiethoursset.setVisibility(View.GONE);
                        sw_quiethours_String = "false";
                    }
                }
            });

            // This listener also fires when LoadSettingDataAsyncTask calls setChecked and the
            // state changes, so the On/Off label and sw_papaerlessbill_String stay in step with
            // the server value; the string is what SendSettingDataAsynkTask sends.
            sw_papaerlessbill.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        tv_paparlessbill_value.setText(DBNew.getLabelText(getString(R.string.Electric_Vehicle_On), languageCode));
                        sw_papaerlessbill_String = "true";
                    } else {
                        tv_paparlessbill_value.setText(DBNew.getLabelText(getString(R.string.SmartHome_Thermostate_System_Details_Off), languageCode));
                        sw_papaerlessbill_String = "false";
                    }
                }
            });

            // Fresh consent lists each time the view is created, so changes pending from an
            // earlier view are dropped.
            checkedModules = new ArrayList<String>();
            uncheckedModules = new ArrayList<String>();
            tv_editmode.setOnClickListener(this);
            globalvariables.findAlltexts((ViewGroup) fragmentview);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return fragmentview;
    }

    /**
     * Applies a Bundle of choices returned from another settings screen. The key present picks the
     * branch, checked in this order: MODULETYPE (1 usage, 2 payment, 3 car list, 4 language), then
     * MODULENAME (notification channels or budget limit), then HCF (water units), then viewtype
     * (graph view). A null Bundle only hides the edit-mode label. The work runs through
     * runOnUiThread because it touches views and may show dialogs.
     */
    public void setUIArguments(final Bundle extras) {
      try {
       this.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The edit-mode label is hidden on every call, whatever the Bundle holds.
                tv_editmode.setVisibility(View.GONE);
                if (extras != null) {
                    tv_editmode.setOnClickListener(Setting_fragment.this);
                    if (extras.containsKey("MODULETYPE")) {

                        moduletype = extras.getInt("MODULETYPE");
                        Log.d("moduletype ", "" + moduletype);
                        if( moduletype ==1) {
                            usagesvalues = extras.getInt("USAGESVALUE");
                            Log.d("usage value ", "" + usagesvalues);
                            // Only 0 and 1 update the shared usage setting; any other value leaves
                            // it unchanged.
                            if(usagesvalues ==0) {
                                globalvariables.USAGESCONFIG = 0;
                            }
                            else if(usagesvalues ==1){
                                globalvariables.USAGESCONFIG = 1;
                            }
                        }
                        else if( moduletype ==2) {
                            paymentvalues = extras.getInt("PAYMENTVALUE");
                            Log.d("payment value ", "" + paymentvalues);
                            // Prepay (0) retitles the billing row with the prepay label and hides
                            // the budget-limit row; monthly (1) restores the billing title and
                            // shows the row. The new value lives in PAYMENTCONFIG and is sent with
                            // the next full save.
                            if(paymentvalues == 0){
                                globalvariables.PAYMENTCONFIG = "0";
                                tv_paymentdetail.setText(DBNew.getLabelText(getString(R.string.Notification_PrePay), languageCode));
                                tv_billing.setText(DBNew.getLabelText(getString(R.string.Notification_PrePay), languageCode));
                                ll_budegtlimitlayout.setVisibility(View.GONE);
                            }
                            else if(paymentvalues == 1){
                                globalvariables.PAYMENTCONFIG = "1";
                                tv_paymentdetail.setText(DBNew.getLabelText(getString(R.string.Setting_MonthlyPayment), languageCode));
                                tv_billing.setText(DBNew.getLabelText(getString(R.string.DashBoard_Billing), languageCode));
                                ll_budegtlimitlayout.setVisibility(View.VISIBLE);
                            }
                        }
                        else if( moduletype ==3){
                            tv_editmode.setOnClickListener(Setting_fragment.this);
                            // When cars are already listed, the list is replaced by the CARLIST
                            // extra and every car is marked checked; when none are listed, the
                            // current list is kept. The list area is sized to one row per car plus
                            // one extra row, so with a row height of h pixels two cars give 3h,
                            // and an empty list gives 0.
                            if (!ArrayEV.isEmpty()) {
                                ArrayEV = extras.getParcelableArrayList("CARLIST");
                                if (ArrayEV.size() > 0) {
                                    for (int i = 0; i < ArrayEV.size(); i++) {
                                        ArrayEV.get(i).Carchecked = true;
                                    }
                                    LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) ll_ev_detail.getLayoutParams();
                                    param.height = ((ArrayEV.size() + 1) * com.solsavo.scm_mobile.utilities.Constant.getPixels(TypedValue.COMPLEX_UNIT_DIP, getResources().getDimension(R.dimen.setting_ev_list_height)));
                                    ll_ev_detail.setLayoutParams(param);
                                    EVAdapter = new Setting_fragment.EvehicleAdapter(getActivity(), ArrayEV);
                                    lv_cardetails.setAdapter(EVAdapter);
                                    lv_cardetails.invalidate();
                                }
                            }
                            else{
                                LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) ll_ev_detail.getLayoutParams();
                                if (ArrayEV.size() > 0)
                                    param.height = ((ArrayEV.size() + 1) * com.solsavo.scm_mobile.utilities.Constant.getPixels(TypedValue.COMPLEX_UNIT_DIP, getResources().getDimension(R.dimen.setting_ev_list_height)));
                                else
                                    param.height = 0;
                                ll_ev_detail.setLayoutParams(param);
                                EVAdapter = new Setting_fragment.EvehicleAdapter(getActivity(), ArrayEV);
                                lv_cardetails.setAdapter(EVAdapter);
                                lv_cardetails.invalidate();
                            }
                        }
                        else if( moduletype ==4) {

                            // A language change asks for confirmation first. Yes adopts the
                            // returned code, shows it and saves at once; because moduletype stays
                            // 4, the save's success handler then stores the code and restarts at
                            // the login screen. No resets moduletype to 0, so a later ordinary
                            // save only reloads the settings.
                            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                            builder.setTitle(DBNew.getLabelText(getString(R.string.Common_Message), languageCode));
                            builder.setMessage(DBNew.getLabelText(getString(R.string.Setting_Msg_Language_Change), languageCode));
                            builder.setPositiveButton(DBNew.getLabelText(getString(R.string.Common_Yes), languageCode), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                    dialog.dismiss();
                                    // The code is read from the Bundle only when Yes is pressed,
                                    // so the static languageCode keeps the old value while the
                                    // dialog is open.
                                    languageCode = extras.getString("LANGUAGECODE");
                                    Log.d("language value ", "" + languageCode);
                                    tv_languauedetail.setText(languageCode);
                                    // call API for language change
                                    if (globalvariables.haveNetworkConnection(getActivity())) {
                                        SendSettingDataAsynkTask mSendSettingDataAsynkTask = new SendSettingDataAsynkTask();
                                        mSendSettingDataAsynkTask.applicationContext = getActivity();
                                        mSendSettingDataAsynkTask.execute();
                                    } else {
                                        globalvariables.Networkalertmessage(getActivity());
                                    }

                                }
                            });
                            builder.setNegativeButton(DBNew.getLabelText(getString(R.string.Common_No), languageCode), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    moduletype = 0;
                                }
                            });
                            builder.show();
                        }
                    }
                    else if(extras.containsKey("MODULENAME")){

                        // Module names are compared with the localized dashboard labels, ignoring
                        // case, so the names passed to onSetting_notification_selected and the
                        // ones returned here must come from the same label lookup in the same
                        // language.
                        String modulename = extras.getString("MODULENAME");
                        // For Outage
                        if(modulename.equalsIgnoreCase(DBNew.getLabelText(getString(R.string.Outage_Dashboard_Label), languageCode))){
                            outage_text = extras.getBoolean("TEXT");
                            outage_email = extras.getBoolean("EMAIL");
                            outage_push = extras.getBoolean("PUSH");
                            outage_ivr = extras.getBoolean("IVR");

                            // Consent tracking for outage. Turning IVR on lists the module as
                            // checked, and turning it off lists it as unchecked. Turning text on
                            // counts as a check only while IVR is off, and turning text off counts
                            // as an uncheck only while IVR stays on. Example: text turned on with
                            // IVR already on adds nothing to either list.
                            if(extras.getBoolean("ivrchanged",false) || extras.getBoolean("textchanged",false)){

                                if(extras.getBoolean("ivrchanged",false)){
                                    if(outage_ivr == true){
                                        if(!checkedModules.contains(modulename))
                                            checkedModules.add(modulename);
                                    }else{
                                        if(!uncheckedModules.contains(modulename))
                                            uncheckedModules.add(modulename);
                                    }
                                }


                                if(extras.getBoolean("textchanged",false)) {
                                    if (outage_text == true) {
                                        if (outage_ivr == false) {
                                            if(!checkedModules.contains(modulename))
                                            checkedModules.add(modulename);
                                        }
                                    } else {
                                        if (outage_ivr == true) {
                                            if(!uncheckedModules.contains(modulename))
                                            uncheckedModules.add(modulename);
                                        }
                                    }
                                }
                            }

                            // The addresses are read after the flags; a key missing from the
                            // Bundle yields null in these fields.
                            outage_smsText  = extras.getString("TextNumber");
                            outage_emailText = extras.getString("EmailText");
                            outage_ivrText = extras.getString("IVRText");
                            System.out.println("Outage : "+outage_smsText+" "+outage_emailText+" "+outage_ivrText);

                            // Builds the row subtitle from the channels that are both chosen and
                            // enabled as features, joined with ", " in the order text, email,
                            // push, IVR. With text and IVR chosen and all features enabled it
                            // reads "<Text>, <IVR>" using the localized labels. An empty result
                            // hides the subtitle and centres the title vertically; otherwise the
                            // title moves to the top above it.
                            String statusstring = "";
                            if (DBNew.getFeatureShowStatus("MyAccount.Settings.Text") && outage_text)
                                statusstring = DBNew.getLabelText(getString(R.string.MyAccount_Chk_Box_Text), languageCode);

                            if (DBNew.getFeatureShowStatus("MyAccount.Settings.Email") && outage_email){
                                if (!statusstring.equalsIgnoreCase(""))
                                    statusstring = statusstring +", "+DBNew.getLabelText(getString(R.string.MyAccount_Chk_Box_Email), languageCode);
                                else
                                    statusstring = DBNew.getLabelText(getString(R.string.MyAccount_Chk_Box_Email), languageCode);
                            }

                            if (DBNew.getFeatureShowStatus("MyAccount.Settings.PushNotification") && outage_push){
                                if (!statusstring.equalsIgnoreCase(""))
                                    statusstring = statusstring +", "+DBNew.getLabelText(getString(R.string.MyAccount_Chk_Box_Push_Notification), languageCode);
                                else
                                    statusstring = DBNew.getLabelText(getString(R.string.MyAccount_Chk_Box_Push_Notification), languageCode);
                            }

                            if (DBNew.getFeatureShowStatus("MyAccount.Settings.IVR") && outage_ivr){
                                if (!statusstring.equalsIgnoreCase(""))
                                    statusstring = statusstring +", "+DBNew.getLabelText(getString(R.string.MyAccount_Chk_Box_IVR), languageCode);
                                else
                                    statusstring = DBNew.getLabelText(getString(R.string.MyAccount_Chk_Box_IVR), languageCode);
                            }

                            if (statusstring.length() > 0) {
                                tv_outagedetail.setText(statusstring);
                                tv_outagedetail.setVisibility(View.VISIBLE);
                                tv_outage.setGravity(Gravity.TOP);
                            } else {
                                tv_outagedetail.setVisibility(View.GONE);
                                tv_outage.setGravity(Gravity.CENTER_VERTICAL);
                            }
                        }
                        // For Connect me
                        if(modulename.equalsIgnoreCase(DBNew.getLabelText(getString(R.string.ConnectMe_Dashbord_level), languageCode))){

                            connectme_text = extras.getBoolean("TEXT");
                            connectme_email = extras.getBoolean("EMAIL");
                            connectme_push = extras.getBoolean("PUSH");
                            connectme_ivr = extras.getBoolean("IVR");

                            connectme_smsText  = extras.getString("TextNumber");
                            connectme_emailText = extras.getString("EmailText");
                            connectme_ivrText = extras.getString("IVRText");

                            // Same consent rules as outage: an IVR change decides on its own, and
                            // a text change counts only in the cases described there.
                            if(extras.getBoolean("ivrchanged",false) || extras.getBoolean("textchanged",false)){

                                if(extras.getBoolean("ivrchanged",false)){
                                    if(connectme_ivr == true){
                                        if(!checkedModules.contains(modulename))
                                            checkedModules.add(modulename);
                                    }else{
                                        if(!uncheckedModules.contains(modulename))
                                            uncheckedModules.add(modulename);
                                    }
                                }


                                if(extras.getBoolean("textchanged",false)) {
                                    if (connectme_text == true) {
                                        if (connectme_ivr == false) {
                                            if(!checkedModules.contains(modulename))
                                                checkedModules.add(modulename);
                                        }
                                    } else {
                                        if (connectme_ivr == true) {
                                            if(!uncheckedModules.contains(modulename))
                                                uncheckedModules.add(modulename);
                                        }
                                    }
                                }
                            }

                            String statusstring = "";
                            if (DBNew.getFeatureShowStatus("MyAccount.Settings.Text") && connectme_text)
                                statusstring = DBNew.getLabelText(getString(R.string.MyAccount_Chk_Box_Text), languageCode);

                            if (DBNew.getFeatureShowStatus("MyAccount.Settings.Email") && connectme_email){
                                if (!statusstring.equalsIgnoreCase(""))
                                    statusstring = statusstring +", "+DBNew.getLabelText(getString(R.string.MyAccount_Chk_Box_Email), languageCode);
                                else
                                    statusstring = DBNew.getLabelText(getString(R.string.MyAccount_Chk_Box_Email), languageCode);
                            }

                            if (DBNew.getFeatureShowStatus("MyAccount.Settings.PushNotification") && connectme_push){
                                if (!statusstring.equalsIgnoreCase(""))
                                    statusstring = statusstring +", "+DBNew.getLabelText(getString(R.string.MyAccount_Chk_Box_Push_Notification), languageCode);
                                else
                                    statusstring = DBNew.getLabelText(getString(R.string.MyAccount_Chk_Box_Push_Notification), languageCode);
                            }

                            if (DBNew.getFeatureShowStatus("MyAccount.Settings.IVR") && connectme_ivr){
                                if (!statusstring.equalsIgnoreCase(""))
                                    statusstring = statusstring +", "+DBNew.getLabelText(getString(R.string.MyAccount_Chk_Box_IVR), languageCode);
                                else
                                    statusstring = DBNew.getLabelText(getString(R.string.MyAccount_Chk_Box_IVR), languageCode);
                            }

                            if (statusstring.length() > 0) {
                                tv_connectmedetail.setText(statusstring);
                                tv_connectmedetail.setVisibility(View.VISIBLE);
                                tv_connectme.setGravity(Gravity.TOP);
                            } else {
                                tv_connectmedetail.setVisibility(View.GONE);
                                tv_connectme.setGravity(Gravity.CENTER_VERTICAL);
                            }
                        }
                        // for Service
                        if(modulename.equalsIgnoreCase(DBNew.getLabelText(getString(R.string.Service_Dashboard_Label), languageCode))){

                            service_text = extras.getBoolean("TEXT");
                            service_email = extras.getBoolean("EMAIL");
                            service_push = extras.getBoolean("PUSH");
                            service_ivr = extras.getBoolean("IVR");

                            service_smsText  = extras.getString("TextNumber");
                            service_emailText = extras.getString("EmailText");
                            service_ivrText = extras.getString("IVRText");

                            // Service uses the same consent rules and the same subtitle building
                            // as outage.
                            if(extras.getBoolean("ivrchanged",false) || extras.getBoolean("textchanged",false)){

                                if(extras.getBoolean("ivrchanged",false)){
                                    if(service_ivr == true){
                                        if(!checkedModules.contains(modulename))
                                            checkedModules.add(modulename);
                                    }else{
                                        if(!uncheckedModules.contains(modulename))
                                            uncheckedModules.add(modulename);
                                    }
                                }


                                if(extras.getBoolean("textchanged",false)) {
                                    if (service_text == true) {
                                        if (service_ivr == false) {
                                            if(!checkedModules.contains(modulename))
                                                checkedModules.add(modulename);
                                        }
                                    } else {
                                        if (service_ivr == true) {
                                            if(!uncheckedModules.contains(modulename))
                                                uncheckedModules.add(modulename);
                                        }
                                    }
                                }
                            }

                            String statusstring = "";
                            if (DBNew.getFeatureShowStatus("MyAccount.Settings.Text") && service_text)
                                statusstring = DBNew.getLabelText(getString(R.string.MyAccount_Chk_Box_Text), languageCode);

                            if (DBNew.getFeatureShowStatus("MyAccount.Settings.Email") && service_email){
                                if (!statusstring.equalsIgnoreCase(""))
                                    statusstring = statusstring +", "+DBNew.getLabelText(getString(R.string.MyAccount_Chk_Box_Email), languageCode);
                                else
                                    statusstring = DBNew.getLabelText(getString(R.string.MyAccount_Chk_Box_Email), languageCode);
                            }

                            if (DBNew.getFeatureShowStatus("MyAccount.Settings.PushNotification") && service_push){
                                if (!statusstring.equalsIgnoreCase(""))
                                    statusstring = statusstring +", "+DBNew.getLabelText(getString(R.string.MyAccount_Chk_Box_Push_Notification), languageCode);
                                else
                                    statusstring = DBNew.getLabelText(getString(R.string.MyAccount_Chk_Box_Push_Notification), languageCode);
                            }

                            if (DBNew.getFeatureShowStatus("MyAccount.Settings.IVR") && service_ivr){
                                if (!statusstring.equalsIgnoreCase(""))
                                    statusstring = statusstring +", "+DBNew.getLabelText(getString(R.string.MyAccount_Chk_Box_IVR), languageCode);
                                else
                                    statusstring = DBNew.getLabelText(getString(R.string.MyAccount_Chk_Box_IVR), languageCode);
                            }

                            if (statusstring.length() > 0) {
                                tv_serviceedetail.setText(statusstring);
                                tv_serviceedetail.setVisibility(View.VISIBLE);
                                tv_service.setGravity(Gravity.TOP);
                            } else {
                                tv_serviceedetail.setVisibility(View.GONE);
                                tv_service.setGravity(Gravity.CENTER_VERTICAL);
                            }
                        }
                        // for billing
                        if(modulename.equalsIgnoreCase(DBNew.getLabelText(getString(R.string.DashBoard_Billing), languageCode)) || modulename.equalsIgnoreCase(DBNew.getLabelText(getString(R.string.Notification_PrePay), languageCode))){

                            billing_text = extras.getBoolean("TEXT");
                            billing_email = extras.getBoolean("EMAIL");
                            billing_push = extras.getBoolean("PUSH");
                            billing_ivr = extras.getBoolean("IVR");

                            billing_smsText  = extras.getString("TextNumber");
                            billing_emailText = extras.getString("EmailText");
                            billing_ivrText = extras.getString("IVRText");

                            // Billing tracks consent under the name it was returned with, which is
                            // either the billing label or the prepay label.
                            if(extras.getBoolean("ivrchanged",false) || extras.getBoolean("textchanged",false)){

                                if(extras.getBoolean("ivrchanged",false)){
                                    if(billing_ivr == true){
                                        if(!checkedModules.contains(modulename))
                                            checkedModules.add(modulename);
                                    }else{
                                        if(!uncheckedModules.contains(modulename))
                                            uncheckedModules.add(modulename);
                                    }
                                }


                                if(extras.getBoolean("textchanged",false)) {
                                    if (billing_text == true) {
                                        if (billing_ivr == false) {
                                            if(!checkedModules.contains(modulename))
                                                checkedModules.add(modulename);
                                        }
                                    } else {
                                        if (billing_ivr == true) {
                                            if(!uncheckedModules.contains(modulename))
                                                uncheckedModules.add(modulename);
                                        }
                                    }
                                }
                            }
                            System.out.println("Billing : "+billing_smsText+" "+billing_emailText+" "+billing_ivrText);

                            String statusstring = "";
                            if (DBNew.getFeatureShowStatus("MyAccount.Settings.Text") && billing_text)
                                statusstring = DBNew.getLabelText(getString(R.string.MyAccount_Chk_Box_Text), languageCode);

                            if (DBNew.getFeatureShowStatus("MyAccount.Settings.Email") && billing_email){
                                if (!statusstring.equalsIgnoreCase(""))
                                    statusstring = statusstring +", "+DBNew.getLabelText(getString(R.string.MyAccount_Chk_Box_Email), languageCode);
                                else
                                    statusstring = DBNew.getLabelText(getString(R.string.MyAccount_Chk_Box_Email), languageCode);
                            }

                            if (DBNew.getFeatureShowStatus("MyAccount.Settings.PushNotification") && billing_push){
                                if (!statusstring.equalsIgnoreCase(""))
                                    statusstring = statusstring +", "+DBNew.getLabelText(getString(R.string.MyAccount_Chk_Box_Push_Notification), languageCode);
                                else
                                    statusstring = DBNew.getLabelText(getString(R.string.MyAccount_Chk_Box_Push_Notification), languageCode);
                            }

                            if (DBNew.getFeatureShowStatus("MyAccount.Settings.IVR") && billing_ivr){
                                if (!statusstring.equalsIgnoreCase(""))
                                    statusstring = statusstring +", "+DBNew.getLabelText(getString(R.string.MyAccount_Chk_Box_IVR), languageCode);
                                else
                                    statusstring = DBNew.getLabelText(getString(R.string.MyAccount_Chk_Box_IVR), languageCode);
                            }

                            if (statusstring.length() > 0) {
                                tv_billingdetail.setText(statusstring);
                                tv_billingdetail.setVisibility(View.VISIBLE);
                                tv_billing.setGravity(Gravity.TOP);
                            } else {
                                tv_billingdetail.setVisibility(View.GONE);
                                tv_billing.setGravity(Gravity.CENTER_VERTICAL);
                            }
                        }
                        // for budget
                        if(modulename.equalsIgnoreCase(DBNew.getLabelText(getString(R.string.Setting_Budget), languageCode))){

                            budget_text = extras.getBoolean("TEXT");
                            budget_email = extras.getBoolean("EMAIL");
                            budget_push = extras.getBoolean("PUSH");
                            budget_ivr = extras.getBoolean("IVR");

                            // Budget and leak choices update their flags, addresses and subtitle
                            // but never touch the consent lists, so on their own they do not bring
                            // up the consent dialog at submit.
                            budget_smsText  = extras.getString("TextNumber");
                            budget_emailText = extras.getString("EmailText");
                            budget_ivrText = extras.getString("IVRText");

                            System.out.println("Budget : "+budget_smsText+" "+budget_emailText+" "+budget_ivrText);

                            String statusstring = "";
                            if (DBNew.getFeatureShowStatus("MyAccount.Settings.Text") && budget_text)
                                statusstring = DBNew.getLabelText(getString(R.string.MyAccount_Chk_Box_Text), languageCode);

                            if (DBNew.getFeatureShowStatus("MyAccount.Settings.Email") && budget_email){
                                if (!statusstring.equalsIgnoreCase(""))
                                    statusstring = statusstring +", "+DBNew.getLabelText(getString(R.string.MyAccount_Chk_Box_Email), languageCode);
                                else
                                    statusstring = DBNew.getLabelText(getString(R.string.MyAccount_Chk_Box_Email), languageCode);
                            }

                            if (DBNew.getFeatureShowStatus("MyAccount.Settings.PushNotification") && budget_push){
                                if (!statusstring.equalsIgnoreCase(""))
                                    statusstring = statusstring +", "+DBNew.getLabelText(getString(R.string.MyAccount_Chk_Box_Push_Notification), languageCode);
                                else
                                    statusstring = DBNew.getLabelText(getString(R.string.MyAccount_Chk_Box_Push_Notification), languageCode);
                            }

                            if (DBNew.getFeatureShowStatus("MyAccount.Settings.IVR") && budget_ivr){
                                if (!statusstring.equalsIgnoreCase(""))
                                    statusstring = statusstring +", "+DBNew.getLabelText(getString(R.string.MyAccount_Chk_Box_IVR), languageCode);
                                else
                                    statusstring = DBNew.getLabelText(getString(R.string.MyAccount_Chk_Box_IVR), languageCode);
                            }

                            if (statusstring.length() > 0) {
                                tv_budgetnotificationdetail.setText(statusstring);
                                tv_budgetnotificationdetail.setVisibility(View.VISIBLE);
                                tv_budgetnotification.setGravity(Gravity.TOP);
                            } else {
                                tv_budgetnotificationdetail.setVisibility(View.GONE);
                                tv_budgetnotification.setGravity(Gravity.CENTER_VERTICAL);
                            }
                        }
                        // for Leak
                        if(modulename.equalsIgnoreCase(DBNew.getLabelText(getString(R.string.DashBoard_Leak_Alert), languageCode))){

                            // Leak updates flags, addresses and subtitle exactly as budget does.
                            leak_text = extras.getBoolean("TEXT");
                            leak_email = extras.getBoolean("EMAIL");
                            leak_push = extras.getBoolean("PUSH");
                            leak_ivr = extras.getBoolean("IVR");

                            leak_smsText  = extras.getString("TextNumber");
                            leak_emailText = extras.getString("EmailText");
                            leak_ivrText = extras.getString("IVRText");
                            System.out.println("leak : "+leak_smsText+" "+leak_emailText+" "+leak_ivrText);

                            String statusstring = "";
                            if (DBNew.getFeatureShowStatus("MyAccount.Settings.Text") && leak_text)
                                statusstring = DBNew.getLabelText(getString(R.string.MyAccount_Chk_Box_Text), languageCode);

                            if (DBNew.getFeatureShowStatus("MyAccount.Settings.Email") && leak_email){
                                if (!statusstring.equalsIgnoreCase(""))
                                    statusstring = statusstring +", "+DBNew.getLabelText(getString(R.string.MyAccount_Chk_Box_Email), languageCode);
                                else
                                    statusstring = DBNew.getLabelText(getString(R.string.MyAccount_Chk_Box_Email), languageCode);
                            }

                            if (DBNew.getFeatureShowStatus("MyAccount.Settings.PushNotification") && leak_push){
                                if (!statusstring.equalsIgnoreCase(""))
                                    statusstring = statusstring +", "+DBNew.getLabelText(getString(R.string.MyAccount_Chk_Box_Push_Notification), languageCode);
                                else
                                    statusstring = DBNew.getLabelText(getString(R.string.MyAccount_Chk_Box_Push_Notification), languageCode);
                            }

                            if (DBNew.getFeatureShowStatus("MyAccount.Settings.IVR") && leak_ivr){
                                if (!statusstring.equalsIgnoreCase(""))
                                    statusstring = statusstring +", "+DBNew.getLabelText(getString(R.string.MyAccount_Chk_Box_IVR), languageCode);
                                else
                                    statusstring = DBNew.getLabelText(getString(R.string.MyAccount_Chk_Box_IVR), languageCode);
                            }

                            if (statusstring.length() > 0) {
                                tv_leaknotificationdetail.setText(statusstring);
                                tv_leaknotificationdetail.setVisibility(View.VISIBLE);
                                tv_leaknotification.setGravity(Gravity.TOP);
                            } else {
                                tv_leaknotificationdetail.setVisibility(View.GONE);
                                tv_leaknotification.setGravity(Gravity.CENTER_VERTICAL);
                            }
                        }

                        // Copy the current selections into the notification type list
                        for (int i = 0; i < set_notification_type.size(); i++) {

                            // Runs for every MODULENAME result, BudgetLimit included, and
                            // overwrites each matching record from the current fields of all six
                            // modules, not only the module just returned. Type names match
                            // ignoring case; IsNotify is stored as the string "true" or "false";
                            // push types carry no address.
                            if(set_notification_type.get(i).getAccountNotificationType().equalsIgnoreCase("OutageText")){
                                set_notification_type.get(i).setEmailORPhone(outage_smsText);
                                set_notification_type.get(i).setIsNotify(String.valueOf(outage_text));
                            }
                            if(set_notification_type.get(i).getAccountNotificationType().equalsIgnoreCase("OutageEmail")){
                                set_notification_type.get(i).setEmailORPhone(outage_emailText);
                                set_notification_type.get(i).setIsNotify(String.valueOf(outage_email));
                            }
                            if(set_notification_type.get(i).getAccountNotificationType().equalsIgnoreCase("OutagePushNotification")){
                                set_notification_type.get(i).setIsNotify(String.valueOf(outage_push));
                            }
                            if(set_notification_type.get(i).getAccountNotificationType().equalsIgnoreCase("OutageIVR")){
                                set_notification_type.get(i).setEmailORPhone(outage_ivrText);
                                set_notification_type.get(i).setIsNotify(String.valueOf(outage_ivr));
                            }

                            if(set_notification_type.get(i).getAccountNotificationType().equalsIgnoreCase("LeakAlertText")){
                                set_notification_type.get(i).setEmailORPhone(leak_smsText);
                                set_notification_type.get(i).setIsNotify(String.valueOf(leak_text));
                            }
                            if(set_notification_type.get(i).getAccountNotificationType().equalsIgnoreCase("LeakAlertEmail")){
                                set_notification_type.get(i).setEmailORPhone(leak_emailText);
                                set_notification_type.get(i).setIsNotify(String.valueOf(leak_email));
                            }
                            if(set_notification_type.get(i).getAccountNotificationType().equalsIgnoreCase("LeakAlertPushNotification")){
                                set_notification_type.get(i).setIsNotify(String.valueOf(leak_push));
                            }
                            if(set_notification_type.get(i).getAccountNotificationType().equalsIgnoreCase("LeakAlertIVR")){
                                set_notification_type.get(i).setEmailORPhone(leak_ivrText);
                                set_notification_type.get(i).setIsNotify(String.valueOf(leak_ivr));
                            }

                            if(set_notification_type.get(i).getAccountNotificationType().equalsIgnoreCase("BudgetText")){
                                set_notification_type.get(i).setEmailORPhone(budget_smsText);
                                set_notification_type.get(i).setIsNotify(String.valueOf(budget_text));
                            }
                            if(set_notification_type.get(i).getAccountNotificationType().equalsIgnoreCase("BudgetEmail")){
                                set_notification_type.get(i).setEmailORPhone(budget_emailText);
                                set_notification_type.get(i).setIsNotify(String.valueOf(budget_email));
                            }
                            if(set_notification_type.get(i).getAccountNotificationType().equalsIgnoreCase("BudgetPushNotification")){
                                set_notification_type.get(i).setIsNotify(String.valueOf(budget_push));
                            }
                            if(set_notification_type.get(i).getAccountNotificationType().equalsIgnoreCase("BudgetIVR")){
                                set_notification_type.get(i).setEmailORPhone(budget_ivrText);
                                set_notification_type.get(i).setIsNotify(String.valueOf(budget_ivr));
                            }

                            if(set_notification_type.get(i).getAccountNotificationType().equalsIgnoreCase("BillingText")){
                                set_notification_type.get(i).setEmailORPhone(billing_smsText);
                                set_notification_type.get(i).setIsNotify(String.valueOf(billing_text));
                            }
                            if(set_notification_type.get(i).getAccountNotificationType().equalsIgnoreCase("BillingEmail")){
                                set_notification_type.get(i).setEmailORPhone(billing_emailText);
                                set_notification_type.get(i).setIsNotify(String.valueOf(billing_email));
                            }
                            if(set_notification_type.get(i).getAccountNotificationType().equalsIgnoreCase("BillingPushNotification")){
                                set_notification_type.get(i).setIsNotify(String.valueOf(billing_push));
                            }
                            if(set_notification_type.get(i).getAccountNotificationType().equalsIgnoreCase("BillingIVR")){
                                set_notification_type.get(i).setEmailORPhone(billing_ivrText);
                                set_notification_type.get(i).setIsNotify(String.valueOf(billing_ivr));
                            }

                            if(set_notification_type.get(i).getAccountNotificationType().equalsIgnoreCase("ServiceText")){
                                set_notification_type.get(i).setEmailORPhone(service_smsText);
                                set_notification_type.get(i).setIsNotify(String.valueOf(service_text));
                            }
                            if(set_notification_type.get(i).getAccountNotificationType().equalsIgnoreCase("ServiceEmail")){
                                set_notification_type.get(i).setEmailORPhone(service_emailText);
                                set_notification_type.get(i).setIsNotify(String.valueOf(service_email));
                            }
                            if(set_notification_type.get(i).getAccountNotificationType().equalsIgnoreCase("ServicePushNotification")){
                                set_notification_type.get(i).setIsNotify(String.valueOf(service_push));
                            }
                            if(set_notification_type.get(i).getAccountNotificationType().equalsIgnoreCase("ServiceIVR")){
                                set_notification_type.get(i).setEmailORPhone(service_ivrText);
                                set_notification_type.get(i).setIsNotify(String.valueOf(service_ivr));
                            }

                            if(set_notification_type.get(i).getAccountNotificationType().equalsIgnoreCase("ConnectMeText")){
                                set_notification_type.get(i).setEmailORPhone(connectme_smsText);
                                set_notification_type.get(i).setIsNotify(String.valueOf(connectme_text));
                            }
                            if(set_notification_type.get(i).getAccountNotificationType().equalsIgnoreCase("ConnectMeEmail")){
                                set_notification_type.get(i).setEmailORPhone(connectme_emailText);
                                set_notification_type.get(i).setIsNotify(String.valueOf(connectme_email));
                            }
                            if(set_notification_type.get(i).getAccountNotificationType().equalsIgnoreCase("ConnectMePushNotification")){
                                set_notification_type.get(i).setIsNotify(String.valueOf(connectme_push));
                            }
                            if(set_notification_type.get(i).getAccountNotificationType().equalsIgnoreCase("ConnectMeIVR")){
                                set_notification_type.get(i).setEmailORPhone(connectme_ivrText);
                                set_notification_type.get(i).setIsNotify(String.valueOf(connectme_ivr));
                            }
                        }

                        // For Budget Limit
                        if(modulename.equalsIgnoreCase("BudgetLimit")){

                            // A missing boolean key reads as false, so a Bundle without a
                            // threshold leaves it off.
                            budget_fifty = extras.getBoolean("FiFTY");
                            budget_seventyfive = extras.getBoolean("SEVENTYFIVE");
                            budget_ninety = extras.getBoolean("NINETY");
                            others = extras.getString("OTHERS");

                            // The subtitle lists the chosen thresholds in fixed order with percent
                            // signs, and others is appended unless it is "" or "0". Example: 50
                            // and 90 chosen with others "80" gives "50%, 90%, 80%"; nothing chosen
                            // hides the subtitle.
                            String statusstring = "";
                            if (budget_fifty)
                                statusstring = "50%";

                            if (budget_seventyfive){
                                if (!statusstring.equalsIgnoreCase(""))
                                    statusstring = statusstring +", 75%";
                                else
                                    statusstring = "75%";
                            }

                            if (budget_ninety){
                                if (!statusstring.equalsIgnoreCase(""))
                                    statusstring = statusstring +", 90%";
                                else
                                    statusstring = "90%";
                            }

                            if (!others.equalsIgnoreCase("") && !others.equalsIgnoreCase("0")){
                                if (!statusstring.equalsIgnoreCase(""))
                                    statusstring = statusstring +", "+ others+"%";
                                else
                                    statusstring = others+"%";
                            }

                            if (statusstring.length() > 0) {
                                tv_budgetlimitdetail.setText(statusstring);
                                tv_budgetlimitdetail.setVisibility(View.VISIBLE);
                                tv_budgetlimit.setGravity(Gravity.TOP);
                            } else {
                                tv_budgetlimitdetail.setVisibility(View.GONE);
                                tv_budgetlimit.setGravity(Gravity.CENTER_VERTICAL);
                            }

                        }
                    }
                    // For Gas and Water
                    else if(extras.containsKey("HCF")){
                        // Unit choices only update the fields here; they reach the server with the
                        // next full save and are stored in preferences only after that save
                        // succeeds.
                        water_hcf = extras.getBoolean("HCF");
                        water_gallon = extras.getBoolean("GALLON");
                        Log.v(String.valueOf(water_hcf),String.valueOf(water_gallon));
                        String HCFstring = "";

                        if (water_hcf)
                            HCFstring = "HCF";

                        if (water_gallon) {
                            if(!HCFstring.equalsIgnoreCase(""))
                                DBNew.getLabelText(getString(R.string.Setting_Msg_View_Gallon), languageCode);
                            else
                                DBNew.getLabelText(getString(R.string.Setting_Msg_View_Gallon), languageCode);
                        }


                    }
                    else if(extras.containsKey("viewtype")){
                        // A null viewtype leaves both the label and the stored Viewtype unchanged.
                        if(extras.getString("viewtype")!=null){
                            tv_landscapegraph_detail.setText(extras.getString("viewtype"));
                            Viewtype = extras.getString("viewtype");
                        }

                    }

                }
            }
        });
      } catch (Exception e) {
          e.printStackTrace();
      }

    }

    /**
     * Submit. With quiet hours on, both time fields must be non-blank after trimming, or an alert
     * is shown and nothing is sent. With no pending consent changes the settings are sent
     * directly, after a network check; otherwise the consent dialog decides how they are sent.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_submit:
                try {
                    if (sw_quiethours.isChecked() && (et_hoursfrom.getText().toString().trim().equalsIgnoreCase("") ||
                            et_hoursto.getText().toString().trim().equalsIgnoreCase(""))) {
                        // The alert title and button come from label keys given by literal name,
                        // while the message text is fixed English.
                        globalvariables.showAlert(getActivity(), DBNew.getLabelText("ML_Common_spn_Message", languageCode), "Please enter valid Quite hours", 1, DBNew.getLabelText("ML_Others_Span_OK", languageCode), "");
                    } else if((!((checkedModules != null) && checkedModules.size() != 0)) && (!((uncheckedModules != null) && uncheckedModules.size() != 0))) {

                        // The direct save is chosen only when both consent lists are null or
                        // empty.
                        if (globalvariables.haveNetworkConnection(getActivity())) {
                            SendSettingDataAsynkTask mSendSettingDataAsynkTask = new SendSettingDataAsynkTask();
                            mSendSettingDataAsynkTask.applicationContext = getActivity();
                            mSendSettingDataAsynkTask.execute();
                        } else {
                            globalvariables.Networkalertmessage(getActivity());
                        }

                    }
                    else{

                        showconditionsDialog();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


                break;
        }

    }

    /*=============================================================Setlayoutclicable============================================================================================================*/

    public void setlayoutEanbled() {

        // Re-enables every row that a click handler disabled before calling the host; until this
        // runs, a row that was tapped ignores further taps. An exception is printed and stops the
        // remaining rows from being re-enabled.
        try {
            ll_language.setEnabled(true);
            ll_ev.setEnabled(true);
            ll_payment_config.setEnabled(true);
            ll_outagelayout.setEnabled(true);
            ll_billinglayout.setEnabled(true);
            ll_servicelayout.setEnabled(true);
            ll_connectmelayout.setEnabled(true);
            ll_Leaklayout.setEnabled(true);
            ll_Budgetlayout.setEnabled(true);
            ll_budegtlimitlayout.setEnabled(true);
            rel_quiethoursset.setEnabled(true);
            ll_landscapegraph_layout.setEnabled(true);
            cv_electric_vehicle.setEnabled(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /*============================================================== Notification ===========================================================================================*/

    public String ConvertStringToXml() {
        // Serialises set_notification_type as a NotificationDetail element with one
        // NotificationType per record. The id attribute is trimmed; IsNotify becomes 1 for "true"
        // in any case and 0 otherwise, and is left out when empty; EmailORPhone is always written,
        // and is empty when blank. An exception at any point returns the empty string, because
        // result is only assigned after the loop.
        String result = "";
        try {
            StringBuilder xml = new StringBuilder();
            xml.append("<NotificationDetail>");

            for (int i = 0; i < set_notification_type.size(); i++) {
                xml.append("<NotificationType ");
                xml.append("id=\"" + set_notification_type.get(i).getAccountNotificationTypeID().trim() + "\"");
                xml.append(">");

                // An empty IsNotify writes no IsNotify element at all, rather than 0.
                if (!set_notification_type.get(i).getIsNotify().equalsIgnoreCase("")) {
                    xml.append("<IsNotify>");
                    if (set_notification_type.get(i).getIsNotify().equalsIgnoreCase("true")) {
                        xml.append("1");
                    } else {
                        xml.append("0");
                    }
                    xml.append("</IsNotify>");
                }
                if (!set_notification_type.get(i).getEmailORPhone().equalsIgnoreCase("")) {
                    xml.append("<EmailORPhone>");
                    xml.append("" + set_notification_type.get(i).getEmailORPhone());
                    xml.append("</EmailORPhone>");
                } else {
                    xml.append("<EmailORPhone>");
                    xml.append("</EmailORPhone>");
                }
                xml.append("</NotificationType>");
            }
            xml.append("</NotificationDetail>");
            result = xml.toString().trim();
            System.out.println("Xml before convert : "+result);
            // Escapes six characters in turn. replaceAll takes a regex, but each of these
            // characters is literal as a pattern, and no replacement introduces a character that
            // is replaced later. Example: <NotificationType id="5"> becomes
            // %3CNotificationType%20id%3D%225%22%3E.
            result = result.replaceAll("\"", "%22");
            result = result.replaceAll("<", "%3C");
            result = result.replaceAll(">", "%3E");
            result = result.replaceAll(" ", "%20");
            result = result.replaceAll("=", "%3D");
            result = result.replaceAll("/", "%2F");
            System.out.println("result XML : "+result);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Splits a comma list of meter codes and sets the electric, water or gas flag on an exact
     * match after trimming; "E, W" sets the first two, and an empty string sets none.
     */
    public void dynamiclayout(String meterType) {

        try {
            boolean haveelectric = false, havewater = false, havegas = false;

            if (!meterType.equalsIgnoreCase("")) {
                String meterTypes[] = meterType.split(",");
                for (int i = 0; i < meterTypes.length; i++) {

                    Log.v("meter type ", meterTypes[i]);

                    if (meterTypes[i].trim().contentEquals("E")) {
                        haveelectric = true;
                    }
                    if (meterTypes[i].trim().contentEquals("W"))
                        havewater = true;
                    if (meterTypes[i].trim().contentEquals("G"))
                        havegas = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /*
     * LOAD ARRAY OF EV VEHICLE*/
    public class EvehicleAdapter extends BaseAdapter {
        public static final String LOG_TAG = "BI::CA";
        /**
         * Rows for the car list: each shows a car name beside a checkbox that is disabled, hidden
         * and always set checked.
         */
        private ArrayList<Setting_Customer_Carlist_Dataset> cars = new ArrayList<Setting_Customer_Carlist_Dataset>();
        private Context context;
        int arrayposition = 0;



        /**
         * Keeps a reference to the given list rather than a copy, so changes made to that list
         * object show on the next bind; a new list needs a new adapter, as every caller creates
         * one.
         */
        public EvehicleAdapter(Context context,
                               ArrayList<Setting_Customer_Carlist_Dataset> cars) {
            super();
            this.context = context;
            this.cars = cars;
        }



        /**
         * A null or empty list counts as zero rows, so an adapter on an empty list draws nothing.
         */
        @Override
        public int getCount() {
            if (cars != null && cars.size() > 0) {
                return cars.size();
            } else {
                return 0;
            }
        }

        @Override
        public Setting_Customer_Carlist_Dataset getItem(int position) {
            // No bounds check is made; positions come from the ListView, which asks only for
            // positions below getCount.
            return cars.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        public class ViewHolder {
            public TextView vehicletextview1;
            public CheckBox vehiclecheckbox;
        }


        /**
         * Hides the soft keyboard on every row bind. New rows are inflated with their checkbox
         * disabled and hidden, and the holder is cached in the row's tag; recycled rows reuse that
         * holder. The name is written with an empty-string prefix, so a null name shows as "null".
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            ViewHolder holder = null;

            if (convertView == null) {
                LayoutInflater vi = (LayoutInflater) getActivity()
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = vi.inflate(R.layout.myaccount_electricvehicallistview, null);
                holder = new ViewHolder();
                holder.vehicletextview1 = (TextView) convertView.findViewById(R.id.vehicletextview1);
                holder.vehiclecheckbox = (CheckBox) convertView.findViewById(R.id.vehiclecheckbox);
                // The checkbox is also stored under its own id tag and tagged with its row
                // position on each bind.
                holder.vehiclecheckbox.setEnabled(false);
                convertView.setTag(holder);
                convertView.setTag(R.id.vehiclecheckbox, holder.vehiclecheckbox);
                holder.vehiclecheckbox.setVisibility(View.GONE);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            try {
                EVehicledata = getItem(position);

                holder.vehiclecheckbox.setTag(position);
                if (EVehicledata != null) {
                    holder.vehicletextview1.setText("" + EVehicledata.getCustomerCarName());
                    holder.vehiclecheckbox.setChecked(true);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Setting a click listener makes the row clickable, so the row consumes its own taps
            // and they do nothing.
            convertView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                }
            });


            return convertView;
        }


    }

    /**
     * Shows each row whose feature flag is on. Except for paperless billing, which is also hidden
     * when its flag is off, a row whose flag is off keeps the visibility it already has. The
     * channel flags email, ivr, pushnotification and text are only ever raised here.
     */
    public void SetHideShow() {
        try {

            if (DBNew.getFeatureShowStatus("MyAccount.Settings.ConfigPayment"))
                ll_payment_config.setVisibility(View.VISIBLE);
            if (DBNew.getFeatureShowStatus("MyAccount.Settings.Language"))
                ll_language.setVisibility(View.VISIBLE);
            if (DBNew.getFeatureShowStatus("Billing.BudgetMyBill")) {
                ll_Budgetlayout.setVisibility(View.VISIBLE);
                ll_budegtlimitlayout.setVisibility(View.VISIBLE);
            }
            if (DBNew.getFeatureShowStatus("Notification.LeakAlert"))
                ll_Leaklayout.setVisibility(View.VISIBLE);
            if (DBNew.getFeatureShowStatus("Notification.Outages"))
                ll_outagelayout.setVisibility(View.VISIBLE);
            if (DBNew.getFeatureShowStatus("Notification.Billing"))
                ll_billinglayout.setVisibility(View.VISIBLE);
            if (DBNew.getFeatureShowStatus("MyAccount.QuiteHours"))
                ll_quiet.setVisibility(View.VISIBLE);
            if (DBNew.getFeatureShowStatus("MyAccount.Settings.PaperlessBill"))
                ll_paperlessbill.setVisibility(View.VISIBLE);
            else
                ll_paperlessbill.setVisibility(View.GONE);
            if (DBNew.getFeatureShowStatus("Notification.ConnectMe"))
                ll_connectmelayout.setVisibility(View.VISIBLE);
            if (DBNew.getFeatureShowStatus("Notification.Services"))
                ll_servicelayout.setVisibility(View.VISIBLE);

            // These four flags record which notification channels the configuration enables; once
            // true, they stay true for the life of the fragment.
            if(DBNew.getFeatureShowStatus("MyAccount.Settings.Email"))
                email = true;
            if(DBNew.getFeatureShowStatus("MyAccount.Settings.IVR"))
                ivr = true;

            if(DBNew.getFeatureShowStatus("MyAccount.Settings.PushNotification"))
                pushnotification = true;

            if(DBNew.getFeatureShowStatus("MyAccount.Settings.Text"))
                text = true;

            // When none of the four channels is enabled, every notification row is hidden, since
            // there would be no channel to choose.
            if(!(text) && !(pushnotification) && !(ivr) && !(email)){

                ll_outagelayout.setVisibility(View.GONE);
                ll_connectmelayout.setVisibility(View.GONE);
                ll_servicelayout.setVisibility(View.GONE);
                ll_billinglayout.setVisibility(View.GONE);
                ll_Budgetlayout.setVisibility(View.GONE);
                ll_Leaklayout.setVisibility(View.GONE);

            }

            // The utility plan heading and its card are hidden on every call, whatever the feature
            // flags say.
            tv_utility_plan.setVisibility(View.GONE);
            cv_utility_bill.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Saves the account settings: payment type, paperless flag, language, water units, utility
     * account number and session values are posted in one call, and the first object of the JSON
     * array response decides between a success dialog and a not-saved alert.
     */
    private class SendSettingDataAsynkTask extends AsyncTask<Void, Void, String> {
        protected Context applicationContext;
        String result, xml = "";
        private ProgressDialog progressdialog;

        // can use UI thread here

        protected void onPreExecute() {
            try {


                // The dialog is built from applicationContext, which every caller sets to the
                // activity before execute.
                progressdialog = ProgressDialog.show(applicationContext, null, DBNew.getLabelText(getString(R.string.Common_Please_Wait), languageCode));

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // automatically done on worker thread (separate from UI thread)
        protected String doInBackground(Void... params) {

            try {
                String mStrCustomerId = sharedpref.loadPreferences(Constant.CUSTID);
                Log.v("accountnumber", accountnumber);
                Log.v("PAYMENTCONFIG", "= " + globalvariables.PAYMENTCONFIG);
                Log.v("sw_papaerlessbill", sw_papaerlessbill_String);
                Log.v("languageCode", languageCode);

                // Reads fields that were set on the UI thread; a call that throws leaves result
                // null, which onPostExecute reports as not saved.
                result = WebServicesPost.sendsettinginfo(mStrCustomerId,
                        accountnumber,
                        globalvariables.PAYMENTCONFIG
                        , "" + sw_papaerlessbill_String,
                        languageCode, sharedpref.loadPreferences("logintoken"), sharedpref.loadPreferences("sessioncode")
                        , "" + water_hcf, "" + water_gallon, sharedpref.loadPreferences(Constant.UTILITY_ACCOUNT_NUMBER));

            } catch (Exception e) {
                e.printStackTrace();
            }

            return result;
        }

        // can use UI thread here
        protected void onPostExecute(String response) {
            super.onPostExecute(response);
            try {
                // The progress dialog is cancelled before parsing, so it closes even if the
                // response is null or not a JSON array. A null or empty response (a failed call)
                // shows the not-saved alert; one that is not a JSON array throws into the catch below.
                progressdialog.cancel();
                if (response == null || response.equalsIgnoreCase("")) {
                    globalvariables.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Message), languageCode),
                            DBNew.getLabelText(getString(R.string.Setting_Msg_Setting_Not_Saved), languageCode), 1, DBNew.getLabelText(getString(R.string.Common_OK), languageCode), "");
                    return;
                }
                JSONArray array = new JSONArray(response);
                // optJSONObject returns null for an empty array, so an empty array throws here
                // into the catch and no alert appears.
                String status = array.optJSONObject(0).optString("Status");
                String message = array.optJSONObject(0).optString("Message");
                // Only Status "1" counts as success; any other value, including a missing Status,
                // shows the not-saved alert.
                if (status.equalsIgnoreCase("1")) {
                    // On success four shared Constant values are reset to null, and the water unit
                    // choices are stored, before the server's message is shown.
                    Constant.MANDATORY = null;
                    Constant.OPTIONAL = null;
                    Constant.PLEASE_WAIT = null;
                    Constant.MESSAGE = null;

                    sharedpref.savePreferences("showgallon", water_gallon);
                    sharedpref.savePreferences("showhcf", water_hcf);
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setTitle(DBNew.getLabelText(getString(R.string.Common_Message), languageCode));
                    builder.setMessage(message);
                    builder.setPositiveButton(DBNew.getLabelText(getString(R.string.Common_OK), languageCode), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            dialog.dismiss();
                            System.out.println("//////////////////////SAVING PREF:" + Viewtype);

                            // After a confirmed language change, the code is stored, the activity
                            // is finished and Login_Screen is started with CLEAR_TOP; any other
                            // successful save reloads the settings so the screen shows what the
                            // server now holds.
                            if (moduletype == 4) {
                                sharedpref.savePreferences(Constant.LANGUAGE_CODE, languageCode);
                                getActivity().finish();
                                Intent mIntent = new Intent(getActivity(), Login_Screen.class);
                                mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(mIntent);

                            } else {

                                // The reload runs only after the user presses OK, and only with a
                                // network connection.
                                if (globalvariables.haveNetworkConnection(getActivity())) {
                                    LoadSettingDataAsyncTask mLoadSettingDataAsyncTask = new LoadSettingDataAsyncTask();
                                    mLoadSettingDataAsyncTask.applicationContext = getActivity();
                                    mLoadSettingDataAsyncTask.execute();
                                } else {
                                    globalvariables.Networkalertmessage(getActivity());
                                }
                            }
                        }
                    });
                    builder.show();
                } else
                    globalvariables.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Message), languageCode),
                            DBNew.getLabelText(getString(R.string.Setting_Msg_Setting_Not_Saved), languageCode), 1, DBNew.getLabelText(getString(R.string.Common_OK), languageCode), "");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Fetches the account's settings in the background and applies them to the views and shared
     * values on the UI thread.
     */
    private class LoadSettingDataAsyncTask extends AsyncTask<Void, Void, Integer> {

        protected Context applicationContext;
        private ProgressDialog progressdialog;

        // can use UI thread here

        protected void onPreExecute() {
            try {


                progressdialog = ProgressDialog.show(applicationContext, null, DBNew.getLabelText(getString(R.string.Common_Please_Wait), languageCode));

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // automatically done on worker thread (separate from UI thread)
        protected Integer doInBackground(Void... params) {
            try {
                // The list is cleared and then replaced by the service result; if the call throws,
                // the list stays empty and onPostExecute shows the no-information alert. The
                // returned value is always 1.
                if (!settingDataSetArrayList.isEmpty())
                    settingDataSetArrayList.clear();

                String mStrCustomerId = sharedpref.loadPreferences(Constant.CUSTID);

                settingDataSetArrayList = WebServicesPost.loadsettinginfo(accountnumber, mStrCustomerId, sharedpref.loadPreferences("logintoken"), sharedpref.loadPreferences("sessioncode"),sharedpref.loadPreferences(Constant.LANGUAGE_CODE));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return 1;
        }

        // can use UI thread here
        protected void onPostExecute(final Integer result) {
            super.onPostExecute(result);
            // Feature visibility is applied before the data, so the payment branch below can still
            // hide paperless billing after SetHideShow has shown it.
            SetHideShow();
            try {
                progressdialog.cancel();
                // An empty result shows the no-information alert and leaves every view as it was.
                if (settingDataSetArrayList.size() > 0) {
                    for (int i = 0; i < settingDataSetArrayList.size(); i++) {
                        // The loop runs once per returned entry, and each pass overwrites the car
                        // list, paperless state and list height with that entry's values, so with
                        // several entries the last one's values are shown; usage, payment and
                        // language always come from the first entry.
                        ArrayEV = settingDataSetArrayList.get(i).getCustomerCarDetailsList();
                        System.out.println("ARAAY EV SIZE : :"+ArrayEV.size());
                        // Only the text "True", in any case, turns paperless on; setChecked also
                        // fires the checkbox listener whenever the state changes.
                        if (settingDataSetArrayList.get(i).getPaperless().toString().equalsIgnoreCase("True")) {
                            sw_papaerlessbill.setChecked(true);
                            sw_papaerlessbill_String = "true";

                            tv_paparlessbill_value.setText(DBNew.getLabelText(getString(R.string.Electric_Vehicle_On), languageCode));
                        } else {
                            sw_papaerlessbill.setChecked(false);
                            sw_papaerlessbill_String = "false";

                            tv_paparlessbill_value.setText(DBNew.getLabelText(getString(R.string.SmartHome_Thermostate_System_Details_Off), languageCode));
                        }
                        LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) ll_ev_detail.getLayoutParams();
                        // The list is one row taller than the car count; with no cars it is
                        // exactly one row high.
                        param.height = ((ArrayEV.size() + 1) * com.solsavo.scm_mobile.utilities.Constant.getPixels(TypedValue.COMPLEX_UNIT_DIP, getResources().getDimension(R.dimen.setting_ev_list_height)));
                        ll_ev_detail.setLayoutParams(param);
                        EVAdapter = new Setting_fragment.EvehicleAdapter(getActivity(), ArrayEV);
                        lv_cardetails.setAdapter(EVAdapter);
                        lv_cardetails.invalidate();

                        // Usage "0" maps to 0, and every other value, including an empty one, maps
                        // to 1.
                        if (settingDataSetArrayList.get(0).getUsageConfig().equalsIgnoreCase("0")) {
                            globalvariables.USAGESCONFIG = 0;
                        } else {
                            globalvariables.USAGESCONFIG = 1;
                        }

                        // Prepay ("0") always hides paperless billing; any other value counts as
                        // monthly and shows paperless billing only when that feature is enabled.
                        if (settingDataSetArrayList.get(0).getPaymentConfig().equalsIgnoreCase("0")) {
                            globalvariables.PAYMENTCONFIG = "0";
                            tv_paymentdetail.setText(DBNew.getLabelText(getString(R.string.Notification_PrePay), languageCode));
                            ll_paperlessbill.setVisibility(View.GONE);
                        } else {
                            globalvariables.PAYMENTCONFIG = "1";
                            tv_paymentdetail.setText(DBNew.getLabelText(getString(R.string.Setting_MonthlyPayment), languageCode));
                            if (DBNew.getFeatureShowStatus("MyAccount.Settings.PaperlessBill"))
                                ll_paperlessbill.setVisibility(View.VISIBLE);
                            else
                                ll_paperlessbill.setVisibility(View.GONE);
                        }
                        // The server's language code replaces the static one. The label shows the
                        // description of the entry whose code matches, ignoring case, and stays as
                        // it was when no entry matches or the list is empty.
                        languageCode = settingDataSetArrayList.get(0).getLanguageCode();
                        //set default and Language selected list
                        if (settingDataSetArrayList.get(0).getLanguageList().size() > 0) {

                            for (int k = 0; k < settingDataSetArrayList.get(0).getLanguageList().size(); k++) {
                                if (languageCode.equalsIgnoreCase(settingDataSetArrayList.get(0).getLanguageList().get(k).getLanguageCode())) {
                                    tv_languauedetail.setText(settingDataSetArrayList.get(0).getLanguageList().get(k).getLanguageDescription());
                                    break;
                                }
                            }
                        }

                        //Calculate meter unit based on Config file given
                        try {
                            String statusstring = "";
                            // Each unit flag changes only when the server sends a non-empty value;
                            // Boolean.parseBoolean makes "true" in any case true and anything else
                            // false, and an empty value keeps the earlier setting.
                            if(!settingDataSetArrayList.get(i).getIsShowHCF().equalsIgnoreCase("")) {
                                water_hcf = Boolean.parseBoolean(settingDataSetArrayList.get(i).getIsShowHCF());
                            }
                            if (water_hcf )
                                statusstring = "HCF";

                            if(!settingDataSetArrayList.get(i).getIsShowGallon().equalsIgnoreCase("")) {
                                water_gallon = Boolean.parseBoolean(settingDataSetArrayList.get(i).getIsShowGallon());
                            }
                            if (water_gallon) {
                                if(!statusstring.equalsIgnoreCase(""))
                                    statusstring  = statusstring +", "+DBNew.getLabelText(getString(R.string.Setting_Msg_View_Gallon), languageCode);
                                else
                                    DBNew.getLabelText(getString(R.string.Setting_Msg_View_Gallon), languageCode);
                            }


                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } // end for
                } else {
                    globalvariables.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Message), languageCode),
                            DBNew.getLabelText(getString(R.string.MyAccount_ErrMsg_No_Information), languageCode), 1, DBNew.getLabelText(getString(R.string.Common_OK), languageCode), "");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    // Dailog related
    public void filterDialoguePayment(Context mContext) {
        // Shows the payment type dialog. The cancel text closes it without any change. Save
        // requires the terms checkbox: prepay sets PAYMENTCONFIG to "0" and hides paperless
        // billing, while monthly sets "1" and shows paperless billing only when that feature is
        // on. The labels and the shared value change before the request is made, and
        // sendsettingpaymentconfigtask then sends the new value.
        try {
            final Dialog dialog = new Dialog(mContext);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_payment);
            View view_dailog_layout = dialog.findViewById(android.R.id.content);
            globalvariables.findAlltexts((ViewGroup) view_dailog_layout);
            // With cancelling turned off, back and outside touches do not close the dialog; only
            // cancel or a successful save closes it.
            dialog.setCancelable(false);
            radio_button_post_payment = (RadioButton) dialog.findViewById(R.id.radio_button_post_payment);

            radio_button_pre_payment = (RadioButton) dialog.findViewById(R.id.radio_button_pre_payment);
            text_view_message = (TextView) dialog.findViewById(R.id.text_view_message);
            text_view_configure_payment = (TextView) dialog.findViewById(R.id.text_view_configure_payment);
            text_view_select_payment_type = (TextView) dialog.findViewById(R.id.text_view_select_payment_type);

            button_payment_save = (Button) dialog.findViewById(R.id.button_payment_save);
            btn_cancel_dialog = (TextView) dialog.findViewById(R.id.btn_cancel_dialog);
            check_box_agree_tc = (CheckBox) dialog.findViewById(R.id.check_box_agree_tc);

            TextView tv_term_condition = (TextView) dialog.findViewById(R.id.tv_term_condition);
            // Underlines the terms link by adding the underline flag to its existing paint flags;
            // tapping it opens the full-screen terms view on top of this dialog.
            tv_term_condition.setPaintFlags(tv_term_condition.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

            tv_term_condition.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    actionFaqWebView();
                }
            });

            text_view_configure_payment.setText(DBNew.getLabelText(getString(R.string.Setting_ConfigurePayment), languageCode));
            btn_cancel_dialog.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            button_payment_save.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Without the terms checkbox ticked, save only shows an alert, and the dialog
                    // stays open with nothing changed.
                    if (check_box_agree_tc.isChecked()) {
                        if (radio_button_pre_payment.isChecked()) {
                            tv_paymentdetail.setText(DBNew.getLabelText(getString(R.string.Notification_PrePay), languageCode));
                            tv_billing.setText(DBNew.getLabelText(getString(R.string.Notification_PrePay), languageCode));
                            globalvariables.PAYMENTCONFIG = "0";
                            ll_paperlessbill.setVisibility(View.GONE);
                            dialog.dismiss();
                            if (globalvariables.haveNetworkConnection(getActivity())) {
                                sendsettingpaymentconfigtask mSendPaymentMetod = new sendsettingpaymentconfigtask();
                                mSendPaymentMetod.applicationContext = getActivity();
                                mSendPaymentMetod.execute();
                            } else {
                                globalvariables.Networkalertmessage(getActivity());
                            }

                        } else {

                            tv_paymentdetail.setText(DBNew.getLabelText(getString(R.string.Setting_MonthlyPayment), languageCode));
                            tv_billing.setText(DBNew.getLabelText(getString(R.string.DashBoard_Billing), languageCode));
                            globalvariables.PAYMENTCONFIG = "1";

                            if (DBNew.getFeatureShowStatus("MyAccount.Settings.PaperlessBill"))
                                ll_paperlessbill.setVisibility(View.VISIBLE);
                            else
                                ll_paperlessbill.setVisibility(View.GONE);
                            dialog.dismiss();
                            if (globalvariables.haveNetworkConnection(getActivity())) {
                                sendsettingpaymentconfigtask mSendPaymentMetod = new sendsettingpaymentconfigtask();
                                mSendPaymentMetod.applicationContext = getActivity();
                                mSendPaymentMetod.execute();
                            } else {
                                globalvariables.Networkalertmessage(getActivity());
                            }


                        }
                    } else {
                        com.solsavo.scm_mobile.utilities.Constant.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Message), languageCode),
                                DBNew.getLabelText(getString(R.string.Setting_LevelPlay_TrmsndCondition), languageCode), 1, DBNew.getLabelText(getString(R.string.Common_OK), languageCode), "");
                    }

                }
            });

            // The radio buttons start from the current PAYMENTCONFIG; any value other than "0" or
            // "1" leaves both as the layout sets them.
            if (globalvariables.PAYMENTCONFIG.equalsIgnoreCase("0")) {
                radio_button_pre_payment.setChecked(true);
                radio_button_post_payment.setChecked(false);
            }
            if (globalvariables.PAYMENTCONFIG.equalsIgnoreCase("1")) {
                radio_button_pre_payment.setChecked(false);
                radio_button_post_payment.setChecked(true);
            }

            dialog.show();
            // The dialog window attributes are copied from the shown dialog, then set to the full
            // screen width and content height, centred.
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            lp.copyFrom(dialog.getWindow().getAttributes());
            lp.width = WindowManager.LayoutParams.FILL_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialog.getWindow().setAttributes(lp);
            dialog.getWindow().setGravity(Gravity.CENTER);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }



    /**
     * Sends only the payment type for the account, with the login token, and reports the server's
     * answer.
     */
    private class sendsettingpaymentconfigtask extends AsyncTask<Void, Void, String> {
        protected Context applicationContext;
        String result, xml = "";
        private ProgressDialog progressdialog;

        // can use UI thread here

        protected void onPreExecute() {
            try {


                // As with the other tasks, applicationContext must be set before execute for this
                // dialog.
                progressdialog = ProgressDialog.show(applicationContext, null, DBNew.getLabelText(getString(R.string.Common_Please_Wait), languageCode));

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // automatically done on worker thread (separate from UI thread)
        protected String doInBackground(Void... params) {

            try {

                String mStrCustomerId = sharedpref.loadPreferences(Constant.CUSTID);

                // A call that throws leaves result null, and that null reaches onPostExecute.
                result = WebServicesPost.sendsettingpaymentconfiginfo(accountnumber,
                        globalvariables.PAYMENTCONFIG,
                        sharedpref.loadPreferences("logintoken")
                       );

            } catch (Exception e) {
                e.printStackTrace();
            }

            return result;
        }

        // can use UI thread here
        protected void onPostExecute(String response) {
            super.onPostExecute(response);
            try {
                // Unlike the full save, a null or non-JSON response goes straight to JSONArray and
                // throws into the catch, so no alert appears; the progress dialog is already
                // closed by then.
                progressdialog.cancel();
                JSONArray array = new JSONArray(response);
                String status = array.optJSONObject(0).optString("Status");
                String message = array.optJSONObject(0).optString("Message");
                // Status "1" shows the server's message; anything else shows the not-saved alert.
                // Either way the labels set in the dialog stay as chosen.
                if (status.equalsIgnoreCase("1")) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

                    builder.setTitle(DBNew.getLabelText(getString(R.string.Common_Message), languageCode));
                    builder.setMessage(message);
                    builder.setPositiveButton(DBNew.getLabelText(getString(R.string.Common_OK), languageCode), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.show();

                } else
                    globalvariables.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Message), languageCode),
                            DBNew.getLabelText(getString(R.string.Setting_Msg_Setting_Not_Saved), languageCode), 1, DBNew.getLabelText(getString(R.string.Common_OK), languageCode), "");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    // Paperless bill info button
    TextView btn_info_paperbill;

    //-------------------------------- Notification---TimePicker Class--------------------------------------------------
    public static class TimePickerFragment extends DialogFragment implements TimePickerDialog.OnTimeSetListener {

        /**
         * Opens a 12-hour picker preset to the current time. The class is static, so it reaches
         * the screen only through the outer class's static fields: the time fields,
         * selectedviewid, fragmentview, DBNew and languageCode.
         */
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Use the current time as the default values for the picker
            final Calendar c = Calendar.getInstance();
            int hour = c.get(Calendar.HOUR_OF_DAY);
            int minute = c.get(Calendar.MINUTE);

            // Create a new instance of TimePickerDialog and return it
            return new TimePickerDialog(getActivity(), this, hour, minute, false);
        }

        /**
         * Formats the pick as a two-digit 12-hour time with AM or PM, normalises it and the
         * existing field values through the same "hh:mm aa" pattern, and refuses a pick equal to
         * the other bound of the quiet-hour range.
         */
        public void onTimeSet(TimePicker view, int hourOfDay, int minute) {

            String AMPM = "";
            // Hours above 12 drop by 12 and become PM, 12 stays 12 as PM, and 0 to 11 keep their
            // value with AM. Example: 14:05 gives hourOfDay 2 and the text "02:05 PM"; 9:30 gives
            // "09:30 AM".
            if (hourOfDay > 12) {
                hourOfDay = hourOfDay - 12;
                AMPM = "PM";
            } else if (hourOfDay == 0) {
                AMPM = "AM";
            } else if (hourOfDay == 12) {
                AMPM = "PM";
            } else {
                AMPM = "AM";
            }

            String time;
            // Hour and minute are padded to two digits independently, so 22:07 becomes "10:07 PM"
            // and 8:45 becomes "08:45 AM".
            if (minute < 10 && hourOfDay < 10) {
                time = "0" + hourOfDay + ":" + "0" + minute + " " + AMPM;
            } else if (minute < 10) {
                time = hourOfDay + ":" + "0" + minute + " " + AMPM;
            } else if (hourOfDay < 10) {
                time = "0" + hourOfDay + ":" + minute + " " + AMPM;
            } else {
                time = hourOfDay + ":" + minute + " " + AMPM;
            }

            // Locale.ENGLISH keeps the AM and PM markers matching the English text built above,
            // whatever the device language is.
            SimpleDateFormat dateFormat = new SimpleDateFormat("hh:mm aa", Locale.ENGLISH);
            try {
                // Parsing and re-formatting puts the pick in the same form as the stored values,
                // so the string comparisons below match equal times. A text that does not parse
                // throws ParseException, which is printed and leaves both fields unchanged.
                String selectedTime = dateFormat.format(dateFormat.parse(time));  // --------------- selected time
                String fromTime;  //--------------------- From time
                String toTime; //--------------------- To time
                // Both times are normalised the same way. Each is null when its field is
                // empty, so each branch below only reads the one it knows is set.
                if (!et_hoursfrom.getText().toString().equalsIgnoreCase("") && !et_hoursto.getText().toString().equalsIgnoreCase("")) {
                    // Stored field text is parsed with the same pattern; a field holding anything
                    // else throws ParseException before any comparison is made.
                    fromTime = dateFormat.format(dateFormat.parse(et_hoursfrom.getText().toString())); //--------------- from time
                    toTime = dateFormat.format(dateFormat.parse(et_hoursto.getText().toString())); // ---------------- to time
                } else if (!et_hoursfrom.getText().toString().equalsIgnoreCase("") && et_hoursto.getText().toString().equalsIgnoreCase("")) {
                    fromTime = dateFormat.format(dateFormat.parse(et_hoursfrom.getText().toString())); //--------------- from time
                    toTime = null;
                } else if (et_hoursfrom.getText().toString().equalsIgnoreCase("") && !et_hoursto.getText().toString().equalsIgnoreCase("")) {
                    fromTime = null; //--------------- from time
                    toTime = dateFormat.format(dateFormat.parse(et_hoursto.getText().toString())); // ---------------- to time
                } else {
                    fromTime = null;
                    toTime = null;
                }

                if (!et_hoursfrom.getText().toString().equalsIgnoreCase("") && !et_hoursto.getText().toString().equalsIgnoreCase("")) {

                    Log.v("from", fromTime);
                    Log.v("To", toTime);
                    Log.v("Atime", selectedTime);


                    // With both bounds set, a pick goes into the field being edited unless it
                    // equals the other bound, in which case an alert is shown instead. The from
                    // field uses the Settings_QuietHours text for that alert and the to field the
                    // MyAccount_ErrMsg_QuietHours text.
                    if (selectedviewid == R.id.et_hoursfrom)
                    {
                        if (toTime.equalsIgnoreCase(selectedTime))  //---------- to time equal to selected time
                        {
                            com.solsavo.scm_mobile.utilities.Constant.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Message), languageCode),
                                    DBNew.getLabelText(getString(R.string.Settings_QuietHours), languageCode), 1,
                                    DBNew.getLabelText(getString(R.string.Common_OK), languageCode), DBNew.getLabelText(getString(R.string.Common_Cancel), languageCode));
                        }
                        else
                        {
                            // The field is found in the static fragment view by the recorded id,
                            // not by reference, so the lookup needs the layout to still contain
                            // that id.
                            EditText timeview = (EditText) fragmentview.findViewById(selectedviewid);
                            timeview.setText(selectedTime);//------- set from time
                        }
                    }
                    else if (selectedviewid == R.id.et_hoursto)
                    {
                        if (fromTime.equalsIgnoreCase(selectedTime)) // --------- From time equal to selected time
                        {
                            com.solsavo.scm_mobile.utilities.Constant.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Message), languageCode),
                                    DBNew.getLabelText(getString(R.string.MyAccount_ErrMsg_QuietHours), languageCode), 1,
                                    DBNew.getLabelText(getString(R.string.Common_OK), languageCode), DBNew.getLabelText(getString(R.string.Common_Cancel), languageCode));
                        }
                        else
                        {
                            EditText timeview = (EditText) fragmentview.findViewById(selectedviewid);
                            timeview.setText(selectedTime); //----------set to time
                        }
                    }
                } else  if (et_hoursfrom.getText().toString().equalsIgnoreCase("") && et_hoursto.getText().toString().equalsIgnoreCase("")) {
                    // With both fields empty, any pick is accepted into the field being edited.
                    EditText timeview = (EditText) fragmentview.findViewById(selectedviewid);
                    timeview.setText(selectedTime);
                } else if (et_hoursfrom.getText().toString().equalsIgnoreCase("") && !et_hoursto.getText().toString().equalsIgnoreCase("")){

                    // With only the to time set, a pick equal to it is refused whichever field is
                    // being edited; otherwise the pick goes into that field.
                    if (toTime.equalsIgnoreCase(selectedTime)) {

                        com.solsavo.scm_mobile.utilities.Constant.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Message), languageCode),
                                DBNew.getLabelText(getString(R.string.Settings_QuietHours), languageCode), 1,
                                DBNew.getLabelText(getString(R.string.Common_OK), languageCode), DBNew.getLabelText(getString(R.string.Common_Cancel), languageCode));

                    } else {

                        EditText timeview = (EditText) fragmentview.findViewById(selectedviewid);
                        timeview.setText(selectedTime);
                    }

                } else if (!et_hoursfrom.getText().toString().equalsIgnoreCase("") && et_hoursto.getText().toString().equalsIgnoreCase("")){

                    // With only the from time set, a pick equal to it is refused whichever field
                    // is being edited; otherwise the pick goes into that field.
                    if (fromTime.equalsIgnoreCase(selectedTime)) {

                        com.solsavo.scm_mobile.utilities.Constant.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Message), languageCode),
                                DBNew.getLabelText(getString(R.string.Settings_QuietHours), languageCode), 1,
                                DBNew.getLabelText(getString(R.string.Common_OK), languageCode), DBNew.getLabelText(getString(R.string.Common_Cancel), languageCode));

                    } else {

                        EditText timeview = (EditText) fragmentview.findViewById(selectedviewid);
                        timeview.setText(selectedTime);
                    }
                }
            } catch (final ParseException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Callbacks the host must implement, as onAttach enforces; each one is called from a row tap
     * after that row has disabled itself, and setUIArguments reads the results under matching
     * names.
     */
    public interface Setting_fragment_Listener {

        /**
         * Receives the module label as it reads in the current language, the four channel flags,
         * and the phone number, email address and IVR number.
         */
        public void onSetting_notification_selected(String modulename, boolean text, boolean email, boolean push, boolean ivr,
                                                    String textNumber, String emailText, String ivrText);

        /**
         * modulename is always "BudgetLimit" from this screen, and others is the free threshold
         * text.
         */
        public void onSetting_budgetlimit_selected(String modulename, boolean FIFTY, boolean SEVENTYFIVE, boolean NINETY, String others);

        /**
         * Receives the language code in use; the chosen code comes back through setUIArguments
         * under LANGUAGECODE with MODULETYPE 4.
         */
        public void onSetting_language_selected(String languageCode);

        /**
         * Takes no arguments; the graph view row stays disabled until setlayoutEanbled runs.
         */
        public void onSetting_Landscapegraph_selected();

    }

    /**
     * Assigned in onAttach; the row listeners call it, and it is set before any view exists.
     */
    Setting_fragment_Listener mCallback;


    /*view term and conditions*/

    private void actionFaqWebView() {

        // Shows the terms and conditions HTML from Constant.TEARMS_AND_CONDITION_HTML in a
        // full-screen, scrollable dialog. The dialog is sized to the display's width and height,
        // and closes from its close text or the back button.
        WindowManager windowManager = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        int deviceWidth, deviceHeight;
        // Above FROYO the size comes from the display's getWidth and getHeight; otherwise it comes
        // from getSize into a Point.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO) {
            deviceWidth = windowManager.getDefaultDisplay().getWidth();
            deviceHeight = windowManager.getDefaultDisplay().getHeight();
        } else {
            Point size = new Point();
            windowManager.getDefaultDisplay().getSize(size);
            deviceWidth = size.x;
            deviceHeight = size.y;
        }
        final Dialog termsDialog = new Dialog(getActivity());
        termsDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        termsDialog.setContentView(R.layout.html_layout);
        TextView closebutton = (TextView) termsDialog.findViewById(R.id.closebutton);

        // The HTML is rendered with a local image getter and a scrolling movement method, so long
        // terms scroll inside the text view.
        String termsHtml = Constant.TEARMS_AND_CONDITION_HTML;
        Log.e("url_efficiency", "= " + termsHtml);

        HtmlTextView html = (HtmlTextView) termsDialog.findViewById(R.id.text_view_html);
        html.setHtmlFromString(termsHtml, new HtmlTextView.LocalImageGetter());
        html.setMovementMethod(new ScrollingMovementMethod());
        TextView tv_webview_label = (TextView) termsDialog.findViewById(R.id.tv_webview_label);
        tv_webview_label.setText(DBNew.getLabelText(getString(R.string.Common_TermsCond), languageCode));

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(termsDialog.getWindow().getAttributes());

        // Width and height take the full display size in pixels, and the fullscreen flag is added
        // so the dialog covers the status bar area.
        lp.width = deviceWidth;
        lp.height = deviceHeight;

        termsDialog.getWindow().setAttributes(lp);
        termsDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        closebutton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                termsDialog.dismiss();
            }
        });
        termsDialog.setCancelable(true);
        termsDialog.show();
    }

    /*
    *Show dialog ConfigAlertForm
    * From this you can Accept terms and conditions
    */

    private void showconditionsDialog() {

        // Lists the modules whose IVR or text consent changed, checked ones under the agree
        // heading and unchecked ones under the disagree heading, one name per line, and asks for
        // consent before saving. Agree sets sendTextIvr true and saves. Disagree opens a
        // confirmation whose Yes sets it false and saves, and whose No discards the pending
        // consent changes and reloads from the server.
        final Dialog conditionsdialog = new Dialog(getActivity());
        conditionsdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        conditionsdialog.setContentView(R.layout.dialog_setting_accept_terms);
        // With cancelling off, only the cross, Agree or Disagree close the dialog.
        conditionsdialog.setCancelable(false);
        btn_DisAgree = (Button) conditionsdialog.findViewById(R.id.btn_DisAgree);
        btn_Agree = (Button) conditionsdialog.findViewById(R.id.btn_Agree);
        iv_cross = (ImageView) conditionsdialog.findViewById(R.id.iv_cross);
        tv_dialog_title = (TextView) conditionsdialog.findViewById(R.id.tv_dialog_title);
        tv_content = (TextView) conditionsdialog.findViewById(R.id.tv_content);
        tv_content_uncheck = (TextView) conditionsdialog.findViewById(R.id.tv_content_uncheck);
        tv_content_check = (TextView) conditionsdialog.findViewById(R.id.tv_content_check);

        tv_check = (TextView) conditionsdialog.findViewById(R.id.tv_check);
        tv_uncheck = (TextView) conditionsdialog.findViewById(R.id.tv_uncheck);

        btn_DisAgree.setText(DBNew.getLabelText(getResources().getString(R.string.Setting_I_DisAgree), languageCode));
        btn_Agree.setText(DBNew.getLabelText(getResources().getString(R.string.OTP_Verification_Agree), languageCode));
        tv_dialog_title.setText(DBNew.getLabelText(getResources().getString(R.string.Setting_AcceptNotificationTerm), languageCode));
        tv_check.setText(DBNew.getLabelText("ML_Setting_lbl_notificationagree", languageCode));
        tv_uncheck.setText(DBNew.getLabelText("ML_Setting_lbl_notificationdisagree", languageCode));
        tv_content.setText(DBNew.getLabelText(getResources().getString(R.string.Setting_TCPACompliance), languageCode));


        // Each heading keeps the layout's visibility and is shown only when its list has entries.
        if (((checkedModules != null) && checkedModules.size() != 0)) {
            tv_check.setVisibility(View.VISIBLE);
            StringBuffer modulelistcheck = new StringBuffer("");
            for (int j = 0; j < checkedModules.size(); j++) {
                modulelistcheck.append(checkedModules.get(j) + "\n");
            }
            tv_content_check.setText(modulelistcheck);
        }

        if (((uncheckedModules != null) && uncheckedModules.size() != 0)) {
            tv_uncheck.setVisibility(View.VISIBLE);
            StringBuffer modulelistcheck = new StringBuffer("");
            for (int j = 0; j < uncheckedModules.size(); j++) {
                modulelistcheck.append(uncheckedModules.get(j) + "\n");
            }
            tv_content_uncheck.setText(modulelistcheck);
        }

        // The cross hides the keyboard and closes the dialog without touching the lists, so the
        // next submit shows the dialog again.
        iv_cross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Constant.keyboardhide(getActivity());
                Constant.keyboardhideonDialog(getActivity(), conditionsdialog);
                conditionsdialog.dismiss();
            }
        });

        btn_DisAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Constant.keyboardhide(getActivity());
                Constant.keyboardhideonDialog(getActivity(), conditionsdialog);
                conditionsdialog.dismiss();
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                // The confirmation title is wrapped in black font HTML before it is set.
                builder.setTitle(Html.fromHtml("<font color='#000000'>" + DBNew.getLabelText(getResources().getString(R.string.Setting_TCPA_Confirmation), languageCode) + "</font>"));
                builder.setMessage(DBNew.getLabelText(getResources().getString(R.string.Setting_TCPA), languageCode));
                builder.setPositiveButton(DBNew.getLabelText(getResources().getString(R.string.Common_Yes), languageCode), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        Constant.keyboardhide(getActivity());
                        // sendTextIvr is set before the save is started.
                        sendTextIvr = false;
                        if (globalvariables.haveNetworkConnection(getActivity())) {
                            SendSettingDataAsynkTask mSendSettingDataAsynkTask = new SendSettingDataAsynkTask();
                            mSendSettingDataAsynkTask.applicationContext = getActivity();
                            mSendSettingDataAsynkTask.execute();
                        } else {
                            globalvariables.Networkalertmessage(getActivity());
                        }
                        // The lists are cleared right after the save is started, not when it
                        // finishes, so a failed save does not bring the dialog back.
                        checkedModules.clear();
                        uncheckedModules.clear();
                    }
                });
                builder.setNegativeButton(DBNew.getLabelText(getResources().getString(R.string.Common_No), languageCode), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // No clears the pending consent changes and reloads the settings from the
                        // server instead of saving.
                        checkedModules.clear();
                        uncheckedModules.clear();

                        if (globalvariables.haveNetworkConnection(getActivity())) {
                            LoadSettingDataAsyncTask mLoadSettingDataAsyncTask = new LoadSettingDataAsyncTask();
                            mLoadSettingDataAsyncTask.applicationContext = getActivity();
                            mLoadSettingDataAsyncTask.execute();
                        } else {
                            globalvariables.Networkalertmessage(getActivity());
                        }
                    }

                });

                builder.show();
            }
        });

        btn_Agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Constant.keyboardhide(getActivity());
                Constant.keyboardhideonDialog(getActivity(), conditionsdialog);
                conditionsdialog.dismiss();
                // Agree marks consent as given before the save is started, and the lists are
                // cleared straight after, as with the Yes branch.
                sendTextIvr = true;
                if (globalvariables.haveNetworkConnection(getActivity())) {
                    SendSettingDataAsynkTask mSendSettingDataAsynkTask = new SendSettingDataAsynkTask();
                    mSendSettingDataAsynkTask.applicationContext = getActivity();
                    mSendSettingDataAsynkTask.execute();
                } else {
                    globalvariables.Networkalertmessage(getActivity());
                }
                checkedModules.clear();
                uncheckedModules.clear();
            }
        });
        conditionsdialog.show();
    }

    /**
     * Set to true by Agree, and to false by Disagree followed by Yes, before each save started
     * from the consent dialog.
     */
    Boolean sendTextIvr = true;

}
