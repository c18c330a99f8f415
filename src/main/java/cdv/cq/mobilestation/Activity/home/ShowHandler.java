/*
 * Handles two message codes, HIDE and PROGRESS, which are sent by other tasks. Everything except
 * HIDE is treated as a progress tick.
 */
package cdv.cq.mobilestation.Activity.home;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/** Hides the play controller (HideTask) and keeps the seek bar and time texts in step (AdTimerTask). */
class ShowHandler extends Handler {
	static final int HIDE = 0, PROGRESS = 1;

	final HomeActivity activity;

	ShowHandler(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == HIDE) {
			HomeActivity.playControlView.setVisibility(View.GONE);
		} else if (HomeActivity.videoView != null && HomeActivity.videoView.isPlaying()) {
			int position = HomeActivity.videoView.getCurrentPosition();
			// A negative duration is clamped to 0, as in PreparedListener.
			int duration = Math.max(HomeActivity.videoView.getDuration(), 0);
			HomeActivity.playSeekBar.setMax(duration);
			HomeActivity.playSeekBar.setProgress(position);
			activity.currentTimeText.setText(time(position));
			HomeActivity.maxTimeText.setText(time(duration));
		}
	}

	/** Milliseconds as mm:ss, e.g. 125000 gives 02:05. */
	static String time(int ms) {
		// Minutes do not wrap at 60, so 3725000 ms gives 62:05.
		return String.format("%02d:%02d", ms / 60000, ms / 1000 % 60);
	}
}
