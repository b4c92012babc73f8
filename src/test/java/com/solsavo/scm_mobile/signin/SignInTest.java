package com.solsavo.scm_mobile.signin;

import com.solsavo.scm_mobile.App;
import com.solsavo.scm_mobile.StandIn;
import com.solsavo.scm_mobile.activity.Dashboard_Screen;
import com.solsavo.standin.StandInServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {

	@Rule
	public final StandIn standIn = new StandIn();

	@Test
	public void theSampleUserSignsInToTheDashboard() {
		Dashboard_Screen dashboard = App.signIn();

		assertEquals("demouser1", StandInServer.lastReceived("UserLogin", "ValidateUserLoginMob").get("userid"));
	}
}
