/*
 * Holds one day of weather data for the dashboard: date, humidity figures, high, low and average
 * Fahrenheit temperatures, icon, city and icon URL, plus an order string. The JSON constructor
 * fills the weather fields from same-named keys, while the no-argument constructor leaves them
 * null for the setters to fill. The order field is never read from JSON and starts as an empty
 * string under either constructor. Every value is kept as text, so no numeric parsing or unit
 * conversion happens here.
 */
package com.solsavo.scm_mobile.dataset;

import org.json.JSONObject;

/**
 * Dataset for weather modules in dashboard
 */
public class CustomDashBoardorderDetail_Dataset {

    /**
     * Leaves all ten weather fields null; only order, through its initializer, starts as an empty
     * string.
     */
    public CustomDashBoardorderDetail_Dataset() {

    }

    public CustomDashBoardorderDetail_Dataset(JSONObject jsonObject) {
        // A null object is replaced by an empty one, so all ten weather fields come out as empty
        // strings, not null, and the constructor does not throw.
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        WeatherDate = jsonObject.optString("WeatherDate");
        Maxhumidity = jsonObject.optString("Maxhumidity");
        Minhumidity = jsonObject.optString("Minhumidity");
        Avehumidity = jsonObject.optString("Avehumidity");
        High_fahrenheit = jsonObject.optString("High_fahrenheit");
        Low_fahrenheit = jsonObject.optString("Low_fahrenheit");
        Avg_fahrenheit = jsonObject.optString("Avg_fahrenheit");
        Icon = jsonObject.optString("Icon");
        CityName = jsonObject.optString("CityName");
        Icon_url = jsonObject.optString("Icon_url");
    }

    /**
     * Declared after the constructors, but Java runs field initializers before any constructor
     * body, so order is already an empty string when either constructor runs; these weather fields
     * have no initializer.
     */
    String WeatherDate;
    String Maxhumidity;
    String Minhumidity;
    String Avehumidity;
    String High_fahrenheit;
    String Low_fahrenheit;
    String Avg_fahrenheit;
    String Icon;
    String CityName;
    String Icon_url;
    public String order = "";

    public String getHigh_fahrenheit() {
        return High_fahrenheit;
    }

    public void setHigh_fahrenheit(String high_fahrenheit) {
        High_fahrenheit = high_fahrenheit;
    }

    public String getLow_fahrenheit() {
        return Low_fahrenheit;
    }

    public void setLow_fahrenheit(String low_fahrenheit) {
        Low_fahrenheit = low_fahrenheit;
    }

    public String getAvg_fahrenheit() {
        return Avg_fahrenheit;
    }

    public void setAvg_fahrenheit(String avg_fahrenheit) {
        Avg_fahrenheit = avg_fahrenheit;
    }

    public String getIcon() {
        return Icon;
    }

    public void setIcon(String icon) {
        Icon = icon;
    }

    public String getCityName() {
        return CityName;
    }

    public void setCityName(String cityName) {
        CityName = cityName;
    }

    public String getIcon_url() {
        return Icon_url;
    }

    public void setIcon_url(String icon_url) {
        Icon_url = icon_url;
    }

    public String getOrder() {
        return order;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public String getWeatherDate() {
        return WeatherDate;
    }

    public void setWeatherDate(String weatherDate) {
        WeatherDate = weatherDate;
    }

    public String getMaxhumidity() {
        return Maxhumidity;
    }

    public void setMaxhumidity(String maxhumidity) {
        Maxhumidity = maxhumidity;
    }

    public String getMinhumidity() {
        return Minhumidity;
    }

    public void setMinhumidity(String minhumidity) {
        Minhumidity = minhumidity;
    }

    public String getAvehumidity() {
        return Avehumidity;
    }

    public void setAvehumidity(String avehumidity) {
        Avehumidity = avehumidity;
    }

}
