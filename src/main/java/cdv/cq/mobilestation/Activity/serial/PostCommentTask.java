/*
 * Copies id, uid and content from commentParams into values in the same fixed order as keys, so
 * each key lines up with its value. A missing key leaves null in its slot. It posts on a worker
 * thread and hands the raw answer to the handler as POSTED, which parses it on the main thread.
 * Failure sends 评论失败.
 */
package cdv.cq.mobilestation.Activity.serial;

/** Posts commentParams (id, uid, content) to commentUrl and hands the answer to the handler. */
class PostCommentTask implements Runnable {

	private final VideoDetailActivity activity;

	PostCommentTask(VideoDetailActivity activity) {
		this.activity = activity;
	}

	public void run() {
		String[] keys = { "id", "uid", "content" };
		String[] values = new String[keys.length];
		for (int i = 0; i < keys.length; i++) {
			values[i] = (String) activity.commentParams.get(keys[i]);
		}
		try {
			activity.commentHandler.obtainMessage(CommentHandler.POSTED,
					activity.networkHelper.post(activity.commentUrl, keys, values)).sendToTarget();
		} catch (Exception e) {
			activity.commentHandler.obtainMessage(CommentHandler.FAILED, "评论失败，请稍后重试").sendToTarget();
		}
	}
}
