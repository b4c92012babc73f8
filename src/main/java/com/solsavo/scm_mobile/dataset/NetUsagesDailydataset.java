/*
 * Holds one day's usage and generation readings together with that day's weather: high and low
 * temperatures, humidity values, an icon name and url, and a weather-enabled flag. It also holds
 * average, highest and demand figures and a date range. Every text field starts empty and the
 * weather image starts null until set. Several weather fields have setters only, so they are read
 * through the public fields.
 */
package com.solsavo.scm_mobile.dataset;

import android.graphics.Bitmap;

/**
 * One day of net usage with its weather, as NetUsagesDailyparser reads it. DBHelper stores
 * DateOfReading, Usage and Generation.
 */
public class NetUsagesDailydataset {

	public String DateOfReading = "";
	public String Usage = "";
	public String Generation = "";
	/**
	 * High_fahrenheit and Low_fahrenheit are text, so comparing or charting them requires parsing
	 * first.
	 */
	public String High_fahrenheit = "";
	public String Low_fahrenheit = "";
	public String Maxhumidity = "";
	public String Minhumidity = "";
	public String Avehumidity = "";
	public String Icon = "";
	public String Icon_url = "";
	/**
	 * IsWeatherEnable is a string rather than a boolean, so its accepted values are set by whoever
	 * fills it.
	 */
	public String IsWeatherEnable = "";
	public String Average = "";
	public String Highest = "";
	public String DemandValue = "";
	public String FromDate = "";
	public String ToDate = "";
	/**
	 * WeatherBitmapIcon stays null until set, so code drawing it must allow for a missing image.
	 * It holds a decoded Bitmap, kept apart from the Icon_url text it may have been loaded from.
	 */
	public Bitmap WeatherBitmapIcon = null;

	public String getDateOfReading() {
		return DateOfReading;
	}

	public void setDateOfReading(String dateOfReading) {
		DateOfReading = dateOfReading;
	}

	public String getUsage() {
		return Usage;
	}

	public void setUsage(String usage) {
		Usage = usage;
	}

	public String getGeneration() {
		return Generation;
	}

	public void setGeneration(String generation) {
		Generation = generation;
	}

	public String getHigh_fahrenheit() {
		return High_fahrenheit;
	}

	public void setHigh_fahrenheit(String high_fahrenheit) {
		High_fahrenheit = high_fahrenheit;
	}

	public void setLow_fahrenheit(String low_fahrenheit) {
		Low_fahrenheit = low_fahrenheit;
	}

	public void setMaxhumidity(String maxhumidity) {
		Maxhumidity = maxhumidity;
	}

	public void setMinhumidity(String minhumidity) {
		Minhumidity = minhumidity;
	}

	public void setAvehumidity(String avehumidity) {
		Avehumidity = avehumidity;
	}

	public void setIcon(String icon) {
		Icon = icon;
	}

	public void setIcon_url(String icon_url) {
		Icon_url = icon_url;
	}

	public void setIsWeatherEnable(String isWeatherEnable) {
		IsWeatherEnable = isWeatherEnable;
	}

	public String getAverage() {
		return Average;
	}

	public void setAverage(String average) {
		Average = average;
	}

	public String getHighest() {
		return Highest;
	}

	public void setHighest(String highest) {
		Highest = highest;
	}

	public String getDemandValue() {
		return DemandValue;
	}

	public void setDemandValue(String demandValue) {
		DemandValue = demandValue;
	}

	public String getFromDate() {
		return FromDate;
	}

	public void setFromDate(String fromDate) {
		FromDate = fromDate;
	}

	public String getToDate() {
		return ToDate;
	}

	public void setToDate(String toDate) {
		ToDate = toDate;
	}

	public Bitmap getWeatherBitmapIcon() {
		return WeatherBitmapIcon;
	}

	public void setWeatherBitmapIcon(Bitmap weatherBitmapIcon) {
		WeatherBitmapIcon = weatherBitmapIcon;
	}
}
