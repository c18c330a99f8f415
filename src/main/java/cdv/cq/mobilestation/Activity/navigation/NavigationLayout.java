/*
 * Horizontal pager that lays its children side by side and shows a one-page-wide window onto them
 * by scroll offset. Touch moves drag the content directly. On release it picks a fling target or
 * the nearest page, and the Scroller animates there while computeScroll drains it frame by frame.
 * currentPage is the shared state: snapToPage sets it and notifies the PageChangeListener, and
 * onMeasure scrolls back to it. The page math assumes every child is as wide as this view.
 */
package cdv.cq.mobilestation.Activity.navigation;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Scroller;

public class NavigationLayout extends ViewGroup {

	private Scroller scroller; //滚动器
	private VelocityTracker velocityTracker;
	private float lastTouchX;
	private int initialPage = 0;    //初始页面
	private int currentPage;  //当前页
	private PageChangeListener pageListener;
	
	public NavigationLayout(Context context) {
		super(context);
		initScroller(context);
	}
	
	public NavigationLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initScroller(context);
	}
	
	public NavigationLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initScroller(context);
	}
	
	private void initScroller(Context context){
        currentPage = initialPage; //初始化当前页为初始页
		scroller = new Scroller(context);  //新建一个滚动器
	}

	/**
	 * x is the pending scroll step, and a positive value moves toward later pages. With 3 pages
	 * 480 wide the scroll range is 0 to 960, so a forward step at 960 or a backward step at 0 is
	 * refused.
	 */
	private boolean canScrollTo (int x) {
		if (getScrollX() <= 0 && x < 0) {
			return false; //到开始页是不滚
		} else if (getScrollX() >= (getChildCount()-1)*getWidth() && x > 0) {
			return false; //到结束页时不滚
		} else {
			return true;  //其他情况正常滚动
		}
	}
	
	//滚动到附近页
	public void snapToNearestPage () {
		int screenWidth = getWidth();
		// Adding half a width rounds to the nearest page: with width 480, scrollX 700 gives
		// 940/480 = 1, while 730 gives 970/480 = 2.
		int nearestPage = (getScrollX() + screenWidth/2) / screenWidth;
		snapToPage(nearestPage);
	}
	
	//滚动到目标页的边缘位置
	public void snapToPage (int whichPage) {
		// Clamps to the valid pages, so callers may pass -1 or one past the end.
		whichPage = Math.max(0, Math.min(whichPage, getChildCount()-1));
		if (getScrollX() != whichPage*getWidth()) {
			//滚动到目标页面
			int delta = whichPage*getWidth() - getScrollX();
			// The duration is twice the distance in milliseconds; for example, a full 480-pixel
			// page takes 960 ms.
			scroller.startScroll(getScrollX(), 0, delta, 0, Math.abs(delta)*2);
			// currentPage and the listener change when the animation starts, not when it ends. If
			// the view is already aligned, nothing is animated and no callback fires.
			currentPage = whichPage;
			invalidate();		   //刷新
			//滚到新的页面之后要得到新的页码
			if (pageListener != null) {
				pageListener.onPageSelected(currentPage);
			}
		}
	}
	
	public void setPageListener(PageChangeListener pageListener) {
		this.pageListener = pageListener;
	}
	
	//相当于回调，当使用invalidate()，就会进到这个方法画图
	@Override
	public void computeScroll () {
		//计算新的位置
		if (scroller.computeScrollOffset()) {
			// Each frame moves to the interpolated position and asks for another frame until the
			// Scroller reports it is finished.
			scrollTo(scroller.getCurrX(), scroller.getCurrY());
			postInvalidate();
		}
	}
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// Children are placed only when the size or position changed, and GONE children take no
		// horizontal space.
		if (changed) {
			int childLeft = 0;
			final int childCount = getChildCount();
	    	for (int i = 0; i < childCount; i++) {
	    		final View childView = getChildAt(i);
	    		if (childView.getVisibility() != View.GONE) {
	    			final int childWidth = childView.getMeasuredWidth();
	    			childView.layout(childLeft, 0, childLeft+childWidth, childView.getMeasuredHeight());
	    			childLeft += childWidth;
	    		}
	    	}
		}
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		final int width = MeasureSpec.getSize(widthMeasureSpec);
		final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		final int count = getChildCount();
    	for (int i = 0; i < count; i++) {
    		// Children get the parent's own specs, so each is measured at the full page width.
    		getChildAt(i).measure(widthMeasureSpec, heightMeasureSpec);

    	}
    	// Keeps the view aligned to the current page whenever it is measured again.
    	scrollTo(currentPage * width, 0);//到达当前页
	}
	
	@Override
	public boolean onTouchEvent (MotionEvent event) {
		final int action = event.getAction();
		final float x = event.getX();
		final float y = event.getY();
		int velocityX;

		switch (action) {
		case MotionEvent.ACTION_DOWN:
			if (velocityTracker == null) {
				// Created only when absent, and released again on ACTION_UP.
				velocityTracker = VelocityTracker.obtain();
				velocityTracker.addMovement(event);
			}
			// Touching during an animation stops it where it is, so the drag continues from that
			// offset.
			if (!scroller.isFinished()) {
				scroller.abortAnimation();
			}
			lastTouchX = x;
			break;
		case MotionEvent.ACTION_MOVE:
			// A finger moving left gives a positive delta and scrolls forward; lastTouchX advances
			// only when the step is accepted.
			int deltaX = (int) (lastTouchX - x);
			if (canScrollTo(deltaX)) {
				if (velocityTracker != null) {
					velocityTracker.addMovement(event);
				}
				lastTouchX = x;
				scrollBy(deltaX, 0);
			}
			break;
		case MotionEvent.ACTION_UP:
			if (velocityTracker != null) {
				velocityTracker.addMovement(event);
				// Units of 1000 give pixels per second, and a positive velocity means the finger
				// moved right. Faster than 1500 to the right goes back one page, below -1500 goes
				// forward one page, and anything slower snaps to the nearest page.
				velocityTracker.computeCurrentVelocity(1000);
				velocityX = (int) velocityTracker.getXVelocity();
			} else {
				velocityX = 0;
			}
			//速度大于指定的值时认为是向右快速滑动，跳到上一页
			if (velocityX > 1500 && currentPage > 0) {
				Log.e("ScrollLayout", "snap left");
				snapToPage(currentPage - 1);
			} else if (velocityX < -1500 && currentPage < getChildCount() - 1) {
				Log.e("ScrollLayout", "snap right");
				snapToPage(currentPage + 1);
			} else {
				//缓慢滑动时，就返回到离该位置最近的一个整页的位置
				snapToNearestPage();
			}
			//拔起时，手指离开屏幕，我们需要回收VelocityTracker。
			if (velocityTracker != null) {
				velocityTracker.recycle();
				velocityTracker = null;
			}
			break;
		}
		// Consuming every event keeps the following move and up events coming to this view.
		return true;
	}
}
