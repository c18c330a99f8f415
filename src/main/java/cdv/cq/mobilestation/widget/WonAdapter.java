/*
 * Adds nothing to HorizontalListViewAdapter except taking a HomeActivity as its context, so its
 * cells bind exactly as there.
 */
package cdv.cq.mobilestation.widget;

import cdv.cq.mobilestation.Activity.home.HomeActivity;

import java.util.ArrayList;

/** The TV page's won list (hor_listview_won): picture and title of each CategoryItem. */
public class WonAdapter extends HorizontalListViewAdapter {

	public WonAdapter(HomeActivity activity, ArrayList items) {
		super(activity, items);
	}
}
