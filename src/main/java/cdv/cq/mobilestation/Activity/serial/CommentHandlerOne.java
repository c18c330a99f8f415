/*
 * Gives VideoDetailActivityOne's worker tasks the same message protocol as CommentHandler. DETAIL
 * fills the info views and then starts loadRecommendTask, so links load only after the detail
 * succeeds. LINKS binds detailItems to detailGrid rather than a list. COMMENTS refills
 * commentItems, and POSTED parses the post answer. Any other code is a failure whose String obj is
 * toasted.
 */
package cdv.cq.mobilestation.Activity.serial;

import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import cdv.cq.mobilestation.R;
import cdv.cq.mobilestation.tools.ToastUtil2;

import org.w3c.dom.Element;

import java.util.List;
import java.util.Map;

import xml.parse.util.XmlParser;

/** Shows what the detail screen's tasks fetched, and the answer to a posted comment. */
class CommentHandlerOne extends Handler {

	/**
	 * The values equal CommentHandler's codes. FAILED is handled by default.
	 */
	static final int FAILED = 0, DETAIL = 1, LINKS = 2, COMMENTS = 3, POSTED = 4;
	private final VideoDetailActivityOne activity;

	CommentHandlerOne(VideoDetailActivityOne activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case DETAIL:
			Element video = (Element) msg.obj;
			activity.nameView.setText(video.getAttribute("name"));
			activity.actorView.setText("主演：" + video.getAttribute("actor"));
			((TextView) activity.findViewById(R.id.director)).setText("导演：" + video.getAttribute("director"));
			activity.areaView.setText("地区：" + video.getAttribute("area"));
			activity.typeView.setText("类型：" + video.getAttribute("type"));
			((TextView) activity.findViewById(R.id.year)).setText("年代：" + video.getAttribute("year"));
			activity.descriptionView.setText(video.getAttribute("description"));
			activity.asyncLoader.load(video.getAttribute("image"), activity.picView);
			new Thread(activity.loadRecommendTask).start();
			break;
		case LINKS:
			activity.detailItems.clear();
			activity.detailItems.addAll((List) msg.obj);
			activity.detailGrid.setAdapter(activity.detailAdapter);
			activity.detailGrid.setOnItemClickListener(activity.detailAdapter);
			break;
		case COMMENTS:
			activity.commentItems.clear();
			activity.commentItems.addAll((List) msg.obj);
			// The adapter is attached only on the first batch; after that, notifyDataSetChanged is
			// enough.
			if (activity.commentList.getAdapter() == null) {
				activity.commentList.setAdapter(activity.commentAdapter);
			}
			activity.commentAdapter.notifyDataSetChanged();
			activity.refreshComments();
			break;
		case POSTED:
			Map answer = XmlParser.parse((String) msg.obj);
			if ("1".equals(answer.get("status"))) {
				activity.commentInput.setText("");
				// Resets paging to offset 0, 10 per page, first page, before reloading comments
				// after a successful post.
				activity.pageStart = 0;
				activity.pageSize = 10;
				activity.page = 1;
				new Thread(activity.loadCommentsTask).start();
			}
			// The server's msg is shown on success and on refusal alike.
			activity.showAlert((String) answer.get("msg"));
			break;
		default:
			activity.refreshComments();
			ToastUtil2.show(activity, (String) msg.obj);
			break;
		}
	}
}
