/*
 * Runs on a worker thread. It builds the search URL and posts the parsed list, or 0 on any
 * failure, to refreshHandler.
 */
package cdv.cq.mobilestation.Activity.home;

import android.net.Uri;

import cdv.cq.mobilestation.model.CategoryItem;
import cdv.cq.mobilestation.tools.ToastUtil2;

/** Fetches the search results for extraText, from pageIndex, pageSize of them. */
class RefreshTask implements Runnable {
	final HomeActivity activity;

	RefreshTask(HomeActivity activity) {
		this.activity = activity;
	}

	public void run() {
		// The keyword is URL-escaped. start is pageIndex as is and is not multiplied by pageSize.
		String url = ToastUtil2.CMS + "search&keyword=" + Uri.encode(activity.extraText) + "&start="
				+ activity.pageIndex + "&size=" + activity.pageSize;
		try {
			String xml = activity.requestHelper.get(url);
			activity.refreshHandler.obtainMessage(1, activity.cacheHelper.parseList(xml, CategoryItem.class))
					.sendToTarget();
		} catch (Exception e) {
			activity.refreshHandler.sendEmptyMessage(0);
		}
	}
}
