package cdv.cq.mobilestation.Activity.share;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import cdv.cq.mobilestation.R;
import cdv.cq.mobilestation.bean.UploadItem;

/**
 * The upload screen's rows, with 暂停 (or 继续 once stopped) and 删除; a long press asks to delete
 * as well. Each sets the row as uploadIndex.
 */
class UploadListAdapter extends UploadingAdapter implements View.OnClickListener, View.OnLongClickListener {
	private final MyUploadActivity activity;

	UploadListAdapter(MyUploadActivity activity) {
		super(activity, activity.finishedItems);
		this.activity = activity;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		view = super.getView(position, view, parent);
		UploadItem item = (UploadItem) getItem(position);
		Button action = (Button) view.findViewById(R.id.upload_item_action);
		Button delete = (Button) view.findViewById(R.id.upload_item_delete);
		action.setVisibility(activity.uploadStatusFinish.equals(item.getState()) ? View.GONE : View.VISIBLE);
		action.setText(activity.uploadStatusStop.equals(item.getState()) ? "继续" : "暂停");
		delete.setVisibility(View.VISIBLE);
		action.setTag(position);
		delete.setTag(position);
		view.setTag(position);
		action.setOnClickListener(this);
		delete.setOnClickListener(this);
		view.setOnLongClickListener(this);
		return view;
	}

	public void onClick(View v) {
		if (v.getId() == R.id.upload_item_delete) {
			onLongClick(v);
			return;
		}
		activity.uploadIndex = (Integer) v.getTag();
		UploadItem item = (UploadItem) getItem(activity.uploadIndex);
		new Thread(activity.uploadStatusStop.equals(item.getState()) ? activity.finishTask
				: activity.stopTask).start();
	}

	public boolean onLongClick(View v) {
		activity.uploadIndex = (Integer) v.getTag();
		activity.showDeleteDialog("确定删除" + ((UploadItem) getItem(activity.uploadIndex)).getTitle() + "吗？");
		return true;
	}
}
