/*
 * Builds its own copy of the map screen's stations when the view is created. allStations holds all
 * of them and shownStations is what the adapter reads, so every sort or search edits shownStations
 * and then notifies the adapter. A search rebuilds shownStations from allStations in the map
 * screen's order, which drops any sort the user chose, while the two sort buttons reorder only the
 * current filtered list. A tap copies shownStations into the shared globalvariables list and
 * passes the row position, so the detail screen indexes the same order the user saw. Setup errors
 * are printed and can leave the view partly wired.
 */
package com.solsavo.scm_mobile.fragments.ElectricVehicle;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import com.solsavo.scm_mobile.R;
import com.solsavo.scm_mobile.activity.ElectricVehical.ChargingStationDetailActivity;
import com.solsavo.scm_mobile.dataset.PevChargeStationdataset;
import com.solsavo.scm_mobile.fragments.BaseFragment;
import com.solsavo.scm_mobile.utilities.Constant;
import com.solsavo.scm_mobile.utilities.DataFiltering;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * The charging stations of the map screen as a list, sortable by distance or rate and searchable
 * by name or address. A tapped station opens its detail map.
 */
public class ChargingStation_detail_Fragment extends BaseFragment implements SearchView.OnQueryTextListener {

    public LinearLayout li_distance, li_rate, ll_search;
    TextView tv_distance, tv_rate, tv_modulename, tv_editmode, iv_searchicon, iv_listview;
    SearchView sv_search_station;
    ListView lv_chargingstations;
    ChargingStationAdapter adapter;
    /**
     * allStations is what the map screen last drew; shownStations is the sorted and searched part
     * of it that the list shows.
     */
    ArrayList<PevChargeStationdataset> allStations = new ArrayList<PevChargeStationdataset>();
    ArrayList<PevChargeStationdataset> shownStations = new ArrayList<PevChargeStationdataset>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setLayout(inflater, container, R.layout.fragment_chargingstation_list);
        setDefaultVariables();
        try {
            li_distance = (LinearLayout) mainView.findViewById(R.id.li_distance);
            li_rate = (LinearLayout) mainView.findViewById(R.id.li_rate);
            ll_search = (LinearLayout) mainView.findViewById(R.id.ll_search);
            tv_distance = (TextView) mainView.findViewById(R.id.tv_distance);
            tv_rate = (TextView) mainView.findViewById(R.id.tv_rate);
            sv_search_station = (SearchView) mainView.findViewById(R.id.sv_search_station);
            lv_chargingstations = (ListView) mainView.findViewById(R.id.lv_chargingstations);
            // These four views belong to the activity's top bar, not this fragment's layout, so
            // they are found through getActivity and the visibility changes made to them stay on
            // the activity after this fragment goes.
            tv_modulename = (TextView) getActivity().findViewById(R.id.tv_modulename);
            tv_editmode = (TextView) getActivity().findViewById(R.id.tv_editmode);
            iv_searchicon = (TextView) getActivity().findViewById(R.id.iv_searchicon);
            iv_listview = (TextView) getActivity().findViewById(R.id.iv_listview);

            tv_modulename.setText(DBNew.getLabelText(getString(R.string.Electric_Vehicle_ChargingStation_header), languageCode));
            tv_editmode.setVisibility(View.GONE);
            iv_listview.setVisibility(View.GONE);
            tv_distance.setText(DBNew.getLabelText(getString(R.string.Electric_Vehicle_ChargingStation_Distance), languageCode));
            tv_rate.setText(DBNew.getLabelText(getString(R.string.Electric_Vehicle_ChargingStation_Rate), languageCode));
            // The search icon appears only when this feature key is enabled; with it hidden the
            // search bar cannot be opened.
            if (DBNew.getFeatureShowStatus("EV.ChargingStations.Search")) {
                iv_searchicon.setVisibility(View.VISIBLE);
            } else {
                iv_searchicon.setVisibility(View.GONE);
            }
            // The search bar starts hidden; the top-bar icon toggles it.
            ll_search.setVisibility(View.GONE);
            // Not iconified, so the bar appears as an open text field as soon as it is shown.
            sv_search_station.setIconifiedByDefault(false);
            sv_search_station.setOnQueryTextListener(this);
            sv_search_station.setQueryHint(DBNew.getLabelText(getString(R.string.Electric_Vehicle_ChargingStation_SearchBy), languageCode));

            // The map screen keeps its stations sorted by distance in vectSorted, and the
            // unsorted fetch in chargestationdata.
            if (ChargingStation_googlemap_Fragment.vectSorted != null) {
                allStations.addAll(ChargingStation_googlemap_Fragment.vectSorted);
            } else {
                allStations.addAll(ChargingStation_googlemap_Fragment.chargestationdata);
            }
            // Both lists start with the same stations in the same order.
            shownStations.addAll(allStations);
            // The adapter reads shownStations itself instead of holding a copy, so each change to
            // that list must be followed by notifyDataSetChanged.
            adapter = new ChargingStationAdapter(getActivity());
            lv_chargingstations.setAdapter(adapter);

            iv_searchicon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Hiding the bar clears the query; the text change reaches onQueryTextChange
                    // with empty text, which refills shownStations with every station.
                    if (ll_search.isShown()) {
                        ll_search.setVisibility(View.GONE);
                        sv_search_station.setQuery("", false);
                        Constant.keyboardhide(getActivity());
                    } else {
                        ll_search.setVisibility(View.VISIBLE);
                        sv_search_station.requestFocus();
                    }
                }
            });
            li_distance.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Nearest first; a distance that is not a number goes last.
                    ArrayList<PevChargeStationdataset> sorted = new DataFiltering("distance").mergesort(shownStations, 0, shownStations.size());
                    // The sort returns a new list, whose contents are copied back into the same
                    // list object the adapter reads.
                    shownStations.clear();
                    shownStations.addAll(sorted);
                    adapter.notifyDataSetChanged();
                }
            });
            li_rate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cheapest first; a rate that is not a number goes last.
                    Collections.sort(shownStations, new Comparator<PevChargeStationdataset>() {
                        @Override
                        public int compare(PevChargeStationdataset lhs, PevChargeStationdataset rhs) {
                            // Collections.sort is stable, so stations with equal rates keep their
                            // current relative order; rates "0.30" and "abc" compare as 0.30
                            // against Double.MAX_VALUE, which puts "abc" last.
                            return Double.compare(rateOf(lhs), rateOf(rhs));
                        }
                    });
                    adapter.notifyDataSetChanged();
                }
            });
            lv_chargingstations.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The detail screen reads the station at "position" of this shared list.
                    globalvariables.arraychargingstations = new ArrayList<PevChargeStationdataset>(shownStations);
                    Intent intent = new Intent(getActivity(), ChargingStationDetailActivity.class);
                    // The position is the row's index in shownStations, which matches the index in
                    // the list just copied to globalvariables.
                    intent.putExtra("position", position);
                    startActivity(intent);
                }
            });
            globalvariables.findAlltexts(mainView);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mainView;
    }

    /**
     * Trims before parsing, so " 0.25 " gives 0.25; a rate that is null or not a number throws and
     * maps to Double.MAX_VALUE, so it sorts after every priced station.
     */
    private static double rateOf(PevChargeStationdataset station) {
        try {
            return Double.parseDouble(station.getRate().trim());
        } catch (Exception e) {
            return Double.MAX_VALUE;
        }
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Keeps the stations whose name or address holds the text, ignoring case.
        String text = newText.trim().toLowerCase();
        // Rebuilt from allStations on each change, so deleting characters brings back stations
        // that an earlier, longer query had filtered out.
        shownStations.clear();
        for (PevChargeStationdataset station : allStations) {
            // An empty query short-circuits before any getter is called, so every station passes;
            // otherwise one matching field is enough, e.g. "main" matches an address of "12 Main
            // St".
            if (text.length() < 1
                    || station.getLocationName().toLowerCase().contains(text)
                    || station.getAddress1().toLowerCase().contains(text)
                    || station.getAddress2().toLowerCase().contains(text)) {
                shownStations.add(station);
            }
        }
        adapter.notifyDataSetChanged();
        // Returning true marks the text change as handled.
        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Only hides the keyboard; the list was already filtered as the text changed, so
        // submitting leaves it as it is.
        Constant.keyboardhide(getActivity());
        return true;
    }

    public class ChargingStationAdapter extends BaseAdapter {
        Context context;

        public ChargingStationAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            // The count follows shownStations, so after a notify it reflects the latest sort or
            // search.
            return shownStations.size();
        }

        @Override
        public PevChargeStationdataset getItem(int position) {
            return shownStations.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The id is just the row index, so ids change whenever the list is sorted or searched.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A recycled row already holds its ViewHolder in its tag, so the views are looked up
            // only when a row is first inflated.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.listview_chargingstation_row, parent, false);
                holder = new ViewHolder();
                holder.tv_station_name = (TextView) convertView.findViewById(R.id.tv_station_name);
                holder.tv_station_address = (TextView) convertView.findViewById(R.id.tv_station_address);
                holder.tv_station_rate = (TextView) convertView.findViewById(R.id.tv_station_rate);
                holder.tv_station_distance = (TextView) convertView.findViewById(R.id.tv_station_distance);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            PevChargeStationdataset station = getItem(position);
            holder.tv_station_name.setText(station.getLocationName());
            // The two address lines are joined with a space and trimmed, so "12 Main St" and an
            // empty second line give "12 Main St" with no trailing space.
            holder.tv_station_address.setText((station.getAddress1() + " " + station.getAddress2()).trim());
            // The rate and its unit are joined with no space, e.g. "0.25" and "/kWh" show as the
            // label followed by ": 0.25/kWh".
            holder.tv_station_rate.setText(DBNew.getLabelText(getString(R.string.Electric_Vehicle_ChargingStation_Rate), languageCode)
                    + ": " + station.getRate() + station.getUOM());
            // The distance text is shown as stored, followed by a space and the localised miles
            // label.
            holder.tv_station_distance.setText(station.getDistance() + " "
                    + DBNew.getLabelText(getString(R.string.Footprint_MilesAway), languageCode));
            return convertView;
        }

        class ViewHolder {
            TextView tv_station_name, tv_station_address, tv_station_rate, tv_station_distance;
        }
    }
}
