/*
 * Views for every entry are built at once by fill whenever the adapter is set or reports a change,
 * and onLayout lays them side by side from x 0. Scrolling moves the view's own scroll offset, not
 * the children: drags set it directly, flings run through the Scroller and are stepped in
 * computeScroll, and both stay between 0 and maxScroll. A tap is mapped back to a child by adding
 * the offset to its x.
 */
package cdv.cq.mobilestation.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

/**
 * A row of the adapter's views, left to right, that scrolls sideways by drag and fling; a tap on a
 * view reports its position to the OnItemClickListener.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {
	private ListAdapter adapter;
	private final Scroller scroller;
	private final GestureDetector detector;
	/**
	 * Both change and invalidation rebuild every child view, since none are recycled.
	 */
	private final DataSetObserver observer = new DataSetObserver() {
		@Override
		public void onChanged() {
			fill();
		}

		@Override
		public void onInvalidated() {
			fill();
		}
	};

	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		scroller = new Scroller(context);
		detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				// A touch stops a running fling, and returning true lets the detector receive the
				// rest of the gesture.
				scroller.forceFinished(true);
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				// A sideways drag keeps the page's vertical scroll view from taking the gesture.
				getParent().requestDisallowInterceptTouchEvent(true);
				// distanceX is positive when the finger moves left, which raises the offset; the
				// clamp keeps it within 0 and maxScroll.
				scrollTo(Math.max(0, Math.min(maxScroll(), getScrollX() + (int) distanceX)), 0);
				return true;
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				// Velocity is negated because a fling to the left has negative velocity but must
				// raise the offset; 0 and maxScroll bound the Scroller.
				scroller.fling(getScrollX(), 0, (int) -velocityX, 0, 0, maxScroll(), 0, 0);
				// Drawing calls computeScroll, which steps the fling.
				invalidate();
				return true;
			}

			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				// Children sit at unshifted positions, so touch x plus the scroll offset finds
				// them; at offset 200, a tap at x 50 hits the child covering 250.
				int x = (int) e.getX() + getScrollX();
				for (int i = 0; i < getChildCount(); i++) {
					View child = getChildAt(i);
					if (x >= child.getLeft() && x < child.getRight()) {
						// Child index equals adapter position, since fill adds the views in order.
						return performItemClick(child, i, adapter.getItemId(i));
					}
				}
				return false;
			}
		});
	}

	@Override
	public ListAdapter getAdapter() {
		return adapter;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		if (this.adapter != null) {
			// Keeps the old adapter from refilling this view.
			this.adapter.unregisterDataSetObserver(observer);
		}
		this.adapter = adapter;
		if (adapter != null) {
			adapter.registerDataSetObserver(observer);
		}
		// A new adapter starts at the left end.
		scrollTo(0, 0);
		fill();
	}

	/** Puts one view of the adapter per entry in the row. */
	private void fill() {
		removeAllViewsInLayout();
		for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
			// A null convert view each time, so every view is built fresh.
			View child = adapter.getView(i, null, this);
			LayoutParams params = child.getLayoutParams();
			// The true skips a layout request per child; one requestLayout follows the loop.
			addViewInLayout(child, i, params != null ? params : generateDefaultLayoutParams(), true);
		}
		requestLayout();
		invalidate();
	}

	@Override
	public View getSelectedView() {
		return null;
	}

	/** Scrolls the row so that the entry at position starts at the left edge, or as near as it goes. */
	@Override
	public void setSelection(int position) {
		// Out-of-range positions are ignored; children must already be laid out, as getLeft is 0
		// before layout.
		if (position >= 0 && position < getChildCount()) {
			scrollTo(Math.min(maxScroll(), getChildAt(position).getLeft()), 0);
		}
	}

	private int maxScroll() {
		int count = getChildCount();
		// With the last child ending at 900 and a width of 360 the limit is 540; a row narrower
		// than the view cannot scroll.
		return count == 0 ? 0 : Math.max(0, getChildAt(count - 1).getRight() - getWidth());
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int height = 0;
		// Children are measured without limits, so each takes its own natural size.
		int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).measure(unspecified, unspecified);
			height = Math.max(height, getChildAt(i).getMeasuredHeight());
		}
		// Width stays as the superclass measured it; height is the tallest child, fitted to the
		// parent's spec.
		setMeasuredDimension(getMeasuredWidth(), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		int x = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			// The given bounds are ignored: children are placed in this view's own coordinates,
			// each starting where the previous one ended.
			child.layout(x, 0, x + child.getMeasuredWidth(), child.getMeasuredHeight());
			x += child.getMeasuredWidth();
		}
	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), 0);
			// Asks for another frame until the Scroller finishes.
			postInvalidate();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The detector sees every event first; the superclass gets only what it leaves.
		return detector.onTouchEvent(event) || super.onTouchEvent(event);
	}
}
