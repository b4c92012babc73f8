package com.solsavo.scm_mobile.adapters.smartform;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import com.google.android.gms.maps.SupportMapFragment;
import com.squareup.picasso.Picasso;
import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_mobile.R;
import com.solsavo.scm_mobile.activity.BaseActivity;
import com.solsavo.scm_mobile.dataset.dynamicform.OptionsListingBO;
import com.solsavo.scm_mobile.dataset.dynamicform.SmartFormBO;
import com.solsavo.scm_mobile.dataset.dynamicform.SmartFormFieldBO;
import com.solsavo.scm_mobile.fragments.smartforms.SmartFormFragment;
import com.solsavo.scm_mobile.utilities.ClearableEditText;
import com.solsavo.scm_mobile.utilities.Constant;
import com.solsavo.scm_mobile.utilities.PermissionBO;
import com.solsavo.scm_mobile.utilities.RuntimeSecurity;
import com.solsavo.scm_mobile.utilities.RuntimeSecurityComplete;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * RecyclerView adapter that renders smart form fields and receives permission results through
 * RuntimeSecurityComplete. Row positions in optionPos and img_pos must be set before the matching
 * result callback arrives, because the result is written back to the row at that index.
 */
public class SmartFormAdapter extends RecyclerView.Adapter<SmartFormAdapter.SmartFormViewHolder> implements RuntimeSecurityComplete {
    private Context context;
    private Fragment fragment;
    private List<SmartFormFieldBO> smartFormFieldBOs;
    private int optionPos, img_pos;
    private Date moveInDate, moveOutDate;
    private ImageView ivAttachmentPreview;
    private SupportMapFragment mapFragment;
    /**
     * Coordinates stay at "0" until something sets them, so callers cannot tell an unset location
     * from a real one by a null check.
     */
    private String longVal = "0", latVal = "0";
    String templeteIdValue;
    HashMap<String, String> serviceAddressMap = new HashMap<>();
    HashMap<String, String> meterList = new HashMap<>();

    /**
     * Prefills a field from the service address or meter data, keyed on template id and label key.
     * Each flag makes a field fill only once, so a later rebind does not overwrite what the user
     * typed. Both overloads share these flags, so whichever binds a label first uses it up.
     */
    private void prePopulateServicePostLoginValues(String templeteId, TextView view, String labelKey) {
        if (templeteId.equalsIgnoreCase("262"))
        {
            if (labelKey.equalsIgnoreCase("ML_SrvcRqust_txtbx_FirstName")&&!firstNameFlag)
            {
                view.setText(serviceAddressMap.get("FirstName"));
                firstNameFlag = true;
            }
            if (labelKey.equalsIgnoreCase("ML_Register_Lbl_MiddleName")&&!middleNameFlag)
            {
                view.setText(serviceAddressMap.get("MiddleName"));
                middleNameFlag = true;
            }
            if (labelKey.equalsIgnoreCase("ML_SrvcRqust_txtbx_LastName")&&!lastNameFlag)
            {
                view.setText(serviceAddressMap.get("LastName"));
                lastNameFlag = true;
            }
            // This label has no flag, so it is rewritten from OrgName on every bind.
            if (labelKey.equalsIgnoreCase("ML_DynamicForm_DynamicKey_100"))
            {
                view.setText(serviceAddressMap.get("OrgName"));
            }
        }
        if (templeteId.equalsIgnoreCase("1282")||templeteId.equalsIgnoreCase("1284")||templeteId.equalsIgnoreCase("1285"))
        {
            if (labelKey.equalsIgnoreCase("ML_MyAccount_Msg_AddLine1")&&!houseNumberFlag)
            {
                view.setText(serviceAddressMap.get("HouseNum"));
                houseNumberFlag = true;
            }
            if (labelKey.equalsIgnoreCase("ML_SrvcRqust_p_StrretName")&&!streetFlag)
            {
                view.setText(serviceAddressMap.get("Street"));
                streetFlag = true;
            }
            if (labelKey.equalsIgnoreCase("ML_SrvcRqust_txtbx_City")&&!cityFlag)
            {
                view.setText(serviceAddressMap.get("City"));
                cityFlag = true;
            }
            if (labelKey.equalsIgnoreCase("ML_CONNECTME_Lbl_Zip")&&!zipCodeFlag)
            {
                view.setText(serviceAddressMap.get("PostCode"));
                zipCodeFlag = true;
            }
            // HashMap iteration order is unspecified, so with more than one meter the prefilled
            // meter number is an arbitrary key, not a chosen one.
            if (meterList!=null&&meterList.size()>0)
            {
                if (labelKey.equalsIgnoreCase("ML_ErrMsg_MeterNumber")&&!meterCodeFlag)
                {
                    Iterator<String> it = meterList.keySet().iterator();
                    view.setText(it.hasNext()? it.next() : "");
                    meterCodeFlag = true;
                }
            }
        }
    }
    private void prePopulateServicePostLoginValues(String templeteId, ClearableEditText text, String labelKey) {
        if (templeteId.equalsIgnoreCase("262"))
        {
            if (labelKey.equalsIgnoreCase("ML_SrvcRqust_txtbx_FirstName")&&!firstNameFlag)
            {
                text.setText(serviceAddressMap.get("FirstName"));
                firstNameFlag = true;
            }
            if (labelKey.equalsIgnoreCase("ML_Register_Lbl_MiddleName")&&!middleNameFlag)
            {
                text.setText(serviceAddressMap.get("MiddleName"));
                middleNameFlag = true;
            }
            if (labelKey.equalsIgnoreCase("ML_SrvcRqust_txtbx_LastName")&&!lastNameFlag)
            {
                text.setText(serviceAddressMap.get("LastName"));
                lastNameFlag = true;
            }
        }
        // The house number for these templates is not flag-guarded and is reset on every bind.
        if (templeteId.equalsIgnoreCase("1283")||templeteId.equalsIgnoreCase("263"))
        {
            if (labelKey.equalsIgnoreCase("ML_DynamicForm_DynamicKey_160"))
            {
                text.setText(serviceAddressMap.get("HouseNum"));
            }
        }
        if (templeteId.equalsIgnoreCase("1282")||templeteId.equalsIgnoreCase("1284")||templeteId.equalsIgnoreCase("1285"))
        {
            if (labelKey.equalsIgnoreCase("ML_MyAccount_Msg_AddLine1")&&!houseNumberFlag)
            {
                text.setText(serviceAddressMap.get("HouseNum"));
                houseNumberFlag = true;
            }
            if (labelKey.equalsIgnoreCase("ML_SrvcRqust_p_StrretName")&&!streetFlag)
            {
                text.setText(serviceAddressMap.get("Street"));
                streetFlag = true;
            }
            if (labelKey.equalsIgnoreCase("ML_SrvcRqust_txtbx_City")&&!cityFlag)
            {
                text.setText(serviceAddressMap.get("City"));
                cityFlag = true;
            }
            if (labelKey.equalsIgnoreCase("ML_CONNECTME_Lbl_Zip")&&!zipCodeFlag)
            {
                text.setText(serviceAddressMap.get("PostCode"));
                zipCodeFlag = true;
            }
            if (meterList!=null&&meterList.size()>0)
            {
                if (labelKey.equalsIgnoreCase("ML_ErrMsg_MeterNumber")&&!meterCodeFlag)
                {
                    Iterator<String> it = meterList.keySet().iterator();
                    text.setText(it.hasNext()? it.next() : "");
                    meterCodeFlag = true;
                }
            }
        }
    }

    /**
     * Package-private one-shot flags read by both prePopulateServicePostLoginValues overloads.
     */
    boolean firstNameFlag = false , middleNameFlag = false,lastNameFlag = false,houseNumberFlag = false,streetFlag = false,cityFlag = false,meterCodeFlag = false,zipCodeFlag = false;
    /**
     * Converts 24-hour values to a padded 12-hour string. For example, (13, 5) gives "01 : 05 PM",
     * (0, 0) gives "12 : 00 AM" and (12, 30) gives "12 : 30 PM".
     */
    private String getAMPMString(int hour, int min) {
        String fullDate;
        if ((hour - 12) >= 0) {
            fullDate = "PM";
            hour -= 12;
        } else {
            fullDate = "AM";
        }
        hour = hour == 0 ? 12 : hour;
        return String.format(Locale.getDefault(), "%02d : %02d " + fullDate, hour, min);
    }
    /**
     * A null second filter drops every filter after the first, so callers can pass an optional
     * filter as null. A null in any other position is passed through unchanged.
     */
    private void setFilters(EditText editText, InputFilter... filters) {
        if (filters.length > 1 && filters[1] == null) {
            editText.setFilters(new InputFilter[]{filters[0]});
        } else {
            editText.setFilters(filters);
        }
    }
    /**
     * Turns "h:mm" with an optional AM or PM into minutes since midnight, as a string. For
     * example, "9:30 PM" gives 21 * 60 + 30 = 1290, and "12:15 PM" keeps hour 12, giving 735.
     * Empty input, a missing colon or non-numeric parts all give "".
     */
    private String getHourToMinuteString(String hourFormat) {
        try {
            if (!TextUtils.isEmpty(hourFormat)) {
                hourFormat = hourFormat.toUpperCase();
                // Anything not ending in a PM-style suffix is read as AM / 24-hour time
                if (!hourFormat.endsWith("M") || hourFormat.endsWith("AM")) {
                    String[] split = hourFormat.replace("AM", "").split(":");
                    int hour = Integer.parseInt(split[0].trim());
                    int minute = Integer.parseInt(split[1].trim());
                    return String.valueOf((hour * 60) + minute);
                } else {
                    String[] split = hourFormat.replace("PM", "").split(":");
                    int hour = Integer.parseInt(split[0].trim());
                    int minute = Integer.parseInt(split[1].trim());
                    hour = hour < 12 ? hour + 12 : hour;
                    return String.valueOf((hour * 60) + minute);
                }
            } else {
                return "";
            }
        } catch (Exception ignore) {
            return "";
        }
    }
    /**
     * When true, the options are shown inline in the row and the summary text and arrow are
     * hidden. When false, it is the other way round.
     */
    private void hideAndShowViewsBasedOnSameScreen(EightHolder holder, boolean b) {
        holder.tvSelectedItems.setVisibility(b ? View.GONE : View.VISIBLE);
        holder.tv_arrow.setVisibility(b ? View.GONE : View.VISIBLE);
        holder.ll_radio_and_checkbox_group_container.setVisibility(b ? View.VISIBLE : View.GONE);
    }
    /**
     * The inverse of getHourToMinuteString. For example, "1290" gives "09 : 30 PM", or "21 : 30"
     * in 24-hour mode. The 24-hour form is not zero-padded, so "545" gives "9 : 5". Input must be
     * empty or numeric, because a parse failure is not caught here.
     */
    private String getMinuteToHourString(String minuteFormat, boolean twentyFourHour) {
        if (TextUtils.isEmpty(minuteFormat)) return "";
        int minutes = Integer.parseInt(minuteFormat);
        int hour = minutes / 60;
        int minute = minutes % 60;
        return twentyFourHour ? (hour + " : " + minute) : getAMPMString(hour, minute);
    }

    public String getLongVal() {
        return longVal;
    }

    public String getLatVal() {
        return latVal;
    }

    /**
     * The dialog is not cancelable, so the user has to pick Yes, which opens the system location
     * settings, or No.
     */
    public void buildAlertMessageNoGps() {
        final android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(context);
        builder.setMessage("GPS is disabled in your device. Would you like to enable it? Or Enter your Address Manually?").setCancelable(false).setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(final DialogInterface dialog, final int id) {
                fragment.startActivity(new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS));
            }
        }).setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(final DialogInterface dialog, final int id) {
                dialog.cancel();
            }
        });
        final android.support.v7.app.AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * The permission type decides the picker: PIC_IMAGE opens the gallery and IMAGE_TYPE opens the
     * camera. The preview goes to ivAttachmentPreview, so that field must already be bound. The
     * host activity must be a BaseActivity.
     */
    @Override
    public void _allow(PermissionBO permissionBO) {
        if (permissionBO != null) {
            if (permissionBO.getType() == RuntimeSecurity.PERMISSION_REQ_TYPE.PIC_IMAGE) {
                ((BaseActivity) fragment.getActivity()).showGalleryOptions(context, ivAttachmentPreview, new TextView(context));
            } else if (permissionBO.getType() == RuntimeSecurity.PERMISSION_REQ_TYPE.IMAGE_TYPE) {
                ((BaseActivity) fragment.getActivity()).showCameraOptions(context, ivAttachmentPreview, new TextView(context));
            }
        }
    }

    /**
     * Sets editability and the matching background (white when enabled, #EFEFE7 when disabled). A
     * missing "enabled" key, or any value other than "true" ignoring case, disables the field. Any
     * exception, including a null templeteIdValue or a failed cast of the fragment, is only logged
     * and leaves the holder as it was.
     */
    private void enable(SmartFormViewHolder holder, JSONObject json, SmartFormFragment.Module currentModule) {
        if (json == null) return;
        try {
            if (((SmartFormFragment) fragment).isPreLogin()) {
                if (currentModule == SmartFormFragment.Module.SERVICE) {
                if (json.optString("LABELML_Key").equalsIgnoreCase("ML_SrvcRqust_Date")){
                    setEnableDisableValue(json.has("enabled") && json.getString("enabled").equalsIgnoreCase("true"), holder);
                }else{

                // For these templates the service account and house number fields stay editable
                // whatever "enabled" says.
                if (templeteIdValue.equalsIgnoreCase("263") || templeteIdValue.equalsIgnoreCase("1283")) {
                    if (!json.optString("LABELML_Key").equalsIgnoreCase("ML_CONNECTME_txtbx_ServiceAcct") && !json.optString("LABELML_Key").equalsIgnoreCase("ML_DynamicForm_DynamicKey_160")) {
                        setEnableDisableValue(json.has("enabled") && json.getString("enabled").equalsIgnoreCase("true"), holder);
                    } else {
                        holder.enable(true);
                        holder.itemView.setBackgroundColor(Color.parseColor("#FFFFFF"));
                    }
                } else {
                    setEnableDisableValue(json.has("enabled") && json.getString("enabled").equalsIgnoreCase("true"), holder);
                }
                }
                    // This runs after the enabled checks, so radio, city and zip fields end up
                    // editable before login even if the form marks them disabled.
                    if ((json.has("Option_State") && json.getString("Option_State").equalsIgnoreCase("Radio"))||json.optString("LABELML_Key").equalsIgnoreCase("ML_SrvcRqust_txtbx_City")||json.optString("LABELML_Key").equalsIgnoreCase("ML_CONNECTME_Lbl_Zip")) {
                        holder.enable(true);
                        holder.itemView.setBackgroundColor(Color.parseColor("#FFFFFF"));
                    }
                } else {
                    setEnableDisableValue(json.has("enabled") && json.getString("enabled").equalsIgnoreCase("true"), holder);
                }
            } else if (!((SmartFormFragment) fragment).isPreLogin() && currentModule == SmartFormFragment.Module.CONNECT_ME) {
                if (json.optString("txtFieldType").equalsIgnoreCase("UserName") || json.optString("txtFieldType").equalsIgnoreCase("Account")) {
                    holder.enable(false);
                    holder.itemView.setBackgroundColor(Color.parseColor("#EFEFE7"));
                } else {
                    setEnableDisableValue(json.has("enabled") && json.getString("enabled").equalsIgnoreCase("true"), holder);
                }
            } else if (!((SmartFormFragment) fragment).isPreLogin() && currentModule == SmartFormFragment.Module.SERVICE) {
                // With exactly one meter the prefilled number is locked. With several meters the
                // user can still change it.
                if (json.optString("LABELML_Key").equalsIgnoreCase("ML_ErrMsg_MeterNumber")&&meterList.size()==1)
                {
                    holder.enable(false);
                    holder.itemView.setBackgroundColor(Color.parseColor("#EFEFE7"));
                }else {
                    setEnableDisableValue(json.has("enabled") && json.getString("enabled").equalsIgnoreCase("true"), holder);
                }
                // Radio fields are re-enabled last so that the "enabled" flag cannot lock them.
                if ((json.has("Option_State") && json.getString("Option_State").equalsIgnoreCase("Radio"))) {
                    holder.enable(true);
                    holder.itemView.setBackgroundColor(Color.parseColor("#FFFFFF"));
                }
            } else {
                setEnableDisableValue(json.has("enabled") && json.getString("enabled").equalsIgnoreCase("true"), holder);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setEnableDisableValue(boolean b, SmartFormViewHolder holder) {
        if (b) {
            holder.enable(true);
            holder.itemView.setBackgroundColor(Color.parseColor("#FFFFFF"));
        } else {
            holder.enable(false);
            holder.itemView.setBackgroundColor(Color.parseColor("#EFEFE7"));

        }
    }

    /**
     * Stores the picked value on the row at optionPos and then rebinds all rows. For template
     * 1285, picking the localized isolated text on the DynamicKey_127 field also shows a warning.
     * A parse failure skips only the warning; the value is still saved.
     */
    public void onOptionListSelectionResult(Bundle bundle) {
        smartFormFieldBOs.get(optionPos).getSmartFormBO().setResponseValue(bundle.getString("response"));
        if (this.templeteIdValue.equalsIgnoreCase("1285")) {
            String field = smartFormFieldBOs.get(optionPos).getField();
            try {
                JSONObject json = new JSONObject(field);
                json = json.getJSONObject("field");
                if (json.getString("LABELML_Key").equalsIgnoreCase("ML_DynamicForm_DynamicKey_127") && bundle.getString("response").equalsIgnoreCase(DBHelper.getMultilingualStringFromTag(context, context.getString(R.string.Common_Isolated_Text)))) {
                    Constant.showAlert(context, DBHelper.getMultilingualStringFromTag(context, context.getString(R.string.Common_Isolated_Warning)));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        notifyDataSetChanged();
    }

    public Date getMoveInDate() {
        return moveInDate;
    }

    public Date getMoveOutDate() {
        return moveOutDate;
    }

    public SupportMapFragment getMapFragment() {
        return mapFragment;
    }

    private void boldView(TextView view) {
        view.setTypeface(Typeface.DEFAULT_BOLD);
    }

    /**
     * Returns defaultValue for null, empty or non-numeric input instead of throwing.
     */
    public static int getIntFromString(String value, int defaultValue) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException ignore) {
            //Omitting integer parsing exception
        }
        return defaultValue;
    }

    private void normalView(TextView view) {
        view.setTypeface(Typeface.DEFAULT);
    }

    /**
     * An empty path is logged and ignored, so no response is stored. Otherwise img_pos must point
     * at the attachment row that the path belongs to.
     */
    public void setFilePath(String response) {
         if (TextUtils.isEmpty(response)) {
            Log.e("Image path ", "empty");
            return;
        }
        SmartFormBO smartFormBO = smartFormFieldBOs.get(img_pos).getSmartFormBO();
        ivAttachmentPreview.setVisibility(View.VISIBLE);
        Picasso.with(context).load(response).placeholder(R.drawable.attachments_icon).into(ivAttachmentPreview);
        smartFormBO.setResponseValue(response);

        smartFormFieldBOs.get(img_pos).setSmartFormBO(smartFormBO);
        notifyDataSetChanged();
    }
    private ArrayList<OptionsListingBO> getOptionsListFromJson(String string) {
        return getOptionsListFromJson(context, string);
    }
    /**
     * Builds the option list from a JSON array. Name and value are both the URL-decoded localized
     * text for ML_KEY. A JSON error stops parsing and returns the items collected so far, left
     * unsorted.
     */
    public static ArrayList<OptionsListingBO> getOptionsListFromJson(Context context, String string) {
        ArrayList<OptionsListingBO> listingBOs = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(string);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);

                if (jsonObject == null) {
                    Log.e("Exception occurred", " json array at type 8");
                    break;
                }
                System.out.println(i + "th item key - " + jsonObject.getString("ML_KEY"));
                OptionsListingBO optionsListingBO = new OptionsListingBO();
                try {
                    optionsListingBO.setName(URLDecoder.decode(DBHelper.getMultilingualStringFromTag(context, jsonObject.getString("ML_KEY")), "UTF-8"));
                    optionsListingBO.setValue(URLDecoder.decode(DBHelper.getMultilingualStringFromTag(context, jsonObject.getString("ML_KEY")), "UTF-8"));
                    // A missing or non-numeric order becomes -1, which sorts ahead of numbered
                    // options.
                    optionsListingBO.setOrder(getIntFromString(jsonObject.optString("order"), -1));
                    // 0 when the option has no ChildFormID.
                    optionsListingBO.templateId = jsonObject.optInt("ChildFormID", 0);
                } catch (JSONException ignore) {
                    ignore.printStackTrace();
                    optionsListingBO.setName(DBHelper.getMultilingualStringFromTag(context, jsonObject.getString("ML_KEY")));
                    optionsListingBO.setValue(DBHelper.getMultilingualStringFromTag(context, jsonObject.getString("ML_KEY")));
                    optionsListingBO.setOrder(getIntFromString(jsonObject.optString("order"), -1));
                    optionsListingBO.templateId = jsonObject.optInt("ChildFormID", 0);
                }
                listingBOs.add(optionsListingBO);
            }
            // Collections.sort is stable, so options with equal order keep their JSON order.
            Collections.sort(listingBOs, new Comparator<OptionsListingBO>() {
                @Override
                public int compare(OptionsListingBO o1, OptionsListingBO o2) {
                    return o1.getOrder() - o2.getOrder();
                }
            });
        } catch (UnsupportedEncodingException | JSONException e) {
            e.printStackTrace();
        }
        return listingBOs;
    }
}
