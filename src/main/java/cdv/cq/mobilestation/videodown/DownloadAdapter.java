/*
 * Fills download_item rows from DownloadRecord entries; items must hold only DownloadRecord
 * objects, or getView fails on its cast.
 */
package cdv.cq.mobilestation.videodown;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import cdv.cq.mobilestation.R;

import java.util.List;

/** The download rows: title, size, progress and state. */
class DownloadAdapter extends ArrayAdapter {

	DownloadAdapter(DownLoadActivity activity, List items) {
		super(activity, R.layout.download_item, R.id.down_item_name, items);
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		// The superclass inflates or reuses the row and puts the entry's toString in
		// down_item_name, which the next lines replace.
		view = super.getView(position, view, parent);
		// Size is whole kilobytes by integer division, so 1,536,000 bytes shows as "1500KB"; a
		// null state, like any other than "DOWN_FINISH", shows 未完成.
		DownloadRecord record = (DownloadRecord) getItem(position);
		((TextView) view.findViewById(R.id.down_item_name)).setText(record.getName());
		((ProgressBar) view.findViewById(R.id.down_item_progress)).setProgress(record.getProgress());
		((TextView) view.findViewById(R.id.down_item_percent)).setText(record.getProgress() + "%  "
				+ record.getTotalSize() / 1024 + "KB");
		((TextView) view.findViewById(R.id.down_item_state)).setText(
				"DOWN_FINISH".equals(record.getState()) ? "已完成" : "未完成");
		return view;
	}
}
