/*
 * Gets the view that fired, so the listener can later call its onFooterRefreshComplete.
 */
package cdv.cq.mobilestation.widget;

/** Told when the footer of a PullToRefreshView was pulled far enough to load more. */
public interface OnFooterRefreshListener {
	void onFooterRefresh(PullToRefreshView view);
}
