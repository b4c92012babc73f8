/*
 * Shows up to three dashboard messages, billing, outage and high usage, each in its own tappable
 * row. setMessagesToText needs the view already created, since it uses the rows found in
 * initalize; each message's status decides whether its row is visible, and only visible rows get
 * new text. Tapping a row opens the billing, outage or usage screen.
 */
package com.solsavo.scm_mobile.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solsavo.scm_mobile.R;
import com.solsavo.scm_mobile.activity.Billing_Screen;
import com.solsavo.scm_mobile.activity.Outage.OutageActivity;
import com.solsavo.scm_mobile.activity.Usage.Usage_Screen;
import com.solsavo.scm_mobile.dataset.DashBoardMessage;

/**
 * Below Are view for display of message on Dashboard Screen
 */
public class DashboardMessageFragment extends BaseFragment {
    private TextView txtMessageOne, txtMessageTwo, txtMessageThree;
    private LinearLayout layMessageOne, layMessageTwo, layMessageThree;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        setLayout(inflater, container, R.layout.fragment_dashboard_one);
        setDefaultVariables();
        initalize();
        return mainView;
    }

    private void initalize() {
        txtMessageOne = mainView.findViewById(R.id.txtMessageOne);
        txtMessageTwo = mainView.findViewById(R.id.txtMessageTwo);
        txtMessageThree = mainView.findViewById(R.id.txtMessageThree);
        layMessageOne = mainView.findViewById(R.id.layMessageOne);
        layMessageTwo = mainView.findViewById(R.id.layMessageTwo);
        layMessageThree = mainView.findViewById(R.id.layMessageThree);
        // The listeners are field initializers, so they already exist when the rows are wired
        // here.
        layMessageOne.setOnClickListener(messageOneClick);
        layMessageTwo.setOnClickListener(messageTwoClick);
        layMessageThree.setOnClickListener(messageThreeClick);
    }

    /**
     * Method Used For Set Message To Its Perticular
     * @param messageOne for Billing Screen
     * @param messageTwo for Outage List
     * @param messageThree for Usage Screen
     */
    public void setMessagesToText(DashBoardMessage messageOne, DashBoardMessage messageTwo, DashBoardMessage messageThree) {
        // Each argument must be non-null, since isStatus is called on it. A row that is hidden
        // keeps whatever text an earlier call gave it.
        if (messageOne.isStatus()) {
            layMessageOne.setVisibility(View.VISIBLE);
            txtMessageOne.setText(messageOne.getBillingMessage());
        } else {
            layMessageOne.setVisibility(View.GONE);
        }

        // Each slot reads a different getter, so the arguments must stay in the order billing,
        // outage, usage.
        if (messageTwo.isStatus()) {
            layMessageTwo.setVisibility(View.VISIBLE);
            txtMessageTwo.setText(messageTwo.getOutageMessage());
        } else {
            layMessageTwo.setVisibility(View.GONE);
        }

        if (messageThree.isStatus()) {
            layMessageThree.setVisibility(View.VISIBLE);
            txtMessageThree.setText(messageThree.getHighUsage());
        } else {
            layMessageThree.setVisibility(View.GONE);
        }
    }

    /**
     * for more details of BillingMessageOne on dashboard
     */
    private View.OnClickListener messageOneClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent i = new Intent(getActivity(), Billing_Screen.class);
            startActivity(i);
        }
    };

    /**
     * for more details of OutageMessageTwo on dashboard
     */
    private View.OnClickListener messageTwoClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Opens the outage screen with no extras, the same for any message text.
            Intent i = new Intent(getActivity(), OutageActivity.class);
            startActivity(i);
        }
    };

    /**
     * for more details of UsageMessageThree on dashboard
     */
    private View.OnClickListener messageThreeClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent i = new Intent(getActivity(), Usage_Screen.class);
            startActivity(i);
        }
    };
}
