/*
 * Shows a list of options passed in as arguments and returns the user's choice to the hosting
 * activity. In single-select mode a row click sends the result at once. In multi-select mode the
 * submit button joins the checked names instead. Every result goes out through sendResult as a
 * Bundle.
 */
package com.solsavo.scm_mobile.fragments.smartforms;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.solsavo.scm_mobile.R;
import com.solsavo.scm_mobile.activity.BaseActivity;
import com.solsavo.scm_mobile.adapters.smartform.OptionListAdapter;
import com.solsavo.scm_mobile.dataset.dynamicform.OptionsListingBO;

import java.util.ArrayList;

public class OptionListFragment extends Fragment implements OptionListAdapter.OnItemClickListener{

    View view;
    RecyclerView rv_option_list;
    AppCompatActivity _activityOb;
    ArrayList<OptionsListingBO> list;
    Button btnSubmit;
    String response;
    private boolean allowMultiSelect;
    private int topicId;
    private String templateId;
    String action;

    public OptionListFragment() {
    }

    public static OptionListFragment newInstance(Bundle bundle){
        OptionListFragment fragment = new OptionListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires the host to be an AppCompatActivity, and sendResult later also casts
        // it to BaseActivity.
        this._activityOb = (AppCompatActivity) context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_option_list, container, false);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The order matters: initView builds the adapter from the list and flag that initData
        // fills, using the views that findViewsById looked up.
        findViewsById();
        initData();
        initView();
    }

    private void findViewsById() {
        rv_option_list = (RecyclerView) view.findViewById(R.id.rv_option_list);
        btnSubmit = (Button) view.findViewById(R.id.btn_submit);
    }

    private void initView() {
        rv_option_list.setLayoutManager(new LinearLayoutManager(_activityOb));
        rv_option_list.setAdapter(new OptionListAdapter(_activityOb, list, this, allowMultiSelect));
        // The submit button is shown only when several rows can be checked, because a
        // single-select click already sends the result.
        if(allowMultiSelect){
            btnSubmit.setVisibility(View.VISIBLE);
        }else{
            btnSubmit.setVisibility(View.GONE);
        }
        btnSubmit.setOnClickListener(submitClickListener);
    }

    private void initData() {
        // A missing "list" gives an empty list and a missing "allowMultiSelect" gives false. A
        // missing "action" gives "optionList", which matches neither branch in sendResult, so only
        // response and action are sent.
        list = getArguments().getParcelableArrayList("list");
        if(list == null)list = new ArrayList<>();
        allowMultiSelect = getArguments().getBoolean("allowMultiSelect");
        action = getArguments().getString("action", "optionList");
    }

    View.OnClickListener submitClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            StringBuilder sb = new StringBuilder();
            // Checked names are joined in list order, so checking A and C out of A, B, C gives
            // "A,C".
            for (OptionsListingBO obj : list){
                if(obj.isChecked()){
                    sb.append(obj.getName());
                    sb.append(",");
                }
            }
            // drop the trailing comma, if anything was selected
            response = sb.length() > 0 ? sb.substring(0, sb.length()-1) : "";
            sendResult();
        }
    };

    @Override
    public void onItemClick(OptionsListingBO object, boolean isMultiSelect) {
        // In multi-select mode clicks are ignored here, and only submit sends a result. Otherwise
        // the row's value and order are kept for the extras added in sendResult.
        if(!allowMultiSelect){
            response = object.getName();
            templateId = object.getValue();
            topicId = object.getOrder();
            object.setChecked(true);
            sendResult();
        }
    }

    private void sendResult() {
        Bundle args = new Bundle();
        args.putString("response", response);
        args.putString("action", action);
        // "templateList" adds the row value as templateTypeId and its order as topicId, and
        // "addressList" adds the value as accNo.
        if(action.equalsIgnoreCase("templateList")){
            args.putString("templateTypeId", templateId);
            args.putInt("topicId", topicId);
        }else if(action.equalsIgnoreCase("addressList")){
            args.putString("accNo", templateId);
        }
        // The fragment removes itself with a plain commit before the host receives the Bundle
        // through onFragmentDetailsResult.
        _activityOb.getSupportFragmentManager().beginTransaction().remove(this).commit();
        ((BaseActivity) _activityOb).onFragmentDetailsResult(args);
    }
}
