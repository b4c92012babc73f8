package com.solsavo.scm_mobile.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_mobile.R;
import com.solsavo.scm_mobile.api.CreateRequestApi;
import com.solsavo.scm_mobile.dataset.Notification_Preference_DataSet;
import com.solsavo.scm_mobile.utilities.Constant;
import com.solsavo.scm_mobile.utilities.GlobalAccess;
import com.solsavo.scm_mobile.utilities.SharedprefStorage;
import com.solsavo.scm_mobile.webservices.WebServicesPost;
import java.util.ArrayList;

/**
 * Holds the notification preference rows and builds the preference XML from them. It also shows
 * the dialog where the user agrees or disagrees to the terms for the modules they checked or
 * unchecked. DBNew and languageCode are static, so every instance shares the same label lookup and
 * language.
 */
public class Notification_Prefernce_fragment extends Fragment {
	GlobalAccess globalvariables;
	SharedprefStorage sharedpref;

	ArrayList<Notification_Preference_DataSet> set_notification_type = new ArrayList<Notification_Preference_DataSet>();

	static String languageCode = "";
	static DBHelper DBNew;

	/**
	 * value must not be null. A non-empty value shows the message and pins tv_content to the top.
	 * An empty one hides the message and centres tv_content vertically.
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

	TextView tv_content, tv_content_check, tv_content_uncheck;
	Button btn_Agree;
	Button btn_DisAgree;
	ImageView iv_cross;
	TextView tv_dialog_title, tv_check, tv_uncheck;

	CreateRequestApi apiRequest;

	/**
	 * If a layout is still null, the catch stops the sequence there. Layouts before the null one
	 * stay enabled and those after it are left unchanged.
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

	private void showconditionsDialog() {
		final Dialog conditionsDialog = new Dialog(getActivity());
		conditionsDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		conditionsDialog.setContentView(R.layout.dialog_setting_accept_terms);
		// The dialog can't be cancelled, so only the cross, Agree or Disagree buttons close it.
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

		// Both lists are read here before any button clears them. Each module name is followed by
		// a newline. tv_check and tv_uncheck are only ever made visible here, never hidden.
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
								dialog.dismiss();
								Constant.keyboardhide(getActivity());
								// The lists are cleared and sendTextIvr is set to false before the
								// task starts.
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
								if (GlobalAccess.haveNetworkConnection(getActivity())) {
									// This request is sent with Mode "1" and does not start
									// SendSettingDataAsynkTask.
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
								// The lists are cleared whether or not there was a network
								// connection.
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
				Constant.keyboardhide(getActivity());
				Constant.keyboardhideonDialog(getActivity(), conditionsDialog);
				conditionsDialog.dismiss();
				// Must be set before execute, so the task started just below sees true.
				sendTextIvr = true;
				if (GlobalAccess.haveNetworkConnection(getActivity())) {
					SendSettingDataAsynkTask task = new SendSettingDataAsynkTask();
					task.applicationContext = getActivity();
					task.execute();
				} else {
					GlobalAccess.Networkalertmessage(getActivity());
				}
				// The lists are cleared even when there is no network and nothing was sent.
				checkedModules.clear();
				uncheckedModules.clear();
			}
		});

		conditionsDialog.show();
	}

	ArrayList<String> checkedModules;
	ArrayList<String> uncheckedModules;
	/**
	 * Starts as true. Only the Agree button sets it to true and the confirmation's Yes button sets
	 * it to false.
	 */
	boolean sendTextIvr = true;

	// Same as createXmlOfString, but leaves out the Text and IVR notification types
	public String createXmlOfStringWithoutTextIVR() {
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
						|| set_notification_type.get(i).getAccountNotificationType().equalsIgnoreCase("UsageText")
						|| set_notification_type.get(i).getAccountNotificationType().equalsIgnoreCase("UsageIVR")) {
					continue;
				} else {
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
					// This also reads notification.get(0), so an empty notification list makes
					// this method return "".
					if (!set_notification_type.get(i).getEmailNotify()
							.equalsIgnoreCase(notification.get(0).getEmailNotify())) {
						if (!set_notification_type.get(i).getEmailNotify()
								.equalsIgnoreCase(notification.get(0).getEmailNotify())) {
						}
					}
					stringBuilder.append("</NotificationType>");
				}

			}
			stringBuilder.append("</NotificationDetail>");
			String htmlconver = stringBuilder.toString();

			// percent-encode the markup characters
			htmlconver = htmlconver.replaceAll("<", "%3C");
			htmlconver = htmlconver.replaceAll(">", "%3E");
			htmlconver = htmlconver.replaceAll(" ", "%20");
			htmlconver = htmlconver.replaceAll("=", "%3D");
			htmlconver = htmlconver.replaceAll("/", "%2F");
			return htmlconver;
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}

	}

	public String createXmlOfString() {
		try {
			StringBuilder stringBuilder = new StringBuilder();
			stringBuilder.append("<NotificationDetail>");
			for (int i = 0; i < set_notification_type.size(); i++) {

				stringBuilder.append("<NotificationType ");

				// The quotes around the id are written already encoded as %22. The later
				// replacements never touch '"' or '%', so this is the only place they get encoded.
				stringBuilder.append("id=%22" + set_notification_type.get(i).getAccountNotificationTypeID().trim());
				stringBuilder.append("%22>");
				// An empty IsNotify leaves the element out. "true" in any case is sent as 1, and
				// any other non-empty value as 0.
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
					// An empty address is sent as two literal quote characters, not as an empty
					// element.
					stringBuilder.append("<EmailORPhone>");
					stringBuilder.append("" + "\"\"");
					stringBuilder.append("</EmailORPhone>");
				}
				// The comparison calls notification.get(0), so an empty notification list throws
				// here. The catch below then turns that into an empty string, as it does for any
				// null getter value in the row.
				if (!set_notification_type.get(i).getEmailNotify()
						.equalsIgnoreCase(notification.get(0).getEmailNotify())) {
					if (!set_notification_type.get(i).getEmailNotify()
							.equalsIgnoreCase(notification.get(0).getEmailNotify())) {
					}
				}
				stringBuilder.append("</NotificationType>");

			}
			stringBuilder.append("</NotificationDetail>");
			String htmlconver = stringBuilder.toString();

			// percent-encode the markup characters
			htmlconver = htmlconver.replaceAll("<", "%3C");
			htmlconver = htmlconver.replaceAll(">", "%3E");
			htmlconver = htmlconver.replaceAll(" ", "%20");
			htmlconver = htmlconver.replaceAll("=", "%3D");
			htmlconver = htmlconver.replaceAll("/", "%2F");
			return htmlconver;
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}

	}

	ArrayList<Notification_Preference_DataSet> notification = new ArrayList<Notification_Preference_DataSet>();
	LinearLayout ll_outagelayout, ll_billinglayout, ll_servicelayout, ll_connectmelayout, ll_Leaklayout,
			ll_Budgetlayout, ll_budegtlimitlayout, ll_Usagelayout;
}
