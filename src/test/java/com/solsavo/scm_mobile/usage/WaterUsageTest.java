/*
 * Opens the water Usage screen under Robolectric with the StandIn rule, after rewriting the
 * replies StandInServer gives. It then checks the chart bars, period text and summary cards in
 * each unit and view, and the parameters StandInServer last received. Both tests first set the
 * Water.BiMonthly flag's status to False.
 */
package com.solsavo.scm_mobile.usage;

import android.app.Activity;

import com.solsavo.scm_mobile.R;
import com.solsavo.scm_mobile.StandIn;
import com.solsavo.standin.StandInServer;

import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

/** Water usage from the dashboard's Usage tile, in HCF, gallons and dollars. */
@RunWith(RobolectricTestRunner.class)
public class WaterUsageTest {

	@Rule
	public final StandIn standIn = new StandIn();

	@Test
	public void showsTheMeterReadingsInHcfGallonsAndDollars() {
		// this utility bills water monthly (the sample account's flags bill it every two months)
		StandInServer.update("UserLogin", "GetSetFeatureMob",
				r -> r.replaceAll("(\"Water.BiMonthly\",\\s*\"Status\":\\s*)\"True\"", "$1\"False\""));
		Activity water = Screens.usage("Water");
		assertEquals("W", StandInServer.lastReceived("Usage", "GetMultiMeterMob").get("MeterType"));
		assertArrayEquals(new float[]{8, 7, 9, 11, 14, 16}, Screens.bars(water), 0.001f);
		assertEquals("Jan 2024 To Jun 2024", Screens.text(water, R.id.txtPeriodDetail).trim());
		// The average is the mean of the six bars, 65 / 6 = 10.83, and the highest is the largest
		// bar, 16.
		assertEquals("Monthly Average 10.83 HCF | Highest This Year 16.00 HCF | Current Usage 8.00 HCF ⓘ"
				+ " | Projected Usage 15.00 HCF ⓘ", Screens.cards(water, R.id.rvTopValues));

		Screens.click(water, R.id.ll_gallon);
		// Each gallon bar is its HCF bar times 748, so 8 gives 5984.
		assertArrayEquals(new float[]{5984, 5236, 6732, 8228, 10472, 11968}, Screens.bars(water), 0.001f);
		Screens.click(water, R.id.ll_dollar);
		// In this data each dollar bar is its HCF bar times 5.5, so 8 gives 44 and 7 gives 38.5.
		assertArrayEquals(new float[]{44, 38.5f, 49.5f, 60.5f, 77, 88}, Screens.bars(water), 0.001f);
		assertEquals("M/D/W1000202", sent());

		// Each row holds the option to pick, the Mode letter the request must carry and the
		// expected first bar.
		String[][] views = {{"Daily", "D", "1.65"}, {"Hourly", "H", "0"}, {"Seasonal", "S", "132"}};
		for (String[] v : views) {
			Screens.click(water, R.id.ll_unitLayout);
			Screens.choose(v[0]);
			assertEquals(v[1] + "/D/W1000202", sent());
			assertEquals(v[0], Float.parseFloat(v[2]), Screens.bars(water)[0], 0.001f);
			if (v[1].equals("H")) { // a day picked on the calendar reloads the view for that day
				Screens.click(water, R.id.tvCalenderIcon);
				Screens.pickDate(2024, 2, 9);
				assertEquals("H/D/W1000202 02/09/2024", sent() + " " + StandInServer.lastReceived("Usage", "GetUsageForAllMeterMob").get("date"));
			}
		}
	}

	@Test
	public void drawsTheMonthsAfterAMonthWithoutAReading() {
		StandInServer.update("UserLogin", "GetSetFeatureMob",
				r -> r.replaceAll("(\"Water.BiMonthly\",\\s*\"Status\":\\s*)\"True\"", "$1\"False\""));
		StandInServer.update("Usage", "GetUsageForAllMeterMob",
				r -> r.replaceFirst("\"TotalValue\": \"8.00\"", "\"TotalValue\": \"\""));
		Activity water = Screens.usage("Water");
		assertArrayEquals(new float[]{7, 9, 11, 14, 16}, Screens.bars(water), 0.001f);
	}

	/**
	 * Joins Mode, Type and meterNumber of the last GetUsageForAllMeterMob request, such as
	 * M/D/W1000202.
	 */
	private static String sent() {
		Map<String, String> p = StandInServer.lastReceived("Usage", "GetUsageForAllMeterMob");
		return p.get("Mode") + "/" + p.get("Type") + "/" + p.get("meterNumber");
	}
}
