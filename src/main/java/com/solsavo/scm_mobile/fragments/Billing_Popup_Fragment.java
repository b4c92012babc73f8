/*
 * Shows a dialog with the rate table for one utility, which the caller picks with the "icon value"
 * argument: "Power Icon", "Water Icon" or "Gas Icon". onCreate gets the application object, the
 * preferences, the database helper and the language code, and onCreateView relies on all of them,
 * so the framework's onCreate-before-onCreateView order is required. onCreateView labels the
 * headers from the database, then binds one of three static lists held by
 * Billing_UtilityBillFragment to the RecyclerView. Each row is drawn by the inner adapter, which
 * also changes the dialog's shared header views for hourly plans.
 */
package com.solsavo.scm_mobile.fragments;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_mobile.R;
import com.solsavo.scm_mobile.dataset.Billing_ratepopup_detail_dataset;
import com.solsavo.scm_mobile.utilities.Constant;
import com.solsavo.scm_mobile.utilities.GlobalAccess;
import com.solsavo.scm_mobile.utilities.SharedprefStorage;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * Showing Rate details for utility billing data.
 */
public class Billing_Popup_Fragment extends DialogFragment {
    private GlobalAccess globalvariables;
    private SharedprefStorage sharedpref;

    private RatePopupDataListAdapter powerratepopupadapter;
    private RatePopupDataListAdapter gasratepopupadapter;
    private RatePopupDataListAdapter waterratepopupadapter;

    private TextView iv_crossicon;
    private TextView tv_header;
    private TextView tv_tier_title;
    private TextView tv_range_title;
    private TextView tv_rate_title;
    private TextView tv_rate_formula;
    private RecyclerView lv_ratelist;
    private String type = "";
    private String languageCode;
    private DBHelper DBNew = null;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            // Casting the application context to GlobalAccess fails unless the app's Application
            // class is GlobalAccess; the catch only prints the error, and the later uses of these
            // fields then fail.
            globalvariables = (GlobalAccess) getActivity().getApplicationContext();
            sharedpref = SharedprefStorage.getInstance(getActivity());
            DBNew = DBHelper.getInstance(getActivity());
            languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Copying the current window attributes and changing only the size keeps the dialog's
            // other window settings. The dialog then fills the screen width, while its height
            // still follows its content.
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            Window window = dialog.getWindow();
            lp.copyFrom(window.getAttributes());
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_popup, container, false);
        globalvariables.findAlltexts((ViewGroup) view);
        try {
            // Removes the dialog's title bar. This has to happen before the dialog's content view
            // is attached, and onCreateView runs before that point.
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            // With cancel turned off, neither the back key nor a touch outside closes the dialog,
            // so the cross icon below is the only way to close it.
            getDialog().setCancelable(false);

            initViews(view);

            // Header texts come from the database's label table in the stored language, and each
            // string resource is the lookup key.
            tv_header.setText(DBNew.getLabelText(getString(R.string.Billing_H1Calculation), languageCode));
            tv_tier_title.setText(DBNew.getLabelText(getString(R.string.Billing_TierName), languageCode));
            tv_range_title.setText(DBNew.getLabelText(getString(R.string.Billing_Header_Range), languageCode));
            tv_rate_title.setText(DBNew.getLabelText(getString(R.string.Electric_Vehicle_ChargingStation_Rate), languageCode));

            iv_crossicon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Billing_Popup_Fragment.this.getDialog().dismiss();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            Bundle args = getArguments();
            if (args != null) {
                // If no arguments are given, type stays "" and the block below is skipped, so the
                // list stays empty.
                type = args.getString("icon value");
                Log.e("type value", "= " + type);
            }
        if (!type.equalsIgnoreCase("")) {

            // Each type shows its own formula label and binds its own static list. A type that
            // matches none of the three leaves the RecyclerView without an adapter.
            if (type.equalsIgnoreCase("Power Icon")) {

                tv_rate_formula.setText(DBNew.getLabelText(getString(R.string.Billing_Popup_Formula), languageCode));
                String Plantype = Billing_UtilityBillFragment.RatepopupElectricdataList.get(0).getPlanType();
                Log.e("PlanType Power", "= " + Plantype);
                // Only the first row's plan type decides the header: "Hourly" hides the tier
                // column title, and any other value shows it.
                if (Plantype.equalsIgnoreCase("Hourly")) {
                    tv_tier_title.setVisibility(View.GONE);
                } else {
                    tv_tier_title.setVisibility(View.VISIBLE);
                }

                // The adapter keeps a reference to the shared static list, not a copy.
                powerratepopupadapter = new RatePopupDataListAdapter(getActivity(), Billing_UtilityBillFragment.RatepopupElectricdataList);
                lv_ratelist.setAdapter(powerratepopupadapter);
            }
            if (type.equalsIgnoreCase("Water Icon")) {
                tv_rate_formula.setText(DBNew.getLabelText(getString(R.string.Billing_Popup_Water_Formula), languageCode));
                String Plantype = Billing_UtilityBillFragment.RatepopupWaterdataList.get(0).getPlanType();
                Log.e("PlanType Water", "= " + Plantype);
                if (Plantype.equalsIgnoreCase("Hourly")) {
                    tv_tier_title.setVisibility(View.GONE);
                } else {
                    tv_tier_title.setVisibility(View.VISIBLE);
                }

                waterratepopupadapter = new RatePopupDataListAdapter(getActivity(), Billing_UtilityBillFragment.RatepopupWaterdataList);
                lv_ratelist.setAdapter(waterratepopupadapter);
            }
            if (type.equalsIgnoreCase("Gas Icon")) {
                tv_rate_formula.setText(DBNew.getLabelText(getString(R.string.Billing_Popup_Water_Gas_Formula), languageCode));
                String Plantype = Billing_UtilityBillFragment.RatepopupGaschargesList.get(0).getPlanType();
                Log.e("PlanType Gas", "= " + Plantype);
                if (Plantype.equalsIgnoreCase("Hourly")) {
                    tv_tier_title.setVisibility(View.GONE);
                } else {
                    tv_tier_title.setVisibility(View.VISIBLE);
                }

                gasratepopupadapter = new RatePopupDataListAdapter(getActivity(), Billing_UtilityBillFragment.RatepopupGaschargesList);
                lv_ratelist.setAdapter(gasratepopupadapter);
            }

        }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }


    /**
     * Must run before the header texts are set in onCreateView. The RecyclerView gets a vertical
     * LinearLayoutManager here because it lays out no rows without a layout manager.
     */
    private void initViews(View view) {

        lv_ratelist = view.findViewById(R.id.lv_ratelist);
        lv_ratelist.setLayoutManager(new LinearLayoutManager(getActivity()));
        tv_rate_formula = view.findViewById(R.id.tv_rate_formula);
        tv_tier_title = view.findViewById(R.id.tv_tier_title);
        tv_range_title = view.findViewById(R.id.tv_range_title);
        tv_rate_title = view.findViewById(R.id.tv_rate_title);

        iv_crossicon = view.findViewById(R.id.iv_crossicon);
        tv_header = view.findViewById(R.id.tv_header);
    }

    /**
     * A non-static inner class, so onBindViewHolder can reach the fragment's header views, DBNew
     * and languageCode.
     */
    class RatePopupDataListAdapter extends RecyclerView.Adapter<RatePopupDataListAdapter.RatePopupHolder> {

        // Constants
        public static final String LOG_TAG = "BI::CA";
        int arrayposition = 0;
        private ArrayList<Billing_ratepopup_detail_dataset> rateList = new ArrayList<Billing_ratepopup_detail_dataset>();
        private Context context;

        /**
         * @param context  reference to the activity using the adapter
         * @param rates contains an <code>ArrayList</code> of
         *                 <code>Billing_ratepopup_detail_dataset</code> objects.
         */
        public RatePopupDataListAdapter(Context context, ArrayList<Billing_ratepopup_detail_dataset> rates) {
            this.context = context;
            this.rateList = rates;
        }

        /**
         * Gives the same result as getItemCount: a null or empty list counts as 0.
         */
        public int getCount() {
            if (rateList != null && rateList.size() > 0)
                return rateList.size();
            else
                return 0;
        }

        /**
         * Has no bounds check; it is called only with positions below getItemCount.
         */
        public Billing_ratepopup_detail_dataset getItem(int position) {
            return rateList.get(position);
        }

        @Override
        public int getItemCount() {
            if (rateList != null && rateList.size() > 0)
                return rateList.size();
            else
                return 0;
        }

        @Override
        public RatePopupHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.popuplistview, parent, false);
            return new RatePopupHolder(view);
        }

        @Override
        public void onBindViewHolder(RatePopupHolder holder, int position) {

            Billing_ratepopup_detail_dataset dataset = getItem(position);
            // Holders are reused, so the range and rate cells are made visible again before each
            // bind.
            holder.tv_range_value.setVisibility(View.VISIBLE);
            holder.tv_rate_value.setVisibility(View.VISIBLE);
            if (dataset != null) {

                Log.e("PlanType Adapter", "= " + rateList.get(position).getPlanType());

                // For "Tier" rows, the tier cell shows the tier name, or the plan type when the
                // name is empty. The range is TierFrom-TierTo as text, so bounds 0 and 500 show
                // "0-500".
                if (rateList.get(position).getPlanType().equalsIgnoreCase("Tier")) {
                    holder.tv_tier_value.setVisibility(View.VISIBLE);
                    if (!(dataset.getTierName().equalsIgnoreCase(""))) {
                        holder.tv_tier_value.setText("" + dataset.getTierName());
                    } else {
                        holder.tv_tier_value.setText("" + dataset.getPlanType());
                    }

                    holder.tv_range_value.setText(dataset.getTierFrom().toString() + "-" + dataset.getTierTo().toString());
                } else if (rateList.get(position).getPlanType().equalsIgnoreCase("Hourly")) {
                    holder.tv_tier_value.setVisibility(View.GONE);

                    tv_range_title.setText(DBNew.getLabelText(getString(R.string.Billing_Utility_Time_Frame), languageCode));
                    LinearLayout.LayoutParams rangetitle = (LinearLayout.LayoutParams) tv_range_title.getLayoutParams();
                    rangetitle.weight = 50f;
                    LinearLayout.LayoutParams ratetitle = (LinearLayout.LayoutParams) tv_rate_title.getLayoutParams();
                    ratetitle.weight = 50f;
                    LinearLayout.LayoutParams rangevalue = (LinearLayout.LayoutParams) holder.tv_range_value.getLayoutParams();
                    rangevalue.weight = 50f;
                    LinearLayout.LayoutParams ratevalue = (LinearLayout.LayoutParams) holder.tv_rate_value.getLayoutParams();
                    ratevalue.weight = 50f;

                    holder.tv_range_value.setText(dataset.getFromTime().toString() + "-" + dataset.getToTime().toString());

                }

                // "#0.00" keeps at least one integer digit and exactly two decimals. A rate of
                // "12.5" shows as "$12.50", and ".5" shows as "$0.50". A non-empty rate must be
                // numeric for parseDouble.
                DecimalFormat newFormat = new DecimalFormat("#0.00");
                // An empty rate clears the rate text, so the row does not keep whatever rate text
                // its recycled holder last showed.
                if (!dataset.getRate().toString().equalsIgnoreCase("")) {
                    String formattedRate = newFormat.format(Double.parseDouble(dataset.getRate().toString()));
                    if (!(dataset.getRate().toString().equalsIgnoreCase(""))) {
                        holder.tv_rate_value.setText("$" + formattedRate);
                    } else {
                        holder.tv_rate_value.setText("");
                    }
                } else {
                    holder.tv_rate_value.setText("");
                }
            }
        }

        @Override
        public long getItemId(int position) {
            // Uses the row position as the item id.
            return position;
        }

        /**
         * Finds the three cell views once for each inflated row, so binding does not search the
         * layout again.
         */
        public class RatePopupHolder extends RecyclerView.ViewHolder {

            TextView tv_tier_value, tv_range_value, tv_rate_value;

            public RatePopupHolder(View itemView) {
                super(itemView);


                // Cast Variables
                tv_tier_value = (TextView) itemView.findViewById(R.id.tv_tier_value);
                tv_range_value = (TextView) itemView.findViewById(R.id.tv_range_value);
                tv_rate_value = (TextView) itemView.findViewById(R.id.tv_rate_value);

            }
        }
    }
}
