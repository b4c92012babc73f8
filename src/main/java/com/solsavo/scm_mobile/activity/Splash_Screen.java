/*
 * Startup screen that shows a progress dialog, fetches dynamic URLs in the background and then
 * picks one of three outcomes: a maintenance layout, a first-run download of label, hide-show and
 * validation data, or a move to Login_Screen after one second. onCreate reads the database and
 * preferences, builds the dialog, then calls initialTask, whose DownloadDynamicUrls task makes the
 * choice in onPostExecute. The progressDialog field is shared by every branch, and the branches
 * that leave the splash or stop on a network alert dismiss it.
 */
package com.solsavo.scm_mobile.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;
import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_mobile.R;
import com.solsavo.scm_mobile.utilities.Constant;
import com.solsavo.scm_mobile.utilities.GlobalAccess;
import com.solsavo.scm_mobile.utilities.NetworkProvider;
import com.solsavo.scm_mobile.utilities.PermissionBO;
import com.solsavo.scm_mobile.utilities.RuntimeSecurity;
import com.solsavo.scm_mobile.utilities.RuntimeSecurityComplete;
import com.solsavo.scm_mobile.utilities.SharedprefStorage;
import com.solsavo.scm_mobile.webservices.WebServicesPost;

import io.fabric.sdk.android.Fabric;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONArray;

public class Splash_Screen extends RuntimeSecurity implements RuntimeSecurityComplete {

	/**
	 * Set once in onCreate from checkIsDataAlreadyInDBorNot; it decides whether the progress text
	 * comes from the label table or is fixed English.
	 */
	boolean isBuildInstalled = false;
	private DBHelper DBNew = null;
	private SharedprefStorage sharedpref = null;
	private String languageCode = null;
	private Context context = null;
	private ProgressDialog progressDialog=null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash_screen);
		Constant.keyboardhide(Splash_Screen.this);
		context = Splash_Screen.this;
		sharedpref = SharedprefStorage.getInstance(context);
		DBNew = DBHelper.getInstance(context);
		// Must run before createProgressDialog, which reads both isBuildInstalled and languageCode
		// to choose the waiting text.
		isBuildInstalled = (DBNew.checkIsDataAlreadyInDBorNot());
		languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);
		Log.e("is build installed ", "= "+isBuildInstalled);
		try{
			// The dialog is built before initialTask because initialTask dismisses it on the
			// no-network path; if either step throws, the catch dismisses whatever dialog was
			// created.
			progressDialog = createProgressDialog();
            initialTask();
		}catch(Exception e){
			e.printStackTrace();
			if(progressDialog!=null)
			progressDialog.dismiss();
		}
		// Boolean.parseBoolean returns false for null or any text other than "true" in any case,
		// so Crashlytics starts only for that exact value.
		if (Boolean.parseBoolean(Constant.IsExternalCrashLog)) {
			Fabric.with(this, new Crashlytics());
		}

	}
	/**
	 * With a connection this starts the URL download; without one it shows the network alert and
	 * dismisses the dialog, leaving the user on the splash.
	 */
	private void initialTask() {
		if (NetworkProvider.haveNetworkConnection(context)) {
			DownloadDynamicUrls mDynamicUrlTask=new DownloadDynamicUrls();
			mDynamicUrlTask.execute();
        }else{
			NetworkProvider.networkAlertMessage(Splash_Screen.this);
			progressDialog.dismiss();

		}

	}
	/**
	 * A granted permission reruns the whole start-up path, starting another URL download.
	 */
	@Override
	public void _allow(PermissionBO permissionBO) {
        initialTask();
    }

    @Override
    public void _cancel(PermissionBO permissionBO) {

    }

    @Override
    public void _deny(PermissionBO permissionBO) {

    }

	/*******************************************************************************
	 * Downloads dynamicUrls
	 ******************************************************************************/
	private class DownloadDynamicUrls extends AsyncTask {

		@Override
		protected Object doInBackground(Object... params) {
			// The returned value is discarded; onPostExecute decides the next step from the static
			// Constant.ISCurrentMaintainance value instead.
			WebServicesPost.getdynamicurls(GlobalAccess.offset());
			return null;
		}

		@Override
		protected void onPostExecute(Object result) {
			super.onPostExecute(result);

			// "1" in any case means maintenance and stops all further loading.
			if (Constant.ISCurrentMaintainance.equalsIgnoreCase("1")) {
				showMaintenanceDialog();
			} else {
				/**** Call Dynamic Lables API and Show the Login Screen ****/
				if (NetworkProvider.haveNetworkConnection(context)) {

					// The database is checked again here rather than reusing isBuildInstalled.
					// When it is empty, the three downloads run in parallel on the thread pool,
					// and only DynamicLabelTask's result moves the app on; the other two tasks do
					// not affect navigation.
					if (!DBNew.checkIsDataAlreadyInDBorNot()) {
						DynamicLabelTask task = new DynamicLabelTask(context);
						task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
						GetDynamicHideShowTask hideShowTask = new GetDynamicHideShowTask(
								context);
						hideShowTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

						GetDynamicValidationTask mGetDynamicValidationTask = new GetDynamicValidationTask(
								context);
						mGetDynamicValidationTask
								.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

					} else {

						// When data already exists, Login_Screen opens after a 1000 ms delay, and
						// the dialog is dismissed before the splash finishes.
						new Handler().postDelayed(new Runnable() {
							// Using handler with postDelayed called runnable
							// run method

							@Override
							public void run() {
								Intent intent = new Intent(Splash_Screen.this,
										Login_Screen.class);
								startActivity(intent);
								progressDialog.dismiss();
								Splash_Screen.this.finish();

							}
						}, 1000);
					}

				} else {
					NetworkProvider.networkAlertMessage(Splash_Screen.this);
					progressDialog.dismiss();

				}
			}
		}

	}

	/**
	 * Replaces the whole activity layout rather than opening a dialog; pressing OK finishes the
	 * splash, so the app goes no further while maintenance is on.
	 */
	private void showMaintenanceDialog() {
		/********************* Maintainance ********************************/

		setContentView(R.layout.dialog_maintenance_splash);

		TextView tv_maintainance_header = (TextView) findViewById(R.id.tv_maintenance_header);
		TextView tv_maintainance_header_Date = (TextView) findViewById(R.id.tv_maintenance_header_date);
		Button btn_ok = (Button) findViewById(R.id.btn_mainatain_ok);
		String strOk = isBuildInstalled ? DBNew
				.getLabelText(getString(R.string.Common_OK), languageCode) : DBNew
				.getLabelText(getString(R.string.Common_OK), languageCode);
		tv_maintainance_header.setText(Constant.MaintainanceDetail.trim());
		btn_ok.setText(strOk);
		tv_maintainance_header_Date.setText(Constant.MaintainanceDate);


		btn_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Splash_Screen.this.finish();

			}
		});
		progressDialog.dismiss();
	}

	/**
	 * Builds a non-cancelable progress dialog pinned to the bottom of the screen with no dimming
	 * behind it. setContentView is called after show() because ProgressDialog installs its own
	 * layout when first shown, which would replace a layout set earlier.
	 */
	public ProgressDialog createProgressDialog() {

		ProgressDialog dialog = new ProgressDialog(this,
				R.style.CustomProgressBarTheme);
		Window window = dialog.getWindow();
		WindowManager.LayoutParams wlp = window.getAttributes();
		wlp.gravity = Gravity.BOTTOM;
		window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		window.setAttributes(wlp);

		if (!dialog.isShowing()) {
			dialog.show();
		}
		dialog.setCancelable(false);
		dialog.setContentView(R.layout.progressdialog);
		TextView tvProgWait = (TextView)dialog.findViewById(R.id.textView_progress);
		// On an installed build, the TextView's tag is the label key looked up in the stored
		// language; before any labels exist, a fixed English message is used.
		String text=isBuildInstalled ? DBNew.getLabelText((String)tvProgWait.getTag(), languageCode) : "Configuring Utility Details. Please Wait...";
		tvProgWait.setText(text);
		return dialog;

	}

	/**
	 * Downloads the label list and stores it, returning 1 on success and 0 when the array is null
	 * or any step throws.
	 */
	private class DynamicLabelTask extends AsyncTask<String, Void, Integer> {
		protected Context context;

		public DynamicLabelTask(Context context) {

			this.context = context;
			String date = DateFormat.getDateTimeInstance().format(new Date());
			System.out.println("get date hit service===" + date);
		}

		@Override
		protected Integer doInBackground(String... strings) {

			try {
				JSONArray lblarry = WebServicesPost.getDynamicLabels();
				if (lblarry != null) {
					// The language code is set to "EN" before the labels are saved, so later
					// lookups such as those in showAlert use that code.
					sharedpref.savePreferences(Constant.LANGUAGE_CODE, "EN");
					String date = DateFormat.getDateTimeInstance().format(
							new Date());
					System.out.println("get date get response===" + date);
					DBNew.AddOrUpdateLabelTable(lblarry);
					return 1;
				} else {
					return 0;
				}

			} catch (Exception e) {

				e.printStackTrace();

			}
			return 0;
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			try {

				String date = DateFormat.getDateTimeInstance()
						.format(new Date());
				System.out.println("get date loginScreen===" + date);
				Date today = new Date();
				// GMT, month first, 24-hour hour field.
				SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss", Locale.US);
				sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
				String strDate = sdf.format(today);
				// Both the DATE and VALIDATION_LAST_UPDATE preferences get the same GMT stamp,
				// written whether or not the download succeeded.
				sharedpref.savePreferences(Constant.DATE, strDate);
				sharedpref.savePreferences(Constant.VALIDATION_LAST_UPDATE, strDate);
				// Only a result of 1 opens Login_Screen; 0 shows an alert whose OK button finishes
				// the splash.
				if (result == 1) {

					try {
						Intent intent = new Intent(context, Login_Screen.class);
						startActivity(intent);
						Splash_Screen.this.finish();
						progressDialog.dismiss();
					} catch (Exception e) {
						progressDialog.dismiss();

						e.printStackTrace();
					}
				} else {
					showAlert("Unable to download the application language settings. Please relaunch the application after checking network connection.");

					progressDialog.dismiss();
				}
			} catch (Exception e) {

				e.printStackTrace();
			}
		}

	}

	/**
	 * Stores the hide-show JSON when the fetched string is not empty. It returns 0 on every path,
	 * and onPostExecute does nothing with the result.
	 */
	private class GetDynamicHideShowTask extends
			AsyncTask<String, Void, Integer> {
		protected Context context;

		public GetDynamicHideShowTask(Context context) {

			this.context = context;
		}

		@Override
		protected Integer doInBackground(String... strings) {

			try {
				String strJsonString = WebServicesPost
						.GetDynamicHideShowStatus();
				if (!strJsonString.isEmpty()) {
					DBNew.AddShowStatusTable(strJsonString);
				} else {
					return 0;
				}

			} catch (Exception e) {

				e.printStackTrace();

			}
			return 0;
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);

		}

	}

	/**
	 * Fetches validation rules with an empty argument and stores them when the string is not
	 * empty. Like the hide-show task, it returns 0 on every path and its result is unused.
	 */
	private class GetDynamicValidationTask extends
			AsyncTask<String, Void, Integer> {
		protected Context context;

		public GetDynamicValidationTask(Context context) {

			this.context = context;
		}

		@Override
		protected Integer doInBackground(String... strings) {

			try {
				String strJsonString = WebServicesPost
						.GetSetValidationdynamic("");
				if (!strJsonString.isEmpty()) {
					DBNew.AddValidationTable(strJsonString);
				} else {
					return 0;
				}

			} catch (Exception e) {

				e.printStackTrace();

			}
			return 0;
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);

		}

	}


	/**
	 * These locals shadow the fields and read the language again from preferences, so the "EN"
	 * code saved by DynamicLabelTask is picked up. Empty label lookups fall back to "Ok" and
	 * "Message", the message is parsed as HTML, and OK closes the splash.
	 */
	private void showAlert(String msg) {

		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		SharedprefStorage sharedpref = SharedprefStorage.getInstance(context);
		String languageCode = sharedpref
				.loadPreferences(Constant.LANGUAGE_CODE);

		String msgOk = DBHelper.getInstance(context).getLabelText(
				context.getString(R.string.Common_OK), languageCode);
		if (msgOk.isEmpty()) {
			msgOk = "Ok";
		}

		String msgMsg = DBHelper.getInstance(context).getLabelText(
				context.getString(R.string.Common_Message), languageCode);
		if (msgMsg.isEmpty()) {
			msgMsg = "Message";
		}
		builder.setTitle(msgMsg);
		builder.setMessage(Html.fromHtml(msg)).setCancelable(true)
				.setPositiveButton(msgOk, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						Splash_Screen.this.finish();

					}
				});

		AlertDialog alert = builder.create();
		alert.show();

	}

}
