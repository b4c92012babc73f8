/*
 * Exercises the power usage screen against replies from Usage/GetUsageGenerationMob and
 * GetNetUsageGenerationMob. The chart is read back through Screens.bars and Screens.stacks, and
 * the top cards through Screens.cards. One test walks through units, interval views, a date pick
 * and net metering in order, reading the request each step just sent. The other edits the reply
 * before the screen opens to blank the first month.
 */
package com.solsavo.scm_mobile.usage;

import android.app.Activity;

import com.solsavo.scm_mobile.R;
import com.solsavo.scm_mobile.StandIn;
import com.solsavo.scm_mobile.switch_button_helper.SwitchButton;
import com.solsavo.standin.StandInServer;

import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

/** Power usage from the dashboard's Usage tile: meters, intervals, kWh and $, net metering. */
@RunWith(RobolectricTestRunner.class)
public class PowerUsageTest {

	@Rule
	public final StandIn standIn = new StandIn();

	@Test
	public void showsTheMeterReadingsInEveryViewAndUnit() {
		Activity power = Screens.usage("Power");
		assertEquals("E1000201", Screens.text(power, R.id.txtMeterTital));
		// opens on the monthly view in dollars
		assertArrayEquals(new float[]{93, 87, 81, 90, 106.5f, 123}, Screens.bars(power), 0.001f);
		assertEquals("Jan 2024 To Jun 2024", Screens.text(power, R.id.txtPeriodDetail).trim());
		assertEquals("Monthly Average $ 96.75 | Highest This Year $ 123.00 | Current Usage $ 64.20 ⓘ | Projected Usage $ 118.50 ⓘ", Screens.cards(power, R.id.rvTopValues));

		Screens.click(power, R.id.ll_kwh);
		assertArrayEquals(new float[]{620, 580, 540, 600, 710, 820}, Screens.bars(power), 0.001f);
		// Switching to kWh sends Type K, which every later view request keeps.
		assertEquals("K", StandInServer.lastReceived("Usage", "GetUsageGenerationMob").get("Type"));

		// Each row gives the list item to choose, the Mode code it must send and the expected
		// first bar.
		String[][] views = {{"Daily", "D", "21.5"}, {"Hourly", "H", "0.6"}, {"15min", "MI", "0.52"}, {"Seasonal", "S", "1740"}};
		for (String[] v : views) {
			Screens.click(power, R.id.ll_unitLayout);
			Screens.choose(v[0]);
			Map<String, String> sent = StandInServer.lastReceived("Usage", "GetUsageGenerationMob");
			assertEquals(v[1] + "/K/E1000201", sent.get("Mode") + "/" + sent.get("Type") + "/" + sent.get("meterNumber"));
			// The menu text is the assertion message, so a failure names the view.
			assertEquals(v[0], Float.parseFloat(v[2]), Screens.bars(power)[0], 0.001f);
			if (v[1].equals("H")) { // a day picked on the calendar reloads the view for that day
				Screens.click(power, R.id.tvCalenderIcon);
				Screens.pickDate(2024, 3, 14);
				sent = StandInServer.lastReceived("Usage", "GetUsageGenerationMob");
				// pickDate's month 3 is sent zero-padded, as 03/14/2024.
				assertEquals("H/03/14/2024", sent.get("Mode") + "/" + sent.get("date"));
			}
		}

		// net metering: usage stacked over the (negative) solar generation of each season
		((SwitchButton) power.findViewById(R.id.sw_netusage)).setChecked(true);
		// settle lets the reload started by the switch finish before the net request is read.
		StandIn.settle(1000, 60000);
		assertEquals("S", StandInServer.lastReceived("Usage", "GetNetUsageGenerationMob").get("Mode"));
		// Each stack holds generation, then usage: the first season is -560 below and 1740 above,
		// and bars gives their sum, 1180.
		assertArrayEquals(new float[]{-560, 1740}, Screens.stacks(power)[0], 0.001f);
		assertArrayEquals(new float[]{1180, 840, 940, 1020}, Screens.bars(power), 0.001f);
	}

	@Test
	public void drawsTheMonthsAfterAMonthWithoutAReading() {
		// The edit runs before the screen opens, so the empty TotalValue reaches the chart; only
		// the five months after it remain as bars.
		StandInServer.update("Usage", "GetUsageGenerationMob",
				r -> r.replaceAll("\"TotalValue\": \"93.00\"", "\"TotalValue\": \"\""));
		Activity power = Screens.usage("Power");
		assertArrayEquals(new float[]{87, 81, 90, 106.5f, 123}, Screens.bars(power), 0.001f);
	}
}
