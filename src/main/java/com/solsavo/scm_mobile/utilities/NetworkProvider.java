/*
 * Checks whether the device has a usable connection and shows a localised "no network" dialog.
 * haveNetworkConnection is a pure query, while networkAlertMessage looks up the dialog texts from
 * DBHelper using the language code saved in SharedprefStorage and falls back to English defaults.
 */
package com.solsavo.scm_mobile.utilities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_mobile.R;

public class NetworkProvider {

    /**
     * Scans every NetworkInfo the ConnectivityManager reports and returns true if any WIFI or
     * MOBILE entry is connected. Other types, such as Ethernet, are ignored, and a missing
     * ConnectivityManager gives false.
     */
    public static boolean haveNetworkConnection(Context context) {
        boolean haveConnectedWifi = false;
        boolean haveConnectedMobile = false;

        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            NetworkInfo[] netInfo = cm.getAllNetworkInfo();
            if (netInfo != null)
                for (NetworkInfo ni : netInfo) {
                    if (ni.getTypeName().equalsIgnoreCase("WIFI"))
                        if (ni.isConnected())
                            haveConnectedWifi = true;
                    if (ni.getTypeName().equalsIgnoreCase("MOBILE"))
                        if (ni.isConnected())
                            haveConnectedMobile = true;
                }
        }
        return haveConnectedWifi || haveConnectedMobile;
    }


    public static void networkAlertMessage(final Context mContext) {
        String networkAlert = "", networkErrorAlertDescription = "", alertMsgOK = "";
        AlertDialog.Builder builder;
        DBHelper dbnew = null;

        dbnew = DBHelper.getInstance(mContext);

        String langCode = SharedprefStorage.getInstance(mContext).loadPreferences(
                Constant.LANGUAGE_CODE);
        try {
            builder = new AlertDialog.Builder(mContext);
            alertMsgOK = dbnew.getLabelText(
                    mContext.getString(R.string.Common_OK), langCode);
            networkAlert = dbnew.getLabelText(mContext.getString(R.string.Common_No_Network_Error), langCode);
            networkErrorAlertDescription = dbnew
                    .getLabelText(mContext.getString(R.string.Common_No_InternetConnection), langCode);

            // A label with no entry for the language comes back empty and is replaced by the
            // English default. A null label would throw inside the try, and then no dialog
            // appears.
            if (alertMsgOK.isEmpty()) {
                alertMsgOK = "Ok";
            }
            if (networkAlert.isEmpty()) {
                networkAlert = "Network Error";
            }
            if (networkErrorAlertDescription.isEmpty()) {
                networkErrorAlertDescription = "Seems like there is a problem with your internet connection. Check your network and try again.";
            }

            builder.setTitle(networkAlert);
            builder.setMessage(networkErrorAlertDescription)
                    .setCancelable(false)
                    .setPositiveButton(alertMsgOK,
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    try {
                                        dialog.cancel();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });

            // A new dialog is built on each call, so repeated calls each show their own dialog.
            // Showing from a Context that cannot host windows throws, and that error is only
            // printed by the catch below.
            AlertDialog alert = builder.create();
            if (!alert.isShowing()) {
                alert.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
