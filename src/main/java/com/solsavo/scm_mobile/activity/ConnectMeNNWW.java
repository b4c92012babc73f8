/*
 * Shows a contact screen whose labels come from DBHelper lookups in the language code stored in
 * shared preferences. Tapping the email row opens a mail chooser, and tapping a phone row stores
 * that number in phoneNumber before CallPhoneNumber runs. A call goes ahead only when the SIM is
 * ready and the CALL_PHONE permission check passes. The number can also be dialled later through
 * the _allow callback, which reads the same field, so the field must be set before the permission
 * check starts.
 */
package com.solsavo.scm_mobile.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_mobile.R;
import com.solsavo.scm_mobile.utilities.Constant;
import com.solsavo.scm_mobile.utilities.PermissionBO;
import com.solsavo.scm_mobile.utilities.RuntimeSecurity;
import com.solsavo.scm_mobile.utilities.RuntimeSecurityComplete;
import com.solsavo.scm_mobile.utilities.SharedprefStorage;

/**
 * Extends RuntimeSecurity for the permission check and implements RuntimeSecurityComplete so that
 * the permission result comes back through _allow, _cancel or _deny.
 */
public class ConnectMeNNWW  extends RuntimeSecurity implements View.OnClickListener , RuntimeSecurityComplete {

    private TextView desc, tv_days;
    private TextView tv_phone1, tv_phone2;
    private TextView tv_after_Phone,tv_hours ,tv_after_hours ;
    private TextView tv_email;
    private TextView tv_back, tv_modulename;
    private String title = "";
    private SharedprefStorage sharedpref;
    private DBHelper DBNew=null;
    private String languageCode;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.connectmeui);
        tv_modulename = (TextView) findViewById(R.id.tv_modulename);
        tv_back = (TextView) findViewById(R.id.tv_back);
        tv_email = (TextView) findViewById(R.id.tv_email);
        tv_after_Phone = (TextView) findViewById(R.id.tv_after_Phone);
        tv_phone2 = (TextView) findViewById(R.id.tv_phone2);

        tv_phone1 = (TextView) findViewById(R.id.tv_phone1);
        tv_hours = (TextView) findViewById(R.id.tv_hours);
        desc = (TextView) findViewById(R.id.desc);
        tv_after_hours = (TextView) findViewById(R.id.tv_after_hours);
        tv_days = (TextView) findViewById(R.id.tv_days);

        // The storage and database helpers must exist before languageCode is read and before any
        // getLabelText call below, since each label lookup takes that code.
        sharedpref = SharedprefStorage.getInstance(this);
        DBNew = DBHelper.getInstance(this);
        languageCode=sharedpref.loadPreferences(Constant.LANGUAGE_CODE);

        tv_email.setOnClickListener(this);
        tv_back.setOnClickListener(this);
        tv_after_Phone.setOnClickListener(this);
        tv_phone2.setOnClickListener(this);
        tv_phone1.setOnClickListener(this);

        tv_modulename.setText(DBNew.getLabelText(getString(R.string.Login_SideDrawer_Contact),languageCode));
        String emailstring=DBNew.getLabelText(getString(R.string.Email_lbl),languageCode);
        // The address is wrapped in a red font tag so that Html.fromHtml renders it coloured after
        // the localized email label.
        String emailaddress="<font color='#EE0000'>"+"support@utility.example"+"</font>";
        tv_email.setText(Html.fromHtml(emailstring+emailaddress));
        // Each displayed number must match the number hard-coded for the same view in onClick, or
        // the screen would show one number and dial another.
        tv_after_Phone.setText(DBNew.getLabelText(getString(R.string.Phone_lbl),languageCode)+": 555-010-0001");
        tv_phone2.setText(DBNew.getLabelText(getString(R.string.Phone_lbl),languageCode)+": 555-010-0002");
        tv_phone1.setText(DBNew.getLabelText(getString(R.string.Phone_lbl),languageCode)+": 555-010-0003");

        tv_hours.setText(DBNew.getLabelText(getString(R.string.HOURS_lbl),languageCode));
        desc.setText(DBNew.getLabelText(getString(R.string.Report_An_Issue_lbl),languageCode));
        tv_after_hours.setText(DBNew.getLabelText(getString(R.string.After_hours_lbl),languageCode));
        // The working-days range is two localized day labels joined by a hyphen.
        tv_days.setText(DBNew.getLabelText(getString(R.string.Common_Monday),languageCode)+"-"+DBNew.getLabelText(getString(R.string.Common_Friday),languageCode));
    }


    /**
     * Holds the last tapped number so that _allow can dial it after the permission flow, which may
     * finish after onClick has returned.
     */
    String phoneNumber;
    @Override
    public void onClick(View v) {
        // Any clicked view id not listed here does nothing.
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.tv_email://Send email to customer care
                sendEmail();
                break;
            case R.id.tv_after_Phone://Call after-hours number
                phoneNumber = "555-010-0001";
                CallPhoneNumber(phoneNumber);
                break;

            case R.id.tv_phone2:
                phoneNumber = "555-010-0002";
                CallPhoneNumber(phoneNumber);
                break;

            case R.id.tv_phone1:
                phoneNumber = "555-010-0003";
                CallPhoneNumber(phoneNumber);
                break;

        }
    }

    /*** Send email intent*/
    private void sendEmail() {

        Intent emailIntent = new Intent(Intent.ACTION_VIEW);
        // Uri.encode escapes the address, and ACTION_VIEW on a mailto URI lets the chooser offer
        // mail apps under a localized title.
        String uriText = "mailto:" + Uri.encode("support@utility.example");
        emailIntent.setData(Uri.parse(uriText));
        startActivity(Intent.createChooser(emailIntent,DBNew.getLabelText(getString(R.string.Common_send_email),languageCode) ));

    }

    private void CallPhoneNumber(String phoneNo) {

        try {

            TelephonyManager teleMgr = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            // Only a SIM in the ready state leads to dialling; any other state shows a dialog that
            // contains the number instead.
            int simState = teleMgr.getSimState();
            if (simState == TelephonyManager.SIM_STATE_READY) {
               // When the check returns true the dialler opens at once; the PermissionBO carries
               // the call request type for the callback path.
               if(checkRuntimePermissions(this,new String[]{Manifest.permission.CALL_PHONE},this,"", new PermissionBO(null, PERMISSION_REQ_TYPE.CALL_TYPE))) {
                   callPhone(phoneNo);
               }
            } else {
                try {
                    AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);
                    alertBuilder.setTitle(DBNew.getLabelText(getString(R.string.Common_Message),languageCode));
                    // The number is appended to the not-supported message so the user can still
                    // dial it from another phone.
                    alertBuilder.setMessage(DBNew.getLabelText(getString(R.string.Login_CallNotSupported), languageCode) + phoneNo)
                            .setCancelable(true)
                            .setPositiveButton(DBNew.getLabelText(getString(R.string.Common_OK), languageCode), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.dismiss();
                                }
                            });
                    android.app.AlertDialog alertDialog = alertBuilder.create();
                    // The dialog can be closed with the back key or by touching outside it, as
                    // well as with the OK button.
                    alertDialog.setCancelable(true);
                    alertDialog.setCanceledOnTouchOutside(true);
                    alertDialog.show();
                } catch (Exception e) {

                    e.printStackTrace();
                }
            }

        } catch (Exception e) {

        }
    }
    private void callPhone(String phoneno){
        // Hyphens are removed before building the tel URI, so "12-34" becomes "tel:1234";
        // ACTION_DIAL only opens the dialler with the number filled in and does not place the
        // call.
        String telUri = "tel:" + phoneno.replaceAll("-", "");
        Intent callIntent = new Intent(Intent.ACTION_DIAL);
        callIntent.setData(Uri.parse(telUri));
        startActivity(callIntent);
    }

    @Override
    public void _allow(PermissionBO permissionBO) {
        // Dials the number stored by onClick, because the callback is not passed the number
        // itself.
        callPhone(phoneNumber);
    }

    @Override
    public void _cancel(PermissionBO permissionBO) {

    }

    /**
     * A denied permission also places no call and shows nothing.
     */
    @Override
    public void _deny(PermissionBO permissionBO) {

    }
}
