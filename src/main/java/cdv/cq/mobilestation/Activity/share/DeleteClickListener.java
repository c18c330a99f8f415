/*
 * Confirm button of the delete prompt. It starts activity.deleteTask on a new thread, so the
 * network post runs off the main thread.
 */
package cdv.cq.mobilestation.Activity.share;

import android.content.DialogInterface;

/** 删除: deletes the chosen upload on the station. */
class DeleteClickListener implements DialogInterface.OnClickListener {
	private final MyUploadActivity activity;

	DeleteClickListener(MyUploadActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		new Thread(activity.deleteTask).start();
	}
}
