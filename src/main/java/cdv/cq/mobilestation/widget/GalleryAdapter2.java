/*
 * Supplies one plain TextView per section title to a Gallery; selected names the one shown red,
 * and setSelected moves it and asks the Gallery to redraw. Entries must be ItemGroup objects, as
 * title casts each one.
 */
package cdv.cq.mobilestation.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.TextView;

import cdv.cq.mobilestation.entity.ItemGroup;

import java.util.List;

/**
 * @see 栏目标题条的适配器：每个栏目一个标题，选中的栏目高亮
 */
@SuppressWarnings("deprecation")
public class GalleryAdapter2 extends BaseAdapter {
	Context context;
	List list;
	int selected;

	public GalleryAdapter2(Context context, List list, int selected) {
		this.context = context;
		this.list = list;
		this.selected = selected;
	}

	/** Marks the title at position as the shown section. */
	public void setSelected(int position) {
		selected = position;
		// Without this the old title would stay red until the views are rebuilt.
		notifyDataSetChanged();
	}

	/** The title of an entry of the list. */
	String title(Object entry) {
		// Any other entry type fails here with ClassCastException.
		return ((ItemGroup) entry).getTitle();
	}

	public int getCount() {
		return list.size();
	}

	public Object getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		// The id is just the position, so ids are not stable when the list changes.
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// Only a TextView is reused; any other view is replaced by a new one.
		TextView text = convertView instanceof TextView ? (TextView) convertView
				: new TextView(context);
		// Each title as wide as its text and as tall as the strip.
		text.setLayoutParams(new Gallery.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		text.setGravity(Gravity.CENTER);
		// 20 pixels on each side keep neighbouring titles apart.
		text.setPadding(20, 0, 20, 0);
		text.setText(title(list.get(position)));
		// The colour is set on every call, so a reused view doesn't keep its old highlight.
		text.setTextColor(position == selected ? Color.RED : Color.BLACK);
		return text;
	}
}
