/*
 * Handles ProgressTask's messages: the controls hide only while the video plays, so they stay
 * visible while it is paused or stopped.
 */
package cdv.cq.mobilestation.play;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/** Hides the play controls while the video plays; a touch brings them back. */
class ControlHandler extends Handler {
	private final NewVideoPlayerActivity activity;

	ControlHandler(NewVideoPlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (activity.videoView.isPlaying()) {
			activity.playControlView.setVisibility(View.GONE);
		}
	}
}
