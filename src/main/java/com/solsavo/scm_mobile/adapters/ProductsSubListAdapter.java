/*
 * Shows the thermostat products that can be connected, each with a hub icon text and a status
 * line. Items already active show the shared "connected" text and have their cell disabled and
 * dimmed. Inactive items show a connect prompt for their kind, which the hosting activity
 * supplies. Because the constructor and binding cast the activity to FindSubProductsActivity, the
 * adapter can only be hosted by that activity. A tap on any row opens ProductWinkDetailActivity
 * with the item's JSON string under "productSelected", whatever the thermostat kind.
 */
package com.solsavo.scm_mobile.adapters;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solsavo.scm_mobile.R;
import com.solsavo.scm_mobile.activity.SmartHome.FindSubProductsActivity;
import com.solsavo.scm_mobile.activity.SmartHome.ProductWinkDetailActivity;
import com.solsavo.scm_mobile.dataset.ThermostateType;
import com.solsavo.scm_mobile.utilities.ICommonData;

import java.util.ArrayList;

/**
 * Lists available products with their connection state; connected ones are shown dimmed and disabled.
 */

public class ProductsSubListAdapter extends BaseSmartAdapter<ProductsSubListAdapter.ProductView> {

    Activity activity_;
    ArrayList<ThermostateType> produtsDetails_;
    /**
     * The connected label, read once from the host activity when the adapter is built and reused
     * for every active row.
     */
    String Connected;

    public ProductsSubListAdapter(Activity contxt, ArrayList<ThermostateType> list) {
        super(contxt);
        produtsDetails_ = list;
        this.activity_ = contxt;
        // The cast throws ClassCastException if the adapter is built with any other activity.
        Connected = ((FindSubProductsActivity) contxt).getConnectedText();
    }

    @Override
    public ProductView onCreateViewHolder(ViewGroup container, int position) {
        // The int parameter is the view type; the row is inflated unattached because RecyclerView
        // attaches it.
        View v = LayoutInflater.from(container.getContext()).inflate(R.layout.cell_product_avail, container, false);
        return new ProductView(v);
    }

    @Override
    public void onBindViewHolder(ProductView holder, int pos) {

        holder.txtProductName.setText(produtsDetails_.get(pos).getDeviceName());
        // The enabled state and full opacity (parseFloat("1") is 1.0f) are reset first, because a
        // recycled holder may still carry the disabled, 0.8-alpha state from an active item.
        holder.layProductCell.setEnabled(true);
        holder.layProductCell.setAlpha(Float.parseFloat("1"));
        if (produtsDetails_.get(pos).getThermostate() == ICommonData.Thermostate.ECOBEE) {
            holder.txtProductIcon.setText(activity_.getString(R.string.smart_ecoo_bee_hub));

            // When the item is inactive, the host activity supplies the connect prompt for ECOBEE.
            if (!produtsDetails_.get(pos).isActive())
                holder.txtProductDes.setText(((FindSubProductsActivity) activity_).getConnectText(ICommonData.Thermostate.ECOBEE));
            else {
                // When the item is active, it gets the shared connected label, its cell is
                // disabled, and alpha drops to 0.8.
                holder.txtProductDes.setText(Connected);
                holder.layProductCell.setEnabled(false);
                holder.layProductCell.setAlpha(Float.parseFloat("0.8"));
            }
        }
        else if (produtsDetails_.get(pos).getThermostate() == ICommonData.Thermostate.WINK) {
            holder.txtProductIcon.setText(activity_.getString(R.string.smart_wink_hub));

            if (!produtsDetails_.get(pos).isActive())
                holder.txtProductDes.setText(((FindSubProductsActivity) activity_).getConnectText(ICommonData.Thermostate.WINK));
            else
            {
                holder.txtProductDes.setText(Connected);
                holder.layProductCell.setEnabled(false);
                holder.layProductCell.setAlpha(Float.parseFloat("0.8"));
            }

        }
        else if (produtsDetails_.get(pos).getThermostate() == ICommonData.Thermostate.NEST) {
            holder.txtProductIcon.setText(activity_.getString(R.string.smart_nest_hub));

            if (!produtsDetails_.get(pos).isActive())
                holder.txtProductDes.setText(((FindSubProductsActivity) activity_).getConnectText(ICommonData.Thermostate.NEST));
            else
            {
                holder.txtProductDes.setText(Connected);
                holder.layProductCell.setEnabled(false);
                holder.layProductCell.setAlpha(Float.parseFloat("0.8"));
            }
        }

        // The position goes into the tag because the listener below reads the tapped index from
        // the view it receives.
        holder.viewHolder.setTag(pos);
        holder.viewHolder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int index = (int) v.getTag();
                // Every kind goes to the same detail screen, and the receiver works out the
                // product from the JSON extra.
                Intent intent = new Intent(ProductsSubListAdapter.this.activity_, ProductWinkDetailActivity.class);
                intent.putExtra("productSelected",produtsDetails_.get(index).getJson().toString());
               ProductsSubListAdapter.this.activity_.startActivity(intent);
            }
        });

    }


    @Override
    public int getItemCount() {
        return produtsDetails_.size();
    }

    /**
     * Caches the cell layout, whose enabled state and alpha mark connected items, along with the
     * three text views.
     */
    public class ProductView extends RecyclerView.ViewHolder {
        TextView txtProductIcon, txtProductName, txtProductDes;
        LinearLayout layProductCell;

        View viewHolder;

        public ProductView(View v) {
            super(v);
            viewHolder = v;

            layProductCell=(LinearLayout)v.findViewById(R.id.layProductCell);
            txtProductIcon = (TextView) v.findViewById(R.id.txtProductIcon);
            txtProductName = (TextView) v.findViewById(R.id.txtProductName);
            txtProductDes = (TextView) v.findViewById(R.id.txtProductDes);


        }


    }

}
