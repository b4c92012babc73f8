/*
 * Runs the last step of a bill payment made without logging in. The user enters an amount and
 * either card or bank details on two ViewPager pages; the fragment validates them, asks the server
 * about existing automatic, scheduled or other payments, confirms the amount and posts the
 * payment. The pay button starts actionAddCardOrBank, then the getAutoPayAndSecheduleStatus task,
 * then doPaymentMethod's confirmation, then actionMakePaymentByCard or actionMakePaymentByBank,
 * which launch PreloginpaybillTask; a success reply ends in showSuccessDialog. The field bank_card
 * (1 card, 2 bank) picks the branch at each step, and the two page fragments built by
 * ViewPagerAdapter are read directly by the validation, watcher and task code. The fragment
 * arguments must carry a serializable list under "data" and a string under "email".
 */
package com.solsavo.scm_mobile.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solsavo.scm_mobile.R;
import com.solsavo.scm_mobile.dataset.Dataset_prelogin_paybill_step2;
import com.solsavo.scm_mobile.dataset.PreloginPaybilldataset;
import com.solsavo.scm_mobile.utilities.Constant;
import com.solsavo.scm_mobile.utilities.GlobalAccess;
import com.solsavo.scm_mobile.utilities.InputFilterMinMax;
import com.solsavo.scm_mobile.utilities.PhoneNumberAddHyphenWithCharacter;
import com.solsavo.scm_mobile.utilities.TwoDigitsAfterDecimalValueFilter;
import com.solsavo.scm_mobile.webservices.WebServicesPost;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * DBNew, languageCode and globalvariables are used throughout but not declared in this class, so
 * they come from BaseFragment or its ancestors; every label shown to the user is resolved through
 * DBNew.getLabelText with languageCode.
 */
public class Prelogin_Paybill_Step3 extends BaseFragment
{
    //TODO ---------------------Creating the Object-------------------------------//
    ViewPagerAdapter viewPagerAdapter;
    /**
     * Its two pages hold the card and bank forms, in the order given by fragmentTypes.
     */
    ViewPager viewpager;
    /**
     * Both tab captions and the dollar label are looked up in initView; the tabs themselves react
     * through ll_creditCard and ll_other.
     */
    public TextView tv_creditCard, tv_other, txtDoller;
    /**
     * Single amount field shared by both payment pages; the validation, confirmation and payment
     * steps all read it from here.
     */
    EditText et_Total_Amount;
    LinearLayout ll_creditCard, ll_other;
    /**
     * Thin indicator views under each tab; onPageSelected paints both white and then paints the
     * selected one in the primary colour.
     */
    View v_creditCard, v_other;
    /**
     * List order fixes page positions: index 0 is the card page and index 1 the bank page, and
     * both the adapter and onPageSelected index this list by page position.
     */
    ArrayList<PaymentFragmentTypes> fragmentTypes;
    RelativeLayout rel_ButtonPay;
    private Context mContext;
    /**
     * Filled from the "data" argument; the tasks only read element 0, so the list must not be
     * empty when a payment is started.
     */
    private ArrayList<PreloginPaybilldataset> arraypaybilldata;
    /**
     * Sent to the server as the payment ID; actionMakePaymentByCard sets "1" and
     * actionMakePaymentByBank sets "2" just before launching the payment task.
     */
    private String payment_Id = "1";
    /**
     * Assigned in PreloginpaybillTask.doInBackground and formatted again in showSuccessDialog, so
     * the success dialog can only be shown after that task has set it.
     */
    Date date;
    /**
     * Copied from creditCardFragment in actionMakePaymentByCard and passed to the web service for
     * both payment kinds; a bank payment sends whatever value was last copied, or null if no card
     * payment was tried.
     */
    String CardType;
    /**
     * Written twice per payment: as MM/dd/yyyy in the background task for the request, then as MMM
     * dd,yyyy in showSuccessDialog for display.
     */
    String scheduleDate = "";
    /**
     * Set by doPaymentMethod from the trimmed amount text; later code drops its first character,
     * relying on the text starting with the dollar sign added by the amount field's watcher.
     */
    String mStrAmount = "";
    String paymentType = "creditCard";
    /**
     * Selects the branch in validation, confirmation and payment: 1 means card, 2 means bank. It
     * defaults to card and changes only in onPageSelected when the page's fragment is visible.
     */
    private int bank_card = 1;
    /**
     * Both page fragments stay null until ViewPagerAdapter.getItem creates them; the page
     * listener, text watcher and payment task dereference them without checks.
     */
    CreditCardFragment creditCardFragment = null;
    BankAccountFragment bankAccountFragment = null;
    /**
     * Read from the "email" argument and sent as the payer's email in the payment model.
     */
    String EmailToSend = "";
    /**
     * Holds the raw reply of the status call, or an empty string when the call throws; the status
     * task returns it to onPostExecute.
     */
    String sechudleStatus = "";

    //TODO ---------------Creating the view of the fragment---------------------//
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        // The layout is inflated outside the try block, so the view is returned even if any later
        // setup step throws; such exceptions are only printed.
        View view = inflater.inflate(R.layout.fragment_prelogin_paybill_screen3, container, false);
        try
        {
            mContext = getActivity();
            // The list is filled before setupViewPager because the adapter's getCount and getItem
            // read it as soon as the adapter is attached.
            fragmentTypes = new ArrayList<>();
            fragmentTypes.add(PaymentFragmentTypes.CreditCard);
            fragmentTypes.add(PaymentFragmentTypes.BankAccount);
            setDefaultVariables();
            initView(view);
            // The pager must be set up after initView, which assigns the viewpager field it uses.
            setupViewPager();
            setupOnClick();
            // The arguments are read last; a missing Bundle or key throws here, is caught below,
            // and leaves arraypaybilldata null for the tasks.
            arraypaybilldata = (ArrayList<PreloginPaybilldataset>) getArguments().getSerializable("data");
            EmailToSend = getArguments().getString("email");
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        return view;
    }

    /**
     * Tab taps only switch pages; the page listener then does the clearing and button reset, and
     * the pay button hands over to the full validation in actionAddCardOrBank.
     */
    private void setupOnClick()
    {
        ll_creditCard.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Position 0 is the card page because CreditCard is added to fragmentTypes first.
                viewpager.setCurrentItem(0);
            }
        });

        ll_other.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Position 1 is the bank page, matching the second entry in fragmentTypes.
                viewpager.setCurrentItem(1);
            }
        });
        rel_ButtonPay.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The button is enabled only by commonTextWatcher, but actionAddCardOrBank
                // rechecks every field because non-empty text is all the watcher tests.
                actionAddCardOrBank();
            }
        });
    }

    private void initView(View view)
    {
        viewpager = (ViewPager) view.findViewById(R.id.viewpager);
        tv_creditCard = (TextView) view.findViewById(R.id.tv_creditCard);
        tv_other = (TextView) view.findViewById(R.id.tv_other);
        et_Total_Amount = (EditText) view.findViewById(R.id.et_Total_Amount);
        v_creditCard = view.findViewById(R.id.v_creditCard);
        v_other = view.findViewById(R.id.v_other);
        ll_creditCard = (LinearLayout) view.findViewById(R.id.ll_creditCard);
        ll_other = (LinearLayout) view.findViewById(R.id.ll_other);
        rel_ButtonPay = (RelativeLayout) view.findViewById(R.id.rel_ButtonPay);
        txtDoller = (TextView) view.findViewById(R.id.txtDoller);

        // The pay button starts grey and disabled; only commonTextWatcher enables it once the
        // required fields hold text.
        rel_ButtonPay.setBackgroundResource(R.color.gray);
        rel_ButtonPay.setEnabled(false);

        // The watcher is built with "$" and the numbers 0 and 50; the rest of the fragment assumes
        // the amount text begins with "$" and strips or skips that first character before parsing.
        et_Total_Amount.addTextChangedListener(new PhoneNumberAddHyphenWithCharacter("$", 0, 50, et_Total_Amount, getActivity()));
        // The filters run in order: at most two digits after the decimal point, a value kept
        // within 0.00 to 999999.99 by InputFilterMinMax, and at most 11 characters in total.
        et_Total_Amount.setFilters(new InputFilter[]{ new TwoDigitsAfterDecimalValueFilter(2),new InputFilterMinMax("0.00", "999999.99"),new InputFilter.LengthFilter(11)});
        // globalvariables.findAlltexts walks the whole inflated view group, so it must run after
        // every view above has been found.
        globalvariables.findAlltexts((ViewGroup) view);
        globalvariables.findAlltexts((ViewGroup) view);
    }

    private void setupViewPager()
    {
        ViewPager.OnPageChangeListener onPageChangeListener = setOnPageChangeListener();
        // The adapter is given the activity's support fragment manager, not this fragment's child
        // manager, so the page fragments are registered with the activity.
        viewPagerAdapter = new ViewPagerAdapter(getActivity().getSupportFragmentManager());
        viewpager.setAdapter(viewPagerAdapter);
        viewpager.addOnPageChangeListener(onPageChangeListener);
        // With two pages and an offscreen limit of 2, both page fragments stay created, so the
        // watcher and validation code can read fields on the page that is not shown.
        viewpager.setOffscreenPageLimit(2);
    }

    @NonNull
    private ViewPager.OnPageChangeListener setOnPageChangeListener()
    {
        // The listener keeps the pay button disabled while pages move and clears the newly
        // selected page's fields, so entries never carry over between card and bank.
        return new ViewPager.OnPageChangeListener()
        {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
            {
                // Scrolling attaches commonTextWatcher to the amount and card fields, so edits
                // there update the pay button; creditCardFragment must already exist because this
                // code does not check for null.
                et_Total_Amount.addTextChangedListener(commonTextWatcher);
                creditCardFragment.et_name_on_card.addTextChangedListener(commonTextWatcher);
                creditCardFragment.et_cardnumber.addTextChangedListener(commonTextWatcher);
                creditCardFragment.et_cvv_code.addTextChangedListener(commonTextWatcher);
                creditCardFragment.tv_card_expiry_date.addTextChangedListener(commonTextWatcher);
                // Any scroll disables the button again; it only turns active after a later text
                // change passes the watcher's checks.
                rel_ButtonPay.setBackgroundResource(R.color.gray);
                rel_ButtonPay.setEnabled(false);
            }

            @Override
            public void onPageSelected(int position)
            {
                // Both tab indicators are reset to white first, so only the selected tab ends up
                // highlighted.
                v_creditCard.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
                v_other.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
                // The list guard protects the get(position) calls below; with the two fixed
                // entries position 0 or 1 always matches one branch.
                if (fragmentTypes != null && fragmentTypes.size() > 0)
                {
                    // Card page: the button is disabled and, if the card fragment is visible,
                    // bank_card becomes 1 and every field of that fragment is cleared, including
                    // its bank-style fields and hidden bank name row.
                    if (fragmentTypes.get(position) == PaymentFragmentTypes.CreditCard)
                    {
                        rel_ButtonPay.setBackgroundResource(R.color.gray);
                        rel_ButtonPay.setEnabled(false);
                        v_creditCard.setBackgroundColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
                        // bank_card changes only when the fragment is visible; otherwise it keeps
                        // its previous value, and validation follows that value rather than the
                        // page shown.
                        if (creditCardFragment != null && creditCardFragment.isVisible())
                        {
                            bank_card = 1;
                            creditCardFragment.et_routingnumber.setText("");
                            creditCardFragment.et_bankname.setText("");
                            creditCardFragment.et_actholdername.setText("");
                            creditCardFragment.et_bankactnumber.setText("");
                            creditCardFragment.view_bankname.setVisibility(View.GONE);
                            creditCardFragment.ll_bankname.setVisibility(View.GONE);
                            creditCardFragment.et_name_on_card.setText("");
                            creditCardFragment.et_cardnumber.setText("");
                            creditCardFragment.et_cvv_code.setText("");
                            creditCardFragment.tv_card_expiry_date.setText("");
                            // Watchers are attached again after the fields are cleared, so the
                            // next edit re-evaluates the pay button.
                            et_Total_Amount.addTextChangedListener(commonTextWatcher);
                            creditCardFragment.et_name_on_card.addTextChangedListener(commonTextWatcher);
                            creditCardFragment.et_cardnumber.addTextChangedListener(commonTextWatcher);
                            creditCardFragment.et_cvv_code.addTextChangedListener(commonTextWatcher);
                            creditCardFragment.tv_card_expiry_date.addTextChangedListener(commonTextWatcher);
                        }
                    } else if (fragmentTypes.get(position) == PaymentFragmentTypes.BankAccount)
                    {
                        rel_ButtonPay.setBackgroundResource(R.color.gray);
                        rel_ButtonPay.setEnabled(false);
                        v_other.setBackgroundColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
                        if (bankAccountFragment != null && bankAccountFragment.isVisible())
                        {
                            bank_card = 2;
                            bankAccountFragment.et_routingnumber.setText("");
                            bankAccountFragment.et_bankname.setText("");
                            bankAccountFragment.et_actholdername.setText("");
                            bankAccountFragment.et_bankactnumber.setText("");
                            bankAccountFragment.view_bankname.setVisibility(View.GONE);
                            bankAccountFragment.ll_bankname.setVisibility(View.GONE);
                            et_Total_Amount.addTextChangedListener(commonTextWatcher);
                            bankAccountFragment.et_actholdername.addTextChangedListener(commonTextWatcher);
                            bankAccountFragment.et_routingnumber.addTextChangedListener(commonTextWatcher);
                            bankAccountFragment.et_bankactnumber.addTextChangedListener(commonTextWatcher);
                            bankAccountFragment.et_bankname.addTextChangedListener(commonTextWatcher);
                        }
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state)
            {

            }
        };
    }

    /**
     * Returns true when every character is '0', so "000" gives true while "0.00" gives false
     * because '.' is not '0'; an empty string also gives true since the loop never runs. The
     * caller adds a numeric check to catch amounts like "0.00".
     */
    private boolean isAllZeros(String amount)
    {
        boolean iszero = true;
        int i = 0;

        while (i < amount.length())
        {
            if (amount.charAt(i) != '0')
            {
                iszero = false;
                break;
            }
            i++;
        }
        return iszero;
    }

    /**
     * InputFilter that caps digits after a '.' or ',' separator; it inspects the current text
     * (dest) before the edit is applied.
     */
    public class DecimalDigitsInputFilter implements InputFilter
    {

        /**
         * Maximum digits allowed after the separator, given once in the constructor.
         */
        private final int decimalDigits;

        /**
         * Constructor.
         *
         * @param decimalDigits maximum decimal digits
         */
        public DecimalDigitsInputFilter(int decimalDigits)
        {
            this.decimalDigits = decimalDigits;
        }

        /**
         * Returning null accepts the edit unchanged and returning an empty string rejects it, per
         * the InputFilter contract.
         */
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend)
        {
            int dotPos = -1;
            int len = dest.length();
            // Finds the first '.' or ',' in the current text; dotPos stays -1 when there is none,
            // and then every edit is accepted.
            for (int i = 0; i < len; i++)
            {
                char c = dest.charAt(i);
                if (c == '.' || c == ',')
                {
                    dotPos = i;
                    break;
                }
            }
            if (dotPos >= 0)
            {

                // protects against many dots
                if (source.equals(".") || source.equals(","))
                {
                    // A second separator is rejected, so the text holds at most one.
                    return "";
                }
                // if the text is entered before the dot
                if (dend <= dotPos)
                {
                    // Edits that end at or before the separator change the whole-number part and
                    // are never limited.
                    return null;
                }
                // Counts the characters after the separator plus one. With decimalDigits 2, "12.3"
                // gives 4 - 2 = 2, which is not above 2, so a digit may be added to make "12.34";
                // "12.34" gives 5 - 2 = 3, so a further digit is rejected.
                int decimalDigits = len - dotPos;
                // if more than {decimalDigits} digits have already been entered
                if (decimalDigits > this.decimalDigits)
                {
                    return "";
                }
            }

            return null;
        }
    }

    /**
     * Validates the form for the selected payment kind. Each failed check adds one to
     * mandatoryFlag and overwrites messageMandatory, so the last failure's text wins; one failure
     * shows its own message, several show the generic all-blank message, and none starts the
     * status check.
     */
    public void actionAddCardOrBank()
    {
        try
        {
            int mandatoryFlag = 0;
            String messageMandatory = "";
            View focusView = null;
            // The amount keeps its "$" here; each branch below strips it before any number is
            // parsed.
            String strAmount = et_Total_Amount.getText().toString().trim();
            if (bank_card == 1)
            {
                // Blank amount is checked only for card payments; bank payments rely on the
                // zero-or-empty check further down to catch it.
                if (strAmount.equalsIgnoreCase(""))
                {
                    messageMandatory = DBNew.getLabelText(getString(R.string.OTP_AmountBlank), languageCode);
                    mandatoryFlag = mandatoryFlag + 1;
                }
                if(strAmount.contains("$"))
                {
                    strAmount = strAmount.replace("$", "");
                }

                // Card payments above 500 are refused. "$600" becomes "600", parses to 600.0 and
                // adds a failure; an amount that is only "$" becomes empty and skips the parse.
                if (!strAmount.equalsIgnoreCase("") && Double.parseDouble(strAmount) > 500)
                {
                    mandatoryFlag = mandatoryFlag + 1;
                    messageMandatory = "The maximum amount for a credit card transaction is $500.”";
                }

                if (creditCardFragment.et_name_on_card.getText().toString().trim().equalsIgnoreCase(""))
                {
                    mandatoryFlag = mandatoryFlag + 1;
                    messageMandatory = DBNew.getLabelText(getString(R.string.OTP_CardHolderNameBlank), languageCode);
                    creditCardFragment.et_name_on_card.setText("");
                    focusView = creditCardFragment.et_name_on_card;
                }
                if (creditCardFragment.et_cardnumber.getText().toString().trim().equalsIgnoreCase(""))
                {
                    mandatoryFlag = mandatoryFlag + 1;
                    messageMandatory = DBNew.getLabelText(getString(R.string.OTP_CardNoBlank), languageCode);
                    focusView = creditCardFragment.et_cardnumber;

                }

                // The expiry field is compared with the mandatory placeholder string rather than
                // tested for emptiness, since an unset expiry shows that placeholder.
                if (creditCardFragment.tv_card_expiry_date.getText().toString().equalsIgnoreCase(getString(R.string.Common_Mandatory)))
                {
                    mandatoryFlag = mandatoryFlag + 1;
                    messageMandatory = DBNew.getLabelText(getString(R.string.OTP_ExpiryBlank), languageCode);
                    focusView = creditCardFragment.tv_card_expiry_date;

                }
                if (creditCardFragment.et_cvv_code.getText().toString().trim().equalsIgnoreCase(""))
                {
                    mandatoryFlag = mandatoryFlag + 1;
                    messageMandatory = DBNew.getLabelText(getString(R.string.OTP_ThreeDigitSecurityCode_BLank), languageCode);
                    focusView = creditCardFragment.et_cvv_code;

                }
                // A security code shorter than three characters stops validation at once with its
                // own alert, before the failure count is looked at, so other failures are not
                // reported on this press.
                if (creditCardFragment.et_cvv_code.getText().toString().trim().length()<3)
                {
                    Constant.showAlert(getActivity(),DBNew.getLabelText(getString(R.string.OTP_ThreeDigitSecurityCode_BLank), languageCode));
                    return;
                }

            } else if (bank_card == 2)
            {
                // Bank branch: only emptiness of holder name, routing number and account number is
                // checked here; their lengths and the bank name are checked later in
                // actionMakePaymentByBank.
                if (bankAccountFragment.et_actholdername.getText().toString().trim().equalsIgnoreCase(""))
                {
                    mandatoryFlag = mandatoryFlag + 1;
                    messageMandatory = DBNew.getLabelText(getString(R.string.OTP_BankHolderNameBlank), languageCode);
                    focusView = bankAccountFragment.et_actholdername;

                }
                if (bankAccountFragment.et_routingnumber.getText().toString().trim().equalsIgnoreCase(""))
                {
                    mandatoryFlag = mandatoryFlag + 1;
                    messageMandatory = DBNew.getLabelText(getString(R.string.OTP_RoutingBlank), languageCode);
                    focusView = bankAccountFragment.et_routingnumber;

                }
                if (bankAccountFragment.et_bankactnumber.getText().toString().trim().equalsIgnoreCase(""))
                {
                    mandatoryFlag = mandatoryFlag + 1;
                    messageMandatory = DBNew.getLabelText(getString(R.string.OTP_BankAccNoBlank), languageCode);
                    focusView = bankAccountFragment.et_bankactnumber;

                }
            }


            // TopUpAmount is the amount with "$" removed, for both branches; it stays empty when
            // the field was blank.
            String TopUpAmount = "";
            if (!strAmount.equalsIgnoreCase(""))
            {
                TopUpAmount = strAmount;
                if (TopUpAmount.contains("$"))
                    TopUpAmount = TopUpAmount.replace("$", "");
            }
            boolean amountAllZeros = false;
            if (!TopUpAmount.equalsIgnoreCase(""))
            {
                if (TopUpAmount.contains("$"))
                    TopUpAmount = TopUpAmount.replace("$", "");
                amountAllZeros = isAllZeros(TopUpAmount);
            }

            // The empty test comes first so Double.parseDouble never sees an empty string. "0.00"
            // passes isAllZeros but parses to 0.0 and is flagged; "$" alone leaves TopUpAmount
            // empty and is flagged too.
            if (amountAllZeros || TopUpAmount.equalsIgnoreCase("") || Double.parseDouble(TopUpAmount) <= 0.00)
            {
                messageMandatory = DBNew.getLabelText(getString(R.string.OTP_AmountCanNotBeZero), languageCode);
                mandatoryFlag = mandatoryFlag + 1;

            }
            if (mandatoryFlag > 1)
            {
                alertmessage(DBNew.getLabelText(getString(R.string.Common_All_Blank_Message), languageCode));
            } else if (mandatoryFlag == 1)
            {
                alertmessage(messageMandatory);
                focusView.requestFocus();
            } else
            {
                try
                {
                    // The status request runs only with a network connection; otherwise the shared
                    // network alert is shown and nothing is sent.
                    if (globalvariables.haveNetworkConnection(getActivity()))
                    {
                        getAutoPayAndSecheduleStatus autoPayStatus = new getAutoPayAndSecheduleStatus();
                        autoPayStatus.applicationContext = getActivity();
                        autoPayStatus.execute();
                    } else
                    {
                        globalvariables.Networkalertmessage(getActivity());
                    }
                } catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Checks card number length, card type and security code, then starts PreloginpaybillTask with
     * mStrAmount, which doPaymentMethod has already set.
     */
    private void actionMakePaymentByCard()
    {
        try
        {
            payment_Id = "1";
            String cardNumber = "";
            String cardCVVNumber = "";
            // Whitespace is removed so a grouped number such as "1234 5678 ..." is measured by its
            // digits only.
            cardNumber = creditCardFragment.et_cardnumber.getText().toString().replaceAll("\\s+", "");
            CardType = creditCardFragment.CardType;
            // The length must be 15, 16 or 19 first. The type that needs 15 digits then rejects
            // anything else, and every other type needs 16, except the single type for which 19 is
            // also allowed; a 15-digit number of another type fails the third test.
            if (cardNumber.length() != 15 && cardNumber.length() != 16 && cardNumber.length() != 19)
            {
                Constant.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.MA_CardNoValid), languageCode));
                return;

            } else if (CardType.equalsIgnoreCase("American Express") && cardNumber.length() != 15)
            {
                Constant.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.OTP_CardNoValid), languageCode));
                return;

            } else if (CardType.equalsIgnoreCase("American Express") == false && (cardNumber.length() != 16 && !(CardType.equalsIgnoreCase("Visa") && cardNumber.length() == 19)))
            {
                Constant.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.MA_CardNoBlank), languageCode));
                return;
            }

            cardCVVNumber = creditCardFragment.et_cvv_code.getText().toString();
            // For the type that needs 15 digits, the security code must be exactly 4 characters;
            // other types were only held to at least 3 in actionAddCardOrBank.
            if (CardType.equalsIgnoreCase("American Express"))
            {
                if (cardCVVNumber.trim().length() != 4)
                {
                    Constant.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.OTP_FourDigitSecurityCode_BLank), languageCode));
                    return;
                }
            }
            // Isvalidcard is a flag kept by the card fragment; when it is false the payment stops
            // with the invalid card message even if the length checks passed.
            if (creditCardFragment.Isvalidcard == false)
            {
                Constant.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.OTP_CardNoValid), languageCode));
                return;

            } else if (globalvariables.haveNetworkConnection(getActivity()))
            {
                PreloginpaybillTask objPreloginpaybillTask = new PreloginpaybillTask();
                objPreloginpaybillTask.applicationContext = getActivity();
                // The task receives the amount text still starting with "$" and the payment kind
                // string, which is sent to the web service as written.
                objPreloginpaybillTask.execute(mStrAmount, "PAY_BY_CRADIT_CARD");
                System.out.println("/////////PreloginpaybillTask UNCHECKED CASE");
            } else
            {
                globalvariables.Networkalertmessage(getActivity());
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Shows a cancelable dialog with a localized title and OK button; because the message is
     * concatenated onto "", a null message is shown as the text "null".
     */
    public void alertmessage(String message)
    {
        try
        {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
            alertDialog.setTitle(DBNew.getLabelText(getString(R.string.Common_Message), languageCode));
            alertDialog.setMessage("" + message).setCancelable(true).setPositiveButton(DBNew.getLabelText(getString(R.string.Common_OK), languageCode), new DialogInterface.OnClickListener()
            {
                @Override
                public void onClick(DialogInterface dialog, int which)
                {
                    dialog.dismiss();
                }
            });
            alertDialog.create().show();
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Builds a non-cancelable success dialog from the server's first result object; both the OK
     * button and the cross close it and finish the activity, ending the payment flow.
     */
    private void showSuccessDialog(final JSONObject jObj)
    {
        //TODO-----------------Code for showing the dialog-----------------------------//

        final Dialog dialog_billing_payment_success = new Dialog(getActivity(), R.style.dialog_fill_width_style);
        dialog_billing_payment_success.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog_billing_payment_success.setContentView(R.layout.dialog_billing_payment_success);
        dialog_billing_payment_success.setCancelable(false);

        //TODO--------------Finding the ids of the dialog layout----------------------------//
        RelativeLayout rl_payment = (RelativeLayout) dialog_billing_payment_success.findViewById(R.id.rl_payment);
        globalvariables.findAlltexts(rl_payment);
        Button btn_ok = (Button) dialog_billing_payment_success.findViewById(R.id.btn_ok);
        TextView tv_payment_success = (TextView) dialog_billing_payment_success.findViewById(R.id.tv_payment_success);
        TextView tv_transaction_details = (TextView) dialog_billing_payment_success.findViewById(R.id.tv_transaction_details);
        TextView tv_amount_value = (TextView) dialog_billing_payment_success.findViewById(R.id.tv_amount_value);
        TextView tv_payment_date = (TextView) dialog_billing_payment_success.findViewById(R.id.tv_payment_date);
        TextView tv_transaction_id_value = (TextView) dialog_billing_payment_success.findViewById(R.id.tv_transaction_id_value);
        TextView tv_remaining_bel_val = (TextView) dialog_billing_payment_success.findViewById(R.id.tv_remaining_bel_val);

        tv_remaining_bel_val.setVisibility(View.VISIBLE);
        // optString returns an empty string when "remainingbalance" is missing, and the substring
        // below then throws; that exception reaches the catch in
        // PreloginpaybillTask.onPostExecute, which shows the service message.
        String remainingbalance = jObj.optString("remainingbalance");
        // date was set by the payment task, so the shown date is when the request was built, not
        // when this dialog opened.
        scheduleDate = new SimpleDateFormat("MMM dd,yyyy").format(date);

        String remainingBal = "";
        // A leading "-" marks a credit: "-12.50" is shown from "12.50" with a " CR" suffix in a
        // different colour, while "12.50" is shown as is.
        if (remainingbalance.substring(0, 1).equalsIgnoreCase("-"))
        {
            remainingBal = remainingBal + "<font color='#4CB9DF'>" + (DBNew.getLabelText(getString(R.string.Billing_Remaining_Balance), languageCode)) + "</font>";
            remainingBal = remainingBal + " " + "<font color='#C3304A'> $" + (Constant.convertNumberFormat(remainingbalance.substring(1, remainingbalance.length()))) + " CR</font>";
        } else
        {
            remainingBal = remainingBal + "<font color='#4CB9DF'>" + (DBNew.getLabelText(getString(R.string.Billing_Remaining_Balance), languageCode)) + "</font>";
            remainingBal = remainingBal + " " + "<font color='#ea557b'> $" + (Constant.convertNumberFormat(remainingbalance)) + "</font>";
        }

        // The balance string carries font tags, so it is parsed with Html.fromHtml to keep its
        // colours.
        tv_remaining_bel_val.setText(Html.fromHtml(remainingBal), TextView.BufferType.SPANNABLE);

        // mStrAmount's first character, the "$", is dropped before formatting and a "$" is added
        // back in front.
        tv_amount_value.setText("$" + Constant.convertNumberFormat(mStrAmount.substring(1, mStrAmount.length())));
        tv_payment_date.setText(scheduleDate);
        String transactionID = jObj.optString("transactionid");
        tv_transaction_id_value.setText(DBNew.getLabelText(getString(R.string.Transaction_ID), languageCode) + ": " + transactionID);

        TextView ta_dialog_cross;
        ta_dialog_cross = (TextView) dialog_billing_payment_success.findViewById(R.id.ta_dialog_cross);
        ta_dialog_cross.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                dialog_billing_payment_success.dismiss();
                getActivity().finish();
            }
        });

        btn_ok.setText(DBNew.getLabelText(getString(R.string.Common_OK), languageCode));
        btn_ok.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                dialog_billing_payment_success.dismiss();
                getActivity().finish();
            }
        });
        dialog_billing_payment_success.show();
    }

    /**
     * Returns true when iX lies within the closed range between minX and maxX, in either order.
     * For minX 5, maxX 1 and iX 3, the else branch checks 3 >= 1 and 3 <= 5 and returns true; when
     * minX equals maxX, iX must equal both.
     */
    private boolean getValueEvalutate(float minX, float maxX, float iX)
    {
        boolean isInLineX = false;
        if (maxX > minX)
        {
            if (iX >= minX && iX <= maxX)
            {
                isInLineX = true;
            }
        } else
        {
            if (iX >= maxX && iX <= minX)
            {
                isInLineX = true;
            }
        }
        return isInLineX;
    }

    /**
     * Posts the payment. onPreExecute shows the progress dialog and copies field text on the UI
     * thread, doInBackground builds the request model and calls the web service, and onPostExecute
     * reads the reply and shows the matching dialog.
     */
    private class PreloginpaybillTask extends AsyncTask<String, Void, String>
    {
        /**
         * Stays empty if doInBackground throws, and that empty string then makes JSON parsing in
         * onPostExecute fail and show the service message.
         */
        String resultFromWebservice = "";
        protected Context applicationContext;
        Dialog progressdialog;

        String BankAccountNumber;
        String accountHolderName;
        String accountRoutingNumber;
        String accountCVVNumber;
        String cardNumber;

        @Override
        protected void onPreExecute()
        {
            try
            {
                progressdialog = new Dialog(getActivity());
                progressdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                progressdialog.setContentView(R.layout.custom_billing_progress_dialog);
                //Setting background
                Window window = progressdialog.getWindow();
                WindowManager.LayoutParams wlp = window.getAttributes();
                wlp.gravity = Gravity.CENTER;
                // Clearing FLAG_DIM_BEHIND leaves the screen behind the full-size progress dialog
                // undimmed.
                wlp.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
                window.setAttributes(wlp);
                progressdialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                TextView top_text = (TextView) progressdialog.findViewById(R.id.top_text);
                top_text.setText(DBNew.getLabelText(getString(R.string.Billing_Payment_dialog_top), languageCode));
                TextView middle_text1 = (TextView) progressdialog.findViewById(R.id.middle_text1);
                middle_text1.setText(DBNew.getLabelText(getString(R.string.Billing_Payment_dialog_middleone), languageCode));
                TextView middle_text2 = (TextView) progressdialog.findViewById(R.id.middle_text2);
                middle_text2.setText(DBNew.getLabelText(getString(R.string.Billing_Payment_dialog_middletwo), languageCode));
                progressdialog.setCancelable(false);
                progressdialog.show();
                // View text is copied here, on the UI thread, because doInBackground runs on a
                // worker thread; both bank and card values are taken whatever the payment kind,
                // and both are sent.
                BankAccountNumber = bankAccountFragment.et_bankactnumber.getText().toString();
                accountHolderName = bankAccountFragment.et_actholdername.getText().toString();
                accountRoutingNumber = bankAccountFragment.et_routingnumber.getText().toString();
                accountCVVNumber = creditCardFragment.et_cvv_code.getText().toString();
                cardNumber = creditCardFragment.et_cardnumber.getText().toString().replaceAll("\\s+", "");

            } catch (Exception e)
            {
                e.printStackTrace();
            }
        }

        @Override
        protected String doInBackground(String... params)
        {
            try
            {
                // params[0] is the amount text with its first character dropped, so it must start
                // with "$". "$120.50" gives 120.5.
                double TotalAmount = Double.parseDouble(params[0].substring(1, params[0].length()));
                // params[1] is the payment kind string, "PAY_BY_CRADIT_CARD" or "PAY_BY_BANK",
                // passed through to the web service.
                String amountType = params[1];

                // Only the first dataset entry supplies account, token, name and zip code data.
                PreloginPaybilldataset dataset = arraypaybilldata.get(0);
                String accountNumber = dataset.getAccountNumber().toString().trim();
                String accountID = dataset.getAccountID().toString().trim();

                String email = EmailToSend;
                String mName = "";
                // Customer type "1" builds a personal name: "First", "Middle", "Last" gives "First
                // Middle Last", and an empty middle name gives "First Last"; any other type uses
                // the organisation name.
                if (dataset.getCustomerType().equalsIgnoreCase("1"))
                {
                    String middlename = dataset.getMiddleName().trim();
                    if (middlename.length() > 0)
                    {
                        mName = dataset.getName().trim() + " " + dataset.getMiddleName().trim() + " " + dataset.getLastName().trim();
                    } else
                    {
                        mName = dataset.getName().trim() + " " + dataset.getLastName().trim();
                    }

                } else
                    mName = dataset.getOrgName().trim();

                Dataset_prelogin_paybill_step2 model = new Dataset_prelogin_paybill_step2();
                model.setAccountid(accountID);
                model.setName(mName);
                model.setEmailID(email);
                model.setAccountNunber(accountNumber);
                model.setLoginToken(dataset.getLoginToken());
                model.setBillingID("");
                model.setDefaultPayID(GlobalAccess.DEFAULT_PAY_ID);
                model.setPaymentID(payment_Id);
                // The parsed double is turned back into text, so "$100" becomes 100.0 and is sent
                // as "100.0".
                model.setTotalPowerPaymentAmount(String.valueOf(TotalAmount));
                model.setWaterBill(String.valueOf(globalvariables.water_bill));
                model.setOthersbill(String.valueOf(globalvariables.others_bill));
                model.setGasBills(String.valueOf(globalvariables.gas_bill));
                model.setSessionCode(Constant.getAlphaNumeric(10));
                model.setBankAccountNumber(BankAccountNumber);
                model.setAccountHolderName(accountHolderName);
                model.setRoutingNumber(accountRoutingNumber);
                model.setCvv(accountCVVNumber);
                // Expiry month and year are read from plain fields of the card fragment, not
                // views, which is why they can be read on this worker thread.
                model.setExpmon(creditCardFragment.expMonth);
                model.setExpyear(creditCardFragment.expYear);
                model.setCcnumber(cardNumber);
                model.setToken(dataset.getTokenValue());
                model.setZipCode(dataset.getMailingZipCode());
                // date and scheduleDate are fragment fields, so the later success dialog sees the
                // time the request was built.
                date = new Date();
                DateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy");
                scheduleDate = dateFormat.format(date);
                System.out.println(scheduleDate);
                model.setSceduledDate(scheduleDate);
                String customType = dataset.getCustomerType();
                String orgName = dataset.getOrgName();


                // The status code, message and balance read in onPostExecute all come from this
                // reply.
                resultFromWebservice = WebServicesPost.PreloginPaybill(model, amountType, languageCode, CardType, customType, orgName);

            } catch (Exception e)
            {
                e.printStackTrace();
            }
            return resultFromWebservice;
        }

        @Override
        protected void onPostExecute(String result)
        {
            super.onPostExecute(result);
            try
            {
                // The security code field is cleared before the reply is examined, on every result
                // path.
                creditCardFragment.et_cvv_code.setText("");
                if (result != null)
                {
                    // The reply must be a JSON array whose first object has "status"; anything
                    // else leads to the service-unavailable message.
                    JSONArray jArray = new JSONArray(result);
                    if (jArray.getJSONObject(0).has("status"))
                    {

                        progressdialog.cancel();
                        String paymentstatus = jArray.getJSONObject(0).optString("status");
                        // Status "1" is success, "9" shows the duplicate-payment alert, and any
                        // other status shows the server's message.
                        if (paymentstatus.equalsIgnoreCase("1"))
                        {
                            showSuccessDialog(jArray.getJSONObject(0));
                        } else if (paymentstatus.equalsIgnoreCase("9"))
                        {
                            String cardNumber = creditCardFragment.et_cardnumber.getText().toString().replaceAll("\\s+", "");
                            String originalString = jArray.getJSONObject(0).optString("message").toString();
                            // The server message may carry a twelve-x placeholder, which is
                            // replaced by eight x's plus the last four digits of cardNumber, or
                            // fewer when it is shorter.
                            String newString = "";
                            if (originalString.contains("xxxxxxxxxxxx"))
                            {
                                newString = originalString.replace("xxxxxxxxxxxx", "xxxxxxxx" + cardNumber.substring(Math.max(0, cardNumber.length() - 4)));
                            }
                            String messageDuplicate = "";
                            // This branch shows the localized duplicate-payment text; its OK
                            // button hides the keyboard and finishes the activity.
                            messageDuplicate = DBNew.getLabelText(getString(R.string.Common_duplicate_payment), languageCode);
                            AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
                            alertDialog.setTitle(DBNew.getLabelText(getString(R.string.Common_Message), languageCode));
                            alertDialog.setMessage(messageDuplicate).setCancelable(false).setPositiveButton(DBNew.getLabelText(getString(R.string.Common_OK), languageCode), new DialogInterface.OnClickListener()
                            {
                                @Override
                                public void onClick(DialogInterface dialog, int which)
                                {
                                    try
                                    {
                                        dialog.dismiss();
                                        Constant.keyboardhide(getActivity());
                                        getActivity().finish();
                                    } catch (Exception e)
                                    {
                                        e.printStackTrace();
                                    }
                                }
                            });

                            alertDialog.create().show();
                        } else
                        {
                            // Here the server's message itself is shown; for a bank payment the
                            // card field is usually empty, so substring(0) is "" and the
                            // placeholder becomes just "xxxxxxxx".
                            String cardNumber = creditCardFragment.et_cardnumber.getText().toString().replaceAll("\\s+", "");
                            String originalString = jArray.getJSONObject(0).optString("message").toString();
                            String newString;
                            if (originalString.contains("xxxxxxxxxxxx"))
                            {
                                newString = originalString.replace("xxxxxxxxxxxx", "xxxxxxxx" + cardNumber.substring(Math.max(0, cardNumber.length() - 4)));
                            } else
                            {
                                // Without the placeholder the server message is shown unchanged.
                                newString = originalString;
                            }
                            AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
                            alertDialog.setTitle(DBNew.getLabelText(getString(R.string.Common_Message), languageCode));
                            alertDialog.setMessage(newString).setCancelable(false).setPositiveButton(DBNew.getLabelText(getString(R.string.Common_OK), languageCode), new DialogInterface.OnClickListener()
                            {
                                @Override
                                public void onClick(DialogInterface dialog, int which)
                                {
                                    try
                                    {
                                        dialog.dismiss();
                                        Constant.keyboardhide(getActivity());
                                        getActivity().finish();
                                    } catch (Exception e)
                                    {
                                        e.printStackTrace();
                                    }
                                }
                            });

                            alertDialog.create().show();
                        }
                    } else
                    {
                        progressdialog.cancel();
                        Constant.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Service_Unavailable), languageCode));
                    }
                } else
                {
                    progressdialog.cancel();
                    Constant.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Service_Unavailable), languageCode));
                }
            } catch (Exception e)
            {
                // Any exception, including a JSONException from an empty result, closes the
                // progress dialog and shows a non-cancelable service message whose OK hides the
                // keyboard and finishes the activity.
                progressdialog.cancel();
                e.printStackTrace();
                AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
                alert.setTitle(DBNew.getLabelText(getString(R.string.Common_Message), languageCode));
                alert.setMessage(DBNew.getLabelText(getString(R.string.Common_Service_Unavailable), languageCode)).setCancelable(false)
                        .setPositiveButton(DBNew.getLabelText(getString(R.string.Common_OK), languageCode), new DialogInterface.OnClickListener()
                        {
                            public void onClick(DialogInterface dialog, int id)
                            {
                                Constant.keyboardhide(getActivity());
                                getActivity().finish();
                            }
                        });
                alert.create().show();
                e.printStackTrace();
            }
        }
    }

    /**
     * Asks the server whether the account already has an automatic, scheduled or other payment,
     * and either continues to doPaymentMethod or asks the user to confirm first.
     */
    private class getAutoPayAndSecheduleStatus extends AsyncTask<Void, Void, String>
    {
        String resultFromWebservice = "";
        String date = "";
        Dialog progressdialog;
        TextView top_text, middle_text2;
        protected Context applicationContext;

        @Override
        protected void onPreExecute()
        {
            try
            {
                // The progress dialog opens before the request and is closed in onPostExecute on
                // every path.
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
            } catch (Exception e)
            {
                e.printStackTrace();
            }
        }

        @Override
        protected String doInBackground(Void... params)
        {
            try
            {

                // Only the account number of the first dataset entry is sent.
                PreloginPaybilldataset dataset = arraypaybilldata.get(0);

                String accountNumber = dataset.getAccountNumber();
                // The result is stored in a fragment field, which is cleared when the call
                // fails.
                sechudleStatus = WebServicesPost.GetSecheduleStatus(accountNumber);

            } catch (Exception e)
            {
                sechudleStatus = "";
                e.printStackTrace();
            }
            return sechudleStatus;
        }

        @Override
        protected void onPostExecute(String result)
        {
            super.onPostExecute(result);
            // An empty result closes the progress dialog and shows the service message, so no
            // payment is attempted.
            if (!result.equalsIgnoreCase(""))
            {
                // The reply is an object whose "json1" value is itself a JSON string holding an
                // array of three arrays.
                JSONObject obj = new JSONObject();
                try
                {
                    obj = new JSONObject(result);
                    String json = obj.getString("json1");
                    JSONArray jArray = new JSONArray(json);

                    JSONArray jArrayFirst = null;
                    JSONArray jArraySecond = null;
                    JSONArray jArrayThird = null;


                    // The arrays are read in order, so a reply with only two arrays fills the
                    // first two and leaves jArrayThird null; the nulls are handled below.
                    try
                    {
                        jArrayFirst = jArray.getJSONArray(0);
                        jArraySecond = jArray.getJSONArray(1);
                        jArrayThird = jArray.getJSONArray(2);
                    } catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                    String autoPayMessage = "", sechduleMessage = "", anyPayment = "";
                    if (jArrayFirst != null && jArrayFirst.length() > 0)
                    {
                        // Each message is taken from the first object of its array; an empty array
                        // leaves the message as an empty string.
                        autoPayMessage = jArrayFirst.getJSONObject(0).getString("AutoPay");
                    }
                    if (jArraySecond != null && jArraySecond.length() > 0)
                    {
                        sechduleMessage = jArraySecond.getJSONObject(0).getString("SchedulePay");
                    }
                    if (jArrayThird != null && jArrayThird.length() > 0)
                    {
                        anyPayment = jArrayThird.getJSONObject(0).getString("AnyPayment");
                    }
                    // With no automatic, scheduled or other payment on record the flow goes
                    // straight to the amount confirmation.
                    if (TextUtils.isEmpty(autoPayMessage) && TextUtils.isEmpty(sechduleMessage) && TextUtils.isEmpty(anyPayment))
                    {
                        doPaymentMethod();
                    } else if (!TextUtils.isEmpty(anyPayment))
                    {
                        String stringMsgConfirmation = DBNew.getLabelText(getString(R.string.Common_pre_login_payment_message), languageCode);
                        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                        builder.setTitle(DBNew.getLabelText(getString(R.string.Common_Message), languageCode));
                        builder.setMessage(stringMsgConfirmation)
                                .setCancelable(true)
                                .setPositiveButton(DBNew.getLabelText(getString(R.string.Common_OK), languageCode), new DialogInterface.OnClickListener()
                                {
                                    public void onClick(DialogInterface dialog, int id)
                                    {
                                        dialog.dismiss();
                                        doPaymentMethod();
                                    }
                                });
                        builder.setNegativeButton(DBNew.getLabelText(getString(R.string.Common_Cancel), languageCode), new DialogInterface.OnClickListener()
                        {
                            public void onClick(DialogInterface dialog, int id)
                            {
                                dialog.dismiss();
                            }
                        });
                        builder.create().show();
                    } else if (!TextUtils.isEmpty(autoPayMessage) || !TextUtils.isEmpty(sechduleMessage))
                    {
                        String stringMsgConfirmation = DBNew.getLabelText(getString(R.string.Common_pre_login_payment_message), languageCode);
                        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                        builder.setTitle(DBNew.getLabelText(getString(R.string.Common_Message), languageCode));
                        builder.setMessage(stringMsgConfirmation)
                                .setCancelable(true)
                                .setPositiveButton(DBNew.getLabelText(getString(R.string.Common_OK), languageCode), new DialogInterface.OnClickListener()
                                {
                                    public void onClick(DialogInterface dialog, int id)
                                    {
                                        dialog.dismiss();
                                        doPaymentMethod();
                                    }
                                });
                        builder.setNegativeButton(DBNew.getLabelText(getString(R.string.Common_Cancel), languageCode), new DialogInterface.OnClickListener()
                        {
                            public void onClick(DialogInterface dialog, int id)
                            {
                                dialog.dismiss();
                            }
                        });
                        builder.create().show();
                    } else
                    {
                        doPaymentMethod();
                    }
                } catch (JSONException e)
                {
                    // A malformed payload closes the progress dialog and prints the error without
                    // showing a message.
                    progressdialog.cancel();
                    e.printStackTrace();
                }
                // The progress dialog closes here after the branch above, while any confirmation
                // dialog it opened stays on screen.
                progressdialog.cancel();
            } else
            {
                // An empty result, produced when the status call throws, shows the service message
                // and goes no further.
                progressdialog.cancel();
                Constant.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Service_Unavailable), languageCode));
            }
        }
    }

    /**
     * Reads the amount into mStrAmount and asks the user to confirm it; the placeholder "XXXXX" in
     * the label is replaced by the amount text, so "$25.00" appears with its dollar sign. Yes
     * continues with the selected payment kind and No only closes the dialog.
     */
    private void doPaymentMethod()
    {
        if (bank_card == 1)
        {
            // mStrAmount must be set before the payment task starts, because the task and the
            // success dialog both read it.
            mStrAmount = et_Total_Amount.getText().toString().trim();

            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

            //Setting message manually and performing action on button click

            builder.setTitle(DBNew.getLabelText(getString(R.string.ML_Confirmation), languageCode));
            // The dialog is not cancelable, so the user must answer Yes or No.
            builder.setMessage(DBNew.getLabelText(getString(R.string.ML_CorrectAmount), languageCode).replace("XXXXX",
                    mStrAmount))
                    .setCancelable(false)
                    .setPositiveButton(DBNew.getLabelText(getString(R.string.Common_Yes), languageCode), new DialogInterface.OnClickListener()
                    {
                        public void onClick(DialogInterface dialog, int id)
                        {
                            actionMakePaymentByCard();
                        }
                    })
                    .setNegativeButton(DBNew.getLabelText(getString(R.string.Common_No), languageCode), new DialogInterface.OnClickListener()
                    {
                        public void onClick(DialogInterface dialog, int id)
                        {
                            dialog.cancel();
                        }
                    });

            //Creating dialog box
            builder.create().show();

        } else if (bank_card == 2)
        {
            // Same confirmation as the card branch; Yes leads to the bank checks in
            // actionMakePaymentByBank.
            mStrAmount = et_Total_Amount.getText().toString().trim();

            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

            //Setting message manually and performing action on button click

            builder.setTitle(DBNew.getLabelText(getString(R.string.ML_Confirmation), languageCode));
            builder.setMessage(DBNew.getLabelText(getString(R.string.ML_CorrectAmount), languageCode).replace("XXXXX",
                    mStrAmount))
                    .setCancelable(false)
                    .setPositiveButton(DBNew.getLabelText(getString(R.string.Common_Yes), languageCode), new DialogInterface.OnClickListener()
                    {
                        public void onClick(DialogInterface dialog, int id)
                        {
                            actionMakePaymentByBank();
                        }
                    })
                    .setNegativeButton(DBNew.getLabelText(getString(R.string.Common_No), languageCode), new DialogInterface.OnClickListener()
                    {
                        public void onClick(DialogInterface dialog, int id)
                        {
                            dialog.cancel();
                        }
                    });

            //Creating dialog box
            builder.create().show();

        }
    }

    /**
     * Runs the bank-only checks in a fixed order and reports the first failure, then starts
     * PreloginpaybillTask with mStrAmount and the bank payment kind.
     */
    private void actionMakePaymentByBank()
    {
        try
        {
            payment_Id = "2";
            // An empty bank name is reported with the routing-valid message, and it is checked
            // before the routing number length.
            if (bankAccountFragment.et_bankname.getText().toString().equalsIgnoreCase(""))
            {
                Constant.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.OTP_RoutingValid), languageCode));
                return;
            } else if (bankAccountFragment.et_routingnumber.getText().toString().length() != 9)
            {
                Constant.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.OTP_RoutingBlank), languageCode));
                return;
            } else if (bankAccountFragment.et_bankactnumber.getText().toString().length() < 8)
            {
                Constant.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.OTP_BankAccNoValid), languageCode));
                return;
            } else if (globalvariables.haveNetworkConnection(getActivity()))
            {
                PreloginpaybillTask objPreloginpaybillTask = new PreloginpaybillTask();
                objPreloginpaybillTask.applicationContext = getActivity();
                objPreloginpaybillTask.execute(mStrAmount, "PAY_BY_BANK");
                System.out.println("/////////PreloginpaybillTask UNCHECKED CASE");
            } else
            {
                globalvariables.Networkalertmessage(getActivity());
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Shared watcher attached to the amount field and the fields of both page fragments; only
     * onTextChanged acts, and it recomputes the pay button state on each change.
     */
    private TextWatcher commonTextWatcher = new TextWatcher()
    {
        @Override
        public void afterTextChanged(Editable s)
        {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after)
        {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count)
        {

            // The card test runs first and, if it fails, the bank test runs, so both fragments
            // must exist. Completing either set of fields with a non-empty amount enables the
            // button whichever page is shown, and an expiry still showing the localized mandatory
            // placeholder counts as empty.
            if (creditCardFragment.et_name_on_card.getText().toString().length() > 0 && creditCardFragment.et_cardnumber.getText().toString().length() > 0 && creditCardFragment.tv_card_expiry_date.getText().toString().length() > 0 && !creditCardFragment.tv_card_expiry_date.getText().toString().equalsIgnoreCase(DBNew.getLabelText(getString(R.string.Common_Mandatory), languageCode)) && creditCardFragment.et_cvv_code.getText().toString().length() > 0 && et_Total_Amount.getText().toString().length() > 0)
            {

                rel_ButtonPay.setBackgroundResource(R.color.apptheme_secondary_color);
                rel_ButtonPay.setEnabled(true);
            } else if (bankAccountFragment.et_actholdername.getText().toString().length() > 0 && bankAccountFragment.et_routingnumber.getText().toString().length() > 0 && bankAccountFragment.et_bankactnumber.getText().toString().length() > 0 && bankAccountFragment.et_bankname.getText().toString().length() > 0 && et_Total_Amount.getText().toString().length() > 0)
            {
                rel_ButtonPay.setBackgroundResource(R.color.apptheme_secondary_color);
                rel_ButtonPay.setEnabled(true);
            } else
            {
                // If neither set is complete the button goes back to grey and disabled.
                rel_ButtonPay.setBackgroundResource(R.color.gray);
                rel_ButtonPay.setEnabled(false);
            }


        }
    };

    //TODO --------------ViewPager Adapter----------------------//
    public class ViewPagerAdapter extends FragmentStatePagerAdapter
    {
        public ViewPagerAdapter(FragmentManager fm)
        {
            super(fm);
        }

        /**
         * Returns the cached page fragment for each type, creating it only on the first request,
         * so the fields read elsewhere in this class belong to the fragment the pager shows; any
         * other type gets a new empty Fragment.
         */
        @Override
        public Fragment getItem(int position)
        {
            switch (fragmentTypes.get(position))
            {
                case CreditCard:
                    if (creditCardFragment == null)
                        creditCardFragment = new CreditCardFragment();
                    return creditCardFragment;
                case BankAccount:
                    if (bankAccountFragment == null)
                        bankAccountFragment = new BankAccountFragment();
                    return bankAccountFragment;
                default:
                    return new Fragment();
            }
        }

        @Override
        public int getCount()
        {
            // The page count follows fragmentTypes, so adding an entry there also needs a matching
            // case in getItem.
            return fragmentTypes.size();
        }
    }

    //TODO------------------Available Fragments for viewpager-------------------------//
    enum PaymentFragmentTypes
    {
        /**
         * The order of fragmentTypes, not of these constants, decides page positions.
         */
        CreditCard, BankAccount
    }
}
