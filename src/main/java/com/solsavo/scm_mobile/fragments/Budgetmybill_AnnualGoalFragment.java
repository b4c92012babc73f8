/*
 * Shows the user's annual savings goal. A background task fetches the goal items and saving
 * figures for the stored default account. It then adds up the items' saving values, shows the
 * total, the current monthly saving and the percent reached, and fills a list with one row per
 * item. Every label is looked up through DBHelper.getLabelText in the language code kept in shared
 * preferences. The hosting activity must implement the nested listener interface, because row
 * clicks, goal-panel clicks and the no-tips dialog all report through it.
 */
package com.solsavo.scm_mobile.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_mobile.Handler.Budgetmybill_annuallygoal_handler;
import com.solsavo.scm_mobile.HtmlTextViewHelper.HtmlTextView;
import com.solsavo.scm_mobile.R;
import com.solsavo.scm_mobile.dataset.Budgetmybill_annualygoal_dataset;
import com.solsavo.scm_mobile.dataset.Bugdetmybill_annualgoal_savingdataset;
import com.solsavo.scm_mobile.utilities.Constant;
import com.solsavo.scm_mobile.utilities.GlobalAccess;
import com.solsavo.scm_mobile.utilities.SharedprefStorage;
import com.solsavo.scm_mobile.webservices.WebServicesPost;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class Budgetmybill_AnnualGoalFragment extends Fragment {


	/**
	 * Static, so every instance of this fragment and any other class see the same list; each load
	 * replaces it with a new list rather than appending to it.
	 */
	public static ArrayList<Budgetmybill_annualygoal_dataset> Arraybudgetanuallydata = new ArrayList<Budgetmybill_annualygoal_dataset>();
	ListView lv_annuallydetail;
	/**
	 * Assigned in onAttach and used by every click handler in this class, so it must be set before
	 * any view is clicked.
	 */
	paybill_budgetmybillAnuallyfragment_Listener mCallback;
	/**
	 * Contract the host activity fulfils: a row index for list clicks, -1 from the no-tips dialog
	 * for the tips screen, and no argument for the goal panel.
	 */
	public interface paybill_budgetmybillAnuallyfragment_Listener {
		void onPaybill_budgetmybill_listviewdetail_selected(int index);

		void onEnergyefficiencyprogram_tips_selected(int position);

		void onAnnualGoalDetail_selected();
	}
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			mCallback = (paybill_budgetmybillAnuallyfragment_Listener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement OnHeadlineSelectedListener");
		}
	}

	DBHelper DBNew = null;
	GlobalAccess globalvariables;
	SharedprefStorage sharedpref;
	public BudgetannuallyAdapter budgetanuallydapter;

	TextView tv_editmode, tv_modulename, tv_totalsavinggoalvalue;
	TextView tv_percentsave, tv_currentmonthlysavingvalue, tv_annual, tv_rank;
	TextView tv_notip;

	LinearLayout ll_goal;

	/**
	 * Saving amount and saving period from the most recent load, read in onPostExecute; it starts
	 * empty so the empty-string checks there have something to test before any load.
	 */
	Bugdetmybill_annualgoal_savingdataset saveddata = new Bugdetmybill_annualgoal_savingdataset();
	/**
	 * Scratch item reused by the adapter's getView for whichever row it is binding at the moment.
	 */
	Budgetmybill_annualygoal_dataset budgetanuallydata = new Budgetmybill_annualygoal_dataset();

	/**
	 * Both are reset to zero at the start of each onPostExecute, so a reload recomputes them
	 * instead of adding to old values.
	 */
	double totalsavingvalue = 0.0, savedvalue = 0.0;
	
	String languageCode;
	String tabskey = "",MonthlyGoal = "",AnnualGoal= "",EfficiencyRank= "";
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		ViewGroup rootView = (ViewGroup) inflater.inflate(
				R.layout.fragment_budgetmybill_annual, container, false);

		try {

			globalvariables = (GlobalAccess) getActivity()
					.getApplicationContext();

			sharedpref = SharedprefStorage.getInstance(getActivity());
			DBNew = DBHelper.getInstance(getActivity());
			languageCode=SharedprefStorage.loadPreferences(Constant.LANGUAGE_CODE);
			tv_annual=(TextView)rootView.findViewById(R.id.tv_annual);
			tv_rank=(TextView)rootView.findViewById(R.id.tv_rank);
			tv_notip=(TextView)rootView.findViewById(R.id.tv_notip);
			
			// The label is a comma-separated list of segment titles; the second entry captions the
			// annual tab and the third the rank tab. It needs at least three entries, or the split
			// indexing throws and the catch below skips the rest of this setup.
			tabskey=DBNew.getLabelText("ML_Budget_My_SegCntrl_Title", languageCode);
			if(!tabskey.equalsIgnoreCase("")&&tabskey.contains(",")){
				String[] slot = tabskey.split(",");
			MonthlyGoal = slot[0];
			 AnnualGoal= slot[1];
			EfficiencyRank= slot[2];
			 tv_annual.setText(AnnualGoal);
			 tv_rank.setText(EfficiencyRank);
			}
			lv_annuallydetail = (ListView) rootView
					.findViewById(R.id.lv_annuallydetail);
			ll_goal = (LinearLayout) rootView.findViewById(R.id.ll_goal);

			// These two views are found in the activity's layout, not the fragment's, so this
			// screen writes into the host's shared header.
			tv_modulename = (TextView) getActivity().findViewById(
					R.id.tv_modulename);
			tv_editmode = (TextView) getActivity()
					.findViewById(R.id.tv_editmode);

			tv_totalsavinggoalvalue = (TextView) rootView
					.findViewById(R.id.tv_totalsavinggoalvalue);
			tv_percentsave = (TextView) rootView
					.findViewById(R.id.tv_percentsave);
			tv_currentmonthlysavingvalue = (TextView) rootView
					.findViewById(R.id.tv_currentmonthlysavingvalue);
			// Default header title; the feature check below can replace it with the goal/rank
			// title.
			tv_modulename.setText(DBNew.getLabelText(getString(R.string.Efficiency_annual_title),languageCode));
			tv_editmode.setText("");
			
			// Use the goal/rank header when the Efficiency.Goal feature is shown
			if(DBNew.getFeatureShowStatus("Efficiency.Goal")){
				tv_modulename.setText(DBNew.getLabelText("ML_EFFICIENCY_Lbl_Goal_Rank",languageCode));
			}
			
			tv_notip.setVisibility(View.GONE);

			// Data loads only with a connection; otherwise the network alert is shown and the
			// value fields keep their layout defaults.
			if (globalvariables.haveNetworkConnection(getActivity())) {
				System.out.println("first time loading data");

				// applicationContext must be set before execute, because onPreExecute uses it to
				// show the progress dialog.
				loadbudgetanuallytask loadTask = new loadbudgetanuallytask();
				loadTask.applicationContext = getActivity();
				loadTask.execute();
			} else {
				globalvariables.Networkalertmessage(getActivity());
			}

		} catch (Exception exception) {
			exception.printStackTrace();
		}
		
		// A separate try block, so the click listener and text pass still get a chance to run when
		// the setup above threw partway through.
		try {
			ll_goal.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					mCallback.onAnnualGoalDetail_selected();
				}

			});

			globalvariables.findAlltexts(rootView);
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		// Outside both try blocks, so an exception here propagates to the caller instead of being
		// printed.
		TextView monthlysaving=(TextView)rootView.findViewById(R.id.tv_currentmonthlysaving);
		monthlysaving.setText(DBNew.getLabelText("ML_BudgetBill_Lbl_MonthlySavings",languageCode));
		return rootView;
	}

	private class loadbudgetanuallytask extends
			AsyncTask<Void, Void, String> {
		/**
		 * Context for the progress dialog, supplied by the caller before execute.
		 */
		protected android.content.Context applicationContext;
		private ProgressDialog progressdialog;

		@Override
		protected void onPreExecute() {
			try {

				// Shown before the network call and cancelled first thing in onPostExecute, which
				// is the only place it is closed.
				progressdialog = ProgressDialog.show(applicationContext, null,
						DBNew.getLabelText(getString(R.string.Common_Please_Wait),languageCode));

			} catch (Exception exception) {
				exception.printStackTrace();
			}

		}

		@Override
		protected String doInBackground(Void... params) {
			try {

				// The stored default account number and login token are the only inputs to the
				// request; the parser then splits the response into list items and chart data.
				String accountnumber = sharedpref
						.loadPreferences(Constant.DEFAULTACCOUNTNUMBER);
				String token = sharedpref
						.loadPreferences("logintoken");
				String response = WebServicesPost.loadbudgetannualygoal(
						accountnumber, token);
				Budgetmybill_annuallygoal_handler parser = new Budgetmybill_annuallygoal_handler();
				parser.setParserObjIntoObj(response);
				Arraybudgetanuallydata = parser
						.fetchbudgetmybillannualdata();
				// Parse or network failures are printed, and the list is then emptied so
				// onPostExecute shows no data from an earlier load.
				saveddata = parser.fetchbudgetmybillannualchartdata();
			} catch (Exception exception) {
				exception.printStackTrace();
				Arraybudgetanuallydata = new ArrayList<Budgetmybill_annualygoal_dataset>();
			}

			// The return value carries nothing; onPostExecute reads the shared fields that this
			// method filled.
			return "";
		}

		@Override
		protected void onPostExecute(String result) {

			super.onPostExecute(result);
			try {
				progressdialog.cancel();
				totalsavingvalue = 0.0;
				savedvalue = 0.0;

				// An empty saving string means no saving is reported and savedvalue stays 0; a
				// non-numeric string throws, and the catch at the end skips the rest of the
				// display.
				if (!saveddata.getSaving().equalsIgnoreCase("")) {
					savedvalue = Double.parseDouble(saveddata.getSaving());
				}

				if (Arraybudgetanuallydata.size() > 0) {
					// Empty saving values are skipped. For example, items with "12.50", "7.50" and
					// "" give a total of 20.0, which is shown as "$20.00".
					for (int i = 0; i < Arraybudgetanuallydata.size(); i++) {
						if (!Arraybudgetanuallydata.get(i).getSavingValue()
								.equalsIgnoreCase("")) {
							totalsavingvalue += Double
									.parseDouble(Arraybudgetanuallydata
											.get(i).getSavingValue());
						}
					}
					DecimalFormat df = new DecimalFormat("#0.00");
					tv_totalsavinggoalvalue.setText("$"
							+ df.format(totalsavingvalue));

					budgetanuallydapter = new BudgetannuallyAdapter(
							getActivity(), Arraybudgetanuallydata);
					lv_annuallydetail.setAdapter(budgetanuallydapter);
					lv_annuallydetail.invalidate();

					tv_currentmonthlysavingvalue
							.setText("$" + df.format(savedvalue));

					// The total must be positive so the division is defined, and a negative saving
					// falls to the not-applicable text. For example, a saving of 5 against a total
					// of 20 gives 25.00%.
					if (savedvalue >= 0 && totalsavingvalue > 0) {
						double percentvalue = (savedvalue / totalsavingvalue) * 100;
						DecimalFormat df1 = new DecimalFormat("#0.00");
						tv_percentsave.setText(DBNew.getLabelText("ML_BILLING_Label_You_have_reached",languageCode)+" "+df1.format(percentvalue)
								+ "% "+DBNew.getLabelText("ML_BudgetBill_Lbl_Goal",languageCode));
					} else {
						tv_percentsave.setText(DBNew.getLabelText("ML_BILLING_Label_You_have_reached",languageCode)+" "+DBNew.getLabelText(getString(R.string.Efficiency_not_applicable),languageCode)+" "+DBNew.getLabelText("ML_BudgetBill_Lbl_Goal",languageCode));
					}
				} else {
					// No goal items: the no-tip text is shown and every value field reads not
					// applicable. An adapter over the empty list is still set so rows from an
					// earlier load disappear, and a dialog offers to open the tips screen.
					tv_notip.setVisibility(View.VISIBLE);
					tv_totalsavinggoalvalue
							.setText(DBNew.getLabelText(getString(R.string.Efficiency_not_applicable),languageCode));
					tv_currentmonthlysavingvalue
							.setText(DBNew.getLabelText(getString(R.string.Efficiency_not_applicable),languageCode));
					
					  tv_percentsave.setText(DBNew.getLabelText("ML_BILLING_Label_You_have_reached",languageCode)
                              + " "+DBNew.getLabelText(getString(R.string.Efficiency_not_applicable),languageCode)+" "+DBNew.getLabelText("ML_BudgetBill_Lbl_Goal",languageCode));

					budgetanuallydapter = new BudgetannuallyAdapter(
							getActivity(), Arraybudgetanuallydata);
					lv_annuallydetail.setAdapter(budgetanuallydapter);
					lv_annuallydetail.invalidate();
					
					AlertDialog.Builder builder = new AlertDialog.Builder(
							getActivity());
					builder.setTitle(DBNew.getLabelText(getString(R.string.Common_Message),languageCode));
					builder.setMessage(
							DBNew.getLabelText("ML_Efficiency_NoSavingTip",languageCode))
							.setCancelable(false)
							.setPositiveButton(DBNew.getLabelText(getString(R.string.Common_OK),languageCode),
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int id) {

											// -1 passes no row index and is the value the host
											// receives when the user accepts the tips prompt.
											mCallback
											.onEnergyefficiencyprogram_tips_selected(-1);

										}
									});
					builder.setNegativeButton(DBNew.getLabelText(getString(R.string.Common_Cancel),languageCode),
							new DialogInterface.OnClickListener() {
								public void onClick(
										DialogInterface dialog, int id) {

									dialog.dismiss();

								}
							});
					AlertDialog alert = builder.create();
					alert.show();


				}

				if (!saveddata.getSavingPeriod().equalsIgnoreCase("")) {
					String savingPeriod = saveddata.getSavingPeriod();
					String savingMonth =	 globalvariables
							.userdateformattoshow(savingPeriod, "MM/dd/yyyy hh:mm:ss aa", "MMM, yyyy");

					Calendar cal = Calendar.getInstance();
					SimpleDateFormat sdf;
					sdf = new SimpleDateFormat("MMM, yyyy");
					cal.setTime(sdf.parse(savingMonth));
					cal.add(Calendar.MONTH, -1);
					cal.add(Calendar.YEAR, 1);
				}
			} catch (Exception exception) {
				exception.printStackTrace();
			}
		}
	}

	/**
	 * Binds each goal item to a row of the rebates-program layout. It keeps the list reference it
	 * is given, so it shows whatever list the fragment passed at construction.
	 */
	public class BudgetannuallyAdapter extends BaseAdapter {

		public static final String LOG_TAG = "BI::CA";

		private ArrayList<Budgetmybill_annualygoal_dataset> tipList = new ArrayList<Budgetmybill_annualygoal_dataset>();
		private Context context;
		int arrayposition = 0;

		public BudgetannuallyAdapter(Context context,
				ArrayList<Budgetmybill_annualygoal_dataset> tipList) {
			this.context = context;
			this.tipList = tipList;
		}

		@Override
		public int getCount() {
			// A null or empty list yields zero rows, so the list view never calls getItem.
			if (tipList == null || tipList.size() <= 0) {
				return 0;
			} else {
				return tipList.size();
			}
		}

		@Override
		public Budgetmybill_annualygoal_dataset getItem(int position) {
			return tipList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {

			// Runs on every row bind and keeps the soft keyboard hidden while the list is shown.
			getActivity().getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
			ViewHolder holder = null;

			// A new row is inflated once and its views are cached in a ViewHolder. The fixed
			// captions (added, viewed, likes) are set only here because they are the same for
			// every row.
			if (convertView == null) {

				holder = new ViewHolder();
				LayoutInflater inflater = (LayoutInflater) getActivity()
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = inflater
						.inflate(
								R.layout.listview_energyefficiency_rebates_program,
								null);
				holder.iv_eficon = (ImageView) convertView
						.findViewById(R.id.iv_eficon);
				holder.tv_rebates_details = (TextView) convertView
						.findViewById(R.id.tv_rebates_details);

				holder.tv_added_details = (TextView) convertView
						.findViewById(R.id.tv_added_details);
				holder.tv_viewed_details = (TextView) convertView
						.findViewById(R.id.tv_viewed_details);
				holder.tv_like_details = (TextView) convertView
						.findViewById(R.id.tv_like_details);
				holder.tv_incentiverate_details = (HtmlTextView) convertView
						.findViewById(R.id.tv_incentiverate_details);

				holder.tv_added = (TextView) convertView
						.findViewById(R.id.tv_added);
				holder.tv_viewed = (TextView) convertView
						.findViewById(R.id.tv_viewed);
				holder.tv_like = (TextView) convertView
						.findViewById(R.id.tv_like);
				
				holder.tv_added.setText(DBNew.getLabelText("ML_ENERGY_EFFICIENCY_Lbl_Added",languageCode)+" ");
				holder.tv_viewed.setText(DBNew.getLabelText("ML_Budget_My_Lbl_Viewed",languageCode)+" ");
				holder.tv_like.setText(DBNew.getLabelText("ML_Budget_My_Lbl_Likes",languageCode)+" ");
				convertView.setTag(holder);
			

			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			final ViewHolder holderFinal = holder;
			try {
				// Writes the fragment-level scratch item, so its value after binding is whichever
				// row was bound last.
				budgetanuallydata = getItem(position);
				if (budgetanuallydata != null) {
					
						holderFinal.tv_rebates_details.setText(budgetanuallydata
								.getTitle());
					
					holderFinal.tv_added_details.setText(budgetanuallydata
							.getAddedCount() + ", ");
					
					holderFinal.tv_like_details.setText(budgetanuallydata.getLikeCount() +" "); 
					
				holderFinal.tv_viewed_details.setText(budgetanuallydata.getViews() +", "); 
					
					holderFinal.tv_incentiverate_details
					.setHtmlFromString(budgetanuallydata
									.getDescription(),
									new HtmlTextView.LocalImageGetter());
					// The image address joins the download base URL, the global image name field,
					// the trimmed item image name and a width taken from resources.
					if (!budgetanuallydata.getImageUrl().toString()
							.equalsIgnoreCase("")) {
						String imageurl = 
								   Constant.Image_download_URL
								+ globalvariables.ImageName
								+ budgetanuallydata.getImageUrl().toString().trim()
								+
								"&width="+
								getResources().getInteger(R.integer.small_circle_icon_size);
						Picasso.with(context).load(imageurl)
								.into(holder.iv_eficon, new Callback() {

									@Override
									public void onError() {

										// A failed load shows the placeholder drawable instead of
										// leaving the view blank or showing a recycled row's
										// picture.
										holderFinal.iv_eficon.setImageResource(R.drawable.no_image);
									
											
									}

									@Override
									public void onSuccess() {

									}

								});
					} else {
						// With no image name, any pending request for this recycled view is
						// cancelled, so an earlier row's download cannot land in it; then the
						// image is cleared.
						Picasso.with(context).cancelRequest(holderFinal.iv_eficon);
						holderFinal.iv_eficon.setImageDrawable(null);
					}
				}
			} catch (Exception exception) {
				exception.printStackTrace();
			}
			// The listener is set on every bind so it captures this row's position rather than the
			// position the recycled view first held.
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					mCallback
					.onPaybill_budgetmybill_listviewdetail_selected(position);

				}
			});

			return convertView;
		}

		public class ViewHolder {

			public ImageView iv_eficon;
			public TextView tv_rebates_details, tv_added_details,
					tv_viewed_details, tv_like_details, tv_added, tv_viewed,
					tv_like;
			public HtmlTextView tv_incentiverate_details;
		}
	}

}
