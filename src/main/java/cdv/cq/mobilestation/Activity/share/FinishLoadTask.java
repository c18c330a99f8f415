package cdv.cq.mobilestation.Activity.share;

import android.net.Uri;

import cdv.cq.mobilestation.tools.PrefsUtil;
import cdv.cq.mobilestation.tools.ToastUtil2;

/** Loads the member's finished uploads and hands the answer to the screen's handler (1, else 0). */
class FinishLoadTask implements Runnable {
	private final UploadFinishActivity activity;

	FinishLoadTask(UploadFinishActivity activity) {
		this.activity = activity;
	}

	public void run() {
		String uid = PrefsUtil.getString(activity, "CDV_loginxml", "CDV_ORLOGIN");
		try {
			activity.handler.obtainMessage(1, activity.utility.get(ToastUtil2.CMS
					+ "finishUpload&uid=" + Uri.encode(uid))).sendToTarget();
		} catch (Exception e) {
			activity.handler.sendEmptyMessage(0);
		}
	}
}
