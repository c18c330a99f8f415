/*
 * Runs on the Timer's own thread, so it only sends PROGRESS to showControllerHandler and leaves
 * all view work to that handler.
 */
package cdv.cq.mobilestation.Activity.home;

import java.util.TimerTask;

/** The page's timer tick: has the seek bar and time texts brought up to date on the UI thread. */
class AdTimerTask extends TimerTask {
	final HomeActivity activity;

	AdTimerTask(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.showControllerHandler.sendEmptyMessage(ShowHandler.PROGRESS);
	}
}
