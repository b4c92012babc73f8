/*
 * Shows the pre-login energy-efficiency menu of cards for programs, rebates, saving tips and
 * education, and reports the chosen card to the host activity. onCreateView binds views from both
 * its own layout and the activity's toolbar, hiding the search icon and edit-mode text, and also
 * hides the goal and rank section. It then shows the cards whose feature flags are enabled and
 * sets the module title. Each card click hides the soft keyboard, then passes one of the PROGRAM
 * to EDUCATION constants to the host through the callback interface, which onAttach requires the
 * host to implement.
 */
package com.solsavo.scm_mobile.fragments.EnergyEfficiency;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_mobile.R;
import com.solsavo.scm_mobile.dataset.Efficiency_Module_Dataset;
import com.solsavo.scm_mobile.utilities.Constant;
import com.solsavo.scm_mobile.utilities.GlobalAccess;
import com.solsavo.scm_mobile.utilities.SharedprefStorage;

import java.util.ArrayList;

public class PreloginEnergyFragment extends Fragment {

    /**
     * The card click handlers pass these to onPreLoginEfficiencySelected.
     */
    public static final int PROGRAM = 1;
    /**
     * Values 1 to 4 match the statedvalue cases the list fragment handles: programs 1, rebates 2,
     * saving tips 3 and education 4.
     */
    public static final int REBATE = 2;
    public static final int SAVING_TIPS = 3;
    public static final int EDUCATION = 4;

    public RelativeLayout cv_goal, cv_rebates, cv_programs, cv_educational_tips, cv_saving_tips;
    TextView tv_editmode,tv_goal_rank, tv_modulename, tv_saving_tips, tv_saving_tips_details,
            tv_programs, tv_programs_details, tv_rebates, tv_rebates_details, tv_educational_tips, tv_educational_tips_details;
    TextView tv_goal_rank_details;
    LinearLayout ll_rank_goal;
    PreloginEnergyEfficiencyFragmentCallback mCallback;
    ArrayList<Efficiency_Module_Dataset> efficiency_Modules_List;
    GlobalAccess globalvariables;
    /**
     * DBNew supplies both localized labels and feature flags, so it must be set before SetHideShow
     * runs.
     */
    DBHelper DBNew = null;
    SharedprefStorage sharedpref;

    /**
     * Language code read from shared preferences and used for every label lookup.
     */
    String languageCode;
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Make sure that container activity implement the callback interface
        try {
            // A host that does not implement the callback fails at attach time with a
            // ClassCastException.
            mCallback = (PreloginEnergyEfficiencyFragmentCallback) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement OnHeadlineSelectedListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_energy_efficiency_intro_screen, container, false);

        // Every setup step sits in one try block. If any lookup throws, the remaining steps are
        // skipped, the trace is printed and the view is still returned, only partly set up.
        try {
            globalvariables = (GlobalAccess) getActivity().getApplicationContext();

            sharedpref = SharedprefStorage.getInstance(getActivity());
            DBNew = DBHelper.getInstance(getActivity());
            languageCode = SharedprefStorage.loadPreferences(Constant.LANGUAGE_CODE);

            // The search icon belongs to the activity and is hidden on this menu; the list
            // fragment shows it again.
            View btnSearch = getActivity().findViewById(R.id.iv_searchicon);
            btnSearch.setVisibility(View.GONE);

            ll_rank_goal = (LinearLayout) view.findViewById(R.id.ll_rank_goal);
            cv_goal = (RelativeLayout) view.findViewById(R.id.cv_goal);
            cv_programs = (RelativeLayout) view.findViewById(R.id.cv_programs);
            cv_rebates = (RelativeLayout) view.findViewById(R.id.cv_rebates);
            cv_educational_tips = (RelativeLayout) view.findViewById(R.id.cv_educational_tips);
            cv_saving_tips = (RelativeLayout) view.findViewById(R.id.cv_saving_tips);
            tv_editmode = (TextView) getActivity().findViewById(R.id.tv_editmode);
            tv_editmode.setVisibility(View.GONE);

            // The goal and rank section is hidden on this pre-login screen.
            ll_rank_goal.setVisibility(View.GONE);
            cv_goal.setVisibility(View.GONE);

            tv_modulename = (TextView) getActivity().findViewById(R.id.tv_modulename);
            tv_educational_tips = (TextView) view.findViewById(R.id.tv_educational_tips);
            tv_educational_tips_details = (TextView) view.findViewById(R.id.tv_educational_tips_details);

            tv_saving_tips = (TextView) view.findViewById(R.id.tv_saving_tips);
            tv_saving_tips_details = (TextView) view.findViewById(R.id.tv_saving_tips_details);


            tv_programs = (TextView) view.findViewById(R.id.tv_programs);
            tv_programs_details = (TextView) view.findViewById(R.id.tv_programs_details);

            tv_rebates = (TextView) view.findViewById(R.id.tv_rebates);
            tv_rebates_details = (TextView) view.findViewById(R.id.tv_rebates_details);

            tv_goal_rank = (TextView) view.findViewById(R.id.tv_goal_rank);
            tv_goal_rank_details = (TextView) view.findViewById(R.id.tv_goal_rank_details);
            // Runs only after all card views are bound, because it changes their visibility.
            SetHideShow();

            tv_modulename.setText(DBNew.getLabelText(getString(R.string.Effici_navigation_), languageCode));


            cv_programs.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    keyboardhide();
                    mCallback.onPreLoginEfficiencySelected(PROGRAM);
                }
            });
            cv_rebates.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    keyboardhide();
                    mCallback.onPreLoginEfficiencySelected(REBATE);
                }
            });
            cv_saving_tips.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    keyboardhide();
                    mCallback.onPreLoginEfficiencySelected(SAVING_TIPS);
                }
            });
            cv_educational_tips.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    keyboardhide();
                    mCallback.onPreLoginEfficiencySelected(EDUCATION);
                }
            });

            globalvariables.findAlltexts((ViewGroup) view);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    public void keyboardhide() {
        // Hides the soft keyboard using the activity window's token, taken from its decor view.
        // Flag 0 adds no extra conditions.
        InputMethodManager inputManager = (InputMethodManager)
                getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

        inputManager.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);

    }

    /**
     * Implemented by the host, which receives one of the four type constants.
     */
    public interface PreloginEnergyEfficiencyFragmentCallback {
        void onPreLoginEfficiencySelected(int selectedTpe);
    }

    /**
     * Only ever sets cards to VISIBLE, so a card whose flag is off keeps the visibility it has
     * from the layout. An error in a flag lookup is printed, and any cards after it are left
     * unchanged.
     */
    private void SetHideShow(){
        try {

            if (DBNew.getFeatureShowStatus("Efficiency.Programs")){
                cv_programs.setVisibility(View.VISIBLE);
            }
            if (DBNew.getFeatureShowStatus("Efficiency.Rebates")){
                cv_rebates.setVisibility(View.VISIBLE);
            }
            if (DBNew.getFeatureShowStatus("Efficiency.EducationTips")){
                cv_educational_tips.setVisibility(View.VISIBLE);
            }
            if (DBNew.getFeatureShowStatus("Efficiency.SavingTips")){
                cv_saving_tips.setVisibility(View.VISIBLE);
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
