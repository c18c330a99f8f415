/*
 * Loops on its own thread, sending progressHandler an empty message every second. It stops when
 * the activity is destroyed or finishing, or when the thread is interrupted.
 */
package cdv.cq.mobilestation.play;

/** Asks the player to show the play position once a second until it closes. */
class ProgressUpdater implements Runnable {
	private final NewVideoPlayerActivity activity;

	ProgressUpdater(NewVideoPlayerActivity activity) {
		this.activity = activity;
	}

	public void run() {
		while (!activity.isDestroyed && !activity.isFinishing()) {
			activity.progressHandler.sendEmptyMessage(0);
			try {
				Thread.sleep(1000L);
			} catch (InterruptedException e) {
				return;
			}
		}
	}
}
