/*
 * Runs on a worker thread and uses only the first config item's ad attribute. loadAdTaskRun then
 * runs on this same thread, not a new one. An empty reply or any exception leaves adCategory
 * unchanged, and no picture is loaded.
 */
package cdv.cq.mobilestation.Activity.home;

import org.w3c.dom.Element;

import cdv.cq.mobilestation.tools.ToastUtil2;

import java.util.List;

/** Fetches the page's settings (config): the address of the pause ad picture, then loads it. */
class ConfigLoadTask implements Runnable {
	final HomeActivity activity;

	ConfigLoadTask(HomeActivity activity) {
		this.activity = activity;
	}

	public void run() {
		try {
			List<Element> items = activity.cacheHelper.items(activity.cacheHelper
					.parse(activity.requestHelper.get(ToastUtil2.CMS + "config")));
			if (!items.isEmpty()) {
				activity.adCategory = items.get(0).getAttribute("ad");
				activity.loadAdTaskRun.run();
			}
		} catch (Exception e) {
			// 没有配置时不显示广告图片
		}
	}
}
