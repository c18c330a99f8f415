/*
 * Starts the next page unless a search is running or there is no keyword.
 */
package cdv.cq.mobilestation.Activity.home;

/** Pulled footer: asks for the next page of the last keyword. */
class UserSearchFooterRefreshTask implements Runnable {

	private final NewUserSearchActivity activity;

	UserSearchFooterRefreshTask(NewUserSearchActivity activity) {
		this.activity = activity;
	}

	public void run() {
		// When the guard blocks the pull, the footer spinner is closed so it does not hang.
		if (activity.isSearching || activity.keyword == null || activity.keyword.equals("")) {
			activity.refreshView.onFooterRefreshComplete();
			return;
		}
		// The page is advanced before the search runs. UserSearchHandler steps it back when the
		// page comes back empty.
		activity.pageIndex++;
		activity.isSearching = true;
		new Thread(activity.searchTask).start();
	}
}
