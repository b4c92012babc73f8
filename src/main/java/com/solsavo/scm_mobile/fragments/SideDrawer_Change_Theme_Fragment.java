/*
 * Builds one colour swatch for each entry of THEME_COLORS in code, places them in a single row,
 * and puts a check mark on the stored choice. Tapping a swatch stores its colour, moves the check
 * and, on Lollipop and later, tints the status bar at once. When nothing is stored, the first
 * colour is marked.
 */
package com.solsavo.scm_mobile.fragments;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solsavo.scm_mobile.R;

/**
 * Change theme tab of Settings_Drawer_Activity: a row of colour swatches. The chosen colour is
 * kept in the preferences and tints the status bar.
 */
public class SideDrawer_Change_Theme_Fragment extends BaseFragment implements View.OnClickListener {
    private static final String THEME_COLOR_KEY = "THEME_COLOR";
    /**
     * Hex strings read by Color.parseColor; the same string is the swatch tag and the stored
     * preference, so markSelected compares strings only.
     */
    private static final String[] THEME_COLORS = {"#1565C0", "#2E7D32", "#EF6C00", "#6A1B9A", "#C62828"};
    private TextView tv_theme_title;
    private LinearLayout li_theme_colors;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        setLayout(inflater, container, R.layout.fragment_change_theme_screen);
        setDefaultVariables();
        try {
            tv_theme_title = (TextView) mainView.findViewById(R.id.tv_theme_title);
            li_theme_colors = (LinearLayout) mainView.findViewById(R.id.li_theme_colors);
            tv_theme_title.setText(DBNew.getLabelText(getString(R.string.Setting_Select_Theme), languageCode));
            // An empty stored value counts as no choice yet.
            String selected = sharedpref.loadPreferences(THEME_COLOR_KEY);
            if (selected.equalsIgnoreCase("")) {
                selected = THEME_COLORS[0];
            }
            for (int i = 0; i < THEME_COLORS.length; i++) {
                TextView swatch = new TextView(getActivity());
                // A width of 0 with weight 1 makes the swatches share the row's width equally; the
                // height is the platform's app icon size.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, getResources().getDimensionPixelSize(android.R.dimen.app_icon_size), 1);
                // The margins are given in pixels, not dp.
                params.setMargins(8, 8, 8, 8);
                swatch.setLayoutParams(params);
                swatch.setGravity(Gravity.CENTER);
                swatch.setTextColor(Color.WHITE);
                swatch.setBackgroundColor(Color.parseColor(THEME_COLORS[i]));
                // The tag carries the colour string, which onClick and markSelected read back.
                swatch.setTag(THEME_COLORS[i]);
                swatch.setOnClickListener(this);
                li_theme_colors.addView(swatch);
            }
            markSelected(selected);
            globalvariables.findAlltexts(mainView);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mainView;
    }

    @Override
    public void onClick(View v) {
        try {
            // Only swatches have this listener, so the tag is always one of the THEME_COLORS
            // strings.
            String color = (String) v.getTag();
            sharedpref.savePreferences(THEME_COLOR_KEY, color);
            markSelected(color);
            // setStatusBarColor exists only from API 21, so older devices just store the choice.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getActivity().getWindow().setStatusBarColor(Color.parseColor(color));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The chosen swatch carries a check mark.
     */
    private void markSelected(String color) {
        // Every child of this row is a swatch TextView, so the cast holds.
        for (int i = 0; i < li_theme_colors.getChildCount(); i++) {
            TextView swatch = (TextView) li_theme_colors.getChildAt(i);
            // The comparison ignores case, so a stored "#1565c0" still marks the "#1565C0" swatch.
            swatch.setText(color.equalsIgnoreCase((String) swatch.getTag()) ? "\u2713" : "");
        }
    }
}
