package cdv.cq.mobilestation.Activity.vod;

/**
 * 取得下一页内容（page之后的一页），交给NewVodHandler
 */
class NewVodLoadMoreTask extends NewVodLoadTask {

	NewVodLoadMoreTask(NewVodActivity activity) {
		super(activity);
	}

	public void run() {
		load((activity.page + 1) * activity.pageSize, 2);
	}
}
