package com.solsavo.scm_mobile.fragments.EnergyEfficiency;

import android.view.View;
import android.widget.TextView;

import com.solsavo.scm_mobile.R;
import com.solsavo.scm_mobile.fragments.BaseFragment;

/**
 * Shared setup of the energy efficiency list and detail fragments: BaseFragment's members plus
 * the no-data label that the list adapters show when their list is empty.
 */
public class BaseEfficiencyFragment extends BaseFragment {

    public TextView txtNoDataAvailable;

    /**
     * Finds the no-data label in mainView, so setLayout and setDefaultVariables must run first.
     * The label stays hidden until an adapter finds its list empty.
     */
    public void setNoDataAvailable() {
        txtNoDataAvailable = (TextView) mainView.findViewById(R.id.txtNoDataAvailable);
        txtNoDataAvailable.setText(DBNew.getLabelText(getString(R.string.Common_NoDataDisplay), languageCode));
        txtNoDataAvailable.setVisibility(View.GONE);
    }
}
