/*
 * Checks user-id text against a composition rule and looks for characters outside an allowed set.
 */
package com.solsavo.scm_mobile.utilities;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UserIdValidator 
{

	 private Pattern pattern;
	 private Matcher matcher;
	
	 /**
	  * Requires, anywhere in the string, a digit, a lowercase letter and one of . - { } # ? ! * $
	  * _ % @ ^, with no whitespace and 6 to 30 characters in all; "abc1$x" passes, and "ABC1$X"
	  * fails for lack of a lowercase letter.
	  */
	 private static final String PASSWORD_PATTERN = "((?=.*\\d)(?=.*[a-z])(?=.*[.\\-{}#?!*$_%@^])(?=\\S+$).{6,30})";
	 
	public UserIdValidator() {
		  pattern = Pattern.compile(PASSWORD_PATTERN);
	}
	
	/**
	 * Validate password with regular expression
	 * @param password password for validation 
	 * @return true valid password, false invalid password
	 */
	public boolean validate(final String password){
		    matcher = pattern.matcher(password);
		    return matcher.matches();
	}
	
	/**
	 * Returns true at the first character that is neither a letter, a digit nor in the list below;
	 * an empty string gives false.
	 */
	public boolean isUnknownSpecialCharExists(String password) {
		
		char[] specialChar = {'*','$','#','%','@','&','_','!','-','.'};
		boolean bFlag=false;
		
		for(int strCharIndex=0;strCharIndex<password.length();strCharIndex++) {
			boolean bKnownChar=false;
			char strChar=password.toCharArray()[strCharIndex];
			
			for(int k=0;k<specialChar.length;k++) {
				if(strChar==specialChar[k]) {
					bKnownChar=true;
					break;
				}
			}
			
			if(!bKnownChar && !Character.isLetterOrDigit(strChar)) {
				bFlag=true;
				break;
			}
		}
		return bFlag;
	}
	
}
