package com.solsavo.scm_mobile.fragments.smartforms;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.gson.reflect.TypeToken;
import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_mobile.R;
import com.solsavo.scm_mobile.activity.SmartFormActivity;
import com.solsavo.scm_mobile.adapters.smartform.SmartFormAdapter;
import com.solsavo.scm_mobile.dataset.AddressDetail_dataset;
import com.solsavo.scm_mobile.dataset.Connectme_topiclist_dataset;
import com.solsavo.scm_mobile.dataset.Service_reason_detail_dataset;
import com.solsavo.scm_mobile.dataset.dynamicform.OptionsListingBO;
import com.solsavo.scm_mobile.dataset.dynamicform.SmartFormBO;
import com.solsavo.scm_mobile.dataset.dynamicform.SmartFormFieldBO;
import com.solsavo.scm_mobile.dataset.dynamicform.TemplateResponseBO;
import com.solsavo.scm_mobile.dataset.service.ServiceBO;
import com.solsavo.scm_mobile.fragments.BaseFragment;
import com.solsavo.scm_mobile.network.CommonServiceAsyncTask;
import com.solsavo.scm_mobile.utilities.Constant;
import com.solsavo.scm_mobile.utilities.GlobalAccess;
import com.solsavo.scm_mobile.utilities.OnFragmentDetailsResultListener;
import com.solsavo.scm_mobile.utilities.PermissionBO;
import com.solsavo.scm_mobile.utilities.RuntimeSecurityComplete;
import com.solsavo.scm_mobile.utilities.SCMUtils;
import com.solsavo.scm_mobile.utilities.SharedprefStorage;
import com.solsavo.scm_mobile.webservices.WebServicesPost;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

import org.apache.commons.io.IOUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.XML;

/**
 * One instance receives everything the form needs: submit clicks, picks made in OptionListFragment
 * through onFragmentDetailsResult, fused location fixes, location client connection callbacks, and
 * map readiness, map click and marker-drag events, the click and drag handlers being empty.
 */
public class SmartFormFragment extends BaseFragment implements View.OnClickListener, RuntimeSecurityComplete, OnFragmentDetailsResultListener,
        LocationListener, GoogleApiClient.ConnectionCallbacks, GoogleMap.OnMapClickListener, GoogleMap.OnMarkerDragListener, OnMapReadyCallback  {

    private static final String REASON_ID_DEFAULT = "30";
    private static final String TOPIC_ID_DEFAULT = "1";
    private static final String TEMPLATE_ID_ABOUT_MY_HOME = "171";
    private static final String TEMPLATE_ID_ABOUT_MY_BUSINESS = "186";
    /**
     * Generic all-fields-blank text read in initVariables. isMandatoryFieldEmpty shows it when two
     * or more mandatory fields are empty, or when the label of the single empty one cannot be
     * read. Because it is static, the instance that initialized last sets it for every instance.
     */
    private static String mandatoryMessage;
    /**
     * Downloaded service data keyed by "ServiceAddress", "MeterList" and "PreviousMeterList".
     * onDonwloadingDone replaces the whole map and the meter callbacks add their entries. Being
     * static, it outlives one fragment, so the next-page instance pushed by submitForm still sees
     * it; setAdapter passes it to the adapter only for SERVICE and only when it is not empty.
     */
    private static HashMap<String, LinkedHashMap<String, String>> finalServiceHashMap = new HashMap<>();
    /**
     * Lookup from an upper-cased answer to the value sent in its place. createResponseInXmlFormat
     * consults it only for SERVICE, and it is refreshed from downloadstateatable whenever a
     * SERVICE form or template starts loading.
     */
    private static LinkedHashMap<String, String> StateTableList = new LinkedHashMap<>();
    /**
     * Preferred interval between fused location fixes, 10 seconds; FASTEST_INTERVAL caps how often
     * fixes may arrive, at 5 seconds.
     */
    private static final long INTERVAL = 1000 * 10;
    private static final long FASTEST_INTERVAL = 1000 * 5;
    public GoogleMap googleMap;
    /**
     * Last known device position. onLocationChanged overwrites both values on every fix, and
     * updateMapFeatures centres the camera on them.
     */
    public double latitude;
    public double longitude;
    /**
     * Assigned in initVariables; updateGoogleMap asks it whether the GPS provider is on before
     * showing the no-GPS prompt.
     */
    public LocationManager manager;
    private String accNo;
    private boolean isFromMyAccount;
    private boolean isPreLogin;
    private View view;
    private RelativeLayout rel_reason;
    private RecyclerView rvSmartForm;
    private SmartFormAdapter adapter;
    /**
     * Options behind the reason row: reasons for SERVICE, topics for CONNECT_ME, property
     * addresses for the other modules. Each list listener replaces it, and
     * gotoOptionListingFragment does nothing while it is null or empty.
     */
    private ArrayList<OptionsListingBO> reasonList;
    /**
     * Name of the selected reason, topic or address. It is shown in tv_reason, matched in
     * updateSelectedTemplateName and sent as "Reason" on submit.
     */
    private String templateName;
    /**
     * Id of the parent template currently loaded. initDynamicFields compares each list's template
     * id with it to tell parent fields from child fields, so it must be set before any field list
     * is processed.
     */
    private String templateTypeId;
    private Button btnSubmit;
    /**
     * Maps the position of an image field in mList, as a string, to its answer at submit time.
     * submitForm fills it, UploadImagesAsyncTask and initAttachmentXml read it, and a template
     * reset sets it back to null.
     */
    HashMap<String, String> imageMap;
    /**
     * Attachment XML built after the image upload; it is sent as "XML" only when not empty.
     */
    String attachmentXml;
    private RelativeLayout disclaimer;
    private TextView tv_reason, tv_label_reason, tv_disclaimer, tv_read_more;
    /**
     * Maps each child template id to that template's field list. initDynamicFields enters each id
     * with a null list, loadChildTemplatesAndResetAdapter fills the lists, and
     * setDefaultChildTemplate inserts the list of a default option into mList.
     */
    public HashMap<Integer, ArrayList<SmartFormFieldBO>> childTemplateIdMap;
    /**
     * Maps a template id, as a string, to the positions of choice fields whose options must be
     * fetched from a table; positions index that template's sorted field list. A null or empty
     * list means nothing is pending for that template. Positions are removed as their option lists
     * arrive, and the adapter waits until all are gone.
     */
    HashMap<String, ArrayList<Integer>> positionListMapForGettingListFromTable;
    /**
     * Child template requests still outstanding; the reply that brings the count to zero continues
     * the chain.
     */
    int childTemplateCount;
    /**
     * Fields from the first section separator onward. When this is set, submitForm opens a new
     * instance of this fragment with these fields instead of posting.
     */
    private ArrayList<SmartFormFieldBO> nextList;
    private ArrayList<SmartFormFieldBO> mList;
    /**
     * Chooses the reason source, labels, prefill rules and submit endpoint. It is set by
     * newInstance, not read from the arguments.
     */
    private Module module;
    /**
     * Sent as "ModuleID" for About My Home and About My Business; it is read from preferences and
     * falls back to "4" when empty.
     */
    private String moduleId;
    private ArrayList<String> holidayList;
    private int topicId;
    private GoogleApiClient mGoogleApiClient;
    private LocationRequest mLocationRequest;
    private LatLng center;
    /**
     * Set when a submit starts and cleared after the success dialog reloads the form; while it is
     * set, updateGoogleMap skips the GPS prompt.
     */
    private boolean flag_location_update;
    /**
     * Progress dialog shared by the whole loading chain. setAdapter dismisses it at the end, and
     * every onError dismisses it so a failed step does not leave it showing.
     */
    Dialog mDialog;
    /**
     * Host activity, set in onAttach; most of the code reaches the activity through this field
     * rather than getActivity().
     */
    private SmartFormActivity _activityOb;
    /**
     * Holds the state table delivered by the state download callback; downloadstateatable returns
     * it.
     */
    LinkedHashMap<String, String> downloadedStates = new LinkedHashMap<>();
    CheckBox chkProvideInfo;
    /**
     * Id of the last template loaded through loadNewTemplate; it is passed to every adapter built
     * afterwards.
     */
    String templateIdServicePostLogin="";
    /**
     * For SERVICE templates "262" and "1283", records that one Email field has already received
     * the customer address, so later Email fields are left blank. loadNewTemplate clears it.
     */
    boolean emailFlag=false;
    /**
     * Name, id and region of the template being loaded post-login. They are kept in fields so the
     * download callbacks can finish with loadNewTemplate, and TempleteIdValue also selects the
     * template-specific checks in submitForm.
     */
    String TempleteNameValue = "";
    String TempleteIdValue = "";
    int regionIdValue=0;

    /**
     * The module goes onto the instance directly, not into the Bundle, so only the extras form the
     * fragment arguments.
     */
    public static SmartFormFragment newInstance(Bundle extras,Module module) {
        SmartFormFragment mFragment = new SmartFormFragment();
        mFragment.module = module;
        mFragment.setArguments(extras);
        return mFragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a SmartFormActivity, otherwise the cast throws ClassCastException.
        _activityOb = (SmartFormActivity) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The request is built before the client so that startLocationUpdates can use it as soon
        // as the client connects. The client registers only connection callbacks, so a failed
        // connection produces no callback here.
        createLocationRequest();
        mGoogleApiClient = new GoogleApiClient.Builder(getActivity()).addApi(LocationServices.API)
                .addConnectionCallbacks(this)
                .build();
    }

    @SuppressLint("RestrictedApi")
    protected void createLocationRequest() {
        mLocationRequest = new LocationRequest();
        mLocationRequest.setInterval(INTERVAL);
        mLocationRequest.setFastestInterval(FASTEST_INTERVAL);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.activity_smart_form, container, false);
        return view;
    }

    /**
     * Connecting in onStart and disconnecting in onStop ties the client to the visible lifetime of
     * the fragment; onConnected then starts the updates.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (mGoogleApiClient != null) {
            mGoogleApiClient.connect();
        }
    }

    @Override
    public void onStop() {
        if (mGoogleApiClient != null) {
            mGoogleApiClient.disconnect();
        }
        super.onStop();
    }

    /**
     * Restarts updates only when the client is already connected, because a client that is still
     * connecting starts them in onConnected. It then refreshes the map with the stored
     * coordinates, and any exception is printed and ignored.
     */
    @Override
    public void onResume() {
        super.onResume();
        try {
            if (mGoogleApiClient != null) {
                if (mGoogleApiClient.isConnected()) {
                    startLocationUpdates();
                }
            }
            LocationManager   manager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
            updateGoogleMap(latitude, longitude);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the adapter's no-GPS prompt when the GPS provider is off and no submit is in progress,
     * then asks the map fragment for its map, which arrives in onMapReady. With no map fragment
     * the method returns at once. An exception inside the try, such as adapter still being null
     * before the form is built, is printed, and the coordinate step below still runs.
     */
    public void updateGoogleMap( Double latitude, Double longitude) {
        try {
            if (adapter.getMapFragment() == null) return;
            if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                // Build the alert dialog
                if (!flag_location_update)

                    adapter.buildAlertMessageNoGps();// will ask if GPS is enabled or not

            }

            adapter.getMapFragment().getMapAsync(this);
        } catch (Exception npe) {
            npe.printStackTrace();
        }
        // If the map is not ready yet, keep the coordinates so the map can use them once it is.
        if (googleMap == null) {

            this.latitude = latitude;
            this.longitude = longitude;
        }
    }
    /**
     * Centres the camera on the stored coordinates at zoom 15. It needs googleMap to be set, which
     * onMapReady does just before calling it.
     */
    private void updateMapFeatures(){
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(this.latitude, this.longitude), 15));
    }


    /**
     * Mirrors onResume: updates stop whenever the fragment leaves the foreground.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (mGoogleApiClient != null) {
            if (mGoogleApiClient.isConnected()) {
                stopLocationUpdates();
            }
        }
    }

    /**
     * Removes location updates from the FusedLocationApi.
     */
    protected void stopLocationUpdates() {
        LocationServices.FusedLocationApi.removeLocationUpdates(
                mGoogleApiClient, this);
    }

    @Override
    public void onConnected(Bundle connectionHint) {
        startLocationUpdates();
    }

    /**
     * Requests location updates from the FusedLocationApi.
     */
    protected void startLocationUpdates() {
        // Returns quietly when neither fine nor coarse location permission is granted; no
        // permission is requested here, so without a permission no updates are asked for.
        if (ActivityCompat.checkSelfPermission(_activityOb, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(_activityOb, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        LocationServices.FusedLocationApi.requestLocationUpdates(
                mGoogleApiClient, mLocationRequest, this);

    }

    /**
     * initVariables must come first because initializeUi and initData read the flags it sets.
     * initializeUi must come before initData because the loading callbacks write to the views it
     * looks up.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initVariables();
        initializeUi();
        initData();
    }

    /**
     * getArguments must be non-null here, since both flags are read without a check; a missing
     * "isFromMyAccount" reads as false.
     */
    private void initVariables() {
         manager = (LocationManager) _activityOb.getSystemService(Context.LOCATION_SERVICE);
        isPreLogin = getArguments().getBoolean("IS_FROM_PRE_LOGIN", false);
        isFromMyAccount = getArguments().getBoolean("isFromMyAccount");
        setDefaultVariables();
        mandatoryMessage = DBHelper.getMultilingualStringFromTag(_activityOb,getResources().getString(R.string.Common_All_Blank_Message));
    }

    /**
     * Starts the loading chain. An explicit "templateTypeId" argument hides the reason row and
     * loads that template directly. SERVICE refreshes the state table and asks for reasons from
     * "Table2", and CONNECT_ME asks for topics from "Table1". The other modules ask for property
     * addresses, except when opened from My Account, where the stored template loads at once. Each
     * list listener later picks the first entry and loads its template.
     */
    private void initData() {
        if (getArguments() != null && getArguments().getString("templateTypeId") != null) {
            templateTypeId = getArguments().getString("templateTypeId");
            rel_reason.setVisibility(View.GONE);
            initFieldList();
        } else if (module == Module.SERVICE) {
            if (module == Module.SERVICE) {

                if (!StateTableList.isEmpty()) {

                    StateTableList.clear();
                }
                StateTableList = downloadstateatable(getActivity());
            }
            System.out.println("StateTableList===" + StateTableList);
            new CommonServiceAsyncTask<ArrayList<Service_reason_detail_dataset>>(_activityOb, serviceListener, "TemplateCreator", "GetServiceRequestListMob",
                    "Table2", getParamsForReasonList(), isPreLogin,
                    new TypeToken<ArrayList<Service_reason_detail_dataset>>() {
                    }.getType());
        } else if (module == Module.CONNECT_ME) {
            new CommonServiceAsyncTask<ArrayList<Connectme_topiclist_dataset>>(_activityOb, connectMeListener, "TemplateCreator", "GetConnectMeRequestListMob",
                    "Table1", getParamsForReasonList(), isPreLogin,
                    new TypeToken<ArrayList<Connectme_topiclist_dataset>>() {
                    }.getType());
        } else {
            if (!isFromMyAccount) {
                new CommonServiceAsyncTask<ArrayList<AddressDetail_dataset>>(_activityOb, onAddressLoadListener, "UserLogin", "GetCustomerPropertiesMob",
                        "addressList", getParamsForAddressList(), null,
                        new TypeToken<ArrayList<AddressDetail_dataset>>() {
                        }.getType());

            } else initAboutMyHome();
        }
    }

    /**
     * The three values are copied into fields because the callback below runs later and needs
     * them. Without a network only the alert is shown and nothing loads. When the service data
     * arrives, a null map is replaced by an empty one so setAdapter can call isEmpty on it.
     * Post-login SERVICE template "1286", and template "1282" in any mode, fetch meter data first;
     * all other templates load straight away.
     */
    private void LoadServiceFormPostLogin(final String TempleteName, String TempleteId, int regionId) {
        TempleteNameValue = TempleteName;
        TempleteIdValue = TempleteId;
        regionIdValue =  regionId;

        if (globalvariables.haveNetworkConnection(getActivity())) {
            Hashtable<String, String> downloadServiceParams = getDownloadServiceDataParam(TempleteId);
            ServiceUtils.downloadServiceAddressAndMeterVales(getActivity(), "Loading", new DownloadServiceItemCallback() {
                @Override
                public void onDonwloadingStateTable(LinkedHashMap<String, String> stateHashMap) {

                }

                @Override
                public void onDonwloadingDone(HashMap<String, LinkedHashMap<String, String>> finalServiceHashMapdata) {

                    finalServiceHashMap = finalServiceHashMapdata != null ? finalServiceHashMapdata : new HashMap<String, LinkedHashMap<String, String>>();
                    if((!isPreLogin && module == Module.SERVICE && TempleteIdValue.equalsIgnoreCase("1286")) || (TempleteIdValue.equalsIgnoreCase("1282"))) {

                        CallMeterData(TempleteIdValue);
                    } else {
                        loadNewTemplate(TempleteNameValue,TempleteIdValue,regionIdValue);
                    }
                }

                @Override
                public void onDonwloadingMeterTable(LinkedHashMap<String, String> meterHashMap) {

                }

                @Override
                public void onDonwloadingPreviousMeterTable(LinkedHashMap<String, String> prevMeterHashMap) {

                }

            }, downloadServiceParams);
        } else {
            globalvariables.Networkalertmessage(getActivity());
        }
    }

    /**
     * Hashtable throws NullPointerException on a null value, so the stored account number and the
     * template id must both be set before this is called.
     */
    private Hashtable<String, String> getDownloadServiceDataParam(String TempleteId) {
        Hashtable<String, String> downloadServiceParams = new Hashtable<>();
        downloadServiceParams.put("ContractAccount", SharedprefStorage.loadPreferences(Constant.UTILITY_ACCOUNT_NUMBER));
        downloadServiceParams.put("TemplateId", TempleteId);
        return downloadServiceParams;
    }

    /**
     * Sends the same reason-list request as the SERVICE branch of initData; serviceListener then
     * loads the first reason.
     */
    private void loadServiceModuleFixTemplate() {
        new CommonServiceAsyncTask<ArrayList<Service_reason_detail_dataset>>(_activityOb, serviceListener, "TemplateCreator", "GetServiceRequestListMob",
                "Table2", getParamsForReasonList(), isPreLogin,
                new TypeToken<ArrayList<Service_reason_detail_dataset>>() {
                }.getType());
    }

    /**
     * Both ids come from preferences. With no template id the user sees the no-rate-information
     * alert and no fields are loaded.
     */
    private void initAboutMyHome() {
        templateTypeId = SharedprefStorage.loadPreferences("ABOUT_MY_HOME_TEMPLATE_ID_KEY");
        moduleId = SharedprefStorage.loadPreferences("ModuleId_HomeBusiness_KEY");
        if (TextUtils.isEmpty(templateTypeId)) {
            showAlert(DBHelper.getMultilingualStringFromTag(_activityOb, getResources().getString(R.string.Billing_NoRateInfo)));
        } else {
            initFieldList();
        }
    }

    /**
     * Fields handed over in the "fieldList" argument, which submitForm passes to the next page,
     * are used as they are; otherwise the template's controls are fetched. The assignment inside
     * the condition is what sets mList in the first case.
     */
    private void initFieldList() {
        positionListMapForGettingListFromTable = new HashMap<>();
        if (getArguments() != null && (mList = getArguments().getParcelableArrayList("fieldList")) != null) {
            setPropertiesOfListAndSetAdapter();
        } else {
            Hashtable<String, String> fieldListParams = new Hashtable<>();
            fieldListParams.put("isAdmin", "1");
            fieldListParams.put("TemplateTypeId", templateTypeId);
            new CommonServiceAsyncTask<ArrayList<SmartFormFieldBO>>(_activityOb, new CommonServiceAsyncTask.OnServiceReceiveListener<ArrayList<SmartFormFieldBO>>() {
                @Override
                protected void onSuccess(ArrayList<SmartFormFieldBO> list) {
                    mList = list;
                    positionListMapForGettingListFromTable.put(templateTypeId, null);
                    setPropertiesOfListAndSetAdapter();
                }

                // A failed fetch only closes the progress dialog, and the form stays as it was.
                @Override
                protected void onError(String errMsg) {
                    SCMUtils.dismissProgressDialog(mDialog);
                }
            }, "TemplateCreator", "GetControlDetailMob", "Table1", fieldListParams, new TypeToken<ArrayList<SmartFormFieldBO>>() {
            }.getType());
        }
    }

    /**
     * The dialog opens only if none is showing, so the one already up across the chain is reused.
     * Sorting must come before initDynamicFields, because the positions it records for
     * database-backed fields are indexes into the sorted list and are used later to find those
     * fields. If the parent has pending option lists they are fetched first, and the last one to
     * arrive moves on to the child templates; otherwise the child templates load now.
     */
    private void setPropertiesOfListAndSetAdapter() {
        if (mDialog == null || !mDialog.isShowing()) {
            mDialog = SCMUtils.showProgressDialog(_activityOb);
        }
        resetFieldsOnLoadingNewTemplate();
        sortFields(mList);
        initDynamicFields(mList, templateTypeId);
        try {
            if (positionListMapForGettingListFromTable.get(templateTypeId) != null && positionListMapForGettingListFromTable.get(templateTypeId).size() > 0) {
                getOptionsListDataAndSetAdapter(templateTypeId);
            } else {
                loadChildTemplatesAndResetAdapter();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Key 0 is removed first because optInt enters options without a ChildFormID under 0, and
     * there is no template 0 to fetch. With no children the adapter is built now. Otherwise one
     * request per child goes out at once, each tagged with its id, which comes back as
     * keyProperty. Children are processed under their own id, so their fields are marked as
     * children and their radio options register no further templates. Example: a radio whose items
     * point to 501 and to nothing gives keys 501 and 0; after 0 is removed, one request runs and
     * its reply drops the count from 1 to 0.
     */
    private void loadChildTemplatesAndResetAdapter() throws JSONException {
        if (childTemplateIdMap != null) {
            childTemplateIdMap.remove(0);
        }
        if (childTemplateIdMap == null || childTemplateIdMap.size() == 0) {
            resetAdapter();
        } else {
            childTemplateCount = childTemplateIdMap.size();
            for (Map.Entry<Integer, ArrayList<SmartFormFieldBO>> entry : childTemplateIdMap.entrySet()) {
                Hashtable<String, String> fieldListParamsChild = new Hashtable<>();
                fieldListParamsChild.put("isAdmin", "1");
                fieldListParamsChild.put("TemplateTypeId", "" + entry.getKey());
                new CommonServiceAsyncTask<ArrayList<SmartFormFieldBO>>(_activityOb, new CommonServiceAsyncTask.OnServiceReceiveListener<ArrayList<SmartFormFieldBO>>() {
                    @Override
                    protected void onSuccess(ArrayList<SmartFormFieldBO> list,String keyProperty) {
                        childTemplateCount--;
                        childTemplateIdMap.put(Integer.parseInt(keyProperty),list);
                        sortFields(list);
                        initDynamicFields(list, keyProperty);
                        if (childTemplateCount <= 0) {
                            try {
                                // Every child template is checked for pending option lists.
                                if (hasPendingChildOptionLists()) {
                                    for (Integer childId : childTemplateIdMap.keySet()) {
                                        ArrayList<Integer> positions = positionListMapForGettingListFromTable.get("" + childId);
                                        if (positions != null && positions.size() > 0) {
                                            getOptionsListDataAndSetAdapter("" + childId);
                                        }
                                    }
                                } else {
                                    resetAdapter();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    // When a child request fails, only the dialog closes. childTemplateCount then
                    // never reaches zero, so no adapter is built for that load.
                    @Override
                    protected void onError(String errMsg) {
                        SCMUtils.dismissProgressDialog(mDialog);
                    }
                }, "TemplateCreator", "GetControlDetailMob", "Table1", fieldListParamsChild, false, null, new TypeToken<ArrayList<SmartFormFieldBO>>() {
                }.getType(),""+entry.getKey());
            }
        }
    }

    /**
     * Each pending position gets its own request tagged "templateId_position", for example "12_4",
     * so the reply can find its field. The field list is the child list when templateId is a child
     * key, otherwise mList, since the parent id is not a key of childTemplateIdMap. A field whose
     * definition lacks TableName or ColumnName gets no request and is only logged. Its position
     * stays pending, so that template never reaches the all-lists-arrived step.
     */
    private void getOptionsListDataAndSetAdapter(String templateId) {
        for (int i = 0; i < positionListMapForGettingListFromTable.get(templateId).size(); i++) {
            final int itemPosition = positionListMapForGettingListFromTable.get(templateId).get(i);
            Hashtable<String, String> optionsListParams = null;
            try {
                ArrayList<SmartFormFieldBO> listItems = null;
                if (childTemplateIdMap != null) {
                    listItems = childTemplateIdMap.get(Integer.parseInt(templateId));
                }
                if(listItems==null){
                    listItems = mList;
                }
                JSONObject fieldJson = new JSONObject(listItems.get(itemPosition).getField()).getJSONObject("field");
                optionsListParams = getParamsForOptionsList(fieldJson.getString("TableName"), fieldJson.getString("ColumnName"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (optionsListParams != null) {
                new CommonServiceAsyncTask<ArrayList<OptionsListingBO>>(_activityOb, new CommonServiceAsyncTask.OnServiceReceiveListener<ArrayList<OptionsListingBO>>() {
                    @Override
                    protected void onSuccess(ArrayList<OptionsListingBO> list,String propertyKey) {
                        try {
                            // The tag is split back into template id and position; the position
                            // indexes the same sorted list that was read when the request was
                            // made.
                            String[] properties = propertyKey.split("_");
                            String keyProperty = properties[0];
                            int indexPropertyKey = Integer.parseInt(properties[1]);
                            ArrayList<SmartFormFieldBO> mList = null;
                            if (childTemplateIdMap != null) {
                                mList = childTemplateIdMap.get(Integer.parseInt(keyProperty));
                            }
                            if (mList == null) {
                                mList = SmartFormFragment.this.mList;
                            }
                            SmartFormFieldBO bo = mList.get(indexPropertyKey);
                            JSONObject fieldJson = new JSONObject(bo.getField()).getJSONObject("field");
                            // Rebuilds the field's items as {"item":[{"ML_KEY":name}, ...]} from
                            // the returned names, replacing whatever items the definition had
                            // before.
                            JSONObject itemsJson = new JSONObject();
                            JSONArray arrayJsonItems = new JSONArray();

                            for (OptionsListingBO optionsListingBO : list) {
                                JSONObject jsonObjectItem = new JSONObject();
                                jsonObjectItem.put("ML_KEY", optionsListingBO.getName());
                                arrayJsonItems.put(jsonObjectItem);
                            }

                            itemsJson.put("item", arrayJsonItems);
                            fieldJson.remove("items");
                            fieldJson.put("items", itemsJson);

                            JSONObject newItemJson = new JSONObject();
                            newItemJson.put("field", fieldJson);

                            bo.setField(newItemJson.toString());

                            // The cast makes remove take the value rather than an index;
                            // remove(int) would drop whatever entry sits at that index instead.
                            positionListMapForGettingListFromTable.get(keyProperty).remove((Integer) indexPropertyKey);
                            // Once the last pending option list of a template has arrived, the
                            // parent template moves on to loading its child templates. A child
                            // template builds the adapter once no child template has option lists
                            // pending.
                            if (positionListMapForGettingListFromTable.get(keyProperty).size() == 0) {
                                if (templateTypeId.equals(keyProperty)) {
                                    loadChildTemplatesAndResetAdapter();
                                } else if (!hasPendingChildOptionLists()) {
                                    resetAdapter();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    protected void onError(String errMsg) {
                        SCMUtils.dismissProgressDialog(mDialog);
                    }
                }, "TemplateCreator", "GetOptionListDataMob", "Table", optionsListParams, false, null, new TypeToken<ArrayList<OptionsListingBO>>() {
                }.getType(), templateId + "_" + itemPosition);
            } else {
                Log.e("Error", "No table/column name found");
            }
        }
    }

    /**
     * Needs childTemplateIdMap to be non-null. Both callers reach it only after child templates
     * have been registered: one from a child reply, the other for a key that is not the parent id.
     */
    private boolean hasPendingChildOptionLists() {
        for (Integer childId : childTemplateIdMap.keySet()) {
            ArrayList<Integer> positions = positionListMapForGettingListFromTable.get("" + childId);
            if (positions != null && positions.size() > 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Chooses how the finished list reaches the adapter. About My Home and About My Business
     * always fetch saved answers first and handle default child fields there; the other modules
     * build the adapter at once.
     */
    private void resetAdapter() throws JSONException {
        if (childTemplateIdMap == null || childTemplateIdMap.size() == 0) {
            if(module == Module.ABOUT_MY_HOME || module==Module.ABOUT_MY_BUSINESS){
                loadAboutMyHomePrepopulateDataAndSetAdapter();
            }else {
                setAdapter();
            }
        } else {
            // Default child fields are inserted before the adapter is built so they show straight
            // away. For About My Home or Business they are inserted once the saved responses arrive.
            if(module == Module.ABOUT_MY_HOME || module==Module.ABOUT_MY_BUSINESS){
                loadAboutMyHomePrepopulateDataAndSetAdapter();
            }else {
                setDefaultChildTemplate(null);
                setAdapter();
            }
        }
    }

    /**
     * Looks at parent fields of control id 8 whose options are static and which are radio or
     * multi-select. For each, it inserts the field list of the child template chosen by the
     * field's defaultValue right after the field, so default child fields appear without user
     * action. When a response map is given, those child fields first receive their saved values.
     */
    private void setDefaultChildTemplate(HashMap<Integer, TemplateResponseBO> abtMyHomeResponseMap) throws JSONException {
        for (int i = 0; i < mList.size(); i++) {
            SmartFormFieldBO bo = mList.get(i);
            if (bo.getControlId() == 8) {
                JSONObject fieldJson = new JSONObject(bo.getField()).getJSONObject("field");
                if (fieldJson.optString("ReadFromDatabase").equalsIgnoreCase("no") && (fieldJson.optString("Option_State").equalsIgnoreCase("Radio") || fieldJson.optBoolean("allowMultiSelect"))) {
                    try {
                        // A single option arrives as a JSONObject, and its child is used whenever
                        // a defaultValue exists. Several options arrive as a JSONArray, and the
                        // default has to be matched by name.
                        Object items = fieldJson.getJSONObject("items").get("item");
                        ArrayList<SmartFormFieldBO> listItems = null;
                        if (items instanceof JSONObject) {
                            if (fieldJson.has("defaultValue") && childTemplateIdMap != null) {
                                listItems = childTemplateIdMap.get(((JSONObject) items).getInt("ChildFormID"));
                            }
                        } else if (fieldJson.has("defaultValue")) {
                            int position = -1;
                            JSONArray itemsObject = fieldJson.getJSONObject("items").getJSONArray("item");
                            ArrayList<JSONObject> list = new ArrayList<>();
                            for(int j=0;j<itemsObject.length();j++){
                                list.add(itemsObject.getJSONObject(j));
                            }
                            // Options are sorted by their "order" value through
                            // SmartFormAdapter.getIntFromString with fallback 1. The option names
                            // are then built from this sorted array, so the index found below
                            // picks the ChildFormID from that same array. Example: orders 2 and 1,
                            // with defaultValue equal to the name of the order-2 item, give
                            // position 1 after sorting.
                            Collections.sort(list, new Comparator<JSONObject>() {
                                @Override
                                public int compare(JSONObject lhs, JSONObject rhs) {
                                    return SmartFormAdapter.getIntFromString(lhs.optString("order"), 1) - SmartFormAdapter.getIntFromString(rhs.optString("order"), 1);
                                }
                            });
                            itemsObject = new JSONArray(list);
                            items = itemsObject;
                            ArrayList<OptionsListingBO> optionsListingBOList = SmartFormAdapter.getOptionsListFromJson(_activityOb, itemsObject.toString());
                            for (int index = 0; index < optionsListingBOList.size(); index++) {

                                OptionsListingBO optionsListingBO = optionsListingBOList.get(index);
                                if (optionsListingBO.getName().equals(fieldJson.getString("defaultValue"))) {
                                    position = index;
                                    break;
                                }
                            }

                            if (position != -1) {

                                listItems = childTemplateIdMap.get(((JSONArray) items).getJSONObject(position).getInt("ChildFormID"));
                            }
                        }

                        if (listItems != null) {
                            if(abtMyHomeResponseMap!=null){
                                putDefaultValuesForAboutMyHomeFields(listItems,abtMyHomeResponseMap);
                            }
                            // Child fields go directly after their controlling field. Because
                            // mList grows, the loop goes on over the inserted fields as well.
                            mList.addAll(i + 1, listItems);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Loads the saved answers for the default account, keyed by collection id; a duplicate id
     * keeps the last answer. Saved values go into the parent fields, then into the default child
     * fields inserted by setDefaultChildTemplate, and only then is the adapter built. If the
     * request fails, only the dialog closes.
     */
    private void loadAboutMyHomePrepopulateDataAndSetAdapter() {
        Hashtable<String, String> fieldListParamsAbtMyHome = new Hashtable<>();
        fieldListParamsAbtMyHome.put("AccountNumber", SharedprefStorage.loadPreferences(Constant.DEFAULTACCOUNTNUMBER));
        new CommonServiceAsyncTask<ArrayList<TemplateResponseBO>>(_activityOb, new CommonServiceAsyncTask.OnServiceReceiveListener<ArrayList<TemplateResponseBO>>() {
            @Override
            protected void onSuccess(ArrayList<TemplateResponseBO> list) {
                HashMap<Integer,TemplateResponseBO> map = new HashMap<>();
                for(TemplateResponseBO bo:list){
                    map.put(bo.gettCollectionID(),bo);
                }
                putDefaultValuesForAboutMyHomeFields(mList,map);
                try {
                    setDefaultChildTemplate(map);
                    setAdapter();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void onError(String errMsg) {
                SCMUtils.dismissProgressDialog(mDialog);
            }
        }, "TemplateCreator", "GetTemplateResponseMob", "Table1", fieldListParamsAbtMyHome, new TypeToken<ArrayList<TemplateResponseBO>>() {
        }.getType());
    }

    /**
     * Writes the saved answer as defaultValue into each field that has one. Image fields of
     * control id 5 get the local image folder prepended and start a download of that image into
     * the folder. The service-account text field of control id 2 keeps its own default.
     */
    private void putDefaultValuesForAboutMyHomeFields(ArrayList<SmartFormFieldBO> listItems, HashMap<Integer, TemplateResponseBO> abtMyHomeResponseMap) {
        for(int i=0;i<listItems.size();i++){
            SmartFormFieldBO bo = listItems.get(i);
            if(abtMyHomeResponseMap.containsKey(bo.getTCollectionId())){
                try {
                    JSONObject mainJsonObject = new JSONObject(bo.getField());
                    JSONObject fieldJson = mainJsonObject.getJSONObject("field");
                    if (fieldJson!=null) {
                        String prefix = "";
                        if(bo.getControlId()==5){
                            prefix = getBaseImagePath();
                            downloadImage(abtMyHomeResponseMap.get(bo.getTCollectionId()).gettCollectionValue());
                        }
                        if(bo.getControlId()==2 && fieldJson.getString("LABELML_Key").equalsIgnoreCase("ML_CONNECTME_txtbx_ServiceAcct")){
                            // getString throws JSONException when the field has no defaultValue,
                            // and the catch below then skips this field.
                            fieldJson.put("defaultValue", fieldJson.getString("defaultValue"));
                        }else
                        fieldJson.put("defaultValue", prefix + abtMyHomeResponseMap.get(bo.getTCollectionId()).gettCollectionValue());
                        mainJsonObject.put("field",fieldJson);
                        bo.setField(mainJsonObject.toString());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        populateServiceAddressData(listItems);
    }

    private void populateServiceAddressData(ArrayList<SmartFormFieldBO> listItems) {
        for(int i=0;i<mList.size();i++){
            SmartFormFieldBO bo = mList.get(i);

            try {
                JSONObject mainJsonObject = new JSONObject(bo.getField());
                JSONObject fieldJson = mainJsonObject.getJSONObject("field");
                if (fieldJson!=null) {
                    if(bo.getControlId()==2 && fieldJson.getString("LABELML_Key").equalsIgnoreCase("ML_CONNECTME_txtbx_ServiceAcct")){
                        fieldJson.put("defaultValue", fieldJson.getString("defaultValue"));
                    }

                    mainJsonObject.put("field", fieldJson);
                    bo.setField(mainJsonObject.toString());
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The trailing slash lets a file name be appended directly, which is how image defaultValues
     * are formed.
     */
    private String getBaseImagePath(){return Environment.getExternalStorageDirectory() + "/SCM/";}

    /**
     * Canonical paths resolve ".." and links, and the separator appended to the base stops a
     * sibling folder from passing. Example: with folder /x/SCM, the name "../a.png" resolves to
     * /x/a.png and is refused, and /x/SCM2/a.png fails the prefix "/x/SCM/".
     */
    private static boolean isInsideFolder(File folder, File file) throws IOException {
        String base = folder.getCanonicalPath() + File.separator;
        return file.getCanonicalPath().startsWith(base);
    }

    /**
     * Downloads the image named by a saved answer into the local image folder, off the main
     * thread, so the prefilled path of an image field points at a file. The image is decoded as
     * RGB_565 and written as PNG, whose compression ignores the quality value. onPostExecute makes
     * an existing adapter rebind its rows and then closes this task's own dialog.
     */
    private void downloadImage(final String imageUrl){
        System.out.println("downloadImage() called");
        new AsyncTask<Void, Void, Void>() {

            ProgressDialog dialog;
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                dialog = SCMUtils.showProgressDialog(_activityOb);
            }

            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    String url = Constant.Image_download_URL + globalvariables.ImageName + imageUrl + "&Path=Notification";
                    String path = getBaseImagePath();

                    File mydir = new File(path);
                    System.out.println("downloading image");
                    if (!mydir.exists()) {
                        mydir.mkdirs();
                    }

                    String fileName = imageUrl;
                    File outPutFile = new File(mydir, fileName);
                    // A saved name that resolves outside the folder ends the task without
                    // downloading anything.
                    if (!isInsideFolder(mydir, outPutFile)) {
                        return null;
                    }
                    System.out.println("mydir - " + outPutFile);
                    URL urlConnect = new URL(url);
                    HttpURLConnection conn = (HttpURLConnection) urlConnect.openConnection();
                    InputStream is = null;
                    FileOutputStream fos = null;
                    try {
                        conn.setDoInput(true);
                        conn.connect();
                        is = conn.getInputStream();
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inPreferredConfig = Bitmap.Config.RGB_565;
                        // decodeStream returns null for data that is not an image; the compress
                        // call then throws, and the outer catch logs it.
                        Bitmap bmImg = BitmapFactory.decodeStream(is, null, options);
                        fos = new FileOutputStream(outPutFile);
                        bmImg.compress(Bitmap.CompressFormat.PNG, 75, fos);
                        fos.flush();
                    } finally {
                        // The finally block closes both streams and the connection whether or not
                        // decoding succeeded.
                        IOUtils.closeQuietly(fos);
                        IOUtils.closeQuietly(is);
                        conn.disconnect();
                    }
                    System.out.println("finished downloading image - adapter" + String.valueOf(adapter));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                if (adapter != null) adapter.notifyDataSetChanged();
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        }.execute();
    }


    /**
     * The SERVICE variant also receives the downloaded service data. Building the adapter ends a
     * loading chain, so the shared progress dialog is closed here.
     */
    private void setAdapter() {
        if (module == Module.SERVICE && !finalServiceHashMap.isEmpty()) {
            adapter = new SmartFormAdapter(getContext(), mList, this, module,finalServiceHashMap,templateIdServicePostLogin);
        } else {
            adapter = new SmartFormAdapter(getContext(), mList, this, module,templateIdServicePostLogin);
        }
        rvSmartForm.setAdapter(adapter);
        if (mDialog != null && mDialog.isShowing()) {
            SCMUtils.dismissProgressDialog(mDialog);
        }
    }

    /**
     * Fills fixed fields from stored preferences by txtFieldType: name, account, email, customer
     * number, and the "subject" argument. UserID and any unlisted type are left alone. For About
     * My Home or Business reached through the address list, Account uses accNo, which is loaded
     * from preferences when no address has set it. The updated JSON is written back into the field
     * at the end.
     */
    private void setDataToPrePopulateFixedFields(SmartFormFieldBO bo, JSONObject fieldJson) throws JSONException {
        switch (fieldJson.optString("txtFieldType")) {
            case "UserName":
                fieldJson.put("defaultValue", SharedprefStorage.loadPreferences(Constant.CUSTNAME));
                break;
            case "Account":
                if (!isFromMyAccount && (module == Module.ABOUT_MY_HOME || module==Module.ABOUT_MY_BUSINESS)) {
                    if (accNo == null) {
                        accNo = SharedprefStorage.loadPreferences(Constant.UTILITY_ACCOUNT_NUMBER);
                    }
                    fieldJson.put("defaultValue", accNo);
                } else {
                    fieldJson.put("defaultValue", SharedprefStorage.loadPreferences(Constant.UTILITY_ACCOUNT_NUMBER));
                }
                break;
            case "Email":
                // In SERVICE templates "262" and "1283", only the first Email field gets the
                // customer address. emailFlag makes later Email fields blank until loadNewTemplate
                // clears it.
                if(module==Module.SERVICE && (templateTypeId.equalsIgnoreCase("262") || templateTypeId.equalsIgnoreCase("1283"))) {
                    if(!emailFlag)
                    {
                        fieldJson.put("defaultValue", SharedprefStorage.loadPreferences(Constant.CUSTOMER_EMAIL_ID));
                        emailFlag=true;
                    }else
                    {
                        fieldJson.put("defaultValue", "");
                    }
                }else {
                    fieldJson.put("defaultValue", SharedprefStorage.loadPreferences(Constant.CUSTOMER_EMAIL_ID));
                }
                break;
            case "UserID":
                break;
            case "CustomerNo":
                fieldJson.put("defaultValue", SharedprefStorage.loadPreferences("CUSTOMER_NO"));
                break;
            case "Subject":
                if (getArguments() != null) {
                    fieldJson.put("defaultValue", getArguments().getString("subject",""));
                }
                break;
        }
        // fieldJson was parsed from this same definition, so wrapping it under "field" again is
        // what stores the edits; without this they would stay in the local object.
        JSONObject newItemJson = new JSONObject(bo.getField());
        newItemJson.put("field", fieldJson);
        bo.setField(newItemJson.toString());
    }

    /**
     * Pre-login only: the account number, customer name and service-account fields are marked
     * enabled and not mandatory, and the field JSON is stored back.
     */
    private void setConnectMePreLogin(SmartFormFieldBO bo,HashMap<String, LinkedHashMap<String, String>> servicedata,JSONObject fieldJson) throws JSONException {
        if(isPreLogin()){
            switch (fieldJson.optString("LABELML_Key")) {
                case "ML_OTP_txt_AcctNo":
                    fieldJson.put("enabled", "true");
                    bo.setMandatory(false);
                    break;

                case "ML_Master_lbl_CustName":
                    fieldJson.put("enabled", "true");
                    bo.setMandatory(false);
                    break;
                case "ML_CONNECTME_txtbx_ServiceAcct":
                    fieldJson.put("enabled", "true");
                    bo.setMandatory(false);
                    break;

            }

            JSONObject newItemJson = new JSONObject(bo.getField());
            newItemJson.put("field", fieldJson);
            bo.setField(newItemJson.toString());
        }
    }

    /**
     * Post-login, for the templates listed in getTemplateForPreLoading, copies values from the
     * "ServiceAddress" entry of servicedata into fields, chosen by label key. Other post-login
     * templates "262" and "1283" get a fixed default for the state field. Pre-login, the state
     * field gets the same default and its "enable" entry is set to "false".
     */
    private void setServiceAddressPostLogin(SmartFormFieldBO bo,HashMap<String, LinkedHashMap<String, String>> servicedata,JSONObject fieldJson) throws JSONException {
        if(!isPreLogin()) {
            HashMap<String, String> serviceaddressHashMap = servicedata.get("ServiceAddress");
            if(getTemplateForPreLoading(bo.getTemplateTypeId())){
                switch (fieldJson.optString("LABELML_Key")) {
                    case "ML_SrvcRqust_txtbx_City":
                        fieldJson.put("defaultValue", serviceaddressHashMap.get("City"));
                        break;
                    case "ML_MyAccount_Msg_AddLine1":
                        fieldJson.put("defaultValue", serviceaddressHashMap.get("HouseNum"));
                        break;
                    case "ML_SrvcRqust_p_StrretName":
                        fieldJson.put("defaultValue", serviceaddressHashMap.get("Street"));
                        break;
                    case "ML_SrvcRqust_txtbx_MState":
                        fieldJson.put("defaultValue", serviceaddressHashMap.get("StateName"));
                        break;
                    case "ML_SrvcRqust_txtbx_FirstName":
                        fieldJson.put("defaultValue", serviceaddressHashMap.get("FirstName"));
                        break;
                    case "ML_SrvcRqust_txtbx_LastName":
                        fieldJson.put("defaultValue", serviceaddressHashMap.get("LastName"));
                        break;
                    case "ML_DynamicForm_DynamicKey_100":
                        fieldJson.put("MiddleName", serviceaddressHashMap.get("MiddleName"));
                        break;
                    case "ML_Register_Lbl_MiddleName":
                        fieldJson.put("OrgName", serviceaddressHashMap.get("OrgName"));
                        break;
                }

                JSONObject newItemJson = new JSONObject(bo.getField());
                newItemJson.put("field", fieldJson);
                bo.setField(newItemJson.toString());
            }else  if (templateTypeId.equals("262") || templateTypeId.equals("1283")) {
                if (fieldJson.optString("LABELML_Key").equalsIgnoreCase("ML_SrvcRqust_txtbx_MState")) {
                    fieldJson.put("defaultValue", "VIRGINIA");
                }
                JSONObject newItemJson = new JSONObject(bo.getField());
                newItemJson.put("field", fieldJson);
                bo.setField(newItemJson.toString());
            }

        }else{
            if (fieldJson.optString("LABELML_Key").equalsIgnoreCase("ML_SrvcRqust_txtbx_MState")) {
                fieldJson.put("defaultValue", "VIRGINIA");
                fieldJson.put("enable", "false");
            }
            JSONObject newItemJson = new JSONObject(bo.getField());
            newItemJson.put("field", fieldJson);
            bo.setField(newItemJson.toString());
        }
    }

    /**
     * Splits mList at the first field of control id 15 marked sectionSeparator "true". That field
     * and every field after it move to nextList, mList keeps the fields before it, and the button
     * reads Next, so submitForm opens the rest as a new page. Example: a separator at index 6 of
     * 10 fields leaves 6 fields here and 4 in nextList.
     */
    private void doPagination() {
        for (int i = 0; i < mList.size(); i++) {
            SmartFormFieldBO bo = mList.get(i);
            if (bo.getControlId() == 15) {
                try {
                    JSONObject fieldJson = new JSONObject(bo.getField()).getJSONObject("field");
                    if (fieldJson.has("sectionSeparator") && fieldJson.getString("sectionSeparator").equalsIgnoreCase("true")) {
                        nextList = new ArrayList<>(mList.subList(i, mList.size()));
                        if (nextList.size() != 0) {
                            mList = new ArrayList<>(mList.subList(0, i));
                            btnSubmit.setText(DBHelper.getMultilingualStringFromTag(_activityOb, getResources().getString(R.string.Common_Next)));
                            return;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Orders fields by row number, ascending. Collections.sort is stable, so fields in the same
     * row keep the order the service sent them.
     */
    private void sortFields(ArrayList<SmartFormFieldBO> list) {
        Collections.sort(list, new Comparator<SmartFormFieldBO>() {
            @Override
            public int compare(SmartFormFieldBO lhs, SmartFormFieldBO rhs) {
                return lhs.getRowNo() - rhs.getRowNo();
            }
        });
    }

    /**
     * Turns one template's raw field list, in place, into the list the adapter is given. It drops
     * fields, converts definitions to JSON, sets labels, input rules, fixed flags and prefills,
     * and records child templates and database-backed choice fields. Errors are caught per field,
     * so one bad definition leaves that field partly set up without stopping the rest.
     */
    private void initDynamicFields(ArrayList<SmartFormFieldBO> list, String templateId) {
        for (int i = 0; i < list.size(); ++i) {
            try {
                final SmartFormFieldBO bo = list.get(i);
                // After a removal the next field slides into index i, so i steps back to visit it.
                // Positions recorded earlier stay valid because removals only ever happen at the
                // current index.
                if (bo.getControlId() == 12) {
                    try {
                        list.remove(i);
                    } catch (Exception e) {e.printStackTrace();}
                    i--;
                    continue;
                }

                // The stored definition is replaced by its JSON form, which all later code reads
                // through the "field" object.
                bo.setField(convertXMLToJson(bo.getField()));
                // Fields of any template other than the loaded parent are children and carry their
                // template id, which createResponseInXmlFormat uses to group them.
                bo.setChild(!templateId.equals(templateTypeId));
                if(bo.isChild()){
                    bo.setTemplateTypeId(Integer.parseInt(templateId));
                }
                JSONObject fieldJson = new JSONObject(bo.getField()).getJSONObject("field");
                // PreLogin and PostLogin default to true, so a field is dropped only when the flag
                // for the current mode is present and false.
                if ((isPreLogin && !fieldJson.optBoolean("PreLogin", true)) || (!isPreLogin && !fieldJson.optBoolean("PostLogin", true))) {
                    try {
                        list.remove(i);
                    } catch (Exception e) {e.printStackTrace();}
                    i--;
                    continue;
                }

                // The key has "%25" turned into "%" and is URL-decoded before the multilingual
                // lookup, and the text found is decoded once more. If that second decode fails,
                // the looked-up text is used as it is. Example: "a%2520b" becomes "a%20b", then "a
                // b".
                if (fieldJson.has("LABELML_Key")) {
                    try {
                        bo.setLabelName(URLDecoder.decode(DBHelper.getMultilingualStringFromTag(_activityOb, URLDecoder.decode(fieldJson.optString("LABELML_Key").replaceAll("%25", "%"), "UTF-8")), "UTF-8"));
                    } catch (Exception e) {
                        bo.setLabelName(DBHelper.getMultilingualStringFromTag(_activityOb, URLDecoder.decode(fieldJson.optString("LABELML_Key").replaceAll("%25", "%"), "UTF-8")));
                    }
                } else if (fieldJson.has("label")) {
                    bo.setLabelName(URLDecoder.decode(DBHelper.getMultilingualStringFromTag(_activityOb, fieldJson.optString("label")), "UTF-8"));
                }

                // Registration-type text fields of control id 1 take their input type from the
                // local database. Type "2" or none gives a per-type list of allowed special
                // characters, with SSN and Phone switched to control id 19. Type "0" switches the
                // field to control id 2, and any other type changes only Phone, to control id 19.
                if (bo.getControlId() == 1 && fieldJson.has("txtFieldType") &&
                        (fieldJson.getString("txtFieldType").equalsIgnoreCase("Account") ||
                                fieldJson.getString("txtFieldType").equalsIgnoreCase("Email") ||
                                fieldJson.getString("txtFieldType").equalsIgnoreCase("ZipCode") ||
                                fieldJson.getString("txtFieldType").equalsIgnoreCase("UserID") ||
                                fieldJson.getString("txtFieldType").equalsIgnoreCase("MeterNumber") ||
                                fieldJson.getString("txtFieldType").equalsIgnoreCase("SSN") ||
                                fieldJson.getString("txtFieldType").equalsIgnoreCase("DL") ||
                                fieldJson.getString("txtFieldType").equalsIgnoreCase("Phone") ||
                                fieldJson.getString("txtFieldType").equalsIgnoreCase("CustomerNo") ||
                                fieldJson.getString("txtFieldType").equalsIgnoreCase("StreetNo")))

                                {
                    bo.setRegistrationField(true);
                    DBHelper dbHelper = DBHelper.getInstance(_activityOb);
                    String inputtype = dbHelper.getInputType(fieldJson.getString("txtFieldType"));
                    if (inputtype.equals("2") || inputtype.equals("")) {
                        String allowedCharacters = "";
                        switch (fieldJson.getString("txtFieldType")) {
                            case "UserID":
                                allowedCharacters = "@,#,$,&,%,*,!,_,-,.";
                                break;
                            case "Email":
                                allowedCharacters = "@,!,#,$,%,&,',*,+,-,/,=,?,^,_,`,{,|,},~,.";
                                break;
                            case "Account":
                                // The lists use the comma-separated form that CustomInputFilter
                                // parses; "/,-" there yields the class [0-9a-zA-Z/\-\s]+.
                                allowedCharacters = "/,-";
                                break;
                            case "DL":
                                allowedCharacters = "/,-";
                                break;
                            case "CustomerNo":
                                allowedCharacters = "/,-";
                                break;
                            case "MeterNumber":
                                allowedCharacters = "/,-";
                                break;
                            case  "ZipCode":
                                allowedCharacters = "-";
                                break;
                            case "StreetNo":
                                break;
                            case "SSN":
                                bo.setControlId(19);
                                break;
                            case  "Phone":
                                bo.setControlId(19);
                                break;
                        }
                        bo.setAllowedSpecialCharacters(allowedCharacters);
                    } else if (inputtype.equals("0")) {
                        bo.setControlId(2);
                    } else if(fieldJson.getString("txtFieldType").equalsIgnoreCase("Phone")){
                        bo.setControlId(19);
                        bo.setRegistrationField(true);
                    }
                } else {
                    // Any other field takes specialChars from its definition, with every "NA" and
                    // "null" substring removed, then URL-decoded.
                    String value = fieldJson.optString("specialChars");
                    if(!SCMUtils.isEmptyString(value)){
                        value = value.replaceAll("NA", "").replaceAll("null","");
                    }
                    bo.setAllowedSpecialCharacters(URLDecoder.decode(value, "UTF-8"));
                }

                // Fixed fields are the ones submitForm copies into ServiceBO by txtFieldType. An
                // IsLocation field with IsShowMap becomes control id 28, a PaymentMode field
                // becomes control id 27, and a numeric text field becomes control id 2. A control
                // id 11 field with Comment "true" becomes a fixed Comment field that supplies the
                // message body.
                if (bo.getControlId() == 1 && fieldJson.has("txtFieldType") &&
                        (fieldJson.getString("txtFieldType").equalsIgnoreCase("UserName") ||
                        (fieldJson.optBoolean("IsCustomerEmail") && fieldJson.getString("txtFieldType").equalsIgnoreCase("Email")) ||

                                fieldJson.getString("txtFieldType").equalsIgnoreCase("Subject") || fieldJson.getString("txtFieldType").equalsIgnoreCase("IsLocation") ||
                                fieldJson.getString("txtFieldType").equalsIgnoreCase("Phone") || fieldJson.getString("txtFieldType").equalsIgnoreCase("SSN")||
                                fieldJson.getString("txtFieldType").equalsIgnoreCase("Account")||
                                fieldJson.getString("txtFieldType").equalsIgnoreCase("Card")  || fieldJson.getString("txtFieldType").equalsIgnoreCase("CVV") ||
                                fieldJson.getString("txtFieldType").equalsIgnoreCase("ZipCode") || fieldJson.getString("txtFieldType").equalsIgnoreCase("Routing")))
                                {
                    bo.setFixed(true);
                    boolean flagMap = fieldJson.optBoolean("IsShowMap");
                    if (fieldJson.getString("txtFieldType").equalsIgnoreCase("IsLocation") && flagMap){
                        bo.setControlId(28);
                    }
                } else if (bo.getControlId() == 1 && fieldJson.has("txtFieldType") &&
                        (fieldJson.getString("txtFieldType").equalsIgnoreCase("PaymentMode"))) {
                    bo.setControlId(27);
                    bo.setFixed(true);
                } else if (bo.getControlId() == 1 && fieldJson.optBoolean("numeric")) {
                    bo.setControlId(2);
                    bo.setFixed(true);
                } else if (bo.getControlId() == 11 && fieldJson.has("Comment") && fieldJson.getString("Comment").equalsIgnoreCase("true")) {
                    bo.setFixed(true);
                    // These edits to fieldJson reach the stored field only when one of the prefill
                    // branches below writes fieldJson back.
                    fieldJson.remove("Comment");
                    fieldJson.put("txtFieldType", "Comment");
                    bo.setAllowedSpecialCharacters("+,-,.,,,/,\\,*,%,#,=,?,<,>");
                }
                // Only parent fields register child templates. Each option's ChildFormID goes into
                // both maps with no list yet. An option in an array without a ChildFormID is
                // entered as 0 and dropped later, while a single option without one throws, so
                // that field registers nothing.
                if (templateId.equals(templateTypeId) && bo.getControlId() == 8 && fieldJson.optString("ReadFromDatabase").equalsIgnoreCase("no") && (fieldJson.optString("Option_State").equalsIgnoreCase("Radio") || fieldJson.optBoolean("allowMultiSelect"))) {
                    try {
                        Object items = fieldJson.getJSONObject("items").get("item");
                        if (childTemplateIdMap == null) {
                            childTemplateIdMap = new HashMap<>();
                        }
                        if (items instanceof JSONObject) {
                            childTemplateIdMap.put(((JSONObject) items).getInt("ChildFormID"), null);
                            positionListMapForGettingListFromTable.put(""+((JSONObject) items).getInt("ChildFormID"), null);
                        } else {

                            JSONArray array = (JSONArray) items;
                            for (int j = 0; j < array.length(); j++) {
                                childTemplateIdMap.put(array.getJSONObject(j).optInt("ChildFormID",0), null);
                                positionListMapForGettingListFromTable.put(""+array.getJSONObject(j).optInt("ChildFormID",0), null);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                setChoiceSelectionDefaultCheckOption(bo,fieldJson);

                // Post-login, in any of the four modules, fixed fields are filled from stored
                // data. Otherwise, which means pre-login or with no module set, a Subject field
                // takes the "subject" argument, templates "262" and "1283" get service address
                // defaults, and pre-login CONNECT_ME relaxes its account and name fields.
                if(!isPreLogin && (module == Module.SERVICE || module == Module.CONNECT_ME  || module==Module.ABOUT_MY_HOME || module==Module.ABOUT_MY_BUSINESS) ){
                  setDataToPrePopulateFixedFields(bo,fieldJson);
                }else if(fieldJson.optString("txtFieldType").equals("Subject") && getArguments() != null && getArguments().getString("subject")!=null) {
                  fieldJson.put("defaultValue",getArguments().getString("subject"));
                  JSONObject newItemJson = new JSONObject(bo.getField());
                  newItemJson.put("field", fieldJson);
                  bo.setField(newItemJson.toString());
              }
                else if (templateId.equals("262") || templateId.equals("1283")) {
                    setServiceAddressPostLogin(bo, finalServiceHashMap, fieldJson);
                }
                else if(isPreLogin && module == Module.CONNECT_ME){
                    setConnectMePreLogin(bo,finalServiceHashMap,fieldJson);
                }
                // The recorded position is i after any earlier removals, which is this field's
                // index in the list that getOptionsListDataAndSetAdapter will read.
                if (bo.getControlId() == 8 && fieldJson.optString("ReadFromDatabase").equalsIgnoreCase("Yes")) {
                    ArrayList<Integer> arrayList = positionListMapForGettingListFromTable.get(templateId);
                    if (arrayList == null) {
                        arrayList = new ArrayList<>();
                    }
                    arrayList.add(i);
                    positionListMapForGettingListFromTable.put(templateId, arrayList);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Uses the org.json XML converter and pretty-prints with an indent of 4. On a parse error it
     * returns an empty string, which the caller's JSON parse then rejects, leaving that field with
     * an empty definition.
     */
    public static String convertXMLToJson(String xmlStr){
        String jsonStr = "";

        try {
            JSONObject xmlJSONObj = XML.toJSONObject(xmlStr);
            jsonStr = xmlJSONObj.toString(4);
            System.out.println(jsonStr);
        } catch (JSONException je) {
            System.out.println(je.toString());
        }

        return jsonStr;
    }

    /**
     * Needs the views from findViewsById. About My Home or Business opened from My Account hides
     * the reason row, and reached any other way shows the info checkbox. SERVICE and CONNECT_ME
     * label the row and pass their disclaimer text to the activity, and CONNECT_ME also shows the
     * disclaimer block.
     */
    private void initializeUi() {
        findViewsById();
        updateHeaderTitle();
        if((module == Module.ABOUT_MY_HOME || module==Module.ABOUT_MY_BUSINESS) && isFromMyAccount){
            rel_reason.setVisibility(View.GONE);
        }else if(module == Module.ABOUT_MY_HOME || module== Module.ABOUT_MY_BUSINESS){
            chkProvideInfo.setVisibility(View.VISIBLE);
        }else if( module == Module.SERVICE){
            tv_label_reason.setText(DBHelper.getMultilingualStringFromTag(_activityOb,getResources().getString(R.string.Common_Type_Of_Service)));
            ((SmartFormActivity)getActivity()).checkTextviewEllipsized(tv_disclaimer,tv_read_more,DBNew.getLabelText(getString(R.string.Service_disclaimer), languageCode));
        }else if(module==Module.CONNECT_ME) {
            tv_label_reason.setText(DBHelper.getMultilingualStringFromTag(_activityOb,getResources().getString(R.string.ConnectMe_Topic)));
            disclaimer.setVisibility(View.VISIBLE);
            ((SmartFormActivity)getActivity()).checkTextviewEllipsized(tv_disclaimer,tv_read_more,DBNew.getLabelText(getString(R.string.ConnectMe_disclaimer), languageCode));
        }
        else {
                tv_label_reason.setText(DBHelper.getMultilingualStringFromTag(_activityOb,getResources().getString(R.string.Electric_Vehicle_ChargingStation_Address)));

        }

        rvSmartForm.setLayoutManager(new LinearLayoutManager(_activityOb));
        btnSubmit.setText(DBHelper.getMultilingualStringFromTag(_activityOb,getResources().getString(R.string.Common_Submit)));
        btnSubmit.setOnClickListener(this);
        rel_reason.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoOptionListingFragment();
            }
        });
    }

    /**
     * A null module leaves the title empty.
     */
    private void updateHeaderTitle() {
        String title = "";
        if (module != null) {
            switch (module) {
                case SERVICE:
                    title = DBHelper.getMultilingualStringFromTag(_activityOb, getResources().getString(R.string.Service_Dashboard_Label));
                    break;
                case CONNECT_ME:
                    title = DBHelper.getMultilingualStringFromTag(_activityOb, getResources().getString(R.string.ConnectMe_Dashbord_level));
                    break;
                case ABOUT_MY_HOME:
                    title = DBHelper.getMultilingualStringFromTag(_activityOb, getResources().getString(R.string.AboutMyHome_Header_Label));
                    break;
                case ABOUT_MY_BUSINESS:
                    title = DBHelper.getMultilingualStringFromTag(_activityOb, getResources().getString(R.string.MyAccount_AboutMyBusiness));
                    break;
            }
        }
        _activityOb.setTitle(title);
    }


    /**
     * view is set in onCreateView, so this only works after the layout has been inflated.
     */
    private void findViewsById() {
        rel_reason = (RelativeLayout) view.findViewById(R.id.rel_reason);
        rvSmartForm = (RecyclerView) view.findViewById(R.id.rv_smart_form);
        chkProvideInfo = (CheckBox) view.findViewById(R.id.chkProvideInfo);
        btnSubmit = (Button) view.findViewById(R.id.btn_submit);
        tv_reason = (TextView) view.findViewById(R.id.tv_reason);
        tv_label_reason = (TextView) view.findViewById(R.id.tv_label_reason);
        disclaimer = (RelativeLayout)view.findViewById(R.id.disclaimer);
        tv_disclaimer = (TextView)view.findViewById(R.id.tv_disclaimer);
        tv_read_more=(TextView)view.findViewById(R.id.tv_read_more);

    }

    /**
     * Receives the pick made in OptionListFragment; the bundle must carry an "action". An option
     * pick goes to the adapter. A template pick reloads the form, going through the service-data
     * download for post-login SERVICE and directly otherwise, with id "0" and topic 0 as defaults.
     * An address pick stores its account and label and reloads the stored template.
     */
    @Override
    public void onFragmentDetailsResult(Bundle bundle) {
        String action = bundle.getString("action");
        if (action.equalsIgnoreCase("optionList")) {
            adapter.onOptionListSelectionResult(bundle);
        } else if (action.equalsIgnoreCase("templateList")) {
            if(!isPreLogin && module == Module.SERVICE ){
                LoadServiceFormPostLogin(bundle.getString("response"), bundle.getString("templateTypeId","0"),bundle.getInt("topicId",0));
            }else  loadNewTemplate(bundle.getString("response"), bundle.getString("templateTypeId","0"),bundle.getInt("topicId",0));
        } else if (action.equalsIgnoreCase("addressList")) {
            accNo = bundle.getString("accNo");
            templateName = bundle.getString("response");
            tv_reason.setText(templateName);
                    initAboutMyHome();
        }
    }
    /**
     * Requests the StateName column of the StateMaster table. Only a non-empty result is kept, and
     * it becomes both downloadedStates and StateTableList. The method returns whatever
     * downloadedStates holds when the download call returns.
     */
    private LinkedHashMap<String,String> downloadstateatable(FragmentActivity activityOb) {
        Hashtable<String, String> stateparams = new Hashtable<>();
        stateparams.put("TableName", "StateMaster");
        stateparams.put("ColumnName", "StateName");

        ServiceUtils.downloadServiceStateVales(getActivity(), "Loading", new DownloadServiceItemCallback() {
            @Override
            public void onDonwloadingStateTable(LinkedHashMap<String, String> stateHashMap) {

                if (stateHashMap != null && stateHashMap.size() > 0) {
                    downloadedStates = stateHashMap;
                    StateTableList = stateHashMap;
                }
            }

            @Override
            public void onDonwloadingDone(HashMap<String, LinkedHashMap<String, String>> finalServiceHashMap) {

            }

            @Override
            public void onDonwloadingMeterTable(LinkedHashMap<String, String> meterHashMap) {

            }

            @Override
            public void onDonwloadingPreviousMeterTable(LinkedHashMap<String, String> prevMeterHashMap) {

            }
        }, stateparams);
        return downloadedStates;
    }
    /**
     * Resets emailFlag, refreshes the state table for SERVICE, and records the chosen name, id and
     * topic before loading fields. Post-login SERVICE template "1286" loads only on days 1 to 10
     * of the month. On the 11th, dayOfMonth is 11, which is greater than 10, so an alert shows and
     * the current list is emptied instead.
     */
    private void loadNewTemplate(String templateName, String templateTypeId, int topicId) {
        emailFlag=false;
        if (module == Module.SERVICE ) {
            if (!StateTableList.isEmpty()) {
                StateTableList.clear();
            }
            StateTableList = downloadstateatable(getActivity());
        }

        this.templateName = templateName;
        tv_reason.setText(this.templateName);
        this.templateTypeId = templateTypeId;
        this.topicId = topicId;
        templateIdServicePostLogin = templateTypeId;

        if (!isPreLogin && module == Module.SERVICE && templateTypeId.equalsIgnoreCase("1286")) {
            Date currentTimeDate = Calendar.getInstance().getTime();
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(currentTimeDate);

            int dayOfMonth = calendar.get(Calendar.DATE); // Date eg 9,10,18
            if (dayOfMonth > 10) {
                showAlert(DBHelper.getMultilingualStringFromTag(_activityOb,getResources().getString(R.string.Service_Hydrant_Error)));
                mList.clear();
                rvSmartForm.invalidate();
                adapter.notifyDataSetChanged();
            } else {
                initFieldList();
            }
        } else {
            initFieldList();
        }
    }
    /**
     * Downloads meter data for the account and template and stores it under "MeterList". Template
     * "1286" also needs previous readings, which are fetched next; any other template loads at
     * once.
     */
    private void CallMeterData(String TempleteId) {
        Hashtable<String, String> downloadServiceParams = getDownloadServiceDataParam(TempleteId);
        ServiceUtils.downloadMeterVales(getActivity(), "Loading", new DownloadServiceItemCallback() {
            @Override
            public void onDonwloadingStateTable(LinkedHashMap<String, String> stateHashMap) {

            }

            @Override
            public void onDonwloadingDone(HashMap<String, LinkedHashMap<String, String>> finalServiceHashMap) {

            }

            @Override
            public void onDonwloadingMeterTable(LinkedHashMap<String, String> meterHashMap) {
                finalServiceHashMap.put("MeterList", meterHashMap);

                if (TempleteId.equalsIgnoreCase("1286")) {

                    CallPreviousMeterData();

                } else {
                    loadNewTemplate(TempleteNameValue, TempleteIdValue, regionIdValue);

                }


            }

            @Override
            public void onDonwloadingPreviousMeterTable(LinkedHashMap<String, String> prevMeterHashMap) {

            }
        }, downloadServiceParams);
    }
    /**
     * Sends the meter values, not their keys, in the map's iteration order. The reply is stored
     * under "PreviousMeterList" and the template loads. Without a network an alert shows and the
     * template does not load.
     */
    private void CallPreviousMeterData() {


        HashMap<String, String> MeterList = finalServiceHashMap.get("MeterList");


        ArrayList<String> MetreNumberArray = new ArrayList<>();

        if (MeterList != null && !MeterList.isEmpty()) {
            Set<String> key_array = MeterList.keySet();
            for (String key : key_array) {
                MetreNumberArray.add(MeterList.get(key));
            }
        }
        if (globalvariables.haveNetworkConnection(getActivity())) {

            ServiceUtils.downloadpreviousMeterVales(getActivity(), "Loading", new DownloadServiceItemCallback() {
                @Override
                public void onDonwloadingStateTable(LinkedHashMap<String, String> stateHashMap) {

                }

                @Override
                public void onDonwloadingDone(HashMap<String, LinkedHashMap<String, String>> finalServiceHashMap) {

                }

                @Override
                public void onDonwloadingMeterTable(LinkedHashMap<String, String> meterHashMap) {

                }

                @Override
                public void onDonwloadingPreviousMeterTable(LinkedHashMap<String, String> prevMeterHashMap) {

                    finalServiceHashMap.put("PreviousMeterList", prevMeterHashMap);
                    loadNewTemplate(TempleteNameValue, TempleteIdValue, regionIdValue);


                }
            }, MetreNumberArray);


        } else {
            globalvariables.Networkalertmessage(getActivity());
        }
    }
    /**
     * Turns the reason list into options with image URLs and numeric ids, a non-numeric id
     * becoming -1. A null or empty reply leaves the options empty and loads nothing. The first
     * reason loads automatically, post-login through the service-data download. Its id is parsed
     * strictly here, so a non-numeric id throws.
     */
    private CommonServiceAsyncTask.OnServiceReceiveListener<ArrayList<Service_reason_detail_dataset>> serviceListener = new CommonServiceAsyncTask.OnServiceReceiveListener<ArrayList<Service_reason_detail_dataset>>() {
        @Override
        protected void onSuccess(ArrayList<Service_reason_detail_dataset> list) {
            super.onSuccess(list);
            reasonList = new ArrayList<>();


            if (list == null || list.size() == 0) {
                return;
            }


            for (Service_reason_detail_dataset service_reason_detail_dataset : list) {
                String url = Constant.Image_download_URL + globalvariables.ImageName + service_reason_detail_dataset.getImageUrl() + "&Path=Service";
                reasonList.add(new OptionsListingBO(service_reason_detail_dataset.getReasonName(), service_reason_detail_dataset.getTemplateID(), url, SmartFormAdapter.getIntFromString(service_reason_detail_dataset.getReasonId(), -1)));
            }
            if(!isPreLogin) {
                LoadServiceFormPostLogin(list.get(0).getReasonName(),list.get(0).getTemplateID(),Integer.parseInt(list.get(0).getReasonId()));

                return;
            }
            loadNewTemplate(list.get(0).getReasonName(), list.get(0).getTemplateID(), Integer.parseInt(list.get(0).getReasonId()));
        }

        // Reads the HolidayDate of each row of "Table1" in the raw reply, in order, for
        // getHolidayList. A parse error before the loop leaves the previous list in place.
        @Override
        protected void onSuccess2(String inputStr) {
            super.onSuccess2(inputStr);

          try {

                  final JSONObject json = new JSONObject(inputStr);

                  final JSONArray jsonArray = json.getJSONArray("Table1");
                  holidayList = new ArrayList<>(jsonArray.length());
                  for (int j = 0; j < jsonArray.length(); j++) {
                      holidayList.add(jsonArray.getJSONObject(j).getString("HolidayDate"));
                  }
              } catch (JSONException e) {
                  e.printStackTrace();
            }
        }

        @Override
        protected void onError(String errMsg) {
            SCMUtils.dismissProgressDialog(mDialog);
        }
    };
    /**
     * Pre-login skips topics whose type is "N". The first topic kept loads automatically. A
     * non-numeric topic id ends the loop through the catch, keeping the options built so far and
     * loading nothing.
     */
    private CommonServiceAsyncTask.OnServiceReceiveListener<ArrayList<Connectme_topiclist_dataset>> connectMeListener = new CommonServiceAsyncTask.OnServiceReceiveListener<ArrayList<Connectme_topiclist_dataset>>() {
        @Override
        protected void onSuccess(ArrayList<Connectme_topiclist_dataset> list) {
            super.onSuccess(list);
            try {
                reasonList = new ArrayList<>();
                Connectme_topiclist_dataset firstTopic = null;
                for (Connectme_topiclist_dataset connectme_topiclist_dataset : list) {
                    if(isPreLogin && connectme_topiclist_dataset.getTopicType().equalsIgnoreCase("N")){
                        continue;
                    }
                    String url = Constant.Image_download_URL + globalvariables.ImageName + connectme_topiclist_dataset.getImageUrl() + "&Path=ConnectMe";
                    reasonList.add(new OptionsListingBO(connectme_topiclist_dataset.getTopicName(), connectme_topiclist_dataset.getTemplateId(), url, Integer.parseInt(connectme_topiclist_dataset.getTopicID())));
                    if (firstTopic == null) {
                        firstTopic = connectme_topiclist_dataset;
                    }
                }
                if (firstTopic != null) {
                    loadNewTemplate(firstTopic.getTopicName() ,firstTopic.getTemplateId(),Integer.parseInt(firstTopic.getTopicID()));
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        @Override
        protected void onError(String errMsg) {
            SCMUtils.dismissProgressDialog(mDialog);
        }
    };
    /**
     * Each address becomes an option whose value is its utility account number. The first address
     * is selected by default, setting accNo and the row label, and the stored template then loads.
     * An empty list still loads the template, while a null reply stops early.
     */
    private CommonServiceAsyncTask.OnServiceReceiveListener<ArrayList<AddressDetail_dataset>> onAddressLoadListener = new CommonServiceAsyncTask.OnServiceReceiveListener<ArrayList<AddressDetail_dataset>>() {
        @Override
        protected void onSuccess(ArrayList<AddressDetail_dataset> addressDetailDatasets) {
            super.onSuccess(addressDetailDatasets);
            reasonList = new ArrayList<>();
            if (addressDetailDatasets == null) return;
            for (AddressDetail_dataset dataset : addressDetailDatasets) {
                OptionsListingBO bo = new OptionsListingBO();
                bo.setName(dataset.getAddress());
                bo.setValue(dataset.getUtilityAccountNumber());
                reasonList.add(bo);
            }
            if (addressDetailDatasets == null) return;
            if (addressDetailDatasets.size() > 0) {
                accNo = addressDetailDatasets.get(0).getUtilityAccountNumber();
                templateName = addressDetailDatasets.get(0).getAddress();
                tv_reason.setText(templateName);
            }
            initAboutMyHome();
        }

        @Override
        protected void onError(String errMsg) {
            SCMUtils.dismissProgressDialog(mDialog);
        }
    };

    /**
     * One-button dialog with a translated title and OK label.
     */
    private void showAlert(String msg) {
        SCMUtils.showAlert(_activityOb, DBHelper.getMultilingualStringFromTag(_activityOb,getResources().getString(R.string.Common_Message)), msg, 1, DBHelper.getMultilingualStringFromTag(_activityOb,getResources().getString(R.string.Common_OK)), "");
    }

    /**
     * The checks run in a fixed order, and the first failure shows its own alert and stops the
     * submit. The order is mandatory fields, lengths and emails, move dates, accounts, then the
     * template-specific checks, each of which returns true when it finds a problem. A page with
     * nextList opens the remaining fields as a new page instead of posting. Otherwise answers are
     * collected into a ServiceBO and image answers into imageMap. With no images the form posts
     * now; with images it posts after UploadImagesAsyncTask.
     */
    private void submitForm() {
        try {
            if (isMandatoryFieldEmpty() || !isValidInput() || !checkIfMoveInOrMoveOutOk() || !isValidAccountNumber()) return;
            if(isIsolatedFieldEntered()){
                return;
            }
            if(isSelectEntered()){
                return;
            }
            if(isValidMeterReadingEntered()){
                return;
            }
            if (nextList != null && nextList.size() > 0) {
                Bundle bundle = new Bundle();
                bundle.putParcelableArrayList("fieldList", nextList);
                // The current page is hidden rather than removed, and the transaction goes on the
                // back stack, so back returns to it.
                _activityOb.getSupportFragmentManager().beginTransaction().hide(SmartFormFragment.this)
                        .add(R.id.li_fragmentlayout, SmartFormFragment.newInstance(bundle,module))
                        .addToBackStack(SmartFormFragment.class.getName())
                        .commit();
                return;
            }

            ServiceBO bo = new ServiceBO();
            try {
                for (int i = 0; i < mList.size(); i++) {
                    SmartFormBO fieldbo = mList.get(i).getSmartFormBO();
                    if (fieldbo == null) continue;
                    // Fixed fields map their txtFieldType to ServiceBO. Other fields supply only
                    // account, email and zip code by type, and city and state by label key.
                    if (mList.get(i).isFixed()) {
                        JSONObject fieldJson = new JSONObject(mList.get(i).getField()).getJSONObject("field");
                        if (fieldJson.has("txtFieldType")) {
                            switch (fieldJson.getString("txtFieldType")) {
                                case "UserName":
                                    bo.setUserName(fieldbo.getResponseValue());
                                    break;
                                case "Email":
                                    bo.setCustomerEmail(fieldbo.getResponseValue());
                                    break;
                                case "Subject":
                                    bo.setSubject(fieldbo.getResponseValue());
                                    break;
                                case "Account":
                                    bo.setUtilityAccountNumber(fieldbo.getResponseValue());
                                    break;
                                case "Comment":
                                    bo.setMessageBody(fieldbo.getResponseValue());
                                    break;
                                case "ZipCode":
                                    bo.setZipCode(fieldbo.getResponseValue());
                                    break;
                                case "PaymentMode":
                                    bo.setPaymentMode(fieldbo.getResponseValue());
                                    break;
                            }
                        }

                    } else {
                        JSONObject fieldJson = new JSONObject(mList.get(i).getField()).getJSONObject("field");
                        if (fieldJson.has("txtFieldType")) {
                            switch (fieldJson.getString("txtFieldType")) {
                                case "Account":
                                    bo.setUtilityAccountNumber(fieldbo.getResponseValue());
                                    break;
                                case "Email":
                                    bo.setCustomerEmail(fieldbo.getResponseValue());
                                    break;
                                case "ZipCode":
                                    bo.setZipCode(fieldbo.getResponseValue());
                                    break;
                            }
                        }
                        if (fieldJson.has("LABELML_Key")) {
                            switch (fieldJson.getString("LABELML_Key")) {
                                case "ML_SrvcRqust_txtbx_City":
                                    bo.setCityValue(fieldbo.getResponseValue());
                                    break;
                                case "ML_SrvcRqust_txtbx_MState":
                                    bo.setStateVale(fieldbo.getResponseValue());
                                    break;
                            }
                        }
                    }



                    // Answers of control id 5 are keyed by position so that the upload can write
                    // the server's file name back into the same field.
                    if (mList.get(i).getControlId() == 5) {
                        if (imageMap == null) {
                            imageMap = new HashMap<>();
                        }
                        if (!TextUtils.isEmpty(fieldbo.getResponseValue())) {
                            imageMap.put(i + "", fieldbo.getResponseValue());
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Suppresses the no-GPS prompt until the success dialog reloads the form.
            flag_location_update = true;

            if (imageMap == null || imageMap.size() == 0) {
                submitFormData(bo);
            } else new UploadImagesAsyncTask(bo);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A true result, always preceded by an alert, stops submitForm. Fields are found by comparing
     * their translated label with the translated previous and current reading labels. Example:
     * previous 120.5 and current 118 give 118 < 120.5, so the alert shows; an answer that does not
     * parse as a number triggers an alert naming that field.
     */
    private boolean isValidMeterReadingEntered() {
        //current meter reading must not be lower than previous meter reading
        if(TempleteIdValue.equalsIgnoreCase("1286")) {
            String currentMeterReadingVal = "";
            String previousMeterReadingVal = "";
            for(int i=0;i<mList.size();i++) {
                if (mList.get(i).getSmartFormBO() != null && !TextUtils.isEmpty(mList.get(i).getSmartFormBO().getResponseValue())) {
                    JSONObject fieldJson = null;
                    String labelKey = null;

                    try {
                        fieldJson = new JSONObject(mList.get(i).getField()).getJSONObject("field");
                        labelKey = fieldJson.getString("LABELML_Key");



                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if (fieldJson != null && labelKey != null && DBHelper.getMultilingualStringFromTag(_activityOb,labelKey).equalsIgnoreCase(DBHelper.getMultilingualStringFromTag(_activityOb,getResources().getString(R.string.ML_Common_previousmeter_reading)))) {
                        previousMeterReadingVal = mList.get(i).getSmartFormBO().getResponseValue();
                    }

                    if (fieldJson != null && labelKey != null && DBHelper.getMultilingualStringFromTag(_activityOb,labelKey).equalsIgnoreCase(DBHelper.getMultilingualStringFromTag(_activityOb,getResources().getString(R.string.ML_Common_currentmeter_reading)))) {
                        currentMeterReadingVal = mList.get(i).getSmartFormBO().getResponseValue();
                    }
                }
            }

            double prevValue,curValue;
            if(!TextUtils.isEmpty(previousMeterReadingVal) && !TextUtils.isEmpty(currentMeterReadingVal))
            {
                try {
                    prevValue = Double.parseDouble(previousMeterReadingVal);
                } catch (Exception e) {
                    e.printStackTrace();
                    showAlert(DBHelper.getMultilingualStringFromTag(_activityOb,"ML_Validate_Msg")+ " "+DBHelper.getMultilingualStringFromTag(_activityOb,getResources().getString(R.string.ML_Common_previousmeter_reading)));
                    return true;
                }

                try {
                    curValue = Double.parseDouble(currentMeterReadingVal);
                } catch (Exception e) {
                    e.printStackTrace();
                    showAlert(DBHelper.getMultilingualStringFromTag(_activityOb,"ML_Validate_Msg")+ " "+DBHelper.getMultilingualStringFromTag(_activityOb,getResources().getString(R.string.ML_Common_currentmeter_reading)));
                    return true;
                }
                if(curValue < prevValue) {
                    showAlert(DBHelper.getMultilingualStringFromTag(_activityOb,getResources().getString(R.string.Common_Current_Meter_Validation_Submit)));
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * For templates "1286" and "1282", an answer equal to the translated Select placeholder counts
     * as unanswered. The first such field is named in the alert, and true stops the submit.
     */
    private boolean isSelectEntered() {
        if(TempleteIdValue.equalsIgnoreCase("1286") || TempleteIdValue.equalsIgnoreCase("1282")) {
            for (int i = 0; i < mList.size(); i++) {
                if (mList.get(i).getSmartFormBO() != null && !TextUtils.isEmpty(mList.get(i).getSmartFormBO().getResponseValue()) && mList.get(i).getSmartFormBO().getResponseValue().equalsIgnoreCase(DBHelper.getMultilingualStringFromTag(_activityOb,getResources().getString(R.string.Common_Select_Selected)))) {
                    String labelName = null;
                    try {
                        labelName = new JSONObject(mList.get(i).getField()).getJSONObject("field").getString("LABELML_Key");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    showAlert(DBHelper.getMultilingualStringFromTag(_activityOb,"ML_Validate_Msg")+" " + DBHelper.getMultilingualStringFromTag(_activityOb,labelName));
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * For template "1285", any answer equal to the translated isolated text blocks the submit with
     * its error alert.
     */
    private boolean isIsolatedFieldEntered() {
        if(TempleteIdValue.equalsIgnoreCase("1285")) {
            for (int i = 0; i < mList.size(); i++) {
                if (mList.get(i).getSmartFormBO() != null && !TextUtils.isEmpty(mList.get(i).getSmartFormBO().getResponseValue()) && mList.get(i).getSmartFormBO().getResponseValue().equalsIgnoreCase(DBHelper.getMultilingualStringFromTag(_activityOb,getResources().getString(R.string.Common_Isolated_Text)))) {
                    showAlert(DBHelper.getMultilingualStringFromTag(_activityOb,getResources().getString(R.string.Common_Isolated_Error_Submit)));
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Runs on the upload task's background thread after the uploads. SERVICE falls through to the
     * shared case, so every module builds one Attachment per imageMap entry. Each is named by the
     * field's answer, which the upload has replaced with the server's file name, and tagged with
     * the field's collection id. HashMap iteration gives the attachments no fixed order.
     */
    private void initAttachmentXml() {
        switch (module) {
            case SERVICE:

            case CONNECT_ME:
            case ABOUT_MY_HOME:
            case ABOUT_MY_BUSINESS:
                StringBuilder sb = new StringBuilder();
                sb.append("<DynamicAttachments>");
                for (Map.Entry<String, String> entry : imageMap.entrySet()) {
                    sb.append("<Attachment>");
                    sb.append("<AttachmentPath></AttachmentPath><AttachmentName>");
                    sb.append(mList.get(Integer.parseInt(entry.getKey())).getSmartFormBO().getResponseValue());
                    sb.append("</AttachmentName><AttachmentType>");
                    sb.append("</AttachmentType>");
                    sb.append("<TCollectionID>");
                    sb.append(mList.get(Integer.parseInt(entry.getKey())).getTCollectionId());
                    sb.append("</TCollectionID></Attachment>");
                }
                sb.append("</DynamicAttachments>");
                attachmentXml = sb.toString();
                break;
        }
    }

    /**
     * Repeats the length check together with the account check for every field that has an answer
     * object; the first failure scrolls to that field and returns false.
     */
    private boolean isValidAccountNumber() throws JSONException {
        for (int i = 0; i < mList.size(); ++i) {
            SmartFormBO fieldbo = mList.get(i).getSmartFormBO();
            JSONObject fieldJson = new JSONObject(mList.get(i).getField()).getJSONObject("field");
            if (fieldbo != null){
                if (!isMinAndMaxLengthOk(i, fieldbo) || !isAccountValid(i, fieldJson, fieldbo)) return false;
            }
        }
        return true;
    }

    /**
     * Runs the length check, then the email check, for each answered field; both helpers show
     * their own alert.
     */
    private boolean isValidInput() throws JSONException {
        for (int i = 0; i < mList.size(); ++i) {
            SmartFormBO fieldbo = mList.get(i).getSmartFormBO();
            if (fieldbo != null) {
                if (!isMinAndMaxLengthOk(i, fieldbo) || !isEmailValid(i, fieldbo)) return false;
            }
        }
        return true;
    }

    /**
     * For control id 19 the dashes are removed and the first three digits are read as an area
     * code. An area code of 100 or less, fewer than three characters, or fewer digits than the
     * minimum all fail. Example: "555-123-4567" gives area code 555 and 10 digits, while
     * "099-123-4567" gives 99 and fails. Non-digit leading characters throw NumberFormatException,
     * which submitForm's outer catch logs, so nothing is sent.
     */
    private boolean isMinAndMaxLengthOk(int i, SmartFormBO fieldbo) throws JSONException {
        boolean phoneInvalid = false;
        if(mList.get(i).getControlId() == 19 && mList.get(i).getSmartFormBO() != null && !TextUtils.isEmpty(mList.get(i).getSmartFormBO().getResponseValue())){
            String phone = mList.get(i).getSmartFormBO().getResponseValue().replaceAll("-","");
            String extractedAreaCode;
            int areaCode = 0;
            if(!TextUtils.isEmpty(phone) && phone.length() >= 3){
                extractedAreaCode = phone.substring(0,3);
                areaCode = Integer.parseInt(extractedAreaCode);
            }
            phoneInvalid = areaCode <= 100 || (phone.length() < fieldbo.getMinimumLength());
        }
        // Other fields pass when no minimum is set, when the answer is long enough, or when the
        // answer is empty, which is left to the mandatory check.
        if (!phoneInvalid && (fieldbo.getMinimumLength() <= 0 || fieldbo.getResponseValue().length() >= fieldbo.getMinimumLength() || TextUtils.isEmpty(fieldbo.getResponseValue()))) {
            return true;
        }
        gotoInvalidField(i);
        if (mList.get(i).isRegistrationField()) {
            String validateMsg = DBHelper.getMultilingualStringFromTag(_activityOb,"ML_Validate_Msg");
            String lenMsg = fieldbo.getMinimumLength() + "-digit " + mList.get(i).getLabelName();
            showAlert(validateMsg +" "+ lenMsg);
        } else if(mList.get(i).getControlId() == 19){
            showAlert("Please enter valid " + mList.get(i).getLabelName());
        }else{
            showAlert("Minimum length of " + mList.get(i).getLabelName() + " is " + fieldbo.getMinimumLength());
        }
        return false;
    }

    /**
     * Only Account fields are checked. A definition without txtFieldType throws and is treated as
     * valid.
     */
    private boolean isAccountValid(int i, JSONObject fieldJson, SmartFormBO fieldbo) {
        try {
            if (fieldJson.getString("txtFieldType").equalsIgnoreCase("Account") && (!TextUtils.isEmpty(fieldbo.getResponseValue()) && !isAccountValid(fieldbo.getResponseValue()))) {
                gotoInvalidField(i);
                showAlert(DBNew.getLabelText("ML_Account_Validate", languageCode));
                return false;
            }
        } catch (Exception ignored) {}
        return true;
    }

    /**
     * Applies only to answers whose validation type is Email; empty answers pass.
     */
    private boolean isEmailValid(int i, SmartFormBO fieldbo) {
        if (fieldbo.getValidationType() != null && fieldbo.getValidationType().equalsIgnoreCase("Email") && (!TextUtils.isEmpty(fieldbo.getResponseValue()) && !isEmailValid(fieldbo.getResponseValue()))) {
            gotoInvalidField(i);
            showAlert(DBNew.getErrorMessageText("ML_CONNECTME_Txt_ReporterEmail", languageCode));
            return false;
        }
        return true;
    }

    /**
     * Fails when both dates are set and move-out falls on or after move-in.
     */
    private boolean checkIfMoveInOrMoveOutOk() {
        if (adapter.getMoveInDate() != null && adapter.getMoveOutDate() != null && adapter.getMoveOutDate().getTime() >= adapter.getMoveInDate().getTime()) {
            showAlert(DBHelper.getMultilingualStringFromTag(_activityOb,"ML_service_request_ErrMsg_FutureDate"));
            return false;
        }
        return true;
    }

    /**
     * Looks for mandatory fields without an answer, ignoring control ids 15 and 26, and stops at
     * the second one. Exactly one missing field gets its own message from its label key, and focus
     * moves to it; two or more get mandatoryMessage. Example: only index 3 missing gives position
     * 3 and the specific message, while 3 and 7 missing break at 7 and give the generic one. About
     * My Home or Business reached through the address list never blocks, whatever the loop found.
     */
    private boolean isMandatoryFieldEmpty() {
        boolean anyFieldMissing = false;
        int position = -1;
        int incompleteFieldCount = 0;
        int i = 0;
        for (; i < mList.size(); ++i) {
            if (mList.get(i).isMandatory() && (mList.get(i).getSmartFormBO() == null || TextUtils.isEmpty(mList.get(i).getSmartFormBO().getResponseValue())) && mList.get(i).getControlId() != 15 && mList.get(i).getControlId() != 26) {
                anyFieldMissing = true;
                if (position == -1) {
                    position = i;

                } else {
                    incompleteFieldCount = 1;
                    break;
                }
            }
        }

        if(!isFromMyAccount && (module==Module.ABOUT_MY_HOME || module == Module.ABOUT_MY_BUSINESS)){
            return false;
        }
        if (anyFieldMissing) {
            if (incompleteFieldCount == 0 && i == mList.size()) {
                try {
                    JSONObject fieldJson = new JSONObject(mList.get(position).getField()).getJSONObject("field");
                    String labelKey= fieldJson.getString("LABELML_Key");

                    showAlert(DBNew.getErrorMessageText(labelKey, languageCode));
                    gotoInvalidField(position);
                    return true;
                } catch (Exception e) {
                    showAlert(mandatoryMessage);
                    return true;
                }
            } else {
                showAlert(mandatoryMessage);
                return true;
            }
        }
        return false;
    }

    /**
     * findViewHolderForAdapterPosition returns null when the row is not laid out yet, in which
     * case only the scroll happens. Focus is requested only for FirstHolder, SecondHolder and
     * EleventhHolder rows.
     */
    private void gotoInvalidField(int position) {
        rvSmartForm.scrollToPosition(position);
        SmartFormAdapter.SmartFormViewHolder holder = (SmartFormAdapter.SmartFormViewHolder) rvSmartForm.findViewHolderForAdapterPosition(position);
        if (holder != null) {
            if (holder instanceof SmartFormAdapter.FirstHolder || holder instanceof SmartFormAdapter.SecondHolder || holder instanceof SmartFormAdapter.EleventhHolder) {
                holder.getFocusableView().requestFocus();
            }
        }
    }

    /**
     * Posts the URL-encoded response XML under "Response" to the module's endpoint. Each reply is
     * read from the first row of "Table": Status "1" means success and opens the dialog that
     * reloads or leaves the form, and any other status shows the message. CONNECT_ME also reads
     * dtException, as an array or an object, and otherwise falls back to a generic error text.
     */
    private void submitFormData(ServiceBO bo) throws UnsupportedEncodingException {
        switch (module) {
            case SERVICE:
                Hashtable<String, String> params = getServiceParamsForResponseSubmit(bo);
                params.put("Response", URLEncoder.encode(createResponseInXmlFormat(), "UTF-8"));
                new CommonServiceAsyncTask<String>(getContext(), new CommonServiceAsyncTask.OnServiceReceiveListener<String>() {
                    @Override
                    protected void onSuccess(String s) {
                        System.out.println(s);
                        String message = "";
                        try {
                            message = new JSONObject(s).getJSONArray("Table").getJSONObject(0).getString("Message");
                            // A SERVICE reply that cannot be read shows the information-mismatch
                            // alert instead.
                            boolean success = new JSONObject(s).getJSONArray("Table").getJSONObject(0).getString("Status").equals("1");
                            if (success) {
                                showSuccessDialog(message);
                            } else {
                                showAlert(message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();

                            try {
                                message = DBHelper.getMultilingualStringFromTag(_activityOb,getResources().getString(R.string.Common_info_mismatch));
                                showAlert(message);
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }

                        }
                    }

                    @Override
                    protected void onError(String errMsg) {
                        SCMUtils.dismissProgressDialog(mDialog);
                    }
                }, "TemplateCreator", "SetServiceRequestDataMob", "", params, isPreLogin, null);
                break;
            case CONNECT_ME:
                Hashtable<String, String> connectMeParams = getConnectMeParamsForResponseSubmit(bo);
                connectMeParams.put("Response", URLEncoder.encode(createResponseInXmlFormat(), "UTF-8"));
                new CommonServiceAsyncTask<String>(getContext(), new CommonServiceAsyncTask.OnServiceReceiveListener<String>() {
                    @Override
                    protected void onSuccess(String s) {
                        System.out.println(s);
                        String message = "" ;
                        try {
                            JSONObject json = new JSONObject(s);
                            if(json.has("Table")){
                                 message = json.getJSONArray("Table").getJSONObject(0).getString("Message");
                            }else if(json.has("dtException")){
                                Object exceptionMsg = json.get("dtException");
                                if(exceptionMsg instanceof JSONArray){
                                    message = ((JSONArray) exceptionMsg).getJSONObject(0).getString("MessageInformation");
                                }else{
                                    message = json.getJSONObject("dtException").getString("MessageInformation");
                                }
                            }else{
                                message = DBHelper.getMultilingualStringFromTag(_activityOb,getResources().getString(R.string.SmartHome_Appliance_Detail_Error));
                            }
                            boolean success = json.has("Table") && json.getJSONArray("Table").getJSONObject(0).getString("Status").equals("1");
                            if (success) {
                                showSuccessDialog(message);
                            } else {
                                showAlert(message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    protected void onError(String errMsg) {
                        SCMUtils.dismissProgressDialog(mDialog);
                    }
                }, "TemplateCreator", "SetConnectMeRequestMob", "", connectMeParams, isPreLogin, null);
                break;
            case ABOUT_MY_HOME:
            case ABOUT_MY_BUSINESS:
                Hashtable<String, String> aboutMyHomeParams = getAboutMyHomeParamsForResponseSubmit(bo);

                // Only when the form was reached through the address list does the checkbox state
                // go with the request, as HomeInfoStatus "1" or "0".
                if(!isFromMyAccount && (module==Module.ABOUT_MY_HOME || module==Module.ABOUT_MY_BUSINESS)){
                    aboutMyHomeParams.put("HomeInfoStatus", chkProvideInfo.isChecked() ? "1" : "0");

                }
                aboutMyHomeParams.put("Response", URLEncoder.encode(createResponseInXmlFormat(), "UTF-8"));
                new CommonServiceAsyncTask<String>(getContext(), new CommonServiceAsyncTask.OnServiceReceiveListener<String>() {
                    @Override
                    protected void onSuccess(String s) {
                        System.out.println(s);
                        String message = "" ;
                        try {
                            message = new JSONObject(s).getJSONArray("Table").getJSONObject(0).getString("Message");
                            boolean success = new JSONObject(s).getJSONArray("Table").getJSONObject(0).getString("Status").equals("1");
                            if (success) {
                                showSuccessDialog(message);
                            } else {
                                showAlert(message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    protected void onError(String errMsg) {
                        SCMUtils.dismissProgressDialog(mDialog);
                    }
                }, "TemplateCreator", "SaveAddressDetailsMob", "", aboutMyHomeParams, null,null);
                break;
        }
    }

    /**
     * An empty moduleId falls back to "4". The account sent is accNo when an address was chosen;
     * otherwise it is the form's account, which post-login is replaced by the stored one.
     * Hashtable rejects null values, so templateTypeId and the stored session code must be set.
     */
    private Hashtable<String, String> getAboutMyHomeParamsForResponseSubmit(ServiceBO bo) {
        Hashtable<String, String> params = new Hashtable<>();
        if(SCMUtils.isEmptyString(moduleId)){
            moduleId = "4";
        }
        params.put("ModuleID", moduleId);

        params.put("UtilityId", "0");
        params.put("TemplateTypeId", templateTypeId);
        params.put("SessionCode", SharedprefStorage.loadPreferences("sessioncode"));
        if (!TextUtils.isEmpty(attachmentXml)) {
            params.put("XML", attachmentXml);
        }

        if(!isPreLogin){
            bo.setUtilityAccountNumber(SharedprefStorage.loadPreferences(Constant.UTILITY_ACCOUNT_NUMBER));
        }

        if(TextUtils.isEmpty(accNo)){
            params.put("UtilityAccountNumber", bo.getUtilityAccountNumber());
        }else{
            params.put("UtilityAccountNumber", accNo);
        }

        return params;
    }

    /**
     * Builds the CONNECT_ME post from the ServiceBO and stored values, and every value must be
     * non-null since Hashtable throws on null. Latitude and longitude come from the adapter or
     * default to "0", and PromotionId is added only when the arguments carry it. Pre-login sends
     * the language code; post-login sends account and session and uses the stored account.
     * TopicType "3" or "4" sets IsDrMode to "1".
     */
    private Hashtable<String, String> getConnectMeParamsForResponseSubmit(ServiceBO bo) {
        Hashtable<String, String> connectMeParams = new Hashtable<>();
        connectMeParams.put("Reason", templateName);
        connectMeParams.put("Subject", bo.getSubject());
        connectMeParams.put("IsShow", "0");
        connectMeParams.put("MessageBody", bo.getMessageBody());
        connectMeParams.put("TopicId", "" + topicId);
        if(getArguments().getString("promotionId")!=null){
            connectMeParams.put("PromotionId",getArguments().getString("promotionId"));
        }

        if (!TextUtils.isEmpty(attachmentXml)) {
            connectMeParams.put("XML", attachmentXml);
        }
        connectMeParams.put("Latitude",adapter.getLatVal()!=null?adapter.getLatVal():"0");
        connectMeParams.put("Longitude",adapter.getLongVal()!=null?adapter.getLongVal():"0");

        try {
            connectMeParams.put("FromEMail", URLEncoder.encode(bo.getCustomerEmail(), "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        if(isPreLogin){
            connectMeParams.put("LanguageCode", SharedprefStorage.loadPreferences(Constant.LANGUAGE_CODE));

        }else{
            bo.setUtilityAccountNumber(SharedprefStorage.loadPreferences(Constant.UTILITY_ACCOUNT_NUMBER));
            connectMeParams.put("AccountNumber", SharedprefStorage.loadPreferences(Constant.DEFAULTACCOUNTNUMBER));
            connectMeParams.put("SessionCode", SharedprefStorage.loadPreferences("sessioncode"));

        }

        connectMeParams.put("UtilityAccountNumber", bo.getUtilityAccountNumber());
        connectMeParams.put("TemplateTypeId", templateTypeId);
        connectMeParams.put("CustomerName", bo.getUserName());
        connectMeParams.put("UserSignature", "");
        String topicType = getArguments().getString("TopicType", "");
        connectMeParams.put("TopicType", topicType);
        if(topicType.equals("3")||topicType.equals("4")){
            connectMeParams.put("IsDrMode", "1");
        }else{
            connectMeParams.put("IsDrMode", "0");
        }
        connectMeParams.put("Offset", SCMUtils.getTimeOffset());
        connectMeParams.put("UtilityId", "0");
        return connectMeParams;
    }

    /**
     * Pre-login, the account, zip code and city come from the answers. Post-login they come from
     * preferences along with BpNumber, and the ServiceBO account is overwritten to match.
     */
    private Hashtable<String, String> getServiceParamsForResponseSubmit(ServiceBO bo) {
        Hashtable<String, String> params = new Hashtable<>();
        params.put("Reason", templateName);
        params.put("TemplateTypeId", templateTypeId);
        if (isPreLogin) {
            params.put("UtilityAccountNumber", bo.getUtilityAccountNumber());
            params.put("ZipCode", bo.getZipCode());
            params.put("City", bo.getCityValue());
        } else {
            bo.setUtilityAccountNumber(SharedprefStorage.loadPreferences(Constant.UTILITY_ACCOUNT_NUMBER));
            params.put("UtilityAccountNumber", SharedprefStorage.loadPreferences(Constant.UTILITY_ACCOUNT_NUMBER));
            params.put("ZipCode", SharedprefStorage.loadPreferences(Constant.Zipcode));
            params.put("City", SharedprefStorage.loadPreferences(Constant.CityName));
            params.put("BpNumber", SharedprefStorage.loadPreferences(Constant.BPNumber));
        }
        params.put("AccountNumber", SharedprefStorage.loadPreferences(Constant.DEFAULTACCOUNTNUMBER));
        params.put("SessionCode", SharedprefStorage.loadPreferences("sessioncode"));

        params.put("LanguageCode", SharedprefStorage.loadPreferences(Constant.LANGUAGE_CODE));

        params.put("Longitude", adapter.getLongVal()!=null? adapter.getLongVal() :"0");
        params.put("Latitude", adapter.getLatVal()!=null?adapter.getLatVal():"0");

        params.put("PlaceHolderID", "3");
        params.put("Subject", bo.getSubject());
        params.put("UtilityId", "0");
        params.put("IsShow", "0");
        params.put("FromEMail", bo.getCustomerEmail());
        if (!TextUtils.isEmpty(attachmentXml)) {
            params.put("XML", attachmentXml);
        }
        params.put("MessageBody", bo.getMessageBody());
        return params;
    }

    /**
     * Builds a TemplateResponse that holds one Template for the parent, with IsParent 1, then one
     * Template per child template, with IsParent 0. Each Template has a ResponseDetail listing
     * Response entries that pair a TCollectionID with a TCollectionValue. Child fields are held
     * back in listMap by template id during the first pass, and empty answers are skipped.
     * submitFormData URL-encodes the whole document again.
     */
    private String createResponseInXmlFormat() {
        StringBuilder sb = new StringBuilder();
        HashMap<Integer, ArrayList<SmartFormFieldBO>> listMap = new HashMap<>();
        sb.append("<TemplateResponse>");
        sb.append("<Template>");
        sb.append("<TemplateTypeID>");
        sb.append(templateTypeId);
        sb.append("</TemplateTypeID>");
        sb.append("<IsParent>1</IsParent>");
        sb.append("<ResponseDetail>");
        try {
            for (int i = 0; i < mList.size(); i++) {
                final SmartFormFieldBO formField = mList.get(i);
                final SmartFormBO fieldbo =mList.get(i).getSmartFormBO();
                if (formField.isChild()) {
                    ArrayList<SmartFormFieldBO> listitems = listMap.get(formField.getTemplateTypeId());
                    if(listitems == null){
                        listitems = new ArrayList<>();
                    }
                    listitems.add(formField);
                    listMap.put(formField.getTemplateTypeId(),listitems);
                } else if (fieldbo != null && !TextUtils.isEmpty(fieldbo.getResponseValue())) {
                    sb.append("<Response>");
                    sb.append("<TCollectionID>");
                    sb.append(formField.getTCollectionId());
                    sb.append("</TCollectionID>");

                    sb.append("<TCollectionValue>");

                    boolean mEnglishStateStatus;
                    if (module==Module.SERVICE)  {
                        // For SERVICE, an answer whose upper-case form is a key of StateTableList
                        // is replaced by that entry's value before encoding; for example, "abc" is
                        // looked up as "ABC".
                        mEnglishStateStatus = StateTableList.containsKey(fieldbo.getResponseValue().toUpperCase());
                        try {
                            if (mEnglishStateStatus) {
                                sb.append(URLEncoder.encode(StateTableList.get(fieldbo.getResponseValue().toUpperCase()), "UTF-8"));
                            } else {
                                sb.append(URLEncoder.encode(fieldbo.getResponseValue(), "UTF-8"));
                            }
                        }catch (Exception ignored){
                        }

                    } else {
                        try {
                            sb.append(URLEncoder.encode(fieldbo.getResponseValue(), "UTF-8"));
                        } catch (Exception ignored) {
                        }

                    }
                    sb.append("</TCollectionValue>");
                    sb.append("</Response>");


                }
            }
        }  catch (NumberFormatException e) {
            e.printStackTrace();
        }
        sb.append("</ResponseDetail>");
        sb.append("</Template>");

        for (Map.Entry<Integer, ArrayList<SmartFormFieldBO>> listMapEntry : listMap.entrySet()) {
            ArrayList<SmartFormFieldBO> listitems = listMapEntry.getValue();
            sb.append("<Template>");
            sb.append("<TemplateTypeID>");
            sb.append(listMapEntry.getKey());
            sb.append("</TemplateTypeID>");
            sb.append("<IsParent>0</IsParent>");
            sb.append("<ResponseDetail>");
            for(SmartFormFieldBO child : listitems){
                final SmartFormBO fieldbo = child.getSmartFormBO();
                if (fieldbo != null && !TextUtils.isEmpty(fieldbo.getResponseValue())) {
                    sb.append("<Response>");
                    sb.append("<TCollectionID>");
                    sb.append(child.getTCollectionId());
                    sb.append("</TCollectionID>");
                    sb.append("<TCollectionValue>");
                    if (module ==Module.SERVICE)  {
                        if(StateTableList.containsKey(fieldbo.getResponseValue().toUpperCase())) {
                            sb.append(StateTableList.get(fieldbo.getResponseValue().toUpperCase()));
                        }else {
                            try {
                                sb.append(URLEncoder.encode(fieldbo.getResponseValue(), "UTF-8"));
                            } catch (Exception ignored) {
                            }

                        }

                    } else {
                        try {
                            sb.append(URLEncoder.encode(fieldbo.getResponseValue(), "UTF-8"));
                        } catch (Exception ignored) {
                        }
                    }
                    sb.append("</TCollectionValue>");
                    sb.append("</Response>");


                }
            }
            sb.append("</ResponseDetail>");
            sb.append("</Template>");

        }
        sb.append("</TemplateResponse>");
        return sb.toString();
    }

    /**
     * Only the submit button id is handled.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_submit:
                submitForm();
                break;
        }
    }

    /**
     * On OK, the activity's onBackPressed runs when the form came through the address flow or the
     * arguments carry a TopicType. Otherwise the per-template state is reset, loading starts over
     * from initData, and the GPS prompt is allowed again.
     */
    private void showSuccessDialog(String msg) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(_activityOb);
        alertDialogBuilder.setTitle(DBHelper.getMultilingualStringFromTag(_activityOb,getResources().getString(R.string.Common_Message)));
        alertDialogBuilder.setMessage(msg);

        alertDialogBuilder.setPositiveButton(DBHelper.getMultilingualStringFromTag(_activityOb,getResources().getString(R.string.Common_OK)), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                try {
                    if ((!isFromMyAccount && (module == Module.ABOUT_MY_HOME || module == Module.ABOUT_MY_BUSINESS) || getArguments().getString("TopicType") != null )) {
                        _activityOb.onBackPressed();
                    } else {
                        resetFieldsOnLoadingNewTemplate();
                        initData();
                        flag_location_update = false;
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        alertDialogBuilder.show();
    }

    /**
     * Clears everything tied to the loaded template so the next load starts fresh. The position
     * map must already exist, which initFieldList ensures before the first call. Dropping
     * googleMap makes updateGoogleMap store coordinates again until the next map arrives.
     */
    private void resetFieldsOnLoadingNewTemplate() {
        imageMap = null;
        attachmentXml = null;

        nextList = null;
        childTemplateIdMap = null;
        positionListMapForGettingListFromTable.clear();
        googleMap=null;
    }

    /**
     * Request codes 11, 22, 33 and 44 carry a picked file in the "filePath" extra, which goes to
     * the adapter when it is not empty.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if ((resultCode== Activity.RESULT_OK) && (data!=null)){
            String filepath=data.getExtras().getString("filePath");
            if(requestCode==11 || requestCode == 22 || requestCode == 33 || requestCode == 44) {
                if (!TextUtils.isEmpty(filepath)) {
                adapter.setFilePath(filepath);
            }
        }
        }

    }

    /**
     * Rejects an account made only of zeros: "000" leaves "" and fails, while "0010" leaves "1"
     * and passes. Callers skip empty answers before calling this.
     */
    private static boolean isAccountValid(String acc) {
        return acc.replaceAll("0", "").length() > 0;
    }

    private static boolean isEmailValid(String email) {
        String regex = "^[_A-Za-z0-9+-]+(\\.[_A-Za-z0-9+-]+)*@" + "[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*" + "(\\.[A-Za-z]{2,})$";
        return Pattern.compile(regex).matcher(email).matches();
    }

    /**
     * TopicType is sent only when the arguments carry it.
     */
    private Hashtable<String, String> getParamsForReasonList() {
        Hashtable<String, String> params = new Hashtable<>();
        params.put("AccountNumber", "" + SharedprefStorage.loadPreferences(Constant.DEFAULTACCOUNTNUMBER));
        params.put("LanguageCode", SharedprefStorage.loadPreferences(Constant.LANGUAGE_CODE));
        if(getArguments().getString("TopicType")!=null){
            params.put("TopicType", getArguments().getString("TopicType"));
        }
        return params;
    }

    /**
     * IsAboutMyHome is "0" when opened from My Account and "1" otherwise.
     */
    private Hashtable<String, String> getParamsForAddressList() {
        Hashtable<String, String> params = new Hashtable<>();
        params.put("CustomerId", SharedprefStorage.loadPreferences(Constant.CUSTID));
        if(isFromMyAccount){
            params.put("IsAboutMyHome", "0");
        }else{
            params.put("IsAboutMyHome", "1");
        }
        params.put("SessionCode", SharedprefStorage.loadPreferences("sessioncode"));
        return params;
    }

    /**
     * Returns null when either name is missing, and getOptionsListDataAndSetAdapter then sends no
     * request for that field.
     */
    private Hashtable<String, String> getParamsForOptionsList(String tablename, String columnName) {
        if (tablename == null || columnName == null) return null;
        Hashtable<String, String> params = new Hashtable<>();
        params.put("TableName", tablename);
        params.put("ColumnName", columnName);
        return params;
    }

    /**
     * Null until serviceListener's onSuccess2 has read the holiday table.
     */
    public ArrayList<String> getHolidayList() {
        return holidayList;
    }

    /**
     * Opens a single-select list of reasonList with the current choice checked. The action decides
     * which branch of onFragmentDetailsResult handles the pick. This fragment is hidden and the
     * list goes on the back stack, so back returns here.
     */
    private void gotoOptionListingFragment() {
        if(reasonList == null || reasonList.size() == 0){
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putBoolean("allowMultiSelect", false);


        bundle.putParcelableArrayList("list", reasonList);

        updateSelectedTemplateName();
        if(module==Module.ABOUT_MY_HOME || module==Module.ABOUT_MY_BUSINESS)
        {
        bundle.putString("action","addressList");
        } else {
            bundle.putString("action", "templateList");
        }
        OptionListFragment optionListFragment = OptionListFragment.newInstance(bundle);
        _activityOb.getSupportFragmentManager().beginTransaction().hide(SmartFormFragment.this)
                .add(R.id.li_fragmentlayout, optionListFragment, OptionListFragment.class.getName())
                .addToBackStack(OptionListFragment.class.getName())
                .commit();
    }

    /**
     * Address lists are matched by account number and others by name. A null selection leaves the
     * check marks as they are.
     */
    private void updateSelectedTemplateName() {
        if((module==Module.ABOUT_MY_HOME || module==Module.ABOUT_MY_BUSINESS) && !isFromMyAccount){
            if(accNo==null)return;
            for(OptionsListingBO bo : reasonList){
                bo.setChecked(bo.getValue().equals(accNo));
            }
        }else{
            if(templateName==null)return;
            for(OptionsListingBO bo : reasonList){
                bo.setChecked(bo.getName().equals(templateName));
            }
        }
    }

    public  double getLatitude()
     {
        return latitude;
    }

    public double getLongitude(){
        return longitude;
    }

    /**
     * Each fix overwrites the stored coordinates; the camera moves to them only the next time
     * onMapReady runs.
     */
    @Override
    public void onLocationChanged(Location location) {
        latitude = (float) location.getLatitude();
        longitude = (float) location.getLongitude();
    }

    /**
     * Turns off the my-location layer and registers this fragment for map clicks and marker drags,
     * whose handlers do nothing.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.googleMap = googleMap;
        googleMap.setMyLocationEnabled(false);
        googleMap.setOnMapClickListener(this);
        googleMap.setOnMarkerDragListener(this);
        updateMapFeatures();
    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onMapClick(LatLng latLng) {

    }

    @Override
    public void onMarkerDragStart(Marker marker) {

    }

    @Override
    public void onMarkerDrag(Marker marker) {

    }

    @Override
    public void onMarkerDragEnd(Marker marker) {

    }

    /**
     * Read by the prefill helpers to choose between pre-login and post-login behaviour.
     */
    public boolean isPreLogin() {
        return isPreLogin;
    }

    @Override
    public void _deny(PermissionBO object) {

    }

    @Override
    public void _allow(PermissionBO object) {

    }

    @Override
    public void _cancel(PermissionBO object) {

    }
    /**
     * Input filter allowing letters, digits, whitespace and the given special characters
     */
    public static class CustomInputFilter implements InputFilter {

        /**
         * Regex that the whole inserted text must match: one or more letters, digits, whitespace
         * or listed characters.
         */
        private String characterSet;
        /**
         * Recomputed on every call to filter; false rejects a space typed as the first character.
         */
        private boolean canEnterSpace = false;

        /**
         * Splitting on commas turns a listed comma into empty items, and each empty item is
         * appended as a comma. "-" and "\" are escaped so they stay literal inside the character
         * class. Example: "+,-,.,,,/" splits into +, -, ., two empty items and /, giving
         * [0-9a-zA-Z+\-.,,/\s]+.
         */
        public CustomInputFilter(String specialcharacters) {
            if (TextUtils.isEmpty(specialcharacters)) characterSet = "[0-9a-zA-Z\\s]+";
            else {
                String[] special_character_array = specialcharacters.split(",");
                StringBuilder sb = new StringBuilder();
                sb.append("[0-9a-zA-Z");
                for (String item : special_character_array) {
                    if (item.equals("")) sb.append(",");
                    else if (item.equals("-")) sb.append("\\-");
                    else if (item.equals("\\")) sb.append("\\\\");
                    else sb.append(item);
                }

                sb.append("\\s]+");
                characterSet = sb.toString();
            }
        }

        /**
         * Returns src to accept the insertion or "" to drop it. A lone space typed into an empty
         * field is dropped, and deletions, which arrive as an empty src, pass. Any other insertion
         * passes only if all of it matches characterSet.
         */
        public CharSequence filter(CharSequence src, int start, int end, Spanned dst, int dstart, int dend) {
            boolean keepOriginal;
            canEnterSpace = !(src.equals(" ") && dst.toString().length() == 0);
            if (src.equals("")) return src;
            try {
                keepOriginal = canEnterSpace && src.toString().matches(characterSet);
            } catch (Exception e) {
                e.printStackTrace();
                return "";
            }
            if (keepOriginal) {
                canEnterSpace = false;
                return src;
            }
            else return "";
        }
    }


    /**
     * The constructor starts the task, so creating it is enough to upload the images and then
     * submit.
     */
    private class UploadImagesAsyncTask extends AsyncTask<String, String, Boolean> {

        ProgressDialog dialog;

        String imageName = "";
        ServiceBO serviceBO;

        UploadImagesAsyncTask(ServiceBO serviceBO) {
            this.serviceBO = serviceBO;
            execute();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = SCMUtils.showProgressDialog(_activityOb);
        }


        @Override
        protected Boolean doInBackground(String... strings) {
            boolean success;

            try {
                for (Map.Entry<String, String> entry : imageMap.entrySet()) {
                    // The loop stops at the first failed upload, so onPostExecute sees that
                    // failure in imageName.
                    imageName = WebServicesPost.executeMultipartImagePost(GlobalAccess.createImageUploadUrl("", "Notification", globalvariables.LASTLOGINID), entry.getValue());
                    if (TextUtils.isEmpty(imageName) || imageName.equalsIgnoreCase("-1")) {
                        break;
                    }

                    // The server name replaces the local path, so initAttachmentXml and the
                    // response XML send the uploaded name.
                    mList.get(Integer.parseInt(entry.getKey())).getSmartFormBO().setResponseValue(imageName);
                }
                initAttachmentXml();
                success = true;

            } catch (Exception e) {
                e.printStackTrace();
                success = false;
            }
            return success;
        }

        /**
         * Submits only if the last upload attempt returned a usable name. An exception during the
         * upload shows the generic error instead.
         */
        @Override
        protected void onPostExecute(Boolean success) {
            super.onPostExecute(success);
            try {
                SCMUtils.dismissProgressDialog(dialog);
                if (success) {
                    if (!TextUtils.isEmpty(imageName) && !imageName.equalsIgnoreCase("-1"))
                        submitFormData(serviceBO);
                    else
                        SCMUtils.showAlert(_activityOb, DBHelper.getMultilingualStringFromTag(_activityOb,getResources().getString(R.string.Common_Message)), DBHelper.getMultilingualStringFromTag(_activityOb,getResources().getString(R.string.SmartForm_Image_Upload_Error)), 1, DBHelper.getMultilingualStringFromTag(_activityOb,getResources().getString(R.string.Common_OK)), null);
                } else {
                    SCMUtils.showAlert(_activityOb, DBHelper.getMultilingualStringFromTag(_activityOb,getResources().getString(R.string.Common_Message)), DBHelper.getMultilingualStringFromTag(_activityOb,getResources().getString(R.string.SmartHome_Appliance_Detail_Error)), 1, DBHelper.getMultilingualStringFromTag(_activityOb,getResources().getString(R.string.Common_OK)), null);
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }


        }

    }

    /**
     * The module controls the reason source, labels, prefill rules and submit endpoint throughout
     * the fragment.
     */
    public static enum Module {
        SERVICE,
        CONNECT_ME,
        ABOUT_MY_HOME,
        ABOUT_MY_BUSINESS
    }

    /**
     * Gives a radio field of control id 8 that has no defaultValue one taken from its items, and a
     * single item object is wrapped into a one-element array. For post-login SERVICE template
     * "262", two label keys get fixed translated defaults, one of them chosen by the stored
     * CustomerType. Any other such field takes the translated names of the items marked checked,
     * joined by commas. Example: items a (checked), b and c (checked) give "A,C", where A and C
     * are the translations.
     */
    private void setChoiceSelectionDefaultCheckOption(SmartFormFieldBO bo,JSONObject fieldJson){
        try {
            if(bo.getControlId()==8 && !fieldJson.has("defaultValue") && fieldJson.has("Option_State") && fieldJson.getString("Option_State").equalsIgnoreCase("Radio")){

                if(fieldJson.has("items")) {
                    JSONArray array = null;
                    try {
                        array = fieldJson.getJSONObject("items").getJSONArray("item");
                    } catch (JSONException e) {
                        e.printStackTrace();
                        try {
                            if (fieldJson.getJSONObject("items").has("item")) {
                                JSONObject items = fieldJson.getJSONObject("items").getJSONObject("item");
                                array = new JSONArray();
                                array.put(items);
                            }
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }
                    }
                    if(module==Module.SERVICE && !isPreLogin() && templateTypeId.equalsIgnoreCase("262")
                            && fieldJson.optString("LABELML_Key").equalsIgnoreCase("ML_DynamicForm_DynamicKey_105")){

                        if(array!=null && array.length()>0){

                            StringBuffer sb = new StringBuffer("");
                            fieldJson.put("defaultValue",URLDecoder.decode(DBHelper.getMultilingualStringFromTag(getActivity(),"ML_EFFICIENCY_Yes")));

                            JSONObject newItemJson = new JSONObject(bo.getField());
                            newItemJson.put("field", fieldJson);
                            bo.setField(newItemJson.toString());
                        }


                    }
                    else if(module==Module.SERVICE && !isPreLogin() && templateTypeId.equalsIgnoreCase("262")
                            && fieldJson.optString("LABELML_Key").equalsIgnoreCase("ML_CustomerType")){

                        if(array!=null && array.length()>0){

                            StringBuffer sb = new StringBuffer("");
                            if(SharedprefStorage.loadPreferences("CustomerType").equalsIgnoreCase("1")){
                                fieldJson.put("defaultValue",URLDecoder.decode(DBHelper.getMultilingualStringFromTag(getActivity(),"ML_DynamicForm_DynamicKey_101")));
                            }else{
                                fieldJson.put("defaultValue",URLDecoder.decode(DBHelper.getMultilingualStringFromTag(getActivity(),"ML_DynamicForm_DynamicKey_102")));
                            }

                            JSONObject newItemJson = new JSONObject(bo.getField());
                            newItemJson.put("field", fieldJson);
                            bo.setField(newItemJson.toString());
                        }

                    }else if(array!=null && array.length()>0){
                        StringBuffer sb = new StringBuffer("");
                        for(int i=0;i<array.length();i++){
                            JSONObject item = array.getJSONObject(i);
                            if(item.has("checked") && item.getBoolean("checked")){
                                sb.append( URLDecoder.decode(DBHelper.getMultilingualStringFromTag(getActivity(), item.getString("ML_KEY")),"UTF-8") + ",");
                            }
                        }

                        if(sb.length() > 0){
                            sb.deleteCharAt(sb.length()-1);
                        }
                        if(!SCMUtils.isEmptyString(sb.toString())){
                            fieldJson.put("defaultValue",sb.toString());

                            JSONObject newItemJson = new JSONObject(bo.getField());
                            newItemJson.put("field", fieldJson);
                            bo.setField(newItemJson.toString());
                        }
                    }


                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * True only for the listed template ids; setServiceAddressPostLogin fills service address
     * fields only for these.
     */
    private boolean getTemplateForPreLoading(int templateId){
        switch(templateId){
            case 280:
            case 1286:
            case 1285:
            case 1284:
            case 1283:
            case 1282:
            case 263:
            case 262:
                return true;
        }
        return false;
    }

}
