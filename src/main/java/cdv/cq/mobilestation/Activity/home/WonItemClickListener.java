/*
 * Supplies wonList as the list that HorizontalItemClickListener reads; the tap handling is
 * inherited.
 */
package cdv.cq.mobilestation.Activity.home;

import java.util.ArrayList;

/** A won list item tapped plays on the page's video. */
class WonItemClickListener extends HorizontalItemClickListener {

	WonItemClickListener(HomeActivity activity) {
		super(activity);
	}

	@Override
	ArrayList items() {
		return activity.wonList;
	}
}
