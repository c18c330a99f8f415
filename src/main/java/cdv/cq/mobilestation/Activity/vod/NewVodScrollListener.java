package cdv.cq.mobilestation.Activity.vod;

import android.widget.AbsListView;

/**
 * 网格滚到最后一项时加载下一页（还有时，一次一页）
 */
class NewVodScrollListener implements AbsListView.OnScrollListener {
	final NewVodActivity activity;

	NewVodScrollListener(NewVodActivity activity) {
		this.activity = activity;
	}

	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	public void onScroll(AbsListView view, int first, int visible, int total) {
		if (total > 0 && first + visible >= total && activity.hasMore) {
			activity.hasMore = false;
			new Thread(activity.loadMoreTask).start();
		}
	}
}
