/*
 * Ignores the message content. Each message only copies the shared static posterBitmap into
 * adImage.
 */
package cdv.cq.mobilestation.Activity.home;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/** Shows the ad picture (posterBitmap) once a task has loaded it. */
class StatusHandler extends Handler {

	StatusHandler() {
		super(Looper.getMainLooper());
	}

	@Override
	public void handleMessage(Message msg) {
		// Either field may still be null, and in that case the message does nothing.
		if (HomeActivity.posterBitmap != null && HomeActivity.adImage != null) {
			HomeActivity.adImage.setImageBitmap(HomeActivity.posterBitmap);
		}
	}
}
