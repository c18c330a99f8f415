/*
 * Receives the load and refresh tasks' results on the main looper and fills channelItems with
 * server channels followed by saved channels. When needsRefresh is set, a LOADED or FAILED result
 * first starts refreshTask. Its REFRESHED message then does the display, and REFRESHED never
 * starts another refresh, so this can't loop.
 */
package cdv.cq.mobilestation.Activity.addcannel;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.List;

import cdv.cq.mobilestation.tools.ToastUtil2;

// 频道加载结果：合并服务器频道与保存的频道后显示
class ChannelHandler extends Handler {

	static final int FAILED = 0;
	static final int LOADED = 1;
	static final int REFRESHED = 2;

	final ChannelActivity activity;

	ChannelHandler(ChannelActivity activity) {
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// A failure clears nothing, so after the toast the list is rebuilt from whatever the two
		// lists already hold.
		if (msg.what == FAILED) {
			ToastUtil2.show(activity, "频道加载失败");
		} else if (msg.what == LOADED) {
			activity.loadedChannels.clear();
			activity.loadedChannels.addAll((List) msg.obj);
		} else {
			activity.pendingChannels.clear();
			activity.pendingChannels.addAll((List) msg.obj);
		}
		// 有保存的频道时先重新读取，再显示
		if (msg.what != REFRESHED && activity.needsRefresh) {
			new Thread(activity.refreshTask).start();
			return;
		}
		activity.channelItems.clear();
		activity.channelItems.addAll(activity.loadedChannels);
		activity.channelItems.addAll(activity.pendingChannels);
		// Setting the adapter again makes the list redraw from the new channelItems.
		activity.channelList.setAdapter(activity.channelAdapter);
	}
}
