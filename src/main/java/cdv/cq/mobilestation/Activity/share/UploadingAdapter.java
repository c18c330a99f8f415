package cdv.cq.mobilestation.Activity.share;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import cdv.cq.mobilestation.R;
import cdv.cq.mobilestation.bean.UploadItem;

import java.util.ArrayList;

/** Upload rows: title, progress and state. */
class UploadingAdapter extends ArrayAdapter {

	UploadingAdapter(UploadingActivity activity) {
		this(activity, activity.items);
	}

	UploadingAdapter(Activity activity, ArrayList items) {
		super(activity, R.layout.upload_item, R.id.upload_item_title, items);
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		view = super.getView(position, view, parent);
		UploadItem item = (UploadItem) getItem(position);
		((TextView) view.findViewById(R.id.upload_item_title)).setText(item.getTitle());
		((ProgressBar) view.findViewById(R.id.upload_item_progress)).setProgress(item.getProgress());
		String state = "UP_FINISH".equals(item.getState()) ? "已完成"
				: "UP_STOP".equals(item.getState()) ? "已暂停" : "上传中";
		((TextView) view.findViewById(R.id.upload_item_state)).setText(item.getProgress() + "% " + state);
		return view;
	}
}
