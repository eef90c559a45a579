/*
 * Supplies the header and footer that BGARefreshLayout adds to itself; both are centred TextViews
 * built by makeView. Set the colours before the layout asks for the views, because each view reads
 * the resource id when it is made.
 */
package com.pelvatix.base.widgets.refreshlayout;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/**
 * Makes the refresh header and, when loading more is enabled, the load-more footer of a
 * BGARefreshLayout. Both start hidden.
 */
public class RefreshViewHolder {

    private final Context mContext;
    private final boolean mIsLoadingMoreEnabled;
    /**
     * Stays 0 until set, and setBackgroundResource(0) leaves the view with no background.
     */
    private int mRefreshViewColorRes;
    private int mLoadingMoreColorRes;

    public RefreshViewHolder(Context context, boolean isLoadingMoreEnabled) {
        mContext = context;
        mIsLoadingMoreEnabled = isLoadingMoreEnabled;
    }

    public void setRefreshViewColorRes(int colorRes) {
        mRefreshViewColorRes = colorRes;
    }

    public void setLoadingMoreColorRes(int colorRes) {
        mLoadingMoreColorRes = colorRes;
    }

    View getRefreshHeaderView() {
        return makeView("正在刷新...", mRefreshViewColorRes);
    }

    View getLoadMoreFooterView() {
        // Returns null when loading more is off, which BGARefreshLayout reads as having no footer.
        return mIsLoadingMoreEnabled ? makeView("正在加载...", mLoadingMoreColorRes) : null;
    }

    private View makeView(String text, int colorRes) {
        TextView view = new TextView(mContext);
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        // Padding is in raw pixels, not dp.
        view.setPadding(0, 24, 0, 24);
        view.setBackgroundResource(colorRes);
        view.setVisibility(View.GONE);
        return view;
    }
}
