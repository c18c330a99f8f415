/*
 * XListView calls onRefresh when a pulled header is let go and onLoadMore from its footer.
 */
package cdv.cq.mobilestation.widget;

/** What an XListView asks of its screen: a pull on the header refreshes, the footer loads more. */
public interface OnXListViewListener {
	void onRefresh();

	void onLoadMore();
}
