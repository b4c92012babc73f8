/*
 * Collects payment details on one screen, with a card section (number, name on card, CVV, expiry)
 * and a bank account section (holder, routing number, account number, bank name). onCreateView
 * inflates the layout, looks up the views, wires the click handlers and the card-number listener,
 * then adds the accepted-card icons. The expiry comes from either the month/year picker through
 * onDateSet or a camera scan through onActivityResult, and both paths write expMonth and expYear.
 * Isvalidcard and CardType are kept current by the card-number listener's callbacks. The validate
 * icon sends a nine-character routing number to a web service on an AsyncTask and shows or hides
 * the bank name row according to the reply.
 */
package com.solsavo.scm_mobile.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.method.PasswordTransformationMethod;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solsavo.creditcardexpirypicker.DateDisplayUtils;
import com.solsavo.creditcardexpirypicker.SimpleDatePickerDialog;
import com.solsavo.creditcardexpirypicker.SimpleDatePickerDialogFragment;
import com.solsavo.fontawesome.TextAwesome;
import com.solsavo.scm_mobile.R;
import com.solsavo.scm_mobile.utilities.Constant;
import com.solsavo.scm_mobile.utilities.CreditCardNumberTextChangeListener;
import com.solsavo.scm_mobile.webservices.WebServicesPost;

import io.card.payment.CardIOActivity;
import io.card.payment.CreditCard;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class CreditCardFragment extends BaseFragment implements SimpleDatePickerDialog.OnDateSetListener{
    /**
     * Expiry month and year as strings, written by onDateSet from the picker or by
     * onActivityResult from a scan; they stay null until one of those runs.
     */
    public String expYear;
    public String expMonth;
    /**
     * Isvalidcard and CardType mirror the latest callbacks from the card-number listener created
     * in addCreditCArdTextChangeListener; they start as false and empty.
     */
    public Boolean Isvalidcard = false;
    public LinearLayout ll_bankdetails;
    public LinearLayout ll_card_details;
    public LinearLayout ll_bankname;
    public EditText et_actholdername;
    public EditText et_bankname;
    public EditText et_routingnumber;
    public EditText et_bankactnumber;
    public TextView tv_card_expiry_date;
    public EditText et_name_on_card;
    public EditText et_cvv_code;
    public EditText et_cardnumber;
    public View view_bankname;
    public String CardType = "";
    View view;
    Context mContext;
    /**
     * Accepted card labels filled by addAllValidCards; each entry becomes one icon in
     * ll_card_images.
     */
    ArrayList<String> allValidCards = new ArrayList<>();
    ImageView iv_validate;
    TextView iv_scancard, iv_cardname, iv_lock, iv_helpicon, iv_projected_info;
    /**
     * Request code sent with the scan intent in actionScanCard.
     */
    private int MY_SCAN_REQUEST_CODE = 100;
    public LinearLayout ll_card_images;
    /**
     * Session token read from shared preferences in initView and sent with the routing-number
     * lookup.
     */
    private String LoginToken = "";
    RelativeLayout rel_card_exdate;
    /**
     * Last expiry text split at the slash: a picker text such as 07/25 gives {07, 25}, a scan such
     * as 3/2027 gives {3, 2027}.
     */
    String[] expirymonthyear;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // addAllValidCards must come after initView because it adds views to ll_card_images, which
        // is only looked up in initViewForBankAccount; before that the field is null.
        view = inflater.inflate(R.layout.payment_layout, container, false);
        mContext = getActivity();
        setDefaultVariables();
        initView(view);
        addAllValidCards();
        return view;
    }

    private void initView(View view) {
        // The token is loaded before any click handler exists, so the routing lookup always finds
        // it set.
        LoginToken = sharedpref.loadPreferences("logintoken");
        initViewForBankAccount(view);
        initViewForCreditCard(view);
        // Click handlers and the card-number listener are attached only after both view groups are
        // looked up, because they use those fields.
        setAllOnclick();
        addCreditCArdTextChangeListener();
    }

    private void initViewForBankAccount(View view) {
        view_bankname = view.findViewById(R.id.view_bankname);
        et_bankname = (EditText) view.findViewById(R.id.et_bankname);
        et_routingnumber = (EditText) view.findViewById(R.id.et_routingnumber);
        et_actholdername = (EditText) view.findViewById(R.id.et_actholdername);
        iv_validate = (ImageView) view.findViewById(R.id.iv_validate);
        et_bankactnumber = (EditText) view.findViewById(R.id.et_bankactnumber);
        ll_bankdetails = (LinearLayout) view.findViewById(R.id.ll_bankdetails);
        ll_card_images = (LinearLayout) view.findViewById(R.id.ll_card_images);
        ll_bankname = (LinearLayout) view.findViewById(R.id.ll_bankname);
        iv_projected_info = (TextView) view.findViewById(R.id.iv_projected_info);
        iv_lock = (TextView) view.findViewById(R.id.iv_lock);
        iv_helpicon = (TextView) view.findViewById(R.id.iv_helpicon);
        iv_projected_info.setVisibility(View.GONE);
    }

    private void initViewForCreditCard(View view) {
        ll_card_details = (LinearLayout) view.findViewById(R.id.ll_card_details);
        et_name_on_card = (EditText) view.findViewById(R.id.et_name_on_card);
        et_cvv_code = (EditText) view.findViewById(R.id.et_cvv_code);
        et_cardnumber = (EditText) view.findViewById(R.id.et_cardnumber);
        rel_card_exdate = (RelativeLayout) view.findViewById(R.id.rel_card_exdate);
        tv_card_expiry_date = (TextView) view.findViewById(R.id.tv_card_expiry_date);
        // The scan and card-type views are cast to TextAwesome, so the layout must declare them as
        // that type or the cast throws.
        iv_scancard = (TextAwesome) view.findViewById(R.id.iv_scancard);
        iv_cardname = (TextAwesome) view.findViewById(R.id.iv_cardname);
        // The CVV keeps the default typeface and is masked as it is typed, like a password field.
        et_cvv_code.setTypeface(Typeface.DEFAULT);
        et_cvv_code.setTransformationMethod(new PasswordTransformationMethod());
        globalvariables.findAlltexts((ViewGroup) view);
    }

    private void addCreditCArdTextChangeListener() {
        // The listener is given the number field, the card-type icon and the CVV field; its two
        // callbacks copy validity and detected type into Isvalidcard and CardType, which is how
        // the rest of this fragment learns about the typed number.
        CreditCardNumberTextChangeListener creditCardNumberTextChangeListener = new CreditCardNumberTextChangeListener(getActivity(), et_cardnumber, iv_cardname, et_cvv_code) {
            @Override
            public void onValidCardChange(boolean isValid) {
                Isvalidcard = isValid;
            }

            @Override
            public void onCardTypeChange(String cardType) {
                CardType = cardType;
            }
        };
        creditCardNumberTextChangeListener.startCardNumberTextChangeListener();
    }

    private void setAllOnclick() {
        setOnClickForCreditCard();
        setOnClickForBankAccount();
        setOnClickForInfoIcon();
        setOnClickForHelpIcon();
    }

    private void setOnClickForHelpIcon() {
        iv_helpicon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The help text is looked up in DBNew by its resource string for the current
                // languageCode.
                Constant.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_RoutingMessage), languageCode));
            }
        });
    }

    private void setOnClickForBankAccount() {
        iv_validate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                validateRoutingNumber();
            }
        });
    }

    /**
     * Checks length first, then connectivity, then starts the lookup; a number of any length other
     * than nine focuses the field and shows the blank-routing alert without a network call.
     */
    private void validateRoutingNumber() {
        try {
            // The length test uses the untrimmed text, so surrounding spaces count toward the
            // nine, while the value sent is trimmed.
            if (et_routingnumber.getText().toString().length() == 9) {
                if (globalvariables.haveNetworkConnection(getActivity())) {
                    routingnumbertask routingnumbertask = new routingnumbertask();
                    // applicationContext has to be set before execute, because onPreExecute shows
                    // the progress dialog with it.
                    routingnumbertask.applicationContext = getActivity();
                    routingnumbertask.execute(et_routingnumber.getText().toString().trim());
                } else {
                    globalvariables.Networkalertmessage(getActivity());
                }
            } else {
                et_routingnumber.requestFocus();
                Constant.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.OTP_RoutingBlank), languageCode));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void setOnClickForInfoIcon() {
        iv_projected_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Constant.showAlert(getActivity(), "Need to change text message.");
            }
        });
    }

    //click actions for the expiry date picker and the card scanner
    private void setOnClickForCreditCard() {
        rel_card_exdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                displaySimpleDatePickerDialogFragment();

            }
        });
        iv_scancard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionScanCard();
            }
        });
    }

    /**
     * add all valid cards to the arraylist and show their icons
     */
    private void addAllValidCards() {
        // Three labels come from string resources; the loop below turns each into one icon.
        allValidCards.add(getResources().getString(R.string.scm_cc_visa));
        allValidCards.add(getResources().getString(R.string.scm_cc_mastercard));
        allValidCards.add(getResources().getString(R.string.scm_cc_discover));
        TextAwesome createCardImage;
        for (int i = 0; i < allValidCards.size(); i++) {
            // Each label gets its own TextAwesome view in the theme colour, sized from a dimension
            // resource, with 10 px of padding on the left and right.
            createCardImage = new TextAwesome(mContext);
            createCardImage.setTextColor(ContextCompat.getColor(mContext, R.color.apptheme_primary_color));
            createCardImage.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.fontawesome_button_text_size_Footprint));
            createCardImage.setText(allValidCards.get(i));
            createCardImage.setPadding(10, 0, 10, 0);
            ll_card_images.addView(createCardImage);
        }
        ll_card_images.setBackgroundResource(R.color.blue_light);
    }

    private void displaySimpleDatePickerDialogFragment() {
        // The picker opens at the current year and month; Calendar.MONTH is zero-based, so January
        // is 0.
        Calendar c = Calendar.getInstance(Locale.getDefault());
        Calendar currentTime = Calendar.getInstance();
        System.out.println("Current time => " + currentTime.getTime());
        SimpleDatePickerDialogFragment simpleDatePickerDialogFragment =
                SimpleDatePickerDialogFragment.getInstance(c.get(Calendar.YEAR), c.get(Calendar.MONTH));
        // This fragment is the listener, so the chosen value arrives in onDateSet; showing it
        // through the child fragment manager ties the dialog to this fragment.
        simpleDatePickerDialogFragment.setOnDateSetListener(this);
        simpleDatePickerDialogFragment.show(getChildFragmentManager(), null);
    }

    @Override

    public void onDateSet(int mon, int year) {
        // The formatted text is split at the slash: a text such as 07/25 sets expMonth to 07 and
        // expYear to 2025, since the second part is read as two digits after 20. An empty result
        // leaves the earlier values untouched.
        String expirydate = DateDisplayUtils.formatMonthYear(mon, year);
        if (!expirydate.equalsIgnoreCase("")) {
            expirymonthyear = expirydate.split("/");
            tv_card_expiry_date.setText(expirydate);
            expMonth = expirymonthyear[0];
            expYear = "20" + expirymonthyear[1];
        }
    }

    /**
     * Launches the CardIOActivity scanner, asking it for an expiry date but not a CVV or postal
     * code, with manual entry left available; the result comes back to onActivityResult.
     */
    private void actionScanCard() {

        try {
            Intent scanIntent = new Intent(getActivity(), CardIOActivity.class);

            scanIntent.putExtra(CardIOActivity.EXTRA_REQUIRE_EXPIRY, true);
            scanIntent.putExtra(CardIOActivity.EXTRA_REQUIRE_CVV, false);
            scanIntent.putExtra(CardIOActivity.EXTRA_REQUIRE_POSTAL_CODE, false);
            scanIntent.putExtra(CardIOActivity.EXTRA_REQUIRE_POSTAL_CODE, false);

            scanIntent.putExtra(CardIOActivity.EXTRA_SUPPRESS_MANUAL_ENTRY, false);

            startActivityForResult(scanIntent, MY_SCAN_REQUEST_CODE);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * action perform after creditcard scan
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Null data leaves every field as it was; any exception while reading the scan is printed
        // and ignored.
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            try {
                CreditCard scanResult;
                // A result counts as a scan whenever this extra is present; requestCode and
                // resultCode are not checked.
                if (data.hasExtra(io.card.payment.CardIOActivity.EXTRA_SCAN_RESULT)) {
                    scanResult = data.getParcelableExtra(CardIOActivity.EXTRA_SCAN_RESULT);
                    // Spaces are stripped, so a formatted number like 4111 1111 1111 1111 is
                    // written as sixteen digits into et_cardnumber, the same field the card-number
                    // listener was given.
                    String cardNumber = scanResult.getFormattedCardNumber().replaceAll(" ", "");
                    et_cardnumber.setText(cardNumber);
                    if (scanResult.isExpiryValid()) {
                        // The scan expiry is shown unpadded with a four-digit year, e.g. month 3
                        // and year 2027 show 3/2027, while expMonth is zero-padded to 03 and
                        // expYear is 2027; the picker path instead builds the year by prefixing
                        // 20.
                        tv_card_expiry_date.setText(scanResult.expiryMonth + "/" + scanResult.expiryYear);
                        expMonth = String.format(Locale.US, "%02d", scanResult.expiryMonth);
                        expYear = String.valueOf(scanResult.expiryYear);
                        String expirydate = tv_card_expiry_date.getText().toString();
                        if (!expirydate.equalsIgnoreCase("")) {
                            expirymonthyear = expirydate.split("/");
                        }
                    }
                    // The CVV is copied only when the scan carries one.
                    if (scanResult.cvv != null) {
                        et_cvv_code.setText(scanResult.cvv);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * To get bankname based on bank routing number
     */
    private class routingnumbertask extends AsyncTask<String, Void, String> {
        /**
         * Holds the web service reply; it stays null if the call throws, which onPostExecute
         * treats as a failed lookup.
         */
        String result;
        private ProgressDialog progressdialog;
        protected Context applicationContext;

        protected void onPreExecute() {
            try {
                progressdialog = ProgressDialog.show(applicationContext, null, DBNew.getLabelText(getString(R.string.Common_Please_Wait), languageCode));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                // Runs off the main thread; params[0] is the trimmed routing number and LoginToken
                // is the token loaded in initView.
                result = WebServicesPost.GetRoutingNumber(params[0], LoginToken);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                // The dialog is dismissed before any branch, so it closes on every reply, empty or
                // not.
                progressdialog.cancel();
                Constant.keyboardhide(getActivity());
                // A failed lookup clears the bank name fields.
                if (result == null || result.equalsIgnoreCase("")) {
                    et_bankname.setText("");
                    ll_bankname.setVisibility(View.GONE);
                    view_bankname.setVisibility(View.GONE);
                    globalvariables.Networkalertmessage(getActivity());
                } else if (!result.equalsIgnoreCase("") && !result.equalsIgnoreCase(null)) {
                    // A non-empty reply is parsed as a JSON array whose first object holds
                    // BankName; a parse error is caught below after the dialog has already closed.
                    // optString gives an empty string when BankName is missing, so the row can be
                    // shown empty.
                    JSONArray json = new JSONArray(result);
                    if (!json.isNull(0)) {
                        JSONObject c = json.optJSONObject(0);
                        String bankname = c.optString("BankName").toString();
                        System.out.println(bankname.toString());
                        et_bankname.setText("" + bankname);
                        ll_bankname.setVisibility(View.VISIBLE);
                        view_bankname.setVisibility(View.VISIBLE);

                    } else {
                        // An array whose first entry is absent or JSON null means no bank matched:
                        // the name is cleared and the invalid-routing alert is shown instead of
                        // the network alert.
                        et_bankname.setText("");
                        ll_bankname.setVisibility(View.GONE);
                        view_bankname.setVisibility(View.GONE);
                        Constant.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.OTP_RoutingValid), languageCode));

                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
