/*
 * Shows billing-history records as RecyclerView rows and, when a bill row is tapped, downloads
 * that bill as a PDF and displays it. onBindViewHolder fills each row with labels translated by
 * DBNew for languageCode, formats the amount and date, and stores the row position and a
 * normalized date as view tags. The click listener reads those tags, saves the displayed date to
 * shared preferences, builds an encrypted query and starts Downloadpdf. Downloadpdf writes the
 * response into the shared cache file pdfFile in the background, then opens it in
 * PdfRendererBasicFragment or in an external viewer, depending on the SDK level.
 */
package com.solsavo.scm_mobile.adapters;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solsavo.creditcardexpirypicker.DateDisplayUtils;
import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_mobile.R;
import com.solsavo.scm_mobile.dataset.BillHistory_Dataset;
import com.solsavo.scm_mobile.fragments.PdfRendererBasicFragment;
import com.solsavo.scm_mobile.utilities.Constant;
import com.solsavo.scm_mobile.utilities.DataEncryptDecrypt;
import com.solsavo.scm_mobile.utilities.SharedprefStorage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * The adapter reads the caller's list directly in getItem and getItemCount, so changes to that
 * list appear only after the caller notifies the adapter.
 */
public class BilingHistoryResultAdapterNew extends
	RecyclerView.Adapter<BilingHistoryResultAdapterNew.ViewHolderRecycler> {

LayoutInflater vi;

int arrayposition = 0;
View listview;
String status = "";
SharedprefStorage sharedprefStorage;
/**
 * Only the value DUNNING_LETTER, compared ignoring case, changes behaviour: it makes the PDF query
 * send Type=D. Any other value, or null, sends PdfType=B.
 */
String selectedTab ="";
String languageCode;
Dialog pdfdialog = null;
/**
 * DBNew supplies every translated label; each getLabelText call takes a resource string and
 * languageCode.
 */
DBHelper DBNew = null;

public static final String LOG_TAG = "BI::CA";

private ArrayList<BillHistory_Dataset> deviceList;
private Activity activity;

/**
 * A failure here is only printed, which can leave later fields unset; binding would then throw
 * inside onBindViewHolder's catch.
 */
public BilingHistoryResultAdapterNew(Activity activity,ArrayList<BillHistory_Dataset> deviceList,String languageCode,String selectedTab) {
try{
	this.activity = activity;
	this.deviceList = deviceList;
	this.languageCode=languageCode;
	sharedprefStorage = SharedprefStorage.getInstance(activity);
	DBNew = DBHelper.getInstance(activity);
	this.selectedTab = selectedTab;
}catch (Exception e) {
	e.printStackTrace();
}
}

public class ViewHolderRecycler extends RecyclerView.ViewHolder {
public TextView tv_paymentdate_label,tv_paymentdate_value, tv_billamount_label,tv_billamount_value;
public TextView iv_arrow;
public RelativeLayout rel_billrow;
int ref;

public ViewHolderRecycler(View view) {
	super(view);
	try{
		iv_arrow = (TextView) view.findViewById(R.id.iv_arrow);
		tv_paymentdate_label = (TextView) view
				.findViewById(R.id.tv_paymentdate_label);
		tv_billamount_label =(TextView) view.findViewById(R.id.tv_billamount_label);
		tv_billamount_value =(TextView) view.findViewById(R.id.tv_billamount_value);
		tv_paymentdate_value = (TextView) view.findViewById(R.id.tv_paymentdate_value);
		rel_billrow = (RelativeLayout) view.findViewById(R.id.rel_billrow);
	}catch (Exception e) {
		e.printStackTrace();
	}

}
}

@Override
public ViewHolderRecycler onCreateViewHolder(ViewGroup parent, int viewType) {
	activity.getLayoutInflater();
	// attachToRoot is false because RecyclerView attaches the row view itself.
	View v = LayoutInflater.from(parent.getContext())
			.inflate(R.layout.listview_billinghistory_details,parent, false);
	return new ViewHolderRecycler(v);
}

@Override
public void onBindViewHolder(final ViewHolderRecycler holderRecycler, final int position) {
try{
	BillHistory_Dataset billHistory_dataset = getItem(position);
	// The click handler reads this tag to find the record in deviceList.
	holderRecycler.rel_billrow.setTag(position);
	if (billHistory_dataset != null) {

		holderRecycler.tv_paymentdate_label.setText(DBNew.getLabelText(activity.getString(R.string.ConnectMe_Date), languageCode));

		// Payment rows hide the arrow and get a payment label; the click handler also ignores
		// them, so only bill rows open a PDF.
		if (billHistory_dataset.isIspayment()) {
			holderRecycler.iv_arrow.setVisibility(View.GONE);
			holderRecycler.tv_billamount_label.setText(DBNew.getLabelText(activity.getString(R.string.Billing_Span_Payment), languageCode)+" "+DBNew.getLabelText(activity.getString(R.string.Billing_Amount), languageCode));
		} else {
			holderRecycler.iv_arrow.setVisibility(View.VISIBLE);
			holderRecycler.tv_billamount_label.setText(DBNew.getLabelText(activity.getString(R.string.Billing_History_Header), languageCode)+" "+DBNew.getLabelText(activity.getString(R.string.Billing_Amount), languageCode));

		}

		DecimalFormat dec = new DecimalFormat("#0.00");
		DecimalFormat nf_out = new DecimalFormat("0.00");
		nf_out.setMaximumFractionDigits(2);
		// negativevalues stays null when the amount is null or not numeric, and the amount text is
		// then left as it was.
		String negativevalues = null;
		String positivevalues = "";
		try {
			positivevalues = dec.format(Double.parseDouble(billHistory_dataset.getTransactionAmount()));
			negativevalues = billHistory_dataset.getTransactionAmount();
		} catch (Exception e) {
			negativevalues = null;
			e.printStackTrace();
		}

		if (negativevalues != null) {
			// For example, "-12.5" formats to "-12.50" and substring(1) drops the sign, giving
			// "$12.50 CR"; "40" gives "$40.00".
			if (negativevalues.startsWith("-")) {
				String positvstring = positivevalues.substring(1);
				holderRecycler.tv_billamount_value.setText("$" + positvstring+ " CR");
			} else {
				holderRecycler.tv_billamount_value.setText("$"+ positivevalues);
			}
		}
		String datetodisplay ="";
		// The tag and text are cleared first because holders are reused. A row without a date
		// keeps a null Bill_Date tag, so tapping it does nothing.
		holderRecycler.rel_billrow.setTag(R.string.Bill_Date, null);
		holderRecycler.tv_paymentdate_value.setText("");
		if(billHistory_dataset.getTransactionDate() != null){
			String dueDate = billHistory_dataset.getTransactionDate();
			// The three slash-separated parts are later parsed with the pattern "MM dd yyyy", so
			// the first part is read as the month, the second as the day and the third as the
			// year. A value without '/' or with non-numeric parts throws here and aborts the whole
			// bind, so no click listener is set for this row.
			int monthPart = Integer.parseInt(dueDate.substring(0, dueDate.indexOf('/')));
			int dayPart = Integer.parseInt(dueDate.substring(dueDate.indexOf('/') + 1, dueDate.lastIndexOf('/')));
			int yearPart = Integer.parseInt(dueDate.substring(dueDate.lastIndexOf('/') + 1, dueDate.length()));
			// Rebuilding the date from the parsed ints drops leading zeros, so "03/07/2023"
			// becomes "3/7/2023". That form is stored on the tag and sent in the PDF query.
			String transactionDate=String.valueOf(monthPart+"/"+dayPart+"/"+yearPart);
			holderRecycler.rel_billrow.setTag(R.string.Bill_Date,transactionDate);
			String strDate = monthPart+" "+ dayPart+" "+yearPart;
			SimpleDateFormat formatter = new SimpleDateFormat("MM dd yyyy");
			Date startDate;
			try {

				startDate = formatter.parse(strDate);
				// "MMM" uses English, so setMonth can map the abbreviation to the app-language
				// label.
				final String monthName = new SimpleDateFormat("MMM", Locale.ENGLISH).format(startDate);

				// For 3/7/2023 this gives the translated March label followed by " 7th, 2023". If
				// parsing throws, datetodisplay stays empty and the row shows no date.
				datetodisplay = setMonth(monthName) + " " + dayPart + getDayNumberSuffix(dayPart) + ", " + yearPart;
				System.out.println("datetodisplay " + datetodisplay);

			} catch (Exception e) {
				e.printStackTrace();
			}
			holderRecycler.tv_paymentdate_value.setText(datetodisplay);
		}

	}
	// A new listener replaces the holder's previous one on every bind. It reads the position and
	// date from the view tags rather than from billHistory_dataset.
	holderRecycler.rel_billrow.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			try{
				int pos = (int) view.getTag();
				String billdate=(String) view.getTag(R.string.Bill_Date);
				// The row needs both a date tag and a record that is not a payment.
				if (billdate != null && !deviceList.get(pos).isIspayment()) {
					// The stored value is the translated display text, not the slash form that
					// goes into the query.
					String transactiondate=holderRecycler.tv_paymentdate_value.getText().toString();
					sharedprefStorage.savePreferences(Constant.TransactionDate, (transactiondate));
					System.out.println("transaction date is" + sharedprefStorage.loadPreferences(Constant.TransactionDate));
					String encQuery="";
					DataEncryptDecrypt endecryptdecrypt = new DataEncryptDecrypt();
					try {
						String querry = "";
						System.out.println("Inside PDF Layout");
						if (selectedTab != null && selectedTab.equalsIgnoreCase("DUNNING_LETTER")) {
							querry = "UtilityAccountNumber=" + sharedprefStorage.loadPreferences(Constant.UTILITY_ACCOUNT_NUMBER) + "&BillDate=" + DateDisplayUtils.convertIntoSpecificDateFormat(billdate, "mm/dd/yyyy", "yyyy-mm-dd") + "&Type=D&languageCode=" + languageCode;
						} else {
							querry = "UtilityAccountNumber=" + sharedprefStorage.loadPreferences(Constant.UTILITY_ACCOUNT_NUMBER) + "&BillDate=" + DateDisplayUtils.convertIntoSpecificDateFormat(billdate, "mm/dd/yyyy", "yyyy-mm-dd") + "&PdfType=B&languageCode=" + languageCode;
						}
						// If encryption or encoding throws, encQuery stays empty and the download
						// still runs with an empty EncQuery value.
						String encryptedText =  endecryptdecrypt.Encrypt(querry,  Constant.EncryptDecryptKey);
						encQuery = URLEncoder.encode(encryptedText);
					} catch (Exception e) {
						e.printStackTrace();

					}
					String pdfUrl = Constant.PdfBillUrl + "EncQuery=" + encQuery + "&EncType=A";
					// Every tap starts a new task, and all tasks write to the same cache file.
					new Downloadpdf().execute(pdfUrl);

				}}catch (Exception e) {
				e.printStackTrace();
			}

			}
	});

}catch (Exception e) {
e.printStackTrace();
}
}

/**
 * There is no bounds check; an invalid position throws, and onBindViewHolder catches it.
 */
public BillHistory_Dataset getItem(int position) {
return deviceList.get(position);
}

@Override
public int getItemCount() {
// A null list counts as empty.
if(deviceList != null && deviceList.size() > 0){
	return deviceList.size();
}else{
	return 0;
}
}

/**
 * Days 11 to 13 are checked before the last-digit rule, so 11 gives "th" while 21 gives "st" and
 * 22 gives "nd".
 */
private String getDayNumberSuffix(int day) {
if (day >= 11 && day <= 13) {
	return "th";
}
switch (day % 10) {
	case 1:
		return "st";
	case 2:
		return "nd";
	case 3:
		return "rd";
	default:
		return "th";
}
}
/**
 * The first contains check that matches wins. Input that matches no month, or a lookup that
 * throws, returns the argument unchanged.
 */
public String setMonth(String monthName) {
try{


	if (monthName.contains("Jan")) {
		monthName = DBNew.getLabelText(activity.getString(R.string.Compare_Jan),languageCode);
	} else if (monthName.contains("Feb")) {
		monthName = DBNew.getLabelText(activity.getString(R.string.Compare_Feb),languageCode);
	} else if (monthName.contains("Mar")) {
		monthName = DBNew.getLabelText(activity.getString(R.string.Compare_Mar),languageCode);
	} else if (monthName.contains("Apr")) {
		monthName = DBNew.getLabelText(activity.getString(R.string.Compare_Apr),languageCode);
	} else if (monthName.contains("May")) {
		monthName = DBNew.getLabelText(activity.getString(R.string.Compare_May),languageCode);
	} else if (monthName.contains("Jun")) {
		monthName = DBNew.getLabelText(activity.getString(R.string.Compare_Jun),languageCode);
	} else if (monthName.contains("Jul")) {
		monthName = DBNew.getLabelText(activity.getString(R.string.Compare_Jul),languageCode);
	} else if (monthName.contains("Aug")) {
		monthName = DBNew.getLabelText(activity.getString(R.string.Compare_Aug),languageCode);
	} else if (monthName.contains("Sep")) {
		monthName = DBNew.getLabelText(activity.getString(R.string.Compare_Sep),languageCode);
	} else if (monthName.contains("Oct")) {
		monthName = DBNew.getLabelText(activity.getString(R.string.Compare_Oct),languageCode);
	} else if (monthName.contains("Nov")) {
		monthName = DBNew.getLabelText(activity.getString(R.string.Compare_Nov),languageCode);
	} else if (monthName.contains("Dec")) {
		monthName = DBNew.getLabelText(activity.getString(R.string.Compare_Dec),languageCode);
	}
}catch (Exception e) {
	e.printStackTrace();
}
return monthName;
}
File pdfFile;
/**
 * onPreExecute and onPostExecute run on the UI thread and doInBackground runs off it. failed is
 * set only in the background step and read only after it ends.
 */
public class Downloadpdf extends AsyncTask<String, Void, Void> {
/**
 * Progress dialog
 */
ProgressDialog progressDialog;
boolean failed;

@Override
protected void onPreExecute() {
	super.onPreExecute();
	try {
		progressDialog = ProgressDialog.show(activity, "Loading...",
				"Please Wait");
	} catch (Exception e) {
		e.printStackTrace();
	}
}

@Override
protected Void doInBackground(String... sUrl) {

	try {
		// Only the first URL argument is used.
		URL url = new URL(sUrl[0]);
		HttpURLConnection connection = (HttpURLConnection) url
				.openConnection();
		InputStream input = null;
		FileOutputStream output = null;
		try {
			connection.setRequestMethod("GET");

			connection.setDoOutput(false);
			connection.connect();
			System.setProperty("http.keepAlive", "false");

			input = connection.getInputStream();
			// Every download writes to the same cache file, replacing the previous PDF. The field pdfFile is
			// shared with onPostExecute.
			pdfFile = new File(activity.getCacheDir() + "/" + "download" + ".pdf");
			output = new FileOutputStream(pdfFile);

			byte data[] = new byte[1024];
			int count;
			// The loop copies the stream in 1024-byte chunks until read reports no more data.
			while ((count = input.read(data)) > 0) {
				output.write(data, 0, count);
			}
		} finally {
			if (output != null) {
				output.close();
			}
			if (input != null) {
				input.close();
			}
			connection.disconnect();
		}
	} catch (Exception e) {
		failed = true;
		e.printStackTrace();
	}
	return null;
}

@Override
protected void onPostExecute(Void result) {
	super.onPostExecute(result);

	try {

		// The dialog is dismissed first so it closes on both the failure and the success path.
		progressDialog.dismiss();
		if (failed) {
			Toast.makeText(activity, "Unable to load the bill", Toast.LENGTH_SHORT).show();
			return;
		}
		// From Lollipop on, the PDF is shown inside the app; the fragment gets only the argument
		// PDFutility=false. If activity is not a FragmentActivity, the cast throws and the outer
		// catch handles it.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			FragmentManager fragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();


			PdfRendererBasicFragment fragment = new PdfRendererBasicFragment();
			Bundle args = new Bundle();
			args.putBoolean("PDFutility", false);
			fragment.setArguments(args);
			FragmentTransaction ft = fragmentManager
					.beginTransaction();
			ft.replace(R.id.li_fragmentlayout, fragment, "PdfRendererBasicFragment");
			ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
			// Adding to the back stack lets Back return to the billing list.
			ft.addToBackStack("PdfRendererBasicFragment");
			ft.commit();
		} else {

			try {
				System.out.print("File path "
						+ pdfFile.getAbsolutePath());
				Intent intent = new Intent(Intent.ACTION_VIEW);

				// On older versions the file goes to an external app through a content URI built
				// from the cache file path.
				Uri uri = Uri
						.parse("content://com.solsavo.scm_mobile.utilities/"
								+ pdfFile.getPath());

				intent.setDataAndType(uri, "application/pdf");

				intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);

				Intent chooser = Intent.createChooser(intent,
						"Open File Using");
				try {
					// If starting the chooser throws, a toast asks the user to install a PDF
					// viewer.
					activity.startActivity(chooser);
				} catch (Exception e) {
					try {
						Toast.makeText(activity,
								"Install a suitable pdf viewer",
								Toast.LENGTH_SHORT).show();
					} catch (Exception e2) {

						e2.printStackTrace();
					}
				}
			} catch (Exception e) {

				e.printStackTrace();
			}

		}

	} catch (Exception e) {

		e.printStackTrace();
	}
}
}
}
