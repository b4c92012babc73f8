/*
 * Loads the schedule rows of one appliance, shows them as editable rows and saves every row back.
 * onCreateView takes the page number and starts LoadScheduleTask; its result replaces
 * scheduleList, and showSchedule rebuilds the row views from it. Tapping a time records the row
 * and its view in editingRow and editingView, then shows a numbered activity dialog;
 * onCreateDialog reads that pair to seed the picker, and the picker's listener writes the new time
 * into both. The edit-mode label in the activity's top bar runs SaveScheduleTask, which posts the
 * rows one by one and stops at the first one that fails.
 */
package com.solsavo.scm_mobile.fragments.SmartHome;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.solsavo.scm_mobile.R;
import com.solsavo.scm_mobile.dataset.Handetaildatadataset;
import com.solsavo.scm_mobile.dataset.SendSmartHomedataset;
import com.solsavo.scm_mobile.fragments.BaseFragment;
import com.solsavo.scm_mobile.utilities.Constant;
import com.solsavo.scm_mobile.utilities.SharedprefStorage;
import com.solsavo.scm_mobile.webservices.WebServicesPost;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Schedule of one smart home appliance: each row is a day with its on and off time and whether
 * it is active. Times are picked in the activity's numbered dialogs (onCreateDialog), and the top
 * bar's edit-mode label saves every row. The "hanpageno" argument is the appliance's page; pages
 * follow the appliance ids 1 to 9 that GetSmartHomeMob and SetSmartHomeMob know.
 */
public class SmartHomeDetail_Fragment extends BaseFragment {

    /**
     * The host activity passes these numbers on to onCreateDialog, which returns null for any
     * other id.
     */
    public static final int DIALOG_ON_TIME = 1;
    public static final int DIALOG_OFF_TIME = 2;

    TextView tv_modulename, tv_editmode, tv_appliance_nodata;
    LinearLayout ll_schedule;
    /**
     * Stays 1 when there are no arguments; otherwise page 0 gives id 1 and page 8 gives id 9.
     */
    int applianceId = 1;
    /**
     * Replaced as a whole by each load; edits change these row objects in place, and the save
     * sends them as they stand.
     */
    ArrayList<Handetaildatadataset> scheduleList = new ArrayList<Handetaildatadataset>();
    /**
     * The row and the time view whose dialog is open.
     */
    Handetaildatadataset editingRow;
    /**
     * There is only one pair, so only one time dialog can be in progress at a time.
     */
    TextView editingView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setLayout(inflater, container, R.layout.fragment_smarthome_device_detail);
        setDefaultVariables();
        try {
            if (getArguments() != null) {
                applianceId = getArguments().getInt("hanpageno") + 1;
            }
            // These two views belong to the activity's top bar, not to mainView, so they remain
            // when this fragment goes; this fragment sets their text and the save listener.
            tv_modulename = (TextView) getActivity().findViewById(R.id.tv_modulename);
            tv_editmode = (TextView) getActivity().findViewById(R.id.tv_editmode);
            tv_appliance_nodata = (TextView) mainView.findViewById(R.id.tv_appliance_nodata);
            ll_schedule = (LinearLayout) mainView.findViewById(R.id.ll_schedule);
            tv_modulename.setText(DBNew.getLabelText(getString(R.string.DashBoard_SmartHome), languageCode));
            tv_editmode.setText(DBNew.getLabelText(getString(R.string.Common_Save), languageCode));
            // Hidden until rows arrive; showSchedule shows it only when there is something to
            // save.
            tv_editmode.setVisibility(View.GONE);
            tv_editmode.setOnClickListener(saveClick);
            tv_appliance_nodata.setText(DBNew.getLabelText(getString(R.string.SmartHome_Appliance_Detail_Not_Available), languageCode));
            tv_appliance_nodata.setVisibility(View.GONE);
            globalvariables.findAlltexts(mainView);

            if (globalvariables.haveNetworkConnection(getActivity())) {
                new LoadScheduleTask().execute();
            } else {
                globalvariables.Networkalertmessage(getActivity());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mainView;
    }

    private void showSchedule() {
        // Old rows are removed first so a reload does not add duplicates.
        ll_schedule.removeAllViews();
        // For example, an empty result shows the not-available text and hides Save, and any rows
        // do the opposite.
        tv_appliance_nodata.setVisibility(scheduleList.size() > 0 ? View.GONE : View.VISIBLE);
        tv_editmode.setVisibility(scheduleList.size() > 0 ? View.VISIBLE : View.GONE);
        // Each row is final and captured by its listeners, so every control edits its own row
        // object.
        for (final Handetaildatadataset row : scheduleList) {
            View rowView = getActivity().getLayoutInflater().inflate(R.layout.listview_smarthome_schedule_row, ll_schedule, false);
            TextView tv_day = (TextView) rowView.findViewById(R.id.tv_day);
            final TextView tv_on_time = (TextView) rowView.findViewById(R.id.tv_on_time);
            final TextView tv_off_time = (TextView) rowView.findViewById(R.id.tv_off_time);
            CheckBox chk_active = (CheckBox) rowView.findViewById(R.id.chk_active);
            tv_day.setText(DBNew.getLabelText(getString(R.string.SmartHome_Day), languageCode) + " " + row.getDayId());
            tv_on_time.setText(DBNew.getLabelText(getString(R.string.SmartHome_On_Time), languageCode) + ": " + row.getOnTime());
            tv_off_time.setText(DBNew.getLabelText(getString(R.string.SmartHome_Off_Time), languageCode) + ": " + row.getOffTime());
            chk_active.setText(DBNew.getLabelText(getString(R.string.SmartHome_Active), languageCode));
            // The active flag is read as "1" or "true" in any case, while the checkbox writes "1"
            // or "0", so an edited row is saved in that form.
            chk_active.setChecked(row.getIsActive().equalsIgnoreCase("1") || row.getIsActive().equalsIgnoreCase("true"));
            // The listener is attached after setChecked, so the initial state does not write back
            // to the row.
            chk_active.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    row.setIsActive(isChecked ? "1" : "0");
                }
            });
            tv_on_time.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openTimeDialog(row, tv_on_time, DIALOG_ON_TIME);
                }
            });
            tv_off_time.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openTimeDialog(row, tv_off_time, DIALOG_OFF_TIME);
                }
            });
            ll_schedule.addView(rowView);
        }
    }

    /**
     * The activity keeps numbered dialogs once made, so the old one is removed first and
     * onCreateDialog builds it again for this row.
     */
    @SuppressWarnings("deprecation")
    private void openTimeDialog(Handetaildatadataset row, TextView view, int id) {
        editingRow = row;
        editingView = view;
        getActivity().removeDialog(id);
        getActivity().showDialog(id);
    }

    /**
     * Builds the time picker of the row being edited; the host activity's onCreateDialog hands
     * its ids here. Times are kept as "HH:mm".
     */
    public Dialog onCreateDialog(final int id) {
        // Returns null when no row is being edited or the id is not one of the two time dialogs.
        if (editingRow == null || (id != DIALOG_ON_TIME && id != DIALOG_OFF_TIME)) {
            return null;
        }
        String time = id == DIALOG_ON_TIME ? editingRow.getOnTime() : editingRow.getOffTime();
        int hour = 0, minute = 0;
        try {
            // For example, "07:30" or "07:30:00" gives 7 and 30, and "7:30 PM" gives 7 and 30
            // because only two characters of the minutes are read; anything that cannot be parsed
            // opens the picker at 00:00.
            String[] parts = time.trim().split(":");
            hour = Integer.parseInt(parts[0]);
            minute = Integer.parseInt(parts[1].substring(0, 2));
        } catch (Exception e) {
            hour = 0;
            minute = 0;
        }
        return new TimePickerDialog(getActivity(), new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minuteOfHour) {
                // Locale.US keeps ASCII digits whatever the device's locale, giving "HH:mm", such
                // as 09:05.
                String picked = String.format(Locale.US, "%02d:%02d", hourOfDay, minuteOfHour);
                if (id == DIALOG_ON_TIME) {
                    editingRow.setOnTime(picked);
                    editingView.setText(DBNew.getLabelText(getString(R.string.SmartHome_On_Time), languageCode) + ": " + picked);
                } else {
                    editingRow.setOffTime(picked);
                    editingView.setText(DBNew.getLabelText(getString(R.string.SmartHome_Off_Time), languageCode) + ": " + picked);
                }
            }
        }, hour, minute, true);
    }

    private View.OnClickListener saveClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // With no rows there is nothing to send, and the label is hidden in that case anyway.
            if (scheduleList.size() < 1) {
                return;
            }
            if (globalvariables.haveNetworkConnection(getActivity())) {
                new SaveScheduleTask().execute();
            } else {
                globalvariables.Networkalertmessage(getActivity());
            }
        }
    };

    private class LoadScheduleTask extends AsyncTask<Void, Void, ArrayList<Handetaildatadataset>> {
        @Override
        protected void onPreExecute() {
            showDialog(DBNew.getLabelText(getString(R.string.Common_Please_Wait), languageCode));
        }

        @Override
        protected ArrayList<Handetaildatadataset> doInBackground(Void... params) {
            // The schedule belongs to the default account number stored in preferences together
            // with the appliance id.
            return WebServicesPost.loadSmartHomedetaildata(
                    SharedprefStorage.loadPreferences(Constant.DEFAULTACCOUNTNUMBER), applianceId);
        }

        @Override
        protected void onPostExecute(ArrayList<Handetaildatadataset> result) {
            dismissDialog();
            try {
                scheduleList = result;
                showSchedule();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sends each row; each reply is a JSON array whose first row carries Status ("1" saved) and
     * Message. The message of the first row that failed is shown, or of the last when all saved.
     */
    private class SaveScheduleTask extends AsyncTask<Void, Void, String> {
        @Override
        protected void onPreExecute() {
            showDialog(DBNew.getLabelText(getString(R.string.Common_Please_Wait), languageCode));
        }

        @Override
        protected String doInBackground(Void... params) {
            // Holds the reply of the last row sent, which is the reply onPostExecute reads.
            String result = "";
            for (Handetaildatadataset row : scheduleList) {
                SendSmartHomedataset data = new SendSmartHomedataset();
                data.setDayId(row.getDayId());
                data.setOnTime(row.getOnTime());
                data.setOffTime(row.getOffTime());
                data.setIsActive(row.getIsActive());
                result = WebServicesPost.sendsmarthomedata(
                        SharedprefStorage.loadPreferences(Constant.DEFAULTACCOUNTNUMBER), applianceId,
                        row.getUserApplianceId(), data, row.getModelNumber());
                // The first status other than "1" stops the loop; for example, if row 3 of 7
                // fails, rows 4 to 7 are not sent and row 3's message is shown.
                if (!statusOf(result).equalsIgnoreCase("1")) {
                    break;
                }
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            dismissDialog();
            String message;
            try {
                // A reply that cannot be parsed, or one with no first object, shows the error
                // label instead.
                message = new JSONArray(result).optJSONObject(0).optString("Message");
            } catch (Exception e) {
                message = DBNew.getLabelText(getString(R.string.SmartHome_Appliance_Detail_Error), languageCode);
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle(DBNew.getLabelText(getString(R.string.Common_Message), languageCode));
            builder.setMessage(message);
            builder.setPositiveButton(DBNew.getLabelText(getString(R.string.Common_OK), languageCode), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.show();
        }
    }

    /**
     * Gives "" for any reply that cannot be parsed, which the save loop treats as a failure.
     */
    private static String statusOf(String result) {
        try {
            return new JSONArray(result).optJSONObject(0).optString("Status");
        } catch (Exception e) {
            return "";
        }
    }
}
