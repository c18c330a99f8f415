/*
 * Requests the article list with an empty id, takes the first article's id, builds articleHtml
 * from it and runs loadHtmlTask on this same thread. An empty list makes get(0) throw, which sends
 * what 0 just as a network error does.
 */
package cdv.cq.mobilestation.Activity.home;

import cdv.cq.mobilestation.entity.ArticleItem;
import cdv.cq.mobilestation.tools.ToastUtil2;

/**
 * @see 没有指定文章时：取得最新文章列表(articleList)，显示其中第一篇
 */
class NewsLoadTask implements Runnable {
	final HomeTypeNewsActivity activity;

	NewsLoadTask(HomeTypeNewsActivity activity) {
		this.activity = activity;
	}

	public void run() {
		try {
			activity.articleList = activity.articleHelper.parseList(activity.queryHelper
					.get(ToastUtil2.buildContentUrl(activity, "", "article", activity.userId)),
					ArticleItem.class);
			activity.articleHtml = ToastUtil2.buildContentUrl(activity,
					((ArticleItem) activity.articleList.get(0)).getId(), "article", activity.userId);
			activity.loadHtmlTask.run();
		} catch (Exception e) {
			activity.handler.sendEmptyMessage(0);
		}
	}
}
