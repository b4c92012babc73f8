/*
 * Checks the notification area's three reply parsers and the message screen's date formatting.
 * Each parser gets a JSON reply built by wrap, and the test reads back the lists it fills. A
 * parser is used by calling setParserObjIntoObj first and then its fetch methods. A new parser is
 * made for every reply, so no list carries over from one case to the next. Failed replies (a null
 * result, an empty object, plain text) must give an empty list, not an exception.
 */
package com.solsavo.scm_mobile.notification;

import com.solsavo.scm_mobile.Handler.InboxdetailHandler;
import com.solsavo.scm_mobile.Handler.InboxgridHandler;
import com.solsavo.scm_mobile.Handler.Notification_Prefernce_Parser;
import com.solsavo.scm_mobile.activity.Notification_Screen;
import com.solsavo.scm_mobile.dataset.Inboxdetaildataset;
import com.solsavo.scm_mobile.dataset.Inboxgriddataset;

import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The inbox and preference parsers, with the replies the service sends, and their error paths. */
@RunWith(RobolectricTestRunner.class)
public class InboxParsersTest {

	/**
	 * Builds the reply envelope: one key, the method name plus "Result", whose value is the
	 * payload as a quoted, escaped JSON string, so a parser must read that string and then parse
	 * it again. For example wrap("M", "[]") gives {"MResult":"[]"}.
	 */
	private static String wrap(String method, String value) {
		return "{\"" + method + "Result\":" + JSONObject.quote(value) + "}";
	}

	@Test
	public void inboxList() {
		InboxgridHandler h = new InboxgridHandler();
		// The second message has only MessageId, so it shows what the parser gives for missing
		// keys; the assert below expects an empty subject rather than null.
		h.setParserObjIntoObj(wrap("GetInboxMessagesMob", "[{\"Messages\":[{\"MessageId\":\"7\",\"Subject\":\"Bill\","
				+ "\"MailFrom\":\"Billing\",\"CreatedDate\":\"2024-03-12 09:15:00\",\"IsRead\":\"false\",\"Attachment\":\"1\","
				+ "\"MessageCount\":\"2\",\"PlaceHolderName\":\"Billing\"},{\"MessageId\":\"8\"}]}]"));
		// The Messages array sits inside the first element of the outer array, and each of its two
		// entries becomes one row.
		List<Inboxgriddataset> rows = h.fetchinboxList();
		assertEquals(2, rows.size());
		Inboxgriddataset m = rows.get(0);
		assertEquals("7", m.getMessageId());
		assertEquals("Bill", m.getSubject());
		// IsRead, Attachment and MessageCount stay as the strings the reply sent; they are not
		// turned into booleans or numbers.
		assertEquals("false", m.getIsRead());
		assertEquals("1", m.getAttachment());
		assertEquals("2", m.getMessageCount());
		assertEquals("", rows.get(1).getSubject());

		// no messages, a "null" result, a missing result or no JSON: an empty list
		for (String reply : new String[] { wrap("GetInboxMessagesMob", "[{\"Messages\":null}]"),
				"{\"GetInboxMessagesMobResult\":null}", "{}", "Service Unavailable" }) {
			// A fresh handler for each reply, so rows from an earlier case cannot make the size
			// nonzero.
			InboxgridHandler empty = new InboxgridHandler();
			empty.setParserObjIntoObj(reply);
			// The reply is the assert's message, so a failure names the case that broke.
			assertEquals(reply, 0, empty.fetchinboxList().size());
		}
	}

	@Test
	public void messageThreadAndAttachments() {
		InboxdetailHandler h = new InboxdetailHandler();
		// Two of the four attachments have an empty type, so their kind can only come from the
		// name. The first PDFAttachment is a JSON string holding an array, the second a real empty
		// array, and the third entry has no PDFAttachment at all.
		h.setParserObjIntoObj(wrap("GetMessageBodyMob", "[{\"MessageId\":\"7\",\"Subject\":\"Bill\",\"MailTo\":\"me\",\"IsReply\":\"false\","
				+ "\"Attachment\":[{\"AttachmentName\":\"bill.pdf\",\"AttachmentType\":\"pdf\"},{\"AttachmentName\":\"a.png\",\"AttachmentType\":\"png\"},"
				+ "{\"AttachmentName\":\"clip.mp4\",\"AttachmentType\":\"\"},{\"AttachmentName\":\"pdfnotes.jpeg\",\"AttachmentType\":\"\"}],"
				+ "\"PDFAttachment\":\"[{\\\"PdfPageURL\\\":\\\"https://x/bill.pdf\\\",\\\"TopicName\\\":\\\"March\\\"}]\"},"
				+ "{\"MessageId\":\"7\",\"Subject\":\"Re: Bill\",\"PDFAttachment\":[]},"
				+ "{\"MessageId\":\"7\",\"Subject\":\"no pdf list\"},{\"MessageId\":\"7\",\"Subject\":\"after\",\"PDFAttachment\":[]}]"));
		List<Inboxdetaildataset> thread = h.fetchinboxList();
		// an entry without PDFAttachment ends the parse: the two before it stay
		assertEquals(2, thread.size());
		Inboxdetaildataset first = thread.get(0);
		assertEquals("me", first.getMailTo());
		List<InboxdetailHandler.AttachmentList> files = first.getAttachmentLists();
		assertEquals(4, files.size());
		assertTrue(files.get(0).isPdf());
		assertFalse(files.get(0).isImage());
		assertTrue(files.get(1).isImage());
		// clip.mp4 has an empty type yet counts as video, so the file name decides the kind when
		// the type is empty.
		assertTrue(files.get(2).isVideo());
		// The flags do not exclude each other: this one name makes both isImage and isPdf true.
		assertTrue(files.get(3).isImage() && files.get(3).isPdf());
		// This PDF list came from the string-encoded array, so the parser parses that inner string
		// too.
		assertEquals("https://x/bill.pdf", first.getPdfList().get(0).getPdfPageURL());
		// An empty PDFAttachment array and a missing Attachment key both give empty lists, not
		// null.
		assertEquals(0, thread.get(1).getAttachmentLists().size());
		assertEquals(0, thread.get(1).getPdfList().size());
	}

	@Test
	public void preferences() {
		Notification_Prefernce_Parser p = new Notification_Prefernce_Parser();
		// Table holds the account-wide settings read through fetchJobsNewList; Table1 holds one
		// row per notification type, read through fetchJobsList.
		p.setParserObjIntoObj(wrap("GetSetMyAccountSettingNotificationPrefrenceMob", "{\"Table\":[{\"EmailID\":\"a@b.com\","
				+ "\"BudgetSeventyFiveNotify\":\"true\",\"HoursFrom\":\"10:00 PM\",\"IsQuietHours\":\"true\",\"MobilePhone\":\"2015550123\"}],"
				+ "\"Table1\":[{\"AccountNotificationTypeID\":\"13\",\"AccountNotificationType\":\"ConnectMeText\","
				+ "\"EmailORPhone\":\"2015550177\",\"IsNotify\":\"true\"}]}"));
		assertEquals("ConnectMeText", p.fetchJobsList().get(0).getAccountNotificationType());
		// getEmailNotify returns the EmailORPhone value, so a text type's phone number comes back
		// under the e-mail getter.
		assertEquals("2015550177", p.fetchJobsList().get(0).getEmailNotify());
		assertEquals("true", p.fetchJobsList().get(0).getIsNotify());
		assertEquals("true", p.fetchJobsNewList().get(0).getBudgetSeventyFiveNotify());
		assertEquals("10:00 PM", p.fetchJobsNewList().get(0).getHoursFrom());
		// BudgetOtherNotify is absent from the reply and reads back as "".
		assertEquals("", p.fetchJobsNewList().get(0).getBudgetOtherNotify());

		// without Table1 neither list is filled
		Notification_Prefernce_Parser none = new Notification_Prefernce_Parser();
		// With Table present and Table1 missing, neither list is filled, so the Table rows are
		// taken only when Table1 exists.
		none.setParserObjIntoObj(wrap("GetSetMyAccountSettingNotificationPrefrenceMob", "{\"Table\":[{\"EmailID\":\"a@b.com\"}]}"));
		assertEquals(0, none.fetchJobsList().size());
		assertEquals(0, none.fetchJobsNewList().size());
	}

	@Test
	public void messageDates() {
		Notification_Screen screen = new Notification_Screen();
		// getDate reads "yyyy-MM-dd HH:mm:ss" and writes month/day/year with a 12-hour clock: hour
		// 13 becomes 01 PM and hour 00 becomes 12 AM.
		assertEquals("03/12/2024 01:05:09 PM", screen.getDate("2024-03-12 13:05:09"));
		assertEquals("03/12/2024 12:00:00 AM", screen.getDate("2024-03-12 00:00:00"));
		// Text that does not match the pattern comes back unchanged instead of throwing.
		assertEquals("12 March", screen.getDate("12 March"));
	}
}
