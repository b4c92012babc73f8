package com.solsavo.scm_mobile.fragments;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_mobile.api.CreateRequestApi;
import com.solsavo.scm_mobile.dataset.Notification_New_Set;
import com.solsavo.scm_mobile.dataset.Notification_Preference_DataSet;
import com.solsavo.scm_mobile.switch_button_helper.SwitchButton;
import com.solsavo.scm_mobile.utilities.GlobalAccess;
import com.solsavo.scm_mobile.utilities.SharedprefStorage;
import java.util.ArrayList;
import java.util.List;

/*
 * Notification preferences screen: view references, notification preference flags
 * and stored settings, along with the listener interface that reports the selected
 * settings back to the host.
 */
public class Notification_Prefernce_fragment extends Fragment {
    TextView tv_uncheck,tv_to_label,tv_from_label,tv_check,tv_hours_value,tv_billingdetail,tv_outagedetail,tv_budgetlimitdetail,tv_connectmedetail,tv_usagenotificationdetail,tv_leaknotificationdetail,tv_budgetnotificationdetail,tv_serviceedetail,tv_outage,tv_billing,tv_connectme,tv_budgetlimit,tv_service,tv_dialog_title,tv_editmode,tv_notification_usage,tv_budgetnotification,tv_leaknotification;
    LinearLayout ll_connectmelayout,ll_quiethours,ll_quiet,ll_Usagelayout,ll_Budgetlayout,ll_Leaklayout,ll_servicelayout,ll_budegtlimitlayout,
    ll_billinglayout,ll_outagelayout;
    Button bt_submit,btn_Agree,btn_DisAgree;
    /**
     * Static, so one view reference is shared by every instance of this fragment, and whichever
     * instance assigns it last wins.
     */
    static View fragmentview;
    View view_between;
    /**
     * The quiet-hours edit fields, DB helper, language code and selected view id are also static,
     * shared across instances in the same way.
     */
    static EditText et_hoursfrom;
    static EditText et_hoursto;
    RelativeLayout rel_quiethoursset,sethours;
    ImageView iv_cross;
    static DBHelper DBNew;
    static String languageCode="";
    SwitchButton sw_quiethours;
    boolean billing_email,billing_push,billing_text,billing_ivr,usage_email,usage_push,usage_text,usage_ivr,budget_email,budget_ninety,budget_push,budget_text,budget_ivr,leak_email,
            leak_push,leak_text,leak_ivr,service_email,service_push,service_text,service_ivr,
            outage_email,outage_push,outage_text,outage_ivr,connectme_email,connectme_push,connectme_text,connectme_ivr,budget_fifty,budget_seventyfive,pushnotification,email,text,ivr;
    String outage_emailText,billing_emailText,outage_ivrText,outage_smsText,billing_ivrText,billing_smsText,leak_emailText,leak_ivrText,leak_smsText,budget_emailText,budget_ivrText,budget_smsText,service_emailText,service_ivrText,service_smsText,
            usage_emailText,usage_ivrText,usage_smsText,connectme_emailText,connectme_ivrText,connectme_smsText,sw_quiethours_String;

    /**
     * Static like the fields above, so its value stays from one fragment instance to the next.
     */
    static int selectedviewid;

    TextView tv_content;

    boolean sendTextIvr = true;
    ScrollView sclSetting;

    CreateRequestApi apiRequest;
    SharedprefStorage sharedpref;
    GlobalAccess globalvariables;
    String accountnumber;
    String others="";
    String HoursFrom="";
    String HoursTo="";
    /**
     * Starts as "0.0" while `others` starts empty, so the two have different defaults.
     */
    String mStrOthers="0.0";
    ArrayList<Notification_Preference_DataSet> set_notification_type=new ArrayList<>();
    ArrayList<Notification_Preference_DataSet> notification=new ArrayList<>();
    ArrayList<Notification_New_Set> notification_new_set=new ArrayList<>();
    TextView tv_content_check,tv_content_uncheck;
   String termsdialogString="";
   /**
    * Unlike the lists above, these start as null and must be assigned before use.
    */
   ArrayList<String> checkedModules, uncheckedModules;
    /**
     * Starts as null, so check it before iterating.
     */
    List<String> meterTypeHideShow=null;

    /**
     * Null until a host listener is assigned.
     */
    Notification_Prefernce_fragment_Listener mCallback;
    public interface Notification_Prefernce_fragment_Listener {

        /**
         * Reports one notification type's channel flags; quiet-hours start, finish and status all
         * travel as strings.
         */
        public void onSetting_notification_selected(String topselect, boolean pushnotification, boolean sms, boolean email, boolean ivr,
                                                     String StartTime, String finishTime, String quiethours_status );
        /**
         * Reports the fifty, seventyfive and ninety budget thresholds plus the free-form other
         * amount as a string.
         */
        public void onSetting_budgetlimit_selected(String topselect, boolean fifty, boolean seventyfive, boolean ninety, String other);

    }
}
