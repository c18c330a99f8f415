/*
 * Runs on a worker thread. pageCache maps a play URL to its stream address, so tapping the same
 * item again skips the request. Only an answer with status "1" and a url is cached. Any other
 * status, or a missing url, sends what 0 with the msg value, which may be null.
 */
package cdv.cq.mobilestation.Activity.home;

import cdv.cq.mobilestation.tools.NetworkHelper;

import xml.parse.util.XmlParser;

import java.util.Map;

/**
 * @see 取得所选内容的播放地址（取过的地址存在pageCache中），交给DetailHandler：what 1，obj为地址；失败what 0，obj为服务器的说明
 */
class DetailLoadTask implements Runnable {
	final HomeDatileActivity activity;

	DetailLoadTask(HomeDatileActivity activity) {
		this.activity = activity;
	}

	public void run() {
		String url = HomeDatileActivity.homeUrl;
		String address = (String) HomeDatileActivity.pageCache.get(url);
		try {
			if (address == null) {
				Map answer = XmlParser.parse(new NetworkHelper().get(url));
				address = (String) answer.get("url");
				if (!"1".equals(answer.get("status")) || address == null) {
					activity.handler.obtainMessage(0, answer.get("msg")).sendToTarget();
					return;
				}
				HomeDatileActivity.pageCache.put(url, address);
			}
			activity.handler.obtainMessage(1, address).sendToTarget();
		} catch (Exception e) {
			// An exception sends what 0 with no obj, so DetailHandler falls back to its default
			// text.
			activity.handler.sendEmptyMessage(0);
		}
	}
}
