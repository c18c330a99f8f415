package cdv.cq.mobilestation.Activity.share;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** A login (LOGIN_IS_OR_BOARD) checks it again and loads the member's channels. */
class LoginReceiver extends BroadcastReceiver {
	private final ChannelActivity activity;

	LoginReceiver(ChannelActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		new Thread(activity.loginCheckTask).start();
	}
}
