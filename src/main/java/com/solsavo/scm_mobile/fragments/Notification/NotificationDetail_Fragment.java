/*
 * Shows one notification folder's messages as a swipeable list and lets the user search, select
 * and update them. Pages are fetched from the web service into the static inboxdataarray. The
 * "submodule" argument picks a folder index, and that index chooses both the folder name sent to
 * the service and the title read from bimapinboxmodule, which a background thread fills in
 * onCreate. InboxGridTask loads a page, then on the main thread replaces or extends the list and
 * rebuilds RecyclerViewAdapter. Scrolling to the end raises pageCount and loads again. In edit
 * mode, checked rows feed the favourite, put-back and trash actions, which post comma-joined
 * message ids through UpdateInboxDetailTask and reload page 1 when the update succeeds.
 */
package com.solsavo.scm_mobile.fragments.Notification;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.RecyclerSwipeAdapter;
import com.daimajia.swipe.interfaces.SwipeItemMangerInterface;
import com.daimajia.swipe.util.Attributes;
import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_mobile.R;
import com.solsavo.scm_mobile.activity.Notification_Screen;
import com.solsavo.scm_mobile.activity.SmartFormActivity;
import com.solsavo.scm_mobile.dataset.Inboxgriddataset;
import com.solsavo.scm_mobile.fragments.smartforms.SmartFormFragment;
import com.solsavo.scm_mobile.utilities.BidirectionalMap;
import com.solsavo.scm_mobile.utilities.Constant;
import com.solsavo.scm_mobile.utilities.GlobalAccess;
import com.solsavo.scm_mobile.utilities.SharedprefStorage;
import com.solsavo.scm_mobile.webservices.WebServicesPost;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;

/**
 * Fragment for one folder's message list. The host activity must implement
 * NotificationDetailFragmentListener, which onAttach checks. The fragment handles the bottom-bar
 * and header clicks itself through onClick, and it receives search text changes through the
 * OnQueryTextListener methods.
 */
public class NotificationDetail_Fragment extends Fragment implements View.OnClickListener, SearchView.OnQueryTextListener{

    /**
     * Holds the page most recently returned by the web service. It is written on the background
     * thread of InboxGridTask.
     */
    private ArrayList<Inboxgriddataset> moduleDataArrayTemp;
    /**
     * Stays null until the first load finishes. After that, setupAdapter replaces it with a new
     * adapter on every load, so no reference to an older adapter should be kept.
     */
    private RecyclerViewAdapter adapter;
    private RecyclerView mRecyclerView;
    private LinearLayoutManager recycler_layout;
    private RelativeLayout rel_editbottomlayout;
    private TextView tv_markall,tv_nomail;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Folder index from 0 to 9, read from the fragment arguments. InboxGridTask reads it to choose
     * the folder name, onResume reads it to choose the bottom-bar buttons, and the title lookups
     * in bimapinboxmodule use it as the key. Being static, it is shared by every instance of this
     * fragment.
     */
    public static int inboxmoduleopened=0;
    private LinearLayout li_favourite,li_putback;
    private TextView iv_putback,iv_favourite,iv_trash,iv_filter,iv_search_icon;
    private LinearLayout ll_searchlayout;
    private TextView iv_sliding_menu_toggle,tv_notificationname, tv_back,tv_compose,iv_editmode;
    /**
     * Position of the last tapped row within the adapter's filtered list, not within
     * inboxdataarray, so it differs from the list index while a search is active.
     */
    public static int SelectedPosition;
    /**
     * Shared message list. A page-1 load replaces the reference, and later pages are appended to
     * it. Each adapter's original data is the list that was current when the adapter was built.
     */
    public static ArrayList<Inboxgriddataset> inboxdataarray=new ArrayList<Inboxgriddataset>();
    /**
     * Maps each folder index to its display title. Because getTitleFromDataBase fills it on a
     * separate thread, an entry may not be there yet when the first title lookup runs.
     */
    public static BidirectionalMap<Integer, String> bimapinboxmodule = new BidirectionalMap<Integer, String>();
    private SearchView sv_message;
    private GlobalAccess globalvariables;
    /**
     * Running number of checked rows. The checkbox listener raises and lowers it, and every load
     * and every update result sets it back to 0.
     */
    private static int selectedCount=0;
    private SharedprefStorage sharedpref;
    /**
     * Iseditmode decides, at each bind, whether a row shows its checkbox or its arrow. Isallmarked
     * tracks which label the mark-all button shows and what its next tap does.
     */
    private boolean Iseditmode=false,Isallmarked=false;
    /**
     * Set by the action that starts an UpdateInboxDetailTask. The dialog callbacks read it to
     * choose the service arguments, and onPostExecute reads it to choose the feedback. Since it is
     * a single field, the most recent action decides both.
     */
    private String updatetype="";
    private DBHelper DBNew=null;
    private String languageCode;
    /**
     * One-based page number for the next load. Each InboxGridTask copies it when the task is
     * constructed.
     */
    private int pageCount=1;
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The cast fails with ClassCastException when the host activity does not implement the
            // listener. The exception is rethrown with a clearer message, so attaching to a wrong
            // host fails immediately rather than at the first row tap.
            mCallback = (NotificationDetailFragmentListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement NotificationDetailFragmentListener");
        }
    }
    /**
     * Host callback that receives a message id when a message should be opened.
     */
    private NotificationDetailFragmentListener mCallback;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {

            // The application object must be a GlobalAccess. Any failure here is only printed,
            // which leaves these fields null, and later calls on them then throw inside their own
            // catch blocks.
            globalvariables=(GlobalAccess)getActivity().getApplicationContext();
            sharedpref = SharedprefStorage.getInstance(getActivity());
            DBNew = DBHelper.getInstance(getActivity());
            languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Starts the title loading thread and returns without waiting for it, so the view can be
        // created before every title is present.
        getTitleFromDataBase();
    }
    /**
     * Toggles edit mode. Entering it requires a non-empty list: it shows "0" selected, switches
     * the button to the close icon, shows the bottom bar and disables pull-to-refresh, so the
     * checked list is not reloaded during selection. Leaving it restores the folder title, clears
     * every check and hides the bottom bar.
     */
    private View.OnClickListener composeClick = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            try {

                if(!Iseditmode){


                    if(inboxdataarray.size()>0) {
                        Iseditmode = true;
                        tv_notificationname.setText("0 "+DBNew.getLabelText(getString(R.string.Common_Selected),languageCode));
                        selectedCount = 0;
                        swipeRefreshLayout.setEnabled(false);
                        tv_compose.setText(getResources().getString(R.string.scm_cross_icon_circle));
                        iv_editmode.setVisibility(View.GONE);
                        // Rebinds every row so each checkbox or arrow follows the new Iseditmode
                        // value.
                        adapter.notifyDataSetChanged();
                        rel_editbottomlayout.setVisibility(View.VISIBLE);
                    }
                }else{

                    Iseditmode = false;

                    tv_notificationname.setText(bimapinboxmodule.get(inboxmoduleopened));
                    tv_compose.setText(getResources().getString(R.string.scm_edit_icon));
                    swipeRefreshLayout.setEnabled(true);

                    iv_editmode.setVisibility(View.VISIBLE);
                    Isallmarked = false;
                    tv_markall.setText(DBNew.getLabelText(getString(R.string.Notification_Mark_All),languageCode));
                    // Clears the flags on the items themselves, because the bottom-bar actions
                    // decide what is selected by scanning isChecked.
                    for (int i = 0; i < inboxdataarray.size(); i++) {
                        inboxdataarray.get(i).setChecked(false);
                    }
                    adapter.notifyDataSetChanged();
                    rel_editbottomlayout.setVisibility(View.GONE);
                    iv_sliding_menu_toggle.setVisibility(View.VISIBLE);

                }

                iv_editmode.setVisibility(View.GONE);
                tv_compose.setVisibility(View.GONE);

            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view  = inflater.inflate(R.layout.fragment_notificationdetail_fragment, container, false);

        try {

            globalvariables.findAlltexts((ViewGroup) view);
            // When the view is recreated while an adapter still exists, the shared list is reset
            // to an empty one before the new load fills it.
            if(adapter!=null){
                inboxdataarray=new ArrayList<Inboxgriddataset>();
                adapter.notifyDataSetChanged();
            }
            initViews(view);
            // The refresh spinner stays on until InboxGridTask.onPostExecute turns it off.
            swipeRefreshLayout.setColorSchemeResources(R.color.Orange, R.color.green, R.color.blue, R.color.red);
            swipeRefreshLayout.setRefreshing(true);

            swipeRefreshLayout.setEnabled(true);
            // If the fragment has no arguments this throws. The outer catch then skips everything
            // below it, including the click listeners and the layout manager.
            inboxmoduleopened = getArguments().getInt("submodule");
            // This runs after the module index is stored, so the background load reads the new
            // index. onPostExecute runs later on the main thread, after the views are bound.
            pageCount=1;
            callDataTask();
            iv_editmode.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }

            });
            // The filter icon opens SmartFormActivity with the CONNECT_ME module, whichever folder
            // is shown.
            iv_filter.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    SmartFormActivity.startSmartFormActivity(getActivity(), SmartFormFragment.Module.CONNECT_ME);
                }
            });
            tv_compose.setOnClickListener(composeClick);
            // Shows the folder title. It may still be missing if the title thread has not stored
            // this index yet.
            tv_notificationname.setText(bimapinboxmodule.get(inboxmoduleopened));
            iv_search_icon.setOnClickListener(searchIconClick);
            tv_back.setOnClickListener(this);
            iv_sliding_menu_toggle.setOnClickListener(this);
            tv_markall.setOnClickListener(this);
            iv_favourite.setOnClickListener(this);
            iv_trash.setOnClickListener(this);
            iv_putback.setOnClickListener(this);
            // The layout manager is kept in a field because the scroll listener and setupAdapter
            // both use it.
            recycler_layout=new LinearLayoutManager(getActivity());
            mRecyclerView.setLayoutManager(recycler_layout);
            mRecyclerView.setOnScrollListener(changeScrollListener);
            // post queues the runnable on the main thread, so it runs after this method returns.
            // When it runs, it starts another callDataTask with the current pageCount.
            swipeRefreshLayout.post(swipeLayout);
            swipeRefreshLayout.setOnRefreshListener(swipeRefresh);
            setupSearchView();
        } catch (Exception e) {
            e.printStackTrace();
        }


        return view;
    }

    /**
     * Binds every view field. It must run before any listener or adapter setup that touches these
     * fields.
     */
    private void initViews(View view)
    {
        rel_editbottomlayout=(RelativeLayout)view.findViewById(R.id.rel_editbottomlayout);
        tv_markall=(TextView)view.findViewById(R.id.tv_markall);
        tv_nomail=(TextView)view.findViewById(R.id.tv_nomail);
        li_favourite=(LinearLayout)view.findViewById(R.id.li_favourite);
        li_putback=(LinearLayout)view.findViewById(R.id.li_putback);
        iv_putback=(TextView)view.findViewById(R.id.iv_putback);
        iv_favourite=(TextView)view.findViewById(R.id.iv_favourite);
        iv_trash=(TextView)view.findViewById(R.id.iv_trash);
        iv_search_icon=(TextView)view.findViewById(R.id.iv_search_icon);
        ll_searchlayout=(LinearLayout)view.findViewById(R.id.ll_searchlayout);
        tv_notificationname=(TextView) view.findViewById(R.id.tv_notificationname);
        tv_back=(TextView)view.findViewById(R.id.tv_back);
        tv_compose=(TextView)view.findViewById(R.id.tv_compose);
        iv_editmode=(TextView)view.findViewById(R.id.iv_editmode);
        sv_message=(SearchView) view.findViewById(R.id.sv_message);
        iv_sliding_menu_toggle=(TextView) view.findViewById(R.id.iv_sliding_menu_toggle);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.my_recycler_view);
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);
        iv_filter=(TextView) view.findViewById(R.id.iv_filter);
    }

    @Override
    public void onResume() {
        try {
            // Folder 7 (Saved) and folder 8 (Trash) hide the favourite button and show put-back
            // with different icons. Every other folder shows favourite only. The indices match the
            // folder names chosen in InboxGridTask.
            if (inboxmoduleopened == 7) {
                li_favourite.setVisibility(View.GONE);
                iv_favourite.setVisibility(View.GONE);
                li_putback.setVisibility(View.VISIBLE);
                iv_putback.setVisibility(View.VISIBLE);
                iv_putback.setText(getResources().getString(R.string.scm_notification_saved_dark));
            } else if (inboxmoduleopened == 8) {
                li_favourite.setVisibility(View.GONE);
                iv_favourite.setVisibility(View.GONE);
                li_putback.setVisibility(View.VISIBLE);
                iv_putback.setVisibility(View.VISIBLE);
                iv_putback.setText(getResources().getString(R.string.scm_notification_put_back));

            } else {
                li_favourite.setVisibility(View.VISIBLE);
                iv_favourite.setVisibility(View.VISIBLE);
                li_putback.setVisibility(View.GONE);
                iv_putback.setVisibility(View.GONE);
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        super.onResume();
    }

    /**
     * Shows or hides the search bar. isShown is also false while an ancestor view is hidden, so in
     * that case the tap shows the bar.
     */
    private View.OnClickListener searchIconClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            try {
                if (!ll_searchlayout.isShown()) {
                    ll_searchlayout.setVisibility(View.VISIBLE);
                    ll_searchlayout.bringToFront();
                } else {
                    ll_searchlayout.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    private void setupSearchView(){
        try
        {
            // Keeps the search field expanded and routes text changes to this fragment. With no
            // submit button, filtering happens only in onQueryTextChange.
            sv_message.setIconifiedByDefault(false);
            sv_message.setOnQueryTextListener(this);
            sv_message.setSubmitButtonEnabled(false);
            sv_message.setQueryHint(DBNew.getLabelText(getString(R.string.Notification_Search),languageCode));
            sv_message.clearFocus();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Pages in more messages when scrolling stops at the end of the list. For example, with 20
     * items the last index is 19: once the view is idle and item 19 is fully visible, pageCount
     * goes from 1 to 2 and a load starts.
     */
    private RecyclerView.OnScrollListener changeScrollListener = new RecyclerView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            int lastVisibleItemPosition = recycler_layout.findLastCompletelyVisibleItemPosition();
            // An empty list gives -1. This equals RecyclerView.NO_POSITION, which
            // findLastCompletelyVisibleItemPosition returns when no item is fully visible, so the
            // list_size >= 0 test stops an empty list from triggering a load.
            int list_size = inboxdataarray.size()-1;

            // Load the next page once the last item is fully visible
            if (newState == RecyclerView.SCROLL_STATE_IDLE && list_size >= 0 && lastVisibleItemPosition == list_size)
            {
                try {

                    // Each idle stop at the end raises the page number again, and the new task
                    // captures that value when it is constructed.
                    pageCount++;
                    callDataTask();

                } catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }

    };

    /**
     * Implemented by the host activity. Callers in this class pass the message id parsed from the
     * tapped row.
     */
    public interface NotificationDetailFragmentListener{
        public void onNotificationDetailSelected(int position);
    }


    /**
     * Runs the first posted load. It resets the selection count but keeps pageCount, so it fetches
     * whatever page is current.
     */
    private Runnable swipeLayout = new Runnable() {
        @Override
        public void run() {
            try
            {
                selectedCount=0;
                swipeRefreshLayout.setRefreshing(true);
                callDataTask();
            } catch (Exception e) {
                e.printStackTrace();
            }


        }
    };

    /**
     * Pull-to-refresh. Running with a zero delay queues the work on the main looper after
     * onRefresh returns. Resetting pageCount to 1 makes the fetched page replace the list instead
     * of adding to it.
     */
    private SwipeRefreshLayout.OnRefreshListener swipeRefresh = new SwipeRefreshLayout.OnRefreshListener() {

        @Override
        public void onRefresh() {
            // Refresh items

            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    try
                    {
                        selectedCount=0;
                        pageCount=1;
                        swipeRefreshLayout.setRefreshing(true);
                        callDataTask();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }, 0);

        }
    };

    /**
     * Starts a page load only when a network connection is present. Otherwise it shows the network
     * alert and starts no task, so nothing resets the refresh spinner for that attempt.
     */
    private void callDataTask() {
        try
        {
            if (globalvariables.haveNetworkConnection(getActivity())) {
                InboxGridTask inboxGridTask = new InboxGridTask();
                inboxGridTask.applicationContext =getActivity();
                inboxGridTask.execute();
            } else {
                globalvariables.Networkalertmessage(getActivity());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Fetches one page of the open folder. The network call runs in doInBackground, and the shared
     * list and views are updated in onPostExecute on the main thread.
     */
    private class InboxGridTask extends AsyncTask<String, Void, String> {
        protected Context applicationContext;
        /**
         * Copied when the task is constructed, so later changes to pageCount do not affect this
         * task. onPostExecute uses it to decide between replacing the list and appending to it.
         */
        private int page = pageCount;
        /**
         * Stays null if the fetch throws. In that case onPostExecute leaves the list as it is and
         * only refreshes the views.
         */
        private ArrayList<Inboxgriddataset> loaded;
        @Override
        protected void onPreExecute() {
            try
            {
                // The swipe layout is null only if this task runs before initViews, so the check
                // keeps that case from throwing.
                if (swipeRefreshLayout != null) {
                    swipeRefreshLayout.setRefreshing(true);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        @Override
        protected String doInBackground(String... params) {

            // Converts the folder index into the folder name the service expects. An index outside
            // 0 to 9 leaves the empty string.
            String modulename = "";
            try
            {
                if (inboxmoduleopened == 0) {
                    modulename = "Inbox";
                }
                if (inboxmoduleopened == 1) {
                    modulename = "Outage";
                }
                if (inboxmoduleopened == 2) {
                    modulename = "Billing";
                }
                if (inboxmoduleopened == 3) {
                    modulename = "Services";
                }
                if (inboxmoduleopened == 4) {
                    modulename = "Connect Me";
                }
                if (inboxmoduleopened == 5) {
                    modulename = "All Mail";
                }
                if (inboxmoduleopened == 6) {
                    modulename = "Sent";
                }
                if (inboxmoduleopened == 7) {
                    modulename = "Saved";
                }
                if (inboxmoduleopened == 8) {
                    modulename = "Trash";
                }
                if(inboxmoduleopened == 9)
                {
                    modulename = "Leak Alert";
                }
                // The account number and login token are read from shared preferences on every
                // load, so a change to either takes effect on the next page.
                String accountnumber = sharedpref.loadPreferences(Constant.DEFAULTACCOUNTNUMBER);
                String logintoken = sharedpref.loadPreferences("logintoken");
                moduleDataArrayTemp = new  ArrayList<Inboxgriddataset>();

                // Requests page number page of the named folder.
                moduleDataArrayTemp = WebServicesPost.loadinboxdata(accountnumber, modulename, logintoken, page, "330");

                // The fetched page is applied to the shared list on the main thread.
                loaded = moduleDataArrayTemp;

            } catch (Exception e) {
                e.printStackTrace();
            }


            return "";
        }

        @Override
        protected void onPostExecute(String resultant)
        {
            super.onPostExecute(resultant);
            try
            {
                // Page 1 replaces the list reference, and later pages are appended to it. For
                // example, page 1 with 10 items gives 10, and page 2 with 10 more gives 20.
                if (loaded != null) {
                    if(page==1)
                        inboxdataarray = loaded;
                    else
                        inboxdataarray.addAll(loaded);
                }
                // Every load clears the selection, which is why edit mode is left and every check
                // is cleared below.
                selectedCount=0;
                swipeRefreshLayout.setRefreshing(false);

                // With messages present, the screen returns to normal mode: the folder title, the
                // edit icon, pull-to-refresh enabled and the bottom bar hidden.
                if (inboxdataarray.size() > 0) {
                    Iseditmode = false;
                    tv_nomail.setVisibility(View.GONE);
                    iv_editmode.setVisibility(View.VISIBLE);
                    tv_compose.setVisibility(View.VISIBLE);
                    tv_notificationname.setText(bimapinboxmodule.get(inboxmoduleopened));
                    tv_compose.setText(getResources().getString(R.string.scm_edit_icon));
                    swipeRefreshLayout.setEnabled(true);
                    iv_editmode.setVisibility(View.VISIBLE);
                    Isallmarked = false;
                    for (int i = 0; i < inboxdataarray.size(); i++) {
                        inboxdataarray.get(i).setChecked(false);
                    }
                    rel_editbottomlayout.setVisibility(View.GONE);
                    tv_markall.setText(DBNew.getLabelText(getString(R.string.Notification_Mark_All),languageCode));
                    iv_sliding_menu_toggle.setVisibility(View.VISIBLE);

                    // With an empty query the new adapter shows the full list. With text in the
                    // query, the filter is applied again to the new adapter, so added pages still
                    // honour the current search.
                    if(sv_message.getQuery().toString().equalsIgnoreCase("")){
                        setupAdapter();
                    }
                    else{
                        String search=sv_message.getQuery().toString();
                        setupAdapter();
                        if(adapter!=null&&inboxdataarray!=null&&inboxdataarray.size()>0){
                            adapter.getFilter().filter(search);
                        }
                    }
                } else {
                    // No messages: the no-mail text is shown, and an empty adapter replaces the
                    // old one so stale rows disappear.
                    iv_editmode.setVisibility(View.GONE);
                    tv_compose.setVisibility(View.GONE);
                    tv_nomail.setVisibility(View.VISIBLE);
                    inboxdataarray.clear();
                    setupAdapter();
                }

                iv_editmode.setVisibility(View.GONE);
                tv_compose.setVisibility(View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
            }


        }

    }

    /**
     * Filters only when there is data to filter. Filter runs performFiltering off the main thread
     * and publishResults on it. Returning true marks the text change as handled.
     */
    @Override
    public boolean onQueryTextChange(String query) {

        if (adapter != null&&inboxdataarray!=null&&inboxdataarray.size()>0) {
            adapter.getFilter().filter(query);
        }
        return true;
    }

    /**
     * Returning false leaves submit handling to the SearchView. Filtering already follows every
     * text change.
     */
    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }

    /**
     * Each call builds a new adapter over the current list, so any earlier filter is dropped.
     * Single mode lets only one row's swipe be open at a time. After a later page, with more than
     * 8 items the view jumps ten from the end, for example 30 items scrolls to position 20; page 1
     * opens at the top.
     */
    public void setupAdapter()
    {
        System.out.println("Setup adapter has been called");
        // The new adapter's original list and shown list both point at inboxdataarray.
        adapter = new RecyclerViewAdapter(getActivity(), inboxdataarray);
        adapter.setMode(Attributes.Mode.Single);
        mRecyclerView.setAdapter(adapter);
        if(pageCount > 1 && inboxdataarray.size() > 8)
        {
            recycler_layout.scrollToPosition(inboxdataarray.size()-10);
        }
    }

    /**
     * Swipeable adapter with a search filter. originaldata is the list the adapter was built with,
     * and filtereddata is what is displayed. Row positions in the callbacks index filtereddata.
     */
    private class RecyclerViewAdapter extends RecyclerSwipeAdapter<RecyclerViewAdapter.SimpleViewHolder> implements Filterable ,SwipeItemMangerInterface {
        private Context context;
        private ArrayList<Inboxgriddataset> originaldata = null;
        private ArrayList<Inboxgriddataset> filtereddata = null;
        private ItemFilter mFilter = new ItemFilter();

        public RecyclerViewAdapter(Context context, ArrayList<Inboxgriddataset> data)
        {
            this.context = context;
            // Both lists start as the same reference. The filter later builds a new list holding
            // the same item objects, so a check made through a filtered row also marks the item in
            // inboxdataarray, which is the list the bottom-bar actions scan.
            originaldata = data;
            this.filtereddata = data;
        }

        /**
         * Caches the row's subviews so binding does not look them up again.
         */
        public class SimpleViewHolder extends RecyclerView.ViewHolder {
            SwipeLayout swipeLayout;
            TextView tv_notificationsname,tv_notificationsfrom,tv_subject,iv_arrow;
            TextView tv_messagesdetails,iv_attachment,txtSymbole;
            TextView tv_datetime,tv_mailcount;
            Button iv_notificationread;
            CheckBox cb_message;
            public SimpleViewHolder(View itemView) {
                super(itemView);

                swipeLayout = (SwipeLayout) itemView.findViewById(R.id.swipe);
                cb_message = (CheckBox) itemView.findViewById(R.id.cb_message);
                iv_arrow = (TextView) itemView.findViewById(R.id.iv_arrow);
                iv_attachment = (TextView) itemView.findViewById(R.id.iv_attachment);
                txtSymbole = (TextView) itemView.findViewById(R.id.txtSymbole);
                tv_mailcount = (TextView) itemView.findViewById(R.id.tv_mailcount);
                tv_datetime=(TextView)itemView.findViewById(R.id.tv_datetime);
                tv_notificationsname=(TextView)itemView.findViewById(R.id.tv_notificationsname);
                tv_notificationsfrom=(TextView)itemView.findViewById(R.id.tv_notificationsfrom);
                iv_notificationread=(Button) itemView.findViewById(R.id.iv_notificationread);
                tv_subject=(TextView) itemView.findViewById(R.id.tv_subject);
                tv_messagesdetails=(TextView) itemView.findViewById(R.id.tv_messagesdetails);

            }
        }

        /**
         * Gives the swipe library the id of the SwipeLayout in each row, so its item manager can
         * open and close that row.
         */
        @Override
        public int getSwipeLayoutResourceId(int position) {
            return R.id.swipe;
        }

        @Override
        public SimpleViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.listview_notification_detail_row, parent, false);
            return new SimpleViewHolder(v);
        }

        @Override
        public void onBindViewHolder(final SimpleViewHolder viewHolder, final int position) {

            try {
                // The created date is split on whitespace into a date part and a time part. The
                // date part has its dashes replaced by slashes before parsing. A ParseException or
                // NumberFormatException jumps to the catch below, which skips the rest of this
                // row's binding, listeners included.
                String date_time[] = filtereddata.get(position).getCreatedDate().split("\\s+");
                String new_Date = date_time[0].replaceAll("-", "/");

                Date date = new SimpleDateFormat("yyyy/mm/dd").parse(new_Date);
                String formattedDate = new SimpleDateFormat("mm/dd/yyyy").format(date);

                // The time is parsed as 24-hour and shown as 12-hour with lowercase am/pm. For
                // example, "14:05:09" becomes "02:05:09 pm".
                String time = date_time[1].trim();
                SimpleDateFormat parseFormat = new SimpleDateFormat("HH:mm:ss");
                Date parsedTime = parseFormat.parse(time);
                DateFormat dateFormat = new SimpleDateFormat("hh:mm:ss a");
                String new_Format = dateFormat.format(parsedTime).toLowerCase();
                System.out.println(dateFormat.format(parsedTime).toLowerCase());

                viewHolder.tv_datetime.setText(new_Format);
                viewHolder.tv_notificationsname.setText(filtereddata.get(position).getPlaceHolderName()+" -");
                viewHolder.tv_notificationsfrom.setText(filtereddata.get(position).getMailFrom());
                // The upper-cased first character of the sender is shown as the row symbol. An
                // empty sender leaves the symbol blank.
                String mailFrom = filtereddata.get(position).getMailFrom();
                String resultfirstchar = "";
                if (mailFrom.length() > 0) {
                    resultfirstchar = String.valueOf(mailFrom.charAt(0));
                    resultfirstchar = resultfirstchar.toUpperCase();
                }
                viewHolder.txtSymbole.setText(resultfirstchar);
                viewHolder.tv_messagesdetails.setText(formattedDate+" "+ new_Format);
                viewHolder.tv_messagesdetails.setVisibility(View.VISIBLE);

                // PullOut mode moves the surface aside together with the revealed back view as the
                // row is dragged.
                viewHolder.swipeLayout.setShowMode(SwipeLayout.ShowMode.PullOut);

                // Drag From Right
                viewHolder.swipeLayout.setClickToClose(true);
                // Dragging from the right edge reveals the row's back view. A tap closes an open
                // row.
                viewHolder.swipeLayout.addDrag(SwipeLayout.DragEdge.Right, viewHolder.swipeLayout.findViewById(R.id.back));
                // The tag records the position this checkbox is bound to. Recycled views get a new
                // tag on each bind, and the change listener reads it to find the row.
                viewHolder.cb_message.setTag(position);
                // Besides the row views, each bind also sets the fragment's filter icon, so that
                // icon follows edit mode whenever rows are rebound.
                if (!Iseditmode) {
                    viewHolder.cb_message.setVisibility(View.GONE);
                    viewHolder.iv_arrow.setVisibility(View.VISIBLE);
                    iv_filter.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.cb_message.setVisibility(View.VISIBLE);
                    viewHolder.iv_arrow.setVisibility(View.GONE);
                    iv_filter.setVisibility(View.GONE);
                }


                // Restores the checkbox from the item's flag, so a recycled view does not keep
                // another row's check.
                int getPosition = (Integer) viewHolder.cb_message.getTag();
                if (filtereddata.get(getPosition).isChecked()) {
                    viewHolder.cb_message.setChecked(true);
                } else {
                    viewHolder.cb_message.setChecked(false);
                }


                // The read flag is the string "true", compared without case. Unread rows are drawn
                // in bold and show the unread marker.
                if (filtereddata.get(position).getIsRead().equalsIgnoreCase("true")) {
                    viewHolder.tv_subject.setTypeface(null, Typeface.NORMAL);
                    viewHolder.tv_notificationsname.setTypeface(null, Typeface.NORMAL);
                    viewHolder.tv_notificationsfrom.setTypeface(null, Typeface.NORMAL);
                    viewHolder.tv_datetime.setTypeface(null, Typeface.NORMAL);
                    viewHolder.iv_notificationread.setVisibility(View.GONE);
                } else {
                    viewHolder.tv_subject.setTypeface(null, Typeface.BOLD);
                    viewHolder.tv_notificationsname.setTypeface(null, Typeface.BOLD);
                    viewHolder.tv_notificationsfrom.setTypeface(null, Typeface.BOLD);
                    viewHolder.tv_datetime.setTypeface(null, Typeface.BOLD);
                    viewHolder.iv_notificationread.setVisibility(View.VISIBLE);
                }


                // A non-empty message count above zero is appended to the subject. For example,
                // subject "Bill" with count "3" shows "Bill(3)". A count that is not a number
                // throws and is caught below.
                if (!filtereddata.get(position).getMessageCount().equalsIgnoreCase("")) {

                    if (Integer.parseInt(filtereddata.get(position).getMessageCount()) > 0) {
                        viewHolder.tv_subject.setText(filtereddata.get(position).getSubject()+"("+filtereddata.get(position).getMessageCount() +")");
                    } else {
                        viewHolder.tv_subject.setText(filtereddata.get(position).getSubject());
                    }

                }

                viewHolder.tv_notificationsname.setText(filtereddata.get(position).getPlaceHolderName()+" -");
                // The flag "1" or "true" (in any case) shows the attachment icon.
                if (filtereddata.get(position).getAttachment().equalsIgnoreCase("1")||filtereddata.get(position).getAttachment().equalsIgnoreCase("True")) {
                    viewHolder.iv_attachment.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.iv_attachment.setVisibility(View.GONE);
                }
                // A long press enters edit mode with this row selected. Checking the box after
                // Iseditmode is set fires the change listener, which marks the item and raises
                // selectedCount from 0 to 1. Returning true consumes the long press, so no click
                // follows it.
                viewHolder.swipeLayout.getSurfaceView().setOnLongClickListener(new View.OnLongClickListener() {


                    @Override
                    public boolean onLongClick(View v) {

                        if(inboxdataarray.size()>0) {
                            Iseditmode = true;
                            tv_notificationname.setText("1 "+DBNew.getLabelText(getString(R.string.Common_Selected),languageCode));
                            selectedCount = 0;
                            swipeRefreshLayout.setEnabled(false);
                            tv_compose.setText(getResources().getString(R.string.scm_cross_icon_circle));
                            iv_editmode.setVisibility(View.GONE);
                            adapter.notifyDataSetChanged();
                            rel_editbottomlayout.setVisibility(View.VISIBLE);

                            viewHolder.cb_message.setChecked(true);
                            viewHolder.cb_message.setSelected(true);
                            iv_filter.setVisibility(View.GONE);
                            tv_compose.setVisibility(View.VISIBLE);
                            iv_sliding_menu_toggle.setVisibility(View.GONE);
                        }
                        return true;
                    }
                });

                // The position was captured at bind time. In normal mode, a row with an id is
                // marked read first if unread, and the host opens it after that update succeeds; a
                // read row opens at once. In edit mode a tap toggles the checkbox, which drives
                // the change listener.
                viewHolder.swipeLayout.getSurfaceView().setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        SelectedPosition = position;
                        Constant.keyboardhide(getActivity());

                        if (!filtereddata.get(position).getMessageId().equalsIgnoreCase("") && !Iseditmode) {

                            int messageid = Integer.parseInt(filtereddata.get(position).getMessageId());

                            if (filtereddata.get(position).getIsRead().equalsIgnoreCase("false")) {
                                // "read" makes UpdateInboxDetailTask.onPostExecute pass this
                                // message id to the host before it reloads.
                                updatetype = "read";
                                if (globalvariables.haveNetworkConnection(getActivity())) {

                                    UpdateInboxDetailTask updatedetailtask = new UpdateInboxDetailTask();
                                    updatedetailtask.applicationContext =getActivity();
                                    // Only isRead is set, to "true".
                                    updatedetailtask.execute(messageid + "", "", "", "true", "", "");
                                }
                                else {
                                    globalvariables.Networkalertmessage(getActivity());
                                }
                            } else {
                                mCallback.onNotificationDetailSelected(messageid);
                            }
                        } else if (Iseditmode) {
                            if (!viewHolder.cb_message.isChecked()) {
                                viewHolder.cb_message.setChecked(true);
                                viewHolder.cb_message.setSelected(true);
                            }
                            else {
                                viewHolder.cb_message.setChecked(false);
                                viewHolder.cb_message.setSelected(false);
                            }
                        }


                    }


                });

                // Only acts in edit mode. It sets the flag on the tagged item and adjusts
                // selectedCount, then recounts every shown item to set the mark-all label and the
                // title. For example, with 5 rows all checked the title shows "5 Selected" and the
                // button switches to un-mark-all; unchecking one row shows "4 Selected" again.
                viewHolder.cb_message.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(CompoundButton buttonView,
                                                 boolean isChecked) {
                        if (Iseditmode) {
                            int getPosition = (Integer) buttonView.getTag();
                            if (isChecked) {

                                for (int i = 0; i < filtereddata.size(); i++) {
                                    if (i == getPosition) {

                                        filtereddata.get(i).setChecked(true);
                                        selectedCount++;
                                        tv_notificationname.setText(String.valueOf(selectedCount) + " Selected");
                                    }
                                }
                            } else {

                                for (int i = 0; i < filtereddata.size(); i++) {

                                    if (i == getPosition) {

                                        filtereddata.get(i).setChecked(false);
                                        selectedCount--;
                                        tv_notificationname.setText(String.valueOf(selectedCount) + " Selected");
                                    }
                                }
                            }

                            boolean isallselected = true;
                            int count = 0;
                            for (int i = 0; i < filtereddata.size(); i++) {
                                if (!filtereddata.get(i).isChecked()) {
                                    isallselected = false;

                                } else {
                                    count++;
                                }
                            }
                            if (isallselected) {
                                tv_markall.setText(DBNew.getLabelText(getString(R.string.Notification_Un_Mark_All),languageCode));
                                Isallmarked = true;
                                tv_notificationname.setText(String.valueOf(filtereddata.size()) + " Selected");
                            } else {
                                tv_markall.setText(DBNew.getLabelText(getString(R.string.Notification_Mark_All),languageCode));
                                Isallmarked = false;
                                tv_notificationname.setText(String.valueOf(count) + " Selected");
                            }
                        }

                    }
                });
                // Registers this row with the swipe library's item manager. Single mode needs this
                // to close other open rows.
                mItemManger.bindView(viewHolder.itemView, position);

            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            } catch (NumberFormatException e) {
                e.printStackTrace();
            } catch (ParseException e) {
                e.printStackTrace();
            }

        }

        @Override
        public int getItemCount() {
            // Counts the filtered list, so while a search is active only matching rows exist as
            // positions.
            return filtereddata.size();
        }

        @Override
        public Filter getFilter() {
            return mFilter;
        }

        /**
         * Case-insensitive search over each item's subject and the plain text of its HTML body. An
         * empty query matches every item, because every string contains "", so clearing the search
         * shows the whole list again.
         */
        private class ItemFilter extends Filter {

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {

                String filterString = constraint.toString().toLowerCase();

                FilterResults results = new FilterResults();

                // Always filters from the list the adapter was built with, so narrowing and
                // widening the query both start from the full set.
                final ArrayList<Inboxgriddataset> list = originaldata;

                int count = list.size();
                final ArrayList<Inboxgriddataset> nlist = new ArrayList<Inboxgriddataset>(count);

                Inboxgriddataset filterableString;

                // Match against the subject and the plain text of the HTML body
                for (int i = 0; i < count; i++) {
                    filterableString = list.get(i);

                    // Turning the HTML body into plain text removes the markup before matching.
                    // For example, a body "<b>bill due</b>" matches "bill" but not "b>".
                    Spanned html = Html.fromHtml(filterableString.getMessageBody());
                    String dataString = filterableString.getSubject().toLowerCase();
                    String bodyString= html.toString().toLowerCase();
                    if (dataString.contains(filterString)||(bodyString.contains(filterString))) {
                        nlist.add(filterableString);
                    }
                }

                results.values = nlist;
                results.count = nlist.size();

                return results;
            }

            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                try
                {
                    // Replaces the shown list. The original list is left unchanged, and from here
                    // on row positions refer to the filtered results.
                    filtereddata = (ArrayList<Inboxgriddataset>) results.values;
                    if (filtereddata.size() > 0) {
                        iv_editmode.setVisibility(View.VISIBLE);
                        tv_compose.setVisibility(View.VISIBLE);
                    } else {
                        iv_editmode.setVisibility(View.GONE);
                        tv_compose.setVisibility(View.GONE);
                    }
                    iv_editmode.setVisibility(View.GONE);
                    tv_compose.setVisibility(View.GONE);
                    notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        }
    }

    @Override
    public void onClick(View v)
    {
        // Handles the header and bottom-bar buttons by view id. Only the ids with a case below
        // have an effect.
        switch (v.getId())
        {
            case R.id.tv_back:
                try {

                    ((Notification_Screen)getActivity()).onBackPressed();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case R.id.iv_sliding_menu_toggle:

                try
                {
                    ((Notification_Screen)getActivity()).openFragmentSlidingMenu();
                    ((Notification_Screen)getActivity()).toggleSlidingMenuNotification();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.tv_markall:

                try {
                    // Mark-all flips every item in the shared list. notifyDataSetChanged only
                    // schedules a rebind, and the rows are rebound after this handler returns, so
                    // they show the flags set by the loop.
                    if (!Isallmarked) {
                        tv_markall.setText(DBNew.getLabelText(getString(R.string.Notification_Un_Mark_All),languageCode));
                        adapter.notifyDataSetChanged();
                        for (int i = 0; i < inboxdataarray.size(); i++) {
                            inboxdataarray.get(i).setChecked(true);
                        }
                        Isallmarked = true;
                    } else {
                        tv_markall.setText(DBNew.getLabelText(getString(R.string.Notification_Mark_All),languageCode));
                        adapter.notifyDataSetChanged();
                        for (int i = 0; i < inboxdataarray.size(); i++) {
                            inboxdataarray.get(i).setChecked(false);
                        }
                        Isallmarked = false;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            case R.id.iv_favourite:
                try {
                    // Favourite collects the checked ids as a comma-joined list and drops the
                    // trailing comma; for example, ids 12 and 15 give "12,15". In the Connect Me
                    // folder (index 4) the favourite flag is sent as "false", in other folders as
                    // "true". With nothing checked, an alert is shown instead.
                    updatetype = "save";
                    StringBuilder sb = new StringBuilder();
                    int getselectedCount = 0;
                    for (int i = 0; i < inboxdataarray.size(); i++) {
                        if (inboxdataarray.get(i).isChecked()) {
                            getselectedCount++;
                            sb.append(inboxdataarray.get(i).getMessageId() + ",");
                        }
                    }
                    if (getselectedCount > 0) {
                        // Only reached with at least one id, so the trailing comma always exists
                        // and the substring is never negative.
                        String messageids = sb.toString().substring(0, sb.toString().length() - 1);
                        if (inboxmoduleopened == 4) {
                            if (globalvariables.haveNetworkConnection(getActivity())) {

                                UpdateInboxDetailTask updatedetailtask = new UpdateInboxDetailTask();
                                updatedetailtask.applicationContext = getActivity();
                                updatedetailtask.execute(messageids, "", "", "", "false", "");
                            }
                            else {
                                globalvariables.Networkalertmessage(getActivity());
                            }
                        }
                        else {
                            if (globalvariables.haveNetworkConnection(getActivity())) {

                                UpdateInboxDetailTask updatedetailtask = new UpdateInboxDetailTask();
                                updatedetailtask.applicationContext =getActivity();
                                updatedetailtask.execute(messageids, "", "", "", "true", "");
                            }
                            else {
                                globalvariables.Networkalertmessage(getActivity());
                            }
                        }

                    } else {
                        Constant.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Message),languageCode), DBNew.getLabelText(getString(R.string.Notification_Error_Messages),languageCode), 1, DBNew.getLabelText(getString(R.string.Common_OK),languageCode), "");

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.iv_putback:

                try {

                    int getselectedCount = 0;
                    String messagetext = "";
                    // Put-back in Trash (index 8) asks for confirmation and then sends trashed as
                    // "false". In Saved (index 7) no dialog is shown: it sends the favourite flag
                    // as "false" and leaves the switch directly. In any other folder the message
                    // is empty and updatetype keeps its earlier value.
                    if (inboxmoduleopened == 8) {
                        updatetype = "trashputback";
                        messagetext = DBNew.getLabelText(getString(R.string.Notification_Move_Selected_Item),languageCode);
                    } else if (inboxmoduleopened == 7) {
                        updatetype = "savedputback";
                        StringBuilder sb = new StringBuilder();
                        for (int i = 0; i < inboxdataarray.size(); i++) {
                            if (inboxdataarray.get(i).isChecked()) {
                                getselectedCount++;
                                sb.append(inboxdataarray.get(i).getMessageId() + ",");
                            }
                        }
                        if (getselectedCount > 0) {

                            String messageids = sb.toString().substring(0, sb.toString().length() - 1);
                            if (globalvariables.haveNetworkConnection(getActivity())) {

                                UpdateInboxDetailTask updatedetailtask = new UpdateInboxDetailTask();
                                updatedetailtask.applicationContext = getActivity();
                                updatedetailtask.execute(messageids, "", "", "", "false", "");
                            }
                            else {
                                globalvariables.Networkalertmessage(getActivity());
                            }

                        }
                        // This break leaves the switch, so the Saved branch never reaches the
                        // dialog code below.
                        break;
                    }

                    StringBuilder sb_putback = new StringBuilder();
                    for (int i = 0; i < inboxdataarray.size(); i++) {
                        if (inboxdataarray.get(i).isChecked()) {
                            getselectedCount++;
                            sb_putback.append(inboxdataarray.get(i).getMessageId() + ",");
                        }
                    }
                    if (getselectedCount > 0) {
                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
                        alertDialogBuilder.setTitle(DBNew.getLabelText(getString(R.string.Common_Message),languageCode));
                        alertDialogBuilder
                                .setMessage(messagetext)
                                .setCancelable(false)
                                .setPositiveButton(DBNew.getLabelText(getString(R.string.Common_Yes),languageCode),new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,int id)
                                    {
                                        dialog.cancel();
                                        // The dialog callback builds the id string from the
                                        // builder filled before the dialog opened, so it sends the
                                        // rows that were checked at the time of the tap.
                                        String messageids = sb_putback.toString().substring(0, sb_putback.toString().length() - 1);
                                        if (globalvariables.haveNetworkConnection(getActivity())) {

                                            UpdateInboxDetailTask updatedetailtask = new UpdateInboxDetailTask();
                                            updatedetailtask.applicationContext = getActivity();
                                            // updatetype is read when Yes is pressed, so the
                                            // request matches the folder that opened this dialog.
                                            if(updatetype.equalsIgnoreCase("trashputback")){
                                                updatedetailtask.execute(messageids, "", "false", "", "", "");
                                            }
                                            else if(updatetype.equalsIgnoreCase("savedputback")){
                                                updatedetailtask.execute(messageids, "", "", "", "false", "");
                                            }
                                        }
                                        else {
                                            globalvariables.Networkalertmessage(getActivity());
                                        }

                                    }
                                })
                                .setNegativeButton(DBNew.getLabelText(getString(R.string.Common_No),languageCode),new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,int id) {
                                        dialog.cancel();
                                    }
                                });

                        AlertDialog alertDialog = alertDialogBuilder.create();

                        // show it
                        alertDialog.show();

                    } else {
                        Constant.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Message),languageCode), DBNew.getLabelText(getString(R.string.Notification_Error_Messages),languageCode), 1, DBNew.getLabelText(getString(R.string.Common_OK),languageCode), "");

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.iv_trash:
                try {

                    int getselectedCount = 0;
                    String messagetext = "";
                    // In Trash (index 8) a confirmed trash action deletes permanently by sending
                    // isdeleted "true". In other folders it moves the messages to trash by sending
                    // trashed "true" and the favourite flag "false".
                    if (inboxmoduleopened == 8) {
                        updatetype = "delete";
                        messagetext = DBNew.getLabelText(getString(R.string.Notification_ErrMsg_Delete),languageCode);
                    } else {
                        updatetype = "trash";
                        messagetext = DBNew.getErrorMessageText(getString(R.string.Notification_Inbox_Delete_Msg),languageCode);
                    }

                    StringBuilder sb_trash = new StringBuilder();
                    for (int i = 0; i < inboxdataarray.size(); i++) {
                        if (inboxdataarray.get(i).isChecked()) {
                            getselectedCount++;
                            sb_trash.append(inboxdataarray.get(i).getMessageId() + ",");
                        }
                    }
                    if (getselectedCount > 0) {
                        System.out.println("msg ids to be deleted :" + sb_trash.toString());
                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
                        alertDialogBuilder.setTitle(DBNew.getLabelText(getString(R.string.Common_Message),languageCode));
                        // The dialog cannot be cancelled, so it closes only through Yes or No, and
                        // only Yes sends the update.
                        alertDialogBuilder
                                .setMessage(messagetext)
                                .setCancelable(false)
                                .setPositiveButton(DBNew.getLabelText(getString(R.string.Common_Yes),languageCode),new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,int id)
                                    {
                                        dialog.cancel();
                                        String messageids = sb_trash.toString().substring(0, sb_trash.toString().length() - 1);
                                        if (globalvariables.haveNetworkConnection(getActivity())) {

                                            UpdateInboxDetailTask updatedetailtask = new UpdateInboxDetailTask();
                                            updatedetailtask.applicationContext = getActivity();
                                            if(updatetype.equalsIgnoreCase("trash")){
                                                updatedetailtask.execute(messageids, "", "true", "", "false", "");
                                            }
                                            else if(updatetype.equalsIgnoreCase("delete")){
                                                updatedetailtask.execute(messageids, "", "", "", "false", "true");
                                            }
                                        }
                                        else {
                                            globalvariables.Networkalertmessage(getActivity());
                                        }


                                    }
                                })
                                .setNegativeButton(DBNew.getLabelText(getString(R.string.Common_No),languageCode),new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,int id) {
                                        dialog.cancel();
                                    }
                                });

                        AlertDialog alertDialog = alertDialogBuilder.create();

                        // show it
                        alertDialog.show();

                    } else {
                        Constant.showAlert(getActivity(),DBNew.getLabelText(getString(R.string.Common_Message),languageCode), DBNew.getLabelText(getString(R.string.Notification_Error_Messages),languageCode), 1, DBNew.getLabelText(getString(R.string.Common_OK),languageCode), "");
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;


        }
    }

    /**
     * Posts one update for one or more message ids behind a progress dialog. When the service
     * reports "Updated" as "1", it shows feedback for the updatetype, resets the selection and
     * reloads page 1.
     */
    class UpdateInboxDetailTask extends AsyncTask<String, Void, String> {
        protected Context applicationContext;
        private ProgressDialog progressdialog;
        /**
         * Starts as the empty string, so a request that throws returns "", which onPostExecute
         * treats as the service being unavailable.
         */
        String result = "";
        /**
         * Kept so the "read" result can hand the same id to the host.
         */
        String messageid = "";

        @Override
        protected void onPreExecute() {
            try
            {
                // The dialog uses applicationContext, which the caller sets to the activity before
                // calling execute.
                progressdialog = ProgressDialog.show(applicationContext, null, DBNew.getLabelText(getString(R.string.Common_Please_Wait),languageCode));
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        @Override
        protected String doInBackground(String... params) {

            try
            {
                // The positional order is message ids, message detail id, trashed, isRead,
                // isfavourite, isdeleted. Callers pass "" for each field they leave unset.
                messageid = params[0];
                String messageDetailId = params[1];
                String trashed = params[2];
                String isRead = params[3];
                String isfavourite = params[4];
                String isdeleted = params[5];

                String connectme_accountnumber = sharedpref.loadPreferences(Constant.DEFAULTACCOUNTNUMBER);
                // The account number, login token and session code are read from shared
                // preferences for each update.
                result = WebServicesPost.updateinboxmsgdetails(connectme_accountnumber, messageid, messageDetailId, trashed, isRead, isfavourite, isdeleted, sharedpref.loadPreferences("logintoken"),sharedpref.loadPreferences("sessioncode"));

            } catch (Exception e) {
                e.printStackTrace();
            }

            return result;

        }

        @Override

        protected void onPostExecute(String resultant) {

            super.onPostExecute(resultant);
            try
            {
                // Cancelling first dismisses the progress dialog on every outcome, including the
                // early return and a thrown parse error.
                progressdialog.cancel();
                if (resultant == null || resultant.equals("")) {
                    Constant.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Service_Unavailable),languageCode));
                    return;
                }
                // The result must be a JSON array whose first object has "Updated". An empty
                // result shows the service-unavailable alert above. A non-JSON result throws here
                // and is caught, so no reload happens. The progress
                // dialog is cancelled first, so it is dismissed even then.
                JSONArray jArray = new JSONArray(resultant);

                // An empty JSON array has no object at index 0, so this throws and is caught, and
                // no reload happens. A missing "Updated" key gives "", which leads to the
                // service-unavailable alert.
                String updated = jArray.optJSONObject(0).optString("Updated");
                // The selection count and title are reset before the result is checked, so a
                // failed update also shows "0 Selected".
                selectedCount=0;
                tv_notificationname.setText(String.valueOf(selectedCount)+" Selected");
                if (updated.equalsIgnoreCase("1")) {
                    if (updatetype.equalsIgnoreCase("read")) {

                        if (!messageid.equalsIgnoreCase("")) {
                            // The "read" path sends a single id, so it parses as one number. The
                            // host opens that message, and the reload below still runs.
                            mCallback.onNotificationDetailSelected(Integer.parseInt(messageid));

                        }
                    } else if (updatetype.equalsIgnoreCase("save")) {
                    } else if (updatetype.equalsIgnoreCase("trash")) {
                        Toast.makeText(getActivity(),DBNew.getLabelText(getString(R.string.Notification_ErrMsg_MessagesDel),languageCode),Toast.LENGTH_SHORT).show();
                    } else if (updatetype.equalsIgnoreCase("delete")) {
                        Toast.makeText(getActivity(), DBNew.getLabelText(getString(R.string.Notification_ErrMsg_MessagesDel),languageCode),Toast.LENGTH_SHORT).show();
                    } else if (updatetype.equalsIgnoreCase("trashputback")) {
                        Toast.makeText(getActivity(), DBNew.getLabelText(getString(R.string.Notification_ErrMsg_Folder),languageCode),Toast.LENGTH_SHORT).show();
                    } else if (updatetype.equalsIgnoreCase("savedputback")) {
                    }

                    // The mark-all button returns to its default label, because the reload clears
                    // every check.
                    Isallmarked = false;
                    tv_markall.setText(DBNew.getLabelText(getString(R.string.Notification_Mark_All),languageCode));

                    // The reload starts at page 1, so the fetched page replaces the list.
                    pageCount=1;
                    if (globalvariables.haveNetworkConnection(getActivity())) {
                        InboxGridTask loadinboxdata = new InboxGridTask();
                        loadinboxdata.applicationContext =getActivity();
                        loadinboxdata.execute();
                    }
                    else {
                        globalvariables.Networkalertmessage(getActivity());
                    }
                }
                else {
                    Constant.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Service_Unavailable),languageCode));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }



    /**
     * Fills the folder titles on a new thread, one entry per index from 0 to 9, each looked up
     * with getLabelText for languageCode. Index 2 gets the prepay label when PAYMENTCONFIG is "0"
     * and the billing label otherwise. Any failure is only printed, leaving the remaining entries
     * unset.
     */
    private void getTitleFromDataBase(){
        new Thread(new Runnable() {
            public void run() {

                try {

                    bimapinboxmodule.put(0, DBNew.getLabelText(getString(R.string.Notification_Cell_Label_Inbox),languageCode));
                    bimapinboxmodule.put(1, DBNew.getLabelText(getString(R.string.Notification_Cell_Label_Outage),languageCode));
                    if(globalvariables.PAYMENTCONFIG.equalsIgnoreCase("0")) {
                        bimapinboxmodule.put(2, DBNew.getLabelText(getString(R.string.Notification_PrePay),languageCode));
                    }else {
                        bimapinboxmodule.put(2, DBNew.getLabelText(getString(R.string.Notification_Billing),languageCode));
                    }
                    bimapinboxmodule.put(3, DBNew.getLabelText(getString(R.string.Notification_Cell_Label_Service),languageCode));
                    bimapinboxmodule.put(4, DBNew.getLabelText(getString(R.string.Notification_Cell_Label_ConnectMe),languageCode));
                    bimapinboxmodule.put(5, DBNew.getLabelText(getString(R.string.Notification_AllMail),languageCode));
                    bimapinboxmodule.put(6, DBNew.getLabelText(getString(R.string.Notification_Cell_Label_Sent),languageCode));
                    bimapinboxmodule.put(7, DBNew.getLabelText(getString(R.string.Notification_Cell_Label_Saved),languageCode));
                    bimapinboxmodule.put(8, DBNew.getLabelText(getString(R.string.Notification_Cell_Label_Trash),languageCode));
                    bimapinboxmodule.put(9, DBNew.getLabelText(getString(R.string.Notification_Span_LeakAlert),languageCode));

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

        }).start();
    }
}
