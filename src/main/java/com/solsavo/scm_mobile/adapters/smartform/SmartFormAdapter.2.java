package com.solsavo.scm_mobile.adapters.smartform;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.solsavo.scm_mobile.R;
import com.solsavo.scm_mobile.switch_button_helper.SwitchButton;
import com.solsavo.scm_mobile.utilities.RuntimeSecurityComplete;

public class SmartFormAdapter extends RecyclerView.Adapter<SmartFormAdapter.SmartFormViewHolder>
        implements RuntimeSecurityComplete {

    /**
     * Shows a divider only. Like the static text holder, it keeps the base enable behaviour.
     */
    private class TwentySixthHolder extends SmartFormViewHolder {
        View line;

        TwentySixthHolder(View itemView) {
            super(itemView);
            line = itemView.findViewById(R.id.line);
        }
    }

    private class TwentyFifthHolder extends SmartFormViewHolder {
        TextView tvHyperLink;

        TwentyFifthHolder(View itemView) {
            super(itemView);
            tvHyperLink = (TextView) itemView.findViewById(R.id.tv_hyperlink);
            // Set in the constructor, so it runs once per inflated view, not on every bind.
            setTypeFace(tvHyperLink, "MerriweatherSans_Regular");
        }

        @Override
        void enable(boolean enabled) {
            super.enable(enabled);

            disableView(tvHyperLink, enabled);
        }
    }

    private class TwentyThirdHolder extends SmartFormViewHolder {
        TextView tv_label;
        CheckBox cbAck;

        TwentyThirdHolder(View itemView) {
            super(itemView);
            tv_label = (TextView) itemView.findViewById(R.id.tv_label);
            cbAck = (CheckBox) itemView.findViewById(R.id.cbAck);
        }

        @Override
        void enable(boolean enabled) {
            // The base state is applied first, so the call below has the last word on the
            // checkbox.
            super.enable(enabled);

            disableView(cbAck, enabled, true);
        }
    }

    private class NinteenthHolder extends SmartFormViewHolder {
        EditText et_single_line;

        NinteenthHolder(View itemView) {
            super(itemView);
            et_single_line = (EditText) itemView.findViewById(R.id.et_single_line);
        }

        @Override
        void enable(boolean enabled) {
            super.enable(enabled);

            disableView(et_single_line, enabled);
        }

        @Override
        public View getFocusableView() {
            return et_single_line;
        }
    }

    /**
     * Used both for type 15 and for every unknown type. It has no enable override, so only the
     * base behaviour applies.
     */
    private class FifteenthHolder extends SmartFormViewHolder {
        TextView tv_default_value;
        LinearLayout ll_static_field;

        FifteenthHolder(View itemView) {
            super(itemView);
            tv_default_value = (TextView) itemView.findViewById(R.id.tv_default_value);
            ll_static_field = (LinearLayout) itemView.findViewById(R.id.ll_static_field);
        }
    }
    ///MULTILINETEXT HOLDER

    public class EleventhHolder extends SmartFormViewHolder implements View.OnClickListener {
        EditText et_multi_line;

        EleventhHolder(View itemView) {
            super(itemView);
            et_multi_line = (EditText) itemView.findViewById(R.id.et_multi_line);
        }

        @Override
        void enable(boolean enabled) {
            super.enable(enabled);

            disableView(et_multi_line, enabled);
        }

        @Override
        public View getFocusableView() {
            return et_multi_line;
        }

        @Override
        public void onClick(View v) {

        }
    }

    //SWITCH HOLDER

    private class SeventhHolder extends SmartFormViewHolder {
        TextView tv_label;
        SwitchButton switchButton;

        SeventhHolder(View itemView) {
            super(itemView);
            tv_label = (TextView) itemView.findViewById(R.id.tv_label);
            switchButton = (SwitchButton) itemView.findViewById(R.id.switchButton);
        }

        @Override
        void enable(boolean enabled) {
            super.enable(enabled);
            disableView(switchButton, enabled);
        }
    }

    ///SINGLEATTACHMENT HOLDER

    private class FifthHolder extends SmartFormViewHolder {
        TextView tvFromGallery;
        TextView tvFromCamera;
        TextView tv_file_name;
        ImageView iv_attachment_file;

        FifthHolder(View itemView) {
            super(itemView);
            // The ids bt_attachment and bt_photo_icon back the gallery and camera fields. Both are
            // toggled together in enable.
            tvFromGallery = (TextView) itemView.findViewById(R.id.bt_attachment);
            tvFromCamera = (TextView) itemView.findViewById(R.id.bt_photo_icon);
            tv_file_name = (TextView) itemView.findViewById(R.id.tv_file_name);
            iv_attachment_file = (ImageView) itemView.findViewById(R.id.iv_attachment_file);
            setTypeFace(tv_file_name, "MerriweatherSans_Regular");
        }

        @Override
        void enable(boolean enabled) {
            super.enable(enabled);

            disableView(tvFromCamera, enabled, true);
            disableView(tvFromGallery, enabled, true);
        }
    }

    //DATE SELECTOR HOLDER

    private class ThirdHolder extends SmartFormViewHolder implements View.OnClickListener {

        TextView tv_datetext, tv_calendar;
        RelativeLayout rl_date_and_time;

        ThirdHolder(View itemView) {
            super(itemView);
            tv_datetext = (TextView) itemView.findViewById(R.id.tv_datetext);
            tv_calendar = (TextView) itemView.findViewById(R.id.tv_calendar);
            rl_date_and_time = (RelativeLayout) itemView.findViewById(R.id.rl_date_and_time);
            setTypeFace(tv_datetext, "MerriweatherSans_Regular");
        }

        @Override
        void enable(boolean enabled) {
            super.enable(enabled);

            // Only the row container changes here, both its click handling and its enabled state.
            // The two date text views are left as they are.
            rl_date_and_time.setClickable(enabled);
            rl_date_and_time.setEnabled(enabled);
        }

        @Override
        public void onClick(View v) {

        }
    }

    /**
     * Each viewType number maps to one layout and one holder. The numbers have gaps, and any
     * unlisted type lands in the default branch, so this never returns null. A new type needs its
     * own case here, or it quietly shows as static text.
     */
    @Override
    public SmartFormViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        switch (viewType)
        {
            case 1: //SINGLE LINE TEXT
                // The parent is passed with attachToRoot false so the row gets the RecyclerView's
                // layout params without being added to it; the RecyclerView adds the view itself.
                v = inflater.inflate(R.layout.list_item_single_edittext, parent, false);
                return new FirstHolder(v);

            // Types 1, 2 and 19 inflate the same single-line layout and differ only in holder
            // class, so a change to that layout affects all three.
            case 2:
                v = inflater.inflate(R.layout.list_item_single_edittext, parent, false);
                return new SecondHolder(v);

            case 3: //DATE TIME SELECTOR
                v = inflater.inflate(R.layout.list_item_date_time_selector, parent, false);
                return new ThirdHolder(v);

            case 5: //ATTACHMENT
                v = inflater.inflate(R.layout.list_item_single_photo_capture, parent, false);
                return new FifthHolder(v);

            case 7: //SWITCH BUTTON
                v = inflater.inflate(R.layout.layout_item_smart_form_switch, parent, false);
                return new SeventhHolder(v);

            case 8: //DROP DOWN
                v = inflater.inflate(R.layout.list_item_option_list, parent, false);
                return new EightHolder(v);

            case 11: //MULTILINE TEXT
                v = inflater.inflate(R.layout.list_item_multi_line_edittext, parent, false);
                return new EleventhHolder(v);

            case 15: //STATIC TEXT
                v = inflater.inflate(R.layout.list_item_static_text, parent, false);
                return new FifteenthHolder(v);

            case 19:
                v = inflater.inflate(R.layout.list_item_single_edittext, parent, false);
                return new NinteenthHolder(v);

            case 23: //REQUIRED CHECKBOX
                v = inflater.inflate(R.layout.list_item_required_ack, parent, false);
                return new TwentyThirdHolder(v);

            case 25: //hyper link
                v = inflater.inflate(R.layout.list_item_hyperlink, parent, false);
                return new TwentyFifthHolder(v);

            case 26: //line
                v = inflater.inflate(R.layout.list_item_line, parent, false);
                return new TwentySixthHolder(v);

            case 27: //payment method
                v = inflater.inflate(R.layout.list_item_payment_option, parent, false);
                return new TwentySeventhHolder(v);

            case 28: //location
                v = inflater.inflate(R.layout.list_item_location, parent, false);
                return new TwentyEighthHolder(v);

            // Unknown types fall back to a static text row rather than failing.
            default: // DEFAULT DUMMY STATIC TEXT
                v = inflater.inflate(R.layout.list_item_static_text, parent, false);
                return new FifteenthHolder(v);
        }
    }

}
