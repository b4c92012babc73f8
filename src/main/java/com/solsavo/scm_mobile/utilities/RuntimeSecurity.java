/*
 * An AppCompatActivity base that requests Android runtime permissions and reports each outcome
 * through a RuntimeSecurityComplete callback. checkRuntimePermissions collects the permissions not
 * yet granted, stores the callback and PermissionBO, and requests them under SECURITY_RESULT.
 * onRequestPermissionsResult then sorts the answer into allow, deny or permanently refused, and
 * the last case leads to a dialog that opens the app settings. ctx is assigned in onCreate and is
 * read by addPermission and checkGrantedPermission, so those rely on onCreate having run.
 */
package com.solsavo.scm_mobile.utilities;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RuntimeSecurity extends AppCompatActivity {
    /**
     * Request code matched in onRequestPermissionsResult to pick out this class's own permission
     * requests.
     */
    public static final int SECURITY_RESULT = 101;
    /**
     * Request code used when starting the app-details settings screen.
     */
    public static final int REQUEST_APP_SETTINGS = 1005;
    public String sec_msg = "You need to allow this permissions.";
    Activity ctx;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        ctx = this;
    }

    /**
     * Adds the permission to the list when it is not granted; the caller uses only this side
     * effect and ignores the returned rationale flag.
     */
    private boolean addPermission(List<String> permissionsList, String permission) {
        if (ActivityCompat.checkSelfPermission(ctx, permission) != PackageManager.PERMISSION_GRANTED) {
            permissionsList.add(permission);
            return ActivityCompat.shouldShowRequestPermissionRationale(this,
                    permission);
        }
        return true;
    }

    /**
     * Set by checkRuntimePermissions and read when the result arrives, so that call must come
     * first.
     */
    RuntimeSecurityComplete _callback;
    PermissionBO permissionBO;

    /**
     * Below API 23 it returns true with no callback; otherwise true means everything is already
     * granted, and false means a request was started whose result arrives in the activity passed
     * as ctx.
     */
    public boolean checkRuntimePermissions(Activity ctx, String[] permList, RuntimeSecurityComplete callback, String sec_msg, PermissionBO permissionBO) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        } else {
            this.permissionBO = permissionBO;
            this._callback = callback;
            List<String> permissionsNeeded = new ArrayList<String>();

            for (String permission : permList) {
                addPermission(permissionsNeeded, permission);
            }
            if (permissionsNeeded.size() > 0) {
                ActivityCompat.requestPermissions(ctx, permissionsNeeded.toArray(new String[permissionsNeeded.size()]), SECURITY_RESULT);
                return false;
            }
            return true;
        }
    }


    public void showSecurityDialog(String message, DialogInterface.OnClickListener positive_Listener, DialogInterface.OnClickListener negative_Listener, Context ctx, String pos, String neg, boolean isNeg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
        builder.setMessage(message);
        builder.setPositiveButton(pos, positive_Listener);
        if (isNeg) {
            builder.setNegativeButton(neg, negative_Listener);
        }
        builder.show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == SECURITY_RESULT) {
            // 1 means all granted; 2 means a permission was refused but may be asked for again
            // (rationale shown); 3 means a permission is refused without rationale, typically
            // after "don't ask again". The loop stops at the first refusal and reads the current
            // permission state rather than grantResults.
            int response = 1;
            for (String perm : permissions) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, perm)) {
                    //deny
                    response = 2;
                    break;
                } else if (ActivityCompat.checkSelfPermission(this, perm) != PackageManager.PERMISSION_GRANTED) {
                    response = 3;
                    break;
                }
            }
            if (response == 1) {
                _callback._allow(permissionBO);
            } else if (response == 2) {
                _callback._deny(permissionBO);
            } else if (response == 3) {
                // Both buttons report _cancel; the positive one also opens this app's settings
                // page so the user can grant the permission there.
                showSecurityDialog("You need to allow permission. Open Setting Page", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            _callback._cancel(permissionBO);
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + getPackageName()));
                            intent.addCategory(Intent.CATEGORY_DEFAULT);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivityForResult(intent, REQUEST_APP_SETTINGS);
                        } catch (ActivityNotFoundException e) {
                            Toast.makeText(ctx, "Activity Not Found Exception", Toast.LENGTH_LONG).show();
                        }
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        _callback._cancel(permissionBO);
                    }
                }, ctx, "Open Settings", "Close", true);
            }

            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Kinds of permission request; only SPLASH_TYPE changes how checkGrantedPermission behaves.
     */
    public enum PERMISSION_REQ_TYPE {
        MAP_TYPE, IMAGE_TYPE, SPLASH_TYPE, CALL_TYPE,
        PIC_IMAGE, VIDEO_GALLERY, IAMGE_GALLERY, VIDEO_CAMERA,
        Current_LoCATION
    }

    /**
     * Only the map's keys are checked and the values are ignored; an empty map returns true.
     */
    public boolean checkGrantedPermission(Map<String, Integer> perms, PERMISSION_REQ_TYPE type) {

        if (type == PERMISSION_REQ_TYPE.SPLASH_TYPE) {
            for (Map.Entry<String, Integer> entry : perms.entrySet()) {
                // For SPLASH_TYPE, only fine location and external storage write must be granted,
                // and any other key is skipped.
                if (entry.getKey().equals(Manifest.permission.ACCESS_FINE_LOCATION) || entry.getKey().equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    if (ActivityCompat.checkSelfPermission(ctx, entry.getKey()) != PackageManager.PERMISSION_GRANTED) {
                        return false;
                    } else {
                        continue;
                    }
                }
            }
        } else {
            for (Map.Entry<String, Integer> entry : perms.entrySet()) {
                if (ActivityCompat.checkSelfPermission(ctx, entry.getKey()) != PackageManager.PERMISSION_GRANTED)
                    return false;
            }
        }
        return true;
    }

    /**
     * True as soon as any key needs a rationale; an empty map returns false.
     */
    public boolean checkRationablePermission(Map<String, Integer> perms) {
        for (Map.Entry<String, Integer> entry : perms.entrySet()) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, entry.getKey()))
                return true;
        }
        return false;
    }
}
