package cdv.cq.mobilestation.Activity.share;

import cdv.cq.mobilestation.bean.UploadItem;

/**
 * Uploads the waiting items one after another through an Uploader (one thread at a time): each
 * goes UP_LOAD, then UP_FINISH at 100 when the station took it, else UP_STOP; the handler gets 2.
 */
class UploadRunnable implements Runnable {
	private final MyUploadActivity activity;

	UploadRunnable(MyUploadActivity activity) {
		this.activity = activity;
	}

	public void run() {
		while (true) {
			UploadItem item;
			synchronized (activity.pendingItems) {
				if (activity.isUploading || activity.pendingItems.isEmpty()) {
					return;
				}
				item = (UploadItem) activity.pendingItems.remove(0);
				activity.isUploading = true;
			}
			item.setState(activity.uploadStatusPlaceholder);
			activity.uploader = new Uploader(activity.uploadUrlValue, item);
			int done = 0;
			try {
				if (activity.helper.isSuccess(activity.uploader.upload(activity.loginKey, activity.uploadHandler))) {
					item.setProgress(100);
					item.setState(activity.uploadStatusFinish);
					done = 1;
				} else {
					item.setState(activity.uploadStatusStop);
				}
			} catch (Exception e) {
				item.setState(activity.uploadStatusStop);
			}
			synchronized (activity.pendingItems) {
				activity.isUploading = false;
			}
			activity.uploadHandler.obtainMessage(2, done, 0, item).sendToTarget();
		}
	}
}
