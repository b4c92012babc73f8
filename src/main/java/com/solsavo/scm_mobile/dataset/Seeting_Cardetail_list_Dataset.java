/*
 * Holds one car option as an id and a name, both public fields starting as empty strings and read
 * or replaced directly by the accessors.
 */
package com.solsavo.scm_mobile.dataset;

public class Seeting_Cardetail_list_Dataset {

    public String CarId="";
    public String CarName="";

    public String getCarId() {
        return CarId;
    }

    public void setCarId(String carId) {
        CarId = carId;
    }

    public String getCarName() {
        return CarName;
    }

    public void setCarName(String carName) {
        CarName = carName;
    }
}
