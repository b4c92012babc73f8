/*
 * Builds the billing home screen: it inflates the layout, shows feature tiles according to stored
 * feature flags and `globalvariables.PAYMENTCONFIG`, and forwards each tile tap to the host
 * activity through `Billing_Selection_Screen_Fragment_Listener`. When the device is online,
 * `onCreateView` starts `LoadBillingDataTask`, which fetches billing records into the static
 * `billingdatarray` off the UI thread. It then fills the due-date area from the first record. When
 * `PAYMENTCONFIG` is "1", `monthlyPayment` shows a localized due date, turned pink when it is
 * today or past. Any other value sends the record to `prePayment`, which shows a balance instead.
 * `onAttach` must succeed before any tap, since every click handler calls `mCallback`.
 */
package com.solsavo.scm_mobile.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solsavo.scm_mobile.R;
import com.solsavo.scm_mobile.dataset.Billing_dataset;
import com.solsavo.scm_mobile.utilities.Constant;
import com.solsavo.scm_mobile.utilities.SharedprefStorage;
import com.solsavo.scm_mobile.webservices.WebServicesPost;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * home screen for Billing
 */
public class Billing_Selection_Screen_Fragment extends BaseFragment {

    /**
     * Set in `onAttach` from the host context; every tile click handler calls through it without a
     * null check.
     */
    private Billing_Selection_Screen_Fragment_Listener mCallback;
    private RelativeLayout cv_utilitybill, cv_recurring_bill, cv_payment_history, cv_budgetmybill, cv_level_payment, cv_rate_analysis, cv_billing_quaries;
    private TextView tv_modulename, tv_editmode,tv_due_date_label,tv_payment_history_details,tv_billing_quaries_details,tv_due_date_value;
    /**
     * Static, so one list is shared by all instances of this fragment; `doInBackground` replaces
     * the reference with the web service result and `onPostExecute` reads only element 0.
     */
    public static ArrayList<Billing_dataset> billingdatarray = new ArrayList<Billing_dataset>();
    private ProgressDialog progressdialog;
    /**
     * `accountnumber` is read from shared preferences in `onCreateView` before the task starts, so
     * `doInBackground` sees it; `duedate` holds the raw due date string from the last
     * `monthlyPayment` call.
     */
    private String accountnumber = "", duedate = "";

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement the listener; otherwise the cast failure is rethrown with a
        // message naming the interface, so attaching fails at once rather than at the first tile
        // tap.
        try {
            mCallback = (Billing_Selection_Screen_Fragment_Listener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement Billing_Selection_Screen_Fragment_Listener");
        }
    }

    /**
     * One callback per tile; all but the recurring-bill callback take an int position, and this
     * fragment passes 0 in every case.
     */
    public interface Billing_Selection_Screen_Fragment_Listener {
        public void onPaybill_utlitybill_selected(int position);

        public void onPaybill_history_selected(int position);

        public void onPaybill_Budgetmybill_selected(int position);

        public void onRecurringbill_selected();

        public void onPaybill_levelPayment_selected(int position);

        public void onPaybill_rateAnalysis_selected(int position);

        public void onBilling_Quaries_Selected(int position);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(
                R.layout.fragment_billing_selection_screen, container, false);
        // The preferences instance is obtained here because `LoadBillingDataTask` reads the login
        // token, utility account number and session code from `sharedpref` later.
        setDefaultVariables();
        sharedpref = SharedprefStorage.getInstance(getActivity());
        accountnumber = sharedpref.loadPreferences(Constant.DEFAULTACCOUNTNUMBER);
        globalvariables.findAlltexts((ViewGroup) rootView);

        try {

            // `initVariable` must run before `setHideShow` and the listener wiring, since both use
            // the views it looks up; any exception in this block is printed and the possibly
            // half-wired view is still returned.
            initVariable(rootView);
            setHideShow();

            cv_utilitybill.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mCallback.onPaybill_utlitybill_selected(0);
                }
            });
            cv_payment_history.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mCallback.onPaybill_history_selected(0);
                }
            });
            cv_budgetmybill.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mCallback.onPaybill_Budgetmybill_selected(0);
                }
            });
            cv_recurring_bill.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mCallback.onRecurringbill_selected();
                }
            });
            cv_level_payment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mCallback.onPaybill_levelPayment_selected(0);
                }
            });
            cv_rate_analysis.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mCallback.onPaybill_rateAnalysis_selected(0);
                }
            });

            cv_billing_quaries.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mCallback.onBilling_Quaries_Selected(0);
                }
            });

            // The task runs only when a connection is available; otherwise an alert is shown and
            // the due-date area keeps its layout text.
            if (globalvariables.haveNetworkConnection(getActivity())) {
                LoadBillingDataTask task = new LoadBillingDataTask();
                // The activity is passed as the context because `onPreExecute` needs a window
                // context to show the `ProgressDialog`.
                task.applicationContext = getActivity();
                task.execute();
            } else
                globalvariables.Networkalertmessage(getActivity());
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        return rootView;
    }

    /**
     * Finds the tiles in the fragment view, but takes `tv_editmode` and `tv_modulename` from the
     * activity layout, hiding the first and setting the module title in the second.
     */
    private void initVariable(View v) {
        tv_due_date_label = (TextView) v.findViewById(R.id.tv_due_date_label);
        tv_due_date_value = (TextView) v.findViewById(R.id.tv_due_date_value);

        cv_utilitybill = (RelativeLayout) v
                .findViewById(R.id.cv_utility);

        cv_payment_history = (RelativeLayout) v
                .findViewById(R.id.cv_payment);

        cv_budgetmybill = (RelativeLayout) v
                .findViewById(R.id.cv_budget);

        cv_recurring_bill = (RelativeLayout) v
                .findViewById(R.id.cv_recurring_bill);

        cv_level_payment = (RelativeLayout) v.findViewById(R.id.cv_level_payment);

        cv_rate_analysis = (RelativeLayout) v.findViewById(R.id.cv_rate_analysis);

        cv_billing_quaries = (RelativeLayout) v.findViewById(R.id.cv_billing_quaries);
        tv_billing_quaries_details = (TextView) v.findViewById(R.id.tv_billing_quaries_details);
        tv_editmode = (TextView) getActivity().findViewById(R.id.tv_editmode);
        tv_editmode.setVisibility(View.GONE);
        tv_modulename = (TextView) getActivity().findViewById(R.id.tv_modulename);
        tv_modulename.setText(DBNew.getLabelText(getString(R.string.Billing),languageCode));

        tv_billing_quaries_details.setText(DBNew.getLabelText(getString(R.string.Billing_Billing_Quaries_ML_Raise_Bill),languageCode));

        tv_payment_history_details = (TextView) v.findViewById(R.id.tv_payment_history_details);


        // With `PAYMENTCONFIG` "1" the history tile describes billing history; any other value
        // shows the recharge-history description.
        if (globalvariables.PAYMENTCONFIG.equalsIgnoreCase("1")) {
            tv_payment_history_details.setText(DBNew.getLabelText(getString(R.string.Billing_History_Detail),languageCode));
        } else {
            tv_payment_history_details.setText(DBNew.getLabelText(getString(R.string.Billing_Recharge_History_Detail),languageCode));
        }
    }

    /**
     * Only turns tiles visible, each gated by its feature flag, so a tile whose flag is off keeps
     * the visibility from the layout. The four monthly-billing tiles are checked only under config
     * "1". Config "0" forces them gone, and any other value leaves them at the layout default.
     */
    public void setHideShow() {
        try {
            if (DBNew.getFeatureShowStatus("Billing.UtilityBill")) {
                cv_utilitybill.setVisibility(View.VISIBLE);
            }
            if (DBNew.getFeatureShowStatus("Billing.History")) {
                cv_payment_history.setVisibility(View.VISIBLE);
            }


            if (globalvariables.PAYMENTCONFIG.equalsIgnoreCase("1")) {
                if (DBNew.getFeatureShowStatus("Billing.BudgetMyBill")) {
                    cv_budgetmybill.setVisibility(View.VISIBLE);
                }
                if (DBNew.getFeatureShowStatus("Billing.RecurringBill")) {
                    cv_recurring_bill.setVisibility(View.VISIBLE);
                }
                if (DBNew.getFeatureShowStatus("Billing.RateAnalysis")) {
                    cv_rate_analysis.setVisibility(View.VISIBLE);
                }
                if (DBNew.getFeatureShowStatus("Billing.LevelPay")) {
                    cv_level_payment.setVisibility(View.VISIBLE);
                }
            }

            if (globalvariables.PAYMENTCONFIG.equalsIgnoreCase("0")) {
                cv_level_payment.setVisibility(View.GONE);
                cv_rate_analysis.setVisibility(View.GONE);
                cv_budgetmybill.setVisibility(View.GONE);
                cv_recurring_bill.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs in three stages: `onPreExecute` on the UI thread shows the wait dialog,
     * `doInBackground` fetches the records, and `onPostExecute` on the UI thread dismisses the
     * dialog and fills the due-date area.
     */
    private class LoadBillingDataTask extends AsyncTask<Void, Void, Integer> {
        protected Context applicationContext;

        @Override
        protected void onPreExecute() {

            try {
                // The dialog is kept in the fragment field so `onPostExecute` can cancel it; if
                // showing it fails, the later cancel throws and is caught there.
                progressdialog = ProgressDialog.show(applicationContext, null, DBNew.getLabelText(getString(R.string.Common_Please_Wait),languageCode));

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected Integer doInBackground(Void... params) {

            try {
                // Clears the shared list first, so if the web call throws, `billingdatarray` is
                // left as the emptied list and `onPostExecute` shows nothing.
                if (!billingdatarray.isEmpty()) {
                    billingdatarray.clear();
                }
                // Every credential except the account number and language code is read from shared
                // preferences on the background thread at call time.
                billingdatarray = WebServicesPost.loadbilling(accountnumber,sharedpref.loadPreferences("logintoken"), languageCode,
                        sharedpref.loadPreferences(Constant.UTILITY_ACCOUNT_NUMBER),sharedpref.loadPreferences("sessioncode"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return 1;
        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            try {
                progressdialog.cancel();
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // Only the first record is used; a null or empty result leaves the due-date label
                // and value as laid out.
                if (billingdatarray != null && billingdatarray.size() > 0) {
                    Billing_dataset billing_dataset = billingdatarray.get(0);
                    // Config "1" shows a due date; any other value treats the account as prepaid
                    // and shows a balance.
                    if (globalvariables.PAYMENTCONFIG.equalsIgnoreCase("1")) {
                        try {
                            monthlyPayment(billing_dataset);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        try {
                            prePayment(billing_dataset);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }


            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns the English ordinal suffix for a day number. 11 to 13 take "th" whatever their last
     * digit; otherwise the last digit decides, e.g. 12 gives "th", 22 gives 22 % 10 = 2 and so
     * "nd", 31 gives "st".
     */
    private String getDayNumberSuffix(int day) {
        try {
            if (day >= 11 && day <= 13) {
                return "th";
            }
            switch (day % 10) {
                case 1:
                    return "st";
                case 2:
                    return "nd";
                case 3:
                    return "rd";
                default:
                    return "th";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Maps a month name to its localized label by substring match, so both "March" and "Mar" give
     * the March label. Text containing "-" and text matching no English abbreviation is returned
     * as given. Because `monthlyPayment` formats the name with the default locale, a non-English
     * device locale can produce names that pass through unchanged.
     */
    public String setMonth(String month) {

        try {
            if (month.contains("-")) {
                month = month;
            } else if (month.contains("Jan")) {
                month = DBNew.getLabelText(getString(R.string.Compare_Jan),languageCode);

            } else if (month.contains("Feb")) {
                month = DBNew.getLabelText(getString(R.string.Compare_Feb),languageCode);

            } else if (month.contains("Mar")) {
                month = DBNew.getLabelText(getString(R.string.Compare_Mar),languageCode);

            } else if (month.contains("Apr")) {
                month = DBNew.getLabelText(getString(R.string.Compare_Apr),languageCode);

            } else if (month.contains("May")) {

                month = DBNew.getLabelText(getString(R.string.Compare_May),languageCode);


            } else if (month.contains("Jun")) {

                month = DBNew.getLabelText(getString(R.string.Compare_Jun),languageCode);


            } else if (month.contains("Jul")) {

                month = DBNew.getLabelText(getString(R.string.Compare_Jul),languageCode);

            } else if (month.contains("Aug")) {
                month = DBNew.getLabelText(getString(R.string.Compare_Aug),languageCode);

            } else if (month.contains("Sep")) {
                month = DBNew.getLabelText(getString(R.string.Compare_Sep),languageCode);

            } else if (month.contains("Oct")) {
                month = DBNew.getLabelText(getString(R.string.Compare_Oct),languageCode);

            } else if (month.contains("Nov")) {
                month = DBNew.getLabelText(getString(R.string.Compare_Nov),languageCode);

            } else if (month.contains("Dec")) {
                month = DBNew.getLabelText(getString(R.string.Compare_Dec),languageCode);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        return month;
    }

    /**
     * Shows a balance rather than a date. An empty amount shows " $0.00". A leading "-" marks a
     * credit: the label switches to the remaining-balance text and the sign is dropped, so
     * "-12.50" becomes " $12.50 CR" in the secondary color. A null amount throws here, and the
     * exception is caught in `onPostExecute`.
     */
    private void prePayment(Billing_dataset billing_dataset){
        tv_due_date_label.setText(DBNew.getLabelText(getString(R.string.Billing_Utility_RemainingBalance),languageCode));
        String unformatted_amount = billing_dataset.getTotalPayable();
        if(unformatted_amount.equalsIgnoreCase("")) {
            tv_due_date_value.setText(" $" + "0.00");
        }else if (unformatted_amount.trim().startsWith("-")){
            tv_due_date_label.setText(DBNew.getLabelText(getString(R.string.Billing_Remaining_Balance),languageCode));
            tv_due_date_value.setText(" $" + unformatted_amount.substring(1)+" CR");
            tv_due_date_value.setTextColor(getResources().getColor(R.color.apptheme_secondary_color));
        }else {
            tv_due_date_value.setText(" $" + unformatted_amount);
        }
    }

    /**
     * Builds today's date as M/d/yyyy without zero padding, which `SimpleDateFormat` still parses
     * with the "MM/dd/yyyy" pattern. It compares that date with the due date, then rewrites the
     * due date as "<localized month> <day><suffix>, <year>".
     */
    private void monthlyPayment(Billing_dataset billing_dataset){
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = 1 + calendar.get(Calendar.MONTH);
        int date = calendar.get(Calendar.DATE);
        String currentdate = Integer.toString(month) + "/" + Integer.toString(date) + "/" + Integer.toString(year);
        duedate = billing_dataset.getBillDueDate();
        // A due date shorter than two characters counts as missing: the label gets the due-date
        // text followed by the no-due-date text, and the value view is not changed.
        if (duedate != null && duedate.length() > 1) {

            SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");
            Date today = null;

            try {
                today = sdf.parse(currentdate);
                if (!duedate.equalsIgnoreCase("")) {
                    Date dueDay = sdf.parse(duedate);
                    // highlight a due date that is today or already past
                    if (!dueDay.after(today)) {
                        tv_due_date_value.setTextColor(ContextCompat.getColor(getActivity(), R.color.pink));
                    }

                    try {
                        String tempDate = billing_dataset.getBillDueDate();

                        // Splits at the first and last '/' into month, day and year; a non-numeric
                        // part throws `NumberFormatException`, which is caught, and the value text
                        // stays unchanged.
                        int mosth = Integer.parseInt(tempDate.substring(0, tempDate.indexOf('/')));
                        int day = Integer.parseInt(tempDate.substring(tempDate.indexOf('/') + 1, tempDate.lastIndexOf('/')));

                        int year1 = Integer.parseInt(tempDate.substring(tempDate.lastIndexOf('/') + 1, tempDate.length()));
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM dd yyyy");
                        Date convertedDate = null;
                        String dateString = "";
                        try {
                            // Reparses the numbers only to get a `Date` for the full month name.
                            // For month 03, day 02 and year Y the text becomes the March label,
                            // "2nd", and Y, since the parsed day has no leading zero.
                            convertedDate = simpleDateFormat.parse(mosth + " " + day + " " + year1);
                            SimpleDateFormat monthNameFormat = new SimpleDateFormat("MMMM");
                            String monthName = monthNameFormat.format(convertedDate);
                            String dayWithSuffix = day + getDayNumberSuffix(day);
                            dateString = setMonth(monthName) + " " + dayWithSuffix + ", " + year1;
                        } catch (ParseException e) {
                            e.printStackTrace();
                            // If the reparse fails the value view is set to empty text rather than
                            // left unchanged.
                            dateString = "";
                        }
                        tv_due_date_value.setText(dateString);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }else {
            tv_due_date_label.setText(DBNew.getLabelText(getString(R.string.Billing_DueDate),languageCode)+" "+DBNew.getLabelText(getString(R.string.No_Due_Date),languageCode));
        }

    }

}
