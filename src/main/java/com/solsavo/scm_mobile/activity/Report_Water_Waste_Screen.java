/*
 * Hosts the pre-login water-waste report, starting with a report fragment that is added through
 * FragmentManagerSCM. When the report asks for a problem list, a list fragment is put in front of
 * it with the selected topic. When a problem is picked, the list is dismissed and the chosen topic
 * and description are handed back to the report fragment. Back finishes the activity only while
 * the report fragment is visible; otherwise it pops the back stack.
 */
package com.solsavo.scm_mobile.activity;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.TextView;

import com.solsavo.scm_mobile.R;
import com.solsavo.scm_mobile.fragments.Prelogin_ReportWaterWaste_problem_list_fragment;
import com.solsavo.scm_mobile.fragments.Prelogin_Report_water_waste_Fragment;
import com.solsavo.scm_mobile.utilities.FragmentManagerSCM;

/****************************************************************************************************
 * @description Controller class for ReportWaterWaste module
 *****************************************************************************************************/
public class Report_Water_Waste_Screen extends BaseActivity implements OnClickListener, Prelogin_Report_water_waste_Fragment.Fragment_Report_water_waste_Listener , Prelogin_ReportWaterWaste_problem_list_fragment.ReportWaterWaste_problem_list_fragment_Listener {

	TextView tv_back;
	TextView tv_modulename;
	/**
	 * Kept for the whole activity, because it is reused when returning from the problem list and
	 * its visibility decides what back does.
	 */
	Prelogin_Report_water_waste_Fragment ReportWaterWasteFragment;
	FragmentManagerSCM managerSCM;
	/**
	 * Replaced with a new instance each time the problem list is opened; the latest instance is
	 * the one removed on selection.
	 */
	Prelogin_ReportWaterWaste_problem_list_fragment ProblemListFragment;
	String module_name = "";

	/******************************************** Overriden methods ************************************************/

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// super.onCreate runs before requestWindowFeature here, so BaseActivity must not set
		// content first.
		super.onCreate(savedInstanceState);
		try {

			requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(R.layout.activity_reportwaterwaste);
			tv_back = (TextView) findViewById(R.id.tv_back);

			managerSCM = new FragmentManagerSCM(this, R.id.li_fragmentlayout);
			ReportWaterWasteFragment = new Prelogin_Report_water_waste_Fragment();
			managerSCM.addFragment(ReportWaterWasteFragment, null,"Prelogin_Report_water_waste_Fragment");

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onClick(View v) {
		try {
			if (v == tv_back) {
				onBackPressed();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onBackPressed() {
		try {
			// While the report fragment is visible the activity finishes; from the problem list,
			// popping the back stack goes back to the report.
			if (ReportWaterWasteFragment != null && ReportWaterWasteFragment.isVisible()) {
				super.onBackPressed();
			} else {
				managerSCM.getSCM_FragmentManager().popBackStack();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/***************************************************** end  overriden method******************************************************/

	/************************************Interface implementation callbacks ***********************************************************/
	@Override
	public void onProblem_list_opened(String SelectedTopic) {

		try {
			System.out.println("selected topic: " + SelectedTopic);
			ProblemListFragment = new Prelogin_ReportWaterWaste_problem_list_fragment();
			Bundle args = new Bundle();
			args.putString("topic", SelectedTopic);
			// The report fragment is passed along with the new list so both can be switched in a
			// single call, and the topic travels in the list's arguments under the key topic.
			managerSCM.fragmentHideAdd(ReportWaterWasteFragment, ProblemListFragment,"Prelogin_ReportWaterWaste_problem_list_fragment", args);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onconnectme_topiclist_selected(String Topic,String description)
	{
		try
		{
			Bundle args = new Bundle();
			args.putString("topic", Topic);
			args.putString("Selecteddescription", description);
			// The report fragment receives the topic and description before fragmentRemoveShow
			// swaps the list back out, so the values are in place when it is shown again.
			managerSCM.getSCM_FragmentManager().popBackStack();
			ReportWaterWasteFragment.setUIArguments(args);
			managerSCM.fragmentRemoveShow(ProblemListFragment,ReportWaterWasteFragment, null);

		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

}
