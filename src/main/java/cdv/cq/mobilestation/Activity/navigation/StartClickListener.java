/*
 * The start button records through PrefsUtil.setStartFlag that the guide was seen, then opens
 * HomeActivity and finishes the guide screen. The flag is written before leaving, so it is stored
 * even though the activity ends at once.
 */
package cdv.cq.mobilestation.Activity.navigation;

import android.content.Intent;
import android.view.View;

import cdv.cq.mobilestation.Activity.home.HomeActivity;
import cdv.cq.mobilestation.tools.PrefsUtil;

// 开始按钮：记下已看过引导页，进入首页
class StartClickListener implements View.OnClickListener {

	final NavigationActivity activity;

	StartClickListener(NavigationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		PrefsUtil.setStartFlag(activity);
		activity.startActivity(new Intent(activity, HomeActivity.class));
		activity.finish();
	}
}
