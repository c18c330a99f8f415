/*
 * Runs on a worker thread, fetches the themes XML and parses it into groups of items. The result
 * goes to dataHandler as a THEMES message.
 */
package cdv.cq.mobilestation.Activity.home;

import cdv.cq.mobilestation.entity.ItemGroup;
import cdv.cq.mobilestation.entity.NewsItem;
import cdv.cq.mobilestation.tools.ToastUtil2;

/** Fetches the themes (past programmes) with their news items, for the theme list. */
class RecordTask implements Runnable {
	final HomeActivity activity;

	RecordTask(HomeActivity activity) {
		this.activity = activity;
	}

	public void run() {
		try {
			String xml = activity.requestHelper.get(ToastUtil2.CMS + "themes");
			activity.dataHandler.obtainMessage(DataHandler.THEMES,
					activity.cacheHelper.parseGroups(xml, ItemGroup.class, NewsItem.class)).sendToTarget();
		} catch (Exception e) {
			// Any failure, in the request or in parsing, becomes a single ERROR message with no
			// payload.
			activity.dataHandler.sendEmptyMessage(DataHandler.ERROR);
		}
	}
}
