/*
 * Sends the controller-showing message to the static mainHandler.
 */
package cdv.cq.mobilestation.Activity.home;

import android.view.MotionEvent;
import android.view.View;

/** A touch on the video shows the play controller for 5 s. */
class VideoTouchListener implements View.OnTouchListener {

	public boolean onTouch(View v, MotionEvent event) {
		// Only ACTION_DOWN sends SHOW, so each touch gesture sends it once.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			HomeActivity.mainHandler.sendEmptyMessage(MainHandler.SHOW);
		}
		// True consumes the gesture, so later move and up events also come here.
		return true;
	}
}
