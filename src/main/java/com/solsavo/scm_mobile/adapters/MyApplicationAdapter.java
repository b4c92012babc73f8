package com.solsavo.scm_mobile.adapters;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.solsavo.scm_mobile.HtmlTextViewHelper.HtmlTextView;
import com.solsavo.scm_mobile.R;
import com.solsavo.scm_mobile.dataset.Savingtipsdataset;
import com.solsavo.scm_mobile.utilities.Constant;
import com.solsavo.scm_mobile.utilities.GlobalAccess;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Shows programs, rebates, education tips and applications with an icon, title and HTML
 * description. The list is kept by reference, so the fragments filter and sort it in place and
 * then notify the adapter.
 */
public class MyApplicationAdapter extends RecyclerView.Adapter<MyApplicationAdapter.MyApplicationHolder> {

    Activity activity_;
    ArrayList<Savingtipsdataset> list;
    GlobalAccess globalvariables_;
    View.OnClickListener clickListener;
    TextView txtNoData;
    /**
     * Rows start in normal mode. setEditMode switches them to show check boxes.
     */
    boolean Iseditmode = false;

    public MyApplicationAdapter(Activity act, ArrayList<Savingtipsdataset> list,
                                GlobalAccess globalvariables, TextView txtNoData) {
        this.list = list;
        this.activity_ = act;
        this.globalvariables_ = globalvariables;
        this.txtNoData = txtNoData;
    }

    @Override
    public MyApplicationHolder onCreateViewHolder(ViewGroup container, int position) {
        View v = LayoutInflater.from(container.getContext()).inflate(R.layout.listview_energyefficiency_my_appli, container, false);
        return new MyApplicationHolder(v);
    }

    @Override
    public void onBindViewHolder(MyApplicationHolder holder, int pos) {
        holder.tv_rebates_details.setText(list.get(pos).getTitle());
        // Exceptions from HTML parsing are ignored, leaving the description text unchanged.
        try {
            holder.tv_incentiverate.setText(Html.fromHtml(list.get(pos).getDescription()));
        } catch (Exception e) {

        }
        // An icon is requested only for a non-empty image name, in the small circle size.
        if (!list.get(pos).getImageUrl().equalsIgnoreCase("")) {
            String imageQuery = globalvariables_.ImageName
                    + list.get(pos).getImageUrl().trim() + "&width=" + activity_.getResources().getInteger(R.integer.small_circle_icon_size);
            String url = globalvariables_.getModule_ImageURLWithPath(imageQuery, "Efficiency");
            Constant.loadImageWithPicasso(activity_, Constant.Image_download_URL + url, null, holder.iv_eficon);
        } else {
            Picasso.with(activity_).cancelRequest(holder.iv_eficon);
            holder.iv_eficon.setImageDrawable(null);
        }
        holder.chk_saving_tips.setTag(pos);
        if (!Iseditmode) {
            holder.chk_saving_tips.setVisibility(View.GONE);
            holder.txt_arrow.setVisibility(View.VISIBLE);
            // The row carries its position for the listener given to setOnclick.
            holder.conVew.setTag(pos);
            holder.conVew.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    clickListener.onClick(view);
                }
            });
        } else {
            holder.txt_arrow.setVisibility(View.GONE);
            holder.chk_saving_tips.setVisibility(View.VISIBLE);
            holder.chk_saving_tips.setChecked(list.get(pos).isTipchecked());
        }
        // The check state is written back to the model at the tagged position.
        holder.chk_saving_tips.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                int index = (Integer) button.getTag();
                list.get(index).setTipchecked(isChecked);
            }
        });
    }

    /**
     * Only sets the flag. Rows change on their next bind, so the caller must refresh the adapter.
     */
    public void setEditMode(boolean show) {
        this.Iseditmode = show;
    }

    @Override
    public int getItemCount() {
        // Shows the no-data label when the (filtered) list is empty and hides it otherwise.
        if (list.size() < 1) {
            txtNoData.setVisibility(View.VISIBLE);
        } else {
            txtNoData.setVisibility(View.GONE);
        }
        return list.size();
    }

    public class MyApplicationHolder extends RecyclerView.ViewHolder {
        TextView tv_rebates_details, txt_arrow;
        ImageView iv_eficon;
        HtmlTextView tv_incentiverate;
        CheckBox chk_saving_tips;
        View conVew;

        public MyApplicationHolder(View v) {
            super(v);
            conVew = v;
            iv_eficon = (ImageView) v.findViewById(R.id.iv_eficon);
            tv_rebates_details = (TextView) v.findViewById(R.id.tv_rebates_details);
            tv_incentiverate = (HtmlTextView) v.findViewById(R.id.tv_incentiverate);
            chk_saving_tips = (CheckBox) v.findViewById(R.id.chk_saving_tips);
            txt_arrow = (TextView) v.findViewById(R.id.txt_arrow);
        }
    }

    /**
     * Stores the row tap handler used in normal mode; the clicked row's tag is its position.
     */
    public void setOnclick(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
