/*
 * Runs on a worker thread. It writes resultText and pendingResults on the activity before sending
 * RESULTS, so the handler reads complete data.
 */
package cdv.cq.mobilestation.Activity.home;

import android.net.Uri;

import cdv.cq.mobilestation.entity.SearchResult;
import cdv.cq.mobilestation.tools.ToastUtil2;

/**
 * Asks the stand-in for one page of results for the screen's keyword (page pageIndex, pageSize a
 * page) and hands them to its handler in pendingResults.
 */
class UserSearchTask implements Runnable {

	private final NewUserSearchActivity activity;

	UserSearchTask(NewUserSearchActivity activity) {
		this.activity = activity;
	}

	public void run() {
		// start counts items, not pages. Page 2 with a page size of 12 starts at 24.
		String url = ToastUtil2.CMS + "search&keyword=" + Uri.encode(activity.keyword) + "&start="
				+ activity.pageIndex * activity.pageSize + "&size=" + activity.pageSize;
		try {
			activity.resultText = activity.networkHelper.get(url);
			activity.pendingResults = activity.articleHelper.parseList(activity.resultText, SearchResult.class);
			activity.messageHandler.sendEmptyMessage(UserSearchHandler.RESULTS);
		} catch (Exception e) {
			activity.messageHandler.sendEmptyMessage(UserSearchHandler.FAILED);
		}
	}
}
