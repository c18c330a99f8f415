/*
 * Horizontal strip that lays adapter views side by side, each a third of the parent wide, scrolls
 * them by one offset and snaps them to whole sections. onMeasure creates a view for every adapter
 * position into recycler and computes sectionWidth, overflow and itemTop, and onLayout places the
 * children from offset. GestureDetector callbacks move offset in onScroll, fling through
 * scrollController and select a section on a single tap. On finger up, onTouchEvent releases the
 * pressed view and calls snapToSection when a scroll or fling happened. Selection ends in
 * performItemClick, which forwards to the ItemClickListener.
 */
package cdv.cq.mobilestation.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Display;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SoundEffectConstants;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsSpinner;
import android.widget.Scroller;
import android.widget.SpinnerAdapter;

public class Home_GalleryAdapterView extends AbsSpinner implements GestureDetector.OnGestureListener{
	private GestureDetector gestureDetector;
	private SpinnerAdapter adapter;
	private ViewRecycler recycler;

	private int selectedPosition;
	
	private Context context ;
	private ScrollController scrollController;
	Scroller scroller ;
	/**
	 * Horizontal shift of all children in px. scrollByOffset changes it without bounds, and
	 * snapToSection computes the scroll that brings it back into the range -overflow..0.
	 */
	private int offset = 0;
	private int sectionWidth;
	private int itemTop;
	private int sectionsPerScreen = 3;
	private int displayWidth;
	
	private int pressedIndex;
	private View pressedView;
	private boolean scrolling;
	private DataSetObserver dataObserver;
	int count;	//总数据项
	/**
	 * The most negative offset that snapping allows; 0 when all sections fit in the parent.
	 */
	private int overflow;	//超长
	private int contentWidth; //内容宽度
	private ItemClickListener clickListener;
	int animDuration =  500;
	public boolean  snapEnabled = true ;
	/**
	 * Read only by snapToSection when snapEnabled is false, to pick the page to scroll to.
	 */
	public int pageIndex ;
	boolean flagN ;
	public Home_GalleryAdapterView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		recycler = new ViewRecycler(this);
		selectedPosition = 0;
		init();
	}

	public Home_GalleryAdapterView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		this.context = context;
		recycler = new ViewRecycler(this);
		selectedPosition = 0;
		init();
	}

	  private int sectionAt(float x, float y)
	  {
		    // Example: sectionWidth 240, offset -100 and x 50 give i=150, section 0. x 380 gives
		    // i=480, an exact boundary, so the method returns -1 and nothing is pressed or
		    // selected.
		    int i = (int)x - this.offset;
		    // Before the first measure the width is 0; it is replaced by 10 so the modulo and
		    // division below cannot divide by zero.
		    if (this.sectionWidth == 0)
		    	this.sectionWidth = 10;
		    if (i % this.sectionWidth == 0)
		    	return -1;
		    return i / this.sectionWidth;
	  }

	  private void selectItem(int index)
	  {
	    // Ignores -1 from sectionAt, a missing adapter and indices past the last item.
	    if ((index == -1) || (getAdapter() == null) || (index >= getAdapter().getCount()))
	      return;
	    // The previous view is always deselected first. When index is already selected it is not
	    // selected again, and the click is reported with that same view.
	    if (selectedPosition != -1)
	    {
	      View previousView = recycler.getView(this.selectedPosition);
	      previousView.setSelected(false);
	      previousView.setFocusable(false);
	      View clickedView = previousView;
	      if (this.selectedPosition != index)
	      {
	        View newView = recycler.getView(index);
	        newView.setPressed(false);
	        newView.setSelected(true);
	        newView.setFocusable(true);
	        if (hasFocus())
	          newView.requestFocus();
	        this.selectedPosition = index;
	        clickedView = newView;
	      }
	      performItemClick(clickedView, index, 0L);
	      return;
	    }
	    if (this.selectedPosition != index)
	    {
	      View view = recycler.getView(index);
	      view.setPressed(false);
	      view.setSelected(true);
	      view.setFocusable(true);
	      if (hasFocus())
	        view.requestFocus();
	      this.selectedPosition = index;
	      performItemClick(view, index, 0L);
	    }
	  }

	  private void layoutChild(View child, int index, int offset)
	  {
	    if (index == this.selectedPosition)
	    {
	      child.setFocusable(true);
	      child.setSelected(true);
	    }
	    // Width is forced to sectionWidth. The child then spans offset to offset+sectionWidth-5
	    // and is 15 px taller than measured; for example, offset 240 with width 240 gives
	    // 240..475.
	    child.measure(View.MeasureSpec.makeMeasureSpec(this.sectionWidth, View.MeasureSpec.EXACTLY), -2);
	    child.layout(offset, this.itemTop, offset + this.sectionWidth - 5, this.itemTop + child.getMeasuredHeight() + 15);
	  }

	  final void scrollByOffset(int deltaX)
	  {
	    if ((getAdapter() != null) && (getAdapter().getCount() != 0))
	    {
	      // No clamping here, so a drag can carry offset past either end until the snap on
	      // release.
	      this.offset += deltaX;
	      layoutChildren();
	      invalidate();
	    }
	  }

	  private void init(){
		  scroller = new Scroller(getContext());
		  scrollController = new ScrollController(this);
		  paint = new Paint();
		  paint.setDither(false);
		  gestureDetector = new GestureDetector(this);
	  }
	  
	  /**layoutChildren()*/
	  private void layoutChildren()
	  {
	    // Children are placed left to right from offset, each starting where the previous measured
	    // width ended; null or GONE views take no room.
	    int left = this.offset;
	    View child = null;
	    int count = getAdapter().getCount();
	    for (int i = 0; i < count; i ++)
	    {
	      child = this.recycler.getView(i);
	      if ((child == null) || (child.getVisibility() == View.GONE) )
	        continue;
	      layoutChild(child, i, left);
	      left += child.getMeasuredWidth();
	    }
	  }
	  
	  /**
	   * Plays the click sound and forwards only when a listener is set; the result tells whether
	   * it was forwarded.
	   */
	  @Override
	  public boolean performItemClick(View view, int index, long id)
	  {
		  boolean result = false;
		  if (this.clickListener != null) 
		  {
			  playSoundEffect(SoundEffectConstants.CLICK);
			  this.clickListener.onItemClick(this, view, index, id);
			  result = true;
	      }
		  return result;
	  }
	  
	  final void rebuildChildren()
	  {
		// Each position gets a fresh adapter view with no convertView, so all items are children
		// at once and recycler maps each position to its view. The selection resets to 0.
		recycler.clear();
	    detachAllViewsFromParent();
	    selectedPosition = 0;
	    for (int i = 0; i < count; i ++)
	    {
	      View view = adapter.getView(i, null, this);
	      ViewGroup.LayoutParams params = view.getLayoutParams();
	      if (params == null)
	        params = generateDefaultLayoutParams();
	      addViewInLayout(view, -1, params);
	      recycler.putView(i, view);
	    }
	  }
	  private Paint paint;
	  
	  /**clearViews()*/
	  private void clearViews()
	  {
	    recycler.clear();
	    selectedPosition = 0;
	    removeAllViewsInLayout();
	    invalidate();
	  }
	  /**getDisplayInfo()*/
	  private void getDisplayInfo()
	  {
	    // Full display width, used only by the non-snapping branch of snapToSection.
	    WindowManager wm = (WindowManager)this.context.getSystemService(Context.WINDOW_SERVICE);
	    Display display = wm.getDefaultDisplay();
	    this.displayWidth = display.getWidth();
	  }
	  /**snapToSection()*/
	  public void snapToSection()
	  {
	    if (this.snapEnabled)
	    {
	      // The amount for scrollController is chosen in order. Past the start it is -offset,
	      // towards 0; past the end it is |offset|-overflow, towards -overflow; otherwise it goes
	      // to the nearer section edge. With sectionWidth 240, offset -150 gives -150+120 <= 0 and
	      // -90, towards -240, while -100 gives 20 > 0 and 100, towards 0.
	      int absOffset = 0;
	      if (this.offset > 0)
	    	  absOffset = -this.offset;
	      else if (this.overflow < Math.abs(this.offset))
	    	  absOffset = Math.abs(this.offset) - this.overflow;
	      else if (this.offset % this.sectionWidth + this.sectionWidth / 2 <= 0)
	    	  absOffset = Math.abs(this.offset) % this.sectionWidth - this.sectionWidth;
	      else
	    	  absOffset = Math.abs(this.offset) % this.sectionWidth;
	      this.scrollController.scrollBy(absOffset);
	    }
	    else
	    {
	      getDisplayInfo();
	      // With snapping off, a single scroll is made to a page. For a 720 px display and
	      // pageIndex 2 the amount is 32-480 = -448, and snapping is then turned back on for later
	      // releases.
	      int offset = this.displayWidth / 22 - this.displayWidth / 3 * this.pageIndex;
	      this.scrollController.scrollBy(offset);
	      this.snapEnabled = true;
	    }
	  }
	  public boolean firstLayout = true;
  
	void updateFocusable()
	{
		boolean empty = false;
		SpinnerAdapter adapter = getAdapter();
		// The view is focusable, also in touch mode, only while an adapter with at least one item
		// is set.
		if (adapter == null || adapter.getCount() == 0) {
			empty = true;
		}
		super.setFocusableInTouchMode(!empty);
		super.setFocusable(!empty);
	}

	void onDataEmpty() {
		
	}

  @Override
protected void dispatchDraw  (Canvas canvas)
  {
    super.dispatchDraw(canvas);
  }
  /**getAdapter()*/
  public  SpinnerAdapter getAdapter()
  {
    return this.adapter;
  }
  /**getCount()*/
  public int getCount()
  {
    return count;
  }
  /**getOnClickListener()*/
  public ItemClickListener getOnClickListener()
  {
    return this.clickListener;
  }
  /**onDown(MotionEvent evt)*/
  public boolean onDown(MotionEvent evt)
  {
    this.pressedIndex = sectionAt(evt.getX(), evt.getY());
    // The view marked pressed comes from the recycler, so it is the child already laid out.
    if ((this.pressedIndex >= 0) && (this.pressedIndex < this.recycler.size()))
    {
      this.pressedView = getAdapter().getView(this.pressedIndex, null, this);
      this.pressedView = this.recycler.getView(this.pressedIndex);
      this.pressedView.setPressed(true);
    }
    return true;
  }
  /**onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)*/
  public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
      float velocityY)
  {
    this.scrolling = true;
    // The negated x velocity goes to scrollController, and scrolling is set so the release also
    // snaps.
    this.scrollController.fling((int)-velocityX);
    return false;
  }
  /**onKeyDown(int keyCode, KeyEvent event)*/
  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    return super.onKeyDown(keyCode, event);
  }
  /**onKeyUp(int keyCode, KeyEvent event)*/
  public boolean onKeyUp(int keyCode, KeyEvent event)
  {
    return super.onKeyUp(keyCode, event);
  }
  /**protected void onLayout(boolean changed, int left, int top, int right,int bottom)*/
  protected void onLayout(boolean changed, int left, int top, int right,
      int bottom)
  {
    // Nothing is placed without items. While firstLayout is set, each layout calls setSection(0)
    // to bring section 0 into view.
    if ((getAdapter() == null) || (getAdapter().getCount() == 0))
      return;
    layoutChildren();
    if (this.firstLayout)
      setSection(0);
  }
  /**onLongPress(MotionEvent e)*/
  public void onLongPress(MotionEvent e)
  {
    this.scrolling = false;
  }
  public boolean needMeasure = true;
  /**protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)*/
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
  {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    // needMeasure is set back to true at the end, so setting it false skips the rebuild for only
    // one pass. Otherwise every pass rebuilds all children and resets the selection.
    if (this.needMeasure)
    {
      int parentWidth = View.MeasureSpec.getSize(widthMeasureSpec);
      if (this.adapter != null)
      {
    	  this.count = this.adapter.getCount();
      }
      rebuildChildren();
      // With no items it returns before the mode checks, so the EXACTLY requirement applies only
      // when there is content.
      if ((getAdapter() == null) || (getAdapter().getCount() <= 0))
      {
    	  return;
      }
      SpinnerAdapter adapter = getAdapter();
      int itemCount = adapter.getCount();
      // Example: a 720 px parent with 5 items gives sectionWidth 240, contentWidth 1200 and
      // overflow 480; with 2 items contentWidth is 480 and overflow 0.
      this.sectionWidth = (parentWidth / this.sectionsPerScreen);
      this.contentWidth = (itemCount * this.sectionWidth);
      if (this.contentWidth > parentWidth)
    	  this.overflow = (this.contentWidth - parentWidth);
      else
    	  this.overflow = 0;
      if (View.MeasureSpec.getMode(widthMeasureSpec) != View.MeasureSpec.EXACTLY)
    	  throw new IllegalStateException("Workspace can only be used in EXACTLY mode.");
      if (View.MeasureSpec.getMode(heightMeasureSpec) != View.MeasureSpec.EXACTLY)
    	  throw new IllegalStateException("Workspace can only be used in EXACTLY mode.");
      int size = View.MeasureSpec.makeMeasureSpec(this.sectionWidth, View.MeasureSpec.EXACTLY);
      // itemTop centres a freshly made position-0 view vertically: a height of 300 with a measured
      // 200 gives 50, and every child uses this top.
      View view = adapter.getView(0, null, this);
      view.measure(size, heightMeasureSpec);
      this.itemTop = ((View.MeasureSpec.getSize(heightMeasureSpec) - view.getMeasuredHeight()) / 2);
    }
    this.needMeasure = true;
  }
  /**onScroll( MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)*/
  public boolean   onScroll(MotionEvent e1, MotionEvent e2, float distanceX,float distanceY)
  {
    this.scrolling = true;
    scrollByOffset((int)-distanceX);
    return false;
  }
  /**onShowPress(MotionEvent e)*/
  public void onShowPress(MotionEvent e)
  {
    this.scrolling = false;
  }
  /**onSingleTapUp(MotionEvent e)*/
  public boolean onSingleTapUp(MotionEvent e)
  {
    this.scrolling = false;
    selectItem(sectionAt(e.getX(), e.getY()));
    return false;
  }
  /**onTouchEvent(MotionEvent event)*/
  public boolean onTouchEvent(MotionEvent event)
  {
    // Every event goes to the detector first. Show-press, long-press and single-tap clear
    // scrolling, so a plain tap ends without a snap.
    boolean result = this.gestureDetector.onTouchEvent(event);
    if (event.getAction() == MotionEvent.ACTION_UP)
    {
      if ((this.pressedIndex >= 0) && (this.pressedView != null))
        this.pressedView.setPressed(false);
      if (this.scrolling)
    	  snapToSection();
    }
    return result;
  }
  
  /**
   * setAdapter(SpinnerAdapter adapter)
   */
  public void setAdapter(SpinnerAdapter adapter)
  {
    // The old adapter's observer is unregistered and its views dropped before switching, so the
    // old data no longer drives this view.
    if (this.adapter != null)
    {
      this.adapter.unregisterDataSetObserver(this.dataObserver);
      clearViews();
    }
    this.adapter = adapter;
    if (this.adapter != null)
    {
      this.count = this.adapter.getCount();
      updateFocusable();
      this.dataObserver = new AdapterDataObserver(this);
      this.adapter.registerDataSetObserver(this.dataObserver);
      if (this.count == 0)
        onDataEmpty();
    }
    else
    {
      this.count = 0;
      updateFocusable();
      clearViews();
      onDataEmpty();
    }
    // Layout is requested in every case, and onMeasure then rebuilds the children from the new
    // adapter.
    requestLayout();
  }
  /**setOnClickListener(ItemClickListener onClickListener)*/
  public void setOnClickListener(ItemClickListener onClickListener)
  {
    this.clickListener = onClickListener;
  }
  /**setSection(int section)*/
  public void setSection(int section)
  {
	// No adapter, or a section at or past the item count, is ignored.
	if (getAdapter() == null || section >= getAdapter().getCount())
		return;
    // targetPosition is the section's left edge on screen, visible when it lies between 0 and
    // width-sectionWidth. With sectionWidth 240, width 720, offset 0 and section 4 it is 960, past
    // 480, so the amount is -(240+960-720) = -480, which puts the section's right edge at 720.
    // selectedPosition changes only when a scroll is needed.
    int targetPosition = sectionWidth * section + this.offset;
    if ((targetPosition < 0) || (targetPosition > -this.sectionWidth + getWidth())) {
    	if (targetPosition < 0)
    		this.scrollController.scrollBy(Math.abs(targetPosition));
    	if (targetPosition > -this.sectionWidth + getWidth())
    		this.scrollController.scrollBy(-Math.abs(this.sectionWidth + (targetPosition - getWidth())));
    	this.selectedPosition = section;
    }
  }  
 
  protected void layout(int offset, boolean animate) {
	  throw new AbstractMethodError();
  }
  

	
}
