/*
 * Shows current or planned outages in a list and lets the user switch between them, sort them by
 * title, search them by city or zip on the server, or open a report-outage form. onAttach stores
 * the host activity as both OutageListActivity and the item listener, and onCreateView then uses
 * it to wire the host's search and map icons, so attach must come first. The chosen tab's global
 * array is copied into dataList and then into tempList, the list the adapter draws. Sorting
 * reorders dataList and refills tempList. A search response refills only tempList, so a later sort
 * brings back the full tab list.
 */
package com.solsavo.scm_mobile.fragments.Outage;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.InputFilter;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_mobile.Handler.OutageMapParser;
import com.solsavo.scm_mobile.R;
import com.solsavo.scm_mobile.activity.Outage.OutageListActivity;
import com.solsavo.scm_mobile.activity.SmartFormActivity;
import com.solsavo.scm_mobile.adapters.AllcurrentoutagedetailAdapter;
import com.solsavo.scm_mobile.api.CreateRequestApi;
import com.solsavo.scm_mobile.dataset.Zipcode_outage_dataset;
import com.solsavo.scm_mobile.dataset.Zipcodelatlong_dataset;
import com.solsavo.scm_mobile.fragments.smartforms.SmartFormFragment;
import com.solsavo.scm_mobile.utilities.Constant;
import com.solsavo.scm_mobile.utilities.GlobalAccess;
import com.solsavo.scm_mobile.utilities.SharedprefStorage;
import com.solsavo.scm_mobile.webservices.WebServicesPost;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Lists current and planned outages, with search by city or zip and sorting by title.
 */
public class Outage_current_detail_fragment extends Fragment {
    /**
     * Both lists are static and are recreated in each onCreateView. tempList is the very list
     * handed to the adapter, so changing its contents and then calling notifyDataSetChanged
     * redraws the ListView. dataList keeps the full list of the selected tab.
     */
    public static ArrayList<Zipcode_outage_dataset> dataList, tempList;
    public LinearLayout laySearch;
    public TextView tv_currentoutage, tv_planned_outage, tv_reportoutage;
    /**
     * Overwritten from the "mapType" argument: "current" (any case) selects current outages and
     * any other value selects planned.
     */
    public String mapType = "current";
    /**
     * Decides the IsPlannedOutage value sent with a search: true sends 0 and false sends 1.
     */
    public boolean isCurrentSelected = true;
    /**
     * These three fields hold the parsed results of the most recent search response. They are
     * replaced on every response.
     */
    HashMap<String, ArrayList<Zipcodelatlong_dataset>> Areapoints = new HashMap<>();
    ArrayList<Zipcode_outage_dataset> outagedetailarray = new ArrayList<>();
    String outageError = "";
    /**
     * Tracks the search bar toggled by the host's search icon. It starts false, so the first tap
     * opens the bar.
     */
    boolean isSearchOpen;
    GlobalAccess globalvariables;
    SharedprefStorage sharedpref;
    String languageCode;
    TextView tv_editmode;
    OutageListActivity listActivity;
    CreateRequestApi apiRequest;
    EditText edtSearch;
    LinearLayout li_tabbarlayout;
    Button iv_filter;
    ListView lv_current_outage_detail;
    TextView txtSearchDone;
    AllcurrentoutagedetailAdapter currentoutagedetailadapter;
    DBHelper DBNew = null;
    /**
     * Holds a comma-separated list of tab labels from the label table, read in order as current,
     * planned and report.
     */
    String tabskey = "";
    /**
     * Set in onAttach to the host activity. Row taps are forwarded to it.
     */
    OutageCurrent_detail_fragment_Listener mCallback;
    private boolean isPrelogin;
    /**
     * When true, the next filter tap sorts A to Z; each tap flips it. Switching tabs does not
     * reset it.
     */
    boolean isAtoZ = true;
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout template for the fragment
        View rootView = inflater.inflate(R.layout.fragment_outagecurrent_detail,
                container, false);

        // Only Resources.NotFoundException is caught here, and the view is still returned. Any
        // other failure during setup propagates.
        try {

            /*
             * Initialize variables
             */
            globalvariables = (GlobalAccess) getActivity()
                    .getApplicationContext();
            sharedpref = SharedprefStorage.getInstance(getActivity());
            DBNew = DBHelper.getInstance(getActivity());
            languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);
            laySearch = (LinearLayout) rootView.findViewById(R.id.laySearch);
            li_tabbarlayout = (LinearLayout) rootView.findViewById(R.id.li_tabbarlayout);
            // listActivity is only set in onAttach, which the fragment lifecycle runs before
            // onCreateView. These icons live in the host's layout, not in rootView.
            listActivity.iv_searchicon = (TextView) getActivity().findViewById(R.id.iv_searchicon);
            txtSearchDone = (TextView) rootView.findViewById(R.id.txtSearchDone);
            // The Done view stays hidden. A search is started through the keyboard action, which
            // clicks it programmatically in editorListener.
            txtSearchDone.setVisibility(View.GONE);

            /*
             * Display map icon
             */
            listActivity.iv_listview = (TextView) getActivity().findViewById(R.id.iv_listview);
            listActivity.iv_listview.setVisibility(View.VISIBLE);
            // The host's list icon is reused to show the map-pin label. Its click (mapIconClick)
            // simply goes back.
            listActivity.iv_listview.setText(this.getResources().getString(R.string.scm_location_pin_dark));

            iv_filter = (Button) rootView.findViewById(R.id.iv_filter);
            lv_current_outage_detail = (ListView) rootView.findViewById(R.id.lv_current_outage_detail);
            edtSearch = (EditText) rootView.findViewById(R.id.edtSearch);
            // The hint text is looked up in the label table for the saved language code.
            edtSearch.setHint(DBNew.getLabelText(getString(R.string.Outage_Search_City_Zip), languageCode));
            edtSearch.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.transparent));
            edtSearch.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
            InputFilter[] filterArray = new InputFilter[1];
            // Caps the search text at 34 characters.
            filterArray[0] = new InputFilter.LengthFilter(34);
            edtSearch.setFilters(filterArray);
            tv_editmode = (TextView) getActivity().findViewById(R.id.tv_editmode);
            tv_currentoutage = (TextView) rootView.findViewById(R.id.tv_currentoutage);
            tv_planned_outage = (TextView) rootView.findViewById(R.id.tv_planned_outage);
            tv_reportoutage = (TextView) rootView.findViewById(R.id.tv_reportoutage);

            /*
             * Show or hide views by feature status
             */
            SetHideShow();

            /*
             * Hide the edit-mode header text
             */
            tv_editmode.setVisibility(View.GONE);
            // For example, "Current,Planned,Report" later yields the three tab labels.
            tabskey = DBNew.getLabelText(getString(R.string.Outage_Current_Planned), languageCode);
            // Fresh lists are created before setCurrentOutages, so its new adapter binds to these
            // instances rather than to lists left over from an earlier view.
            tempList = new ArrayList<Zipcode_outage_dataset>();
            dataList = new ArrayList<Zipcode_outage_dataset>();
            Bundle bundle = getArguments();
            // Without arguments no tab is selected and no adapter is set, so the list stays empty.
            if (bundle != null) {
                isPrelogin = bundle.getBoolean("isPrelogin", false);

                mapType = bundle.getString("mapType");
                // Selects a tab, which also fills both lists and builds the adapter.
                if (mapType.equalsIgnoreCase("current")) {
                    setCurrentOutages(true);
                } else {
                    setCurrentOutages(false);
                }
            }

            /*
             * Set tab labels
             */
            if (!tabskey.equalsIgnoreCase("") && tabskey.contains(",")) {
                // The labels are taken by index, so the string must contain at least three
                // comma-separated parts.
                String[] arrTabHdrs = tabskey.split(",");
                tv_currentoutage.setText(arrTabHdrs[0]);
                tv_planned_outage.setText(arrTabHdrs[1]);
                tv_reportoutage.setText(arrTabHdrs[2]);

            }

            /*
             * Attach listeners to the views
             */
            iv_filter.setOnClickListener(filterClick);
            // Every click handler below is a field initialised with the instance, so it already
            // exists when it is attached here.
            listActivity.iv_listview.setOnClickListener(mapIconClick);
            tv_reportoutage.setOnClickListener(reportClick);
            listActivity.iv_searchicon.setOnClickListener(searchClick);
            txtSearchDone.setOnClickListener(seachDoneClick);
            tv_currentoutage.setOnClickListener(currentClick);
            tv_planned_outage.setOnClickListener(plannedClick);
            edtSearch.setOnEditorActionListener(editorListener);
            globalvariables.findAlltexts((ViewGroup) rootView);

        }

        catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }

        return rootView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The host must be an OutageListActivity that also implements
            // OutageCurrent_detail_fragment_Listener. Otherwise the ClassCastException is rethrown
            // with the message text below.
            listActivity = (OutageListActivity) activity;
            mCallback = (OutageCurrent_detail_fragment_Listener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnHeadlineSelectedListener");
        }
    }

    /**
     * Use to show or hide views
     */
    public void SetHideShow() {

        /*
         * Use to show or hide views
         */
        try {
            // The search icon is explicitly shown or hidden. The three tab views are only ever
            // hidden here, never made visible again.
            if (DBNew.getFeatureShowStatus("Outages.Search"))
            {
                listActivity.iv_searchicon.setVisibility(View.VISIBLE);
            } else {
                listActivity.iv_searchicon.setVisibility(View.GONE);
            }

            if (!DBNew.getFeatureShowStatus("Outages.Current"))
                tv_currentoutage.setVisibility(View.GONE);

            if (!DBNew.getFeatureShowStatus("Outages.Planed"))
                tv_planned_outage.setVisibility(View.GONE);

            if (!DBNew.getFeatureShowStatus("Outages.ReportOutages"))
                tv_reportoutage.setVisibility(View.GONE);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This method will give details about planned and current outage
     *
     * @param isCurrent true means current else planned
     */
    private void setCurrentOutages(boolean isCurrent) {
        // Both tabs are reset to the unselected style first, so only the branch below highlights
        // one of them.
        tv_currentoutage.setBackgroundResource(R.drawable.middleblankshape);
        tv_planned_outage.setBackgroundResource(R.drawable.middleblankshape);
        tv_currentoutage.setTextColor(ContextCompat.getColor(getActivity(), R.color.apptheme_primary_color));
        tv_planned_outage.setTextColor(ContextCompat.getColor(getActivity(), R.color.apptheme_primary_color));
        // Leftover search text is cleared on a tab switch, but only while the search bar is
        // showing.
        if (laySearch.getVisibility() == View.VISIBLE) {
            edtSearch.setText("");
        }
        // Both branches follow the same steps: copy the global array into dataList, copy dataList
        // into tempList, then build a new adapter over tempList. Any search results or sort order
        // shown before are discarded.
        if (isCurrent) {
            isCurrentSelected = true;
            tempList.clear();
            dataList.clear();
            dataList.addAll(globalvariables.CurrentOutage_detailarray);
            tempList.addAll(dataList);
            // A new adapter is made on each switch, and the row click listener has to be set on it
            // again.
            currentoutagedetailadapter = new AllcurrentoutagedetailAdapter(
                    getActivity(), tempList);
            currentoutagedetailadapter.setOnclick(itemClick);
            lv_current_outage_detail.setAdapter(currentoutagedetailadapter);
            tv_currentoutage.setBackgroundResource(R.drawable.leftfilledshape);
            tv_currentoutage.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
        } else {
            isCurrentSelected = false;
            tempList.clear();
            dataList.clear();
            dataList.addAll(globalvariables.PlannedOutage_detailarray);
            tempList.addAll(dataList);
            currentoutagedetailadapter = new AllcurrentoutagedetailAdapter(
                    getActivity(), tempList);
            currentoutagedetailadapter.setOnclick(itemClick);
            lv_current_outage_detail.setAdapter(currentoutagedetailadapter);
            tv_planned_outage.setBackgroundResource(R.drawable.leftfilledshape);
            tv_planned_outage.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));

        }

    }

    @Override
    public void onPause() {
        super.onPause();
        try {

            // Hides the soft keyboard whenever the fragment pauses, for example when the user
            // leaves the screen with the search field focused.
            Constant.keyboardhide(getActivity());

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The host receives the position of the tapped row, taken from the row view's tag.
     */
    public interface OutageCurrent_detail_fragment_Listener {
        /**
         * Called when an outage item in the list is selected
         *
         * @param position position of the selected item
         */
        @SuppressWarnings("unused")
        void onPaybill_outage_current_detail_reportinfo_selected(int position);
    }

    /**
     * Search or done key on the keyboard triggers the search
     */
    private TextView.OnEditorActionListener editorListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // Both the Search and Done keyboard actions run the same path as the Done view.
            // Returning true consumes the action, while any other action returns false so default
            // handling continues.
            if ((actionId == EditorInfo.IME_ACTION_SEARCH)
                    || (actionId == EditorInfo.IME_ACTION_DONE)) {

                txtSearchDone.performClick();

                return true;
            }
            return false;
        }
    };

    /**
     * Goes back to the previous screen
     */
    private View.OnClickListener mapIconClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            // The map icon does not open anything itself; it returns to the previous screen.
            getActivity().onBackPressed();

        }
    };

    /**
     * Search city
     */
    private View.OnClickListener seachDoneClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Empty text shows a message with an OK button and sends nothing. Text made only of
            // spaces counts as non-empty and is sent.
            if (edtSearch.getText().toString().length() < 1) {
                globalvariables.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Message), languageCode),
                        DBNew.getLabelText(getString(R.string.Outage_Valid_City_Zip), languageCode), 1,
                        DBNew.getLabelText(getString(R.string.Common_OK), languageCode), "");
            } else {

                Constant.keyboardhide(getActivity());

                // Without a network connection only the network alert is shown.
                if (globalvariables.haveNetworkConnection(getActivity())) {
                    /*
                    Local timezone offset in minutes with its sign, e.g. +330
                     */
                    Date date = Calendar.getInstance(TimeZone.getTimeZone("GMT"),
                            Locale.getDefault()).getTime();
                    DateFormat df = new SimpleDateFormat("Z");
                    String timezoneoffsetvalue = df.format(date);
                    String sign = timezoneoffsetvalue.substring(0, 1);
                    String hrs = timezoneoffsetvalue.substring(1, 3);
                    String min = timezoneoffsetvalue.substring(3, 5);
                    int hrsTomin = (Integer.parseInt(hrs) * 60) + Integer.parseInt(min);
                    String offset = sign + Integer.toString(hrsTomin);
                    // Sent as IsPlannedOutage: 1 for planned outages and 0 for current ones.
                    int isPlanned = 1;
                    if (isCurrentSelected)//true means current else planned
                        isPlanned = 0;

                    // The search text is encoded before it is added as SearchString. The built
                    // request delivers its result to searchResponse.
                    apiRequest = new CreateRequestApi.CreateBuilder(
                            getActivity()).addParams("SearchString", WebServicesPost.encodeValue(edtSearch.getText().toString()))
                            .addParams("IsPlannedOutage", String.valueOf(isPlanned)).addParams("LanguageCode", languageCode)
                            .addParams("offset", offset).addParams("Mode", "1").addEncType().addEncQueryAndBuild(searchResponse);
                    // A wait dialog with a localised message is shown before the call starts.
                    apiRequest.showDialog(DBNew.getLabelText(getString(R.string.Common_Please_Wait), languageCode));
                    // The endpoint URL is built from the base URL, the "Outage" service name, the
                    // service suffix and the method name.
                    apiRequest.runApi(Constant.BASE_URLlocal + "Outage"+WebServicesPost.getSVC()+"GetLatLongPreloginMob");
                } else {
                    globalvariables.Networkalertmessage(getActivity());
                }
            }

        }
    };

    /**
     * Handles the search reply. It parses it into area points, outage details and an error
     * message, then updates tempList or shows the error.
     */
    private CreateRequestApi.GetResponse searchResponse = new CreateRequestApi.GetResponse() {

        @Override
        public void getResponse(String result) {
            try {
                Constant.keyboardhide(getActivity());
                OutageMapParser obj_outagemapparser = new OutageMapParser();
                // The payload is read from the "GetLatLongPreloginMobResult" member of the
                // response.
                obj_outagemapparser.setParserObjIntoObj(apiRequest.parseResponse(result, "GetLatLongPreloginMobResult"));
                Areapoints = obj_outagemapparser.fetchareapoints();
                outagedetailarray = obj_outagemapparser.fetchoutagedetails();
                outageError = obj_outagemapparser.getErrorMessage();
                // The list changes only when area points come back. With null or empty points the
                // server's error message is shown, and nothing is shown if that message is null.
                if (Areapoints != null && Areapoints.size() > 0) {
                    System.out.println("Areapoints.size() : " + Areapoints.size());
                    ArrayList<Zipcodelatlong_dataset> latlongarray = new ArrayList<>();
                    // This loop only parses and logs the coordinates. A non-numeric latitude or
                    // longitude is skipped, so it does not stop the list from being updated.
                    for (ArrayList<Zipcodelatlong_dataset> value : Areapoints
                            .values()) {
                        // A single buffer list is reused for every area, so it is cleared before
                        // each area's points are copied in.
                        latlongarray.clear();
                        latlongarray.addAll(value);
                        System.out.println("size of latlongarray"+latlongarray.size());
                        if (latlongarray.size() > 0) {
                            System.out.println("latlongarray :" + latlongarray.size());
                            for (int h = 0; h < latlongarray.size(); h++) {
                                try {
                                    double lat_pointarray = Double.parseDouble(latlongarray.get(h).getArealattitude());
                                    double long_pointarray = Double.parseDouble(latlongarray.get(h).getArealongitude());

                                    System.out.println("x: " + long_pointarray + "!!!y:" + lat_pointarray);
                                } catch (NumberFormatException | NullPointerException e) {
                                    e.printStackTrace();
                                }
                            }

                        }
                    }
                    // Only a non-empty detail list replaces the shown rows. dataList is left
                    // unchanged, so a later sort or closing the search bar restores the full tab
                    // list.
                    if (outagedetailarray.size() > 0) {
                        System.out.println("outagedetailarray :" + outagedetailarray.size());
                        tempList.clear();
                        tempList.addAll(outagedetailarray);
                        // The adapter already holds tempList, so notifying it is enough to show
                        // the search results.
                        currentoutagedetailadapter.notifyDataSetChanged();
                    }
                    Constant.keyboardhide(getActivity());
                } else {
                    if (outageError != null)
                    {
                        globalvariables.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Message), languageCode),
                                outageError, 1,
                                DBNew.getLabelText(getString(R.string.Common_OK), languageCode), "");
                    }

                }
            } catch (Exception e) {
                // Any failure while parsing or updating the list is only printed; the user gets no
                // alert.
                e.printStackTrace();
            }
        }

        @Override
        public void getErrorResponse(int statusCode,String error) {
            // This alert shows the error passed in. If that is empty, it falls back to the
            // service-unavailable message.
            globalvariables.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Message), languageCode),
                    (error != null && error.length() > 0) ? error : DBNew.getLabelText(getString(R.string.Common_Service_Unavailable), languageCode), 1,
                    DBNew.getLabelText(getString(R.string.Common_OK), languageCode), "");
        }
    };

    /**
     * This will fire when item gets clicked on screen
     */

    View.OnClickListener itemClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The row's tag must be an Integer. A null tag fails on unboxing, and a tag of another
            // type fails the cast.
            int position = (int) v.getTag();
            Constant.keyboardhide(getActivity());

            mCallback.onPaybill_outage_current_detail_reportinfo_selected(position);
        }
    };

    /**
     * Report outage click
     */
    private View.OnClickListener reportClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            try {
                // The report form's subject is the localised "Report Outage" label. It is passed
                // with TopicType "2" to the CONNECT_ME smart form, together with the pre-login
                // flag.
                String strSubject = DBHelper.getMultilingualStringFromTag(getContext(), getResources().getString(   R.string.Outage_Report_Outage));
                Bundle bundle = new Bundle();
                bundle.putString("TopicType", "2");
                bundle.putString("subject", strSubject);
                SmartFormActivity.startSmartFormActivity(getActivity(), SmartFormFragment.Module.CONNECT_ME,bundle,isPrelogin);

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    };

    /**
     * Shows or hides the search bar
     */
    private View.OnClickListener searchClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Closing the bar also clicks the sort button. That re-sorts dataList, flips the sort
            // direction and replaces any search results in tempList with the full tab list.
            if (isSearchOpen) {
                isSearchOpen = false;
                laySearch.setVisibility(View.GONE);
                iv_filter.performClick();
            } else {
                isSearchOpen = true;
                laySearch.setVisibility(View.VISIBLE);
            }

        }
    };
    /**
     * perform sort on either current or planned outage
     */
    private View.OnClickListener filterClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // With no outages in the selected tab nothing happens: the sort direction is not
            // flipped and the search bar is not hidden.
            if (dataList == null || dataList.size() < 1)
                return;
            // Sorting always hides the search bar.
            laySearch.setVisibility(View.GONE);
            // Sorts ascending by upper-cased title, so case is ignored; for example "apple" comes
            // before "Banana". The button then shows the Z-A label, naming the direction of the
            // next tap.
            if (isAtoZ) {
                isAtoZ = false;

                Collections.sort(dataList,
                        new Comparator<Zipcode_outage_dataset>() {
                            public int compare(Zipcode_outage_dataset o1,
                                               Zipcode_outage_dataset o2) {
                                return o1.getTitle().toUpperCase()
                                        .compareTo(o2.getTitle().toUpperCase());
                            }
                        });

                // tempList is refilled from the sorted dataList, because the adapter only reads
                // tempList.
                tempList.clear();
                tempList.addAll(dataList);
                currentoutagedetailadapter.notifyDataSetChanged();
                iv_filter.setText(getResources().getString(
                        R.string.scm_filter_z_a));
            } else {
                // The reverse pass swaps the operands (o2 before o1) to get a descending order.
                // The button then returns to the A-Z label.
                isAtoZ = true;
                Collections.sort(dataList,
                        new Comparator<Zipcode_outage_dataset>() {
                            public int compare(Zipcode_outage_dataset o1,
                                               Zipcode_outage_dataset o2) {
                                return o2.getTitle().toUpperCase()
                                        .compareTo(o1.getTitle().toUpperCase());
                            }
                        });

                tempList.clear();
                tempList.addAll(dataList);
                currentoutagedetailadapter.notifyDataSetChanged();
                iv_filter.setText(getResources().getString(
                        R.string.scm_filter_a_z));
            }

        }
    };

    /**
     * To get current outage
     */
    private View.OnClickListener currentClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Reloads the current outages from the global array. This also drops any search
            // results or sort order on screen.
            setCurrentOutages(true);
        }
    };
    /**
     * This is use for fetch Planned outage
     */
    private View.OnClickListener plannedClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Reloads the planned outages from the global array in the same way.
            setCurrentOutages(false);
        }
    };
}
