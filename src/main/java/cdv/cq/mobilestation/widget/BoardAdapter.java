/*
 * Adds no behaviour to HorizontalListViewAdapter; it only gives this list its own type.
 */
package cdv.cq.mobilestation.widget;

import cdv.cq.mobilestation.Activity.home.HomeActivity;

import java.util.ArrayList;

/** The TV page's board list: picture and title of each CategoryItem. */
public class BoardAdapter extends HorizontalListViewAdapter {

	/**
	 * Passes the home activity and the entries on unchanged.
	 */
	public BoardAdapter(HomeActivity activity, ArrayList items) {
		super(activity, items);
	}
}
