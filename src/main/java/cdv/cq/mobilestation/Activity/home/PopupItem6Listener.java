/*
 * Adds no behaviour of its own; passes the fixed offset 6 to PopupItem0Listener.
 */
package cdv.cq.mobilestation.Activity.home;

/** The schedule popup's button for 6 day(s) before today. */
class PopupItem6Listener extends PopupItem0Listener {

	PopupItem6Listener(HomeActivity activity) {
		super(activity, 6);
	}
}
