/*
 * Runs on a worker thread. It fetches the member's sorted columns and posts them to dataHandler as
 * COLUMNS, or ERROR on any failure.
 */
package cdv.cq.mobilestation.Activity.home;

import cdv.cq.mobilestation.model.CategoryGroup;
import cdv.cq.mobilestation.model.CategoryItem;
import cdv.cq.mobilestation.tools.PrefsUtil;
import cdv.cq.mobilestation.tools.ToastUtil2;

/** Fetches the columns in the member's order (sort) with their entries, for the VOD gallery. */
class RestartTask implements Runnable {
	final HomeActivity activity;

	RestartTask(HomeActivity activity) {
		this.activity = activity;
	}

	public void run() {
		// The uid comes from the CDV_loginxml preferences under the key CDV_ORLOGIN.
		String uid = PrefsUtil.getString(activity, "CDV_loginxml", "CDV_ORLOGIN");
		try {
			// The uid is appended without URL encoding.
			String xml = activity.requestHelper.get(ToastUtil2.CMS + "sort&uid=" + uid);
			activity.dataHandler.obtainMessage(DataHandler.COLUMNS,
					activity.cacheHelper.parseGroups(xml, CategoryGroup.class, CategoryItem.class))
					.sendToTarget();
		} catch (Exception e) {
			activity.dataHandler.sendEmptyMessage(DataHandler.ERROR);
		}
	}
}
