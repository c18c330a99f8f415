/*
 * Reuses HorizontalListViewAdapter's cells and overrides entries() so that only the first
 * CategoryGroup's items show.
 */
package cdv.cq.mobilestation.widget;

import android.content.Context;

import cdv.cq.mobilestation.model.CategoryGroup;

import java.util.ArrayList;

/** The column gallery: the entries of the first column (CategoryGroup) of categoryList. */
public class VodGalleryAdapter extends HorizontalListViewAdapter {

	public VodGalleryAdapter(ArrayList categoryList, Context context) {
		super(context, categoryList);
	}

	@Override
	ArrayList entries() {
		// An empty categoryList is returned as it is, so the count is 0 instead of get(0)
		// throwing.
		return items.isEmpty() ? items : ((CategoryGroup) items.get(0)).getItems();
	}
}
