/*
 * Handles a tap on an item from liveList, or from another list when a subclass overrides items().
 * The item's type, name and id go into HomeActivity's static fields, and its title into the
 * activity. A specials item opens through SpecialHandler and returns before the video surface is
 * touched. Any other item shows the surface, builds playUrl and starts playStreamTask.
 */
package cdv.cq.mobilestation.Activity.home;

import android.view.View;
import android.widget.AdapterView;

import cdv.cq.mobilestation.model.CategoryItem;
import cdv.cq.mobilestation.tools.AppConfig;
import cdv.cq.mobilestation.tools.PrefsUtil;
import cdv.cq.mobilestation.tools.ToastUtil2;

import java.util.ArrayList;

/** A live channel tapped plays on the page's video (a special opens its page), as a column item does. */
class HorizontalItemClickListener implements AdapterView.OnItemClickListener {
	final HomeActivity activity;

	HorizontalItemClickListener(HomeActivity activity) {
		this.activity = activity;
	}

	/** The list the tapped view shows. */
	ArrayList items() {
		return activity.liveList;
	}

	public void onItemClick(AdapterView parent, View view, int position, long id) {
		CategoryItem item = (CategoryItem) items().get(position);
		String type = item.getType();
		HomeActivity.selectedType = type;
		HomeActivity.selectedName = item.getName();
		HomeActivity.selectedFileName = item.getId();
		activity.lastTitle = item.getTitle();
		if ("specials".equals(type)) {
			new SpecialHandler(activity).open(item.getLink(), item.getName(), type);
			return;
		}
		HomeActivity.showVideoSurface();
		HomeActivity.playType = type;
		String login = AppConfig.isLogin ? PrefsUtil.getString(activity, "CDV_loginxml", "CDV_ORLOGIN") : "0";
		HomeActivity.autoPlay = true;
		// playType and playUrl are set before the thread starts, because PlayStreamTask reads
		// both; the login value is "0" when logged out.
		activity.playUrl = ToastUtil2.buildPlayUrl(activity, item.getName(), type, login);
		new Thread(activity.playStreamTask).start();
	}
}
