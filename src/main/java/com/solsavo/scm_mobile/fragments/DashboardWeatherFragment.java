/*
 * The pager can hand data to this page before or after its view exists. setWeatherText copies the
 * list into weatherDetail and draws at once only when the views are bound and the fragment is
 * attached. Otherwise onCreateView draws from weatherDetail once the views are found. showWeather
 * clears the forecast rows first, so each call replaces the lines instead of adding to them. Any
 * exception while drawing is printed and swallowed, which leaves whatever was drawn up to that
 * point.
 */
package com.solsavo.scm_mobile.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solsavo.scm_mobile.R;
import com.solsavo.scm_mobile.dataset.CustomDashBoardorderDetail_Dataset;
import com.solsavo.scm_mobile.utilities.Constant;

import java.util.ArrayList;

/**
 * Weather page of the dashboard pager: the first day of the list in large type, the following
 * days one line each.
 */
public class DashboardWeatherFragment extends BaseFragment {
    private TextView txtCityName, txtWeatherDate, txtTemperature, txtHighLow, txtHumidity;
    private ImageView imgWeatherIcon;
    private ProgressBar prgImageLoader;
    private LinearLayout layForecast;
    /**
     * Kept so a page whose view is made after the data arrived still shows it.
     */
    private ArrayList<CustomDashBoardorderDetail_Dataset> weatherDetail;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        setLayout(inflater, container, R.layout.fragment_dashboard_weather);
        setDefaultVariables();
        initalize();
        // Draws data that arrived before the view existed; initalize must run first because
        // showWeather uses the views it binds.
        if (weatherDetail != null) {
            showWeather();
        }
        return mainView;
    }

    private void initalize() {
        txtCityName = mainView.findViewById(R.id.txtCityName);
        txtWeatherDate = mainView.findViewById(R.id.txtWeatherDate);
        txtTemperature = mainView.findViewById(R.id.txtTemperature);
        txtHighLow = mainView.findViewById(R.id.txtHighLow);
        txtHumidity = mainView.findViewById(R.id.txtHumidity);
        imgWeatherIcon = mainView.findViewById(R.id.imgWeatherIcon);
        prgImageLoader = mainView.findViewById(R.id.prgImageLoader);
        layForecast = mainView.findViewById(R.id.layForecast);
        globalvariables.findAlltexts(mainView);
    }

    /**
     * Method Used For Set Weather To Its Views.
     * @param weatherDetailArray one entry a day, today first
     */
    public void setWeatherText(ArrayList<CustomDashBoardorderDetail_Dataset> weatherDetailArray) {
        // Copies the list, so later changes to the caller's list do not reach this page; a null
        // argument throws here, outside any try.
        weatherDetail = new ArrayList<CustomDashBoardorderDetail_Dataset>(weatherDetailArray);
        // txtCityName is non-null only after initalize has run, and the image load and the
        // forecast TextViews both need an attached activity.
        if (txtCityName != null && getActivity() != null) {
            showWeather();
        }
    }

    private void showWeather() {
        try {
            // Cleared before the empty check, so an empty list still removes old forecast rows
            // while the large first-day texts keep their previous values.
            layForecast.removeAllViews();
            if (weatherDetail.size() == 0) {
                return;
            }
            CustomDashBoardorderDetail_Dataset today = weatherDetail.get(0);
            txtCityName.setText(today.getCityName());
            txtWeatherDate.setText(today.getWeatherDate());
            // An average of "72" shows as "72°F".
            txtTemperature.setText(today.getAvg_fahrenheit() + "\u00B0F");
            // A high of 80 and a low of 65 give "↑ 80°  ↓ 65°".
            txtHighLow.setText("\u2191 " + today.getHigh_fahrenheit() + "\u00B0  \u2193 " + today.getLow_fahrenheit() + "\u00B0");
            txtHumidity.setText(DBNew.getLabelText(getString(R.string.Dashboard_Weather_Humidity), languageCode)
                    + " " + today.getAvehumidity() + "%");
            // An empty icon URL hides the spinner instead of starting a load; otherwise the loader
            // is given the spinner and the image view.
            if (!today.getIcon_url().equalsIgnoreCase("")) {
                Constant.loadImageWithPicasso(getActivity(), today.getIcon_url(), prgImageLoader, imgWeatherIcon);
            } else {
                prgImageLoader.setVisibility(View.GONE);
            }
            // Starts at 1 because entry 0 fills the large views; a three-day list adds two
            // forecast rows.
            for (int i = 1; i < weatherDetail.size(); i++) {
                CustomDashBoardorderDetail_Dataset day = weatherDetail.get(i);
                // Built in code with default styling, not inflated from a layout.
                TextView txtDay = new TextView(getActivity());
                txtDay.setText(day.getWeatherDate() + "   \u2191 " + day.getHigh_fahrenheit() + "\u00B0  \u2193 " + day.getLow_fahrenheit() + "\u00B0");
                layForecast.addView(txtDay);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
