package com.solsavo.scm_mobile.account;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;

import com.solsavo.scm_mobile.App;
import com.solsavo.scm_mobile.StandIn;
import com.solsavo.scm_mobile.activity.Myaccount_Screen;

import java.util.List;

import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Steps of the My Account tests: sign in and open My Account, type, answer the dialog on top. */
final class Account {

	private Account() {
	}

	/** Signs in as the sample user and opens the dashboard's My Account tile. */
	static Myaccount_Screen open() {
		Activity screen = App.openTile(App.signIn(), "My Account");
		assertTrue("opened " + screen, screen instanceof Myaccount_Screen);
		return (Myaccount_Screen) screen;
	}

	/** Opens a row of the My Account hub by its text. */
	static Myaccount_Screen open(String row) {
		Myaccount_Screen screen = open();
		App.click(screen, row);
		return screen;
	}

	/** The row of the list that shows this text (scrolled into view). */
	static View row(RecyclerView list, String text) {
		for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
			list.scrollToPosition(i);
			shadowOf(Looper.getMainLooper()).idle();
			View row = list.findViewHolderForAdapterPosition(i).itemView;
			if (App.withText(row, text) != null)
				return row;
		}
		throw new AssertionError("no row shows " + text);
	}

	/** Types the text key by key into the field, after clearing it. */
	static void type(EditText field, String text) {
		field.setText("");
		for (char c : text.toCharArray())
			field.append(String.valueOf(c));
	}

	/** The dialog on top (the latest shown that is showing, not a progress dialog), or null. */
	static Dialog dialog() {
		List<Dialog> shown = ShadowDialog.getShownDialogs();
		for (int i = shown.size() - 1; i >= 0; i--)
			if (shown.get(i).isShowing() && !(shown.get(i) instanceof ProgressDialog))
				return shown.get(i);
		return null;
	}

	/** Whether the dialog on top shows this text (a message, a title or a list item). */
	static boolean says(String text) {
		Dialog d = dialog();
		return d != null && App.withText(d.getWindow().getDecorView(), text) != null;
	}

	/** Clicks the view showing this text in the dialog on top (a button or a list item). */
	static void press(String label) {
		Dialog d = dialog();
		assertNotNull("no dialog to press \"" + label + "\" in", d);
		App.click(d.getWindow().getDecorView(), label);
	}

	/** Picks this item of the list in the dialog on top. */
	static void choose(String item) {
		AlertDialog d = (AlertDialog) dialog();
		ListAdapter items = d.getListView().getAdapter();
		for (int i = 0; i < items.getCount(); i++)
			if (String.valueOf(items.getItem(i)).equals(item)) {
				d.getListView().performItemClick(null, i, i);
				return;
			}
		throw new AssertionError("no item \"" + item + "\"");
	}

	/** Clicks the view and lets the app work. */
	static void click(View v) {
		v.performClick();
		StandIn.settle(1000, 60000);
	}
}
