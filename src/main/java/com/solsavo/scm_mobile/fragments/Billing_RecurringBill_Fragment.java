/*
 * This fragment enrolls the current account in automatic bill payment. The user picks credit card
 * or bank account, chooses a day offset from 0 to 10 before the due date, ticks the authorization
 * box and submits. Previous choices arrive as fragment arguments. Without arguments,
 * LoadRecurringServiceTask asks the server whether an enrollment exists and, if it does, hands it
 * to the host through RecurringBill_Listener.enrolledInAutoPay. The click handlers and the
 * background tasks share the CARD/BANK flags, payid, idforUse and selectedDate fields. When the
 * save button's label equals the "already enrolled" text, each editing handler shows a message
 * instead of changing anything.
 */
package com.solsavo.scm_mobile.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.solsavo.fontawesome.SCMButtonAwesome;
import com.solsavo.scm_mobile.HtmlTextViewHelper.HtmlTextView;
import com.solsavo.scm_mobile.R;
import com.solsavo.scm_mobile.activity.BaseActivity;
import com.solsavo.scm_mobile.activity.Billing_Screen;
import com.solsavo.scm_mobile.dataset.Recurring_detail_dataset;
import com.solsavo.scm_mobile.utilities.Constant;
import com.solsavo.scm_mobile.utilities.GlobalAccess;
import com.solsavo.scm_mobile.utilities.SharedprefStorage;
import com.solsavo.scm_mobile.webservices.WebServicesPost;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Formatter;

import org.json.JSONArray;

public class Billing_RecurringBill_Fragment extends BaseFragment {

    /**
     * Set in onAttach from the host activity and used to pass the payment selection, a finished
     * enrollment or an existing enrollment back to the host.
     */
    RecurringBill_Listener mCallback;
    public LinearLayout li_recurringbank, li_recurringcredit;
    private TextView tv_recurringbank, tv_recurringcredit;
    private TextView tv_selectcardbank, tv_selectedcardbank, tv_selecteddate;
    private LinearLayout ll_cardbankselectedlayout, li_reccuring_payment;
    private LinearLayout li_selectcardbank;
    private TextView tv_authorize,first_lable;
    public Button bt_saveall;
    private CheckBox rb_authorize;
    private TextView iv_selectdate, tv_selectedcardbankname, tv_selectedcardbanknumber, tv_selectedrecurringdate;
    HtmlTextView tv_term_condition;
    HtmlTextView tv_term_condition_heading;
    private LinearLayout li_authorize;
    private TextView tv_disclaimer_text, tv_disclaimer_text_cashOnly;
    private SCMButtonAwesome iv_cross;
    private EditText et_password;
    private Button bt_cancel, bt_submit;
    private TextView tv_enter_password, tv_dialog_title;
    private Dialog passwordDialog = null;
    /**
     * Holds the eleven picker labels for values 0 to 10, filled by stringArrayNumberPicker. The
     * save handler parses the chosen label back into a number.
     */
    private String[] daysBefore = new String[11];
    /**
     * CARD and BANK are kept opposite by every handler that sets them, and card is the default.
     * SetRecurringServiceTask turns them into payment method id "1" or "2".
     */
    private Boolean CARD = true;
    private Boolean BANK = false;
    /**
     * Starts empty rather than null so that the empty check in LoadRecurringServiceTask and
     * hidebankcardnumber work when no arguments were given.
     */
    private String cardnumber = "";
    /**
     * Only filled from the "payid" argument and sent unchanged to setrecurringbilling.
     */
    private String payid = "";
    /**
     * Only filled from the "idforUse" argument and sent unchanged to setrecurringbilling.
     */
    private String idforUse = "";
    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        try {
            // The cast fails fast if the host activity does not implement RecurringBill_Listener,
            // and the rethrown exception names the activity.
            mCallback = (RecurringBill_Listener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement RecurringBill_Listener");
        }
    }

    /**
     * Written on the background thread by LoadRecurringServiceTask and read in its onPostExecute.
     * It stays null if the web call throws, and onPostExecute then ends in its catch block without
     * changing the view.
     */
    private ArrayList<Recurring_detail_dataset> recurringdata = null;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // Exceptions here are only logged, so the fragment is still created if the defaults
            // fail to load.
            setDefaultVariables();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated with attachToRoot false because the fragment manager adds it to the
        // container itself.
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_recurringbill, container, false);
        ((Billing_Screen) getActivity()).setHeaderValues(false, DBNew.getLabelText(getString(R.string.Billing_AutoPay_header), languageCode));
        try {
            initViews(rootView);
            // Must run before the picker dialog can open, since that dialog displays daysBefore
            // directly.
            stringArrayNumberPicker();
            tv_authorize.setPaintFlags(tv_authorize.getPaintFlags());
            tv_authorize.setTypeface(Typeface.DEFAULT_BOLD);
            // The two terms labels are joined by a newline and rendered as HTML.
            tv_term_condition.setHtmlFromString(DBNew.getLabelText(getString(R.string.Billing_AutoPay_Para_Terms1), languageCode)
                    + "\n" + DBNew.getLabelText(getString(R.string.Billing_AutoPay_Para_Terms2), languageCode), new HtmlTextView.LocalImageGetter());

            // For cash customers the bank toggle is disabled. setOnClickListener below makes the
            // view clickable again, but the disabled state still keeps taps from reaching that
            // listener.
            if (Constant.CASHCUSTOMER_FLAG == 1) {
                li_recurringbank.setClickable(false);
                li_recurringbank.setEnabled(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // Arguments mean the fragment is being rebuilt with earlier choices, under the keys
            // card, bank, cardnumber, recurringdate, idforUse, authorizestate and payid. No
            // arguments means the current enrollment is fetched from the server instead.
            Bundle bundle=getArguments();
            if(bundle!=null) {
                CARD=bundle.getBoolean("card");
                BANK=bundle.getBoolean("bank");
                cardnumber=bundle.getString("cardnumber");
                // Keeps the raw day text for LoadRecurringServiceTask, which appends the
                // days-before label when it is not null.
                displayText=bundle.getString("recurringdate");
                idforUse=bundle.getString("idforUse");
                // Example: recurringdate "3" becomes "3 " plus the days-before label, the same
                // text as daysBefore[3], so the save handler later extracts "3". A missing key
                // makes trim throw, and the outer catch skips the rest of this setup.
                if (bundle.getString("recurringdate").trim().length() > 0) {
                    tv_selecteddate.setText(bundle.getString("recurringdate") + " " + DBNew.getLabelText(getString(R.string.Billing_DaysBefore), languageCode));
                } else {
                    tv_selecteddate.setHint(DBNew.getLabelText(getString(R.string.Billing_AutoPay_SelectDate), languageCode));
                }
                // Restores the authorization tick so returning from another screen does not clear
                // it.
                rb_authorize.setChecked(bundle.getBoolean("authorizestate"));
                payid=bundle.getString("payid");
                // Restyles the toggle pair so card is filled, and shows the masked number of the
                // earlier selection. If neither flag is true, the layout's default styling stays.
                if(CARD){
                    li_recurringcredit.setBackgroundResource(R.drawable.leftfilledshape);
                    li_recurringbank.setBackgroundResource(R.drawable.rightblankshape);
                    tv_recurringcredit.setTextColor(getResources().getColor(R.color.white));
                    tv_recurringbank.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
                    tv_selectcardbank.setText(DBNew.getLabelText(getString(R.string.Common_Place_Select), languageCode) + " " + DBNew.getLabelText(getString(R.string.Billing_CreditCard), languageCode));
                    tv_selectedcardbank.setText(hidebankcardnumber(cardnumber));
                    // Both summary layouts are hidden in this branch and in the bank branch below.
                    li_reccuring_payment.setVisibility(View.GONE);
                    ll_cardbankselectedlayout.setVisibility(View.GONE);
                }
                if(BANK){
                    li_recurringcredit.setBackgroundResource(R.drawable.leftblankshape);
                    li_recurringbank.setBackgroundResource(R.drawable.rightfilledshape);
                    tv_recurringcredit.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
                    tv_recurringbank.setTextColor(getResources().getColor(R.color.white));
                    tv_selectcardbank.setText(DBNew.getLabelText(getString(R.string.Common_Place_Select), languageCode) + " " + DBNew.getLabelText(getString(R.string.Billing_BankAccount), languageCode));
                    tv_selectedcardbank.setText(hidebankcardnumber(cardnumber));
                    li_reccuring_payment.setVisibility(View.GONE);
                    ll_cardbankselectedlayout.setVisibility(View.GONE);
                }

            } else {
                // A network check comes first, so that offline users get an alert rather than a
                // failed request.
                if (globalvariables.haveNetworkConnection(getActivity())) {
                    new LoadRecurringServiceTask(getActivity()).execute();
                } else {
                    globalvariables.Networkalertmessage(getActivity());
                }
            }

            // Compares against the literal "Already Enrolled" rather than the localized label the
            // other handlers use. When it matches, the box is re-ticked at once, so the user
            // cannot untick it while enrolled.
            rb_authorize.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (bt_saveall.getText().toString().equalsIgnoreCase("Already Enrolled")) {
                        rb_authorize.setChecked(true);
                        globalvariables.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Message), languageCode)
                                , DBNew.getLabelText(getString(R.string.Billing_Recurring_CnfrmDel), languageCode), 1, DBNew.getLabelText(getString(R.string.Common_OK), languageCode), "");
                    }

                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
        tv_authorize.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        // Forwards the current flags, the displayed date text and the tick state to the host.
        // These are the same kinds of values this fragment reads back from its arguments.
        li_selectcardbank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if (bt_saveall.getText().toString().equalsIgnoreCase(DBNew.getLabelText(getString(R.string.Billing_Alreadyenrolled), languageCode))) {
                        globalvariables.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Message), languageCode)
                                , DBNew.getLabelText(getString(R.string.Billing_Recurring_CnfrmDel), languageCode), 1, DBNew.getLabelText(getString(R.string.Common_OK), languageCode), "");

                    } else {
                            mCallback.onCard_selected(CARD, BANK, tv_selecteddate.getText().toString(), rb_authorize.isChecked());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        /*Recurring bill credit card selection*/
        li_recurringcredit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // The enrollment guard runs before any state change, so an enrolled account
                    // keeps its payment type.
                    if (bt_saveall.getText().toString().equalsIgnoreCase(DBNew.getLabelText(getString(R.string.Billing_Alreadyenrolled), languageCode))) {
                        globalvariables.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Message), languageCode)
                                , DBNew.getLabelText(getString(R.string.Billing_Recurring_CnfrmDel), languageCode), 1, DBNew.getLabelText(getString(R.string.Common_OK), languageCode), "");

                    } else {
                        // The credit toggle is filled, the bank toggle is emptied and their text
                        // colours are swapped to match.
                        li_recurringcredit.setBackgroundResource(R.drawable.leftfilledshape);
                        li_recurringbank.setBackgroundResource(R.drawable.rightblankshape);
                        tv_recurringcredit.setTextColor(getResources().getColor(R.color.white));
                        tv_recurringbank.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
                        tv_selectcardbank.setText(DBNew.getLabelText(getString(R.string.Common_Place_Select), languageCode) + " " + DBNew.getLabelText(getString(R.string.Billing_CreditCard), languageCode));
                        // Clears any earlier number so a bank number cannot be submitted as a
                        // card. The save handler then treats the method as unselected until the
                        // host supplies a new one.
                        tv_selectedcardbank.setText("");
                        tv_selectedcardbank.setHint(DBNew.getLabelText(getString(R.string.Billing_CreditCardNum), languageCode));
                        CARD = true;
                        BANK = false;
                    }
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        /*Recurring bill bank account selection*/

        li_recurringbank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if (bt_saveall.getText().toString().equalsIgnoreCase(DBNew.getLabelText(getString(R.string.Billing_Alreadyenrolled), languageCode))) {
                        globalvariables.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Message), languageCode)
                                , DBNew.getLabelText(getString(R.string.Billing_Recurring_CnfrmDel), languageCode), 1, DBNew.getLabelText(getString(R.string.Common_OK), languageCode), "");

                    } else {
                        // This mirrors the credit branch: the bank toggle is filled and the
                        // bank-number hint replaces the text.
                        li_recurringcredit.setBackgroundResource(R.drawable.leftblankshape);
                        li_recurringbank.setBackgroundResource(R.drawable.rightfilledshape);
                        tv_recurringcredit.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
                        tv_recurringbank.setTextColor(getResources().getColor(R.color.white));
                        tv_selectcardbank.setText(DBNew.getLabelText(getString(R.string.Common_Place_Select), languageCode) + " " + DBNew.getLabelText(getString(R.string.Billing_BankAccount), languageCode));
                        // Clearing the text forces a new bank selection before save validation
                        // passes.
                        tv_selectedcardbank.setText("");
                        tv_selectedcardbank.setHint(DBNew.getLabelText(getString(R.string.Billing_BankNum), languageCode));
                        CARD = false;
                        BANK = true;
                    }


                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        /*Done with recurring bill*/
        bt_saveall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (bt_saveall.getText().toString().equalsIgnoreCase(DBNew.getLabelText(getString(R.string.Billing_Alreadyenrolled), languageCode))) {
                        globalvariables.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Message), languageCode)
                                , DBNew.getLabelText(getString(R.string.Billing_Recurring_CnfrmDel), languageCode), 1, DBNew.getLabelText(getString(R.string.Common_OK), languageCode), "");

                    } else {
                        // Counts the missing inputs: no authorization tick, no selected number,
                        // and no day choice. Two or more missing shows one generic message.
                        // Otherwise a specific message names the first missing input, checked in
                        // the order authorization, payment method, date. Example: box ticked, no
                        // card and no date gives a count of 2 and the generic message.
                        int iCheckfalgAll = 0;
                        if (!rb_authorize.isChecked())
                            ++iCheckfalgAll;
                        if (tv_selectedcardbank.getText().toString().equalsIgnoreCase("")) {
                            ++iCheckfalgAll;
                        }
                        // The date counts as missing when the text is empty or still equals the
                        // select-date placeholder.
                        if ((tv_selecteddate.getText().toString().equalsIgnoreCase("")) || tv_selecteddate.getText().toString().equalsIgnoreCase(DBNew.getLabelText(getString(R.string.Billing_AutoPay_SelectDate), languageCode)))
                            ++iCheckfalgAll;

                        if (iCheckfalgAll > 1) {

                            Constant.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_All_Blank_Message), languageCode));
                        } else if (!rb_authorize.isChecked()) {
                            globalvariables.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Message), languageCode),
                                    DBNew.getLabelText(getString(R.string.Billing_TermsAndConditions), languageCode), 1, DBNew.getLabelText(getString(R.string.Common_OK), languageCode), "");
                        } else if (tv_selectedcardbank.getText().toString().equalsIgnoreCase("")) {
                            // Both branches show the same select-payment-method message whatever
                            // the chosen type.
                            if (CARD) {
                                globalvariables.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Message), languageCode),
                                        DBNew.getLabelText(getString(R.string.Billing_Recurring_SelectPaymentMethod), languageCode), 1, DBNew.getLabelText(getString(R.string.Common_OK), languageCode), "");
                            } else {
                                globalvariables.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Message), languageCode),
                                        DBNew.getLabelText(getString(R.string.Billing_Recurring_SelectPaymentMethod), languageCode), 1, DBNew.getLabelText(getString(R.string.Common_OK), languageCode), "");
                            }

                        } else {
                            if ((tv_selecteddate.getText().toString().equalsIgnoreCase("")) || tv_selecteddate.getText().toString().equalsIgnoreCase(DBNew.getLabelText(getString(R.string.Billing_AutoPay_SelectDate), languageCode))) {
                                globalvariables.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Message), languageCode), DBNew.getLabelText(getString(R.string.Billing_Recurring_SelectDate), languageCode), 1, DBNew.getLabelText(getString(R.string.Common_OK), languageCode), "");
                            } else {
                                selectedDate = tv_selecteddate.getText().toString();
                                // Keeps the text before the first space, so "3 Days Before" yields
                                // "3". If the text has no space, substring throws and the outer
                                // catch ends the click without submitting.
                                selectedDate = selectedDate.substring(0, selectedDate.indexOf(" "));
                                try {
                                    // Any non-numeric leading word, such as one from the due-date
                                    // label at picker index 0, is sent as "0" days.
                                    if (selectedDate.matches("^[0-9]*$")) {
                                        selectedDate = selectedDate;
                                    } else {
                                        selectedDate = "0";
                                    }
                                } catch (Exception e) {
                                }

                                if (globalvariables.haveNetworkConnection(getActivity())) {
                                    // The task reads CARD, BANK, payid, selectedDate and idforUse
                                    // when doInBackground runs, so these fields must not change
                                    // while the request is in flight.
                                    new SetRecurringServiceTask(getActivity()).execute();
                                    // Stops taps on the authorization row once a submit has
                                    // started.
                                    li_authorize.setClickable(false);
                                } else {
                                    globalvariables.Networkalertmessage(getActivity());
                                }


                            }
                        }
                    }
                } catch (
                        Exception e
                        )
                {
                    e.printStackTrace();
                }

            }
        });
        /*Pick how many days before the due date the bill is paid*/
        iv_selectdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Checks both the literal and the localized enrolled label, so either form
                    // blocks the picker.
                    if (bt_saveall.getText().toString().equalsIgnoreCase("Already Enrolled")) {
                        globalvariables.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Message), languageCode)
                                , DBNew.getLabelText(getString(R.string.Billing_Recurring_CnfrmDel), languageCode), 1, DBNew.getLabelText(getString(R.string.Common_OK), languageCode), "");

                    } else if (bt_saveall.getText().toString().equalsIgnoreCase(DBNew.getLabelText(getString(R.string.Billing_Alreadyenrolled), languageCode))) {
                        globalvariables.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Message), languageCode)
                                , DBNew.getLabelText(getString(R.string.Billing_Recurring_CnfrmDel), languageCode), 1, DBNew.getLabelText(getString(R.string.Common_OK), languageCode), "");

                    } else {

                        try {
                            // A new dialog is built on each tap. Its button writes the chosen
                            // label into tv_selecteddate and closes the dialog.
                            final Dialog pickerDialog = new Dialog(getActivity());
                            pickerDialog.setTitle(DBNew.getLabelText(getString(R.string.Billing_AutoPay_SelectDate), languageCode));
                            pickerDialog.setContentView(R.layout.dailog_numberpicker);
                            final NumberPicker np_recurring_days = (NumberPicker) pickerDialog.findViewById(R.id.np_recurring_days);
                            Button bt_setdate = (Button) pickerDialog.findViewById(R.id.bt_setdate);

                            bt_setdate.setText(DBNew.getLabelText(getString(R.string.Common_Place_Select), languageCode));
                            // Blocking descendant focus keeps the picker's inner text field from
                            // taking focus or opening the keyboard, so only listed values can be
                            // chosen.
                            np_recurring_days.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
                            // The eleven labels cover values 0 to 10, set next. NumberPicker
                            // rejects a value range larger than its displayed array, so the labels
                            // are set before the maximum.
                            np_recurring_days.setDisplayedValues(daysBefore);
                            np_recurring_days.setMaxValue(10);
                            np_recurring_days.setMinValue(0);
                            // With no wrapping, scrolling past 10 does not roll over to the
                            // due-date entry at 0.
                            np_recurring_days.setWrapSelectorWheel(false);
                            pickerDialog.show();
                            bt_setdate.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Stores the label text, not the index. The save handler later
                                    // parses the leading number out of this text.
                                    tv_selecteddate.setText(daysBefore[np_recurring_days.getValue()]);
                                    pickerDialog.dismiss();
                                }
                            });

                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        globalvariables.findAlltexts(rootView);
        return rootView;

    }

    /**
     * Example: with i = 5 the entry is "5 " plus the days-before label, while index 0 holds the
     * bill-due-date label on its own. The count must stay at 11 to match the array size and the
     * picker's 0 to 10 range.
     */
    private void stringArrayNumberPicker() {
        String BillLabel = DBNew.getLabelText(getString(R.string.Billing_DaysBefore), languageCode);
        for (int i = 0; i < 11; i++) {
            if (i < 1) {
                daysBefore[i] = DBNew.getLabelText(getString(R.string.Billing_bill_due_date), languageCode);
            } else {
                daysBefore[i] = i + " " + BillLabel;
            }

        }
    }

    /**
     * Binds every view the handlers use and fills in the heading and disclaimer texts. It must run
     * before any handler or setter in onCreateView touches these fields.
     */
    private void initViews(ViewGroup rootView) {
        li_selectcardbank = (LinearLayout) rootView.findViewById(R.id.li_selectcardbank);
        li_recurringbank = (LinearLayout) rootView.findViewById(R.id.li_recurringbank);
        li_recurringcredit = (LinearLayout) rootView.findViewById(R.id.li_recurringcredit);
        ll_cardbankselectedlayout = (LinearLayout) rootView.findViewById(R.id.ll_cardbankselectedlayout);
        li_reccuring_payment = (LinearLayout) rootView.findViewById(R.id.li_reccuring_payment);
        li_authorize = (LinearLayout) rootView.findViewById(R.id.li_authorize);


        tv_recurringbank = (TextView) rootView.findViewById(R.id.tv_recurringbank);
        tv_recurringcredit = (TextView) rootView.findViewById(R.id.tv_recurringcredit);
        tv_selectcardbank = (TextView) rootView.findViewById(R.id.tv_selectcardbank);
        tv_selecteddate = (TextView) rootView.findViewById(R.id.tv_selecteddate);
        tv_selectedcardbank = (TextView) rootView.findViewById(R.id.tv_selectedcardbank);
        tv_selectedcardbankname = (TextView) rootView.findViewById(R.id.tv_selectedcardbankname);
        tv_selectedcardbanknumber = (TextView) rootView.findViewById(R.id.tv_selectedcardbanknumber);
        tv_selectedrecurringdate = (TextView) rootView.findViewById(R.id.tv_selectedrecurringdate);
        tv_term_condition = (HtmlTextView) rootView.findViewById(R.id.tv_term_condition);
        first_lable = (TextView) rootView.findViewById(R.id.first_lable);
        tv_term_condition_heading = (HtmlTextView) rootView.findViewById(R.id.tv_term_condition_heading);
        tv_authorize = (TextView) rootView.findViewById(R.id.tv_authorize);

        bt_saveall = (Button) rootView.findViewById(R.id.bt_saveall);
        first_lable.setText(DBNew.getLabelText(getString(R.string.Auto_pay_Heading), languageCode));
        tv_disclaimer_text = (TextView) rootView.findViewById(R.id.tv_disclaimer_text);
        tv_disclaimer_text_cashOnly = (TextView) rootView.findViewById(R.id.tv_disclaimer_text_cashOnly);
        if (Constant.CASHCUSTOMER_FLAG == 1) {
            tv_disclaimer_text_cashOnly.setVisibility(View.VISIBLE);
            tv_disclaimer_text_cashOnly.setText(DBNew.getLabelText(getString(R.string.Auto_pay_disclaimer_cash_only), languageCode));
        } else {
            tv_disclaimer_text_cashOnly.setVisibility(View.GONE);
        }
        // These calls run after the cash-flag branch, so both disclaimers end up hidden in every
        // case while keeping their prepared texts.
        tv_disclaimer_text_cashOnly.setVisibility(View.GONE);
        tv_disclaimer_text.setVisibility(View.GONE);
        rb_authorize = (CheckBox) rootView.findViewById(R.id.rb_authorize);
        iv_selectdate = (TextView) rootView.findViewById(R.id.iv_selectdate);
        tv_disclaimer_text.setText(DBNew.getLabelText(getString(R.string.Auto_pay_disclaimer), languageCode));
    }
    /**
     * The day count sent to the service as a digit string. The save handler sets it just before
     * starting SetRecurringServiceTask.
     */
    private String selectedDate = "";

    /**
     * Shows the terms-and-conditions HTML from Constant in a titleless dialog stretched to the
     * display's width and height, with a close button that dismisses it.
     */
    private void actionFaqWebView() {
        WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        int width = 0, height = 0;
        // Both branches give the display size in pixels. The values become the dialog window's
        // width and height below.
        if (Build.VERSION.SDK_INT > 8) {
            width = wm.getDefaultDisplay().getWidth();
            height = wm.getDefaultDisplay().getHeight();
        } else {
            Point size = new Point();
            wm.getDefaultDisplay().getSize(size);
            width = size.x;
            height = size.y;
        }
        final Dialog ratesdialog = new Dialog(getActivity());
        ratesdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        ratesdialog.setContentView(R.layout.html_layout);
        String url_efficiency;
        url_efficiency = Constant.TEARMS_AND_CONDITION_HTML;

        Log.e("url_efficiency", "= " + url_efficiency);

        HtmlTextView text_view_html = (HtmlTextView) ratesdialog.findViewById(R.id.text_view_html);
        text_view_html.setHtmlFromString(url_efficiency, new HtmlTextView.LocalImageGetter());

        TextView label = (TextView) ratesdialog.findViewById(R.id.tv_webview_label);
        label.setText(DBNew.getLabelText(getString(R.string.Common_TermsCond), languageCode));

        final WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        // Starts from the window's current attributes so that only the width and height change.
        lp.copyFrom(ratesdialog.getWindow().getAttributes());
        lp.width = width;
        lp.height = height;
        ratesdialog.getWindow().setAttributes(lp);
        ratesdialog.getWindow().setFlags(1024, 1024); // full screen

        ((TextView) ratesdialog.findViewById(R.id.closebutton)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ratesdialog.dismiss();
            }
        });
        ratesdialog.setCancelable(true);
        ratesdialog.show();
    }
    /**
     * Posts the enrollment to the server. The response is kept in settingrecurringdata because
     * doInBackground returns null, and onPostExecute reads that field on the UI thread.
     */
    private class SetRecurringServiceTask extends AsyncTask<Void, Void, String> {

        private ProgressDialog progressdialog;
        String settingrecurringdata = "";
        protected Context applicationContext;

        public SetRecurringServiceTask(Context context) {
            this.applicationContext = context;
        }

        @Override
        protected void onPreExecute() {
            try {
                // The progress dialog is shown on the UI thread before the request starts.
                // Failures are only logged, so a missing dialog does not stop the task.
                progressdialog = ProgressDialog.show(applicationContext, null, DBNew.getLabelText(getString(R.string.Common_Please_Wait), languageCode));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected String doInBackground(Void... params) {
            try {
                String paymentMethodID="";
                // Maps the flags to payment method id "1" for card or "2" for bank. The id stays
                // empty if neither flag is set.
                if(CARD){
                    paymentMethodID="1";
                } else if(BANK){
                    paymentMethodID="2";
                }
                // The default and utility account numbers come from shared preferences. The other
                // values come from this fragment's fields.
                settingrecurringdata = WebServicesPost.setrecurringbilling(sharedpref.loadPreferences(Constant.DEFAULTACCOUNTNUMBER),
                        paymentMethodID,payid,selectedDate,idforUse,sharedpref.loadPreferences(Constant.UTILITY_ACCOUNT_NUMBER));
            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                // The dialog is cancelled before parsing, so it closes even when the response is
                // malformed.
                progressdialog.cancel();
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {

                // Expects a JSON array whose first object holds STATUS and Message. An empty or
                // non-JSON response throws here and is only logged.
                JSONArray arrayname = new JSONArray(settingrecurringdata);
                String status = arrayname.getJSONObject(0).optString("STATUS");
                String message = arrayname.getJSONObject(0).optString("Message");
                // STATUS "1" shows the server's message, and pressing OK notifies the host through
                // onRecurringbill_selected.
                if (status.equalsIgnoreCase("1")) {
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                            getActivity());
                    alertDialogBuilder.setTitle(DBNew.getLabelText(getString(R.string.Common_Message), languageCode));
                    alertDialogBuilder.setMessage(message);

                    alertDialogBuilder.setPositiveButton(DBNew.getLabelText(getString(R.string.Common_OK), languageCode),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.dismiss();
                                    mCallback.onRecurringbill_selected();

                                }
                            });
                    alertDialogBuilder.show();
                } else {
                    // Any other STATUS shows an alert built from the Common_Please_Wait label, and
                    // the host is not notified.
                    globalvariables.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Message), languageCode) , DBNew.getLabelText(getString(R.string.Common_Please_Wait), languageCode), 1, DBNew.getLabelText(getString(R.string.Common_OK), languageCode), "");

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Implemented by the host activity and checked in onAttach. It is the only route by which this
     * fragment reports results outward.
     */
    public interface RecurringBill_Listener {
        /**
         * Called from the payment-row tap and after a successful password check, with the current
         * flags, the displayed date text and the tick state.
         */
        public void onCard_selected(Boolean CARD, Boolean BANK, String selectedDays, Boolean t_C);

        /**
         * Called once the user confirms the success alert after enrollment.
         */
        public void onRecurringbill_selected();

        /**
         * Called when the server reports an existing enrollment, with the flags derived from the
         * first entry and the full list.
         */
        public void enrolledInAutoPay(boolean CARD, boolean BANK, ArrayList<Recurring_detail_dataset> data);
    }

    /**
     * Raw day text from the "recurringdate" argument. It stays null when the fragment has no
     * arguments.
     */
    private String displayText = null;

    /**
     * Fetches the account's current auto-pay enrollment. An empty result prepares the form for a
     * new card enrollment, while an existing one is passed to the host.
     */
    private class LoadRecurringServiceTask extends AsyncTask<Void, Void, String> {

        private ProgressDialog progressdialog;
        protected Context applicationContext;

        public LoadRecurringServiceTask(Context context) {
            this.applicationContext = context;
        }

        @Override
        protected void onPreExecute() {
            try {
                progressdialog = ProgressDialog.show(applicationContext, null, DBNew.getLabelText(getString(R.string.Common_Please_Wait), languageCode));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected String doInBackground(Void... params) {
            try {
                // The account number is read from shared preferences on the background thread. The
                // result lands in the recurringdata field.
                recurringdata = WebServicesPost.loadrecurringbilling(sharedpref.loadPreferences(Constant.DEFAULTACCOUNTNUMBER));
            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                progressdialog.cancel();
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                /*Check if recurringdata isEmpty or not?*/
                if (recurringdata.isEmpty()) {
                    li_recurringcredit.setBackgroundResource(R.drawable.leftfilledshape);
                    li_recurringbank.setBackgroundResource(R.drawable.rightblankshape);
                    tv_recurringcredit.setTextColor(getResources().getColor(R.color.white));
                    tv_recurringbank.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
                    tv_selectcardbank.setText(DBNew.getLabelText(getString(R.string.Common_Place_Select), languageCode) + " " + DBNew.getLabelText(getString(R.string.Billing_CreditCard), languageCode));
                    if (cardnumber.equalsIgnoreCase("")) {
                        tv_selectedcardbank.setHint(DBNew.getLabelText(getString(R.string.Billing_CreditCardNum), languageCode));
                    } else {
                        tv_selectedcardbank.setText(hidebankcardnumber(cardnumber));
                    }
                    // When displayText is present, the days-before label is appended to rebuild
                    // the same text the picker produces, so the save handler can parse it.
                    if (displayText != null) {
                        tv_selecteddate.setText("" + displayText + " " + DBNew.getLabelText(getString(R.string.Billing_DaysBefore), languageCode));
                    } else {
                        tv_selecteddate.setHint(DBNew.getLabelText(getString(R.string.Billing_AutoPay_SelectDate), languageCode));

                    }
                    li_reccuring_payment.setVisibility(View.GONE);
                    ll_cardbankselectedlayout.setVisibility(View.GONE);
                    // Forces card mode to match the card styling applied above.
                    CARD = true;
                    BANK = false;
                } else {
                    // Only the first entry's payment type decides the mode: "CD" selects card and
                    // "BA" selects bank. Any other code changes no flags and calls no callback.
                    if (recurringdata.get(0).getPaymentTypeID().equalsIgnoreCase("CD")) {
                        CARD = true;
                        BANK = false;
                        mCallback.enrolledInAutoPay(CARD, BANK, recurringdata);

                    } else if (recurringdata.get(0).getPaymentTypeID().equalsIgnoreCase("BA")) {
                        CARD = false;
                        BANK = true;
                        mCallback.enrolledInAutoPay(CARD, BANK, recurringdata);
                    }
                }// end else check for normal data coming from server
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Builds a password confirmation dialog that the back key cannot dismiss. Submit hashes the
     * entered password and starts ValidatePassword, which forwards the selection to the host only
     * when the server accepts it.
     */
    private void showPasswordDialog() {
        try {
            passwordDialog = new Dialog(getActivity(), android.R.style.Theme_Translucent_NoTitleBar);
            passwordDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            passwordDialog.setContentView(R.layout.dialog_enter_password);
            // With cancelling disabled, the dialog can only be closed by the cross or cancel
            // buttons or by a successful validation.
            passwordDialog.setCancelable(false);
            try {
                et_password = (EditText) passwordDialog.findViewById(R.id.et_password);
                bt_cancel = (Button) passwordDialog.findViewById(R.id.bt_cancel);
                bt_submit = (Button) passwordDialog.findViewById(R.id.bt_submit);
                iv_cross = (SCMButtonAwesome) passwordDialog.findViewById(R.id.iv_cross);
                tv_enter_password = (TextView) passwordDialog.findViewById(R.id.tv_enter_password);
                tv_dialog_title = (TextView) passwordDialog.findViewById(R.id.tv_dialog_title);

                et_password.setTypeface(Typeface.DEFAULT);
                // Masks the typed characters, and the default typeface keeps the hint font
                // consistent with other fields.
                et_password.setTransformationMethod(new PasswordTransformationMethod());

                et_password.setHint(DBNew.getLabelText((getString(R.string.Billing_Popup_Password)), languageCode));
                bt_cancel.setText(DBNew.getLabelText((getString(R.string.Common_Cancel)), languageCode));
                bt_submit.setText(DBNew.getLabelText((getString(R.string.Common_Submit)), languageCode));
                tv_dialog_title.setText(DBNew.getLabelText((getString(R.string.Billing_Popup_Security)), languageCode));
                tv_enter_password.setText(DBNew.getLabelText((getString(R.string.Billing_Popup_EnterPassword)), languageCode));

            } catch (Exception e) {
                e.printStackTrace();
            }
            // Hides the keyboard for both the activity and the dialog before dismissing, so it
            // does not stay on screen.
            iv_cross.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        Constant.keyboardhide(getActivity());
                        Constant.keyboardhideonDialog(getActivity(), passwordDialog);
                        passwordDialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            bt_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        Constant.keyboardhide(getActivity());
                        Constant.keyboardhideonDialog(getActivity(), passwordDialog);
                        passwordDialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            bt_submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        Constant.keyboardhide(getActivity());
                        Constant.keyboardhideonDialog(getActivity(), passwordDialog);

                        // An empty password is rejected locally, so no request is sent.
                        if (!et_password.getText().toString().equalsIgnoreCase("")) {
                            if (globalvariables.haveNetworkConnection(getActivity())) {
                                ValidatePassword validate = new ValidatePassword(getActivity());
                                // The parameter order must match validatepassword: login id,
                                // SHA-256 hex of the password, local IP address, "0", session
                                // code.
                                String paramvalues[] = new String[]{sharedpref.loadPreferences("loginid"),
                                        encryptPassword(et_password.getText().toString()),
                                        Constant.getLocalIpAddress(), "0", sharedpref.loadPreferences("sessioncode")};
                                validate.execute(paramvalues);

                            } else {
                                globalvariables.Networkalertmessage(getActivity());
                            }
                        } else {
                            globalvariables.showAlert(getActivity(), DBNew.getLabelText((getString(R.string.Common_Message)), languageCode)
                                    , DBNew.getLabelText((getString(R.string.Billing_ValidPassword)), languageCode), 1, DBNew.getLabelText((getString(R.string.Common_OK)), languageCode), "");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            passwordDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Checks the password with the server. A pass forwards the payment selection. A fail either
     * signs the user out when no attempts remain or shows the server message.
     */
    private class ValidatePassword extends AsyncTask<String, Void, String> {

        protected Context applicationContext;
        ProgressDialog progressdialog;
        String result;

        public ValidatePassword(Context context) {
            this.applicationContext = context;
        }

        protected void onPreExecute() {
            try {
                // A new progress dialog is shown only if none is currently showing.
                if (progressdialog != null) {
                    if (!progressdialog.isShowing()) {
                        progressdialog = ProgressDialog.show(applicationContext, null, DBNew.getLabelText(getString(R.string.Common_Please_Wait), languageCode));
                    }
                } else {
                    progressdialog = ProgressDialog.show(applicationContext, null, DBNew.getLabelText(getString(R.string.Common_Please_Wait), languageCode));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                result = WebServicesPost.validatepassword(params[0], params[1], params[2], params[3], params[4]);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Returns null if the web call threw, and onPostExecute then skips parsing.
            return result;
        }

        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                // The dialog is dismissed first so it closes whatever the response contains. Any
                // parse failure is swallowed silently.
                progressdialog.dismiss();
                if (result != null) {
                    JSONArray jarray = new JSONArray(result);
                    String status = jarray.optJSONObject(0).optString("STATUS");
                    String message = jarray.optJSONObject(0).optString("Message");
                    String attemptLeft = jarray.optJSONObject(0).optString("AttemptLeft");

                    // STATUS "1" closes the password dialog and forwards the current selection, as
                    // the payment-row tap does.
                    if (status.equalsIgnoreCase("1")) {
                        passwordDialog.dismiss();

                        mCallback.onCard_selected(CARD, BANK, tv_selecteddate.getText().toString(), rb_authorize.isChecked());

                    } else if (status.equalsIgnoreCase("0")) {
                        // STATUS "0" with AttemptLeft "0" signs out through BaseActivity, which
                        // requires the host to extend it. Other STATUS values do nothing.
                        if (attemptLeft.equalsIgnoreCase("0")) {
                            ((BaseActivity) getActivity()).signOut();
                        } else {
                            globalvariables.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Message), languageCode), message, 1, DBNew.getLabelText(getString(R.string.Common_OK), languageCode), "");
                        }
                    }
                }
            } catch (Exception e) {
            }
        }
    }
    /**
     * Hashes the password with SHA-256 and returns it as 64 lowercase hex characters. It returns
     * an empty string if hashing fails.
     */
    private String encryptPassword(String passward) {
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            // getBytes uses the platform default charset, so the hash of non-ASCII passwords
            // depends on that charset.
            md.update(passward.getBytes());
            return byteToHex(md.digest());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
    /**
     * Formats each byte as two lowercase hex digits. A Byte argument to %x is printed unsigned, so
     * -1 becomes "ff". Example: bytes {0x0A, -1} give "0aff".
     */
    private static String byteToHex(final byte[] hash) {
        Formatter formatter = new Formatter();
        for (byte b : hash) {
            formatter.format("%02x", b);
        }
        String result = formatter.toString();
        formatter.close();
        return result;
    }
    /**
     * Keeps at most the last four characters and left-pads them with "0" to four digits, prefixed
     * by twelve asterisks. Examples: "4111111111111234" gives "************1234", "56" gives
     * "************0056" and "" gives "************0000". A null input throws, which is caught,
     * and the result is "".
     */
    private String hidebankcardnumber(String cardnumber) {

        try {
            // Math.max keeps the start index at zero for inputs shorter than four characters.
            String last4 = cardnumber.toString().substring(Math.max(0, cardnumber.toString().length() - 4));
            if (last4.length() == 4) {
                return "************" + last4;
            } else {
                StringBuilder add = new StringBuilder();
                for (int i = last4.length(); i < 4; i++) {
                    add = add.append("0");
                }
                return "************" + add.append(last4);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
