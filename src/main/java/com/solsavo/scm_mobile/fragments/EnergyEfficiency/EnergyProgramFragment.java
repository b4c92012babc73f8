/*
 * Shows a list of energy-efficiency programs fetched from a web service, with search, A-Z/Z-A
 * sorting, pull-to-refresh and tap-to-open details. onCreateView sets the layout and calls
 * initalize, which wires views and listeners and then calls callApi; the response callback parses
 * the reply into dataList and copies it into the host activity's tempList, which the adapter
 * displays. dataList keeps the full fetched set while tempList is the visible subset, rebuilt in
 * place by search and sort followed by a notify to the adapter. Taps forward a row position to the
 * host through Efficiency_Program_Listener.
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
import com.solsavo.scm_mobile.activity.EnergyEfficiency.ProgramsActivity;
import com.solsavo.scm_mobile.adapters.MyApplicationAdapter;
import com.solsavo.scm_mobile.api.CreateRequestApi;
import com.solsavo.scm_mobile.dataset.Savingtipsdataset;
import com.solsavo.scm_mobile.utilities.Constant;
import com.solsavo.scm_mobile.webservices.WebServicesPost;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class EnergyProgramFragment extends BaseEfficiencyFragment {

    /**
     * Implemented by the host activity to open the details of the program whose position was read
     * from the tapped row's tag.
     */
    public interface Efficiency_Program_Listener {
        void onEnergyefficiency_program_details_selected(int position);
    }


    ProgramsActivity programObject;
    Efficiency_Program_Listener mCallback;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a ProgramsActivity and also implement Efficiency_Program_Listener;
        // either cast failing raises ClassCastException and stops the attach.
        try {
            programObject = (ProgramsActivity) context;
            mCallback = (Efficiency_Program_Listener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement OnHeadlineSelectedListener");
        }
    }

    RecyclerView recyMyApplication;
    LinearLayoutManager verticalLayoutManagaer;

    CreateRequestApi apiRequest;
    SwipeRefreshLayout swipeRefreshLayout;

    public LinearLayout laySearch;

    EditText edtSearch;
    boolean isSearchOpen;

    public TextView iv_filter, iv_searchicon, tv_modulename, txtSearchDone;
    MyApplicationAdapter adapter;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // initalize looks up its views in mainView, so the layout must be set first.
        setLayout(inflater, container, R.layout.fragment_efficiency_list_commmon);
        setDefaultVariables();
        initalize();
        return mainView;
    }


    private void initalize() {
        laySearch = (LinearLayout) mainView.findViewById(R.id.laySearch);
        // The search icon and module title belong to the activity's layout, not to this fragment's
        // view.
        iv_searchicon = (TextView) getActivity().findViewById(R.id.iv_searchicon);
        iv_searchicon.setVisibility(View.VISIBLE);
        iv_filter = (TextView) mainView.findViewById(R.id.iv_filter);

        tv_modulename = (TextView) getActivity().findViewById(R.id.tv_modulename);
        tv_modulename.setText(DBNew.getLabelText(getString(R.string.Efficiency_lbl_programs), languageCode));
        txtSearchDone = (TextView) mainView.findViewById(R.id.txtSearchDone);
        txtSearchDone.setVisibility(View.VISIBLE);
        txtSearchDone.setText(getString(R.string.scm_cross_icon_circle));
        edtSearch = (EditText) mainView.findViewById(R.id.edtSearch);
        edtSearch.setHint(DBNew.getLabelText(getString(R.string.Efficiency_search_text_hint), languageCode));
        // Caps search input at 100 characters.
        InputFilter[] filterArray = new InputFilter[1];
        filterArray[0] = new InputFilter.LengthFilter(100);
        edtSearch.setFilters(filterArray);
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
        // Called after all listeners are set, because the response callback uses
        // swipeRefreshLayout and recyMyApplication.
        callApi();
        globalvariables.findAlltexts(mainView);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume and overrides the visibility set in initalize, so the
        // "Efficiency.Search" feature flag decides whether search is offered.
        if ((DBNew.getFeatureShowStatus("Efficiency.Search"))) {
            iv_searchicon.setVisibility(View.VISIBLE);
        } else {
            iv_searchicon.setVisibility(View.GONE);
        }
    }

    private View.OnClickListener clearClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Emptying the text fires onTextChanged with an empty string, which restores the full
            // list.
            edtSearch.setText("");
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
     * Full list from the last successful parse; the source that search and sort copy into
     * tempList.
     */
    ArrayList<Savingtipsdataset> dataList = new ArrayList<>();
    SavingTipshandler jobsParser = new SavingTipshandler();

    private CreateRequestApi.GetResponse response = new CreateRequestApi.GetResponse() {
        @Override
        public void getResponse(String responseString) {
            swipeRefreshLayout.setRefreshing(false);
            // A null reply only stops the spinner and leaves both lists as they were.
            if (responseString == null) {
                return;
            }
            try {
                // Both lists are cleared before parsing, so a parse that throws leaves an empty
                // display.
                programObject.tempList.clear();
                dataList.clear();
                jobsParser.setParserObjIntoObj(responseString);
                // Replaces the reference with the parser's list, so the clear above only affected
                // the old list.
                dataList = jobsParser.fetchJobsList();
                programObject.tempList.addAll(dataList);

                // Each non-empty reply builds a new adapter and layout manager; an empty reply
                // only notifies an existing adapter, which now sees the cleared tempList, and
                // alerts the user.
                if (dataList.size() > 0) {
                    adapter = new MyApplicationAdapter(getActivity(), programObject.tempList, globalvariables, txtNoDataAvailable);
                    verticalLayoutManagaer = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
                    recyMyApplication.setLayoutManager(verticalLayoutManagaer);
                    recyMyApplication.setItemAnimator(new DefaultItemAnimator());
                    adapter.setOnclick(itemClick);
                    recyMyApplication.setAdapter(adapter);
                } else {
                    if (adapter != null) adapter.notifyDataSetChanged();
                    Constant.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Efficiency_no_program), languageCode));
                }
            } catch (Exception ex) {
                // Stops the spinner and refreshes the adapter so it reflects the lists cleared
                // above.
                swipeRefreshLayout.setRefreshing(false);
                if (adapter != null) adapter.notifyDataSetChanged();
            }
        }

        @Override
        public void getErrorResponse(int errorCode, String errorResponse) {
            swipeRefreshLayout.setRefreshing(false);
            // Any HTTP or transport error shows a generic service-unavailable alert; the current
            // list stays as it was.
            Constant.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Service_Unavailable), languageCode));
        }
    };

    View.OnClickListener itemClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Unboxes the row's tag as an Integer position; the keyboard is hidden before handing
            // over to the details screen.
            int position = (Integer) v.getTag();
            Constant.keyboardhide(programObject);
            mCallback.onEnergyefficiency_program_details_selected(position);
        }
    };

    private View.OnClickListener searchClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Closing search also clears the text, which through the watcher restores the full
            // list.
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
     * Tells which order the next tap applies: starting true with the A-Z label, the first tap
     * sorts ascending and the label switches to Z-A.
     */
    boolean isAtoZ = true;

    private View.OnClickListener filterClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // With no data there is nothing to sort; this also means the adapter used below has
            // been created.
            if (dataList == null || dataList.size() < 1)
                return;
            // Search is closed and cleared before sorting, so the sort always starts from the full
            // list rather than a filtered one.
            laySearch.setVisibility(View.GONE);
            isSearchOpen = false;
            edtSearch.setText("");

            if (isAtoZ) {
                isAtoZ = false;
                // Sorting dataList in place means later searches keep the chosen order.
                Collections.sort(dataList, new Comparator<Savingtipsdataset>() {
                    @Override
                    public int compare(final Savingtipsdataset object1, final Savingtipsdataset object2) {
                        // Comparing upper-cased titles makes the order case-insensitive, so
                        // "apple" sorts before "Boiler".
                        return object1.getTitle().toUpperCase().compareTo(object2.getTitle().toUpperCase());
                    }
                });
                programObject.tempList.clear();
                programObject.tempList.addAll(dataList);
                adapter.notifyDataSetChanged();
                iv_filter.setText(getResources().getString(R.string.scm_filter_z_a));
            } else {
                isAtoZ = true;
                Collections.sort(dataList, new Comparator<Savingtipsdataset>() {
                    @Override
                    public int compare(final Savingtipsdataset object1, final Savingtipsdataset object2) {
                        // Arguments are swapped to give descending order.
                        return object2.getTitle().toUpperCase().compareTo(object1.getTitle().toUpperCase());
                    }
                });
                programObject.tempList.clear();
                programObject.tempList.addAll(dataList);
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
            if (dataList == null || dataList.size() < 1)
                return;
            // An empty query shows the whole list again.
            if (s.toString().length() < 1) {
                programObject.tempList.clear();
                programObject.tempList.addAll(dataList);
            } else {
                programObject.tempList.clear();
                for (int i = 0; i < dataList.size(); i++) {
                    // Case-insensitive substring match on title or description; "led" matches "LED
                    // Lighting".
                    if (dataList.get(i).getTitle().toLowerCase().contains(s.toString().toLowerCase())
                            || dataList.get(i).getDescription().toLowerCase().contains(s.toString().toLowerCase())
                            ) {
                        programObject.tempList.add(dataList.get(i));
                    }
                }

            }
            // Safe to reach only after a non-empty reply, which is also when the adapter was
            // created.
            adapter.notifyDataSetChanged();
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    private void callApi() {
        // The request carries the saved account number, category "4" and login token, and delivers
        // its result to response.
        apiRequest = new CreateRequestApi.CreateBuilder(getActivity()).addParams("AccountNumber", sharedpref.loadPreferences(Constant.DEFAULTACCOUNTNUMBER))
                .addParams("CategoryId", "4").addParams("Token", sharedpref.loadPreferences("logintoken")).addEncType()
                .addEncQueryAndBuild(response);
        // The wait dialog is shown before the call starts.
        apiRequest.showDialog(DBNew.getLabelText(getString(R.string.Common_Please_Wait), languageCode));
        // The endpoint URL joins the base address, the service name, the suffix from
        // WebServicesPost.getSVC() and the method name.
        apiRequest.runApi(Constant.BASE_URLlocal + "EnergyEfficiency" + WebServicesPost.getSVC() + "GetEnergyEfficiencymob");

    }
}
