/*
 * Declares an empty parser class that has no fields or methods.
 */
package com.solsavo.scm_mobile.Handler;

public class Notification_New_Set_Parser {
	
	
	
}
