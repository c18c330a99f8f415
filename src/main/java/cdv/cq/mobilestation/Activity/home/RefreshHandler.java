/*
 * Runs on the thread that owns the handler, replaces pageItems with the new results and then
 * rebinds the list. In both branches it ends with refreshXList, so the pull-to-refresh state is
 * always closed.
 */
package cdv.cq.mobilestation.Activity.home;

import android.os.Handler;
import android.os.Message;

import cdv.cq.mobilestation.model.CategoryItem;
import cdv.cq.mobilestation.tools.ToastUtil2;
import cdv.cq.mobilestation.widget.BoardAdapter;

import java.util.ArrayList;

/** Shows the search results RefreshTask fetched (what 1) in the page's list, or the error (what 0). */
class RefreshHandler extends Handler {
	final HomeActivity activity;

	RefreshHandler(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			// The old row count keeps the scroll place after a load. For example, 20 rows shown
			// and 30 now selects row 20. When the list shrank or stayed the same size, the list
			// goes back to row 0.
			int shown = activity.pageItems.size();
			activity.pageItems.clear();
			for (Object each : (ArrayList) msg.obj) {
				CategoryItem item = (CategoryItem) each;
				// Items without a title show their name instead.
				if (item.title == null) {
					item.title = item.name;
				}
				activity.pageItems.add(item);
			}
			if (activity.pageItems.isEmpty()) {
				ToastUtil2.show(activity, activity.noSuchMessage);
			}
			// A new adapter is built on every result rather than the old one being notified.
			activity.refreshListView.setAdapter(new BoardAdapter(activity, activity.pageItems));
			activity.refreshListView.setSelection(shown < activity.pageItems.size() ? shown : 0);
		} else {
			ToastUtil2.show(activity, activity.dataErrorMessage);
		}
		activity.refreshXList();
	}
}
