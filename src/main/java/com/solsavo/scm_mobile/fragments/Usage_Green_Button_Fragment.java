/*
 * Lets the user choose a from and to date, checks them, downloads a usage file for the default
 * account and the meter passed in the fragment arguments, saves it under an SCM folder on external
 * storage and then offers to e-mail it. Tapping a calendar icon sets fromClick and opens
 * DatePickerFragment1, which writes the chosen date into the field that fromClick selects. The
 * export button checks the dates and the network, then runs DownloadFileFromURL, whose resulting
 * path leads to showAlert. commonSetUp has to run before initView, because initView reads DBNew
 * and languageCode for its hints.
 */
package com.solsavo.scm_mobile.fragments;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;

import com.solsavo.fontawesome.TextAwesome;
import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_mobile.R;
import com.solsavo.scm_mobile.utilities.Constant;
import com.solsavo.scm_mobile.utilities.CustomButton;
import com.solsavo.scm_mobile.utilities.CustomTextView;
import com.solsavo.scm_mobile.utilities.DatePickerDialog;
import com.solsavo.scm_mobile.utilities.GlobalAccess;
import com.solsavo.scm_mobile.utilities.SharedprefStorage;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class Usage_Green_Button_Fragment extends Fragment{

	Context mContext;
	
	CustomTextView tv_from_date,tv_to_date;
	TextAwesome cal_fromdate,ca1_to_date;
	/**
	 * True while the from-date field is the picker's target and false for the to-date field; it is
	 * kept in the saved state so a re-created picker still fills the right field.
	 */
	boolean fromClick=true;
	SharedprefStorage sharedpref;
	DBHelper DBNew=null;
	/**
	 * selectedMeterNumber comes from the fragment arguments, and languageCode picks which
	 * translation DBNew returns for each label.
	 */
	String selectedMeterNumber="",languageCode;
	CustomButton bt_export;
	/**
	 * Set only when export parses the two fields, and compared to reject a reversed range.
	 */
	Date fromDate,toDate;
	private GlobalAccess globalvariables;
	/**
	 * Held so that onDestroy can cancel a download that is still running.
	 */
	DownloadFileFromURL downloadTask;


	
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_usage_green_button, container, false);
        // Must run before initView, which uses DBNew and languageCode to set the hints.
        commonSetUp();
        initView(rootView);
        // A date picker re-created after a rotation fills the field it was opened for.
        if(savedInstanceState!=null)
            fromClick=savedInstanceState.getBoolean("fromClick");
        cal_fromdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fromClick=true;
                DialogFragment picker = new DatePickerFragment1();
                picker.setTargetFragment(Usage_Green_Button_Fragment.this, 0);
				picker.show(getActivity().getFragmentManager(), "datepicker");
            }
        });
		
		ca1_to_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fromClick=false;
                DialogFragment picker = new DatePickerFragment1();
                picker.setTargetFragment(Usage_Green_Button_Fragment.this, 0);
				picker.show(getActivity().getFragmentManager(), "datepicker");
            }
        });
		
		bt_export.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// count the blank date fields
				int nullcnt=1;
				int count=0;
				if(tv_from_date.getText().toString().trim().equalsIgnoreCase(""))
					count++;
				if(tv_to_date.getText().toString().equalsIgnoreCase(""))
					count++;
				// count goes above nullcnt (1) only when both fields are blank: two blanks give 2
				// > 1 and the all-blank message, while a single blank falls through to the
				// field-specific checks below.
				if(count > nullcnt)							
				{	
					GlobalAccess.showAlert(getActivity(),DBNew.getLabelText(getString(R.string.Common_Message),languageCode), DBNew.getLabelText(getString(R.string.Common_All_Blank_Message),languageCode),1,DBNew.getLabelText(getString(R.string.Common_OK),languageCode),"");
				}
				else if(tv_from_date.getText().toString().trim().equalsIgnoreCase(""))
				{	
					GlobalAccess.showAlert(getActivity(),DBNew.getLabelText(getString(R.string.Common_Message),languageCode), DBNew.getErrorMessageText(getString(R.string.Billing_History_FromDate),languageCode),1,DBNew.getLabelText(getString(R.string.Common_OK),languageCode),"");
				}
				else if(tv_to_date.getText().toString().equalsIgnoreCase(""))
				{	
					GlobalAccess.showAlert(getActivity(),DBNew.getLabelText(getString(R.string.Common_Message),languageCode), DBNew.getErrorMessageText(getString(R.string.Usage_GreenButton_ToDate),languageCode),1,DBNew.getLabelText(getString(R.string.Common_OK),languageCode),"");
				 
				}
				else
				{
					// Same pattern that onDateSet writes, so text set by the picker always parses
					// here.
					SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");
					try 
					{
						  fromDate = sdf.parse(tv_from_date.getText().toString().trim());
						  toDate = sdf.parse(tv_to_date.getText().toString().trim());
					} catch (ParseException e) 
					{
						e.printStackTrace();
					}
					// A from date later than the to date is refused; equal dates pass, because
					// compareTo then returns 0.
					if(fromDate.compareTo(toDate)>0)
					{
						GlobalAccess.showAlert(getActivity(),DBNew.getLabelText(getString(R.string.Common_Message),languageCode), DBNew.getLabelText(getString(R.string.Usage_GreenButton_ToDate_Less),languageCode),1,DBNew.getLabelText(getString(R.string.Common_OK),languageCode),"");
					}
					else
					{
						if(GlobalAccess.haveNetworkConnection(getActivity()))
						{
							
							String accNum = SharedprefStorage.loadPreferences(Constant.DEFAULTACCOUNTNUMBER);
							
							// Download only when a URL is configured and a meter number arrived in
							// the arguments; otherwise the user gets the error message.
							if(!Constant.greenButtonUrl.equals("")&&selectedMeterNumber!=null)
								try 
								{
									downloadTask = new DownloadFileFromURL();
									// Each query value is UTF-8 URL-encoded, so the slashes in the
									// dates are escaped, e.g. 03/05 is sent as 03%2F05.
									downloadTask.execute(Constant.greenButtonUrl+"?accNo="+URLEncoder.encode(accNum, "UTF-8")+"&fromDate="+URLEncoder.encode(tv_from_date.getText().toString().trim(), "UTF-8")+"&toDate="+URLEncoder.encode(tv_to_date.getText().toString(), "UTF-8")+"&meterNo="+URLEncoder.encode(selectedMeterNumber, "UTF-8"));
							
								} catch (Exception e) 
								{									
									e.printStackTrace();
								}
							else
							{
								GlobalAccess.showAlert(getActivity(),DBNew.getLabelText(getString(R.string.Common_Message),languageCode), DBNew.getLabelText(getString(R.string.Usage_GreenButton_ErrorMsg),languageCode),1,DBNew.getLabelText(getString(R.string.Common_OK),languageCode),"");  
							}
						}
						else
						{
							GlobalAccess.Networkalertmessage(getActivity());
							
						}
					}
				}
				
				
				
			}
		});
		globalvariables.findAlltexts(rootView);
        return rootView;
    }
	private void initView(ViewGroup rootView) 
	{
		cal_fromdate=(TextAwesome)rootView.findViewById(R.id.cal_fromdate);
		ca1_to_date=(TextAwesome)rootView.findViewById(R.id.ca1_to_date);
		tv_from_date=(CustomTextView)rootView.findViewById(R.id.tv_from_date);
		tv_to_date=(CustomTextView)rootView.findViewById(R.id.tv_to_date);
		bt_export=(CustomButton)rootView.findViewById(R.id.bt_export);
		
		tv_from_date.setHint(DBNew.getLabelText(getString(R.string.Common_Mandatory), languageCode));
		tv_to_date.setHint(DBNew.getLabelText(getString(R.string.Common_Mandatory), languageCode));
		
	}

	@Override
	public void onPause() {
		super.onPause();		
	}

	@Override
	public void onResume() {	
		super.onResume();
		
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saves which field the open picker targets, restored in onCreateView.
		outState.putBoolean("fromClick", fromClick);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// A download still running when the screen goes (rotated or left) finishes without
		// reaching this fragment: onPostExecute would need its activity and resources.
		if(downloadTask!=null&&downloadTask.getStatus()!=AsyncTask.Status.FINISHED)
		{
			downloadTask.cancel(false);
			// After cancel, onPostExecute does not run, so the progress dialog it would have
			// closed is dismissed here.
			downloadTask.progressDialog.dismiss();
		}
	}
	private void commonSetUp() 
	{
		mContext = getActivity();	
		globalvariables = (GlobalAccess) getActivity()
				.getApplicationContext();
		sharedpref=SharedprefStorage.getInstance(getActivity());
		DBNew=DBHelper.getInstance(getActivity());
		languageCode =SharedprefStorage.loadPreferences(Constant.LANGUAGE_CODE);
		// The fragment must be created with an arguments bundle; a missing "selectedMeterNumber"
		// key gives null, which the export check turns into an error alert.
		selectedMeterNumber = getArguments().getString("selectedMeterNumber");
	}
	
	/**
	 * A static class, so the system can re-create the picker after a rotation. onDateSet writes into
	 * the date fields of its target fragment, the screen that opened it.
	 */
	@SuppressLint("ValidFragment")
	public static class DatePickerFragment1 extends DialogFragment implements DatePickerDialog.OnDateSetListener 
	{

		/**
		 * Empty public constructor the system needs to re-create the dialog fragment from saved
		 * state.
		 */
		public DatePickerFragment1() {
		}
		
		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState) 
		{
			// Use the current date as the default date in the picker
			Calendar datacal=Calendar.getInstance();
			
			 final Calendar c = Calendar.getInstance();
			 int year = c.get(Calendar.YEAR);
			 int month = c.get(Calendar.MONTH);
			 int day = c.get(Calendar.DAY_OF_MONTH);
			
			 DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(),AlertDialog.THEME_HOLO_LIGHT, this, year, month, day);

			 DatePicker datePicker=datePickerDialog.getDatePicker();
			 try 
			 {
				 
				 // Latest selectable day is one day (86,400,000 ms) before now, so today cannot be
				 // chosen.
				 datePicker.setMaxDate(datacal.getTimeInMillis()-(1000*60*60*24));
				 // The picker opens two days back, inside the allowed range.
				 datePicker.updateDate(year,month,day-2);				
				 // Earliest selectable moment is one calendar month before now, less 100 ms, so if
				 // today is the 15th, days from the 15th of last month through yesterday can be
				 // picked.
				 datacal.add(Calendar.MONTH, -1);	
				 long minDate = datacal.getTimeInMillis();			 
				 datePicker.setMinDate(minDate-100);	
				
			} catch (Exception e) 
			{			
				e.printStackTrace();
			}
			 // Only the spinner is shown, without the calendar grid.
			 datePicker.setCalendarViewShown(false);

			 return datePickerDialog;
		}  
		
		@Override
		public void onDateSet(DatePicker view, int year, int month, int day) 
		{
			  SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");
			try 
			{
				// DatePicker months start at 0, hence +1; the parse and format pads the parts,
				// e.g. month 2, day 5 and year Y give 3/5/Y, stored as 03/05/Y.
				String dateText = sdf.format(sdf.parse(month+1+"/"+day+"/"+year));
				// The target was set by the screen that opened the picker, and its fromClick
				// decides which field receives the text.
				Usage_Green_Button_Fragment fragment = (Usage_Green_Button_Fragment) getTargetFragment();
				 if(fragment.fromClick)
				 {	
					 fragment.tv_from_date.setText(dateText);
				 }
				else
				{
					fragment.tv_to_date.setText(dateText);
				}
				
			} 
			catch (Exception e) 
			{				
				e.printStackTrace();
			}
		   
		} 
	}

	class DownloadFileFromURL extends AsyncTask<String, String, String>
	{

		/**
		 * Created in onPreExecute and closed in onPostExecute, or in onDestroy when the task is
		 * cancelled.
		 */
		ProgressDialog progressDialog;
		@Override
	    protected void onPreExecute() {
	        super.onPreExecute();
	        
	        progressDialog = ProgressDialog.show(getActivity(), null,DBNew.getLabelText(getString(R.string.Common_Please_Wait),languageCode));
	    }

	    
		    
		@Override
		protected String doInBackground(String... f_url)
		{
			String fileName="";
	        int count;
	        boolean hasAttachment=false;
			try
			{
					URL url = new URL(f_url[0]);
					
					URLConnection connection = url.openConnection();
					connection.connect();
					
					connection.getContentLength();

			    	// download the file
			        InputStream input = new BufferedInputStream(url.openStream(), 8192);

			        				        
			        // The saved file is named after the Content-Disposition header when the server
			        // sends one.
			        String content = connection.getHeaderField("Content-Disposition");
	              
	                // Takes the text after the first "=", e.g. "attachment; filename=usage.xml"
	                // gives "usage.xml"; with no header, or no "=", the name is temp.xml.
	                if(content != null && content.indexOf("=") != -1) 
	                    fileName = content.split("=")[1]; 
	                else 
	                	fileName = "temp.xml";
			        
			    	File folder = new File(Environment.getExternalStorageDirectory(),"SCM");
			    		
			    	if(!folder.exists())
				      {	  
			    		folder.mkdirs();
				      }
			        
			    	File outFile = new File(folder, fileName);
			    	// Refuses any name whose resolved path leaves the SCM folder, such as one
			    	// starting with "../"; the IOException is caught below and the task returns
			    	// null.
			    	if(!outFile.getCanonicalPath().startsWith(folder.getCanonicalPath() + File.separator))
			    	{
			    		input.close();
			    		throw new IOException("Invalid file name: " + fileName);
			    	}
			        
			    	// Output stream
			        OutputStream output = new FileOutputStream(outFile);

			        byte data[] = new byte[1024];

			        while ((count = input.read(data)) != -1) 
			        {
			            // writing data to file
			            output.write(data, 0, count);
			            // Set once at least one chunk has been written, so an empty response
			            // counts as a failure.
			            hasAttachment=true;
			        }

			        // flushing output
			        output.flush();
			        
			        // closing streams
			        output.close();
			        input.close();

			        // Returns the saved path only for a non-empty body; null leads onPostExecute
			        // to the error alert.
			        if(hasAttachment)
			        	return folder.getAbsolutePath()+"/"+fileName;
			        else
			        	return null;
			        
			} 
	        catch (Exception e) 
	        {
	        	// Any failure (URL, connection, storage, or the name check) is logged, and the
	        	// task then returns null below.
	        	Log.e("Error: ", "" + e.getMessage());        	
	        }
	        
			
			return null;   	
		}
		
		@Override
		protected void onProgressUpdate(String... progress) 
	    {
			 		// updating progress bar value
			progressDialog.setProgress(Integer.parseInt(progress[0]));
		         
	    }
		 
	    @Override
		protected void onPostExecute(String filePath) 
	    {
	        // dismiss the dialog after the file was downloaded
	    	progressDialog.dismiss();
	       
	        // A non-null path means the file was saved and can be mailed; null shows the generic
	        // download error.
	        if(filePath!=null)
	        {
	        	showAlert(DBNew.getLabelText(getString(R.string.Usage_GreenButton_MailConfirmation),languageCode),filePath);
	        }	       
	        else
	        {
  	        	GlobalAccess.showAlert(getActivity(),DBNew.getLabelText(getString(R.string.Common_Message),languageCode), DBNew.getLabelText(getString(R.string.Usage_GreenButton_ErrorMsg),languageCode),1,DBNew.getLabelText(getString(R.string.Common_OK),languageCode),"");  
	        }	        
	    }
		 
			 
	}
	
	/**
	 * Asks whether to mail the saved file: Send builds an e-mail share intent with the file
	 * attached, and Cancel only closes the dialog.
	 */
	public void showAlert(String message, final String filePath)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setTitle(DBNew.getLabelText(getString(R.string.Usage_GreenButton_DownloadComplete),languageCode));
		builder.setMessage(message)
			.setCancelable(true)
			.setPositiveButton(DBNew.getLabelText(getString(R.string.Notification_Send),languageCode), new DialogInterface.OnClickListener() {
			     @Override
				public void onClick(DialogInterface dialog, int id) {
			    	    dialog.dismiss();
			    	    
			    	    try                	
			        	{
			    	    	Uri uri = Uri.fromFile(new File(filePath));
				        	Intent emailIntent = new Intent(Intent.ACTION_SEND);
				        	emailIntent.setType("vnd.android.cursor.dir/email");
				        	// The only recipient is the e-mail address stored in the shared
				        	// preferences.
				        	String[] to = {SharedprefStorage.loadPreferences(Constant.CUSTOMER_EMAIL_ID)};
				        	
				        	emailIntent.putExtra(Intent.EXTRA_EMAIL, to);
				        	emailIntent.putExtra(Intent.EXTRA_STREAM, uri);
				        	emailIntent.putExtra(Intent.EXTRA_SUBJECT,DBNew.getLabelText(getString(R.string.Usage_GreenButton_Data),languageCode));

				        	// The chooser lets the user pick the mail app, and its title comes
				        	// from the label table in the current language.
				        	startActivity(Intent.createChooser(emailIntent,DBNew.getLabelText(getString(R.string.Usage_GreenButton_sendMail),languageCode)));
				        	
			        	}                	
			        	catch (Exception e)                	
			        	{                		
			        		e.printStackTrace();                	}
			    	                     
			     }
			});
		
		// Cancel closes the dialog and leaves the downloaded file in the SCM folder.
		builder.setNegativeButton(DBNew.getLabelText(getString(R.string.Usage_GreenButton_Cancel),languageCode), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int id) {
				dialog.dismiss();
			
        }
		});
		builder.create().show();
	}
	
}
