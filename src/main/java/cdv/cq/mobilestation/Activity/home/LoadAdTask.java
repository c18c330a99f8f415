/*
 * Runs on whatever thread calls it; ConfigLoadTask calls it on its worker thread. An empty address
 * skips the request, and a null bitmap keeps the previous posterBitmap. Otherwise statusHandler
 * gets message 0.
 */
package cdv.cq.mobilestation.Activity.home;

import android.graphics.Bitmap;

import cdv.cq.mobilestation.tools.StringUtils;

/** Loads the configured ad picture (adCategory) as the pause picture. */
class LoadAdTask implements Runnable {
	final HomeActivity activity;

	LoadAdTask(HomeActivity activity) {
		this.activity = activity;
	}

	public void run() {
		if (StringUtils.isEmpty(activity.adCategory)) {
			return;
		}
		Bitmap bitmap = activity.networkHelper.loadBitmap(activity.adCategory);
		if (bitmap != null) {
			HomeActivity.posterBitmap = bitmap;
			HomeActivity.statusHandler.sendEmptyMessage(0);
		}
	}
}
