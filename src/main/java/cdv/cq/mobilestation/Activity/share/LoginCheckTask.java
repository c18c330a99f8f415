package cdv.cq.mobilestation.Activity.share;

import android.net.Uri;

import cdv.cq.mobilestation.tools.PrefsUtil;
import cdv.cq.mobilestation.tools.ToastUtil2;

/**
 * Checks the stored login with the station and, when it holds, loads the member's channels:
 * hands the handler 1 with the channels, 0 when the login does not hold, -1 on a failed request.
 */
class LoginCheckTask implements Runnable {
	private final ChannelActivity activity;

	LoginCheckTask(ChannelActivity activity) {
		this.activity = activity;
	}

	public void run() {
		String uid = Uri.encode(PrefsUtil.getString(activity, "CDV_loginxml", "CDV_ORLOGIN"));
		try {
			if (!activity.helper.isSuccess(activity.utility.get(ToastUtil2.CMS + "loginCheck&uid=" + uid))) {
				activity.handler.sendEmptyMessage(0);
				return;
			}
			activity.handler.obtainMessage(1, activity.utility.get(ToastUtil2.CMS + "listchannel&uid=" + uid))
					.sendToTarget();
		} catch (Exception e) {
			activity.handler.sendEmptyMessage(-1);
		}
	}
}
