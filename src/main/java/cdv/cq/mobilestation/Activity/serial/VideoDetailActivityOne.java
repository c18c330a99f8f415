/*
 * Shows a video's detail page in which the link tab is a GridView. The page has three tabs: links,
 * a description and a paged comment list with pull-to-refresh and load-more. A logged-in user can
 * post a comment. onCreate binds the views from activity_video_detail_one, reads the id and type
 * extras, and starts loadDetailTaskOne-style work on a new thread. Loading and posting Runnables,
 * commentHandler and both adapters are built with this activity and share its fields. The paging
 * counters are set on the UI thread just before each comment-load thread starts.
 */
package cdv.cq.mobilestation.Activity.serial;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import cdv.cq.mobilestation.R;
import cdv.cq.mobilestation.tools.ArticleHelper;
import cdv.cq.mobilestation.tools.AsyncLoader;
import cdv.cq.mobilestation.tools.NetworkHelper;
import cdv.cq.mobilestation.tools.PrefsUtil;
import cdv.cq.mobilestation.tools.ToastUtil2;
import cdv.cq.mobilestation.widget.XListView;
import cdv.cq.mobilestation.widget.OnXListViewListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VideoDetailActivityOne extends Activity implements View.OnClickListener,
		OnXListViewListener {

	public static String EMPTY_TEXT = "";
	private Button finishButton;
	XListView commentList;
	private TextView titleView;
	CommentOneAdapter commentAdapter;
	DetailOneAdapter detailAdapter;
	ImageView picView;
	TextView nameView;
	TextView actorView;
	GridView detailGrid;
	TextView descriptionView;
	private TextView directorView;
	TextView areaView;
	TextView typeView;
	private TextView yearView;
	EditText commentInput;

	private Button postButton;
	private View adsContainer, bottomView;
	private View tabLinkList, commentLayout, tabRecommend, tabDescription;
	private ImageView tabLinkStripe;
	private ImageView tabRecommendStripe;
	private ImageView tabDescriptionStripe;
	NetworkHelper networkHelper = new NetworkHelper();
	ArticleHelper articleHelper = new ArticleHelper();
	AsyncLoader asyncLoader = new AsyncLoader();
	String videoId;
	String videoType;
	String loginUid;

	List commentItems = new ArrayList();
	List detailItems = new ArrayList();

	HashMap extraParams = new HashMap();
	String extraTitle;
	String extraValue;
	String extraKey;
	String extraLabel;
	String extra;

	/**
	 * All tasks are created once when the activity is constructed; each Thread start reuses the
	 * same Runnable instance.
	 */
	Runnable loadDetailTask = new LoadDetailTaskOne(this);
	Runnable loadCommentsTask = new LoadCommentsTaskOne(this);
	Runnable loadRecommendTask = new LoadRecommendTaskOne(
			VideoDetailActivityOne.this);

	String commentUrl = "http://cms.example/cms/index.php?r=mobile/comment";
	/**
	 * onClick puts id, uid and content here right before starting postCommentTask, replacing the
	 * values of any earlier post.
	 */
	Map commentParams = new HashMap();
	Runnable postCommentTask = new PostCommentTaskOne(
			VideoDetailActivityOne.this);
	Handler commentHandler = new CommentHandlerOne(VideoDetailActivityOne.this);

	/**
	 * page counts blocks of 10 comments. onLoadMore sets pageSize to page * 10, so page 2 means
	 * 20.
	 */
	int pageStart = 0;
	int pageSize = 10;
	int page = 1;

	/**
	 * Closes both XListView indicators and sets the refresh label. Needed on paths that start no
	 * load.
	 */
	final void refreshComments() {// 刷新结束用到的函数
		commentList.stopRefresh();
		commentList.stopLoadMore();
		commentList.setRefreshTime("刚刚");
	}

	public void showAlert(String msg) {
		// One negative button closes the alert through AlertOkOneListener, which is given this
		// activity.
		new AlertDialog.Builder(VideoDetailActivityOne.this)
				.setIcon(android.R.drawable.ic_dialog_alert).setTitle("提示")
				.setMessage(msg)
				.setNegativeButton("确定", new AlertOkOneListener(this)).create()
				.show();
	}

	@Override
	public void onRefresh() {
		pageStart = 0;// 刷新时从零开启
		// Refresh starts over at page 1 with pageSize 20 and runs loadCommentsTask on a new
		// thread.
		pageSize = 20;
		page = 1;
		new Thread(loadCommentsTask).start();
	}

	@Override
	public void onLoadMore() {// 每次取到十条数据 调用 page ++
		// A further page is requested only when exactly page * 10 comments are held, meaning the
		// last page was full. At page 2 with 20 items, page becomes 3 and pageSize 30. At page 2
		// with 14 items, a toast is shown and refreshComments stops the indicators.
		if (commentItems.size() == page * 10) {
			page = page + 1;
			pageSize = page * 10;
			new Thread(loadCommentsTask).start();
		} else {
			ToastUtil2.show(VideoDetailActivityOne.this, "已经没有内容了");
			refreshComments();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// This screen's finish button uses the id btn_detial_finish1; the tab and post buttons
		// share their ids with the other detail layout.
		case R.id.btn_detial_finish1:
			this.finish();
			break;
		case R.id.tab_btn_link_list:
			tabLinkStripe
					.setBackgroundResource(R.drawable.common_tab_stripe_selected);
			// The chosen tab's stripe gets the selected drawable and the others get detailcolor;
			// exactly one content view stays visible.
			tabRecommendStripe.setBackgroundColor(getResources().getColor(
					R.color.detailcolor));
			tabDescriptionStripe.setBackgroundColor(getResources().getColor(
					R.color.detailcolor));
			descriptionView.setVisibility(View.GONE);
			commentLayout.setVisibility(View.GONE);
			detailGrid.setVisibility(View.VISIBLE);
			break;
		case R.id.tab_btn_recommend_list:
			tabRecommendStripe
					.setBackgroundResource(R.drawable.common_tab_stripe_selected);
			tabLinkStripe.setBackgroundColor(getResources().getColor(
					R.color.detailcolor));
			tabDescriptionStripe.setBackgroundColor(getResources().getColor(
					R.color.detailcolor));
			detailGrid.setVisibility(View.GONE);
			commentLayout.setVisibility(View.GONE);
			descriptionView.setVisibility(View.VISIBLE);
			break;

		case R.id.tab_btn_description:
			tabDescriptionStripe
					.setBackgroundResource(R.drawable.common_tab_stripe_selected);
			tabLinkStripe.setBackgroundColor(getResources().getColor(
					R.color.detailcolor));
			tabRecommendStripe.setBackgroundColor(getResources().getColor(
					R.color.detailcolor));
			detailGrid.setVisibility(View.GONE);
			descriptionView.setVisibility(View.GONE);
			commentLayout.setVisibility(View.VISIBLE);
			// Sizes are read on click, once layout has run. A 1000 px container and a 150 px
			// bottom bar give an 850 px comment list.
			final int adsContainerHeight = adsContainer.getHeight(); // 获取adsContainer的高度
			final int adsContainerBottem = bottomView.getHeight(); // 获取bottom的高度
			final int layoutHeight = adsContainerHeight - adsContainerBottem; // 评论列表的高度
			final ViewGroup.LayoutParams layoutParams = commentList.getLayoutParams();
			layoutParams.height = layoutHeight;
			commentList.setLayoutParams(layoutParams);

			// Entering the comment tab always reloads from page 1 with pageSize 10, leaving
			// pageStart as it was.
			pageSize = 10;
			page = 1;
			new Thread(loadCommentsTask).start();
			break;
		case R.id.detail_button:
			String comment = commentInput.getText().toString();
			// Both tests match only the empty string, so whitespace-only text is posted.
			if (comment.equals("") || comment.length() == 0) {
				ToastUtil2.show(VideoDetailActivityOne.this, "请输入内容");
			} else {
				// Read fresh from preferences rather than from loginUid, so a login made after
				// onCreate counts. An empty uid stops the post with a toast.
				String uid = PrefsUtil.getString(VideoDetailActivityOne.this,
						"CDV_loginxml", "CDV_ORLOGIN");
				// 没有登录
				if (uid.equals("")) {
					ToastUtil2.showLong(VideoDetailActivityOne.this, "请先登录");
				} else {// 已经登录
					commentParams.put("id", videoId);
					commentParams.put("uid", uid);
					commentParams.put("content", comment);
					new Thread(postCommentTask).start();
				}
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_video_detail_one);

		finishButton = (Button) findViewById(R.id.btn_detial_finish1);
		titleView = (TextView) findViewById(R.id.title);
		picView = (ImageView) findViewById(R.id.pic);
		tabLinkStripe = (ImageView) findViewById(R.id.img1);

		tabRecommendStripe = (ImageView) findViewById(R.id.img2);
		tabDescriptionStripe = (ImageView) findViewById(R.id.img3);
		nameView = (TextView) findViewById(R.id.name);
		actorView = (TextView) findViewById(R.id.actor);
		directorView = (TextView) findViewById(R.id.director);
		// The grid is looked up by the id detail_listView, and this layout declares that view as a
		// GridView.
		detailGrid = (GridView) findViewById(R.id.detail_listView);
		commentList = (XListView) findViewById(R.id.comment_listView);
		// 设置 XListView控件允许加载更多
		commentList.setPullLoadEnable(true);
		// 为 XListView控件添加 Listener
		commentList.setXListViewListener(this);

		areaView = (TextView) findViewById(R.id.area);
		typeView = (TextView) findViewById(R.id.type);
		yearView = (TextView) findViewById(R.id.year);
		commentInput = (EditText) findViewById(R.id.detail_editText);
		postButton = (Button) findViewById(R.id.detail_button);

		descriptionView = (TextView) findViewById(R.id.detail_descible);

		// 获取adsContainer
		adsContainer = findViewById(R.id.ads_container);
		bottomView = findViewById(R.id.xlist_bottom_down);
		tabLinkList = findViewById(R.id.tab_btn_link_list);
		commentLayout = findViewById(R.id.comment_listView_layout);

		tabRecommend = findViewById(R.id.tab_btn_recommend_list);
		tabDescription = findViewById(R.id.tab_btn_description);

		finishButton.setOnClickListener(this);
		postButton.setOnClickListener(this);
		tabLinkList.setOnClickListener(this);
		tabRecommend.setOnClickListener(this);
		tabDescription.setOnClickListener(this);
		detailAdapter = new DetailOneAdapter(this);
		commentAdapter = new CommentOneAdapter(this);

		Intent intent = getIntent();
		// Missing extras come back as null. videoId is sent as "id" when a comment is posted.
		videoId = intent.getStringExtra("id");
		videoType = intent.getStringExtra("type");

		loginUid = PrefsUtil.getString(VideoDetailActivityOne.this,
				"CDV_loginxml", "CDV_ORLOGIN");
		
		// Started only after every view and adapter is assigned, because the task is built with
		// this activity.
		new Thread(loadDetailTask).start();
	}

}
