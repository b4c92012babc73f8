/*
 * Lets the user choose which channels (email, text message, push, voice call) deliver one kind of
 * notification, enter the email address and phone numbers for them, and hand the result to the
 * host activity. onCreateView seeds four boolean flags and the input fields from the fragment
 * arguments. It shows only the rows whose feature flag in DBHelper is on, and wires row clicks
 * that flip a flag, its checkbox and its input's visibility together. Two text watchers keep both
 * phone fields in XXX-XXX-XXXX form as the user types or deletes. The submit button and the host's
 * edit-mode label check the selected channels in a fixed order and, when all pass, call the
 * listener obtained in onAttach with dashless numbers.
 */
package com.solsavo.scm_mobile.fragments;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_mobile.R;
import com.solsavo.scm_mobile.utilities.Constant;
import com.solsavo.scm_mobile.utilities.GlobalAccess;
import com.solsavo.scm_mobile.utilities.SharedprefStorage;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The host activity needs to implement Fragment_Setting_Notifications_Listener, because both
 * submit paths hand their result to mCallback.
 */
public class Setting_Notifications_Fragment extends Fragment {

	GlobalAccess globalvariables;
	RelativeLayout ll_email, ll_ivr, ll_pushnotification, ll_smstext;
	public TextView tv_editmode;
	CheckBox cb_email, cb_ivr, cb_pushnotification, cb_smstext;
	EditText et_email, et_ivr, et_pushnotification, et_smstext;
	Button bt_submit;
	TextView tv_modulename, tv_title, tv_disclaimer, tv_read_more;
	/**
	 * Current channel selection, kept in step with the checkboxes by the row click listeners;
	 * validation and the callback read these flags, not the checkbox states.
	 */
	boolean email, ivr, push, text;
	DBHelper DBNew;
	SharedprefStorage sharedpref;
	String languageCode;
	int contactkeyDel = 0;
	Fragment_Setting_Notifications_Listener mCallback;
	StringBuilder sb = new StringBuilder();
	/**
	 * selectednotification comes from the MODULENAME argument, is shown as the title and is passed
	 * back unchanged as the notification type; the other strings hold the initial values from the
	 * arguments.
	 */
	String selectednotification = "", smsText = "", emailText = "", pushText = "", ivrText = "";
	/**
	 * Whether the text and IVR selections differ from the values the fragment was opened with;
	 * they stay true when no arguments were supplied, because only the extras branch recomputes
	 * them.
	 */
	boolean textchanged = true, ivrchanged = true;

	@Override
	public void onAttach(Context activity) {
		super.onAttach(activity);
		try {
			mCallback = (Fragment_Setting_Notifications_Listener) activity;
		} catch (ClassCastException e) {
			// host does not implement the listener; mCallback stays null
		}
	}

	/**
	 * Builds and wires the whole screen. Setup runs inside try blocks whose exceptions are only
	 * printed, so a failure part way leaves later views unwired, but the inflated view is still
	 * returned.
	 */
	@Override
	public View onCreateView(final LayoutInflater inflater,
			final ViewGroup container, final Bundle savedInstanceState) {
		final View rootView = inflater.inflate(
				R.layout.fragment_settings_notifications, container, false);
		try {
			// The application object is cast to GlobalAccess; its findAlltexts is given the root
			// view once all views are wired.
			globalvariables = ((GlobalAccess) getActivity()
					.getApplicationContext());

			sharedpref = SharedprefStorage.getInstance(getActivity());

			// DBHelper supplies field limits, feature flags and localized label and error texts,
			// the texts looked up with languageCode.
			DBNew = DBHelper.getInstance(getActivity());
			// getting languagecode from shared prefernece
			languageCode = sharedpref
					.loadPreferences(Constant.LANGUAGE_CODE);

			tv_read_more = (TextView) rootView.findViewById(R.id.tv_read_more);

		} catch (Exception e) {
			e.printStackTrace();
		}

		try {

			ll_email = (RelativeLayout) rootView.findViewById(R.id.ll_email);
			ll_ivr = (RelativeLayout) rootView.findViewById(R.id.ll_ivr);
			ll_pushnotification = (RelativeLayout) rootView
					.findViewById(R.id.ll_pushnotification);
			ll_smstext = (RelativeLayout) rootView
					.findViewById(R.id.ll_smstext);

			et_email = (EditText) rootView.findViewById(R.id.et_email);
			et_ivr = (EditText) rootView.findViewById(R.id.et_ivr);
			et_pushnotification = (EditText) rootView
					.findViewById(R.id.et_pushnotification);
			et_smstext = (EditText) rootView.findViewById(R.id.et_smstext);
			bt_submit = (Button) rootView.findViewById(R.id.bt_submit);
			// The length limit and input type for the email field come from the database as
			// strings; if either is not a number, the field falls back to 50 characters and input
			// type 2.
			try {
				Constant.setMaxLength(et_email, Integer.parseInt(DBNew
						.getMaxLength("Email")), Integer.parseInt(DBNew
						.getInputType("Email")), "Email");
			} catch (NumberFormatException e) {
				e.printStackTrace();
				Constant.setMaxLength(et_email, 50, 2,
						"Email");
			}

			// Captured as final so both click listeners can compare the current flags with the
			// values the screen opened with.
			final Bundle extras = getArguments();

			bt_submit.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Notification_Prefernce_fragment pref_fragment = (Notification_Prefernce_fragment) getFragmentManager()
							.findFragmentByTag(
									"Notification_Preference_Fragment");
					// Absent when Setting_Activity hosts this fragment.
					if (pref_fragment != null)
						pref_fragment.setlayoutEanbled();

					// Counts the selected channels whose input is blank after trimming; push has
					// no input and is never counted. Two or more blanks show one general message
					// instead of per-field errors, e.g. email and text both selected and both
					// empty gives blankCount 2.
					int blankCount = 0;
					if (email) {
						if (et_email.getText().toString().trim()
								.equalsIgnoreCase("")) {
							blankCount++;
						}
					}

					if (ivr) {
						if (et_ivr.getText().toString().trim()
								.equalsIgnoreCase("")) {
							blankCount++;
						}
					}
					if (text) {
						if (et_smstext.getText().toString().trim()
								.equalsIgnoreCase("")) {
							blankCount++;
						}
					}
					if (blankCount > 1) {

						Constant.showAlert(
								getActivity(),
								DBNew.getLabelText(
										getString(R.string.Common_Message),
										languageCode),
								DBNew.getLabelText(
										getString(R.string.Common_All_Blank_Message),
										languageCode), 1, DBNew.getLabelText(
										getString(R.string.Common_OK),
										languageCode), "");

					} else {
						// At most one blank selected field can reach this point. The checks below
						// run in the order email, IVR, text; the first failure shows its alert,
						// focuses that field and stops, so the callback fires only when every
						// selected channel passes.
						Boolean emailValid = false;
						String ivrInput = et_ivr.getText().toString();
						String smsInput = et_smstext.getText().toString();

						// Dashes added by the formatting watchers are stripped so the length
						// checks and the callback see bare digits, e.g. "212-555-0100" becomes
						// "2125550100".
						final String ivrDigits = (ivrInput.contains("-")) ? ivrInput
								.replace("-", "") : ivrInput;
						final String smsDigits = (smsInput.contains("-")) ? smsInput
								.replace("-", "") : smsInput;
						int minemaillength;
						// The minimum email length comes from the database; a non-numeric value
						// falls back to 1.
						try {
							minemaillength = Integer.parseInt(DBNew
									.getMinLength("Email"));
						} catch (NumberFormatException e) {
							e.printStackTrace();
							minemaillength = 1;
						}

						// emailValid stays false for an empty field. That is harmless because an
						// empty field with email selected fails the check before it.
						if (!et_email.getText().toString().equalsIgnoreCase("")) {
							emailValid = validateEmail(et_email.getText()
									.toString().trim());
						}
						if (email
								&& et_email.getText().toString().trim()
										.equalsIgnoreCase("")) {
							Constant.showAlert(
									getActivity(),
									DBNew.getErrorMessageText(
											DBNew.getMultiLingualKey("Email"),
											languageCode));
							et_email.requestFocus();

						} else if (email
								&& ((et_email.getText().toString().length() < minemaillength) || !emailValid)) {
							Constant.showAlert(
									getActivity(),
									DBNew.getErrorMessage("Email", languageCode));
							et_email.requestFocus();

						} else if (ivr
								&& (ivrDigits.equalsIgnoreCase("")
										|| ivrDigits.length() < 10 || Integer
										.parseInt(ivrDigits.substring(0, 3)) <= 100)) {
							// Reached when the IVR number has fewer than 10 digits or its first
							// three digits, read as an integer, are 100 or less; e.g. "0501234567"
							// gives 50 and is rejected, while "2125550100" gives 212 and passes.
							GlobalAccess.showAlert(
									getActivity(),
									DBNew.getLabelText(
											getString(R.string.Common_Message),
											languageCode),
									DBNew.getLabelText(
											"ML_Registeration_Msg_ValidMNum",
											languageCode), 1, DBNew
											.getLabelText(
													getString(R.string.Common_OK),
													languageCode),
									"");
							et_ivr.requestFocus();
						} else if (text
								&& (smsDigits.equalsIgnoreCase("")
										|| smsDigits.length() < 10 || Integer
										.parseInt(smsDigits.substring(0, 3)) <= 100)) {
							// The same digit-count and first-three-digits rule, applied to the
							// text-message number.
							GlobalAccess.showAlert(
									getActivity(),
									DBNew.getLabelText(
											getString(R.string.Common_Message),
											languageCode),
									DBNew.getLabelText(
											"ML_Registeration_Msg_ValidMNum",
											languageCode), 1, DBNew
											.getLabelText(
													getString(R.string.Common_OK),
													languageCode),
									"");
							et_smstext.requestFocus();
						} else {
							// The flags are compared with the TEXT and IVR arguments so the host
							// can tell whether those two selections were switched; email and push
							// changes are not reported this way.
							if (extras != null) {
								if (extras.getBoolean("TEXT") == text) {
									textchanged = false;
								} else {
									textchanged = true;
								}
								if (extras.getBoolean("IVR") == ivr) {
									ivrchanged = false;
								} else {
									ivrchanged = true;
								}
							}
							Constant.keyboardhide(getActivity());
							Constant.keyboardhide(getActivity());
							// Numbers go out without dashes and the email trimmed; the flags are
							// passed even for channels whose row is hidden by feature settings.
							mCallback.onsetting_notificationtype_selected(
									selectednotification, text, smsDigits, email,
									et_email.getText().toString().trim(), push,
									ivr, ivrDigits, textchanged, ivrchanged);
						}
					}

				}
			});

			cb_email = (CheckBox) rootView.findViewById(R.id.cb_email);

			cb_ivr = (CheckBox) rootView.findViewById(R.id.cb_ivr);
			cb_pushnotification = (CheckBox) rootView
					.findViewById(R.id.cb_pushnotification);
			cb_smstext = (CheckBox) rootView.findViewById(R.id.cb_smstext);

			// These two views are looked up in the activity's layout, not in rootView, so they
			// belong to the host screen; the edit-mode label is hidden here, yet its click
			// listener below is still set.
			tv_modulename = (TextView) getActivity().findViewById(
					R.id.tv_modulename);

			tv_editmode = (TextView) getActivity()
					.findViewById(R.id.tv_editmode);
			tv_editmode.setVisibility(View.GONE);
			tv_title = (TextView) rootView.findViewById(R.id.tv_title);

			tv_disclaimer = (TextView) rootView.findViewById(R.id.tv_disclaimer);

			// Runs after the row views are found above, so rows for disabled features are hidden
			// before any state from the arguments is applied.
			SetHideShow();

			// formats the number as XXX-XXX-XXXX while typing
			et_ivr.addTextChangedListener(new TextWatcher() {

				@Override
				public void onTextChanged(CharSequence s, int start,
						int before, int count) {
					// Handles a single typed character, where nothing was replaced and one
					// character was inserted.
					if (before == 0 && count == 1) {

						String str = s.toString();
						String firstGroup = "";
						String middleGroup = "";
						String lastGroup = "";

						if (str != null && str.length() > 0) {

							// Regroups the digits as three, three, rest: "1234" becomes "123-4"
							// and "1234567" becomes "123-456-7"; digits past the tenth stay in the
							// last group.
							str = str.replace("-", "");
							if (str.length() >= 3) {
								firstGroup = str.substring(0, 3);
							} else if (str.length() < 3) {
								firstGroup = str.substring(0, str.length());
							}
							if (str.length() >= 6) {
								middleGroup = str.substring(3, 6);
								lastGroup = str.substring(6, str.length());
							} else if (str.length() > 3 && str.length() < 6) {
								middleGroup = str.substring(3, str.length());
							}

							StringBuffer sb = new StringBuffer();
							if (firstGroup != null && firstGroup.length() > 0) {
								sb.append(firstGroup);
							}
							if (middleGroup != null && middleGroup.length() > 0) {
								sb.append("-");
								sb.append(middleGroup);
							}
							if (lastGroup != null && lastGroup.length() > 0) {
								sb.append("-");
								sb.append(lastGroup);
							}
							// Detaching the watcher while writing the formatted text keeps this
							// rewrite from being processed as another edit; it is attached again
							// after the cursor is placed.
							et_ivr.removeTextChangedListener(this);
							et_ivr.setText(sb.toString());
							// start is where the character went in the old text. At 3 or 7 a dash
							// now sits before the new digit, so the cursor moves two places:
							// typing 4 after "123" (start 3) gives "123-4" with the cursor at 5.
							// Elsewhere it moves one place, and in both cases it is clamped to the
							// text length.
							if (start == 3 || start == 7) {
								start += 2;
							} else
								start += 1;

							if (start <= et_ivr.getText().toString().length()) {
								et_ivr.setSelection(start);
							} else {
								et_ivr.setSelection(et_ivr.getText().toString()
										.length());

							}
							et_ivr.addTextChangedListener(this);
						} else {
							// An empty result clears the field with the watcher detached.
							et_ivr.removeTextChangedListener(this);
							et_ivr.setText("");
							et_ivr.addTextChangedListener(this);
						}
					}

					// Handles a single deleted character. In formatted text, start 3 or 7 means a
					// dash was deleted, so the digit before it is removed too; otherwise the
					// remaining digits are simply regrouped.
					if (before == 1 && count == 0) {
						String str = s.toString();
						String firstGroup = "";
						String middleGroup = "";
						String lastGroup = "";

						if (str != null && str.length() > 0) {

							str = str.replace("-", "");

							// Example: deleting the dash in "123-45" leaves s as "12345";
							// removeCharAt(str, 2, 4) drops index 2, giving "1245", which is
							// regrouped to "124-5" with the cursor put at 2.
							if (start == 3) {
								str = removeCharAt(str, start - 1, s.toString()
										.length() - 1);
							} else if (start == 7) {
								// Example: deleting the second dash in "123-456-7" leaves
								// "1234567"; removing index 5 gives "123457", regrouped as
								// "123-457" with the cursor at 6.
								str = removeCharAt(str, start - 2, s.toString()
										.length() - 2);
							}

							if (str.length() >= 3) {
								firstGroup = str.substring(0, 3);
							} else if (str.length() < 3) {
								firstGroup = str.substring(0, str.length());
							}
							if (str.length() >= 6) {
								middleGroup = str.substring(3, 6);
								lastGroup = str.substring(6, str.length());
							} else if (str.length() > 3 && str.length() < 6) {
								middleGroup = str.substring(3, str.length());
							}

							StringBuffer sb = new StringBuffer();
							if (firstGroup != null && firstGroup.length() > 0) {
								sb.append(firstGroup);
							}
							if (middleGroup != null && middleGroup.length() > 0) {
								sb.append("-");
								sb.append(middleGroup);
							}
							if (lastGroup != null && lastGroup.length() > 0) {
								sb.append("-");
								sb.append(lastGroup);
							}

							et_ivr.removeTextChangedListener(this);
							et_ivr.setText(sb.toString());
							if (start == 3 || start == 7) {
								start -= 1;
							}
							if (start <= et_ivr.getText().toString().length()) {
								et_ivr.setSelection(start);
							} else {
								et_ivr.setSelection(et_ivr.getText().toString()
										.length());

							}
							et_ivr.addTextChangedListener(this);
						} else {
							et_ivr.removeTextChangedListener(this);
							et_ivr.setText("");
							et_ivr.addTextChangedListener(this);
						}
					}

				}

				@Override
				public void beforeTextChanged(CharSequence s, int start,
						int count, int after) {

				}

				@Override
				public void afterTextChanged(Editable s) {

				}
			});

			// formats the number as XXX-XXX-XXXX while typing
			et_smstext.addTextChangedListener(new TextWatcher() {

				// Same insertion and deletion handling as the IVR watcher, applied to the
				// text-message field.
				@Override
				public void onTextChanged(CharSequence s, int start,
						int before, int count) {
					if (before == 0 && count == 1) {

						String str = s.toString();
						String firstGroup = "";
						String middleGroup = "";
						String lastGroup = "";

						if (str != null && str.length() > 0) {
							str = str.replace("-", "");
							if (str.length() >= 3) {
								firstGroup = str.substring(0, 3);
							} else if (str.length() < 3) {
								firstGroup = str.substring(0, str.length());
							}
							if (str.length() >= 6) {
								middleGroup = str.substring(3, 6);
								lastGroup = str.substring(6, str.length());
							} else if (str.length() > 3 && str.length() < 6) {
								middleGroup = str.substring(3, str.length());
							}

							StringBuffer sb = new StringBuffer();
							if (firstGroup != null && firstGroup.length() > 0) {
								sb.append(firstGroup);
							}
							if (middleGroup != null && middleGroup.length() > 0) {
								sb.append("-");
								sb.append(middleGroup);
							}
							if (lastGroup != null && lastGroup.length() > 0) {
								sb.append("-");
								sb.append(lastGroup);
							}
							et_smstext.removeTextChangedListener(this);
							et_smstext.setText(sb.toString());
							if (start == 3 || start == 7) {
								start += 2;
							} else
								start += 1;

							if (start <= et_smstext.getText().toString()
									.length()) {
								et_smstext.setSelection(start);
							} else {
								et_smstext.setSelection(et_smstext.getText()
										.toString().length());

							}
							et_smstext.addTextChangedListener(this);
						} else {
							et_smstext.removeTextChangedListener(this);
							et_smstext.setText("");
							et_smstext.addTextChangedListener(this);
						}
					}

					if (before == 1 && count == 0) {
						String str = s.toString();
						String firstGroup = "";
						String middleGroup = "";
						String lastGroup = "";

						if (str != null && str.length() > 0) {
							str = str.replace("-", "");
							if (start == 3) {
								str = removeCharAt(str, start - 1, s.toString()
										.length() - 1);
							} else if (start == 7) {
								str = removeCharAt(str, start - 2, s.toString()
										.length() - 2);
							}

							if (str.length() >= 3) {
								firstGroup = str.substring(0, 3);
							} else if (str.length() < 3) {
								firstGroup = str.substring(0, str.length());
							}
							if (str.length() >= 6) {
								middleGroup = str.substring(3, 6);
								lastGroup = str.substring(6, str.length());
							} else if (str.length() > 3 && str.length() < 6) {
								middleGroup = str.substring(3, str.length());
							}

							StringBuffer sb = new StringBuffer();
							if (firstGroup != null && firstGroup.length() > 0) {
								sb.append(firstGroup);
							}
							if (middleGroup != null && middleGroup.length() > 0) {
								sb.append("-");
								sb.append(middleGroup);
							}
							if (lastGroup != null && lastGroup.length() > 0) {
								sb.append("-");
								sb.append(lastGroup);
							}

							et_smstext.removeTextChangedListener(this);
							et_smstext.setText(sb.toString());
							if (start == 3 || start == 7) {
								start -= 1;
							}
							if (start <= et_smstext.getText().toString()
									.length()) {
								et_smstext.setSelection(start);
							} else {
								et_smstext.setSelection(et_smstext.getText()
										.toString().length());

							}
							et_smstext.addTextChangedListener(this);
						} else {
							et_smstext.removeTextChangedListener(this);
							et_smstext.setText("");
							et_smstext.addTextChangedListener(this);
						}
					}

				}

				@Override
				public void beforeTextChanged(CharSequence s, int start,
						int count, int after) {

				}

				@Override
				public void afterTextChanged(Editable s) {

				}
			});
			tv_editmode.setVisibility(View.GONE);
			// The disclaimer is a localized label wrapped in HTML that colors it grey, then set
			// bold.
			tv_disclaimer.setText(Html.fromHtml("</font> <font color='#7A7A7A'>"
					+ DBNew.getLabelText("ML_MyAccount_Text_Disclaimer",
							languageCode)));

			tv_disclaimer.setTypeface(null, Typeface.BOLD);

			// Without arguments all flags stay false, the fields stay empty and the title is not
			// set.
			if (extras != null) {
				selectednotification = extras.getString("MODULENAME");
				text = extras.getBoolean("TEXT");
				email = extras.getBoolean("EMAIL");
				push = extras.getBoolean("PUSH");
				ivr = extras.getBoolean("IVR");
				smsText = extras.getString("SmsText");
				emailText = extras.getString("EmailText");
				ivrText = extras.getString("IvrText");
				et_email.setText(emailText);
				// A stored 10-digit number without dashes is shown as XXX-XXX-XXXX, e.g.
				// 2125550100 becomes 212-555-0100, matching what the watcher produces; other
				// lengths are shown as stored.
				if (smsText != null) {
					if (!smsText.contains("-") && !smsText.equalsIgnoreCase("")) {
						if (smsText.length() == 10) {
							smsText = smsText.substring(0, 3)
									+ "-"
									+ smsText.substring(3, 6)
									+ "-"
									+ smsText.substring(6, smsText.length());
						}
					}
				}
				et_smstext.setText(smsText);
				if (ivrText != null) {
					if (!ivrText.contains("-") && !ivrText.equalsIgnoreCase("")) {
						if (ivrText.length() == 10) {
							ivrText = ivrText.substring(0, 3)
									+ "-"
									+ ivrText.substring(3, 6)
									+ "-"
									+ ivrText.substring(6, ivrText.length());
						}
					}
				}
				et_ivr.setText(ivrText);
				tv_title.setText(selectednotification);

				// Checkbox and field visibility are synced only for channels whose feature is
				// enabled. For a disabled one, SetHideShow has already hidden the row, but its
				// flag from the arguments is still used on submit.
				if (DBNew
						.getFeatureShowStatus("MyAccount.Settings.Text")) {

					if (text) {
						cb_smstext.setChecked(true);
						et_smstext.setVisibility(View.VISIBLE);
					} else {
						cb_smstext.setChecked(false);
						et_smstext.setVisibility(View.GONE);
					}
				}

				if (DBNew
						.getFeatureShowStatus("MyAccount.Settings.Email")) {

					if (email) {
						cb_email.setChecked(true);
						et_email.setVisibility(View.VISIBLE);
					} else {
						cb_email.setChecked(false);
						et_email.setVisibility(View.GONE);
					}
				}
				if (DBNew
						.getFeatureShowStatus("MyAccount.Settings.PushNotification")) {

					if (push) {
						cb_pushnotification.setChecked(true);
					} else {
						cb_pushnotification.setChecked(false);
					}
				}
				if (DBNew
						.getFeatureShowStatus("MyAccount.Settings.IVR")) {

					if (ivr) {
						cb_ivr.setChecked(true);
						et_ivr.setVisibility(View.VISIBLE);
					} else {
						cb_ivr.setChecked(false);
						et_ivr.setVisibility(View.GONE);
					}
				}
			}

			// An alternative submit from the host's edit-mode label. It follows the same flow as
			// the submit button but checks less: no blank-count message, no minimum email length,
			// and phone numbers only need 10 digits, with no rule on the first three. It also
			// hides the keyboard only once.
			tv_editmode.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					Notification_Prefernce_fragment pref_fragment = (Notification_Prefernce_fragment) getFragmentManager()
							.findFragmentByTag(
									"Notification_Preference_Fragment");
					if (pref_fragment != null)
						pref_fragment.setlayoutEanbled();
					Boolean emailValid = false;
					String ivrInput = et_ivr.getText().toString();
					String smsInput = et_smstext.getText().toString();

					final String ivrDigits = (ivrInput.contains("-")) ? ivrInput
							.replace("-", "") : ivrInput;
					final String smsDigits = (smsInput.contains("-")) ? smsInput
							.replace("-", "") : smsInput;

					if (!et_email.getText().toString().equalsIgnoreCase("")) {
						emailValid = validateEmail(et_email.getText().toString().trim());
					}

					if (email
							&& (et_email.getText().toString().trim()
									.equalsIgnoreCase("") || !emailValid)) {
						GlobalAccess.showAlert(
								getActivity(),
								DBNew.getLabelText(
										getString(R.string.Common_Message),
										languageCode),
								DBNew.getErrorMessageText(
										"ML_CONNECTME_Lbl_ReporterEmail",
										languageCode), 1, DBNew.getLabelText(
										getString(R.string.Common_OK),
										languageCode), "");
						et_email.requestFocus();
					} else if (ivr
							&& (ivrDigits.equalsIgnoreCase("") || ivrDigits.length() < 10)) {
						GlobalAccess.showAlert(
								getActivity(),
								DBNew.getLabelText(
										getString(R.string.Common_Message),
										languageCode),
								DBNew.getLabelText(
										"ML_Registeration_Msg_ValidMNum",
										languageCode), 1, DBNew.getLabelText(
										getString(R.string.Common_OK),
										languageCode), "");
						et_ivr.requestFocus();
					} else if (text
							&& (smsDigits.equalsIgnoreCase("") || smsDigits.length() < 10)) {
						GlobalAccess.showAlert(
								getActivity(),
								DBNew.getLabelText(
										getString(R.string.Common_Message),
										languageCode),
								DBNew.getLabelText(
										"ML_Registeration_Msg_ValidMNum",
										languageCode), 1, DBNew.getLabelText(
										getString(R.string.Common_OK),
										languageCode), "");
						et_smstext.requestFocus();
					} else {
						if (extras != null) {
							if (extras.getBoolean("TEXT") == text) {
								textchanged = false;
							} else {
								textchanged = true;
							}
							if (extras.getBoolean("IVR") == ivr) {
								ivrchanged = false;
							} else {
								ivrchanged = true;
							}
						}

						Constant.keyboardhide(getActivity());
						mCallback.onsetting_notificationtype_selected(
								selectednotification, text, smsDigits, email,
								et_email.getText().toString().trim(), push, ivr,
								ivrDigits, textchanged, ivrchanged);
					}
				}
			});

			// Each row click flips its flag and keeps the checkbox and input visibility in step;
			// the push row has no input field.
			ll_email.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					if (email) {
						email = false;
						cb_email.setChecked(false);
						et_email.setVisibility(View.GONE);
					} else {
						email = true;
						cb_email.setChecked(true);
						et_email.setVisibility(View.VISIBLE);
					}

				}
			});

			ll_smstext.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					if (text) {
						text = false;
						cb_smstext.setChecked(false);
						et_smstext.setVisibility(View.GONE);
					} else {
						text = true;
						cb_smstext.setChecked(true);
						et_smstext.setVisibility(View.VISIBLE);
					}

				}
			});

			ll_pushnotification.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					if (push) {
						push = false;
						cb_pushnotification.setChecked(false);
					} else {
						push = true;
						cb_pushnotification.setChecked(true);
					}
				}
			});

			ll_ivr.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					if (ivr) {
						ivr = false;
						cb_ivr.setChecked(false);
						et_ivr.setVisibility(View.GONE);
					} else {
						ivr = true;
						cb_ivr.setChecked(true);
						et_ivr.setVisibility(View.VISIBLE);
					}

				}
			});

			globalvariables.findAlltexts((ViewGroup) rootView);
			// Focus goes to the email field, with the cursor after any prefilled text.
			et_email.requestFocus();
			et_email.setSelection(et_email.getText().length());

		} catch (Exception e) {
			e.printStackTrace();
		}

		return rootView;
	}

	/**
	 * Returns s without the character at pos when length is greater than pos; otherwise it returns
	 * only the part before pos. Example: ("12345", 2, 4) gives "12" + "45" = "1245", while
	 * ("12345", 2, 2) gives "12". The watchers pass a length taken from the dashed text, not from
	 * s.
	 */
	public static String removeCharAt(String s, int pos, int length) {
		String ret = "";
		if (length > pos) {
			ret = s.substring(pos + 1);
		}
		return s.substring(0, pos) + ret;
	}

	public boolean validateEmail(String email) {

		Pattern pattern = Pattern
				.compile("^[_A-Za-z0-9+-]+(\\.[_A-Za-z0-9+-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*(\\.[A-Za-z]{2,})$");

		Matcher matcher = pattern.matcher(email);
		return matcher.matches();

	}

	/**
	 * Shows each channel row only when its MyAccount.Settings feature flag is on; an exception is
	 * printed and leaves the remaining rows as laid out.
	 */
	public void SetHideShow() {
		try {
			if (DBNew.getFeatureShowStatus("MyAccount.Settings.Email")) {
				ll_email.setVisibility(View.VISIBLE);
			} else {
				ll_email.setVisibility(View.GONE);
			}

			if (DBNew.getFeatureShowStatus("MyAccount.Settings.IVR")) {
				ll_ivr.setVisibility(View.VISIBLE);
			} else {
				ll_ivr.setVisibility(View.GONE);
			}
			if (DBNew
					.getFeatureShowStatus("MyAccount.Settings.PushNotification")) {
				ll_pushnotification.setVisibility(View.VISIBLE);
			} else {
				ll_pushnotification.setVisibility(View.GONE);
			}
			if (DBNew.getFeatureShowStatus("MyAccount.Settings.Text")) {
				ll_smstext.setVisibility(View.VISIBLE);
			} else {
				ll_smstext.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Implemented by the host activity. It receives the notification type, each channel's flag,
	 * the text and IVR numbers without dashes and the trimmed email, plus whether the text and IVR
	 * flags differ from the initial arguments.
	 */
	public interface Fragment_Setting_Notifications_Listener {
		public void onsetting_notificationtype_selected(
				String notification_type, boolean text, String smsText,
				boolean email, String emailText, boolean push, boolean ivr,
				String ivrText, Boolean textchanged, Boolean ivrChanged);
	}
}
