package cdv.cq.mobilestation.Activity.share;

/** Reads the stored unfinished uploads and hands them to the handler (what 0). */
class LoadRunnable implements Runnable {
	private final MyUploadActivity activity;

	LoadRunnable(MyUploadActivity activity) {
		this.activity = activity;
	}

	public void run() {
		activity.uploadHandler.obtainMessage(0, activity.loadUploadList()).sendToTarget();
	}
}
