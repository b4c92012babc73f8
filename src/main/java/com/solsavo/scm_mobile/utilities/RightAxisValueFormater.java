/*
 * An empty class: it declares no fields, methods, constructors or supertype.
 */
package com.solsavo.scm_mobile.utilities;

public class RightAxisValueFormater {}
