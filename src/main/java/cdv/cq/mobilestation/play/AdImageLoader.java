/*
 * Fetches adPicture on its own thread and posts the bitmap to adImageHandler; a null bitmap sends
 * nothing, so the ad view keeps what it had.
 */
package cdv.cq.mobilestation.play;

import android.graphics.Bitmap;

import cdv.cq.mobilestation.tools.AsyncLoader;

/** Fetches the ad picture and hands it to the player. */
class AdImageLoader extends Thread {
	private final NewVideoPlayerActivity activity;

	AdImageLoader(NewVideoPlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		Bitmap bitmap = new AsyncLoader().loadBitmap(activity.adPicture);
		if (bitmap != null) {
			activity.adImageHandler.obtainMessage(0, bitmap).sendToTarget();
		}
	}
}
