/*
 * A subclass of HorizontalListViewAdapter that adds nothing but its own type.
 */
package cdv.cq.mobilestation.widget;

import cdv.cq.mobilestation.Activity.home.HomeActivity;

import java.util.ArrayList;

/** The TV page's broad gallery (home_broad_gallery): picture and title of each CategoryItem. */
public class BroadAdapter extends HorizontalListViewAdapter {

	/**
	 * Hands the home activity and the entries to the superclass as they are.
	 */
	public BroadAdapter(HomeActivity activity, ArrayList items) {
		super(activity, items);
	}
}
