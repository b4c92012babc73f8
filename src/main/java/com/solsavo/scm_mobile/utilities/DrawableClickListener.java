package com.solsavo.scm_mobile.utilities;

import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * A click on a compound drawable of a TextView. RightDrawableClickListener is the touch listener
 * that calls onDrawableClick when the right-hand drawable is tapped.
 */
public interface DrawableClickListener {

	/**
	 * Returns true when the tap is consumed.
	 */
	boolean onDrawableClick();

	abstract class RightDrawableClickListener implements View.OnTouchListener, DrawableClickListener {

		private static final int DRAWABLE_RIGHT = 2;
		private final TextView view;

		public RightDrawableClickListener(TextView view) {
			this.view = view;
		}

		/**
		 * A press that starts on the right drawable is taken, so its release comes here too; the
		 * release on the drawable is the click. Touches elsewhere are left to the view.
		 */
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			Drawable drawable = view.getCompoundDrawables()[DRAWABLE_RIGHT];
			if (drawable == null) {
				return false;
			}
			int drawableWidth = drawable.getBounds().width();
			boolean onDrawable = event.getX() >= view.getWidth() - view.getPaddingRight() - drawableWidth;
			if (!onDrawable) {
				return false;
			}
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				return true;
			}
			if (event.getAction() == MotionEvent.ACTION_UP) {
				return onDrawableClick();
			}
			return false;
		}
	}
}
