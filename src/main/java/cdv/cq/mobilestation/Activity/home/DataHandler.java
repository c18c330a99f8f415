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
		final HomeActivity a = activity;
		ArrayList list = (ArrayList) msg.obj;
		switch (msg.what) {
		case COLUMNS:
			HomeActivity.categoryList.clear();
			HomeActivity.categoryList.addAll(list);
			a.bindVodAdapter();
			break;
		case THEMES:
			HomeActivity.themeList.clear();
			HomeActivity.themeList.addAll(list);
			a.bindThemeList();
			break;
		case LIVE:
			a.liveList = list;
			a.showHomeContent();
			break;
		case GUIDE:
			a.guideList = list;
			a.guideAdapter = new GuideAdapter(a, list);
			a.guideSubGallery.setAdapter(a.guideAdapter);
			break;
		case WON:
			a.wonList = list;
			a.wonAdapter = new WonAdapter(a, list);
			a.wonListView.setAdapter(a.wonAdapter);
			break;
		case BROAD:
			a.broadAdapter = new BroadAdapter(a, list);
			a.broadGallery.setAdapter(a.broadAdapter);
			break;
		case SCHEDULE:
			if (list.isEmpty()) {
				ToastUtil2.show(a, a.liveNullMessage);
				break;
			}
			a.sortedGroups = list;
			ScheduleGroup day = (ScheduleGroup) list.get(0);
			ArrayList programs = day.getPrograms();
			a.boardAdapter = new BoardAdapter(a, programs);
			a.liveSubGallery.setAdapter(a.boardAdapter);
			if (programs.isEmpty()) {
				a.boardText1.setText(a.liveNullMessage);
			} else {
				int index = a.findNearestIndex();
				ScheduleItem item = (ScheduleItem) programs.get(index);
				a.liveSubGallery.setSelection(index);
				a.boardText1.setText(item.getStartTime() + " " + item.getTitle());
			}
			// 点击节目单日期，选择今天及前六天
			a.boardText2.setText(day.getTitle() + " 节目单");
			a.boardText2.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					a.openPopupMenu();
					a.menuPopup.showAsDropDown(v);
				}
			});
			break;
		default:
			ToastUtil2.dismissLoading();
			ToastUtil2.show(a, a.dataErrorMessage);
			break;
		}
	}
}
