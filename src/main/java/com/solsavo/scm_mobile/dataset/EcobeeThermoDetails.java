/*
 * Immutable pair of a thermostat id and name, set once in the constructor and read through
 * getters.
 */
package com.solsavo.scm_mobile.dataset;

public class EcobeeThermoDetails {
    String thermostateId;
    String ThermoName;

    public EcobeeThermoDetails(String thermostateId, String thermoName) {
        this.thermostateId = thermostateId;
        ThermoName = thermoName;
    }

    public String getThermostateId() {
        return thermostateId;
    }

    public String getThermoName() {
        return ThermoName;
    }
}
