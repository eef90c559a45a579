package com.pelvatix.base.widgets.swipebacklayout;

import android.app.Activity;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Wraps the activity's decor content so it can be dragged to the right. Releasing past the
 * threshold slides the content off-screen and reports onPanelOpened; the listener is expected to
 * finish the activity. The previous activity only shows through when the window is translucent.
 */
public class BGASwipeBackLayout extends FrameLayout {
    /**
     * A release past 30% of the width finishes: 324 px on a 1080 px screen.
     */
    private static final float DEFAULT_SWIPE_BACK_THRESHOLD = 0.3f;
    private static final int DEFAULT_SHADOW_WIDTH_DP = 6;
    /**
     * In WeChat style the shadow's outer edge moves this much slower than the content edge.
     */
    private static final float WECHAT_SHADOW_PARALLAX = 0.05f;

    private final ViewDragHelper dragHelper;
    private final int defaultShadowWidth;
    /**
     * Reused by isOnProblemView so that hit-testing does not allocate on every touch.
     */
    private final int[] location = new int[2];

    private Activity activity;
    private View contentView;
    private PanelSlideListener panelSlideListener;

    private boolean swipeBackEnable = true;
    private boolean isOnlyTrackingLeftEdge = true;
    private boolean isWeChatStyle = true;
    private Drawable shadowDrawable;
    private boolean isNeedShowShadow = true;
    private boolean isShadowAlphaGradient = true;
    private float swipeBackThreshold = DEFAULT_SWIPE_BACK_THRESHOLD;
    private boolean isNavigationBarOverlap;

    /**
     * Kept across layout passes; onLayout puts the content back at this offset.
     */
    private int contentLeft;
    private float slideOffset;

    private float downX;
    private float downY;
    private boolean isRightwardDrag;
    /**
     * Set at ACTION_DOWN; while true, no capture happens for the whole gesture.
     */
    private boolean isTouchOnProblemView;

    public BGASwipeBackLayout(Activity activity) {
        super(activity);
        this.activity = activity;
        dragHelper = ViewDragHelper.create(this, 1.0f, new DragCallback());
        // dp to px, rounded: 6 dp at density 3.0 gives 18.
        defaultShadowWidth = (int) (DEFAULT_SHADOW_WIDTH_DP * getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Moves the decor view's first child into this layout and puts this layout in the decor view.
     * When that child has no background it takes the window background, and the window background
     * becomes transparent, so the content stays opaque while the area it leaves is see-through.
     * Call once per activity.
     */
    public void attachToActivity(Activity activity) {
        this.activity = activity;
        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        // The decor's first child holds the whole window content.
        View decorChild = decorView.getChildAt(0);
        // Only a child without its own background takes the window's, so a background set by the
        // layout is kept.
        if (decorChild.getBackground() == null) {
            TypedArray a = activity.getTheme().obtainStyledAttributes(new int[]{android.R.attr.windowBackground});
            Drawable windowBackground = a.getDrawable(0);
            a.recycle();
            if (windowBackground != null) {
                decorChild.setBackground(windowBackground);
                // The window goes transparent only when its background was moved to the content;
                // otherwise the window is left as it is.
                activity.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
        }
        // Removed first because a view can have only one parent.
        decorView.removeView(decorChild);
        addView(decorChild);
        contentView = decorChild;
        decorView.addView(this);
    }

    public void setPanelSlideListener(PanelSlideListener panelSlideListener) {
        this.panelSlideListener = panelSlideListener;
    }

    public void setSwipeBackEnable(boolean swipeBackEnable) {
        this.swipeBackEnable = swipeBackEnable;
    }

    /**
     * True: a drag must start at the left edge. False: it may start anywhere on the content.
     */
    public void setIsOnlyTrackingLeftEdge(boolean isOnlyTrackingLeftEdge) {
        this.isOnlyTrackingLeftEdge = isOnlyTrackingLeftEdge;
    }

    /**
     * Only the shadow changes: its outer edge trails the content with a slight parallax. The
     * previous activity is never moved.
     */
    public void setIsWeChatStyle(boolean isWeChatStyle) {
        this.isWeChatStyle = isWeChatStyle;
        invalidate();
    }

    /**
     * Drawable drawn at the left of the content while it is away from its rest position. 0 removes
     * it.
     */
    public void setShadowResId(int shadowResId) {
        Drawable drawable = shadowResId == 0 ? null : ContextCompat.getDrawable(getContext(), shadowResId);
        // Mutated so that setting its alpha does not touch other users of the same resource.
        shadowDrawable = drawable == null ? null : drawable.mutate();
        invalidate();
    }

    public void setIsNeedShowShadow(boolean isNeedShowShadow) {
        this.isNeedShowShadow = isNeedShowShadow;
        invalidate();
    }

    /**
     * True: the shadow fades out as the slide offset grows.
     */
    public void setIsShadowAlphaGradient(boolean isShadowAlphaGradient) {
        this.isShadowAlphaGradient = isShadowAlphaGradient;
        invalidate();
    }

    /**
     * Fraction of the width, clamped to 0..1, the content must pass on release to finish. Default
     * 0.3.
     */
    public void setSwipeBackThreshold(float swipeBackThreshold) {
        // 1.5 becomes 1 and -0.2 becomes 0. At 1 a release never finishes, as the offset cannot
        // exceed 1.
        this.swipeBackThreshold = Math.max(0f, Math.min(1f, swipeBackThreshold));
    }

    /**
     * Stored only; layout and drawing ignore it.
     */
    public void setIsNavigationBarOverlap(boolean isNavigationBarOverlap) {
        this.isNavigationBarOverlap = isNavigationBarOverlap;
    }

    /**
     * Enabled and a previous activity is known to SwipeBackManager. Always false when the manager
     * was never initialised.
     */
    public boolean isSwipeBackAvailable() {
        return swipeBackEnable && activity != null && SwipeBackManager.getInstance().hasPreviousActivity(activity);
    }

    /**
     * True while the content is being dragged or is settling after a release.
     */
    public boolean isSliding() {
        return dragHelper.getViewDragState() != ViewDragHelper.STATE_IDLE;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!isSwipeBackAvailable()) {
            // When swipe back is not available, touches pass through and the drag helper sees none
            // of them.
            return super.onInterceptTouchEvent(ev);
        }
        // Tracked before the helper decides, so tryCaptureView sees this event's direction and
        // problem-view flag.
        trackGesture(ev);
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isSwipeBackAvailable()) {
            return super.onTouchEvent(ev);
        }
        trackGesture(ev);
        dragHelper.processTouchEvent(ev);
        // Everything is consumed so the helper keeps receiving the rest of the stream.
        return true;
    }

    @Override
    public void computeScroll() {
        // Runs the settle animation after release. Passing true posts the change to idle, and so
        // onViewDragStateChanged, instead of running it inside computeScroll.
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    /**
     * A layout pass would put the content back at 0, so the current drag position is reapplied.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // At 0 the content is at rest. The shift is relative to its current left: from 0 with
        // contentLeft 300 it moves by 300.
        if (contentView != null && contentLeft != 0) {
            contentView.offsetLeftAndRight(contentLeft - contentView.getLeft());
        }
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        boolean result = super.drawChild(canvas, child, drawingTime);
        // The shadow is drawn after the content and only while the content is moved to the right.
        if (child == contentView && isNeedShowShadow && shadowDrawable != null && child.getLeft() > 0) {
            drawShadow(canvas, child);
        }
        return result;
    }

    private void drawShadow(Canvas canvas, View child) {
        // A drawable with no intrinsic width, such as a plain colour, gets the 6 dp default.
        int shadowWidth = shadowDrawable.getIntrinsicWidth() > 0 ? shadowDrawable.getIntrinsicWidth() : defaultShadowWidth;
        int right = child.getLeft();
        int left = right - shadowWidth;
        if (isWeChatStyle) {
            // Content at 400 px with an 18 px shadow: left = 400 - 18 - 20 = 362, so the shadow
            // widens as the content moves.
            left -= (int) (right * WECHAT_SHADOW_PARALLAX);
        }
        shadowDrawable.setBounds(left, child.getTop(), right, child.getBottom());
        // An offset of 0.25 gives alpha 191.
        shadowDrawable.setAlpha(isShadowAlphaGradient ? (int) (255 * (1 - slideOffset)) : 255);
        shadowDrawable.draw(canvas);
    }

    /**
     * Records where the gesture started, whether it heads right more than vertically, and whether
     * it started on a problem view.
     */
    private void trackGesture(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                isRightwardDrag = false;
                // Raw screen coordinates because views are hit-tested with getLocationOnScreen.
                // The tree is not searched when no problem classes are registered.
                isTouchOnProblemView = contentView != null && SwipeBackManager.getInstance().hasProblemViews()
                        && isOnProblemView(contentView, (int) ev.getRawX(), (int) ev.getRawY());
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                float dy = ev.getY() - downY;
                // Recomputed on every move against the down point. A move to the left, or one
                // where dx equals |dy|, does not count.
                isRightwardDrag = dx > 0 && dx > Math.abs(dy);
                break;
            default:
                break;
        }
    }

    private boolean isOnProblemView(View view, int rawX, int rawY) {
        // Views that are invisible or gone are skipped together with their subtrees.
        if (view.getVisibility() != VISIBLE) {
            return false;
        }
        view.getLocationOnScreen(location);
        // The right and bottom edges are exclusive.
        if (rawX < location[0] || rawX >= location[0] + view.getWidth()
                || rawY < location[1] || rawY >= location[1] + view.getHeight()) {
            return false;
        }
        // Checked before the children, so a problem parent covers its whole area.
        if (SwipeBackManager.getInstance().isProblemView(view)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (isOnProblemView(group.getChildAt(i), rawX, rawY)) {
                    return true;
                }
            }
        }
        return false;
    }

    private class DragCallback extends ViewDragHelper.Callback {

        /**
         * Content settling after a release can be caught again by a new touch.
         */
        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            if (child != contentView || !isSwipeBackAvailable() || isTouchOnProblemView) {
                return false;
            }
            // A re-catch while settling needs neither a rightward drag nor an edge touch.
            if (dragHelper.getViewDragState() == ViewDragHelper.STATE_SETTLING) {
                return true;
            }
            if (!isRightwardDrag) {
                return false;
            }
            // The edge test uses the helper's edge size at the point where this pointer went down.
            return !isOnlyTrackingLeftEdge || dragHelper.isEdgeTouched(ViewDragHelper.EDGE_LEFT, pointerId);
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            // A non-zero range lets the helper treat horizontal movement past the slop as a drag.
            return child == contentView ? getWidth() : 0;
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            // Only rightward positions from 0 to the width are allowed.
            return Math.max(0, Math.min(left, getWidth()));
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            // Vertical position is locked.
            return child.getTop();
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            contentLeft = left;
            // Left 324 of width 1080 gives 0.3; a zero width gives 0 instead of dividing by zero.
            slideOffset = getWidth() > 0 ? (float) left / getWidth() : 0f;
            invalidate();
            if (panelSlideListener != null) {
                panelSlideListener.onPanelSlide(changedView, slideOffset);
            }
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            // Strictly greater, so an offset of exactly 0.3 goes back. Velocity is not used.
            int finalLeft = slideOffset > swipeBackThreshold ? getWidth() : 0;
            dragHelper.settleCapturedViewAt(finalLeft, releasedChild.getTop());
            invalidate();
        }

        /**
         * Opened and closed are reported once the content comes to rest.
         */
        @Override
        public void onViewDragStateChanged(int state) {
            if (state != ViewDragHelper.STATE_IDLE || panelSlideListener == null || contentView == null) {
                return;
            }
            // Opened only at full width and closed only at 0; a rest anywhere between reports
            // nothing.
            if (getWidth() > 0 && contentLeft >= getWidth()) {
                panelSlideListener.onPanelOpened(contentView);
            } else if (contentLeft == 0) {
                panelSlideListener.onPanelClosed(contentView);
            }
        }
    }

    public interface PanelSlideListener {
        /**
         * slideOffset runs from 0 (at rest) to 1 (fully off-screen to the right).
         */
        void onPanelSlide(View panel, float slideOffset);

        void onPanelOpened(View panel);

        void onPanelClosed(View panel);
    }
}
