/*
 * Helpers for the tests: start the station serving once per test, and block until a condition
 * holds by pumping the main looper.
 */
package cdv.cq.mobilestation;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

import cms.CmsServer;

/** For tests: the station's stand-in serving, and waiting for the app's background work. */
public final class StandIn {

	private StandIn() {
	}

	public static void start() {
		try {
			// Turns checked failures into an unchecked exception, so @Before methods need no
			// throws clause.
			CmsServer.ensureStarted();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** Runs the main looper until condition holds, for at most 15 seconds. */
	public static void waitFor(BooleanSupplier condition) {
		// The 20 ms sleeps give worker threads time to post results. An interrupt is re-flagged,
		// but polling continues until the deadline.
		long end = System.currentTimeMillis() + 15000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
		fail("timed out waiting");
	}
}
