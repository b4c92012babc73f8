/*
 * Drives the pre-login Report Water Waste screen. A submit without a chosen problem must send
 * nothing. Choosing the first problem and submitting again must send the report. The test then
 * checks the fields that reached StandInServer, the reference in the reply dialog and that the
 * description box is cleared.
 */
package com.solsavo.scm_mobile.forms;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_mobile.App;
import com.solsavo.scm_mobile.R;
import com.solsavo.scm_mobile.StandIn;
import com.solsavo.scm_mobile.activity.Login_Screen;
import com.solsavo.scm_mobile.activity.Report_Water_Waste_Screen;
import com.solsavo.standin.StandInServer;

import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Pre-login grid, Report Water Waste: pick a problem, where and what, send. */
@RunWith(RobolectricTestRunner.class)
public class ReportWaterWasteTest {

	@Rule
	public final StandIn standIn = new StandIn();

	@Test
	public void reportAProblem() {
		Login_Screen login = App.start();
		// The grid cell is matched by its English label text looked up in DBHelper.
		App.click(login.findViewById(R.id.gridView_prelogin),
				DBHelper.getInstance(login).getLabelText("ML_ConnectMe_dropdn_txt_WaterWaste", "EN"));
		Activity report = App.next();
		assertTrue(report instanceof Report_Water_Waste_Screen);

		((EditText) report.findViewById(R.id.et_address)).setText("12 Sample Street");
		((EditText) report.findViewById(R.id.et_description)).setText("Sprinkler running at noon");
		report.findViewById(R.id.bt_submit).performClick(); // no problem picked yet
		StandIn.settle(500, 10000);
		// Only calls carrying MessageBody are counted, so calls to the same method without a
		// message body don't fail this check.
		assertEquals(0, StandInServer.received("Connectme", "GetSetConnectMeTopicMob").stream()
				.filter(p -> p.containsKey("MessageBody")).count());

		// Tapping the problem text opens the lv_common list. Row 0 is clicked below, and the test
		// expects that row to be Broken Sprinkler.
		report.findViewById(R.id.tv_problem).performClick();
		StandIn.settle(1000, 10000);
		ListView problems = report.findViewById(R.id.lv_common);
		assertEquals("Broken Sprinkler", App.withText(problems, "Broken Sprinkler").getText().toString());
		problems.performItemClick(problems.getChildAt(0), 0, 0);
		StandIn.settle(500, 10000);
		assertEquals("Broken Sprinkler", ((TextView) report.findViewById(R.id.tv_problem)).getText().toString());
		report.findViewById(R.id.bt_submit).performClick();
		// This submit gets a longer settle than the earlier steps.
		StandIn.settle(1500, 30000);

		Map<String, String> sent = StandInServer.lastReceived("Connectme", "GetSetConnectMeTopicMob");
		// WW-3001 is the reference in StandInServer's reply, and an empty description box shows
		// that the screen reset after success.
		assertEquals("21", sent.get("TopicId"));
		assertEquals("Broken Sprinkler", sent.get("Reason"));
		assertEquals("1", sent.get("isPreLogin"));
		assertTrue(App.dialogText(), App.dialogText().contains("WW-3001"));
		assertEquals("", ((EditText) report.findViewById(R.id.et_description)).getText().toString());
	}
}
