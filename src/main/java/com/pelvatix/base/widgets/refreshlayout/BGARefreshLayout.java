package com.pelvatix.base.widgets.refreshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * Pull-to-refresh around one scrolling child. Pulling down at its top shows the header and asks
 * the delegate to refresh; pulling up at its bottom, when the holder has a footer, asks the
 * delegate to load more and shows the footer if it does. endRefreshing/endLoadingMore hide them.
 */
public class BGARefreshLayout extends LinearLayout {

    /**
     * Movement of no more than this many pixels counts as a tap, not a pull.
     */
    private final int mTouchSlop;
    private View mContentView;
    private View mHeaderView;
    private View mFooterView;
    private Delegate mDelegate;
    private float mDownY;
    private boolean mRefreshing;
    private boolean mLoadingMore;

    public BGARefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The first inflated child is the scrolling content; the header and footer are added later
        // by setRefreshHeader.
        mContentView = getChildAt(0);
    }

    public void setDelegate(Delegate delegate) {
        mDelegate = delegate;
    }

    /**
     * Adds the holder's header (and footer); beginRefreshing starts a refresh at once.
     */
    public void setRefreshHeader(RefreshViewHolder holder, boolean beginRefreshing) {
        mHeaderView = holder.getRefreshHeaderView();
        // Index 0 puts the header above the content in the vertical layout; the footer is appended
        // after it.
        addView(mHeaderView, 0);
        mFooterView = holder.getLoadMoreFooterView();
        if (mFooterView != null) {
            addView(mFooterView);
        }
        if (beginRefreshing) {
            beginRefreshing();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float dy = ev.getY() - mDownY;
            // The gesture is taken only for a pull down while the content is at its top or a pull
            // up while it is at its bottom; otherwise the child keeps scrolling.
            return dy > mTouchSlop && !mContentView.canScrollVertically(-1)
                    || dy < -mTouchSlop && !mContentView.canScrollVertically(1);
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The pull is judged on release only, from the down point; nothing moves while dragging.
        if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
            float dy = ev.getY() - mDownY;
            if (dy > mTouchSlop) {
                beginRefreshing();
            } else if (dy < -mTouchSlop && mFooterView != null && !mLoadingMore) {
                // The footer shows only if the delegate reports that loading started; a false
                // return lets the next pull up ask again.
                mLoadingMore = mDelegate.onLoadMore(this);
                mFooterView.setVisibility(mLoadingMore ? VISIBLE : GONE);
            }
        }
        return true;
    }

    private void beginRefreshing() {
        // Guard so that repeated pulls do not call onRefresh again before endRefreshing.
        if (!mRefreshing) {
            mRefreshing = true;
            mHeaderView.setVisibility(VISIBLE);
            mDelegate.onRefresh(this);
        }
    }

    public void endRefreshing() {
        mRefreshing = false;
        mHeaderView.setVisibility(GONE);
    }

    public void endLoadingMore() {
        mLoadingMore = false;
        if (mFooterView != null) {
            mFooterView.setVisibility(GONE);
        }
    }

    public interface Delegate {

        void onRefresh(BGARefreshLayout refreshLayout);

        /** Returns whether loading more started; the footer shows until endLoadingMore. */
        boolean onLoadMore(BGARefreshLayout refreshLayout);
    }
}
