/*
 * Sends one audit record per intent, on the IntentService worker thread and one intent at a time.
 * onCreate loads the screen resolution, default account number and customer id from shared
 * preferences once, so a running instance does not see later preference changes. onHandleIntent
 * adds the source URL, destination URL and screen name extras and passes them to
 * WebServicesPost.setAudit. It then broadcasts a processed action and clears
 * Constant.DESTINATIONMODULE.
 */
package com.solsavo.scm_mobile.audit;

import android.app.IntentService;
import android.content.Intent;
import android.text.format.DateFormat;
import android.util.Log;

import com.solsavo.scm_mobile.utilities.Constant;
import com.solsavo.scm_mobile.utilities.SharedprefStorage;
import com.solsavo.scm_mobile.webservices.WebServicesPost;

public class AuditService extends IntentService {

    String TAG = "Service";
    public static final String PARAM_IN_MSG = "imsg";
    public static final String PARAM_OUT_MSG = "omsg";
    public static final String PARAM_SOURCE_URL = "SourceURL";
    public static final String PARAM_DESTINATION_URL = "DestinationURL";
    public static final String PARAM_SCREEN_NAME = "ScreenName";
    String Accountnumber = "";
    String CustomerID = "";
    SharedprefStorage storage;
    String ScreenResolution;

    public AuditService() {
        super("SimpleIntentService");
        Log.d(TAG, " service");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d(TAG, "Creating service");
        storage = SharedprefStorage.getInstance(this);
        ScreenResolution = SharedprefStorage.loadPreferences("ScreenResolution");
        Accountnumber = SharedprefStorage.loadPreferences(Constant.DEFAULTACCOUNTNUMBER);
        CustomerID = SharedprefStorage.loadPreferences(Constant.CUSTID);
    }
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The super call queues the intent for onHandleIntent; only the return value is changed.
        super.onStartCommand(intent, startId, startId);
        Log.i("LocalService", "Received start id " + startId + ": " + intent);
        // We want this service to continue running until it is explicitly
        // stopped, so return sticky.
        return START_STICKY;
    }
    @Override
    protected void onHandleIntent(Intent intent) {
        try {
            // msg, the in-message extra with a timestamp, is only logged.
            String msg = intent.getStringExtra(PARAM_IN_MSG)+" "+ DateFormat.format("MM/dd/yy h:mmaa", System.currentTimeMillis());
            Log.d("SimpleIntentService", "Handling msg: " + msg);
            String SourceURL=intent.getStringExtra(PARAM_SOURCE_URL);
            String DestinationURL=intent.getStringExtra(PARAM_DESTINATION_URL);
            String ScreenName=intent.getStringExtra(PARAM_SCREEN_NAME);
            WebServicesPost.setAudit(Accountnumber,CustomerID,SourceURL,DestinationURL,ScreenName,ScreenResolution);
            Intent intentout = new Intent();
            intentout.setAction("com.mamlambo.intent.action.MESSAGE_PROCESSED");
            intentout.addCategory(Intent.CATEGORY_DEFAULT);
            sendBroadcast(intentout);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        // Runs after the try/catch, so the value is cleared even when sending the audit fails.
        Constant.DESTINATIONMODULE="";
    }
}
