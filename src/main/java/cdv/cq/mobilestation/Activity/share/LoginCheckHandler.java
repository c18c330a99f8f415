package cdv.cq.mobilestation.Activity.share;

import android.os.Handler;
import android.os.Message;

import cdv.cq.mobilestation.tools.AppConfig;
import cdv.cq.mobilestation.tools.ToastUtil2;

/** Shows the member's channels, or tells that the login does not hold. */
class LoginCheckHandler extends Handler {
	private final ChannelActivity activity;

	LoginCheckHandler(ChannelActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			UserLoadHandler.show(activity, activity.channelList, activity.items, activity.helper,
					(String) msg.obj);
		} else if (msg.what == 0) {
			AppConfig.isLogin = false;
			ToastUtil2.show(activity, "用户未登录，请登录");
		} else {
			ToastUtil2.show(activity, "网络异常，请稍后重试");
		}
	}
}
