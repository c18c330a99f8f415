/*
 * Runs on a worker thread. It takes the finished upload at uploadIndex, stops it through
 * StopRunnable.stop, then posts uid, name and title to the delete URL. what starts at 4 and
 * becomes 3 only when isSuccess accepts the answer, so both a refusal and an exception report 4.
 * The item is sent as obj either way.
 */
package cdv.cq.mobilestation.Activity.share;

import cdv.cq.mobilestation.bean.UploadItem;

/** Deletes the chosen row's upload (uploadIndex) on the station; the handler gets 3 (done) or 4. */
class DeleteRunnable implements Runnable {
	private final MyUploadActivity activity;

	DeleteRunnable(MyUploadActivity activity) {
		this.activity = activity;
	}

	public void run() {
		UploadItem item = (UploadItem) activity.finishedItems.get(activity.uploadIndex);
		StopRunnable.stop(activity, item);
		int what = 4;
		try {
			if (activity.helper.isSuccess(activity.utility.post(activity.deleteUrlValue,
					new String[] { "uid", "name", "title" },
					new String[] { activity.loginKey, item.getName(), item.getTitle() }))) {
				what = 3;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		activity.uploadHandler.obtainMessage(what, item).sendToTarget();
	}
}
