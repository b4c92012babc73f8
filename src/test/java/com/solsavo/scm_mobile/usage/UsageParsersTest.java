/*
 * Unit-tests the usage reply parsers directly, without screens. The reply helper builds the JSON a
 * parser takes from canned answers, taken from UsageActs when it has one for the parameters and
 * from StandInServer otherwise. Each test feeds that text to one or more parsers and joins the
 * resulting fields into one string per assertion. The cases cover normal rows, empty arrays, a
 * reply read under the wrong key, a JSON null and unparseable text. They also pin down which of
 * these give an empty list and which leave the getter null.
 */
package com.solsavo.scm_mobile.usage;

import com.solsavo.scm_mobile.Handler.CompareSpendingHandler;
import com.solsavo.scm_mobile.Handler.GenerationHandler;
import com.solsavo.scm_mobile.Handler.NetUsage_seasonal_data_handler;
import com.solsavo.scm_mobile.Handler.NetUsagesDailyparser;
import com.solsavo.scm_mobile.Handler.NetUsagesMonthlyparser;
import com.solsavo.scm_mobile.Handler.UsageParser;
import com.solsavo.scm_mobile.Handler.UsageRatepopupparser;
import com.solsavo.scm_mobile.Handler.UsagesRangeParser;
import com.solsavo.scm_mobile.dataset.CompareDataset;
import com.solsavo.scm_mobile.dataset.NetUsageSeasonaldataset;
import com.solsavo.scm_mobile.dataset.NetUsagesMonthlydataset;
import com.solsavo.scm_mobile.dataset.UsageHourlydataset;
import com.solsavo.scm_mobile.dataset.UsageMonthlydataset;
import com.solsavo.standin.StandInServer;
import com.solsavo.standin.UsageActs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** The rules the usage jobs rest on: the parsers of the usage, net-usage, range, rate and compare replies. */
@RunWith(RobolectricTestRunner.class)
public class UsageParsersTest {

	/**
	 * Spelled with its package because StandIn is not imported here; the rule is active while
	 * reply reads from StandInServer.
	 */
	@Rule
	public final com.solsavo.scm_mobile.StandIn standIn = new com.solsavo.scm_mobile.StandIn();

	/** The reply the stand-in gives this method for these parameters, as the app reads it. */
	private static String reply(String controller, String method, String... kv) throws Exception {
		// kv alternates keys and values, so ("Mode","M","Type","K") becomes {Mode=M, Type=K}; an
		// odd count throws on the last key.
		Map<String, String> p = new HashMap<>();
		for (int i = 0; i < kv.length; i += 2)
			p.put(kv[i], kv[i + 1]);
		// A null from UsageActs.byView falls back to the single reply StandInServer keeps for the
		// method.
		String text = UsageActs.byView(controller, method, p);
		JSONObject view = new JSONObject(text != null ? text : StandInServer.reply(controller, method));
		// The result is re-serialised with toString and wrapped again under method + "Result" as a
		// string, e.g. {"GetUsageGenerationMobResult":"[...]"}, which is the shape the parsers
		// read.
		String key = method + "Result";
		return new JSONObject().put(key, view.get(key).toString()).toString();
	}

	/**
	 * Prints a compare row as its year and consumed amount, e.g. "2024 8.00".
	 */
	private static String row(com.solsavo.scm_mobile.dataset.CompareSpendingDataSet r) {
		return r.getYOD() + " " + r.getConsumed();
	}

	@Test
	public void usageRowsKeepTheirUnitsAndEmptyPeriodsKeepTheirDates() throws Exception {
		UsageParser parser = new UsageParser();
		// parseResponse takes the whole reply, the key its result sits under and the type that
		// picks which list is filled.
		parser.parseResponse(reply("Usage", "GetUsageGenerationMob", "Mode", "M", "Type", "K"), "GetUsageGenerationMobResult",
				UsageParser.UsageType.MONTHLY);
		ArrayList<UsageMonthlydataset> months = parser.getMonthlyDataSet();
		// Monthly rows keep the reply's two-decimal text: total 620.00, average 645.00 and highest
		// 820.00, all as strings.
		assertEquals("6 Jan 2024 620.00 645.00 820.00", months.size() + " " + months.get(0).getMonth() + " " + months.get(0).getYear()
				+ " " + months.get(0).getTotalValue() + " " + months.get(0).getAverage() + " " + months.get(0).getHighest());
		assertEquals("only the list of the type asked for is filled", 0, parser.getHourlyDataSet().size());

		parser.parseResponse(reply("Usage", "GetUsageGenerationMob", "Mode", "H", "Type", "D"), "GetUsageGenerationMobResult",
				UsageParser.UsageType.HOURLY);
		// Index 4 is the fifth hourly row; it gives the date, the hour as "12 PM" and its value.
		UsageHourlydataset hour = parser.getHourlyDataSet().get(4);
		assertEquals("06/07/2024 12 PM 0.21", hour.getDateOfReading() + " " + hour.getHourly() + " " + hour.getUnit());

		// a month number becomes its name; no readings give an empty list
		parser.parseResponse("{\"R\":\"[{\\\"Month\\\":\\\"07\\\",\\\"Year\\\":\\\"2024\\\",\\\"TotalValue\\\":\\\"5\\\"}]\"}", "R",
				UsageParser.UsageType.MONTHLY);
		assertEquals("Jul", parser.getMonthlyDataSet().get(0).getMonth());
		parser.parseResponse("{\"R\":\"[]\"}", "R", UsageParser.UsageType.DAILY);
		assertEquals(0, parser.getDailyDataSet().size());
		// the reply read under another method's key, a JSON null and a broken reply leave no rows
		parser.parseResponse(reply("Usage", "GetUsageForAllMeterMob", "Mode", "H", "Type", "W"), "GetWaterUsageMobResult",
				UsageParser.UsageType.HOURLY);
		// The reply has no GetWaterUsageMobResult key, so the hourly getter returns null, unlike
		// the empty array above, which gave size 0.
		assertNull(parser.getHourlyDataSet());
		parser.parseResponse("{\"R\":null}", "R", UsageParser.UsageType.HOURLY);
		assertNull(parser.getHourlyDataSet());
		// Text that is not JSON also leaves the getter null rather than throwing out of
		// parseResponse.
		parser.parseResponse("<html>", "R", UsageParser.UsageType.HOURLY);
		assertNull(parser.getHourlyDataSet());
	}

	/**
	 * Each net-usage parser is filled through setParserObjIntoObj and read back through its own
	 * fetch method.
	 */
	@Test
	public void netUsageCarriesUsageAndGenerationOfEachPeriod() throws Exception {
		NetUsagesMonthlyparser monthly = new NetUsagesMonthlyparser();
		monthly.setParserObjIntoObj(reply("Usage", "GetNetUsageGenerationMob", "Mode", "M", "Type", "K"));
		// Index 5 is the sixth month, June, of the January to June reply.
		NetUsagesMonthlydataset june = monthly.fetchJobsList().get(5);
		assertEquals("Jun 820.00 410.00", june.getMonth() + " " + june.getUsage() + " " + june.getGeneration());
		float net = 0;
		for (NetUsagesMonthlydataset m : monthly.fetchJobsList())
			net += Float.parseFloat(m.getUsage()) - Float.parseFloat(m.getGeneration());
		// The expected net is the usage total minus the generation total: the kWh months
		// 620+580+540+600+710+820 give 3870, and 3870 - 1890 = 1980.
		assertEquals("a half year's net use", 3870 - 1890, net, 0.01f);

		// Unlike the monthly parser, the seasonal handler is built with the method name.
		NetUsage_seasonal_data_handler seasons = new NetUsage_seasonal_data_handler("GetNetUsageGenerationMob");
		seasons.setParserObjIntoObj(reply("Usage", "GetNetUsageGenerationMob", "Mode", "S", "Type", "D"));
		float use = 0, generated = 0;
		for (NetUsageSeasonaldataset s : seasons.fetchUsage_seasonal_datalist()) {
			use += Float.parseFloat(s.getUsageValue());
			generated += Float.parseFloat(s.getGenerationValue());
		}
		// Formatting the float sums to two decimals absorbs rounding in the running totals.
		assertEquals("the four seasons' dollars", "1107.00 510.00", String.format("%.2f %.2f", use, generated));

		// no usage in the period: one row holding the period's dates
		NetUsagesDailyparser daily = new NetUsagesDailyparser();
		// The result string holds an empty UsageData array and one UsagePeriod; the parser turns
		// that period into a single row.
		daily.setParserObjIntoObj("{\"GetNetUsageGenerationMobResult\":\"{\\\"UsageData\\\":[],\\\"UsagePeriod\\\":"
				+ "[{\\\"FromDate\\\":\\\"06/01/2024\\\",\\\"ToDate\\\":\\\"06/07/2024\\\"}]}\"}");
		assertEquals("1 06/01/2024", daily.fetchJobsList().size() + " " + daily.fetchJobsList().get(0).getFromDate());
		// a result without UsageData: no rows at all, not those of the period before
		daily.setParserObjIntoObj("{\"GetNetUsageGenerationMobResult\":\"{\\\"UsagePeriod\\\":[]}\"}");
		assertNull(daily.fetchJobsList());

		GenerationHandler generation = new GenerationHandler();
		// IsUSD 0 asks for kWh; the ten rows start at 05/29/2024 with 31.20.
		generation.setParserObjIntoObj(reply("Generation", "GetGeneratedAndExpectedMob", "IsUSD", "0"));
		assertEquals("10 05/29/2024 31.20", generation.fetchgenerationList().size() + " "
				+ generation.fetchgenerationList().get(0).getDateOfReading() + " " + generation.fetchgenerationList().get(0).getTotalUnit());
	}

	@Test
	public void rangesRatesAndComparisonsAreReadByTheirKeys() throws Exception {
		// Like the seasonal handler, the range parser is built with the method name.
		UsagesRangeParser ranges = new UsagesRangeParser("GetWaterRangeMob");
		ranges.setParserObjIntoObj(reply("Usage", "GetWaterRangeMob"));
		// Row index 1 gives mode M, type G, and its low and high bounds as floats: 5984.0 and
		// 8976.0.
		assertEquals("M G 5984.0 8976.0", ranges.fetchusagerangeList().get(1).getRangeMode() + " " + ranges.fetchusagerangeList().get(1).getType()
				+ " " + ranges.fetchusagerangeList().get(1).getLowRange() + " " + ranges.fetchusagerangeList().get(1).getHighRange());

		UsageRatepopupparser rates = new UsageRatepopupparser();
		// MeterType gas yields two tiers; the second runs from 50 to 150 at 1.35.
		rates.setParserObjIntoObj(reply("Usage", "GetCurrentRateMob", "MeterType", "gas"));
		assertEquals("2 Tier2 50 150 1.35", rates.fetchJobsList().size() + " " + rates.fetchJobsList().get(1).getTierName() + " "
				+ rates.fetchJobsList().get(1).getTierFrom() + " " + rates.fetchJobsList().get(1).getTierTo() + " " + rates.fetchJobsList().get(1).getRate());

		CompareSpendingHandler compare = new CompareSpendingHandler();
		// This handler takes the inner result string, so getString pulls it out of the wrapped
		// reply first.
		compare.setParserObjIntoObjNew(new JSONObject(reply("CompareSpending", "GetCompareForAllMeterMob", "Type", "K"))
				.getString("GetCompareForAllMeterMobResult"));
		CompareDataset water = compare.getCompareData();
		// Each list's first row is printed as year and consumed; the current list has six rows.
		assertEquals("6 2024 8.00 | 2023 9.00 | 2024 10.00 | 2024 8.00", water.getCurrentList().size() + " "
				+ row(water.getCurrentList().get(0)) + " | " + row(water.getPreviousList().get(0)) + " | "
				+ row(water.getUtilityList().get(0)) + " | " + row(water.getZipList().get(0)));
		// without the averages there is nothing to compare with them; without last year's table nothing is read
		compare = new CompareSpendingHandler();
		// With only Table1 filled and Table2 empty, the current list gets its one row while the
		// other three getters come back null rather than empty.
		compare.setParserObjIntoObjNew("{\"Table1\":[{\"MOD\":\"1\",\"YOD\":\"2024\",\"Consumed\":\"5\"}],\"Table2\":[]}");
		assertEquals("1 null null null", compare.getCompareData().getCurrentList().size() + " " + compare.getCompareData().getPreviousList()
				+ " " + compare.getCompareData().getUtilityList() + " " + compare.getCompareData().getZipList());
		compare = new CompareSpendingHandler();
		// An empty Table1 on its own leaves getCompareData null altogether.
		compare.setParserObjIntoObjNew("{\"Table1\":[]}");
		assertNull(compare.getCompareData());
	}
}
