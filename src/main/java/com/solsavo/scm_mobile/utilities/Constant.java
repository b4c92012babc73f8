/*
 * Static helpers and shared values for the app's screens: preference key names, mutable global
 * settings, input filters for EditText fields, alert dialogs, keyboard control, text and number
 * formatting, validation checks, image loading and sharing to social, SMS or mail apps. Alert
 * dialogs pull their button and title labels from DBHelper in the language code stored under
 * LANGUAGE_CODE in SharedprefStorage, and fall back to English when a label is empty. Mail sharing
 * runs in two steps: shareButtonSelected shows the BaseActivity progress dialog and starts
 * UriLoaderTask. That task downloads the image through getUriFor off the main thread, then
 * dismisses the dialog and opens a chooser. Many non-final fields are process-wide state that
 * other screens set and read, so a change made in one place is seen everywhere.
 */
package com.solsavo.scm_mobile.utilities;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.text.Html;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.facebook.FacebookSdk;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_mobile.R;
import com.solsavo.scm_mobile.activity.BaseActivity;
import org.apache.commons.io.IOUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.URL;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Holds only static members apart from setMaxLength(EditText, int), encryptPassword_AES and
 * getMinLengthValidation, which need an instance.
 */
public class Constant {

	public static final String BASE64STRING = "Base64string";
	public static final String CURRENT_VERSION = "Version: 6.7";
	public static final String _RELEASE_DATE = "07/JAN";
	public static final String URL = "http://utility-portal.example";
	public static final String TITLE_KEY = "TITLE";
	public static final String WEBURL_KEY = "WEBURL";
	public static final String CUSTOMER_NO = "CUSTOMER_NO";
	/**
	 * Fields without final, like this one, are mutable globals shared by all callers, unlike the
	 * final key names around them.
	 */
	public static String TransactionDate = "TransactionDate";
	public static final String CustomerType = "CustomerType";
	public static final String MeterType = "MeterType";
	public static final String LoginToken = "logintoken";
	public static final String SessionCode = "sessioncode";
	public static final String AccountNumberIsNumeric = "AccountNumberIsNumeric";
	public static final String DASHBOARD_VIEW = "dashboard_view";
	public static final double MAXFILESIZE = 5.0;

	/**
	 * Mutable coordinates shared across the app; they start at 0.0 until some caller assigns them.
	 */
	public static double Longitude, Lattitude;
	public static final double DEFAULT_LATITUDE = 33.7514861;
	public static final double DEFAULT_LONGITUDE = -117.7549295;
	public final static String PASSOWORD = "password";
	public final static String LOGINID = "loginid";
	public final static String ISREMEMBERME = "isrememberme";
	public final static String LOCALADDRESS = "localaddress";
	public final static String LOCALADDRESSID = "localaddressid";
	public final static String ModuleId_HomeBusiness = "ModuleId_HomeBusiness_KEY";

	public final static String THERMOSTATE_VALUE = "ThermostateValue";
	public static final String ENABLE_HIDE_SHOW = "enablehideshow";
	public static final String SHOW_GALLON = "showgallon";
	public static final String SHOW_HCF = "showhcf";
	public static final String DECIMAL_PLACES = "UptoDecimalPlaces";
	public static final String SCREENRESOLUTION = "ScreenResolution";
	public static final String IsExternalGasRateLink = "IsExternalGasRateLink";
	public static final String ExternalGasRateLink = "ExternalGasRateLink";
	public static final String IsExternalWaterRateLink = "IsExternalWaterRateLink";
	public static final String ExternalWaterRateLink = "ExternalWaterRateLink";
	public static final String IsExternalPowerRateLink = "IsExternalPowerRateLink";
	public static final String ExternalPowerRateLink = "ExternalPowerRateLink";
	public static final String IsExternalPaymentLink = "IsExternalPaymentLink";
	public static final String isHomeInfo = "isHomeInfo";
	public static final String ExternalPaymentLink = "ExternalPaymentLink";
	public static String Zipcode = "zipcode";
	public static String CityName = "cityname";
	public static String StateName = "statename";
	public static String CountryName = "countryname";
	public static String DASHBOARDLOADED = "dashboardloaded";
	public static String DEFAULT_PACKAGE = "default_package";
	/**
	 * Comma-separated list of twelve entries; convertStringToArrayList can split this and the
	 * order and active defaults below into lists whose positions line up.
	 */
	public static String DEFAULT_PACKAGE_VALUE = "1,2,3,4,5,6,7,8,9,10,11,12";
	public static String DEFAULT_ORDER_KEY = "defaultorder";
	public static String DEFAULT_ORDER_VALUE = "1,2,3,4,5,6,7,8,9,10,11,12";
	/**
	 * Twelve booleans, one per position in DEFAULT_ORDER_VALUE.
	 */
	public static String DEFAULT_ACTIVE_VALUE = "true,true,true,true,true,true,true,true,true,true,true,true";
	public static String DEFAULT_ACTIVE_KEY = "defaultactive";
	public static String DATE = "date";
	public static String VALIDATION_LAST_UPDATE = "lastupdate";
	public static String DEFAULT_SWIPE_PACKAGE = "default_swipe_package";
	public static String DEFAULT_SWIPE_PACKAGE_VALUE = "1,2,3,4";
	public static String CUSTID = "custid";
	public static String CUSTNAME = "custname";
	public static String CUSTOMER_EMAIL_ID = "EMAIL_ID";
	public static String HOMEPHONE = "HomePhone";
	public static String MOBILEPHONE = "MobilePhone";
	public static String DEFAULTACCOUNTNUMBER = "accountnumber";
	public static String DEFAULTADDRESSID = "defaultaddressid";
	public static String DEFAULTADDRESS = "defaultaddress";
	public static String TOKENVALUE = "tokenvalue";
	public static String SHARED_PREF = "scm_shared_pref";

	public static String EncryptDecryptKey = "YOUR_16_CHAR_KEY";
	public static boolean IsDraftChange = false;

	public static final String PERMISSION_CALL = "android.permission.CALL_PHONE";
	public static final String PERMISSION_CAMERA = "android.permission.CAMERA";
	public static final String PERMISSION_FILE_READ = "android.permission.READ_EXTERNAL_STORAGE";
	public static final String PERMISSION_FILE_WRITE = "android.permission.WRITE_EXTERNAL_STORAGE";
	public static final String PERMISSION_LOCATION = "android.permission.ACCESS_FINE_LOCATION";

	/**
	 * The six permissions below in one array, so they can be passed together to a single runtime
	 * permission request.
	 */
	public static final String[] PERMISSIONS = new String[] { Manifest.permission.ACCESS_FINE_LOCATION,
			Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.READ_EXTERNAL_STORAGE,
			android.Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA,
			Manifest.permission.CALL_PHONE };

	/**
	 * Resolved when the class is first loaded, so the GlobalAccess application context must
	 * already exist before any member of Constant is touched.
	 */
	public static final String BASE_URLlocal = GlobalAccess.getAppContext().getResources().getString(R.string.base_url);

	public static String IS_COLLECTIVE_STATUS = "0";
	/**
	 * Both start as null and are assigned elsewhere at run time.
	 */
	public static String MANDATORY = null, OPTIONAL = null;
	public static boolean isDecimal = false;

	public static final int DATE_PICKER_DOB = 1;
	public static final int DATE_PICKER_GENERAL = 2;

	/**
	 * All start empty and are filled in at run time; createImageUrl, for example, prefixes
	 * Image_download_URL as it stands when it is called.
	 */
	public static String upload_URLlocal = "", greenButtonUrl = "", PAYMENT_GATEWAY_BASEURL = "",
			Image_download_URL = "", PdfBillUrl = "", FAQ_URL = "", FAQ_URL_TEMP = "http://q.portal-host.example/scp6.6.3.2/FAQ.aspx",
			InstagramUrl = "";
	public static String SCM_BASE_TROP = "/SCM_NNWW_TROP/";
	public static String HelpUrl = "";
	public static String CustomerServiceNumber = "";
	public static final String CURRENT_CURRENCY = "($)", PAYMENT_STATUS_STRING = "PAYMENT_STATUS_STRING";
	public static String PAYMENT_MODE = null;

	public static final String PAYMENT_MODE_LOW_DUE_DATE = "PAYMENT_MODE_LOW_DUE_DATE";
	public static final String PAYMENT_MODE_HIGH_DUE_DATE = "PAYMENT_MODE_HIGH_DUE_DATE";

	public static int DASHBOARD_WIDTH = 0, CASHCUSTOMER_FLAG = 0;
	public static String ACCOUNT_ID = "0";

	public static String KURBATOKEN = "", MERCHANTPIN = "33", OFFSETVALUE = "0";
	public static String LANDSCAPE_GRAPH_KEY = "landscapegraph";
	public static String TAG = "sharedpreference";

	public static String UTILITY_ACCOUNT_NUMBER = "UTILITY_ACCOUNT_NUMBER";
	public static String BPNumber = "BPNumber";

	public static String LOG_ACTIVITY_NAME = "";
	public static String APP_VERSION = "";

	public static String GOOGLE_PROJECT_ID = "YOUR_GOOGLE_PROJECT_ID"; // place your
	// project number
	public static String REG_ID = "REG_ID";
	public static String MESSAGE_KEY = "message";
	public static String CUSTOMER_ID = "";
	public static String LANGUAGE_CODE = "languagecode";
	public static String MESSAGE, NO_MATCHES_FOUND = "No matches found for  ";
	public static String PLEASE_WAIT;
	public static String UPCOMINGPROMOTION_EVENT_ID = "", PAST_PROMOTION_EVENT_ID = "";
	public static String ECOBEE_ATTRIBUTEKEY = "";
	public static String LogoutConfirmation = "Are you sure you want to Log Out?";
	public static String ALERT = "Message";
	public static int hanedittextID = 0;

	public static String MSG_DATE_SAT_SUN = "Please select a buisness working day";
	public static String OK = "OK";
	public static String MSG_TRY_AGAIN = "Server error. Please try again later or contact support";
	public static String PROMOTIONID = "";

	public static String TEARMS_AND_CONDITION_HTML = "terms and condition html";
	public static String PRIVACY_POLICIES_HTML = "privacy policy html";
	public static String selectedStorage = "external";
	public static String IsExternalCrashLog = "false";

	public static String MonthlyBudgetMaxLimit = "0";
	public static String Commercial_MonthlyBudgetMaxLimit = "0";

	public static String ISMaintainance = "";
	public static String ISCurrentMaintainance = "";
	public static String MaintainanceDate = "";
	public static String MaintainanceDuration = "";
	public static String MaintainanceDetail = "";
	public static String ServerMaintainanceDetail = "";

	public static String FacebookUrl = "";
	public static String TwitterUrl = "";
	public static String YoutubeUrl = "";
	public static String CompanyUrl = "";
	public static String urlLink = "";

	public static String BILL_SAMPLE_TAG = "";
	public static String VIDEO_TUTORIAL_TAG = "";
	public static String Registration_FAQ_TAG = "";

	public static String BILL_SAMPLE_URL = "";
	public static String BILL_SAMPLE_IMAGE_PATH = "";
	public static String VIDEO_TUTORIAL_URL = "";
	public static String Registration_FAQ_URL = "";

	public static final String ABOUT_MY_HOME_TEMPLATE_ID_KEY = "ABOUT_MY_HOME_TEMPLATE_ID_KEY";
	// ssl certificate
	public static final String[] SSlCERTIFICATE_PINS = {
			"tpSlES9FYsDzpfpNAyj0UcMBvxFkvGJpue/EzBzQ06o=" };

	public static String SOURCEMODULE = "";
	public static String DESTINATIONMODULE = "";
	public static String DT_EXCEPTION = "dtException";

	// Accepts letters and spaces only; a space cannot be the first character
	public static InputFilter filter = new InputFilter() {
		// Recomputed on every filter call, so no state carries over between keystrokes even though
		// one filter instance is shared by every field that uses it.
		boolean canEnterSpace = false;

		@Override
		public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
			System.out.println("dest: " + dest.toString());
			System.out.println("source: " + source);
			// Becomes false only when the inserted text is a single space and the field is still
			// empty, so a leading space is refused while later spaces are allowed.
			canEnterSpace = !source.toString().equals(" ") || dest.toString().length() != 0;
			// An empty source is a deletion and is passed through unchanged.
			if (source.toString().equals("")) {
				return source;
			}
			// The regex tests the whole inserted chunk, so a paste of "ab1" is refused entirely
			// rather than trimmed to "ab".
			if (canEnterSpace && source.toString().matches("[a-zA-Z ]+")) {
				return source;
			}
			// Returning an empty string tells the framework to insert nothing.
			return "";
		}
	};

	/**
	 * Shows a one-button dialog whose text goes through Html.fromHtml, so str may hold simple
	 * markup such as <b>; cxt needs to be an Activity context, since the dialog opens in a window.
	 */
	public static void showAlert(Context cxt, String str) {

		AlertDialog.Builder builder = new AlertDialog.Builder(cxt);

		SharedprefStorage sharedpref = SharedprefStorage.getInstance(cxt);
		String langCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);
		// The R.string value is the label key, and DBHelper returns its text for the stored
		// language.
		String btnOK = DBHelper.getInstance(cxt).getLabelText(cxt.getString(R.string.Common_OK), langCode);
		if (btnOK.isEmpty())
			btnOK = "Ok";
		String Message = DBHelper.getInstance(cxt).getLabelText(cxt.getString(R.string.Common_Message), langCode);
		if (Message.isEmpty())
			Message = "Message";
		builder.setTitle(Message);
		builder.setMessage(Html.fromHtml(str)).setCancelable(true)
				.setPositiveButton(btnOK, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {
						dialog.dismiss();
					}
				});
		AlertDialog alert = builder.create();

		alert.show();

	}

	/**
	 * Same localized dialog as showAlert, but tapping OK also leaves the screen: it pops the
	 * fragment back stack when isfromFragment is true and otherwise finishes the activity. cxt
	 * must be a BaseActivity or the cast in the click handler fails. Because the dialog is
	 * cancelable, closing it with Back or an outside tap only dismisses it and does not navigate.
	 */
	public static void showAlertGoBack(final Context cxt, String str, final boolean isfromFragment) {

		AlertDialog.Builder builder = new AlertDialog.Builder(cxt);

		SharedprefStorage sharedpref = SharedprefStorage.getInstance(cxt);
		String langCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);
		String btnOK = DBHelper.getInstance(cxt).getLabelText(cxt.getString(R.string.Common_OK), langCode);
		if (btnOK.isEmpty())
			btnOK = "Ok";
		String Message = DBHelper.getInstance(cxt).getLabelText(cxt.getString(R.string.Common_Message), langCode);
		if (Message.isEmpty())
			Message = "Message";
		builder.setTitle(Message);
		builder.setMessage(Html.fromHtml(str)).setCancelable(true)
				.setPositiveButton(btnOK, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.dismiss();
						if (isfromFragment)
							((BaseActivity) cxt).getSupportFragmentManager().popBackStack();
						else
							((BaseActivity) cxt).finish();
					}
				});
		AlertDialog alert = builder.create();
		alert.show();
	}

	/**
	 * Plain-text dialog with caller-supplied title and labels and no localization lookup;
	 * buttonCounter 2 adds the negative button, and any other value gives one button. Both buttons
	 * only dismiss.
	 */
	public static void showAlert(Context cxt, String title, String str, int buttonCounter, String strPositive,
			String strNegative) {

		AlertDialog.Builder builder = new AlertDialog.Builder(cxt);
		builder.setTitle(title);
		builder.setMessage(str).setCancelable(true)
				.setPositiveButton(strPositive, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {
						dialog.dismiss();
					}
				});

		if (buttonCounter == 2) {
			builder.setNegativeButton(strNegative, new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
		}
		AlertDialog alert = builder.create();

		alert.show();

	}

	/**
	 * Uses the decor view's window token, so the keyboard is hidden whichever view currently has
	 * focus.
	 */
	public static void keyboardhide(Activity cxt) {
		InputMethodManager inputMethodManager = (InputMethodManager) cxt.getSystemService(Context.INPUT_METHOD_SERVICE);

		inputMethodManager.hideSoftInputFromWindow(cxt.getWindow().getDecorView().getWindowToken(), 0);
	}

	/**
	 * A dialog has its own window, so its token, not the activity's, is needed to hide a keyboard
	 * opened over the dialog.
	 */
	public static void keyboardhideonDialog(Activity cxt, Dialog dialog) {
		InputMethodManager inputMethodManager = (InputMethodManager) cxt.getSystemService(Context.INPUT_METHOD_SERVICE);

		inputMethodManager.hideSoftInputFromWindow(dialog.getWindow().getDecorView().getWindowToken(), 0);
	}

	public static void keyboardshow(Activity cxt) {
		InputMethodManager iInputMethodManager = (InputMethodManager) cxt.getSystemService(Context.INPUT_METHOD_SERVICE);
		// toggleSoftInput toggles rather than only showing, so the outcome depends on whether the
		// keyboard is already visible.
		iInputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED,
				InputMethodManager.HIDE_IMPLICIT_ONLY);

	}

	/**
	 * Title-cases each space-separated word: "hELLO  wORLD" splits into "hELLO", "", "wORLD"; the
	 * empty part is skipped, and the result is "Hello World". An empty input returns "", and a
	 * null input throws.
	 */
	public static String Labeluppercase(String data) {
		String replace = "";
		if (!data.equalsIgnoreCase("")) {
			String[] parts = data.split(" ");
			String capsText = "";

			for (int i = 0; i < parts.length; i++) {
				if (parts[i].isEmpty())
					continue;
				capsText = capsText + " " + String.valueOf(parts[i].charAt(0)).toUpperCase()
						+ parts[i].substring(1, parts[i].length()).toLowerCase();
			}
			// Each word is added with a leading space, so trim removes the one in front of the
			// first word.
			replace = capsText.trim();
		}
		return replace;
	}

	/**
	 * Uses the system display metrics rather than an activity's, and the cast truncates: 16 dp at
	 * density 2.0 gives 32, and 10.5 px gives 10.
	 */
	public static int getPixels(int unitType, float size) {
		return (int) TypedValue.applyDimension(unitType, size, Resources.getSystem().getDisplayMetrics());
	}

	/**
	 * Replaces any filters already on the field with a single length limit.
	 */
	public void setMaxLength(EditText editText, int length) {
		editText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(length) });
	}

	/**
	 * filterNo picks the character rule that runs next to the length limit: 1 letters and digits,
	 * 2 the per-control sets keyed by ControlID, 3 letters, digits and space, 4 letters and space,
	 * anything else length only. The new array replaces every filter already on the field.
	 */
	public static void setMaxLength(EditText editText, int length, int filterNo, String ControlID) {
		if (filterNo == 1) {
			editText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(length), new AlphaNumericInputFilter() });
		} else if (filterNo == 2) {
			editText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(length),
					new AlphaNumericWithSpecialCharacterInputFilter(ControlID) });
		} else if (filterNo == 3) {
			editText.setFilters(
					new InputFilter[] { new InputFilter.LengthFilter(length), new AlphaNumericInputFilterwithSpace() });
		} else if (filterNo == 4) {
			editText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(length), new CharacterwithSpace() });
		} else {
			editText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(length) });
		}
	}

	/**
	 * Keeps letters and spaces; like the three filters below, it returns null to accept the insert
	 * as typed, or the stripped text when something was removed.
	 */
	private static class CharacterwithSpace implements InputFilter {

		@Override
		public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
			boolean keepOriginal = true;
			StringBuilder sb = new StringBuilder(end - start);
			for (int i = start; i < end; i++) {
				char c = source.charAt(i);
				if (Character.isLetter(c) || (c == ' ')) {
					sb.append(c);
				} else
					keepOriginal = false;
			}
			// Null means keep the source as is, which also keeps any spans it carries; a changed
			// string is returned only when a character was dropped.
			if (keepOriginal)
				return null;
			else {
				return sb.toString();
			}
		}
	}

	private static class AlphaNumericInputFilterwithSpace implements InputFilter {

		@Override
		public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
			boolean keepOriginal = true;
			StringBuilder sb = new StringBuilder(end - start);
			for (int i = start; i < end; i++) {
				char c = source.charAt(i);
				if (Character.isLetterOrDigit(c) || (c == ' ')) {
					sb.append(c);
				} else
					keepOriginal = false;
			}
			if (keepOriginal)
				return null;
			else {
				return sb.toString();
			}
		}
	}

	/**
	 * Strips everything but letters and digits: pasting "ab-1" inserts "ab1".
	 */
	public static class AlphaNumericInputFilter implements InputFilter {

		@Override
		public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
			boolean keepOriginal = true;
			StringBuilder sb = new StringBuilder(end - start);
			for (int i = start; i < end; i++) {
				char c = source.charAt(i);
				if (Character.isLetterOrDigit(c)) {
					sb.append(c);
				} else
					keepOriginal = false;
			}
			if (keepOriginal)
				return null;
			else {
				return sb.toString();
			}
		}
	}

	/**
	 * The allowed punctuation depends on ControlID, compared ignoring case. ControlID must not be
	 * null, because equalsIgnoreCase is called on it for each character.
	 */
	public static class AlphaNumericWithSpecialCharacterInputFilter implements InputFilter {

		String ControlID = "";

		public AlphaNumericWithSpecialCharacterInputFilter(String mControlID) {
			ControlID = mControlID;
		}

		@Override
		public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
			boolean keepOriginal = true;
			StringBuilder sb = new StringBuilder(end - start);
			for (int i = start; i < end; i++) {
				char c = source.charAt(i);
				if (ControlID.equalsIgnoreCase("UserID")) {
					if (Character.isLetterOrDigit(c) || (c == '@') || (c == '#') || (c == '$') || (c == '%') || (c == '*')
							|| (c == '!') || (c == '_') || (c == '-') || (c == '.') || (c == '&')) {
						sb.append(c);
					} else
						keepOriginal = false;
				} else if (ControlID.equalsIgnoreCase("UtilityAccountNumber") ||
						ControlID.equalsIgnoreCase("MeterNumber") || ControlID.equalsIgnoreCase("DrivingLicence")
						|| ControlID.equalsIgnoreCase("CustomerNumber")) {
					if (Character.isLetterOrDigit(c) || (c == '/') || (c == '-')) {
						sb.append(c);
					} else
						keepOriginal = false;
				} else if (ControlID.equalsIgnoreCase("PostalCode")) {
					if (Character.isLetterOrDigit(c) || (c == '-')) {
						sb.append(c);
					} else
						keepOriginal = false;
				} else if (ControlID.equalsIgnoreCase("StreetNumber")) {
					if (Character.isLetterOrDigit(c) || (c == '-') || (c == '#') || (c == '/') || (c == '(') || (c == ')')
							|| (c == ',') || (c == '&') || (c == '.')) {
						sb.append(c);
					} else
						keepOriginal = false;
				} else if (ControlID.equalsIgnoreCase("SecurityQuestionId")
						|| ControlID.equalsIgnoreCase("SecurityQuestionId2")) {
					if (Character.isLetterOrDigit(c) || (c == '!') || (c == '#') || (c == '$') || (c == '%') || (c == '&')
							|| (c == '*') || (c == '&') || (c == '.')) {
						sb.append(c);
					} else
						keepOriginal = false;
				} else {
					// An unrecognized ControlID accepts every character, keepOriginal stays true,
					// and the insert is left untouched.
					sb.append(c);
				}
			}
			if (keepOriginal)
				return null;
			else {
				return sb.toString();
			}
		}
	}

	public static void showLog(String tag, String msg) {
		Log.d(tag, msg);
	}

	/**
	 * URLEncoder turns a space into "+" and "&" into "%26"; if encoding throws, the raw value is
	 * returned.
	 */
	public static String encodeValue(String value) {
		try {
			return URLEncoder.encode(value, "UTF-8");
		} catch (Exception e) {
			return value;
		}
	}

	// It will convert 24 hour time format to 12 hour time format.
	public static String convert24to12hrs(String stringTime) {
		// Input that already has AM or PM is returned as is; otherwise it must be a whole hour.
		// For example "13" gives "01:00 PM", "12" gives "12:00 PM", "0" gives "12:00 AM" and "9"
		// gives "09:00 AM". A negative hour matches no branch and returns "". Non-numeric text
		// throws NumberFormatException to the caller, because the parse sits before the try.
		String finalTime = "";
		if (stringTime.contains("AM") || stringTime.contains("PM")) {
			return stringTime;
		} else {
			int time = Integer.parseInt(stringTime);
			try {
				System.out.println("time in 24 hrs: " + "");
				if (time > 12) {
					finalTime = String.format("%02d:%02d", (time - 12), 00) + " PM";
				} else if (time == 12) {
					finalTime = String.format("%02d:%02d", (time), 00) + " PM";
				}
				if (time > 0 && time < 12) {
					finalTime = String.format("%02d:%02d", time, 00) + " AM";
				} else if (time == 0) {
					finalTime = String.format("%02d:%02d", 12, 00) + " AM";
				}

				System.out.println("time in 12 hrs: " + finalTime);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return finalTime;
		}
	}

	/**
	 * Character.isDigit accepts any Unicode digit, and an empty string returns true because the
	 * loop never runs.
	 */
	public static boolean isdigit(String strNum) {
		for (int i = 0; i < strNum.length(); i++) {
			if (!Character.isDigit(strNum.charAt(i)))
				return false;
		}

		return true;
	}

	/**
	 * True only when, after trimming and removing dashes, ten digits remain, the text as entered
	 * was twelve characters, and the first three digits form a number of at least 201. For example
	 * "201-555-0123" passes, while "2015550123" fails the twelve-character check and
	 * "123-456-7890" fails the 201 floor. An empty string returns false.
	 */
	public static boolean IsMobileValid(String mobilenumber) {
		boolean result = false;

		if (!mobilenumber.equalsIgnoreCase("")) {
			// Length check below needs the number as entered (with dashes)
			String enteredNumber = mobilenumber;
			mobilenumber = mobilenumber.trim();
			int first3digit = 0;

			if (mobilenumber.contains("-")) {
				mobilenumber = mobilenumber.replace("-", "");

				if (!mobilenumber.equalsIgnoreCase("") && mobilenumber.length() > 3) {
					String areacode = "";
					areacode = mobilenumber.substring(0, 3);
					// A non-numeric area code becomes 0, which the 201 floor below then rejects.
					first3digit = isdigit(areacode) ? Integer.parseInt(areacode + "") : 0;
					System.out.println("first3digit:" + first3digit);
				}
			} else if (!mobilenumber.equalsIgnoreCase("") && mobilenumber.length() > 3) {
				String areacode = "";
				areacode = mobilenumber.substring(0, 3);
				first3digit = isdigit(areacode) ? Integer.parseInt(areacode + "") : 0;
				System.out.println("first3digit:" + first3digit);
			}

			if (mobilenumber.length() == 10 && enteredNumber.length() == 12 && isdigit(mobilenumber)
					&& first3digit >= 201) {
				result = true;
			}
			return result;
		}
		return result;
	}

	/**
	 * Returns the input unchanged when encryption throws, so callers cannot tell success from
	 * failure by the result alone.
	 */
	private String encryptPassword_AES(String password) {
		DataEncryptDecrypt mDataEncryptDecrypt = new DataEncryptDecrypt();
		try {
			password = mDataEncryptDecrypt.Encrypt(password, EncryptDecryptKey);
		} catch (Exception e) {
			e.printStackTrace();

		}
		return password;
	}

	/**
	 * Strips zeros, dashes and slashes and reports whether nothing is left: "000-00/0" and "" both
	 * give true, "0-1" gives false. A null input throws inside the try, is caught, and gives
	 * false.
	 */
	public static boolean isAllZero(String data) {

		boolean isnull = false;

		try {
			data = data.trim();
			data = data.replaceAll("0", "");

			if (data.contains("-")) {
				data = data.replaceAll("-", "");
			}

			if (data.contains("/")) {
				data = data.replaceAll("/", "");
			}

			if (data.isEmpty()) {
				isnull = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return isnull;
	}

	/**
	 * Case-insensitive lookup from module name to a fixed id between 1 and 13; any other name
	 * gives 0, and a null name throws.
	 */
	public static int getidfrommodulename(String modulename) {
		int moduleid = 0;

		if (modulename.equalsIgnoreCase("Dashboard")) {
			moduleid = 1;
		} else if (modulename.equalsIgnoreCase("Outages")) {
			moduleid = 2;
		} else if (modulename.equalsIgnoreCase("Usages")) {
			moduleid = 3;
		} else if (modulename.equalsIgnoreCase("Notification")) {
			moduleid = 4;
		} else if (modulename.equalsIgnoreCase("Billing")) {
			moduleid = 5;
		} else if (modulename.equalsIgnoreCase("Electric Vehicle")) {
			moduleid = 6;
		} else if (modulename.equalsIgnoreCase("Smart Home")) {
			moduleid = 7;
		} else if (modulename.equalsIgnoreCase("Compare Spending")) {
			moduleid = 8;
		} else if (modulename.equalsIgnoreCase("Green Footprint")) {
			moduleid = 9;
		} else if (modulename.equalsIgnoreCase("Energy Efficiency")) {
			moduleid = 10;
		} else if (modulename.equalsIgnoreCase("Connect Me")) {
			moduleid = 11;
		} else if (modulename.equalsIgnoreCase("Service")) {
			moduleid = 12;
		} else if (modulename.equalsIgnoreCase("My Account")) {
			moduleid = 13;
		}

		return moduleid;
	}

	/**
	 * Returns the first non-loopback address found, which may be IPv6 depending on interface
	 * order, or null when there is none or listing the interfaces fails.
	 */
	public static String getLocalIpAddress() {
		try {
			for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements();) {
				NetworkInterface intf = en.nextElement();
				for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements();) {
					InetAddress inetAddress = enumIpAddr.nextElement();
					if (!inetAddress.isLoopbackAddress()) {
						String ipAddress = inetAddress.getHostAddress();
						Log.i("ipaddress", "***** IP=" + ipAddress);
						return ipAddress;
					}
				}
			}
		} catch (SocketException ex) {
			Log.e("ipaddress", ex.toString());
		}
		return null;
	}

	/**
	 * Builds a query string with the image name, path, the current hour in GMT as yyyyMMddHH, and
	 * the stored customer id and login token, then encrypts it with EncryptDecryptKey. The result
	 * is Image_download_URL plus "?q=<cipher>&EncType=A". If encryption fails, q is empty. Because
	 * the time is kept only to the hour, the same inputs give a different string in each new hour.
	 */
	public static String createImageUrl(String imagename, String input) {

		DataEncryptDecrypt mDataEncryptDecrypt = new DataEncryptDecrypt();
		SimpleDateFormat sfdate = new SimpleDateFormat("yyyyMMddHH");
		sfdate.setTimeZone(TimeZone.getTimeZone("GMT"));
		String output = "imagename=" + imagename + "&" + "Path=" + input + "&" + "RequestTime="
				+ sfdate.format(new Date()) + "&UserId=" + SharedprefStorage.loadPreferences(Constant.CUSTID) + "&"
				+ "LoginToken=" + SharedprefStorage.loadPreferences(Constant.LoginToken);
		String strMailCode = null;
		try {
			strMailCode = mDataEncryptDecrypt.Encrypt(output, EncryptDecryptKey);
		} catch (Exception e) {
			e.printStackTrace();
			strMailCode = "";

		}
		return Image_download_URL + "?q=" + strMailCode + "&EncType=A";
	}

	public static void loadImageWithPicasso(final Context context, String imgUrl,
			final ProgressBar prgImageLoader, final ImageView imgView) {

		// Embedded line breaks are removed before the string is used as a URL.
		if (imgUrl.contains("\n")) {
			imgUrl = imgUrl.replace("\n", "");
		}
		if (prgImageLoader != null) {

			prgImageLoader.setVisibility(View.VISIBLE);
		}
		// RGB_565 uses two bytes per pixel instead of four for ARGB_8888, at the cost of
		// transparency.
		Picasso.with(context).load(imgUrl).config(Bitmap.Config.RGB_565).into(imgView, new Callback() {
			@Override
			public void onSuccess() {
				if (prgImageLoader != null) {
					prgImageLoader.setVisibility(View.INVISIBLE);
				}
			}

			@Override
			public void onError() {
				// On a failed load, the no_image drawable takes the image's place so the view is
				// not left blank.
				imgView.setImageResource(R.drawable.no_image);
				if (prgImageLoader != null) {
					prgImageLoader.setVisibility(View.INVISIBLE);
				}
			}
		});

	}

	/**
	 * Branches on socialSelected, compared ignoring case; an unmatched value does nothing. The
	 * outer try swallows any exception raised by a branch.
	 */
	public static void shareButtonSelected(final Activity activiytObj, String title, String description, String imageURL, String socialSelected) {
		try {

			/*
			 * Facebook share.....................................................
			 */
			if (socialSelected.equalsIgnoreCase("facebook")) {

				// The share dialog always links to Constant.URL; title, description and imageURL
				// only decorate the preview.
				FacebookSdk.sdkInitialize(activiytObj);
				ShareDialog shareDialog = new ShareDialog(activiytObj);
				ShareLinkContent content = new ShareLinkContent.Builder()
						.setContentUrl(Uri.parse(Constant.URL))
						.setContentTitle(title)
						.setContentDescription(description)
						.setImageUrl(Uri.parse(imageURL)).build();
				shareDialog.show(content);
			}

			/*
			 * Twitter share.....................................................
			 */

			if (socialSelected.equalsIgnoreCase("twitter")) {
				String message = title + " : " + description;
				Intent shareIntent = new Intent(
						Intent.ACTION_SEND);
				shareIntent.putExtra(Intent.EXTRA_TEXT, message);
				shareIntent.setType("text/plain");

				// Twitter is reached by scanning activities that accept text/plain and targeting
				// the first whose package starts with com.twitter.android; without one, a toast is
				// shown instead of launching.
				boolean found = false;
				PackageManager pm = activiytObj.getPackageManager();

				List<ResolveInfo> list = pm.queryIntentActivities(
						shareIntent, PackageManager.MATCH_DEFAULT_ONLY);

				for (ResolveInfo resolveInfo : list) {

					if (resolveInfo.activityInfo.packageName
							.startsWith("com.twitter.android")) {
						shareIntent.setClassName(
								resolveInfo.activityInfo.packageName,
								resolveInfo.activityInfo.name);
						found = true;
						break;
					}
				}
				if (!found) {
					Toast.makeText(activiytObj, "Twitter app isn't found",
							Toast.LENGTH_LONG).show();
				} else {
					activiytObj.startActivity(shareIntent);
				}

			}

			/*
			 * Message share.....................................................
			 */

			if (socialSelected.equalsIgnoreCase("message")) {
				try {
					// If no app handles the mms-sms type, startActivity throws, and the catch
					// turns that into a toast.
					Intent it = new Intent(Intent.ACTION_VIEW);
					it.setType("vnd.android-dir/mms-sms");
					it.putExtra("sms_body", title + " : " + description);
					activiytObj.startActivity(it);
				} catch (Exception e) {
					Toast.makeText(activiytObj,
							"No Message App installed on your device",
							Toast.LENGTH_LONG).show();
				}

			}

			/*
			 * Mail share.....................................................
			 */

			if (socialSelected.equalsIgnoreCase("mail")) {
				// activiytObj must be a BaseActivity; its progress dialog stays up until
				// UriLoaderTask.onPostExecute dismisses it.
				try {
					((BaseActivity) activiytObj).showDialog();
					UriLoaderTask task = new UriLoaderTask();
					task.activity = activiytObj;
					// The order of the arguments matters: doInBackground reads params[0] as the
					// image URL, [1] as the subject and [2] as the body.
					task.execute(imageURL, title, description);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Fetches and saves the image off the main thread, then builds the mail intent on the main
	 * thread in onPostExecute.
	 */
	static class UriLoaderTask extends AsyncTask<String, Void, Uri> {
		Activity activity;
		String Subject = "", Description = "";

		@Override
		protected Uri doInBackground(String... params) {
			Uri uri = null;
			Subject = params[1];
			Description = params[2];
			try {
				// Any failure leaves uri null, and the mail is then sent without an attachment
				// rather than dropped.
				uri = getUriFor(params[0]);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return uri;
		}

		@Override
		protected void onPostExecute(Uri result) {
			super.onPostExecute(result);
			try {
				((BaseActivity) activity).dismissDialog();
				Intent intent = new Intent(Intent.ACTION_SEND);
				intent.setType("application/image");
				intent.putExtra(android.content.Intent.EXTRA_SUBJECT, Subject);
				intent.putExtra(android.content.Intent.EXTRA_TEXT, Description);
				if (result != null) {
					intent.putExtra(Intent.EXTRA_STREAM, result);
					// The read and write grant flags let the receiving mail app open the
					// MediaStore content URI.
					intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
					intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
				}
				activity.startActivity(Intent.createChooser(intent,
						"Send Email"));

			} catch (Exception e) {

			}
		}
	}

	/**
	 * Downloads the image at str, saves it into MediaStore and returns the content URI. Malformed
	 * URLs and I/O errors are caught and give null, while other runtime errors propagate to the
	 * caller.
	 */
	private static Uri getUriFor(String str) {

		// http.keepAlive is a JVM-wide system property, so this setting affects every later
		// HttpURLConnection in the process, not only this one.
		System.setProperty("http.keepAlive", "false");

		URL url;
		Uri imageUri = null;
		HttpURLConnection connection = null;
		InputStream inputStream = null;
		try {
			url = new URL(str);
			connection = (HttpURLConnection) url.openConnection();

			connection.setRequestMethod("GET");
			connection.setDoOutput(false);
			connection.connect();
			System.setProperty("http.keepAlive", "false");

			inputStream = connection.getInputStream();

			// The decoded bitmap is copied as mutable ARGB_8888 because a Canvas can only draw
			// onto a mutable bitmap.
			Bitmap bitmap = BitmapFactory.decodeStream(inputStream)
					.copy(Bitmap.Config.ARGB_8888, true);

			// Load drawing canvas
			View newIcon = new View(GlobalAccess.getAppContext());
			Canvas mCanvas = new Canvas(bitmap);
			newIcon.draw(mCanvas);
			// insertImage writes the bitmap into the device image store, with "Null" as its title,
			// and returns the string form of its content URI.
			String path = MediaStore.Images.Media.insertImage(GlobalAccess
					.getAppContext().getContentResolver(), bitmap, "Null", null);
			imageUri = Uri.parse(path);

		} catch (MalformedURLException e) {

			e.printStackTrace();
		} catch (IOException e) {

			e.printStackTrace();
		} finally {
			// Runs on every path, so the stream and the connection are released whether the
			// download succeeds or fails.
			IOUtils.closeQuietly(inputStream);
			if (connection != null) {
				connection.disconnect();
			}
		}

		return imageUri;

	}

	/**
	 * Splits long text into 5000-character chunks, each logged with a running number. For example,
	 * 12000 characters log as (1) 0-5000, (2) 5000-10000 and (3) 10000-12000, and the loop then
	 * stops because endIndex has reached the length. At most 20 chunks, 100000 characters, are
	 * logged, and the rest is dropped.
	 */
	public static void logResponse(String strMessage, Object strData) {
		if (strData == null) {
			Log.d("SCM :", strMessage + " response is nothing....");
		} else {
			int startIndex = 5000;
			int endIndex = 0;
			int logIndex = 1;
			String strRemainingData = strData.toString();
			if (strRemainingData.length() >= 5000) {
				while (true) {
					String myLogCat = strRemainingData.substring(endIndex, startIndex);

					if (logIndex <= 20) {
						logIndex++;
						int plustIndex = startIndex + 5000;
						Log.d("SCM :", strMessage + "(" + (logIndex - 1) + ") " + myLogCat);
						endIndex = startIndex;
						startIndex = plustIndex;
						// Clamping the end index keeps the final substring inside the string.
						if (startIndex > strRemainingData.length())
							startIndex = strRemainingData.length();
						if (endIndex >= strRemainingData.length())
							break;
					} else {
						break;
					}
				}
			} else {
				Log.d("SCM :", strMessage + " " + strData.toString());
			}
		}

	}

	/**
	 * Each character is drawn from a 42-character pool; "1122" and "33" add copies, so '1', '2'
	 * and '3' each have three chances in 42 against one for every other character. Math.random is
	 * below 1, so the index stays within 0 to 41. A len of 0 gives "".
	 */
	public static String getAlphaNumeric(int len) {

		String ch = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ" + "1122" + "33";
		StringBuffer randomCode = new StringBuffer(len);
		int rand = 0;
		double myRand = 0;

		try {
			for (int i = 0; i < len; i++) {

				myRand = Math.random();
				rand = (int) (myRand * ch.length());
				randomCode.append(ch.charAt(rand));

			}
			return randomCode.toString();

		} catch (Exception e) {

			e.printStackTrace();
		}
		return randomCode.toString();

	}

	public static String setMonthXAxis(String month) {
		String xAXIS = "";
		xAXIS = month;
		// Only one leading zero is removed: "07" becomes "7" and then "Jul", while "00" becomes
		// "0". Values outside 1 to 12 come back unchanged.
		if (xAXIS.startsWith("0")) {
			xAXIS = xAXIS.substring(1);
		}

		if (xAXIS.equalsIgnoreCase("1")) {
			xAXIS = "Jan";
		} else if (xAXIS.equalsIgnoreCase("2")) {
			xAXIS = "Feb";
		} else if (xAXIS.equalsIgnoreCase("3")) {
			xAXIS = "Mar";
		} else if (xAXIS.equalsIgnoreCase("4")) {
			xAXIS = "Apr";
		} else if (xAXIS.equalsIgnoreCase("5")) {
			xAXIS = "May";
		} else if (xAXIS.equalsIgnoreCase("6")) {
			xAXIS = "Jun";
		} else if (xAXIS.equalsIgnoreCase("7")) {
			xAXIS = "Jul";
		} else if (xAXIS.equalsIgnoreCase("8")) {
			xAXIS = "Aug";
		} else if (xAXIS.equalsIgnoreCase("9")) {
			xAXIS = "Sep";
		} else if (xAXIS.equalsIgnoreCase("10")) {
			xAXIS = "Oct";
		} else if (xAXIS.equalsIgnoreCase("11")) {
			xAXIS = "Nov";
		} else if (xAXIS.equalsIgnoreCase("12")) {
			xAXIS = "Dec";
		}
		return xAXIS;
	}

	/**
	 * context is unused; the result is the label text, a space, then appendedString.
	 */
	public static String getDBTextWithAppendedString(Context context, DBHelper dbHelper, String languageCode, String Label,
			String appendedString) {
		String strData = dbHelper.getLabelText(Label, languageCode);
		return strData + " " + appendedString;
	}

	/**
	 * Joins the company label, the current year and the rights label with spaces, or returns ""
	 * when context is null or languageCode is null or empty.
	 */
	public static String getCopyRightText(Context context, String languageCode) {
		if (context != null && languageCode != null && !languageCode.isEmpty()) {
			DBHelper dbHelper = DBHelper.getInstance(context);
			Calendar calObj = Calendar.getInstance();
			return String.valueOf(dbHelper.getLabelText(context.getString(R.string.Common_right_reserved_company_detail), languageCode) + " " + calObj.get(Calendar.YEAR) + " " + dbHelper.getLabelText(context.getString(R.string.Common_right_reserved), languageCode));
		} else
			return "";
	}

	/**
	 * Always returns an empty string.
	 */
	public static String setDisclaimerText() {
		String STR_DISCLAIMER = "";
		return STR_DISCLAIMER;

	}

	/**
	 * Returns false only when types is non-empty, meterType is a real value, and types does not
	 * contain it; the contains check is case-sensitive. No list, or a blank or "null" meter type,
	 * shows the item.
	 */
	public static Boolean getMeterTypeHideShow(List<String> types, String meterType) {
		boolean isShow = false;
		if (types == null || types.isEmpty()) {
			isShow = true;
		} else if (meterType == null || TextUtils.isEmpty(meterType) || meterType.equalsIgnoreCase("null")) {
			isShow = true;
		} else if (types.contains(meterType)) {
			isShow = true;
		}
		return isShow;
	}


	/**
	 * Arrays.asList gives a fixed-size list, so callers cannot add to or remove from it. Pieces
	 * are not trimmed, so "1, 2" yields " 2". Null or empty input returns null, not an empty list.
	 */
	public static List<String> convertStringToArrayList(String stringValue) {
		if (stringValue != null && !stringValue.equals("")) {
			return Arrays.asList(stringValue.split(","));
		}
		return null;
	}
	/**
	 * Inclusive check: a count equal to MinLength passes.
	 */
	public boolean getMinLengthValidation(int ActualCount, int MinLength) {
		boolean bReturn = false;
		if (ActualCount >= MinLength)
			bReturn = true;

		return bReturn;
	}

	/**
	 * Needs at least ten characters, or substring throws; characters past the tenth are dropped.
	 * "1234567890" gives "123-456-7890", the twelve-character form IsMobileValid expects.
	 */
	public static String getCustomerPhoneNumberFormated(String phoneNumber){
		return phoneNumber.substring(0,3)+"-"+phoneNumber.substring(3,6)+"-"+phoneNumber.substring(6,10);
	}

	/**
	 * The "0.00" pattern always shows two decimals, rounding half-even: "5" gives "5.00" and
	 * "3.14159" gives "3.14". The decimal separator follows the default locale, and non-numeric
	 * input throws NumberFormatException.
	 */
	public static String convertNumberFormat(String number) {
		Float value = Float.parseFloat(number);
		DecimalFormat df = new DecimalFormat("0.00");

		df.setMaximumFractionDigits(2);
		String formatted = df.format(value);
		System.out.println("Converted  value : " + formatted);
		return formatted;
	}

	public static String apkCreationDate(Context context) {
		String apkCreationDate = "";

		try {
			PackageManager packMan = context.getPackageManager();
			ApplicationInfo appInfo = packMan.getApplicationInfo(context.getPackageName(), 0);
			String filePath = appInfo.sourceDir;

			// Reads the last-modified time of the installed package file at sourceDir and formats
			// it in GMT as MM/dd/yyyy HH:mm:ss. Any failure, such as the package not being found,
			// gives "".
			long time = new File(filePath).lastModified();
			Date date = new Date(time);
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss", Locale.getDefault());
			simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
			apkCreationDate = simpleDateFormat.format(date);
			Log.e("UTILS", "Apk creation date"+apkCreationDate);

		} catch (Exception e) {
			apkCreationDate = "";
		}

		return apkCreationDate;
	}
}
