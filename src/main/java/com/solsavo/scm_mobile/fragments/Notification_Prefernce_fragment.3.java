package com.solsavo.scm_mobile.fragments;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_mobile.R;
import com.solsavo.scm_mobile.api.CreateRequestApi;
import com.solsavo.scm_mobile.utilities.Constant;
import com.solsavo.scm_mobile.utilities.GlobalAccess;
import com.solsavo.scm_mobile.utilities.SharedprefStorage;
import com.solsavo.scm_mobile.webservices.WebServicesPost;
import java.util.ArrayList;
import java.util.List;

/**
 * Notification preferences screen: loads the account's notification settings
 * and applies feature-based visibility to the notification option layouts.
 */
public class Notification_Prefernce_fragment extends Fragment {

	String accountnumber;
	static DBHelper DBNew;
	View view_between;
	TextView tv_billing;
	GlobalAccess globalvariables;
	boolean email, ivr, pushnotification, text;
	SharedprefStorage sharedpref;
	CreateRequestApi apiRequest;
	List<String> meterTypeHideShow = null;
	static String languageCode = "";
	LinearLayout ll_billinglayout, ll_servicelayout, ll_outagelayout,
			ll_connectmelayout, ll_Leaklayout, ll_Usagelayout, ll_Budgetlayout,
			ll_quiet, ll_budegtlimitlayout;
	ArrayList<String> checkedModules, uncheckedModules;
	RelativeLayout rel_quiethoursset;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Any failure skips the rest of setup and is only printed. The channel flags then stay
		// false and the module lists stay null.
		try {

			sharedpref = SharedprefStorage.getInstance(getActivity());
			accountnumber = sharedpref
					.loadPreferences(Constant.DEFAULTACCOUNTNUMBER);
			globalvariables = (GlobalAccess) getActivity()
					.getApplicationContext();
			DBNew = DBHelper.getInstance(getActivity());

			languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);
			// The MeterType preference is stored as one string and converted to a list here.
			meterTypeHideShow = Constant.convertStringToArrayList(sharedpref
					.loadPreferences("MeterType"));
			CreateRequestApi.CreateBuilder createBuilder = new CreateRequestApi.CreateBuilder(
					getActivity());

			// The account number is read again from the same preference key that set
			// accountnumber.
			apiRequest = createBuilder
					.addParams(
							"AccountNumber",
							sharedpref
									.loadPreferences(Constant.DEFAULTACCOUNTNUMBER))
					.addParams("CustId",
							sharedpref.loadPreferences(Constant.CUSTID))
					.addParams("Token",
							sharedpref.loadPreferences("logintoken"))
					.addParams("Mode", "1").addEncType()
					.addEncQueryAndBuild(response);

			// The wait dialog is shown before the request starts. The request is issued from
			// onCreate, before any view of this fragment exists.
			apiRequest.showDialog(DBNew.getLabelText(
					getString(R.string.Common_Please_Wait), languageCode));
			apiRequest
					.runApi(Constant.BASE_URLlocal
							+ "UserAccount"
							+ WebServicesPost.getSVC()
							+ "GetSetMyAccountSettingNotificationPrefrenceMob");

			// Each channel flag starts false and is set only when its feature is shown, never
			// cleared here.
			if (DBNew.getFeatureShowStatus("MyAccount.Settings.Email")) {
				email = true;
			}
			if (DBNew.getFeatureShowStatus("MyAccount.Settings.IVR")) {
				ivr = true;
			}

			if (DBNew
					.getFeatureShowStatus("MyAccount.Settings.PushNotification")) {
				pushnotification = true;
			}

			if (DBNew.getFeatureShowStatus("MyAccount.Settings.Text")) {
				text = true;
			}

			checkedModules = new ArrayList<String>();
			uncheckedModules = new ArrayList<String>();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// Set labels based on its hide and Show feautures
	private void SetHideShow() {

		// An exception here stops the remaining visibility updates; changes already made stay
		// applied.
		try {
			if (DBNew.getFeatureShowStatus("Notification.Outages"))
				ll_outagelayout.setVisibility(LinearLayout.GONE);

			if (DBNew.getFeatureShowStatus("Notification.ConnectMe")) {
				ll_connectmelayout.setVisibility(LinearLayout.VISIBLE);
			}

			if (DBNew.getFeatureShowStatus("Notification.Services")) {
				// A collective status of "1" hides the services option even when its feature is
				// shown.
				if (Constant.IS_COLLECTIVE_STATUS.equalsIgnoreCase("1")) {
					ll_servicelayout.setVisibility(LinearLayout.GONE);
				} else {
					ll_servicelayout.setVisibility(LinearLayout.VISIBLE);
				}
			}
			if (DBNew.getFeatureShowStatus("Notification.Billing"))
				ll_billinglayout.setVisibility(LinearLayout.VISIBLE);

			// force to hide budgetmybill
			if (DBNew.getFeatureShowStatus("Billing.BudgetMyBill"))
				ll_Budgetlayout.setVisibility(LinearLayout.GONE);

			if (DBNew.getFeatureShowStatus("Notification.LeakAlert"))
				ll_Leaklayout.setVisibility(LinearLayout.GONE);

			if (DBNew.getFeatureShowStatus("MyAccount.Settings.ConfigUsage"))
				ll_Usagelayout.setVisibility(LinearLayout.GONE);

			if (DBNew.getFeatureShowStatus("Billing.BudgetMyBill")) {
				ll_budegtlimitlayout.setVisibility(LinearLayout.GONE);
				ll_Budgetlayout.setVisibility(LinearLayout.GONE);
			}

			if (DBNew.getFeatureShowStatus("MyAccount.QuiteHours")) {
				rel_quiethoursset.setVisibility(LinearLayout.GONE);
				ll_quiet.setVisibility(LinearLayout.GONE);
			}

			// Both branches hide the two budget layouts, so they always end up GONE once this
			// point is reached. A PAYMENTCONFIG of "0" swaps the billing heading for the prepay
			// label and hides the divider.
			if (globalvariables.PAYMENTCONFIG.equalsIgnoreCase("0")) {
				ll_budegtlimitlayout.setVisibility(LinearLayout.GONE);
				ll_Budgetlayout.setVisibility(LinearLayout.GONE);
				view_between.setVisibility(View.GONE);
				tv_billing.setText(DBNew.getLabelText(
						getString(R.string.Notification_PrePay), languageCode));
			} else {
				view_between.setVisibility(View.VISIBLE);
				tv_billing.setText(DBNew.getLabelText(
						getString(R.string.DashBoard_Billing), languageCode));
				ll_budegtlimitlayout.setVisibility(LinearLayout.GONE);
				ll_Budgetlayout.setVisibility(LinearLayout.GONE);
			}

		} catch (Exception e) {
		}
	}

}
