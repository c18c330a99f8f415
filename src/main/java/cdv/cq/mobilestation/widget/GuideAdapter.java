/*
 * Only gives HorizontalListViewAdapter a type of its own for this gallery.
 */
package cdv.cq.mobilestation.widget;

import cdv.cq.mobilestation.Activity.home.HomeActivity;

import java.util.ArrayList;

/** The TV page's guide gallery (home_guidsub_gallery): picture and title of each CategoryItem. */
public class GuideAdapter extends HorizontalListViewAdapter {

	/**
	 * The home activity and the entries go to the superclass unchanged.
	 */
	public GuideAdapter(HomeActivity activity, ArrayList items) {
		super(activity, items);
	}
}
