/*
 * Serves as the alert dialog's button listener and only dismisses the dialog, whichever button was
 * pressed.
 */
package cdv.cq.mobilestation.Activity.home;

import android.content.DialogInterface;

/** The alert's 确定 button closes it. */
class AlertClickListener implements DialogInterface.OnClickListener {
	final HomeActivity activity;

	AlertClickListener(HomeActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
