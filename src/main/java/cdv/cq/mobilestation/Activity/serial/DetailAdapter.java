/*
 * Adapter and click listener in one for a video's play links. Each row shows an ArticleItem's
 * title, and a tap hands its link to PlayActivityLauncher. VideoDetailActivity uses it directly
 * and VideoDetailActivityOne uses it through DetailOneAdapter, so it keeps a plain Activity with
 * its own list and name view. The list is read live, so refilling it and setting the adapter again
 * updates the rows.
 */
package cdv.cq.mobilestation.Activity.serial;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import cdv.cq.mobilestation.entity.ArticleItem;
import cdv.cq.mobilestation.play.PlayActivityLauncher;

/** The video's links by title; tapping one plays its address. */
class DetailAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {

	private final Activity activity;
	private final List items;
	private final TextView nameView;

	DetailAdapter(VideoDetailActivity activity) {
		this(activity, activity.detailItems, activity.nameView);
	}

	/** For both detail screens: their links, and the view holding the video's name. */
	DetailAdapter(Activity activity, List items, TextView nameView) {
		this.activity = activity;
		this.items = items;
		this.nameView = nameView;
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
			convertView = activity.getLayoutInflater().inflate(android.R.layout.simple_list_item_1, parent, false);
		}
		((TextView) convertView).setText(((ArticleItem) getItem(position)).getTitle());
		return convertView;
	}

	public void onItemClick(AdapterView parent, View view, int position, long id) {
		ArticleItem link = (ArticleItem) getItem(position);
		// The play title is the name view's text at tap time plus the link title. For example,
		// name "X" and link "第1集" give "X 第1集".
		new PlayActivityLauncher(activity, link.getLink(), nameView.getText() + " " + link.getTitle());
	}
}
