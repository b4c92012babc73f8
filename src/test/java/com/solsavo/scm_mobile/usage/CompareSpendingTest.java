/*
 * Opens Compare Spending from the dashboard, picks Power, and checks the chart bars and the top
 * value cards as the unit and the comparison change. Each control change sends a new
 * GetCompareSpendingPowerMob request, so its Type and the bars are read after every click. Screens
 * supplies the readers and the pickers used here.
 */
package com.solsavo.scm_mobile.usage;

import android.app.Activity;

import com.github.mikephil.latest.charts.CombinedChart;
import com.solsavo.scm_mobile.App;
import com.solsavo.scm_mobile.R;
import com.solsavo.scm_mobile.StandIn;
import com.solsavo.standin.StandInServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

/** Compare spending from the dashboard tile: this year against last year, the utility and the ZIP average. */
@RunWith(RobolectricTestRunner.class)
public class CompareSpendingTest {

	@Rule
	public final StandIn standIn = new StandIn();

	@Test
	public void comparesPowerWithLastYearAndTheZipAverage() {
		Activity hub = App.openTile(App.signIn(), "Compare Spending");
		App.click(hub, "Power");
		Activity compare = App.next();
		// The first request carries Type D and the cards show dollars; clicking ll_hcf asks again
		// with Type K, and the values turn to kWh.
		assertEquals("D", StandInServer.lastReceived("CompareSpending", "GetCompareSpendingPowerMob").get("Type"));
		assertEquals("Me", Screens.text(compare, R.id.txtUnitTital));
		// Series 0 is this year and series 1 last year; their newest bars, 123 and 114, are the
		// 2024 and 2023 cards.
		assertArrayEquals(new float[]{93, 87, 81, 90, 106.5f, 123}, Screens.bars(compare, 0), 0.001f);
		assertArrayEquals(new float[]{97.5f, 90, 84, 88.5f, 102, 114}, Screens.bars(compare, 1), 0.001f);
		// the newest month against the same month last year, then so far this month and projected
		assertEquals("2024 $ 123.00 | 2023 $ 114.00 | Current Usage $ 64.20 ⓘ | Projected Usage $ 118.50 ⓘ",
				Screens.cards(compare, R.id.rvTopValues));

		Screens.click(compare, R.id.ll_hcf);
		assertEquals("K", StandInServer.lastReceived("CompareSpending", "GetCompareSpendingPowerMob").get("Type"));
		Screens.click(compare, R.id.ll_unitLayout);
		Screens.choose("ZIP");
		// After ZIP is chosen, series 0 ends at 820 and series 1 at 800, the 2024 and ZIP values
		// that the All cards then show.
		assertArrayEquals(new float[]{620, 580, 540, 600, 710, 820}, Screens.bars(compare, 0), 0.001f);
		assertArrayEquals(new float[]{610, 570, 530, 580, 690, 800}, Screens.bars(compare, 1), 0.001f);

		Screens.click(compare, R.id.ll_unitLayout);
		Screens.choose("All");
		// All draws four bar sets, matching the 2024, 2023, ZIP and Utility cards.
		assertEquals(4, ((CombinedChart) Screens.chart(compare)).getData().getBarData().getDataSetCount());
		assertEquals("2024 820.00 kWh | 2023 760.00 kWh | ZIP 800.00 kWh | Utility 880.00 kWh | Current Usage 428.00 kWh ⓘ"
				+ " | Projected Usage 790.00 kWh ⓘ", Screens.cards(compare, R.id.rvTopValues));
	}
}
