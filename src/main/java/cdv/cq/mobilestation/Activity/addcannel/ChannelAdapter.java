/*
 * Shows the activity's channelItems as text rows and lets the user delete saved channels while in
 * edit mode. getView reads the activity's lists on every call. onClick removes a row from both
 * channelItems and pendingChannels, writes the remaining saved channels back as one comma-joined
 * string, then redraws.
 */
package cdv.cq.mobilestation.Activity.addcannel;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cdv.cq.mobilestation.R;

// 频道列表：每行 "频道名+频道号"，编辑状态下保存的频道可删除
class ChannelAdapter extends BaseAdapter implements View.OnClickListener {

	final ChannelActivity activity;

	ChannelAdapter(ChannelActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.channelItems.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.channelItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.channel_item, parent, false);
		}
		Object item = getItem(position);
		((TextView) convertView.findViewById(R.id.channel_item_text)).setText((String) item);
		View delete = convertView.findViewById(R.id.channel_item_delete);
		// The delete button shows only while editMode is on, and only for rows that are in
		// pendingChannels, so channels loaded from the server can't be deleted here.
		delete.setVisibility(activity.editMode && activity.pendingChannels.contains(item) ? View.VISIBLE : View.GONE);
		// The tag carries the row's position because one listener serves every row.
		delete.setTag(position);
		delete.setOnClickListener(this);
		return convertView;
	}

	// 删除：从保存的频道中去掉并写回 LISTCANNLE
	@Override
	public void onClick(View view) {
		Object item = activity.channelItems.remove(((Integer) view.getTag()).intValue());
		activity.pendingChannels.remove(item);
		StringBuilder saved = new StringBuilder();
		for (Object channel : activity.pendingChannels) {
			// Example: saved "a+1","b+2" after deleting "a+1" gives "b+2"; deleting the last one
			// gives an empty string.
			saved.append(saved.length() > 0 ? "," : "").append(channel);
		}
		activity.putPref("LISTCANNLE", ChannelActivity.userId, saved.toString());
		notifyDataSetChanged();
	}
}
