/*
 * Restarts the search from page 0 unless a search is running or there is no keyword.
 */
package cdv.cq.mobilestation.Activity.home;

/** Pulled header: searches the last keyword again from the first page. */
class UserSearchHeaderRefreshTask implements Runnable {

	private final NewUserSearchActivity activity;

	UserSearchHeaderRefreshTask(NewUserSearchActivity activity) {
		this.activity = activity;
	}

	public void run() {
		// When the guard blocks the pull, the header spinner is closed so it does not hang.
		if (activity.isSearching || activity.keyword == null || activity.keyword.equals("")) {
			activity.refreshView.onHeaderRefreshComplete();
			return;
		}
		// Page 0 makes UserSearchHandler clear the old results before adding the new ones.
		activity.pageIndex = 0;
		activity.isSearching = true;
		new Thread(activity.searchTask).start();
	}
}
