/*
 * Adds no behaviour of its own; passes the fixed offset 1 to PopupItem0Listener.
 */
package cdv.cq.mobilestation.Activity.home;

/** The schedule popup's button for 1 day(s) before today. */
class PopupItem1Listener extends PopupItem0Listener {

	PopupItem1Listener(HomeActivity activity) {
		super(activity, 1);
	}
}
