/*
 * Shows one of four pre-login energy-efficiency lists, chosen by the "statedvalue" argument, with
 * search, A–Z/Z–A sorting and pull-to-refresh. onCreateView inflates the layout and calls
 * initalize, which binds views and listeners and then calls callApi. The response callback parses
 * the reply into dataList and copies it into tempList, the list the adapter actually displays.
 * dataList holds the full result while tempList holds what is shown, so the search watcher and the
 * sort toggle both rebuild tempList from dataList and notify the adapter. Item taps hand the
 * tapped entry to the host activity through the callback interface.
 */
package com.solsavo.scm_mobile.fragments.EnergyEfficiency;

import android.content.Context;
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

import com.solsavo.scm_mobile.Handler.PreLoginSavingTipshandler;
import com.solsavo.scm_mobile.R;
import com.solsavo.scm_mobile.adapters.MyApplicationAdapter;
import com.solsavo.scm_mobile.api.CreateRequestApi;
import com.solsavo.scm_mobile.dataset.Savingtipsdataset;
import com.solsavo.scm_mobile.utilities.Constant;
import com.solsavo.scm_mobile.webservices.WebServicesPost;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class PreLoginEnergyEfficiencyListFragment extends BaseEfficiencyFragment {
    RecyclerView recyMyApplication;
    SwipeRefreshLayout swipeRefreshLayout;
    MyApplicationAdapter adapter;
    LinearLayoutManager verticalLayoutManagaer;
    CreateRequestApi apiRequest;
    /**
     * Selects the list type and is read from the arguments in initalize. Going by the label and
     * alert strings each value picks, 1 is programs, 2 rebates, 3 saving tips and 4 education.
     */
    int statedvalue = 0;

    EditText edtSearch;
    /**
     * Tracks whether the search bar is shown; searchClick toggles it and a sort tap resets it to
     * false.
     */
    boolean isSearchOpen;

    public LinearLayout laySearch;
    public TextView iv_searchicon, iv_filter, tv_modulename, txtSearchDone;


    /**
     * Full result of the last load, which search and sorting both rebuild from. The response
     * callback replaces this reference with the parser's list rather than filling it.
     */
    ArrayList<Savingtipsdataset> dataList = new ArrayList<>();
    /**
     * Backing list handed to the adapter. It is only cleared and refilled in place, never
     * reassigned, so the adapter sees every change after notifyDataSetChanged.
     */
    ArrayList<Savingtipsdataset> tempList = new ArrayList<>();
    /**
     * One parser instance is reused for every load, including pull-to-refresh reloads.
     */
    PreLoginSavingTipshandler jobsParser = new PreLoginSavingTipshandler();

    PreLoginEnergyEfficiencyListItemClick mCallback;
    /**
     * Casts the host to the item-click callback, so a host that does not implement it fails here
     * with a ClassCastException before any item can be tapped.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Make sure that container activity implement the callback interface
        try {
            mCallback = (PreLoginEnergyEfficiencyListItemClick) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement OnHeadlineSelectedListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        setLayout(inflater, container, R.layout.fragment_efficiency_list_commmon);
        setDefaultVariables();
        initalize();
        return mainView;
    }

    private void initalize() {
        laySearch = (LinearLayout) mainView.findViewById(R.id.laySearch);
        // The search icon and module title belong to the host activity's layout, not this
        // fragment's view, so they are looked up through getActivity().
        iv_searchicon = getActivity().findViewById(R.id.iv_searchicon);
        iv_searchicon.setVisibility(View.VISIBLE);
        iv_filter = mainView.findViewById(R.id.iv_filter);
        tv_modulename = getActivity().findViewById(R.id.tv_modulename);
        txtSearchDone = (TextView) mainView.findViewById(R.id.txtSearchDone);
        txtSearchDone.setVisibility(View.VISIBLE);
        // The done control shows a cross icon and clears the search text through clearClick.
        txtSearchDone.setText(getString(R.string.scm_cross_icon_circle));

        Bundle bundle = this.getArguments();
        if (bundle != null) {
            statedvalue = bundle.getInt("statedvalue");
            if (statedvalue == 1) {
                tv_modulename.setText(DBNew.getLabelText(getString(R.string.Efficiency_lbl_programs), languageCode));
            } else if (statedvalue == 2) {
                tv_modulename.setText(DBNew.getLabelText(getString(R.string.Efficiency_lbl_rebates), languageCode));
            } else if (statedvalue == 3) {
                tv_modulename.setText(DBNew.getLabelText(getString(R.string.Efficiency_lbl_saving_tips), languageCode));
            } else if (statedvalue == 4) {
                tv_modulename.setText(DBNew.getLabelText(getString(R.string.Efficiency_lbl_et), languageCode));
            }
        }
        edtSearch = (EditText) mainView.findViewById(R.id.edtSearch);
        edtSearch.setHint(DBNew.getLabelText(getString(R.string.Efficiency_search_text_hint), languageCode));
        // Caps search input at 100 characters.
        InputFilter[] FilterArray = new InputFilter[1];
        FilterArray[0] = new InputFilter.LengthFilter(100);
        edtSearch.setFilters(FilterArray);
        recyMyApplication = mainView.findViewById(R.id.recyMyApplication);
        swipeRefreshLayout = (SwipeRefreshLayout) mainView.findViewById(R.id.swipe_refresh_layout);
        setNoDataAvailable();
        swipeRefreshLayout.setColorSchemeResources(R.color.Orange, R.color.green,
                R.color.cyan, R.color.red);
        iv_filter.setText(getResources().getString(R.string.scm_filter_a_z));
        iv_searchicon.setOnClickListener(searchClick);
        iv_filter.setOnClickListener(filterClick);
        edtSearch.addTextChangedListener(textChanegListener);
        swipeRefreshLayout.setOnRefreshListener(refreshListener);
        txtSearchDone.setOnClickListener(clearClick);

         // Loads the list only after every view and listener is bound, because the response
         // callback uses swipeRefreshLayout and recyMyApplication.
         callApi();
        globalvariables.findAlltexts(mainView);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Overrides the VISIBLE set in initalize. onResume runs after onCreateView, so this
        // feature flag decides the icon's final state each time the fragment resumes.
        if (DBNew.getFeatureShowStatus("Efficiency.Search")) {
            iv_searchicon.setVisibility(View.VISIBLE);
        } else {
            iv_searchicon.setVisibility(View.GONE);
        }
    }


    private void callApi() {

        // Maps the list type to the server category id: 1 sends "4", 2 sends "3", 3 sends "1" and
        // 4 sends "2". Each call builds a fresh request, so a refresh does not reuse the previous
        // one.
        if (statedvalue == 1) {
            apiRequest = new CreateRequestApi.CreateBuilder(getActivity())
                    .addParams("CategoryId", "4")
                    .addEncType()
                    .addEncQueryAndBuild(response);
        } else if (statedvalue == 2) {
            apiRequest = new CreateRequestApi.CreateBuilder(getActivity())
                    .addParams("CategoryId", "3")
                    .addEncType()
                    .addEncQueryAndBuild(response);
        } else if (statedvalue == 3) {
            apiRequest = new CreateRequestApi.CreateBuilder(getActivity())
                    .addParams("CategoryId", "1")
                    .addEncType()
                    .addEncQueryAndBuild(response);
        } else if (statedvalue == 4) {
            apiRequest = new CreateRequestApi.CreateBuilder(getActivity())
                    .addParams("CategoryId", "2")
                    .addEncType()
                    .addEncQueryAndBuild(response);
        }

        // Shows a wait dialog, then posts to the prelogin energy-efficiency endpoint built from
        // the base URL and service suffix. The reply arrives in response.
        apiRequest.showDialog(DBNew.getLabelText(getString(R.string.Common_Please_Wait), languageCode));
        apiRequest.runApi(Constant.BASE_URLlocal + "EnergyEfficiency" + WebServicesPost.getSVC() + "GetEnergyEfficiencyPreloginMob");


    }

    private CreateRequestApi.GetResponse response = new CreateRequestApi.GetResponse() {
        @Override
        public void getResponse(String data) {
            // Stops the refresh spinner first, so it stops even when data is null and the method
            // returns early.
            swipeRefreshLayout.setRefreshing(false);
            if (data == null) {
                return;
            }
            try {
                // Both lists are cleared before parsing. An empty or failed parse therefore leaves
                // nothing from the previous load on screen once the adapter is notified.
                tempList.clear();
                dataList.clear();
                jobsParser.setParserObjIntoObj(data);
                dataList = jobsParser.fetchJobsList();
                tempList.addAll(dataList);
                // A non-empty result builds a new adapter over tempList every time, including on
                // refresh. The item click handler is attached before the adapter is set on the
                // RecyclerView.
                if (dataList.size() > 0) {
                    adapter = new MyApplicationAdapter(getActivity(), tempList, globalvariables, txtNoDataAvailable);
                    verticalLayoutManagaer = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
                    recyMyApplication.setLayoutManager(verticalLayoutManagaer);
                    recyMyApplication.setItemAnimator(new DefaultItemAnimator());
                    adapter.setOnclick(itemClick);
                    recyMyApplication.setAdapter(adapter);
                } else {
                    // An empty result keeps any earlier adapter but notifies it, so it redraws the
                    // now-empty tempList. The empty message for the current list type is then
                    // shown.
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                    if (statedvalue == 1) {
                        Constant.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Efficiency_no_program), languageCode));
                    } else if (statedvalue == 2) {
                        Constant.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Efficiency_no_rebate), languageCode));
                    } else if (statedvalue == 3) {
                        Constant.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Efficiency_no_saving), languageCode));
                    } else if (statedvalue == 4) {
                        Constant.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Efficiency_no_education), languageCode));
                    }
                }
            } catch (Exception e) {
                // A parse failure stops the spinner and redraws whatever the cleared lists hold;
                // no alert is shown.
                swipeRefreshLayout.setRefreshing(false);
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        }

        @Override
        public void getErrorResponse(int eCode, String eMessage) {
            // Service errors only stop the spinner and show a generic unavailable alert. The lists
            // and the adapter are left as they were.
            swipeRefreshLayout.setRefreshing(false);
            Constant.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Service_Unavailable), languageCode));
        }
    };


    View.OnClickListener itemClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The tag is read as an index into tempList, the filtered and sorted list on screen,
            // not into dataList. The position and dataset passed on therefore refer to the
            // displayed list.
            int pos = (Integer) view.getTag();
            Constant.keyboardhide(getActivity());

            Savingtipsdataset dataset = tempList.get(pos);
            mCallback.onListItemClick(pos,statedvalue,dataset);

        }
    };

    /**
     * Implemented by the host activity. It receives the tapped position, the list type and the
     * entry itself.
     */
    public interface PreLoginEnergyEfficiencyListItemClick {
        void onListItemClick(int position,int stateValue,Savingtipsdataset dataset);
    }


    private View.OnClickListener clearClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Clearing the text fires textChanegListener, which restores the full list.
            edtSearch.setText("");
        }
    };

    private SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {

        @Override
        public void onRefresh() {
            // The spinner stays on until the response or error callback turns it off.
            swipeRefreshLayout.setRefreshing(true);
            callApi();
        }
    };


    private View.OnClickListener searchClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Closing the search bar also clears the text, which restores the full list through
            // the text watcher; opening it only shows the bar.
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
     * True means the next filter tap sorts A to Z. The button label always shows the order the
     * next tap will apply.
     */
    boolean isAtoZ = true;

    private View.OnClickListener filterClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            // A tap before any data has loaded does nothing.
            if (dataList == null || dataList.size() < 1) {
                return;
            }
            // Sorting hides the search bar and replaces tempList with the whole sorted dataList,
            // so any active search filter is dropped from the display.
            laySearch.setVisibility(View.GONE);
            isSearchOpen = false;
            if (isAtoZ) {
                isAtoZ = false;
                Collections.sort(dataList, new Comparator<Savingtipsdataset>() {
                    @Override
                    public int compare(Savingtipsdataset o1, Savingtipsdataset o2) {
                        // Compares upper-cased titles so case does not affect the order; for
                        // example, "apple" sorts before "Banana".
                        return o1.getTitle().toUpperCase().compareTo(o2.getTitle().toUpperCase());
                    }
                });
                tempList.clear();
                tempList.addAll(dataList);
                adapter.notifyDataSetChanged();
                iv_filter.setText(getResources().getString(R.string.scm_filter_z_a));
            } else {
                isAtoZ = true;
                Collections.sort(dataList, new Comparator<Savingtipsdataset>() {
                    @Override
                    public int compare(Savingtipsdataset o1, Savingtipsdataset o2) {
                        // The arguments are swapped to give descending order.
                        return o2.getTitle().toUpperCase().compareTo(o1.getTitle().toUpperCase());
                    }
                });
                tempList.clear();
                tempList.addAll(dataList);
                adapter.notifyDataSetChanged();
                iv_filter.setText(getResources().getString(R.string.scm_filter_a_z));
            }
        }
    };
    private TextWatcher textChanegListener = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            // Empty text restores every loaded item. Otherwise an item matches when its title or
            // description contains the text, ignoring case; for example, "led" matches the title
            // "LED Lighting".
            if (charSequence.toString().length() < 1) {

                tempList.clear();
                tempList.addAll(dataList);
            } else {
                tempList.clear();
                for (int j = 0; j < dataList.size(); j++) {
                    if (dataList.get(j).getTitle().toLowerCase()
                            .contains(charSequence.toString().toLowerCase()) || dataList.get(j).getDescription().toLowerCase()
                            .contains(charSequence.toString().toLowerCase())) {
                        tempList.add(dataList.get(j));

                    }
                }

            }
            // The adapter only exists once a non-empty list has been loaded
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };
}
