/*
 * Works only on HomeActivity's static player fields, so it needs no activity reference. The url is
 * kept from construction so that a live stream that ends is reopened at the same address. Other
 * types just stay stopped with the seek bar at 0.
 */
package cdv.cq.mobilestation.Activity.home;

import android.media.MediaPlayer;

import cdv.cq.mobilestation.R;

/** The stream ended: the controls show stopped; a live stream that ends has dropped and reconnects. */
class CompletionListener implements MediaPlayer.OnCompletionListener {
	final String url;

	CompletionListener(String url) {
		this.url = url;
	}

	public void onCompletion(MediaPlayer mp) {
		HomeActivity.playingFlag = false;
		HomeActivity.playButton.setBackgroundResource(R.drawable.newplay);
		HomeActivity.playSeekBar.setProgress(0);
		if ("live".equals(HomeActivity.playType)) {
			HomeActivity.videoView.setVideoPath(url);
			HomeActivity.videoView.start();
		}
	}
}
