/*
 * Turns the worker tasks' messages into screen changes. SORT_LOADED fills the column list,
 * SEARCH_LOADED switches to the search list, and every other code shows its text as a toast.
 */
package cdv.cq.mobilestation.Activity.home;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import cdv.cq.mobilestation.tools.ToastUtil2;

import java.util.ArrayList;

/** Puts what ReorderActivity's tasks fetched on screen. */
class ReorderHandler extends Handler {

	static final int FAILED = 0;
	static final int SORT_LOADED = 1;
	static final int SEARCH_LOADED = 2;
	static final int SAVED = 3;

	private final ReorderActivity activity;

	ReorderHandler(ReorderActivity activity) {
		// Bound to the main looper, so the task threads can send to it and the views are touched
		// only on the UI thread.
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case SORT_LOADED:
			// The list is refilled in place, so any code holding activity.sortItems sees the new
			// order.
			activity.sortItems.clear();
			activity.sortItems.addAll((ArrayList) msg.obj);
			ReorderAdapter adapter = new ReorderAdapter(activity, activity.sortItems);
			activity.sortList.setAdapter(adapter);
			// The same adapter handles taps, so tapping a row moves that column to the top of
			// sortItems.
			activity.sortList.setOnItemClickListener(adapter);
			activity.refreshList();
			break;
		case SEARCH_LOADED:
			activity.pendingItems.clear();
			activity.pendingItems.addAll((ArrayList) msg.obj);
			activity.searchList.setAdapter(new ReorderAdapter(activity, activity.pendingItems));
			activity.sortList.setVisibility(View.GONE);
			activity.searchList.setVisibility(View.VISIBLE);
			// The search list replaces the column list until isSearchMode is cleared elsewhere.
			activity.isSearchMode = true;
			break;
		// FAILED and SAVED both land here. msg.obj must be a String, and the list is refreshed
		// after the toast.
		default:
			ToastUtil2.show(activity, (String) msg.obj);
			activity.refreshList();
			break;
		}
	}
}
