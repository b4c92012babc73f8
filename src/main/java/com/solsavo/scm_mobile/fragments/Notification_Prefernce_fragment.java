/*
 * Loads one account's notification preferences from a web service, shows which channels each
 * notification category uses, lets the host activity edit a category, and posts the edited set
 * back. onCreate starts the load request, and the response callback parses the reply into three
 * lists, per-category channel flags, address strings and the summary text under each row. Tapping
 * a row passes that category's state to the host through the listener, and the host returns edits
 * through setUIArguments, which updates the fields, records text and IVR opt-in changes, and
 * writes everything back into set_notification_type. Submitting sends at once, or after a terms
 * dialog when opt-ins changed; SendSettingDataAsynkTask then serialises the list as
 * percent-encoded XML and posts it. The static fields let the static TimePickerFragment reach the
 * quiet-hours fields.
 */
package com.solsavo.scm_mobile.fragments;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_mobile.Handler.Notification_Prefernce_Parser;
import com.solsavo.scm_mobile.R;
import com.solsavo.scm_mobile.api.CreateRequestApi;
import com.solsavo.scm_mobile.dataset.Notification_New_Set;
import com.solsavo.scm_mobile.dataset.Notification_Preference_DataSet;
import com.solsavo.scm_mobile.switch_button_helper.SwitchButton;
import com.solsavo.scm_mobile.utilities.Constant;
import com.solsavo.scm_mobile.utilities.GlobalAccess;
import com.solsavo.scm_mobile.utilities.SharedprefStorage;
import com.solsavo.scm_mobile.webservices.WebServicesPost;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;

/*
 * Notification preferences screen: view references, notification preference flags
 * and stored settings, along with the listener interface that reports the selected
 * settings back to the host.
 */
public class Notification_Prefernce_fragment extends Fragment {
    /**
     * Row titles and their detail lines; each detail view receives a comma-joined list of channel
     * labels built in getResponse or setUIArguments, and is hidden when that list comes out empty.
     */
    TextView tv_uncheck,tv_to_label,tv_from_label,tv_check,tv_hours_value,tv_billingdetail,tv_outagedetail,tv_budgetlimitdetail,tv_connectmedetail,tv_usagenotificationdetail,tv_leaknotificationdetail,tv_budgetnotificationdetail,tv_serviceedetail,tv_outage,tv_billing,tv_connectme,tv_budgetlimit,tv_service,tv_dialog_title,tv_editmode,tv_notification_usage,tv_budgetnotification,tv_leaknotification;
    /**
     * One clickable row per notification category; each click hands that category's current flags
     * and addresses to mCallback, and SetHideShow plus the response handler decide which rows are
     * visible.
     */
    LinearLayout ll_connectmelayout,ll_quiethours,ll_quiet,ll_Usagelayout,ll_Budgetlayout,ll_Leaklayout,ll_servicelayout,ll_budegtlimitlayout,
    ll_billinglayout,ll_outagelayout;
    Button bt_submit,btn_Agree,btn_DisAgree;
    /**
     * Static so the static TimePickerFragment can find the field to fill by selectedviewid; it
     * holds the most recently inflated layout.
     */
    static View fragmentview;
    View view_between;
    /**
     * Static for the same reason as fragmentview: onTimeSet reads both time fields to check the
     * picked time against the other bound.
     */
    static EditText et_hoursfrom;
    static EditText et_hoursto;
    RelativeLayout rel_quiethoursset,sethours;
    ImageView iv_cross;
    /**
     * Label lookup and feature-flag source, shared with TimePickerFragment; set in onCreate, so it
     * must be assigned before any view or dialog code runs.
     */
    static DBHelper DBNew;
    /**
     * Language passed to every getLabelText call; read from preferences in onCreate and shared
     * with TimePickerFragment.
     */
    static String languageCode="";
    SwitchButton sw_quiethours;
    /**
     * Per-category, per-channel on/off flags filled from the server and from setUIArguments;
     * budget_fifty, budget_seventyfive and budget_ninety are the budget threshold switches;
     * pushnotification, email, text and ivr are channel feature switches set once in onCreate that
     * decide which channel types getResponse reads at all.
     */
    boolean billing_email,billing_push,billing_text,billing_ivr,usage_email,usage_push,usage_text,usage_ivr,budget_email,budget_ninety,budget_push,budget_text,budget_ivr,leak_email,
            leak_push,leak_text,leak_ivr,service_email,service_push,service_text,service_ivr,
            outage_email,outage_push,outage_text,outage_ivr,connectme_email,connectme_push,connectme_text,connectme_ivr,budget_fifty,budget_seventyfive,pushnotification,email,text,ivr;
    /**
     * Address used for each category's text, email and IVR channel, taken from the record's
     * EmailNotify value or from the account-level email or mobile number. Any of them stays null
     * until a matching record is parsed. sw_quiethours_String holds "true" or "false" and is sent
     * as the quiet-hours flag.
     */
    String outage_emailText,billing_emailText,outage_ivrText,outage_smsText,billing_ivrText,billing_smsText,leak_emailText,leak_ivrText,leak_smsText,budget_emailText,budget_ivrText,budget_smsText,service_emailText,service_ivrText,service_smsText,
            usage_emailText,usage_ivrText,usage_smsText,connectme_emailText,connectme_ivrText,connectme_smsText,sw_quiethours_String;

    /**
     * Resource id of the time field the picker should write to; each time field's click handler
     * sets it just before calling callTimePicker.
     */
    static int selectedviewid;

    TextView tv_content;

    /**
     * Chooses the XML builder at send time: true sends every notification type, false sends
     * createXmlOfStringWithoutTextIVR. The terms dialog's Agree sets it true and the
     * confirmation's Yes sets it false; a direct submit keeps whatever value was set last.
     */
    boolean sendTextIvr = true;
    ScrollView sclSetting;

    CreateRequestApi apiRequest;
    SharedprefStorage sharedpref;
    GlobalAccess globalvariables;
    String accountnumber;
    /**
     * Custom budget threshold percentage as text; "" and "0" mean no custom threshold in the
     * summaries, and doInBackground replaces null or "" with "0.0" before sending.
     */
    String others="";
    /**
     * HoursFrom and HoursTo are copied from the two time fields in onPreExecute, so the values
     * sent are whatever the fields show at the moment of submission.
     */
    String HoursFrom="";
    String HoursTo="";
    String mStrOthers="0.0";
    /**
     * Notification-type records that setUIArguments updates and the XML builders serialise; this
     * is the list whose contents reach the server.
     */
    ArrayList<Notification_Preference_DataSet> set_notification_type=new ArrayList<>();
    /**
     * Notification-type records that getResponse reads to set the flags, addresses and summaries.
     */
    ArrayList<Notification_Preference_DataSet> notification=new ArrayList<>();
    /**
     * Account-level records; element 0 supplies the fallback email address and mobile number for
     * channels that are off or carry no usable address, so many branches need at least one entry
     * here.
     */
    ArrayList<Notification_New_Set> notification_new_set=new ArrayList<>();
    TextView tv_content_check,tv_content_uncheck;
   String termsdialogString="";
   /**
    * Module names whose text or IVR opt-in was turned on (checkedModules) or off
    * (uncheckedModules) since the last decision; if either is non-empty, submit shows the terms
    * dialog, and every Agree, Yes or No choice clears both.
    */
   ArrayList<String> checkedModules, uncheckedModules;
    List<String> meterTypeHideShow=null;

    /**
     * Host activity, cast in onAttach; it receives every row click.
     */
    Notification_Prefernce_fragment_Listener mCallback;

    //get response from create request
    private CreateRequestApi.GetResponse response = new CreateRequestApi.GetResponse() {

        // Runs for each successful load, in onCreate and again after a save or after the terms
        // confirmation's No. It parses the reply, reads budget thresholds and quiet hours from the
        // account-level records, then builds one summary per category from the type records. Each
        // stage has its own catch, so one failing category does not stop the rest, and the outer
        // catch covers the parse itself. notification_new_set is filled before the category loops
        // because their fallback branches read its first element.
        @Override
        public void getResponse(String response) {
            System.out.println(response);
            try {
                // Emptied before parsing; if setParserObjIntoObj or a fetch throws, the outer
                // catch ends the method, and the submit path can then serialise an empty
                // set_notification_type.
                if (!notification_new_set.isEmpty()) {
                    notification_new_set.clear();
                }

                if (!notification.isEmpty()) {
                    notification.clear();
                }

                if (!set_notification_type.isEmpty()) {
                    set_notification_type.clear();
                }

                // setParserObjIntoObj has to run first; fetchJobsNewList and fetchJobsList read
                // what it stored.
                Notification_Prefernce_Parser notification_prefernce_parser = new Notification_Prefernce_Parser();
                notification_prefernce_parser.setParserObjIntoObj(response);
                notification_new_set = notification_prefernce_parser.fetchJobsNewList();
                // Every account-level record is applied in turn, so when there are several, the
                // last one's budget summary and quiet-hours state are what remain on screen.
                if (notification_new_set.size() > 0) {
                    //Setting values for Budget notification title
                    for (int m = 0; m < notification_new_set.size(); m++) {
                        //Checking for Null values
                        try {
                            // Rebuilt from scratch for each record, while the threshold flags
                            // themselves are fields that carry over between records and responses.
                            String budget_detail_string = "";
                            // An empty server value leaves the flag as it was; otherwise
                            // Boolean.parseBoolean gives true only for "true" in any letter case,
                            // so "1" or "yes" turn the threshold off.
                            if (!notification_new_set.get(m).getBudgetFiftyNotify().equalsIgnoreCase(""))
                                budget_fifty = Boolean.parseBoolean(notification_new_set.get(m).getBudgetFiftyNotify());
                            if (budget_fifty) {
                                // Thresholds are joined in a fixed order: 50, then 75, then 90,
                                // then custom, separated by ", ". Example: fifty and ninety on,
                                // seventy-five off, custom "85" gives "50%, 90%, 85%".
                                budget_detail_string = "50%";
                            }
                            // Same rule as the fifty-percent flag: an empty value keeps the
                            // previous state, and only "true" in any case turns it on.
                            if (!notification_new_set.get(m).getBudgetSeventyFiveNotify().equalsIgnoreCase(""))
                                budget_seventyfive = Boolean.parseBoolean(notification_new_set.get(m).getBudgetSeventyFiveNotify());
                            if (budget_seventyfive) {
                                if (!budget_detail_string.equalsIgnoreCase("")) {
                                    budget_detail_string = budget_detail_string + ", " + "75%";
                                } else {
                                    budget_detail_string = "75%";
                                }
                            }
                            if (!notification_new_set.get(m).getBudgetNinetyNotify().equalsIgnoreCase(""))
                                budget_ninety = Boolean.parseBoolean(notification_new_set.get(m).getBudgetNinetyNotify());
                            if (budget_ninety) {
                                if (!budget_detail_string.equalsIgnoreCase("")) {
                                    budget_detail_string = budget_detail_string + ", " + "90%";
                                } else {
                                    budget_detail_string = "90%";
                                }
                            }
                            // The custom threshold is only replaced when the server sends a
                            // non-empty value, so an empty value keeps the previous others,
                            // including "0.0" left by an earlier save.
                            if (!notification_new_set.get(m).getBudgetOtherNotify().equalsIgnoreCase("")) {
                                others = String.valueOf(notification_new_set.get(m).getBudgetOtherNotify());
                            }
                            // "" and "0" add nothing, while any other text is appended with a
                            // percent sign; "0.0", for example, is not equal to "0" and would
                            // appear as "0.0%".
                            if (!others.equalsIgnoreCase("") && !others.equalsIgnoreCase("0")) {
                                if (!budget_detail_string.equalsIgnoreCase("")) {
                                    budget_detail_string = budget_detail_string + ", " + others + "%";
                                } else {
                                    budget_detail_string = others + "%";
                                }
                            }
                            // An empty result hides the detail line; a later non-empty result only
                            // sets its text, and this handler does not make it visible again.
                            if (budget_detail_string.length() > 0) {
                                tv_budgetlimitdetail.setText(budget_detail_string);
                            } else {
                                tv_budgetlimitdetail.setVisibility(View.GONE);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // The flag is compared as text, so only "true" in any case counts; the on
                        // branch copies the server's From and To text unchanged into the fields,
                        // and the off branch puts "10:00 PM" and "8:00 AM" back, which the
                        // picker's "hh:mm aa" parsing accepts.
                        if (notification_new_set.get(m).getIsQuietHours().toString().equalsIgnoreCase("true")) {
                            sw_quiethours.setChecked(true);
                            sw_quiethours_String = "true";
                            tv_from_label.setVisibility(View.VISIBLE);
                            tv_hours_value.setText(DBNew.getLabelText(getString(R.string.Electric_Vehicle_On), languageCode));
                            tv_hours_value.setVisibility(View.VISIBLE);
                            rel_quiethoursset.setVisibility(View.VISIBLE);
                            et_hoursfrom.setText(notification_new_set.get(m).getHoursFrom());
                            et_hoursto.setText(notification_new_set.get(m).getHoursTo());
                        } else {
                            sw_quiethours.setChecked(false);
                            sw_quiethours_String = "false";
                            tv_hours_value.setText(DBNew.getLabelText(getString(R.string.SmartHome_Thermostate_System_Details_Off), languageCode));
                            rel_quiethoursset.setVisibility(View.GONE);
                            et_hoursfrom.setText("10:00 PM");
                            et_hoursto.setText("8:00 AM");
                        }
                    }
                }

                notification = notification_prefernce_parser.fetchJobsList();
                // Both lists come from fetchJobsList: notification is only read for display, while
                // set_notification_type is the one later edited and serialised.
                set_notification_type = notification_prefernce_parser.fetchJobsList();
                //setting notification title for various type
                if (notification.size() > 0) {

                    //Outage Notification title
                    try {
                        // Outage summary: every record is checked against four type names, one per
                        // channel, each only when that channel's feature switch is on. Labels are
                        // appended in the order the matching records arrive, so records
                        // OutageEmail "true" then OutageText "true" yield the email label, a comma
                        // and space, then the text label. A switch that is off leaves that flag
                        // and address untouched.
                        String notification_title = "";
                        for (int i = 0; i < notification.size(); i++) {
                        //Setting values for outage_text notification
                            if (text) {
                                if (notification.get(i).getAccountNotificationType().equalsIgnoreCase("OutageText")) {
                                    outage_text = Boolean.parseBoolean(notification.get(i).getIsNotify());
                                    if (outage_text) {
                                        // Unlike most other text branches, an enabled outage text
                                        // channel takes EmailNotify as its number even when it is
                                        // empty; only a disabled one falls back to the account
                                        // mobile number.
                                        notification_title = notification_title.equalsIgnoreCase("") ? DBNew.getLabelText(getString(R.string.MyAccount_Chk_Box_Text), languageCode) : notification_title + ", " + DBNew.getLabelText(getString(R.string.MyAccount_Chk_Box_Text), languageCode);
                                        outage_smsText = notification.get(i).getEmailNotify().toString();
                                    } else {
                                        outage_smsText = notification_new_set.get(0).getMobilePhone().toString();
                                    }
                                }
                            }
                        //Setting values for outage_email notification
                            if (email) {
                                if (notification.get(i).getAccountNotificationType().equalsIgnoreCase("OutageEmail")) {
                                    outage_email = Boolean.parseBoolean(notification.get(i).getIsNotify());
                                    if (outage_email) {
                                        if (!notification_title.equalsIgnoreCase("")) {
                                            notification_title = notification_title + ", " + DBNew.getLabelText(getString(R.string.Notification_Prefernce_EmailAddress), languageCode);
                                        } else {
                                            notification_title = DBNew.getLabelText(getString(R.string.Notification_Prefernce_EmailAddress), languageCode);
                                        }
                                    }
                                    // An address counts only when the channel is on and
                                    // EmailNotify has more than one character; otherwise the
                                    // account email from notification_new_set element 0 is used,
                                    // so an empty or one-character value such as "x" falls back.
                                    if (outage_email && notification.get(i).getEmailNotify().toString().length() > 1) {
                                        outage_emailText = notification.get(i).getEmailNotify().toString();
                                    } else {
                                        outage_emailText = notification_new_set.get(0).getEmailID().toString();
                                    }
                                }
                            }
                        //Setting values for outage_push notification
                            if (pushnotification) {
                                // Push entries carry only an on/off flag; no address is stored for
                                // them here or sent in the row click.
                                if (notification.get(i).getAccountNotificationType().equalsIgnoreCase("OutagePushNotification")) {
                                    outage_push = Boolean.parseBoolean(notification.get(i).getIsNotify());
                                    if (outage_push) {
                                        if (!notification_title.equalsIgnoreCase("")) {
                                            notification_title = notification_title + ", " + DBNew.getLabelText(getString(R.string.MyAccount_Chk_Box_Push_Notification), languageCode);

                                        } else {
                                            notification_title = DBNew.getLabelText(getString(R.string.MyAccount_Chk_Box_Push_Notification), languageCode);
                                        }
                                    }
                                }
                            }
                        //Setting values for outage_ivr notification
                            if (ivr) {
                                // The IVR address follows the same more-than-one-character rule,
                                // with the account mobile number as fallback; if
                                // notification_new_set is empty, that lookup throws and this
                                // category's catch leaves its summary unchanged.
                                if (notification.get(i).getAccountNotificationType().equalsIgnoreCase("OutageIVR")) {
                                    outage_ivr = Boolean.parseBoolean(notification.get(i).getIsNotify());
                                    if (outage_ivr) {
                                        if (!notification_title.equalsIgnoreCase("")) {
                                            notification_title = notification_title + ", " + DBNew.getLabelText(getString(R.string.MyAccount_Chk_Box_IVR), languageCode);
                                        } else {
                                            notification_title = DBNew.getLabelText(getString(R.string.MyAccount_Chk_Box_IVR), languageCode);
                                        }
                                    }
                                    if (outage_ivr && notification.get(i).getEmailNotify().toString().length() > 1) {
                                        outage_ivrText = notification.get(i).getEmailNotify().toString();
                                    } else {
                                        outage_ivrText = notification_new_set.get(0).getMobilePhone().toString();
                                    }
                                }
                            }
                        }
                        // The detail line is hidden when no channel is on; like the budget line,
                        // it is not shown again by a later non-empty summary in this handler.
                        if (notification_title.length() > 0) {
                            tv_outagedetail.setText(notification_title);
                        } else {
                            tv_outagedetail.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    //Connectme notification title
                    try {
                        // ConnectMe summary, built like the outage one, except that an enabled
                        // text channel also needs an EmailNotify longer than one character before
                        // it is used instead of the account mobile number.
                        String notification_title = "";
                        for (int i = 0; i < notification.size(); i++) {
                        //Setting values for connectme_text notification
                            if (text) {
                                if (notification.get(i).getAccountNotificationType().equalsIgnoreCase("ConnectMeText")) {
                                    connectme_text = Boolean.parseBoolean(notification.get(i).getIsNotify());
                                    if (connectme_text) {
                                        if (!notification_title.equalsIgnoreCase("")) {
                                            notification_title = notification_title + ", " + DBNew.getLabelText(getString(R.string.MyAccount_Chk_Box_Text), languageCode);
                                        } else {
                                            notification_title = DBNew.getLabelText(getString(R.string.MyAccount_Chk_Box_Text), languageCode);
                                        }
                                    }
                                    if (connectme_text && notification.get(i).getEmailNotify().toString().length() > 1) {
                                        connectme_smsText = notification.get(i).getEmailNotify().toString();
                                    } else {
                                        connectme_smsText = notification_new_set.get(0).getMobilePhone().toString();
                                    }
                                }
                            }
                        //Setting values for connectme_email notification
                            if (email) {
                                if (notification.get(i).getAccountNotificationType().equalsIgnoreCase("ConnectMeEmail")) {
                                    connectme_email = Boolean.parseBoolean(notification.get(i).getIsNotify());
                                    if (connectme_email) {
                                        if (!notification_title.equalsIgnoreCase("")) {
                                            notification_title = notification_title + ", " + DBNew.getLabelText(getString(R.string.Notification_Prefernce_EmailAddress), languageCode);

                                        } else {
                                            notification_title = DBNew.getLabelText(getString(R.string.Notification_Prefernce_EmailAddress), languageCode);

                                        }
                                    }
                                    if (connectme_email && notification.get(i).getEmailNotify().toString().length() > 1) {
                                        connectme_emailText = notification.get(i).getEmailNotify().toString();
                                    } else {
                                        connectme_emailText = notification_new_set.get(0).getEmailID().toString();
                                    }
                                }
                            }
                        //Setting values for connectme_push notification
                            if (pushnotification) {
                                if (notification.get(i).getAccountNotificationType().equalsIgnoreCase("ConnectMePushNotification")) {
                                    connectme_push = Boolean.parseBoolean(notification.get(i).getIsNotify());
                                    if (connectme_push) {
                                        if (!notification_title.equalsIgnoreCase("")) {
                                                 notification_title = notification_title + ", " + DBNew.getLabelText(getString(R.string.MyAccount_Chk_Box_Push_Notification), languageCode);
                                        } else {
                                            notification_title = DBNew.getLabelText(getString(R.string.MyAccount_Chk_Box_Push_Notification), languageCode);

                                        }
                                    }
                                }
                            }
                        //Setting values for connectme_ivr notification
                            if (ivr) {
                                if (notification.get(i).getAccountNotificationType().equalsIgnoreCase("ConnectMeIVR")) {
                                    connectme_ivr = Boolean.parseBoolean(notification.get(i).getIsNotify());
                                    if (connectme_ivr) {
                                        if (!notification_title.equalsIgnoreCase("")) {
                                            notification_title = notification_title + ", " + DBNew.getLabelText(getString(R.string.MyAccount_Chk_Box_IVR), languageCode);

                                        } else {
                                            notification_title = DBNew.getLabelText(getString(R.string.MyAccount_Chk_Box_IVR), languageCode);

                                        }
                                    }
                                    if (connectme_ivr && notification.get(i).getEmailNotify().toString().length() > 1) {
                                        connectme_ivrText = notification.get(i).getEmailNotify().toString();
                                    } else {
                                        connectme_ivrText = notification_new_set.get(0).getMobilePhone().toString();
                                    }
                                }
                            }
                        }
                        if (notification_title.length() > 0) {
                            tv_connectmedetail.setText(notification_title);
                        } else {
                            tv_connectmedetail.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    //Setting Service_notification title
                    try {
                        // Service summary, same rules as ConnectMe: each of text, email and IVR
                        // uses the record's own address only when on and longer than one
                        // character, and otherwise falls back to notification_new_set element 0.
                        String notification_title = "";
                        for (int i = 0; i < notification.size(); i++) {
                        //Setting values for service_text notification
                            if (text) {
                                if (notification.get(i).getAccountNotificationType().equalsIgnoreCase("ServiceText")) {
                                    service_text = Boolean.parseBoolean(notification.get(i).getIsNotify());
                                    if (service_text) {
                                        if (!notification_title.equalsIgnoreCase("")) {
                                            notification_title = notification_title + ", " + DBNew.getLabelText(getString(R.string.MyAccount_Chk_Box_Text), languageCode);

                                        } else {
                                            notification_title = DBNew.getLabelText(getString(R.string.MyAccount_Chk_Box_Text), languageCode);

                                        }
                                    }
                                    if (service_text && notification.get(i).getEmailNotify().toString().length() > 1) {
                                        service_smsText = notification.get(i).getEmailNotify().toString();
                                    } else {
                                        service_smsText = notification_new_set.get(0).getMobilePhone().toString();
                                    }
                                }
                            }
                        //Setting values for service_email notification
                            if (email) {
                                if (notification.get(i).getAccountNotificationType().equalsIgnoreCase("ServiceEmail")) {
                                    service_email = Boolean.parseBoolean(notification.get(i).getIsNotify());
                                    if (service_email) {
                                        if (!notification_title.equalsIgnoreCase("")) {
                                            notification_title = notification_title + ", " + DBNew.getLabelText(getString(R.string.Notification_Prefernce_EmailAddress), languageCode);

                                        } else {
                                            notification_title = DBNew.getLabelText(getString(R.string.Notification_Prefernce_EmailAddress), languageCode);

                                        }
                                    }
                                    if (service_email && notification.get(i).getEmailNotify().toString().length() > 1) {
                                        service_emailText = notification.get(i).getEmailNotify().toString();
                                    } else {
                                        service_emailText = notification_new_set.get(0).getEmailID().toString();
                                    }
                                }
                            }
                        //Setting values for service_push notification
                            if (pushnotification) {
                                if (notification.get(i).getAccountNotificationType().equalsIgnoreCase("ServicePushNotification")) {
                                    service_push = Boolean.parseBoolean(notification.get(i).getIsNotify());
                                    if (service_push) {
                                        if (!notification_title.equalsIgnoreCase("")) {
                                            notification_title = notification_title + ", " + DBNew.getLabelText(getString(R.string.MyAccount_Chk_Box_Push_Notification), languageCode);

                                        } else {
                                            notification_title = DBNew.getLabelText(getString(R.string.MyAccount_Chk_Box_Push_Notification), languageCode);

                                        }
                                    }
                                }
                            }
                        //Setting values for service_ivr notification
                            if (ivr) {
                                if (notification.get(i).getAccountNotificationType().equalsIgnoreCase("ServiceIVR")) {
                                    service_ivr = Boolean.parseBoolean(notification.get(i).getIsNotify());
                                    if (service_ivr) {
                                        if (!notification_title.equalsIgnoreCase("")) {
                                            notification_title = notification_title + ", " + DBNew.getLabelText(getString(R.string.MyAccount_Chk_Box_IVR), languageCode);

                                        } else {
                                            notification_title = DBNew.getLabelText(getString(R.string.MyAccount_Chk_Box_IVR), languageCode);

                                        }
                                    }
                                    if (service_ivr && notification.get(i).getEmailNotify().toString().length() > 1) {
                                        service_ivrText = notification.get(i).getEmailNotify().toString();
                                    } else {
                                        service_ivrText = notification_new_set.get(0).getMobilePhone().toString();
                                    }
                                }
                            }
                        }
                        if (notification_title.length() > 0) {
                            tv_serviceedetail.setText(notification_title);
                        } else {
                            tv_serviceedetail.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    //Setting Billing_Notification title
                    try {
                        // Billing summary, same rules as ConnectMe; the row title itself is set
                        // later from PAYMENTCONFIG.
                        String notification_title = "";
                        for (int i = 0; i < notification.size(); i++) {
                        //Setting values for billing_text notification
                            if (text) {
                                if (notification.get(i).getAccountNotificationType().equalsIgnoreCase("BillingText")) {
                                    billing_text = Boolean.parseBoolean(notification.get(i).getIsNotify());
                                    if (billing_text) {
                                        if (!notification_title.equalsIgnoreCase("")) {
                                            notification_title = notification_title + ", " + DBNew.getLabelText(getString(R.string.MyAccount_Chk_Box_Text), languageCode);
                                        } else {
                                            notification_title = DBNew.getLabelText(getString(R.string.MyAccount_Chk_Box_Text), languageCode);

                                        }
                                    }
                                    if (billing_text && notification.get(i).getEmailNotify().toString().length() > 1) {
                                        billing_smsText = notification.get(i).getEmailNotify().toString();
                                    } else {
                                        billing_smsText = notification_new_set.get(0).getMobilePhone().toString();
                                    }
                                }
                            }
                        //Setting values for billing_email notification
                            if (email) {
                                if (notification.get(i).getAccountNotificationType().equalsIgnoreCase("BillingEmail")) {
                                    billing_email = Boolean.parseBoolean(notification.get(i).getIsNotify());
                                    if (billing_email) {
                                        if (!notification_title.equalsIgnoreCase("")) {
                                            notification_title = notification_title + ", " + DBNew.getLabelText(getString(R.string.Notification_Prefernce_EmailAddress), languageCode);
                                        } else {
                                            notification_title = DBNew.getLabelText(getString(R.string.Notification_Prefernce_EmailAddress), languageCode);
                                        }
                                    }
                                    if (billing_email && notification.get(i).getEmailNotify().toString().length() > 1) {
                                        billing_emailText = notification.get(i).getEmailNotify().toString();
                                    } else {
                                        billing_emailText = notification_new_set.get(0).getEmailID().toString();
                                    }
                                }
                            }
                        //Setting values for billing_push notification
                            if (pushnotification) {
                                if (notification.get(i).getAccountNotificationType().equalsIgnoreCase("BillingPushNotification")) {
                                    billing_push = Boolean.parseBoolean(notification.get(i).getIsNotify());
                                    if (billing_push) {
                                        if (!notification_title.equalsIgnoreCase("")) {
                                            notification_title = notification_title + ", " + DBNew.getLabelText(getString(R.string.MyAccount_Chk_Box_Push_Notification), languageCode);
                                        } else {
                                            notification_title = DBNew.getLabelText(getString(R.string.MyAccount_Chk_Box_Push_Notification), languageCode);
                                        }
                                    }
                                }
                            }
                        //Setting values for billing_ivr notification
                            if (ivr) {
                                if (notification.get(i).getAccountNotificationType().equalsIgnoreCase("BillingIVR")) {
                                    billing_ivr = Boolean.parseBoolean(notification.get(i).getIsNotify());
                                    if (billing_ivr) {
                                        if (!notification_title.equalsIgnoreCase("")) {
                                            notification_title = notification_title + ", " + DBNew.getLabelText(getString(R.string.MyAccount_Chk_Box_IVR), languageCode);
                                        } else {
                                            notification_title = DBNew.getLabelText(getString(R.string.MyAccount_Chk_Box_IVR), languageCode);

                                        }
                                    }
                                    if (billing_ivr && notification.get(i).getEmailNotify().toString().length() > 1) {
                                        billing_ivrText = notification.get(i).getEmailNotify().toString();
                                    } else {
                                        billing_ivrText = notification_new_set.get(0).getMobilePhone().toString();
                                    }
                                }
                            }
                        }
                        if (notification_title.length() > 0) {
                            tv_billingdetail.setText(notification_title);
                        } else {
                            tv_billingdetail.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    //Setting Budget Notification title
                    try {
                        // Budget channel summary; like outage, an enabled text channel takes
                        // EmailNotify as its number whatever its length, while email and IVR use
                        // the more-than-one-character rule.
                        String notification_title = "";
                        for (int i = 0; i < notification.size(); i++) {
                        //Setting values for budget_text notification
                            if (text) {
                                if (notification.get(i).getAccountNotificationType().equalsIgnoreCase("BudgetText")) {
                                    budget_text = Boolean.parseBoolean(notification.get(i).getIsNotify());
                                    if (budget_text) {
                                        notification_title = notification_title.equalsIgnoreCase("") ? DBNew.getLabelText(getString(R.string.MyAccount_Chk_Box_Text), languageCode) : notification_title + ", " + DBNew.getLabelText(getString(R.string.MyAccount_Chk_Box_Text), languageCode);
                                        budget_smsText = notification.get(i).getEmailNotify().toString();
                                    } else {
                                        budget_smsText = notification_new_set.get(0).getMobilePhone().toString();
                                    }

                                }
                            }
                        //Setting values for budget_email notification
                            if (email) {
                                if (notification.get(i).getAccountNotificationType().equalsIgnoreCase("BudgetEmail")) {
                                    budget_email = Boolean.parseBoolean(notification.get(i).getIsNotify());
                                    if (budget_email) {
                                        if (!notification_title.equalsIgnoreCase("")) {
                                            notification_title = notification_title + ", " + DBNew.getLabelText(getString(R.string.Notification_Prefernce_EmailAddress), languageCode);
                                        } else {
                                            notification_title = DBNew.getLabelText(getString(R.string.Notification_Prefernce_EmailAddress), languageCode);

                                        }
                                    }
                                    if (budget_email && notification.get(i).getEmailNotify().toString().length() > 1) {
                                        budget_emailText = notification.get(i).getEmailNotify().toString();
                                    } else {
                                        budget_emailText = notification_new_set.get(0).getEmailID().toString();
                                    }
                                }
                            }
                        //Setting values for budget_push notification
                            if (pushnotification) {
                                if (notification.get(i).getAccountNotificationType().equalsIgnoreCase("BudgetPushNotification")) {
                                    budget_push = Boolean.parseBoolean(notification.get(i).getIsNotify());
                                    if (budget_push) {
                                        if (!notification_title.equalsIgnoreCase("")) {
                                            notification_title = notification_title + ", " + DBNew.getLabelText(getString(R.string.MyAccount_Chk_Box_Push_Notification), languageCode);

                                        } else {
                                            notification_title = DBNew.getLabelText(getString(R.string.MyAccount_Chk_Box_Push_Notification), languageCode);
                                        }
                                    }
                                }
                            }
                        //Setting values for budget_ivr notification
                            if (ivr) {
                                if (notification.get(i).getAccountNotificationType().equalsIgnoreCase("BudgetIVR")) {
                                    budget_ivr = Boolean.parseBoolean(notification.get(i).getIsNotify());
                                    if (budget_ivr) {
                                        if (!notification_title.equalsIgnoreCase("")) {
                                            notification_title = notification_title + ", " + DBNew.getLabelText(getString(R.string.MyAccount_Chk_Box_IVR), languageCode);

                                        } else {
                                            notification_title = DBNew.getLabelText(getString(R.string.MyAccount_Chk_Box_IVR), languageCode);
                                        }
                                    }
                                    if (budget_ivr && notification.get(i).getEmailNotify().toString().length() > 1) {
                                        budget_ivrText = notification.get(i).getEmailNotify().toString();
                                    } else {
                                        budget_ivrText = notification_new_set.get(0).getMobilePhone().toString();
                                    }
                                }
                            }
                        }
                        if (notification_title.length() > 0) {
                            tv_budgetnotificationdetail.setText(notification_title);
                        } else {
                            tv_budgetnotificationdetail.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    //Setting Leak Notification title
                    try {
                        // Leak alert summary, with the same text rule as outage and budget; its
                        // row is hidden in onCreateView, so this summary is built but shown only
                        // if that row becomes visible.
                        String notification_title = "";
                        for (int i = 0; i < notification.size(); i++) {
                        //Setting values for leak_text notification
                            if (text) {
                                if (notification.get(i).getAccountNotificationType().equalsIgnoreCase("LeakAlertText")) {
                                    leak_text = Boolean.parseBoolean(notification.get(i).getIsNotify());
                                    if (leak_text) {
                                        notification_title = notification_title.equalsIgnoreCase("") ? DBNew.getLabelText(getString(R.string.MyAccount_Chk_Box_Text), languageCode) : notification_title + ", " + DBNew.getLabelText(getString(R.string.MyAccount_Chk_Box_Text), languageCode);
                                        leak_smsText = notification.get(i).getEmailNotify().toString();
                                    } else {
                                        leak_smsText = notification_new_set.get(0).getMobilePhone().toString();
                                    }
                                }
                            }
                        //Setting values for leak_email notification
                            if (email) {
                                if (notification.get(i).getAccountNotificationType().equalsIgnoreCase("LeakAlertEmail")) {
                                    leak_email = Boolean.parseBoolean(notification.get(i).getIsNotify());
                                    if (leak_email) {
                                        if (!notification_title.equalsIgnoreCase("")) {
                                            notification_title = notification_title + ", " + DBNew.getLabelText(getString(R.string.Notification_Prefernce_EmailAddress), languageCode);
                                        } else {
                                            notification_title = DBNew.getLabelText(getString(R.string.Notification_Prefernce_EmailAddress), languageCode);
                                        }
                                    }
                                    if (leak_email && notification.get(i).getEmailNotify().toString().length() > 1) {
                                        leak_emailText = notification.get(i).getEmailNotify().toString();
                                    } else {
                                        leak_emailText = notification_new_set.get(0).getEmailID().toString();
                                    }
                                }
                            }
                        //Setting values for leak_push notification
                            if (pushnotification) {
                                if (notification.get(i).getAccountNotificationType().equalsIgnoreCase("LeakAlertPushNotification")) {
                                    leak_push = Boolean.parseBoolean(notification.get(i).getIsNotify());
                                    if (leak_push) {
                                        if (!notification_title.equalsIgnoreCase("")) {
                                            notification_title = notification_title + ", " + DBNew.getLabelText(getString(R.string.MyAccount_Chk_Box_Push_Notification), languageCode);

                                        } else {
                                            notification_title = DBNew.getLabelText(getString(R.string.MyAccount_Chk_Box_Push_Notification), languageCode);

                                        }
                                    }
                                }
                            }
                        //Setting values for leak_ivr notification
                            if (ivr) {
                                if (notification.get(i).getAccountNotificationType().equalsIgnoreCase("LeakAlertIVR")) {
                                    leak_ivr = Boolean.parseBoolean(notification.get(i).getIsNotify());
                                    if (leak_ivr) {
                                        if (!notification_title.equalsIgnoreCase("")) {
                                            notification_title = notification_title + ", " + DBNew.getLabelText(getString(R.string.MyAccount_Chk_Box_IVR), languageCode);

                                        } else {
                                            notification_title = DBNew.getLabelText(getString(R.string.MyAccount_Chk_Box_IVR), languageCode);

                                        }
                                    }
                                    if (leak_ivr && notification.get(i).getEmailNotify().toString().length() > 1) {
                                        leak_ivrText = notification.get(i).getEmailNotify().toString();
                                    } else {
                                        leak_ivrText = notification_new_set.get(0).getMobilePhone().toString();
                                    }
                                }
                            }
                        }
                        if (notification_title.length() > 0) {
                            tv_leaknotificationdetail.setText(notification_title);
                        } else {
                            tv_leaknotificationdetail.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    //Setting usage Notification title
                    try {
                        // High-usage summary, again with the unconditional text address when the
                        // text channel is on and the length rule for email and IVR.
                        String notification_title = "";
                        for (int i = 0; i < notification.size(); i++) {
                        //Setting values for usage_text notification
                            if (text) {
                                if (notification.get(i).getAccountNotificationType().equalsIgnoreCase("HighUsageText")) {
                                    usage_text = Boolean.parseBoolean(notification.get(i).getIsNotify());
                                    if (usage_text) {
                                        notification_title = notification_title.equalsIgnoreCase("") ? DBNew.getLabelText(getString(R.string.MyAccount_Chk_Box_Text), languageCode) : notification_title + ", " + DBNew.getLabelText(getString(R.string.MyAccount_Chk_Box_Text), languageCode);
                                        usage_smsText = notification.get(i).getEmailNotify().toString();
                                    } else {
                                        usage_smsText = notification_new_set.get(0).getMobilePhone().toString();
                                    }
                                }
                            }
                        //Setting values for usage_email notification
                            if (email) {
                                if (notification.get(i).getAccountNotificationType().equalsIgnoreCase("HighUsageEmail")) {
                                    usage_email = Boolean.parseBoolean(notification.get(i).getIsNotify());
                                    if (usage_email) {
                                        if (!notification_title.equalsIgnoreCase("")) {
                                            notification_title = notification_title + ", " + DBNew.getLabelText(getString(R.string.Notification_Prefernce_EmailAddress), languageCode);
                                        } else {
                                            notification_title = DBNew.getLabelText(getString(R.string.Notification_Prefernce_EmailAddress), languageCode);
                                        }
                                    }
                                    if (usage_email && notification.get(i).getEmailNotify().toString().length() > 1) {
                                        usage_emailText = notification.get(i).getEmailNotify().toString();
                                    } else {
                                        usage_emailText = notification_new_set.get(0).getEmailID().toString();
                                    }
                                }
                            }
                        //Setting values for usgae_push notification
                            if (pushnotification) {
                                if (notification.get(i).getAccountNotificationType().equalsIgnoreCase("HighUsagePushNotification")) {
                                    usage_push = Boolean.parseBoolean(notification.get(i).getIsNotify());
                                    if (usage_push) {
                                        if (!notification_title.equalsIgnoreCase("")) {
                                            notification_title = notification_title + ", " + DBNew.getLabelText(getString(R.string.MyAccount_Chk_Box_Push_Notification), languageCode);

                                        } else {
                                            notification_title = DBNew.getLabelText(getString(R.string.MyAccount_Chk_Box_Push_Notification), languageCode);

                                        }
                                    }
                                }
                            }
                        //Setting values for usage_ivr notification
                            if (ivr) {
                                if (notification.get(i).getAccountNotificationType().equalsIgnoreCase("HighUsageIVR")) {
                                    usage_ivr = Boolean.parseBoolean(notification.get(i).getIsNotify());
                                    if (usage_ivr) {
                                        if (!notification_title.equalsIgnoreCase("")) {
                                            notification_title = notification_title + ", " + DBNew.getLabelText(getString(R.string.MyAccount_Chk_Box_IVR), languageCode);
                                        } else {
                                            notification_title = DBNew.getLabelText(getString(R.string.MyAccount_Chk_Box_IVR), languageCode);
                                        }
                                    }
                                    if (usage_ivr && notification.get(i).getEmailNotify().toString().length() > 1) {
                                        usage_ivrText = notification.get(i).getEmailNotify().toString();
                                    } else {
                                        usage_ivrText = notification_new_set.get(0).getMobilePhone().toString();
                                    }
                                }
                            }

                        }
                        if (notification_title.length() > 0) {
                            tv_usagenotificationdetail.setText(notification_title);
                        } else {
                            tv_usagenotificationdetail.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Reapplies the billing and budget layout after every load: a PAYMENTCONFIG of
                    // "0" hides the divider and labels the billing row with the prepay text; any
                    // other value shows the divider and the billing label. In both branches the
                    // budget rows end up hidden.
                    if (globalvariables.PAYMENTCONFIG.equalsIgnoreCase("0")) {
                        ll_budegtlimitlayout.setVisibility(View.GONE);
                        ll_Budgetlayout.setVisibility(View.GONE);
                        view_between.setVisibility(View.GONE);
                        tv_billing.setText(DBNew.getLabelText(getString(R.string.Notification_PrePay), languageCode));
                    } else {
                        view_between.setVisibility(View.VISIBLE);
                        tv_billing.setText(DBNew.getLabelText(getString(R.string.DashBoard_Billing), languageCode));
                        ll_Budgetlayout.setVisibility(View.GONE);
                        ll_budegtlimitlayout.setVisibility(View.GONE);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Failed loads are ignored here, so the screen keeps the values from the last successful
        // response.
        @Override
        public void getErrorResponse(int flag, String result) {
        }
    };

	/**
	 * Reads the account number, language and customer data from SharedprefStorage, builds the
	 * settings request with AccountNumber, CustId, Token and Mode "1", starts it behind a
	 * please-wait dialog, then sets the four channel feature switches and creates the change
	 * lists. getResponse reads those switches and touches views made in onCreateView, so it
	 * depends on running after both have completed. One catch covers everything, so an early
	 * failure leaves later fields null.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {

			sharedpref = SharedprefStorage.getInstance(getActivity());
			accountnumber = sharedpref
					.loadPreferences(Constant.DEFAULTACCOUNTNUMBER);
			globalvariables = (GlobalAccess) getActivity()
					.getApplicationContext();
			DBNew = DBHelper.getInstance(getActivity());

			languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);
			meterTypeHideShow = Constant.convertStringToArrayList(sharedpref
					.loadPreferences("MeterType"));
			CreateRequestApi.CreateBuilder createBuilder = new CreateRequestApi.CreateBuilder(
					getActivity());

			// The request is bound to the response callback here; every reload in this class
			// builds the same request again with the same parameters and URL.
			apiRequest = createBuilder
					.addParams(
							"AccountNumber",
							sharedpref
									.loadPreferences(Constant.DEFAULTACCOUNTNUMBER))
					.addParams("CustId",
							sharedpref.loadPreferences(Constant.CUSTID))
					.addParams("Token",
							sharedpref.loadPreferences("logintoken"))
					.addParams("Mode", "1").addEncType()
					.addEncQueryAndBuild(response);

			apiRequest.showDialog(DBNew.getLabelText(
					getString(R.string.Common_Please_Wait), languageCode));
			apiRequest
					.runApi(Constant.BASE_URLlocal
							+ "UserAccount"
							+ WebServicesPost.getSVC()
							+ "GetSetMyAccountSettingNotificationPrefrenceMob");

			// Each switch stays false unless DBNew reports its feature shown; a false switch makes
			// getResponse skip that channel's types for every category.
			if (DBNew.getFeatureShowStatus("MyAccount.Settings.Email")) {
				email = true;
			}
			if (DBNew.getFeatureShowStatus("MyAccount.Settings.IVR")) {
				ivr = true;
			}

			if (DBNew
					.getFeatureShowStatus("MyAccount.Settings.PushNotification")) {
				pushnotification = true;
			}

			if (DBNew.getFeatureShowStatus("MyAccount.Settings.Text")) {
				text = true;
			}

			// Created last in the try; if anything above throws they stay null, which the submit
			// handler's null checks allow for, while setUIArguments uses them without checks.
			checkedModules = new ArrayList<String>();
			uncheckedModules = new ArrayList<String>();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// Set labels based on its hide and Show feautures
	private void SetHideShow() {

		// Sets each row's visibility from a DBNew feature flag; where a flag is reported shown,
		// the row takes the visibility written in that branch, and where it is not, the row keeps
		// its layout default. It must run after onCreateView has found every row view, and the
		// empty catch means an exception on any row silently skips every later visibility change.
		try {
			if (DBNew.getFeatureShowStatus("Notification.Outages"))
				ll_outagelayout.setVisibility(LinearLayout.GONE);

			if (DBNew.getFeatureShowStatus("Notification.ConnectMe")) {
				ll_connectmelayout.setVisibility(LinearLayout.VISIBLE);
			}

			if (DBNew.getFeatureShowStatus("Notification.Services")) {
				// Even with the services feature shown, a collective status of "1" keeps the
				// services row hidden.
				if (Constant.IS_COLLECTIVE_STATUS.equalsIgnoreCase("1")) {
					ll_servicelayout.setVisibility(LinearLayout.GONE);
				} else {
					ll_servicelayout.setVisibility(LinearLayout.VISIBLE);
				}
			}
			if (DBNew.getFeatureShowStatus("Notification.Billing"))
				ll_billinglayout.setVisibility(LinearLayout.VISIBLE);

			// force to hide budgetmybill
			if (DBNew.getFeatureShowStatus("Billing.BudgetMyBill"))
				ll_Budgetlayout.setVisibility(LinearLayout.GONE);

			if (DBNew.getFeatureShowStatus("Notification.LeakAlert"))
				ll_Leaklayout.setVisibility(LinearLayout.GONE);

			if (DBNew.getFeatureShowStatus("MyAccount.Settings.ConfigUsage"))
				ll_Usagelayout.setVisibility(LinearLayout.GONE);

			if (DBNew.getFeatureShowStatus("Billing.BudgetMyBill")) {
				ll_budegtlimitlayout.setVisibility(LinearLayout.GONE);
				ll_Budgetlayout.setVisibility(LinearLayout.GONE);
			}

			// The quiet-hours feature flag hides both the time block and the quiet section.
			if (DBNew.getFeatureShowStatus("MyAccount.QuiteHours")) {
				rel_quiethoursset.setVisibility(LinearLayout.GONE);
				ll_quiet.setVisibility(LinearLayout.GONE);
			}

			// Same PAYMENTCONFIG rule as at the end of getResponse, applied here at view creation
			// so the billing title is correct before the first response arrives.
			if (globalvariables.PAYMENTCONFIG.equalsIgnoreCase("0")) {
				ll_budegtlimitlayout.setVisibility(LinearLayout.GONE);
				ll_Budgetlayout.setVisibility(LinearLayout.GONE);
				view_between.setVisibility(View.GONE);
				tv_billing.setText(DBNew.getLabelText(
						getString(R.string.Notification_PrePay), languageCode));
			} else {
				view_between.setVisibility(View.VISIBLE);
				tv_billing.setText(DBNew.getLabelText(
						getString(R.string.DashBoard_Billing), languageCode));
				ll_budegtlimitlayout.setVisibility(LinearLayout.GONE);
				ll_Budgetlayout.setVisibility(LinearLayout.GONE);
			}

		} catch (Exception e) {
		}
	}

	/**
	 * Contract with the host: the budget-limit row sends its title, the three threshold flags and
	 * the custom percentage, and every channel row sends a title, the text, email, push and IVR
	 * flags and the text, email and IVR addresses. setUIArguments picks the category to update by
	 * comparing the returned MODULENAME with label lookups, so the host must return the matching
	 * label text.
	 */
	public interface Notification_Prefernce_fragment_Listener {
        void onSetting_budgetlimit_selected(String tabTitle,boolean budgetisFifty, boolean budgetisSevFive,
                                            boolean budgetisNinetey, String others);
        void onSetting_notification_selected(String tabTitle,boolean text,boolean email,boolean push,boolean isIvr,String smsText,String emailTxt,String ivrTxt);
    }
	/**
	 * Inflates the layout, binds every view, applies SetHideShow, then wires the row, switch,
	 * time-field and submit handlers. All of it sits in one try, so an exception at any step skips
	 * every later binding and listener, and the partly set-up view is still returned.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) 
	{
		fragmentview = inflater.inflate(R.layout.fragment_notification_prefernce, container, false);
		try 
		{
			ll_outagelayout=(LinearLayout)fragmentview.findViewById(R.id.ll_outagelayout);
			ll_connectmelayout=(LinearLayout)fragmentview.findViewById(R.id.ll_connectmelayout);
			ll_servicelayout=(LinearLayout)fragmentview.findViewById(R.id.ll_servicelayout);
			ll_billinglayout=(LinearLayout)fragmentview.findViewById(R.id.ll_billinglayout);
			ll_Budgetlayout=(LinearLayout)fragmentview.findViewById(R.id.ll_Budgetlayout);
			ll_Leaklayout=(LinearLayout)fragmentview.findViewById(R.id.ll_Leaklayout);
			ll_Usagelayout=(LinearLayout)fragmentview.findViewById(R.id.ll_Usagelayout);
			ll_budegtlimitlayout=(LinearLayout)fragmentview.findViewById(R.id.ll_budegtlimitlayout);
			
			// The leak row is hidden before SetHideShow runs; nothing in this class makes it
			// visible again.
			ll_Leaklayout.setVisibility(View.GONE);
			
			tv_from_label=(TextView)fragmentview.findViewById(R.id.tv_from_label);
			tv_to_label=(TextView)fragmentview.findViewById(R.id.tv_to_label);
			// Looked up in the activity's hierarchy rather than the fragment's, so it is a host
			// view that this screen hides.
			tv_editmode=(TextView)getActivity().findViewById(R.id.tv_editmode);
			tv_outage=(TextView)fragmentview.findViewById(R.id.tv_outage);
			tv_connectme=(TextView)fragmentview.findViewById(R.id.tv_connectme);
			tv_service=(TextView)fragmentview.findViewById(R.id.tv_service);
			tv_budgetnotification=(TextView)fragmentview.findViewById(R.id.tv_budgetnotification);
			tv_billing=(TextView)fragmentview.findViewById(R.id.tv_billing);
			tv_leaknotification=(TextView)fragmentview.findViewById(R.id.tv_leaknotification);
			sclSetting=(ScrollView)fragmentview.findViewById(R.id.sclSetting);
			ll_quiet=(LinearLayout)fragmentview.findViewById(R.id.ll_quiet);
			ll_quiethours=(LinearLayout)fragmentview.findViewById(R.id.ll_quiethours);
			rel_quiethoursset=(RelativeLayout)fragmentview.findViewById(R.id.rel_quiethoursset);
			view_between=fragmentview.findViewById(R.id.view_between);
			ll_quiet.setVisibility(View.GONE);
			tv_editmode.setVisibility(View.GONE);
		
			sw_quiethours=(SwitchButton)fragmentview.findViewById(R.id.sw_quiethours);	
			et_hoursfrom=(EditText)fragmentview.findViewById(R.id.et_hoursfrom);
			et_hoursto=(EditText)fragmentview.findViewById(R.id.et_hoursto);
			tv_hours_value=(TextView)fragmentview.findViewById(R.id.tv_hours_value);
			rel_quiethoursset=(RelativeLayout)fragmentview.findViewById(R.id.rel_quiethoursset);
			
			tv_outagedetail=(TextView)fragmentview.findViewById(R.id.tv_outagedetail);
			tv_connectmedetail=(TextView)fragmentview.findViewById(R.id.tv_connectmedetail);
			tv_serviceedetail=(TextView)fragmentview.findViewById(R.id.tv_serviceedetail);
			tv_billingdetail=(TextView)fragmentview.findViewById(R.id.tv_billingdetail);
			tv_budgetnotificationdetail=(TextView)fragmentview.findViewById(R.id.tv_budgetnotificationdetail);
			tv_leaknotificationdetail=(TextView)fragmentview.findViewById(R.id.tv_leaknotificationdetail);
			tv_usagenotificationdetail=(TextView)fragmentview.findViewById(R.id.tv_usagenotificationdetail);
			tv_budgetlimit=(TextView)fragmentview.findViewById(R.id.tv_budgetlimit);
			bt_submit=(Button)fragmentview.findViewById(R.id.bt_submit);
			tv_budgetlimitdetail=(TextView)fragmentview.findViewById(R.id.tv_budgetlimitdetail);
			tv_notification_usage=(TextView)fragmentview.findViewById(R.id.tv_notification_usage);
			// Must come after all the row lookups above, because it changes the visibility of
			// those views.
			SetHideShow();
			
			tv_to_label.setText(DBNew.getLabelText(getString(R.string.Common_To), languageCode));
			
			globalvariables.findAlltexts((ViewGroup) fragmentview);
			// Each row passes whatever its fields hold at click time; before the first response
			// they are false and null, and after an edit they are the values setUIArguments
			// stored.
			ll_outagelayout.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					mCallback.onSetting_notification_selected(DBNew.getLabelText(getString(R.string.Outage_Dashboard_Label), languageCode),outage_text, outage_email,outage_push,
							outage_ivr,outage_smsText,outage_emailText,outage_ivrText);
				}
			});
			ll_connectmelayout.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					mCallback.onSetting_notification_selected(DBNew.getLabelText(getString(R.string.ConnectMe_Dashbord_level), languageCode),connectme_text, connectme_email,connectme_push,
							connectme_ivr,connectme_smsText,connectme_emailText,connectme_ivrText);
				}
			});ll_servicelayout.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					mCallback.onSetting_notification_selected(DBNew.getLabelText(getString(R.string.Service_Dashboard_Label), languageCode),service_text, service_email,service_push,
							service_ivr,service_smsText,service_emailText,service_ivrText);
				}
			});ll_Budgetlayout.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					mCallback.onSetting_notification_selected(DBNew.getLabelText(getString(R.string.Setting_Budget), languageCode),budget_text, budget_email,budget_push,
							budget_ivr,budget_smsText,budget_emailText,budget_ivrText);
				}
			});ll_billinglayout.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// The billing title follows PAYMENTCONFIG, matching the label SetHideShow and
					// getResponse put on the row.
					String tabTitle;
					if(globalvariables.PAYMENTCONFIG.equalsIgnoreCase("0"))
					{
						tabTitle=DBNew.getLabelText(getString(R.string.Notification_PrePay), languageCode);
					}else
					{
						tabTitle=DBNew.getLabelText(getString(R.string.Billing_Module_Name), languageCode);
					}
					mCallback.onSetting_notification_selected(tabTitle,billing_text, billing_email,billing_push,
							billing_ivr,billing_smsText,billing_emailText,billing_ivrText);
				}
			});ll_Leaklayout.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					mCallback.onSetting_notification_selected(DBNew.getLabelText(getString(R.string.DashBoard_Leak_Alert), languageCode),leak_text, leak_email,leak_push,
							leak_ivr,leak_smsText,leak_emailText,leak_ivrText);
				}
			});
			// Passes the threshold flags and the custom percentage text, which may be "0.0" after
			// a save.
			ll_budegtlimitlayout.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					mCallback.onSetting_budgetlimit_selected(DBNew.getLabelText(getString(R.string.Setting_NotifyLimit), languageCode),budget_fifty, budget_seventyfive,budget_ninety,others);
				}
			});
			ll_Usagelayout.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					mCallback.onSetting_notification_selected(DBNew.getLabelText(getString(R.string.DashBoard_lable_high_usage), languageCode),usage_text, usage_email,usage_push,
							usage_ivr,usage_smsText,usage_emailText,usage_ivrText);
				}
			});
			
			// Keeps sw_quiethours_String in step with the switch: turning it on shows the On
			// label, the From label and the time block, focuses the From field and scrolls to the
			// bottom; turning it off shows the Off label and hides the block.
			sw_quiethours.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {								
				
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					if (isChecked) 
					{
						tv_hours_value.setText(DBNew.getLabelText(getString(R.string.Electric_Vehicle_On), languageCode));
						
						tv_hours_value.setVisibility(View.VISIBLE);
						tv_from_label.setVisibility(View.VISIBLE);
						et_hoursfrom.requestFocus();
						rel_quiethoursset.setVisibility(View.VISIBLE);
						sw_quiethours_String="true";
						try
						{
							// Posted so the scroll runs after the layout pass that measures the
							// newly visible time block; scrolling immediately could stop at the
							// old bottom.
							sclSetting.post(new Runnable() {
					            public void run() {
					            	sclSetting.fullScroll(View.FOCUS_DOWN);
					            }
					        });
						}catch (Exception e) {
							e.printStackTrace();
						}
					}
					else
					{
						
						tv_hours_value.setText(DBNew.getLabelText(getString(R.string.SmartHome_Thermostate_System_Details_Off), languageCode));
						
						rel_quiethoursset.setVisibility(View.GONE);
						sw_quiethours_String="false";
					}										
				}
			});		
			
			et_hoursfrom.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) 
				{
					// The id is stored before the picker opens because onTimeSet only knows which
					// field to fill through this static value.
					selectedviewid=R.id.et_hoursfrom;
					callTimePicker();
					
				}
			});

			et_hoursto.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					selectedviewid=R.id.et_hoursto;
					callTimePicker();
					
				};
			});
			
			bt_submit.setOnClickListener(new View.OnClickListener() 
			{
				
				@Override
				public void onClick(View v)
				{
					
					// With no text or IVR opt-in changes, the settings are sent straight away if a
					// network is available; any recorded change routes through the terms dialog
					// instead.
					if((checkedModules==null || checkedModules.size()==0) && (uncheckedModules==null || uncheckedModules.size()==0))
					{
						if(globalvariables.haveNetworkConnection(getActivity()))
						{
							// applicationContext has to be set before execute, because
							// onPreExecute uses it for the progress dialog.
							SendSettingDataAsynkTask task=new SendSettingDataAsynkTask();
							task.applicationContext=getActivity();
							task.execute();
						}
						else
						{
							globalvariables.Networkalertmessage(getActivity());
						}
					}
					else
					{
						showconditionsDialog();
					}									
					
				}
			});
		}
		catch (Exception e) 
		{
			e.printStackTrace();
		}
		
		return fragmentview;
	}

	/**
	 * Shows the picker through the fragment manager under the tag "timePicker"; the result arrives
	 * in TimePickerFragment.onTimeSet.
	 */
	private void callTimePicker() {
		 new TimePickerFragment().show(getFragmentManager(), "timePicker");
	}	

	 @Override
	    public void onAttach(Context activity) {
	        super.onAttach(activity);
	       try
	       {
	    	   // The host must implement Notification_Prefernce_fragment_Listener; otherwise
	    	   // attachment fails with a ClassCastException whose message names the host.
	    	   mCallback = (Notification_Prefernce_fragment_Listener) activity;
	       }
	       catch (ClassCastException e) {
	            // The activity doesn't implement the interface, throw exception
	            throw new ClassCastException(activity.toString()
	                    + " must implement Notification_Prefernce_fragment_Listener");
	        }
	        
	    }
	
	/**
	 * Applies one category's edits from the host. The work is posted to the UI thread, so
	 * getActivity() must be non-null when this is called, and a Bundle without MODULENAME does
	 * nothing at all. Channel rows read TEXT, EMAIL, PUSH, IVR, TextNumber, EmailText, IVRText and
	 * the optional ivrchanged and textchanged; the budget-limit row reads FiFTY, SEVENTYFIVE,
	 * NINETY and OTHERS. Every call ends by rewriting set_notification_type from all current
	 * fields.
	 */
	public void setUIArguments(final Bundle notification_info) {
		
		getActivity().runOnUiThread(new Runnable() 
		{
			
	
			public void run() {
				
				if (notification_info.containsKey("MODULENAME")) {
					String mName = notification_info.getString("MODULENAME");
					if (mName.equalsIgnoreCase(DBNew.getLabelText(getString(R.string.Outage_Dashboard_Label), languageCode))) {
						outage_text = notification_info.getBoolean("TEXT");
						outage_email = notification_info.getBoolean("EMAIL");
						outage_push = notification_info.getBoolean("PUSH");
						outage_ivr = notification_info.getBoolean("IVR");
						// Change tracking uses ivrchanged and textchanged, both false when absent.
						// For outage, an enabled channel adds the module to checkedModules and a
						// disabled one to uncheckedModules, without removing it from the other
						// list; after an IVR-on and text-off edit it sits in both, and the terms
						// dialog lists it under both headings.
						if(notification_info.getBoolean("ivrchanged", false) || notification_info.getBoolean("textchanged", false) ){
							if(notification_info.getBoolean("ivrchanged", false)){
								if(outage_ivr){
									if(!checkedModules.contains(mName)){
										checkedModules.add(mName);
									}
								}else{
									if(!uncheckedModules.contains(mName)){
										uncheckedModules.add(mName);
									}
								}
							}
							if(notification_info.getBoolean("textchanged", false)){
								if(outage_text){
									if(!checkedModules.contains(mName)){
										checkedModules.add(mName);
									}
								}else{
									if(!uncheckedModules.contains(mName)){
										uncheckedModules.add(mName);
									}
								}
							}
						}
						outage_smsText = notification_info
								.getString("TextNumber");
						
						outage_emailText = notification_info
								.getString("EmailText");
						
						outage_ivrText = notification_info
								.getString("IVRText");
						System.out.println("Outage : "+outage_smsText + " " + outage_emailText + " " + outage_ivrText);
						
						//Checking for the check-box
						String myAccountdetail = "";
						if(DBNew.getFeatureShowStatus("MyAccount.Settings.Text")){
							if (outage_text) {
								myAccountdetail = DBNew.getLabelText(
										getString(R.string.MyAccount_Chk_Box_Text),
										languageCode);
							}
							// A disabled channel resets its address to the account default from
							// notification_new_set element 0; this Runnable has no catch, so that
							// list must already hold a record from a successful load.
							if (outage_text) {
								myAccountdetail = DBNew.getLabelText(
										getString(R.string.MyAccount_Chk_Box_Text),
										languageCode);
								outage_smsText = outage_smsText;
							}else{
								outage_smsText =  notification_new_set.get(0).getMobilePhone().toString();
							}
						}
						if(DBNew.getFeatureShowStatus("MyAccount.Settings.Email")){
							if (outage_email) {
								if (!myAccountdetail.equalsIgnoreCase("")) {
									myAccountdetail = myAccountdetail
											+ ", "
											+ DBNew.getLabelText(
													getString(R.string.Notification_Prefernce_EmailAddress),
													languageCode);
								} else {
									myAccountdetail = DBNew
											.getLabelText(
													getString(R.string.Notification_Prefernce_EmailAddress),
													languageCode);
								}
							}
							if (outage_email) {
								outage_emailText = outage_emailText;
							}else{
								outage_emailText =  notification_new_set.get(0).getEmailID().toString();
							}
						}
						if(DBNew.getFeatureShowStatus("MyAccount.Settings.PushNotification")){
							if (outage_push) {
								if (!myAccountdetail.equalsIgnoreCase("")) {
									myAccountdetail = myAccountdetail
											+ ", "
											+ DBNew.getLabelText(
													getString(R.string.MyAccount_Chk_Box_Push_Notification),
													languageCode);
								} else {
									myAccountdetail = DBNew
											.getLabelText(
													getString(R.string.MyAccount_Chk_Box_Push_Notification),
													languageCode);
								}
							}
						}
						
						// Shows the new summary, or hides the detail line and recentres the title
						// when it is empty.
						manageViewsByText(tv_outage, tv_outagedetail,
								myAccountdetail);
						
						
					}if (mName.equalsIgnoreCase(DBNew.getLabelText(getString(R.string.ConnectMe_Dashbord_level), languageCode))) {
						connectme_text = notification_info.getBoolean("TEXT");
						connectme_email = notification_info.getBoolean("EMAIL");
						connectme_push = notification_info.getBoolean("PUSH");
						connectme_ivr = notification_info.getBoolean("IVR");
						connectme_smsText = notification_info
								.getString("TextNumber");
						connectme_emailText = notification_info
								.getString("EmailText");
						
						connectme_ivrText = notification_info
								.getString("IVRText");
						if(notification_info.getBoolean("ivrchanged", false) || notification_info.getBoolean("textchanged", false) ){
							if(notification_info.getBoolean("ivrchanged", false)){
								if(connectme_ivr){
									if(!checkedModules.contains(mName)){
										checkedModules.add(mName);
									}
								}else{
									if(!uncheckedModules.contains(mName)){
										uncheckedModules.add(mName);
									}
								}
							}
							// For ConnectMe, and likewise Service and Billing, a text change also
							// removes the module from the opposite list, so for text the last
							// change wins; an IVR change only adds.
							if(notification_info.getBoolean("textchanged", false)){
								if(connectme_text){
									if(!checkedModules.contains(mName)){
										checkedModules.add(mName);
									}
									if(uncheckedModules.contains(mName)){
										uncheckedModules.remove(mName);
									}
								}else{
									if(!uncheckedModules.contains(mName)){
										uncheckedModules.add(mName);
									}
									if(checkedModules.contains(mName)){
										checkedModules.remove(mName);
									}
								}
							}
						}
						
						//Checking for the check-box
						String myAccountdetail = "";
						
						if(DBNew.getFeatureShowStatus("MyAccount.Settings.Text")){
							if (connectme_text) {
								myAccountdetail = DBNew.getLabelText(
										getString(R.string.MyAccount_Chk_Box_Text),
										languageCode);
							}
							if (connectme_text) {
								connectme_smsText = connectme_smsText;
							}else{
								connectme_smsText =  notification_new_set.get(0).getMobilePhone().toString();
							}
						}
						if(DBNew.getFeatureShowStatus("MyAccount.Settings.Email")){
							if (connectme_email) {
								if (!myAccountdetail.equalsIgnoreCase("")) {
									myAccountdetail = myAccountdetail
											+ ", "
											+ DBNew.getLabelText(
													getString(R.string.Notification_Prefernce_EmailAddress),
													languageCode);
								} else {
									myAccountdetail = DBNew
											.getLabelText(
													getString(R.string.Notification_Prefernce_EmailAddress),
													languageCode);
								}
							}
							if (connectme_email) {
								connectme_emailText = connectme_emailText;
							}else{
								connectme_emailText =  notification_new_set.get(0).getEmailID().toString();
							}
						}
						if(DBNew.getFeatureShowStatus("MyAccount.Settings.PushNotification")){
							if (connectme_push) {
								if (!myAccountdetail.equalsIgnoreCase("")) {
									myAccountdetail = myAccountdetail
											+ ", "
											+ DBNew.getLabelText(
													getString(R.string.MyAccount_Chk_Box_Push_Notification),
													languageCode);
								} else {
									myAccountdetail = DBNew
											.getLabelText(
													getString(R.string.MyAccount_Chk_Box_Push_Notification),
													languageCode);
								}
							}
						}
						
						manageViewsByText(tv_connectme, tv_connectmedetail,
								myAccountdetail);
						
						
					}
					// Service edits follow the ConnectMe pattern exactly, including the removal
					// from the opposite list on a text change.
					if (mName.equalsIgnoreCase(DBNew.getLabelText(getString(R.string.Service_Dashboard_Label), languageCode))) {
						service_text = notification_info.getBoolean("TEXT");
						service_email = notification_info.getBoolean("EMAIL");
						service_push = notification_info.getBoolean("PUSH");
						service_ivr = notification_info.getBoolean("IVR");
						service_smsText = notification_info
								.getString("TextNumber");
						service_emailText = notification_info
								.getString("EmailText");
						
						service_ivrText = notification_info
								.getString("IVRText");
						if(notification_info.getBoolean("ivrchanged", false) || notification_info.getBoolean("textchanged", false) ){
							if(notification_info.getBoolean("ivrchanged", false)){
									if(service_ivr){
										if(!checkedModules.contains(mName)){
											checkedModules.add(mName);
										}
									}else{
										if(!uncheckedModules.contains(mName)){
											uncheckedModules.add(mName);
										}
									}
								}
							if(notification_info.getBoolean("textchanged", false)){
									if(service_text){
										if(!checkedModules.contains(mName)){
											checkedModules.add(mName);
										}
										if(uncheckedModules.contains(mName)){
											uncheckedModules.remove(mName);
										}
									}else{
										if(!uncheckedModules.contains(mName)){
											uncheckedModules.add(mName);
										}
										if(checkedModules.contains(mName)){
											checkedModules.remove(mName);
										}
									}
								}
							
							
						}
						
						//Checking for the check-box
						String myAccountdetail = "";
						
						if(DBNew.getFeatureShowStatus("MyAccount.Settings.Text")){
							if (service_text) {
								myAccountdetail = DBNew.getLabelText(
										getString(R.string.MyAccount_Chk_Box_Text),
										languageCode);
							}
							if (service_text) {
								service_smsText = service_smsText;
							}else{
								service_smsText =  notification_new_set.get(0).getMobilePhone().toString();
							}
						}
						if(DBNew.getFeatureShowStatus("MyAccount.Settings.Email")){
							if (service_email) {
								if (!myAccountdetail.equalsIgnoreCase("")) {
									myAccountdetail = myAccountdetail
											+ ", "
											+ DBNew.getLabelText(
													getString(R.string.Notification_Prefernce_EmailAddress),
													languageCode);
								} else {
									myAccountdetail = DBNew
											.getLabelText(
													getString(R.string.Notification_Prefernce_EmailAddress),
													languageCode);
								}
							}
							if (service_email) {
								service_emailText = service_emailText;
							}else{
								service_emailText =  notification_new_set.get(0).getEmailID().toString();
							}
						}
						if(DBNew.getFeatureShowStatus("MyAccount.Settings.PushNotification")){
							if (service_push) {
								if (!myAccountdetail.equalsIgnoreCase("")) {
									myAccountdetail = myAccountdetail
											+ ", "
											+ DBNew.getLabelText(
													getString(R.string.MyAccount_Chk_Box_Push_Notification),
													languageCode);
								} else {
									myAccountdetail = DBNew
											.getLabelText(
													getString(R.string.MyAccount_Chk_Box_Push_Notification),
													languageCode);
								}
							}
						}
						
						manageViewsByText(tv_service, tv_serviceedetail,
								myAccountdetail);
						
						
					}
					// Billing is matched against both the billing and the prepay label, since the
					// row shows either depending on PAYMENTCONFIG.
					if (mName.equalsIgnoreCase(DBNew.getLabelText(getString(R.string.DashBoard_Billing), languageCode)) 
							|| mName.equalsIgnoreCase(DBNew.getLabelText(getString(R.string.Notification_PrePay), languageCode))) {
						billing_text = notification_info.getBoolean("TEXT");
						billing_email = notification_info.getBoolean("EMAIL");
						billing_push = notification_info.getBoolean("PUSH");
						billing_ivr = notification_info.getBoolean("IVR");
						billing_smsText = notification_info
								.getString("TextNumber");
						billing_emailText = notification_info
								.getString("EmailText");
						billing_ivrText = notification_info
								.getString("IVRText");
						if(notification_info.getBoolean("ivrchanged", false) || notification_info.getBoolean("textchanged", false) ){
							if(notification_info.getBoolean("ivrchanged", false)){
								
									if(billing_ivr){
										if(!checkedModules.contains(mName)){
											checkedModules.add(mName);
										}
									}else{
										if(!uncheckedModules.contains(mName)){
											uncheckedModules.add(mName);
										}
									}
								
							}
							if(notification_info.getBoolean("textchanged", false)){
									if(billing_text){
										if(!checkedModules.contains(mName)){
											checkedModules.add(mName);
										}
										if(uncheckedModules.contains(mName)){
											uncheckedModules.remove(mName);
										}
									}else{
										if(!uncheckedModules.contains(mName)){
											uncheckedModules.add(mName);
										}
										if(checkedModules.contains(mName)){
											checkedModules.remove(mName);
										}
									}
								}
							
							
						}

						
						System.out.println("Billing : "+billing_smsText + " " + billing_emailText + " " + billing_ivrText);
						
						//Checking for the check-box
						String myAccountdetail = "";
						
						if(DBNew.getFeatureShowStatus("MyAccount.Settings.Text")){
							if (billing_text) {
								myAccountdetail = DBNew.getLabelText(
										getString(R.string.MyAccount_Chk_Box_Text),
										languageCode);
							}
							if (billing_text) {
								billing_smsText = billing_smsText;
							}else{
								billing_smsText =  notification_new_set.get(0).getMobilePhone().toString();
							}
						}
						if(DBNew.getFeatureShowStatus("MyAccount.Settings.Email")){
							if (billing_email) {
								if (!myAccountdetail.equalsIgnoreCase("")) {
									myAccountdetail = myAccountdetail
											+ ", "
											+ DBNew.getLabelText(
													getString(R.string.Notification_Prefernce_EmailAddress),
													languageCode);
								} else {
									myAccountdetail = DBNew
											.getLabelText(
													getString(R.string.Notification_Prefernce_EmailAddress),
													languageCode);
								}
							}
							if (billing_email) {
								billing_emailText = billing_emailText;
							}else{
								billing_emailText =  notification_new_set.get(0).getEmailID().toString();
							}
						}
						if(DBNew.getFeatureShowStatus("MyAccount.Settings.PushNotification")){
							if (billing_push) {
								if (!myAccountdetail.equalsIgnoreCase("")) {
									myAccountdetail = myAccountdetail
											+ ", "
											+ DBNew.getLabelText(
													getString(R.string.MyAccount_Chk_Box_Push_Notification),
													languageCode);
								} else {
									myAccountdetail = DBNew
											.getLabelText(
													getString(R.string.MyAccount_Chk_Box_Push_Notification),
													languageCode);
								}
							}
						}
						
						manageViewsByText(tv_billing, tv_billingdetail,
								myAccountdetail);
						
						
					}
					// Budget-limit edits: the threshold flags and the custom percentage are
					// replaced, and the summary is built in the same 50, 75, 90, custom order as
					// getResponse. These values are sent as separate request arguments, not
					// through set_notification_type.
					if (mName.equalsIgnoreCase(DBNew.getLabelText(getString(R.string.Setting_NotifyLimit), languageCode))) {
						budget_fifty = notification_info.getBoolean("FiFTY");

						budget_seventyfive = notification_info
								.getBoolean("SEVENTYFIVE");

						budget_ninety = notification_info.getBoolean("NINETY");

						// Bundle.getString returns null for a missing key, and the comparison
						// below would then throw with no catch in this Runnable, so the host must
						// always send OTHERS with this module.
						others = notification_info.getString("OTHERS");
						
						String budgetlimitdetail = "";
						if (budget_fifty) {
							budgetlimitdetail = "50%";
						}
						if (budget_seventyfive) {
							if (!budgetlimitdetail
									.equalsIgnoreCase("")) {
								budgetlimitdetail = budgetlimitdetail
										+ ", 75%";
							} else {
								budgetlimitdetail = "75%";
							}
						}
						if (budget_ninety) {
							if (!budgetlimitdetail
									.equalsIgnoreCase("")) {
								budgetlimitdetail = budgetlimitdetail
										+ ", 90%";
							} else {
								budgetlimitdetail = "90%";
							}
						}
						if (!others
								.equalsIgnoreCase("")
								&& !others.equalsIgnoreCase("0")) {
							if (!budgetlimitdetail
									.equalsIgnoreCase("")) {
								budgetlimitdetail = budgetlimitdetail
										+ ", "
										+ others
										+ "%";
							} else {
								budgetlimitdetail = others
										+ "%";
							}
						}
						
						tv_budgetlimitdetail
								.setText(budgetlimitdetail);
						tv_budgetlimitdetail.setVisibility(View.GONE);
					
					}
					// Leak, budget and usage edits track changes like outage: a text or IVR change
					// only adds the module to one list and never removes it from the other.
					if (mName.equalsIgnoreCase(DBNew.getLabelText(getString(R.string.DashBoard_Leak_Alert), languageCode))) {
						leak_text = notification_info.getBoolean("TEXT");
						leak_email = notification_info.getBoolean("EMAIL");
						leak_push = notification_info.getBoolean("PUSH");
						leak_ivr = notification_info.getBoolean("IVR");
						leak_smsText = notification_info
								.getString("TextNumber");
						leak_emailText = notification_info
								.getString("EmailText");
						leak_ivrText = notification_info
								.getString("IVRText");
						
						System.out.println("leak : "+leak_smsText + " " + leak_emailText + " " + leak_ivrText);
						
						if(notification_info.getBoolean("ivrchanged", false) || notification_info.getBoolean("textchanged", false) ){
							if(notification_info.getBoolean("ivrchanged", false)){
								
									if(leak_ivr){
										if(!checkedModules.contains(mName)){
											checkedModules.add(mName);
										}
									}else{
										if(!uncheckedModules.contains(mName)){
											uncheckedModules.add(mName);
										}
									}
								
							}
							if(notification_info.getBoolean("textchanged", false)){
									if(leak_text){
										if(!checkedModules.contains(mName)){
											checkedModules.add(mName);
										}
									}else{
										if(!uncheckedModules.contains(mName)){
											uncheckedModules.add(mName);
										}
									}
								}
							
							
						}
						
						//Checking for the check-box
						String myAccountdetail = "";
						
						if(DBNew.getFeatureShowStatus("MyAccount.Settings.Text")){
							if (leak_text) {
								myAccountdetail = DBNew.getLabelText(
										getString(R.string.MyAccount_Chk_Box_Text),
										languageCode);
							}
							if (leak_text) {
								leak_smsText = leak_smsText;
							}else{
								leak_smsText =  notification_new_set.get(0).getMobilePhone().toString();
							}
						}
						if(DBNew.getFeatureShowStatus("MyAccount.Settings.Email")){
							if (leak_email) {
								if (!myAccountdetail.equalsIgnoreCase("")) {
									myAccountdetail = myAccountdetail
											+ ", "
											+ DBNew.getLabelText(
													getString(R.string.Notification_Prefernce_EmailAddress),
													languageCode);
								} else {
									myAccountdetail = DBNew
											.getLabelText(
													getString(R.string.Notification_Prefernce_EmailAddress),
													languageCode);
								}
							}
							if (leak_email) {
								leak_emailText = leak_emailText;
							}else{
								leak_emailText =  notification_new_set.get(0).getEmailID().toString();
							}
						}
						if(DBNew.getFeatureShowStatus("MyAccount.Settings.PushNotification")){
							if (leak_push) {
								if (!myAccountdetail.equalsIgnoreCase("")) {
									myAccountdetail = myAccountdetail
											+ ", "
											+ DBNew.getLabelText(
													getString(R.string.MyAccount_Chk_Box_Push_Notification),
													languageCode);
								} else {
									myAccountdetail = DBNew
											.getLabelText(
													getString(R.string.MyAccount_Chk_Box_Push_Notification),
													languageCode);
								}
							}
						}
						
						manageViewsByText(tv_leaknotification, tv_leaknotificationdetail,
								myAccountdetail);
						
						
					}
					if (mName.equalsIgnoreCase(DBNew.getLabelText(getString(R.string.Setting_Budget), languageCode))) {
						budget_text = notification_info.getBoolean("TEXT");
						budget_email = notification_info.getBoolean("EMAIL");
						budget_push = notification_info.getBoolean("PUSH");
						budget_ivr = notification_info.getBoolean("IVR");
						budget_smsText = notification_info
								.getString("TextNumber");
						budget_emailText = notification_info
								.getString("EmailText");
						budget_ivrText = notification_info
								.getString("IVRText");
						
						System.out.println("budget : "+budget_text + " " + budget_email + " " + budget_ivr);
						
						if(notification_info.getBoolean("ivrchanged", false) || notification_info.getBoolean("textchanged", false) ){
							if(notification_info.getBoolean("ivrchanged", false)){
									if(budget_ivr){
										if(!checkedModules.contains(mName)){
											checkedModules.add(mName);
										}
									}else{
										if(!uncheckedModules.contains(mName)){
											uncheckedModules.add(mName);
										}
									}
								
							}
							if(notification_info.getBoolean("textchanged", false)){
									if(budget_text){
										if(!checkedModules.contains(mName)){
											checkedModules.add(mName);
										}

									}else{
										if(!uncheckedModules.contains(mName)){
											uncheckedModules.add(mName);
										}
									}
								}
							
							
						}
						
						//Checking for the check-box
						String myAccountdetail = "";
						
						if(DBNew.getFeatureShowStatus("MyAccount.Settings.Text")){
							if (budget_text) {
								myAccountdetail = DBNew.getLabelText(
										getString(R.string.MyAccount_Chk_Box_Text),
										languageCode);
							}
							if (budget_text) {
								budget_smsText = budget_smsText;
							}else{
								budget_smsText =  notification_new_set.get(0).getMobilePhone().toString();
							}
						}
						if(DBNew.getFeatureShowStatus("MyAccount.Settings.Email")){
							if (budget_email) {
								if (!myAccountdetail.equalsIgnoreCase("")) {
									myAccountdetail = myAccountdetail
											+ ", "
											+ DBNew.getLabelText(
													getString(R.string.Notification_Prefernce_EmailAddress),
													languageCode);
								} else {
									myAccountdetail = DBNew
											.getLabelText(
													getString(R.string.Notification_Prefernce_EmailAddress),
													languageCode);
								}
							}
							if (budget_email) {
								budget_emailText = budget_emailText;
							}else{
								budget_emailText =  notification_new_set.get(0).getEmailID().toString();
							}
						}
						if(DBNew.getFeatureShowStatus("MyAccount.Settings.PushNotification")){
							if (budget_push) {
								if (!myAccountdetail.equalsIgnoreCase("")) {
									myAccountdetail = myAccountdetail
											+ ", "
											+ DBNew.getLabelText(
													getString(R.string.MyAccount_Chk_Box_Push_Notification),
													languageCode);
								} else {
									myAccountdetail = DBNew
											.getLabelText(
													getString(R.string.MyAccount_Chk_Box_Push_Notification),
													languageCode);
								}
							}
						}
						
						manageViewsByText(tv_budgetnotification, tv_budgetnotificationdetail,
								myAccountdetail);
						
						
					}
					
					if (mName.equalsIgnoreCase(DBNew.getLabelText(getString(R.string.DashBoard_lable_high_usage), languageCode))) {
						usage_text = notification_info.getBoolean("TEXT");
						usage_email = notification_info.getBoolean("EMAIL");
						usage_push = notification_info.getBoolean("PUSH");
						usage_ivr = notification_info.getBoolean("IVR");
						usage_smsText = notification_info
								.getString("TextNumber");
						usage_emailText = notification_info
								.getString("EmailText");
						usage_ivrText = notification_info
								.getString("IVRText");
						
						if(notification_info.getBoolean("ivrchanged", false) || notification_info.getBoolean("textchanged", false) ){
							if(notification_info.getBoolean("ivrchanged", false)){
								
									if(usage_ivr){
										if(!checkedModules.contains(mName)){
											checkedModules.add(mName);
										}
									}else{
										if(!uncheckedModules.contains(mName)){
											uncheckedModules.add(mName);
										}
									}
								
							}
							if(notification_info.getBoolean("textchanged", false)){
									if(usage_text){
										if(!checkedModules.contains(mName)){
											checkedModules.add(mName);
											
										}
									}else{
										if(!uncheckedModules.contains(mName)){
											uncheckedModules.add(mName);
										}
									}
								}
							
							
						}
						
						System.out.println("Usage : "+usage_smsText + " " + usage_emailText + " " + usage_ivrText);
						
						//Checking for the check-box
						String myAccountdetail = "";
						
						if(DBNew.getFeatureShowStatus("MyAccount.Settings.Text")){
							if (usage_text) {
								myAccountdetail = DBNew.getLabelText(
										getString(R.string.MyAccount_Chk_Box_Text),
										languageCode);
							}
							if (usage_text) {
								usage_smsText = usage_smsText;
							}else{
								usage_smsText =  notification_new_set.get(0).getMobilePhone().toString();
							}
						}
						if(DBNew.getFeatureShowStatus("MyAccount.Settings.Email")){
							if (usage_email) {
								if (!myAccountdetail.equalsIgnoreCase("")) {
									myAccountdetail = myAccountdetail
											+ ", "
											+ DBNew.getLabelText(
													getString(R.string.Notification_Prefernce_EmailAddress),
													languageCode);
									
								} else {
									myAccountdetail = DBNew
											.getLabelText(
													getString(R.string.Notification_Prefernce_EmailAddress),
													languageCode);
								}
							}
							if (usage_email) {
								usage_emailText = usage_emailText;
							}else{
								usage_emailText =  notification_new_set.get(0).getEmailID().toString();
							}
						}
						if(DBNew.getFeatureShowStatus("MyAccount.Settings.PushNotification")){
							if (usage_push) {
								if (!myAccountdetail.equalsIgnoreCase("")) {
									myAccountdetail = myAccountdetail
											+ ", "
											+ DBNew.getLabelText(
													getString(R.string.MyAccount_Chk_Box_Push_Notification),
													languageCode);
								} else {
									myAccountdetail = DBNew
											.getLabelText(
													getString(R.string.MyAccount_Chk_Box_Push_Notification),
													languageCode);
								}
							}
						}
						
						manageViewsByText(tv_notification_usage, tv_usagenotificationdetail,	myAccountdetail);
						
						
					}
				
					// Copies every category's current text and email address and on/off flag into
					// the matching records, and push flags as well; IVR records are not written
					// here and keep their parsed values. String.valueOf gives "true" or "false",
					// which the XML builders turn into 1 or 0. Example: outage_text true with
					// number n makes the OutageText record carry n and "true".
					for (int count = 0; count < set_notification_type.size(); count++) 
					{
						if(set_notification_type.get(count).getAccountNotificationType().equalsIgnoreCase("OutageText"))
						{
							set_notification_type.get(count).setEmailNotify(
									outage_smsText);
							set_notification_type.get(count).setIsNotify(String.valueOf(outage_text));

						}
						if(set_notification_type.get(count).getAccountNotificationType().equalsIgnoreCase("OutageEmail"))
						{
							set_notification_type.get(count).setEmailNotify(
									outage_emailText);
							set_notification_type.get(count).setIsNotify(String.valueOf(outage_email));
						}
						if(set_notification_type.get(count).getAccountNotificationType().equalsIgnoreCase("OutagePushNotification")){							
							set_notification_type.get(count).setIsNotify(String.valueOf(outage_push));
						}
						
						if(set_notification_type.get(count).getAccountNotificationType().equalsIgnoreCase("LeakAlertText"))
						{
							set_notification_type.get(count).setEmailNotify(
									leak_smsText);
							set_notification_type.get(count).setIsNotify(String.valueOf(leak_text));
						}
						if(set_notification_type.get(count).getAccountNotificationType().equalsIgnoreCase("LeakAlertEmail"))
						{
							set_notification_type.get(count).setEmailNotify(
									leak_emailText);
							set_notification_type.get(count).setIsNotify(String.valueOf(leak_email));
						}
						if(set_notification_type.get(count).getAccountNotificationType().equalsIgnoreCase("LeakAlertPushNotification"))
						{							
							set_notification_type.get(count).setIsNotify(String.valueOf(leak_push));
						}
						
						if(set_notification_type.get(count).getAccountNotificationType().equalsIgnoreCase("BudgetText"))
						{
							set_notification_type.get(count).setEmailNotify(
									budget_smsText);
							set_notification_type.get(count).setIsNotify(String.valueOf(budget_text));
						}
						if(set_notification_type.get(count).getAccountNotificationType().equalsIgnoreCase("BudgetEmail"))
						{
							set_notification_type.get(count).setEmailNotify(
									budget_emailText);
							set_notification_type.get(count).setIsNotify(String.valueOf(budget_email));
						}
						if(set_notification_type.get(count).getAccountNotificationType().equalsIgnoreCase("BudgetPushNotification"))
						{							
							set_notification_type.get(count).setIsNotify(String.valueOf(budget_push));
						}
						
						if(set_notification_type.get(count).getAccountNotificationType().equalsIgnoreCase("BillingText"))
						{
							set_notification_type.get(count).setEmailNotify(
									billing_smsText);
							set_notification_type.get(count).setIsNotify(String.valueOf(billing_text));
						}
						if(set_notification_type.get(count).getAccountNotificationType().equalsIgnoreCase("BillingEmail"))
						{
							set_notification_type.get(count).setEmailNotify(
									billing_emailText);
							set_notification_type.get(count).setIsNotify(String.valueOf(billing_email));
						}
						if(set_notification_type.get(count).getAccountNotificationType().equalsIgnoreCase("BillingPushNotification"))
						{							
							set_notification_type.get(count).setIsNotify(String.valueOf(billing_push));
						}
						
						if(set_notification_type.get(count).getAccountNotificationType().equalsIgnoreCase("ServiceText"))
						{
							set_notification_type.get(count).setEmailNotify(
									service_smsText);
							set_notification_type.get(count).setIsNotify(String.valueOf(service_text));
						}
						if(set_notification_type.get(count).getAccountNotificationType().equalsIgnoreCase("ServiceEmail"))
						{
							set_notification_type.get(count).setEmailNotify(
									service_emailText);
							set_notification_type.get(count).setIsNotify(String.valueOf(service_email));
						}
						if(set_notification_type.get(count).getAccountNotificationType().equalsIgnoreCase("ServicePushNotification"))
						{							
							set_notification_type.get(count).setIsNotify(String.valueOf(service_push));
						}
						
						if(set_notification_type.get(count).getAccountNotificationType().equalsIgnoreCase("ConnectMeText"))
						{
							set_notification_type.get(count).setEmailNotify(
									connectme_smsText);
							set_notification_type.get(count).setIsNotify(String.valueOf(connectme_text));
						}
						if(set_notification_type.get(count).getAccountNotificationType().equalsIgnoreCase("ConnectMeEmail"))
						{
							set_notification_type.get(count).setEmailNotify(
									connectme_emailText);
							set_notification_type.get(count).setIsNotify(String.valueOf(connectme_email));
						}
						if(set_notification_type.get(count).getAccountNotificationType().equalsIgnoreCase("ConnectMePushNotification"))
						{							
							set_notification_type.get(count).setIsNotify(String.valueOf(connectme_push));
						}
						
						if(set_notification_type.get(count).getAccountNotificationType().equalsIgnoreCase("HighUsageText"))
						{
							set_notification_type.get(count).setEmailNotify(
									usage_smsText);
							set_notification_type.get(count).setIsNotify(String.valueOf(usage_text));
						}
						if(set_notification_type.get(count).getAccountNotificationType().equalsIgnoreCase("HighUsageEmail"))
						{
							set_notification_type.get(count).setEmailNotify(
									usage_emailText);
							set_notification_type.get(count).setIsNotify(String.valueOf(usage_email));
						}
						if(set_notification_type.get(count).getAccountNotificationType().equalsIgnoreCase("HighUsagePushNotification"))
						{							
							set_notification_type.get(count).setIsNotify(String.valueOf(usage_push));
						}
					}
					
				}
			}
		});
	}

	/**
	 * With text, shows the detail line and top-aligns the title so the two stack; with an empty
	 * string, hides the detail and centres the title vertically. The value must not be null.
	 */
	private void manageViewsByText(TextView tv_content, TextView tv_content_message, String value) {
		if (value.length() > 0) {
			tv_content_message.setText(value);
			tv_content_message.setVisibility(View.VISIBLE);
			tv_content.setGravity(Gravity.TOP);
		} else {
			tv_content_message.setVisibility(View.GONE);
			tv_content.setGravity(Gravity.CENTER_VERTICAL);
		}
	}

	/**
	 * Turns all eight category rows back on; a null row throws, and the catch then skips the rows
	 * after it.
	 */
	public void setlayoutEanbled() {
		try {
			ll_outagelayout.setEnabled(true);
			ll_billinglayout.setEnabled(true);
			ll_servicelayout.setEnabled(true);
			ll_connectmelayout.setEnabled(true);
			ll_Leaklayout.setEnabled(true);
			ll_Budgetlayout.setEnabled(true);
			ll_budegtlimitlayout.setEnabled(true);
			ll_Usagelayout.setEnabled(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds a non-cancelable terms dialog listing turned-on modules under the agree heading and
	 * turned-off ones under the disagree heading. The cross only dismisses it, so the lists stay
	 * and the next submit shows it again. Agree sends everything; Disagree asks for confirmation,
	 * where Yes sends without Text and IVR types and No discards the local edits by reloading from
	 * the server.
	 */
	private void showconditionsDialog() {
		final Dialog conditionsDialog = new Dialog(getActivity());
		conditionsDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		conditionsDialog.setContentView(R.layout.dialog_setting_accept_terms);
		conditionsDialog.setCancelable(false);
		Window window = conditionsDialog.getWindow();
		window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
		window.setGravity(Gravity.CENTER);

		btn_DisAgree = (Button) conditionsDialog.findViewById(R.id.btn_DisAgree);
		btn_Agree = (Button) conditionsDialog.findViewById(R.id.btn_Agree);
		iv_cross = (ImageView) conditionsDialog.findViewById(R.id.iv_cross);
		tv_dialog_title = (TextView) conditionsDialog.findViewById(R.id.tv_dialog_title);
		tv_content = (TextView) conditionsDialog.findViewById(R.id.tv_content);
		tv_content_uncheck = (TextView) conditionsDialog.findViewById(R.id.tv_content_uncheck);
		tv_content_check = (TextView) conditionsDialog.findViewById(R.id.tv_content_check);
		tv_check = (TextView) conditionsDialog.findViewById(R.id.tv_check);
		tv_uncheck = (TextView) conditionsDialog.findViewById(R.id.tv_uncheck);

		btn_DisAgree.setText(DBNew.getLabelText(getResources().getString(R.string.Setting_I_DisAgree), languageCode));
		btn_Agree.setText(DBNew.getLabelText(getResources().getString(R.string.OTP_Verification_Agree), languageCode));
		tv_dialog_title.setText(
				DBNew.getLabelText(getResources().getString(R.string.Setting_AcceptNotificationTerm), languageCode));
		tv_check.setText(DBNew.getLabelText("ML_Setting_lbl_notificationagree", languageCode));
		tv_uncheck.setText(DBNew.getLabelText("ML_Setting_lbl_notificationdisagree", languageCode));
		tv_content.setText(DBNew.getLabelText(getResources().getString(R.string.Setting_TCPACompliance), languageCode));

		// Each module name goes on its own line; ["Outage", "Billing"] becomes
		// "Outage\nBilling\n". The check and uncheck headings appear only when their list has
		// entries.
		if (checkedModules != null && checkedModules.size() != 0) {
			tv_check.setVisibility(View.VISIBLE);
			StringBuffer checkedBuffer = new StringBuffer("");
			for (int i = 0; i < checkedModules.size(); i++) {
				checkedBuffer.append(checkedModules.get(i) + "\n");
			}
			tv_content_check.setText(checkedBuffer);
		}
		if (uncheckedModules != null && uncheckedModules.size() != 0) {
			tv_uncheck.setVisibility(View.VISIBLE);
			StringBuffer uncheckedBuffer = new StringBuffer("");
			for (int i = 0; i < uncheckedModules.size(); i++) {
				uncheckedBuffer.append(uncheckedModules.get(i) + "\n");
			}
			tv_content_uncheck.setText(uncheckedBuffer);
		}

		iv_cross.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Constant.keyboardhide(getActivity());
				Constant.keyboardhideonDialog(getActivity(), conditionsDialog);
				conditionsDialog.dismiss();
			}
		});

		btn_DisAgree.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Constant.keyboardhide(getActivity());
				Constant.keyboardhideonDialog(getActivity(), conditionsDialog);
				conditionsDialog.dismiss();

				AlertDialog.Builder alertBuilder = new AlertDialog.Builder(getActivity());
				alertBuilder.setTitle(Html.fromHtml("<font color='#000000'>"
						+ DBNew.getLabelText(getResources().getString(R.string.Setting_TCPA_Confirmation), languageCode)
						+ "</font>"));
				alertBuilder.setMessage(DBNew.getLabelText(getResources().getString(R.string.Setting_TCPA), languageCode));
				alertBuilder.setPositiveButton(
						DBNew.getLabelText(getResources().getString(R.string.Common_Yes), languageCode),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// The lists are cleared and sendTextIvr set false before the task
								// starts, so onPreExecute builds the XML without any Text or IVR
								// type and their server-side state is left as it was.
								dialog.dismiss();
								Constant.keyboardhide(getActivity());
								checkedModules.clear();
								uncheckedModules.clear();
								sendTextIvr = false;
								if (GlobalAccess.haveNetworkConnection(getActivity())) {
									SendSettingDataAsynkTask task = new SendSettingDataAsynkTask();
									task.applicationContext = getActivity();
									task.execute();
								} else {
									GlobalAccess.Networkalertmessage(getActivity());
								}
							}
						});
				alertBuilder.setNegativeButton(
						DBNew.getLabelText(getResources().getString(R.string.Common_No), languageCode),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// Reloads the stored preferences through the same request as
								// onCreate, so getResponse overwrites every flag and address with
								// the server's values; the lists are cleared whether or not a
								// network is available.
								if (GlobalAccess.haveNetworkConnection(getActivity())) {
									apiRequest = new CreateRequestApi.CreateBuilder(getActivity())
											.addParams("AccountNumber",
													SharedprefStorage.loadPreferences(Constant.DEFAULTACCOUNTNUMBER))
											.addParams("CustId", SharedprefStorage.loadPreferences(Constant.CUSTID))
											.addParams("Token", SharedprefStorage.loadPreferences("logintoken"))
											.addParams("Mode", "1").addEncType().addEncQueryAndBuild(response);
									apiRequest.showDialog(
											DBNew.getLabelText(getString(R.string.Common_Please_Wait), languageCode));
									apiRequest.runApi(Constant.BASE_URLlocal + "UserAccount" + WebServicesPost.getSVC()
											+ "GetSetMyAccountSettingNotificationPrefrenceMob");
								} else {
									GlobalAccess.Networkalertmessage(getActivity());
								}
								checkedModules.clear();
								uncheckedModules.clear();
								dialog.dismiss();
							}
						});
				alertBuilder.show();
			}
		});

		btn_Agree.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// execute runs onPreExecute, and with it the XML build, before returning; the
				// lists are cleared afterwards and do not feed into the XML in any case.
				Constant.keyboardhide(getActivity());
				Constant.keyboardhideonDialog(getActivity(), conditionsDialog);
				conditionsDialog.dismiss();
				sendTextIvr = true;
				if (GlobalAccess.haveNetworkConnection(getActivity())) {
					SendSettingDataAsynkTask task = new SendSettingDataAsynkTask();
					task.applicationContext = getActivity();
					task.execute();
				} else {
					GlobalAccess.Networkalertmessage(getActivity());
				}
				checkedModules.clear();
				uncheckedModules.clear();
			}
		});

		conditionsDialog.show();
	}

	// Same as createXmlOfString, but leaves out the Text and IVR notification types
	public String createXmlOfStringWithoutTextIVR() {
		// The skip list covers fourteen type names, the Text and IVR type of each of the seven
		// categories; every other record is written exactly as createXmlOfString writes it. A Yes
		// in the terms confirmation sends this form, so text and IVR settings are left out of the
		// request.
		try {
			StringBuilder stringBuilder = new StringBuilder();
			stringBuilder.append("<NotificationDetail>");
			for (int i = 0; i < set_notification_type.size(); i++) {

				if (set_notification_type.get(i).getAccountNotificationType().equalsIgnoreCase("OutageText")
						|| set_notification_type.get(i).getAccountNotificationType().equalsIgnoreCase("OutageIVR")
						|| set_notification_type.get(i).getAccountNotificationType().equalsIgnoreCase("BillingText")
						|| set_notification_type.get(i).getAccountNotificationType().equalsIgnoreCase("BillingIVR")
						|| set_notification_type.get(i).getAccountNotificationType().equalsIgnoreCase("ServiceText")
						|| set_notification_type.get(i).getAccountNotificationType().equalsIgnoreCase("ServiceIVR")
						|| set_notification_type.get(i).getAccountNotificationType().equalsIgnoreCase("ConnectMeText")
						|| set_notification_type.get(i).getAccountNotificationType().equalsIgnoreCase("ConnectMeIVR")
						|| set_notification_type.get(i).getAccountNotificationType().equalsIgnoreCase("BudgetText")
						|| set_notification_type.get(i).getAccountNotificationType().equalsIgnoreCase("BudgetIVR")
						|| set_notification_type.get(i).getAccountNotificationType().equalsIgnoreCase("LeakAlertText")
						|| set_notification_type.get(i).getAccountNotificationType().equalsIgnoreCase("LeakAlertIVR")
						|| set_notification_type.get(i).getAccountNotificationType().equalsIgnoreCase("HighUsageText")
						|| set_notification_type.get(i).getAccountNotificationType().equalsIgnoreCase("HighUsageIVR")) {
					continue;
				} else {
					stringBuilder.append("<NotificationType ");

					// The id is trimmed, and its quotes are written already encoded as %22 because
					// the replacements below do not encode quotes. For an id of 12, the opening
					// tag becomes "%3CNotificationType%20id%3D%2212%22%3E" once encoded.
					stringBuilder.append("id=%22" + set_notification_type.get(i).getAccountNotificationTypeID().trim());
					stringBuilder.append("%22>");
					// An empty IsNotify leaves out the element; otherwise "true" in any case
					// becomes 1 and anything else 0.
					if (!set_notification_type.get(i).getIsNotify().equalsIgnoreCase("")) {

						stringBuilder.append("<IsNotify>");
						if (set_notification_type.get(i).getIsNotify().equalsIgnoreCase("true")) {
							stringBuilder.append("" + "1");
						} else {
							stringBuilder.append("" + "0");
						}
						stringBuilder.append("</IsNotify>");
					}
					// With no address, the element holds two literal double-quote characters,
					// which pass through the encoding unchanged.
					if (!set_notification_type.get(i).getEmailNotify().equalsIgnoreCase("")) {

						stringBuilder.append("<EmailORPhone>");
						stringBuilder.append("" + set_notification_type.get(i).getEmailNotify());
						stringBuilder.append("</EmailORPhone>");
					} else {
						stringBuilder.append("<EmailORPhone>");
						stringBuilder.append("" + "\"\"");
						stringBuilder.append("</EmailORPhone>");
					}
					if (!set_notification_type.get(i).getEmailNotify()
							.equalsIgnoreCase(notification.get(0).getEmailNotify())) {
						if (!set_notification_type.get(i).getEmailNotify()
								.equalsIgnoreCase(notification.get(0).getEmailNotify())) {
						}
					}
					stringBuilder.append("</NotificationType>");
				}

			}
			// The replacements run on the whole string, so spaces, "=" and "/" inside addresses
			// are encoded too, while characters such as "@", "+", "&" and "%" are left as they
			// are. Each of the five patterns is a plain character in regular-expression syntax, so
			// replaceAll treats it literally, and no replacement text contains a character that a
			// later step would change.
			stringBuilder.append("</NotificationDetail>");
			String encodedXml = stringBuilder.toString();

			// percent-encode the markup characters
			encodedXml = encodedXml.replaceAll("<", "%3C");
			encodedXml = encodedXml.replaceAll(">", "%3E");
			encodedXml = encodedXml.replaceAll(" ", "%20");
			encodedXml = encodedXml.replaceAll("=", "%3D");
			encodedXml = encodedXml.replaceAll("/", "%2F");
			return encodedXml;
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}

	}

	public String createXmlOfString() {
		// Writes every record in set_notification_type in list order, with the same id, IsNotify,
		// EmailORPhone and encoding rules as the variant without Text and IVR. An empty list gives
		// just the encoded NotificationDetail wrapper.
		try {
			StringBuilder stringBuilder = new StringBuilder();
			stringBuilder.append("<NotificationDetail>");
			for (int i = 0; i < set_notification_type.size(); i++) {

				stringBuilder.append("<NotificationType ");

				stringBuilder.append("id=%22" + set_notification_type.get(i).getAccountNotificationTypeID().trim());
				stringBuilder.append("%22>");
				if (!set_notification_type.get(i).getIsNotify().equalsIgnoreCase("")) {

					stringBuilder.append("<IsNotify>");
					if (set_notification_type.get(i).getIsNotify().equalsIgnoreCase("true")) {
						stringBuilder.append("" + "1");
					} else {
						stringBuilder.append("" + "0");
					}
					stringBuilder.append("</IsNotify>");
				}
				if (!set_notification_type.get(i).getEmailNotify().equalsIgnoreCase("")) {

					stringBuilder.append("<EmailORPhone>");
					stringBuilder.append("" + set_notification_type.get(i).getEmailNotify());
					stringBuilder.append("</EmailORPhone>");
				} else {
					stringBuilder.append("<EmailORPhone>");
					stringBuilder.append("" + "\"\"");
					stringBuilder.append("</EmailORPhone>");
				}
				if (!set_notification_type.get(i).getEmailNotify()
						.equalsIgnoreCase(notification.get(0).getEmailNotify())) {
					if (!set_notification_type.get(i).getEmailNotify()
							.equalsIgnoreCase(notification.get(0).getEmailNotify())) {
					}
				}
				stringBuilder.append("</NotificationType>");

			}
			stringBuilder.append("</NotificationDetail>");
			String encodedXml = stringBuilder.toString();

			// percent-encode the markup characters
			encodedXml = encodedXml.replaceAll("<", "%3C");
			encodedXml = encodedXml.replaceAll(">", "%3E");
			encodedXml = encodedXml.replaceAll(" ", "%20");
			encodedXml = encodedXml.replaceAll("=", "%3D");
			encodedXml = encodedXml.replaceAll("/", "%2F");
			return encodedXml;
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}

	}

	/**
	 * A static nested class cannot reach the fragment's instance fields, which is why the time
	 * fields, layout root, label source, language and selected field id are static in the outer
	 * class.
	 */
	public static class TimePickerFragment extends DialogFragment implements TimePickerDialog.OnTimeSetListener {
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
	    // Use the current time as the default values for the picker
	    final Calendar c = Calendar.getInstance();
	    // The picker opens at the current time in 12-hour mode, whatever the target field
	    // currently shows.
	    int hour = c.get(Calendar.HOUR_OF_DAY);
	    int minute = c.get(Calendar.MINUTE);
	
	    // Create a new instance of TimePickerDialog and return it
	    TimePickerDialog timePickerDialog = new TimePickerDialog(getActivity(), this, hour, minute, false);
	    // Both buttons are relabelled through DBNew, with the dialog itself as their click
	    // listener, which is how TimePickerDialog handles its own buttons.
	    timePickerDialog.setButton(DialogInterface.BUTTON_POSITIVE, DBNew.getLabelText(getString(R.string.Common_OK),languageCode),timePickerDialog);
		timePickerDialog.setButton(DialogInterface.BUTTON_NEGATIVE, DBNew.getLabelText(getString(R.string.Common_Cancel),languageCode),timePickerDialog);
	    return timePickerDialog; 
	}
	
	/**
	 * Turns the 24-hour result into zero-padded "hh:mm AM/PM" text, checks it against the other
	 * bound and writes it into the selected field. Hours 13 to 23 lose 12 and become PM, 12 stays
	 * PM, 0 stays 0 AM, and 1 to 11 are AM. Example: 21:05 gives hour 9 and zone PM, padded to
	 * "09:05 PM". The four padding branches together pad both parts to two digits.
	 */
	@Override
	public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
	
    String hour,minu,zone;
		
		if (hourOfDay > 12) {
			hourOfDay -= 12;
			  zone="PM";
		    } else if ( hourOfDay == 0){
		    	  zone="AM";
		    } else if (hourOfDay == 12) {
		    	  zone="PM";
		            
        } else {
        	
        	  zone="AM";
        }
		
		if (minute < 10 && hourOfDay < 10)
		{
			hour="0"+hourOfDay;
			minu="0"+minute;
			
		}else if(minute < 10)
		{
			hour=hourOfDay+"";
			minu="0"+minute;					
			
		}else if(hourOfDay < 10)
		{
			hour="0"+hourOfDay;
			minu=minute+"";
						
		}else
		{
			hour=hourOfDay+"";
			minu=minute+"";
			
		}
		
		
		// converting to the "hh:mm aa" display format
		 String timeText = hour+":"+minu+" "+zone;
		    // Parsing and reformatting with "hh:mm aa" normalises the text; midnight built as
		    // "00:30 AM" is parsed leniently and printed as "12:30 AM". The fixed English locale
		    // keeps AM and PM in that form.
		    SimpleDateFormat displayFormat = new SimpleDateFormat("hh:mm aa",Locale.ENGLISH);
		    Date date = null;
			try {
				date = displayFormat.parse(timeText);
				
				timeText = displayFormat.format(date);
				String startTime = null;
				String endTime = null;
				// Both bounds are normalised through the same format so the comparison is by text;
				// a field that does not parse raises ParseException, which is caught and leaves
				// both fields unchanged.
				if(!et_hoursfrom.getText().toString().equalsIgnoreCase("") && !et_hoursto.getText().toString().equalsIgnoreCase(""))
				{
					  startTime  = displayFormat.format(displayFormat.parse(et_hoursfrom.getText().toString()));
					  endTime= displayFormat.format(displayFormat.parse(et_hoursto.getText().toString()));
				
				}
				else if(!et_hoursfrom.getText().toString().equalsIgnoreCase("") && et_hoursto.getText().toString().equalsIgnoreCase(""))
				{
					  startTime  = displayFormat.format(displayFormat.parse(et_hoursfrom.getText().toString()));
					
				}
				else if(et_hoursfrom.getText().toString().equalsIgnoreCase("") && !et_hoursto.getText().toString().equalsIgnoreCase(""))
				{
					
					  endTime= displayFormat.format(displayFormat.parse(et_hoursto.getText().toString()));
				}
				
				// A picked time equal to the other bound shows an alert and leaves the field
				// unchanged; any other time is written. Example: From "10:00 PM", To "8:00 AM",
				// choosing 8:00 AM for From is refused. When both fields are empty, the time is
				// written without a check.
				if(!et_hoursfrom.getText().toString().equalsIgnoreCase("") && !et_hoursto.getText().toString().equalsIgnoreCase(""))
				{
				Log.v("from", startTime);
				Log.v("To", endTime);
				Log.v("Atime", timeText);
				if(selectedviewid==R.id.et_hoursfrom){
					if (endTime.equalsIgnoreCase(timeText)) {
						Constant.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Message),languageCode),DBNew.getLabelText(getString(R.string.Settings_QuietHours),languageCode), 1,DBNew.getLabelText(getString(R.string.Common_OK),languageCode),DBNew.getLabelText(getString(R.string.Common_Cancel),languageCode));
					} else {
						((EditText)fragmentview.findViewById(selectedviewid)).setText(timeText); 
					}
				
				}
				else if(selectedviewid==R.id.et_hoursto){
					if (startTime.equalsIgnoreCase(timeText)) {
						Constant.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Message),languageCode),DBNew.getLabelText(getString(R.string.MyAccount_ErrMsg_QuietHours),languageCode), 1,DBNew.getLabelText(getString(R.string.Common_OK),languageCode),DBNew.getLabelText(getString(R.string.Common_Cancel),languageCode));
					} else 
						((EditText)fragmentview.findViewById(selectedviewid)).setText(timeText); 
				}
				}
				
				else if(et_hoursfrom.getText().toString().equalsIgnoreCase("") && et_hoursto.getText().toString().equalsIgnoreCase(""))
				{
					((EditText)fragmentview.findViewById(selectedviewid)).setText(timeText); 
				}
				else if(et_hoursfrom.getText().toString().equalsIgnoreCase("") && !et_hoursto.getText().toString().equalsIgnoreCase(""))
				{
					if (endTime.equalsIgnoreCase(timeText)) {
						Constant.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Message),languageCode),DBNew.getLabelText(getString(R.string.Settings_QuietHours),languageCode), 1,DBNew.getLabelText(getString(R.string.Common_OK),languageCode),DBNew.getLabelText(getString(R.string.Common_Cancel),languageCode));
					} else 
					((EditText)fragmentview.findViewById(selectedviewid)).setText(timeText); 
				}
				else if(!et_hoursfrom.getText().toString().equalsIgnoreCase("") && et_hoursto.getText().toString().equalsIgnoreCase(""))
				{
					if (startTime.equalsIgnoreCase(timeText)) {
						Constant.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Message),languageCode),DBNew.getLabelText(getString(R.string.Settings_QuietHours),languageCode), 1,DBNew.getLabelText(getString(R.string.Common_OK),languageCode),DBNew.getLabelText(getString(R.string.Common_Cancel),languageCode));
					} else  
					((EditText)fragmentview.findViewById(selectedviewid)).setText(timeText); 
				}
				
			} catch (ParseException e) {
				e.printStackTrace();
			}
	}
	
	
	}
	
	/*
	 * Sends the notification preferences to the web service.
	 */
	private class SendSettingDataAsynkTask extends
			AsyncTask<Void, Void, String> {
		/**
		 * Must be set before execute; it is the context for the progress dialog.
		 */
		protected Context applicationContext;
		private ProgressDialog progressdialog;
		String xml = "",result;

		/**
		 * Runs on the UI thread before the request, so it can read the time fields and build the
		 * XML from set_notification_type while the views are reachable; sendTextIvr decides which
		 * builder's output is kept.
		 */
		@Override
		protected void onPreExecute() {

			try {
				progressdialog = ProgressDialog.show(applicationContext,
						null, DBNew.getLabelText(getString(R.string.Common_Please_Wait),languageCode));
				
				HoursFrom=et_hoursfrom.getText().toString();
				HoursTo=et_hoursto.getText().toString();
				xml = createXmlOfString();
				if(sendTextIvr){
					xml = createXmlOfString();
				}else{
					xml = createXmlOfStringWithoutTextIVR();
				}
				System.out.println("result XML : " + xml);
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		/**
		 * Sends the account number, the three threshold flags as "true" or "false", the custom
		 * percentage, the quiet-hours times and flag, the customer and utility account numbers,
		 * session code, login token and the XML in one call.
		 */
		@Override
		protected String doInBackground(Void... unused) {
			try {
				String custId = SharedprefStorage.loadPreferences(Constant.CUSTID);
				String utilityAccountNumber = SharedprefStorage.loadPreferences(Constant.UTILITY_ACCOUNT_NUMBER);
				Log.v("accountnumber", accountnumber);
				Log.v("PAYMENTCONFIG", "= " + globalvariables.PAYMENTCONFIG);
				Log.v("languageCode", languageCode);
				// This changes the field itself, so after a send without a custom value the
				// budget-limit row passes "0.0", and later summaries show it as "0.0%".
				if (others == null || others.equalsIgnoreCase("")) {
					others = "0.0";
				}
				// Any exception leaves result null and is printed; onPostExecute then reports it.
				result = WebServicesPost.sendnotificationprefernce(accountnumber, budget_fifty+"", budget_seventyfive+"", budget_ninety+"", others, HoursFrom, HoursTo, sw_quiethours_String+"", custId, utilityAccountNumber, SharedprefStorage.loadPreferences("sessioncode"), SharedprefStorage.loadPreferences("logintoken"), xml);
				
			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}

		/**
		 * Closes the progress dialog, then treats a null result as not saved. A JSON array whose
		 * first object has Status "1" counts as saved and shows the server's Message; any other
		 * status shows the not-saved alert. An empty array makes optJSONObject return null, which
		 * throws and is caught, so no alert appears.
		 */
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			try {
				
				progressdialog.cancel();
				if (result == null) {
					GlobalAccess.showAlert(getActivity(),
							DBNew.getLabelText(getString(R.string.Common_Message),languageCode), DBNew.getLabelText(getString(R.string.Setting_Msg_Setting_Not_Saved),languageCode), 1,DBNew.getLabelText(getString(R.string.Common_OK),languageCode),  "");
					return;
				}
				// A non-array response throws and ends in the catch below, so no alert is
				// shown.
				JSONArray jsonArray = new JSONArray(result);
				String status = jsonArray.optJSONObject(0).optString("Status");
				String message = jsonArray.optJSONObject(0).optString("Message");
				
				if(status.equalsIgnoreCase("1")){
						
					// These four shared Constant values are reset to null only after a successful
					// save.
					Constant.MANDATORY = null;
					Constant.OPTIONAL = null;
					Constant.PLEASE_WAIT = null;
					Constant.MESSAGE = null;
					
					AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
						alertDialogBuilder.setTitle(DBNew.getLabelText(getString(R.string.Common_Message),languageCode));
						alertDialogBuilder.setMessage(message);
						// The OK button reloads the preferences from the server, so the screen
						// shows what was stored rather than the local copy.
						alertDialogBuilder.setPositiveButton(DBNew.getLabelText(getString(R.string.Common_OK),languageCode),new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
								
								if (GlobalAccess.haveNetworkConnection(getActivity())) {
									apiRequest = new CreateRequestApi.CreateBuilder(getActivity())
									.addParams("AccountNumber", SharedprefStorage.loadPreferences(Constant.DEFAULTACCOUNTNUMBER))
									.addParams("CustId", SharedprefStorage.loadPreferences(Constant.CUSTID))
									.addParams("Token", SharedprefStorage.loadPreferences("logintoken"))
									.addParams("Mode", "1")
									.addEncType()
									.addEncQueryAndBuild(response);
									apiRequest.showDialog(DBNew.getLabelText(getString(R.string.Common_Please_Wait),languageCode));
									apiRequest.runApi(Constant.BASE_URLlocal +"UserAccount"+WebServicesPost.getSVC()+"GetSetMyAccountSettingNotificationPrefrenceMob");
								}else{
									GlobalAccess.Networkalertmessage(getActivity());
								}
							}
						});
						
						
						alertDialogBuilder.create().show();
						
				}
		else {
			GlobalAccess.showAlert(getActivity(),
					DBNew.getLabelText(getString(R.string.Common_Message),languageCode), DBNew.getLabelText(getString(R.string.Setting_Msg_Setting_Not_Saved),languageCode), 1,DBNew.getLabelText(getString(R.string.Common_OK),languageCode),  "");

		}
		}
	catch (Exception e) {
				
				e.printStackTrace();
			}

}
}
}
