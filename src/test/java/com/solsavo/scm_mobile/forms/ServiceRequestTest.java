/*
 * Exercises the service request form built from templates that StandInServer returns. Switching
 * the service type reloads the template, required fields block the submit, weekend dates are
 * refused, and a full submit sends the answers as encoded XML. One test injects a divider control
 * into the template reply and checks its height. Another sends one request with a camera photo and
 * then one without. Forms supplies the navigation, the pickers and the working-day dates.
 */
package com.solsavo.scm_mobile.forms;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.solsavo.scm_mobile.App;
import com.solsavo.scm_mobile.R;
import com.solsavo.scm_mobile.StandIn;
import com.solsavo.standin.StandInServer;

import java.io.File;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.Calendar;
import java.nio.file.Files;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Menu "Service Request", the first type's form from the stand-in, required fields, submit. */
@RunWith(RobolectricTestRunner.class)
public class ServiceRequestTest {

	@Rule
	public final StandIn standIn = new StandIn();

	@Test
	public void fillAndSubmitAServiceRequest() throws Exception {
		Activity form = Forms.serviceForm();
		// Opening the form loads template 301 first. The clicks below switch to Stop Service,
		// which loads 302, and then switch back.
		assertEquals("301", StandInServer.lastReceived("TemplateCreator", "GetControlDetailMob").get("TemplateTypeId"));
		App.click(form, "Start Service"); // the types of service
		App.click(form, "Stop Service");
		assertEquals("302", StandInServer.lastReceived("TemplateCreator", "GetControlDetailMob").get("TemplateTypeId"));
		App.click(form, "Stop Service");
		App.click(form, "Start Service");

		// Any message text passes this check, but no SetServiceRequestDataMob call may have been
		// made.
		App.click(form, "Submit"); // property type and start date are required
		assertTrue(App.dialogText(), App.dialogText().length() > 0);
		assertEquals(0, StandInServer.received("TemplateCreator", "SetServiceRequestDataMob").size());

		Forms.choose(form, "ML_SrvcRqust_ddl_PropertyType", "Apartment");
		// Starting from workingDay(3) keeps the date in the future. Walking forward to a Saturday
		// gives a weekend day, which must leave the date text empty.
		Calendar saturday = Forms.workingDay(3); // weekends (DaysNotToAllow 0,6) are refused
		while (saturday.get(Calendar.DAY_OF_WEEK) != Calendar.SATURDAY)
			saturday.add(Calendar.DATE, 1);
		Forms.pickDate(form, "ML_SrvcRqust_dt_StartDate", saturday);
		assertEquals("", Forms.dateText(form, "ML_SrvcRqust_dt_StartDate"));
		Calendar day = Forms.workingDay(3);
		Forms.pickDate(form, "ML_SrvcRqust_dt_StartDate", day);
		// An accepted day is shown as MM/dd/yyyy.
		assertEquals(String.format("%1$tm/%1$td/%1$tY", day), Forms.dateText(form, "ML_SrvcRqust_dt_StartDate"));
		Forms.type(form, "ML_SrvcRqust_txtarea_Comments", "Please start on the morning");
		App.click(form, "Submit");

		Map<String, String> sent = StandInServer.lastReceived("TemplateCreator", "SetServiceRequestDataMob");
		assertEquals("301", sent.get("TemplateTypeId"));
		assertEquals("Start Service", sent.get("Reason"));
		// The account number is not typed in this test, yet it must appear in the request.
		assertEquals("201000200030", sent.get("UtilityAccountNumber"));
		assertEquals("Please start on the morning", sent.get("MessageBody"));
		String answers = URLDecoder.decode(sent.get("Response"), "UTF-8"); // the app encodes the XML twice
		assertTrue(answers, answers.contains("<TCollectionID>3014</TCollectionID><TCollectionValue>Apartment<"));
		// After one decode the date inside the XML is still URL-encoded, so its slashes appear as
		// %2F. The expected value is encoded the same way.
		assertTrue(answers, answers.contains("<TCollectionID>3015</TCollectionID><TCollectionValue>"
				+ URLEncoder.encode(String.format("%1$tm/%1$td/%1$tY", day), "UTF-8") + "<"));
		// SR-1001 is the reference in StandInServer's reply.
		assertTrue(App.dialogText(), App.dialogText().contains("SR-1001"));
	}

	@Test
	public void showsADividerLineAtItsHeight() {
		// Rewrites the template reply to insert an extra control ahead of ControlId 1, whose Field
		// XML sets lineHeight 4. Both the layout param and the laid-out height must then be 4.
		StandInServer.update("TemplateCreator", "GetControlDetailMob", r -> r.replaceFirst("\\{\\s*\"ControlId\": 1,",
				"{\"ControlId\": 26, \"IsFixed\": false, \"Field\": \"<field><lineHeight>4</lineHeight></field>\", \"SortOrder\": 0,"
				+ " \"ModuleId\": 0, \"IsMandatory\": false, \"TemplateTypeId\": 301, \"TCollectionId\": 3010, \"ColumnNo\": 1, \"RowNo\": 0},"
				+ " {\"ControlId\": 1,"));
		Activity form = Forms.serviceForm();
		View line = form.findViewById(R.id.line);
		assertEquals(4, line.getLayoutParams().height);
		assertEquals(4, line.getHeight());
	}

	@Test
	public void theNextRequestWithoutAPhotoSendsNoAttachment() throws Exception {
		Activity form = Forms.askForAPhoto();
		// askForAPhoto leaves the camera screen started for a result. The test answers it with
		// RESULT_OK and a copied sample image, as if a photo had been taken.
		ShadowActivity.IntentForResult toCamera = shadowOf(form).getNextStartedActivityForResult();
		File photo = new File(form.getCacheDir(), "meter.png");
		Files.copy(new File(StandInServer.dir(), "files/sample.png").toPath(), photo.toPath());
		shadowOf(form).receiveResult(toCamera.intent, Activity.RESULT_OK, new Intent().putExtra("filePath", photo.getPath()).putExtra("filename", "meter.png"));
		StandIn.settle(500, 10000);
		App.click(form, "Submit");
		// The first request's XML must include the name of the first upload that StandInServer
		// received.
		assertTrue(StandInServer.lastReceived("TemplateCreator", "SetServiceRequestDataMob").get("XML").contains(StandInServer.uploads().get(0)));
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick(); // the form loads again
		StandIn.settle(1000, 60000);

		Forms.choose(form, "ML_SrvcRqust_ddl_PropertyType", "House");
		Forms.pickDate(form, "ML_SrvcRqust_dt_StartDate", Forms.workingDay(4));
		App.click(form, "Submit");
		// Two submits in all, and the second has no XML, so the first photo is not sent again once
		// the form reloads.
		assertEquals(2, StandInServer.received("TemplateCreator", "SetServiceRequestDataMob").size());
		assertNull(StandInServer.lastReceived("TemplateCreator", "SetServiceRequestDataMob").get("XML"));
	}
}
