/*
 * Rereads the saved channel string on a worker thread and sends it to the handler as REFRESHED,
 * split at the commas.
 */
package cdv.cq.mobilestation.Activity.addcannel;

import android.os.Message;

import java.util.ArrayList;
import java.util.Arrays;

// 重新读取手机上保存的频道（LISTCANNLE 下以逗号分隔）
class ChannelRefreshTask implements Runnable {

	final ChannelActivity activity;

	ChannelRefreshTask(ChannelActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		String saved = activity.getPref("LISTCANNLE", ChannelActivity.userId);
		ArrayList channels = new ArrayList();
		// Null or empty gives an empty list rather than one empty entry; "a+1,b+2" gives "a+1" and
		// "b+2".
		if (saved != null && !saved.equals("")) {
			channels.addAll(Arrays.asList(saved.split(",")));
		}
		Message msg = activity.messageHandler.obtainMessage(ChannelHandler.REFRESHED, channels);
		activity.messageHandler.sendMessage(msg);
	}
}
