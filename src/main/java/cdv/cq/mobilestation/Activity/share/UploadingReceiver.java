package cdv.cq.mobilestation.Activity.share;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cdv.cq.mobilestation.bean.UploadItem;

import java.io.File;

/** Each UPLOAD_FILTER_BOARD broadcast adds its upload to the list in progress. */
class UploadingReceiver extends BroadcastReceiver {
	private final UploadingActivity activity;

	UploadingReceiver(UploadingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.items.add(item(intent));
		activity.adapter.notifyDataSetChanged();
	}

	/** The broadcast's upload (TITLE, PATH, CONTENT), at 0 and UP_LOAD. */
	static UploadItem item(Intent intent) {
		UploadItem item = new UploadItem();
		item.setTitle(intent.getStringExtra("TITLE"));
		item.setPath(intent.getStringExtra("PATH"));
		item.setContent(intent.getStringExtra("CONTENT"));
		item.setName(new File(item.getPath()).getName());
		item.setProgress(0);
		item.setState("UP_LOAD");
		return item;
	}
}
