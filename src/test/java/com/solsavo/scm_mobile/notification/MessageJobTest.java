/*
 * Follows one message from the inbox to its PDF the way a user would: open Messages, tap a row,
 * read the detail fields, list the attachments in a dialog, open the PDF in a WebView, then in the
 * device's viewer. Every step goes through Notify.tap, which clicks and then calls StandIn.settle,
 * so each assert sees the screen after the app's background work is done. Requests and files are
 * checked against StandInServer's record and directory.
 */
package com.solsavo.scm_mobile.notification;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.solsavo.scm_mobile.R;
import com.solsavo.scm_mobile.StandIn;
import com.solsavo.scm_mobile.activity.Notification_Screen;
import com.solsavo.standin.StandInServer;

import java.io.File;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.file.Files;

import org.apache.commons.io.IOUtils;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A message with its body and attachments; its PDF opens. */
@RunWith(RobolectricTestRunner.class)
public class MessageJobTest {

	@Rule
	public final StandIn standIn = new StandIn();

	@Test
	public void messageBodyAttachmentsAndPdf() throws Exception {
		Activity a = Notify.open("Messages", Notification_Screen.class);
		Notify.tap(Notify.face(a, "Your March bill"));
		// Tapping the row sends GetMessageBodyMob with that row's MessageId; the last recorded
		// request shows which message was asked for.
		assertEquals("1001", StandInServer.lastReceived("Notifications", "GetMessageBodyMob").get("MessageId"));
		assertEquals("Your March bill is ready", Notify.text(a, R.id.tv_subject_details));
		assertEquals("Billing Department", Notify.text(a, R.id.tv_senderdetail));
		assertTrue(Notify.text(a, R.id.tv_messagedetails).contains("Your bill of $84.20"));

		// the attachments: the PDF bill and a picture
		Notify.tap(a.findViewById(R.id.txtAttachments));
		// The attachment list is the latest dialog, and its layAttachment children follow the
		// reply's attachment order, PDF first.
		Dialog list = ShadowDialog.getLatestDialog();
		ViewGroup files = (ViewGroup) list.findViewById(R.id.layAttachment);
		assertEquals("bill.pdf", Notify.text(files.getChildAt(0), R.id.tv_pdfAttachmentName));
		assertEquals("sample.png", Notify.text(files.getChildAt(1), R.id.txtImageName));

		// tapping the PDF opens the viewer on the file's address at the stand-in
		Notify.tap(files.getChildAt(0));
		WebView viewer = (WebView) ShadowDialog.getLatestDialog().findViewById(R.id.viewbillwebview);
		String url = shadowOf(viewer).getLastLoadedUrl();
		assertTrue(url, url.startsWith(StandInServer.baseUrl() + "files/upload?q="));
		// The regex cuts the q parameter out between "?q=" and "&EncType=A"; it is URL-decoded and
		// then decrypted into the plain query that names the file and its folder.
		String query = StandInServer.decrypt(URLDecoder.decode(url.replaceAll(".*\\?q=(.*)&EncType=A", "$1"), "UTF-8"));
		assertTrue(query, query.startsWith("imagename=bill.pdf&Path=Notification&"));
		// Fetching the loaded address returns the file's exact bytes, so the request the app
		// builds resolves to the right file.
		assertArrayEquals(Files.readAllBytes(new File(StandInServer.dir(), "files/bill.pdf").toPath()),
				IOUtils.toByteArray(new URL(url))); // what the viewer gets: the file

		// the bill's page opens in the PDF viewer of the device
		Notify.tap(list.findViewById(R.id.butsubmit));
		Application app = RuntimeEnvironment.getApplication();
		Intent view = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(StandInServer.baseUrl() + "files/bill.pdf", view.getDataString());
	}
}
