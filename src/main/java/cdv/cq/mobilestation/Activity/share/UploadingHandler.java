package cdv.cq.mobilestation.Activity.share;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;

/** Adds the uploads RefreshTask read to the list. */
class UploadingHandler extends Handler {
	private final UploadingActivity activity;

	UploadingHandler(UploadingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.items.addAll((ArrayList) msg.obj);
		activity.adapter.notifyDataSetChanged();
	}
}
