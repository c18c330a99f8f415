/*
 * Binds DetailAdapter to VideoDetailActivityOne's detailItems and nameView, with no change to
 * display or clicks.
 */
package cdv.cq.mobilestation.Activity.serial;

/** VideoDetailActivityOne's links, as DetailAdapter shows them. */
class DetailOneAdapter extends DetailAdapter {

	DetailOneAdapter(VideoDetailActivityOne activity) {
		super(activity, activity.detailItems, activity.nameView);
	}
}
