/*
 * Gathers settings for several home devices into one object of text fields, split by the washer,
 * thermostat and TV comments, with fridge, freezer and jacuzzi values in the first group. Each
 * field starts as an empty string, and its getter and setter read or replace it unchanged. A
 * caller fills only the values for the device it handles, and the rest stay "". Nothing here
 * converts values, checks ranges or links fields together.
 */
package com.solsavo.scm_mobile.dataset;

public class SendSmartHomedataset {

    //Washer

    String TypeOfWash="";
    /**
     * Package-private, so classes in this package can also set these directly; DayId, OnTime and
     * OffTime stay as text, in whatever day or time format the caller supplies.
     */
    String DayId="";
    String OnTime="";
    /**
     * Brightness is text as well, so a numeric level arrives as, for example, "75" and must be
     * parsed by whoever uses it.
     */
    String Brightness="";

    String OffTime="";
    /**
     * TemperatureMode and Temperature are independent fields; setting one never updates the other.
     */
    String TemperatureMode="";
    String Temperature="";
    String LoadType="";
    String JacuzziLight="";
    String JacuzziAuto="";
    /**
     * FreezerTemp and FridgeTemp are separate values, with no shared limit or ordering enforced
     * here.
     */
    String FreezerTemp="";
    String FridgeTemp="";
    String RefrigeratorLight="";
    String WaterFilterStatus="";

    public String getFridgeTemp() {
        return FridgeTemp;
    }

    public void setFridgeTemp(String fridgeTemp) {
        FridgeTemp = fridgeTemp;
    }

    public String getMode() {
        return Mode;
    }

    public void setMode(String mode) {
        Mode = mode;
    }

    /**
     * Declared after its accessors, which Java allows; because its initializer is a constant, its
     * position has no effect on the "" default.
     */
    String Mode="";
    //Thermo Smart

    String IsActive="";
    /**
     * RoomTemparture and TempProgress are kept apart, so no progress value is derived from the
     * room temperature here; callers set both.
     */
    String RoomTemparture="";
    String TempProgress="";


    //smart  TV
    String tvMode="";

    public String getTypeOfWash() {
        return TypeOfWash;
    }

    public void setTypeOfWash(String typeOfWash) {
        TypeOfWash = typeOfWash;
    }

    public String getDayId() {
        return DayId;
    }

    public void setDayId(String dayId) {
        DayId = dayId;
    }

    public String getOnTime() {
        return OnTime;
    }

    public void setOnTime(String onTime) {
        OnTime = onTime;
    }

    public String getBrightness() {
        return Brightness;
    }

    public void setBrightness(String brightness) {
        Brightness = brightness;
    }

    public String getOffTime() {
        return OffTime;
    }

    public void setOffTime(String offTime) {
        OffTime = offTime;
    }

    public String getTemperatureMode() {
        return TemperatureMode;
    }

    public void setTemperatureMode(String temperatureMode) {
        TemperatureMode = temperatureMode;
    }

    public String getLoadType() {
        return LoadType;
    }

    public void setLoadType(String loadType) {
        LoadType = loadType;
    }

    public String getJacuzziLight() {
        return JacuzziLight;
    }

    public void setJacuzziLight(String jacuzziLight) {
        JacuzziLight = jacuzziLight;
    }

    public String getJacuzziAuto() {
        return JacuzziAuto;
    }

    public void setJacuzziAuto(String jacuzziAuto) {
        JacuzziAuto = jacuzziAuto;
    }

    public String getFreezerTemp() {
        return FreezerTemp;
    }

    public void setFreezerTemp(String freezerTemp) {
        FreezerTemp = freezerTemp;
    }

    public String getRefrigeratorLight() {
        return RefrigeratorLight;
    }

    public void setRefrigeratorLight(String refrigeratorLight) {
        RefrigeratorLight = refrigeratorLight;
    }

    public String getWaterFilterStatus() {
        return WaterFilterStatus;
    }

    public void setWaterFilterStatus(String waterFilterStatus) {
        WaterFilterStatus = waterFilterStatus;
    }

    public String getRoomTemparture() {
        return RoomTemparture;
    }

    public void setRoomTemparture(String roomTemparture) {
        RoomTemparture = roomTemparture;
    }

    public String getTvMode() {
        return tvMode;
    }

    public void setTvMode(String tvMode) {
        this.tvMode = tvMode;
    }

    public String getIsActive() {
        return IsActive;
    }

    public void setIsActive(String isActive) {
        IsActive = isActive;
    }

    public String getTempProgress() {
        return TempProgress;
    }

    public void setTempProgress(String tempProgress) {
        TempProgress = tempProgress;
    }

    public String getTemperature() {
        return Temperature;
    }

    public void setTemperature(String temperature) {
        Temperature = temperature;
    }
}
