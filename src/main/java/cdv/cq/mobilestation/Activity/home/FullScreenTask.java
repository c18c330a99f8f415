/*
 * performClick reuses the full-screen button's own listener, so the broadcast and a real tap go
 * through the same toggle.
 */
package cdv.cq.mobilestation.Activity.home;

import cdv.cq.mobilestation.R;

/** Switches full screen the way the full-screen button does (on the UI thread). */
class FullScreenTask implements Runnable {
	final HomeActivity activity;

	FullScreenTask(HomeActivity activity) {
		this.activity = activity;
	}

	public void run() {
		activity.findViewById(R.id.home_button_full).performClick();
	}
}
