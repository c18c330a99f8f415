/*
 * Adds no behaviour of its own; passes the fixed offset 4 to PopupItem0Listener.
 */
package cdv.cq.mobilestation.Activity.home;

/** The schedule popup's button for 4 day(s) before today. */
class PopupItem4Listener extends PopupItem0Listener {

	PopupItem4Listener(HomeActivity activity) {
		super(activity, 4);
	}
}
