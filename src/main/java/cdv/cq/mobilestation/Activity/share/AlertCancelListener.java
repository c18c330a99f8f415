/*
 * Negative button for ShareActivity's alert. It calls cancel() rather than dismiss(), so any
 * cancel listener set on the dialog also fires.
 */
package cdv.cq.mobilestation.Activity.share;

import android.content.DialogInterface;

/** 取消 on the share screen's message: the message is cancelled. */
class AlertCancelListener implements DialogInterface.OnClickListener {
	private final ShareActivity activity;

	AlertCancelListener(ShareActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
