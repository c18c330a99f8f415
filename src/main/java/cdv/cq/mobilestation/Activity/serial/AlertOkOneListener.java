/*
 * OK button for VideoDetailActivityOne's alert. It dismisses the dialog, then asks
 * InputMethodManager to hide the soft keyboard tied to that activity's commentInput window. Flag 0
 * requests plain hiding.
 */
package cdv.cq.mobilestation.Activity.serial;

import android.content.Context;
import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;

/** Closes the comment answer's alert and puts the keyboard away. */
class AlertOkOneListener implements DialogInterface.OnClickListener {

	private final VideoDetailActivityOne activity;

	AlertOkOneListener(VideoDetailActivityOne activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
				.hideSoftInputFromWindow(activity.commentInput.getWindowToken(), 0);
	}
}
