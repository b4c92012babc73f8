package com.solsavo.scm_mobile.utilities;

/**
 * Basic manager interface.
 *
 */
public interface BaseManagerInterface {

}
