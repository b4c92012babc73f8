/*
 * Builds a password regex from flags and checks passwords against it. Each enabled character rule
 * becomes a lookahead, followed by either a length of 8 to 15 or any length. For example, digits,
 * upper case and length give "(?=.*\d)(?=.*[A-Z]).{8,15}", which accepts "Passw0rd" and rejects
 * "password".
 */
package com.solsavo.scm_mobile.utilities;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PasswordValidatorDynamic {

    private Pattern pattern;
    private Matcher matcher;


    /**
     * The flags are unboxed, so a null argument throws NullPointerException.
     */
    public PasswordValidatorDynamic(Boolean isMinMax, Boolean isLowerCase, Boolean isNumberExist, Boolean isSpecialExist, Boolean isUpperCase) {


        StringBuffer text = new StringBuffer();
        text.append("");

        if (isNumberExist) {
            text.append("(?=.*\\d)");
        }
        if (isLowerCase) {
            text.append("(?=.*[a-z])");
        }
        if (isUpperCase) {
            text.append("(?=.*[A-Z])");
        }
        if (isSpecialExist) {
            // The lookahead accepts any one of . - { } # ? ! * $ _ % @ ^.
            text.append("(?=.*[.\\-{}#?!*$_%@^])");
        }
        if (isMinMax) {
            text.append(".{8,15}");
        } else {
            text.append(".*");
        }

        pattern = Pattern.compile(text.toString());
    }

    /***
     * checks the whole password against the built pattern
     */
    public boolean validate(String password) {
        matcher = pattern.matcher(password);
        // matches() requires the whole string to fit, and "." excludes line terminators, so a
        // password containing a newline fails.
        return matcher.matches();

    }

    /**
     * Returns true at the first character that is neither a letter, a digit nor one of the six
     * listed symbols. Symbols such as "_" or "^" satisfy the pattern's special-character rule but
     * are still reported here.
     */
    public boolean isUnknownSpecialCharExists(String strongPwd) {
        final char[] specialCharArray = {'@', '#', '$', '%', '*', '!'};
        boolean isKnownSpecial = false;
        for (int i = 0; i < strongPwd.length(); i++) {
            // current char
            isKnownSpecial = false;

            char passwordChar = strongPwd.toCharArray()[i];
            for (int j = 0; j < specialCharArray.length; j++) {
                if (passwordChar == specialCharArray[j]) {
                    isKnownSpecial = true;
                    break;
                }
            }
            if (!isKnownSpecial && !Character.isLetterOrDigit(passwordChar)) {
                return true;
            }

        }
        return false;
    }
}
