/*
 * Base for the smart-home screens: it reports each lifecycle event and activity result to the
 * ActivitySmartManager singleton and supplies shared header, toast and alert helpers. Subclasses
 * call setHeader after setContentView so the header fields point at real views. The error and
 * success alerts control where the user goes next, either by finishing the screen or by clearing
 * the stack and restarting at the thermostat list.
 */
package com.solsavo.scm_mobile.activity.SmartHome;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.solsavo.scm_mobile.R;
import com.solsavo.scm_mobile.activity.BaseActivity;
import com.solsavo.scm_mobile.utilities.ActivitySmartManager;
import com.solsavo.scm_mobile.utilities.ICommonData;

public class BaseSmartActivity extends BaseActivity implements ICommonData {
    /**
     * A static field, so one value is shared by every smart-home screen.
     */
    public static Toast toas;
    TextView txtHeaderText, imgHeaderLeftOption, imgHeaderRightOption;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivitySmartManager.getInstance().onCreate(BaseSmartActivity.this);
    }

    /**
     * Call this only after setContentView, because it looks up the header views in the current
     * layout; the left option then acts as the back button.
     */
    public void setHeader() {
        txtHeaderText = (TextView) findViewById(R.id.txtHeaderText);
        imgHeaderLeftOption = (TextView) findViewById(R.id.imgHeaderLeftOption);
        imgHeaderRightOption = (TextView) findViewById(R.id.imgHeaderRightOption);
        imgHeaderLeftOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }


    /**
     * Can be called from any thread, because the toast is posted to the UI thread.
     */
    public void showToast(final String toast) {
        runOnUiThread(new Runnable() {
            public void run() {
                if (toas != null) {
                    // makeText is a static method, so each branch builds and shows a fresh short
                    // toast from the application context.
                    toas.makeText(getApplicationContext(), toast, Toast.LENGTH_SHORT).show();
                } else {
                    toas = new Toast(getApplicationContext());
                    toas.makeText(getApplicationContext(), toast, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Closes any progress dialog first, then shows the localized "service unavailable" alert.
     */
    public void showError() {
        dismissDialog();
        showAlert(BaseSmartActivity.this, DBNew.getLabelText(getString(R.string.Common_Message), languageCode),
                DBNew.getLabelText(getString(R.string.Common_Service_Unavailable), languageCode),
                Toast.LENGTH_LONG, DBNew.getLabelText(getString(R.string.Common_OK), languageCode));
    }

    /**
     * Pressing the button finishes the given activity, so an error returns the user to the
     * previous screen; tapping outside cancels the alert and keeps the screen open.
     */
    public static void showAlert(Activity activity, String title, String message, int toastTime,
                                 String btnText) {
        final Activity context = activity;

        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(message).setCancelable(true).setPositiveButton(btnText, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                context.finish();
                dialog.dismiss();
            }
        });

        final AlertDialog alert = builder.create();

        alert.show();
    }

    /**
     * Same alert as showAlert, except that the button only closes the dialog and the activity
     * stays open.
     */
    public static void showAlertNoFinish(Activity activity, String title, String message,String btnText) {
        final Activity context = activity;

        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(message).setCancelable(true).setPositiveButton(btnText, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });

        final AlertDialog alert = builder.create();

        alert.show();
    }

    public void showSuccessAlert(Activity activity, String title, String message,String btnText) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(title);
        builder.setMessage(message).setCancelable(true).setPositiveButton(btnText, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // The manager stack is cleared before AddThermosatetActivity starts, so the user
                // lands on a fresh thermostat list.
                ActivitySmartManager.getInstance().clearStack();
                Intent intent = new Intent(BaseSmartActivity.this, AddThermosatetActivity.class);
                startActivity(intent);
                dialog.dismiss();
            }
        });
        final AlertDialog alert = builder.create();
        alert.show();
    }


    @Override
    protected void onResume() {
        super.onResume();
        ActivitySmartManager.getInstance().onResume(BaseSmartActivity.this);
    }

    @Override
    public void onPause() {
        super.onPause();
        ActivitySmartManager.getInstance().onPause(BaseSmartActivity.this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        ActivitySmartManager.getInstance().onNewIntent(BaseSmartActivity.this, intent);
    }

    /**
     * The manager sees the result before the BaseActivity handling runs.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        ActivitySmartManager.getInstance().onActivityResult(BaseSmartActivity.this, requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);


    }


}
