/*
 * Fetches the VOD column list for activity.loginFlag off the UI thread and posts it to the
 * activity's handler as what 1.
 */
package cdv.cq.mobilestation.Activity.vod;

import cdv.cq.mobilestation.entity.VodItem;
import cdv.cq.mobilestation.tools.ToastUtil2;

/**
 * 取得点播栏目列表，交给VodHandler：what 1，obj为栏目；失败what 0
 */
class VodRefreshTask implements Runnable {
	final VodActivity activity;

	VodRefreshTask(VodActivity activity) {
		this.activity = activity;
	}

	public void run() {
		try {
			String xml = activity.networkHelper.get(ToastUtil2.CMS + "vodcolumn&uid=" + activity.loginFlag);
			// An answer that isn't XML parses to an empty list and still goes out as what 1; only
			// thrown errors give what 0.
			activity.handler.obtainMessage(1, activity.articleHelper.parseList(xml, VodItem.class))
					.sendToTarget();
		} catch (Exception e) {
			activity.handler.sendEmptyMessage(0);
		}
	}
}
