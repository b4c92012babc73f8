/*
 * Builds the account hub: finds its five rows, labels them in the current language, picks the home
 * or business wording for the last row from the saved customer type, hides the service address row
 * for collective accounts, and routes every row tap through onClick to one callback on the host
 * activity. isBusiness is set in onCreateView and read again in onClick, so the label and the form
 * opened for that row agree. The host must implement MyAccount_fragment_listener or attaching
 * fails.
 */
package com.solsavo.scm_mobile.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solsavo.scm_mobile.R;
import com.solsavo.scm_mobile.utilities.Constant;

/**
 * My account hub: one row each for the profile, the service addresses, the payment methods, the
 * marketing preferences and the about-my-home (or about-my-business) form. Every row goes through
 * the host's MyAccount_fragment_listener.
 */
public class My_Account_Fragment extends BaseFragment implements View.OnClickListener {

    /**
     * Container Activity must implement this interface
     */
    public interface MyAccount_fragment_listener {
        public void onMyaccount_profile_selected();

        public void onMyaccount_properties_selected(String accountnumber, String properties);

        public void onMyaccount_payment_selected(String Default_Pay_Id, String Default_Payment_Type, Boolean bank, Boolean card, String backstackEntry);

        public void onMyaccount_marketingpref_selected();

        public void onMyaccount_about_my_home_selected();

        public void onMyAccount_about_my_business_selected();
    }

    /**
     * Set in onAttach; every row tap is delivered through it.
     */
    MyAccount_fragment_listener mCallback;
    /**
     * Read by Myaccount_Screen's speech handler, which opens a row only while it is shown.
     */
    public RelativeLayout profile, marketing_pref;
    RelativeLayout properties, payment_info, about_home;
    TextView tv_profile, tv_properties, tv_payment_info, tv_marketing_pref, tv_about_home;
    /**
     * Stays false, the home case, unless the saved customer type is "2".
     */
    boolean isBusiness = false;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            mCallback = (MyAccount_fragment_listener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement MyAccount_fragment_listener");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        setLayout(inflater, container, R.layout.fragment_my_account_hub);
        // setLayout fills mainView, which every findViewById below reads.
        setDefaultVariables();
        try {
            profile = (RelativeLayout) mainView.findViewById(R.id.rel_myaccount_profile);
            properties = (RelativeLayout) mainView.findViewById(R.id.rel_myaccount_properties);
            payment_info = (RelativeLayout) mainView.findViewById(R.id.rel_myaccount_payment);
            marketing_pref = (RelativeLayout) mainView.findViewById(R.id.rel_myaccount_marketingpref);
            about_home = (RelativeLayout) mainView.findViewById(R.id.rel_myaccount_abouthome);
            tv_profile = (TextView) mainView.findViewById(R.id.tv_myaccount_profile);
            tv_properties = (TextView) mainView.findViewById(R.id.tv_myaccount_properties);
            tv_payment_info = (TextView) mainView.findViewById(R.id.tv_myaccount_payment);
            tv_marketing_pref = (TextView) mainView.findViewById(R.id.tv_myaccount_marketingpref);
            tv_about_home = (TextView) mainView.findViewById(R.id.tv_myaccount_abouthome);

            // The module title lives in the host activity's layout, not in mainView, so it is
            // looked up through getActivity().
            TextView tv_modulename = (TextView) getActivity().findViewById(R.id.tv_modulename);
            tv_modulename.setText(DBNew.getLabelText(getString(R.string.DashBoard_MyAccount), languageCode));
            hideEditTextView();

            // Customer type "2" is a business, as at sign-in.
            isBusiness = sharedpref.loadPreferences("CustomerType").equalsIgnoreCase("2");
            tv_profile.setText(DBNew.getLabelText(getString(R.string.MyAccount_Profile), languageCode));
            tv_properties.setText(DBNew.getLabelText(getString(R.string.Common_ServiceAddress), languageCode));
            tv_payment_info.setText(DBNew.getLabelText(getString(R.string.MyAccount_PaymentInfo), languageCode));
            tv_marketing_pref.setText(DBNew.getLabelText(getString(R.string.MyAccount_MarketingPref), languageCode));
            if (isBusiness)
                tv_about_home.setText(DBNew.getLabelText(getString(R.string.MyAccount_AboutMyBusiness), languageCode));
            else
                tv_about_home.setText(DBNew.getLabelText(getString(R.string.MyAccount_AboutMyHome), languageCode));
            // A collective account has no service address of its own, as on the profile.
            if (Constant.IS_COLLECTIVE_STATUS.equalsIgnoreCase("1"))
                properties.setVisibility(View.GONE);

            // One listener for all rows keeps the routing in onClick, which tells the rows apart
            // by view identity.
            profile.setOnClickListener(this);
            properties.setOnClickListener(this);
            payment_info.setOnClickListener(this);
            marketing_pref.setOnClickListener(this);
            about_home.setOnClickListener(this);
            globalvariables.findAlltexts(mainView);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mainView;
    }

    @Override
    public void onClick(View v) {
        try {
            // The comparisons use ==, so they only match the exact row views found in
            // onCreateView.
            if (v == profile) {
                mCallback.onMyaccount_profile_selected();
            } else if (v == properties) {
                // The service addresses screen is opened for the saved default account, with
                // "properties" as the second argument.
                mCallback.onMyaccount_properties_selected(sharedpref.loadPreferences(Constant.DEFAULTACCOUNTNUMBER), "properties");
            } else if (v == payment_info) {
                // Passes the globally held default payment id and type, true for both the bank and
                // card flags, and "my_account_fragment" as the back stack entry name.
                mCallback.onMyaccount_payment_selected(globalvariables.DEFAULT_PAY_ID, globalvariables.DEFAULT_PAYMENT_ID, true, true, "my_account_fragment");
            } else if (v == marketing_pref) {
                mCallback.onMyaccount_marketingpref_selected();
            } else if (v == about_home) {
                // Same isBusiness flag as the row label, so the business form opens exactly when
                // the row reads about my business.
                if (isBusiness)
                    mCallback.onMyAccount_about_my_business_selected();
                else
                    mCallback.onMyaccount_about_my_home_selected();
            }
        } catch (Exception e) {
            // A failing callback is logged and the tap is otherwise ignored.
            e.printStackTrace();
        }
    }
}
