/*
 * Negative button of MyUploadActivity's delete prompt. It cancels the dialog and starts no
 * deletion, so the upload is kept.
 */
package cdv.cq.mobilestation.Activity.share;

import android.content.DialogInterface;

/** 取消: the upload stays. */
class CancelClickListener implements DialogInterface.OnClickListener {
	private final MyUploadActivity activity;

	CancelClickListener(MyUploadActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
