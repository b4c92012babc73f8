package com.solsavo.scm_mobile.dataset;

/**
 * One Ecobee thermostat entry of GlobalAccess.getthermostatarray.
 */
public class Ecobee_thermostatdataset {

}
