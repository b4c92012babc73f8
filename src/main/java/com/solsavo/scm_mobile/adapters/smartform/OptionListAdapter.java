/*
 * Renders a list of selectable options, each with a name, an optional image, and a checkbox or a
 * radio button depending on allowMultiSelect. Tapping a row flips that option's checked flag
 * directly in the shared list, reports the option and its new state to the listener, and redraws
 * every row. Toggling changes only the tapped option, so each row's control always mirrors its own
 * flag.
 */
package com.solsavo.scm_mobile.adapters.smartform;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.solsavo.scm_mobile.R;
import com.solsavo.scm_mobile.dataset.dynamicform.OptionsListingBO;

import java.util.ArrayList;

public class OptionListAdapter extends RecyclerView.Adapter<OptionListAdapter.ViewHolder> {

    Context context;
    private ArrayList<OptionsListingBO> list;
    /**
     * Chosen once at construction; each ViewHolder hides one of the two controls based on it.
     */
    private boolean allowMultiSelect;
    private OnItemClickListener listener;


    public OptionListAdapter(Context context, ArrayList<OptionsListingBO> list, OnItemClickListener listener, boolean allowMultiSelect) {
        this.context = context;
        this.list = list;
        this.allowMultiSelect = allowMultiSelect;
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(OptionsListingBO options, boolean isChecked);
    }

    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        View itemView = null;

        // infate the item Layout
        itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_options, parent, false);
        return new ViewHolder(itemView);
    }


    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {

        // Setting text view title
        viewHolder.tv_topic_details.setText(list.get(position).getName());

        // The tag is rewritten on each bind, so the click handler reads the current position
        // rather than one captured from a recycled holder.
        viewHolder.rel_topic_details.setTag(position);

        viewHolder.rel_topic_details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                int pos = (int) v.getTag();

                // toggle isChecked
                list.get(pos).setChecked(!list.get(pos).isChecked());
                // The listener receives the flag after toggling, e.g. true when an unchecked
                // option is tapped.
                listener.onItemClick(list.get(pos), list.get(pos).isChecked());

                // A full refresh rebinds every row so both controls reflect the updated flags.
                OptionListAdapter.this.notifyDataSetChanged();

            }
        });


        // Both controls are set from the same flag, though only one is visible per row.
        viewHolder.rb_topic.setChecked(list.get(position).isChecked());
        viewHolder.cb_topic.setChecked(list.get(position).isChecked());


        String imgUrl = list.get(position).getImageUri();

        // A null or empty URL hides the image; otherwise Picasso loads it, showing no_image until
        // it arrives.
        if (TextUtils.isEmpty(imgUrl))
            viewHolder.iv_topic_icon.setVisibility(View.GONE);

        else {
            viewHolder.iv_topic_icon.setVisibility(View.VISIBLE);
            Picasso.with(context).load(imgUrl).placeholder(R.drawable.no_image).into(viewHolder.iv_topic_icon);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    class ViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout rel_topic_details;
        ImageView iv_topic_icon;
        TextView tv_topic_details;
        RadioButton rb_topic;
        CheckBox cb_topic;

        public ViewHolder(final View itemView) {
            super(itemView);

            rel_topic_details = (RelativeLayout) itemView.findViewById(R.id.rel_topic_details);
            iv_topic_icon = (ImageView) itemView.findViewById(R.id.iv_topic_icon);
            tv_topic_details = (TextView) itemView.findViewById(R.id.tv_topic_details);
            rb_topic = (RadioButton) itemView.findViewById(R.id.rb_topic);
            cb_topic = (CheckBox) itemView.findViewById(R.id.cb_topic);

            // Multi-select keeps the checkbox and hides the radio button; single-select does the
            // reverse.
            if (allowMultiSelect)
                rb_topic.setVisibility(View.GONE);
            else
                cb_topic.setVisibility(View.GONE);

        }


    }


}
