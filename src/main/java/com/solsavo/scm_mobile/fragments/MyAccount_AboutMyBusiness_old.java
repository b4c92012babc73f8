/*
 * Loads, shows and saves a utility account's business profile: employee count, areas, floors,
 * restrooms, a business size and type, and a set of on/off facility flags. When the view is
 * created it binds every widget, then starts a background fetch that returns the saved profile row
 * plus two lookup tables of sizes and types. Those tables fill the code-to-name maps and the pick
 * lists that the size and type dialogs use, and the profile row then fills the form. Submit reads
 * the form back into a dataset, turns displayed names back into codes, and posts it with a second
 * background task, which shows the server's reply message. Both tasks and the dialogs share the
 * fragment's fields, so the fetch has to finish before the pickers have items or names can be
 * turned into codes.
 */
package com.solsavo.scm_mobile.fragments;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solsavo.scm_mobile.R;
import com.solsavo.scm_mobile.dataset.MyAccount_AboutMyBusiness_dataset;
import com.solsavo.scm_mobile.switch_button_helper.SwitchButton;
import com.solsavo.scm_mobile.utilities.BidirectionalMap;
import com.solsavo.scm_mobile.utilities.Constant;
import com.solsavo.scm_mobile.utilities.DrawableClickListener;
import com.solsavo.scm_mobile.utilities.GlobalAccess;
import com.solsavo.scm_mobile.utilities.SharedprefStorage;
import com.solsavo.scm_mobile.webservices.WebServicesPost;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyAccount_AboutMyBusiness_old extends BaseFragment {
    /**
     * ll_gen_cap wraps the generating-capacity input and is shown only while the solar-panel
     * switch is on; the other two rows open the size and type pickers.
     */
    LinearLayout ll_gen_cap, ll_business_size, ll_business_type;
    SwitchButton sb_solarpanel, sb_elevator, sb_hvac, sb_electrical, sb_water, sb_server, sb_swimming_pool;
    Button bt_submit;
    TextView tv_hvac, tv_server, tv_water, tv_electrical, tv_area_size, tv_lot_size, tv_accountnumbervalue_myaccount;
    EditText et_business_size, et_business_type, et_emp_no, et_offc_area, et_lot_size, et_floors, et_restroom, et_area_size, et_gen_cap;
    /**
     * Holds the first row of whichever response arrived last: the fetched profile after a load, or
     * the save reply after a submit.
     */
    JSONObject userdataObject;
    /**
     * Keyed by the server's MasterCode with the display Name as value; get turns a stored code
     * into text for the form, and getKey turns the chosen text back into a code on submit.
     */
    BidirectionalMap<String, String> BusinessSizeList = new BidirectionalMap<>();
    BidirectionalMap<String, String> BusinessTypeList = new BidirectionalMap<>();
    /**
     * Shared by both picker dialogs even though the name mentions size; it holds the chosen list
     * position plus one, as a string, and is used as a key into the maps.
     */
    String bussiness_size_selected_id;

    /**
     * Display names in server order, used as the single-choice items; both stay null until the
     * fetch task has run its onPostExecute.
     */
    String BusinessSizeList_item[] = null, BusinessTypeList_item[] = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_my_account__about_my_business,
                container, false);
        // Called before anything below touches sharedpref, globalvariables, DBNew or languageCode.
        setDefaultVariables();
        // Must come before the listener setup and the account-number line, because those calls use
        // the widget fields it assigns.
        intializeview(rootView);
        tv_accountnumbervalue_myaccount.setText(sharedpref.loadPreferences(Constant.UTILITY_ACCOUNT_NUMBER));

        try {
            // Without a connection only an alert is shown, so the lookup tables and item arrays
            // are never filled on this screen.
            if (globalvariables.haveNetworkConnection(getActivity())) {
                getAboutMyHomewebservicetask mWebServiceTask = new getAboutMyHomewebservicetask();
                // The context has to be set before execute, because onPreExecute uses it to show
                // the progress dialog.
                mWebServiceTask.applicationContext = getActivity();
                mWebServiceTask.execute();
            } else
                globalvariables.Networkalertmessage(getActivity());
        } catch (Exception e) {
            e.printStackTrace();
        }


        // Each call attaches a touch handler to the right-hand icon of a label, which opens a
        // localized help text looked up by the given key.
        try {
            drawableclick(tv_hvac, "ML_AboutMyBusiness_Info_HVACSystem");
            drawableclick(tv_server, "ML_AboutMyBusiness_Info_ServerRoom");
            drawableclick(tv_water, "ML_AboutMyBusiness_Info_PlumbingWaterSystem");
            drawableclick(tv_electrical, "ML_AboutMyBusiness_Info_ElectricalSystem");
            drawableclick(tv_area_size, "ML_AboutMyBusiness_Info_LandscapeAreaSize");
            drawableclick(tv_lot_size, "ML_AboutMyBusiness_Info_LotSize");
        } catch (Exception e) {
            e.printStackTrace();
        }

        sb_solarpanel.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                try {
                    // Reads the switch's current state rather than isChecked, so the
                    // generating-capacity row follows the toggle, whether it was flipped by the
                    // user or by code.
                    if (sb_solarpanel.isChecked())
                        ll_gen_cap.setVisibility(View.VISIBLE);
                    else
                        ll_gen_cap.setVisibility(View.GONE);
                } catch (Exception e) {

                    e.printStackTrace();
                }
            }
        });
        ll_business_type.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                // Resets the shared selection to "1" on every open, matching the pre-checked first
                // item, so pressing Done without tapping a row still picks position 0.
                bussiness_size_selected_id = (0 + 1) + "";
                builder.setTitle(DBNew.getLabelText("ML_SERVICE_Place_Select", languageCode) + " " + DBNew.getLabelText("ML_AboutMyBusiness_Lbl_BusinessType", languageCode));
                // The items come from BusinessTypeList_item, which is still null if the fetch has
                // not completed.
                builder.setSingleChoiceItems(BusinessTypeList_item, 0,
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                try {
                                    // Turns the zero-based position into a one-based string;
                                    // picking the third row stores "3".
                                    bussiness_size_selected_id = (which + 1) + "";

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }
                        });
                builder.setPositiveButton(DBNew.getLabelText("ML_Common_Navigation_done", languageCode), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            // Looks up the stored string as a MasterCode, so the field gets a name
                            // only when a type's code equals its one-based position, e.g. "3" for
                            // the third row.
                            et_business_type.setText(BusinessTypeList.get(bussiness_size_selected_id));
                            Constant.keyboardhide(getActivity());

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

                // Unlike the Done label, the cancel label is first read from string resources and
                // then passed through the label lookup.
                builder.setNegativeButton(DBNew.getLabelText(getString(R.string.Common_Cancel), languageCode), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
                builder.create().show();
            }
        });
        ll_business_size.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                // Same reset to "1" as the type picker, since both dialogs write the same field.
                bussiness_size_selected_id = (0 + 1) + "";
                builder.setTitle(DBNew.getLabelText("ML_SERVICE_Place_Select", languageCode) + " " + DBNew.getLabelText("ML_AboutMyBusiness_Lbl_BusinessSize", languageCode));
                builder.setSingleChoiceItems(BusinessSizeList_item, 0,
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                try {
                                    // Same position-plus-one encoding as the type picker; the
                                    // value is kept only in the field until Done is pressed.
                                    bussiness_size_selected_id = (which + 1) + "";

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }
                        });
                builder.setPositiveButton(DBNew.getLabelText("ML_Common_Navigation_done", languageCode), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            // The chosen position string is used as a size MasterCode; the lookup
                            // only succeeds when codes follow list order.
                            et_business_size.setText(BusinessSizeList.get(bussiness_size_selected_id));
                            Constant.keyboardhide(getActivity());

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

                builder.setNegativeButton(DBNew.getLabelText(getString(R.string.Common_Cancel), languageCode), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
                builder.create().show();
            }
        });

        // Builds the save request from the current form state; nothing is checked for range or
        // emptiness, so blank fields go out as empty strings.
        bt_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyAccount_AboutMyBusiness_dataset dataset = new MyAccount_AboutMyBusiness_dataset();
                try {
                    // Reverse lookup from the shown name to its code; this relies on the size and
                    // type maps having been filled by the fetch.
                    dataset.setBusinessSize(BusinessSizeList.getKey(et_business_size.getText().toString()));
                    dataset.setBusinessType(BusinessTypeList.getKey(et_business_type.getText().toString()));
                    dataset.setNoOfEmployees(et_emp_no.getText().toString());
                    dataset.setOfficeArea(et_offc_area.getText().toString());
                    dataset.setLotSize(et_lot_size.getText().toString());
                    dataset.setNoOfFloors(et_floors.getText().toString());
                    dataset.setNoOfRestrooms(et_restroom.getText().toString());
                    dataset.setLandcapeArea(et_area_size.getText().toString());
                    // Every switch is sent as "1" or "0"; the generating capacity is sent even
                    // when the solar switch is off and its row is hidden.
                    dataset.setHasSolarPanels(sb_solarpanel.isChecked() ? "1" : "0");
                    dataset.setGeneratingCapacity(et_gen_cap.getText().toString());
                    dataset.setHasElevator(sb_elevator.isChecked() ? "1" : "0");
                    dataset.setHasHVACSystem(sb_hvac.isChecked() ? "1" : "0");
                    dataset.setHasElectricalSystem(sb_electrical.isChecked() ? "1" : "0");
                    dataset.setHasPlumingWaterSystem(sb_water.isChecked() ? "1" : "0");
                    dataset.setHasServerRoom(sb_server.isChecked() ? "1" : "0");
                    dataset.setHasSwimmingPool(sb_swimming_pool.isChecked() ? "1" : "0");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {


                    if (globalvariables.haveNetworkConnection(getActivity())) {
                        setAboutMyHomewebservicetask mWebServiceTask = new setAboutMyHomewebservicetask();
                        mWebServiceTask.applicationContext = getActivity();
                        // The dataset goes to doInBackground as its first vararg.
                        mWebServiceTask.execute(dataset);
                    } else
                        globalvariables.Networkalertmessage(getActivity());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Runs after all listeners are attached and walks the whole view tree; what it changes
        // depends on GlobalAccess.
        globalvariables.findAlltexts((ViewGroup) rootView);
        return rootView;
    }

    /**
     * Copies a profile value into an edit box only if it is non-empty, so a missing or empty key
     * leaves the box with whatever text it already had.
     */
    void setedit(String jsonKey, EditText editbox) {
        try {
            if (userdataObject.optString(jsonKey) != null
                    && !userdataObject.optString(jsonKey).equalsIgnoreCase(
                    "")) {
                editbox.setText(userdataObject
                        .optString(jsonKey));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Boolean.parseBoolean is true only for the text "true" in any letter case, so any other
     * value, and a missing key, leaves the switch off.
     */
    void setswitchbutton(String jsonKey, SwitchButton switchbutton) {
        try {
            if (Boolean.parseBoolean(userdataObject.optString(jsonKey)))
                switchbutton.setChecked(true);
            else
                switchbutton.setChecked(false);

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * The label is final so that the anonymous listener can read it later when the drawable is
     * tapped.
     */
    void drawableclick(TextView tv, final String labletxt) {
        tv.setOnTouchListener(new DrawableClickListener.RightDrawableClickListener(tv) {
            @Override
            public boolean onDrawableClick() {
                alertmessage(DBNew.getLabelText(labletxt, languageCode));


                // Returning true consumes the touch, so a tap on the icon does not also reach the
                // TextView.
                return true;
            }
        });
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }


    /**
     * Shows a message that can only be closed with its OK button; the title and button text are
     * localized through DBNew.
     */
    public void alertmessage(String messge) {
        try {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                    getActivity());
            alertDialogBuilder
                    .setTitle(DBNew.getLabelText(getString(R.string.Common_Message), languageCode));
            // Concatenating with "" turns the parsed HTML into a plain string, so tags are removed
            // and entities decoded but no styling is kept.
            alertDialogBuilder
                    .setMessage("" + Html.fromHtml(messge))
                    .setCancelable(false)
                    .setPositiveButton(DBNew.getLabelText(getString(R.string.Common_OK), languageCode),
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int id) {
                                    dialog.dismiss();

                                }
                            });
            alertDialogBuilder
                    .create().show();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Each widget group is looked up in its own try block, so a failure in one group still lets
     * the later groups be bound.
     */
    void intializeview(View rootview) {
        try {
            bt_submit = (Button) rootview.findViewById(R.id.bt_submit);

        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            ll_gen_cap = (LinearLayout) rootview.findViewById(R.id.ll_gen_cap);
            ll_business_size = (LinearLayout) rootview.findViewById(R.id.ll_business_size);
            ll_business_type = (LinearLayout) rootview.findViewById(R.id.ll_business_type);

        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            tv_hvac = (TextView) rootview.findViewById(R.id.tv_hvac);
            tv_electrical = (TextView) rootview.findViewById(R.id.tv_electrical);
            tv_water = (TextView) rootview.findViewById(R.id.tv_water);
            tv_server = (TextView) rootview.findViewById(R.id.tv_server);
            tv_area_size = (TextView) rootview.findViewById(R.id.tv_area_size);
            tv_lot_size = (TextView) rootview.findViewById(R.id.tv_lot_size);
            tv_accountnumbervalue_myaccount = (TextView) rootview.findViewById(R.id.tv_accountnumbervalue_myaccount);


        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            et_business_size = (EditText) rootview.findViewById(R.id.et_business_size);
            et_business_type = (EditText) rootview.findViewById(R.id.et_business_type);

            et_emp_no = (EditText) rootview.findViewById(R.id.et_emp_no);
            et_offc_area = (EditText) rootview.findViewById(R.id.et_offc_area);
            et_lot_size = (EditText) rootview.findViewById(R.id.et_lot_size);
            et_floors = (EditText) rootview.findViewById(R.id.et_floors);
            et_restroom = (EditText) rootview.findViewById(R.id.et_restroom);
            et_area_size = (EditText) rootview.findViewById(R.id.et_area_size);
            et_gen_cap = (EditText) rootview.findViewById(R.id.et_gen_cap);


        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            sb_solarpanel = (SwitchButton) rootview.findViewById(R.id.sb_solarpanel);
            sb_elevator = (SwitchButton) rootview.findViewById(R.id.sb_elevator);
            sb_hvac = (SwitchButton) rootview.findViewById(R.id.sb_hvac);
            sb_electrical = (SwitchButton) rootview.findViewById(R.id.sb_electrical);
            sb_water = (SwitchButton) rootview.findViewById(R.id.sb_water);
            sb_server = (SwitchButton) rootview.findViewById(R.id.sb_server);
            sb_swimming_pool = (SwitchButton) rootview.findViewById(R.id.sb_swimming_pool);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Posts the filled dataset together with the account number, session code and login token
     * taken from shared preferences, and shows the first row's Message from the reply.
     */
    private class setAboutMyHomewebservicetask extends AsyncTask<MyAccount_AboutMyBusiness_dataset, Void, Integer> {
        protected Context applicationContext;
        private ProgressDialog progressdialog;
        /**
         * Starts empty and stays empty if the request throws; the JSON parse in onPostExecute then
         * fails and no message is shown.
         */
        String result = "";

        @Override
        // can use UI thread here
        protected void onPreExecute() {
            try {

                progressdialog = ProgressDialog
                        .show(applicationContext,
                                null,
                                DBNew.getLabelText(getString(R.string.Common_Please_Wait), languageCode));

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected Integer doInBackground(MyAccount_AboutMyBusiness_dataset... dataset) {

            try {
                // Runs off the UI thread, so only network work and preference reads happen here;
                // the widgets are updated later in onPostExecute.
                result = WebServicesPost.setAboutMyBusiness(dataset[0], sharedpref.loadPreferences(Constant.UTILITY_ACCOUNT_NUMBER), sharedpref.loadPreferences("sessioncode"), sharedpref.loadPreferences("logintoken"));

            } catch (Exception e) {
                e.printStackTrace();
            }
            // The return value is always 1, so success or failure can only be told from result.
            return 1;
        }

        @Override
        protected void onPostExecute(Integer taskResult) {
            // execution of result of Long time consuming operation
            try {
                // If onPreExecute could not show the dialog, this call throws and the outer catch
                // skips the whole reply handling.
                progressdialog.cancel();
                try {
                    JSONObject jsonobject = new JSONObject(result);
                    JSONArray table = jsonobject.getJSONArray("Table");
                    // Overwrites the profile object loaded earlier with the save reply's first
                    // row.
                    userdataObject = table.getJSONObject(0);
                    try {

                        alertmessage(userdataObject.optString("Message"));


                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } catch (Exception e) {

                e.printStackTrace();
            }
            super.onPostExecute(taskResult);
        }
    }

    /**
     * Fetches the profile and both lookup tables in a single request; the JSON is split in the
     * background and applied to the widgets on the UI thread.
     */
    private class getAboutMyHomewebservicetask extends AsyncTask<Void, Void, Integer> {
        protected Context applicationContext;
        private ProgressDialog progressdialog;
        String result = "";
        /**
         * Filled in this order in doInBackground; if one getJSONArray call throws, the arrays
         * after it stay null and onPostExecute fails at its first use of them.
         */
        JSONArray userdataarray = null, businesstypedataarray = null, businesssizedataarray = null;

        @Override
        // can use UI thread here
        protected void onPreExecute() {
            try {

                progressdialog = ProgressDialog
                        .show(applicationContext,
                                null,
                                DBNew.getLabelText(getString(R.string.Common_Please_Wait), languageCode));

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected Integer doInBackground(Void... params) {

            try {
                result = WebServicesPost.getAboutMyBusiness(sharedpref.loadPreferences(Constant.UTILITY_ACCOUNT_NUMBER), sharedpref.loadPreferences("sessioncode"), sharedpref.loadPreferences("logintoken"));
                JSONObject jsonobject = new JSONObject(result);
                // Table holds the profile with one row used, Table1 the business sizes and Table2
                // the business types, each row with MasterCode and Name.
                userdataarray = jsonobject.getJSONArray("Table");
                businesssizedataarray = jsonobject.getJSONArray("Table1");
                businesstypedataarray = jsonobject.getJSONArray("Table2");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return 1;
        }

        @Override
        protected void onPostExecute(Integer taskResult) {
            // execution of result of Long time consuming operation
            try {
                progressdialog.cancel();
                try {
                    userdataObject = userdataarray.getJSONObject(0);

                    // The arrays are created at the tables' lengths, so the picker items keep the
                    // server order exactly, one per row.
                    BusinessSizeList_item = new String[businesssizedataarray.length()];
                    BusinessTypeList_item = new String[businesstypedataarray.length()];

                    for (int i = 0; i < businesssizedataarray.length(); i++) {
                        // put is called on maps that are never cleared, so a second load on the
                        // same fragment adds its rows to the earlier entries.
                        BusinessSizeList.put(businesssizedataarray.getJSONObject(i)
                                .optString("MasterCode"), businesssizedataarray.getJSONObject(i)
                                .optString("Name"));
                        BusinessSizeList_item[i] = businesssizedataarray.getJSONObject(i)
                                .optString("Name");
                    }

                    for (int i = 0; i < businesstypedataarray.length(); i++) {
                        BusinessTypeList.put(businesstypedataarray.getJSONObject(i)
                                .optString("MasterCode"), businesstypedataarray.getJSONObject(i)
                                .optString("Name"));
                        BusinessTypeList_item[i] = businesstypedataarray.getJSONObject(i)
                                .optString("Name");
                    }

                    // Runs after both maps are filled, because the stored BusinessSize code is
                    // shown through BusinessSizeList.get.
                    try {
                        if (userdataObject.optString("BusinessSize") != null
                                && !userdataObject.optString("BusinessSize").equalsIgnoreCase(
                                "")) {
                            et_business_size.setText(BusinessSizeList.get(userdataObject
                                    .optString("BusinessSize")));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        // Same as the size step, but the stored BusinessType code is looked up in
                        // BusinessTypeList to get the name shown in the form.
                        if (userdataObject.optString("BusinessType") != null
                                && !userdataObject.optString("BusinessType").equalsIgnoreCase(
                                "")) {
                            et_business_type.setText(BusinessTypeList.get(userdataObject
                                    .optString("BusinessType")));
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The JSON keys match the dataset setters used on submit, including the
                    // LandcapeArea and HasPlumingWaterSystem spellings.
                    setedit("NoOfEmployees", et_emp_no);
                    setedit("OfficeArea", et_offc_area);
                    setedit("LotSize", et_lot_size);
                    setedit("NoOfFloors", et_floors);
                    setedit("NoOfRestrooms", et_restroom);
                    setedit("LandcapeArea", et_area_size);
                    setedit("GeneratingCapacity", et_gen_cap);

                    // Sets the solar switch, whose change listener controls whether the
                    // generating-capacity row is visible.
                    setswitchbutton("HasSolarPanels", sb_solarpanel);
                    setswitchbutton("HasElevator", sb_elevator);
                    setswitchbutton("HasHVACSystem", sb_hvac);
                    setswitchbutton("HasElectricalSystem", sb_electrical);
                    setswitchbutton("HasPlumingWaterSystem", sb_water);
                    setswitchbutton("HasServerRoom", sb_server);
                    setswitchbutton("HasSwimmingPool", sb_swimming_pool);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } catch (Exception e) {

                e.printStackTrace();
            }
            super.onPostExecute(taskResult);
        }
    }
}
