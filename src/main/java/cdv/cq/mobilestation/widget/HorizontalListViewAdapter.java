/*
 * Binds a list to gallery cells inflated from home_gallery_item. getView casts each entry to
 * ArticleItem, sets its title and passes its image address with the picture view to the
 * AsyncLoader. Every count and lookup goes through entries(), so a subclass that overrides it
 * shows another list than the one given.
 */
package cdv.cq.mobilestation.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cdv.cq.mobilestation.R;
import cdv.cq.mobilestation.entity.ArticleItem;
import cdv.cq.mobilestation.tools.AsyncLoader;

import java.util.ArrayList;

/** Shows each entry of a list (CategoryItem or ArticleItem) as its picture over its title. */
public class HorizontalListViewAdapter extends BaseAdapter {
	Context context;
	ArrayList items;
	/**
	 * One loader serves every cell. A reused cell hands its ImageView over again with the new
	 * entry's image.
	 */
	AsyncLoader loader = new AsyncLoader();

	public HorizontalListViewAdapter(Context context, ArrayList items) {
		this.context = context;
		this.items = items;
	}

	/** The entries shown; read on each call, so a refilled list shows after notifyDataSetChanged. */
	ArrayList entries() {
		return items;
	}

	@Override
	public int getCount() {
		return entries().size();
	}

	@Override
	public Object getItem(int position) {
		return entries().get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so an id holds only while the list keeps its order.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A cell is inflated only when the list offers none to reuse.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.home_gallery_item, parent, false);
		}
		// Every entry must be an ArticleItem, or this cast throws ClassCastException.
		ArticleItem item = (ArticleItem) getItem(position);
		((TextView) convertView.findViewById(R.id.home_item_title)).setText(item.getTitle());
		loader.load(item.getImage(), (ImageView) convertView.findViewById(R.id.home_item_pic));
		return convertView;
	}
}
