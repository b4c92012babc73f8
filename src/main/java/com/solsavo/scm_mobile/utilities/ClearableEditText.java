/*
 * Text field that shows a tap-to-clear icon in its right compound drawable slot, but only while it
 * has focus and holds text. Its text and focus listeners re-run manageClearButton to add or drop
 * the icon. A touch listener clears the text when a release lands over the icon's area. Each
 * constructor calls init after the superclass has built the view, and init also applies a font
 * loaded from the app's assets.
 */
package com.solsavo.scm_mobile.utilities;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class ClearableEditText extends CustomEditText {
    public ClearableEditText(Context context) {
        super(context);
        init();
    }

    public ClearableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ClearableEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public String defaultValue = "";

    /**
     * Field initializers run after super returns and before init, so this drawable is ready when
     * init sizes it.
     */
    final Drawable imgX = getResources().getDrawable(
            android.R.drawable.presence_offline);

    void init() {
        // Bounds must be set here because setCompoundDrawables draws with the drawable's existing
        // bounds, not its intrinsic size.
        imgX.setBounds(0, 0, imgX.getIntrinsicWidth(), imgX.getIntrinsicHeight());
        manageClearButton();
        this.setOnTouchListener(new OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                ClearableEditText et = ClearableEditText.this;

                if (et.getCompoundDrawables()[2] == null) {
                    return false;
                }
                if (event.getAction() != MotionEvent.ACTION_UP) {
                    return false;
                }
                // The hit zone is the icon's width just inside the right padding. With a width of
                // 400, right padding of 10 and a 48-pixel icon, a release at any x above 342
                // clears the text.
                if (event.getX() > et.getWidth() - et.getPaddingRight()
                        - imgX.getIntrinsicWidth()) {
                    et.setText("");
                    removeClearButton();
                }
                // Returning false lets the field still handle the touch itself, for example to
                // move the cursor or take focus.
                return false;
            }
        });

        this.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                ClearableEditText.this.manageClearButton();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        this.setOnFocusChangeListener(new OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    ClearableEditText.this.manageClearButton();
                } else {
                    removeClearButton();
                }
            }
        });
        Typeface typeFace = Typeface.createFromAsset(getContext().getAssets(),
                "fonts/" + "MerriweatherSans_Regular" + ".otf");
        ClearableEditText.this.setTypeface(typeFace);
    }

    void manageClearButton() {
        if (this.getText().toString().equals(""))
            removeClearButton();
        else {

            if (hasFocus()) {
                addClearButton();


            } else {
                removeClearButton();
            }
        }
    }

    void addClearButton() {
        // Keeps the left, top and bottom drawables and replaces only the right one (index 2),
        // which is the slot the touch listener checks.
        this.setCompoundDrawables(this.getCompoundDrawables()[0],
                this.getCompoundDrawables()[1], imgX,
                this.getCompoundDrawables()[3]);
    }

    void removeClearButton() {
        this.setCompoundDrawables(this.getCompoundDrawables()[0],
                this.getCompoundDrawables()[1], null,
                this.getCompoundDrawables()[3]);
    }


}
