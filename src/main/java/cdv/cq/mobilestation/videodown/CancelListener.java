/*
 * Closes the delete question without touching any download.
 */
package cdv.cq.mobilestation.videodown;

import android.content.DialogInterface;

/** 取消: keeps the download and closes the question. */
class CancelListener implements DialogInterface.OnClickListener {
	private final DownLoadActivity activity;

	CancelListener(DownLoadActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		// cancel also runs any cancel listener the dialog has, where dismiss would not.
		dialog.cancel();
	}
}
