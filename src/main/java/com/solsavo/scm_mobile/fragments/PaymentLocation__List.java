/*
 * Shows a searchable list of payment locations fetched from a web service, inside a host activity
 * that must implement OnFragmentPaymentListInteractionListener. onCreate chooses the request: a
 * logged-in request using the stored customer id and login token, or a prelogin request that can
 * be narrowed by a ZIP code found from the GPS position through GetZipCodeFromLatLong.
 * PayLocationdatatask then parses the JSON reply through PayLocationHandler into the
 * application-wide globalvariables.arraypaylocation and binds it to a PayLocationAdapter. Typing
 * in the SearchView runs the adapter's filter over name, city and ZIP. Row taps and the activity's
 * map icon are passed back to the host through mCallback.
 */
package com.solsavo.scm_mobile.fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_mobile.Handler.PayLocationHandler;
import com.solsavo.scm_mobile.R;
import com.solsavo.scm_mobile.dataset.PayLocation_dataset;
import com.solsavo.scm_mobile.utilities.Constant;
import com.solsavo.scm_mobile.utilities.GPSTracker;
import com.solsavo.scm_mobile.utilities.GlobalAccess;
import com.solsavo.scm_mobile.utilities.SharedprefStorage;
import com.solsavo.scm_mobile.webservices.WebServicesPost;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Search typing and submitting reach this fragment through the SearchView listener methods below;
 * other state is kept in fields shared by the lifecycle methods, the two AsyncTasks and the
 * adapter.
 */
public class PaymentLocation__List extends Fragment implements SearchView.OnQueryTextListener {

	LinearLayout li_mapview, li_listview, searchlayout;
	ListView lv_paylocation_detail;
	public TextView iv_searchicon;
	public TextView iv_listview;
	public TextView tv_listview;
	public TextView tv_mapview;
	/**
	 * Set in onAttach and cleared in onDetach, so the click handlers that use it only work while
	 * the fragment is attached.
	 */
	OnFragmentPaymentListInteractionListener mCallback;
	GlobalAccess globalvariables;
	private PayLocationAdapter paylocationdetailadapter;
	SearchView sv_message;
	DBHelper DBNew = null;
	String languageCode;
	String activityName;
	SharedprefStorage sharedpref;
	GPSTracker gps;
	/**
	 * Written by the ZIP lookup task and read by the list task; it stays empty when GPS is
	 * unavailable or the lookup finds nothing.
	 */
	String zipcode = "";
	double latitude, longitude;

	/*
	 * The activity that creates an instance of this fragment must implement
	 * this interface in order to receive event callbacks.
	 */
	public interface OnFragmentPaymentListInteractionListener {
		/**
		 * Receives the tapped row's pay location id, parsed from the String stored in the row
		 * view's tag.
		 */
		public void paymentlocation_listitem_selected(int id);

		/**
		 * Called when the activity's list/map icon is tapped.
		 */
		public void paylocation_map_selected();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {

			globalvariables = (GlobalAccess) getActivity()
					.getApplicationContext();
			sharedpref = SharedprefStorage.getInstance(getActivity());
			DBNew = DBHelper.getInstance(getActivity());
			// The language code picks which translation DBNew.getLabelText returns for every label
			// key used in this fragment.
			languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);

			if (getActivity().getClass().getSimpleName() != null) {

				activityName = getActivity().getClass().getSimpleName();
				// PreContactUsActivity opens this list in PaymentLocationActivity with "prelogin": a list by ZIP too.
				if (getActivity().getIntent().getBooleanExtra("prelogin", false))
					activityName = "PreContactUsActivity";
				// Only the prelogin path needs a location; the logged-in request identifies the
				// customer from shared preferences instead.
				if (activityName.contains("PreContactUsActivity")) {
					try {

						// create class object
						gps = new GPSTracker(getActivity());

						// check if GPS enabled
						if (gps.canGetLocation()) {

							latitude = gps.getLatitude();
							longitude = gps.getLongitude();
							System.out.println("payment location lat long : "
									+ latitude + " " + longitude);
							// get corresponding zip code from lat long
							GetZipCodeFromLatLong getzipcode = new GetZipCodeFromLatLong(
									latitude, longitude);
							// The lookup is started before the list task, so when GPS is off the
							// list request goes out with zipcode still empty.
							getzipcode.execute();

						}

					} catch (Exception e) {
						e.printStackTrace();
					}

				}
				// Without a network connection no request is made and the list stays unbound; only
				// the network alert is shown.
				if (globalvariables.haveNetworkConnection(getActivity()) == true) {

					PayLocationdatatask paylocationtask = new PayLocationdatatask();
					// Must be set before execute, because onPreExecute builds the progress dialog
					// from this context.
					paylocationtask.applicationContext = getActivity();
					paylocationtask.execute(activityName);
				} else
					globalvariables.Networkalertmessage(getActivity());
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_paylocation_list,
				container, false);
		try {

			li_mapview = (LinearLayout) rootView.findViewById(R.id.li_mapview);
			li_listview = (LinearLayout) rootView
					.findViewById(R.id.li_listview);
			searchlayout = (LinearLayout) rootView
					.findViewById(R.id.searchlayout);
			lv_paylocation_detail = (ListView) rootView
					.findViewById(R.id.lv_paylocation_detail);
			tv_listview = (TextView) rootView.findViewById(R.id.tv_listview);
			tv_mapview = (TextView) rootView.findViewById(R.id.tv_mapview);
			sv_message = (SearchView) rootView.findViewById(R.id.sv_message);

			// These two views are looked up in the activity's layout, not in rootView, so the host
			// layout must contain them; this fragment makes them visible and takes over their
			// clicks.
			iv_searchicon = (TextView) getActivity().findViewById(
					R.id.iv_searchicon);
			iv_listview = (TextView) getActivity().findViewById(
					R.id.iv_listview);

			iv_searchicon.setVisibility(View.VISIBLE);
			iv_listview.setVisibility(View.VISIBLE);
			iv_listview.setText(getResources().getString(
					R.string.scm_location_pin_dark));

			// The label is expected as two comma-separated texts, e.g. "List,Map" sets tv_listview
			// to "List" and tv_mapview to "Map"; without a comma the layout's own texts stay.
			tabskey = DBNew.getLabelText("ML_Setting_Seg_List_Map", languageCode);

			if (!tabskey.equalsIgnoreCase("") && tabskey.contains(",")) {

				String tabsarray[] = tabskey.split(",");

				Listview = tabsarray[0];
				Mapview = tabsarray[1];
				tv_listview.setText(Listview);
				tv_mapview.setText(Mapview);

			}

			setupSearchView();

			iv_listview.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					mCallback.paylocation_map_selected();
				}
			});
			iv_searchicon.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Toggles the search bar: opening shows the keyboard and focuses the field,
					// closing hides both.
					if (searchlayout.isShown() == false) {
						searchlayout.setVisibility(View.VISIBLE);
						Constant.keyboardshow(getActivity());
						// Setting an empty query fires onQueryTextChange with "", and since every
						// string contains "", the filter shows the full list again.
						sv_message.setQuery("", false);
						sv_message.setIconified(true);
						sv_message.setFocusable(true);
						sv_message.requestFocusFromTouch();

					} else {
						searchlayout.setVisibility(View.GONE);
						Constant.keyboardhide(getActivity());
						// Closing the bar also resets the query to empty, which restores every row
						// before the bar is hidden.
						sv_message.setQuery("", true);
						sv_message.setIconified(false);
						sv_message.setFocusable(false);
						sv_message.clearFocus();

					}

				}
			});
			globalvariables.findAlltexts((ViewGroup) rootView);
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		}
		return rootView;
	}

	/**
	 * Tab captions taken from the split label text in onCreateView; empty until that label
	 * contains a comma.
	 */
	String Listview = "";
	String Mapview = "";
	String tabskey = "";

	/**
	 * Keeps the field expanded with a submit button and routes both typing and submit to this
	 * fragment's listener methods.
	 */
	private void setupSearchView() {

		try {

			sv_message.setIconifiedByDefault(false);
			sv_message.setOnQueryTextListener(this);
			sv_message.setSubmitButtonEnabled(true);
			sv_message.setQueryHint(DBNew.getLabelText(
					getString(R.string.Payment_location_search), languageCode));

			sv_message.clearFocus();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Throws ClassCastException if the host activity does not implement the listener
		// interface, making that interface a requirement of any host.
		mCallback = (OnFragmentPaymentListInteractionListener) activity;
	}

	@Override
	public void onDetach() {
		super.onDetach();
		mCallback = null;
	}

	/**
	 * Takes the activity name as its single parameter and returns the raw JSON reply, or null if
	 * the call throws.
	 */
	private class PayLocationdatatask extends AsyncTask<String, Void, String> {

		private ProgressDialog progressdialog;
		protected Context applicationContext;
		boolean ispackage;

		@Override
		protected void onPreExecute() {
			try {

				progressdialog = ProgressDialog
						.show(applicationContext,
								null,
								DBNew.getLabelText(
										getString(R.string.Common_Please_Wait),
										languageCode));
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		@Override
		protected String doInBackground(String... params) {
			String result = null;

			try {
				String activityname = params[0];
				System.out.println("In payment Locations");
				// Any activity name not containing PreContactUsActivity is treated as logged in
				// and sends the stored customer id and login token.
				if (!activityname.contains("PreContactUsActivity")) {

					result = WebServicesPost.getPayLocation(
							sharedpref.loadPreferences(Constant.CUSTID),
							sharedpref.loadPreferences("logintoken"));

				} else {

					// to get data based on zip code...
					if (zipcode.length() > 1) {
						result = WebServicesPost
								.prelogingetPayLocation(zipcode);
					} else {
						result = WebServicesPost.prelogingetPayLocation("");
					}

				}

			} catch (Exception e) {
				e.printStackTrace();
			}

			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			try {
				progressdialog.cancel();

				String STATUS = null, MESSAGE;
				// The reply is expected as a JSON array whose first object carries Status and
				// Message; Status "0" means no data.
				if (result != null && !result.equalsIgnoreCase("")) {
					JSONArray array = new JSONArray(result);
					if (array.length() > 0) {
						JSONObject json = array.getJSONObject(0);
						STATUS = json.getString("Status");
						MESSAGE = json.getString("Message");
					}
					if (STATUS.equalsIgnoreCase("0")) {

						// if returns false response from server then we can
						// retry the request again
						if (retryCount < 1) {

							PayLocationdatatask paylocationtask = new PayLocationdatatask();
							paylocationtask.applicationContext = getActivity();
							paylocationtask.execute(activityName);
							retryCount++;
						} else {

							retryCount = 0;
							String alertMessage = DBNew.getLabelText(
									getString(R.string.PaymentLocation_NoData),
									languageCode);
							AlertDialog.Builder builder = new AlertDialog.Builder(
									getActivity());

							builder.setTitle(Html
									.fromHtml("<font color='#000000'>"
											+ DBNew.getLabelText(
													getString(R.string.Common_Message),
													languageCode)
											+ "</font>")); // title

							builder.setMessage(alertMessage)
									.setCancelable(false)
									.setPositiveButton(
											DBNew.getLabelText(
													getString(R.string.Common_OK),
													languageCode),
											new DialogInterface.OnClickListener() {
												public void onClick(
														DialogInterface dialog,
														int id) {
													dialog.dismiss();
													// Pressing OK after the repeated failure closes the
													// host activity, not just this fragment.
													getActivity().finish();
												}
											});

							builder.show();

						}
					} else {

						// Any status other than "0" is treated as success and the whole reply is
						// parsed into PayLocation_dataset objects.
						PayLocationHandler paylocationhandler = new PayLocationHandler();
						paylocationhandler.setParserObjIntoObj(result);

						// Empties the previous list object, which any earlier adapter still holds,
						// before the newly parsed list replaces the global reference.
						if (globalvariables.arraypaylocation.size() > 0)
							globalvariables.arraypaylocation.clear();

						globalvariables.arraypaylocation = paylocationhandler
								.fetchJobsList();

						System.out.println("Paylocation array:::"
								+ globalvariables.arraypaylocation);

						paylocationdetailadapter = new PayLocationAdapter(
								getActivity(),
								globalvariables.arraypaylocation);
						lv_paylocation_detail
								.setAdapter(paylocationdetailadapter);
						lv_paylocation_detail.invalidate();

					}
				} else {

					// A null or empty reply only shows an alert and leaves the activity open,
					// unlike the repeated "0" status.
					Constant.showAlert(
							getActivity(),
							DBNew.getLabelText(
									getString(R.string.Billing_PaymentLocation_NoData),
									languageCode));

				}

			}

			catch (Exception e) {
			} finally {
				try {
					// The dialog is cancelled again here because exceptions in the body are
					// swallowed, so it still closes when parsing fails.
					progressdialog.cancel();
				} catch (Exception e) {
				}
			}

		}

	}

	/**
	 * Shared across task instances so a retry started from onPostExecute knows a retry has already
	 * happened.
	 */
	int retryCount = 0;

	/**
	 * Paylocationarray is the full source and filteredpaylocationarray is what the list shows;
	 * both start as the same list, and filtering always searches the full one, so a shorter query
	 * can widen the result again.
	 */
	public class PayLocationAdapter extends BaseAdapter implements Filterable {
		ArrayList<PayLocation_dataset> Paylocationarray = new ArrayList<PayLocation_dataset>();
		private Context context;
		ArrayList<PayLocation_dataset> filteredpaylocationarray = new ArrayList<PayLocation_dataset>();
		private ItemFilter mFilter = new ItemFilter();

		public PayLocationAdapter(Context context,
				ArrayList<PayLocation_dataset> payLocationarray) {
			super();
			this.context = context;
			this.Paylocationarray = payLocationarray;
			this.filteredpaylocationarray = payLocationarray;

		}

		public int getCount() {
			int getCount = 0;

			// A null or empty filtered list yields zero rows, which also makes isEmpty true for
			// the search-submit check.
			if ((filteredpaylocationarray != null)
					&& (filteredpaylocationarray.size() > 0)) {
				getCount = filteredpaylocationarray.size();
				System.out.println("" + filteredpaylocationarray.size());
			}
			return getCount;
		}

		public PayLocation_dataset getItem(int position) {
			return filteredpaylocationarray.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(final int position, View convertView,
				ViewGroup parent) {
			final ViewHolder holder;
			try {
				// Every row bind keeps the soft keyboard hidden.
				getActivity().getWindow().setSoftInputMode(
						WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
								| WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

				LayoutInflater mInflater;
				// Views are inflated once per recycled row and their children cached in a
				// ViewHolder stored as the view's default tag.
				if (convertView == null) {

					holder = new ViewHolder();
					mInflater = (LayoutInflater) getActivity()
							.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
					convertView = mInflater.inflate(
							R.layout.listview_paylocation_detail, null);

					holder.tv_locationtitle = (TextView) convertView
							.findViewById(R.id.tv_locationtitle);
					holder.tv_addressdetails = (TextView) convertView
							.findViewById(R.id.tv_addressdetails);
					holder.tv_city_name = (TextView) convertView
							.findViewById(R.id.tv_city_name);
					holder.tv_zipcode = (TextView) convertView
							.findViewById(R.id.tv_zipcode);
					holder.tv_email = (TextView) convertView
							.findViewById(R.id.tv_email);
					holder.tv_contact = (TextView) convertView
							.findViewById(R.id.tv_contact);

					convertView.setTag(holder);
				} else {
					holder = (ViewHolder) convertView.getTag();
				}

				PayLocation_dataset payLocation = getItem(position);

				if (payLocation != null) {
					holder.tv_locationtitle.setText(payLocation.getLocationName());

					// The second address line is added on its own line only when it is not blank.
					if (!payLocation.getAddress2().trim().equalsIgnoreCase("")) {
						holder.tv_addressdetails.setText(payLocation.getAddress1()
								.trim()
								+ "\n"
								+ payLocation.getAddress2());

					} else {

						holder.tv_addressdetails.setText(payLocation.getAddress1()
								.trim());

					}

					// Joins city, state and ZIP, e.g. Springfield, IL and 62701 become
					// "Springfield, IL-62701".
					holder.tv_city_name.setText(payLocation.getCityname() + ", "
							+ payLocation.getStateCode() + "-" + payLocation.getZipCode());
					holder.tv_zipcode.setText(payLocation.getZipCode());

				} else {
					holder.tv_locationtitle.setText("");
					holder.tv_addressdetails.setText("");
					holder.tv_city_name.setText("");
					holder.tv_zipcode.setText("");

				}
				// The ZIP view is filled but always hidden, since the ZIP already shows in the
				// city line.
				holder.tv_zipcode.setVisibility(View.GONE);
				// The id is stored under a separate tag key so it does not overwrite the
				// ViewHolder tag; the click handler casts it back to String, so getPayLocationId
				// must return a String.
				convertView.setTag(R.integer.constant1, payLocation.getPayLocationId());

				convertView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						try {
							String id = (String) v
									.getTag(R.integer.constant1);
							// A tag that does not parse as an integer is caught and printed, and
							// the host is not called.
							mCallback.paymentlocation_listitem_selected(Integer
									.parseInt(id));
						} catch (Exception e) {
							e.printStackTrace();
						}

					}
				});
				return convertView;
			} catch (Exception e) {
				e.printStackTrace();
			}

			return convertView;

		}

		/*
		 * Filter class
		 */
		public Filter getFilter() {
			return mFilter;
		}

		private class ItemFilter extends Filter {
			@Override
			protected FilterResults performFiltering(CharSequence constraint) {

				// Runs on Filter's worker thread; matching is a case-insensitive substring test,
				// e.g. "spr" matches a city "Springfield".
				String filterString = constraint.toString().toLowerCase();
				FilterResults results = new FilterResults();
				ArrayList<PayLocation_dataset> Listarraynew = Paylocationarray;
				final int count = Listarraynew.size();
				ArrayList<PayLocation_dataset> filteredItems = new ArrayList<PayLocation_dataset>(
						count);
				PayLocation_dataset payLocation;
				try {
					for (int i = 0; i < count; i++) {
						payLocation = Listarraynew.get(i);

						// A row is kept if the text occurs in its name, its city or its ZIP.
						if (payLocation.getLocationName().toLowerCase()
								.contains(filterString.toLowerCase())
								|| payLocation.getCityname()
										.toLowerCase()
										.contains(filterString.toLowerCase())
								|| payLocation.getZipCode().toLowerCase()
										.contains(filterString.toLowerCase())) {
							filteredItems.add(payLocation);
						}

					}

					results.values = filteredItems;
					results.count = filteredItems.size();
				} catch (Exception e) {
					e.printStackTrace();
				}
				return results;
			}

			@Override
			protected void publishResults(CharSequence constraint,
					FilterResults results) {

				try {
					// publishResults runs on the UI thread, so swapping the shown list and
					// notifying the ListView here is in order.
					filteredpaylocationarray = (ArrayList<PayLocation_dataset>) results.values;
					notifyDataSetChanged();
					// The fragment's field normally points at this same adapter, so it gets the
					// change notice twice.
					paylocationdetailadapter.notifyDataSetChanged();
					lv_paylocation_detail.invalidate();
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		}

		public class ViewHolder {

			public TextView tv_contact;
			public TextView tv_locationtitle;
			public TextView tv_addressdetails;
			public TextView tv_city_name;
			public TextView tv_zipcode;
			public TextView tv_email;

		}
	}

	@Override
	public boolean onQueryTextSubmit(String query) {
		try {

			if (sv_message != null
					&& !sv_message.toString().equalsIgnoreCase("")) {
				Constant.keyboardhide(getActivity());

				// check for search data
				if (paylocationdetailadapter != null
						&& paylocationdetailadapter.isEmpty() == true) {

					String message_empty = DBNew.getLabelText(
							getString(R.string.Common_Key_Not_Found),
							languageCode);
					// The label's "%@" placeholder is replaced by the submitted query text.
					String message = message_empty.replace("%@", query);

					GlobalAccess.showAlert(getActivity(),
							DBNew.getLabelText(
									getString(R.string.Common_Message),
									languageCode), message, 1, DBNew
									.getLabelText(
											getString(R.string.Common_OK),
											languageCode), "");
				}

			} else {

				GlobalAccess.showAlert(
						getActivity(),
						DBNew.getLabelText(getString(R.string.Common_Message),
								languageCode),
						DBNew.getLabelText("ML_Outages_ErrMsg_EnterCityZip",
								languageCode), 1, DBNew.getLabelText(
								"ML_Others_Span_OK", languageCode), "");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Returning false leaves SearchView free to run its default submit handling.
		return false;

	}

	@Override
	public boolean onQueryTextChange(String newText) {
		try {

			// Filtering is skipped until the list task has bound an adapter and the global list
			// has data.
			if (null != paylocationdetailadapter
					&& globalvariables.arraypaylocation != null
					&& globalvariables.arraypaylocation.size() > 0) {
				paylocationdetailadapter.getFilter().filter(newText);
				System.out.println("character search : " + newText);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Returning true marks the text change as handled by this fragment.
		return true;
	}

	/************* GetZipCodeFromLatitudeLongitude ****************/

	private class GetZipCodeFromLatLong extends AsyncTask<Void, Void, String> {
		/**
		 * These fields hide the fragment's latitude and longitude and hold the values passed to
		 * the constructor.
		 */
		double latitude, longitude;
		StringBuffer url_for_zipcode = new StringBuffer();
		ArrayList<String> address_Result = new ArrayList<String>();

		/**
		 * The latitude and longitude are joined as "lat,lng" in the request URL.
		 */
		public GetZipCodeFromLatLong(double latitude, double longitude) {
			this.latitude = latitude;
			this.longitude = longitude;
		}

		protected void onPreExecute() {
			try {

				// The request URL is the geocode_url string resource followed by the coordinates,
				// e.g. 40.5 and -74.25 add "40.5,-74.25".
				url_for_zipcode
						.append(getString(R.string.geocode_url));
				url_for_zipcode.append(latitude + ",");
				url_for_zipcode.append(longitude);

				System.out.println("url in async : "
						+ url_for_zipcode.toString());

			}

			catch (Exception e) {
				e.printStackTrace();
			}

		}

		@Override
		protected String doInBackground(Void... params) {
			// we are using google maps api to get the zip code based on lat
			// long
			try {
				address_Result = WebServicesPost
						.GetZipCodeFromLatLong(url_for_zipcode.toString());
				// The list task runs next on the same serial executor, which may be before onPostExecute.
				if (address_Result.size() > 0)
					zipcode = address_Result.get(0);
			}

			catch (Exception e) {
				e.printStackTrace();
			}

			// The return value is unused; results travel through address_Result and the zipcode
			// field.
			return "";
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			try {
				// Empties the URL buffer so this task object does not keep the built request.
				url_for_zipcode.setLength(0);
				if (address_Result.size() > 0) {
					try {

						// Only the first returned value is used as the ZIP code.
						zipcode = address_Result.get(0);
						System.out.println("zipcode in async :" + zipcode);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}

			catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/************* ENDS HERE ****************/

	@Override
	public void onResume() {
		super.onResume();
	}
}
