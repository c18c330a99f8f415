/*
 * Adapter that shows comments in Android's two-line list item. The first line is the name and
 * time, and the second is the title field, which holds the comment text. It reads the list it was
 * given directly, so callers change that list and call notifyDataSetChanged. CommentOneAdapter
 * reuses it for the other detail screen.
 */
package cdv.cq.mobilestation.Activity.serial;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import cdv.cq.mobilestation.entity.ArticleItem;

/** The comments: who wrote each and when, then what was written. */
class CommentAdapter extends BaseAdapter {

	private final Activity activity;
	private final List items;

	CommentAdapter(VideoDetailActivity activity) {
		this(activity, activity.commentItems);
	}

	/** For both detail screens: their comments. */
	CommentAdapter(Activity activity, List items) {
		this.activity = activity;
		this.items = items;
	}

	public int getCount() {
		return items.size();
	}

	public Object getItem(int position) {
		return items.get(position);
	}

	public long getItemId(int position) {
		// The position doubles as the id, so ids change whenever the list is refilled.
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflates a new row only when no recycled view is offered; otherwise it reuses that
			// view and only resets its two texts.
			convertView = activity.getLayoutInflater().inflate(android.R.layout.simple_list_item_2, parent, false);
		}
		ArticleItem comment = (ArticleItem) getItem(position);
		((TextView) convertView.findViewById(android.R.id.text1)).setText(comment.getName() + "  " + comment.getTime());
		((TextView) convertView.findViewById(android.R.id.text2)).setText(comment.getTitle());
		return convertView;
	}
}
