/*
 * Uses HorizontalItemClickListener's play logic unchanged, but reads the tapped item from
 * guideList instead of liveList.
 */
package cdv.cq.mobilestation.Activity.home;

import java.util.ArrayList;

/** A guide gallery item tapped plays on the page's video. */
class GuideItemClickListener extends HorizontalItemClickListener {

	GuideItemClickListener(HomeActivity activity) {
		super(activity);
	}

	@Override
	ArrayList items() {
		return activity.guideList;
	}
}
