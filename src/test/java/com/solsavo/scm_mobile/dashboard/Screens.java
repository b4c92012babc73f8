package com.solsavo.scm_mobile.dashboard;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.solsavo.scm_mobile.App;
import com.solsavo.scm_mobile.R;
import com.solsavo.scm_mobile.StandIn;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** What the dashboard area's tests do on the screens: read the tiles, drag one, use the side menu. */
final class Screens {

	private Screens() {
	}

	/** The texts of the dashboard's tiles, in the order shown. */
	static List<String> tiles(Activity dashboard) {
		RecyclerView grid = dashboard.findViewById(R.id.recycler_view);
		List<String> texts = new ArrayList<String>();
		for (int i = 0; i < grid.getChildCount(); i++)
			texts.add(((TextView) grid.getChildAt(i).findViewById(R.id.tv_gridmoduletext_home)).getText().toString());
		return texts;
	}

	/** Long-presses tile from and drags it a little past the middle of tile to (the next one down). */
	static void drag(Activity dashboard, int from, int to) {
		RecyclerView grid = dashboard.findViewById(R.id.recycler_view);
		View a = grid.getChildAt(from), b = grid.getChildAt(to);
		float ax = a.getLeft() + a.getWidth() / 2f, ay = a.getTop() + a.getHeight() / 2f;
		float bx = b.getLeft() + b.getWidth() / 2f, by = b.getTop() + b.getHeight() * 0.7f;
		long down = SystemClock.uptimeMillis();
		touch(grid, MotionEvent.ACTION_DOWN, ax, ay, down);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
		for (int s = 1; s <= 10; s++) {
			touch(grid, MotionEvent.ACTION_MOVE, ax + (bx - ax) * s / 10, ay + (by - ay) * s / 10, down);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		}
		touch(grid, MotionEvent.ACTION_UP, bx, by, down);
		StandIn.settle(500, 10000);
	}

	private static void touch(View v, int action, float x, float y, long down) {
		MotionEvent e = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0);
		v.dispatchTouchEvent(e);
		e.recycle();
	}

	/** The side menu of a signed-in screen. */
	static SlidingMenu menu(Activity screen) {
		SlidingMenu menu = find(screen.getWindow().getDecorView());
		assertNotNull("no side menu", menu);
		return menu;
	}

	/** The rows of the side menu (the menu's own part of the SlidingMenu, which also holds the screen). */
	static View rows(Activity screen) {
		return ((ViewGroup) menu(screen)).getChildAt(2);
	}

	/** Opens the side menu (and its "View More" part when the row is there) and clicks the row. */
	static void menuRow(Activity screen, String row) {
		menu(screen).showMenu();
		StandIn.settle(300, 10000);
		if (App.withText(rows(screen), row) == null)
			App.click(rows(screen), "View More");
		App.click(rows(screen), row);
	}

	/** The activity the app asked to start last (not started), or null. */
	static Intent started() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	private static SlidingMenu find(View v) {
		if (v instanceof SlidingMenu)
			return (SlidingMenu) v;
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			SlidingMenu found = find(((ViewGroup) v).getChildAt(i));
			if (found != null)
				return found;
		}
		return null;
	}
}
