/*
 * Fetches a list of energy-efficiency rebates from a web service and shows it in a RecyclerView
 * with pull-to-refresh, text search and an A–Z/Z–A title sort. The host activity must be a
 * RebateActivity that implements Energyefficiency_Rebates_Listener. The fragment keeps the full
 * fetched set in dataList, and the adapter displays the activity's tempList. Searching and sorting
 * rebuild tempList from dataList and then notify the adapter. A tap on a row hands its position
 * back to the activity.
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
import com.solsavo.scm_mobile.activity.EnergyEfficiency.RebateActivity;
import com.solsavo.scm_mobile.adapters.MyApplicationAdapter;
import com.solsavo.scm_mobile.api.CreateRequestApi;
import com.solsavo.scm_mobile.dataset.Savingtipsdataset;
import com.solsavo.scm_mobile.utilities.Constant;
import com.solsavo.scm_mobile.utilities.SharedprefStorage;
import com.solsavo.scm_mobile.webservices.WebServicesPost;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class EnergyRebatesFragment extends BaseEfficiencyFragment {

    /**
     * mCallback and rebateActivityObject both refer to the host activity; onAttach sets them, so
     * they are null until the fragment is attached.
     */
    Energyefficiency_Rebates_Listener mCallback;
    RebateActivity rebateActivityObject;
    CreateRequestApi apiRequest;
    SwipeRefreshLayout swipeRefreshLayout;
    RecyclerView recyMyApplication;
    EditText edtSearch;
    /**
     * True while the search bar is visible; searchClick toggles it and filterClick resets it to
     * false.
     */
    boolean isSearchOpen;

    MyApplicationAdapter adapter;
    LinearLayoutManager verticalLayoutManagaer;

    public TextView iv_searchicon;
    public TextView txtSearchDone;
    public TextView iv_filter,tv_modulename;
    public LinearLayout laySearch;

    /**
     * Holds the full result of the last successful fetch, and search and sort read it. Each
     * response replaces this reference with the parser's list rather than refilling it.
     */
    ArrayList<Savingtipsdataset> dataList = new ArrayList<Savingtipsdataset>();

    /**
     * The same parser instance is reused for every refresh.
     */
    SavingTipshandler jobsParser = new SavingTipshandler();


    /**
     * Clearing the text fires textChanegListener, which restores the full list.
     */
    private View.OnClickListener clearClick=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            edtSearch.setText("");
        }
    };

    /**
     * A pull-to-refresh reruns the same request that initalize makes.
     */
    private SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            swipeRefreshLayout.setRefreshing(true);
            callApi();
        }
    };

    private CreateRequestApi.GetResponse response=new CreateRequestApi.GetResponse() {
        @Override
        public void getResponse(String response) {

            // The spinner is stopped before the null check so it never stays on when no body
            // arrives.
            swipeRefreshLayout.setRefreshing(false);

            if (response == null) {
                return;
            }

            try {
                // Both lists are cleared before parsing, so a parse failure leaves the screen
                // empty rather than showing stale rows.
                rebateActivityObject.tempList.clear();
                dataList.clear();

                jobsParser.setParserObjIntoObj(response);
                dataList = jobsParser.fetchJobsList();

                // tempList gets a copy of the items, so filtering it never removes anything from
                // dataList.
                rebateActivityObject.tempList.addAll(dataList);

                if (dataList.size() > 0) {

                    // A new adapter and layout manager are built on every non-empty response, and
                    // each is bound to the shared tempList.
                    adapter = new MyApplicationAdapter(getActivity(), rebateActivityObject.tempList, globalvariables, txtNoDataAvailable);
                    verticalLayoutManagaer = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
                    recyMyApplication.setLayoutManager(verticalLayoutManagaer);
                    recyMyApplication.setItemAnimator(new DefaultItemAnimator());
                    adapter.setOnclick(itemClick);
                    recyMyApplication.setAdapter(adapter);
                } else {

                    // tempList is already empty here, so notifying an existing adapter clears the
                    // rows left over from an earlier fetch.
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                    Constant.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Efficiency_no_rebate), languageCode));
                }

            } catch (Exception e) {
                // Reached if parsing throws after the lists were cleared; the notify shows the
                // now-empty list.
                swipeRefreshLayout.setRefreshing(false);
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }

        }


        @Override
        public void getErrorResponse(int errorCode, String message) {
            swipeRefreshLayout.setRefreshing(false);
            Constant.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Service_Unavailable), languageCode));
        }
    };

    View.OnClickListener itemClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The row's tag is read as an int position and forwarded unchanged to the activity.
            int pos = (int) v.getTag();
            Constant.keyboardhide(rebateActivityObject);
            mCallback.onEnergyefficiency_rebates_details_selected(pos);

        }
    };

    private View.OnClickListener searchClick=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Closing the bar also empties the text, and that triggers the watcher to restore the
            // unfiltered list.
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
     * Direction of the next sort: true means the next tap sorts ascending. The filter label always
     * shows the direction the following tap will apply.
     */
    boolean isAtoZ = true;

    private View.OnClickListener filterClick=new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // An empty dataList means no adapter may exist yet, because one is only created for a
            // non-empty response, so the sort is skipped.
            if (dataList == null || dataList.size() < 1) {

                return;

            } else {

                // Sorting refills tempList with all of dataList, so any active search filter is
                // dropped and the bar is hidden to match.
                laySearch.setVisibility(View.GONE);
                isSearchOpen = false;

                if (isAtoZ) {

                    isAtoZ = false;

                    //A-Z
                    Collections.sort(dataList, new Comparator<Savingtipsdataset>() {
                        @Override
                        public int compare(Savingtipsdataset lhs, Savingtipsdataset rhs) {
                            // Titles are compared in upper case so case does not affect order; for
                            // example, "apple" and "Boiler" become "APPLE" and "BOILER", which
                            // puts apple first.
                            return lhs.getTitle().toUpperCase().compareTo(rhs.getTitle().toUpperCase());
                        }
                    });

                    rebateActivityObject.tempList.clear();
                    rebateActivityObject.tempList.addAll(dataList);
                    adapter.notifyDataSetChanged();
                    // After an ascending sort the label offers Z-A as the next action.
                    iv_filter.setText(getResources().getString(R.string.scm_filter_z_a));

                } else {

                    isAtoZ = true;

                    //Z-A
                    Collections.sort(dataList, new Comparator<Savingtipsdataset>() {
                        @Override
                        public int compare(Savingtipsdataset lhs, Savingtipsdataset rhs) {
                            // The arguments are swapped to reverse the order, giving Z-A.
                            return rhs.getTitle().toUpperCase().compareTo(lhs.getTitle().toUpperCase());
                        }
                    });

                    rebateActivityObject.tempList.clear();
                    rebateActivityObject.tempList.addAll(dataList);
                    adapter.notifyDataSetChanged();
                    iv_filter.setText(getResources().getString(R.string.scm_filter_a_z));
                }

            }
        }
    };

    private TextWatcher textChanegListener=new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        // Filtering runs on every keystroke against the full dataList and not the current filtered
        // view, so deleting characters widens the results again.
        @Override
        public void onTextChanged(CharSequence text, int start, int before, int count) {


            if (dataList == null || dataList.size() < 1) {
                return;
            } else {
                // Empty text restores every item.
                if (text.toString().length() < 1) {
                    rebateActivityObject.tempList.clear();
                    rebateActivityObject.tempList.addAll(dataList);

                } else {

                    rebateActivityObject.tempList.clear();

                    for (int i = 0; i < dataList.size(); i++) {

                        // Case-insensitive substring match on title or description; for example,
                        // typing "led" keeps an item titled "LED Lighting".
                        if (dataList.get(i).getTitle().toLowerCase().contains(text.toString().toLowerCase())
                                || dataList.get(i).getDescription().toLowerCase().contains(text.toString().toLowerCase())) {
                            rebateActivityObject.tempList.add(dataList.get(i));
                        }

                    }
                }
                adapter.notifyDataSetChanged();
            }

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };



    /**
     * The host activity implements this to open the details for the tapped position.
     */
    public interface Energyefficiency_Rebates_Listener {
        void onEnergyefficiency_rebates_details_selected(int pos);
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        try {
            // Both casts target the same activity, so it must be a RebateActivity and also
            // implement the listener, or attaching fails with a ClassCastException.
            rebateActivityObject = (RebateActivity) activity;
            mCallback = (Energyefficiency_Rebates_Listener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement Energyefficiency_Rebatesfragment_Listener");
        }


    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initalize runs after these two inherited setup calls because it reads mainView and the
        // fragment's other shared fields.
        setLayout(inflater, container, R.layout.fragment_efficiency_list_commmon);
        setDefaultVariables();

        initalize();
        return mainView;

    }

    private void initalize() {

        laySearch = (LinearLayout) mainView.findViewById(R.id.laySearch);
        // The search icon and the module title are looked up in the activity's layout, not the
        // fragment's own view.
        iv_searchicon = (TextView) getActivity().findViewById(R.id.iv_searchicon);
        iv_searchicon.setVisibility(View.VISIBLE);
        iv_filter = (TextView) mainView.findViewById(R.id.iv_filter);

        tv_modulename = (TextView) getActivity().findViewById(R.id.tv_modulename);
        tv_modulename.setText(DBNew.getLabelText(getString(R.string.Efficiency_lbl_rebates), languageCode));

        txtSearchDone = (TextView) mainView.findViewById(R.id.txtSearchDone);
        txtSearchDone.setVisibility(View.VISIBLE);
        txtSearchDone.setText(getString(R.string.scm_cross_icon_circle));

        edtSearch = (EditText) mainView.findViewById(R.id.edtSearch);
        edtSearch.setHint(DBNew.getLabelText(getString(R.string.Efficiency_search_text_hint), languageCode));
        // The search input is capped at 100 characters.
        InputFilter[] FilterArray= new InputFilter[1];
        FilterArray[0]= new InputFilter.LengthFilter(100);
        edtSearch.setFilters(FilterArray);
        recyMyApplication = (RecyclerView) mainView.findViewById(R.id.recyMyApplication);
        swipeRefreshLayout = (SwipeRefreshLayout) mainView.findViewById(R.id.swipe_refresh_layout);
        setNoDataAvailable();
        swipeRefreshLayout.setColorSchemeResources(R.color.Orange, R.color.green, R.color.cyan, R.color.red);

        iv_filter.setText(getResources().getString(R.string.scm_filter_a_z));



        // All listeners are attached before callApi runs, so the controls are wired before any
        // response can arrive.
        iv_searchicon.setOnClickListener(searchClick);

        iv_filter.setOnClickListener(filterClick);

        edtSearch.addTextChangedListener(textChanegListener);

        swipeRefreshLayout.setOnRefreshListener(refreshListener);

        txtSearchDone.setOnClickListener(clearClick);

        // A fetch starts every time the view is created, for example when returning from the back
        // stack.
        callApi();

        globalvariables.findAlltexts(mainView);

    }

    @Override
    public void onResume() {
        super.onResume();
        // This check runs on each resume and overrides the VISIBLE set in initalize, so the search
        // feature flag decides the icon's final state.
        if(DBNew.getFeatureShowStatus("Efficiency.Search")){
            iv_searchicon.setVisibility(View.VISIBLE);
        }else{
            iv_searchicon.setVisibility(View.GONE);
        }
    }


    private void callApi() {

        // The request sends the saved default account number, a fixed category id and the stored
        // login token, and its result goes to the response handler above.
        apiRequest = new CreateRequestApi.CreateBuilder(getActivity())
                .addParams("AccountNumber", SharedprefStorage.loadPreferences(Constant.DEFAULTACCOUNTNUMBER))
                .addParams("CategoryId", "3")
                .addParams("Token", SharedprefStorage.loadPreferences("logintoken"))
                .addEncType()
                .addEncQueryAndBuild(response);

        // A please-wait dialog is shown alongside the swipe spinner while the call runs.
        apiRequest.showDialog(DBNew.getLabelText(getString(R.string.Common_Please_Wait), languageCode));
        // The endpoint URL joins the base URL, the EnergyEfficiency service segment, the suffix
        // from WebServicesPost.getSVC() and the method name.
        apiRequest.runApi(Constant.BASE_URLlocal + "EnergyEfficiency" + WebServicesPost.getSVC() + "GetEnergyEfficiencymob");

    }

}
