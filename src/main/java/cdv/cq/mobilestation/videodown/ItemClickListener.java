/*
 * Turns a tap on a download row into playback of its local file.
 */
package cdv.cq.mobilestation.videodown;

import android.view.View;
import android.widget.AdapterView;

import cdv.cq.mobilestation.play.PlayActivityLauncher;

/** A tap plays the downloaded file. */
class ItemClickListener implements AdapterView.OnItemClickListener {
	private final DownLoadActivity activity;

	ItemClickListener(DownLoadActivity activity) {
		this.activity = activity;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The tapped position indexes DownLoadActivity's shared list directly, so list and adapter
		// must keep the same order.
		DownloadRecord record = (DownloadRecord) DownLoadActivity.downloadedItems.get(position);
		// Only the file path and title are passed; the new object is not kept.
		new PlayActivityLauncher(activity, record.getFilePath(), record.getName());
	}
}
