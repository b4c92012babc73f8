/*
 * Mutable record of one car's readings and charging details, filled by calling its setters or by
 * writing the public fields directly, then read back through the getters. No method validates or
 * converts anything. Every value except the car id is kept as text, so any caller doing arithmetic
 * must parse it first.
 */
package com.solsavo.scm_mobile.dataset;

public class Pevdataset {
    public String getDescription() {
        return  Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    /**
     * Starts as an empty string, so the getter returns "" rather than null until something else is
     * assigned; every String field in this class follows the same pattern.
     */
    public String Description = "";


    public int getCarID() {
        return CarID;
    }

    public void setCarID(int carID) {
        CarID = carID;
    }

    /**
     * Primitive int that defaults to 0, so this class cannot tell an unset car id from a real id
     * of 0.
     */
    public int CarID = 0;

    public String getCurrentMonthCost() {
        return CurrentMonthCost;
    }

    public void setCurrentMonthCost(String currentMonthCost) {
        CurrentMonthCost = currentMonthCost;
    }

    /**
     * Money is held as text exactly as it was set, for example "12.50", and the class never parses
     * or rounds it.
     */
    public String CurrentMonthCost = "";

    public String getMonthlySavings() {
        return MonthlySavings;
    }

    public void setMonthlySavings(String monthlySavings) {
        MonthlySavings = monthlySavings;
    }

    public String MonthlySavings = "";

    public String getInteriorTemprature() {
        return InteriorTemprature;
    }

    public void setInteriorTemprature(String interiorTemprature) {
        InteriorTemprature = interiorTemprature;
    }

    /**
     * Temperature arrives as a string with no unit attached; whatever unit the caller put in is
     * what comes back out.
     */
    public String InteriorTemprature = "";

    public String getDrivingRange() {
        return DrivingRange;
    }

    public void setDrivingRange(String drivingRange) {
        DrivingRange = drivingRange;
    }

    public String DrivingRange= "";

   public String getBatteryStatus() {
        return BatteryStatus;
    }

    public void setBatteryStatus(String batteryStatus) {
        BatteryStatus = batteryStatus;
    }

    public String BatteryStatus = "";

    public String getScheduleChargeTime() {
        return ScheduleChargeTime;
    }

    public void setScheduleChargeTime(String scheduleChargeTime) {
        ScheduleChargeTime = scheduleChargeTime;
    }

    /**
     * The scheduled time is kept as a plain string and nothing checks its format, so the writer
     * and the reader must agree on the layout.
     */
    public String ScheduleChargeTime= "";

    public String getAvgDailykWh() {
        return AvgDailykWh;
    }

    public void setAvgDailykWh(String avgDailykWh) {
        AvgDailykWh = avgDailykWh;
    }

    public String AvgDailykWh = "";

    public String getCurrentAverage() {
        return CurrentAverage;
    }

    public void setCurrentAverage(String currentAverage) {
        CurrentAverage = currentAverage;
    }

    public String CurrentAverage = "";

    public String getChargeOn() {
        return ChargeOn;
    }

    public void setChargeOn(String chargeOn) {
        ChargeOn = chargeOn;
    }

    public String ChargeOn = "";

    public String getTimeRemainingCharge() {
        return TimeRemainingCharge;
    }

    public void setTimeRemainingCharge(String timeRemainingCharge) {
        TimeRemainingCharge = timeRemainingCharge;
    }

    /**
     * The remaining charge time is stored unparsed, like the other time fields here, so comparing
     * it with ScheduleChargeTime needs parsing on the caller's side.
     */
    public String TimeRemainingCharge = "";

    public String getRecomendChargeTime() {
        return RecomendChargeTime;
    }

    public void setRecomendChargeTime(String recomendChargeTime) {
        RecomendChargeTime = recomendChargeTime;
    }

    public String RecomendChargeTime = "";

    public String getCurrentChargeTime() {
        return CurrentChargeTime;
    }

    public void setCurrentChargeTime(String currentChargeTime) {
        CurrentChargeTime = currentChargeTime;
    }

    public String CurrentChargeTime = "";

    public String getCarName() {
        return CarName;
    }

    public void setCarName(String carName) {
        CarName = carName;
    }

    public String CarName = "";

    public String getCarImage() {
        return CarImage;
    }

    public void setCarImage(String carImage) {
        CarImage = carImage;
    }

    public String CarImage = "";

    public String getCurrentPlan() {
        return CurrentPlan;
    }

    public void setCurrentPlan(String currentPlan) {
        CurrentPlan = currentPlan;
    }

    public String CurrentPlan = "";

    public String getCurrentRate() {
        return CurrentRate;
    }

    public void setCurrentRate(String currentRate) {
        CurrentRate = currentRate;
    }

    public String CurrentRate = "";

    public String getURL() {
        return URL;
    }

    /**
     * The parameter has the same name as the field, so `this.` is needed; without it the
     * assignment would write the parameter back to itself and leave the field unchanged.
     */
    public void setURL(String URL) {
        this.URL = URL;
    }

    /**
     * Like the other fields, this one is public, so code can set it without going through setURL;
     * both routes have the same effect.
     */
    public String URL = "";
}
