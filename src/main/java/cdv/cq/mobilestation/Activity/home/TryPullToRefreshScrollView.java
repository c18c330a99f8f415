/*
 * A ScrollView whose first child can be dragged upward while the view sits at its top or bottom
 * scroll edge, then springs back when released. handleTouch runs on every touch before the normal
 * scroll handling. It tracks the finger's Y, saves the child's original bounds when an edge drag
 * first moves it, and on ACTION_UP animates the child back and clears the saved bounds.
 */
package cdv.cq.mobilestation.Activity.home;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ScrollView;

public class TryPullToRefreshScrollView extends ScrollView {

	private float lastTouchY;
	private Rect pullBounds = new Rect();
	private View contentView;
	private Context context;

	public TryPullToRefreshScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public TryPullToRefreshScrollView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}

	private void handleTouch(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastTouchY = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			final float newTouchY = ev.getY();
			// Positive when the finger moves up. super.onTouchEvent does the scrolling itself.
			final int  deltaY = (int) (lastTouchY - newTouchY);
			lastTouchY = newTouchY;
			// 滚到顶部或底部时记录原位置并拖动子视图
			if (isAtEdge()) {
				// The bounds are recorded only once per drag, so later moves keep the position
				// from before the first shift.
				if (pullBounds.isEmpty()) {
					pullBounds.set(contentView.getLeft(), contentView.getTop(),
							contentView.getRight(), contentView.getBottom());
				}

				// The child moves only while its top would stay negative, so it can go up but
				// never below a top of 0. From top 0, a 30 px upward move gives deltaY 30 and
				// shifts it to -30. A later 50 px downward move would give a top of 20, so it is
				// not applied.
				if (contentView.getTop() - deltaY < 0) {
					contentView.layout(contentView.getLeft(),
							contentView.getTop() - deltaY,
							contentView.getRight(),
							contentView.getBottom() - deltaY);

				}
			}

			break;
			
		case MotionEvent.ACTION_UP:
			if (hasPulled()) {
				animateBack();
			}
			break;
		default:
			break;
		}

	}

	private boolean isAtEdge() {
		// offset is the largest possible scroll. When the child is shorter than the view, offset
		// is negative, and only scrollY 0 counts as an edge.
		final int offset = contentView.getMeasuredHeight() - getHeight();
		final int scrollY = getScrollY();
		
		return scrollY==0 || scrollY==offset;
	}
	
	private boolean hasPulled() {
		return !pullBounds.isEmpty();
	}
	
	// 以动画回到记录的原位置
	private void animateBack() {
		TranslateAnimation ta = new TranslateAnimation(0, 0, contentView.getTop(), pullBounds.top);
		ta.setDuration(200);
		contentView.startAnimation(ta);
		
		// The layout is restored at once, and the animation only draws the child moving from the
		// pulled top to the recorded one. Clearing the bounds lets the next edge drag record them
		// afresh.
		contentView.layout(pullBounds.left, pullBounds.top, pullBounds.right, pullBounds.bottom);
		pullBounds.setEmpty();
	}
	
	@Override
	protected void onFinishInflate() {
		// With no child, contentView stays null and onTouchEvent falls back to plain scrolling.
		if (getChildCount() > 0)
			contentView = getChildAt(0);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (contentView == null) {
			return super.onTouchEvent(ev);
		} else {
			handleTouch(ev);
			return super.onTouchEvent(ev);
		}
	}
}
