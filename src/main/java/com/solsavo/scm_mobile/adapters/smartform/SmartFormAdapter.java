package com.solsavo.scm_mobile.adapters.smartform;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.location.LocationManager;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.google.android.gms.maps.SupportMapFragment;
import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_mobile.R;
import com.solsavo.scm_mobile.dataset.dynamicform.PaymentBO;
import com.solsavo.scm_mobile.dataset.dynamicform.SmartFormBO;
import com.solsavo.scm_mobile.dataset.dynamicform.SmartFormFieldBO;
import com.solsavo.scm_mobile.fragments.smartforms.SmartFormFragment;
import com.solsavo.scm_mobile.utilities.Constant;
import com.solsavo.scm_mobile.utilities.RuntimeSecurityComplete;
import com.solsavo.scm_mobile.utilities.SCMUtils;
import com.solsavo.scm_mobile.utilities.SharedprefStorage;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This adapter shows one row per smart form field, and the field's control id selects the layout.
 * Date and option picking keep their state in shared adapter fields, so one picker is handled at a
 * time.
 */
public class SmartFormAdapter extends RecyclerView.Adapter<SmartFormAdapter.SmartFormViewHolder> implements RuntimeSecurityComplete {

    /**
     * downloadOptionList calls this once the options have been fetched into the field JSON.
     */
    interface DonwloadOptionCallback {
        void downloadDone();
    }

    public static final int TYPE_EIGHT = 8;
    private String longVal = "0";
    private String latVal = "0";
    HashMap<String, String> serviceAddressMap = new HashMap<>();
    HashMap<String, String> meterList = new HashMap<>();
    HashMap<String, String> PreviousMeterList = new HashMap<>();
    String selectedMeterNumber = "";
    // Indexed by Calendar.DAY_OF_WEEK (1..7); index 0 is unused
    boolean[] allowedDaysBooleanArray = new boolean[8];
    private PaymentBO paymentBO;
    int daysOffSet;
    boolean isAllowFutureDatesOnly;
    boolean isAllowPreviousDatesOnly;
    private int textSize;
    private int optionPos;
    private int img_pos;
    private Context context;
    private Fragment fragment;
    private List<SmartFormFieldBO> smartFormFieldBOs;
	private SmartFormFragment.Module module;
    private static final int TYPE_ONE = 1;
    private static final int TYPE_TWO = 2;
    private static final int TYPE_THREE = 3;
    private static final int TYPE_FIVE = 5;
    private static final int TYPE_SEVEN = 7;
    private static final int TYPE_ELEVEN = 11;
    private static final int TYPE_FIFTEEN = 15;
    private static final int TYPE_NINTEEN = 19;
    private static final int TYPE_TWENTY_THREE = 23;
    private static final int TYPE_TWENTY_FIVE = 25;
    private static final int TYPE_TWENTY_SIX = 26;
    private static final int TYPE_TWENTY_SEVEN = 27;
    private static final int TYPE_TWENTY_EIGHT = 28;
    private StringBuffer stringBuffer;
    private EditText etLocation;
    private ImageView ivAttachmentPreview;
    private boolean editorAction;
    private String locationAddress;
    public LocationManager manager;
    private SupportMapFragment mapFragment;
    private Date moveInDate;
    private Date moveOutDate;

    boolean firstNameFlag = false;
    boolean middleNameFlag = false;
    boolean lastNameFlag = false;
    boolean stateNameFlag = false;
    boolean houseNumberFlag = false;
    boolean streetFlag = false;
    boolean cityFlag = false;
    boolean postCodeFlag = false;
    boolean meterCodeFlag = false;
    boolean zipCodeFlag = false;
    boolean dateClickFlag = false;
    boolean emailFlag = false;
    public ArrayList<String> holidayList;
    String templeteIdValue;
    HashMap<String, LinkedHashMap<String, String>> ServicePrePopulateMap;

    private View.OnClickListener onOptionItemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            final boolean isSingleChoice = (Boolean) v.getTag(R.integer.constant1);
            // This is kept in optionPos as the position of the option row clicked last.
            final int pos = optionPos = (Integer) v.getTag(R.integer.constant2);
            final String jsonString = (String) v.getTag(R.integer.constant3);
            final JSONObject jsFieldObj = (JSONObject) v.getTag(R.integer.constant4);
            final JSONArray jsonOptionArray = getOptionJsonArrayFromFieldJson(jsFieldObj);
            final SmartFormFieldBO smartFormFieldBO = (SmartFormFieldBO) v.getTag(R.integer.constant5);
            // The Handler is created on the clicking thread so it binds to that thread's looper.
            // The worker thread below has no looper to bind one to.
            final Handler handler = new Handler();
            final Dialog dialog = SCMUtils.showProgressDialog(context);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Options are downloaded only when none are present and the field reads them from the database
                    if (jsonOptionArray != null && jsonOptionArray.length() > 0 || jsFieldObj == null
                            || !jsFieldObj.optString("ReadFromDatabase").equalsIgnoreCase("Yes")) {
                        if (isMeterListOptionClick(jsFieldObj)) {
                            onOptionDownloadDoneForMeter(isSingleChoice, pos, handler, dialog);
                        } else {
                            onOptionDownloadDone(jsonString, isSingleChoice, pos, handler, dialog);
                        }
                        return;
                    }
                    downloadOptionList(jsFieldObj, smartFormFieldBO, new DonwloadOptionCallback() {
                        @Override
                        public void downloadDone() {
                            String optionJson = getOptionJsonArrayFromFieldJson(jsFieldObj).toString();
                            // The downloaded options are stored back on the view, so the next
                            // click passes the fresh JSON string.
                            v.setTag(R.integer.constant3, optionJson);
                            onOptionDownloadDone(optionJson, isSingleChoice, pos, handler, dialog);
                        }
                    });
                }
            }).start();
        }
    };

    private View.OnClickListener onPaymentRadioClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Clearing the payment and rebinding every row resets any payment details shown.
            paymentBO = null;
            notifyDataSetChanged();
        }
    };

    private View.OnClickListener onCalendarIconClick = new View.OnClickListener() {
        JSONObject jsFieldObj;
        Calendar myCalendar;
        int position;
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy", Locale.getDefault());

        private DatePickerDialog.OnDateSetListener mOnDateSetListener = new DatePickerDialog.OnDateSetListener() {
            boolean isDateOfBirth;

            @Override
            public void onDateSet(DatePicker picker, int year, int month, int dayOfMonth) {
                // The time of day is cleared so the picked date can be compared against today's
                // zeroed calendar.
                myCalendar.set(year, month, dayOfMonth, 0, 0, 0);
                // This has to be set before isDateValid, because isWorkingDay and
                // isToBeSkippedDaysAreValid both read it.
                isDateOfBirth = jsFieldObj.optString("DateFieldType").equalsIgnoreCase("DateOfBirth");
                // The checks short-circuit, so only the first failing check shows its alert. The
                // field is updated only when all of them pass.
                if (isDateValid(myCalendar)) {
                    updateDate((ThirdHolder) picker.getTag());
                }
            }

            private void checkIfMoveInOrMoveOut() {
                if (jsFieldObj.optString("DateFieldType").equalsIgnoreCase("MoveIn")) {
                    // The existing Date object is changed in place rather than replaced, so any
                    // holder of the reference sees the new value.
                    if (moveInDate == null) {
                        moveInDate = new Date();
                    }
                    moveInDate.setTime(myCalendar.getTime().getTime());
                } else if (jsFieldObj.optString("DateFieldType").equalsIgnoreCase("MoveOut")) {
                    if (moveOutDate == null) {
                        moveOutDate = new Date();
                    }
                    moveOutDate.setTime(myCalendar.getTime().getTime());
                }
            }

            public boolean isDateValid(Calendar calendar) {
                return isWorkingDay(calendar, true)
                        && (daysOffSet == 0 || isToBeSkippedDaysAreValid())
                        && isFutureAndPreviousDateOk();
            }

            private boolean isFutureAndPreviousDateOk() {
                if (isAllowFutureDatesOnly) {
                    // Equal counts as not in the future, so picking today is rejected here.
                    if (myCalendar.getTime().getTime() <= getCalendarForCurrentDate().getTime().getTime()) {
                        SCMUtils.showAlert(context, "Message", "Only future dates are allowed", 1, "OK", "");
                        return false;
                    }
                } else if (isAllowPreviousDatesOnly
                        && myCalendar.getTime().getTime() >= getCalendarForCurrentDate().getTime().getTime()) {
                    SCMUtils.showAlert(context, "Message", "Only previous dates are allowed", 1, "OK", "");
                    return false;
                }
                return true;
            }

            private Calendar getCalendarForCurrentDate() {
                Calendar calendar = Calendar.getInstance();
                calendar.set(Calendar.HOUR, 0);
                calendar.set(Calendar.MINUTE, 0);
                calendar.set(Calendar.SECOND, 0);
                return calendar;
            }

            // Dates of birth are never checked against holidays or allowed days
            private boolean isWorkingDay(Calendar calendar, boolean showAlert) {
                boolean isWorking = true;
                try {
                    if (!isDateOfBirth) {
                        if (!isHoliday(calendar, showAlert) && isDayEnabled(calendar, showAlert)) {
                            return isWorking;
                        }
                        isWorking = false;
                    }
                    return isWorking;
                } catch (ParseException e) {
                    e.printStackTrace();
                    return true;
                }
            }

            private boolean isToBeSkippedDaysAreValid() {
                boolean isValid = true;
                if (isDateOfBirth) {
                    return true;
                }
                Calendar calendar = Calendar.getInstance();
                calendar.set(Calendar.HOUR, 0);
                calendar.set(Calendar.MINUTE, 0);
                calendar.set(Calendar.SECOND, 0);
                // The count starts tomorrow and stops on the day after the last counted working
                // day. With daysOffSet 2 on a Friday and weekends disallowed, it skips Saturday
                // and Sunday, counts Monday and Tuesday, and ends on Wednesday. The picked date is
                // rejected when compareDate reports that boundary as later. At least one weekday
                // must be allowed while daysOffSet is above zero, or this loop does not end.
                calendar.set(Calendar.DATE, calendar.get(Calendar.DATE) + 1);
                // Move forward past the required number of working days
                int remainingDays = daysOffSet;
                while (remainingDays > 0) {
                    if (isWorkingDay(calendar, false)) {
                        remainingDays--;
                    }
                    calendar.set(Calendar.DATE, calendar.get(Calendar.DATE) + 1);
                }
                if (SCMUtils.compareDate(calendar, myCalendar) > 0) {
                    isValid = false;
                }
                if (!isValid) {
                    SCMUtils.showAlert(context, "Message",
                            "Date should be after " + daysOffSet + " working days", 1, "OK", "");
                }
                return isValid;
            }

            private boolean isDayEnabled(Calendar calendar, boolean showAlert) {
                boolean isEnabled = allowedDaysBooleanArray[calendar.get(Calendar.DAY_OF_WEEK)];
                if (!isEnabled && showAlert) {
                    Constant.showAlert(context, DBHelper.getInstance(context)
                            .getLabelText(context.getString(R.string.Common_Select_Business_Day),
                                    SharedprefStorage.loadPreferences(Constant.LANGUAGE_CODE)));
                }
                return isEnabled;
            }

            private boolean isHoliday(Calendar calendar, boolean showAlert) throws ParseException {
                // Holidays are checked only when a list exists and the field sets
                // AllowHolidayList.
                if (holidayList != null && jsFieldObj.optBoolean("AllowHolidayList")) {
                    int index;
                    // Both sides go through the same MM/dd/yyyy format and parse, so time of day
                    // is ignored and holiday entries must use that pattern. The loop stops at the
                    // first match, and index equal to size means no holiday matched.
                    for (index = 0; index < holidayList.size()
                            && sdf.parse(sdf.format(calendar.getTime())).getTime()
                            != sdf.parse(holidayList.get(index)).getTime(); index++) {
                    }
                    if (index == holidayList.size()) {
                        return false;
                    }
                    if (showAlert) {
                        SCMUtils.showAlert(context, "Message", "Please select a business working day.", 1, "OK", "");
                    }
                    return true;
                }
                return false;
            }

            private void updateDate(ThirdHolder holder) {
                holder.tv_datetext.setText(sdf.format(myCalendar.getTime()));
                // The response is stored as MM/dd/yyyy, the same pattern initMyCalendar parses, so
                // the two formats must stay the same.
                smartFormFieldBOs.get(position).getSmartFormBO().setResponseValue(sdf.format(myCalendar.getTime()));
                checkIfMoveInOrMoveOut();
            }
        };

        @Override
        public void onClick(View view) {
            try {
                // The tags hold the field JSON string and the adapter position, and the untagged
                // slot holds the ThirdHolder. position must be set before initMyCalendar reads it,
                // and the flags must be set before the picker bounds use them.
                jsFieldObj = new JSONObject((String) view.getTag(R.integer.constant1));
                position = (Integer) view.getTag(R.integer.constant2);
                initMyCalendar();
                initPropertiesOfCalendar();
                int calendarDays = getCalenderDays(jsFieldObj);
                initDatePickerAndShowDialog((ThirdHolder) view.getTag(), calendarDays);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        private void initMyCalendar() throws ParseException {
            SmartFormBO smartFormBO = smartFormFieldBOs.get(position).getSmartFormBO();
            if (myCalendar != null) {
                myCalendar = null;
            }
            myCalendar = Calendar.getInstance();
            if (smartFormBO != null && !TextUtils.isEmpty(smartFormBO.getResponseValue())) {
                myCalendar.setTime(sdf.parse(smartFormBO.getResponseValue()));
            }
        }

        private void initDatePickerAndShowDialog(ThirdHolder holder, int calendarDays) {
            DatePickerDialog dialog = new DatePickerDialog(context, mOnDateSetListener,
                    myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH), myCalendar.get(Calendar.DATE));
            DatePicker datePicker = dialog.getDatePicker();
            datePicker.setCalendarViewShown(false);
            // A value of 0 is treated as one day. The offset runs from the current moment, not
            // midnight, so calendarDays 3 sets the minimum to now plus 259,200,000 ms. The long
            // literal keeps the product from overflowing int.
            int days = calendarDays == 0 ? 1 : calendarDays;
            Date time = Calendar.getInstance().getTime();
            long offsetMillis = days * 86400000L;
            if (isAllowFutureDatesOnly) {
                time.setTime(time.getTime() + offsetMillis);
                datePicker.setMinDate(time.getTime());
            } else if (isAllowPreviousDatesOnly) {
                time.setTime(time.getTime() - offsetMillis);
                datePicker.setMaxDate(time.getTime());
            }
            // onDateSet reads the holder back from this tag to update the right row.
            datePicker.setTag(holder);
            dialog.show();
        }

        private void initPropertiesOfCalendar() throws JSONException {
            // Only a value reading "true", in any case, turns this on. A missing key leaves it
            // off.
            isAllowFutureDatesOnly = jsFieldObj.has("futureOnlyDate")
                    && jsFieldObj.getString("futureOnlyDate").equalsIgnoreCase("true");
            isAllowPreviousDatesOnly = jsFieldObj.has("previousOnlyDate")
                    && jsFieldObj.getString("previousOnlyDate").equalsIgnoreCase("true");
            // optInt gives 0 when the key is absent, which turns off the skipped-days check.
            daysOffSet = jsFieldObj.optInt("DaysToBeSkipped");
            initAllowedDaysBooleanArray(jsFieldObj);
        }

        // "DaysNotToAllow" lists zero-based week days that may not be picked
        private void initAllowedDaysBooleanArray(JSONObject object) {
            String daysNotToAllow = object.optString("DaysNotToAllow");
            for (int day = 1; day <= 7; day++) {
                // The zero-based day shifts to Calendar.DAY_OF_WEEK, so "0,6" makes entries 1
                // (Sunday) and 7 (Saturday) false. This is a substring test, so any separator
                // works.
                allowedDaysBooleanArray[day] = !daysNotToAllow.contains("" + (day - 1));
            }
        }
    };



    public SmartFormAdapter(Context context, List<SmartFormFieldBO> smartFormFieldBOs, Fragment fragment, SmartFormFragment.Module module,String TemplateParam) {
        this.context = context;
        this.fragment = fragment;
        this.smartFormFieldBOs = smartFormFieldBOs;
        this.module = module;

        // fragment must be a SmartFormFragment, or this cast throws.
        holidayList=((SmartFormFragment) fragment).getHolidayList();
       templeteIdValue=TemplateParam;
        initTextSize();
    }

    public SmartFormAdapter(Context context, List<SmartFormFieldBO> smartFormFieldBOs, Fragment fragment, SmartFormFragment.Module module, HashMap<String, LinkedHashMap<String, String>> servicePrePopulateMap,String TemplateParam) {
        this.context = context;
        this.fragment = fragment;
        this.smartFormFieldBOs = smartFormFieldBOs;
        this.module = module;

        holidayList=((SmartFormFragment) fragment).getHolidayList();
        ServicePrePopulateMap = servicePrePopulateMap;
   templeteIdValue=TemplateParam;
       initTextSize();

    }

    private void initTextSize() {
        float displayDensity = context.getResources().getDisplayMetrics().density;
        // This converts the dp integer to pixels with rounding to nearest. At density 1.5, a value
        // of 15 gives 22.5 + 0.5, truncated to 23.
        textSize = (int) (context.getResources().getInteger(R.integer.text_size_dynamic) * displayDensity + 0.5f);
        // Service maps are filled only after login for the SERVICE module. The first constructor
        // leaves ServicePrePopulateMap null, so the maps stay empty.
        if (!((SmartFormFragment) fragment).isPreLogin() && module == SmartFormFragment.Module.SERVICE) {
            getServiceData();
        }
    }
    private void getServiceData() {
        if (ServicePrePopulateMap!=null && ServicePrePopulateMap.size()>0){
            // A missing key replaces the initial empty map with null.
            serviceAddressMap = ServicePrePopulateMap.get("ServiceAddress");
        meterList = ServicePrePopulateMap.get("MeterList");
            PreviousMeterList= ServicePrePopulateMap.get("PreviousMeterList");
        }
    }



    @Override
    public int getItemCount() {
        return smartFormFieldBOs != null ? smartFormFieldBOs.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // The control id doubles as the view type, matching the TYPE_ constants.
        return smartFormFieldBOs.get(position).getControlId();
    }

    private class ThirdHolder extends SmartFormViewHolder implements View.OnClickListener {
        TextView tv_datetext;
        TextView tv_calendar;
        RelativeLayout rl_date_and_time;

        ThirdHolder(View view) {
            super(view);
            tv_datetext = (TextView) view.findViewById(R.id.tv_datetext);
            tv_calendar = (TextView) view.findViewById(R.id.tv_calendar);
            rl_date_and_time = (RelativeLayout) view.findViewById(R.id.rl_date_and_time);
            setTypeFace(tv_datetext, "MerriweatherSans_Regular");
        }

        @Override
        void enable(boolean enable) {
            super.enable(enable);
            rl_date_and_time.setClickable(enable);
            rl_date_and_time.setEnabled(enable);
        }

        @Override
        public void onClick(View view) {
        }
    }

}
