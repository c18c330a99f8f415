/*
 * Holds the application context statically; get returns null until init has run.
 */
package cdv.cq.mobilestation.tools;

import android.content.Context;

/** The application's context, for code that has none of its own. */
public class ContextHolder {

	private static Context context;

	public static void init(Context c) {
		// The application context outlives every activity, so no activity is held here.
		context = c.getApplicationContext();
	}

	public static Context get() {
		return context;
	}
}
