/*
 * Adds no behaviour of its own; passes the fixed offset 2 to PopupItem0Listener.
 */
package cdv.cq.mobilestation.Activity.home;

/** The schedule popup's button for 2 day(s) before today. */
class PopupItem2Listener extends PopupItem0Listener {

	PopupItem2Listener(HomeActivity activity) {
		super(activity, 2);
	}
}
