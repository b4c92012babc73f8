/*
 * Shows a fixed status screen whose five labels, applied, pre-inspection, authorized,
 * post-inspection and approve, are filled with text that DBNew looks up by string key for the
 * current languageCode. There is no data loading or interaction; the labels are set once while the
 * view is created.
 */
package com.solsavo.scm_mobile.fragments.EnergyEfficiency;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solsavo.scm_mobile.R;
import com.solsavo.scm_mobile.fragments.BaseFragment;

public class EnergyMyAppicationViewStatusFragment extends BaseFragment {
    TextView txtApplied, txtPreInspection, txtAuthorized, txtPostInspection, txtApprove;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // setLayout has to run before initalize, because every findViewById call goes through
        // mainView.
        setLayout(inflater, container, R.layout.fragment_energy_view_status);
        setDefaultVariables();
        initalize();
        return mainView;
    }

    private void initalize() {
        txtApplied = (TextView) mainView.findViewById(R.id.txtApplied);
        txtPreInspection = (TextView) mainView.findViewById(R.id.txtPreInspection);
        txtAuthorized = (TextView) mainView.findViewById(R.id.txtAuthorized);
        txtPostInspection = (TextView) mainView.findViewById(R.id.txtPostInspection);
        txtApprove = (TextView) mainView.findViewById(R.id.txtApprove);

        txtApplied.setText(DBNew.getLabelText(getString(R.string.Efficiency_my_app_applied), languageCode));
        txtPreInspection.setText(DBNew.getLabelText(getString(R.string.Efficiency_my_app_pre_inspection), languageCode));
        txtAuthorized.setText(DBNew.getLabelText(getString(R.string.Efficiency_my_app_authorized), languageCode));
        txtPostInspection.setText(DBNew.getLabelText(getString(R.string.Efficiency_my_app_post_inspection), languageCode));
        txtApprove.setText(DBNew.getLabelText(getString(R.string.Efficiency_my_app_approve), languageCode));
    }
}
