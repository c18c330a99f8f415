package cdv.cq.mobilestation.Activity.share;

import android.app.LocalActivityManager;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.RelativeLayout;

import cdv.cq.mobilestation.R;

/**
 * The tabs highlight themselves and show their screen (members' uploads, my uploads) in shareMain;
 * the update button reloads the shown list.
 */
class TabClickListener implements View.OnClickListener {
	private final ShareActivity activity;

	TabClickListener(ShareActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		LocalActivityManager manager = activity.getLocalActivityManager();
		if (v == activity.updateButton) {
			if (activity.currentTab == 0) {
				new Thread(((UserUploadActivity) manager.getActivity("UserUploadActivity")).loadTask).start();
			} else {
				((MyUploadActivity) manager.getActivity("MyUploadActivity")).listAdapter.notifyDataSetChanged();
			}
			return;
		}
		activity.currentTab = v == activity.backLayout1 ? 0 : 1;
		int selected = activity.getResources().getColor(R.color.danblue);
		activity.backLayout1.setBackgroundColor(activity.currentTab == 0 ? selected : Color.TRANSPARENT);
		activity.backLayout2.setBackgroundColor(activity.currentTab == 1 ? selected : Color.TRANSPARENT);
		Class screen = activity.currentTab == 0 ? UserUploadActivity.class : MyUploadActivity.class;
		activity.shareIntent = new Intent(activity, screen);
		activity.userUploadView = manager.startActivity(screen.getSimpleName(), activity.shareIntent)
				.getDecorView();
		activity.shareMain.removeAllViews();
		activity.shareMain.addView(activity.userUploadView, new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
	}
}
