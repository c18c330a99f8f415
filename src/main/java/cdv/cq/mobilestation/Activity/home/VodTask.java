/*
 * Runs on a worker thread. It posts GUIDE and then WON to dataHandler, or ERROR, and then starts
 * two more loads.
 */
package cdv.cq.mobilestation.Activity.home;

import cdv.cq.mobilestation.model.CategoryItem;
import cdv.cq.mobilestation.tools.ToastUtil2;

/** Fetches the guide and won galleries, then starts the live list and broad gallery loads. */
class VodTask implements Runnable {
	final HomeActivity activity;

	VodTask(HomeActivity activity) {
		this.activity = activity;
	}

	public void run() {
		try {
			String guide = activity.requestHelper.get(ToastUtil2.CMS + "guides");
			// GUIDE is posted before the won request starts. If the guide request fails, won is
			// never fetched and only ERROR is sent.
			activity.dataHandler.obtainMessage(DataHandler.GUIDE,
					activity.cacheHelper.parseList(guide, CategoryItem.class)).sendToTarget();
			String won = activity.requestHelper.get(ToastUtil2.CMS + "wons");
			activity.dataHandler.obtainMessage(DataHandler.WON,
					activity.cacheHelper.parseList(won, CategoryItem.class)).sendToTarget();
		} catch (Exception e) {
			activity.dataHandler.sendEmptyMessage(DataHandler.ERROR);
		}
		// The live and broad loads start after both success and failure.
		new Thread(activity.liveTaskRun).start();
		new Thread(activity.broadTaskRun).start();
	}
}
