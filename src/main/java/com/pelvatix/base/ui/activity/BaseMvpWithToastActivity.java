package com.pelvatix.base.ui.activity;

import com.pelvatix.base.mvp.BasePresenter;
import com.pelvatix.base.widgets.swipebacklayout.SwipeBackHelper;

/**
 * Description mvp activity base whose messages are toasts; it hands its swipe-back helper to
 * screens that turn swiping off.
 */
public abstract class BaseMvpWithToastActivity<T extends BasePresenter<?>> extends BaseMvpActivity<T> {

    /**
     * Hands out the swipe-back layout as the helper that screens use to turn swiping off.
     */
    public SwipeBackHelper getSwipeBackHelper() {
        return getSwipeBackLayout();
    }
}
