/*
 * Adds no behaviour of its own; passes the fixed offset 3 to PopupItem0Listener.
 */
package cdv.cq.mobilestation.Activity.home;

/** The schedule popup's button for 3 day(s) before today. */
class PopupItem3Listener extends PopupItem0Listener {

	PopupItem3Listener(HomeActivity activity) {
		super(activity, 3);
	}
}
