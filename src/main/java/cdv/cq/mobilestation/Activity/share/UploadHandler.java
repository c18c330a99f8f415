package cdv.cq.mobilestation.Activity.share;

import android.os.Handler;
import android.os.Message;

import cdv.cq.mobilestation.tools.ToastUtil2;

import java.util.ArrayList;

/**
 * The upload screen's messages: 0 the stored uploads (shown, and sent on), 1 progress or state
 * moved, 2 an upload ended (arg1 1 if it was taken), 3 an upload deleted, 4 a delete failed.
 */
class UploadHandler extends Handler {
	private final MyUploadActivity activity;

	UploadHandler(MyUploadActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			ArrayList loaded = (ArrayList) msg.obj;
			activity.finishedItems.addAll(loaded);
			activity.uploadListView.setAdapter(activity.listAdapter);
			synchronized (activity.pendingItems) {
				activity.pendingItems.addAll(loaded);
			}
			new Thread(activity.uploadTask).start();
			break;
		case 2:
			ToastUtil2.show(activity, msg.arg1 == 1 ? "上传成功" : "上传未完成");
			break;
		case 3:
			activity.finishedItems.remove(msg.obj);
			ToastUtil2.show(activity, "删除成功");
			break;
		case 4:
			ToastUtil2.show(activity, "删除失败");
			break;
		default:
			break;
		}
		activity.listAdapter.notifyDataSetChanged();
	}
}
