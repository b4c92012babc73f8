/*
 * Checks SmartUtility's conversions and the thermostat data classes directly, without any screen,
 * by building objects from JSON and comparing joined getter values. Bad numbers fall back to zero,
 * and formatted times depend on the default zone and locale. Ecobee values arrive in tenths of a
 * degree. Wink set points arrive in Celsius and are shown in Fahrenheit unless the units hold no
 * "f". The appliance parsers keep the rows read before a malformed one.
 */
package com.solsavo.scm_mobile.smarthome;

import com.solsavo.scm_mobile.Handler.SmartHomeDashboardHandler;
import com.solsavo.scm_mobile.Handler.SmartHomeDetailparser;
import com.solsavo.scm_mobile.dataset.CheckUserInDBThermostate;
import com.solsavo.scm_mobile.dataset.Handetaildatadataset;
import com.solsavo.scm_mobile.dataset.ThermostateDetail;
import com.solsavo.scm_mobile.dataset.ThermostateType;
import com.solsavo.scm_mobile.utilities.ICommonData;
import com.solsavo.scm_mobile.utilities.SmartUtility;

import java.util.ArrayList;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

/** The rules the smart home screens rest on: SmartUtility's conversions, the thermostat parsers and their set-point limits. */
@RunWith(RobolectricTestRunner.class)
public class SmartHomeRulesTest {

	/**
	 * Lets JSON be written with single quotes; every apostrophe becomes a double quote, so no
	 * value here may contain one.
	 */
	static JSONObject json(String text) throws Exception {
		return new JSONObject(text.replace('\'', '"'));
	}

	@Test
	public void temperatureAndValueConversionsFallBackToZero() {
		// 25 °C gives 25 × 9/5 + 32 = 77 °F, and the reverse conversion turns 77 back into 25.
		assertEquals(77, SmartUtility.convertCelciusToFahrenheit("25"));
		assertEquals(72.5f, SmartUtility.convertCelciusToFahrenheitFloat("22.5"), 0.001f);
		assertEquals(25f, SmartUtility.convertFahrenheitToCelcius("77"), 0.001f);
		assertEquals(79, SmartUtility.divideTempByTen(785)); // tenths, rounded half up
		assertEquals(71.2f, SmartUtility.divideTempByTenFloat(712), 0.001f);
		// getRangeValue scales by 100 ("5" gives 500) and getBatterStatus by 10 ("4.5" gives 45).
		assertEquals(500, SmartUtility.getRangeValue("5"));
		assertEquals(45, SmartUtility.getBatterStatus("4.5"));
		assertEquals('°', SmartUtility.getDegreeSymble());
		// Empty and non-numeric text both give 0 instead of throwing.
		for (String bad : new String[] { "", "warm" }) {
			assertEquals(0, SmartUtility.convertCelciusToFahrenheit(bad));
			assertEquals(0f, SmartUtility.convertFahrenheitToCelcius(bad), 0f);
			assertEquals(0, SmartUtility.getRangeValue(bad));
			assertEquals(0, SmartUtility.getBatterStatus(bad));
		}
	}

	@Test
	public void timesAndHoldLengths() {
		// The formatted dates depend on the JVM's default zone and locale, so they are pinned to
		// UTC and US here and restored in finally for later tests.
		TimeZone zone = TimeZone.getDefault();
		Locale locale = Locale.getDefault();
		try {
			TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
			Locale.setDefault(Locale.US);
			assertEquals("14 Jul 2017 02:40 AM", SmartUtility.ConvertTimeStampToDate("1500000000.123"));
			// A stamp that is too short gives null, while non-digit characters throw
			// NumberFormatException.
			assertNull(SmartUtility.ConvertTimeStampToDate("1500000"));
			assertThrows(NumberFormatException.class, () -> SmartUtility.ConvertTimeStampToDate("15000000ab.1"));
			// the first nine digits are the start in seconds, then the length in seconds
			assertEquals("02:40 AM - 04:40 AM", SmartUtility.getTimeSlot("150000000", "7200"));
			// the hold length the Ecobee hold list shows: 2 hours, 4 hours, another end, or none (ends at midnight, unreadable)
			assertEquals(0, SmartUtility.parseStartEndTime("2024-01-01", "08:00:00", "2024-01-01", "10:00:00"));
			// Two hours that cross midnight still count as the two hour case, so the end date is
			// used and not only the clock times.
			assertEquals(0, SmartUtility.parseStartEndTime("2024-01-01", "23:00:00", "2024-01-02", "01:00:00"));
			assertEquals(1, SmartUtility.parseStartEndTime("2024-01-01", "08:00:00", "2024-01-01", "12:00:00"));
			assertEquals(2, SmartUtility.parseStartEndTime("2024-01-01", "08:00:00", "2024-01-01", "18:00:00"));
			assertEquals(3, SmartUtility.parseStartEndTime("2024-01-01", "08:00:00", "2035-01-01", "00:00:00"));
			assertEquals(3, SmartUtility.parseStartEndTime("", "", "", ""));
		} finally {
			TimeZone.setDefault(zone);
			Locale.setDefault(locale);
		}
	}

	@Test
	public void productsAndLinkedLoginsByName() throws Exception {
		// Names with extra words still map to their product, for example Ecobee3 lite and Wink
		// Hub.
		assertEquals(ICommonData.Thermostate.ECOBEE, new ThermostateType(json("{'DeviceName':'Ecobee3 lite'}")).getThermostate());
		assertEquals(ICommonData.Thermostate.WINK, new ThermostateType(json("{'DeviceName':'Wink Hub'}")).getThermostate());
		assertEquals(ICommonData.Thermostate.NEST, new ThermostateType(json("{'DeviceName':'Nest'}")).getThermostate());
		assertNull(new ThermostateType(json("{'DeviceName':'nest'}")).getThermostate()); // names match by case
		ThermostateType wink = new ThermostateType(json("{'DeviceID':'2','DeviceName':'Wink','IsActive':'true'}"));
		assertTrue(wink.isActive());
		assertEquals("2", wink.getDeviceID());
		assertFalse(new ThermostateType(json("{'DeviceName':'Wink','IsActive':'false'}")).isActive());
		// A null row gives an empty name and no product instead of throwing.
		ThermostateType none = new ThermostateType(null);
		assertEquals("", none.getDeviceName());
		assertNull(none.getThermostate());

		CheckUserInDBThermostate row = new CheckUserInDBThermostate(json("{'DeviceID':'2','LoginToken':'t','LoginName':'a@b.c','LoginPassword':'p'}"));
		assertEquals("2|t|a@b.c|p", row.getDeviceID() + "|" + row.getLoginToken() + "|" + row.getLoginName() + "|" + row.getLoginPassword());
		// A null row gives empty strings for all three login fields.
		CheckUserInDBThermostate empty = new CheckUserInDBThermostate(null);
		assertEquals("||", empty.getLoginToken() + "|" + empty.getLoginName() + "|" + empty.getLoginPassword());
	}

	@Test
	public void ecobeeThermostatReadsTenthsOfADegreeAndItsRanges() throws Exception {
		// Every settings and runtime temperature here is in tenths, and a smart event comes before
		// the hold event.
		ThermostateDetail t = new ThermostateDetail(json("{'name':'Living Room','settings':{'hvacMode':'heat','useCelsius':false,"
				+ "'coolMaxTemp':'920','coolMinTemp':'650','heatMaxTemp':'790','heatMinTemp':'450'},"
				+ "'runtime':{'actualTemperature':'712','actualHumidity':'45','desiredCool':'755','desiredHeat':'680','desiredFanMode':'on',"
				+ "'desiredHeatRange':[450,790],'desiredCoolRange':[650,920]},"
				+ "'events':[{'name':'smart1'},{'name':'auto','startDate':'2024-01-01','startTime':'08:00:00','endDate':'2024-01-01','endTime':'12:00:00'}]}"));
		// desiredCool 755 rounds half up to 76 and 680 gives 68. The ranges 650–920 and 450–790
		// become 65–92 and 45–79.
		assertEquals("76|68|65-92|45-79", t.getCoolTemp() + "|" + t.getHeatTemp() + "|" + t.getCoolTempMin() + "-" + t.getCoolTempMax()
				+ "|" + t.getHeatTempMin() + "-" + t.getHeatTempMax());
		assertEquals("71.2|45|heat", t.getEcoActualTemp() + "|" + t.getActualHumidity() + "|" + t.getMode());
		assertEquals(ICommonData.Modes.HEAT, t.getModeSelected());
		assertEquals(ICommonData.FanOption.FAN_ON, t.getFanState());
		assertFalse(t.isUseCelsius());
		assertEquals(1, t.getEventsList().getPosition()); // the "auto" event: a 4 hour hold

		// Modes outside heat, cool, off and auto still map: eco shows as COOL and auxHeatOnly as
		// AUTO.
		String[][] modes = { { "auto", "AUTO" }, { "cool", "COOL" }, { "off", "OFF" }, { "eco", "COOL" }, { "auxHeatOnly", "AUTO" } };
		for (String[] m : modes)
			assertEquals(m[0], ICommonData.Modes.valueOf(m[1]), new ThermostateDetail(json("{'settings':{'hvacMode':'" + m[0]
					+ "','coolMaxTemp':'920','coolMinTemp':'650','heatMaxTemp':'790','heatMinTemp':'450'}}")).getModeSelected());
		assertEquals(79, new ThermostateDetail(json("{'settings':{'hvacMode':'heat','coolMaxTemp':'920','coolMinTemp':'650',"
				+ "'heatMaxTemp':'790','heatMinTemp':'450'}}")).getHeatTempMax()); // tenths without a runtime range too
		// without a hold event there is no hold length; without settings no mode
		ThermostateDetail bare = new ThermostateDetail(json("{'events':[{'name':'smart1'}]}"));
		assertNull(bare.getEventsList());
		assertNull(bare.getModeSelected());
	}

	@Test
	public void winkThermostatReadsCelsiusSetPointsAndPower() throws Exception {
		// max_set_point 25.0 °C shows as 77 °F and 20.0 °C as 68 °F. With units "f" both ranges
		// are 50–90, and the 22.5 reading is kept in Celsius.
		ThermostateDetail t = new ThermostateDetail(json("{'thermostat_id':'8001','name':'Hallway',"
				+ "'desired_state':{'mode':'heat_only','powered':true,'max_set_point':25.0,'min_set_point':20.0,'users_away':true,'units':{'temperature':'f'}},"
				+ "'last_reading':{'temperature':22.5,'powered':true}}"));
		assertEquals("8001|77|68|50-90|50-90|22.5", t.getThermostat_id() + "|" + t.getCoolTemp() + "|" + t.getHeatTemp() + "|" + t.getCoolTempMin()
				+ "-" + t.getCoolTempMax() + "|" + t.getHeatTempMin() + "-" + t.getHeatTempMax() + "|" + t.getActualTemperature());
		assertEquals(ICommonData.Modes.HEAT, t.getModeSelected());
		// Powered true makes isWinkConnection true, and users_away is read as given.
		assertTrue(t.isUsers_away() && t.isWinkConnection() && !t.isUseCelsius());

		// powered false gives OFF whatever the mode, and an empty mode gives AUTO.
		String[][] modes = { { "cool_only", "true", "COOL" }, { "auto", "true", "AUTO" }, { "aux", "true", "OFF" }, { "eco", "true", "COOL" },
				{ "", "true", "AUTO" }, { "cool_only", "false", "OFF" } };
		for (String[] m : modes)
			assertEquals(m[0] + "/" + m[1], ICommonData.Modes.valueOf(m[2]), new ThermostateDetail(json("{'desired_state':{'mode':'" + m[0]
					+ "','powered':" + m[1] + ",'max_set_point':25,'min_set_point':20,'units':'f'}}")).getModeSelected());

		// no "f" in the units: Celsius, whole degrees only, limits 10 to 32
		ThermostateDetail c = new ThermostateDetail(json("{'desired_state':{'mode':'auto','max_set_point':'24','min_set_point':'19'},'last_reading':{'powered':1}}"));
		assertEquals("24|19|10-32", c.getCoolTemp() + "|" + c.getHeatTemp() + "|" + c.getCoolTempMin() + "-" + c.getCoolTempMax());
		assertTrue(c.isUseCelsius());
		assertFalse("only \"true\" counts as powered", c.isWinkConnection());
		// A fractional Celsius set point is not rounded; the constructor throws
		// NumberFormatException.
		assertThrows(NumberFormatException.class, () -> new ThermostateDetail(json("{'desired_state':{'max_set_point':'23.5','min_set_point':'19'}}")));

		// a product without its device detail: fixed limits, cool mode
		ThermostateDetail nest = new ThermostateDetail(new ThermostateType(json("{'DeviceName':'Nest'}")));
		assertEquals("Nest|68|80|cool_only", nest.getName() + "|" + nest.getCoolTempMax() + "|" + nest.getHeatTempMax() + "|" + nest.getMode());
		assertEquals(ICommonData.Modes.COOL, nest.getModeSelected());
	}

	@Test
	public void applianceParsersKeepTheRowsReadBeforeABadOne() {
		// The number passed to the constructor is copied into each row as its appliance id, 3
		// here.
		SmartHomeDetailparser schedule = new SmartHomeDetailparser(3);
		// The result is a JSON array held in a string. Its second element, 7, is not an object, so
		// reading stops there but the first row is kept.
		schedule.setParserObjIntoObj("{\"GetSmartHomeMobResult\":\"[{\\\"UserApplianceId\\\":\\\"31\\\",\\\"ModelNumber\\\":\\\"M-1\\\",\\\"DayId\\\":\\\"1\\\","
				+ "\\\"OnTime\\\":\\\"06:30\\\",\\\"OffTime\\\":\\\"22:00\\\",\\\"IsActive\\\":\\\"1\\\"},7]\"}");
		ArrayList<Handetaildatadataset> rows = schedule.fetchHandata();
		assertEquals(1, rows.size());
		Handetaildatadataset r = rows.get(0);
		assertEquals("3|31|M-1|1|06:30|22:00|1", r.getApplianceId() + "|" + r.getUserApplianceId() + "|" + r.getModelNumber() + "|" + r.getDayId()
				+ "|" + r.getOnTime() + "|" + r.getOffTime() + "|" + r.getIsActive());
		SmartHomeDetailparser none = new SmartHomeDetailparser(1);
		// A null result leaves an empty list rather than null.
		none.setParserObjIntoObj("{\"GetSmartHomeMobResult\":null}");
		assertTrue(none.fetchHandata().isEmpty());

		SmartHomeDashboardHandler appliances = new SmartHomeDashboardHandler();
		// IsActive arrives either as a JSON boolean or as text; entries missing the other fields
		// are still kept as rows.
		appliances.setParserObjIntoObj("{\"GetAppliancesResult\":\"[{\\\"IsActive\\\":true,\\\"SmartApplianceId\\\":\\\"1\\\",\\\"SmartApplianceName\\\":\\\"Pool Pump\\\",\\\"URL\\\":\\\"u\\\"},"
				+ "{\\\"IsActive\\\":\\\"false\\\",\\\"SmartApplianceId\\\":\\\"2\\\"},{\\\"IsActive\\\":\\\"maybe\\\"},{\\\"IsActive\\\":true}]\"}");
		assertEquals(4, appliances.fetchJobsList().size()); // a flag that is not true/false reads as off
		assertEquals("1|Pool Pump|u|1", appliances.fetchJobsList().get(0).getSmartApplianceId() + "|" + appliances.fetchJobsList().get(0).getSmartApplianceName()
				+ "|" + appliances.fetchJobsList().get(0).getURl() + "|" + appliances.fetchJobsList().get(0).getIsActive());
		assertEquals(0, appliances.fetchJobsList().get(1).getIsActive());
		assertEquals(0, appliances.fetchJobsList().get(2).getIsActive());
	}
}
