/*
 * Works through the message changes on one Notification_Screen and checks each against the
 * UpdateMessageDetailsMob request StandInServer received last, then checks that the folder lists
 * follow. The steps share the activity and must run in order: a message is selected by long press,
 * acted on with a toolbar button, confirmed with Notify.answer(0) where a dialog asks, and folders
 * are switched with folder. In the Trash folder, trash deletes for good and sends IsDelete instead
 * of IsTrashed.
 */
package com.solsavo.scm_mobile.notification;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.solsavo.scm_mobile.R;
import com.solsavo.scm_mobile.StandIn;
import com.solsavo.scm_mobile.activity.Notification_Screen;
import com.solsavo.standin.StandInServer;

import java.util.Arrays;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The inbox, changing: mark read, save, move to trash, put back and delete; the lists follow. */
@RunWith(RobolectricTestRunner.class)
public class InboxChangesJobTest {

	@Rule
	public final StandIn standIn = new StandIn();

	@Test
	public void markReadSaveTrashPutBackDelete() throws Exception {
		Activity a = Notify.open("Messages", Notification_Screen.class);

		// opening an unread message marks it read; back in the list it shows read
		Notify.tap(Notify.face(a, "Planned outage"));
		// Opening the message sends IsRead "true" for message 1002, the planned outage one.
		assertEquals("true", update().get("IsRead"));
		assertEquals("1002", update().get("MessageID"));
		Notify.tap(Notify.shown(a, R.id.tv_back));
		// The row is the parent of the subject view; once the message is read, its unread marker
		// is gone.
		View row = (View) Notify.face(a, "Planned outage").getParent();
		assertEquals(View.GONE, row.findViewById(R.id.iv_notificationread).getVisibility());

		// a long press selects a row; save keeps it in Saved
		Notify.face(a, "Autopay reminder").performLongClick();
		Notify.tap(a.findViewById(R.id.iv_favourite));
		assertEquals("true", update().get("IsSaved"));
		// trash asks first, then the message leaves the inbox
		Notify.face(a, "Welcome to your").performLongClick();
		Notify.tap(a.findViewById(R.id.iv_trash));
		// Picks choice 0 of the confirmation dialog.
		Notify.answer(0);
		assertEquals("true", update().get("IsTrashed"));
		assertFalse(Notify.subjects(a).contains("Welcome to your customer portal"));

		folder(a, "Saved");
		assertTrue(Notify.subjects(a).contains("Autopay reminder"));
		folder(a, "Trash");
		// Trash holds the trashed welcome message and the February newsletter, in that order.
		assertEquals(Arrays.asList("Welcome to your customer portal", "February newsletter"), Notify.subjects(a));
		// put back returns a message to the inbox; delete in Trash removes it for good
		Notify.face(a, "Welcome to your").performLongClick();
		Notify.tap(a.findViewById(R.id.iv_putback));
		Notify.answer(0);
		assertEquals("false", update().get("IsTrashed"));
		Notify.face(a, "February newsletter").performLongClick();
		Notify.tap(a.findViewById(R.id.iv_trash));
		Notify.answer(0);
		assertEquals("true", update().get("IsDelete"));
		// Put back took one message out of Trash and delete removed the other, so Trash is now
		// empty.
		assertEquals(0, Notify.subjects(a).size());
		folder(a, "Inbox");
		assertTrue(Notify.subjects(a).contains("Welcome to your customer portal"));
	}

	@Test
	public void browsingToTheNextMessageMarksItReadAndKeepsIt() throws Exception {
		Activity a = Notify.open("Messages", Notification_Screen.class);
		Notify.tap(Notify.face(a, "Your March bill"));
		// Next, tapped from the March bill, opens message 1002 and marks it read without trashing
		// it.
		Notify.tap(Notify.shown(a, R.id.iv_next));
		assertEquals("1002", update().get("MessageID"));
		assertEquals("true", update().get("IsRead"));
		assertFalse("true".equals(update().get("IsTrashed")));
	}

	/**
	 * The parameters of the latest update call, read right after the step they belong to.
	 */
	private static Map<String, String> update() {
		return StandInServer.lastReceived("Notifications", "UpdateMessageDetailsMob");
	}

	/**
	 * Opens the folder menu and taps the first row whose name contains name; fails if no row does.
	 */
	private static void folder(Activity a, String name) {
		Notify.tap(a.findViewById(R.id.iv_sliding_menu_toggle));
		ViewGroup folders = (ViewGroup) a.findViewById(R.id.li_notification_folders);
		for (int i = 0; i < folders.getChildCount(); i++)
			if (Notify.text(folders.getChildAt(i), R.id.tv_folder_name).contains(name)) {
				Notify.tap(folders.getChildAt(i));
				return;
			}
		throw new AssertionError("no folder " + name);
	}
}
