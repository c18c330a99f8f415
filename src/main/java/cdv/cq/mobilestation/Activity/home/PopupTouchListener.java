/*
 * Dismisses the activity's menuPopup on a touch, and does nothing when it is null or already
 * hidden.
 */
package cdv.cq.mobilestation.Activity.home;

import android.view.MotionEvent;
import android.view.View;

/** A touch on the schedule popup outside its buttons closes it. */
class PopupTouchListener implements View.OnTouchListener {
	final HomeActivity activity;

	PopupTouchListener(HomeActivity activity) {
		this.activity = activity;
	}

	public boolean onTouch(View v, MotionEvent event) {
		if (activity.menuPopup != null && activity.menuPopup.isShowing()) {
			activity.menuPopup.dismiss();
		}
		// True consumes every touch, so nothing beneath gets it.
		return true;
	}
}
