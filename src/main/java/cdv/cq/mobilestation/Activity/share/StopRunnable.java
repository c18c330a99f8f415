package cdv.cq.mobilestation.Activity.share;

import cdv.cq.mobilestation.bean.UploadItem;

import java.io.IOException;

/** Stops the upload of the chosen row (uploadIndex): UP_STOP. */
class StopRunnable implements Runnable {
	private final MyUploadActivity activity;

	StopRunnable(MyUploadActivity activity) {
		this.activity = activity;
	}

	public void run() {
		stop(activity, (UploadItem) activity.finishedItems.get(activity.uploadIndex));
		activity.uploadHandler.sendEmptyMessage(1);
	}

	/** Takes item out of the queue and stops it if it is being sent. */
	static void stop(MyUploadActivity activity, UploadItem item) {
		synchronized (activity.pendingItems) {
			activity.pendingItems.remove(item);
		}
		item.setState(activity.uploadStatusStop);
		Uploader uploader = activity.uploader;
		if (uploader != null && uploader.item == item) {
			try {
				uploader.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
