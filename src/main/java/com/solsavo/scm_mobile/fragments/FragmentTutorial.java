/*
 * Shows one full-screen tutorial image chosen by a step name and the screen orientation, and moves
 * the user on when the skip view is tapped. newInstance stores the step name, onSaveInstanceState
 * and onCreate carry it across recreation, and onCreateView picks the portrait or landscape
 * drawable for it. onConfigurationChanged repeats that choice when a rotation reaches the fragment
 * without recreating it. The skip listener combines the host TutorialActivity's isHomeInfo flag, a
 * global collective status and the customer type saved in preferences to choose between a smart
 * form and the dashboard.
 */
package com.solsavo.scm_mobile.fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.solsavo.scm_mobile.R;
import com.solsavo.scm_mobile.activity.Dashboard_Screen;
import com.solsavo.scm_mobile.activity.SmartFormActivity;
import com.solsavo.scm_mobile.activity.TutorialActivity;
import com.solsavo.scm_mobile.fragments.smartforms.SmartFormFragment;
import com.solsavo.scm_mobile.utilities.Constant;
import com.solsavo.scm_mobile.utilities.SharedprefStorage;

public class FragmentTutorial extends BaseFragment {

	/**
	 * Bundle key under which onSaveInstanceState stores the step name and onCreate reads it back.
	 */
	private static final String KEY_CONTENT = "FragmentTutorialNew:PAGER_CONTENT";

	/**
	 * Step name compared case-insensitively, so "step2" and "STEP2" pick the same image; any other
	 * value, including the empty default, leaves the image view as the layout defines it.
	 */
	private String submodulename = "";
	private ImageView imgTutorial;
	/**
	 * Replaced in onCreateView by the saved "CustomerType" preference; the value "2" sends the
	 * skip to the business form.
	 */
	private String CustomerType = "0";

	/**
	 * The step is set on the field directly rather than through fragment arguments, so after
	 * recreation it comes back only through the saved instance state.
	 */
	public static FragmentTutorial newInstance(String submodulename) {
		FragmentTutorial fragment = new FragmentTutorial();
		fragment.submodulename = submodulename;
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// A fresh instance keeps the value set by newInstance; a recreated one takes the saved
		// copy.
		if ((savedInstanceState != null)
				&& savedInstanceState.containsKey(KEY_CONTENT)) {
			submodulename = savedInstanceState.getString(KEY_CONTENT);
		}

	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString(KEY_CONTENT, submodulename);
	}

	View viewSkip;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		setLayout(inflater, container, R.layout.fragment_tutorial);

		setDefaultVariables();
		imgTutorial = (ImageView) mainView.findViewById(R.id.imgTutorial);
		viewSkip = mainView.findViewById(R.id.viewSkip);
		// Read on each view creation, so a preference change made since the last view shows up on
		// the next skip.
		CustomerType=SharedprefStorage.loadPreferences("CustomerType");
		viewSkip.setOnClickListener(skipClick);
		// isLandScape starts from the current configuration; onConfigurationChanged updates it
		// when a rotation reaches it.
		isLandScape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
		// Example: "STEP3" in landscape loads scm_3_landscape, in portrait scm_3.
		if (isLandScape) {
			if (submodulename.equalsIgnoreCase("STEP1")) {
				loadImage(getActivity(), imgTutorial, R.drawable.scm_1_landscape);

			} else if (submodulename.equalsIgnoreCase("STEP2")) {
				loadImage(getActivity(), imgTutorial, R.drawable.scm_2_landscape);
			}

			else if (submodulename.equalsIgnoreCase("STEP3")) {
				loadImage(getActivity(), imgTutorial, R.drawable.scm_3_landscape);
			}

			else if (submodulename.equalsIgnoreCase("STEP4")) {
				loadImage(getActivity(), imgTutorial, R.drawable.scm_4_landscape);
			}
		} else {
			if (submodulename.equalsIgnoreCase("STEP1")) {
				loadImage(getActivity(), imgTutorial, R.drawable.scm_1);

			} else if (submodulename.equalsIgnoreCase("STEP2")) {
				loadImage(getActivity(), imgTutorial, R.drawable.scm_2);
				
			}

			else if (submodulename.equalsIgnoreCase("STEP3")) {
				loadImage(getActivity(), imgTutorial, R.drawable.scm_3);
				
			}

			else if (submodulename.equalsIgnoreCase("STEP4")) {
				loadImage(getActivity(), imgTutorial, R.drawable.scm_4);
				
			}
		}
		
	
		return mainView;

	}

	private View.OnClickListener skipClick=new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			
			// Casting requires the host to be a TutorialActivity, or a ClassCastException is
			// thrown. A smart form opens only when isHomeInfo is "false" and the collective status
			// is not "1", for example "false" with status "0"; every other combination goes to the
			// dashboard.
			if(((TutorialActivity)getActivity()).isHomeInfo.equalsIgnoreCase("false") && !Constant.IS_COLLECTIVE_STATUS.equalsIgnoreCase("1"))
			{
			// Customer type "2" opens ABOUT_MY_BUSINESS; any other value, including the default
			// "0", opens ABOUT_MY_HOME.
			if(CustomerType.equals("2")){
				SmartFormActivity.startSmartFormActivity(getActivity(),SmartFormFragment.Module.ABOUT_MY_BUSINESS);
			}else
			SmartFormActivity.startSmartFormActivity(getActivity(),SmartFormFragment.Module.ABOUT_MY_HOME);
			}
			else
			{
			Intent dashintent = new Intent(getActivity(),
					Dashboard_Screen.class);
			getActivity().startActivity(dashintent);
			// Finishing removes the tutorial from the back stack once the dashboard opens; the
			// smart form branch leaves it in place.
			getActivity().finish();
			}

		}
	};

	

	/**
	 * Both dialog buttons do the same thing: they store false under globalvariables.ISTUTORIALSHOW
	 * and close the host activity. setCancelable(false) means the dialog can only be left through
	 * a button.
	 */
	private void dialogSkip() {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle(DBNew.getLabelText(getString(R.string.Common_Message),
				languageCode));
		builder.setMessage(
				DBNew.getLabelText("ML_Other_TXT_LoginNextHelp", languageCode))
				.setCancelable(false)
				.setPositiveButton(
						DBNew.getLabelText("ML_EFFICIENCY_Yes", languageCode),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {

								sharedpref.savePreferences(
										globalvariables.ISTUTORIALSHOW, false);
								dialog.dismiss();
								getActivity().finish();
							}
						})
				.setNegativeButton(
						DBNew.getLabelText("ML_CustomerRegistration_rdb_Poolno",
								languageCode),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {

								sharedpref.savePreferences(
										globalvariables.ISTUTORIALSHOW, false);
								dialog.dismiss();
								getActivity().finish();

							}
						});
		builder.create().show();

	}

	/**
	 * Sets the drawable synchronously; the context argument is not used.
	 */
	private void loadImage(final Context ctx, ImageView iv, int drawbleImage) {
		iv.setImageResource(drawbleImage);
	}

	/**
	 * Orientation last applied to the image, set in onCreateView and updated on each configuration
	 * change.
	 */
	boolean isLandScape = false;

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Android calls this only when the activity handles configuration changes itself; the
		// step-to-drawable mapping here must stay in step with the one in onCreateView.
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			isLandScape = true;
			if (submodulename.equalsIgnoreCase("STEP1")) {
				loadImage(getActivity(), imgTutorial, R.drawable.scm_1_landscape);

			} else if (submodulename.equalsIgnoreCase("STEP2")) {
				loadImage(getActivity(), imgTutorial, R.drawable.scm_2_landscape);
			}

			else if (submodulename.equalsIgnoreCase("STEP3")) {
				loadImage(getActivity(), imgTutorial, R.drawable.scm_3_landscape);
			}

			else if (submodulename.equalsIgnoreCase("STEP4")) {
				loadImage(getActivity(), imgTutorial, R.drawable.scm_4_landscape);
			}

		} else {
			isLandScape = false;
			if (submodulename.equalsIgnoreCase("STEP1")) {
				loadImage(getActivity(), imgTutorial, R.drawable.scm_1);

			} else if (submodulename.equalsIgnoreCase("STEP2")) {
				loadImage(getActivity(), imgTutorial, R.drawable.scm_2);
			}

			else if (submodulename.equalsIgnoreCase("STEP3")) {
				loadImage(getActivity(), imgTutorial, R.drawable.scm_3);
			}

			else if (submodulename.equalsIgnoreCase("STEP4")) {
				loadImage(getActivity(), imgTutorial, R.drawable.scm_4);
			}

		}
	}
}
