/*
 * Tests the usage rate screen opened from the dashboard's sliding menu, choosing Power, Water and
 * Gas in turn, with a back press and settle between them. Power's hourly rates are read as bar
 * heights from the first BarChart under the window. Water's tiers are read as candle entries, and
 * Gas as the VIEW intent it starts for an external link. Replies are edited through
 * StandInServer.update before openRates signs in. The locale test restores the default in finally
 * so later tests see the original.
 */
package com.solsavo.scm_mobile.usage;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;

import com.github.mikephil.latest.charts.BarChart;
import com.github.mikephil.latest.charts.CandleStickChart;
import com.github.mikephil.latest.data.CandleEntry;
import com.github.mikephil.latest.interfaces.datasets.IDataSet;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.solsavo.scm_mobile.App;
import com.solsavo.scm_mobile.R;
import com.solsavo.scm_mobile.StandIn;
import com.solsavo.scm_mobile.activity.Dashboard_Screen;
import com.solsavo.standin.StandInServer;

import java.util.Locale;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Usage rates from the side menu: power's hourly rates, water's tiers, gas through the utility's own rate page. */
@RunWith(RobolectricTestRunner.class)
public class UsageRateTest {

	@Rule
	public final StandIn standIn = new StandIn();

	@Test
	public void showsTheRatesOfEachMeterType() {
		// this account's gas rates are on the utility's own page
		StandInServer.update("UserLogin", "ValidateUserLoginMob", r -> r.replaceFirst("\"MeterType\"",
				"\"IsExternalGasRateLink\": \"true\", \"ExternalGasRateLink\": \"{BASE}files/help.html\", \"MeterType\""));
		Activity rates = openRates();

		App.click(rates, "Power");
		// The meter type is sent in lower case.
		assertEquals("power", StandInServer.lastReceived("Usage", "GetCurrentRateMob").get("MeterType"));
		// The first chart shows twelve AM hours; bt_pm switches it to the twelve PM hours.
		assertArrayEquals(new float[]{0.09f, 0.09f, 0.09f, 0.09f, 0.09f, 0.09f, 0.09f, 0.15f, 0.15f, 0.15f, 0.15f, 0.15f},
				heights(rates), 0.001f);
		Screens.click(rates, R.id.bt_pm);
		assertArrayEquals(new float[]{0.15f, 0.15f, 0.15f, 0.15f, 0.27f, 0.27f, 0.27f, 0.27f, 0.27f, 0.15f, 0.09f, 0.09f},
				heights(rates), 0.001f);

		// Back returns to the meter-type choice within the same activity, so rates is still the
		// activity clicked on next.
		rates.onBackPressed();
		StandIn.settle(500, 10000);
		App.click(rates, "Water");
		IDataSet<?> tiers = ((CandleStickChart) rates.findViewById(R.id.usage_rate_cschart)).getData().getDataSetByIndex(0);
		// Each tier is one candle whose low and high are the tier's bounds; the second runs from 8
		// to 16.
		assertEquals(3, tiers.getEntryCount());
		CandleEntry second = (CandleEntry) tiers.getEntryForIndex(1);
		assertEquals("8.0-16.0", second.getLow() + "-" + second.getHigh());

		rates.onBackPressed();
		StandIn.settle(500, 10000);
		App.click(rates, "Gas");
		// With IsExternalGasRateLink set, choosing Gas starts a VIEW intent for the link instead
		// of drawing rates.
		Intent page = shadowOf(rates).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW + " " + StandInServer.baseUrl() + "files/help.html", page.getAction() + " " + page.getData());
	}

	@Test
	public void hourlyRatesTakeTheUtilityRangesAndAnOpenTopTierLeavesTheOthers() {
		// water's top tier has no upper bound
		StandInServer.update("Usage", "GetCurrentRateMob", r -> r.replace("\"TierFrom\": \"16\", \"TierTo\": \"30\"", "\"TierFrom\": \"16\", \"TierTo\": \"\""));
		Activity rates = openRates();

		App.click(rates, "Power");
		Screens.click(rates, R.id.bt_pm);
		// the hourly dollar range is 0.12 to 0.24: 0.15 (3 PM) is mid, 0.27 (4 PM) above it, in the chart colours
		IDataSet<?> pm = Screens.find(rates.getWindow().getDecorView(), BarChart.class).getData().getDataSetByIndex(0);
		// getColor reads the set's colour list by entry index, so these assertions check the
		// colours of the 3 PM and 4 PM bars.
		assertEquals(Color.parseColor("#FB8C00"), pm.getColor(3));
		assertEquals(Color.parseColor("#E53935"), pm.getColor(4));

		rates.onBackPressed();
		StandIn.settle(500, 10000);
		App.click(rates, "Water");
		IDataSet<?> tiers = ((CandleStickChart) rates.findViewById(R.id.usage_rate_cschart)).getData().getDataSetByIndex(0);
		// With the open top tier, only two candles are drawn instead of three.
		assertEquals(2, tiers.getEntryCount());
	}

	@Test
	public void hourlyRatesShowWhereTheDecimalSeparatorIsAComma() {
		// The default locale is JVM-wide, so it is saved here and restored in finally even if an
		// assertion fails.
		Locale locale = Locale.getDefault();
		try {
			// Germany writes decimals with a comma, yet the heights must match the values read
			// under the usual locale.
			Locale.setDefault(Locale.GERMANY);
			Activity rates = openRates();

			App.click(rates, "Power");
			assertArrayEquals(new float[]{0.09f, 0.09f, 0.09f, 0.09f, 0.09f, 0.09f, 0.09f, 0.15f, 0.15f, 0.15f, 0.15f, 0.15f},
					heights(rates), 0.001f);
		} finally {
			Locale.setDefault(locale);
		}
	}

	/** Signs in and opens Usage Rate from the side menu's "View More" list. */
	private static Activity openRates() {
		Dashboard_Screen dash = App.signIn();
		// The menu is found by type anywhere under the dashboard's window; showMenu opens it so
		// its items can be clicked by text.
		SlidingMenu menu = Screens.find(dash.getWindow().getDecorView(), SlidingMenu.class);
		menu.showMenu();
		App.click(menu, "View More");
		App.click(menu, "Usage Rate");
		return App.next();
	}

	/**
	 * Reads the heights the same way as Screens.bars, but from a plain BarChart's first data set
	 * instead of a CombinedChart.
	 */
	private static float[] heights(Activity a) {
		IDataSet<?> set = Screens.find(a.getWindow().getDecorView(), BarChart.class).getData().getDataSetByIndex(0);
		float[] y = new float[set.getEntryCount()];
		for (int i = 0; i < y.length; i++)
			y[i] = set.getEntryForIndex(i).getY();
		return y;
	}
}
