/*
 * Adds no behaviour of its own; passes the fixed offset 5 to PopupItem0Listener.
 */
package cdv.cq.mobilestation.Activity.home;

/** The schedule popup's button for 5 day(s) before today. */
class PopupItem5Listener extends PopupItem0Listener {

	PopupItem5Listener(HomeActivity activity) {
		super(activity, 5);
	}
}
