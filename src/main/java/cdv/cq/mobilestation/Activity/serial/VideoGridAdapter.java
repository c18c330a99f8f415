/*
 * Grid adapter over SerialActivity's channelList. The list is read live on every call, so
 * ChannelCallback can refill it and set the adapter again to redraw. Each cell shows a VodItem's
 * title and its image, which is loaded through a single AsyncLoader that this adapter creates and
 * keeps.
 */
package cdv.cq.mobilestation.Activity.serial;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cdv.cq.mobilestation.R;
import cdv.cq.mobilestation.entity.VodItem;
import cdv.cq.mobilestation.tools.AsyncLoader;

/** The channel grid's cells: each channel's picture and title. */
class VideoGridAdapter extends BaseAdapter {

	private final SerialActivity activity;
	private final AsyncLoader loader = new AsyncLoader();

	VideoGridAdapter(SerialActivity activity) {
		this.activity = activity;
	}

	public int getCount() {
		return activity.channelList.size();
	}

	public Object getItem(int position) {
		return activity.channelList.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = activity.getLayoutInflater().inflate(R.layout.grid_item, parent, false);
		}
		// The cell is rebound on every call, recycled or new, so a reused view always gets this
		// position's title and image request.
		VodItem channel = (VodItem) activity.channelList.get(position);
		((TextView) convertView.findViewById(R.id.grid_item_name)).setText(channel.getTitle());
		loader.load(channel.getImage(), (ImageView) convertView.findViewById(R.id.grid_item_image));
		return convertView;
	}
}
