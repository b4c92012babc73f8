/*
 * Holds one daily usage row with its matching weather data for display. Values are kept as strings
 * exactly as given, and nothing here parses or checks them. Both the public fields and the
 * accessors reach the same storage, so a write through either is seen by the other. Every string
 * starts empty and the weather bitmap starts null, so getters never return null strings unless a
 * caller sets one.
 */
package com.solsavo.scm_mobile.dataset;

import android.graphics.Bitmap;

public class UsageDailydataset 
{
    public String DateOfReading="";
    public String TotalValue="";
    /**
     * Weather values for the reading date, all kept as raw strings.
     */
    public String High_fahrenheit = "";
	public String Low_fahrenheit = "";
	public String Maxhumidity = "";
	public String Minhumidity = "";
	public String Icon = "";
	public String Icon_url = "";
	public String Avehumidity = "";
	/**
	 * Kept as a string rather than a boolean, so callers compare its text.
	 */
	public String IsWeatherEnable = "";
	/**
	 * Decoded icon image; it stays null until set, and the Icon and Icon_url strings do not fill
	 * it.
	 */
	public Bitmap weatherBitmapIcon = null;
	
	
	 public Bitmap getWeatherBitmapIcon() {
		return weatherBitmapIcon;
	}
	public void setWeatherBitmapIcon(Bitmap weatherBitmapIcon) {
		this.weatherBitmapIcon = weatherBitmapIcon;
	}
	 /**
	  * Usage figures alongside TotalValue, each kept as an unparsed string.
	  */
	 public String DemandValue = "";
	 public String Average = "";
	 public String Highest = "";
	 public String getDemandValue() {
		 return DemandValue;
	 }
	 public void setDemandValue(String demandValue) {
		 DemandValue = demandValue;
	 }
	 /**
	  * AllocationValue and HighUsage are further per-day figures. The hourly model has HighUsage
	  * but no AllocationValue.
	  */
	 public String AllocationValue = "";
	 public String HighUsage = "";
	 
	 public String getDateOfReading() {
		return DateOfReading;
	}
	 public void setDateOfReading(String dateOfReading) {
			DateOfReading = dateOfReading;
		}
	 public String getTotalValue() {
        return TotalValue;
    }
    public void setTotalValue(String totalValue) {
		TotalValue = totalValue;
	}
    public String getHigh_fahrenheit() {return High_fahrenheit;}
    
	 /**
	  * Package-private, unlike the other fields, so outside code reaches them only through the
	  * accessors below.
	  */
	 String fromDate="", toDate="";
    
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
	public String getHighUsage() {
		return HighUsage;
	}
	public void setHighUsage(String highUsage) {
		HighUsage = highUsage;
	}
	public String getAllocationValue() {
		return AllocationValue;
	}
	public void setAllocationValue(String allocationValue) {
		AllocationValue = allocationValue;
	}
	/**
	 * The single-line accessors below follow the same pattern as the rest: plain reads and writes
	 * of the matching public fields.
	 */
	public void setHigh_fahrenheit(String high_fahrenheit) {High_fahrenheit = high_fahrenheit;}
	public String getLow_fahrenheit() {return Low_fahrenheit;}
	public void setLow_fahrenheit(String low_fahrenheit) {Low_fahrenheit = low_fahrenheit;}
	public String getMaxhumidity() {return Maxhumidity;}
	public void setMaxhumidity(String maxhumidity) {Maxhumidity = maxhumidity;}
	public String getMinhumidity() {return Minhumidity;}
	public void setMinhumidity(String minhumidity) {Minhumidity = minhumidity;}
	public String getIcon() {return Icon;}
	public void setIcon(String icon) {Icon = icon;}
	public String getIcon_url() {return Icon_url;}
	public void setIcon_url(String icon_url) {Icon_url = icon_url;}
	public String getAvehumidity() {return Avehumidity;}
	public void setAvehumidity(String avehumidity) {Avehumidity = avehumidity;}
	public String getIsWeatherEnable() {return IsWeatherEnable;}
	public void setIsWeatherEnable(String isWeatherEnable) {IsWeatherEnable = isWeatherEnable;}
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
