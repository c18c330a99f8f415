/*
 * Runs once the player is prepared and writes to HomeActivity's static views and flags, which
 * other handlers also read.
 */
package cdv.cq.mobilestation.Activity.home;

import android.media.MediaPlayer;
import android.view.View;

import cdv.cq.mobilestation.R;

/** The stream is ready: the loading view goes, the seek bar takes its length, playing shows. */
class PreparedListener implements MediaPlayer.OnPreparedListener {

	public void onPrepared(MediaPlayer mp) {
		HomeActivity.progressDialogView.setVisibility(View.GONE);
		// MediaPlayer reports -1 when a stream has no known length, and the clamp to 0 keeps the
		// seek bar's max from going negative.
		int duration = Math.max(mp.getDuration(), 0);
		HomeActivity.playSeekBar.setMax(duration);
		HomeActivity.maxTimeText.setText(ShowHandler.time(duration));
		HomeActivity.playButton.setBackgroundResource(R.drawable.newpause);
		HomeActivity.playingFlag = true;
		HomeActivity.pausedByUser = false;
	}
}
