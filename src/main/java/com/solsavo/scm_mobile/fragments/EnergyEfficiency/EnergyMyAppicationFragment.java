/*
 * Loads the energy-efficiency applications for the saved default account from a web service and
 * shows them in a RecyclerView, with search, title sorting and pull-to-refresh. dataList keeps the
 * full parsed result, while the host activity's tempList is the list the adapter is built on, so
 * search and sort rebuild tempList from dataList and then notify the adapter. The host must be
 * both MyApplicationActivity and MyApplicationCallback, and a tapped row's position is passed on
 * to that callback. initalize wires all listeners and then sends the first request.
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

import com.solsavo.scm_mobile.Handler.SavingTipshandler;
import com.solsavo.scm_mobile.R;
import com.solsavo.scm_mobile.activity.EnergyEfficiency.MyApplicationActivity;
import com.solsavo.scm_mobile.adapters.MyApplicationAdapter;
import com.solsavo.scm_mobile.api.CreateRequestApi;
import com.solsavo.scm_mobile.dataset.Savingtipsdataset;
import com.solsavo.scm_mobile.utilities.Constant;
import com.solsavo.scm_mobile.utilities.SharedprefStorage;
import com.solsavo.scm_mobile.webservices.WebServicesPost;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class EnergyMyAppicationFragment extends BaseEfficiencyFragment {

    LinearLayout laySearch;
    public TextView iv_searchicon;
    public TextView txtSearchDone;

    EditText edtSearch;
    public TextView iv_filter;
    RecyclerView recyMyApplication;
    LinearLayoutManager verticalLayoutManagaer;
    MyApplicationAdapter adapter;
    SwipeRefreshLayout swipeRefreshLayout;
    boolean isSearchOpen;
    /**
     * Full, unfiltered result of the last parse; it is replaced by the parser's list on each
     * response, not refilled, so its reference changes after loading.
     */
    ArrayList<Savingtipsdataset> dataList = new ArrayList<>();
    SavingTipshandler jobsParser = new SavingTipshandler();
    MyApplicationActivity applicationActivity;
    MyApplicationCallback myApplicationCallback;
    CreateRequestApi apiRequest;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // If the first cast fails, the second is skipped and both fields stay null, because the
        // exception is swallowed.
        try {
            applicationActivity = (MyApplicationActivity) context;
            myApplicationCallback = (MyApplicationCallback)context;
        } catch (ClassCastException e) {

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // setLayout has to come first, because initalize looks up every view through mainView.
        setLayout(inflater, container, R.layout.fragment_efficiency_list_commmon);
        setDefaultVariables();
        initalize();
        return mainView;

    }

    private void initalize() {
        laySearch = (LinearLayout) mainView.findViewById(R.id.laySearch);
        // The search icon is found in the activity's view, not in this fragment's layout, and
        // onResume may hide it again.
        iv_searchicon = (TextView) getActivity().findViewById(R.id.iv_searchicon);
        iv_searchicon.setVisibility(View.VISIBLE);
        iv_filter = (TextView) mainView.findViewById(R.id.iv_filter);
        txtSearchDone = (TextView) mainView.findViewById(R.id.txtSearchDone);
        txtSearchDone.setVisibility(View.VISIBLE);
        txtSearchDone.setText(getString(R.string.scm_cross_icon_circle));
        edtSearch = (EditText) mainView.findViewById(R.id.edtSearch);
        edtSearch.setHint(DBNew.getLabelText(getString(R.string.Efficiency_search_text_hint),languageCode));
        // Limits the search text to 100 characters.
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
        // The request goes out only after the listeners and views are set, so the response handler
        // finds swipeRefreshLayout and the RecyclerView ready.
        callApi();
        globalvariables.findAlltexts(mainView);
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume runs after onCreateView, so the "Efficiency.Search" feature flag has the last
        // word on whether the search icon shows.
        if (DBNew.getFeatureShowStatus("Efficiency.Search")) {
            iv_searchicon.setVisibility(View.VISIBLE);
        } else {
            iv_searchicon.setVisibility(View.GONE);
        }
    }

    /**
     * Posts the account number, category, mode and login token, all but two read from shared
     * preferences, to a URL built from the base URL, the service name, the SVC suffix and the
     * method name. A wait dialog is shown while the request runs.
     */
    private void callApi() {

        apiRequest = new CreateRequestApi.CreateBuilder(getActivity())
                .addParams("AccountNumber", sharedpref.loadPreferences(Constant.DEFAULTACCOUNTNUMBER))
                .addParams("CategoryId", "4")
                .addParams("Mode", "1")
                .addParams("Token", sharedpref.loadPreferences("logintoken"))
                .addEncType()
                .addEncQueryAndBuild(response);
        apiRequest.showDialog(DBNew.getLabelText(getString(R.string.Common_Please_Wait),languageCode));
        apiRequest.runApi(Constant.BASE_URLlocal + "EnergyEfficiency" + WebServicesPost.getSVC() + "GetEnergyEfficiencymob");
    }

    private CreateRequestApi.GetResponse response = new CreateRequestApi.GetResponse() {
        @Override
        public void getResponse(String response) {
            // The spinner is stopped before the null check, so it ends on every path, including an
            // early return.
            swipeRefreshLayout.setRefreshing(false);
            if (response == null) {
                return;
            }
            try {

                // Both lists are emptied before parsing, so if the parse fails the adapter is left
                // showing an empty list.
                applicationActivity.tempList.clear();
                dataList.clear();
                jobsParser.setParserObjIntoObj(response);
                dataList = jobsParser.fetchJobsList();
                applicationActivity.tempList.addAll(dataList);
                if (dataList.size() > 0) {
                    // A new adapter and layout manager are attached on each non-empty response,
                    // over tempList, which now holds a copy of the parsed items.
                    adapter = new MyApplicationAdapter(getActivity(), applicationActivity.tempList, globalvariables, txtNoDataAvailable);
                    verticalLayoutManagaer = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
                    recyMyApplication.setLayoutManager(verticalLayoutManagaer);
                    recyMyApplication.setItemAnimator(new DefaultItemAnimator());
                    adapter.setOnclick(itemClick);
                    recyMyApplication.setAdapter(adapter);

                } else {
                    // With an empty result, any existing adapter is told its cleared list changed
                    // before the alert shows.
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                    Constant.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Efficiency_no_application),languageCode));
                }

            } catch (Exception e) {
                // Any exception while parsing or binding is handled like an empty result: the list
                // is refreshed and the same alert shows.
                swipeRefreshLayout.setRefreshing(false);
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                Constant.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Efficiency_no_application),languageCode));
            }

        }

        @Override
        public void getErrorResponse(int responseCode, String response) {
            swipeRefreshLayout.setRefreshing(false);
            Constant.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Service_Unavailable),languageCode));
        }
    };

    View.OnClickListener itemClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Relies on the tapped view's tag holding the item's Integer position; the keyboard is
            // hidden before the host gets the position.
            int pos = (int)view.getTag();
            Constant.keyboardhide(applicationActivity);
            myApplicationCallback.MyApplicationItemSelected(pos);

        }
    };

    private View.OnClickListener searchClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // Closing the search panel empties the field, which fires the TextWatcher and restores
            // the full list.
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
     * Shows the refresh spinner and reloads, the same steps as refreshListener.
     */
    private Runnable swipeRefreshListener = new Runnable() {
        @Override
        public void run() {
            swipeRefreshLayout.setRefreshing(true);
            callApi();
        }
    };

    private SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            swipeRefreshLayout.setRefreshing(true);
            callApi();
        }
    };
    /**
     * True means the next tap sorts A to Z; the filter label always shows the order that the next
     * tap will apply, starting from A to Z.
     */
    boolean isAtoZ = true;
    private View.OnClickListener filterClick = new View.OnClickListener() {
        @Override
            public void onClick(View v) {
                    // An empty dataList means no response has yet built the adapter, so the tap is
                    // ignored.
                    if (dataList == null || dataList.size() < 1) {
                        return;
                    }
                    // Sorting closes the search panel and puts all of dataList into tempList, so
                    // any active filter is dropped from the display even though the typed text
                    // stays.
                    laySearch.setVisibility(View.GONE);
                    isSearchOpen = false;
                    if (isAtoZ) {
                        isAtoZ = false;

                        // Sorts dataList itself, comparing titles in upper case so case is
                        // ignored, so later searches also follow this order.
                        Collections.sort(dataList, new Comparator<Savingtipsdataset>() {
                            public int compare(Savingtipsdataset o1, Savingtipsdataset o2) {
                                return o1.getTitle().toUpperCase().compareTo(o2.getTitle().toUpperCase());
                            }
                        });
                        applicationActivity.tempList.clear();
                        applicationActivity.tempList.addAll(dataList);
                        adapter.notifyDataSetChanged();
                        iv_filter.setText(getResources().getString(R.string.scm_filter_z_a));
                    } else {
                        isAtoZ = true;
                        Collections.sort(dataList, new Comparator<Savingtipsdataset>() {
                            public int compare(Savingtipsdataset o1, Savingtipsdataset o2) {
                                // Swapped operands give Z to A order.
                                return o2.getTitle().toUpperCase().compareTo(o1.getTitle().toUpperCase());
                            }
                        });
                        applicationActivity.tempList.clear();
                        applicationActivity.tempList.addAll(dataList);
                        adapter.notifyDataSetChanged();
                        iv_filter.setText(getResources().getString(R.string.scm_filter_a_z));
                    }
        }
    };



    private TextWatcher textChanegListener = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Before the first response there is nothing to filter, and the adapter may not exist
            // yet.
            if (dataList == null || dataList.size() < 1) {
                return;
            }
            // An empty query restores every item from dataList.
            if (s.toString().length() < 1) {
                applicationActivity.tempList.clear();
                applicationActivity.tempList.addAll(dataList);


            } else {
                applicationActivity.tempList.clear();
                for (int i = 0; i < dataList.size(); i++) {

                    // A case-insensitive substring test on title or description, for example the
                    // query "sol" matches the title "Solar Rebate".
                    if (dataList.get(i).getTitle().toLowerCase().contains(s.toString().toLowerCase())
                            || dataList.get(i).getDescription().toLowerCase().contains(s.toString().toLowerCase())) {
                        applicationActivity.tempList.add(dataList.get(i));
                    }
                }
            }
            // The adapter is notified once, after tempList has been rebuilt.
            adapter.notifyDataSetChanged();
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }


    };

    private View.OnClickListener clearClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Clearing the text fires onTextChanged with an empty query, which brings back the
            // full list.
            edtSearch.setText("");
        }
    };

    /**
     * Implemented by the host to receive the position of a tapped application.
     */
    public interface MyApplicationCallback{

        void MyApplicationItemSelected(int position);
    }
}
