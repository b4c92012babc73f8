/*
 * Drives one reply on the notification screen from start to end under Robolectric. It opens a
 * message and starts a reply-all, attaches a photo by answering the camera request itself, and
 * sends. It then checks what StandInServer received and what the message thread and the Sent
 * folder show. All steps share one Activity and must run in this order, because each assertion
 * reads the screen that the previous tap left open.
 */
package com.solsavo.scm_mobile.notification;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.EditText;

import com.solsavo.scm_mobile.R;
import com.solsavo.scm_mobile.StandIn;
import com.solsavo.scm_mobile.activity.Notification_Screen;
import com.solsavo.scm_mobile.imageedit.CameraOperationActivity;
import com.solsavo.standin.StandInServer;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A reply with a photo taken for it; the photo is uploaded and named in the reply. */
@RunWith(RobolectricTestRunner.class)
public class ReplyJobTest {

	@Rule
	public final StandIn standIn = new StandIn();

	@Test
	public void replyWithPhoto() throws Exception {
		Activity a = Notify.open("Messages", Notification_Screen.class);
		Notify.tap(Notify.face(a, "Your March bill"));
		Notify.tap(a.findViewById(R.id.iv_replyall));
		assertEquals("Billing Department", Notify.text(a, R.id.tv_sendtodetail));
		assertEquals("Your March bill is ready", Notify.text(a, R.id.et_subject_detail));
		((EditText) a.findViewById(R.id.et_message)).setText("Is the due date fixed?\nThanks");

		// the camera button offers image or video; the camera screen hands back the photo
		Notify.tap(a.findViewById(R.id.iv_photoicon));
		// Picks the dialog's neutral button, which is the choice that leads to the camera screen,
		// since the intent checked next must carry action camera.
		Notify.answer(AlertDialog.BUTTON_NEUTRAL);
		ShadowActivity screen = shadowOf(a);
		// Robolectric records started-for-result intents instead of running them, so the test
		// plays the camera screen: it takes this intent and later feeds a result back for it.
		Intent camera = screen.getNextStartedActivityForResult().intent;
		assertEquals(CameraOperationActivity.class.getName(), camera.getComponent().getClassName());
		assertEquals("camera", camera.getStringExtra("action"));
		// The photo is copied from StandInServer's files into the app cache so that the result's
		// filePath names a real file whose bytes can later be compared with the upload.
		File photo = new File(a.getCacheDir(), "IMG_0001.png");
		Files.copy(new File(StandInServer.dir(), "files/sample.png").toPath(), photo.toPath());
		// The extra names here, lattitude included as spelled, are the ones the reply screen reads
		// back: path, file name and location.
		screen.receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("filePath", photo.getPath())
				.putExtra("filename", photo.getName()).putExtra("lattitude", "34.05").putExtra("longitude", "-118.24"));
		// Lets the work set off by the result finish before the attachment label is read.
		StandIn.settle(1000, 20000);
		assertEquals("IMG_0001.png", Notify.text(a, R.id.tv_detailattachment_details));

		// send: the photo goes up first, the reply names it
		Notify.tap(a.findViewById(R.id.bt_submit));
		// Exactly one upload arrives, and its bytes equal the cached file, so the photo went up
		// unchanged.
		assertEquals(1, StandInServer.uploads().size());
		String stored = StandInServer.uploads().get(0);
		assertArrayEquals(Files.readAllBytes(photo.toPath()), StandInServer.upload(stored));
		Map<String, String> reply = StandInServer.lastReceived("Notifications", "MsgReplyMob");
		assertEquals("1001", reply.get("MessageId"));
		// The reply names the attachment by the name the server stored, not by the local
		// IMG_0001.png.
		assertEquals(stored, reply.get("AttachmentName"));
		// The newline typed into the message is sent as an HTML line break.
		assertEquals("Is the due date fixed?<br />Thanks", reply.get("MessageBody"));

		// after OK the message shows again, now with the reply in its thread
		Notify.answer(0);
		// After OK on the sent notice, the thread holds two entries: the original message and,
		// second, the reply with Re: before the subject.
		ViewGroup thread = (ViewGroup) a.findViewById(R.id.li_allmsglayout);
		assertEquals(2, thread.getChildCount());
		assertEquals("Re: Your March bill is ready", Notify.text(thread.getChildAt(1), R.id.tv_subject_details));

		// the Sent folder lists it
		Notify.tap(Notify.shown(a, R.id.tv_back));
		Notify.tap(a.findViewById(R.id.iv_sliding_menu_toggle));
		ViewGroup folders = (ViewGroup) a.findViewById(R.id.li_notification_folders);
		for (int i = 0; i < folders.getChildCount(); i++)
			if (Notify.text(folders.getChildAt(i), R.id.tv_folder_name).contains("Sent"))
				Notify.tap(folders.getChildAt(i));
		// Opening Sent requests the inbox list with placeholder 8.
		assertEquals("8", StandInServer.lastReceived("Notifications", "GetInboxMessagesMob").get("PlaceHolderId"));
		assertEquals(Arrays.asList("Re: Your March bill is ready", "Question about my meter"), Notify.subjects(a));
		String dated = Notify.text(Notify.row((RecyclerView) a.findViewById(R.id.my_recycler_view), 0), R.id.tv_messagesdetails);
		// The first row's date starts with today's date in MM/dd/yyyy with the US locale, which
		// shows that the new reply tops the list.
		assertTrue(dated, dated.startsWith(new SimpleDateFormat("MM/dd/yyyy", Locale.US).format(new Date()))); // sent today
	}
}
