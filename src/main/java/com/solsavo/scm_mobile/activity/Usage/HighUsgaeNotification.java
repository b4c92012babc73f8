/*
 * Loads the high-usage alert settings for the account's meters of one type from the web service
 * and lists them with a daily and a monthly alert row per meter, then sends the edited settings
 * back. onCreate reads the meter type and display flags from the intent and starts
 * getSetHighUsageMob with "get", which fills inComingDataset (meters) and dropDownData (unit
 * codes) off the main thread; onPostExecute then builds the adapter. Row switches, edit boxes and
 * the unit picker write straight into the inComingDataset entries. Submit runs convertStringToXml,
 * which checks every meter, serialises them to XML and starts the same task with "set", whose
 * server message is shown in an alert.
 */
package com.solsavo.scm_mobile.activity.Usage;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solsavo.scm_mobile.R;
import com.solsavo.scm_mobile.switch_button_helper.SwitchButton;
import com.solsavo.scm_mobile.utilities.Constant;
import com.solsavo.scm_mobile.utilities.GlobalAccess;
import com.solsavo.scm_mobile.webservices.WebServicesPost;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Hashtable;

import org.json.JSONArray;
import org.json.JSONObject;

public class HighUsgaeNotification extends BaseUsageActivity {
    Button bt_submit;
    /**
     * Taken from the intent; 1, 2 and 3 become MeterType "E", "W" and "G" in both requests, and
     * any other value sends no MeterType at all.
     */
    int isPowerWaterGas = 1;
    private Context mContext;
    private RecyclerView rv_hu;
    /**
     * One entry per meter, null until a load reaches the parsing step; the row listeners edit
     * these entries in place and convertStringToXml reads them back, so this list is the only copy
     * of the user's edits.
     */
    ArrayList<DatasetHighUsageNotification> inComingDataset = null;
    /**
     * Both start true and are replaced from the intent in onCreate; false hides that alert row for
     * every meter.
     */
    Boolean isDailyVisible = true, isMonthlyVisible = true; // Check Mode value for hide units


    /**
     * Unit code and unit ID pairs read from the response's second table; entry 0 is the default
     * for meters with no unit, and two or more entries enable the picker.
     */
    ArrayList<DatasetHighUsageNotification> dropDownData = null; // for drop down for units

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_high_usage);
        mContext = this;
        rv_hu = (RecyclerView) findViewById(R.id.rv_hu);
        bt_submit = (Button) findViewById(R.id.bt_submit);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView toolBatitle = (TextView) toolbar.findViewById(R.id.toolbar_title);
        // Screen texts are looked up by label key in the current language rather than taken from
        // resources.
        toolBatitle.setText(DBNew.getLabelText("ML_UsageNotifications", languageCode));
        bt_submit.setText(DBNew.getLabelText("ML_Default_Button_Submit", languageCode));


        Intent intent = getIntent();
        if (intent != null) {
            isPowerWaterGas = intent.getIntExtra("isPowerWaterGas", 1);
            isMonthlyVisible = intent.getBooleanExtra("isMonthlyVisible", true);
            isDailyVisible = intent.getBooleanExtra("isDailyVisible", true);
            // isDecimal is read when each row holder is built, choosing MoneyValueFilter or
            // whole-number input; holders are only built after the load, so this value is already
            // set by then.
            isDecimal = intent.getBooleanExtra("isDecimal", true);
        }

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rv_hu.setLayoutManager(linearLayoutManager);


        // Without a connection nothing is loaded, inComingDataset stays null, and Submit then
        // builds and sends nothing.
        if(GlobalAccess.haveNetworkConnection(mContext)){
            new getSetHighUsageMob().execute("get");
        }else {
            GlobalAccess.Networkalertmessage(this);
        }

        bt_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The XML it returns is not used here; the call itself validates and starts the
                // upload.
                convertStringToXml();
            }
        });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item, including the Up arrow, just closes the screen.
        finish();
        return super.onOptionsItemSelected(item);
    }

    private void setAdapter() {
        // Runs after a load; the adapter is set only when checkArrayNotNull accepts the list,
        // otherwise the list stays blank.
        rv_hu.addItemDecoration(new DividerItemDecoration(ContextCompat.getDrawable(getApplicationContext(), R.drawable.item_decorator)));
        if (checkArrayNotNull(inComingDataset)) {
            // Sizing the view cache to the row count lets rows scrolled off screen be reattached
            // without going through onBindViewHolder again.
            rv_hu.setItemViewCacheSize(inComingDataset.size());
            rv_hu.setAdapter(new highUsageAdapter());
        }
    }

    /**
     * One row per meter in inComingDataset, each holding a daily and a monthly alert sub-row built
     * from the same child layout.
     */
    public class highUsageAdapter extends RecyclerView.Adapter<highUsageAdapter.MyViewHolder> {

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_highusage, parent, false);
            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, final int position) {
           try {
               DatasetHighUsageNotification pojoHightUsageModel = inComingDataset.get(position);
               // The limits come as strings; concatenating a Double prints a decimal point, so a
               // limit of 5 is shown as "5.0".
               Double dailyUnits = ConvertStringtoDouble(pojoHightUsageModel.getDayLimit());
               Double monthlyUnits = ConvertStringtoDouble(pojoHightUsageModel.getMonthLimit());
               holder.tv_meterNo.setText(pojoHightUsageModel.getMeterNumber());

               if (!isMonthlyVisible) {
                   holder.monthlyAlert.convertView.setVisibility(View.GONE);
               }
               if (!isDailyVisible) {
                   holder.dailyAlert.convertView.setVisibility(View.GONE);
               }

               final ViewChildHolder viewholderDaily = holder.dailyAlert;
               // These setText calls happen before this bind attaches its text watchers, so on a
               // first bind they do not write back into the model.
               viewholderDaily.edit_unit.setText(dailyUnits + "");
               final ViewChildHolder viewholderMonthly = holder.monthlyAlert;
               viewholderMonthly.edit_unit.setText(monthlyUnits + "");

               // A positive limit turns the switch on; otherwise the switch is not changed here,
               // and the checks below read its current state.
               if (dailyUnits > 0) {
                   viewholderDaily.sw_onOffUnit.setChecked(true);
               }
               if (monthlyUnits > 0) {
                   viewholderMonthly.sw_onOffUnit.setChecked(true);
               }

               viewholderMonthly.tv_title.setText(DBNew.getLabelText("ML_MonthlyAlert", languageCode));
               viewholderDaily.tv_title.setText(DBNew.getLabelText("ML_DailyAlert", languageCode));
               // A switched-off alert shows "0" in a locked box, so the user can only type a limit
               // after turning the alert on.
               if (viewholderDaily.sw_onOffUnit.isChecked()) {
                   viewholderDaily.edit_unit.setEnabled(true);
               } else {
                   viewholderDaily.edit_unit.setText("0");
                   viewholderDaily.edit_unit.setEnabled(false);
               }
               if (viewholderMonthly.sw_onOffUnit.isChecked()) {
                   viewholderMonthly.edit_unit.setEnabled(true);
               } else {
                   viewholderMonthly.edit_unit.setText("0");
                   viewholderMonthly.edit_unit.setEnabled(false);
               }

               // The daily row shows only for meters flagged IsAMI and only when daily alerts are
               // allowed; this also decides the visibility set a few lines above.
               if (!pojoHightUsageModel.getAMI() || !isDailyVisible) {
                   viewholderDaily.convertView.setVisibility(View.GONE);
               } else {
                   viewholderDaily.convertView.setVisibility(View.VISIBLE);
               }

               String unitCode = pojoHightUsageModel.getUnitCode();

               // A unit code that is the text "null" is replaced by the first dropdown unit, both
               // on screen and in the model; if dropDownData is null or empty the exception is
               // caught and "null" stays shown.
               try {
                   if (unitCode.equalsIgnoreCase("null")) {
                       inComingDataset.get(position).setUnitCode(dropDownData.get(0).getUnitCode());
                       inComingDataset.get(position).setUnitID(dropDownData.get(0).getUnitID());
                       unitCode = dropDownData.get(0).getUnitCode();
                   }
               } catch (Exception e) {
                   e.printStackTrace();
               }

               // Daily and monthly alerts share one unit per meter, so both labels always show the
               // same code.
               viewholderMonthly.txtUnitTital.setText(unitCode);
               viewholderDaily.txtUnitTital.setText(unitCode);

               // The picker opens only when there are at least two units to choose from; with one
               // or none the arrow icons are hidden and taps on the unit do nothing.
               final boolean isEnable = checkArrayNotNull(dropDownData) && dropDownData.size() > 1;

               viewholderMonthly.ll_dropdown.setOnClickListener(new View.OnClickListener() {
                   @Override
                   public void onClick(View view) {
                       if (isEnable)
                           showDailog(viewholderMonthly.txtUnitTital, viewholderDaily.txtUnitTital);
                   }
               });
               viewholderDaily.ll_dropdown.setOnClickListener(new View.OnClickListener() {
                   @Override
                   public void onClick(View view) {
                       if (isEnable)
                           showDailog(viewholderDaily.txtUnitTital, viewholderMonthly.txtUnitTital);
                   }
               });
               if (!isEnable) {
                   viewholderDaily.tv_dropDownIcon.setVisibility(View.GONE);
                   viewholderMonthly.tv_dropDownIcon.setVisibility(View.GONE);
               }

               // Turning the daily alert off zeroes both the box and the model's day limit;
               // turning it on unlocks the box but keeps the "0" until the user types.
               viewholderDaily.sw_onOffUnit.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                   @Override
                   public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                       try {
                           if (isChecked) {
                               viewholderDaily.edit_unit.setEnabled(true);
                           } else {
                               viewholderDaily.edit_unit.setText("0");
                               viewholderDaily.edit_unit.setEnabled(false);
                               inComingDataset.get(position).setDayLimit("0");
                           }
                       } catch (Exception e) {
                           e.printStackTrace();
                       }
                   }
               });
               // Every change copies the box text, unparsed, into the model at this row's
               // position; an emptied box stores "" and convertStringToXml later rejects it.
               viewholderDaily.edit_unit.addTextChangedListener(new TextWatcher() {
                   @Override
                   public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                   }

                   @Override
                   public void onTextChanged(CharSequence s, int start, int before, int count) {

                   }

                   @Override
                   public void afterTextChanged(Editable editable) {
                       try {
                           inComingDataset.get(position).setDayLimit(viewholderDaily.edit_unit.getText().toString());
                       } catch (Exception e) {
                           e.printStackTrace();
                       }
                   }
               });
               viewholderMonthly.edit_unit.addTextChangedListener(new TextWatcher() {
                   @Override
                   public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                   }

                   @Override
                   public void onTextChanged(CharSequence s, int start, int before, int count) {

                   }

                   @Override
                   public void afterTextChanged(Editable editable) {
                       try {
                           inComingDataset.get(position).setMonthLimit(viewholderMonthly.edit_unit.getText().toString());
                       } catch (Exception e) {
                           e.printStackTrace();
                       }
                   }
               });
               // Only the monthly label is watched: showDailog always sets both labels, so this
               // one watcher maps the chosen code back to its UnitID. Matching ignores case, the
               // last match wins, and an unknown code leaves the old UnitID.
               viewholderMonthly.txtUnitTital.addTextChangedListener(new TextWatcher() {
                   @Override
                   public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                   }

                   @Override
                   public void onTextChanged(CharSequence s, int start, int before, int count) {

                   }

                   @Override
                   public void afterTextChanged(Editable editable) {
                       if (checkArrayNotNull(dropDownData)) {
                           try {
                               for (int i = 0; i < dropDownData.size(); i++) {
                                   if (viewholderMonthly.txtUnitTital.getText().toString().equalsIgnoreCase(dropDownData.get(i).getUnitCode())) {
                                       inComingDataset.get(position).setUnitID(dropDownData.get(i).getUnitID());
                                   }
                               }
                           } catch (Exception e) {
                               e.printStackTrace();
                           }
                       }
                   }
               });
               // Same as the daily switch, acting on the model's month limit.
               viewholderMonthly.sw_onOffUnit.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                   @Override
                   public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                       try {
                           if (isChecked) {
                               viewholderMonthly.edit_unit.setEnabled(true);
                           } else {
                               viewholderMonthly.edit_unit.setText("0");
                               viewholderMonthly.edit_unit.setEnabled(false);
                               inComingDataset.get(position).setMonthLimit("0");
                           }
                       } catch (Exception e) {
                           e.printStackTrace();
                       }
                   }
               });


           }catch (Exception e){
               // Any error while binding is only printed, leaving that row partly set up.
               e.printStackTrace();
           }
        }

        @Override
        public int getItemCount() {
            // Only called once setAdapter has attached the adapter, which it does only after
            // checking this list.
            return inComingDataset.size();
        }

        /**
         * Finds the views of one alert sub-row inside the included layout passed in.
         */
        public class ViewChildHolder {
            View convertView;
            EditText edit_unit;
            TextView tv_title, txtUnitTital, tv_dropDownIcon;
            SwitchButton sw_onOffUnit;
            LinearLayout ll_dropdown;

            public ViewChildHolder(View itemView) {
                this.convertView = itemView;

                tv_title = (TextView) itemView.findViewById(R.id.tv_title);
                txtUnitTital = (TextView) itemView.findViewById(R.id.txtUnitTital);

                edit_unit = (EditText) itemView.findViewById(R.id.edit_unit);
                ll_dropdown = (LinearLayout) itemView.findViewById(R.id.ll_dropdown);
                sw_onOffUnit = (SwitchButton) itemView.findViewById(R.id.sw_netusage);
                tv_dropDownIcon = (TextView) itemView.findViewById(R.id.tv_dropDownIcon);


                if (isDecimal) {
                    // Decimal mode keeps the default input type and limits text with
                    // MoneyValueFilter; otherwise the keyboard allows digits only and no length
                    // cap is applied here.
                    edit_unit.setFilters(new InputFilter[]{new MoneyValueFilter()});
                } else {
                    edit_unit.setInputType(InputType.TYPE_CLASS_NUMBER);
                }
            }
        }

        /**
         * Holds the meter number view and the two alert sub-row holders found by the dailyAlert
         * and monthlyAlert ids.
         */
        public class MyViewHolder extends RecyclerView.ViewHolder {
            TextView tv_meterNo;
            ViewChildHolder dailyAlert;
            ViewChildHolder monthlyAlert;

            public MyViewHolder(View itemView) {
                super(itemView);
                tv_meterNo = (TextView) itemView.findViewById(R.id.tv_meterNo);
                dailyAlert = new ViewChildHolder(itemView.findViewById(R.id.dailyAlert));
                monthlyAlert = new ViewChildHolder(itemView.findViewById(R.id.monthlyAlert));

            }
        }
    }

    /**
     * Draws a divider under every visible row, over the row content; it adds no item offsets, so
     * rows are not pushed apart to make room.
     */
    public class DividerItemDecoration extends RecyclerView.ItemDecoration {
        private Drawable mDivider;

        public DividerItemDecoration(Drawable divider) {
            mDivider = divider;
        }

        @Override
        public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
            int left = parent.getPaddingLeft();
            // The divider spans the list's width inside its left and right padding.
            int right = parent.getWidth() - parent.getPaddingRight();
            int childCount = parent.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = parent.getChildAt(i);
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                // It starts at the row's bottom edge plus its bottom margin and is as tall as the
                // drawable's intrinsic height.
                int top = child.getBottom() + params.bottomMargin;
                int bottom = top + mDivider.getIntrinsicHeight();
                mDivider.setBounds(left, top, right, bottom);
                mDivider.draw(c);
            }
        }
    }

    /**
     * Shows the unit codes from dropDownData in a bottom-anchored list dialog and writes the
     * picked code into both labels; the label watcher then updates the model's UnitID.
     */
    public void showDailog(final TextView unitLabel, final TextView otherUnitLabel) {
        try {
            ArrayList<String> arrayList = new ArrayList<String>();
            for (int i = 0; i < dropDownData.size(); i++) {
                arrayList.add(dropDownData.get(i).getUnitCode());
            }
            // The dialog items keep dropDownData order, so index which is the same index in both
            // lists.
            final CharSequence[] dailogItems = arrayList.toArray(new CharSequence[arrayList.size()]);
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(DBNew.getLabelText("ML_UnitType", languageCode));
            builder.setItems(dailogItems, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int which) {
                    unitLabel.setText(dailogItems[which]);
                    otherUnitLabel.setText(dailogItems[which]);
                }
            });
            AlertDialog alertDialog = builder.create();
            // Gravity and animation go on the window attributes between create and show, so the
            // dialog opens at the bottom with the usage animation.
            WindowManager.LayoutParams wmlp = alertDialog.getWindow().getAttributes();
            wmlp.gravity = Gravity.BOTTOM;
            wmlp.windowAnimations = R.style.DialogAnimation_usage;
            alertDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs both server calls: param[0] "get" loads the settings, "set" saves the XML passed in
     * param[1]. The result string tells onPostExecute which one happened.
     */
    private class getSetHighUsageMob extends AsyncTask<String, String, String> {
        ProgressDialog progressdialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                // The progress dialog is made on the main thread before the call starts and closed
                // in onPostExecute.
                progressdialog = ProgressDialog.show(mContext, null, progressDailogMesssage);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected String doInBackground(String... param) {
            try {
                if (param[0].equalsIgnoreCase("get")) {
                    Hashtable<String, String> webServiceParametr = new Hashtable<String, String>();
                    webServiceParametr.put("AccountNumber", accountNo);
                    webServiceParametr.put("Token", loginToken);
                    webServiceParametr.put("SessionCode", SessionCode);
                    // Maps the meter type from the intent to the one-letter code the service
                    // takes.
                    if (isPowerWaterGas == 1) {
                        webServiceParametr.put("MeterType", "E");
                    } else if (isPowerWaterGas == 2) {
                        webServiceParametr.put("MeterType", "W");
                    } else if (isPowerWaterGas == 3) {
                        webServiceParametr.put("MeterType", "G");
                    }
                    // Mode "2" asks the GetSetHighUsageMob service for the stored settings; the
                    // save below sends Mode "1".
                    webServiceParametr.put("Mode", "2");
                    InputStream response = WebServicesPost.executeMultipartPost(Constant.BASE_URLlocal, "Usage", "GetSetHighUsageMob", WebServicesPost.getUrl(webServiceParametr));
                    // The response is a JSON object whose GetSetHighUsageMobResult value is itself
                    // a JSON string holding "Table" (meters) and "Table1" (units).
                    String res = WebServicesPost.convertStreamToString(response);
                    System.out.println("result from server :" + res);

                    // The list is replaced before parsing, so after a reply the screen never shows
                    // stale meters, even when the reply has no rows.
                    inComingDataset = new ArrayList<>();
                    if (res != null) {
                        JSONObject jsonObject = new JSONObject(res);
                        String jsonString = jsonObject.getString("GetSetHighUsageMobResult");
                        // A result of the text "null" means no data; the lists then stay as they
                        // were just set or left.
                        if (!jsonString.equalsIgnoreCase("null")) {
                            JSONObject tables = new JSONObject(jsonString);

                            String jsonData = tables.getString("Table");
                            JSONArray jsonArray = new JSONArray(jsonData);
                            if (jsonArray.length() > 0 && !jsonArray.toString().equalsIgnoreCase("null")) {
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    DatasetHighUsageNotification pojoHightUsageModel = new DatasetHighUsageNotification();
                                    JSONObject dataModelJson = jsonArray.getJSONObject(i);
                                    pojoHightUsageModel.setMeterNumber(dataModelJson.optString("MeterNumber"));
                                    // optBoolean gives false when IsAMI is absent, which hides
                                    // that meter's daily row.
                                    pojoHightUsageModel.setAMI(dataModelJson.optBoolean("IsAMI"));
                                    pojoHightUsageModel.setDayLimit(dataModelJson.optString("DayLimit"));
                                    pojoHightUsageModel.setMonthLimit(dataModelJson.optString("MonthLimit"));
                                    pojoHightUsageModel.setUnitCode(dataModelJson.optString("UnitCode"));
                                    pojoHightUsageModel.setUnitID(dataModelJson.optString("UnitID"));
                                    inComingDataset.add(pojoHightUsageModel);

                                }
                            }

                            // Written on the worker thread but read only from onPostExecute
                            // onward, which AsyncTask runs after doInBackground finishes.
                            dropDownData = new ArrayList<>();
                            String unitTypeForDropDown = tables.getString("Table1");
                            JSONArray jsonArrayDropDown = new JSONArray(unitTypeForDropDown);

                            if (jsonArrayDropDown.length() > 0 && !jsonArrayDropDown.toString().equalsIgnoreCase("null")) {
                                for (int i = 0; i < jsonArrayDropDown.length(); i++) {
                                    JSONObject unitJson = jsonArrayDropDown.getJSONObject(i);
                                    DatasetHighUsageNotification unitModel = new DatasetHighUsageNotification();
                                    unitModel.setUnitCode(unitJson.optString("UnitCode"));
                                    unitModel.setUnitID(unitJson.optString("UnitID"));
                                    dropDownData.add(unitModel);
                                }
                            }

                        }
                    }
                } else if (param[0].equalsIgnoreCase("set")) {
                    // The save sends no SessionCode, unlike the load.
                    Hashtable<String, String> webServiceParametr = new Hashtable<String, String>();
                    webServiceParametr.put("AccountNumber", accountNo);
                    webServiceParametr.put("Token", loginToken);
                    if (isPowerWaterGas == 1) {
                        webServiceParametr.put("MeterType", "E");
                    } else if (isPowerWaterGas == 2) {
                        webServiceParametr.put("MeterType", "W");
                    } else if (isPowerWaterGas == 3) {
                        webServiceParametr.put("MeterType", "G");
                    }
                    webServiceParametr.put("Mode", "1");
                    webServiceParametr.put("HighUsageSetting", param[1]);
                    InputStream response = WebServicesPost.executeMultipartPost(Constant.BASE_URLlocal, "Usage", "GetSetHighUsageMob", WebServicesPost.getUrl(webServiceParametr));
                    String res = WebServicesPost.convertStreamToString(response);
                    System.out.println("result from server :" + res);
                    if (res != null) {
                        JSONObject jsonObject = new JSONObject(res);
                        String jsonString = jsonObject.getString("GetSetHighUsageMobResult");
                        if (!jsonString.equalsIgnoreCase("null")) {
                            JSONObject tables = new JSONObject(jsonString);

                            String jsonData = tables.getString("Table");
                            JSONArray jsonArray = new JSONArray(jsonData);
                            // Only the first row's Message is returned; if it has no Message,
                            // optString gives "" and onPostExecute treats the result like a
                            // finished load and rebuilds the adapter.
                            JSONObject dataModelJson = jsonArray.getJSONObject(0);
                            return dataModelJson.optString("Message");

                        }
                    }
                }
            } catch (Exception e) {
                // Errors are only printed and fall through to the final return.
                e.printStackTrace();
            }
            // The "get" branch always ends here, which is how onPostExecute tells a load from a
            // save. A "set" that fails, or gets no row back, ends here too and is reported.
            return param[0].equalsIgnoreCase("set") ? DBNew.getLabelText(getString(R.string.Common_Try_Again), languageCode) : null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                // The dialog is closed first so that a message or the list shows over a clear
                // screen.
                if (progressdialog != null && progressdialog.isShowing()) {
                    progressdialog.cancel();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // A non-empty result is a save reply or an error text and is shown as an alert;
                // null or "" builds the list.
                if (result != null && !result.isEmpty()) {
                    alertmessage(result);
                } else setAdapter();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Serialises every meter into one XML string and starts the "set" task with it; it returns ""
     * when the list is null, a check fails, there is no network or an error occurs. For one meter
     * it gives
     * <HigUsageSetting><MeterDetail><MeterNumber>M1</MeterNumber><DayLimit>5.0</DayLimit><MonthLimit>0</MonthLimit><UnitID>2</UnitID></MeterDetail></HigUsageSetting>.
     */
    private String convertStringToXml() {
        try {
            if (inComingDataset != null) {
                StringBuilder sb = new StringBuilder();
                sb.append("<HigUsageSetting>");
                for (int i = 0; i < inComingDataset.size(); i++) {
                    sb.append("<MeterDetail>");
                    sb.append("<MeterNumber>");
                    DatasetHighUsageNotification pojoHightUsageModel = inComingDataset.get(i);
                    sb.append("" + pojoHightUsageModel.getMeterNumber());
                    sb.append("</MeterNumber>");
                    sb.append("<DayLimit>");
                    // These hold the last text a watcher or switch wrote, or the server's string
                    // if none fired for this meter.
                    String dayLimit = pojoHightUsageModel.getDayLimit();
                    String monthlyLitmit = pojoHightUsageModel.getMonthLimit();

                    // The first meter with an empty limit stops the whole upload with a message;
                    // meters already written to the builder are dropped too.
                    if (dayLimit.isEmpty() && monthlyLitmit.isEmpty()) {
                        alertmessage(DBNew.getLabelText("ML_UsageLimitAlert", languageCode));
                        return "";

                    } else if (dayLimit.isEmpty()) {
                        alertmessage(DBNew.getLabelText("ML_Usage_DailyErr_Msg", languageCode));
                        return "";
                    }
                    // The "" prefix turns a null value into the text "null" instead of throwing.
                    sb.append("" + dayLimit);
                    sb.append("</DayLimit>");
                    sb.append("<MonthLimit>");
                    if (monthlyLitmit.isEmpty()) {
                        alertmessage(DBNew.getLabelText("ML_Usage_MonhtlyErr_Msg", languageCode));
                        return "";
                    }
                    sb.append("" + monthlyLitmit);
                    sb.append("</MonthLimit>");
                    sb.append("<UnitID>");
                    sb.append("" + pojoHightUsageModel.getUnitID());
                    sb.append("</UnitID>");
                    sb.append("</MeterDetail>");
                }
                sb.append("</HigUsageSetting>");

                String xml = sb.toString();
                // The full XML is written to the log before sending.
                Log.e(" XML : ", "= " + xml);

                // The task is started only with a connection; otherwise a network alert is shown
                // and nothing is sent.
                if(GlobalAccess.haveNetworkConnection(mContext)){
                    new getSetHighUsageMob().execute("set", xml);
                    return xml;
                }else {
                    GlobalAccess.Networkalertmessage(this);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }


    /**
     * An input filter for unsigned decimal numbers: it caps total length and allows at most digits
     * characters after the decimal point.
     */
    public class MoneyValueFilter extends DigitsKeyListener {
        /**
         * Starts from decimalPlaces when the filter is created; setDigits can change it later.
         */
        private int digits = decimalPlaces;

        public MoneyValueFilter() {
            // Unsigned, with a decimal point allowed.
            super(false, true);
        }

        public void setDigits(int d) {
            digits = d;
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {


            // The superclass strips characters it does not accept and returns null when it keeps
            // the input unchanged.
            CharSequence out = super.filter(source, start, end, dest, dstart, dend);
            try {
                String result = dest.toString();
                // Length is checked on the text before the edit: with a point, 9 characters block
                // further input; without one, 8 do. For example "12345678" accepts no more
                // characters, not even a point. Deletes still work, since returning "" only drops
                // the inserted text.
                if (result.contains(".")) {
                    if (result.length() == 9) {
                        return "";
                    }
                } else {
                    if (result.length() == 8) {
                        return "";
                    }
                }
                // if changed, replace the source
                if (out != null) {
                    // From here on the superclass's filtered text is what gets inserted.
                    source = out;
                    start = 0;
                    end = out.length();
                }

                int len = end - start;

                // Nothing is being inserted, as in a delete, so there are no fraction digits to
                // check.
                if (len == 0) {
                    return source;
                }

                // dlen is the length before the edit and is used by both checks below.
                int dlen = dest.length();

                // Find the position of the decimal .
                for (int i = 0; i < dstart; i++) {
                    // A point before the cursor means the input lands in the fraction. With digits
                    // 2 and "12.3", typing at the end gives 4 - 3 + 1 = 2, which is allowed;
                    // typing once more gives 5 - 3 + 1 = 3 and is refused.
                    if (dest.charAt(i) == '.') {
                        // being here means, that a number has
                        // been inserted after the dot
                        // check if the amount of digits is right
                        return (dlen - (i + 1) + len > digits) ? "" : new SpannableStringBuilder(source, start, end);
                    }
                }

                for (int i = start; i < end; ++i) {
                    // An inserted point turns the text after the cursor into the fraction. With
                    // digits 2 and "12345", a point at position 3 leaves 5 - 3 + 0 = 2 fraction
                    // digits and is allowed; at position 2 it would leave 3 and is refused.
                    if (source.charAt(i) == '.') {
                        // being here means, dot has been inserted
                        // check if the amount of digits is right
                        if ((dlen - dend) + (end - (i + 1)) > digits) {
                            return "";
                        } else {
                            break;
                        }
                    }
                }

                // if the dot is after the inserted part,
                // nothing can break
                return new SpannableStringBuilder(source, start, end);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // After an error the filtered input is let through unchanged.
            return new SpannableStringBuilder(source, start, end);
        }
    }

}
