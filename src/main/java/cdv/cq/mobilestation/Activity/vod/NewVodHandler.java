package cdv.cq.mobilestation.Activity.vod;

import android.os.Handler;
import android.os.Message;

import cdv.cq.mobilestation.tools.ToastUtil2;

import java.util.List;

/**
 * 1：第一页到了；2：下一页到了（obj为内容，arg1为总数）；0：加载失败
 */
class NewVodHandler extends Handler {
	final NewVodActivity activity;

	NewVodHandler(NewVodActivity activity) {
		this.activity = activity;
	}

	public void handleMessage(Message msg) {
		if (msg.what == 0) {
			// 失败后仍可再次加载
			activity.hasMore = true;
			ToastUtil2.show(activity, "加载失败，请检查网络");
			return;
		}
		if (msg.what == 2) {
			activity.page++;
		}
		NewVodActivity.newVodList.addAll((List) msg.obj);
		activity.hasMore = NewVodActivity.newVodList.size() < msg.arg1;
		activity.gridAdapter.notifyDataSetChanged();
	}
}
