/*
 * Follows a photo from the form's camera row through CameraOperationActivity and
 * ImageEditingActivity, back to the form and into its upload. Robolectric records started
 * activities without running them, so each step is built from the recorded intent and each result
 * is passed back by hand with receiveResult. Two more tests feed the camera screen gallery picks
 * through small content providers: Photos returns a display name with no _data column, and Videos
 * returns a _data path to a real file. stroke sends a three-event touch gesture to the drawing
 * view.
 */
package com.solsavo.scm_mobile.forms;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.solsavo.scm_mobile.App;
import com.solsavo.scm_mobile.R;
import com.solsavo.scm_mobile.StandIn;
import com.solsavo.scm_mobile.imageedit.CameraOperationActivity;
import com.solsavo.scm_mobile.imageedit.ImageEditingActivity;
import com.solsavo.scm_mobile.imageedit.ImageEditorUtils;
import com.solsavo.scm_mobile.imageedit.SignImgView;
import com.solsavo.standin.StandInServer;

import java.io.File;
import java.lang.reflect.Field;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A photo from the camera screen, drawn on in the editor, uploaded with a service request. */
@RunWith(RobolectricTestRunner.class)
public class AttachPhotoTest {

	@Rule
	public final StandIn standIn = new StandIn();

	@Test
	public void takeEditAndSendAPhoto() throws Exception {
		// the camera row offers image or video; the camera screen starts the device camera
		Activity form = Forms.askForAPhoto();
		// Forms.askForAPhoto leaves the form having started the camera screen for a result, with
		// action "camera".
		ShadowActivity.IntentForResult toCamera = shadowOf(form).getNextStartedActivityForResult();
		assertEquals("camera", toCamera.intent.getStringExtra("action"));
		Activity camera = App.launch(toCamera.intent);
		ShadowActivity.IntentForResult shoot = shadowOf(camera).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shoot.intent.getAction());
		// The device camera would write to the output Uri; the test copies banner.png into
		// IMG_PATH under the Uri's last path segment, then reports RESULT_OK with no data.
		Uri picture = shoot.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		Files.copy(new File(StandInServer.dir(), "files/banner.png").toPath(), new File(ImageEditorUtils.IMG_PATH, picture.getLastPathSegment()).toPath());
		shadowOf(camera).receiveResult(shoot.intent, Activity.RESULT_OK, null);

		// the editor: a stroke, undo, another stroke, save
		ShadowActivity.IntentForResult toEditor = shadowOf(camera).getNextStartedActivityForResult();
		// The editor is built from the intent the camera screen started, and setup runs it through
		// to resume.
		ImageEditingActivity editor = Robolectric.buildActivity(ImageEditingActivity.class, toEditor.intent).setup().get();
		StandIn.settle(500, 10000);
		// The drawing surface is the first child of layoutImage.
		SignImgView drawing = (SignImgView) ((LinearLayout) editor.findViewById(R.id.layoutImage)).getChildAt(0);
		stroke(drawing, 10, 10, 60, 60);
		// Undo removes the first stroke, so the saved image holds only the horizontal one.
		editor.findViewById(R.id.btnUndo).performClick();
		stroke(drawing, 20, 40, 80, 40);
		editor.findViewById(R.id.btnSave).performClick();
		StandIn.settle(300, 10000);
		assertTrue(editor.isFinishing());
		// The editor's result code and intent are handed to the camera screen, which then finishes
		// and returns a non-empty file under filePath.
		shadowOf(camera).receiveResult(toEditor.intent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
		assertTrue(camera.isFinishing());
		Intent photo = shadowOf(camera).getResultIntent();
		File file = new File(photo.getStringExtra("filePath"));
		assertTrue(file + "", file.length() > 0);

		// back on the form: the photo shows; submit uploads it and names it in the answers
		shadowOf(form).receiveResult(toCamera.intent, shadowOf(camera).getResultCode(), photo);
		StandIn.settle(500, 10000);
		assertEquals(View.VISIBLE, Forms.row(form, "ML_SrvcRqust_Attachment").findViewById(R.id.iv_attachment_file).getVisibility());
		App.click(form, "Submit");
		// Submit makes exactly one upload whose bytes match the saved file, and the answers name
		// the stored upload rather than the local path.
		assertEquals(1, StandInServer.uploads().size());
		String stored = StandInServer.uploads().get(0);
		assertArrayEquals(Files.readAllBytes(file.toPath()), StandInServer.upload(stored));
		String answers = URLDecoder.decode(StandInServer.lastReceived("TemplateCreator", "SetServiceRequestDataMob").get("Response"), "UTF-8");
		assertTrue(answers, answers.contains(stored));
		assertFalse(answers, answers.contains(file.getPath()));
	}

	/** A photo picked in a gallery app that lists no file path: the camera screen says so, it does not crash. */
	@Test
	public void pickAPhotoFromAGalleryAppWithoutPaths() throws Exception {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
				Manifest.permission.WRITE_EXTERNAL_STORAGE);
		// The provider is registered under the same authority as the Uri returned below, so the
		// camera screen's query reaches Photos.
		Robolectric.setupContentProvider(Photos.class, "photos.example");
		// as the gallery dialog's Image button starts it
		Activity camera = App.launch(new Intent(RuntimeEnvironment.getApplication(), CameraOperationActivity.class)
				.putExtra("action", "gallery_photo").putExtra("storage", "external").putExtra("imagename", ""));
		ShadowActivity.IntentForResult pick = shadowOf(camera).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		shadowOf(camera).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://photos.example/7")));
		// Without a _data path the screen shows this toast and starts no editor.
		assertEquals("Please select image from phone Gallery", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(camera).getNextStartedActivityForResult());
	}

	/** A video picked in the gallery and kept in internal storage: the camera screen hands back a copy of it. */
	@Test
	public void pickAVideoFromTheGalleryIntoInternalStorage() throws Exception {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
				Manifest.permission.WRITE_EXTERNAL_STORAGE);
		File video = new File(RuntimeEnvironment.getApplication().getCacheDir(), "clip.mp4");
		// A four-byte file in the cache directory stands for the video, so the copy can be
		// compared byte for byte.
		Files.write(video.toPath(), new byte[] {1, 2, 3, 4});
		Videos.path = video.getPath();
		Robolectric.setupContentProvider(Videos.class, "videos.example");
		// Registered under both its own authority and MediaStore's, so the lookup reaches Videos
		// whichever authority it uses.
		Robolectric.setupContentProvider(Videos.class, MediaStore.AUTHORITY);
		// FileProvider keeps the roots of the first test's folders in a static cache; this test has its own
		Field roots = FileProvider.class.getDeclaredField("sCache");
		// sCache is private, so reflection is needed to clear it.
		roots.setAccessible(true);
		((Map<?, ?>) roots.get(null)).clear();
		Activity camera = App.launch(new Intent(RuntimeEnvironment.getApplication(), CameraOperationActivity.class)
				.putExtra("action", "gallery_video").putExtra("storage", "internal").putExtra("videoname", ""));
		ShadowActivity.IntentForResult pick = shadowOf(camera).getNextStartedActivityForResult();
		shadowOf(camera).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://videos.example/5")));
		assertTrue(camera.isFinishing());
		Intent result = shadowOf(camera).getResultIntent();
		// The result names the source file, and the file at filePath holds the same four bytes.
		assertEquals("clip.mp4", result.getStringExtra("filename"));
		assertArrayEquals(new byte[] {1, 2, 3, 4}, Files.readAllBytes(new File(result.getStringExtra("filePath")).toPath()));
	}

	/** A gallery app's provider for videos: each row has an id and the file's _data path. */
	public static class Videos extends Photos {
		/**
		 * Static, so the provider instance that Robolectric creates reads the path the test set.
		 */
		static String path;
		@Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// Row id 5 matches the picked Uri, and _data gives the file path.
			MatrixCursor c = new MatrixCursor(new String[] {"_id", "_data"});
			c.addRow(new Object[] {5, path});
			return c;
		}
	}

	/** A gallery app's provider: it names its photos but gives no _data path. */
	public static class Photos extends ContentProvider {
		@Override public boolean onCreate() { return true; }
		@Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// Only _display_name is present, so any lookup of _data finds no such column.
			MatrixCursor c = new MatrixCursor(new String[] {"_display_name"});
			c.addRow(new Object[] {"IMG_0007.jpg"});
			return c;
		}
		@Override public String getType(Uri uri) { return "image/jpeg"; }
		/**
		 * Only query is used by these tests; the remaining operations do nothing.
		 */
		@Override public Uri insert(Uri uri, ContentValues values) { return null; }
		@Override public int delete(Uri uri, String selection, String[] args) { return 0; }
		@Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
	}

	/**
	 * Sends down at the start, one move at the midpoint and up at the end, 10 ms apart; from 10,10
	 * to 60,60 the move lands at 35,35.
	 */
	static void stroke(View v, float x1, float y1, float x2, float y2) {
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x1, y1, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, (x1 + x2) / 2, (y1 + y2) / 2, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x2, y2, 0));
	}
}
