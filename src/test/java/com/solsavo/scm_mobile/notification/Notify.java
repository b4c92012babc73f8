package com.solsavo.scm_mobile.notification;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.daimajia.swipe.SwipeLayout;
import com.solsavo.scm_mobile.App;
import com.solsavo.scm_mobile.R;
import com.solsavo.scm_mobile.StandIn;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertTrue;

/** Steps the notification tests share: reach a screen signed in, read and tap the inbox rows. */
final class Notify {

	private Notify() {
	}

	/** Signs in as the sample user and opens the side menu's row with this label (Messages, Notification Preferences). */
	static Activity open(String menuRow, Class<? extends Activity> screen) {
		Activity a = App.openMenuRow(App.signIn(), menuRow);
		assertTrue("opened " + a, screen.isInstance(a));
		return a;
	}

	/** The subjects the inbox list shows, in order. */
	static List<String> subjects(Activity a) {
		RecyclerView rv = (RecyclerView) a.findViewById(R.id.my_recycler_view);
		List<String> s = new ArrayList<String>();
		for (int i = 0; i < rv.getAdapter().getItemCount(); i++)
			s.add(text(row(rv, i), R.id.tv_subject));
		return s;
	}

	/** Row i of the list, scrolled into view. */
	static View row(RecyclerView rv, int i) {
		rv.scrollToPosition(i);
		rv.measure(View.MeasureSpec.makeMeasureSpec(rv.getWidth(), View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(rv.getHeight(), View.MeasureSpec.EXACTLY));
		rv.layout(rv.getLeft(), rv.getTop(), rv.getRight(), rv.getBottom());
		return rv.findViewHolderForAdapterPosition(i).itemView;
	}

	/** The row's face, the part a tap or long press lands on. */
	static View face(Activity a, String subject) {
		RecyclerView rv = (RecyclerView) a.findViewById(R.id.my_recycler_view);
		for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
			View row = row(rv, i);
			if (text(row, R.id.tv_subject).startsWith(subject))
				return ((SwipeLayout) row.findViewById(R.id.swipe)).getSurfaceView();
		}
		throw new AssertionError("no row " + subject + " in " + subjects(a));
	}

	/** A finger drags the list up by dy pixels in steps and lifts, as a user scrolls down. */
	static void dragUp(View list, int dy) {
		long t = android.os.SystemClock.uptimeMillis();
		float x = list.getWidth() / 2f, y = list.getHeight() - 5;
		list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
		for (int i = 1; i <= 20; i++)
			list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + i * 50, android.view.MotionEvent.ACTION_MOVE, x, y - dy * i / 20f, 0));
		list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 2000, android.view.MotionEvent.ACTION_UP, x, y - dy, 0));
		StandIn.settle(1500, 60000);
	}

	/** The view with this id in the fragment on screen (the activity's bar has some of the same ids). */
	static View shown(Activity a, int id) {
		return a.findViewById(R.id.li_fragmentlayout).findViewById(id);
	}

	static String text(Activity a, int id) {
		return text(a.getWindow().getDecorView(), id);
	}

	static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	/** Taps a button of the alert on top, then lets the app work. */
	static void answer(int which) {
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		d.getButton(which == 0 ? DialogInterface.BUTTON_POSITIVE : which).performClick();
		StandIn.settle(1500, 60000);
	}

	static void tap(View v) {
		v.performClick();
		StandIn.settle(1500, 60000);
	}
}
