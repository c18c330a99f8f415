/*
 * Sets the ad layout to GONE, so it also gives up its space in the layout until it is made visible
 * again.
 */
package cdv.cq.mobilestation.Activity.home;

import android.view.View;

/** The ad's close button hides the ad picture. */
class CloseClickListener implements View.OnClickListener {
	final HomeActivity activity;

	CloseClickListener(HomeActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.adLayout.setVisibility(View.GONE);
	}
}
