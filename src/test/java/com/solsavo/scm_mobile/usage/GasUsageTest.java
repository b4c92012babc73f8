/*
 * Opens gas usage from the dashboard's Usage tile through Screens and checks bars, cards, and the
 * Mode and Type of each GetGasUsageMob request as the unit, the view and the day change. sent()
 * reads only the latest request, so each check follows the click it belongs to.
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

/** Gas usage from the dashboard's Usage tile, in CCF and dollars. */
@RunWith(RobolectricTestRunner.class)
public class GasUsageTest {

	@Rule
	public final StandIn standIn = new StandIn();

	@Test
	public void showsTheMeterReadingsInCcfAndDollars() {
		Activity gas = Screens.usage("Gas");
		assertEquals("G1000203", Screens.text(gas, R.id.txtMeterTital));
		// Each dollar bar here is its CCF bar times 1.2, for example 95 becomes 114 and 18 becomes
		// 21.6.
		assertArrayEquals(new float[]{114, 105.6f, 74.4f, 48, 26.4f, 21.6f}, Screens.bars(gas), 0.001f);
		// The first load is monthly with Type D; after the CCF click every request carries Type C.
		assertEquals("M/D", sent());
		Screens.click(gas, R.id.ll_CCF);
		assertArrayEquals(new float[]{95, 88, 62, 40, 22, 18}, Screens.bars(gas), 0.001f);
		// Monthly Average is (95 + 88 + 62 + 40 + 22 + 18) / 6 = 325 / 6 = 54.17, and Highest This
		// Year is the 95 bar.
		assertEquals("Monthly Average 54.17 CCF | Highest This Year 95.00 CCF | Current Usage 12.00 CCF ⓘ"
				+ " | Projected Usage 22.00 CCF ⓘ", Screens.cards(gas, R.id.rvTopValues));

		// Each row holds the picker entry, the Mode it must send and its expected first bar.
		String[][] views = {{"Daily", "D", "0.8"}, {"Hourly", "H", "0.02"}, {"Seasonal", "S", "250"}};
		for (String[] v : views) {
			Screens.click(gas, R.id.ll_unitLayout);
			Screens.choose(v[0]);
			assertEquals(v[1] + "/C", sent());
			assertEquals(v[0], Float.parseFloat(v[2]), Screens.bars(gas)[0], 0.001f);
			if (v[1].equals("D")) { // a day picked on the calendar reloads the view for that day
				Screens.click(gas, R.id.tvCalenderIcon);
				Screens.pickDate(2023, 11, 27);
				// The picked day is sent as month/day/year with the same Mode and Type as before.
				assertEquals("D/C 11/27/2023", sent() + " " + StandInServer.lastReceived("Usage", "GetGasUsageMob").get("date"));
			}
		}
	}

	/**
	 * Returns the latest GetGasUsageMob request's Mode and Type joined by a slash, such as "M/D".
	 */
	private static String sent() {
		Map<String, String> p = StandInServer.lastReceived("Usage", "GetGasUsageMob");
		return p.get("Mode") + "/" + p.get("Type");
	}
}
