/*
 * Lets a user recover their user id by sending an account number, mailing zip code, a security
 * question and its answer to the login-support web service. When the view is created,
 * SecurityQuestionService fetches the question list for the saved language code. It shows the
 * first question, stores its id in QuestionId and fills QuestionMap from id to question text.
 * SecurityQuesdialog lets the user pick another question, and its OK button maps the chosen text
 * back to an id through QuestionMap. Submit runs blank and format checks, then ForgotUserIDTask
 * sends the fields with QuestionId; a status of "1" shows the server's message and closes the
 * activity once OK is tapped.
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
import com.solsavo.scm_mobile.dataset.Securityquestion_dataset;
import com.solsavo.scm_mobile.utilities.BidirectionalMap;
import com.solsavo.scm_mobile.utilities.Constant;
import com.solsavo.scm_mobile.utilities.GlobalAccess;
import com.solsavo.scm_mobile.utilities.SharedprefStorage;
import com.solsavo.scm_mobile.webservices.WebServicesPost;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

public class LoginHelp_forgot_userid_Fragment extends Fragment implements View.OnClickListener{

	EditText et_userid, et_mailing_address_zipcode, et_security_ans1;
	public Button btn_cancel, btn_submit;
	GlobalAccess globalvariables;
	SharedprefStorage sharedpref;
	/**
	 * Looks up localized label and error texts by resource key and languageCode for every alert
	 * and dialog here.
	 */
	DBHelper DBNew = null;
	String languageCode,blankmessage;
	/**
	 * Copied from et_userid on the UI thread in onPreExecute so that doInBackground can send it.
	 */
	String AccountNumber = "";
	/**
	 * Set to "2" just before the forgot-user-id request; this is the only value the code gives it.
	 */
	String LoginSupportType = "";
	Securityquestion_dataset securityObject = null;
	/**
	 * Filled by SecurityQuestionService. Entries are appended, so a later load on the same
	 * fragment instance adds to the earlier ones.
	 */
	public ArrayList<Securityquestion_dataset> securityarray = new ArrayList<Securityquestion_dataset>();
	
	/**
	 * Rebuilt from securityquestion_datasets each time the dialog opens, and indexed by the
	 * dialog's "which" position.
	 */
	String securityquestion1_items[];
	
	TextView tv_security_question_1,iv_securityarrow;
	String securityQuestionSelectedValue = "0";
	/**
	 * Holds the question tapped in the dialog until OK applies it. It is reset to "" afterwards,
	 * so OK with no new tap leaves the shown question as it is.
	 */
	String selectedSecurityQuestion = "";
	/**
	 * Set to the first question's id when the questions load, and again when a question is
	 * confirmed with OK in the selection dialog. It is looked up from the shown text through QuestionMap.
	 */
	String QuestionId = "";

	/**
	 * Keys are question ids and values are question texts, so getKey turns a shown text back into
	 * its id.
	 */
	BidirectionalMap<String, String> QuestionMap = new BidirectionalMap<String, String>();
	
	/**
	 * Stays empty until the question load succeeds, so the dialog lists no items before then;
	 * after the load it points to securityarray.
	 */
	ArrayList<Securityquestion_dataset> securityquestion_datasets = new ArrayList<Securityquestion_dataset>();


	public LoginHelp_forgot_userid_Fragment() {

	}
	
	/**
	 * Any exception while binding views is printed, and whatever view was inflated, possibly null,
	 * is still returned.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView=null;
		try {
			rootView = inflater.inflate(R.layout.fragment_forgot_userid, container, false);
			globalvariables = (GlobalAccess) getActivity()
			.getApplicationContext();
			sharedpref = SharedprefStorage.getInstance(getActivity());
    		DBNew = DBHelper.getInstance(getActivity());
			languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);
			et_userid = (EditText) rootView.findViewById(R.id.et_userid);
			et_mailing_address_zipcode = (EditText) rootView.findViewById(R.id.et_mailing_address_zipcode);
			tv_security_question_1 = (TextView) rootView.findViewById(R.id.tv_security_question_1);
			iv_securityarrow = (TextView) rootView.findViewById(R.id.iv_securityarrow);
			et_security_ans1 = (EditText) rootView.findViewById(R.id.et_security_ans1);
			btn_cancel = (Button) rootView.findViewById(R.id.btn_cancel);
			btn_submit = (Button) rootView.findViewById(R.id.btn_submit);
			
			btn_cancel.setOnClickListener(this);
			btn_submit.setOnClickListener(this);
			iv_securityarrow.setOnClickListener(this);
			iv_securityarrow.setOnClickListener(this);
			tv_security_question_1.setOnClickListener(this);
			
			// The question load starts on every view creation, with the language code as its only
			// parameter; its progress dialog covers the screen until it returns.
			SecurityQuestionService securityQuestionService = new SecurityQuestionService();
			securityQuestionService.applicationContext = getActivity();
			securityQuestionService.execute(languageCode);
			
			globalvariables.findAlltexts((ViewGroup) rootView);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return rootView;
	}

	
	/**
	 * Shows a non-cancelable dialog with a localized title and OK button; msg + "" turns a null
	 * message into the text "null".
	 */
	public void alertmessage(String msg) {

		try {
			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
					getActivity());
			alertDialogBuilder.setTitle(DBNew.getLabelText(
					getString(R.string.Common_Message), languageCode));
			alertDialogBuilder
					.setMessage(msg + "")
					.setCancelable(false)
					.setPositiveButton(
							DBNew.getLabelText(
									getString(R.string.Common_OK),
									languageCode),
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									dialog.dismiss();
								}
							});

			alertDialogBuilder.create().show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		// The arrow and the question text both open the same question dialog.
		switch (v.getId()) {

		case R.id.iv_securityarrow:
			SecurityQuesdialog(tv_security_question_1);
			break;

		case R.id.tv_security_question_1:
			SecurityQuesdialog(tv_security_question_1);
			break;


		case R.id.btn_submit:
			try {
				// blankCount counts blank fields. Two or more blanks give one generic message. Exactly one
				// blank gives that field's own message from blankmessage, and focus ends on the
				// last blank field checked.
				int blankCount =0;
				if(et_userid.getText().toString().trim()
						.equalsIgnoreCase("")){
					et_userid.requestFocus();
					blankCount++;
					blankmessage = DBNew.getErrorMessageText(getString(R.string.MA_AccountNumber_Empty), languageCode);
				}
				

				if (et_mailing_address_zipcode.getText().toString().trim()
						.equalsIgnoreCase("")) {
					blankCount++;
					et_mailing_address_zipcode.requestFocus();
					blankmessage = DBNew.getErrorMessageText(getString(R.string.Error_Zip_Code_Valid), languageCode);
				}
				if (tv_security_question_1.getText().toString().trim()
						.equalsIgnoreCase("")) {
					blankCount++;
					tv_security_question_1.requestFocus();
					blankmessage = DBNew.getErrorMessageText(getString(R.string.ML_SecurityQuestion_empty), languageCode);
				}
				
				if (et_security_ans1.getText().toString().trim()
						.equalsIgnoreCase("")) {
					blankCount++;
					et_security_ans1.requestFocus();
					blankmessage = DBNew.getErrorMessageText(getString(R.string.Reg_BlankSecAns), languageCode);
				}
				if(blankCount>1)
				{
					Constant.showAlert(getActivity(),DBNew.getLabelText(getString(R.string.Common_All_Blank_Message), languageCode));
					return;
				}
				else if(blankCount == 1)
				{
					Constant.showAlert(getActivity(),blankmessage);
					return;
				}
				else if (!GlobalAccess
						.validateAccountNumber(et_userid
								.getText().toString().trim()))

				{
					Constant.showAlert(
							getActivity(),
							DBNew.getLabelText(
									getString(R.string.MyAccount_Valid_ACCOUNT_NUMBER),
									languageCode));
					return;
				}
				else if (!GlobalAccess.validateMailingZipCode(et_mailing_address_zipcode.getText().toString().trim()))

				{
					Constant.showAlert(
							getActivity(),
							DBNew.getLabelText(
									getString(
											R.string.MyAccount_Valid_Mailing_Zip_Code),
									languageCode));
					return;
				}
				else if (et_security_ans1.getText().toString().trim()
						.length() < 3) {
					Constant.showAlert(
							getActivity(),
							DBNew.getLabelText(
									getString(
											R.string.ML_SECURITY_ANSWERR_INVALID),
									languageCode));
					return;
				}
				else
					{
					// Without a network connection the task is not started and a network alert is
					// shown instead.
					if (globalvariables
							.haveNetworkConnection(getActivity())) {

						ForgotUserIDTask forgotuserid = new ForgotUserIDTask();
						forgotuserid.applicationContext = getActivity();
						forgotuserid.execute();

					} else {
						globalvariables
								.Networkalertmessage(getActivity());
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case R.id.btn_cancel:

			// Cancel finishes the whole host activity, not just this fragment.
			getActivity().finish();

			break;
		default:
			break;
		}
	}

	public boolean validateEmail(String email) {

		Matcher matcher = null;
		try {
			Pattern pattern;
			pattern = Pattern
					.compile("^[_A-Za-z0-9+-]+(\\.[_A-Za-z0-9+-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*(\\.[A-Za-z]{2,})$");

			matcher = pattern.matcher(email);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return matcher.matches();

	}

	/** Sends the forgot-user-id request with account number, zip code and security answer. **/
	private class ForgotUserIDTask extends AsyncTask<Void, Void, String> {
		/**
		 * Must be set before execute, because onPreExecute shows the progress dialog with it.
		 */
		protected Context applicationContext;
		private ProgressDialog progressdialog;

		@Override
		protected void onPreExecute() {
			try {
				
				progressdialog = ProgressDialog.show(applicationContext, null,
						DBNew.getLabelText(getString(R.string.Common_Please_Wait), languageCode));
				AccountNumber = et_userid.getText().toString();
				
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		@Override
		protected String doInBackground(Void... params) {
			String result = null;
			try {
				
					LoginSupportType = "2";
				// Sends the account number, type "2", an empty third argument, the stored
				// "sessioncode" preference, the language code, the trimmed zip code, QuestionId
				// and the trimmed answer. A thrown call leaves result null.
				result = WebServicesPost.LoginSupport(AccountNumber,
						LoginSupportType, "", sharedpref.loadPreferences("sessioncode"),languageCode,et_mailing_address_zipcode.getText().toString().trim()
								,QuestionId,et_security_ans1.getText().toString().trim());
				
			} catch (Exception e) {
				e.printStackTrace();
			}

			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			try {
				
				keyboardhide();
				progressdialog.cancel();
				if (!result.equalsIgnoreCase("")) {

					JSONArray arry = new JSONArray(result);
					// optJSONObject returns null for an empty array, and the next line then throws
					// into the catch.
					JSONObject jsonresObj = arry.optJSONObject(0);
					String Status = jsonresObj.optString("Status");
					String Message = jsonresObj.optString("Message");
					// optString returns "" for a missing key, so a reply without Status counts as
					// a failure. For example, [{"Status":"1","Message":"..."}] shows the message
					// and finishes the activity on OK.
					if (Status.equalsIgnoreCase("1")) {
						AlertDialog.Builder alertbuilder = new AlertDialog.Builder(
								getActivity());
						alertbuilder.setTitle(DBNew.getLabelText(getString(R.string.Common_Message), languageCode));
						alertbuilder.setMessage(Message);
						alertbuilder
								.setPositiveButton(
										DBNew.getLabelText(getString(R.string.Common_OK), languageCode),
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int which) {
												dialog.dismiss();
												getActivity().finish();
											}
										});
						alertbuilder.show();
						
					} else {

						Constant.showAlert(
								getActivity(),
								DBNew.getLabelText(getString(R.string.Common_Forgot_EmailId), languageCode));

					}

				} else {
					Constant.showAlert(getActivity(),DBNew.getLabelText(getString(R.string.Common_Service_Unavailable), languageCode));
				}

			} catch (Exception e) {
				Constant.showAlert(
						getActivity(),
						DBNew.getLabelText(getString(R.string.Common_Forgot_EmailId), languageCode));
			}
		}

	}


    private void SecurityQuesdialog(TextView v) {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // The title is the two localized labels joined by a single space.
        builder.setTitle(DBNew.getLabelText("ML_SERVICE_Place_Select", languageCode)+" "+DBNew.getLabelText("ML_Register_Lbl_SecurtyQustn", languageCode));
        try {


            if (v == tv_security_question_1)

            {
                securityquestion1_items = new String[securityquestion_datasets
                        .size()];
                int index = 0;
                for (int i = 0; i != securityquestion_datasets.size(); i++) {
                    securityquestion1_items[index] = securityquestion_datasets
                            .get(i).getQuestion();
                    index++;
                }

                // preselect the question currently shown, if any
                int checkedIndex = -1;
                for (int i = 0; i < securityquestion1_items.length; i++) {
                    if (securityquestion1_items[i]
                            .equalsIgnoreCase(
                                    tv_security_question_1
                                            .getText()
                                            .toString())) {
                        checkedIndex = i;
                        break;
                    } else {
                        checkedIndex = -1;
                    }
                }

                builder
                        .setSingleChoiceItems(
                                securityquestion1_items,
                                checkedIndex,
                                new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(
                                            DialogInterface dialog,
                                            int which) {
                                        // A tap only records the choice; nothing on screen changes
                                        // until OK is pressed.
                                        if (securityquestion1_items[which] != null) {
                                            selectedSecurityQuestion = securityquestion1_items[which];
                                        }
                                    }

                                });
            }
            builder.setPositiveButton(
                    DBNew.getLabelText(
                            getString(R.string.Common_OK), languageCode),
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            try {

                                // When a choice was recorded, it is shown and the answer is
                                // cleared because it belonged to the old question. QuestionId is
                                // then taken from QuestionMap by the new text. With no tap, only
                                // the answer is cleared.
                                if (v == tv_security_question_1) {
                                    if (!selectedSecurityQuestion
                                            .equalsIgnoreCase("")) {
                                        tv_security_question_1
                                                .setText(selectedSecurityQuestion);
                                        et_security_ans1.setText("");
                                        selectedSecurityQuestion = "";
                                        QuestionId=QuestionMap.getKey(tv_security_question_1.getText().toString());
                                    } else if (selectedSecurityQuestion
                                            .equalsIgnoreCase("")) {
                                        et_security_ans1.setText("");
                                    } else {
                                        tv_security_question_1
                                                .setText("");
                                        et_security_ans1.setText("");
                                        selectedSecurityQuestion = "";

                                    }
                                }

                                dialog.dismiss();
                                Constant.keyboardhide(getActivity());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
            builder.setNegativeButton(
                    DBNew.getLabelText(
                            getString(R.string.Common_Cancel), languageCode),
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // Cancel changes neither the shown question nor QuestionId.
                            dialog.dismiss();
                        }
                    });

            AlertDialog alert = builder.create();

            if (alert != null && alert.isShowing()) {
                alert.dismiss();
                alert = null;
            } else {
                alert.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private class SecurityQuestionService extends AsyncTask<String, Void, String> {
        /**
         * Must be set before execute, because onPreExecute shows the progress dialog with it.
         */
        protected Context applicationContext;
        private ProgressDialog progressdialog;

        @Override
        protected void onPreExecute() {
            try {
                progressdialog = ProgressDialog.show(applicationContext, null,
                        DBNew.getLabelText(getString(R.string.Common_Please_Wait), languageCode));
                AccountNumber = et_userid.getText().toString();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @Override
        protected String doInBackground(String... params) {
            String result = null;
            try {
                // params[0] is the language code passed to execute; a thrown call leaves result
                // null.
                result = WebServicesPost.securityQuestion(params[0]);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {

                keyboardhide();
                progressdialog.cancel();
                // Both an empty body and the literal text "null" count as no data. A null result
                // throws here, and the catch below shows the service-unavailable alert.
                if (!result.equalsIgnoreCase("") &&!result.equalsIgnoreCase("null") ) {

                    JSONArray arry = new JSONArray(result);

                    for (int i = 0; i < arry.length(); i++) {
                        // Each array element becomes one dataset. optString yields "" for a
                        // missing Question or QuestionId key.
                        securityObject = new Securityquestion_dataset();
                      if (!arry.getJSONObject(i).optString("Question")
                                .equals(null)) {
                          securityObject.setQuestion(arry.getJSONObject(i)
                                    .optString("Question"));
                        }
                        if (!arry.getJSONObject(i).optString("QuestionId")
                                .equals(null)) {
                            securityObject.setQuestionId(arry.getJSONObject(i)
                                    .optString("QuestionId"));
                        }

                        securityarray.add(securityObject);
                    }


                    // The first question is shown and its id stored, so submit works without
                    // opening the dialog. The loop below then maps each id to its text. For
                    // example, {"QuestionId":"5","Question":"Pet name?"} stores "5" to "Pet
                    // name?", and picking that text later sets QuestionId to "5".
                    if (securityarray.size() > 0) {
                        tv_security_question_1
                                .setText(securityarray.get(0)
                                        .getQuestion());
                        QuestionId = securityarray.get(0).getQuestionId();
                        securityquestion_datasets=securityarray;
                        securityquestion1_items = new String[securityarray
                                .size()];

                        for (int i = 0; i < securityarray.size(); i++) {
                            QuestionMap.put(securityarray.get(i).getQuestionId(), securityarray.get(i).getQuestion());
                        }

                    }


                } else {
                    Constant.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Service_Unavailable), languageCode));
                }

            } catch (Exception e) {
                // The fragment may be detached by the time the task ends, so the alert is shown
                // only while an activity is attached.
                if (getActivity() != null) {
                    Constant.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Service_Unavailable), languageCode));
                }
            }
        }

    }

    /**
     * Hides the soft keyboard using the decor view's window token; both tasks call it in
     * onPostExecute, which needs an attached activity.
     */
    public void keyboardhide() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getActivity().getWindow()
                .getDecorView().getWindowToken(), 0);
    }
}
