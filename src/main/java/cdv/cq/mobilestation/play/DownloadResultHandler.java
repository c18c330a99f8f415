/*
 * Turns DownloadTask's result code into an alert: any code other than 1 shows the failure text,
 * and the success text adds displayTitle.
 */
package cdv.cq.mobilestation.play;

import android.os.Handler;
import android.os.Message;

/** Tells how the download went (what 1: done, else failed). */
class DownloadResultHandler extends Handler {
	private final NewVideoPlayerActivity activity;

	DownloadResultHandler(NewVideoPlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.showAlert(msg.what == 1 ? "下载完成：" + NewVideoPlayerActivity.displayTitle : "下载失败");
	}
}
