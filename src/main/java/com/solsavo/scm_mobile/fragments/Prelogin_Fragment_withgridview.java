/*
 * Builds the pre-login home screen: a grid of tiles whose number and order come from feature flags
 * in the local database, plus a background fetch of outage data from a web service. setHideShow
 * must run before the tile arrays are sized, because it sets modulecount and the addedhelp choice
 * that the fill loop reads. Tapping a tile compares its localized label with label texts from
 * DBHelper and forwards the matching action to the host activity through the listener interface.
 * The lifecycle callbacks set grid columns and logo margin by orientation, and onDestroyView
 * cancels the network task and closes its dialog.
 */
package com.solsavo.scm_mobile.fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_mobile.R;
import com.solsavo.scm_mobile.utilities.Constant;
import com.solsavo.scm_mobile.utilities.GlobalAccess;
import com.solsavo.scm_mobile.utilities.SharedprefStorage;
import com.solsavo.scm_mobile.webservices.WebServicesPost;

import org.json.JSONArray;

public class Prelogin_Fragment_withgridview extends Fragment {

	/**
	 * Implemented by the host activity; each method is one navigation target reached by tapping a
	 * grid tile.
	 */
	public interface Prelogin_Fragment_withgridview_Listener {
		public void onPreLogin_Outage();

		public void onPreLogin_ContactUs();

		public void onPreLogin_Report_Water_Waste();

		public void onPreLoginHelp();

		public void onPreLoginSaving();

		public void onPreLoginMyAccount();

		public void onPreLogin_PayBill();

	}

	GlobalAccess globalvariables;
	DBHelper DBNew = null;
	SharedprefStorage sharedpref = null;
	Animation animTranslate = null;
	Animation animtrans = null;
	String languageCode;
	/**
	 * Set in onAttach from the host activity and called by the tile click handler; it stays null
	 * when the host does not implement the listener.
	 */
	Prelogin_Fragment_withgridview_Listener mCallback;
	/**
	 * totaloutagecountservice holds the raw web service reply written by the background task;
	 * totaloutagecount holds the last TotalOutage value parsed from it.
	 */
	String totaloutagecountservice = "", totaloutagecount = "";
	Boolean anim;
	/**
	 * Kept so onDestroyView can cancel the fetch and dismiss its progress dialog.
	 */
	loadsavingtipsdatatask taskobj;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			mCallback = (Prelogin_Fragment_withgridview_Listener) activity;

		} catch (ClassCastException e) {
		}
	}

	LinearLayout li_mainlayout;
	GridView gridView_prelogin;
	ImageView iv_logo;
	TextView tv_outages, tv_myacounts, tv_savings, tv_contactus, tv_paybill, tv_badgevalue,
			tv_help;
	TextView tv_modulename;

	RelativeLayout rel_outages, rel_myaccounts, rel_savings, rel_contactus, rel_paybill,
			rel_options, rel_bottombar, rel_topbar, rel_second_row, rel_firstrow, rel_help;
	LinearLayout li_fragmentlayout;
	/**
	 * Number of grid tiles, set by setHideShow; in landscape it is also the column count, so all
	 * tiles sit in one row.
	 */
	int modulecount = 0;
	String[] prgmNameList;
	int[] prgmImages;
	/**
	 * addedhelp decides the last grid slot: true gives the FAQ tile, false (set when
	 * ConnectMe.ReportWaterWaste is enabled) gives the water waste tile.
	 */
	boolean addedoutage = true, addedefficiency = true, addedcontact = true, addedpaybill = true,
			addedhelp = true, addedwaterwaste = true;

	public Prelogin_Fragment_withgridview() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.fragment_prelogin_gridview, container, false);
		try {
			sharedpref = SharedprefStorage.getInstance(getActivity());
			DBNew = DBHelper.getInstance(getActivity());
			languageCode = SharedprefStorage.loadPreferences(Constant.LANGUAGE_CODE);
			globalvariables = (GlobalAccess) getActivity().getApplicationContext();
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		try {

			// Not retained, so the fragment and its task reference are rebuilt along with the
			// activity.
			setRetainInstance(false);
			gridView_prelogin = (GridView) view.findViewById(R.id.gridView_prelogin);
			rel_options = (RelativeLayout) view.findViewById(R.id.rel_options);
			// These views belong to the host activity, not this layout; the top and bottom bars
			// are hidden while this screen shows.
			tv_modulename = (TextView) getActivity().findViewById(R.id.tv_modulename);
			rel_bottombar = (RelativeLayout) getActivity().findViewById(R.id.rel_bottombar);
			rel_topbar = (RelativeLayout) getActivity().findViewById(R.id.rel_topbar);
			iv_logo = (ImageView) view.findViewById(R.id.iv_logo);
			rel_topbar.setVisibility(View.GONE);
			rel_bottombar.setVisibility(View.GONE);

			// Must run before the arrays below are allocated, because they are sized by
			// modulecount.
			setHideShow();
			prgmNameList = new String[modulecount];
			prgmImages = new int[modulecount];
			// Filled with the labels the click handler compares, in the order the flags are counted.
			String[] keys = { "ML_OUTAGE_Navigation_Outage", "ML_ENERGY_EFFICIENCY_Navigation_EnergyEffeciency",
					"ML_CONNECTMEMaster_Anchor_ContactUs", "ML_DASHBOARD_Lbl_PayBill", "ML_DASHBOARD_Lbl_MyAccount",
					addedhelp ? "ML_Login_Lbl_Faq" : "ML_ConnectMe_dropdn_txt_WaterWaste" };
			int[] images = { R.drawable.help_outage_icon, R.drawable.fan_on, android.R.drawable.ic_menu_call,
					R.drawable.help_billing_icon, android.R.drawable.ic_menu_myplaces,
					addedhelp ? android.R.drawable.ic_menu_help : R.drawable.drop_off_location };
			// Same flag checks as setHideShow, one per key; the last two slots are always shown.
			boolean[] shown = { DBNew.getFeatureShowStatus("Outages"), DBNew.getFeatureShowStatus("Efficiency"),
					DBNew.getFeatureShowStatus("Services") && DBNew.getFeatureShowStatus("ConnectMe")
							&& DBNew.getFeatureShowStatus("Billing.PaymentLocation"),
					DBNew.getFeatureShowStatus("Billing.PayBill"), true, true };
			// Copies enabled entries into consecutive slots and stops once modulecount slots are
			// filled. Example: with only Outages and Billing.PayBill enabled, modulecount is 4 and
			// the tiles are Outage, PayBill, MyAccount, then FAQ or water waste.
			for (int k = 0, n = 0; k < keys.length && n < modulecount; k++)
				if (shown[k]) {
					prgmNameList[n] = DBNew.getLabelText(keys[k], languageCode);
					prgmImages[n++] = images[k];
				}
			// The label strings given to the adapter are what the click handler later matches
			// against.
			gridView_prelogin.setAdapter(new CustomAdapter(getActivity(), prgmNameList, prgmImages));
			li_mainlayout = (LinearLayout) view.findViewById(R.id.li_mainlayout);
			li_fragmentlayout = (LinearLayout) view.findViewById(R.id.li_fragmentlayout);
			// Without a connection no task is started, so taskobj stays null and onDestroyView
			// skips cancelling.
			if (GlobalAccess.haveNetworkConnection(getActivity())) {
				taskobj = new loadsavingtipsdatatask();
				// The progress dialog in onPreExecute is shown on this context.
				taskobj.applicationContext = getActivity();
				taskobj.execute();

			} else
				GlobalAccess.Networkalertmessage(getActivity());

			animtrans = AnimationUtils.loadAnimation(getActivity(), R.anim.translatebottomtooriginal);

			animtrans.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {

				}

				@Override
				public void onAnimationRepeat(Animation animation) {

				}

				@Override
				public void onAnimationEnd(Animation animation) {

				}
			});

			// A fresh creation always slides the options panel in; after recreation, the Animation
			// flag from the saved state decides.
			if (savedInstanceState != null) {
				anim = savedInstanceState.getBoolean("Animation");
			} else {
				anim = true;
			}
			if (anim)
				rel_options.startAnimation(animtrans);

			view.findViewById(android.R.id.content);
			globalvariables.findAlltexts((ViewGroup) view);

		} catch (Resources.NotFoundException e) {

			e.printStackTrace();
		}

		return view;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		try {
			// Landscape uses one column per tile with the landscape logo margin; portrait uses
			// three columns, so six tiles make two rows. Margins are given in dp and converted to
			// pixels by Constant.getPixels.
			if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
				li_mainlayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.login_background_portrait));

				gridView_prelogin.setNumColumns(modulecount);

				// The new params take width and height from the logo's current params, and then
				// only the top margin is set.
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
						iv_logo.getLayoutParams());
				params.setMargins(
						0,
						Constant.getPixels(TypedValue.COMPLEX_UNIT_DIP, getResources().getInteger(
								R.integer.prelogin_imagelayout__landscape_margin)), 0, 0);
				iv_logo.setLayoutParams(params);

			} else {
				li_mainlayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.login_background_portrait));

				gridView_prelogin.setNumColumns(3);

				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
						iv_logo.getLayoutParams());
				params.setMargins(
						0,
						Constant.getPixels(TypedValue.COMPLEX_UNIT_DIP,
								getResources().getInteger(R.integer.prelogin_imagelayout__portrait_margin)),
						0, 0);
				iv_logo.setLayoutParams(params);

			}
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onResume() {
		super.onResume();
		try {
			// Applies the layout for the current orientation on every resume, not only after a
			// configuration change, and hides the bottom bar again.
			rel_bottombar.setVisibility(View.GONE);
			if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
				li_mainlayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.login_background_portrait));

				gridView_prelogin.setNumColumns(3);

				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
						iv_logo.getLayoutParams());
				params.setMargins(
						0,
						Constant.getPixels(TypedValue.COMPLEX_UNIT_DIP,
								getResources().getInteger(R.integer.prelogin_imagelayout__portrait_margin)),
						0, 0);
				iv_logo.setLayoutParams(params);
			} else {
				li_mainlayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.login_background_portrait));

				gridView_prelogin.setNumColumns(modulecount);

				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
						iv_logo.getLayoutParams());
				params.setMargins(
						0,
						Constant.getPixels(TypedValue.COMPLEX_UNIT_DIP, getResources().getInteger(
								R.integer.prelogin_imagelayout__landscape_margin)), 0, 0);
				iv_logo.setLayoutParams(params);

			}

		} catch (Resources.NotFoundException e) {

			e.printStackTrace();
		}

	}

	@Override
	public void onDestroyView() {
		// A cancelled AsyncTask does not run onPostExecute, so the dialog is dismissed here to
		// keep it from outliving the view.
		if (taskobj != null) {
			taskobj.cancel(true);
			try {
				if (taskobj.progressdialog != null && taskobj.progressdialog.isShowing())
					taskobj.progressdialog.dismiss();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		super.onDestroyView();
	}

	/**
	 * Fetches outage data off the main thread: a progress dialog in onPreExecute, the web service
	 * call in doInBackground, and parsing back on the main thread in onPostExecute.
	 */
	private class loadsavingtipsdatatask extends AsyncTask<Void, Void, Integer> {
		private ProgressDialog progressdialog;
		protected Context applicationContext;

		@Override
		protected void onPreExecute() {
			try {
				// The wait message is looked up in the database, using the resource string as the
				// label key, in the current language.
				progressdialog = ProgressDialog.show(applicationContext, null, DBNew.getLabelText(
						getString(R.string.Common_Please_Wait), languageCode));

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@SuppressWarnings("deprecation")
		@Override
		protected Integer doInBackground(Void... params) {
			try {

				// Writes straight into the fragment field; if the call throws, the field keeps its
				// previous value and onPostExecute parses that instead.
				totaloutagecountservice = WebServicesPost.preloginloadoutagecount();

			} catch (Exception e) {

				e.printStackTrace();

			}
			// The result is fixed, and onPostExecute does not read it.
			return 1;
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			try {
				progressdialog.dismiss();
				// A reply of the literal text null, in any case, skips parsing; any other reply
				// must be a JSON array, and a parse error is caught and logged.
				if (!totaloutagecountservice.equalsIgnoreCase("null"))
					try {
						JSONArray array = new JSONArray(totaloutagecountservice);
						if (array.length() > 0) {
							// Every element is read, and later elements overwrite totaloutagecount
							// and the stored AccountNumberIsNumeric preference, so the last
							// element wins; optString gives an empty string for a missing key.
							for (int i = 0; i < array.length(); i++) {
								if (!((array.getJSONObject(i).optString("TotalOutage").toString()).equals(null)))
									totaloutagecount = array.getJSONObject(i).optString("TotalOutage");
								if (!((array.getJSONObject(i).optString("AccountNumberIsNumeric").toString())
										.equals(null)))
									sharedpref.savePreferences("AccountNumberIsNumeric", array
											.getJSONObject(i).optString("AccountNumberIsNumeric"));
							}
						}
					} catch (Throwable e) {
						e.printStackTrace();
					}

			} catch (Exception e) {
				// If anything above fails, the dialog is still closed.
				try {
					if (progressdialog != null)
						progressdialog.dismiss();
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			}
		}
	}

	// Counts the grid modules enabled by feature flags; two modules are always shown.
	private void setHideShow() {
		try {
			// The base of two covers My Account and the FAQ or water waste tile, which need no
			// flag.
			modulecount = 2;
			addedoutage = true;
			addedefficiency = true;
			addedcontact = true;
			addedpaybill = true;
			addedhelp = true;
			if (DBNew.getFeatureShowStatus("Outages")) {
				modulecount = modulecount + 1;
			}
			if (DBNew.getFeatureShowStatus("Efficiency")) {
				modulecount = modulecount + 1;
			}
			if (DBNew.getFeatureShowStatus("Services") && DBNew.getFeatureShowStatus("ConnectMe")
					&& DBNew.getFeatureShowStatus("Billing.PaymentLocation")) {
				modulecount = modulecount + 1;
			}
			if (DBNew.getFeatureShowStatus("Billing.PayBill")) {
				modulecount = modulecount + 1;
			}
			// This flag adds no tile; it swaps the last tile from FAQ to water waste.
			if (DBNew.getFeatureShowStatus("ConnectMe.ReportWaterWaste")) {
				addedhelp = false;
				addedwaterwaste = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
			// On a database error the grid is sized for six tiles.
			modulecount = 6;
		}
	}

	/**
	 * Binds tile labels and images by position; getCount returns the label count, so the image
	 * array must be at least as long.
	 */
	public class CustomAdapter extends BaseAdapter {

		String[] result;
		Context context;
		int[] imageId;
		private LayoutInflater inflater = null;

		public CustomAdapter(Context activityContext, String[] prgmNameList,
				int[] prgmImages) {
			try {
				result = prgmNameList;
				context = activityContext;
				imageId = prgmImages;
				inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		public int getCount() {
			return result.length;
		}

		@Override
		public Object getItem(int position) {
			// Returns the position itself, not the label.
			return position;
		}

		@Override
		public long getItemId(int i) {
			return i;
		}

		@Override
		public View getView(final int i, View convertView, ViewGroup parent) {
			// Each call inflates a new tile view; convertView is not used.
			Holder holder = new Holder();
			View view;

			view = inflater.inflate(R.layout.prelogin_grid_child, null);
			holder.tv_module_name = (TextView) view.findViewById(R.id.tv_module_name);
			holder.iv_module_image = (ImageView) view.findViewById(R.id.iv_module_image);

			holder.tv_module_name.setText(result[i]);
			holder.iv_module_image.setImageResource(imageId[i]);
			try {
				if (result[i].equalsIgnoreCase(DBNew.getLabelText("ML_OUTAGE_Navigation_Outage",
						languageCode)))
					;
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Routing is by label text: the tile's label is compared, ignoring case, with each
			// localized label, and every match calls its listener method. Pay bill also sets the
			// host title to the fixed text One Time Payment.
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						if (result[i].equalsIgnoreCase(DBNew.getLabelText("ML_DASHBOARD_Lbl_MyAccount",
								languageCode))) {
							mCallback.onPreLoginMyAccount();
						}

						if (result[i].equalsIgnoreCase(DBNew.getLabelText("ML_OUTAGE_Navigation_Outage",
								languageCode))) {
							tv_modulename.setText(DBNew.getLabelText("ML_OUTAGE_Navigation_Outage",
									languageCode));
							mCallback.onPreLogin_Outage();

						}
						if (result[i]
								.equalsIgnoreCase(DBNew.getLabelText(
										"ML_ENERGY_EFFICIENCY_Navigation_EnergyEffeciency", languageCode))) {
							tv_modulename.setText(DBNew.getLabelText("ML_Programs_h1_Energy_Efficiency",
									languageCode));
							mCallback.onPreLoginSaving();
						}
						if (result[i].equalsIgnoreCase(DBNew.getLabelText("ML_DASHBOARD_Lbl_PayBill",
								languageCode))) {
							tv_modulename.setText("One Time Payment");
							mCallback.onPreLogin_PayBill();
						}
						if (result[i].equalsIgnoreCase(DBNew.getLabelText("ML_Login_Lbl_Faq",
								languageCode))) {
							mCallback.onPreLoginHelp();
						}
						if (result[i].equalsIgnoreCase(DBNew.getLabelText(
								"ML_CONNECTMEMaster_Anchor_ContactUs", languageCode))) {
							mCallback.onPreLogin_ContactUs();
						}
						if (result[i].equalsIgnoreCase(DBNew.getLabelText(
								"ML_ConnectMe_dropdn_txt_WaterWaste", languageCode))) {
							mCallback.onPreLogin_Report_Water_Waste();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

			});

			return view;
		}

		public class Holder {
			public TextView tv_module_name;
			public ImageView iv_module_image;
		}
	}

}
