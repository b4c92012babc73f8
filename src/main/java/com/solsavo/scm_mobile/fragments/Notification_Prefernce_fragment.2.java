package com.solsavo.scm_mobile.fragments;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_mobile.Handler.Notification_Prefernce_Parser;
import com.solsavo.scm_mobile.R;
import com.solsavo.scm_mobile.api.CreateRequestApi;
import com.solsavo.scm_mobile.dataset.Notification_New_Set;
import com.solsavo.scm_mobile.dataset.Notification_Preference_DataSet;
import com.solsavo.scm_mobile.switch_button_helper.SwitchButton;
import com.solsavo.scm_mobile.utilities.GlobalAccess;
import java.util.ArrayList;

/**
 * Shows the saved notification preferences. For each alert category it lists the enabled channels
 * as a comma-separated label, keeps the address each channel would use, and sets the quiet-hours
 * controls. All of it is filled from the response callback below.
 */
public class Notification_Prefernce_fragment extends Fragment {

    /**
     * Static, so the label database, language code and both quiet-hours fields are shared by every
     * instance of this fragment rather than held per screen.
     */
    static DBHelper DBNew;

    static String languageCode = "";

    static EditText et_hoursto;

    static EditText et_hoursfrom;

    GlobalAccess globalvariables;

    LinearLayout ll_Budgetlayout;

    TextView tv_billing;

    /**
     * Per-category channel flags parsed from the response. They are fields, so a flag that a later
     * response does not overwrite keeps the value an earlier one set.
     */
    boolean outage_text, outage_email, outage_push, outage_ivr, budget_ninety, budget_seventyfive, budget_fifty;

    /**
     * text, email, pushnotification and ivr decide which channel rows are read at all. A channel
     * whose flag is false is skipped in every category and never adds a label or an address.
     */
    boolean budget_text, budget_email, budget_push, budget_ivr, text, email, pushnotification, ivr;

    boolean usage_text, usage_email, usage_push, usage_ivr, leak_text, leak_email, leak_push, leak_ivr;

    boolean connectme_text, connectme_email, connectme_push, connectme_ivr;

    boolean service_text, service_email, service_push, service_ivr;

    boolean billing_text, billing_email, billing_push, billing_ivr;

    /**
     * Per category, the address kept for SMS, email and IVR. It is the row's own getEmailNotify
     * value when that channel is on, otherwise the profile phone or email from the first row of
     * notification_new_set. Push keeps no address.
     */
    String outage_smsText, outage_emailText, outage_ivrText;

    String connectme_smsText, connectme_emailText, connectme_ivrText;

    String service_smsText, service_emailText, service_ivrText;

    String billing_smsText, billing_emailText, billing_ivrText;

    String budget_smsText, budget_emailText, budget_ivrText;

    String usage_smsText, usage_emailText, usage_ivrText;

    String leak_smsText, leak_emailText, leak_ivrText;

    /**
     * Custom budget threshold as text. An empty value in a response leaves the previous one in
     * place.
     */
    String others = "";

    ArrayList<Notification_Preference_DataSet> set_notification_type = new ArrayList<>();

    ArrayList<Notification_Preference_DataSet> notification = new ArrayList<>();

    ArrayList<Notification_New_Set> notification_new_set = new ArrayList<>();

    LinearLayout ll_budegtlimitlayout;

    SwitchButton sw_quiethours;

    /**
     * Quiet-hours state as the string "true" or "false", set together with sw_quiethours.
     */
    String sw_quiethours_String;

    RelativeLayout rel_quiethoursset;

    View view_between;

    TextView tv_budgetnotificationdetail, tv_budgetlimitdetail;

    TextView tv_outagedetail, tv_connectmedetail, tv_usagenotificationdetail, tv_leaknotificationdetail;

    TextView tv_serviceedetail, tv_billingdetail, tv_from_label, tv_hours_value;

    //get response from create request
    private CreateRequestApi.GetResponse response = new CreateRequestApi.GetResponse() {

        // Called with the raw preferences response. The first list must be parsed before the
        // category sections, because their fallback addresses read notification_new_set.get(0).
        @Override
        public void getResponse(String response) {
            System.out.println(response);
            try {
                // The lists are emptied before parsing. If the parser throws, they stay empty
                // instead of holding the previous response's rows.
                if (!notification_new_set.isEmpty()) {
                    notification_new_set.clear();
                }

                if (!notification.isEmpty()) {
                    notification.clear();
                }

                if (!set_notification_type.isEmpty()) {
                    set_notification_type.clear();
                }

                Notification_Prefernce_Parser notification_prefernce_parser = new Notification_Prefernce_Parser();
                notification_prefernce_parser.setParserObjIntoObj(response);
                notification_new_set = notification_prefernce_parser.fetchJobsNewList();
                // Only this first list drives the budget thresholds and quiet hours. When it is
                // empty, those views keep whatever they showed before.
                if (notification_new_set.size() > 0) {
                    //Setting values for Budget notification title
                    for (int m = 0; m < notification_new_set.size(); m++) {
                        //Checking for Null values
                        try {
                            // Each row rewrites the same views, so with several rows the last one
                            // decides what is shown.
                            String budget_detail_string = "";
                            // An empty value skips parsing and keeps the flag from an earlier row
                            // or response. parseBoolean gives true only for "true" in any letter
                            // case; any other text gives false. A null value throws here, and the
                            // catch below skips the rest of the threshold text for this row, while
                            // the quiet-hours part still runs.
                            if (!notification_new_set.get(m).getBudgetFiftyNotify().equalsIgnoreCase(""))
                                budget_fifty = Boolean.parseBoolean(notification_new_set.get(m).getBudgetFiftyNotify());
                            if (budget_fifty) {
                                // Thresholds are joined in a fixed order: 50, then 70, then 90,
                                // then custom, separated by ", ". Example: fifty and ninety on,
                                // seventy-five off, custom "85" gives "50%, 90%, 85%".
                                budget_detail_string = "50%";
                            }
                            if (!notification_new_set.get(m).getBudgetSeventyFiveNotify().equalsIgnoreCase(""))
                                budget_seventyfive = Boolean.parseBoolean(notification_new_set.get(m).getBudgetSeventyFiveNotify());
                            if (budget_seventyfive) {
                                if (!budget_detail_string.equalsIgnoreCase("")) {
                                    budget_detail_string = budget_detail_string + ", " + "70%";
                                } else {
                                    budget_detail_string = "70%";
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
                            if (!notification_new_set.get(m).getBudgetOtherNotify().equalsIgnoreCase("")) {
                                others = String.valueOf(notification_new_set.get(m).getBudgetOtherNotify());
                            }
                            // The custom value is added only when it is non-empty and contains no
                            // "0" character anywhere. So "85" is added, and any value with a zero
                            // digit, such as "0.0" or "40", is not.
                            if (!others.equalsIgnoreCase("") && !others.contains("0.0") && !others.contains("0")) {
                                if (!budget_detail_string.equalsIgnoreCase("")) {
                                    budget_detail_string = budget_detail_string + ", " + others + "%";
                                } else {
                                    budget_detail_string = others + "%";
                                }
                            }
                            // With no threshold on, the detail line is hidden instead of showing
                            // an empty label.
                            if (budget_detail_string.length() > 0) {
                                tv_budgetlimitdetail.setText(budget_detail_string);
                            } else {
                                tv_budgetlimitdetail.setVisibility(View.GONE);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // The value is compared to "true" ignoring case, and anything else counts
                        // as off. A null value throws outside the inner try, so the outer catch
                        // abandons the rest of this response.
                        if (notification_new_set.get(m).getIsQuietHours().toString().equalsIgnoreCase("true")) {
                            sw_quiethours.setChecked(true);
                            sw_quiethours_String = "true";
                            tv_from_label.setVisibility(View.VISIBLE);
                            // Labels are looked up in DBNew by the string resource text and
                            // languageCode. getString needs the fragment attached to a context;
                            // when it is not, the call throws and the surrounding catch ends that
                            // part.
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
                            // When quiet hours are off, the time fields are reset to 10:00 PM and
                            // 8:00 AM. Turning the switch on then starts from these times, not
                            // from values left by an earlier response.
                            et_hoursfrom.setText("10:00 PM");
                            et_hoursto.setText("8:00 AM");
                        }
                    }
                }

                // Both lists are filled from fetchJobsList. Each category section below scans the
                // whole list for its own four type names, compared ignoring case.
                notification = notification_prefernce_parser.fetchJobsList();
                set_notification_type = notification_prefernce_parser.fetchJobsList();
                //setting notification title for various type
                if (notification.size() > 0) {

                    //Outage Notification title
                    try {
                        // Each category has its own try, so an exception in one does not stop the
                        // later ones. The failing category's view keeps its earlier text, because
                        // the title built so far is never applied.
                        String notification_title = "";
                        for (int i = 0; i < notification.size(); i++) {
                        //Setting values for outage_text notification
                            if (text) {
                                if (notification.get(i).getAccountNotificationType().equalsIgnoreCase("OutageText")) {
                                    outage_text = Boolean.parseBoolean(notification.get(i).getIsNotify());
                                    if (outage_text) {
                                        notification_title = DBNew.getLabelText(getString(R.string.MyAccount_Chk_Box_Text), languageCode);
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
                                    // The row's own value is used only when the channel is on and
                                    // the value is longer than one character. Otherwise the
                                    // profile email from the first row of notification_new_set is
                                    // used; for example, on with "" gives the profile email. If
                                    // that list is empty, get(0) throws and this category's catch
                                    // ends the section before its view is set.
                                    if (outage_email && notification.get(i).getEmailNotify().toString().length() > 1) {
                                        outage_emailText = notification.get(i).getEmailNotify().toString();
                                    } else {
                                        outage_emailText = notification_new_set.get(0).getEmailID().toString();
                                    }
                                }
                            }
                        //Setting values for outage_push notification
                            if (pushnotification) {
                                // Push only adds a label; it keeps no address.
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
                                if (notification.get(i).getAccountNotificationType().equalsIgnoreCase("OutageIVR")) {
                                    outage_ivr = Boolean.parseBoolean(notification.get(i).getIsNotify());
                                    if (outage_ivr) {
                                        if (!notification_title.equalsIgnoreCase("")) {
                                            notification_title = notification_title + ", " + DBNew.getLabelText(getString(R.string.MyAccount_Chk_Box_IVR), languageCode);
                                        } else {
                                            notification_title = DBNew.getLabelText(getString(R.string.MyAccount_Chk_Box_IVR), languageCode);
                                        }
                                    }
                                    // IVR reads the same getEmailNotify value as the other
                                    // channels and falls back to the profile mobile phone.
                                    if (outage_ivr && notification.get(i).getEmailNotify().toString().length() > 1) {
                                        outage_ivrText = notification.get(i).getEmailNotify().toString();
                                    } else {
                                        outage_ivrText = notification_new_set.get(0).getMobilePhone().toString();
                                    }
                                }
                            }
                        }
                        // With no enabled channel, the category's detail line is hidden.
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
                        String notification_title = "";
                        // Here every channel appends, so the labels follow the order the matching
                        // rows have in the list, not text, email, push, IVR order. Example: rows
                        // ConnectMeEmail then ConnectMeText, both on, give the email label first,
                        // then the text label.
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
                                    // The same rule as for outage email applies: the stored value
                                    // must be longer than one character and the channel on,
                                    // otherwise the profile mobile phone from the first row is
                                    // used.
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
                        String notification_title = "";
                        // Same pattern for the Service type names; a failure here leaves the
                        // outage and connect-me views already set.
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
                        String notification_title = "";
                        // Same pattern for the Billing type names.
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
                        String notification_title = "";
                        // Same pattern for the Budget type names. This is the channel line,
                        // separate from the threshold line built from the first list.
                        for (int i = 0; i < notification.size(); i++) {
                        //Setting values for budget_text notification
                            if (text) {
                                if (notification.get(i).getAccountNotificationType().equalsIgnoreCase("BudgetText")) {
                                    budget_text = Boolean.parseBoolean(notification.get(i).getIsNotify());
                                    if (budget_text) {
                                        notification_title = DBNew.getLabelText(getString(R.string.MyAccount_Chk_Box_Text), languageCode);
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
                        String notification_title = "";
                        // Same pattern for the LeakAlert type names.
                        for (int i = 0; i < notification.size(); i++) {
                        //Setting values for leak_text notification
                            if (text) {
                                if (notification.get(i).getAccountNotificationType().equalsIgnoreCase("LeakAlertText")) {
                                    leak_text = Boolean.parseBoolean(notification.get(i).getIsNotify());
                                    if (leak_text) {
                                        notification_title = DBNew.getLabelText(getString(R.string.MyAccount_Chk_Box_Text), languageCode);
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
                        String notification_title = "";
                        // Same pattern for the HighUsage type names.
                        for (int i = 0; i < notification.size(); i++) {
                        //Setting values for usage_text notification
                            if (text) {
                                if (notification.get(i).getAccountNotificationType().equalsIgnoreCase("HighUsageText")) {
                                    usage_text = Boolean.parseBoolean(notification.get(i).getIsNotify());
                                    if (usage_text) {
                                        notification_title = DBNew.getLabelText(getString(R.string.MyAccount_Chk_Box_Text), languageCode);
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
                    // This runs only when the preference list is non-empty. A PAYMENTCONFIG of "0"
                    // switches the billing heading to the prepay label and hides the divider. Both
                    // branches hide the two budget layouts.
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
            }
        }

        @Override
        public void getErrorResponse(int flag, String result) {
        }
    };
}
