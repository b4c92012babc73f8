package com.solsavo.scm_mobile;

import android.os.AsyncTask;
import android.os.Looper;

import com.solsavo.standin.StandInServer;

import java.time.Duration;
import java.util.concurrent.ThreadPoolExecutor;

import org.junit.rules.ExternalResource;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test harness of the stand-in server (stubs/server): as a rule it starts the server once per JVM
 * and puts its replies, users and records back before each test:
 * <pre>  @Rule public final StandIn standIn = new StandIn();</pre>
 * A test may then put its own replies (StandInServer.put) before it acts, and read back what
 * the server was sent (StandInServer.received).
 */
public class StandIn extends ExternalResource {

	@Override
	protected void before() {
		StandInServer.start();
		StandInServer.reset();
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
	}
}
