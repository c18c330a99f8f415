/*
 * Runs on a worker thread. It flattens searchParams through ReorderSaveTask.post and posts the
 * parsed columns as SEARCH_LOADED.
 */
package cdv.cq.mobilestation.Activity.home;

import cdv.cq.mobilestation.bean.SortItem;

import java.io.IOException;

/** The column search: posts searchParams to pxSearchUrl and hands the columns found over. */
class ReorderLoadTask implements Runnable {

	private final ReorderActivity activity;

	ReorderLoadTask(ReorderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			String xml = ReorderSaveTask.post(activity, activity.pxSearchUrl, activity.searchParams);
			activity.messageHandler.obtainMessage(ReorderHandler.SEARCH_LOADED,
					activity.articleHelper.parseList(xml, SortItem.class)).sendToTarget();
		} catch (IOException e) {
			activity.messageHandler.obtainMessage(ReorderHandler.FAILED, "网络不可用，请稍后重试").sendToTarget();
		}
	}
}
