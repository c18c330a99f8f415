/*
 * Runs on a worker thread and requests hot words with size=10. resultList is assigned before
 * LOADED is sent, so the handler sees the new list when the message arrives. Any failure sends
 * FAILED and leaves resultList as it was.
 */
package cdv.cq.mobilestation.Activity.home;

import cdv.cq.mobilestation.entity.ArticleItem;
import cdv.cq.mobilestation.tools.ToastUtil2;

/** Fetches the hot search words into resultList and tells the screen's handler. */
class LoadHistoryRunnable implements Runnable {

	private final UserSearchActivity activity;

	LoadHistoryRunnable(UserSearchActivity activity) {
		this.activity = activity;
	}

	public void run() {
		try {
			String xml = activity.networkHelper.get(ToastUtil2.CMS + "hotword&size=10");
			activity.resultList = activity.sessionHelper.parseList(xml, ArticleItem.class);
			activity.uiHandler.sendEmptyMessage(UiHandler.LOADED);
		} catch (Exception e) {
			activity.uiHandler.sendEmptyMessage(UiHandler.FAILED);
		}
	}
}
