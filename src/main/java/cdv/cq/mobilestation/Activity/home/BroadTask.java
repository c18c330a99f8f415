/*
 * Runs on a worker thread, parses the broads reply into CategoryItem objects and posts them to
 * dataHandler as BROAD. Any failure, network or parse, posts ERROR instead, which DataHandler
 * shows as the data error toast.
 */
package cdv.cq.mobilestation.Activity.home;

import cdv.cq.mobilestation.model.CategoryItem;
import cdv.cq.mobilestation.tools.ToastUtil2;

/** Fetches the broad gallery's items. */
class BroadTask implements Runnable {
	final HomeActivity activity;

	BroadTask(HomeActivity activity) {
		this.activity = activity;
	}

	public void run() {
		try {
			String xml = activity.requestHelper.get(ToastUtil2.CMS + "broads");
			activity.dataHandler.obtainMessage(DataHandler.BROAD,
					activity.cacheHelper.parseList(xml, CategoryItem.class)).sendToTarget();
		} catch (Exception e) {
			activity.dataHandler.sendEmptyMessage(DataHandler.ERROR);
		}
	}
}
