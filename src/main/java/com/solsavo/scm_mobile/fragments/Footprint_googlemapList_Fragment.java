/*
 * Shows a list of footprint locations in a RecyclerView, with sorting, filtering by location type,
 * a search through a web service, and a switch to a map view. In onCreateView, getBundle loads
 * four lists from the arguments: all footprints, all location-type entries, the footprints being
 * shown, and the selected type entries. Sort, swipe-refresh, setUIArguments and the search task
 * each reorder or replace filteredFootprintData and then rebuild the adapter through callAdapter.
 * The host must be a Footprint_Screen that implements Footprint_fragment_Listener, because row
 * taps, filter requests and the list/map switch are all handed to it. Feature flags from DBHelper
 * decide whether the search icon and the filter button appear.
 */
package com.solsavo.scm_mobile.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SearchView;
import android.widget.TextView;

import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_mobile.Handler.Footprint_Search_Parser;
import com.solsavo.scm_mobile.R;
import com.solsavo.scm_mobile.activity.Footprint_Screen;
import com.solsavo.scm_mobile.dataset.Dropdowntopic_dataset;
import com.solsavo.scm_mobile.dataset.Footprintdataset;
import com.solsavo.scm_mobile.utilities.Constant;
import com.solsavo.scm_mobile.utilities.GPSTracker;
import com.solsavo.scm_mobile.utilities.GlobalAccess;
import com.solsavo.scm_mobile.utilities.SharedprefStorage;
import com.solsavo.scm_mobile.webservices.WebServicesPost;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.json.JSONArray;

/**
 * The search box inside ll_search reports its submits and edits to this fragment through the
 * SearchView.OnQueryTextListener methods below.
 */
public class Footprint_googlemapList_Fragment extends Fragment implements SearchView.OnQueryTextListener{

    SwipeRefreshLayout sr_layout;
    public RecyclerView lv_footprint_dropdown_details;
    TextView iv_sort;
    TextView iv_filter;
    TextView iv_refresh;
    public LinearLayout ll_search;
    /**
     * Recreated from scratch on every sort, refresh, filter or search instead of being updated in
     * place.
     */
    FootprintAdapterNew footprintadpter;
    View view;
    Context applicationContext;
    public SearchView sv_search_cityZip;
    GlobalAccess globalvariables;
    DBHelper DBNew = null;
    SharedprefStorage sharedpref;
    /**
     * Set by onBindViewHolder to the row being bound, so it only ever holds the most recently
     * bound row.
     */
    Footprintdataset footprintdetail;
    TextView tv_editmode;
    GPSTracker gps;
    double latitude;
    double longitude;
    static ProgressDialog dialog;
    /**
     * Static, so a single instance is shared by every instance of this fragment; each onCreate
     * replaces it.
     */
    static Handler handler;
    String languageCode;
    int count = 0;
    Boolean isFilterEnable = false;
    /**
     * True means the next tap on the sort button orders A to Z; each tap flips it.
     */
    Boolean isAtoZSort = true;

    /**
     * Every footprint received from the host. Refresh and the type filter rebuild the shown list
     * from it, so search results never replace it.
     */
    ArrayList<Footprintdataset> allFootprintData = new ArrayList<Footprintdataset>();
    /**
     * The rows currently on screen. Sorting reorders it in place, while search and the type filter
     * replace it with a new list.
     */
    ArrayList<Footprintdataset> filteredFootprintData = new ArrayList<Footprintdataset>();
    /**
     * The complete set of location-type entries as first received. Refresh rebuilds
     * filteredSelectedList from it.
     */
    ArrayList<Dropdowntopic_dataset> allDataFilteredList = new ArrayList<Dropdowntopic_dataset>();
    /**
     * The location types currently selected. They are sent to the filter screen, and their ids are
     * sent along with a search.
     */
    ArrayList<Dropdowntopic_dataset> filteredSelectedList = new ArrayList<Dropdowntopic_dataset>();


    /**
     * The host activity, cast once in onAttach; it stays null until the fragment is attached.
     */
    Footprint_fragment_Listener mCallback;


    // Container Activity must implement this interface
    public interface Footprint_fragment_Listener {


        /**
         * Receives the tapped footprint and its adapter position; the list view always passes
         * false for the filter flag.
         */
        public void onFootprint_listview_selected(Footprintdataset footprintdataset, int finalPos, Boolean isFilterEnabled);

        /**
         * Receives all four lists so the other view can start in the same sorted, filtered and
         * selected state.
         */
        public void onFootprint_moveToListOrMap(ArrayList<Footprintdataset> allFootprintData,ArrayList<Footprintdataset> filteredFootprintData,ArrayList<Dropdowntopic_dataset> allDataFilteredList,ArrayList<Dropdowntopic_dataset> filteredSelectedList);

        /**
         * Asks the host to show the type filter for the given selection; the tag tells the host
         * which view made the request.
         */
        public void onfootprint_filter_selected(ArrayList<Dropdowntopic_dataset> filterlocationlist,String strTag);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            mCallback = (Footprint_fragment_Listener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnHeadlineSelectedListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handler = new Handler();
        // A retained instance keeps its fields, including the four lists, across configuration
        // changes, and onCreate does not run again for it.
        setRetainInstance(true);
    }

    @SuppressLint("NewApi")
    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        view = inflater.inflate(
                R.layout.fragment_footprint_googlemap_list, container,
                false);
        // Setup runs inside one try, so an exception at any step leaves the later views unwired,
        // but the view is still returned.
        try {
            globalvariables =(GlobalAccess)getActivity().getApplicationContext();
            sharedpref = SharedprefStorage.getInstance(getActivity());
            DBNew = DBHelper.getInstance(getActivity());
            gps = new GPSTracker(getActivity());
            languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);

            // tv_editmode is looked up in the activity's layout, not in this fragment's view.
            tv_editmode = (TextView)getActivity().findViewById(R.id.tv_editmode);
            sr_layout = (SwipeRefreshLayout)view.findViewById(R.id.sr_layout);
            iv_sort = (TextView) view.findViewById(R.id.iv_sort);
            iv_filter = (TextView) view.findViewById(R.id.iv_filter);
            iv_refresh = (TextView) view.findViewById(R.id.iv_refresh);

            // getBundle must fill the lists before any listener or onResume's callAdapter reads
            // them.
            getBundle();



            Constant.keyboardhide(getActivity());
            ll_search = (LinearLayout)view.findViewById(R.id.ll_search);
            lv_footprint_dropdown_details = (RecyclerView)view.findViewById(R.id.lv_footprint_dropdown_details);
            RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
            lv_footprint_dropdown_details.setLayoutManager(mLayoutManager);
            sv_search_cityZip=(SearchView)view.findViewById(R.id.sv_search_cityZip);

            try{
                // SearchView does not expose its text field, so the field is found by its platform
                // id name. If the field is missing, the cast or null access throws and the catch
                // below skips the length limit.
                int searchEditIdentifier = sv_search_cityZip.getContext().getResources().getIdentifier("android:id/search_src_text", null, null);
                TextView txtSearch = ((TextView) sv_search_cityZip.findViewById(searchEditIdentifier));
                // limit the search text length
                txtSearch.setFilters(new InputFilter[]{new InputFilter.LengthFilter(35)});
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }

            // The search icon lives in the activity's toolbar, so its visibility is set through
            // Footprint_Screen.
            if(DBNew.getFeatureShowStatus("FootPrint.Search")) {
                ((Footprint_Screen)getActivity()).iv_searchicon.setVisibility(View.VISIBLE);
            }else {
                ((Footprint_Screen)getActivity()).iv_searchicon.setVisibility(View.GONE);
            }

            if(DBNew.getFeatureShowStatus("FootPrint.Type")) {
                iv_filter.setVisibility(View.VISIBLE);
            }else {
                iv_filter.setVisibility(View.GONE);
            }
            ((Footprint_Screen)getActivity()).moveToListOrMap.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mCallback.onFootprint_moveToListOrMap(allFootprintData,filteredFootprintData,allDataFilteredList,filteredSelectedList);
                }
            });
            iv_sort.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sorts filteredFootprintData in place by upper-cased name and rebuilds the
                    // adapter. For example, "beta" and "Alpha" compare as "BETA" and "ALPHA", so A
                    // to Z gives Alpha, beta whatever their case.
                    if(isAtoZSort)
                    {
                        // sort A to Z, the button then offers Z to A
                        Collections.sort(filteredFootprintData, new Comparator<Footprintdataset>() {
                            @Override
                            public int compare(Footprintdataset lhs, Footprintdataset rhs) {
                                return lhs.getName().toUpperCase().compareTo(rhs.getName().toUpperCase());
                            }
                        });
                        footprintadpter = new FootprintAdapterNew(getActivity(), filteredFootprintData);
                        lv_footprint_dropdown_details.setAdapter(footprintadpter);
                        footprintadpter.notifyDataSetChanged();
                        lv_footprint_dropdown_details.invalidate();
                        // The label shows the order the next tap will apply, not the current
                        // order.
                        iv_sort.setText(getResources().getString(R.string.scm_filter_z_a));
                        isAtoZSort = false;

                    }else
                    {
                        // sort Z to A, the button then offers A to Z
                        Collections.sort(filteredFootprintData, new Comparator<Footprintdataset>() {
                            @Override
                            public int compare(Footprintdataset lhs, Footprintdataset rhs) {
                                // Swapping lhs and rhs reverses the comparison, which gives the
                                // descending Z to A order.
                                return rhs.getName().toUpperCase().compareTo(lhs.getName().toUpperCase());
                            }
                        });
                        footprintadpter = new FootprintAdapterNew(getActivity(), filteredFootprintData);
                        lv_footprint_dropdown_details.setAdapter(footprintadpter);
                        footprintadpter.notifyDataSetChanged();
                        lv_footprint_dropdown_details.invalidate();
                        iv_sort.setText(getResources().getString(R.string.scm_filter_a_z));
                        isAtoZSort = true;
                    }
                }
            });

            sr_layout.setColorSchemeResources(R.color.Orange, R.color.green, R.color.blue, R.color.red);
            sr_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    try {
                        if(filteredSelectedList != null && allDataFilteredList != null)
                        {
                            filteredSelectedList.clear();
                            for (Dropdowntopic_dataset dropdowntopic_dataset:allDataFilteredList) {
                                filteredSelectedList.add(new Dropdowntopic_dataset(dropdowntopic_dataset));
                            }
                        }

                        if(filteredFootprintData != null && allFootprintData != null)
                        {
                            // Footprints are restored by reference, so the shown list holds the
                            // same objects as allFootprintData.
                            filteredFootprintData.clear();
                            for (Footprintdataset footprintdataset:allFootprintData) {
                                filteredFootprintData.add(footprintdataset);
                            }
                        }
                        // callAdapter does nothing when the list is empty, so an empty
                        // allFootprintData leaves the previous rows on screen.
                        callAdapter();
                        sr_layout.setRefreshing(false);
                        // Closes the search bar and clears the query without submitting it, then
                        // resets the list to fill its parent with no margins.
                        ll_search.setVisibility(View.GONE);
                        sv_search_cityZip.setQuery("", false);
                        sv_search_cityZip.clearFocus();

                        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                        params.setMargins(0, 0, 0, 0);
                        lv_footprint_dropdown_details.setLayoutParams(params);
                    }catch (Exception e)
                    {
                        e.printStackTrace();
                        // Stops the spinner even after a failure so it does not keep spinning.
                        sr_layout.setRefreshing(false);
                    }
                }
            });
            iv_filter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Passes the live selection list itself, together with a tag that identifies
                    // this list view.
                    mCallback.onfootprint_filter_selected(filteredSelectedList,"footprintListview");
                }
            });
            ((Footprint_Screen)getActivity()).iv_searchicon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The toolbar icon toggles the search bar. Opening it shows the keyboard and
                    // focuses the field; closing it clears the query without a submit.
                    if (!ll_search.isShown()) {
                        try{
                            Constant.keyboardshow(getActivity());
                            ll_search.setVisibility(View.VISIBLE);
                            sv_search_cityZip.requestFocus();
                        }catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                    } else {
                        try{
                            ll_search.setVisibility(View.GONE);
                            sv_search_cityZip.setQuery("", false);
                        }catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                    }
                }
            });
            lv_footprint_dropdown_details.setVisibility(View.VISIBLE);
            globalvariables.findAlltexts((ViewGroup)view);
            // Runs last, because it needs sv_search_cityZip and DBNew, which are assigned above.
            setupSearchView();
        } catch (Exception e) {
            e.printStackTrace();
        }


        return view;
    }
    private void setupSearchView()
    {
        try{


            // Keeps the field expanded with a submit button. The hint is the localized label for
            // languageCode.
            sv_search_cityZip.setIconifiedByDefault(false);
            sv_search_cityZip.setOnQueryTextListener(this);
            sv_search_cityZip.setSubmitButtonEnabled(true);
            sv_search_cityZip.setQueryHint(DBNew.getLabelText(getString(R.string.Footprint_SearchZipCity),languageCode));
            // Clearing focus keeps the keyboard from opening when the list first appears.
            sv_search_cityZip.clearFocus();
        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }


    @Override
    public boolean onQueryTextSubmit(String query) {

        if (sv_search_cityZip.toString() != null && !sv_search_cityZip.toString().equalsIgnoreCase("")) {
            if (globalvariables.haveNetworkConnection((getActivity()))) {
                searchFootprinttask searchfootprinttask = new searchFootprinttask();
                searchfootprinttask.applicationContext = getActivity();
                searchfootprinttask.execute();
            } else {
                globalvariables.Networkalertmessage((getActivity()));
            }
        }else {
            globalvariables.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Message), languageCode), DBNew.getLabelText(getString(R.string.Footprint_ValidCityNameZip),languageCode), 1, DBNew.getLabelText(getString(R.string.Common_OK),languageCode), "");
        }
        Constant.keyboardhide(getActivity());
        return false;
    }
    @Override
    public boolean onQueryTextChange(String newText) {
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Hides the activity's search icon while this fragment is paused, so it does not appear
        // over other screens.
        super.onPause();
        try {
            ((Footprint_Screen) getActivity()).iv_searchicon.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    public void onResume() {
        super.onResume();

        // While footprintDetailFlag is set, the icon's visibility is left as it is.
        if(! globalvariables.footprintDetailFlag)
        {
            if (DBNew.getFeatureShowStatus("FootPrint.Search")) {
                ((Footprint_Screen) getActivity()).iv_searchicon.setVisibility(View.VISIBLE);
            } else {
                ((Footprint_Screen) getActivity()).iv_searchicon.setVisibility(View.GONE);
            }

        }
        // Rebinds the list on every resume so it shows the current filteredFootprintData.
        callAdapter();
    }

    /**
     * Builds a new adapter over the filteredFootprintData reference itself. An in-place sort is
     * therefore seen by the adapter, but a null or empty list leaves the previous adapter and rows
     * in place.
     */
    private void callAdapter()
    {
        try{
            if (filteredFootprintData != null && filteredFootprintData.size() > 0) {
                footprintadpter = new FootprintAdapterNew(getActivity(), filteredFootprintData);
                lv_footprint_dropdown_details.setAdapter(footprintadpter);
                footprintadpter.notifyDataSetChanged();
            }
        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * An inner, non-static task, so it reads the fragment's fields directly. applicationContext
     * must be set before execute() because onPreExecute uses it for the progress dialog.
     */
    private class searchFootprinttask extends AsyncTask<Void, Void, String> {
        protected Context applicationContext;
        private ProgressDialog progressdialog;
        String wholeresult = "";

        @Override
        protected void onPreExecute() {
            try {

                // A failure to show the dialog is only logged; the search still runs.
                progressdialog = ProgressDialog.show(applicationContext,
                        null, DBNew.getLabelText(getString(R.string.Common_Please_Wait),languageCode));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected String doInBackground(Void... params) {
            try
            {
                // The host turns the selected type entries into one id string for the request.
                String locationIds = ((Footprint_Screen)getActivity()).getFilteredListSelectedId(filteredSelectedList);
                // Sends the query text, the default account number, the login token and the
                // session code from preferences, together with the location ids. If this throws,
                // wholeresult stays "", which leads to the no-footprint alert.
                wholeresult = WebServicesPost.searchmyfootprintdata(sv_search_cityZip.getQuery().toString(), sharedpref.loadPreferences(Constant.DEFAULTACCOUNTNUMBER),sharedpref.loadPreferences("logintoken"),sharedpref.loadPreferences("sessioncode"),locationIds);

            } catch (Exception e) {
                e.printStackTrace();
            }
            return wholeresult;
        }

        @Override
        protected void onPostExecute(String wholeresult) {
            super.onPostExecute(wholeresult);
            // The dialog is closed before the response is parsed, so it also closes when parsing
            // fails.
            progressdialog.cancel();
            // An empty body or the text null shows the localized no-footprint alert instead of
            // parsing.
            if (!wholeresult.equalsIgnoreCase(null) && !wholeresult.equalsIgnoreCase("") && !wholeresult.equalsIgnoreCase("null")) {
                try {

                    System.out.println("footprint search result : " + wholeresult);

                    JSONArray resultArray = new JSONArray(wholeresult);
                    // The reply is a JSON array. If its first object has a Status key, it is a
                    // status reply, not data. Status "0" shows the server's Message in a dialog
                    // that cannot be cancelled; any other status shows nothing.
                    if (resultArray.getJSONObject(0).has("Status")) {
                        String status = resultArray.optJSONObject(0).optString("Status");
                        String message = resultArray.optJSONObject(0).optString("Message");

                        if (status.equalsIgnoreCase("0")) {
                            AlertDialog.Builder alertBuilder = new AlertDialog.Builder(getActivity());
                            alertBuilder.setTitle(DBNew.getLabelText(getString(R.string.Common_Message), languageCode));
                            alertBuilder.setMessage(message).setCancelable(false).setPositiveButton(DBNew.getLabelText(getString(R.string.Common_OK), languageCode), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    Constant.keyboardhide(getActivity());
                                    dialog.dismiss();

                                }
                            });


                            alertBuilder.create().show();

                        }
                    } else {

                        // A data reply is parsed into a new list that replaces
                        // filteredFootprintData, while allFootprintData stays as it was so refresh
                        // can restore it.
                        Footprint_Search_Parser footprint_search_parser = new Footprint_Search_Parser(getActivity());
                        footprint_search_parser.setParserObjIntoObj(wholeresult);
                        filteredFootprintData = footprint_search_parser.fetchfootprintdetailList();


                        // Views are touched only if onCreateView has produced a view.
                        if (view != null) {
                            Constant.keyboardhide(getActivity());
                            callAdapter();
                            sv_search_cityZip.clearFocus();
                        }

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                globalvariables.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Message), languageCode),  DBNew.getLabelText(getString(R.string.Footprint_NoFootprintListFound),languageCode), 1, DBNew.getLabelText(getString(R.string.Common_OK),languageCode), "");
            }
            Constant.keyboardhide(getActivity());
        }

    }

    /**
     * Applies a type selection by rebuilding the shown list on the UI thread. Footprints are kept
     * whose location type id matches, ignoring case, the id of a checked entry in the bundle's
     * filteredSelectedList. For example, with type A checked and B unchecked, only type-A
     * footprints remain, in the order of the checked entries and then of allFootprintData.
     */
    public void setUIArguments(final Bundle arguments) {

        try
        {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    if(DBNew.getFeatureShowStatus("FootPrint.Search")) {
                        ((Footprint_Screen)getActivity()).iv_searchicon.setVisibility(View.VISIBLE);
                    }else {
                        ((Footprint_Screen)getActivity()).iv_searchicon.setVisibility(View.GONE);
                    }
                    // The activity's edit-mode text is always hidden while the list is in front.
                    tv_editmode.setVisibility(View.GONE);
                    if (arguments != null) {

                        if (arguments != null) {
                            filteredSelectedList = arguments.getParcelableArrayList("filteredSelectedList");

                            filteredFootprintData = new ArrayList<Footprintdataset>();
                            if(filteredFootprintData != null)
                            {

                                for (int i = 0; i < filteredSelectedList.size(); i++) {
                                    Dropdowntopic_dataset dropdownTopic_dataset = filteredSelectedList.get(i);
                                    if(dropdownTopic_dataset.isChecked())
                                    {
                                        for (int j = 0; j < allFootprintData.size(); j++) {
                                            Footprintdataset footprint_dataset = allFootprintData.get(j);
                                            if(footprint_dataset.getLocationTypeId().equalsIgnoreCase(dropdownTopic_dataset.getLocationTypeId())){
                                                filteredFootprintData.add(footprint_dataset);
                                            }
                                        }
                                    }
                                }
                            }
                            // When no type is checked, the new list is empty, callAdapter skips
                            // it, and the old rows stay visible.
                            callAdapter();

                        }
                    }
                }
            });
        }catch (Exception e)
        {
            e.printStackTrace();
        }

    }
    /**
     * Opens a dialog that cannot be cancelled: the positive button opens the system location
     * settings, and the negative button closes the dialog and shows the network alert if the
     * device is offline.
     */
    public void showSettingsAlert() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());

        alertDialog.setMessage("GPS is disabled in your device. Would you like to enable it?");
        alertDialog.setCancelable(false);

        // Open the location settings
        alertDialog.setPositiveButton("GPS Setting",new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog,int which) {

                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                getActivity().startActivity(intent);
            }
        });
        // Setting Negative "Cancel" Button
        alertDialog.setNegativeButton("Cancel",new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog,int which) {
                dialog.cancel();

                if (!globalvariables.haveNetworkConnection((getActivity()))) {
                    globalvariables.Networkalertmessage((getActivity()));
                }

            }
        });
        // Showing Alert Message
        alertDialog.show();
    }
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        if(!hidden)
        {
            try
            {
                if(DBNew.getFeatureShowStatus("FootPrint.Search")) {
                    ((Footprint_Screen)getActivity()).iv_searchicon.setVisibility(View.VISIBLE);
                }else {
                    ((Footprint_Screen)getActivity()).iv_searchicon.setVisibility(View.GONE);
                }
                tv_editmode.setVisibility(View.GONE);
            }catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }

    /**
     * Closes the search bar and keyboard and lets the list fill its parent with no margins, the
     * same layout reset that refresh performs.
     */
    private void hideSearchLayout()
    {
        try
        {
            ll_search.setVisibility(View.GONE);
            Constant.keyboardhide(getActivity());
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            params.setMargins(0, 0, 0, 0);
            lv_footprint_dropdown_details.setLayoutParams(params);
        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Binds footprint rows. It keeps the list it is given rather than a copy, and row taps are
     * reported through mCallback.
     */
    public class FootprintAdapterNew extends RecyclerView.Adapter<FootprintAdapterNew.MyViewHolder> {

        int arrayposition = 0;
        private Context context;
        public final static String LOG_TAG = "BI::CA";
        private ArrayList<Footprintdataset> footprint_Data_list = new ArrayList<Footprintdataset>();

        /**
         * Looks up the row's subviews once per holder so binding does not search the view tree
         * again.
         */
        public class MyViewHolder extends RecyclerView.ViewHolder{
            View conView;
            public TextView tv_footprint_title, tv_footprint_address_detail,tv_footprint_subaddress_detail,tv_footprint_distance;
            public ImageView iv_markericon;

            public MyViewHolder(View view) {
                super(view);
                conView = view;
                tv_footprint_title = (TextView) view.findViewById(R.id.tv_footprint_title);
                tv_footprint_address_detail = (TextView) view.findViewById(R.id.tv_footprint_address_detail);
                tv_footprint_subaddress_detail = (TextView) view.findViewById(R.id.tv_footprint_subaddress_detail);
                tv_footprint_distance = (TextView) view.findViewById(R.id.tv_footprint_distance);
                iv_markericon = (ImageView) view.findViewById(R.id.iv_markericon);
            }
        }

        public FootprintAdapterNew(Context context, ArrayList<Footprintdataset> footprint_list)
        {
            this.context=context;
            this.footprint_Data_list = footprint_list;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.listview_footprint_deatil, parent, false);

            return new MyViewHolder(view);
        }
        private ArrayList<Footprintdataset> originaldata = null;
        private ItemFilter mFilter = new ItemFilter();

        public Filter getFilter() {
            return mFilter;
        }

        private class ItemFilter extends Filter {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                String filterString = constraint.toString().toLowerCase();
                FilterResults results = new FilterResults();
                final ArrayList<Footprintdataset> list = originaldata;
                int count = list.size();
                final ArrayList<Footprintdataset> matches = new ArrayList<Footprintdataset>(
                        count);
                String filterableString;
                for (int i = 0; i < count; i++) {
                    Footprintdataset dataNames = list.get(i);
                    filterableString = dataNames.getName();
                    if (filterableString.toLowerCase().contains(filterString)) {
                        matches.add(dataNames);
                    }
                }
                results.values = matches;
                results.count = matches.size();
                return results;
            }
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Replaces only this adapter's list reference; the fragment's
                // filteredFootprintData is unchanged.
                footprint_Data_list = (ArrayList<Footprintdataset>) results.values;
                notifyDataSetChanged();
            }
        }
        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int position) {

            footprintdetail = footprint_Data_list.get(position);
            if (footprintdetail != null) {
                holder.tv_footprint_title.setText(footprintdetail.getName());
                holder.tv_footprint_address_detail.setText(footprintdetail.getFpTitle());
                holder.tv_footprint_subaddress_detail.setText(footprintdetail.getFpSubTitle());
                // Shows the distance value, a space, and then the localized distance label.
                holder.tv_footprint_distance.setText(footprintdetail.getDistance() +" "+ DBNew.getLabelText(getString(R.string.Footprint_MilesAway),languageCode));
                // getImage supplies a drawable resource id for the marker icon.
                holder.iv_markericon.setImageResource(footprintdetail.getImage());
                holder.conView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // position is the value captured when the row was bound. The shown list is
                        // published to globalvariables.arrayfootprints before the host is told
                        // which row was tapped.
                        Footprintdataset clickedFootprint = footprint_Data_list.get(position);
                        globalvariables.arrayfootprints=footprint_Data_list;

                        mCallback.onFootprint_listview_selected(clickedFootprint,position,false);

                    }
                });

            }

        }

        @Override
        public int getItemCount() {
            // A null list is reported as zero rows instead of throwing.
            if (footprint_Data_list != null) {
                return footprint_Data_list.size();
            } else
                return 0;
        }
    }

    public static class MyRunnable implements Runnable {
        public void run()
        {
            dialog.dismiss();

        }
    }
    /**
     * Replaces each list with the one in the arguments when its key is present. If a filtered list
     * is absent, it is filled by reference from the matching full list, so both start equal.
     * Without arguments, every list stays empty.
     */
    private void getBundle(){
        Bundle args = getArguments();
        if (args != null) {

            if(args.containsKey("allFootprintData"))
            {
                allFootprintData = args.getParcelableArrayList("allFootprintData");
            }
            if(args.containsKey("allDataFilteredList"))
            {
                allDataFilteredList = args.getParcelableArrayList("allDataFilteredList");
            }

            if(args.containsKey("filteredFootprintData"))
            {
                filteredFootprintData = args.getParcelableArrayList("filteredFootprintData");
            }else
            {
                for (Footprintdataset footprintdataset :allFootprintData ) {
                    filteredFootprintData.add(footprintdataset);
                }
            }

            if(args.containsKey("filteredSelectedList"))
            {
                filteredSelectedList = args.getParcelableArrayList("filteredSelectedList");
            }else
            {
                for (Dropdowntopic_dataset dropdowntopic_dataset :allDataFilteredList ) {
                    filteredSelectedList.add(dropdowntopic_dataset);
                }
            }


        }
    }
}
