/*
 * An Android Application subclass that holds app-wide mutable state, such as bill, payment,
 * outage, property, charging-station and thermostat lists and flags, alongside static helpers for
 * network checks, dialogs, string and date shaping, and encrypted upload URLs. onCreate stores the
 * application context in a static field; the static getters return it, and stopTimer casts it back
 * to GlobalAccess to reach the shared ControlTextMap. startTimer runs a per-second countdown on a
 * background Timer that sets Sessiontimecomplete, and stopTimer later reads that flag to either
 * send the user to Login_Screen or reset the timer. findAlltexts walks a view tree and replaces
 * each tagged view's text through getMultilingualText, which looks the tag up in DBHelper under
 * the saved language code.
 */
package com.solsavo.scm_mobile.utilities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.StrictMode;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.facebook.login.LoginManager;
import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_mobile.R;
import com.solsavo.scm_mobile.activity.Login_Screen;
import com.solsavo.scm_mobile.dataset.BillHistory_Dataset;
import com.solsavo.scm_mobile.dataset.Cachedataset;
import com.solsavo.scm_mobile.dataset.Ecobee_Getdevicedetaildataset;
import com.solsavo.scm_mobile.dataset.Ecobee_thermostatdataset;
import com.solsavo.scm_mobile.dataset.Footprintdataset;
import com.solsavo.scm_mobile.dataset.PayLocation_dataset;
import com.solsavo.scm_mobile.dataset.Payment_detail_Dataset;
import com.solsavo.scm_mobile.dataset.PevChargeStationdataset;
import com.solsavo.scm_mobile.dataset.PropertyDetaildataset;
import com.solsavo.scm_mobile.dataset.Zipcode_outage_dataset;
import com.solsavo.scm_mobile.dataset.Zipcodelatlong_dataset;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Any component can reach these instance fields by casting the static context to GlobalAccess, as
 * stopTimer does; every list starts empty and each field keeps its value for the life of the
 * process.
 */
public class GlobalAccess extends Application {

    /* Session Timer */
    Timer myTimer;
    /**
     * Seconds left in the session countdown. startTimer sets it to DISCONNECT_TIMEOUT / 1000 =
     * 600, and the timer task lowers it by one on each one-second tick.
     */
    long timerCheck;
    /**
     * Assigned in onCreate and null before that, so static helpers that rely on getAppContext or
     * getContext work only after the application has started.
     */
    static Context context;
    /**
     * Held in milliseconds; it is only used divided by 1000, which gives the number of one-second
     * timer ticks.
     */
    public final long DISCONNECT_TIMEOUT = 600000; /* 600000 = 10 min */

    /**
     * These four lists are created empty here, and no method in this class reads or fills them.
     */
    public ArrayList<BillHistory_Dataset> billTransactionData = new ArrayList<>();
    public ArrayList<BillHistory_Dataset> billDunningLetterData = new ArrayList<>();
    public ArrayList<BillHistory_Dataset> paymentTransactionData = new ArrayList<>();
    public ArrayList<BillHistory_Dataset> resultBillData = new ArrayList<>();

    public boolean selectedtab = false;
    /**
     * The payable total is stored as text, starting at "0".
     */
    public String totalPayable = "0";


    public double electric_bill = 0.0;
    public float water_bill = (float) 0.0;
    public float gas_bill = (float) 0.0;
    public float others_bill = (float) 0.0;
    public double total_distinct_bill_entered = 0.0;
    public static  String Billing_TotalAmount="";
    public static  String processingfee="";
    public boolean loginScreenloginButtonclick = false;
    public ArrayList<Payment_detail_Dataset> ArraypaymentList = new ArrayList<>();
    private Activity mCurrentActivity = null;
    /**
     * Both maps are keyed by a string and hold lists of latitude/longitude entries; they start
     * empty.
     */
    public HashMap<String, ArrayList<Zipcodelatlong_dataset>> CurrentOutage_Areapoints = new HashMap<String, ArrayList<Zipcodelatlong_dataset>>();
    public HashMap<String, ArrayList<Zipcodelatlong_dataset>> PlannedOutage_Areapoints = new HashMap<String, ArrayList<Zipcodelatlong_dataset>>();

    public ArrayList<Zipcode_outage_dataset> CurrentOutage_detailarray = new ArrayList<Zipcode_outage_dataset>();
    public ArrayList<Zipcode_outage_dataset> PlannedOutage_detailarray = new ArrayList<Zipcode_outage_dataset>();

    public ArrayList<PropertyDetaildataset> arrayuserproperty = new ArrayList<PropertyDetaildataset>();
    public ArrayList<PayLocation_dataset> arraypaylocation = new ArrayList<PayLocation_dataset>();
    public ArrayList<PayLocation_dataset> preloginarraypaylocation = new ArrayList<PayLocation_dataset>();
    public ArrayList<PevChargeStationdataset> arraychargingstations = new ArrayList<PevChargeStationdataset>();
    /**
     * A static list, shared by all code in the process; Isdataupdated searches it for the entry
     * whose module code matches.
     */
    public static ArrayList<Cachedataset> cachearray = new ArrayList<Cachedataset>();

    public static boolean footprintDetailFlag = false;
    public ArrayList<Footprintdataset> arrayfootprints = new ArrayList<Footprintdataset>();


    public static String ISBUILDINSTALLED = "isbuildinstalled";

    /**
     * Return the application context
     *
     * @return Application context
     */
    public static Context getAppContext() {
        // getAppContext and getContext return the same static field.
        return context;
    }

    public static Context getContext() {
        return context;
    }

    public Activity getCurrentActivity() {
        // This is whatever setCurrentActivity last stored, and it is null until that is called.
        return mCurrentActivity;
    }

    public void setCurrentActivity(Activity mCurrentActivity) {
        this.mCurrentActivity = mCurrentActivity;
    }

    /**
     * Walks every NetworkInfo that ConnectivityManager reports and returns true if any entry typed
     * WIFI or MOBILE is connected. Entries of other types are ignored, and a missing
     * ConnectivityManager gives false.
     */
    public static boolean haveNetworkConnection(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Activity.CONNECTIVITY_SERVICE);
        boolean haveConnectedWifi = false;
        boolean haveConnectedMobile = false;

        if (cm != null) {
            NetworkInfo[] netInfo = cm.getAllNetworkInfo();
            if (netInfo != null) {
                for (NetworkInfo ni : netInfo) {
                    // Type names are compared without regard to case, so "wifi" and "WIFI" both
                    // match.
                    if (ni.getTypeName().equalsIgnoreCase("WIFI"))
                        if (ni.isConnected())
                            haveConnectedWifi = true;
                    if (ni.getTypeName().equalsIgnoreCase("MOBILE"))
                        if (ni.isConnected())
                            haveConnectedMobile = true;
                }
            }

        }
        return haveConnectedWifi || haveConnectedMobile;
    }

    /**
     * Shows a cancelable one-button dialog whose title, message and button label are looked up as
     * translated labels. Any exception while building or showing it is printed and swallowed, so
     * the caller just gets no dialog.
     */
    public static void Networkalertmessage(Activity activity) {
        String alertNo = "Ok";
        String MSG_NETWORK_ERROR = "Network Error";
        String MSG_NETWORK_ERROR1 = "Seems like there is a problem with your internet connection. Check your network and try again.";

        // These two calls sit outside the try, so a failure in them propagates to the caller
        // instead of being swallowed.
        DBHelper dbop = DBHelper.getInstance(activity);
        String languagecode = SharedprefStorage.loadPreferences(Constant.LANGUAGE_CODE);
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            // The string resources supply the label keys, and the translation for the saved
            // language code comes from DBHelper.
            alertNo = dbop.getLabelText(activity.getString(R.string.Common_OK), languagecode);
            MSG_NETWORK_ERROR = dbop.getLabelText(activity.getString(R.string.Common_No_Network_Error), languagecode);
            MSG_NETWORK_ERROR1 = dbop.getLabelText(activity.getString(R.string.Common_No_InternetConnection), languagecode);
            // An empty lookup result falls back to the built-in English text, one field at a time.
            if (alertNo.isEmpty()) {
                alertNo = "Ok";
            }
            if (MSG_NETWORK_ERROR.isEmpty()) {
                MSG_NETWORK_ERROR = "Network Error";
            }
            if (MSG_NETWORK_ERROR1.isEmpty()) {

                MSG_NETWORK_ERROR1 = "Seems like there is a problem with your internet connection. Check your network and try again.";
            }
            builder.setTitle(MSG_NETWORK_ERROR);
            builder.setMessage(MSG_NETWORK_ERROR1).setCancelable(true).setPositiveButton(alertNo, new DialogInterface.OnClickListener() {
                public void onClick(final DialogInterface dialog, final int id) {
                    try {
                        dialog.cancel();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            final AlertDialog alert = builder.create();
            if (!alert.isShowing()) {
                alert.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * A 10-character value shaped like MM/dd/yyyy keeps its first five characters, MM/dd, and a
     * 9-character one keeps four, such as M/dd. Slashes are then removed, leaving MMdd or Mdd.
     * Values of any other length keep all their characters minus the slashes.
     */
    public static String getValidDate(String string) {
        if (string.length() == 10) {
            string = string.substring(0, 5);
        } else if (string.length() == 9) {
            string = string.substring(0, 4);
        }

        string = string.replaceAll("/", "");
        string = string.trim();

        return string;
    }

    /**
     * If a "$" appears anywhere, the first character is dropped, and everything from the first
     * "CR" on is cut. Example: "$120.50 CR" becomes "120.50 CR", then "120.50 ", then "120.50"
     * after trimming.
     */
    public static String getValidAmount(String string) {
        if (string.contains("$")) {
            string = string.substring(1);
        }

        if (string.contains("CR")) {
            string = string.substring(0, (string.indexOf("CR")));
        }

        string = string.trim();

        return string;
    }

    /**
     * Builds a dialog that cannot be cancelled. The first button is always added; the second
     * appears only when styleid is 2, so any other value gives a single button. Both buttons only
     * dismiss the dialog.
     */
    public static void showAlert(final Context context, String title, String msg, int styleid, String firstbt, String secondbt) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);

        builder.setMessage(msg).setCancelable(false).setPositiveButton(firstbt, new DialogInterface.OnClickListener() {
            public void onClick(final DialogInterface dialog, final int id) {

                dialog.dismiss();

            }
        });

        if (styleid == 2) {
            builder.setNegativeButton(secondbt, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
        }

        final AlertDialog alert = builder.create();

        alert.show();

    }

    // To get GMT current datetime
    public static String getCurrenttimeInGmt() {
        // The pattern uses a 12-hour clock with an AM/PM marker, and Locale.US keeps the marker in
        // English on any device; Isdataupdated parses this same pattern.
        SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss a", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("Etc/UTC"));
        System.out.println("current time in gmt ->" + format.format(new Date()));
        return format.format(new Date());
    }

    /****
     * Method for Setting the Height of the ListView dynamically. **** Hack to
     * fix the issue of not showing all the items of the ListView when placed
     * inside a ScrollView
     ****/
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        // Measures every row the adapter produces and sums their heights. It then adds one divider
        // between each pair of rows and writes the total as the list's fixed layout height, so the
        // list is laid out at full length.
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            // pre-condition
            return;
        }
        int totalHeight = 0;
        // An UNSPECIFIED spec leaves the width unconstrained, so the list's current width is only
        // a hint; a list not yet laid out reports a width of 0.
        int desiredWidth = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.UNSPECIFIED);
        View listItem = null;
        for (int i = 0; i < listAdapter.getCount(); i++) {
            // The previous row view is passed back as convertView, so the adapter may recycle one
            // view; each row is measured before the next call can reuse it.
            listItem = listAdapter.getView(i, listItem, listView);
            if (i == 0) {
                // Only the first row view receives layout params with a 30 px height, and later
                // rows inherit them only when the adapter reuses that view.
                listItem.setLayoutParams(new ViewGroup.LayoutParams(desiredWidth, 30));
            }
            listItem.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);
            totalHeight += listItem.getMeasuredHeight();
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Example: three rows of 100 px with a 2 px divider give 300 + 2 × 2 = 304 px.
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        listView.setLayoutParams(params);
    }

    /**
     * Returns the device zone's offset from UTC as a sign plus total minutes. The "Z" pattern
     * formats in the default zone, because the Calendar's GMT zone only fixes the instant.
     * Example: "+0530" gives "+" + (5 × 60 + 30) = "+330", and "-0800" gives "-480".
     */
    public static String offset() {
        String offset = "UTC";
        Calendar c = Calendar.getInstance(TimeZone.getTimeZone("GMT"),
                Locale.getDefault());
        Date currentLocalTime = c.getTime();
        DateFormat date = new SimpleDateFormat("Z");
        String localTime = date.format(currentLocalTime);
        offset = localTime.substring(0, 1)
                + Integer.toString((Integer.parseInt(localTime.substring(1, 3)) * 60 + Integer.parseInt(localTime.substring(3, 5))));
        return offset;
    }

    public ArrayList<Payment_detail_Dataset> getArraypaymentList() {
        return ArraypaymentList;
    }

    public void setArraypaymentList(ArrayList<Payment_detail_Dataset> arraypaymentList) {
        // Replaces the stored list reference with the caller's list.
        ArraypaymentList = arraypaymentList;
    }

    /**
     * Returns true only for exactly 12 characters starting with "2" or "3", for example
     * "212345678901". The other characters are not checked to be digits.
     */
    public static boolean validateAccountNumber(String account_input) {
        boolean is_valid_account = true;

        if ((account_input.startsWith("2") || account_input.startsWith("3")) && account_input.length() == 12) {
            return is_valid_account;
        } else {
            return false;
        }

    }

    /**
     * Accepts exactly five characters that are not all zeros: "00000" becomes empty once zeros are
     * removed and fails, while "02134" passes. Non-digit characters are not rejected.
     */
    public static boolean validateMailingZipCode(String input_zipcode) {
        boolean is_valid_zipcode = false;

        if (input_zipcode.length() == 5 && input_zipcode.replaceAll("0", "").length() > 0) {
            is_valid_zipcode = true;
        }

        return is_valid_zipcode;

    }

    /**
     * Builds a query with the image name, path, an hour-resolution GMT request time (yyyyMMddHH)
     * and the stored customer id and login token. It encrypts the query with
     * Constant.EncryptDecryptKey, URL-encodes the result as UTF-8 and appends it as q to
     * Constant.upload_URLlocal.
     */
    public static String createImageUploadUrl(String stringfilename, String stringpath, String UserId) {
        String imageurl = "";
        String queryingstring = "";
        DataEncryptDecrypt cryptLib = new DataEncryptDecrypt();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHH");
        sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
        String currentDateandTime = sdf.format(new Date());
        try {
            // Without a non-empty stored login token, UserId and LoginToken are still sent, but
            // with empty values.
            if (SharedprefStorage.loadPreferences("logintoken") != null && SharedprefStorage.loadPreferences("logintoken").length() > 0) {
                queryingstring = "imagename=" + stringfilename + "&Path=" + stringpath + "&RequestTime=" + currentDateandTime + "&UserId=" + SharedprefStorage.loadPreferences(Constant.CUSTID) + "&LoginToken=" + SharedprefStorage.loadPreferences("logintoken");
            } else {
                queryingstring = "imagename=" + stringfilename + "&Path=" + stringpath + "&RequestTime=" + currentDateandTime + "&UserId=" + "&LoginToken=";
            }

        } catch (Exception ex) {
        }
        try {
            // If encryption or encoding throws, imageurl stays empty, and the returned URL carries
            // an empty q.
            imageurl = java.net.URLEncoder.encode(cryptLib.Encrypt(queryingstring, Constant.EncryptDecryptKey), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }

        imageurl = Constant.upload_URLlocal + "?q=" + imageurl + "&EncType=A";

        return imageurl;
    }

    /**
     * Returns the display size in pixels as "height,width", for example "1920,1080"; the log line
     * joins the same numbers with "*".
     */
    public String getScreenResolution(Activity context) {
        String resolution = "";
        DisplayMetrics displayMetrics = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int height = displayMetrics.heightPixels;
        int width = displayMetrics.widthPixels;
        resolution = height + "," + width;
        Log.d("tag", "resolution  is " + height + "*" + width);

        return resolution;
    }

    @Override
    public void onCreate() {

        super.onCreate();

        // This must run before any code calls getAppContext, getContext or stopTimer, which all
        // rely on the static context.
        context = getApplicationContext();

        /* Install an empty VM policy */
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());

    }

    /**
     * Parses the input with the source pattern and rewrites it with the target pattern, both in
     * Locale.US. Example: "yyyy-MM-dd" input rewritten as "MM/dd/yyyy" swaps the field order.
     * Unparseable input returns "", while an invalid pattern string throws out of the method.
     */
    public String userdateformattoshow(String dateincome, String sourcedateformat, String targetdateformat) {

        String usableDate = "";

        SimpleDateFormat sourceformat = new SimpleDateFormat(sourcedateformat, Locale.US);
        Date sourcedate = null;
        try {
            sourcedate = sourceformat.parse(dateincome);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        if (sourcedate == null) {
            return usableDate;
        }
        SimpleDateFormat targetformat = new SimpleDateFormat(targetdateformat, Locale.US);
        usableDate = targetformat.format(sourcedate);

        return usableDate;
    }

    /**
     * Trims the value and, if it contains "+", replaces each plus with "%2b", its URL-encoded
     * form, so a query string does not read it as a space. Example: "a+b" becomes "a%2bb".
     */
    public String getValue_withOutPlus(String value_with_plus) {
        String value_without_plus = "";
        value_without_plus = value_with_plus.trim();
        if (value_with_plus != null && !TextUtils.isEmpty(value_with_plus) && value_with_plus.contains("+")) {
            value_without_plus = value_without_plus.replaceAll("\\+", "%2b");
        }
        return value_without_plus;
    }

    /**
     * Appends "&Path=" plus the path only when the path is non-null and non-empty; otherwise the
     * URL is returned unchanged.
     */
    public String getModule_ImageURLWithPath(String mStr_URLImage, String path) {
        String th_image_url = "";
        if (path != null && !TextUtils.isEmpty(path)) {
            th_image_url = mStr_URLImage + "&Path=" + path;
        } else {
            th_image_url = mStr_URLImage;
        }
        return th_image_url;
    }

    /**
     * Computed once when the class is initialised, from the external storage directory plus a
     * fixed folder name.
     */
    public static String file_path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/TutorialImages";

    /**
     * Wraps the text in html and body tags and ends each line with "<br>". A line that is already
     * "<br/>" or "<br>" (any case) becomes one "<br>" with nothing added, so breaks are not
     * doubled. Example: "a\nb" becomes "<html><body>a<br>b<br></body></html>".
     */
    public String stringtohtml(String inputstring) {
        StringBuffer buffer = new StringBuffer("<html>");
        buffer.append("<body>");

        BufferedReader bufferedReader = new BufferedReader(new StringReader(inputstring));

        try {
            String line = bufferedReader.readLine();
            while (line != null) {
                if (line.equalsIgnoreCase("<br/>")) {
                    line = "<br>";
                }
                buffer.append(line);
                if (!line.equalsIgnoreCase("<br>")) {
                    buffer.append("<br>");
                }
                line = bufferedReader.readLine();
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
        buffer.append("</body>");
        buffer.append("</html>");
        return buffer.toString();
    }

    public String ImageName = "?imagename=";

    /**
     * Encrypts with Constant.EncryptDecryptKey; any exception returns "", so callers cannot tell a
     * failure from an empty result.
     */
    public static String encryptPassword_AES(String password) {
        DataEncryptDecrypt cryptLib = new DataEncryptDecrypt();
        String encryptedpassword = "";
        try {
            encryptedpassword = cryptLib.Encrypt(password, Constant.EncryptDecryptKey);
        } catch (Exception e) {

        }
        return encryptedpassword;
    }

    public static String DEFAULT_PAY_ID = "";
    public static String DEFAULT_PAYMENT_ID = "";

    /**
     * The second argument goes where other callers pass Constant.EncryptDecryptKey, and exceptions
     * propagate, unlike in encryptPassword_AES.
     */
    public String Encrypt(String passwordtoenrypt, String IV) throws Exception {
        return new DataEncryptDecrypt().Encrypt(passwordtoenrypt, IV);
    }

    public static Boolean isBilling = false;

    /**
     * Returns the text after the last dot: "a.tar.gz" gives "gz". A name with no dot makes
     * substring(0, -1) throw, which is caught and printed, so the result is "".
     */
    public String GetFileExtension(String filename) {
        String extension = "";
        try {
            int i = filename.lastIndexOf(".");
            String name = filename.substring(0, i);
            extension = filename.substring(i + 1, filename.length());
            System.out.println("File name =" + name);
            System.out.println("Extension =" + extension);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return extension;
    }

    /**
     * Finds the first cachearray entry whose module code matches, ignoring case, and compares the
     * current GMT time with that entry's last and next update times. It returns false only when
     * now is strictly after last and no later than next, and true otherwise. No matching entry
     * leaves empty strings, whose parse throws, so the result is true.
     */
    public boolean Isdataupdated(String modulecode) {
        String lastupdatedtime = "";
        String nextupdatedtime = "";
        String currenttime = "";
        boolean isupdated = false;
        try {
            for (int i = 0; i < cachearray.size(); i++) {
                if (cachearray.get(i).getModuleCode().equalsIgnoreCase(modulecode)) {
                    lastupdatedtime = cachearray.get(i).getLastUpdatedTime();
                    nextupdatedtime = cachearray.get(i).getNextUpdatedTime();
                    break;
                }
            }

            currenttime = getCurrenttimeInGmt();

            // All three strings are parsed with this same formatter and zone, so they compare by
            // their written wall-clock values; getCurrenttimeInGmt writes the current one in UTC.
            SimpleDateFormat df = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss a", Locale.US);
            Date lastdate = df.parse(lastupdatedtime);
            Date nextdate = df.parse(nextupdatedtime);
            Date currentdate = df.parse(currenttime);
            System.out.println("last date time => " + lastdate.toString());
            System.out.println("Current date time => " + currentdate.toString());
            System.out.println("next date time => " + nextdate.toString());

            // Example: with last 10:00 and next 10:30, a current time of 10:15 returns false,
            // while 10:45, or exactly 10:00, returns true.
            if (currentdate.compareTo(lastdate) > 0 && currentdate.compareTo(nextdate) <= 0) {

                isupdated = false;
            } else {
                isupdated = true;
            }
        } catch (Exception e) {
            isupdated = true;
        }

        return isupdated;
    }

    public String INVALIDADDRESS= "Invalid Address! Please try again";

    /**
     * Resets the countdown to 600 and replaces any existing Timer, so only one task counts down.
     * The task runs immediately and then every 1000 ms. The tick that sees 1 lowers it to 0, and
     * the next tick, about 600 s after start, cancels the task and sets Sessiontimecomplete.
     */
    public void startTimer() {
        timerCheck = DISCONNECT_TIMEOUT / 1000; /* Time Interval */
        if (myTimer != null) {
            myTimer.purge();
            myTimer.cancel();
            myTimer = null;
            myTimer = new Timer();
        } else {
            myTimer = new Timer();
        }
        myTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                // cancel only stops future runs, so the rest of this run still executes. If the
                // flag is already true when startTimer is called, the countdown stops after its
                // first tick.
                if (Sessiontimecomplete) {
                    cancel();
                }
                if (timerCheck > 0) {
                    Log.d("timer task", "timerCheck " + timerCheck);
                    timerCheck = timerCheck - 1;
                } else {
                    cancel();
                    Sessiontimecomplete = true;
                }
            }
        }, 0, 1000);
    }

    /**
     * Public, so other code can clear it; this class only ever sets it to true, from the timer
     * thread.
     */
    public boolean Sessiontimecomplete = false;

    /**
     * After expiry, it logs out the Facebook LoginManager session (errors ignored), clears the
     * shared ControlTextMap, finishes this activity and opens Login_Screen with "sessiontimeout"
     * set to true. Otherwise it cancels the running timer and leaves a new, unscheduled Timer, so
     * no countdown runs until startTimer is called.
     */
    public void stopTimer(Activity activity) {
        if (Sessiontimecomplete) {
            System.out.println("onresume called of baseactivity@@@@@@@@@@@@@@sessionout");
            try {
                LoginManager.getInstance().logOut();
            } catch (Exception ex) {

            }
            ((GlobalAccess) GlobalAccess.getContext()).getControlTextMap().clear();

            activity.finish();

            Intent intent = new Intent(activity, Login_Screen.class);
            intent.putExtra("sessiontimeout", true);
            // CLEAR_TOP brings an existing Login_Screen in the task to the front and removes the
            // activities above it.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(intent);
        } else {
            System.out.println("onresume called of baseactivity");
            if (myTimer != null) {
                System.out.println("timer is working onresume ");
                myTimer.purge();
                myTimer.cancel();
                myTimer = null;
                myTimer = new Timer();
            }
        }
    }

    /**
     * A thread-safe string map shared through getControlTextMap, which returns the live map rather
     * than a copy; stopTimer empties it when the session times out.
     */
    private ConcurrentHashMap<String, String> ControlTextMap = new ConcurrentHashMap<String, String>();

    public ConcurrentHashMap<String, String> getControlTextMap() {
        return ControlTextMap;
    }

    /**
     * Depth-first walk over the view tree that translates each leaf view from its tag. EditText is
     * tested before TextView because it is itself a TextView, and its translation must go to the
     * hint rather than the text; AutoCompleteTextView, an EditText subclass, also lands there.
     */
    public void findAlltexts(ViewGroup v) {
        String text = "";
        TextView textview;
        EditText edittext;
        RadioButton radiobutton;
        AutoCompleteTextView autoCompleteTextView;
        CheckBox checkBox;
        Button button;
        int count = v.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = v.getChildAt(i);
            // Containers are never translated themselves; only their descendants are.
            if (child instanceof ViewGroup)
                findAlltexts((ViewGroup) child);
            else if (child instanceof EditText) {
                edittext = (EditText) child;
                text = getMultilingualText(edittext);
                // An empty result, meaning no tag or no stored label, leaves the view's current
                // text in place.
                if (!text.equalsIgnoreCase("") && !text.isEmpty()) {
                    edittext.setHint(text);
                }
            } else if (child instanceof TextView) {
                textview = (TextView) child;
                text = getMultilingualText(textview);
                if (!text.equalsIgnoreCase("") && !text.isEmpty()) {
                    textview.setText(text);
                }

            } else if (child instanceof RadioButton) {
                radiobutton = (RadioButton) child;
                text = getMultilingualText(radiobutton);
                if (!text.equalsIgnoreCase("") && !text.isEmpty()) {
                    radiobutton.setText(text);
                }
            } else if (child instanceof AutoCompleteTextView) {
                autoCompleteTextView = (AutoCompleteTextView) child;
                text = getMultilingualText(autoCompleteTextView);
                if (!text.equalsIgnoreCase("") && !text.isEmpty()) {
                    autoCompleteTextView.setText(text);
                }
            } else if (child instanceof CheckBox) {
                checkBox = (CheckBox) child;
                text = getMultilingualText(checkBox);
                if (!text.equalsIgnoreCase("") && !text.isEmpty()) {
                    checkBox.setText(text);
                }
            } else if (child instanceof Button) {
                button = (Button) child;
                text = getMultilingualText(button);
                if (!text.equalsIgnoreCase("") && !text.isEmpty()) {
                    button.setText(text);
                }
            }
        }
    }

    /**
     * Uses the view's tag as the label key and returns its trimmed translation for the saved
     * language code. A null view, a null tag or any exception, including a tag that is not a
     * String, returns "".
     */
    public String getMultilingualText(View view) {
        String ControlText = "";
        if (view != null) {
            try {
                String TagName = (String) view.getTag();
                if (TagName == null) {
                    return ControlText;
                }
                DBHelper dbop = DBHelper.getInstance(getApplicationContext());
                SharedprefStorage sharedPreferences = SharedprefStorage.getInstance(getApplicationContext());
                String languagecode = SharedprefStorage.loadPreferences(Constant.LANGUAGE_CODE);
                ControlText = dbop.getLabelText(TagName, languagecode).trim();
                System.out.println(languagecode+"= TAG KEY = "+ TagName + " ::= " + ControlText);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return ControlText;
    }

    /**
     * This method formats a 10-digit phone number as a
     * hyphen separated phone number (XXX-XXX-XXXX).
     *
     * @param number phone number to format
     * @return formatted number, empty for "null" text, or the input unchanged
     */
    public String utilityFormatPhoneNumber(String number) {
        /**
         * Perform null and empty check.
         */
        if (!TextUtils.isEmpty(number)) {
            // Example: "0123456789" becomes "012-345-6789". Characters after the tenth are
            // dropped, while input shorter than ten characters makes substring throw; that is
            // caught and the input is returned unchanged.
            try {
                /**
                 * Text containing "null" becomes empty.
                 */
                if (!number.contains("null") && !number.contains("NULL") && !number.contains("Null")) {
                    /**
                     * Number already contains a hyphen(-), so no change required.
                     */
                    if (number.contains("-")) {
                        return number;
                    } else {
                        /**
                         * Phone number of length 10, then format.
                         */
                        number = number.substring(0, 3) + "-" + number.substring(3, 6) + "-" + number.substring(6, 10);
                    }
                } else {
                    // The "null" check covers only the three spellings listed, so other casings
                    // such as "nUll" pass through to formatting.
                    number = "";
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return number;
    }

    /*** --- Thermostat Params---***/
    public boolean IS_FILE_ATTACH = false;

    public int USAGESCONFIG = 0;
    public int TEMPTYPEDISPLAY = 0;
    public int TIMETYPEDISPLAY = 0;
    public int HOLDACTIONPOSITION = 0;

    public int FAN_TYPE = 0;
    public int SYSTEM_TYPE = 0;
    public BidirectionalMap<Integer, String> evcarmap = new BidirectionalMap<>();

    public static String ISALREADYLOGGED = "isalreadylogged";
    public String PAYMENTCONFIG = "1";
    public String ISTUTORIALSHOW = "ISTUTORIALSHOW";
    /**
     * This value equals SERVICE_LISTVIEW_SELECTEDITEM_ID, and the VALUE pair below is equal too,
     * so both screens resolve to the same keys.
     */
    public String CONNECT_ME_LISTVIEW_SELECTEDITEM_ID = "SELECTEDITEM_ID";
    public String CONNECT_ME_LISTVIEW_SELECTEDITEM_VALUE = "SELECTEDITEM_VALUE";
    public String SERVICE_LISTVIEW_SELECTEDITEM_ID = "SELECTEDITEM_ID";
    public String SERVICE_LISTVIEW_SELECTEDITEM_VALUE = "SELECTEDITEM_VALUE";


    // Common answer strings
    public String FALSE = "False";
    public String YES = "YES";
    public String SORRY = "Sorry";

    public boolean IsRememberMe = false;
    public String LASTLOGINID = "";
    public String LASTPASSWORD = "";
    public String zipcode = "";
    public String BILLINGID = "";

    public String SCHEDULE_DATE = "";

    // ecobee thermostat
    public String THERMOSTAT_NAME="";
    public String THERMOSTAT_ID="";
    public String ACESSTOKEN="";
    public int SYSTEM_DETAILSHOLDACTIONPOSITION = 0;
    public ArrayList<Ecobee_Getdevicedetaildataset> revisionList = new ArrayList<Ecobee_Getdevicedetaildataset>();
    public ArrayList<Ecobee_thermostatdataset> getthermostatarray = new ArrayList<Ecobee_thermostatdataset>();
    public BidirectionalMap<Integer, String> preferenceholdactionmap = new BidirectionalMap<>();

}
