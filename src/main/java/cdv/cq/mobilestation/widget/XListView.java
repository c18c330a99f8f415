/*
 * The header's height is the pull state. pulled() reads headerContent's layout height and
 * setPulled writes it, clamped at 0. onTouchEvent grows it by half the finger's travel, holds it
 * at threshold while refreshing, and stopRefresh sets it back to 0. The refreshing and loading
 * flags keep each action from starting twice until the screen calls stopRefresh or stopLoadMore.
 * pushed adds up upward travel at the last row, and release starts a load when it passes
 * threshold.
 */
package cdv.cq.mobilestation.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cdv.cq.mobilestation.R;

/**
 * A ListView with a pull-down header (position 0, so rows start at position 1) and a load-more
 * footer. Pulling the header past its full height and letting go calls onRefresh; tapping the
 * footer, or pushing up past it at the end of the list, calls onLoadMore. The screen ends either
 * with stopRefresh/stopLoadMore.
 */
public class XListView extends ListView {
	private OnXListViewListener listener;
	private View headerContent;
	private View arrowImage;
	private View progressBar;
	private TextView statusText;
	private TextView updatedAtText;
	private TextView footer;
	/**
	 * 60 dp in pixels. Example: density 3 gives 180 px, both as the height that arms a refresh and
	 * as the push that triggers a load.
	 */
	private int threshold;
	/**
	 * -1 means no gesture is being tracked, and a MOVE then counts as 0 travel.
	 */
	private float lastY = -1;
	private float pushed;
	private boolean refreshing;
	private boolean loading;
	/**
	 * pullLoad is set only through setPullLoadEnable, and startLoadMore does nothing while it is
	 * false.
	 */
	private boolean pullLoad;

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		threshold = (int) (60 * getResources().getDisplayMetrics().density);
		headerContent = LayoutInflater.from(context).inflate(R.layout.pull_to_refresh_header, null);
		arrowImage = headerContent.findViewById(R.id.pull_to_refresh_image);
		progressBar = headerContent.findViewById(R.id.pull_to_refresh_progress);
		statusText = (TextView) headerContent.findViewById(R.id.pull_to_refresh_text);
		updatedAtText = (TextView) headerContent.findViewById(R.id.pull_to_refresh_updated_at);
		// The content sits in a holder so its height can be 0 at rest: a ListView measures a row
		// of height 0 as wrap_content.
		LinearLayout header = new LinearLayout(context);
		header.setGravity(Gravity.BOTTOM);
		header.addView(headerContent, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0));
		// false keeps the header from being selectable. It is added here, before any adapter,
		// because older Android versions accept header views only before setAdapter.
		addHeaderView(header, null, false);
		footer = new TextView(context);
		footer.setGravity(Gravity.CENTER);
		// The footer's padding is a quarter of threshold above and below.
		footer.setPadding(0, threshold / 4, 0, threshold / 4);
		footer.setText("查看更多");
		footer.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				startLoadMore();
			}
		});
	}

	public void setXListViewListener(OnXListViewListener listener) {
		this.listener = listener;
	}

	/** Shows the load-more footer, or takes it away. */
	public void setPullLoadEnable(boolean enable) {
		pullLoad = enable;
		// The footer count is checked so that enabling twice does not add the footer twice.
		if (enable && getFooterViewsCount() == 0) {
			addFooterView(footer, null, false);
		} else if (!enable) {
			removeFooterView(footer);
		}
	}

	public void setRefreshTime(String time) {
		updatedAtText.setText("上次更新：" + time);
	}

	public void stopRefresh() {
		// Calling this without a running refresh leaves the header as it is.
		if (refreshing) {
			refreshing = false;
			progressBar.setVisibility(View.GONE);
			arrowImage.setVisibility(View.VISIBLE);
			statusText.setText(R.string.refresh_down_text);
			setPulled(0);
		}
	}

	public void stopLoadMore() {
		// The footer text goes back without checking whether a load was running.
		loading = false;
		footer.setText("查看更多");
	}

	private void startLoadMore() {
		// A tap or a push while a load is running is ignored until stopLoadMore.
		if (pullLoad && !loading) {
			loading = true;
			footer.setText("正在加载…");
			if (listener != null) {
				listener.onLoadMore();
			}
		}
	}

	private int pulled() {
		return headerContent.getLayoutParams().height;
	}

	private void setPulled(int height) {
		// The header can never go below height 0, however far it is pushed back.
		headerContent.getLayoutParams().height = Math.max(0, height);
		headerContent.requestLayout();
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			// Example: the finger moves 40 px down, so dy is 40 and the header grows by 20. Moving
			// up while the header shows gives a negative dy, which shrinks it back toward 0.
			float dy = lastY < 0 ? 0 : ev.getRawY() - lastY;
			lastY = ev.getRawY();
			// A pull is only handled with the first row visible and no refresh running, and it
			// keeps going only while the header is open or the finger moves down.
			if (!refreshing && getFirstVisiblePosition() == 0 && (pulled() > 0 || dy > 0)) {
				// The header follows half the finger's way down.
				setPulled(pulled() + (int) (dy / 2));
				statusText.setText(pulled() > threshold ? R.string.refresh_release_text
						: R.string.refresh_down_text);
				// Staying at position 0 keeps the header in view while it grows.
				setSelection(0);
				// The move is spent on the header and never reaches ListView, so the list does not
				// scroll with it.
				return true;
			}
			// dy is negative here, so pushed grows. Example: three moves of -30 px at the last row
			// add up to 90.
			if (dy < 0 && getLastVisiblePosition() == getCount() - 1) {
				pushed -= dy;
			}
			break;
		default:
			// UP, CANCEL and any other action end the gesture.
			lastY = -1;
			if (!refreshing && pulled() > threshold) {
				refreshing = true;
				// Past threshold, the header is held open at exactly threshold while the refresh
				// runs.
				setPulled(threshold);
				arrowImage.setVisibility(View.GONE);
				progressBar.setVisibility(View.VISIBLE);
				statusText.setText(R.string.pull_to_refresh_refreshing_label);
				if (listener != null) {
					listener.onRefresh();
				}
			} else if (!refreshing) {
				// A pull that stops short collapses the header.
				setPulled(0);
			}
			// A push past threshold counts only if it happened at the last row, and startLoadMore
			// still needs pullLoad.
			if (pushed > threshold) {
				startLoadMore();
			}
			// pushed starts over for the next gesture.
			pushed = 0;
		}
		return super.onTouchEvent(ev);
	}
}
