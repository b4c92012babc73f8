package com.solsavo.scm_mobile;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.util.List;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.solsavo.scm_mobile.activity.Dashboard_Screen;
import com.solsavo.scm_mobile.activity.Login_Screen;
import com.solsavo.scm_mobile.activity.TutorialActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app as a user starts it, for the area tests (which also need {@code @Rule public final
 * StandIn standIn = new StandIn();}):
 * <pre>
 *   Login_Screen login = App.start();                    // launcher intent: Splash_Screen, then Login_Screen
 *   Dashboard_Screen dash = App.signIn();                // start(), demouser1 / Demo@1234, Sign In, (tutorial skipped)
 *   Activity bills = App.openMenuRow(dash, "Pay Bill");  // opens the side menu (and its "View More"), clicks that row
 *   Activity usage = App.openTile(dash, "Usage");        // clicks the dashboard tile showing that text
 *   Activity next = App.next();                          // the activity the app started last, created and resumed
 *   App.click(activity, "Submit");                       // clicks the shown view with that text (or its clickable parent)
 *   App.choose("In which city were you born?");          // picks that item of the list dialog showing, then its OK
 *   String shown = App.dialogText();                     // the texts of the dialog showing last ("" if none)
 * </pre>
 * Texts are the words of the stand-in's label reply (tools/labels.py), compared ignoring case.
 * Each step settles (StandIn.settle) so that the app's requests have reached the stand-in.
 */
public final class App {

	public static final String USER = "demouser1", PASSWORD = "Demo@1234";

	private App() {
	}

	/** Launches the launcher activity (Splash_Screen) and returns the Login_Screen it opens. */
	public static Login_Screen start() {
		Application app = RuntimeEnvironment.getApplication();
		launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
		return (Login_Screen) next();
	}

	/** start(), then signs in as the sample user and returns the dashboard. */
	public static Dashboard_Screen signIn() {
		return signIn(start(), USER, PASSWORD);
	}

	/** Types the user id and password on the sign-in form, clicks Sign In, follows to the dashboard. */
	public static Dashboard_Screen signIn(Login_Screen login, String user, String password) {
		((EditText) login.findViewById(R.id.et_userid)).setText(user);
		((EditText) login.findViewById(R.id.et_userpassword)).setText(password);
		login.findViewById(R.id.btn_login).performClick();
		StandIn.settle(1500, 60000);
		Activity screen = next();
		if (screen instanceof TutorialActivity) {
			screen.findViewById(R.id.viewSkip).performClick();
			StandIn.settle(500, 30000);
			screen = next();
		}
		assertTrue("signed in to " + screen, screen instanceof Dashboard_Screen);
		return (Dashboard_Screen) screen;
	}

	/** Opens the side menu of a signed-in screen and clicks the row showing this text. */
	public static Activity openMenuRow(Activity screen, String label) {
		SlidingMenu menu = find(screen.getWindow().getDecorView(), SlidingMenu.class);
		assertNotNull("no side menu on " + screen, menu);
		menu.showMenu();
		StandIn.settle(300, 10000);
		View rows = menu.getChildAt(2); // the menu's own part (the SlidingMenu also holds the screen)
		if (withText(rows, label) == null) { // a row of the section that starts collapsed
			menu.findViewById(R.id.linear_layout_view_more).performClick();
			StandIn.settle(300, 10000);
		}
		click(rows, label);
		return next();
	}

	/** Clicks the dashboard tile showing this text and returns the screen it opens. */
	public static Activity openTile(Dashboard_Screen dashboard, String label) {
		click(dashboard.findViewById(R.id.recycler_view), label);
		return next();
	}

	/** Clicks the shown view of this screen whose text is this label. */
	public static void click(Activity screen, String label) {
		click(screen.getWindow().getDecorView(), label);
	}

	/** Clicks the shown view under root whose text is this label, or its nearest clickable parent. */
	public static void click(View root, String label) {
		View v = withText(root, label);
		assertNotNull("no view shows \"" + label + "\"", v);
		while (!v.hasOnClickListeners() && v.getParent() instanceof View)
			v = (View) v.getParent();
		v.performClick();
		StandIn.settle(1000, 60000);
	}

	/** Picks this item of the list dialog that shows last, presses its OK button (if it has one) and settles. */
	public static void choose(String item) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		CharSequence[] items = shadowOf(dialog).getItems();
		int i = 0;
		while (i < items.length && !items[i].toString().equalsIgnoreCase(item))
			i++;
		assertTrue("no item \"" + item + "\"", i < items.length);
		shadowOf(dialog).clickOnItem(i);
		if (dialog.getButton(DialogInterface.BUTTON_POSITIVE) != null)
			dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		StandIn.settle(300, 10000);
	}

	/** The texts of the dialog that is showing (the latest shown, if several), one a line; "" if none. */
	public static String dialogText() {
		List<Dialog> shown = ShadowDialog.getShownDialogs();
		for (int i = shown.size() - 1; i >= 0; i--)
			if (shown.get(i).isShowing())
				return texts(shown.get(i).getWindow().getDecorView(), new StringBuilder()).toString();
		return "";
	}

	private static StringBuilder texts(View v, StringBuilder out) {
		if (v.isShown() && v instanceof TextView && ((TextView) v).getText().length() > 0)
			out.append(((TextView) v).getText()).append('\n');
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++)
			texts(((ViewGroup) v).getChildAt(i), out);
		return out;
	}

	/** The shown TextView under root whose text is this label (ignoring case), or null. */
	public static TextView withText(View root, String label) {
		if (!root.isShown())
			return null;
		if (root instanceof TextView && ((TextView) root).getText().toString().trim().equalsIgnoreCase(label))
			return (TextView) root;
		for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
			TextView found = withText(((ViewGroup) root).getChildAt(i), label);
			if (found != null)
				return found;
		}
		return null;
	}

	/** Creates and resumes the activity the app started last (null if it started none); forgets older ones. */
	public static Activity next() {
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
		return intent == null ? null : launch(intent);
	}

	/** Creates and resumes the activity this intent names, as Robolectric does, and settles. */
	public static Activity launch(Intent intent) {
		try {
			Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
			Activity activity = Robolectric.buildActivity(type, intent).setup().get();
			StandIn.settle(1500, 60000);
			return activity;
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	private static <T> T find(View v, Class<T> type) {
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
