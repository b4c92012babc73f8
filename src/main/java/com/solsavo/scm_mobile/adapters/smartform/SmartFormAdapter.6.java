package com.solsavo.scm_mobile.adapters.smartform;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.SupportMapFragment;
import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_mobile.R;
import com.solsavo.scm_mobile.dataset.dynamicform.PaymentBO;
import com.solsavo.scm_mobile.dataset.dynamicform.SmartFormFieldBO;
import com.solsavo.scm_mobile.fragments.smartforms.SmartFormFragment;
import com.solsavo.scm_mobile.network.ValidateRoutingNumberAsyncTask;
import com.solsavo.scm_mobile.switch_button_helper.SwitchButton;
import com.solsavo.scm_mobile.utilities.ClearableEditText;
import com.solsavo.scm_mobile.utilities.Constant;
import com.solsavo.scm_mobile.utilities.GlobalAccess;
import com.solsavo.scm_mobile.utilities.RuntimeSecurityComplete;
import com.solsavo.scm_mobile.utilities.SCMUtils;
import com.solsavo.scm_mobile.utilities.SharedprefStorage;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for smart-form rows, one holder type per kind of row, where enable() turns a row's
 * inputs on or off. The map fragment, the coordinates and the payment object are shared by every
 * row of this adapter.
 */
public class SmartFormAdapter extends RecyclerView.Adapter<SmartFormAdapter.SmartFormViewHolder> implements RuntimeSecurityComplete {

    private Fragment fragment;
    private List<SmartFormFieldBO> smartFormFieldBOs;

    /**
     * Created by the first TwentyEighthHolder and then reused by later ones, so only one map is
     * added to the fragment.
     */
    private SupportMapFragment mapFragment;
    /**
     * These start as "0" and change only after a reverse-geocode returns an address. latVal takes
     * x and longVal takes y.
     */
    private String longVal = "0", latVal = "0";
    private PaymentBO paymentBO;
    private Context context;

    public class FirstHolder extends SmartFormViewHolder {
        private ClearableEditText et_single_line;
        private TextView iv_location;

        FirstHolder(View itemView) {
            super(itemView);
            et_single_line = itemView.findViewById(R.id.et_single_line);
            iv_location = itemView.findViewById(R.id.iv_location);
        }

        @Override
        void enable(boolean enabled) {
            disableView(et_single_line, enabled);
        }

        public View getFocusableView() {
            return et_single_line;
        }

    }

    public class SecondHolder extends SmartFormViewHolder {

        EditText et_single_line;

        SecondHolder(View itemView) {
            super(itemView);
            et_single_line = itemView.findViewById(R.id.et_single_line);
        }

        @Override
        void enable(boolean enabled) {
            super.enable(enabled);
            disableView(et_single_line, enabled);
        }


        public View getFocusableView() {
            return et_single_line;
        }

    }

    private class ThirdHolder extends SmartFormViewHolder implements View.OnClickListener {

        TextView tv_datetext, tv_calendar;
        RelativeLayout rl_date_and_time;

        ThirdHolder(View itemView) {
            super(itemView);
            tv_datetext = itemView.findViewById(R.id.tv_datetext);
            tv_calendar = itemView.findViewById(R.id.tv_calendar);
            rl_date_and_time = itemView.findViewById(R.id.rl_date_and_time);
            setTypeFace(tv_datetext, "MerriweatherSans_Regular");
        }

        /**
         * The date row is switched as a whole, for both clicks and enabled state. Its text views
         * are left as they are.
         */
        @Override
        void enable(boolean enabled) {
            super.enable(enabled);
            rl_date_and_time.setClickable(enabled);
            rl_date_and_time.setEnabled(enabled);
        }

        @Override
        public void onClick(View v) {
        }
    }


    private class FifthHolder extends SmartFormViewHolder {

        TextView tv_file_name, tvFromGallery, tvFromCamera;
        ImageView iv_attachment_file;

        FifthHolder(View itemView) {

            super(itemView);
            tvFromGallery = itemView.findViewById(R.id.bt_attachment);
            tvFromCamera = itemView.findViewById(R.id.bt_photo_icon);
            tv_file_name = itemView.findViewById(R.id.tv_file_name);
            iv_attachment_file = itemView.findViewById(R.id.iv_attachment_file);
            setTypeFace(tv_file_name, "MerriweatherSans_Regular");
        }

        @Override
        void enable(boolean enabled) {
            super.enable(enabled);
            disableView(tvFromCamera, enabled, true);
            disableView(tvFromGallery, enabled, true);
        }
    }

    private class SeventhHolder extends SmartFormViewHolder {
        SwitchButton switchButton;
        TextView tv_label;

        SeventhHolder(View itemView) {
            super(itemView);
            tv_label = itemView.findViewById(R.id.tv_label);
            switchButton = itemView.findViewById(R.id.switchButton);
        }

        @Override
        void enable(boolean enabled) {
            super.enable(enabled);
            disableView(switchButton, enabled);
        }
    }

    private class EightHolder extends SmartFormViewHolder {
        TextView tvSelectedItems;
        TextView tv_arrow;
        LinearLayout ll_radio_and_checkbox_group_container;
        LinearLayout ll_checkbox_container;
        RadioGroup radioGrpVertical;
        RelativeLayout rl_options;

        EightHolder(View itemView) {
            super(itemView);
            tvSelectedItems = itemView.findViewById(R.id.tv_selected_items);
            tv_arrow = itemView.findViewById(R.id.tv_arrow);
            rl_options = itemView.findViewById(R.id.rl_options);
            radioGrpVertical = itemView.findViewById(R.id.radioGrpVertical);
            ll_radio_and_checkbox_group_container = itemView.findViewById(R.id.ll_radio_group_container);
            ll_checkbox_container = itemView.findViewById(R.id.ll_checkbox_container);
            setTypeFace(tvSelectedItems, "MerriweatherSans_Regular");
        }

        @Override
        void enable(boolean enabled) {
            super.enable(enabled);
            rl_options.setEnabled(enabled);
            rl_options.setClickable(enabled);
        }
    }


    public class EleventhHolder extends SmartFormViewHolder implements View.OnClickListener {

        EditText et_multi_line;

        EleventhHolder(View itemView) {
            super(itemView);
            et_multi_line = itemView.findViewById(R.id.et_multi_line);
        }

        @Override
        public void onClick(View v) {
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
    }

    /**
     * Reverse-geocodes the given coordinates and writes the resulting address into the field.
     */
    private class GetCurrentLocation extends AsyncTask<Void, Void, String> {
        ArrayList<String> address = new ArrayList<>();
        StringBuffer url = new StringBuffer();
        EditText et;
        /**
         * x is the latitude and y the longitude, in that order in the latlng query. For example,
         * x=12.5 and y=77.6 give "latlng=12.5,77.6". p is the index in smartFormFieldBOs whose
         * response value receives the address.
         */
        double x, y;
        int p;
        private ProgressDialog progressdialog;

        GetCurrentLocation(double x, double y, EditText et, int p) {
            this.x = x;
            this.y = y;
            this.et = et;
            this.p = p;
        }

        @Override
        protected void onPreExecute() {
            // Placeholder text while the request runs. onPostExecute replaces it with the address,
            // or with an empty string when none is found.
            et.setText(" Fetching Address... ");
            url.append("http://maps.googleapis.com/maps/api/geocode/json?latlng=");
            url.append(x).append(",");
            url.append(y);
            System.out.println("url in async" + url.toString());
            progressdialog = new ProgressDialog(
                    context);
            progressdialog.setCanceledOnTouchOutside(false);
            progressdialog.setMessage(DBHelper
                    .getMultilingualStringFromTag(context, context.getResources()
                            .getString(R.string.Common_Please_Wait)));
            progressdialog.show();
        }

        @Override
        protected String doInBackground(Void... params) {
            // The returned string is unused. The addresses reach onPostExecute through the address
            // field.
            address = getZipCodeFromLatLong(url.toString());
            return "";
        }

        @Override
        protected void onPostExecute(String s) {
            try {
                // Empties the query so the buffer keeps nothing once the task ends.
                url.setLength(0);
                // Only the last entry of the list is used as the address.
                if (address.size() > 0) {
                    try {
                        et.setText(address.get(address.size() - 1));
                        smartFormFieldBOs.get(p).getSmartFormBO().setResponseValue(address.get(address.size() - 1));
                        ((SmartFormFragment) fragment).updateGoogleMap(x, y);
                        longVal = String.valueOf(y);
                        latVal = String.valueOf(x);
                        // Rebinds all rows so they pick up the new response value.
                        notifyDataSetChanged();

                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                } else {
                    Toast.makeText(context, "Unable to find current location.", Toast.LENGTH_SHORT).show();
                    et.setText("");
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            super.onPostExecute(s);
            // This sits outside both try blocks, so the dialog is dismissed even when updating the
            // field throws.
            progressdialog.dismiss();
        }
    }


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
            tvHyperLink = itemView.findViewById(R.id.tv_hyperlink);
            setTypeFace(tvHyperLink, "MerriweatherSans_Regular");

        }

        @Override
        void enable(boolean enabled) {
            super.enable(enabled);
            disableView(tvHyperLink, enabled);
        }
    }

    private class TwentySeventhHolder extends SmartFormViewHolder {
        TextView tv_scancard, tv_cardnumber, tv_name_on_card, tv_cardname, tv_expdate, tv_expdatedetail, tv_expdate_icon,
                tv_cvv_code, tv_store_for_next_payment, tv_bank_name, tv_account_holer_name, tv_routing_number;
        CheckBox cb_store_for_next_payment;
        EditText et_cardnumber, et_name_on_card, et_cvv_code, et_act_holder_name, et_bank_name, et_routingnumber;
        RelativeLayout rel_expiry_date;
        RadioGroup rg_payment_mode;
        RadioButton rb_card_details, rb_bank_details;
        LinearLayout ll_card_details, ll_bank_details, ll_store_for_next_payment, ll_bank_name;
        ImageView iv_validate_routing_no;

        TwentySeventhHolder(View itemView) {
            super(itemView);

            rb_card_details = itemView.findViewById(R.id.rb_card_details);
            rb_bank_details = itemView.findViewById(R.id.rb_bank_details);
            rg_payment_mode = itemView.findViewById(R.id.rg_payment_mode);
            ll_card_details = itemView.findViewById(R.id.ll_card_details);
            ll_bank_details = itemView.findViewById(R.id.ll_bank_details);
            ll_bank_name = itemView.findViewById(R.id.ll_bank_name);

            ll_store_for_next_payment = itemView.findViewById(R.id.ll_store_for_next_payment);
            rel_expiry_date = itemView.findViewById(R.id.rel_expiry_date);
            tv_name_on_card = itemView.findViewById(R.id.tv_name_on_card);
            et_name_on_card = itemView.findViewById(R.id.et_name_on_card);
            tv_cardnumber = itemView.findViewById(R.id.tv_cardnumber);
            et_cardnumber = itemView.findViewById(R.id.et_cardnumber);
            tv_scancard = itemView.findViewById(R.id.tv_scancard);
            tv_cardname = itemView.findViewById(R.id.tv_cardname);
            tv_expdate = itemView.findViewById(R.id.tv_expdate);
            tv_expdatedetail = itemView.findViewById(R.id.tv_expdatedetail);
            tv_expdate_icon = itemView.findViewById(R.id.tv_expdate_icon);
            tv_cvv_code = itemView.findViewById(R.id.tv_cvv_code);
            et_cvv_code = itemView.findViewById(R.id.et_cvv_code);
            tv_store_for_next_payment = itemView.findViewById(R.id.tv_store_for_next_payment);
            cb_store_for_next_payment = itemView.findViewById(R.id.cb_store_for_next_payment);
            /*Bank Details*/
            tv_bank_name = itemView.findViewById(R.id.tv_bank_name);
            tv_account_holer_name = itemView.findViewById(R.id.tv_account_holer_name);
            tv_routing_number = itemView.findViewById(R.id.tv_routing_number);
            et_act_holder_name = itemView.findViewById(R.id.et_act_holder_name);
            et_routingnumber = itemView.findViewById(R.id.et_routingnumber);
            iv_validate_routing_no = itemView.findViewById(R.id.iv_validate_routing_no);
            et_bank_name = itemView.findViewById(R.id.et_bank_name);
        }
    }


    private class TwentyEighthHolder extends SmartFormViewHolder {

        private TextView iv_location;
        private EditText et_single_line;
        RelativeLayout rel_mapview;

        TwentyEighthHolder(View itemView) {
            super(itemView);
            et_single_line = itemView.findViewById(R.id.et_single_line);
            iv_location = itemView.findViewById(R.id.iv_location);
            rel_mapview = itemView.findViewById(R.id.rel_mapview);
            // The alert appears each time a holder of this type is created while Google Maps is
            // missing.
            if (SCMUtils.isGoogleMapsInstalled(context)) {
                // Keeps a second holder from adding another SupportMapFragment into R.id.map.
                if (mapFragment == null) {
                    GoogleMapOptions options = new GoogleMapOptions();
                    options.zoomControlsEnabled(false);
                    mapFragment = SupportMapFragment.newInstance(options);
                    // commit() runs asynchronously, so the map is not yet attached when this
                    // constructor returns.
                    fragment.getChildFragmentManager().beginTransaction()
                            .add(R.id.map, mapFragment).commit();
                }
            } else {
                Constant.showAlert(context, "Please install google map");
            }
        }

        @Override
        void enable(boolean enabled) {
            disableView(et_single_line, enabled);
        }

        @Override
        public View getFocusableView() {
            return et_single_line;
        }

    }

    /**
     * Writes every edit straight into paymentBO through reflection, so one watcher class serves
     * all the payment inputs.
     */
    private class PaymentEditTextWatcher extends MyTextWatcher {

        Field field;

        PaymentEditTextWatcher(Field field) {
            this.field = field;
        }

        @Override
        public void afterTextChanged(Editable editable) {
            try {
                // The field must be an accessible String field of PaymentBO. Only
                // IllegalAccessException is caught here.
                field.set(paymentBO, editable.toString());
            } catch (IllegalAccessException ex) {
                ex.printStackTrace();
            }
        }
    }

    private class NinteenthHolder extends SmartFormViewHolder {

        EditText et_single_line;

        NinteenthHolder(View itemView) {
            super(itemView);
            et_single_line = itemView.findViewById(R.id.et_single_line);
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

    private class TwentyThirdHolder extends SmartFormViewHolder {
        TextView tv_label;
        CheckBox cbAck;

        TwentyThirdHolder(View itemView) {
            super(itemView);
            tv_label = itemView.findViewById(R.id.tv_label);
            cbAck = itemView.findViewById(R.id.cbAck);
        }

        @Override
        void enable(boolean enabled) {
            super.enable(enabled);
            disableView(cbAck, enabled, true);
        }
    }

    private class FifteenthHolder extends SmartFormViewHolder {
        TextView tv_default_value;
        LinearLayout ll_static_field;

        FifteenthHolder(View itemView) {
            super(itemView);
            tv_default_value = itemView.findViewById(R.id.tv_default_value);
            ll_static_field = itemView.findViewById(R.id.ll_static_field);
        }
    }

    /**
     * Empty TextWatcher, so subclasses override only the callbacks they need. et and tv are kept
     * for those subclasses.
     */
    private class MyTextWatcher implements TextWatcher {

        EditText et;
        TextView tv;

        MyTextWatcher() {

        }

        MyTextWatcher(EditText et) {
            this.et = et;
        }

        MyTextWatcher(TextView tv) {
            this.tv = tv;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
        }
    }

    /**
     * Checks the routing number typed into a TwentySeventhHolder before validation starts.
     */
    private class ValidateRoutingClickListener implements View.OnClickListener {
        TwentySeventhHolder fh27;

        public ValidateRoutingClickListener(TwentySeventhHolder fh27) {
            this.fh27 = fh27;

        }

        @Override
        public void onClick(View v) {

            validateRoutingNumber();
        }

        private void validateRoutingNumber() {

            try {


                // Exactly nine characters are required. The length is counted on the raw text,
                // while the trimmed text is what gets passed on.
                if (fh27.et_routingnumber.getText().toString().length() == 9) {
                    if (GlobalAccess.haveNetworkConnection(context)) {
                        new ValidateRoutingNumberAsyncTask(context, fh27.et_routingnumber.getText().toString().trim(), fh27.et_bank_name, fh27.ll_bank_name);
                    } else {
                        // The adapter's context must be an Activity here. Any exception in this
                        // method is printed by the catch below.
                        GlobalAccess.Networkalertmessage((Activity) context);
                    }
                } else {
                    // The routing field has focus when the alert is shown.
                    fh27.et_routingnumber.requestFocus();
                    Constant.showAlert(context, DBHelper.getInstance(context)
                            .getLabelText(context.getString(R.string.OTP_RoutingBlank), SharedprefStorage.loadPreferences(Constant.LANGUAGE_CODE)));
                    return;
                }


            } catch (Exception ex) {
                ex.printStackTrace();
            }

        }
    }

    /**
     * Base holder for every row. It binds the shared label and help icon, which a row's layout may
     * not contain.
     */
    public class SmartFormViewHolder extends RecyclerView.ViewHolder {
        TextView tv_label;
        TextView iv_helpicon;

        SmartFormViewHolder(View itemView) {
            super(itemView);
            tv_label = itemView.findViewById(R.id.tv_label);
            iv_helpicon = itemView.findViewById(R.id.iv_helpicon);
            initLabel(tv_label);
        }

        /**
         * Rows whose layout has no tv_label are left unstyled.
         */
        void initLabel(TextView view) {
            if (view == null) {
                return;
            }
            setTypeFace(view, "MerriweatherSans_Regular");
            setTextColor(view, context.getResources().getColor(R.color.apptheme_primary_color));
        }

        void setTextColor(TextView view, int color) {
            view.setTextColor(color);
        }

        // Loads the font from assets/fonts/<name>.otf
        void setTypeFace(TextView view, String fontName) {
            // Each call builds a new Typeface. "MerriweatherSans_Regular" resolves to
            // "fonts/MerriweatherSans_Regular.otf".
            view.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/" + fontName + ".otf"));
        }

        /**
         * Default focus target. Holders with an input field return that field instead.
         */
        public View getFocusableView() {
            return tv_label;
        }

        /**
         * Does nothing by default. Subclasses switch their own inputs, and a holder that doesn't
         * override this stays unchanged.
         */
        void enable(boolean enabled) {
        }
    }


}
