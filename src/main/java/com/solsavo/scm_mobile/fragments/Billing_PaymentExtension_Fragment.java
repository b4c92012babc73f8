/*
 * Lets the user ask for a later payment date on a bill by picking a day in a bounded date picker
 * and sending it with agreement to the terms. onCreateView reads the due date and amount from the
 * arguments, sets the labels from DBHelper in the saved language, and starts LoadHolidayTask,
 * which fills holidayList in the background. showCalender limits the picker to the days from the
 * day after the due date up to the first weekday that is not a holiday, at least 21 days after the
 * due date. onDateSet writes a valid pick into tv_datetext, and callSubmitButton reads that text
 * back and runs setpaymentextensionService, whose JSON status chooses the result alert. The parsed
 * due date, holidayList and the one progressdialog are shared by the picker, the checks and both
 * tasks.
 */
package com.solsavo.scm_mobile.fragments;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.TextView;

import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_mobile.R;
import com.solsavo.scm_mobile.activity.TermsAndCondition_Screen;
import com.solsavo.scm_mobile.utilities.Constant;
import com.solsavo.scm_mobile.utilities.GlobalAccess;
import com.solsavo.scm_mobile.utilities.SCMUtils;
import com.solsavo.scm_mobile.utilities.SharedprefStorage;
import com.solsavo.scm_mobile.webservices.WebServicesPost;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class Billing_PaymentExtension_Fragment  extends BaseFragment implements View.OnClickListener
{
    TextView tvCalenderIcon,tv_datetext,textnote,tv_label,tv_dynamic;
    CheckBox cb_check;
    Button bt_submitBtn;
    boolean[] allowedDaysBooleanArray = { false, false, false, true, true, true, true, true, true };
    /**
     * Holiday dates as MM/dd/yyyy strings. The list starts empty and is replaced by
     * LoadHolidayTask's result, so until that finishes only weekends are refused; isHoliday treats
     * null as no holidays.
     */
    ArrayList<String > holidayList = new ArrayList<>();
    Calendar myCalendar;
    /**
     * Used by isHoliday to bring both the calendar day and each holiday string to the same
     * midnight value before comparing.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy", Locale.getDefault());
    String dueDate,dueAmount;
    /**
     * Parsed due date. It stays null when DUE_DATE is missing or not MM/dd/yyyy.
     */
    Date date;
    SimpleDateFormat dateFormat;
    /**
     * One dialog shared by both tasks; setpaymentextensionService opens a new one only when this
     * one is null or no longer showing.
     */
    private ProgressDialog progressdialog;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        ViewGroup rootView = (ViewGroup) inflater.inflate(
                R.layout.fragment_payment_extension, container, false);
        // Arguments carry the due date as MM/dd/yyyy and the amount as text. The amount is sent
        // unchanged with the request; the due date bounds the days that can be picked.
        try{
                 Bundle arguments = this.getArguments();
            if (arguments != null) {

                dueDate = arguments.getString("DUE_DATE");
                dueAmount = arguments.getString("DUE_AMOUNT");

            }
            // A missing DUE_DATE makes parse throw. The catch leaves date null, and the view setup
            // in the next try block still runs.
            dateFormat=new SimpleDateFormat("MM/dd/yyyy");
             date=dateFormat.parse(dueDate);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try{
            globalvariables = (GlobalAccess) getActivity().getApplicationContext();
            sharedpref = SharedprefStorage.getInstance(getActivity());
            DBNew = DBHelper.getInstance(getActivity());

            languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);

            // Holidays are fetched only when online. Offline, holidayList stays empty and the
            // picker refuses only weekends.
            if (GlobalAccess.haveNetworkConnection(getActivity())) {
                LoadHolidayTask loadHolidayTask = new LoadHolidayTask();
                // onPreExecute shows its dialog with this context, so it has to be set before
                // execute.
                loadHolidayTask.applicationContext = getActivity();
                loadHolidayTask.execute();
           } else {
                globalvariables.Networkalertmessage(getActivity());
            }

            textnote = (TextView) rootView.findViewById(R.id.textnote);
            String noteLabel = DBNew.getLabelText(getString(R.string.Common_Note), languageCode);
            String noteText = DBNew.getLabelText(getString(R.string.Common_payment_extension_note), languageCode);

            String customValue = noteLabel + ": " + noteText;
            textnote.setText(customValue);


            tv_datetext = (TextView) rootView.findViewById(R.id.tv_datetext);
            customValue = DBNew.getLabelText(getString(R.string.Common_Mandatory), languageCode);
            tv_datetext.setHint(customValue);

            tv_label = (TextView) rootView.findViewById(R.id.tv_label);
            customValue = DBNew.getLabelText(getString(R.string.Billing_Date_extension), languageCode);
            tv_label.setText(customValue);

            tvCalenderIcon=(TextView)rootView.findViewById(R.id.tv_calendar);

            cb_check=(CheckBox)rootView.findViewById(R.id.cb_check);
            customValue = DBNew.getLabelText(getString(R.string.Common_IAgree), languageCode);
            cb_check.setText(customValue);

            tv_dynamic=(TextView)rootView.findViewById(R.id.tv_dynamic);
            customValue = DBNew.getLabelText(getString(R.string.ConnectMe_Term_Condition), languageCode);
            tv_dynamic.setText(customValue);

            bt_submitBtn=(Button)rootView.findViewById(R.id.bt_submit);
            customValue = DBNew.getLabelText(getString(R.string.Common_Submit), languageCode);
            bt_submitBtn.setText(customValue);

            // The icon and the date text both open the picker, so the date can only be entered
            // through onDateSet.
            tvCalenderIcon.setOnClickListener(this);
            bt_submitBtn.setOnClickListener(this);
            tv_dynamic.setOnClickListener(this);
            tv_datetext.setOnClickListener(this);
        }
catch(Exception e){
    e.printStackTrace();
}
        return rootView;

    }

/**
 * Fetches the holiday list for the default account and login token in the background while a wait
 * dialog is shown.
 */
private class LoadHolidayTask extends AsyncTask<Void, Void, ArrayList<String> > {

    protected Context applicationContext;

    @Override
    protected void onPreExecute() {
        try {
            // ProgressDialog.show is static, so calling it through the field works even while the
            // field is still null.
            progressdialog = progressdialog.show(applicationContext, null, DBNew.getLabelText(getString(R.string.Common_Please_Wait), languageCode));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    @Override
    protected ArrayList<String> doInBackground(Void... args) {
        try {
          // The field is written here as well as in onPostExecute. If the call throws, both the
          // field and the returned value keep the list held before.
          holidayList=  WebServicesPost.loadHolidayList(sharedpref.loadPreferences(Constant.DEFAULTACCOUNTNUMBER), sharedpref.loadPreferences("logintoken"),
                            languageCode, "1", "0");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return holidayList;
    }



    @Override
    protected void onPostExecute(ArrayList<String> result) {
        super.onPostExecute(result);
        try {
            // If the dialog was never shown, cancel throws and the assignment below is skipped,
            // but doInBackground has already stored the same list.
            progressdialog.cancel();
            holidayList=result;
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}

    /**
     * Builds a new list of fixed holiday strings in the MM/dd/yyyy form that isHoliday parses.
     * Each call returns a separate list.
     */
    private ArrayList<String> getHolidayList()

    {ArrayList<String> tempholidayList=new ArrayList<>();
        tempholidayList.add("01/01/2018");
        tempholidayList.add("01/15/2018");
        tempholidayList.add("02/19/2018");
        tempholidayList.add("05/28/2018");
        tempholidayList.add("07/04/2018");
        tempholidayList.add("09/03/2018");
        tempholidayList.add("11/11/2018");
        tempholidayList.add("11/12/2018");
        tempholidayList.add("11/22/2018");
        tempholidayList.add("11/23/2018");
        tempholidayList.add("12/25/2018");
        tempholidayList.add("01/01/2019");
        tempholidayList.add("01/21/2019");
        tempholidayList.add("02/18/2019");
        tempholidayList.add("05/27/2019");
        tempholidayList.add("07/04/2019");
        tempholidayList.add("09/02/2019");
        tempholidayList.add("11/11/2019");
        tempholidayList.add("11/28/2019");
        tempholidayList.add("11/29/2019");
        tempholidayList.add("12/25/2019");
        tempholidayList.add("01/01/2020");
        tempholidayList.add("01/20/2020");
        tempholidayList.add("02/17/2020");
        tempholidayList.add("05/25/2020");
        tempholidayList.add("07/03/2020");
        tempholidayList.add("07/04/2020");
        tempholidayList.add("09/07/2020");
        tempholidayList.add("11/11/2020");
        tempholidayList.add("11/26/2020");
        tempholidayList.add("11/27/2020");
        tempholidayList.add("12/25/2020");
        return tempholidayList;
    }

    @Override
    public void onClick(View v) {

        // The calendar icon and the date text share one action, so both ids lead to showCalender.
        switch (v.getId()) {
            case R.id.tv_calendar:
                showCalender();
                break;
            case R.id.tv_datetext:
                showCalender();
                break;
            case R.id.bt_submit:
                callSubmitButton();
                break;
            case R.id.tv_dynamic:
                callTermsAndCondition();
                break;

            default:
                break;
        }
    }

    /**
     * The checks run in order: a picked date, then the terms checkbox, then the network. Each
     * failure shows its own message and sends nothing.
     */
    private void callSubmitButton() {
        if(tv_datetext.getText().toString()!=null && !TextUtils.isEmpty(tv_datetext.getText().toString())) {
            if (!cb_check.isChecked()) {
                Constant.showAlert(getActivity(), DBNew.getErrorMessageText(getString(R.string.ConnectMe_Term_Condition), languageCode));
            } else {
                try {

                    if (globalvariables.haveNetworkConnection(getActivity())) {

                        // The picked date goes out as the MM/dd/yyyy text from tv_datetext, so
                        // only a pick accepted by onDateSet can reach the request.
                        setpaymentextensionService setpaymentextensionService= new setpaymentextensionService();
                        setpaymentextensionService.applicationContext = getActivity();
                        // The order must match SetPaymentExtension's parameters: account number,
                        // billing id, session code, utility account number, picked date, due amount,
                        // email, customer name.
                        setpaymentextensionService.execute(sharedpref.loadPreferences(Constant.DEFAULTACCOUNTNUMBER),
                                globalvariables.BILLINGID,
                                sharedpref.loadPreferences("sessioncode"),
                                sharedpref.loadPreferences(Constant.UTILITY_ACCOUNT_NUMBER),tv_datetext.getText().toString(),dueAmount,sharedpref.loadPreferences(Constant.CUSTOMER_EMAIL_ID),sharedpref.loadPreferences(Constant.CUSTNAME));

                    } else {
                        globalvariables.Networkalertmessage(getActivity());
                    }

                }  catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        else{
            Constant.showAlert(getActivity(), DBNew.getErrorMessageText(getString(R.string.Billing_Date_extension), languageCode));
        }
    }

    /**
     * Sends the extension request and turns the JSON reply into an alert that uses
     * showAlertGoBack.
     */
    private class setpaymentextensionService extends AsyncTask<String, Void, String> {
        protected Context applicationContext;
        String result;

        @Override
        protected void onPreExecute() {
            if (progressdialog != null) {
                if (!progressdialog.isShowing()) {
                    progressdialog = progressdialog.show(applicationContext, null, DBNew.getLabelText(getString(R.string.Common_Please_Wait), languageCode));
                }
            } else {
                progressdialog = progressdialog.show(applicationContext, null, DBNew.getLabelText(getString(R.string.Common_Please_Wait), languageCode));
            }
        }

        @Override
        protected String doInBackground(String... args) {

            try {
                // If the call throws, result keeps its null start and onPostExecute shows no
                // alert.
                result = WebServicesPost.SetPaymentExtension(args[0], args[1], args[2], args[3], args[4], args[5],args[6],args[7]);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }



        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                progressdialog.dismiss();
                String status;
                if (result != null) {
                    // The reply is a JSON array whose first object holds Status. Status "0" gives
                    // the not-eligible text, and any other value gives the date-extended text.
                    // Malformed JSON or an empty array throws, and the empty catch leaves the user
                    // with only the dismissed dialog.
                    JSONArray jsonArray = new JSONArray(result);
                    JSONObject jobj = jsonArray.optJSONObject(0);
                    status = jobj.optString("Status");
                    String Message = jobj.optString("Message");

                    if(status.equalsIgnoreCase("0")){
                        Constant.showAlertGoBack(getActivity(),DBNew.getLabelText("ML_PaymentExtnsn_NotEligble",languageCode),true);
                    }else{
                        Constant.showAlertGoBack(getActivity(),DBNew.getLabelText("ML_BillPayment_DateExtend",languageCode),true);

                    }
                }

            } catch (Exception e) {
            }

        }
    }


    /**
     * Opens the terms page in TermsAndCondition_Screen, with the URL and a localized title passed
     * as extras.
     */
    private void callTermsAndCondition() {
        Intent WebScreen = new Intent(getActivity(), TermsAndCondition_Screen.class);
        WebScreen.putExtra("WEBURL", Constant.TEARMS_AND_CONDITION_HTML);
        WebScreen.putExtra("TITLE", DBNew.getLabelText(getString(R.string.ConnectMe_Term_Condition), languageCode));
        startActivity(WebScreen);
    }
    /**
     * Example: if the due date is a Friday, the minimum is Saturday. Adding 20 days gives a Friday
     * 21 days after the due date. If that Friday is a holiday, the search moves past the weekend
     * to Monday, which becomes the maximum.
     */
    private void showCalender() {
        myCalendar = Calendar.getInstance();

            try {
                // When date is null, setTime throws and the catch leaves the calendar on the
                // current time, so the range starts tomorrow.
                myCalendar.setTime(date);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // earliest selectable date is the day after the due date
            myCalendar.add(Calendar.DATE,1);


        DatePickerDialog datePickerDialog = new DatePickerDialog(getContext(), mOnDateSetListener, myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH), myCalendar.get(Calendar.DAY_OF_MONTH));

        DatePicker dp = datePickerDialog.getDatePicker();
        dp.setCalendarViewShown(false);
        // The minimum has to be read before the next call, because that call moves myCalendar
        // forward in place; the maximum is then read from the moved calendar.
        dp.setMinDate(myCalendar.getTimeInMillis());
       getNumberOfDaysEnableInCalender(myCalendar);
        dp.setMaxDate(myCalendar.getTimeInMillis());
        datePickerDialog.show();




    }
    // moves the calendar 20 days ahead, then on to the next working day that is not a holiday
    private int getNumberOfDaysEnableInCalender(Calendar myCalendar) {

        boolean working_day_found=false;
        boolean holiday_found=false;
        int day=20;
        myCalendar.add(Calendar.DATE,day);
        // The first loop only skips Saturday and Sunday. The second loop checks both rules again,
        // because stepping past a holiday can land on a weekend.
        while(!working_day_found) {
            if(!isDayEnabled(myCalendar)){
                // Setting DAY_OF_MONTH past the end of the month rolls into the next month,
                // because a Calendar is lenient by default.
                myCalendar.set(Calendar.DAY_OF_MONTH, myCalendar.get(Calendar.DAY_OF_MONTH) + 1);
                day++;
            }
            else {
                working_day_found=true;

            }
        }

        while(!holiday_found){
            if (isHoliday(myCalendar) || !isDayEnabled(myCalendar)) {
                myCalendar.set(Calendar.DAY_OF_MONTH,myCalendar.get(Calendar.DAY_OF_MONTH) + 1);
                day++;
            }
            else{
                holiday_found=true;

            }
        }
        return day;
    }

    /**
     * A day is valid only when it is a weekday that is not in holidayList. This is the same rule
     * that ends the search for the maximum date.
     */
    private boolean isDateValid(Calendar myCalendar) {

            if (isDayEnabled(myCalendar) && !isHoliday(myCalendar))
                return true;


        return false;
    }

    /**
     * Returns true when the calendar's day matches any holiday string. Times of day are ignored,
     * because both sides are parsed from MM/dd/yyyy.
     */
    private boolean isHoliday(Calendar myCalendar) {
        int holidayIndex = 0;
        if(holidayList==null)
            return false;
        try {
            for (; holidayIndex < holidayList.size(); holidayIndex++) {
               if(sdf.parse(sdf.format(myCalendar.getTime())).getTime()==(sdf.parse(holidayList.get(holidayIndex)).getTime()))
                   break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The loop leaves the index equal to the size only when no entry matched. A parse error
        // stops the loop early, with the index below the size, so that case counts as a holiday.
        if(holidayIndex==holidayList.size())
            return false;
        else
            return true;
    }

    /**
     * True when the picked moment is strictly after the due date and no later than 21 days after
     * it. For a due date at midnight, midnight on day 21 passes and day 22 fails.
     */
    private boolean checkTime(Calendar myCalendar) {

        Date pickedDate = myCalendar.getTime();
        Calendar due_date_curr=Calendar.getInstance();
        due_date_curr.setTime(date);

        due_date_curr.add(Calendar.DATE, 21);

        Date new_due_date=due_date_curr.getTime();
        long new_due_date_mili_sec=new_due_date.getTime();
        return pickedDate.getTime() > date.getTime() && pickedDate.getTime() <= new_due_date_mili_sec ;
    }

    /**
     * Only the day of the week is checked here; holidays are handled separately by isHoliday.
     */
    private boolean isDayEnabled(Calendar myCalendar) {
        // get what day of the week the current date is
        int weekday = myCalendar.get(Calendar.DAY_OF_WEEK);

        // Saturday and Sunday are non-working. The day comes from the calendar's own weekday field,
        // so it does not depend on the locale.
        if (weekday == Calendar.SATURDAY || weekday == Calendar.SUNDAY)
            return false;
        return true;

    }

    /**
     * month arrives zero-based, the same as Calendar.MONTH, so it is passed to Calendar.set as it
     * is.
     */
    private DatePickerDialog.OnDateSetListener mOnDateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year,final int month, int dayOfMonth) {
            // Hour, minute and second are set to zero so that the formatted text and the holiday
            // check refer to the start of the picked day.
            myCalendar.set(year, month,dayOfMonth,0,0,0);
            if (isDateValid(myCalendar)) {
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.getDefault());
                tv_datetext.setText(simpleDateFormat.format(myCalendar.getTime()));

            } else {
                SCMUtils.showAlert(getContext(), DBNew.getLabelText(getString(R.string.Common_Message), languageCode), DBNew.getLabelText(getString(R.string.Common_Working_Day_Validation), languageCode), 1, DBNew.getLabelText(getString(R.string.Common_OK), languageCode), "");
                // Clearing the text makes callSubmitButton refuse to send until a valid day is
                // picked.
                tv_datetext.setText("");
            }
        }
    };
}
