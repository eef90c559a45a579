/*
 * Grows a zero-height header row as the user drags the top of the list downward. Releasing past
 * the threshold starts a refresh that holds the header open until stopRefresh. Load-more has one
 * entry point, startLoadMore, reached by a footer click and by the list coming to rest on its last
 * row. The refreshing and loadingMore flags keep each callback from firing again before its stop
 * method clears them, and load-more is blocked during a refresh.
 */
package com.pelvatix.order.ui.view.refreshlist;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

/**
 * List with pull-to-refresh and load-more: pulling the top row down past the header's threshold
 * and letting go calls onRefresh; scrolling to the end, or tapping the footer, calls onLoadMore
 * while setPullLoadEnable(true). Each call runs until stopRefresh / stopLoadMore.
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

    // 头部需下拉的高度（dp）才会触发刷新
    private static final int REFRESH_THRESHOLD_DP = 60;
    /**
     * Finger travel is divided by this factor, so the header opens more slowly than the finger
     * moves.
     */
    private static final float PULL_RATE = 1.8f;

    private TextView headerView;
    private XListViewFooter footerView;
    private OnXListViewListener listener;
    private boolean pullLoadEnable;
    private boolean refreshing;
    private boolean loadingMore;
    /**
     * -1 means no point has been recorded for the current gesture yet.
     */
    private float lastY = -1;
    /**
     * The refresh threshold in pixels, computed once in init.
     */
    private int threshold;

    public XListView(Context context) {
        super(context);
        init(context);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public XListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        // The int cast truncates, so at density 2 this gives 120 px.
        threshold = (int) (REFRESH_THRESHOLD_DP * getResources().getDisplayMetrics().density);
        headerView = new TextView(context);
        headerView.setGravity(Gravity.CENTER);
        headerView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        // The header is added without data and is not selectable. It takes list position 0, which
        // is why position 0 being visible means the top has been reached.
        addHeaderView(headerView, null, false);
        footerView = new XListViewFooter(context);
        footerView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        // Registering through the superclass makes the list receive its own scroll-state changes.
        super.setOnScrollListener(this);
    }

    public void setXListViewListener(OnXListViewListener listener) {
        this.listener = listener;
    }

    /**
     * The footer is added on first enable and only hidden afterwards, so header and footer
     * positions stay stable for the adapter.
     */
    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
        // The footer is added only when there are no footers yet, so repeated enable calls do not
        // stack it.
        if (enable && getFooterViewsCount() == 0) {
            addFooterView(footerView, null, false);
        }
        if (enable) {
            footerView.show();
        } else {
            footerView.hide();
        }
    }

    public void stopRefresh() {
        refreshing = false;
        // refreshing is cleared first so that collapsing the header restores its pull hint.
        setHeaderHeight(0);
    }

    public void stopLoadMore() {
        loadingMore = false;
        footerView.stopLoading();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // If the first event seen is not a down event, its own Y becomes the starting point, so
        // the first delta is zero.
        if (lastY == -1) {
            lastY = ev.getRawY();
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaY = ev.getRawY() - lastY;
                lastY = ev.getRawY();
                // A 90 px move adds 90 / 1.8 = 50 px to the header. Once the header is open,
                // upward moves shrink it too, because the height test no longer needs a positive
                // delta.
                if (!refreshing && getFirstVisiblePosition() == 0
                        && (headerView.getLayoutParams().height > 0 || deltaY > 0)) {
                    setHeaderHeight((int) (headerView.getLayoutParams().height + deltaY / PULL_RATE));
                    // Returning true keeps the ListView from also scrolling by the same move.
                    return true;
                }
                break;
            default:
                // Any action other than down and move resets the start point, so the next gesture
                // measures from its own first event.
                lastY = -1;
                if (!refreshing && headerView.getLayoutParams().height > 0) {
                    // With a 120 px threshold, a release at 130 px starts a refresh and pins the
                    // header at 120 px, while a release at 80 px closes it.
                    if (headerView.getLayoutParams().height >= threshold) {
                        // refreshing is set before the height changes, so setHeaderHeight keeps
                        // the refreshing text instead of writing the pull hint.
                        refreshing = true;
                        headerView.setText("正在刷新…");
                        setHeaderHeight(threshold);
                        if (listener != null) {
                            listener.onRefresh();
                        }
                    } else {
                        setHeaderHeight(0);
                    }
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    private void setHeaderHeight(int height) {
        ViewGroup.LayoutParams params = headerView.getLayoutParams();
        // Upward drags can compute a negative height, which is clamped to 0 and closes the header.
        params.height = Math.max(height, 0);
        headerView.setLayoutParams(params);
        if (!refreshing) {
            headerView.setText(params.height >= threshold ? "松开刷新" : "下拉刷新");
        }
    }

    private void startLoadMore() {
        // Nothing starts while a load is running, during a refresh, or while load-more is
        // disabled.
        if (pullLoadEnable && !loadingMore && !refreshing) {
            loadingMore = true;
            footerView.showLoading();
            if (listener != null) {
                listener.onLoadMore(footerView);
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // With one header, the footer and 10 rows, getCount is 12, and loading starts when
        // position 11 is visible at rest. With no rows the count equals the header and footer
        // count, and nothing loads.
        if (scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() == getCount() - 1
                && getCount() > getHeaderViewsCount() + getFooterViewsCount()) {
            startLoadMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    public interface OnXListViewListener {
        void onRefresh();

        void onLoadMore(XListViewFooter footer);
    }
}
