/*
 * Holds the shared setup and helpers that the app's screens inherit. onCreate loads the preference
 * and database singletons, the language code, localized dialog labels and meter-type flags,
 * installs the crash handler, and registers two broadcast receivers that onDestroy unregisters. A
 * subclass calls setComponent after its layout is in place to wire the home button, the settings
 * button and the sliding menu, and the drawer helpers rely on it having run. onPause and onResume
 * store this activity's class name in Constant's source and destination fields, and start
 * AuditService when the two differ. Log-off paths upload the dashboard order, clear the session
 * and return to Login_Screen, and the remaining methods cover voice navigation, fragment swaps,
 * dialogs and parsing.
 */
package com.solsavo.scm_mobile.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Paint;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.Html;
import android.text.Layout;
import android.text.Spanned;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.login.LoginManager;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_crashhandler.ExceptionHandler;
import com.solsavo.scm_mobile.R;
import com.solsavo.scm_mobile.activity.ElectricVehical.Electricvehicle_Screen;
import com.solsavo.scm_mobile.activity.EnergyEfficiency.EnergyEfficiency_Screen;
import com.solsavo.scm_mobile.activity.Outage.OutageActivity;
import com.solsavo.scm_mobile.activity.SmartHome.AddThermosatetActivity;
import com.solsavo.scm_mobile.activity.Usage.Usage_Screen;
import com.solsavo.scm_mobile.audit.AuditService;
import com.solsavo.scm_mobile.audit.ResponseReceiver;
import com.solsavo.scm_mobile.fragments.smartforms.SmartFormFragment;
import com.solsavo.scm_mobile.imageedit.CameraOperationActivity;
import com.solsavo.scm_mobile.utilities.Constant;
import com.solsavo.scm_mobile.utilities.GlobalAccess;
import com.solsavo.scm_mobile.utilities.OnFragmentDetailsResultListener;
import com.solsavo.scm_mobile.utilities.RuntimeSecurity;
import com.solsavo.scm_mobile.utilities.SharedprefStorage;
import com.solsavo.scm_mobile.utilities.SlideMenuHelper;
import com.solsavo.scm_mobile.webservices.WebServicesPost;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Vector;

/**
 * Base class which all <code>Activity</code>s should inherit to get baic menu set up with Hamburger menu, Home,
 * Settings, etc. Also provides showing progress dialog, alert dialog, and many other utility methods.
 */

public class BaseActivity extends RuntimeSecurity implements OnFragmentDetailsResultListener {
    /**
     * Activity passed to setComponent. commonspeech uses it for instanceof checks, and the log-off
     * paths finish it. It stays null until setComponent runs.
     */
    FragmentActivity mactivity;
    TextView iv_home, iv_setting;
    public SharedprefStorage sharedpref;
    SlideMenuHelper slideMenuHelper;
    public GlobalAccess global_access;
    /**
     * Every dialog opened by showDialog is kept here, so one dismissDialog call can close all that
     * are stacked.
     */
    Vector<Dialog> progress;
    public static boolean isConnected;
    private ResponseReceiver receiver;
    private NetworkChangeReceiver networkreceiver;
    public String languageCode, commonOk;
    public String titleDisclaimer;
    public TextView tv_editmode;

    /**
     * Request code passed with the speech recognizer intent in microClick, so the recognized text
     * arrives in onActivityResult tagged with 100.
     */
    public final int REQ_CODE_SPEECH_INPUT = 100;
    private TextView iv_microphone;
    public DBHelper DBNew = null;
    String meterTypeHideShowString;
    /**
     * Parsed form of the "MeterType" preference. It is null until onCreate calls
     * setMultiMeterHideShow, and isEvAvailable reads it.
     */
    public List<String> meterTypeHideShow = null;
    /**
     * These three flags start true and keep that value unless setMultiMeterHideShow runs and
     * overwrites them from the meter list.
     */
    Boolean isPowerAvailableInMultimeter = true;
    Boolean isWaterAvailableInMultimeter = true;
    Boolean isGasAvailableInMultimeter = true;

    /**
     * Method is called when an activity is first created.
     * Loads preferences and labels, registers the receivers
     * and creates the list of progress dialogs.
     *
     * @param savedInstanceState Activity's previously frozen state, if there was one.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // One try covers the whole setup, so an exception skips every later step. For example,
        // progress stays null, which is why dismissDialog checks it.
        try {


            // The application object must be a GlobalAccess. If it is not, the cast throws, the
            // catch below takes it, and global_access stays null.
            global_access = (GlobalAccess) getApplicationContext();
            sharedpref = SharedprefStorage.getInstance(this);
            DBNew = DBHelper.getInstance(this);
            languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);
            // Labels are looked up in the database by resource-string key and language code. These
            // two feed the read-more alert in checkTextviewEllipsized.
            titleDisclaimer = DBNew.getLabelText(getString(R.string.Common_Disclaimer), languageCode);
            commonOk = DBNew.getLabelText(getString(R.string.Common_OK), languageCode);

            // Stored meter types for the account are turned into the list and the E, W and G flags
            // before anything reads them.
            meterTypeHideShowString = sharedpref.loadPreferences("MeterType");
            setMultiMeterHideShow(meterTypeHideShowString);
            isEvAvailable();


            // Broadcasts with this action go to ResponseReceiver. The default category is added so
            // that a broadcast carrying CATEGORY_DEFAULT still matches the filter.
            IntentFilter filter = new IntentFilter("com.mamlambo.intent.action.MESSAGE_PROCESSED");
            filter.addCategory(Intent.CATEGORY_DEFAULT);
            receiver = new ResponseReceiver();
            registerReceiver(receiver, filter);

            // parseBoolean returns true only for "true", ignoring case. Any other value, null
            // included, installs ExceptionHandler as the default handler for uncaught exceptions
            // on every thread.
            if (!Boolean.parseBoolean(Constant.IsExternalCrashLog)) {
                Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(this));
            }
            // Every connectivity change broadcast reaches NetworkChangeReceiver while this
            // activity is alive.
            IntentFilter filter1 = new IntentFilter(
                    "android.net.conn.CONNECTIVITY_CHANGE");
            networkreceiver = new NetworkChangeReceiver();
            registerReceiver(networkreceiver, filter1);
            progress = new Vector<>();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Method to show progress dialog.
     */
    public void showDialog() {
        showDialog("Loading please wait");
    }

    /**
     * Method to show progress dialog.
     *
     * @param text - Message, not displayed by the dialog
     */
    public void showDialog(String text) {

        // Uses the custom progress layout without a title and with a transparent window
        // background. setCancelable(false) keeps the back key from closing it, so only
        // dismissDialog does.
        Dialog progressdialog = new Dialog(this, R.style.progress_dialog);
        progressdialog.setCancelable(false);
        // requestFeature must run before setContentView, because the window rejects feature
        // requests once content is set.
        progressdialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        progressdialog.setContentView(R.layout.customprogressdialog);
        progressdialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        progressdialog.show();
        // Calling showDialog twice opens two stacked dialogs. Both go into the list, and a single
        // dismissDialog call closes both.
        progress.add(progressdialog);
    }

    /**
     * Method to hide progress dialog
     */
    public void dismissDialog() {
        // progress is null if onCreate failed before creating the list. Dismissed dialogs are
        // removed from the list.
        if (progress != null) {
            // Each call closes every open progress dialog, however many showDialog calls came
            // before it.
            for (Dialog w : progress) {
                w.dismiss();
            }
            progress.clear();
        }
    }

    /**
     * Method to check hide/show condition.
     *
     * @param meterType comma separated meter types
     */
    private void setMultiMeterHideShow(String meterType) {


        meterTypeHideShow = Constant.convertStringToArrayList(meterType);
        // Each flag is the answer of Constant.getMeterTypeHideShow for the code "E", "W" or "G".
        // "EV" is checked separately by isEvAvailable.
        isPowerAvailableInMultimeter = Constant.getMeterTypeHideShow(meterTypeHideShow, "E");
        isWaterAvailableInMultimeter = Constant.getMeterTypeHideShow(meterTypeHideShow, "W");
        isGasAvailableInMultimeter = Constant.getMeterTypeHideShow(meterTypeHideShow, "G");


    }

    /**
     * Method to check whether the EV meter type is available.
     */
    public boolean isEvAvailable() {
        // Reads meterTypeHideShow, so it depends on onCreate having parsed the preference first.
        return Constant.getMeterTypeHideShow(meterTypeHideShow, "EV");
    }


    public void closeSideDrawer() {

        // Swiping is turned off at once. The listeners then allow swiping only while the menu is
        // open, so it can be swiped shut but not swiped open. slideMenuHelper must already exist,
        // which means setComponent has run.
        slideMenuHelper.getSlidingMenu().setSlidingEnabled(false);

        slideMenuHelper.getSlidingMenu().setOnOpenedListener(new SlidingMenu.OnOpenedListener() {
            @Override
            public void onOpened() {
                slideMenuHelper.getSlidingMenu().setSlidingEnabled(true);
            }
        });

        slideMenuHelper.getSlidingMenu().setOnClosedListener(new SlidingMenu.OnClosedListener() {
            @Override
            public void onClosed() {
                slideMenuHelper.getSlidingMenu().setSlidingEnabled(false);
            }
        });

    }

    public void OpenSideDrawer() {

        // Swiping is turned on now, but the same close listener turns it off again after the
        // menu's next close.
        slideMenuHelper.getSlidingMenu().setSlidingEnabled(true);

        slideMenuHelper.getSlidingMenu().setOnOpenedListener(new SlidingMenu.OnOpenedListener() {
            @Override
            public void onOpened() {
                slideMenuHelper.getSlidingMenu().setSlidingEnabled(true);
            }
        });

        slideMenuHelper.getSlidingMenu().setOnClosedListener(new SlidingMenu.OnClosedListener() {
            @Override
            public void onClosed() {
                slideMenuHelper.getSlidingMenu().setSlidingEnabled(false);
            }
        });

    }

    public void setMicroPhone() {
        // The current layout must contain a TextView with id iv_microphone. Tapping it runs
        // microClick.
        iv_microphone = (TextView) findViewById(R.id.iv_microphone);
        iv_microphone.setOnClickListener(microClick);


    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            // Starts the GlobalAccess timer on leaving the screen. onResume stops it on return.
            global_access.startTimer();
            // getActivityInfo(...).name is this activity's fully qualified class name. It is
            // stored so the next screen's onResume can compare against it.
            Constant.SOURCEMODULE = getPackageManager().getActivityInfo(getComponentName(), PackageManager.GET_META_DATA).name;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            global_access.stopTimer(this);
            Constant.DESTINATIONMODULE = getPackageManager().getActivityInfo(getComponentName(), PackageManager.GET_META_DATA).name;
            // The audit service runs only when the resumed screen is a different activity. For
            // example, pausing A and resuming B gives source A and destination B, which starts the
            // service. Pausing and resuming A itself, as when the screen turns off, gives equal
            // names and sends nothing.
            if (!Constant.DESTINATIONMODULE.equalsIgnoreCase("") && !Constant.DESTINATIONMODULE.equalsIgnoreCase(Constant.SOURCEMODULE)) {
                Intent intent = new Intent(this, AuditService.class);
                intent.putExtra("DestinationURL", Constant.DESTINATIONMODULE);
                // Concatenating with "" turns the id returned by Constant.getidfrommodulename into
                // a String extra.
                intent.putExtra("ScreenName", "" + Constant.getidfrommodulename(Constant.DESTINATIONMODULE));
                intent.putExtra("SourceURL", Constant.SOURCEMODULE);
                startService(intent);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        // Undoes the two registerReceiver calls made in onCreate.
        unregisterReceiver(receiver);
        unregisterReceiver(networkreceiver);
        super.onDestroy();
    }

    @Override
    public void onFragmentDetailsResult(Bundle result) {
        // A null bundle is ignored and leaves the back stack untouched.
        if (result == null)
            return;
        try {
            // The top fragment is popped synchronously first, so getCurrentFragment then returns
            // the fragment underneath, and that fragment receives the bundle. If it is not an
            // OnFragmentDetailsResultListener, the cast fails and the catch takes it.
            getSupportFragmentManager().popBackStackImmediate();
            ((OnFragmentDetailsResultListener) getCurrentFragment()).onFragmentDetailsResult(result);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Method sets up base components like Hamburger menu, Home, and Settings of the application.
     *
     * @param mactivity - Base Activity instance.
     */
    public void setComponent(FragmentActivity mactivity) {
        try {
            // The preference, database and language fields are read again here, the same way
            // onCreate reads them.
            this.mactivity = mactivity;
            sharedpref = SharedprefStorage.getInstance(this);
            DBNew = DBHelper.getInstance(this);
            languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);
            slideMenuHelper = new SlideMenuHelper(mactivity, DBNew);

            // The menu starts with swiping off. The listeners turn swiping on while the menu is
            // open and off once it closes, the same as closeSideDrawer.
            slideMenuHelper.getSlidingMenu().setSlidingEnabled(false);

            slideMenuHelper.getSlidingMenu().setOnOpenedListener(new SlidingMenu.OnOpenedListener() {
                @Override
                public void onOpened() {
                    slideMenuHelper.getSlidingMenu().setSlidingEnabled(true);
                }
            });

            slideMenuHelper.getSlidingMenu().setOnClosedListener(new SlidingMenu.OnClosedListener() {
                @Override
                public void onClosed() {
                    slideMenuHelper.getSlidingMenu().setSlidingEnabled(false);
                }
            });
            // findViewById returns null if the layout is not set yet, and the click-listener call
            // then throws into the catch. The layout must therefore be in place before this method
            // runs.
            iv_home = (TextView) findViewById(R.id.iv_home);

            iv_home.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Each tap starts Dashboard_Screen from the stored activity.
                    startActivity(new Intent(BaseActivity.this.mactivity,
                            Dashboard_Screen.class));

                }
            });

            // Unlike iv_home, this view is looked up on the stored activity rather than on this
            // one.
            iv_setting = (TextView) mactivity.findViewById(R.id.iv_setting);
            iv_setting.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // Opens the sliding menu if it is closed and closes it if it is open,
                        // through SlideMenuHelper.
                        slideMenuHelper.slidingMenuToggle();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            // The property count reaches the menu only when the user property list is already
            // loaded on GlobalAccess.
            if (global_access != null && global_access.arrayuserproperty != null) {
                setPropertyHideShow(global_access.arrayuserproperty.size());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This method and the two below it need slideMenuHelper, which setComponent creates.
     */
    public void slidingMenuToggleBase() {
        slideMenuHelper.slidingMenuToggle();
    }

    public void slidingMenuSlidingEnabled() {
        slideMenuHelper.getSlidingMenu().setSlidingEnabled(true);

    }

    public void slidingMenuSlidingDisabled() {
        slideMenuHelper.getSlidingMenu().setSlidingEnabled(false);

    }

    public void setPropertyHideShow(int totalPropertyCount) {
        // Forwards the count unchanged to SlideMenuHelper.setPropertHideShow.
        slideMenuHelper.setPropertHideShow(totalPropertyCount);
    }


    /**
     * Method to show Logoff notification to the user with Yes and No Button.
     * If user chooses Yes, log them off and move to Login page.
     * Otherwise, do not perform anything.
     */
    public void logoff() {
        try {
            final Dialog logoutdialog = new Dialog(this, R.style.DialogSlideAnim);
            logoutdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            logoutdialog.setContentView(R.layout.dialog_logout);


            TextView tv_are_you_sure = (TextView) logoutdialog.findViewById(R.id.tv_are_you_sure);
            TextView tv_yes = (TextView) logoutdialog.findViewById(R.id.tv_yes);
            TextView tv_no = (TextView) logoutdialog.findViewById(R.id.tv_no);

            // All three texts come from the label database in the current language.
            tv_are_you_sure.setText(DBNew.getLabelText(getString(R.string.Common_Confirm_Logout), languageCode));
            tv_yes.setText(DBNew.getLabelText(getString(R.string.Efficiency_yes), languageCode));
            tv_no.setText(DBNew.getLabelText(getString(R.string.Efficiency_registration_rdb_pool), languageCode));

            /* To set properties of Dialog */
            WindowManager.LayoutParams wmlp = new WindowManager.LayoutParams();
            // The window's current attributes are copied first, so only gravity, width and height
            // change and every other attribute stays as it was.
            wmlp.copyFrom(logoutdialog.getWindow().getAttributes());
            wmlp.gravity = Gravity.BOTTOM;
            // Width and height come from dimension resources converted by Constant.getPixels.
            wmlp.width = Constant.getPixels(1, getResources().getDimension(R.dimen.dialog_logout_width));
            wmlp.height = Constant.getPixels(1, getResources().getDimension(R.dimen.dialog_logout_height));
            logoutdialog.getWindow().setAttributes(wmlp);
            // A back press or outside touch closes the dialog the same way No does.
            logoutdialog.setCancelable(true);

            logoutdialog.show();

            /* if user click on yes button */
            tv_yes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // The confirmation closes before the log-off steps start.
                        logoutdialog.dismiss();
                        try {
                            // Errors from the LoginManager log-out are swallowed, so the rest of
                            // the log-off still runs.
                            LoginManager.getInstance().logOut();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                        // When online, the dashboard order is uploaded and onPostExecute clears
                        // sessioncode afterwards. When offline, nothing is uploaded and
                        // sessioncode is cleared at once, so both paths end with it empty.
                        if (GlobalAccess.haveNetworkConnection(BaseActivity.this)) {
                            SaveDasboardOrdertask saveDasboardOrdertask = new SaveDasboardOrdertask();
                            saveDasboardOrdertask.applicationContext = BaseActivity.this;
                            saveDasboardOrdertask.execute();
                        } else {
                            sharedpref.savePreferences("sessioncode", "");
                        }
                        ((GlobalAccess) GlobalAccess.getContext()).getControlTextMap().clear();
                        // The stored activity and this one both finish, and Login_Screen starts
                        // with FLAG_ACTIVITY_CLEAR_TOP.
                        mactivity.finish();
                        Intent j = new Intent(mactivity, Login_Screen.class);
                        j.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(j);
                        finish();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            /* if user click on no button */
            tv_no.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        logoutdialog.cancel();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Resources.NotFoundException e) {
            // Only resource lookup failures are caught here. Any other exception from building the
            // dialog reaches the caller.
            e.printStackTrace();
        }
    }

    /**
     * Callers must set applicationContext before execute, because onPreExecute uses it to show the
     * progress dialog.
     */
    private class SaveDasboardOrdertask extends AsyncTask<Void, Void, String> {
        private ProgressDialog progressdialog;
        protected Context applicationContext;
        String CustomerResultDashboard = "";

        @Override
        protected void onPreExecute() {
            try {
                // If showing the dialog fails, the error is caught and progressdialog stays null.
                // The cancel call in onPostExecute then throws into its own catch.
                progressdialog = ProgressDialog.show(applicationContext,
                        null, DBNew.getLabelText(
                        getString(R.string.Common_Please_Wait), languageCode));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected String doInBackground(Void... params) {
            try {
                StringBuffer slist = new StringBuffer();
                // The stored dashboard list is split on commas, each entry gets the prefix
                // "Module", and a comma follows each one. For "3,1,7" this builds
                // "Module3,Module1,Module7,".
                String[] dashboarvalues = sharedpref.loadPreferences(Constant.DASHBOARDLOADED).split(",");
                sharedpref.loadPreferences(Constant.DEFAULT_ACTIVE_KEY).split(",");
                for (int c = 0; c < dashboarvalues.length; c++) {
                    slist.append("Module" + dashboarvalues[c] + ",");
                }
                String dashboardTempString = slist.toString();
                // Drops the trailing comma, giving "Module3,Module1,Module7". An empty preference
                // splits to one empty entry and yields "Module".
                dashboardTempString = dashboardTempString.substring(0, dashboardTempString.length() - 1);
                try {
                    String accountNumber = sharedpref.loadPreferences(Constant.DEFAULTACCOUNTNUMBER);

                    String customerID = sharedpref.loadPreferences(Constant.CUSTID);
                    // Sends customer id, the fixed value "1", the module list, login token,
                    // default account number and zip code to
                    // WebServicesPost.CustomerDashBoardorderDetail. Any failure is caught so that
                    // onPostExecute still runs.
                    WebServicesPost.CustomerDashBoardorderDetail(customerID, "1", dashboardTempString, sharedpref.loadPreferences("logintoken"),
                            accountNumber, sharedpref.loadPreferences(Constant.Zipcode));
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            return CustomerResultDashboard;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                // Runs on the main thread after the request. Errors in doInBackground are caught,
                // so this runs whatever the outcome, and the stored session code is cleared first.
                sharedpref.savePreferences("sessioncode", "");
                progressdialog.cancel();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void commonspeech(String spchTxt) {
        try {

            // The branches are tested in order and the first match wins. Each one also needs the
            // feature enabled in the database, and the user must not already be on the target
            // screen. Matching uses case-sensitive String.contains.
            if (spchTxt.contains("billing") && DBNew.getFeatureShowStatus("Billing") && !(mactivity instanceof Billing_Screen)) {
                startActivity(new Intent(this, Billing_Screen.class));

            } else if (spchTxt.contains("notification") && DBNew.getFeatureShowStatus("Notification") && !(mactivity instanceof Notification_Screen)) {
                startActivity(new Intent(this, Notification_Screen.class));

            } else if (spchTxt.contains("connect me") && DBNew.getFeatureShowStatus("ConnectMe") && !(SmartFormActivity.isCurrentModule(mactivity, SmartFormFragment.Module.CONNECT_ME))) {
                SmartFormActivity.startSmartFormActivity(this, SmartFormFragment.Module.CONNECT_ME);

            } else if (spchTxt.contains("my account") && DBNew.getFeatureShowStatus("MyAccount") && !(mactivity instanceof Myaccount_Screen)) {
                startActivity(new Intent(this, Myaccount_Screen.class));

            } else if (spchTxt.contains("service") && DBNew.getFeatureShowStatus("Services")
                    && !(SmartFormActivity.isCurrentModule(mactivity, SmartFormFragment.Module.CONNECT_ME))
                    && !(Constant.IS_COLLECTIVE_STATUS.equalsIgnoreCase("1"))) {
                SmartFormActivity.startSmartFormActivity(this, SmartFormFragment.Module.SERVICE);

            } else if (spchTxt.contains("water usage") && DBNew.getFeatureShowStatus("Water Usage") && !(mactivity instanceof Usage_Screen)) {
                startActivity(new Intent(this, Usage_Screen.class));

            } else if (spchTxt.contains("outage") && DBNew.getFeatureShowStatus("Outages") && !(mactivity instanceof OutageActivity)) {
                startActivity(new Intent(this, OutageActivity.class));

            } else if (spchTxt.contains("conservation") && DBNew.getFeatureShowStatus("Conservation") && !(mactivity instanceof EnergyEfficiency_Screen)) {
                startActivity(new Intent(this, EnergyEfficiency_Screen.class));

            } else if (spchTxt.contains("smart home") && DBNew.getFeatureShowStatus("Smart Home") && !(mactivity instanceof AddThermosatetActivity)) {
                startActivity(new Intent(this, AddThermosatetActivity.class));

            } else if ((spchTxt.contains("electric vehicle") || spchTxt.contains("charging station"))
                    && DBNew.getFeatureShowStatus("EV") && !(mactivity instanceof Electricvehicle_Screen)) {
                startActivity(new Intent(this, Electricvehicle_Screen.class));

            } else if (spchTxt.contains("footprint") && DBNew.getFeatureShowStatus("FootPrint") && !(mactivity instanceof Footprint_Screen)) {
                startActivity(new Intent(this, Footprint_Screen.class));

            } else if (spchTxt.contains("logout")) {
                slidingMenuToggleBase();
                logoff();

            } else if (spchTxt.contains("home") && !(mactivity instanceof Dashboard_Screen)) {
                startActivity(new Intent(this, Dashboard_Screen.class));
            } else {
                // The toast shows Constant.NO_MATCHES_FOUND followed by the spoken text.
                Toast.makeText(getApplicationContext(), Constant.NO_MATCHES_FOUND + spchTxt,
                        Toast.LENGTH_SHORT).show();
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUserInteraction() {
        super.onUserInteraction();
    }


    /**
     * An inner class, so it can read DBNew and languageCode from the enclosing activity.
     */
    public class NetworkChangeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(final Context context, final Intent intent) {
            try {
                isNetworkAvailable(context);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        private boolean isNetworkAvailable(Context context) {
            ConnectivityManager connectivity = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivity != null) {
                try {
                    // Returns true as soon as any network reports CONNECTED. An exception while
                    // reading the network list returns false.
                    NetworkInfo[] info = connectivity.getAllNetworkInfo();
                    if (info != null) {
                        for (int i = 0; i < info.length; i++) {
                            if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                                return true;
                            }
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    return false;
                }
            }
            DBNew.getLabelText(context.getString(R.string.Common_Internet_Connection_Issue), languageCode);
            return false;
        }
    }


    /**
     * Follows the same steps as logoff's Yes path but shows no confirmation. Unlike that path, it
     * does not clear sessioncode when offline and does not clear the control text map.
     */
    public void signOut() {
        try {
            LoginManager.getInstance().logOut();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {

            if (GlobalAccess.haveNetworkConnection(this)) {
                SaveDasboardOrdertask saveDasboardOrdertask = new SaveDasboardOrdertask();
                saveDasboardOrdertask.applicationContext = this;
                saveDasboardOrdertask.execute();
            }
            // mactivity comes from setComponent. If it is null, the exception lands in the catch
            // before Login_Screen starts.
            mactivity.finish();
            Intent j = new Intent(mactivity, Login_Screen.class);
            j.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(j);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * View OnClickListener when user triggers microphone button.
     * Starts the Speech To Text Intent and shows a message
     * when speech input is not supported.
     */
    private View.OnClickListener microClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Asks the system recognizer for free-form speech in the device's default locale,
            // shown with the speech_prompt text.
            Intent intent = new Intent(
                    RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                    RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);

            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE,
                    Locale.getDefault());

            intent.putExtra(RecognizerIntent.EXTRA_PROMPT,
                    getString(R.string.speech_prompt));

            try {
                // If no app can handle the recognition intent, ActivityNotFoundException is thrown
                // and a "not supported" toast appears instead.
                startActivityForResult(intent, REQ_CODE_SPEECH_INPUT);

            } catch (ActivityNotFoundException a) {
                Toast.makeText(
                        getApplicationContext(),
                        getString(R.string.speech_not_supported),
                        Toast.LENGTH_SHORT).show();
            }
        }
    };

    public Fragment getCurrentFragment() {
        // Returns the fragment now in the li_fragmentlayout container, or null when the container
        // holds none.
        return getSupportFragmentManager().findFragmentById(
                R.id.li_fragmentlayout);
    }

    public void backStack(Fragment fragment) {
        // The fragment's class name serves as both its tag and its back-stack entry name, so Back
        // restores the fragment it replaced.
        String backStateName = fragment.getClass().getName();
        // commit only schedules the transaction, so getCurrentFragment called right after may
        // still return the old fragment.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.li_fragmentlayout, fragment, backStateName)
                .addToBackStack(backStateName).commit();
    }

    /**
     * Method to check is Ellipsized Text View.
     */

    public void checkTextviewEllipsized(final TextView disclaimer, final TextView readMore, final String disclaimertxt) {

        try {
            final BaseActivity context = this;
            // The underline bit is ORed in, so the paint flags already set on readMore are kept.
            readMore.setPaintFlags(readMore.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            readMore.setText(DBNew.getLabelText("ML_Efficiency_lnk_ReadMore", languageCode));
            disclaimer.setText(android.text.Html.fromHtml("</font>" + disclaimertxt));

            // The listener is not removed, so it runs after every layout pass of the disclaimer
            // and keeps Read more in step when the text reflows.
            disclaimer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                public void onGlobalLayout() {
                    Layout layout = disclaimer.getLayout();

                    if (layout != null) {
                        int lines = layout.getLineCount();
                        if (lines > 0) {
                            // A non-zero ellipsis count on the last laid-out line means the view
                            // had to cut the text. Read more is then shown, and it is hidden when
                            // the text fits.
                            int ellipsisCount = layout.getEllipsisCount(lines - 1);
                            if (ellipsisCount > 0) {
                                readMore.setVisibility(View.VISIBLE);
                            } else {
                                readMore.setVisibility(View.GONE);
                            }
                        }
                    }
                }
            });

            readMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Spanned spanned = (Html.fromHtml(disclaimertxt));
                    // From API level N, the text is parsed again with FROM_HTML_MODE_LEGACY
                    // through the two-argument method.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        spanned = (Html.fromHtml(disclaimertxt, Html.FROM_HTML_MODE_LEGACY));
                    }

                    // toString drops the HTML spans, so the alert shows plain trimmed text under
                    // the localized disclaimer title and OK label.
                    Constant.showAlert(context, titleDisclaimer, "" + spanned.toString().trim(), 1, commonOk, "");

                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showGalleryOptions(final Context context, final ImageView view, final TextView uploadHint) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // Image maps to the neutral button and Video to the positive one. A tap outside or a back
        // press closes the dialog without starting anything.
        builder.setTitle(DBNew.getLabelText(getString(R.string.Common_Gallery), languageCode));

        builder.setMessage(DBNew.getLabelText(getString(R.string.Common_what_To_Choose), languageCode)).setCancelable(true).setNeutralButton(DBNew.getLabelText(getString(R.string.Common_Image), languageCode), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, final int id) {
                dialog.cancel();
                Bundle bun = new Bundle();
                bun.putString("action", "gallery_photo");
                bun.putString("storage", Constant.selectedStorage);
                bun.putString("imagename", "");
                Intent in = new Intent();
                in.setClass(context, CameraOperationActivity.class);
                in.putExtras(bun);
                // Request code 33 marks a gallery image. With 44 gallery video, 11 camera image
                // and 22 camera video, onActivityResult can tell the four picks apart.
                startActivityForResult(in, 33);
            }
        }).setPositiveButton(DBNew.getLabelText(getString(R.string.Common_Video), languageCode), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, final int id) {
                dialog.cancel();
                Bundle bun = new Bundle();
                bun.putString("action", "gallery_video");
                bun.putString("storage", Constant.selectedStorage);
                bun.putString("videoname", "");
                Intent in = new Intent();
                in.setClass(context, CameraOperationActivity.class);
                in.putExtras(bun);
                // Request code 44 marks a gallery video coming back from CameraOperationActivity.
                startActivityForResult(in, 44);
            }
        });
        AlertDialog dialog = builder.create();
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }


    public void showCameraOptions(final Context context, final ImageView view, final TextView uploadhint) {
        AlertDialog.Builder builder2 = new AlertDialog.Builder(context);
        builder2.setTitle(DBNew.getLabelText(getString(R.string.Common_Capture), languageCode));

        builder2.setMessage(DBNew.getLabelText(getString(R.string.Common_what_To_Capture), languageCode)).setCancelable(true).setPositiveButton(DBNew.getLabelText(getString(R.string.Common_Video), languageCode), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, final int id) {
                dialog.cancel();

                Bundle bun = new Bundle();
                bun.putString("action", "video");
                bun.putString("storage", Constant.selectedStorage);
                bun.putString("videoname", "");
                Intent in = new Intent();
                in.setClass(context, CameraOperationActivity.class);
                in.putExtras(bun);
                // Request code 22 marks a camera video.
                startActivityForResult(in, 22);

            }
        }).setNeutralButton(DBNew.getLabelText(getString(R.string.Common_Image), languageCode), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, final int id) {
                dialog.cancel();

                Bundle bun = new Bundle();
                bun.putString("action", "camera");
                bun.putString("storage", Constant.selectedStorage);
                bun.putString("imagename", "");
                Intent in = new Intent();
                in.setClass(context, CameraOperationActivity.class);
                in.putExtras(bun);
                // Request code 11 marks a camera image.
                startActivityForResult(in, 11);
            }
        });
        AlertDialog dialog = builder2.create();
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    public Boolean checkArrayNotNull(ArrayList arraylst) {
        // Returns true only for a list that exists and holds at least one element, so both null
        // and empty give false.
        if (arraylst != null && arraylst.size() > 0) {

            return true;
        } else {
            return false;
        }


    }

    public Float ConvertStringtoFloat(String valueToBeConvert) {


        try {


            // Surrounding spaces are trimmed, so " 12.5 " gives 12.5f. Text that does not parse,
            // such as "abc" or "", gives 0.0f. A null argument throws NullPointerException, which
            // this catch does not handle.
            return Float.parseFloat(valueToBeConvert);


        } catch (NumberFormatException error) {
            error.printStackTrace();
        }

        return 0.0f;
    }

    public Double ConvertStringtoDouble(String valueToBeConvert) {


        try {


            // Follows the same rules as ConvertStringtoFloat: "3.75" gives 3.75, unparsable text
            // gives 0.0, and null throws NullPointerException.
            return Double.parseDouble(valueToBeConvert);


        } catch (NumberFormatException error) {
            error.printStackTrace();
        }

        return 0.0d;
    }

    public String setMonth(String strmonth) {
        try {

            // Abbreviations are checked in calendar order with case-sensitive contains, so "March"
            // maps to the localized Compare_Mar label. Input containing no English month
            // abbreviation, or lowercase input such as "jan", is returned unchanged. A null
            // argument lands in the catch and null is returned.
            if (strmonth.contains("Jan")) {
                return DBNew.getLabelText(getString(R.string.Compare_Jan), languageCode);
            } else if (strmonth.contains("Feb")) {
                return DBNew.getLabelText(getString(R.string.Compare_Feb), languageCode);
            } else if (strmonth.contains("Mar")) {
                return DBNew.getLabelText(getString(R.string.Compare_Mar), languageCode);
            } else if (strmonth.contains("Apr")) {
                return DBNew.getLabelText(getString(R.string.Compare_Apr), languageCode);
            } else if (strmonth.contains("May")) {
                return DBNew.getLabelText(getString(R.string.Compare_May), languageCode);
            } else if (strmonth.contains("Jun")) {
                return DBNew.getLabelText(getString(R.string.Compare_Jun), languageCode);
            } else if (strmonth.contains("Jul")) {
                return DBNew.getLabelText(getString(R.string.Compare_Jul), languageCode);
            } else if (strmonth.contains("Aug")) {
                return DBNew.getLabelText(getString(R.string.Compare_Aug), languageCode);
            } else if (strmonth.contains("Sep")) {
                return DBNew.getLabelText(getString(R.string.Compare_Sep), languageCode);
            } else if (strmonth.contains("Oct")) {
                return DBNew.getLabelText(getString(R.string.Compare_Oct), languageCode);
            } else if (strmonth.contains("Nov")) {
                return DBNew.getLabelText(getString(R.string.Compare_Nov), languageCode);
            } else if (strmonth.contains("Dec")) {
                return DBNew.getLabelText(getString(R.string.Compare_Dec), languageCode);
            } else {
                return strmonth;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return strmonth;


    }


    public void alertmessage(String msg) {

        try {
            AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
            builder1.setTitle(DBNew.getLabelText(getString(R.string.Common_Message), languageCode));

            // Concatenating with "" turns a null msg into the text "null". setCancelable(false)
            // leaves OK as the only way to close the alert.
            builder1.setMessage("" + msg)
                    .setCancelable(false)
                    .setPositiveButton(DBNew.getLabelText(getString(R.string.Common_OK), languageCode),
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.dismiss();

                                }
                            });
            AlertDialog alert = builder1.create();
            alert.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
