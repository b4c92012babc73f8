/*
 * Shows a customer's addresses in one of three modes, chosen by the "from" argument: a service
 * address list with default selection and delete, a mailing address with an edit form, or a
 * read-only list. callDataTask starts three background loads that fill the static address list,
 * the zip list and the state list. The address list feeds a swipeable RecyclerView or, in mailing
 * mode, a single text card. Row taps, deletes and form submits each start an AsyncTask that reads
 * fragment fields the UI thread set just before, such as accountnumber, isPOBox, buttonClick and
 * the address snapshot, and reports back through alerts, the host listener or a reload.
 */
package com.solsavo.scm_mobile.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.InputType;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.RecyclerSwipeAdapter;
import com.daimajia.swipe.interfaces.SwipeItemMangerInterface;
import com.daimajia.swipe.util.Attributes;
import com.solsavo.fontawesome.TextAwesome;
import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_mobile.R;
import com.solsavo.scm_mobile.dataset.Properties_detail_dataset;
import com.solsavo.scm_mobile.dataset.State_PropertyAddress_dataset;
import com.solsavo.scm_mobile.dataset.ZipCode_propertyaddrs_dataset;
import com.solsavo.scm_mobile.utilities.Constant;
import com.solsavo.scm_mobile.utilities.GlobalAccess;
import com.solsavo.scm_mobile.utilities.SharedprefStorage;
import com.solsavo.scm_mobile.webservices.WebServicesPost;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The host activity is expected to implement Properties_detail_fragment_Listener. Most shared
 * state lives in package-private fields that the inner AsyncTasks read and write directly, so the
 * order in which the UI thread sets a field before starting a task matters.
 */
public class MyAccount_Properties_details_Fragment extends Fragment {

    /**
     * Static, so one list is shared by every instance of this fragment. loadpropertiesdatatask
     * replaces the reference rather than filling the existing list, which is why setupAdapter
     * builds a fresh adapter on each load. The edit form reads element 0 as the mailing record.
     */
    public static ArrayList<Properties_detail_dataset> arrListPropertiesDetails = new ArrayList<>();

    Properties_detail_dataset Propertiesdatarow;

    private RecyclerViewAdapter adapter;
    private RecyclerView mRecyclerView;
    private LinearLayout ll_SwiprRefresh;
    private SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Rebuilt on each Edit_MailingAddress call. updatecommunicationaddresstask dismisses it when
     * the save reply arrives, whatever that reply says.
     */
    public Dialog edit_MA_dialog;
    RelativeLayout cv_property_detail;
    Button btn_update, bt_validate;

    TextView title, tv_address_line_1, tv_address_line_2, tv_city_name, tv_state, tv_zip_code,
            tv_po_box, tv_country, tv__apartment_name,tv_disclaimer,tv_property_status;
    TextAwesome tv_back;
    EditText et_address_line_1, et_address_line_2, et_city_name, et_country, et_apartment_number, et_po_box, et_state_detail;
    AutoCompleteTextView et_zip_code;
    RadioGroup rg_address;
    RadioButton rb_standard, rb_po_box;
    LinearLayout ll_standard, li_po_box, li_zip_code, li_apartment, ll_state;
    RelativeLayout rl_state;

    /**
     * accountnumber starts as the saved default account and decides which row's radio is checked.
     * Row taps overwrite it before the server confirms, and AddressUpdateTask reloads it from
     * preferences when the change fails. strFrom holds the "from" argument and picks the mode in
     * onCreateView, in the row binding and in the load task.
     */
    String accountnumber = "", strFrom = "", changeUtilityAccountNumber,languageCode;

    /**
     * Parsed once from the "MeterType" preference. DisplayPlanDialog passes it, with a meter key,
     * to Constant.getMeterTypeHideShow to decide which plan rows stay visible.
     */
    List<String> meterTypeHideShow = null;

    SharedprefStorage sharedpref;

    /**
     * True while the edit form is in PO-box mode. The form prefill and the radio group set it. It
     * decides which fields the buttons validate. Both address tasks read it again inside
     * doInBackground to choose the argument layout and the mode flag sent to the server.
     */
    boolean isPOBox = false;

    TextView iv_searchicon, tv_headerdetail,tv_property_select,tv_mailing_address,tv_modulename,btnPlus;

    /**
     * Stays null when the host does not implement the listener, because onAttach swallows the
     * ClassCastException. The plus button and radio handlers then throw inside their own try
     * blocks and only log, so nothing after the callback in those handlers runs.
     */
    Properties_detail_fragment_Listener mCallback;

    /**
     * planDialog and its child views below are reassigned on every DisplayPlanDialog call.
     */
    Dialog planDialog;
    LinearLayout pp, wp, gp,evp;
    TextView power_plan_text, water_plan_text, gas_plan_text,electricvichel_plan_text;
    TextView power_plan_detail, water_plan_detail, gas_plan_detail,electricvichel_plan_detail,tv_dialog_title;

    TextAwesome iv_cross ;

    /**
     * onradiobutton_selected fires twice per radio tap: once right away, and again from
     * AddressUpdateTask after the server returns Status 1 and the new default is saved.
     * onAddNewAccount fires from the toolbar plus button, and only when a network is available.
     */
    public interface Properties_detail_fragment_Listener {
        void onradiobutton_selected();

        void onAddNewAccount();
    }

    /**
     * Local lookup source for every translated label (getLabelText with languageCode), error
     * texts, feature show flags, and the zip field's maximum length and input type.
     */
    DBHelper DBNew = null;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            mCallback = (Properties_detail_fragment_Listener) context;
        } catch (ClassCastException ignore) {
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_properties_details, container, false);
        try {
            // Failures in this block are only printed. The inner catch returns early only if
            // printing itself throws, so view setup continues even when one of these helpers
            // failed to load.
            globalvariables = (GlobalAccess) getActivity().getApplicationContext();
            sharedpref = SharedprefStorage.getInstance(getActivity());
            DBNew = DBHelper.getInstance(getActivity());
            languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);
            meterTypeHideShow = Constant.convertStringToArrayList(sharedpref.loadPreferences("MeterType"));
        } catch (Exception e) {
            try {
                e.printStackTrace();
            } catch (Exception globalObjectExcp) {
                globalObjectExcp.printStackTrace();
                return rootView;
            }
        }
        try {

            try {

                tv_headerdetail = (TextView) rootView.findViewById(R.id.tv_headerdetail);
                // These three views belong to the activity's layout, not to this fragment, so the
                // fragment is changing a shared toolbar. onDestroy puts the search icon text back.
                tv_modulename = (TextView) getActivity().findViewById(R.id.tv_modulename);
                iv_searchicon = (TextView) getActivity().findViewById(R.id.iv_searchicon);
                btnPlus = (TextView) getActivity().findViewById(R.id.btn_Plus);
                btnPlus.setVisibility(View.GONE);


                mRecyclerView = (RecyclerView) rootView.findViewById(R.id.my_recycler_view);
                ll_SwiprRefresh = (LinearLayout) rootView.findViewById(R.id.ll_SwiprRefresh);
                swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_refresh_layout);

                tv_property_select = (TextView) rootView.findViewById(R.id.tv_property_select);
                tv_mailing_address = (TextView) rootView.findViewById(R.id.tv_mailing_address);
                cv_property_detail = (RelativeLayout) rootView.findViewById(R.id.cv_property_detail);


                // The "from" argument is required. Without arguments or without the key, the
                // NullPointerException lands in the catch below, and the rest of setup, including
                // the first load, is skipped.
                strFrom = getArguments().getString("from");

                iv_searchicon.setText(R.string.scm_edit);

                // Mailing mode shows the single-address card and the edit icon. Property mode
                // shows the plus button when the AddAccount feature is on. Any other value gets a
                // read-only list with the pull-to-refresh area visible.
                if (strFrom.equalsIgnoreCase("myaccount_mailing")) {

                    tv_property_select.setText(DBNew.getLabelText("ML_SrvcRqust_div_MailAdd",languageCode));
                    iv_searchicon.setVisibility(View.VISIBLE);
                    btnPlus.setVisibility(View.GONE);
                    cv_property_detail.setVisibility(View.VISIBLE);

                } else if (strFrom.equalsIgnoreCase("myaccount_property")) {

                    iv_searchicon.setVisibility(View.GONE);
                    if (DBNew.getFeatureShowStatus("MyAccount.Profile.AddAccount")) {
                        btnPlus.setVisibility(View.VISIBLE);
                    }
                    tv_property_select.setText(DBNew.getLabelText(getString(R.string.Common_ServiceAddress),languageCode));

                } else {
                    iv_searchicon.setVisibility(View.GONE);
                    btnPlus.setVisibility(View.GONE);
                    tv_property_select.setText(DBNew.getLabelText(getString(R.string.Common_ServiceAddress),languageCode));
                    ll_SwiprRefresh.setVisibility(View.VISIBLE);
                }

                mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

                // The scroll listener only logs state changes and has no effect on loading.
                mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);

                    }

                    @Override
                    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                        super.onScrollStateChanged(recyclerView, newState);
                        Log.e("RecyclerView", "onScrollStateChanged");
                    }


                });

                swipeRefreshLayout.setOnRefreshListener(
                        new SwipeRefreshLayout.OnRefreshListener() {
                            @Override
                            public void onRefresh() {
                                // A zero delay still posts callDataTask to the main thread's
                                // queue, so it runs after onRefresh returns rather than inside it.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        callDataTask();

                                    }
                                }, 0);
                            }
                        }
                );

                btnPlus.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            // Adding an account is handed to the host activity. The network check
                            // here means the host is never asked while offline.
                            if (GlobalAccess.haveNetworkConnection(getActivity())) {
                                mCallback.onAddNewAccount();
                            } else {
                                GlobalAccess.Networkalertmessage(getActivity());
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }                    }
                });

                iv_searchicon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            // The edit form needs the server for both validation and saving, so it
                            // is not opened while offline.
                            if (GlobalAccess.haveNetworkConnection(getActivity())) {
                                Edit_MailingAddress();
                            } else {
                                GlobalAccess.Networkalertmessage(getActivity());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

                // The default account must be loaded before callDataTask, so that the saved
                // default is the row shown checked when rows bind.
                sharedpref = SharedprefStorage.getInstance(getActivity()) ;
                accountnumber = sharedpref.loadPreferences(Constant.DEFAULTACCOUNTNUMBER) ;
                tv_modulename.setText(DBNew.getLabelText("ML_MYACCOUNT_h1_Myaccount",languageCode));
                callDataTask();
                globalvariables.findAlltexts((ViewGroup) rootView);

            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return rootView;
    }


    @Override
    public void onResume() {
        super.onResume();
        System.out.println("Test ====");
    }

    /**
     * Starts the address list, zip list and state list loads together, each with its own progress
     * dialog. When offline it instead stops the pull-to-refresh spinner and shows the network
     * alert. It runs on first display, on pull-to-refresh and after a delete reply is
     * acknowledged, so the zip and state lists are fetched again each time.
     */
    private void callDataTask() {
        try {
            if (GlobalAccess.haveNetworkConnection(getActivity())) {
                loadpropertiesdatatask loadpropertiesdata = new loadpropertiesdatatask();
                loadpropertiesdata.applicationContext = getActivity();
                loadpropertiesdata.execute();

                GetZiptask getZiptask = new GetZiptask();
                getZiptask.applicationContext = getActivity();
                getZiptask.execute();

                GetStatetask getStatetask = new GetStatetask();
                getStatetask.applicationContext = getActivity();
                getStatetask.execute();
            } else {
                swipeRefreshLayout.setRefreshing(false);
                GlobalAccess.Networkalertmessage(getActivity());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds the adapter on the current static list, and stops the pull-to-refresh spinner.
     */
    public void setupAdapter() {
        try {

            // A new adapter is built on every load because loadpropertiesdatatask swaps the static
            // list reference; an old adapter would still point at the old list. Mode.Single lets
            // only one row be swiped open at a time.
            adapter = new RecyclerViewAdapter(getActivity(), arrListPropertiesDetails);
            adapter.setMode(Attributes.Mode.Single);
            mRecyclerView.setAdapter(adapter);
            swipeRefreshLayout.setRefreshing(false);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Binds each address record to a swipe row. originaldata and filtereddata start as the same
     * list reference, and every lookup by position goes through filtereddata.
     */
    private class RecyclerViewAdapter extends RecyclerSwipeAdapter<RecyclerViewAdapter.SimpleViewHolder> implements SwipeItemMangerInterface {
        private Context context;
        private ArrayList<Properties_detail_dataset> originaldata = null;
        private ArrayList<Properties_detail_dataset> filtereddata = null;

        public RecyclerViewAdapter(Context context, ArrayList<Properties_detail_dataset> objects) {
            this.context = context;
            originaldata = objects;
            filtereddata = originaldata;
        }

        /**
         * Every row inflates listview_properties_details, and SimpleViewHolder looks up the row's
         * views once here so binding does not search again.
         */
        @Override
        public SimpleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.listview_properties_details, parent, false);
            return new SimpleViewHolder(v);
        }

        @Override
        public void onBindViewHolder(final SimpleViewHolder viewHolder, final int position) {

            // With zero or one address there is nothing to choose between, so the default-account
            // radio is hidden.
            if (filtereddata.size() <= 1) {
                viewHolder.rb_properties.setVisibility(View.GONE);
            } else {
                viewHolder.rb_properties.setVisibility(View.VISIBLE);
            }

            // Dragging the row from its right edge pulls out the back view, which holds the delete
            // action.
            viewHolder.swipeLayout.setShowMode(SwipeLayout.ShowMode.PullOut);
            viewHolder.swipeLayout.addDrag(SwipeLayout.DragEdge.Right, viewHolder.swipeLayout.findViewById(R.id.back));


            // Per-mode row layout. Mailing hides delete and the plan link. Property shows delete
            // and the active status. Any other mode also turns off swiping in both directions.
            if(strFrom.equalsIgnoreCase("myaccount_mailing")){
               viewHolder.tv_delete.setVisibility(View.GONE);
                viewHolder.tv_properties_plan_details.setVisibility(View.GONE);
            }
           else if (strFrom.equalsIgnoreCase("myaccount_property")) {
                viewHolder.tv_delete.setVisibility(View.VISIBLE);
                viewHolder.tv_property_status.setVisibility(View.VISIBLE);
                viewHolder.tv_properties_plan_details.setVisibility(View.GONE);

            } else {
                viewHolder.tv_delete.setVisibility(View.GONE);
                viewHolder.tv_properties_plan_details.setVisibility(View.GONE);
                viewHolder.swipeLayout.setLeftSwipeEnabled(false);
                viewHolder.swipeLayout.setRightSwipeEnabled(false);

            }
            // SHOW/HIDE DELETE PROPERTY BUTTON
            if(!DBNew.getFeatureShowStatus("MyAccount.Profile.DeleteAccount")){
                viewHolder.tv_delete.setVisibility(View.GONE);
                viewHolder.swipeLayout.setLeftSwipeEnabled(false);
                viewHolder.swipeLayout.setRightSwipeEnabled(false);
            }

            // Positions are stored as tags because the radio and plan listeners read the position
            // from the clicked view instead of using the bind-time value.
            viewHolder.rb_properties.setTag(position);
            viewHolder.ll_properties_details.setTag(position);
            viewHolder.tv_properties_plan_details.setTag(position);

            // Translated link text, underlined over its full length and set in bold.
            String strViewPlan = DBNew.getLabelText(getString(R.string.MyAccount_ViewPlan), languageCode);
            SpannableString content = new SpannableString(strViewPlan);
            content.setSpan(new UnderlineSpan(), 0, strViewPlan.length(), 0);
            viewHolder.tv_properties_plan_details.setText(content);
            viewHolder.tv_properties_plan_details.setTypeface(Typeface.DEFAULT_BOLD);
            viewHolder.tv_properties_details.setText(filtereddata.get(position).getProperty());

            viewHolder.tv_communication_details.setVisibility(View.VISIBLE);
            if (strFrom.equalsIgnoreCase("myaccount_mailing")) {
                // Collapses runs of commas and comma-space-comma, so empty address parts leave no
                // blank segments. For example, "12 Main St,,, ,Springfield" becomes "12 Main St,
                // ,Springfield" after the first replace and "12 Main St,Springfield" after the
                // second.
                String strAddress = filtereddata.get(position).getCommunicationAddress().replaceAll("[,]+", ",").replaceAll(", ,", ",");
                viewHolder.tv_communication_details.setText(strAddress);
            } else {
                String strAddress = filtereddata.get(position).getAddress().replaceAll("[,]+", ",").replaceAll(", ,", ",");
                viewHolder.tv_communication_details.setText(strAddress);
                // Only an IsActive value equal to "True", ignoring case, shows the Active label.
                // Any other value shows InActive.
                viewHolder.tv_property_status.setText(filtereddata.get(position).getIsActive()
                        .equalsIgnoreCase("True") ? DBNew.getLabelText(getString(R.string.Common_Active), languageCode)
                        : DBNew.getLabelText(getString(R.string.Common_InActive), languageCode));
            }

            viewHolder.tv_service_actdetail.setText(DBNew.getLabelText(getString(R.string.MyAccount_Profile_ServiceAccount_withoutcolon),languageCode) + " " + filtereddata.get(position).getUtilityAccountNumber());

            // Listeners are set on every bind because holders are recycled. setChecked runs in
            // both branches, so a reused row never keeps a stale check. The row matching
            // accountnumber is the default: its delete only shows an informational message with
            // OK, and no request is sent.
            if (filtereddata.get(position).getAccountNumber().equalsIgnoreCase(accountnumber)) {
                viewHolder.rb_properties.setChecked(true);
                viewHolder.tv_delete.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view){

                                 AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                                 builder.setTitle(DBNew.getLabelText(getString(R.string.Common_Message),languageCode));
                                 builder.setMessage(DBNew.getLabelText("ML_MyAccount_Msg_DefaultAddress",languageCode))
                                         .setCancelable(false)
                                         .setPositiveButton(DBNew.getLabelText(getString(R.string.Common_OK),languageCode),
                                                  new DialogInterface.OnClickListener() {
                                                            public void onClick(DialogInterface dialog, int id){
                                                            try {
                                                                dialog.dismiss();

                                                               }catch (Exception e) {
                                                                  e.printStackTrace();
                                                            }
                                                         }
                                                       });

                                  builder.create().show();

                                 }
                        });
            } else {
                // Any row that is not the default gets a Yes/No confirmation. Yes starts
                // DeleteAddressTask with this row's account number when a network is available,
                // and otherwise shows the network alert.
                viewHolder.rb_properties.setChecked(false);
                viewHolder.tv_delete.setOnClickListener(new View.OnClickListener() {

                    @Override
                            public void onClick(View view) {

                                final    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                                 builder.setTitle(DBNew.getLabelText(getString(R.string.Common_Message),languageCode));
                                 builder.setMessage(DBNew.getLabelText("ML_MyAccount_Msg_DeleteAddressInfo",languageCode))
                                         .setCancelable(false)
                                         .setPositiveButton(DBNew.getLabelText(getString(R.string.Common_Yes),languageCode),
                                             new DialogInterface.OnClickListener() {
                                                         public void onClick(DialogInterface dialog, int id){

                                                          try {
                                                                 dialog.cancel();
                                                                 if (GlobalAccess.haveNetworkConnection(getActivity())) {
                                                                         DeleteAddressTask deleteAddressTask = new DeleteAddressTask();
                                                                         deleteAddressTask.applicationContext = getActivity();
                                                                         // Uses the position captured at bind time, not the
                                                                         // view tag, to pick the account to delete.
                                                                         deleteAddressTask.execute(filtereddata.get(position).getAccountNumber());

                                                                         } else {
                                                                        GlobalAccess.Networkalertmessage(getActivity());
                                                                               }

                                                          }catch (Exception e) {
                                                                     e.printStackTrace();
                                                                  }

                                                              }
                                              }).setNegativeButton(DBNew.getLabelText(getString(R.string.Common_No),languageCode),
                                                  new DialogInterface.OnClickListener() {
                                                                  public void onClick(DialogInterface dialog, int id) {
                                                                        try {
                                                                              dialog.cancel();
                                                                           }catch (Exception e){
                                                                              e.printStackTrace();
                                                                           }

                                                                        }

                                                          });

                                  builder.create().show();

                                  }
                 });

            }

            viewHolder.swipeLayout.addSwipeListener(new SwipeLayout.SwipeListener() {
                @Override
                public void onStartOpen(SwipeLayout layout) {
                }

                @Override
                public void onOpen(SwipeLayout layout) {

                }

                @Override
                public void onStartClose(SwipeLayout layout) {

                }

                @Override
                public void onClose(SwipeLayout layout) {
                }

                @Override
                public void onUpdate(SwipeLayout layout, int leftOffset, int topOffset) {
                }

                @Override
                public void onHandRelease(SwipeLayout layout, float xvel, float yvel) {
                }
            });

            viewHolder.tv_properties_plan_details.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // The plan link writes the chosen row's account into the fragment-wide
                        // accountnumber, so the next rebind checks that row's radio. It then
                        // fetches meter types for that account.
                        int position = (int) view.getTag();
                        accountnumber = filtereddata.get(position).getAccountNumber();

                        MyAsyncTask myAsyncTask = new MyAsyncTask();
                        myAsyncTask.execute(accountnumber);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            viewHolder.rb_properties.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {

                        // The fields are updated first because AddressUpdateTask reads
                        // accountnumber and changeUtilityAccountNumber from the fragment when it
                        // saves preferences after success. The host is notified before the
                        // request. When offline, only the network alert shows and no request is
                        // made.
                        int position = (int) view.getTag();
                        accountnumber = filtereddata.get(position).getAccountNumber();
                        System.out.println("ACTNO :::" + accountnumber);
                        changeUtilityAccountNumber = filtereddata.get(position).getUtilityAccountNumber();

                        mCallback.onradiobutton_selected();
                        if (GlobalAccess.haveNetworkConnection(getActivity())) {
                            AddressUpdateTask addressUpdateTask = new AddressUpdateTask();
                            addressUpdateTask.applicationContext = getActivity();
                            // Arguments are the account number, utility account number, customer
                            // id and email, in that order. doInBackground reads them by position,
                            // so this order must match it.
                            addressUpdateTask.execute(accountnumber,
                                    filtereddata.get(position).getUtilityAccountNumber(),
                                    sharedpref.loadPreferences(Constant.CUSTID),sharedpref.loadPreferences(Constant.CUSTOMER_EMAIL_ID));
                        } else {
                            GlobalAccess.Networkalertmessage(getActivity());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            viewHolder.swipeLayout.getSurfaceView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });
        }

        @Override
        public int getItemCount() {
            // Counts filtereddata, the same list the bind reads from, so bound positions stay in
            // range.
            return filtereddata.size();
        }

        /**
         * Tells the swipe library which view id in each row is the SwipeLayout. The library needs
         * this to track open and closed rows for Mode.Single.
         */
        @Override
        public int getSwipeLayoutResourceId(int position) {
            return R.id.swipe;
        }


        // The SimpleViewHolder class facilitates fast access to row's widgets
        public class SimpleViewHolder extends RecyclerView.ViewHolder {
            SwipeLayout swipeLayout;
            public LinearLayout ll_properties_details;
            public TextView tv_properties_details, tv_service_actdetail, tv_properties_plan_details, tv_communication_details;
            public RadioButton rb_properties;
            TextView tv_property_status, tv_delete;

            public SimpleViewHolder(View view) {
                super(view);

                swipeLayout = (SwipeLayout) view.findViewById(R.id.swipe);
                ll_properties_details = (LinearLayout) view.findViewById(R.id.ll_properties_details);
                tv_properties_details = (TextView) view.findViewById(R.id.tv_properties_details);
                tv_service_actdetail = (TextView) view.findViewById(R.id.tv_service_actdetail);
                tv_properties_plan_details = (TextView) view.findViewById(R.id.tv_properties_plan_details);
                tv_communication_details = (TextView) view.findViewById(R.id.tv_communication_details);
                rb_properties = (RadioButton) view.findViewById(R.id.rb_properties);
                tv_property_status = (TextView) view.findViewById(R.id.tv_property_status);
                tv_delete = (TextView) view.findViewById(R.id.tvDelete);

            }
        }
    }

    /**
     * Fetches the customer's addresses using the customer id and login token from preferences.
     * Property mode uses the property endpoint, and every other mode uses the mailing endpoint.
     * The result is stored in the static list.
     */
    private class loadpropertiesdatatask extends AsyncTask<Void, Void, Integer> {
        protected Context applicationContext;
        private ProgressDialog progressdialog;

        @Override
        protected void onPreExecute() {
            try {
                // The dialog is attached to the Context that callDataTask sets before execute.
                // onPostExecute cancels it on every path.
                progressdialog = ProgressDialog.show(applicationContext, null, DBNew.getLabelText(getString(R.string.Common_Please_Wait),languageCode));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected Integer doInBackground(Void... params) {

            try {
                String strcustID = sharedpref.loadPreferences(Constant.CUSTID);
                if (strFrom.equalsIgnoreCase("myaccount_property")) {
                    arrListPropertiesDetails = WebServicesPost.loadpropertiesdetail_property(strcustID,sharedpref.loadPreferences("logintoken"));
                } else {
                    arrListPropertiesDetails = WebServicesPost.loadpropertiesdetail_mailing(strcustID,sharedpref.loadPreferences("logintoken"));
                }
            } catch (Exception e) {
                e.printStackTrace();
                arrListPropertiesDetails = new ArrayList<>();
            }
            // Always reports 1. A failed call leaves an empty static list.
            return 1;
        }

        @Override
        protected void onPostExecute(final Integer success) {
            super.onPostExecute(success);
            try {
                progressdialog.cancel();
                // An empty list, including the one left by a failed call, ends in showAlertGoBack
                // with true instead of an empty screen. Mailing mode only puts the first record's
                // communication address in the card. Other modes rebuild the adapter.
                if (arrListPropertiesDetails.size() > 0) {
                    if (strFrom.equalsIgnoreCase("myaccount_mailing")) {
                        tv_mailing_address.setText(arrListPropertiesDetails.get(0).getCommunicationAddress());
                    } else {
                        setupAdapter();
                    }
                } else {
                    Constant.showAlertGoBack(getActivity(), DBNew.getLabelText(getString(R.string.Common_Service_Unavailable), languageCode),true);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Saves the tapped row as the default account on the server, then stores it locally when the
     * server agrees.
     */
    private class AddressUpdateTask extends AsyncTask<String, Void, String> {
        protected Context applicationContext;
        private ProgressDialog progressdialog;
        String result = "";

        @Override
        protected void onPreExecute() {
            try {
                progressdialog = ProgressDialog.show(applicationContext, null, DBNew.getLabelText(getString(R.string.Common_Please_Wait),languageCode));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                // params[0] is the account number and params[1] the utility account number. The
                // local name changeUtilityAccountNumber hides the fragment field of the same name,
                // which onPostExecute uses.
                String changeUtilityAccountNumber = params[1];
                String currentAccountNumber = params[0];
                String accountCustID = params[2] ;
                result = WebServicesPost.saveprofileDefaultPropert(changeUtilityAccountNumber, currentAccountNumber,accountCustID,sharedpref.loadPreferences("logintoken"),sharedpref.loadPreferences("sessioncode") , sharedpref.loadPreferences(Constant.BPNumber));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(String response) {
            super.onPostExecute(response);
            try {
                if (progressdialog.isShowing() || progressdialog != null) {
                    progressdialog.dismiss();
                }
            } catch (Exception e) {

            }
            boolean changed = false;
            try {
                // Success means the first object of a JSON array has Status "1". A missing or
                // unparseable response throws into the catch and leaves changed false. For
                // example, after tapping row B while A is the default, a reply of [{"Status":"0"}]
                // resets accountnumber to A, and the rebind moves the check back to A.
                JSONArray mainArray = new JSONArray(response);
                JSONObject jsonObject = mainArray.getJSONObject(0);
                String status = jsonObject.optString("Status");

                if (status.equalsIgnoreCase("1")) {
                    changed = true;
                    // Both values come from the fragment fields written in the radio tap handler,
                    // not from this task's parameters.
                    sharedpref.savePreferences(Constant.DEFAULTACCOUNTNUMBER, accountnumber);
                    sharedpref.savePreferences(Constant.UTILITY_ACCOUNT_NUMBER,changeUtilityAccountNumber);
                    mCallback.onradiobutton_selected();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (!changed) {
                // Rows are bound against the saved default again when the change did not go through.
                accountnumber = sharedpref.loadPreferences(Constant.DEFAULTACCOUNTNUMBER);
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Loads zip codes into ZipArray, then points zip_list_datasets at the same list and builds
     * ziplist_items from it, so one picker index addresses all three alike.
     */
    private class GetZiptask extends AsyncTask<Void, Void, String> {
        protected Context applicationContext;
        private ProgressDialog progressdialog;

        @Override
        protected void onPreExecute() {
            try {
                progressdialog = ProgressDialog.show(applicationContext, null, DBNew.getLabelText(getString(R.string.Common_Please_Wait),languageCode));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected String doInBackground(Void... params) {
            try {
                ZipArray = WebServicesPost.GetZipCodePropertyAddress();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return "";
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                progressdialog.cancel();
                if (ZipArray.size() > 0) {
                    // Sharing the reference keeps ZipArray and zip_list_datasets index-aligned.
                    // ZipDialog depends on this when it reads the state or city id by the chosen
                    // index.
                    zip_list_datasets = ZipArray;
                    ziplist_items = new String[ZipArray.size()];
                    String[] zipcode_Id = new String[ZipArray.size()];
                    for (int i = 0; i < ZipArray.size(); i++) {
                        ziplist_items[i] = ZipArray.get(i).getZipcode();
                    }

                } else {
                    Constant.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Service_Unavailable), languageCode));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Loads states into StateArray and fills three arrays with the same indexes: display names,
     * raw ids, and the part of each id after its separator.
     */
    private class GetStatetask extends AsyncTask<Void, Void, String> {
        protected Context applicationContext;
        private ProgressDialog progressdialog;

        @Override
        protected void onPreExecute() {
            try {
                progressdialog = ProgressDialog.show(applicationContext, null, DBNew.getLabelText(getString(R.string.Common_Please_Wait),languageCode));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected String doInBackground(Void... params) {
            try {
                StateArray = WebServicesPost.GetStatePropertyAddress();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return "";
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                progressdialog.cancel();
                if (StateArray.size() > 0) {
                    statelist_items = new String[StateArray.size()];
                    stateIdList = new String[StateArray.size()];
                    stateIdListAlpha = new String[StateArray.size()];
                    for (int i = 0; i < StateArray.size(); i++) {
                        statelist_items[i] = StateArray.get(i).getStateName().toString();
                        stateIdList[i] = StateArray.get(i).getStateId().toString();
                        // Each id holds two parts joined by "|", which is changed to a comma
                        // before splitting. An id like "10|AB" becomes "10,AB" and yields "AB"
                        // here. An id without a second part throws, and an empty string is stored.
                        String stateId =  stateIdList[i].replace("|", ",");
                        try{stateIdListAlpha[i] = stateId.split(",")[1];}catch(Exception ex){stateIdListAlpha[i] = "";}

                    }
                } else {
                    Constant.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Service_Unavailable), languageCode));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * StateArray starts empty rather than null, so the state loops in the edit form and the
     * buttons find no match before states load. ZipArray has no initial value.
     */
    ArrayList<ZipCode_propertyaddrs_dataset> ZipArray;
    ArrayList<State_PropertyAddress_dataset> StateArray = new ArrayList<State_PropertyAddress_dataset>();
    GlobalAccess globalvariables;

    /**
     * Builds the full-screen mailing-address form, fills it from the first loaded record, and
     * wires its pickers and buttons. Update and Validate run the same field checks. Update then
     * validates and saves through two chained tasks. Validate only writes the server's corrected
     * city, zip and state back into the form.
     */
    public void Edit_MailingAddress() {
        edit_MA_dialog = new Dialog(getActivity(), R.style.AppTheme);
        edit_MA_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // On API 21 and above, the activity's status bar is recolored to the theme's primary color
        // while the form is open.
        if (Build.VERSION.SDK_INT >= 21) {
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getActivity().getWindow().setStatusBarColor(getResources().getColor(R.color.apptheme_primary_color));
        }
        edit_MA_dialog.setCancelable(true);
        edit_MA_dialog.setContentView(R.layout.dailog_update_communication_address);

        title = (TextView) edit_MA_dialog.findViewById(R.id.title);
        tv_address_line_1 = (TextView) edit_MA_dialog.findViewById(R.id.tv_address_line_1);
        tv_address_line_2 = (TextView) edit_MA_dialog.findViewById(R.id.tv_address_line_2);
        tv_city_name = (TextView) edit_MA_dialog.findViewById(R.id.tv_city_name);
        tv_state = (TextView) edit_MA_dialog.findViewById(R.id.tv_state);
        tv_zip_code = (TextView) edit_MA_dialog.findViewById(R.id.tv_zip_code);
        tv_po_box = (TextView) edit_MA_dialog.findViewById(R.id.tv_po_box);
        tv_country = (TextView) edit_MA_dialog.findViewById(R.id.tv_country);
        tv__apartment_name = (TextView) edit_MA_dialog.findViewById(R.id.tv__apartment_name);
        tv_disclaimer = (TextView) edit_MA_dialog.findViewById(R.id.tv_disclaimer);

        tv_back = (TextAwesome) edit_MA_dialog.findViewById(R.id.tv_back);

        et_zip_code = (AutoCompleteTextView) edit_MA_dialog.findViewById(R.id.et_zip_code);
        et_address_line_2 = (EditText) edit_MA_dialog.findViewById(R.id.et_address_line_2);
        et_address_line_1 = (EditText) edit_MA_dialog.findViewById(R.id.et_address_line_1);
        et_city_name = (EditText) edit_MA_dialog.findViewById(R.id.et_city_name);
        et_state_detail = (EditText) edit_MA_dialog.findViewById(R.id.et_state_detail);
        et_country = (EditText) edit_MA_dialog.findViewById(R.id.et_country);
        et_apartment_number = (EditText) edit_MA_dialog.findViewById(R.id.et_apartment_number);
        et_po_box = (EditText) edit_MA_dialog.findViewById(R.id.et_po_box);

        rb_po_box = (RadioButton) edit_MA_dialog.findViewById(R.id.rb_po_box);
        rb_standard = (RadioButton) edit_MA_dialog.findViewById(R.id.rb_standard);
        rg_address = (RadioGroup) edit_MA_dialog.findViewById(R.id.rg_address);
        btn_update = (Button) edit_MA_dialog.findViewById(R.id.btn_update1);
        bt_validate = (Button) edit_MA_dialog.findViewById(R.id.bt_validate);

        li_zip_code = (LinearLayout) edit_MA_dialog.findViewById(R.id.li_zip_code);
        rl_state = (RelativeLayout) edit_MA_dialog.findViewById(R.id.rl_state);
        ll_state = (LinearLayout) edit_MA_dialog.findViewById(R.id.ll_state);
        ll_standard = (LinearLayout) edit_MA_dialog.findViewById(R.id.ll_standard);
        li_po_box = (LinearLayout) edit_MA_dialog.findViewById(R.id.li_po_box);
        li_apartment = (LinearLayout) edit_MA_dialog.findViewById(R.id.li_apartment);

        tv_disclaimer.setText(DBNew.getLabelText(getString(R.string.Common_Note),languageCode)+": "+DBNew.getLabelText(getString(R.string.MyAccount_mailing_info),languageCode));
        title.setText(DBNew.getLabelText(getString(R.string.MyAccount_Address_EditMailing),languageCode));

        tv_po_box.setText(DBNew.getLabelText(getString(R.string.MyAccount_Address_POBox),languageCode)); //PO Box
        tv_address_line_1.setText(DBNew.getLabelText(getString(R.string.MyAccount_Address_AddrsLine1),languageCode)); //Address Line 1
        tv_address_line_2.setText(DBNew.getLabelText(getString(R.string.MyAccount_Address_AddrsLine2),languageCode)); //Address Line 2
        tv_city_name.setText(DBNew.getLabelText(getString(R.string.Common_City),languageCode)); //City
        tv_zip_code.setText(DBNew.getLabelText(getString(R.string.MyAccount_Address_Zip),languageCode)); //Zip
        tv_country.setText(DBNew.getLabelText(getString(R.string.MyAccount_Address_Country),languageCode)); //Country
        tv__apartment_name.setText(DBNew.getLabelText("ML_Mailing_AptmntNo",languageCode)); //Apartment Number

        tv_state.setText(DBNew.getLabelText(getString(R.string.MyAccount_Address_State),languageCode)); //State
        btn_update.setText(DBNew.getLabelText(getString(R.string.MyAccount_Address_Update),languageCode));
        bt_validate.setText(DBNew.getLabelText(getString(R.string.MyAccount_Address_Validate),languageCode));
        et_address_line_1.setHint(DBNew.getLabelText(getString(R.string.Common_Mandatory),languageCode));
        et_zip_code.setHint(DBNew.getLabelText(getString(R.string.Common_Mandatory),languageCode));
        et_city_name.setHint(DBNew.getLabelText(getString(R.string.Common_Mandatory),languageCode));
        et_state_detail.setHint(DBNew.getLabelText(getString(R.string.Common_Mandatory),languageCode));
        et_country.setHint(DBNew.getLabelText(getString(R.string.Common_Mandatory),languageCode));
        et_po_box.setHint(DBNew.getLabelText(getString(R.string.Common_Mandatory),languageCode));
        et_address_line_2.setHint(DBNew.getLabelText(getString(R.string.Common_Mandatory),languageCode));

        rb_standard.setText(DBNew.getLabelText(getString(R.string.MyAccount_Address_StreetAddr),languageCode));
        rb_po_box.setText(DBNew.getLabelText(getString(R.string.MyAccount_Address_POBox),languageCode));

        // Uses ziplist_items from GetZiptask, and an empty list until the zips have loaded.
        ArrayAdapter<String> ZipAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, ziplist_items != null ? ziplist_items : new String[0]);
        et_zip_code.setAdapter(ZipAdapter);

        try {
            // The zip field takes its maximum length and input type from the local database. If
            // either value is not a number, it falls back to 9 characters of numeric input.
            Constant.setMaxLength(et_zip_code,Integer.parseInt(DBNew.getMaxLength("ZipCode")),  Integer.parseInt(DBNew.getInputType("ZipCode")), "PostalCode");
        }
        catch (NumberFormatException e){
            e.printStackTrace();
            Constant.setMaxLength(et_zip_code,9, InputType.TYPE_CLASS_NUMBER, "PostalCode");
        }

        // Suggestions from ziplist_items start after the first typed character.
        et_zip_code.setThreshold(1);

        try {
            Constant.setMaxLength(et_apartment_number, 10, InputType.TYPE_CLASS_PHONE,"");
        }
        catch (NumberFormatException e){
            e.printStackTrace();
            Constant.setMaxLength(et_apartment_number,10, InputType.TYPE_CLASS_PHONE,"");
        }

        try {
            Constant.setMaxLength(et_address_line_2, 30, 4,"");
        }
        catch (NumberFormatException e){
            e.printStackTrace();
            Constant.setMaxLength(et_address_line_2,30, 4,"");
        }

        // TO SHOW DATA IN EDIT LAYOUT
        if (arrListPropertiesDetails!=null && arrListPropertiesDetails.size()>0)
        {
            // Only element 0 is used. The saved state is kept in SelectedStateIdforvalidation for
            // the state lookup below, and addressid is kept so it can be passed to the requests.
            et_zip_code.setText(arrListPropertiesDetails.get(0).getCommunicationZipCode());
            et_city_name.setText(arrListPropertiesDetails.get(0).getCommunicationCity());
            SelectedStateIdforvalidation = arrListPropertiesDetails.get(0).getCommunicationState() ;
            addressid = arrListPropertiesDetails.get(0).getAddressid();
            // IsPOBox equal to "true" in any case switches to the PO-box layout: the standard
            // block and the apartment row are hidden, and the PO box field is filled from
            // CommunicationAddress1. Otherwise both address lines and the apartment number are
            // filled and Street Address is checked. The radio group listener is attached later, so
            // setChecked here does not run its handler.
            if (arrListPropertiesDetails.get(0).getIsPOBox().equalsIgnoreCase("true")) {
                rb_po_box.setChecked(true);
                ll_standard.setVisibility(View.GONE);
                li_apartment.setVisibility(View.GONE);
                li_po_box.setVisibility(View.VISIBLE);
                isPOBox = true;
                et_po_box.setText(arrListPropertiesDetails.get(0).getCommunicationAddress1());

                try {
                    Constant.setMaxLength(et_address_line_1, 256, InputType.TYPE_CLASS_NUMBER,"PostalCode");
                }
                catch (NumberFormatException e){
                    e.printStackTrace();
                    Constant.setMaxLength(et_address_line_1,256, InputType.TYPE_CLASS_NUMBER,"PostalCode");
                }

            } else {
                et_address_line_1.setText(arrListPropertiesDetails.get(0).getCommunicationAddress1());
                et_address_line_2.setText(arrListPropertiesDetails.get(0).getCommunicationAddress2());
                et_apartment_number.setText(arrListPropertiesDetails.get(0).getApartmentNo());
                rb_standard.setChecked(true);
                isPOBox = false;

                try {
                    Constant.setMaxLength(et_address_line_1, 10, InputType.TYPE_CLASS_PHONE,"");
                }
                catch (NumberFormatException e){
                    e.printStackTrace();
                    Constant.setMaxLength(et_address_line_1,10, InputType.TYPE_CLASS_PHONE,"");
                }

            }
        }


        // Shows the state name whose id's second part equals the saved communication state, and
        // remembers its index in checkeditem so the state picker opens with it selected. With a
        // saved value of "AB", an entry with id "10|AB" matches.
        if(StateArray!=null){
                    for (int i=0;i<StateArray.size();i++){
                        String stateId =  StateArray.get(i).getStateId().replace("|", ",");
                        String alphaId = "";
                        try{alphaId = stateId.split(",")[1];}catch(Exception ex){alphaId = "";}
                            if (SelectedStateIdforvalidation.equalsIgnoreCase(alphaId)) {
                                et_state_detail.setText(StateArray.get(i).getStateName());
                                checkeditem = i ;
                            }
                    }
        }
        // Back hides the keyboard for the dialog and dismisses it without saving.
        tv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Constant.keyboardhideonDialog(getActivity(), edit_MA_dialog);
                    edit_MA_dialog.dismiss();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        rg_address.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId)
            {
                Log.d("check ", "id: " + checkedId);
                try {
                    if (checkedId == R.id.rb_standard) {
                        li_po_box.setVisibility(View.GONE);
                        ll_standard.setVisibility(View.VISIBLE);
                        li_apartment.setVisibility(View.VISIBLE);
                        isPOBox = false;
                        try {
                            Constant.setMaxLength(et_address_line_1, 10, InputType.TYPE_CLASS_TEXT,"");
                        }
                        catch (NumberFormatException e){
                            e.printStackTrace();
                            Constant.setMaxLength(et_address_line_1,10, InputType.TYPE_CLASS_TEXT,"");
                        }

                    } else if(checkedId ==R.id.rb_po_box){
                        li_po_box.setVisibility(View.VISIBLE);
                        ll_standard.setVisibility(View.GONE);
                        li_apartment.setVisibility(View.GONE);
                        isPOBox = true;

                        try {
                            Constant.setMaxLength(et_address_line_1, 256, InputType.TYPE_CLASS_NUMBER,"PostalCode");
                        }
                        catch (NumberFormatException e){
                            e.printStackTrace();
                            Constant.setMaxLength(et_address_line_1,256, InputType.TYPE_CLASS_NUMBER,"PostalCode");
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        btn_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    int count = 0;
                    if (et_zip_code.getText().toString().trim().equalsIgnoreCase("")) {
                        count++;
                    }
                    if (isPOBox) {
                        if (et_po_box.getText().toString().trim().equalsIgnoreCase("")) {
                            count++;
                        }
                    } else {
                        if (et_address_line_1.getText().toString().trim().equalsIgnoreCase("")) {
                            count++;
                        }
                    }
                    if (!isPOBox) {
                        if (et_address_line_2.getText().toString().trim().equalsIgnoreCase("")) {
                            count++;
                        }
                    }
                    if (et_city_name.getText().toString().trim().equalsIgnoreCase("")) {
                        count++;
                    }
                    if (et_state_detail.getText().toString().trim().equalsIgnoreCase("")) {
                        count++;
                    }


                    if (count > 1) {
                        alertmessage(DBNew.getLabelText(getString(R.string.Common_All_Blank_Message),languageCode));
                    } else {
                        // The zip must be non-blank, at least 5 characters after trimming, and not
                        // all zeros. Otherwise the valid-zip message shows and nothing else is
                        // checked.
                        if (!et_zip_code.getText().toString().trim().equalsIgnoreCase("") && et_zip_code.getText().toString().trim().length()>=5 && !Constant.isAllZero(et_zip_code.getText().toString().trim())) {
                            if (!isPOBox && et_address_line_1.getText().toString().trim().equalsIgnoreCase("")  || !isPOBox && (Constant.isAllZero(et_address_line_1.getText().toString().trim())) || !isPOBox &&  et_address_line_1.getText().toString().trim().length()>10) {


                                alertmessage(DBNew.getErrorMessageText(getString(R.string.MyAccount_Address_AddrsLine1),languageCode));

                            } else if (isPOBox && et_po_box.getText().toString().equalsIgnoreCase("") || isPOBox && (Constant.isAllZero(et_po_box.getText().toString().trim()))) {


                                // In PO-box mode the box number fails when it is empty or all
                                // zeros. Its emptiness test is on the untrimmed text.
                                alertmessage(DBNew.getErrorMessageText(getString(R.string.MyAccount_Address_POBox),languageCode));

                            } else {
                                if (et_city_name.getText().toString().trim().equalsIgnoreCase("") || (Constant.isAllZero(et_city_name.getText().toString().trim()))) {

                                    alertmessage(DBNew.getLabelText("ML_MakeOTP_txt_City",languageCode));

                                } else {
                                    if (et_state_detail.getText().toString().trim().equalsIgnoreCase("") || (Constant.isAllZero(et_state_detail.getText().toString().trim()))) {

                                        alertmessage(DBNew.getLabelText("ML_ServiceRequest_Alert_State",languageCode));


                                    } else {
                                        // The apartment number is optional. It fails only in
                                        // standard mode, and only when present and all zeros.
                                        if (!isPOBox && et_apartment_number.getText().toString().trim().length()>0
                                                && (Constant.isAllZero(et_apartment_number.getText().toString().trim()))) {

                                            alertmessage(DBNew.getErrorMessageText("ML_Mailing_AptmntNo",languageCode));

                                        } else if (!isPOBox && et_address_line_2.getText().toString().trim().equalsIgnoreCase("") || !isPOBox && (Constant.isAllZero(et_address_line_2.getText().toString().trim())) || !isPOBox && et_address_line_2.getText().toString().trim().length()>30) {

                                            alertmessage(DBNew.getErrorMessageText("ML_MyAccount_Msg_AddLine2",languageCode));


                                        } else {
                                            // Maps the chosen state name to the two id parts sent
                                            // to the server. State gets the part before the
                                            // separator and StateCode the part after. A later
                                            // duplicate name wins. If no name matches, both keep
                                            // their previous values, which start empty.
                                            for(int i=0;i<StateArray.size();i++){
                                                if (StateArray.get(i).getStateName().equalsIgnoreCase(et_state_detail.getText().toString())){
                                                    String stateId = StateArray.get(i).getStateId().replace("|", ",");
                                                    State = stateId.split(",")[0];
                                                    StateCode = stateId.split(",")[1];
                                                    System.out.print("///////////////////////StateId numeric:"+State);
                                                }
                                            }
                                            String firstLine;


                                            if(isPOBox){
                                                firstLine = et_po_box.getText().toString();
                                            }else{
                                                firstLine = et_address_line_1.getText().toString();
                                            }
                                            // These fields snapshot the form for both tasks.
                                            // validateCommunicationAddress receives them as
                                            // parameters and, on success, passes the same fields
                                            // on to updatecommunicationaddresstask.
                                            address1 = firstLine;
                                            address2 = et_address_line_2.getText().toString();
                                            cityName = et_city_name.getText().toString();
                                            zipCode = et_zip_code.getText().toString();
                                            country = et_country.getText().toString();
                                            // Phones, email and the utility account number come
                                            // from preferences rather than the form.
                                            // checkNullAndReturn turns null or "null" into empty
                                            // strings before they are sent.
                                            homePhone = sharedpref.loadPreferences(Constant.HOMEPHONE);
                                            mobilePhone = sharedpref.loadPreferences(Constant.MOBILEPHONE);
                                            emailAddress = sharedpref.loadPreferences(Constant.CUSTOMER_EMAIL_ID);
                                            aptNumber = et_apartment_number.getText().toString().trim();
                                            utilityNumber = sharedpref.loadPreferences(Constant.UTILITY_ACCOUNT_NUMBER);

                                            // 0 = save after validation, 1 = validate only
                                            buttonClick = 0 ;
                                            validateCommunicationAddress validateAddress = new validateCommunicationAddress();
                                            validateAddress.applicationContext = getActivity();
                                            // Fifteen positional arguments: address1, address2,
                                            // city, State, zip, country, an empty third line,
                                            // addressid, StateCode, home phone, mobile phone,
                                            // email, apartment, utility number, and the last
                                            // uspsZipPlus4 result. Both tasks index into this
                                            // order, so it must not change.
                                            validateAddress.execute(checkNullAndReturn(address1), address2, cityName, State, zipCode, country, "", addressid, StateCode,
                                                    checkNullAndReturn(homePhone),checkNullAndReturn(mobilePhone), checkNullAndReturn(emailAddress), checkNullAndReturn(aptNumber), utilityNumber, uspsZipPlus4);

                                        }
                                    }
                                }
                            }
                        } else {
                            alertmessage(DBNew.getErrorMessageText(getString(R.string.MyAccount_Mailing_ValidZip),languageCode));

                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        });

        // Runs the same checks as Update, but sets buttonClick to 1 first, so the task asks the
        // server to validate only and then fills the form with its answer. The flag is set even
        // when a check fails. Update resets it to 0 just before starting its own task.
        bt_validate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    buttonClick = 1;
                    int count = 0;
                    if (et_zip_code.getText().toString().trim().equalsIgnoreCase("")) {
                        count++;
                    }
                    if (isPOBox) {
                        if (et_po_box.getText().toString().trim().equalsIgnoreCase("")) {
                            count++;
                        }
                    } else {
                        if (et_address_line_1.getText().toString().trim().equalsIgnoreCase("")) {
                            count++;
                        }
                    }
                    if (!isPOBox) {
                        if (et_address_line_2.getText().toString().trim().equalsIgnoreCase("")) {
                            count++;
                        }
                    }
                    if (et_city_name.getText().toString().trim().equalsIgnoreCase("")) {
                        count++;
                    }
                    if (et_state_detail.getText().toString().trim().equalsIgnoreCase("")) {
                        count++;
                    }

                    if (count > 1) {
                        alertmessage(DBNew.getLabelText(getString(R.string.Common_All_Blank_Message),languageCode));
                    } else {
                        if (!et_zip_code.getText().toString().trim().equalsIgnoreCase("") && et_zip_code.getText().toString().trim().length()>=5 && !Constant.isAllZero(et_zip_code.getText().toString().trim())) {
                            if (!isPOBox && et_address_line_1.getText().toString().trim().equalsIgnoreCase("") || !isPOBox && (Constant.isAllZero(et_address_line_1.getText().toString().trim())) || !isPOBox &&  et_address_line_1.getText().toString().trim().length()>10) {

                                alertmessage(DBNew.getErrorMessageText(getString(R.string.MyAccount_Address_AddrsLine1),languageCode));

                            } else if (isPOBox && et_po_box.getText().toString().equalsIgnoreCase("") || isPOBox && (Constant.isAllZero(et_po_box.getText().toString().trim()))) {


                                alertmessage(DBNew.getErrorMessageText(getString(R.string.MyAccount_Address_POBox),languageCode));

                            } else {
                                if (et_city_name.getText().toString().trim().equalsIgnoreCase("") || (Constant.isAllZero(et_city_name.getText().toString().trim()))) {

                                    alertmessage(DBNew.getLabelText("ML_MakeOTP_txt_City",languageCode));

                                } else {
                                    if (et_state_detail.getText().toString().trim().equalsIgnoreCase("") || (Constant.isAllZero(et_state_detail.getText().toString().trim()))) {

                                        alertmessage(DBNew.getLabelText("ML_ServiceRequest_Alert_State",languageCode));


                                    } else {
                                        if (!isPOBox && et_apartment_number.getText().toString().trim().length()>0
                                                && Constant.isAllZero(et_apartment_number.getText().toString().trim())) {

                                            alertmessage(DBNew.getErrorMessageText("ML_Mailing_AptmntNo",languageCode));

                                        } else if (!isPOBox && et_address_line_2.getText().toString().trim().equalsIgnoreCase("") || !isPOBox && (Constant.isAllZero(et_address_line_2.getText().toString().trim())) || !isPOBox && et_address_line_2.getText().toString().trim().length()>30) {

                                            alertmessage(DBNew.getErrorMessageText("ML_MyAccount_Msg_AddLine2",languageCode));


                                        } else {
                                            for(int i=0;i<StateArray.size();i++){
                                                if (StateArray.get(i).getStateName().equalsIgnoreCase(et_state_detail.getText().toString())){
                                                    String stateId = StateArray.get(i).getStateId().replace("|", ",");
                                                    State = stateId.split(",")[0];
                                                    StateCode = stateId.split(",")[1];
                                                    System.out.print("///////////////////////StateId numeric:"+State);
                                                }
                                            }
                                            String firstLine;


                                            if(isPOBox){
                                                firstLine = et_po_box.getText().toString();
                                            }else{
                                                firstLine = et_address_line_1.getText().toString();
                                            }
                                            address1 = firstLine;
                                            address2 = et_address_line_2.getText().toString();
                                            cityName = et_city_name.getText().toString();
                                            zipCode = et_zip_code.getText().toString();
                                            country = et_country.getText().toString();
                                            homePhone = sharedpref.loadPreferences(Constant.HOMEPHONE);
                                            mobilePhone = sharedpref.loadPreferences(Constant.MOBILEPHONE);
                                            emailAddress = sharedpref.loadPreferences(Constant.CUSTOMER_EMAIL_ID);
                                            aptNumber = et_apartment_number.getText().toString().trim();
                                            utilityNumber = sharedpref.loadPreferences(Constant.UTILITY_ACCOUNT_NUMBER);
                                            validateCommunicationAddress validateAddress = new validateCommunicationAddress();
                                            validateAddress.applicationContext = getActivity();
                                            // Same argument order as the Update path. The
                                            // uspsZipPlus4 sent here is whatever the last
                                            // validation stored, and it starts empty.
                                            validateAddress.execute(checkNullAndReturn(address1), address2, cityName, State, zipCode, country, "", addressid,
                                                    StateCode,checkNullAndReturn(homePhone), checkNullAndReturn(mobilePhone), checkNullAndReturn(emailAddress),
                                                    checkNullAndReturn(aptNumber), utilityNumber, uspsZipPlus4);

                                        }
                                    }
                                }
                            }
                        } else {
                            alertmessage(DBNew.getErrorMessageText(getString(R.string.MyAccount_Mailing_ValidZip),languageCode));

                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        });





        // Tapping the zip row opens the zip picker for et_zip_code, the only view that ZipDialog's
        // Done writes to.
        li_zip_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    ZipDialog(et_zip_code);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // The whole state row, its inner layout and the field itself all open the same state
        // picker.
        rl_state.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if (builder == null) {

                        StateDialog(et_state_detail);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });



        ll_state.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if (builder == null) {

                        StateDialog(et_state_detail);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        et_state_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if (builder == null) {
                        StateDialog(et_state_detail);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        edit_MA_dialog.show();
    }

    /**
     * Fetches meter types and plan names for every account of the customer, then shows the plan
     * dialog for the account passed to execute. An empty reply (which is also what a failed call
     * returns), "[]", or no matching AccountNumber shows nothing. Unparseable JSON or a missing
     * key shows the service-unavailable alert.
     */
    private class MyAsyncTask extends AsyncTask<String, Void, String> {
        private ProgressDialog progressdialog;
        String selectAccountNumber = null;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                // Unlike the other tasks, this one takes its dialog context from getContext() at
                // start time instead of from an applicationContext field.
                progressdialog = ProgressDialog.show(getContext(), null, DBNew.getLabelText(getString(R.string.Common_Please_Wait),languageCode));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected String doInBackground(String... params) {
            selectAccountNumber = params[0];
            String result = "";
            try {
                String strcustID = sharedpref.loadPreferences(Constant.CUSTID);
                String strLoginToken = sharedpref.loadPreferences("logintoken");
                result = WebServicesPost.getMeterType(strcustID, strLoginToken);

            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                progressdialog.cancel();
                if (!result.equalsIgnoreCase("") && !result.equalsIgnoreCase("[]")) {
                    JSONArray mainArray = new JSONArray(result);
                    if (mainArray.length() > 0) {
                        for (int x = 0; x < mainArray.length(); x++) {
                            JSONObject jsonObject = mainArray.getJSONObject(x);
                            // The loop keeps going after a match, so every object with this
                            // account number opens its own plan dialog.
                            if (jsonObject.getString("AccountNumber").equalsIgnoreCase(selectAccountNumber)) {
                                String MeterType = jsonObject.getString("MeterType");
                                String powerPlanName = "";
                                String waterPlanName = "";
                                String gasPlanName = "";
                                String evPlanName = "";
                                // Substring checks, so a MeterType such as "E,W" fills both the
                                // power and water plans. A missing plan key throws, and the
                                // catch then shows the service-unavailable message.
                                if(MeterType.contains("E"))
                                {
                                    powerPlanName = jsonObject.getString("PowerPlan");
                                }
                                if(MeterType.contains("PV"))
                                {
                                    evPlanName = jsonObject.getString("ElectricVehiclePlan");
                                }
                                if(MeterType.contains("W"))
                                {
                                    waterPlanName = jsonObject.getString("WaterPlanName");
                                }
                                if(MeterType.contains("G"))
                                {
                                    gasPlanName = jsonObject.getString("GasPlanName");
                                }
                                DisplayPlanDialog(powerPlanName,evPlanName,waterPlanName,gasPlanName);
                            }
                        }
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
                Constant.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Service_Unavailable), languageCode));
            }
        }
    }
    /**
     * Normalizes values for the server. null, and the text "null" in any case such as "NULL", both
     * become an empty string. Anything else is returned unchanged.
     */
    public static String checkNullAndReturn(String value){
        if (value != null) {
            if (value.equalsIgnoreCase("null")) {
                value = "";
            }
        } else {
            value = "";
        }
        return value ;
    }

    /**
     * Sends the form snapshot to the address validation service. With buttonClick 0, a non-empty
     * ZipPlus4 in the reply starts the save. With 1, the reply is copied into the form.
     */
    private class validateCommunicationAddress extends AsyncTask<String, Void, String> {
        protected Context applicationContext;
        private ProgressDialog progressdialog;
        String statusresult;

        @Override
        protected void onPreExecute() {
            try {
                progressdialog = ProgressDialog.show(applicationContext, null, DBNew.getLabelText(getString(R.string.Common_Please_Wait),languageCode));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                // strvalidate is "1" only for the Validate button. The leading "1" or "0" argument
                // marks PO box or standard.
                String strvalidate = "0" ;
                if(buttonClick == 1){
                    strvalidate = "1" ;
                }
                if(isPOBox){
                    // In PO-box mode the argument positions match the standard branch. The only
                    // difference is that the address-line-2 slot gets an empty string and
                    // params[1] is not forwarded.
                    String street1 = params[0];
                    String city = params[2];
                    String state = params[3];
                    String zip = params[4];
                    String countryName = params[5];
                    String address3 = params[6];
                    // The customer id, login token and session code come from preferences, not
                    // from the parameters.
                    String userId = sharedpref.loadPreferences(Constant.CUSTID);
                    String logintoken = sharedpref.loadPreferences("logintoken");
                    statusresult = WebServicesPost.validateandgetaddress("1",street1, "", city, state, zip, countryName, address3, userId,
                            logintoken,sharedpref.loadPreferences("sessioncode"),params[8], params[9], params[10], params[11], params[12], params[13], params[14], strvalidate);
                }else {
                    String street1 = params[0];
                    String street2 = params[1];
                    String city = params[2];
                    String state = params[3];
                    String zip = params[4];
                    String countryName = params[5];
                    String address3 = params[6];
                    String userId = sharedpref.loadPreferences(Constant.CUSTID);
                    String logintoken = sharedpref.loadPreferences("logintoken");
                    statusresult = WebServicesPost.validateandgetaddress("0",street1, street2, city, state, zip, countryName, address3, userId,
                            logintoken,sharedpref.loadPreferences("sessioncode"), params[8], params[9], params[10], params[11], params[12], params[13], params[14], strvalidate);

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return statusresult;
        }

        @Override
        protected void onPostExecute(String response) {
            super.onPostExecute(response);
            try {
                progressdialog.cancel();
                // The reply is parsed as one JSON object. A reply that cannot be parsed ends in
                // the catch, which only logs, so the progress dialog closes with no message.
                JSONObject statusresult = new JSONObject(response);
                String status = "";
                Constant.keyboardhide(getActivity());
                if(buttonClick == 0){
                    // Save path: the address is accepted only if the reply has a non-empty
                    // ZipPlus4. That value is stored in uspsZipPlus4 and sent as the last argument
                    // of the update. All other values come from the snapshot the button stored.
                    if(statusresult.optString("ZipPlus4").length()>0){
                        status = statusresult.optString("ZipPlus4");
                    }
                    if (status.length() > 0) {

                        uspsZipPlus4 = status;
                        updatecommunicationaddresstask updatecommunicationaddresstask = new updatecommunicationaddresstask();
                        updatecommunicationaddresstask.applicationContext = getActivity();
                        updatecommunicationaddresstask.execute(checkNullAndReturn(address1), address2, cityName, State, zipCode, country , "",
                                addressid, StateCode,checkNullAndReturn(homePhone), checkNullAndReturn(mobilePhone), checkNullAndReturn(emailAddress), checkNullAndReturn(aptNumber), utilityNumber, uspsZipPlus4);

                    }else{
                        Constant.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.MyAccount_valid_address), languageCode));
                    }
                }else{

                    statusresult.optString("Address1");
                    statusresult.optString("Address2");
                    statusresult.optString("City");
                    statusresult.optString("State");
                    statusresult.optString("Zip");
                    // Validate-only path: ZipPlus4 is kept for a later Update, and the form's
                    // city, zip and state are replaced with the server's values. A later Update
                    // matches the state text against StateArray names, so a state value that is
                    // not a listed name leaves State and StateCode unchanged.
                    status = statusresult.optString("ZipPlus4");
                    uspsZipPlus4 = status;
                    cityName = statusresult.optString("City");
                    et_city_name.setText(cityName);
                    zipCode = statusresult.optString("Zip");

                    et_zip_code.setText(zipCode);
                    et_state_detail.setText(statusresult.optString("State"));


                }


            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Saves the mailing address using the same positional parameters as validation, without the
     * validate flag, and reports the server's status.
     */
    private class updatecommunicationaddresstask extends AsyncTask<String, Void, Integer> {
        protected Context applicationContext;
        private ProgressDialog progressdialog;
        JSONArray statusresult = null;

        @Override
        protected void onPreExecute() {
            try {
                progressdialog = ProgressDialog.show(applicationContext, null, DBNew.getLabelText(getString(R.string.Common_Please_Wait),languageCode));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected Integer doInBackground(String... params) {
            try {
                // spname carries the mode flag, "1" for PO box and "0" for standard, in the same
                // first position as in validation.
                String spname = "";
                if(isPOBox){
                    spname = "1";
                    String street1 = params[0];
                    String city = params[2];
                    String state = params[3];
                    String zip = params[4];
                    String countryName = params[5];
                    String address3 = params[6];
                    String userId = sharedpref.loadPreferences(Constant.CUSTID);
                    String logintoken =sharedpref.loadPreferences("logintoken");
                    statusresult = WebServicesPost.updatecommunicationaddress(spname,street1, "", city, state, zip, countryName, address3, userId,
                            logintoken,sharedpref.loadPreferences("sessioncode"),params[8], params[9], params[10], params[11], params[12], params[13], params[14]);

                }else{
                    spname = "0";
                    String street1 = params[0];
                    String street2 = params[1];
                    String city = params[2];
                    String state = params[3];
                    String zip = params[4];
                    String countryName = params[5];
                    String address3 = params[6];
                    String userId = sharedpref.loadPreferences(Constant.CUSTID);
                    String logintoken = sharedpref.loadPreferences("logintoken");
                    statusresult = WebServicesPost.updatecommunicationaddress(spname, street1, street2, city, state, zip, countryName, address3, userId,
                            logintoken,sharedpref.loadPreferences("sessioncode"),params[8], params[9], params[10], params[11], params[12], params[13], params[14]);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Always returns 1. The outcome is read from the statusresult field, which stays null
            // when the call throws.
            return 1;
        }

        @Override
        protected void onPostExecute(final Integer success) {
            super.onPostExecute(success);
            String strMessage = "",strStatus= "";
            try
            {
                progressdialog.cancel();
                // The edit form is dismissed before the reply is checked, so on any failure the
                // user must reopen it and enter the changes again.
                edit_MA_dialog.dismiss();
                Constant.keyboardhide(getActivity());
                Log.e("statusresult",String.valueOf(statusresult));
                // A null or empty array, as left by a failed call, shows the service-unavailable
                // alert.
                if(statusresult!=null && statusresult.length()>0){
                    // Across all objects, the last non-empty STATUS and the last non-empty Message
                    // win, so they may come from different entries. For example,
                    // [{"STATUS":"1"},{"Message":"Saved"}] gives status "1" with message "Saved".
                    for (int i = 0; i < statusresult.length(); i++) {
                        if(!statusresult.getJSONObject(i).optString("STATUS").equalsIgnoreCase("")){
                            strStatus = statusresult.getJSONObject(i).optString("STATUS");
                        }
                        if(!statusresult.getJSONObject(i).optString("Message").equalsIgnoreCase("")){
                            strMessage = statusresult.getJSONObject(i).optString("Message");
                        }
                    }
                    // Status "1" shows the server's message and reloads the address list when OK
                    // is tapped. When offline at that moment, only the network alert shows. Status
                    // "0" shows the message in the standard alert. Any other status shows nothing.
                    if (strStatus.toString().equalsIgnoreCase("1")) {
                        if (GlobalAccess.haveNetworkConnection(getActivity())) {
                            Constant.keyboardhide(getActivity());

                            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());


                            builder.setTitle(Html.fromHtml("<font color='#000000'>Alert</font>"));
                            builder.setMessage(strMessage + "")
                                    .setCancelable(false)
                                    .setPositiveButton(DBNew.getLabelText(getString(R.string.Common_OK),languageCode),
                                            new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int id) {
                                            		dialog.dismiss();
                                                    // Only the address list is reloaded here, not the
                                                    // zip and state lists that callDataTask would also
                                                    // fetch.
                                                    loadpropertiesdatatask loadpropertiesdata = new loadpropertiesdatatask();
                                                    loadpropertiesdata.applicationContext = getActivity();
                                                    loadpropertiesdata.execute();
                                                }
                                            });
                            builder.create().show();

                        } else {
                            GlobalAccess.Networkalertmessage(getActivity());
                        }
                    } else if(strStatus.toString().equalsIgnoreCase("0")){
                        alertmessage(strMessage);
                    }
                }else{
                    Constant.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Service_Unavailable), languageCode));
                }
            }
            catch(Exception e)
            {
                e.printStackTrace();
            }
        }
    }
    /**
     * Opens a single-choice state picker over statelist_items, preselecting the entry whose name
     * equals the field text. Choosing an entry only records it: selectedState, SelectedStateId as
     * the id's first part, and SelectedStateIdforvalidation as its second part. Done copies
     * selectedState into the field when the picker was opened for et_state_detail and a choice
     * exists.
     */
    public void StateDialog(final View view) {
        try {
            // The field stays non-null while the picker is open, and the rl_state, ll_state and
            // et_state_detail taps check it to avoid opening a second picker. Done, Cancel and
            // cancelling the picker reset it to null.
            builder  = new AlertDialog.Builder(getActivity());

            builder.setTitle("Select State");

            // A field text equal to a listed name sets checkeditem. Otherwise checkeditem keeps
            // its previous value, from the form prefill or an earlier picker.
            for (int i=0;i<statelist_items.length;i++){
                if(statelist_items[i].equalsIgnoreCase(et_state_detail.getText().toString())){
                    checkeditem = i;
                }
            }
            builder.setSingleChoiceItems(statelist_items, checkeditem, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try{
                            selectedState = statelist_items[which].toString();
                            String stateId =  stateIdList[which].toString().replace("|", ",");
                            SelectedStateId = stateId.split(",")[0];
                            SelectedStateIdforvalidation = stateId.split(",")[1];

                        }catch(Exception e){
                            e.printStackTrace();
                        }
                    }
                });

            builder.setPositiveButton("Done", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {

                        try {
                            if (builder != null) {
                                builder = null;
                            }
                            if (view == et_state_detail) {
                                // selectedState starts empty, so Done without any choice leaves
                                // the field unchanged. A choice made in an earlier picker persists
                                // and is applied again.
                                if (!selectedState.equalsIgnoreCase("")){
                                    et_state_detail.setText(selectedState);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });

            builder.setNegativeButton(DBNew.getLabelText(getString(R.string.Common_Cancel),languageCode),new DialogInterface.OnClickListener(){
                                public void onClick(DialogInterface dialog, int id) {
                                    try {
                                        dialog.dismiss();
                                        if (builder != null) {
                                            builder = null;
                                        }

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                }
                            });

            // Back or an outside tap cancels the picker without Done or Cancel, so this listener
            // also clears builder.
            builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    builder = null;
                }
            });

            builder.create().show();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    AlertDialog.Builder builder;
    /**
     * Filled by GetZiptask and rebuilt by ZipDialog. The edit form's auto-complete adapter uses
     * whatever array it holds when the form opens.
     */
    String[] ziplist_items;
    ArrayList<ZipCode_propertyaddrs_dataset> zip_list_datasets = new ArrayList<ZipCode_propertyaddrs_dataset>();

    /**
     * Opens a single-choice zip picker rebuilt from zip_list_datasets. With the field empty,
     * nothing is preselected, and a choice records selectedZip and the zip's state id. With a
     * value present and v being et_zip_code, the matching zip is preselected, and a choice records
     * selectedZip and the zip's city id. Done writes selectedZip into the field, or clears the
     * field when nothing was ever chosen.
     */
    public void ZipDialog(final View v) {
        try {
            final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle("Select Zip Code");


            if (et_zip_code.getText().toString().equalsIgnoreCase("")) {
                ziplist_items = new String[zip_list_datasets.size()];

                for (int i = 0; i < zip_list_datasets.size(); i++) {
                    ziplist_items[i] = zip_list_datasets.get(i).getZipcode().toString();
                }
                // -1 means no row is checked. With an empty field no zip normally matches, so the
                // list opens unselected.
                int checked_item = -1;
                try {
                    for (int j = 0; j < ziplist_items.length; j = j + 1) {

                        if (ziplist_items[j].equalsIgnoreCase(et_zip_code.getText().toString())) {
                            checked_item = j;
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                builder.setSingleChoiceItems(ziplist_items, checked_item, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            selectedZip = ziplist_items[which].toString();
                            // ZipArray and zip_list_datasets are the same list once GetZiptask has
                            // run, so which indexes both.
                            SelectedStateId = ZipArray.get(which).getStateID();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

            } else {
                if (!et_zip_code.getText().toString().equalsIgnoreCase("") && v == et_zip_code) {
                    ziplist_items = new String[zip_list_datasets.size()];

                    try {
                        for (int i = 0; i < zip_list_datasets.size(); i++) {
                            ziplist_items[i] = zip_list_datasets.get(i).getZipcode().toString();
                            System.out.println("Zip:" + i + "1 " + ziplist_items[i]);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                    int checked_item = -1;
                    try {
                        for (int ii = 0; ii < ziplist_items.length; ii = ii + 1) {

                            if (ziplist_items[ii].equalsIgnoreCase(et_zip_code.getText().toString())) {
                                checked_item = ii;
                            }
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    builder.setSingleChoiceItems(ziplist_items, checked_item, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            selectedZip = ziplist_items[which].toString();
                            SelectedZipCityId = ZipArray.get(which).getCityId();
                        }
                    });
                }

            }
            builder.setPositiveButton("Done", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {

                    try {
                        if (v == et_zip_code) {
                            // selectedZip survives between pickers, so Done without a new choice
                            // applies the last chosen zip again.
                            if (!selectedZip.equalsIgnoreCase("")){
                                et_zip_code.setText(selectedZip);
                            } else {
                                et_zip_code.setText("");
                                selectedZip = "" ;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            builder.setNegativeButton(DBNew.getLabelText(getString(R.string.Common_Cancel),languageCode), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    try {
                        dialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                }
            });

            builder.create().show();


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Form snapshot and picker state shared by the button handlers, the pickers and the address
     * tasks. State and StateCode hold the two parts of the chosen state's id.
     */
    String City = "", State = "", Zip = "", Address1 = "", Address2 = "";
    String StateCode= "";
    String SelectedZipCityId = "", SelectedStateId = "" , SelectedStateIdforvalidation = "",address1 = "" , address2 = "" , cityName = "" , zipCode ="" , country = "" ,homePhone = "" , mobilePhone = "" ,emailAddress = "" , aptNumber = "" ,utilityNumber = "";
    String uspsZipPlus4 = "";
    String selectedState = "", selectedZip = "", addressid = "";
    /**
     * 0 means Update (validate, then save) and 1 means Validate only. validateCommunicationAddress
     * reads it in both doInBackground and onPostExecute.
     */
    int buttonClick = 0 ;
    /**
     * Index preselected in the state picker. -1 selects none.
     */
    public int checkeditem = -1;
    String[] statelist_items, stateIdList , stateIdListAlpha;

/**
 * Shows msg in a non-cancelable dialog with a translated title and an OK button. OK hides the
 * keyboard before dismissing. The empty-string concatenation turns a null message into the text
 * "null".
 */
public void alertmessage(String msg) {
    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

    builder.setTitle(DBNew.getLabelText(getString(R.string.Common_Message),languageCode));
    builder.setMessage(""+msg).setCancelable(false)
            .setPositiveButton(DBNew.getLabelText(getString(R.string.Common_OK),languageCode),
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            Constant.keyboardhide(getActivity());
                            dialog.dismiss();

                        }
                    });
    builder.create().show();
}

    private boolean isModuleShowInDB(String featureName) {

        return DBNew.getFeatureShowStatus(featureName);
    }

    /**
     * Hides the soft keyboard whenever the fragment starts.
     */
    @Override
    public void onStart() {
        super.onStart();
        try {
            Constant.keyboardhide(getActivity());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Restores the text of the activity toolbar's search icon, which onCreateView replaced with
     * the edit icon.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        iv_searchicon.setText(R.string.scm_search_icon_dark);
    }

    /**
     * Fills the plan dialog. Each utility row shows only when its feature flag is on and
     * Constant.getMeterTypeHideShow accepts its meter key for the saved list. A shown row displays
     * the plan name if it is longer than one character, otherwise the N/A label, so an empty or
     * one-character name both show N/A. The EV row instead hides itself when its name is that
     * short.
     */
    private void DisplayPlanDialog(String powerPlanName,String evPlanName,String waterPlanName,String gasPlanName) {

        planDialog = new Dialog(getActivity(), android.R.style.Theme_Holo_Light_Dialog);
        planDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        planDialog.setContentView(R.layout.plandialog);
        // Not cancelable by back or an outside tap. Only the cross icon closes it, after hiding
        // the keyboard.
        planDialog.setCancelable(false);

        tv_dialog_title = (TextView) planDialog.findViewById(R.id.tv_dialog_title);
        tv_dialog_title.setText(DBNew.getLabelText(getString(R.string.MyAccount_View_Plan),languageCode));
        tv_dialog_title.setTypeface(Typeface.DEFAULT_BOLD);

        power_plan_text = (TextView) planDialog
                .findViewById(R.id.power_plan_text);
        power_plan_text.setText(DBNew.getLabelText(getString(R.string.Billing_RateAnalysis_PowerPlan),languageCode));
        power_plan_text.setTypeface(Typeface.DEFAULT_BOLD);

        water_plan_text = (TextView) planDialog
                .findViewById(R.id.water_plan_text);
        water_plan_text.setText(DBNew.getLabelText(getString(R.string.Billing_RateAnalysis_Water),languageCode));
        water_plan_text.setTypeface(Typeface.DEFAULT_BOLD);

        gas_plan_text = (TextView) planDialog
                .findViewById(R.id.gas_plan_text);
        gas_plan_text.setText(DBNew.getLabelText(getString(R.string.Billing_RateAnalysis_Gas),languageCode));
        gas_plan_text.setTypeface(Typeface.DEFAULT_BOLD);

        electricvichel_plan_text = (TextView) planDialog
                .findViewById(R.id.electricvichel_plan_text);
        electricvichel_plan_text.setText(DBNew.getLabelText(getString(R.string.Billing_RateAnalysis_EVPlan),languageCode));
        electricvichel_plan_text.setTypeface(Typeface.DEFAULT_BOLD);

        power_plan_detail = (TextView) planDialog
                .findViewById(R.id.power_plan_detail);
        water_plan_detail = (TextView) planDialog
                .findViewById(R.id.water_plan_detail);
        gas_plan_detail = (TextView) planDialog
                .findViewById(R.id.gas_plan_detail);
        electricvichel_plan_detail = (TextView) planDialog
                .findViewById(R.id.electricvichel_plan_detail);

        pp = (LinearLayout) planDialog.findViewById(R.id.pp);
        wp = (LinearLayout) planDialog.findViewById(R.id.wp);
        gp = (LinearLayout) planDialog.findViewById(R.id.gp);
        evp = (LinearLayout) planDialog.findViewById(R.id.evp);
        iv_cross = (TextAwesome) planDialog.findViewById(R.id.iv_cross);
        iv_cross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Constant.keyboardhide(getActivity())  ;
                    Constant.keyboardhideonDialog(getActivity(), planDialog) ;
                    planDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        if (DBNew.getFeatureShowStatus("MyAccount.Setting.PowerPlan") && Constant.getMeterTypeHideShow(meterTypeHideShow, "E")) {
            if (powerPlanName.length() > 1) {
                power_plan_detail.setText(powerPlanName);
            } else {
                power_plan_detail.setText(DBNew.getLabelText(getString(R.string.Usage_Na),languageCode));
            }
        } else {
            pp.setVisibility(View.GONE);
        }

        if (DBNew.getFeatureShowStatus("MyAccount.Setting.WaterPlan") && Constant.getMeterTypeHideShow(meterTypeHideShow, "W")) {
            if (waterPlanName.length() > 1) {
                water_plan_detail.setText(waterPlanName);
            } else {
                water_plan_detail.setText(DBNew.getLabelText(getString(R.string.Usage_Na),languageCode));
            }
        } else {
            wp.setVisibility(View.GONE);
        }

        if (DBNew.getFeatureShowStatus("MyAccount.Setting.GasPlan") && Constant.getMeterTypeHideShow(meterTypeHideShow, "G")) {
            if (gasPlanName.length() > 1) {
                gas_plan_detail.setText(gasPlanName);
            } else {
                gas_plan_detail.setText(DBNew.getLabelText(getString(R.string.Usage_Na),languageCode));
            }
        } else {
            gp.setVisibility(View.GONE);
        }

        if (DBNew.getFeatureShowStatus("MyAccount.Setting.ElectricVehiclePlan") && Constant.getMeterTypeHideShow(meterTypeHideShow, "PV")) {
            if (evPlanName.length() > 1) {
                electricvichel_plan_detail.setText(evPlanName);
            } else {
                evp.setVisibility(View.GONE);
            }
        } else {
            evp.setVisibility(View.GONE);
        }

        planDialog.show();
    }

    /**
     * Deletes one address by account number using the session code. It then shows the server's
     * reply text as the message and reloads everything when OK is tapped.
     */
    private class DeleteAddressTask  extends AsyncTask<String, Integer, String> {
        protected Context applicationContext;
        private ProgressDialog progressdialog;

        @Override
        protected void onPreExecute() {
            try {
                progressdialog = ProgressDialog.show(applicationContext, null, DBNew.getLabelText(getString(R.string.Common_Please_Wait),languageCode));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        @Override
        protected String doInBackground(String... data) {
            String result = "";
            try {
                String accountnumber = data[0];
                String accountNumberForDelete = data[0];
                result = WebServicesPost.deletePropertiesAddress( accountNumberForDelete,
                        sharedpref.loadPreferences("sessioncode"));
            } catch (Exception e) {
                e.printStackTrace();
                // Any failure yields an empty result, which onPostExecute turns into the
                // service-unavailable message.
                result = "";
            }
            return result;
        }
        @Override
        protected void onPostExecute(final String result) {
            super.onPostExecute(result);
            try {
                progressdialog.cancel();

                // The server's text is shown as it is, and the reply is not parsed for a status,
                // so callDataTask runs after OK whether or not the delete took effect.
                if (result != null) {

                    String deleteResult = "";
                    if (result.equalsIgnoreCase("")) {
                        deleteResult = DBNew.getLabelText(getString(R.string.Common_Service_Unavailable),languageCode);
                    }else {

                        deleteResult = result;
                    }
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

                    builder.setTitle(DBNew.getLabelText(getString(R.string.Common_Message),languageCode));
                    builder.setMessage(deleteResult)
                            .setCancelable(false)
                            .setPositiveButton(DBNew.getLabelText(getString(R.string.Common_OK),languageCode),
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            try {
                                                dialog.dismiss();
                                                callDataTask();

                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    });
                    builder.create().show();
                }
            } catch(Exception e){
                e.printStackTrace();
            }
        }
    }

}
