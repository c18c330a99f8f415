/*
 * The constructor rewrites the caller's themeTitles from themeList. getCount then follows
 * themeTitles, while getItem reads themeList. Each row is inflated from home_theme_item, and its
 * "more" view starts HomeDatileActivity with the row position as the extra.
 */
package cdv.cq.mobilestation.widget;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cdv.cq.mobilestation.Activity.home.HomeDatileActivity;
import cdv.cq.mobilestation.R;
import cdv.cq.mobilestation.entity.ItemGroup;

import java.util.ArrayList;

/**
 * One row per theme (ItemGroup of themeList): its title in the titleIds view and a "more" text in
 * the moreIds view that opens the theme in HomeDatileActivity. themeTitles is refilled with the
 * titles shown.
 */
public class ThemeListAdapter extends BaseAdapter {
	Context context;
	/**
	 * This is the caller's own list and is refilled here, so the caller sees the titles too.
	 */
	ArrayList themeTitles;
	ArrayList themeList;
	int[] titleIds;
	int[] moreIds;

	public ThemeListAdapter(Context context, ArrayList themeTitles, ArrayList themeList,
			int[] titleIds, int[] moreIds) {
		this.context = context;
		this.themeTitles = themeTitles;
		this.themeList = themeList;
		this.titleIds = titleIds;
		this.moreIds = moreIds;
		// The list is cleared first so it holds exactly one title per group. For example, two
		// groups give two titles whatever the list held before.
		themeTitles.clear();
		for (int i = 0; i < themeList.size(); i++) {
			themeTitles.add(((ItemGroup) themeList.get(i)).getTitle());
		}
	}

	@Override
	public int getCount() {
		// themeTitles is filled only in the constructor, so groups added to themeList later show
		// only through a new adapter.
		return themeTitles.size();
	}

	@Override
	public Object getItem(int position) {
		return themeList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.home_theme_item, parent, false);
		}
		((TextView) convertView.findViewById(titleIds[0])).setText((String) themeTitles.get(position));
		// A new listener is set on every bind, so a reused row opens its current position rather
		// than an old one.
		convertView.findViewById(moreIds[0]).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(context, HomeDatileActivity.class);
				// The extra carries the row position, not any id of the group.
				intent.putExtra("Homemuchplay", position);
				context.startActivity(intent);
			}
		});
		return convertView;
	}
}
