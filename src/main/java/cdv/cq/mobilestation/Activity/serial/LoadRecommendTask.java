/*
 * Fetches the entries whose pid is the video's id, parses them as ArticleItems and posts them as
 * LINKS. CommentHandler starts this task only after DETAIL. Any exception is posted as FAILED with
 * the network message.
 */
package cdv.cq.mobilestation.Activity.serial;

import cdv.cq.mobilestation.entity.ArticleItem;

/** Fetches the video's links (its entries: title and play address) for the handler. */
class LoadRecommendTask implements Runnable {

	private final VideoDetailActivity activity;

	LoadRecommendTask(VideoDetailActivity activity) {
		this.activity = activity;
	}

	public void run() {
		try {
			String xml = activity.networkHelper.get(CommentHandler.VIDEO_URL + "&pid=" + activity.videoId);
			activity.commentHandler.obtainMessage(CommentHandler.LINKS,
					activity.articleHelper.parseList(xml, ArticleItem.class)).sendToTarget();
		} catch (Exception e) {
			activity.commentHandler.obtainMessage(CommentHandler.FAILED, "网络不可用，请检查网络设置后重试").sendToTarget();
		}
	}
}
