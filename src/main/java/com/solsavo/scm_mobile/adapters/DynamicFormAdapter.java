/*
 * Renders a list of form controls in a RecyclerView, choosing each row's layout and holder from
 * the control's type number and filling it from the matching ControlType_dataset. On the first
 * bind of a visible row, a snapshot of that control is stored in controlValueMap under the row
 * position written as a string. Text watchers, check listeners and the security-question dialog
 * then write user input into that snapshot, so getControlValueMap always reflects what is on
 * screen. Input limits come from setMaxLength and the two nested InputFilter classes, and password
 * rows update a strength bar as the user types. The two security-question rows share SecurityQues1
 * and SecurityQues2, which let each row's picker leave out the question already confirmed on the
 * other row.
 */
package com.solsavo.scm_mobile.adapters;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.method.DigitsKeyListener;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solsavo.fontawesome.TextAwesome;
import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_mobile.R;
import com.solsavo.scm_mobile.dataset.ControlType_dataset;
import com.solsavo.scm_mobile.fragments.Registration_Step1_Fragment_Dynamic;
import com.solsavo.scm_mobile.utilities.BidirectionalMap;
import com.solsavo.scm_mobile.utilities.Constant;
import com.solsavo.scm_mobile.utilities.DynamicTextWatcher;
import com.solsavo.scm_mobile.utilities.GlobalAccess;
import com.solsavo.scm_mobile.utilities.PasswordValidatorDynamic;
import com.solsavo.scm_mobile.utilities.PhoneNumberAddHyphenFilter;
import com.solsavo.scm_mobile.utilities.SharedprefStorage;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The adapter keeps the caller's list itself, not a copy. Positions in that list are the keys of
 * controlValueMap, and the check listeners of types 13 and 17 write their state back into the
 * list's objects.
 */
public class DynamicFormAdapter extends RecyclerView.Adapter<DynamicFormAdapter.SimpleViewHolder> {

    /**
     * These constants equal the raw control type numbers that getItemViewType returns, so they
     * must match the numbers the dataset uses. Types 13 and 17 share one layout and holder class
     * and differ only in binding.
     */
    private final int TYPE_ONE = 1;
    private final static int TYPE_TWO = 2;
    private final static int TYPE_THREE = 3;

    private final static int TYPE_THIRTEEN = 13;
    private final static int TYPE_FOURTEEN = 14;
    private final static int TYPE_SEVENTEEN = 17;
    private Context context;

    /**
     * The empty list created here is always replaced in the constructor by the caller's list.
     */
    private ArrayList<ControlType_dataset> originaldata = new ArrayList<ControlType_dataset>();
    /**
     * selected, QuestionSizeList_item and QuestionList are rebuilt each time SecurityQuesdialog
     * opens. That dialog's click listeners read them after the method has returned, so only the
     * most recently opened dialog's data is held.
     */
    int selected = -1;
    String[] QuestionSizeList_item = null;
    BidirectionalMap<String, String> QuestionList = null;

    EditText et_datetime;

    // global Variable
    GlobalAccess globalvariables;
    @SuppressWarnings("unused")
    private int totalItemToSow = 0;
    // shared perf instance
    SharedprefStorage sharedpref;
    // db instance
    public DBHelper DBNew = null;
    /**
     * The language code is read once in the constructor and passed to every DBNew.getLabelText
     * lookup, so a later change to the stored code is not seen by this adapter.
     */
    String languageCode;
    /**
     * SecurityQues1 holds the question text last confirmed on the row with control id 84, and
     * SecurityQues2 the text confirmed on control id 88. Each row's picker excludes the other
     * row's text. Both start empty, which makes the first picker list every question.
     */
    String SecurityQues1 = "";
    String SecurityQues2 = "";
    //Value hold the selected view on recycler view
    HashMap<String,Object> controlValueMap = new HashMap<>();
    Animation animtrans = null;
    boolean isChecked = false;

    /**
     * Any exception while reaching the application object, the preferences or the database is
     * printed and swallowed, and fields not yet assigned stay null. The visible-row count is
     * computed afterwards either way.
     */
    public DynamicFormAdapter(Context context, ArrayList<ControlType_dataset> controlList) {
        this.context = context;
        this.originaldata = controlList;
        try {
            // The cast requires the application object to be a GlobalAccess; any other class
            // throws ClassCastException, which the catch below prints.
            globalvariables = (GlobalAccess) context.getApplicationContext();
            // shared perf instance
            sharedpref = SharedprefStorage.getInstance(context);

            // db Instance
            DBNew = DBHelper.getInstance(context);
            // language
            languageCode = sharedpref
                    .loadPreferences(Constant.LANGUAGE_CODE);

        } catch (Exception e) {
            e.printStackTrace();
        }
        // totalItemToSow counts only the rows whose isControlShowMobile is true, but getItemCount
        // does not use this count.
        totalItemToSow = getTotalItemToShow(originaldata);
    }

    @Override
    public SimpleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;

        LayoutInflater inflater;
        inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {

            case TYPE_ONE:
                v = inflater.inflate(R.layout.listview_text_edittext_dynamic, parent, false);
                return new FirstHolder(v);
            case TYPE_THREE:
                v = inflater.inflate(R.layout.listview_text_checkbox_dynamic, parent, false);
                return new ThirdHolder(v);

            case TYPE_TWO:
                v = inflater.inflate(R.layout.listview_text_edittext_progressbar_dynamic, parent, false);
                return new SecondHolder(v);

            case TYPE_THIRTEEN:
                v = inflater.inflate(R.layout.listview_checkbox_textview_dynamic, parent, false);
                return new ThirteenHolder(v);
            // Type 17 reuses type 13's checkbox-and-text layout and ThirteenHolder; the two types
            // are told apart only in onBindViewHolder.
            case TYPE_SEVENTEEN:
                v = inflater.inflate(R.layout.listview_checkbox_textview_dynamic, parent, false);
                return new ThirteenHolder(v);
            case TYPE_FOURTEEN:
                v = inflater.inflate(R.layout.listview_text_spinner_edittext_dynamic, parent, false);
                return new FourteenHolder(v);
            default:
                v = inflater.inflate(R.layout.listview_default_dynamic, parent, false);
                return new DefaultHolder(v);

        }
    }

    @Override
    public int getItemViewType(int position) {

        return originaldata.get(position).getControlType();
    }
    /**
     * Returns the live list. The check state that the type 13 and type 17 listeners write into
     * these objects is visible to the caller.
     */
    public ArrayList<ControlType_dataset> getOriginaldata() {

        return originaldata;
    }


    @Override
    public void onBindViewHolder(SimpleViewHolder holder, final int position) {

        try {
            switch (holder.getItemViewType()) {

                case TYPE_ONE:

                    if (originaldata.get(position).getControlType() == TYPE_ONE) {
                        if (originaldata.get(position).isControlShowMobile()) {
                            // Marking the holder not recyclable keeps this row's views tied to one
                            // position. The text watcher added below, which reads the position
                            // from the field's tag, therefore keeps writing to the right map
                            // entry.
                            holder.setIsRecyclable(false);
                            final FirstHolder fh = (FirstHolder) holder;

                             // holderContent is stored only when the map has no entry for this
                             // position. On later binds it is discarded and the stored entry is
                             // used instead.
                             final ControlType_dataset holderContent = new ControlType_dataset();

                            // The last row's field shows a Done key. Every other row shows Next so
                            // the keyboard moves on to the following field.
                            if (position == originaldata.size() - 1) {
                                fh.et_single_line.setImeOptions(EditorInfo.IME_ACTION_DONE);
                            } else {
                                fh.et_single_line.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                            }
                            fh.et_single_line.setInputType(InputType.TYPE_CLASS_TEXT);

                            fh.tv_label.setText(originaldata.get(position).getControlName());

                            fh.iv_helpicon.setTag(position);

                            if (originaldata.get(position).isControlIsMandatory())
                                fh.et_single_line.setHint(DBNew.getLabelText(
                                        context.getResources().getString(R.string.Common_Mandatory),
                                        languageCode));
                            else
                                fh.et_single_line.setHint(DBNew.getLabelText(
                                        context.getResources().getString(R.string.Common_Optional),
                                        languageCode));

                            // setMaxLength chooses filters from the control's input type. Type 1
                            // allows letters and digits, type 2 allows letters, digits and symbols
                            // that depend on the control id, and any other type gets only the
                            // length cap of getControlMaxValidation characters.
                            setMaxLength(fh.et_single_line,
                                    originaldata.get(position).getControlMaxValidation(),
                                    originaldata.get(position).getControlInputType(),
                                    originaldata.get(position).getControlId());

                            // numeric value only
                            if (originaldata.get(position).getControlInputType() == 0) {
                                // Input type 0 makes the field numeric, and the key listener
                                // accepts only the ten ASCII digits. For this input type
                                // setMaxLength above installed only the length cap.
                                fh.et_single_line
                                        .setInputType(InputType.TYPE_CLASS_NUMBER);
                                fh.et_single_line.setKeyListener(DigitsKeyListener
                                        .getInstance("0123456789"));
                            } else {
                                fh.et_single_line.setInputType(InputType.TYPE_CLASS_TEXT);
                            }

                            // phone number field
                            if (originaldata.get(position).getControlId() == 38) {

                                // For control id 38, the two-argument setMaxLength replaces the
                                // whole filter array. The field ends up with a 12-character cap
                                // and none of the character filters set above, plus a phone
                                // keyboard and a PhoneNumberAddHyphenFilter text watcher.
                                setMaxLength(fh.et_single_line, 12);
                                fh.et_single_line
                                        .setInputType(InputType.TYPE_CLASS_PHONE);
                                fh.et_single_line
                                        .addTextChangedListener(new PhoneNumberAddHyphenFilter(
                                                3, 6, fh.et_single_line, context));
                            }

                            /**
                             * handle help icon and its functionality
                             */
                            if (originaldata.get(position).isHelpIcon()) {
                                // The help icon is made visible only when isHelpIcon is true and
                                // is never hidden here. The click handler below is attached either
                                // way and finds its row through the icon's tag.
                                fh.iv_helpicon.setVisibility(View.VISIBLE);

                            }

                            // Control ids 18 and 115 get masked text and a 15-character cap that
                            // replaces the earlier filters. The password rule flags copied into
                            // holderContent reach the map only on the row's first bind, when
                            // holderContent is stored below. The text cleared here is replaced a
                            // few lines later by the stored value.
                            if (originaldata.get(position).getControlId() == 18
                                    || originaldata.get(position).getControlId() == 115) {
                                fh.et_single_line
                                        .setTransformationMethod(new PasswordTransformationMethod());
                                fh.et_single_line.setText("");
                                setMaxLength(fh.et_single_line, 15);

                                holderContent.setSecurity_Level(originaldata.get(position).getSecurity_Level());
                                holderContent.setPasswordSP_Character(originaldata.get(position).isPasswordSP_Character());
                                holderContent.setPasswordCharacter(originaldata.get(position).isPasswordCharacter());
                                holderContent.setPasswordNumber(originaldata.get(position).isPasswordNumber());
                                holderContent.setPasswordUppercase(originaldata.get(position).isPasswordUppercase());
                                holderContent.setPasswordminmax(originaldata.get(position).isPasswordminmax());
                            } else {
                                // All other fields in this row type show their text unmasked.
                                fh.et_single_line
                                        .setTransformationMethod(new HideReturnsTransformationMethod());
                            }

                            // The first bind seeds the entry from the dataset. It copies the
                            // dataset's preset EditTextValue and stores a reference to this
                            // EditText through setFocusEditText. Later binds keep whatever text
                            // the user typed.
                            if (controlValueMap.get("" + position) == null) {
                                holderContent.setControlName(originaldata.get(position).getControlName());
                                holderContent.setControlIsMandatory(originaldata.get(position).isControlIsMandatory());
                                holderContent.setControlMultiLingualKey(originaldata.get(position).getControlMultiLingualKey());
                                holderContent.setControlMinValidation(originaldata.get(position).getControlMinValidation());
                                holderContent.setControlMaxValidation(originaldata.get(position).getControlMaxValidation());
                                holderContent.setControlId(originaldata.get(position).getControlId());
                                holderContent.setParameterName(originaldata.get(position).getParameterName());
                                holderContent.setControlInputType(originaldata.get(position).getControlInputType());
                                holderContent.setInvalidErrorMessage(originaldata.get(position).getInvalidErrorMessage());
                                holderContent.setFocusEditText(fh.et_single_line);
                                holderContent.setEditTextValue(originaldata.get(position).getEditTextValue());
                                controlValueMap.put(String.valueOf(position), holderContent);
                            }

                            // The tag must be set before the watcher is added, because
                            // afterTextChanged reads it to find the map key. The stored text is
                            // restored before the watcher exists, so restoring it does not write
                            // back into the map.
                            fh.et_single_line.setTag(position);
                            fh.et_single_line
                                    .setText(((ControlType_dataset) controlValueMap.get(String.valueOf(position))).getEditTextValue());
                            fh.et_single_line
                                    .addTextChangedListener(new DynamicTextWatcher(
                                            fh.et_single_line) {
                                        @Override
                                        public void afterTextChanged(Editable s) {
                                            // Every edit copies the whole current text into the
                                            // stored entry; typing "ab" stores "a" and then "ab".
                                            // If no entry exists for the tagged position, the edit
                                            // is not recorded.
                                            try {

                                                //Field Text
                                                int pos = (Integer) et.getTag();

                                                ControlType_dataset holder = (ControlType_dataset) controlValueMap.get("" + pos);
                                                if (holder != null) {
                                                    holder.setEditTextValue(s.toString());
                                                    //Store into hash Map
                                                    controlValueMap.put("" + pos, holder);
                                                }

                                                System.out.println(pos);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }

                                        }
                                    });
                            // The click reads the row position from the icon's tag and passes that
                            // dataset row's help text to Constant.showAlert.
                            fh.iv_helpicon.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View view) {

                                    int pos = (Integer) view.getTag();
                                    Constant.showAlert(context, originaldata.get(pos).getHelpIconText());

                                }
                            });
                            /**
                             * handle help icon and its functionality stop
                             */

                            setImeOption(position,fh.et_single_line);
                        }
                    }
                    break;

                case TYPE_TWO:

                    // Type 2 is the password row. It has a strength bar, its own show/hide toggle
                    // and a fixed 15-character cap, and unlike type 1 it keeps its holder
                    // recyclable.
                    if (originaldata.get(position).getControlType() == TYPE_TWO) {

                        if (originaldata.get(position).isControlShowMobile()) {

                            final SecondHolder fh2 = (SecondHolder) holder;

                            final ControlType_dataset holderContent = new ControlType_dataset();
                            // At each bind the bar is tinted white, the neutral state.
                            // onTextChanged below recolors it whenever the text changes.
                            fh2.pb_password_indiactor.getProgressDrawable().setColorFilter(Color.WHITE, android.graphics.PorterDuff.Mode.SRC_IN);
                            fh2.tv_dynamic.setText(originaldata.get(position).getControlName());
                            // This cap also bounds the strength bands below, the last of which
                            // ends at 15 characters.
                            setMaxLength(fh2.et_dyanamic, 15);

                            // The field, the help icon and the toggle are all tagged with the
                            // position. The watcher reads the field's tag to find its map entry,
                            // and the help click reads the icon's tag.
                            fh2.et_dyanamic.setTag(position);
                            fh2.iv_helpicon.setTag(position);
                            fh2.iv_password_showhide.setTag(position);

                            if (originaldata.get(position).isControlIsMandatory())
                                fh2.et_dyanamic.setHint(DBNew.getLabelText(
                                        context.getResources().getString(R.string.Common_Mandatory),
                                        languageCode));
                            else
                                fh2.et_dyanamic.setHint(DBNew.getLabelText(
                                        context.getResources().getString(R.string.Common_Optional),
                                        languageCode));

                            /**
                             * handle help icon and its functionality
                             */
                            if (originaldata.get(position).isHelpIcon()) {
                                fh2.iv_helpicon.setVisibility(View.VISIBLE);
                            }
                            // Text starts masked. The toggle below switches between this method
                            // and HideReturnsTransformationMethod.
                            fh2.et_dyanamic
                                    .setTransformationMethod(PasswordTransformationMethod
                                            .getInstance());

                            if (position == originaldata.size() - 1) {
                                fh2.et_dyanamic.setImeOptions(EditorInfo.IME_ACTION_DONE);
                            } else {
                                fh2.et_dyanamic.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                            }

                            // Besides the fields type 1 copies, the first bind stores the security
                            // level and every password rule flag. Code reading the map therefore
                            // sees the same rules the validator below is built from.
                            if (controlValueMap.get("" + position) == null) {
                                holderContent.setControlName(originaldata.get(position).getControlName());
                                holderContent.setControlIsMandatory(originaldata.get(position).isControlIsMandatory());
                                holderContent.setControlMultiLingualKey(originaldata.get(position).getControlMultiLingualKey());
                                holderContent.setControlMinValidation(originaldata.get(position).getControlMinValidation());
                                holderContent.setControlMaxValidation(originaldata.get(position).getControlMaxValidation());
                                holderContent.setControlId(originaldata.get(position).getControlId());
                                holderContent.setParameterName(originaldata.get(position).getParameterName());
                                holderContent.setControlInputType(originaldata.get(position).getControlInputType());
                                holderContent.setInvalidErrorMessage(originaldata.get(position).getInvalidErrorMessage());
                                holderContent.setFocusEditText(fh2.et_dyanamic);
                                holderContent.setEditTextValue(originaldata.get(position).getEditTextValue());
                                holderContent.setSecurity_Level(originaldata.get(position).getSecurity_Level());
                                holderContent.setPasswordSP_Character(originaldata.get(position).isPasswordSP_Character());
                                holderContent.setPasswordCharacter(originaldata.get(position).isPasswordCharacter());
                                holderContent.setPasswordNumber(originaldata.get(position).isPasswordNumber());
                                holderContent.setPasswordUppercase(originaldata.get(position).isPasswordUppercase());
                                holderContent.setPasswordminmax(originaldata.get(position).isPasswordminmax());

                                controlValueMap.put(String.valueOf(position), holderContent);
                            }
                            // Restores the text stored for this position, so a rebind shows what
                            // the user had typed.
                            fh2.et_dyanamic
                                    .setText(((ControlType_dataset) controlValueMap.get(String.valueOf(position))).getEditTextValue());


                            // The validator is built from this row's dataset flags and captured by
                            // the watcher below. Its result decides between the invalid branch and
                            // the length bands.
                            final PasswordValidatorDynamic passwordValidatorDynamic = new PasswordValidatorDynamic(
                                    originaldata.get(position).isPasswordminmax(), originaldata.get(position).isPasswordCharacter(),
                                    originaldata.get(position).isPasswordNumber(), originaldata.get(position).isPasswordSP_Character(),
                                    originaldata.get(position).isPasswordUppercase());


                            fh2.iv_helpicon.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View view) {

                                    int pos = (Integer) view.getTag();
                                    Constant.showAlert(context, originaldata
                                            .get(pos).getHelpIconText());

                                }
                            });

                            fh2.iv_password_showhide.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View view) {

                                    int pos = (Integer) view.getTag();

                                    // isChecked is one adapter field shared by every password row,
                                    // not one per row. The toggle follows this field's current
                                    // transformation, and isChecked records the last choice.
                                    if (fh2.et_dyanamic.getTransformationMethod() instanceof HideReturnsTransformationMethod) {
                                        isChecked = true;
                                        fh2.et_dyanamic
                                                .setTransformationMethod(PasswordTransformationMethod
                                                        .getInstance());

                                    } else {
                                        isChecked = false;
                                        fh2.et_dyanamic
                                                .setTransformationMethod(HideReturnsTransformationMethod
                                                        .getInstance());
                                    }
                                }
                            });

                            fh2.et_dyanamic
                                    .addTextChangedListener(new DynamicTextWatcher(
                                            fh2.et_dyanamic) {

                                        // Sets the bar's color, its progress and the label from
                                        // validity and length. Failing text resets to white and 0
                                        // with no label when empty; otherwise it shows the invalid
                                        // message, orange and 30. Passing text under 8 characters
                                        // gets that same invalid state. Lengths 8 to 10 give
                                        // yellow and 60, 11 to 13 give green and 90, and 14 to 15
                                        // give the cyan color and 100. For example, a passing
                                        // 12-character password shows green at 90 with the strong
                                        // label.
                                        @Override
                                        public void onTextChanged(
                                                CharSequence s, int start,
                                                int before, int count) {

                                            try {

                                                if (!passwordValidatorDynamic.validate(s
                                                        .toString())) {
                                                    if (s.length() <= 0) {
                                                        fh2.tv_password_indiactor_value.setText("");
                                                        fh2.pb_password_indiactor
                                                                .getProgressDrawable()
                                                                .setColorFilter(
                                                                        Color.WHITE,
                                                                        android.graphics.PorterDuff.Mode.SRC_IN);
                                                        fh2.pb_password_indiactor
                                                                .setProgress(0);
                                                    } else {

                                                        fh2.tv_password_indiactor_value
                                                                .setText(DBNew
                                                                        .getLabelText(
                                                                                "ML_Msg_Invalid_Password",
                                                                                languageCode));
                                                        fh2.pb_password_indiactor
                                                                .getProgressDrawable()
                                                                .setColorFilter(
                                                                        ContextCompat
                                                                                .getColor(
                                                                                        context,
                                                                                        R.color.Orange),
                                                                        android.graphics.PorterDuff.Mode.SRC_IN);
                                                        fh2.pb_password_indiactor
                                                                .setProgress(30);

                                                    }
                                                } else {
                                                    // Even text the validator accepts shows the invalid
                                                    // message, orange and 30 when it is shorter than 8
                                                    // characters.
                                                    if (s.length() < 8) {

                                                        fh2.pb_password_indiactor
                                                                .getProgressDrawable()
                                                                .setColorFilter(
                                                                        ContextCompat
                                                                                .getColor(
                                                                                        context,
                                                                                        R.color.Orange),
                                                                        android.graphics.PorterDuff.Mode.SRC_IN);

                                                        fh2.tv_password_indiactor_value
                                                                .setText(DBNew
                                                                        .getLabelText(
                                                                                "ML_Msg_Invalid_Password",
                                                                                languageCode));
                                                        fh2.pb_password_indiactor
                                                                .setProgress(30);
                                                    } else if (s.length() >= 8
                                                            && s.length() <= 10) {
                                                        // Reasonable
                                                        fh2.pb_password_indiactor
                                                                .getProgressDrawable()
                                                                .setColorFilter(
                                                                        Color.YELLOW,
                                                                        android.graphics.PorterDuff.Mode.SRC_IN);
                                                        fh2.tv_password_indiactor_value
                                                                .setText(DBNew
                                                                        .getLabelText(
                                                                                "ML_Msg_PasswordCheck_Reasonable",
                                                                                languageCode));
                                                        fh2.pb_password_indiactor
                                                                .setProgress(60);
                                                    } else if (s.length() >= 11
                                                            && s.length() <= 13) {
                                                        fh2.pb_password_indiactor
                                                                .getProgressDrawable()
                                                                .setColorFilter(
                                                                        Color.GREEN,
                                                                        android.graphics.PorterDuff.Mode.SRC_IN);
                                                        fh2.tv_password_indiactor_value
                                                                .setText(DBNew
                                                                        .getLabelText(
                                                                                "ML_Msg_PasswordCheck_Strong",
                                                                                languageCode));
                                                        fh2.pb_password_indiactor
                                                                .setProgress(90);
                                                    } else if (s.length() >= 14
                                                            && s.length() <= 15) {
                                                        // Very strong
                                                        fh2.pb_password_indiactor
                                                                .getProgressDrawable()
                                                                .setColorFilter(
                                                                        ContextCompat
                                                                                .getColor(
                                                                                        context,
                                                                                        R.color.cyan),
                                                                        android.graphics.PorterDuff.Mode.SRC_IN);
                                                        fh2.tv_password_indiactor_value
                                                                .setText(DBNew
                                                                        .getLabelText(
                                                                                "ML_Msg_PasswordCheck_VeryStrong",
                                                                                languageCode));
                                                        fh2.pb_password_indiactor
                                                                .setProgress(100);
                                                    }
                                                }

                                            } catch (Resources.NotFoundException e) {
                                                // A missing string or color resource is printed, and
                                                // the bar and label keep whatever was already set on
                                                // this pass.
                                                e.printStackTrace();
                                            }

                                        }

                                        // As in type 1, the full text is stored into the entry
                                        // whose key comes from the field's tag, and a missing
                                        // entry is skipped.
                                        @Override
                                        public void afterTextChanged(
                                                Editable s) {
                                            try {
                                                int pos = (Integer) et.getTag();

                                                ControlType_dataset holder = (ControlType_dataset) controlValueMap.get("" + pos);
                                                if (holder != null) {
                                                    holder.setEditTextValue(s.toString());
                                                    //Store into hash Map
                                                    controlValueMap.put("" + pos, holder);
                                                }

                                                System.out.println(pos);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }

                                    });

                            /**
                             * handle help icon and its functionality stop
                             */

                            setImeOption(position,fh2.et_dyanamic);

                        }
                    }
                    break;

                // Type 3 sets only the checkbox text. No map entry is created for it, so its state
                // never appears in getControlValueMap.
                case TYPE_THREE:

                    if (originaldata.get(position).getControlType() == TYPE_THREE) {

                        if (originaldata.get(position).isControlShowMobile()) {
                            final ThirdHolder fh3 = (ThirdHolder) holder;
                            fh3.cb_check.setText(originaldata.get(position).getControlName());

                        }
                    }
                    break;

                // Type 13 is a terms row. The checkbox shows the localized agree label, and the
                // text beside it opens the terms content in showInfoPopup.
                case TYPE_THIRTEEN:
                    if (originaldata.get(position).getControlType() == TYPE_THIRTEEN) {


                        if (originaldata.get(position).isControlShowMobile()) {
                            //The holder type
                            final ThirteenHolder fh13 = (ThirteenHolder) holder;

                            final ControlType_dataset holderContent = new ControlType_dataset();

                            // The check listener reads this tag to find the map entry.
                            fh13.cb_check.setTag(position);

                            fh13.cb_check.setText(DBNew.getLabelText(
                                    context.getString(R.string.Common_IAgree),
                                    languageCode));
                            // The checked state comes from the dataset, which the listener below
                            // keeps updated, so a rebind shows the user's last choice.
                            fh13.cb_check.setChecked(originaldata.get(position).isCheckBoxisChecked());

                            // Adds 12 px of bottom padding to the container. The terms text then
                            // gets a fixed color and a text size of 12 sp.
                            fh13.linear_layout_termscondition.setPadding(0, 0,0,12);
                            fh13.tv_dynamic
                                    .setText(DBNew
                                            .getLabelText(
                                                    context.getString(R.string.Common_Reg_TermsCond),
                                                    languageCode));
                            fh13.tv_dynamic.setTextColor(Color
                                    .rgb(0, 141, 196));
                            fh13.tv_dynamic.setTextSize(12);


                            // The first-bind entry records the type, the mandatory flag and the
                            // check state. EditTextValue is set to "1" whether or not the box is
                            // checked.
                            if (controlValueMap.get("" + position) == null) {
                                holderContent.setControlType(originaldata.get(position)
                                        .getControlType());
                                holderContent.setControlIsMandatory(originaldata.get(position)
                                        .isControlIsMandatory());
                                holderContent.setCheckBoxisChecked(originaldata.get(position)
                                        .isCheckBoxisChecked());
                                holderContent.setEditTextValue("1");
                                holderContent.setControlMultiLingualKey(originaldata.get(position)
                                        .getControlMultiLingualKey());
                                holderContent.setInvalidErrorMessage(originaldata.get(position)
                                        .getInvalidErrorMessage());

                                controlValueMap.put(String.valueOf(position), holderContent);
                            }

                            // A click shows the dataset row's getValue string as HTML in a popup
                            // titled with the localized terms label. The row used is the position
                            // captured at this bind.
                            fh13.tv_dynamic
                                    .setOnClickListener(new View.OnClickListener() {

                                        @Override
                                        public void onClick(View view) {

                                            showInfoPopup(
                                                    DBNew.getLabelText(
                                                            context.getString(R.string.Common_Reg_TermsCond),
                                                            languageCode),
                                                    originaldata.get(position)
                                                            .getValue());
                                        }
                                    });

                            // Both branches write the new state into the stored entry and into the
                            // dataset object, keeping the map and the list in step. The map key
                            // comes from the tag, while the dataset row is the position captured
                            // at this bind. A missing entry skips both writes.
                            fh13.cb_check
                                    .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                        @Override
                                        public void onCheckedChanged(
                                                CompoundButton buttonView, boolean isChecked) {
                                            int pos = (Integer) buttonView.getTag();

                                            if (buttonView.isChecked()) {
                                                ControlType_dataset holder = (ControlType_dataset) controlValueMap.get("" + pos);
                                                if (holder != null) {
                                                    holder.setCheckBoxisChecked(true);
                                                    //Store into hash Map
                                                    controlValueMap.put("" + pos, holder);

                                                    originaldata.get(position).setCheckBoxisChecked(true);
                                                }
                                            } else {
                                                ControlType_dataset holder = (ControlType_dataset) controlValueMap.get("" + pos);
                                                if (holder != null) {
                                                    holder.setCheckBoxisChecked(false);
                                                    controlValueMap.put("" + pos, holder);
                                                    originaldata.get(position).setCheckBoxisChecked(false);
                                                }

                                            }
                                        }
                                    });
                        }
                    }
                    break;

                case TYPE_SEVENTEEN:
                    if (originaldata.get(position).getControlType() == TYPE_SEVENTEEN) {
                        if (originaldata.get(position).isControlShowMobile()) {
                            //The holder type
                            final ThirteenHolder fh13 = (ThirteenHolder) holder;

                            final ControlType_dataset holderContent = new ControlType_dataset();

                            fh13.cb_check.setTag(position);
                            // The checkbox text is an HTML string that wraps the localized yes
                            // label in a font color. Html.fromHtml turns it into styled text.
                            String yes = "<font color='#87c301'>"+DBNew.getLabelText(
                                    context.getString(R.string.Common_yes),
                                    languageCode) +"</font>" ;
                            fh13.cb_check.setText(Html.fromHtml(yes));
                            // This row starts checked, and its map entry starts checked,
                            // regardless of the dataset's flag. On later binds the box shows the
                            // state stored in the map.
                            fh13.cb_check.setOnCheckedChangeListener(null);
                            // The listener was cleared on the line above, so the setChecked below
                            // cannot fire a listener left by an earlier bind of this holder. No
                            // stored entry means this is the first bind.
                            ControlType_dataset stored17 = (ControlType_dataset) controlValueMap.get("" + position);
                            fh13.cb_check.setChecked(stored17 == null || stored17.isCheckBoxisChecked());

                            fh13.tv_dynamic
                                    .setText(originaldata.get(position).getControlName());
                            if (controlValueMap.get("" + position) == null) {
                                holderContent.setControlType(originaldata.get(position)
                                        .getControlType());
                                holderContent.setControlIsMandatory(originaldata.get(position)
                                        .isControlIsMandatory());
                                // The first-bind entry is stored as checked to match the box, not
                                // the dataset flag.
                                holderContent.setCheckBoxisChecked(true);
                                holderContent.setEditTextValue("1");
                                holderContent.setControlMultiLingualKey(originaldata.get(position)
                                        .getControlMultiLingualKey());
                                holderContent.setInvalidErrorMessage(originaldata.get(position)
                                        .getInvalidErrorMessage());

                                controlValueMap.put(String.valueOf(position), holderContent);
                            }
                            // As in type 13, the new state goes both to the entry keyed by the tag
                            // and to the dataset row captured at this bind.
                            fh13.cb_check
                                    .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                        @Override
                                        public void onCheckedChanged(
                                                CompoundButton buttonView, boolean isChecked) {
                                            int pos = (Integer) buttonView.getTag();

                                            if (buttonView.isChecked()) {
                                                ControlType_dataset holder = (ControlType_dataset) controlValueMap.get("" + pos);
                                                if (holder != null) {
                                                    holder.setCheckBoxisChecked(true);
                                                    //Store into hash Map
                                                    controlValueMap.put("" + pos, holder);

                                                    originaldata.get(position).setCheckBoxisChecked(true);
                                                }
                                            } else {
                                                ControlType_dataset holder = (ControlType_dataset) controlValueMap.get("" + pos);
                                                if (holder != null) {
                                                    holder.setCheckBoxisChecked(false);
                                                    controlValueMap.put("" + pos, holder);
                                                    originaldata.get(position).setCheckBoxisChecked(false);
                                                }

                                            }
                                        }
                                    });
                        }
                    }
                    break;

                // Type 14 is a security-question row. Tapping the row opens SecurityQuesdialog to
                // choose the question, and et_ans holds the typed answer.
                case TYPE_FOURTEEN:
                    if (originaldata.get(position).getControlType() == TYPE_FOURTEEN) {
                        if (originaldata.get(position).isControlShowMobile()) {
                            final FourteenHolder fh14 = (FourteenHolder) holder;
                            final ControlType_dataset holderContent = new ControlType_dataset();
                            if (originaldata.get(position).isControlIsMandatory()) {
                                fh14.et_ques.setHint(DBNew.getLabelText(
                                        context.getResources().getString(R.string.Common_Mandatory),
                                        languageCode));

                                fh14.et_ans.setHint(DBNew.getLabelText(
                                        context.getResources().getString(R.string.Common_Mandatory),
                                        languageCode));
                            } else {
                                fh14.et_ques.setHint(DBNew.getLabelText(
                                        context.getResources().getString(R.string.Common_Optional),
                                        languageCode));

                                fh14.et_ans.setHint(DBNew.getLabelText(
                                        context.getResources().getString(R.string.Common_Optional),
                                        languageCode));
                            }

                            // The answer field gets Done on the last row and Next elsewhere.
                            // setImeOption at the end of this case also puts Done on the question
                            // field, but only for the last row.
                            if (position == originaldata.size() - 1) {
                                fh14.et_ans.setImeOptions(EditorInfo.IME_ACTION_DONE);
                            } else {
                                fh14.et_ans.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                            }

                            fh14.et_ans.setTag(position);
                            // Input type 2 is forced here, so the answer is filtered by
                            // AlphaNumericWithSpecialCharacterInputFilter for this row's control
                            // id. Ids 84 and 88 get the widest symbol set.
                            setMaxLength(fh14.et_ans, originaldata.get(position)
                                    .getControlMaxValidation(), 2, originaldata.get(position)
                                    .getControlId());

                            fh14.tv_ques.setText(originaldata.get(position).getControlName());
                            // The answer label is looked up through DBNew, using the dataset's
                            // Security_AnswerText as the language key.
                            fh14.tv_ans.setText(DBNew.getLabelText(
                                    originaldata.get(position).getSecurity_AnswerText(),
                                    languageCode));


                            // The first bind stores the question id and question text from the
                            // dataset; the dialog's OK button later overwrites both in this same
                            // entry. Unlike types 1 and 2, no max validation is copied.
                            if (controlValueMap.get("" + position) == null) {
                                holderContent.setControlName(originaldata.get(position).getControlName());
                                holderContent.setControlIsMandatory(originaldata.get(position).isControlIsMandatory());
                                holderContent.setControlMultiLingualKey(originaldata.get(position).getControlMultiLingualKey());
                                holderContent.setControlMinValidation(originaldata.get(position).getControlMinValidation());
                                holderContent.setControlId(originaldata.get(position).getControlId());
                                holderContent.setParameterName(originaldata.get(position).getParameterName());
                                holderContent.setAnsName(originaldata.get(position).getAnsName());
                                holderContent.setEditTextValue(originaldata.get(position).getEditTextValue());
                                holderContent.setSecurity_AnswerText(originaldata.get(position).getSecurity_AnswerText());
                                holderContent.setInvalidErrorMessage(originaldata.get(position).getInvalidErrorMessage());
                                holderContent.setSecurityQuestionValue(originaldata.get(position).getSecurityQuestionValue());
                                holderContent.setSecurityQuestionText(originaldata.get(position).getSecurityQuestionText());
                                holderContent.setFocusEditText(fh14.et_ans);

                                controlValueMap.put(String.valueOf(position), holderContent);
                            }

                            // Both the answer and the question text are restored from the stored
                            // entry, so a chosen question stays visible after rebinding.
                            fh14.et_ans
                                    .setText(((ControlType_dataset) controlValueMap.get(String.valueOf(position))).getEditTextValue());
                            fh14.et_ques
                                    .setText(((ControlType_dataset) controlValueMap.get(String.valueOf(position))).getSecurityQuestionText());

                            // Row 84 excludes SecurityQues2, the question confirmed on row 88, and
                            // row 88 excludes SecurityQues1, the one confirmed on row 84. If row
                            // 88 confirmed question B, row 84's list omits B. Any other control id
                            // passes an empty string and sees every question.
                            fh14.rel_dynamic.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View view) {

                                    String StringQuestion = "";

                                    if (originaldata.get(position).getControlId() == 84) {
                                        StringQuestion = SecurityQues2;
                                    }
                                    if (originaldata.get(position).getControlId() == 88) {
                                        StringQuestion = SecurityQues1;
                                    }
                                    SecurityQuesdialog(fh14.et_ques, StringQuestion, position, fh14.et_ans);
                                }
                            });

                            // Only the answer is watched. The question text reaches the map only
                            // through the dialog's OK button.
                            fh14.et_ans
                                    .addTextChangedListener(new DynamicTextWatcher(
                                            fh14.et_ans) {

                                        @Override
                                        public void afterTextChanged(Editable s) {
                                            try {
                                                int pos = (Integer) et.getTag();
                                                ControlType_dataset holder = (ControlType_dataset) controlValueMap.get("" + pos);
                                                if (holder != null) {
                                                    holder.setEditTextValue(s.toString());
                                                    //Store into hash Map
                                                    controlValueMap.put("" + pos, holder);
                                                }

                                                System.out.println(pos);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    });

                            setImeOption(position,fh14.et_ques,fh14.et_ans);
                        }
                    }
                    break;

                // Logs unknown types with the control type as the log tag. Such rows were inflated
                // with the default layout.
                default:
                    Log.e(originaldata.get(position).getControlType() + "",
                            "Type not found");
                    break;
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // Counts every control, including those with isControlShowMobile false, so hidden controls
        // still take up positions.
        return originaldata.size();
    }


    /**
     * Returns the live map, not a copy. Callers see values as the watchers and listeners update
     * them, and any change a caller makes affects the adapter.
     */
    public HashMap<String, Object> getControlValueMap() {
        return controlValueMap;
    }

    /**
     * Common base for every holder, so the adapter can declare a single holder type and cast it
     * for each view type.
     */
    public class SimpleViewHolder extends RecyclerView.ViewHolder {
        public SimpleViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Holds no views. It serves control types with no case and is never filled.
     */
    public class DefaultHolder extends SimpleViewHolder {
        public DefaultHolder(View itemView) {
            super(itemView);

        }
    }

    /**
     * Holder for type 1: a label, a single-line field and a help icon that binding shows only when
     * isHelpIcon is true.
     */
    public class FirstHolder extends SimpleViewHolder {
        public TextView tv_label;
        public EditText et_single_line;
        TextAwesome iv_helpicon;

        public FirstHolder(View itemView) {
            super(itemView);
            tv_label = (TextView) itemView.findViewById(R.id.tv_textview_dynamic);
            et_single_line = (EditText) itemView.findViewById(R.id.et_edittext_dynamic);
            iv_helpicon = (TextAwesome) itemView.findViewById(R.id.iv_helpicon);
        }
    }

    /**
     * Holder for type 2: two TextViews act as the help icon and the show/hide toggle, and a label
     * plus a ProgressBar show password strength.
     */
    public class SecondHolder extends SimpleViewHolder {

        private TextView tv_dynamic;

        private TextView iv_helpicon;

        private TextView tv_password_indiactor_value;

        private TextView iv_password_showhide;

        private EditText et_dyanamic;

        private ProgressBar pb_password_indiactor;

        public SecondHolder(View itemView) {
            super(itemView);
            tv_dynamic = (TextView) itemView.findViewById(R.id.tv_textview_dynamic);
            iv_helpicon = (TextView) itemView.findViewById(R.id.iv_helpicon);
            tv_password_indiactor_value = (TextView) itemView
                    .findViewById(R.id.tv_password_indiactor_value);
            iv_password_showhide = (TextView) itemView
                    .findViewById(R.id.iv_password_showhide);
            et_dyanamic = (EditText) itemView.findViewById(R.id.et_edittext_dynamic);
            pb_password_indiactor = (ProgressBar) itemView
                    .findViewById(R.id.pb_password_indiactor);
        }
    }

    /**
     * Holder for type 3. tv_label is looked up, but binding sets only the checkbox text.
     */
    public class ThirdHolder extends SimpleViewHolder {

        private TextView tv_label;
        private CheckBox cb_check;

        public ThirdHolder(View itemView) {
            super(itemView);

            tv_label = (TextView) itemView.findViewById(R.id.tv_textview_dynamic);
            cb_check = (CheckBox) itemView.findViewById(R.id.cb_check);

        }
    }

    /**
     * Holder for type 14. The whole RelativeLayout is the tap target for choosing a question,
     * et_ques shows the chosen question and et_ans takes the answer.
     */
    public class FourteenHolder extends SimpleViewHolder {
        private RelativeLayout rel_dynamic;
        private TextView tv_ques;
        private TextView tv_ans;
        private EditText et_ques;
        private EditText et_ans;

        public FourteenHolder(View itemView) {
            super(itemView);
            rel_dynamic = (RelativeLayout) itemView.findViewById(R.id.rel_dynamic);
            tv_ques = (TextView) itemView.findViewById(R.id.tv_textview_dynamic);
            tv_ans = (TextView) itemView.findViewById(R.id.tv_answer_textview_dynamic);
            et_ques = (EditText) itemView.findViewById(R.id.et_single_line);
            et_ans = (EditText) itemView.findViewById(R.id.et_answer_line);

        }
    }

    /**
     * Holder shared by types 13 and 17: a checkbox, the text beside it and a container whose
     * padding only type 13 sets.
     */
    public class ThirteenHolder extends SimpleViewHolder {

        private TextView tv_dynamic;
        private LinearLayout linear_layout_termscondition;
        private CheckBox cb_check;

        public ThirteenHolder(View itemView) {
            super(itemView);
            cb_check = (CheckBox) itemView.findViewById(R.id.cb_check);
            tv_dynamic = (TextView) itemView.findViewById(R.id.tv_dynamic);
            linear_layout_termscondition = (LinearLayout) itemView.findViewById(R.id.linear_layout_termscondition);
        }
    }

    public void requestFocus(EditText et) {
        et.requestFocus();
    }

    /**
     * Keeps only characters for which Character.isLetterOrDigit is true; that check is
     * Unicode-aware, so accented letters pass. Returning null tells Android to accept the input
     * unchanged, while a returned string replaces it. For example, pasting "a-b1" builds "ab1",
     * which keeps 3 of 4 characters, so "ab1" is inserted.
     */
    public class AlphaNumericInputFilter implements InputFilter {

        @Override
        public CharSequence filter(CharSequence source, int start, int end,
                                   Spanned dest, int dstart, int dend) {
            StringBuilder builder = new StringBuilder();
            for (int i = start; i < end; i++) {
                char currentChar = source.charAt(i);
                if (Character.isLetterOrDigit(currentChar)) {
                    builder.append(currentChar);
                }
            }
            // Comparing lengths is enough because characters are only ever dropped, never changed,
            // so equal lengths mean nothing was removed.
            boolean keepOriginal = true;
            if (builder.length() == end - start) {
                keepOriginal = true;
            } else {
                keepOriginal = false;
            }
            if (keepOriginal)
                return null;
            else {
                return builder.toString();
            }
        }
    }

    /**
     * Chooses the allowed characters by control id. Letters and digits pass in every listed
     * branch. 'π' counts as a letter for isLetterOrDigit, so each branch excludes it explicitly.
     * Ids not listed keep every character, which makes the filter return null.
     */
    public class AlphaNumericWithSpecialCharacterInputFilter implements
            InputFilter {

        int ControlID = -1;

        public AlphaNumericWithSpecialCharacterInputFilter(int ControlId) {
            this.ControlID = ControlId;
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end,
                                   Spanned dest, int dstart, int dend) {
            StringBuilder builder = new StringBuilder();

            // allowed special characters depend on the control id
            for (int i = start; i < end; i++) {
                char currentChar = source.charAt(i);

                // Id 95 allows letters, digits and @ # $ % * ! _ - . and &; spaces are dropped.
                if (ControlID == 95)
                {
                    if ((Character.isLetterOrDigit(currentChar)
                            || (currentChar == '@'
                            || currentChar == '#'
                            || currentChar == '$'
                            || currentChar == '%'
                            || currentChar == '*'
                            || currentChar == '!'
                            || currentChar == '_'
                            || currentChar == '-' || currentChar == '.'|| currentChar == '&'))
                            && currentChar != 'π') {
                        builder.append(currentChar);

                    }

                } else if (ControlID == 4
                        || ControlID == 11
                        || ControlID == 26
                        || ControlID == 31)
                {
                    // Ids 4, 11, 26 and 31 add only slash and hyphen. For example, "12/B-3 x"
                    // becomes "12/B-3x" because the space is dropped.
                    if ((Character.isLetterOrDigit(currentChar)
                            || (currentChar == '/' || currentChar == '-'))
                            && currentChar != 'π') {
                        builder.append(currentChar);
                    }
                } else if (ControlID == 27)
                {
                    // Id 27 allows only the hyphen beyond letters and digits.
                    if ((Character.isLetterOrDigit(currentChar) || currentChar == '-')
                            && currentChar != 'π') {
                        builder.append(currentChar);
                    }

                } else if (ControlID == 30)
                {
                    // Id 30 allows hyphen, #, slash, parentheses, comma, & and period. For
                    // example, "Flat 2, (B)" becomes "Flat2,(B)" because spaces are dropped.
                    if ((Character.isLetterOrDigit(currentChar)
                            || (currentChar == '-'
                            || currentChar == '#'
                            || currentChar == '/'
                            || currentChar == '('
                            || currentChar == ')'
                            || currentChar == ',' || currentChar == '&'
                            || currentChar == '.'))
                            && currentChar != 'π') {
                        builder.append(currentChar);
                    }
                } else if (ControlID == 84 || ControlID == 88) {
                    if ((Character.isLetterOrDigit(currentChar)
                            || currentChar == '!'
                            || currentChar == '#'
                            || currentChar == '$'
                            || currentChar == '%'
                            || currentChar == '&'
                            || currentChar == '*'
                            || currentChar == '+'
                            || currentChar == '-'
                            || currentChar == '/'
                            || currentChar == '='
                            || currentChar == '?'
                            || currentChar == '^'
                            || currentChar == '_'
                            || currentChar == '`'
                            || currentChar == '{'
                            || currentChar == '|'
                            || currentChar == '}'
                            || currentChar == '~'
                            || currentChar == '.'
                            || currentChar == '\''
                            || currentChar == '@' || currentChar == '\\')
                            && currentChar != 'π') {
                        builder.append(currentChar);
                    }
                } else {
                    // Control ids without a branch keep every character unchanged.
                    builder.append(currentChar);
                }
            }

            boolean keepOriginal = true;
            if (builder.length() == end - start) {
                keepOriginal = true;
            } else {
                keepOriginal = false;
            }
            if (keepOriginal)
                return null;
            else {
                return builder.toString();
            }
        }
    }

    /**
     * Inside this method InputType is the int parameter, which hides the android.text.InputType
     * class. setFilters replaces the field's whole filter list. The filters run in array order, so
     * the length cap trims the input before the character filter sees it. For example, with length
     * 10 and type 1, typing "abc!" into an empty field passes the cap and is then reduced to
     * "abc".
     */
    void setMaxLength(EditText et, int length, int InputType, int ControlID) {

        if (InputType == 1) {
            InputFilter[] fArray = new InputFilter[2];
            fArray[0] = new InputFilter.LengthFilter(length);
            fArray[1] = new AlphaNumericInputFilter();
            et.setFilters(fArray);
        } else if (InputType == 2) {
            InputFilter[] fArray = new InputFilter[2];
            fArray[0] = new InputFilter.LengthFilter(length);
            fArray[1] = new AlphaNumericWithSpecialCharacterInputFilter(ControlID);
            et.setFilters(fArray);

        } else {
            InputFilter[] fArray = new InputFilter[1];
            fArray[0] = new InputFilter.LengthFilter(length);
            et.setFilters(fArray);
        }

    }

    /**
     * Installs only a length cap and drops any character filter set earlier on the field.
     */
    void setMaxLength(EditText et, int length) {

        InputFilter[] fArray = new InputFilter[1];
        fArray[0] = new InputFilter.LengthFilter(length);
        et.setFilters(fArray);
    }

    /**
     * Builds a single-choice dialog from the static
     * Registration_Step1_Fragment_Dynamic.questionset, localizing each question through DBNew and
     * leaving out StringQuestion. The question currently shown in et_ques is preselected. On OK,
     * the choice is written to et_ques, to the shared SecurityQues field for this control id and
     * to the map entry at viewposition. Any exception while building the dialog is printed and no
     * dialog is shown.
     */
    void SecurityQuesdialog(final EditText et_ques, final String StringQuestion, final int viewposition, final EditText et_answer) {
        try {

            QuestionList = new BidirectionalMap<String, String>();

            // A non-empty StringQuestion removes one slot, so it must match exactly one localized
            // label, compared case-insensitively. If it matches none, the loop writes one slot
            // past the array and the outer catch prints the error without showing a dialog.
            if (StringQuestion != null
                    && !StringQuestion.equalsIgnoreCase("")) {
                QuestionSizeList_item = new String[Registration_Step1_Fragment_Dynamic.questionset
                        .size() - 1];
            } else {
                QuestionSizeList_item = new String[Registration_Step1_Fragment_Dynamic.questionset
                        .size()];
            }
            // Reset so the dialog opens with no item selected unless the current question is found
            // below.
            selected = -1;
            int slot = 0;
            for (int i = 0; i < Registration_Step1_Fragment_Dynamic.questionset
                    .size(); i++) {

                // slot advances only for questions that are kept. With five questions where
                // StringQuestion matches index 2, the array has 4 slots, indexes 0, 1, 3 and 4
                // fill slots 0 to 3, and if et_ques shows question 4 then selected becomes 3.
                if (!StringQuestion
                        .equalsIgnoreCase(DBNew.getLabelText(
                                Registration_Step1_Fragment_Dynamic.questionset
                                        .get(i).getQuestion(), languageCode))) {
                    QuestionSizeList_item[slot] = DBNew.getLabelText(
                            Registration_Step1_Fragment_Dynamic.questionset.get(i)
                                    .getQuestion(), languageCode);

                    // Maps each question id to its localized text. The OK button uses getKey to
                    // turn the chosen text back into its id.
                    QuestionList.put(
                            Registration_Step1_Fragment_Dynamic.questionset.get(i)
                                    .getQuestionId(),
                            DBNew.getLabelText(
                                    Registration_Step1_Fragment_Dynamic.questionset
                                            .get(i).getQuestion(), languageCode));
                    // The comparison ignores case and uses the text already in et_ques, so a
                    // question chosen earlier on this row is preselected.
                    if (et_ques
                            .getText()
                            .toString()
                            .equalsIgnoreCase(
                                    DBNew.getLabelText(
                                            Registration_Step1_Fragment_Dynamic.questionset
                                                    .get(i).getQuestion(),
                                            languageCode))) {

                        // selected indexes the filtered array, not questionset, because excluded
                        // questions are skipped. slot is the next free slot in that array.
                        selected = slot;
                    }
                    slot++;
                }
            }
            final AlertDialog.Builder builder = new AlertDialog.Builder(
                    context);

            builder.setTitle(DBNew.getLabelText(context.getResources()
                    .getString(R.string.Reg_SecurityQuestion), languageCode));
            // Tapping an item only records its index; nothing else changes until OK is pressed.
            builder.setSingleChoiceItems(QuestionSizeList_item, selected,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface,
                                            int position) {

                            selected = position;
                        }
                    });
            builder.setPositiveButton(DBNew.getLabelText(context.getResources()
                    .getString(R.string.Common_OK), languageCode), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int position) {

                    try {

                        // If nothing was selected, selected is still -1, the array read throws,
                        // and the catch leaves the row unchanged.
                        et_ques.setText(QuestionSizeList_item[selected]);
                        et_answer
                                .setHint(DBNew.getLabelText(
                                        context.getResources().getString(
                                                R.string.Common_Mandatory),
                                        languageCode));

                        // Records the choice in the shared field that the other row's picker
                        // excludes: row 84 writes SecurityQues1 and row 88 writes SecurityQues2.
                        if (originaldata.get(viewposition).getControlId() == 84) {
                            SecurityQues1 = QuestionSizeList_item[selected];
                        }

                        if (originaldata.get(viewposition).getControlId() == 88) {
                            SecurityQues2 = QuestionSizeList_item[selected];
                        }

                        // Choosing a question makes the stored entry mandatory and stores both the
                        // question id and its text.
                        ControlType_dataset holder = (ControlType_dataset) controlValueMap.get("" + viewposition);
                        if (holder != null) {
                            holder.setControlIsMandatory(true);
                            holder.setSecurityQuestionValue(QuestionList.getKey(QuestionSizeList_item[selected]));
                            holder.setSecurityQuestionText(QuestionSizeList_item[selected]);

                            //Store into hash Map
                            controlValueMap.put("" + viewposition, holder);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            // Cancel only dismisses. selected may already hold a tapped index, but nothing reads
            // it before the next opening resets it.
            builder.setNegativeButton(DBNew.getLabelText(context.getResources()
                    .getString(R.string.Common_Cancel), languageCode), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int position) {
                    try {
                        dialogInterface.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
            builder.create().show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Shows a full-screen dialog with no title strip and a transparent background. languageTagName
     * appears as the heading and strDescription as HTML in a WebView, the content container slides
     * in with the translate animation, and the cross button dismisses the dialog. Only a missing
     * resource is caught here.
     */
    private void showInfoPopup(String languageTagName, String strDescription) {

        try {
            animtrans = AnimationUtils.loadAnimation(context, R.anim.translate_bottom_to_top);
            final Dialog popopInfoDialog = new Dialog(context);
            popopInfoDialog.getWindow().setBackgroundDrawable(
                    new ColorDrawable(android.graphics.Color.TRANSPARENT));
            // requestWindowFeature must run before setContentView, because Android throws if a
            // window feature is requested after content is added.
            popopInfoDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

            popopInfoDialog.setContentView(R.layout.dialog_info_popup);

            // Copies the window's current attributes and then widens them to fill the parent in
            // both directions before applying them, so other attributes stay as they were.
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            lp.copyFrom(popopInfoDialog.getWindow().getAttributes());
            lp.width = WindowManager.LayoutParams.FILL_PARENT;
            lp.height = WindowManager.LayoutParams.FILL_PARENT;

            lp.horizontalMargin = -10;
            lp.verticalMargin = -10;

            popopInfoDialog.getWindow().setAttributes(lp);

            Button iv_cross = (Button) popopInfoDialog.findViewById(R.id.iv_cross);

            WebView tv_content = (WebView) popopInfoDialog.findViewById(R.id.tv_content);

            TextView tv_modulename = (TextView) popopInfoDialog.findViewById(R.id.tv_modulename);
            LinearLayout ll_info_popup = (LinearLayout) popopInfoDialog.findViewById(R.id.ll_info_popup);
            ll_info_popup.startAnimation(animtrans);

            tv_modulename.setText(languageTagName);
            WebSettings webSettings = tv_content.getSettings();
            webSettings.setJavaScriptEnabled(true);
            webSettings.setDomStorageEnabled(true);
            webSettings.setLoadsImagesAutomatically(true);
            webSettings.setLoadWithOverviewMode(true);
            webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
            webSettings.setBuiltInZoomControls(true);
            webSettings.setSupportZoom(true);
            webSettings.setAllowFileAccess(true);
            // Uses a hardware layer from KitKat onward and a software layer on earlier versions.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                tv_content
                        .setLayerType(View.LAYER_TYPE_HARDWARE, null);
            } else {
                tv_content
                        .setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            }

            // Setting a WebViewClient keeps any link that is followed inside this WebView. Both
            // overrides only call super.
            tv_content.setWebViewClient(new WebViewClient() {

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {

                    return super.shouldOverrideUrlLoading(view, url);
                }

                @Override
                public void onPageStarted(WebView view, String url,
                                          Bitmap favicon) {

                    super.onPageStarted(view, url, favicon);
                }

            });

            // With a null base URL, the description string is loaded directly as UTF-8 HTML.
            tv_content.loadDataWithBaseURL(null, strDescription, "text/html", "UTF-8", null);
            iv_cross.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    popopInfoDialog.dismiss();
                }
            });

            popopInfoDialog.show();
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Logs the item count and the position on every call. Nothing else changes unless the position
     * is the last one.
     */
    private void setImeOption(int position, EditText... allEditText) {
        try {

            Log.e("TAG",getItemCount() + " "+position);

            // Only the last position is handled: every field passed in gets Done, and other rows
            // keep the options set earlier in binding.
            if ((originaldata.size()-1) == position) {
                //All Done
                for (int i = 0; i <allEditText.length; i++) {
                    allEditText[i].setImeOptions(EditorInfo.IME_ACTION_DONE);
                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Counts the controls with isControlShowMobile true; five controls with two hidden give 3.
     */
    private int getTotalItemToShow(ArrayList<ControlType_dataset> controlList) {
        int totalItem = 0;
        for (int i = 0; i < controlList.size(); i++) {
            if (controlList.get(i).isControlShowMobile())
                totalItem++;
        }
        return totalItem;
    }
}
