package com.solsavo.scm_mobile.dataset;

/**
 * An energy efficiency module entry. The efficiency fragments only declare lists of it.
 */
public class Efficiency_Module_Dataset {
}
