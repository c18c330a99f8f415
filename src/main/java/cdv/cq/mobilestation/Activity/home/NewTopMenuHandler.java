/*
 * Bound to the main looper. It passes every message to TopMenuHandler.show along with
 * NewTopMenuActivity's static grid and menu items, so both menu screens share one display routine.
 */
package cdv.cq.mobilestation.Activity.home;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/** Puts the fetched menu entries in NewTopMenuActivity's grid, as TopMenuHandler does. */
class NewTopMenuHandler extends Handler {

	private final NewTopMenuActivity activity;

	NewTopMenuHandler(NewTopMenuActivity activity) {
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		TopMenuHandler.show(activity, NewTopMenuActivity.contentGridView, NewTopMenuActivity.menuItems, msg);
	}
}
