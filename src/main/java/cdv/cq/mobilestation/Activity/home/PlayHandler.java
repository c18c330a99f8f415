/*
 * Takes PlayStreamTask's messages and is bound to the looper of the thread that constructs it.
 * Before playing, PLAY shows the progress view when one exists. Any other code shows an alert with
 * the server's msg, or with dataErrorMessage when obj is null, unless playType is AD.
 */
package cdv.cq.mobilestation.Activity.home;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/** Plays the stream PlayStreamTask found, or tells why there is none (the ad fails quietly). */
class PlayHandler extends Handler {
	final HomeActivity activity;

	PlayHandler(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == PlayStreamTask.PLAY) {
			String[] stream = (String[]) msg.obj;
			if (HomeActivity.progressDialogView != null) {
				HomeActivity.progressDialogView.setVisibility(View.VISIBLE);
			}
			HomeActivity.playVideo(stream[0], stream[1], stream[2]);
		} else if (!"AD".equals(HomeActivity.playType)) {
			activity.showAlert(msg.obj == null ? activity.dataErrorMessage : (String) msg.obj);
		}
	}
}
