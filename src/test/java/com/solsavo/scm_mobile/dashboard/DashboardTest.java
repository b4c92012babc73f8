/*
 * Checks the dashboard after sign-in: its tiles follow the order and subset of module numbers
 * given by the server, each tile opens its screen, the notifications tile shows an unread count,
 * and a dragged order is kept on the device and sent back at log out. The module numbers map to
 * tiles as SERVER_ORDER shows: 2 is Billing, 3 Usage, 6 Notifications, 1 My Account, and so on.
 * SharedprefStorage holds the shared state: DASHBOARDLOADED keeps the module numbers in display
 * order, and DEFAULT_ACTIVE_KEY keeps one visibility flag for each of the twelve positions.
 */
package com.solsavo.scm_mobile.dashboard;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solsavo.scm_mobile.App;
import com.solsavo.scm_mobile.R;
import com.solsavo.scm_mobile.StandIn;
import com.solsavo.scm_mobile.activity.Billing_Screen;
import com.solsavo.scm_mobile.activity.Compare.CompareSpending_Screen;
import com.solsavo.scm_mobile.activity.Dashboard_Screen;
import com.solsavo.scm_mobile.activity.ElectricVehical.Electricvehicle_Screen;
import com.solsavo.scm_mobile.activity.EnergyEfficiency.EnergyEfficiency_Screen;
import com.solsavo.scm_mobile.activity.Footprint_Screen;
import com.solsavo.scm_mobile.activity.Login_Screen;
import com.solsavo.scm_mobile.activity.Myaccount_Screen;
import com.solsavo.scm_mobile.activity.Notification_Screen;
import com.solsavo.scm_mobile.activity.Outage.OutageActivity;
import com.solsavo.scm_mobile.activity.SmartFormActivity;
import com.solsavo.scm_mobile.activity.SmartHome.AddThermosatetActivity;
import com.solsavo.scm_mobile.activity.Usage.Usage_Screen;
import com.solsavo.scm_mobile.utilities.Constant;
import com.solsavo.scm_mobile.utilities.SharedprefStorage;
import com.solsavo.standin.StandInServer;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The dashboard's tiles (server order, counts, each opens its screen, drag to reorder) and its pages. */
@RunWith(RobolectricTestRunner.class)
public class DashboardTest {

	@Rule
	public final StandIn standIn = new StandIn();

	/** The server's order 2,3,6,1,5,4,7,8,9,10,11,12 (10, the car module, shows as the sample user has an EV meter). */
	static final List<String> SERVER_ORDER = Arrays.asList("Billing", "Usage", "Notifications", "My Account",
			"Outages", "Connect Me", "Services", "Compare Spending", "Smart Home", "Electric Vehicle",
			"Energy Efficiency", "Green Footprint");

	@Test
	public void tilesFollowServerOrderWithCountAndPages() {
		// Two counts come back; the tile below expects the Inbox count of 5, not the Outage count
		// and not their sum.
		StandInServer.onCall("Notifications", "GetNotificationCountMob",
				p -> "{\"GetNotificationCountMobResult\":[{\"NName\":\"Inbox\",\"UnreadStatus\":\"5\"},{\"NName\":\"Outage\",\"UnreadStatus\":\"1\"}]}");
		Dashboard_Screen dashboard = App.signIn();

		assertEquals(SERVER_ORDER, Screens.tiles(dashboard));
		String greeting = ((TextView) dashboard.findViewById(R.id.txtWelcomeName)).getText().toString();
		// The greeting depends on the time of day, so any of the three greetings is accepted.
		assertTrue(greeting, greeting.matches("Good (Morning|Afternoon|Evening), Alex Sample"));
		Map<String, String> read = StandInServer.lastReceived("UserLogin", "CustomerDashBoardorderDetailMob");
		// A plain load sends IsUpdated "0"; the log out path sends "1" together with the new
		// order.
		assertEquals("0", read.get("IsUpdated"));
		assertEquals("1001", read.get("CustomerID"));
		// The count view is looked up in the tile that holds the "Notifications" label, its parent
		// view.
		View tile = (View) App.withText(dashboard.findViewById(R.id.recycler_view), "Notifications").getParent();
		TextView count = tile.findViewById(R.id.txtNotificationCount);
		assertEquals(View.VISIBLE, count.getVisibility());
		assertEquals("5", count.getText().toString());

		View pages = dashboard.findViewById(R.id.vpPager);
		assertNotNull(App.withText(pages, "Your bill of $84.20 is due on 04/02/2024."));
		assertNotNull(App.withText(pages, "Springfield"));
		assertNotNull(App.withText(pages, "66\u00B0F"));
		ImageView banner = pages.findViewById(R.id.imgBanner);
		// Bounded at 50 rounds, so a banner that never loads fails the assertion below instead of
		// hanging the test.
		for (int i = 0; i < 50 && banner.getDrawable() == null; i++)
			StandIn.settle(100, 200); // the banner image comes through the image loader's own threads (or its cache)
		assertNotNull(banner.getDrawable());
		assertEquals("201000200030", StandInServer.lastReceived("UserLogin", "DashboardMessageMob").get("AccountNumber"));

		// A message page is found by its text; clicking it must start OutageActivity.
		App.click(pages, "Planned outage on Elm Street on 03/14/2024, 9:00 AM to 11:00 AM.");
		assertEquals(OutageActivity.class.getName(), Screens.started().getComponent().getClassName());
	}

	@Test
	public void eachTileOpensItsScreen() {
		Dashboard_Screen dashboard = App.signIn();
		// Each row holds a tile label, the screen it should start and, for the two tiles sharing
		// SmartFormActivity, the "module" extra that tells them apart.
		Object[][] screens = {{"Billing", Billing_Screen.class}, {"Usage", Usage_Screen.class},
				{"Notifications", Notification_Screen.class}, {"My Account", Myaccount_Screen.class},
				{"Outages", OutageActivity.class}, {"Connect Me", SmartFormActivity.class, "CONNECT_ME"},
				{"Services", SmartFormActivity.class, "SERVICE"}, {"Compare Spending", CompareSpending_Screen.class},
				{"Smart Home", AddThermosatetActivity.class}, {"Electric Vehicle", Electricvehicle_Screen.class},
				{"Energy Efficiency", EnergyEfficiency_Screen.class},
				{"Green Footprint", Footprint_Screen.class}};
		for (Object[] s : screens) {
			// Every click is made on the same dashboard; Screens.started then reads the intent
			// from that click.
			App.click(dashboard.findViewById(R.id.recycler_view), (String) s[0]);
			Intent opened = Screens.started();
			assertNotNull(s[0] + " opens nothing", opened);
			assertEquals((String) s[0], ((Class<?>) s[1]).getName(), opened.getComponent().getClassName());
			if (s.length > 2)
				assertEquals(s[2], opened.getStringExtra("module"));
		}
	}

	@Test
	public void draggedOrderIsKeptAndSentAtSignOut() {
		Dashboard_Screen dashboard = App.signIn();
		// Dragging position 0 onto 1 swaps Billing and Usage, so the stored order begins 3,2
		// instead of 2,3.
		Screens.drag(dashboard, 0, 1);

		List<String> dragged = Screens.tiles(dashboard);
		assertEquals(Arrays.asList("Usage", "Billing", "Notifications"), dragged.subList(0, 3));
		SharedprefStorage prefs = SharedprefStorage.getInstance(dashboard);
		assertEquals("3,2,6,1,5,4,7,8,9,10,11,12", prefs.loadPreferences(Constant.DASHBOARDLOADED));

		// back on the dashboard, it loads again and keeps the dragged order
		dashboard.onResume();
		StandIn.settle(1500, 30000);
		assertEquals(dragged, Screens.tiles(dashboard));

		Screens.menuRow(dashboard, "Log Out");
		// Log out asks for confirmation; only after "Yes" is the order sent.
		App.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Yes");
		Map<String, String> saved = StandInServer.lastReceived("UserLogin", "CustomerDashBoardorderDetailMob");
		assertEquals("1", saved.get("IsUpdated"));
		// At log out every module number is sent with a "Module" prefix, while the device stores
		// bare numbers.
		assertEquals("Module3,Module2,Module6,Module1,Module5,Module4,Module7,Module8,Module9,Module10,Module11,Module12",
				saved.get("ModuleCode"));
		Activity login = App.next();
		assertTrue(login instanceof Login_Screen);

		// signed in again (the order kept on the device gone), the server's saved order comes back
		prefs.removePrefrence(Constant.DASHBOARDLOADED);
		// With the device's order removed, the tiles can only come from the server, so matching
		// the dragged order shows that the order sent at log out is the one the server returns
		// next time.
		Dashboard_Screen again = App.signIn((Login_Screen) login, App.USER, App.PASSWORD);
		assertEquals(dragged, Screens.tiles(again));
	}

	@Test
	public void modulesLeftOutOfServerOrderShowNoTile() {
		// The server lists only modules 3 and 1.
		StandInServer.put("UserLogin", "CustomerDashBoardorderDetailMob",
				"{\"CustomerDashBoardorderDetailMobResult\":[{\"ModuleCode\":\"3,1\"}]}");
		Dashboard_Screen dashboard = App.signIn();

		// Only the listed modules get tiles, in the server's order.
		assertEquals(Arrays.asList("Usage", "My Account"), Screens.tiles(dashboard));
		SharedprefStorage prefs = SharedprefStorage.getInstance(dashboard);
		// The modules left out are appended in numeric order after the listed ones, and only the
		// first two positions are flagged active.
		assertEquals("3,1,2,4,5,6,7,8,9,10,11,12", prefs.loadPreferences(Constant.DASHBOARDLOADED));
		assertEquals("true,true,false,false,false,false,false,false,false,false,false,false",
				prefs.loadPreferences(Constant.DEFAULT_ACTIVE_KEY));
	}

	@Test
	public void aTileLabelWithTwoSpacesStillShows() {
		// The My Account label gets two spaces in place of one.
		StandInServer.update("Multilingual", "GetApplicationLabelsMob", r -> r.replace(
				"\"ControlId\": \"DashBoard_MyAccount\", \"ControlPlaceHolder\": \"\", \"ControlText\": \"My Account\"",
				"\"ControlId\": \"DashBoard_MyAccount\", \"ControlPlaceHolder\": \"\", \"ControlText\": \"My  Account\""));
		Dashboard_Screen dashboard = App.signIn();

		// The expected tiles are unchanged, so a label differing by an extra space must not drop
		// or rename the tile.
		assertEquals(SERVER_ORDER, Screens.tiles(dashboard));
	}
}
