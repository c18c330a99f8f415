package cdv.cq.mobilestation.Activity.share;

import cdv.cq.mobilestation.bean.UploadItem;

/** Carries the chosen row's stopped upload (uploadIndex) on to its finish: queued again, UP_LOAD. */
class FinishRunnable implements Runnable {
	private final MyUploadActivity activity;

	FinishRunnable(MyUploadActivity activity) {
		this.activity = activity;
	}

	public void run() {
		UploadItem item = (UploadItem) activity.finishedItems.get(activity.uploadIndex);
		item.setState(activity.uploadStatusPlaceholder);
		synchronized (activity.pendingItems) {
			activity.pendingItems.add(item);
		}
		activity.uploadHandler.sendEmptyMessage(1);
		activity.uploadTask.run();
	}
}
