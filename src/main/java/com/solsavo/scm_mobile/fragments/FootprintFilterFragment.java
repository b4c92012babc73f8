/*
 * Shows location types as a multiple-choice list built from copies of the passed entries, keeps
 * each copy's checked flag and the list's check marks in step on every tap, and hands the copied
 * list to the host when Done is pressed. The host activity must implement the listener interface
 * and, because the toolbar icons are hidden through a cast, must also be a Footprint_Screen.
 * showChecks pushes the flags onto the check marks after setup and after every tap.
 */
package com.solsavo.scm_mobile.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.solsavo.scm_mobile.R;
import com.solsavo.scm_mobile.activity.Footprint_Screen;
import com.solsavo.scm_mobile.dataset.Dropdowntopic_dataset;

import java.util.ArrayList;

/**
 * Filters the footprint map or list by location type. The types come in the "arrayListName"
 * argument with their checked state; an entry named "All" checks or clears every type. Done hands
 * the checked types back to the host, which redraws the screen the filter was opened from.
 */
public class FootprintFilterFragment extends BaseFragment {

    TextView tv_filter_title;
    ListView lv_filter;
    Button bt_filter_done;
    /**
     * Copies of the entries passed in, so leaving with back keeps the caller's selection as it
     * was.
     */
    ArrayList<Dropdowntopic_dataset> filterList = new ArrayList<Dropdowntopic_dataset>();
    Footprint_dropdown_detail_fragment_Listener mCallback;

    // Container Activity must implement this interface
    public interface Footprint_dropdown_detail_fragment_Listener {
        public void onlistview_selected(ArrayList<Dropdowntopic_dataset> listfilteredselected);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            mCallback = (Footprint_dropdown_detail_fragment_Listener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement Footprint_dropdown_detail_fragment_Listener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setLayout(inflater, container, R.layout.fragment_footprint_filter);
        setDefaultVariables();
        try {
            tv_filter_title = (TextView) mainView.findViewById(R.id.tv_filter_title);
            lv_filter = (ListView) mainView.findViewById(R.id.lv_filter);
            bt_filter_done = (Button) mainView.findViewById(R.id.bt_filter_done);
            tv_filter_title.setText(DBNew.getLabelText(getString(R.string.Footprint_FilterByType), languageCode));
            bt_filter_done.setText(DBNew.getLabelText(getString(R.string.Common_Done), languageCode));
            // The toolbar's search and map/list switch do not apply to the filter.
            ((Footprint_Screen) getActivity()).iv_searchicon.setVisibility(View.GONE);
            ((Footprint_Screen) getActivity()).moveToListOrMap.setVisibility(View.GONE);

            Bundle bundle = getArguments();
            // With no bundle or no list under the key, filterList stays empty and the list shows
            // no rows.
            if (bundle != null && bundle.getParcelableArrayList("arrayListName") != null) {
                ArrayList<Dropdowntopic_dataset> list = bundle.getParcelableArrayList("arrayListName");
                for (Dropdowntopic_dataset entry : list) {
                    filterList.add(new Dropdowntopic_dataset(entry));
                }
            }
            // Row i shows filterList.get(i), so row positions and list indexes stay aligned for
            // the click handler and showChecks.
            String[] names = new String[filterList.size()];
            for (int i = 0; i < filterList.size(); i++) {
                names[i] = filterList.get(i).getTopicName();
            }
            lv_filter.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
            lv_filter.setAdapter(new ArrayAdapter<String>(getActivity(),
                    android.R.layout.simple_list_item_multiple_choice, names));
            showChecks();

            lv_filter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // By the time onItemClick runs, the ListView has already toggled the row, so
                    // isItemChecked gives the new state the user chose.
                    boolean checked = lv_filter.isItemChecked(position);
                    if (isAll(filterList.get(position))) {
                        // Tapping "All" copies its new state to every entry, including itself, so
                        // checking it selects all types and unchecking it clears them.
                        for (Dropdowntopic_dataset entry : filterList) {
                            entry.setChecked(checked);
                        }
                    } else {
                        filterList.get(position).setChecked(checked);
                        // "All" stays checked only while every type is.
                        boolean allChecked = true;
                        // Example: with types A and B checked and C just unchecked, allChecked
                        // ends false and "All" is cleared; checking C again makes it true and
                        // "All" is checked again.
                        for (Dropdowntopic_dataset entry : filterList) {
                            if (!isAll(entry) && !entry.isChecked()) {
                                allChecked = false;
                            }
                        }
                        for (Dropdowntopic_dataset entry : filterList) {
                            if (isAll(entry)) {
                                entry.setChecked(allChecked);
                            }
                        }
                    }
                    // The loops may change rows other than the one tapped, so every check mark is
                    // reapplied from the flags.
                    showChecks();
                }
            });
            bt_filter_done.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The whole list goes back, "All" included, each copy carrying its own flag.
                    mCallback.onlistview_selected(filterList);
                }
            });
            globalvariables.findAlltexts(mainView);
        } catch (Exception e) {
            // Errors while building the screen are logged and the view is returned as far as it
            // got.
            e.printStackTrace();
        }
        return mainView;
    }

    private boolean isAll(Dropdowntopic_dataset entry) {
        // Matches by name ignoring case, so an entry called "all" or "ALL" also acts as the
        // select-all row.
        return entry.getTopicName().equalsIgnoreCase("All");
    }

    private void showChecks() {
        for (int i = 0; i < filterList.size(); i++) {
            lv_filter.setItemChecked(i, filterList.get(i).isChecked());
        }
    }
}
