/*
 * Looks up the bank name for a routing number in the background and shows it in a bank-name field,
 * hiding that field's layout and showing an alert when the lookup fails or finds nothing.
 * Construction starts the task with the routing number as its only parameter, and a wait dialog
 * covers the call until onPostExecute cancels it.
 */
package com.solsavo.scm_mobile.network;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_mobile.R;
import com.solsavo.scm_mobile.utilities.Constant;
import com.solsavo.scm_mobile.utilities.SCMUtils;
import com.solsavo.scm_mobile.utilities.SharedprefStorage;
import com.solsavo.scm_mobile.webservices.WebServicesPost;

import org.json.JSONArray;
import org.json.JSONObject;

public class ValidateRoutingNumberAsyncTask extends
		AsyncTask<String, Void, String> {

	private EditText etBankName;
	private String result;
	private ProgressDialog progressdialog;
	private Context context;
	private LinearLayout llBankName;

	public ValidateRoutingNumberAsyncTask(Context context,
			String routingNumber, EditText etBankName, LinearLayout llBankName) {
		super();
		this.context = context;
		this.etBankName = etBankName;
		this.llBankName = llBankName;
		this.execute(routingNumber);
		
	}

	@Override
	protected void onPreExecute() {
		try {
			progressdialog = ProgressDialog.show(context, null, DBHelper
					.getInstance(context)
					.getLabelText(
							context.getString(R.string.Common_Please_Wait),
							SharedprefStorage
									.loadPreferences(Constant.LANGUAGE_CODE)));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected String doInBackground(String... params) {
		try {
			// Any exception leaves result null, which onPostExecute treats like an empty reply.
			result = WebServicesPost.GetRoutingNumber(params[0],
					"logintoken");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		try {
			progressdialog.cancel();

			SCMUtils.hideKeyboard(context);

			// Null or empty means the service gave no answer, so the field is cleared and hidden
			// before the service-unavailable alert.
			if (result == null || result.equalsIgnoreCase("")) {
				etBankName.setText("");
				llBankName.setVisibility(View.GONE);
				Constant.showAlert(context, DBHelper.getInstance(context).getLabelText(
						context.getString(R.string.Common_Service_Unavailable),
						SharedprefStorage.loadPreferences(Constant.LANGUAGE_CODE)));
			} else if (!result.equalsIgnoreCase("") && !result.equalsIgnoreCase(null)) {

				// A reply that is not a JSON array throws here, and the catch leaves the views
				// unchanged.
				JSONArray jsonarray = new JSONArray(result);
				// isNull(0) is also true for an empty array, so [] is reported as an invalid
				// routing number; a first object without BankName shows an empty name, since
				// optString returns "".
				if (!jsonarray.isNull(0)) {
					JSONObject json = jsonarray.optJSONObject(0);
					String bankName = json.optString("BankName").toString();
					System.out.println(bankName.toString());
					etBankName.setText("" + bankName);
					llBankName.setVisibility(View.VISIBLE);
				} else {
					etBankName.setText("");
					llBankName.setVisibility(View.GONE);
					Constant
							.showAlert(
									context,
									DBHelper
											.getInstance(context)
											.getLabelText(
													context.getString(R.string.OTP_RoutingValid),
													SharedprefStorage
															.loadPreferences(Constant.LANGUAGE_CODE)));
				}

			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

}
