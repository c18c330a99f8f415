/*
 * Runs on a worker thread. It needs sortUrl and uid to be set, and it posts either SORT_LOADED
 * with the parsed columns or FAILED with a message.
 */
package cdv.cq.mobilestation.Activity.home;

import cdv.cq.mobilestation.bean.SortItem;

import java.io.IOException;

/**
 * Loads the member's columns from sortUrl: the first page*10 of them, the whole list so far, as
 * onRefresh and onLoadMore set page.
 */
class ReorderRefreshTask implements Runnable {

	private final ReorderActivity activity;

	ReorderRefreshTask(ReorderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// A null sortUrl ends the task at once with FAILED and makes no request.
		if (activity.sortUrl == null) {
			activity.messageHandler.obtainMessage(ReorderHandler.FAILED, "请先登录").sendToTarget();
			return;
		}
		try {
			// start is always 0 and size is page*10, so page 3 asks for the first 30 columns. Each
			// load replaces the whole list rather than appending.
			String xml = activity.networkHelper.post(activity.sortUrl, new String[] { "uid", "start", "size" },
					new String[] { activity.uid, "0", String.valueOf(activity.page * 10) });
			activity.messageHandler.obtainMessage(ReorderHandler.SORT_LOADED,
					activity.articleHelper.parseList(xml, SortItem.class)).sendToTarget();
		} catch (IOException e) {
			activity.messageHandler.obtainMessage(ReorderHandler.FAILED, "网络不可用，请稍后重试").sendToTarget();
		}
	}
}
