/*
 * Screen for reporting a login problem other than a forgotten password or user ID: the user enters
 * a registered e-mail and a comment, watched by a characters-left counter out of 500, and submits
 * both to the server. onCreateView loads the language code, binds the views and applies e-mail
 * limits from DBHelper. onClick checks the fields in a fixed order and, with a network available,
 * starts OtherLoginTask. The task reads the fields in the background, posts them with support type
 * "3", and parses the JSON reply, closing the activity on a successful status.
 */
package com.solsavo.scm_mobile.fragments;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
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

public class LoginHelp_Other_LoginProblem_Fragment extends Fragment implements View.OnClickListener {
	public Button btn_cancel, btn_submit;
	TextView tv_charcount;
	String languageCode;
	DBHelper DBNew = null;
	/**
	 * These three are filled by OtherLoginTask.doInBackground just before the request is posted.
	 */
	String UserName = "";
	String Comment = "";
	String LoginSupportType = "";
	GlobalAccess globalvariables;
	EditText et_userid, et_comment;
	private final int REQ_CODE_SPEECH_INPUT = 100;
	Button iv_microphone;
	SharedprefStorage sharedpref;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View view = null;
		try {
			view = inflater.inflate(R.layout.fragment_other_loginproblem, container, false);

			globalvariables = (GlobalAccess) getActivity().getApplicationContext();
			sharedpref = SharedprefStorage.getInstance(getActivity());
			DBNew = DBHelper.getInstance(getActivity());
			// languageCode must be loaded before any getLabelText or getErrorMessageText call,
			// since every label and message on this screen is looked up with it.
			languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);
			et_userid = (EditText) view.findViewById(R.id.et_userid);
			et_comment = (EditText) view.findViewById(R.id.et_comment);
			btn_cancel = (Button) view.findViewById(R.id.btn_cancel);
			btn_submit = (Button) view.findViewById(R.id.btn_submit);
			tv_charcount = (TextView) view.findViewById(R.id.tv_charcount);
			btn_cancel.setOnClickListener(this);
			btn_submit.setOnClickListener(this);
			globalvariables = (GlobalAccess) getActivity().getApplicationContext();
			sharedpref = SharedprefStorage.getInstance(getActivity());

			et_comment.addTextChangedListener(mTextEditorWatcher);

			// The starting count matches the watcher's formula for an empty comment: 500 - 0 =
			// 500.
			tv_charcount.setText(500 + " "
					+ DBNew.getLabelText("ML_Msg_CharactersLeft", languageCode));

			// Max length and input type for the e-mail field come from DB rows keyed "Email"; if
			// either value is not a number, the fallback of 50 with input type 2 is applied
			// instead.
			try {
				int charLenght = Integer.parseInt(DBNew.getMaxLength("Email"));
				int inputtype = Integer.parseInt(DBNew.getInputType("Email"));
				Constant.setMaxLength(et_userid, charLenght, inputtype, "Email");
			} catch (NumberFormatException e) {
				e.printStackTrace();
				Constant.setMaxLength(et_userid, 50, 2, "Email");
			}


			globalvariables.findAlltexts((ViewGroup) view);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return view;
	}

	/**
	 * Shows key in a non-cancelable dialog whose only button dismisses it; title and button text
	 * are localized labels.
	 */
	public void alertmessage(String key) {
		try {
			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			builder.setTitle(DBNew.getLabelText(getString(R.string.Common_Message), languageCode));
			builder.setMessage(key + "")
					.setCancelable(false)
					.setPositiveButton(DBNew.getLabelText(getString(R.string.Common_OK), languageCode),
							new DialogInterface.OnClickListener() {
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
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_cancel:
			getActivity().finish();
			break;
		case R.id.btn_submit:
			try {
				// empty counts trimmed blank fields: 2 means both are blank and one combined
				// message is shown; otherwise the fields are checked one at a time, e-mail first.
				int empty = 0;
				int MinLength = 1;

				if (et_userid.getText().toString().trim().equalsIgnoreCase("")) {
					empty++;
				}
				if (et_comment.getText().toString().trim().equalsIgnoreCase("")) {
					empty++;
				}
				if (empty > 1) {
					Constant.showAlert(
							getActivity(),
							DBNew.getLabelText(getString(R.string.Common_All_Blank_Message), languageCode));

				} else {

					if (et_userid.getText().toString().trim().equalsIgnoreCase("")) {
						et_userid.requestFocus();
						Constant.showAlert(
								getActivity(),
								DBNew.getErrorMessageText(getString(R.string.LH_RegisteredEmailValid), languageCode));

					} else {

						Boolean emailValidation = validateEmail(et_userid.getText().toString().trim());
						try {
							// MinLength stays 1 when the DB value does not parse, so any non-empty
							// e-mail then passes the length test.
							MinLength = Integer.parseInt(DBNew.getMinLength("Email"));
						} catch (NumberFormatException e) {
							e.printStackTrace();
						}
						if (!emailValidation || et_userid.getText().toString().length() < MinLength) {
							et_userid.requestFocus();
							Constant.showAlert(getActivity(), DBNew.getErrorMessage("Email", languageCode));

						} else {
							if (et_comment.getText().toString().trim().equalsIgnoreCase("")) {
								et_comment.requestFocus();

								Constant.showAlert(getActivity(),
										DBNew.getErrorMessageText(getString(R.string.LH_CommentBlank), languageCode));

							} else {
								// The task starts only after all checks pass and a connection is
								// available; the activity is its context for the progress dialog.
								if (globalvariables.haveNetworkConnection(getActivity())) {
									OtherLoginTask otlogin = new OtherLoginTask();
									otlogin.applicationContext = getActivity();
									otlogin.execute();
								} else {
									globalvariables.Networkalertmessage(getActivity());
								}

							}

						}

					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;

		default:
			break;
		}
	}

	public boolean validateEmail(String email) {
		Matcher matcher = null;
		try {
			Pattern pattern = Pattern
					.compile("^[_A-Za-z0-9+-]+(\\.[_A-Za-z0-9+-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*(\\.[A-Za-z]{2,})$");

			matcher = pattern.matcher(email);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return matcher.matches();
	}

	/**
	 * Runs the submit request off the main thread, with a progress dialog shown in onPreExecute
	 * and cancelled in onPostExecute.
	 */
	private class OtherLoginTask extends AsyncTask<Void, Void, String> {
		private ProgressDialog progressdialog;
		protected Context applicationContext;

		@Override
		protected void onPreExecute() {
			try {

				progressdialog = ProgressDialog.show(applicationContext, null, DBNew.getLabelText(
						getString(R.string.Common_Please_Wait), languageCode));

			} catch (Exception e) {

				e.printStackTrace();
			}

		}

		@Override
		protected String doInBackground(Void... params) {
			String response = null;
			try {
				// The e-mail is sent trimmed, while the comment is sent as typed.
				LoginSupportType = "3";
				UserName = et_userid.getText().toString().trim();
				Comment = et_comment.getText().toString();
				response = WebServicesPost.LoginSupport_ProblemInSignIn(UserName, LoginSupportType, Comment,
						sharedpref.loadPreferences("sessioncode"), languageCode);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// A thrown post leaves null here; onPostExecute then fails on result and its catch
			// shows the service-unavailable message.
			return response;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (getActivity() != null) {
				keyboardhide();
			}
			try {

				progressdialog.cancel();

				// The reply is read as a JSON array whose first object holds "Status" and
				// "Message"; an empty string shows the service-unavailable label.
				if (!result.equalsIgnoreCase("")) {
					JSONArray arrJsonArray = new JSONArray(result);
					JSONObject arrJsonObject = arrJsonArray.optJSONObject(0);
					String Statuscode = arrJsonObject.optString("Status");
					String Message = arrJsonObject.optString("Message");
					// Status "1" shows the server message in a dialog whose OK finishes the
					// activity; any other status shows the message and keeps the screen open.
					if (Statuscode.equalsIgnoreCase("1")) {
						AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
						alertDialog.setTitle(DBNew.getLabelText(getString(R.string.Common_Message), languageCode));
						alertDialog.setMessage(Message);

						alertDialog.setPositiveButton(DBNew.getLabelText(getString(R.string.Common_OK), languageCode),
								new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
								getActivity().finish();
							}
						});

						alertDialog.show();
					} else {
						Constant.showAlert(getActivity(), Message);
					}

				} else {
					Constant.showAlert(
							getActivity(),
							DBNew.getLabelText(getString(R.string.Common_Service_Unavailable), languageCode));

				}

			} catch (Exception e) {
				e.printStackTrace();
				if (getActivity() != null) {
					Constant.showAlert(
							getActivity(),
							DBNew.getLabelText(getString(R.string.Common_Service_Unavailable), languageCode));
				}
			}
		}
	}

	public void keyboardhide() {
		InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);

	}

	/**
	 * Recomputes the characters-left label from the comment length: 12 characters gives 500 - 12 =
	 * 488. beforeTextChanged sees the text before the edit, and onTextChanged, called next, sets
	 * the value that stays shown.
	 */
	private final TextWatcher mTextEditorWatcher = new TextWatcher() {
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			tv_charcount.setText(String.valueOf(500 - s.length()) + " "
					+ DBNew.getLabelText("ML_Msg_CharactersLeft", languageCode));
		}

		public void onTextChanged(CharSequence s, int start, int before, int count) {

			tv_charcount.setText(String.valueOf(500 - s.length()) + " "
					+ DBNew.getLabelText("ML_Msg_CharactersLeft", languageCode));
		}

		public void afterTextChanged(Editable s) {

		}

	};
}
