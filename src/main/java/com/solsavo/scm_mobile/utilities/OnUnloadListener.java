/*
 * Extends BaseManagerInterface with a single onUnload callback.
 */
package com.solsavo.scm_mobile.utilities;

public interface OnUnloadListener extends BaseManagerInterface {
    void onUnload();
}
