package com.solsavo.scm_mobile.usage;

import android.app.Activity;
import android.content.Intent;
import android.speech.RecognizerIntent;

import com.solsavo.scm_mobile.App;
import com.solsavo.scm_mobile.R;
import com.solsavo.scm_mobile.StandIn;
import com.solsavo.scm_mobile.activity.Usage.Usage_Generation_Activity;
import com.solsavo.standin.StandInServer;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Solar generation of the last ten days against the expected, asked for by voice on the Usage hub. */
@RunWith(RobolectricTestRunner.class)
public class SolarGenerationTest {

	@Rule
	public final StandIn standIn = new StandIn();

	@Test
	public void showsGenerationAgainstExpected() {
		Activity hub = App.openTile(App.signIn(), "Usage");
		hub.findViewById(R.id.iv_microphone).performClick();
		Intent asked = shadowOf(hub).getNextStartedActivityForResult().intent;
		assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, asked.getAction());
		shadowOf(hub).receiveResult(asked, Activity.RESULT_OK,
				new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(Arrays.asList("Show my solar"))));
		Activity solar = App.next();
		assertTrue(solar instanceof Usage_Generation_Activity);

		Screens.click(solar, R.id.ll_kwh);
		assertEquals("0", StandInServer.lastReceived("Generation", "GetGeneratedAndExpectedMob").get("IsUSD"));
		assertArrayEquals(new float[]{31.2f, 28.4f, 35, 22.7f, 30.5f, 33.8f, 29.1f, 26, 34.2f, 32.6f}, Screens.bars(solar), 0.001f);
		assertEquals("05/29/2024 To 06/07/2024", Screens.text(solar, R.id.txtPeriodDetail).trim());
		// the ten days' average and highest, then generation so far this month against the expected
		assertEquals("10days Average 30.35 kWh | Highest In 10 Days 35.00 kWh | Current Usage 226.00 kWh ⓘ"
				+ " | Projected Usage 410.00 kWh ⓘ", Screens.cards(solar, R.id.rvTopValues));

		// a day picked on the calendar reloads the generation up to that day
		Screens.click(solar, R.id.tvCalenderIcon);
		Screens.pickDate(2024, 5, 20);
		assertEquals("05/20/2024", StandInServer.lastReceived("Generation", "GetGeneratedAndExpectedMob").get("date"));
	}
}
