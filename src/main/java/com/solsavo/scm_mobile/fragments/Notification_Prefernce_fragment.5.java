package com.solsavo.scm_mobile.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_mobile.R;
import com.solsavo.scm_mobile.dataset.Notification_New_Set;
import com.solsavo.scm_mobile.dataset.Notification_Preference_DataSet;
import java.util.ArrayList;

/**
 * Holds one account's notification choices per module (outage, connect-me, service, billing,
 * budget, leak, high usage). It caches the channel flags and destinations that arrive in a Bundle,
 * refreshes the on-screen summaries and copies the values into the matching rows of
 * set_notification_type.
 */
@SuppressWarnings("deprecation")
public class Notification_Prefernce_fragment extends Fragment 
{
	
	/**
	 * Channel flags per module, plus the budget thresholds. Until a bundle for a module arrives,
	 * its flags stay at the Java default false, and the copy loop writes that default into the
	 * rows.
	 */
	boolean outage_text,outage_email,outage_push,outage_ivr,budget_text,budget_email,budget_push,budget_ivr,
			leak_text,leak_email,leak_push,leak_ivr,billing_text,billing_email,billing_push,billing_ivr,budget_fifty,budget_seventyfive,
			budget_ninety,service_text,service_email,service_push,service_ivr,connectme_text,connectme_email,connectme_push,connectme_ivr,
			usage_text,usage_email,usage_push,usage_ivr;

	/**
	 * Destination strings per module and channel. Apart from others, they start as null and stay
	 * null until a bundle for their module arrives. The copy loop writes whatever they hold at
	 * that moment.
	 */
	String others="",outage_smsText,outage_emailText,outage_ivrText,budget_smsText,budget_emailText,budget_ivrText,
			leak_smsText,leak_emailText,leak_ivrText,billing_emailText,billing_smsText,billing_ivrText,service_smsText,service_emailText,service_ivrText,
			connectme_smsText,connectme_emailText,connectme_ivrText,usage_smsText,usage_emailText,usage_ivrText;
	TextView tv_connectmedetail,tv_connectme;
	TextView tv_serviceedetail,tv_service;
	TextView tv_billingdetail,tv_billing;
	TextView tv_notification_usage,tv_usagenotificationdetail;
	TextView tv_outage,tv_outagedetail,tv_budgetlimitdetail,tv_budgetnotification,tv_budgetnotificationdetail,tv_leaknotification,tv_leaknotificationdetail;
	
	/**
	 * Static, so it is shared by every instance of this fragment. It must be assigned before
	 * setUIArguments runs, because every module match calls it.
	 */
	static DBHelper DBNew;
	/**
	 * Language passed to DBNew.getLabelText. Module names are compared against labels in this
	 * language, so the sender has to use the same language for MODULENAME.
	 */
	static String languageCode="";

	
	
	/**
	 * Rows keyed by getAccountNotificationType(). The copy loop at the end of setUIArguments
	 * updates them in place and never adds or removes rows.
	 */
	ArrayList<Notification_Preference_DataSet> set_notification_type = new ArrayList<Notification_Preference_DataSet>();
	/**
	 * Only element 0 is read. It supplies the account phone and email used when a text or email
	 * channel is off. It must be non-empty whenever that happens and the matching feature is
	 * shown, or get(0) throws.
	 */
	ArrayList<Notification_New_Set> notification_new_set = new ArrayList<Notification_New_Set>();
	
	
	/**
	 * These two lists are not created here. They must be assigned before a bundle with ivrchanged
	 * or textchanged set to true arrives, or the add and contains calls throw
	 * NullPointerException.
	 */
	ArrayList<String> checkedModules;
	ArrayList<String> uncheckedModules;
	
	/**
	 * Applies one module's settings from a bundle. The bundle carries MODULENAME, the
	 * TEXT/EMAIL/PUSH/IVR flags, the TextNumber/EmailText/IVRText destinations and the optional
	 * ivrchanged/textchanged markers, or the threshold keys for the limit module. Missing boolean
	 * keys read as false.
	 */
	public void setUIArguments(final Bundle notification_info) {
		
		// The work is posted to the UI thread because it changes TextViews. getActivity() must be
		// non-null, so the fragment has to be attached when this is called.
		getActivity().runOnUiThread(new Runnable() 
		{
			
	
			public void run() {
				
				// containsKey only checks that the key is present. A MODULENAME mapped to null
				// passes this check and then fails on the first equalsIgnoreCase.
				if (notification_info.containsKey("MODULENAME")) {
					String mName = notification_info.getString("MODULENAME");
					// The checks below are separate if statements, not else-if. A name equal to
					// two labels updates both modules. A name that matches no label still reaches
					// the copy loop.
					if (mName.equalsIgnoreCase(DBNew.getLabelText(getString(R.string.Outage_Dashboard_Label), languageCode))) {
						outage_text = notification_info.getBoolean("TEXT");
						outage_email = notification_info.getBoolean("EMAIL");
						outage_push = notification_info.getBoolean("PUSH");
						outage_ivr = notification_info.getBoolean("IVR");
						// Change tracking runs only when the sender marks a change. IVR and text
						// are handled independently, so one bundle can add the module to a list
						// twice over, once per changed channel; contains() keeps each list free of
						// repeats.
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
						// The summary is built in a fixed order: Text, then Email, then Push. Each
						// part is gated by its feature flag. IVR never appears in it. With text
						// and push on and email off, it reads "<text label>, <push label>".
						if(DBNew.getFeatureShowStatus("MyAccount.Settings.Text")){
							if (outage_text) {
								myAccountdetail = DBNew.getLabelText(
										getString(R.string.MyAccount_Chk_Box_Text),
										languageCode);
							}
							if (outage_text) {
								myAccountdetail = DBNew.getLabelText(
										getString(R.string.MyAccount_Chk_Box_Text),
										languageCode);
								outage_smsText = outage_smsText;
							}else{
								// When the text channel is off, the account's mobile number
								// replaces the bundle's TextNumber. The row therefore keeps a
								// destination while disabled. When the feature is hidden, the
								// bundle value is kept instead.
								outage_smsText =  notification_new_set.get(0).getMobilePhone().toString();
							}
						}
						// The separator is added only when something came before. This avoids a
						// leading ", " when Text is hidden or off.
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
						// Push has no destination string here; the copy loop stores only its
						// on/off flag.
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
						
						// The detail string may be empty when every shown channel is off.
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
							// Text is handled after IVR and removes the module from the opposite
							// list. When both changed, the text state decides which single list
							// holds the module. For example, IVR on and text off ends with the
							// module only in uncheckedModules.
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
						
						// Same rules as the outage block: Text, Email, Push order, and the account
						// phone and email fall back in when a channel is off.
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
					// Same layout as the connect-me block, including removal from the opposite
					// list when text changes.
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
					// Billing and prepay labels feed the same billing fields and rows. Whichever
					// arrives last overwrites the other.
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
						// IVR is handled first and only adds. The text step that follows can then
						// move the module to the other list.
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
					// This module carries percentage thresholds instead of channels. It touches no
					// destination fields and no rows.
					if (mName.equalsIgnoreCase(DBNew.getLabelText(getString(R.string.Setting_NotifyLimit), languageCode))) {
						// Bundle keys are case-sensitive, so the sender must use exactly "FiFTY".
						// Any other spelling reads as false.
						budget_fifty = notification_info.getBoolean("FiFTY");

						budget_seventyfive = notification_info
								.getBoolean("SEVENTYFIVE");

						budget_ninety = notification_info.getBoolean("NINETY");

						// This must be non-null, because it is compared with equalsIgnoreCase
						// below. A missing key yields null here.
						others = notification_info.getString("OTHERS");
						
						// Fixed thresholds come first in ascending order, then the custom value.
						// With fifty and ninety set and others "80", this gives "50%, 90%, 80%".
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
						// An empty string or "0" means no custom threshold, so nothing is
						// appended.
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
						
						// The text is updated even though the view is then hidden. This way it
						// holds the latest thresholds if it is made visible elsewhere.
						tv_budgetlimitdetail
								.setText(budgetlimitdetail);
						tv_budgetlimitdetail.setVisibility(View.GONE);
					
					}
					// Same layout as the outage block. A text change only adds to a list and never
					// removes from the opposite one.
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
					// Same layout as the leak block, but for the budget channel settings. This is
					// separate from the threshold module handled above.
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
					
					// Same layout as the leak block, for the high-usage notification.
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
				
					// Runs after any recognised or unrecognised module. It rewrites every known
					// row from the current fields, not just the rows of the module in this bundle.
					// Rows of modules never received get false and null. A row whose type is null
					// makes equalsIgnoreCase throw.
					for (int count = 0; count < set_notification_type.size(); count++) 
					{
						// Text rows store the phone number through setEmailNotify. This one setter
						// holds the destination for both text and email rows.
						if(set_notification_type.get(count).getAccountNotificationType().equalsIgnoreCase("OutageText"))
						{
							set_notification_type.get(count).setEmailNotify(
									outage_smsText);
							// IsNotify is stored as the string "true" or "false".
							set_notification_type.get(count).setIsNotify(String.valueOf(outage_text));

						}
						if(set_notification_type.get(count).getAccountNotificationType().equalsIgnoreCase("OutageEmail"))
						{
							set_notification_type.get(count).setEmailNotify(
									outage_emailText);
							set_notification_type.get(count).setIsNotify(String.valueOf(outage_email));
						}
						// Push rows get only the flag. IVR flags and IVRText have no row here and
						// are never copied.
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
	
	
}
