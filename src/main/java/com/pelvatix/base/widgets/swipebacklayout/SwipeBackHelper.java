/*
 * Gives an activity swipe-to-close behavior by attaching a BGASwipeBackLayout when the callback
 * allows it, and forwards the layout's slide events to that callback. Its setters pass options on
 * to the layout and return the helper so calls can be chained. Without a layout they change
 * nothing. The finish methods hide the keyboard, finish the activity and then choose the closing
 * transition.
 */
package com.pelvatix.base.widgets.swipebacklayout;

import android.app.Activity;
import android.app.Application;
import android.view.View;

import com.pelvatix.base.R;

import java.util.List;

public class SwipeBackHelper {
    private Activity activity;
    private SwipeBackCallback callback;
    private BGASwipeBackLayout swipeBackLayout;
    private boolean animationEnabled = true;

    /**
     * Gives the shared SwipeBackManager the application and the view classes it keeps for
     * swipe-back handling.
     */
    public static void registerSwipeBackViews(Application application, List<Class<? extends View>> views) {
        SwipeBackManager.getInstance().init(application, views);
    }

    /**
     * The callback must not be null, because the constructor asks it at once whether swipe-back is
     * allowed.
     */
    public SwipeBackHelper(Activity activity, SwipeBackCallback callback) {
        this.activity = activity;
        this.callback = callback;
        initSwipeBackLayout();
    }

    private void initSwipeBackLayout() {
        // Asked only once. If it returns false no layout exists and isSwipeBackAvailable stays
        // false.
        if (callback.canSwipeBack()) {
            swipeBackLayout = new BGASwipeBackLayout(activity);
            swipeBackLayout.attachToActivity(activity);
            swipeBackLayout.setPanelSlideListener(new BGASwipeBackLayout.PanelSlideListener() {
                @Override
                public void onPanelSlide(View panel, float slideOffset) {
                    // The keyboard closes near the start of a slide, for example at an offset of
                    // 0.02, before the page moves far.
                    if (slideOffset < 0.03) {
                        SwipeBackUtils.closeKeyboard(activity);
                    }
                    callback.onSwipeProgress(slideOffset);
                }

                @Override
                public void onPanelOpened(View panel) {
                    callback.onSwipeOpened();
                }

                @Override
                public void onPanelClosed(View panel) {
                    callback.onSwipeClosed();
                }
            });
        }
    }

    /**
     * Each setter like this one skips the layout when swipe-back was refused at construction, yet
     * still returns this for chaining.
     */
    public SwipeBackHelper setSwipeBackEnable(boolean swipeBackEnable) {
        if (swipeBackLayout != null) {
            swipeBackLayout.setSwipeBackEnable(swipeBackEnable);
        }
        return this;
    }

    public SwipeBackHelper setOnlyTrackingLeftEdge(boolean isOnlyTrackingLeftEdge) {
        if (swipeBackLayout != null) {
            swipeBackLayout.setIsOnlyTrackingLeftEdge(isOnlyTrackingLeftEdge);
        }
        return this;
    }

    public SwipeBackHelper setWeChatStyle(boolean isWeChatStyle) {
        if (swipeBackLayout != null) {
            swipeBackLayout.setIsWeChatStyle(isWeChatStyle);
        }
        return this;
    }

    public SwipeBackHelper setShadowResId(int shadowResId) {
        if (swipeBackLayout != null) {
            swipeBackLayout.setShadowResId(shadowResId);
        }
        return this;
    }

    public SwipeBackHelper setNeedShowShadow(boolean isNeedShowShadow) {
        if (swipeBackLayout != null) {
            swipeBackLayout.setIsNeedShowShadow(isNeedShowShadow);
        }
        return this;
    }

    public SwipeBackHelper setShadowAlphaGradient(boolean isShadowAlphaGradient) {
        if (swipeBackLayout != null) {
            swipeBackLayout.setIsShadowAlphaGradient(isShadowAlphaGradient);
        }
        return this;
    }

    public SwipeBackHelper setSwipeBackThreshold(float swipeBackThreshold) {
        if (swipeBackLayout != null) {
            swipeBackLayout.setSwipeBackThreshold(swipeBackThreshold);
        }
        return this;
    }

    public SwipeBackHelper setNavigationBarOverlap(boolean isNavigationBarOverlap) {
        if (swipeBackLayout != null) {
            swipeBackLayout.setIsNavigationBarOverlap(isNavigationBarOverlap);
        }
        return this;
    }

    public boolean isSwipeBackAvailable() {
        return swipeBackLayout != null && swipeBackLayout.isSwipeBackAvailable();
    }

    /**
     * True while a swipe is under way; the back key then waits for the swipe to end.
     */
    public boolean isSwipeBackPriority() {
        return swipeBackLayout != null && swipeBackLayout.isSliding();
    }

    /**
     * When false, closing the activity plays no transition.
     */
    public SwipeBackHelper setAnimationEnabled(boolean animationEnabled) {
        this.animationEnabled = animationEnabled;
        return this;
    }

    public void applyBackwardTransition() {
        if (animationEnabled) {
            // Static overrides below always apply the animation, while this method honors
            // animationEnabled.
            SwipeBackHelper.overrideBackwardTransition(activity);
        }
    }

    public void applySwipeBackTransition() {
        if (animationEnabled) {
            SwipeBackHelper.overrideSwipeBackTransition(activity);
        }
    }

    public static void overrideBackwardTransition(Activity activity) {
        // overridePendingTransition takes effect only when called right after finish or
        // startActivity.
        activity.overridePendingTransition(R.anim.bga_sbl_activity_backward_enter, R.anim.bga_sbl_activity_backward_exit);
    }

    public static void overrideSwipeBackTransition(Activity activity) {
        activity.overridePendingTransition(R.anim.bga_sbl_activity_swipeback_enter, R.anim.bga_sbl_activity_swipeback_exit);
    }

    public void finishBackward() {
        // Closing the keyboard first keeps it from staying open over the activity beneath.
        SwipeBackUtils.closeKeyboard(activity);
        activity.finish();
        // Called after finish so the pending transition applies to this close.
        applyBackwardTransition();
    }

    public void finishSwipeBack() {
        SwipeBackUtils.closeKeyboard(activity);
        activity.finish();
        applySwipeBackTransition();
    }

    /**
     * onSwipeProgress gets each slide offset, and canSwipeBack decides at construction whether a
     * layout is attached.
     */
    public interface SwipeBackCallback {
        void onSwipeProgress(float progress);

        boolean canSwipeBack();

        void onSwipeClosed();

        void onSwipeOpened();
    }
}
