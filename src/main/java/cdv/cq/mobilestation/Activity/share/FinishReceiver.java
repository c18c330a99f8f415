package cdv.cq.mobilestation.Activity.share;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** A login (LOGIN_IS_OR_BOARD) reloads the member's finished uploads. */
class FinishReceiver extends BroadcastReceiver {
	private final UploadFinishActivity activity;

	FinishReceiver(UploadFinishActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		new Thread(activity.loadTask).start();
	}
}
