/*
 * Shows the account's energy saving tips in a list that can be searched and sorted, and lets the
 * user add checked tips to the account. callApi fetches the tips, and the response handler fills
 * dataList with the full loaded list. It copies that list into the host activity's tempListList,
 * which is the list the adapter actually displays. Search and sort never refetch: they rebuild
 * tempListList from dataList and notify the adapter. A long press toggles edit mode and the add
 * button; the add button posts the checked promotion ids and, for a status of "0" or "1", reloads
 * through callApi after the user dismisses the server's message.
 */
package com.solsavo.scm_mobile.fragments.EnergyEfficiency;

import android.app.Activity;
import android.content.DialogInterface;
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solsavo.scm_mobile.Handler.SavingTipshandler;
import com.solsavo.scm_mobile.R;
import com.solsavo.scm_mobile.activity.EnergyEfficiency.SavingTipsActivity;
import com.solsavo.scm_mobile.adapters.SavingTipAdapter;
import com.solsavo.scm_mobile.api.CreateRequestApi;
import com.solsavo.scm_mobile.dataset.Savingtipsdataset;
import com.solsavo.scm_mobile.utilities.Constant;
import com.solsavo.scm_mobile.webservices.WebServicesPost;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * mainView, DBNew, languageCode, sharedpref, globalvariables and txtNoDataAvailable are not
 * declared here and come from BaseEfficiencyFragment, so setLayout and setDefaultVariables must
 * run before initalize touches them.
 */
public class EnergySavingFragment extends BaseEfficiencyFragment {

    public TextView txtSearchDone;
    public LinearLayout laySearch;
    public TextView iv_filter;
    public TextView iv_searchicon;
    public TextView tv_modulename;
    /**
     * Mirrors whether laySearch is shown; searchClick toggles it and filterClick forces it false.
     */
    boolean isSearchOpen;
    /**
     * Holds the comma-joined promotion ids of the checked rows sent by the last add request.
     */
    String selectedtips;
    // Recyclerview object
    RecyclerView recyMyApplication;

    // declaring the swipeRefreshLayout object.
    SwipeRefreshLayout swipeRefreshLayout;

    // Linear layout manager
    LinearLayoutManager verticalLayoutManagaer;

    // Declaring the adapter object
    SavingTipAdapter adapter;

    // request object used for the web service calls.
    CreateRequestApi apiRequest;

    EditText edtSearch;
    /**
     * Pushed into every adapter built by the load response, so a reload keeps the current mode;
     * only a second long press or an add reply with status "1" turns it off.
     */
    boolean Iseditmode = false;
    Button bt_addtips;
    /**
     * Count of loaded tips whose program status is "1", recomputed on every load and handed to the
     * host with each item selection.
     */
    public int previoussavedtips = 0;

    private View.OnClickListener clearClick = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            // Setting empty text fires textChanegListener, which refills the shown list with all
            // of dataList.
            edtSearch.setText("");
        }
    };
    /**
     * Toggles edit mode on the adapter and shows or hides the add button to match; it returns
     * false, so the long press is not reported as consumed.
     */
    View.OnLongClickListener listLongClick = new View.OnLongClickListener() {

        @Override
        public boolean onLongClick(View v) {

            try {

                if (Iseditmode == false) {
                    Iseditmode = true;
                    // Edit mode still turns on when five or more loaded tips carry an account
                    // number, but the add button then stays hidden; with currentsavedtips at 3 it
                    // is shown.
                    if (currentsavedtips < 5) {
                        bt_addtips.setVisibility(View.VISIBLE);
                    }
                } else {
                    Iseditmode = false;
                    bt_addtips.setVisibility(View.GONE);
                }

                adapter.setEditMode(Iseditmode);
                adapter.notifyDataSetChanged();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return false;
        }
    };

    /**
     * Number of loaded tips with a non-empty account number, recounted on each load and checked by
     * listLongClick.
     */
    int currentsavedtips = 0;
    /**
     * Host activity cast in onAttach; its tempListList is the list shared by this fragment and the
     * adapter.
     */
    SavingTipsActivity savingTipObject;
    private View.OnClickListener addTipClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            try {
                selectedtips = "";
                StringBuilder selectedIds = new StringBuilder();
                // Checked state is read from tempListList, the displayed list, so a checked tip
                // that the current search hides is not included.
                for (int i = 0; i < savingTipObject.tempListList.size(); i++) {
                    if (savingTipObject.tempListList.get(i).isTipchecked()) {
                        selectedIds.append(savingTipObject.tempListList.get(i).getPromotionId());
                        // Every id is followed by a comma, so ids 3 and 7 give "3,7," with a
                        // trailing comma. The value is URL-encoded before it is added as a
                        // parameter.
                        selectedIds.append(",");
                    }
                }
                System.out.println("previoussavedtips added : "
                        + previoussavedtips);
                System.out.println("current checked row :"
                        + currentsavedtips);
                selectedtips = selectedIds.toString();
                if (globalvariables.haveNetworkConnection(getActivity())) {

                    // The ids, the stored account number, session code and token go to
                    // AddSavingTipsMob, and the reply is handled by addTipResponse.
                    apiRequest = new CreateRequestApi.CreateBuilder(getActivity())
                            .addParams("AccountNumber",
                                    sharedpref.loadPreferences(Constant.DEFAULTACCOUNTNUMBER))
                            .addParams("PromotionId", WebServicesPost.encodeValue(selectedtips))
                            .addParams("IsDeleted", "0")
                            .addParams("SessionCode", sharedpref.loadPreferences("sessioncode"))
                            .addParams("Token", sharedpref.loadPreferences("logintoken"))
                            .addEncType()
                            .addEncQueryAndBuild(addTipResponse);
                    apiRequest.showDialog(DBNew.getLabelText(getString(R.string.Common_Please_Wait), languageCode));
                    apiRequest.runApi(Constant.BASE_URLlocal + "EnergyEfficiency" + WebServicesPost.getSVC() + "AddSavingTipsMob");
                } else {
                    globalvariables.Networkalertmessage(getActivity());
                }

            } catch (Exception ee) {
                ee.printStackTrace();
            }

        }
    };
    private CreateRequestApi.GetResponse addTipResponse = new CreateRequestApi.GetResponse() {

        @Override
        public void getResponse(String result) {

            if (result == null) {
                return;
            }

            String message = "", status = "";
            try {

                JSONObject obj = new JSONObject(result);
                // The result field is a string that itself holds a JSON array, so it is parsed a
                // second time; across the elements the last non-empty Status and Message win, e.g.
                // [{"Status":"1"},{"Message":"Saved"}] yields status "1" and message "Saved".
                JSONArray resultArray = new JSONArray(obj.getString("AddSavingTipsMobResult"));
                if (resultArray.length() > 0) {
                    for (int i = 0; i < resultArray.length(); i++) {
                        if (!resultArray.getJSONObject(i).optString("Status").equalsIgnoreCase("")) {
                            status = resultArray.getJSONObject(i).optString("Status");
                        }
                        if (!resultArray.getJSONObject(i).optString("Message").equalsIgnoreCase("")) {
                            message = resultArray.getJSONObject(i).optString("Message");
                        }

                    }
                }

                // An empty result string already fails the array parse above and reaches the
                // catch, so the user sees the service-unavailable alert either way; a status other
                // than "0" or "1" shows nothing and does not reload.
                if (!obj.getString("AddSavingTipsMobResult").equalsIgnoreCase("")) {

                    if (status.equalsIgnoreCase("0")) {
                        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getActivity());
                        builder.setTitle(DBNew.getLabelText(getString(R.string.Common_Message), languageCode));
                        builder.setMessage(message)
                                .setCancelable(false)
                                .setPositiveButton(DBNew.getLabelText(getString(R.string.Common_OK), languageCode), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.dismiss();
                                        // This reset is only temporary, because the reload's
                                        // response recounts previoussavedtips.
                                        previoussavedtips = 0;
                                        if (globalvariables.haveNetworkConnection(getActivity())) {
                                            System.out.println("loading data after saving");
                                            callApi();
                                        } else {
                                            globalvariables.Networkalertmessage(getActivity());
                                        }
                                    }
                                });

                        final android.app.AlertDialog alert = builder.create();
                        alert.show();

                    } else  if (status.equalsIgnoreCase("1")) {
                        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getActivity());
                        builder.setTitle(DBNew.getLabelText(getString(R.string.Common_Message), languageCode));
                        builder.setMessage(message)
                                .setCancelable(false)
                                .setPositiveButton(DBNew.getLabelText(getString(R.string.Common_OK), languageCode), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.dismiss();
                                        previoussavedtips = 0;
                                        if (globalvariables.haveNetworkConnection(getActivity())) {
                                            System.out.println("loading data after saving");
                                            // Only status "1" leaves edit mode and hides the add
                                            // button; after status "0" the reload builds the new
                                            // adapter still in edit mode.
                                            Iseditmode=false;
                                            bt_addtips.setVisibility(View.GONE);
                                            callApi();
                                        } else {
                                            globalvariables.Networkalertmessage(getActivity());
                                        }
                                    }
                                });

                        final android.app.AlertDialog alert = builder.create();
                        alert.show();

                    }
                } else {
                    Constant.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Service_Unavailable), languageCode));
                }


            } catch (JSONException e) {
                Constant.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Service_Unavailable), languageCode));
                e.printStackTrace();
            }


        }

        @Override
        public void getErrorResponse(int errorCode, String errorDescription) {

        }
    };
    private SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {

            //calling the api to refresh the tips list.
            swipeRefreshLayout.setRefreshing(true);
            // The response handler turns the spinner off on success, null result, parse failure
            // and error alike.
            callApi();

        }
    };
    /**
     * Full result of the last load; filterClick sorts it in place and the text watcher filters
     * from it, so it is the source every rebuild of tempListList starts from.
     */
    ArrayList<Savingtipsdataset> dataList = new ArrayList<Savingtipsdataset>();
    /**
     * Reused for every load; setParserObjIntoObj must be called with the new result before
     * fetchJobsList reads it.
     */
    SavingTipshandler jobsParser = new SavingTipshandler();
    private CreateRequestApi.GetResponse response = new CreateRequestApi.GetResponse() {
        @Override
        public void getResponse(String result) {
            // A null result only stops the spinner and leaves the lists and adapter as they were.
            swipeRefreshLayout.setRefreshing(false);
            if (result == null) {
                return;
            }

            try {
                // Both lists are emptied before parsing, so if parsing throws, the catch's notify
                // leaves the screen empty, and search and sort do nothing until a later load
                // succeeds.
                savingTipObject.tempListList.clear();
                dataList.clear();
                jobsParser.setParserObjIntoObj(result);
                dataList = jobsParser.fetchJobsList();
                savingTipObject.tempListList.addAll(dataList);

                previoussavedtips = 0;
                currentsavedtips = 0;
                // For example, 8 tips of which 2 have an account number give currentsavedtips 2,
                // which keeps the add button available in edit mode.
                for (int m = 0; m < savingTipObject.tempListList.size(); m++) {
                    if (!savingTipObject.tempListList.get(m).getAccountNumber().isEmpty()) {
                        currentsavedtips += 1;
                    }
                }
                // A new adapter is created on every non-empty load and inherits the current edit
                // mode. On an empty response no new adapter is set; an existing one is told the list
                // emptied, and an alert is shown.
                if (dataList.size() > 0) {
                    for (int i = 0; i < dataList.size(); i++) {
                        // previoussavedtips counts statuses equal to "1" ignoring case, e.g.
                        // statuses "1", "0", "1" give 2.
                        if (dataList.get(i).getProgram_status().equalsIgnoreCase("1")) {
                            previoussavedtips += 1;
                        }
                    }
                    // The adapter is given tempListList itself, so later in-place changes to that
                    // list by search and sort appear after notifyDataSetChanged.
                    adapter = new SavingTipAdapter(getActivity(), savingTipObject.tempListList, globalvariables, txtNoDataAvailable);
                    adapter.setEditMode(Iseditmode);
                    verticalLayoutManagaer = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);

                    recyMyApplication.setLayoutManager(verticalLayoutManagaer);
                    recyMyApplication.setItemAnimator(new DefaultItemAnimator());
                    // The adapter attaches both listeners to its rows; itemClick then reads the
                    // row's position from the view tag.
                    adapter.setOnclick(itemClick, listLongClick);
                    recyMyApplication.setAdapter(adapter);

                } else {
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                    Constant.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Efficiency_no_saving), languageCode));
                }

            } catch (Exception e) {
                swipeRefreshLayout.setRefreshing(false);
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                Constant.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Service_Unavailable), languageCode));
                e.printStackTrace();
            }
        }

        @Override
        public void getErrorResponse(int errorCode, String errorDescription) {
            swipeRefreshLayout.setRefreshing(false);
            Constant.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Service_Unavailable), languageCode));
        }
    };
    EnergySavingtipsListener mCallback;

    // Implemented by the host activity to receive the selected tip position.
    public interface EnergySavingtipsListener {
        /**
         * Receives the Integer tag of the clicked row together with the current previoussavedtips
         * count.
         */
        public void onEnergySavingtipsListviewSelected(int id, int previoussavedtips);
    }

    View.OnClickListener itemClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The adapter must tag each row with an Integer, or this unboxing cast throws
            // ClassCastException.
            int position = (int) (v.getTag());
            Constant.keyboardhide(savingTipObject);
            mCallback.onEnergySavingtipsListviewSelected(position, previoussavedtips);
        }
    };

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        try {
            //checks whether the container activity has implemented the callback and assigning the
            //callback to the local callback variable.
            savingTipObject = (SavingTipsActivity) activity;
            // Both casts must succeed; if either fails, a new ClassCastException naming the
            // activity is thrown.
            mCallback = (EnergySavingtipsListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnHeadlineSelectedListener");
        }
    }

    //intialization of variables.
    private void initalize() {


        laySearch = (LinearLayout) mainView.findViewById(R.id.laySearch);
        // The search icon and module title are looked up in the activity's view hierarchy, not in
        // mainView.
        iv_searchicon = (TextView) getActivity().findViewById(R.id.iv_searchicon);
        iv_searchicon.setVisibility(View.VISIBLE);
        iv_filter = (TextView) mainView.findViewById(R.id.iv_filter);
        tv_modulename = (TextView) getActivity().findViewById(R.id.tv_modulename);
        tv_modulename.setText(DBNew.getLabelText((getString(R.string.Efficiency_lbl_saving_tips)), languageCode));
        txtSearchDone = (TextView) mainView.findViewById(R.id.txtSearchDone);
        txtSearchDone.setVisibility(View.VISIBLE);
        txtSearchDone.setText(getString(R.string.scm_cross_icon_circle));
        edtSearch = (EditText) mainView.findViewById(R.id.edtSearch);
        edtSearch.setHint(DBNew.getLabelText((getString(R.string.Efficiency_search_text_hint)), languageCode));

        InputFilter[] FilterArray = new InputFilter[1];
        FilterArray[0] = new InputFilter.LengthFilter(100); //Filter to 100 characters
        edtSearch.setFilters(FilterArray);
        //recycler view
        recyMyApplication = (RecyclerView) mainView.findViewById(R.id.recyMyApplication);
        bt_addtips = (Button) mainView.findViewById(R.id.bt_addtips);

        //swipe refresh layout
        swipeRefreshLayout = (SwipeRefreshLayout) mainView.findViewById(R.id.swipe_refresh_layout);
        setNoDataAvailable(); // Setting the nodataavailable text.
        // Hidden until a long press enters edit mode.
        bt_addtips.setVisibility(View.GONE);
        //setting the color scheme of the circle progress bar of swipe layout.
        swipeRefreshLayout.setColorSchemeResources(R.color.Orange, R.color.green, R.color.cyan, R.color.red);
        // The label starts as scm_filter_a_z and alternates with scm_filter_z_a on each sort,
        // always naming the order the next tap applies.
        iv_filter.setText(getResources().getString(R.string.scm_filter_a_z));
        iv_searchicon.setOnClickListener(searchClick);
        iv_filter.setOnClickListener(filterClick);
        edtSearch.addTextChangedListener(textChanegListener);
        swipeRefreshLayout.setOnRefreshListener(refreshListener);
        bt_addtips.setOnClickListener(addTipClick);
        txtSearchDone.setOnClickListener(clearClick);

        // calling the api for acquiring the tips list
        callApi();

        // finding and setting typeface
        globalvariables.findAlltexts(mainView);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // passing the xmllayout to the global def view class.
        setLayout(inflater, container, R.layout.fragment_efficiency_list_commmon);

        // setting the default variables from global def view.
        setDefaultVariables();

        // initializing
        initalize();


        return mainView;
    }

    /**
     * onresume() of android life cycle is used
     * here to show the actionbar icons of this fragment.
     */
    @Override
    public void onResume() {

        super.onResume();
        // Runs on every resume and overrides the VISIBLE state set in initalize, so the feature
        // flag decides whether search is offered.
        if( DBNew.getFeatureShowStatus("Efficiency.Search"))
        {
            iv_searchicon.setVisibility(View.VISIBLE);
        }
        else
        {
            iv_searchicon.setVisibility(View.GONE);
        }



    }

    /**
     * Loads the tips for the stored account with CategoryId "1"; response rebuilds dataList,
     * tempListList, the counters and the adapter. It is called from initalize, from swipe refresh
     * and from the add-result dialogs.
     */
    private void callApi() {

        // fetching the saving tips list
        apiRequest = new CreateRequestApi.CreateBuilder(getActivity())
                .addParams("AccountNumber",
                        sharedpref.loadPreferences(Constant.DEFAULTACCOUNTNUMBER))
                .addParams("CategoryId", "1")
                .addParams("Token", sharedpref.loadPreferences("logintoken"))
                .addEncType()
                .addEncQueryAndBuild(response);
        apiRequest.showDialog(DBNew.getLabelText(getString(R.string.Common_Please_Wait), languageCode));
        apiRequest.runApi(Constant.BASE_URLlocal + "EnergyEfficiency" + WebServicesPost.getSVC() + "GetEnergyEfficiencymob");

    }




    // when search image is clicked from the right side of action bar below view will need to be visible
    // to provide a search keyword.
    private View.OnClickListener searchClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Closing clears the text, and the watcher then restores the full list; opening leaves
            // the list unchanged until the user types.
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
     * True means the next filter tap sorts ascending; a reload does not reset it.
     */
    boolean isAtoZ = true;
    // Filter a to z is clicked from the action bar to sort and display the list according to the below logic.
    private View.OnClickListener filterClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // dataList becomes non-empty only on the load path that also builds the adapter, so
            // adapter is non-null once these guards pass.
            if (dataList == null) {
                return;
            }
            if (dataList.size() < 1) {
                return;
            }


            // Sorting refills the shown list from the whole dataList, so any search filter is
            // dropped. The search bar is closed; its text is left unchanged.
            laySearch.setVisibility(View.GONE);
            isSearchOpen = false;

            if (isAtoZ) {
                // Data has been sorted into ascending order A to Z.
                isAtoZ = false;
                Collections.sort(dataList, new Comparator<Savingtipsdataset>() {
                    @Override
                    public int compare(Savingtipsdataset first, Savingtipsdataset second) {
                        // Titles are compared after upper-casing, so "apple" comes before
                        // "Banana"; Collections.sort is stable, so tips with equal titles keep
                        // their previous order.
                        return first.getTitle().toUpperCase().compareTo(second.getTitle().toUpperCase());
                    }
                });

                //empty the temp list
                //setting the datalist values validated into the templist.
                savingTipObject.tempListList.clear();
                // Sorting reorders dataList itself, so later searches list their matches in this
                // order.
                savingTipObject.tempListList.addAll(dataList);

                // repopulate list with temp
                adapter.notifyDataSetChanged();
                iv_filter.setText(getResources().getString(R.string.scm_filter_z_a));
            } else {
                // Data has been sorted into descending order Z to A.
                isAtoZ = true;
                Collections.sort(dataList, new Comparator<Savingtipsdataset>() {
                    @Override
                    public int compare(Savingtipsdataset first, Savingtipsdataset second) {
                        // The arguments are swapped relative to the ascending comparator, which
                        // gives Z to A.
                        return second.getTitle().toUpperCase().compareTo(first.getTitle().toUpperCase());
                    }
                });

                //empty the temp list
                //setting the datalist values validated into the templist.
                savingTipObject.tempListList.clear();
                savingTipObject.tempListList.addAll(dataList);

                // repopulate list with temp
                adapter.notifyDataSetChanged();
                iv_filter.setText(getResources().getString(R.string.scm_filter_a_z));
            }


        }
    };

    //if there is any modification in the edit text below text watcher will search the keyword and display the items
    private TextWatcher textChanegListener = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (dataList == null) {
                return;
            }

            if (dataList.size() < 1) {
                return;
            }
            // Empty text shows the whole dataList again, in its current sort order.
            if (s.toString().length() < 1) {
                savingTipObject.tempListList.clear();
                savingTipObject.tempListList.addAll(dataList);
            } else {
                savingTipObject.tempListList.clear();
                for (int i = 0; i < dataList.size(); i++) {
                    // Matching ignores case and checks both title and description, e.g. "led"
                    // matches a tip titled "Switch to LED bulbs".
                    if (dataList.get(i).getTitle().toLowerCase()
                            .contains(s.toString().toLowerCase()) ||
                            dataList.get(i).getDescription().toLowerCase().
                                    contains(s.toString().toLowerCase())) {
                        savingTipObject.tempListList.add(dataList.get(i));
                    }
                }
            }


            // adapter is non-null here because dataList is non-empty only after a load that
            // created it.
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
}
