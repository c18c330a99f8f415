/*
 * Records which row was long pressed in DownLoadActivity's static fields, which DeleteListener and
 * DownloadHandler read once the question is answered.
 */
package cdv.cq.mobilestation.videodown;

import android.view.View;
import android.widget.AdapterView;

/** A long press asks whether to delete the download. */
class ItemLongClickListener implements AdapterView.OnItemLongClickListener {
	private final DownLoadActivity activity;

	ItemLongClickListener(DownLoadActivity activity) {
		this.activity = activity;
	}

	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		DownloadRecord record = (DownloadRecord) DownLoadActivity.downloadedItems.get(position);
		// These three must be set before the dialog, since the answer is handled later with no
		// position of its own.
		DownLoadActivity.selectedPosition = position;
		DownLoadActivity.selectedPath = record.getFilePath();
		DownLoadActivity.selectedName = record.getName();
		activity.showDeleteDialog(activity, "确定删除" + record.getName() + "吗？");
		// Returning true consumes the press, so no item click follows it.
		return true;
	}
}
