/*
 * Click listener for the player's alert: whichever button is pressed, the dialog is simply
 * dismissed.
 */
package cdv.cq.mobilestation.play;

import android.content.DialogInterface;

/** 确定 on the player's message closes it. */
class DownloadDialogListener implements DialogInterface.OnClickListener {
	private final NewVideoPlayerActivity activity;

	DownloadDialogListener(NewVideoPlayerActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
