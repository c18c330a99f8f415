/*
 * Fetches one page of comments on a worker thread. The URL is built from commentUrl, videoId,
 * pageStart and pageSize, and the parsed ArticleItems are posted as COMMENTS. Any exception, parse
 * errors included, is posted as FAILED with the network message.
 */
package cdv.cq.mobilestation.Activity.serial;

import cdv.cq.mobilestation.entity.ArticleItem;

/** Fetches the first pageSize comments on the video (from pageStart) for the handler. */
class LoadCommentsTask implements Runnable {

	private final VideoDetailActivity activity;

	LoadCommentsTask(VideoDetailActivity activity) {
		this.activity = activity;
	}

	public void run() {
		try {
			String xml = activity.networkHelper.get(activity.commentUrl + "&id=" + activity.videoId + "&start="
					+ activity.pageStart + "&size=" + activity.pageSize);
			activity.commentHandler.obtainMessage(CommentHandler.COMMENTS,
					activity.articleHelper.parseList(xml, ArticleItem.class)).sendToTarget();
		} catch (Exception e) {
			activity.commentHandler.obtainMessage(CommentHandler.FAILED, "网络不可用，请检查网络设置后重试").sendToTarget();
		}
	}
}
