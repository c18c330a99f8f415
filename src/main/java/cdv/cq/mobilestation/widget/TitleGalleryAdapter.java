/*
 * Passes the list and selected position to GalleryAdapter2 and reads each entry's title from a
 * VodItem.
 */
package cdv.cq.mobilestation.widget;

import android.content.Context;

import cdv.cq.mobilestation.entity.VodItem;

import java.util.List;

/**
 * @see 点播栏目标题条的适配器：每个点播栏目一个标题
 */
public class TitleGalleryAdapter extends GalleryAdapter2 {

	public TitleGalleryAdapter(Context context, List list, int selected) {
		super(context, list, selected);
	}

	/**
	 * Entries must be VodItem, or this cast throws ClassCastException.
	 */
	String title(Object entry) {
		return ((VodItem) entry).getTitle();
	}
}
