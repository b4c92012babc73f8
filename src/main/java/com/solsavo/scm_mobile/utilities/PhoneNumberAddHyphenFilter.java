/*
 * Formats an EditText's text as up to three groups joined by hyphens, regrouping after the user
 * types or deletes a single character. Only onTextChanged does any work. It strips every hyphen,
 * splits the remaining characters at two configured offsets, writes the rebuilt text back and
 * moves the cursor. The watcher detaches itself from the EditText around its own setText and
 * reattaches afterwards, so the rewrite does not trigger it again. The deletion path uses
 * removeCharAt to drop the digit in front of a hyphen the user deleted.
 */
package com.solsavo.scm_mobile.utilities;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

public class PhoneNumberAddHyphenFilter implements TextWatcher {
    Context activity;

    EditText et;
    int count = -1;
    /**
     * Length of the first group, which is also where the first hyphen falls in the formatted text.
     */
    int addFirstHypenAfterdigit = 0;
    /**
     * Offset of the second split, counted in characters without hyphens; offsets 3 and 6 turn
     * "1234567890" into "123-456-7890".
     */
    int addSecondHypenAfterdigit = 0;

    /**
     * addFirstIndex must not exceed addSecondIndex, or the second-group substring throws once the
     * text reaches addSecondIndex characters.
     */
    public PhoneNumberAddHyphenFilter(int addFirstIndex, int addSecondIndex, EditText et, Context activity) {
        this.addFirstHypenAfterdigit = addFirstIndex;
        this.addSecondHypenAfterdigit = addSecondIndex;
        this.et = et;
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Handles only a single inserted character; pastes and replacements of more than one
        // character pass through unformatted.
        if (before == 0 && count == 1) {
            try {
                String strTxt = s.toString();
                String first = "", second = "", third = "";
                if (strTxt != null && strTxt.length() > 0) {
                    // Existing hyphens are removed so the groups are recomputed from scratch; a
                    // hyphen the user types is discarded the same way.
                    strTxt = strTxt.replace("-", "");
                    if (strTxt.length() >= addFirstHypenAfterdigit) {
                        first = strTxt.substring(0, addFirstHypenAfterdigit);
                    } else if (strTxt.length() < addFirstHypenAfterdigit) {
                        first = strTxt.substring(0, strTxt.length());
                    }
                    // Everything past the second offset goes into the third group, with no upper
                    // limit; with offsets 3 and 6, "1234567" gives "123", "456" and "7".
                    if (strTxt.length() >= addSecondHypenAfterdigit) {
                        second = strTxt.substring(addFirstHypenAfterdigit, addSecondHypenAfterdigit);
                        third = strTxt.substring(addSecondHypenAfterdigit, strTxt.length());
                    } else if (strTxt.length() > addFirstHypenAfterdigit && strTxt.length() < addSecondHypenAfterdigit) {
                        second = strTxt.substring(addFirstHypenAfterdigit, strTxt.length());
                    }

                    StringBuffer finalText = new StringBuffer();
                    // A hyphen is written only in front of a non-empty group.
                    if (first != null && first.length() > 0) {
                        finalText.append(first);
                    }
                    if (second != null && second.length() > 0) {
                        finalText.append("-").append(second);
                    }
                    if (third != null && third.length() > 0) {
                        finalText.append("-").append(third);
                    }
                    // Detaching before setText keeps the rewrite from re-entering this method.
                    et.removeTextChangedListener(this);
                    et.setText(finalText.toString());
                    // start is the insertion index in the old text; inserting where a hyphen now
                    // appears moves the cursor past both the new character and the hyphen, e.g.
                    // "123" plus "4" at 3 becomes "123-4" with the cursor at 5.
                    if (start == addFirstHypenAfterdigit || start == 6 || start == 7) {
                        start = start + 2;
                    } else {
                        start = start + 1;
                    }
                    // Keeps the cursor within the new text, since the new text can be shorter than
                    // the computed position.
                    if (start <= et.getText().toString().length()) {
                        et.setSelection(start);
                    } else {
                        et.setSelection(et.getText().toString().length());
                    }
                    et.addTextChangedListener(this);
                } else {
                    et.removeTextChangedListener(this);
                    et.setText("");
                    et.addTextChangedListener(this);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Handles a single deleted character.
        if (before == 1 && count == 0) {
            try {
                String strTxt = s.toString();
                String first = "", second = "", third = "";
                if (strTxt != null && strTxt.length() > 0) {

                    strTxt = strTxt.replace("-", "");
                    // Deleting at the first offset removes the hyphen, which regrouping alone
                    // would just restore, so the digit before it is removed as well: "123-45" with
                    // index 3 deleted becomes "12345", then "1245", shown as "124-5".
                    if (start == addFirstHypenAfterdigit) {
                        strTxt = removeCharAt(strTxt, start - 1, s
                                .toString().length() - 1);
                    } else if (start == 7) {
                        strTxt = removeCharAt(strTxt, start - 2, s
                                .toString().length() - 2);
                    }
                    if (strTxt.length() >= addFirstHypenAfterdigit) {
                        first = strTxt.substring(0, addFirstHypenAfterdigit);
                    } else if (strTxt.length() < addFirstHypenAfterdigit) {
                        first = strTxt.substring(0, strTxt.length());
                    }
                    if (strTxt.length() >= addSecondHypenAfterdigit) {
                        second = strTxt.substring(addFirstHypenAfterdigit, addSecondHypenAfterdigit);
                        third = strTxt.substring(addSecondHypenAfterdigit, strTxt.length());
                    } else if (strTxt.length() > addFirstHypenAfterdigit && strTxt.length() < addSecondHypenAfterdigit) {
                        second = strTxt.substring(addFirstHypenAfterdigit, strTxt.length());
                    }

                    StringBuffer finalText = new StringBuffer();
                    if (first != null && first.length() > 0) {
                        finalText.append(first);
                    }
                    if (second != null && second.length() > 0) {
                        finalText.append("-").append(second);
                    }
                    if (third != null && third.length() > 0) {
                        finalText.append("-").append(third);
                    }
                    et.removeTextChangedListener(this);
                    et.setText(finalText.toString());
                    // After a hyphen deletion the cursor steps back one, to where the removed
                    // digit was.
                    if (start == addFirstHypenAfterdigit || start == 7) {
                        start = start - 1;
                    }
                    if (start <= et.getText().toString().length()) {
                        et.setSelection(start);
                    } else {
                        et.setSelection(et.getText().toString().length());
                    }
                    et.addTextChangedListener(this);
                } else {
                    et.removeTextChangedListener(this);
                    et.setText("");
                    et.addTextChangedListener(this);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


    }

    // To remove character at desired position
    public static String removeCharAt(String s, int pos, int count) {
        // Returns s without the character at pos, so pos must lie within s; removeCharAt("12345",
        // 2, 4) gives "1245".
        String value = "";
        // When count is not greater than pos, the tail is dropped too and only the first pos
        // characters remain: removeCharAt("12345", 2, 2) gives "12".
        if (count > pos) {
            value = s.substring(pos + 1);
        }
        return s.substring(0, pos) + value;
    }

}
