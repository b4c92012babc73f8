/*
 * Edits the budget alert thresholds for one module: three fixed percentage checkboxes and a
 * free-form percentage field. The starting state comes from the fragment's argument bundle. On
 * submit, the click handler reads the controls back into the fields and reports them through
 * Setting_budgetlimit_fragment_Listener, which the host activity implements. The free-form field
 * runs every edit through DecimalDigitsInputFilter and InputFilterMinMax, so bad keystrokes are
 * rejected as they are typed. Before reporting, the handler re-enables the layout of a sibling
 * notification fragment if that fragment is present.
 */
package com.solsavo.scm_mobile.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_mobile.R;
import com.solsavo.scm_mobile.utilities.Constant;
import com.solsavo.scm_mobile.utilities.GlobalAccess;
import com.solsavo.scm_mobile.utilities.InputFilterMinMax;
import com.solsavo.scm_mobile.utilities.SharedprefStorage;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Setting_Budgetlimit_Fragment extends Fragment {
    DBHelper DBNew = null;
    GlobalAccess globalvariables;
    SharedprefStorage sharedpref;
    Setting_budgetlimit_fragment_Listener mCallback;
    Button bt_submit;
    TextView tv_modulename;
    EditText et_others;
    CheckBox cb_fiftypercent, cb_seventyfivepercent, cb_ninetypercent;
    String module, others,languageCode;
    /**
     * These hold the bundle values first and are overwritten with the checkbox states when submit
     * is clicked.
     */
    boolean fifty, seventyfive, ninety;
    public TextView tv_editmode;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // A host that does not implement the listener is ignored here, leaving mCallback null.
            mCallback = (Setting_budgetlimit_fragment_Listener) activity;

        } catch (ClassCastException e) {

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_setting_budgetlimit,
                container, false);
        try{
            globalvariables = (GlobalAccess) getActivity()
                    .getApplicationContext();
            sharedpref = SharedprefStorage.getInstance(getActivity());
            DBNew = DBHelper.getInstance(getActivity());
            languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);
        }catch (Exception e){
            e.printStackTrace();
        }
        try {
            tv_modulename = (TextView) getActivity().findViewById(
                    R.id.tv_modulename);
            tv_editmode = (TextView) getActivity().findViewById(R.id.tv_editmode);

            bt_submit = (Button) view.findViewById(R.id.bt_submit);
            et_others = (EditText) view.findViewById(R.id.et_others);
            cb_fiftypercent = (CheckBox) view
                    .findViewById(R.id.cb_fiftypercent);
            cb_seventyfivepercent = (CheckBox) view
                    .findViewById(R.id.cb_seventyfivepercent);
            cb_ninetypercent = (CheckBox) view
                    .findViewById(R.id.cb_ninetypercent);
            et_others = (EditText) view.findViewById(R.id.et_others);
            // Both filters run on each edit: the decimal filter limits the shape to five integer
            // digits and two decimals, and InputFilterMinMax receives the "0.1" and "100.00"
            // bounds.
            et_others
                    .setFilters(new InputFilter[]{
                            new DecimalDigitsInputFilter(5, 2),
                            new InputFilterMinMax("0.1", "100.00")});

            // Without arguments, the checkboxes keep their layout state and module stays null.
            Bundle bundle = this.getArguments();
            if (bundle != null) {
                module = bundle.getString("MODULENAME");
                // The key is spelled "FiFTY" and must match the sender exactly; Bundle.getBoolean
                // returns false for a missing key, which leaves the box unchecked.
                fifty = bundle.getBoolean("FiFTY");
                seventyfive = bundle.getBoolean("SEVENTYFIVE");
                ninety = bundle.getBoolean("NINETY");
                others = bundle.getString("OTHERS");
                if (fifty) {
                    cb_fiftypercent.setChecked(true);
                } else {
                    cb_fiftypercent.setChecked(false);
                }
                if (seventyfive) {
                    cb_seventyfivepercent.setChecked(true);
                } else {
                    cb_seventyfivepercent.setChecked(false);
                }
                if (ninety) {
                    cb_ninetypercent.setChecked(true);
                } else {
                    cb_ninetypercent.setChecked(false);
                }
                et_others.setText(others);
                if (!et_others.getText().toString().trim()
                        .equalsIgnoreCase("")) {
                    others = et_others.getText().toString();
                }
            }

            bt_submit.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    try {
                        // Failure to hide the keyboard is ignored so that the values are still
                        // reported.
                        InputMethodManager keyboard = (InputMethodManager) getActivity()
                                .getSystemService(Context.INPUT_METHOD_SERVICE);
                        keyboard.hideSoftInputFromWindow(
                                bt_submit.getWindowToken(), 0);
                    } catch (Exception e) {

                    }
                    // The fragment tagged "Notification_Preference_Fragment" (absent when
                    // Setting_Activity hosts this one) has its layout re-enabled before the new
                    // values are reported.
                    Notification_Prefernce_fragment notificationFragment = (Notification_Prefernce_fragment) getFragmentManager()
                            .findFragmentByTag("Notification_Preference_Fragment");
                    if (notificationFragment != null)
                        notificationFragment.setlayoutEanbled();
                    // The checkbox states at click time replace the values taken from the bundle.
                    fifty = cb_fiftypercent.isChecked();
                    seventyfive = cb_seventyfivepercent.isChecked();
                    ninety = cb_ninetypercent.isChecked();
                    // An empty field is reported as "0"; any other text is passed as typed, for
                    // example "12.5".
                    if (et_others.getText().toString().equalsIgnoreCase("")) {
                        others = "0";
                        mCallback.onsetting_Budgetlimit_selected(module, fifty,
                                seventyfive, ninety, others);
                    } else {
                        others = et_others.getText().toString();
                        mCallback.onsetting_Budgetlimit_selected(module, fifty,
                                seventyfive, ninety, others);
                    }

                }
            });

            globalvariables.findAlltexts((ViewGroup) view);
        }catch (Exception e){
            e.printStackTrace();
        }
        return view;
    }

    public interface Setting_budgetlimit_fragment_Listener {
        public void onsetting_Budgetlimit_selected(String module,
                                                   boolean fiftypercent, boolean seventyfive,
                                                   boolean ninety, String others);
    }

    /**
     * Matches the pattern against the text the edit would produce. A keystroke is accepted
     * only when that resulting text fits.
     */
    public class DecimalDigitsInputFilter implements InputFilter {
        Pattern mPattern;

        public DecimalDigitsInputFilter(int digitsBeforeZero, int digitsAfterZero) {
            // With (5, 2) this builds "[0-9]{0,5}+((\.[0-9]{0,2})?)||(\.)?", allowing up to five
            // digits before the point and two after. Empty text and a lone "." also match.
            mPattern = Pattern.compile("[0-9]{0," + digitsBeforeZero + "}+((\\.[0-9]{0," + digitsAfterZero + "})?)||(\\.)?");
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

            // Builds the text the edit would produce. With dest "12.3", dstart = dend = 4 and
            // source "45", the result is "12.345", which has three decimals and fails. Deleting
            // the "3" from "12.3" gives "12.", which matches.
            String result = dest.subSequence(0, dstart).toString()
                    + source.subSequence(start, end)
                    + dest.subSequence(dend, dest.length());
            Matcher matcher = mPattern.matcher(result);
            // Under the InputFilter contract, returning "" replaces the inserted text with
            // nothing, which vetoes the edit, while null accepts the source unchanged.
            if (!matcher.matches())
                return "";
            return null;
        }

    }
}
