/*
 * Runs as its own thread. A null bitmap keeps the previous posterBitmap; otherwise the new one is
 * stored and statusHandler gets message 0.
 */
package cdv.cq.mobilestation.Activity.home;

import android.graphics.Bitmap;

import cdv.cq.mobilestation.tools.AsyncLoader;

/** Loads the picture of the stream being played (HomeActivity.adUrl) as the pause picture. */
class CoverLoadTask extends Thread {

	@Override
	public void run() {
		Bitmap bitmap = new AsyncLoader().loadBitmap(HomeActivity.adUrl);
		if (bitmap != null) {
			HomeActivity.posterBitmap = bitmap;
			HomeActivity.statusHandler.sendEmptyMessage(0);
		}
	}
}
