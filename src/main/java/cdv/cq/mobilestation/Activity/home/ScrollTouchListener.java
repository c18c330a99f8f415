/*
 * Dismisses menuPopup when it is showing. It never consumes the touch.
 */
package cdv.cq.mobilestation.Activity.home;

import android.view.MotionEvent;
import android.view.View;

/** Scrolling the page closes the schedule popup; the scroll itself goes on. */
class ScrollTouchListener implements View.OnTouchListener {
	final HomeActivity activity;

	ScrollTouchListener(HomeActivity activity) {
		this.activity = activity;
	}

	public boolean onTouch(View v, MotionEvent event) {
		if (activity.menuPopup != null && activity.menuPopup.isShowing()) {
			activity.menuPopup.dismiss();
		}
		// False leaves the touch to the view, so the scroll still happens.
		return false;
	}
}
