package cdv.cq.mobilestation.Activity.share;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cdv.cq.mobilestation.bean.UploadItem;

/** Each UPLOAD_FILTER_BOARD broadcast adds its upload to the list and sends it on. */
class UploadStatusReceiver extends BroadcastReceiver {
	private final MyUploadActivity activity;

	UploadStatusReceiver(MyUploadActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		UploadItem item = UploadingReceiver.item(intent);
		activity.uploadTitle = item.getTitle();
		activity.uploadPath = item.getPath();
		activity.uploadContent = item.getContent();
		activity.fileName = item.getName();
		activity.finishedItems.add(item);
		synchronized (activity.pendingItems) {
			activity.pendingItems.add(item);
		}
		activity.listAdapter.notifyDataSetChanged();
		new Thread(activity.uploadTask).start();
	}
}
