package cdv.cq.mobilestation.Activity.vod;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cdv.cq.mobilestation.entity.VodItem;
import cdv.cq.mobilestation.play.PlayActivityLauncher;

/**
 * 文章打开阅读（yesmenu），电影、综艺打开详情，直播、点播、音频播放
 */
class NewVodItemClickListener implements AdapterView.OnItemClickListener {
	final NewVodActivity activity;

	NewVodItemClickListener(NewVodActivity activity) {
		this.activity = activity;
	}

	public void onItemClick(AdapterView parent, View view, int position, long id) {
		VodItem item = (VodItem) NewVodActivity.newVodList.get(position);
		String type = item.getType();
		if (type.equals("article")) {
			activity.openNewsDetail(0, position, "yesmenu");
		} else if (type.equals("movie") || type.equals("variety")) {
			// 详情页读取所选的这一项
			NewVodActivity.savedId = item.getId();
			NewVodActivity.savedName = item.getTitle();
			VodActivity.lastVodId = "";
			activity.startActivity(new Intent(activity, type.equals("movie") ? VodMovieActivity.class
					: VodVarietyActivity.class));
		} else if (type.equals("live") || type.equals("vod") || type.equals("mp3")) {
			activity.vodUrl = item.getLink();
			activity.vodTitle = item.getTitle();
			new PlayActivityLauncher(activity, activity.vodUrl, activity.vodTitle);
		}
	}
}
