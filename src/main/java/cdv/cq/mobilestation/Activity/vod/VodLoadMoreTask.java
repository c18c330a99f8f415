/*
 * Asks load for the page after currentPage as message what 3; with currentPage 2 the start is (2 +
 * 1) * 15 = 45.
 */
package cdv.cq.mobilestation.Activity.vod;

/**
 * 取得所选栏目的下一页内容（currentPage之后的一页），交给VodHandler
 */
class VodLoadMoreTask extends VodLoadTask {

	VodLoadMoreTask(VodActivity activity) {
		super(activity);
	}

	public void run() {
		load((activity.currentPage + 1) * PAGE_SIZE, 3);
	}
}
