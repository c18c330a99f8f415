/*
 * Runs on the thread it was built on, and keeps the bitmap in adBitmap as well as showing it in
 * adImageView.
 */
package cdv.cq.mobilestation.play;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

/** Puts the loaded ad picture in place; it shows when the video is paused. */
class AdImageHandler extends Handler {
	private final NewVideoPlayerActivity activity;

	AdImageHandler(NewVideoPlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.adBitmap = (Bitmap) msg.obj;
		activity.adImageView.setImageBitmap(activity.adBitmap);
	}
}
