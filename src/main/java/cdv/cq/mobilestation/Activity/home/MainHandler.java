/*
 * Bound to the main looper, so it can be created on any thread. PLAY and FAILED reuse
 * PlayStreamTask's codes, while SHOW and HIDE are its own. PLAY expects an array of three strings:
 * url, path and image.
 */
package cdv.cq.mobilestation.Activity.home;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import cdv.cq.mobilestation.tools.ContextHolder;
import cdv.cq.mobilestation.tools.ToastUtil2;

/**
 * The page's static handler: plays what StreamFetchTask found, and shows the play controller on a
 * touch of the video, hiding it again 5 s later.
 */
class MainHandler extends Handler {
	static final int SHOW = 2, HIDE = 3;

	MainHandler() {
		super(Looper.getMainLooper());
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case PlayStreamTask.PLAY:
			String[] stream = (String[]) msg.obj;
			HomeActivity.showVideoSurface();
			HomeActivity.playVideo(stream[0], stream[1], stream[2]);
			break;
		case PlayStreamTask.FAILED:
			ToastUtil2.show(ContextHolder.get(), (String) msg.obj);
			break;
		case SHOW:
			HomeActivity.playControlView.setVisibility(View.VISIBLE);
			// Removing the pending HIDE first restarts the timer. Touches at 0 s and 3 s hide the
			// controller at 8 s, not at 5 s.
			removeMessages(HIDE);
			sendEmptyMessageDelayed(HIDE, 5000);
			break;
		case HIDE:
			HomeActivity.playControlView.setVisibility(View.GONE);
			break;
		}
	}
}
