/*
 * Runs on the looper of the thread that made it, updating the shared list and the activity's
 * display when DeleteListener's message arrives.
 */
package cdv.cq.mobilestation.videodown;

import android.os.Handler;
import android.os.Message;

import cdv.cq.mobilestation.tools.ToastUtil2;

/** After a delete: drops the row (msg.what its position) and shows the storage again. */
class DownloadHandler extends Handler {
	private final DownLoadActivity activity;

	DownloadHandler(DownLoadActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// what is an int, so this removes by index, not by value.
		DownLoadActivity.downloadedItems.remove(msg.what);
		activity.downloadAdapter.notifyDataSetChanged();
		activity.showStorageInfo();
		ToastUtil2.show(activity, "已删除" + DownLoadActivity.selectedName);
	}
}
