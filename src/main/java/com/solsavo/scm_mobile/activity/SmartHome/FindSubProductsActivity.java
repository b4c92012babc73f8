/*
 * Lists the devices passed in from AddThermosatetActivity so the user can connect new ones.
 * onCreate turns the JSON extra into ThermostateType items and hands them to
 * ProductsSubListAdapter. The two public methods return localized button labels, either
 * "connected" or a brand-specific "add" text.
 */
package com.solsavo.scm_mobile.activity.SmartHome;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.solsavo.scm_mobile.R;
import com.solsavo.scm_mobile.adapters.ProductsSubListAdapter;
import com.solsavo.scm_mobile.dataset.ProdutsDetail;
import com.solsavo.scm_mobile.dataset.ThermostateType;
import com.solsavo.scm_mobile.utilities.ICommonData;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class FindSubProductsActivity extends BaseSmartActivity {

    RecyclerView recy_find_products;
    ArrayList<ThermostateType> thermostateTypes;
    ArrayList<ProdutsDetail> produtsList;
    ProductsSubListAdapter productsListAdapter;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sub_products);
        try {
            setHeader();
            setComponent(this);
            // Each row keeps the IsActive flag set on the previous screen.
            JSONArray array = new JSONArray(getIntent().getStringExtra("THERMO_DEVICE_LIST"));
            thermostateTypes = new ArrayList<>(array.length());
            for (int i = 0; i < array.length(); i++) {
                thermostateTypes.add(new ThermostateType(array.optJSONObject(i)));
            }

            txtHeaderText.setText(DBNew.getLabelText(getString(R.string.SmartHome_Add_Device), languageCode));
            imgHeaderLeftOption.setText(R.string.smart_back);
            imgHeaderRightOption.setVisibility(View.GONE);
            initalize();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void initalize() {
        recy_find_products = (RecyclerView) findViewById(R.id.recy_find_sub_products);
        // thermostateTypes must already be filled before this call, so initalize runs only after
        // parsing succeeds.
        productsListAdapter = new ProductsSubListAdapter(this,thermostateTypes);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        recy_find_products.setLayoutManager(mLayoutManager);
        recy_find_products.setItemAnimator(new DefaultItemAnimator());
        recy_find_products.setAdapter(productsListAdapter);

    }
    public String getConnectedText(){
        return DBNew.getLabelText(getString(R.string.SmartHome_Connected), languageCode);
    }
    /**
     * ECOBEE, NEST and WINK each get their own add label; any other value falls back to the
     * generic Connect label.
     */
    public String getConnectText(ICommonData.Thermostate thermostate){
        switch (thermostate){
            case ECOBEE:
                return DBNew.getLabelText(getString(R.string.SmartHome_AddEcobee), languageCode);
            case NEST:
                return DBNew.getLabelText(getString(R.string.SmartHome_AddNest), languageCode);
            case WINK:
                return DBNew.getLabelText(getString(R.string.SmartHome_AddWink), languageCode);
            default:
                return DBNew.getLabelText(getString(R.string.SmartHome_Connect), languageCode);
        }
    }

}
