package com.solsavo.scm_mobile.usage;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.TextView;

import com.github.mikephil.latest.charts.Chart;
import com.github.mikephil.latest.charts.CombinedChart;
import com.github.mikephil.latest.interfaces.datasets.IBarDataSet;
import com.solsavo.scm_mobile.App;
import com.solsavo.scm_mobile.StandIn;

import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertNotNull;

/** Steps and read-backs the usage tests share: the way in from the dashboard, dialogs, the chart's bars. */
final class Screens {

	private Screens() {
	}

	/** Signs in, opens the Usage tile and, on the hub, the card showing this title ("Power", "Water", "Gas"). */
	static Activity usage(String card) {
		Activity hub = App.openTile(App.signIn(), "Usage");
		App.click(hub, card);
		return App.next();
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Clicks the view with this id and lets the app's requests reach the stand-in. */
	static void click(Activity a, int id) {
		a.findViewById(id).performClick();
		StandIn.settle(1000, 60000);
	}

	/** Picks the item showing this text in the list dialog shown last (support or framework dialog). */
	static void choose(String item) {
		Dialog d = ShadowDialog.getLatestDialog();
		ListView list = d instanceof android.support.v7.app.AlertDialog ? ((android.support.v7.app.AlertDialog) d).getListView()
				: ((android.app.AlertDialog) d).getListView();
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			if (String.valueOf(list.getAdapter().getItem(i)).equalsIgnoreCase(item)) {
				list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
				StandIn.settle(1000, 60000);
				return;
			}
		throw new AssertionError("no item " + item);
	}

	/** The message of the dialog shown last. */
	static String dialogMessage() {
		TextView m = (TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
		return m == null ? null : m.getText().toString();
	}

	/** Sets the date picker dialog shown last to this day (month 1-12) and presses its OK button. */
	static void pickDate(int year, int month, int day) {
		DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
		d.updateDate(year, month - 1, day);
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		StandIn.settle(1000, 60000);
	}

	/** The chart the screen shows (the first chart view under its window). */
	static Chart<?> chart(Activity a) {
		Chart<?> c = find(a.getWindow().getDecorView(), Chart.class);
		assertNotNull("no chart on " + a, c);
		return c;
	}

	/** The heights of the bars of the combined chart's first bar set (a stacked bar gives its parts' sum). */
	static float[] bars(Activity a) {
		return bars(a, 0);
	}

	/** The heights of the bars of this bar set of the combined chart. */
	static float[] bars(Activity a, int setIndex) {
		IBarDataSet set = ((CombinedChart) chart(a)).getData().getBarData().getDataSetByIndex(setIndex);
		float[] y = new float[set.getEntryCount()];
		for (int i = 0; i < y.length; i++)
			y[i] = set.getEntryForIndex(i).getY();
		return y;
	}

	/** The parts of each stacked bar of the combined chart's first bar set. */
	static float[][] stacks(Activity a) {
		IBarDataSet set = ((CombinedChart) chart(a)).getData().getBarData().getDataSetByIndex(0);
		float[][] y = new float[set.getEntryCount()][];
		for (int i = 0; i < y.length; i++)
			y[i] = set.getEntryForIndex(i).getYVals();
		return y;
	}

	/** The texts of the value cards of this list (each card bound by the list's adapter), in order. */
	@SuppressWarnings({"unchecked", "rawtypes"})
	static String cards(Activity a, int listId) {
		RecyclerView list = (RecyclerView) a.findViewById(listId);
		RecyclerView.Adapter adapter = list.getAdapter();
		StringBuilder sb = new StringBuilder();
		for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
			RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
			adapter.bindViewHolder(holder, i);
			sb.append(sb.length() == 0 ? "" : " | ").append(texts(holder.itemView));
		}
		return sb.toString();
	}

	private static String texts(View v) {
		if (v instanceof TextView)
			return v.getVisibility() == View.VISIBLE ? ((TextView) v).getText().toString().trim() : "";
		StringBuilder sb = new StringBuilder();
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			String t = texts(((ViewGroup) v).getChildAt(i));
			if (!t.isEmpty())
				sb.append(sb.length() == 0 ? "" : " ").append(t);
		}
		return sb.toString();
	}

	static <T> T find(View v, Class<T> type) {
		if (type.isInstance(v))
			return type.cast(v);
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			T found = find(((ViewGroup) v).getChildAt(i), type);
			if (found != null)
				return found;
		}
		return null;
	}
}
