/*
 * Must run on its own thread, because it sleeps 5000 ms before sending HIDE. An interrupt ends it
 * without hiding the controller.
 */
package cdv.cq.mobilestation.Activity.home;

/** Hides the play controller 5 s after the page is shown. */
class HideTask implements Runnable {
	final HomeActivity activity;

	HideTask(HomeActivity activity) {
		this.activity = activity;
	}

	public void run() {
		try {
			Thread.sleep(5000);
		} catch (InterruptedException e) {
			return;
		}
		activity.showControllerHandler.sendEmptyMessage(ShowHandler.HIDE);
	}
}
