/*
 * Shows the article NewsHtmlTask fetched. The title and body come from activity fields set before
 * the message was sent; only the time travels in obj. Scrolling to the top makes each new article
 * start at its beginning.
 */
package cdv.cq.mobilestation.Activity.home;

import android.os.Handler;
import android.os.Message;

import cdv.cq.mobilestation.tools.ToastUtil2;

/**
 * @see 1：显示文章的标题、时间和正文（msg.obj为时间）；0：文章加载失败
 */
class NewsHandler extends Handler {
	final HomeTypeNewsActivity activity;

	NewsHandler(HomeTypeNewsActivity activity) {
		this.activity = activity;
	}

	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			activity.titleView.setText(activity.articleTitleRaw);
			activity.timeView.setText((String) msg.obj);
			activity.contentWebView.loadDataWithBaseURL(null, activity.articleBody, "text/html",
					"UTF-8", null);
			activity.scrollView.scrollTo(0, 0);
		} else {
			ToastUtil2.show(activity, "文章加载失败，请稍后重试");
		}
	}
}
