/*
 * Passes the tapped position in the title bar to VodHandler.showColumn; activity.handler must be a
 * VodHandler, or the cast throws.
 */
package cdv.cq.mobilestation.Activity.vod;

import android.view.View;
import android.widget.AdapterView;

/**
 * 点击标题条中的点播栏目，网格显示该栏目的内容
 */
class VodTitleClickListener implements AdapterView.OnItemClickListener {
	final VodActivity activity;

	VodTitleClickListener(VodActivity activity) {
		this.activity = activity;
	}

	public void onItemClick(AdapterView parent, View view, int position, long id) {
		((VodHandler) activity.handler).showColumn(position);
	}
}
