package cdv.cq.mobilestation.Activity.share;

import android.os.Handler;
import android.os.Message;

import cdv.cq.mobilestation.tools.ToastUtil2;

/** Shows the member's finished uploads, or why there are none. */
class FinishLoadHandler extends Handler {
	private final UploadFinishActivity activity;

	FinishLoadHandler(UploadFinishActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 0) {
			ToastUtil2.show(activity, "网络异常，请稍后重试");
			return;
		}
		String xml = (String) msg.obj;
		UserLoadHandler.show(activity, activity.channelList, activity.items, activity.helper, xml);
		if (!activity.helper.isSuccess(xml)) {
			ToastUtil2.show(activity, "用户未登录，请登录");
		}
	}
}
