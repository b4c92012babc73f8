/*
 * Forgot-password screen: the user enters an email address, it is checked for being non-empty and
 * well formed, and, if a network is available, a login-support request is sent in the background.
 * onCreateView wires the views and gets the shared helpers, and onClick dispatches the submit,
 * cancel and info actions by view id. ForgotPasswordTask shows a progress dialog, posts the
 * request, then parses the JSON array reply. A status of "1" shows the server message and closes
 * the screen on OK; any other status shows the message and leaves the screen open.
 */
package com.solsavo.scm_mobile.fragments;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_mobile.R;
import com.solsavo.scm_mobile.utilities.Constant;
import com.solsavo.scm_mobile.utilities.GlobalAccess;
import com.solsavo.scm_mobile.utilities.SharedprefStorage;
import com.solsavo.scm_mobile.webservices.WebServicesPost;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

public class LoginHelp_Forgot_Password_Fragment extends Fragment implements View.OnClickListener {

	public Button btn_cancel, btn_submit;
	EditText et_userid;
	TextView iv_email_info;

	GlobalAccess globalvariables;
	SharedprefStorage sharedpref;
	/**
	 * Written by ForgotPasswordTask on its background thread just before the request is sent.
	 */
	String UserName = "";
	String LoginSupportType = "";
	String languageCode;
	DBHelper DBNew = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View rooView = null;

		// Any exception is printed and whatever was assigned so far is returned, which is null if
		// inflation itself failed.
		try {

			rooView = inflater.inflate(R.layout.fragment_forgot_password, container, false);

			// init ids
			et_userid = (EditText) rooView.findViewById(R.id.et_userid);
			btn_cancel = (Button) rooView.findViewById(R.id.btn_cancel);
			btn_submit = (Button) rooView.findViewById(R.id.btn_submit);
			iv_email_info = (TextView) rooView.findViewById(R.id.iv_email_info);

			// Impl Listeners
			btn_cancel.setOnClickListener(this);
			btn_submit.setOnClickListener(this);
			iv_email_info.setOnClickListener(this);
			globalvariables = (GlobalAccess) getActivity().getApplicationContext();
			sharedpref = SharedprefStorage.getInstance(getActivity());
			DBNew = DBHelper.getInstance(getActivity());
			languageCode = SharedprefStorage.loadPreferences(Constant.LANGUAGE_CODE);
			Constant.setMaxLength(et_userid, 99, 2, "Email");
			// Runs after the helpers are set, because it depends on the GlobalAccess instance
			// fetched just above.
			globalvariables.findAlltexts((ViewGroup) rooView);

		} catch (Exception e) {
			e.printStackTrace();
		}

		return rooView;
	}

	// Show error alert msg
	public void alertmessage(String msg) {
		try {
			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			builder.setTitle(DBNew.getLabelText(getString(R.string.Common_Message), languageCode));
    		// Prefixing "" turns a null message into the text "null" instead of throwing.
    		builder.setMessage("" + msg).setCancelable(false)
            .setPositiveButton(DBNew.getLabelText(getString(R.string.Common_OK), languageCode), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                	dialog.dismiss();
                }
            });
    		builder.create().show();
		} catch (Exception e) {
			e.printStackTrace();
		}

		
	}

	@Override
	public void onClick(View view) {

		switch (view.getId()) {

		case R.id.btn_submit:

			try{
				// Input that is only whitespace counts as empty after trim.
				if (et_userid.getText().toString().trim().equalsIgnoreCase("")) {

					et_userid.requestFocus();
					DBNew.getErrorMessageText(getString(R.string.Error_Email_Id), languageCode);
					Constant.showAlert(getActivity(), DBNew.getErrorMessageText(getString(R.string.LH_RegisteredEmailValid), languageCode));

				} else {

					// The trimmed text is validated, matching the empty check above.
					Boolean checkemail = validateEmail(et_userid.getText().toString().trim());
					try {
						Integer.parseInt(DBNew.getMinLength("Email"));
					} catch (NumberFormatException e) {
						e.printStackTrace();
					}

					// A badly formed address shows the "Email" field's error message from the
					// database and returns without a request.
					if (!checkemail) {
						et_userid.requestFocus();
						Constant.showAlert(getActivity(), DBNew.getErrorMessage("Email", languageCode));
						return;
					} else {
						// A new task is created for each tap, since an AsyncTask instance can be
						// executed only once.
						if (GlobalAccess.haveNetworkConnection(getActivity())) 
						{
							ForgotPasswordTask task = new ForgotPasswordTask();
							// Set before execute because onPreExecute needs it to show the
							// progress dialog.
							task.applicationContext = getActivity();
							task.execute();
						} else {
							GlobalAccess.Networkalertmessage(getActivity());
						}
					}

				}
			}catch(Exception e){
				e.printStackTrace();
			}
			
			break;

		case R.id.btn_cancel:
			getActivity().finish();
			break;

		case R.id.iv_email_info:
			Constant.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Forgot_Email_Info_Text), languageCode));
			break;

		}

	}

	// validation for email
	public boolean validateEmail(String email) {
		Matcher matcher = null;
		try {
			Pattern pattern = Pattern.compile("^[_A-Za-z0-9+-]+(\\.[_A-Za-z0-9+-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*(\\.[A-Za-z]{2,})$");

			matcher = pattern.matcher(email);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return matcher.matches();
	}

	// Hide keyboard
	public void keyboardhide() {
		// Hides the soft keyboard tied to the activity's decor view window.
		InputMethodManager mgr = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		mgr.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);
	}

	// Service call for the forgot password login support request
	private class ForgotPasswordTask extends AsyncTask<Void, Void, String> {
		private ProgressDialog progressdialog;
		protected Context applicationContext;

		@Override
		protected void onPreExecute() {
			try {
				progressdialog = ProgressDialog.show(applicationContext, null, DBNew.getLabelText(getString(R.string.Common_Please_Wait), languageCode));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		protected String doInBackground(Void... params) {
			String response = null;
			try {

				// Login support type "1" selects the forgot-password request; the session code
				// comes from the saved "sessioncode" preference.
				LoginSupportType = "1";
				UserName = et_userid.getText().toString().trim();
				response = WebServicesPost.LoginSupport(UserName, LoginSupportType, "", SharedprefStorage.loadPreferences("sessioncode"), languageCode, null, null, null);

			} catch (Exception e) {
				e.printStackTrace();
			}
			// Null when the call throws, which onPostExecute reports as service unavailable.
			return response;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			try {
				// The keyboard and progress dialog are dismissed before any result dialog appears.
				keyboardhide();
				progressdialog.cancel();

				// An empty or missing response is reported as service unavailable.
				if (result != null && !result.equalsIgnoreCase("")) {

					// Only the first object of the reply array is read. optString returns "" for a
					// missing key, so a reply without Status takes the failure branch.
					JSONArray jsonarray = new JSONArray(result);
					JSONObject json = jsonarray.optJSONObject(0);
					String status = json.optString("Status");
					String message = json.optString("Message");

					// The OK button on the success dialog closes the screen; the failure alert
					// leaves the user on the form to try again.
					if (status.equalsIgnoreCase("1")) {
						AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
						builder.setTitle(DBNew.getLabelText(getString(R.string.Common_Message), languageCode));
						builder.setMessage(message);
						builder.setPositiveButton(DBNew.getLabelText(getString(R.string.Common_OK), languageCode), new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.dismiss();
								getActivity().finish();
							}
						});
						builder.show();

					} else {
						
						Constant.showAlert(getActivity(), message);
					}

				} else {
								
					Constant.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Service_Unavailable), languageCode));
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

}
