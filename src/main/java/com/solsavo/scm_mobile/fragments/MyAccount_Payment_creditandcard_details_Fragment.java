/*
 * Shows the saved cards and bank accounts of the default account in a list, and lets the user
 * choose the default method, update one or delete one. After the view is created,
 * loadpaymentdatatask fetches the list into the shared globalvariables.ArraypaymentList, and
 * AllCardRecylerViewAdapter draws each row with a masked number and, for cards, an expiry marker.
 * Tapping a row writes its ids into the globals DEFAULT_PAY_ID and DEFAULT_PAYMENT_ID and runs
 * sendprofiletask, which posts them. A long press stores the row index in pos and opens an edit or
 * delete dialog; deletebankorcardtask reads pos and tabselected, and reloads the list on success.
 * The host activity receives add, update and billing events through the listener interface that
 * onAttach captures.
 */
package com.solsavo.scm_mobile.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_mobile.R;
import com.solsavo.scm_mobile.activity.Myaccount_Screen;
import com.solsavo.scm_mobile.dataset.MyAccountdataset;
import com.solsavo.scm_mobile.dataset.Payment_detail_Dataset;
import com.solsavo.scm_mobile.utilities.Constant;
import com.solsavo.scm_mobile.utilities.GlobalAccess;
import com.solsavo.scm_mobile.utilities.SharedprefStorage;
import com.solsavo.scm_mobile.webservices.WebServicesPost;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;

public class MyAccount_Payment_creditandcard_details_Fragment extends Fragment {
    RecyclerView mRecyclerView;
    SharedprefStorage sharedpref;
    /**
     * Set in onAttach only when the host activity implements the listener; otherwise it stays
     * null.
     */
    Payment_creditandcard_detail_fragment_Listener mCallback;
    AllCardRecylerViewAdapter adapter;
    String languageCode;
    GlobalAccess globalvariables;
    RelativeLayout cv_paymentmethod;
    LinearLayout ll_payment_method_list_label;
    /**
     * Row index that the most recent long press read from the row's tag. deletebankorcardtask and
     * the update button both read the row at this index, so it must still name the chosen row when
     * the dialog is confirmed.
     */
    int pos;
    /**
     * 0 for a card and 1 for a bank account. The delete dialogs set it just before starting
     * deletebankorcardtask, which sends it as the cash/bank status "0" or "1".
     */
    int tabselected = 0;
    private LinearLayoutManager mLinearLayoutManager;
    TextView tv_headerdetail, tv_modulename, tv_editmode;
    LinearLayout ll_paymentmethod;
    DBHelper DBNew = null;
    /**
     * Shared by loadpaymentdatatask, sendprofiletask and loadmyaccounttask. Each shows a new
     * dialog only when none is showing, so overlapping tasks use one dialog, and the first task to
     * finish cancels it.
     */
    ProgressDialog progressdialog;
    /**
     * Read from preferences in onCreateView. Only loadmyaccounttask uses it; the other tasks read
     * the account number from preferences again.
     */
    String accountnumber = "";
    String addressid = "";
    /**
     * Both start as true. When arguments are present they are replaced with getBoolean, which
     * gives false for a missing key, so arguments holding only "Card"=true leave bank false. The
     * flags go to the list fetch and to the add-method callback.
     */
    Boolean bank = true, card = true;
    /**
     * Static, so every instance and any other class share one list. loadmyaccounttask clears it
     * and then points it at the fetched list.
     */
    public static ArrayList<MyAccountdataset> Arrayaccount = new ArrayList<>();
    /**
     * When true, a successful default change goes to the billing callback instead of a
     * confirmation dialog, and long presses open no edit dialog.
     */
    Boolean billing = false;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        try {
            // A host that does not implement the listener is ignored here, so mCallback stays
            // null.
            mCallback = (Payment_creditandcard_detail_fragment_Listener) activity;
        } catch (ClassCastException ignored) {

        }

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_payment_creditandcard_details, container, false);
        try {
            // The application object is cast to GlobalAccess, which holds the payment list and the
            // default pay ids that every task in this class reads and writes.
            globalvariables = (GlobalAccess) getActivity().getApplicationContext();
            sharedpref = SharedprefStorage.getInstance(getActivity());
            DBNew = DBHelper.getInstance(getActivity());
            languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);

            tv_headerdetail = (TextView) rootView.findViewById(R.id.tv_headerdetail);
            // These two views are looked up in the activity's layout, not in rootView, so the host
            // screen must contain them.
            tv_modulename = (TextView) getActivity().findViewById(R.id.tv_modulename);
            tv_editmode = (TextView) getActivity().findViewById(R.id.tv_editmode);
            ll_paymentmethod = (LinearLayout) rootView.findViewById(R.id.ll_paymentmethod);
            cv_paymentmethod = (RelativeLayout) rootView.findViewById(R.id.cv_paymentmethod);
            accountnumber = sharedpref.loadPreferences(Constant.DEFAULTACCOUNTNUMBER);
            ll_payment_method_list_label = (LinearLayout) rootView.findViewById(R.id.ll_payment_method_list_label);
            // The done control is hidden on this screen; its text is still set so it is ready if
            // another screen shows it.
            tv_editmode.setVisibility(View.GONE);
            tv_editmode.setText(DBNew.getLabelText("ML_Common_Navigation_done", languageCode));
            tv_modulename.setText(DBNew.getLabelText("ML_MYACCOUNT_Lbl_PaymentMode", languageCode));

            /*Get bundle values*/
            Bundle args = getArguments();
            if (args != null) {
                // The defaults passed in are written into the globals, so sendprofiletask sends
                // them unless a row tap replaces them first.
                globalvariables.DEFAULT_PAY_ID = args.getString("DEFAULT_PAY_ID");
                globalvariables.DEFAULT_PAYMENT_ID = args.getString("DEFAULT_PAY_TYPE");
                bank = args.getBoolean("Bank");
                card = args.getBoolean("Card");
                // Billing has an explicit false default, unlike Bank and Card.
                billing = args.getBoolean("Billing", false);
            }
            Constant.keyboardhide(getActivity());

            /*Add new payment method */
            ll_paymentmethod.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Always passes 0 as the payment method id, together with the bank and card
                    // flags from the arguments.
                    mCallback.onnewpmentmethod(0, bank, card);
                }
            });

            /*Inflate Label Text*/
            globalvariables.findAlltexts((ViewGroup) rootView);

        } catch (Exception e) {
            // Any failure above is only logged, and the partly set-up view is still returned.
            e.printStackTrace();
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The layout manager and RecyclerView are set up here rather than in onCreateView, so the
        // list exists before the fetch below can set an adapter on it.
        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        mRecyclerView = (RecyclerView) view.findViewById(R.id.lv_payment_detail);
        // Rows do not change the RecyclerView's own size, so it can skip a layout pass when the
        // data changes.
        mRecyclerView.setHasFixedSize(true);
        // use a linear layout manager
        mRecyclerView.setLayoutManager(mLinearLayoutManager);

        /*Network call to get payment data*/
        if (globalvariables.haveNetworkConnection(getActivity())) {
            // Without a connection only the network alert is shown and the list stays empty until
            // the fragment is created again.
            loadpaymentdatatask mLoadpaymentdataTask = new loadpaymentdatatask();
            // The context must be set before execute, because onPreExecute uses it to show the
            // progress dialog.
            mLoadpaymentdataTask.applicationContext = getActivity();
            mLoadpaymentdataTask.execute();
        } else {
            globalvariables.Networkalertmessage(getActivity());
        }
    }

    /*Delete or update pay mode*/
    public void deletepaymode(final int position) {
        // Opens a dialog with an Update button and a Delete button for the row at position. Update
        // sends the row's ids to the activity. Delete opens a second confirmation dialog whose Yes
        // button starts deletebankorcardtask.
        try {
            // The title is a fixed, unlocalized word wrapped in a font tag so that Html.fromHtml
            // draws it in black.
            String title = "<font color='#000000'>" + "EDIT" + "</font>";
            final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle(Html.fromHtml(title));
            builder.setMessage(DBNew.getLabelText("ML_MyAccount_Span_ChooseYourOption", languageCode)).setCancelable(true)
                    .setPositiveButton(DBNew.getLabelText("ML_ACCOUNT_Button_Update", languageCode), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            String payTypeId, cardOrBankId;
                            // Pay type "1" is a card, so its credit card id is sent; any other
                            // type sends the bank account id. The user profile id comes from the
                            // row at pos, which the long-press handler set to this same index
                            // before calling.
                            if (globalvariables.ArraypaymentList.get(position).getPaytypeId().equalsIgnoreCase("1")) {
                                payTypeId = globalvariables.ArraypaymentList.get(position).getPaytypeId();
                                System.out.println("id value" + payTypeId);
                                cardOrBankId = globalvariables.ArraypaymentList.get(position).getCreditCardId();
                                mCallback.onPaymentInfo_paymode_update(payTypeId, cardOrBankId, globalvariables.ArraypaymentList.get(pos).getUserProfileId());
                            } else {
                                payTypeId = globalvariables.ArraypaymentList.get(position).getPaytypeId();
                                System.out.println("id value" + payTypeId);
                                cardOrBankId = globalvariables.ArraypaymentList.get(position).getBankAccountID();
                                mCallback.onPaymentInfo_paymode_update(payTypeId, cardOrBankId, globalvariables.ArraypaymentList.get(pos).getUserProfileId());
                            }


                        }
                    }).setNegativeButton(DBNew.getLabelText(getString(R.string.Common_Delete), languageCode), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The second dialog cannot be cancelled, so the user has to answer Yes or No.
                    // Its message is the bank text for pay type "2" and the card text for any
                    // other type.
                    final android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getActivity());
                    builder.setTitle(DBNew.getLabelText(getString(R.string.Common_Message), languageCode));
                    builder.setMessage(globalvariables.ArraypaymentList.get(position).getPaytypeId().equalsIgnoreCase("2") ?
                            DBNew.getLabelText("ML_MyAccount_Msg_DeleteBankInfo", languageCode) :
                            DBNew.getLabelText("ML_MY Account_Span_ErrMsg_Delete_CardDetails", languageCode)
                    ).setCancelable(false)
                            .setPositiveButton(DBNew.getLabelText(getString(R.string.Common_Yes), languageCode), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    if (globalvariables.ArraypaymentList.get(position).getPaytypeId().equalsIgnoreCase("2")) {
                                        // tabselected must be set before execute, because the
                                        // background work reads it to build the cash/bank status.
                                        // The paymode id passed is "2" for a bank account and "1"
                                        // for a card.
                                        tabselected = 1;
                                        if (globalvariables.haveNetworkConnection(getActivity())) {
                                            deletebankorcardtask mdeletebankorcardtask = new deletebankorcardtask();
                                            mdeletebankorcardtask.applicationContext = getActivity();
                                            mdeletebankorcardtask.execute("2");
                                        } else {
                                            globalvariables.Networkalertmessage(getActivity());
                                        }
                                    } else {
                                        tabselected = 0;
                                        if (globalvariables.haveNetworkConnection(getActivity())) {
                                            deletebankorcardtask mdeletebankorcardtask = new deletebankorcardtask();
                                            mdeletebankorcardtask.applicationContext = getActivity();
                                            mdeletebankorcardtask.execute("1");
                                        } else {
                                            globalvariables.Networkalertmessage(getActivity());
                                        }
                                    }
                                }
                            }).setNegativeButton(DBNew.getLabelText(getString(R.string.Common_No), languageCode), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                        }
                    });
                    builder.create().show();
                }
            });

            AlertDialog alert = builder.create();
            // The first dialog can be dismissed with back or by touching outside it, which does
            // nothing else.
            alert.setCancelable(true);
            alert.setCanceledOnTouchOutside(true);
            alert.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*set payment mode in default */
    private class sendprofiletask extends AsyncTask<Integer, Void, String> {
        /**
         * Stays empty when the request throws, so onPostExecute gets an empty string.
         */
        String result = "";
        protected Context applicationContext;
        /**
         * Row index given to execute. It is forwarded to the billing callback when billing mode is
         * active.
         */
        int selectedposition = 0;

        @Override
        protected void onPreExecute() {
            try {
                // A new dialog is shown only if the shared one is missing or not showing, so this
                // task never stacks a second dialog on top of one that is already shown.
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
        protected String doInBackground(Integer... params) {
            try {
                // Only the first parameter is read; it is the adapter position of the tapped row.
                selectedposition = params[0];
                Log.e("Position", Integer.toString(selectedposition));
                String Accountnumber = sharedpref.loadPreferences(Constant.DEFAULTACCOUNTNUMBER);

                // The pay type and pay id come from the globals, which the row-tap handler sets
                // just before starting this task.
                String paytypeid = globalvariables.DEFAULT_PAYMENT_ID;
                String payid = globalvariables.DEFAULT_PAY_ID;
                String sessionCode = sharedpref.loadPreferences("sessioncode");
                String loginToken = sharedpref.loadPreferences("logintoken");
                // The response is expected to be a JSON array whose first object carries STATUS
                // and Message.
                result = WebServicesPost.UpdatePayment(Accountnumber, paytypeid, payid, sessionCode, loginToken);

            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(String response) {
            super.onPostExecute(response);
            try {
                // The dialog is cancelled first, so it closes on both success and failure.
                progressdialog.cancel();
                // If the call threw, response is the empty string; the JSON parse below then fails and
                // the catch reports it after the dialog was cancelled.
                Log.e("Result", response);
                JSONArray JsonArray = new JSONArray(response);
                // Success is a first object with STATUS "1", for example
                // [{"STATUS":"1","Message":"Saved"}]. Any other status shows nothing and only
                // logs.
                String successStatus = JsonArray.optJSONObject(0).optString("STATUS");
                String msg = JsonArray.optJSONObject(0).optString("Message");
                if (successStatus.equalsIgnoreCase("1")) {
                    // The message dialog appears only when neither this fragment's billing
                    // argument nor the static GlobalAccess.isBilling flag is set. Otherwise the
                    // billing callback receives the selected position.
                    if (!billing && !GlobalAccess.isBilling) {
                        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getActivity());
                        builder.setTitle(DBNew.getLabelText(getString(R.string.Common_Message), languageCode));
                        builder.setMessage(msg).setCancelable(false)
                                .setPositiveButton(DBNew.getLabelText(getString(R.string.Common_OK), languageCode), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.dismiss();
                                        // After OK the back stack is popped to leave this screen.
                                        // The cast needs the host to be Myaccount_Screen; if the
                                        // cast fails the error is only logged.
                                        try {
                                            ((Myaccount_Screen) getActivity()).getSupportFragmentManager().popBackStack();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                        builder.create().show();
                    } else {
                        mCallback.billing_onpaymengt_creditandbank_radiobutton_selected(selectedposition);
                    }
                }
                System.out.println("DEFAULT PAY ID WHEN SENDING DATA" + globalvariables.DEFAULT_PAY_ID);
                System.out.println("Selected Position" + selectedposition);
            } catch (Exception e) {
                e.printStackTrace();
                // Any parse error, including an empty response from a failed call, shows the
                // generic network alert.
                globalvariables.Networkalertmessage(getActivity());
            }
        }
    }

    /*Load detail of payments*/
    private class loadpaymentdatatask extends AsyncTask<Void, Void, Integer> {
        protected Context applicationContext;

        @Override
        protected void onPreExecute() {
            try {
                // Uses the same rule as sendprofiletask: a new shared dialog only when none is
                // showing.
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
        protected Integer doInBackground(Void... params) {
            try {
                String loginToken = sharedpref.loadPreferences("logintoken");
                String sessionCode = sharedpref.loadPreferences("sessioncode");
                String bpNumber = sharedpref.loadPreferences(Constant.BPNumber);
                String defaultAccountNumber = sharedpref.loadPreferences(Constant.DEFAULTACCOUNTNUMBER);
                // Replaces the global list with the fetched one and passes the bank and card flags
                // from the arguments to the request.
                globalvariables.ArraypaymentList = WebServicesPost.loadmyAccountpaymentdetail(defaultAccountNumber, bank,
                        card, loginToken, sessionCode, bpNumber);

            } catch (Exception e) {
                e.printStackTrace();
                return 0;
            }
            // The result is 1, or 0 when the fetch threw.
            return 1;
        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            try {
                // A null list is treated like a failed fetch: the dialog closes and the network
                // alert is shown.
                if (result == 0 || globalvariables.ArraypaymentList == null) {
                    progressdialog.cancel();
                    globalvariables.Networkalertmessage(getActivity());
                    return;
                }

                /*load all payment in list*/
                if (globalvariables.ArraypaymentList.size() <= 0) {
                    ll_payment_method_list_label.setVisibility(View.GONE);
                } else {
                    // Each successful fetch builds a new adapter over the new global list, so the
                    // adapter and the global list are the same object after this.
                    adapter = new AllCardRecylerViewAdapter(getActivity(), globalvariables.ArraypaymentList);
                    mRecyclerView.setAdapter(adapter);
                }
                progressdialog.cancel();
            } catch (Exception e) {
                // Errors here are only logged; the dialog stays open if the error happens before
                // the cancel call.
                Log.e("Catch error : ", e.getMessage());
            }
        }
    }

    /**
     * Binds Payment_detail_Dataset rows into list items. Rows are drawn from the adapter's own
     * list, while the click handlers look rows up in globalvariables.ArraypaymentList by the same
     * position; the two match because loadpaymentdatatask builds the adapter over that same list.
     */
    public class AllCardRecylerViewAdapter extends RecyclerView.Adapter<AllCardRecylerViewAdapter.AllpaymentHolder> {

        public static final String LOG_TAG = "BI::CA";
        private ArrayList<Payment_detail_Dataset> deviceList = new ArrayList<>();
        /**
         * Holds the row most recently bound, and each bind overwrites it. The click listeners do
         * not read it; they look up the row by position.
         */
        Payment_detail_Dataset Paymentdatarow;

        public class AllpaymentHolder extends RecyclerView.ViewHolder {
            TextView tv_cardname_details, tv_cardnumber_detail, tv_expdate_detail;
            RadioButton rb_payment;
            LinearLayout ll_payment_row;
            Button iv_Mark;

            public AllpaymentHolder(View v) {
                super(v);
                tv_cardname_details = (TextView) v.findViewById(R.id.tv_cardname_details);
                tv_cardnumber_detail = (TextView) v.findViewById(R.id.tv_cardnumber_detail);
                tv_expdate_detail = (TextView) v.findViewById(R.id.tv_expdate_detail);
                rb_payment = (RadioButton) v.findViewById(R.id.rb_payment);
                ll_payment_row = (LinearLayout) v.findViewById(R.id.ll_payment_row);
                iv_Mark = (Button) v.findViewById(R.id.iv_Mark);

            }
        }

        /**
         * Keeps a reference to the given list without copying it. The context argument is not
         * stored.
         */
        public AllCardRecylerViewAdapter(Context context, ArrayList<Payment_detail_Dataset> deviceList) {
            this.deviceList = deviceList;
        }

        public Payment_detail_Dataset getItem(int position) {
            return deviceList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The item id is just the position, so ids are not stable when rows move.
            return position;
        }

        @Override
        public int getItemCount() {
            return deviceList.size();
        }

        @Override
        public AllpaymentHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.lstview_payents_details, parent, false);

            return new AllpaymentHolder(itemView);
        }


        @Override
        public void onBindViewHolder(final AllpaymentHolder holder, final int position) {

            try {
                // Every row has an empty, then refilled, holder; each branch below resets what a
                // recycled holder might still show from an earlier row.
                Paymentdatarow = getItem(position);

                // The radio button is tagged with its position, but no code in this class reads
                // that tag.
                holder.rb_payment.setTag(position);
                if (Paymentdatarow != null) {
                    // Hides the expiry marker first, so a recycled holder does not keep a marker
                    // from a card row on a row that should not have one.
                    holder.iv_Mark.setVisibility(View.INVISIBLE);
                    if (Paymentdatarow.getPaytypeId().equalsIgnoreCase("1")) {

                        String expiryDate = globalvariables.ArraypaymentList.get(position).getExpiryDate();

                        // Get the current date
                        Calendar calendar = Calendar.getInstance();
                        // Keeps only the last two digits of the four-digit year, so it can be
                        // compared with the two-digit year in the expiry string.
                        int currentYear = Integer.parseInt((calendar.get(Calendar.YEAR) + "").substring(2));
                        int currentMonth = calendar.get(Calendar.MONTH) + 1;

                        // An empty expiry string counts as expired and skips the parsing below.
                        boolean expired = expiryDate.length() == 0;
                        boolean expiring = false;

                        if (!expired) {
                            // The expiry is read as month/year. Part 0 is the month and part 1 is
                            // the two-digit year.
                            String[] expiryDates = expiryDate.split("/");
                            int expiryYear = Integer.parseInt(expiryDates[1]);
                            int expiryMonth = Integer.parseInt(expiryDates[0]);
                            // Expired means an earlier year, or the same year with the current
                            // month past the expiry month. The same year and month means the card
                            // is expiring this month: expiry month 4 of year 27, checked in month
                            // 4 of year 27, is expiring, and checked in month 5 it is expired.
                            if (expiryYear < currentYear || (expiryYear == currentYear && currentMonth > expiryMonth)) {
                                expired = true;
                            } else if (expiryYear == currentYear && currentMonth == expiryMonth) {
                                expiring = true;
                            }
                        }

                        // Red marks an expired card, orange marks one expiring this month, and any
                        // other card keeps the marker hidden.
                        if (expired) {
                            holder.iv_Mark.setVisibility(View.VISIBLE);
                            holder.iv_Mark.setTextColor(Color.RED);
                        } else if (expiring) {
                            holder.iv_Mark.setVisibility(View.VISIBLE);
                            holder.iv_Mark.setTextColor(Color.parseColor("#FFAA18"));
                        } else {
                            holder.iv_Mark.setVisibility(View.INVISIBLE);
                        }

                        holder.tv_cardname_details.setText("" + Paymentdatarow.getCardType());
                        // A single-digit month is zero-padded for display, so "3/27" is shown as
                        // "03/27". A two-digit month, or a value without "/", is shown as stored.
                        String exp_month_year[] = Paymentdatarow.getExpiryDate().split("/");
                        if (exp_month_year[0].length() > 1 || exp_month_year.length < 2) {
                            holder.tv_expdate_detail.setText(DBNew.getLabelText("ML_MyAccount_Lbl_ExpDt", languageCode) + " " + Paymentdatarow.getExpiryDate());
                        } else {
                            exp_month_year[0] = "0" + exp_month_year[0] + "/" + exp_month_year[1];
                            holder.tv_expdate_detail.setText(DBNew.getLabelText("ML_MyAccount_Lbl_ExpDt", languageCode) + " " + exp_month_year[0]);

                        }

                        String lastFour;
                        // Keeps the last four characters. Shorter numbers are padded with leading
                        // zeros below, so "12" becomes "0012" and is shown as twelve asterisks
                        // followed by 0012.
                        if (Paymentdatarow.getCardNumber().length() > 4) {
                            lastFour = Paymentdatarow.getCardNumber().substring(Math.max(0, Paymentdatarow.getCardNumber().length() - 4));
                        } else {
                            lastFour = Paymentdatarow.getCardNumber();
                        }

                        String accountnumber;
                        if (lastFour.length() == 4) {
                            // The mask is always twelve asterisks, whatever the real length of the
                            // number.
                            accountnumber = "************" + lastFour;
                        } else {
                            StringBuilder accountnumberbuilder = new StringBuilder();
                            for (int i = lastFour.length(); i < 4; i++) {
                                accountnumberbuilder.append("0");
                            }
                            accountnumberbuilder.append(lastFour);
                            accountnumber = "************" + accountnumberbuilder;
                        }
                        holder.tv_cardnumber_detail.setText(accountnumber);
                        // The radio button is checked only for a case-insensitive "True"; it is
                        // explicitly unchecked otherwise, so recycled holders do not keep an old
                        // check.
                        if (Paymentdatarow.getMakeprimary().equalsIgnoreCase("True")) {
                            holder.rb_payment.setChecked(Paymentdatarow.getMakeprimary().equalsIgnoreCase("True"));
                        } else {
                            holder.rb_payment.setChecked(false);
                        }
                        // Card rows are always drawn at full opacity and enabled, which undoes any
                        // dimming left by a cash-customer bank row that used this holder before.
                        holder.ll_payment_row.setAlpha((float) 1.0);
                        holder.ll_payment_row.setEnabled(true);

                    } else {

                        holder.tv_cardname_details.setText("" + Paymentdatarow.getBankName());
                        // For bank rows the date line shows the routing number under the routing
                        // label.
                        holder.tv_expdate_detail.setText(DBNew.getLabelText("ML_ACCOUNT_lbl_Routing", languageCode) + " " + Paymentdatarow.getBankRoutingNumber());

                        String accountnumber = null;

                        // A blank bank account clears the number text, so a recycled holder does
                        // not keep the previous row's masked number.
                        if (!Paymentdatarow.getBankAccount().trim().equalsIgnoreCase("")) {
                            int len = Paymentdatarow.getBankAccount().length();
                            String minuscharacters = "";

                            // Builds the same twelve-asterisk mask that card rows use.
                            for (int i = 0; i < 12; i++) {
                                minuscharacters = minuscharacters + "*";
                            }

                            // Takes the last four characters and pads shorter account numbers with
                            // leading zeros, the same way card numbers are padded.
                            String lastFour = Paymentdatarow.getBankAccount().substring(Math.max(0, Paymentdatarow.getBankAccount().length() - 4));
                            if (lastFour.length() == 4) {
                                accountnumber = minuscharacters + lastFour;
                            } else {
                                StringBuilder accountnumberbuilder = new StringBuilder();
                                for (int i = lastFour.length(); i < 4; i++) {
                                    accountnumberbuilder.append("0");
                                }
                                accountnumberbuilder.append(lastFour);
                                accountnumber = minuscharacters + accountnumberbuilder;
                            }
                            holder.tv_cardnumber_detail.setText(accountnumber);
                        } else {
                            holder.tv_cardnumber_detail.setText("");
                        }

                        if (Paymentdatarow.getMakeprimary().equalsIgnoreCase("True")) {
                            // Like card rows, the radio button is checked only for "True" and
                            // explicitly cleared otherwise.
                            holder.rb_payment.setChecked(Paymentdatarow.getMakeprimary().equalsIgnoreCase("True"));

                        } else {
                            holder.rb_payment.setChecked(false);
                        }

                        // For a cash customer, bank rows are dimmed and disabled. The return also
                        // skips the radio-visibility step and the listener setup below, so this
                        // bind attaches no new listeners.
                        if (Constant.CASHCUSTOMER_FLAG == 1) {
                            holder.ll_payment_row.setAlpha((float) 0.5);
                            holder.ll_payment_row.setEnabled(false);
                            return;
                        }

                    }

                    // Only an explicit "False" hides the radio button; any other value, including
                    // an empty one, shows it.
                    if (!Paymentdatarow.getIsVerified().equalsIgnoreCase("False")) {
                        holder.rb_payment.setVisibility(View.VISIBLE);
                    } else {
                        holder.rb_payment.setVisibility(View.INVISIBLE);

                    }
                }
                // A tap checks a card's expiry, writes the row's ids into the default-pay globals,
                // and starts sendprofiletask to save the row as the default.
                holder.ll_payment_row.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            if (globalvariables.ArraypaymentList.get(position).getPaytypeId().equalsIgnoreCase("1")) {

                                String expiryDate = globalvariables.ArraypaymentList.get(position).getExpiryDate();

                                // An empty expiry is only logged; no alert is shown and no request
                                // is sent.
                                if (expiryDate.length() == 0) {
                                    Log.e("Invalid Date", "Invalid Expiry Date");
                                    return;
                                }

                                // Get the current date
                                Calendar calendar = Calendar.getInstance();
                                // Uses the same two-digit year and one-based month as the marker
                                // check in the bind.
                                int currentYear = Integer.parseInt((calendar.get(Calendar.YEAR) + "").substring(2));
                                int currentMonth = calendar.get(Calendar.MONTH) + 1;

                                // Split the expiration date string into month and year components
                                String[] expiryDates = expiryDate.split("/");
                                int expiryYear = Integer.parseInt(expiryDates[1]);
                                int expiryMonth = Integer.parseInt(expiryDates[0]);

                                // Reject cards whose expiration date has passed
                                if (expiryYear < currentYear) {
                                    Constant.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.MA_ExpiredCard), languageCode));
                                    return;
                                }
                                if (expiryYear == currentYear) {
                                    if (currentMonth > expiryMonth) {
                                        Constant.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.MA_ExpiredCard), languageCode));
                                        return;
                                    }
                                }


                                // The globals are written before the task starts, because
                                // sendprofiletask reads its pay ids from them and not from the
                                // row.
                                globalvariables.DEFAULT_PAY_ID = globalvariables.ArraypaymentList.get(position).getCreditCardId();
                                globalvariables.DEFAULT_PAYMENT_ID = globalvariables.ArraypaymentList.get(position).getPaytypeId();
                            } else if (globalvariables.ArraypaymentList.get(position).getPaytypeId().equalsIgnoreCase("2")) {
                                // A cash customer's bank row leaves the globals unchanged, and the
                                // condition below then starts no request for it.
                                if (Constant.CASHCUSTOMER_FLAG != 1) {
                                    globalvariables.DEFAULT_PAY_ID = globalvariables.ArraypaymentList.get(position).getBankAccountID();
                                    globalvariables.DEFAULT_PAYMENT_ID = globalvariables.ArraypaymentList.get(position).getPaytypeId();
                                }
                            }

                            if (globalvariables.haveNetworkConnection(getActivity())) {
                                // Only cards, and bank rows of customers who are not cash
                                // customers, start the update. A row with any other pay type
                                // starts nothing.
                                if ((globalvariables.ArraypaymentList.get(position).getPaytypeId().equalsIgnoreCase("2") && Constant.CASHCUSTOMER_FLAG != 1) || globalvariables.ArraypaymentList.get(position).getPaytypeId().equalsIgnoreCase("1")) {
                                    sendprofiletask msendprofiletask = new sendprofiletask();
                                    msendprofiletask.applicationContext = getActivity();
                                    msendprofiletask.execute(position);
                                }

                            } else {
                                globalvariables.Networkalertmessage(getActivity());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                /*Update or Delete Payment mode*/
                holder.ll_payment_row.setTag(position);

                holder.ll_payment_row.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        // Stores the row index in the shared field, which the delete task and the
                        // update button read later.
                        pos = (int) v.getTag();
                        // In billing mode the long press is consumed without opening any dialog.
                        if (!billing) {
                            if ((globalvariables.ArraypaymentList.get(pos).getPaytypeId().equalsIgnoreCase("2") && Constant.CASHCUSTOMER_FLAG != 1) || globalvariables.ArraypaymentList.get(pos).getPaytypeId().equalsIgnoreCase("1")) {
                                if (getItem(pos).getPaytypeId().equalsIgnoreCase("1")) {

                                    // Reads the expiry through position. It is the same row as
                                    // pos, because the tag holds this binding's position.
                                    String expiryDate = globalvariables.ArraypaymentList.get(position).getExpiryDate();

                                    // Get the current date
                                    Calendar calendar = Calendar.getInstance();
                                    int currentYear = Integer.parseInt((calendar.get(Calendar.YEAR) + "").substring(2));
                                    int currentMonth = calendar.get(Calendar.MONTH) + 1;

                                    boolean expired = expiryDate.length() == 0;

                                    String[] expiryDates = expiryDate.split("/");
                                    int expiryYear = Integer.parseInt(expiryDates[1]);
                                    int expiryMonth = Integer.parseInt(expiryDates[0]);
                                    if (expiryYear < currentYear || (expiryYear == currentYear && currentMonth > expiryMonth)) {
                                        expired = true;
                                    }

                                    // An expired card gets the delete-only dialog, and any other
                                    // eligible row gets Update and Delete.
                                    if (expired) {
                                        onlyDelete(pos);
                                    } else {
                                        deletepaymode(pos);
                                    }
                                } else {
                                    deletepaymode(pos);
                                }
                                // Every path returns true, so a long press never also fires the
                                // row's click.
                                return true;
                            } else {
                                return true;
                            }
                        }
                        return true;
                    }
                });
            }catch(Exception e){
                e.printStackTrace();
            }
        }

        /**
         * Shows the same dialog flow as deletepaymode but without the Update button, so expired
         * cards can only be deleted. The confirmation sets tabselected and the paymode id just as
         * deletepaymode does.
         */
        private void onlyDelete(final int position) {
            try {
                String title = "<font color='#000000'>" + "EDIT" + "</font>";
                final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle(Html.fromHtml(title));
                builder.setMessage(DBNew.getLabelText("ML_MyAccount_Span_ChooseYourOption", languageCode)).setCancelable(true)
                        .setNegativeButton(DBNew.getLabelText(getString(R.string.Common_Delete), languageCode), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                final android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getActivity());
                                builder.setTitle(DBNew.getLabelText(getString(R.string.Common_Message), languageCode));
                                builder.setMessage(globalvariables.ArraypaymentList.get(position).getPaytypeId().equalsIgnoreCase("2") ?
                                        DBNew.getLabelText("ML_MyAccount_Msg_DeleteBankInfo", languageCode) :
                                        DBNew.getLabelText("ML_MY Account_Span_ErrMsg_Delete_CardDetails", languageCode)
                                ).setCancelable(false)
                                        .setPositiveButton(DBNew.getLabelText(getString(R.string.Common_Yes), languageCode), new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                // Pay type "2" is a bank deletion, with tabselected
                                                // 1 and paymode "2"; anything else is a card
                                                // deletion, with tabselected 0 and paymode "1".
                                                if (globalvariables.ArraypaymentList.get(position).getPaytypeId().equalsIgnoreCase("2")) {
                                                    tabselected = 1;
                                                    if (globalvariables.haveNetworkConnection(getActivity())) {
                                                        deletebankorcardtask mdeletebankorcardtask = new deletebankorcardtask();
                                                        mdeletebankorcardtask.applicationContext = getActivity();
                                                        mdeletebankorcardtask.execute("2");
                                                    } else {
                                                        globalvariables.Networkalertmessage(getActivity());
                                                    }
                                                } else {
                                                    tabselected = 0;
                                                    if (globalvariables.haveNetworkConnection(getActivity())) {
                                                        deletebankorcardtask mdeletebankorcardtask = new deletebankorcardtask();
                                                        mdeletebankorcardtask.applicationContext = getActivity();
                                                        mdeletebankorcardtask.execute("1");
                                                    } else {
                                                        globalvariables.Networkalertmessage(getActivity());
                                                    }
                                                }
                                            }
                                        }).setNegativeButton(DBNew.getLabelText(getString(R.string.Common_No), languageCode), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.dismiss();
                                    }
                                });
                                builder.create().show();
                            }
                        });

                AlertDialog alert = builder.create();
                // Like the edit dialog, it can be dismissed with back or an outside touch, which
                // does nothing else.
                alert.setCancelable(true);
                alert.setCanceledOnTouchOutside(true);
                alert.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /*Delete payment Information*/
    private class deletebankorcardtask extends AsyncTask<String, Void, String> {
        /**
         * This field hides the fragment's shared progressdialog, so the delete task always shows
         * and cancels its own dialog.
         */
        private ProgressDialog progressdialog;
        protected Context applicationContext;


        @Override
        protected void onPreExecute() {
            try {
                // Always shows a new dialog, unlike the other tasks, which reuse a dialog that is
                // already showing.
                progressdialog = ProgressDialog.show(applicationContext, null, DBNew.getLabelText(getString(R.string.Common_Please_Wait), languageCode));
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @Override
        protected String doInBackground(String... params) {
            String responce_data = "";

            try {

                String mSitecoreId = sharedpref.loadPreferences(Constant.CUSTID);
                // Turns tabselected into the cash/bank status: "0" for a card and "1" for a bank
                // account.
                String mcashBank_Status = (tabselected == 0 ? "0" : "1");
                // The paymode id passed to execute, "1" for a card or "2" for a bank account.
                String mpaymodeid = params[0];
                String mLanguageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);
                // The status is always sent as "2" for this request.
                String Status = "2";
                // Every row field sent below comes from the row at pos, so pos must not change
                // between the long press and this call.
                String mCreditId = globalvariables.ArraypaymentList.get(pos).getUserProfileId();
                String bpnumber = sharedpref.loadPreferences(Constant.BPNumber);
                String utillityAccountNumber = sharedpref.loadPreferences(Constant.UTILITY_ACCOUNT_NUMBER);
                String mBankAccountID = globalvariables.ArraypaymentList.get(pos).getBankAccountID();
                String token = sharedpref.loadPreferences(Constant.KURBATOKEN);
                String loginToken = sharedpref.loadPreferences("logintoken");
                String sessionCode = sharedpref.loadPreferences("sessioncode");
                String mTypeid = sharedpref.loadPreferences(Constant.PAYMENT_MODE);
                String mBankAccount = globalvariables.ArraypaymentList.get(pos).getBankAccount();//Payment Array List
                String mCardNumber = globalvariables.ArraypaymentList.get(pos).getCardNumber();//Payment Array List
                String mUserProfileId = globalvariables.ArraypaymentList.get(pos).getUserProfileId();//Payment Array List
                String mZipcode = sharedpref.loadPreferences(Constant.Zipcode);

                // The request is built from preferences, the chosen row and the two flags above.
                responce_data = WebServicesPost.DeletePaymentInfo_CardorBank(mSitecoreId, mpaymodeid, mcashBank_Status, Status, loginToken, sessionCode, mCreditId, mLanguageCode, bpnumber, utillityAccountNumber, mBankAccountID, token, mTypeid, mBankAccount, mCardNumber, mUserProfileId, mZipcode);

            } catch (Exception e) {
                e.printStackTrace();
            }
            // Stays an empty string if anything above throws, which makes the JSON parse fail and
            // shows the network alert.
            return responce_data;
        }

        @Override
        protected void onPostExecute(String response) {
            super.onPostExecute(response);
            try {
                progressdialog.cancel();
                JSONArray JsonArray = new JSONArray(response);
                // Success here is read from the "Updated" key being "1", not from the STATUS key
                // that sendprofiletask checks.
                String successStatus = JsonArray.optJSONObject(0).optString("Updated");
                String msg = JsonArray.optJSONObject(0).optString("Message");
                if (successStatus.equalsIgnoreCase("1")) {

                    // The success dialog is shown only while a connection exists, because its OK
                    // button starts a reload; without one, only the network alert is shown.
                    if (globalvariables.haveNetworkConnection(getActivity())) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        builder.setTitle(DBNew.getLabelText(getString(R.string.Common_Message), languageCode));
                        builder.setMessage(msg).setCancelable(false)
                                .setPositiveButton(DBNew.getLabelText(getString(R.string.Common_OK), languageCode), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        // Clearing the global list also empties the adapter's
                                        // list, since they are the same object, so the rows
                                        // disappear at once and the fresh fetch then rebuilds the
                                        // adapter.
                                        globalvariables.ArraypaymentList.clear();
                                        adapter.notifyDataSetChanged();
                                        loadpaymentdatatask mloadpaymentdatatask = new loadpaymentdatatask();
                                        mloadpaymentdatatask.applicationContext = getActivity();
                                        mloadpaymentdatatask.execute();
                                    }
                                });
                        builder.create().show();
                    } else {
                        globalvariables.Networkalertmessage(getActivity());

                    }
                } else {
                    // A failed delete shows the server's message.
                    Constant.showAlert(getActivity(), msg);
                }
            } catch (Exception e) {
                // Any parse error, including an empty response, is reported as a network problem.
                globalvariables.Networkalertmessage(getActivity());
            }
        }
    }


    /*Load account details, then update the default payment mode*/
    public class loadmyaccounttask extends AsyncTask<Integer, Void, Integer> {
        /**
         * Fetches the account list into the static Arrayaccount and then starts sendprofiletask
         * with the same position.
         */
        protected Context applicationContext;
        /**
         * Row position given to execute; it is passed on unchanged to sendprofiletask.
         */
        int selectedposition = 0;

        @Override
        protected void onPreExecute() {
            try {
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
        protected Integer doInBackground(Integer... params) {
            try {
                selectedposition = params[0];
                // The old list object is cleared before the field is pointed at the fetched list,
                // so any other holder of the old list also sees it empty.
                if (!Arrayaccount.isEmpty()) {
                    Arrayaccount.clear();
                }
                String token = sharedpref.loadPreferences("logintoken");
                String sessionToken = sharedpref.loadPreferences("sessioncode");
                String utillityAccountNumber = sharedpref.loadPreferences(Constant.UTILITY_ACCOUNT_NUMBER);

                // Uses the account number that onCreateView read from preferences.
                Arrayaccount = WebServicesPost.loadmyaccount(accountnumber, token, sessionToken, utillityAccountNumber);

            } catch (Exception e) {
                e.printStackTrace();
            }
            // Always returns 1. A failed fetch is only logged, and sendprofiletask still runs
            // afterwards.
            return 1;
        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            try {
                // The default-payment update runs only while a connection exists; otherwise only
                // the network alert is shown.
                if (globalvariables.haveNetworkConnection(getActivity())) {
                    sendprofiletask msendprofiletask = new sendprofiletask();
                    msendprofiletask.applicationContext = getActivity();
                    msendprofiletask.execute(selectedposition);
                } else {
                    globalvariables.Networkalertmessage(getActivity());

                }


            } catch (Exception e) {

            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Hides the keyboard each time the fragment starts, in addition to the call in
        // onCreateView.
        Constant.keyboardhide(getActivity());
    }

    /*activity listener*/
    public interface Payment_creditandcard_detail_fragment_Listener {
        /**
         * Called when the add-method row is tapped, with 0 as the method id and the bank and card
         * flags from the arguments.
         */
        void onnewpmentmethod(int paymentMethodId, Boolean bank, Boolean card);

        /**
         * Receives the pay type, the card or bank account id, and the user profile id of the row
         * chosen for update.
         */
        void onPaymentInfo_paymode_update(String id, String CreditcardID, String UserProfileId);

        /**
         * Receives the tapped row's position after a successful default change in billing mode.
         */
        void billing_onpaymengt_creditandbank_radiobutton_selected(int position);
    }
}
