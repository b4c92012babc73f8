/*
 * Lets the user pick a from/to date range, checks it, then downloads the matching usage file from
 * a configured base URL and offers to email it. Each calendar icon sets fromClick and opens
 * DatePickerFragment1, whose onDateSet writes the formatted date into the text view that flag
 * selects. The export button checks both text views and, when they pass, builds a query URL from
 * the stored account number, the dates and the meter number, then starts DownloadFileFromURL. That
 * task saves the response under an "SCM" folder in external storage, and its result path opens
 * either the share dialog in showAlert or an error alert.
 */
package com.solsavo.scm_mobile.activity.Usage;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.TextView;

import com.solsavo.fontawesome.TextAwesome;
import com.solsavo.scm_mobile.R;
import com.solsavo.scm_mobile.activity.BaseActivity;
import com.solsavo.scm_mobile.utilities.Constant;
import com.solsavo.scm_mobile.utilities.CustomButton;
import com.solsavo.scm_mobile.utilities.CustomTextView;
import com.solsavo.scm_mobile.utilities.DatePickerDialog;
import com.solsavo.scm_mobile.utilities.GlobalAccess;
import com.solsavo.scm_mobile.utilities.SharedprefStorage;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class Usage_Green_Button_Activity extends BaseActivity {

	CustomButton bt_export;
	TextAwesome cal_fromdate, ca1_to_date;
	CustomTextView tv_from_date, tv_to_date;
	TextView tv_back,tv_modulename;
	/**
	 * Chooses which text view the next picked date is written to; the icon listeners set it just
	 * before showing the picker, and onDateSet reads it.
	 */
	boolean fromClick = true;
	Date dt1, dt2;
	Context mContext;
	private GlobalAccess globalvariables;
	
	/**
	 * Replaced in commonSetUp by the intent extra, so it becomes null when the extra is absent,
	 * and the export check then refuses to download.
	 */
	String selectedMeterNumber="";
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_usage_green_button);
		mContext = this;
		// Must run before the listeners below are attached, because it assigns the views and
		// globalvariables they use.
		initView();
		commonSetUp();
		
		cal_fromdate.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {

				fromClick = true;
				new DatePickerFragment1().show(getFragmentManager(), "datepicker");

			}
		});

		ca1_to_date.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				
				fromClick = false;
				new DatePickerFragment1().show(getFragmentManager(), "datepicker");
			}
		});
		// both dates required, from date must not be after to date
		bt_export.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {

				// Counts blank fields so both-blank gets one combined message instead of only the
				// from-date message.
				int count = 0;
				if (tv_from_date.getText().toString().trim().equalsIgnoreCase("")) {
					count++;
				}

				if (tv_to_date.getText().toString().equalsIgnoreCase("")) {
					count++;
				}
				  if (count > 1) {
					
					globalvariables.showAlert(mContext,
							DBNew.getLabelText(getString(R.string.Common_Message),
									languageCode),
							DBNew.getLabelText(getString(R.string.Common_All_Blank_Message),
									languageCode), 1,
							DBNew.getLabelText(getString(R.string.Common_OK),languageCode),
							"");
				}else if (tv_from_date.getText().toString().trim().equalsIgnoreCase("")) {
					globalvariables.showAlert(mContext,
							DBNew.getLabelText(getString(R.string.Common_Message),
									languageCode),
							DBNew.getErrorMessageText(getString(R.string.Billing_History_FromDate),
									languageCode), 1,
							DBNew.getLabelText(getString(R.string.Common_OK),languageCode),
							"");
				} else if (tv_to_date.getText().toString().equalsIgnoreCase("")) {
					globalvariables.showAlert(mContext,
							DBNew.getLabelText(getString(R.string.Common_Message),
									languageCode),
							DBNew.getErrorMessageText(getString(R.string.Usage_GreenButton_ToDate),
									languageCode), 1,
							DBNew.getLabelText(getString(R.string.Common_OK),languageCode),
							"");
				}  else {

					// Same pattern that onDateSet writes, so the text parses back into the date
					// that was picked.
					SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");
					try {
						dt1 = sdf.parse(tv_from_date.getText().toString().trim());
						dt2 = sdf.parse(tv_to_date.getText().toString().trim());
					} catch (ParseException pe) {
						pe.printStackTrace();
					}

					// Date.compareTo is positive when the from date is later; an equal from and to
					// date is accepted as a one-day range.
					if (dt1.compareTo(dt2) > 0) {
						globalvariables.showAlert(mContext,
								DBNew.getLabelText(getString(R.string.Common_Message),
										languageCode),
								DBNew.getLabelText(getString(R.string.Usage_GreenButton_ToDate_Less),
										languageCode), 1,
								DBNew.getLabelText(getString(R.string.Common_OK),languageCode),
								"");
					
					}
					else {
						if (globalvariables.haveNetworkConnection(mContext)) {

							String userID = SharedprefStorage.loadPreferences(Constant.DEFAULTACCOUNTNUMBER);
							// Downloads only when a base URL is set and a meter number was passed
							// to this screen; otherwise the same error message as a failed
							// download is shown.
							if(!Constant.greenButtonUrl.equals("") && selectedMeterNumber!=null) {
								try{
								DownloadFileFromURL downlaodFile = new DownloadFileFromURL();										
								// Each value is URL-encoded, so the slashes in MM/dd/yyyy go out
								// as %2F and cannot be read as path separators.
								String url = 
										Constant.greenButtonUrl+"?accNo="+URLEncoder.encode(userID, "UTF-8")
										+"&fromDate="+URLEncoder.encode(tv_from_date.getText().toString().trim(), "UTF-8")
										+"&toDate="+URLEncoder.encode(tv_to_date.getText().toString(), "UTF-8")
										+"&meterNo="+URLEncoder.encode(selectedMeterNumber, "UTF-8");										
								downlaodFile.execute(url);
								}
								catch(Exception e){
									e.printStackTrace();
								}
							}else{
								globalvariables.showAlert(mContext,
										DBNew.getLabelText(getString(R.string.Common_Message),
												languageCode),
										DBNew.getLabelText(getString(R.string.Usage_GreenButton_ErrorMsg),
												languageCode), 1,
										DBNew.getLabelText(getString(R.string.Common_OK),languageCode),
										"");
							}
						}else{
							globalvariables.Networkalertmessage(Usage_Green_Button_Activity.this);
						}
					}

				}

			}
		});

		
		try {
			
			globalvariables.findAlltexts((ViewGroup) findViewById(android.R.id.content));
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		
	}


	private void initView() {
		globalvariables = (GlobalAccess) getApplicationContext();
		cal_fromdate = (TextAwesome) findViewById(R.id.cal_fromdate);
		ca1_to_date = (TextAwesome) findViewById(R.id.ca1_to_date);
		
		tv_from_date = (CustomTextView) findViewById(R.id.tv_from_date);
		tv_to_date = (CustomTextView) findViewById(R.id.tv_to_date);
		bt_export = (CustomButton) findViewById(R.id.bt_export);

		tv_modulename=(TextView)findViewById(R.id.tv_modulename);
		tv_modulename.setText(DBNew.getLabelText(getString(R.string.Usage_USAGE),
				languageCode));


		tv_back = (TextView) findViewById(R.id.tv_back);

		tv_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				finish();

			}
		});
		
		tv_from_date.setHint(DBNew.getLabelText(getString(R.string.Common_Mandatory), languageCode));
		tv_to_date.setHint(DBNew.getLabelText(getString(R.string.Common_Mandatory), languageCode));
	}

	private void commonSetUp() {
		mContext = Usage_Green_Button_Activity.this;
		
		try{
			selectedMeterNumber=getIntent().getStringExtra("selectedMeterNumber");
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * Positive button sends the downloaded file through an ACTION_SEND chooser with the stored
	 * customer email prefilled as recipient; negative only closes the dialog.
	 */
	public void showAlert(String content,final String filePath) {
	    AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
	    builder.setTitle(DBNew.getLabelText(getString(R.string.Usage_GreenButton_DownloadComplete),
				languageCode));
	    builder.setMessage(content).setCancelable(true).setPositiveButton(DBNew.getLabelText(getString(R.string.Notification_Send),
					languageCode),new DialogInterface.OnClickListener() {
	        public void onClick(DialogInterface dialog, int id) {
	        	dialog.dismiss();
	        	
				try {
					// The file is attached as a file URI built from the absolute path returned by
					// the download task.
					Uri uri = Uri.fromFile(new File(filePath));
					Intent intent = new Intent(Intent.ACTION_SEND);
					intent.setType("vnd.android.cursor.dir/email");
					intent.putExtra(Intent.EXTRA_EMAIL, new String[]{SharedprefStorage.loadPreferences(Constant.CUSTOMER_EMAIL_ID)});
					intent.putExtra(Intent.EXTRA_STREAM, uri);
					intent.putExtra(Intent.EXTRA_SUBJECT, DBNew.getLabelText(getString(R.string.Usage_GreenButton_Data),
							languageCode));
					startActivity(Intent.createChooser(intent, DBNew.getLabelText(getString(R.string.Usage_GreenButton_sendMail),
							languageCode)));
				} catch (Exception e) {
					e.printStackTrace();
				}

	        }
	        });
	        builder.setNegativeButton(DBNew.getLabelText(getString(R.string.Usage_GreenButton_Cancel),
					languageCode), new DialogInterface.OnClickListener() {
	            public void onClick(DialogInterface dialog, int id) {
	            	dialog.dismiss();
	            }
	        });
	        AlertDialog alert = builder.create();
	        alert.show();
	}
	
	//download green button data
	class DownloadFileFromURL extends AsyncTask<String, String, String> {

		ProgressDialog progressDialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Shown before the network work starts and dismissed in onPostExecute whether or not a
			// file came back.
			progressDialog = ProgressDialog.show(mContext, null,
					DBNew.getLabelText(getString(R.string.Common_Please_Wait), languageCode));

		}

		@Override
		protected String doInBackground(String... f_url) {
			int count;
			// Used when the server sends no usable Content-Disposition file name.
			String fileName = "temp.xml";
			try {
				URL url = new URL(f_url[0]);
				URLConnection conection = url.openConnection();
				conection.connect();
				conection.getContentLength();

				InputStream input = new BufferedInputStream(url.openStream(),8192);
				
				String disposition = conection.getHeaderField("Content-Disposition");

		        // Takes the text after the first "=", e.g. "attachment; filename=usage.xml" yields
		        // "usage.xml", and getName drops any directory part.
		        if (disposition != null && disposition.indexOf("=")!=-1) {
		        	String headerName = new File(disposition.split("=")[1]).getName();
		        	// Empty, "." and ".." names would not name a file inside the folder, so the
		        	// default name is kept for them.
		        	if (headerName.length() > 0 && !headerName.equals(".") && !headerName.equals("..")) {
		        		fileName = headerName;
		        	}
		        }
				
				
				// Created on first use; every download goes into this one folder, so a later file
				// with the same name replaces the earlier one.
				File folder = new File(Environment.getExternalStorageDirectory(),"SCM");
				if (!folder.exists()) {
					folder.mkdirs();
				}
				
				File outFile = new File(folder.getAbsolutePath()+"/"+fileName);
				// Comparing canonical paths keeps the output inside the folder: a name that
				// resolves elsewhere makes the task return null, which the caller reports as an
				// error.
				if (!outFile.getCanonicalPath().startsWith(folder.getCanonicalPath() + File.separator)) {
					input.close();
					return null;
				}
				
				OutputStream output = null;
				
				byte data[] = new byte[1024];

				// set once any data has been written
				Boolean hasData = false;

				try {
					output = new FileOutputStream(outFile);
					while ((count = input.read(data)) != -1) {
						output.write(data, 0, count);
						hasData=true;
					}
					
					output.flush();
				} finally {
					if (output != null)
						output.close();
					input.close();
				}
				
				if(hasData)
					return folder.getAbsolutePath()+"/"+fileName;
				else
					return null;

			} catch (Exception e) {
				// Any failure (bad URL, connection, storage) ends up here and falls through to
				// return null.
				Log.e("Error: ", "" + e.getMessage());
			}

			return null;
		}

		@Override
		protected void onProgressUpdate(String... progress) {
			progressDialog.setProgress(Integer.parseInt(progress[0]));
		}

		@Override
		protected void onPostExecute(String filePath) {
			progressDialog.dismiss();
			// Null covers every failure path in doInBackground, including an empty body or a
			// rejected file name.
			if (filePath!=null) {
				
				showAlert(DBNew.getLabelText(getString(R.string.Usage_GreenButton_MailConfirmation),languageCode),filePath);
				
			} else {

				globalvariables.showAlert(mContext,
						DBNew.getLabelText(getString(R.string.Common_Message),
								languageCode),
						DBNew.getLabelText(getString(R.string.Usage_GreenButton_ErrorMsg),
								languageCode), 1,
						DBNew.getLabelText(getString(R.string.Common_OK),languageCode),
						"");

			}
		}

	}
	
	

	/**
	 * Static with no constructor arguments so the framework can recreate it; it casts getActivity
	 * to this activity, so it only works hosted here.
	 */
	@SuppressLint("ValidFragment")
	public static class DatePickerFragment1 extends DialogFragment implements
			DatePickerDialog.OnDateSetListener {

		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState) {
			final Calendar c = Calendar.getInstance();
			int year = c.get(Calendar.YEAR);
			int month = c.get(Calendar.MONTH);
			int day = c.get(Calendar.DAY_OF_MONTH);

			// Opens on today's date, then the picker bounds below narrow what can be chosen.
			DatePickerDialog dpd = new com.solsavo.scm_mobile.utilities.DatePickerDialog(
					getActivity(), 3, this, year, month, day);
			
			
			DatePicker dp=dpd.getDatePicker();
			try

			{
				  // selectable range: one month back up to yesterday
				  dp.setMaxDate((c.getTimeInMillis())-86400*1000);
				  dp.updateDate(year, month, day-2);
				  // Moves c one month back, so the minimum is the same day of the previous month,
				  // 100 ms earlier so that day itself stays selectable.
				  c.add(java.util.Calendar.MONTH,-1);
				 
				  dp.setMinDate((c.getTimeInMillis())-100);
				  
			} catch (Exception e) {
				e.printStackTrace();
			}
			dp.setCalendarViewShown(false);
			return dpd;

		}

		@Override
		public void onDateSet(DatePicker view, int year, int month, int day) {

			String curr_Date = "";
			SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");
			try {

				// DatePicker months start at 0, hence +1; parsing then formatting pads to two
				// digits, e.g. month index 2 and day 5 become "03/05/" followed by the year.
				curr_Date = sdf.format(sdf.parse((month + 1) + "/" + day + "/"
						+ year));

				Usage_Green_Button_Activity activity = (Usage_Green_Button_Activity) getActivity();
				// Read at the moment a date is set, so the target is whichever icon was tapped
				// last.
				if (activity.fromClick) {
					activity.tv_from_date.setText(curr_Date);
				} else {
					activity.tv_to_date.setText(curr_Date);
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	
}
