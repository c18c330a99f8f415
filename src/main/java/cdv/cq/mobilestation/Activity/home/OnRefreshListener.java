/*
 * The refresh work goes in onRefresh, which takes no arguments and returns nothing.
 */
package cdv.cq.mobilestation.Activity.home;

/** Called by TryRefreshableView when its header is let go past full view. */
public interface OnRefreshListener {
	void onRefresh();
}
