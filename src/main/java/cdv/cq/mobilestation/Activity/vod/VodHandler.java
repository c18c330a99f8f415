package cdv.cq.mobilestation.Activity.vod;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;

import cdv.cq.mobilestation.entity.VodItem;
import cdv.cq.mobilestation.play.PlayActivityLauncher;
import cdv.cq.mobilestation.tools.ToastUtil2;
import cdv.cq.mobilestation.widget.TitleGalleryAdapter;

import java.util.List;

/**
 * 1：栏目到了，填标题条并显示vodplay所指的栏目；2：栏目第一页到了（换掉网格的内容）；3：下一页到了（接在后面）；0：加载失败。
 * 也是内容网格的点击和滚动监听：滚到最后一项时加载下一页。
 */
class VodHandler extends Handler implements AdapterView.OnItemClickListener,
		AbsListView.OnScrollListener {
	final VodActivity activity;
	NewVodGridAdapter gridAdapter;
	boolean loading;

	VodHandler(VodActivity activity) {
		this.activity = activity;
	}

	public void handleMessage(Message msg) {
		if (msg.what == 0) {
			loading = false;
			ToastUtil2.show(activity, "加载失败，请检查网络");
		} else if (msg.what == 1) {
			VodActivity.vodList.clear();
			VodActivity.vodList.addAll((List) msg.obj);
			if (VodActivity.vodList.isEmpty()) {
				return;
			}
			activity.playPosition = Math.min(activity.playPosition, VodActivity.vodList.size() - 1);
			activity.galleryAdapter = new TitleGalleryAdapter(activity, VodActivity.vodList,
					activity.playPosition);
			activity.titleGallery.setAdapter(activity.galleryAdapter);
			activity.titleGallery.selectedPosition = activity.playPosition;
			activity.titleGallery.isInitial = activity.playPosition == 0;
			activity.titleGallery.scrollToSelected();
			if (gridAdapter == null) {
				gridAdapter = new NewVodGridAdapter(activity, activity.itemList, activity.asyncLoader);
				activity.gridView.setAdapter(gridAdapter);
				activity.gridView.setOnItemClickListener(this);
				activity.gridView.setOnScrollListener(this);
			}
			showColumn(activity.playPosition);
		} else {
			Object[] answer = (Object[]) msg.obj;
			// 只收所选栏目的内容
			if (!answer[0].equals(activity.vodCategory)) {
				return;
			}
			if (msg.what == 3) {
				activity.currentPage++;
			} else {
				activity.itemList.clear();
			}
			activity.itemList.addAll((List) answer[1]);
			activity.pageText = Integer.toString(msg.arg1);
			loading = false;
			gridAdapter.notifyDataSetChanged();
		}
	}

	/** Shows the column at position: its title chosen, its items loaded afresh. */
	void showColumn(int position) {
		VodItem column = (VodItem) VodActivity.vodList.get(position);
		activity.playPosition = position;
		activity.playPositionText = Integer.toString(position);
		activity.vodCategory = column.getId();
		activity.vodSubtitle = column.getTitle();
		activity.galleryAdapter.setSelected(position);
		activity.currentPage = 0;
		activity.pageText = "0";
		activity.itemList.clear();
		gridAdapter.notifyDataSetChanged();
		loading = true;
		new Thread(activity.loadTask).start();
	}

	public void onItemClick(AdapterView parent, View view, int position, long id) {
		VodItem item = (VodItem) activity.itemList.get(position);
		String type = item.getType();
		if (type.equals("article")) {
			// 阅读页按位置读取NewVodActivity.newVodList
			NewVodActivity.newVodList.clear();
			NewVodActivity.newVodList.addAll(activity.itemList);
			activity.openNewsDetail(activity.playPosition, position, "yesmenu");
			return;
		}
		VodActivity.lastVodId = item.getId();
		VodActivity.lastVodName = item.getTitle();
		activity.vodType = type;
		activity.vodTitle = item.getTitle();
		if (type.equals("movie") || type.equals("variety")) {
			// 详情页读取所选的这一项
			NewVodActivity.savedId = "";
			activity.startActivity(new Intent(activity, type.equals("movie") ? VodMovieActivity.class
					: VodVarietyActivity.class));
		} else {
			new PlayActivityLauncher(activity, item.getLink(), activity.vodTitle);
		}
	}

	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	public void onScroll(AbsListView view, int first, int visible, int total) {
		if (!loading && total > 0 && first + visible >= total
				&& total < Integer.parseInt(activity.pageText)) {
			loading = true;
			new Thread(activity.loadMoreTask).start();
		}
	}
}
