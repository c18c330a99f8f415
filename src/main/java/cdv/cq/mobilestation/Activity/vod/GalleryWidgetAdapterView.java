/*
 * Lays out adapter items as a horizontal strip of equal-width cells, maxInOneLine of them across
 * the view, and moves the strip by touch. onMeasure rebuilds every child from the adapter and
 * stores itemWidth, maxOffset and itemTop; onLayout then places the children from scrollOffset and
 * calls setSection(0). Touch events go through the GestureDetector: scrolls shift scrollOffset and
 * lay out again, flings go to GalleryScrollHelper, and on finger up a scrolled strip is snapped
 * with snapToItem. A single tap maps x to an index, which setSelectedPosition marks and reports
 * through performItemClick to the registered OnGalleryItemClickListener.
 */
package cdv.cq.mobilestation.Activity.vod;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SoundEffectConstants;
import android.view.View;
import android.widget.AbsSpinner;
import android.widget.Scroller;
import android.widget.SpinnerAdapter;

public class GalleryWidgetAdapterView extends AbsSpinner  implements GestureDetector.OnGestureListener{
	private SpinnerAdapter adapter;
	private GalleryScrollHelper scrollHelper;
	private GestureDetector gestureDetector;
	private Paint paint;
	
	private DataSetObserver dataObserver;
	
	/**
	 * Maps item index to its child view; fillViews fills it, and layout, selection and press
	 * handling read from it.
	 */
	private GalleryViewRecycler recycler = new GalleryViewRecycler(this);
	
	Scroller scroller = null;
	
	/**
	 * Set in onDown. onTouchEvent clears its pressed state on ACTION_UP; pressedPosition is -1
	 * when the touch hit no item.
	 */
	private View pressedView;
	private int pressedPosition;
	
	/**
	 * 左右显示的图片张数
	 */
	private int maxInOneLine = 5;
	/**
	 * 每张图片的宽度
	 */
	private int itemWidth;

	
	/**
	 * Vertical offset that centres items in the view, computed in onMeasure from the first item's
	 * height; every child is laid out with this top.
	 */
	private int itemTop;
	
	
	/**
	 * Cached adapter count, refreshed in setAdapter and onMeasure; fillViews builds exactly this
	 * many children.
	 */
	int itemCount = 0;

	int animDuration = 500;

	/**
	 * 内容总宽度
	 */
	private int contentWidth;
	/**
	 * 最大偏移量
	 */
	private int maxOffset;

	/**
	 * 偏移量.当该值小于0的时候,表示向左移动,否则向右移动！
	 */
	private int scrollOffset = 0;

	boolean hasScrolled;
	/**
	 * Set by onScroll and onFling and cleared by the tap, long-press and show-press callbacks;
	 * onTouchEvent snaps to an item on ACTION_UP only while it is true.
	 */
	private boolean isScrolling = false;
	
	/**
	 * 当前的位置！
	 */
	private int selectedPosition = 0;

	public GalleryWidgetAdapterView(Context context, AttributeSet attrs) {
		super(context, attrs);
		 initView() ;
	}

	public GalleryWidgetAdapterView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		 initView() ;
	}

	

	/**
	 * Maps a touch x to an item index by removing the scroll offset and dividing by itemWidth; y
	 * is ignored. Example: itemWidth 144, scrollOffset -200, x 100 gives 300 / 144 = 2. A point
	 * exactly on an item boundary (remainder 0), or any point before itemWidth is measured,
	 * returns -1.
	 */
	private int positionForPoint(float x,float y){
		int pos=(int) x-scrollOffset;
		if(itemWidth!=0 && pos%itemWidth!=0){
			pos=pos/itemWidth;
		}
		else{
			pos=-1;
		}
		return pos;
	};

	
	@Override
	public SpinnerAdapter getAdapter() {
		return adapter;
	}

	/**
	 * Ignores -1 and any index at or past the adapter count. If an item is already selected, the
	 * selected and focusable state moves to the new view, and performItemClick fires even when the
	 * same item is tapped again. With no prior selection (-1), the click fires only on a change.
	 */
	private void setSelectedPosition(int position) {
		if (position != -1 && getAdapter() != null
				&& position < getAdapter().getCount()) {
			if (selectedPosition != -1) {
				View old = recycler.get(selectedPosition);
				View after = old;
				if (selectedPosition != position) {
					old.setSelected(false);
					old.setFocusable(false);
					after = recycler.get(position);
					after.setPressed(false);
					after.setSelected(true);
					after.setFocusable(true);
					if (hasFocus()) {
						after.requestFocus();
					}
					selectedPosition = position;
				}
				// 触发点击事件.
				performItemClick(after, position, 0);
			} else {
				if (selectedPosition != position) {
					View after = recycler.get(position);
					after.setPressed(false);
					after.setSelected(true);
					after.setFocusable(true);
					if (hasFocus()) {
						after.requestFocus();
					}
					selectedPosition = position;
					performItemClick(after, position, 0);
				}

			}

		}
	}
	
	/**
	 * The child is measured exactly itemWidth wide with unconstrained height, then placed at
	 * offsetX and itemTop, so all items share one top edge.
	 */
	private void layoutChild(View child,int i,int offsetX){
		if (i == selectedPosition) {
			child.setFocusable(true);
			child.setSelected(true);
		}
		
		/**
		 * 强制设置item宽高.
		 */

		child.measure(MeasureSpec.makeMeasureSpec(itemWidth,
				MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		child.layout(offsetX, itemTop , offsetX
				+ itemWidth, itemTop + child.getMeasuredHeight());
	}
	
	/**
	 * 布局子View。
	 */
	private void layoutChildren() {
		// Starts from scrollOffset, so a negative offset shifts the whole strip left. Each visible
		// child moves x on by its measured width, which layoutChild forces to itemWidth. Example:
		// itemWidth 144 and offset -200 put item 0 at -200, item 1 at -56 and item 2 at 88. GONE
		// children take no space.
		int offsetX = scrollOffset;
		int count=getAdapter().getCount();
		for (int i = 0; i < count; i++) {
			 View child=recycler.get(i);
			if (child.getVisibility() != GONE) {
				layoutChild(child,i, offsetX);
				offsetX = offsetX + child.getMeasuredWidth(); 
			}
		}
	}
	/**
	 * Adds the offset to scrollOffset without checking it against 0 or maxOffset, then lays out
	 * and redraws. Range handling happens afterwards in snapToItem.
	 */
	final void scrollByOffset(int offset) {
		/**
		 * 当已经没有Item时!则不进行任何操作!
		 */
		if (getAdapter() == null || getAdapter().getCount() == 0) {
			return;
		}
		/**
		 * 进行偏移
		 */
		scrollOffset = scrollOffset + offset;

		layoutChildren();

		invalidate();
	}
	private void initView() {
		
		scroller = new Scroller(getContext());
		scrollHelper = new GalleryScrollHelper(this);
		paint=new Paint();
		paint.setDither(false);
		gestureDetector=new GestureDetector(this);
	}

	void onDataChanged() {
	}

	/**
	 * 在当前Item未处于中间的位置,将带到合适的位置!
	 */
	private void snapToItem() {
		/**
		 * 如果已经进行了偏移了,则进行修正
		 */
		int scrollIndex = scrollOffset > 0 ? -scrollOffset
				: maxOffset < Math.abs(scrollOffset) ? Math.abs(scrollOffset)
						- maxOffset
						: (scrollOffset % itemWidth) + itemWidth / 2 > 0 ? (Math
								.abs(scrollOffset) % itemWidth)
								: (Math.abs(scrollOffset) % itemWidth)
										- itemWidth;
		// The distance added to scrollOffset lands on a cell edge. Above 0 it is -scrollOffset
		// (offset 30 gives -30). Past maxOffset it is the overshoot (maxOffset 432, offset -500
		// gives 68). Otherwise it rounds to the nearer edge: with itemWidth 144, offset -200 gives
		// 56 (to -144), and offset -250 gives -38 (to -288).
		scrollHelper.scrollBy(scrollIndex);
	}
	
	
	
	
	
	/**
	 * Runs on every onMeasure. It drops all children and builds every item again with no
	 * convertView, and resets the selection to 0 only when it is past the last item.
	 */
	final void fillViews() {
	
		recycler.clear();
		detachAllViewsFromParent();
		if (selectedPosition >= itemCount)
			selectedPosition = 0;
		for (int i = 0; i < itemCount; i++) {
			// A null convertView makes the adapter create a fresh view on every measure pass,
			// because the recycler was emptied just above.
			View child = adapter.getView(i, null, this);
			LayoutParams params = child.getLayoutParams();
			if (params == null) {
				// Children without layout params get the defaults; addViewInLayout does not
				// request a new layout, which matters because this runs inside onMeasure.
				params = generateDefaultLayoutParams();
			}
			addViewInLayout(child, -1, params);
			recycler.put(i, child);

		}

	}
	/**
	 * Resets the selection to the first item and removes the children without a layout request;
	 * setAdapter calls requestLayout afterwards.
	 */
	private void clearViews() {
		recycler.clear();
	    selectedPosition = 0;
	   
		removeAllViewsInLayout();
		invalidate();
	}
	/**
	 * The view is focusable, also in touch mode, only while the adapter has at least one item; a
	 * null adapter counts as empty.
	 */
	void updateFocusable() {
		final int adapterCount = getAdapter() == null ? 0 : getAdapter()
				.getCount();
		final boolean empty = adapterCount == 0;
		final boolean focusable = !empty;
		super.setFocusableInTouchMode(focusable);
		super.setFocusable(focusable);
	}

	
	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
	
	}

	@Override
	public int getCount() {
		return itemCount;
	}
	
	public OnGalleryItemClickListener getOnClickListener() {
		return onItemClickListener;
	}


	/**
	 * Returning true makes onTouchEvent report ACTION_DOWN as handled, so the view keeps receiving
	 * the move and up events of the gesture. The recycler-size check stops a miss (-1) or a touch
	 * past the last item from pressing anything.
	 */
	@Override
	public boolean onDown(MotionEvent e) {
		pressedPosition=positionForPoint(e.getX(), e.getY());
		if(pressedPosition>=0 && pressedPosition<recycler.size())
		{
			pressedView=getAdapter().getView(pressedPosition, null, this);
			pressedView=recycler.get(pressedPosition);
			pressedView.setPressed(true);
		}
		
		return true;
	}
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		isScrolling=true;
		// The velocity is negated before it reaches the scroll helper, the same sign flip onScroll
		// applies to its distance.
		scrollHelper.fling((int)-velocityX);
		return false;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		return super.onKeyUp(keyCode, event);
	}
	
	/**
	 * The bounds passed in are ignored; children are placed from scrollOffset alone. setSection(0)
	 * runs on every layout pass, and with a negative scrollOffset item 0 lies left of the view, so
	 * a scroll of |scrollOffset| is requested.
	 */
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		if(getAdapter()!=null && getAdapter().getCount()!=0)
		{
			layoutChildren();
			setSection(0);
		}
	}
	
	@Override
	public void onLongPress(MotionEvent e) {
		isScrolling=false;
		
	}
	/**
	 * Rebuilds all children before the size checks. itemWidth is the exact width divided by
	 * maxInOneLine with integer division, so 720 px gives 144 px cells. With 8 items contentWidth
	 * is 1152 and maxOffset is 1152 - 720 = 432; with 5 or fewer items maxOffset is 0. Both specs
	 * must be EXACTLY, but that is checked only when the adapter has items.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	
	    int width=MeasureSpec.getSize(widthMeasureSpec);
	
		if(adapter!=null)
		{
			itemCount = adapter.getCount();
		}
		fillViews();
		if(getAdapter()!=null && getAdapter().getCount()>0)
		{
			SpinnerAdapter adapter=getAdapter();
		   int size=adapter.getCount();
		   itemWidth=width/maxInOneLine;
		   Log.i("width","width="+width);
		   Log.i("mItemWidth", "size="+size+"mItemWidth="+itemWidth+"mMaxInOneLine="+maxInOneLine);
			contentWidth = itemWidth
					* size;
			maxOffset = contentWidth > width ? contentWidth - width : 0;
			Log.i("mOffsetMax", "mOffsetMax="+maxOffset);
		if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.EXACTLY) {
			throw new IllegalStateException(
					"Workspace can only be used in EXACTLY mode.");
		}
		if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
			throw new IllegalStateException(
					"Workspace can only be used in EXACTLY mode.");
		}
		
		//强制设置子View宽度
		if(size>0)
		{
			// Only item 0 is measured, and its height alone sets itemTop for every item. Example:
			// a 300 px view and a 200 px child give itemTop 50; a child taller than the view gives
			// a negative top.
			View child=adapter.getView(0,null,this);
			int childWidthMeasureSpec=MeasureSpec.makeMeasureSpec(itemWidth, MeasureSpec.EXACTLY);
			child.measure(childWidthMeasureSpec, heightMeasureSpec);
			int height=MeasureSpec.getSize(heightMeasureSpec);
			itemTop=(height-child.getMeasuredHeight())/2;
		}
		}

	}
	
	/**
	 * distanceX is positive when the finger moves left, so it is negated: a 30 px drag to the left
	 * lowers scrollOffset by 30 and shifts the strip left.
	 */
	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		isScrolling=true;
		scrollByOffset((int) - distanceX);
		return false;
	}
	@Override
	public void onShowPress(MotionEvent e) {
		isScrolling=false;
		
	}
	/**
	 * setSelectedPosition ignores an index of -1 or one at or past the adapter count.
	 */
	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		isScrolling=false;
		setSelectedPosition(positionForPoint(e.getX(), e.getY()));
		return false;
	}
	
	/**
	 * Every event goes to the detector first. On ACTION_UP the pressed highlight is removed and,
	 * if the gesture scrolled or flung, snapToItem runs. The return value is the detector's, so
	 * only events it handled are consumed.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean handled=gestureDetector.onTouchEvent(event);
		if(event.getAction()==MotionEvent.ACTION_UP)
		{
			if (pressedPosition >= 0 && pressedView != null) {
				pressedView.setPressed(false);	
			}
			if(isScrolling)
			{
				snapToItem();
			}
		}
		return handled;
	}
	/**
	 * Plays the click sound and returns true only when an item listener is set; without one the
	 * click is dropped.
	 */
	@Override
	public boolean performItemClick(View view,int position,long id)
	{
		boolean handled=false;
		
		if(onItemClickListener!=null)
		{
			playSoundEffect( SoundEffectConstants.CLICK);
			onItemClickListener.onItemClick(this, view, position, id);
			handled=true;
		}
		
		return handled;
	}
	
	/**
	 * The old adapter's observer is unregistered and its views cleared before the new adapter is
	 * stored, so the old adapter stops sending callbacks. A new GalleryDataSetObserver is
	 * registered for each non-null adapter, and requestLayout leads to onMeasure, which builds the
	 * children.
	 */
	@Override
	public void setAdapter(SpinnerAdapter adapter) {
		if (this.adapter != null) {
			this.adapter.unregisterDataSetObserver(dataObserver);
			clearViews();
		}

		this.adapter = adapter;

		if (this.adapter != null) {
			itemCount = this.adapter.getCount();
			updateFocusable();
			dataObserver = new GalleryDataSetObserver(this);
			this.adapter.registerDataSetObserver(dataObserver);
			if (itemCount == 0) {
				onDataChanged();
			}
		} else {
			updateFocusable();
			clearViews();
			onDataChanged();
		}

		requestLayout();
		
	}

	private OnGalleryItemClickListener onItemClickListener;
	/**
	 * Overloads View.setOnClickListener with a different parameter type. It sets the item listener
	 * that performItemClick calls, not a click listener on the view itself.
	 */
	public void setOnClickListener(OnGalleryItemClickListener onClickListener) {
		this.onItemClickListener = onClickListener;
	}
	

	/**
	 * x is the item's left edge on screen. Example: itemWidth 144, width 720, scrollOffset 0 and
	 * position 6 give x 864 > 576, so the scroll is -(864 - 576) = -288. selectedPosition changes
	 * only when a scroll is requested; an item already fully visible leaves it unchanged.
	 */
	public void setSection(int position) {
		if(getAdapter()!=null && position<getAdapter().getCount())
		{
			int x=itemWidth*position+scrollOffset;
			if(x<0 || x>getWidth()-itemWidth)
			{
				if(x<0)
				{
					scrollHelper.scrollBy(Math.abs(x));
				}
				if(x>getWidth()-itemWidth)
				{
					scrollHelper.scrollBy(-(Math.abs(x-getWidth()+itemWidth)));
				}
				
				selectedPosition=position;
			}
		}

	}

	protected void layout(int delta, boolean animate) {
		// Any call throws AbstractMethodError.
		throw new AbstractMethodError();
	}

	
}
