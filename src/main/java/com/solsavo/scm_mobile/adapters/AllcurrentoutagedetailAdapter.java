/*
 * Binds a list of outage records to rows that show the title, the date, and the affected community
 * with its zip code. Each row also has a marker whose color depends on whether the hosting
 * OutageListActivity's current-outage fragment has its current view selected. Rows are recycled
 * through a ViewHolder kept under a keyed tag. Every row click is forwarded to the listener
 * supplied through setOnclick.
 */
package com.solsavo.scm_mobile.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solsavo.scm_mobile.R;
import com.solsavo.scm_mobile.activity.Outage.OutageListActivity;
import com.solsavo.scm_mobile.dataset.Zipcode_outage_dataset;

import java.util.ArrayList;

public class AllcurrentoutagedetailAdapter extends BaseAdapter {

    ArrayList<Zipcode_outage_dataset> Arrayoutagedata;
    Context context;
    public static final String LOG_TAG = "BI::CA";
    View.OnClickListener clickListener;

    /**
     * A null list is stored as null; getCount then reports 0, so no row is ever requested from it.
     */
    public AllcurrentoutagedetailAdapter(Activity context, ArrayList<Zipcode_outage_dataset> Arrayoutagedata) {

        if(Arrayoutagedata!=null){
            this.Arrayoutagedata = Arrayoutagedata;
        }
        else{
            this.Arrayoutagedata = null;
        }

        this.context=context;


    }
    @Override
    public int getCount() {
        if (Arrayoutagedata != null && Arrayoutagedata.size() > 0) {
            return Arrayoutagedata.size();
        } else {
            return 0;
        }
    }

    @Override
    public Zipcode_outage_dataset getItem(int position) {
        // There is no null or bounds check, so callers must pass a position below getCount.
        return Arrayoutagedata.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;
        if (view == null) {
            final LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = layoutInflater.inflate(R.layout.listview_outage_currentandplanned, null);
            holder = new ViewHolder(view);
        } else {
            // Recycled rows carry their holder under the R.string.Tag_View key, which is set again
            // on every bind just below.
            holder = (ViewHolder) view.getTag(R.string.Tag_View);
        }

        // The keyed holder tag and the plain tag that stores the row position are separate slots,
        // so writing the position does not overwrite the holder.
        view.setTag(R.string.Tag_View, holder);

        /*************  Set Tag and Position *************/

        view.setTag(position);
        try {
            Zipcode_outage_dataset outage = getItem(position);

            if (outage != null) {
                holder.tv_outagetitle.setText(outage.getTitle());
                // Concatenating with an empty string turns the date into text, which shows "null"
                // when the date is absent.
                holder.tv_dateandtimedetails.setText(outage.getOutagedate() + "");
                holder.txtCity.setText(outage.getCommunityAffected() + ", " + outage.getZipCode());
                // The context is cast to OutageListActivity, so the adapter must be built with
                // that activity. The marker is red for current outages and yellow otherwise.
                if(((OutageListActivity) context).outageCurrentDetailFragment.isCurrentSelected){
                    holder.iv_outage_marker.setImageResource(R.drawable.sus_red_pick);
                }else{
                    holder.iv_outage_marker.setImageResource(R.drawable.sus_yellow_pick);
                }

            }




        } catch (Exception e) {
            e.printStackTrace();
        }
        // A new listener is attached on every bind. setOnclick must be called before any click, or
        // clickListener is null here.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickListener.onClick(view);
            }
        });

        return view;

    }
    /**
     * Caches the four row views, which are looked up once per inflated row rather than on every
     * bind.
     */
    public class ViewHolder {
        public TextView tv_outagetitle, tv_dateandtimedetails, txtCity;
        public ImageView iv_outage_marker;

        public  ViewHolder(View v) {

            tv_outagetitle = (TextView)v.findViewById(R.id.tv_outagetitle);
            tv_dateandtimedetails = (TextView)v.findViewById(R.id.tv_dateandtimedetails);
            txtCity = (TextView)v.findViewById(R.id.txtCity);
            iv_outage_marker = (ImageView)v.findViewById(R.id.iv_outage_marker);
        }

    }


    public void setOnclick(View.OnClickListener onclick)
    {
        this.clickListener=onclick;
    }

}
