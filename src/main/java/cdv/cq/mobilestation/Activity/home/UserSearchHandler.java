/*
 * Handles three message codes. RESULTS merges pendingResults into the shared static list, and
 * DETAIL opens the tapped item. FAILED, like any other code, clears isSearching and closes both
 * spinners. Every path that ends a search resets isSearching, which lets the next header or footer
 * pull run.
 */
package cdv.cq.mobilestation.Activity.home;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import cdv.cq.mobilestation.R;
import cdv.cq.mobilestation.entity.SearchResult;
import cdv.cq.mobilestation.play.PlayActivityLauncher;
import cdv.cq.mobilestation.tools.ToastUtil2;
import cdv.cq.mobilestation.widget.SearchResultAdapter;

import java.util.ArrayList;

/** Shows a page of results in the grid, or opens the tapped result from its detail. */
class UserSearchHandler extends Handler {

	static final int FAILED = 0, RESULTS = 1, DETAIL = 2;
	private final NewUserSearchActivity activity;

	UserSearchHandler(NewUserSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case RESULTS:
			showResults();
			break;
		case DETAIL:
			open((String) msg.obj);
			break;
		default:
			activity.isSearching = false;
			activity.refreshView.onHeaderRefreshComplete();
			activity.refreshView.onFooterRefreshComplete();
			ToastUtil2.show(activity, activity.getString(R.string.Net_not_load));
			break;
		}
	}

	private void showResults() {
		activity.isSearching = false;
		// Page 0 is a fresh search, so earlier results are dropped first.
		if (activity.pageIndex == 0) {
			NewUserSearchActivity.searchResults.clear();
		} else if (activity.pendingResults.isEmpty()) {
			// An empty later page steps pageIndex back. If 3 was empty it becomes 2, and the next
			// footer pull asks for 3 again.
			activity.pageIndex--;
			ToastUtil2.show(activity, "已经没有更多内容了");
		}
		// New results are appended after the old ones, or after an empty list on page 0.
		NewUserSearchActivity.searchResults.addAll(activity.pendingResults);
		// The no-results toast appears only when the whole list is empty, not when one page is.
		if (NewUserSearchActivity.searchResults.isEmpty()) {
			ToastUtil2.show(activity, activity.getString(R.string.home_nosuch_message));
		}
		// The adapter is created once and kept static. Later pages only notify it.
		if (activity.resultGrid.getAdapter() == null) {
			NewUserSearchActivity.listAdapter = new SearchResultAdapter(activity,
					NewUserSearchActivity.searchResults, NewUserSearchActivity.imageLoader);
			activity.resultGrid.setAdapter(NewUserSearchActivity.listAdapter);
			activity.resultGrid.setOnItemClickListener(activity);
		}
		NewUserSearchActivity.listAdapter.notifyDataSetChanged();
		activity.refreshView.onHeaderRefreshComplete();
		activity.refreshView.onFooterRefreshComplete();
	}

	/** An article opens in the news screen; live, vod and mp3 play their address. */
	private void open(String xml) {
		// The XML comes from UserSearchDetailTask.
		ArrayList details = activity.articleHelper.parseList(xml, SearchResult.class);
		if (details.isEmpty()) {
			ToastUtil2.show(activity, activity.getString(R.string.NoMessage));
		} else if ("article".equals(activity.contentType)) {
			Intent intent = new Intent(activity, HomeTypeNewsActivity.class);
			intent.putExtra("THENEWURL", "search_article");
			intent.putExtra("THEPosition", activity.selectedPosition);
			activity.startActivity(intent);
		} else {
			// Other types pass the first detail's link and selectedName to PlayActivityLauncher.
			new PlayActivityLauncher(activity, ((SearchResult) details.get(0)).getLink(), activity.selectedName);
		}
	}
}
