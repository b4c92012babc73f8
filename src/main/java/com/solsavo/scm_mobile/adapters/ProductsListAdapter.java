/*
 * Shows one row per thermostat with its device name and a hub icon text chosen by thermostat kind,
 * and opens a kind-specific thermostat screen when a row is tapped. Each bind stores the row
 * position in the row view's tag, and the click handler reads that tag back to find the item. The
 * tapped item's JSON is passed as text under the extra "THERMO_TYPE". The adapter keeps the
 * caller's list itself rather than a copy, so the caller's later edits are what counting and
 * binding see.
 */
package com.solsavo.scm_mobile.adapters;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solsavo.scm_mobile.R;
import com.solsavo.scm_mobile.activity.SmartHome.EcoBeeActivity;
import com.solsavo.scm_mobile.activity.SmartHome.ThermostateActivity;
import com.solsavo.scm_mobile.activity.SmartHome.WinkThermoActivity;
import com.solsavo.scm_mobile.dataset.ThermostateType;
import com.solsavo.scm_mobile.utilities.ICommonData;

import java.util.ArrayList;

/**
 * Lists thermostat products and opens the matching thermostat screen when one is tapped.
 */

public class ProductsListAdapter extends BaseSmartAdapter<ProductsListAdapter.ProductView> {

    Activity activity_;
    ArrayList<ThermostateType> produtsDetails_;

    /**
     * Keeps the activity both for string lookups and as the context for starting the thermostat
     * screens.
     */
    public ProductsListAdapter(Activity contxt, ArrayList<ThermostateType> list) {
        super(contxt);
        produtsDetails_ = list;
        this.activity_ = contxt;
    }

    @Override
    public ProductView onCreateViewHolder(ViewGroup container, int position) {
        // The view is not attached here (false) because RecyclerView attaches it itself; the int
        // parameter is the view type despite its name.
        View v = LayoutInflater.from(container.getContext()).inflate(R.layout.cell_product, container, false);
        return new ProductView(v);
    }

    @Override
    public void onBindViewHolder(ProductView holder, int pos) {

        holder.txtProductName.setText(produtsDetails_.get(pos).getDeviceName());
        // Only ECOBEE and WINK are checked, so every other kind, including NEST, gets the nest hub
        // icon text.
        if (produtsDetails_.get(pos).getThermostate() == ICommonData.Thermostate.ECOBEE) {
            holder.txtProductIcon.setText(activity_.getString(R.string.smart_ecoo_bee_hub));
        }
        else if (produtsDetails_.get(pos).getThermostate() == ICommonData.Thermostate.WINK) {
            holder.txtProductIcon.setText(activity_.getString(R.string.smart_wink_hub));
        }
        else {
            holder.txtProductIcon.setText(activity_.getString(R.string.smart_nest_hub));
        }
        // This list never shows a description, and it is hidden on each bind because holders are
        // reused.
        holder.txtProductDes.setVisibility(View.GONE);


        // A new listener is set on every bind, and it finds its item through the tag rather than a
        // captured position.
        holder.viewHolder.setTag(pos);
        holder.viewHolder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Routing: ECOBEE opens EcoBeeActivity, NEST opens ThermostateActivity, and WINK
                // opens WinkThermoActivity.
                int index = (int) v.getTag();
                Intent intent=null;
                if (produtsDetails_.get(index).getThermostate() == ICommonData.Thermostate.ECOBEE) {
                    intent=new Intent(ProductsListAdapter.this.activity_, EcoBeeActivity.class);
                }
                else if (produtsDetails_.get(index).getThermostate() == ICommonData.Thermostate.NEST)
                {
                    intent=new Intent(ProductsListAdapter.this.activity_, ThermostateActivity.class);
                }
                else if (produtsDetails_.get(index).getThermostate() == ICommonData.Thermostate.WINK)
                {
                    intent=new Intent(ProductsListAdapter.this.activity_, WinkThermoActivity.class);
                }
                // The whole item is sent as its JSON string so the target screen can rebuild it
                // from that text.
                intent.putExtra("THERMO_TYPE",produtsDetails_.get(index).getJson().toString());
                ProductsListAdapter.this.activity_.startActivity(intent);
            }
        });
        holder.viewHolder.setTag(pos);
    }

    @Override
    public int getItemCount() {
        return produtsDetails_.size();
    }

    /**
     * Holds the three text views looked up once per inflated row, so binding avoids repeated
     * findViewById calls.
     */
    public class ProductView extends RecyclerView.ViewHolder {
        TextView txtProductIcon, txtProductName, txtProductDes;

        View viewHolder;

        public ProductView(View v) {
            super(v);
            viewHolder = v;

            txtProductIcon = (TextView) v.findViewById(R.id.txtProductIcon);
            txtProductName = (TextView) v.findViewById(R.id.txtProductName);
            txtProductDes = (TextView) v.findViewById(R.id.txtProductDes);


        }


    }
}
