/*
 * Checks the high-usage alert screen reached from the power screen. Every load and save goes
 * through Usage/GetSetHighUsageMob, and the mode helper reduces each recorded call to
 * Mode/MeterType. The single test runs in order: load the limits, refuse an empty monthly field,
 * save a changed one, reopen to read it back, then override the server's reply to force the
 * failure message.
 */
package com.solsavo.scm_mobile.usage;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.solsavo.scm_mobile.App;
import com.solsavo.scm_mobile.R;
import com.solsavo.scm_mobile.StandIn;
import com.solsavo.standin.StandInServer;

import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** The per-meter high-usage limits load from the power screen's alert link, are checked and saved. */
@RunWith(RobolectricTestRunner.class)
public class HighUsageAlertTest {

	@Rule
	public final StandIn standIn = new StandIn();

	@Test
	public void loadsChecksAndSavesTheMeterLimits() {
		Activity power = Screens.usage("Power");
		Screens.click(power, R.id.tv_highUsageAlert);
		Activity alerts = App.next();
		// Opening the screen sends a load with Mode 2 for meter type E; the save further down
		// sends Mode 1.
		assertEquals("2/E", mode(StandInServer.lastReceived("Usage", "GetSetHighUsageMob")));
		// Only the first row is read; its daily and monthly fields sit inside the included
		// dailyAlert and monthlyAlert layouts, each with its own edit_unit.
		View row = ((RecyclerView) alerts.findViewById(R.id.rv_hu)).getChildAt(0);
		assertEquals("E1000201", ((TextView) row.findViewById(R.id.tv_meterNo)).getText().toString());
		EditText daily = row.findViewById(R.id.dailyAlert).findViewById(R.id.edit_unit);
		EditText monthly = row.findViewById(R.id.monthlyAlert).findViewById(R.id.edit_unit);
		// The limits come back as decimals (30.0, 800.0), and the monthly part's unit label reads
		// kWh.
		assertEquals("30.0 / 800.0 / kWh", daily.getText() + " / " + monthly.getText() + " / "
				+ ((TextView) row.findViewById(R.id.monthlyAlert).findViewById(R.id.txtUnitTital)).getText());

		// a limit left empty is refused before anything is sent
		monthly.setText("");
		Screens.click(alerts, R.id.bt_submit);
		assertEquals("Monhtly Err", Screens.dialogMessage());
		// One call means only the load: the empty field was caught before any request.
		assertEquals(1, StandInServer.received("Usage", "GetSetHighUsageMob").size());

		monthly.setText("950");
		Screens.click(alerts, R.id.bt_submit);
		Map<String, String> saved = StandInServer.lastReceived("Usage", "GetSetHighUsageMob");
		assertEquals("1/E", mode(saved));
		// The saved XML carries whole numbers (30, not the shown 30.0) together with UnitID 1.
		assertEquals("<HigUsageSetting><MeterDetail><MeterNumber>E1000201</MeterNumber><DayLimit>30</DayLimit>"
				+ "<MonthLimit>950</MonthLimit><UnitID>1</UnitID></MeterDetail></HigUsageSetting>", saved.get("HighUsageSetting"));
		assertEquals("Your high usage alert settings are saved.", Screens.dialogMessage());

		// opened again, the screen shows the saved limit
		alerts.finish();
		Screens.click(power, R.id.tv_highUsageAlert);
		Activity again = App.next();
		View row2 = ((RecyclerView) again.findViewById(R.id.rv_hu)).getChildAt(0);
		// Reopening issues a fresh load, which returns the saved 950 as 950.0.
		assertEquals("950.0", ((EditText) row2.findViewById(R.id.monthlyAlert).findViewById(R.id.edit_unit)).getText().toString());

		// a save that gets no row back is reported, not passed over
		StandInServer.onCall("Usage", "GetSetHighUsageMob", p -> "{\"GetSetHighUsageMobResult\": {\"Table\": []}}");
		Screens.click(again, R.id.bt_submit);
		assertEquals("Try Again", Screens.dialogMessage());
	}

	/**
	 * A missing key shows as null, for example "null/E".
	 */
	private static String mode(Map<String, String> p) {
		return p.get("Mode") + "/" + p.get("MeterType");
	}
}
