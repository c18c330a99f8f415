package cdv.cq.mobilestation.Activity.serial;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cdv.cq.mobilestation.entity.ArticleItem;
import cdv.cq.mobilestation.play.PlayActivityLauncher;

/** The video's links by title; tapping one plays its address. */
class DetailOneAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {

	private final VideoDetailActivityOne activity;

	DetailOneAdapter(VideoDetailActivityOne activity) {
		this.activity = activity;
	}

	public int getCount() {
		return activity.detailItems.size();
	}

	public Object getItem(int position) {
		return activity.detailItems.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = activity.getLayoutInflater().inflate(android.R.layout.simple_list_item_1, parent, false);
		}
		((TextView) convertView).setText(((ArticleItem) getItem(position)).getTitle());
		return convertView;
	}

	public void onItemClick(AdapterView parent, View view, int position, long id) {
		ArticleItem link = (ArticleItem) getItem(position);
		new PlayActivityLauncher(activity, link.getLink(), activity.nameView.getText() + " " + link.getTitle());
	}
}
