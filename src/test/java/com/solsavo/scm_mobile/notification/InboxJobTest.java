/*
 * Reads the inbox of one Notification_Screen step by step: the first page, paging by dragging to
 * the end, returning from a message, search, folder counts, the Saved folder, and a reload after
 * trashing deep in the pages. StandInServer.received and lastReceived show the PageIndex and
 * PlaceHolderId each fetch carried. StandInServer.put swaps in a generated inbox of 31 or 12
 * messages for the paging cases. row and count find a folder in the menu by name, and count gives
 * an empty string when the count view is hidden.
 */
package com.solsavo.scm_mobile.notification;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SearchView;
import android.widget.TextView;

import com.solsavo.scm_mobile.R;
import com.solsavo.scm_mobile.StandIn;
import com.solsavo.scm_mobile.activity.Notification_Screen;
import com.solsavo.standin.StandInServer;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The inbox, reading: the folders with their unread counts, a folder's pages, the search. */
@RunWith(RobolectricTestRunner.class)
public class InboxJobTest {

	@Rule
	public final StandIn standIn = new StandIn();

	@Test
	public void foldersCountsPagesAndSearch() throws Exception {
		Activity a = Notify.open("Messages", Notification_Screen.class);
		// the inbox opens on its first page of ten, newest first
		List<String> inbox = Notify.subjects(a);
		assertEquals(10, inbox.size());
		assertEquals("Your March bill is ready", inbox.get(0));
		// The inbox fetch carries PlaceHolderId "7"; the Saved folder below sends "10".
		assertEquals("7", StandInServer.lastReceived("Notifications", "GetInboxMessagesMob").get("PlaceHolderId"));

		// scrolling to the end fetches page 2
		RecyclerView rv = (RecyclerView) a.findViewById(R.id.my_recycler_view);
		// Dragging far up scrolls to the end, which must trigger a fetch with PageIndex 2; the
		// sample's second page adds one message, for 11 in all.
		Notify.dragUp(rv, 5000);
		assertTrue(StandInServer.received("Notifications", "GetInboxMessagesMob").stream().anyMatch(p -> "2".equals(p.get("PageIndex"))));
		assertEquals(11, Notify.subjects(a).size());
		assertTrue(Notify.subjects(a).contains("Please confirm your contact details"));

		// back from a message of page 2, the inbox shows its first page again
		Notify.tap(Notify.face(a, "Please confirm your contact details"));
		Notify.tap(Notify.shown(a, R.id.tv_back));
		// Returning fetches page 1 again and brings the list back down to ten.
		assertEquals("1", StandInServer.lastReceived("Notifications", "GetInboxMessagesMob").get("PageIndex"));
		assertEquals(10, Notify.subjects(a).size());

		// search narrows the list to matching subjects and bodies
		Notify.tap(a.findViewById(R.id.iv_search_icon));
		((SearchView) a.findViewById(R.id.sv_message)).setQuery("outage", false);
		StandIn.settle(1000, 20000);
		assertEquals(Arrays.asList("Planned outage on Elm Street"), Notify.subjects(a));

		// the folder menu shows each folder's unread count; Saved opens the saved messages
		Notify.tap(a.findViewById(R.id.iv_sliding_menu_toggle));
		ViewGroup folders = (ViewGroup) a.findViewById(R.id.li_notification_folders);
		// Counts come from tv_folder_count: 3 unread in Inbox and 1 in Leak Alert.
		assertEquals("3", count(folders, "Inbox"));
		assertEquals("1", count(folders, "Leak Alert"));
		Notify.tap(row(folders, "Saved"));
		assertEquals("10", StandInServer.lastReceived("Notifications", "GetInboxMessagesMob").get("PlaceHolderId"));
		assertEquals(Arrays.asList("Payment received - thank you"), Notify.subjects(a));

		// with 31 messages, paged to page 3 and one moved to trash, the inbox reloads from its first page
		StringBuilder notices = new StringBuilder();
		// Message i gets id 2000+i, subject number i and day 32-i. For example, i = 1 gives id
		// 2001, "notice 01" and the 31st, the newest, so newest-first order follows the subject
		// numbers.
		for (int i = 1; i <= 31; i++)
			notices.append(i > 1 ? "," : "").append(String.format("{\"MessageId\":\"%d\",\"Subject\":\"Water quality notice %02d\","
					+ "\"CreatedDate\":\"2024-01-%02d 08:00:00\",\"MessageCount\":\"0\"}", 2000 + i, i, 32 - i));
		// The Inbox reply is replaced with these 31 messages before the folder is opened again.
		StandInServer.put("Notifications", "GetInboxMessagesMob", "{\"GetInboxMessagesMobResult\": [{\"Messages\": [" + notices + "]}]}");
		Notify.tap(a.findViewById(R.id.iv_sliding_menu_toggle));
		Notify.tap(row((ViewGroup) a.findViewById(R.id.li_notification_folders), "Inbox"));
		Notify.dragUp(a.findViewById(R.id.my_recycler_view), 5000); // one page per scroll to the end
		Notify.dragUp(a.findViewById(R.id.my_recycler_view), 5000);
		// With pages of ten, the two drags reach page 3.
		assertTrue(StandInServer.received("Notifications", "GetInboxMessagesMob").stream().anyMatch(p -> "3".equals(p.get("PageIndex"))));
		Notify.face(a, "Water quality notice 03").performLongClick();
		Notify.tap(a.findViewById(R.id.iv_trash));
		Notify.answer(0);
		// Trashing notice 03 reloads page 1: ten distinct subjects without 03, so 04 now follows
		// 02.
		assertEquals("1", StandInServer.lastReceived("Notifications", "GetInboxMessagesMob").get("PageIndex"));
		List<String> shown = Notify.subjects(a);
		assertEquals(10, shown.size());
		assertEquals(10, new HashSet<String>(shown).size());
		assertEquals(Arrays.asList("Water quality notice 01", "Water quality notice 02", "Water quality notice 04"), shown.subList(0, 3));
	}

	@Test
	public void aFirstPageOfMoreThanTenOpensAtTheNewest() {
		StringBuilder notices = new StringBuilder();
		for (int i = 1; i <= 12; i++)
			notices.append(i > 1 ? "," : "").append(String.format("{\"MessageId\":\"%d\",\"Subject\":\"Water quality notice %02d\","
					+ "\"CreatedDate\":\"2024-01-%02d 08:00:00\",\"MessageCount\":\"0\"}", 2000 + i, i, 32 - i));
		StandInServer.put("Notifications", "GetInboxMessagesMob", "{\"GetInboxMessagesMobResult\": [{\"Messages\": [" + notices + "]}]}");
		StandInServer.onCall("Notifications", "GetInboxMessagesMob", p -> null); // a server whose first page holds all twelve
		Activity a = Notify.open("Messages", Notification_Screen.class);
		RecyclerView rv = (RecyclerView) a.findViewById(R.id.my_recycler_view);
		// Measuring and laying out the view at its current size makes the layout manager place its
		// rows, so findFirstVisibleItemPosition has an answer; 0 means the newest message is at
		// the top.
		rv.measure(View.MeasureSpec.makeMeasureSpec(rv.getWidth(), View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(rv.getHeight(), View.MeasureSpec.EXACTLY));
		rv.layout(rv.getLeft(), rv.getTop(), rv.getRight(), rv.getBottom());
		assertEquals(12, rv.getAdapter().getItemCount());
		assertEquals(0, ((LinearLayoutManager) rv.getLayoutManager()).findFirstVisibleItemPosition());
	}

	/**
	 * The first folder row whose name contains name; fails if none does.
	 */
	private static View row(ViewGroup folders, String name) {
		for (int i = 0; i < folders.getChildCount(); i++)
			if (Notify.text(folders.getChildAt(i), R.id.tv_folder_name).contains(name))
				return folders.getChildAt(i);
		throw new AssertionError("no folder " + name);
	}

	private static String count(ViewGroup folders, String name) {
		TextView c = (TextView) row(folders, name).findViewById(R.id.tv_folder_count);
		return c.getVisibility() == View.VISIBLE ? c.getText().toString() : "";
	}
}
