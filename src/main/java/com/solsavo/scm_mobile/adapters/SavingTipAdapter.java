/*
 * Lists saving tips with a title, an HTML description and an optional icon loaded through Picasso.
 * The adapter has two modes. In normal mode each row shows an arrow and forwards taps to a
 * listener the caller provides. In edit mode, tips whose program status is "0" show a checkbox
 * whose state is written back to the tip's checked flag. setEditMode only changes a flag, so the
 * new mode shows in rows as they are bound again. getItemCount also switches the caller's "no
 * data" view on or off.
 */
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

import com.solsavo.imageloader.ImageLoader;
import com.solsavo.scm_mobile.HtmlTextViewHelper.HtmlTextView;
import com.solsavo.scm_mobile.R;
import com.solsavo.scm_mobile.dataset.Savingtipsdataset;
import com.solsavo.scm_mobile.utilities.Constant;
import com.solsavo.scm_mobile.utilities.GlobalAccess;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class SavingTipAdapter extends RecyclerView.Adapter<SavingTipAdapter.MyApplicationHolder> {

	Activity activity_;
	ImageLoader imageloader;
	/**
	 * The caller's list is kept itself, and checkbox changes write into its items.
	 */
	ArrayList<Savingtipsdataset> list;
	GlobalAccess globalvariables_;
	View.OnClickListener clickListener;
	View.OnLongClickListener listLongClick;
	/**
	 * The view owned by the caller that is shown whenever the list is empty.
	 */
	TextView txtNoData;
	/**
	 * False by default, so rows start in normal mode with an arrow and no checkbox.
	 */
	boolean Iseditmode=false;

	public SavingTipAdapter(Activity act, ArrayList<Savingtipsdataset> list,
			GlobalAccess globalvariables, TextView txtNoData) {
		this.list = list;
		this.activity_ = act;
		this.globalvariables_ = globalvariables;
		imageloader = new ImageLoader(act);

		this.txtNoData = txtNoData;
	}

	

    @Override
    public MyApplicationHolder onCreateViewHolder(ViewGroup container, int position) {
        // The int parameter is the view type; the row is inflated unattached for RecyclerView to
        // attach.
        View v = LayoutInflater.from(container.getContext()).inflate(R.layout.listview_energyefficiency_my_appli, container, false);
        return new MyApplicationHolder(v);
    }

    @Override
    public void onBindViewHolder(MyApplicationHolder holder, int pos) {

        holder.tv_rebates_details.setText(list.get(pos).getTitle());
        // Any exception from HTML parsing is caught and ignored, so one bad description does not
        // end the bind.
        try {
            holder.tv_incentiverate.setText(Html.fromHtml(list.get(pos).getDescription()));
        } catch (Exception e) {

        }
        // The tag is set before setChecked below, so a listener left over from an earlier bind of
        // this holder writes to this row's tip, and it writes the value the tip already holds.
        holder.chk_saving_tips.setTag(pos);

        if (!list.get(pos).getImageUrl().equalsIgnoreCase("")) {
			// Query: ImageName, then the trimmed image path, then "&width=" and the
			// small_circle_icon_size integer; it is resolved under the "Efficiency" module and
			// prefixed with Image_download_URL.
			String imageQuery = globalvariables_.ImageName
					+ list.get(pos).getImageUrl().trim()+"&width="+activity_.getResources().getInteger(R.integer.small_circle_icon_size);
            String url = globalvariables_.getModule_ImageURLWithPath(imageQuery,
                    "Efficiency");
            System.out.println("image url: " + Constant.Image_download_URL + url);
            Constant.loadImageWithPicasso(activity_, Constant.Image_download_URL + url, null, holder.iv_eficon);
        } else {
            // With no image, any pending Picasso load on this reused ImageView is cancelled so it
            // cannot land later, and the old image is cleared.
            Picasso.with(activity_).cancelRequest(holder.iv_eficon);
            holder.iv_eficon.setImageDrawable(null);
        }
        if (!Iseditmode) {
            holder.chk_saving_tips.setVisibility(View.GONE);
            holder.txt_arrow.setVisibility(View.VISIBLE);
            holder.conVew.setTag(pos);
            // A tap is handed to clickListener with the row view, whose tag holds the position;
            // setOnclick has to be called before rows are tapped, since this dereferences the
            // field directly.
            holder.conVew.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    clickListener.onClick(view);
                }
            });
        } else {
            holder.txt_arrow.setVisibility(View.GONE);
            holder.chk_saving_tips.setVisibility(View.VISIBLE);
            // Status is compared case-insensitively with "0"; other statuses make the checkbox
            // INVISIBLE, so it still takes its space and the layout stays aligned.
            if (list.get(pos).getProgram_status()
                    .equalsIgnoreCase("0")) {
                holder.chk_saving_tips.setVisibility(View.VISIBLE);
                if (list.get(pos).isTipchecked()) {
                    holder.chk_saving_tips.setChecked(true);
                } else {
                    holder.chk_saving_tips.setChecked(false);
                }
            } else {
                holder.chk_saving_tips.setVisibility(View.INVISIBLE);
            }
        }
        // A long press on a row switches edit mode on and off.
        holder.conVew.setOnLongClickListener(listLongClick);
        // The position is read from the checkbox tag, so the toggled tip is the one in the row as
        // currently bound.
        holder.chk_saving_tips
                .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(CompoundButton buttonView,
                                                 boolean isChecked) {
                        int index = (Integer) buttonView.getTag();
                        list.get(index).setTipchecked(
                                isChecked);
                    }
                });

    }


    /**
     * Only the flag changes here; rows already on screen keep their mode until they are bound
     * again.
     */
    public void setEditMode(boolean show)
    {
        this.Iseditmode=show;
    }
	
	@Override
	public int getItemCount() {
		// Counting has a side effect: an empty list (size 0) shows txtNoData and returns 0, and
		// otherwise txtNoData is hidden.
		if (list.size() < 1) {
			txtNoData.setVisibility(View.VISIBLE);
		} else {
			txtNoData.setVisibility(View.GONE);
		}
		return list.size();
	}

    /**
     * Caches the row root (conVew), which receives the click and long-click listeners, along with
     * the icon, text, arrow and checkbox views.
     */
    public class MyApplicationHolder extends RecyclerView.ViewHolder {
        TextView tv_rebates_details,txt_arrow;
        ImageView iv_eficon;
        HtmlTextView tv_incentiverate;
        CheckBox chk_saving_tips;
        View conVew;

        public MyApplicationHolder(View v) {
            super(v);
            conVew=v;
            iv_eficon = (ImageView) v
                    .findViewById(R.id.iv_eficon);

            tv_rebates_details = (TextView) v
                    .findViewById(R.id.tv_rebates_details);
            tv_incentiverate = (HtmlTextView) v
                    .findViewById(R.id.tv_incentiverate);

            chk_saving_tips = (CheckBox) v
                    .findViewById(R.id.chk_saving_tips);
            txt_arrow = (TextView) v.findViewById(R.id.txt_arrow);
        }


    }

    /**
     * Supplies the row tap and long-press listeners used by later binds; rows bound before this
     * call have a null long-click listener.
     */
    public void setOnclick(View.OnClickListener clickListener,View.OnLongClickListener listLongClick)
    {
        this.clickListener=clickListener;
       this.listLongClick=listLongClick;
    }

}
