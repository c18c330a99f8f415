/*
 * Acts on the row chosen by the last long press, read from DownLoadActivity's static fields.
 */
package cdv.cq.mobilestation.videodown;

import android.content.DialogInterface;

import java.io.File;

/** 删除: removes the chosen download's rows and file, then the list refreshes. */
class DeleteListener implements DialogInterface.OnClickListener {
	private final DownLoadActivity activity;

	DeleteListener(DownLoadActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		// selectedPosition, selectedPath and selectedName must already be set by
		// ItemLongClickListener before this dialog shows.
		DownloadRecord record = (DownloadRecord) DownLoadActivity.downloadedItems
				.get(DownLoadActivity.selectedPosition);
		DownloadDbHelper.getInstance(activity).delete(record.getUrl());
		new File(DownLoadActivity.selectedPath).delete();
		// The list changes on the handler's turn, with the position carried as the message's what.
		activity.refreshHandler.sendEmptyMessage(DownLoadActivity.selectedPosition);
	}
}
