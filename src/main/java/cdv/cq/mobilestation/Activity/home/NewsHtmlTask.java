/*
 * Runs on the thread that calls it and uses only the first parsed item. Title and body are stored
 * on the activity before the message is sent, so NewsHandler can read them. A missing attribute
 * gives an empty string, and an empty reply throws and ends in what 0.
 */
package cdv.cq.mobilestation.Activity.home;

import org.w3c.dom.Element;

/**
 * @see 按文章地址(articleHtml)取得文章的标题、时间和正文，交给NewsHandler显示
 */
class NewsHtmlTask implements Runnable {
	final HomeTypeNewsActivity activity;

	NewsHtmlTask(HomeTypeNewsActivity activity) {
		this.activity = activity;
	}

	public void run() {
		try {
			Element item = activity.articleHelper.items(activity.articleHelper
					.parse(activity.queryHelper.get(activity.articleHtml))).get(0);
			activity.articleTitleRaw = item.getAttribute("title");
			activity.articleBody = item.getAttribute("body");
			activity.handler.obtainMessage(1, item.getAttribute("time")).sendToTarget();
		} catch (Exception e) {
			// 网络错误或没有这篇文章
			activity.handler.sendEmptyMessage(0);
		}
	}
}
