package com.solsavo.scm_mobile;

import android.app.Application;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Looper;

import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_mobile.utilities.Constant;
import com.solsavo.standin.StandInServer;

import java.time.Duration;
import java.util.concurrent.ThreadPoolExecutor;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test harness of the stand-in server (stubs/server): as a rule it starts the server once per JVM
 * and puts its replies, users and records back before each test:
 * <pre>  @Rule public final StandIn standIn = new StandIn();</pre>
 * A test may then put its own replies (StandInServer.put) before it acts, and read back what
 * the server was sent (StandInServer.received).
 * It also stands in for the device: a fresh install for each test (DBHelper's single instance is
 * dropped, so the asset is copied again into the test's new data directory), the app's runtime
 * permissions granted, and a connected Wi-Fi network (online(false) takes it away).
 */
public class StandIn extends ExternalResource {

	@Override
	protected void before() {
		StandInServer.start();
		StandInServer.reset();
		DBHelper old = ReflectionHelpers.getStaticField(DBHelper.class, "mInstance");
		if (old != null)
			old.close();
		ReflectionHelpers.setStaticField(DBHelper.class, "mInstance", null);
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(Constant.PERMISSIONS);
		online(true);
	}

	/** Connects (or disconnects) the device's Wi-Fi; the mobile network stays off. */
	public static void online(boolean on) {
		ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
		NetworkInfo wifi = network(ConnectivityManager.TYPE_WIFI, "WIFI", on);
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, network(ConnectivityManager.TYPE_MOBILE, "MOBILE", false));
		shadowOf(cm).setActiveNetworkInfo(on ? wifi : null);
	}

	private static NetworkInfo network(int type, String name, boolean connected) {
		NetworkInfo info = ShadowNetworkInfo.newInstance(connected ? NetworkInfo.DetailedState.CONNECTED
				: NetworkInfo.DetailedState.DISCONNECTED, type, 0, true, connected);
		ReflectionHelpers.setField(info, "mTypeName", name);
		return info;
	}

	/**
	 * Lets the app work under Robolectric's paused looper: runs the main looper (advancing its
	 * clock, so postDelayed work comes due) while AsyncTasks do their HTTP calls on their real
	 * background threads, until nothing has run for quietMs or maxMs have passed.
	 */
	public static void settle(long quietMs, long maxMs) {
		ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
		long start = System.currentTimeMillis();
		long quietSince = start;
		while (System.currentTimeMillis() - start < maxMs) {
			boolean busy = !shadowOf(Looper.getMainLooper()).isIdle() || pool.getActiveCount() > 0
					|| !pool.getQueue().isEmpty();
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			if (busy)
				quietSince = System.currentTimeMillis();
			else if (System.currentTimeMillis() - quietSince >= quietMs)
				return;
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
				return;
			}
		}
		System.out.println("[StandIn] settle: still busy after " + maxMs + " ms (main looper "
				+ (shadowOf(Looper.getMainLooper()).isIdle() ? "idle" : "busy") + ", " + pool.getActiveCount() + " tasks running)");
	}
}
