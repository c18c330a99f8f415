/*
 * The work is split between two handlers. onInterceptTouchEvent watches each gesture and takes it
 * over, by setting mode, once the finger has moved a sixth of trigger toward an edge the
 * AdapterView already shows. onTouchEvent then grows the matching label and, when released past
 * trigger, sets refreshing and calls that side's listener. While refreshing is set, every touch
 * goes to the content, until complete() clears it.
 */
package cdv.cq.mobilestation.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cdv.cq.mobilestation.R;

/**
 * A vertical container around one AdapterView: pulling down at its top shows the header and, past
 * the trigger distance, refreshes; pulling up at its end shows the footer and loads more. The
 * owner ends each with onHeaderRefreshComplete or onFooterRefreshComplete.
 */
public class PullToRefreshView extends LinearLayout {

	/**
	 * mode holds one of these values. 0 means no pull has been claimed in this gesture.
	 */
	private static final int PULL_DOWN = 1, PULL_UP = 2;
	private TextView header, footer;
	private AdapterView content;
	private OnHeaderRefreshListener headerListener;
	private OnFooterRefreshListener footerListener;
	private float downY;
	/**
	 * distance is half the finger's vertical travel and is compared against trigger.
	 */
	private int mode, distance;
	private boolean refreshing;
	/**
	 * 60 dp in pixels. Example: density 2 gives 120 px, so a pull is claimed after trigger / 6 =
	 * 20 px, and release starts a refresh once distance reaches 120, which takes 240 px of finger
	 * travel.
	 */
	private final int trigger = (int) (60 * getResources().getDisplayMetrics().density);

	public PullToRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// If several children are AdapterViews, the last one wins. If there is none, content stays
		// null and no pull is ever claimed.
		for (int i = 0; i < getChildCount(); i++) {
			if (getChildAt(i) instanceof AdapterView) {
				content = (AdapterView) getChildAt(i);
			}
		}
		header = label();
		footer = label();
		// The header goes in at index 0, above every child, and the footer goes after them.
		addView(header, 0);
		addView(footer);
	}

	private TextView label() {
		TextView label = new TextView(getContext());
		label.setGravity(Gravity.CENTER);
		label.setVisibility(GONE);
		return label;
	}

	public void setOnHeaderRefreshListener(OnHeaderRefreshListener listener) {
		headerListener = listener;
	}

	public void setOnFooterRefreshListener(OnFooterRefreshListener listener) {
		footerListener = listener;
	}

	private boolean atTop() {
		View first = content.getChildAt(0);
		// An empty content, with no child views, counts as being at the top.
		return first == null || content.getFirstVisiblePosition() == 0 && first.getTop() >= content.getPaddingTop();
	}

	private boolean atEnd() {
		View last = content.getChildAt(content.getChildCount() - 1);
		// An empty content counts as being at the end too, so either pull can start on it.
		return last == null || content.getLastVisiblePosition() == content.getCount() - 1
				&& last.getBottom() <= content.getHeight() - content.getPaddingBottom();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (refreshing || content == null) {
			return false;
		}
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// Raw screen Y is used so that each later move is measured from the finger's first
			// position on the screen.
			downY = event.getRawY();
			mode = 0;
		} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
			float dy = event.getRawY() - downY;
			// A side whose listener is null is never claimed, and those moves stay with the
			// content.
			if (dy > trigger / 6 && atTop() && headerListener != null) {
				mode = PULL_DOWN;
			} else if (dy < -trigger / 6 && atEnd() && footerListener != null) {
				mode = PULL_UP;
			}
		}
		// Returning true takes over this gesture, so the rest of its events go to onTouchEvent.
		return mode != 0;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (mode == 0 || refreshing) {
			return false;
		}
		TextView label = mode == PULL_DOWN ? header : footer;
		if (event.getAction() == MotionEvent.ACTION_MOVE) {
			// Example: the finger is 300 px from downY, so distance is 150 and the label gets 75
			// px of padding above and below. With a trigger of 120 the text switches to the
			// release prompt.
			distance = (int) Math.abs(event.getRawY() - downY) / 2;
			label.setVisibility(VISIBLE);
			label.setPadding(0, distance / 2, 0, distance / 2);
			label.setText(distance < trigger ? (mode == PULL_DOWN ? "下拉刷新" : "上拉加载更多")
					: (mode == PULL_DOWN ? "松开刷新" : "松开加载更多"));
		} else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
			// A pull short of trigger hides the label again with nothing called.
			if (distance < trigger) {
				label.setVisibility(GONE);
				mode = 0;
			} else {
				refreshing = true;
				// The label stays visible with the refreshing text until the owner calls the
				// matching complete method.
				label.setPadding(0, 0, 0, 0);
				label.setText(R.string.pull_to_refresh_refreshing_label);
				if (mode == PULL_DOWN) {
					headerListener.onHeaderRefresh(this);
				} else {
					footerListener.onFooterRefresh(this);
				}
			}
			// distance is cleared so a later gesture starts from 0.
			distance = 0;
		}
		return true;
	}

	public void onHeaderRefreshComplete() {
		complete(header);
	}

	public void onFooterRefreshComplete() {
		complete(footer);
	}

	/**
	 * The same steps run whichever side started. Only the label passed in is hidden.
	 */
	private void complete(TextView label) {
		label.setVisibility(GONE);
		refreshing = false;
		mode = 0;
	}
}
