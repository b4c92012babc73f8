/*
 * Shows and saves a form of home details for one of the customer's addresses. onCreate binds the
 * views, reads the default account and whether the screen was opened from the account area, and
 * sets which rows show from the enabled water, power and gas modules. It then starts
 * LoadPropertiesMemberDataTask, which fetches the addresses and home types and fills the two
 * spinners. Picking an address copies its stored values into the fields and switches; in account
 * mode the address matching the default account is also filled at once. Submitting validates the
 * form, packs it into a DatasetRegisterMyHomeTask and sends it through RegisterMyHomeTask, whose
 * reply decides the alert and, outside account mode, the move to the dashboard.
 */
package com.solsavo.scm_mobile.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_crashhandler.ExceptionHandler;
import com.solsavo.scm_mobile.Handler.MyHomeHandler;
import com.solsavo.scm_mobile.R;
import com.solsavo.scm_mobile.dataset.AddressDetail_dataset;
import com.solsavo.scm_mobile.dataset.DatasetRegisterMyHomeTask;
import com.solsavo.scm_mobile.dataset.HomeTypes_dataset;
import com.solsavo.scm_mobile.switch_button_helper.SwitchButton;
import com.solsavo.scm_mobile.utilities.Constant;
import com.solsavo.scm_mobile.utilities.GlobalAccess;
import com.solsavo.scm_mobile.utilities.SharedprefStorage;
import com.solsavo.scm_mobile.webservices.WebServicesPost;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Implements OnClickListener itself only for the info icons; every other click handler is an
 * anonymous listener set up in onCreate. The loaded lists and the values to submit are kept in
 * fields, so the load task, the spinner callback and actionSubmit all work on the same state.
 */
public class Myhome_Screen extends BaseActivity implements OnClickListener {
    /**
     * Which utility modules apply. Each starts false, and hideShowModule sets it true only when
     * the database feature switch and the matching availability flag both hold; viewVisible reads
     * them to pick the visible rows.
     */
    private boolean water, power, gas;
    private LinearLayout ll_accountnumber, ll_accountnumber_myaccount, ll_spl_landSpace_area, ll_landScape_area,
            ll_lot_size, ll_no_of_high_eff_appliances, ll_no_of_bathroom, ll_year_built, ll_floor, ll_homesize,
            ll_hometype_address, ll_hometype, ll_detail, ll_bottom_bar, ll_checkbox, li_solarpanelscount, ll_noofresidence;
    /**
     * The pool and vehicle switches mirror their state into havePool and electricVehicle as "1" or
     * "0"; the solar switch only shows or hides the count row.
     */
    private SwitchButton cb_solor, cb_do_have_pool, cb_electric_vehicle;
    /**
     * Values copied into the submit request. accountNumber starts as the default account from
     * preferences and is replaced by the account of each address picked. electricVehicle and
     * havePool hold "1" or "0" and stay null until a switch changes or an address fills them.
     * solarPanels is overwritten by the count field's text on submit.
     */
    private String accountNumber, noOfResidents, areaDefined, solarPanels, floors, yearBuilt, electricVehicle,
            numberOfBathrooms, numberOfHighEfficiencyAppliances, lotSize, landscapeArea, SpecialLandscapeArea, havePool;
    private TextView tv_accountnumbervalue, tv_accountnumbervalue_myaccount;
    TextView tv_back;
    /**
     * sp_address lists address_array and sp_hometpye lists hometype_array; both get their adapters
     * only when the load task returns.
     */
    private Spinner sp_hometpye, sp_address;
    private RelativeLayout rel_solarpanels, rel_do_have_pool, rel_electricVehicle;
    /**
     * Separator views shown together with their field rows; vb_solar_panel and vb_solarpanels are
     * bound to the same view id.
     */
    private View vb_electricVehicle, vb_do_have_pool, vb_landScape_area, vb_spl_landSpace_area, vb_lot_size,
            vb_no_of_high_eff_appliances, vb_no_of_bathroom, vb_year_built, vb_floor, vb_homesize, vb_solarpanels,
            view_myaccount, vb_solar_panel, vb_solarpanelscount;
    private EditText et_solarpanelscount, et_homesize, et_floors, et_Yearbuilt, et_Numberofbathrooms,
            et_Numberofhighefficiencyappliances, et_LotSize, et_LandscapeArea, et_SpecialLandscapeArea, et_noofresidence;
    private Button bt_submit;
    /**
     * Id of the chosen home type as text: set from the matching address in account mode, and from
     * the spinner's name on submit.
     */
    private String homeType;
    TextView closebutton;
    private SharedprefStorage sharedprefStorage;
    /**
     * Loaded once in onCreate and passed to every DBNew label and message lookup, so all texts
     * follow the saved language.
     */
    private String languageCode;
    private DBHelper DBNew;
    private CheckBox ck_skipaddress;
    /**
     * True when the launching intent carried fromMyAccount. It switches between account mode (back
     * button, no skip checkbox, fields prefilled from the default account) and first-run mode
     * (close button leading to the dashboard), and it is also passed to the load service.
     */
    private Boolean isMyAccount = false;
    private GlobalAccess globalvariables;
    /**
     * addresslist and address_array are parallel: address_array holds each address string in the
     * same order, so a spinner position indexes addresslist directly. homeList and hometype_array
     * pair the same way for home types.
     */
    private ArrayList<AddressDetail_dataset> addresslist = new ArrayList<AddressDetail_dataset>();
    private ArrayList<String> hometype_array = new ArrayList<String>();
    private ArrayList<String> address_array = new ArrayList<String>();
    private ArrayList<HomeTypes_dataset> homeList = new ArrayList<HomeTypes_dataset>();
    /**
     * Info icons whose clicks go to this activity's onClick, each showing a localized help text.
     */
    private TextView iv_solar_informative, iv_homesize_informative, iv_electric_vehicle_informative,
            iv_no_high_appliances_informative, iv_lot_size_informative, iv_landScape_informative,
            iv_spl_landScape_informative;

    /**
     * Order matters here: views must be bound by initview before hideShowModule sets visibilities
     * or any listener is attached, and isMyAccount must be read from the intent before both,
     * because viewVisible and the load task use it. A failure in any step is printed and the
     * screen continues with whatever was set up.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.activity_myhome);

            // The screen installs its own uncaught-exception handler only when
            // Constant.IsExternalCrashLog does not parse as true; Boolean.parseBoolean gives false
            // for any text other than "true" in any case, null included.
            if (!Boolean.parseBoolean(Constant.IsExternalCrashLog))
                Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(this));

            try {

                sharedprefStorage = SharedprefStorage.getInstance(Myhome_Screen.this);
                // The application object cast to GlobalAccess; it supplies the network check and
                // the network alert used before each service call.
                globalvariables = (GlobalAccess) getApplicationContext();
                // DBNew supplies the localized labels and error messages and the per-module
                // feature switches.
                DBNew = DBHelper.getInstance(Myhome_Screen.this);
                languageCode = sharedprefStorage.loadPreferences(Constant.LANGUAGE_CODE);
                // The default account; in account mode the load task uses it to choose which
                // address to prefill, and it is what gets submitted if no address selection
                // replaces it.
                accountNumber = sharedprefStorage.loadPreferences(Constant.DEFAULTACCOUNTNUMBER);
                Constant.keyboardhide(Myhome_Screen.this);

            } catch (Exception e) {
                e.printStackTrace();
            }

            try {

                Intent in = getIntent();
                // Defaults to false, so a launch without the extra opens the first-run form.
                isMyAccount = in.getBooleanExtra("fromMyAccount", false);
            } catch (Exception e) {
                e.printStackTrace();
            }

            initview();
            hideShowModule();

            // Account mode hides the skip checkbox, the detail block and the close button, and
            // shows a back button that only finishes the screen.
            if (isMyAccount) {
                ll_checkbox.setVisibility(View.GONE);
                ll_detail.setVisibility(View.GONE);
                closebutton.setVisibility(View.GONE);
                tv_back.setVisibility(View.VISIBLE);
            } else {
                tv_back.setVisibility(View.GONE);
            }

            // The load runs only with a network connection; otherwise an alert is shown and the
            // spinners stay empty. The listeners below are still in place before results arrive,
            // because onPostExecute runs on the main thread after onCreate has returned.
            if (globalvariables.haveNetworkConnection(Myhome_Screen.this)) {
                LoadPropertiesMemberDataTask myTask = new LoadPropertiesMemberDataTask();
                myTask.applicationContext = Myhome_Screen.this;
                myTask.execute();
            } else
                globalvariables.Networkalertmessage(Myhome_Screen.this);


            // Switching solar on shows the count row and its separators, focuses the count field
            // and marks its hint mandatory; switching off hides the row and marks it optional. The
            // value sent on submit comes from the count field, not from this switch.
            cb_solor.setOnCheckedChangeListener(new OnCheckedChangeListener() {
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        li_solarpanelscount.setVisibility(View.VISIBLE);
                        vb_solar_panel.setVisibility(View.VISIBLE);
                        vb_solarpanelscount.setVisibility(View.VISIBLE);
                        et_solarpanelscount.requestFocus();
                        et_solarpanelscount.setHint(DBNew.getLabelText(getString(R.string.Common_Mandatory), languageCode));

                    } else {
                        li_solarpanelscount.setVisibility(View.GONE);
                        vb_solarpanelscount.setVisibility(View.GONE);
                        et_solarpanelscount.setHint(DBNew.getLabelText(getString(R.string.Common_Optional), languageCode));
                    }
                }
            });

            // Keeps electricVehicle in step with the switch as "1" or "0"; setChecked calls made
            // while filling an address also pass through here.
            cb_electric_vehicle.setOnCheckedChangeListener(new OnCheckedChangeListener() {
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    try {
                        if (isChecked) {
                            electricVehicle = "1";
                        } else
                            electricVehicle = "0";
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });

            // Same as the vehicle switch, for havePool.
            cb_do_have_pool.setOnCheckedChangeListener(new OnCheckedChangeListener() {
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    try {
                        if (isChecked) {
                            havePool = "1";
                        } else
                            havePool = "0";
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // A tap anywhere on the home type or address row opens the matching spinner's list.
            ll_hometype.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    sp_hometpye.performClick();
                }
            });
            ll_hometype_address.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    sp_address.performClick();
                }
            });
            rel_solarpanels.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {

                }
            });

            tv_back.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    finish();
                }
            });


            // Attached before the load task sets any adapter, so every address selection made
            // after loading fills the form.
            setAddressItemSelectedListener();

            bt_submit.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {

                    actionSubmit();
                }
            });

            // The close button, shown only outside account mode, marks the user as logged in and
            // opens the dashboard without validating or saving the form.
            closebutton.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    callIntent();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Binds every view field from activity_myhome and registers this activity as the click
     * listener for the info icons. It must run before any method that touches these fields; a
     * failure part way leaves the later fields null and is only printed.
     */
    public void initview() {
        try {
            bt_submit = (Button) findViewById(R.id.bt_submit);
            closebutton = (TextView) findViewById(R.id.closebutton);
            sp_address = (Spinner) findViewById(R.id.sp_address);
            sp_hometpye = (Spinner) findViewById(R.id.sp_hometpye);
            et_solarpanelscount = (EditText) findViewById(R.id.et_solarpanelscount);
            et_noofresidence = (EditText) findViewById(R.id.et_noofresidence);
            et_homesize = (EditText) findViewById(R.id.et_homesize);
            et_floors = (EditText) findViewById(R.id.et_floor);
            et_Yearbuilt = (EditText) findViewById(R.id.et_year_built);
            et_Numberofbathrooms = (EditText) findViewById(R.id.et_no_of_bathroom);
            et_Numberofhighefficiencyappliances = (EditText) findViewById(R.id.et_no_of_high_eff_appliances);
            et_LotSize = (EditText) findViewById(R.id.et_lot_size);
            et_LandscapeArea = (EditText) findViewById(R.id.et_landScape_area);
            et_SpecialLandscapeArea = (EditText) findViewById(R.id.et_spl_landSpace_area);
            ck_skipaddress = (CheckBox) findViewById(R.id.ck_skipaddress);
            tv_accountnumbervalue = (TextView) findViewById(R.id.tv_accountnumbervalue);
            tv_accountnumbervalue_myaccount = (TextView) findViewById(R.id.tv_accountnumbervalue_myaccount);
            tv_back = (TextView) findViewById(R.id.tv_back);

            ll_accountnumber = (LinearLayout) findViewById(R.id.ll_accountnumber);
            ll_accountnumber_myaccount = (LinearLayout) findViewById(R.id.ll_accountnumber_myaccount);
            ll_noofresidence = (LinearLayout) findViewById(R.id.ll_noofresidence);
            ll_homesize = (LinearLayout) findViewById(R.id.ll_homesize);
            ll_floor = (LinearLayout) findViewById(R.id.ll_floor);
            ll_year_built = (LinearLayout) findViewById(R.id.ll_year_built);
            ll_no_of_bathroom = (LinearLayout) findViewById(R.id.ll_no_of_bathroom);
            ll_no_of_high_eff_appliances = (LinearLayout) findViewById(R.id.ll_no_of_high_eff_appliances);
            ll_lot_size = (LinearLayout) findViewById(R.id.ll_lot_size);
            ll_landScape_area = (LinearLayout) findViewById(R.id.ll_landScape_area);
            ll_spl_landSpace_area = (LinearLayout) findViewById(R.id.ll_spl_landSpace_area);
            rel_solarpanels = (RelativeLayout) findViewById(R.id.rel_solarpanels);
            rel_do_have_pool = (RelativeLayout) findViewById(R.id.rel_do_have_pool);
            rel_electricVehicle = (RelativeLayout) findViewById(R.id.rel_electricVehicle);

            vb_solarpanels = findViewById(R.id.vb_solarpanels);
            vb_homesize = findViewById(R.id.vb_homesize);
            vb_floor = findViewById(R.id.vb_floor);
            vb_electricVehicle = findViewById(R.id.vb_electricVehicle);
            vb_year_built = findViewById(R.id.vb_year_built);
            vb_no_of_bathroom = findViewById(R.id.vb_no_of_bathroom);
            vb_no_of_high_eff_appliances = findViewById(R.id.vb_no_of_high_eff_appliances);
            vb_lot_size = findViewById(R.id.vb_lot_size);
            vb_landScape_area = findViewById(R.id.vb_landScape_area);
            vb_spl_landSpace_area = findViewById(R.id.vb_spl_landSpace_area);
            view_myaccount = findViewById(R.id.view_myaccount);
            li_solarpanelscount = (LinearLayout) findViewById(R.id.li_solarpanelscount);
            ll_detail = (LinearLayout) findViewById(R.id.ll_detail);
            ll_checkbox = (LinearLayout) findViewById(R.id.ll_checkbox);
            ll_bottom_bar = (LinearLayout) findViewById(R.id.ll_bottom_bar);
            ll_hometype_address = (LinearLayout) findViewById(R.id.ll_hometype_address);
            ll_hometype = (LinearLayout) findViewById(R.id.ll_hometype);
            rel_solarpanels = (RelativeLayout) findViewById(R.id.rel_solarpanels);
            cb_solor = (SwitchButton) findViewById(R.id.cb_solor);
            cb_electric_vehicle = (SwitchButton) findViewById(R.id.cb_electric_vehicle);
            cb_do_have_pool = (SwitchButton) findViewById(R.id.cb_do_have_pool);
            vb_solar_panel = findViewById(R.id.vb_solarpanels);
            vb_solarpanelscount = findViewById(R.id.vb_solarpanelscount);

            iv_solar_informative = (TextView) findViewById(R.id.iv_solar_informative);
            iv_homesize_informative = (TextView) findViewById(R.id.iv_homesize_informative);
            iv_electric_vehicle_informative = (TextView) findViewById(R.id.iv_electric_vehicle_informative);
            iv_no_high_appliances_informative = (TextView) findViewById(R.id.iv_no_high_appliances_informative);
            iv_lot_size_informative = (TextView) findViewById(R.id.iv_lot_size_informative);
            iv_landScape_informative = (TextView) findViewById(R.id.iv_landScape_informative);
            iv_spl_landScape_informative = (TextView) findViewById(R.id.iv_spl_landScape_informative);

            iv_solar_informative.setOnClickListener(this);
            iv_homesize_informative.setOnClickListener(this);
            iv_electric_vehicle_informative.setOnClickListener(this);
            iv_no_high_appliances_informative.setOnClickListener(this);
            iv_lot_size_informative.setOnClickListener(this);
            iv_landScape_informative.setOnClickListener(this);
            iv_spl_landScape_informative.setOnClickListener(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Fills the form from the picked address. The position indexes addresslist because
     * address_array was built from it in the same order. The account number labels change only
     * when the stored address at that position equals the spinner text, ignoring case, while the
     * field values and accountNumber are copied regardless. Any exception is printed and stops the
     * copying at that point.
     */
    private void setAddressItemSelectedListener() {
        sp_address.setOnItemSelectedListener(new OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                try {
                    System.out.println("arg2-->" + position);
                    if (addresslist.get(position).getAddress().equalsIgnoreCase(parent.getSelectedItem().toString())) {

                        tv_accountnumbervalue.setText(addresslist.get(position).getUtilityAccountNumber());
                        tv_accountnumbervalue_myaccount.setText(addresslist.get(position).getUtilityAccountNumber());
                    }

                    // Each stored value is set as the field's text, overwriting whatever was typed
                    // for the previously picked address.
                    et_noofresidence.setText(addresslist.get(position).getNoOfResidents());
                    et_homesize.setText(addresslist.get(position).getAreaDefined());
                    et_floors.setText(addresslist.get(position).getFloors());
                    et_Yearbuilt.setText(addresslist.get(position).getYearbuilt());
                    et_Numberofbathrooms.setText(addresslist.get(position).getNumberofbathrooms());
                    et_Numberofhighefficiencyappliances.setText(addresslist.get(position)
                            .getNumberofhighefficiencyappliances());
                    et_LotSize.setText(addresslist.get(position).getLotSize());
                    et_LandscapeArea.setText(addresslist.get(position).getLandscapeArea());
                    et_SpecialLandscapeArea.setText(addresslist.get(position).getSpecialLandscapeArea());
                    // Prefixing an empty string turns whatever getAccountNumber returns into a
                    // String; this is the account actionSubmit sends.
                    accountNumber = "" + addresslist.get(position).getAccountNumber();
                    String solarValue = addresslist.get(position).getSolarPanels();
                    // Worked cases for the stored value: "4" gives 4, so the field shows 4 and the
                    // switch turns on; "True" gives -1, so the field is cleared but the switch
                    // still turns on; "0" shows 0 with the switch off; "-2" is cleared with the
                    // switch off.
                    int panels = panelCount(solarValue);
                    et_solarpanelscount.setText(panels >= 0 ? solarValue : "");

                    // Only the text "True", in any case, turns the vehicle switch on; any other
                    // value, "1" included, turns it off.
                    if (addresslist.get(position).getElectricVehicle().equalsIgnoreCase("True")) {
                        cb_electric_vehicle.setChecked(true);
                        electricVehicle = "1";
                    } else {
                        cb_electric_vehicle.setChecked(false);
                        electricVehicle = "0";
                    }

                    // The same getSolarPanels value fills the count field above, when it is a
                    // count, and decides the switch here. The text "True", in any case, or a count
                    // above zero turns the switch on.
                    // setChecked also runs the solar listener, which shows or hides the count row
                    // and swaps its hint.
                    if (solarValue.equalsIgnoreCase("True") || panels > 0) {
                        cb_solor.setChecked(true);
                        // actionSubmit replaces this flag with the count field's text before
                        // sending.
                        solarPanels = "1";
                    } else {
                        cb_solor.setChecked(false);
                        solarPanels = "0";
                    }

                    // Same "True" rule as the vehicle switch, for the pool.
                    if (addresslist.get(position).getPool().equalsIgnoreCase("True")) {
                        cb_do_have_pool.setChecked(true);
                        havePool = "1";
                    } else {
                        cb_do_have_pool.setChecked(false);
                        havePool = "0";
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Validates in a fixed order and stops at the first failure with a localized alert. Only when
     * every check passes and a home type is chosen does it build the request and start
     * RegisterMyHomeTask.
     */
    private void actionSubmit() {
        String abouthomestatus = "0";

        try {
            abouthomestatus = "0";
            // A ticked skip checkbox sends home info status "1"; otherwise "0" is sent.
            if (ck_skipaddress.isChecked()) {
                abouthomestatus = "1";
            } else {
                abouthomestatus = "0";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        {
            // Only the exact text "0" is rejected; an empty field or "00" passes this check.
            if (et_noofresidence.getText().toString().equalsIgnoreCase("0")) {
                Constant.showAlert(Myhome_Screen.this, DBNew.getErrorMessageText(getString(R.string.MyHome_NoofResidents), languageCode));
                return;
            }


            // With the solar switch on, the count must not be blank after trimming; with it off,
            // an empty count is allowed and is sent as it is.
            if (cb_solor.isChecked()) {
                if (et_solarpanelscount.getText().toString().trim().equalsIgnoreCase("")) {
                    Constant.showAlert(Myhome_Screen.this, DBNew.getErrorMessageText(getString(R.string.MyHome_NoofSolar), languageCode));
                    return;
                }
            }
            // A non-empty year must lie between 1900 and the device's current year, both included.
            // With the clock in year Y, 1900 and Y pass, while 1899 and Y+1 are rejected and focus
            // returns to the field.
            if (!et_Yearbuilt.getText().toString().equalsIgnoreCase("")) {
                int build_year = Integer.parseInt(et_Yearbuilt.getText().toString());
                Calendar calendar = Calendar.getInstance();
                int current_year = calendar.get(Calendar.YEAR);
                if (build_year < 1900 || build_year > current_year) {
                    Constant.showAlert(Myhome_Screen.this, DBNew.getErrorMessageText(getString(R.string.MyHome_Yearbuild), languageCode));
                    et_Yearbuilt.requestFocus();
                    return;
                }
            }

        }


        try {
            // The item text "Select" counts as no home type chosen and only raises the all-blank
            // alert; nothing is sent.
            if (sp_hometpye.getSelectedItem().toString().equalsIgnoreCase("Select")) {
                Constant.showAlert(Myhome_Screen.this, DBNew.getLabelText(getString(R.string.Common_All_Blank_Message), languageCode));
            } else {
                try {
                    // Maps the chosen name back to its id, comparing names ignoring case. If two
                    // home types share a name the later one wins; if none matches, homeType keeps
                    // what it held before, such as the type of a prefilled address.
                    for (int i = 0; i < homeList.size(); i++) {
                        if (sp_hometpye.getSelectedItem().toString().equalsIgnoreCase(homeList.get(i).getName())) {
                            homeType = "" + homeList.get(i).getId();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    // Values are taken as raw, untrimmed text, so empty fields are sent as empty
                    // strings. The solar value sent is the count text, replacing the "1" or "0"
                    // flag set when an address was loaded.
                    noOfResidents = et_noofresidence.getText().toString();
                    areaDefined = et_homesize.getText().toString();
                    solarPanels = et_solarpanelscount.getText().toString();
                    floors = et_floors.getText().toString();
                    yearBuilt = et_Yearbuilt.getText().toString();
                    numberOfBathrooms = et_Numberofbathrooms.getText().toString();
                    numberOfHighEfficiencyAppliances = et_Numberofhighefficiencyappliances.getText().toString();
                    lotSize = et_LotSize.getText().toString();
                    landscapeArea = et_LandscapeArea.getText().toString();
                    SpecialLandscapeArea = et_SpecialLandscapeArea.getText().toString();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    // The customer id comes from preferences under the same key the load task
                    // uses.
                    String CustomerID = sharedprefStorage.loadPreferences(Constant.CUSTID);

                    DatasetRegisterMyHomeTask reg = new DatasetRegisterMyHomeTask();
                    reg.setCustomerID(CustomerID);
                    reg.setHomeInfoStatus(abouthomestatus);
                    // The account sent is the account of the address picked in the spinner, or
                    // the default account read from preferences in onCreate until one is picked.
                    reg.setAccountNumber(accountNumber);
                    reg.setHomeType(homeType);
                    reg.setNoOfResidents(noOfResidents);
                    reg.setAreaDefined(areaDefined);
                    reg.setSolarPanels(solarPanels);
                    reg.setFloors(floors);
                    reg.setYearBuilt(yearBuilt);
                    reg.setNumberOfBathrooms(numberOfBathrooms);
                    reg.setNumberOfHighEfficiencyAppliances(numberOfHighEfficiencyAppliances);
                    reg.setLotSize(lotSize);
                    reg.setLandscapeArea(landscapeArea);
                    reg.setSpecialLandscapeArea(SpecialLandscapeArea);
                    reg.setElectricVehicle(electricVehicle);
                    reg.setHavePool(havePool);
                    reg.setSessionCode(sharedpref.loadPreferences("sessioncode"));
                    // The network is checked again at send time; without it only an alert is shown
                    // and the form stays as entered.
                    if (globalvariables.haveNetworkConnection(Myhome_Screen.this)) {
                        RegisterMyHomeTask myTask = new RegisterMyHomeTask();
                        myTask.applicationContext = Myhome_Screen.this;
                        myTask.execute(reg);
                    } else
                        globalvariables.Networkalertmessage(Myhome_Screen.this);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Sets each module flag only when both its database feature switch and its availability flag
     * are true, then applies the result through viewVisible. Because the flags are only ever set,
     * never cleared, running this again could add rows but not remove them.
     */
    private void hideShowModule() {
        try {
            if (DBNew.getFeatureShowStatus("Water") && isWaterAvailableInMultimeter) {
                water = true;
            }
            if (DBNew.getFeatureShowStatus("Power") && isPowerAvailableInMultimeter) {
                power = true;
            }
            if (DBNew.getFeatureShowStatus("Gas") && isGasAvailableInMultimeter) {
                gas = true;
            }
            viewVisible();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Runs on every return to the screen, not only the first, passing this activity to
     * setComponent and hiding the keyboard again.
     */
    @Override
    protected void onResume() {
        super.onResume();
        try {
            setComponent(this);
            Constant.keyboardhide(Myhome_Screen.this);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /*
     * reterive loaded properties data
     */
    private class LoadPropertiesMemberDataTask extends AsyncTask<String, Void, String> {
        /**
         * Loads the customer's addresses and home types in the background and fills the spinners
         * on the main thread. applicationContext must be set before execute, because onPreExecute
         * uses it to show the progress dialog; onCreate assigns this activity.
         */
        protected Context applicationContext;
        private ProgressDialog progressdialog;

        @Override
        protected void onPreExecute() {
            try {

                // Progress dialog box called
                progressdialog = ProgressDialog.show(applicationContext, null,
                        DBNew.getLabelText(getString(R.string.Common_Please_Wait), languageCode));

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected String doInBackground(String... param) {
            String result = "";
            try {
                // call service to retrieve
                String customerId = sharedprefStorage.loadPreferences(Constant.CUSTID);
                // Returns the raw service reply; on any exception the empty string is returned and
                // handed to onPostExecute as it is.
                result = WebServicesPost.MyHomeloadpropertiesdetail(customerId, isMyAccount);
            } catch (Exception e) {
                e.printStackTrace();

            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                MyHomeHandler newHandler = new MyHomeHandler();
                // MyHomeHandler parses the reply once; fetchJobsList then gives the addresses and
                // fetchHomeList the home types, replacing the lists the activity held.
                newHandler.setParserObjIntoObj(result);
                addresslist = newHandler.fetchJobsList();
                homeList = newHandler.fetchHomeList();
                System.out.println("home type" + homeList.size());

                // The name lists are appended to, not cleared, so they match homeList and
                // addresslist only because the task is started just once, from onCreate.
                for (int i = 0; i < homeList.size(); i++) {
                    hometype_array.add(homeList.get(i).getName());
                }
                for (int i = 0; i < addresslist.size(); i++) {
                    address_array.add(addresslist.get(i).getAddress());
                }

                try {
                    // Create an ArrayAdapter
                    ArrayAdapter hometypeadapter = new ArrayAdapter<String>(Myhome_Screen.this,
                            android.R.layout.simple_spinner_item, hometype_array) {
                        @Override
                        public View getView(int position, View convertView, ViewGroup parent) {
                            View view = super.getView(position, convertView, parent);
                            TextView tv = (TextView) view;
                            tv.setTextColor(getResources().getColor(R.color.apptheme_color_subtitle));
                            return view;
                        }
                    };

                    hometypeadapter.setDropDownViewResource(android.R.layout.select_dialog_singlechoice);
                    sp_hometpye.setAdapter(hometypeadapter);
                    // With no addresses, customer types "1" and "8" end here: outside account mode
                    // the screen finishes and opens the dashboard, in account mode an alert says
                    // there is no information. The return still runs the finally block, so the
                    // progress dialog is dismissed. Other customer types go on with an empty
                    // address spinner.
                    if (address_array.size() == 0) {

                        if (sharedpref.loadPreferences("CustomerType").equalsIgnoreCase("1")
                                || sharedpref.loadPreferences("CustomerType").equalsIgnoreCase("8")) {
                            if (!isMyAccount) {
                                finish();
                                callIntent();
                            } else {
                                globalvariables.showAlert(Myhome_Screen.this, DBNew.getLabelText(getString(R.string.Common_Message), languageCode),
                                        DBNew.getLabelText(getString(R.string.MyAccount_ErrMsg_No_Information),
                                                languageCode), 1, DBNew.getLabelText(getString(R.string.Common_OK), languageCode), "");
                            }
                            return;
                        }


                    }
                    ArrayAdapter addressadapter = new ArrayAdapter<String>(Myhome_Screen.this,
                            android.R.layout.simple_spinner_item, address_array) {
                        @Override
                        public View getView(int position, View convertView, ViewGroup parent) {
                            View view = super.getView(position, convertView, parent);
                            TextView tv = (TextView) view;
                            tv.setTextColor(getResources().getColor(R.color.apptheme_color_subtitle));
                            return view;
                        }
                    };

                    addressadapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    sp_address.setAdapter(addressadapter);

                    // Outside account mode the fields are left for the address spinner's selection
                    // listener to fill.
                    if (!isMyAccount) {
                        return;
                    }
                    // find Field values
                    for (int i = 0; i < addresslist.size(); i++) {
                        AddressDetail_dataset address = addresslist.get(i);
                        if (accountNumber.equalsIgnoreCase("" + address.getAccountNumber())) {

                            tv_accountnumbervalue.setText(address.getUtilityAccountNumber());
                            tv_accountnumbervalue_myaccount.setText(address.getUtilityAccountNumber());
                            et_noofresidence.setText(address.getNoOfResidents());
                            et_homesize.setText(address.getAreaDefined());
                            et_floors.setText(address.getFloors());
                            et_Yearbuilt.setText(address.getYearbuilt());
                            et_Numberofbathrooms.setText(address.getNumberofbathrooms());
                            et_Numberofhighefficiencyappliances.setText(address.getNumberofhighefficiencyappliances());
                            et_LotSize.setText(address.getLotSize());
                            et_LandscapeArea.setText(address.getLandscapeArea());
                            et_SpecialLandscapeArea.setText(address.getSpecialLandscapeArea());
                            // The same panelCount rules as in the selection listener decide the
                            // count field and the solar switch.
                            int panels = panelCount(address.getSolarPanels());
                            et_solarpanelscount.setText(panels >= 0 ? address.getSolarPanels() : "");

                            if (address.getElectricVehicle().equalsIgnoreCase("True")) {
                                cb_electric_vehicle.setChecked(true);
                                electricVehicle = "1";

                            } else {
                                cb_electric_vehicle.setChecked(false);
                                electricVehicle = "0";
                            }

                            if (address.getSolarPanels().equalsIgnoreCase("True") || panels > 0) {
                                cb_solor.setChecked(true);
                                solarPanels = "1";
                            } else {
                                cb_solor.setChecked(false);
                                solarPanels = "0";
                            }

                            if (address.getPool().equalsIgnoreCase("True")) {
                                cb_do_have_pool.setChecked(true);
                                havePool = "1";
                            } else {
                                cb_do_have_pool.setChecked(false);
                                havePool = "0";
                            }

                            homeType = address.getHomeType();
                        }
                    }
                    // Turns the stored home-type id back into its name and selects that name in
                    // the home type spinner.
                    for (int i = 0; i < homeList.size(); i++) {
                        if (homeType.equalsIgnoreCase("" + homeList.get(i).getId())) {

                            String homevalue = homeList.get(i).getName();
                            // getPosition looks the name up in hometype_array, which holds the
                            // names in homeList order.
                            int pos = hometypeadapter.getPosition(homevalue);
                            sp_hometpye.setSelection(pos);
                            hometypeadapter.notifyDataSetChanged();
                            System.out.println("homevalue" + homevalue + ", pos" + pos);
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // The finally block runs on every exit from onPostExecute, the early return
                // included, so the progress dialog is dismissed once the load is handled.
                try {
                    if (progressdialog != null && progressdialog.isShowing()) {
                        progressdialog.dismiss();
                        progressdialog = null;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /*
     * save the about-my-home details
     */
    private class RegisterMyHomeTask extends AsyncTask<DatasetRegisterMyHomeTask, Void, String> {
        /**
         * Sends one DatasetRegisterMyHomeTask and reports the reply. applicationContext must be
         * set before execute, for the progress dialog.
         */
        protected Context applicationContext;
        private ProgressDialog progressdialog;

        @Override
        protected void onPreExecute() {
            try {

                // Progress dialog box called
                progressdialog = ProgressDialog.show(applicationContext, null,
                        DBNew.getLabelText(getString(R.string.Common_Please_Wait), languageCode));

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected String doInBackground(DatasetRegisterMyHomeTask... params) {
            String result = "";
            try {
                // Only the first parameter is sent; an exception leaves the result empty, which
                // onPostExecute reports as service unavailable.
                result = WebServicesPost.SaveAbouthomeregister(params[0]);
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

                if (!result.equalsIgnoreCase("")) {
                    try {


                        // The reply is read as a JSON array whose first object carries Status and
                        // Message. An empty array shows nothing; text that is not such an array,
                        // or lacks either key, shows the service unavailable alert.
                        JSONArray jsonArray = new JSONArray(result);
                        if (jsonArray.length() > 0) {
                            String status = jsonArray.getJSONObject(0).getString("Status");
                            String str_msg = jsonArray.getJSONObject(0).getString("Message");
                            // Status "1" is success: the server's message is shown, and outside
                            // account mode OK marks the user logged in and opens the dashboard,
                            // while in account mode OK only closes the alert. Any other status
                            // shows the message with a plain OK.
                            if (status.equalsIgnoreCase("1")) {

                                AlertDialog.Builder builder = new AlertDialog.Builder(Myhome_Screen.this);
                                builder.setTitle(DBNew.getLabelText(getString(R.string.Common_Message), languageCode));
                                builder.setMessage(str_msg);
                                builder.setPositiveButton(DBNew.getLabelText(getString(R.string.Common_OK), languageCode),
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                                if (!isMyAccount)
                                                    callIntent();
                                            }
                                        });

                                builder.show();

                            } else {

                                AlertDialog.Builder builder = new AlertDialog.Builder(Myhome_Screen.this);
                                builder.setTitle(DBNew.getLabelText(getString(R.string.Common_Message), languageCode));
                                builder.setMessage(str_msg);
                                builder.setPositiveButton(DBNew.getLabelText(getString(R.string.Common_OK), languageCode),
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        });

                                builder.show();
                            }
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        Constant.showAlert(Myhome_Screen.this,
                                DBNew.getLabelText(getString(R.string.Common_Service_Unavailable), languageCode));
                    }
                } else {
                    Constant.showAlert(Myhome_Screen.this,
                            DBNew.getLabelText(getString(R.string.Common_Service_Unavailable), languageCode));
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Handles the info icons registered in initview, each showing its help text in the current
     * language; an id not listed falls through with no action.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_solar_informative:
                Constant.showAlert(Myhome_Screen.this, DBNew.getLabelText(getString(R.string.MA_ABH_SolarPanelInfo), languageCode));
                break;
            case R.id.iv_homesize_informative:
                Constant.showAlert(Myhome_Screen.this, DBNew.getLabelText(getString(R.string.MA_ABH_HomeSizeInfo), languageCode));
                break;
            case R.id.iv_electric_vehicle_informative:
                Constant.showAlert(Myhome_Screen.this, DBNew.getLabelText(getString(R.string.MA_ABH_EVInfo), languageCode));
                break;
            case R.id.iv_no_high_appliances_informative:
                Constant.showAlert(Myhome_Screen.this, DBNew.getLabelText(getString(R.string.MA_ABH_NoOfApplianceInfo), languageCode));
                break;
            case R.id.iv_lot_size_informative:
                Constant.showAlert(Myhome_Screen.this, DBNew.getLabelText(getString(R.string.MA_ABH_LotSizeInfo), languageCode));
                break;
            case R.id.iv_landScape_informative:
                Constant.showAlert(Myhome_Screen.this, DBNew.getLabelText(getString(R.string.MA_ABH_LandscapeInfo), languageCode));
                break;
            case R.id.iv_spl_landScape_informative:
                Constant.showAlert(Myhome_Screen.this, DBNew.getLabelText(getString(R.string.MA_ABH_SpclLandscapeInfo), languageCode));
                break;
        }
    }

    /**
     * Parses the trimmed text as an int and returns -1 when it is not a whole number, such as
     * "True", "" or "4.5". For example, " 3 " gives 3, while "-2" parses to -2, which callers also
     * treat as no count.
     */
    private int panelCount(String value) {
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /**
     * Records that the user is already logged in before opening the dashboard. It does not finish
     * this screen itself; the empty-address path calls finish before calling it.
     */
    public void callIntent() {
        try {
            sharedprefStorage.savePreferences(GlobalAccess.ISALREADYLOGGED, true);
            Intent i = new Intent(Myhome_Screen.this, Dashboard_Screen.class);

            startActivity(i);
            Constant.keyboardhide(Myhome_Screen.this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
     * show/hide for the fields depending on the feature
     */

    private void viewVisible() {
        // The account-number row depends only on isMyAccount. The other rows depend on the module
        // flags: water adds the bathroom, appliance, lot, landscape, special landscape and pool
        // rows, and power adds the solar, home size, floor, vehicle and year built rows. No row is
        // hidden here, so rows not named keep the visibility the layout gives them.
        try {
            if (isMyAccount) {
                ll_accountnumber_myaccount.setVisibility(View.VISIBLE);
                ll_accountnumber.setVisibility(View.GONE);
                view_myaccount.setVisibility(View.VISIBLE);
            } else {
                ll_accountnumber.setVisibility(View.VISIBLE);
                ll_accountnumber_myaccount.setVisibility(View.GONE);
                view_myaccount.setVisibility(View.GONE);
            }
            // All three modules on: every row shows, and this is the only case that shows the home
            // type and residents rows.
            if (power && water && gas) {
                ll_hometype.setVisibility(View.VISIBLE);
                ll_noofresidence.setVisibility(View.VISIBLE);
                rel_solarpanels.setVisibility(View.VISIBLE);
                ll_homesize.setVisibility(View.VISIBLE);
                ll_floor.setVisibility(View.VISIBLE);
                rel_electricVehicle.setVisibility(View.VISIBLE);
                ll_year_built.setVisibility(View.VISIBLE);
                ll_no_of_bathroom.setVisibility(View.VISIBLE);
                ll_no_of_high_eff_appliances.setVisibility(View.VISIBLE);
                ll_lot_size.setVisibility(View.VISIBLE);
                ll_landScape_area.setVisibility(View.VISIBLE);
                ll_spl_landSpace_area.setVisibility(View.VISIBLE);
                rel_do_have_pool.setVisibility(View.VISIBLE);

                vb_homesize.setVisibility(View.VISIBLE);
                vb_floor.setVisibility(View.VISIBLE);
                vb_electricVehicle.setVisibility(View.VISIBLE);
                vb_year_built.setVisibility(View.VISIBLE);
                vb_no_of_bathroom.setVisibility(View.VISIBLE);
                vb_no_of_high_eff_appliances.setVisibility(View.VISIBLE);
                vb_lot_size.setVisibility(View.VISIBLE);
                vb_landScape_area.setVisibility(View.VISIBLE);
                vb_landScape_area.setVisibility(View.VISIBLE);
                vb_spl_landSpace_area.setVisibility(View.VISIBLE);
                vb_solarpanels.setVisibility(View.VISIBLE);

            } else if (!gas && !power && !water) {
            } else if (!gas && !power && water) {
                // Water without power, gas off; gas on with water gives these same rows below.
                ll_no_of_bathroom.setVisibility(View.VISIBLE);
                ll_no_of_high_eff_appliances.setVisibility(View.VISIBLE);
                ll_lot_size.setVisibility(View.VISIBLE);
                ll_landScape_area.setVisibility(View.VISIBLE);
                ll_spl_landSpace_area.setVisibility(View.VISIBLE);
                rel_do_have_pool.setVisibility(View.VISIBLE);

                vb_no_of_bathroom.setVisibility(View.VISIBLE);
                vb_no_of_high_eff_appliances.setVisibility(View.VISIBLE);
                vb_lot_size.setVisibility(View.VISIBLE);
                vb_landScape_area.setVisibility(View.VISIBLE);
                vb_spl_landSpace_area.setVisibility(View.VISIBLE);
            } else if (!gas && power && !water) {
                // Power without water, gas off; gas on with power gives these same rows below.
                rel_solarpanels.setVisibility(View.VISIBLE);
                ll_homesize.setVisibility(View.VISIBLE);
                ll_floor.setVisibility(View.VISIBLE);
                rel_electricVehicle.setVisibility(View.VISIBLE);
                ll_year_built.setVisibility(View.VISIBLE);

                vb_solarpanels.setVisibility(View.VISIBLE);
                vb_homesize.setVisibility(View.VISIBLE);
                vb_floor.setVisibility(View.VISIBLE);
                vb_electricVehicle.setVisibility(View.VISIBLE);
                vb_year_built.setVisibility(View.VISIBLE);
            } else if (!gas && power && water) {
                // Power and water without gas: both sets of rows, but not the home type or
                // residents rows.
                rel_solarpanels.setVisibility(View.VISIBLE);
                ll_homesize.setVisibility(View.VISIBLE);
                ll_floor.setVisibility(View.VISIBLE);
                rel_electricVehicle.setVisibility(View.VISIBLE);
                ll_year_built.setVisibility(View.VISIBLE);

                vb_solarpanels.setVisibility(View.VISIBLE);
                vb_homesize.setVisibility(View.VISIBLE);
                vb_floor.setVisibility(View.VISIBLE);
                vb_electricVehicle.setVisibility(View.VISIBLE);
                vb_year_built.setVisibility(View.VISIBLE);

                ll_no_of_bathroom.setVisibility(View.VISIBLE);
                ll_no_of_high_eff_appliances.setVisibility(View.VISIBLE);
                ll_lot_size.setVisibility(View.VISIBLE);
                ll_landScape_area.setVisibility(View.VISIBLE);
                ll_spl_landSpace_area.setVisibility(View.VISIBLE);
                rel_do_have_pool.setVisibility(View.VISIBLE);

                vb_no_of_bathroom.setVisibility(View.VISIBLE);
                vb_no_of_high_eff_appliances.setVisibility(View.VISIBLE);
                vb_lot_size.setVisibility(View.VISIBLE);
                vb_landScape_area.setVisibility(View.VISIBLE);
                vb_spl_landSpace_area.setVisibility(View.VISIBLE);
            } else if (gas && !power && !water) {
            } else if (gas && !power && water) {
                // Gas with water only: the same rows as water alone, so gas adds nothing here.
                ll_no_of_bathroom.setVisibility(View.VISIBLE);
                ll_no_of_high_eff_appliances.setVisibility(View.VISIBLE);
                ll_lot_size.setVisibility(View.VISIBLE);
                ll_landScape_area.setVisibility(View.VISIBLE);
                ll_spl_landSpace_area.setVisibility(View.VISIBLE);
                rel_do_have_pool.setVisibility(View.VISIBLE);

                vb_no_of_bathroom.setVisibility(View.VISIBLE);
                vb_no_of_high_eff_appliances.setVisibility(View.VISIBLE);
                vb_lot_size.setVisibility(View.VISIBLE);
                vb_landScape_area.setVisibility(View.VISIBLE);
                vb_spl_landSpace_area.setVisibility(View.VISIBLE);
            } else if (gas && power && !water) {
                // Gas with power only: the same rows as power alone.
                rel_solarpanels.setVisibility(View.VISIBLE);
                ll_homesize.setVisibility(View.VISIBLE);
                ll_floor.setVisibility(View.VISIBLE);
                rel_electricVehicle.setVisibility(View.VISIBLE);
                ll_year_built.setVisibility(View.VISIBLE);

                vb_solarpanels.setVisibility(View.VISIBLE);
                vb_homesize.setVisibility(View.VISIBLE);
                vb_floor.setVisibility(View.VISIBLE);
                vb_electricVehicle.setVisibility(View.VISIBLE);
                vb_year_built.setVisibility(View.VISIBLE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


}
