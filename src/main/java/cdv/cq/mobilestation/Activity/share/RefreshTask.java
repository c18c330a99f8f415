package cdv.cq.mobilestation.Activity.share;

import android.net.Uri;

import cdv.cq.mobilestation.bean.UploadItem;
import cdv.cq.mobilestation.tools.PrefsUtil;

import java.util.ArrayList;

/**
 * Reads the stored unfinished uploads (records "+name,title,path,progress,state", as
 * MyUploadActivity writes them, fields escaped by its recordField) and hands them to the screen's
 * handler.
 */
class RefreshTask implements Runnable {
	private final UploadingActivity activity;

	RefreshTask(UploadingActivity activity) {
		this.activity = activity;
	}

	public void run() {
		ArrayList list = new ArrayList();
		for (String record : PrefsUtil.getString(activity, "UPLOAD_WRITE_SHARED", "UPLOAD_WRITE_key")
				.split("\\+")) {
			String[] fields = record.split(",");
			if (fields.length == 5) {
				UploadItem item = new UploadItem();
				item.setName(Uri.decode(fields[0]));
				item.setTitle(Uri.decode(fields[1]));
				item.setPath(Uri.decode(fields[2]));
				item.setProgress(Integer.parseInt(fields[3]));
				item.setState(fields[4]);
				list.add(item);
			}
		}
		activity.handler.obtainMessage(0, list).sendToTarget();
	}
}
