package cdv.cq.mobilestation.Activity.vod;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cdv.cq.mobilestation.R;
import cdv.cq.mobilestation.entity.VodItem;
import cdv.cq.mobilestation.tools.AsyncLoader;

import java.util.List;

/**
 * 点播内容网格：每项一张图片和标题
 */
class NewVodGridAdapter extends BaseAdapter {
	final Activity activity;
	final List items;
	final AsyncLoader loader;

	NewVodGridAdapter(NewVodActivity activity) {
		this(activity, NewVodActivity.newVodList, activity.asyncLoader);
	}

	/** The grid of another VOD screen: its items and its picture loader. */
	NewVodGridAdapter(Activity activity, List items, AsyncLoader loader) {
		this.activity = activity;
		this.items = items;
		this.loader = loader;
	}

	public int getCount() {
		return items.size();
	}

	public Object getItem(int position) {
		return items.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = activity.getLayoutInflater().inflate(R.layout.vod_grid_item, parent, false);
		}
		VodItem item = (VodItem) items.get(position);
		((TextView) convertView.findViewById(R.id.vod_item_title)).setText(item.getTitle());
		loader.load(item.getImage(), (ImageView) convertView.findViewById(R.id.vod_item_image));
		return convertView;
	}
}
