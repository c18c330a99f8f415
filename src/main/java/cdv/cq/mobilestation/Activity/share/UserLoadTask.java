package cdv.cq.mobilestation.Activity.share;

import cdv.cq.mobilestation.tools.ToastUtil2;

/** Loads the members' uploads and hands the answer to the screen's handler (1 answer, 0 failed). */
class UserLoadTask implements Runnable {
	private final UserUploadActivity activity;

	UserLoadTask(UserUploadActivity activity) {
		this.activity = activity;
	}

	public void run() {
		try {
			activity.handler.obtainMessage(1, activity.utility.get(ToastUtil2.CMS + "userUpload"))
					.sendToTarget();
		} catch (Exception e) {
			activity.handler.sendEmptyMessage(0);
		}
	}
}
