/*
 * Gets the view that fired, so the listener can later call its onHeaderRefreshComplete.
 */
package cdv.cq.mobilestation.widget;

/** Told when the header of a PullToRefreshView was pulled far enough to refresh. */
public interface OnHeaderRefreshListener {
	void onHeaderRefresh(PullToRefreshView view);
}
