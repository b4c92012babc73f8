/*
 * Shows the second step of paying a utility bill. It takes the saved payment method marked primary
 * from the list kept by the first step, fills either the card page or the bank page of a view
 * flipper with its masked details and the amount passed in the arguments, and lets the user pick a
 * schedule date. Pressing next runs a background status check on the utility account; depending on
 * whether auto pay, scheduled or other payments exist and whether the chosen date is today, it
 * posts the payment at once or first asks for confirmation. The posting task reads the fields
 * filled in onCreateView, sends the payment, and reports the result in a status or success dialog
 * whose buttons hand control back to the host activity through the listener. The host must be a
 * Billing_Screen that implements that listener, because the code casts to both.
 */
package com.solsavo.scm_mobile.fragments;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.solsavo.scm_mobile.R;
import com.solsavo.scm_mobile.activity.Billing_Screen;
import com.solsavo.scm_mobile.dataset.Payment_detail_Dataset;
import com.solsavo.scm_mobile.utilities.Constant;
import com.solsavo.scm_mobile.utilities.GlobalAccess;
import com.solsavo.scm_mobile.utilities.SharedprefStorage;
import com.solsavo.scm_mobile.webservices.WebServicesPost;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Billing_UtilityBillPayBillFragment_step2 extends BaseFragment {
    private Button btn_cancel, btn_next;
    /**
     * Set in onAttach from the host activity; the cancel button and every result dialog report
     * back through it, always with position 0.
     */
    private UtilityBillScheduleFragment2_Listener mCallback;
    private TextView tv_verify_payment_amount_header, tv_name_on_card_value, tv_payment_date_value, tv_amount_authorized_value, tv_card_type_value,
            tv_card_number_value, tv_disclaimer_details, tv_expiration_date_value, tv_read_more, tv_bank_name_value, tv_payment_date_bank_value, tv_amount_authorized_bank_value,
            tv_note,tv_account_number_value;
    /**
     * Static so the static nested DatePickerFragment, which holds no reference to this fragment,
     * can write the chosen date into them; they point at the views of the most recently created
     * instance.
     */
    private static TextView tv_payment_schedule_date_value, tv_payment_schedule_date_bank_value;
    private EditText et_security_code_value;
    private TextView iv_cardname;
    private Button iv_schedule_date, iv_schedule_date_bank;
    /**
     * currentdateofmonth is today in MM/dd/yyyy and is sent as the payment's current date;
     * selectedDate is today in the default locale's long format and is only shown in the success
     * dialog.
     */
    private String currentdateofmonth = "", selectedDate = "";
    private ViewFlipper vf_pay_amount_step2;
    /**
     * Read from the "Amount_Authorised" argument; it is shown on the page, parsed to a double when
     * posting, and stripped of a leading dollar sign for the success dialog.
     */
    private String amount_authorised="";
    /**
     * Either "PAY_BY_CRADIT_CARD" or "PAY_BY_BANK" once a primary method is found, and empty
     * otherwise; it is sent to the server as the payment type.
     */
    private String paymentType="";
    private String DEFAULT_PAY_ID="";
    private String DEFAULT_PAYMENT_ID ="";
    /**
     * Copied from idValue only when a primary method is found, so it stays empty if none is marked
     * primary.
     */
    String dataValueForBankOrCard = "";
    String idValue = "";
    /**
     * Holds the raw response of the status check; an exception during the call leaves it empty.
     */
    String sechudleStatus = "";
    /**
     * Expiry of the primary card, sent with the payment; it stays empty for a bank payment.
     */
    String cardExpireValue = "";
    /**
     * The primary entry from the first step's list; null until one is found, and the posting task
     * reads its profile id and card type.
     */
    private Payment_detail_Dataset paymentDataSetToServer = null;
    boolean isCurrentSelected;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        try {
            // The cast fails unless the host implements the listener, and the rethrown exception
            // names the missing interface so the failure is clear at attach time.
            mCallback = (UtilityBillScheduleFragment2_Listener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement UtilityBillScheduleFragment2_Listener");
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {
        ViewGroup rootView = (ViewGroup) inflater.inflate(
                R.layout.fragment_pay_amount_step2, container, false);
        try {
            setDefaultVariables();
            globalvariables.findAlltexts(rootView);
            tv_verify_payment_amount_header = (TextView) rootView.findViewById(R.id.tv_verify_payment_amount_header);
            btn_next = (Button) rootView.findViewById(R.id.btn_next);
            btn_cancel = (Button) rootView.findViewById(R.id.btn_cancel);
            Constant.keyboardhide(getActivity());
            tv_name_on_card_value = (TextView) rootView.findViewById(R.id.tv_name_on_card_value);
            tv_payment_date_value = (TextView) rootView.findViewById(R.id.tv_payment_date_value);
            tv_amount_authorized_value = (TextView) rootView.findViewById(R.id.tv_amount_authorized_value);
            tv_payment_schedule_date_value = (TextView) rootView.findViewById(R.id.tv_payment_schedule_date_value);
            tv_card_type_value = (TextView) rootView.findViewById(R.id.tv_card_type_value);
            tv_card_number_value = (TextView) rootView.findViewById(R.id.tv_card_number_value);
            tv_disclaimer_details = (TextView) rootView.findViewById(R.id.tv_disclaimer_details);
            tv_read_more = (TextView) rootView.findViewById(R.id.tv_read_more);
            tv_expiration_date_value = (TextView) rootView.findViewById(R.id.tv_expiration_date_value);
            tv_note = (TextView) rootView.findViewById(R.id.tv_note);
            et_security_code_value = (EditText) rootView.findViewById(R.id.et_security_code_value);
            et_security_code_value.setTypeface(Typeface.DEFAULT);
            iv_cardname = (TextView) rootView.findViewById(R.id.iv_cardname);
            iv_schedule_date = (Button) rootView.findViewById(R.id.iv_schedule_date);
            iv_schedule_date_bank = (Button) rootView.findViewById(R.id.iv_schedule_date_bank);
            tv_account_number_value = (TextView) rootView.findViewById(R.id.tv_account_number_value);
            tv_payment_date_bank_value = (TextView) rootView.findViewById(R.id.tv_payment_date_bank_value);
            tv_amount_authorized_bank_value = (TextView) rootView.findViewById(R.id.tv_amount_authorized_bank_value);
            tv_payment_schedule_date_bank_value = (TextView) rootView.findViewById(R.id.tv_payment_schedule_date_bank_value);
            tv_bank_name_value = (TextView) rootView.findViewById(R.id.tv_bank_name_value);
            vf_pay_amount_step2 = (ViewFlipper) rootView.findViewById(R.id.vf_pay_amount_step2);
            // Without this the flipper would size itself to its largest child; with it the height
            // follows the page currently shown.
            vf_pay_amount_step2.setMeasureAllChildren(false);

            // The label text carries the placeholders XXXXX and YYYY, which are replaced by the
            // processing fee and the maximum payment amount held by the host activity.
            tv_note.setText(DBNew.getLabelText(getString(R.string.Billing_Utility_TransactionFee), languageCode).replace("XXXXX", ((Billing_Screen) getActivity()).processingFee).replace("YYYY", ((Billing_Screen) getActivity()).maximumPaymentAmount));
            // A failure while fitting the disclaimer text is only logged, so it cannot end the
            // outer setup block early.
            try {
                ((Billing_Screen) getActivity()).checkTextviewEllipsized(tv_disclaimer_details, tv_read_more, DBNew.getLabelText(getString(R.string.Auto_pay_disclaimer), languageCode));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // US locale keeps the digits and separators fixed whatever the device language, since this
        // string is later parsed again.
        @SuppressLint("SimpleDateFormat") SimpleDateFormat simpleDateFormat = new SimpleDateFormat(("MM/dd/yyyy"), Locale.US);
        currentdateofmonth = simpleDateFormat.format(Calendar.getInstance().getTime());
        selectedDate = DateFormat.getDateInstance(DateFormat.LONG).format(new Date());
        // Both schedule fields start at today; the date picker later overwrites both together.
        tv_payment_schedule_date_value.setText(currentdateofmonth);
        tv_payment_schedule_date_bank_value.setText(currentdateofmonth);
        try {
            // Arguments are optional; without them the amount and id keep their empty defaults.
            Bundle bundle = getArguments();
            if (bundle != null) {
                amount_authorised = bundle.getString("Amount_Authorised");
                isCurrentSelected = bundle.getBoolean("isCurrentSelected");
                System.out.println("selected topic::::::::--" + amount_authorised);
                idValue = bundle.getString("idValue");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // The card and bank buttons open the same picker, and the picker writes both schedule
            // fields, so the two pages always show the same date.
            iv_schedule_date.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    DialogFragment newFragment = new DatePickerFragment();
                    newFragment.show(getFragmentManager(), "datePicker");

                }
            });

            iv_schedule_date_bank.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DialogFragment newFragment = new DatePickerFragment();
                    newFragment.show(getFragmentManager(), "datePicker");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // When the host reports deferred days as "False" (any case), the date buttons are
            // hidden and the schedule date stays today.
            if (((Billing_Screen)getActivity()).paymentDeferredDaysIsActive.equalsIgnoreCase("False")){
                iv_schedule_date.setVisibility(View.GONE);
                iv_schedule_date_bank.setVisibility(View.GONE);
            }else{
                iv_schedule_date.setVisibility(View.VISIBLE);
                iv_schedule_date_bank.setVisibility(View.VISIBLE);
            }

            // Only entries whose Makeprimary is "True" are used; each match overwrites the shared
            // fields, so the last primary entry in the list decides what is shown and sent. If
            // none match, paymentType stays empty and the dataset stays null.
            for (int j = 0; j < Billing_UtilityBillPayBillFragment_step1.payment_detail_datasetArrayList.size(); j++) {
                Payment_detail_Dataset payment_detail_dataset = Billing_UtilityBillPayBillFragment_step1.payment_detail_datasetArrayList.get(j);
                if (payment_detail_dataset.getMakeprimary().equalsIgnoreCase("True")) {

                    // "CRADIT_CARD" is compared as it stands, case-insensitively, against the
                    // stored pay type.
                    if (payment_detail_dataset.getDefaultPayType().equalsIgnoreCase("CRADIT_CARD")) {
                        paymentType = "PAY_BY_CRADIT_CARD";
                        paymentDataSetToServer = payment_detail_dataset;
                        DEFAULT_PAY_ID = paymentDataSetToServer.getCreditCardId();
                        DEFAULT_PAYMENT_ID = paymentDataSetToServer.getPaytypeId();
                        tv_name_on_card_value.setText("" + payment_detail_dataset.getNameOfCard());
                        tv_payment_date_value.setText("" + currentdateofmonth);
                        // A non-empty amount is shown as given; an empty one leaves the field
                        // blank.
                        if (!amount_authorised.equalsIgnoreCase("") && amount_authorised.length() > 0) {
                            tv_amount_authorized_value.setText(amount_authorised);
                        } else {
                            tv_amount_authorized_value.setText("");
                        }

                        tv_card_type_value.setText("" + payment_detail_dataset.getCardType());
                        // Each known brand sets its icon text and the security code length: 3
                        // characters for Discover, Visa and MasterCard, 4 for American Express.
                        // Any other type keeps the field's default filters and icon.
                        if (payment_detail_dataset.getCardType().equalsIgnoreCase("Discover")) {
                            iv_cardname.setText(getResources().getString(R.string.scm_cc_discover));
                            InputFilter.LengthFilter securityfilter = new InputFilter.LengthFilter(3);
                            et_security_code_value.setFilters(new InputFilter[]{securityfilter});
                        }
                        if (payment_detail_dataset.getCardType().equalsIgnoreCase("Visa")) {
                            iv_cardname.setText(getResources().getString(R.string.scm_cc_visa));
                            InputFilter.LengthFilter securityfilter = new InputFilter.LengthFilter(3);
                            et_security_code_value.setFilters(new InputFilter[]{securityfilter});
                        }
                        if (payment_detail_dataset.getCardType().equalsIgnoreCase("MasterCard")) {
                            iv_cardname.setText(getResources().getString(R.string.scm_cc_mastercard));
                            InputFilter.LengthFilter securityfilter = new InputFilter.LengthFilter(3);
                            et_security_code_value.setFilters(new InputFilter[]{securityfilter});
                        }
                        if (payment_detail_dataset.getCardType().equalsIgnoreCase("American Express")) {
                            iv_cardname.setText(getResources().getString(R.string.scm_cc_amex));
                            InputFilter.LengthFilter securityfilter = new InputFilter.LengthFilter(4);
                            et_security_code_value.setFilters(new InputFilter[]{securityfilter});
                        }
                        // Shown masked, e.g. "123456789" becomes "************6789".
                        tv_card_number_value.setText(hidebankcardnumber("" + payment_detail_dataset.getCardNumber()));
                        tv_expiration_date_value.setText("" + payment_detail_dataset.getExpiryDate());
                        cardExpireValue = "" + payment_detail_dataset.getExpiryDate();
                        // The id passed in the arguments is what the request sends as the
                        // bank-or-card value.
                        dataValueForBankOrCard = idValue;

                        tv_verify_payment_amount_header.setText(DBNew.getLabelText(getString(R.string.Billing_Utility_Pg2_Header), languageCode));

                    } else if (payment_detail_dataset.getDefaultPayType().equalsIgnoreCase("BANK")) {
                        paymentType = "PAY_BY_BANK";
                        paymentDataSetToServer = payment_detail_dataset;
                        DEFAULT_PAY_ID = paymentDataSetToServer.getBankAccountID();
                        DEFAULT_PAYMENT_ID = paymentDataSetToServer.getPaytypeId();
                        // The card page is the flipper's first child and is shown by default; this
                        // flips to the bank page.
                        vf_pay_amount_step2.showNext();
                        tv_account_number_value.setText(hidebankcardnumber("" + payment_detail_dataset.getBankAccount()));
                        tv_payment_date_bank_value.setText("" + currentdateofmonth);
                        if (!amount_authorised.equalsIgnoreCase("") && amount_authorised.length() > 0) {
                            tv_amount_authorized_bank_value.setText(amount_authorised);
                        } else {
                            tv_amount_authorized_bank_value.setText("");
                        }
                        dataValueForBankOrCard = idValue;
                        tv_bank_name_value.setText("" + payment_detail_dataset.getBankName());

                        // For a bank payment the header also gets the bank account label after a
                        // colon.
                        tv_verify_payment_amount_header.setText(DBNew.getLabelText(getString(R.string.Billing_Utility_Pg2_Header), languageCode)+ " : "+DBNew.getLabelText(getString(R.string.OTP_BankAccount), languageCode));
                    }
                }
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }

        // Both branches run the same status check; the card branch hides the soft keyboard first,
        // since the security code field may still have focus.
        btn_next.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    if (paymentType.equalsIgnoreCase("PAY_BY_CRADIT_CARD")) {
                        keyboardhide();
                        try {
                            if (globalvariables.haveNetworkConnection(getActivity())) {
                                // The status task decides whether and when the payment task runs;
                                // the payment is never posted straight from this click.
                                getAutoPayAndSecheduleStatus statusTask = new getAutoPayAndSecheduleStatus();
                                statusTask.applicationContext = getActivity();
                                statusTask.execute();
                            } else {
                                // Without a connection the user sees the network alert and nothing
                                // is sent.
                                globalvariables.Networkalertmessage(getActivity());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        try {
                            if (globalvariables.haveNetworkConnection(getActivity())) {
                                getAutoPayAndSecheduleStatus statusTask = new getAutoPayAndSecheduleStatus();
                                statusTask.applicationContext = getActivity();
                                statusTask.execute();
                            } else {
                                globalvariables.Networkalertmessage(getActivity());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


        btn_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    // Cancel leaves this step through the host with position 0.
                    mCallback.onPaybill_schedulepayment_cancel_selected(0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        return rootView;
    }

    /**
     * Hides the soft keyboard using the window token of the activity's decor view, so it needs the
     * fragment to be attached.
     */
    public void keyboardhide() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);
    }

    /**
     * Posts the payment to the server and shows the result; it is started only from the status
     * check's result handler or its confirmation dialogs.
     */
    private class setbillingpaymenttask extends AsyncTask<Void, Void, String> {
        Dialog progressdialog;
        String resultFromWebservice = "";
        protected Context applicationContext;
        String date = "";

        protected void onPreExecute() {
            try {
                // The progress dialog fills the screen, does not dim the content behind it and
                // cannot be cancelled by the user; onPostExecute closes it on every path.
                progressdialog = new Dialog(getActivity());
                progressdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                progressdialog.setContentView(R.layout.custom_billing_progress_dialog);
                progressdialog.setCancelable(false);

                Window window = progressdialog.getWindow();
                WindowManager.LayoutParams wlp = window.getAttributes();

                wlp.gravity = Gravity.CENTER;
                wlp.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
                window.setAttributes(wlp);
                progressdialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

                TextView top_text = (TextView) progressdialog.findViewById(R.id.top_text);
                TextView middle_text1 = (TextView) progressdialog.findViewById(R.id.middle_text1);
                TextView middle_text2 = (TextView) progressdialog.findViewById(R.id.middle_text2);

                top_text.setText(DBNew.getLabelText(getString(R.string.Billing_Payment_dialog_top), languageCode));
                middle_text1.setText(DBNew.getLabelText(getString(R.string.Billing_Payment_dialog_middleone), languageCode));
                middle_text2.setText(DBNew.getLabelText(getString(R.string.Billing_Payment_dialog_middletwo), languageCode));

                progressdialog.show();
                // The schedule date is read here on the UI thread so that doInBackground does not
                // touch views.
                date = tv_payment_schedule_date_value.getText().toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        protected String doInBackground(Void... params) {
            // The parsed amount is stored on the shared globals object, and that stored value is
            // what the request sends.
            globalvariables.electric_bill = Double.parseDouble(amount_authorised);
            try {
                String DEFAULT_ACCOUNT_NUMBER = sharedpref
                        .loadPreferences(Constant.DEFAULTACCOUNTNUMBER);
                System.out.println("dataValueForBankOrCard==" + dataValueForBankOrCard);
                DateFormat date_format = new SimpleDateFormat("mm/dd/yyyy");
                DateFormat formatter = new SimpleDateFormat("mm/dd/yyyy");

                // The chosen schedule date goes as the later date argument and today's date as the
                // earlier one, both passed through the same pair of formats.
                String date2String = formatter.format(date_format.parse(date));
                String date3String = formatter.format(date_format.parse(currentdateofmonth));
                // Most request values come from shared preferences, such as the account numbers,
                // login token, session code, customer name, email and zip code; any exception is
                // logged and the result stays empty, which onPostExecute treats as a failed
                // payment.
                resultFromWebservice = WebServicesPost.SetBillingPayment(globalvariables.BILLINGID, DEFAULT_ACCOUNT_NUMBER, GlobalAccess.DEFAULT_PAY_ID, paymentType, sharedpref.loadPreferences("logintoken"), sharedpref.loadPreferences("sessioncode"),
                        globalvariables.electric_bill, date3String, Constant.PAYMENT_MODE,
                        sharedpref.loadPreferences(Constant.UTILITY_ACCOUNT_NUMBER), sharedpref.loadPreferences(Constant.BPNumber), date2String, paymentDataSetToServer.getUserProfileId(), dataValueForBankOrCard, sharedpref.loadPreferences(Constant.CUSTNAME), sharedpref.loadPreferences(Constant.CUSTOMER_EMAIL_ID), paymentDataSetToServer.getCardType(), cardExpireValue, sharedpref.loadPreferences(Constant.Zipcode));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return resultFromWebservice;
        }

        protected void onPostExecute(String resultFromWebservice) {
            super.onPostExecute(resultFromWebservice);
            // An empty result shows the unsuccessful-payment message.
            if (!resultFromWebservice.equalsIgnoreCase("")) {

                JSONObject jo = new JSONObject();
                try {
                    // The response is expected to be a JSON array whose first object holds status,
                    // message, transactionid and remainingbalance. If parsing fails, jo stays an
                    // empty object, so status is "" and the unsuccessful branch below runs.
                    jo = new JSONArray(resultFromWebservice).getJSONObject(0);
                } catch (JSONException e) {
                    progressdialog.cancel();
                    e.printStackTrace();
                }

                String status = jo.optString("status");

                progressdialog.cancel();
                // Status "1" is success: the exact English scheduled-payment message shows a plain
                // status dialog (with a Spanish text when the language is "es"), and any other
                // message shows the success dialog with the transaction details. "2" shows the
                // server's message, "9" the duplicate-payment label, and anything else the
                // unsuccessful label.
                if (status.equalsIgnoreCase("1")) {
                    if (jo.optString("message").equalsIgnoreCase("Your bill payment scheduled successfully.")) {
                        if (languageCode.equalsIgnoreCase("en")) {
                            showPaymentStauusDialog(jo.optString("message"));
                        } else if (languageCode.equalsIgnoreCase("es")) {
                            showPaymentStauusDialog("Su pago de facturas programado con éxito.");
                        }
                    } else {
                        showSuccessDialog(jo);

                    }


                } else if (status.equalsIgnoreCase("2")) {
                    showPaymentStauusDialog(jo.optString("message"));
                } else if (status.equalsIgnoreCase("9")) {
                    String duplicateMessage = DBNew.getLabelText(getString(R.string.Common_duplicate_payment), languageCode);
                    showPaymentStauusDialog(duplicateMessage);
                } else {
                    showPaymentStauusDialog(DBNew.getLabelText(getString(R.string.Billing_UnsuccessfulPay),languageCode));
                }


            } else {
                progressdialog.cancel();
                showPaymentStauusDialog(DBNew.getLabelText(getString(R.string.Billing_UnsuccessfulPay),languageCode));
            }
        }

    }

    /**
     * Keeps the last four characters and puts twelve asterisks before them; shorter input is
     * left-padded with zeros, e.g. "57" gives "************0057" and "" gives "************0000".
     * Any exception returns an empty string.
     */
    private String hidebankcardnumber(String accountNumber) {
        try {
            // Math.max keeps the start index at zero for strings shorter than four characters, so
            // substring does not get a negative index.
            String last4 = accountNumber.toString().substring(Math.max(0, accountNumber.toString().length() - 4));
            String add_string = "************";

            if (last4.length() == 4) {
                add_string = add_string + last4;

            } else {
                // Left-pad the shorter number with zeros to four digits
                int length = last4.length();
                StringBuilder zeroPadded = new StringBuilder();
                for (int j = length; j < 4; j++) {
                    zeroPadded.append("0");
                }
                zeroPadded.append(last4);
                add_string = add_string + zeroPadded;
            }

            return add_string;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
// Checks existing auto pay, scheduled and other payments before paying

    private class getAutoPayAndSecheduleStatus extends AsyncTask<Void, Void, String> {
        /**
         * The progress dialog opened here is closed at the end of onPostExecute; the payment task,
         * if started, opens its own.
         */
        Dialog progressdialog;
        String resultFromWebservice = "";
        protected Context applicationContext;
        String date = "";
        TextView top_text, middle_text2;

        protected void onPreExecute() {
            try {
                progressdialog = new Dialog(getActivity());
                progressdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                progressdialog.setContentView(R.layout.custom_billing_progress_dialog);
                progressdialog.setCancelable(false);

                progressdialog.show();
                top_text = (TextView) progressdialog.findViewById(R.id.top_text);
                middle_text2 = (TextView) progressdialog.findViewById(R.id.middle_text2);
                TextView middle_text1 = (TextView) progressdialog.findViewById(R.id.middle_text1);
                top_text.setText(DBNew.getLabelText(getString(R.string.Billing_Payment_dialog_top), languageCode));
                middle_text2.setText(DBNew.getLabelText(getString(R.string.Billing_Payment_dialog_middletwo), languageCode));
                middle_text1.setText(DBNew.getLabelText(getString(R.string.Billing_Payment_dialog_middleone), languageCode));

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        protected String doInBackground(Void... params) {
            try {
                // A single request keyed by the utility account number from shared preferences.
                sechudleStatus = WebServicesPost.GetSecheduleStatus(sharedpref.loadPreferences(Constant.UTILITY_ACCOUNT_NUMBER));
            } catch (Exception e) {
                sechudleStatus = "";
                e.printStackTrace();
            }
            return sechudleStatus;
        }

        protected void onPostExecute(String resultFromWebservice) {
            super.onPostExecute(resultFromWebservice);
            // An empty response means the check failed, and the else branch shows the
            // service-unavailable alert without posting.
            if (!resultFromWebservice.equalsIgnoreCase("")) {
                JSONObject jo = new JSONObject();
                JSONArray ja = null;
                try {
                    // The response is an object whose "json1" string holds an array of three
                    // arrays: the first row of the first gives AutoPay, of the second SchedulePay,
                    // of the third AnyPayment. A missing or empty array leaves its value empty.
                    JSONObject jsonObject2 = new JSONObject(resultFromWebservice);
                    String jsonArray = jsonObject2.getString("json1");

                    ja = new JSONArray(jsonArray);
                    JSONArray ja0 = null, ja1 = null, ja2 = null;
                    String autoPay = "", secheduleBill = "", anyPayment = "";
                    try {
                        ja0 = ja.getJSONArray(0);
                        ja1 = ja.getJSONArray(1);
                        ja2 = ja.getJSONArray(2);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (ja0 != null && ja0.length() > 0) {
                        autoPay = ja0.getJSONObject(0).getString("AutoPay");
                    }
                    if (ja1 != null && ja1.length() > 0) {
                        secheduleBill = ja1.getJSONObject(0).getString("SchedulePay");
                    }
                    if (ja2 != null && ja2.length() > 0) {
                        anyPayment = ja2.getJSONObject(0).getString("AnyPayment");
                    }
                    // With no auto pay, scheduled or other payment on the account, the payment is
                    // posted with no prompt.
                    if (TextUtils.isEmpty(autoPay) && TextUtils.isEmpty(secheduleBill) && TextUtils.isEmpty(anyPayment)) {
                        setbillingpaymenttask set = new setbillingpaymenttask();
                        set.applicationContext = getActivity();
                        set.execute();
                    } else {
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM/dd/yyyy");
                        Date date = Calendar.getInstance().getTime();
                        String formattedDate = simpleDateFormat.format(date);
                        String scheduleDate = tv_payment_schedule_date_value.getText().toString();
                        Date today = null;
                        boolean isToday = false;
                        try {
                            // Today's formatted date and the shown schedule date are parsed with
                            // the same pattern, so they compare equal when the same day is shown;
                            // a parse failure leaves isToday false.
                            today = new SimpleDateFormat("dd/MM/yyyy").parse(formattedDate);
                            Date selected = new SimpleDateFormat("dd/MM/yyyy").parse(scheduleDate);
                            isToday = today.compareTo(selected) == 0;
                        } catch (Exception e) {
                        }
                        // Paying today while another payment exists shows the real-time warning:
                        // OK posts the payment, Cancel only closes the dialog.
                        if (isToday && !TextUtils.isEmpty(anyPayment)) {
                            // Real time payment warning dialog
                            String alertMessage = DBNew.getLabelText(getString(R.string.ML_Common_RealTime_Warning), languageCode);
                            AlertDialog.Builder alertDailog_real_time = new AlertDialog.Builder(getContext());
                            alertDailog_real_time.setTitle(DBNew.getLabelText(getString(R.string.Common_Message), languageCode));
                            alertDailog_real_time.setMessage(alertMessage).setCancelable(true).setPositiveButton(DBNew.getLabelText(getString(R.string.Common_OK), languageCode), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(final DialogInterface dialog, final int id) {
                                    dialog.dismiss();
                                    setbillingpaymenttask set = new setbillingpaymenttask();
                                    set.applicationContext = getActivity();
                                    set.execute();
                                }
                            });

                            alertDailog_real_time.setNegativeButton(DBNew.getLabelText(getString(R.string.Common_Cancel), languageCode), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });

                            AlertDialog dialog = alertDailog_real_time.create();
                            dialog.show();

                        } else if (TextUtils.isEmpty(autoPay) && TextUtils.isEmpty(secheduleBill) || isToday) {
                            setbillingpaymenttask set = new setbillingpaymenttask();
                            set.applicationContext = getActivity();
                            set.execute();
                        } else {
                            //Payment Intimation AlertDailog
                            String alertMessage = DBNew.getLabelText(getString(R.string.ML_Common_PaymentIntimation), languageCode);
                            AlertDialog.Builder alertDailog_real_time = new AlertDialog.Builder(getContext());
                            alertDailog_real_time.setTitle(DBNew.getLabelText(getString(R.string.Common_Message), languageCode));
                            alertDailog_real_time.setMessage(alertMessage).setCancelable(true).setPositiveButton(DBNew.getLabelText(getString(R.string.Common_OK), languageCode), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(final DialogInterface dialog, final int id) {
                                    dialog.dismiss();
                                    setbillingpaymenttask set = new setbillingpaymenttask();
                                    set.applicationContext = getActivity();
                                    set.execute();
                                }
                            });

                            alertDailog_real_time.setNegativeButton(DBNew.getLabelText(getString(R.string.Common_Cancel), languageCode), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });

                            AlertDialog dialog = alertDailog_real_time.create();
                            dialog.show();
                        }
                    }
                } catch (JSONException e) {
                    progressdialog.cancel();
                    e.printStackTrace();
                }
                // Runs after every branch above, including the JSON error path, so the progress
                // dialog is always closed.
                progressdialog.cancel();
            } else {
                progressdialog.cancel();
                Constant.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Service_Unavailable), languageCode));
            }
        }

    }


    // Success Dialog after Successfull Payment
    private void showSuccessDialog(JSONObject jo) {

        final Dialog dialog_billing_payment_success = new Dialog(getActivity(), R.style.dialog_fill_width_style);
        dialog_billing_payment_success.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog_billing_payment_success.setContentView(R.layout.dialog_billing_payment_success);
        dialog_billing_payment_success.setCancelable(false);

        RelativeLayout rl_payment = (RelativeLayout) dialog_billing_payment_success.findViewById(R.id.rl_payment);

        globalvariables.findAlltexts(rl_payment);
        Button btn_ok = (Button) dialog_billing_payment_success.findViewById(R.id.btn_ok);

        TextView tv_payment_success = (TextView) dialog_billing_payment_success.findViewById(R.id.tv_payment_success);
        TextView tv_transaction_details = (TextView) dialog_billing_payment_success.findViewById(R.id.tv_transaction_details);

        TextView tv_amount = (TextView) dialog_billing_payment_success.findViewById(R.id.tv_amount_value);
        TextView tv_payment_date = (TextView) dialog_billing_payment_success.findViewById(R.id.tv_payment_date);

        // The first character is dropped when the amount contains a dollar sign, so "$45.50"
        // becomes "45.50" before the dollar sign is added back in a fixed position.
        String amount_str = "";
        if (amount_authorised.contains("$")) {
            amount_str = amount_authorised.substring(1, amount_authorised.length());
        } else {
            amount_str = amount_authorised;
        }

        tv_amount.setText("$" + Constant.convertNumberFormat(amount_str));

        // Shows the date stored in onCreateView, not the date chosen in the picker.
        tv_payment_date.setText(selectedDate);

        TextView tv_transaction_id_value = (TextView) dialog_billing_payment_success.findViewById(R.id.tv_transaction_id_value);


        // optString yields an empty string when the key is missing, so the label then shows with
        // nothing after it.
        String transactionId_str = jo.optString("transactionid");

        tv_transaction_id_value.setText(DBNew.getLabelText(getString(R.string.Transaction_ID), languageCode) + ": " + transactionId_str);


        TextView tv_remainingBel_value = (TextView) dialog_billing_payment_success.findViewById(R.id.tv_remaining_bel_val);

        String remainingBalance = jo.optString("remainingbalance");


        String remainingBalText = "";
        // An empty balance shows "$ 0.00" in pink. A leading minus means a credit: the sign is
        // removed, the value is formatted with ".##" and shown in a darker red with "CR", e.g.
        // "-12.5" becomes " $" plus the converted "12.5" plus " CR". A positive value is shown in
        // pink with a trailing period.
        if (remainingBalance == null || remainingBalance.equalsIgnoreCase("")) {
            remainingBalText = "<font color='#ea557b'>" + DBNew.getLabelText(getString(R.string.Billing_Remaining_Balance), languageCode) + "</font>" + " " + "<font color='#ea557b'>" + " $ 0.00" + "</font>" + ".";
        } else {
            DecimalFormat decim = new DecimalFormat(".##");

            String firstLetter = Character.toString(remainingBalance.charAt(0));
            if (firstLetter.equalsIgnoreCase("-")) {
                remainingBalance = remainingBalance.substring(1, remainingBalance.length());

                remainingBalText = "<font color='#C3304A'>" + DBNew.getLabelText(getString(R.string.Billing_Remaining_Balance), languageCode) + "</font>" + " " + "<font color='#C3304A'>" + " $" + Constant.convertNumberFormat(decim.format(Double.parseDouble(remainingBalance))) + " CR" + "</font>";
            } else {
                remainingBalText = "<font color='#ea557b'>" + DBNew.getLabelText(getString(R.string.Billing_Remaining_Balance), languageCode) + "</font>" + " " + "<font color='#ea557b'>" + " $" + Constant.convertNumberFormat(decim.format(Double.parseDouble(remainingBalance))) + "" + "</font>" + ".";
            }
        }
        // Html.fromHtml turns the font tags into colour spans, so the text must be set as
        // spannable.
        tv_remainingBel_value.setText(Html.fromHtml(remainingBalText), TextView.BufferType.SPANNABLE);

        TextView ta_dialog_cross = (TextView) dialog_billing_payment_success.findViewById(R.id.ta_dialog_cross);
        // Both the close mark and OK dismiss the dialog and tell the host with position 0; the
        // dialog itself cannot be cancelled.
        ta_dialog_cross.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog_billing_payment_success.dismiss();
                mCallback.onPaybill_utlitybill_selected(0);
            }
        });
        btn_ok.setText(DBNew.getLabelText(getString(R.string.Common_OK), languageCode));
        btn_ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog_billing_payment_success.dismiss();
                mCallback.onPaybill_utlitybill_selected(0);
            }
        });

        dialog_billing_payment_success.show();
    }

    // Dialog showing the payment status message
    private void showPaymentStauusDialog(String message) {
        // Not cancelable, so the only way out is OK, which tells the host with position 0; every
        // non-success result of both tasks ends here.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(DBNew.getLabelText(getString(R.string.Common_Message), languageCode));
        builder.setMessage(
                        message)
                .setCancelable(false)
                .setPositiveButton(DBNew.getLabelText(getString(R.string.Common_OK), languageCode), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        mCallback.onPaybill_utlitybill_selected(0);
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }


    /**
     * Static nested class, so it has no reference to the outer fragment and writes only through
     * the static schedule fields.
     */
    @SuppressLint("ValidFragment")
    public static class DatePickerFragment extends DialogFragment
            implements DatePickerDialog.OnDateSetListener {

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Use the current date as the default date in the picker
            final Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);

            // Create a new instance of DatePickerDialog and return it
            DatePickerDialog dialog = new DatePickerDialog(getActivity(), this, year, month, day);
            DatePicker dp = dialog.getDatePicker();
            // The default range is 28 days; when the host's flag is "True", its deferred day count
            // is used instead, and a non-numeric count keeps 28.
            long daysLong = 28L;
            boolean isNotEmpty = !((Billing_Screen) getActivity()).paymentDeferredDaysIsActive.equalsIgnoreCase("");
            if (isNotEmpty && ((Billing_Screen) getActivity()).paymentDeferredDaysIsActive.equalsIgnoreCase("True")) {

                try {
                    daysLong = Long.valueOf(((Billing_Screen) getActivity()).payment_Deferred_Days);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }

            // daysLong is a long, so the product is computed in long arithmetic; e.g. 10 days
            // gives 10 × 86,400,000 = 864,000,000 ms.
            long daysLong1 = daysLong * 24 * 60 * 60 * 1000;
            try {
                dp.init(year, month, day, null);

                // The minimum is set 100 ms before now so that the initial date set just above is
                // not before the minimum.
                long now = System.currentTimeMillis() - 100;
                dp.setMinDate(now);
                dp.setMaxDate(System.currentTimeMillis() + daysLong1);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Hides the calendar view so the picker shows only its spinners.
            dp.setCalendarViewShown(false);

            return dialog;

        }

        public void onDateSet(DatePicker view, int year, int month, int day) {
            // Show the chosen date in both schedule date fields
            @SuppressLint("SimpleDateFormat") SimpleDateFormat simpleDateFormat = new SimpleDateFormat(("MM/dd/yyyy"), Locale.US);
            Date date;
            try {
                // The picker's month is zero-based, so 1 is added; e.g. month 0, day 5 builds
                // "1/5/…", which is formatted back as "01/05/…" into both schedule fields.
                date = simpleDateFormat.parse((month + 1) + "/" + day + "/" + year);
                tv_payment_schedule_date_value.setText(simpleDateFormat.format(date));
                tv_payment_schedule_date_bank_value.setText(simpleDateFormat.format(date));
            } catch (ParseException e) {
                e.printStackTrace();
            }

        }
    }


    /**
     * Implemented by the host activity; this fragment always passes position 0 to both methods.
     */
    public interface UtilityBillScheduleFragment2_Listener {

        void onPaybill_utlitybill_selected(int position);

        void onPaybill_schedulepayment_cancel_selected(int position);
    }
}
