/*
 * Shared keys and enums naming thermostat vendors, modes and fan options; interface fields are
 * implicitly public static final.
 */
package com.solsavo.scm_mobile.utilities;

public interface ICommonData {

    static String THERMO_DEVICE_LIST = "THERMO_DEVICE_LIST";
    static String THERMO_TYPE = "THERMO_TYPE";

    enum Thermostate {
        ECOBEE, WINK, NEST;
    }

    enum Modes {
        COOL, HEAT, AUTO, OFF;
    }

    enum FanOption {
        FAN_ON, AUTO, DISABLE;
    }

}
