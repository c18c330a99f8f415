/*
 * Single-method callback that receives the page index each time the layout settles on a page.
 */
package cdv.cq.mobilestation.Activity.navigation;

/**
 * 引导页切换监听：NavigationLayout 滚到新的页面后告知页码
 */
public interface PageChangeListener {

	void onPageSelected(int whichPage);
}
