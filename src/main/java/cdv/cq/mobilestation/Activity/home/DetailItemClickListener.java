/*
 * Handles a tap in the content grid. An article opens through openNewsDetail with the section
 * position and the tapped index. Any other type records the item's type, id, title and image on
 * the activity, builds homeUrl and starts loadTask. loadTask reads homeUrl, so homeUrl must be set
 * before the thread starts.
 */
package cdv.cq.mobilestation.Activity.home;

import android.view.View;
import android.widget.AdapterView;

import cdv.cq.mobilestation.entity.NewsItem;
import cdv.cq.mobilestation.tools.AppConfig;
import cdv.cq.mobilestation.tools.ToastUtil2;

/**
 * @see 点击栏目内容：文章打开阅读，其他类型取得播放地址后播放
 */
class DetailItemClickListener implements AdapterView.OnItemClickListener {
	final HomeDatileActivity activity;

	DetailItemClickListener(HomeDatileActivity activity) {
		this.activity = activity;
	}

	public void onItemClick(AdapterView parent, View view, int index, long id) {
		NewsItem item = (NewsItem) activity.newsItems.get(index);
		activity.countText = Integer.toString(index);
		if (item.getType().equals("article")) {
			activity.openNewsDetail(activity.position, index, "yes");
			return;
		}
		activity.typeName = item.getType();
		activity.sectionId = Integer.toString(item.getId());
		activity.subtitle = item.getTitle();
		activity.imageUrl = item.getImage();
		// 未登录时以"0"请求
		String login = AppConfig.isLogin ? activity.getPref("CDV_loginxml", "CDV_ORLOGIN") : "0";
		HomeDatileActivity.homeTitle = activity.subtitle;
		HomeDatileActivity.homeUrl = ToastUtil2.buildPlayUrl(activity, activity.sectionId,
				activity.typeName, login);
		new Thread(activity.loadTask).start();
	}
}
