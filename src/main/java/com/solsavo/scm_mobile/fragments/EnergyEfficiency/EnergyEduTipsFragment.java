/*
 * Loads the list of energy-efficiency education tips from a web service and shows it in a
 * pull-to-refresh list with text search and a title sort toggle. `callApi` posts the request, and
 * the response callback parses the reply into `dataList`, which is the full result. It then copies
 * that result into the host activity's `tempList`, which the adapter displays. Searching and
 * sorting rebuild `tempList` from `dataList` in place and then call `notifyDataSetChanged`. A
 * tapped row's position is forwarded to the host activity, which must be an
 * `EducationTipsActivity` that also implements `EnergyEduTipsFragmentListener`.
 */
package com.solsavo.scm_mobile.fragments.EnergyEfficiency;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solsavo.scm_mobile.Handler.SavingTipshandler;
import com.solsavo.scm_mobile.R;
import com.solsavo.scm_mobile.activity.EnergyEfficiency.EducationTipsActivity;
import com.solsavo.scm_mobile.adapters.MyApplicationAdapter;
import com.solsavo.scm_mobile.api.CreateRequestApi;
import com.solsavo.scm_mobile.dataset.Savingtipsdataset;
import com.solsavo.scm_mobile.utilities.Constant;
import com.solsavo.scm_mobile.utilities.SharedprefStorage;
import com.solsavo.scm_mobile.webservices.WebServicesPost;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class EnergyEduTipsFragment extends BaseEfficiencyFragment {

    /**
     * The host activity, whose `tempList` is the list the adapter shows; every fill, search and
     * sort rewrites that list in place rather than replacing it.
     */
    EducationTipsActivity educationActivity;
    EnergyEduTipsFragmentListener mCallback;
    RecyclerView recyMyApplication;
    SwipeRefreshLayout swipeRefreshLayout;
    LinearLayoutManager verticalLayoutManagaer;
    MyApplicationAdapter adapter;
    CreateRequestApi apiRequest;
    public LinearLayout laySearch;
    public TextView iv_searchicon;
    public TextView tv_modulename;
    public TextView iv_filter;
    EditText edtSearch;
    public TextView txtSearchDone;
    /**
     * Tracks whether the search bar is shown; `searchClick` toggles it and `filterClick` resets it
     * to false.
     */
    boolean isSearchOpen;

    public interface EnergyEduTipsFragmentListener {
        void onEnergyefficiencyedutips_listview_details_selected(int position);

    }
    private View.OnClickListener clearClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Emptying the text fires `textChanegListener`, which refills `tempList` with the
            // whole `dataList`, so clearing the search also undoes its filter.
            edtSearch.setText("");
        }
    };
    private SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // Shows the spinner before the request; both response callbacks turn it off again.
            swipeRefreshLayout.setRefreshing(true);
            callApi();
        }
    };
    /**
     * The full parsed result, used as the source for search and sort; `tempList` only ever holds a
     * copy or a subset of it.
     */
    ArrayList<Savingtipsdataset> dataList = new ArrayList<Savingtipsdataset>();
    SavingTipshandler jobsParser = new SavingTipshandler();
    private CreateRequestApi.GetResponse response = new CreateRequestApi.GetResponse() {
        @Override
        public void getResponse(String response) {
            // The spinner is stopped first so that it also ends on a null response, which returns
            // without touching the lists.
            swipeRefreshLayout.setRefreshing(false);
            if (response == null) {
                return;
            }
            try {

                // Both lists are emptied before parsing, so if parsing throws, no stale tips
                // remain in view.
                educationActivity.tempList.clear();
                dataList.clear();
                jobsParser.setParserObjIntoObj(response);
                // `dataList` is replaced by the parser's list rather than filled, so clearing it
                // above only matters when parsing fails.
                dataList = jobsParser.fetchJobsList();

                educationActivity.tempList.addAll(dataList);

                if (dataList.size() > 0) {
                    // A new adapter and layout manager are made on each non-empty response. The
                    // adapter is bound to `tempList`, so later in-place edits of that list show up
                    // after `notifyDataSetChanged`.
                    adapter = new MyApplicationAdapter(getActivity(), educationActivity.tempList, globalvariables, txtNoDataAvailable);
                    verticalLayoutManagaer = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
                    recyMyApplication.setLayoutManager(verticalLayoutManagaer);
                    recyMyApplication.setItemAnimator(new DefaultItemAnimator());
                    adapter.setOnclick(itemClick);
                    recyMyApplication.setAdapter(adapter);
                } else {
                    // On an empty result, any existing adapter is refreshed so that it shows the
                    // now-empty `tempList` before the no-data alert appears.
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                    Constant.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Efficiency_no_education), languageCode));
                }
            } catch (Exception e) {
                // A parse failure ends with the same no-data alert as an empty result.
                swipeRefreshLayout.setRefreshing(false);
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                Constant.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Efficiency_no_education), languageCode));
            }
        }

        @Override
        public void getErrorResponse(int errorcode, String message) {
            swipeRefreshLayout.setRefreshing(false);
            Constant.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Service_Unavailable), languageCode));
        }
    };
    View.OnClickListener itemClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The position is read from the tag on the clicked row view and passed to the host
            // activity unchanged.
            int position = (int) v.getTag();
            Constant.keyboardhide(educationActivity);
            mCallback.onEnergyefficiencyedutips_listview_details_selected(position);
        }
    };

    private View.OnClickListener searchClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (isSearchOpen) {
                isSearchOpen = false;
                laySearch.setVisibility(View.GONE);
                edtSearch.setText("");
            } else {
                isSearchOpen = true;
                laySearch.setVisibility(View.VISIBLE);
            }
        }
    };
    /**
     * Names the order the next filter click applies. When true, the click sorts ascending and then
     * sets the button label to the Z-A icon, so the label always shows the order that will follow.
     */
    boolean isAtoZ = true;
    private View.OnClickListener filterClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Does nothing until data has loaded, which also keeps `adapter` from being used
            // before the first non-empty response creates it.
            if (dataList == null || dataList.size() < 1) {
                return;
            }
            laySearch.setVisibility(View.GONE);
            isSearchOpen = false;
            // Clearing the search text runs the text watcher, which restores the full list before
            // the sort below rebuilds it.
            edtSearch.setText("");
            if (isAtoZ) {
                isAtoZ = false;
                Collections.sort(dataList, new Comparator<Savingtipsdataset>() {
                    public int compare(Savingtipsdataset s1, Savingtipsdataset s2) {
                        // Titles are compared upper-cased, so case is ignored: "banana" and
                        // "Apple" become "BANANA" and "APPLE", and Apple comes first.
                        return s1.getTitle().toUpperCase().compareTo(s2.getTitle().toUpperCase());
                    }
                });

                educationActivity.tempList.clear();
                educationActivity.tempList.addAll(dataList);

                adapter.notifyDataSetChanged();
                iv_filter.setText(getResources().getString(R.string.scm_filter_z_a));
            } else {
                isAtoZ = true;
                Collections.sort(dataList, new Comparator<Savingtipsdataset>() {
                    public int compare(Savingtipsdataset s1, Savingtipsdataset s2) {
                        // The arguments are swapped relative to the ascending comparator, which
                        // gives descending order.
                        return s2.getTitle().toUpperCase().compareTo(s1.getTitle().toUpperCase());
                    }
                });

                educationActivity.tempList.clear();
                educationActivity.tempList.addAll(dataList);

                adapter.notifyDataSetChanged();
                iv_filter.setText(getResources().getString(R.string.scm_filter_a_z));
            }
        }
    };

    private TextWatcher textChanegListener = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (dataList == null || dataList.size() < 1) {
                return;
            }
            // An empty query restores the whole list. Otherwise a tip is kept when its title or
            // description contains the query, ignoring case; for example, the query "led" keeps a
            // tip titled "LED Bulbs".
            if (s.toString().length() < 1) {
                educationActivity.tempList.clear();
                educationActivity.tempList.addAll(dataList);
            } else {
                educationActivity.tempList.clear();
                for (int i = 0; i < dataList.size(); i++) {
                    if (dataList.get(i).getTitle().toLowerCase().contains(s.toString().toLowerCase())
                            || dataList.get(i).getDescription().toLowerCase().contains(s.toString().toLowerCase())) {
                        educationActivity.tempList.add(dataList.get(i));
                    }
                }
            }
            adapter.notifyDataSetChanged();
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // This makes sure that the container activity has implemented
        // the callback interface. If not, it throws an exception
        try {
            // Both casts target the same activity, so the host must be an `EducationTipsActivity`
            // that also implements the listener; otherwise attaching fails with the rethrown
            // `ClassCastException`.
            educationActivity = (EducationTipsActivity) activity;
            mCallback = (EnergyEduTipsFragmentListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnHeadlineSelectedListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // `setLayout` must come first, because `initalize` finds every view through `mainView`.
        setLayout(inflater, container, R.layout.fragment_efficiency_list_commmon);
        setDefaultVariables();
        initalize();
        return mainView;
    }


    private void initalize() {

        laySearch = (LinearLayout) mainView.findViewById(R.id.laySearch);
        // The search icon and module title sit in the activity's layout, not the fragment's, so
        // they are looked up through `getActivity()`.
        iv_searchicon = (TextView) getActivity().findViewById(R.id.iv_searchicon);
        iv_searchicon.setVisibility(View.VISIBLE);

        iv_filter = (TextView) mainView.findViewById(R.id.iv_filter);
        tv_modulename = (TextView) getActivity().findViewById(R.id.tv_modulename);
        tv_modulename.setText(DBNew.getLabelText(getString(R.string.Efficiency_lbl_et), languageCode));

        txtSearchDone = (TextView) mainView.findViewById(R.id.txtSearchDone);
        txtSearchDone.setVisibility(View.VISIBLE);
        txtSearchDone.setText(getString(R.string.scm_cross_icon_circle));

        edtSearch = (EditText) mainView.findViewById(R.id.edtSearch);
        edtSearch.setHint(DBNew.getLabelText(getString(R.string.Efficiency_search_text_hint), languageCode));

        // Limits the search input to 100 characters.
        InputFilter[] FilterArray = new InputFilter[1];
        FilterArray[0] = new InputFilter.LengthFilter(100);
        edtSearch.setFilters(FilterArray);

        recyMyApplication = (RecyclerView) mainView.findViewById(R.id.recyMyApplication);
        swipeRefreshLayout = (SwipeRefreshLayout) mainView.findViewById(R.id.swipe_refresh_layout);
        setNoDataAvailable();
        swipeRefreshLayout.setColorSchemeResources(R.color.Orange, R.color.green, R.color.cyan, R.color.red);

        iv_filter.setText(getResources().getString(R.string.scm_filter_a_z));
        iv_searchicon.setOnClickListener(searchClick);
        iv_filter.setOnClickListener(filterClick);
        edtSearch.addTextChangedListener(textChanegListener);
        swipeRefreshLayout.setOnRefreshListener(refreshListener);
        txtSearchDone.setOnClickListener(clearClick);
        // All listeners are attached before the first request starts, so the response callback
        // finds the refresh layout and list already set up.
        callApi();
        globalvariables.findAlltexts(mainView);
    }

    @Override
    public void onResume() {
        super.onResume();
        // `onResume` runs after `onCreateView`, so this feature-flag check decides the search
        // icon's final visibility over the VISIBLE set in `initalize`.
        if(DBNew.getFeatureShowStatus("Efficiency.Search")){
            iv_searchicon.setVisibility(View.VISIBLE);
        }else {
            iv_searchicon.setVisibility(View.GONE);
        }
    }

    private void callApi() {
        // The request carries the default account number and login token from shared preferences
        // plus the fixed category "2", and reports back to the `response` callback.
        apiRequest = new CreateRequestApi.CreateBuilder(getActivity())
                .addParams("AccountNumber", SharedprefStorage.loadPreferences(Constant.DEFAULTACCOUNTNUMBER))
                .addParams("CategoryId", "2")
                .addParams("Token", SharedprefStorage.loadPreferences("logintoken"))
                .addEncType()
                .addEncQueryAndBuild(response);

        apiRequest.showDialog(DBNew.getLabelText(getString(R.string.Common_Please_Wait), languageCode));
        // The URL joins the base URL, the "EnergyEfficiency" service name, the segment from
        // `WebServicesPost.getSVC()` and the method name.
        apiRequest.runApi(Constant.BASE_URLlocal + "EnergyEfficiency" + WebServicesPost.getSVC() + "GetEnergyEfficiencymob");
    }



}
