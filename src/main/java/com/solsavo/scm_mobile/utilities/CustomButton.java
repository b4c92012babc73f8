/*
 * A Button subclass with no behaviour of its own; each of its three constructors passes its
 * arguments to Button unchanged.
 */
package com.solsavo.scm_mobile.utilities;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * The app's Button for layouts that name this class.
 */
public class CustomButton extends Button {

	public CustomButton(Context context) {
		super(context);
	}

	/**
	 * Inflating a layout that names this class calls this constructor with the XML attributes.
	 */
	public CustomButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CustomButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
