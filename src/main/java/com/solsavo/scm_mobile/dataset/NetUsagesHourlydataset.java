/*
 * Holds one hourly row of usage, generation, net and demand figures, together with weather details
 * and an optional weather icon bitmap. Every value except the bitmap is a String that starts as
 * "", so an unset field reads as empty text rather than null. The bitmap starts as null. Most
 * fields are public and also have getters and setters, so direct writes and setter calls change
 * the same state. The class does no parsing or checking of any value.
 */
package com.solsavo.scm_mobile.dataset;

import android.graphics.Bitmap;

public class NetUsagesHourlydataset {
	/**
	 * fromDate and toDate have package-private access, so code outside this package can reach them
	 * only through the accessors below.
	 */
	String fromDate="";
	String toDate="";
	/**
	 * Returns null until setWeatherBitmapIcon has been called, so any code that draws the icon
	 * must check for null first.
	 */
	public Bitmap getWeatherBitmapIcon() {
		return WeatherBitmapIcon;
	}
	public void setWeatherBitmapIcon(Bitmap weatherBitmapIcon) {
		WeatherBitmapIcon = weatherBitmapIcon;
	}
	public String getDemandValue() {
		return DemandValue;
	}
	public void setDemandValue(String demandValue) {
		DemandValue = demandValue;
	}
	public String getFromDate() {
		return fromDate;
	}
	public void setFromDate(String fromDate) {
		this.fromDate = fromDate;
	}
	public String getToDate() {
		return toDate;
	}
	public void setToDate(String toDate) {
		this.toDate = toDate;
	}
	/**
	 * DemandValue and the fields below are declared after the methods that use them; Java allows
	 * this, and all of them are still initialised when the object is constructed.
	 */
	public String DemandValue="";	
	public Bitmap WeatherBitmapIcon=null;
	public String DateOfReading="";
	public String Hourly="";
	public String Usage="";
	public String Generation="";
	public String Net="";
	/**
	 * Temperatures and humidity are kept as text exactly as they were set; callers must do any
	 * numeric conversion or range check themselves.
	 */
	public String High_fahrenheit="";
	public String Low_fahrenheit="";
	public String Maxhumidity="";
	public String Minhumidity="";
	public String Icon="";
	public String Icon_url="";
	public String Avehumidity="";
	/**
	 * IsWeatherEnable is a String rather than a boolean, and nothing in this class reads it, so
	 * each caller decides which text counts as enabled.
	 */
	public String IsWeatherEnable="";
	public String Average="";
	public String Highest="";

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
	public String getIcon() {
		return Icon;
	}
	public void setIcon(String icon) {
		Icon = icon;
	}
	public String getIcon_url() {
		return Icon_url;
	}
	public void setIcon_url(String icon_url) {
		Icon_url = icon_url;
	}
	public String getAvehumidity() {
		return Avehumidity;
	}
	public void setAvehumidity(String avehumidity) {
		Avehumidity = avehumidity;
	}
	public String getIsWeatherEnable() {
		return IsWeatherEnable;
	}
	public void setIsWeatherEnable(String isWeatherEnable) {
		IsWeatherEnable = isWeatherEnable;
	}

	public String getDateOfReading() {
		return DateOfReading;
	}
	public void setDateOfReading(String dateOfReading) {
		DateOfReading = dateOfReading;
	}
	public String getHourly() {
		return Hourly;
	}
	public void setHourly(String hourly) {
		Hourly = hourly;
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
	public String getNet() {
		return Net;
	}
	public void setNet(String net) {
		Net = net;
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
	
	
	
}
