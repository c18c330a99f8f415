/*
 * Positive button for ShareActivity's alert. It only dismisses the dialog, so unlike the cancel
 * button it does not fire a cancel listener.
 */
package cdv.cq.mobilestation.Activity.share;

import android.content.DialogInterface;

/** 确定 on the share screen's message: it has been read, the message closes. */
class AlertConfirmListener implements DialogInterface.OnClickListener {
	private final ShareActivity activity;

	AlertConfirmListener(ShareActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
