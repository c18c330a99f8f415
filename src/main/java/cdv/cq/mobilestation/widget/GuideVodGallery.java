/*
 * Gallery that, after its first size change, sets its own width to double that size and translates
 * every child by a single horizontal offset through a Camera matrix. The offset depends on the
 * first child's width and left padding, the view's own paddingLeft attribute and half the doubled
 * width. onSizeChanged and getChildStaticTransformation pass a one-shot flag between them so the
 * child is sampled once. Touch coordinates are shifted back by that offset before Gallery sees
 * them, and fling is disabled.
 */
package cdv.cq.mobilestation.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Camera;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Transformation;
import android.widget.Gallery;

public class GuideVodGallery extends Gallery{
	private int childPaddingLeft = 0;	//children pading(左边距像素数)，注意：只对第一个元素有效
	private int childWidth = 0;
	private int basePaddingLeft;
	private Camera camera = new Camera();
	private int centerOffset;
	private int itemWidth;
	private boolean sizeInitialized = false;
	

	public GuideVodGallery(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		readAttributes(context, attrs);
		setStaticTransformationsEnabled(true);
	}

	public GuideVodGallery(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		readAttributes(context, attrs);
		setStaticTransformationsEnabled(true);
	}
	
	private void readAttributes(Context context,
			AttributeSet attrs)
	{
		TypedArray typedArray = context.obtainStyledAttributes(attrs,
				new int[]{android.R.attr.paddingLeft});
		// The XML paddingLeft in pixels, 0 when unset; it is added to the offset of every child.
		this.basePaddingLeft = typedArray.getDimensionPixelSize(0, 0);
		typedArray.recycle();
	}
	
	@Override
	protected boolean getChildStaticTransformation(View child, Transformation transformation)
	{
		transformation.clear();
		transformation.setTransformationType(Transformation.TYPE_MATRIX);
		camera.save();
		Matrix matrix = transformation.getMatrix();
		// The flag raised in onSizeChanged is consumed here. The first child's width and padding
		// are read once, and later calls reuse the stored values, so a child must be attached at
		// that moment.
		if (sizeInitialized) {
			childWidth = getChildAt(0).getWidth();
			childPaddingLeft = getChildAt(0).getPaddingLeft();
			sizeInitialized = false;
		}
		// Example: itemWidth 800 (from a width of 400), childWidth 300, child padding 0, base
		// padding 16 gives 150+0+16-400 = -234, a shift of 234 px to the left.
		centerOffset = childWidth/2 + childPaddingLeft + basePaddingLeft- itemWidth / 2;

		camera.translate(centerOffset, 0.0f,0.0f);

		camera.getMatrix(matrix);
		camera.restore();

		return true;
	}
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		// Flings are ignored because super is never called, so Gallery starts no fling motion.
		return false;
	}
	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return super.onScroll(e1, e2, distanceX, distanceY);
	}
	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		boolean onSingleTapUp = super.onSingleTapUp(e);
		// After the tap is handled, onDown is replayed with the same event.
		onDown(e);
		return onSingleTapUp;
	}
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// The doubled width is applied only once per raise of the flag, by assigning it to the
		// layout params' width.
		if(!sizeInitialized){
			itemWidth = w * 2;
			getLayoutParams().width = itemWidth;
			sizeInitialized = true;
		}
		super.onSizeChanged(w, h, oldw, oldh);
	}
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Touches are shifted by the negated offset; with -234, a touch at x=10 is handled as
		// x=244, matching the unshifted child position.
		event.offsetLocation(-centerOffset, 0);
		return super.onTouchEvent(event);
	}
}
