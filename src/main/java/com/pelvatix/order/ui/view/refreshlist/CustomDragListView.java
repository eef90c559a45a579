/*
 * Adds long-press drag reordering to the list it extends, active only after setOnOff(true). A
 * touch-down on a row records the finger and row offsets, takes a bitmap snapshot of the row and
 * schedules longPressRunnable. If the finger stays within the slop until dragResponseMs passes,
 * the snapshot is added to the window as a translucent floating image and the real row is hidden.
 * Each later move repositions that image and moves the hidden row to whichever row is under the
 * finger, reporting each change through OnChangeListener.onPositionChanged. Each move also
 * restarts scrollRunnable, which drives AutoScroller while the finger is within 50dp of the top or
 * bottom edge; an up or cancel calls finishDrag, which reports onDragEnd, removes the image and
 * shows the row again.
 */
package com.pelvatix.order.ui.view.refreshlist;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvatix.order.R;

import java.lang.reflect.Field;

public class CustomDragListView extends XListView {

	// 长按触发拖拽的时间
	private long dragResponseMs = 1000;

	// 是否正在移动，也就是判断是否可以有长按事件
	private boolean dragActive = false;
	/**
	 * Set by setOnOff; while false, onTouchEvent skips all drag handling and hands every event to
	 * the base list.
	 */
	private boolean dragEnabled = false;

	private int downX;
	private int downY;
	/**
	 * Latest finger position during a live drag, in view coordinates; updateDragPosition hit-tests
	 * it and scrollRunnable compares moveY with the scroll edges.
	 */
	private int moveX;
	private int moveY;
	// 正被拖拽的position
	private int dragPosition = -1;
	// 拖拽view的背景
	private Bitmap dragBitmap;

	/**
	 * Floating copy of the row, non-null only between showDragView and removeDragViews; finishDrag
	 * does nothing unless it exists.
	 */
	private ImageView dragImage;
	private WindowManager windowManager;
	/**
	 * Created by showDragView and then mutated in place by moveDragView, so moveDragView must not
	 * run before showDragView.
	 */
	private WindowManager.LayoutParams layoutParams;
	// 长按后开始拖拽：显示镜像并隐藏原item
	private Runnable longPressRunnable = new Runnable() {
		@Override
		public void run() {
			// Runs dragResponseMs after touch-down, unless a move past the slop, a second pointer
			// or an up removes it first.
			dragActive = true;
			showDragView(dragBitmap, downX, downY);
			setDragItemVisibility(View.INVISIBLE);
		}
	};
	private View dragItemView = null;
	/**
	 * Pixels the finger may travel on either axis before a pending long press is cancelled; a 13px
	 * move cancels it, a 12px move does not.
	 */
	private int dragSlop = 12; // 防抖
	private OnChangeListener onChangeListener;
	/**
	 * Guards moveDragView's call to updateDragPosition, which clears it again before returning.
	 */
	private boolean reorderScheduled = false;
	/**
	 * Bound to the constructing thread's looper, so both runnables run on the UI thread that
	 * delivers touches.
	 */
	private Handler handler = new Handler();

	private AutoScroller autoScroller;

	/**
	 * Finger offset inside the touched row at touch-down, which keeps the image at the same grip;
	 * downY 300 on a row whose top is 260 gives 40.
	 */
	private int pointOffsetY; // 手指和View的偏移量
	private int pointOffsetX;
	/**
	 * Screen position minus view position at touch-down, which is where this view starts on
	 * screen; rawY 500 with downY 300 gives 200.
	 */
	private int rawOffsetY;
	private int rawOffsetX;

	/**
	 * Recomputed on each touch-down: the top edge is 50dp in pixels and the bottom edge is the
	 * view height minus that; at density 2 and height 1200 they are 100 and 1100.
	 */
	private float topScrollEdge;
	private float bottomScrollEdge; // 上下滑动界限

    private TextView dragHintView = null;

	/**
	 * Measured once in init and subtracted from every y given to the floating image.
	 */
	private int statusBarHeight;

	public void setOnOff(boolean onOff) {
		dragEnabled = onOff;
	}

	private void setDragItemVisibility(int visibility) {
		if (dragPosition >= 0) {
			// Child index is relative to the first visible row, so this only finds a view while
			// dragPosition is on screen; a row scrolled off is left as it is.
			View dragView = getChildAt(dragPosition-getFirstVisiblePosition());
			if (dragView != null) {
				dragView.setVisibility(visibility);
			}
		}
	}
	////////////////////////////////////////////////////////////
	private static int getStatusBarHeight(Context context) {
		// Top of the visible frame is the status bar height; when it reads 0, or the context is no
		// Activity (a themed wrapper, say), the system dimension is looked up by reflection, and on
		// any failure the trace is printed and 0 is returned.
		Rect frame = new Rect();
		if (context instanceof Activity) {
			((Activity)context).getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
		}
		int statusBarHeight = frame.top;
		if (statusBarHeight == 0) {
			try {
				Class<?> dimenClass = Class.forName("com.android.internal.R$dimen");
				Object dimen = dimenClass.newInstance();
				Field field = dimenClass.getField("status_bar_height");
				int resourceId = Integer.parseInt(field.get(dimen).toString());
				statusBarHeight = context.getResources().getDimensionPixelSize(resourceId);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return statusBarHeight;
	}
	///////////////////////////////////////////////////////////////////////
	public CustomDragListView(Context context) {
		super(context);
		init(context);
	}

	public CustomDragListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public CustomDragListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	/**
	 * One auto-scroll step, reposted every 20ms while moveY is past an edge and removed once it
	 * lies between them. The offset is added to the row's top to form AutoScroller's target y, so
	 * for an on-screen row the list scrolls by minus the offset: 10px toward later rows near the
	 * bottom, 10px toward earlier rows near the top.
	 */
	private Runnable scrollRunnable = new Runnable() {
		@Override
		public void run() {
			try {
				int offset = 0;
				if (moveY > bottomScrollEdge) {
					// Once the finger is below the view, the offset stays 0, so the loop keeps
					// reposting without scrolling.
					if (moveY < getHeight()) {
						offset = -10;
					}
					// Reposting comes before the work below, so an exception later in the step
					// does not end the loop.
					handler.postDelayed(scrollRunnable, 20L);
				} else if (moveY < topScrollEdge) {
					offset = 10;
					handler.postDelayed(scrollRunnable, 20L);
				} else {
					handler.removeCallbacks(scrollRunnable);
				}
				// The hit test runs before scrolling, so the target is the row now under the
				// finger.
				updateDragPosition();
				View dragItemView = getChildAt(dragPosition - getFirstVisiblePosition());
				if (autoScroller == null)
					autoScroller = new AutoScroller();
				autoScroller.scrollToPosition(dragPosition, dragItemView.getTop() + offset);
			}catch (Exception e){
				// An exception, such as no child at dragPosition once that row is off screen, is
				// printed and only this step is skipped.
				e.printStackTrace();
			}
		}
	};

	private void init(Context context) {

		setCacheColorHint(getResources().getColor(R.color.transparent));
		statusBarHeight = getStatusBarHeight(context);
		setFadingEdgeLength(0);
		setVerticalScrollBarEnabled(false);
		setSelector(R.drawable.seletorfuntionbg);// 目前写死
		windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
	}

	public void setOnChangeListener(OnChangeListener onChangeListener) {
		this.onChangeListener = onChangeListener;
	}

	public void setDragResponseMS(long dragResponseMs) {
		// Read when touch-down posts longPressRunnable, so a new value applies from the next
		// press.
		this.dragResponseMs = dragResponseMs;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (dragEnabled) {

			// A second finger before a drag starts drops the pending long press and leaves the
			// gesture to the base list; once a drag is live, extra pointers are ignored.
			if (!isDragging() && ev.getPointerCount() >= 2) {
				finishDrag(ev);
				return super.onTouchEvent(ev);
			}

			switch (ev.getAction()) {
				case MotionEvent.ACTION_DOWN:
					downX = (int) ev.getX();
					downY = (int) ev.getY();
					dragPosition = pointToPosition(downX, downY);
					// A touch outside any row leaves dragPosition at INVALID_POSITION and
					// schedules nothing.
					if (dragPosition == INVALID_POSITION) {
						//点击无效区域即停止识别手势滑动
						return super.onTouchEvent(ev);
					}
					dragItemView = getChildAt(dragPosition - getFirstVisiblePosition());
					// Posting before the snapshot is fine: the runnable runs on this thread only
					// after this event returns, by which time dragBitmap is set.
					handler.postDelayed(longPressRunnable, dragResponseMs);
					pointOffsetY = downY - dragItemView.getTop();
					pointOffsetX = downX - dragItemView.getLeft();
					rawOffsetY = (int) (ev.getRawY() - downY);
					rawOffsetX = (int) (ev.getRawX() - downX);
					topScrollEdge = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50,
							getResources().getDisplayMetrics());//设置自动滚动开始边界
					bottomScrollEdge = getHeight() - topScrollEdge;
					// The snapshot is taken now, so the floating image shows the row before it is
					// hidden; the drawing cache is released once the bitmap exists.
					dragItemView.setDrawingCacheEnabled(true);

					dragBitmap = Bitmap.createBitmap(dragItemView.getDrawingCache());

					dragItemView.destroyDrawingCache();
					break;
				case MotionEvent.ACTION_MOVE:
					// Before the drag is live, moving past dragSlop cancels the long press and
					// lets the parent intercept again.
					if (!dragActive || dragImage == null) {
						if (Math.abs(ev.getX() - downX) > dragSlop || Math.abs(ev.getY() - downY) > dragSlop) {
							handler.removeCallbacks(longPressRunnable);
							getParent().requestDisallowInterceptTouchEvent(false);
						}
					} else if (dragActive && dragImage != null) {
						// During a drag, the parent may not intercept, so every move reaches this
						// view.
						getParent().requestDisallowInterceptTouchEvent(true);
						this.moveX = (int) ev.getX();
						this.moveY = (int) ev.getY();
						int rawX = (int) ev.getRawX();
						int rawY = (int) ev.getRawY();
						// The image sits at the finger's screen position minus its grip and the
						// status bar; rawY 520, grip 40 and bar 50 give y 430.
						moveDragView(rawX - pointOffsetX, rawY - pointOffsetY - statusBarHeight);
					}
					break;
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
					getParent().requestDisallowInterceptTouchEvent(false);
					finishDrag(ev);
					break;

				default:
					break;
			}
			// While dragging, the base list never sees the event, so it does not scroll under the
			// finger.
			if (isDragging()) {
				return false;
			}
		}
		return super.onTouchEvent(ev);
	}

	/**
	 * When the up is intercepted during a drag, the child holding the gesture receives a cancel
	 * instead of the up.
	 */
	@Override
	// 拖拽中抬起手指时结束拖拽并拦截事件
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_UP && dragEnabled && dragActive && dragImage != null) {
			if (isDragging()) {
				finishDrag(ev);
			}
			return true;
		}
		return super.onInterceptTouchEvent(ev);
	}

	/**
	 * Always drops a pending long press; the rest runs only for a live drag whose image exists.
	 * The row is made visible before dragPosition is reset because setDragItemVisibility finds the
	 * row through dragPosition. ev is not read.
	 */
	public void finishDrag(MotionEvent ev) {
		handler.removeCallbacks(longPressRunnable);
		if (isDragging()) {
			if (dragImage != null) {
				if (onChangeListener != null) {
					onChangeListener.onDragEnd();
				}
				cleanupDrag();
				this.dragActive = false;
				setDragItemVisibility(View.VISIBLE);
				dragPosition = INVALID_POSITION;
			}
		}
	}

	/**
	 * Stops the scroll loop before the image goes, so no further reorder callback fires from a
	 * step; dragActive and the hidden row are left to the caller.
	 */
	public void cleanupDrag() {
		handler.removeCallbacks(scrollRunnable);
		resetDragState();
	}

	// 创建镜像图片
	private void showDragView(Bitmap bm, int x, int y) {
		layoutParams = new WindowManager.LayoutParams();
		layoutParams.format = PixelFormat.TRANSLUCENT;
		layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
		// Places the image over the row on screen; downY 300, grip 40, rawOffsetY 200 and bar 50
		// give y 300 - 40 + 200 - 50 = 410.
		layoutParams.x = x - pointOffsetX + rawOffsetX;
		layoutParams.y = y - pointOffsetY + rawOffsetY - statusBarHeight;
		layoutParams.alpha = 0.65f;// 透明
		layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
		layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
		dragImage = new ImageView(getContext());
		dragImage.setImageBitmap(bm);
		windowManager.addView(dragImage, layoutParams);
	}

	/**
	 * Removes each floating view that exists and nulls its field, so a repeated call removes
	 * nothing.
	 */
	private void removeDragViews() {
		if (dragImage != null) {
			windowManager.removeView(dragImage);
			dragImage = null;
		}
        if(dragHintView != null){
            windowManager.removeView(dragHintView);
            dragHintView = null;
        }
	}

	// 这里的x和y都是镜像位置，不是手指位置
	private void moveDragView(int x, int y) {
		layoutParams.x = x;
		layoutParams.y = y;
		windowManager.updateViewLayout(dragImage, layoutParams);
		if (!reorderScheduled) {
			reorderScheduled = true;
			updateDragPosition();
		}
		// One loop at a time: the pending one is dropped before it is started again.
		handler.removeCallbacks(scrollRunnable);
		handler.post(scrollRunnable);
	}

	// 滚动时刷新被拖拽项的位置
	private void updateDragPosition() {
		int current = pointToPosition(this.moveX, this.moveY);
		// The target must be a real row, differ from the current one and not be the last visible
		// row. Dragging row 4 over row 5 reports (4, 5), shows row 4 and hides row 5.
		if (current != getLastVisiblePosition() && current != dragPosition && current != INVALID_POSITION) {
			if (onChangeListener != null) {
				onChangeListener.onPositionChanged(dragPosition, current);
			}
			setDragItemVisibility(View.VISIBLE);
			dragPosition = current;
			setDragItemVisibility(View.INVISIBLE);
		}
		reorderScheduled = false;
	}

	private void resetDragState() {
		removeDragViews();
	}

	// 回调接口组

	public interface OnChangeListener {
		/**
		 * Called once per row change with the row left and the row entered; this class never
		 * touches adapter data, so any reordering of items happens in the listener.
		 */
		public void onPositionChanged(int currentPosition, int toPosition);

		/**
		 * Called from finishDrag before the image is removed and the row is shown again.
		 */
		public void onDragEnd();
	}

	/**
	 * Scrolls so a given row's top sits at a given y. A visible row takes one smoothScrollBy of
	 * its top minus y, and an off-screen row gets a pass of run scaled by its distance.
	 */
	class AutoScroller implements Runnable {
		private int scrollState;
		private int lastFirstVisible;
		private int targetPosition;
		private int targetY;

		private int scrollDuration;

		void scrollToPosition(int pos, int y) {
			startScroll(pos, y, 20);
		}

		void startScroll(int position, int y, int duration) {
			stopScroll();

			targetPosition = position;
			targetY = y;
			lastFirstVisible = -1;
			// 5 is the only value set or checked, so run always takes its scroll branch.
			scrollState = 5;

			int numCells = getChildCount();
			int firstVisiblePos = getFirstVisiblePosition();
			// With first visible 10 and 8 children, the last visible row is 17.
			int lastVisiblePos = firstVisiblePos + numCells - 1;

			int distance = 0;
			if (position < firstVisiblePos) {
				distance = firstVisiblePos - position;
			} else if (position <= lastVisiblePos) {
				int targetTop = getChildAt(position - firstVisiblePos).getTop();
				smoothScrollBy(targetTop - y, duration);
				return;
			} else {
				distance = position - lastVisiblePos;
			}

			// Duration is scaled by rows away relative to the rows on screen: 2 rows with 10
			// visible gives 0.2 and 4ms; 15 rows gives 1.5 and 20 / 1.5 = 13ms.
			float scrollCells = (float) distance / (float) numCells;
			if (scrollCells < 1) {
				scrollDuration = (int) (scrollCells * duration);
			} else {
				scrollDuration = (int) (duration / scrollCells);
			}

			lastFirstVisible = -1;
			post(this);
		}

		void stopScroll() {
			removeCallbacks(this);
		}

		@Override
		public void run() {
			// After one pass, lastFirstVisible holds a position, so reposted runs return here
			// until startScroll resets it to -1.
			if (lastFirstVisible != -1) {
				return;
			}

			int firstPos = getFirstVisiblePosition();

			if (scrollState == 5) {
				if (lastFirstVisible == firstPos) {
					post(this);
					return;
				}
				lastFirstVisible = firstPos;

				int childCount = getChildCount();
				int targetPos = targetPosition;
				int lastPos = firstPos + childCount - 1;

				int distance = 0;
				if (targetPos < firstPos) {
					// Above the screen, one extra row is counted; target 3 with first 6 gives 4.
					distance = firstPos - targetPos + 1;
				} else if (targetPos > lastPos) {
					distance = targetPos - lastPos;
				}

				// Capped at one screen per pass; 4 rows away with 10 children in a 1000px view
				// scrolls 400px, and 15 rows away scrolls 1000px.
				float scrollCells = distance / (float) childCount;
				if (scrollCells > 1) {
					scrollCells = 1;
				}

				if (targetPos < firstPos) {
					smoothScrollBy((int) (-getHeight() * scrollCells), scrollDuration);

					post(this);
				} else if (targetPos > lastPos) {
					smoothScrollBy((int) (getHeight() * scrollCells), scrollDuration);

					post(this);
				} else {
					int targetTop = getChildAt(targetPos - firstPos).getTop();
					int dist = targetTop - targetY;
					// For a visible target, the list scrolls by its top minus targetY, with the
					// duration scaled by that distance over the view height.
					smoothScrollBy(dist, (int) (scrollDuration * ((float) dist / getHeight())));
				}
			}
		}
	}

	public int getCurrentPosition() {
		// The row recorded at touch-down or moved to during a drag; finishDrag resets it to
		// INVALID_POSITION.
		return dragPosition;
	}

	public void setDragPosition(int position){
	    // Sets the row that setDragItemVisibility and updateDragPosition act on; the next
	    // touch-down overwrites it.
	    dragPosition = position;
	}
	//////////////////////////////////////////////////////////////////////////
	/**
	 * return whether a drag is in progress
	 */
    public boolean isDragging(){
    	return dragActive;
    }

    private int orientation = OnScrollListener.SCROLL_STATE_TOUCH_SCROLL;

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }


}
