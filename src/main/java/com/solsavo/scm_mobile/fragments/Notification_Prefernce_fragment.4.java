package com.solsavo.scm_mobile.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_mobile.R;
import com.solsavo.scm_mobile.switch_button_helper.SwitchButton;
import com.solsavo.scm_mobile.utilities.GlobalAccess;
import java.util.ArrayList;

/**
 * Lists the notification categories. Tapping a row hands that category's stored channel flags and
 * texts to the host activity through the listener, so the host must implement it.
 */
public class Notification_Prefernce_fragment extends Fragment {

	/**
	 * Static, so every instance shares it. It must be set before onCreateView, because every label
	 * lookup passes it.
	 */
	static String languageCode="";
	LinearLayout ll_servicelayout,ll_outagelayout,ll_connectmelayout,ll_billinglayout,ll_Budgetlayout,ll_Leaklayout,ll_Usagelayout,ll_budegtlimitlayout,ll_quiet,ll_quiethours;
	RelativeLayout rel_quiethoursset;
	TextView tv_outage,tv_from_label,tv_to_label,tv_connectme,tv_service,tv_budgetnotification,
			tv_billing,tv_leaknotification,tv_notification_usage,tv_budgetlimitdetail,tv_budgetlimit,tv_editmode,
			tv_outagedetail,tv_connectmedetail,tv_serviceedetail,tv_billingdetail,
			tv_budgetnotificationdetail,tv_leaknotificationdetail,tv_usagenotificationdetail,tv_hours_value;
	/**
	 * Static and replaced on every onCreateView, so it always holds the most recently inflated
	 * layout.
	 */
	static View 	fragmentview;
	View view_between;
	static EditText et_hoursfrom,et_hoursto;
	/**
	 * Static; holds the id of the time field tapped last, written just before the picker is shown.
	 */
	static  int selectedviewid;
	/**
	 * Static and shared by all instances. It has to be usable before onCreateView, because the
	 * first label lookup happens there inside the try block.
	 */
	static DBHelper DBNew;
	Button bt_submit;
	GlobalAccess globalvariables;
	ArrayList<String> checkedModules,uncheckedModules;
	SwitchButton sw_quiethours;
	ScrollView sclSetting;
	String sw_quiethours_String;
	String others = "";

	//Setting Info
	boolean outage_text,outage_email,outage_push,outage_ivr;
	boolean connectme_text,connectme_email,connectme_push,connectme_ivr;
	boolean service_text,service_email,service_push,service_ivr;
	boolean budget_text,budget_email,budget_push,budget_ivr;
	boolean billing_text,billing_email,billing_push,billing_ivr;
	boolean leak_text,leak_email,leak_push,leak_ivr;
	boolean usage_text,usage_email,usage_push,usage_ivr;
	boolean budget_fifty,budget_seventyfive,budget_ninety;
	String budget_smsText,budget_emailText,budget_ivrText;
	String outage_smsText,outage_emailText,outage_ivrText;
	String connectme_smsText,connectme_emailText,connectme_ivrText;
    String service_smsText,service_emailText,service_ivrText;
    String billing_smsText,billing_emailText,billing_ivrText;
    String leak_smsText,leak_emailText,leak_ivrText;
    String usage_smsText,usage_emailText,usage_ivrText;

	/**
	 * Host contract: one callback for the budget-limit row and one for every channel-settings row.
	 */
	public interface Notification_Prefernce_fragment_Listener {
        void onSetting_budgetlimit_selected(String tabTitle1,boolean budgetisFifty, boolean budgetisSevFive,
                                            boolean budgetisNinetey, String others);
        /**
         * Receives the row title, the four channel flags (text, email, push, IVR) and the three
         * stored message texts.
         */
        void onSetting_notification_selected(String tabTitle,boolean text,boolean email,boolean push,boolean isIvr,String smsText,String emailTxt,String ivrTxt);
    }

    Notification_Prefernce_fragment_Listener mCallback;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) 
	{
		fragmentview = inflater.inflate(R.layout.fragment_notification_prefernce, container, false);
		// One try block covers all view wiring. Any exception, such as a null view or lookup,
		// skips every listener set up after that point, yet the view is still returned.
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
			
			// The leak row is always hidden, so its click listener below cannot be reached through
			// the UI.
			ll_Leaklayout.setVisibility(View.GONE);
			
			tv_from_label=(TextView)fragmentview.findViewById(R.id.tv_from_label);
			tv_to_label=(TextView)fragmentview.findViewById(R.id.tv_to_label);
			// Looked up in the activity's layout, not this fragment's. If the activity lacks this
			// view, the setVisibility call below throws and the rest of the wiring is skipped.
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
			view_between=(View)fragmentview.findViewById(R.id.view_between);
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
			SetHideShow();
			
			tv_to_label.setText(DBNew.getLabelText(getString(R.string.Common_To), languageCode));
			
			globalvariables.findAlltexts((ViewGroup) fragmentview);
			ll_outagelayout.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// The field values are read when the row is tapped, so the host gets whatever
					// was stored last.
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
					String tabTitle;
					// A PAYMENTCONFIG of "0" shows the prepay title; any other value shows the
					// billing title.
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
			ll_budegtlimitlayout.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					// The budget-limit row uses its own callback with the three threshold flags.
					// others starts as "" until it is assigned.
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
						// The quiet-hours state is kept as the string "true" or "false"; it stays
						// null until the switch is first toggled.
						sw_quiethours_String="true";
						try
						{
							// Posting defers the scroll until the newly shown quiet-hours block
							// has been laid out. Scrolling right away would use the old, shorter
							// content height.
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
						
						// Turning the switch off hides only the time block; the from label and the
						// value text stay visible.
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
					// Must be set before the picker opens, because both time fields share one
					// picker.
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
					
					// Settings are sent only when both module lists are null or empty. Otherwise
					// the conditions dialog is shown and nothing is sent.
					if((checkedModules==null || checkedModules.size()==0) && (uncheckedModules==null || uncheckedModules.size()==0))
					{
						if(globalvariables.haveNetworkConnection(getActivity()))
						{
							SendSettingDataAsynkTask task=new SendSettingDataAsynkTask();
							// The context is assigned before execute so the task has it when it
							// runs.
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

	private void callTimePicker() {
		 TimePickerFragment tp =	new TimePickerFragment();
		 tp.show(getFragmentManager(), "timePicker");
	}	

	 @Override
	    public void onAttach(Context activity) {
	        super.onAttach(activity);
	       try
	       {
	    	   // If the host does not implement the listener, the cast fails. It is rethrown with
	    	   // a message naming the interface, so attaching fails at once instead of failing on
	    	   // the first row tap.
	    	   mCallback = (Notification_Prefernce_fragment_Listener) activity;
	       }
	       catch (ClassCastException e) {
	            // The activity doesn't implement the interface, throw exception
	            throw new ClassCastException(activity.toString()
	                    + " must implement Notification_Prefernce_fragment_Listener");
	        }
	        
	    }

}
