/*
 * One listener per popup button, with day from 0 to 6; the one-argument constructor means today. A
 * tap closes the popup, stores the day in extraParam and calls startDataLoad. DataLoadTask sends
 * extraParam as the day, so day 2 becomes "schedule&day=2".
 */
package cdv.cq.mobilestation.Activity.home;

import android.view.View;

/** A day button of the schedule popup (0 today, 1..6 the days before): loads that day's programmes. */
class PopupItem0Listener implements View.OnClickListener {
	final HomeActivity activity;
	final int day;

	PopupItem0Listener(HomeActivity activity) {
		this(activity, 0);
	}

	PopupItem0Listener(HomeActivity activity, int day) {
		this.activity = activity;
		this.day = day;
	}

	public void onClick(View v) {
		activity.menuPopup.dismiss();
		activity.extraParam = Integer.toString(day);
		activity.startDataLoad();
	}
}
