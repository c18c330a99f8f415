/*
 * Runs once a second, driven by ProgressUpdater. Only while the video plays, it formats
 * getCurrentPosition's milliseconds through TimeFormatter and passes the same value to
 * updateProgress.
 */
package cdv.cq.mobilestation.play;

import android.os.Handler;
import android.os.Message;

import cdv.cq.mobilestation.tools.TimeFormatter;

/** Moves the seek bar and the time text to the play position. */
class ProgressHandler extends Handler {
	private final NewVideoPlayerActivity activity;

	ProgressHandler(NewVideoPlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (activity.videoView.isPlaying()) {
			int position = activity.videoView.getCurrentPosition();
			activity.currentTimeView.setText(new TimeFormatter(position).format());
			activity.updateProgress(position);
		}
	}
}
