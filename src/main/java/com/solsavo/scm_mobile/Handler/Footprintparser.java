package com.solsavo.scm_mobile.Handler;

import android.content.Context;

import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_mobile.R;
import com.solsavo.scm_mobile.dataset.Dropdowntopic_dataset;
import com.solsavo.scm_mobile.dataset.Footprintdataset;
import com.solsavo.scm_mobile.utilities.Constant;
import com.solsavo.scm_mobile.utilities.SharedprefStorage;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses the GetGPSMyFootPrintMobResult string (a JSON array of footprint rows) into
 * Footprintdataset items, and gives the filter list of the seven location types. The type's label
 * and marker icon come from its LocationTypeId, the same ids the map uses for its markers.
 */
public class Footprintparser {

	/**
	 * Location type ids 1 to 7, with the label key and marker icon of each, in id order.
	 */
	static final int[] LOCATION_TYPE_LABELS = { R.string.Footprint_Dining, R.string.Footprint_Entertainment,
			R.string.Footprint_Charging, R.string.Footprint_Retail, R.string.Footprint_Shopping,
			R.string.Footprint_PaintDropOff, R.string.Footprint_AppliancesDropOff };
	static final int[] LOCATION_TYPE_ICONS = { R.drawable.dining_green, R.drawable.entertainment_green,
			R.drawable.pev_green, R.drawable.retail_green, R.drawable.groceries_green,
			R.drawable.drop_off_location, R.drawable.appliances_drop_off };

	private ArrayList<Footprintdataset> footprintList;
	private ArrayList<Dropdowntopic_dataset> dropdownList;

	public Footprintparser() {
		footprintList = new ArrayList<Footprintdataset>();
		dropdownList = new ArrayList<Dropdowntopic_dataset>();
	}

	/**
	 * An empty, "null" or malformed result leaves the footprint list empty; the filter list is
	 * built either way. A first element carrying "Status" is a message reply and adds no rows.
	 */
	public void setParserObjIntoObj(String result, Context context) {
		DBHelper dbHelper = DBHelper.getInstance(context);
		String languageCode = SharedprefStorage.getInstance(context).loadPreferences(Constant.LANGUAGE_CODE);
		for (int i = 0; i < LOCATION_TYPE_LABELS.length; i++) {
			Dropdowntopic_dataset topic = new Dropdowntopic_dataset();
			topic.setTopicName(dbHelper.getLabelText(context.getString(LOCATION_TYPE_LABELS[i]), languageCode));
			topic.setLocationTypeId("" + (i + 1));
			topic.setChecked(true);
			dropdownList.add(topic);
		}
		footprintList = parseFootprints(result, context);
	}

	/**
	 * Reads the rows of a footprint reply. Shared with Footprint_Search_Parser, whose reply has the
	 * same rows.
	 */
	static ArrayList<Footprintdataset> parseFootprints(String result, Context context) {
		ArrayList<Footprintdataset> list = new ArrayList<Footprintdataset>();
		if (result == null || result.equalsIgnoreCase("") || result.equalsIgnoreCase("null"))
			return list;
		try {
			DBHelper dbHelper = DBHelper.getInstance(context);
			String languageCode = SharedprefStorage.getInstance(context).loadPreferences(Constant.LANGUAGE_CODE);
			JSONArray footprintArray = new JSONArray(result);
			if (footprintArray.length() > 0 && footprintArray.getJSONObject(0).has("Status"))
				return list;
			for (int i = 0; i < footprintArray.length(); i++) {
				JSONObject row = footprintArray.getJSONObject(i);
				Footprintdataset footprintObject = new Footprintdataset();
				footprintObject.setName(row.optString("Name"));
				footprintObject.setFpTitle(row.optString("FpTitle"));
				footprintObject.setFpSubTitle(row.optString("FpSubTitle"));
				footprintObject.setLatitude(row.optString("Latitude"));
				footprintObject.setLongitude(row.optString("Longitude"));
				footprintObject.setDistance(row.optString("Distance"));
				footprintObject.setPhoneNo(row.optString("PhoneNo"));
				footprintObject.setLocationTypeId(row.optString("LocationTypeId"));
				// An id outside 1 to 7 keeps an empty type and no icon.
				int typeIndex = -1;
				try {
					typeIndex = Integer.parseInt(footprintObject.getLocationTypeId().trim()) - 1;
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
				if (typeIndex >= 0 && typeIndex < LOCATION_TYPE_LABELS.length) {
					footprintObject.setLocationtype(dbHelper.getLabelText(context.getString(LOCATION_TYPE_LABELS[typeIndex]), languageCode));
					footprintObject.setImage(LOCATION_TYPE_ICONS[typeIndex]);
				}
				list.add(footprintObject);
			}
		} catch (JSONException e) {
			// Rows parsed before the error stay in the list.
			e.printStackTrace();
		}
		return list;
	}

	public ArrayList<Footprintdataset> fetchfootprintdetailList() {
		return footprintList;
	}

	public ArrayList<Dropdowntopic_dataset> fetchfootprintdropdownList() {
		return dropdownList;
	}
}
