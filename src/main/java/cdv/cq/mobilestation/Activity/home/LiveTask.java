/*
 * Runs on a worker thread, parses the lives reply into CategoryItem objects and posts them as
 * LIVE. DataHandler then stores them in liveList and calls showHomeContent. Any failure posts
 * ERROR.
 */
package cdv.cq.mobilestation.Activity.home;

import cdv.cq.mobilestation.model.CategoryItem;
import cdv.cq.mobilestation.tools.ToastUtil2;

/** Fetches the live channels; once they are shown the page leaves its welcome view. */
class LiveTask implements Runnable {
	final HomeActivity activity;

	LiveTask(HomeActivity activity) {
		this.activity = activity;
	}

	public void run() {
		try {
			String xml = activity.requestHelper.get(ToastUtil2.CMS + "lives");
			activity.dataHandler.obtainMessage(DataHandler.LIVE,
					activity.cacheHelper.parseList(xml, CategoryItem.class)).sendToTarget();
		} catch (Exception e) {
			activity.dataHandler.sendEmptyMessage(DataHandler.ERROR);
		}
	}
}
