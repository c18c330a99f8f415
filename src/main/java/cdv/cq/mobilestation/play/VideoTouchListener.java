/*
 * Shows the play controls on each touch-down. Returning true consumes every touch event, so the
 * touched view's own handling never runs.
 */
package cdv.cq.mobilestation.play;

import android.view.MotionEvent;
import android.view.View;

/** A touch on the video shows the play controls again. */
class VideoTouchListener implements View.OnTouchListener {
	private final NewVideoPlayerActivity activity;

	VideoTouchListener(NewVideoPlayerActivity activity) {
		this.activity = activity;
	}

	public boolean onTouch(View view, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			activity.playControlView.setVisibility(View.VISIBLE);
		}
		return true;
	}
}
