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
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TimePicker;

import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_mobile.R;
import com.solsavo.scm_mobile.api.CreateRequestApi;
import com.solsavo.scm_mobile.utilities.Constant;
import com.solsavo.scm_mobile.utilities.GlobalAccess;
import com.solsavo.scm_mobile.utilities.SharedprefStorage;
import com.solsavo.scm_mobile.webservices.WebServicesPost;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;

/**
 * Fields are static so the static TimePickerFragment, which holds no outer instance, can reach the
 * views, labels and language code.
 */
public class Notification_Prefernce_fragment extends Fragment{
    static DBHelper DBNew;
    static EditText et_hoursfrom;
    static EditText et_hoursto;
    static View fragmentview;
    static String languageCode ="";
    /**
     * Set before the picker opens to R.id.et_hoursfrom or R.id.et_hoursto; the chosen time goes
     * into that field.
     */
    static int selectedviewid;
	String accountnumber;
	CreateRequestApi apiRequest;
	boolean budget_fifty;
	boolean budget_ninety;
	boolean budget_seventyfive;
	GlobalAccess globalvariables;
	SharedprefStorage sharedpref;
	String sw_quiethours_String;
    String others="",HoursFrom="",HoursTo="";
    boolean sendTextIvr = true;

	public static class TimePickerFragment extends DialogFragment implements TimePickerDialog.OnTimeSetListener {
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
	    // Use the current time as the default values for the picker
	    final Calendar c = Calendar.getInstance();
	    int hour = c.get(Calendar.HOUR_OF_DAY);
	    int minute = c.get(Calendar.MINUTE);
	
	    // Create a new instance of TimePickerDialog and return it
	    TimePickerDialog timePickerDialog = new TimePickerDialog(getActivity(), this, hour, minute, false);
	    // Passing the dialog as its own click listener keeps its normal handling, so the
	    // relabelled OK still reaches onTimeSet.
	    timePickerDialog.setButton(DialogInterface.BUTTON_POSITIVE, DBNew.getLabelText(getString(R.string.Common_OK),languageCode),timePickerDialog);
		timePickerDialog.setButton(DialogInterface.BUTTON_NEGATIVE, DBNew.getLabelText(getString(R.string.Common_Cancel),languageCode),timePickerDialog);
	    return timePickerDialog; 
	}
	
	@Override
	public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
	
    String hour,minu,zone;
		
		// Converts 24-hour input to 12-hour with a marker, e.g. 13:05 becomes hour 1, PM; 12 stays
		// 12 (PM) and 0 stays 0 (AM).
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
		
		// Pads hour and minute to two digits, e.g. 1:5 becomes "01:05".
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
		    SimpleDateFormat displayFormat = new SimpleDateFormat("hh:mm aa",Locale.ENGLISH);
		    Date date = null;
			try {
				// Parsing and re-formatting gives the "hh:mm aa" form, so an hour of 0 is shown as
				// 12.
				date = displayFormat.parse(timeText);
				
				timeText = displayFormat.format(date);
				String startTime = null;
				String endTime = null;
				// Both stored times go through the same format so they compare as text with the
				// new time; a time missing from its field stays null.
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
				
				// The branches below only read startTime or endTime when that field is non-empty,
				// so the nulls are never dereferenced.
				if(!et_hoursfrom.getText().toString().equalsIgnoreCase("") && !et_hoursto.getText().toString().equalsIgnoreCase(""))
				{
				Log.v("from", startTime);
				Log.v("To", endTime);
				Log.v("Atime", timeText);
				if(selectedviewid==R.id.et_hoursfrom){
					// A start equal to the end is refused with an alert; only equality is checked,
					// not order.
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
		 * Has to be set before execute(), since the progress dialog is built from it.
		 */
		protected Context applicationContext;
		private ProgressDialog progressdialog;
		String xml = "",result;

		@Override
		protected void onPreExecute() {

			try {
				progressdialog = ProgressDialog.show(applicationContext,
						null, DBNew.getLabelText(getString(R.string.Common_Please_Wait),languageCode));
				
				// Field text is read on the UI thread here, before the background work starts.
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

		@Override
		protected String doInBackground(Void... unused) {
			try {
				String custId = SharedprefStorage.loadPreferences(Constant.CUSTID);
				String utilityAccountNumber = SharedprefStorage.loadPreferences(Constant.UTILITY_ACCOUNT_NUMBER);
				Log.v("accountnumber", accountnumber);
				Log.v("PAYMENTCONFIG", "= " + globalvariables.PAYMENTCONFIG);
				Log.v("languageCode", languageCode);
				// An empty or null custom budget limit is sent as "0.0".
				if (others == null || others.equalsIgnoreCase("")) {
					others = "0.0";
				}
				// Any exception leaves result null and is only printed.
				result = WebServicesPost.sendnotificationprefernce(accountnumber, budget_fifty+"", budget_seventyfive+"", budget_ninety+"", others, HoursFrom, HoursTo, sw_quiethours_String+"", custId, utilityAccountNumber, SharedprefStorage.loadPreferences("sessioncode"), SharedprefStorage.loadPreferences("logintoken"), xml);
				
			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			try {
				
				// The progress dialog is closed before parsing, so it goes away even if the
				// response cannot be read.
				progressdialog.cancel();
				// A null or non-array response throws and ends in the catch below, so no alert is
				// shown.
				JSONArray jsonArray = new JSONArray(result);
				String status = jsonArray.optJSONObject(0).optString("Status");
				String message = jsonArray.optJSONObject(0).optString("Message");
				
				// Only Status "1" counts as saved; any other value shows the not-saved message.
				if(status.equalsIgnoreCase("1")){
						
					// These shared constants are cleared only after a save succeeds.
					Constant.MANDATORY = null;
					Constant.OPTIONAL = null;
					Constant.PLEASE_WAIT = null;
					Constant.MESSAGE = null;
					
					AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
						alertDialogBuilder.setTitle(DBNew.getLabelText(getString(R.string.Common_Message),languageCode));
						alertDialogBuilder.setMessage(message);
						alertDialogBuilder.setPositiveButton(DBNew.getLabelText(getString(R.string.Common_OK),languageCode),new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface arg0, int arg1) {
								arg0.dismiss();
								
								// After OK, the settings are fetched again with Mode "1" for the
								// default account, not the account that was saved.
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
						
						
						AlertDialog alertDialog = alertDialogBuilder.create();
						alertDialog.show();
						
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

	/**
	 * Callback for the host activity, one method for notification settings and one for budget
	 * limit settings.
	 */
	public interface Notification_Prefernce_fragment_Listener {

		public void onSetting_notification_selected(String accountNumber,boolean isNotificationEmail,boolean isNotificationSMS,boolean isNotificationPhone,boolean isNotificationHours,String HoursFrom,String HoursTo,String sw_quiethours);
		public void onSetting_budgetlimit_selected(String accountNumber,boolean budget_fifty,boolean budget_seventyfive,boolean budget_ninety,String others);
		
	}
}
