/*
 * Callback that receives a RuntimeSecurity permission outcome together with the caller's
 * PermissionBO.
 */
package com.solsavo.scm_mobile.utilities;

public interface RuntimeSecurityComplete {
    void _allow(PermissionBO permissionBO);

    void _deny(PermissionBO permissionBO);

    void _cancel(PermissionBO permissionBO);
}
