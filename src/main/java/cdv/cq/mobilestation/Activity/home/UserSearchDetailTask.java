/*
 * Runs on a worker thread. It fetches detailUrl and passes the raw XML on; UserSearchHandler.open
 * does the parsing.
 */
package cdv.cq.mobilestation.Activity.home;

/** Asks the stand-in for the tapped result's detail (detailUrl) and hands it to the handler. */
class UserSearchDetailTask implements Runnable {

	private final NewUserSearchActivity activity;

	UserSearchDetailTask(NewUserSearchActivity activity) {
		this.activity = activity;
	}

	public void run() {
		try {
			String xml = activity.networkHelper.get(activity.detailUrl);
			activity.messageHandler.obtainMessage(UserSearchHandler.DETAIL, xml).sendToTarget();
		} catch (Exception e) {
			// Any exception sends FAILED, which also resets isSearching in the handler.
			activity.messageHandler.sendEmptyMessage(UserSearchHandler.FAILED);
		}
	}
}
