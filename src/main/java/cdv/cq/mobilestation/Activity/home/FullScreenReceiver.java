/*
 * Answers the full-screen broadcast by posting fullIconTaskRun to showControllerHandler. The
 * toggle then runs as its own message on that handler's thread, not inside onReceive.
 */
package cdv.cq.mobilestation.Activity.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** CQ_MOBILE_STATION_QUANPING_BOREAD: switches the page's video in or out of full screen. */
class FullScreenReceiver extends BroadcastReceiver {
	final HomeActivity activity;

	FullScreenReceiver(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.showControllerHandler.post(activity.fullIconTaskRun);
	}
}
