/*
 * Labels five contact rows in the current language, hides each row whose feature flags are off,
 * and turns each tap into a call on the host's listener. Customer support and report outage share
 * one callback and are told apart by position 0 or 1 and by the label passed along, while the
 * other three rows each have their own callback. The host activity must implement
 * Prelogin_ContactUs_Home_Listener or attaching fails.
 */
package com.solsavo.scm_mobile.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solsavo.scm_mobile.R;

/**
 * The pre-login contact page: customer support (connect me), report an outage, a service
 * request, payment locations and report water waste, each shown when its feature flag is on. The
 * host opens the matching form or screen.
 */
public class Prelogin_ContactUs_Home extends BaseFragment {

    /**
     * Public so code outside the fragment can reach the rows; they are set in onCreateView and
     * stay null before it runs.
     */
    public LinearLayout ll_customer_support, ll_report_outage, ll_service_request, ll_payment_location, ll_report_water_waste;
    TextView tv_customer_support, tv_report_outage, tv_service_request, tv_payment_location, tv_report_water_waste;
    /**
     * Set in onAttach; every row's click handler calls through it.
     */
    Prelogin_ContactUs_Home_Listener mCallback;

    // Container Activity must implement this interface
    public interface Prelogin_ContactUs_Home_Listener {
        /**
         * menuName is the label of the row tapped; the outage row passes the report outage label.
         */
        public void onPrelogin_contactUs_customerSupport_selected(int position, String menuName);

        public void onPrelogin_contactUs_servicesRequest_selected(int position);

        public void onPrelogin_contactUs_paymentLocation_selected(int position);

        public void onPreLogin_Report_Water_Waste();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            mCallback = (Prelogin_ContactUs_Home_Listener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement Prelogin_ContactUs_Home_Listener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setLayout(inflater, container, R.layout.fragment_prelogin_contactus_home);
        setDefaultVariables();
        try {
            ll_customer_support = (LinearLayout) mainView.findViewById(R.id.ll_customer_support);
            ll_report_outage = (LinearLayout) mainView.findViewById(R.id.ll_report_outage);
            ll_service_request = (LinearLayout) mainView.findViewById(R.id.ll_service_request);
            ll_payment_location = (LinearLayout) mainView.findViewById(R.id.ll_payment_location);
            ll_report_water_waste = (LinearLayout) mainView.findViewById(R.id.ll_report_water_waste);
            tv_customer_support = (TextView) mainView.findViewById(R.id.tv_customer_support);
            tv_report_outage = (TextView) mainView.findViewById(R.id.tv_report_outage);
            tv_service_request = (TextView) mainView.findViewById(R.id.tv_service_request);
            tv_payment_location = (TextView) mainView.findViewById(R.id.tv_payment_location);
            tv_report_water_waste = (TextView) mainView.findViewById(R.id.tv_report_water_waste);

            // Labels are set before the feature checks, so hidden rows still carry text; the
            // outage label is what its row passes to the host.
            tv_customer_support.setText(DBNew.getLabelText(getString(R.string.ConnectMe_Dashbord_level), languageCode));
            tv_report_outage.setText(DBNew.getLabelText(getString(R.string.ConnectMe_ReportOutage), languageCode));
            tv_service_request.setText(DBNew.getLabelText(getString(R.string.Service_Dashboard_Label), languageCode));
            tv_payment_location.setText(DBNew.getLabelText(getString(R.string.Sliding_menu_Pay_Location), languageCode));
            tv_report_water_waste.setText(DBNew.getLabelText(getString(R.string.ConnectMe_ReportWaterWaste), languageCode));

            if (!DBNew.getFeatureShowStatus("ConnectMe")) {
                ll_customer_support.setVisibility(View.GONE);
            }
            // The outage row needs both ConnectMe and Outages on, so with ConnectMe off both of
            // the first two rows are hidden.
            if (!DBNew.getFeatureShowStatus("ConnectMe") || !DBNew.getFeatureShowStatus("Outages")) {
                ll_report_outage.setVisibility(View.GONE);
            }
            if (!DBNew.getFeatureShowStatus("Services")) {
                ll_service_request.setVisibility(View.GONE);
            }
            // Feature names are dotted paths such as Billing.PaymentLocation, checked one at a
            // time against DBNew.
            if (!DBNew.getFeatureShowStatus("Billing.PaymentLocation")) {
                ll_payment_location.setVisibility(View.GONE);
            }
            if (!DBNew.getFeatureShowStatus("ConnectMe.ReportWaterWaste")) {
                ll_report_water_waste.setVisibility(View.GONE);
            }

            // Handlers are attached to hidden rows too; a gone view cannot be tapped, so this does
            // not open features that are off.
            ll_customer_support.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Position 0 with the support label selects the customer support entry.
                    mCallback.onPrelogin_contactUs_customerSupport_selected(0, tv_customer_support.getText().toString());
                }
            });
            ll_report_outage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Position 1 and the report outage label, so the host can tell this row from
                    // customer support in the shared callback.
                    mCallback.onPrelogin_contactUs_customerSupport_selected(1, tv_report_outage.getText().toString());
                }
            });
            ll_service_request.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The service request and payment location callbacks always get position 0
                    // from this screen.
                    mCallback.onPrelogin_contactUs_servicesRequest_selected(0);
                }
            });
            ll_payment_location.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mCallback.onPrelogin_contactUs_paymentLocation_selected(0);
                }
            });
            ll_report_water_waste.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Water waste has its own callback with no position or label.
                    mCallback.onPreLogin_Report_Water_Waste();
                }
            });
            globalvariables.findAlltexts(mainView);
        } catch (Exception e) {
            // Any failure while building is logged and the view is returned as far as it got.
            e.printStackTrace();
        }
        return mainView;
    }
}
