/*
 * Each fetch task (columns, themes, live, guide, won, broad, schedule) sends one message here, and
 * this handler puts the result into HomeActivity's lists and adapters. It is bound to the looper
 * of the thread that constructs it. Any code it does not know, ERROR included, ends in the default
 * branch.
 */
package cdv.cq.mobilestation.Activity.home;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import cdv.cq.mobilestation.model.ScheduleGroup;
import cdv.cq.mobilestation.model.ScheduleItem;
import cdv.cq.mobilestation.tools.ToastUtil2;
import cdv.cq.mobilestation.widget.BoardAdapter;
import cdv.cq.mobilestation.widget.BroadAdapter;
import cdv.cq.mobilestation.widget.GuideAdapter;
import cdv.cq.mobilestation.widget.WonAdapter;

import java.util.ArrayList;

/**
 * Puts what the TV page's tasks fetched on screen, on the UI thread; msg.obj holds the parsed list.
 */
class DataHandler extends Handler {
	static final int ERROR = 0, COLUMNS = 1, THEMES = 2, LIVE = 3, GUIDE = 4, WON = 5, BROAD = 6,
			SCHEDULE = 7;

	final HomeActivity activity;

	DataHandler(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// The cast runs before the switch. ERROR is sent empty, so its obj is null, and casting
		// null succeeds; only the branches that use the list need it filled.
		ArrayList list = (ArrayList) msg.obj;
		switch (msg.what) {
		case COLUMNS:
			// Columns and themes refill the shared static lists in place rather than replacing
			// them, so anything already holding those list objects sees the new items.
			HomeActivity.categoryList.clear();
			HomeActivity.categoryList.addAll(list);
			activity.bindVodAdapter();
			break;
		case THEMES:
			HomeActivity.themeList.clear();
			HomeActivity.themeList.addAll(list);
			activity.bindThemeList();
			break;
		case LIVE:
			activity.liveList = list;
			activity.showHomeContent();
			break;
		case GUIDE:
			activity.guideList = list;
			activity.guideAdapter = new GuideAdapter(activity, list);
			activity.guideSubGallery.setAdapter(activity.guideAdapter);
			break;
		case WON:
			activity.wonList = list;
			activity.wonAdapter = new WonAdapter(activity, list);
			activity.wonListView.setAdapter(activity.wonAdapter);
			break;
		case BROAD:
			activity.broadAdapter = new BroadAdapter(activity, list);
			activity.broadGallery.setAdapter(activity.broadAdapter);
			break;
		case SCHEDULE:
			// An empty schedule only toasts liveNullMessage and leaves the previous schedule on
			// screen.
			if (list.isEmpty()) {
				ToastUtil2.show(activity, activity.liveNullMessage);
				break;
			}
			activity.sortedGroups = list;
			// Only the first group is shown, and its programs back the board gallery.
			ScheduleGroup day = (ScheduleGroup) list.get(0);
			ArrayList programs = day.getPrograms();
			activity.boardAdapter = new BoardAdapter(activity, programs);
			activity.liveSubGallery.setAdapter(activity.boardAdapter);
			if (programs.isEmpty()) {
				activity.boardText1.setText(activity.liveNullMessage);
			} else {
				// The gallery is moved to the index from findNearestIndex, so the board text and
				// the selected program match.
				int index = activity.findNearestIndex();
				ScheduleItem item = (ScheduleItem) programs.get(index);
				activity.liveSubGallery.setSelection(index);
				activity.boardText1.setText(item.getStartTime() + " " + item.getTitle());
			}
			// 点击节目单日期，选择今天及前六天
			activity.boardText2.setText(day.getTitle() + " 节目单");
			// Each schedule load sets a new listener that replaces the previous one.
			activity.boardText2.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					activity.openPopupMenu();
					activity.menuPopup.showAsDropDown(v);
				}
			});
			break;
		default:
			// Closes the loading indicator too, so a failed load doesn't leave it open.
			ToastUtil2.dismissLoading();
			ToastUtil2.show(activity, activity.dataErrorMessage);
			break;
		}
	}
}
