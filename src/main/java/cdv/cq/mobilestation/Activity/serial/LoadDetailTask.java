/*
 * Fetches the video's detail on a worker thread from VIDEO_URL with the video's id and type. Only
 * the first parsed item is posted as DETAIL, and its attributes fill the views. No items gives
 * FAILED with 暂无信息, and any exception gives FAILED with the network message.
 */
package cdv.cq.mobilestation.Activity.serial;

import org.w3c.dom.Element;

import java.util.List;

/** Fetches the video's detail (its fields as one item's attributes) for the handler. */
class LoadDetailTask implements Runnable {

	private final VideoDetailActivity activity;

	LoadDetailTask(VideoDetailActivity activity) {
		this.activity = activity;
	}

	public void run() {
		try {
			List<Element> items = activity.articleHelper.items(activity.articleHelper.parse(activity.networkHelper
					.get(CommentHandler.VIDEO_URL + "&id=" + activity.videoId + "&type=" + activity.videoType)));
			if (items.isEmpty()) {
				activity.commentHandler.obtainMessage(CommentHandler.FAILED, "暂无信息").sendToTarget();
			} else {
				activity.commentHandler.obtainMessage(CommentHandler.DETAIL, items.get(0)).sendToTarget();
			}
		} catch (Exception e) {
			activity.commentHandler.obtainMessage(CommentHandler.FAILED, "网络不可用，请检查网络设置后重试").sendToTarget();
		}
	}
}
