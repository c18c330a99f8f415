/*
 * Fetches one page of PAGE_SIZE items of the chosen VOD column off the UI thread and posts it to
 * the activity's handler. run asks for the first page as what 2, and VodLoadMoreTask reuses load
 * for later pages.
 */
package cdv.cq.mobilestation.Activity.vod;

import cdv.cq.mobilestation.entity.VodItem;
import cdv.cq.mobilestation.tools.ToastUtil2;

import xml.parse.util.XmlParser;

/**
 * 取得所选栏目(vodCategory)的第一页内容，交给VodHandler
 */
class VodLoadTask implements Runnable {
	static final int PAGE_SIZE = 15;
	final VodActivity activity;

	VodLoadTask(VodActivity activity) {
		this.activity = activity;
	}

	public void run() {
		load(0, 2);
	}

	/**
	 * Hands the column's items from start on as message what: obj {column id, items}, arg1 the
	 * total; what 0 when they can't be had.
	 */
	final void load(int start, int what) {
		// The column is read once, before the request, so the message names the column that was
		// asked for even if vodCategory changes meanwhile.
		String column = activity.vodCategory;
		try {
			String xml = activity.networkHelper.get(ToastUtil2.CMS + "vodcolumn&pid=" + column
					+ "&start=" + start + "&size=" + PAGE_SIZE + "&uid=" + activity.loginFlag);
			activity.handler.obtainMessage(what,
					Integer.parseInt((String) XmlParser.parse(xml).get("total")), 0,
					new Object[] { column, activity.articleHelper.parseList(xml, VodItem.class) })
					.sendToTarget();
		} catch (Exception e) {
			// A network error, a total that is missing or not a number, or an item that can't be
			// built all end here as what 0.
			activity.handler.sendEmptyMessage(0);
		}
	}
}
