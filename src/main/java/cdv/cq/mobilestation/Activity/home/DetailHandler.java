/*
 * Receives DetailLoadTask's result and is bound to the looper of the thread that constructs it. On
 * success it hands the address and homeTitle to a new PlayActivityLauncher. On failure it toasts
 * the server's text, or a default text when obj is null, as after an exception.
 */
package cdv.cq.mobilestation.Activity.home;

import android.os.Handler;
import android.os.Message;

import cdv.cq.mobilestation.play.PlayActivityLauncher;
import cdv.cq.mobilestation.tools.ToastUtil2;

/**
 * @see 1：以取得的地址播放所选内容；0：取地址失败，显示原因
 */
class DetailHandler extends Handler {
	final HomeDatileActivity activity;

	DetailHandler(HomeDatileActivity activity) {
		this.activity = activity;
	}

	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			new PlayActivityLauncher(activity, (String) msg.obj, HomeDatileActivity.homeTitle);
		} else {
			ToastUtil2.show(activity, msg.obj != null ? (String) msg.obj : "获取播放地址失败，请稍后重试");
		}
	}
}
