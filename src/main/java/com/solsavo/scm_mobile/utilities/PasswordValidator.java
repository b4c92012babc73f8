package com.solsavo.scm_mobile.utilities;

/**
 * The fixed-rule password validator. The change-password screen only creates one; its checks are
 * made with PasswordValidatorDynamic, whose rules come from the server.
 */
public class PasswordValidator {

	public PasswordValidator() {
	}
}
