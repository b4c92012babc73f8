/*
 * Shows one page of an icon-based tutorial chosen by step name, with a skip button. onCreate gets
 * the application-wide helpers (the GlobalAccess application, shared preferences, the DBHelper
 * used for localized labels and the language code) and restores the step name. onCreateView
 * inflates the layout, loads the step's icon through Picasso and shows either the single-text or
 * the multiple-text panel. Skip opens a confirmation dialog whose two buttons both store false
 * under the tutorial preference key and close the host activity.
 */
package com.solsavo.scm_mobile.fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_mobile.R;
import com.solsavo.scm_mobile.utilities.Constant;
import com.solsavo.scm_mobile.utilities.GlobalAccess;
import com.solsavo.scm_mobile.utilities.SharedprefStorage;

public class FragmentTutorialNew extends Fragment {
	/**
	 * Bundle key for the step name, written in onSaveInstanceState and read in onCreate.
	 */
	private static final String KEY_CONTENT = "FragmentTutorialNew:PAGER_CONTENT";

	/**
	 * Only "STEP1" to "STEP3" are handled, case-insensitively; any other value leaves the icon and
	 * panel visibility as the layout declares them.
	 */
	private String submodulename = "";

	private GlobalAccess globalvariables;
	private SharedprefStorage sharedpref;
	private String languageCode;

	private Button btn_skip;
	private ImageView iv_centre;
	private LinearLayout ll_multiple_text_horizontal;

	private RelativeLayout rl_single_text, rl_multiple_text;
	private TextView tv_welcome_text, tv_user_name, tv_service_name, tv_service_date, tv_power_name, tv_power_bill, tv_water_name, tv_water_bill, tv_gas_name, tv_gas_bill;
	/**
	 * Source of localized label text, looked up by key together with languageCode.
	 */
	private DBHelper DBNew = null;

	public static FragmentTutorialNew newInstance(String submodulename) {
		FragmentTutorialNew fragment = new FragmentTutorialNew();
		fragment.submodulename = submodulename;
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// These helpers are fetched in onCreate, which runs before onCreateView, so the skip
		// dialog can use them. The cast requires the application class to be GlobalAccess.
		globalvariables = (GlobalAccess) getActivity().getApplicationContext();
		sharedpref = SharedprefStorage.getInstance(getActivity());
		DBNew = DBHelper.getInstance(getActivity());
		// Read once per instance; a language change is picked up only when the fragment is created
		// again.
		languageCode = SharedprefStorage.loadPreferences(Constant.LANGUAGE_CODE);
		if ((savedInstanceState != null) && savedInstanceState.containsKey(KEY_CONTENT)) {
			submodulename = savedInstanceState.getString(KEY_CONTENT);
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString(KEY_CONTENT, submodulename);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_tutorial_new, container, false);
		btn_skip = (Button) rootView.findViewById(R.id.btn_skip);
		iv_centre = (ImageView) rootView.findViewById(R.id.iv_centre);
		ll_multiple_text_horizontal = (LinearLayout) rootView.findViewById(R.id.ll_multiple_text_horizontal);
		rl_single_text = (RelativeLayout) rootView.findViewById(R.id.rl_single_text);
		rl_multiple_text = (RelativeLayout) rootView.findViewById(R.id.rl_multiple_text);
		tv_welcome_text = (TextView) rootView.findViewById(R.id.tv_welcome_text);
		tv_user_name = (TextView) rootView.findViewById(R.id.tv_user_name);
		tv_service_name = (TextView) rootView.findViewById(R.id.tv_service_name);
		tv_service_date = (TextView) rootView.findViewById(R.id.tv_service_date);
		tv_power_name = (TextView) rootView.findViewById(R.id.tv_power_name);
		tv_power_bill = (TextView) rootView.findViewById(R.id.tv_power_bill);
		tv_water_name = (TextView) rootView.findViewById(R.id.tv_water_name);
		tv_water_bill = (TextView) rootView.findViewById(R.id.tv_water_bill);
		tv_gas_name = (TextView) rootView.findViewById(R.id.tv_gas_name);
		tv_gas_bill = (TextView) rootView.findViewById(R.id.tv_gas_bill);

		// STEP1 and STEP3 show the single-text panel and STEP2 the multiple-text one; each branch
		// sets both visibilities so the two panels are never both shown.
		if (submodulename.equalsIgnoreCase("STEP1")) {
			loadImage(getActivity(), iv_centre, R.drawable.help_billing_icon);
			rl_single_text.setVisibility(View.VISIBLE);
			rl_multiple_text.setVisibility(View.GONE);
		}

		else if (submodulename.equalsIgnoreCase("STEP2")) {
			loadImage(getActivity(), iv_centre, R.drawable.help_usage_icon);
			rl_single_text.setVisibility(View.GONE);
			rl_multiple_text.setVisibility(View.VISIBLE);
		}

		else if (submodulename.equalsIgnoreCase("STEP3")) {
			loadImage(getActivity(), iv_centre, R.drawable.help_outage_icon);
			rl_single_text.setVisibility(View.VISIBLE);
			rl_multiple_text.setVisibility(View.GONE);
		}

		// The skip only opens the confirmation dialog; the preference change and the closing
		// happen in its buttons.
		btn_skip.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialogSkip();
			}
		});

		return rootView;
	}

	private void dialogSkip() {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle(DBNew.getLabelText(getString(R.string.Common_Message), languageCode));
		// Title, message and button captions all come from DBNew in the current language. Both
		// buttons store false under globalvariables.ISTUTORIALSHOW and finish the activity, and
		// setCancelable(false) forces one of them to be chosen.
		builder.setMessage(DBNew.getLabelText("ML_Other_TXT_LoginNextHelp", languageCode)).setCancelable(false)
				.setPositiveButton(DBNew.getLabelText("ML_EFFICIENCY_Yes", languageCode), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {

						sharedpref.savePreferences(globalvariables.ISTUTORIALSHOW, false);
						dialog.dismiss();
						getActivity().finish();
					}
				}).setNegativeButton(DBNew.getLabelText("ML_CustomerRegistration_rdb_Poolno", languageCode), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {

						sharedpref.savePreferences(globalvariables.ISTUTORIALSHOW, false);
						dialog.dismiss();
						getActivity().finish();

					}
				});
		builder.create().show();

	}

	private void loadImage(final Context ctx, ImageView iv, int drawbleImage) {
		
		// Picasso decodes the drawable off the UI thread and shows no_image while loading and if
		// loading fails.
		Picasso.with(ctx).load(drawbleImage).placeholder(R.drawable.no_image).error(R.drawable.no_image).into(iv);
	}

}
