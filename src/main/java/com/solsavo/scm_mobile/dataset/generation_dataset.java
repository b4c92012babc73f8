/*
 * A plain holder for one day, filled through the setters or the public fields. Each text field
 * starts as "", so an absent value reads as empty. WeatherBitmapIcon is the only field that is not
 * text: it starts as null and holds a decoded image, kept apart from the Icon and Icon_url
 * strings.
 */
package com.solsavo.scm_mobile.dataset;

import android.graphics.Bitmap;

/**
 * One day of solar generation with its weather, as GenerationHandler reads it.
 */
public class generation_dataset {

	/**
	 * ODateOfReading and DateOfReading are two independent strings; nothing in this class derives
	 * one from the other.
	 */
	public String ODateOfReading = "";
	public String DateOfReading = "";
	public String DayName = "";
	public String TotalUnit = "";
	public String HighTemp = "";
	public String Lowtemp = "";
	public String WtypName = "";
	/**
	 * The Fahrenheit fields sit beside HighTemp and Lowtemp with no conversion between them here,
	 * so each pair holds only what was set on it.
	 */
	public String High_fahrenheit = "";
	public String Low_fahrenheit = "";
	public String Maxhumidity = "";
	public String Minhumidity = "";
	public String Avehumidity = "";
	public String Icon = "";
	public String Icon_url = "";
	/**
	 * FromDate and ToDate are stored per day as text and are not compared with the reading dates
	 * here.
	 */
	public String FromDate = "";
	public String ToDate = "";
	/**
	 * Starts null, unlike the strings, so a reader must check it before drawing; the decoded image
	 * stays in memory as long as this day record is kept.
	 */
	public Bitmap WeatherBitmapIcon = null;

	public String getODateOfReading() {
		return ODateOfReading;
	}

	public void setODateOfReading(String oDateOfReading) {
		ODateOfReading = oDateOfReading;
	}

	public String getDateOfReading() {
		return DateOfReading;
	}

	public void setDateOfReading(String dateOfReading) {
		DateOfReading = dateOfReading;
	}

	public void setDayName(String dayName) {
		DayName = dayName;
	}

	public String getTotalUnit() {
		return TotalUnit;
	}

	public void setTotalUnit(String totalUnit) {
		TotalUnit = totalUnit;
	}

	public void setHighTemp(String highTemp) {
		HighTemp = highTemp;
	}

	public void setLowtemp(String lowtemp) {
		Lowtemp = lowtemp;
	}

	public void setWtypName(String wtypName) {
		WtypName = wtypName;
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
