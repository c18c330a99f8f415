/*
 * Registered by HomeActivity. It stores the searched text and starts a fresh search through the
 * activity's onRefresh.
 */
package cdv.cq.mobilestation.Activity.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

/** SEARCH_SEND_MESSAGE_CDV (extra SEARCH): shows the results for that text in the page's list. */
class SearchReceiver extends BroadcastReceiver {
	final HomeActivity activity;

	SearchReceiver(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.extraText = intent.getStringExtra("SEARCH");
		// Clearing first makes RefreshHandler see 0 rows shown, so the new results open at the
		// top.
		activity.pageItems.clear();
		activity.xListLayout.setVisibility(View.VISIBLE);
		activity.onRefresh();
	}
}
