/*
 * Handles a tap on a section in the title strip. It records the position as a number and as text,
 * points newsItems at that section's items, marks the section selected and tells the grid's
 * adapter its data changed. This works only because the grid's adapter reads newsItems on every
 * call.
 */
package cdv.cq.mobilestation.Activity.home;

import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import cdv.cq.mobilestation.entity.ItemGroup;

/**
 * @see 点击标题条中的栏目，网格显示该栏目的内容
 */
class GalleryClickListener implements AdapterView.OnItemClickListener {
	final HomeDatileActivity activity;

	GalleryClickListener(HomeDatileActivity activity) {
		this.activity = activity;
	}

	public void onItemClick(AdapterView parent, View view, int position, long id) {
		activity.position = position;
		activity.positionText = Integer.toString(position);
		activity.newsItems = ((ItemGroup) activity.sectionList.get(position)).getItems();
		activity.galleryAdapter.setSelected(position);
		((BaseAdapter) activity.contentGrid.getAdapter()).notifyDataSetChanged();
	}
}
