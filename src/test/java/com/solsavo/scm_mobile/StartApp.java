package com.solsavo.scm_mobile;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start command (left out of the normal test run):
 * mvn test -Dtest=StartApp -Dtest.redirect=false
 * Starts the stand-in server, launches the manifest's launcher activity through its launcher
 * intent, lets the app run, follows the activities it starts, and for each screen reached saves a
 * PNG of the window (and of a dialog on it) to target/screens and prints the texts shown.
 * It asserts nothing.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	private static final int MAX_SCREENS = 10;

	@Rule
	public final StandIn standIn = new StandIn();

	@Test
	public void start() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		if (intent == null) {
			Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
			List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(main, 0);
			intent = main.setClassName(app.getPackageName(), found.get(0).activityInfo.name);
		}
		File dir = new File("target/screens");
		dir.mkdirs();
		File[] old = dir.listFiles();
		for (int i = 0; old != null && i < old.length; i++)
			old[i].delete();

		for (int n = 1; intent != null && n <= MAX_SCREENS; n++) {
			Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
			System.out.println("==== screen " + n + ": " + type.getSimpleName());
			Activity activity;
			try {
				activity = Robolectric.buildActivity(type, intent).setup().get();
			} catch (Throwable t) {
				System.out.println("could not start " + type.getName() + ":");
				t.printStackTrace(System.out);
				return;
			}
			StandIn.settle(3000, 60000);
			Intent next = shadowOf(app).getNextStartedActivity();
			String name = n + "-" + type.getSimpleName();
			save(activity.getWindow().getDecorView(), new File(dir, name + ".png"));
			print(activity.getWindow().getDecorView());
			Dialog dialog = ShadowDialog.getLatestDialog();
			if (dialog != null && dialog.isShowing()) {
				System.out.println("---- dialog");
				save(dialog.getWindow().getDecorView(), new File(dir, name + "-dialog.png"));
				print(dialog.getWindow().getDecorView());
			}
			intent = next;
		}
	}

	/** Draws the view (laid out to the display's size if it isn't yet) into a PNG. */
	private static void save(View root, File file) {
		try {
			if (root.getWidth() == 0 || root.getHeight() == 0) {
				DisplayMetrics dm = root.getResources().getDisplayMetrics();
				root.measure(View.MeasureSpec.makeMeasureSpec(dm.widthPixels, View.MeasureSpec.EXACTLY),
						View.MeasureSpec.makeMeasureSpec(dm.heightPixels, View.MeasureSpec.EXACTLY));
				root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
			}
			Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
					Bitmap.Config.ARGB_8888);
			root.draw(new Canvas(bitmap));
			try (OutputStream out = new FileOutputStream(file)) {
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			System.out.println("saved " + file.getPath());
		} catch (Throwable t) {
			System.out.println("could not save " + file + ": " + t);
		}
	}

	/** Prints the texts of the TextViews that are shown (an empty field's hint in brackets). */
	private static void print(View v) {
		if (!v.isShown())
			return;
		if (v instanceof TextView) {
			TextView tv = (TextView) v;
			String text = tv.getText() == null ? "" : tv.getText().toString().trim();
			if (text.isEmpty() && v instanceof EditText && tv.getHint() != null)
				text = "[" + tv.getHint() + "]";
			if (!text.isEmpty())
				System.out.println("  " + v.getClass().getSimpleName() + ": " + text.replace('\n', ' '));
		}
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				print(((ViewGroup) v).getChildAt(i));
	}
}
