/*
 * Static helpers shared by screens: building and showing alert and progress dialogs, classifying
 * files by extension, building service URLs, reading the device's time-zone offset, hiding the
 * keyboard and small string and date checks. No method depends on another being called first, and
 * the dialog helpers keep no reference to what they show. The exceptions are createAlert, which
 * the Runnable-based showAlert uses to build its dialog, and showProgressDialog, whose returned
 * dialog is meant to be passed back to dismissProgressDialog.
 */
package com.solsavo.scm_mobile.utilities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_mobile.R;
import com.solsavo.scm_mobile.activity.BaseActivity;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class SCMUtils {

	private static Dialog dialog;

	/**
	 * The values getFileType returns, so callers compare against these constants and not against
	 * raw strings.
	 */
	public static final String FILE_TYPE_AUDIO = "audio";
	public static final String FILE_TYPE_DOCUMENT = "document";
	public static final String FILE_TYPE_IMAGE = "image";
	public static final String FILE_TYPE_PDF = "pdf";
	public static final String FILE_TYPE_UNKNOWN = "unknown";
	public static final String FILE_TYPE_VIDEO = "video";

	/**
	 * The positive button is always added. A negative button is added only when buttonsToShow is
	 * exactly 2, and any other count gives a single button. Both buttons only dismiss, and the
	 * dialog cannot be cancelled with back or an outside touch.
	 */
	public static void showAlert(Context context,
			String alertTitle, String alertMesg, int buttonsToShow, String positiveButtonText,
			String negativeButtonText) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(alertTitle);
		builder.setMessage(alertMesg).setCancelable(false)
				.setPositiveButton(positiveButtonText, new DialogInterface.OnClickListener() {
					public void onClick(final DialogInterface dialog, final int id) {
						dialog.dismiss();

					}
				});
		if (buttonsToShow == 2) {
			builder.setNegativeButton(negativeButtonText, new DialogInterface.OnClickListener() {
						public void onClick(final DialogInterface dialog, final int id) {
							dialog.dismiss();
						}
					});
		}

		builder.create().show();

	}

	/*
	 * Method used to get file type based on file name
	 */
	public static String getFileType(String fileName) {

		// The trim applies only to this emptiness check, so "a.pdf " with a trailing space passes
		// here but matches no suffix below and ends as unknown.
		if (TextUtils.isEmpty(fileName.trim())) {
			return FILE_TYPE_UNKNOWN;
		} else {
			// Suffixes are matched case-insensitively, so "Scan.JPEG" gives image and "notes.DOCX"
			// gives document.
			if (fileName.toLowerCase().endsWith(".jpg")
					|| fileName.toLowerCase().endsWith(".jpeg")
					|| fileName.toLowerCase().endsWith(".png")
					|| fileName.toLowerCase().endsWith(".gif")
					|| fileName.toLowerCase().endsWith(".bmp")) {
				return FILE_TYPE_IMAGE;
			} else if (fileName.toLowerCase().endsWith(".doc")
					|| fileName.toLowerCase().endsWith(".docx")) {
				return FILE_TYPE_DOCUMENT;
			} else if (fileName.toLowerCase().endsWith(".mov")
					|| fileName.toLowerCase().endsWith(".mp4")
					|| fileName.toLowerCase().endsWith(".3gp")
					|| fileName.toLowerCase().endsWith(".wmv")) {
				return FILE_TYPE_VIDEO;
			} else if (fileName.toLowerCase().endsWith(".pdf")) {
				return FILE_TYPE_PDF;
			} else if (fileName.toLowerCase().endsWith(".mp3")
					|| fileName.toLowerCase().endsWith(".m4a")
					|| fileName.toLowerCase().endsWith(".wma")) {
				return FILE_TYPE_AUDIO;
			} else {
				return FILE_TYPE_UNKNOWN;
			}
		}

	}
/**
 * Joins the base URL, the service name with ".svc/" and the method name, skipping any empty part.
 * For example, "Login" and "Validate" give base + "Login.svc/Validate", and an empty service gives
 * base + "Validate".
 */
public static String getModuleWiseUrl( String strService, String Method)
{
	StringBuilder url = new StringBuilder(Constant.BASE_URLlocal);
	if (!strService.equalsIgnoreCase(""))
		url.append(strService).append(".svc/");
	if (!Method.equalsIgnoreCase(""))
		url.append(Method);
	return url.toString();

}
	/**
	 * The first button sits in the negative slot, cancels the dialog and then runs
	 * defaultStatement. The optional second button is added only when its text is non-null and
	 * runs alternateStatement after dismissing. Either Runnable may be null.
	 */
	public static void showAlert(BaseActivity context,
                                 String title, String message, String iFirstButtonText, final Runnable defaultStatement, String iSecondButtonText, final Runnable alternateStatement) {

		AlertDialog.Builder builder = createAlert(context, title, message);
		builder.setNegativeButton(iFirstButtonText, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				dialog.cancel();
				if (defaultStatement != null) {
					defaultStatement.run();
				}
			}
		});
		if (iSecondButtonText != null)
			builder.setPositiveButton(iSecondButtonText, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					dialog.dismiss();
					if (alternateStatement != null) {
						alternateStatement.run();
					}
				}
			});
		// Any exception from showing the dialog is printed and swallowed, so the caller goes on as
		// if the alert had been shown.
		try
		{
			builder.show();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}

	}
	/**
	 * Returns the builder unshown so callers can add buttons first. A null title leaves the dialog
	 * without one, and the dialog can be closed only through its buttons.
	 */
	public static AlertDialog.Builder createAlert(Activity context,
			String title, String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		if (title != null) {
			builder.setTitle(title);
		}
		builder.setMessage(message);
		builder.setCancelable(false);
		return builder;
	}

	/**
	 * The wait message is looked up through DBHelper using the string resource as its tag. The
	 * dialog cannot be cancelled by back or outside touches, so the caller must close it with
	 * dismissProgressDialog.
	 */
	public static ProgressDialog showProgressDialog(Context context) {
		ProgressDialog progressDialog = new ProgressDialog(context);
		progressDialog.setCancelable(false);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setMessage(DBHelper.getMultilingualStringFromTag(context, context.getResources().getString(R.string.Common_Please_Wait)));
		progressDialog.show();
		return progressDialog;
	}

	/**
	 * Does nothing for null or for a dialog that is not showing, so repeated calls are harmless.
	 */
	public static void dismissProgressDialog(Dialog mProgressDialog) {
		if (null != mProgressDialog && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
			mProgressDialog.cancel();
		}
	}
	/**
	 * Returns the last path segment, so "/a/b/c.pdf" gives "c.pdf", and also prints it to standard
	 * output.
	 */
	public static String getFileNameFromPath(String path) {
		File f = new File(path);
		System.out.println(f.getName());
		return f.getName();
	}
	/**
	 * The "Z" pattern formats in the default zone, which gives the device's offset in the form
	 * "+0530". That example splits into sign "+", hours "05" and minutes "30", giving 5*60+30 and
	 * the result "+330" in minutes.
	 */
	public static String getTimeOffset() {
		Calendar calLocal = Calendar.getInstance(TimeZone.getTimeZone("GMT"), Locale.getDefault());
		Date currentLocalTime = calLocal.getTime();
		DateFormat date = new SimpleDateFormat("Z", Locale.getDefault());
		String localTime = date.format(currentLocalTime);
		String sign = localTime.substring(0, 1);
		String localTimeInHours = localTime.substring(1, 3);
		String localTimeInMinute = localTime.substring(3, 5);
		int localTimeInMinutes = (Integer.parseInt(localTimeInHours) * 60) + Integer.parseInt(localTimeInMinute);
		localTime=sign+localTimeInMinutes;
		return localTime;
	}
	// hide keyboard
	public static void hideKeyboard(Context c) {
		InputMethodManager imm = (InputMethodManager) c.getSystemService(Context.INPUT_METHOD_SERVICE);
		// The context must be an Activity because it is cast to reach its window token.
		imm.hideSoftInputFromWindow(((Activity) c).getWindow().getDecorView().getWindowToken(), 0);
	}
	public static boolean isGoogleMapsInstalled(Context context)
	{
		try
		{
			// A missing package raises NameNotFoundException, which is printed and turned into
			// false.
			context.getPackageManager().getApplicationInfo("com.google.android.apps.maps", 0 );
			return true;
		}
		catch(PackageManager.NameNotFoundException e)
		{
			e.printStackTrace();
		}
		return false;
	}
	/**
	 * Gives every view the same listener, and calling it with no views does nothing.
	 */
	public static void setOnClickListeners(View.OnClickListener listener, View... views) {
		for (View view : views) {
			view.setOnClickListener(listener);
		}
	}
	/**
	 * Treats null, "" and the text "null" in any case as empty, while whitespace such as " "
	 * counts as not empty.
	 */
	public static boolean isEmptyString(String str)
    {
        boolean flag=true;
        try
        {
            if (str != null && str.length() > 0 && !str.equalsIgnoreCase("null") )
                flag=false;
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        return flag;
    }

	/**
	 * Compares the date parts of two calendars.
	 *
	 * @param d1
	 * @param d2
	 *
	 * @return a negative value if d1 is before d2, zero if equal or on error, a positive value otherwise
	 */
	public static int compareDate(Calendar d1, Calendar d2) {
		try {
			// Formatting to month/day/year and parsing back drops the time of day, so two
			// calendars on the same day at different hours compare as 0.
			SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy"); // format date
			return sdf.parse(sdf.format(d1.getTime()))
					.compareTo(sdf.parse(sdf.format(d2.getTime()))); // compare dates
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}
}
