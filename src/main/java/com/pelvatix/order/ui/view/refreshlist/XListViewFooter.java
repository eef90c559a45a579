package com.pelvatix.order.ui.view.refreshlist;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Load-more row under an XListView: shows a hint, a loading state or the end of the data, and
 * can be hidden without leaving the list.
 */
public class XListViewFooter extends LinearLayout {

    private final TextView hintView;
    /**
     * True from showLoading until the next stopLoading or showNoMoreData.
     */
    private boolean loadingShown;

    public XListViewFooter(Context context) {
        this(context, null);
    }

    public XListViewFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        // 12 dp of vertical padding, e.g. 36 px at density 3.0.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        hintView = new TextView(context);
        hintView.setPadding(0, padding, 0, padding);
        addView(hintView);
        hintView.setText("查看更多");
    }

    /**
     * Ends the loading state only; an end-of-data hint set meanwhile stays.
     */
    void stopLoading() {
        if (loadingShown) {
            loadingShown = false;
            hintView.setText("查看更多");
        }
    }

    public void showLoading() {
        loadingShown = true;
        hintView.setText("正在加载…");
    }

    public void showNoMoreData() {
        loadingShown = false;
        hintView.setText("没有更多数据了");
    }

    public void hide() {
        // Only the hint goes; the footer stays attached to the list.
        hintView.setVisibility(View.GONE);
    }

    public void show() {
        hintView.setVisibility(View.VISIBLE);
    }
}
