/*
 * A list view with two touch gestures. Pressing inside a row's checkbox area toggles that box, and
 * sweeping across other rows copies the new state to each one, stepping the list near its edges.
 * dispatchTouchEvent runs this and sets moved, so onTouchEvent ignores the rest of that gesture.
 * When setOnOff(true) is set, holding a row for dragResponseMs floats a translucent snapshot in a
 * WindowManager window that follows the finger. Each row crossed is reported through
 * OnChangeListener.onItemMoved, and autoScrollRunnable with AutoScroller scrolls while the finger
 * is near the top or bottom. Lifting or cancelling ends the drag through finishDrag.
 */
package com.pelvatix.order.ui.view.refreshlist;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvatix.order.R;

import java.lang.reflect.Field;

public class CheckBoxDragListView extends XListView {
    /**
     * 拖拽的项
     */
    private int dragPosition = -1;
    /**
     * 开始拖拽的位置
     */
    private int downX;
    private int downY;
    /**
     * dragX and dragY hold the finger in list coordinates during a drag. updateDragPosition and
     * autoScrollRunnable read them.
     */
    private int dragY;

    private WindowManager windowManager;
    private WindowManager.LayoutParams windowParams;

    /**
     * ACTION_DOWN posts longPressRunnable with this delay. A move past moveThreshold, an up or a
     * cancel before it fires removes it, and no drag starts.
     */
    private long dragResponseMs = 1000;

    private boolean dragging = false;

    /**
     * Set once by init from getStatusBarHeight and subtracted from every window y offset.
     */
    private int statusBarHeight;
    /**
     * 浮动的view
     */
    private ImageView dragImageView;
    private TextView dragTextView = null;
    private Bitmap dragBitmap;

    /**
     * The finger's offset inside the pressed row. Subtracting it keeps the floating copy under the
     * same grab point.
     */
    private int touchOffsetY;
    private int touchOffsetX;
    /**
     * 自动滚动的顶部边界
     */
    private float autoScrollTop;
    /**
     * 自动滚动的底部边界
     */
    private float autoScrollBottom;

    /**
     * This flag switches only the long-press drag. The checkbox sweep in dispatchTouchEvent runs
     * either way.
     */
    private boolean onOff = false;
    /**
     * toggleCheckBox sets this to the pressed box's new state. syncCheckBox then writes it into
     * every row the sweep crosses.
     */
    boolean targetChecked = false;

    /**
     * 设置拖拽监听器
     *
     * @param onChangeListener
     */
    public void setOnChangeListener(OnChangeListener onChangeListener) {
        this.onChangeListener = onChangeListener;
    }

    private OnChangeListener onChangeListener;
    /**
     * 拖动的view
     */
    private View dragItemView = null;
    /**
     * 执行拖动的handler
     */
    private Handler handler = new Handler();

    /**
     * Fires after dragResponseMs. It marks the drag active, adds the floating snapshot at the
     * press point and hides the real row so only the copy is seen.
     */
    private Runnable longPressRunnable = new Runnable() {
        @Override
        public void run() {
            dragging = true;
            createDragView(dragBitmap, downX, downY);
            setDragItemVisibility(View.INVISIBLE);
        }
    };

    public CheckBoxDragListView(Context context) {
        super(context);
        init(context);
    }

    public CheckBoxDragListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CheckBoxDragListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public void setOnOff(boolean onOff) {
        this.onOff = onOff;
    }

    /**
     * 设置拖动的item隐藏或显示，参数应该是View.VISIBLE或者View.INVISIBLE
     *
     * @param visibility
     */
    private void setDragItemVisibility(int visibility) {
        if (dragPosition >= 0) {
            // Child index is adapter position minus first visible position; a row scrolled off
            // screen gives a null child and is left as it is.
            View dragView = getChildAt(dragPosition - getFirstVisiblePosition());
            if (dragView != null) {
                dragView.setVisibility(visibility);
            }
        }

    }

    /**
     * 获取通知栏的高度
     *
     * @return
     */
    private static int getStatusBarHeight(Context context) {
        Rect frame = new Rect();
        // Only an Activity has a window to measure; any other context (a themed wrapper, say)
        // leaves the frame empty.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            activity.getWindow().getDecorView()
                    .getWindowVisibleDisplayFrame(frame);
        }
        int statusBarHeight = frame.top;
        // A zero top, for example from a non-Activity context, falls back to the platform
        // status_bar_height dimension read by reflection. If that fails, 0 is returned and window
        // offsets are not reduced.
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

    private void init(Context context) {
        setCacheColorHint(getResources().getColor(R.color.transparent));
        // This is measured once here and is not refreshed later.
        statusBarHeight = getStatusBarHeight(context);
        setFadingEdgeLength(0);
        setVerticalScrollBarEnabled(false);
        setSelector(R.drawable.seletorfuntionbg);
        // Used to add, move and remove the floating view, and by getScreenWidth.
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }

    /**
     * 设置响应拖动的毫秒数
     *
     * @param dragResponseMs
     */
    public void setDragResponseMS(long dragResponseMs) {
        this.dragResponseMs = dragResponseMs;
    }

    private int dragX;

    /**
     * The gap between screen and list coordinates at the press. createDragView uses it to lay the
     * float over the row.
     */
    private int rawOffsetY;

    private int rawOffsetX;

    /**
     * In pixels, compared separately on each axis against the press point.
     */
    private int moveThreshold = 12;

    private boolean autoScrolling = false;

    /**
     * 自动滚动
     */
    private Runnable autoScrollRunnable = new Runnable() {

        @Override
        public void run() {

            try {
                int dy = 0;
                // Below autoScrollBottom (but still inside the list), dy is -10. Above
                // autoScrollTop, dy is 10. Either case re-posts this runnable every 20 ms. Below
                // the list's own height the loop keeps running with dy 0.
                if (dragY > autoScrollBottom) {
                    if (dragY < getHeight()) {
                        dy = -10;
                    }
                    handler.postDelayed(autoScrollRunnable, 20);
                } else if (dragY < autoScrollTop) {
                    dy = 10;
                    handler.postDelayed(autoScrollRunnable, 20);
                } else {
                    // In the middle band the loop stops. moveDragView posts it again on the next
                    // move.
                    handler.removeCallbacks(autoScrollRunnable);
                }

                // Scrolling slides rows under a finger that is not moving, so the target row is
                // checked again on each tick.
                updateDragPosition();
                View dragView = getChildAt(dragPosition - getFirstVisiblePosition());
                if (null == autoScroller) autoScroller = new AutoScroller();
                // With the dragged row visible, scrollToPosition scrolls by top minus (top + dy),
                // which is -dy. So dy -10 scrolls 10 px toward later rows, and dy 10 scrolls
                // toward earlier ones. An off-screen row gives a null child, and the catch prints
                // the exception.
                autoScroller.smoothScrollTo(dragPosition, dragView.getTop() + dy);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // dispatchTouchEvent sets moved during a checkbox sweep. After that, every remaining event
        // of the gesture is consumed here and no drag starts.
        if (moved) return true;
        if (onOff) {
            // A second finger before the drag begins cancels the pending long press through
            // finishDrag and hands the event to the list.
            if (!isDragging() && ev.getPointerCount() >= 2) {
                finishDrag(ev);
                return super.onTouchEvent(ev);
            }

            switch (ev.getAction()) {

                case MotionEvent.ACTION_DOWN:
                    downX = (int) ev.getX();
                    downY = (int) ev.getY();
                    // An adapter position. Empty space gives INVALID_POSITION, and no drag is
                    // prepared.
                    dragPosition = pointToPosition(downX, downY);
                    if (dragPosition == AdapterView.INVALID_POSITION) {
                        return super.onTouchEvent(ev);
                    }
                    dragItemView = getChildAt(dragPosition - getFirstVisiblePosition());
                    handler.postDelayed(longPressRunnable, dragResponseMs);
                    // Example: downY 300 with the row top at 260 gives touchOffsetY 40.
                    touchOffsetY = downY - dragItemView.getTop();
                    touchOffsetX = downX - dragItemView.getLeft();
                    // Example: rawY 500 and downY 300 give 200, the list's offset on screen.
                    rawOffsetY = (int) (ev.getRawY() - downY);
                    rawOffsetX = (int) (ev.getRawX() - downX);
                    // Each edge zone is 50dp deep. At density 3 and a height of 1800 px, that
                    // gives autoScrollTop 150 and autoScrollBottom 1650.
                    autoScrollTop = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                            50, getResources().getDisplayMetrics());
                    autoScrollBottom = getHeight() - autoScrollTop;

                    // The row is captured at touch down, before the long press fires. So the float
                    // shows the row as it looked when pressed.
                    dragItemView.setDrawingCacheEnabled(true);
                    // 创建cached bitmap
                    dragBitmap = Bitmap.createBitmap(dragItemView.getDrawingCache());
                    dragItemView.destroyDrawingCache();
                    break;

                case MotionEvent.ACTION_MOVE:
                    // Once the float exists, the parent is asked not to intercept, so it cannot
                    // take the move as its own scroll.
                    if (dragging && dragImageView != null) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                        dragX = (int) ev.getX();
                        dragY = (int) ev.getY();
                        // Window position is the raw point less the grab offset and the status
                        // bar. Example: rawY 900, touchOffsetY 40 and a 60 px bar give y 800.
                        moveDragView((int) ev.getRawX() - touchOffsetX, (int) ev.getRawY() - touchOffsetY - statusBarHeight);
                    } else if (Math.abs(ev.getX() - downX) > moveThreshold || Math.abs(ev.getY() - downY) > moveThreshold) {
                        handler.removeCallbacks(longPressRunnable);
                        getParent().requestDisallowInterceptTouchEvent(false);
                    }
                    break;

                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // Up or cancel releases the parent and ends any drag. finishDrag also removes
                    // a long press that has not fired yet.
                    getParent().requestDisallowInterceptTouchEvent(false);
                    finishDrag(ev);
                    break;

                default:
                    break;
            }

            // While dragging, the event is withheld from the list, so it neither scrolls nor
            // clicks under the finger.
            if (isDragging()) {
                return false;
            }
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // An up that arrives here during an active drag is finished and intercepted, so no child
        // row gets it as a click.
        if (ev.getAction() == MotionEvent.ACTION_UP && onOff) {
            if (dragging && dragImageView != null) {
                if (isDragging()) {
                    finishDrag(ev);
                }
                return true;
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    public void finishDrag(MotionEvent ev) {
        handler.removeCallbacks(longPressRunnable);
        // A tap that never became a drag only loses its pending long press here.
        if (isDragging() && dragImageView != null) {
            if (onChangeListener != null) {
                onChangeListener.onDragFinished();
            }
            // The listener hears first, then auto-scroll and the float are removed. The row is
            // shown again before dragPosition is cleared, because setDragItemVisibility finds the
            // row through dragPosition.
            cancelDrag();
            dragging = false;
            setDragItemVisibility(View.VISIBLE);
            dragPosition = AdapterView.INVALID_POSITION;
        }
    }

    public void cancelDrag() {
        handler.removeCallbacks(autoScrollRunnable);
        resetDrag();
    }

    /**
     * 准备拖动，初始化拖动项的图像
     *
     * @param bitmap
     * @param x
     * @param y
     */
    private void createDragView(Bitmap bitmap, int x, int y) {
        windowParams = new WindowManager.LayoutParams();
        windowParams.format = PixelFormat.TRANSLUCENT;
        windowParams.gravity = Gravity.TOP | Gravity.LEFT;
        // x works out to the row's left edge on screen. y works out to the row's top on screen
        // less the status bar: with the numbers above, 300 - 40 + 200 - 60 = 400.
        windowParams.x = x - touchOffsetX + rawOffsetX;
        windowParams.y = y - touchOffsetY + rawOffsetY - statusBarHeight;

        // The float is drawn at 65% opacity, with its size wrapping the bitmap.
        windowParams.alpha = 0.65F;

        windowParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        windowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

        dragImageView = new ImageView(getContext());
        dragImageView.setImageBitmap(bitmap);
        // The view lives in its own window, outside the list's layout, so it stays on screen until
        // removeDragViews takes it out.
        windowManager.addView(dragImageView, windowParams);
    }

    private void removeDragViews() {
        // Each view is removed only if present and then nulled, so calling this again does
        // nothing.
        if (null != dragImageView) {
            windowManager.removeView(dragImageView);
            dragImageView = null;
        }
        if (null != dragTextView) {
            windowManager.removeView(dragTextView);
            dragTextView = null;
        }
    }

    private void moveDragView(int x, int y) {
        windowParams.x = x;
        windowParams.y = y;
        windowManager.updateViewLayout(dragImageView, windowParams);
        // On a move, the row under the finger is checked directly. updateDragPosition always
        // clears autoScrolling again at its end.
        if (!autoScrolling) {
            autoScrolling = true;
            updateDragPosition();
        }
        // One loop at a time: the pending one is dropped before it is started again.
        handler.removeCallbacks(autoScrollRunnable);
        handler.post(autoScrollRunnable);
    }

    private void updateDragPosition() {

        // Uses the latest dragX and dragY in list coordinates.
        int tempPosition = pointToPosition(dragX, dragY);
        // A target equal to the last visible position, equal to the row already targeted, or in
        // empty space is ignored. Otherwise the listener gets the from and to adapter positions.
        if (tempPosition != getLastVisiblePosition()) {
            if (tempPosition != dragPosition) {
                if (tempPosition != AdapterView.INVALID_POSITION) {
                    if (onChangeListener != null) {
                        onChangeListener.onItemMoved(dragPosition, tempPosition);
                    }
                    setDragItemVisibility(View.VISIBLE);
                    // The old row is shown before dragPosition changes and the new one hidden
                    // after, so only the current target row stays hidden.
                    dragPosition = tempPosition;
                    setDragItemVisibility(View.INVISIBLE);
                }
            }
        }

        autoScrolling = false;
    }

    /**
     * 重置拖拽操作
     */
    private void resetDrag() {
        removeDragViews();
    }

    public int getCurrentPosition() {
        return dragPosition;
    }

    public void setDragPosition(int position) {
        this.dragPosition = position;
    }

    public boolean isDragging() {
        return dragging;
    }

    public interface OnChangeListener {
        /**
         * 拖拽过程中调用此函数
         *
         * @param fromPosition
         * @param toPosition
         */
        void onItemMoved(int fromPosition, int toPosition);

        /**
         * 拖拽完成时候调用
         */
        void onDragFinished();
    }

    // 触摸事件的上一个位置
    private int lastTouchY;
    // 当前按下的 Item 的高度
    private int itemHeight;
    /**
     * The horizontal hit span from the last press that reached a checkbox. Moves outside it change
     * no boxes.
     */
    private float checkBoxLeft = -1;
    private int checkBoxWidth = -1;
    private int firstVisible = -1;
    // 根据触摸位置确定出的当前要触碰的项目位置
    private int downPosition = -1;
    // 之前的位置
    private int prePosition = -1;
    private int currentPosition = -1;
    // 判定是否作用于Checkbox之上
    private boolean touchOnCheckBox = false;
    /**
     * Set true on every down and cleared by toggleCheckBox, so one press toggles a box at most
     * once.
     */
    private boolean pendingCheck = true;

    private int orientation = 1;
    private int defaultMode = 1;

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    private AutoScroller autoScroller;

    private boolean movingUp = false;
    /**
     * True right after a checkbox press. The first row change then only records the sweep
     * direction.
     */
    private boolean firstMove = false;
    /**
     * Counts edge moves during a sweep. It is reset to 0 on an up that ended a checkbox gesture.
     */
    private int scrollCount = 0;
    /**
     * Cleared on each down and set by the first valid sweep move. onTouchEvent reads it.
     */
    boolean moved = false;

    /**
     * Scrolls so an adapter position lands targetOffset px below the list top. A visible target is
     * scrolled at once; otherwise this posts itself to the view.
     */
    class AutoScroller implements Runnable {

        private int targetPosition;
        private int scrollDuration;
        private int lastFirstVisible;
        private int targetOffset;

        private int scrollState;

        /**
         * 确认滚动到某个指定的物品
         *
         * @param dst
         */
        void smoothScrollTo(int dst, int targetOffset) {
            // Uses a fixed base duration of 20 ms.
            scrollToPosition(dst, targetOffset, 20);
        }

        void scrollToPosition(int dst, int targetOffset, int duration) {

            // A queued step is removed first, so only the newest target applies.
            cancelScroll();
            targetPosition = dst;
            this.targetOffset = targetOffset;
            lastFirstVisible = -1;
            scrollState = 5;

            int firstVisible = getFirstVisiblePosition();
            int childCount = getChildCount();
            // Example: first visible 10 with 6 children gives lastVisible 15.
            int lastVisible = firstVisible + childCount - 1;
            int distance = 0;
            if (dst < firstVisible) {// 在第一个item的前面
                distance = firstVisible - dst;
            } else if (dst <= lastVisible) {// ListView之上
                // A visible target is scrolled at once by its top minus targetOffset, and nothing
                // is posted.
                int top = getChildAt(dst - firstVisible).getTop();
                smoothScrollBy(top - targetOffset, duration);
                return;
            } else {// 超过了ListView可见的项目区域
                distance = dst - lastVisible;
            }

            float proportion = (float) distance / childCount;
            // Example with duration 20 and 6 children: distance 3 gives proportion 0.5 and 10 ms;
            // distance 12 gives 2.0 and also 10 ms.
            scrollDuration = proportion < 1 ? (int) (duration * proportion) : (int) (duration / proportion);
            lastFirstVisible = -1;
            CheckBoxDragListView.this.post(this);
        }

        /**
         * 取消滚动
         */
        void cancelScroll() {
            CheckBoxDragListView.this.removeCallbacks(this);
        }

        @Override
        public void run() {

            // After one step records lastFirstVisible, every later run returns here until
            // scrollToPosition resets it to -1. So each scrollToPosition call gives run at most
            // one scroll step.
            if (lastFirstVisible != -1) {
                return;
            }

            int firstVisiblePosition = getFirstVisiblePosition();
            // scrollState is only ever set to 5, in scrollToPosition.
            if (scrollState == 5) {

                if (lastFirstVisible == firstVisiblePosition) {
                    post(this);
                    return;
                }

                lastFirstVisible = firstVisiblePosition;

                int childCount = getChildCount();
                int target = targetPosition;
                int lastVisible = firstVisiblePosition + childCount - 1;
                int distance = 0;
                // Example: first visible 10, target 8 and 6 children give distance 3 and ratio
                // 0.5. With the ratio capped at 1, a height of 1800 scrolls by -900 px.
                if (target < firstVisiblePosition) {
                    distance = firstVisiblePosition - target + 1;
                } else if (target > lastVisible) {
                    distance = target - lastVisible;
                }

                float ratio = (float) distance / childCount;
                ratio = Math.abs(ratio);
                float proportion = Math.min(ratio, 1f);

                if (target < firstVisiblePosition) {
                    smoothScrollBy((int) (-getHeight() * proportion), scrollDuration);
                    post(this);
                } else if (target > lastVisible) {
                    smoothScrollBy((int) (getHeight() * proportion), scrollDuration);
                    post(this);
                } else {
                    // If the target is now on screen, it is scrolled to targetOffset, with the
                    // duration scaled by the distance's share of the list height.
                    int delta = getChildAt(target - firstVisiblePosition).getTop() - targetOffset;
                    smoothScrollBy(delta, (int) (scrollDuration * ((float) delta / getHeight())));
                }

            }

        }

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Refreshed on every event. toggleCheckBox and the move branch use it to turn adapter
        // positions into child indexes.
        firstVisible = getFirstVisiblePosition();
        int lastVisible = getLastVisiblePosition();
        switch (ev.getAction()) {

            case MotionEvent.ACTION_DOWN: {  // 根据触摸位置，确定一些信息
                moved = false;
                touchOnCheckBox = false;
                float touchX = ev.getX();
                int touchY = (int) ev.getY();

                lastTouchY = (int) ev.getY();
                // Arms a single toggle for this press.
                pendingCheck = true;

                // 得到当前触碰的项目位置
                currentPosition = pointToPosition((int) touchX, touchY);
                downPosition = currentPosition;
                prePosition = downPosition;

                // Covers INVALID_POSITION (-1) too. Such a press goes to the normal list handling.
                if (downPosition < firstVisible || downPosition > lastVisible) {
                    break;
                }

                View item = getChildAt(downPosition - firstVisible);
                if (item == null) {
                    Log.e("CheckBoxListView", "dispatchTouchEvent--> ", new Throwable("Cannot get item view!"));
                    break;
                }
                itemHeight = item.getHeight();
                View checkBoxContainer = item.findViewWithTag("checkbox_layout");

                // Rows whose view tagged checkbox_layout is missing or not visible take no part in
                // the checkbox gesture.
                if (checkBoxContainer == null || checkBoxContainer.getVisibility() != View.VISIBLE) {
                    touchOnCheckBox = false;
                    Log.e("CheckBoxListView", "dispatchTouchEvent--> ", new Throwable("Cannot get " + "CheckBoxContainer!"));
                    break;
                }

                // 获取当前触摸的Checkbox大小
                checkBoxWidth = checkBoxContainer.getWidth();
                // 计算当前触线作用位置
                int[] location = new int[2];
                checkBoxContainer.getLocationOnScreen(location);
                // The hit span starts two sevenths of the screen width left of the container's
                // screen x. Example: width 1080 gives a shift of 308. A container at screen x 900
                // that is 120 wide accepts touch x from 592 to 712.
                checkBoxLeft = location[0] - (getScreenWidth() * 2 / 7);
                if (touchX < checkBoxLeft || touchX > checkBoxLeft + checkBoxWidth) {
                    touchOnCheckBox = false;
                    break;
                }

                touchOnCheckBox = true;
                // Returning true without calling super keeps this down from the list's own
                // handling, so the row is neither selected nor clicked.
                toggleCheckBox();
                firstMove = true;
                return true;
            }

            case MotionEvent.ACTION_UP:
                // After a checkbox gesture, the up is also kept from the list.
                if (touchOnCheckBox) {
                    scrollCount = 0;
                    return false;
                }
                break;

            case MotionEvent.ACTION_MOVE:
                currentPosition = pointToPosition((int) ev.getX(), (int) ev.getY());
                int currentX = (int) ev.getX();
                int currentY = (int) ev.getY();

                // Only a checkbox sweep with valid positions goes on. INVALID_POSITION is -1.
                if (!touchOnCheckBox || -1 == firstVisible || -1 == currentPosition || -1 == lastVisible) {
                    break;
                }

                // Boxes change only when the finger enters a new row while inside the hit span.
                if (currentPosition != prePosition) {  // CheckBox显示逻辑 ▲▲▲
                    if (currentX >= checkBoxLeft && currentX <= checkBoxLeft + checkBoxWidth) {
                        Log.d("CheckBoxListView", "********************************dispatchTouchEvent********" + "************************");
                        Log.d("CheckBoxListView", "dispatchTouchEvent: MOVE mPrePosition : " + prePosition);
                        Log.d("CheckBoxListView", "dispatchTouchEvent--> MOVE mCurrentPosition: " + currentPosition);
                        Log.d("CheckBoxListView", "dispatchTouchEvent--> MOVE mFirstVisiblePosition: " + firstVisible);
                        Log.d("CheckBoxListView", "dispatchTouchEvent: mUpOrDown: " + movingUp);
                        Log.d("CheckBoxListView", "********************************dispatchTouchEvent********" + "************************");

                        // The first row change after the press sets the direction by comparing y
                        // with the previous event.
                        if (firstMove) {
                            firstMove = false;
                            if (currentY >= lastTouchY) {  // Down
                                movingUp = false;
                            } else {  // Up
                                movingUp = true;
                            }
                        } else {
                            // When the sweep reverses, the row just left is written too before the
                            // direction flag flips.
                            if (currentPosition > prePosition && movingUp) {
                                syncCheckBox(prePosition - firstVisible);
                                movingUp = false;
                            } else if (currentPosition < prePosition && !movingUp) {
                                syncCheckBox(prePosition - firstVisible);
                                movingUp = true;
                            }
                        }

                        // Child index equals adapter position minus the first visible position.
                        syncCheckBox(currentPosition - firstVisible);
                    }
                }

                // Near the bottom while moving down, or at the top while moving up, the list steps
                // one row. It does so only when scrollCount is 0, 3, 6 and so on, so one step per
                // three such moves.
                if (currentPosition >= lastVisible - 1 && currentY > lastTouchY) { // 靠近最后一个 && Down
                    if (scrollCount % 3 == 0) {
                        setSelection(firstVisible + 1);
                    }
                    scrollCount++;
                } else if (currentPosition <= firstVisible && currentY < lastTouchY) {
                    if (scrollCount % 3 == 0) {
                        setSelection(firstVisible - 1);
                    }
                    scrollCount++;
                }

                lastTouchY = currentY;
                prePosition = currentPosition;
                // From here on, onTouchEvent consumes the rest of this gesture, so no drag can
                // start.
                moved = true;
                return true;

            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    public void syncCheckBox(int pos) {
        // pos is a child index, not an adapter position. Out-of-range values return with no
        // change.
        if (pos < 0 || pos >= getChildCount()) {
            return;
        }
        View view = getChildAt(pos);
        if (null != view) {
            ViewGroup checkBoxContainer = (ViewGroup) view.findViewWithTag("checkbox_layout");
            if (checkBoxContainer != null) {
                // The first child of the view tagged checkbox_layout is cast to CheckBox, so rows
                // must keep that layout.
                CheckBox checkBox = (CheckBox) checkBoxContainer.getChildAt(0);
                if (checkBox != null) {
                    checkBox.setChecked(targetChecked);
                }
            }
        }
    }

    private void toggleCheckBox() {
        // Does nothing once this press has already toggled, or if the pressed position is above
        // the first visible row.
        if (!pendingCheck || downPosition < firstVisible) {
            return;
        }
        View view = getChildAt(downPosition - firstVisible);
        if (null != view) {
            ViewGroup checkBoxContainer = (ViewGroup) view.findViewWithTag("checkbox_layout");
            if (checkBoxContainer != null) {
                CheckBox checkBox = (CheckBox) checkBoxContainer.getChildAt(0);
                if (checkBox != null) {
                    // The new state goes into targetChecked, which the sweep copies to every row
                    // it crosses.
                    if (checkBox.isChecked()) {
                        checkBox.setChecked(false);
                        targetChecked = false;
                    } else {
                        checkBox.setChecked(true);
                        targetChecked = true;
                    }
                }
            }
        }
        // Cleared even when no checkbox was found, so a press never retries.
        pendingCheck = false;
    }

    /**
     * Default display width in pixels. dispatchTouchEvent uses it to shift the checkbox hit span.
     */
    public int getScreenWidth() {
        Display display = windowManager.getDefaultDisplay();
        Point outSize = new Point();
        display.getSize(outSize);
        return outSize.x;
    }
}
