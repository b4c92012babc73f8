/*
 * Shows a user's scheduled payments in a RecyclerView. A localized header row sits on top, with
 * one row per payment below, and a payment that is not yet approved can be cancelled. Header and
 * row labels come from DBHelper lookups in the given language code. Tapping a pending row's action
 * text asks for confirmation, then cancelSecheduleTask posts the cancellation off the UI thread.
 * On a success status, displayAlert shows a confirmation whose OK button asks the fragment to
 * reload its list. Adapter positions are one ahead of list indices because the header takes
 * position 0.
 */
package com.solsavo.scm_mobile.adapters;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_mobile.R;
import com.solsavo.scm_mobile.dataset.Sechedule_Paymnet_Dataset;
import com.solsavo.scm_mobile.fragments.Billing_UtilityBillFragment;
import com.solsavo.scm_mobile.utilities.Constant;
import com.solsavo.scm_mobile.utilities.SharedprefStorage;
import com.solsavo.scm_mobile.webservices.WebServicesPost;

import java.util.ArrayList;

import org.json.JSONArray;

public class Sechedule_Payment_ResultSetAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type codes returned by getItemViewType and tested in onCreateViewHolder;
     * getItemViewType only ever produces these two values.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 2;
    /**
     * Source of all localized text: getLabelText(key, languageCode) turns a string-resource key
     * into display text for the chosen language.
     */
    DBHelper DBNew = null;
    /**
     * Told to reload its schedule list once the user acknowledges a successful cancellation.
     */
    Billing_UtilityBillFragment fragement;
    /**
     * Held by reference from the caller; list index i is shown at adapter position i + 1.
     */
    private ArrayList<Sechedule_Paymnet_Dataset> secheduleList;
    private Activity activity;
    String languageCode;

    public Sechedule_Payment_ResultSetAdapter(Activity activity, ArrayList<Sechedule_Paymnet_Dataset> list,String languageCode,Billing_UtilityBillFragment fragement) {
        this.activity = activity;
        this.secheduleList = list;
        this.DBNew = DBHelper.getInstance(activity);
        this.languageCode=languageCode;
        this.fragement=fragement;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (viewType == TYPE_ITEM) {
            //Inflating recycle view item layout
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.sechedule_payment_layout, parent, false);
            return new ItemViewHolder(itemView);
        } else if (viewType == TYPE_HEADER) {
            //Inflating header view
            View itemHeaderView = LayoutInflater.from(parent.getContext()).inflate(R.layout.sechedule_payment_header, parent, false);
            return new HeaderViewHolder(itemHeaderView);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HeaderViewHolder) {
            final HeaderViewHolder headerHolder = (HeaderViewHolder) holder;
            // Header captions are looked up again on every bind; the amount caption gets a " ($)"
            // suffix after the localized text.
            headerHolder.textbillDate.setText(DBNew.getLabelText(activity.getString(R.string.Billing_Secheduke_payment_date), languageCode));
            headerHolder.textbillAmount.setText(DBNew.getLabelText(activity.getString(R.string.Billing_Amount), languageCode)+" ($)");
            headerHolder.textBankOrCard.setText(DBNew.getLabelText(activity.getString(R.string.Billing_payment_info), languageCode).trim());
            headerHolder.textAction.setText(DBNew.getLabelText(activity.getString(R.string.Billing_Action), languageCode));
            // The info icon shows the localized bank-or-credit explanation in a simple alert.
            headerHolder.iv_info_icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Constant.showAlert(activity, DBNew.getLabelText(activity.getString(R.string.Billing_BankOrCredit), languageCode));
                }
            });

        } else if (holder instanceof ItemViewHolder) {
            final ItemViewHolder itemHolder = (ItemViewHolder) holder;
            try {

                // Subtract one for the header: adapter position 1 shows list item 0.
                Sechedule_Paymnet_Dataset bo = getItem(position - 1);
                if (bo != null) {
                    itemHolder.textbillDateDetail.setText(bo.getPaymentDateTime());
                    itemHolder.textbillAmountDetail.setText(bo.getAmount());

                    // Only isApproved "0" counts as pending and shows the localized cancel label;
                    // any other value, including null, shows the fixed text "Approved".
                    if ("0".equalsIgnoreCase(bo.getIsApproved())) {
                        itemHolder.textActionDetail.setText(DBNew.getLabelText(activity.getString(R.string.Common_Cancel), languageCode));
                    } else {
                        itemHolder.textActionDetail.setText("Approved");
                    }
                    // Store the list index, not the adapter position, so the click handler reads
                    // the index from this binding even after the holder is recycled.
                    itemHolder.textActionDetail.setTag(position - 1);
                    // Keep at most the last four characters: "123456789" gives "6789", while "42"
                    // stays "42". A null account throws here, and the catch leaves the masked
                    // field with whatever the recycled view last held.
                    String bankAccount = (bo.getBankAccount()).substring(Math.max(0, (bo.getBankAccount()).length() - 4));
                    if (bankAccount.length() == 4) {
                        itemHolder.textBankOrCardDetail.setText("************" + bankAccount);
                    } else {
                        // Left-pad short account endings with zeros to four digits
                        StringBuilder zeroPadding = new StringBuilder();
                        for (int i = bankAccount.length(); i < 4; i++) {
                            zeroPadding.append("0");
                        }
                        // For "42", two zeros are added and the row shows "************0042", so
                        // the masked text is always twelve asterisks plus four characters.
                        itemHolder.textBankOrCardDetail.setText("************" + zeroPadding.append(bankAccount));

                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The listener is attached to every row; the checks inside decide whether a tap does
            // anything.
            itemHolder.textActionDetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {

                        // Reads back the list index stored on the view during binding.
                        final int itemIndex = (int) view.getTag();
                        // The confirmation text uses a fixed label key rather than a string
                        // resource.
                        String mesageText = DBNew.getLabelText("ML_SchedulePaymentCancel", languageCode);
                        // A tap is ignored unless the payment has a non-empty id and is still
                        // pending (isApproved "0").
                        if (secheduleList.get(itemIndex).getPaymentId() != null && !TextUtils.isEmpty(secheduleList.get(itemIndex).getPaymentId())) {
                            if (secheduleList.get(itemIndex).getIsApproved().equalsIgnoreCase("0")) {
                                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                                builder.setTitle(DBNew.getLabelText(activity.getString(R.string.Common_Message), languageCode));
                                builder.setMessage(mesageText).setCancelable(true)
                                        .setPositiveButton(DBNew.getLabelText(activity.getString(R.string.Common_Yes), languageCode), new DialogInterface.OnClickListener() {
                                            public void onClick(final DialogInterface dialog, @SuppressWarnings("unused") final int id) {
                                                dialog.dismiss();
                                                // A new task is created per confirmation, because an
                                                // AsyncTask instance can only be executed once.
                                                cancelSecheduleTask cancelTask = new cancelSecheduleTask();
                                                cancelTask.applicationContext = activity;
                                                cancelTask.execute(secheduleList.get(itemIndex).getPaymentId());
                                            }
                                        });
                                builder.setNegativeButton(DBNew.getLabelText(activity.getString(R.string.Common_No), languageCode), new DialogInterface.OnClickListener() {
                                    public void onClick(final DialogInterface dialog, final int id) {
                                        dialog.dismiss();
                                    }
                                });
                                final AlertDialog alert = builder.create();
                                alert.show();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Takes a list index, not an adapter position; callers subtract the header offset first.
     */
    public Sechedule_Paymnet_Dataset getItem(int position) {
        return secheduleList.get(position);
    }

    /**
     * With an empty list this still returns 1, so the header row always appears.
     */
    @Override
    public int getItemCount() {
        // Add extra view to show the header at the top
        return secheduleList.size() + 1;
    }

    /**
     * Builds the success dialog using a language code read fresh from shared preferences, and its
     * body comes from the "ML_PaymentCancelSuccessfully" label. Empty lookups for the button and
     * title fall back to "Ok" and "Message". Pressing OK dismisses the dialog and calls
     * refershSechedularList so the cancelled payment's new state is shown.
     */
    private void displayAlert(String message,final Billing_UtilityBillFragment fragment) {
        AlertDialog.Builder alertDialogs = new AlertDialog.Builder(activity);

        SharedprefStorage sharedpref = SharedprefStorage.getInstance(activity);
        String languageCode=sharedpref.loadPreferences(Constant.LANGUAGE_CODE);

        String OK = DBHelper.getInstance(activity).getLabelText(activity.getString(R.string.Common_OK), languageCode);
        if (OK.isEmpty())
            OK = "Ok";
        String MESSAGE = DBHelper.getInstance(activity).getLabelText(activity.getString(R.string.Common_Message), languageCode);
        if (MESSAGE.isEmpty())
            MESSAGE = "Message";
        alertDialogs.setTitle(MESSAGE);
        alertDialogs.setMessage(DBHelper.getInstance(activity).getLabelText("ML_PaymentCancelSuccessfully", languageCode)).setCancelable(true)
                .setPositiveButton(OK, new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                        dialog.dismiss();
                        fragment.refershSechedularList();
                    }
                });
        final AlertDialog alert = alertDialogs.create();
        alert.show();
    }


    @Override
    public int getItemViewType(int position) {
        // Only position 0 is the header; every later position is a payment row.
        if (position == 0) {
            return TYPE_HEADER;
        } else {
            return TYPE_ITEM;
        }
    }

    /**
     * Holds the four header captions plus the info icon, which this layout provides as a TextView.
     */
    private class HeaderViewHolder extends RecyclerView.ViewHolder {
        TextView textbillDate;
        TextView textbillAmount;
        TextView textBankOrCard;
        TextView textAction;
        TextView iv_info_icon;

        public HeaderViewHolder(final View v) {
            super(v);
            textbillDate = (TextView) v.findViewById(R.id.textbillDate);
            textbillAmount = (TextView) v.findViewById(R.id.textbillAmount);
            textBankOrCard = (TextView) v.findViewById(R.id.textBankOrCard);
            textAction = (TextView) v.findViewById(R.id.textAction);
            iv_info_icon = (TextView) v.findViewById(R.id.iv_info_icon);

        }
    }


    /**
     * Views for one payment row; textActionDetail serves as both the status label and the cancel
     * trigger.
     */
    private class ItemViewHolder extends RecyclerView.ViewHolder {

        TextView textbillDateDetail;
        TextView textbillAmountDetail;
        TextView textBankOrCardDetail;
        TextView textActionDetail;

        public ItemViewHolder(final View v) {
            super(v);
            textbillDateDetail = (TextView) v.findViewById(R.id.textbillDateDetail);
            textbillAmountDetail = (TextView) v.findViewById(R.id.textbillAmountDetail);
            textBankOrCardDetail = (TextView) v.findViewById(R.id.textBankOrCardDetail);
            textActionDetail = (TextView) v.findViewById(R.id.textActionDetail);


        }
    }

    /**
     * Sends the cancellation in the background, then reports the result on the UI thread through
     * displayAlert, or the server's message when the cancellation failed.
     */
    private class cancelSecheduleTask extends AsyncTask<String, Void, String> {

        protected Context applicationContext;
        /**
         * Raw server response. It stays null when the call throws, which onPostExecute treats like
         * an empty response.
         */
        String returnString;

        @Override
        protected String doInBackground(final String... params) {
            // Only the first parameter is read; the task is executed with a single payment id.
            final String paymentId = params[0];
            try {
                returnString = WebServicesPost.cancelSecheduleData(paymentId);
            } catch (Exception exception) {
                exception.printStackTrace();
            }

            return returnString;
        }

        @Override
        protected void onPostExecute(final String result) {
            super.onPostExecute(result);

            try {
                // The response must be a JSON array whose first object has Status and Message. An
                // empty response, an unparsable one, or one with missing keys ends silently with
                // no dialog. Status "1" shows the cancellation-success dialog; any other status
                // shows the server's message and leaves the list as it is.
                if (!TextUtils.isEmpty(returnString)) {
                    JSONArray jsonArray = new JSONArray(returnString);
                    String status = jsonArray.getJSONObject(0).getString("Status");
                    String message = jsonArray.getJSONObject(0).getString("Message");
                    if (status.equalsIgnoreCase("1"))
                        displayAlert(message,fragement);
                    else
                        Constant.showAlert(activity, message);

                }
            } catch (Exception e) {
            }


        }
    }

}
