/*
 * Renders a form described by the server as a RecyclerView. Each SmartFormFieldBO row carries a
 * control id, which is also its view type, and a JSON "field" string. onBindViewHolder parses that
 * JSON to set labels, hints, length limits, defaults and whether the row can be edited. User input
 * flows back through listeners into the row's SmartFormBO response value. That object is stored on
 * first bind and kept across rebinds, and listeners find their row through view tags. Option lists
 * either render inline or open OptionListFragment, downloading options first when needed. Date,
 * time, location, attachment and payment rows add pickers, geocoding lookups and permission
 * callbacks, and post-login service forms are pre-filled from maps given to the constructor.
 */
package com.solsavo.scm_mobile.adapters.smartform;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.location.Address;
import android.location.Geocoder;
import android.location.LocationManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;
import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.gson.reflect.TypeToken;
import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_mobile.R;
import com.solsavo.scm_mobile.activity.BaseActivity;
import com.solsavo.scm_mobile.activity.TermsAndCondition_Screen;
import com.solsavo.scm_mobile.dataset.dynamicform.OptionsListingBO;
import com.solsavo.scm_mobile.dataset.dynamicform.PaymentBO;
import com.solsavo.scm_mobile.dataset.dynamicform.SmartFormBO;
import com.solsavo.scm_mobile.dataset.dynamicform.SmartFormFieldBO;
import com.solsavo.scm_mobile.fragments.smartforms.OptionListFragment;
import com.solsavo.scm_mobile.fragments.smartforms.SmartFormFragment;
import com.solsavo.scm_mobile.imageedit.Utils;
import com.solsavo.scm_mobile.network.CommonServiceAsyncTask;
import com.solsavo.scm_mobile.network.ValidateRoutingNumberAsyncTask;
import com.solsavo.scm_mobile.switch_button_helper.SwitchButton;
import com.solsavo.scm_mobile.utilities.ClearableEditText;
import com.solsavo.scm_mobile.utilities.Constant;
import com.solsavo.scm_mobile.utilities.GlobalAccess;
import com.solsavo.scm_mobile.utilities.PermissionBO;
import com.solsavo.scm_mobile.utilities.PhoneNumberAddHyphenFilter;
import com.solsavo.scm_mobile.utilities.RuntimeSecurity;
import com.solsavo.scm_mobile.utilities.RuntimeSecurityComplete;
import com.solsavo.scm_mobile.utilities.SCMUtils;
import com.solsavo.scm_mobile.utilities.SharedprefStorage;
import com.squareup.picasso.Picasso;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.net.URLDecoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements RuntimeSecurityComplete because attachment buttons pass the adapter itself to the
 * activity's permission check. _allow can then open the gallery or camera picker after a grant,
 * using the target row and preview view saved in img_pos and ivAttachmentPreview.
 */
public class SmartFormAdapter extends RecyclerView.Adapter<SmartFormAdapter.SmartFormViewHolder> implements RuntimeSecurityComplete {

    /**
     * Called by downloadOptionList when the option request ends, whether it succeeded or failed,
     * so the click handler can open the list in both cases.
     */
    interface DonwloadOptionCallback {
        void downloadDone();
    }

    /**
     * Control id of option-list rows. View types equal control ids, so this and the TYPE_
     * constants below are both the JSON control ids and the getItemViewType values.
     */
    public static final int TYPE_EIGHT = 8;
    /**
     * Longitude and latitude of the last resolved location, as strings. Both stay "0" until
     * GetCurrentLocation or GetZipCodeFromLatLong finishes.
     */
    private String longVal = "0";
    private String latVal = "0";
    /**
     * Service-address parts keyed by FirstName, MiddleName, LastName, OrgName, HouseNum, Street,
     * City and PostCode, read when rows are pre-filled. getServiceData replaces the empty default
     * when pre-fill data was supplied.
     */
    HashMap<String, String> serviceAddressMap = new HashMap<>();
    /**
     * Maps a meter number to a serial number. Text rows of template 1286 call
     * meterList.get(selectedMeterNumber) and use the result as the key into PreviousMeterList. The
     * key set also supplies the meter dropdown's options.
     */
    HashMap<String, String> meterList = new HashMap<>();
    /**
     * Serial number to last reading. A serial with no entry, or an empty reading, makes the
     * reading field show "0".
     */
    HashMap<String, String> PreviousMeterList = new HashMap<>();
    /**
     * Meter number picked or pre-selected in the meter dropdown. It is written whenever an
     * option-list row binds with a non-empty response, and read when a 1286 reading row binds.
     */
    String selectedMeterNumber = "";
    // Indexed by Calendar.DAY_OF_WEEK (1..7); index 0 is unused
    boolean[] allowedDaysBooleanArray = new boolean[8];
    /**
     * Entries of the payment row. It stays null until that row binds, and onPaymentRadioClick
     * resets it to null so the next bind starts with an empty PaymentBO.
     */
    private PaymentBO paymentBO;
    /**
     * Calendar rules of the date field clicked last: working days to skip, future-only and
     * past-only. onCalendarIconClick fills these before each picker opens, and both the date-set
     * checks and ValidDate read them, so they are shared by all date rows.
     */
    int daysOffSet;
    boolean isAllowFutureDatesOnly;
    boolean isAllowPreviousDatesOnly;
    /**
     * Option label text size in pixels, computed once by initTextSize and applied to code-created
     * radio buttons and checkboxes.
     */
    private int textSize;
    /**
     * Row whose dropdown was clicked last. onOptionListSelectionResult writes the returned
     * selection to this row, so it must still point at the same field when the result comes back.
     */
    private int optionPos;
    /**
     * Row of the attachment field whose gallery or camera button was tapped last. setFilePath
     * writes the picked path into this row.
     */
    private int img_pos;
    private Context context;
    private Fragment fragment;
    /**
     * Form rows, shared with the fragment that built them. Radio choices with child forms insert
     * and remove rows in this list directly.
     */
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
    /**
     * Work buffer of the hyphen-grouping watcher on formatted-input rows, rebuilt on every
     * single-character edit.
     */
    private StringBuffer stringBuffer;
    /**
     * Location field whose enter key fired last. getLocationFromAddress reads its text, and
     * GetZipCodeFromLatLong writes the placeholder and the final text into it.
     */
    private EditText etLocation;
    /**
     * Preview image of the attachment row being filled. It is kept until _allow or setFilePath
     * uses it.
     */
    private ImageView ivAttachmentPreview;
    /**
     * Set to true by any key event on a formatted-input row.
     */
    private boolean editorAction;
    /**
     * Address text as typed, saved before geocoding. It is put back into etLocation after a lookup
     * or after the no-match alert.
     */
    private String locationAddress;
    public LocationManager manager;
    private SupportMapFragment mapFragment;
    /**
     * Dates picked in fields whose DateFieldType is MoveIn or MoveOut. Each is created on the
     * first such pick and updated in place afterwards, so earlier results of the getters change
     * too.
     */
    private Date moveInDate;
    private Date moveOutDate;

    /**
     * One-time pre-fill flags. Each becomes true after its field is filled once, so later rebinds
     * of the same adapter do not overwrite what the user has typed since. dateClickFlag and
     * stateNameFlag below follow the same rule for the request date and state fields.
     */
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
    /**
     * Holiday dates as MM/dd/yyyy strings, taken from the fragment. They are used only for fields
     * whose JSON sets AllowHolidayList.
     */
    public ArrayList<String> holidayList;
    /**
     * Template id as a string. It is compared with fixed ids to switch template-specific pre-fill,
     * meter handling, link labels and locking on and off.
     */
    String templeteIdValue;
    /**
     * Pre-fill maps keyed ServiceAddress, MeterList and PreviousMeterList. Only the second
     * constructor sets it.
     */
    HashMap<String, LinkedHashMap<String, String>> ServicePrePopulateMap;

    /**
     * Opens the option list of a dropdown row. Every input comes from tags set in the TYPE_EIGHT
     * bind: constant1 is the single-choice flag, constant2 the row, constant3 the options JSON,
     * constant4 the parsed field object and constant5 the row's SmartFormFieldBO. The Handler is
     * created here on the UI thread, so the fragment transaction later posted to it runs there.
     * Option parsing runs on a worker thread behind a progress dialog.
     */
    private View.OnClickListener onOptionItemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            final boolean isSingleChoice = (Boolean) v.getTag(R.integer.constant1);
            // optionPos records the row because the selection comes back later through
            // onOptionListSelectionResult, which has no other way to know the row.
            final int pos = optionPos = (Integer) v.getTag(R.integer.constant2);
            final String jsonString = (String) v.getTag(R.integer.constant3);
            final JSONObject jsFieldObj = (JSONObject) v.getTag(R.integer.constant4);
            final JSONArray jsonOptionArray = getOptionJsonArrayFromFieldJson(jsFieldObj);
            final SmartFormFieldBO smartFormFieldBO = (SmartFormFieldBO) v.getTag(R.integer.constant5);
            final Handler handler = new Handler();
            // The progress dialog stays up until onOptionDownloadDone or
            // onOptionDownloadDoneForMeter dismisses it, on success or failure.
            final Dialog dialog = SCMUtils.showProgressDialog(context);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Options are downloaded only when none are present and the field reads them from the database
                    if (jsonOptionArray != null && jsonOptionArray.length() > 0 || jsFieldObj == null
                            || !jsFieldObj.optString("ReadFromDatabase").equalsIgnoreCase("Yes")) {
                        // Meter-number fields of templates 1282 and 1286 take their options from
                        // meterList rather than from the JSON array.
                        if (isMeterListOptionClick(jsFieldObj)) {
                            onOptionDownloadDoneForMeter(isSingleChoice, pos, handler, dialog);
                        } else {
                            onOptionDownloadDone(jsonString, isSingleChoice, pos, handler, dialog);
                        }
                        return;
                    }
                    // On success the download writes the options into jsFieldObj itself, which is
                    // the same object held in the constant4 tag. A second click then finds a
                    // non-empty array and opens the list without downloading again.
                    downloadOptionList(jsFieldObj, smartFormFieldBO, new DonwloadOptionCallback() {
                        @Override
                        public void downloadDone() {
                            // Reads the options back from the updated field object. After a failed
                            // download this array is whatever the field had before, possibly
                            // empty.
                            String optionJson = getOptionJsonArrayFromFieldJson(jsFieldObj).toString();
                            // Keeps the constant3 tag in step with the downloaded items.
                            v.setTag(R.integer.constant3, optionJson);
                            onOptionDownloadDone(optionJson, isSingleChoice, pos, handler, dialog);
                        }
                    });
                }
            }).start();
        }
    };

    /**
     * Payment radio clicks drop paymentBO and rebind every row. CompoundButton.performClick
     * toggles the button before calling this listener, so the checked-change listener has already
     * set the credit-card flag on the old object. The rebind then creates an empty PaymentBO, so
     * all payment fields show blank.
     */
    private View.OnClickListener onPaymentRadioClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            paymentBO = null;
            notifyDataSetChanged();
        }
    };

    /**
     * Opens a date picker for a date-only row. One instance of this listener serves every date
     * row, so jsFieldObj, myCalendar and position always describe the row clicked last. The
     * date-set listener below reads them when the user confirms.
     */
    private View.OnClickListener onCalendarIconClick = new View.OnClickListener() {
        JSONObject jsFieldObj;
        Calendar myCalendar;
        int position;
        // Format of stored date responses and of holiday list entries: two-digit month, two-digit
        // day, four-digit year.
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy", Locale.getDefault());

        // Checks and applies the picked date. A failed check shows one alert and leaves the field
        // unchanged. The picker has already been limited to one side of today through its min or
        // max date.
        private DatePickerDialog.OnDateSetListener mOnDateSetListener = new DatePickerDialog.OnDateSetListener() {
            boolean isDateOfBirth;

            @Override
            public void onDateSet(DatePicker picker, int year, int month, int dayOfMonth) {
                // Sets the picked day at 00:00:00, so the comparisons with today, holidays and the
                // offset date work on that day's start.
                myCalendar.set(year, month, dayOfMonth, 0, 0, 0);
                // Recomputed on every pick because this one listener serves all date rows. Dates
                // of birth skip the holiday, weekday and offset checks.
                isDateOfBirth = jsFieldObj.optString("DateFieldType").equalsIgnoreCase("DateOfBirth");
                if (isDateValid(myCalendar)) {
                    // The holder comes from the picker's tag, set in initDatePickerAndShowDialog,
                    // because this shared listener has no other link to the row being edited.
                    updateDate((ThirdHolder) picker.getTag());
                }
            }

            // Copies the pick into moveInDate or moveOutDate according to DateFieldType; any other
            // type leaves both alone. setTime on an existing Date changes the object the getters
            // have already handed out.
            private void checkIfMoveInOrMoveOut() {
                if (jsFieldObj.optString("DateFieldType").equalsIgnoreCase("MoveIn")) {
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
                // Runs the checks in order and stops at the first failure, so a pick shows at most
                // one alert. The offset check is skipped when daysOffSet is 0.
                return isWorkingDay(calendar, true)
                        && (daysOffSet == 0 || isToBeSkippedDaysAreValid())
                        && isFutureAndPreviousDateOk();
            }

            // Future-only rejects a pick at or before the reference time from
            // getCalendarForCurrentDate, and past-only rejects a pick at or after it. When both
            // flags are set, only the future-only rule is applied.
            private boolean isFutureAndPreviousDateOk() {
                if (isAllowFutureDatesOnly) {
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

            // Reference time for the future and past checks: now, with only the HOUR, MINUTE and
            // SECOND fields set to zero.
            private Calendar getCalendarForCurrentDate() {
                Calendar calendar = Calendar.getInstance();
                calendar.set(Calendar.HOUR, 0);
                calendar.set(Calendar.MINUTE, 0);
                calendar.set(Calendar.SECOND, 0);
                return calendar;
            }

            // Dates of birth are never checked against holidays or allowed days
            private boolean isWorkingDay(Calendar calendar, boolean showAlert) {
                // A day is working when it is not a holiday and its weekday is allowed. isHoliday
                // runs first, so a holiday shows only the holiday alert and the weekday check is
                // skipped. A ParseException from a bad holiday entry counts the day as working.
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

            // Counts daysOffSet working days from tomorrow, then compares the resulting day with
            // the pick. Example: daysOffSet 2 on a Thursday, with Saturday and Sunday blocked and
            // no holidays. Friday counts (1 left), the weekend is passed over, Monday counts (0
            // left), and the calendar stops on Tuesday. A positive SCMUtils.compareDate(calendar,
            // myCalendar) rejects the pick with the alert.
            private boolean isToBeSkippedDaysAreValid() {
                boolean isValid = true;
                if (isDateOfBirth) {
                    return true;
                }
                Calendar calendar = Calendar.getInstance();
                calendar.set(Calendar.HOUR, 0);
                calendar.set(Calendar.MINUTE, 0);
                calendar.set(Calendar.SECOND, 0);
                calendar.set(Calendar.DATE, calendar.get(Calendar.DATE) + 1);
                // Move forward past the required number of working days
                int remainingDays = daysOffSet;
                while (remainingDays > 0) {
                    // Calls isWorkingDay with alerts off, so stepping over holidays and blocked
                    // weekdays shows nothing.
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
                // Looks up the weekday in allowedDaysBooleanArray, which
                // initAllowedDaysBooleanArray filled from DaysNotToAllow on this click. The alert
                // text is the localized business-day label in the saved language.
                boolean isEnabled = allowedDaysBooleanArray[calendar.get(Calendar.DAY_OF_WEEK)];
                if (!isEnabled && showAlert) {
                    Constant.showAlert(context, DBHelper.getInstance(context)
                            .getLabelText(context.getString(R.string.Common_Select_Business_Day),
                                    SharedprefStorage.loadPreferences(Constant.LANGUAGE_CODE)));
                }
                return isEnabled;
            }

            private boolean isHoliday(Calendar calendar, boolean showAlert) throws ParseException {
                // Active only when holidayList exists and the field sets AllowHolidayList. The
                // candidate is formatted and then parsed with sdf, which drops its time of day, so
                // only calendar days are compared. An entry that cannot be parsed throws
                // ParseException to the caller.
                if (holidayList != null && jsFieldObj.optBoolean("AllowHolidayList")) {
                    int index;
                    // Loop with an empty body: it moves index forward until an entry matches the
                    // day or the list ends. Reaching the end means the day is not a holiday.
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
                // Writes the date to the label and to the response of the row clicked last. The
                // date watcher on tv_datetext then stores the same text again.
                holder.tv_datetext.setText(sdf.format(myCalendar.getTime()));
                smartFormFieldBOs.get(position).getSmartFormBO().setResponseValue(sdf.format(myCalendar.getTime()));
                checkIfMoveInOrMoveOut();
            }
        };

        @Override
        public void onClick(View view) {
            try {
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

        // Starts the picker on the row's stored date when there is one, otherwise today. The
        // stored text must parse as MM/dd/yyyy, or the ParseException ends the click.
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

        // Limits the picker to one side of today. calendarDays is the day count from now to the
        // first date ValidDate accepts, and 0 is raised to 1, so today is always excluded.
        // Example: calendarDays 3 with future-only sets the minimum to now plus 3 × 86,400,000 ms.
        // Past-only with 0 sets the maximum to one day ago. With neither flag the picker has no
        // bounds.
        private void initDatePickerAndShowDialog(ThirdHolder holder, int calendarDays) {
            DatePickerDialog dialog = new DatePickerDialog(context, mOnDateSetListener,
                    myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH), myCalendar.get(Calendar.DATE));
            DatePicker datePicker = dialog.getDatePicker();
            datePicker.setCalendarViewShown(false);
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
            // Lets onDateSet recover this row's holder from the picker.
            datePicker.setTag(holder);
            dialog.show();
        }

        // Copies the field's calendar rules into the shared adapter fields. futureOnlyDate and
        // previousOnlyDate count only when their text is "true", in any case. A missing
        // DaysToBeSkipped gives 0, which turns the offset check off.
        private void initPropertiesOfCalendar() throws JSONException {
            isAllowFutureDatesOnly = jsFieldObj.has("futureOnlyDate")
                    && jsFieldObj.getString("futureOnlyDate").equalsIgnoreCase("true");
            isAllowPreviousDatesOnly = jsFieldObj.has("previousOnlyDate")
                    && jsFieldObj.getString("previousOnlyDate").equalsIgnoreCase("true");
            daysOffSet = jsFieldObj.optInt("DaysToBeSkipped");
            initAllowedDaysBooleanArray(jsFieldObj);
        }

        // "DaysNotToAllow" lists zero-based week days that may not be picked
        private void initAllowedDaysBooleanArray(JSONObject object) {
            // Example: "0,6" blocks DAY_OF_WEEK 1 and 7, Sunday and Saturday, and an empty string
            // allows every day. The test is a substring search, so a digit anywhere in the text
            // counts.
            String daysNotToAllow = object.optString("DaysNotToAllow");
            for (int day = 1; day <= 7; day++) {
                allowedDaysBooleanArray[day] = !daysNotToAllow.contains("" + (day - 1));
            }
        }
    };



    /**
     * Adapter without pre-fill maps, so the service maps keep their empty defaults. fragment must
     * be a SmartFormFragment, since holidays, login state, location and the map all come from it.
     */
    public SmartFormAdapter(Context context, List<SmartFormFieldBO> smartFormFieldBOs, Fragment fragment, SmartFormFragment.Module module,String TemplateParam) {
        this.context = context;
        this.fragment = fragment;
        this.smartFormFieldBOs = smartFormFieldBOs;
        this.module = module;

        holidayList=((SmartFormFragment) fragment).getHolidayList();
       templeteIdValue=TemplateParam;
        // Runs last because it may call getServiceData, which needs module and fragment to be set.
        initTextSize();
    }

    /**
     * Same as the first constructor, but also keeps the service pre-fill maps that getServiceData
     * reads.
     */
    public SmartFormAdapter(Context context, List<SmartFormFieldBO> smartFormFieldBOs, Fragment fragment, SmartFormFragment.Module module, HashMap<String, LinkedHashMap<String, String>> servicePrePopulateMap,String TemplateParam) {
        this.context = context;
        this.fragment = fragment;
        this.smartFormFieldBOs = smartFormFieldBOs;
        this.module = module;

        holidayList=((SmartFormFragment) fragment).getHolidayList();
        ServicePrePopulateMap = servicePrePopulateMap;
   templeteIdValue=TemplateParam;
       // Called after ServicePrePopulateMap is assigned; otherwise getServiceData would see null
       // and keep the empty maps.
       initTextSize();

    }

    /**
     * Converts the dimension resource to pixels, rounded to the nearest whole number. For example,
     * text_size_dynamic 14 at density 2.0 gives 14 × 2.0 + 0.5 = 28.5, cast to 28. Post-login
     * service forms also load their pre-fill maps here.
     */
    private void initTextSize() {
        float displayDensity = context.getResources().getDisplayMetrics().density;
        textSize = (int) (context.getResources().getInteger(R.integer.text_size_dynamic) * displayDensity + 0.5f);
        if (!((SmartFormFragment) fragment).isPreLogin() && module == SmartFormFragment.Module.SERVICE) {
            getServiceData();
        }
    }
    private void getServiceData() {
        // Copies the three maps out of ServicePrePopulateMap. A key missing from that map sets the
        // matching field to null in place of the empty default. With no map, or an empty one, the
        // defaults stay.
        if (ServicePrePopulateMap!=null && ServicePrePopulateMap.size()>0){
            serviceAddressMap = ServicePrePopulateMap.get("ServiceAddress");
        meterList = ServicePrePopulateMap.get("MeterList");
            PreviousMeterList= ServicePrePopulateMap.get("PreviousMeterList");
        }
    }



    @Override
    public int getItemCount() {
        // A null list counts as an empty form.
        return smartFormFieldBOs != null ? smartFormFieldBOs.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // The control id is the view type. onCreateViewHolder therefore receives it directly, and
        // a recycled holder is only reused for rows of the same control.
        return smartFormFieldBOs.get(position).getControlId();
    }

    /**
     * Holder of date and time rows. The whole rl_date_and_time row works as the picker button, and
     * its tags carry what the picker listeners need.
     */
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

    @Override
    public SmartFormViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        switch (viewType)
        {
            case TYPE_ONE: //SINGLE LINE TEXT
                v = inflater.inflate(R.layout.list_item_single_edittext, parent, false);
                return new FirstHolder(v);

            case TYPE_TWO:
                v = inflater.inflate(R.layout.list_item_single_edittext, parent, false);
                return new SecondHolder(v);

            case TYPE_THREE: //DATE TIME SELECTOR
                v = inflater.inflate(R.layout.list_item_date_time_selector, parent, false);
                return new ThirdHolder(v);

            case TYPE_FIVE: //ATTACHMENT
                v = inflater.inflate(R.layout.list_item_single_photo_capture, parent, false);
                return new FifthHolder(v);

            case TYPE_SEVEN: //SWITCH BUTTON
                v = inflater.inflate(R.layout.layout_item_smart_form_switch, parent, false);
                return new SeventhHolder(v);

            case TYPE_EIGHT: //DROP DOWN
                v = inflater.inflate(R.layout.list_item_option_list, parent, false);
                return new EightHolder(v);

            case TYPE_ELEVEN: //MULTILINE TEXT
                v = inflater.inflate(R.layout.list_item_multi_line_edittext, parent, false);
                return new EleventhHolder(v);

            case TYPE_FIFTEEN: //STATIC TEXT
                v = inflater.inflate(R.layout.list_item_static_text, parent, false);
                return new FifteenthHolder(v);

            case TYPE_NINTEEN:
                v = inflater.inflate(R.layout.list_item_single_edittext, parent, false);
                return new NinteenthHolder(v);

            case TYPE_TWENTY_THREE: //REQUIRED CHECKBOX
                v = inflater.inflate(R.layout.list_item_required_ack, parent, false);
                return new TwentyThirdHolder(v);

            case TYPE_TWENTY_FIVE: //hyper link
                v = inflater.inflate(R.layout.list_item_hyperlink, parent, false);
                return new TwentyFifthHolder(v);

            case TYPE_TWENTY_SIX: //line
                v = inflater.inflate(R.layout.list_item_line, parent, false);
                return new TwentySixthHolder(v);

            case TYPE_TWENTY_SEVEN: //payment method
                v = inflater.inflate(R.layout.list_item_payment_option, parent, false);
                return new TwentySeventhHolder(v);

            case TYPE_TWENTY_EIGHT: //location
                v = inflater.inflate(R.layout.list_item_location, parent, false);
                return new TwentyEighthHolder(v);

            // Ids without a case render as static text. onBindViewHolder then reaches its default
            // branch, which only logs the id.
            default: // DEFAULT DUMMY STATIC TEXT
                v = inflater.inflate(R.layout.list_item_static_text, parent, false);
                return new FifteenthHolder(v);
        }
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public void onBindViewHolder(final SmartFormViewHolder holder, int position) {
        JSONObject object = null;
        try {
            switch (holder.getItemViewType()) {
                case TYPE_ONE:
                    if (smartFormFieldBOs.get(position).getControlId() == 1) {
                        FirstHolder firstHolder = (FirstHolder) holder;
                        firstHolder.enable(true);
                        firstHolder.et_single_line.setInputType(InputType.TYPE_CLASS_TEXT);
                        // Collects this field's defaults: minimum length, validation type and
                        // default value. They reach the row only on its first bind, before any
                        // input exists.
                        SmartFormBO smartFormBO = new SmartFormBO();
                        String field = smartFormFieldBOs.get(position).getField();
                        firstHolder.iv_location.setVisibility(View.GONE);
                        firstHolder.et_single_line.setImeOptions(EditorInfo.IME_ACTION_DONE);
                        try {
                            firstHolder.tv_label.setText(smartFormFieldBOs.get(position).getLabelName());
                            object = new JSONObject(field).getJSONObject("field");
                            // The IME action moves to the next field, except on the last row,
                            // which shows Done.
                            if (position == smartFormFieldBOs.size() - 1) {
                                ((FirstHolder) holder).et_single_line.setImeOptions(EditorInfo.IME_ACTION_DONE);
                            } else {
                                ((FirstHolder) holder).et_single_line.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                            }
                            if (smartFormFieldBOs.get(position).isMandatory()) {
                                firstHolder.et_single_line.setHint(DBHelper.getMultilingualStringFromTag(context, context.getString(R.string.Common_Mandatory)));
                            } else {
                                firstHolder.et_single_line.setHint(DBHelper.getMultilingualStringFromTag(context, context.getString(R.string.Common_Optional)));

                            }
                            // Default limit of 256 characters. With enableMinMaxValues set to
                            // "true", maximum and minimum come from the JSON, and a missing or
                            // non-numeric minimum becomes -1. A non-numeric maximum throws, and
                            // the catch below skips the rest of this block, including the filters.
                            int maximum = 256;
                            if (object.has("enableMinMaxValues") && object.getString("enableMinMaxValues").equalsIgnoreCase("true")) {
                                maximum = Integer.parseInt(object.optString("maximum", "" + 256));
                                smartFormBO.setMinimumLength(getIntFromString(object.optString("minimum", "-1"), -1));
                            }
                            if (object.has("defaultValue")) {
                                smartFormBO.setResponseValue(object.getString("defaultValue"));
                            }

                            if (object.has("txtFieldType")) {
                                String fieldType = object.getString("txtFieldType");
                                // Location text fields show the locate icon and search on the
                                // enter key. The editor listener acts only when the callback
                                // receives a KeyEvent; actions delivered without one are ignored.
                                if (fieldType.equalsIgnoreCase("IsLocation")) {
                                    firstHolder.iv_location.setVisibility(View.VISIBLE);
                                    firstHolder.et_single_line.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
                                    // The field stores itself under constant1, so the listener can
                                    // get the EditText from the view it is handed.
                                    firstHolder.et_single_line.setTag(R.integer.constant1, firstHolder.et_single_line);
                                    firstHolder.et_single_line.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                                        @Override
                                        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                                            if (event != null) {
                                                etLocation = (EditText) v.getTag(R.integer.constant1);
                                                getLocationFromAddress(etLocation.getText().toString());
                                            }
                                            return false;
                                        }
                                    });
                                } else if (fieldType.equalsIgnoreCase("Email")) {
                                    // Email fields record an Email validation type for later
                                    // checks and switch the keyboard to an email layout.
                                    smartFormBO.setValidationType("Email");
                                    (firstHolder.et_single_line).setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                                }
                                // Length limits stored in the local database for this txtFieldType
                                // replace the JSON limits, but only when the database has a
                                // minimum. A missing or non-numeric minimum becomes -1 and keeps
                                // the JSON values.
                                int value = getIntFromString(DBHelper.getInstance(context).getMinLength(object.getString("txtFieldType")), -1);
                                if (value != -1) {
                                    smartFormBO.setMinimumLength(value);
                                    int max = Integer.parseInt(DBHelper.getInstance(context).getMaxLength(object.getString("txtFieldType")));
                                    maximum = max;

                                }
                            }

                            SmartFormFragment.CustomInputFilter customInputFilter = null;
                            // Allowed special characters become an extra input filter. Location
                            // fields are excluded and accept any address text.
                            if (!TextUtils.isEmpty(smartFormFieldBOs.get(position).getAllowedSpecialCharacters()) && !object.optString("txtFieldType").equalsIgnoreCase("IsLocation")) {
                                customInputFilter = new SmartFormFragment.CustomInputFilter(smartFormFieldBOs.get(position).getAllowedSpecialCharacters());
                            }
                            // setFilters leaves out the custom filter when it is null.
                            setFilters(((FirstHolder) holder).et_single_line, new InputFilter.LengthFilter(maximum), customInputFilter);
                            // A disabled field in a post-login form loses its right-hand compound
                            // drawable; the left, top and bottom drawables stay.
                            if (object.has("enabled") && !object.getBoolean("enabled")) {
                                if (!((SmartFormFragment) fragment).isPreLogin())
                                    ((FirstHolder) holder).et_single_line.setCompoundDrawablesWithIntrinsicBounds(((FirstHolder) holder).et_single_line.getCompoundDrawables()[0], ((FirstHolder) holder).et_single_line.getCompoundDrawables()[1], null, ((FirstHolder) holder).et_single_line.getCompoundDrawables()[3]);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        smartFormBO.setFormFiledTypeString("single_line_text");
                        smartFormBO.setFormFieldId(smartFormFieldBOs.get(position).getControlId());

                        // From the second bind on, the row's own SmartFormBO, which holds the
                        // user's input, is kept and the fresh defaults are dropped.
                        if (smartFormFieldBOs.get(position).getSmartFormBO() == null) {
                            smartFormFieldBOs.get(position).setSmartFormBO(smartFormBO);
                        }
                        // The row index is tagged before setText. Watchers added in earlier binds
                        // of this recycled view all read the tag, so the new text is written to
                        // this row and not to the previous one.
                        firstHolder.et_single_line.setTag(position);
                        if(module == SmartFormFragment.Module.SERVICE && !((SmartFormFragment) fragment).isPreLogin()){
                            // Template 1286 meter logic. DynamicKey_115 shows the last reading of
                            // the selected meter, found through meterList and then
                            // PreviousMeterList, or "0" when none is known. ML_ErrMsg_MeterReading
                            // always starts empty. Both also set the local SmartFormBO, which is
                            // the row's own object on its first bind.
                            if (templeteIdValue.equalsIgnoreCase("1286")) {
                                if (object.getString("LABELML_Key").equalsIgnoreCase("ML_DynamicForm_DynamicKey_115") && meterList.size() > 0) {
                                    String selectedSerialNo = meterList.get(selectedMeterNumber);
                                    String lastreading = PreviousMeterList.get(selectedSerialNo);
                                    if (lastreading != null && lastreading.length() > 0) {
                                        firstHolder.et_single_line.setText(lastreading);
                                        smartFormBO.setResponseValue(lastreading);

                                    } else {
                                        firstHolder.et_single_line.setText("0");
                                        smartFormBO.setResponseValue("0");
                                    }

                                } else if (object.getString("LABELML_Key").equalsIgnoreCase("ML_ErrMsg_MeterReading")) {
                                    firstHolder.et_single_line.setText("");
                                    smartFormBO.setResponseValue("");
                                } else {
                                    firstHolder.et_single_line.setText(smartFormFieldBOs.get(position).getSmartFormBO().getResponseValue().trim());

                                }
                            } else {
                                // Other fields show the stored response, trimmed.
                                firstHolder.et_single_line.setText(smartFormFieldBOs.get(position).getSmartFormBO().getResponseValue().trim());

                            }

                        }else{
                            firstHolder.et_single_line.setText(smartFormFieldBOs.get(position).getSmartFormBO().getResponseValue().trim());

                        }
                        // DynamicKey_100 always shows OrgName from the service address map, in any
                        // module. A missing key gives null, which TextView shows as empty text.
                        if (object.getString("LABELML_Key").equalsIgnoreCase("ML_DynamicForm_DynamicKey_100")) {
                            firstHolder.et_single_line.setText(serviceAddressMap.get("OrgName"));
                        }
                        // Rows with infoCheckBox show a help icon. Its tag holds the URL-decoded
                        // message key, and a tap shows the localized text for that key. The shared
                        // block after the switch sets the same state again.
                        if (object != null && holder.iv_helpicon != null) {
                            if(object.optBoolean("infoCheckBox")){
                                holder.iv_helpicon.setVisibility(View.VISIBLE);
                                holder.iv_helpicon.setTag(URLDecoder.decode(object.optString("infoTxtMLKey"), "UTF-8"));
                                holder.iv_helpicon.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        SCMUtils.showAlert(context, DBHelper.getMultilingualStringFromTag(context, "ML_Common_spn_Message"), DBHelper.getMultilingualStringFromTag(context, (String) v.getTag()), 1, DBHelper.getMultilingualStringFromTag(context, context.getString(R.string.Common_OK)), "");
                                    }
                                });
                            }else{
                                holder.iv_helpicon.setVisibility(View.GONE);
                            }
                        }
                        // For the listed service templates, the state field gets a fixed value on
                        // the first bind only. stateNameFlag is shared with the numeric and
                        // dropdown cases, so whichever of them binds the state field first uses it
                        // up.
                        if(module == SmartFormFragment.Module.SERVICE && !((SmartFormFragment) fragment).isPreLogin() && (templeteIdValue.equalsIgnoreCase("262") || templeteIdValue.equalsIgnoreCase("265") || templeteIdValue.equalsIgnoreCase("1283") || templeteIdValue.equalsIgnoreCase("1282") || templeteIdValue.equalsIgnoreCase("1285") || templeteIdValue.equalsIgnoreCase("1284"))){
                            if ((object.getString("LABELML_Key").equalsIgnoreCase("ML_SrvcRqust_txtbx_MState")) && (!stateNameFlag)) {
                                firstHolder.et_single_line.setText("VIRGINIA");
                                stateNameFlag = true;
                            }
                        }

                        ((FirstHolder) holder).et_single_line.addTextChangedListener(new MyTextWatcher(firstHolder.et_single_line) {
                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {

                            }

                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                            }

                            @Override
                            public void afterTextChanged(Editable editable) {
                                int pos = (int) et.getTag();
                                SmartFormBO smartFormBO = smartFormFieldBOs.get(pos).getSmartFormBO();
                                if (smartFormBO != null) {
                                    smartFormBO.setResponseValue(editable.toString());
                                    smartFormFieldBOs.get(pos).setSmartFormBO(smartFormBO);
                                }
                                System.out.println(pos);
                            }
                        });
                        // The locate icon carries its row and its EditText as tags, so the click
                        // can find both after the holder has been recycled.
                        firstHolder.iv_location.setTag(position);
                        firstHolder.iv_location.setTag(R.integer.constant1, firstHolder.et_single_line);
                        firstHolder.iv_location.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                int pos = (int) v.getTag();
                                // GPS state comes from the fragment's LocationManager. With GPS
                                // off, the user is offered the settings screen. Otherwise
                                // GetCurrentLocation reverse-geocodes the coordinates the fragment
                                // holds into this field and row.
                                boolean gps = ((SmartFormFragment) fragment).manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
                                if (!gps) {
                                    buildAlertMessageNoGps();
                                } else {
                                    new GetCurrentLocation(((SmartFormFragment) fragment).getLatitude(), ((SmartFormFragment) fragment).getLongitude(), (EditText) v.getTag(R.integer.constant1), pos).execute();

                                }
                            }
                        });


                        // Post-login service pre-fill runs after the watcher is attached, so
                        // filled text also reaches the response. This call resolves to the
                        // ClearableEditText overload.
                        if(module == SmartFormFragment.Module.SERVICE && !((SmartFormFragment) fragment).isPreLogin()) {
                            prePopulateServicePostLoginValues(templeteIdValue, firstHolder.et_single_line, object.getString("LABELML_Key"));
                        }
                        // enable runs last, after all text is set, and decides editability from
                        // module, login state, template and the field JSON.
                        enable(firstHolder, object, module);
                    }
                    break;
                case TYPE_TWO:
                    if (smartFormFieldBOs.get(position).getControlId() == 2) {
                        SecondHolder secondHolder = (SecondHolder) holder;
                        secondHolder.enable(true);
                        // Changes only the keyboard to the number layout, leaving the view's key
                        // listener as it was.
                        secondHolder.et_single_line.setRawInputType(InputType.TYPE_CLASS_NUMBER);
                        SmartFormBO smartFormBO = new SmartFormBO();
                        String field = smartFormFieldBOs.get(position).getField();
                        int decimal = -1;
                        try {
                            secondHolder.tv_label.setText(smartFormFieldBOs.get(position).getLabelName());
                            object = new JSONObject(field).getJSONObject("field");
                            if (smartFormFieldBOs.get(position).isMandatory()) {
                                secondHolder.et_single_line.setHint(DBHelper.getMultilingualStringFromTag(context, context.getString(R.string.Common_Mandatory)));
                            } else {
                                secondHolder.et_single_line.setHint(DBHelper.getMultilingualStringFromTag(context, context.getString(R.string.Common_Optional)));
                            }
                            int maximum = 256;
                            // Here enableMinMaxValues is read with getBoolean, which accepts a
                            // JSON boolean or the text "true" or "false". Any other value throws,
                            // and the catch skips the rest of this setup.
                            if (object.has("enableMinMaxValues") && object.getBoolean("enableMinMaxValues")) {
                                maximum = Integer.parseInt(object.optString("maximum", "" + 256));
                                smartFormBO.setMinimumLength(getIntFromString(object.optString("minimum", "-1"), -1));
                            }
                            if (object.has("defaultValue")) {
                                smartFormBO.setResponseValue(object.getString("defaultValue"));
                            }
                            if (position == smartFormFieldBOs.size() - 1) {
                                secondHolder.et_single_line.setImeOptions(EditorInfo.IME_ACTION_DONE);
                            } else {
                                secondHolder.et_single_line.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                            }
                            // decimal is the number of fraction digits allowed; -1 means no limit.
                            // It is read only when the key is present.
                            if (object.has("decimal"))
                                decimal = object.optInt("decimal", -1);

                            if (object.has("txtFieldType")) {
                                // Database limits for txtFieldType replace the JSON ones when a
                                // minimum exists, as for single-line text.
                                int minLength = getIntFromString(DBHelper.getInstance(context).getMinLength(object.getString("txtFieldType")), -1);
                                if (minLength != -1) {
                                    smartFormBO.setMinimumLength(minLength);
                                    int max = Integer.parseInt(DBHelper.getInstance(context).getMaxLength(object.getString("txtFieldType")));
                                    maximum = max;

                                }
                            }

                            SmartFormFragment.CustomInputFilter customInputFilter = null;
                            // Numeric fields apply the special-character filter without the
                            // location exception used for text.
                            if (!TextUtils.isEmpty(smartFormFieldBOs.get(position).getAllowedSpecialCharacters())) {
                                customInputFilter = new SmartFormFragment.CustomInputFilter(smartFormFieldBOs.get(position).getAllowedSpecialCharacters());
                            }
                            setFilters(((SecondHolder) holder).et_single_line, new InputFilter.LengthFilter(maximum), customInputFilter);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        smartFormBO.setFormFiledTypeString("single_line_numeric");
                        smartFormBO.setFormFieldId(smartFormFieldBOs.get(position).getControlId());
                        if (smartFormFieldBOs.get(position).getSmartFormBO() == null) {
                            smartFormFieldBOs.get(position).setSmartFormBO(smartFormBO);
                        }

                        secondHolder.et_single_line.setTag(position);
                        // The fraction-digit limit is stored on the view, so every watcher
                        // attached to it uses the current row's limit.
                        secondHolder.et_single_line.setTag(R.integer.constant2, decimal);

                        secondHolder.et_single_line.setText(smartFormFieldBOs.get(position).getSmartFormBO().getResponseValue());
                        secondHolder.et_single_line.addTextChangedListener(new MyTextWatcher(secondHolder.et_single_line) {
                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {

                            }

                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                            }

                            @Override
                            public void afterTextChanged(Editable editable) {
                                int pos = (int) et.getTag();
                                SmartFormBO smartFormBO = smartFormFieldBOs.get(pos).getSmartFormBO();
                                int decimal = (int) et.getTag(R.integer.constant2);
                                // The check needs decimal to be set and a non-empty stored
                                // response, so the first character typed is never reverted.
                                // Example: decimal 2, stored "12.34" and new text "12.345". Length
                                // 6 is more than indexOf(".") 2 + 2 + 1 = 5, so the text goes back
                                // to "12.34" with the cursor at the end.
                                if (smartFormBO != null && !TextUtils.isEmpty(smartFormBO.getResponseValue()) && decimal != -1) {
                                    String text = editable.toString();
                                    // reject input with more fraction digits than allowed
                                    if (text.contains(".") && text.length() > text.indexOf(".") + decimal + 1) {
                                        // Detached while the text is restored, so this setText
                                        // does not run the check again.
                                        et.removeTextChangedListener(this);
                                        try {
                                            et.setText(smartFormBO.getResponseValue());
                                            et.setSelection(smartFormBO.getResponseValue().length());
                                        } catch (Exception e) {
                                            // If restoring fails, the field is cleared instead and
                                            // the watcher is attached again.
                                            et.setText("");
                                            e.printStackTrace();
                                        }
                                        et.addTextChangedListener(this);
                                        return;
                                    }
                                }


                                if (smartFormBO != null) {
                                    smartFormBO.setResponseValue(editable.toString());
                                    smartFormFieldBOs.get(pos).setSmartFormBO(smartFormBO);
                                }

                                System.out.println(pos);
                            }
                        });
                        if (object != null && holder.iv_helpicon != null) {
                            if(object.optBoolean("infoCheckBox")){
                                holder.iv_helpicon.setVisibility(View.VISIBLE);
                                holder.iv_helpicon.setTag(URLDecoder.decode(object.optString("infoTxtMLKey"), "UTF-8"));
                                holder.iv_helpicon.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        SCMUtils.showAlert(context, DBHelper.getMultilingualStringFromTag(context, "ML_Common_spn_Message"), DBHelper.getMultilingualStringFromTag(context, (String) v.getTag()), 1, DBHelper.getMultilingualStringFromTag(context, context.getString(R.string.Common_OK)), "");
                                    }
                                });
                            }else{
                                holder.iv_helpicon.setVisibility(View.GONE);
                            }
                        }
                        if(module == SmartFormFragment.Module.SERVICE && !((SmartFormFragment) fragment).isPreLogin() && (templeteIdValue.equalsIgnoreCase("262") || templeteIdValue.equalsIgnoreCase("265") || templeteIdValue.equalsIgnoreCase("1283") || templeteIdValue.equalsIgnoreCase("1282") || templeteIdValue.equalsIgnoreCase("1285") || templeteIdValue.equalsIgnoreCase("1284"))){
                            // Same one-time state fill as for single-line text, sharing
                            // stateNameFlag.
                            if ((object.getString("LABELML_Key").equalsIgnoreCase("ML_SrvcRqust_txtbx_MState")) && (!stateNameFlag)) {
                                secondHolder.et_single_line.setText("VIRGINIA");
                                stateNameFlag = true;
                            }
                        }
                        if(module == SmartFormFragment.Module.SERVICE && !((SmartFormFragment) fragment).isPreLogin()) {
                            // EditText is not ClearableEditText, so this call resolves to the
                            // TextView overload. That overload fills the 262 name fields and the
                            // 1282, 1284 and 1285 address fields, but not the 263 and 1283 house
                            // number.
                            prePopulateServicePostLoginValues(templeteIdValue, secondHolder.et_single_line, object.getString("LABELML_Key"));
                        }
                        enable(secondHolder, object, module);
                    }
                    break;
                case TYPE_THREE:
                    // Date-only or time field. Dates are stored as MM/dd/yyyy text. Times are
                    // stored as minutes since midnight, for example "870" for 14:30, and shown
                    // through getMinuteToHourString.
                    if (smartFormFieldBOs.get(position).getControlId() == 3) {
                        ThirdHolder thirdHolder = (ThirdHolder) holder;
                        thirdHolder.enable(true);
                        final SmartFormBO smartFormBO = new SmartFormBO();
                        String field = smartFormFieldBOs.get(position).getField();
                        System.out.println("third" + field);
                        if (position == smartFormFieldBOs.size() - 1) {
                            thirdHolder.tv_datetext.setImeOptions(EditorInfo.IME_ACTION_DONE);
                        } else {
                            thirdHolder.tv_datetext.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                        }
                        boolean is24HourClock = false;
                        boolean isDateOnly = false;
                        try {
                            thirdHolder.tv_label.setText(smartFormFieldBOs.get(position).getLabelName());
                            JSONObject fieldWrapper = new JSONObject(field);
                            object = fieldWrapper.getJSONObject("field");
                            // dateOnly decides when it is present. Otherwise a DateFieldType of
                            // DateField marks a date-only field, and anything else is a time
                            // field.
                            isDateOnly = object.has("dateOnly") ? object.getBoolean("dateOnly") : object.optString("DateFieldType").equalsIgnoreCase("DateField");
                            // currentdatetime "true" pre-fills the current moment: today's date,
                            // or the current time converted from HH:mm to minutes, so 09:05 gives
                            // "545".
                            if (object.has("currentdatetime") && object.getString("currentdatetime").equalsIgnoreCase("true")) {
                                if (isDateOnly) {
                                    try {
                                        SimpleDateFormat out = new SimpleDateFormat("MM/dd/yyyy", Locale.getDefault());
                                        smartFormBO.setResponseValue(out.format(Calendar.getInstance().getTime()));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                } else {
                                    try {
                                        SimpleDateFormat out = new SimpleDateFormat("HH:mm", Locale.getDefault());
                                        smartFormBO.setResponseValue(getHourToMinuteString(out.format(Calendar.getInstance().getTime())));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                }
                            }
                            // A URL-decoded defaultValue replaces the current-time value. It is
                            // then removed from the JSON and the field text is written back, so
                            // later binds no longer see it.
                            if (object.has("defaultValue")) {
                                smartFormBO.setResponseValue(URLDecoder.decode(object.getString("defaultValue"), "UTF-8"));
                                object.remove("defaultValue");
                                fieldWrapper.put("field", object);
                                smartFormFieldBOs.get(position).setField(fieldWrapper.toString());

                            }
                            // use24HourClock chooses between displays such as "14 : 30" and "02 :
                            // 30 PM". A missing key means the 12-hour display.
                            is24HourClock = object.optBoolean("use24HourClock");
                            if (object.has("enabled"))
                                object.getString("enabled").equalsIgnoreCase("true");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        smartFormBO.setFormFieldId(smartFormFieldBOs.get(position).getControlId());
                        if(smartFormFieldBOs.get(position).isMandatory()){
                            thirdHolder.tv_datetext.setHint(DBHelper.getMultilingualStringFromTag(context, context.getString(R.string.Common_Mandatory)));
                        }else{
                            thirdHolder.tv_datetext.setHint(DBHelper.getMultilingualStringFromTag(context, context.getString(R.string.Common_Optional)));
                        }
                        // Date-only branch. The row click goes to the shared onCalendarIconClick
                        // listener.
                        if (isDateOnly) {
                            smartFormBO.setFormFiledTypeString("date_and_time_selector_date");
                            if (smartFormFieldBOs.get(position).getSmartFormBO() == null) {
                                smartFormFieldBOs.get(position).setSmartFormBO(smartFormBO);
                            }
                            thirdHolder.tv_calendar.setText(context.getResources().getString(R.string.scm_calendar_icon));
                            thirdHolder.tv_datetext.setTag(position);
                            // The watcher tests the local smartFormBO's type string, which in this
                            // branch always ends in "date", so the text is stored exactly as
                            // shown.
                            thirdHolder.tv_datetext.addTextChangedListener(new MyTextWatcher(thirdHolder.tv_datetext) {
                                @Override
                                public void onTextChanged(CharSequence s, int start, int before, int count) {

                                }

                                @Override
                                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                                }

                                @Override
                                public void afterTextChanged(Editable editable) {
                                    int pos = (int) tv.getTag();
                                    SmartFormBO fieldBO = smartFormFieldBOs.get(pos).getSmartFormBO();
                                    if (fieldBO != null) {
                                        if (smartFormBO.getFormFiledTypeString().endsWith("date")) {
                                            fieldBO.setResponseValue(editable.toString());
                                            smartFormFieldBOs.get(pos).setSmartFormBO(fieldBO);
                                        } else {
                                            fieldBO.setResponseValue(getHourToMinuteString(editable.toString()));
                                            smartFormFieldBOs.get(pos).setSmartFormBO(fieldBO);
                                        }
                                    }

                                }
                            });
                            // Set after the watcher is attached, so the value shown is written
                            // back to the response unchanged.
                            thirdHolder.tv_datetext.setText(smartFormFieldBOs.get(position).getSmartFormBO().getResponseValue());
                            // Tags read by onCalendarIconClick: the default tag is the holder,
                            // constant1 the field JSON text and constant2 the row.
                            thirdHolder.rl_date_and_time.setTag(holder);
                            thirdHolder.rl_date_and_time.setTag(R.integer.constant1, object.toString());
                            thirdHolder.rl_date_and_time.setTag(R.integer.constant2, position);
                            thirdHolder.rl_date_and_time.setOnClickListener(onCalendarIconClick);
                        } else {

                            // Time branch. The stored value is minutes since midnight, and the
                            // watcher converts the displayed text back, so "02 : 30 PM" is stored
                            // as "870".
                            smartFormBO.setFormFiledTypeString("date_and_time_selector_time");
                            if (smartFormFieldBOs.get(position).getSmartFormBO() == null) {
                                smartFormFieldBOs.get(position).setSmartFormBO(smartFormBO);
                            }
                            thirdHolder.tv_calendar.setText(context.getResources().getString(R.string.scm_icon_time));
                            thirdHolder.tv_datetext.setTag(position);
                            thirdHolder.tv_datetext.addTextChangedListener(new MyTextWatcher(thirdHolder.tv_datetext) {
                                @Override
                                public void onTextChanged(CharSequence s, int start, int before, int count) {

                                }

                                @Override
                                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                                }

                                @Override
                                public void afterTextChanged(Editable editable) {
                                    int pos = (int) tv.getTag();
                                    SmartFormBO fieldBO = smartFormFieldBOs.get(pos).getSmartFormBO();
                                    if (fieldBO != null) {
                                        if (smartFormBO.getFormFiledTypeString().endsWith("date")) {
                                            fieldBO.setResponseValue(editable.toString());
                                            smartFormFieldBOs.get(pos).setSmartFormBO(fieldBO);
                                        } else {
                                            fieldBO.setResponseValue(getHourToMinuteString(editable.toString()));
                                            smartFormFieldBOs.get(pos).setSmartFormBO(fieldBO);
                                        }
                                    }

                                }
                            });
                            // For example, a stored "870" shows as "02 : 30 PM", or as "14 : 30"
                            // on a 24-hour clock. A stored "65" on a 24-hour clock shows as "1 :
                            // 5", because this path does not pad the numbers.
                            thirdHolder.tv_datetext.setText(getMinuteToHourString(smartFormFieldBOs.get(position).getSmartFormBO().getResponseValue(), is24HourClock));
                            // Builds a custom time dialog on each click. Row index, holder and
                            // 24-hour flag move from the row's tags to the picker and the OK
                            // button. The picker always starts at 00:00, not at the stored time.
                            View.OnClickListener timeClick = new View.OnClickListener() {


                                @Override
                                public void onClick(View v) {
                                    final Dialog mDialog = new Dialog(context);
                                    mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                    mDialog.setContentView(R.layout.smart_form_custom_time_picker);
                                    TimePicker t = (TimePicker) mDialog.findViewById(R.id.timepicker);
                                    Button mButton = (Button) mDialog.findViewById(R.id.btn_ok);
                                    boolean is24HourClock = (boolean) v.getTag(R.integer.constant1);
                                    t.setIs24HourView(is24HourClock);
                                    t.setTag(R.integer.constant1, v.getTag());
                                    t.setTag(R.integer.constant2, v.getTag(R.integer.constant2));
                                    t.setTag(R.integer.constant3, v.getTag(R.integer.constant1));

                                    t.setCurrentHour(0);
                                    t.setCurrentMinute(0);

                                    // Each wheel change writes hour × 60 + minute at once, so
                                    // 13:45 gives "825", and updates the label. The value is kept
                                    // even if the dialog is closed without pressing OK.
                                    t.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
                                        @SuppressLint("SetTextI18n")
                                        public void onTimeChanged(TimePicker view, int hour, int min) {

                                            int tag = (int) view.getTag(R.integer.constant1);
                                            ThirdHolder thirdHolder = (ThirdHolder) view.getTag(R.integer.constant2);
                                            boolean is24HourClock = (boolean) view.getTag(R.integer.constant3);
                                            smartFormFieldBOs.get(tag).getSmartFormBO().setResponseValue("" + (hour * 60 + min));
                                            if (is24HourClock) {
                                                // The 24-hour label is zero-padded, e.g. "09 : 05".
                                                // The label watcher converts it back to minutes.
                                                thirdHolder.tv_datetext.setText(String.format(Locale.getDefault(), "%02d : %02d", hour, min));
                                            } else {
                                                thirdHolder.tv_datetext.setText(getAMPMString(hour, min));
                                            }

                                        }
                                    });
                                    mDialog.setTitle("Select Time");
                                    mDialog.show();
                                    mDialog.show();

                                    mButton.setTag(R.integer.constant1, v.getTag());
                                    mButton.setTag(R.integer.constant2, v.getTag(R.integer.constant2));
                                    mButton.setTag(R.integer.constant3, v.getTag(R.integer.constant1));
                                    mButton.setTag(t);

                                    // OK writes the picker's current time once more, refreshes the
                                    // label in the row's format and closes the dialog.
                                    mButton.setOnClickListener(new View.OnClickListener() {
                                        @SuppressLint("SetTextI18n")
                                        @Override
                                        public void onClick(View v) {
                                            int tag = (int) v.getTag(R.integer.constant1);
                                            ThirdHolder thirdHolder = (ThirdHolder) v.getTag(R.integer.constant2);
                                            TimePicker t = (TimePicker) v.getTag();
                                            smartFormFieldBOs.get(tag).getSmartFormBO().setResponseValue("" + (t.getCurrentHour() * 60 + t.getCurrentMinute()));
                                            if ((boolean) v.getTag(R.integer.constant3)) {
                                                thirdHolder.tv_datetext.setText(String.format(Locale.getDefault(), "%02d : %02d", t.getCurrentHour(), t.getCurrentMinute()));
                                            } else {
                                                thirdHolder.tv_datetext.setText(getAMPMString(t.getCurrentHour(), t.getCurrentMinute()));
                                            }

                                            mDialog.dismiss();
                                        }
                                    });
                                }
                            };
                            // Row tags read by timeClick: the default tag is the row, constant1
                            // the 24-hour flag and constant2 the holder.
                            thirdHolder.rl_date_and_time.setTag(position);
                            thirdHolder.rl_date_and_time.setTag(R.integer.constant1, is24HourClock);
                            thirdHolder.rl_date_and_time.setTag(R.integer.constant2, thirdHolder);
                            thirdHolder.rl_date_and_time.setOnClickListener(timeClick);
                        }
                        // Pre-login service forms lock the request date on its first bind: the
                        // parsed copy gets enabled "false", and dateClickFlag stops this from
                        // repeating. Later binds parse the stored field text again and follow its
                        // own enabled value.
                        if (module == SmartFormFragment.Module.SERVICE && ((SmartFormFragment) fragment).isPreLogin()
                                && object.optString("LABELML_Key").equalsIgnoreCase("ML_SrvcRqust_Date") && !dateClickFlag) {
                            object.put("enabled", "false");
                            dateClickFlag = true;
                        }

                        enable(thirdHolder, object, module);
                    }
                    break;
                case TYPE_EIGHT:
                    // Option list. An Option_State other than Dropdown renders the choices inline
                    // as radio buttons or checkboxes. Dropdown, or no Option_State, shows the
                    // current selection and opens OptionListFragment when tapped.
                    if (smartFormFieldBOs.get(position).getControlId() == 8) {
                        EightHolder eightHolder = (EightHolder) holder;
                        eightHolder.enable(true);
                        SmartFormBO smartFormBO = new SmartFormBO();
                        String field = smartFormFieldBOs.get(position).getField();
                        System.out.println("eight" + field);
                        JSONArray array = null;
                        boolean showOnSameScreen = false;
                        boolean multiSelect = false;
                        String optionState = "";
                        String selectedValues = "";
                        eightHolder.tvSelectedItems.setHint(DBHelper.getInstance(context).getLabelText(context.getString(R.string.Common_Selected), SharedprefStorage.loadPreferences(Constant.LANGUAGE_CODE)));
                        try {
                            JSONObject fieldWrapper = new JSONObject(field);
                            eightHolder.tv_label.setText(smartFormFieldBOs.get(position).getLabelName());
                            object = fieldWrapper.getJSONObject("field");
                            if (object.has("Option_State")) {
                                if (!object.getString("Option_State").equalsIgnoreCase("Dropdown")) {
                                    optionState = object.getString("Option_State");
                                    showOnSameScreen = true;

                                }
                            }
                            multiSelect = (object.has("allowMultiSelect") && object.getBoolean("allowMultiSelect"));
                            // items.item may be an array or, for a single option, one object. The
                            // fallback wraps the single object in an array.
                            if (object.has("items")) {
                                try {
                                    array = object.getJSONObject("items").getJSONArray("item");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    try {
                                        if (object.getJSONObject("items").has("item")) {
                                            array = new JSONArray();
                                            array.put(object.getJSONObject("items").getJSONObject("item"));
                                        }
                                    } catch (JSONException e1) {
                                        e1.printStackTrace();
                                    }
                                }
                            }
                            if(module == SmartFormFragment.Module.SERVICE && !((SmartFormFragment) fragment).isPreLogin()) {
                                if (templeteIdValue.equalsIgnoreCase("262") || templeteIdValue.equalsIgnoreCase("265") || templeteIdValue.equalsIgnoreCase("1283") || templeteIdValue.equalsIgnoreCase("1282") || templeteIdValue.equalsIgnoreCase("1285") || templeteIdValue.equalsIgnoreCase("1284")) {
                                    if ((object.getString("LABELML_Key").equalsIgnoreCase("ML_SrvcRqust_txtbx_MState")) && (!stateNameFlag)) {
                                        object.put("defaultValue", "VIRGINIA");
                                        stateNameFlag = true;
                                    }
                                }
                                // Meter-number fields of templates 1282 and 1286 pre-select the
                                // first key in meterList's iteration order and rebuild the options
                                // as one-entry objects keyed by meter number. Taps on this field
                                // are served from meterList by onOptionDownloadDoneForMeter, not
                                // from these objects.
                                if ((templeteIdValue.equalsIgnoreCase("1282") || templeteIdValue.equalsIgnoreCase("1286")) && (object.getString("LABELML_Key").equalsIgnoreCase("ML_ErrMsg_MeterNumber") && meterList.size() > 0)) {
                                    String selectedMeterSerialNo = "";
                                    Iterator<String> meterKeys = meterList.keySet().iterator();
                                    if (meterKeys.hasNext()) {
                                        selectedMeterSerialNo = meterKeys.next();
                                    }

                                    object.put("defaultValue", selectedMeterSerialNo);
                                    selectedMeterNumber = selectedMeterSerialNo;
                                    smartFormBO.setResponseValue(selectedMeterNumber);
                                    array = new JSONArray();
                                    for (String key : meterList.keySet()) {
                                        JSONObject meterOption = new JSONObject();
                                        meterOption.put(key, key);
                                        array.put(meterOption);
                                    }
                                }
                            }
                            // A defaultValue becomes the first response and selection. It is then
                            // removed from the stored JSON, so only the first bind applies it.
                            if (object.has("defaultValue")) {
                                smartFormBO.setResponseValue(object.getString("defaultValue"));
                                selectedValues = object.getString("defaultValue");
                                object.remove("defaultValue");
                                fieldWrapper.put("field", object);
                                smartFormFieldBOs.get(position).setField(fieldWrapper.toString());

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // A dropdown without items still binds, with an empty options tag. An
                        // inline list without items fails later at array.toString(), and the outer
                        // catch leaves it unfinished.
                        if (array == null) {
                            Log.e("Exception occurred ", " option_list items missing in json");
                        }
                        // true when only one option can be chosen (radio buttons), false for checkboxes
                        boolean singleSelect;
                        // An explicit CheckBox or Radio state overrides allowMultiSelect.
                        // Dropdown, which leaves optionState empty, follows allowMultiSelect.
                        if (optionState != null && optionState.equalsIgnoreCase("CheckBox")) {
                            singleSelect = false;
                        } else if (optionState != null && optionState.equalsIgnoreCase("Radio")) {
                            singleSelect = true;
                        } else {
                            singleSelect = !multiSelect;
                        }
                        boolean hasChild = false;
                        try {
                            // Only a single-choice row that is not itself a child can swap child
                            // forms, and only when its first option has a ChildFormID. When items
                            // is missing, this lookup throws and the catch below skips the rest of
                            // the row.
                            if (singleSelect && !smartFormFieldBOs.get(position).isChild()) {
                                Object itemValue = object.getJSONObject("items").get("item");
                                if (itemValue instanceof JSONArray) {
                                    if (((JSONArray) itemValue).getJSONObject(0).has("ChildFormID")) {
                                        hasChild = true;
                                    }
                                }
                            }
                            hideAndShowViewsBasedOnSameScreen(eightHolder, showOnSameScreen);
                            if (!showOnSameScreen) {
                                // Tags read by onOptionItemClickListener. constant4 is the parsed
                                // object itself, so items a download adds to it are seen on the
                                // next tap.
                                eightHolder.rl_options.setTag(R.integer.constant1, singleSelect);
                                eightHolder.rl_options.setTag(R.integer.constant2, position);
                                if (array != null) {
                                    eightHolder.rl_options.setTag(R.integer.constant3, array.toString());

                                } else {

                                    eightHolder.rl_options.setTag(R.integer.constant3, "");
                                }
                                eightHolder.rl_options.setTag(R.integer.constant4, object);
                                eightHolder.rl_options.setTag(R.integer.constant5, smartFormFieldBOs.get(position));
                                eightHolder.rl_options.setOnClickListener(onOptionItemClickListener);

                                // Shows the default first, then the stored response if there is
                                // one. A non-empty response also becomes selectedMeterNumber,
                                // which later meter-reading binds read.
                                eightHolder.tvSelectedItems.setText(selectedValues);

                                if (smartFormFieldBOs.get(position).getSmartFormBO() != null) {
                                    String currentResponse = smartFormFieldBOs.get(position).getSmartFormBO().getResponseValue();
                                    if (!TextUtils.isEmpty(currentResponse)) {
                                        eightHolder.tvSelectedItems.setText(currentResponse);
                                        selectedMeterNumber = currentResponse;
                                    }
                                }

                            } else {
                                // Inline options come sorted by their order values. The radio
                                // click handler rebuilds the same sorted list from the same JSON,
                                // so indexes stay in step.
                                ArrayList<OptionsListingBO> optionsListingBOs = getOptionsListFromJson(array.toString());
                                String selectedValue = "";
                                eightHolder.radioGrpVertical.removeAllViews();
                                if (smartFormFieldBOs.get(position).getSmartFormBO() != null)
                                    selectedValue = smartFormFieldBOs.get(position).getSmartFormBO().getResponseValue();

                                if (!singleSelect) {
                                    eightHolder.ll_checkbox_container.setVisibility(View.VISIBLE);
                                    eightHolder.radioGrpVertical.setVisibility(View.GONE);

                                    eightHolder.ll_checkbox_container.removeAllViews();
                                    // The response is a comma-joined list of checked names, such
                                    // as "Gas,Water". A checkbox is checked only when its full
                                    // name is in that list.
                                    ArrayList<String> selectedVal = new ArrayList<>(Arrays.asList(selectedValue.split(",")));
                                    List<String> selectedValueList = null;
                                    if (!TextUtils.isEmpty(selectedValues)) {
                                        selectedValueList = Arrays.asList(selectedValues.split(","));
                                    }
                                    for (OptionsListingBO optionsListingBO : optionsListingBOs) {
                                        CheckBox checkBox = new CheckBox(context);
                                        // The row index is stored as text on each checkbox for the
                                        // listener.
                                        checkBox.setTag("" + position);
                                        checkBox.setText(optionsListingBO.getName());
                                        if (selectedValueList != null && selectedValueList.contains(optionsListingBO.getName())) {
                                            checkBox.setChecked(true);
                                        }
                                        checkBox.setTextColor(context.getResources().getColor(R.color.apptheme_color_subtitle));
                                        checkBox.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                                        if (selectedVal.contains(optionsListingBO.getName())) {
                                            checkBox.setChecked(true);
                                        }
                                        // The listener is set after setChecked, so restoring
                                        // checks does not add names again. Checking appends
                                        // ",name" to a non-empty response, so "A" becomes "A,C".
                                        // Unchecking rebuilds the list without that name, so
                                        // "A,B,C" becomes "A,C".
                                        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                            @Override
                                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                                try {
                                                    int pos = Integer.parseInt((String) buttonView.getTag());
                                                    String resp = smartFormFieldBOs.get(pos).getSmartFormBO().getResponseValue();
                                                    if (isChecked) {
                                                        String postResponse = "";
                                                        if (!TextUtils.isEmpty(resp)) {
                                                            postResponse = resp + ",";
                                                        } else {
                                                            postResponse = resp;
                                                        }
                                                        smartFormFieldBOs.get(pos).getSmartFormBO().setResponseValue(postResponse + buttonView.getText());

                                                    } else {
                                                        ArrayList<String> selectedVal = new ArrayList<>(Arrays.asList(resp.split(",")));

                                                        StringBuilder sb = new StringBuilder();
                                                        for (String selectedItem : selectedVal) {
                                                            if (selectedItem.equals(buttonView.getText())) {
                                                                continue;
                                                            }
                                                            sb.append(selectedItem);
                                                            sb.append(",");
                                                        }

                                                        if (sb.length() > 0) {
                                                            sb.setLength(sb.length() - 1);
                                                        }
                                                        smartFormFieldBOs.get(pos).getSmartFormBO().setResponseValue(sb.toString());
                                                    }

                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }


                                            }
                                        });
                                        eightHolder.ll_checkbox_container.addView(checkBox);
                                    }

                                } else {

                                    eightHolder.ll_checkbox_container.setVisibility(View.GONE);
                                    eightHolder.radioGrpVertical.setVisibility(View.VISIBLE);

                                    int optionIndex = 0;
                                    for (final OptionsListingBO optionsListingBO : optionsListingBOs) {
                                        final RadioButton rb = new RadioButton(context);
                                        rb.setText(optionsListingBO.getName());
                                        rb.setTextColor(context.getResources().getColor(R.color.apptheme_color_subtitle));
                                        rb.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                                        // Tags: the default tag is the option's index in the
                                        // sorted list, constant1 the row, constant2 the options
                                        // JSON and constant3 whether the choices carry child
                                        // forms.
                                        rb.setTag(optionIndex);
                                        rb.setTag(R.integer.constant1, position);
                                        rb.setTag(R.integer.constant2, array.toString());
                                        rb.setTag(R.integer.constant3, hasChild);
                                        // Acts only for rows with child forms. It removes the
                                        // child rows right after this one, inserts the fields
                                        // registered in the fragment's childTemplateIdMap for the
                                        // chosen option's ChildFormID, records the choice and
                                        // rebinds everything. Example: a radio at row 4 with
                                        // children at rows 5 and 6 drops both, then inserts the
                                        // new option's children from row 5.
                                        rb.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                if ((boolean) v.getTag(R.integer.constant3)) {
                                                    int pos = (int) v.getTag();
                                                    int page = (int) v.getTag(R.integer.constant1);
                                                    String jsonArray = (String) v.getTag(R.integer.constant2);
                                                    // replace the child fields of the previous choice with those of the new one
                                                    int childPosition = page + 1;
                                                    // Stops at the first row that is not a child, so
                                                    // only this parent's block is removed. Each removal
                                                    // shifts the rest up, so the index stays where it
                                                    // is.
                                                    while (childPosition < smartFormFieldBOs.size()) {
                                                        if (smartFormFieldBOs.get(childPosition).isChild()) {
                                                            smartFormFieldBOs.remove(childPosition);
                                                        } else {
                                                            break;
                                                        }
                                                    }
                                                    ArrayList<OptionsListingBO> optionsListingBOs = getOptionsListFromJson(jsonArray.toString());
                                                    // An option without ChildFormID has templateId 0. If
                                                    // the map has no fields for that id, the parent is
                                                    // left without children.
                                                    ArrayList<SmartFormFieldBO> childFieldBOs = ((SmartFormFragment) fragment).childTemplateIdMap.get(optionsListingBOs.get(pos).templateId);
                                                    if (childFieldBOs != null) {
                                                        smartFormFieldBOs.addAll(childPosition, childFieldBOs);
                                                    }

                                                    smartFormFieldBOs.get(page).getSmartFormBO().setResponseValue(rb.getText().toString());
                                                    SmartFormAdapter.this.notifyDataSetChanged();
                                                }
                                            }
                                        });
                                        // Added before check() because RadioGroup gives a
                                        // code-created button an id when it joins the group, and
                                        // check() needs that id.
                                        eightHolder.radioGrpVertical.addView(rb);
                                        // A default value selects its matching option. Otherwise
                                        // the stored response does, and the matching name is
                                        // written back as the response.
                                        if (!TextUtils.isEmpty(selectedValues) && selectedValues.equals(optionsListingBO.getName()))
                                            selectedValue = selectedValues;
                                        if (selectedValue.equals(optionsListingBO.getName())) {
                                            eightHolder.radioGrpVertical.check(rb.getId());
                                            try {
                                                if (smartFormFieldBOs.get(position).getSmartFormBO() != null) {
                                                    smartFormFieldBOs.get(position).getSmartFormBO().setResponseValue(rb.getText().toString());
                                                } else {
                                                    smartFormBO.setResponseValue(rb.getText().toString());
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                        optionIndex += 1;
                                    }
                                    // Row and child-form flag are kept on the group as well as on
                                    // each button.
                                    eightHolder.radioGrpVertical.setTag(position);
                                    eightHolder.radioGrpVertical.setTag(R.integer.constant1, hasChild);

                                }
                            }
                            // Stored only on first bind, as for the other controls.
                            smartFormBO.setFormFiledTypeString("option_list");
                            smartFormBO.setFormFieldId(smartFormFieldBOs.get(position).getControlId());
                            if (smartFormFieldBOs.get(position).getSmartFormBO() == null) {
                                smartFormFieldBOs.get(position).setSmartFormBO(smartFormBO);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if(module == SmartFormFragment.Module.SERVICE && !((SmartFormFragment) fragment).isPreLogin()){
                            // The TextView overload may fill the selection text, for example with
                            // the first meter number, on the listed templates.
                            prePopulateServicePostLoginValues(templeteIdValue, eightHolder.tvSelectedItems, object.getString("LABELML_Key"));
                        }
                        enable(eightHolder, object, module);

                    }
                    break;
                case TYPE_FIVE:
                    // Single photo attachment. The stored response is a local file path, shown as
                    // a file name and a thumbnail.
                    if (smartFormFieldBOs.get(position).getControlId() == 5) {
                        FifthHolder fifthHolder = (FifthHolder) holder;
                        fifthHolder.enable(true);
                        SmartFormBO smartFormBO = new SmartFormBO();
                        String field = smartFormFieldBOs.get(position).getField();
                        boolean showFromLibrary = true;
                        boolean showFromCamera = true;
                        boolean drawAnnotation = true;
                        try {
                            fifthHolder.tv_label.setText(smartFormFieldBOs.get(position).getLabelName());
                            JSONObject fieldWrapper = new JSONObject(field);
                            object = fieldWrapper.getJSONObject("field");
                            if (smartFormFieldBOs.size() - 1 == position) {
                                fifthHolder.tv_label.setImeOptions(EditorInfo.IME_ACTION_DONE);
                            } else {
                                fifthHolder.tv_label.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                            }
                            if (object.has("bold")) {
                                if (object.getString("bold").equalsIgnoreCase("true")) {
                                    boldView(fifthHolder.tv_label);
                                } else {
                                    normalView(fifthHolder.tv_label);
                                }
                            }
                            if (object.has("defaultValue")) {
                                smartFormBO.setResponseValue(object.getString("defaultValue"));
                                object.remove("defaultValue");
                                fieldWrapper.put("field", object);
                                smartFormFieldBOs.get(position).setField(fieldWrapper.toString());

                            }
                            // The gallery and camera buttons depend on photoLibraryEnabled and
                            // cameraEnabled being present at all, whatever their value. If the
                            // JSON cannot be parsed, both stay true.
                            showFromLibrary = object.has("photoLibraryEnabled");
                            showFromCamera = object.has("cameraEnabled");
                            drawAnnotation = object.has("allowAnnotation") && object.getString("allowAnnotation").equalsIgnoreCase("true");

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (showFromLibrary) {
                            fifthHolder.tvFromGallery.setTag(position);
                            fifthHolder.tvFromGallery.setTag(R.integer.constant1, fifthHolder.iv_attachment_file);
                            fifthHolder.tvFromGallery.setTag(R.integer.constant2, drawAnnotation);
                            fifthHolder.tvFromGallery.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The target row and preview view are saved in adapter fields
                                    // before the permission check, because setFilePath and _allow
                                    // read them later without this view.
                                    img_pos = (int) v.getTag();
                                    boolean drawAnnotation = (boolean) v.getTag(R.integer.constant2);
                                    ivAttachmentPreview = (ImageView) v.getTag(R.integer.constant1);
                                    // When checkRuntimePermissions returns true, the gallery opens
                                    // at once. Otherwise it opens only if _allow is called for
                                    // this PIC_IMAGE request.
                                    if (((BaseActivity) fragment.getActivity()).checkRuntimePermissions(fragment.getActivity(), new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, SmartFormAdapter.this, "", new PermissionBO(null, RuntimeSecurity.PERMISSION_REQ_TYPE.PIC_IMAGE)))
                                        ((BaseActivity) fragment.getActivity()).showGalleryOptions(context, ivAttachmentPreview, new TextView(context));
                                }
                            });
                        } else {
                            fifthHolder.tvFromGallery.setVisibility(View.GONE);
                        }
                        if (showFromCamera) {
                            fifthHolder.tvFromCamera.setTag(position);
                            fifthHolder.tvFromCamera.setTag(R.integer.constant1, fifthHolder.iv_attachment_file);
                            fifthHolder.tvFromCamera.setTag(R.integer.constant2, drawAnnotation);

                            fifthHolder.tvFromCamera.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    img_pos = (int) v.getTag();
                                    boolean drawAnnotation = (boolean) v.getTag(R.integer.constant2);
                                    ivAttachmentPreview = (ImageView) v.getTag(R.integer.constant1);
                                    if (((BaseActivity) fragment.getActivity()).checkRuntimePermissions(fragment.getActivity(), new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, SmartFormAdapter.this, "", new PermissionBO(null, RuntimeSecurity.PERMISSION_REQ_TYPE.IMAGE_TYPE)))
                                        ((BaseActivity) fragment.getActivity()).showCameraOptions(context, ivAttachmentPreview, new TextView(context));
                                }
                            });
                        } else {
                            fifthHolder.tvFromCamera.setVisibility(View.GONE);
                        }
                        fifthHolder.iv_attachment_file.setTag(position);
                        // A tap previews the stored file full screen. Nothing happens while no
                        // file is attached.
                        fifthHolder.iv_attachment_file.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                int pos = (int) v.getTag();
                                SmartFormBO smartFormBO = smartFormFieldBOs.get(pos).getSmartFormBO();
                                String responseValue = smartFormBO.getResponseValue();
                                if (!TextUtils.isEmpty(responseValue)) {
                                    Utils.showVideoOrImageWithFullScreenDialog(context, R.layout.connectme_attachment_previewlayout, responseValue);
                                }
                            }
                        });
                        // A long press asks before removing the attachment. Yes clears the
                        // response and rebinds, which hides the thumbnail and shows the hint
                        // again.
                        fifthHolder.iv_attachment_file.setOnLongClickListener(new View.OnLongClickListener() {
                            @Override
                            public boolean onLongClick(View v) {
                                final int pos = (int) v.getTag();
                                AlertDialog.Builder builder = SCMUtils.createAlert((Activity) context, DBHelper.getMultilingualStringFromTag(context, context.getResources().getString(R.string.Common_Message)), DBHelper.getMultilingualStringFromTag(context, context.getResources().getString(R.string.remove_attachment_on_long_press)));
                                builder.setPositiveButton(DBHelper.getMultilingualStringFromTag(context, context.getResources().getString(R.string.Common_Yes)), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        try {
                                            smartFormFieldBOs.get(pos).getSmartFormBO().setResponseValue("");
                                            SmartFormAdapter.this.notifyDataSetChanged();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });

                                builder.setNegativeButton(DBHelper.getMultilingualStringFromTag(context, context.getResources().getString(R.string.Common_No)), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.dismiss();
                                    }
                                });

                                builder.show();
                                return true;
                            }
                        });
                        smartFormBO.setFormFiledTypeString("single_photo_capture");
                        smartFormBO.setFormFieldId(smartFormFieldBOs.get(position).getControlId());
                        // Unlike the text controls, this case adopts the stored object, so the
                        // display below shows the current attachment.
                        if (smartFormFieldBOs.get(position).getSmartFormBO() == null) {
                            smartFormFieldBOs.get(position).setSmartFormBO(smartFormBO);
                        } else {
                            smartFormBO = smartFormFieldBOs.get(position).getSmartFormBO();
                        }
                        if (TextUtils.isEmpty(smartFormBO.getResponseValue())) {
                            fifthHolder.iv_attachment_file.setVisibility(View.GONE);
                            if(smartFormFieldBOs.get(position).isMandatory()){
                                fifthHolder.tv_file_name.setHint(DBHelper.getMultilingualStringFromTag(context, context.getString(R.string.Common_Mandatory)));
                            }else{
                                fifthHolder.tv_file_name.setHint(DBHelper.getMultilingualStringFromTag(context, context.getString(R.string.Common_Optional)));
                            }
                            fifthHolder.tv_file_name.setText("");
                        } else {
                            fifthHolder.iv_attachment_file.setVisibility(View.VISIBLE);
                            fifthHolder.tv_file_name.setText(SCMUtils.getFileNameFromPath(smartFormBO.getResponseValue()));
                            // Picasso loads the thumbnail from the stored path and shows the
                            // generic attachment icon until the image arrives.
                            Picasso.with(context).load(Uri.fromFile(new File(smartFormBO.getResponseValue()))).placeholder(R.drawable.attachments_icon).into(fifthHolder.iv_attachment_file);
                        }
                        enable(fifthHolder, object, module);
                    }
                    break;
                case TYPE_ELEVEN:
                    // Multi-line text. The row's SmartFormBO is reused when present, so the JSON
                    // minimum is applied to it again on every bind, while defaultValue, removed
                    // after first use, applies only once.
                    if (smartFormFieldBOs.get(position).getControlId() == 11) {
                        EleventhHolder eleventhHolder = (EleventhHolder) holder;
                        eleventhHolder.enable(true);
                        SmartFormBO smartFormBO = smartFormFieldBOs.get(position).getSmartFormBO();
                        if (smartFormBO == null) {
                            smartFormBO = new SmartFormBO();
                        }
                        String jsonString = smartFormFieldBOs.get(position).getField();
                        try {
                            eleventhHolder.tv_label.setText(smartFormFieldBOs.get(position).getLabelName());
                            JSONObject fieldWrapper = new JSONObject(jsonString);
                            object = fieldWrapper.getJSONObject("field");
                            if(smartFormFieldBOs.get(position).isMandatory()){
                                eleventhHolder.et_multi_line.setHint(DBHelper.getMultilingualStringFromTag(context, context.getString(R.string.Common_Mandatory)));
                            }else{
                                eleventhHolder.et_multi_line.setHint(DBHelper.getMultilingualStringFromTag(context, context.getString(R.string.Common_Optional)));
                            }
                            if (object.has("bold")) {
                                if (object.getString("bold").equalsIgnoreCase("true")) {
                                    boldView(eleventhHolder.tv_label);
                                } else {
                                    normalView(eleventhHolder.tv_label);
                                }
                            }
                            int maximum = 256;
                            if (object.has("enableMinMaxValues") && object.getString("enableMinMaxValues").equalsIgnoreCase("true")) {
                                maximum = Integer.parseInt(object.optString("maximum", "" + 256));
                                smartFormBO.setMinimumLength(getIntFromString(object.optString("minimum", "-1"), -1));
                            }
                            if (object.has("defaultValue")) {
                                smartFormBO.setResponseValue(object.getString("defaultValue"));
                                object.remove("defaultValue");
                                fieldWrapper.put("field", object);
                                smartFormFieldBOs.get(position).setField(fieldWrapper.toString());

                            }

                            // Multi-line fields get only the length filter, without a
                            // special-character filter.
                            setFilters(((EleventhHolder) holder).et_multi_line, new InputFilter.LengthFilter(maximum));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        smartFormBO.setFormFiledTypeString("multi_line_text");

                        if (smartFormFieldBOs.get(position).getSmartFormBO() == null) {
                            smartFormFieldBOs.get(position).setSmartFormBO(smartFormBO);
                        }

                        ((EleventhHolder) holder).et_multi_line.setTag(position);
                        ((EleventhHolder) holder).et_multi_line.setText(smartFormFieldBOs.get(position).getSmartFormBO().getResponseValue());
                        ((EleventhHolder) holder).et_multi_line.addTextChangedListener(new MyTextWatcher(eleventhHolder.et_multi_line) {
                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {

                            }

                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                            }

                            @Override
                            public void afterTextChanged(Editable editable) {
                                // Reads the row from the tag, like the other text watchers, so all
                                // watchers left on this view write the current row.
                                int pos = (int) et.getTag();
                                SmartFormBO smartFormBO = smartFormFieldBOs.get(pos).getSmartFormBO();
                                if (smartFormBO != null) {
                                    smartFormBO.setResponseValue(editable.toString());
                                    smartFormFieldBOs.get(pos).setSmartFormBO(smartFormBO);
                                }
                                System.out.println(pos);
                            }
                        });
                        enable(eleventhHolder, object, module);
                    }
                    break;
                case TYPE_FIFTEEN:
                    // Static text. Label and optional default value are for display only. A
                    // sectionSeparator styles the row as a bold header on the theme background.
                    if (smartFormFieldBOs.get(position).getControlId() == 15) {
                        FifteenthHolder fifteenthHolder = (FifteenthHolder) holder;
                        fifteenthHolder.enable(true);
                        String jsonString = smartFormFieldBOs.get(position).getField();
                        try {
                            fifteenthHolder.tv_label.setText(smartFormFieldBOs.get(position).getLabelName());
                            object = new JSONObject(jsonString).getJSONObject("field");

                            if (object.has("bold")) {
                                if (object.getString("bold").equalsIgnoreCase("true")) {
                                    boldView(fifteenthHolder.tv_label);
                                } else {
                                    normalView(fifteenthHolder.tv_label);
                                }
                            }
                            try {
                                // DynamicKey_95 on templates 262 and 1283 becomes a link-colored
                                // label that opens TermsAndCondition_Screen with a fixed web page
                                // and an empty title. Other labels use the regular label color.
                                if (object.has("LABELML_Key") && !object.has("sectionSeparator")) {
                                    boolean flag = object.getString("LABELML_Key").equalsIgnoreCase("ML_DynamicForm_DynamicKey_95");
                                    if (flag && (templeteIdValue.equalsIgnoreCase("262") || templeteIdValue.equalsIgnoreCase("1283"))) {
                                        fifteenthHolder.tv_label.setText("a) " + DBHelper.getMultilingualStringFromTag(context, context.getString(R.string.Common_tenent_info)));
                                        fifteenthHolder.tv_label.setTextColor(Color.parseColor("#0000EE"));
                                        fifteenthHolder.tv_label.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // The click listener is not removed when this holder
                                                // is recycled for another label, so the click checks
                                                // the label text again and acts only on the link
                                                // label.
                                                if (((FifteenthHolder) holder).tv_label.getText().toString().equalsIgnoreCase("a) " + DBHelper.getMultilingualStringFromTag(context, context.getString(R.string.Common_tenent_info)))) {
                                                    final Intent termsIntent = new Intent(context, TermsAndCondition_Screen.class);
                                                    termsIntent.putExtra("WEBURL", "https://www.utility.example/2314/Tenant-Authorization-Form");
                                                    termsIntent.putExtra("TITLE", "");
                                                    context.startActivity(termsIntent);

                                                }
                                            }
                                        });
                                    } else {
                                        fifteenthHolder.tv_label.setTextColor(Color.parseColor("#686E70"));
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // enable runs before the default value is shown. Static rows have no
                            // enable override, so it only changes the background.
                            enable(fifteenthHolder, object, module);
                            if (object.has("defaultValue")) {

                                String defaultValue = object.getString("defaultValue");
                                if (!TextUtils.isEmpty(defaultValue)) {
                                    fifteenthHolder.tv_default_value.setVisibility(View.VISIBLE);
                                    fifteenthHolder.tv_default_value.setText(defaultValue);
                                } else {
                                    fifteenthHolder.tv_default_value.setVisibility(View.GONE);

                                }
                            } else {
                                fifteenthHolder.tv_default_value.setVisibility(View.GONE);

                            }
                            // sectionSeparator "true" overrides the label styling above with bold
                            // text in the regular color.
                            if (object.has("sectionSeparator") && object.getString("sectionSeparator").equalsIgnoreCase("true")) {
                                fifteenthHolder.ll_static_field.setBackgroundColor(context.getResources().getColor(R.color.apptheme_background));
                                fifteenthHolder.tv_label.setTypeface(null, Typeface.BOLD);
                                fifteenthHolder.tv_label.setTextColor(Color.parseColor("#686E70"));
                            } else {
                                fifteenthHolder.ll_static_field.setBackgroundColor(Color.parseColor("#FFFFFF"));
                                fifteenthHolder.tv_label.setTypeface(null, Typeface.NORMAL);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;

                case TYPE_SEVEN:
                    // Switch row. The response is the text "true" or "false", and it defaults to
                    // "false" unless defaultValue is "true" in any case.
                    if (smartFormFieldBOs.get(position).getControlId() == 7) {
                        SeventhHolder seventhHolder = (SeventhHolder) holder;
                        seventhHolder.enable(true);
                        SmartFormBO smartFormBO = new SmartFormBO();
                        smartFormBO.setResponseValue("");
                        String field = smartFormFieldBOs.get(position).getField();
                        try {
                            seventhHolder.tv_label.setText(smartFormFieldBOs.get(position).getLabelName());
                            object = new JSONObject(field).getJSONObject("field");
                            if (object.has("defaultValue")) {
                                if (object.getString("defaultValue").equalsIgnoreCase("true")) {
                                    smartFormBO.setResponseValue("true");
                                } else if (object.getString("defaultValue").equalsIgnoreCase("false")) {
                                    smartFormBO.setResponseValue("false");
                                } else {
                                    smartFormBO.setResponseValue("false");
                                }
                            } else {
                                smartFormBO.setResponseValue("false");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        smartFormBO.setFormFiledTypeString("switch");
                        smartFormBO.setFormFieldId(smartFormFieldBOs.get(position).getControlId());
                        if (smartFormFieldBOs.get(position).getSmartFormBO() == null) {
                            smartFormFieldBOs.get(position).setSmartFormBO(smartFormBO);
                        }
                        // The tag is set before setChecked. A listener left from an earlier bind
                        // may fire during setChecked, and it reads the row from this tag, so it
                        // writes this row's own value.
                        seventhHolder.switchButton.setTag(position);
                        if (smartFormFieldBOs.get(position).getSmartFormBO().getResponseValue().equalsIgnoreCase("true")) {
                            seventhHolder.switchButton.setChecked(true);
                        } else {
                            seventhHolder.switchButton.setChecked(false);
                        }
                        seventhHolder.switchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                int pos = (int) buttonView.getTag();

                                // Stores the state as "true" or "false" text, matching the default
                                // handling above.
                                smartFormFieldBOs.get(pos).getSmartFormBO().setResponseValue(isChecked + "");
                            }
                        });
                        enable(seventhHolder, object, module);

                    }
                    break;
                case TYPE_NINTEEN:
                    // Formatted numeric input, grouped as three digits, three digits, then the
                    // rest, with hyphens added while typing. The stored response keeps the
                    // hyphens.
                    if (smartFormFieldBOs.get(position).getControlId() == 19) {
                        final NinteenthHolder ninteenthHolder = (NinteenthHolder) holder;
                        ninteenthHolder.enable(true);
                        SmartFormBO smartFormBO = new SmartFormBO();
                        ninteenthHolder.et_single_line.setInputType(InputType.TYPE_CLASS_NUMBER);
                        String field = smartFormFieldBOs.get(position).getField();
                        int length = 30;
                        String mask = "";
                        try {
                            ninteenthHolder.tv_label.setText(smartFormFieldBOs.get(position).getLabelName());
                            object = new JSONObject(field).getJSONObject("field");
                            // Fields that are not enabled show no hint.
                            if(object.optBoolean("enabled")){
                                if(smartFormFieldBOs.get(position).isMandatory()){
                                    ninteenthHolder.et_single_line.setHint(DBHelper.getMultilingualStringFromTag(context, context.getString(R.string.Common_Mandatory)));
                                }else{
                                    ninteenthHolder.et_single_line.setHint(DBHelper.getMultilingualStringFromTag(context, context.getString(R.string.Common_Optional)));
                                }
                            }else{
                                ninteenthHolder.et_single_line.setHint("");
                            }
                            if (object.has("bold")) {
                                if (object.getString("bold").equalsIgnoreCase("true")) {
                                    boldView(ninteenthHolder.tv_label);
                                } else {
                                    normalView(ninteenthHolder.tv_label);
                                }
                            }
                            // displayMaskTypes is used over displayMask. Each is URL-decoded
                            // twice, and its trimmed length becomes the minimum, so "###-###-####"
                            // gives 12.
                            if (object.has("displayMaskTypes")) {
                                mask = URLDecoder.decode(URLDecoder.decode(object.getString("displayMaskTypes")), "UTF-8").trim();
                                smartFormBO.setMinimumLength(mask.length());
                            } else if (object.has("displayMask")) {
                                mask = URLDecoder.decode(URLDecoder.decode(object.getString("displayMask")), "UTF-8").trim();
                                smartFormBO.setMinimumLength(mask.length());
                            }
                            if (object.has("defaultValue")) {
                                smartFormBO.setResponseValue(object.getString("defaultValue"));
                            }

                            // Database limits for txtFieldType replace the mask minimum. A maximum
                            // of 10 becomes 12 to leave room for the two hyphens the watcher adds,
                            // as in xxx-xxx-xxxx. A missing txtFieldType throws here, and the
                            // length stays 30.
                            int value = getIntFromString(DBHelper.getInstance(context).getMinLength(object.getString("txtFieldType")), -1);
                            if (value != -1) {
                                smartFormBO.setMinimumLength(value);
                                int max = Integer.parseInt(DBHelper.getInstance(context).getMaxLength(object.getString("txtFieldType")));
                                if (max == 10) {
                                    max = 12;
                                }
                                length = max;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        setFilters(((NinteenthHolder) holder).et_single_line, new InputFilter.LengthFilter(length));
                        smartFormBO.setFormFiledTypeString("formatted_input");
                        smartFormBO.setFormFieldId(smartFormFieldBOs.get(position).getControlId());
                        if (smartFormFieldBOs.get(position).getSmartFormBO() == null) {
                            smartFormFieldBOs.get(position).setSmartFormBO(smartFormBO);
                        }
                        ninteenthHolder.et_single_line.setTag(position);
                        // The mask is kept on the view under constant1.
                        ninteenthHolder.et_single_line.setTag(R.integer.constant1, mask);
                        ninteenthHolder.et_single_line.setOnKeyListener(new View.OnKeyListener() {
                            @Override
                            public boolean onKey(View v, int keyCode, KeyEvent event) {
                                // Returning false lets the key event continue to the field.
                                editorAction = true;
                                return false;
                            }
                        });
                        // groups the digits as xxx-xxx-rest while typing and deleting
                        ninteenthHolder.et_single_line.addTextChangedListener(new MyTextWatcher(ninteenthHolder.et_single_line) {
                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {
                                // A single character was typed. The hyphens are removed, the
                                // digits are regrouped, and the cursor moves past any hyphen
                                // added. Example: "123" plus "4" at start 3 gives "123-4" with the
                                // cursor at 3 + 2 = 5. "123-456" plus "7" at start 7 gives
                                // "123-456-7" with the cursor at 9. A cursor past the end is
                                // clamped to the text length.
                                if (before == 0 && count == 1) {
                                    try {
                                        String beforeTextChanged = s.toString();
                                        int addFirstHypenAfterdigit = 3;
                                        int addSecondHypenAfterdigit = 6;
                                        String first_group = "";
                                        String second_group = "";
                                        String third_group = "";

                                        if (beforeTextChanged != null && beforeTextChanged.length() > 0) {
                                            String withoutHyphens = beforeTextChanged.replace("-", "");
                                            if (withoutHyphens.length() >= addFirstHypenAfterdigit) {
                                                first_group = withoutHyphens.substring(0, addFirstHypenAfterdigit);
                                            } else if (withoutHyphens.length() < addFirstHypenAfterdigit) {
                                                first_group = withoutHyphens.substring(0, withoutHyphens.length());
                                            }
                                            if (withoutHyphens.length() >= addSecondHypenAfterdigit) {
                                                second_group = withoutHyphens.substring(addFirstHypenAfterdigit, addSecondHypenAfterdigit);
                                                third_group = withoutHyphens.substring(addSecondHypenAfterdigit, withoutHyphens.length());
                                            } else if (withoutHyphens.length() > addFirstHypenAfterdigit && withoutHyphens.length() < addSecondHypenAfterdigit) {
                                                second_group = withoutHyphens.substring(addFirstHypenAfterdigit, withoutHyphens.length());
                                            }
                                            stringBuffer = new StringBuffer();
                                            if (first_group != null && first_group.length() > 0) {
                                                stringBuffer.append(first_group);
                                            }
                                            if (second_group != null && second_group.length() > 0) {
                                                stringBuffer.append("-");
                                                stringBuffer.append(second_group);
                                            }
                                            if (third_group != null && third_group.length() > 0) {
                                                stringBuffer.append("-");
                                                stringBuffer.append(third_group);
                                            }
                                            // The watcher is detached while it rewrites the text,
                                            // so its own setText does not start another round.
                                            ninteenthHolder.et_single_line.removeTextChangedListener(this);
                                            ninteenthHolder.et_single_line.setText(stringBuffer.toString());
                                            if (start == addFirstHypenAfterdigit || start == addSecondHypenAfterdigit || start == 7) {
                                                start = start + 2;
                                            } else {
                                                start = start + 1;
                                            }
                                            if (start <= ninteenthHolder.et_single_line.getText().toString().length()) {
                                                ninteenthHolder.et_single_line.setSelection(start);
                                            } else {
                                                ninteenthHolder.et_single_line.setSelection(ninteenthHolder.et_single_line.getText().toString().length());
                                            }
                                            ninteenthHolder.et_single_line.addTextChangedListener(this);
                                        } else {
                                            ninteenthHolder.et_single_line.removeTextChangedListener(this);
                                            ninteenthHolder.et_single_line.setText("");
                                            ninteenthHolder.et_single_line.addTextChangedListener(this);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                                // Handles a single-character deletion (before 1, count 0). When
                                // the deletion happened at index 3 or 7, the digit string is
                                // passed through PhoneNumberAddHyphenFilter.removeCharAt. The
                                // index passed is start - 1 at index 3 and start - 2 at index 7.
                                // After regrouping, the cursor steps back one place.
                                if (before == 1 && count == 0) {
                                    try {
                                        String beforeTextChanged = s.toString();
                                        int addFirstHypenAfterdigit = 3;
                                        int addSecondHypenAfterdigit = 6;
                                        String first_group = "";
                                        String second_group = "";
                                        String third_group = "";
                                        if (beforeTextChanged != null && beforeTextChanged.length() > 0) {
                                            String withoutHyphens = beforeTextChanged.replace("-", "");
                                            if (start == addFirstHypenAfterdigit) {
                                                withoutHyphens = PhoneNumberAddHyphenFilter.removeCharAt(withoutHyphens, start - 1, s.toString().length() - 1);
                                            } else if (start == 7) {
                                                withoutHyphens = PhoneNumberAddHyphenFilter.removeCharAt(withoutHyphens, start - 2, s.toString().length() - 2);
                                            }
                                            if (withoutHyphens.length() >= addFirstHypenAfterdigit) {
                                                first_group = withoutHyphens.substring(0, addFirstHypenAfterdigit);
                                            } else if (withoutHyphens.length() < addFirstHypenAfterdigit) {
                                                first_group = withoutHyphens.substring(0, withoutHyphens.length());
                                            }
                                            if (withoutHyphens.length() >= addSecondHypenAfterdigit) {
                                                second_group = withoutHyphens.substring(addFirstHypenAfterdigit, addSecondHypenAfterdigit);
                                                third_group = withoutHyphens.substring(addSecondHypenAfterdigit, withoutHyphens.length());
                                            } else if (withoutHyphens.length() > addFirstHypenAfterdigit && withoutHyphens.length() < addSecondHypenAfterdigit) {
                                                second_group = withoutHyphens.substring(addFirstHypenAfterdigit, withoutHyphens.length());
                                            }
                                            stringBuffer = new StringBuffer();
                                            if (first_group != null && first_group.length() > 0) {
                                                stringBuffer.append(first_group);
                                            }
                                            if (second_group != null && second_group.length() > 0) {
                                                stringBuffer.append("-");
                                                stringBuffer.append(second_group);
                                            }
                                            if (third_group != null && third_group.length() > 0) {
                                                stringBuffer.append("-");
                                                stringBuffer.append(third_group);
                                            }
                                            ninteenthHolder.et_single_line.removeTextChangedListener(this);
                                            ninteenthHolder.et_single_line.setText(stringBuffer.toString());
                                            if (start == addFirstHypenAfterdigit || start == 7) {
                                                start = start - 1;
                                            }
                                            // Deletions at other positions keep start. Deleting
                                            // the 5 in "123-45" leaves "123-4" with the cursor at
                                            // 5.
                                            if (start <= ninteenthHolder.et_single_line.getText().toString().length()) {
                                                ninteenthHolder.et_single_line.setSelection(start);
                                            } else {
                                                ninteenthHolder.et_single_line.setSelection(ninteenthHolder.et_single_line.getText().toString().length());
                                            }
                                            ninteenthHolder.et_single_line.addTextChangedListener(this);
                                        } else {
                                            ninteenthHolder.et_single_line.removeTextChangedListener(this);
                                            ninteenthHolder.et_single_line.setText("");
                                            ninteenthHolder.et_single_line.addTextChangedListener(this);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }

                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                            }

                            @Override
                            public void afterTextChanged(Editable editable) {
                                // Stores the view's current text, hyphens included, instead of the
                                // editable argument, so the response keeps the regrouped form.
                                int pos = (Integer) ninteenthHolder.et_single_line.getTag();
                                SmartFormBO smartFormBO = smartFormFieldBOs.get(pos).getSmartFormBO();
                                if (smartFormBO != null) {
                                    smartFormBO.setResponseValue(ninteenthHolder.et_single_line.getText().toString());
                                    smartFormFieldBOs.get(pos).setSmartFormBO(smartFormBO);
                                }

                            }
                        });

                        // Set after the watcher is attached. A stored value of several characters
                        // is not regrouped, because the watcher handles only one-character edits.
                        ninteenthHolder.et_single_line.setText(smartFormFieldBOs.get(position).getSmartFormBO().getResponseValue());
                        enable(ninteenthHolder, object, module);
                    }
                    break;
                case TYPE_TWENTY_THREE:
                    // Required acknowledgement checkbox. The response is "1" when checked and ""
                    // otherwise.
                    if (smartFormFieldBOs.get(position).getControlId() == 23) {
                        TwentyThirdHolder twentyThirdHolder = (TwentyThirdHolder) holder;
                        twentyThirdHolder.enable(true);
                        SmartFormBO smartFormBO = new SmartFormBO();
                        String field = smartFormFieldBOs.get(position).getField();
                        try {
                            JSONObject fieldWrapper = new JSONObject(field);
                            object = fieldWrapper.getJSONObject("field");
                            // Four label keys get fixed localized texts. Any other key uses the
                            // field's URL-decoded label.
                            if (URLDecoder.decode(object.optString("LABELML_Key"), "UTF-8").equalsIgnoreCase("ML_DynamicForm_DynamicKey_118")) {
                                String leakAlert = DBHelper.getMultilingualStringFromTag(context, context.getString(R.string.ML_CheckBox_LeakAlert));
                                twentyThirdHolder.tv_label.setText(leakAlert);
                            } else if (URLDecoder.decode(object.optString("LABELML_Key"), "UTF-8").equalsIgnoreCase("ML_DynamicForm_DynamicKey_94")) {
                                String mlmsg = DBHelper.getMultilingualStringFromTag(context, context.getString(R.string.Common_service_checkbox));
                                twentyThirdHolder.tv_label.setText(mlmsg);
                            } else if (URLDecoder.decode(object.optString("LABELML_Key"), "UTF-8").equalsIgnoreCase("ML_DynamicForm_DynamicKey_144")) {
                                String mlmsg = DBHelper.getMultilingualStringFromTag(context, context.getString(R.string.Service_check_text));
                                twentyThirdHolder.tv_label.setText(mlmsg);
                            } else if (URLDecoder.decode(object.optString("LABELML_Key"), "UTF-8").equalsIgnoreCase("ML_DynamicForm_DynamicKey_147")) {
                                String mlmsg = DBHelper.getMultilingualStringFromTag(context, context.getString(R.string.Service_check_re_read));
                                twentyThirdHolder.tv_label.setText(mlmsg);
                            } else {
                                twentyThirdHolder.tv_label.setText(URLDecoder.decode(object.optString("label"), "UTF-8"));
                            }
                            if (object.has("defaultValue")) {
                                // defaultValue counts as checked when it is a boolean true, the
                                // text "true" or "1"; anything else gives an empty response.
                                if (object.optBoolean("defaultValue") || object.optString("defaultValue", "").equalsIgnoreCase("1")) {
                                    smartFormBO.setResponseValue("1");
                                } else {
                                    smartFormBO.setResponseValue("");
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        smartFormBO.setFormFiledTypeString("required_acknowledgement");
                        smartFormBO.setFormFieldId(smartFormFieldBOs.get(position).getControlId());
                        if (smartFormFieldBOs.get(position).getSmartFormBO() == null) {
                            smartFormFieldBOs.get(position).setSmartFormBO(smartFormBO);
                        }

                        if (!TextUtils.isEmpty(smartFormFieldBOs.get(position).getSmartFormBO().getResponseValue())) {
                            twentyThirdHolder.cbAck.setChecked(smartFormFieldBOs.get(position).getSmartFormBO().getResponseValue().equals("1"));
                        } else {
                            twentyThirdHolder.cbAck.setChecked(false);
                        }
                        twentyThirdHolder.cbAck.setTag(position);
                        twentyThirdHolder.cbAck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                int pos = (int) buttonView.getTag();
                                if (isChecked) {
                                    smartFormFieldBOs.get(pos).getSmartFormBO().setResponseValue("1");
                                } else {
                                    smartFormFieldBOs.get(pos).getSmartFormBO().setResponseValue("");
                                }
                            }
                        });
                        enable(twentyThirdHolder, object, module);
                    }
                    break;
                case TYPE_TWENTY_FIVE:
                    // Hyperlink row. hyperlinkName becomes clickable text that opens hyperlinkurl
                    // with ACTION_VIEW.
                    if (smartFormFieldBOs.get(position).getControlId() == 25) {
                        TwentyFifthHolder twentyFifthHolder = (TwentyFifthHolder) holder;
                        twentyFifthHolder.enable(true);
                        String field = smartFormFieldBOs.get(position).getField();
                        String url = null;
                        String urlName = null;
                        try {
                            twentyFifthHolder.tv_label.setText(smartFormFieldBOs.get(position).getLabelName());
                            object = new JSONObject(field).getJSONObject("field");
                            if (object.has("hyperlinkurl"))
                                url = URLDecoder.decode(object.getString("hyperlinkurl"), "UTF-8");
                            if (object.has("hyperlinkName"))
                                urlName = URLDecoder.decode(object.getString("hyperlinkName"), "UTF-8");

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // The URL is carried in the view's tag. The span reads it when clicked,
                        // and an empty URL makes the click do nothing.
                        twentyFifthHolder.tvHyperLink.setTag(url);
                        SpannableString ss = new SpannableString(urlName);
                        ClickableSpan clickableSpan = new ClickableSpan() {
                            @Override
                            public void onClick(View widget) {
                                Intent i = new Intent();
                                i.setAction(Intent.ACTION_VIEW);
                                String linkUrl = (String) widget.getTag();
                                if (!TextUtils.isEmpty(linkUrl)) {
                                    i.setData(Uri.parse(linkUrl));
                                    context.startActivity(i);
                                }
                            }
                        };
                        // A missing hyperlinkName leaves urlName null. The SpannableString
                        // constructor then throws, and the outer catch ends this bind before
                        // help-icon setup.
                        ss.setSpan(clickableSpan, 0, urlName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        twentyFifthHolder.tvHyperLink.setText(ss);
                        // LinkMovementMethod sends touches on the text to the ClickableSpan.
                        twentyFifthHolder.tvHyperLink.setMovementMethod(LinkMovementMethod.getInstance());
                        enable(twentyFifthHolder, object, module);

                    }
                    break;
                case TYPE_TWENTY_SIX:
                    // Divider row. lineHeight, in pixels, sets its height, and a missing value
                    // gives 0.
                    if (smartFormFieldBOs.get(position).getControlId() == 26) {
                        TwentySixthHolder twentySixthHolder = (TwentySixthHolder) holder;
                        String field = smartFormFieldBOs.get(position).getField();
                        try {
                            object = new JSONObject(field).getJSONObject("field");
                            twentySixthHolder.line.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, object.optInt("lineHeight")));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                    break;
                case TYPE_TWENTY_EIGHT:
                    // Location row with address text and a map. Typed addresses are geocoded on
                    // the enter key, and the icon fetches the current position. The holder creates
                    // the map, and the fragment redraws it.
                    if (smartFormFieldBOs.get(position).getControlId() == 28) {
                        TwentyEighthHolder twentyEighthHolder = (TwentyEighthHolder) holder;
                        twentyEighthHolder.enable(true);
                        twentyEighthHolder.et_single_line.setInputType(InputType.TYPE_CLASS_TEXT);
                        SmartFormBO smartFormBO = new SmartFormBO();
                        String field = smartFormFieldBOs.get(position).getField();
                        try {
                            twentyEighthHolder.tv_label.setText(smartFormFieldBOs.get(position).getLabelName());
                            object = new JSONObject(field).getJSONObject("field");
                            if(object.optBoolean("enabled")){
                                if(smartFormFieldBOs.get(position).isMandatory()){
                                    twentyEighthHolder.et_single_line.setHint(DBHelper.getMultilingualStringFromTag(context, context.getString(R.string.Common_Mandatory)));
                                }else{
                                    twentyEighthHolder.et_single_line.setHint(DBHelper.getMultilingualStringFromTag(context, context.getString(R.string.Common_Optional)));
                                }
                            }else{
                                twentyEighthHolder.et_single_line.setHint("");
                            }
                            int maximum = 256;
                            if (object.has("enableMinMaxValues") && object.getString("enableMinMaxValues").equalsIgnoreCase("true")) {
                                maximum = Integer.parseInt(object.optString("maximum", "" + 256));
                                smartFormBO.setMinimumLength(getIntFromString(object.optString("minimum", "-1"), -1));
                            }
                            if (object.has("defaultValue")) {
                                smartFormBO.setResponseValue(object.getString("defaultValue"));
                            }
                            setFilters(twentyEighthHolder.et_single_line, new InputFilter.LengthFilter(maximum));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        smartFormBO.setFormFiledTypeString("single_line_text");
                        smartFormBO.setFormFieldId(smartFormFieldBOs.get(position).getControlId());
                        if (smartFormFieldBOs.get(position).getSmartFormBO() == null) {
                            smartFormFieldBOs.get(position).setSmartFormBO(smartFormBO);
                        }
                        // The search action and the self-reference tag work as in location text
                        // fields.
                        twentyEighthHolder.et_single_line.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
                        twentyEighthHolder.et_single_line.setTag(R.integer.constant1, twentyEighthHolder.et_single_line);
                        twentyEighthHolder.et_single_line.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                            @Override
                            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                                if (event != null) {
                                    etLocation = (EditText) v.getTag(R.integer.constant1);
                                    getLocationFromAddress(etLocation.getText().toString());
                                }
                                return false;
                            }
                        });
                        twentyEighthHolder.et_single_line.setTag(position);
                        twentyEighthHolder.et_single_line.setText(smartFormFieldBOs.get(position).getSmartFormBO().getResponseValue());
                        twentyEighthHolder.et_single_line.addTextChangedListener(new MyTextWatcher(twentyEighthHolder.et_single_line) {
                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {

                            }

                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                            }

                            @Override
                            public void afterTextChanged(Editable editable) {
                                int pos = (int) et.getTag();
                                SmartFormBO smartFormBO = smartFormFieldBOs.get(pos).getSmartFormBO();
                                if (smartFormBO != null) {
                                    smartFormBO.setResponseValue(editable.toString());
                                    smartFormFieldBOs.get(pos).setSmartFormBO(smartFormBO);
                                }
                                System.out.println(pos);
                            }
                        });
                        twentyEighthHolder.iv_location.setTag(position);
                        twentyEighthHolder.iv_location.setTag(R.integer.constant1, twentyEighthHolder.et_single_line);
                        twentyEighthHolder.iv_location.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                int pos = (int) v.getTag();
                                boolean gps = ((SmartFormFragment) fragment).manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
                                if (!gps) {
                                    buildAlertMessageNoGps();
                                } else {
                                    new GetCurrentLocation(((SmartFormFragment) fragment).getLatitude(), ((SmartFormFragment) fragment).getLongitude(), (EditText) v.getTag(R.integer.constant1), pos).execute();
                                }
                            }
                        });
                        // An empty field fetches the current location on bind, through the same
                        // click path, including the GPS prompt.
                        if (TextUtils.isEmpty(smartFormFieldBOs.get(position).getSmartFormBO().getResponseValue())) {
                            twentyEighthHolder.iv_location.performClick();
                        }
                        SmartFormFragment smartFormFragment = (SmartFormFragment) fragment;
                        try {
                            // Asks the fragment to draw the map only while its googleMap is not
                            // set yet.
                            if (smartFormFragment.googleMap == null) {
                                smartFormFragment.updateGoogleMap(smartFormFragment.latitude, smartFormFragment.longitude);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        enable(twentyEighthHolder, object, module);

                    }
                    break;
                case TYPE_TWENTY_SEVEN:
                    // Payment row with card and bank sections. Entries are kept in paymentBO
                    // rather than a SmartFormBO, and reflection-based watchers copy them into it.
                    if (smartFormFieldBOs.get(position).getControlId() == 27) {
                        final TwentySeventhHolder twentySeventhHolder = (TwentySeventhHolder) holder;
                        twentySeventhHolder.tv_label.setText(smartFormFieldBOs.get(position).getLabelName());

                        twentySeventhHolder.rb_card_details.setTag(twentySeventhHolder);
                        // Checking card shows the card fields and sets creditCard true; the bank
                        // listener does the opposite. paymentBO must exist when these run, and it
                        // is created further down in this same bind.
                        twentySeventhHolder.rb_card_details.setOnCheckedChangeListener(new RadioButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                TwentySeventhHolder twentySeventhHolder = (TwentySeventhHolder) buttonView.getTag();
                                Log.e("rb_card_details ", "isChecked - " + isChecked);
                                if (isChecked) {
                                    twentySeventhHolder.ll_card_details.setVisibility(View.VISIBLE);
                                    twentySeventhHolder.ll_bank_details.setVisibility(View.GONE);
                                    paymentBO.setCreditCard(true);
                                } else {
                                    twentySeventhHolder.ll_card_details.setVisibility(View.GONE);
                                    twentySeventhHolder.ll_bank_details.setVisibility(View.VISIBLE);
                                }
                            }
                        });

                        twentySeventhHolder.rb_bank_details.setTag(twentySeventhHolder);
                        twentySeventhHolder.rb_bank_details.setOnCheckedChangeListener(new RadioButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                TwentySeventhHolder twentySeventhHolder = (TwentySeventhHolder) buttonView.getTag();
                                Log.e("rb_bank_details ", "isChecked - " + isChecked);
                                if (isChecked) {
                                    twentySeventhHolder.ll_card_details.setVisibility(View.GONE);
                                    twentySeventhHolder.ll_bank_details.setVisibility(View.VISIBLE);
                                    paymentBO.setCreditCard(false);
                                } else {
                                    twentySeventhHolder.ll_card_details.setVisibility(View.VISIBLE);
                                    twentySeventhHolder.ll_bank_details.setVisibility(View.GONE);
                                }
                            }
                        });

                        try {
                            // A null paymentBO, as left by onPaymentRadioClick, is replaced with
                            // an empty one, so the fields below show blank.
                            if (paymentBO == null)
                                paymentBO = new PaymentBO();

                            twentySeventhHolder.rb_card_details.setOnClickListener(onPaymentRadioClick);
                            twentySeventhHolder.rb_bank_details.setOnClickListener(onPaymentRadioClick);

                            // Each watcher names a declared PaymentBO field and writes into
                            // whatever paymentBO the adapter holds at that moment. Name on card
                            // and account holder name both read and write cardName.
                            twentySeventhHolder.et_name_on_card.setText(paymentBO.getCardName());
                            twentySeventhHolder.et_name_on_card.addTextChangedListener(new PaymentEditTextWatcher(paymentBO.getClass().getDeclaredField("cardName")));
                            twentySeventhHolder.et_act_holder_name.setText(paymentBO.getCardName());
                            twentySeventhHolder.et_act_holder_name.addTextChangedListener(new PaymentEditTextWatcher(paymentBO.getClass().getDeclaredField("cardName")));
                            twentySeventhHolder.et_cardnumber.setText(paymentBO.getCardNumber());
                            twentySeventhHolder.et_cardnumber.addTextChangedListener(new PaymentEditTextWatcher(paymentBO.getClass().getDeclaredField("cardNumber")));
                            twentySeventhHolder.et_cvv_code.setText(paymentBO.getCvv());
                            twentySeventhHolder.et_cvv_code.addTextChangedListener(new PaymentEditTextWatcher(paymentBO.getClass().getDeclaredField("cvv")));
                            twentySeventhHolder.et_routingnumber.setText(paymentBO.getRoutingNumber());
                            twentySeventhHolder.et_routingnumber.addTextChangedListener(new PaymentEditTextWatcher(paymentBO.getClass().getDeclaredField("routingNumber")));
                            twentySeventhHolder.et_bank_name.setText(paymentBO.getBankName());
                            twentySeventhHolder.et_bank_name.addTextChangedListener(new PaymentEditTextWatcher(paymentBO.getClass().getDeclaredField("bankName")));

                            // Routing-number validation uses this holder's routing and bank-name
                            // views.
                            twentySeventhHolder.iv_validate_routing_no.setOnClickListener(new ValidateRoutingClickListener(twentySeventhHolder));
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }


                    }
                    break;
                default:
                    // Unknown control ids are logged, and object stays null.
                    Log.e("" + smartFormFieldBOs.get(position).getControlId(), " - Type not found");
            }
            // Rows without parsed JSON, including payment rows, stop here and get no help-icon
            // setup.
            if (object == null)
                return;

            // Help-icon setup for every row that has JSON. Text and numeric rows already did this
            // in their cases, and running it again sets the same state.
            if (holder.iv_helpicon != null) {
                if(object.optBoolean("infoCheckBox")){
                    holder.iv_helpicon.setVisibility(View.VISIBLE);
                    holder.iv_helpicon.setTag(URLDecoder.decode(object.optString("infoTxtMLKey"), "UTF-8"));
                    holder.iv_helpicon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            SCMUtils.showAlert(context,DBHelper.getMultilingualStringFromTag(context,"ML_Common_spn_Message"),DBHelper.getMultilingualStringFromTag(context,(String)v.getTag()),1,DBHelper.getMultilingualStringFromTag(context, context.getString(R.string.Common_OK)),"");
                        }
                    });
                }else{
                    holder.iv_helpicon.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Pre-fills TextView-typed fields of post-login service forms from serviceAddressMap and
     * meterList. Template 262 fills the names and OrgName. Templates 1282, 1284 and 1285 fill
     * house number, street, city, zip and the first meter number. Each flagged fill runs once per
     * adapter, while OrgName has no flag and is set on every bind.
     */
    private void prePopulateServicePostLoginValues(String templeteId, TextView view, String labelKey) {
        if (templeteId.equalsIgnoreCase("262"))
        {
            if (labelKey.equalsIgnoreCase("ML_SrvcRqust_txtbx_FirstName")&&!firstNameFlag)
            {
                view.setText(serviceAddressMap.get("FirstName"));
                firstNameFlag = true;
            }
            if (labelKey.equalsIgnoreCase("ML_Register_Lbl_MiddleName")&&!middleNameFlag)
            {
                view.setText(serviceAddressMap.get("MiddleName"));
                middleNameFlag = true;
            }
            if (labelKey.equalsIgnoreCase("ML_SrvcRqust_txtbx_LastName")&&!lastNameFlag)
            {
                view.setText(serviceAddressMap.get("LastName"));
                lastNameFlag = true;
            }
            if (labelKey.equalsIgnoreCase("ML_DynamicForm_DynamicKey_100"))
            {
                view.setText(serviceAddressMap.get("OrgName"));
            }
        }
        if (templeteId.equalsIgnoreCase("1282")||templeteId.equalsIgnoreCase("1284")||templeteId.equalsIgnoreCase("1285"))
        {
            if (labelKey.equalsIgnoreCase("ML_MyAccount_Msg_AddLine1")&&!houseNumberFlag)
            {
                view.setText(serviceAddressMap.get("HouseNum"));
                houseNumberFlag = true;
            }
            if (labelKey.equalsIgnoreCase("ML_SrvcRqust_p_StrretName")&&!streetFlag)
            {
                view.setText(serviceAddressMap.get("Street"));
                streetFlag = true;
            }
            if (labelKey.equalsIgnoreCase("ML_SrvcRqust_txtbx_City")&&!cityFlag)
            {
                view.setText(serviceAddressMap.get("City"));
                cityFlag = true;
            }
            if (labelKey.equalsIgnoreCase("ML_CONNECTME_Lbl_Zip")&&!zipCodeFlag)
            {
                view.setText(serviceAddressMap.get("PostCode"));
                zipCodeFlag = true;
            }
            // The first key in meterList's iteration order becomes the meter number shown.
            if (meterList!=null&&meterList.size()>0)
            {
                if (labelKey.equalsIgnoreCase("ML_ErrMsg_MeterNumber")&&!meterCodeFlag)
                {
                    Iterator<String> it = meterList.keySet().iterator();
                    view.setText(it.hasNext()? it.next() : "");
                    meterCodeFlag = true;
                }
            }
        }
    }
    /**
     * ClearableEditText overload, chosen at compile time for FirstHolder's field. It makes the
     * same fills as the TextView version except OrgName. It also sets the house number for
     * DynamicKey_160 on templates 263 and 1283, which has no flag and repeats on every bind.
     */
    private void prePopulateServicePostLoginValues(String templeteId, ClearableEditText text, String labelKey) {
        if (templeteId.equalsIgnoreCase("262"))
        {
            if (labelKey.equalsIgnoreCase("ML_SrvcRqust_txtbx_FirstName")&&!firstNameFlag)
            {
                text.setText(serviceAddressMap.get("FirstName"));
                firstNameFlag = true;
            }
            if (labelKey.equalsIgnoreCase("ML_Register_Lbl_MiddleName")&&!middleNameFlag)
            {
                text.setText(serviceAddressMap.get("MiddleName"));
                middleNameFlag = true;
            }
            if (labelKey.equalsIgnoreCase("ML_SrvcRqust_txtbx_LastName")&&!lastNameFlag)
            {
                text.setText(serviceAddressMap.get("LastName"));
                lastNameFlag = true;
            }
        }
        if (templeteId.equalsIgnoreCase("1283")||templeteId.equalsIgnoreCase("263"))
        {
            if (labelKey.equalsIgnoreCase("ML_DynamicForm_DynamicKey_160"))
            {
                text.setText(serviceAddressMap.get("HouseNum"));
            }
        }
        if (templeteId.equalsIgnoreCase("1282")||templeteId.equalsIgnoreCase("1284")||templeteId.equalsIgnoreCase("1285"))
        {
            if (labelKey.equalsIgnoreCase("ML_MyAccount_Msg_AddLine1")&&!houseNumberFlag)
            {
                text.setText(serviceAddressMap.get("HouseNum"));
                houseNumberFlag = true;
            }
            if (labelKey.equalsIgnoreCase("ML_SrvcRqust_p_StrretName")&&!streetFlag)
            {
                text.setText(serviceAddressMap.get("Street"));
                streetFlag = true;
            }
            if (labelKey.equalsIgnoreCase("ML_SrvcRqust_txtbx_City")&&!cityFlag)
            {
                text.setText(serviceAddressMap.get("City"));
                cityFlag = true;
            }
            if (labelKey.equalsIgnoreCase("ML_CONNECTME_Lbl_Zip")&&!zipCodeFlag)
            {
                text.setText(serviceAddressMap.get("PostCode"));
                zipCodeFlag = true;
            }
            if (meterList!=null&&meterList.size()>0)
            {
                if (labelKey.equalsIgnoreCase("ML_ErrMsg_MeterNumber")&&!meterCodeFlag)
                {
                    Iterator<String> it = meterList.keySet().iterator();
                    text.setText(it.hasNext()? it.next() : "");
                    meterCodeFlag = true;
                }
            }
        }
    }
    /**
     * Builds 12-hour text from a 24-hour time, padded to two digits. (0, 5) gives "12 : 05 AM",
     * (12, 0) gives "12 : 00 PM" and (13, 7) gives "01 : 07 PM".
     */
    private String getAMPMString(int hour, int min) {
        String fullDate;
        if ((hour - 12) >= 0) {
            fullDate = "PM";
            hour -= 12;
        } else {
            fullDate = "AM";
        }
        hour = hour == 0 ? 12 : hour;
        return String.format(Locale.getDefault(), "%02d : %02d " + fullDate, hour, min);
    }
    /**
     * Applies the filters and leaves out a null second filter, so callers can pass an optional
     * filter in that position. Only index 1 is checked.
     */
    private void setFilters(EditText editText, InputFilter... filters) {
        if (filters.length > 1 && filters[1] == null) {
            editText.setFilters(new InputFilter[]{filters[0]});
        } else {
            editText.setFilters(filters);
        }
    }
    /**
     * Parses displayed time text back to minutes since midnight, returned as a string. "02 : 30
     * PM" gives 14 × 60 + 30 = "870", "12 : 05 AM" gives "5", and "14 : 30" with no suffix gives
     * "870". Empty or unparseable text returns "".
     */
    private String getHourToMinuteString(String hourFormat) {
        try {
            if (!TextUtils.isEmpty(hourFormat)) {
                hourFormat = hourFormat.toUpperCase();
                // Anything not ending in a PM-style suffix is read as AM / 24-hour time
                if (!hourFormat.endsWith("M") || hourFormat.endsWith("AM")) {
                    String[] split = hourFormat.replace("AM", "").split(":");
                    int hour = Integer.parseInt(split[0].trim());
                    hour = hour == 12 && hourFormat.endsWith("AM") ? 0 : hour;
                    int minute = Integer.parseInt(split[1].trim());
                    return String.valueOf((hour * 60) + minute);
                } else {
                    String[] split = hourFormat.replace("PM", "").split(":");
                    int hour = Integer.parseInt(split[0].trim());
                    int minute = Integer.parseInt(split[1].trim());
                    // 12 PM stays 12, and 1 to 11 PM gain 12.
                    hour = hour < 12 ? hour + 12 : hour;
                    return String.valueOf((hour * 60) + minute);
                }
            } else {
                return "";
            }
        } catch (Exception ignore) {
            return "";
        }
    }
    /**
     * Inline lists hide the summary text and arrow and show the radio and checkbox container;
     * dropdowns do the reverse.
     */
    private void hideAndShowViewsBasedOnSameScreen(EightHolder holder, boolean showOnSameScreen) {
        holder.tvSelectedItems.setVisibility(showOnSameScreen ? View.GONE : View.VISIBLE);
        holder.tv_arrow.setVisibility(showOnSameScreen ? View.GONE : View.VISIBLE);
        holder.ll_radio_and_checkbox_group_container.setVisibility(showOnSameScreen ? View.VISIBLE : View.GONE);
    }
    /**
     * Display form of a minutes value: "870" gives "14 : 30" on a 24-hour clock, without padding,
     * or "02 : 30 PM". Empty text gives "", and non-numeric text throws NumberFormatException to
     * the caller.
     */
    private String getMinuteToHourString(String minuteFormat, boolean twentyFourHour) {
        if (TextUtils.isEmpty(minuteFormat)) return "";
        int minutes = Integer.parseInt(minuteFormat);
        int hour = minutes / 60;
        int minute = minutes % 60;
        return twentyFourHour ? (hour + " : " + minute) : getAMPMString(hour, minute);
    }

    /**
     * Longitude of the last finished lookup as text; "0" before any lookup.
     */
    public String getLongVal() {
        return longVal;
    }

    public String getLatVal() {
        return latVal;
    }

    /**
     * Prompt that cannot be dismissed by tapping outside it. Yes opens the system location
     * settings from the fragment, and No closes it.
     */
    public void buildAlertMessageNoGps() {
        final android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(context);
        builder.setMessage("GPS is disabled in your device. Would you like to enable it? Or Enter your Address Manually?").setCancelable(false).setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(final DialogInterface dialog, final int id) {
                fragment.startActivity(new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS));
            }
        }).setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(final DialogInterface dialog, final int id) {
                dialog.cancel();
            }
        });
        final android.support.v7.app.AlertDialog alert = builder.create();
        alert.show();
    }

    @Override
    public void _allow(PermissionBO permissionBO) {
        if (permissionBO != null) {
            if (permissionBO.getType() == RuntimeSecurity.PERMISSION_REQ_TYPE.PIC_IMAGE) {
                ((BaseActivity) fragment.getActivity()).showGalleryOptions(context, ivAttachmentPreview, new TextView(context));
            } else if (permissionBO.getType() == RuntimeSecurity.PERMISSION_REQ_TYPE.IMAGE_TYPE) {
                ((BaseActivity) fragment.getActivity()).showCameraOptions(context, ivAttachmentPreview, new TextView(context));
            }
        }
    }

    /**
     * Sets whether a row can be edited. In pre-login service forms, the request date and most
     * fields follow "enabled". On templates 263 and 1283 the service-account and DynamicKey_160
     * fields stay editable, and radio lists, City and Zip are then forced editable. Post-login
     * CONNECT_ME locks UserName and Account fields. Post-login service locks the meter number when
     * exactly one meter exists and forces radio lists editable. Everything else follows "enabled",
     * true only when present and "true".
     */
    private void enable(SmartFormViewHolder holder, JSONObject json, SmartFormFragment.Module currentModule) {
        if (json == null) return;
        try {
            if (((SmartFormFragment) fragment).isPreLogin()) {
                if (currentModule == SmartFormFragment.Module.SERVICE) {
                if (json.optString("LABELML_Key").equalsIgnoreCase("ML_SrvcRqust_Date")){
                    setEnableDisableValue(json.has("enabled") && json.getString("enabled").equalsIgnoreCase("true"), holder);
                }else{

                if (templeteIdValue.equalsIgnoreCase("263") || templeteIdValue.equalsIgnoreCase("1283")) {
                    if (!json.optString("LABELML_Key").equalsIgnoreCase("ML_CONNECTME_txtbx_ServiceAcct") && !json.optString("LABELML_Key").equalsIgnoreCase("ML_DynamicForm_DynamicKey_160")) {
                        setEnableDisableValue(json.has("enabled") && json.getString("enabled").equalsIgnoreCase("true"), holder);
                    } else {
                        holder.enable(true);
                        holder.itemView.setBackgroundColor(Color.parseColor("#FFFFFF"));
                    }
                } else {
                    setEnableDisableValue(json.has("enabled") && json.getString("enabled").equalsIgnoreCase("true"), holder);
                }
                }
                    // Runs after the branches above, so for these fields it overrides their
                    // result.
                    if ((json.has("Option_State") && json.getString("Option_State").equalsIgnoreCase("Radio"))||json.optString("LABELML_Key").equalsIgnoreCase("ML_SrvcRqust_txtbx_City")||json.optString("LABELML_Key").equalsIgnoreCase("ML_CONNECTME_Lbl_Zip")) {
                        holder.enable(true);
                        holder.itemView.setBackgroundColor(Color.parseColor("#FFFFFF"));
                    }
                } else {
                    setEnableDisableValue(json.has("enabled") && json.getString("enabled").equalsIgnoreCase("true"), holder);
                }
            } else if (!((SmartFormFragment) fragment).isPreLogin() && currentModule == SmartFormFragment.Module.CONNECT_ME) {
                if (json.optString("txtFieldType").equalsIgnoreCase("UserName") || json.optString("txtFieldType").equalsIgnoreCase("Account")) {
                    holder.enable(false);
                    holder.itemView.setBackgroundColor(Color.parseColor("#EFEFE7"));
                } else {
                    setEnableDisableValue(json.has("enabled") && json.getString("enabled").equalsIgnoreCase("true"), holder);
                }
            } else if (!((SmartFormFragment) fragment).isPreLogin() && currentModule == SmartFormFragment.Module.SERVICE) {
                if (json.optString("LABELML_Key").equalsIgnoreCase("ML_ErrMsg_MeterNumber")&&meterList.size()==1)
                {
                    holder.enable(false);
                    holder.itemView.setBackgroundColor(Color.parseColor("#EFEFE7"));
                }else {
                    setEnableDisableValue(json.has("enabled") && json.getString("enabled").equalsIgnoreCase("true"), holder);
                }
                // Runs after the meter check, so a radio list is editable even when the field's
                // enabled says otherwise.
                if ((json.has("Option_State") && json.getString("Option_State").equalsIgnoreCase("Radio"))) {
                    holder.enable(true);
                    holder.itemView.setBackgroundColor(Color.parseColor("#FFFFFF"));
                }
            } else {
                setEnableDisableValue(json.has("enabled") && json.getString("enabled").equalsIgnoreCase("true"), holder);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Applies the state to the holder's input views and sets the row background: white when
     * enabled, a separate disabled color otherwise.
     */
    private void setEnableDisableValue(boolean enabled, SmartFormViewHolder holder) {
        if (enabled) {
            holder.enable(true);
            holder.itemView.setBackgroundColor(Color.parseColor("#FFFFFF"));
        } else {
            holder.enable(false);
            holder.itemView.setBackgroundColor(Color.parseColor("#EFEFE7"));

        }
    }

    /**
     * Stores the list selection in the row of the last dropdown tap, then rebinds. On template
     * 1285, choosing the localized isolated option in the DynamicKey_127 field also shows the
     * localized warning.
     */
    public void onOptionListSelectionResult(Bundle bundle) {
        smartFormFieldBOs.get(optionPos).getSmartFormBO().setResponseValue(bundle.getString("response"));
        if (this.templeteIdValue.equalsIgnoreCase("1285")) {
            String field = smartFormFieldBOs.get(optionPos).getField();
            try {
                JSONObject json = new JSONObject(field);
                json = json.getJSONObject("field");
                if (json.getString("LABELML_Key").equalsIgnoreCase("ML_DynamicForm_DynamicKey_127") && bundle.getString("response").equalsIgnoreCase(DBHelper.getMultilingualStringFromTag(context, context.getString(R.string.Common_Isolated_Text)))) {
                    Constant.showAlert(context, DBHelper.getMultilingualStringFromTag(context, context.getString(R.string.Common_Isolated_Warning)));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Date picked in a MoveIn field, or null before any such pick. Later picks update this same
     * object.
     */
    public Date getMoveInDate() {
        return moveInDate;
    }

    /**
     * Date picked in a MoveOut field, or null before any such pick.
     */
    public Date getMoveOutDate() {
        return moveOutDate;
    }

    /**
     * Map fragment created by the first location holder. It is null before that, or when no maps
     * app is installed.
     */
    public SupportMapFragment getMapFragment() {
        return mapFragment;
    }

    private void boldView(TextView view) {
        view.setTypeface(Typeface.DEFAULT_BOLD);
    }

    /**
     * Parses an int and returns defaultValue for null or non-numeric text. "12" gives 12, while ""
     * and "12a" give the default.
     */
    public static int getIntFromString(String value, int defaultValue) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException ignore) {
            //Omitting integer parsing exception
        }
        return defaultValue;
    }

    private void normalView(TextView view) {
        view.setTypeface(Typeface.DEFAULT);
    }

    /**
     * Attachment result. It writes the path to the row saved in img_pos, shows it in the saved
     * preview and rebinds. An empty path is only logged.
     */
    public void setFilePath(String response) {
         if (TextUtils.isEmpty(response)) {
            Log.e("Image path ", "empty");
            return;
        }
        SmartFormBO smartFormBO = smartFormFieldBOs.get(img_pos).getSmartFormBO();
        ivAttachmentPreview.setVisibility(View.VISIBLE);
        Picasso.with(context).load(response).placeholder(R.drawable.attachments_icon).into(ivAttachmentPreview);
        smartFormBO.setResponseValue(response);

        smartFormFieldBOs.get(img_pos).setSmartFormBO(smartFormBO);
        notifyDataSetChanged();
    }
    /**
     * Shortcut that passes the adapter's context.
     */
    private ArrayList<OptionsListingBO> getOptionsListFromJson(String string) {
        return getOptionsListFromJson(context, string);
    }
    /**
     * Turns an options JSON array into OptionsListingBOs sorted by order. Each element needs
     * ML_KEY: its localized text, URL-decoded, becomes both name and value. order defaults to -1
     * and templateId to ChildFormID or 0. Orders 2, absent and 1 sort to -1, 1, 2. Invalid JSON or
     * an element without ML_KEY ends parsing and returns what was collected so far, unsorted.
     */
    public static ArrayList<OptionsListingBO> getOptionsListFromJson(Context context, String string) {
        ArrayList<OptionsListingBO> listingBOs = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(string);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);

                if (jsonObject == null) {
                    Log.e("Exception occurred", " json array at type 8");
                    break;
                }
                System.out.println(i + "th item key - " + jsonObject.getString("ML_KEY"));
                OptionsListingBO optionsListingBO = new OptionsListingBO();
                try {
                    optionsListingBO.setName(URLDecoder.decode(DBHelper.getMultilingualStringFromTag(context, jsonObject.getString("ML_KEY")), "UTF-8"));
                    optionsListingBO.setValue(URLDecoder.decode(DBHelper.getMultilingualStringFromTag(context, jsonObject.getString("ML_KEY")), "UTF-8"));
                    optionsListingBO.setOrder(getIntFromString(jsonObject.optString("order"), -1));
                    optionsListingBO.templateId = jsonObject.optInt("ChildFormID", 0);
                } catch (JSONException ignore) {
                    ignore.printStackTrace();
                    optionsListingBO.setName(DBHelper.getMultilingualStringFromTag(context, jsonObject.getString("ML_KEY")));
                    optionsListingBO.setValue(DBHelper.getMultilingualStringFromTag(context, jsonObject.getString("ML_KEY")));
                    optionsListingBO.setOrder(getIntFromString(jsonObject.optString("order"), -1));
                    optionsListingBO.templateId = jsonObject.optInt("ChildFormID", 0);
                }
                listingBOs.add(optionsListingBO);
            }
            // Sorts by ascending order. Collections.sort is stable, so options with equal order
            // keep their JSON order.
            Collections.sort(listingBOs, new Comparator<OptionsListingBO>() {
                @Override
                public int compare(OptionsListingBO o1, OptionsListingBO o2) {
                    return o1.getOrder() - o2.getOrder();
                }
            });
        } catch (UnsupportedEncodingException | JSONException e) {
            e.printStackTrace();
        }
        return listingBOs;
    }



	/**
	 * Geocodes the typed address with the platform Geocoder, at most one match, on the calling
	 * thread. Empty text and the fetching placeholder are ignored. No match shows an alert whose
	 * OK puts the typed text back. A match starts GetZipCodeFromLatLong for its coordinates.
	 * Returns whether a match was found, and an IOException is logged and returns false.
	 */
	private boolean getLocationFromAddress(final String strAddress) {

		Geocoder coder = new Geocoder(context, Locale.getDefault());
		List<Address> address;

		// Saved for the alert and for GetZipCodeFromLatLong, which both write it back into
		// etLocation.
		locationAddress = strAddress;

		boolean addressFound = false;
		try {
			// May throw an IOException
			if (!etLocation.getText().toString().equalsIgnoreCase("") && !etLocation.getText().toString().equalsIgnoreCase(" Fetching Address... ")) {
				address = coder.getFromLocationName(strAddress, 1);
				if (address == null || address.size() <= 0) {

					android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(context);
					builder.setTitle("Alert");
					builder.setMessage("Enter correct address or use current Location.").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialogInterface, int i) {
							dialogInterface.dismiss();
							etLocation.setText(locationAddress);
							etLocation.requestFocus();
						}
					});
					android.support.v7.app.AlertDialog alert = builder.create();
					alert.show();
					addressFound = false;

				} else {
					Address location = address.get(0);
					StringBuilder sb = new StringBuilder();
					location.getPostalCode();
					sb.append(location.getLatitude()).append(", ").append(location.getLongitude());
					System.out.println("lat: " + location.getLatitude() + "long: " + location.getLongitude());
					new GetZipCodeFromLatLong(location.getLatitude(), location.getLongitude()).execute();
					addressFound = true;

				}
			}

		} catch (IOException ex) {
			Log.e("Geocoding", "Unable to connect to Geocoder.", ex);
		}

		return addressFound;

	}

	/**
	 * Reverse lookup after an address match. It shows a placeholder and a progress dialog, fetches
	 * the result in the background, puts the typed address back when anything was found, and
	 * records the coordinates.
	 */
	public class GetZipCodeFromLatLong extends AsyncTask<Void, Void, String> {

		ArrayList<String> address_Result = new ArrayList<>();

		StringBuffer url_for_zipcode = new StringBuffer();
		private ProgressDialog progressdialog;
		double latitude = 0.0;
		double longitude = 0.0;

		public GetZipCodeFromLatLong(double latitude, double longitude) {
			this.latitude = latitude;
			this.longitude = longitude;
		}

		@Override
		protected void onPreExecute() {
			// The placeholder also passes through the field's watchers into its response until it
			// is replaced.
			etLocation.setText(" Fetching Address... ");
			// The URL is the geocode_url resource followed by latitude, a comma and longitude, so
			// 40.0 and -3.5 append "40.0,-3.5".
			url_for_zipcode.append(context.getString(R.string.geocode_url));
			url_for_zipcode.append(latitude).append(",");
			url_for_zipcode.append(longitude);
			System.out.println("url in async" + url_for_zipcode.toString());

			progressdialog = new ProgressDialog(context);
			progressdialog.setCanceledOnTouchOutside(true);
			progressdialog.setMessage("Please wait...");
			progressdialog.show();
		}

		@Override
		protected String doInBackground(Void... params) {
			address_Result = SmartFormAdapter.getZipCodeFromLatLong(url_for_zipcode.toString());

			return "";
		}

		@Override
		protected void onPostExecute(String result) {
			try {
				url_for_zipcode.setLength(0);
				// Any postal code, country or formatted address counts as found. The field gets
				// back the typed text, not the looked-up address.
				if (address_Result.size() > 0) {
					try {
						etLocation.setText(locationAddress);
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				} else {
					Toast.makeText(context, "Unable to find location", Toast.LENGTH_SHORT).show();
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			super.onPostExecute(result);
			// The coordinates are recorded even when nothing was found.
			latVal = latitude + "";
			longVal = longitude + "";

			progressdialog.dismiss();
		}
	}


	/**
	 * Fetches and parses a reverse-geocoding response. It sends a POST with body "{}", JSON
	 * headers, a 30 s connect timeout and a 60 s read timeout. It returns, in order, the long_name
	 * of each matching component of the first result, or countryName when long_name is empty, then
	 * that result's formatted_address. A network failure, an empty body or a status other than OK
	 * gives an empty list.
	 */
	private static ArrayList<String> getZipCodeFromLatLong(String serverURL) {
		ArrayList<String> zipCode_List = new ArrayList<>();
		InputStream caller_inputStream = null;
		okhttp3.ResponseBody responseBody = null;
		JSONObject mPostJSObj = new JSONObject();

		try {
			OkHttpClient.Builder builder = new OkHttpClient.Builder();
			builder.readTimeout(60000, TimeUnit.MILLISECONDS);
			builder.connectTimeout(30000, TimeUnit.MILLISECONDS);
			OkHttpClient client = builder.build();

			Request.Builder requestBuilder = new Request.Builder();
			requestBuilder.url(serverURL);
			requestBuilder.header("Accept", "application/json");
			requestBuilder.header("Content-type", "application/json");
			// The body has a null media type, so the Content-type header set above describes it.
			RequestBody body = RequestBody.create(null, mPostJSObj.toString().getBytes("UTF-8"));
			requestBuilder.post(body);
			final Request request = requestBuilder.build();
			Response response = client.newCall(request).execute();
			responseBody =  response.body();
			InputStream	in=	responseBody.byteStream();
			caller_inputStream = in;
		} catch (Exception e) {
			e.printStackTrace();
		}
		String jsonResponse = null;
		try {
			StringBuilder response_builder_zip = new StringBuilder();
			if (caller_inputStream != null) {
				InputStreamReader reader = new InputStreamReader(caller_inputStream, "UTF-8");
				while (true) {

					// Reads one character at a time, decoded as UTF-8.
					int ch = reader.read();
					if (ch != -1) {
						response_builder_zip.append((char) ch);
					} else {
						break;
					}
				}
			}
			jsonResponse = response_builder_zip.toString();
			System.out.println("result from server123 :" + jsonResponse);

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// The response body is closed in finally, whether reading worked or not.
			if (responseBody != null) {
				responseBody.close();
			}
		}
		JSONObject json = null;
		if (jsonResponse != null && !jsonResponse.equalsIgnoreCase("")) {
			try {
				json = new JSONObject(jsonResponse);

				String status = json.optString("status");
				if (status.equalsIgnoreCase("OK")) {
					{
						JSONArray resultsArray = json.optJSONArray("results");
						// Only the first result is read.
						JSONArray addresscomponentsArray = resultsArray.optJSONObject(0).optJSONArray("address_components");
						if (addresscomponentsArray.length() > 0) {
							for (int i = 0; i < addresscomponentsArray.length(); i++) {
								if (addresscomponentsArray.optJSONObject(i).has("types")) {
									final JSONArray types = addresscomponentsArray.optJSONObject(i).optJSONArray("types");
									for (int j = 0; j < types.length(); j++) {
										if (types.get(j).toString().equalsIgnoreCase("postal_code")) {

											if (!addresscomponentsArray.optJSONObject(i).getString("long_name").equalsIgnoreCase("")) {

												zipCode_List.add(addresscomponentsArray.optJSONObject(i).getString("long_name"));
												System.out.println("postal code value from service :" + addresscomponentsArray.optJSONObject(i).getString("long_name"));

											} else {
												zipCode_List.add(addresscomponentsArray.optJSONObject(i).getString("countryName"));

											}
										} else if (types.get(j).toString().equalsIgnoreCase(Html.fromHtml("&#34;country&#34;&#44; &#34;political&#34;").toString())) {
											if (!addresscomponentsArray.optJSONObject(i).getString("long_name").equalsIgnoreCase("")) {
												zipCode_List.add(addresscomponentsArray.optJSONObject(i).getString("long_name"));
												System.out.println("postal code value from service :" + addresscomponentsArray.optJSONObject(i).getString("long_name"));
											} else {
												zipCode_List.add(addresscomponentsArray.optJSONObject(i).getString("countryName"));

											}
										}
									}
								}
							}
						}
						// formatted_address goes last. GetCurrentLocation shows the last element,
						// so the field gets this full address.
						zipCode_List.add(resultsArray.optJSONObject(0).optString("formatted_address"));
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		Log.e("WebServices--", "Apply Result" + zipCode_List);
		return zipCode_List;
	}

	/**
	 * Enables or disables a view tree, also clearing focusability.
	 */
	private static void disableView(View v, boolean enabled) {
		disableView(v, enabled, false);
	}

	/**
	 * Sets clickable and enabled on the view and every descendant. Unless textStaysFocusable is
	 * true, focusable is cleared and focusable-in-touch-mode is set to enabled.
	 * setFocusableInTouchMode(true) also makes the view focusable, so an enabled field can still
	 * take focus and a disabled one cannot. Checkboxes and attachment buttons pass true to keep
	 * their focus settings.
	 */
	private static void disableView(View v, boolean enabled, boolean textStaysFocusable) {
		if (v instanceof ViewGroup) {
			ViewGroup vg = (ViewGroup) v;
			final int count = vg.getChildCount();
			for (int i = 0; i < count; i++)
				// noinspection ConstantConditions
				disableView(vg.getChildAt(i), enabled, textStaysFocusable);
		}

		v.setClickable(enabled);
		v.setEnabled(enabled);
		if (!textStaysFocusable) {
			v.setFocusable(false);
			v.setFocusableInTouchMode(enabled);
		}
	}

	/**
	 * True only for the meter-number field of post-login service templates 1282 and 1286 when at
	 * least one meter is known.
	 */
	private boolean isMeterListOptionClick(JSONObject jsonFieldObject) {
		if (module == SmartFormFragment.Module.SERVICE && !((SmartFormFragment) fragment).isPreLogin()
				&& (templeteIdValue.equalsIgnoreCase("1282") || templeteIdValue.equalsIgnoreCase("1286"))) {
			try {
				return jsonFieldObject.optString("LABELML_Key").equalsIgnoreCase("ML_ErrMsg_MeterNumber") && meterList.size() > 0;
			} catch (Exception ex) {
				ex.printStackTrace();
				return false;
			}
		}
		return false;
	}

	/**
	 * Opens OptionListFragment with the meters as options. Current selections come from the row's
	 * response, split on commas for multi-select, and matching options start checked. The
	 * transaction runs through mHandler: it hides the form fragment and adds the list on the back
	 * stack, so Back returns to the form. The progress dialog closes there, or in the catch on
	 * failure.
	 */
	private void onOptionDownloadDoneForMeter(boolean isSingleSelect, int position, final Handler mHandler, final Dialog progressDialog) {
		try {
			System.out.println("List initialization started");
			final ArrayList<OptionsListingBO> listOptions = getOptionsListForMeter();
			System.out.println("List initialization finished");

			final Bundle bundle = new Bundle();
			bundle.putBoolean("allowMultiSelect", !isSingleSelect);
			String[] strings;
			if (!isSingleSelect) {
				strings = smartFormFieldBOs.get(position).getSmartFormBO().getResponseValue().split(",");
			} else {
				strings = new String[1];
				if (smartFormFieldBOs.get(position).getSmartFormBO() != null) {
					strings[0] = smartFormFieldBOs.get(position).getSmartFormBO().getResponseValue();
				} else {
					strings[0] = "";
				}
			}

			List<String> selectedNames = Arrays.asList(strings);

			for (OptionsListingBO optionsListingBO : listOptions) {

				optionsListingBO.setChecked(selectedNames.contains(optionsListingBO.getName()));

			}
			bundle.putParcelableArrayList("list", listOptions);

			mHandler.post(new Runnable() {
				@Override
				public void run() {
					OptionListFragment fragment = OptionListFragment.newInstance(bundle);
					((BaseActivity) context).getSupportFragmentManager().beginTransaction().hide(SmartFormAdapter.this.fragment).add(R.id.li_fragmentlayout, fragment, OptionListFragment.class.getName()).addToBackStack(OptionListFragment.class.getName()).commit();
					SCMUtils.dismissProgressDialog(progressDialog);
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
			SCMUtils.dismissProgressDialog(progressDialog);

		}
	}

	/**
	 * Builds one option per meterList entry: the key as name, the mapped serial as value and the
	 * iteration index as order. Sorting after each addition keeps that order. Any exception
	 * returns the options built so far.
	 */
	private ArrayList<OptionsListingBO> getOptionsListForMeter() {
		ArrayList<OptionsListingBO> optionsListingBOS = new ArrayList<>();
		try {
			Iterator iterator = meterList.entrySet().iterator();
			int i = 0;
			while (iterator.hasNext()) {
				HashMap.Entry mapElement = (HashMap.Entry) iterator.next();
				System.out.println((String) mapElement.getKey() + " = " + (String) mapElement.getValue());
				OptionsListingBO optionsListingBO = new OptionsListingBO();
				try {
					optionsListingBO.setName((String) mapElement.getKey());
					optionsListingBO.setValue((String) mapElement.getValue());
					optionsListingBO.setOrder(i);
					optionsListingBO.templateId = 0;
				} catch (Exception e) {
					e.printStackTrace();
					optionsListingBO.setName((String) mapElement.getKey());
					optionsListingBO.setValue((String) mapElement.getValue());
					optionsListingBO.setOrder(i);
					optionsListingBO.templateId = 0;
				}
				i++;
				optionsListingBOS.add(optionsListingBO);

					Collections.sort(optionsListingBOS, new Comparator<OptionsListingBO>() {
						@Override
						public int compare(OptionsListingBO o1, OptionsListingBO o2) {
							return o1.getOrder() - o2.getOrder();
						}
					});


			}
		} catch (Exception ex) {
		}
		return optionsListingBOS;
	}

	/**
	 * Counts days from now until ValidDate accepts one; it returns 0 when today passes. Example:
	 * today Saturday, Saturday and Sunday blocked, no offset or holidays. Saturday and Sunday fail
	 * and Monday passes, giving 2. At least one reachable day must pass, or the loop does not end.
	 */
	private int getCalenderDays(JSONObject jsonFieldObject) {
		Calendar calendar = Calendar.getInstance();
		int daysJumped = 0;
		while (!ValidDate(calendar, jsonFieldObject)) {
			calendar.add(Calendar.DAY_OF_MONTH, 1);
			daysJumped++;
			ValidDate(calendar, jsonFieldObject);
		}

		return daysJumped;
	}

	/**
	 * Validity used only for the picker bounds: a working day first, then the working-day offset
	 * when daysOffSet is not zero, then the future-only rule. Past-only is not applied here, and
	 * no alerts are shown.
	 */
	private boolean ValidDate(Calendar cal, JSONObject field) {
		if (CheckWorkingDay(cal, field)) {

			if (daysOffSet != 0) {
				if (!checkToBeSkippedDaysAreValid(cal, field)) {
					return false;
				}
			}

			return checkFutureAndPreviousDateOk(cal);
		} else {
			return false;
		}
	}

	/**
	 * Future-only needs a time after the reference from getCalendarForCurrentDate. Without that
	 * flag every date passes.
	 */
	private boolean checkFutureAndPreviousDateOk(Calendar cal) {
		if (isAllowFutureDatesOnly) {
			if ((cal.getTime().getTime()) > (getCalendarForCurrentDate().getTime().getTime())) {
				return true;
			} else {
				return false;
			}
		} else {
			return true;
		}

	}

	/**
	 * Same reference time as the date-set listener's own helper: now, with HOUR, MINUTE and SECOND
	 * zeroed.
	 */
	private Calendar getCalendarForCurrentDate() {
		Calendar cal = Calendar.getInstance();
		cal.set(Calendar.HOUR, 0);
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.SECOND, 0);
		return cal;
	}

	/**
	 * Starts tomorrow and moves forward until daysOffSet working days have been counted.
	 * firstAllowedDay ends on the day after the last counted one. Example: daysOffSet 2 on a
	 * Thursday with Monday to Friday enabled counts Friday and Monday, so firstAllowedDay lands on
	 * Tuesday. The date passes when SCMUtils.compareDate(firstAllowedDay, cal) is zero or less.
	 */
	private boolean checkToBeSkippedDaysAreValid(Calendar cal, JSONObject field) {

		Calendar firstAllowedDay = Calendar.getInstance();
		firstAllowedDay.set(Calendar.HOUR, 0);
		firstAllowedDay.set(Calendar.MINUTE, 0);
		firstAllowedDay.set(Calendar.SECOND, 0);
		firstAllowedDay.set(Calendar.DAY_OF_MONTH, firstAllowedDay.get(Calendar.DAY_OF_MONTH) + 1);
		int validWorkingDaysCount = daysOffSet;
		while (validWorkingDaysCount > 0) {
			if (CheckWorkingDay(firstAllowedDay, field)) {
				validWorkingDaysCount--;
			}
			firstAllowedDay.set(Calendar.DAY_OF_MONTH, firstAllowedDay.get(Calendar.DAY_OF_MONTH) + 1);
		}
		if (SCMUtils.compareDate(firstAllowedDay, cal) <= 0) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * A day is working when it is not a holiday and its weekday is allowed. An unexpected
	 * exception counts it as working.
	 */
	private boolean CheckWorkingDay(Calendar cal, JSONObject field) {
		try {
			if (!checkHoliday(cal, field) && checkDayEnabled(cal)) {
				return true;
			} else {
				return false;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return true;
	}

	/**
	 * Reads the weekday flag filled on the last calendar click.
	 */
	private boolean checkDayEnabled(Calendar cal) {
		return allowedDaysBooleanArray[cal.get(Calendar.DAY_OF_WEEK)];
	}

	/**
	 * Same holiday rule as the listener's isHoliday, without alerts. An entry that fails to parse
	 * ends the loop with i below the size, so the day is reported as a holiday. Formatting and
	 * parsing the candidate drops its time of day before the comparison.
	 */
	private boolean checkHoliday(Calendar cal, JSONObject field){
		SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.getDefault());
		if(holidayList!=null && field.optBoolean("AllowHolidayList")) {
			int i = 0;
			try {
				while (i < holidayList.size()) {
					Date startDate = dateFormat.parse(dateFormat.format(cal.getTime()));
					Date endDate = dateFormat.parse(holidayList.get(i));
					if (startDate.getTime() == endDate.getTime()) {
						break;
					}
					i++;
				}
			} catch (Exception e) {
			}
			return i != holidayList.size();
		}else{
			return false;
		}
	}

	/**
	 * Query parameters for the option download. Hashtable rejects null keys and values, so null
	 * names return null instead.
	 */
	private Hashtable<String, String> getParamsForOptionsList(String tableName, String columnName) {
		if (tableName != null && columnName != null) {
			Hashtable<String, String> params = new Hashtable<>();
			params.put("TableName", tableName);
			params.put("ColumnName", columnName);
			return params;
		} else {
			return null;
		}
	}

	/**
	 * Downloads options for a ReadFromDatabase field using its TableName and ColumnName. On
	 * success each name becomes an item object holding it under ML_KEY, written into
	 * jsonFieldObject and into the row's stored field text, so later binds and taps see them. The
	 * callback runs on success and on error, so the list opens either way.
	 */
	private void downloadOptionList(final JSONObject jsonFieldObject, final SmartFormFieldBO smartFormFieldBO,
			final DonwloadOptionCallback donwloadOptionCallback) {
		Hashtable<String, String> params = getParamsForOptionsList(
				jsonFieldObject.optString("TableName"),
				jsonFieldObject.optString("ColumnName"));

		if (params != null) {

			new CommonServiceAsyncTask<>(
					context, new CommonServiceAsyncTask.OnServiceReceiveListener<ArrayList<OptionsListingBO>>() {
				@Override
				protected void onSuccess(ArrayList<OptionsListingBO> optionsListingBOList) {
					try {
						JSONObject itemsJsonObject = new JSONObject();
						JSONArray jsonArray = new JSONArray();
						for (OptionsListingBO optionsListingBO : optionsListingBOList) {
							JSONObject jsonObject = new JSONObject();
							jsonObject.put("ML_KEY", optionsListingBO.getName());
							jsonArray.put(jsonObject);
						}
						itemsJsonObject.put("item", jsonArray);
						jsonFieldObject.put("items", itemsJsonObject);

						JSONObject jsonObject = new JSONObject();
						jsonObject.put("field", jsonFieldObject);
						smartFormFieldBO.setField(jsonObject.toString());
					} catch (Exception e) {
						e.printStackTrace();
					}
					donwloadOptionCallback.downloadDone();

				}

				@Override
				protected void onError(String errorMessage) {
					donwloadOptionCallback.downloadDone();
				}
			}, "TemplateCreator", "GetOptionListDataMob", "Table", params, false, null,
					new TypeToken<ArrayList<OptionsListingBO>>() {
					}.getType()
			);
		} else {
			Log.e("Error", "No table/column name found");
			donwloadOptionCallback.downloadDone();
		}
	}

	/**
	 * Same flow as onOptionDownloadDoneForMeter, but the options come from the JSON string through
	 * getOptionsListFromJson. For multi-select the row must already have a SmartFormBO, because
	 * its response is split on commas.
	 */
	private void onOptionDownloadDone(String json, boolean isSingleSelect, int position, final Handler mHandler, final Dialog progressDialog) {
		try {
			System.out.println("List initialization started");
			final ArrayList<OptionsListingBO> listOptions = getOptionsListFromJson(json);
			System.out.println("List initialization finished");

			final Bundle bundle = new Bundle();
			bundle.putBoolean("allowMultiSelect", !isSingleSelect);
			String[] strings;
			if (!isSingleSelect) {
				strings = smartFormFieldBOs.get(position).getSmartFormBO().getResponseValue().split(",");
			} else {
				strings = new String[1];
				if (smartFormFieldBOs.get(position).getSmartFormBO() != null) {
					strings[0] = smartFormFieldBOs.get(position).getSmartFormBO().getResponseValue();
				} else {
					strings[0] = "";
				}
			}

			List<String> selectedNames = Arrays.asList(strings);

			for (OptionsListingBO optionsListingBO : listOptions) {

				optionsListingBO.setChecked(selectedNames.contains(optionsListingBO.getName()));

			}
			bundle.putParcelableArrayList("list", listOptions);

			mHandler.post(new Runnable() {
				@Override
				public void run() {
					OptionListFragment fragment = OptionListFragment.newInstance(bundle);
					((BaseActivity) context).getSupportFragmentManager().beginTransaction().hide(SmartFormAdapter.this.fragment).add(R.id.li_fragmentlayout, fragment, OptionListFragment.class.getName()).addToBackStack(OptionListFragment.class.getName()).commit();
					SCMUtils.dismissProgressDialog(progressDialog);
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
			SCMUtils.dismissProgressDialog(progressDialog);

		}
	}

	/**
	 * Returns items.item as an array, wrapping a single object. No items gives an empty array.
	 */
	private JSONArray getOptionJsonArrayFromFieldJson(JSONObject jsonObject) {
		JSONArray jsonArray = new JSONArray();
		if (jsonObject.has("items")) {
			try {
				jsonArray = jsonObject.getJSONObject("items").getJSONArray("item");
			} catch (JSONException e) {
				e.printStackTrace();
				try {
					if (jsonObject.getJSONObject("items").has("item")) {
						jsonArray = new JSONArray();
						jsonArray.put(jsonObject.getJSONObject("items").getJSONObject("item"));
					}
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
			}
		}
		return jsonArray;
	}

	/**
	 * A cancelled permission request leaves the picker closed.
	 */
	@Override
	public void _cancel(PermissionBO mPermissionBO) {

	}

	/**
	 * A denied permission request leaves the picker closed.
	 */
	@Override
	public void _deny(PermissionBO mPermissionBO) {

	}

    /**
     * Single-line text holder. Its field's static type, ClearableEditText, sends pre-fill calls to
     * the ClearableEditText overload.
     */
    public class FirstHolder extends SmartFormViewHolder {
        private ClearableEditText et_single_line;
        private TextView iv_location;

        FirstHolder(View itemView) {
            super(itemView);
            et_single_line = itemView.findViewById(R.id.et_single_line);
            iv_location = itemView.findViewById(R.id.iv_location);
        }

        @Override
        void enable(boolean enabled) {
            disableView(et_single_line, enabled);
        }

        /**
         * The view a caller should focus for this row; the base holder returns the label.
         */
        public View getFocusableView() {
            return et_single_line;
        }

    }

    /**
     * Numeric single-line holder.
     */
    public class SecondHolder extends SmartFormViewHolder {

        EditText et_single_line;

        SecondHolder(View itemView) {
            super(itemView);
            et_single_line = itemView.findViewById(R.id.et_single_line);
        }

        @Override
        void enable(boolean enabled) {
            // Calls the base enable, then locks the numeric field.
            super.enable(enabled);
            disableView(et_single_line, enabled);
        }


        public View getFocusableView() {
            return et_single_line;
        }

    }


    /**
     * Attachment holder. enable keeps the focus settings of the gallery and camera buttons.
     */
    private class FifthHolder extends SmartFormViewHolder {

        TextView tv_file_name, tvFromGallery, tvFromCamera;
        ImageView iv_attachment_file;

        FifthHolder(View itemView) {

            super(itemView);
            tvFromGallery = itemView.findViewById(R.id.bt_attachment);
            tvFromCamera = itemView.findViewById(R.id.bt_photo_icon);
            tv_file_name = itemView.findViewById(R.id.tv_file_name);
            iv_attachment_file = itemView.findViewById(R.id.iv_attachment_file);
            setTypeFace(tv_file_name, "MerriweatherSans_Regular");
        }

        @Override
        void enable(boolean enabled) {
            super.enable(enabled);
            disableView(tvFromCamera, enabled, true);
            disableView(tvFromGallery, enabled, true);
        }
    }

    /**
     * Switch holder, locked through disableView.
     */
    private class SeventhHolder extends SmartFormViewHolder {
        SwitchButton switchButton;
        TextView tv_label;

        SeventhHolder(View itemView) {
            super(itemView);
            tv_label = itemView.findViewById(R.id.tv_label);
            switchButton = itemView.findViewById(R.id.switchButton);
        }

        @Override
        void enable(boolean enabled) {
            super.enable(enabled);
            disableView(switchButton, enabled);
        }
    }

    /**
     * Option-list holder. rl_options is the dropdown trigger, and the container holds the inline
     * radio group and checkbox list.
     */
    private class EightHolder extends SmartFormViewHolder {
        TextView tvSelectedItems;
        TextView tv_arrow;
        LinearLayout ll_radio_and_checkbox_group_container;
        LinearLayout ll_checkbox_container;
        RadioGroup radioGrpVertical;
        RelativeLayout rl_options;

        EightHolder(View itemView) {
            super(itemView);
            tvSelectedItems = itemView.findViewById(R.id.tv_selected_items);
            tv_arrow = itemView.findViewById(R.id.tv_arrow);
            rl_options = itemView.findViewById(R.id.rl_options);
            radioGrpVertical = itemView.findViewById(R.id.radioGrpVertical);
            ll_radio_and_checkbox_group_container = itemView.findViewById(R.id.ll_radio_group_container);
            ll_checkbox_container = itemView.findViewById(R.id.ll_checkbox_container);
            setTypeFace(tvSelectedItems, "MerriweatherSans_Regular");
        }

        @Override
        void enable(boolean enabled) {
            super.enable(enabled);
            // Disabling the trigger row stops taps from opening the option list.
            rl_options.setEnabled(enabled);
            rl_options.setClickable(enabled);
        }
    }


    /**
     * Multi-line text holder.
     */
    public class EleventhHolder extends SmartFormViewHolder implements View.OnClickListener {

        EditText et_multi_line;

        EleventhHolder(View itemView) {
            super(itemView);
            et_multi_line = itemView.findViewById(R.id.et_multi_line);
        }

        @Override
        public void onClick(View v) {
        }

        @Override
        void enable(boolean enabled) {
            super.enable(enabled);
            disableView(et_multi_line, enabled);
        }

        @Override
        public View getFocusableView() {
            return et_multi_line;
        }
    }

    /**
     * Reverse-geocodes the given coordinates and writes the resulting address into the field.
     */
    private class GetCurrentLocation extends AsyncTask<Void, Void, String> {
        /**
         * Lookup results. The last entry is the formatted address.
         */
        ArrayList<String> address = new ArrayList<>();
        StringBuffer url = new StringBuffer();
        EditText et;
        /**
         * Latitude comes first in the latlng query: latitude=12.5 and longitude=77.6 give
         * "latlng=12.5,77.6". position is the index in smartFormFieldBOs whose response value
         * receives the address.
         */
        double latitude, longitude;
        int position;
        private ProgressDialog progressdialog;

        GetCurrentLocation(double latitude, double longitude, EditText et, int position) {
            this.latitude = latitude;
            this.longitude = longitude;
            this.et = et;
            this.position = position;
        }

        @Override
        protected void onPreExecute() {
            // Shows a placeholder in the field and a progress dialog that a tap outside does not
            // close, then builds the URL from geocode_url and the coordinates.
            et.setText(" Fetching Address... ");
            url.append(context.getString(R.string.geocode_url));
            url.append(latitude).append(",");
            url.append(longitude);
            System.out.println("url in async" + url.toString());
            progressdialog = new ProgressDialog(
                    context);
            progressdialog.setCanceledOnTouchOutside(false);
            progressdialog.setMessage(DBHelper
                    .getMultilingualStringFromTag(context, context.getResources()
                            .getString(R.string.Common_Please_Wait)));
            progressdialog.show();
        }

        @Override
        protected String doInBackground(Void... params) {
            address = getZipCodeFromLatLong(url.toString());
            return "";
        }

        @Override
        protected void onPostExecute(String s) {
            // When results exist, the last entry goes to the field and to the row's response, the
            // fragment redraws the map, the coordinates are saved and every row rebinds. With no
            // results, a toast appears and the field is cleared.
            try {
                url.setLength(0);
                if (address.size() > 0) {
                    try {
                        et.setText(address.get(address.size() - 1));
                        smartFormFieldBOs.get(position).getSmartFormBO().setResponseValue(address.get(address.size() - 1));
                        ((SmartFormFragment) fragment).updateGoogleMap(latitude, longitude);
                        longVal = String.valueOf(longitude);
                        latVal = String.valueOf(latitude);
                        notifyDataSetChanged();

                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                } else {
                    Toast.makeText(context, "Unable to find current location.", Toast.LENGTH_SHORT).show();
                    et.setText("");
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            super.onPostExecute(s);
            progressdialog.dismiss();
        }
    }


    /**
     * Divider holder; its height is set per bind.
     */
    private class TwentySixthHolder extends SmartFormViewHolder {
        View line;

        TwentySixthHolder(View itemView) {
            super(itemView);
            line = itemView.findViewById(R.id.line);

        }
    }

    /**
     * Hyperlink holder.
     */
    private class TwentyFifthHolder extends SmartFormViewHolder {
        TextView tvHyperLink;

        TwentyFifthHolder(View itemView) {
            super(itemView);
            tvHyperLink = itemView.findViewById(R.id.tv_hyperlink);
            setTypeFace(tvHyperLink, "MerriweatherSans_Regular");

        }

        @Override
        void enable(boolean enabled) {
            super.enable(enabled);
            disableView(tvHyperLink, enabled);
        }
    }

    /**
     * Payment holder with card fields, bank fields and the radio pair that switches between them.
     */
    private class TwentySeventhHolder extends SmartFormViewHolder {
        TextView tv_scancard, tv_cardnumber, tv_name_on_card, tv_cardname, tv_expdate, tv_expdatedetail, tv_expdate_icon,
                tv_cvv_code, tv_store_for_next_payment, tv_bank_name, tv_account_holer_name, tv_routing_number;
        CheckBox cb_store_for_next_payment;
        EditText et_cardnumber, et_name_on_card, et_cvv_code, et_act_holder_name, et_bank_name, et_routingnumber;
        RelativeLayout rel_expiry_date;
        RadioGroup rg_payment_mode;
        RadioButton rb_card_details, rb_bank_details;
        LinearLayout ll_card_details, ll_bank_details, ll_store_for_next_payment, ll_bank_name;
        ImageView iv_validate_routing_no;

        TwentySeventhHolder(View itemView) {
            super(itemView);

            rb_card_details = itemView.findViewById(R.id.rb_card_details);
            rb_bank_details = itemView.findViewById(R.id.rb_bank_details);
            rg_payment_mode = itemView.findViewById(R.id.rg_payment_mode);
            ll_card_details = itemView.findViewById(R.id.ll_card_details);
            ll_bank_details = itemView.findViewById(R.id.ll_bank_details);
            ll_bank_name = itemView.findViewById(R.id.ll_bank_name);

            ll_store_for_next_payment = itemView.findViewById(R.id.ll_store_for_next_payment);
            rel_expiry_date = itemView.findViewById(R.id.rel_expiry_date);
            tv_name_on_card = itemView.findViewById(R.id.tv_name_on_card);
            et_name_on_card = itemView.findViewById(R.id.et_name_on_card);
            tv_cardnumber = itemView.findViewById(R.id.tv_cardnumber);
            et_cardnumber = itemView.findViewById(R.id.et_cardnumber);
            tv_scancard = itemView.findViewById(R.id.tv_scancard);
            tv_cardname = itemView.findViewById(R.id.tv_cardname);
            tv_expdate = itemView.findViewById(R.id.tv_expdate);
            tv_expdatedetail = itemView.findViewById(R.id.tv_expdatedetail);
            tv_expdate_icon = itemView.findViewById(R.id.tv_expdate_icon);
            tv_cvv_code = itemView.findViewById(R.id.tv_cvv_code);
            et_cvv_code = itemView.findViewById(R.id.et_cvv_code);
            tv_store_for_next_payment = itemView.findViewById(R.id.tv_store_for_next_payment);
            cb_store_for_next_payment = itemView.findViewById(R.id.cb_store_for_next_payment);
            /*Bank Details*/
            tv_bank_name = itemView.findViewById(R.id.tv_bank_name);
            tv_account_holer_name = itemView.findViewById(R.id.tv_account_holer_name);
            tv_routing_number = itemView.findViewById(R.id.tv_routing_number);
            et_act_holder_name = itemView.findViewById(R.id.et_act_holder_name);
            et_routingnumber = itemView.findViewById(R.id.et_routingnumber);
            iv_validate_routing_no = itemView.findViewById(R.id.iv_validate_routing_no);
            et_bank_name = itemView.findViewById(R.id.et_bank_name);
        }
    }


    /**
     * Location holder. The first one created adds a SupportMapFragment without zoom controls into
     * R.id.map through the form fragment's child manager. The adapter keeps it, so later holders
     * reuse it. Without a maps app, every new holder shows an install alert.
     */
    private class TwentyEighthHolder extends SmartFormViewHolder {

        private TextView iv_location;
        private EditText et_single_line;
        RelativeLayout rel_mapview;

        TwentyEighthHolder(View itemView) {
            super(itemView);
            et_single_line = itemView.findViewById(R.id.et_single_line);
            iv_location = itemView.findViewById(R.id.iv_location);
            rel_mapview = itemView.findViewById(R.id.rel_mapview);
            if (SCMUtils.isGoogleMapsInstalled(context)) {
                if (mapFragment == null) {
                    GoogleMapOptions options = new GoogleMapOptions();
                    options.zoomControlsEnabled(false);
                    mapFragment = SupportMapFragment.newInstance(options);
                    fragment.getChildFragmentManager().beginTransaction()
                            .add(R.id.map, mapFragment).commit();
                }
            } else {
                Constant.showAlert(context, "Please install google map");
            }
        }

        @Override
        void enable(boolean enabled) {
            disableView(et_single_line, enabled);
        }

        @Override
        public View getFocusableView() {
            return et_single_line;
        }

    }

    /**
     * Writes text into a PaymentBO field by reflection, always into the adapter's current
     * paymentBO. An IllegalAccessException is printed and the value is dropped.
     */
    private class PaymentEditTextWatcher extends MyTextWatcher {

        Field field;

        PaymentEditTextWatcher(Field field) {
            this.field = field;
        }

        @Override
        public void afterTextChanged(Editable editable) {
            try {
                field.set(paymentBO, editable.toString());
            } catch (IllegalAccessException ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Formatted-input holder.
     */
    private class NinteenthHolder extends SmartFormViewHolder {

        EditText et_single_line;

        NinteenthHolder(View itemView) {
            super(itemView);
            et_single_line = itemView.findViewById(R.id.et_single_line);
        }

        @Override
        void enable(boolean enabled) {
            super.enable(enabled);
            disableView(et_single_line, enabled);
        }

        @Override
        public View getFocusableView() {
            return et_single_line;
        }
    }

    /**
     * Acknowledgement holder. enable keeps the checkbox's focus settings.
     */
    private class TwentyThirdHolder extends SmartFormViewHolder {
        TextView tv_label;
        CheckBox cbAck;

        TwentyThirdHolder(View itemView) {
            super(itemView);
            tv_label = itemView.findViewById(R.id.tv_label);
            cbAck = itemView.findViewById(R.id.cbAck);
        }

        @Override
        void enable(boolean enabled) {
            super.enable(enabled);
            disableView(cbAck, enabled, true);
        }
    }

    /**
     * Static-text holder with no enable override, so enable only changes its background.
     */
    private class FifteenthHolder extends SmartFormViewHolder {
        TextView tv_default_value;
        LinearLayout ll_static_field;

        FifteenthHolder(View itemView) {
            super(itemView);
            tv_default_value = itemView.findViewById(R.id.tv_default_value);
            ll_static_field = itemView.findViewById(R.id.ll_static_field);
        }
    }

    /**
     * TextWatcher base with empty callbacks. The constructor used decides which field is set: an
     * EditText argument fills et and a TextView argument fills tv. Subclasses therefore read the
     * one that matches their view.
     */
    private class MyTextWatcher implements TextWatcher {

        EditText et;
        TextView tv;

        MyTextWatcher() {

        }

        MyTextWatcher(EditText et) {
            this.et = et;
        }

        MyTextWatcher(TextView tv) {
            this.tv = tv;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
        }
    }

    /**
     * Checks the holder's routing number before lookup. The text must be exactly nine characters,
     * counted before trimming, and the device must have a network. Then
     * ValidateRoutingNumberAsyncTask receives the number and the bank-name views to fill.
     * Otherwise a network alert is shown. A wrong length focuses the field and shows the localized
     * routing-number message.
     */
    private class ValidateRoutingClickListener implements View.OnClickListener {
        TwentySeventhHolder fh27;

        public ValidateRoutingClickListener(TwentySeventhHolder fh27) {
            this.fh27 = fh27;

        }

        @Override
        public void onClick(View v) {

            validateRoutingNumber();
        }

        private void validateRoutingNumber() {

            try {


                if (fh27.et_routingnumber.getText().toString().length() == 9) {
                    if (GlobalAccess.haveNetworkConnection(context)) {
                        new ValidateRoutingNumberAsyncTask(context, fh27.et_routingnumber.getText().toString().trim(), fh27.et_bank_name, fh27.ll_bank_name);
                    } else {
                        GlobalAccess.Networkalertmessage((Activity) context);
                    }
                } else {
                    fh27.et_routingnumber.requestFocus();
                    Constant.showAlert(context, DBHelper.getInstance(context)
                            .getLabelText(context.getString(R.string.OTP_RoutingBlank), SharedprefStorage.loadPreferences(Constant.LANGUAGE_CODE)));
                    return;
                }


            } catch (Exception ex) {
                ex.printStackTrace();
            }

        }
    }

    /**
     * Base holder for all rows. It finds the optional label and help icon, styles the label, and
     * offers the enable and getFocusableView hooks that subtypes override.
     */
    public class SmartFormViewHolder extends RecyclerView.ViewHolder {
        TextView tv_label;
        TextView iv_helpicon;

        SmartFormViewHolder(View itemView) {
            super(itemView);
            tv_label = itemView.findViewById(R.id.tv_label);
            iv_helpicon = itemView.findViewById(R.id.iv_helpicon);
            initLabel(tv_label);
        }

        void initLabel(TextView view) {
            // Layouts without tv_label leave it null, and styling is skipped.
            if (view == null) {
                return;
            }
            setTypeFace(view, "MerriweatherSans_Regular");
            setTextColor(view, context.getResources().getColor(R.color.apptheme_primary_color));
        }

        void setTextColor(TextView view, int color) {
            view.setTextColor(color);
        }

        // Loads the font from assets/fonts/<name>.otf
        void setTypeFace(TextView view, String fontName) {
            view.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/" + fontName + ".otf"));
        }

        public View getFocusableView() {
            return tv_label;
        }

        /**
         * Empty by default; subtypes lock their own input views.
         */
        void enable(boolean enabled) {
        }
    }

}
