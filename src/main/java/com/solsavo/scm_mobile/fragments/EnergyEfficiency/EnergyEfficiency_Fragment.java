/*
 * Shows the energy-efficiency dashboard: a set of cards for programs, rebates, saving tips,
 * education tips, goal/rank, low-income assistance and my applications. Each card is shown only
 * when its feature flag is enabled. Labels come from the database in the stored language. Every
 * card click is forwarded to the host activity through `Energyefficiency_fragment_Listener`, which
 * `onAttach` requires the activity to implement. Most clicks first hide the soft keyboard.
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

public class EnergyEfficiency_Fragment extends Fragment {


    /**
     * Obtained through `DBHelper.getInstance` in `onCreateView`; supplies feature flags and label
     * text looked up by `languageCode`.
     */
    DBHelper DBNew = null;

    /**
     * The host activity; every navigation choice on this screen is passed to it.
     */
    Energyefficiency_fragment_Listener mCallback;
    ArrayList<Efficiency_Module_Dataset> efficiency_Modules_List;

    RelativeLayout cv_programs, cv_rebates, cv_educational_tips, cv_saving_tips, cv_goal_rank, cv_lowincome;
    String languageCode;
    SharedprefStorage sharedpref;
    LinearLayout lay_my_app;
    GlobalAccess globalvariables;
    TextView tv_educational_tips, tv_saving_tips, tv_programs, tv_rebates, tv_my_app, txtMyAppDes;
    TextView tv_educational_tips_details, tv_saving_tips_details, tv_programs_details, tv_rebates_details;
    TextView tv_editmode;
    TextView tv_goal_rank, tv_modulename, tv_goal_rank_details;

    /**
     * Callbacks the host implements. Every card in this fragment passes position 0, and the
     * low-income and my-applications callbacks take no argument.
     */
    public interface Energyefficiency_fragment_Listener {
        public void onEnergyefficiencyrebates_program_selected(int position);

        public void onEnergyefficiencyprogram_rebates_selected(int position);

        public void onEnergyefficiencyprogram_tips_selected(int position);

        public void onEnergyefficiencysavingtips_edutips_selected(int position);

        public void onEnergyefficiencyprogram_lowincome_selected();

        public void onMyAppplicationSelected();

        public void onGoal_Rank_selected(int position);
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        // This makes sure that the container activity has implemented
        // the callback interface. If not, it throws an exception
        try {
            // Fails with `ClassCastException` if the host does not implement the listener; the
            // exception is rethrown with the host's name in the message.
            mCallback = (Energyefficiency_fragment_Listener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnHeadlineSelectedListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(
                R.layout.fragment_energy_efficiency_intro_screen, container, false);
        // All setup, lookups and flag checks share one try block. A failure is printed and the
        // remaining steps are skipped, but the view is still returned.
        try {
            sharedpref = SharedprefStorage.getInstance(getActivity());
            DBNew = DBHelper.getInstance(getActivity());
            languageCode = SharedprefStorage.loadPreferences(Constant.LANGUAGE_CODE);
            globalvariables = (GlobalAccess) getActivity().getApplicationContext();
            cv_programs = (RelativeLayout) view.findViewById(R.id.cv_programs);
            cv_rebates = (RelativeLayout) view.findViewById(R.id.cv_rebates);
            cv_educational_tips = (RelativeLayout) view.findViewById(R.id.cv_educational_tips);
            cv_saving_tips = (RelativeLayout) view.findViewById(R.id.cv_saving_tips);
            cv_goal_rank = (RelativeLayout) view.findViewById(R.id.cv_goal);
            cv_lowincome = (RelativeLayout) view.findViewById(R.id.cv_lowincome);
            lay_my_app = (LinearLayout) view.findViewById(R.id.lay_my_app);
            // The edit-mode and module-title views belong to the activity's layout. The title is
            // set to the dashboard label, and edit mode is hidden on this screen.
            tv_editmode = (TextView) getActivity().findViewById(R.id.tv_editmode);
            tv_modulename = (TextView) getActivity().findViewById(R.id.tv_modulename);

            tv_educational_tips = (TextView) view.findViewById(R.id.tv_educational_tips);
            tv_educational_tips_details = (TextView) view.findViewById(R.id.tv_educational_tips_details);
            tv_saving_tips = (TextView) view.findViewById(R.id.tv_saving_tips);
            tv_saving_tips_details = (TextView) view.findViewById(R.id.tv_saving_tips_details);
            tv_programs = (TextView) view.findViewById(R.id.tv_programs);
            tv_programs_details = (TextView) view.findViewById(R.id.tv_programs_details);
            tv_rebates = (TextView) view.findViewById(R.id.tv_rebates);
            tv_rebates_details = (TextView) view.findViewById(R.id.tv_rebates_details);
            tv_my_app = (TextView) view.findViewById(R.id.tv_my_app);
            tv_goal_rank = (TextView) view.findViewById(R.id.tv_goal_rank);
            tv_goal_rank_details = (TextView) view.findViewById(R.id.tv_goal_rank_details);
            txtMyAppDes = (TextView) view.findViewById(R.id.txtMyAppDes);

            tv_modulename.setText(DBNew.getLabelText(getString(R.string.Efficiency_dashboard_anchor), languageCode));
            tv_editmode.setVisibility(View.GONE);

            // Each card is only ever set to VISIBLE here, so a disabled card keeps whatever
            // visibility the layout gives it.
            if(DBNew.getFeatureShowStatus("Efficiency.SavingTips")){
                cv_saving_tips.setVisibility(View.VISIBLE);
            }
            if(DBNew.getFeatureShowStatus("Efficiency.EducationTips")){
                cv_educational_tips.setVisibility(View.VISIBLE);
            }
            if(DBNew.getFeatureShowStatus("Efficiency.Rebate")){
                cv_rebates.setVisibility(View.VISIBLE);
            }
            if(DBNew.getFeatureShowStatus("Efficiency.Programs")){
                cv_programs.setVisibility(View.VISIBLE);
            }
            // One card serves both goal and rank and is shown when either flag is on. Its heading
            // is looked up by a literal label key, not a string resource.
            if(DBNew.getFeatureShowStatus("Efficiency.Goal") || DBNew.getFeatureShowStatus("Efficiency.Rank")){
                cv_goal_rank.setVisibility(View.VISIBLE);
                tv_goal_rank.setText(DBNew.getLabelText("ML_EFFICIENCY_Lbl_Goal_Rank", languageCode));
                tv_goal_rank_details.setText(DBNew.getLabelText(getString(R.string.Efficiency_rank_goal), languageCode));
            }
            // The my-applications texts are set only when that feature is enabled, together with
            // making the section visible.
            if(DBNew.getFeatureShowStatus("Efficiency.MyApplications")){
                tv_my_app.setText(DBNew.getLabelText(getString(R.string.Efficiency_enrollment_status), languageCode));
                txtMyAppDes.setText(DBNew.getLabelText(getString(R.string.Efficiency_enrolled_status_description), languageCode));
                lay_my_app.setVisibility(View.VISIBLE);
            }
            if(DBNew.getFeatureShowStatus("Efficiency.EnergyAssistance")){
                cv_lowincome.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A separate try block lets listeners be attached even if the setup above threw partway. A
        // card field still null here makes its `setOnClickListener` throw, and the later listeners
        // are then skipped.
        try {
            cv_programs.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    try {
                        keyboardhide();
                        // Hides the keyboard, then opens programs with position 0; the rebate and
                        // tip cards below follow the same pattern with their own callbacks.
                        mCallback.onEnergyefficiencyrebates_program_selected(0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            cv_rebates.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        keyboardhide();
                        mCallback.onEnergyefficiencyprogram_rebates_selected(0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            cv_saving_tips.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        keyboardhide();
                        mCallback.onEnergyefficiencyprogram_tips_selected(0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            cv_educational_tips.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        keyboardhide();
                        mCallback.onEnergyefficiencysavingtips_edutips_selected(0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            lay_my_app.setOnClickListener(myApplicationClick);
            cv_goal_rank.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        keyboardhide();

                        // Both branches make the same call with 0, so the click result does not
                        // depend on the Goal flag.
                        if(DBNew.getFeatureShowStatus("Efficiency.Goal")) {
                            mCallback.onGoal_Rank_selected(0);
                        } else {
                            mCallback.onGoal_Rank_selected(0);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            cv_lowincome.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Unlike the other cards, this click and the my-applications click do not
                        // hide the keyboard first.
                        mCallback.onEnergyefficiencyprogram_lowincome_selected();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            globalvariables.findAlltexts((ViewGroup) view);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return view;
    }

    /**
     * Shared listener for the my-applications section; any exception from the host callback is
     * printed rather than propagated.
     */
    private View.OnClickListener myApplicationClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                mCallback.onMyAppplicationSelected();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Hides the soft keyboard using the decor view's window token, so it works whichever view has
     * focus. It needs the fragment to be attached, because it calls `getActivity()`.
     */
    public void keyboardhide() {
        InputMethodManager imm = (InputMethodManager) getActivity()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);
    }
}
