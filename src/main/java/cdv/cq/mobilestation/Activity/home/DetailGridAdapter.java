/*
 * Shows the selected section's items in the content grid. It reads activity.newsItems on every
 * call, so when GalleryClickListener swaps in another section's list, notifyDataSetChanged is
 * enough to redraw.
 */
package cdv.cq.mobilestation.Activity.home;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cdv.cq.mobilestation.R;
import cdv.cq.mobilestation.entity.NewsItem;

/**
 * @see 栏目内容网格：每项一张图片和标题
 */
class DetailGridAdapter extends BaseAdapter {
	final HomeDatileActivity activity;

	DetailGridAdapter(HomeDatileActivity activity) {
		this.activity = activity;
	}

	public int getCount() {
		return activity.newsItems.size();
	}

	public Object getItem(int position) {
		return activity.newsItems.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// A recycled view is reused as it is, and the title and image are set again below, so
			// nothing from the old row stays.
			convertView = activity.getLayoutInflater().inflate(R.layout.vod_grid_item, parent, false);
		}
		NewsItem item = (NewsItem) activity.newsItems.get(position);
		((TextView) convertView.findViewById(R.id.vod_item_title)).setText(item.getTitle());
		// The image goes through the activity's loader into this row's ImageView.
		activity.loader.load(item.getImage(), (ImageView) convertView.findViewById(R.id.vod_item_image));
		return convertView;
	}
}
