/*
 * Lets a user add a payment method, either a credit card or a bank account, through swipeable
 * pages that share one submit button. onCreateView builds the page list and wires the ViewPager,
 * the tab clicks and the button; the bank page is left out when Constant.CASHCUSTOMER_FLAG is 1.
 * Page changes set bank_card to 1 or 2, clear the inputs and attach commonTextWatcher, which
 * enables the button only once every required field of a form is filled. Pressing the button
 * validates the form chosen by bank_card and, if it passes, runs AddCardOrBankTask, which posts
 * the data and shows the server message. On success the host activity is told through
 * MyAccount_Add_Payment_Method_Fragment_Listener.
 */
package com.solsavo.scm_mobile.fragments;

import android.app.AlertDialog;
import android.app.ProgressDialog;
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
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solsavo.scm_mobile.R;
import com.solsavo.scm_mobile.api.CreateRequestApi;
import com.solsavo.scm_mobile.dataset.Dataset_insertCreditCard;
import com.solsavo.scm_mobile.utilities.Constant;
import com.solsavo.scm_mobile.webservices.WebServicesPost;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;

/**
 * Keeps the page fragments in fields, captured by ViewPagerAdapter, so that validation and the
 * background task read the live input views directly.
 */
public class MyAccount_Add_Payment_Method_Fragment_New extends BaseFragment {


    ViewPagerAdapter viewPagerAdapter;
    ViewPager viewpager;
    /**
     * Indicator views of the two tabs; onPageSelected paints the chosen one colorPrimary and the
     * other white.
     */
    View v_creditCard, v_other;
    LinearLayout ll_creditCard, ll_other;
    /**
     * Shared submit button; it starts gray and disabled, and only commonTextWatcher enables it
     * again.
     */
    Button button_addCard;

    /**
     * Host activity cast in onAttach; it stays null when the host does not implement the listener,
     * and showSuccessAlert calls it.
     */
    MyAccount_Add_Payment_Method_Fragment_Listener mCallback;
    CreateRequestApi apiRequest;

    /**
     * Set from getActivity() in onCreateView; onPageSelected uses it to resolve colours.
     */
    private Context mContext;


    /**
     * Selects the form the button submits: 1 for the card page, 2 for the bank page. It starts at
     * 1 because the card page is always page 0.
     */
    private int bank_card = 1;
    /**
     * Page order of the pager, indexed by page position; getItem, getCount and onPageSelected all
     * read it.
     */
    ArrayList<PaymentFragmentTypes> fragmentTypes;

    enum PaymentFragmentTypes {
        CreditCard,
        BankAccount
    }

    TextView tv_disclaimer_text_cashOnly;

    /**
     * Casts the host to the listener; a host that does not implement it leaves mCallback null
     * instead of failing the attach.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            mCallback = (MyAccount_Add_Payment_Method_Fragment_Listener) context;
        } catch (ClassCastException e) {
            //The parent activity should be implementing this interface.
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_add_payment_method_new, container, false);

        try {
            mContext = getActivity();


            //Fragment types for credit card and bank details.
            fragmentTypes = new ArrayList<>();
            // The card page is always added first, so position 0 is always the card form.
            fragmentTypes.add(PaymentFragmentTypes.CreditCard);

            // Cash customers (flag 1) get only the card page, so the pager has a single page.
            if(Constant.CASHCUSTOMER_FLAG != 1)
                fragmentTypes.add(PaymentFragmentTypes.BankAccount);

            setDefaultVariables();

            // initView must run before the pager and click setup, because both use the views it
            // finds.
            initView(view);
            setupViewPager();
            setupOnClick();

            // With only one page, the second tab is hidden and the cash-only disclaimer is shown
            // in its place.
            if(Constant.CASHCUSTOMER_FLAG == 1) {
                ll_other.setVisibility(View.GONE);
                tv_disclaimer_text_cashOnly.setVisibility(View.VISIBLE);
                tv_disclaimer_text_cashOnly.setText(DBNew.getLabelText(getString(R.string.Auto_pay_disclaimer_cash_only), languageCode));
            } else {
                tv_disclaimer_text_cashOnly.setVisibility(View.GONE);
            }

        }catch(Exception e) {
            // A failure during setup is only logged, so the inflated view is still returned even
            // if it was not fully wired.
            e.printStackTrace();
        }

        return view;
    }



    /**
     * Finds the views by id, starts the submit button gray and disabled, and passes the whole view
     * tree to globalvariables.findAlltexts.
     */
    private void initView(View view) {
        viewpager = (ViewPager) view.findViewById(R.id.viewpager);
        v_creditCard = view.findViewById(R.id.v_creditCard);
        v_other = view.findViewById(R.id.v_other);
        ll_creditCard = (LinearLayout) view.findViewById(R.id.ll_creditCard);
        ll_other = (LinearLayout) view.findViewById(R.id.ll_other);
        button_addCard = (Button) view.findViewById(R.id.button_addCard);
        tv_disclaimer_text_cashOnly = (TextView) view.findViewById(R.id.tv_disclaimer_text_cashOnly);

        button_addCard.setBackgroundResource(R.color.gray);
        button_addCard.setEnabled(false);

        globalvariables.findAlltexts((ViewGroup) view);
    }

    private void setupViewPager() {

        ViewPager.OnPageChangeListener onPageChangeListener = setOnPageChangeListener();


        // The adapter is given the activity's fragment manager, not this fragment's child manager.
        viewPagerAdapter = new ViewPagerAdapter(getActivity().getSupportFragmentManager());
        viewpager.setAdapter(viewPagerAdapter);
        viewpager.addOnPageChangeListener(onPageChangeListener);
        // A limit of 2 keeps both pages instantiated, so creditCardFragment and
        // bankAccountFragment keep their views while the other page is shown.
        viewpager.setOffscreenPageLimit(2);
    }

    private void setupOnClick() {

        // Tab clicks go through the pager, so onPageSelected still performs the reset and the tab
        // colouring.
        ll_creditCard.setOnClickListener((new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewpager.setCurrentItem(0);
            }
        }));

        ll_other.setOnClickListener((new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewpager.setCurrentItem(1);
            }
        }));

        button_addCard.setOnClickListener((new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionAddCardOrBank();
            }
        }));

    }

    @NonNull
    private ViewPager.OnPageChangeListener setOnPageChangeListener() {
        return new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                //on page scroll attach the text watcher and set gray button.
                creditCardFragment.et_name_on_card.addTextChangedListener(commonTextWatcher);
                creditCardFragment.et_cardnumber.addTextChangedListener(commonTextWatcher);
                creditCardFragment.et_cvv_code.addTextChangedListener(commonTextWatcher);
                creditCardFragment.tv_card_expiry_date.addTextChangedListener(commonTextWatcher);


                // Any scroll, even a partial drag, greys the button, so it is enabled again only
                // by the next text change.
                button_addCard.setBackgroundResource(R.color.gray);
                button_addCard.setEnabled(false);

            }

            @Override
            public void onPageSelected(int position) {

                // Both indicators are reset first; then only the selected page's indicator gets
                // colorPrimary.
                v_creditCard.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
                v_other.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));

                if (fragmentTypes != null && fragmentTypes.size() > 0) {
                    // The page type is looked up by position, so on the single cash-only page,
                    // position 0 is the card form.
                    if (fragmentTypes.get(position) == PaymentFragmentTypes.CreditCard) {
                        v_creditCard.setBackgroundColor(ContextCompat.getColor(mContext, R.color.colorPrimary));

                        // Only a visible card page switches bank_card to 1 and relabels the
                        // button; otherwise the button keeps its previous mode.
                        if (creditCardFragment != null && creditCardFragment.isVisible()) {
                            bank_card = 1;
                            button_addCard.setText(DBNew.getLabelText(getString(R.string.MyAccount_AddCard_AddCard), languageCode));
                            button_addCard.setBackgroundResource(R.color.gray);
                            button_addCard.setEnabled(false);

                            //on page changed from bankFrag to cardFrag clear the previously entered values in layout.
                            creditCardFragment.et_routingnumber.setText("");
                            creditCardFragment.et_bankname.setText("");
                            creditCardFragment.et_actholdername.setText("");
                            creditCardFragment.et_bankactnumber.setText("");

                            creditCardFragment.view_bankname.setVisibility(View.GONE);
                            creditCardFragment.ll_bankname.setVisibility(View.GONE);

                            // Card inputs are cleared as well, so returning to this page always
                            // starts with an empty form.
                            creditCardFragment.et_name_on_card.setText("");
                            creditCardFragment.et_cardnumber.setText("");
                            creditCardFragment.et_cvv_code.setText("");
                            creditCardFragment.tv_card_expiry_date.setText("");

                            // The watcher is attached after the clearing, so the button state
                            // follows the user's later typing.
                            creditCardFragment.et_name_on_card.addTextChangedListener(commonTextWatcher);
                            creditCardFragment.et_cardnumber.addTextChangedListener(commonTextWatcher);
                            creditCardFragment.et_cvv_code.addTextChangedListener(commonTextWatcher);
                            creditCardFragment.tv_card_expiry_date.addTextChangedListener(commonTextWatcher);
                        }

                    } else if (fragmentTypes.get(position) == PaymentFragmentTypes.BankAccount) {
                        v_other.setBackgroundColor(ContextCompat.getColor(mContext, R.color.colorPrimary));

                        // Only a visible bank page switches bank_card to 2 and relabels the
                        // button.
                        if (bankAccountFragment != null && bankAccountFragment.isVisible()) {
                            bank_card = 2;
                            button_addCard.setText(DBNew.getLabelText(getString(R.string.MyAccount_AddBankAcc_AddBankAccount), languageCode));
                            button_addCard.setBackgroundResource(R.color.gray);
                            button_addCard.setEnabled(false);

                            //on page changed from cardFrag to bankFrag clear the previously entered values in layout.
                            bankAccountFragment.et_routingnumber.setText("");
                            bankAccountFragment.et_bankname.setText("");
                            bankAccountFragment.et_actholdername.setText("");
                            bankAccountFragment.et_bankactnumber.setText("");

                            // The bank name row is hidden again after the reset.
                            bankAccountFragment.view_bankname.setVisibility(View.GONE);
                            bankAccountFragment.ll_bankname.setVisibility(View.GONE);


                            bankAccountFragment.et_actholdername.addTextChangedListener(commonTextWatcher);
                            bankAccountFragment.et_routingnumber.addTextChangedListener(commonTextWatcher);
                            bankAccountFragment.et_bankactnumber.addTextChangedListener(commonTextWatcher);
                            bankAccountFragment.et_bankname.addTextChangedListener(commonTextWatcher);
                        }
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {


            }
        };
    }

    /**
     * Checks the required fields of the form chosen by bank_card and counts the blanks. Two or
     * more blanks give one generic alert; exactly one gives its own message and focuses that
     * field; none hands over to actionAddCard or actionAddBank for the format checks. Example: a
     * blank card number alone sets errorCnt to 1, shows the card-number message and focuses
     * et_cardnumber.
     */
    public void actionAddCardOrBank() {
        try {
            String errorMsg = "";
            View errorView = null;
            int errorCnt = 0;

            if (bank_card == 1) {
                if (creditCardFragment.et_name_on_card.getText().toString().trim().equalsIgnoreCase("")) {
                    errorCnt = 1;
                    errorMsg = DBNew.getLabelText(getString(R.string.OTP_CardHolderNameBlank), languageCode);
                    // Text made only of spaces is replaced with an empty string.
                    creditCardFragment.et_name_on_card.setText("");
                    errorView = creditCardFragment.et_name_on_card;
                }
                if (creditCardFragment.et_cardnumber.getText().toString().trim().equalsIgnoreCase("")) {
                    errorCnt++;
                    errorMsg = DBNew.getLabelText(getString(R.string.OTP_CardNoBlank), languageCode);
                    errorView = creditCardFragment.et_cardnumber;
                }
                if (creditCardFragment.tv_card_expiry_date.getText().toString().trim().equalsIgnoreCase("")) {
                    errorCnt++;
                    errorMsg = DBNew.getLabelText(getString(R.string.OTP_ExpiryBlank), languageCode);
                    errorView = creditCardFragment.tv_card_expiry_date;
                }
                if (creditCardFragment.et_cvv_code.getText().toString().trim().equalsIgnoreCase("")) {
                    errorCnt++;
                    errorMsg = DBNew.getLabelText(getString(R.string.OTP_ThreeDigitSecurityCode_BLank), languageCode);
                    errorView = creditCardFragment.et_cvv_code;
                }
                // This runs before the errorCnt summary, so a security code shorter than three
                // characters, blank included, ends here with this alert even when other fields are
                // also blank.
                if (creditCardFragment.et_cvv_code.getText().toString().trim().length() < 3) {
                    Constant.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.OTP_ThreeDigitSecurityCode_BLank), languageCode));
                    return;
                }
            } else if (bank_card == 2) {
                // The bank name is not counted here; actionAddBank checks it.
                if (bankAccountFragment.et_actholdername.getText().toString().trim().equalsIgnoreCase("")) {
                    errorCnt = 1;
                    errorMsg = DBNew.getLabelText(getString(R.string.OTP_BankHolderNameBlank), languageCode);
                    errorView = bankAccountFragment.et_actholdername;

                }
                if (bankAccountFragment.et_routingnumber.getText().toString().trim().equalsIgnoreCase("")) {
                    errorCnt++;
                    errorMsg = DBNew.getLabelText(getString(R.string.OTP_RoutingBlank), languageCode);
                    errorView = bankAccountFragment.et_routingnumber;
                }
                if (bankAccountFragment.et_bankactnumber.getText().toString().trim().equalsIgnoreCase("")) {
                    errorCnt++;
                    errorMsg = DBNew.getLabelText(getString(R.string.OTP_BankAccNoBlank), languageCode);
                    errorView = bankAccountFragment.et_bankactnumber;
                }
            }

            if (errorCnt > 1) {
                alertmessage(DBNew.getLabelText(getString(R.string.Common_All_Blank_Message), languageCode));
                return;
            } else if (errorCnt == 1) {
                alertmessage(errorMsg);
                // errorView is always set when errorCnt is 1, because every counted check assigns
                // it.
                errorView.requestFocus();
                return;
            }

            if (bank_card == 1) {//Already validated for empty values.
                actionAddCard();
            } else if (bank_card == 2) {//Already validated for empty values.
                actionAddBank();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Checks the card format after the blank checks. The whitespace-stripped number must have 15,
     * 16 or 19 digits and match CardType, an American Express code must have 4 characters, and the
     * card fragment's Isvalidcard flag must be true. The first failure focuses its field, shows an
     * alert and returns.
     */
    private void actionAddCard() {

        try {
            String cardnumber = creditCardFragment.et_cardnumber.getText().toString().replaceAll("\\s+", "");//remove whitespace
            String cardType = creditCardFragment.CardType;
            // Worked cases: American Express with 15 digits passes; Visa with 16 or 19 passes; any
            // other type passes only with 16, so a 15- or 19-digit number of another type fails
            // the inner check.
            if (cardnumber.length() != 15 && cardnumber.length() != 16 && cardnumber.length() != 19) {
                creditCardFragment.et_cardnumber.requestFocus();
                Constant.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.MA_CardNoValid), languageCode));
                return;
            } else {
                if (cardType.equalsIgnoreCase("American Express")) {
                    if (cardnumber.length() != 15) {
                        creditCardFragment.et_cardnumber.requestFocus();
                        Constant.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.OTP_CardNoValid), languageCode));
                        return;
                    }
                } else if (!cardType.equalsIgnoreCase("American Express")) {
                    //other cards need 16 digits, Visa may also have 19
                    if (cardnumber.length() != 16 && !(cardType.equalsIgnoreCase("Visa") && cardnumber.length() == 19)) {
                        creditCardFragment.et_cardnumber.requestFocus();
                        Constant.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.MA_CardNoBlank), languageCode));
                        return;
                    }
                }
            }

            String securityCode = creditCardFragment.et_cvv_code.getText().toString();
            // Only American Express codes are held to exactly 4 characters; other codes only
            // needed the earlier minimum of 3.
            if (cardType.equalsIgnoreCase("American Express") && securityCode.trim().length() != 4) {
                creditCardFragment.et_cvv_code.requestFocus();
                Constant.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.OTP_FourDigitSecurityCode_BLank), languageCode));
                return;
            }
            // Isvalidcard is maintained by the card fragment and is checked last, after the length
            // rules.
            if (!creditCardFragment.Isvalidcard) {
                creditCardFragment.et_cardnumber.requestFocus();
                Constant.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.OTP_CardNoValid), languageCode));
                return;
            }


            //If Everything is Fine
            callAsynkTask();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Starts the upload only when globalvariables reports a network connection; otherwise it shows
     * its network alert and nothing is sent. The task receives the activity as the context for its
     * progress dialog.
     */
    private void callAsynkTask() {
        if (globalvariables.haveNetworkConnection(getActivity())) {

            AddCardOrBankTask addCardOrBankTask = new AddCardOrBankTask();
            addCardOrBankTask.applicationContext = getActivity();
            addCardOrBankTask.execute();

        } else {
            globalvariables.Networkalertmessage(getActivity());
        }
    }

    /**
     * Format checks for the bank form: the bank name must be non-empty, the routing number exactly
     * 9 characters and the account number at least 8 characters, all counted without trimming.
     * Example: routing "12345678" fails with length 8, and account "1234567" fails with length 7.
     */
    private void actionAddBank() {
        try {
            if (bankAccountFragment.et_bankname.getText().toString().equalsIgnoreCase("")) {
                bankAccountFragment.et_bankname.requestFocus();
                Constant.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.OTP_RoutingValid), languageCode));
                return;
            }
            if (bankAccountFragment.et_routingnumber.getText().toString().length() != 9) {
                bankAccountFragment.et_routingnumber.requestFocus();
                Constant.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.OTP_RoutingBlank), languageCode));
                return;
            }
            if (bankAccountFragment.et_bankactnumber.getText().toString().length() < 8) {
                bankAccountFragment.et_bankactnumber.requestFocus();
                Constant.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.OTP_BankAccNoValid), languageCode));
                return;
            }
            callAsynkTask();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the form on the UI thread in onPreExecute, posts it through WebServicesPost in
     * doInBackground, and shows the reply in onPostExecute. bank_card is read in all three steps,
     * so it decides which form is read, which call is made and how the reply is shown.
     */
    private class AddCardOrBankTask extends AsyncTask<Void, Void, String> {

        private ProgressDialog progressdialog;

        /**
         * Parts of the expiry text split on '/'; index 0 is sent as the month and index 1 as the
         * year.
         */
        String[] expirymonthyear;

        /**
         * Starts empty, so a request that throws returns an empty result and onPostExecute shows
         * no message.
         */
        String response = "";
        protected Context applicationContext;

        String cardNumber;
        String securityCode;
        String holderName = "";
        String bankName;
        String BankAccountNumber;
        String BankRoutingNumber;


        @Override
        protected void onPreExecute() {
            try {

                // The dialog is shown before the inputs are read and is cancelled in
                // onPostExecute.
                progressdialog = ProgressDialog.show(applicationContext, null, DBNew.getLabelText(getString(R.string.Common_Please_Wait), languageCode));
                progressdialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);

                if (bank_card == 1) {
                    holderName = creditCardFragment.et_name_on_card.getText().toString().trim();
                    // Whitespace is stripped, so "4111 1111 1111 1111" is sent as
                    // "4111111111111111".
                    cardNumber = creditCardFragment.et_cardnumber.getText().toString().replaceAll("\\s+", "");
                    securityCode = creditCardFragment.et_cvv_code.getText().toString().replaceAll("\\s+", "");
                    String expiryDate = creditCardFragment.tv_card_expiry_date.getText().toString();
                    // For "08/27" this gives {"08", "27"}.
                    expirymonthyear = expiryDate.split("/");

                } else if (bank_card == 2) {
                    holderName = bankAccountFragment.et_actholdername.getText().toString().trim();
                    bankName = bankAccountFragment.et_bankname.getText().toString();
                    BankAccountNumber = bankAccountFragment.et_bankactnumber.getText().toString();
                    BankRoutingNumber = bankAccountFragment.et_routingnumber.getText().toString();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected String doInBackground(Void... params) {

            try {
                // The customer id and the other request values are read from stored preferences on
                // the worker thread.
                String custId = sharedpref.loadPreferences(Constant.CUSTID);
                if (bank_card == 1) {

                    //Collapse repeated spaces in the holder name
                    holderName = holderName.trim();
                    String FirstName = "";
                    String newName = "";

                    // The loop stops one short of the end so that charAt(i + 1) stays in range.
                    // Each word followed by a run of spaces is added once with a single space, and
                    // the last word is taken from after the last space. Trace "Ann  Lee": newName
                    // becomes "Ann", the second space precedes 'L' so FirstName becomes "Ann ",
                    // then lastname "Lee" gives "Ann Lee".
                    for (int i = 0; i < holderName.length()-1; i++) {

                        Character c = holderName.charAt(i);
                        if (c.charValue() != ' ')
                            newName = newName + c;

                        if (c.charValue() == ' ') {
                            char nextChar = holderName.charAt(i + 1);
                            if (nextChar != ' ') {
                                FirstName = FirstName + newName + " ";
                                newName = "";
                            }
                        }
                    }
                    // A name with no space gives lastSpace -1, so the whole name becomes
                    // FirstName; an empty name gives an empty FirstName.
                    int lastSpace = holderName.lastIndexOf(' ');
                    String lastname = holderName.substring(lastSpace + 1, holderName.length());
                    FirstName = FirstName + lastname;

                    // The whole collapsed name is sent as the first name.
                    Dataset_insertCreditCard card = new Dataset_insertCreditCard();
                    card.setCustomerID(custId);
                    card.setFirstName(FirstName);
                    card.setCardType(creditCardFragment.CardType);
                    card.setCardNumber(cardNumber);
                    card.setExpiryMonth(expirymonthyear[0]);
                    card.setExpiryYear(expirymonthyear[1]);
                    card.setCvvCode(securityCode);
                    card.setLoginToken(sharedpref.loadPreferences("logintoken"));

                    String ca_number = sharedpref.loadPreferences(Constant.UTILITY_ACCOUNT_NUMBER);
                    String sessionCode = sharedpref.loadPreferences("sessioncode");
                    String kurbaToken = sharedpref.loadPreferences(Constant.KURBATOKEN);
                    String paymentMode = sharedpref.loadPreferences(Constant.PAYMENT_MODE);
                    String accountId = sharedpref.loadPreferences(Constant.ACCOUNT_ID);
                    String MerchantPin = sharedpref.loadPreferences(Constant.MERCHANTPIN);
                    String bpNumber = sharedpref.loadPreferences(Constant.BPNumber);
                    String zipcode = sharedpref.loadPreferences(Constant.Zipcode);

                    // The card request carries the account number, session code, token, payment
                    // mode, account id, merchant pin, BPNumber and zip code alongside the card
                    // dataset.
                    response = WebServicesPost.insertpaycreditcard(card, ca_number, languageCode, sessionCode, kurbaToken, paymentMode, accountId, MerchantPin, bpNumber, zipcode);


                } else {
                    //Collapse repeated spaces in the holder name
                    holderName = holderName.trim();
                    String FirstName = "";
                    String newName = "";

                    // Same space collapsing as in the card branch, applied here to the account
                    // holder name.
                    for (int i = 0; i < holderName.length()-1; i++) {

                        Character c = holderName.charAt(i);
                        if (c.charValue() != ' ')
                            newName = newName + c;

                        if (c.charValue() == ' ') {
                            char nextChar = holderName.charAt(i + 1);
                            if (nextChar != ' ') {
                                FirstName = FirstName + newName + " ";
                                newName = "";
                            }
                        }
                    }
                    int lastSpace = holderName.lastIndexOf(' ');
                    String lastname = holderName.substring(lastSpace + 1, holderName.length());
                    FirstName = FirstName + lastname;


                    String paymentGateway = sharedpref.loadPreferences(Constant.PAYMENT_MODE);
                    String loginToken = sharedpref.loadPreferences("logintoken");
                    String sessionCode = sharedpref.loadPreferences("sessioncode");
                    String bpnumber = sharedpref.loadPreferences(Constant.BPNumber);
                    String ca_number = sharedpref.loadPreferences(Constant.UTILITY_ACCOUNT_NUMBER);
                    String kurbaToken = sharedpref.loadPreferences(Constant.KURBATOKEN);
                    String accountId = sharedpref.loadPreferences(Constant.ACCOUNT_ID);
                    String MerchantPin = sharedpref.loadPreferences(Constant.MERCHANTPIN);
                    String zipcode = sharedpref.loadPreferences(Constant.Zipcode);

                    // The bank request passes the names, numbers and payment mode as separate
                    // arguments rather than in a dataset object.
                    response = WebServicesPost.insertpaycardofbank(custId, bankName, FirstName, BankAccountNumber, BankRoutingNumber, paymentGateway, loginToken, sessionCode, bpnumber
                            , ca_number, languageCode, kurbaToken, accountId, MerchantPin, zipcode);


                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return response;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            try {
                // The dialog and keyboard are cleared before the reply is read, so they go away
                // even when the reply is empty or cannot be parsed.
                progressdialog.cancel();
                keyboardhide();

                // An empty result, from no reply or a request that threw, shows no message.
                if (result != null && !result.equalsIgnoreCase("")) {
                    JSONArray json = new JSONArray(result);
                    // Only the first object of the array is read; an Updated value of "1" means
                    // the method was added.
                    String updated = json.optJSONObject(0).optString("Updated");
                    String message = json.optJSONObject(0).optString("Message");

                    if (bank_card == 1) {
                        if (updated.equalsIgnoreCase("1"))
                            showSuccessAlert(message);
                        else {
                            /* Show the last four digits of the entered card in place of the masked number in the message */
                            String maskedNumber = "xxxxxxxxxxxxxxxx";
                            // The sixteen x characters contain no regex metacharacters, so each
                            // match is literal; each match is rewritten as twelve x characters
                            // plus the last four digits, for example "xxxxxxxxxxxx1111".
                            Pattern p = Pattern.compile(maskedNumber);
                            Matcher m = p.matcher(message);
                            StringBuffer sb = new StringBuffer();

                            // Takes the last four digits of cardNumber, which has its whitespace
                            // removed. For "4111111111111111" this gives "1111".
                            String lastFourDigits = cardNumber.substring(cardNumber.length() - 4);
                            lastFourDigits = lastFourDigits.substring(lastFourDigits.length() - 4, lastFourDigits.length());
                            // Loop through and create the new String
                            // with desired replacement.
                            while (m.find()) {
                                m.appendReplacement(sb, m.group().replace("xxxxxxxxxxxxxxxx", "xxxxxxxxxxxx" + lastFourDigits));
                            }

                            // appendReplacement has copied the text between matches into sb;
                            // appendTail adds whatever follows the last match.
                            m.appendTail(sb);

                            message = sb.toString();

                            Constant.showAlert(getActivity(), message);
                        }

                    } else {
                        // For the bank form, failures show the server message unchanged.
                        if (updated.equalsIgnoreCase("1"))
                            showSuccessAlert(message);
                        else
                            Constant.showAlert(getActivity(), message);
                    }

                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * The dialog is not cancelable, so the host is notified only when the user presses OK.
     */
    private void showSuccessAlert(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(DBNew.getLabelText(getString(R.string.Common_Message), languageCode));
        builder.setMessage(message)
                .setCancelable(false)
                .setPositiveButton(DBNew.getLabelText(getString(R.string.Common_OK), languageCode), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        //Notify the host that the card or bank was added
                        mCallback.onSuccess_cardorbank();
                    }
                });
        builder.create().show();
    }


    /*Viewpager adapter class*/
    public class ViewPagerAdapter extends FragmentStatePagerAdapter {

        public ViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Called both for new pages and for fragments the manager restores, so the fields
            // point at the fragments actually attached, not only the ones created in getItem.
            Object item = super.instantiateItem(container, position);
            // BankAccountFragment extends CreditCardFragment, so it is checked first.
            if (item instanceof BankAccountFragment) {
                bankAccountFragment = (BankAccountFragment) item;
            } else if (item instanceof CreditCardFragment) {
                creditCardFragment = (CreditCardFragment) item;
            }
            return item;
        }

        @Override
        public Fragment getItem(int position) {

            // Reuses an existing page fragment, so the fields and the pager share one instance per
            // page type.
            switch (fragmentTypes.get(position)) {
                case CreditCard:
                    if (creditCardFragment == null) {
                        creditCardFragment = new CreditCardFragment();
                    }
                    return creditCardFragment;
                case BankAccount:
                    if (bankAccountFragment == null) {
                        bankAccountFragment = new BankAccountFragment();
                    }
                    return bankAccountFragment;

            }

            return new Fragment();
        }

        @Override
        public int getCount() {
            // One page for cash customers, two otherwise.
            return fragmentTypes.size();
        }
    }

    /**
     * Set by getItem and instantiateItem, and read by the page listener, the validation, the task
     * and the watcher; null until the adapter creates the page.
     */
    private CreditCardFragment creditCardFragment = null;
    private BankAccountFragment bankAccountFragment = null;


    //If all required fields are filled then we will enable the button.
    private TextWatcher commonTextWatcher = new TextWatcher() {

        // Runs on every text change of any watched field and checks the card form first, then the
        // bank form; either form being fully filled enables the button. The expiry field must also
        // not show the Common_Mandatory label text, so that placeholder counts as empty.
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            if (creditCardFragment != null && creditCardFragment.et_name_on_card.getText().toString().length() > 0 && creditCardFragment.et_cardnumber.getText().toString().length() > 0 &&
                    creditCardFragment.tv_card_expiry_date.getText().toString().length() > 0 && !creditCardFragment.tv_card_expiry_date.getText().toString().equalsIgnoreCase(DBNew.getLabelText(getString(R.string.Common_Mandatory), languageCode)) && creditCardFragment.et_cvv_code.getText().toString().length() > 0) {
                button_addCard.setBackgroundResource(R.color.apptheme_secondary_color);
                button_addCard.setEnabled(true);
            } else if (bankAccountFragment != null && bankAccountFragment.et_actholdername.getText().toString().length() > 0 && bankAccountFragment.et_routingnumber.getText().toString().length() > 0 &&
                    bankAccountFragment.et_bankactnumber.getText().toString().length() > 0 && bankAccountFragment.et_bankname.getText().toString().length() > 0) {
                button_addCard.setBackgroundResource(R.color.apptheme_secondary_color);
                button_addCard.setEnabled(true);
            } else {
                button_addCard.setBackgroundResource(R.color.gray);
                button_addCard.setEnabled(false);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * Hides the soft keyboard using the activity's decor view token, so it works whichever field
     * has focus.
     */
    public void keyboardhide() {

        InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(
                Context.INPUT_METHOD_SERVICE);

        inputManager.hideSoftInputFromWindow(
                getActivity().getWindow().getDecorView().getWindowToken(), 0);
    }

    /**
     * Implemented by the host activity; onSuccess_cardorbank is called after the user confirms a
     * successful add.
     */
    public interface MyAccount_Add_Payment_Method_Fragment_Listener {
        void onSuccess_cardorbank();
    }

    /**
     * Cancelable message dialog whose single OK button only dismisses it; used for the blank-field
     * alerts.
     */
    public void alertmessage(String message) {
        AlertDialog.Builder builder;
        try {

            builder = new AlertDialog.Builder(getActivity());
            builder.setTitle(DBNew.getLabelText(getString(R.string.Common_Message), languageCode));
            builder.setMessage(message)
                    .setCancelable(true)
                    .setPositiveButton(DBNew.getLabelText(getString(R.string.Common_OK), languageCode), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();

                        }
                    });
            builder.create().show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
