package com.solsavo.scm_mobile.dataset;

/**
 * One electric vehicle model of ElectricVehicle/GetSetElectricVehicle_List_Mob, as
 * Electric_Vehicle_Carlist_Parser reads it: the EVId that SaveVehicleList sends back, and its name.
 */
public class Electric_Vehicle_Carlist_Dataset {

    public String EVId = "";
    public String VehicleName = "";

    public String getEVId() {
        return EVId;
    }

    public void setEVId(String evId) {
        EVId = evId;
    }

    public String getVehicleName() {
        return VehicleName;
    }

    public void setVehicleName(String vehicleName) {
        VehicleName = vehicleName;
    }
}
