package com.solsavo.scm_mobile.adapters.smartform;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.location.Address;
import android.location.Geocoder;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;
import com.google.gson.reflect.TypeToken;
import com.solsavo.scm_mobile.R;
import com.solsavo.scm_mobile.activity.BaseActivity;
import com.solsavo.scm_mobile.dataset.dynamicform.OptionsListingBO;
import com.solsavo.scm_mobile.dataset.dynamicform.SmartFormFieldBO;
import com.solsavo.scm_mobile.fragments.smartforms.OptionListFragment;
import com.solsavo.scm_mobile.fragments.smartforms.SmartFormFragment;
import com.solsavo.scm_mobile.network.CommonServiceAsyncTask;
import com.solsavo.scm_mobile.utilities.PermissionBO;
import com.solsavo.scm_mobile.utilities.RuntimeSecurityComplete;
import com.solsavo.scm_mobile.utilities.SCMUtils;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SmartFormAdapter extends RecyclerView.Adapter<SmartFormAdapter.SmartFormViewHolder>
		implements RuntimeSecurityComplete {

	private List<SmartFormFieldBO> smartFormFieldBOs;
	public ArrayList<String> holidayList;
	boolean isAllowFutureDatesOnly;
	int daysOffSet;
	
	private Context context;
	HashMap<String, String> meterList = new HashMap<>();
	private EditText etLocation;
	private String locationAddress;
	/**
	 * Stay "0" until a GetZipCodeFromLatLong task finishes, then hold that task's coordinates.
	 */
	private String longVal = "0", latVal = "0";
	private SmartFormFragment.Module module;
	String templeteIdValue;
	private Fragment fragment;

	/**
	 * Indexed directly by Calendar.DAY_OF_WEEK, which runs from 1 (SUNDAY) to 7 (SATURDAY), so
	 * index 0 is never read.
	 */
	boolean[] allowedDaysBooleanArray = new boolean[8];



	/**
	 * Geocodes the typed address on the calling thread. Returns true as soon as the geocoder finds
	 * a match, before the postal lookup it starts has finished. Returns false when nothing matches
	 * or the geocoder throws IOException.
	 */
	private boolean getLocationFromAddress(final String strAddress) {

		Geocoder coder = new Geocoder(context, Locale.getDefault());
		List<Address> address;

		locationAddress = strAddress;

		boolean addFound = false;
		try {
			// May throw an IOException
			if (!etLocation.getText().toString().equalsIgnoreCase("") || !etLocation.getText().toString().equalsIgnoreCase(" Fetching Address... ")) {
				address = coder.getFromLocationName(strAddress, 1);
				if (address == null || address.size() <= 0) {

					android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(context);
					builder.setTitle("Alert");
					// OK puts the typed address back and refocuses the field, so the user can
					// correct it.
					builder.setMessage("Enter correct address or use current Location.").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialogInterface, int i) {
							dialogInterface.dismiss();
							etLocation.setText(locationAddress);
							etLocation.requestFocus();
						}
					});
					android.support.v7.app.AlertDialog alert = builder.create();
					alert.show();
					addFound = false;

				} else {
					Address location = address.get(0);
					StringBuilder sb = new StringBuilder();
					location.getPostalCode();
					sb.append(location.getLatitude()).append(", ").append(location.getLongitude());
					System.out.println("lat: " + location.getLatitude() + "long: " + location.getLongitude());
					new GetZipCodeFromLatLong(location.getLatitude(), location.getLongitude()).execute();
					addFound = true;

				}
			}

		} catch (IOException ex) {
			Log.e("Geocoding", "Unable to connect to Geocoder.", ex);
		}

		return addFound;

	}

	public class GetZipCodeFromLatLong extends AsyncTask<Void, Void, String> {

		ArrayList<String> address_Result = new ArrayList<>();

		StringBuffer url_for_zipcode = new StringBuffer();
		private ProgressDialog progressdialog;
		double x = 0.0;
		double y = 0.0;

		public GetZipCodeFromLatLong(double latitude, double longitude) {
			this.x = latitude;
			this.y = longitude;
		}

		@Override
		protected void onPreExecute() {
			// This placeholder is the same text getLocationFromAddress compares the field against.
			etLocation.setText(" Fetching Address... ");
			url_for_zipcode.append("http://maps.googleapis.com/maps/api/geocode/json?latlng=");
			url_for_zipcode.append(x).append(",");
			url_for_zipcode.append(y);
			System.out.println("url in async" + url_for_zipcode.toString());

			progressdialog = new ProgressDialog(context);
			progressdialog.setCanceledOnTouchOutside(true);
			progressdialog.setMessage("Please wait...");
			progressdialog.show();
		}

		@Override
		protected String doInBackground(Void... params) {
			address_Result = SmartFormAdapter.getZipCodeFromLatLong(url_for_zipcode.toString());

			return "";
		}

		@Override
		protected void onPostExecute(String result) {
			// The typed address is restored only when the lookup returned at least one entry.
			// Otherwise the placeholder stays and a toast is shown.
			try {
				url_for_zipcode.setLength(0);
				if (address_Result.size() > 0) {
					try {
						etLocation.setText(locationAddress);
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				} else {
					Toast.makeText(context, "Unable to find location", Toast.LENGTH_SHORT).show();
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			super.onPostExecute(result);
			// Coordinates are stored even when the lookup found nothing.
			latVal = x + "";
			longVal = y + "";

			progressdialog.dismiss();
		}
	}


	/**
	 * Posts an empty JSON body to the given URL and collects values from the first result. These
	 * are postal_code long_names, then country entries matching the literal below, then that
	 * result's formatted_address as the last element. Any network or read failure gives an empty
	 * list. A status other than "OK" also gives an empty list.
	 */
	private static ArrayList<String> getZipCodeFromLatLong(String serverURL) {
		ArrayList<String> zipCode_List = new ArrayList<>();
		InputStream caller_inputStream = null;
		JSONObject mPostJSObj = new JSONObject();

		try {
			OkHttpClient client = new OkHttpClient();
			OkHttpClient.Builder builder = new OkHttpClient.Builder();
			builder.readTimeout(60000, TimeUnit.MILLISECONDS);
			builder.connectTimeout(30000, TimeUnit.MILLISECONDS);

			Request.Builder builder1 = new Request.Builder();
			builder1.url(serverURL);
			builder1.header("Accept", "application/json");
			builder1.header("Content-type", "application/json");
			RequestBody body = RequestBody.create(null, mPostJSObj.toString().getBytes("UTF-8"));
			builder1.post(body);
			final Request request = builder1.build();
			Response response = client.newCall(request).execute();
			okhttp3.ResponseBody responseBody =  response.body();
			InputStream	in=	responseBody.byteStream();
			caller_inputStream = in;
		} catch (Exception e) {
			e.printStackTrace();
		}
		String jsonResponse = null;
		try {
			StringBuilder response_builder_zip = new StringBuilder();
			if (caller_inputStream != null) {
				while (true) {

					// Reads one byte at a time and turns each byte into one char.
					int ch = caller_inputStream.read();
					if (ch != -1) {
						response_builder_zip.append((char) ch);
					} else {
						break;
					}
				}
			}
			jsonResponse = response_builder_zip.toString();
			System.out.println("result from server123 :" + jsonResponse);

		} catch (Exception e) {
			e.printStackTrace();
		}
		JSONObject json = null;
		if (jsonResponse != null && !jsonResponse.equalsIgnoreCase("")) {
			try {
				json = new JSONObject(jsonResponse);

				String getStatus = json.optString("status");
				if (getStatus.equalsIgnoreCase("OK")) {
					{
						JSONArray resultsArray = json.optJSONArray("results");
						JSONArray addresscomponentsArray = resultsArray.optJSONObject(0).optJSONArray("address_components");
						if (addresscomponentsArray.length() > 0) {
							for (int i = 0; i < addresscomponentsArray.length(); i++) {
								if (addresscomponentsArray.optJSONObject(i).has("types")) {
									final JSONArray types = addresscomponentsArray.optJSONObject(i).optJSONArray("types");
									for (int j = 0; j < types.length(); j++) {
										if (types.get(j).toString().equalsIgnoreCase("postal_code")) {

											if (!addresscomponentsArray.optJSONObject(i).getString("long_name").equalsIgnoreCase("")) {

												zipCode_List.add(addresscomponentsArray.optJSONObject(i).getString("long_name"));
												System.out.println("postal code value from service :" + addresscomponentsArray.optJSONObject(i).getString("long_name"));

											} else {
												zipCode_List.add(addresscomponentsArray.optJSONObject(i).getString("countryName"));

											}
										} else if (types.get(j).toString().equalsIgnoreCase(Html.fromHtml("&#34;country&#34;&#44; &#34;political&#34;").toString())) {
											if (!addresscomponentsArray.optJSONObject(i).getString("long_name").equalsIgnoreCase("")) {
												zipCode_List.add(addresscomponentsArray.optJSONObject(i).getString("long_name"));
												System.out.println("postal code value from service :" + addresscomponentsArray.optJSONObject(i).getString("long_name"));
											} else {
												zipCode_List.add(addresscomponentsArray.optJSONObject(i).getString("countryName"));

											}
										}
									}
								}
							}
						}
						// Added whenever status is "OK", so an OK reply always yields a non-empty
						// list.
						zipCode_List.add(resultsArray.optJSONObject(0).optString("formatted_address"));
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		Log.e("WebServices--", "Apply Result" + zipCode_List);
		return zipCode_List;
	}

	private static void disableView(View v, boolean enabled) {
		disableView(v, enabled, false);
	}

	/**
	 * Walks the whole view tree, children before the parent.
	 */
	private static void disableView(View v, boolean enabled, boolean textStaysFocusable) {
		if (v instanceof ViewGroup) {
			ViewGroup vg = (ViewGroup) v;
			final int count = vg.getChildCount();
			for (int i = 0; i < count; i++)
				// noinspection ConstantConditions
				disableView(vg.getChildAt(i), enabled, textStaysFocusable);
		}

		v.setClickable(enabled);
		v.setEnabled(enabled);
		if (!textStaysFocusable) {
			// setFocusableInTouchMode(true) also makes a view focusable. So in this order an
			// enabled view ends up focusable and a disabled one does not. Swapping the two calls
			// would leave every view unfocusable.
			v.setFocusable(false);
			v.setFocusableInTouchMode(enabled);
		}
	}

	/**
	 * True only on the SERVICE module when logged in, for the two template ids, on the
	 * meter-number field, with at least one meter loaded. fragment must be a SmartFormFragment and
	 * templeteIdValue non-null on this path.
	 */
	private boolean isMeterListOptionClick(JSONObject jsonFieldObject) {
		if (module == SmartFormFragment.Module.SERVICE && !((SmartFormFragment) fragment).isPreLogin()
				&& (templeteIdValue.equalsIgnoreCase("1282") || templeteIdValue.equalsIgnoreCase("1286"))) {
			try {
				return jsonFieldObject.optString("LABELML_Key").equalsIgnoreCase("ML_ErrMsg_MeterNumber") && meterList.size() > 0;
			} catch (Exception ex) {
				ex.printStackTrace();
				return false;
			}
		}
		return false;
	}

	/**
	 * Builds the option list from meterList and pre-checks the entries already in the field's
	 * response. It then shows OptionListFragment on mHandler's thread. The progress dialog is
	 * dismissed after the commit, or straight away if building the list throws.
	 */
	private void onOptionDownloadDoneForMeter(boolean isSingleSelect, int position, final Handler mHandler, final Dialog progressDialog) {
		try {
			System.out.println("List initialization started");
			final ArrayList<OptionsListingBO> listOptions = getOptionsListForMeter();
			System.out.println("List initialization finished");

			final Bundle bundle = new Bundle();
			bundle.putBoolean("allowMultiSelect", !isSingleSelect);
			String[] strings;
			if (!isSingleSelect) {
				// Multi-select responses are stored comma-separated, so a name that itself
				// contains a comma never matches.
				strings = smartFormFieldBOs.get(position).getSmartFormBO().getResponseValue().split(",");
			} else {
				strings = new String[1];
				if (smartFormFieldBOs.get(position).getSmartFormBO() != null) {
					strings[0] = smartFormFieldBOs.get(position).getSmartFormBO().getResponseValue();
				} else {
					// A single-select field with no SmartFormBO starts with nothing checked.
					strings[0] = "";
				}
			}

			List<String> strings1 = Arrays.asList(strings);

			for (OptionsListingBO optionsListingBO : listOptions) {

				optionsListingBO.setChecked(strings1.contains(optionsListingBO.getName()));

			}
			bundle.putParcelableArrayList("list", listOptions);

			mHandler.post(new Runnable() {
				@Override
				public void run() {
					OptionListFragment fragment = OptionListFragment.newInstance(bundle);
					((BaseActivity) context).getSupportFragmentManager().beginTransaction().hide(SmartFormAdapter.this.fragment).add(R.id.li_fragmentlayout, fragment, OptionListFragment.class.getName()).addToBackStack(OptionListFragment.class.getName()).commit();
					SCMUtils.dismissProgressDialog(progressDialog);
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
			SCMUtils.dismissProgressDialog(progressDialog);

		}
	}

	/**
	 * Each meter key becomes the option name and its value the option value. The order index
	 * follows HashMap iteration order, which is not defined. Any exception ends the loop and
	 * returns the options built so far.
	 */
	private ArrayList<OptionsListingBO> getOptionsListForMeter() {
		ArrayList<OptionsListingBO> optionsListingBOS = new ArrayList<>();
		try {
			Iterator iterator = meterList.entrySet().iterator();
			int i = 0;
			while (iterator.hasNext()) {
				HashMap.Entry mapElement = (HashMap.Entry) iterator.next();
				System.out.println((String) mapElement.getKey() + " = " + (String) mapElement.getValue());
				OptionsListingBO optionsListingBO = new OptionsListingBO();
				try {
					optionsListingBO.setName((String) mapElement.getKey());
					optionsListingBO.setValue((String) mapElement.getValue());
					optionsListingBO.setOrder(i);
					optionsListingBO.templateId = 0;
				} catch (Exception e) {
					e.printStackTrace();
					optionsListingBO.setName((String) mapElement.getKey());
					optionsListingBO.setValue((String) mapElement.getValue());
					optionsListingBO.setOrder(i);
					optionsListingBO.templateId = 0;
				}
				i++;
				optionsListingBOS.add(optionsListingBO);

					Collections.sort(optionsListingBOS, new Comparator<OptionsListingBO>() {
						@Override
						public int compare(OptionsListingBO o1, OptionsListingBO o2) {
							return o1.getOrder() - o2.getOrder();
						}
					});


			}
		} catch (Exception ex) {
		}
		return optionsListingBOS;
	}

	/**
	 * Number of days from now until the first date ValidDate accepts, 0 if now already passes.
	 * Example: today Saturday, only Monday to Friday enabled, no holidays, daysOffSet 0 and
	 * future-only off, gives 2.
	 */
	private int getCalenderDays(JSONObject jsonFieldObject) {
		Calendar calendar = Calendar.getInstance();
		int daysJumped = 0;
		while (!ValidDate(calendar, jsonFieldObject)) {
			calendar.add(Calendar.DAY_OF_MONTH, 1);
			daysJumped++;
			ValidDate(calendar, jsonFieldObject);
		}

		return daysJumped;
	}

	/**
	 * A date must be a working day, lie beyond the daysOffSet working-day window and, when
	 * isAllowFutureDatesOnly is set, lie after the current-date mark.
	 */
	private boolean ValidDate(Calendar cal1, JSONObject field) {
		if (CheckWorkingDay(cal1, field)) {

			if (daysOffSet != 0) {
				if (!checkToBeSkippedDaysAreValid(cal1, field)) {
					return false;
				}
			}

			return checkFutureAndPreviousDateOk(cal1);
		} else {
			return false;
		}
	}

	/**
	 * The comparison is strict, so a time equal to the mark fails.
	 */
	private boolean checkFutureAndPreviousDateOk(Calendar cal1) {
		if (isAllowFutureDatesOnly) {
			if ((cal1.getTime().getTime()) > (getCalendarForCurrentDate().getTime().getTime())) {
				return true;
			} else {
				return false;
			}
		} else {
			return true;
		}

	}

	/**
	 * Calendar.HOUR is the 12-hour field, so an afternoon time resets to noon rather than
	 * midnight. Milliseconds are kept.
	 */
	private Calendar getCalendarForCurrentDate() {
		Calendar cal = Calendar.getInstance();
		cal.set(Calendar.HOUR, 0);
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.SECOND, 0);
		return cal;
	}

	/**
	 * Starts tomorrow and moves forward until daysOffSet working days have been counted. cal2 ends
	 * on the day after the last counted one. Example: daysOffSet 2 on a Thursday with Monday to
	 * Friday enabled counts Friday and Monday, so cal2 lands on Tuesday. The date passes when
	 * SCMUtils.compareDate(cal2, cal1) is zero or less.
	 */
	private boolean checkToBeSkippedDaysAreValid(Calendar cal1, JSONObject field) {

		Calendar cal2 = Calendar.getInstance();
		cal2.set(Calendar.HOUR, 0);
		cal2.set(Calendar.MINUTE, 0);
		cal2.set(Calendar.SECOND, 0);
		cal2.set(Calendar.DAY_OF_MONTH, cal2.get(Calendar.DAY_OF_MONTH) + 1);
		int validWorkingDaysCount = daysOffSet;
		while (validWorkingDaysCount > 0) {
			if (CheckWorkingDay(cal2, field)) {
				validWorkingDaysCount--;
			}
			cal2.set(Calendar.DAY_OF_MONTH, cal2.get(Calendar.DAY_OF_MONTH) + 1);
		}
		if (SCMUtils.compareDate(cal2, cal1) <= 0) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * If the holiday or weekday check throws, the day counts as a working day.
	 */
	private boolean CheckWorkingDay(Calendar cal1, JSONObject field) {
		try {
			if (!checkHoliday(cal1, field) && checkDayEnabled(cal1)) {
				return true;
			} else {
				return false;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return true;
	}

	private boolean checkDayEnabled(Calendar cal) {
		return allowedDaysBooleanArray[cal.get(Calendar.DAY_OF_WEEK)];
	}

	/**
	 * Holidays apply only when the list is set and the field has AllowHolidayList true. Entries
	 * must be MM/dd/yyyy. Formatting and reparsing cal drops its time so only the day is compared.
	 * A parse failure stops the scan early, and that day is then reported as a holiday.
	 */
	private boolean checkHoliday(Calendar cal, JSONObject field){
		SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.getDefault());
		if(holidayList!=null && field.optBoolean("AllowHolidayList")) {
			int i = 0;
			try {
				while (i < holidayList.size()) {
					Date startDate = dateFormat.parse(dateFormat.format(cal.getTime()));
					Date endDate = dateFormat.parse(holidayList.get(i));
					if (startDate.getTime() == endDate.getTime()) {
						break;
					}
					i++;
				}
			} catch (Exception e) {
			}
			return i != holidayList.size();
		}else{
			return false;
		}
	}

	private Hashtable<String, String> getParamsForOptionsList(String tableName, String columnName) {
		if (tableName != null && columnName != null) {
			Hashtable<String, String> params = new Hashtable<>();
			params.put("TableName", tableName);
			params.put("ColumnName", columnName);
			return params;
		} else {
			return null;
		}
	}

	/**
	 * Replaces the field's "items" with the downloaded option names and stores it wrapped as
	 * {"field": ...}. The callback runs once on every path: success, service error, or no
	 * table/column name.
	 */
	private void downloadOptionList(final JSONObject jsonFieldObject, final SmartFormFieldBO smartFormFieldBO,
			final DonwloadOptionCallback donwloadOptionCallback) {
		Hashtable<String, String> params = getParamsForOptionsList(
				jsonFieldObject.optString("TableName"),
				jsonFieldObject.optString("ColumnName"));

		if (params != null) {

			new CommonServiceAsyncTask<>(
					context, new CommonServiceAsyncTask.OnServiceReceiveListener<ArrayList<OptionsListingBO>>() {
				@Override
				protected void onSuccess(ArrayList<OptionsListingBO> optionsListingBOList) {
					try {
						JSONObject itemsJsonObject = new JSONObject();
						JSONArray jsonArray = new JSONArray();
						for (OptionsListingBO optionsListingBO : optionsListingBOList) {
							JSONObject jsonObject = new JSONObject();
							jsonObject.put("ML_KEY", optionsListingBO.getName());
							jsonArray.put(jsonObject);
						}
						itemsJsonObject.put("item", jsonArray);
						jsonFieldObject.put("items", itemsJsonObject);

						JSONObject jsonObject = new JSONObject();
						jsonObject.put("field", jsonFieldObject);
						smartFormFieldBO.setField(jsonObject.toString());
					} catch (Exception e) {
						e.printStackTrace();
					}
					donwloadOptionCallback.downloadDone();

				}

				@Override
				protected void onError(String errorMessage) {
					donwloadOptionCallback.downloadDone();
				}
			}, "TemplateCreator", "GetOptionListDataMob", "Table", params, false, null,
					new TypeToken<ArrayList<OptionsListingBO>>() {
					}.getType()
			);
		} else {
			Log.e("Error", "No table/column name found");
			donwloadOptionCallback.downloadDone();
		}
	}

	/**
	 * Same flow as onOptionDownloadDoneForMeter, but the options come from the field's JSON.
	 */
	private void onOptionDownloadDone(String json, boolean isSingleSelect, int position, final Handler mHandler, final Dialog progressDialog) {
		try {
			System.out.println("List initialization started");
			final ArrayList<OptionsListingBO> listOptions = getOptionsListFromJson(json);
			System.out.println("List initialization finished");

			final Bundle bundle = new Bundle();
			bundle.putBoolean("allowMultiSelect", !isSingleSelect);
			String[] strings;
			if (!isSingleSelect) {
				strings = smartFormFieldBOs.get(position).getSmartFormBO().getResponseValue().split(",");
			} else {
				strings = new String[1];
				if (smartFormFieldBOs.get(position).getSmartFormBO() != null) {
					strings[0] = smartFormFieldBOs.get(position).getSmartFormBO().getResponseValue();
				} else {
					strings[0] = "";
				}
			}

			List<String> strings1 = Arrays.asList(strings);

			for (OptionsListingBO optionsListingBO : listOptions) {

				optionsListingBO.setChecked(strings1.contains(optionsListingBO.getName()));

			}
			bundle.putParcelableArrayList("list", listOptions);

			mHandler.post(new Runnable() {
				@Override
				public void run() {
					OptionListFragment fragment = OptionListFragment.newInstance(bundle);
					((BaseActivity) context).getSupportFragmentManager().beginTransaction().hide(SmartFormAdapter.this.fragment).add(R.id.li_fragmentlayout, fragment, OptionListFragment.class.getName()).addToBackStack(OptionListFragment.class.getName()).commit();
					SCMUtils.dismissProgressDialog(progressDialog);
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
			SCMUtils.dismissProgressDialog(progressDialog);

		}
	}

	/**
	 * "item" may be an array or a single object; both come back as an array. If "items" is missing
	 * or unreadable, the result is an empty array.
	 */
	private JSONArray getOptionJsonArrayFromFieldJson(JSONObject jsonObject) {
		JSONArray jsonArray = new JSONArray();
		if (jsonObject.has("items")) {
			try {
				jsonArray = jsonObject.getJSONObject("items").getJSONArray("item");
			} catch (JSONException e) {
				e.printStackTrace();
				try {
					if (jsonObject.getJSONObject("items").has("item")) {
						jsonArray = new JSONArray();
						jsonArray.put(jsonObject.getJSONObject("items").getJSONObject("item"));
					}
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
			}
		}
		return jsonArray;
	}

	@Override
	public void _cancel(PermissionBO mPermissionBO) {

	}

	@Override
	public void _deny(PermissionBO mPermissionBO) {

	}

	interface  DonwloadOptionCallback {
		void downloadDone();
	}
}
