/*
 * Shows its text turned a quarter turn. It measures and lays out like an ordinary horizontal
 * TextView, then rotates the canvas when drawing.
 */
package com.solsavo.scm_mobile.utilities;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Region;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class VerticalTextView extends AppCompatTextView {

	final boolean topDown;

	public VerticalTextView(Context context, AttributeSet attrs) {

		super(context, attrs);
		getGravity();
		// Fixed to false, so draw always takes the bottom-to-top branch.
		topDown = false;

	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		// Measures with the specs swapped, then swaps the result, so text 100 wide and 30 tall is
		// reported as 30 by 100.
		super.onMeasure(heightMeasureSpec, widthMeasureSpec);
		setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());

	}

	@Override
	protected boolean setFrame(int l, int t, int r, int b) {
		// Swaps width and height back, so a 30 by 100 slot gives the view a 100 by 30 frame to lay
		// out its text.
		return super.setFrame(l, t, l + (b - t), t + (r - l));
	}

	@Override
	public void draw(Canvas canvas) {
		 
		if (topDown) {
			canvas.translate(getHeight(), 0);
			canvas.rotate(90);
		} else {
			// Moves the origin to the bottom of the slot (y = 100 in the example above) and turns
			// counter-clockwise, so the text runs upward.
			canvas.translate(0, getWidth());
			canvas.rotate(-90);
		}
		 
		try
		{
			// REPLACE throws on newer platform levels, so the catch retries with the default intersect clip.
			canvas.clipRect(0, 0, getWidth(), getHeight(),Region.Op.REPLACE);
			}
		catch (Exception e) {
			canvas.clipRect(0, 0, getWidth(), getHeight());
		}

		super.draw(canvas);

	}
}
