package com.solsavo.scm_mobile.adapters.smartform;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.location.LocationManager;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.TimePicker;
import com.squareup.picasso.Picasso;
import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_mobile.R;
import com.solsavo.scm_mobile.activity.BaseActivity;
import com.solsavo.scm_mobile.activity.TermsAndCondition_Screen;
import com.solsavo.scm_mobile.dataset.dynamicform.OptionsListingBO;
import com.solsavo.scm_mobile.dataset.dynamicform.PaymentBO;
import com.solsavo.scm_mobile.dataset.dynamicform.SmartFormBO;
import com.solsavo.scm_mobile.dataset.dynamicform.SmartFormFieldBO;
import com.solsavo.scm_mobile.fragments.smartforms.SmartFormFragment;
import com.solsavo.scm_mobile.imageedit.Utils;
import com.solsavo.scm_mobile.switch_button_helper.SwitchButton;
import com.solsavo.scm_mobile.utilities.Constant;
import com.solsavo.scm_mobile.utilities.PermissionBO;
import com.solsavo.scm_mobile.utilities.PhoneNumberAddHyphenFilter;
import com.solsavo.scm_mobile.utilities.RuntimeSecurity;
import com.solsavo.scm_mobile.utilities.RuntimeSecurityComplete;
import com.solsavo.scm_mobile.utilities.SCMUtils;
import com.solsavo.scm_mobile.utilities.SharedprefStorage;

import java.io.File;
import java.lang.reflect.Field;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Binds dynamic form rows by control id. Each row's answer lives in its SmartFormFieldBO's
 * SmartFormBO, which the views' listeners update in place. It also acts as the callback for
 * runtime permission requests.
 */
public class SmartFormAdapter extends RecyclerView.Adapter<SmartFormAdapter.SmartFormViewHolder> implements RuntimeSecurityComplete {
    String templeteIdValue;
    private Fragment fragment;
    private Context context;
    private List<SmartFormFieldBO> smartFormFieldBOs;
    private SmartFormFragment.Module module;
    private boolean editorAction;
    private EditText etLocation;
    private PaymentBO paymentBO;
    public LocationManager manager;
    /**
     * Rebuilt on every formatted keystroke of the hyphenated input.
     */
    private StringBuffer stringBuffer;
    private int img_pos;
    private ImageView ivAttachmentPreview;
    private int textSize;

    /**
     * serviceAddressMap supplies prefilled values such as "OrgName". meterList maps a meter number
     * to its serial. PreviousMeterList maps a serial to its last reading.
     */
    HashMap<String, String> serviceAddressMap = new HashMap<String, String>();
    HashMap<String, String> meterList = new HashMap<String, String>();
    HashMap<String, String> PreviousMeterList = new HashMap<String, String>();
    String selectedMeterNumber = "";

    /**
     * One-shot flags: each lets its prefill or disable step run only once per adapter.
     */
    boolean stateNameFlag = false;
    boolean dateClickFlag = false;


    /**
     * Multi-line text row. Its EditText is the view returned for focus.
     */
    public class EleventhHolder extends SmartFormViewHolder implements View.OnClickListener {
        EditText et_multi_line;

        EleventhHolder(View itemView) {
            super(itemView);
            et_multi_line = (EditText) itemView.findViewById(R.id.et_multi_line);
        }

        void enable(boolean val) {
            super.enable(val);
            disableView(et_multi_line, val);
        }

        @Override
        public void onClick(View v) {

        }

        @Override
        public View getFocusableView() {
            return et_multi_line;
        }
    }

    /**
     * Read-only label row, with an optional value and section styling.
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

    private class SeventhHolder extends SmartFormViewHolder {
        SwitchButton switchButton;
        TextView tv_label;

        SeventhHolder(View itemView) {
            super(itemView);
            tv_label = (TextView) itemView.findViewById(R.id.tv_label);
            switchButton = (SwitchButton) itemView.findViewById(R.id.switchButton);
        }

        void enable(boolean val) {
            super.enable(val);
            disableView(switchButton, val);
        }
    }

    private class NinteenthHolder extends SmartFormViewHolder {
        EditText et_single_line;

        NinteenthHolder(View itemView) {
            super(itemView);
            et_single_line = (EditText) itemView.findViewById(R.id.et_single_line);
        }

        void enable(boolean val) {
            super.enable(val);
            disableView(et_single_line, val);
        }

        @Override
        public View getFocusableView() {
            return et_single_line;
        }
    }

    private class TwentyFifthHolder extends SmartFormViewHolder {
        TextView tvHyperLink;

        TwentyFifthHolder(View itemView) {
            super(itemView);
            tvHyperLink = (TextView) itemView.findViewById(R.id.tv_hyperlink);
            setTypeFace(tvHyperLink, "MerriweatherSans_Regular");
        }

        void enable(boolean val) {
            super.enable(val);
            disableView(tvHyperLink, val);
        }
    }

    private class TwentySixthHolder extends SmartFormViewHolder {
        View line;

        TwentySixthHolder(View itemView) {
            super(itemView);
            line = itemView.findViewById(R.id.line);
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

        void enable(boolean val) {
            super.enable(val);
            disableView(cbAck, val, true);
        }
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public void onBindViewHolder(final SmartFormViewHolder holder, int position) {
        // Shared by all cases so the help-icon step after the switch can read whichever field
        // object the case parsed.
        JSONObject object = null;
        try {
            // Each case binds only when the row's control id equals the view type. On a mismatch
            // the row is left as the recycled holder had it.
            switch (holder.getItemViewType()) {
                case 1:
                    if (smartFormFieldBOs.get(position).getControlId() == 1) {
                        FirstHolder firstHolder = (FirstHolder) holder;
                        firstHolder.enable(true);
                        firstHolder.et_single_line.setInputType(InputType.TYPE_CLASS_TEXT);
                        SmartFormBO smartFormBO = new SmartFormBO();
                        String field = smartFormFieldBOs.get(position).getField();
                        firstHolder.iv_location.setVisibility(View.GONE);
                        firstHolder.et_single_line.setImeOptions(EditorInfo.IME_ACTION_DONE);
                        try {
                            firstHolder.tv_label.setText(smartFormFieldBOs.get(position).getLabelName());
                            object = new JSONObject(field).getJSONObject("field");
                            if (position == smartFormFieldBOs.size() - 1) {
                                ((FirstHolder) holder).et_single_line.setImeOptions(EditorInfo.IME_ACTION_DONE);
                            } else {
                                ((FirstHolder) holder).et_single_line.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                            }
                            if (smartFormFieldBOs.get(position).isMandatory()) {
                                firstHolder.et_single_line.setHint(DBHelper.getMultilingualStringFromTag(context, context.getString(R.string.Common_Mandatory)));
                            } else {
                                firstHolder.et_single_line.setHint(DBHelper.getMultilingualStringFromTag(context, context.getString(R.string.Common_Optional)));

                            }
                            int maximum = 256;
                            // In this case "enableMinMaxValues" must be the string "true". The
                            // numeric field reads it with getBoolean, which accepts a boolean or
                            // the string "true".
                            if (object.has("enableMinMaxValues") && object.getString("enableMinMaxValues").equalsIgnoreCase("true")) {
                                maximum = Integer.parseInt(object.optString("maximum", "" + 256));
                                smartFormBO.setMinimumLength(getIntFromString(object.optString("minimum", "-1"), -1));
                            }
                            if (object.has("defaultValue")) {
                                smartFormBO.setResponseValue(object.getString("defaultValue"));
                            }

                            if (object.has("txtFieldType")) {
                                String temp = object.getString("txtFieldType");
                                if (temp.equalsIgnoreCase("IsLocation")) {
                                    firstHolder.iv_location.setVisibility(View.VISIBLE);
                                    // Location fields use the search action, which overrides the
                                    // DONE/NEXT choice made above.
                                    firstHolder.et_single_line.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
                                    firstHolder.et_single_line.setTag(R.integer.constant1, firstHolder.et_single_line);
                                    firstHolder.et_single_line.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                                        @Override
                                        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                                            // Searches only when a key event accompanies the
                                            // action. Returning false leaves the default editor
                                            // handling in place.
                                            if (event != null) {
                                                etLocation = (EditText) v.getTag(R.integer.constant1);
                                                getLocationFromAddress(etLocation.getText().toString());
                                            }
                                            return false;
                                        }
                                    });
                                } else if (temp.equalsIgnoreCase("Email")) {
                                    smartFormBO.setValidationType("Email");
                                    (firstHolder.et_single_line).setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                                }
                                // A min/max length stored in the DB for this txtFieldType
                                // overrides the JSON limits. If the max does not parse as an
                                // integer, the exception skips the rest of this block, including
                                // the input filters.
                                int value = getIntFromString(DBHelper.getInstance(context).getMinLength(object.getString("txtFieldType")), -1);
                                if (value != -1) {
                                    smartFormBO.setMinimumLength(value);
                                    int max = Integer.parseInt(DBHelper.getInstance(context).getMaxLength(object.getString("txtFieldType")));
                                    maximum = max;

                                }
                            }

                            SmartFormFragment.CustomInputFilter customInputFilter = null;
                            // The special-character filter is skipped for location fields, so
                            // addresses only get the length limit.
                            if (!TextUtils.isEmpty(smartFormFieldBOs.get(position).getAllowedSpecialCharacters()) && !object.optString("txtFieldType").equalsIgnoreCase("IsLocation")) {
                                customInputFilter = new SmartFormFragment.CustomInputFilter(smartFormFieldBOs.get(position).getAllowedSpecialCharacters());
                            }
                            setFilters(((FirstHolder) holder).et_single_line, new InputFilter.LengthFilter(maximum), customInputFilter);
                            // In post-login forms a disabled field keeps its left, top and bottom
                            // drawables and loses the right one. Android returns compound
                            // drawables in the order left, top, right, bottom.
                            if (object.has("enabled") && !object.getBoolean("enabled")) {
                                if (!((SmartFormFragment) fragment).isPreLogin())
                                    ((FirstHolder) holder).et_single_line.setCompoundDrawablesWithIntrinsicBounds(((FirstHolder) holder).et_single_line.getCompoundDrawables()[0], ((FirstHolder) holder).et_single_line.getCompoundDrawables()[1], null, ((FirstHolder) holder).et_single_line.getCompoundDrawables()[3]);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        smartFormBO.setFormFiledTypeString("single_line_text");
                        smartFormBO.setFormFieldId(smartFormFieldBOs.get(position).getControlId());

                        // Defaults from the JSON only take effect on the first bind. After that
                        // the stored SmartFormBO, and the user's edits in it, are kept.
                        if (smartFormFieldBOs.get(position).getSmartFormBO() == null) {
                            smartFormFieldBOs.get(position).setSmartFormBO(smartFormBO);
                        }
                        // Positions are kept in view tags rather than captured in the listeners. A
                        // recycled view then reads the position it is currently bound to when an
                        // event fires.
                        firstHolder.et_single_line.setTag(position);
                        if(module == SmartFormFragment.Module.SERVICE && !((SmartFormFragment) fragment).isPreLogin()){
                            // For template "1286", the reading fields are prefilled or cleared
                            // here. These writes go into the fresh SmartFormBO, which is stored
                            // only if the row had none.
                            if (templeteIdValue.equalsIgnoreCase("1286")) {
                                if (object.getString("LABELML_Key").equalsIgnoreCase("ML_DynamicForm_DynamicKey_115") && meterList.size() > 0) {
                                    // The two maps are chained: the meter number gives a serial,
                                    // and the serial gives the last reading. An empty reading is
                                    // shown and stored as "0".
                                    String selectedSerialNo = meterList.get(selectedMeterNumber);
                                    String lastreading = PreviousMeterList.get(selectedSerialNo);
                                    if (lastreading.length() > 0) {
                                        firstHolder.et_single_line.setText(lastreading);
                                        smartFormBO.setResponseValue(lastreading);

                                    } else {
                                        firstHolder.et_single_line.setText("0");
                                        smartFormBO.setResponseValue("0");
                                    }

                                } else if (object.getString("LABELML_Key").equalsIgnoreCase("ML_ErrMsg_MeterReading")) {
                                    firstHolder.et_single_line.setText("");
                                    smartFormBO.setResponseValue("");
                                } else {
                                    firstHolder.et_single_line.setText(smartFormFieldBOs.get(position).getSmartFormBO().getResponseValue().trim());

                                }
                            } else {
                                firstHolder.et_single_line.setText(smartFormFieldBOs.get(position).getSmartFormBO().getResponseValue().trim());

                            }

                        }else{
                            firstHolder.et_single_line.setText(smartFormFieldBOs.get(position).getSmartFormBO().getResponseValue().trim());

                        }
                        // Only the display text is set here. The stored response is updated only
                        // when the watcher attached later sees a change.
                        if (object.getString("LABELML_Key").equalsIgnoreCase("ML_DynamicForm_DynamicKey_100")) {
                            firstHolder.et_single_line.setText(serviceAddressMap.get("OrgName"));
                        }
                        if (object != null && holder.iv_helpicon != null) {
                            if(object.optBoolean("infoCheckBox")){
                                holder.iv_helpicon.setVisibility(View.VISIBLE);
                                holder.iv_helpicon.setTag(URLDecoder.decode(object.optString("infoTxtMLKey"), "UTF-8"));
                                holder.iv_helpicon.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        SCMUtils.showAlert(context, DBHelper.getMultilingualStringFromTag(context, "ML_Common_spn_Message"), DBHelper.getMultilingualStringFromTag(context, (String) v.getTag()), 1, DBHelper.getMultilingualStringFromTag(context, context.getString(R.string.Common_OK)), "");
                                    }
                                });
                            }else{
                                holder.iv_helpicon.setVisibility(View.GONE);
                            }
                        }
                        // "VIRGINIA" is written at most once per adapter. Once stateNameFlag is
                        // set, later binds leave whatever the user has typed.
                        if(module == SmartFormFragment.Module.SERVICE && !((SmartFormFragment) fragment).isPreLogin() && (templeteIdValue.equalsIgnoreCase("262") || templeteIdValue.equalsIgnoreCase("265") || templeteIdValue.equalsIgnoreCase("1283") || templeteIdValue.equalsIgnoreCase("1282") || templeteIdValue.equalsIgnoreCase("1285") || templeteIdValue.equalsIgnoreCase("1284"))){
                            if ((object.getString("LABELML_Key").equalsIgnoreCase("ML_SrvcRqust_txtbx_MState")) && (!stateNameFlag)) {
                                firstHolder.et_single_line.setText("VIRGINIA");
                                stateNameFlag = true;
                            }
                        }

                        ((FirstHolder) holder).et_single_line.addTextChangedListener(new MyTextWatcher(firstHolder.et_single_line) {
                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {

                            }

                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                            }

                            @Override
                            public void afterTextChanged(Editable editable) {
                                // Every keystroke copies the full text into the row's stored
                                // response. Nothing is written when the row has no SmartFormBO
                                // yet.
                                int pos = (int) et.getTag();
                                SmartFormBO smartFormBO = smartFormFieldBOs.get(pos).getSmartFormBO();
                                if (smartFormBO != null) {
                                    smartFormBO.setResponseValue(editable.toString());
                                    smartFormFieldBOs.get(pos).setSmartFormBO(smartFormBO);
                                }
                                System.out.println(pos);
                            }
                        });
                        firstHolder.iv_location.setTag(position);
                        firstHolder.iv_location.setTag(R.integer.constant1, firstHolder.et_single_line);
                        firstHolder.iv_location.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                int pos = (int) v.getTag();
                                // With GPS off the user gets the GPS prompt. Otherwise
                                // GetCurrentLocation runs with the fragment's last latitude and
                                // longitude, and the target EditText and position taken from this
                                // icon's tags.
                                boolean gps = ((SmartFormFragment) fragment).manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
                                if (!gps) {
                                    buildAlertMessageNoGps();
                                } else {
                                    new GetCurrentLocation(((SmartFormFragment) fragment).getLatitude(), ((SmartFormFragment) fragment).getLongitude(), (EditText) v.getTag(R.integer.constant1), pos).execute();

                                }
                            }
                        });


                        if(module == SmartFormFragment.Module.SERVICE && !((SmartFormFragment) fragment).isPreLogin()) {
                            prePopulateServicePostLoginValues(templeteIdValue, firstHolder.et_single_line, object.getString("LABELML_Key"));
                        }
                        enable(firstHolder, object, module);
                    }
                    break;
                case 2:
                    if (smartFormFieldBOs.get(position).getControlId() == 2) {
                        SecondHolder secondHolder = (SecondHolder) holder;
                        secondHolder.enable(true);
                        secondHolder.et_single_line.setRawInputType(InputType.TYPE_CLASS_NUMBER);
                        SmartFormBO smartFormBO = new SmartFormBO();
                        String field = smartFormFieldBOs.get(position).getField();
                        int decimal = -1;
                        try {
                            secondHolder.tv_label.setText(smartFormFieldBOs.get(position).getLabelName());
                            object = new JSONObject(field).getJSONObject("field");
                            if (smartFormFieldBOs.get(position).isMandatory()) {
                                secondHolder.et_single_line.setHint(DBHelper.getMultilingualStringFromTag(context, context.getString(R.string.Common_Mandatory)));
                            } else {
                                secondHolder.et_single_line.setHint(DBHelper.getMultilingualStringFromTag(context, context.getString(R.string.Common_Optional)));
                            }
                            int maximum = 256;
                            if (object.has("enableMinMaxValues") && object.getBoolean("enableMinMaxValues")) {
                                maximum = Integer.parseInt(object.optString("maximum", "" + 256));
                                smartFormBO.setMinimumLength(getIntFromString(object.optString("minimum", "-1"), -1));
                            }
                            if (object.has("defaultValue")) {
                                smartFormBO.setResponseValue(object.getString("defaultValue"));
                            }
                            // The last row gets DONE and every other row gets NEXT, so the
                            // keyboard steps through the form in order.
                            if (position == smartFormFieldBOs.size() - 1) {
                                secondHolder.et_single_line.setImeOptions(EditorInfo.IME_ACTION_DONE);
                            } else {
                                secondHolder.et_single_line.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                            }
                            if (object.has("decimal"))
                                decimal = object.optInt("decimal", -1);

                            if (object.has("txtFieldType")) {
                                int temp = getIntFromString(DBHelper.getInstance(context).getMinLength(object.getString("txtFieldType")), -1);
                                if (temp != -1) {
                                    smartFormBO.setMinimumLength(temp);
                                    int max = Integer.parseInt(DBHelper.getInstance(context).getMaxLength(object.getString("txtFieldType")));
                                    maximum = max;

                                }
                            }

                            SmartFormFragment.CustomInputFilter customInputFilter = null;
                            if (!TextUtils.isEmpty(smartFormFieldBOs.get(position).getAllowedSpecialCharacters())) {
                                customInputFilter = new SmartFormFragment.CustomInputFilter(smartFormFieldBOs.get(position).getAllowedSpecialCharacters());
                            }
                            setFilters(((SecondHolder) holder).et_single_line, new InputFilter.LengthFilter(maximum), customInputFilter);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        smartFormBO.setFormFiledTypeString("single_line_numeric");
                        smartFormBO.setFormFieldId(smartFormFieldBOs.get(position).getControlId());
                        if (smartFormFieldBOs.get(position).getSmartFormBO() == null) {
                            smartFormFieldBOs.get(position).setSmartFormBO(smartFormBO);
                        }

                        secondHolder.et_single_line.setTag(position);
                        secondHolder.et_single_line.setTag(R.integer.constant2, decimal);

                        secondHolder.et_single_line.setText(smartFormFieldBOs.get(position).getSmartFormBO().getResponseValue());
                        secondHolder.et_single_line.addTextChangedListener(new MyTextWatcher(secondHolder.et_single_line) {
                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {

                            }

                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                            }

                            @Override
                            public void afterTextChanged(Editable editable) {
                                int pos = (int) et.getTag();
                                SmartFormBO smartFormBO = smartFormFieldBOs.get(pos).getSmartFormBO();
                                int decimal = (int) et.getTag(R.integer.constant2);
                                // The check is skipped when no decimal limit was configured (-1)
                                // or when nothing is stored yet. An over-long first value is
                                // therefore accepted as typed.
                                if (smartFormBO != null && !TextUtils.isEmpty(smartFormBO.getResponseValue()) && decimal != -1) {
                                    String tmp = editable.toString();
                                    // reject input with more fraction digits than allowed
                                    if (tmp.contains(".") && tmp.length() > tmp.indexOf(".") + decimal + 1) {
                                        // The watcher is removed while the old text is put back,
                                        // so restoring the text does not re-enter this check. The
                                        // cursor is placed at the end of the restored value.
                                        et.removeTextChangedListener(this);
                                        try {
                                            et.setText(smartFormBO.getResponseValue());
                                            et.setSelection(smartFormBO.getResponseValue().length());
                                        } catch (Exception e) {
                                            et.setText("");
                                            e.printStackTrace();
                                        }
                                        et.addTextChangedListener(this);
                                        return;
                                    }
                                }


                                if (smartFormBO != null) {
                                    smartFormBO.setResponseValue(editable.toString());
                                    smartFormFieldBOs.get(pos).setSmartFormBO(smartFormBO);
                                }

                                System.out.println(pos);
                            }
                        });
                        if (object != null && holder.iv_helpicon != null) {
                            if(object.optBoolean("infoCheckBox")){
                                holder.iv_helpicon.setVisibility(View.VISIBLE);
                                holder.iv_helpicon.setTag(URLDecoder.decode(object.optString("infoTxtMLKey"), "UTF-8"));
                                holder.iv_helpicon.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        SCMUtils.showAlert(context, DBHelper.getMultilingualStringFromTag(context, "ML_Common_spn_Message"), DBHelper.getMultilingualStringFromTag(context, (String) v.getTag()), 1, DBHelper.getMultilingualStringFromTag(context, context.getString(R.string.Common_OK)), "");
                                    }
                                });
                            }else{
                                holder.iv_helpicon.setVisibility(View.GONE);
                            }
                        }
                        if(module == SmartFormFragment.Module.SERVICE && !((SmartFormFragment) fragment).isPreLogin() && (templeteIdValue.equalsIgnoreCase("262") || templeteIdValue.equalsIgnoreCase("265") || templeteIdValue.equalsIgnoreCase("1283") || templeteIdValue.equalsIgnoreCase("1282") || templeteIdValue.equalsIgnoreCase("1285") || templeteIdValue.equalsIgnoreCase("1284"))){
                            if ((object.getString("LABELML_Key").equalsIgnoreCase("ML_SrvcRqust_txtbx_MState")) && (!stateNameFlag)) {
                                secondHolder.et_single_line.setText("VIRGINIA");
                                stateNameFlag = true;
                            }
                        }
                        if(module == SmartFormFragment.Module.SERVICE && !((SmartFormFragment) fragment).isPreLogin()) {
                            prePopulateServicePostLoginValues(templeteIdValue, secondHolder.et_single_line, object.getString("LABELML_Key"));
                        }
                        enable(secondHolder, object, module);
                    }
                    break;
                case 3:
                    if (smartFormFieldBOs.get(position).getControlId() == 3) {
                        ThirdHolder thirdHolder = (ThirdHolder) holder;
                        thirdHolder.enable(true);
                        final SmartFormBO smartFormBO = new SmartFormBO();
                        String field = smartFormFieldBOs.get(position).getField();
                        System.out.println("third" + field);
                        if (position == smartFormFieldBOs.size() - 1) {
                            thirdHolder.tv_datetext.setImeOptions(EditorInfo.IME_ACTION_DONE);
                        } else {
                            thirdHolder.tv_datetext.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                        }
                        boolean is24HourClock = false;
                        boolean isDateOnly = false;
                        try {
                            thirdHolder.tv_label.setText(smartFormFieldBOs.get(position).getLabelName());
                            JSONObject object1 = new JSONObject(field);
                            object = object1.getJSONObject("field");
                            // "dateOnly" wins when present. Otherwise the field counts as
                            // date-only only when DateFieldType is "DateField", which means any
                            // other or missing value gives a time picker.
                            isDateOnly = object.has("dateOnly") ? object.getBoolean("dateOnly") : object.optString("DateFieldType").equalsIgnoreCase("DateField");
                            // "currentdatetime" seeds today as MM/dd/yyyy for date fields, or the
                            // current HH:mm converted to minutes for time fields. A defaultValue
                            // read afterwards replaces that seed.
                            if (object.has("currentdatetime") && object.getString("currentdatetime").equalsIgnoreCase("true")) {
                                if (isDateOnly) {
                                    try {
                                        SimpleDateFormat out = new SimpleDateFormat("MM/dd/yyyy", Locale.getDefault());
                                        smartFormBO.setResponseValue(out.format(Calendar.getInstance().getTime()));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                } else {
                                    try {
                                        SimpleDateFormat out = new SimpleDateFormat("HH:mm", Locale.getDefault());
                                        smartFormBO.setResponseValue(getHourToMinuteString(out.format(Calendar.getInstance().getTime())));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                }
                            }
                            if (object.has("defaultValue")) {
                                smartFormBO.setResponseValue(URLDecoder.decode(object.getString("defaultValue"), "UTF-8"));
                                // The default is removed from the field JSON and written back to
                                // the row. Later binds therefore do not reapply it. This matters
                                // because the fresh SmartFormBO is only stored when the row has
                                // none yet.
                                object.remove("defaultValue");
                                object1.put("field", object);
                                smartFormFieldBOs.get(position).setField(object1.toString());

                            }
                            is24HourClock = object.optBoolean("use24HourClock");
                            if (object.has("enabled"))
                                object.getString("enabled").equalsIgnoreCase("true");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        smartFormBO.setFormFieldId(smartFormFieldBOs.get(position).getControlId());
                        if(smartFormFieldBOs.get(position).isMandatory()){
                            thirdHolder.tv_datetext.setHint(DBHelper.getMultilingualStringFromTag(context, context.getString(R.string.Common_Mandatory)));
                        }else{
                            thirdHolder.tv_datetext.setHint(DBHelper.getMultilingualStringFromTag(context, context.getString(R.string.Common_Optional)));
                        }
                        if (isDateOnly) {
                            smartFormBO.setFormFiledTypeString("date_and_time_selector_date");
                            if (smartFormFieldBOs.get(position).getSmartFormBO() == null) {
                                smartFormFieldBOs.get(position).setSmartFormBO(smartFormBO);
                            }
                            thirdHolder.tv_calendar.setText(context.getResources().getString(R.string.scm_calendar_icon));
                            thirdHolder.tv_datetext.setTag(position);
                            thirdHolder.tv_datetext.addTextChangedListener(new MyTextWatcher(thirdHolder.tv_datetext) {
                                @Override
                                public void onTextChanged(CharSequence s, int start, int before, int count) {

                                }

                                @Override
                                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                                }

                                @Override
                                public void afterTextChanged(Editable editable) {
                                    int pos = (int) tv.getTag();
                                    SmartFormBO fieldBO = smartFormFieldBOs.get(pos).getSmartFormBO();
                                    if (fieldBO != null) {
                                        // The date-or-time decision uses the SmartFormBO built in
                                        // this bind, not the stored one. Date text is stored as
                                        // typed. Time text is converted to minutes with
                                        // getHourToMinuteString.
                                        if (smartFormBO.getFormFiledTypeString().endsWith("date")) {
                                            fieldBO.setResponseValue(editable.toString());
                                            smartFormFieldBOs.get(pos).setSmartFormBO(fieldBO);
                                        } else {
                                            fieldBO.setResponseValue(getHourToMinuteString(editable.toString()));
                                            smartFormFieldBOs.get(pos).setSmartFormBO(fieldBO);
                                        }
                                    }

                                }
                            });
                            thirdHolder.tv_datetext.setText(smartFormFieldBOs.get(position).getSmartFormBO().getResponseValue());
                            thirdHolder.rl_date_and_time.setTag(holder);
                            thirdHolder.rl_date_and_time.setTag(R.integer.constant1, object.toString());
                            thirdHolder.rl_date_and_time.setTag(R.integer.constant2, position);
                            thirdHolder.rl_date_and_time.setOnClickListener(onCalendarIconClick);
                        } else {

                            smartFormBO.setFormFiledTypeString("date_and_time_selector_time");
                            if (smartFormFieldBOs.get(position).getSmartFormBO() == null) {
                                smartFormFieldBOs.get(position).setSmartFormBO(smartFormBO);
                            }
                            thirdHolder.tv_calendar.setText(context.getResources().getString(R.string.scm_icon_time));
                            thirdHolder.tv_datetext.setTag(position);
                            thirdHolder.tv_datetext.addTextChangedListener(new MyTextWatcher(thirdHolder.tv_datetext) {
                                @Override
                                public void onTextChanged(CharSequence s, int start, int before, int count) {

                                }

                                @Override
                                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                                }

                                @Override
                                public void afterTextChanged(Editable editable) {
                                    int pos = (int) tv.getTag();
                                    SmartFormBO fieldBO = smartFormFieldBOs.get(pos).getSmartFormBO();
                                    if (fieldBO != null) {
                                        if (smartFormBO.getFormFiledTypeString().endsWith("date")) {
                                            fieldBO.setResponseValue(editable.toString());
                                            smartFormFieldBOs.get(pos).setSmartFormBO(fieldBO);
                                        } else {
                                            fieldBO.setResponseValue(getHourToMinuteString(editable.toString()));
                                            smartFormFieldBOs.get(pos).setSmartFormBO(fieldBO);
                                        }
                                    }

                                }
                            });
                            // The stored response is in minutes, so it is converted back to
                            // display text with getMinuteToHourString, honouring the 24-hour
                            // setting.
                            thirdHolder.tv_datetext.setText(getMinuteToHourString(smartFormFieldBOs.get(position).getSmartFormBO().getResponseValue(), is24HourClock));
                            View.OnClickListener timeClick = new View.OnClickListener() {


                                @Override
                                public void onClick(View v) {
                                    final Dialog mDialog = new Dialog(context);
                                    mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                    mDialog.setContentView(R.layout.smart_form_custom_time_picker);
                                    TimePicker t = (TimePicker) mDialog.findViewById(R.id.timepicker);
                                    Button mButton = (Button) mDialog.findViewById(R.id.btn_ok);
                                    // The row view carries three tags: the position (default tag),
                                    // the 24-hour flag (constant1) and the ThirdHolder
                                    // (constant2). The picker and the OK button copy them so their
                                    // listeners can find the row. On these copies, constant1 holds
                                    // the position, constant2 the holder and constant3 the 24-hour
                                    // flag.
                                    boolean is24HourClock = (boolean) v.getTag(R.integer.constant1);
                                    t.setIs24HourView(is24HourClock);
                                    t.setTag(R.integer.constant1, v.getTag());
                                    t.setTag(R.integer.constant2, v.getTag(R.integer.constant2));
                                    t.setTag(R.integer.constant3, v.getTag(R.integer.constant1));

                                    // The picker always opens at 00:00 rather than at the stored
                                    // time. Because onTimeChanged writes the response, moving the
                                    // picker overwrites the stored value.
                                    t.setCurrentHour(0);
                                    t.setCurrentMinute(0);

                                    t.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
                                        @SuppressLint("SetTextI18n")
                                        public void onTimeChanged(TimePicker view, int hour, int min) {

                                            int tag = (int) view.getTag(R.integer.constant1);
                                            ThirdHolder thirdHolder = (ThirdHolder) view.getTag(R.integer.constant2);
                                            boolean is24HourClock = (boolean) view.getTag(R.integer.constant3);
                                            // Time responses are stored as minutes since midnight,
                                            // for example 9:05 is stored as 9 * 60 + 5 = 545. The
                                            // picker writes on every change, so the field updates
                                            // even if the dialog is closed without pressing OK.
                                            smartFormFieldBOs.get(tag).getSmartFormBO().setResponseValue("" + (hour * 60 + min));
                                            if (is24HourClock) {
                                                // In 24-hour mode the text reads like "09 : 05",
                                                // with spaces around the colon. The 12-hour form
                                                // comes from getAMPMString.
                                                thirdHolder.tv_datetext.setText(String.format(Locale.getDefault(), "%02d : %02d", hour, min));
                                            } else {
                                                thirdHolder.tv_datetext.setText(getAMPMString(hour, min));
                                            }

                                        }
                                    });
                                    mDialog.setTitle("Select Time");
                                    mDialog.show();
                                    mDialog.show();

                                    mButton.setTag(R.integer.constant1, v.getTag());
                                    mButton.setTag(R.integer.constant2, v.getTag(R.integer.constant2));
                                    mButton.setTag(R.integer.constant3, v.getTag(R.integer.constant1));
                                    mButton.setTag(t);

                                    mButton.setOnClickListener(new View.OnClickListener() {
                                        @SuppressLint("SetTextI18n")
                                        @Override
                                        public void onClick(View v) {
                                            int tag = (int) v.getTag(R.integer.constant1);
                                            ThirdHolder thirdHolder = (ThirdHolder) v.getTag(R.integer.constant2);
                                            TimePicker t = (TimePicker) v.getTag();
                                            // OK recomputes minutes since midnight from the
                                            // picker's current hour and minute, then updates the
                                            // display in the same format as onTimeChanged before
                                            // closing.
                                            smartFormFieldBOs.get(tag).getSmartFormBO().setResponseValue("" + (t.getCurrentHour() * 60 + t.getCurrentMinute()));
                                            if ((boolean) v.getTag(R.integer.constant3)) {
                                                thirdHolder.tv_datetext.setText(String.format(Locale.getDefault(), "%02d : %02d", t.getCurrentHour(), t.getCurrentMinute()));
                                            } else {
                                                thirdHolder.tv_datetext.setText(getAMPMString(t.getCurrentHour(), t.getCurrentMinute()));
                                            }

                                            mDialog.dismiss();
                                        }
                                    });
                                }
                            };
                            thirdHolder.rl_date_and_time.setTag(position);
                            thirdHolder.rl_date_and_time.setTag(R.integer.constant1, is24HourClock);
                            thirdHolder.rl_date_and_time.setTag(R.integer.constant2, thirdHolder);
                            thirdHolder.rl_date_and_time.setOnClickListener(timeClick);
                        }
                        // Disables the pre-login service date field on its first bind only. The
                        // change is made to this bind's parsed copy, and the flag stops it from
                        // being repeated.
                        if (module == SmartFormFragment.Module.SERVICE && ((SmartFormFragment) fragment).isPreLogin()
                                && object.optString("LABELML_Key").equalsIgnoreCase("ML_SrvcRqust_Date") && !dateClickFlag) {
                            object.put("enabled", "false");
                            dateClickFlag = true;
                        }

                        enable(thirdHolder, object, module);
                    }
                    break;
                case 8:
                    if (smartFormFieldBOs.get(position).getControlId() == 8) {
                        EightHolder eightHolder = (EightHolder) holder;
                        eightHolder.enable(true);
                        SmartFormBO smartFormBO = new SmartFormBO();
                        String field = smartFormFieldBOs.get(position).getField();
                        System.out.println("eight" + field);
                        JSONArray array = null;
                        boolean showOnSameScreen = false;
                        boolean multiSelect = false;
                        String cTRLtYPE = "";
                        String selectedValues = "";
                        eightHolder.tvSelectedItems.setHint(DBHelper.getInstance(context).getLabelText(context.getString(R.string.Common_Selected), SharedprefStorage.loadPreferences(Constant.LANGUAGE_CODE)));
                        try {
                            JSONObject object1 = new JSONObject(field);
                            eightHolder.tv_label.setText(smartFormFieldBOs.get(position).getLabelName());
                            object = object1.getJSONObject("field");
                            if (object.has("Option_State")) {
                                if (!object.getString("Option_State").equalsIgnoreCase("Dropdown")) {
                                    cTRLtYPE = object.getString("Option_State");
                                    showOnSameScreen = true;

                                }
                            }
                            multiSelect = (object.has("allowMultiSelect") && object.getBoolean("allowMultiSelect"));
                            if (object.has("items")) {
                                // "items.item" may be either an array or a single object. A single
                                // object fails getJSONArray and is wrapped in a one-element array
                                // instead.
                                try {
                                    array = object.getJSONObject("items").getJSONArray("item");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    try {
                                        if (object.getJSONObject("items").has("item")) {
                                            array = new JSONArray();
                                            array.put(object.getJSONObject("items").getJSONObject("item"));
                                        }
                                    } catch (JSONException e1) {
                                        e1.printStackTrace();
                                    }
                                }
                            }
                            if(module == SmartFormFragment.Module.SERVICE && !((SmartFormFragment) fragment).isPreLogin()) {
                                if (templeteIdValue.equalsIgnoreCase("262") || templeteIdValue.equalsIgnoreCase("265") || templeteIdValue.equalsIgnoreCase("1283") || templeteIdValue.equalsIgnoreCase("1282") || templeteIdValue.equalsIgnoreCase("1285") || templeteIdValue.equalsIgnoreCase("1284")) {
                                    if ((object.getString("LABELML_Key").equalsIgnoreCase("ML_SrvcRqust_txtbx_MState")) && (!stateNameFlag)) {
                                        object.put("defaultValue", "VIRGINIA");
                                        stateNameFlag = true;
                                    }
                                }
                                // For templates "1282" and "1286", once meters are loaded, the
                                // meter list replaces the configured options with one entry per
                                // meter key. The first key in HashMap iteration order becomes the
                                // default and the selected meter. HashMap does not define that
                                // order.
                                if ((templeteIdValue.equalsIgnoreCase("1282") || templeteIdValue.equalsIgnoreCase("1286")) && (object.getString("LABELML_Key").equalsIgnoreCase("ML_ErrMsg_MeterNumber") && meterList.size() > 0)) {
                                    String selectedMeterSerialNo = "";
                                    Iterator<String> meterKeys = meterList.keySet().iterator();
                                    if (meterKeys.hasNext()) {
                                        selectedMeterSerialNo = meterKeys.next();
                                    }

                                    object.put("defaultValue", selectedMeterSerialNo);
                                    // selectedMeterNumber is later used by the template "1286"
                                    // reading field. That field looks the selection up in
                                    // meterList to get a serial, then looks the serial up in
                                    // PreviousMeterList to get the last reading.
                                    selectedMeterNumber = selectedMeterSerialNo;
                                    smartFormBO.setResponseValue(selectedMeterNumber);
                                    array = new JSONArray();
                                    for (String key : meterList.keySet()) {
                                        JSONObject jsonObject1 = new JSONObject();
                                        jsonObject1.put(key, key);
                                        array.put(jsonObject1);
                                    }
                                }
                            }
                            if (object.has("defaultValue")) {
                                smartFormBO.setResponseValue(object.getString("defaultValue"));
                                selectedValues = object.getString("defaultValue");
                                object.remove("defaultValue");
                                object1.put("field", object);
                                smartFormFieldBOs.get(position).setField(object1.toString());

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (array == null) {
                            Log.e("Exception occurred ", " option_list items missing in json");
                        }
                        // true when only one option can be chosen (radio buttons), false for checkboxes
                        boolean singleSelect;
                        // An explicit Option_State of "CheckBox" or "Radio" overrides
                        // allowMultiSelect. A missing Option_State, or one equal to "Dropdown",
                        // falls back to !allowMultiSelect.
                        if (cTRLtYPE != null && cTRLtYPE.equalsIgnoreCase("CheckBox")) {
                            singleSelect = false;
                        } else if (cTRLtYPE != null && cTRLtYPE.equalsIgnoreCase("Radio")) {
                            singleSelect = true;
                        } else {
                            singleSelect = !multiSelect;
                        }
                        boolean hasChild = false;
                        try {
                            // Child forms are detected only on single-select rows that are not
                            // themselves children. This keeps a child row from spawning a further
                            // level. Only the first option is inspected, and only when "item" is
                            // an array.
                            if (singleSelect && !smartFormFieldBOs.get(position).isChild()) {
                                Object object1 = object.getJSONObject("items").get("item");
                                if (object1 instanceof JSONArray) {
                                    if (((JSONArray) object1).getJSONObject(0).has("ChildFormID")) {
                                        hasChild = true;
                                    }
                                }
                            }
                            hideAndShowViewsBasedOnSameScreen(eightHolder, showOnSameScreen);
                            if (!showOnSameScreen) {
                                eightHolder.rl_options.setTag(R.integer.constant1, singleSelect);
                                eightHolder.rl_options.setTag(R.integer.constant2, position);
                                if (array != null) {
                                    eightHolder.rl_options.setTag(R.integer.constant3, array.toString());

                                } else {

                                    eightHolder.rl_options.setTag(R.integer.constant3, "");
                                }
                                eightHolder.rl_options.setTag(R.integer.constant4, object);
                                eightHolder.rl_options.setTag(R.integer.constant5, smartFormFieldBOs.get(position));
                                eightHolder.rl_options.setOnClickListener(onOptionItemClickListener);

                                eightHolder.tvSelectedItems.setText(selectedValues);

                                if (smartFormFieldBOs.get(position).getSmartFormBO() != null) {
                                    String tempToCheckSelectedValues = smartFormFieldBOs.get(position).getSmartFormBO().getResponseValue();
                                    if (!TextUtils.isEmpty(tempToCheckSelectedValues)) {
                                        eightHolder.tvSelectedItems.setText(tempToCheckSelectedValues);
                                        // A stored non-empty response also becomes the selected
                                        // meter. A choice made in the dropdown therefore drives
                                        // the reading field on the next bind.
                                        selectedMeterNumber = tempToCheckSelectedValues;
                                    }
                                }

                            } else {
                                ArrayList<OptionsListingBO> optionsListingBOs = getOptionsListFromJson(array.toString());
                                String selectedValue = "";
                                eightHolder.radioGrpVertical.removeAllViews();
                                if (smartFormFieldBOs.get(position).getSmartFormBO() != null)
                                    selectedValue = smartFormFieldBOs.get(position).getSmartFormBO().getResponseValue();

                                if (!singleSelect) {
                                    eightHolder.ll_checkbox_container.setVisibility(View.VISIBLE);
                                    eightHolder.radioGrpVertical.setVisibility(View.GONE);

                                    eightHolder.ll_checkbox_container.removeAllViews();
                                    ArrayList<String> selectedVal = new ArrayList<>(Arrays.asList(selectedValue.split(",")));
                                    List<String> tempList = null;
                                    if (!TextUtils.isEmpty(selectedValues)) {
                                        tempList = Arrays.asList(selectedValues.split(","));
                                    }
                                    for (OptionsListingBO optionsListingBO : optionsListingBOs) {
                                        CheckBox checkBox = new CheckBox(context);
                                        checkBox.setTag("" + position);
                                        checkBox.setText(optionsListingBO.getName());
                                        // Boxes listed in the field's default are checked before
                                        // the listener is attached, so they do not append to the
                                        // stored response.
                                        if (tempList != null && tempList.contains(optionsListingBO.getName())) {
                                            checkBox.setChecked(true);
                                        }
                                        checkBox.setTextColor(context.getResources().getColor(R.color.apptheme_color_subtitle));
                                        checkBox.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                                        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                            @Override
                                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                                try {
                                                    int pos = Integer.parseInt((String) buttonView.getTag());
                                                    String resp = smartFormFieldBOs.get(pos).getSmartFormBO().getResponseValue();
                                                    // Checkbox responses are stored as a comma-joined
                                                    // list. Checking "B" with "A" stored gives "A,B".
                                                    // Checking with nothing stored gives just "B".
                                                    if (isChecked) {
                                                        String postResponse = "";
                                                        if (!TextUtils.isEmpty(resp)) {
                                                            postResponse = resp + ",";
                                                        } else {
                                                            postResponse = resp;
                                                        }
                                                        smartFormFieldBOs.get(pos).getSmartFormBO().setResponseValue(postResponse + buttonView.getText());

                                                    } else {
                                                        // Unchecking rebuilds the list without every entry
                                                        // equal to this box's text and drops the trailing
                                                        // comma. For example, "A,B,C" minus "B" becomes
                                                        // "A,C".
                                                        ArrayList<String> selectedVal = new ArrayList<>(Arrays.asList(resp.split(",")));

                                                        StringBuilder sb = new StringBuilder();
                                                        for (String selectedVal2 : selectedVal) {
                                                            if (selectedVal2.equals(buttonView.getText())) {
                                                                continue;
                                                            }
                                                            sb.append(selectedVal2);
                                                            sb.append(",");
                                                        }

                                                        if (sb.length() > 0) {
                                                            sb.setLength(sb.length() - 1);
                                                        }
                                                        smartFormFieldBOs.get(pos).getSmartFormBO().setResponseValue(sb.toString());
                                                    }

                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }


                                            }
                                        });
                                        if (selectedVal.contains(optionsListingBO.getName())) {
                                            checkBox.setChecked(true);
                                        }
                                        eightHolder.ll_checkbox_container.addView(checkBox);
                                    }

                                } else {

                                    eightHolder.ll_checkbox_container.setVisibility(View.GONE);
                                    eightHolder.radioGrpVertical.setVisibility(View.VISIBLE);

                                    int k = 0;
                                    for (final OptionsListingBO optionsListingBO : optionsListingBOs) {
                                        final RadioButton rb = new RadioButton(context);
                                        rb.setText(optionsListingBO.getName());
                                        rb.setTextColor(context.getResources().getColor(R.color.apptheme_color_subtitle));
                                        rb.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                                        rb.setTag(k);
                                        rb.setTag(R.integer.constant1, position);
                                        rb.setTag(R.integer.constant2, array.toString());
                                        rb.setTag(R.integer.constant3, hasChild);
                                        rb.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // Only radio rows whose first option has a
                                                // "ChildFormID" react to clicks here. Other radio
                                                // rows rely on the RadioGroup alone, and their
                                                // selection is not written back by this listener.
                                                if ((boolean) v.getTag(R.integer.constant3)) {
                                                    int pos = (int) v.getTag();
                                                    int page = (int) v.getTag(R.integer.constant1);
                                                    String jsonArray = (String) v.getTag(R.integer.constant2);
                                                    // replace the child fields of the previous choice with those of the new one
                                                    int position1 = page + 1;
                                                    while (position1 < smartFormFieldBOs.size()) {
                                                        if (smartFormFieldBOs.get(position1).isChild()) {
                                                            smartFormFieldBOs.remove(position1);
                                                        } else {
                                                            break;
                                                        }
                                                    }
                                                    ArrayList<OptionsListingBO> optionsListingBOs = getOptionsListFromJson(jsonArray.toString());
                                                    ArrayList<SmartFormFieldBO> childFieldBOs = ((SmartFormFragment) fragment).childTemplateIdMap.get(optionsListingBOs.get(pos).templateId);
                                                    if (childFieldBOs != null) {
                                                        smartFormFieldBOs.addAll(position1, childFieldBOs);
                                                    }

                                                    smartFormFieldBOs.get(page).getSmartFormBO().setResponseValue(rb.getText().toString());
                                                    // The row count changes, so the whole list is
                                                    // rebound. Every row, including this one, re-reads
                                                    // its state from smartFormFieldBOs.
                                                    SmartFormAdapter.this.notifyDataSetChanged();
                                                }
                                            }
                                        });
                                        eightHolder.radioGrpVertical.addView(rb);
                                        // A default that matches this option's name replaces the
                                        // stored selection. The matching button is checked and its
                                        // name is written into the row's stored or fresh
                                        // SmartFormBO.
                                        if (!TextUtils.isEmpty(selectedValues) && selectedValues.equals(optionsListingBO.getName()))
                                            selectedValue = selectedValues;
                                        if (selectedValue.equals(optionsListingBO.getName())) {
                                            eightHolder.radioGrpVertical.check(rb.getId());
                                            try {
                                                if (smartFormFieldBOs.get(position).getSmartFormBO() != null) {
                                                    smartFormFieldBOs.get(position).getSmartFormBO().setResponseValue(rb.getText().toString());
                                                } else {
                                                    smartFormBO.setResponseValue(rb.getText().toString());
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                        k += 1;
                                    }
                                    eightHolder.radioGrpVertical.setTag(position);
                                    eightHolder.radioGrpVertical.setTag(R.integer.constant1, hasChild);

                                }
                            }
                            smartFormBO.setFormFiledTypeString("option_list");
                            smartFormBO.setFormFieldId(smartFormFieldBOs.get(position).getControlId());
                            if (smartFormFieldBOs.get(position).getSmartFormBO() == null) {
                                smartFormFieldBOs.get(position).setSmartFormBO(smartFormBO);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if(module == SmartFormFragment.Module.SERVICE && !((SmartFormFragment) fragment).isPreLogin()){
                            prePopulateServicePostLoginValues(templeteIdValue, eightHolder.tvSelectedItems, object.getString("LABELML_Key"));
                        }
                        enable(eightHolder, object, module);

                    }
                    break;
                case 5:
                    if (smartFormFieldBOs.get(position).getControlId() == 5) {
                        FifthHolder fifthHolder = (FifthHolder) holder;
                        fifthHolder.enable(true);
                        SmartFormBO smartFormBO = new SmartFormBO();
                        String field = smartFormFieldBOs.get(position).getField();
                        boolean showFromLibrary = true;
                        boolean showFromCamera = true;
                        boolean drawAnnotation = true;
                        try {
                            fifthHolder.tv_label.setText(smartFormFieldBOs.get(position).getLabelName());
                            JSONObject object1 = new JSONObject(field);
                            object = object1.getJSONObject("field");
                            if (smartFormFieldBOs.size() - 1 == position) {
                                fifthHolder.tv_label.setImeOptions(EditorInfo.IME_ACTION_DONE);
                            } else {
                                fifthHolder.tv_label.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                            }
                            if (object.has("bold")) {
                                if (object.getString("bold").equalsIgnoreCase("true")) {
                                    boldView(fifthHolder.tv_label);
                                } else {
                                    normalView(fifthHolder.tv_label);
                                }
                            }
                            if (object.has("defaultValue")) {
                                smartFormBO.setResponseValue(object.getString("defaultValue"));
                                object.remove("defaultValue");
                                object1.put("field", object);
                                smartFormFieldBOs.get(position).setField(object1.toString());

                            }
                            // Only the presence of these keys is checked, not their values. If
                            // parsing the field fails, both gallery and camera stay enabled.
                            showFromLibrary = object.has("photoLibraryEnabled");
                            showFromCamera = object.has("cameraEnabled");
                            drawAnnotation = object.has("allowAnnotation") && object.getString("allowAnnotation").equalsIgnoreCase("true");

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (showFromLibrary) {
                            fifthHolder.tvFromGallery.setTag(position);
                            fifthHolder.tvFromGallery.setTag(R.integer.constant1, fifthHolder.iv_attachment_file);
                            fifthHolder.tvFromGallery.setTag(R.integer.constant2, drawAnnotation);
                            fifthHolder.tvFromGallery.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The row position and preview view are kept on the adapter
                                    // rather than the clicked view, so they outlive this click.
                                    // checkRuntimePermissions is given the adapter as its
                                    // RuntimeSecurityComplete callback. The gallery options open
                                    // here only when it returns true.
                                    img_pos = (int) v.getTag();
                                    boolean drawAnnotation = (boolean) v.getTag(R.integer.constant2);
                                    ivAttachmentPreview = (ImageView) v.getTag(R.integer.constant1);
                                    if (((BaseActivity) fragment.getActivity()).checkRuntimePermissions(fragment.getActivity(), new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, SmartFormAdapter.this, "", new PermissionBO(null, RuntimeSecurity.PERMISSION_REQ_TYPE.PIC_IMAGE)))
                                        ((BaseActivity) fragment.getActivity()).showGalleryOptions(context, ivAttachmentPreview, new TextView(context));
                                }
                            });
                        } else {
                            fifthHolder.tvFromGallery.setVisibility(View.GONE);
                        }
                        if (showFromCamera) {
                            fifthHolder.tvFromCamera.setTag(position);
                            fifthHolder.tvFromCamera.setTag(R.integer.constant1, fifthHolder.iv_attachment_file);
                            fifthHolder.tvFromCamera.setTag(R.integer.constant2, drawAnnotation);

                            fifthHolder.tvFromCamera.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    img_pos = (int) v.getTag();
                                    boolean drawAnnotation = (boolean) v.getTag(R.integer.constant2);
                                    ivAttachmentPreview = (ImageView) v.getTag(R.integer.constant1);
                                    if (((BaseActivity) fragment.getActivity()).checkRuntimePermissions(fragment.getActivity(), new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, SmartFormAdapter.this, "", new PermissionBO(null, RuntimeSecurity.PERMISSION_REQ_TYPE.IMAGE_TYPE)))
                                        ((BaseActivity) fragment.getActivity()).showCameraOptions(context, ivAttachmentPreview, new TextView(context));
                                }
                            });
                        } else {
                            fifthHolder.tvFromCamera.setVisibility(View.GONE);
                        }
                        fifthHolder.iv_attachment_file.setTag(position);
                        fifthHolder.iv_attachment_file.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                int pos = (int) v.getTag();
                                SmartFormBO smartFormBO1 = smartFormFieldBOs.get(pos).getSmartFormBO();
                                String responseValue = smartFormBO1.getResponseValue();
                                if (!TextUtils.isEmpty(responseValue)) {
                                    Utils.showVideoOrImageWithFullScreenDialog(context, R.layout.connectme_attachment_previewlayout, responseValue);
                                }
                            }
                        });
                        // A long press, once confirmed, clears the stored path and rebinds. The
                        // rebind hides the preview and restores the hint.
                        fifthHolder.iv_attachment_file.setOnLongClickListener(new View.OnLongClickListener() {
                            @Override
                            public boolean onLongClick(View v) {
                                final int pos = (int) v.getTag();
                                AlertDialog.Builder builder = SCMUtils.createAlert((Activity) context, DBHelper.getMultilingualStringFromTag(context, context.getResources().getString(R.string.Common_Message)), DBHelper.getMultilingualStringFromTag(context, context.getResources().getString(R.string.remove_attachment_on_long_press)));
                                builder.setPositiveButton(DBHelper.getMultilingualStringFromTag(context, context.getResources().getString(R.string.Common_Yes)), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        try {
                                            smartFormFieldBOs.get(pos).getSmartFormBO().setResponseValue("");
                                            SmartFormAdapter.this.notifyDataSetChanged();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });

                                builder.setNegativeButton(DBHelper.getMultilingualStringFromTag(context, context.getResources().getString(R.string.Common_No)), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.dismiss();
                                    }
                                });

                                builder.show();
                                return true;
                            }
                        });
                        smartFormBO.setFormFiledTypeString("single_photo_capture");
                        smartFormBO.setFormFieldId(smartFormFieldBOs.get(position).getControlId());
                        if (smartFormFieldBOs.get(position).getSmartFormBO() == null) {
                            smartFormFieldBOs.get(position).setSmartFormBO(smartFormBO);
                        } else {
                            // An existing SmartFormBO is used so the preview and file name reflect
                            // the path already stored, not the empty fresh one.
                            smartFormBO = smartFormFieldBOs.get(position).getSmartFormBO();
                        }
                        // An empty response hides the preview and clears the file name. Otherwise
                        // the stored value is treated as a local file path for both the name and
                        // the thumbnail.
                        if (TextUtils.isEmpty(smartFormBO.getResponseValue())) {
                            fifthHolder.iv_attachment_file.setVisibility(View.GONE);
                            if(smartFormFieldBOs.get(position).isMandatory()){
                                fifthHolder.tv_file_name.setHint(DBHelper.getMultilingualStringFromTag(context, context.getString(R.string.Common_Mandatory)));
                            }else{
                                fifthHolder.tv_file_name.setHint(DBHelper.getMultilingualStringFromTag(context, context.getString(R.string.Common_Optional)));
                            }
                            fifthHolder.tv_file_name.setText("");
                        } else {
                            fifthHolder.iv_attachment_file.setVisibility(View.VISIBLE);
                            fifthHolder.tv_file_name.setText(SCMUtils.getFileNameFromPath(smartFormBO.getResponseValue()));
                            Picasso.with(context).load(Uri.fromFile(new File(smartFormBO.getResponseValue()))).placeholder(R.drawable.attachments_icon).into(fifthHolder.iv_attachment_file);
                        }
                        enable(fifthHolder, object, module);
                    }
                    break;
                case 11:
                    if (smartFormFieldBOs.get(position).getControlId() == 11) {
                        EleventhHolder eleventhHolder = (EleventhHolder) holder;
                        eleventhHolder.enable(true);
                        // The stored SmartFormBO is reused when present, so the JSON minimum
                        // length is applied to it on every bind.
                        SmartFormBO smartFormB0 = smartFormFieldBOs.get(position).getSmartFormBO();
                        if (smartFormB0 == null) {
                            smartFormB0 = new SmartFormBO();
                        }
                        String jsonString = smartFormFieldBOs.get(position).getField();
                        try {
                            eleventhHolder.tv_label.setText(smartFormFieldBOs.get(position).getLabelName());
                            JSONObject tmpObject = new JSONObject(jsonString);
                            object = tmpObject.getJSONObject("field");
                            if(smartFormFieldBOs.get(position).isMandatory()){
                                eleventhHolder.et_multi_line.setHint(DBHelper.getMultilingualStringFromTag(context, context.getString(R.string.Common_Mandatory)));
                            }else{
                                eleventhHolder.et_multi_line.setHint(DBHelper.getMultilingualStringFromTag(context, context.getString(R.string.Common_Optional)));
                            }
                            if (object.has("bold")) {
                                if (object.getString("bold").equalsIgnoreCase("true")) {
                                    boldView(eleventhHolder.tv_label);
                                } else {
                                    normalView(eleventhHolder.tv_label);
                                }
                            }
                            int maximum = 256;
                            if (object.has("enableMinMaxValues") && object.getString("enableMinMaxValues").equalsIgnoreCase("true")) {
                                maximum = Integer.parseInt(object.optString("maximum", "" + 256));
                                smartFormB0.setMinimumLength(getIntFromString(object.optString("minimum", "-1"), -1));
                            }
                            if (object.has("defaultValue")) {
                                smartFormB0.setResponseValue(object.getString("defaultValue"));
                                object.remove("defaultValue");
                                tmpObject.put("field", object);
                                smartFormFieldBOs.get(position).setField(tmpObject.toString());

                            }

                            // Multi-line text gets only a length limit, with no special-character
                            // filter.
                            setFilters(((EleventhHolder) holder).et_multi_line, new InputFilter.LengthFilter(maximum));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        smartFormB0.setFormFiledTypeString("multi_line_text");

                        if (smartFormFieldBOs.get(position).getSmartFormBO() == null) {
                            smartFormFieldBOs.get(position).setSmartFormBO(smartFormB0);
                        }

                        ((EleventhHolder) holder).et_multi_line.setTag(position);
                        ((EleventhHolder) holder).et_multi_line.setText(smartFormFieldBOs.get(position).getSmartFormBO().getResponseValue());
                        ((EleventhHolder) holder).et_multi_line.addTextChangedListener(new MyTextWatcher(eleventhHolder.et_multi_line) {
                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {

                            }

                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                            }

                            @Override
                            public void afterTextChanged(Editable editable) {
                                int pos = (int) et.getTag();
                                SmartFormBO smartFormBO = smartFormFieldBOs.get(pos).getSmartFormBO();
                                if (smartFormBO != null) {
                                    smartFormBO.setResponseValue(editable.toString());
                                    smartFormFieldBOs.get(pos).setSmartFormBO(smartFormBO);
                                }
                                System.out.println(pos);
                            }
                        });
                        enable(eleventhHolder, object, module);
                    }
                    break;
                case 15:
                    if (smartFormFieldBOs.get(position).getControlId() == 15) {
                        FifteenthHolder fifteenthHolder = (FifteenthHolder) holder;
                        fifteenthHolder.enable(true);
                        String jsonString = smartFormFieldBOs.get(position).getField();
                        try {
                            fifteenthHolder.tv_label.setText(smartFormFieldBOs.get(position).getLabelName());
                            object = new JSONObject(jsonString).getJSONObject("field");

                            if (object.has("bold")) {
                                if (object.getString("bold").equalsIgnoreCase("true")) {
                                    boldView(fifteenthHolder.tv_label);
                                } else {
                                    normalView(fifteenthHolder.tv_label);
                                }
                            }
                            try {
                                if (object.has("LABELML_Key") && !object.has("sectionSeparator")) {
                                    boolean flag = object.getString("LABELML_Key").equalsIgnoreCase("ML_DynamicForm_DynamicKey_95");
                                    if (flag && (templeteIdValue.equalsIgnoreCase("262") || templeteIdValue.equalsIgnoreCase("1283"))) {
                                        fifteenthHolder.tv_label.setText("a) " + DBHelper.getMultilingualStringFromTag(context, context.getString(R.string.Common_tenent_info)));
                                        fifteenthHolder.tv_label.setTextColor(Color.parseColor("#0000EE"));
                                        fifteenthHolder.tv_label.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // The click listener stays on the recycled label
                                                // view, so the text is checked again before the
                                                // terms screen opens. A row showing a different
                                                // label does nothing.
                                                if (((FifteenthHolder) holder).tv_label.getText().toString().equalsIgnoreCase("a) " + DBHelper.getMultilingualStringFromTag(context, context.getString(R.string.Common_tenent_info)))) {
                                                    final Intent termsIntent = new Intent(context, TermsAndCondition_Screen.class);
                                                    termsIntent.putExtra("WEBURL", "https://www.utility.example/2314/Tenant-Authorization-Form");
                                                    termsIntent.putExtra("TITLE", "");
                                                    context.startActivity(termsIntent);

                                                }
                                            }
                                        });
                                    } else {
                                        fifteenthHolder.tv_label.setTextColor(Color.parseColor("#686E70"));
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            enable(fifteenthHolder, object, module);
                            // Static rows only display the default value. No SmartFormBO is
                            // created for them.
                            if (object.has("defaultValue")) {

                                String defaultValue = object.getString("defaultValue");
                                if (!TextUtils.isEmpty(defaultValue)) {
                                    fifteenthHolder.tv_default_value.setVisibility(View.VISIBLE);
                                    fifteenthHolder.tv_default_value.setText(defaultValue);
                                } else {
                                    fifteenthHolder.tv_default_value.setVisibility(View.GONE);

                                }
                            } else {
                                fifteenthHolder.tv_default_value.setVisibility(View.GONE);

                            }
                            // Section separators are shown bold on the theme background. Other
                            // static rows get a white background and a normal label.
                            if (object.has("sectionSeparator") && object.getString("sectionSeparator").equalsIgnoreCase("true")) {
                                fifteenthHolder.ll_static_field.setBackgroundColor(context.getResources().getColor(R.color.apptheme_background));
                                fifteenthHolder.tv_label.setTypeface(null, Typeface.BOLD);
                                fifteenthHolder.tv_label.setTextColor(Color.parseColor("#686E70"));
                            } else {
                                fifteenthHolder.ll_static_field.setBackgroundColor(Color.parseColor("#FFFFFF"));
                                fifteenthHolder.tv_label.setTypeface(null, Typeface.NORMAL);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;

                case 7:
                    if (smartFormFieldBOs.get(position).getControlId() == 7) {
                        SeventhHolder seventhHolder = (SeventhHolder) holder;
                        seventhHolder.enable(true);
                        SmartFormBO smartFormBO = new SmartFormBO();
                        smartFormBO.setResponseValue("");
                        String field = smartFormFieldBOs.get(position).getField();
                        try {
                            seventhHolder.tv_label.setText(smartFormFieldBOs.get(position).getLabelName());
                            object = new JSONObject(field).getJSONObject("field");
                            // A switch stores "true" or "false" as text. Any default other than
                            // "true" (case-insensitive), or a missing one, becomes "false".
                            if (object.has("defaultValue")) {
                                if (object.getString("defaultValue").equalsIgnoreCase("true")) {
                                    smartFormBO.setResponseValue("true");
                                } else if (object.getString("defaultValue").equalsIgnoreCase("false")) {
                                    smartFormBO.setResponseValue("false");
                                } else {
                                    smartFormBO.setResponseValue("false");
                                }
                            } else {
                                smartFormBO.setResponseValue("false");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        smartFormBO.setFormFiledTypeString("switch");
                        smartFormBO.setFormFieldId(smartFormFieldBOs.get(position).getControlId());
                        if (smartFormFieldBOs.get(position).getSmartFormBO() == null) {
                            smartFormFieldBOs.get(position).setSmartFormBO(smartFormBO);
                        }
                        seventhHolder.switchButton.setTag(position);
                        if (smartFormFieldBOs.get(position).getSmartFormBO().getResponseValue().equalsIgnoreCase("true")) {
                            seventhHolder.switchButton.setChecked(true);
                        } else {
                            seventhHolder.switchButton.setChecked(false);
                        }
                        seventhHolder.switchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                int pos = (int) buttonView.getTag();

                                smartFormFieldBOs.get(pos).getSmartFormBO().setResponseValue(isChecked + "");
                            }
                        });
                        enable(seventhHolder, object, module);

                    }
                    break;
                case 19:
                    if (smartFormFieldBOs.get(position).getControlId() == 19) {
                        final NinteenthHolder ninteenthHolder = (NinteenthHolder) holder;
                        ninteenthHolder.enable(true);
                        SmartFormBO smartFormBO = new SmartFormBO();
                        ninteenthHolder.et_single_line.setInputType(InputType.TYPE_CLASS_NUMBER);
                        String field = smartFormFieldBOs.get(position).getField();
                        // Formatted input allows 30 characters unless the DB supplies a max for
                        // its txtFieldType.
                        int length = 30;
                        String mask = "";
                        try {
                            ninteenthHolder.tv_label.setText(smartFormFieldBOs.get(position).getLabelName());
                            object = new JSONObject(field).getJSONObject("field");
                            if(object.optBoolean("enabled")){
                                if(smartFormFieldBOs.get(position).isMandatory()){
                                    ninteenthHolder.et_single_line.setHint(DBHelper.getMultilingualStringFromTag(context, context.getString(R.string.Common_Mandatory)));
                                }else{
                                    ninteenthHolder.et_single_line.setHint(DBHelper.getMultilingualStringFromTag(context, context.getString(R.string.Common_Optional)));
                                }
                            }else{
                                ninteenthHolder.et_single_line.setHint("");
                            }
                            if (object.has("bold")) {
                                if (object.getString("bold").equalsIgnoreCase("true")) {
                                    boldView(ninteenthHolder.tv_label);
                                } else {
                                    normalView(ninteenthHolder.tv_label);
                                }
                            }
                            if (object.has("displayMaskTypes")) {
                                // The mask is URL-decoded twice, so a value encoded twice reads
                                // back as plain text. For example, "%2528" becomes "%28" and then
                                // "(". The decoded mask's length becomes the minimum length. The
                                // DB lookup below can replace that minimum when it returns one.
                                mask = URLDecoder.decode(URLDecoder.decode(object.getString("displayMaskTypes")), "UTF-8").trim();
                                smartFormBO.setMinimumLength(mask.length());
                            } else if (object.has("displayMask")) {
                                mask = URLDecoder.decode(URLDecoder.decode(object.getString("displayMask")), "UTF-8").trim();
                                smartFormBO.setMinimumLength(mask.length());
                            }
                            if (object.has("defaultValue")) {
                                smartFormBO.setResponseValue(object.getString("defaultValue"));
                            }

                            int value = getIntFromString(DBHelper.getInstance(context).getMinLength(object.getString("txtFieldType")), -1);
                            if (value != -1) {
                                smartFormBO.setMinimumLength(value);
                                int max = Integer.parseInt(DBHelper.getInstance(context).getMaxLength(object.getString("txtFieldType")));
                                // A maximum of 10 from the DB is widened to 12 because the hyphen
                                // grouping adds two characters. For example, "123-456-7890" is 3 +
                                // 1 + 3 + 1 + 4 = 12 characters.
                                if (max == 10) {
                                    max = 12;
                                }
                                length = max;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        setFilters(((NinteenthHolder) holder).et_single_line, new InputFilter.LengthFilter(length));
                        smartFormBO.setFormFiledTypeString("formatted_input");
                        smartFormBO.setFormFieldId(smartFormFieldBOs.get(position).getControlId());
                        if (smartFormFieldBOs.get(position).getSmartFormBO() == null) {
                            smartFormFieldBOs.get(position).setSmartFormBO(smartFormBO);
                        }
                        ninteenthHolder.et_single_line.setTag(position);
                        ninteenthHolder.et_single_line.setTag(R.integer.constant1, mask);
                        ninteenthHolder.et_single_line.setOnKeyListener(new View.OnKeyListener() {
                            @Override
                            public boolean onKey(View v, int keyCode, KeyEvent event) {
                                // Records that a hardware or IME key reached the field. The false
                                // return lets the key be handled normally.
                                editorAction = true;
                                return false;
                            }
                        });
                        // groups the digits as xxx-xxx-rest while typing and deleting
                        ninteenthHolder.et_single_line.addTextChangedListener(new MyTextWatcher(ninteenthHolder.et_single_line) {
                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {
                                // Reformats only when a single character was inserted (before 0,
                                // count 1). The digits are stripped of hyphens and regrouped as
                                // first three, next three, then the rest. For example, typing a
                                // seventh digit into "123-456" gives "1234567", which becomes
                                // "123-456-7".
                                if (before == 0 && count == 1) {
                                    try {
                                        String beforeTextChanged = s.toString();
                                        int addFirstHypenAfterdigit = 3;
                                        int addSecondHypenAfterdigit = 6;
                                        String first_group = "";
                                        String second_group = "";
                                        String third_group = "";

                                        if (beforeTextChanged != null && beforeTextChanged.length() > 0) {
                                            String beforeAddHypen1 = beforeTextChanged.replace("-", "");
                                            if (beforeAddHypen1.length() >= addFirstHypenAfterdigit) {
                                                first_group = beforeAddHypen1.substring(0, addFirstHypenAfterdigit);
                                            } else if (beforeAddHypen1.length() < addFirstHypenAfterdigit) {
                                                first_group = beforeAddHypen1.substring(0, beforeAddHypen1.length());
                                            }
                                            if (beforeAddHypen1.length() >= addSecondHypenAfterdigit) {
                                                second_group = beforeAddHypen1.substring(addFirstHypenAfterdigit, addSecondHypenAfterdigit);
                                                third_group = beforeAddHypen1.substring(addSecondHypenAfterdigit, beforeAddHypen1.length());
                                            } else if (beforeAddHypen1.length() > addFirstHypenAfterdigit && beforeAddHypen1.length() < addSecondHypenAfterdigit) {
                                                second_group = beforeAddHypen1.substring(addFirstHypenAfterdigit, beforeAddHypen1.length());
                                            }
                                            stringBuffer = new StringBuffer();
                                            if (first_group != null && first_group.length() > 0) {
                                                stringBuffer.append(first_group);
                                            }
                                            if (second_group != null && second_group.length() > 0) {
                                                stringBuffer.append("-");
                                                stringBuffer.append(second_group);
                                            }
                                            if (third_group != null && third_group.length() > 0) {
                                                stringBuffer.append("-");
                                                stringBuffer.append(third_group);
                                            }
                                            // The watcher is detached around setText because
                                            // setText would otherwise call this same method again
                                            // and reformat recursively. It is re-attached at the
                                            // end of both branches.
                                            ninteenthHolder.et_single_line.removeTextChangedListener(this);
                                            ninteenthHolder.et_single_line.setText(stringBuffer.toString());
                                            // A character inserted at index 3, 6 or 7 lands where
                                            // a hyphen now sits, so the cursor moves two places
                                            // instead of one. For example, inserting at 7 in
                                            // "123-456" gives "123-456-7" with the cursor at 9.
                                            // When the move overshoots, as at 6 in "123-45" (6 + 2
                                            // = 8 against a length of 7), the check below clamps
                                            // the cursor to the end.
                                            if (start == addFirstHypenAfterdigit || start == addSecondHypenAfterdigit || start == 7) {
                                                start = start + 2;
                                            } else {
                                                start = start + 1;
                                            }
                                            if (start <= ninteenthHolder.et_single_line.getText().toString().length()) {
                                                ninteenthHolder.et_single_line.setSelection(start);
                                            } else {
                                                ninteenthHolder.et_single_line.setSelection(ninteenthHolder.et_single_line.getText().toString().length());
                                            }
                                            ninteenthHolder.et_single_line.addTextChangedListener(this);
                                        } else {
                                            ninteenthHolder.et_single_line.removeTextChangedListener(this);
                                            ninteenthHolder.et_single_line.setText("");
                                            ninteenthHolder.et_single_line.addTextChangedListener(this);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                                // Handles a single-character deletion (before 1, count 0). When
                                // the deletion happened at index 3, 6 or 7, the digit string is
                                // passed through PhoneNumberAddHyphenFilter.removeCharAt. The
                                // index passed is start - 1 at index 3 and start - 2 at index 6 or
                                // 7. After regrouping, the cursor steps back one place.
                                if (before == 1 && count == 0) {
                                    try {
                                        String beforeTextChanged = s.toString();
                                        int addFirstHypenAfterdigit = 3;
                                        int addSecondHypenAfterdigit = 6;
                                        String first_group = "";
                                        String second_group = "";
                                        String third_group = "";
                                        if (beforeTextChanged != null && beforeTextChanged.length() > 0) {
                                            String beforeAddHypen1 = beforeTextChanged.replace("-", "");
                                            if (start == addFirstHypenAfterdigit) {
                                                beforeAddHypen1 = PhoneNumberAddHyphenFilter.removeCharAt(beforeAddHypen1, start - 1, s.toString().length() - 1);
                                            } else if (start == addSecondHypenAfterdigit || start == 7) {
                                                beforeAddHypen1 = PhoneNumberAddHyphenFilter.removeCharAt(beforeAddHypen1, start - 2, s.toString().length() - 2);
                                            }
                                            if (beforeAddHypen1.length() >= addFirstHypenAfterdigit) {
                                                first_group = beforeAddHypen1.substring(0, addFirstHypenAfterdigit);
                                            } else if (beforeAddHypen1.length() < addFirstHypenAfterdigit) {
                                                first_group = beforeAddHypen1.substring(0, beforeAddHypen1.length());
                                            }
                                            if (beforeAddHypen1.length() >= addSecondHypenAfterdigit) {
                                                second_group = beforeAddHypen1.substring(addFirstHypenAfterdigit, addSecondHypenAfterdigit);
                                                third_group = beforeAddHypen1.substring(addSecondHypenAfterdigit, beforeAddHypen1.length());
                                            } else if (beforeAddHypen1.length() > addFirstHypenAfterdigit && beforeAddHypen1.length() < addSecondHypenAfterdigit) {
                                                second_group = beforeAddHypen1.substring(addFirstHypenAfterdigit, beforeAddHypen1.length());
                                            }
                                            stringBuffer = new StringBuffer();
                                            if (first_group != null && first_group.length() > 0) {
                                                stringBuffer.append(first_group);
                                            }
                                            if (second_group != null && second_group.length() > 0) {
                                                stringBuffer.append("-");
                                                stringBuffer.append(second_group);
                                            }
                                            if (third_group != null && third_group.length() > 0) {
                                                stringBuffer.append("-");
                                                stringBuffer.append(third_group);
                                            }
                                            ninteenthHolder.et_single_line.removeTextChangedListener(this);
                                            ninteenthHolder.et_single_line.setText(stringBuffer.toString());
                                            if (start == addFirstHypenAfterdigit || start == addSecondHypenAfterdigit || start == 7) {
                                                start = start - 1;
                                            }
                                            if (start <= ninteenthHolder.et_single_line.getText().toString().length()) {
                                                ninteenthHolder.et_single_line.setSelection(start);
                                            } else {
                                                ninteenthHolder.et_single_line.setSelection(ninteenthHolder.et_single_line.getText().toString().length());
                                            }
                                            ninteenthHolder.et_single_line.addTextChangedListener(this);
                                        } else {
                                            ninteenthHolder.et_single_line.removeTextChangedListener(this);
                                            ninteenthHolder.et_single_line.setText("");
                                            ninteenthHolder.et_single_line.addTextChangedListener(this);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }

                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                            }

                            @Override
                            public void afterTextChanged(Editable editable) {
                                int pos = (Integer) ninteenthHolder.et_single_line.getTag();
                                SmartFormBO smartFormBO = smartFormFieldBOs.get(pos).getSmartFormBO();
                                if (smartFormBO != null) {
                                    smartFormBO.setResponseValue(ninteenthHolder.et_single_line.getText().toString());
                                    smartFormFieldBOs.get(pos).setSmartFormBO(smartFormBO);
                                }

                            }
                        });

                        ninteenthHolder.et_single_line.setText(smartFormFieldBOs.get(position).getSmartFormBO().getResponseValue());
                        enable(ninteenthHolder, object, module);
                    }
                    break;
                case 23:
                    if (smartFormFieldBOs.get(position).getControlId() == 23) {
                        TwentyThirdHolder twentyThirdHolder = (TwentyThirdHolder) holder;
                        twentyThirdHolder.enable(true);
                        SmartFormBO smartFormBO = new SmartFormBO();
                        String field = smartFormFieldBOs.get(position).getField();
                        try {
                            JSONObject tmpObject = new JSONObject(field);
                            object = tmpObject.getJSONObject("field");
                            // Four known label keys use fixed multilingual texts. Any other key
                            // shows the URL-decoded "label" from the field JSON.
                            if (URLDecoder.decode(object.optString("LABELML_Key"), "UTF-8").equalsIgnoreCase("ML_DynamicForm_DynamicKey_118")) {
                                String leakAlert = DBHelper.getMultilingualStringFromTag(context, context.getString(R.string.ML_CheckBox_LeakAlert));
                                twentyThirdHolder.tv_label.setText(leakAlert);
                            } else if (URLDecoder.decode(object.optString("LABELML_Key"), "UTF-8").equalsIgnoreCase("ML_DynamicForm_DynamicKey_94")) {
                                String mlmsg = DBHelper.getMultilingualStringFromTag(context, context.getString(R.string.Common_service_checkbox));
                                twentyThirdHolder.tv_label.setText(mlmsg);
                            } else if (URLDecoder.decode(object.optString("LABELML_Key"), "UTF-8").equalsIgnoreCase("ML_DynamicForm_DynamicKey_144")) {
                                String mlmsg = DBHelper.getMultilingualStringFromTag(context, context.getString(R.string.Service_check_text));
                                twentyThirdHolder.tv_label.setText(mlmsg);
                            } else if (URLDecoder.decode(object.optString("LABELML_Key"), "UTF-8").equalsIgnoreCase("ML_DynamicForm_DynamicKey_147")) {
                                String mlmsg = DBHelper.getMultilingualStringFromTag(context, context.getString(R.string.Service_check_re_read));
                                twentyThirdHolder.tv_label.setText(mlmsg);
                            } else {
                                twentyThirdHolder.tv_label.setText(URLDecoder.decode(object.optString("label"), "UTF-8"));
                            }
                            if (object.has("defaultValue")) {
                                // An acknowledgement is stored as "1" when checked and "" when
                                // not. A default of boolean true or the text "1" pre-checks it.
                                if (object.optBoolean("defaultValue") || object.optString("defaultValue", "").equalsIgnoreCase("1")) {
                                    smartFormBO.setResponseValue("1");
                                } else {
                                    smartFormBO.setResponseValue("");
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        smartFormBO.setFormFiledTypeString("required_acknowledgement");
                        smartFormBO.setFormFieldId(smartFormFieldBOs.get(position).getControlId());
                        if (smartFormFieldBOs.get(position).getSmartFormBO() == null) {
                            smartFormFieldBOs.get(position).setSmartFormBO(smartFormBO);
                        }

                        if (!TextUtils.isEmpty(smartFormFieldBOs.get(position).getSmartFormBO().getResponseValue())) {
                            twentyThirdHolder.cbAck.setChecked(smartFormFieldBOs.get(position).getSmartFormBO().getResponseValue().equals("1"));
                        } else {
                            twentyThirdHolder.cbAck.setChecked(false);
                        }
                        twentyThirdHolder.cbAck.setTag(position);
                        twentyThirdHolder.cbAck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                int tempPos = (int) buttonView.getTag();
                                if (isChecked) {
                                    smartFormFieldBOs.get(tempPos).getSmartFormBO().setResponseValue("1");
                                } else {
                                    smartFormFieldBOs.get(tempPos).getSmartFormBO().setResponseValue("");
                                }
                            }
                        });
                        enable(twentyThirdHolder, object, module);
                    }
                    break;
                case 25:
                    if (smartFormFieldBOs.get(position).getControlId() == 25) {
                        TwentyFifthHolder twentyFifthHolder = (TwentyFifthHolder) holder;
                        twentyFifthHolder.enable(true);
                        String field = smartFormFieldBOs.get(position).getField();
                        String url = null;
                        String urlName = null;
                        try {
                            twentyFifthHolder.tv_label.setText(smartFormFieldBOs.get(position).getLabelName());
                            object = new JSONObject(field).getJSONObject("field");
                            if (object.has("hyperlinkurl"))
                                url = URLDecoder.decode(object.getString("hyperlinkurl"), "UTF-8");
                            if (object.has("hyperlinkName"))
                                urlName = URLDecoder.decode(object.getString("hyperlinkName"), "UTF-8");

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // The URL is kept in the tag so the span's click reads it from the view at
                        // click time. An empty URL opens nothing.
                        twentyFifthHolder.tvHyperLink.setTag(url);
                        SpannableString ss = new SpannableString(urlName);
                        ClickableSpan clickableSpan = new ClickableSpan() {
                            @Override
                            public void onClick(View widget) {
                                Intent i = new Intent();
                                i.setAction(Intent.ACTION_VIEW);
                                String tempUrl = (String) widget.getTag();
                                if (!TextUtils.isEmpty(tempUrl)) {
                                    i.setData(Uri.parse(tempUrl));
                                    context.startActivity(i);
                                }
                            }
                        };
                        // The clickable span covers the whole link name.
                        ss.setSpan(clickableSpan, 0, urlName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        twentyFifthHolder.tvHyperLink.setText(ss);
                        twentyFifthHolder.tvHyperLink.setMovementMethod(LinkMovementMethod.getInstance());
                        enable(twentyFifthHolder, object, module);

                    }
                    break;
                case 26:
                    if (smartFormFieldBOs.get(position).getControlId() == 27) {
                        TwentySixthHolder twentySixthHolder = (TwentySixthHolder) holder;
                        String field = smartFormFieldBOs.get(position).getField();
                        try {
                            object = new JSONObject(field).getJSONObject("field");
                            // The divider height comes from "lineHeight". It is 0 when the key is
                            // missing.
                            twentySixthHolder.line.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, object.optInt("lineHeight")));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                    break;
                case 28:
                    if (smartFormFieldBOs.get(position).getControlId() == 28) {
                        TwentyEighthHolder twentyEighthHolder = (TwentyEighthHolder) holder;
                        twentyEighthHolder.enable(true);
                        twentyEighthHolder.et_single_line.setInputType(InputType.TYPE_CLASS_TEXT);
                        SmartFormBO smartFormBO = new SmartFormBO();
                        String field = smartFormFieldBOs.get(position).getField();
                        try {
                            twentyEighthHolder.tv_label.setText(smartFormFieldBOs.get(position).getLabelName());
                            object = new JSONObject(field).getJSONObject("field");
                            if(object.optBoolean("enabled")){
                                if(smartFormFieldBOs.get(position).isMandatory()){
                                    twentyEighthHolder.et_single_line.setHint(DBHelper.getMultilingualStringFromTag(context, context.getString(R.string.Common_Mandatory)));
                                }else{
                                    twentyEighthHolder.et_single_line.setHint(DBHelper.getMultilingualStringFromTag(context, context.getString(R.string.Common_Optional)));
                                }
                            }else{
                                twentyEighthHolder.et_single_line.setHint("");
                            }
                            int maximum = 256;
                            if (object.has("enableMinMaxValues") && object.getString("enableMinMaxValues").equalsIgnoreCase("true")) {
                                maximum = Integer.parseInt(object.optString("maximum", "" + 256));
                                smartFormBO.setMinimumLength(getIntFromString(object.optString("minimum", "-1"), -1));
                            }
                            if (object.has("defaultValue")) {
                                smartFormBO.setResponseValue(object.getString("defaultValue"));
                            }
                            setFilters(twentyEighthHolder.et_single_line, new InputFilter.LengthFilter(maximum));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        smartFormBO.setFormFiledTypeString("single_line_text");
                        smartFormBO.setFormFieldId(smartFormFieldBOs.get(position).getControlId());
                        if (smartFormFieldBOs.get(position).getSmartFormBO() == null) {
                            smartFormFieldBOs.get(position).setSmartFormBO(smartFormBO);
                        }
                        twentyEighthHolder.et_single_line.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
                        twentyEighthHolder.et_single_line.setTag(R.integer.constant1, twentyEighthHolder.et_single_line);
                        twentyEighthHolder.et_single_line.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                            @Override
                            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                                if (event != null) {
                                    etLocation = (EditText) v.getTag(R.integer.constant1);
                                    getLocationFromAddress(etLocation.getText().toString());
                                }
                                return false;
                            }
                        });
                        twentyEighthHolder.et_single_line.setTag(position);
                        twentyEighthHolder.et_single_line.setText(smartFormFieldBOs.get(position).getSmartFormBO().getResponseValue());
                        twentyEighthHolder.et_single_line.addTextChangedListener(new MyTextWatcher(twentyEighthHolder.et_single_line) {
                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {

                            }

                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                            }

                            @Override
                            public void afterTextChanged(Editable editable) {
                                int pos = (int) et.getTag();
                                SmartFormBO smartFormBO = smartFormFieldBOs.get(pos).getSmartFormBO();
                                if (smartFormBO != null) {
                                    smartFormBO.setResponseValue(editable.toString());
                                    smartFormFieldBOs.get(pos).setSmartFormBO(smartFormBO);
                                }
                                System.out.println(pos);
                            }
                        });
                        twentyEighthHolder.iv_location.setTag(position);
                        twentyEighthHolder.iv_location.setTag(R.integer.constant1, twentyEighthHolder.et_single_line);
                        twentyEighthHolder.iv_location.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                int pos = (int) v.getTag();
                                boolean gps = ((SmartFormFragment) fragment).manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
                                if (!gps) {
                                    buildAlertMessageNoGps();
                                } else {
                                    new GetCurrentLocation(((SmartFormFragment) fragment).getLatitude(), ((SmartFormFragment) fragment).getLongitude(), (EditText) v.getTag(R.integer.constant1), pos).execute();
                                }
                            }
                        });
                        // An empty location field triggers the location icon click during bind.
                        // This runs the GPS check, or starts a location lookup, without a tap.
                        if (TextUtils.isEmpty(smartFormFieldBOs.get(position).getSmartFormBO().getResponseValue())) {
                            twentyEighthHolder.iv_location.performClick();
                        }
                        SmartFormFragment smartFormFragment = (SmartFormFragment) fragment;
                        try {
                            // The map is set up from the fragment's coordinates only when it has
                            // not been created yet. Failures are logged and binding continues.
                            if (smartFormFragment.googleMap == null) {
                                smartFormFragment.updateGoogleMap(smartFormFragment.latitude, smartFormFragment.longitude);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        enable(twentyEighthHolder, object, module);

                    }
                    break;
                case 27:
                    if (smartFormFieldBOs.get(position).getControlId() == 27) {
                        final TwentySeventhHolder twentySeventhHolder = (TwentySeventhHolder) holder;
                        twentySeventhHolder.tv_label.setText(smartFormFieldBOs.get(position).getLabelName());

                        twentySeventhHolder.rb_card_details.setTag(twentySeventhHolder);
                        twentySeventhHolder.rb_card_details.setOnCheckedChangeListener(new RadioButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                TwentySeventhHolder twentySeventhHolder = (TwentySeventhHolder) buttonView.getTag();
                                Log.e("rb_card_details ", "isChecked - " + isChecked);
                                if (isChecked) {
                                    twentySeventhHolder.ll_card_details.setVisibility(View.VISIBLE);
                                    twentySeventhHolder.ll_bank_details.setVisibility(View.GONE);
                                    // The checked-change listeners toggle which detail block is
                                    // visible. They record the chosen method on the current
                                    // PaymentBO.
                                    paymentBO.setCreditCard(true);
                                } else {
                                    twentySeventhHolder.ll_card_details.setVisibility(View.GONE);
                                    twentySeventhHolder.ll_bank_details.setVisibility(View.VISIBLE);
                                }
                            }
                        });

                        twentySeventhHolder.rb_bank_details.setTag(twentySeventhHolder);
                        twentySeventhHolder.rb_bank_details.setOnCheckedChangeListener(new RadioButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                TwentySeventhHolder twentySeventhHolder = (TwentySeventhHolder) buttonView.getTag();
                                Log.e("rb_bank_details ", "isChecked - " + isChecked);
                                if (isChecked) {
                                    twentySeventhHolder.ll_card_details.setVisibility(View.GONE);
                                    twentySeventhHolder.ll_bank_details.setVisibility(View.VISIBLE);
                                    paymentBO.setCreditCard(false);
                                } else {
                                    twentySeventhHolder.ll_card_details.setVisibility(View.VISIBLE);
                                    twentySeventhHolder.ll_bank_details.setVisibility(View.GONE);
                                }
                            }
                        });

                        try {
                            // A PaymentBO is created lazily the first time the payment row binds
                            // and again after each method switch.
                            if (paymentBO == null)
                                paymentBO = new PaymentBO();

                            twentySeventhHolder.rb_card_details.setOnClickListener(onPaymentRadioClick);
                            twentySeventhHolder.rb_bank_details.setOnClickListener(onPaymentRadioClick);

                            twentySeventhHolder.et_name_on_card.setText(paymentBO.getCardName());
                            // Each watcher writes into the PaymentBO field whose declared name is
                            // given here. The names must match PaymentBO's fields, or
                            // getDeclaredField throws and the remaining watchers and the
                            // routing-number listener are not set up. The card and account-holder
                            // name boxes both write "cardName".
                            twentySeventhHolder.et_name_on_card.addTextChangedListener(new PaymentEditTextWatcher(paymentBO.getClass().getDeclaredField("cardName")));
                            twentySeventhHolder.et_act_holder_name.setText(paymentBO.getCardName());
                            twentySeventhHolder.et_act_holder_name.addTextChangedListener(new PaymentEditTextWatcher(paymentBO.getClass().getDeclaredField("cardName")));
                            twentySeventhHolder.et_cardnumber.setText(paymentBO.getCardNumber());
                            twentySeventhHolder.et_cardnumber.addTextChangedListener(new PaymentEditTextWatcher(paymentBO.getClass().getDeclaredField("cardNumber")));
                            twentySeventhHolder.et_cvv_code.setText(paymentBO.getCvv());
                            twentySeventhHolder.et_cvv_code.addTextChangedListener(new PaymentEditTextWatcher(paymentBO.getClass().getDeclaredField("cvv")));
                            twentySeventhHolder.et_routingnumber.setText(paymentBO.getRoutingNumber());
                            twentySeventhHolder.et_routingnumber.addTextChangedListener(new PaymentEditTextWatcher(paymentBO.getClass().getDeclaredField("routingNumber")));
                            twentySeventhHolder.et_bank_name.setText(paymentBO.getBankName());
                            twentySeventhHolder.et_bank_name.addTextChangedListener(new PaymentEditTextWatcher(paymentBO.getClass().getDeclaredField("bankName")));

                            twentySeventhHolder.iv_validate_routing_no.setOnClickListener(new ValidateRoutingClickListener(twentySeventhHolder));
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }


                    }
                    break;
                default:
                    Log.e("" + smartFormFieldBOs.get(position).getControlId(), " - Type not found");
            }
            // Rows that parsed no field JSON skip the help-icon setup. This includes an unknown
            // type or a parse failure.
            if (object == null)
                return;

            if (holder.iv_helpicon != null) {
                // The help icon is shown only when "infoCheckBox" is true. Its text key is
                // URL-decoded into the tag and looked up in the multilingual store when tapped.
                if(object.optBoolean("infoCheckBox")){
                    holder.iv_helpicon.setVisibility(View.VISIBLE);
                    holder.iv_helpicon.setTag(URLDecoder.decode(object.optString("infoTxtMLKey"), "UTF-8"));
                    holder.iv_helpicon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            SCMUtils.showAlert(context,DBHelper.getMultilingualStringFromTag(context,"ML_Common_spn_Message"),DBHelper.getMultilingualStringFromTag(context,(String)v.getTag()),1,DBHelper.getMultilingualStringFromTag(context, context.getString(R.string.Common_OK)),"");
                        }
                    });
                }else{
                    holder.iv_helpicon.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private View.OnClickListener onPaymentRadioClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Choosing either payment method drops every entered payment detail. The rebind of the
            // payment row then creates a fresh PaymentBO.
            paymentBO = null;
            notifyDataSetChanged();
        }
    };


    /**
     * Text watcher with empty callbacks that remembers the view it watches in either et or tv.
     * Only the field matching the constructor used is set; the no-argument constructor leaves both
     * null.
     */
    private class MyTextWatcher implements TextWatcher {
        @Override
        public void afterTextChanged(Editable s) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start,
                                      int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start,
                                  int before, int count) {
        }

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
    }

    /**
     * Copies the text into one PaymentBO field by reflection on every change. It stores the full
     * text, not just the edited part.
     */
    private class PaymentEditTextWatcher extends MyTextWatcher {
        Field field;

        PaymentEditTextWatcher(Field field) {
            this.field = field;
        }

        @Override
        public void afterTextChanged(Editable s) {
            try {
                // Writes to whichever paymentBO the adapter holds when the text changes, not the
                // one present at bind time.
                field.set(paymentBO, s.toString());
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }
}
