/*
 * Runs on the Timer's thread, so it only posts to controlHandler, which changes the views on its
 * own thread.
 */
package cdv.cq.mobilestation.play;

import java.util.TimerTask;

/** The player's timer: asks for the controls to hide. */
class ProgressTask extends TimerTask {
	private final NewVideoPlayerActivity activity;

	ProgressTask(NewVideoPlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.controlHandler.sendEmptyMessage(0);
	}
}
