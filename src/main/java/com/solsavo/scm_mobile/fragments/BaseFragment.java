/*
 * Shared base for fragments. setLayout inflates the root view into mainView and creates the list
 * that tracks progress dialogs. setDefaultVariables loads the application object, shared
 * preferences, database helper, language code and meter-type list. Helper methods then show and
 * dismiss progress dialogs and toggle two views looked up from the hosting activity. setLayout
 * must run before showDialog, because the list it creates is where each shown dialog is recorded
 * for dismissDialog.
 */
package com.solsavo.scm_mobile.fragments;

import android.app.ProgressDialog;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_mobile.R;
import com.solsavo.scm_mobile.utilities.Constant;
import com.solsavo.scm_mobile.utilities.GlobalAccess;
import com.solsavo.scm_mobile.utilities.SharedprefStorage;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Vector;

public class BaseFragment extends Fragment {
    public DBHelper DBNew = null;
    public String languageCode;
    public SharedprefStorage sharedpref;
    public GlobalAccess globalvariables;
    public ViewGroup mainView;
    List<String> meterTypeHideShow = null;
    TextView iv_searchicon, tv_editmode;
    Vector<ProgressDialog> progress;
    static SimpleDateFormat dateFormater;

    public void setLayout(LayoutInflater inflater,
                          ViewGroup container, final int layoutId) {
        // With attachToRoot false, the layout takes its params from container but is not added to
        // it; adding it is left to the caller.
        mainView = (ViewGroup) inflater.inflate(layoutId, container,
                false);
        progress = new Vector<>();
    }
    public void setDefaultVariables() {
        // Any failure, such as no attached activity, is only printed; the fields after the failing
        // step keep their earlier values.
        try {
            globalvariables = (GlobalAccess) getActivity().getApplicationContext();
            sharedpref = SharedprefStorage.getInstance(getActivity());
            DBNew = DBHelper.getInstance(getActivity());
            languageCode = SharedprefStorage.loadPreferences(Constant.LANGUAGE_CODE);
            meterTypeHideShow = Constant.convertStringToArrayList(SharedprefStorage.loadPreferences("MeterType"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Lazily builds one month/day/year formatter and shares it across all instances through the
     * static field.
     */
    public static SimpleDateFormat getDateFormater()
    {
        if (dateFormater==null)
        {
             dateFormater=new SimpleDateFormat(
                    "MM/dd/yyyy");
        }
        return dateFormater;
    }
    public void showDialog(String message)
    {
        try{
            // Shown as indeterminate (true) and not cancelable (false), so the user cannot close
            // it with back. It is recorded in progress so dismissDialog can close it, and any
            // exception here is swallowed.
            ProgressDialog dialog = ProgressDialog.show(getActivity(), null, message, true, false);
            progress.add(dialog);
        }
        catch(Exception e)
        {

        }
    }

    /**
     * Dismisses every dialog shown so far and clears the list.
     */
    public void dismissDialog()
    {
        if(progress!=null)
        {
            for (ProgressDialog dialog : progress) {
                dialog.dismiss();
            }
            progress.clear();
        }

    }
    /**
     * Finds the view in the activity once, caches it, and reuses the cached reference on later
     * calls.
     */
    public void hideSearchIcon() {
        if (null == iv_searchicon) {
            iv_searchicon = (TextView) getActivity().findViewById(R.id.iv_searchicon);
        }
        iv_searchicon.setVisibility(View.GONE);

    }

    public void showSearchIcon() {
        if (null == iv_searchicon) {
            iv_searchicon = (TextView) getActivity().findViewById(R.id.iv_searchicon);
        }
        iv_searchicon.setVisibility(View.VISIBLE);
    }

    /**
     * Uses the same find-once caching as the search icon, here for the edit-mode view.
     */
    public void hideEditTextView() {
        if (null == tv_editmode) {
            tv_editmode = (TextView) getActivity().findViewById(R.id.tv_editmode);
        }
        tv_editmode.setVisibility(View.GONE);
    }

    public void showEditTextView() {
        if (null == tv_editmode) {
            tv_editmode = (TextView) getActivity().findViewById(R.id.tv_editmode);
        }
        tv_editmode.setVisibility(View.VISIBLE);
    }

}
