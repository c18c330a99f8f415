/*
 * Passes the activity's helpers, login uid and handler to TopMenuLoadTask.load, so both menu
 * screens share one fetch routine.
 */
package cdv.cq.mobilestation.Activity.home;

/** Fetches the menu entries for NewTopMenuActivity's grid, as TopMenuLoadTask does. */
class NewTopMenuLoadTask implements Runnable {

	private final NewTopMenuActivity activity;

	NewTopMenuLoadTask(NewTopMenuActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		TopMenuLoadTask.load(activity.httpHelper, activity.dataHelper, activity.loginUid,
				activity.messageHandler);
	}
}
