package com.solsavo.scm_mobile.utilities;

import android.support.v4.app.Fragment;

/**
 * This class will be used to pass an object as an argument
 */
public class PermissionBO {

    private Fragment currentFrag;
    private RuntimeSecurity.PERMISSION_REQ_TYPE Type;

    /**
     * Both values are stored as given, and nothing is checked for null.
     */
    public PermissionBO(Fragment frag, RuntimeSecurity.PERMISSION_REQ_TYPE reqType) {
        this.currentFrag = frag;
        this.Type = reqType;
    }

    public Fragment getCurrentFrag() {
        return currentFrag;
    }

    public RuntimeSecurity.PERMISSION_REQ_TYPE getType() {
        return Type;
    }

}
